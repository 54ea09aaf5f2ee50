/*
 * Chooses TaqMan probes, with their primer pairs, that can be used across several alignments.
 * There are two flows. selectProbes and selectSharedProbes build a 0/1 matrix of which alignment
 * holds which distinct probe sequence, get candidate column sets and minimal sets, renumber probes
 * and primer pairs, and persist one AlnSelectionInfo per set through the DaoProvider DAOs.
 * selectProbesWithProgress and selectSharedProbesWithProgress keep only probes matched in every
 * alignment, optionally narrow their primer index sets, and keep the leading probes. Results are
 * read back through the getters. storeResults keys its deletes and inserts by setNumber, so
 * setSetNumber is called before a selection; otherwise the initial -1 is used.
 */
package com.braderen.msa.probedesign;

import com.braderen.common.msa.MSAConstants;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.MatrixInfo;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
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

public class TaqManSetSelector implements MSAConstants{

    /**
     * Supplies the alternate oligo count, analysis type, design primer option, conserved and
     * ambiguous base counts, and the sequence id list read by the selection methods.
     */
    MSAAnalysisParameters analysisParams; 
    /**
     * Starts true. Any selection path sets it false when its input is empty or nothing survives
     * selection; the progress-based paths never set it back to true.
     */
    private boolean success = true;
    /**
     * Written into each AlnSelectionInfo and SeqGroupInfo and used as the key for the DAO deletes.
     */
    private int setNumber=-1;
    /**
     * One AlnSelectionInfo per candidate probe set, filled by assembleSelection or
     * assembleSharedSelection.
     */
    private List sets;
    /**
     * Per alignment, the TaqMan objects kept by the last selection call.
     */
    private List [] selectedProbes;
    /**
     * Per alignment, the distinct primer pairs referenced by the kept probes, in order of first
     * use; a pair's position plus one is its renumbered primer pair number.
     */
    private List [] primerGroups;
    private int[] probeCounts; 
    private TaqManParameters taqManParams;

    public boolean isSuccess() {
        return success;
    }

    public void setSetNumber(int n) {
        setNumber = n;
    }
    
    public List getSets() {
        return sets;
    }
    
    public List [] getSelectedProbes() {
        return selectedProbes;
    }
    
    public List [] getPrimerGroups() {
        return primerGroups;    
    }
    
    public int[] getProbeCounts() {
        return probeCounts; 
    }
    
    /**
     * Keeps the TaqMan and analysis parameter objects from the search parameters; nothing is
     * computed here.
     */
    public TaqManSetSelector(TaqManSearchParameters taqManSearchParameters) {
        this.taqManParams=taqManSearchParameters.getTaqManParameters();
        analysisParams = taqManSearchParameters.getMSAAnalysisParams(); 
    }
    
    /**
     * Matrix-based selection: builds the alignment-by-probe matrix, asks TaqManSelector for
     * candidate column sets, drops those below 50% distinct-row coverage, computes minimal sets,
     * then assembles, stores and publishes the result. An empty input array, or no candidate left
     * after filtering, leaves success false and writes nothing.
     */
    public void selectProbes(List [] taqManList, List [] primerPairList, int[] seqsList) {
        if(taqManList.length==0 || primerPairList.length ==0) {
            success = false;
            return;
        }
        // The TreeSet removes repeated sequences and sorts them, and that sorted order fixes each
        // probe's column number. Example: alignments holding {"TTGA","ACGT"} and {"ACGT"} give
        // column 0 = "ACGT" and column 1 = "TTGA".
        TreeSet allProbes=new TreeSet();
        for(int i=0; i<taqManList.length; i++) { 
            for(int j=0; j<taqManList[i].size(); j++) {
                allProbes.add(((TaqMan) taqManList[i].get(j)).getBases());
            }
        }
        int nProbes = allProbes.size();
        // Row j is filled from taqManList[j], so seqsList needs at least as many entries as
        // taqManList. For the example above the matrix is [[1,1],[1,0]].
        int[][] probeMatrix = new int[seqsList.length] [nProbes]; 
        ArrayList allProbesNames = new ArrayList(allProbes);
        for(int i=0; i<allProbesNames.size(); i++) {
            for(int j=0; j<taqManList.length; j++) { 
                for(int l=0; l<taqManList[j].size(); l++) {
                    // Matching is case-insensitive, so a probe marks the column whose name equals
                    // its bases in any letter case.
                    if ( ((TaqMan) taqManList[j].get(l)).getBases().equalsIgnoreCase((String) allProbesNames.get(i))) {
                        probeMatrix[j][i] =1; 
                    }
                }
            }
        }
        //getting probe sets and minimal sets
        TaqManSelector selector=new TaqManSelector(probeMatrix);
        selector.setNames(allProbesNames);
        selector.setTaqManLists(taqManList);
        // The count passed is one more than the number of alternate oligos. Each returned element
        // is an int[] of matrix column indices, as filterByCoverage reads them.
        List allProbeSets=selector.selectMultiple(analysisParams.getMSAAlternateOligo()+1);
        allProbeSets=filterByCoverage(allProbeSets, probeMatrix);
        List minimalProbeSets= new ArrayList(); 
        if(allProbeSets.size()>0) { 
            success=true;
            // computeMinimalSets must run before getMinimalSets. Each minimal set is read later as
            // an int[][] at the same index as its candidate set.
            MinimalSetCalculator calc=new MinimalSetCalculator(allProbeSets,probeMatrix, taqManList, primerPairList, allProbesNames, seqsList, 0);
            calc.computeMinimalSets();
            minimalProbeSets=calc.getMinimalSets();
            assembleSelection(taqManList, primerPairList, seqsList, allProbesNames, allProbeSets, minimalProbeSets);
        } else {
            success=false;
        }
    }

    /**
     * For each candidate column set, takes those columns of the matrix and counts rows whose
     * pattern appears for the first time. The count is turned into an integer percentage of all
     * rows, and the set is kept only at 50 or more. Example with 4 rows: patterns
     * "10","10","01","11" give Y,N,Y,Y, so 3*100/4 = 75 and the set is kept. Patterns
     * "10","10","10","01" give 2*100/4 = 50 and the set is still kept. The surviving sets keep
     * their input order.
     */
    private List filterByCoverage(List allProbeSets, int[][] probeMatrix) {
        List newSets=new ArrayList(); 
        for(int i=0; i<allProbeSets.size(); i++) {
            int[] probeColumns=(int[]) allProbeSets.get(i);
            MatrixInfo mInfo=new MatrixInfo(probeMatrix);
            int[][] subMatrix=mInfo.getColumns(probeColumns);
            List statusList=markDuplicateRows(subMatrix);
            int nWithoutDuplicates=0; 
            for(int j=0; j<statusList.size(); j++) {
                String status=(String) statusList.get(j); 
                if(status.equalsIgnoreCase("Y")) {
                    nWithoutDuplicates++; 
                }
            }
            // Integer division truncates, so 3 distinct rows out of 7 give 42 and the set is
            // dropped.
            int pCoverage=nWithoutDuplicates*100/probeMatrix.length; 
            if(pCoverage>=50)
                newSets.add(probeColumns);      
        }
        return newSets;
    }   

