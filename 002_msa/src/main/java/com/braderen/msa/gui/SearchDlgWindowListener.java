/*
 * Closes the search dialog when its window is closed, by passing the window-closing event on to
 * the dialog's closeDialog method.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SearchDlgWindowListener extends WindowAdapter
{

    final MSACaptureProbeSearchDlg dialog;

	SearchDlgWindowListener(MSACaptureProbeSearchDlg msacaptureprobesearchdlg)
    {
    	super();
        dialog = msacaptureprobesearchdlg;
        
    }

    public void windowClosing( WindowEvent windowevent )
    {
        dialog.closeDialog();
    }

    public void windowOpened( WindowEvent windowevent )
    {
    }
}
