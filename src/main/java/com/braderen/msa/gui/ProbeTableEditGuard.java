/*
 * Blocks edits to the probe table of the evaluate-and-mux dialog once analysis has a nonzero
 * status. An edited cell is compared with the itsProbeList entry at that row; if they differ, a
 * message appears and the old value is written back. The guarded column depends on itsSearchType.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ProbeTableEditGuard implements TableModelListener {

	final MSACaptureProbeEvaluateAndMuxDlg dialog;

    ProbeTableEditGuard(MSACaptureProbeEvaluateAndMuxDlg msacaptureprobeevaluateandmuxdlg)
    {
        super();
        dialog = msacaptureprobeevaluateandmuxdlg;
    }

    public void tableChanged(TableModelEvent paramTableModelEvent)
    {
        int i = paramTableModelEvent.getFirstRow();
        int j = paramTableModelEvent.getColumn();
        PDefaultTableModel pDefaultTableModel = (PDefaultTableModel)paramTableModelEvent.getSource();
		String str1 = pDefaultTableModel.getColumnName(j);
        Object localObject = null;
        localObject = pDefaultTableModel.getValueAt(i, j);
        // Status comes from the sequence selected in the input table, not from the edited row.
        int sequenceNumber=dialog.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo();
        int k=dialog.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo();
        int analysisStatus=dialog.itsEvalInputAndStatusPanel.getAnalysisStatusForSeqNo(sequenceNumber, k);
        int muxStatus=dialog.itsEvalInputAndStatusPanel.getMuxStatusForSeqNo(sequenceNumber, k);
        
    	Object setAValue = null;
    	if ((dialog.itsProbeList!= null) && (!dialog.itsProbeList.isEmpty()))
    	{
    		setAValue = dialog.itsProbeList.get(i);
    	}
    	
    	if (dialog.itsSearchType.equals("Capture Probe"))
    	{
    			// For capture probes only column 1 is guarded; column 2 passes this test but fails
    			// the inner one.
    			if((j == 1) || (j == 2)){
    				if(analysisStatus!=0 && j == 1){
    	    			// Equal values return here, which also ends the second event fired by the
    	    			// revert below.
    	    			if ((setAValue.equals(localObject))) {
    	    				return;
    	    			}
    	    			else	// the edited value is reverted
    	    			{
    	    				JOptionPane.showMessageDialog(dialog, "Hello dnt modify the table");
    	    				
    	    				// Writing back fires tableChanged again; e.g. row 3 is restored to
    	    				// itsProbeList.get(3), and that new event then returns at the equality
    	    				// check.
    	    				pDefaultTableModel.setValueAt(setAValue, i, j);
    	    			}
    	    		}
    	    	}
    	}
    	else if(dialog.itsSearchType.equals("Mutation Specific Capture Probe"))
    	{
    		if (j == 2) {
    			if( analysisStatus!=0 && j == 2){
    				if ((setAValue.equals(localObject))) {
        				return;
        			}
        			else	// the edited value is reverted
        			{
        				JOptionPane.showMessageDialog(dialog, "Hello dnt modify the table");
        				
        				pDefaultTableModel.setValueAt(setAValue, i, j);
        			}
    				
    			}
    	    	
    		}
    	}
    }
}
