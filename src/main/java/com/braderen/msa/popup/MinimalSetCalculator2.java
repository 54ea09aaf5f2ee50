/*
 * Builds minimal sets from a 0/1 incidence matrix whose rows are sequences and whose columns are
 * probe indices. computeMinimalSets walks each probe that appears in some group, in ascending
 * index order. For every row marked 1 it picks the matching TaqMan, Beacon or Probe candidate and
 * turns the column into a matrix of alternatives. The primerIndexSets field carries per-row primer
 * data between those steps. Each group's probe matrices are then joined side by side into the
 * result, and the candidates receive group lists, primer index sets and 1-based IDs.
 */
package com.braderen.msa.popup;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/********************************************************************************
 *                      The class for calculating minimal sets
 ********************************************************************************/
public class MinimalSetCalculator2 {
	boolean hasPrimerPairs;
	public final int TYPE_TAQMAN = 0;
	public final int TYPE_BEACON = 1;
	public final int TYPE_PROBE = 2;
	/**
	 * One int[][] per group, in groups order, with a row per matrix row and a column per
	 * alternative; it is empty until computeMinimalSets runs.
	 */
	private List result = new ArrayList();
	private int type;
	/**
	 * Each element is an int[] of probe indices, i.e. matrix columns; one probe may belong to
	 * several groups.
	 */
	private List groups;
	private int[][] incidenceMatrix;
	/**
	 * Indexed by matrix row. computeMinimalSets swaps it for lists that hold only the picked
	 * candidates.
	 */
	private List[] candidates;
	private List[] primerPairLists;
	private List baseStrings;
	/**
	 * Only its length is read, as the row count of the built matrices, so it must match the
	 * incidence matrix row count.
	 */
	private int[] rowSizes;
	/**
	 * Holds per-row data for the probe being processed. It is filled while the column is scanned,
	 * read by buildPrimerPairStrings, replaced by expandCombinations and copied onto candidates by
	 * setPrimerIndexSets.
	 */
	List primerIndexSets;
	/**
	 * Stays 0 unless setStrategy is called; only the value 2 is tested.
	 */
	private int strategy;

	public List getResult() {
		return result;
	}

	public MinimalSetCalculator2(List groups, int[][] incidenceMatrix,
			List[] candidates, List[] primerPairLists, List baseStrings,
			int[] rowSizes, int type, boolean hasPrimerPairs) {

		this.hasPrimerPairs = hasPrimerPairs;
		this.groups = groups;
		this.incidenceMatrix = incidenceMatrix;
		this.candidates = candidates;
		this.primerPairLists = primerPairLists;
		this.baseStrings = baseStrings;
		this.rowSizes = rowSizes;
		this.type = type;
	}

	private int[] extractColumn(int[][] mtx, int col) {
		int[] column = new int[mtx.length];
		for (int i = 0; i < column.length; i++) {
			column[i] = mtx[i][col];
		}
		return column;
	}

	/**
	 * Matching ignores case, and the first match in list order wins; null when nothing matches.
	 */
	private TaqMan findTaqMan(List list, String bases) {
		for (int i = 0; i < list.size(); i++) {
			TaqMan tm = (TaqMan) list.get(i);
			if (tm.getBases().equalsIgnoreCase(bases)) {
				return tm;
			}
		}
		return null;
	}

	private Beacon findBeacon(List list, String bases) {
		for (int i = 0; i < list.size(); i++) {
			Beacon b = (Beacon) list.get(i);
			if (b.getBeaconSeq().equalsIgnoreCase(bases)) {
				return b;
			}
		}
		return null;
	}

	private Probe findProbe(List list, String bases) {
		for (int i = 0; i < list.size(); i++) {
			Probe probe = (Probe) list.get(i);
			if (probe.getBases().equalsIgnoreCase(bases)) {
				return probe;
			}
		}
		return null;
	}

