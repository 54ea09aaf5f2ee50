package com.braderen.msa.probe;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.data.MatrixInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Greedily selects matrix columns that split the matrix rows into groups and
 * collects selections for primer pairs.
 * Usage:
 * 1. Construct the class by calling the constructor with a matrix as the argument
 * 2. Set the names and primer pair lists
 * 3. Call the collectSolutions method
 */
public class PrimerPairSelector {

    /** The matrix: cells are 0 for absent and 1 for present */
    private int[][] matrix;

    /**
     * The covers matrix
     * covers[i][j] == 1 if cover row i contains matrix row j
     */
    private int[][] covers;

    /**
     * Marks which cover rows are active
     */
    private boolean[] rowActive;

    /**
     * Selections
     */
    private int[] selected;
    private int selectedCount;

    /** Number of matrix rows and columns */
    private int rowCount, colCount;

    /** Number of actives rows */
    private int activeRows = 1;

    /** Flag for things being changed */
    private boolean changed = false;

    /** Marks when we are running */
    private boolean running = true;

    /** Has more columns - starts true, ends when false */
    private boolean hasMore = true;

    /** Marks what cols have been used */
    private boolean[] colUsed;
    private boolean[] rowUsed;

    /**
     * Bonus added to a column's score in the cover row picked by chooseColumn
     * when none of that row's matrix rows has a 0 in the column.
     */
    private final float bonusWeight = 0.15f;

    /** Columns to skip in a particular run - these have already been selected */
    private boolean[] colSkipped;

    /** Names of the matrix columns */
    private List names;

    public void setNames(List l) {
        names = l;
    }

    public List getNames() {
        return names;
    }

    /** Primer pair lists, one per matrix row */
    private List[] probeLists;

    public void setProbeLists(List[] l) {
        probeLists = l;
    }

    public List[] getProbeLists() {
        return probeLists;
    }

    /**
     * Contructor
     * takes a representation of a transition matrix as an argument
     */
    public PrimerPairSelector(int[][] matrix) {
        // The matrix must have at least one row, since the column count is read from row 0. Every
        // row is assumed to be as long as row 0, and cells are expected to be 0 or 1.
        this.matrix = matrix;
        colCount = matrix[0].length;
        colUsed = new boolean[colCount];
        rowCount = matrix.length;
        // Each column can be picked at most once per run, so colCount slots are always enough.
        selected = new int[colCount];
        selectedCount = 0;
        rowActive = new boolean[rowCount];
        rowActive[0] = true; // initially the first row is active
        rowUsed = new boolean[rowCount];
        colSkipped = new boolean[colCount];

        rowUsed[0] = true; // taken since it is the first

        // There can be at most rowCount cover rows, because each split moves at least one matrix
        // row into a new, non-empty cover row. Row 0 starts by covering every matrix row.
        covers = new int[rowCount][rowCount];
        for (int i = 0; i < rowCount; i++) {
            covers[0][i] = 1; // initially the first row covers all other rows
        }
    }

    /**
     * A pair matches when its name is "sense;antisense", with each primer's bases trimmed. The
     * match ignores case and ignores surrounding spaces in the name.
     */
    private PrimerPair findPair(List probeList, String name) {
        for (int i = 0; i < probeList.size(); i++) {
            PrimerPair pair = (PrimerPair)probeList.get(i);
            String pairName = pair.getSensePrimer().getBases().trim() + ";" +
                pair.getAntiSensePrimer().getBases().trim();

            if (pairName.equalsIgnoreCase(name.trim())) {
                return pair;
            }
        }
        return null;
    }

    /**
     * Clears every per-run field except colSkipped. Without this, a second run would start from
     * the previous run's covers and used columns.
     */
    private void reset() {
        colUsed = new boolean[colCount];
        selected = new int[colCount];
        selectedCount = 0;
        rowActive = new boolean[rowCount];
        rowActive[0] = true; // initially the first row is active
        rowUsed = new boolean[rowCount];
        // colSkipped is kept across runs

        rowUsed[0] = true; // taken since it is the first

        covers = new int[rowCount][rowCount];
        for (int i = 0; i < rowCount; i++) {
            covers[0][i] = 1; // initially the first row covers all other rows
        }
        activeRows = 1;
        changed = false;
        running = true;
        hasMore = true;
    }

