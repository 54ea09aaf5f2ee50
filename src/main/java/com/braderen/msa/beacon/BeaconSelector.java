/*
 * Picks beacon oligos (stem-loop probes) from per-group candidate lists and their primer pairs,
 * then stores what survives in fields that callers read through the getters. runAnalysis either
 * keeps beacons found in every group or takes the first 15 of each group, depending on the
 * analysis type. It then computes structure and Tm with BeaconStructureCalculator and drops
 * beacons that fail validation or fit no primer's Tm window. runSharedProbeAnalysis builds
 * beacon-presence matrices, picks probe sets with ProbeSelector2, and derives minimal sets and
 * AlnSelectionInfo records, which it writes through the DAOs. Stems go into stemsBySequence while
 * beacons are being selected and are read back during filtering, so a selection step has to run
 * first.
 */
package com.braderen.msa.beacon;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.BeaconSearchParameters;
import com.braderen.common.beacon.structure.BeaconStructureCalculator;
import com.braderen.common.beacon.validation.BeaconValidator;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.OligoAnalysis;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.primerset.MinimalSetBuilder;
import com.braderen.msa.probe.ProbeSelector2;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Beacon Workflow
 */
public class BeaconSelector implements OligoAnalysis {

	/**
	 * Supplies the analysis type, the allowed ambiguous base count, the alternate oligo value, the
	 * shared-probe flag and the sequence id list used when saving.
	 */
	MSAAnalysisParameters analysisParams;
	private BeaconParameters beaconParams;
	/**
	 * Starts true and is cleared by the run methods when nothing usable remains; isValid reports
	 * it, so it reads true before any run.
	 */
	private boolean ready = true;
	/**
	 * Progress model handed to BeaconStructureCalculator; set by each run method or
	 * setProgressBar, apart from the constructor's progressModel, which only gets a message.
	 */
	private ProgressModel progressBar = null;

	/**
	 * Probe sets (AlnSelectionInfo) built by the shared probe analysis
	 */
	List probes = new ArrayList();
	/**
	 * Master sequence number for saved probes and the key for deleting older rows; stays -1 until
	 * setSequenceId is called.
	 */
	private int sequenceId = -1;

	/**
	 * List(Group) of List(Beacons) --> Two dimensional
	 */
	private List[] beaconGroups;
	/**
	 * List(Group) of List(Primers) --> Two dimensional
	 */
	private List[] primerGroups;
	/**
	 * Sequence numbers from the last run, kept with the probe sets and saved as the group's
	 * sequence number array.
	 */
	private int[] offsets;

	public static boolean verbose = false;

	/**
	 * Beacon stem by beacon sequence
	 */
	Map stemsBySequence = new HashMap();
	/**
	 * True for analysis types 1 to 4; makes runAnalysis match beacons across groups instead of
	 * taking a fixed number per group.
	 */
	boolean standardAnalysis;
	ProgressModel progressModel;
	List sequenceList;
	SeqInfo template;
	boolean tmFiltered = false;

	int alternateOligo = 0;

	/**
	 * The first entry of sequenceList becomes the structure template, so the list must not be
	 * empty. init reads progressModel and analysisParams, which is why both are assigned before it
	 * runs.
	 */
	public BeaconSelector(final BeaconSearchParameters beaconSearchParams, final ProgressModel progressModel, final List sequenceList) {
		beaconParams = beaconSearchParams.getBeaconParams();
		analysisParams = beaconSearchParams.getMSAAnalysisParams();
		this.sequenceList = sequenceList;
		template = (SeqInfo) this.sequenceList.get(0);
		this.progressModel = progressModel;

		init();
	}

	private void init() {
		progressModel.setMessage("This may take few minutes");
		alternateOligo = analysisParams.getMSAAlternateOligo();

		if ((analysisParams.getSelectedAnalysisType() == 1) || (analysisParams.getSelectedAnalysisType() == 2)
				|| (analysisParams.getSelectedAnalysisType() == 3)
				|| (analysisParams.getSelectedAnalysisType() == 4)) {
			standardAnalysis = true;
		} else {
			standardAnalysis = false;
		}
	}

	/**
	 * Two beacons match only when their type and stem length agree. For type 0 the leading
	 * ambiguous bases and the last base are ignored. For type 1 the trailing ambiguous bases and
	 * the last base are ignored. Any other type never matches. Example: ambigousNt 2, type 0,
	 * bases "ACGTTA" compares "GTT" (substring 2..5). The bases must have at least ambigousNt + 1
	 * characters, or substring throws.
	 */
	private boolean matchesBeacon(final Beacon abc, final Beacon beacon) {
		boolean matched = false;

		int ambigousNt = analysisParams.getAmbigousBasesAllowed();

		if ((abc.getType() != beacon.getType()) || (abc.getStem().length() != beacon.getStem().length())) {
			return false;
		}
		if (abc.getType() == 0) {
			// compare without the leading ambiguous bases and the last base
			String bases1 = abc.getBases();
			bases1 = bases1.substring(ambigousNt, bases1.length() - 1);

			String bases2 = beacon.getBases();
			bases2 = bases2.substring(ambigousNt, bases2.length() - 1);

			if (bases1.equals(bases2)) {
				matched = true;
			}
		} else if (abc.getType() == 1) {
			// compare without the trailing ambiguous bases and the last base
			String bases1 = abc.getBases();
			bases1 = bases1.substring(0, bases1.length() - ambigousNt - 1);

			String bases2 = beacon.getBases();
			bases2 = bases2.substring(0, bases2.length() - ambigousNt - 1);

			if (bases1.equals(bases2)) {
				matched = true;
			}
		} else {
			matched = false;
		}
		return matched;
	}

