/*
 * Greedily picks probe sets from a 0/1 hybridization matrix whose rows are sequences and whose
 * columns are probes. Each column with a nonzero sum starts as a single-probe Candidate. A column
 * that hits every row goes straight to the conserved list, and the rest are sorted and trimmed.
 * Every probe column is then offered in index order to each remaining candidate, which absorbs it
 * when countCovered reports more covered rows. Candidates that reach full coverage move to the
 * conserved list, and the two lists are merged, sorted, and cut to the requested count. The
 * covered and strict fields carry state from countCovered and selectProbes into that loop.
 */
package com.braderen.msa.probe;

import com.braderen.toolkit300.utility.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * The algorithm utilizes the partial solution and extends it to
 * the next complete setSize
 */
public class ProbeSelector2 {

    /**
     * Holds the row coverage vector from the most recent countCovered call. selectProbes reads it
     * right after that call, before the next call replaces it.
     */
    int[] covered;

    /**
     * 0 - Matrix is ensured until one 1 and rest 0's in each column 1 - Matrix
     * can have 1 and more.
     */
    boolean strict = false;

    /**
     * Requires at least one row, because column counts come from hybMatrix[0]. The result is a
     * list of int[] probe index arrays, best first, with at most aMaxNumSeq entries.
     */
    public List selectProbes(int[][] hybMatrix, int aMaxNumSeq, boolean aBind_Strict_Flag) {
        System.gc();
        strict = aBind_Strict_Flag;
        long startTime = System.currentTimeMillis();
        int aNumSeq = hybMatrix.length;
        Debug.println("aMaxNumSeq = " + aNumSeq);
        Debug.println("Probes = " + hybMatrix[0].length);
        Debug.println("Alternate Results =  " + aMaxNumSeq);
        List candidateList = new ArrayList();
        List conserveList = new ArrayList();
        int[] probeSetNum;

        for (int probeCount = 0; probeCount < hybMatrix[0].length; probeCount++) {
            probeSetNum = new int[1];
            probeSetNum[0] = probeCount;
            int colSum = columnSum(probeCount, hybMatrix);
            int[] hybs = getColumn(probeCount, hybMatrix);
            if (colSum > 0) {
                Candidate aCandidate = new Candidate(colSum, probeSetNum, hybs);
                // A column sum equal to the row count means, for 0/1 entries, that the single
                // probe hits every sequence.
                if (colSum == aNumSeq) {
                    //Candidates with the full total score i.e., 100% conservation
                    conserveList.add(aCandidate);
                } else {
                    // Candidates with still some sequence remaining
                    candidateList.add(aCandidate);
                }
            }
        }
        int numRequiredIterations = 0;
        if (!conserveList.isEmpty()) {
            Debug.println("Conserver result found...");
        } else {
            Debug.println("Conserver result NOT found...processing further...");
        }
        if (!candidateList.isEmpty()) {
            // Passing the list through a TreeSet sorts it by Candidate.compareTo and drops entries
            // that compare as equal.
            TreeSet aSet = new TreeSet(candidateList);
            candidateList.clear();
            candidateList.addAll(aSet);
            aSet = null;
            int aHighestScore = ((Candidate) candidateList.get(0)).getScore();
            // After sorting, the head has the highest score, so a score of 1 here means every
            // candidate scores 1, and only the first is kept.
            if (aHighestScore == 1) {
                candidateList = candidateList.subList(0, 1);
            } else {
                // Keeps as many candidates as result slots remain, but at least one and no more
                // than exist. For example, aMaxNumSeq 51 with 3 conserved and 100 candidates gives
                // max(1, 48) = 48 and then min(48, 100) = 48.
                numRequiredIterations = Math.max(1, aMaxNumSeq - conserveList.size());
                numRequiredIterations = Math.min(numRequiredIterations, candidateList.size());
                candidateList = candidateList.subList(0, numRequiredIterations);
            }
        }

        // The result is order dependent: each probe column is tried once per candidate, in column
        // order, and is kept only if it helps at that moment.
        for (int outer = 0; outer < hybMatrix[0].length; outer++) {
            for (int inner = 0; inner < candidateList.size(); inner++) {
                // Once the conserved list holds exactly aMaxNumSeq sets, the inner loop breaks for
                // each remaining probe.
                if (conserveList.size() != aMaxNumSeq) {
                    Candidate aCandidate = (Candidate) candidateList.get(inner);
                    if (aCandidate.getScore() == aNumSeq) {
                        conserveList.add(aCandidate);
                        candidateList.remove(aCandidate);
                    } else if (!aCandidate.containsProbe(outer)) // checking if the current_probe_set already contains a particular probe
                    {
                        // it does not contain probe so we need to evaluate that 
                        int aValue = countCovered(aCandidate.getHits(), getColumn(outer, hybMatrix));
                        // The score must strictly increase. A rejected probe scores 0 and can
                        // never pass this test, because every candidate starts with a score of at
                        // least 1.
                        if (aValue > (aCandidate.getScore())) {
                            // covered must be taken before any later countCovered call replaces
                            // it.
                            int[] coveredArray = covered;
                            aCandidate.setScore(aValue);
                            aCandidate.setHits(coveredArray);
                            aCandidate.addProbe(outer);
                        }
                        if (aCandidate.getScore() == aNumSeq) {
                            conserveList.add(aCandidate);
                            candidateList.remove(aCandidate);
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // Candidates that never reached full coverage are appended and resorted, so the fully
        // covering sets with score aNumSeq come first.
        conserveList.addAll(candidateList);
        TreeSet aSet = new TreeSet(conserveList);
        conserveList.clear();
        conserveList.addAll(aSet);
        aSet = null;
        long endTime = System.currentTimeMillis();
        Debug.println("Done....TimeTaken = " + (endTime - startTime));
        List<Candidate> resultList = conserveList.subList(0, Math.min(conserveList.size(), aMaxNumSeq));
        List resultSet = new ArrayList();
        for (int count = 0; count < resultList.size(); count++) {
            resultSet.add(((Candidate) resultList.get(count)).getProbes());
        }
        return resultSet;
    }

    private int columnSum(int probeNum, int[][] theMatrix) {
        int total = 0;
        for (int rows = 0; rows < theMatrix.length; rows++) {
            total = total + theMatrix[rows][probeNum];
        }
        return total;
    }

    private int[] getColumn(int probeNum, int[][] theMatrix) {
        int[] column = new int[theMatrix.length];
        for (int rows = 0; rows < theMatrix.length; rows++) {
            column[rows] = theMatrix[rows][probeNum];
        }
        return column;
    }

    /**
     * a is the candidate's hit vector and b is a probe column of the same length. In strict mode,
     * a row counts when either entry is nonzero: for a = {1, 0} and b = {1, 1}, the count is 2.
     * Otherwise a row where both entries are 1 rejects the probe with 0, and only rows with
     * exactly one 1 are counted: for a = {1, 0, 0} and b = {0, 1, 1}, the count is 3.
     */
    private int countCovered(int a[], int b[]) {
        covered = new int[a.length];
        int count = 0;
        // 0 - Matrix is ensured until one 1 and rest 0's in each column
        // 1 - Matrix can have 1 and more.         
        if (strict) {
            int string = 0;
            for (int i = 0; i < a.length; i++) {
                string = a[i] + b[i];
                if (string > 0) {
                    count++;
                    covered[i] = 1;
                } else {
                    covered[i] = 0;
                }
            }
        } else {
            int string = 0;
            for (int i = 0; i < a.length; i++) {
                string = a[i] + b[i];
                if (string > 1) {
                    return 0;
                } else if (string == 1) {
                    count++;
                    covered[i] = 1;
                } else {
                    covered[i] = 0;
                }
            }
        }
        return count;
    }

    /**
     * An entry is 1 when (int)(random * 10) is 6 to 9, which happens in 4 of 10 outcomes, so about
     * 40% of entries are ones.
     */
    private int[][] randomMatrix(int numSeq, int numProbes) {
        int[][] randomMatrix = new int[numSeq][numProbes];

        for (int rs = 0; rs < numSeq; rs++) {
            for (int cp = 0; cp < numProbes; cp++) {
                int aRandom = (int) ((Math.random()) * 10);
                if (aRandom > 5) {
                    randomMatrix[rs][cp] = 1;
                } else {
                    randomMatrix[rs][cp] = 0;
                }
            }
        }
        return randomMatrix;
    }

    private void printMatrix(int[][] aMatrix) {
        // The header width comes from the first row, so every row is assumed to have that length.
        for (int progressCount = 0; progressCount < aMatrix[0].length; progressCount++) {
            Debug.print("\tP" + (progressCount + 1));
        }
        Debug.println("");
        for (int outer = 0; outer < aMatrix.length; outer++) {
            Debug.print("S" + (outer + 1));
            for (int inner = 0; inner < aMatrix[outer].length; inner++) {
                Debug.print("\t" + aMatrix[outer][inner]);
            }
            Debug.println("");
        }
    }

    /**
     * The dialog answers replace the default sizes. Integer.parseInt throws NumberFormatException
     * if an answer is not a number or the dialog is cancelled.
     */
    public static void main(String args[]) {

        long freeBefore = Runtime.getRuntime().freeMemory();
        int numSeq = 200;
        int numProbes = 10000;
        int aMaxNumSeq = 51;

        String aNumSeqStr = JOptionPane.showInputDialog("Please enter number of sequences");
        String aNumProbesStr = JOptionPane.showInputDialog("Please enter number of Probes");
        numSeq = Integer.parseInt(aNumSeqStr);
        numProbes = Integer.parseInt(aNumProbesStr);
        ProbeSelector2 selector = new ProbeSelector2();
        int[][] hybMatrix = selector.randomMatrix(numSeq, numProbes);

        Debug.print("Total");
        for (int i = 0; i < hybMatrix[0].length; i++) {
            Debug.print("\t" + selector.columnSum(i, hybMatrix));
        }
        Debug.println("");
        // Runs in non-strict mode, so the greedy loop never accepts a probe that overlaps rows
        // already covered.
        List aResultSet = selector.selectProbes(hybMatrix, aMaxNumSeq, false);
        Debug.println("aResultSet " + aResultSet);

        long freeAfter = Runtime.getRuntime().freeMemory();
        // The free heap after the run minus the free heap before, divided to whole megabytes.
        long difference = (freeAfter - freeBefore) / (1024 * 1024);
        Debug.println("Memory = " + difference + " MB");
    }
}
