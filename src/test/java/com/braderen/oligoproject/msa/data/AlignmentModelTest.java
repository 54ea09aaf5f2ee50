/*
 * Builds an alignment model from three sequences and a trailing row named "Alignment", then checks
 * the conservation code of each column and the first two consensus bases.
 */
package com.braderen.oligoproject.msa.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.msa.data.AlignedSeqInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class AlignmentModelTest {

    @Test
    void consensusCountsTheBindSequencesButNotTheConservationLine() {
        AlignmentModel model = new AlignmentModel(new ArrayList(Arrays.asList(
                new AlignedSeqInfo("s1", "AAAC"),
                new AlignedSeqInfo("s2", "aACG"),
                new AlignedSeqInfo("s3", "ACGT"),
                new AlignedSeqInfo("Alignment", "*   "))), new ArrayList());
        // Column 0 is one base in every case, column 1 a majority, columns 2 and 3 have none.
        assertArrayEquals(new int[] {0, 1, 2, 2}, model.getConservation());
        // Column 0 holds A, a and A, so the lower-case base counts as an A.
        assertEquals('A', model.getConsensus()[0]);
        // Column 1 holds A, A and C, so the two A's win.
        assertEquals('A', model.getConsensus()[1]);
    }
}
