package com.braderen.msa.beacon;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconSearchParameters;
import com.braderen.common.beacon.data.MSABeaconParameters;
import com.braderen.common.beacon.data.MSABeaconPrimerParameters;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.oligo.calc.CrossDimerCalculator;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.probedesign.AlignmentProbeDesign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The beacon search on an alignment: designs the beacons and primer pairs of each sequence (its
 * bases without gaps) and runs the beacon analysis over them in a task of its own, which stores
 * the minimal beacon sets under the alignment's number.
 */
public class BeaconDesigner
{

	/** List(Group) of List(Beacons) */
	List[] beaconGroups;
	/** List(Group) of List(PrimerPair) */
	List[] primerPairGroups;
	/** The sequence number of each group */
	int[] seqIds;

	private BeaconSelector itsSelector;
	private ProgressModel itsProgress = new ProgressModel();
	private int itsAnalysisType;

	/**
	 * Designs the candidates on theAlignedSeqs (AlignedSeqInfo), the probe Tm taken above the
	 * optimal annealing temperature of a pair as the parameter panel shows it. A beacon closes
	 * its probe with the stem (of 5, 6 or 7 bases) whose Tm comes nearest the optimal annealing
	 * temperature of its first primer pair plus the ideal beacon Tm; a probe found in several
	 * sequences keeps the stem chosen first, so it is one beacon in each. Its rating is the
	 * probe's less the distance of the stem's Tm from that target; a pair whose primers form a
	 * cross dimer with the beacon below the cross-dimer limit is dropped from it, and a beacon
	 * left without pairs is dropped.
	 */
	public BeaconDesigner(int theAlnSeqNo, List theAlignedSeqs, BeaconSearchParameters theParams,
			MSABeaconPrimerParameters thePrimerParams, ReactionConditions theConditions){
		MSABeaconParameters aBeaconParams = (MSABeaconParameters) theParams.getBeaconParams();
		AlignmentProbeDesign aDesign = new AlignmentProbeDesign();
		aDesign.designCandidates(theAlignedSeqs, thePrimerParams, theConditions, aBeaconParams,
				aBeaconParams.getIdealProbeTm(), aBeaconParams.getProbeTmTolerance(), true, new Beacon(), 0,
				AlignmentProbeDesign.verifier(theParams.getMSAAnalysisParams(), theAlnSeqNo));
		beaconGroups = aDesign.getProbeGroups();
		primerPairGroups = aDesign.getPrimerGroups();
		seqIds = aDesign.getSeqNos();
		// Index 0 is the 5-base stem, which is the starting choice for every beacon not seen
		// before.
		String[] aStems = {aBeaconParams.getStemSeq5(), aBeaconParams.getStemSeq6(), aBeaconParams.getStemSeq7()};
		NearestNeighbour aCalc = new NearestNeighbour(theConditions);
		Map aStemOf = new HashMap();
		CrossDimerCalculator aDimers = new CrossDimerCalculator(theConditions);
		// Group g pairs beaconGroups[g] with primerPairGroups[g]. A beacon's primer indexes point
		// into the pair list of its own group only.
		for (int g = 0; g < beaconGroups.length; g++) {
			for (Iterator aBeacons = beaconGroups[g].iterator(); aBeacons.hasNext();) {
				Beacon aBeacon = (Beacon) aBeacons.next();
				// The lowest index in the beacon's primer set picks the pair whose annealing
				// temperature sets the stem target. For example, an optimal Ta of 60 with an ideal
				// beacon Tm of 8 gives a target of 68.
				PrimerPair aPair = (PrimerPair) primerPairGroups[g].get(((Integer) aBeacon.getPrimerIndexSet().first()).intValue());
				float aTarget = aPair.getProdTaOpt() + aBeaconParams.getIdealBeaconTm();
				// A probe already seen in an earlier sequence takes the stem stored for its bases.
				// The loop below then makes no pass, because the key is present.
				String aBest = (String) aStemOf.getOrDefault(aBeacon.getBases(), aStems[0]);
				// The loop starts at 1 because aBest already holds the 5-base stem. Only a
				// strictly smaller distance replaces the current stem, so a tie keeps the shorter
				// one.
				for (int s = 1; s < aStems.length && !aStemOf.containsKey(aBeacon.getBases()); s++) {
					if (Math.abs(aCalc.stemTm(aStems[s], aBeacon.getLength()) - aTarget)
							< Math.abs(aCalc.stemTm(aBest, aBeacon.getLength()) - aTarget)) {
						aBest = aStems[s];
					}
				}
				aStemOf.put(aBeacon.getBases(), aBest);
				aBeacon.setStem(aBest);
				// The full beacon is stem, probe, then the stem's reverse complement. The
				// cross-dimer checks below use this full sequence, not the probe alone.
				aBeacon.setBeaconSeq(aBest + aBeacon.getBases() + NearestNeighbour.reverseComplement(aBest));
				// The rating is clamped at 0. For example, a probe rating of 9 with a stem Tm 3
				// degrees from the target gives 6, and one 12 degrees off gives 0.
				aBeacon.setBeaconRating(Math.max(0f, aBeacon.getRating() - Math.abs(aCalc.stemTm(aBest, aBeacon.getLength()) - aTarget)));
				// The lowest value starts at 0, so a beacon whose kept pairs all give positive
				// deltaG records 0.
				float aLowest = 0f;
				for (Iterator aIndexes = aBeacon.getPrimerIndexSet().iterator(); aIndexes.hasNext();) {
					PrimerPair aWith = (PrimerPair) primerPairGroups[g].get(((Integer) aIndexes.next()).intValue());
					String[] aOligos = {aBeacon.getBeaconSeq(), aWith.getSensePrimer().getBases(), aWith.getAntiSensePrimer().getBases()};
					// The lower of the beacon's two dimer values, with the sense primer and with
					// the antisense primer, decides whether the pair is kept.
					float aDg = Math.min(aDimers.calculateDimerDg(0, 1, aOligos, 0, aOligos[0].length(), 0, aOligos[1].length(), true),
							aDimers.calculateDimerDg(0, 2, aOligos, 0, aOligos[0].length(), 0, aOligos[2].length(), true));
					if (aDg < aBeaconParams.getCrossDimerDGlimit()) {
						// Removing through the iterator lets the index set shrink while it is
						// walked. The index read at the top of the loop was taken before this
						// filtering.
						aIndexes.remove();
					} else {
						aLowest = Math.min(aLowest, aDg);
					}
				}
				aBeacon.setCrossDimerDg(aLowest);
				if (aBeacon.getPrimerIndexSet().isEmpty()) {
					// Removing through the outer iterator lets the group's beacon list shrink
					// during the walk.
					aBeacons.remove();
				}
			}
		}
		List aSeqInfos = new ArrayList();
		for (int i = 0; i < seqIds.length; i++) {
			String aName = (String) aDesign.getSeqNames().get(i);
			aSeqInfos.add(new SeqInfo(seqIds[i], aName, aName));
		}
		theParams.getMSAAnalysisParams().setSeqsInSetAList(aDesign.getSeqNames());
		itsAnalysisType = theParams.getMSAAnalysisParams().getSelectedAnalysisType();
		// The selector shares itsProgress, the same model that the worker thread started by design
		// marks done.
		itsSelector = new BeaconSelector(theParams, itsProgress, aSeqInfos);
		itsSelector.setSequenceId(theAlnSeqNo);
	}

	/**
	 * Starts the analysis the analysis type selects: the minimal beacon sets, which it stores (6,
	 * 7), or the beacons common to the groups (1 to 5); the progress model is done when it ends.
	 */
	public void design(){
		// Types 6 and above go to the shared probe analysis. Every other value, including 0 and
		// negative values, goes to the beacon analysis.
		if (itsAnalysisType >= 6) {
			new SharedProbeAnalysisThread(this, itsSelector, itsProgress).start();
		} else {
			new BeaconAnalysisThread(this, itsSelector, itsProgress).start();
		}
	}

	public ProgressModel getProgressModel(){
		return itsProgress;
	}

	public BeaconSelector getSelector(){
		return itsSelector;
	}
}