    //Select probes covering by atleast one set. Based on the minimal sets, selects probes and fills minProbe table. 
    private void assembleSelection(List [] taqManList, List [] primerPairList, int[] seqsList, List allProbesNames, List allProbeSets, List minimalProbeSets) {
        //get allprobe set 
        Set allSelectedProbes=new TreeSet(); 
        // Union of the column indices used by any candidate set. The TreeSet sorts them ascending,
        // so a probe's position in probelist becomes its new probe number. Example: sets {3,1} and
        // {1,4} give probelist [1,3,4].
        for(int i=0; i<allProbeSets.size(); i++) {
            int[] singleProbeSet=(int[]) allProbeSets.get(i);
            for(int j=0; j<singleProbeSet.length; j++) {
                allSelectedProbes.add(new Integer(singleProbeSet[j]));
            }
        }
        List probelist = new ArrayList(allSelectedProbes);
        //Store probes in the list
        List allSelectedProbeSeqs = new ArrayList(); 
        for(int i=0; i<probelist.size(); i++) {
            allSelectedProbeSeqs.add(allProbesNames.get(((Integer) probelist.get(i)).intValue()));
        }
        
        //Set probe numbers without redundancies. 
        List[] probes=new ArrayList[taqManList.length];
        for(int i=0; i<probes.length; i++) {
            probes[i]=new ArrayList();
        }
        // For each selected sequence i, every alignment holding it contributes its first
        // case-insensitive match, numbered i. That probe's lowest-numbered primer pair is marked
        // checked. Primer index sets are 1-based, hence the minus one.
        for(int i=0; i<allSelectedProbeSeqs.size(); i++) {
            String probeSeq=(String) allSelectedProbeSeqs.get(i);
            for(int j=0; j<taqManList.length; j++) {
                TaqMan taqMan=findProbeByBases(taqManList[j], probeSeq);
                if(taqMan==null) continue; 
                taqMan.setProbeNo(i);
                probes[j].add(taqMan);
                // The cast and first() require a non-empty TreeSet of Integer.
                TreeSet primerNo=(TreeSet) taqMan.getPrimerIndexSet();
                int selPrimNo=(Integer) primerNo.first();
                PrimerPair primerPair2= (PrimerPair) primerPairList[j].get(selPrimNo-1);
                primerPair2.setChecked(1);
            }
        }

        // Besides returning the per-alignment groups, this renumbers the shared PrimerPair objects
        // and rewrites each kept probe's primer index set in place.
        List[] primers=buildPrimerGroups(probes,primerPairList);
        //Changing probe nos
        List allSProbeList=new ArrayList(); 
        // Converts each candidate set from matrix columns to probe numbers. With probelist
        // [1,3,4], set {3,1} becomes {1,0} and {1,4} becomes {0,2}.
        for(int i=0; i<allProbeSets.size(); i++) {
            int[] single=(int[]) allProbeSets.get(i); 
            int[] newSingle=new int[single.length];
            for(int j=0; j<single.length; j++) {
                int index=probelist.indexOf(new Integer(single[j]));
                newSingle[j]=index;
            }
            allSProbeList.add(newSingle);
        }
        List[] setProbes=new ArrayList[seqsList.length];
        for(int j=0; j<setProbes.length; j++) {
            setProbes[j]=new ArrayList();
        }
        // For each alignment, gathers per candidate set the numbers of that alignment's probes
        // whose minimal set list names that set. The list entries must be valid set indices below
        // allSProbeList.size().
        for(int j=0; j<probes.length; j++) {
            List[] absentSets=new ArrayList[allSProbeList.size()];
            for(int k=0; k<absentSets.length; k++) {
                absentSets[k]=new ArrayList();
            }
            for(int k=0; k<probes[j].size(); k++) {
                List absentSetList=((TaqMan) probes[j].get(k)).getMinimalSetList();
                int probeNo=((TaqMan)probes[j].get(k)).getProbeNo();
                for(int l=0; l<absentSetList.size(); l++) {
                    absentSets[((Integer)absentSetList.get(l)).intValue()].add(new Integer(probeNo));
                }
            }
            for(int k=0; k<absentSets.length; k++) {
                setProbes[j].add(absentSets[k]);
            }
        }
        
        List allProbeList=new ArrayList(); 
        List setProbeList=new ArrayList(); 
        List status=null;
        // Builds one AlnSelectionInfo per candidate set, of type 1 with set number i. It carries
        // the minimal-set matrix at the same index and a status list marking each first-seen row.
        // Only set 0 gets selection status 1, so the first set is preselected.
        for(int i=0; i<allSProbeList.size(); i++) {
            AlnSelectionInfo selectionInfo=new AlnSelectionInfo(); 
            selectionInfo.setType(1);
            selectionInfo.setSetNo(i);  
            selectionInfo.setMatrix((int[][])minimalProbeSets.get(i));
            status=markDuplicateRows((int[][])minimalProbeSets.get(i));
            selectionInfo.setStatusList(status);
            selectionInfo.setAlnSeqNo(setNumber);
            selectionInfo.setSelectionStatus(0);
            if(i==0) {
                selectionInfo.setSelectionStatus(1);
            }
            allProbeList.add(selectionInfo);
        }
        // storeResults swallows its own exceptions, so the fields below are published even when
        // persistence fails.
        storeResults(allProbeList, seqsList);
        this.selectedProbes=probes;
        primerGroups=primers;
        sets=allProbeList;
    }

    /**
     * Marks each row "Y" when its pattern has not been seen in an earlier row and "N" otherwise.
     * Example: rows [1,0],[1,0],[0,1] give Y,N,Y. Patterns are digit strings joined without a
     * separator, which keeps rows apart only while every cell is a single digit, as the 0/1
     * matrices here are. An empty matrix gives an empty list.
     */
    private List markDuplicateRows(int[][] matrix2) {
        List statusList=new ArrayList();
        List uniqueRows=new ArrayList(); 
        for(int i=0; i<matrix2.length; i++) {
            StringBuffer rowSB = new StringBuffer();
            for(int j=0; j<matrix2[i].length; j++) {
                rowSB.append(matrix2[i][j]);
            }
            if(uniqueRows.contains(rowSB.toString())) {
                statusList.add("N");
            } else {
                statusList.add("Y");
                uniqueRows.add(rowSB.toString());
            }
        }
        return statusList;  
    }   
    
    /**
     * Replaces the stored results for setNumber. It deletes the type 1 rows from both DAOs,
     * inserts every selection info, then inserts one SeqGroupInfo holding the sequence ids and
     * seqsList. Any exception is printed and dropped. Rows deleted or inserted before the failure
     * stay that way, and success is not changed.
     */
    public void storeResults(List allProbeList, int[] seqsList) {
        //Storing result in DB. 
        try { 
            DaoProvider.getMinProbeDao().delete(setNumber, 1);
            DaoProvider.getPositiveSetSeqInfoDao().delete(setNumber, 1);
            AlnSelectionInfo alnSelectionInfo;
            for(int i=0; i<allProbeList.size(); i++) {
                alnSelectionInfo=(AlnSelectionInfo) allProbeList.get(i);
                DaoProvider.getMinProbeDao().insert(alnSelectionInfo);
            }
            SeqGroupInfo seqGroupInfo = new SeqGroupInfo();
            seqGroupInfo.setMasterSeqNo(setNumber);
            seqGroupInfo.setOligoType(1);
            seqGroupInfo.setSeqIdList(analysisParams.getSeqsInSetAList());
            seqGroupInfo.setSeqNoArr(seqsList);
            DaoProvider.getPositiveSetSeqInfoDao().insert(seqGroupInfo);
        } catch(Exception se) { 
            se.printStackTrace();
        }   
    }   
    
