/*
 * Builds and runs an advanced-parameter dialog for capture-probe searches that edits six numeric
 * limits held in the CaptureProbeParameters of a shared CaptureProbeSearchParameters object. The
 * constructor creates range-checked fields from the current values and bounds. showAdvanceParamDlg
 * reloads them from the parameters, rebuilds the layout and shows the dialog. On OK, the focused
 * field is validated, then every value is written back to the same parameters object the caller
 * passed in, so the caller sees the changes directly. Default resets only the fields; nothing is
 * written back until OK succeeds.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.AppConfig;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.common.general.utility.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class AdvanceCaptureProbeSearchDlg extends AbstractAdvDlg {

	/**
	 * Used as the digit limit for the float fields and as the visible column count for all six
	 * fields.
	 */
	private final int MAX_DIGITES = 6;
	private IntegerField itsMaxRunLenTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	FloatField itsHairpin3EndDGlimTextFld;
	private FloatField itsMultiplexDgTextFld;
	private FloatField itsMultiplexMaxTmDiffTextFld;
	private CaptureProbeSearchParameters itsCaptureProbeSearchParameters;
	final CaptureProbePathogenSearchPanel outerPanel;
	private String itsHelpFile;
	private String itsInternalHelpIndex;
	private IntegerField itsMaxMismatchFromCenterTxtfld;

	/**
	 * Order matters: the base class components must exist before init builds the fields, and
	 * setLayout, run later, needs those fields. The dialog's parent must itself sit inside a
	 * TopFrame, or the cast throws ClassCastException. A BadRangeException during setup is only
	 * printed, so the dialog may be left partly built.
	 */
	public AdvanceCaptureProbeSearchDlg(CaptureProbePathogenSearchPanel outerPanel,
			CaptureProbeSearchParameters itsCaptureProbeSearchParameters, JDialog parent, String helpFile,
			String internalHelpIndex) {
		super(parent, PPMenuBundle.getValue("ADV_CP_PARAM_DLG_TITLE"));
		this.outerPanel = outerPanel;
		itsParentFrame = (TopFrame) parent.getParent();
		this.itsCaptureProbeSearchParameters = itsCaptureProbeSearchParameters;
		itsHelpFile = helpFile;
		itsInternalHelpIndex = internalHelpIndex;

		try {
			super.initializeComponents();
			init();
			addWindowListener(new DialogWindowListener(this));
		} catch (BadRangeException bre) {
			bre.printStackTrace();
		}
	}

	/**
	 * Clears the content pane first, so calling this again on each show replaces the old panel
	 * instead of adding a second one. The OK button becomes the root pane's default button, so
	 * Enter triggers it.
	 */
	protected void setLayout() {
		getContentPane().removeAll();
		setResizable(true);
		getContentPane().add(advancePanel());
		itsHairpin3EndDGlimTextFld.requestFocus();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.setDefaultCapable(true);
	}

	/**
	 * Returns itsOption, which actions sets to 0 only when OK is pressed and the values are saved.
	 * Any other value comes from the base class.
	 */
	public int showAdvanceParamDlg() {
		setDlgProperties();
		// The dialog is positioned with DialogUtil only when AppConfig.itsOS equals 2. Otherwise
		// it keeps its default position.
		if (AppConfig.itsOS == 2) {
			DialogUtil.positionDialog(this);
		}
		itsHairpin3EndDGlimTextFld.grabFocus();
		setVisible(true);
		return itsOption;
	}

	/**
	 * Any error while loading values is printed and the layout is built anyway. The fields then
	 * keep whatever they held before.
	 */
	private void setDlgProperties() {

		try {
			fetchValues();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setLayout();
		pack();

	}

	/**
	 * Each field takes, in order: the current value, its lower bound, its upper bound and its
	 * default, plus a digit limit for float fields. An out-of-range exception is printed and stops
	 * the later fields in this sequence from being created.
	 */
	private void init() {
		try {
			// hairpin Dg for the probe
			itsHairpin3EndDGlimTextFld = new FloatField(
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHairpin3EndDG(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHPDG3EndLR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHPDG3EndUR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHPDG3EndDefault(), MAX_DIGITES);
			itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
			itsHairpin3EndDGlimTextFld.setColumns(MAX_DIGITES);

			// self dimer Dg for the probe
			itsSelfDimer3EndDGlimTextFld = new FloatField(
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getSelfDimer3EndDG(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getDimerDG3EndLR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getDimerDG3EndUR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getDimerDG3EndDefault(), MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
			itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);

			// Max Run-Repeat length
			itsMaxRunLenTextFld = new IntegerField(
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLen(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLenLR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLenUR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLenDefault());
			itsMaxRunLenTextFld.validateOnFocusLost(true);
			itsMaxRunLenTextFld.setColumns(MAX_DIGITES);

			// Multiplex Dg Limit
			itsMultiplexDgTextFld = new FloatField(
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDGlimit(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDgLR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDgUR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDgDefault(), MAX_DIGITES);
			itsMultiplexDgTextFld.validateOnFocusLost(true);
			itsMultiplexDgTextFld.setColumns(MAX_DIGITES);

			// Multiplex Max TM Diff
			itsMultiplexMaxTmDiffTextFld = new FloatField(
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatch(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatchLR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatchUR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatchDefault(),
					MAX_DIGITES);

			// Turns on focus-loss validation for this field, as for the others. checkBounds relies
			// on that and checks only the field that still has focus.
			itsMultiplexMaxTmDiffTextFld.validateOnFocusLost(true);
			itsMultiplexMaxTmDiffTextFld.setColumns(MAX_DIGITES);

			// Mismatch Position From center
			itsMaxMismatchFromCenterTxtfld = new IntegerField(
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenter(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenterLR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenterUR(),
					itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenterDefault());
			itsMaxMismatchFromCenterTxtfld.validateOnFocusLost(true);
			itsMaxMismatchFromCenterTxtfld.setColumns(MAX_DIGITES);

		} catch (TKOutOfRangeException toorex) {
			toorex.printStackTrace();
		}
	}

	/**
	 * Resets only the on-screen fields to each field's own default. The parameters object is
	 * unchanged until OK writes the values back through setValues.
	 */
	public void defaultAdvValues() {
		try {
			itsHairpin3EndDGlimTextFld.setValue(itsHairpin3EndDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMultiplexDgTextFld.setValue(itsMultiplexDgTextFld.getDefaultValue());
			itsMultiplexMaxTmDiffTextFld.setValue(itsMultiplexMaxTmDiffTextFld.getDefaultValue());
			itsMaxMismatchFromCenterTxtfld.setValue(itsMaxMismatchFromCenterTxtfld.getDefaultValue());

		} catch (TKOutOfRangeException toorex) {
			toorex.printStackTrace();
		}
	}

	/**
	 * Copies the stored parameter values into the fields. It runs on every show, so edits left
	 * from a cancelled session are discarded.
	 */
	public void fetchValues() {
		try {
			itsHairpin3EndDGlimTextFld.setValue(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHairpin3EndDG());
			itsSelfDimer3EndDGlimTextFld
					.setValue(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getSelfDimer3EndDG());
			itsMaxRunLenTextFld.setValue(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLen());
			itsMultiplexDgTextFld.setValue(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDGlimit());
			itsMultiplexMaxTmDiffTextFld
					.setValue(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatch());
			itsMaxMismatchFromCenterTxtfld
					.setValue(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenter());

		} catch (TKOutOfRangeException toorex) {
			toorex.printStackTrace();
		}
	}

	/**
	 * Runs the same steps as defaultAdvValues and sets every field back to its default.
	 */
	public void defaultAllAdvValues() {
		try {
			itsHairpin3EndDGlimTextFld.setValue(itsHairpin3EndDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMultiplexDgTextFld.setValue(itsMultiplexDgTextFld.getDefaultValue());
			itsMultiplexMaxTmDiffTextFld.setValue(itsMultiplexMaxTmDiffTextFld.getDefaultValue());
			itsMaxMismatchFromCenterTxtfld.setValue(itsMaxMismatchFromCenterTxtfld.getDefaultValue());
		} catch (TKOutOfRangeException toorex) {
			toorex.printStackTrace();
		}

	}

	/**
	 * Returns false without writing anything if the focused field fails validation, and actions
	 * then keeps the dialog open. The hairpin field's value is written to both the 3'-end and the
	 * internal hairpin setters. The self-dimer field is written to both self-dimer setters in the
	 * same way.
	 */
	public boolean setValues() {

		boolean bounds = checkBounds();
		if (!bounds) {
			return bounds;
		}
		bounds = true;
		try {
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpinInternalDG(itsHairpin3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters()
					.setMultiplexingMaxTmMismatch(itsMultiplexMaxTmDiffTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexDGlimit(itsMultiplexDgTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters()
					.setMaxMismatchFromCenter(itsMaxMismatchFromCenterTxtfld.getValue());
		} catch (TKOutOfRangeException toorex) {
			toorex.printStackTrace();
			bounds = false;
		}
		return bounds;
	}

	/**
	 * Does the same write-back as setValues but with no bounds check and no result. An exception
	 * is only printed.
	 */
	public void setAdvanceValues() {

		try {
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpinInternalDG(itsHairpin3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters()
					.setMultiplexingMaxTmMismatch(itsMultiplexMaxTmDiffTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexDGlimit(itsMultiplexDgTextFld.getValue());
			itsCaptureProbeSearchParameters.getCaptureProbeParameters()
					.setMaxMismatchFromCenter(itsMaxMismatchFromCenterTxtfld.getValue());
		} catch (TKOutOfRangeException toorex) {
			toorex.printStackTrace();
		}

	}

	/**
	 * Checks only the component that currently has focus, and only when it is a PJTextField.
	 * Example: with the run-length field focused and holding a value above its upper bound,
	 * validateText returns false and the method returns false. If focus is on a button or nothing,
	 * the result is true.
	 */
	private boolean checkBounds() {
		boolean validate = true;
		Component comp = this.getFocusOwner();
		if (comp instanceof PJTextField) {
			validate = ((PJTextField) comp).validateText();
			try {
				// On a failed check, getValue is called on the focused integer or float field and
				// its result is discarded. A TKOutOfRangeException from that call is printed, and
				// the method still returns false.
				if (!validate) {
					if (comp instanceof IntegerField) {
						((IntegerField) comp).getValue();
					}
					if (comp instanceof FloatField) {
						((FloatField) comp).getValue();
					}
				}
			} catch (TKOutOfRangeException toorex) {
				toorex.printStackTrace();
			}
		}
		return validate;
	}

	// builds the parameter panel together with the dialog buttons
	private JPanel advancePanel() {

		/*
		 * left panel labels
		 */
		JLabel hairpinDgLbl = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
		// Each label gets a mnemonic and setLabelFor, so Alt plus that key moves focus to the
		// matching field.
		hairpinDgLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		hairpinDgLbl.setLabelFor(itsHairpin3EndDGlimTextFld);

		JLabel selfDimerDglbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
		selfDimerDglbl.setDisplayedMnemonic(KeyEvent.VK_S);
		selfDimerDglbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);

		JLabel runRepeatLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		runRepeatLbl.setDisplayedMnemonic(KeyEvent.VK_R);
		runRepeatLbl.setLabelFor(itsMaxRunLenTextFld);

		JLabel multiplexdimerDglbl = new JLabel(PrimerBundle.getValue("MULTIPLEX_DG_LIM_LBL"));
		multiplexdimerDglbl.setDisplayedMnemonic(KeyEvent.VK_U);
		multiplexdimerDglbl.setLabelFor(itsMultiplexDgTextFld);

		JLabel multiplexMaxTmLbl = new JLabel(PPMenuBundle.getValue("MULTIPLEX_MAX_TM_DIFF"));
		multiplexMaxTmLbl.setDisplayedMnemonic(KeyEvent.VK_X);
		multiplexMaxTmLbl.setLabelFor(itsMultiplexMaxTmDiffTextFld);

		JLabel geneMhpLbl = new JLabel("Mismatch Position:");
		geneMhpLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		geneMhpLbl.setLabelFor(itsMaxMismatchFromCenterTxtfld);

		// Left labels, middle units and right fields each sit in a one-column grid. They must get
		// the same number of rows, in the same order, for each label to line up with its field.
		JPanel leftPnl = new JPanel(new GridLayout(0, 1));
		leftPnl.add(hairpinDgLbl);
		leftPnl.add(selfDimerDglbl);
		leftPnl.add(runRepeatLbl);
		leftPnl.add(multiplexdimerDglbl);
		leftPnl.add(geneMhpLbl);

		/*
		 * center panel units
		 */
		JPanel centerPanel = new JPanel(new GridLayout(0, 1));
		// Four blank rows keep the "Center +/-" text in the fifth row, beside the
		// mismatch-position label and field.
		centerPanel.add(new JLabel());
		centerPanel.add(new JLabel());
		centerPanel.add(new JLabel());
		centerPanel.add(new JLabel());
		centerPanel.add(new JLabel("Center +/-"));
		/*
		 * right panel fields
		 */
		JPanel hairpinBench = new JPanel(new FlowLayout(FlowLayout.LEFT));
		hairpinBench.add(itsHairpin3EndDGlimTextFld);
		hairpinBench.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel selfDimerBench = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selfDimerBench.add(itsSelfDimer3EndDGlimTextFld);
		selfDimerBench.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel rrdgBench = new JPanel(new FlowLayout(FlowLayout.LEFT));
		rrdgBench.add(itsMaxRunLenTextFld);
		rrdgBench.add(new JLabel(MenuBundle.getValue("BP_LBL")));

		JPanel multiplrPrimerDgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		multiplrPrimerDgPanel.add(itsMultiplexDgTextFld);
		multiplrPrimerDgPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel multiplrPrimerTmDifff = new JPanel(new FlowLayout(FlowLayout.LEFT));
		multiplrPrimerTmDifff.add(itsMultiplexMaxTmDiffTextFld);
		multiplrPrimerTmDifff.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		JPanel geneRoomorigin = new JPanel(new FlowLayout(FlowLayout.LEFT));
		geneRoomorigin.add(itsMaxMismatchFromCenterTxtfld);
		geneRoomorigin.add(new JLabel(MenuBundle.getValue("BP_LBL")));

		// The order of these rows must match the label order in leftPnl.
		JPanel rightPnl = new JPanel(new GridLayout(0, 1));
		rightPnl.add(hairpinBench);
		rightPnl.add(selfDimerBench);
		rightPnl.add(rrdgBench);
		rightPnl.add(multiplrPrimerDgPanel);
		rightPnl.add(geneRoomorigin);

		/*
		 * adding above three panels to a bigger panel
		 */
		JPanel parameterPnl = new JPanel();
		// Placing the three columns along the X axis puts labels, units and fields side by side.
		parameterPnl.setLayout(new BoxLayout(parameterPnl, BoxLayout.X_AXIS));
		parameterPnl.add(leftPnl);
		parameterPnl.add(centerPanel);
		parameterPnl.add(rightPnl);
		parameterPnl
				.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
						PPMenuBundle.getValue("ADV_DESIGN_PARAM_BORDER_TITLE")));

		JPanel rootPnl = new JPanel(new BorderLayout());
		rootPnl.add(parameterPnl, BorderLayout.CENTER);
		rootPnl.add(btnPanel(), BorderLayout.SOUTH);
		return rootPnl;
	}

	/**
	 * Default, Cancel and Help get TKFldMouseListener, and the focus manager ignores the
	 * characters 'H' and 'D' and the Escape key. These settings are applied to
	 * itsTKFldFocusManager while the buttons are being built.
	 */
	private JPanel btnPanel() {
		JButton defaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		defaultBtn.setMnemonic(KeyEvent.VK_D);
		defaultBtn.addActionListener(itsBtnListener);
		char[] ignoreChars = { 'H', 'D' };
		int[] ignoreKeyEvents = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);
		itsCancelBtn.addMouseListener(new TKFldMouseListener());
		itsHelpBtn.addMouseListener(new TKFldMouseListener());
		defaultBtn.addMouseListener(new TKFldMouseListener());

		JPanel startBtnPnl = new JPanel();
		// The grid is set to six columns with a 5-pixel gap, and five components are added. The
		// blank label acts as a spacer between Default and OK.
		startBtnPnl.setLayout(new GridLayout(1, 6, 5, 0));
		startBtnPnl.add(defaultBtn);
		startBtnPnl.add(new JLabel());
		startBtnPnl.add(itsOkBtn);
		startBtnPnl.add(itsCancelBtn);
		startBtnPnl.add(itsHelpBtn);
		startBtnPnl.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));
		// Keeps the Default button from becoming the default button, so Enter stays bound to OK.
		defaultBtn.setDefaultCapable(false);
		return startBtnPnl;
	}

	/**
	 * Buttons are matched by comparing the action command with the localized button text, so
	 * labels and bundle values must agree. The three checks are separate ifs, and at most one
	 * matches a given command.
	 */
	protected void actions(ActionEvent be) {
		if (be.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			// The dialog closes only when setValues succeeds. On a failed bounds check it stays
			// open with itsOption unchanged.
			if (setValues()) {
				itsOption = 0;
				dispose();
			}

		}
		if (be.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				// A new HelpDialog is created on each Help press, opened at the stored help file
				// and index. Any failure is printed, and the dialog stays usable.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsInternalHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (be.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			defaultAdvValues();
		}
	}

	/**
	 * Returns the hairpin field, the same field that setLayout and showAdvanceParamDlg give focus
	 * to.
	 */
	protected Component getIntiatorComponent() {
		return itsHairpin3EndDGlimTextFld;
	}

}
