package com.braderen.msa.gui;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.popup.SequenceKeyListener;
import com.braderen.oligoproject.msa.data.AlignmentConstants;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.msa.data.MSAColorCode;
import com.braderen.oligoproject.msa.gui.GUIOligo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The sequences of the alignment, base by base: a name column of SEQUENCE_START_COLUMN characters,
 * then one character width a base from fromIndex (inclusive) to toIndex (exclusive).
 *
 * In view mode 3 (edit) only the bind set is drawn, one row a line from y = 8; the view takes the
 * keys (SequenceKeyListener) and shows a blinking cursor (CursorTimer) after the base at cursorX,
 * in the row whose text baseline is cursorY, and the selection. In the other modes the bind set,
 * a consensus row and the avoid set are drawn in two blocks, each under a heading band, scrolled
 * by topIndex pixels.
 */
public class SequencesView extends JPanel implements ActionListener {

    /**
     * Shared by every view; when false, no oligo frames are drawn.
     */
    public static boolean SHOW_OLIGO = true;

    /** Name to the region of each row drawn by the last paint. */
    public Map itsSeqInfoMap = new HashMap();

    private static final int TOP_MARGIN = 8;
    /**
     * Height of the gap above each heading in the two-block modes.
     */
    private static final int BAND = 17;
    private static final Color SELECTION_COLOR = new Color(190, 210, 255);

    private AlignmentModel itsModel;
    private JScrollBar itsHScrollBar, itsVScrollBar;
    private RulerPanel itsRuler;
    private CursorTimer itsTimer;

    private int itsFromIndex, itsToIndex, itsTopIndex;
    private int itsCursorX, itsCursorY;
    private boolean itsCursorDraw = true;
    private int itsSelectionBaseFromIndex = -1;
    private int itsSelectionBaseWidth = 0;
    private int itsSequenceIndex = 0;
    private int itsPreviousXPosition;
    private boolean itsEditted = false;
    private boolean itsLineDraw = false;
    private float itsMousePos;
    /**
     * The char width of the last paint, compared against the model's to notice a font change.
     */
    private float itsPaintedCharWidth;

    public SequencesView(AlignmentModel aModel, JScrollBar aHScrollBar, JScrollBar aVScrollBar, RulerPanel aRuler) {
        itsModel = aModel;
        itsHScrollBar = aHScrollBar;
        itsVScrollBar = aVScrollBar;
        itsRuler = aRuler;
        setBackground(Color.white);

        itsPaintedCharWidth = itsModel.getCharWidth();
        itsCursorX = AlignmentConstants.COLUMN_OFFSET * (int) itsModel.getCharWidth();
        itsCursorY = getBaseline(0);

        if (itsModel.getViewMode() == 3) {
            setFocusable(true);
            addKeyListener(new SequenceKeyListener());
            // Each 500 ms tick flips the caret, so one on-off blink takes a second. The timer
            // exists only in edit mode.
            itsTimer = new CursorTimer(500, this);
        }
    }

    @Override
    public void addNotify() {
        // The timer runs only while the view is in a displayed hierarchy, so a removed view stops
        // repainting itself.
        super.addNotify();
        if (itsTimer != null) {
            itsTimer.start();
        }
    }

    @Override
    public void removeNotify() {
        if (itsTimer != null) {
            itsTimer.stop();
        }
        super.removeNotify();
    }

    /** A tick of the cursor timer: the cursor blinks. */
    public void actionPerformed(ActionEvent e) {
        // This flag is static, so every edit view shares one blink phase.
        CursorTimer.itscaretCount = !CursorTimer.itscaretCount;
        repaint();
    }

    public AlignmentModel getModel() {
        return itsModel;
    }

    public JScrollBar getHorizontalScrollBar() {
        return itsHScrollBar;
    }

    public JScrollBar getVScrollBar() {
        return itsVScrollBar;
    }

    // ---- visible columns and rows

    private int getAlignmentLength() {
        return itsModel.getConservation().length;
    }

    /** The number of base columns that fit beside the name column. */
    private int getVisibleColumns() {
        // Char width is truncated to whole pixels here as everywhere in this view. A view narrower
        // than the name column shows 0 columns.
        return Math.max(0, getWidth() / (int) itsModel.getCharWidth() - AlignmentConstants.SEQUENCE_START_COLUMN);
    }

    public int getFromIndex() {
        return itsFromIndex;
    }

