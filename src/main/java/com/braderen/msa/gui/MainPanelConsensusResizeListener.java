package com.braderen.msa.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Repaints the consensus view when its area is resized, so its visible columns, rows and scroll
 * bar amounts follow the new size.
 */
class MainPanelConsensusResizeListener extends ComponentAdapter {

    final MainPanel panel;

    MainPanelConsensusResizeListener(MainPanel aPanel) {
        panel = aPanel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // The view is never null here, because this listener is only attached after
        // initializeComponents has built it.
        panel.itsConsensusView.repaint();
    }
}
