/*
 * Controls the button that opens the capture-probe advanced-parameter dialog. Before opening it,
 * any text field that holds focus in the parent parameter dialog must pass validation; if it
 * fails, nothing opens.
 */
package com.braderen.msa.gui;

import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvanceCaptureProbeActionListener
    implements ActionListener
{

    final MSAEvalCaptureProbeParamDlg dialog;

    AdvanceCaptureProbeActionListener(MSAEvalCaptureProbeParamDlg msaevalcaptureprobeparamdlg)
    {
    	super();
        dialog = msaevalcaptureprobeparamdlg;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Stays true when focus is not on a PJTextField, so the advanced dialog then opens with no
        // check at all.
        boolean flag = true;
        Component component = dialog.getFocusOwner();
        if(component instanceof PJTextField)
        {
            flag = ((PJTextField)component).validateText();
            try
            {
                // On failed validation, getValue is called only for what it may throw. A
                // TKOutOfRangeException is printed, and flag stays false either way.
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
            dialog.itsAdvanceDlg.showAdvanceParamDlg();
    }
}