	/**
	 * Call this after the constructor and any setStrategy call; getResult holds the output
	 * afterwards.
	 */
	public void computeMinimalSets() {
		ArrayList[] minimalCandidates = new ArrayList[candidates.length];
		ArrayList[] minimalPrimerPairs = null;
		if (hasPrimerPairs) {
			minimalPrimerPairs = new ArrayList[primerPairLists.length];
		}
		for (int i = 0; i < minimalCandidates.length; i++) {
			minimalCandidates[i] = new ArrayList();
			if (hasPrimerPairs) {
				minimalPrimerPairs[i] = new ArrayList();
			}
		}
		/*-----------Get the probe groups------------*/
		SortedMap groupAssignment = new TreeMap();
		// groupAssignment maps a probe to the groups holding it, and groupOrder maps a probe to
		// (group -> position in that group). For groups [[3,5],[5]] they become {3:{0}, 5:{0,1}}
		// and {3:{0:0}, 5:{0:1, 1:0}}.
		SortedMap groupOrder = new TreeMap();
		for (int i = 0; i < groups.size(); i++) {
			int[] probesInGroup = (int[]) groups.get(i);
			for (int j = 0; j < probesInGroup.length; j++) {
				if (groupAssignment.containsKey(new Integer(probesInGroup[j]))) {
					((SortedSet) groupAssignment.get(new Integer(
							probesInGroup[j]))).add(new Integer(i));
					((SortedMap) groupOrder.get(new Integer(probesInGroup[j])))
							.put(new Integer(i), new Integer(j));
				} else {
					SortedSet ss = new TreeSet();
					SortedMap sm = new TreeMap();
					ss.add(new Integer(i));
					sm.put(new Integer(i), new Integer(j));
					groupAssignment.put(new Integer(probesInGroup[j]), ss);
					groupOrder.put(new Integer(probesInGroup[j]), sm);
				}
			}
		}

		// probeIndex -> matrix of sequence length x minimal set count
		SortedMap selectedCandidates = new TreeMap();

		// order of probes sorted by ID
		Set keys = groupAssignment.keySet();
		// There is one slot per probe key, because toBaseStrings yields one string per key. Slots
		// are filled in ascending key order, the same order applyMinimalSetProbeIdMaps uses.
		ArrayList[] foo = new ArrayList[toBaseStrings(keys).size()];
		for (int i = 0; i < foo.length; i++) {
			foo[i] = new ArrayList();
		}
		int index = 0;
		for (Iterator it = keys.iterator(); it.hasNext();) {
			int probeIndex = ((Integer) it.next()).intValue();
			// column of the incidence matrix for this probe
			int[] probeColumn = extractColumn(incidenceMatrix, probeIndex);
			ArrayList probeCandidates = new ArrayList();
			primerIndexSets = new ArrayList();
			int nonzeros = 0;
			for (int row = 0; row < probeColumn.length; row++) {
				if (probeColumn[row] == 1) {
					if (type == TYPE_TAQMAN) {
						// Each row marked 1 must hold a candidate whose bases equal this probe's
						// base string, ignoring case.
						TaqMan tm = findTaqMan(candidates[row], (String) baseStrings
								.get(probeIndex));
						minimalCandidates[row].add(tm);
						probeCandidates.add(tm);
						primerIndexSets.add(tm.getPrimerIndexSet());
					} else if (type == TYPE_BEACON) {
						Beacon b = findBeacon(candidates[row],
								(String) baseStrings.get(probeIndex));
						minimalCandidates[row].add(b);
						probeCandidates.add(b);
						primerIndexSets.add(b.getPrimerIndexSet());
					} else if (type == TYPE_PROBE) {
						Probe p = findProbe(candidates[row], (String) baseStrings
								.get(probeIndex));
						minimalCandidates[row].add(p);
						probeCandidates.add(p);
						if (hasPrimerPairs)
							primerIndexSets.add(p.getPrimerIndexSet());
					}
					nonzeros++;
				} else {
					// The null keeps probeCandidates aligned with rows. The empty set keeps
					// primerIndexSets aligned row by row only when primer pairs are on, which is
					// the only case in which it is read.
					probeCandidates.add(null);
					if (hasPrimerPairs)
						primerIndexSets.add(new TreeSet());
				}
			} // for rows
			/*--- Construct the matrix from the probeCandidates---*/
			int[][] pcMatrix = expandCombinations(probeColumn, nonzeros);
			
			// This must run after expandCombinations, whose combination path replaces
			// primerIndexSets with sets taken from the pairs it chose.
			if (hasPrimerPairs) {
				setPrimerIndexSets(probeCandidates);
			}
			SortedSet groups1 = (SortedSet) groupAssignment.get(new Integer(probeIndex));
			ArrayList arrgroups = new ArrayList(groups1);
			// Every candidate of this probe receives the same list instance.
			setMinimalSetLists(probeCandidates, arrgroups);
			selectedCandidates.put(new Integer(probeIndex), pcMatrix);
			foo[index++] = probeCandidates;
		} //for probes

		// Compute final indices of item (TaqMan, Probe) in the alignment:
		applyMinimalSetProbeIdMaps(foo, groupOrder, selectedCandidates, keys);

		// Expand the minimal sets;
		List minimalSets = expandToSequences(selectedCandidates);
		// Each row's list now holds one picked object per probe whose column marks that row, in
		// ascending probe order.
		candidates = minimalCandidates;
		primerPairLists = minimalPrimerPairs;
		result = minimalSets;
	}

