package com.braderen.pp.captureprobe.gui;

import com.braderen.oligoproject.general.utility.HeaderRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A read-only table of the oligos found for one sequence, under a scroll pane. Rows may hold
 * hidden cells past the header's columns.
 */
public class ResultTablePanel
extends JPanel
{

	private PDefaultTableModel itsModel;
	private JTable itsTable;

	public ResultTablePanel(PDefaultTableModel theModel){
		super(new BorderLayout());
		itsModel = theModel;
		itsTable = new JTable(theModel){
			// Every cell is read-only, whatever the model allows.
			public boolean isCellEditable(int theRow, int theColumn){
				return false;
			}
		};
		JScrollPane aScroll = new JScrollPane(itsTable);
		// Only a preferred size; the surrounding layout may give it more or less.
		aScroll.setPreferredSize(new Dimension(700, 90));
		add(aScroll, BorderLayout.CENTER);
	}

	public PDefaultTableModel getModel(){
		return itsModel;
	}

	/**
	 * Covers only the columns the table has at the call, so call it after the model's columns are
	 * set.
	 */
	public void initTableHeaderRenderer(){
		for(int i = 0; i < itsTable.getColumnCount(); i++)
			itsTable.getColumnModel().getColumn(i).setHeaderRenderer(new HeaderRenderer());
	}
}
