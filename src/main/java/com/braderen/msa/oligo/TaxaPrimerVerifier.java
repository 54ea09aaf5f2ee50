/*
 * Each verify call maps the primer's first base to its alignment column with an AlignedSequence
 * kept for the last row seen and takes s columns from there. Column by column it builds a majority
 * consensus over the target rows while counting their mismatches. Limits are tested as columns are
 * added, then per target row, and last the consensus is searched for in every non-target row.
 * Target membership comes from AlignmentSet, and the three limits are fixed at construction.
 */
package com.braderen.msa.oligo;

import java.util.List;

import com.braderen.common.msa.algorithm.MsaAlgorithm;

/**
 * Consensus check as in TaxaMismatchOligoVerifier, with tailLength marking the conserved columns
 * where no mismatch may fall.
 */
public class TaxaPrimerVerifier implements MsaAlgorithm {

    List sequences;
    /**
     * Row of the cached positionMap; -1 forces a build on the first call.
     */
    private int cachedRow = -1;
    private boolean hasCache = false;
    private int maxTotalMismatch;
    private int maxSeqMismatch;
    private int tailLength;
    private boolean[] flags;
    private AlignedSequence positionMap = null;
    private AlignmentSet alignment;
    /**
     * Rebuilt on every verify call with one entry per column of the span.
     */
    private char consensus[];
    private List names;
    private List groups;
    /**
     * When true, verify rejects a consensus that every target row matches with no mismatch at all.
     */
    boolean requireCoverage = false;


    public List getSequences() {
        return sequences;
    }

    public TaxaPrimerVerifier(List sequences, List names, List groups, int maxSeqMismatch, int maxTotalMismatch, int tailLength) {
        this.sequences = sequences;
        this.maxTotalMismatch = maxTotalMismatch;
        this.maxSeqMismatch = maxSeqMismatch;
        this.tailLength = tailLength;
        this.names = names;
        this.groups = groups;

        alignment = new AlignmentSet(this.sequences, this.names, this.groups);

    }


    @Override
    public int indexOf(String name) {
        return alignment.indexOf(name);
    }

