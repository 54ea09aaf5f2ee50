/*
 * Refreshes per-sequence results in the evaluate-and-mux dialog when the selection in the
 * input/status table changes. It shows analysis or mux results depending on which tab is open,
 * then updates the export button.
 */
package com.braderen.msa.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EvalSelectionListener implements ListSelectionListener
{

	final MSACaptureProbeEvaluateAndMuxDlg dialog;

    EvalSelectionListener(MSACaptureProbeEvaluateAndMuxDlg msacaptureprobeevaluateandmuxdlg)
    {
        super();
        dialog = msacaptureprobeevaluateandmuxdlg;
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        // Skips events fired while the selection is still changing, so results are rebuilt once
        // per finished change.
        if(listselectionevent.getValueIsAdjusting())
            return;
        
        int selectedRow = dialog.itsEvalInputAndStatusPanel.getTable().getSelectedRow();
    	int sequenceNumber=dialog.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo();
    	int k=dialog.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo();
        
        // Any other tab leaves the result views untouched.
        if (dialog.itsTabbedPane.getSelectedIndex() == MSACaptureProbeEvaluateAndMuxDlg.ANALYSIS_RESULT_TAB)
    	{
    		dialog.showEvaluateResultsPerSeq(selectedRow,sequenceNumber, k);
    		dialog.setExportBTN();
    	}
    	if (dialog.itsTabbedPane.getSelectedIndex() == MSACaptureProbeEvaluateAndMuxDlg.MUX_RESULT_TAB)
    	{
    		dialog.showMuxResultsPerSeq(selectedRow,sequenceNumber, k);
    		dialog.setExportBTN();
    	}
    }
}