    /**
     * Walks the probes of each alignment in order and resolves each 1-based primer index to the
     * original pair. Pairs not yet in the group are appended and given number = group size. Each
     * probe's index set is replaced by these numbers, and its selected primer becomes the smallest
     * one. Example: probe A {2,4} and probe B {2,7} give pair2→1 and pair4→2, so A becomes {1,2};
     * pair7→3, so B becomes {1,3}. Lookup uses PrimerPair equality via indexOf, and primerPair
     * must have an entry for every index of probe.
     */
    private List [] buildPrimerGroups(List[] probe, List[] primerPair) {
        List[] primerGroups=new ArrayList[primerPair.length];
        for(int i=0; i<probe.length; i++) {
            primerGroups[i]=new ArrayList(); 
            for(int j=0; j<probe[i].size(); j++) {
                int index = -1; 
                TaqMan taqManObj=(TaqMan) probe[i].get(j);
                Set pimerPairs=taqManObj.getPrimerIndexSet();
                TreeSet primerSet=new TreeSet(); 
                for(Iterator it=pimerPairs.iterator(); it.hasNext(); ) {
                    int pairNo=((Integer) it.next()).intValue();
                    PrimerPair origPrimerPair = (PrimerPair) primerPair[i].get(pairNo-1);
                    if((index=primerGroups[i].indexOf(origPrimerPair))<0) {
                        primerGroups[i].add(origPrimerPair);
                        origPrimerPair.setPrimerPairNo(primerGroups[i].size()); 
                        primerSet.add(new Integer(origPrimerPair.getPrimerPairNo()));
                    } else {
                        // An already grouped pair keeps the number assigned when it was first
                        // appended in this loop.
                        primerSet.add(new Integer(origPrimerPair.getPrimerPairNo()));
                    }
                }
                taqManObj.setPrimerIndexSet(primerSet);
                taqManObj.setSelectedPrimerNo((Integer)primerSet.first());
            }
        }
        return primerGroups; 
    }

    //Get probe object by bases
    private TaqMan findProbeByBases(List taqManList2, String probeSeq) {
        TaqMan taqMan=null;
        // Returns the first probe whose bases equal probeSeq ignoring case, or null. Callers treat
        // null as the alignment lacking that sequence.
        for(int i=0; i<taqManList2.size(); i++) {
            TaqMan taqMan1=(TaqMan) taqManList2.get(i);
            if(taqMan1.getBases().equalsIgnoreCase(probeSeq)) {
                taqMan=taqMan1;
                break; 
            }
        }
        return taqMan;  
    }
    
    /*
     Keeps the first probes of each alignment, numbers their primer pairs
     and marks the first probe and its primer pair as checked.
     */
    private List[] selectPrimerPairs(List[] probe, List[] primerPair) {     
        List[] selProbes=new List[probe.length];//To be shown list
        TaqMan taqMan=null;
        PrimerPair primerPairObj=null;
        // Replaces primerGroups with a fresh array. Alignments with no probes are skipped, so
        // their entries stay null.
        primerGroups=new List[probe.length];
        int showProbeCount=analysisParams.getMSAAlternateOligo()+1;
        for(int i=0; i<probe.length; i++) {
            selProbes[i]=new ArrayList(); 
            if(probe[i]==null || probe[i].size()==0) continue;
            // subList is a view, and addAll copies its references into a new list, so at most
            // showProbeCount leading probes are kept. Example: with one alternate oligo, the first
            // 2 probes.
            selProbes[i].addAll(probe[i].subList(0, Math.min(showProbeCount, probe[i].size())));
            //numbering the primer pairs
            numberPrimerPairs(selProbes[i],primerPair[i],i);
            // The first kept probe of each alignment is the one marked checked, together with the
            // primer pair found through its smallest renumbered index.
            taqMan=(TaqMan) selProbes[i].get(0);
            taqMan.setChecked(1);  
            //Get selected primerNo
            int selPrimerPairNo=((Integer)taqMan.getPrimerIndexSet().first()).intValue();    
            int  selPrimerPairNoIdx=selPrimerPairNo-1;
            primerPairObj=(PrimerPair) primerPair[i].get(selPrimerPairNoIdx);   
            taqMan.setSelectedPrimerNo(selPrimerPairNoIdx+1);   
            primerPairObj.setChecked(1);   
        }
        return selProbes;
    }
    
    /**
     * Renumbers the primer pairs used by the given probes. A pair seen first gets number = list
     * size after appending. A repeat gets its 0-based list position plus one, which is the same
     * number. Example: probe A {3,5} gives 3→1 and 5→2; probe B {5,6} gives {2,3}. The distinct
     * pairs go into primerGroups[ctr], which must already be allocated. Unlike buildPrimerGroups,
     * the PrimerPair objects themselves are not renumbered.
     */
    private void numberPrimerPairs(List taqManList, List primerPairList, int ctr) {
        int idx=-1;
        List uniquePrimerPairList=new ArrayList();  
        TaqMan taqManObj=null;
        for(int i=0; i<taqManList.size(); i++) {
            TreeSet newPrimerIdxSet=new TreeSet(); 
            taqManObj=(TaqMan)taqManList.get(i);
            for(Iterator it=taqManObj.getPrimerIndexSet().iterator(); it.hasNext(); ) {
                int pairNo=((Integer) it.next()).intValue();
                int pairNoIdx=pairNo-1;
                if((idx=uniquePrimerPairList.indexOf(primerPairList.get(pairNoIdx)))<0) {
                    uniquePrimerPairList.add(primerPairList.get(pairNoIdx));
                    idx=uniquePrimerPairList.size();
                    newPrimerIdxSet.add(new Integer(idx));
                } else {
                    newPrimerIdxSet.add(new Integer(idx+1));
                }
            }
            taqManObj.setPrimerIndexSet(newPrimerIdxSet);
        }
        primerGroups[ctr]=uniquePrimerPairList; 
    }
    
