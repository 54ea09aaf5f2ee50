package com.braderen.oligoproject.msa.data;

import java.awt.Color;

/**
 * Layout constants shared by the alignment views.
 */
public class AlignmentConstants {

    /** Characters of the consensus view's name column; each is 7 pixels wide. */
    public static final int NAME_WIDTH = 20;

    /**
     * Width of the consensus name column in units of 7 pixels; the mouse mapping of the consensus
     * view needs it equal to NAME_WIDTH.
     */
    public static final int COLUMN_WIDTH = NAME_WIDTH;

    /** Character columns of the sequences view's name column, before the first base. */
    public static final int SEQUENCE_START_COLUMN = 16;

    /** The same name column as counted by the key handling. */
    public static final int COLUMN_OFFSET = SEQUENCE_START_COLUMN;

    /** Extra columns added to the horizontal scroll range past the last base. */
    public static final int COLUMN_GAP = 10;

    /** Font sizes offered by the sequences view's font menu. */
    public static final int[] FONT_SIZES = {8, 10, 12, 14, 16, 18, 20};

    public static final Color TEXT_COLOR = Color.black;
}
