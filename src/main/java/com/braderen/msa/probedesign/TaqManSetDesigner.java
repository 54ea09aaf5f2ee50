/*
 * Designs TaqMan probe sets, with their primer pairs, across several sequences. Each sequence is
 * one slot in parallel arrays of probe lists and primer-pair lists. The public design methods
 * choose probes that the sequences share, either through a 0/1 presence matrix handed to selector
 * classes or through the alignment finders. They then renumber each probe's primer index set so it
 * points into a per-sequence list of chosen pairs, and leave the results in fields that the
 * getters read. designFromTaqMans and designAlternative also store AlnSelectionInfo records
 * through DaoProvider under setId, so setSetId belongs before them. succeeded starts true; steps
 * that find nothing set it false, and designWithProgress, designPrimerPairs and designPrimerBlocks
 * never set it back to true.
 */
package com.braderen.msa.probedesign;

import com.braderen.common.msa.MSADesigner;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.MatrixInfo;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.oligo.AlignmentFinder;
import com.braderen.msa.oligo.AlignmentPairFinder;
import com.braderen.msa.popup.CandidateSelector;
import com.braderen.msa.popup.MinimalSetCalculator;
import com.braderen.msa.probe.ProbeSelector2;
import com.braderen.msa.probe.TaqManSelector;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TaqManSetDesigner implements MSADesigner {	
	/**
	 * Supplies every design setting read here, such as the alternate-oligo count, the analysis
	 * type, the primer option and the ambiguous-base and conserved-base limits.
	 */
	MSAAnalysisParameters analysisParameters;
	private boolean succeeded = true;
	/**
	 * Stays -1 until setSetId runs; saveResults uses it as the key for its deletes and inserts,
	 * and each AlnSelectionInfo stores it as its alignment sequence number.
	 */
	private int setId = -1;
	/**
	 * One AlnSelectionInfo per kept candidate set; only the first one carries selection status 1.
	 */
	private List designedSets;
	/**
	 * Slot i holds the probes chosen for sequence i, in the same order as the input arrays.
	 */
	private List[] selectedProbes;
	/**
	 * Slot i holds the primer pairs the chosen probes of sequence i point at; the numbers in each
	 * probe's primer index set are 1-based positions in this list.
	 */
	private List[] primerPairs;
	private int[] indices;
	private TaqManParameters taqManParameters;
	public boolean isSucceeded() {
		return succeeded;
	}
	public void setSetId(int setId) {
		this.setId = setId;
	}
	public List getDesignedSets() {
		return this.designedSets;
	}
	public List[] getSelectedProbes(){
		return this.selectedProbes;
	}
	public List[] getPrimerPairs(){
		return this.primerPairs;
	}
	public int[] getIndices(){
		return this.indices;
	}
	
	public TaqManSetDesigner(TaqManSearchParameters taqManSearchParameters){
		// Both parameter objects come from the one search object, so later changes made through
		// that object are seen here only if the getters return shared instances.
		this.taqManParameters = taqManSearchParameters.getTaqManParameters();
		this.analysisParameters = taqManSearchParameters.getMSAAnalysisParams();
	}

	/**
	 * Builds a matrix whose columns are the distinct probe base strings of all lists and whose row
	 * i marks the strings that list i holds. TaqManSelector proposes column sets,
	 * filterRowsByCoverage drops weak ones, and MinimalSetCalculator plus buildResults turn the
	 * rest into stored sets. Empty input arrays, or no surviving set, leave succeeded false.
	 */
	public void designFromTaqMans(List[]probeLst,List[] primers,int []seqNo){
		if(probeLst.length!=0 && primers.length!=0){
		// The TreeSet both removes duplicate base strings and sorts them, so column order is
		// alphabetical; for example, lists {ACG, TTA} and {ACG} give column 0 = ACG and column 1 =
		// TTA.
		TreeSet<String> treeSet = new TreeSet<String>();
		int maxIndex=0;
		for(int i=0;i<probeLst.length;i++){		
			for(int j=0;j<probeLst[i].size();j++){
				treeSet.add(((TaqMan)probeLst[i].get(j)).getBases());
			}
		}
		maxIndex = treeSet.size();
		// Rows are sized by seqNo but filled by probe-list position, so probeLst must not have
		// more entries than seqNo.
		int [][] matrix = new int[seqNo.length][maxIndex];
		ArrayList labelskey=new ArrayList(treeSet);
		for(int j=0;j<labelskey.size();j++){
			for(int i=0;i<probeLst.length;i++){
				for(int k=0;k<probeLst[i].size();k++){
					// For the example above this yields row 0 = [1,1] and row 1 = [1,0]; a string
					// found several times in one list still just sets a 1.
					if(((TaqMan)probeLst[i].get(k)).getBases().equalsIgnoreCase((String)labelskey.get(j))){
						matrix[i][j]=1;
					}
				}
			}
		}
		TaqManSelector selector = new TaqManSelector(matrix);
		selector.setNames(labelskey);
		selector.setTaqManLists(probeLst);
		// The argument is the configured alternate-oligo count plus one, so a setting of 2 passes
		// 3; each returned element is read below as an int[] of column indices.
		List optimalSets = selector.selectMultiple(analysisParameters.getMSAAlternateOligo()+1);
		// Only sets whose chosen columns tell apart at least half of the rows survive.
		List definiteArrayList = filterRowsByCoverage(optimalSets,matrix);
		List vecStatus= new ArrayList();
		if(definiteArrayList.size()>0){
			succeeded = true;
			MinimalSetCalculator chkDep = new MinimalSetCalculator(definiteArrayList,matrix,probeLst,primers,labelskey,seqNo,0);
			// computeMinimalSets runs before the result is read; buildResults reads each entry of
			// that result as one int[][] per kept set.
			chkDep.computeMinimalSets();
			buildResults(probeLst, primers, seqNo, labelskey, definiteArrayList, chkDep.getMinimalSets());
		}else{
			succeeded = false;
		}
		}else{
			succeeded = false;
		}
	}

	/**
	 * For each candidate column set, cuts the matrix down to those columns and counts the rows
	 * whose pattern appears for the first time. The set is kept when that count reaches at least
	 * 50 percent of all rows. For example, 4 sub-rows 10, 10, 01, 11 give 3 first occurrences, and
	 * 3*100/4 = 75, so the set is kept.
	 */
	private List filterRowsByCoverage(List optimalSets, int[][] matrix) {
		List filtered = new ArrayList();
		for(int i=0;i<optimalSets.size();i++){
			int[] optRow = (int[])optimalSets.get(i);
			MatrixInfo mt = new MatrixInfo(matrix);
			int[][] candidates = mt.getColumns(optRow);
			List vecStatus = this.markUniqueRows(candidates);
			int rowsUniques = 0;
			for(int j=0;j<vecStatus.size();j++){
				if(((String)vecStatus.get(j)).equalsIgnoreCase("Y"))
					rowsUniques++;
			}
			// Integer division truncates: 3 distinct rows out of 7 give 42, so that set is
			// dropped.
			int percent = rowsUniques*100/matrix.length;
			if(percent>=50){
					filtered.add( optRow);
			}
		}		
		return filtered;
	}

	/**
	 * Gathers every column index used by any kept set, sorts them, and makes the j-th smallest one
	 * probe number j. For each such base string, it takes the first matching probe from each list,
	 * stamps it with j and checks the primer pair named by its lowest index. It then renumbers the
	 * primer pairs, builds one AlnSelectionInfo per minimal-set matrix, saves these, and fills the
	 * result fields.
	 */
	private void buildResults(List[] probeLst, List[] primers, int[] seqNo,
			List labelskey, List definiteArrayList, List vecCandidateSets) {
		// The TreeSet sorts and removes duplicates, so kept sets [3,0] and [0,5] give 0, 3, 5.
		Set flgLst = new TreeSet();
		for(int i=0;i<definiteArrayList.size();i++){
			int[] iArr = (int[])definiteArrayList.get(i);
			for(int j=0;j<iArr.length;j++){
				flgLst.add(new Integer(iArr[j]));
			}
		}
		// Position in vecNames is the new probe number, and the value is the old column; in the
		// example, 0→0, 1→3 and 2→5.
		List vecNames = new ArrayList(flgLst);
		List bases = new ArrayList();
		for(int i=0;i<vecNames.size();i++){
			bases.add(labelskey.get(((Integer)vecNames.get(i)).intValue()));
		}
		ArrayList finalProbeLst[] = new ArrayList[probeLst.length];
		for(int i=0;i<finalProbeLst.length;i++){
			finalProbeLst[i] = new ArrayList();
		}
		for(int j=0;j<bases.size();j++){
				String base = (String)bases.get(j);
				for(int i=0;i<probeLst.length;i++){
					TaqMan probe = findProbeByBases(probeLst[i], base);
					if(probe!=null){
						// setProbeNo and setChecked change the caller's own probe and primer
						// objects; nothing is copied.
						probe.setProbeNo(j);
						finalProbeLst[i].add(probe);
						// first() of the sorted index set is its lowest entry, and entries are
						// 1-based, hence the -1. A probe with an empty index set makes first()
						// throw NoSuchElementException.
						int selInd = ((Integer)probe.getPrimerIndexSet().first()).intValue();
						PrimerPair objPP = ((PrimerPair)primers[i].get(selInd-1));
						objPP.setChecked(1);
					}
				}
		}
		// After this call, each final probe's primer index set holds positions in arrPrimer rather
		// than in primers.
		List[] arrPrimer = this.linkPrimerPairs(finalProbeLst,primers);
	
		List vecIndices = new ArrayList();
		// Re-expresses each kept set in new probe numbers, so [3,0] becomes [1,0]; below, only the
		// number of these sets sizes the buckets.
		for(int i=0;i<definiteArrayList.size();i++){
			int[] refIndices = (int[])definiteArrayList.get(i);
			int[] devArr = new int[refIndices.length];
			for(int j=0;j<refIndices.length;j++){
				int cindex = vecNames.indexOf(new Integer(refIndices[j]));
				devArr[j] = cindex;
			}
			vecIndices.add(devArr);
		}
		ArrayList[] vecSeqProbeLst = new ArrayList[seqNo.length];					
		for(int i=0;i<seqNo.length;i++){
			vecSeqProbeLst[i] = new ArrayList(); 
		}		
		// Each entry of a probe's minimal-set list is used as a bucket index, so every entry must
		// be below the number of kept sets. Rows are indexed by probe-list position, so seqNo must
		// be at least as long as probeLst.
		for(int i=0;i<finalProbeLst.length;i++){
			ArrayList[] vecMinProbes = new ArrayList[vecIndices.size()];
			for(int j=0;j<vecMinProbes.length;j++){
				vecMinProbes[j] = new ArrayList();
			}			
			for(int j=0;j<finalProbeLst[i].size();j++){
				 List flags =((TaqMan)finalProbeLst[i].get(j)).getMinimalSetList();
				 int probeIndex = ((TaqMan)finalProbeLst[i].get(j)).getProbeNo();
				 for(int k=0;k<flags.size();k++){
					 vecMinProbes[((Integer)flags.get(k)).intValue()].add( new Integer(probeIndex));
				 }
			}	
			for(int j=0;j<vecMinProbes.length;j++){
				vecSeqProbeLst[i].add(vecMinProbes[j]);
			}
		}
		
		
		List vecSelectedSets = new ArrayList();
		
		// vecCandidateSets needs at least as many entries as there are kept sets; set i uses
		// matrix i, and only set 0 starts with selection status 1.
		for(int i=0;i<vecIndices.size();i++){
			AlnSelectionInfo objAlnSelection = new AlnSelectionInfo();
			objAlnSelection.setType(1);
			objAlnSelection.setSetNo(i);
			objAlnSelection.setMatrix((int[][])vecCandidateSets.get(i));
			objAlnSelection.setStatusList(markUniqueRows((int[][])vecCandidateSets.get(i)));
			objAlnSelection.setAlnSeqNo(this.setId);
			objAlnSelection.setSelectionStatus(0);
			if(i==0){
				objAlnSelection.setSelectionStatus(1);
			}
			vecSelectedSets.add(objAlnSelection);
		}

		// saveResults catches its own exceptions, so the fields below are assigned even when
		// storing fails.
		this.saveResults(vecSelectedSets,seqNo);
		this.selectedProbes=finalProbeLst;
		this.primerPairs=arrPrimer;
		this.designedSets=vecSelectedSets;
	}
	
	// marks a row "Y" the first time its pattern occurs, "N" for repeats
	private List markUniqueRows(int[][] matrix) {
		List rowHashCodes= new ArrayList();
		List statusList = new ArrayList();
		
		for(int i=0;i<matrix.length;i++){
			// Each row becomes a digit string such as "101", so equal rows compare equal as
			// strings; for example, rows 10, 01, 10 give Y, Y, N.
			StringBuffer sbRow = new StringBuffer();
			for(int j=0;j<matrix[i].length;j++){
				sbRow.append(matrix[i][j]);
			}
			if(rowHashCodes.contains(sbRow.toString())){
				statusList.add("N");
				
			}else{
				statusList.add("Y");
				rowHashCodes.add(sbRow.toString());
			}			
		}
		return statusList;
	}
	/**
	 * Removes what was stored for setId with type 1 from both DAOs, then inserts every
	 * AlnSelectionInfo and one SeqGroupInfo listing the sequence ids and numbers. The same value 1
	 * is used for the delete key, the record type and the oligo type. Any exception is printed and
	 * swallowed; a failure after the deletes leaves only the rows written so far.
	 */
	public void saveResults(List vecCandidateInfo,int []seqNos){
		try{
			DaoProvider.getMinProbeDao().delete(this.setId,1);
			DaoProvider.getPositiveSetSeqInfoDao().delete(this.setId,1);
			for(int i = 0; i < vecCandidateInfo.size(); i++){	
				DaoProvider.getMinProbeDao().insert((AlnSelectionInfo)vecCandidateInfo.get(i));
			}			
			SeqGroupInfo objSeqGroup =  new SeqGroupInfo();
			objSeqGroup.setMasterSeqNo(this.setId);
			objSeqGroup.setOligoType(1);
			objSeqGroup.setSeqIdList(this.analysisParameters.getSeqsInSetAList());
			objSeqGroup.setSeqNoArr(seqNos);
			DaoProvider.getPositiveSetSeqInfoDao().insert(objSeqGroup);
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}
	
	/**
	 * For each list, walks the probes in order and each index set in ascending order. It appends a
	 * primer pair the first time it is seen, so new numbers are 1-based positions by first use.
	 * For example, probe A {2,4} and probe B {4,5} give the list [p2, p4, p5], with A = {1,2} and
	 * B = {2,3}. Each probe's set is replaced, and its selected number becomes the lowest entry.
	 */
	private List[] linkPrimerPairs(List probeLst[], List primer[]){
		// The result is sized by primer.length, but loops run over probeLst.length, so primer must
		// be at least as long as probeLst.
		ArrayList linkedPrimer[] = new ArrayList[primer.length];
		for(int i=0;i<probeLst.length;i++){
			linkedPrimer[i] = new ArrayList();
			for(int j=0;j<probeLst[i].size();j++){	
				TaqMan objProbe = (TaqMan)probeLst[i].get(j);
				Set primerSet = objProbe.getPrimerIndexSet();
				Iterator iter = primerSet.iterator();
				TreeSet primerPairs = new TreeSet();
				while(iter.hasNext()){
					int iIndex = ((Integer)iter.next()).intValue();
					PrimerPair objPrimerPair = (PrimerPair)primer[i].get(iIndex-1);
					int iOldIndex = linkedPrimer[i].indexOf(objPrimerPair);
					if(iOldIndex < 0){
						linkedPrimer[i].add(objPrimerPair);
						// setPrimerPairNo changes the shared pair object, so a pair reached from
						// several probes keeps the number of its first use.
						objPrimerPair.setPrimerPairNo(linkedPrimer[i].size());
						primerPairs.add(new Integer(objPrimerPair.getPrimerPairNo()));
					}else{
						primerPairs.add(new Integer(objPrimerPair.getPrimerPairNo()));
					}					
				}
				objProbe.setPrimerIndexSet(primerPairs);
				objProbe.setSelectedPrimerNo(((Integer)primerPairs.first()).intValue());
			}
		}

		return linkedPrimer;
	}
	
	/**
	 * Returns the first probe whose bases equal the given string, ignoring case, or null when none
	 * matches.
	 */
	private TaqMan findProbeByBases(List liProbe,String baseReference){
		for(int k=0;k< liProbe.size();k++){
			TaqMan probe= (TaqMan)liProbe.get(k);
			if(probe.getBases().equalsIgnoreCase(baseReference)){
				return probe;
			}
		}
		return null;
	}

	
	/**
	 * Gives up at once when every probe list and every primer list is empty. For analysis types 1
	 * to 4, it keeps only probes that occur in all lists. Unless the primer option is 1, it also
	 * narrows each group's primer index sets. buildPrimerPairLists then trims each list and fills
	 * primerPairs. The method fails when no list ends with a probe.
	 */
	public void designWithProgress(List[] probeLst,List[] primerLst,int[]seqNos, DefaultProgressBarModel progressModel){
		boolean checkProgram = false;
		for(int i=0;i<probeLst.length;i++){
			// primerLst is read at each probe-list position, so it must be at least as long as
			// probeLst.
			if(probeLst[i].size()>0 || primerLst[i].size()>0){
				checkProgram = true;
				break;
			}
		}
		if(checkProgram==false){
			succeeded = false;
			return;
		}
		List vecRemovedPrimer[] = new ArrayList[probeLst.length];

		if((this.analysisParameters.getSelectedAnalysisType()==1) || (this.analysisParameters.getSelectedAnalysisType()==2) || 
				(this.analysisParameters.getSelectedAnalysisType()==3) || (this.analysisParameters.getSelectedAnalysisType()==4) )
		{
			groupProbesByBases(probeLst,vecRemovedPrimer);			
			// From here on, position n in every list holds one matched group, which
			// matchPrimerPairsToProbes depends on.
			probeLst = vecRemovedPrimer;
			if(this.analysisParameters.getDesignPrimerOption()!=1 ){
				matchPrimerPairsToProbes(probeLst,primerLst);
			}
		}
		selectedProbes = buildPrimerPairLists(probeLst,primerLst);
		checkProgram = false;
		for(int i=0;i<probeLst.length;i++){
			if(selectedProbes[i].size()>0){
				checkProgram = true;
				break;
			}
		}
		if(checkProgram==false){
			succeeded = false;
			return;
		}		
	}
	/**
	 * Takes the i-th probe of every list as one group, passes their primer index sets to
	 * selectMinimalProbeSets, and writes the returned sets back in the same order. Every list must
	 * hold at least as many probes as the first one.
	 */
	private void matchPrimerPairsToProbes(List[] vecProbe,
			List[] primer) {
		for(int i=0;i<vecProbe[0].size();i++){
			List vecPrimerIndex = new ArrayList();
			List vecProbes = new ArrayList();
			for(int j=0;j<vecProbe.length;j++){
				TaqMan objProbe = (TaqMan)vecProbe[j].get(i);
				vecPrimerIndex.add(objProbe.getPrimerIndexSet());
				vecProbes.add(objProbe);
			}
			List finalIndex = selectMinimalProbeSets(vecPrimerIndex, primer);
			for(int j=0;j<vecProbes.size();j++){
				TaqMan objProbe = (TaqMan)vecProbes.get(j);
				objProbe.setPrimerIndexSet((TreeSet)finalIndex.get(j));
			}
		}
		
	}
	

	/**
	 * Turns each probe's primer pairs into "sense;antisense" strings. It then repeatedly hands the
	 * pending string lists to intersectCandidates. An entry whose flag comes back 1 takes its
	 * current list as its candidates and drops out; the rest go on to the next round. For example,
	 * flags [1,0,1] settle entries 0 and 2, and entry 1 goes alone into the next round.
	 */
	private List selectMinimalProbeSets(List vecPrimerIndex, List[] primer) {
		ArrayList arrCandidateProbes[] = new ArrayList[vecPrimerIndex.size()];
		List primerPair[] = this.buildPrimerStrings(vecPrimerIndex, primer);
		CandidateSelector objCandidateSelector  = new CandidateSelector();
		boolean flgInList[] = new boolean[vecPrimerIndex.size()];
		for(int n=0;n< vecPrimerIndex.size();n++){
			arrCandidateProbes[n] = new ArrayList();
		}
		ArrayList [] combinedPrimer = new ArrayList[primerPair.length];
		for(int n=0;n< combinedPrimer.length;n++){
			combinedPrimer[n] = new ArrayList(primerPair[n]);
		}
		
		// repeat until every entry has been given its candidate list
		while(true){
			if(allProcessed(flgInList))
				break;
			
			// The loop ends only once every pending list has received a 1 in some round; the
			// returned array must hold one flag per list passed in, in the same order.
			int[] iCandidate = objCandidateSelector.intersectCandidates(combinedPrimer);
			int count = 0;
			for(int i=0;i<iCandidate.length;i++){
				if(iCandidate[i]!=1){
					count++;
				}
			}
			ArrayList arrPP[] = new ArrayList[count];
			int ipp=-1;
			int count2=0;
			// ipp counts only the still-pending entries, so it lines up with the shrinking
			// combinedPrimer array, while i keeps the original entry position.
			for(int i=0;i<flgInList.length;i++){
				if(flgInList[i]==false){
					ipp++;
					if(iCandidate[ipp]==1){
						arrCandidateProbes[i] = new ArrayList(combinedPrimer[ipp]);
						flgInList[i]=true;
					}else{
						arrPP[count2]=new ArrayList(combinedPrimer[ipp]);
						count2++;
					}
				}
			}
			combinedPrimer = arrPP;
		}
		// The winning strings are turned back into 1-based index sets, one per entry, in entry
		// order.
		List arrCandIndexSet = this.buildPrimerIndexSets(arrCandidateProbes,primer);
		return arrCandIndexSet;
	}
	
	
	/**
	 * Probe entry i reads its pairs from primer[i]. Entries with an empty set are skipped and do
	 * not advance count, so later entries move into earlier slots. A pair with sense ACGT and
	 * antisense TTGA becomes "ACGT;TTGA".
	 */
	private List[] buildPrimerStrings(List vecPrimerIndex, List[] primer) {
		ArrayList arrPP[] = new ArrayList[primer.length];
		for(int i=0;i<arrPP.length;i++){
			arrPP[i] = new ArrayList();
		}
		int count=0;
		for(int i=0;i<vecPrimerIndex.size();i++){
			Set primerSet = (TreeSet)vecPrimerIndex.get(i);
			if(primerSet.size()==0) continue;
			Iterator iter = primerSet.iterator();
			while(iter.hasNext()){
				int iIndex = ((Integer)iter.next()).intValue();
				PrimerPair objPrimerPair = (PrimerPair)primer[i].get(iIndex-1);
				String primerBases = ""+objPrimerPair.getSensePrimer().getBases()+";"+objPrimerPair.getAntiSensePrimer().getBases();
				arrPP[count].add(primerBases);
			}
			count++;
		}
		return arrPP;
	}
	private boolean allProcessed(boolean[] flgInList) {
		// An empty flag array counts as fully processed.
		for(int i=0;i<flgInList.length;i++){
			if(flgInList[i]==false){
				return false;				
			}
		}
		return true;
	}

	/**
	 * A candidate list that is empty yields an empty set; a string that matches no pair adds -1 to
	 * its set.
	 */
	private List buildPrimerIndexSets(List[] arrCandidateProbes,List[] primer) {
		List vecPIS = new ArrayList();
		for(int i=0;i<arrCandidateProbes.length;i++){
			Set primerIndexSet = new TreeSet();
			if(arrCandidateProbes[i].size()==0) {
				vecPIS.add(primerIndexSet);
				continue;
			}
			for(int j=0;j<arrCandidateProbes[i].size();j++){
				int index = findPrimerPairIndex((String)arrCandidateProbes[i].get(j),i,primer);
				primerIndexSet.add(new Integer(index));
			}
			vecPIS.add(primerIndexSet);
		}
		return vecPIS;
	}

	/**
	 * Returns the 1-based position of the first pair in primer[index] that matches the pattern, or
	 * -1 when none does.
	 */
	private int findPrimerPairIndex(String primerPair,int index,List[] primer){
		PrimerPair objPP= null;
		for(int i=0;i<primer[index].size();i++){
			objPP = ((PrimerPair)primer[index].get(i));
			if(this.pairMatchesPattern(objPP, primerPair)){
				return i+1;
			}
		}
		return -1;
	}
	/**
	 * Splits at the first ';' and checks each half as a substring of the pair's bases, so
	 * "CGT;TGA" matches sense ACGTA with antisense TTGAC. A pattern without ';' makes substring
	 * throw.
	 */
	private boolean pairMatchesPattern(PrimerPair primerPair,String primerPairPattern){
		int index = primerPairPattern.indexOf(";");
		String senseBases = primerPairPattern.substring(0, index);
		String antisenseBases = primerPairPattern.substring(index+1);
		
		if(primerPair.getSensePrimer().getBases().indexOf(senseBases)>-1 && primerPair.getAntiSensePrimer().getBases().indexOf(antisenseBases)>-1  ){
			return true;
		}else{
			return false;
		}		
	}

	// keeps a probe of the first list only if every list holds a matching probe
	private void groupProbesByBases(List[] vecProbe, List[] vecGroupProbe){

		// probeIndex[j] keeps the position of the match found in list j for the current reference
		// probe; it is reset to -1 after each group is stored.
		int probeIndex[] = new int[vecProbe.length];
		for(int i=0;i<vecProbe.length;i++){
			vecGroupProbe[i] = new ArrayList();
			probeIndex[i] = -1;
		}
		List vecRemovedProbe = new ArrayList();
		// Each group stored here adds exactly one probe to every output list, so position n means
		// the same group in all of them.
		for(int i=0;i<vecProbe[0].size();i++){
			TaqMan objProbeRef = (TaqMan)vecProbe[0].get(i);
			boolean isMatch = false;
			for(int j=0;j<vecProbe.length;j++){
				isMatch = false;
				int newIndex=-1;
				for(int k=0;k<vecProbe[j].size();k++){
					TaqMan objProbe = (TaqMan)vecProbe[j].get(k);
					boolean isEqual = false;
					// Analysis types 1 and 3 need identical bases; every other type goes through
					// probesMatch.
					if((this.analysisParameters.getSelectedAnalysisType()==1) ||
					    (this.analysisParameters.getSelectedAnalysisType()==3))
					{
						if(objProbeRef.getBases().equals(objProbe.getBases())){
							isEqual = true;
						}
					}
					else{
						isEqual = probesMatch(objProbeRef, objProbe);
					}
					if(isEqual){
						isMatch = true;
						newIndex = k;
						// When several probes in one list match, the last one wins, because later
						// matches overwrite the index.
						probeIndex[j] = newIndex;
					}					
				}
				// The first list with no match ends the search, and the reference probe is
				// skipped.
				if(isMatch==false){
					break;
				}
			}
			if(isMatch==true){
				for(int j=0;j<probeIndex.length;j++){
					TaqMan objProbe = (TaqMan)vecProbe[j].get(probeIndex[j]);
					vecGroupProbe[j].add(objProbe);
					probeIndex[j] = -1;	
				}
			}else{
				vecRemovedProbe.add(objProbeRef);
			}
		}
	}

	/**
	 * Only probes of the same type can match. Type 1 compares the bases with the last
	 * ambiguousBases+1 characters removed. Type 0 drops the first ambiguousBases characters and
	 * the last one. Any other type never matches. With 2 ambiguous bases and bases ACGTACG, type 1
	 * compares ACGT and type 0 compares GTAC. Bases shorter than ambiguousBases+1 make substring
	 * throw.
	 */
	private boolean probesMatch(TaqMan objProbeRef, TaqMan objProbe) {
		boolean isEqual=false;
		int ambiguousBases = analysisParameters.getAmbigousBasesAllowed();
		if(objProbeRef.getType()==objProbe.getType()){
			if(objProbeRef.getType()==1){
				String refBase = objProbeRef.getBases().substring(0,objProbeRef.getBases().length()-ambiguousBases-1);
				String probeBase = objProbe.getBases().substring(0,objProbe.getBases().length()-ambiguousBases-1);
				if(refBase.equals(probeBase)){
					isEqual=true;
				}
			}else if(objProbeRef.getType()==0){
				String refBase = objProbeRef.getBases().substring(ambiguousBases,objProbeRef.getBases().length()-1);
				String probeBase = objProbe.getBases().substring(ambiguousBases,objProbe.getBases().length()-1);
				if(refBase.equals(probeBase)){
					isEqual=true;
				}
			}			
		}
		return isEqual;
	}

	/**
	 * Keeps at most the configured alternate count plus one probes per list, so a setting of 2
	 * keeps up to 3. Null or empty lists yield an empty probe list and leave primerPairs[i] null.
	 */
	private List[] buildPrimerPairLists(List[] vecProbe, List[] primer){
		List arrFinalProbes[] = new List[vecProbe.length];
		// The field is replaced before the loop so that collectPrimerPairs can store each list's
		// pairs in its slot.
		this.primerPairs = new List[vecProbe.length];		
		int maxProbes = this.analysisParameters.getMSAAlternateOligo()+1;
		for(int i=0;i<vecProbe.length;i++){
			arrFinalProbes[i] = new ArrayList();
			if(vecProbe[i]==null || vecProbe[i].size()==0) continue;
			// addAll copies the trimmed references into a new list, so the caller's list keeps its
			// length, but the probe objects are shared and changed below.
			arrFinalProbes[i].addAll(vecProbe[i].subList(0,Math.min(maxProbes,vecProbe[i].size())));
			collectPrimerPairs(arrFinalProbes[i], primer[i], i);	
			TaqMan objProbe = (TaqMan)arrFinalProbes[i].get(0);
			// The first probe and its lowest primer pair are checked by default. The primer index
			// here is already renumbered by collectPrimerPairs, so it is looked up in
			// primerPairs[i].
			objProbe.setChecked(1);
			int primerIndex = ((Integer)objProbe.getPrimerIndexSet().first()).intValue();
			PrimerPair objPrimerPair = (PrimerPair)primerPairs[i].get(primerIndex-1);
			objProbe.setSelectedPrimerNo(primerIndex);
			objPrimerPair.setChecked(1);
		}
		return arrFinalProbes;
	}
	
	/**
	 * Renumbers the primer index sets of one list's probes by first use, as linkPrimerPairs does,
	 * and stores the collected pairs in primerPairs[index]. For example, sets {3} and {3,6} give
	 * the list [p3, p6] with sets {1} and {1,2}.
	 */
	private void collectPrimerPairs(List vecFinalProbe,
			List vecPrimer,int index) {
		ArrayList tempArrPP = new ArrayList();
		
		for(int i=0;i<vecFinalProbe.size();i++){
			TreeSet primerSet = new TreeSet();
			TaqMan objProbe = (TaqMan)vecFinalProbe.get(i);
			Iterator iter = objProbe.getPrimerIndexSet().iterator();
			while(iter.hasNext()){
				int iIndex = ((Integer)iter.next()).intValue();
				PrimerPair objPrimerPair = (PrimerPair)vecPrimer.get(iIndex-1);
				int iOldIndex = tempArrPP.indexOf(objPrimerPair);
				if(iOldIndex < 0){
					tempArrPP.add(objPrimerPair);
					primerSet.add(new Integer(tempArrPP.size()));
				}else{
					primerSet.add(new Integer(iOldIndex+1));
				}
			}
			objProbe.setPrimerIndexSet(primerSet);		
		}
		primerPairs[index] = tempArrPP;
	}
	
	/**
	 * Builds the same presence matrix as designFromTaqMans, but gets candidate sets from two
	 * ProbeSelector2 runs with opposite preference flags and joins the results. selectAllRows
	 * keeps every candidate, so only an empty result fails the design. assembleResults then stores
	 * the sets.
	 */
	public void designAlternative(List[] vecProbeLst,List[] vecPrimer,int []seqNo){
		if(vecProbeLst.length!=0 && vecPrimer.length!=0){
		TreeSet<String> treeSet = new TreeSet<String>();
		int maxIndex=0;
		for(int i=0;i<vecProbeLst.length;i++){		
			for(int j=0;j<vecProbeLst[i].size();j++){
				treeSet.add(((TaqMan)vecProbeLst[i].get(j)).getBases());
			}
		}
		maxIndex = treeSet.size();
		int [][] matrix = new int[seqNo.length][maxIndex];
		
		ArrayList labelskey=new ArrayList(treeSet);
		for(int j=0;j<labelskey.size();j++){
			for(int i=0;i<vecProbeLst.length;i++){
				for(int k=0;k<vecProbeLst[i].size();k++){
					if(((TaqMan)vecProbeLst[i].get(k)).getBases().equalsIgnoreCase((String)labelskey.get(j))){
						matrix[i][j]=1;
					}
				}
			}
		}
		int maxProbes = analysisParameters.getMSAAlternateOligo()+1;
		boolean isPreferred = !analysisParameters.isAvoidSharedProbes();
		// The first run uses the opposite of avoidSharedProbes and the second uses the setting
		// itself; sets from the first run come first.
		List newCandidates = new ProbeSelector2().selectProbes(matrix, maxProbes,isPreferred);
		List vecP2 = null;
		isPreferred = analysisParameters.isAvoidSharedProbes();
		newCandidates.addAll(new ProbeSelector2().selectProbes(matrix, maxProbes,isPreferred));
		List definiteArrayList = selectAllRows(newCandidates,matrix);
		List vecStatus= new ArrayList();
		if(definiteArrayList.size()>0){
			succeeded = true;
			MinimalSetCalculator chkDep = new MinimalSetCalculator(definiteArrayList,matrix,vecProbeLst,vecPrimer,labelskey,seqNo,0);
			chkDep.computeMinimalSets();
			assembleResults(vecProbeLst, vecPrimer, seqNo, labelskey, definiteArrayList, chkDep.getMinimalSets());
		}else{
			succeeded = false;
		}
		}else{
			succeeded = false;
		}
	}
	
	/**
	 * Looks up the base string stored at index in labelskey and returns the first probe with
	 * exactly those bases, case-sensitive, or null.
	 */
	protected TaqMan findProbeAtIndex(List liProbe,List labelskey,int index){
		String probeBases = (String)labelskey.get(index);
		for(int k=0;k< liProbe.size();k++){
			TaqMan objProbe= (TaqMan)liProbe.get(k);
			if(objProbe.getBases().equals(probeBases)){
				return objProbe;
			}
		}
		return null;
	}
	/**
	 * Every candidate is kept whatever its uniqueness count, so the result holds all candidate
	 * sets in their given order.
	 */
	private List selectAllRows(List optimalSets, int[][] matrix) {
		List filtered = new ArrayList();
		for(int i=0;i<optimalSets.size();i++){
			int[] optRow = (int[])optimalSets.get(i);
			MatrixInfo mt = new MatrixInfo(matrix);
			int[][] candidates = mt.getColumns(optRow);
			List vecStatus = this.markUniqueRows(candidates);
			int rowsUniques = 0;
			for(int j=0;j<vecStatus.size();j++){
				if(((String)vecStatus.get(j)).equalsIgnoreCase("Y"))
					rowsUniques++;
			}
			filtered.add( optRow);
		}		
		return filtered;
	}
	/**
	 * Follows the same steps as buildResults, except that each record's status list comes from
	 * markRowsWithOnes.
	 */
	private void assembleResults(List[] vecProbeLst, List[] vecPrimer,
			int[] seqNo, List labelsKey, List definiteArraySets, List vecCandidateSets) {
		Set flgLst = new TreeSet();
		for(int i=0;i<definiteArraySets.size();i++){
			int[] iArr = (int[])definiteArraySets.get(i);
			for(int j=0;j<iArr.length;j++){
				flgLst.add(new Integer(iArr[j]));
			}
		}
		List vecNames = new ArrayList(flgLst);
		List bases = new ArrayList();
		for(int i=0;i<vecNames.size();i++){
			bases.add(labelsKey.get(((Integer)vecNames.get(i)).intValue()));
		}
		ArrayList finalProbeLst[] = new ArrayList[vecProbeLst.length];
		for(int i=0;i<finalProbeLst.length;i++){
			finalProbeLst[i] = new ArrayList();
		}
		for(int j=0;j<bases.size();j++){
				String base = (String)bases.get(j);
				for(int i=0;i<vecProbeLst.length;i++){
					TaqMan probe = findProbeByBases(vecProbeLst[i], base);
					if(probe!=null){
						probe.setProbeNo(j);
						finalProbeLst[i].add(probe);
						int selInd = ((Integer)probe.getPrimerIndexSet().first()).intValue();
						PrimerPair objPP = ((PrimerPair)vecPrimer[i].get(selInd-1));
						objPP.setChecked(1);
					}
				}
		}
		List[] arrPrimer = this.linkPrimerPairs(finalProbeLst,vecPrimer);
	
		List vecIndices = new ArrayList();
		for(int i=0;i<definiteArraySets.size();i++){
			int[] refIndices = (int[])definiteArraySets.get(i);
			int[] devArr = new int[refIndices.length];
			for(int j=0;j<refIndices.length;j++){
				int cindex = vecNames.indexOf(new Integer(refIndices[j]));
				devArr[j] = cindex;
			}
			vecIndices.add(devArr);
		}
		ArrayList[] vecSeqProbeLst = new ArrayList[seqNo.length];					
		for(int i=0;i<seqNo.length;i++){
			vecSeqProbeLst[i] = new ArrayList(); 
		}		
		for(int i=0;i<finalProbeLst.length;i++){
			ArrayList[] vecMinProbes = new ArrayList[vecIndices.size()];
			for(int j=0;j<vecMinProbes.length;j++){
				vecMinProbes[j] = new ArrayList();
			}			
			for(int j=0;j<finalProbeLst[i].size();j++){
				 List flags =((TaqMan)finalProbeLst[i].get(j)).getMinimalSetList();
				 int probeIndex = ((TaqMan)finalProbeLst[i].get(j)).getProbeNo();
				 for(int k=0;k<flags.size();k++){
					 vecMinProbes[((Integer)flags.get(k)).intValue()].add( new Integer(probeIndex));
				 }
			}	
			for(int j=0;j<vecMinProbes.length;j++){
				vecSeqProbeLst[i].add(vecMinProbes[j]);
			}
		}
		
		
		List vecSelectedSets = new ArrayList();
		
		for(int i=0;i<vecIndices.size();i++){
			AlnSelectionInfo objAlnSelection = new AlnSelectionInfo();
			objAlnSelection.setType(1);
			objAlnSelection.setSetNo(i);
			objAlnSelection.setMatrix((int[][])vecCandidateSets.get(i));
			objAlnSelection.setStatusList(markRowsWithOnes((int[][])vecCandidateSets.get(i)));
			objAlnSelection.setAlnSeqNo(this.setId);
			objAlnSelection.setSelectionStatus(0);
			if(i==0){
				objAlnSelection.setSelectionStatus(1);
			}
			vecSelectedSets.add(objAlnSelection);
		}

		this.saveResults(vecSelectedSets,seqNo);
		this.selectedProbes=finalProbeLst;
		this.primerPairs=arrPrimer;
		this.designedSets=vecSelectedSets;
	}
	
	
	// marks a row "Y" when it contains at least one 1, else "N"
	private List markRowsWithOnes(int[][] matrix) {
		List rowHashCodes= new ArrayList();
		List statusList = new ArrayList();
		
		for(int i=0;i<matrix.length;i++){
			// For example, rows 00 and 01 give N and Y; repeated rows are not treated differently
			// here.
			StringBuffer sbRow = new StringBuffer();
			for(int j=0;j<matrix[i].length;j++){
				sbRow.append(matrix[i][j]);
			}
			
			if(sbRow.toString().indexOf("1")==-1){
				statusList.add("N");				
			}else{
				statusList.add("Y");
				rowHashCodes.add(sbRow.toString());
			}			
		}
		return statusList;
	}

	
	/**
	 * Aligns the probe base lists with AlignmentFinder; positions[i][j] is the index, in list i,
	 * of the j-th aligned probe. The primer pairs are aligned as well, and unless the primer
	 * option is 3, only pairs at aligned positions count. For each sequence, it walks the aligned
	 * probes, gives each kept probe a single new pair number and drops probes with none.
	 * reorderPrimerPairs then puts the common pair of the first probes in front.
	 */
	public void designPrimerPairs(List[] vecProbeLst, List[] vecPrimer, int []seqNo) {
		List[] arrProbes = new List[vecProbeLst.length];
		for(int i=0;i<vecProbeLst.length;i++){
			List vec = new ArrayList();
			List vecProbes = vecProbeLst[i];
			for(int j=0;j<vecProbes.size();j++){
				vec.add(((TaqMan)vecProbes.get(j)).getBases());
			}
			arrProbes[i] = vec;
		}
		// The limit here is the TaqMan alternate-oligo count plus one, while the stop check below
		// uses the analysis parameters' count.
		AlignmentFinder objAlignment = new AlignmentFinder(arrProbes, analysisParameters.getAmbigousBasesAllowed(), 
				analysisParameters.getConservedBases(), taqManParameters.getAlternateOligoCount()+1);
		int alnFound = objAlignment.getFound();
		if(alnFound==0){
			succeeded = false;
			return;
		}
		int positions[][] = objAlignment.getPositions();	

		List[] arrSensePrimer = new List[vecPrimer.length];
		List[] arrAntisensePrimer = new List[vecPrimer.length];
		for(int i=0;i<vecPrimer.length;i++){
			List vecSP = new ArrayList();
			List vecASP = new ArrayList();
			for(int j=0;j<vecPrimer[i].size();j++){
				PrimerPair objPP = (PrimerPair)vecPrimer[i].get(j);
				vecSP.add(objPP.getSensePrimer().getBases());
				vecASP.add(objPP.getAntiSensePrimer().getBases());
			}
			arrSensePrimer[i] = vecSP;
			arrAntisensePrimer[i] = vecASP;
		}
		
		AlignmentPairFinder objPrimerAligner = new AlignmentPairFinder(arrSensePrimer, arrAntisensePrimer, 
			analysisParameters.getAmbBasesAllowedinPrimer(), analysisParameters.getConservedBasesAllowedForPrimer(), 
			vecPrimer[0].size());
		objPrimerAligner.getFound();
		int alnPrimerPos[][] = objPrimerAligner.getPositions();	
		List vecRemoved[] = new ArrayList[vecProbeLst.length];
		this.selectedProbes = new ArrayList[vecProbeLst.length];
		this.primerPairs = new ArrayList[vecProbeLst.length];
		
		for(int i=0;i<positions.length;i++){
			this.selectedProbes[i] = new ArrayList();
			this.primerPairs[i]  = new ArrayList();
			List vecPP = new ArrayList();
			List probeLst = new ArrayList();
			for(int j=0;j<alnFound;j++){
				TaqMan objProbe  = (TaqMan)vecProbeLst[i].get(positions[i][j]);
				if(j==0){
					objProbe.setChecked(1);
				}
				Iterator iter = objProbe.getPrimerIndexSet().iterator();
				TreeSet primerSet = new TreeSet();
				int primercount=0;
				while(iter.hasNext()){
					int iIndex = ((Integer)iter.next()).intValue();
					PrimerPair objPrimerPair = (PrimerPair)vecPrimer[i].get(iIndex-1);
					// containsColumn tests the 0-based pair index against row i of the primer
					// alignment.
					if(this.analysisParameters.getDesignPrimerOption() != 3){
						if(!this.containsColumn(iIndex-1,alnPrimerPos, i)){
							continue;
						}
					}
					// vecPP removes duplicate pairs across this sequence's probes, so the numbers
					// are 1-based positions by first use.
					if(vecPP.contains(objPrimerPair)){
						int iPos = vecPP.indexOf(objPrimerPair);
						primerSet.add(new Integer(iPos+1));
					}else{
						vecPP.add(objPrimerPair);
						primerSet.add(new Integer(vecPP.size()));
					}
					// primercount grows only after a pair is accepted, so every probe after the
					// first stops at its first accepted pair.
					primercount++;
					//after the first probe only one primer pair is taken per probe
					if(j!=0 && primercount>=1) break;
				}
				
				//only one primer pair selected even though multiple could be selected earlier
				
				if(!primerSet.isEmpty()){
					this.selectedProbes[i].add(objProbe);
					TreeSet finalIndex = new TreeSet();
					finalIndex.add(primerSet.first());
					objProbe.setPrimerIndexSet(finalIndex);
					// The stored number is the index put in the primer set.
					objProbe.setSelectedPrimerNo(((Integer)primerSet.first()).intValue());
				}else{
					probeLst.add(objProbe);
				}
				// A copy is taken right after the first aligned probe, so it holds only that
				// probe's pairs, in the same order as the start of vecPP.
				if(j==0){
					vecRemoved[i] = new ArrayList(vecPP);
				}
				if(this.selectedProbes[i].size() >= this.analysisParameters.getMSAAlternateOligo()+1){
					break;
				}
			}
			// Probes that got no pair are removed from the caller's own list as well as from the
			// selection.
			vecProbeLst[i].removeAll(probeLst);
			this.selectedProbes[i].removeAll(probeLst);
			this.primerPairs[i] = vecPP;
		}
			reorderPrimerPairs(vecRemoved,this.primerPairs);			

	}
	
	private boolean containsColumn(int iIndex, int[][] alnPrimerPos,int row) {
		for(int j=0;j<alnPrimerPos[row].length;j++){
			if(alnPrimerPos[row][j] == iIndex){
					return true;
				}
		}		
		return false;
	}

	// moves the aligned primer pair of each list to the front
	private void reorderPrimerPairs(List[] vecFirstPrimer,
			List[] vecRemovedPrimer) {
		// Builds sense and antisense base lists from each sequence's first-probe pairs and asks
		// for one common alignment. When none is found, the lists stay unchanged, and succeeded
		// turns false unless the primer option is 3.
		List[] vecSecondPrimer = new List[vecFirstPrimer.length];
		List[] vecSecondAntisenseP = new List[vecFirstPrimer.length];
		for(int j=0;j<vecFirstPrimer.length;j++){
			List vecSP = new ArrayList();
			List vecASP = new ArrayList();
			for(int i=0;i<vecFirstPrimer[j].size();i++){
				PrimerPair objPrimerPair = (PrimerPair)vecFirstPrimer[j].get(i);
				vecSP.add(objPrimerPair.getSensePrimer().getBases());
				vecASP.add(objPrimerPair.getAntiSensePrimer().getBases());
			}
			vecSecondPrimer[j] = vecSP;
			vecSecondAntisenseP[j] = vecASP;
		}
		AlignmentPairFinder objAlignPrimer = new AlignmentPairFinder(vecSecondPrimer,vecSecondAntisenseP,analysisParameters.getAmbBasesAllowedinPrimer(),
			analysisParameters.getConservedBasesAllowedForPrimer(),1);
		int iAlnFound = objAlignPrimer.getFound();
		if(iAlnFound == 0 ){
			if(this.analysisParameters.getDesignPrimerOption() != 3){
					succeeded= false;
			}
			return;
		}
		int [][]iPos = objAlignPrimer.getPositions();
		for(int i=0;i<vecFirstPrimer.length;i++){
			// The aligned position refers to the first-probe copy, whose order matches the start
			// of the final list, so indexOf below finds the same object; iOldPos is its 1-based
			// number.
			int iInsertPos = iPos[i][0];
			// Removes the aligned pair from the first-probe copy and moves it to the front of the
			// final list, so it becomes pair 1 there, the pair of the first probe. The numbers of
			// the other probes are updated so they keep their own pairs.
			Object objPrimerSet =vecFirstPrimer[i].remove(iInsertPos);
			int iOldPos = vecRemovedPrimer[i].indexOf(objPrimerSet)+1;
			vecRemovedPrimer[i].remove(objPrimerSet);
			vecRemovedPrimer[i].add(0,objPrimerSet);
			renumberPrimerIndices(this.selectedProbes[i], iOldPos);
		}	
		
	}

	private void renumberPrimerIndices(List probes, int iOldPos) {
		// The first probe keeps number 1: the aligned pair just moved to the front is its own.
		for(int k=1;k<probes.size();k++){
			TaqMan objProbe = (TaqMan)probes.get(k);
			TreeSet newSet = new TreeSet();
			Iterator iter = objProbe.getPrimerIndexSet().iterator();
			while(iter.hasNext()){
				int iIndex = ((Integer)iter.next()).intValue();
				// Moving the pair at iOldPos to the front shifts the lower numbers up by one; with
				// iOldPos 3, the old numbers 1, 2, 3, 4 become 2, 3, 1, 4.
				newSet.add(new Integer(iIndex==iOldPos ? 1 : (iIndex<iOldPos ? iIndex+1 : iIndex)));
			}
			objProbe.setPrimerIndexSet(newSet);
			objProbe.setSelectedPrimerNo(((Integer)newSet.first()).intValue());
		}
	}
	
	
	
	/**
	 * Aligns the probe lists with AlignmentFinder and walks the aligned columns. Column i adds
	 * probe positions[j][i] from every list, and assignPrimerPairNumbers then gives the column one
	 * aligned pair per list or removes its probes. The design fails when any list ends without
	 * probes or primer pairs.
	 */
	public void designPrimerBlocks(List[] vecProbeLst, List[] vecPrimer, int []seqNo) {
		List[] arrProbes = new List[vecProbeLst.length];
		for(int i=0;i<vecProbeLst.length;i++){
			List vec = new ArrayList();
			List vecProbes = vecProbeLst[i];
			for(int j=0;j<vecProbes.size();j++){
				vec.add(((TaqMan)vecProbes.get(j)).getBases());
			}
			arrProbes[i] = vec;
		}
		AlignmentFinder objAlignment = new AlignmentFinder(arrProbes, analysisParameters.getAmbigousBasesAllowed(), 
				analysisParameters.getConservedBases(), analysisParameters.getMSAAlternateOligo()+1);
		int alnFound = objAlignment.getFound();
		if(alnFound==0){
			succeeded = false;
			return;
		}
		int positions[][] = objAlignment.getPositions();	
		this.selectedProbes = new ArrayList[vecProbeLst.length];
		this.primerPairs = new ArrayList[vecProbeLst.length];
		for(int i=0;i<alnFound;i++){
			List probeLst = new ArrayList();
			for(int j=0;j<positions.length;j++){
				// Each list's two result lists are created the first time it is reached, so they
				// survive across columns.
				if(this.selectedProbes[j]==null){
					this.selectedProbes[j] = new ArrayList();
					this.primerPairs[j] = new ArrayList();
				}
				TaqMan objProbe  = (TaqMan)vecProbeLst[j].get(positions[j][i]);
				if(i==0){
					objProbe.setChecked(1);
				}
				this.selectedProbes[j].add(objProbe);
				probeLst.add(objProbe);
			}
			//assign primer pairs to the probes
			assignPrimerPairNumbers(probeLst,vecPrimer);
			// The check runs after the column is added and uses ">", so with a setting of 2 the
			// loop stops once list 0 holds 4 probes.
			if(this.selectedProbes[0].size() > this.analysisParameters.getMSAAlternateOligo()+1){
				break;
			}
		}
		for(int i=0;i<selectedProbes.length;i++){
			if(this.selectedProbes[i].isEmpty() || this.primerPairs[i].isEmpty()){
				this.succeeded = false;
				break;
			}
		}

	}

	/**
	 * Gathers each column probe's own primer pairs from vecPrimer[i], in ascending index order,
	 * and aligns them across lists. If nothing aligns and the primer option is not 3, the column's
	 * probes are removed from selectedProbes. Otherwise each probe gets a one-element index set
	 * with the number of its first aligned pair in primerPairs[j].
	 */
	private void assignPrimerPairNumbers(List probeLst, List[] vecPrimer) {
		List[] vecSensePrimer = new List[probeLst.size()];
		List[] vecAntisensePrimer = new List[probeLst.size()];
		ArrayList[] vecPrimerPair = new ArrayList[probeLst.size()];
		for(int i=0;i<probeLst.size();i++){
			List vecSP = new ArrayList();
			List vecASP = new ArrayList();
			vecPrimerPair[i] = new ArrayList();
			Iterator iter = ((TaqMan)probeLst.get(i)).getPrimerIndexSet().iterator();
			while(iter.hasNext()){
				int iIndex = ((Integer)iter.next()).intValue();
				PrimerPair objPP = (PrimerPair)vecPrimer[i].get(iIndex-1);
				vecSP.add(objPP.getSensePrimer().getBases());
				vecASP.add(objPP.getAntiSensePrimer().getBases());
				vecPrimerPair[i].add(objPP);
			}
			vecSensePrimer[i] = vecSP;
			vecAntisensePrimer[i] = vecASP;
		}

		AlignmentPairFinder objAlignPrimer = new AlignmentPairFinder(vecSensePrimer,vecAntisensePrimer,analysisParameters.getAmbBasesAllowedinPrimer(),
				analysisParameters.getConservedBasesAllowedForPrimer(),1);
		int iAlnFound = objAlignPrimer.getFound();
		int [][]iPos = objAlignPrimer.getPositions();
		if(iAlnFound < 1){
			if(analysisParameters.getDesignPrimerOption()!=3){
				for(int j=0;j<probeLst.size();j++){
					this.selectedProbes[j].remove(probeLst.get(j));
				}
				return;
			}
		}
		for(int j=0;j<iPos.length;j++){
			//take the first aligned primer pair
			PrimerPair objPP = (PrimerPair)vecPrimerPair[j].get(iPos[j][0]);
			// A pair already listed keeps its number; a new one is appended unchecked. For
			// example, with [p7] listed, p7 gets 1 and a new p9 gets 2.
			int iIndex = this.primerPairs[j].indexOf(objPP);
			if(iIndex > -1){
				TreeSet primerIndexSet = new TreeSet();
				primerIndexSet.add(new Integer(iIndex+1));
				objPP.setPrimerPairNo(iIndex+1);
				TaqMan objProbe = (TaqMan)probeLst.get(j);
				objProbe.setPrimerIndexSet(primerIndexSet);
				objProbe.setSelectedPrimerNo(iIndex+1);
			}else{
				this.primerPairs[j].add(objPP);
				objPP.setChecked(0);
				TreeSet primerIndexSet = new TreeSet();
				primerIndexSet.add(new Integer(this.primerPairs[j].size()));
				objPP.setPrimerPairNo(this.primerPairs[j].size());
				TaqMan objProbe = (TaqMan)probeLst.get(j);
				objProbe.setPrimerIndexSet(primerIndexSet);
				objProbe.setSelectedPrimerNo(this.primerPairs[j].size());
			}
		}
	}
	/**
	 * Computes a probe start: for type 0 it is getstartPos, and for other types it is getstartPos
	 * minus the length of the bases. The antisense start likewise subtracts its own length. A
	 * debug line is printed only for pairs where the probe start is not strictly between the sense
	 * start and the antisense start. For example, sense 100, probe 150 and antisense 260 of length
	 * 20 give 240, so nothing is printed.
	 */
	private void logProbePositions(List probeLst, List primerPairLst, int index) {
		for(int i = 0; i<probeLst.size();i++){
			TaqMan objProbe = (TaqMan)probeLst.get(i);
			int probeStartPos = 0 ;
			if(objProbe.getType()== 0){
				probeStartPos = objProbe.getstartPos();
			}	
			else{
				int iProbeLength = objProbe.getBases().length();
				probeStartPos= objProbe.getstartPos() - iProbeLength;
			}
			Iterator iter = objProbe.getPrimerIndexSet().iterator();
			while(iter.hasNext()){
				int primerIndex = ((Integer)iter.next()).intValue();
				PrimerPair objPP= (PrimerPair)primerPairLst.get(primerIndex-1);
				int senseStartPos = objPP.getSensePrimer().getstartPos();
				int antiSensePos = objPP.getAntiSensePrimer().getstartPos() - objPP.getAntiSensePrimer().getBases().length();
				boolean isWithinPrimers = (senseStartPos < probeStartPos && probeStartPos <antiSensePos);
				if(isWithinPrimers==false){
					Debug.println("Set "+senseStartPos+"\t"+probeStartPos+"\t"+antiSensePos+"\t"+isWithinPrimers);
				}
			
			}
		}
		
	}
	/**
	 * Uses the same position rules as logProbePositions for one probe and one pair, but always
	 * prints the three positions together with the result.
	 */
	private void logProbePrimerPosition(TaqMan objProbe, PrimerPair objPP){
		int probeStartPos = 0 ;
		if(objProbe.getType()== 0){
			probeStartPos = objProbe.getstartPos();
		}	
		else{
			int iProbeLength = objProbe.getBases().length();
			probeStartPos= objProbe.getstartPos() - iProbeLength;
		}
		int senseStartPos = objPP.getSensePrimer().getstartPos();
		int antiSensePos = objPP.getAntiSensePrimer().getstartPos() - objPP.getAntiSensePrimer().getBases().length();
		boolean isWithinPrimers = (senseStartPos < probeStartPos && probeStartPos <antiSensePos);
		Debug.println("Set "+senseStartPos+"\t"+probeStartPos+"\t"+antiSensePos+"\t"+isWithinPrimers);
	}
}
