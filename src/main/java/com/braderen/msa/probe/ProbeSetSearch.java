package com.braderen.msa.probe;

import com.braderen.msa.data.MatrixInfo;

import java.util.ArrayList;
import java.util.List;

public class ProbeSetSearch {

    int numProbes;
    int setSize;
    int numSeqs;
    int[] current;
    public int bestCount;
    public int[] best;
    boolean searching = true;
    boolean inBest[];
    int[][] matrix;
    MatrixInfo matrixInfo;
    private List seen, duplicates;

    /**
     * Constructor for the probe and setSize
     *
     */
    public ProbeSetSearch(int[][] urV, int size) {
        matrix = urV;
        current = new int[size];
        best = new int[size];
        setSize = size;
        numProbes = matrix[0].length;
        inBest = new boolean[numProbes];
        numSeqs = matrix.length;
        seen = new ArrayList();
        duplicates = new ArrayList();
        matrixInfo = new MatrixInfo(matrix);
        matrixInfo.printAllInfo();
    }

    /**
     * Compares the current base, set of probes and compares number of actual
     * sequences bound.
     */
    public void evaluateCurrent() {
        // A probe set's score is the number of distinct row patterns across the chosen columns.
        // When every sequence has a unique pattern, that set is kept as best and the search stops.
        collectRows(matrixInfo.getColumns(this.current));
        int countSeq = seen.size();
        if (bestCount < countSeq) {
            bestCount = countSeq;
            for (int i = 0; i < best.length; i++) {
                best[i] = current[i];
            }
        }
        // The distinct-pattern lists accumulate across calls, so they must be cleared before the
        // next evaluation.
        seen.clear();
        duplicates.clear();
        if (countSeq == numSeqs) {
            searching = false;
        }
    }

    /**
     * Evaluates the current probe set and keeps it as the best one when it is the first of its
     * size or tells more sequences apart.
     */
    public void saveBest() {
        // Unlike evaluateCurrent, this also replaces best when the set size differs. Within a
        // size, the highest count wins.
        collectRows(matrixInfo.getColumns(this.current));
        int countSeq = seen.size();
        if (best.length != current.length || bestCount < countSeq) {
            bestCount = countSeq;
            best = new int[current.length];
            for (int i = 0; i < best.length; i++) {
                best[i] = current[i];
            }
        }
        seen = new ArrayList();
        duplicates = new ArrayList();
        if (countSeq == numSeqs) {
            searching = false;
        }
    }

    /**
     * Loops through the matrix and checks if all rows are unique.
     */
    public void collectRows(int[][] urV) {
        // Each row's selected bits are joined into a string key. The List lookup makes this
        // quadratic in the number of rows.
        for (int i = 0; i < urV.length; i++) {
            StringBuffer vec = new StringBuffer("");
            for (int j = 0; j < urV[0].length; j++) {
                vec.append(urV[i][j]);
            }
            String s = vec.toString();
            if (seen.contains(s)) {
                duplicates.add(s);
            } else {
                seen.add(s);
            }
        }
    }

    /**
     * Enumerates the base i.e., for the set size mentioned it provides the
     * complete set of probes to be put
     */
    public void enumerate(int base, int cnt) {
        if (base > numProbes - 1) {
            return;
        }
        // the beginning set is handled by itself
        if (base == numProbes - setSize + 1 && cnt == setSize) {
            for (int j = base, k = 0; j < numProbes; j++, k++) {
                current[k] = j;
            }
            return;
        }
        // 1 is  the tail when we are adding set size 1 to the combination
        if (cnt == 1) {
            for (int j = base; j < numProbes; j++) {
                current[current.length - 1] = j;
                evaluateCurrent();
                if (!searching) {
                    return;
                }
            }
            return;
        }
        current[setSize - cnt] = base;
        enumerate(base + 1, cnt - 1);
        if (searching) {
            enumerate(base + 1, cnt);
        }
    }

    /**
     * To extend the enumerated probe set to other set size
     */
    public void extendCombination(int newSize) {
        // newSize must exceed best.length by one. Only the slot at index best.length is varied, so
        // each size step adds a single probe to the previous best.
        int[] newBest = new int[newSize];
        int i = 0;
        for (; i < best.length; i++) {
            newBest[i] = best[i];
            // inBest is never reset, so probes from earlier bests stay excluded in later
            // extensions.
            inBest[best[i]] = true;
        } // newBest now has the best probeSet
        for (int j = 0; j < numProbes; j++) {
            if (!inBest[j]) {
                newBest[i] = j;
                current = newBest;
                saveBest();
                if (!searching) {
                    return;
                }
            }
        }
    }

    /**
     * Whether the search is still running
     */
    public boolean isSearching() {
        return searching;
    }

    /**
     * Execution on command line
     */
    public static void main(String[] args) {

        int sequences = 5;
        int probes = 10;
        // the adder1 here indicates if you want to look for probe sets in an incremental way
        // or some specific base
        int adder1 = 0;
        // Starting size is about log2 of the sequence count plus one. For example, 5 sequences
        // gives round(2.32)+1 = 3, the fewest binary columns that could separate them.
        int aStatefulProbeSet = (int) Math.round(Math.log(sequences) / Math.log(2));
        aStatefulProbeSet++;
        int[][] urV = new int[sequences][probes];
        for (int i = 0; i < urV.length; i++) {
            for (int j = 0; j < urV[0].length; j++) {
                if ((int) (Math.random() * 10) < 5) {
                    urV[i][j] = 0;
                } else {
                    urV[i][j] = 1;
                }
            }
        }
        if (adder1 != 0) {
            for (int i = aStatefulProbeSet; i <= probes; i++) {
                ProbeSetSearch p = new ProbeSetSearch(urV, i);
                p.enumerate(0, i);
                boolean q = p.isSearching();
                System.out.print("Best Probe Set:\t Probe Set = \t");
                for (int j = 0; j < p.best.length; j++) {
                    System.out.print("P" + p.best[j] + "\t");
                }
                System.out.print("binds with " + p.bestCount + " sequences");
                if (!q) {
                    break;
                }
            }
        } else {
            ProbeSetSearch p = new ProbeSetSearch(urV, aStatefulProbeSet);
            p.enumerate(0, aStatefulProbeSet);
            boolean q = p.isSearching();
            System.out.print("Best Probe Set:\t Probe Set = \t");
            for (int i = 0; i < p.best.length; i++) {
                System.out.print("P" + p.best[i] + "\t");
            }
            System.out.print("binds with " + p.bestCount + " sequences");
            if (q) {
                for (int i = aStatefulProbeSet + 1; i < probes; i++) {
                    p.extendCombination(i);
                    q = p.isSearching();
                    System.out.print("Best Probe Set:\t Probe Set = \t");
                    for (int j = 0; j < p.best.length; j++) {
                        System.out.print("P" + p.best[j] + "\t");
                    }
                    System.out.println("binds with " + p.bestCount + " sequences");
                    if (!q) {
                        break;
                    }

                }
            }
        }
    }
}
