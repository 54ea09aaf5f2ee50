/*
 * Edits three primer limits, hairpin dG, self-dimer dG and the longest run, in range-checked
 * fields that start from the primer parameters' current values, range bounds and defaults. The
 * constructor builds the fields before laying them out, and showAdvanceParamDlg runs the dialog
 * modally. OK keeps the typed values only in the fields, and setAdvanceValues is the separate call
 * that copies them into the parameters. Any other way out of the dialog resets the fields from the
 * parameters.
 */
package com.braderen.msa.gui;

import com.braderen.common.beacon.data.MSABeaconParameters;
import com.braderen.common.beacon.data.MSABeaconPrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The advanced primer limits of the beacon search: hairpin dG, self-dimer dG and runs. The
 * fields keep what the user accepted with OK; the beacon panel writes them into the primer
 * parameters when the search starts.
 */
class AdvanceMSAPrimerSearchDlg extends AbstractAdvDlg {

	private MSABeaconPrimerParameters itsPrimerParams;
	private String itsHelpFileName;
	private String itsHelpFileAdvIndex;
	private FloatField itsHairpinTxtFld;
	private FloatField itsSelfDimerTxtFld;
	private IntegerField itsRunsTxtFld;

	AdvanceMSAPrimerSearchDlg(MSABeaconPrimerParameters primerParams, MSABeaconParameters beaconParams,
			PAbstractDlg parent, String helpFileName, String advIndex) {
		super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsPrimerParams = primerParams;
		itsHelpFileName = helpFileName;
		itsHelpFileAdvIndex = advIndex;
		// The fields must exist before setLayout adds them to the panels, and pack has to come
		// after the layout so the window is sized to its contents.
		initializeComponents();
		setLayout();
		pack();
		setResizable(false);
	}

	protected void initializeComponents() {
		super.initializeComponents();
		try {
			// Each field gets the stored value, the parameter's lower and upper range getters, and
			// its default; the last of these is what the Default button puts back.
			itsHairpinTxtFld = new FloatField(itsPrimerParams.getHairpinInternalDG(), itsPrimerParams.getHPDGIntrLR(),
					itsPrimerParams.getHPDGIntrUR(), itsPrimerParams.getHPDGIntrDefault(), 6);
			itsSelfDimerTxtFld = new FloatField(itsPrimerParams.getSelfDimerInternalDG(), itsPrimerParams.getDimerDGIntrLR(),
					itsPrimerParams.getDimerDGIntrUR(), itsPrimerParams.getDimerDGIntrDefault(), 6);
			itsRunsTxtFld = new IntegerField(itsPrimerParams.getMaxRunLen(), itsPrimerParams.getMaxRunLenLR(),
					itsPrimerParams.getMaxRunLenUR(), itsPrimerParams.getMaxRunLenDefault());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	protected void setLayout() {
		// Zero rows lets the grid grow as needed; each row holds three cells: label, field and
		// unit label.
		JPanel fields = new JPanel(new GridLayout(0, 3, 5, 2));
		fields.add(new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL")));
		fields.add(itsHairpinTxtFld);
		fields.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		fields.add(new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1")));
		fields.add(itsSelfDimerTxtFld);
		fields.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		fields.add(new JLabel(MenuBundle.getValue("RUNSANDREPEAT_LBL")));
		fields.add(itsRunsTxtFld);
		fields.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		fields.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER")));
		JButton defaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		// The Default button shares the superclass button listener, so its click reaches actions,
		// which picks it out by its label text.
		defaultBtn.addActionListener(itsBtnListener);
		JPanel buttons = new JPanel();
		buttons.add(defaultBtn);
		buttons.add(itsOkBtn);
		buttons.add(itsCancelBtn);
		buttons.add(itsHelpBtn);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Shows the dialog; Cancel or closing puts the fields back to the values stored in the
	 * primer parameters.
	 */
	public void showAdvanceParamDlg() {
		setLocationRelativeTo(getOwner());
		// Any result other than 0 (only OK sets 0) puts the stored values back, so an edit the
		// user cancelled does not appear when the dialog opens again.
		if (showDlg() != 0) {
			try {
				itsHairpinTxtFld.setValue(itsPrimerParams.getHairpinInternalDG());
				itsSelfDimerTxtFld.setValue(itsPrimerParams.getSelfDimerInternalDG());
				itsRunsTxtFld.setValue(itsPrimerParams.getMaxRunLen());
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the accepted field values into the primer parameters.
	 */
	public void setAdvanceValues() {
		try {
			itsPrimerParams.setHairpinInternalDG(itsHairpinTxtFld.getValue());
			itsPrimerParams.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
			itsPrimerParams.setMaxRunLen(itsRunsTxtFld.getValue());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	protected void actions(ActionEvent e) {
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			// OK closes the dialog only when all three fields hold valid text. The && stops at the
			// first invalid field, and the dialog stays open.
			if (itsHairpinTxtFld.validateText() && itsSelfDimerTxtFld.validateText() && itsRunsTxtFld.validateText()) {
				itsOption = 0;
				dispose();
			}
		}
		// Default changes only the fields; the parameters keep their old values until
		// setAdvanceValues runs.
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			try {
				itsHairpinTxtFld.setValue(itsHairpinTxtFld.getDefaultValue());
				itsSelfDimerTxtFld.setValue(itsSelfDimerTxtFld.getDefaultValue());
				itsRunsTxtFld.setValue(itsRunsTxtFld.getDefaultValue());
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
		}
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			// The help file opens at the index for the advanced parameters.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpFileAdvIndex);
			itsHelpDialog.showHelp();
		}
	}
}