    /**
     * Picks columns one by one and splits the active cover rows by them until
     * no column is left or none scores above zero.
     * @return the picked column indices, in order
     */
    public int[] select() {
        // run this while we have columns left (hasMore == true)
        while (running && hasMore) {
            int c = chooseColumn();

            if (c == -1) {
                hasMore = false;
                break;
            }

            if (c == -2) {
                // no remaining column scores above zero
                break;
            }

            // The count is taken before the loop so that cover rows added during this pass are not
            // split again by the same column.
            int rowSpan = activeRows; // snapshot

            for (int u = 0; u < rowSpan; u++) {
                if (!rowActive[u]) {
                    // inactive rows are not processed
                    continue;
                }

                int[] currZeroRow = computeRowCover(c, u, 0);

                int[] currOneRow = computeRowCover(c, u, 1);

                boolean currZero = isZero(currZeroRow);

                boolean currOne = isZero(currOneRow);

                // noLonger is true when the cover row has at least one member with a 0 in the
                // column. currOne is true when it has no member with a 1.
                boolean noLonger = !currZero;

                if (noLonger) {
                    if (!arraysEqual(covers[u], currZeroRow)) {
                        copy(covers[u], currZeroRow); // replace that row
                        changed = true;
                    }
                }

                if (!noLonger && !currOne) {
                    if (!arraysEqual(covers[u], currOneRow)) {
                        copy(covers[u], currZeroRow); // replace that row
                        changed = true;
                    }
                } else if (noLonger && !currOne) {
                    // the rows with a 1 in the column go to the next free slot
                    int nr = nextUnused();
                    copy(covers[nr], currOneRow);
                    activeRows++; // make the new row active
                    rowActive[nr] = true;
                    changed = true;
                }
            }

            // changed is cleared only by reset(). After the first split, every later chosen column
            // is recorded, even if it splits nothing.
            if (changed) {
                selected[selectedCount] = c;
                selectedCount++;
            }
        }

        return getSelected();
    }

    /**
     * Collects up to _size compatible selections. After each run the first
     * column of that run's selection is skipped in later runs.
     */
    public List collectSolutions(int _size) {
        // Each run skips the first column of every earlier run. This means there are at most
        // colCount runs, and each collected selection starts with a different column.
        List l = new ArrayList();
        int count = 0;
        while (true) {
            reset();
            int[] a = select();
            // Because overlaps always returns false, every non-empty selection is collected.
            boolean out = isCompatible(a);
            if (a.length == 0) {
                break;
            } else {
                colSkipped[a[0]] = true;
            }

            if (out) {
                l.add(a);
                count++;
            }

            // If _size is 0 or less, the loop stops after the first selection.
            if (count >= _size) {
                break;
            }
        }

        return l;
    }

    /**
     * Requires setNames and setProbeLists to have been called. names is indexed by column and
     * probeLists by matrix row.
     */
    private boolean isCompatible(int[] a) {
        // easiest thing is to check each row for locality... if 2 items from
        // one row are numbers... if the positions of those identical (or the
        // ranges of those specific ids overlap then those are invalid).

        for (int i = 0; i < rowCount; i++) {
            List pl = new ArrayList();
            for (int j = 0; j < a.length; j++) {
                // skip those not 1... for partial solutions
                // in other words
                if (matrix[i][a[j]] != 1) {
                    continue;
                }

                String s = (String)names.get(a[j]);


                List probes = probeLists[i];


                PrimerPair p = findPair(probes, s);
                pl.add(p);
            }

            if (pl.size() > 1) {
                if (overlaps(pl)) {
                    return false;
                }
            }
        }

        return true;
    }

    /** Primer pairs are not tested for overlap; always false */
    private boolean overlaps(List pl) {
        return false;
    }

    /**
     * Returns the first inactive cover slot, or -1 when every slot is active.
     */
    private int nextUnused() {
        int k = -1;
        for (int l = 0; l < rowActive.length; l++) {
            if (!rowActive[l]) {
                k = l;
                break;
            }
        }
        return k;
    }

    private void copy(int[] dest, int[] a) {
        for (int i = 0; i < dest.length; i++) {
            dest[i] = a[i];
        }
    }

