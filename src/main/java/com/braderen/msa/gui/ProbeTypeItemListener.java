package com.braderen.msa.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens to the target Ta / target Tm buttons and the allele specific probe box of the capture
 * probe parameter dialog: only the target and tolerance fields of the chosen temperature are
 * enabled, and only while primers are designed; avoiding cross homology for the primers is
 * offered only with blast results and without allele specific probes.
 */
class ProbeTypeItemListener
    implements ItemListener
{

    final MSAEvalCaptureProbeParamDlg dialog;

    ProbeTypeItemListener(MSAEvalCaptureProbeParamDlg msaevalcaptureprobeparamdlg)
    {
        dialog = msaevalcaptureprobeparamdlg;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // While primers are not designed, every field keeps its current enabled state.
        if(!dialog.itsPrimerToAmpChkBox.isSelected())
            return;
        // Exactly one pair, Tm or Ta, is enabled: target and tolerance together.
        boolean tm = dialog.itsOptTMRadioBtn.isSelected();
        dialog.itsTargetTMTextFld.setEnabled(tm);
        dialog.itsTmToleranceTextFld.setEnabled(tm);
        dialog.itsTargetTATextFld.setEnabled(!tm);
        dialog.itsTaToleranceTextFld.setEnabled(!tm);
        // A blast count of 0 disables the box whatever the allele specific setting.
        dialog.itsAvoidCHomologyChkBoxForPrimer.setEnabled(dialog.itsBlastCount != 0
            && !dialog.itsAlleleSpecificProbeChk.isSelected());
    }
}
