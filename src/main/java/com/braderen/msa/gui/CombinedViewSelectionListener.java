/*
 * Follows the probe table's selection in the combined view. The sequence name in column 0 is
 * looked up in the oligo table, and a matching row is selected and scrolled into view.
 */
package com.braderen.msa.gui;

import java.awt.Rectangle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// MSACombinedViewDlg

class CombinedViewSelectionListener implements ListSelectionListener
{
	final MSACombinedViewDlg dialog;
	
    CombinedViewSelectionListener(MSACombinedViewDlg msacombinedviewdlg)
    {
      
        dialog = msacombinedviewdlg;
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
    	int selRow=dialog.itsProbeTablePanel.getTable().getSelectedRow();
    	
    	// With no selection, getSelectedRow gives -1, so the first row is used.
    	if(selRow<0)
    	{
    		selRow=0;
    	}
    	String selectedSeq=(String)dialog.itsProbeTablePanel.getTable().getValueAt(selRow,0);
    	int displaySeqNumber = dialog.getSelectedSeqIndexInOligoTablePanel(selectedSeq);
    	if(displaySeqNumber != -1)
    	{
    		
    		dialog.itsOligoPanel.getTable().setRowSelectionInterval(displaySeqNumber,displaySeqNumber);
    		
    		Rectangle rect = dialog.itsOligoPanel.getTable().getCellRect(displaySeqNumber, 1, true);
    		// Multiplying the height by five enlarges the scroll target, e.g. a 16-pixel row
    		// becomes 80 pixels, so rows after the match show too.
    		rect.setSize((int)rect.getWidth(),(int)(rect.getHeight()*5));
    		dialog.itsOligoPanel.getTable().scrollRectToVisible(rect);
    	}
    }
}
