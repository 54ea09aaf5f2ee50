package com.braderen.msa.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Keeps the beacon table of a CombinedOligoTablePanel at the share of the split pane the panel
 * gives it when the pane is resized (the share set before the pane has a size has no effect).
 */
class SplitPaneResizeListener extends ComponentAdapter {

    final CombinedOligoTablePanel itsPanel;
    private final JSplitPane itsSplitPane;

    SplitPaneResizeListener(CombinedOligoTablePanel thePanel, JSplitPane theSplitPane) {
        itsPanel = thePanel;
        itsSplitPane = theSplitPane;
    }

    public void componentResized(ComponentEvent e) {
        // A proportional location only takes effect once the pane has a size, so it is set again
        // on every resize.
        itsSplitPane.setDividerLocation(0.85);
    }
}
