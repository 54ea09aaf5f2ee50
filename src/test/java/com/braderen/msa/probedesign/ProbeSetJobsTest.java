package com.braderen.msa.probedesign;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconSearchParameters;
import com.braderen.common.beacon.data.MSABeaconPrimerParameters;
import com.braderen.common.beacon.structure.BeaconStructureCalculator;
import com.braderen.common.beacon.validation.BeaconValidator;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.msa.beacon.BeaconDesigner;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.general.db.DbAccess;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The beacon set design: the beacon design on an alignment of three sequences stores its
 * minimal sets under the alignment's number.
 */
class ProbeSetJobsTest {

	private static final int ALN = 5;

	@BeforeEach
	void openDatabase() throws Exception {
		DbAccess.open("jdbc:hsqldb:mem:probesets");
		DbAccess.getExecutor().executeUpdate("DELETE FROM MINPROBEMATRIX");
		DbAccess.getExecutor().executeUpdate("DELETE FROM POSITIVESETSEQINFO");
	}

	/** Three aligned sequences of 300 bases, each differing from the others every 60 bases; one has gaps. */
	private static List alignment() {
		Random random = new Random(7);
		StringBuilder bases = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			bases.append("ACGT".charAt(random.nextInt(4)));
		}
		return Arrays.asList(new AlignedSeqInfo(11, "s1", bases.toString()),
				new AlignedSeqInfo(12, "s2", "--" + mutate(bases.toString(), 7)), new AlignedSeqInfo(13, "s3", mutate(bases.toString(), 19)));
	}

	private static String mutate(String bases, int from) {
		char[] mutated = bases.toCharArray();
		for (int i = from; i < mutated.length; i += 60) {
			mutated[i] = "GTAC".charAt("ACGT".indexOf(mutated[i]));
		}
		return new String(mutated);
	}

	private static void assertStoredCoveringEachSequence(int oligoType) {
		AlnSelectionInfo stored = DaoProvider.getMinProbeDao().getCheckedMinSet(ALN, oligoType);
		assertEquals(3, stored.getMatrix().length);
		for (int row = 0; row < 3; row++) {
			assertTrue(Arrays.stream(stored.getMatrix()[row]).anyMatch(v -> v == 1), "row " + row + " covered");
		}
		assertArrayEquals(new int[] {11, 12, 13}, DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(ALN, oligoType).getSeqNoArr());
	}

	/** With its default parameters the beacon search stores its sets; each beacon carries its rating and GC%. */
	@Test
	void beaconSetsAreStoredWhenTheTaskEnds() throws Exception {
		BeaconSearchParameters params = new BeaconSearchParameters();
		params.getMSAAnalysisParams().setSelectedAnalysisType(7);
		BeaconDesigner designer = new BeaconDesigner(ALN, alignment(), params, new MSABeaconPrimerParameters(),
				new ReactionConditions());
		designer.design();
		for (int i = 0; i < 300 && !designer.getProgressModel().isDone(); i++) {
			Thread.sleep(100);
		}
		assertTrue(designer.getSelector().isValid());
		assertStoredCoveringEachSequence(0);
		Beacon beacon = (Beacon) designer.getSelector().getBeaconGroups()[0].get(0);
		assertTrue(beacon.getBeaconRating() > 0 && beacon.getGCPer() > 0, "rating " + beacon.getBeaconRating());
	}

	@Test
	void beaconIsValidOnlyWhenItsStemClosesTheProbeAsTheLoop() {
		Beacon folded = beacon("CGCGATC", "ATTGCAGTACCTGAAGTCAACT");
		Beacon misfolded = beacon("CGCGATC", "GATCGCGTTTTTTTTTTTTTTT");
		Map results = new BeaconStructureCalculator(Map.of(folded.getBeaconSeq(), folded, misfolded.getBeaconSeq(), misfolded),
				null, null, null).calculate();
		folded.setStructure(((Beacon) results.get(folded.getBeaconSeq())).getStructure());
		misfolded.setStructure(((Beacon) results.get(misfolded.getBeaconSeq())).getStructure());
		assertTrue(BeaconValidator.isValidBeacon(folded));
		assertFalse(BeaconValidator.isValidBeacon(misfolded));
	}

	private static Beacon beacon(String stem, String probe) {
		Beacon beacon = new Beacon();
		beacon.setStem(stem);
		beacon.setBases(probe);
		beacon.setBeaconSeq(stem + probe + new StringBuilder(stem).reverse().toString()
				.replace('A', 't').replace('T', 'a').replace('C', 'g').replace('G', 'c').toUpperCase());
		return beacon;
	}
}