    /**
     * Grouped selection without a probe matrix; the result is left in selectedProbes and
     * primerGroups, and nothing is stored.
     */
    public void selectProbesWithProgress(List[] probes, List[] primerPair, int[] seqsList, DefaultProgressBarModel progressBarModel) {
        boolean isProbePresent=false;
        // Continues if any alignment has a probe or a primer pair; primerPair must be at least as
        // long as probes.
        for(int i = 0;i<probes.length;i++){
            if(probes[i].size() >0 || primerPair[i].size() >0) {
                isProbePresent=true;
                break;
            }
        }
        if(isProbePresent==false) { 
            success = false;
            return;
        }
        List[] uniquePrimers = new List[probes.length];
        // For analysis types 1 to 4, probes are reduced to groups present in every alignment.
        // After that, list k of every alignment holds one group, and all lists have the same
        // length. Other types use the lists as given.
        if(analysisParams.getSelectedAnalysisType()==1 || analysisParams.getSelectedAnalysisType()==2 || analysisParams.getSelectedAnalysisType()==3 || analysisParams.getSelectedAnalysisType()==4) {
            groupIdenticalProbes(probes,uniquePrimers);
            probes=uniquePrimers;
            int designPrimerOption = analysisParams.getDesignPrimerOption();
            // Unless the design primer option is 1, each group's primer index sets are narrowed to
            // pairs chosen across alignments. This relies on the equal-length lists produced by
            // grouping.
            if(designPrimerOption != 1) {
                resolvePrimerSets(probes,primerPair);
            }
        }
        selectedProbes=selectPrimerPairs(probes,primerPair);
        //Check for empty sets
        isProbePresent=false;
        // Fails when no alignment kept any probe. Otherwise success keeps whatever value it
        // already had.
        for(int i = 0;i<probes.length;i++){
            if(selectedProbes[i].size() >0) {
                isProbePresent=true;
                break;
            }
        }
        if(isProbePresent==false) { 
            success = false;
            return;
        }
    }
    
    /**
     * Like selectProbesWithProgress, but then looks for a lead row of probes, one per alignment,
     * whose primer pairs can be grouped across all alignments. The first such row becomes the
     * selection for every alignment.
     */
    public void selectSharedProbesWithProgress(List[] probes, List[] primerPair, int[] seqsList, DefaultProgressBarModel progressBarModel) {   
        boolean isProbePresent=false;
        for(int i = 0;i<probes.length;i++) { 
            if(probes[i].size() >0 || primerPair[i].size() >0) {
                isProbePresent=true;
                break;
            }
        }
        if(isProbePresent==false) { 
            success = false;
            return;
        }
        List[] uniquePrimers = new List[probes.length];
        if(analysisParams.getSelectedAnalysisType()==1 || analysisParams.getSelectedAnalysisType()==2 || analysisParams.getSelectedAnalysisType()==3 || analysisParams.getSelectedAnalysisType()==4) {
            groupIdenticalProbes(probes,uniquePrimers);
            probes=uniquePrimers;
            int designPrimerOption = analysisParams.getDesignPrimerOption();
            if(designPrimerOption != 1) { 
                resolvePrimerSets(probes,primerPair); 
            }
        }
        selectedProbes=selectPrimerPairs(probes,primerPair);
        List pairProbes=new ArrayList(); 
        List pairIdx=new ArrayList(); 
        List[] selPrimerList=new ArrayList[probes.length];
        List[] rearrangedProbes=new ArrayList[probes.length];//Rearranged probes matrix
        List[] idxMatrix = new ArrayList[probes.length];
        for(int i=0; i<probes.length; i++) { 
            // Copies the list references only; the probe lists themselves are shared with probes.
            rearrangedProbes[i]=probes[i];  
        }
        PrimerPair primerPairObj;
        int primerPairIdx=0;
        int probeIdx=0;
        // Rows are bounded by the length of alignment 0; each row takes the probe at probeIdx from
        // every alignment.
        while(probeIdx<rearrangedProbes[primerPairIdx].size()) { 
            for(int j=0; j<rearrangedProbes.length; j++) {
                TaqMan leadTaqMan=(TaqMan) rearrangedProbes[j].get(probeIdx);
                pairProbes.add(leadTaqMan);
                pairIdx.add(leadTaqMan.getPrimerIndexSet());
                List primerList=new ArrayList();   
                List idxList=new ArrayList();  
                for(Iterator it=leadTaqMan.getPrimerIndexSet().iterator(); it.hasNext(); ) {    
                    // Primer index sets are 1-based, and the 0-based index is kept alongside each
                    // pair for groupIdenticalPrimers.
                    int idx=((Integer)it.next()).intValue()-1;
                    primerPairObj=(PrimerPair) primerPair[j].get(idx);
                    primerList.add(primerPairObj);    
                    idxList.add(new Integer(idx));
                }
                selPrimerList[j]=primerList;  
                idxMatrix[j]=idxList;    
            }
            // Fresh output array for each row, so a failed row leaves nothing behind for the next.
            uniquePrimers=new List[probes.length];    
            groupIdenticalPrimers(idxMatrix,selPrimerList,uniquePrimers);    
            if(uniquePrimers[0].size()<1) {
                // Steps to the next row of probes to try as a lead pair.
                probeIdx++;    
                continue;
            }
            // On success, every alignment gets the same pairProbes list, and primerGroups holds
            // each alignment's grouped primer list.
            for(int j=0; j<probes.length; j++) {
                selectedProbes[j] = pairProbes; 
                primerGroups[j]=uniquePrimers[j]; 
            }
            break;
        } 
        isProbePresent=false;
        for(int i = 0;i<probes.length;i++) { 
            if(selectedProbes[i].size() > 0) { 
                isProbePresent = true; 
                break;
            }
        }
        if(isProbePresent==false) { 
            success = false;
            return;
        }
    }
    /**
     * Takes the row of probes at each position i, one per alignment, finds a primer index set for
     * each through findMinimalPrimerSets, and writes it back. Every alignment needs at least as
     * many probes as alignment 0.
     */
    private void resolvePrimerSets(List[] probes, List[] primerPair) {
        List primerIdxs=new ArrayList();
        List probelist=new ArrayList();
        TaqMan taqManObj = null; 
        for(int i=0; i<probes[0].size(); i++) {
            probelist=new ArrayList();
            primerIdxs=new ArrayList();
            for(int j=0; j<probes.length; j++) {
                taqManObj=(TaqMan) probes[j].get(i);
                primerIdxs.add(taqManObj.getPrimerIndexSet());
                probelist.add(taqManObj);
            }
            List minimalPrimerSets = findMinimalPrimerSets(primerIdxs, primerPair);
            for(int j=0; j<probelist.size(); j++) {
                taqManObj=(TaqMan) probelist.get(j);
                taqManObj.setPrimerIndexSet((TreeSet)minimalPrimerSets.get(j));
            }
        }
    }
    