	/**
	 * Linear scan that ignores case and returns the first beacon with the given sequence, or null
	 * when none has it.
	 */
	private Object findBeacon(final List beacons, final String sequence) {
		for (int i = 0; i < beacons.size(); i++) {
			Beacon abc = (Beacon) beacons.get(i);

			if (abc.getBeaconSeq().equalsIgnoreCase(sequence)) {
				return abc;
			}
		}
		return null;
	}

	/**
	 * Changes the groups in place. Each beacon gets back the stem recorded for its sequence, and a
	 * beacon with an invalid structure is rejected. Otherwise every primer index whose Tm window
	 * leaves out the beacon Tm is removed from the beacon's own index set. A beacon with no
	 * primers left is rejected too. A sequence never put into stemsBySequence gets a null stem.
	 */
	private void filterByStructureAndTm(final List[] groupedBeacons, final List[] groupedPrimers) {
		tmFiltered = false;

		int rejectedStructure = 0;
		int rejectedTm = 0;
		int noOfBeaconsBefore = 0;
		int totalRejectedBeacons = 0;
		for (int group = 0; group < groupedBeacons.length; group++) {
			List rejectedBeacons = new ArrayList();
			TreeSet removeIndexSet = new TreeSet();
			// Check for the structure rejection
			for (int i = 0; i < groupedBeacons[group].size(); i++) {
				Beacon beacon = (Beacon) groupedBeacons[group].get(i);
				noOfBeaconsBefore++;
				// Stems are looked up by beacon sequence, the key the selection methods used when
				// storing them.
				beacon.setStem((String) stemsBySequence.get(beacon.getBeaconSeq()));
				if (!BeaconValidator.isValidBeacon(beacon)) {
					rejectedBeacons.add(beacon);
					rejectedStructure++;
					// A structurally rejected beacon skips the Tm check, so it is counted only
					// once.
					continue;
				}
				float beaconTm = beacon.getBeaconTm();
				float probeTm = beacon.getProbeTm();
				// drop primer pairs whose Tm range does not contain the beacon Tm
				Iterator iterator = beacon.getPrimerIndexSet().iterator();
				TreeSet tmRemoveIndexSet = new TreeSet();
				while (iterator.hasNext()) {
					int index = ((Integer) iterator.next()).intValue();
					// Window is the primer's optimal product Ta plus the ideal beacon Tm, plus or
					// minus the tolerance. Example: Ta 55, ideal 10, tolerance 3 gives 62 to 68; a
					// beacon Tm of 70 drops that primer.
					float idealProbeTm = ((PrimerPair) groupedPrimers[group].get(index)).getProdTaOpt()
							+ beaconParams.getIdealBeaconTm() - beaconParams.getBeaconTmTolerance();
					float maxProbeTm = ((PrimerPair) groupedPrimers[group].get(index)).getProdTaOpt()
							+ beaconParams.getIdealBeaconTm() + beaconParams.getBeaconTmTolerance();
					if ((beaconTm < idealProbeTm) || (beaconTm > maxProbeTm)) {
						tmRemoveIndexSet.add(new Integer(index));
					}
				}
				// Indexes are gathered in a separate set and removed after the loop, because
				// removing from the set while iterating it would throw
				// ConcurrentModificationException.
				beacon.getPrimerIndexSet().removeAll(tmRemoveIndexSet);
				if (beacon.getPrimerIndexSet().isEmpty() || (beacon.getPrimerIndexSet().size() < 1)) {
					rejectedBeacons.add(beacon);
					rejectedTm++;
				}
			}
			// Rejected beacons are removed after the scan so the index loop above never skips an
			// element.
			groupedBeacons[group].removeAll(rejectedBeacons);
			totalRejectedBeacons += rejectedBeacons.size();
		}
		Debug.println("\nTotal Beacons = " + noOfBeaconsBefore + "\tRejected In Structure = " + rejectedStructure
				+ "\tRejected In Tm = " + rejectedTm + "\tAll Rejected Beacons = " + totalRejectedBeacons);
	}

