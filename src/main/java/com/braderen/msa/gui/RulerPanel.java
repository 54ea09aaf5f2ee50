package com.braderen.msa.gui;

import com.braderen.oligoproject.msa.data.AlignmentConstants;
import com.braderen.oligoproject.msa.data.AlignmentModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The column numbers above a view. Kind 1 stands over the consensus view (one pixel a column,
 * scaled by the zoom, after the name column of NAME_WIDTH*7 pixels); kind 2 over the sequences
 * view (one character width a column after SEQUENCE_START_COLUMN characters).
 */
public class RulerPanel extends JPanel {

    private static final int HEIGHT = 20;
    private static final int[] STEPS = {10, 50, 100, 500, 1000, 5000, 10000};

    private AlignmentModel itsModel;
    private int itsKind;
    private int itsStart;
    private int itsFromIndex;
    private int itsToIndex;

    /**
     * @param start added to the column numbers, which count from 1
     */
    public RulerPanel(AlignmentModel aModel, int kind, int start) {
        itsModel = aModel;
        itsKind = kind;
        itsStart = start;
        setBackground(Color.white);
        setPreferredSize(new Dimension(100, HEIGHT));
        setMaximumSize(new Dimension(Integer.MAX_VALUE, HEIGHT));
    }

    /** Sets the columns shown, fromIndex inclusive, toIndex exclusive. */
    public void createRuler(int fromIndex, int toIndex) {
        itsFromIndex = fromIndex;
        itsToIndex = toIndex;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        double pixelsPerColumn;
        double left;
        if (itsKind == 1) {
            // The zoom is a percentage: 100 gives 1 pixel per column, 250 gives 2.5.
            pixelsPerColumn = itsModel.getZoom() / 100.0;
            // The name column offset scales with the zoom as well.
            left = (AlignmentConstants.NAME_WIDTH * 7 + 1) * pixelsPerColumn;
        } else {
            pixelsPerColumn = itsModel.getCharWidth();
            // The extra half character puts the marks at the centre of each character.
            left = AlignmentConstants.SEQUENCE_START_COLUMN * pixelsPerColumn + pixelsPerColumn / 2;
        }
        // Numbers stand at least 40 pixels apart, with a tick at each fifth of that step.
        int step = STEPS[STEPS.length - 1];
        // The loop runs from the largest step down, so the last match is the smallest step at
        // least 40 pixels wide. At 1 pixel a column that is 50; at 8 pixels a column it is 10. If
        // no step reaches 40 pixels, 10000 stays.
        for (int i = STEPS.length - 1; i >= 0; i--) {
            if (STEPS[i] * pixelsPerColumn >= 40) {
                step = STEPS[i];
            }
        }
        // Every step is a multiple of 5, so tick is at least 2 and the modulo below never divides
        // by zero. Step 50 gives a tick every 10 columns.
        int tick = step / 5;

        g.setColor(AlignmentConstants.TEXT_COLOR);
        g.setFont(new Font("monospaced", Font.PLAIN, 10));
        // The baseline spans exactly the shown columns.
        g.drawLine((int) left, HEIGHT - 1, (int) (left + (itsToIndex - itsFromIndex) * pixelsPerColumn), HEIGHT - 1);
        for (int col = itsFromIndex; col < itsToIndex; col++) {
            // With fromIndex 0 and start 0, the first column is numbered 1.
            int number = col + 1 + itsStart;
            int x = (int) (left + (col - itsFromIndex) * pixelsPerColumn);
            if (number % step == 0) {
                g.drawLine(x, HEIGHT - 7, x, HEIGHT - 1);
                String text = String.valueOf(number);
                // The number is centred over its mark and drawn above it.
                g.drawString(text, x - g.getFontMetrics().stringWidth(text) / 2, HEIGHT - 9);
            } else if (number % tick == 0) {
                g.drawLine(x, HEIGHT - 4, x, HEIGHT - 1);
            }
        }
    }
}