    /**
     * Turns each alignment's primer index set into "sense;antisense" keys. It then calls
     * CandidateSelector.intersectCandidates repeatedly on the lists still open. Each call returns
     * one flag per open list. A flag of 1 copies that list as the alignment's result and closes
     * it; other lists carry over to the next round. The loop ends only when every alignment is
     * closed, and the keys are then mapped back to 1-based indices.
     */
    private List findMinimalPrimerSets(List primerIdxs, List[] primerPair) {
        ArrayList[] selectedPrimerSets=new ArrayList[primerIdxs.size()];
        //Create active primer set list
        List[] activePrimerList=collectPrimerPairKeys(primerIdxs,primerPair);
        CandidateSelector csel = new CandidateSelector();
        int[] probeSetList;
        boolean[] isChecked=new boolean[primerIdxs.size()];
        for(int i=0; i<primerIdxs.size(); i++) {
            selectedPrimerSets[i]=new ArrayList();  
        }
        ArrayList[] newActivePrimerList = new ArrayList[activePrimerList.length];
        for(int i=0; i<newActivePrimerList.length; i++) {
            newActivePrimerList[i]=new ArrayList(activePrimerList[i]);
        }
        int idx; 
        while(!allChecked(isChecked)) {
            probeSetList=csel.intersectCandidates(newActivePrimerList);
            int remainingProbes=0;
            for(int i=0; i<probeSetList.length; i++) {
                if(probeSetList[i]!=1) { 
                    remainingProbes++;
                }
            }
            ArrayList[] newProbeList=new ArrayList[remainingProbes];
            idx=-1;
            int l=0; 
            // idx counts only unchecked alignments, which keeps it aligned with the compacted
            // newActivePrimerList of the previous round.
            for(int i=0; i<isChecked.length; i++) {
                if(!isChecked[i]) {
                    idx++;
                    if(probeSetList[idx]==1) {
                        selectedPrimerSets[i]=new ArrayList(newActivePrimerList[idx]);
                        isChecked[i]=true;
                    } else {
                        newProbeList[l++]=new ArrayList(newActivePrimerList[idx]);
                    }
                }
            }
            newActivePrimerList=newProbeList;
        }
        List minimalPrimerSets =buildPrimerIndexSets(selectedPrimerSets,primerPair);
        return minimalPrimerSets;
    }
    
    /**
     * Returns an array of lists holding a "sense;antisense" key 
     * for each primer pair of every non-empty primer index set. 
     */
    private List[] collectPrimerPairKeys(List primerIdxs, List[] primerPair) {
        // Empty sets are skipped without advancing count, so entry count follows the non-empty
        // sets in order. Example key: sense "ACGT" and antisense "TTGA" give "ACGT;TTGA".
        int count=0; 
        ArrayList[] activePrimerList=new ArrayList[primerPair.length];
        for(int i=0; i<activePrimerList.length; i++) {
            activePrimerList[i]=new ArrayList();
        }
        String primerKey;
        for(int i=0; i<primerIdxs.size(); i++) {
            TreeSet primerSet=(TreeSet) primerIdxs.get(i);
            if(primerSet.size()==0) continue; 
            for(Iterator it=primerSet.iterator(); it.hasNext(); ) {
                int intIdx=((Integer)it.next()).intValue();
                PrimerPair primerPair2=(PrimerPair) primerPair[i].get(intIdx-1);
                primerKey= new StringBuilder(String.valueOf(primerPair2.getSensePrimer().getBases())).append(";").append(primerPair2.getAntiSensePrimer().getBases()).toString();
                activePrimerList[count].add(primerKey);
            }
            count++;
        }
        return activePrimerList;
    }

    /**
     * True only when every flag is set; an empty array gives true.
     */
    private boolean allChecked(boolean[] isChecked2) {
        for(int i=0; i<isChecked2.length; i++) {
            if(isChecked2[i]==false) 
                return false; 
        }
        return true;    
    }

    /**
     * For each alignment, maps every selected key back to the 1-based position of the first
     * matching pair in that alignment's list. An empty selection yields an empty set, and a key
     * with no match adds -1.
     */
    private List buildPrimerIndexSets(List[] selectedPrimerSets, List[] primerPair) {
        List primerIdxSet=new ArrayList();
        int idx;
        for(int i=0; i<selectedPrimerSets.length; i++) {
            Set treeSet=new TreeSet();
            if(selectedPrimerSets[i].size()==0) {
                primerIdxSet.add(treeSet);
                continue;
            }
            for(int j=0; j<selectedPrimerSets[i].size(); j++) {
                idx=findPrimerIndex(((String)selectedPrimerSets[i].get(j)),i, primerPair);
                treeSet.add(new Integer(idx));
            }
            primerIdxSet.add(treeSet);  
        }
        return primerIdxSet;
    }

    /**
     * Returns the 1-based position of the first pair matched by the key, or -1 when none matches.
     */
    private int findPrimerIndex(String primerKey, int i, List[] primerPair2) {
        for(int j=0; j<primerPair2[i].size(); j++) {
            PrimerPair origPrimerPair = (PrimerPair) primerPair2[i].get(j);
            if(matchesPrimerPair(origPrimerPair,primerKey)) {
                return j+1;
            }
        }
        return -1;
    }

    /**
     * Splits the key at the first ";" and tests containment, not equality. Example: key "CGT;TGA"
     * matches a pair with sense "ACGT" and antisense "TTGA". A key without ";" makes substring
     * throw.
     */
    private boolean matchesPrimerPair(PrimerPair primerPair, String primerKey) {
        int delIdx=primerKey.indexOf(";");
        String firstPrimer=primerKey.substring(0,delIdx);
        String anitFirstPrimer=primerKey.substring(delIdx+1);
        if(primerPair.getSensePrimer().getBases().indexOf(firstPrimer)>-1 &&
                primerPair.getAntiSensePrimer().getBases().indexOf(anitFirstPrimer)>-1)
            return true;
        return false;    
    }

    /**
    * Keeps the probes of the first alignment that have a matching probe in every alignment. 
    * @param probeArray Probeset array
    * @param uniqueProbeList List of unique probes to be returned from the method.
   */
    private void groupIdenticalProbes(List[] probeArray,	List[] uniqueProbeList) {	 
		// garbageProbeList collects lead probes that fail to match in some alignment; it stays
		// local to this method.
		List garbageProbeList=new ArrayList();
		int[] probeIdeneticalIdx=new int[probeArray.length];
		for(int i=0; i<probeArray.length; i++) { 
			uniqueProbeList[i]=new ArrayList();	
			probeIdeneticalIdx[i]=-1;
                }
		TaqMan probeLeadObj=null;
		TaqMan taqManObj = null;
                
		// Each probe of alignment 0 acts as lead in turn. Every alignment, including alignment 0,
		// must hold a matching probe. A null alignment counts as no match.
		for(int i=0; i<probeArray[0].size(); i++) {	
			probeLeadObj=(TaqMan) probeArray[0].get(i);
			boolean result=false;
			for(int alnCtr=0; alnCtr<probeArray.length; alnCtr++) {
				result=false;
				if(probeArray[alnCtr]!=null) {
					//Check for probe with all other alignments. 
					for(int alnProbeCtr=0; alnProbeCtr<probeArray[alnCtr].size(); alnProbeCtr++) {
						taqManObj=(TaqMan) probeArray[alnCtr].get(alnProbeCtr);
						boolean isSameProbeGroup = false;
						// Types 1 and 3 need exactly equal bases, case-sensitive. Other types use
						// the overlap rule in isSameProbeGroup.
						if(analysisParams.getSelectedAnalysisType()==1 || analysisParams.getSelectedAnalysisType()==3){
							//Get identical probes
							if(probeLeadObj.getBases().equals(taqManObj.getBases())){
								isSameProbeGroup=true;
							}
						}else{
							//Get overlapping probes
							isSameProbeGroup=isSameProbeGroup(probeLeadObj,taqManObj);
						}
						if(isSameProbeGroup) {
							result=true;
							// The scan continues after a match, so the last matching probe in an
							// alignment is the one recorded.
							probeIdeneticalIdx[alnCtr] = alnProbeCtr;
						}
					}
				}
				if(!result) {
					break;
				}
			}
			if(result) {
				// Appends one probe per alignment, so all output lists grow together and position
				// k forms one group across alignments. The indices are then reset for the next
				// lead.
				for(int idx = 0; idx < probeIdeneticalIdx.length; idx++) {
					uniqueProbeList[idx].add(probeArray[idx].get(probeIdeneticalIdx[idx]));
					probeIdeneticalIdx[idx] = -1;
				}
			} else {
				garbageProbeList.add(probeLeadObj);
			}
		}
	}
    