    /** One Dimen Array equality test... just a quick check */
    private boolean arraysEqual(int[] a, int[] b) {
        boolean out = true;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                out = false;
                break;
            }
        }
        return out;
    }

    private boolean isZero(int[] c) {
        boolean out = true;
        for (int i = 0; i < c.length; i++) {
            if (c[i] != 0) {
                out = false;
                break;
            }
        }
        return out;
    }

    /**
     * Splits a cover row by a column
     * @param executesOn is the column to operate on
     * @param versus is the cover row to operate with
     * @param usingRow 0 keeps the covered rows with a 0 in the column, 1 those with a 1
     */
    private int[] computeRowCover(int executesOn, int versus, int usingRow) {
        // The result is always a subset of the cover row. The 0 result and the 1 result together
        // give back the cover row.
        int[] br = new int[rowCount];
        int[] a = covers[versus]; // the row
        int[] b = new int[rowCount]; // the column

        // flip the column to follow the row indexed place
        for (int i = 0; i < rowCount; i++) {
            b[i] = matrix[i][executesOn];
        }

        if (usingRow == 0) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] == 1 && b[i] == 0) {
                    br[i] = 1;
                } else {
                    br[i] = 0;
                }
            }
        }

        if (usingRow == 1) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] == 1 && b[i] == 1) {
                    br[i] = 1;
                } else {
                    br[i] = 0;
                }
            }
            return br;
        }

        return br;
    }

    /**
     * Picks the free column with the highest score summed over the cover rows.
     * Returns -1 if no column is left and -2 if no column scores above zero.
     */
    private int chooseColumn() {
        boolean isLeft = false;
        int firstFree;
        for (firstFree = 0; firstFree < colCount; firstFree++) {
            if (!colUsed[firstFree] && !colSkipped[firstFree]) {
                isLeft = true;
                break;
            }
        }

        if (!isLeft) {
            return -1;
        }

        // find the first active cover row none of whose rows has a 1 in a used column
        int fRow = -1;
        for (int q = 0; q < activeRows; q++) {
            boolean noCover = false;
            // any connecting row indices
            for (int h = 0; h < rowCount; h++) {

                if (covers[q][h] == 1) {
                    for (int g = 0; g < colCount; g++) {
                        if (colUsed[g] && matrix[h][g] == 1) {
                            noCover = true;
                            break;
                        }
                    }
                }

                if (noCover) {
                    break;
                }
            }

            if (!noCover) {
                fRow = q;
                break;
            }
        }

        // The comparison below is strict, so ties keep the earlier column. If every sum is 0, mi
        // stays at the first free column.
        float maxScore = 0; // select the top if none are greater than this
        // the index of the max, starting at the first free column
        int mi = firstFree;

        float[][] scores = new float[rowCount][colCount];

        for (int i = 0; i < rowCount; i++) {

            // Empty cover rows are skipped. Otherwise n_0 + n_1 would be 0 and the score would be
            // 0/0, which is NaN.
            if (isZero(covers[i])) {
                continue;
            }

            for (int j = 0; j < colCount; j++) {
                if (colUsed[j] || colSkipped[j]) {
                    continue;
                }

                int n_0 = 0;
                int n_1 = 0;

                for (int k = 0; k < rowCount; k++) {
                    if (covers[i][k] == 1 && matrix[k][j] == 1) {
                        n_1++;
                    }

                    if (covers[i][k] == 1 && matrix[k][j] == 0) {
                        n_0++;
                    }
                }

                // The score is highest for an even split and 0 when the column does not split the
                // row. For example, 2 ones and 2 zeros give 4/16 = 0.25, and 3 and 1 give 3/16 =
                // 0.1875.
                scores[i][j] = ((float)(n_1 * n_0))
                    / ((n_1 + n_0) * (n_1 + n_0));

                // add a bonus weight for this column position
                if (n_0 == 0 && i == fRow) {
                    scores[i][j] += bonusWeight;
                }
            }
        }

        float sum = 0;
        for (int j = 0; j < colCount; j++) {
            if (colUsed[j] || colSkipped[j]) {
                continue;
            }

            for (int i = 0; i < rowCount; i++) {
                sum += scores[i][j];
            }

            if (sum > maxScore) {
                maxScore = sum;
                mi = j;
            }

            sum = 0;
        }

        // mark the chosen column as used
        colUsed[mi] = true;

        if (maxScore == 0.0) {
            return -2;
        }

        return mi; // this is a column index
    }

    private int[] getSelected() {
        int[] n = new int[selectedCount];
        for (int i = 0; i < selectedCount; i++) {
            n[i] = selected[i];
        }
        return n;
    }

    /* Test */

    public static void main(String[] args) {
        for (int i = 0; i < 100; i++) {
            // Test Set
            int m = 10; // rows
            int n = 50;
            int[][] mat = new int[m][n];

            for (int u = 0; u < mat.length; u++) {
                for (int v = 0; v < mat[0].length; v++) {
                    if (((int)(Math.random() * 10)) < 5) {
                        mat[u][v] = 0;
                    } else {
                        mat[u][v] = 1;
                    }
                }
            }

            PrimerPairSelector symbolicOps = new PrimerPairSelector(mat);
            // overlaps reads no pair, so each column's name stands for a pair no list holds
            List[] pairLists = new List[m];
            Arrays.fill(pairLists, new ArrayList());
            symbolicOps.setNames(Collections.nCopies(n, ""));
            symbolicOps.setProbeLists(pairLists);

            List a = symbolicOps.collectSolutions(5);
            MatrixInfo mi = new MatrixInfo(mat);

            for (int u = 0; u < a.size(); u++) {
                int[] row = (int[])a.get(u);
                int[][] mt = mi.getColumns(row);

                MatrixInfo mt_i = new MatrixInfo(mt);
                mt_i.printAllInfo();
            }
        }
    }
}