    /**
     * The first column shown; kept between 0 and the last start that still fills the view, and
     * toIndex follows.
     */
    public void setFromIndex(int aFromIndex) {
        // If the alignment is shorter than the view, the upper bound goes negative and fromIndex
        // becomes 0. Example: length 100 with 30 visible columns keeps fromIndex in 0..70.
        itsFromIndex = Math.max(0, Math.min(aFromIndex, getAlignmentLength() - getVisibleColumns()));
        // Exclusive, and never past the alignment's end.
        itsToIndex = Math.min(itsFromIndex + getVisibleColumns(), getAlignmentLength());
    }

    public int getToIndex() {
        return itsToIndex;
    }

    public void setToIndex(int aToIndex) {
        // Overwritten by the next setFromIndex, which every paint calls.
        itsToIndex = aToIndex;
    }

    public int getTopIndex() {
        return itsTopIndex;
    }

    public void setTopIndex(int aTopIndex) {
        itsTopIndex = aTopIndex;
    }

    /** The base index before which pixel x lies. */
    public int evaluateIndex(int x) {
        // Example: with char width 8, x = 85 is screen column 10; the offset is then removed and
        // fromIndex added.
        return x / (int) itsModel.getCharWidth() - AlignmentConstants.COLUMN_OFFSET + itsFromIndex;
    }

    /** Pixel x moved back to the left edge of its column. */
    public int adjustValue(int x) {
        int width = (int) itsModel.getCharWidth();
        // Example: x = 85 with width 8 gives 80. Non-negative x is assumed, since division
        // truncates toward zero.
        return x / width * width;
    }

    /** Pixel x kept between the first and the last base column shown. */
    public int checkViewArea(int x) {
        int width = (int) itsModel.getCharWidth();
        int left = AlignmentConstants.SEQUENCE_START_COLUMN * width;
        // This is the right edge of the last shown base, so the cursor may sit after it.
        int right = (AlignmentConstants.SEQUENCE_START_COLUMN + itsToIndex - itsFromIndex) * width;
        return Math.max(left, Math.min(x, right));
    }

    // ---- cursor and selection (edit mode)

    public int getCursorX() {
        return itsCursorX;
    }

    public void setCursorX(int aCursorX) {
        itsCursorX = aCursorX;
    }

    public int getCursorY() {
        return itsCursorY;
    }

    public void setCursorY(int aCursorY) {
        itsCursorY = aCursorY;
    }

    public void checkCursorXBounds() {
        itsCursorX = checkViewArea(itsCursorX);
    }

    public void checkCursorYBounds() {
        // With no sequences, both bounds come out at row 0's baseline.
        itsCursorY = Math.max(getBaseline(0), Math.min(itsCursorY, getBaseline(itsModel.getSequences().size() - 1)));
    }

    /** Moves cursorY to the text baseline of the row it lies in. */
    public void adjustCursorY() {
        // cursorY is in view pixels, so the scroll offset is added back before dividing into rows.
        int row = (itsCursorY - TOP_MARGIN + itsTopIndex) / itsModel.getLineHeight();
        row = Math.max(0, Math.min(row, itsModel.getSequences().size() - 1));
        itsCursorY = getBaseline(row);
    }

    /** Text baseline of edit-mode row i. */
    private int getBaseline(int row) {
        // The scroll offset is subtracted, so the baseline is in view pixels. Changing topIndex
        // does not move a stored cursorY.
        return TOP_MARGIN - itsTopIndex + (int) itsModel.getLineMetrics().getAscent() + row * itsModel.getLineHeight();
    }

    public int getY1Position() {
        return itsCursorY - (int) itsModel.getLineMetrics().getAscent();
    }

    public int getY2Position() {
        return itsCursorY + (int) itsModel.getLineMetrics().getDescent();
    }

    public void setCursorDraw(boolean aCursorDraw) {
        itsCursorDraw = aCursorDraw;
    }

    public int getSelectionBaseFromIndex() {
        return itsSelectionBaseFromIndex;
    }

    public void setSelectionBaseFromIndex(int anIndex) {
        itsSelectionBaseFromIndex = anIndex;
    }

    public int getSelectionBaseWidth() {
        return itsSelectionBaseWidth;
    }

    public void setSelectionBaseWidth(int aWidth) {
        itsSelectionBaseWidth = aWidth;
    }

    public boolean isSelectionExist() {
        // A start of -1 or a width of 0 means there is no selection.
        return itsSelectionBaseFromIndex >= 0 && itsSelectionBaseWidth > 0;
    }

    public int getSequenceIndex() {
        return itsSequenceIndex;
    }

    public void setSequenceIndex(int anIndex) {
        itsSequenceIndex = anIndex;
    }