    /**
     * Groups identical primer pairs in all the alignmnets
     * @param primerIndexList accessory lis for primer indexes
     * @param primerPairSets Primer pair array
     * @param groupedPrimers Grouped primer pairs list
     */
    private void groupIdenticalPrimers(List[] primerIndexList, List[] primerPairSets, List[] groupedPrimers) {
        // For each lead pair of alignment 0, rebuilds a list for every alignment. A pair joins
        // that list when its sense bases match the lead's at the end and its antisense bases match
        // at the start. The loop stops at the first alignment without a match.
        List alignmentPrimerPairList, garbageProbeList;
        garbageProbeList=new ArrayList();
        int[] primerPairIndentical;
        primerPairIndentical=new int[primerPairSets.length];
        for(int i=0; i<primerPairSets.length; i++) { 
            primerPairIndentical[i]=-1;
        }
        PrimerPair primerPairObj=null, primerPairObjForward = null;
        for(int i=0; i<primerPairSets[0].size(); i++) { 
            primerPairObjForward=(PrimerPair) primerPairSets[0].get(i);
            boolean result=false;  
            int removeIdx;
            for(int alnCtr=0; alnCtr<primerPairSets.length; alnCtr++) {
                result=false;
                removeIdx=0; 
                alignmentPrimerPairList=new ArrayList();    
                for(int primerPairCtr=0; primerPairCtr<primerPairSets[alnCtr].size(); primerPairCtr++) {
                    primerPairObj=(PrimerPair) primerPairSets[alnCtr].get(primerPairCtr);   
               
                    boolean isMatchingForward = false; 
                    String currentForward1 = primerPairObj.getSensePrimer().getBases();
                    String leadForward = primerPairObjForward.getSensePrimer().getBases();
                    String currentReverse1 = primerPairObj.getAntiSensePrimer().getBases();
                    String leadReverse = primerPairObjForward.getAntiSensePrimer().getBases();
                    // Sense primers are compared on their conserved 3' tail and antisense primers
                    // on their conserved head, each allowing at most 10 other mismatches.
                    boolean isSameEnd = isSimilarAtEnd(leadForward, currentForward1);
                    boolean isSameStart = isSimilarAtStart(leadReverse, currentReverse1);   
                    
                    if(isSameEnd && isSameStart){
                        isMatchingForward = true; 
                    }
                    if(isMatchingForward){
                        result=true;
                        // Matching pairs are inserted at their original 0-based index from
                        // primerIndexList. Non-matching pairs insert a null at the front.
                        alignmentPrimerPairList.add(((Integer)primerIndexList[alnCtr].get(primerPairCtr)).intValue(),primerPairObj);
                        primerPairIndentical[alnCtr] = primerPairCtr;
                    }else{
                        alignmentPrimerPairList.add(removeIdx,null);
                    }
                }
                // This entry is replaced for every lead pair that reaches this alignment. After
                // the loop it holds the list built for the last such lead.
                groupedPrimers[alnCtr]=alignmentPrimerPairList; 
                if(!result) {
                    break;
                }
            }
            if(result) { //Primer set is just selected
                for(int idx = 0; idx < primerPairIndentical.length; idx++) {
                    primerPairObj = (PrimerPair) primerPairSets[idx].get(primerPairIndentical[idx]);
                    primerPairIndentical[idx] = -1;
                }
            } else {
                garbageProbeList.add(primerPairObjForward);
            }
        }
    }
    
    /**
    * Given two taqman probes, returns a boolean variable 
    * indicating whether the specified two probes are from same
    * group or not. The grouping method is dependent on the 
    * probe type.
    * @param leadProbeObj Leading probe object
    * @param currentProbeObj Current probe object
    * @return True if both the probes are from same groups.
    */
    private boolean isSameProbeGroup(TaqMan leadProbeObj, TaqMan currentProbeObj) {
        boolean isSameProbeGroup=false;
        String probeSeq;
        // The ambiguous base count sets how many bases at the free end of each probe are left out
        // of the comparison.
        int ambigousBases = analysisParams.getAmbigousBasesAllowed(); //Ambigous bases on each end which can be matched
        // Probes of different type never group. Probes with the same bases ignoring case always
        // do.
        if(leadProbeObj.getType()==currentProbeObj.getType()) {
            if(leadProbeObj.getBases().equalsIgnoreCase(currentProbeObj.getBases())) {
                isSameProbeGroup = true;
            } else {
                if(leadProbeObj.getType()==1) {
                    probeSeq=leadProbeObj.getBases();
                    // For type 1, the first 5 bases must be equal, and so must the bases before
                    // the last ambiguousBases+1. Example: length 10 with 2 ambiguous bases
                    // compares the first 7 of each, so both strings need the same length to pass.
                    // Bases shorter than 5 make substring throw.
                    if(probeSeq.substring(0,5).equals(currentProbeObj.getBases().substring(0,5))) {
                        int rightOffset=probeSeq.length()-ambigousBases-1;  
                        if(probeSeq.substring(0,rightOffset).equals(currentProbeObj.getBases().substring(0,currentProbeObj.getBases().length()-ambigousBases-1))) {
                            isSameProbeGroup = true;
                        }
                    }
                } else if(leadProbeObj.getType()==0) {
                    probeSeq=leadProbeObj.getBases();
                    // For type 0, the last 5 bases must be equal, and so must the span from
                    // ambiguousBases up to but excluding the final base. Example: length 10 with 2
                    // ambiguous bases compares characters 2 to 8.
                    if(probeSeq.substring(probeSeq.length()-5).equals(currentProbeObj.getBases().substring(currentProbeObj.getBases().length()-5))) {
                        if(probeSeq.substring(ambigousBases,probeSeq.length()-1).equals(currentProbeObj.getBases().substring(ambigousBases,currentProbeObj.getBases().length()-1))) {
                            isSameProbeGroup = true;
                        }
                    }
                }
            }
        }
        return isSameProbeGroup;
    }
    
    
    /**
    * Checks if the end of current seuquence is similar to 
    * stored sequence. Notion of similarity is the last conserved bases 
    * need to match and the remaining bases may have at most 10 mismatches
    * @param strSeq1 Stored sequence
    * @param strSeq2 Current sequence 
    * @return True if the last conserved bases match and the rest 
    * of the sequences has at most 10 mismatches
    */
    private boolean isSimilarAtEnd(String strSeq1, String strSeq2)	{
		boolean canMatch=false;
		int max_mismatches=10;
		int mismatches=0;
		int mismatchPos=0;
		// Different lengths never match. For equal lengths, the last conservedBases characters
		// must be identical, and the earlier characters may differ in at most 10 positions.
		// Example: length 20 with 5 conserved compares the first 15, and an 11th mismatch returns
		// false.
		if(strSeq1.length()==strSeq2.length()) {
			if(strSeq1.equals(strSeq2)) {
				canMatch=true;
			}else{
				if(strSeq1.substring(strSeq1.length()-analysisParams.getConservedBases()).equals(strSeq2.substring(strSeq2.length()-analysisParams.getConservedBases()))) {
					for(int ctr=0;ctr<strSeq1.length()-analysisParams.getConservedBases();ctr++) { 
						if(strSeq1.charAt(ctr)!=strSeq2.charAt(ctr)){
							mismatches++;
						}
						if(mismatches>max_mismatches) {
							return canMatch;	
						}
					}
					canMatch=true;
				}
			}
		}
		return canMatch;	
	}
    
