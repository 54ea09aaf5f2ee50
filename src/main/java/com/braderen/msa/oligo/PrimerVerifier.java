/*
 * Checks whether a candidate primer, given by inclusive start and end positions in one sequence,
 * suits a group of aligned sequences. verifyPrimer maps those positions to alignment columns
 * through an AlignedSequence, builds an uppercase consensus from the group-1 sequences and
 * applies, in order, a column-penalty limit, a clean-window rule, the optional requireMatch rule
 * and a per-sequence mismatch limit; it then rejects primers whose consensus occurs in a group-2
 * sequence. All sequence access goes through the SeqGroups built in the constructor.
 */
package com.braderen.msa.oligo;

import java.util.List;

import com.braderen.common.msa.alignment.AlignmentData;

public class PrimerVerifier implements AlignmentData
{
    private SeqGroups sequenceStore;
    /**
     * Caches the coordinate map for the sequence in cachedIndex, so repeated calls for the same
     * sequence index reuse it and only a new index rebuilds it.
     */
    private AlignedSequence coordinateMap = null;
    private int cachedIndex = -1;
    private List sequences;
    private List headers;
    private List annotations;
    private boolean[] flags;
    private char[] consensus;
    private int maxPenalty;
    private int maxMismatches;
    private int windowSize;
    private boolean closed = false;

    public List getSequences()
    {
        return this.sequences;
    }

    public PrimerVerifier(List sequences, List headers, List annotations, int maxMismatches, int penalty, int windowSize){
        this.sequences = sequences;
        this.maxPenalty = penalty;
        this.maxMismatches = maxMismatches;
        this.windowSize = windowSize;
        this.headers = headers;
        this.annotations = annotations;

        // The three lists are handed to SeqGroups, which answers every later base, subsequence and
        // group-membership query.
        this.sequenceStore = new SeqGroups(this.sequences, this.headers, this.annotations);
    }

    @Override
    public int indexOfSeq(String seqID)
    {
        return this.sequenceStore.indexOfSeq(seqID);
    }

    boolean requireMatch = false;

