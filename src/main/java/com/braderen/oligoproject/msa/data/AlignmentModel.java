package com.braderen.oligoproject.msa.data;

import com.braderen.common.msa.data.AlignedSeqInfo;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The alignment shown by the views: the bind set (all sequences of an imported alignment) and the
 * avoid set, the oligos found on them, the per-column consensus and conservation, and the display
 * settings (view mode, consensus zoom, font size and colours).
 *
 * The views read the same lists and settings under several names; each name below answers from
 * the one field.
 */
public class AlignmentModel {

    /** The name AlignmentParser gives the ClustalW conservation line it stores with the sequences. */
    public static final String CONSERVATION_NAME = "Alignment";

    /**
     * Identity transform, no antialiasing and no fractional metrics, so the sizes below are
     * measured without any screen Graphics and come out the same on every call.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, false, false);
    private static final Font HEADING_FONT = new Font("monospaced", Font.BOLD, 12);

    private List itsSequences;
    private List itsOtherSequences;
    private Map itsOligoMap = new HashMap();
    private MSAColorCode itsColorCode;
    /**
     * The model starts in mode 2, pathogen detection, with the consensus shown above the
     * sequences.
     */
    private int itsViewMode = 2;
    private int itsZoom = 100;

    /**
     * Both arrays hold one entry per column of the longest sequence. updateConsensus replaces them
     * together.
     */
    private char[] itsConsensus;
    private int[] itsConservation;

    private Font itsFont;
    private LineMetrics itsLineMetrics;
    private float itsCharWidth;
    private int itsLineHeight;

    /**
     * @param sequences the bind set, AlignedSeqInfo rows
     * @param otherSequences the avoid set, AlignedSeqInfo rows (empty for an imported alignment)
     */
    public AlignmentModel(List sequences, List otherSequences) {
        itsSequences = sequences;
        itsOtherSequences = otherSequences;
        // Each model reads the stored settings anew, so a saved change reaches only models made
        // afterwards.
        itsColorCode = ColorCodeStore.load();
        // Computed at once, so getConsensus and getConservationLine never meet null arrays.
        updateConsensus();
    }

    // ---- sequence lists

    /** The aligned sequences of theAligned without the conservation line: the targets of a design. */
    public static List targetSequences(List theAligned) {
        List targets = new ArrayList();
        for (int i = 0; i < theAligned.size(); i++) {
            // Rows are compared by name only. Any sequence named "Alignment" is dropped, whether
            // or not it is the ClustalW line.
            if (!CONSERVATION_NAME.equals(((AlignedSeqInfo) theAligned.get(i)).getSeqName())) {
                targets.add(theAligned.get(i));
            }
        }
        return targets;
    }

    public List getSequences() {
        return itsSequences;
    }

    public List getSequenceList() {
        return itsSequences;
    }

    public List getPositiveSeqs() {
        return itsSequences;
    }

    public List getPositiveSequences() {
        return itsSequences;
    }

    public List getAlignedSeqInfoList() {
        return itsSequences;
    }

    public List getOtherSequences() {
        return itsOtherSequences;
    }

    public List getNegativeSeqs() {
        return itsOtherSequences;
    }

    public List getNegativeSequences() {
        return itsOtherSequences;
    }

    /** 1 when there is an avoid set, so the views head the two sets "Bind" and "Avoid". */
    public int getSetFlag() {
        return itsOtherSequences.isEmpty() ? 0 : 1;
    }

    // ---- oligos

    /** Sequence name to the ArrayList of GUIOligo found on that sequence. */
    public Map getOligoMap() {
        return itsOligoMap;
    }

    /** The 0-based row of the named sequence in the bind set, -1 if it is not there. */
    public int getProbeRow(String seqName) {
        // The first row with the name wins. Names are compared exactly, case included.
        for (int i = 0; i < itsSequences.size(); i++) {
            if (((AlignedSeqInfo) itsSequences.get(i)).getSeqName().equals(seqName)) {
                return i;
            }
        }
        return -1;
    }

    // ---- consensus

    /**
     * Recomputes the consensus and conservation from the current bases; the editor calls it after
     * each change. Per column of the bind set: the most frequent character is the consensus; the
     * column is conserved (0) when every row has it, moderate (1) when more than half have it, and
     * unique (2) otherwise. The ClustalW conservation line of an imported alignment is shown as a
     * row but not counted.
     */
    public void updateConsensus() {
        // The length also covers the avoid set, so consensus columns reach the end of the longest
        // sequence of either set. Only the bind set is counted.
        int length = 0;
        for (int i = 0; i < itsSequences.size(); i++) {
            length = Math.max(length, ((AlignedSeqInfo) itsSequences.get(i)).getSeqBases().length());
        }
        for (int i = 0; i < itsOtherSequences.size(); i++) {
            length = Math.max(length, ((AlignedSeqInfo) itsOtherSequences.get(i)).getSeqBases().length());
        }
        itsConsensus = new char[length];
        itsConservation = new int[length];
        for (int col = 0; col < length; col++) {
            Map counts = new HashMap();
            int rows = 0;
            int best = 0;
            // A column with no counted row keeps '-' and, with best and rows both 0, counts as
            // conserved. This happens when every row is shorter or only the conservation line
            // reaches it.
            char bestChar = '-';
            for (int i = 0; i < itsSequences.size(); i++) {
                AlignedSeqInfo seqInfo = (AlignedSeqInfo) itsSequences.get(i);
                String bases = seqInfo.getSeqBases();
                if (col >= bases.length() || CONSERVATION_NAME.equals(seqInfo.getSeqName())) {
                    continue;
                }
                rows++;
                // Characters are upper-cased, so 'a' and 'A' count as one base. A gap '-' counts
                // like any other character.
                Character c = Character.valueOf(Character.toUpperCase(bases.charAt(col)));
                Integer count = (Integer) counts.get(c);
                int n = count == null ? 1 : count.intValue() + 1;
                counts.put(c, Integer.valueOf(n));
                // The test is strictly greater, so on a tie the character that reached the count
                // first stays. For example, the column A, C, A, C keeps A, and with best 2 of 4 it
                // is unique (2).
                if (n > best) {
                    best = n;
                    bestChar = c.charValue();
                }
            }
            itsConsensus[col] = bestChar;
            // With 5 rows, 5 alike gives 0, 3 or 4 alike gives 1 (3*2 > 5), and 2 or fewer gives
            // 2.
            if (best == rows) {
                itsConservation[col] = 0;
            } else if (best * 2 > rows) {
                itsConservation[col] = 1;
            } else {
                itsConservation[col] = 2;
            }
        }
    }