    /**
    * Chekcs if the the start of two sequences is identical 
    * The first conserved bases have to match. 
    * The method allows at most 10 mismatches in the remaining bases
    * @param currentSeq1 Seq1 to be matched
    * @param currentSeq2 Seq2 to be matched with seq1
    * @return True if two sequences can be matched at the 
    * start of string
    */
    public boolean isSimilarAtStart(String currentSeq1, String currentSeq2) {
        boolean canMatch=false;
        int max_mismatches=10;
        int mismatches=0;
        int mismatchPos=0;
        // Mirror of isSimilarAtEnd. The first conservedBases characters must be identical, and the
        // rest may differ in at most 10 positions; strings of different length never match.
        if(currentSeq1.length()==currentSeq2.length()) {
            if(currentSeq1.equals(currentSeq2)) {
                canMatch=true;
            } else {
                if(currentSeq1.substring(0,analysisParams.getConservedBases()).equals(currentSeq2.substring(0,analysisParams.getConservedBases()))) {
                    for(int ctr=analysisParams.getConservedBases();ctr<currentSeq1.length();ctr++) { 
                        if(currentSeq1.charAt(ctr)!=currentSeq2.charAt(ctr)) {
                            mismatches++;
                        }
                        if(mismatches>max_mismatches) {
                            return canMatch;    
                        }
                    }
                    canMatch=true;
                }
            }
        }
        return canMatch;    
    }

    /**
     * Logs each primer pair of the given probes whose amplicon does not strictly contain the probe
     * start. For type 0 the probe start is startPos; otherwise it is startPos minus the probe
     * length. The amplicon runs from the sense start to the antisense startPos minus its length.
     * Example: sense 100, type 1 probe at 180 of length 20 gives 160, antisense at 250 of length
     * 20 gives 230, and 100 < 160 < 230 prints nothing.
     */
    private void debugCheckPositions(List probe, List primerPair, int ctr) {
        
        for(int i=0; i<probe.size(); i++) {
            TaqMan taqMan=(TaqMan) probe.get(i); 
            int probeStartPos=0;
            if(taqMan.getType()==0) {
                probeStartPos=taqMan.getstartPos();
            } else {
                probeStartPos=taqMan.getstartPos()-taqMan.getBases().length();
            }
            for(Iterator it=taqMan.getPrimerIndexSet().iterator(); it.hasNext(); ) {
                int idx=((Integer)it.next()).intValue();
                PrimerPair newPrimerPair=(PrimerPair) primerPair.get(idx-1);
                int senseStartPos=newPrimerPair.getSensePrimer().getstartPos();
                int antisenseEndpos=newPrimerPair.getAntiSensePrimer().getstartPos()-newPrimerPair.getAntiSensePrimer().getBases().length();
                boolean res=false;
                if(senseStartPos<probeStartPos && probeStartPos<antisenseEndpos) {
                    res=true; 
                }
                if(!res) {
                    Debug.println("Set "+senseStartPos+"\t"+probeStartPos+"\t"+antisenseEndpos+"\t"+res);
                }
            }
        }   
    }
    
    /**
     * Same position test as debugCheckPositions for one probe and pair, but the line is printed
     * whether or not the probe falls inside.
     */
    private void debugPrintPositions(TaqMan taqMan, PrimerPair primerPair) {
        int probeStartPos=0;
        if(taqMan.getType()==0) {
            probeStartPos=taqMan.getstartPos();
        } else {
            probeStartPos = taqMan.getstartPos() - taqMan.getBases().length();
        }   
        PrimerPair newPrimerPair=primerPair;
        int senseStartPos=newPrimerPair.getSensePrimer().getstartPos();
        int antisenseEndpos=newPrimerPair.getAntiSensePrimer().getstartPos()-newPrimerPair.getAntiSensePrimer().getBases().length();
        boolean res=false;
        if(senseStartPos<probeStartPos && probeStartPos<antisenseEndpos) {
            res=true; 
        }
        Debug.println("Set "+senseStartPos+"\t"+probeStartPos+"\t"+antisenseEndpos+"\t"+res);
    }
    
    
    //Select probes covering by atleast one set. Based on the minimal sets, selects probes and fills minProbe table. 
    public void selectSharedProbes(List [] taqManList, List [] primerPairList, int[] seqsList) {
        // Shared-probe variant of selectProbes. It runs two selector passes, keeps every
        // candidate, and marks rows by whether any probe is present instead of by distinct
        // pattern.
        if(taqManList.length==0 || primerPairList.length ==0) {
                success = false;
                return;
        }
       TreeSet allProbes=new TreeSet();
       for(int i=0; i<taqManList.length; i++) { 
           for(int j=0; j<taqManList[i].size(); j++) {
               allProbes.add(((TaqMan) taqManList[i].get(j)).getBases());
           }
       }
       int nProbes = allProbes.size();
       int[][] probeMatrix = new int[seqsList.length] [nProbes]; 
       ArrayList allProbesNames = new ArrayList(allProbes);
       for(int i=0; i<allProbesNames.size(); i++) {
          for(int j=0; j<taqManList.length; j++) { 
              for(int l=0; l<taqManList[j].size(); l++) {
                  if(    ((TaqMan) taqManList[j].get(l)).getBases().equalsIgnoreCase((String) allProbesNames.get(i))) {
                      probeMatrix[j][i] =1; 
                  }
              }
          }
       }
       //getting probe sets and minimal sets
       ProbeSelector2 pSelector1=new ProbeSelector2();
       // The first pass uses the opposite of the avoid-shared-probes flag and the second uses the
       // flag as set. Both results are concatenated, so the candidate list covers both settings
       // and may repeat a set.
       List allProbeSets=pSelector1.selectProbes(probeMatrix,analysisParams.getMSAAlternateOligo()+1, !analysisParams.isAvoidSharedProbes());
       List preferredProbeSets=null;
       preferredProbeSets=new ProbeSelector2().selectProbes(probeMatrix,analysisParams.getMSAAlternateOligo()+1, analysisParams.isAvoidSharedProbes());
       allProbeSets.addAll(preferredProbeSets); 

       // Unlike selectProbes, no coverage threshold removes candidates here.
       allProbeSets = keepAllCandidates(allProbeSets, probeMatrix); 
      List minimalProbeSets= new ArrayList(); 
      if(allProbeSets.size()>0) { 
           success=true;
           MinimalSetCalculator calc=new MinimalSetCalculator(allProbeSets,probeMatrix, taqManList, primerPairList, allProbesNames, seqsList, 0);
           calc.computeMinimalSets();
           minimalProbeSets=calc.getMinimalSets();
           assembleSharedSelection(taqManList, primerPairList, seqsList, allProbesNames, allProbeSets, minimalProbeSets);
      } else {
          success=false;
      }
   }	
   
