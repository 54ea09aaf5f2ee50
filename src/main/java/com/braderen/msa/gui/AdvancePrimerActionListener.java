/*
 * Opens the advanced primer-search dialog from the capture-probe parameter dialog. It first
 * validates whichever text field owns focus there, and an invalid entry keeps the advanced dialog
 * closed.
 */
package com.braderen.msa.gui;

import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancePrimerActionListener
    implements ActionListener
{

    final MSAEvalCaptureProbeParamDlg dialog;

    AdvancePrimerActionListener(MSAEvalCaptureProbeParamDlg msaevalcaptureprobeparamdlg)
    {
    	super();
        dialog = msaevalcaptureprobeparamdlg;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // With focus on a non-text component, or no focus owner at all (null fails instanceof),
        // validation is skipped and the dialog opens.
        boolean flag = true;
        Component component = dialog.getFocusOwner();
        if(component instanceof PJTextField)
        {
            flag = ((PJTextField)component).validateText();
            try
            {
                // For an invalid IntegerField or FloatField, getValue runs only so that a
                // TKOutOfRangeException can surface and be printed; its result is discarded.
                if(!flag)
                {
                    if(component instanceof IntegerField)
                        ((IntegerField)component).getValue();
                    if(component instanceof FloatField)
                        ((FloatField)component).getValue();
                }
            }
            catch(TKOutOfRangeException tkoutofrangeexception)
            {
                tkoutofrangeexception.printStackTrace();
            }
        }
        if(flag)
            dialog.itsAdvancePrimerSearchDlg.showAdvanceParamDlg();
    }
}
