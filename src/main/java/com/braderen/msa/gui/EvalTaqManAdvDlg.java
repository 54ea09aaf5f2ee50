/*
 * Lets the user edit advanced TaqMan search limits and writes them into a shared TaqManParameters
 * object. The constructor builds the fields with init(), which reads current values, ranges and
 * defaults from the parameters. setLayout() then arranges those fields together with components
 * borrowed from the outer PathogenOptionsTaqManEvalPanel. Button presses arrive in actions():
 * Default refills every field from defaults, and OK validates the focused field, copies all values
 * back with setValues() and closes the dialog. Many widgets belong to outerPanel, so this dialog
 * and that panel read and write the same components.
 */
package com.braderen.msa.gui;

import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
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

public class EvalTaqManAdvDlg extends AbstractAdvDlg {

	/**
	 * Passed to each FloatField constructor and used as the visible column count of every numeric
	 * field.
	 */
	private final int MAX_DIGITES = 6;

	FloatField itsHairpinMaxDGlimTextFld;

	private FloatField itsSelfDimer3EndDGlimTextFld;

	private IntegerField itsMaxRunLenTextFld;

	private IntegerField itsNumMisMatchBaseTextFld;

	private FloatField itsMultiplexingMaxDGLimTextFld;

	private JButton itsDefaultBtn;

	private TaqManParameters itsOligoParams;

	private String itsHelpFileName = "";

	private String itsHelpFileIndex = "";

	/**
	 * Stores the keys later handed to HelpDialog when Help is pressed; until this is called both
	 * stay empty strings, so call it before the dialog is shown.
	 */
	public void setHelpFileInfo(String a_HelpFileNameKey,String a_HelpFileIndexKey) {
		itsHelpFileName = a_HelpFileNameKey;
		itsHelpFileIndex = a_HelpFileIndexKey;
	}

	String GC = "GC%:";

	JCheckBox itsGCPerChkBox;

	FloatField itsGCPerMinLenTxtFld;

	FloatField itsGCPerMaxLenTxtFld;

	private JCheckBox itsGCChkBox;

	/**
	 * Owner of the shared TaqMan length, Tm and count fields, the avoid-G checkbox and the search
	 * parameter panel that this dialog reads, writes and lays out.
	 */
	final PathogenOptionsTaqManEvalPanel outerPanel;

	/**
	 * The order matters: initializeComponents must create the fields before setLayout adds them to
	 * panels, and pack runs last so the size fits the finished layout. The cast means oligoParams
	 * must really be a TaqManParameters.
	 */
	public EvalTaqManAdvDlg(PathogenOptionsTaqManEvalPanel panel, TopFrame a_ParentFrame, OligoParameters oligoParams) {
		super(a_ParentFrame, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		outerPanel = panel;

		itsOligoParams = (TaqManParameters) oligoParams;

		initializeComponents();

		addWindowListener(new EvalTaqManAdvDlgWindowListener(this));

		setLayout();
		pack();
	}

	@Override
	protected void initializeComponents() {
		// Runs first because itsOkBtn, itsHelpBtn, itsCancelBtn, itsBtnListener and
		// itsTKFldFocusManager, all inherited, are used below.
		super.initializeComponents();

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));

		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

		// Enter presses OK, and setDefaultCapable(false) keeps the Default button from ever taking
		// that role.
		getRootPane().setDefaultButton(itsOkBtn);

		char cc[] = { 'H', 'D' };

		int in[] = { KeyEvent.VK_ESCAPE };

		// The focus manager is told to ignore 'H', 'D' and Escape, the last of these so that
		// Escape keystrokes are not handled as field input.
		itsTKFldFocusManager.setIgnoreChars(cc);
		itsTKFldFocusManager.setIgnoreKeyEvents(in);

		itsDefaultBtn.addActionListener(itsBtnListener);

		TKFldMouseListener itsTKFldMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(itsTKFldMouseListener);
		itsDefaultBtn.addMouseListener(itsTKFldMouseListener);
		itsCancelBtn.addMouseListener(itsTKFldMouseListener);

