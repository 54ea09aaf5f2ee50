/*
 * Modal dialog that edits a caller-owned ReactionConditions in place. The constructor builds four
 * bounded float fields from the object's current values and lays them out as label, field and unit
 * rows. OK checks every field before it writes any value back, and only OK writes. Help opens the
 * reaction-conditions help page.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

/**
 * Edits the reaction conditions the oligo calculations use: oligo concentration (nM) and the
 * monovalent salt, Mg2+ and dNTP concentrations (mM). OK writes the values into the conditions
 * object; a value outside its limits keeps the dialog open on that field.
 */
public class ReactionConditionDlg extends PAbstractDlg {

	private static final String HELP_FILE = "reaction_conditions.htm";

	/**
	 * Used both as the digit count passed to each field and as the width of each field in columns.
	 */
	private static final int MAX_DIGITS = 7;

	/**
	 * Edited in place, so the caller sees the new values in its own object and nothing is
	 * returned.
	 */
	private final ReactionConditions itsConditions;

	private FloatField itsOligoConcFld;

	private FloatField itsSaltConcFld;

	private FloatField itsMgConcFld;

	private FloatField itsDNTPConcFld;

	public ReactionConditionDlg(TopFrame owner, ReactionConditions conditions) {
		super(owner, "Reaction Conditions");
		itsConditions = conditions;
		initializeComponents();
		setLayout();
		pack();
		setResizable(false);
		setLocationRelativeTo(owner);
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// A newly built ReactionConditions supplies the default value of each field.
		ReactionConditions defaults = new ReactionConditions();
		try {
			// Bounds passed here: oligo 1 to 10000, salt 1 to 1000, and Mg2+ and dNTP 0 to 100.
			itsOligoConcFld = new FloatField(itsConditions.getOligoConc(), 1f, 10000f, defaults.getOligoConc(), MAX_DIGITS);
			itsSaltConcFld = new FloatField(itsConditions.getSaltConc(), 1f, 1000f, defaults.getSaltConc(), MAX_DIGITS);
			itsMgConcFld = new FloatField(itsConditions.getMgConc(), 0f, 100f, defaults.getMgConc(), MAX_DIGITS);
			itsDNTPConcFld = new FloatField(itsConditions.getDNTPConc(), 0f, 100f, defaults.getDNTPConc(), MAX_DIGITS);
		}
		catch (TKOutOfRangeException e) {
			// A current value outside its bounds stops construction with an unchecked exception
			// that carries the field's message.
			throw new IllegalArgumentException("Reaction conditions outside their limits: " + e.getMessage());
		}
		// Pressing Enter in any field triggers OK.
		getRootPane().setDefaultButton(itsOkBtn);
	}

	protected void setLayout() {
		// Three columns per row (label, field, unit). Zero rows lets the grid grow by one row with
		// each addRow.
		JPanel fieldPanel = new JPanel(new GridLayout(0, 3, 5, 5));
		addRow(fieldPanel, "Oligo concentration:", itsOligoConcFld, "nM");
		addRow(fieldPanel, "Monovalent salt (Na+, K+):", itsSaltConcFld, "mM");
		addRow(fieldPanel, "Mg2+:", itsMgConcFld, "mM");
		addRow(fieldPanel, "dNTP:", itsDNTPConcFld, "mM");
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(itsOkBtn);
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);
		getContentPane().add(fieldPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	private void addRow(JPanel panel, String label, FloatField field, String unit) {
		JLabel fieldLbl = new JLabel(label);
		// Ties the label to its field for accessibility.
		fieldLbl.setLabelFor(field);
		field.setColumns(MAX_DIGITS);
		field.validateOnFocusLost(true);
		panel.add(fieldLbl);
		panel.add(field);
		panel.add(new JLabel(unit));
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			// When a field fails its check, the dialog stays open and itsOption keeps its earlier
			// value.
			if (setValues()) {
				itsOption = 0;
				dispose();
			}
		}
		else if (e.getSource() == itsHelpBtn) {
			// A new help dialog is made on each press and kept in itsHelpDialog.
			itsHelpDialog = new HelpDialog(itsParentFrame, HELP_FILE);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 * Writes the four values into the conditions, or none of them when one is outside its limits;
	 * that field then takes the focus.
	 */
	private boolean setValues() {
		// Fields are checked in display order, so the first invalid one from the top gets the
		// focus. For example, a bad salt value stops the loop before Mg2+ and dNTP are checked.
		FloatField[] fields = { itsOligoConcFld, itsSaltConcFld, itsMgConcFld, itsDNTPConcFld };
		for (int i = 0; i < fields.length; i++) {
			if (!fields[i].validateText()) {
				fields[i].requestFocusInWindow();
				return false;
			}
		}
		// Reached only when all four texts passed their checks.
		try {
			itsConditions.setOligoConc(itsOligoConcFld.getValue());
			itsConditions.setSaltConc(itsSaltConcFld.getValue());
			itsConditions.setMgConc(itsMgConcFld.getValue());
			itsConditions.setDNTPConc(itsDNTPConcFld.getValue());
		}
		catch (TKOutOfRangeException e) {
			// A setter that refuses its value keeps the dialog open, as a failed field check does.
			return false;
		}
		return true;
	}

	protected Component getIntiatorComponent() {
		return itsOligoConcFld;
	}
}
