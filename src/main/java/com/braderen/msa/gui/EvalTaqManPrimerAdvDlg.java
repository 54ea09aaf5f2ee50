/*
 * Edits the advanced TaqMan primer evaluation settings in a modal-style dialog built on
 * AbstractAdvDlg. The constructor turns values from a TaqManPrimerParams and a TaqManParameters
 * object into range-checked numeric fields, each built from a current value, a lower bound, an
 * upper bound and a default. It stacks the primer-search panel of the given
 * PathogenOptionsTaqManEvalPanel, two titled parameter panels and a button row. Button clicks
 * arrive in actions: OK validates the focused field and then copies every field back into the two
 * parameter objects; Default resets the fields; Help opens a help dialog. The dialog shares the
 * eval panel's text fields, writing them when built or reset and reading them on OK.
 */
package com.braderen.msa.gui;

import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EvalTaqManPrimerAdvDlg extends AbstractAdvDlg {
	/**
	 * Used both as the digit count passed to every FloatField and as the column width of every
	 * numeric field, so all fields share one width.
	 */
	private final int MAX_DIGITES = 6;

	private JLabel itsGCClampLbl;
	private JLabel itsKCalLbl;
	/**
	 * Package-private, so classes in the same package, such as the listeners that are handed this
	 * dialog, can reach it directly.
	 */
	FloatField itsHairpinMaxDGlimTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	private FloatField itsMaxTmMismatchTextFld;
	private FloatField itsCrossDimerInternalTextFld;
	private FloatField itsMultiplexingMaxDGLimTextFld;
	private FloatField itsMax3EndDGLimTextFld;

	private IntegerField itsMaxRunLenTextFld;
	private IntegerField itsMinGCClampTextFld;
	private IntegerField itsMaxAmpliconNTextFld;

	private JButton itsDefaultBtn;
	/**
	 * Receives every value on OK except the multiplexing limit and the two Tm-difference values,
	 * which go to itsOligoParams.
	 */
	private TaqManPrimerParams itsTaqManPrimerParameters;
	/**
	 * Both help values stay empty unless setHelpFileInfo is called before the user presses Help; a
	 * new HelpDialog is built from them on each press.
	 */
	private String itsHelpFileName = "";
	private String itsHelpFileIndex = "";
	private TaqManParameters itsOligoParams;
	/**
	 * Package-private together with itsMaxGCCountTextFld; the item listener added in init receives
	 * this dialog, and same-package code can reach both fields.
	 */
	JCheckBox itsPrimerGCCountChk;
	private JCheckBox itsAvoidTBaseChk;
	IntegerField itsMaxGCCountTextFld;
	/**
	 * Supplies the primer-search panel shown at the top of the dialog and the length, product and
	 * Tm-difference fields that this dialog fills and reads.
	 */
	final PathogenOptionsTaqManEvalPanel evalPanel;

	/**
	 * Only stores the names; they are used the next time Help is pressed.
	 */
	public void setHelpFileInfo(String helpFileName, String helpFileIndex){
		itsHelpFileName = helpFileName;
		itsHelpFileIndex = helpFileIndex;
	}

	/**
	 * The order of steps matters: the fields must exist before setLayout builds panels that
	 * reference them, and pack must run before the width is read and widened by 30 pixels.
	 */
	public EvalTaqManPrimerAdvDlg(final PathogenOptionsTaqManEvalPanel panel, TopFrame parent,
			TaqManPrimerParams taqManPrimerParameters, TaqManParameters params) {
		super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		evalPanel = panel;
		itsParentFrame = parent;
		itsOligoParams = params;
		itsTaqManPrimerParameters = taqManPrimerParameters;

		initializeComponents();
		addWindowListener(new EvalTaqManPrimerAdvDlgWindowListener(this));
		setLayout();
		pack();
		setSize(getWidth() + 30, getHeight());
	}

	/**
	 * Initialize all the components.
	 */
	@Override
	protected void initializeComponents() {
		// The superclass call must come first because the OK, Cancel and Help buttons, the button
		// listener and the focus manager used below are used here only after it.
		super.initializeComponents();

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		// Not default-capable, and OK is made the root pane default, so pressing Enter triggers OK
		// rather than Default.
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic('D');
		getRootPane().setDefaultButton(itsOkBtn);

		// 'D' matches the Default button's mnemonic; these characters and the Escape key are
		// placed on the field focus manager's ignore lists.
		char[] ignoreChars = { 'H', 'D' };
		int[] ignoreKeyEvents = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);

		// Default shares the superclass button listener, so its clicks reach actions and are told
		// apart there by button text.
		itsDefaultBtn.addActionListener(itsBtnListener);

		// One mouse listener instance is shared by Help, Default and Cancel; the OK button is not
		// given it.
		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultBtn.addMouseListener(mouseListener);
		itsCancelBtn.addMouseListener(mouseListener);

		try {
			init();
		} catch (BadRangeException bre) {
			bre.printStackTrace();
		}

	}

	/**
	 * Any TKOutOfRangeException from a field constructor is printed, and every field after the
	 * failing one stays null.
	 */
	private void init() {
		try {
			// Each FloatField takes the current value, the lower and upper bounds, the default and
			// the digit count; the default is what defaultValues later restores through
			// getDefaultValue.
			itsHairpinMaxDGlimTextFld = new FloatField(itsTaqManPrimerParameters.getHairpinInternalDG(),
					itsTaqManPrimerParameters.getHPDGIntrLR(), itsTaqManPrimerParameters.getHPDGIntrUR(),
					itsTaqManPrimerParameters.getHPDGIntrDefault(), MAX_DIGITES);
			itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
			itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);

			itsSelfDimer3EndDGlimTextFld = new FloatField(itsTaqManPrimerParameters.getSelfDimerInternalDG(),
					itsTaqManPrimerParameters.getDimerDGIntrLR(), itsTaqManPrimerParameters.getDimerDGIntrUR(),
					itsTaqManPrimerParameters.getDimerDGIntrDefault(), MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

			itsMaxRunLenTextFld = new IntegerField(itsTaqManPrimerParameters.getMaxRunLen(),
					itsTaqManPrimerParameters.getMaxRunLenLR(), itsTaqManPrimerParameters.getMaxRunLenUR(),
					itsTaqManPrimerParameters.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
			itsMaxRunLenTextFld.validateOnFocusLost(true);

			itsMax3EndDGLimTextFld = new FloatField(itsTaqManPrimerParameters.get3EndDGlimit(),
					itsTaqManPrimerParameters.get3EndDGlimitLR(), itsTaqManPrimerParameters.get3EndDGlimitUR(),
					itsTaqManPrimerParameters.get3EndDGlimitDefault(), MAX_DIGITES);
			itsMax3EndDGLimTextFld.setColumns(MAX_DIGITES);
			itsMax3EndDGLimTextFld.validateOnFocusLost(true);

			itsMinGCClampTextFld = new IntegerField(itsTaqManPrimerParameters.getMinGCClamp(),
					itsTaqManPrimerParameters.getMinGCClampLR(), itsTaqManPrimerParameters.getMinGCClampUR(),
					itsTaqManPrimerParameters.getMinGCClampDefault());
			itsMinGCClampTextFld.setColumns(MAX_DIGITES);
			itsMinGCClampTextFld.validateOnFocusLost(true);

			itsMaxAmpliconNTextFld = new IntegerField(itsTaqManPrimerParameters.getMaxAmpliconN(),
					itsTaqManPrimerParameters.getMaxAmpliconNLR(), itsTaqManPrimerParameters.getMaxAmpliconNUR(),
					itsTaqManPrimerParameters.getMaxAmpliconNDefault());
			itsMaxAmpliconNTextFld.setColumns(MAX_DIGITES);
			itsMaxAmpliconNTextFld.validateOnFocusLost(true);

			itsMaxTmMismatchTextFld = new FloatField(itsTaqManPrimerParameters.getMaxTmMismatch(),
					itsTaqManPrimerParameters.getMaxTmMismatchLR(), itsTaqManPrimerParameters.getMaxTmMismatchUR(),
					itsTaqManPrimerParameters.getMaxTmMismatchDefault(), MAX_DIGITES);
			itsMaxTmMismatchTextFld.setColumns(MAX_DIGITES);
			itsMaxTmMismatchTextFld.validateOnFocusLost(true);

			itsCrossDimerInternalTextFld = new FloatField(itsTaqManPrimerParameters.getCrossDimerInternalDG(),
					itsTaqManPrimerParameters.getCrossDimerInternalDGLR(),
					itsTaqManPrimerParameters.getCrossDimerInternalDGUR(),
					itsTaqManPrimerParameters.getCrossDimerInternalDGDefault(), MAX_DIGITES);
			itsCrossDimerInternalTextFld.setColumns(MAX_DIGITES);
			itsCrossDimerInternalTextFld.validateOnFocusLost(true);

			// This label is created early because both parameter panels copy its preferred size
			// onto another label to line up their label columns.
			itsGCClampLbl = new JLabel(MenuBundle.getValue("MIN_GCCLAMP_LBL") + " ");
			itsGCClampLbl.setDisplayedMnemonic('G');
			itsGCClampLbl.setLabelFor(itsMinGCClampTextFld);

			itsKCalLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));

			// Unlike the fields above, the multiplexing limit and its bounds come from
			// itsOligoParams, not from the primer parameters.
			itsMultiplexingMaxDGLimTextFld = new FloatField(itsOligoParams.getMultiplexDGlimit(),
					itsOligoParams.getMultiplexDgLR(), itsOligoParams.getMultiplexDgUR(),
					itsOligoParams.getMultiplexDgDefault(), MAX_DIGITES);
			itsMultiplexingMaxDGLimTextFld.setColumns(MAX_DIGITES);
			itsMultiplexingMaxDGLimTextFld.validateOnFocusLost(true);

			// Loads the shared panel's length and Tm-difference fields from the parameter objects
			// each time this dialog is built, overwriting whatever the panel showed.
			evalPanel.itsPrimerMinLenTxtFld.setValue(itsTaqManPrimerParameters.getMinLength());
			evalPanel.itsPrimerMaxLenTxtFld.setValue(itsTaqManPrimerParameters.getMaxLength());

			evalPanel.itsPrimerTmDIffTxtFld.setValue(itsOligoParams.getTqPrmTmDiff());
			evalPanel.itsPrimerTmTolDiffTxtFld.setValue(itsOligoParams.getTqPrmTmDiffTol());

			itsPrimerGCCountChk = new JCheckBox(MenuBundle.getValue("GC_COUNT_CHKBOX"));
			itsPrimerGCCountChk.setSelected(itsTaqManPrimerParameters.isGCCountChecked());
			itsPrimerGCCountChk.setMnemonic('5');
			itsPrimerGCCountChk.addItemListener(new EvalTaqManPrimerGCCountListener(this));

			itsAvoidTBaseChk = new JCheckBox(MenuBundle.getValue("AVOID_T_BASE_CHKBOX"));
			itsAvoidTBaseChk.setSelected(itsTaqManPrimerParameters.isAvoidTBaseAt3End());
			itsAvoidTBaseChk.setMnemonic('A');

			itsMaxGCCountTextFld = new IntegerField(itsTaqManPrimerParameters.getMaxGCCount(),
					itsTaqManPrimerParameters.getMaxGCCountLR(), itsTaqManPrimerParameters.getMaxGCCountUR(),
					itsTaqManPrimerParameters.getMaxGCCountDefault());
			itsMaxGCCountTextFld.setColumns(MAX_DIGITES);
			itsMaxGCCountTextFld.validateOnFocusLost(true);
			// The max GC count field starts enabled only when the GC count box is checked, so its
			// initial state follows the stored setting.
			itsMaxGCCountTextFld.setEnabled(itsPrimerGCCountChk.isSelected());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the Layout of the components.
	 */
	protected void setLayout() {

		// The panels stack top to bottom in this order: the eval panel's search panel, the
		// single-primer panel, the primer-pair panel, then the buttons.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(evalPanel.getPrimerSearchPanel());
		getContentPane().add(advancePanel());
		getContentPane().add(advancePairPanel());
		getContentPane().add(btnPanel());

	}

	/**
	 * Labels and fields sit in two parallel one-column grids, so the label at row n lines up with
	 * the field panel at row n; the order of adds in both grids must match, four rows each.
	 */
	private JPanel advancePairPanel() {
		JLabel maxAmpliconLbl = new JLabel(MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
		// Gives the label the GC clamp label's preferred size so this label column starts at the
		// same width as the one in the single-primer panel.
		maxAmpliconLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
		maxAmpliconLbl.setDisplayedMnemonic('M');
		maxAmpliconLbl.setLabelFor(itsMaxAmpliconNTextFld);

		JLabel maxTmMismatchLbl = new JLabel(MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
		maxTmMismatchLbl.setDisplayedMnemonic('U');
		maxTmMismatchLbl.setLabelFor(itsMaxTmMismatchTextFld);

		JLabel crossDimerLbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
		crossDimerLbl.setDisplayedMnemonic('C');
		crossDimerLbl.setLabelFor(itsCrossDimerInternalTextFld);

		JLabel multiplexingLbl = new JLabel(MenuBundle.getValue("MULTIPLEXING_LBL"));
		multiplexingLbl.setDisplayedMnemonic('X');
		multiplexingLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);

		// A GridLayout with zero rows and one column adds one row per component, and every row
		// gets the same height.
		JPanel labelsPanel = new JPanel(new GridLayout(0, 1));
		labelsPanel.add(maxAmpliconLbl);
		labelsPanel.add(maxTmMismatchLbl);
		labelsPanel.add(crossDimerLbl);
		labelsPanel.add(multiplexingLbl);

		JPanel maxAmpliconTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		maxAmpliconTxtFldPanel.add(itsMaxAmpliconNTextFld);

		JPanel maxTmMismatchTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		maxTmMismatchTxtFldPanel.add(itsMaxTmMismatchTextFld);
		maxTmMismatchTxtFldPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		JPanel crossDimerTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		crossDimerTxtFldPanel.add(itsCrossDimerInternalTextFld);
		crossDimerTxtFldPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel multiplexTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		multiplexTxtFldPanel.add(itsMultiplexingMaxDGLimTextFld);
		multiplexTxtFldPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel txtFldPanel = new JPanel(new GridLayout(0, 1));
		txtFldPanel.add(maxAmpliconTxtFldPanel);
		txtFldPanel.add(maxTmMismatchTxtFldPanel);
		txtFldPanel.add(crossDimerTxtFldPanel);
		txtFldPanel.add(multiplexTxtFldPanel);

		JPanel primerPairEvalParamPanel = new JPanel();
		primerPairEvalParamPanel.setLayout(new BoxLayout(primerPairEvalParamPanel, BoxLayout.X_AXIS));
		primerPairEvalParamPanel.add(labelsPanel);
		primerPairEvalParamPanel.add(txtFldPanel);
		primerPairEvalParamPanel
				.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER")));
		return primerPairEvalParamPanel;
	}

	/**
	 * This method is used to set the interface for the advance control
	 * interface.
	 * 
	 * @return the panel with the advanced primer parameters
	 */
	private JPanel advancePanel() {
		// Built the same way as the primer-pair panel: seven label rows (five labels and two check
		// boxes) set against seven field rows.
		JLabel hairpinMaxDGlimLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
		hairpinMaxDGlimLbl.setDisplayedMnemonic('N');
		hairpinMaxDGlimLbl.setLabelFor(itsHairpinMaxDGlimTextFld);

		JLabel selfDimer3EndDGlimLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		selfDimer3EndDGlimLbl.setDisplayedMnemonic('S');
		selfDimer3EndDGlimLbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);

		JLabel maxRunLenLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		// Sized like the GC clamp label, which is added to this same column at row five.
		maxRunLenLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
		maxRunLenLbl.setDisplayedMnemonic('R');
		maxRunLenLbl.setLabelFor(itsMaxRunLenTextFld);

		JLabel max3EndDGlimLbl = new JLabel(MenuBundle.getValue("3END_LBL"));
		max3EndDGlimLbl.setDisplayedMnemonic('E');
		max3EndDGlimLbl.setLabelFor(itsMax3EndDGLimTextFld);

		JPanel labelsPanel = new JPanel(new GridLayout(0, 1));
		labelsPanel.add(hairpinMaxDGlimLbl);
		labelsPanel.add(selfDimer3EndDGlimLbl);
		labelsPanel.add(maxRunLenLbl);
		labelsPanel.add(max3EndDGlimLbl);
		labelsPanel.add(itsGCClampLbl);

		// The GC count check box sits in row six, opposite the max GC count field in the field
		// column.
		labelsPanel.add(itsPrimerGCCountChk);
		labelsPanel.add(itsAvoidTBaseChk);

		JPanel hairpinMaxDGlimTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		hairpinMaxDGlimTxtFldPanel.add(itsHairpinMaxDGlimTextFld);
		hairpinMaxDGlimTxtFldPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel selfDimer3EndDGlimTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selfDimer3EndDGlimTxtFldPanel.add(itsSelfDimer3EndDGlimTextFld);
		selfDimer3EndDGlimTxtFldPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel maxRunRepeatTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		maxRunRepeatTxtFldPanel.add(itsMaxRunLenTextFld);
		maxRunRepeatTxtFldPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));

		JPanel max3EndDGlimTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		max3EndDGlimTxtFldPanel.add(itsMax3EndDGLimTextFld);
		max3EndDGlimTxtFldPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel minGCClampTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		minGCClampTxtFldPanel.add(itsMinGCClampTextFld);

		JPanel maxGCCountPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		maxGCCountPanel.add(itsMaxGCCountTextFld);

		JPanel txtFldPanel = new JPanel(new GridLayout(0, 1));
		txtFldPanel.add(hairpinMaxDGlimTxtFldPanel);
		txtFldPanel.add(selfDimer3EndDGlimTxtFldPanel);
		txtFldPanel.add(maxRunRepeatTxtFldPanel);
		txtFldPanel.add(max3EndDGlimTxtFldPanel);
		txtFldPanel.add(minGCClampTxtFldPanel);
		txtFldPanel.add(maxGCCountPanel);
		// An empty label pads the field column to seven rows so the avoid-T check box row lines
		// up.
		txtFldPanel.add(new JLabel());

		JPanel advancePanel = new JPanel();
		advancePanel.setLayout(new BoxLayout(advancePanel, BoxLayout.X_AXIS));
		advancePanel.add(labelsPanel);
		advancePanel.add(txtFldPanel);
		advancePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER")));
		return advancePanel;
	}

	/**
	 * Default sits on the left; OK, Cancel and Help are right-aligned, and their add order sets
	 * their order on screen.
	 */
	private JPanel btnPanel() {

		JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		actionPanel.add(itsOkBtn);
		actionPanel.add(itsCancelBtn);
		actionPanel.add(itsHelpBtn);

		JPanel defaultPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defaultPnl.add(itsDefaultBtn);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.add(defaultPnl);
		btnPanel.add(actionPanel);

		return btnPanel;
	}

	/**
	 * Buttons are told apart by comparing the action command with each button's text, so changing
	 * a button's label or action command changes the routing.
	 */
	protected void actions(ActionEvent e) {

		if (e.getActionCommand().equals(itsOkBtn.getText())) {
			// The dialog closes only when checkBounds passes; otherwise it stays open and nothing
			// is written to the parameter objects.
			if (checkBounds()) {
				setValues();
				// The result is recorded as YES_OPTION only after the values have been copied
				// back.
				itsOption = JOptionPane.YES_OPTION;
				dispose();
			}
		} else if (e.getActionCommand().equals(itsHelpBtn.getText())) {
			try {

				// Any exception while building or showing the help is printed and the dialog stays
				// open.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpFileIndex);
				itsHelpDialog.showHelp();

			} catch (Exception helpExcep) {
				helpExcep.printStackTrace();
			}
		} else if (e.getActionCommand().equals(itsDefaultBtn.getText())) {
			defaultValues();
		}

	}

	/**
	 * Restores defaults without touching the parameter objects; nothing is saved until OK. The
	 * eval panel's fields take the *Default getters, and each local field takes the default it was
	 * built with.
	 */
	private void defaultValues() {

		try {
			// The product length fields are reset here even though init does not load them from
			// the parameters.
			evalPanel.itsMinProductTxtFld.setValue(itsTaqManPrimerParameters.getMinProductLenDefault());
			evalPanel.itsMaxProductTxtFld.setValue(itsTaqManPrimerParameters.getMaxProductLenDefault());

			evalPanel.itsPrimerTmDIffTxtFld.setValue(itsOligoParams.getTqPrmTmDiffDefault());
			evalPanel.itsPrimerTmTolDiffTxtFld.setValue(itsOligoParams.getTqPrmTmDiffTolDefault());

			evalPanel.itsPrimerMaxLenTxtFld.setValue(itsTaqManPrimerParameters.getMaxLengthDefault());
			evalPanel.itsPrimerMinLenTxtFld.setValue(itsTaqManPrimerParameters.getMinLengthDefault());

			itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMax3EndDGLimTextFld.setValue(itsMax3EndDGLimTextFld.getDefaultValue());

			itsMinGCClampTextFld.setValue(itsMinGCClampTextFld.getDefaultValue());
			itsMaxAmpliconNTextFld.setValue(itsMaxAmpliconNTextFld.getDefaultValue());
			itsMaxTmMismatchTextFld.setValue(itsMaxTmMismatchTextFld.getDefaultValue());
			itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
			itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());

			// Both check boxes are forced on whatever the stored defaults are; setSelected fires
			// item events only when the state actually changes.
			itsPrimerGCCountChk.setSelected(true);
			itsAvoidTBaseChk.setSelected(true);
			itsMaxGCCountTextFld.setValue(itsMaxGCCountTextFld.getDefaultValue());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the component that currently has focus is checked; if it is not a PJTextField the
	 * result is true.
	 */
	private boolean checkBounds() {
		try {
			boolean boundsOk = true;
			Component comp = getFocusOwner();
			if (comp instanceof PJTextField) {
				// For example, a focused IntegerField holding a value above its upper bound makes
				// validateText return false, which leads to the branch below.
				boundsOk = ((PJTextField) comp).validateText();
				if (!boundsOk) {
					// The value is read and then discarded; if the read throws
					// TKOutOfRangeException the catch returns false, and otherwise boundsOk is
					// already false.
					if (comp instanceof IntegerField) {
						((IntegerField) comp).getValue();
					}
					if (comp instanceof FloatField) {
						((FloatField) comp).getValue();
					}
				}
			} else {
				boundsOk = true;// some other component
			}
			return boundsOk;
		} catch (TKOutOfRangeException rangeException) {
			rangeException.printStackTrace();
			return false;
		}
	}

	/**
	 * The first exception from any getter or setter is printed and the remaining assignments are
	 * skipped, so values written before it stay written.
	 */
	private void setValues() {
		try {
			// One hairpin value is written to both the internal and the 3' end setters; the
			// self-dimer and cross-dimer values below are treated the same way.
			itsTaqManPrimerParameters.setHairpinInternalDG(itsHairpinMaxDGlimTextFld.getValue());
			itsTaqManPrimerParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
			itsTaqManPrimerParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsTaqManPrimerParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsTaqManPrimerParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsTaqManPrimerParameters.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
			itsTaqManPrimerParameters.setMinGCClamp(itsMinGCClampTextFld.getValue());
			itsTaqManPrimerParameters.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
			itsTaqManPrimerParameters.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
			itsTaqManPrimerParameters.setCrossDimer3EndDG(itsCrossDimerInternalTextFld.getValue());
			itsTaqManPrimerParameters.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
			// The multiplexing limit and the two Tm-difference values go to itsOligoParams,
			// matching where init read them from.
			itsOligoParams.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());
			itsTaqManPrimerParameters.setMinLength(evalPanel.itsPrimerMinLenTxtFld.getValue());
			itsTaqManPrimerParameters.setMaxLength(evalPanel.itsPrimerMaxLenTxtFld.getValue());
			itsTaqManPrimerParameters.setMinProductLen(evalPanel.itsMinProductTxtFld.getValue());
			itsTaqManPrimerParameters.setMaxProductLen(evalPanel.itsMaxProductTxtFld.getValue());
			itsOligoParams.setTqPrmTmDiff(evalPanel.itsPrimerTmDIffTxtFld.getValue());
			itsOligoParams.setTqPrmTmDiffTol(evalPanel.itsPrimerTmTolDiffTxtFld.getValue());

			// The check box states are saved along with the max GC count value, even when the box
			// is unchecked and the field is disabled.
			itsTaqManPrimerParameters.setGCCountChecked(itsPrimerGCCountChk.isSelected());
			itsTaqManPrimerParameters.setAvoidTBaseAt3End(itsAvoidTBaseChk.isSelected());
			itsTaqManPrimerParameters.setMaxGCCount(itsMaxGCCountTextFld.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the hairpin field, the first field of the single-primer panel.
	 */
	protected Component getIntiatorComponent() {
		return itsHairpinMaxDGlimTextFld;
	}

}
