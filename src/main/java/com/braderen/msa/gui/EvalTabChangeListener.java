/*
 * Rebuilds the shown results whenever the evaluate-and-mux dialog's tab changes, using the input
 * table's current selection. Switching between the analysis and mux tabs therefore shows matching
 * data for the same sequence.
 */
package com.braderen.msa.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EvalTabChangeListener
    implements ChangeListener
{

	final MSACaptureProbeEvaluateAndMuxDlg dialog;

    public EvalTabChangeListener(MSACaptureProbeEvaluateAndMuxDlg msacaptureprobeevaluateandmuxdlg)
    {
        super();
        dialog = msacaptureprobeevaluateandmuxdlg;
    }

    public void stateChanged(ChangeEvent changeevent)
    {
    	// Read before the tab test because both result views take the same row, sequence number
    	// and k.
    	int selectedRow = dialog.itsEvalInputAndStatusPanel.getTable().getSelectedRow();
    	int sequenceNumber=dialog.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo();
    	int k=dialog.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo();
    	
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
