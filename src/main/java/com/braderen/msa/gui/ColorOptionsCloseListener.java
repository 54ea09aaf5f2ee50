/*
 * On window close, stores 1 in the color-options dialog's itsOption and then disposes the dialog.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// MSAColorOptionsDlg

class ColorOptionsCloseListener extends WindowAdapter
{

    final MSAColorOptionsDlg dialog;

    ColorOptionsCloseListener(MSAColorOptionsDlg msacoloroptionsdlg)
    {
    	super();
        dialog = msacoloroptionsdlg;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        // Set before dispose, so the value is already 1 when the dialog goes away.
        dialog.itsOption = 1;
        dialog.dispose();
    }
}
