/*
 * Switches the primer inputs of the capture-probe parameter dialog on or off together with
 * itsPrimerToAmpChkBox. Each change re-reads that box rather than the event. It enables or
 * disables the length, product, advanced-button and radio controls as a group, and handles the
 * target and tolerance fields according to the selected optimization radio button.
 */
package com.braderen.msa.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// MSAEvalCaptureProbeParamDlg

class PrimerToAmpCheckListener
    implements ItemListener
{

    final MSAEvalCaptureProbeParamDlg dialog;

    PrimerToAmpCheckListener(MSAEvalCaptureProbeParamDlg msaevalcaptureprobeparamdlg)
    {
    	super();
        dialog = msaevalcaptureprobeparamdlg;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        try
        {
            if(dialog.itsPrimerToAmpChkBox.isSelected())
            {
               // Only the target/tolerance pair that matches the selected radio button is enabled;
               // e.g. with the TA button selected, the TM fields are left as they were.
               if(dialog.itsOptTMRadioBtn.isSelected())
               {
            	   dialog.itsTargetTMTextFld.setEnabled(true);
            	   dialog.itsTmToleranceTextFld.setEnabled(true);
               }
               if(dialog.itsOptTARadioBtn.isSelected())
               {
            	   dialog.itsTargetTATextFld.setEnabled(true);
            	   dialog.itsTaToleranceTextFld.setEnabled(true);
               }
                
                dialog.itsMinPrimerLenTextFld.setEnabled(true);
                dialog.itsMaxPrimerLenTextFld.setEnabled(true);
                dialog.itsProductTextFld.setEnabled(true);
                dialog.itsProductTolTextFld.setEnabled(true);
                dialog.itsPrimerAdvanceBtn.setEnabled(true);
                dialog.itsOptTARadioBtn.setEnabled(true);
                dialog.itsOptTMRadioBtn.setEnabled(true);
                // The homology box is usable only when itsBlastCount is nonzero and the
                // allele-specific box is unchecked.
                if(dialog.itsBlastCount != 0)
                	dialog.itsAvoidCHomologyChkBoxForPrimer.setEnabled(!dialog.itsAlleleSpecificProbeChk.isSelected());
                else
                	dialog.itsAvoidCHomologyChkBoxForPrimer.setEnabled(false);
            } else
            {
            	// Each pair is disabled only if its target field is enabled; a pair that is
            	// already disabled is left alone.
            	if(dialog.itsTargetTMTextFld.isEnabled())
            	{
	                dialog.itsTargetTMTextFld.setEnabled(false);
	                dialog.itsTmToleranceTextFld.setEnabled(false);
            	}
            	if(dialog.itsTargetTATextFld.isEnabled())
            	{
	                dialog.itsTargetTATextFld.setEnabled(false);
	                dialog.itsTaToleranceTextFld.setEnabled(false); 
            	}
                dialog.itsMinPrimerLenTextFld.setEnabled(false);
                dialog.itsMaxPrimerLenTextFld.setEnabled(false);
                dialog.itsProductTextFld.setEnabled(false);
                dialog.itsProductTolTextFld.setEnabled(false);
                dialog.itsPrimerAdvanceBtn.setEnabled(false);
               	dialog.itsOptTARadioBtn.setEnabled(false);
                dialog.itsOptTMRadioBtn.setEnabled(false);
                dialog.itsAvoidCHomologyChkBoxForPrimer.setEnabled(false);
            }
        }
        catch(Exception exception)
        {
        	// An exception is printed, and controls set before it keep their new state.
        	exception.printStackTrace();
        }
    }
}