	/**
	 * In the combination path, each round intersects the pair strings of the uncovered rows and
	 * emits one column marking the rows that share a pair. Example: marked rows with {P,Q}, {Q},
	 * {P} give [1,1,-1] in the first round, so column [1,1,0], and rows 0 and 1 keep {Q}. The
	 * second round covers row 2, giving [[1,0],[1,0],[0,1]].
	 */
	private int[][] expandCombinations(int[] probeColumn, int nonzeros) {
		if (!hasPrimerPairs || strategy == 2) {
			int[][] probeCandidates = new int[probeColumn.length][1];
			for (int i = 0; i < probeColumn.length; i++) {
				probeCandidates[i][0] = probeColumn[i];
			}
			return probeCandidates;
		}
		/*---- hasPrimerPairs && combi ----*/
		int[][] result = new int[0][0];
		if (primerPairLists == null)
			return result;
		List candidates = new ArrayList();
		ArrayList[] strings = new ArrayList[probeColumn.length];
		List[] primerPairStrings = buildPrimerPairStrings(probeColumn, nonzeros);
		CandidateSelector selector = new CandidateSelector();
		// zeros marks rows that need no further pair: rows unmarked in the column, plus rows
		// covered in earlier rounds.
		boolean[] zeros = new boolean[probeColumn.length];
		for (int i = 0; i < probeColumn.length; i++) {
			strings[i] = new ArrayList();
			if (probeColumn[i] == 0) {
				zeros[i] = true;
			}
		}
		ArrayList[] workingList = new ArrayList[primerPairStrings.length];
		for (int i = 0; i < workingList.length; i++) {
			workingList[i] = new ArrayList(primerPairStrings[i]);
		}
		// When the first remaining list is non-empty it always gets 1, because the running
		// intersection starts from it.
		while (!allCovered(zeros)) {
			// Lists marked 1 come back replaced by the shared intersection, so covered rows record
			// their common pairs.
			int[] intersections = selector.intersectCandidates(workingList);
			int newLength = 0;
			for (int i = 0; i < intersections.length; i++) {
				if (intersections[i] != 1)
					newLength++;
			}
			ArrayList[] diff = new ArrayList[newLength];
			int count = -1;
			int row = 0;
			int[] primerPairCandidates = new int[zeros.length];
			// count walks workingList, whose entries are exactly the uncovered rows in row order.
			// Unmarked lists move to diff and become the next round's input.
			for (int i = 0; i < zeros.length; i++) {
				if (!zeros[i]) {
					count++;
					if (intersections[count] == 1) {
						primerPairCandidates[i] = 1;
						strings[i] = new ArrayList(workingList[count]);
						zeros[i] = true;
					} else {
						diff[row++] = new ArrayList(workingList[count]);
					}
				}
			}
			workingList = diff;
			candidates.add(primerPairCandidates);
		}
		// The sets are rebuilt as one set per row of positions in that row's pair list; rows never
		// covered get an empty set.
		primerIndexSets = collectPrimerIndexSets(strings);
		return toMatrix(candidates);
	}