		try {
			init();
		}
		catch (BadRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each field is built from its current value, lower bound, upper bound and default, all read
	 * from itsOligoParams. Because every field sits in one try block, an out-of-range value stops
	 * construction at that point, and later fields stay null.
	 */
	private void init() {

		try {
			itsHairpinMaxDGlimTextFld = new FloatField(itsOligoParams.getHairpinInternalDG(), itsOligoParams.getHPDGIntrLR(),
					itsOligoParams.getHPDGIntrUR(), itsOligoParams.getHPDGIntrDefault(), MAX_DIGITES);
			itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
			itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);

			itsSelfDimer3EndDGlimTextFld = new FloatField(itsOligoParams.getSelfDimerInternalDG(), itsOligoParams.getDimerDGIntrLR(),
					itsOligoParams.getDimerDGIntrUR(), itsOligoParams.getDimerDGIntrDefault(), MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

			itsMaxRunLenTextFld = new IntegerField(itsOligoParams.getMaxRunLen(), itsOligoParams.getMaxRunLenLR(), itsOligoParams.getMaxRunLenUR(), itsOligoParams
					.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
			itsMaxRunLenTextFld.validateOnFocusLost(true);

			itsMultiplexingMaxDGLimTextFld = new FloatField(itsOligoParams.getMultiplexDGlimit(), itsOligoParams.getMultiplexDgLR(), itsOligoParams.getMultiplexDgUR(),
					itsOligoParams.getMultiplexDgDefault(), MAX_DIGITES);
			itsMultiplexingMaxDGLimTextFld.setColumns(MAX_DIGITES);
			itsMultiplexingMaxDGLimTextFld.validateOnFocusLost(true);

			itsNumMisMatchBaseTextFld = new IntegerField(itsOligoParams.getNumMisMatchAllowed(), itsOligoParams.getNumMisMatchAllowedLR(), itsOligoParams
					.getNumMisMatchAllowedUR(), itsOligoParams.getNumMisMatchAllowedDefault());
			// Unlike the other numeric fields, this one does not get validateOnFocusLost.
			itsNumMisMatchBaseTextFld.setColumns(MAX_DIGITES);

			
			itsGCPerMaxLenTxtFld = new FloatField(itsOligoParams.getGCpercentageMax(), itsOligoParams.getMaxGCpercentageLR(), itsOligoParams.getMaxGCpercentageUR(),
					itsOligoParams.getDefaultGCpercentageMax(), MAX_DIGITES);
			itsGCPerMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsGCPerMaxLenTxtFld.validateOnFocusLost(true);

			itsGCPerMinLenTxtFld = new FloatField(itsOligoParams.getGCpercentageMin(), itsOligoParams.getMinGCpercentageLR(), itsOligoParams.getMinGCpercentageUR(),
					itsOligoParams.getDefaultGCpercentageMin(), MAX_DIGITES);
			itsGCPerMinLenTxtFld.setColumns(MAX_DIGITES);
			itsGCPerMinLenTxtFld.validateOnFocusLost(true);

			itsGCPerChkBox = new JCheckBox(MenuBundle.getValue("GC_PER_CHKBOX"));
			itsGCPerChkBox.setMnemonic(KeyEvent.VK_C);
			itsGCPerChkBox.addItemListener(new EvalTaqManAdvGCPerListener(this));

			// The GC% range fields follow the checkbox: both fields are enabled and editable only
			// when the stored flag is set. After startup, EvalTaqManAdvGCPerListener reacts to
			// changes of the checkbox.
			itsGCPerChkBox.setSelected(itsOligoParams.isGCPerChecked());

			if (itsOligoParams.isGCPerChecked()) {
				itsGCPerMaxLenTxtFld.setEnabled(true);
				itsGCPerMinLenTxtFld.setEnabled(true);
				itsGCPerMaxLenTxtFld.setEditable(true);
				itsGCPerMinLenTxtFld.setEditable(true);
			}
			else {
				itsGCPerMaxLenTxtFld.setEnabled(false);
				itsGCPerMinLenTxtFld.setEnabled(false);
				itsGCPerMaxLenTxtFld.setEditable(false);
				itsGCPerMinLenTxtFld.setEditable(false);
			}

			// The avoid-G checkbox and the length, Tm and count fields live in outerPanel; they
			// are loaded here from the same parameters so both views start in step.
			outerPanel.itsAvoidGBasesChk.setSelected(itsOligoParams.isAvoidGBaseAt5End());
			outerPanel.itsAvoidGBasesChk.setMnemonic(KeyEvent.VK_G);
			
			itsGCChkBox = new JCheckBox(MenuBundle.getValue("GC_CHK_BOX"));
			itsGCChkBox.setSelected(itsOligoParams.isGCCheck());
			itsGCChkBox.setMnemonic(KeyEvent.VK_P);
			
			outerPanel.itsTaqManMinLenTxtFld.setValue(itsOligoParams.getMinLength());
			outerPanel.itsTaqManMaxLenTxtFld.setValue(itsOligoParams.getMaxLength());
			
			outerPanel.itsTaqManTmDiffTxtFld.setValue(itsOligoParams.getTqPrmTmDiff());
			outerPanel.itsTaqManTmTolDiffTxtFld.setValue(itsOligoParams.getTqPrmTmDiffTol());
			outerPanel.itsTaqManNoTxtFld.setValue(itsOligoParams.getAlternateOligoCount());
		}
		catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	protected void setLayout() {

		Container container = getContentPane();

		Component comp = null;

		comp = commonParamPanel();
		container.add(comp, BorderLayout.CENTER);

		comp = btnPanel();
		container.add(comp, BorderLayout.SOUTH);
	}

	/**
	 * The labels and the fields sit in two separate GridLayout(0, 1) columns placed side by side,
	 * so rows line up only while both columns have the same entries in the same order. The fields
	 * are hairpin, self-dimer, run length, multiplexing and GC%, five rows. Inserting a row in
	 * only one column shifts every row after it.
	 */
	private JPanel commonParamPanel() {
		JLabel itsHairpinLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
		itsHairpinLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		// setLabelFor makes the label's mnemonic (Alt+N here) move focus to the matching field.
		itsHairpinLbl.setLabelFor(itsHairpinMaxDGlimTextFld);

		JLabel itsSelfDimerLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		itsSelfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsSelfDimerLbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);

		JLabel itsMaxRunLenLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		itsMaxRunLenLbl.setDisplayedMnemonic(KeyEvent.VK_R);
		itsMaxRunLenLbl.setLabelFor(itsMaxRunLenTextFld);

		JLabel multiplexingLbl = new JLabel(MenuBundle.getValue("MULTIPLEXING_LBL"));
		multiplexingLbl.setDisplayedMnemonic(KeyEvent.VK_X);
		multiplexingLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);

		JPanel labelpnl = new JPanel(new GridLayout(0, 1));
		labelpnl.add(itsHairpinLbl);
		labelpnl.add(itsSelfDimerLbl);
		labelpnl.add(itsMaxRunLenLbl);
		labelpnl.add(multiplexingLbl);
		labelpnl.add(this.itsGCPerChkBox);

		JPanel panel61 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel61.add(itsHairpinMaxDGlimTextFld);
		panel61.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel panel62 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel62.add(itsSelfDimer3EndDGlimTextFld);
		panel62.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel panel63 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel63.add(itsMaxRunLenTextFld);
		panel63.add(new JLabel(MenuBundle.getValue("BP_LBL")));

		JPanel panel65 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel65.add(itsMultiplexingMaxDGLimTextFld);
		panel65.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

		JPanel panel66 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel66.add(itsGCPerMinLenTxtFld);
		panel66.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		panel66.add(itsGCPerMaxLenTxtFld);

		JPanel panel67 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

		// A Swing component has only one parent, so adding outerPanel's checkbox and search panel
		// here takes them out of any container they were in before.
		panel67.add(outerPanel.itsAvoidGBasesChk);
		
		JPanel panel68 = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

		panel68.add(itsGCChkBox);
		
		JPanel panel6 = new JPanel(new GridLayout(0, 1));
		panel6.add(panel61);
		panel6.add(panel62);
		panel6.add(panel63);
		panel6.add(panel65);
		panel6.add(panel66);
		
		JPanel panel9 = new JPanel();
		panel9.setLayout(new BoxLayout(panel9, BoxLayout.X_AXIS));
		panel9.add(labelpnl);
		panel9.add(panel6);
		
		JPanel panel10 = new JPanel();
		panel10.setLayout(new BoxLayout(panel10, BoxLayout.Y_AXIS));
		panel10.add(panel9);
		panel10.add(panel68);
		panel10.add(panel67);
		
		// Holds the label/field grid, then the GC checkbox, then the avoid-G checkbox, stacked
		// vertically under a titled border. panel7 puts outerPanel's search parameter panel above
		// this block.
		panel10.setBorder(BorderFactory.createTitledBorder(TaqManBundle.getValue("TAQMAN_PRIMER_SEARCH_BDR_LBL")));
		
	
		JPanel panel7 = new JPanel();
		panel7.setLayout(new BoxLayout(panel7, BoxLayout.Y_AXIS));
		panel7.add(outerPanel.getSearchParamPanel());
		panel7.add(panel10);

		return panel7;
	}

	/**
	 * Puts the Default button at the left and OK, Cancel and Help at the right of one row.
	 */
	private JPanel btnPanel() {

		JPanel leftPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		leftPnl.add(itsOkBtn);
		leftPnl.add(itsCancelBtn);
		leftPnl.add(itsHelpBtn);

		JPanel rightPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		rightPnl.add(itsDefaultBtn);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		panel.add(rightPnl);
		panel.add(leftPnl);

		return panel;
	}

	/**
	 * Buttons are matched by comparing the action command with the button text, so two buttons
	 * with the same label would be confused. OK closes the dialog only when checkBounds passes,
	 * and it sets itsOption to OK_OPTION for the caller. This method does not handle Cancel.
	 */
	protected void actions(ActionEvent ae) {
		if (ae.getActionCommand().equals(itsOkBtn.getText())) {
			if (checkBounds()) {
				setValues();
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		}
		else if (ae.getActionCommand().equals(itsHelpBtn.getText())) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpFileIndex);
				itsHelpDialog.showHelp();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ae.getActionCommand().equals(itsDefaultBtn.getText())) {
			defaultValues();
		}
	}