	/**
	 * Verify primer index on all group. Shift index if portion of stored primers are deleted in
	 * filtering
	 */
	private List[] remapPrimerIndexes(final List[] beaconGroups, final List[] primerGroups) {
		// Builds for each group a compact primer list holding only primers that the group's
		// beacons refer to, in first-use order. It rewrites each beacon's index set to the new
		// positions and renumbers each primer pair. Example: beacon A uses {3,7} and beacon B uses
		// {7}, giving list [p3,p7], A {0,1} and B {1}.
		List[] newPrimerGroup = new ArrayList[primerGroups.length];

		for (int group = 0; group < beaconGroups.length; group++) {
			newPrimerGroup[group] = new ArrayList();

			for (int b = 0; b < beaconGroups[group].size(); b++) {
				Beacon beacon = (Beacon) beaconGroups[group].get(b);

				Set newPrimerIndexSet = new TreeSet(); // Collecting re-indexed primers

				Set oldPrimerIndexSet = beacon.getPrimerIndexSet();
				Iterator iterator = oldPrimerIndexSet.iterator();
				while (iterator.hasNext()) {
					int index = ((Integer) iterator.next()).intValue();

					if (index >= primerGroups[group].size()) {
						index--;
					}

					PrimerPair primer = (PrimerPair) primerGroups[group].get(index);
					// indexOf compares with equals, so a primer shared by several beacons is added
					// once and reused.
					int pindex = newPrimerGroup[group].indexOf(primer);
					if (pindex < 0) {
						newPrimerGroup[group].add(primer);
						// Update primer no. with re-indexed primer no.
						primer.setPrimerPairNo(newPrimerGroup[group].size() - 1);
						newPrimerIndexSet.add(new Integer(newPrimerGroup[group].size() - 1));
					} else {
						newPrimerIndexSet.add(new Integer(pindex));
					}
				}
				beacon.setPrimerIndexSet(newPrimerIndexSet);
			}
		}

		return newPrimerGroup;
	}

	/**
	 * Returns early with ready false when the input is null or empty or no candidate beacon is
	 * found. The standard path keeps beacons found in every group, computes their structures and
	 * filters them. It then matches again across groups on the survivors (at most 60 from the
	 * first group), because filtering can remove one member of a cross-group row. The other path
	 * takes up to 15 beacons per group. Results go into beaconGroups, primerGroups and offsets.
	 */
	public void runAnalysis(final List[] beaconGroups, final List[] primerGroups, final int[] offsets,
			final DefaultProgressBarModel pbm) {
		// The cast needs pbm to be a ProgressModel, or it throws ClassCastException.
		progressBar = (ProgressModel) pbm;
		if ((beaconGroups == null) || (primerGroups == null) || (beaconGroups.length == 0)
				|| (primerGroups.length == 0)) {
			ready = false;
			return; // Nothing to do
		}
		Map newBeacons = new HashMap();
		if (standardAnalysis) {
			// Filled by selectBeacons, then reused by selectTopBeacons, which replaces every entry
			// with the final lists.
			List[] tempBeaconGroups = new ArrayList[beaconGroups.length];
			List[] newBeaconGroups = selectBeacons(beaconGroups, tempBeaconGroups, newBeacons);
			Debug.println("Total Unique Beacon to be verified = " + newBeacons.size());
			if (newBeacons.isEmpty()) {
				ready = false;
				return; // Nothing to do
			}

			BeaconStructureCalculator beaconstructure = new BeaconStructureCalculator(newBeacons, beaconParams, template, progressBar);
			Map results = beaconstructure.calculate();
			for (int group = 0; group < newBeaconGroups.length; group++) {
				for (int b = 0; b < newBeaconGroups[group].size(); b++) {
					Beacon bacon = (Beacon) newBeaconGroups[group].get(b);
					// Results are keyed by beacon sequence, the same key used to fill newBeacons,
					// so each selected beacon looks up its own calculation.
					Beacon calcBeacon = (Beacon) results.get(bacon.getBeaconSeq());
					bacon.setStructure(calcBeacon.getStructure());
					bacon.setBeaconTm(calcBeacon.getBeaconTm());
					bacon.setAllStructure(calcBeacon.getAllStructure());
				}
			}
			// Needs the stems recorded by selectBeacons.
			filterByStructureAndTm(newBeaconGroups, primerGroups);
			// Copy the filtered groups into new lists
			List[] filteredBeaconGroups = new ArrayList[newBeaconGroups.length];
			for (int item = 0; item < filteredBeaconGroups.length; item++) {
				filteredBeaconGroups[item] = new ArrayList();
			}
			// Copy the values
			for (int idx = 0; idx < newBeaconGroups.length; idx++) {
				filteredBeaconGroups[idx].addAll(newBeaconGroups[idx]);
			}
			this.beaconGroups = selectTopBeacons(filteredBeaconGroups, tempBeaconGroups, new HashMap());
			this.primerGroups = primerGroups;
			this.offsets = offsets;

			if ((this.beaconGroups == null) || (this.beaconGroups.length == 0) || (primerGroups == null)
					|| (primerGroups.length == 0)) {
				ready = false;
			} else {
				ready = true;
			}

			// An empty first group means no beacon row survived in every group.
			if (standardAnalysis && (this.beaconGroups[0].size() == 0)) {
				ready = false;
			}
		} else {
			// Takes at most 15 beacons per group, with no cross-group matching.
			List[] tempBeaconGroups = collectBeacons(beaconGroups, newBeacons);
			Debug.println("Total Unique Beacon to be verified = " + newBeacons.size());
			if (newBeacons.isEmpty()) {
				ready = false;
				return; // Nothing to do
			}
			BeaconStructureCalculator beaconstructure = new BeaconStructureCalculator(newBeacons, beaconParams, template, progressBar);
			Map results = beaconstructure.calculate();
			for (int group = 0; group < tempBeaconGroups.length; group++) {
				for (int b = 0; b < tempBeaconGroups[group].size(); b++) {
					Beacon bacon = (Beacon) tempBeaconGroups[group].get(b);
					Beacon calcBeacon = (Beacon) results.get(bacon.getBeaconSeq());
					bacon.setStructure(calcBeacon.getStructure());
					bacon.setBeaconTm(calcBeacon.getBeaconTm());
					bacon.setAllStructure(calcBeacon.getAllStructure());
				}
			}
			filterByStructureAndTm(tempBeaconGroups, primerGroups);
			this.beaconGroups = tempBeaconGroups;
			this.primerGroups = primerGroups;
			this.offsets = offsets;
			if ((this.beaconGroups == null) || (this.beaconGroups.length == 0) || (this.primerGroups == null)
					|| (this.primerGroups.length == 0)) {
				ready = false;
			} else {
				ready = true;
			}
			if (standardAnalysis && (this.beaconGroups[0].size() == 0)) {
				ready = false;
			}
		}
	}

