package com.braderen.msa.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Puts the divider between the consensus view and the sequences view back half-way whenever the
 * main panel is resized.
 */
class MainPanelResizeListener extends ComponentAdapter {

    final MainPanel panel;

    MainPanelResizeListener(MainPanel aPanel) {
        panel = aPanel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Registered before the panel builds its children.
        if (panel.itsSplitPane != null) {
            // Outside pathogen-detection mode the split pane is never added, so this only moves
            // the divider of a detached pane.
            panel.itsSplitPane.setDividerLocation(.5);
        }
    }
}