	private List collectPrimerIndexSets(List[] strings) {
		// strings: List of Strings containing sensePrimer and
		// anti-sensePrimer
		List primerIndexSets = new ArrayList();

		for (int i = 0; i < strings.length; i++) {
			SortedSet indexSet = new TreeSet();
			if (strings[i].size() != 0) {
				for (int row = 0; row < strings[i].size(); row++) {
					// indexOfPrimerPair returns a 0-based position, or -1 when no pair matches,
					// and that value is what ends up in the set.
					int indx = indexOfPrimerPair(
							(String) strings[i].get(row), i);
					indexSet.add(new Integer(indx));
				}
				primerIndexSets.add(indexSet);
			} else {
				primerIndexSets.add(indexSet);
			}
		}
		return primerIndexSets;
	}

	/**
	 * @param primerPair
	 *            String containing sense primer bases and anti-sense primer
	 *            bases, divided by ;
	 * @param seq
	 *            index in the incidence matrix
	 * @return 0-based position of this primer pair in the primer pair list
	 *         of the sequence, or -1
	 */
	private int indexOfPrimerPair(String primerPair, int seq) {
		// The first matching pair in list order wins.
		for (int i = 0; i < primerPairLists[seq].size(); i++) {
			if (matchesPrimerPair((PrimerPair) primerPairLists[seq].get(i),
					primerPair))
				return i;
		}
		return -1;
	}

	/**
	 * Splits at the first ';' and tests containment, not equality: "ACG;TTA" matches a pair whose
	 * sense bases are "GACGT" and whose anti-sense bases contain "TTA".
	 */
	private boolean matchesPrimerPair(PrimerPair pp, String primerPair) {
		int index = primerPair.indexOf(";");
		String sense = primerPair.substring(0, index);
		String antiSense = primerPair.substring(index + 1);
		if (pp.getSensePrimer().getBases().indexOf(sense) > -1
				&& pp.getAntiSensePrimer().getBases().indexOf(antiSense) > -1) {
			return true;
		} else
			return false;
	}

	/**
	 * List element i becomes column i.
	 */
	private int[][] toMatrix(List list) {
		int[][] candidates = new int[rowSizes.length][list.size()];
		for (int i = 0; i < list.size(); i++) {
			int[] array = (int[]) list.get(i);
			for (int row = 0; row < array.length; row++) {
				candidates[row][i] = array[row];
			}
		}
		return candidates;
	}

	private boolean allCovered(boolean[] zeros) {
		for (int i = 0; i < zeros.length; i++) {
			if (!zeros[i])
				return false;
		}
		return true;
	}

