/*
 * Holds one scored probe set: the probe column indices, a score, and a per-sequence hit vector.
 * The ordering puts higher scores first and, at equal score, smaller sets first, so a sorted
 * collection lists the best sets at its head. Two candidates with equal score and identical probes
 * compare as equal.
 */
package com.braderen.msa.probe;

import java.util.Arrays;

public class Candidate implements Comparable {

    public int score;
    public int[] probes;
    public int[] hits;

    public Candidate(int score, int[] probes) {
        this.score = score;
        this.probes = probes;
    }

    public Candidate(int score, int[] probes, int[] hits) {
        this.score = score;
        this.probes = probes;
        this.hits = hits;
    }

    /**
     * Checks whether the given probe is already part of this candidate.
     */
    public boolean containsProbe(int probeNumber) {
        // The array is already sorted
        if (Arrays.binarySearch(probes, probeNumber) > -1) {
            return true;
        }
        return false;
    }

    /**
     * Copies the probes into an array one longer, appends the new index and re-sorts, which keeps
     * the ascending order that the binary search in containsProbe needs. For example, {2, 7} plus
     * 4 becomes {2, 7, 4} and then {2, 4, 7}. Duplicates are not checked, so selectProbes tests
     * containsProbe first.
     */
    public void addProbe(int probeNumber) {
        int[] tempArray = new int[probes.length + 1];
        for (int i = 0; i < probes.length; i++) {
            tempArray[i] = probes[i];
        }
        tempArray[tempArray.length - 1] = probeNumber;
        probes = tempArray;
        Arrays.sort(probes);
    }

    @Override
    public int compareTo(Object arg0) {
        Candidate arg = (Candidate) arg0;
        if (score == arg.score) {
            if (probes.length == arg.probes.length) {
                if (Arrays.equals(probes, arg.probes)) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (probes.length > arg.probes.length) {
                return 1;
            }
            return -1;
        } else if (score < arg.score) {
            return 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        // The result is a newline, the score, a tab, the probe count, a tab, and then the
        // space-separated indices.
        String probeString = "	" + probes.length + "	";
        for (int i = 0; i < probes.length; i++) {
            probeString = probeString + " " + probes[i];
        }
        return "\n" + score + "	" + probeString;
    }

    public int[] getProbes() {
        return probes;
    }

    public void setProbes(int[] aProbeSet) {
        this.probes = aProbeSet;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int aScore) {
        this.score = aScore;
    }

    public int[] getHits() {
        return hits;
    }

    public void setHits(int[] hits) {
        this.hits = hits;
    }
}
