/*
 * Chooses, for each group of candidate primer pairs, a subset of pairs that correspond across
 * groups, and records which solution sets each chosen pair belongs to. Each select* method first
 * clears hasResults, then rebuilds groupPairs with one list per input group and sets hasResults
 * again; isSelectionValid reports that flag. The matrix paths build a group-by-key presence matrix
 * whose column j stands for seqKeys[j], pick column sets with a solver, and hand them to
 * buildResultSets. buildResultSets persists one AlnSelectionInfo per set through storeResults
 * under matrixIndex and tags the matching pairs. Pairs are compared either by their cores (last
 * base and optional leading bases dropped) or by a conserved region plus a mismatch limit.
 */
package com.braderen.msa.selection;

import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.primer.data.MSASYBRGreenSearchParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.msa.probe.ProbeSelector2;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.MatrixInfo;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.oligo.AlignmentPairFinder;
import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class PrimerSelector2 {

	private final int SINGLE_MODE=1;
	private final int DOUBLE_MODE=2;
	/**
	 * Decides how buildResultSets marks rows: SINGLE_MODE marks rows holding any 1, DOUBLE_MODE
	 * marks the first row of each distinct pattern.
	 */
	int mode=SINGLE_MODE;
	
	MSAAnalysisParameters analysisParams;
	MSASYBRGreenSearchParameters searchParams;
	/**
	 * Key under which storeResults deletes and inserts rows; it stays -1 until setMatrixIndex is
	 * called.
	 */
	private int matrixIndex=-1;
	private List results;
	private List[] groupSets;
	/**
	 * One list per input group, in the same order as the sequences array passed in, holding the
	 * chosen PrimerPair objects; every selection replaces it.
	 */
	private List[] groupPairs;
	private int[] indexMap;
	private ProbeParameters probeParams;
	protected MSASYBRGreenSearchParameters primerParams;
	public static int counter=0;
	private boolean hasResults=true;
	/**
	 * Sorted distinct "sense;antisense" keys from the last matrix build; index j names column j,
	 * and buildResultSets looks up column indices here, so it must come from the same build as the
	 * matrix.
	 */
	List seqKeys;
	
	public void setMatrixIndex(int matrixIndex) {
		this.matrixIndex = matrixIndex;
	}

	public List getResults() {
		return results;
	}

	public List[] getGroupSets() {
		return groupSets;
	}

	public List[] getGroupPairs() {
		return groupPairs;
	}

	public int[] getIndexMap() {
		return indexMap;
	}

	/**
	 * The search parameters supply both the probe parameters (from their factory's current entry)
	 * and the analysis parameters read by every selection path.
	 */
	public PrimerSelector2(MSASYBRGreenSearchParameters primerParams) {
		probeParams = primerParams.getProbeParamFactory().getCurrParameter();
		this.searchParams = primerParams;
		analysisParams = primerParams.getMSAAnalysisParams();
	}

	// replaces the stored selection results
	public void storeResults(List alnInfo,int[] seqNos) {
		// Rows of type 3 for matrixIndex are deleted before the inserts, so the new solutions
		// replace earlier ones; any exception is printed and swallowed, and the caller gets no
		// failure signal.
		try {
			DaoProvider.getMinProbeDao().delete(matrixIndex,3);
			DaoProvider.getPositiveSetSeqInfoDao().delete(matrixIndex,3);
			for(int x=0;x<alnInfo.size();x++){
				DaoProvider.getMinProbeDao().insert((AlnSelectionInfo)alnInfo.get(x));
			}
			SeqGroupInfo seqInfo=new SeqGroupInfo();
			seqInfo.setMasterSeqNo(matrixIndex);
			seqInfo.setOligoType(3);
			seqInfo.setSeqIdList(analysisParams.getSeqsInSetAList());
			seqInfo.setSeqNoArr(seqNos);
			DaoProvider.getPositiveSetSeqInfoDao().insert(seqInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the core-matching walk in selectMatchingPairs over the groups.
	 */
	public void selectPrimers(List[] sequences, int[] seqNos, DefaultProgressBarModel progressBar) {
		hasResults=false;
		selectMatchingPairs(buildPrimerMatrixWithCounts(sequences),sequences);
	}
	
	public void selectByMatrix(List[] sequences, int[] seqNos, DefaultProgressBarModel progressBar) {
		// DOUBLE_MODE makes buildResultSets mark rows with findUniqueRows.
		mode=DOUBLE_MODE;
		hasResults=false;
		int genesPerSolution = analysisParams.getMSAAlternateOligo() + 1;
		int[][] matrix = buildPrimerMatrix(sequences);

		PrimerSelector solver = new PrimerSelector(matrix);
		solver.setPrimerNames(seqKeys);
		solver.setPairLists(sequences);
		// Solver column sets are kept only if at least half of the matrix rows are distinct within
		// the chosen columns.
		List primerSets = filterColumnsByMajority(solver.collectSolutions(analysisParams.getMSAAlternateOligo() + 1), matrix);

		List countMatrix = new ArrayList();
		List indexList = new ArrayList();
		for (int i = 0; i < primerSets.size(); i++) {
			indexList.add((int[]) primerSets.get(i));
		}

		int[][] selection = null;
		for (int i = 0; i < indexList.size(); i++) {
			int[] selIdx = (int[]) indexList.get(i);
			// Copies the chosen columns into a sub-matrix; for selIdx {1,4}, column 0 takes matrix
			// column 1 and column 1 takes matrix column 4 for every group row.
			selection = new int[matrix.length][selIdx.length];
			for (int c = 0; c < selIdx.length; c++) {
				for (int r = 0; r < matrix.length; r++) {
					selection[r][c] = matrix[r][selIdx[c]];
					
				}
			}
			
			countMatrix.add(selection);
		}
		buildResultSets(sequences, seqNos, primerSets, countMatrix);
		// Any non-empty group is enough for a valid selection here.
		for (int i = 0; i < groupPairs.length; i++) {
			if (groupPairs[i].size() > 0) {
				hasResults = true;
				break;
			}
		}
	}

	public void selectByCombinations(List[] sequences, int[] seqNos, DefaultProgressBarModel progressBar) {

		mode=SINGLE_MODE;
		 // Writes to the shared analysis parameters, so the value 1 stays in force for later calls
		 // that read them.
		 analysisParams.setAmbigousBasesAllowed(1);
		hasResults=false;
		int genesPerSolution = analysisParams.getMSAAlternateOligo() + 1;
		ProbeSelector2 selector = new ProbeSelector2();
		int[][] matrix = buildPrimerMatrix(sequences);
		// Runs ProbeSelector2 with the flag false and again with true, then appends the second
		// list to the first.
		List sets = selector.selectProbes(matrix, genesPerSolution, false);
		List sets1 = new ProbeSelector2().selectProbes(matrix, genesPerSolution, true);
		sets.addAll(sets1);
		
		// Keeps every set, in order, regardless of row uniqueness.
		List filteredPrimerSets = collectColumnSets(sets, matrix);

		List countMatrix = new ArrayList();
		List indexList = new ArrayList();
		// build the groups array
		groupPairs = new ArrayList[sequences.length];
		// buildResultSets creates its own lists, replacing these ones.
		for (int i = 0; i < sequences.length; i++) {
			groupPairs[i] = new ArrayList();
		}

		for (int i = 0; i < filteredPrimerSets.size(); i++) {
			indexList.add((int[]) filteredPrimerSets.get(i));
		}

		int[][] selection = null;
		for (int i = 0; i < indexList.size(); i++) {
			int[] selIdx = (int[]) indexList.get(i);
			selection = new int[matrix.length][selIdx.length];
			for (int c = 0; c < selIdx.length; c++) {
				for (int r = 0; r < matrix.length; r++) {
					selection[r][c] = matrix[r][selIdx[c]];
					
				}
			}
			
			countMatrix.add(selection);
		}
		buildResultSets(sequences, seqNos, filteredPrimerSets, countMatrix);
		
		

		for (int i = 0; i < groupPairs.length; i++) {
			if (groupPairs[i].size() > 0) {
				hasResults = true;
				break;
			}
		}
	}

	/**
	 * Needs no matching. With getMSAAlternateOligo() at 2 each group keeps its first 3 pairs, a
	 * group of 2 keeps both, and null or empty groups get an empty list.
	 */
	public void selectFirstN(List[] sequences, int[] seqNos, DefaultProgressBarModel progressBar) {
	
		hasResults=false;
		int genesPerSolution = analysisParams.getMSAAlternateOligo() + 1;
		groupPairs = new ArrayList[sequences.length];
		for (int i = 0; i < groupPairs.length; i++) {
			groupPairs[i] = new ArrayList();
			if(sequences[i]!=null && !(sequences[i].isEmpty())){
				groupPairs[i].addAll(sequences[i].subList(0,Math.min(sequences[i].size(),genesPerSolution)));
				hasResults=true;
			}
		}
	}
	
	/**
	 * Uses the conserved-region matching in selectFirstMatching.
	 */
	public void selectByUniqueRows(List[] sequences, int[] seqNos, DefaultProgressBarModel progressBar) {
	
		hasResults=false;
		selectFirstMatching(buildPrimerMatrixWithCounts(sequences),sequences);
	}
	
	/**
	 * Reflects only the most recent selection call.
	 */
	public boolean isSelectionValid(){
		return hasResults;
	}
	
	public void selectMatchingPairs(int[][] matrix,List[] sequences){
		int genesPerSolution=analysisParams.getMSAAlternateOligo()+1;
		// Walking the pairs of group 0 as references, each other group contributes at most its
		// first matching pair per reference, so a group's list grows by one per reference it
		// matches, up to getMSAAlternateOligo()+1 pairs.
		int threshold=Math.round((40.0f *sequences.length)/100);
		List probeSetOffsets=new ArrayList();
		groupPairs=new List[sequences.length];
		for (int i = 0; i < groupPairs.length; i++) {
			groupPairs[i]=new ArrayList();
		}
		// Group 0 is scanned too, so each reference matches itself and group 0 collects its own
		// first pairs.
		for (int j = 0; j < sequences[0].size(); j++) {//take the first sequence as reference
			PrimerPair pair=(PrimerPair)sequences[0].get(j);
					String token1=pair.getSensePrimer().getBases();
					String token2=pair.getAntiSensePrimer().getBases();
					for (int k = 0; k < sequences.length; k++) {
						for (int i = 0; i < sequences[k].size(); i++) {
							PrimerPair pair1=(PrimerPair)sequences[k].get(i);
							String str1=new String(pair1.getSensePrimer().getBases());
							String str2=new String(pair1.getAntiSensePrimer().getBases());
							if(matchesSenseCore(token1,str1) && matchesAntisenseCore(token2,str2)){
								if(groupPairs[k].size()<(analysisParams.getMSAAlternateOligo()+1)) groupPairs[k].add(pair1);
								break;
							}
							
							// A group never holds more than getMSAAlternateOligo()+1 pairs; once
							// full, its scan for this reference stops.
							if(groupPairs[k].size()>=(analysisParams.getMSAAlternateOligo()+1)) break;
						}
					}
		}	
		
		// Valid only when every group received at least one pair; the first empty group stops the
		// scan with false.
		for (int i = 0; i < groupPairs.length; i++) {
			if(groupPairs[i].size()==0){
				hasResults=false;
				break;
			}else{
				hasResults=true;
			}
				
		}
		
	}
	
	public void selectFirstMatching(int[][] matrix,List[] sequences){
		int genesPerSolution=analysisParams.getMSAAlternateOligo()+1;
		int threshold=Math.round((40.0f *sequences.length)/100);
		List probeSetOffsets=new ArrayList();
		groupPairs=new List[sequences.length];
		List probesInA=new ArrayList();
		
		for (int i = 0; i < groupPairs.length; i++) {
			groupPairs[i]=new ArrayList();
		}
		int selectedCount=-1;
		boolean found=false;
		// Each reference pair from group 0 is looked up in every group; only references found in
		// all groups are kept, until the limit is reached.
		for (int nextSequenceGrpIdx = 0; nextSequenceGrpIdx < sequences[0].size(); nextSequenceGrpIdx++) {//take the first sequence as reference
			List foundList=new ArrayList();
			Integer[] processedRows=null;
			int[] matchIndexes=new int[sequences.length];
			selectedCount=-1;
			PrimerPair pair=(PrimerPair)sequences[0].get(nextSequenceGrpIdx);
					String token1=pair.getSensePrimer().getBases();
					String token2=pair.getAntiSensePrimer().getBases();
					for (int k = 0; k < sequences.length; k++) {
						for (int i = 0; i < sequences[k].size(); i++) {
							PrimerPair pair1=(PrimerPair)sequences[k].get(i);
							String str1=new String(pair1.getSensePrimer().getBases());
							String str2=new String(pair1.getAntiSensePrimer().getBases());
							// Sense primers must agree on their conserved tail and antisense
							// primers on their conserved head, each within the mismatch limit.
							if(matchesSuffix(token1,str1) && matchesPrefix(token2,str2)){
								foundList.add(pair1);
								break;
							}
							
						}
						if(foundList.size()==sequences.length){//all groups matched
							break;
						}
					}

					// foundList gets at most one pair per group, in group order, so full length
					// means element x belongs to group x.
					if(foundList.size()==sequences.length){//match found 
						PrimerPair pair1;
						for(int x=0;x<foundList.size();x++){
							pair1=(PrimerPair)foundList.get(x);
							groupPairs[x].add(pair1);
							// All groups grow by one together, so they reach the limit in the same
							// round; with getMSAAlternateOligo() at 1 the walk stops after the
							// second reference found in all groups.
							if(groupPairs[x].size()>=(analysisParams.getMSAAlternateOligo()+1)) found=true;
						}
					}
					if(found) break;
		}	
		
		// Same rule as in selectMatchingPairs: every group must hold at least one pair.
		for (int i = 0; i < groupPairs.length; i++) {
			if(groupPairs[i].size()==0){
				hasResults=false;
				break;
			}else{
				hasResults=true;
			}
				
		}
		
	}
	
	public void clearSelection(int[][] matrix,List[] sequences){
	}
	
	// compares both sequences without their last base and, if allowed, without the leading ambiguous bases
	private boolean matchesAntisenseCore(String str1,String str2){
		int ambigousBases=0;
		int offset=0;
		// Strings need at least offset+1 characters or substring throws.
		if(analysisParams.isAmbigousBasesAllowed()) offset=analysisParams.getAmbigousBasesAllowed();
		// With offset 0, "ACGTA" and "ACGTC" compare as "ACGT" and match; with offset 1 they
		// compare as "CGT". Strings of different lengths never match.
		if(str1.substring(offset,str1.length()-1).equals(str2.substring(offset,str2.length()-1))){
			return true;
		}
		
		return false;
	}

	// compares both sequences without their last base and, if allowed, without the leading ambiguous bases
	private boolean matchesSenseCore(String str1,String str2){
		int ambigousBases=0;
		int offset=0;
		if(analysisParams.isAmbigousBasesAllowed()) offset=analysisParams.getAmbigousBasesAllowed();
		if(str1.substring(offset,str1.length()-1).equals(str2.substring(offset,str2.length()-1))){
			return true;
		}
		
		return false;
	}
	
	private int[][] buildPrimerMatrix(List[] sequences) {
		int ambigousBases=0;
		TreeSet seqKeysSet=new TreeSet();
		
		// Null groups add no keys; the TreeSet drops duplicates and keeps keys in sorted order,
		// which fixes the column order.
		for (int i = 0; i < sequences.length; i++) {
			if(sequences[i]==null)continue;
			for (int j = 0; j < sequences[i].size(); j++) {
				PrimerPair pair=(PrimerPair)sequences[i].get(j);
				String token=pair.getSensePrimer().getBases()+";"+pair.getAntiSensePrimer().getBases();
				seqKeysSet.add(token);
			}
			
		}
		
		seqKeys=new ArrayList(seqKeysSet);
		// Rows are groups and columns are distinct keys.
		int matrix[][] = new int[sequences.length][seqKeysSet.size()];
		StringTokenizer tokens;
		String token1="";
		String token2="";
		List tmpSeqKeys=new ArrayList(seqKeysSet);
		for (int j = 0; j < tmpSeqKeys.size(); j++) {
			//match sequences across groups
			for (int i = 0; i < sequences.length; i++) {
				for (int j1 = 0; j1 < sequences[i].size(); j1++) {
					PrimerPair pair=(PrimerPair)sequences[i].get(j1);
					tokens=new StringTokenizer((String)tmpSeqKeys.get(j),";");
					token1=new String(tokens.nextToken());
					token2=new String(tokens.nextToken());
						String str1=new String(pair.getSensePrimer().getBases());
						String str2=new String(pair.getAntiSensePrimer().getBases());
						// A cell is 1 when the group holds any pair whose cores match the key, so
						// near-identical keys can mark the same group in several columns.
						if(matchesSenseCore(token1,str1) && matchesAntisenseCore(token2,str2)){
							matrix[i][j]=1;
							break;
						}else{
							matrix[i][j]=0;
						}
				}
			}

		}
		
		return matrix;
	}

	private int[][] buildPrimerMatrixWithCounts(List[] sequences) {
		int ambigousBases=0;
		TreeSet seqKeysSet=new TreeSet();
		
		for (int i = 0; i < sequences.length; i++) {
			for (int j = 0; j < sequences[i].size(); j++) {
				PrimerPair pair=(PrimerPair)sequences[i].get(j);
				String token=pair.getSensePrimer().getBases()+";"+pair.getAntiSensePrimer().getBases();
				seqKeysSet.add(token);
			}
			
		}
		
		seqKeys=new ArrayList(seqKeysSet);
		// One extra row past the groups holds, per column, how many groups matched the key.
		int matrix[][] = new int[sequences.length+1][seqKeysSet.size()];
		StringTokenizer tokens;
		String token1="";
		String token2="";
		List tmpSeqKeys=new ArrayList(seqKeysSet);
		for (int j = 0; j < tmpSeqKeys.size(); j++) {
			//match sequences across groups
			for (int i = 0; i < sequences.length; i++) {
				for (int j1 = 0; j1 < sequences[i].size(); j1++) {
					PrimerPair pair=(PrimerPair)sequences[i].get(j1);
					tokens=new StringTokenizer((String)tmpSeqKeys.get(j),";");
					token1=new String(tokens.nextToken());
					token2=new String(tokens.nextToken());
						String str1=new String(pair.getSensePrimer().getBases());
						String str2=new String(pair.getAntiSensePrimer().getBases());
						if(matchesSenseCore(token1,str1) && matchesAntisenseCore(token2,str2)){
							matrix[i][j]=1;
							// For example, a key matched in groups 0 and 2 of three leaves 2 in
							// row 3.
							matrix[sequences.length][j]+=1;//increment column count
							break;
						}else{
							matrix[i][j]=0;
						}
				}
			}

		}
		
		return matrix;
	}

	public boolean matchesSuffix(String token1, String token2) {
		int ambigousBases=searchParams.getMSAAnalysisParams().getAmbigousBasesAllowed();
		int count=0;
		int offset=0;
		// Unequal lengths never match.
		if(token1.length()==token2.length()){

			if(token1.equals(token2)) return true;

			// The last getConservedBases() characters must agree ignoring case; then every
			// position is compared with case, the tail included. With 3 conserved bases and 1
			// allowed mismatch, "AACGT" vs "TACGT" passes and "AACGT" vs "TTCGT" fails.
			if (token1.substring(token1.length() - analysisParams.getConservedBases()).equalsIgnoreCase(
					token2.substring(token2.length() - analysisParams.getConservedBases()))) {

				for (int i = 0; i < token1.length(); i++) {
					if (token1.charAt(i) != token2.charAt(i)) {
						count++;
					}
					if (count > ambigousBases) break;

				}
				// The loop stops at the first mismatch past the limit, so count exceeds the limit
				// only when the pair fails.
				if (count > ambigousBases)
					return false;
				else
					return true;
			}
		}

		return false;
	}

	public boolean matchesPrefix(String token1, String token2) {
		int ambigousBases=searchParams.getMSAAnalysisParams().getAmbigousBasesAllowed();
		int count=0;
		int offset=0;
		if(token1.length()==token2.length()){
			if(token1.equals(token2)) return true;

			// The first getConservedBases() characters must be identical, and only positions after
			// them are counted; with 3 conserved and 1 allowed, "ACGTA" vs "ACGAT" has 2
			// mismatches and fails.
			if (token1.substring(0, analysisParams.getConservedBases()).equals(token2.substring(0, analysisParams.getConservedBases()))) {

				for (int i = analysisParams.getConservedBases(); i < token1.length(); i++) {
					if (token1.charAt(i) != token2.charAt(i)) {
						count++;
					}
					if (count > ambigousBases) break;

				}
				if (count > ambigousBases)
					return false;
				else
					return true;
			}
		}

		return false;
	}

	public void runMatrixSolver(List[] ss,int[] seqNos) {
		List[] seqA = new List[ss.length];
		List[] seqB = new List[ss.length];
		// Becomes the size of the smallest group and is passed to AlignmentPairFinder; it stays at
		// Integer.MAX_VALUE when there are no groups.
		int totalSeqsPerGroup = Integer.MAX_VALUE;
		for (int i = 0; i < ss.length; i++) {
			List a = new ArrayList();
			List b = new ArrayList();
			if (ss[i].size() < totalSeqsPerGroup)
				totalSeqsPerGroup = ss[i].size();
			for (int j = 0; j < ss[i].size(); j++) {
				PrimerPair pair = (PrimerPair) ss[i].get(j);
				a.add(pair.getSensePrimer().getBases());
				b.add(pair.getAntiSensePrimer().getBases());
			}
			seqA[i] = a;
			seqB[i] = b;
		}

		// Sense and antisense strings go in as parallel per-group lists whose indices match those
		// of ss.
		AlignmentPairFinder pairFinder = new AlignmentPairFinder(seqA, seqB,
				analysisParams.getAmbigousBasesAllowed(), analysisParams
						.getConservedBases(), totalSeqsPerGroup);
		int found = pairFinder.getFound();

		// No pairs found leaves an empty list for each group and an invalid selection.
		if (found == 0) {
			hasResults = false;
			groupPairs = new ArrayList[ss.length];
			for (int i = 0; i < ss.length; i++) {
				groupPairs[i] = new ArrayList();
			}
			return;
		}
		int[][] pos = pairFinder.getPositions();
		groupPairs = new ArrayList[ss.length];
		for (int i = 0; i < ss.length; i++) {
			groupPairs[i] = new ArrayList();
			for (int j = 0; j < found; j++) {
				// pos[i][j] is used as an index into group i's original list, for each of the
				// found positions.
				PrimerPair pair = (PrimerPair) ss[i].get(pos[i][j]);
				pair.setChecked(0);
				groupPairs[i].add(pair);
			}
		}
		// Selected pairs start unchecked (0); the pass below marks one pair per group.
		updateCheckedPrimers(groupPairs);

	}

	private void updateCheckedPrimers(List[] groupPairs2) {
		List[] seqA = new List[groupPairs2.length];
		List[] seqB = new List[groupPairs2.length];
		for (int i = 0; i < groupPairs2.length; i++) {
			List a = new ArrayList();
			List b = new ArrayList();

			for (int j = 0; j < groupPairs2[i].size(); j++) {
				PrimerPair pair = (PrimerPair) groupPairs2[i].get(j);
				a.add(pair.getSensePrimer().getBases());
				b.add(pair.getAntiSensePrimer().getBases());
			}
			seqA[i] = a;
			seqB[i] = b;
		}

		// A second search runs over the selected pairs only, with 1 as the last argument.
		AlignmentPairFinder pairFinder = new AlignmentPairFinder(seqA, seqB,
				analysisParams.getAmbigousBasesAllowed(), analysisParams
						.getConservedBases(), 1);
		int found = pairFinder.getFound();

		// On failure this clears the groupPairs field rather than the argument; runMatrixSolver
		// passes that same field.
		if (found == 0) {
			hasResults = false;
			 for(int i=0;i<groupPairs2.length;i++){
				 groupPairs[i] = new ArrayList();
			 }
			return;
		}

		int[][] pos = pairFinder.getPositions();
		for (int i = 0; i < groupPairs2.length; i++) {

			// The found pair is moved to the front and marked checked; for [p0,p1,p2] with
			// position 2 the list becomes [p2,p0,p1] and the others keep their order.
			PrimerPair pair = (PrimerPair) groupPairs2[i]
					.remove(pos[i][0]);
			pair.setChecked(1);
			groupPairs2[i].add(0, pair);

		}
	}

	/**
	 * Each set is a list of column indices into matrix.
	 */
	private List filterColumnsByMajority(List sets,int[][] matrix){
		List retList=new ArrayList();
		for (int i = 0; i < sets.size(); i++) {
			int[] ids = (int[]) sets.get(i);
			MatrixInfo info = new MatrixInfo(matrix);
			int[][] partMatrix = info.getColumns(ids);
			List rowStatus=findUniqueRows(partMatrix);
			int count=0;
			for(int j=0;j<rowStatus.size();j++){
				if(((String)rowStatus.get(j)).equalsIgnoreCase("Y")) count++;
			}
			
			// Integer percentage of distinct rows: 5 rows with 3 distinct give 60 and the set is
			// kept; 2 distinct give 40 and it is dropped.
			if((count*100)/matrix.length >= 50){
				retList.add(ids);
			}
		}
		return retList;
	}
	
	private List collectColumnSets(List sets,int[][] matrix){
		List retList=new ArrayList();
		for (int i = 0; i < sets.size(); i++) {
			int[] ids = (int[]) sets.get(i);
			MatrixInfo info = new MatrixInfo(matrix);
			int[][] partMatrix = info.getColumns(ids);
			List rowStatus=findUniqueRows(partMatrix);
			int count=0;
			for(int j=0;j<rowStatus.size();j++){
				if(((String)rowStatus.get(j)).equalsIgnoreCase("Y")) count++;
			}
			
				retList.add(ids);
		}
		return retList;
	}

	/**
	 * Marks each row Y if it holds any 1 and N otherwise; {0,1,0} gives Y and {0,0} gives N.
	 */
	private List findNonEmptyRows(int[][] matrix) {
		List marks = new ArrayList();
		List uniqueRows = new ArrayList();
		for (int i = 0; i < matrix.length; i++) {
			StringBuffer buff = new StringBuffer();
			for (int j = 0; j < matrix[i].length; j++) {
				buff.append(matrix[i][j]);
			}
			if (buff.toString().indexOf("1")==-1) {
				marks.add("N");
			} else {
				marks.add("Y");
				uniqueRows.add(buff.toString());
			}
		}
		return marks;
	}
	
	/**
	 * Rows become digit strings; the first row of each pattern is marked Y and repeats N, so 101,
	 * 011, 101 give Y, Y, N.
	 */
	private List findUniqueRows(int[][] matrix) {
		List marks = new ArrayList();
		List uniqueRows = new ArrayList();
		for (int i = 0; i < matrix.length; i++) {
			StringBuffer buff = new StringBuffer();
			for (int j = 0; j < matrix[i].length; j++) {
				buff.append(matrix[i][j]);
			}
			if (uniqueRows.contains(buff.toString())) {
				marks.add("N");
			} else {
				marks.add("Y");
				uniqueRows.add(buff.toString());
			}
		}
		return marks;
	}
	
	/**
	 * solnSets and countMatrix are parallel: entry i of countMatrix is the sub-matrix of set i.
	 */
	private void buildResultSets(List[] sequences,int[] seqNos,List solnSets,List countMatrix){
		//build solution sets
		Set minColSet=new TreeSet();
		for (int i = 0; i < solnSets.size(); i++) {
			int[] sets=(int[])solnSets.get(i);
			for (int j = 0; j < sets.length; j++) {
				minColSet.add(new Integer(sets[j]));
			}
		}
		
		
		//process and separate into groups
		List statusList = new ArrayList();
		List solutions = new ArrayList();
		List tmpSolutions = new ArrayList();
		
		
		
		for (int i = 0; i < solnSets.size(); i++) {

			
			//probe solution set generation
			AlnSelectionInfo alnSelInfo = new AlnSelectionInfo();
			// Type 3 is the oligo type that storeResults deletes and writes again under
			// matrixIndex.
			alnSelInfo.setType(3);
			alnSelInfo.setSetNo(i);
			alnSelInfo.setMatrix((int[][]) countMatrix.get(i));
			if(mode==SINGLE_MODE)
				alnSelInfo.setStatusList(findNonEmptyRows((int[][]) countMatrix.get(i)));
			else
				alnSelInfo.setStatusList(findUniqueRows((int[][]) countMatrix.get(i)));
			alnSelInfo.setAlnSeqNo(matrixIndex);
			alnSelInfo.setSelectionStatus(0);
			// Only the first solution starts out selected.
			if (i == 0)
				alnSelInfo.setSelectionStatus(1);
			solutions.add(alnSelInfo);

		}
		// Persists all solutions before the pairs are tagged, replacing earlier rows for this
		// matrixIndex.
		storeResults(solutions,seqNos);
		
		// Distinct column indices across all sets, visited in ascending order.
		Set probeSets=new TreeSet();
		for (int i = 0; i < solnSets.size(); i++) {
			int[] sets=(int[])solnSets.get(i);
			for (int j = 0; j < sets.length; j++) {
				probeSets.add(new Integer(sets[j]));
			}
		}
		
		
		List probeSetOffsets=new ArrayList();
		
		groupPairs=new List[sequences.length];
		for (int i = 0; i < groupPairs.length; i++) {
			groupPairs[i]=new ArrayList();
		}
		
		for(Iterator itr=probeSets.iterator();itr.hasNext();){
			int idx=(Integer)itr.next();
			List probesByOffset=new ArrayList();
			
			for (int i = 0; i < solnSets.size(); i++) {
				int[] sets=(int[])solnSets.get(i);
				for (int j = 0; j < sets.length; j++) {
					// Collects the numbers of the solution sets that contain this column; column 4
					// found in sets 0 and 2 gives [0,2].
					if(idx==sets[j]){
						probesByOffset.add(new Integer(i));
						break;
					}
				}
			}
			 probeSetOffsets.add(probesByOffset);
			//find the probe for this offset
			 StringTokenizer tokens;
				String token1="";
				String token2="";
				// Column indices refer to seqKeys, so the key is split back into sense and
				// antisense.
				String token=(String)seqKeys.get(idx);
				tokens=new StringTokenizer(token,";");
				token1=new String(tokens.nextToken());
				token2=new String(tokens.nextToken());
				
				//add this probe for these groups
				for(int i=0;i<groupPairs.length;){
					PrimerPair pair1=null;
					for(int j=0;j<sequences[i].size();j++){
						pair1=(PrimerPair)sequences[i].get(j);
						String sense=new String(pair1.getSensePrimer().getBases());
						String antisense=new String(pair1.getAntiSensePrimer().getBases());
						// Only the first pair in each group whose cores match the key is tagged.
						if(matchesSenseCore(token1,sense) && matchesAntisenseCore(token2,antisense)){
								
								// A new pair gets probesByOffset itself; each pair newly added for
								// this column shares that one list object.
								if(!groupPairs[i].contains(pair1)){
									pair1.setMinimalSetList(probesByOffset);
									groupPairs[i].add(pair1);
								}else{
									// A pair already added for an earlier column has its set
									// numbers merged into a sorted union, [1] plus [0,2] giving
									// [0,1,2]; a null or empty list is left unchanged.
									List minimalSetList=pair1.getMinimalSetList();
									if(minimalSetList!=null && !minimalSetList.isEmpty()){
										Set tmpSet=new TreeSet(minimalSetList);
										tmpSet.addAll(probesByOffset);
										pair1.setMinimalSetList(new ArrayList(tmpSet));
									}
								}
								
								break;
							
						}
						
					}
					i++;
				}
				
			
			
						
		}
		// getResults returns these AlnSelectionInfo objects in set order.
		results=solutions;
	}
	
}