	/**
	 * Goes through the first group in order and, for each of its beacons, takes the first matching
	 * beacon in every group, the first group included. Only when every group has a match is that
	 * row appended to every output group. Entry i of each output list therefore belongs to the
	 * same row. The output lists are created before the null check on the first group.
	 */
	private List[] selectBeacons(final List[] beaconGroups, final List[] newBeaconGroups, final Map newBeacons) {
		int[] index = new int[beaconGroups.length];

		for (int group = 0; group < beaconGroups.length; group++) {
			newBeaconGroups[group] = new ArrayList();
			index[group] = -1;
		}

		if (beaconGroups[0] == null) {
			return null;
		}

		// The cap is checked before each first-group beacon, so the last row added can push the
		// unique count past 100 by up to the number of groups.
		for (int firstGroupIndex = 0; (firstGroupIndex < beaconGroups[0].size()) && (newBeacons.size() <= 100); firstGroupIndex++) {
			Beacon abc = (Beacon) beaconGroups[0].get(firstGroupIndex);
			boolean flag = false;
			for (int group = 0; group < beaconGroups.length; group++) {
				flag = false;
				int currentIndex = -1;
				for (int beaconIndex = 0; beaconIndex < beaconGroups[group].size(); beaconIndex++) {
					Beacon beacon = (Beacon) beaconGroups[group].get(beaconIndex);
					boolean match = false;
					// Analysis types 1 and 3 need an exact sequence match
					if ((analysisParams.getSelectedAnalysisType() == 1)
							|| (analysisParams.getSelectedAnalysisType() == 3)) {
						if (abc.getBeaconSeq().equals(beacon.getBeaconSeq())) {
							match = true;
						}
					} else {
						match = matchesBeacon(abc, beacon);
					}
					if (match) {
						flag = true;
						currentIndex = beaconIndex;
						index[group] = beaconIndex;
						break;
					}
				}
				// The first group without a match ends the search for this row, and flag stays
				// false, so nothing is added.
				if (!flag) {
					break;
				}
			}
			if (flag) {
				for (int group = 0; group < index.length; group++) {
					Beacon beacon = (Beacon) beaconGroups[group].get(index[group]);
					newBeaconGroups[group].add(beacon);
					// Keyed by sequence, so duplicate sequences collapse and each structure is
					// calculated once.
					newBeacons.put(beacon.getBeaconSeq(), beacon);
					stemsBySequence.put(beacon.getBeaconSeq(), beacon.getStem());
					index[group] = -1;
				}
			}
		}
		return newBeaconGroups;
	}

	/**
	 * Copies up to the first 15 beacons of each group into new lists and records each one's
	 * sequence and stem. Example: 20 beacons give 15, and 4 give all 4.
	 */
	private List[] collectBeacons(final List[] beaconGroups, final Map newBeacons) {
		List[] newBeaconGroups = new ArrayList[beaconGroups.length];

		for (int group = 0; group < beaconGroups.length; group++) {
			newBeaconGroups[group] = new ArrayList();
			int size = Math.min(beaconGroups[group].size(), 15);
			for (int beaconIndex = 0; beaconIndex < size; beaconIndex++) {
				Beacon bacon = (Beacon) beaconGroups[group].get(beaconIndex);
				newBeaconGroups[group].add(bacon);
				newBeacons.put(bacon.getBeaconSeq(), bacon);
				stemsBySequence.put(bacon.getBeaconSeq(), bacon.getStem());
			}
		}
		return newBeaconGroups;
	}

