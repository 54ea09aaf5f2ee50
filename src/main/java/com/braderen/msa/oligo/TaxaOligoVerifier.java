/*
 * Decides whether the alignment columns under one row's oligo give a majority consensus that fits
 * the target rows within mismatch limits and appears in no non-target row. verify maps the oligo's
 * first and last base to alignment columns with an AlignedSequence cached for the last row seen.
 * Per column it counts the target rows' bases, picks the consensus base and adds up mismatches,
 * rejecting early on a limit. It then checks each target row against the consensus and searches
 * each non-target row for it; AlignmentSet says which rows are which.
 */
package com.braderen.msa.oligo;

import java.util.List;

import com.braderen.common.msa.algorithm.MsaAlgorithm;

public class TaxaOligoVerifier implements MsaAlgorithm {

    List sequences;
    /**
     * Row of the cached positionMap; -1 forces a build on the first call.
     */
    private int cachedRow = -1;
    private boolean hasCache = false;
    private int maxTotalMismatch;
    private int maxSeqMismatch;
    private boolean[] flags;
    private AlignedSequence positionMap = null;
    private AlignmentSet alignment;
    /**
     * Rebuilt on every verify call; afterwards it holds the consensus as far as that call got.
     */
    private char[] consensus;
    private List names;
    private List groups;
    /**
     * When true, verify rejects a consensus that every target row matches with no mismatch at all.
     */
    boolean requireCoverage = false;


    public List getSequences() {
        return sequences;
    }


    public TaxaOligoVerifier(List sequences, List names, List groups, int maxSeqMismatch, int maxTotalMismatch) {
        this.sequences = sequences;
        this.maxTotalMismatch = maxTotalMismatch;
        this.maxSeqMismatch = maxSeqMismatch;
        this.names = names;
        this.groups = groups;

        alignment = new AlignmentSet(this.sequences, this.names, this.groups);

    }

    @Override
    public int indexOf(String name) {
        return alignment.indexOf(name);
    }

    /**
     * Builds the consensus of the target sequences over the oligo of the given row
     * and checks its mismatches and its absence from the non-target sequences.
     *
     * @param row the row of the oligo
     * @param from first base of the oligo, indexed to zero
     * @param to last base of the oligo (inclusive)
     * @return boolean
     */
    @Override
    public boolean verify(int row, int from, int to, int seqlen, boolean reverse) {

        int i;
        int k;

        int fromOrginal = from;
        int toOriginal = to;

        alignment.getSequence(row).length();

        int s = to - from + 1;

        // The map is reused only for the same row; a new row rebuilds it and fills it up to
        // seqlen-1, so from and to must be below seqlen.
        if (positionMap != null && cachedRow==row) {
            from = positionMap.getPosition(from);
            // to is the last base's column plus one, so the span holds every column from first to
            // last base, inner gaps included; bases 10 to 29 at columns 40 and 62 give from 40, to
            // 63, 23 columns.
            to = positionMap.getPosition(to) + 1;
        }
        else {
            cachedRow=row;
            positionMap = new AlignedSequence(alignment.getSequence(row), seqlen);
            positionMap.getPosition(seqlen - 1);
            from = positionMap.getPosition(from);
            to = positionMap.getPosition(to) + 1;
        }

        int maxSize = alignment.getSequenceCount();

        int totalMismatch = 0;
        int rowSpecificMismatch = 0;

        // One entry per column from..to, gaps inside the oligo included.
        consensus = new char[to - from];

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

                // Counts ignore case; characters other than A, C, G, T and '-' land in no bucket
                // and so never count as mismatches.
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

            // Gets the most occuring  letter
            if (as >= ts) {
                // Ties go to A, then T, then G, then C; a column of only gaps gives A. For example
                // A 2, G 2, T 1 gives A, and T 2, G 2 gives T.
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

            // Get the mismatches and add it to the total mismatches;
            if (nucleotide == 'A') {
                // A column's mismatches are the target rows holding another base or a gap there.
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

            // Stops as soon as the running total passes the limit, before the later checks run.
            if (totalMismatch > this.maxTotalMismatch) {

                return false;
            }

            if (!reverse) {
                // Forward: once any mismatch has been counted, reaching a column at or before to -
                // maxSeqMismatch rejects; with to 63 and maxSeqMismatch 2 only column 62 may carry
                // one.
                if (totalMismatch > 0 && i<= to - maxSeqMismatch) {
                    return false;
                } 
            }
            else {
                // Reverse: a mismatch in this column rejects unless the column is among the first
                // maxSeqMismatch of the span.
                if (rowSpecificMismatch>0 && i>=(from + maxSeqMismatch)) {
                    return false;
                }
                
            }

            rowSpecificMismatch = 0;

        }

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

            // Rows equal to the consensus, ignoring case, are skipped; otherwise each column whose
            // upper-cased base differs counts, and more than maxSeqMismatch in one row rejects.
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
            if (alignment.getSequence(k).toString().toUpperCase().indexOf(newSequence)!=-1) {
                return false;
            }

        }


        return true;

    }

    /* Methods to override the defaults. */
    @Override
    public String toString() {
        return "Hello this is an object of TAXA OLIGO VERIFIER";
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
