/*
 * Holds the sequences font size and a table of eight colours indexed by the constants CONSERVED
 * through ANTISENSE_PROBE. The named colour getters read fixed slots of that same array, so
 * setColor on an index changes what the matching getter returns. ColorCodeStore saves and loads
 * the table by index through getColorCount, getColor and setColor.
 */
package com.braderen.oligoproject.msa.data;

import java.awt.Color;

/**
 * The alignment views' display settings: the sequences font size and the colours of the
 * conservation levels and of the oligos.
 */
public class MSAColorCode {

    /**
     * Indexes into itsColors; each must match the position of its colour in the array below.
     */
    public static final int CONSERVED = 0;
    public static final int MODERATE_MATCH = 1;
    public static final int MODERATE_MISMATCH = 2;
    public static final int UNIQUE = 3;
    public static final int SENSE_PRIMER = 4;
    public static final int ANTISENSE_PRIMER = 5;
    public static final int SENSE_PROBE = 6;
    public static final int ANTISENSE_PROBE = 7;

    /**
     * Default size, kept when no stored value replaces it.
     */
    private int itsFontSize = 12;

    private Color[] itsColors = {
        new Color(0, 0, 180), new Color(0, 150, 0), new Color(230, 140, 0), new Color(200, 0, 0),
        new Color(128, 0, 128), new Color(0, 150, 150), new Color(255, 0, 255), new Color(150, 100, 0)
    };

    public int getFontSize() {
        return itsFontSize;
    }

    public void setFontSize(int aFontSize) {
        itsFontSize = aFontSize;
    }

    /** The number of colours, indexed by CONSERVED .. ANTISENSE_PROBE. */
    public int getColorCount() {
        return itsColors.length;
    }

    public Color getColor(int index) {
        return itsColors[index];
    }

    public void setColor(int index, Color aColor) {
        // The index is not checked; a value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        itsColors[index] = aColor;
    }

    public Color getConservedColor() {
        return itsColors[CONSERVED];
    }

    public Color getModerateMatchColor() {
        return itsColors[MODERATE_MATCH];
    }

    public Color getModerateMisMatchColor() {
        return itsColors[MODERATE_MISMATCH];
    }

    public Color getUniqueColor() {
        return itsColors[UNIQUE];
    }

    public Color getSensePrimerColor() {
        return itsColors[SENSE_PRIMER];
    }

    public Color getAntiSensePrimerColor() {
        return itsColors[ANTISENSE_PRIMER];
    }

    public Color getSenseProbeColor() {
        return itsColors[SENSE_PROBE];
    }

    public Color getAntiSenseProbeColor() {
        return itsColors[ANTISENSE_PROBE];
    }
}
