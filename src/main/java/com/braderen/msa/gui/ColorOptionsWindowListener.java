/*
 * When the color-options window is closed, stores 1 in the dialog's itsOption and then disposes
 * the dialog, in that order.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// MSAColorOptionsDlg

class ColorOptionsWindowListener extends WindowAdapter
{

    final MSAColorOptionsDlg dialog;

    ColorOptionsWindowListener(MSAColorOptionsDlg msacoloroptionsdlg)
    {
    	super();
        dialog = msacoloroptionsdlg;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dialog.itsOption = 1;
        dialog.dispose();
    }
}