	/**
	 * Uses the same row matching as selectBeacons, but over at most the first 60 first-group
	 * beacons and with no limit on unique sequences. It fills the caller's newBeaconGroups array
	 * and returns it. newBeacons is not filled here.
	 */
	private List[] selectTopBeacons(final List[] beaconGroups, final List[] newBeaconGroups, final Map newBeacons) {
		int[] index = new int[beaconGroups.length];

		for (int group = 0; group < beaconGroups.length; group++) {
			newBeaconGroups[group] = new ArrayList();
			index[group] = -1;
		}

		if (beaconGroups[0] == null) {
			return null;
		}

		for (int firstGroupIndex = 0; firstGroupIndex < Math.min(beaconGroups[0].size(), 60); firstGroupIndex++) {
			Beacon abc = (Beacon) beaconGroups[0].get(firstGroupIndex);
			boolean flag = false;
			for (int group = 0; group < beaconGroups.length; group++) {
				flag = false;
				int currentIndex = -1;
				for (int beaconIndex = 0; beaconIndex < beaconGroups[group].size(); beaconIndex++) {
					Beacon beacon = (Beacon) beaconGroups[group].get(beaconIndex);
					boolean match = false;
					// Analysis types 1 and 3 need an exact sequence match
					if ((analysisParams.getSelectedAnalysisType() == 1)
							|| (analysisParams.getSelectedAnalysisType() == 3)) {
						if (abc.getBeaconSeq().equals(beacon.getBeaconSeq())) {
							match = true;
						}
					} else {
						match = matchesBeacon(abc, beacon);
					}
					if (match) {
						flag = true;
						currentIndex = beaconIndex;
						index[group] = beaconIndex;
						break;
					}
				}
				if (!flag) {
					break;
				}
			}
			if (flag) {
				for (int group = 0; group < index.length; group++) {
					Beacon beacon = (Beacon) beaconGroups[group].get(index[group]);
					newBeaconGroups[group].add(beacon);
					stemsBySequence.put(beacon.getBeaconSeq(), beacon.getStem());
					index[group] = -1;
				}
			}
		}
		return newBeaconGroups;
	}

