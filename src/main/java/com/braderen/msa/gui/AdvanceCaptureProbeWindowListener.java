/*
 * Window listener for the capture-probe advanced-search dialog. Closing the window runs the
 * dialog's closeDialog, and opening it moves keyboard focus into itsHairpin3EndDGlimTextFld.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdvanceCaptureProbeWindowListener extends WindowAdapter
{

    final MSAEvalCaptureProbeParamDlg.AdvanceCaptureProbeSearchDlg dialog;

    AdvanceCaptureProbeWindowListener( MSAEvalCaptureProbeParamDlg.AdvanceCaptureProbeSearchDlg advancecaptureprobesearchdlg)
    {
    	
        super();
        dialog = advancecaptureprobesearchdlg;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dialog.closeDialog();
    }

    public void windowOpened(WindowEvent windowevent)
    {
        dialog.itsHairpin3EndDGlimTextFld.requestFocus();
    }
}
