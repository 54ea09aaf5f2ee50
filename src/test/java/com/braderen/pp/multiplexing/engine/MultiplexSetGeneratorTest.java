/*
 * Runs the multiplex set generator on the probe lists of three sequences, then walks every
 * returned set. For each set it checks that all pairs of chosen probes have a dimer free energy
 * above the limit, and that no probe of a sequence appears in two sets. The first set must hold
 * all three sequences and avoid the complementary pair.
 */
package com.braderen.pp.multiplexing.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchContext;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.oligo.calc.CrossDimerCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.pp.captureprobe.task.ProgressSplitter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Multiplexing the probes of three sequences where the first probe of the second sequence is
 * the complement of the first probe of the first sequence.
 */
class MultiplexSetGeneratorTest
{
  @Test
  void setsKeepNoPairBelowTheDimerLimitAndUseEachOligoOnce()
  {
    String p = "CTGCTTAACACTTTCGGCGGTC";
    // Index 0 of the first two lists pairs p with its complement, so one set cannot hold both.
    List[] oligos = {
        Arrays.asList(p, "GACCGAATCGTTCACCCCAGG"),
        Arrays.asList(OligoUtility.complement(p), "TTCTCCTTAGGTAGGTGATAATGC"),
        Arrays.asList("GGCGGCTTCTCTTTCAAGTTAAG")};
    ReactionConditions conditions = new ReactionConditions();
    // A pair passes only when its dimer ΔG is greater than -9, since a more negative ΔG means a
    // stronger dimer.
    float limit = -9f;
    List sets = new MultiplexSetGenerator(oligos, conditions, 100, -1, limit,
        new ProgressSplitter(new SearchContext()).createSubProgress(1, 2)).generate();

    assertFalse(sets.isEmpty());
    CrossDimerCalculator dimers = new CrossDimerCalculator(conditions);
    Set used = new HashSet();
    for(int s = 0; s < sets.size(); s++)
    {
      int[] chosen = ((MultiplexOligoSet)sets.get(s)).getSelectedIndexes();
      for(int t = 0; t < chosen.length; t++)
      {
        // -1 marks a sequence with no probe in this set, so it is skipped both as the first and as
        // the second member of a pair.
        if(chosen[t] == -1)
          continue;
        // The key joins the sequence index and the probe index, so add returns false when an
        // earlier set already used that probe.
        assertTrue(used.add(t + ":" + chosen[t]));
        for(int u = t + 1; u < chosen.length; u++)
        {
          if(chosen[u] == -1)
            continue;
          String[] pair = {(String)oligos[t].get(chosen[t]), (String)oligos[u].get(chosen[u])};
          // Scores the full length of both oligos, found at indexes 0 and 1 of the pair array.
          assertTrue(dimers.calculateDimerDg(0, 1, pair, 0, pair[0].length(), 0, pair[1].length(), true) > limit);
        }
      }
    }
    int[] best = ((MultiplexOligoSet)sets.get(0)).getSelectedIndexes();
    assertEquals(3, ((MultiplexOligoSet)sets.get(0)).getOligoCount());
    // The first set keeps p for sequence 0 and takes the second probe of sequence 1 rather than
    // p's complement.
    assertEquals(0, best[0]);
    assertEquals(1, best[1]);
  }
}
