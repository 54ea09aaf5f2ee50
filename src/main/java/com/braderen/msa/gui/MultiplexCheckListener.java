/*
 * Reacts to the multiplex check box of the capture-probe parameter dialog by enabling or locking
 * the set-name field and its label.
 */
package com.braderen.msa.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

// MSAEvalCaptureProbeParamDlg

class MultiplexCheckListener
    implements ItemListener
{

    final MSAEvalCaptureProbeParamDlg dialog;

    MultiplexCheckListener(MSAEvalCaptureProbeParamDlg msaevalcaptureprobeparamdlg)
    {
    	super();
        dialog = msaevalcaptureprobeparamdlg;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        if(((JCheckBox)itemevent.getSource()).isSelected())
        {
            // If the dialog is already in multiplex mode, the name is fixed: the field gets
            // itsSetName and stays disabled. Otherwise the user must type a name, so the field
            // gets focus.
            if(dialog.isMultiplex)
            {
                dialog.itsMultiplexSetNameTxtFld.setEnabled(false);
                dialog.itsMultiplexSetNameTxtFld.setText(dialog.itsSetName);
            } else
            {
                dialog.itsMultiplexSetNameTxtFld.setEnabled(true);
                dialog.itsMultiplexSetNameLbl.setEnabled(true);
                dialog.itsMultiplexSetNameTxtFld.grabFocus();
            }
        } else
        {
           
            dialog.itsMultiplexSetNameTxtFld.setEnabled(false);
            dialog.itsMultiplexSetNameLbl.setEnabled(false);
            
        }
    }
}
