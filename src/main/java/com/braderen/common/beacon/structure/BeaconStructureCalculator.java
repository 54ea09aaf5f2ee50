package com.braderen.common.beacon.structure;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Folds each beacon: its structure is the drawing of the best hairpin of the whole beacon
 * sequence, its beacon Tm the melting of its stem closing the probe as the loop, and its
 * structures all together the beacon's fold followed by the fold of its probe alone.
 */
public class BeaconStructureCalculator
{

	/**
	 * Results are keyed as the input map, in a HashMap, so their order is not kept.
	 */
	private Map itsBeacons;
	private ProgressModel itsProgress;
	/**
	 * One calculator with default ReactionConditions folds every beacon, so every dG and drawing
	 * uses those conditions.
	 */
	private NearestNeighbour itsCalc = new NearestNeighbour(new ReactionConditions());

	/**
	 * @param theBeacons Beacon by beacon sequence
	 * @param theParams the beacon limits (the limits are applied by the caller)
	 * @param theTemplate the sequence the beacons were designed on
	 * @param theProgress told of each beacon folded; may be null
	 */
	public BeaconStructureCalculator(Map theBeacons, BeaconParameters theParams, SeqInfo theTemplate,
			ProgressModel theProgress){
		itsBeacons = theBeacons;
		itsProgress = theProgress;
	}

	/**
	 * A new Beacon by beacon sequence, one for each beacon given, holding the structure, the
	 * beacon Tm and the structures all together.
	 */
	public Map calculate(){
		Map aResults = new HashMap();
		Iterator aIter = itsBeacons.entrySet().iterator();
		while (aIter.hasNext()) {
			Map.Entry aEntry = (Map.Entry) aIter.next();
			Beacon aBeacon = (Beacon) aEntry.getValue();
			Beacon aResult = new Beacon();
			aResult.setBeaconSeq(aBeacon.getBeaconSeq());
			aResult.setStructure(itsCalc.hairpin(aBeacon.getBeaconSeq(), false).itsStructure);
			// The probe's length is the loop length, and stemTm counts any loop under 3 bases as
			// 3.
			aResult.setBeaconTm(itsCalc.stemTm(aBeacon.getStem(), aBeacon.getBases().length()));
			// A blank line sets the beacon's fold apart from the probe's own fold. The structure
			// alone stays in setStructure, which BeaconValidator reads.
			aResult.setAllStructure(aResult.getStructure() + "\n\n" + itsCalc.hairpin(aBeacon.getBases(), false).itsStructure);
			aResults.put(aEntry.getKey(), aResult);
			if (itsProgress != null) {
				itsProgress.setMessage(aBeacon.getBeaconSeq());
			}
		}
		return aResults;
	}
}