    public int getPreviousXPosition() {
        return itsPreviousXPosition;
    }

    public void setPreviousXPosition(int aPosition) {
        itsPreviousXPosition = aPosition;
    }

    /** Marks the bases changed; the consensus is computed again from them. */
    public void setEditted(boolean anEditted) {
        itsEditted = anEditted;
        if (anEditted) {
            // Only true triggers a consensus update, and it happens before the next paint reads
            // the consensus.
            itsModel.updateConsensus();
        }
    }

    public boolean isEditted() {
        return itsEditted;
    }

    public void setMousePosition(float aMousePos) {
        itsMousePos = aMousePos;
    }

    public void setLineDraw(boolean aLineDraw) {
        itsLineDraw = aLineDraw;
    }

    // ---- painting

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        itsSeqInfoMap = new HashMap();

        // After a font change the cursor keeps its base and row.
        float charWidth = itsModel.getCharWidth();
        if (charWidth != itsPaintedCharWidth) {
            // Keeps the cursor on the same column. Example: x = 80 at width 8 is column 10, which
            // becomes x = 100 at width 10.
            itsCursorX = (int) (itsCursorX / itsPaintedCharWidth) * (int) charWidth;
            itsPaintedCharWidth = charWidth;
            itsCursorY = getBaseline(itsSequenceIndex);
        }
        // The width or font may have changed since the last paint, so the range is clamped again
        // before toIndex is used.
        setFromIndex(itsFromIndex);
        // The horizontal bar counts columns, the vertical bar counts pixels.
        itsHScrollBar.setVisibleAmount(getVisibleColumns());
        itsVScrollBar.setVisibleAmount(getHeight());
        itsRuler.createRuler(itsFromIndex, itsToIndex);
        itsRuler.repaint();

        g2.setFont(itsModel.getDefaultFont());
        int ascent = (int) itsModel.getLineMetrics().getAscent();
        int lineHeight = itsModel.getLineHeight();
        List sequences = itsModel.getSequences();