   /**
    * Returns the first probe whose bases exactly equal, case-sensitive, the sequence at idx in
    * probeSeqList, or null. This differs from the case-insensitive findProbeByBases.
    */
   protected TaqMan findProbeByBasesAt(List taqManListNef, List probeSeqList, int idx) {
       String probeSequence = (String) probeSeqList.get(idx);
       for(int i=0; i<taqManListNef.size(); i++) {
           TaqMan taqMan1=(TaqMan) taqManListNef.get(i);
           if(taqMan1.getBases().equals(probeSequence)) {
               return taqMan1;
           }
       }
       return null;
   }
   
   /**
    * Keeps all candidate probe sets in case of shared taq-man.
    */
   private List keepAllCandidates(List allProbeSets, int[][] probeMatrix2) {
           List newSets=new ArrayList(); 
           // Returns a new list holding the same int[] candidates in input order.
           for(int i=0; i<allProbeSets.size(); i++) {
                   int[] probeColumns=(int[]) allProbeSets.get(i);
                   MatrixInfo mInfo=new MatrixInfo(probeMatrix2);
                   int[][] subMatrix=mInfo.getColumns(probeColumns);
                   List statusList=markDuplicateRows(subMatrix);
                   int nWithoutDuplicates=0; 
                   for(int j=0; j<statusList.size(); j++) {
                           String status=(String) statusList.get(j); 
                           if(status.equalsIgnoreCase("Y")) {
                                   nWithoutDuplicates++; 
                           }
                   }
                   //The 50% coverage filter is not applied for shared taq-man candidates
                   newSets.add(probeColumns);      
           }
           return newSets;
   }    
   
   /**
    * Same assembly as assembleSelection: union of columns, probe numbering, primer group
    * renumbering, and one AlnSelectionInfo per set stored and published. It differs only in how
    * row status is marked.
    */
   private void assembleSharedSelection(List[] taqManList, List[] primerPairList, int[] seqsList, List allProbesNames, List allProbeSets, List minimalProbeSets) {
       //get allprobe set 
       Set allSelectedProbes=new TreeSet(); 
       for(int i=0; i<allProbeSets.size(); i++) {
           int[] singleProbeSet=(int[]) allProbeSets.get(i);
           for(int j=0; j<singleProbeSet.length; j++) {
               allSelectedProbes.add(new Integer(singleProbeSet[j]));
           }
       }
       List probelist = new ArrayList(allSelectedProbes);
       //Store probes in the list
       List allSelectedProbeSeqs = new ArrayList(); 
       for(int i=0; i<probelist.size(); i++) {
           allSelectedProbeSeqs.add(allProbesNames.get(((Integer) probelist.get(i)).intValue()));
       }
       
       //Set probe numbers without redundancies. 
       List[] probes=new ArrayList[taqManList.length];
       for(int i=0; i<probes.length; i++) {
           probes[i]=new ArrayList();
       }
       for(int i=0; i<allSelectedProbeSeqs.size(); i++) {
           String probeSeq=(String) allSelectedProbeSeqs.get(i);
           for(int j=0; j<taqManList.length; j++) {
               TaqMan taqMan=findProbeByBases(taqManList[j], probeSeq);
               if(taqMan==null) continue; 
               taqMan.setProbeNo(i);
               probes[j].add(taqMan);
               TreeSet primerNo=(TreeSet) taqMan.getPrimerIndexSet();
               int selPrimNo=(Integer) primerNo.first();
               PrimerPair primerPair2=(PrimerPair) primerPairList[j].get(selPrimNo-1);
               primerPair2.setChecked(1);
           }
       }

       List[] primers=buildPrimerGroups(probes,primerPairList);
       //Changing probe nos
       List allSProbeList=new ArrayList(); 
       for(int i=0; i<allProbeSets.size(); i++) {
           int[] single=(int[]) allProbeSets.get(i); 
           int[] newSingle=new int[single.length];
           for(int j=0; j<single.length; j++) {
               int index=probelist.indexOf(new Integer(single[j]));
               newSingle[j]=index;
           }
           allSProbeList.add(newSingle);
       }
       List[] setProbes=new ArrayList[seqsList.length];
       for(int j=0; j<setProbes.length; j++) {
           setProbes[j]=new ArrayList();
       }
       for(int j=0; j<probes.length; j++) {
           List[] absentSets=new ArrayList[allSProbeList.size()];
           for(int k=0; k<absentSets.length; k++) {
               absentSets[k]=new ArrayList();
           }
           for(int k=0; k<probes[j].size(); k++) {
               List absentSetList=((TaqMan) probes[j].get(k)).getMinimalSetList();
               int probeNo=((TaqMan)probes[j].get(k)).getProbeNo();
               for(int l=0; l<absentSetList.size(); l++) {
                   absentSets[((Integer)absentSetList.get(l)).intValue()].add(new Integer(probeNo));
               }
           }
           for(int k=0; k<absentSets.length; k++) {
               setProbes[j].add(absentSets[k]);
           }
       }
       
       List allProbeList=new ArrayList(); 
       List setProbeList=new ArrayList(); 
       List status=null;
       for(int i=0; i<allSProbeList.size(); i++) {
               AlnSelectionInfo selectionInfo=new AlnSelectionInfo(); 
               selectionInfo.setType(1);
               selectionInfo.setSetNo(i);  
               selectionInfo.setMatrix((int[][])minimalProbeSets.get(i));
               // Rows are marked by whether any probe is present, so two alignments with identical
               // rows are both marked "Y".
               status=markNonEmptyRows((int[][])minimalProbeSets.get(i));
               selectionInfo.setStatusList(status);
               selectionInfo.setAlnSeqNo(setNumber);
               selectionInfo.setSelectionStatus(0);
               if(i==0) {
                       selectionInfo.setSelectionStatus(1);
               }
               allProbeList.add(selectionInfo);
       }
       storeResults(allProbeList, seqsList);
       this.selectedProbes=probes;
       primerGroups=primers;
       sets=allProbeList;
       
   }
   
   /**
    * Marks a row "Y" when it contains a 1 and "N" when it is all zeros or empty. Example: rows
    * [0,0],[0,1],[0,1] give N,Y,Y.
    */
   private List markNonEmptyRows(int[][] matrix2) {
           List statusList=new ArrayList();
           List uniqueRows=new ArrayList(); 
           for(int i=0; i<matrix2.length; i++) {
                   StringBuffer rowSB = new StringBuffer();
                   for(int j=0; j<matrix2[i].length; j++) {
                           rowSB.append(matrix2[i][j]);
                   }
                   String rowStr=rowSB.toString();
                   if(rowStr.indexOf("1")==-1) {
                           statusList.add("N");
                   }else{
                           statusList.add("Y");
                           uniqueRows.add(rowSB.toString());
                   }
           }
           return statusList;  
   }    
}
