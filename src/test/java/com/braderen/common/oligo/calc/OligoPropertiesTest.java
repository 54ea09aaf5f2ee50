/*
 * Tests oligo property calculations by building primers through OligoFactory from short sequences
 * whose pairing is known by construction. Each test asserts computed Tm, dimer, hairpin, GC and
 * run values, and checks how OligoParameters.keepsLimits applies the 3' end limits apart from the
 * internal ones. Most tests use default ReactionConditions; the Tm test builds its own.
 */
package com.braderen.common.oligo.calc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.primer.data.Primer;

import org.junit.jupiter.api.Test;

class OligoPropertiesTest {

	/**
	 * Zeroes Mg and dNTP so the Tm depends only on the monovalent salt (mM) and oligo
	 * concentration (nM) passed in.
	 */
	private static ReactionConditions conditions(float saltMM, float oligoNM) {
		ReactionConditions rc = new ReactionConditions();
		rc.setSaltConc(saltMM);
		rc.setMgConc(0);
		rc.setDNTPConc(0);
		rc.setOligoConc(oligoNM);
		return rc;
	}

	@Test
	void tmIsTheNearestNeighbourValueForTheConditions() {
		// SantaLucia 1998 unified stacks and terminal initiations of CAGTCAGGTCTAGCAT sum to
		// dH -119.7 kcal/mol, dS -326.0 cal/(K mol); with 50 mM Na+ (dS + 0.368 * 15 * ln 0.05)
		// and 250 nM oligo (CT/4) Tm = 45.6 C, at 1 M Na+ and 1 uM oligo 62.9 C.
		Primer low = new OligoFactory(conditions(50, 250)).createPrimer("CAGTCAGGTCTAGCAT", true);
		// Raising salt from 50 mM to 1 M and oligo from 250 nM to 1 uM lifts the expected Tm by
		// about 17 C; the 0.3 tolerance allows for rounding.
		Primer high = new OligoFactory(conditions(1000, 1000)).createPrimer("CAGTCAGGTCTAGCAT", true);
		assertEquals(45.6, low.getProbeTm(), 0.3);
		assertEquals(62.9, high.getProbeTm(), 0.3);
	}

	@Test
	void selfComplementaryOligoHasTheLowerSelfDimerDg() {
		OligoFactory factory = new OligoFactory(new ReactionConditions());
		// GCGCATGCGC is its own reverse complement, so all 10 bases can pair, which the bond count
		// of 10 checks.
		Primer palindrome = factory.createPrimer("GCGCATGCGC", true);
		// Has no G or T, so none of its bases can pair with another copy, and its dG must be 0.
		Primer plain = factory.createPrimer("AAAAACCCCC", true);
		assertTrue(palindrome.getDimerDgIntr() < -5, "dG " + palindrome.getDimerDgIntr());
		assertEquals(0, plain.getDimerDgIntr(), 0.001);
		assertEquals(10, palindrome.getDimerBondIntr());
	}

	@Test
	void threeEndDimerCountsOnlyPairingsOfA3End() {
		// The 5' halves pair with each other, the 3' A tails do not.
		Primer primer = new OligoFactory(new ReactionConditions()).createPrimer("GCGCGCAAAAAA", true);
		assertEquals(0, primer.getDimerDg3End(), 0.001);
	}

	@Test
	void ambiguityBaseAtThe3EndBreaksThePairing() {
		// ClustalW and .aln imports keep IUPAC codes such as R
		OligoFactory factory = new OligoFactory(new ReactionConditions());
		Primer ambiguous = factory.createPrimer("GATCCTAGGCATTGACRGTC", true);
		Primer plain = factory.createPrimer("GATCCTAGGCATTGACAGTC", true);
		// R pairs with nothing, so only GTC of the last five bases pairs
		float dg = ambiguous.get3EndDg();
		assertTrue(dg < 0 && dg > plain.get3EndDg(), "dG " + dg + ", without R " + plain.get3EndDg());
	}

	@Test
	void threeEndLimitsAreKeptApartFromTheInternalOnes() {
		OligoFactory factory = new OligoFactory(new ReactionConditions());
		// Internal dG limits go to the bottom of their range and the run length to its top, so a
		// failing keepsLimits can only come from the 3' end limit under test.
		OligoParameters params = new OligoParameters();
		params.setHairpinInternalDG(-20);
		params.setSelfDimerInternalDG(-20);
		params.setSelfDimerDG3EndDG(-20);
		params.setMaxRunLen(10);
		// the stem of GCGCGAAAAGCGCG closes on its 3' end base
		params.setHairpin3EndDG(-1);
		assertFalse(params.keepsLimits(factory.createPrimer("GCGCGAAAAGCGCG", true)));
		// Resets the hairpin limit before tightening the dimer one, so each assertFalse isolates
		// one limit.
		params.setHairpin3EndDG(-20);
		params.setSelfDimerDG3EndDG(-1);
		assertFalse(params.keepsLimits(factory.createPrimer("GCGCATGCGC", true)));
		// its 5' halves pair, its 3' A tails do not
		assertTrue(params.keepsLimits(factory.createPrimer("GCGCGCAAAAAA", true)));
	}

	@Test
	void hairpinNeedsAStemAroundALoop() {
		OligoFactory factory = new OligoFactory(new ReactionConditions());
		Primer stemLoop = factory.createPrimer("GCGCGAAAAGCGCG", true);
		Primer noStem = factory.createPrimer("AAAAAAAAAAAAAA", true);
		assertTrue(stemLoop.getHPDgIntr() < -2, "dG " + stemLoop.getHPDgIntr());
		assertEquals(0, noStem.getHPDgIntr(), 0.001);
	}

	@Test
	void crossDimerIsFoundBetweenComplementaryPrimers() {
		CrossDimerCalculator calc = new CrossDimerCalculator(new ReactionConditions());
		// The second sequence is the reverse complement of the first, so all 16 positions pair;
		// the third shares no pairing with the first.
		String[] oligos = {"ATGCTTAGCCGTAGCA", "TGCTACGGCTAAGCAT", "AAAAACCCCCAAAAAC"};
		float paired = calc.calculateDimerDg(0, 1, oligos, 0, 16, 0, 16, true);
		String structure = calc.getDimerStructure();
		float unpaired = calc.calculateDimerDg(0, 2, oligos, 0, 16, 0, 16, true);
		assertTrue(paired < -15, "dG " + paired);
		assertTrue(structure.contains("||||||||||||||||"), structure);
		assertEquals(0, unpaired, 0.001);
		// getDimerStructure reflects the last calculateDimerDg call, so after the unpaired call it
		// is empty rather than the earlier structure.
		assertEquals("", calc.getDimerStructure());
	}

	@Test
	void gcPercentRunLengthAndClampOfASequence() {
		OligoFactory factory = new OligoFactory(new ReactionConditions());
		Primer run = factory.createPrimer("GCATTTTTGCA", true);
		Primer repeat = factory.createPrimer("GACACACACAG", false);
		// G and C make 4 of the 11 bases, 36.36 percent; TTTTT is the longest run, 5; the last
		// five bases TTGCA hold 2 G or C.
		assertEquals(100f * 4 / 11, run.getGCPer(), 0.01);
		assertEquals(5, run.getRunLength());
		assertEquals(2, run.getGCClamp());
		// No base repeats in GACACACACAG, so the expected 4 counts the repeated two-base unit AC
		// or CA.
		assertEquals(4, repeat.getRunLength());
	}
}
