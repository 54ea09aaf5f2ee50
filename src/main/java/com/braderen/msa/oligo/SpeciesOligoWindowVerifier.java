/*
 * Checks a window of one row's gapped alignment text for uniqueness, working in alignment
 * coordinates. verify maps the row's first ungapped base index to its alignment column through an
 * AlignedSequence built for that row, cuts the window, trims both ends and rejects it if any other
 * row's gapped text contains it. The map is cached in positionMap and rebuilt only when the row
 * differs from the previous call.
 */
package com.braderen.msa.oligo;

import java.util.List;

import com.braderen.common.msa.algorithm.MsaAlgorithm;

public class SpeciesOligoWindowVerifier implements MsaAlgorithm {

    List sequences;
    private int offset;
    /**
     * Row whose position map is cached; -1 makes the first call build one.
     */
    private int row;
    private AlignedSequence positionMap = null;
    private int window;
    private AlignmentSet alignment;
    private String currentOligo;

    public List getSequences() {
        return sequences;
    }

    public SpeciesOligoWindowVerifier(List sequences, List names, List groups, int offset, int window) {
        this.sequences = sequences;
        this.offset = offset;
        this.window = offset;
        alignment = new AlignmentSet(sequences, names, groups);
        row = -1;
    }

    @Override
    public int indexOf(String name) {
        return alignment.indexOf(name);
    }

    /**
     * Checks that the aligned oligo of the given row is found in no other sequence.
     *
     * @param row the row of the oligo
     * @param from first base of the oligo, indexed to zero
     * @param to last base of the oligo (inclusive)
     * @return boolean
     */
    @Override
    public boolean verify(int row, int from, int to, int seqlen, boolean reverse) {

        int k;

        int fromOrginal = from;
        int toOriginal = to;

        int s = to - from + 1;

        alignment.getSequence(row).length();

        if (this.row != row) {
            this.row = row;
            positionMap = new AlignedSequence(alignment.getSequence(row), seqlen);
            // Fills the whole position table so later lookups just read it; the scan runs past the
            // string, and throws, if the row has fewer than seqlen bases.
            positionMap.getPosition(seqlen - 1);
            from = positionMap.getPosition(from);
            // to is from plus the base count, so gaps inside the oligo shorten what the window
            // covers; base 10 mapped to column 40 with s 20 gives to 60.
            to = from + s;
        }
        else {
            from = positionMap.getPosition(from);
            to = from + s;
        }

        int maxSize = alignment.getSequenceCount();

        currentOligo = alignment.getSubsequence(row, from, to);

        String newSequence;

        if (reverse) {
            // Reverse drops 5 columns at the start and 3 at the end, forward drops 3 at the start
            // and 5 at the end.
            newSequence = alignment.getSubsequence(row, from + 5, to - 3);
        }
        else {
            newSequence = alignment.getSubsequence(row, from + 3, to - 5);
        }

        for (k = 0; k < maxSize; k++) {

            if (k == row) {
                continue;
            }
            
            // Other rows are searched with their gaps in place, and the search is case-sensitive.
            if (alignment.getSequence(k).indexOf(newSequence) != -1) {
                return false;
            }

        }

        return true;

    }

    @Override
    public String toString() {
        return "Hello this is an object of SPECIES OLIGO VERIFIER";
    }


    public int getTrimLength() {
        return 3;
    }

}
