/*
 * Handles window events of the advanced primer-search dialog. Closing calls the dialog's
 * closeDialog, and opening puts focus in itsHairpin3EndDGlimTextFld so typing starts there.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdvancePrimerSearchWindowListener extends WindowAdapter
{

    final MSAEvalCaptureProbeParamDlg.AdvancePrimerSearchDlg dialog;

    AdvancePrimerSearchWindowListener(MSAEvalCaptureProbeParamDlg.AdvancePrimerSearchDlg advanceprimersearchdlg)
    {
    	
        super();
        dialog = advanceprimersearchdlg;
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
