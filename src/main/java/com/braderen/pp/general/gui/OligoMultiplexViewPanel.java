/*
 * Shows cross dimer rows in a read-only table, with an accession label above it and an error label
 * below it. addRow and addNotFoundRow each append a row to the model and, in step, a flag to
 * itsInRange. The dG column's renderer reads that flag by row index to paint out-of-range values
 * red, and clearTableData empties the rows and flags together. The structure text is wrapped in
 * HTML pre tags and drawn monospaced in rows four times the usual height, so the multi-line
 * pairing keeps its alignment.
 */
package com.braderen.pp.general.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The cross dimers the probe of the selected sequence forms with the probes of the other
 * sequences selected for multiplexing: both accessions, probe types, bases and strands, the dG
 * (red when out of range) and the pairing drawn in a fixed font.
 */
public class OligoMultiplexViewPanel
extends JPanel
{

	private static final String[] COLUMNS = {
		"Accession 1", "Accession 2", "Type 1", "Type 2", "Oligo 1", "Oligo 2", "Strand 1", "Strand 2",
		"dG (kcal/mol)", "Structure"
	};

	private JLabel itsAccessionLbl = new JLabel(" ");
	private JLabel itsErrorLbl = new JLabel(" ");
	/**
	 * No cell accepts edits, so the table only displays rows added through addRow and
	 * addNotFoundRow.
	 */
	private DefaultTableModel itsModel = new DefaultTableModel(new Vector(), new Vector(java.util.Arrays.asList(COLUMNS))){
		public boolean isCellEditable(int theRow, int theColumn){
			return false;
		}
	};
	/**
	 * Holds one Boolean per model row, in the model's row order; it has to grow and shrink with
	 * itsModel, or the dG renderer reads another row's flag or fails on an index past the end.
	 */
	private Vector itsInRange = new Vector();
	private JTable itsTable = new JTable(itsModel);

	public OligoMultiplexViewPanel(Component theOwner, EvalInputAndStatusPanel theStatusPanel){
		super(new BorderLayout());
		itsTable.getColumnModel().getColumn(8).setCellRenderer(new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean theSelected,
					boolean theFocus, int theRow, int theColumn){
				Component aCell = super.getTableCellRendererComponent(theTable, theValue, theSelected, theFocus,
						theRow, theColumn);
				// FALSE marks a dG out of range; every other row resets to the table foreground,
				// which is needed because one renderer component is reused for all rows.
				aCell.setForeground(Boolean.FALSE.equals(itsInRange.get(theRow)) ? Color.RED : theTable.getForeground());
				return aCell;
			}
		});
		itsTable.getColumnModel().getColumn(9).setCellRenderer(new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean theSelected,
					boolean theFocus, int theRow, int theColumn){
				Component aCell = super.getTableCellRendererComponent(theTable, theValue, theSelected, theFocus,
						theRow, theColumn);
				// Keeps the table's font size but uses a monospaced face, so the bases of the two
				// strands line up column by column.
				aCell.setFont(new Font(Font.MONOSPACED, Font.PLAIN, theTable.getFont().getSize()));
				return aCell;
			}
		});
		// Four times the current row height leaves room for the multi-line structure; a 16-pixel
		// row becomes 64 pixels.
		itsTable.setRowHeight(4 * itsTable.getRowHeight());
		add(itsAccessionLbl, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		add(itsErrorLbl, BorderLayout.SOUTH);
	}

	public JTable getMultiplexTable(){
		return itsTable;
	}

	public void clearTableData(){
		itsModel.setRowCount(0);
		itsInRange.clear();
		itsErrorLbl.setText(" ");
	}

	public void setAccessionNumber(String theAccession){
		// A single space instead of empty text keeps the label's height, so the layout does not
		// jump when the accession is cleared.
		itsAccessionLbl.setText(theAccession == null || theAccession.length() == 0 ? " " : theAccession);
	}

	public void setError(String theMessage){
		itsErrorLbl.setText(theMessage == null || theMessage.length() == 0 ? " " : theMessage);
	}

	public void addRow(String theAcc1, String theAcc2, String theType1, String theType2, String theBases1,
			String theBases2, boolean theSense1, boolean theSense2, float theDg, String theStructure,
			boolean theInRange){
		itsInRange.add(Boolean.valueOf(theInRange));
		// Strands show as "+" for sense and "-" for antisense, and the dG is stored as a Float.
		itsModel.addRow(new Object[] {theAcc1, theAcc2, theType1, theType2, theBases1, theBases2,
				theSense1 ? "+" : "-", theSense2 ? "+" : "-", Float.valueOf(theDg),
				"<html><pre>" + theStructure + "</pre></html>"});
	}

	/**
	 * A row saying the probe forms no cross dimer.
	 */
	public void addNotFoundRow(){
		// The flag is still added so itsInRange stays aligned with the rows, and TRUE keeps this
		// row in the normal colour.
		itsInRange.add(Boolean.TRUE);
		itsModel.addRow(new Object[] {"No cross dimer found", "", "", "", "", "", "", "", "", ""});
	}
}