        if (itsModel.getViewMode() == 3) {
            if (isSelectionExist()) {
                g2.setColor(SELECTION_COLOR);
                // The selection is drawn before the bases, so they stay readable on top of it.
                g2.fillRect(getColumnX(itsSelectionBaseFromIndex), getBaseline(itsSequenceIndex) - ascent,
                        itsSelectionBaseWidth * (int) charWidth, lineHeight - 2);
            }
            for (int i = 0; i < sequences.size(); i++) {
                drawRow(g2, (AlignedSeqInfo) sequences.get(i), getBaseline(i), 1);
            }
            // The caret is drawn last, over the bases, and only in the visible half of the blink.
            if (itsCursorDraw && CursorTimer.itscaretCount) {
                g2.setColor(AlignmentConstants.TEXT_COLOR);
                g2.drawLine(itsCursorX, getY1Position(), itsCursorX, getY2Position());
            }
        } else {
            int y = BAND - itsTopIndex;
            drawHeading(g2, "Bind", y);
            // From the heading band down to the baseline of the first row.
            y += itsModel.getHeaderHeight() + BAND + ascent;
            for (int i = 0; i < sequences.size(); i++) {
                drawRow(g2, (AlignedSeqInfo) sequences.get(i), y, 1);
                y += lineHeight;
            }
            // Set 0 keeps the consensus out of the region map.
            drawRow(g2, new AlignedSeqInfo("Consensus", new String(itsModel.getConsensus())), y, 0);
            y += lineHeight - ascent + BAND;
            drawHeading(g2, "Avoid", y);
            // Space for the heading is kept even when drawHeading draws nothing.
            y += itsModel.getHeaderHeight() + BAND + ascent;
            List others = itsModel.getOtherSequences();
            for (int i = 0; i < others.size(); i++) {
                drawRow(g2, (AlignedSeqInfo) others.get(i), y, 2);
                y += lineHeight;
            }
        }
        drawDashedLine(g2);
    }

    /** Left pixel of base column index. */
    private int getColumnX(int index) {
        return (AlignmentConstants.SEQUENCE_START_COLUMN + index - itsFromIndex) * (int) itsModel.getCharWidth();
    }

    private void drawHeading(Graphics2D g2, String heading, int y) {
        if (itsModel.getSetFlag() != 0) {
            Font font = g2.getFont();
            // The heading uses a fixed font whatever the model font is; the row font is restored
            // afterwards.
            g2.setFont(new Font("monospaced", Font.BOLD, 12));
            g2.setColor(AlignmentConstants.TEXT_COLOR);
            g2.drawString(heading, 0, y + (int) itsModel.getHeadingCharHeight());
            g2.setFont(font);
        }
    }

    /**
     * Draws one row with its text baseline at y: the name, cut to the name column, and the bases
     * shown, coloured by the conservation of their column; the oligos of the row are framed. Set 1
     * is the bind set, 2 the avoid set, 0 the consensus row, which is not a sequence to copy.
     */
    private void drawRow(Graphics2D g2, AlignedSeqInfo seqInfo, int y, int set) {
        int ascent = (int) itsModel.getLineMetrics().getAscent();
        int descent = (int) itsModel.getLineMetrics().getDescent();
        // Rows wholly outside the view are neither drawn nor recorded.
        if (y + descent < 0 || y - ascent > getHeight()) {
            return;
        }
        if (set != 0) {
            SeqRegionInfo region = new SeqRegionInfo();
            region.seqName = seqInfo.getSeqName();
            region.yStart = y - ascent;
            region.yEnd = y + descent;
            region.isNegativeSet = set == 2;
            itsSeqInfoMap.put(region.seqName, region);
        }

        String name = seqInfo.getSeqName();
        int nameLength = AlignmentConstants.SEQUENCE_START_COLUMN - 2;
        if (name.length() > nameLength) {
            // The result is exactly nameLength characters. Example: with nameLength 10, a
            // 12-character name becomes its first 8 characters plus "..".
            name = name.substring(0, nameLength - 2) + "..";
        }
        g2.setColor(AlignmentConstants.TEXT_COLOR);
        g2.drawString(name, 0, y);

        String bases = seqInfo.getSeqBases();
        MSAColorCode colors = itsModel.getColorScheme();
        int[] conservation = itsModel.getConservation();
        char[] consensus = itsModel.getConsensus();
        // A sequence shorter than the alignment leaves the remaining columns blank.
        for (int k = itsFromIndex; k < itsToIndex && k < bases.length(); k++) {
            char base = bases.charAt(k);
            if (conservation[k] == 0) {
                g2.setColor(colors.getConservedColor());
            } else if (conservation[k] == 1) {
                // The base is upper-cased first, so a lower-case base still counts as matching the
                // consensus.
                g2.setColor(consensus[k] == Character.toUpperCase(base) ? colors.getModerateMatchColor() : colors.getModerateMisMatchColor());
            } else {
                g2.setColor(colors.getUniqueColor());
            }
            g2.drawString(String.valueOf(base), getColumnX(k), y);
        }

        List oligos = (List) itsModel.getOligoMap().get(seqInfo.getSeqName());
        if (SHOW_OLIGO && oligos != null) {
            for (int i = 0; i < oligos.size(); i++) {
                GUIOligo oligo = (GUIOligo) oligos.get(i);
                // The frame is clipped to the shown columns, and the oligo end is exclusive.
                // Example: position 95 and length 20 in a view of 100..130 frames columns
                // 100..114.
                int from = Math.max(oligo.getPosition(), itsFromIndex);
                int to = Math.min(oligo.getPosition() + oligo.getLength(), itsToIndex);
                if (oligo.getLength() == 0 || from >= to) {
                    continue;
                }
                g2.setColor(getOligoColor(oligo));
                g2.drawRect(getColumnX(from), y - ascent, (to - from) * (int) itsModel.getCharWidth(), ascent + descent);
            }
        }
    }

    /** Gray for status 1, else by kind (0 primer, 1 probe) and direction. */
    private Color getOligoColor(GUIOligo oligo) {
        MSAColorCode colors = itsModel.getColorScheme();
        // Status 1 takes precedence over kind and direction.
        if (oligo.getOligoStatus() == 1) {
            return Color.gray;
        }
        if (oligo.getOligoType() == 0) {
            return oligo.checkForwardOligo() ? colors.getSensePrimerColor() : colors.getAntiSensePrimerColor();
        }
        return oligo.checkForwardOligo() ? colors.getSenseProbeColor() : colors.getAntiSenseProbeColor();
    }

    /** The guide line at the mouse, drawn once for each setLineDraw(true). */
    private void drawDashedLine(Graphics2D g2) {
        if (itsLineDraw) {
            float[] dash = {5.0f};
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 1.0f));
            g2.setColor(AlignmentConstants.TEXT_COLOR);
            g2.draw(new Line2D.Float(itsMousePos, 0, itsMousePos, getHeight()));
            // Cleared after drawing, so the next ordinary repaint erases the line.
            itsLineDraw = false;
        }
    }
}