	/**
	 * Each numeric field is reset to the default it was given in init, and the outerPanel fields
	 * use the default getters of the parameters. All three checkboxes are set to true. If the GC%
	 * checkbox was unchecked, setSelected fires its item listener. Nothing is written to
	 * itsOligoParams until OK is pressed.
	 */
	private void defaultValues() {
		try {
			itsGCPerChkBox.setSelected(true);
			
			outerPanel.itsTaqManTmDiffTxtFld.setValue(itsOligoParams.getTqPrmTmDiffDefault());
			outerPanel.itsTaqManTmTolDiffTxtFld.setValue(itsOligoParams.getTqPrmTmDiffTolDefault()); 
			
			outerPanel.itsTaqManNoTxtFld.setValue(itsOligoParams.getAltOligoCountDefault());
			outerPanel.itsTaqManMaxLenTxtFld.setValue(itsOligoParams.getMaxLengthDefault());
			outerPanel.itsTaqManMinLenTxtFld.setValue(itsOligoParams.getMinLengthDefault());
			
			itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());
			itsNumMisMatchBaseTextFld.setValue(itsNumMisMatchBaseTextFld.getDefaultValue());
			itsGCPerMinLenTxtFld.setValue(itsGCPerMinLenTxtFld.getDefaultValue());
			itsGCPerMaxLenTxtFld.setValue(itsGCPerMaxLenTxtFld.getDefaultValue());

			itsGCChkBox.setSelected(true);
			
			outerPanel.itsAvoidGBasesChk.setSelected(true);
		}
		catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the component that has focus is checked. If focus is on a PJTextField whose text fails
	 * validateText, getValue is called. If that throws TKOutOfRangeException, the result is false;
	 * otherwise it is validateText's false. A valid field, or focus on anything else such as a
	 * button, gives true.
	 */
	private boolean checkBounds() {
		try {
			Component comp = getFocusOwner();

			if (comp instanceof PJTextField) {

				boolean valid = ((PJTextField) comp).validateText();

				if (valid) {
					return true;
				}

				// reading the value reports an out-of-range entry
				if (comp instanceof IntegerField) {
					@SuppressWarnings("unused")
					int val = ((IntegerField) comp).getValue();
				}
				if (comp instanceof FloatField) {
					@SuppressWarnings("unused")
					float val = ((FloatField) comp).getValue();

				}

				return valid;
			}
		}
		catch (TKOutOfRangeException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * The hairpin field is written into both the internal and the 3' end hairpin setters, and the
	 * self-dimer field into both self-dimer setters. All calls share one try block, so the first
	 * exception stops every setter after it, and the parameters are left partly updated.
	 */
	private void setValues() {

		try {

			itsOligoParams.setGCCheck(itsGCChkBox.isSelected());
			itsOligoParams.setAvoidGBaseAt5End(outerPanel.itsAvoidGBasesChk.isSelected());
			itsOligoParams.setGCPerChecked(itsGCPerChkBox.isSelected());
			itsOligoParams.setHairpinInternalDG(itsHairpinMaxDGlimTextFld.getValue());
			itsOligoParams.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
			itsOligoParams.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsOligoParams.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsOligoParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsOligoParams.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());
			itsOligoParams.setNumMisMatchAllowed(itsNumMisMatchBaseTextFld.getValue());
			itsOligoParams.setGCpercentageMin(itsGCPerMinLenTxtFld.getValue());
			itsOligoParams.setGCpercentageMax(itsGCPerMaxLenTxtFld.getValue());
			
			itsOligoParams.setTqPrmTmDiff(outerPanel.itsTaqManTmDiffTxtFld.getValue());
			itsOligoParams.setTqPrmTmDiffTol(outerPanel.itsTaqManTmTolDiffTxtFld.getValue());
			
			itsOligoParams.setMinLength(outerPanel.itsTaqManMinLenTxtFld.getValue());
			itsOligoParams.setMaxLength(outerPanel.itsTaqManMaxLenTxtFld.getValue());
			itsOligoParams.setAlternateOligoCount(outerPanel.itsTaqManNoTxtFld.getValue());

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the hairpin field, the first field in the grid built by commonParamPanel.
	 */
	protected Component getIntiatorComponent() {
		return itsHairpinMaxDGlimTextFld;
	}
}