	/*----------Expand the minimal sets. selectedCandidates is a SortedMap of
	 * integer ->matrix -------------------------------*/
	private List expandToSequences(SortedMap selectedCandidates) {
		List sets = new ArrayList();
		// A group's matrix places its probes' matrices side by side in group order. For group
		// [3,5], where probe 3 has two columns and probe 5 has one, columns 0-1 come from probe 3
		// and column 2 from probe 5.
		for (int i = 0; i < groups.size(); i++) {
			int[] probesInGroup = (int[]) groups.get(i);
			int numberOfLines = 0;
			for (int j = 0; j < probesInGroup.length; j++) {
				numberOfLines += ((int[][]) selectedCandidates
						.get(new Integer(probesInGroup[j])))[0].length;
			}
			int[][] group = new int[rowSizes.length][numberOfLines];
			int shift = 0;
			for (int j = 0; j < probesInGroup.length; j++) {
				int[][] probeCandidates = (int[][]) selectedCandidates
						.get(new Integer(probesInGroup[j]));
				for (int k = shift; k < shift + probeCandidates[0].length; k++) {
					for (int m = 0; m < probeCandidates.length; m++) {
						group[m][k] = probeCandidates[m][k - shift];
					}
				}
				shift += probeCandidates[0].length;
			}
			sets.add(group);
		}
		return sets;
	}

	/**
	 * Here only the size is used, and it equals the number of indices.
	 */
	private List toBaseStrings(Set indices) {
		List baseStringsInISets = new ArrayList();
		for (Iterator it = indices.iterator(); it.hasNext();) {
			int ind = ((Integer) it.next()).intValue();
			baseStringsInISets.add((String) baseStrings.get(ind));
		}
		return baseStringsInISets;
	}

	/*--- Compute final probe/beacon numbers in the alignment  ---*/
	private void applyMinimalSetProbeIdMaps(ArrayList[] indexedCandidates,
			SortedMap positions, SortedMap minimalSets, Set sortedKeys) {
		// Only TaqMan and Probe candidates get ID maps.
		if (type == TYPE_TAQMAN) {
			List sortedKeysList = new ArrayList(sortedKeys);
			for (int i = 0; i < indexedCandidates.length; i++) {
				List set = indexedCandidates[i];
				for (int j = 0; j < set.size(); j++) {
					TaqMan tuple = (TaqMan) set.get(j);
					if (null != tuple) {
						// i selects both the candidate list and the probe, since both follow
						// ascending key order; j is the matrix row.
						int probe = ((Integer) sortedKeysList.get(i))
								.intValue();
						tuple.setMinimalSetProbeIDMap(buildProbeIdMap(
								(TreeMap) positions.get(new Integer(probe)),
								(int[][]) minimalSets.get(new Integer(probe)),
								j, probe, minimalSets));
					}
				}
			}
		} else if (type == TYPE_PROBE) {
			List sortedKeysList = new ArrayList(sortedKeys);
			for (int i = 0; i < indexedCandidates.length; i++) {
				List set = indexedCandidates[i];
				for (int j = 0; j < set.size(); j++) {
					Probe tuple = (Probe) set.get(j);
					if (null != tuple) {
						int probe = ((Integer) sortedKeysList.get(i))
								.intValue();
						tuple.setMinimalSetProbeIDMap(buildProbeIdMap(
								(TreeMap) positions.get(new Integer(probe)),
								(int[][]) minimalSets.get(new Integer(probe)),
								j, probe, minimalSets));
					}
				}
			}
		}
	}

	private Map buildProbeIdMap(Map group, int[][] expandedSet, int index,
			int probe, Map minimalSets) {
		SortedMap map = new TreeMap();
		for (Iterator it = group.keySet().iterator(); it.hasNext();) {
			int ind = ((Integer) it.next()).intValue();
			int id = computeProbeId(probe, ind,
					((Integer) group.get(new Integer(ind))).intValue(), index,
					expandedSet, minimalSets);
			map.put(new Integer(ind), new Integer(id));
		}
		return map;
	}

