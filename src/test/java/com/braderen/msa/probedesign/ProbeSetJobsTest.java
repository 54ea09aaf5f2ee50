/*
 * Builds two beacons with the same stem and runs them together through BeaconStructureCalculator
 * to get predicted structures. It then checks that BeaconValidator accepts the one whose probe is
 * plain sequence and rejects the one whose probe starts with the stem's reverse complement.
 */
package com.braderen.msa.probedesign;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.structure.BeaconStructureCalculator;
import com.braderen.common.beacon.validation.BeaconValidator;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The beacon set design's rule for a beacon: its stem closes the probe as the loop.
 */
class ProbeSetJobsTest {

	@Test
	void beaconIsValidOnlyWhenItsStemClosesTheProbeAsTheLoop() {
		Beacon folded = beacon("CGCGATC", "ATTGCAGTACCTGAAGTCAACT");
		// The probe begins GATCGCG, the reverse complement of the stem CGCGATC, so the stem can
		// pair inside the probe instead of closing it.
		Beacon misfolded = beacon("CGCGATC", "GATCGCGTTTTTTTTTTTTTTT");
		Map results = new BeaconStructureCalculator(Map.of(folded.getBeaconSeq(), folded, misfolded.getBeaconSeq(), misfolded),
				null, null, null).calculate();
		// Results are keyed by beacon sequence. Each structure is copied onto the beacon the test
		// holds, because the validator reads it from that beacon.
		folded.setStructure(((Beacon) results.get(folded.getBeaconSeq())).getStructure());
		misfolded.setStructure(((Beacon) results.get(misfolded.getBeaconSeq())).getStructure());
		assertTrue(BeaconValidator.isValidBeacon(folded));
		assertFalse(BeaconValidator.isValidBeacon(misfolded));
	}

	private static Beacon beacon(String stem, String probe) {
		Beacon beacon = new Beacon();
		beacon.setStem(stem);
		beacon.setBases(probe);
		// Each base is swapped to its lower-case complement so a later replace cannot change a
		// base already swapped, then the result is made upper case. For example, the stem CGCGATC,
		// reversed as CTAGCGC, becomes GATCGCG.
		beacon.setBeaconSeq(stem + probe + new StringBuilder(stem).reverse().toString()
				.replace('A', 't').replace('T', 'a').replace('C', 'g').replace('G', 'c').toUpperCase());
		return beacon;
	}
}
