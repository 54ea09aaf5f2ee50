/*
 * Disposes the combined-view dialog when its window is closed; no other state is changed on close.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// MSACombinedViewDlg

class CombinedViewWindowListener extends WindowAdapter
{
	final MSACombinedViewDlg dialog;

    CombinedViewWindowListener(MSACombinedViewDlg msacombinedviewdlg)
    {
    	super();
        dialog = msacombinedviewdlg;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dialog.dispose();
    }
}