    @Override
    public boolean verify(int row, int from, int to, int seqlen, boolean reverse) {

        int i;
        int k;

        int fromOrginal = from;
        int toOriginal = to;

        alignment.getSequence(row).length();

        int s = to - from + 1;

        // The map is reused only for the same row; a new row rebuilds it and fills it to seqlen-1,
        // so from must be below seqlen.
        if (positionMap != null && cachedRow==row) {
            from = positionMap.getPosition(from);
            // The span is s columns from the first base's column, so inner gaps do not widen it;
            // base 10 to 29 with base 10 at column 40 gives columns 40 to 59 and a 20-character
            // consensus.
            to = from + s;
        }
        else {
            cachedRow=row;
            positionMap = new AlignedSequence(alignment.getSequence(row), seqlen);
            positionMap.getPosition(seqlen - 1);
            from = positionMap.getPosition(from);
            to = from + s;

        }

        int maxSize = alignment.getSequenceCount();

        int totalMismatch = 0;
        int rowSpecificMismatch = 0;

        consensus = new char[s];

        char nucleotide = 'C';

        int tailLengthTemp = 0;

        for (i = from; i < to; i++) {

            int as = 0;
            int ts = 0;
            int cs = 0;
            int gs = 0;
            int gapsCount = 0;

            for (k = 0; k < maxSize; k++) {

                if (!alignment.isTarget(k)) {
                    continue;
                }

                // Counts ignore case; characters other than A, C, G, T and '-' land in no bucket.
                switch (alignment.baseAt(k, i)) {
                    case 'A':
                    case 'a':
                        as++;
                        break;
                    case 'T':
                    case 't':
                        ts++;
                        break;
                    case 'C':
                    case 'c':
                        cs++;
                        break;
                    case 'G':
                    case 'g':
                        gs++;
                        break;
                    case '-':
                        gapsCount++;
                }

            }

            // Ties go to A, then T, then G, then C; a column of only gaps gives A. For example C
            // 3, G 3 gives G.
            if (as >= ts) {
                if (as >= cs) {
                    if (as >= gs) {
                        nucleotide = 'A';
                    }
                    else {
                        nucleotide = 'G';
                    }
                }
                else {
                    if (gs >= cs) {
                        nucleotide = 'G';
                    }
                    else {
                        nucleotide = 'C';
                    }
                }
            }
            else {
                if (ts >= gs) {
                    if (ts >= cs) {
                        nucleotide = 'T';
                    }
                    else {
                        nucleotide = 'C';
                    }
                }
                else {
                    if (gs >= cs) {
                        nucleotide = 'G';
                    }
                    else {
                        nucleotide = 'C';
                    }
                }
            }

            // A column's mismatches are the target rows holding another base or a gap there.
            if (nucleotide == 'A') {
                rowSpecificMismatch = (ts + gs + cs + gapsCount);
                totalMismatch += rowSpecificMismatch;
            }
            else if (nucleotide == 'T') {
                rowSpecificMismatch = (as + gs + cs + gapsCount);
                totalMismatch += rowSpecificMismatch;
            }
            else if (nucleotide == 'G') {
                rowSpecificMismatch = (ts + as + cs + gapsCount);
                totalMismatch += rowSpecificMismatch;
            }
            else if (nucleotide == 'C') {
                rowSpecificMismatch = (ts + gs + as + gapsCount);
                totalMismatch += rowSpecificMismatch;
            }

            consensus[i - from] = nucleotide;

            // Stops as soon as the running total passes the limit.
            if (totalMismatch > this.maxTotalMismatch) {

                return false;
            }

            if (!reverse) {
                // Forward primers reject any mismatch in the first tailLength columns; the
                // running total is tested, so one mismatch there rejects the primer.
                if (totalMismatch > 0 && i < from + tailLength) {
                    return false;
                }
            }
            else {
                // Reverse: a mismatch in any of the last tailLength columns rejects; s 20,
                // tailLength 4 and from 40 make that columns 56 to 59.
                if (rowSpecificMismatch>0 && i>=(from + s - tailLength)) {
                    return false;
                }

            }

            rowSpecificMismatch = 0;

        }

        // With the option on, a fully conserved consensus is rejected here.
        if (getRequireCoverage()) {
            if (totalMismatch <= 0) {
                return false;
            }

        }


        String newSequence = new String(consensus);

        int lengthOfCahr = newSequence.length();

        // Gets the number of mismatches.
        int mismatches = 0;

        for (k = 0; k < maxSize; k++) {

            if (!alignment.isTarget(k)) {
                continue;
            }

            String subalignedSequence = alignment.getSubsequence(k,from,to);

            // Rows equal to the consensus, ignoring case, are skipped; otherwise each differing
            // upper-cased column counts, and more than maxSeqMismatch in one row rejects.
            if (!subalignedSequence.equalsIgnoreCase(newSequence)) {
                //Iterate through the sequence.
                mismatches = 0;

                for (int j = 0; j < lengthOfCahr; j++) {
                    if (newSequence.charAt(j)!=Character.toUpperCase(subalignedSequence.charAt(j))) {
                        mismatches++;
                        if (mismatches>maxSeqMismatch) {
                            return false;
                        }
                    }
                }
            }

        }

        for (k = 0; k < maxSize; k++) {

            if (!alignment.isNonTarget(k))
                continue;

            // Searches the whole upper-cased gapped row, so the consensus must appear there as one
            // unbroken run.
            if (alignment.getSequence(k).toUpperCase().indexOf(newSequence)!=-1) {
                return false;
            }

        }


        return true;

    }

    /* Methods to override the defaults. */
    @Override
    public String toString() {
        return "Hello this is an object of TAXA PRIMER VERIFIER";
    }

    /**
     * Always 1.
     */
    public int getMinCount() {
        return 1;
    }

    /**
     * Read back by verify through getRequireCoverage.
     */
    public void setRequireCoverage(boolean option) {
        requireCoverage = option;
    }

    public boolean getRequireCoverage() {
        return requireCoverage;
    }


}