	/**
	 * Perform beacon cluster probe analysis. Store output probes for this sequence List(Probes) of
	 * List(Beacons)
	 *
	 * @param beaconGroups
	 *           List(Group) of List(Beacons) --> Two dimensional
	 * @param primerGroups
	 *           List(Group) of List(Primers) --> Two dimensional
	 * @param offsets
	 *           sequence numbers stored with the probe sets
	 */
	public void runSharedProbeAnalysis(final List[] beaconGroups, final List[] primerGroups, final int[] offsets,
			final DefaultProgressBarModel pbm) {
		// Runs probe selection twice. The first round works on all candidates and picks which
		// sequences to keep. Their beacons are then cut to 15 per group, given structures and
		// filtered. The second round, on the survivors, feeds MinimalSetBuilder and
		// buildProbeDesigns. The field probes and the group fields change only when the second
		// round yields probe sets.
		this.progressBar = (ProgressModel) pbm;

		int groupCount = beaconGroups.length;

		// Position in this list is the column number in the presence matrix, and the order is
		// first seen across groups.
		List sequenceNames = new ArrayList(); // Stores unique sequence names
		List stems = new ArrayList(); // Stores the stem of the beacon
		for (int group = 0; group < beaconGroups.length; group++) { // For each group

			for (int b = 0; b < beaconGroups[group].size(); b++) { // For each beacon in the group
				Beacon abc = (Beacon) beaconGroups[group].get(b);
				String name = abc.getBeaconSeq();

				if (!sequenceNames.contains(name)) { // Add unique beacon sequence names
					sequenceNames.add(name);
					stems.add(abc.getStem());
				}
			}
		}

		// Build matrix identifying if a particular beacon for a specific sequence index is present
		// --------------------------------------------------------------------
		int[][] beaconSequence1 = new int[groupCount][sequenceNames.size()];

		long timeInterval = System.currentTimeMillis();
		for (int n = 0; n < sequenceNames.size(); n++) {
			for (int group = 0; group < beaconGroups.length; group++) {
				for (int b = 0; b < beaconGroups[group].size(); b++) {
					Beacon abc = (Beacon) beaconGroups[group].get(b);

					if (abc.getBeaconSeq().equalsIgnoreCase((String) sequenceNames.get(n))) {
						beaconSequence1[group][n] = 1;
					}
				}
			}
		}

		// Second argument to selectProbes in this round; the second round passes oligoLength
		// instead.
		int beaconProbes = 100;

		// Collect probe sets for both values of the shared probe flag
		ProbeSelector2 probeSelector = new ProbeSelector2();
		// Sets from both shared-probe flag values are joined into one list; each entry is read
		// later as an int[] of column numbers.
		List probeSets = probeSelector.selectProbes(beaconSequence1, beaconProbes,
				!analysisParams.isAvoidSharedProbes());

		ProbeSelector2 probeSelector2 = new ProbeSelector2();
		probeSets.addAll(probeSelector2.selectProbes(beaconSequence1, beaconProbes, analysisParams
				.isAvoidSharedProbes()));

		// Collect unique beacons for all the group based on the selected probe sets
		// --------------------------------------------------------------------
		List[] groups = new ArrayList[beaconGroups.length];
		for (int group = 0; group < groups.length; group++) {
			groups[group] = new ArrayList();
		}

		// Gathers, for every group, the beacons whose sequence appears in any selected probe set.
		collectUniqueBeacons(beaconGroups, groups, probeSets, sequenceNames);

		// Calculate the structures for these beacons
		// --------------------------------------------------------------------
		Map inputBeacons = new HashMap(); // List(Unique Beacons)
		// Cuts the selection to 15 per group and records stems, which filterByStructureAndTm
		// needs.
		List[] structureBeaconGroups = collectBeacons(groups, inputBeacons);

		BeaconStructureCalculator beaconstructure = new BeaconStructureCalculator(inputBeacons, beaconParams, template, progressBar);
		Map results = beaconstructure.calculate();

		for (int group = 0; group < structureBeaconGroups.length; group++) {
			for (int b = 0; b < structureBeaconGroups[group].size(); b++) {
				Beacon bacon = (Beacon) structureBeaconGroups[group].get(b);
				Beacon calcBeacon = (Beacon) results.get(bacon.getBeaconSeq());
				bacon.setStructure(calcBeacon.getStructure());
				bacon.setBeaconTm(calcBeacon.getBeaconTm());
				bacon.setAllStructure(calcBeacon.getAllStructure());
			}
		}

		// Removes beacons and primer indexes in place, so the second matrix reflects only
		// survivors.
		filterByStructureAndTm(structureBeaconGroups, primerGroups);

		// Using these beacons perform shared probe analysis
		// --------------------------------------------------------------------
		List unqNames = new ArrayList(); // Stores unique sequence names
		List unqStems = new ArrayList(); // Stores the stem of the beacon

		for (int group = 0; group < structureBeaconGroups.length; group++) { // For each group

			for (int b = 0; b < structureBeaconGroups[group].size(); b++) { // For each beacon in the group
				Beacon abc = (Beacon) structureBeaconGroups[group].get(b);
				String name = abc.getBeaconSeq();
				if (!unqNames.contains(name)) { // Add unique beacon sequence names
					unqNames.add(name);
					unqStems.add(abc.getStem());
				}
			}
		}
		// Rebuilt over the survivors, and its columns follow unqNames, which buildProbeDesigns
		// receives as its sequences.
		int[][] beaconSequence = new int[groupCount][unqNames.size()];
		for (int n = 0; n < unqNames.size(); n++) {
			for (int group = 0; group < structureBeaconGroups.length; group++) {
				for (int b = 0; b < structureBeaconGroups[group].size(); b++) {
					Beacon abc = (Beacon) structureBeaconGroups[group].get(b);

					if (abc.getBeaconSeq().equalsIgnoreCase((String) unqNames.get(n))) {
						beaconSequence[group][n] = 1;
					}
				}
			}
		}
		// Example: an alternate oligo value of 2 gives 3.
		int oligoLength = analysisParams.getMSAAlternateOligo() + 1;
		// Collect probe sets for both values of the shared probe flag
		ProbeSelector2 probeSelector3 = new ProbeSelector2();
		List probeSet1 = probeSelector3.selectProbes(beaconSequence, oligoLength,
				!analysisParams.isAvoidSharedProbes());

		ProbeSelector2 probeSelector4 = new ProbeSelector2();
		probeSet1.addAll(probeSelector4.selectProbes(beaconSequence, oligoLength,
				analysisParams.isAvoidSharedProbes()));

		// Local list that hides the field; the field is replaced only inside buildProbeDesigns.
		List probes = new ArrayList();
		if (probeSet1.size() > 0) {

			ready = true;

			// buildProbeDesigns reads getResults() as one int[][] per probe set, in the same order
			// as probeSet1, plus each beacon's minimal set list.
			MinimalSetBuilder minimalSetBuilder = new MinimalSetBuilder(probeSet1, beaconSequence, structureBeaconGroups,
					primerGroups, unqNames, offsets, 0);
			minimalSetBuilder.buildMinimalSets();
			buildProbeDesigns(structureBeaconGroups, primerGroups, offsets, unqNames, probeSet1, minimalSetBuilder
					.getResults());

			this.offsets = offsets;
		} else {
			// With no probe sets, the earlier beaconGroups, primerGroups and probes fields stay as
			// they were.
			ready = false;
		}
	}

	/**
	 * Turns each column number in each probe set into its sequence name and adds that sequence's
	 * beacons to every group. The TreeSet only feeds the debug count.
	 */
	private void collectUniqueBeacons(final List[] beaconGroups, final List[] groups,
			final List probeSets, final List sequenceNames) {
		String name;
		int index;
		int[] probeSet;
		TreeSet uniqueSequences = new TreeSet();

		for (int set = 0; set < probeSets.size(); set++) { // For all the probe sets

			probeSet = (int[]) probeSets.get(set);
			for (int p = 0; p < probeSet.length; p++) { // For each probe in the set

				index = probeSet[p];
				name = (String) sequenceNames.get(index);
				uniqueSequences.add(name);

				// Select the appropriate beacon for each group
				for (int group = 0; group < beaconGroups.length; group++) {
					addBeaconsForSequence(beaconGroups, groups, group, name);
				}
			}
		}

		Debug.println("Total UNIQUE BEACONS " + uniqueSequences.size());
	}