    @Override
    public boolean verifyPrimer(int seqIndex, int start, int end, int originalStart, boolean debugMode)
    {
        int seqStart = start;
        int seqEnd = end;
        int totalLength = this.sequenceStore.getSeqBases2(seqIndex).length();
        // Both positions are inclusive, so start 10 and end 29 give 20 columns; alignEnd below is
        // exclusive, at alignStart + 20.
        int primerLength = end - start + 1;
        int alignStart;
        int alignEnd;
        if ((this.coordinateMap != null) && (this.cachedIndex == seqIndex)) {
            int seqGroup = this.coordinateMap.getPosition(start);
            alignStart = seqGroup;
            alignEnd = seqGroup + primerLength;
        } else {
            this.cachedIndex = seqIndex;
            this.coordinateMap = new AlignedSequence(this.sequenceStore.getSeqBases2(seqIndex), originalStart);
            int seqGroup = this.coordinateMap.getPosition(originalStart - 1);

            seqGroup = this.coordinateMap.getPosition(start);
            alignStart = seqGroup;
            alignEnd = seqGroup + primerLength;
        }
        int seqCount = this.sequenceStore.getSeqCount();
        int cumulative = 0;
        int colPenalty = 0;
        this.consensus = new char[primerLength];

        int gaps = 0;
        for (int col = alignStart; col < alignEnd; col++) {
            // Only group-1 sequences are counted, and bases other than A, T, G, C or '-' add to no
            // count and to no penalty.
            int countG = 0;int countA = 0;int countT = 0;int countC = 0;

            gaps = 0;
            for (int m = 0; m < seqCount; m++) {
                if (this.sequenceStore.isGroup1(m)) {
                    switch (this.sequenceStore.getBase(m, col))
                    {
                        case 'a':
                        case 'A':
                            countA++;
                            break;
                        case 't':
                        case 'T':
                            countT++;
                            break;
                        case 'g':
                        case 'G':
                            countG++;
                            break;
                        case 'c':
                        case 'C':
                            countC++;
                            break;
                        case '-':
                            gaps++;
                    }
                }
            }
            // majority base of the column as a character code (A, T, G or C)
            int maxCount = countA >= countT ? countA >= countG ? countA >= countC ? 65 : 67 : countG >= countC ? 71 : 67 : countT >= countG ? countT >= countC ? 84 : 67 : countG >= countC ? 71 : 67;

            // The penalty of a column is every counted base that differs from the majority plus
            // every gap. A column of only gaps has all base counts at zero and so resolves to 65
            // ('A'), with a penalty equal to the gap count.
            if (maxCount == 65) {
                colPenalty = countT + countG + countC + gaps;
                cumulative += colPenalty;
            } else if (maxCount == 84) {
                colPenalty = countA + countG + countC + gaps;
                cumulative += colPenalty;
            } else if (maxCount == 71) {
                colPenalty = countT + countA + countC + gaps;
                cumulative += colPenalty;
            } else if (maxCount == 67) {
                colPenalty = countT + countG + countA + gaps;
                cumulative += colPenalty;
            }
            this.consensus[(col - alignStart)] = ((char)maxCount);
            // Since cumulative only grows, the first column that pushes it past maxPenalty ends
            // the check.
            if (cumulative > this.maxPenalty) {
                return false;
            }
            // deviations are only tolerated outside the protected window at one end of the primer
            if (debugMode)
            {
                // With primerLength 20 and windowSize 5, this rejects any penalised column from
                // alignStart + 15 onward, so the last five columns must be clean.
                if ((colPenalty > 0) && (col >= alignStart + (primerLength - this.windowSize))) {
                    return false;
                }
            }
            else if ((cumulative > 0) && (col < alignEnd - (primerLength - this.windowSize))) {
                return false;
            }

            colPenalty = 0;
        }
        // When requireMatch is set, a span with no penalty at all, where every group-1 base
        // agrees, is rejected.
        if (isRequireMatch() && cumulative <= 0)
            return false;
        String colConsensus = new String(this.consensus);
        int consensusLength = colConsensus.length();
        int gapCount = 0;
        for (int lp = 0; lp < seqCount; lp++) {
            if (this.sequenceStore.isGroup1(lp)) {
                String currentSeq = this.sequenceStore.getSubsequence(lp, alignStart, alignEnd);
                // Sequences equal to the consensus, ignoring case, skip the count; otherwise the
                // count stops and rejects as soon as it exceeds maxMismatches.
                if (!currentSeq.equalsIgnoreCase(colConsensus))
                {
                    int numMismatches = 0;
                    for (int ll = 0; ll < consensusLength; ll++) {
                        if (colConsensus.charAt(ll) != Character.toUpperCase(currentSeq.charAt(ll))) {
                            numMismatches++;
                            if (numMismatches > this.maxMismatches) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // The primer is rejected if the consensus appears anywhere in a group-2 sequence. This
        // check uses a case-insensitive substring search over the whole sequence.
        for (int lp = 0; lp < seqCount; lp++) {
            // The consensus holds only uppercase letters, so uppercasing the group-2 sequence
            // makes the search match in any case.
            if ((this.sequenceStore.isGroup2(lp)) && 
                (this.sequenceStore.getSeqBases2(lp).toUpperCase().indexOf(colConsensus) != -1)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "Hello this is an object of TAXA PRIMER VERIFIER";
    }

    /**
     * Always reports one primer.
     */
    public int getPrimerCount()
    {
        return 1;
    }
    
    /**
     * Read by verifyPrimer after the column scan.
     */
    public void setRequireMatch(boolean requiresMatch) {
        this.requireMatch = requiresMatch;
    }

    public boolean isRequireMatch() {
        return this.requireMatch;
    }
}
