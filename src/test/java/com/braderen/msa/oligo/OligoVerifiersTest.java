package com.braderen.msa.oligo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.msa.data.AlignedSeqInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the oligo verifiers the jobs build: PrimerVerifier (analysis types 1-4: set A
 * mismatches, ambiguous bases, conserved 3' end, consensus not in set B),
 * SpeciesOligoVerifierAlt (type 5), MinimalTaxaOligoVerifier (types 6, 7) and the capture probe
 * search's SpeciesOligoVerifier (002's copy), with windows mapped through gap columns.
 */
class OligoVerifiersTest
{
  static final String X = "GATCCTAGGCATTGACAGTC";
  static final String P = "GATCCTAGGC";
  /**
   * A set B row that holds no 10-base window of P.
   */
  static final String NO_HIT = "TTTTTTTTTTTT";

  static List seqs(String... bases)
  {
    List list = new ArrayList();
    for(int i = 0; i < bases.length; i++)
      list.add(new AlignedSeqInfo("s" + i, bases[i]));
    return list;
  }

  /**
   * The primer P on row 0 of set A s0-s2, behind two gap columns all set A rows share, against
   * set B s3; three conserved bases.
   */
  static boolean primer(int mismatches, int ambiguous, boolean sense, String s1, String s2, String setB)
  {
    // Only the set A rows get the two leading gap columns, so P's bases lie in columns 2-11 of
    // those rows.
    List seqs = seqs("--" + P, "--" + s1, "--" + s2, setB);
    return new PrimerVerifier(seqs, Arrays.asList("s0", "s1", "s2"), Arrays.asList("s3"), mismatches, ambiguous, 3)
        .verifyPrimer(0, 0, 9, 10, sense);
  }

  @Test
  void primerMismatchesPerSetASequenceAndAmbiguousBases()
  {
    // one mismatch in s1 (column 4) and one in s2 (column 5): two ambiguous bases
    assertTrue(primer(1, 2, true, "GATCATAGGC", "GATCCAAGGC", NO_HIT));
    // The same two differing columns fail when only one ambiguous base is allowed.
    assertFalse(primer(1, 1, true, "GATCATAGGC", "GATCCAAGGC", NO_HIT));
    // two mismatches in s1 alone
    assertFalse(primer(1, 5, true, "GATCAAAGGC", P, NO_HIT));
  }

  @Test
  void primerConservedBasesAtThe3PrimeEnd()
  {
    // a difference in the last column: the 3' end of a sense primer only
    assertFalse(primer(1, 1, true, "GATCCTAGGA", P, NO_HIT));
    // An antisense primer's 3' end is its first column, so a difference in the last column is
    // allowed.
    assertTrue(primer(1, 1, false, "GATCCTAGGA", P, NO_HIT));
    // a difference in the first column: the 3' end of an antisense primer
    assertFalse(primer(1, 1, false, "AATCCTAGGC", P, NO_HIT));
    // base 4 lies just outside the three conserved bases of an antisense primer
    assertTrue(primer(1, 1, false, "GATACTAGGC", P, NO_HIT));
  }

  @Test
  void primerConsensusOnASetBSequenceIsRejected()
  {
    // s3 holds P with one extra base on each side, and it is rejected even though s1 and s2 match
    // exactly.
    assertFalse(primer(0, 0, true, P, P, "C" + P + "A"));
  }

  @Test
  void primerReadsLowerCaseRowsAsTheirBases()
  {
    // lower-case rows, as a CLUSTAL .aln import stores them: one mismatch in s1 (column 4)
    assertTrue(primer(1, 1, true, "gatcataggc", P, NO_HIT));
    // An upper-case primer is still found in a lower-case set B row.
    assertFalse(primer(0, 0, true, P, P, ("C" + P + "A").toLowerCase()));
  }

  @Test
  void speciesAltRejectsAnOligoAnyOtherSequenceHoldsOutsideTheTrimmedEnds()
  {
    // s1 (set A) differs from s0 in base 4 only; s0's gap column is skipped
    List seqs = seqs("-" + X, "GATCATAGGCATTGACAGTC");
    SpeciesOligoVerifierAlt verifier = new SpeciesOligoVerifierAlt(seqs, Arrays.asList("s0", "s1"), new ArrayList(), 0, 0);
    // sense: five bases left out at the start, so s1 holds the rest
    assertFalse(verifier.verifyPrimer(0, 0, 19, 20, true));
    // antisense: only three left out at the start, base 4 counts
    assertTrue(verifier.verifyPrimer(0, 0, 19, 20, false));
  }

  @Test
  void minimalTaxaRejectsAWindowOnlyASetBSequenceHolds()
  {
    // bases 2-11 of s0 lie in columns 4-13; s1 holds them
    List seqs = seqs("--" + X, X.substring(2));
    assertFalse(new MinimalTaxaOligoVerifier(seqs, Arrays.asList("s0"), Arrays.asList("s1"), 0).verifyPrimer(0, 2, 11, 20, true));
    // The same rows pass once s1 moves from set B to set A.
    assertTrue(new MinimalTaxaOligoVerifier(seqs, Arrays.asList("s0", "s1"), new ArrayList(), 0).verifyPrimer(0, 2, 11, 20, true));
  }

  @Test
  void captureSpeciesVerifierLeavesOffsetBasesOutAtOneEnd()
  {
    // s1 differs from s0 in base 5 and has a gap column, which is stripped
    List seqs = seqs(X, "GATCCAAGGC-ATTGACAGTC");
    SpeciesOligoVerifier verifier = new SpeciesOligoVerifier(seqs, Arrays.asList("s0", "s1"), new ArrayList(), 6);
    // reverse: six bases left out at the start, so s1 holds the rest
    assertFalse(verifier.verify(0, 0, 19, 20, true));
    // forward: three left out at the start and six at the end, base 5 counts
    assertTrue(verifier.verify(0, 0, 19, 20, false));
  }
}