	/**
	 * Does nothing if the group already holds a beacon with this exact (case-sensitive) sequence.
	 * Otherwise it adds every beacon of the source group with that sequence, so several can be
	 * added at once.
	 */
	private void addBeaconsForSequence(final List[] beaconGroups, final List[] groups, final int group,
			final String name) {
		// Skip if already added
		boolean alreadyAdded = false;
		for (int g = 0; g < groups[group].size(); g++) {
			Beacon beacon = (Beacon) groups[group].get(g);
			if (beacon.getBeaconSeq().equals(name)) {
				alreadyAdded = true;
				break;
			}
		}
		if (alreadyAdded) {
			return;
		}

		// Add all beacons that have the same sequence
		for (int b = 0; b < beaconGroups[group].size(); b++) {
			Beacon bacon = (Beacon) beaconGroups[group].get(b);
			if (bacon.getBeaconSeq().equals(name)) {
				groups[group].add(bacon);
			}
		}
	}

	/**
	 * Prints one line per group with its index, the label and the group size.
	 */
	private void logCounts(final List[] groups, final String label) {
		for (int n = 0; n < groups.length; n++) {
			Debug.println(n + "\t" + label + "\t" + groups[n].size());
		}
	}

	/**
	 * Build output probes from calculated minimal sets.
	 */
	private void buildProbeDesigns(final List[] beaconGroups, final List[] primerGroups,
			final int[] offsets, final List sequences, final List probeSets, final List results) {
		// Probe numbers are positions in the sorted set of all column numbers used by any probe
		// set. Each beacon group keeps the first beacon per probe sequence, tagged with that
		// number. Probe sets are rewritten into the new numbering. Example: sets [[4,1],[1,6]]
		// give probeIndexes [1,4,6] and new sets [[1,0],[0,2]].
		int p, g, b, s;
		int[] probeSet;
		int[][] matrix;
		TreeSet probesSequenceIndexSet = new TreeSet();
		List probeIndexes;
		// Extract unique probe sequence index for all the probe sets
		for (p = 0; p < probeSets.size(); p++) {
			probeSet = (int[]) probeSets.get(p);

			for (b = 0; b < probeSet.length; b++) {
				probesSequenceIndexSet.add(new Integer(probeSet[b]));
			}
		}
		probeIndexes = new ArrayList(probesSequenceIndexSet);

		List probeSequences = new ArrayList();
		for (p = 0; p < probeIndexes.size(); p++) {
			int index = ((Integer) probeIndexes.get(p)).intValue();
			probeSequences.add(sequences.get(index));
		}
		// Collect all beacons with the available probe sequences
		List[] newBeaconGroups = new ArrayList[beaconGroups.length];
		for (int n = 0; n < newBeaconGroups.length; n++) {
			newBeaconGroups[n] = new ArrayList();
		}
		for (p = 0; p < probeSequences.size(); p++) {
			String name = (String) probeSequences.get(p);

			for (g = 0; g < beaconGroups.length; g++) {
				Beacon beacon = (Beacon) findBeacon(beaconGroups[g], name);
				if (beacon != null) {
					beacon.setProbeNo(p);
					newBeaconGroups[g].add(beacon);
				}
			}
		}

		// Shift primer indexes and update primer nos.
		List[] remappedPrimerGroups = remapPrimerIndexes(newBeaconGroups, primerGroups);

		// Update probe sequence indexes (for the new extracted probes)
		List newProbeSets = new ArrayList();
		for (p = 0; p < probeSets.size(); p++) {
			probeSet = (int[]) probeSets.get(p);

			int[] newProbeSet = new int[probeSet.length];
			for (b = 0; b < probeSet.length; b++) {
				// indexOf compares Integer values with equals, so boxed copies still match.
				newProbeSet[b] = probeIndexes.indexOf(new Integer(probeSet[b]));
			}
			newProbeSets.add(newProbeSet);
		}

		// Indexed by beacon group below, so offsets needs at least as many entries as there are
		// groups.
		ArrayList[] newGroup = new ArrayList[offsets.length];
		for (int i = 0; i < offsets.length; i++) {
			newGroup[i] = new ArrayList();
		}

		for (g = 0; g < newBeaconGroups.length; g++) { // For each beacon group

			ArrayList[] tempNewGroup = new ArrayList[newProbeSets.size()];
			for (int n = 0; n < tempNewGroup.length; n++) {
				tempNewGroup[n] = new ArrayList();
			}

			for (b = 0; b < newBeaconGroups[g].size(); b++) { // For each beacon in the group

				// Seq set nos. associated with the minimal set
				List seqSetNos = ((Beacon) newBeaconGroups[g].get(b)).getMinimalSetList();
				int probeNo = ((Beacon) newBeaconGroups[g].get(b)).getProbeNo();

				// Update selected minimal set list for that beacon's probe
				for (s = 0; s < seqSetNos.size(); s++) {
					// Each minimal set number must be below the number of probe sets, since it
					// indexes tempNewGroup.
					tempNewGroup[((Integer) seqSetNos.get(s)).intValue()].add(new Integer(probeNo));
				}
			}

			for (int n = 0; n < tempNewGroup.length; n++) {
				newGroup[g].add(tempNewGroup[n]);
			}
		}

		// Store the set of probes
		List probeGroups = new ArrayList();
		for (p = 0; p < newProbeSets.size(); p++) {

			AlnSelectionInfo probe = new AlnSelectionInfo();
			probe.setType(0);
			probe.setSetNo(p);

			// Result p must be the int[][] matrix built for probe set p.
			matrix = (int[][]) results.get(p);
			probe.setMatrix(matrix);

			List probeList = summarizeProbeHits(matrix);
			probe.setStatusList(probeList);

			probe.setAlnSeqNo(sequenceId);
			probe.setSelectionStatus(0);

			// The first probe set is the primary one
			if (p == 0) {
				probe.setSelectionStatus(1);
			}
			probeGroups.add(probe);
		}

		// Saved before the fields are updated; if saving fails, the error is only printed and the
		// fields are still replaced.
		saveProbes(probeGroups, offsets);

		this.beaconGroups = newBeaconGroups;
		this.primerGroups = remappedPrimerGroups;
		probes = probeGroups;
	}

