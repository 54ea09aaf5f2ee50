/*
 * Keeps the combined-view split pane divided into equal halves: each time the component it listens
 * to is resized, the divider is reset to the proportional middle.
 */
package com.braderen.msa.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

class CombinedViewResizeListener extends ComponentAdapter {

	private final JSplitPane splitPane;
	final MSACombinedViewDlg dialog;
	
	CombinedViewResizeListener(MSACombinedViewDlg msacombinedviewdlg, JSplitPane pane)
    {
    	super();
    	this.splitPane = pane;
        dialog = msacombinedviewdlg;
    }
    public void componentResized(ComponentEvent componentevent)
    {
      
        splitPane.setDividerLocation(0.5);
      
    }
}
