package com.braderen.msa.gui;

/**
 * Where a view drew one sequence row: the row's name, its y range in the view, and whether it
 * belongs to the avoid set.
 */
public class SeqRegionInfo {

    /**
     * Key in SequencesView.itsSeqInfoMap.
     */
    public String seqName;
    /**
     * The y range runs from the ascent above the text baseline to the descent below it, in view
     * pixels.
     */
    public int yStart;
    public int yEnd;
    public boolean isNegativeSet;
}
