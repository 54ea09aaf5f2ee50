/*
 * Builds a random 0/1 matrix with an extra row of column sums and an extra column of row indices,
 * and prints it with Debug. It then prints the five largest entries of the sums row. The
 * no-argument constructor does all of this, and main only creates one.
 */
package com.braderen.msa.probe;

import com.braderen.toolkit300.utility.Debug;

import java.util.Arrays;

public class RandomMatrixDemo {
    public RandomMatrixDemo(int[][] m, int capture) {
        printMatrix(m);
    }

    public static void main(String[] args) {
        new RandomMatrixDemo();
    }

    /**
     * Random 0/1 matrix of m rows and n columns, with one more row holding the
     * column sums and one more column holding the row index.
     */
    private int[][] randomMatrix(int m, int n) {
        int[][] out = new int[m + 1][n + 1];

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // Only draws of 6 to 9 give a 1, so each cell is 1 with chance 0.4.
                if (((int)(Math.random() * 10)) > 5) {
                    out[i][j] = 1;
                } else {
                    out[i][j] = 0;
                }

                // Column sums build up in the extra last row. Its last cell stays 0, since j never
                // reaches n.
                out[out.length - 1][j] += out[i][j];
            }
            out[i][out[i].length - 1] = i;
        }

        return out;
    }

    private void printMatrix(int[][] a) {
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < a[i].length; j++) {
                Debug.print("\t" + a[i][j]);
            }
            Debug.println("");
        }
    }

    /** Copies the first indices.length rows of a and adds a row of column sums */
    private int[][] subMatrix(int[][] a, int[] indices) {
        int[][] out = new int[indices.length + 1][a[0].length];

        for (int i = 0; i < out.length - 1; i++) {
            for (int j = 0; j < out[i].length; j++) {
                out[i][j] = a[i][j];
                out[out.length - 1][j] += out[i][j];
            }
        }

        return out;
    }

    int[] mark;
    int cursor;
    int[] top;

    public RandomMatrixDemo() {
        int[][] m = randomMatrix(10, 10);
        printMatrix(m);
        Debug.println("\n\n\n");
        mark = new int[m.length];
        for (int i = 0; i < m.length; i++) {
            mark[i] = -1;
        }

        cursor = 0;
        // top holds all 11 entries of the sums row, largest first, including that trailing 0. With
        // 10 rows, each sum lies between 0 and 10.
        top = sortDescending(m[m.length - 1]);

        Debug.println("AAAAAAAAA " + top[0]);
        Debug.println("BBBBBBBBB " + top[1]);
        Debug.println("CCCCCCCCC " + top[2]);
        Debug.println("DDDDDDDDD " + top[3]);
        Debug.println("EEEEEEEEE " + top[4]);
    }

    private int[] sortDescending(int[] a) {
        int[] na = new int[a.length];

        int[] sa = a;
        // Arrays.sort works on the array passed in, so the sums row of the caller's matrix is left
        // sorted in ascending order.
        Arrays.sort(sa);

        for (int i = 0; i < sa.length; i++) {
            na[i] = sa[sa.length - 1 - i];
        }

        return na;
    }

    private int nextSelected(int[][] m) {
        return top[cursor++];
    }
}