    /**
     * The ClustalW conservation line of the bind set as it stands: '*' under each column where
     * every row holds the same base (not a gap), a blank elsewhere.
     */
    public String getConservationLine() {
        StringBuffer line = new StringBuffer();
        for (int col = 0; col < itsConservation.length; col++) {
            // A column whose consensus is a gap stays blank even when every row has the gap.
            line.append(itsConservation[col] == 0 && itsConsensus[col] != '-' ? '*' : ' ');
        }
        return line.toString();
    }

    /**
     * The array itself is returned. updateConsensus replaces it rather than refilling it, so a
     * held reference keeps the old values.
     */
    public char[] getConsensus() {
        return itsConsensus;
    }

    public int[] getConservation() {
        return itsConservation;
    }

    // ---- modes: 1 alignment, 2 pathogen detection (consensus above sequences), 3 edit

    public int getViewMode() {
        return itsViewMode;
    }

    public void setViewMode(int aViewMode) {
        itsViewMode = aViewMode;
    }

    public int getViewType() {
        return getViewMode();
    }

    // ---- zoom of the consensus view, in percent

    public int getZoom() {
        return itsZoom;
    }

    public void setZoom(int aZoom) {
        itsZoom = aZoom;
    }

    // ---- font size and colours

    public MSAColorCode getColorCode() {
        return itsColorCode;
    }

    public MSAColorCode getColorOptions() {
        return itsColorCode;
    }

    public MSAColorCode getColorScheme() {
        return itsColorCode;
    }

    public MSAColorCode getColorSettings() {
        return itsColorCode;
    }

    public void setColorCode(MSAColorCode aColorCode) {
        itsColorCode = aColorCode;
    }

    public int getFontSize() {
        return itsColorCode.getFontSize();
    }

    public void setFontSize(int aFontSize) {
        itsColorCode.setFontSize(aFontSize);
    }

    /** The sequences font; its metrics are taken again whenever the font size has changed. */
    public Font getDefaultFont() {
        // The font is rebuilt whenever the size in the colour code differs, even when it was set
        // directly on the MSAColorCode rather than through setFontSize.
        if (itsFont == null || itsFont.getSize() != itsColorCode.getFontSize()) {
            itsFont = new Font("monospaced", Font.PLAIN, itsColorCode.getFontSize());
            // The metrics are taken on the characters the rows show.
            itsLineMetrics = itsFont.getLineMetrics("ACGT-", FRC);
            // The width is rounded up to a whole pixel, so column n starts at n times this width
            // with no drift.
            itsCharWidth = (float) Math.ceil(itsFont.getStringBounds("W", FRC).getWidth());
            // Two pixels of spacing are added between rows. For example, a height of 14.2 gives 15
            // + 2 = 17.
            itsLineHeight = (int) Math.ceil(itsLineMetrics.getHeight()) + 2;
        }
        return itsFont;
    }

    public LineMetrics getLineMetrics() {
        // Called only so the metrics belong to the current font size.
        getDefaultFont();
        return itsLineMetrics;
    }

    /** Pixel width of one base column of the sequences view. */
    public float getCharWidth() {
        getDefaultFont();
        return itsCharWidth;
    }

    public float getBaseWidth() {
        return getCharWidth();
    }

    public float getColumnWidth() {
        return getCharWidth();
    }

    public float getCharHeight() {
        return getLineMetrics().getAscent();
    }

    /** Pixel height of one sequence row. */
    public int getLineHeight() {
        getDefaultFont();
        return itsLineHeight;
    }

    public int getRowHeight() {
        return getLineHeight();
    }

    /** Height of the "Bind"/"Avoid" heading text. */
    public int getHeaderHeight() {
        // The heading font is fixed at bold 12, so this height does not follow the sequences font
        // size.
        return (int) Math.ceil(HEADING_FONT.getLineMetrics("Bind", FRC).getHeight());
    }

    public float getHeadingCharHeight() {
        return HEADING_FONT.getLineMetrics("Bind", FRC).getAscent();
    }

    /**
     * The consensus view's name column measured in COLUMN_GAPs, so that the initial horizontal
     * range equals the one the view sets when it paints.
     */
    public int getColumnGapCount() {
        // 20 * 7 / 10 = 14: the 140-pixel name column counted as 14 gaps. Integer division drops
        // any remainder if the constants change.
        return AlignmentConstants.NAME_WIDTH * 7 / AlignmentConstants.COLUMN_GAP;
    }
}
