/*
 * Tests whether a stretch of one row's ungapped sequence, trimmed at both ends, occurs in the
 * ungapped sequence of no other row. The constructor strips gaps from every row of the alignment
 * set once and stores them in oligos. Each verify call then works only on those gap-free strings
 * and never on alignment columns.
 */
package com.braderen.msa.oligo;

import java.util.List;

import com.braderen.common.msa.algorithm.MsaAlgorithm;

public class SpeciesOligoVerifier implements MsaAlgorithm {

    List sequences;
    private int offset;
    private int row;
    private AlignedSequence positionMap = null;
    private AlignmentSet alignment;
    /**
     * Gap-free copy of each row, by row index, built once in the constructor and read by every
     * verify call.
     */
    private String oligos[];
    private String currentOligo;


    public List getSequences () {
        return sequences;
    }

    public SpeciesOligoVerifier (List sequences, List names, List groups, int offset) {
        this.sequences = sequences;
        this.offset = offset;
        alignment = new AlignmentSet (sequences, names, groups);
        row = -1;

        oligos = new String[sequences.size()];

        for (int i=0; i<oligos.length; i++) {
            oligos[i] = stripGaps(alignment.getSequence(i));
        }

    }


    @Override
    public int indexOf(String name) {
        return alignment.indexOf(name);
    }


    /**
     * Checks that the oligo of the given row is found in no other sequence.
     *
     * @param row the row of the oligo
     * @param from first position of the oligo, indexed to zero
     * @param to last position of the oligo (inclusive)
     * @return boolean
     */
    @Override
    public boolean verify(int row, int from, int to, int seqlen, boolean reverse) {

        int k;

        // from and to are base indices into the ungapped row, with to inclusive; the substring
        // below throws if to+1 exceeds that row's length.
        int s = to - from + 1;

        int maxSize = alignment.getSequenceCount();

        currentOligo = oligos[row].substring(from, to+1);

        String newSequence;
        int trimLength = 3;

        // Reverse keeps bases offset to s-4, forward keeps 3 to s-offset-1; for example s 20 and
        // offset 2 give substring(3, 18) forward, 15 bases. The call throws if offset and the trim
        // leave less than nothing.
        if (reverse) {
            newSequence = currentOligo.substring(offset, s-trimLength);
        }
        else {
            newSequence = currentOligo.substring(trimLength, s-offset);
        }


        for (k=0; k<maxSize; k++) {

            if (k==row)
                continue;

            // The search is case-sensitive; an empty trimmed string is found in any row, so it
            // fails whenever another row exists.
            if (oligos[k].indexOf(newSequence)!=-1)
                return false;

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


    /**
     * Drops each '-' and keeps every other character in order; an empty input gives an empty
     * result.
     */
    public String stripGaps(String theSequence) {
        String sequence = theSequence;
        StringBuffer newSequence = new StringBuffer(sequence.length());
        int i;
        for (i=0; i<sequence.length(); i++) {
            if (sequence.charAt(i)!='-')
                newSequence.append(sequence.charAt(i));
        }
        return newSequence.toString();
    }



}