	/**
	 * One entry per matrix row: "Y" when the row's digits include a 1, otherwise "N". Example:
	 * [0,1,0] gives "010", so "Y"; [0,0] gives "N".
	 */
	private List summarizeProbeHits(final int[][] matrix) {
		int g, s;
		StringBuffer buffer;
		List probesList = new ArrayList(); // Stores list of probes in masked sequence positions
		List statusList = new ArrayList(); // Stores probe summary for each list position

		for (g = 0; g < matrix.length; g++) { // For each group

			buffer = new StringBuffer();
			for (s = 0; s < matrix[g].length; s++) {
				buffer.append(matrix[g][s]);
			}

			if (buffer.toString().indexOf("1") == -1) { // The probe is not hitting any group
				statusList.add("N");
			} else { // The probe is hitting at least one group
				statusList.add("Y");
				probesList.add(buffer.toString());
			}
		}

		return statusList;
	}

	/**
	 * Replaces the stored probe rows and group info for sequenceId, oligo type 0. Any exception is
	 * printed and swallowed, and steps already done before it are not undone here.
	 */
	public void saveProbes(final List probeList, final int[] offsets) {
		try {

			// delete the probe data that already exist with the same sequence no. and type
			DaoProvider.getMinProbeDao().deleteEntries(sequenceId, 0);

			// delete the group data that already exist with the same sequence no. and type
			DaoProvider.getPositiveSetSeqInfoDao().deleteEntries(sequenceId, 0);

			for (int index = 0; index < probeList.size(); ++index) {
				DaoProvider.getMinProbeDao().insert((AlnSelectionInfo) probeList.get(index));
			}

			SeqGroupInfo seqGrpInfo = new SeqGroupInfo();
			seqGrpInfo.setMasterSeqNo(sequenceId);
			seqGrpInfo.setOligoType(0);
			seqGrpInfo.setSeqIdList(analysisParams.getSeqsInSetAList());
			seqGrpInfo.setSeqNoArr(offsets);
			DaoProvider.getPositiveSetSeqInfoDao().insert(seqGrpInfo);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Computes structures for up to the first 15 beacons per group and copies structure, Tm and
	 * the full structure set onto those beacon objects.
	 */
	private void prepareStructures(final List[] beaconGroups, final List[] primerGroups) {

		Map inputBeacons = new HashMap();
		List[] structureGroups = collectBeacons(beaconGroups, inputBeacons);

		BeaconStructureCalculator beaconstructure = new BeaconStructureCalculator(inputBeacons, beaconParams, template, progressBar);
		Map results = beaconstructure.calculate();

		for (int group = 0; group < structureGroups.length; group++) {
			for (int b = 0; b < structureGroups[group].size(); b++) {
				Beacon bacon = (Beacon) structureGroups[group].get(b);
				Beacon calcBeacon = (Beacon) results.get(bacon.getBeaconSeq());
				bacon.setStructure(calcBeacon.getStructure());
				bacon.setBeaconTm(calcBeacon.getBeaconTm());
				bacon.setAllStructure(calcBeacon.getAllStructure());
			}
		}
	}

	/**
	 * Does nothing.
	 */
	public void runAnalysisNoop(final List[] beaconGroups, final List[] primerGroups, final int[] offsets) {
	}

	/**
	 * Should be set before runSharedProbeAnalysis, since saved probes and the rows deleted
	 * beforehand are keyed by it.
	 */
	public void setSequenceId(final int sequenceId) {
		this.sequenceId = sequenceId;
	}

	/**
	 * List(Group) of List(Beacons) --> Two dimensional
	 */
	public List[] getBeaconGroups() {
		return beaconGroups;
	}

	/**
	 * List(Group) of List(Primers) --> Two dimensional
	 */
	public List[] getPrimerGroups() {
		return primerGroups;
	}

	public int[] getOffsets() {
		return offsets;
	}

	public void setProgressBar(final ProgressModel progressModel) {
		progressBar = progressModel;
	}

	public boolean isValid() {
		return ready;
	}

	/**
	 * An empty list until buildProbeDesigns replaces it with the new probe set records.
	 */
	public List getProbes() {
		return probes;
	}
}
