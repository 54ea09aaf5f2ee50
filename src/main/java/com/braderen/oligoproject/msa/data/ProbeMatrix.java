package com.braderen.oligoproject.msa.data;

/**
 * A probe matrix: one row per sequence, one column per probe; a cell tells whether the probe
 * identifies the sequence.
 */
public class ProbeMatrix {

    private int[][] itsMatrix;
    private int itsRowCount;
    private int itsColumnCount;

    /**
     * The array is kept as given, not copied. The counts are taken as passed and are not checked
     * against its size.
     */
    public ProbeMatrix(int[][] theMatrix, int theRowCount, int theColumnCount) {
        itsMatrix = theMatrix;
        itsRowCount = theRowCount;
        itsColumnCount = theColumnCount;
    }

    public int[][] getMatrix() {
        return itsMatrix;
    }

    public int getRowCount() {
        return itsRowCount;
    }

    public int getColumnCount() {
        return itsColumnCount;
    }
}
