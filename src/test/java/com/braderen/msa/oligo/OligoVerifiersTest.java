package com.braderen.msa.oligo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.msa.data.AlignedSeqInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the oligo verifiers that are built (002's copies): mismatch limits, the protected
 * 5' columns, the non-target exclusion, and windows mapped through gap columns.
 */
class OligoVerifiersTest
{
  static final String BASES = "ACGTACGTAC";

  static List seqs(String... bases)
  {
    List list = new ArrayList();
    for(int i = 0; i < bases.length; i++)
      list.add(new AlignedSeqInfo("s" + i, bases[i]));
    return list;
  }

  /** Targets s0-s2, the rest non-targets; per-row limit 1, total 5, two protected columns. */
  static boolean verifyForward(String... bases)
  {
    List targets = Arrays.asList("s0", "s1", "s2");
    List others = new ArrayList();
    for(int i = 3; i < bases.length; i++)
      others.add("s" + i);
    return new TaxaMismatchOligoVerifier(seqs(bases), targets, others, 1, 5, 2).verify(0, 0, 9, 10, false);
  }

  @Test
  void mismatchCountAndProtectedColumns()
  {
    assertTrue(verifyForward(BASES, BASES, "ACGTACGTTC"));
    // one more mismatch in the same row than allowed
    assertFalse(verifyForward(BASES, BASES, "ACGTACGGTC"));
    // one mismatch, but in the protected first columns
    assertFalse(verifyForward(BASES, BASES, "ACCTACGTAC"));
  }

  @Test
  void consensusFoundInNonTargetIsRejected()
  {
    assertTrue(verifyForward(BASES, BASES, BASES, "TTTTTTTTTTTTTT"));
    assertFalse(verifyForward(BASES, BASES, BASES, "TT" + BASES + "TT"));
  }

  @Test
  void gapColumnsAreSkipped()
  {
    AlignedSequence map = new AlignedSequence("AC--GT", 4);
    int[] columns = new int[4];
    for(int i = 0; i < 4; i++)
      columns[i] = map.getPosition(i);
    assertArrayEquals(new int[] {0, 1, 4, 5}, columns);
    // a window of row 0 over its own gap column: the columns it spans, gap included, are checked
    List seqs = seqs("ACGT-ACGTA", "ACGTTACGTA", "ACGTTACGTA");
    TaxaOligoVerifier verifier = new TaxaOligoVerifier(seqs, Arrays.asList("s0", "s1", "s2"), new ArrayList(), 5, 5);
    assertTrue(verifier.verify(0, 0, 8, 9, true));
  }
}
