package com.braderen.pp.general.gui;

import com.braderen.oligoproject.general.utility.HeaderRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The table where the user enters a probe for each sequence and sees its analysis and multiplex
 * status. A row holds the selected-for-analysis code (0 not analysed, 4 selected, 5 deselected),
 * for a mutation search the SNP, the probe, the analysis status, the multiplex status, and in
 * hidden cells after these the sequence number and the accession. Only the probe can be edited.
 */
public class EvalInputAndStatusPanel
extends JPanel
{

	private static final String[] ANALYSIS = {"", "Probe evaluated", "Deselected", "Probe and primers evaluated"};
	/**
	 * Indexed by the mux status code. Codes 0 and 1 both show blank, so only codes 2 and 3 give a
	 * visible text.
	 */
	private static final String[] MUX = {"", "", "Cross dimers out of range", "Multiplexed"};

	private PDefaultTableModel itsModel;
	private int itsProbeCol;
	private int itsAnalysisCol;
	private int itsMuxCol;
	private JTable itsTable;

	public EvalInputAndStatusPanel(PDefaultTableModel theModel, String theSearchType, int theAnalysisCol,
			int theMuxCol){
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		itsModel = theModel;
		itsAnalysisCol = theAnalysisCol;
		itsMuxCol = theMuxCol;
		// The probe column must sit directly before the analysis column, because its index is
		// taken from the analysis column's index.
		itsProbeCol = theAnalysisCol - 1;
		itsTable = new JTable(theModel){
			public boolean isCellEditable(int theRow, int theColumn){
				// Goes through isInColEditable, so the probe column is the only column the user
				// can edit.
				return isInColEditable(theColumn);
			}
		};
		itsTable.getColumnModel().getColumn(itsProbeCol).setCellEditor(new DefaultCellEditor(new JTextField()));
		itsTable.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean theSelected,
					boolean theFocus, int theRow, int theColumn){
				// The cell shows a check mark only for code 4 (selected), followed by the
				// accession from the hidden cell two columns after the mux status. The code itself
				// is never displayed.
				String aMark = new Integer(4).equals(theValue) ? "\u2713 " : "   ";
				return super.getTableCellRendererComponent(theTable, aMark + itsModel.getValueAt(theRow, itsMuxCol + 2),
						theSelected, theFocus, theRow, theColumn);
			}
		});
		itsTable.getColumnModel().getColumn(itsAnalysisCol).setCellRenderer(new StatusRenderer(ANALYSIS));
		itsTable.getColumnModel().getColumn(itsMuxCol).setCellRenderer(new StatusRenderer(MUX));
		JScrollPane aScroll = new JScrollPane(itsTable);
		aScroll.setPreferredSize(new Dimension(700, 150));
		add(aScroll);
	}

	/**
	 * Shows a status code as its text.
	 */
	private static class StatusRenderer
	extends DefaultTableCellRenderer
	{

		private String[] itsTexts;

		StatusRenderer(String[] theTexts){
			itsTexts = theTexts;
		}

		public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean theSelected,
				boolean theFocus, int theRow, int theColumn){
			// The cell value must be an Integer. A code at or past the end of the text table shows
			// blank.
			int aCode = ((Integer)theValue).intValue();
			return super.getTableCellRendererComponent(theTable, aCode < itsTexts.length ? itsTexts[aCode] : "",
					theSelected, theFocus, theRow, theColumn);
		}
	}

	public JTable getTable(){
		return itsTable;
	}

	public TableModel getModel(){
		return itsModel;
	}

	public void initTableHeaderRenderer(){
		for(int i = 0; i < itsTable.getColumnCount(); i++)
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer());
	}

	public int getSeletedRow(){
		return itsTable.getSelectedRow();
	}

	public int getAnalysisColIndex(){
		return itsAnalysisCol;
	}

	public boolean isInColEditable(int theColumn){
		return theColumn == itsProbeCol;
	}

	/**
	 * The sequence number of the selected row; -1 when none is selected.
	 */
	public int getSelectedRow_SeqNo(){
		int aRow = itsTable.getSelectedRow();
		// The sequence number lives in the hidden cell just after the mux status column.
		return aRow < 0 ? -1 : ((Integer)itsModel.getValueAt(aRow, itsMuxCol + 1)).intValue();
	}

	/**
	 * Rows stand for whole sequences: feature 0.
	 */
	public int getSelectedRow_FeatureNo(){
		return 0;
	}

	/**
	 * The selected-for-analysis code of the selected row; 0 when none is selected.
	 */
	public int getSelSeqAnalysisStatus(){
		int aRow = itsTable.getSelectedRow();
		return aRow < 0 ? 0 : ((Integer)itsModel.getValueAt(aRow, 0)).intValue();
	}

	public int getRowForSeqNo(int theSeqNo, int theFeatureNo){
		for(int i = 0; i < itsModel.getRowCount(); i++){
			// Returns the first row with that sequence number, or -1 if no row has it. The feature
			// number is ignored.
			if(((Integer)itsModel.getValueAt(i, itsMuxCol + 1)).intValue() == theSeqNo)
				return i;
		}
		return -1;
	}

	public int getSelectedForAnalysisStatusForSeqNo(int theSeqNo, int theFeatureNo){
		// The sequence number must be in the table: a -1 row passed to getValueAt fails.
		return ((Integer)itsModel.getValueAt(getRowForSeqNo(theSeqNo, theFeatureNo), 0)).intValue();
	}

	public int getAnalysisStatusForSeqNo(int theSeqNo, int theFeatureNo){
		return ((Integer)itsModel.getValueAt(getRowForSeqNo(theSeqNo, theFeatureNo), itsAnalysisCol)).intValue();
	}

	public int getMuxStatusForSeqNo(int theSeqNo, int theFeatureNo){
		return ((Integer)itsModel.getValueAt(getRowForSeqNo(theSeqNo, theFeatureNo), itsMuxCol)).intValue();
	}

	/**
	 * Clears the probes and every status.
	 */
	public void resetTable(){
		// Cancelling discards an open edit, so it cannot be committed later over the cleared
		// probe.
		if(itsTable.isEditing())
			itsTable.getCellEditor().cancelCellEditing();
		for(int i = 0; i < itsModel.getRowCount(); i++){
			// Code 0 means not analysed, so every row goes back to unselected.
			itsModel.setValueAt(new Integer(0), i, 0);
			itsModel.setValueAt("", i, itsProbeCol);
			itsModel.setValueAt(new Integer(0), i, itsAnalysisCol);
			itsModel.setValueAt(new Integer(0), i, itsMuxCol);
		}
	}
}
