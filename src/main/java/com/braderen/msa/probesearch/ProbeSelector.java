/*
 * Chooses probes, and when primer design is on their primer pairs, for several sequence sets and
 * records the choice. selectProbes and analyzeWithSharedProbes build a 0/1 matrix of sets against
 * distinct probe bases and pass it to an external solver. MinimalSetCalculator2 then derives one
 * cover matrix per solution, and the chosen probes and primers are compacted, renumbered and
 * stored as AlnSelectionInfo rows through the DAOs. analyze instead keeps the probes common to all
 * sets and trims each list to the allowed alternates. The getters return what the last call left
 * in the shared fields, and setAnalysisNo must come before any call that stores, since stored rows
 * are keyed by that number.
 */
package com.braderen.msa.probesearch;

import com.braderen.common.msa.MSAConstants;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.MSAProbeSearchParameters;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.MatrixInfo;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.popup.CandidateSelector;
import com.braderen.msa.popup.MinimalSetCalculator2;
import com.braderen.msa.probe.PrimerPairSelector;
import com.braderen.msa.probe.ProbeSelector2;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ProbeSelector implements MSAConstants {
	/**
	 * Starts true; set false on empty input or when no solution survives, while analyze can leave
	 * it unchanged.
	 */
	private boolean valid = true;
	/**
	 * Stays -1 until setAnalysisNo is called; storeResults deletes and inserts under this number
	 * and each AlnSelectionInfo carries it.
	 */
	private int analysisNo = -1;

	MSAAnalysisParameters analysisParams;
	/**
	 * One primer list per set: after buildResults either the input lists or the renumbered ones,
	 * after analyze the reduced lists built by renumberPrimers, with null entries for skipped
	 * sets.
	 */
	private List[] primerLists;;
	/**
	 * One list of chosen Probe objects per set, in the same set order as the input arrays.
	 */
	private List[] probeLists;
	private ProbeParameters probeParams;
	/**
	 * AlnSelectionInfo objects, one per solution, with the first one marked as selected.
	 */
	private List probeSets;

	private int[] setIndexes;

	public boolean isValid() {
		return valid;
	}

	public void setAnalysisNo(int analysisNo) {
		this.analysisNo = analysisNo;
	}

	public List getProbeSets() {
		return probeSets;
	}

	public List[] getProbeLists() {
		return probeLists;
	}

	public List[] getPrimerLists() {
		return primerLists;
	}

	public int[] getSetIndexes() {
		return setIndexes;
	}

	/**
	 * Only the current probe parameter and the analysis parameters are kept; the analysis
	 * parameters drive the alternate count, primer design, analysis type and ambiguous base count
	 * used below.
	 */
	public ProbeSelector(MSAProbeSearchParameters params) {
		probeParams = params.getProbeParamFactory().getCurrParameter();
		analysisParams = params.getMSAAnalysisParams();
	}

	public void selectProbes(final List[] allProbes, final List[] allPrimers,
			int[] setNoArr) {

		// Only prints; it runs before the empty check, so it also runs when no probes are given.
		printColumnInfo(allPrimers, setNoArr);

		if (allProbes.length == 0) {
			valid = false;
			return;
		}

		// The sorted order of this set fixes the column index of every distinct probe sequence
		// used by the solver, the filters and buildResults.
		TreeSet distinceProbeSet = new TreeSet();
		for (int i = 0; i < allProbes.length; i++) {

			for (int j = 0; j < allProbes[i].size(); j++) {
				distinceProbeSet.add(((Probe) allProbes[i].get(j)).getBases());
			}

		}

		int n = distinceProbeSet.size();

		// rows: sets, columns: distinct probe sequences
		int[][] incidenteMatrix = new int[setNoArr.length][n];
		ArrayList distinctNameArr = new ArrayList(distinceProbeSet);

		// Cell [j][i] becomes 1 when any probe of set j has the bases of column i, ignoring case;
		// rows follow the order of allProbes, so allProbes must not be longer than setNoArr.
		for (int i = 0; i < distinctNameArr.size(); i++) {

			for (int j = 0; j < allProbes.length; j++) {

				for (int k = 0; k < allProbes[j].size(); k++) {

					if (((Probe) allProbes[j].get(k)).getBases()
							.equalsIgnoreCase((String) distinctNameArr.get(i))) {

						incidenteMatrix[j][i] = 1;
					}

				}

			}

		}

		com.braderen.msa.probe.ProbeSelector selector = new com.braderen.msa.probe.ProbeSelector(
				incidenteMatrix);
		selector.setNames(distinctNameArr);
		selector.setProbeLists(allProbes);

		// Asks for the allowed alternates plus one solutions; each solution is an int[] of column
		// indexes into distinctNameArr.
		List solutionList = selector
				.collectSolutions(analysisParams.getMSAAlternateOligo() + 1);

		solutionList = keepWidelyCoveringSets(solutionList, incidenteMatrix);

		List combinedCoverSets = new ArrayList();

		if (solutionList.size() > 0) {
			valid = true;
			MinimalSetCalculator2 calculator2 = new MinimalSetCalculator2(
					solutionList, incidenteMatrix, allProbes, allPrimers,
					distinctNameArr, setNoArr, 2, analysisParams
							.isDesignPrimer());
			calculator2.setStrategy(analysisParams.getDesignPrimerOption());
			calculator2.computeMinimalSets();
			// The result holds one int[][] cover matrix per solution, read by solution index in
			// buildResults.
			combinedCoverSets = calculator2.getResult();
			buildResults(allProbes, allPrimers, setNoArr, distinctNameArr,
					solutionList, combinedCoverSets);

		}else{
			valid=false;
		}

	}

	// Keeps the solutions whose columns give a distinct row pattern for at
	// least half of the sets.
	private List keepWidelyCoveringSets(List solutionList, int[][] matrix) {

		// A solution is kept when its columns tell enough sets apart; with 4 sets and 2 distinct
		// row patterns the share is 50 and the solution stays.
		List filteredSets = new ArrayList();
		for (int j = 0; j < solutionList.size(); j++) {

			int[] rowArray = (int[]) solutionList.get(j);
			MatrixInfo m = new MatrixInfo(matrix);
			int[][] tempMatrx = m.getColumns(rowArray);
			List includeStatusList = markUniqueRows(tempMatrx);

			int includeCount = 0;
			for (int i = 0; i < includeStatusList.size(); i++) {
				if (((String) includeStatusList.get(i)).equalsIgnoreCase("Y")) {
					includeCount++;
				}
			}

			// Integer division rounds down, so 3 distinct patterns among 7 sets give 42 and the
			// solution is dropped.
			int percent = (includeCount * 100) / (matrix.length);
			if (percent >= 50) {
				filteredSets.add(rowArray);
			}

		}
		return filteredSets;
	}

	private void buildResults(List[] allProbes, final List[] allPrimers,
			int[] setNoArr, List distinctNameArr, List solutionList,
			List combinedCoverSets) {

		// Collects every column used by any solution; the TreeSet removes repeats and sorts the
		// indexes.
		Set probeTreeSet = new TreeSet();
		for (int i = 0; i < solutionList.size(); i++) {

			int[] rowArray = (int[]) solutionList.get(i);
			for (int j = 0; j < rowArray.length; j++) {
				probeTreeSet.add(new Integer(rowArray[j]));
			}
		}

		// Position in this ascending list becomes the compact probe number, and finalProbeList
		// holds the matching bases in that order.
		List probeIndexList = new ArrayList(probeTreeSet);
		List finalProbeList = new ArrayList();
		for (int i = 0; i < probeIndexList.size(); i++) {
			int index = ((Integer) probeIndexList.get(i)).intValue();
			finalProbeList.add(distinctNameArr.get(index));
		}

		ArrayList[] finalProbeArr = new ArrayList[allProbes.length];

		for (int k = 0; k < finalProbeArr.length; k++) {
			finalProbeArr[k] = new ArrayList();
		}

		for (int i = 0; i < finalProbeList.size(); i++) {
			String s = (String) finalProbeList.get(i);

			for (int j = 0; j < allProbes.length; j++) {

				// Takes the first probe of each set whose bases match, ignoring case, and numbers
				// it by its position in finalProbeList.
				Probe tempProbe = findProbeByBases(allProbes[j], s);
				if (tempProbe != null) {
					tempProbe.setProbeNo(i);
					finalProbeArr[j].add(tempProbe);
					if (analysisParams.isDesignPrimer()) {
						// Here the first primer index is a 0-based position in allPrimers[j]; its
						// pair is marked checked before the lists are renumbered.
						int primerIndex = ((Integer) tempProbe
								.getPrimerIndexSet().first()).intValue();
						PrimerPair tempPair = (PrimerPair) allPrimers[j]
								.get(primerIndex);
						tempPair.setChecked(1);
					}
				}
			}

		}

		List[] newPrimers = allPrimers;
		if (analysisParams.isDesignPrimer()) {
			// Replaces each set's primer list with only the pairs the kept probes use, renumbered
			// from 1.
			newPrimers = renumberPrimerPairs(finalProbeArr, allPrimers);
		}

		List finalSolutionList = new ArrayList();
		// Rewrites each solution with compact numbers: solutions {3,7} and {7,9} give
		// probeIndexList [3,7,9] and become {0,1} and {1,2}.
		for (int i = 0; i < solutionList.size(); i++) {
			int[] rowArray = (int[]) solutionList.get(i);
			int[] finalRowArray = new int[rowArray.length];
			for (int j = 0; j < rowArray.length; j++) {
				finalRowArray[j] = probeIndexList.indexOf(new Integer(
						rowArray[j]));
			}
			finalSolutionList.add(finalRowArray);
		}

		ArrayList[] coverSetArr = new ArrayList[setNoArr.length];

		for (int i = 0; i < setNoArr.length; i++) {
			coverSetArr[i] = new ArrayList();
		}

		// Groups, for each set, the probe numbers by solution index taken from each probe's
		// minimal set list; those indexes must be below the number of solutions.
		for (int i = 0; i < finalProbeArr.length; i++) {

			ArrayList temp[] = new ArrayList[finalSolutionList.size()];

			for (int j = 0; j < temp.length; j++) {
				temp[j] = new ArrayList();
			}

			for (int j = 0; j < finalProbeArr[i].size(); j++) {
				List probeCovSetList = ((Probe) finalProbeArr[i].get(j))
						.getMinimalSetList();
				int probeNo = ((Probe) finalProbeArr[i].get(j)).getProbeNo();

				for (int k = 0; k < probeCovSetList.size(); k++) {
					temp[((Integer) probeCovSetList.get(k)).intValue()]
							.add(new Integer(probeNo));
				}

			}
			for (int j = 0; j < temp.length; j++) {
				coverSetArr[i].add(temp[j]);
			}

		}

		new ArrayList();
		List selectedInfoList = new ArrayList();
		// Needs combinedCoverSets to hold at least as many matrices as there are solutions; each
		// matrix also gives the Y/N row status.
		for (int i = 0; i < finalSolutionList.size(); i++) {
			AlnSelectionInfo info = new AlnSelectionInfo();
			info.setType(2);
			info.setSetNo(i);
			info.setMatrix((int[][]) combinedCoverSets.get(i));
			info.setStatusList(markUniqueRows((int[][]) combinedCoverSets
					.get(i)));
			info.setAlnSeqNo(analysisNo);
			info.setSelectionStatus(0);
			// Only the first solution is marked selected; every other one gets status 0.
			if (i == 0) {
				info.setSelectionStatus(1);
			}
			selectedInfoList.add(info);
		}

		// Results are stored before the fields are replaced, so the getters show the new lists
		// even when storing fails.
		storeResults(selectedInfoList, setNoArr);
		probeLists = finalProbeArr;
		primerLists = newPrimers;
		probeSets = selectedInfoList;

	}

	// Marks each row "Y" the first time its pattern occurs and "N" for repeats.
	private List markUniqueRows(int[][] matrix) {

		// Each row is turned into a string of its digits, so rows [1,0], [0,1], [1,0] give Y, Y,
		// N.
		List uniqueRowList = new ArrayList();
		List includeStatusList = new ArrayList();

		for (int i = 0; i < matrix.length; i++) {

			StringBuffer buff = new StringBuffer();

			for (int j = 0; j < matrix[i].length; j++) {
				buff.append(matrix[i][j]);
			}
			if (uniqueRowList.contains(buff.toString())) {
				includeStatusList.add("N");
			} else {
				includeStatusList.add("Y");
				uniqueRowList.add(buff.toString());
			}

		}

		return includeStatusList;
	}

	/**
	 * Replaces the type 2 rows stored for analysisNo with the given selections and one positive
	 * set group.
	 */
	public void storeResults(List selectedInfoList, int[] setIndexArr) {

		try {

			// Earlier results of the same analysis and type are removed first, so repeated runs do
			// not pile up rows.
			DaoProvider.getMinProbeDao().delete(analysisNo, 2);
			DaoProvider.getPositiveSetSeqInfoDao().delete(analysisNo, 2);

			for (int i = 0; i < selectedInfoList.size(); i++) {
				DaoProvider.getMinProbeDao()
						.insert((AlnSelectionInfo) selectedInfoList.get(i));
			}

			// The positive group records the sequence ids of set A from the parameters together
			// with the given set numbers.
			SeqGroupInfo posSeqGroup = new SeqGroupInfo();
			posSeqGroup.setMasterSeqNo(analysisNo);
			posSeqGroup.setOligoType(2);
			posSeqGroup.setSeqIdList(analysisParams
					.getSeqsInSetAList());
			posSeqGroup.setSeqNoArr(setIndexArr);
			DaoProvider.getPositiveSetSeqInfoDao().insert(posSeqGroup);

		} catch (Exception ex) {
			// A failure is printed and not rethrown, so any inserts after it are skipped and the
			// caller is not told.
			ex.printStackTrace();
		}

	}

	/**
	 * For each set, lists the primer pairs used by the kept probes in first-use order and rewrites
	 * each probe's index set with their 1-based numbers.
	 */
	private List[] renumberPrimerPairs(List[] finalProbeArr,
			List[] allPrimers) {

		List[] newPrimerArr = new ArrayList[allPrimers.length];
		for (int i = 0; i < finalProbeArr.length; i++) {
			newPrimerArr[i] = new ArrayList();
			for (int j = 0; j < finalProbeArr[i].size(); j++) {
				Probe tempProbe = (Probe) finalProbeArr[i].get(j);
				Set primerIndexSet = tempProbe.getPrimerIndexSet();

				TreeSet newPrimerIndexSet = new TreeSet();

				Iterator iter = primerIndexSet.iterator();
				while (iter.hasNext()) {
					int index = ((Integer) iter.next()).intValue();
					PrimerPair primerPair = (PrimerPair) allPrimers[i]
							.get(index);

					// Lookup uses PrimerPair equality; a pair already listed keeps the number it
					// got when first added.
					if (newPrimerArr[i].indexOf(primerPair) < 0) {
						newPrimerArr[i].add(primerPair);
						// The size after adding gives the 1-based number: probe A with {2,5} makes
						// pair 2 number 1 and pair 5 number 2, then probe B with {5,7} reuses 2
						// and makes pair 7 number 3.
						primerPair.setPrimerPairNo(newPrimerArr[i].size());
						newPrimerIndexSet.add(new Integer(primerPair
								.getPrimerPairNo()));
					} else {

						newPrimerIndexSet.add(new Integer(primerPair
								.getPrimerPairNo()));
					}
				}
				tempProbe.setPrimerIndexSet(newPrimerIndexSet);
				// The selected primer becomes the smallest new number in the probe's set.
				tempProbe.setSelectedPrimerNo(((Integer) newPrimerIndexSet
						.first()));
			}
		}
		return newPrimerArr;
	}

	/**
	 * Returns the first probe whose bases match ignoring case, or null when none does.
	 */
	private Probe findProbeByBases(List probeList, String s) {

		for (int i = 0; i < probeList.size(); i++) {
			Probe p = (Probe) probeList.get(i);
			if (p.getBases().equalsIgnoreCase(s)) {
				return p;
			}
		}

		return null;
	}

	/**
	 * Keeps at most the allowed alternates plus one probes per set and, with primer design,
	 * reduces each set's primers and selects the first probe's pair.
	 */
	private List[] limitProbesToAlternates(List[] probeSets,
			List[] allPrimerSets) {

		final List[] finalProbeArr = new List[probeSets.length];
		// primerLists is replaced here and filled per set by renumberPrimers; sets without probes
		// keep a null entry.
		primerLists = new List[probeSets.length];

		int numberOfSets = analysisParams.getMSAAlternateOligo() + 1;

		for (int i = 0; i < probeSets.length; i++) {

			finalProbeArr[i] = new ArrayList();

			if (probeSets[i] == null || probeSets[i].size() == 0) {
				continue;
			}

			// With 2 alternates a set of 10 probes keeps its first 3, and a set of 2 keeps both.
			finalProbeArr[i].addAll(probeSets[i].subList(0, Math.min(
					numberOfSets, probeSets[i].size())));
			
			if (analysisParams.isDesignPrimer()) {
				// After this call the probes' index sets are 1-based positions in primerLists[i],
				// not in allPrimerSets[i].
				renumberPrimers(finalProbeArr[i], allPrimerSets[i], i);
			}

			Probe selectedProbe = (Probe) finalProbeArr[i].get(0);
		

			if (analysisParams.isDesignPrimer()) {
				Set primerIndexSet = selectedProbe.getPrimerIndexSet();
				if (primerIndexSet == null
						|| (primerIndexSet.isEmpty())) {
					continue;
				}
				if (selectedProbe.getPrimerIndexSet().isEmpty()) {
					continue;
				}

				int index = ((Integer) selectedProbe.getPrimerIndexSet()
						.first()).intValue();
				// The first primer index is a 1-based position in the reduced primer list of this
				// set; its pair is selected and marked as checked.
				if (primerLists[i].size() >= index) {
					PrimerPair selectedPrimer = (PrimerPair) primerLists[i]
							.get(index - 1);
					selectedProbe.setSelectedPrimerNo(index);
					selectedPrimer.setChecked(1);
				}
			}

		}

		return finalProbeArr;

	}

	/**
	 * Rewrites each probe's primer index set as 1-based positions in a new list of only the pairs
	 * those probes use, and stores that list as primerLists[j].
	 */
	private void renumberPrimers(List finalProbeArr, List allPrimers, int j) {

		if (!analysisParams.isDesignPrimer()) {
			return;
		}

		ArrayList primers = new ArrayList();
		for (int i = 0; i < finalProbeArr.size(); i++) {
			TreeSet newSet = new TreeSet();
			Probe tempProbe = (Probe) finalProbeArr.get(i);
			// The index set must be a TreeSet, so old indexes are visited in ascending order.
			TreeSet set = (TreeSet) tempProbe.getPrimerIndexSet();

			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				int index = ((Integer) iter.next()).intValue();

				Object o = allPrimers.get(index);
				int idx = primers.indexOf(o);

				// new index sets are 1-based positions in the reduced primer list
				if (idx < 0) {
					primers.add(o);
					// With old sets {4,9} then {9,12}, pairs 4 and 9 become 1 and 2, then 9 reuses
					// 2 and 12 becomes 3.
					newSet.add(new Integer(primers.size()));
				} else {
					newSet.add(new Integer(idx + 1));
				}

			}
			tempProbe.setPrimerIndexSet(newSet);

		}

		// primerLists must already exist, which limitProbesToAlternates ensures before calling
		// this.
		primerLists[j] = primers;
	}

	/**
	 * Fills probeLists, and through limitProbesToAlternates primerLists, without storing anything;
	 * probeSets is left as it was.
	 */
	public void analyze(List[] allProbes, final List[] allPrimers,
			int[] setNoArr, DefaultProgressBarModel model) {

		if (allProbes.length == 0) {
			valid = false;
			return;
		}

		boolean designPrimers = analysisParams.isDesignPrimer();

		if (designPrimers && (allPrimers.length == 0)) {
			// With primer design on and no primers, the method returns with valid and probeLists
			// unchanged.
			return;
		}

		ArrayList[] finalProbeArr = new ArrayList[allProbes.length];

		// Analysis types 1 to 4 keep only probes found in every set and, with primer design, pick
		// a shared primer choice per probe position.
		if ((analysisParams.getSelectedAnalysisType() == 1)
				|| (analysisParams.getSelectedAnalysisType() == 2)
				|| (analysisParams.getSelectedAnalysisType() == 3)
				|| (analysisParams.getSelectedAnalysisType() == 4)) {

			filterCommonProbes(allProbes, finalProbeArr);
			// The filtered lists replace the input so the alternate limit works on them.
			allProbes = finalProbeArr;

			if (designPrimers) {
				assignPrimerSets(finalProbeArr, allPrimers);
			}
		}

		probeLists = limitProbesToAlternates(allProbes, allPrimers);

		if ((analysisParams.getSelectedAnalysisType() == 1)
				|| (analysisParams.getSelectedAnalysisType() == 2)
				|| (analysisParams.getSelectedAnalysisType() == 3)
				|| (analysisParams.getSelectedAnalysisType() == 4)) {

			// For these types validity depends on set 0 alone, which filterCommonProbes makes the
			// same length as every other set.
			if (probeLists[0].size() < 1) {

				valid = false;
			} else {
				valid = true;
			}

		} else {

			// Any non-empty set makes the result valid; if all are empty, valid keeps its previous
			// value.
			for (int k = 0; k < probeLists.length; k++) {
				if ((!probeLists[k].isEmpty())) {
					valid = true;
					return;
				}
			}
		}

	}

	/*
	 * For each probe position, replaces the primer index sets of the matching
	 * probes in all sets with the primer pairs chosen by CandidateSelector.
	 */
	private void assignPrimerSets(List[] finalProbeArr, List[] allPrimers) {


		// filterCommonProbes gives every set the same number of probes, so position k names one
		// matched probe per set; its index sets are replaced together.
		for (int k = 0; k < finalProbeArr[0].size(); k++) {

			List tempPrimerSet = new ArrayList();
			List probeSet = new ArrayList();

			for (int j = 0; j < finalProbeArr.length; j++) {
				Probe tempProbe = (Probe) finalProbeArr[j].get(k);
				tempPrimerSet.add(tempProbe.getPrimerIndexSet());
				probeSet.add(tempProbe);
			}

			List newPrimerArr = selectMinimalProbeCover(tempPrimerSet, allPrimers);

			for (int i = 0; i < probeSet.size(); i++) {
				Probe tempProbe = (Probe) probeSet.get(i);
				tempProbe.setPrimerIndexSet((TreeSet) newPrimerArr.get(i));

			}
		}
	}

	/**
	 * Repeatedly asks CandidateSelector to settle columns, one per set, until every set has a
	 * final candidate list, then maps the chosen keys back to primer indexes.
	 */
	private List selectMinimalProbeCover(List primerSetArr, List[] allPrimers) {

		ArrayList[] finalPrimerArr = new ArrayList[primerSetArr.size()];
		List[] primerPairStrArr = collectPrimerPairKeys(primerSetArr,
				allPrimers);

		CandidateSelector selector = new CandidateSelector();

		boolean[] selStatusArr = new boolean[primerSetArr.size()];

		for (int i = 0; i < primerSetArr.size(); i++) {
			finalPrimerArr[i] = new ArrayList();
		}

		ArrayList[] candidatePrimerArr = new ArrayList[primerPairStrArr.length];
		for (int i = 0; i < candidatePrimerArr.length; i++) {
			candidatePrimerArr[i] = new ArrayList(primerPairStrArr[i]);
		}

		// columns tagged 1 are settled; the rest go into the next round
		while (true) {

			if (allCovered(selStatusArr)) {

				break;
			}

			// A tag of 1 means that column's candidate list is final for this round; the others
			// are passed on.
			int[] eliTagArr = selector.intersectCandidates(candidatePrimerArr);

			int newSize = 0;

			for (int i = 0; i < eliTagArr.length; i++) {
				if (eliTagArr[i] == 1) {

				} else {
					newSize++;
				}
			}

			ArrayList newArr[] = new ArrayList[newSize];
			int newSetNo = 0;
			// colNo walks only the still-open sets, so with sets settled as [true,false,false] the
			// second and third sets map to columns 0 and 1.
			int colNo = -1;
			for (int i = 0; i < selStatusArr.length; i++) {
				if (selStatusArr[i] == true) {

				} else {
					colNo++;
					if (eliTagArr[colNo] == 1) {
						finalPrimerArr[i] = new ArrayList(candidatePrimerArr[colNo]);

						selStatusArr[i] = true;

					} else {
						newArr[newSetNo++] = new ArrayList(candidatePrimerArr[colNo]);

					}
				}

			}
			candidatePrimerArr = newArr;

		}

		// The result lists one index set per set, in the same order as primerSetArr.
		List tmpBuildSets = buildPrimerIndexSets(finalPrimerArr, allPrimers);
		return tmpBuildSets;

	}

	// Keys are "sense;antisense" bases; empty index sets are skipped.
	private List[] collectPrimerPairKeys(List sets, List[] allPrimers) {

		// Sized by allPrimers, so it lines up with the index sets only when both have one entry
		// per set; primer indexes are 0-based into allPrimers[i].
		ArrayList[] primerStrArr = new ArrayList[allPrimers.length];
		for (int i = 0; i < primerStrArr.length; i++) {
			primerStrArr[i] = new ArrayList();
		}

		// Keys are stored at the position of their set, so the result lines up with sets by
		// position.
		for (int i = 0; i < sets.size(); i++) {
			TreeSet set = (TreeSet) sets.get(i);

		
			// An empty index set leaves an empty key list, keeping later positions aligned.
			if (set.size() == 0) {

	
				continue;

			}

			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				int primerIndex = ((Integer) iter.next()).intValue();

				PrimerPair primerPair = (PrimerPair) allPrimers[i]
						.get(primerIndex);
				String s = primerPair.getSensePrimer().getBases() + ";"
						+ primerPair.getAntiSensePrimer().getBases();
				primerStrArr[i].add(s);
			}
		}

		return primerStrArr;
	}

	/**
	 * Returns true for an empty array, which ends the loop at once when there are no sets.
	 */
	private boolean allCovered(boolean[] flagArr) {

		for (int i = 0; i < flagArr.length; i++) {

			if (flagArr[i] == false) {

				return false;
			}
		}

		return true;
	}

	/**
	 * Turns each set's "sense;antisense" keys back into 0-based indexes in that set's primer list.
	 */
	private List buildPrimerIndexSets(List[] primerPairStrArr,
			List[] allPrimers) {

		List finalPrimerArr = new ArrayList();

		for (int i = 0; i < primerPairStrArr.length; i++) {

			Set primerTreeSet = new TreeSet();

			// An empty list still adds an empty set so positions stay aligned with the sets.
			if (primerPairStrArr[i].size() == 0) {
				finalPrimerArr.add(primerTreeSet);

				continue;
			}

			for (int j = 0; j < primerPairStrArr[i].size(); j++) {
				int index = indexOfPrimerPair(
						(String) primerPairStrArr[i].get(j), i, allPrimers);
				primerTreeSet.add(new Integer(index));
			}

			finalPrimerArr.add(primerTreeSet);

		}

		return finalPrimerArr;
	}

	/**
	 * Returns the first pair in set i that matches the key, or -1, which is then added to the
	 * index set as is.
	 */
	private int indexOfPrimerPair(String s, int i, List[] allPrimers) {

		for (int j = 0; j < allPrimers[i].size(); j++) {
			PrimerPair pp = (PrimerPair) allPrimers[i].get(j);

			if (matchesPrimerPair(pp, s)) {
				return j;
			}
		}

		return -1;
	}

	/**
	 * Splits the key at its first ";" and tests containment, not equality: key "ACG;TTA" matches a
	 * pair whose sense bases are "GACGT" and antisense bases contain "TTA".
	 */
	private boolean matchesPrimerPair(PrimerPair pp, String s) {

		int ix = s.indexOf(";");
		String s1 = s.substring(0, ix);
		String s2 = s.substring(ix + 1);

		if (pp.getSensePrimer().getBases().indexOf(s1) > -1
				&& pp.getAntiSensePrimer().getBases().indexOf(s2) > -1) {
			return true;
		}

		return false;

	}

	// Keeps the probes of the first set that have a match in every set.
	private void filterCommonProbes(final List[] allProbes,
			List[] finalProbeArr) {

		// Holds, per set, the index of the match found for the current probe of set 0.
		int[] bestMatch = new int[allProbes.length];

		for (int i = 0; i < allProbes.length; i++) {
			finalProbeArr[i] = new ArrayList();
			bestMatch[i] = -1;

		}

		List bestProbes = new ArrayList();

		for (int i = 0; i < allProbes[0].size(); i++) {

			boolean globalMatchFound = false;
			Probe p2 = (Probe) allProbes[0].get(i);

			for (int j = 0; j < allProbes.length; j++) {

				globalMatchFound = false;

				int localBestMatch = -1;
				for (int k = 0; k < allProbes[j].size(); k++) {

					Probe p1 = (Probe) allProbes[j].get(k);

					boolean match = false;
					// Types 1 and 3 need identical bases; types 2 and 4 use the looser
					// matchesProbe.
					if ((analysisParams.getSelectedAnalysisType() == 1)
							|| (analysisParams.getSelectedAnalysisType() == 3)) {

						if (p2.getBases().equals(p1.getBases())) {
							match = true;
						}
					} else {

						match = matchesProbe(p2, p1);
					}

					if (match) {
						globalMatchFound = true;
						// The last matching probe in a set wins when several match.
						bestMatch[j] = localBestMatch = k;

					}

				}

				// One set without a match ends the scan, so the probe from set 0 is dropped.
				if (globalMatchFound == false) {
					break;
				}

			}

			if (globalMatchFound == false) {
				bestProbes.add(p2);
				continue;

			}

			// Appends one matched probe per set, keeping the lists the same length, then resets
			// the indexes.
			for (int j = 0; j < bestMatch.length; j++) {
				Probe tempProbe = (Probe) allProbes[j].get(bestMatch[j]);
				finalProbeArr[j].add(tempProbe);
				bestMatch[j] = -1;
			}

		}

		return;

	}

	// Compares two probes of the same type, ignoring the allowed ambiguous
	// bases and the last base.
	private boolean matchesProbe(Probe p2, Probe p1) {

		boolean match = false;

		// Both probes must be the same type, and only types 0 and 1 can match; bases shorter than
		// the allowed count plus one make substring throw.
		int ambigousBasesAllowedCount = analysisParams
				.getAmbigousBasesAllowed();

		if (p2.getType() == p1.getType()) {

			// With 2 ambiguous bases, "ACGTAC" of type 1 is compared as "ACG", and of type 0 as
			// "GTA".
			if (p2.getType() == 1) {
				String str2 = p2.getBases().substring(0,
						(p2.getBases().length() - ambigousBasesAllowedCount - 1));

				String str1 = p1.getBases().substring(0,
						(p1.getBases().length() - ambigousBasesAllowedCount - 1));

				if (str2.equals(str1)) {
					match = true;
				}
			} else if (p2.getType() == 0) {

				String str2 = p2.getBases().substring(ambigousBasesAllowedCount,
						(p2.getBases().length() - 1));

				String str1 = p1.getBases().substring(ambigousBasesAllowedCount,
						(p1.getBases().length() - 1));

				if (str2.equals(str1)) {
					match = true;
				}
			}

		}

		return match;
	}

	/**
	 * For each probe, prints the primer pairs whose span does not strictly enclose the probe
	 * position; the index sets here must be 1-based.
	 */
	private void verifyPrimerPositions(List probeList, List primerList, int no) {

		for (int i = 0; i < probeList.size(); i++) {

			Probe probe = (Probe) probeList.get(i);
			int probePos = 0;
			// A probe of any type but 0 is placed at its start minus its length; type 0 uses its
			// start as is.
			if (probe.getType() != 0) {
				probePos = probe.getstartPos()
						- probe.getBases().length();
			} else {
				probePos = probe.getstartPos();
			}

			Set idxSet = probe.getPrimerIndexSet();
			Iterator idxIter = idxSet.iterator();
			while (idxIter.hasNext()) {

				PrimerPair pp = (PrimerPair) primerList
						.get(((Integer) idxIter.next()).intValue() - 1);
				int sposition = pp.getSensePrimer().getstartPos();
				int aposition = pp.getAntiSensePrimer().getstartPos()
						- pp.getAntiSensePrimer().getBases().length();

				// Strict bounds: sense start 100, probe at 150 and antisense start 260 minus
				// length 20 gives 100 < 150 < 240, so nothing is printed.
				boolean test = (sposition < probePos && probePos < aposition);

				if (!test) {

					Debug.println("Set " + sposition + "\t"
							+ probePos + "\t" + aposition + "\t" + test);
				}

			}
		}

	}

	/**
	 * Prints the positions when the given pair does not strictly enclose the probe, using the same
	 * position rules as verifyPrimerPositions.
	 */
	private void checkPrimerPosition(Probe probe, PrimerPair commonPrimer) {

		Probe probe1 = probe;

		int probePos = 0;
		if (probe1.getType() != 0) {
			probePos = probe1.getstartPos() - probe1.getBases().length();
		} else {
			probePos = probe1.getstartPos();
		}

		PrimerPair pp = commonPrimer;
		int sposition = pp.getSensePrimer().getstartPos();
		int aposition = pp.getAntiSensePrimer().getstartPos()
				- pp.getAntiSensePrimer().getBases().length();

		boolean test = (sposition < probePos && probePos < aposition);

		if (!test) {

			Debug.println("Set " + sposition + "\t" + probePos
					+ "\t" + aposition + "\t" + test);
		}

	}

	/**
	 * Unlike selectProbes this also needs primer lists, looks at only the first 200 probes of each
	 * set, and marks rows by whether they contain a probe.
	 */
	public void analyzeWithSharedProbes(List[] allProbes,
			final List[] allPrimers, int[] setNoArr) {

		if (allProbes.length == 0 || allPrimers.length == 0) {
			valid = false;
			return;
		}

		TreeSet distinceProbeSet = new TreeSet();
		for (int i = 0; i < allProbes.length; i++) {

			// Only the first 200 probes of each set become columns, and the matrix fill below uses
			// the same limit.
			for (int j = 0; j < Math.min(allProbes[i].size(), 200); j++) {
				distinceProbeSet.add(((Probe) allProbes[i].get(j)).getBases());
			}

		}

		int n = distinceProbeSet.size();

		int[][] incidenteMatrix = new int[setNoArr.length][n];
		ArrayList distinctNameArr = new ArrayList(distinceProbeSet);

		for (int i = 0; i < distinctNameArr.size(); i++) {

			for (int j = 0; j < allProbes.length; j++) {

				for (int k = 0; k < Math.min(allProbes[j].size(),
						200); k++) {

					if (((Probe) allProbes[j].get(k)).getBases()
							.equalsIgnoreCase((String) distinctNameArr.get(i))) {

						incidenteMatrix[j][i] = 1;
					}

				}

			}

		}

		int n0 = analysisParams.getMSAAlternateOligo() + 1;

		// Runs ProbeSelector2 once with each value of the shared flag and concatenates both
		// solution lists, the run with the opposite flag first.
		List solutionList = new ProbeSelector2().selectProbes(incidenteMatrix,
				n0, !analysisParams.isAvoidSharedProbes());
		List s1 = null;
		
		s1 = new ProbeSelector2().selectProbes(incidenteMatrix, n0,
				analysisParams.isAvoidSharedProbes());
		solutionList.addAll(s1);

		

		// limitSharedSets keeps every solution in its original order.
		solutionList = limitSharedSets(solutionList, incidenteMatrix);

		List combinedCoverSets = new ArrayList();

		if (solutionList.size() > 0) {
			valid = true;
			MinimalSetCalculator2 calculator2 = new MinimalSetCalculator2(
					solutionList, incidenteMatrix, allProbes, allPrimers,
					distinctNameArr, setNoArr, 2, analysisParams
							.isDesignPrimer());
			calculator2.setStrategy(analysisParams.getDesignPrimerOption());
			calculator2.computeMinimalSets();
			combinedCoverSets = calculator2.getResult();
			buildSharedResults(allProbes, allPrimers, setNoArr,
					distinctNameArr, solutionList, combinedCoverSets);

		}else{
			valid = false;
		}

	}

	/**
	 * Returns the first probe whose bases equal, case-sensitively, entry i of distinctNameArr, or
	 * null.
	 */
	protected Probe findProbeNamed(List probeList, List distinctNameArr, int i) {

		String nm = (String) distinctNameArr.get(i);

		for (int k = 0; k < probeList.size(); k++) {

			Probe probe = (Probe) probeList.get(k);

			if (probe.getBases().equals(nm)) {
				return probe;
			}

		}
		return null;
	}

	/**
	 * Same steps as buildResults; only the row status differs, coming from markRowsWithProbes.
	 */
	private void buildSharedResults(List[] allProbes, final List[] allPrimers,
			int[] setNoArr, List distinctNameArr, List solutionList,
			List combinedCoverSets) {

		Set probeTreeSet = new TreeSet();
		for (int i = 0; i < solutionList.size(); i++) {

			int[] rowArray = (int[]) solutionList.get(i);
			for (int j = 0; j < rowArray.length; j++) {
				probeTreeSet.add(new Integer(rowArray[j]));
			}
		}

		List probeIndexList = new ArrayList(probeTreeSet);
		List finalProbeList = new ArrayList();
		for (int i = 0; i < probeIndexList.size(); i++) {
			int index = ((Integer) probeIndexList.get(i)).intValue();
			finalProbeList.add(distinctNameArr.get(index));
		}

		ArrayList[] finalProbeArr = new ArrayList[allProbes.length];

		for (int k = 0; k < finalProbeArr.length; k++) {
			finalProbeArr[k] = new ArrayList();
		}

		for (int i = 0; i < finalProbeList.size(); i++) {
			String s = (String) finalProbeList.get(i);

			for (int j = 0; j < allProbes.length; j++) {

				Probe tempProbe = findProbeByBases(allProbes[j], s);
				if (tempProbe != null) {
					tempProbe.setProbeNo(i);
					finalProbeArr[j].add(tempProbe);
					if (analysisParams.isDesignPrimer()) {
						int primerIndex = ((Integer) tempProbe
								.getPrimerIndexSet().first()).intValue();
						PrimerPair tempPair = (PrimerPair) allPrimers[j]
								.get(primerIndex);
						tempPair.setChecked(1);
					}
				}
			}

		}

		List[] newPrimers = allPrimers;
		if (analysisParams.isDesignPrimer()) {
			newPrimers = renumberPrimerPairs(finalProbeArr, allPrimers);
		}

		List finalSolutionList = new ArrayList();
		for (int i = 0; i < solutionList.size(); i++) {
			int[] rowArray = (int[]) solutionList.get(i);
			int[] finalRowArray = new int[rowArray.length];
			for (int j = 0; j < rowArray.length; j++) {
				finalRowArray[j] = probeIndexList.indexOf(new Integer(
						rowArray[j]));
			}
			finalSolutionList.add(finalRowArray);
		}

		ArrayList[] coverSetArr = new ArrayList[setNoArr.length];

		for (int i = 0; i < setNoArr.length; i++) {
			coverSetArr[i] = new ArrayList();
		}

		for (int i = 0; i < finalProbeArr.length; i++) {

			ArrayList temp[] = new ArrayList[finalSolutionList.size()];

			for (int j = 0; j < temp.length; j++) {
				temp[j] = new ArrayList();
			}

			for (int j = 0; j < finalProbeArr[i].size(); j++) {
				List probeCovSetList = ((Probe) finalProbeArr[i].get(j))
						.getMinimalSetList();
				int probeNo = ((Probe) finalProbeArr[i].get(j)).getProbeNo();

				for (int k = 0; k < probeCovSetList.size(); k++) {
					temp[((Integer) probeCovSetList.get(k)).intValue()]
							.add(new Integer(probeNo));
				}

			}
			for (int j = 0; j < temp.length; j++) {
				coverSetArr[i].add(temp[j]);
			}

		}

		new ArrayList();
		List selectedInfoList = new ArrayList();
		for (int i = 0; i < finalSolutionList.size(); i++) {
			AlnSelectionInfo info = new AlnSelectionInfo();
			info.setType(2);
			info.setSetNo(i);
			info.setMatrix((int[][]) combinedCoverSets.get(i));
			info.setStatusList(markRowsWithProbes((int[][]) combinedCoverSets
					.get(i)));
			info.setAlnSeqNo(analysisNo);
			info.setSelectionStatus(0);
			if (i == 0) {
				info.setSelectionStatus(1);
			}
			selectedInfoList.add(info);
		}

		storeResults(selectedInfoList, setNoArr);
		probeLists = finalProbeArr;
		primerLists = newPrimers;
		probeSets = selectedInfoList;

	}

	/**
	 * Counts the distinct rows of each solution but returns every solution unchanged and in order.
	 */
	private List limitSharedSets(List solutionList, int[][] matrix) {

		List filteredSets = new ArrayList();
		for (int j = 0; j < solutionList.size(); j++) {

			int[] rowArray = (int[]) solutionList.get(j);
			MatrixInfo m = new MatrixInfo(matrix);
			int[][] tempMatrx = m.getColumns(rowArray);
			List includeStatusList = markUniqueRows(tempMatrx);

			int includeCount = 0;
			for (int i = 0; i < includeStatusList.size(); i++) {
				if (((String) includeStatusList.get(i)).equalsIgnoreCase("Y")) {
					includeCount++;
				}
			}

			filteredSets.add(rowArray);

		}
		return filteredSets;

	}

	// Marks each row "Y" if it contains at least one probe, otherwise "N".
	private List markRowsWithProbes(int[][] matrix) {

		List uniqueRowList = new ArrayList();
		List includeStatusList = new ArrayList();

		for (int i = 0; i < matrix.length; i++) {

			StringBuffer buff = new StringBuffer();

			for (int j = 0; j < matrix[i].length; j++) {
				buff.append(matrix[i][j]);
			}

			// Rows [0,0] give N and [0,1] give Y.
			int colNo = buff.toString().indexOf("1");
			if (colNo == -1) {
				includeStatusList.add("N");
			} else {
				includeStatusList.add("Y");
				uniqueRowList.add(buff.toString());
			}

		}

		return includeStatusList;
	}

	// Builds the primer pair incidence matrix and prints the info of each
	// solution's columns.
	private void printColumnInfo(List[] allPrimersArr, int[] setNoArr) {

		// Keys are "sense;antisense" bases, compared ignoring case when filling the matrix;
		// nothing here changes the selector's fields.
		TreeSet distinctKeySet = new TreeSet();
		int n = 0;

		for (int i = 0; i < allPrimersArr.length; i++) {
			for (int j = 0; j < allPrimersArr[i].size(); j++) {

				PrimerPair pair = (PrimerPair) allPrimersArr[i].get(j);
				String s = pair.getSensePrimer().getBases() + ";"
						+ pair.getAntiSensePrimer().getBases();

				distinctKeySet.add(s);
			}

		}

	
		n = distinctKeySet.size();
		int[][] incidenceMatrix = new int[setNoArr.length][n];
		ArrayList primerNameList = new ArrayList(distinctKeySet);

		for (int i = 0; i < primerNameList.size(); i++) {
			for (int j = 0; j < allPrimersArr.length; j++) {
				for (int k = 0; k < allPrimersArr[j].size(); k++) {

					PrimerPair pair = (PrimerPair) allPrimersArr[j].get(k);
					String s = pair.getSensePrimer().getBases() + ";"
							+ pair.getAntiSensePrimer().getBases();

					if (s.equalsIgnoreCase((String) primerNameList.get(i))) {
						incidenceMatrix[j][i] = 1;

					}
				}

			}
		}


		PrimerPairSelector primerSelector = new PrimerPairSelector(
				incidenceMatrix);
		primerSelector.setNames(primerNameList);

		primerSelector.setProbeLists(allPrimersArr);

		// Asks for the allowed alternates plus one solutions, each an int[] of primer key columns.
		List solutionList = primerSelector
				.collectSolutions(analysisParams.getMSAAlternateOligo() + 1);

		MatrixInfo minfo = new MatrixInfo(incidenceMatrix);
		// Each solution's columns are cut out of the matrix and printed; the results are not kept.
		for (int i = 0; i < solutionList.size(); i++) {
			int[][] m = minfo.getColumns((int[]) solutionList.get(i));

			MatrixInfo m1 = new MatrixInfo(m);
			m1.printAllInfo();
		}

	}

}