	/**
	 * The ID is the 1-based column, in the group's joined matrix, of the first alternative
	 * covering row jndex: one, plus the column counts of the probes ahead in the group, plus the
	 * leading zeros in this row. Example: group [3,5], probe 3 with two columns and probe 5's row
	 * [0,1] gives 1 + 2 + 1 = 4.
	 */
	private int computeProbeId(int probe, int ind, int probeIndex, int jndex,
			int[][] expandedSet, Map minimalSets) {
		int result = 1; /* beacon number to start with */
		int[] probesInGroup = (int[]) groups.get(ind);
		for (int i = 0; i < probesInGroup.length; i++)
			if (probesInGroup[i] != probe) {
				result = result
						+ ((int[][]) minimalSets.get(new Integer(
								probesInGroup[i])))[0].length;
			} else
				break;
		for (int j = 0; j < expandedSet[jndex].length; j++)
			if (expandedSet[jndex][j] == 0)
				result++;
			else
				break;
		return result;
	}

	/**
	 * Null entries are rows outside the column and are skipped.
	 */
	private void setMinimalSetLists(List tmlist, List minimalSetList) {
		if (type == TYPE_TAQMAN) {
			for (int j = 0; j < tmlist.size(); j++) {
				TaqMan candidate = (TaqMan) tmlist.get(j);
				if (candidate != null) {
					candidate.setMinimalSetList(minimalSetList);
				}
			}
		} else if (type == TYPE_BEACON) {
			for (int j = 0; j < tmlist.size(); j++) {
				Beacon candidate = (Beacon) tmlist.get(j);
				if (candidate != null) {
					candidate.setMinimalSetList(minimalSetList);
				}
			}
		} else if (type == TYPE_PROBE) {
			for (int j = 0; j < tmlist.size(); j++) {
				Probe candidate = (Probe) tmlist.get(j);
				if (candidate != null) {
					candidate.setMinimalSetList(minimalSetList);
				}
			}
		}
	}

	/**
	 * The candidate at position j takes the set at position j, so both lists must be aligned by
	 * row.
	 */
	private void setPrimerIndexSets(List tmlist) {
		if (type == TYPE_TAQMAN) {
			for (int j = 0; j < tmlist.size(); j++) {
				TaqMan candidate = (TaqMan) tmlist.get(j);
				if (candidate != null) {
					candidate
							.setPrimerIndexSet((TreeSet) primerIndexSets.get(j));
				}
			}
		} else if (type == TYPE_BEACON) {
			for (int j = 0; j < tmlist.size(); j++) {
				Beacon candidate = (Beacon) tmlist.get(j);
				if (candidate != null) {
					candidate
							.setPrimerIndexSet((TreeSet) primerIndexSets.get(j));
				}
			}
		} else if (type == TYPE_PROBE) {
			for (int j = 0; j < tmlist.size(); j++) {
				Probe candidate = (Probe) tmlist.get(j);
				if (candidate != null) {
					candidate
							.setPrimerIndexSet((TreeSet) primerIndexSets.get(j));
				}
			}
		}
	}

	/**
	 * Adds one list of "sense;antisense" strings for each row with a non-empty index set, in row
	 * order.
	 */
	private List[] buildPrimerPairStrings(int[] probeColumn, int nonzeros) {
		ArrayList[] strings = new ArrayList[nonzeros];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = new ArrayList();
		}
		String bases;
		int count = 0;
		for (int row = 0; row < probeColumn.length; row++) {
			TreeSet primerIndices = (TreeSet) primerIndexSets.get(row);
			if (primerIndices.size() != 0) {
				for (Iterator it = primerIndices.iterator(); it.hasNext();) {
					int index = ((Integer) it.next()).intValue();
					// The stored indices are used directly as list positions here.
					PrimerPair pair = (PrimerPair) primerPairLists[row]
							.get(index);
					bases = pair.getSensePrimer().getBases() + ";"
							+ pair.getAntiSensePrimer().getBases();
					strings[count].add(bases);
				}
				count++;
			}
		}
		return strings;
	}

	/**
	 * The value 2 keeps each probe column as a single alternative; any other value lets primer
	 * pairs split the column into rounds.
	 */
	public void setStrategy(int strategy) {
		this.strategy = strategy;
	}
}
