/*
 * Shows probe results in a read-only JTable inside a scroll pane. The columns between the sequence
 * and status columns use one shared ProbeCellRenderer; the outer two use JTable's defaults.
 */
package com.braderen.msa.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.braderen.oligoproject.msa.data.ProbeSettings;

public class ProbeTablePanel extends JPanel {
    private ProbeTableModel itsProbeTableModel;  //  @jve:decl-index=0:
    private JTable itsProbeTable;
    /**
     * This is the default constructor
     */
    
    public ProbeTablePanel()
	{
		}

	public ProbeTablePanel(ProbeTableModel inMSAMuxTableModel,ProbeSettings inPrbSettings) 
	{ 
	  	itsProbeTableModel=inMSAMuxTableModel;
	  	initializeComponents();
		// Runs after initializeComponents because the scroll pane wraps itsProbeTable, which must
		// exist by then.
		setLayout();
		
	 }
	
	protected void initializeComponents(){
		
		
		// lastCol is the header count, so lastCol-1 is the status column; e.g. 5 headers put
		// status at index 4.
		final int lastCol=itsProbeTableModel.getColName().size();
        
		final ProbeCellRenderer probeCellRenderer=new ProbeCellRenderer(this);
		
		// JTable builds its own DefaultTableModel from these vectors, so later changes to
		// itsProbeTableModel do not reach the table.
		itsProbeTable=new JTable(itsProbeTableModel.getRowData(),itsProbeTableModel.getColName())
		{
			public boolean isCellEditable(int row, int col)
			{ 
				return false;
			}
			public TableCellRenderer getCellRenderer(int row, int column) 
			{
				// the sequence and status columns keep the default renderer
				if (column==0||column==lastCol-1)
					return super.getCellRenderer(row,column);
					
				else
				{
					return probeCellRenderer;
				}
			}
			
			
			
		};//ProbeTable 
		
	
	     
	     
	     
	}
	

	  
	  
	
	protected void setLayout()
	 {
	    setLayout(new BorderLayout());
	    add(getProbeScrollPane(),  BorderLayout.CENTER);
	 	 	    
	 }
		
	private JScrollPane getProbeScrollPane()
	{
		
		return new JScrollPane(itsProbeTable);
	}
	
	public JTable getTable() {
		return itsProbeTable;
	}
	
	

}
