/*
 * Passes a window-closing event of the capture-probe parameter dialog to the dialog's closeDialog
 * method; other window events are ignored.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// MSAEvalCaptureProbeParamDlg

class ParamDlgWindowListener extends WindowAdapter
{

    final MSAEvalCaptureProbeParamDlg dialog;

    ParamDlgWindowListener(MSAEvalCaptureProbeParamDlg msaevalcaptureprobeparamdlg)
    {
    	super();
        dialog = msaevalcaptureprobeparamdlg;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dialog.closeDialog();
    }

}
