/*
 * Works out, for each probe sequence that appears in the samples, the rounds in which each group
 * is selected, and writes the results back onto the TaqMan or Beacon objects. computeMinimalSets
 * inverts sampleProbes into per-probe sample maps. It then reads each probe's presence column,
 * turns the groups' primer pairs into "sense;antisense" keys and runs selection rounds through
 * CandidateSelector. The per-probe round matrices are then joined side by side into one matrix per
 * sample. The primerIndexSets field carries state between these steps, so their order inside
 * computeMinimalSets matters. Call computeMinimalSets before getMinimalSets; it also replaces the
 * probe and primer group fields.
 */
package com.braderen.msa.popup;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taqman.data.TaqMan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class MinimalSetCalculator {

	/**
	 * Type codes compared against probeType; any probeType other than taqManType takes the Beacon
	 * branches.
	 */
	public final int taqManType = 0;
	public final int beaconType = 1;

	private int probeType;

	/**
	 * One int[] per sample, holding indices that select both an entry of sequences and a column of
	 * presenceMatrix.
	 */
	private List sampleProbes;
	/**
	 * Rows are groups and columns are sequences; only the value 1 is treated as present.
	 */
	private int[][] presenceMatrix;
	private List[] probeGroups;
	private List[] primerGroups;
	private List sequences;	
	
	/**
	 * Its length sets the row count of every matrix from toMatrix and expandMatrices, so it must
	 * equal the number of groups.
	 */
	private int[] groupCounts;
	
	/**
	 * Filled by computeMinimalSets with one expanded matrix per sample, in sampleProbes order;
	 * empty before that.
	 */
	private List minimalSets = new ArrayList();

	/**
	 * Shared scratch state: filled per sequence from the matched probes, read by buildPrimerKeys,
	 * then overwritten in selectMinimalSets with the selected pairs before assignPrimerIndexSets
	 * copies them onto the probes.
	 */
	List primerIndexSets;
	
	public List getMinimalSets() {
		return minimalSets;
	}
	
	public MinimalSetCalculator(List sampleProbes, 
			int[][] presenceMatrix,  
			List[] probeGroups, 
			List[] primerGroups,
			List sequences,
			int[] groupCounts,
			int probeType) {
		this.sampleProbes = sampleProbes;
		this.presenceMatrix = presenceMatrix;
		this.probeGroups = probeGroups;
		this.primerGroups = primerGroups;
		this.sequences = sequences;
		this.groupCounts = groupCounts;
		this.probeType = probeType;
	}
	
	/**
	 * Every row needs at least col+1 entries, or the read throws ArrayIndexOutOfBoundsException.
	 */
	private int[] getColumn(int[][] matrix, int col) {
		int len = matrix.length;
		int[] columnArr = new int[len];
		int j;
		
		for (j = 0; j < len; j++) {
			columnArr[j] = matrix[j][col];
		}
		
		return columnArr;
	}	
	
	/**
	 * First case-insensitive exact match on the bases wins, and the result is null when nothing
	 * matches. computeMinimalSets calls getPrimerIndexSet on the result, so each group marked
	 * present must hold a probe with this sequence.
	 */
	private TaqMan findTaqMan(List taqManList, String sequence) {
		
		for (int i = 0; i < taqManList.size(); i++) {
			TaqMan taqMan = (TaqMan)taqManList.get(i);
			if (taqMan.getBases().equalsIgnoreCase(sequence)) {
				return taqMan;
			}
		}
		
		return null;
	}

	/**
	 * Same search as findTaqMan, over Beacon sequences.
	 */
	private Beacon findBeacon(List beaconList, String sequence) {
		
		for (int i = 0; i < beaconList.size(); i++) {
			Beacon beacon = (Beacon)beaconList.get(i);
			if (beacon.getBeaconSeq().equalsIgnoreCase(sequence)) {
				return beacon;
			}
		}
		
		return null;
	}	
	
	public void computeMinimalSets() {
		/* Reinitialize containers... */
		int i, j;
		List[] probeMinimalSets = new ArrayList[probeGroups.length];
		List[] primerMinimalSets = new ArrayList[primerGroups.length];
		// Both arrays are filled up to probeMinimalSets.length, so the two group arrays are taken
		// to have equal length.
		for (i = 0; i < probeMinimalSets.length; i++) {
			probeMinimalSets[i] = new ArrayList();
			primerMinimalSets[i] = new ArrayList();
		}
		
		// Inverts sampleProbes into two maps: probe index to the sorted set of samples using it,
		// and probe index to a map of sample to the probe's position in that sample's array.
		// Example: samples [[4,7],[7]] give 4->{0}, 7->{0,1} and 7->{0->1, 1->0}.
		Map existingProbesPerSequence = new TreeMap();
		Map existingProbesIndicesPerSequence = new TreeMap();
		Map probeIDMaps = new TreeMap();
		for (i = 0; i < sampleProbes.size(); i++) {
			int[] probesOfSequence = (int[])sampleProbes.get(i);
			for (j = 0; j < probesOfSequence.length; j++) {
				int probeIndex = probesOfSequence[j];
				if (existingProbesPerSequence.containsKey(new Integer(probeIndex))) {
					Set tmpSequenceIndexSet = (Set)existingProbesPerSequence.get(new Integer(probeIndex));
					tmpSequenceIndexSet.add(new Integer(i));
					Map tmpSequenceProbeIndextMap = (Map)existingProbesIndicesPerSequence.get(new Integer(probeIndex));
					tmpSequenceProbeIndextMap.put(new Integer(i), new Integer(j));
				} else {
					Set tmpSequenceIndexSet = new TreeSet();
					Map tmpSequenceProbeIndextMap = new TreeMap();
					tmpSequenceIndexSet.add(new Integer(i));
					tmpSequenceProbeIndextMap.put(new Integer(i), new Integer(j));
					existingProbesPerSequence.put(new Integer(probeIndex), tmpSequenceIndexSet);
					existingProbesIndicesPerSequence.put(new Integer(probeIndex), tmpSequenceProbeIndextMap);
				}
			}
		}
		// TreeMap keys iterate in ascending order, and the rows of sequenceProbeGroups and the
		// lookup in assignProbeIdMaps rely on that same order.
		Set existingProbes = existingProbesPerSequence.keySet();
		List resultingSequences = getSequences(existingProbes);

		List[] sequenceProbeGroups = new ArrayList[resultingSequences.size()];
		for (i = 0; i < sequenceProbeGroups.length; i++) {
			sequenceProbeGroups[i] = new ArrayList();
		}
		
		int tmpRow = 0;
		Iterator existingProbesIter = existingProbes.iterator();
		while(existingProbesIter.hasNext()) {

			int currentSequence = ((Integer)existingProbesIter.next()).intValue();
			
			int[] presenceFactors = getColumn(presenceMatrix, currentSequence);
			List tmpProbes = new ArrayList();
			// Rebuilt for every sequence, with one entry per group.
			primerIndexSets = new ArrayList();
			int numberOfPresences = 0;
			for (i = 0; i < presenceFactors.length; i++) {
				if (presenceFactors[i] == 1) {
					if (probeType == taqManType) {
						TaqMan matchedTaqMan = findTaqMan((List)probeGroups[i], 
								(String)sequences.get(currentSequence));
						probeMinimalSets[i].add(matchedTaqMan);
						tmpProbes.add(matchedTaqMan);
						primerIndexSets.add(matchedTaqMan.getPrimerIndexSet());
					} else {
						Beacon matchedBeacon = findBeacon((List)probeGroups[i], 
								(String)sequences.get(currentSequence));
						probeMinimalSets[i].add(matchedBeacon);
						tmpProbes.add(matchedBeacon);
						primerIndexSets.add(matchedBeacon.getPrimerIndexSet());
					}
					numberOfPresences++;
				} else {
					// Absent groups keep a null placeholder and an empty set so that list
					// positions stay equal to group indices.
					tmpProbes.add(null);
					primerIndexSets.add(new TreeSet());
				}
			}
			
			// selectMinimalSets reads the primerIndexSets built just above and replaces it, and
			// assignPrimerIndexSets must run after it to copy the replacement.
			int[][] probeMinimalSet = selectMinimalSets(presenceFactors, numberOfPresences);
			assignPrimerIndexSets(tmpProbes);
			assignMinimalSetList(tmpProbes, new ArrayList((Set)existingProbesPerSequence.get(new Integer(currentSequence))));
			probeIDMaps.put(new Integer(currentSequence), probeMinimalSet);
			sequenceProbeGroups[tmpRow++] = tmpProbes;
		}

		// Runs only after every probe has its matrix, because each id adds up the column widths of
		// other probes' matrices.
		assignProbeIdMaps(sequenceProbeGroups, existingProbesIndicesPerSequence, probeIDMaps, existingProbes);
		List computedMinimalSets = expandMatrices(probeIDMaps);

		probeGroups = probeMinimalSets;
		primerGroups = primerMinimalSets;
		minimalSets = computedMinimalSets;
	}

	/**
	 * Each round adds one column marking the groups picked in it. Example: presence [1,0,1], where
	 * round one picks group 0 and round two picks group 2, gives columns [1,0,0] and [0,0,1] and
	 * the 3x2 result [[1,0],[0,0],[0,1]].
	 */
	private int[][] selectMinimalSets(int[] presenceFactors, int numberOfPresences) {
		
		ArrayList[] oligoList = new ArrayList[presenceFactors.length];
		List[] candidateOligos = buildPrimerKeys(presenceFactors, numberOfPresences);
		
		CandidateSelector candidateSelector = new CandidateSelector();
		int[] candidateIndices;
		
		// Absent groups start out selected, so the loop waits only on present ones.
		boolean[] currentSelections = new boolean[presenceFactors.length];
		for (int i = 0; i < presenceFactors.length; i++) {
			oligoList[i] = new ArrayList();
			if (presenceFactors[i] == 0) {
				currentSelections[i] = true;
			}
		}

		List candidateList = new ArrayList();
		ArrayList[] candidates = new ArrayList[candidateOligos.length];
				
		for (int i = 0; i < candidates.length; i++) {
			candidates[i] = new ArrayList(candidateOligos[i]);
		}
		
		// Each round selects some groups and keeps the remaining candidates for the next round
		while (!allSelected(currentSelections)) {
			
			// A 1 marks a candidate picked this round; positions follow the compacted candidates
			// array, not group indices.
			candidateIndices = candidateSelector.intersectCandidates(candidates);

			int numbOfCands = 0;
			for (int i = 0; i < candidateIndices.length; i++) {
				if (candidateIndices[i] != 1) {
					numbOfCands++;
				}
			}

			ArrayList[] tmpCandidates = new ArrayList[numbOfCands];
			
			int[] tmpCandidateIndices = new int[currentSelections.length];
			// j walks the candidates array, which holds only still-unselected groups in group
			// order, while i walks all groups.
			int j = -1;
			int k = 0;
			for (int i = 0; i < currentSelections.length; i++) {
				if (!currentSelections[i]) {
					j++;
					if (candidateIndices[j] == 1) {
						tmpCandidateIndices[i] = 1;
						oligoList[i] = new ArrayList(candidates[j]);
						currentSelections[i] = true;
					} else {
						tmpCandidates[k++] = new ArrayList(candidates[j]);
					}
				}
			}
			
			// Only unpicked candidates carry over into the next round.
			candidates = tmpCandidates;

			candidateList.add(tmpCandidateIndices);
		}
		
		primerIndexSets = buildPrimerIndexSets(oligoList);
		
		return toMatrix(candidateList);
	}
	
	/**
	 * For each group, gives the set of 1-based primer pair indices matching its selected keys;
	 * groups without keys get an empty set, so there is one entry per group.
	 */
	private List buildPrimerIndexSets(List[] oligoList) {
		
		List pPairIndexSets = new ArrayList();

		for (int i = 0; i < oligoList.length; i++) {
			Set pPairIndexSet = new TreeSet();
			if (oligoList[i].size() != 0) {
				for (int j = 0; j < oligoList[i].size(); j++) {
					// A key matching no pair adds -1 to the set.
					int foundPPairIndex = findPrimerPairIndex((String)oligoList[i].get(j), i);
					pPairIndexSet.add(new Integer(foundPPairIndex));
				}
				pPairIndexSets.add(pPairIndexSet);
			} else {
				pPairIndexSets.add(pPairIndexSet);
			}
		}
		return pPairIndexSets;
	}
	
	// Returns the 1-based index of the matching primer pair, or -1
	private int findPrimerPairIndex(String oligoStr, int currentIndex) {
		
		for (int i = 0; i < primerGroups[currentIndex].size(); i++) {
			if (matchesPrimerPair((PrimerPair)primerGroups[currentIndex].get(i), oligoStr)) {
				return i+1;
			}
		}
		
		return -1;
	}
	
	/**
	 * Splits at the first ';' and tests containment, not equality, so a key also matches pairs
	 * whose primers contain it. A string without ';' makes substring(0, -1) throw.
	 */
	private boolean matchesPrimerPair(PrimerPair pPair, String oligoStr) {
		
		int posOfSeparator = oligoStr.indexOf(";");
		
		String senseStr = oligoStr.substring(0, posOfSeparator);
		String antiSenseStr = oligoStr.substring(posOfSeparator+1);
		
		if ((pPair.getSensePrimer().getBases().indexOf(senseStr) > -1) &&
				(pPair.getAntiSensePrimer().getBases().indexOf(antiSenseStr) > -1)) {
			return true;
		}
			
		return false;
	}
	
	/**
	 * Entry [group][round] copies the round's mark; the row count comes from groupCounts rather
	 * than from the columns' length.
	 */
	private int[][] toMatrix(List matrixList) {
		
		int[][] matrix = new int[groupCounts.length][matrixList.size()];
		
		for (int i = 0; i < matrixList.size(); i++) {
			int[] tmpMatrix = (int[])matrixList.get(i);
			for (int j = 0; j < tmpMatrix.length; j++) {
				matrix[j][i] = tmpMatrix[j];

			}
		}
		
		return matrix;
	}
	
	private boolean allSelected(boolean[] currentSelections) {
		
		for (int i = 0; i < currentSelections.length; i++) {
			if (!currentSelections[i]) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Joins each sample's probe matrices side by side in the sample's probe order. Example: probes
	 * [4,7] with 3x2 and 3x1 matrices give a 3x3 matrix, with columns 0-1 from probe 4 and column
	 * 2 from probe 7.
	 */
	private List expandMatrices(Map probeIDMaps) {
		
		int i, j;
		
		List expandedMatrices = new ArrayList();
		for (i = 0; i < sampleProbes.size(); i++) {
			int totalColumnCount = 0;
			int[] tmpProbeArray = (int[])sampleProbes.get(i);
			for (j = 0; j < tmpProbeArray.length; j++) {
				totalColumnCount = totalColumnCount + ((int[][])probeIDMaps.get(new Integer(tmpProbeArray[j])))[0].length;
			}
			int[][] expandedMatrix = new int[groupCounts.length][totalColumnCount];

			int startCol = 0;
			for (j = 0; j < tmpProbeArray.length; j++) {
				int[][] tmpExistingProbeMatrix = (int[][])probeIDMaps.get(new Integer(tmpProbeArray[j]));
				for (int l = startCol; l < startCol + tmpExistingProbeMatrix[0].length; l++) {
					for (int m = 0; m < tmpExistingProbeMatrix.length; m++) {
						expandedMatrix[m][l] = tmpExistingProbeMatrix[m][l - startCol];
					}
				}
				startCol = startCol + tmpExistingProbeMatrix[0].length;
			}

			expandedMatrices.add(expandedMatrix);
		}
		
		return expandedMatrices;
	}
	
	/**
	 * Returns the sequence strings in the set's iteration order, which is ascending for the
	 * TreeMap key set passed in.
	 */
	private List getSequences(Set sequenceIndices) {
		
		List existingSequences = new ArrayList();
		Iterator seqIndices = sequenceIndices.iterator();
		while (seqIndices.hasNext()) {
			int tmpIndex = ((Integer)seqIndices.next()).intValue();
			existingSequences.add((String)sequences.get(tmpIndex));
		}
		
		return existingSequences;
	}
	
	/**
	 * Only TaqMan probes receive id maps. Row i of probeGroups is paired with the i-th key of
	 * sampleProbes, which holds because both come from the same ascending key order; j is the
	 * group and serves as the matrix row.
	 */
	private void assignProbeIdMaps(List[] probeGroups, 
			Map sampleProbeGroupIndices, 
			Map probeIdMatrices,
			Set sampleProbes) {

		if	(probeType == taqManType) {
			List sampleProbesList = new ArrayList(sampleProbes);
			
			for (int i = 0; i < probeGroups.length; i++) {
				List tmpTaqMans = (List)probeGroups[i];
				
				for (int j = 0; j < tmpTaqMans.size(); j++) {
					TaqMan tmpTaqMan = (TaqMan)tmpTaqMans.get(j);
					if (tmpTaqMan != null) {
						int tmpSeqId = ((Integer)sampleProbesList.get(i)).intValue();
						Map tmpProbeIDMap = buildProbeIdMap(
								(TreeMap)sampleProbeGroupIndices.get(new Integer(tmpSeqId)),
								(int[][])probeIdMatrices.get(new Integer(tmpSeqId)),
								j,
								tmpSeqId,
								probeIdMatrices);

						tmpTaqMan.setMinimalSetProbeIDMap(tmpProbeIDMap);
					}
				}
				
			}

		}

	}
	
	/**
	 * Maps each sample that holds the probe to the id computed for group rowIndex.
	 */
	private Map buildProbeIdMap(Map probeIndices,
			int[][] matrix,
			int rowIndex,
			int sequenceId,
			Map probeIdMatrices) {
		
		Map probeIdMap = new TreeMap();
		
		Set probeIndexSet = probeIndices.keySet();
		
		Iterator probeIndexSetIter = probeIndexSet.iterator();

		while (probeIndexSetIter.hasNext()) {
			int tmpProbeIndex = ((Integer)probeIndexSetIter.next()).intValue();
			// sequenceId goes in as the probe and tmpProbeIndex as the sample index.
			int tmpProbeId = computeProbeId(
					sequenceId,
					tmpProbeIndex,
					((Integer)probeIndices.get(new Integer(tmpProbeIndex))).intValue(),
					rowIndex,
					matrix,
					probeIdMatrices);
			probeIdMap.put(new Integer(tmpProbeIndex), new Integer(tmpProbeId));
		}
		
		return probeIdMap;
	}
	
	/**
	 * Gives the 1-based column in the sample's expanded matrix where this group's row first has a
	 * nonzero entry. Example: sample [4,7], where probe 4 has 2 columns and probe 7's row is
	 * [0,1], gives 1+2+1 = 4.
	 */
	private int computeProbeId(int probeIndex, 
			int sequenceIndex, 
			int probeIndexInSequence,
			int rowIndex,
			int[][] matrix,
			Map probeIdMatrices) {
		
		int tmpProbeId;
		
		int[] probesOfSequence = (int[])sampleProbes.get(sequenceIndex);
		
		int tmpProbesCounter = 0;
		tmpProbeId = 1;
		
		// Skip the columns taken by the probes preceding this one in the sequence
		while (tmpProbesCounter < probesOfSequence.length) {
			if (probesOfSequence[tmpProbesCounter] == probeIndex) {
				break;
			} else {
				int[][] tmpIdMatrix = (int[][])probeIdMatrices.get(new Integer(probesOfSequence[tmpProbesCounter]));
				tmpProbeId = tmpProbeId + tmpIdMatrix[0].length;
				tmpProbesCounter++;
			}
		}
		
		// If the row is all zeros, the id runs one past this probe's last column.
		for (int i = 0; i < matrix[rowIndex].length; i++) {
			if (matrix[rowIndex][i] != 0) {
				break;
			} else {
				tmpProbeId++;
			}
		}
		
		return tmpProbeId;
	}
	
	/**
	 * Every probe of one sequence receives the same list instance of sample indices.
	 */
	private void assignMinimalSetList(List probeGroup,
			List minimalSetList) {
		
		if (probeType == taqManType) {
			for (int i = 0; i < probeGroup.size(); i++) {
				TaqMan tmpTaqMan = (TaqMan)probeGroup.get(i);
				if (tmpTaqMan != null) {
					tmpTaqMan.setMinimalSetList(minimalSetList);
				}
			}

		} else {
			for (int i = 0; i < probeGroup.size(); i++) {
				Beacon tmpBeacon = (Beacon)probeGroup.get(i);
				if (tmpBeacon != null) {
					tmpBeacon.setMinimalSetList(minimalSetList);
				}
			}
		}		
	}
	
	/**
	 * Position i of probeGroup matches entry i of primerIndexSets, both indexed by group.
	 */
	private void assignPrimerIndexSets(List probeGroup) {
		
		if (probeType == taqManType) {
			for (int i = 0; i < probeGroup.size(); i++) {
				TaqMan tmpTaqMan = (TaqMan)probeGroup.get(i);
				if (tmpTaqMan != null) {
					tmpTaqMan.setPrimerIndexSet((TreeSet)primerIndexSets.get(i));
				}
			}

		} else {
			for (int i = 0; i < probeGroup.size(); i++) {
				Beacon tmpBeacon = (Beacon)probeGroup.get(i);
				if (tmpBeacon != null) {
					tmpBeacon.setPrimerIndexSet((TreeSet)primerIndexSets.get(i));
				}
			}
		}
	}
	
	// Builds "sense;antisense" keys for the primer pairs of each group that has any
	private List[] buildPrimerKeys(int[] presenceFactors, int numberOfPresences) {
	
		int i;
		
		ArrayList[] candidateOligos = new ArrayList[numberOfPresences];
		for (i = 0; i < candidateOligos.length; i++) {
			candidateOligos[i] = new ArrayList();
		}
		int k = 0;
		
		for (i = 0; i < presenceFactors.length; i++) {
			TreeSet pPairIndices = (TreeSet)primerIndexSets.get(i);
			if (pPairIndices.size() != 0) {
				Iterator iter = pPairIndices.iterator();
				while (iter.hasNext()) {
					int pPairIndex = ((Integer)iter.next()).intValue();
					PrimerPair pPair = (PrimerPair)primerGroups[i].get(pPairIndex-1);
					String oligoStr = pPair.getSensePrimer().getBases() +
						";" + pPair.getAntiSensePrimer().getBases();
					candidateOligos[k].add(oligoStr);
				}

				k++;
			}
		}
		
		return candidateOligos;
	}

}
