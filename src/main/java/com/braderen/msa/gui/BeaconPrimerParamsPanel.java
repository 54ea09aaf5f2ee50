/*
 * Collects the settings for a molecular beacon probe and primer search in an MSA design dialog,
 * and writes them back into the two parameter objects it is given. The constructor keeps both
 * objects, builds an advanced-options dialog over the same objects, then calls
 * initializeComponents, which seeds every field from its parameter object's current value, range
 * and default. It then calls setLayout, which arranges those fields in label and field columns
 * whose rows must line up. When a value is asked for, setValue validates the focused field and
 * copies each control into the objects in place, adding registration data, swapping inverted
 * ranges and finally applying the advanced values. The actions method dispatches button commands
 * by their text: reaction conditions, advanced options, search, defaults and help.
 * setPrimerTMTextFldEnabled and setPrimerTextFld enable or disable groups of primer controls;
 * setPrimerTextFld uses labels that exist only after layout.
 */
package com.braderen.msa.gui;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.MSABeaconParameters;
import com.braderen.common.beacon.data.MSABeaconPrimerParameters;
import com.braderen.common.oligo.data.OligoProjectState;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**
 *
 * A class to display the Beacon primer Parameters panel in MSA classes.
 *
 *
 */

public class BeaconPrimerParamsPanel extends JPanel {

	/**
	 * Radio buttons that are assigned only through the three setters below; nothing else in this
	 * class reads them.
	 */
	JRadioButton itsDesignAnyPPair, itsDesignUniqePPair, itsDesignCommonPPair;

	// ********************************
	// Params Objects
	// *********************************

	private final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G',
			'C' };

	// Parameters
	private AdvanceMSAPrimerSearchDlg itsAdvanceDlg;

	/**
	 * Beacon (probe) settings shared with the caller and the advanced dialog; setValue mutates
	 * this object in place and getParameters returns it.
	 */
	MSABeaconParameters itsBeaconParam;

	/**
	 * Primer search settings, also shared with the advanced dialog and filled in place by
	 * setValue.
	 */
	MSABeaconPrimerParameters itsPrimerSearchParams;

	private AppContext itsApp;

	/**
	 * Lets primers from an earlier search be reused; it is disabled and cleared when the project
	 * state reports no import available.
	 */
	JCheckBox itsImportPrimerChkBox;

	/**
	 * Snapshot of state.isImportAvailable() taken at construction; it decides whether the import
	 * checkbox can ever be used.
	 */
	private boolean isImportedChk;

	/**
	 * A search is refused when the probe's maximum and minimum lengths differ by this much or
	 * more.
	 */
	private final int LENGTH_RANGE = 25;

	public static final int DEFAULT_OPTION = 2;

	/**
	 * Column count given to most numeric and stem fields so they render at one width.
	 */
	public static final int COL_WIDTH = 6;

	/**
	 * Passed as the final argument to every FloatField built here.
	 */
	private final int MAX_DIGITES = 6;

	public static final int PRIMER_PARAM = 0;

	public static final int PRIMER_PAIR_PARAM = 1;

	// ******************************************
	// Text Fields
	// ******************************************

	protected HelpDialog itsHelpDlg = null;

	// BeaconParam Text Fields

	private IntegerField itsMinProbeLenTF;

	/**
	 * Upper bound of the probe length range; its label row pairs it with itsMinProbeLenTF.
	 */
	private IntegerField itsMaxProbeLenTF;

	/**
	 * The three stem fields accept only the letters in ALLOWED_CHARS, and each is built with its
	 * own length as both size arguments.
	 */
	private StringField itsStem5SeqTxtFld;

	private StringField itsStem6SeqTxtFld;

	private StringField itsStem7SeqTxtFld;

	/**
	 * Free-energy limit fields for hairpins, self dimers and cross dimers, plus the run/repeat
	 * limit; they are built but never placed in a panel here.
	 */
	FloatField itsAlternateHPTxtFld;

	FloatField itsSelfDimerTxtFld;

	FloatField itsCrossDimerTxtFld;

	IntegerField itsRunsRepeatsTxtFld;

	// Primer Param Text fields

	private FloatField itsTargetTATextFld;

	/**
	 * Target Tm and Ta fields with their tolerances; only one pair is editable at a time, as
	 * chosen by the Tm/Ta radio buttons.
	 */
	private FloatField itsTargetTMTextFld;

	private FloatField itsTaToleranceTextFld;

	private FloatField itsTmToleranceTextFld;

	/**
	 * Target Tm and tolerance for the whole beacon, as distinct from the probe fields below.
	 */
	private FloatField itsBeaconTargetTmTxtFld;

	private FloatField itsBeaconTmToleranceTxtFld;

	private FloatField itsProbeTargetTmTxtFld;

	private FloatField itsProbeTmToleranceTxtFld;

	/**
	 * Primer and product length bounds; setValue swaps them if the minimum exceeds the maximum.
	 */
	private IntegerField itsMinPrimerLenTextFld;

	private IntegerField itsMaxPrimerLenTextFld;

	private IntegerField itsMinProductTextFld;

	private IntegerField itsMaxProductTextFld;

	/**
	 * Both homology checkboxes are enabled only when hasBlastResult is true.
	 */
	JCheckBox itsPrimerAvoidCHomologyChkBox;

	JCheckBox itsProbeAvoidCHomologyChkBox;

	private JRadioButton itsOptTARadioBtn;

	private JRadioButton itsOptTMRadioBtn;

	private JLabel itsTmPlusMinusLbl;

	private JLabel itsTaPlusMinusLbl;

	private JLabel itsTmDgrLbl;

	private JLabel itsTaDgrLbl;

	/**
	 * Validated on search, but the address that setValue stores comes from the registration
	 * information map, not from this field.
	 */
	private EmailIDField itsEmailTxtFld;

	private JButton itsAdvanceBtn;

	private JButton itsReactionBtn;

	/**
	 * Help file name and advanced help index, forwarded to the advanced dialog and to the help
	 * dialog.
	 */
	String itsHelpFileName = "";

	String itsHelpFileAdvIndex = "";

	/**
	 * Source of the application context for reaction conditions; setValue also casts it to
	 * ALTopFrame.
	 */
	TopFrame itsParentFrame;

	protected PanelActionListener itsButtonListener;

	/**
	 * Owning dialog; checkBounds asks it for the focused component, and it parents the advanced
	 * dialogs.
	 */
	private PAbstractDlg itsParentDlg;

        
	/**
	 * True when a BLAST result exists; gates the two homology checkboxes.
	 */
	boolean hasBlastResult = false;

	/**
	 * 
	 * Constructor for the BeaconPrimerParamsPanel class.
	 * 
	 * @param parent -
	 *            Parent Frame.
         * 
	 * @param aName -
	 *            Help File Name
         *
	 * @param state -
	 *            Actual Project State
         * 
	 * @param advIndex -
	 *            Advnace Help File name
	 * 
	 * @param beaconParam -
	 *            MSA Beacon Paramters.
	 * 
	 * @param primerParamObj -
	 *            MSA Beacon Primer Paramters.
	 * 
	 * @param aParentCompo -
	 *            Parent Panel.
	 * 
	 * @param aCollection -
	 *            Collection.
	 */
	public BeaconPrimerParamsPanel(TopFrame parent, String aName,
			OligoProjectState state, String advIndex,
			MSABeaconParameters beaconParam,
			MSABeaconPrimerParameters primerParamObj,
			PAbstractDlg aParentCompo, List aCollection, boolean result) {
		// Keep every constructor argument before anything is built, because initializeComponents
		// and the advanced dialog read these fields.
		itsBeaconParam = beaconParam;

		itsPrimerSearchParams = primerParamObj;
		itsParentDlg = aParentCompo;
		itsParentFrame = parent;
		itsHelpFileName = aName;
		itsHelpFileAdvIndex = advIndex;
		hasBlastResult = result;
		// Read once here; later changes to the project state do not change the import checkbox.
		isImportedChk = state.isImportAvailable();
		// The advanced dialog gets the same parameter objects, so its edits and this panel's edits
		// land in one place.
		itsAdvanceDlg = new AdvanceMSAPrimerSearchDlg(itsPrimerSearchParams,
				itsBeaconParam, itsParentDlg, itsHelpFileName,
				itsHelpFileAdvIndex);
		// Components must exist before setLayout adds them to panels.
		initializeComponents();
		// After this call itsLenRangeLbl and itsAmpliconLabel exist, so setPrimerTextFld is usable
		// only from here on.
		setLayout();
	}

	/**
	 * 
	 * Sets the Unique P-Pair radio button.
	 * 
	 * @param designUniqePPair
	 *            radio button object.
	 * 
	 */
	public void setUniquePPair(JRadioButton designUniqePPair) {
		// Stores the caller's button without adding it to any group or listener.
		itsDesignUniqePPair = designUniqePPair;
	}

	/**
	 * 
	 * Sets the Any P-Pair Primer radio button.
	 * 
	 * @param designAnyPPair
	 *            radio button object.
	 * 
	 */
	public void setAnyPPrimerPair(JRadioButton designAnyPPair) {
		itsDesignAnyPPair = designAnyPPair;
	}

	/**
	 * 
	 * Sets the Common-Pair Primer radio button.
	 * 
	 * @param designCommonPPair
	 *            radio button object.
	 * 
	 */
	public void setCommonPPrimerPair(JRadioButton designCommonPPair) {
		itsDesignCommonPPair = designCommonPPair;
	}

	/**
	 * 
	 * Returns MSA Beacon Parameters.
	 * 
	 * @return Object -
	 *         BeaconParam.
	 * 
	 */
	public Object getParameters() {
		// Returns the live beacon object, which holds the values setValue last copied into it.
		return itsBeaconParam;
	}

	/**
	 * 
	 * Initialises Variables.
	 * 
	 */
	protected void initializeComponents() {

		// The listener keeps a reference to this panel so it can react when the import checkbox
		// toggles.
		itsImportItemListener = new ImportPrimerItemListener(this);
		itsImportPrimerChkBox = new JCheckBox(MenuBundle
				.getValue("USE_SYBR_PRIMERS"));
		itsImportPrimerChkBox.setMnemonic(KeyEvent.VK_U);
		itsImportPrimerChkBox.addItemListener(itsImportItemListener);
		// With nothing to import, the box is forced off and greyed, so setValue records false for
		// import.
		if (!isImportedChk) {
			itsImportPrimerChkBox.setSelected(false);
			itsImportPrimerChkBox.setEnabled(false);
		}

		// Any TKOutOfRangeException from a field constructor is only printed, and the fields built
		// after it are then not assigned.
		try {
			// One listener serves both buttons; actions() tells them apart by action command.
			itsButtonListener = new PanelActionListener(this);

			// ***********************************
			// Beacon param view
			// ***********************************

			itsMaxProbeLenTF = new IntegerField(itsBeaconParam.getMaxLength(),
					itsBeaconParam.getMaxLengthLR(), itsBeaconParam
							.getMaxLengthUR(), itsBeaconParam
							.getMaxLengthDefault());

			// Each numeric field repeats the same setup: width, then validation when focus leaves
			// the field.
			itsMaxProbeLenTF.setColumns(COL_WIDTH);
			itsMaxProbeLenTF.validateOnFocusLost(true);

			// Each IntegerField or FloatField takes the parameter's current value, lower range,
			// upper range and default, in that order, so defaultValues can later restore the
			// default from the field alone.
			itsMinProbeLenTF = new IntegerField(itsBeaconParam.getMinLength(),
					itsBeaconParam.getMinLengthLR(), itsBeaconParam
							.getMinLengthUR(), itsBeaconParam
							.getMinLengthDefault());
			itsMinProbeLenTF.setColumns(COL_WIDTH);
			itsMinProbeLenTF.validateOnFocusLost(true);

			itsProbeTargetTmTxtFld = new FloatField(itsBeaconParam
					.getIdealProbeTm(), itsBeaconParam
					.getIdealTmBeaconProbeLR(), itsBeaconParam
					.getIdealTmBeaconProbeUR(), itsBeaconParam
					.getIdealTmBeaconProbeDefault(), MAX_DIGITES);
			itsProbeTargetTmTxtFld.setColumns(COL_WIDTH);
			itsProbeTargetTmTxtFld.validateOnFocusLost(true);

			itsProbeTmToleranceTxtFld = new FloatField(itsBeaconParam
					.getProbeTmTolerance(), itsBeaconParam
					.getProbeTmTolrenceLR(), itsBeaconParam
					.getProbeTmTolrenceUR(), itsBeaconParam
					.getProbeTmTolrenceDefault(), MAX_DIGITES);
			itsProbeTmToleranceTxtFld.setColumns(COL_WIDTH);
			itsProbeTmToleranceTxtFld.validateOnFocusLost(true);

			itsBeaconTargetTmTxtFld = new FloatField(
					itsBeaconParam.getIdealBeaconTm(), itsBeaconParam
							.getIdealTmLR(), itsBeaconParam.getIdealTmUR(),
					itsBeaconParam.getIdealTmDefault(), MAX_DIGITES);
			itsBeaconTargetTmTxtFld.setColumns(COL_WIDTH);
			itsBeaconTargetTmTxtFld.validateOnFocusLost(true);

			itsBeaconTmToleranceTxtFld = new FloatField(itsBeaconParam
					.getBeaconTmTolerance(), itsBeaconParam.getTmTolrenceLR(),
					itsBeaconParam.getTmTolrenceUR(), itsBeaconParam
							.getTmTolrenceDefault(), MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.setColumns(COL_WIDTH);
			itsBeaconTmToleranceTxtFld.validateOnFocusLost(true);

			// ***********************************
			// Primer View
			// ***********************************

			itsTargetTATextFld = new FloatField(itsPrimerSearchParams
					.getIdealTa(), itsPrimerSearchParams.getIdealTaLR(),
					itsPrimerSearchParams.getIdealTaUR(),
					itsPrimerSearchParams.getIdealTaDefault(), MAX_DIGITES);
			itsTargetTATextFld.setColumns(COL_WIDTH);
			itsTargetTATextFld.validateOnFocusLost(true);

			itsTargetTMTextFld = new FloatField(itsPrimerSearchParams
					.getIdealTm(), itsPrimerSearchParams.getIdealTmLR(),
					itsPrimerSearchParams.getIdealTmUR(),
					itsPrimerSearchParams.getIdealTmDefault(), MAX_DIGITES);
			itsTargetTMTextFld.setColumns(COL_WIDTH);
			itsTargetTMTextFld.validateOnFocusLost(true);

			itsTaToleranceTextFld = new FloatField(itsPrimerSearchParams
					.getTaTolrence(), itsPrimerSearchParams.getTaTolrenceLR(),
					itsPrimerSearchParams.getTaTolrenceUR(), itsPrimerSearchParams
							.getDefaultTaTolrence(), MAX_DIGITES);
			itsTaToleranceTextFld.setColumns(COL_WIDTH);
			itsTaToleranceTextFld.validateOnFocusLost(true);

			itsTmToleranceTextFld = new FloatField(itsPrimerSearchParams
					.getTmTolerance(), itsPrimerSearchParams.getTmToleranceLR(),
					itsPrimerSearchParams.getTmToleranceUR(), itsPrimerSearchParams
							.getTmToleranceDefault(), MAX_DIGITES);
			itsTmToleranceTextFld.setColumns(COL_WIDTH);
			itsTmToleranceTextFld.validateOnFocusLost(true);

			// Separate label instances for Tm and Ta, because a Swing component can sit in only
			// one container and setPrimerTMTextFldEnabled greys each set independently.
			itsTmPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL_MSA"));
			itsTaPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL_MSA"));

			itsTmDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
			itsTaDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));

			itsOptTARadioBtn = new JRadioButton(MenuBundle
					.getValue("TARGET_TA_RADIOBTN"));
			itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);

			itsOptTMRadioBtn = new JRadioButton(MenuBundle
					.getValue("TARGET_TM_RADIOBTN"));
			itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);

			// Grouping makes Ta and Tm mutually exclusive, so selecting one deselects the other.
			ButtonGroup taTmGrp = new ButtonGroup();
			taTmGrp.add(itsOptTARadioBtn);
			taTmGrp.add(itsOptTMRadioBtn);

			// The listener is attached before the initial selection is set, so setting the
			// selection fires an item event to it.
			TargetRadioListener listener = new TargetRadioListener(this);
			itsOptTARadioBtn.addItemListener(listener);
			itsOptTMRadioBtn.addItemListener(listener);
			// Ta is selected when the optimize-Tm flag is false, Tm when it is true.
			itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getOptimizeTm());

			itsMinPrimerLenTextFld = new IntegerField(itsPrimerSearchParams
					.getMinLength(), itsPrimerSearchParams.getMinLengthLR(),
					itsPrimerSearchParams.getMinLengthUR(), itsPrimerSearchParams
							.getMinLengthDefault());
			itsMinPrimerLenTextFld.setColumns(COL_WIDTH);
			itsMinPrimerLenTextFld.validateOnFocusLost(true);

			itsMaxPrimerLenTextFld = new IntegerField(itsPrimerSearchParams
					.getMaxLength(), itsPrimerSearchParams.getMaxLengthLR(),
					itsPrimerSearchParams.getMaxLengthUR(), itsPrimerSearchParams
							.getMaxLengthDefault());
			itsMaxPrimerLenTextFld.setColumns(COL_WIDTH);
			itsMaxPrimerLenTextFld.validateOnFocusLost(true);

			itsMinProductTextFld = new IntegerField(itsPrimerSearchParams
					.getMinProductLen(), itsPrimerSearchParams
					.getMinProductLenLR(), itsPrimerSearchParams
					.getMinProductLenUR(), itsPrimerSearchParams
					.getMinProductLenDefault());
			itsMinProductTextFld.setColumns(COL_WIDTH);
			itsMinProductTextFld.validateOnFocusLost(true);

			itsMaxProductTextFld = new IntegerField(itsPrimerSearchParams
					.getMaxProductLen(), itsPrimerSearchParams
					.getMaxProductLenLR(), itsPrimerSearchParams
					.getMaxProductLenUR(), itsPrimerSearchParams
					.getMaxProductLenDefault());
			itsMaxProductTextFld.setColumns(COL_WIDTH);
			itsMaxProductTextFld.validateOnFocusLost(true);

			// Stems accept only a, t, g and c in either case, shown in capitals; the value comes
			// from the saved beacon parameters.
			itsStem5SeqTxtFld = new StringField(ALLOWED_CHARS, 5, 5);
			itsStem5SeqTxtFld.setColumns(COL_WIDTH);
			itsStem5SeqTxtFld.setShowCaps(true);
			itsStem5SeqTxtFld.setValue(itsBeaconParam.getStemSeq5());
			itsStem5SeqTxtFld.validateOnFocusLost(true);

			itsStem6SeqTxtFld = new StringField(ALLOWED_CHARS, 6, 6);
			itsStem6SeqTxtFld.setColumns(COL_WIDTH);
			itsStem6SeqTxtFld.setShowCaps(true);
			itsStem6SeqTxtFld.setValue(itsBeaconParam.getStemSeq6());
			itsStem6SeqTxtFld.validateOnFocusLost(true);

			itsStem7SeqTxtFld = new StringField(ALLOWED_CHARS, 7, 7);
			// The 7-letter stem gets 7 columns instead of COL_WIDTH so that the whole sequence
			// stays visible.
			itsStem7SeqTxtFld.setColumns(7);
			itsStem7SeqTxtFld.setShowCaps(true);
			itsStem7SeqTxtFld.setValue(itsBeaconParam.getStemSeq7());
			itsStem7SeqTxtFld.validateOnFocusLost(true);

			itsAlternateHPTxtFld = new FloatField(itsBeaconParam
					.getHairpinInternalDG(), itsBeaconParam.getHPDGIntrLR(),
					itsBeaconParam.getHPDGIntrUR(), itsBeaconParam
							.getHPDGIntrDefault(), MAX_DIGITES);
			itsAlternateHPTxtFld.setColumns(COL_WIDTH);
			itsAlternateHPTxtFld.validateOnFocusLost(true);

			itsSelfDimerTxtFld = new FloatField(itsBeaconParam
					.getSelfDimerInternalDG(), itsBeaconParam.getDimerDGIntrLR(),
					itsBeaconParam.getDimerDGIntrUR(), itsBeaconParam
							.getDimerDGIntrDefault(), MAX_DIGITES);
			itsSelfDimerTxtFld.setColumns(COL_WIDTH);
			itsSelfDimerTxtFld.validateOnFocusLost(true);

			itsRunsRepeatsTxtFld = new IntegerField(itsBeaconParam
					.getMaxRunLen(), itsBeaconParam.getMaxRunLenLR(),
					itsBeaconParam.getMaxRunLenUR(), itsBeaconParam.getMaxRunLenDefault());
			itsRunsRepeatsTxtFld.setColumns(COL_WIDTH);
			itsRunsRepeatsTxtFld.validateOnFocusLost(true);

			itsCrossDimerTxtFld = new FloatField(itsBeaconParam
					.getCrossDimerDGlimit(), itsBeaconParam.getCrossDimerDgLR(),
					itsBeaconParam.getCrossDimerDgUR(), itsBeaconParam
							.getCrossDimerDgDefault(), MAX_DIGITES);
			itsCrossDimerTxtFld.setColumns(COL_WIDTH);
			itsCrossDimerTxtFld.validateOnFocusLost(true);

			// The initial text comes from the beacon parameters; setValue only validates this
			// field.
			itsEmailTxtFld = new EmailIDField();
			itsEmailTxtFld.setColumns(28);
			itsEmailTxtFld.setText(itsBeaconParam.getEMailAdd());

			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
			itsAdvanceBtn.addActionListener(itsButtonListener);

			// The action command is set explicitly to "Reaction", while the advanced button keeps
			// its label text as its command.
			itsReactionBtn = new JButton("Reaction Conditions");
			itsReactionBtn.setMnemonic(KeyEvent.VK_R);
			itsReactionBtn.addActionListener(itsButtonListener);
			itsReactionBtn.setActionCommand("Reaction");

			// Matches the advanced button's size to the reaction button so the two line up, and
			// neither may become the dialog's default button.
			itsAdvanceBtn.setPreferredSize(itsReactionBtn.getPreferredSize());
			itsAdvanceBtn.setDefaultCapable(false);
			itsReactionBtn.setDefaultCapable(false);

			itsPrimerAvoidCHomologyChkBox = new JCheckBox(MenuBundle
					.getValue("AVOID_CHOMOLOGY_FOR_PRIMER_CHKBOX_LBL"));
			itsPrimerAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
			// The initial state comes from the primer parameters; setEnabled below leaves it
			// unchangeable without a BLAST result.
			itsPrimerAvoidCHomologyChkBox.setSelected(itsPrimerSearchParams
					.isAvoidCHomology());
			itsPrimerAvoidCHomologyChkBox.setEnabled(hasBlastResult);

			itsProbeAvoidCHomologyChkBox = new JCheckBox(MenuBundle
					.getValue("AVOID_CHOMOLOGY_FOR_PROBE_CHKBOX_LBL"));
			itsProbeAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_F);
			itsProbeAvoidCHomologyChkBox.setSelected(itsBeaconParam
					.isAvoidCHomology());
			itsProbeAvoidCHomologyChkBox.setEnabled(hasBlastResult);

		}// of try
		catch (TKOutOfRangeException aExp) {
			// Only printed, so construction continues and setLayout still runs.
			aExp.printStackTrace();
		}

	} // End of initializeComponents

	/**
	 * 
	 * Sets Various Labels & Panels at appropriate position by using Layout
	 * Managers & Compound Borders.
	 * 
	 */
	protected void setLayout() {

		// The whole view is one bordered panel created below.
		add(createBeaconParamPanel(), BorderLayout.CENTER);

	} // End of SetLayout

	/**
	 * 
	 * Creates the Beacon Parameters Panel
	 * 
	 * @return JPanel -
	 *         Beacon Parameter Panel.
	 * 
	 */
	private JPanel createBeaconParamPanel() {

		// Vertical stack: label and field columns, then the checkboxes, then the right-aligned
		// buttons.
		final JPanel beaconParamOuterPnl = new JPanel();

		beaconParamOuterPnl.setLayout(new BoxLayout(beaconParamOuterPnl,
				BoxLayout.Y_AXIS));

		final TitledBorder beaconParamInnerBorder = BorderFactory
				.createTitledBorder(MenuBundle.getValue("BEACON_BORDER_TITLE"));

		// The titled border is outermost and wraps whatever border the panel already had.
		final CompoundBorder beaconParamOuterBorder = BorderFactory
				.createCompoundBorder(beaconParamInnerBorder,
						beaconParamOuterPnl.getBorder());

		beaconParamOuterPnl.setBorder(beaconParamOuterBorder);

		JPanel labelsAndTextPanel = new JPanel();
		// The label column and the field column sit side by side; their rows match one to one.
		labelsAndTextPanel.setLayout(new BoxLayout(labelsAndTextPanel,BoxLayout.X_AXIS));
		labelsAndTextPanel.add(createLabelsPanel());
		labelsAndTextPanel.add(createTextFldPanel());
		beaconParamOuterPnl.add(labelsAndTextPanel);
		
		// The left-aligned flow panel keeps the checkbox stack at its natural width instead of
		// stretching it.
		JPanel itsChkbxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		
		JPanel newChkbxPanel = new JPanel();
		newChkbxPanel.setLayout(new BoxLayout(newChkbxPanel,BoxLayout.Y_AXIS));			
		newChkbxPanel.add(itsImportPrimerChkBox);
		newChkbxPanel.add(itsPrimerAvoidCHomologyChkBox);
		newChkbxPanel.add(itsProbeAvoidCHomologyChkBox);
		itsChkbxPanel.add(newChkbxPanel);
		beaconParamOuterPnl.add(itsChkbxPanel);

		// Despite its name, this row holds the Reaction and Advance buttons.
		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		checkBoxPanel.setBorder(BorderFactory.createEmptyBorder());				
		checkBoxPanel.add(itsReactionBtn);
		checkBoxPanel.add(itsAdvanceBtn);
		beaconParamOuterPnl.add(checkBoxPanel);
		
		return beaconParamOuterPnl;
	}

	/**
	 * 
	 * Creates the Panel containing labels.
	 * 
	 * @return JPanel
	 * 
	 */
	private JPanel createLabelsPanel() {
		// One column whose row order must match the fields in upTxtFldPanel: Tm, Ta, probe Tm,
		// beacon Tm, primer length, probe length, stem, amplicon, then email.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		labelPanel.add(itsOptTMRadioBtn);
		labelPanel.add(itsOptTARadioBtn);
		
		// The FlowLayout passed in is replaced at once by a horizontal BoxLayout.
		JPanel tpl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tpl.setLayout(new BoxLayout(tpl,BoxLayout.X_AXIS));	
		JLabel fLabel = new JLabel(MenuBundle.getValue("TARGET_PRB_TM_LBL"));
		// With the mnemonic and setLabelFor, the label's key moves focus to the probe target Tm
		// field.
		fLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		fLabel.setLabelFor(itsProbeTargetTmTxtFld);

		tpl.add(fLabel);

		// Blank labels pad text so these rows line up with the radio button rows above.
		tpl.add(new JLabel("            "));
		tpl.add(new JLabel(MenuBundle.getValue("TAOPT_LBL")));

		labelPanel.add(tpl);

		JPanel tpl1 = new JPanel();
		tpl1.setLayout(new BoxLayout(tpl1, BoxLayout.X_AXIS));

		JLabel tmLabel = new JLabel(
				MenuBundle.getValue("TARGET_BEACON_TM_LBL"));
		tmLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		tmLabel.setLabelFor(itsBeaconTargetTmTxtFld);

		tpl1.add(tmLabel);

		tpl1.add(new JLabel("          "));
		tpl1.add(new JLabel(MenuBundle.getValue("TAOPT_LBL")));

		labelPanel.add(tpl1);

		// Primer Labels

		itsLenRangeLbl = new JLabel(MenuBundle.getValue("PRIMER_LENGTH_RANGE_LBL"));
		itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_L);
		itsLenRangeLbl.setLabelFor(itsMinPrimerLenTextFld);

		labelPanel.add(itsLenRangeLbl);

		JLabel fLabel1 = new JLabel(MenuBundle.getValue("PROBE_LEN_LABEL"));
		fLabel1.setDisplayedMnemonic(KeyEvent.VK_P);
		fLabel1.setLabelFor(itsMinProbeLenTF);

		labelPanel.add(fLabel1);

		fLabel1 = new JLabel(MenuBundle.getValue("BEACON_STEMSEQ_LBL"));
		fLabel1.setDisplayedMnemonic(KeyEvent.VK_B);
		fLabel1.setLabelFor(itsStem5SeqTxtFld);

		labelPanel.add(fLabel1);

		// Also stored for setPrimerTextFld; its key moves focus to the minimum product field.
		itsAmpliconLabel = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
		itsAmpliconLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		itsAmpliconLabel.setLabelFor(itsMinProductTextFld);

		labelPanel.add(itsAmpliconLabel);

		fLabel1 = new JLabel(MenuBundle.getValue("EMAIL_ADD_LBL"));
		fLabel1.setDisplayedMnemonic(KeyEvent.VK_E);
		fLabel1.setLabelFor(itsEmailTxtFld);

		labelPanel.add(fLabel1);

		return labelPanel;
	}

	/**
	 * 
	 * Creates the Panel containing Text fields.
	 * 
	 * @return JPanel
	 * 
	 */
	private JPanel createTextFldPanel() {

		JPanel textFldPanel = new JPanel();

		textFldPanel.setLayout(new BoxLayout(textFldPanel, BoxLayout.Y_AXIS));

		// Numeric rows first, then the email row beneath them.
		textFldPanel.add(upTxtFldPanel());
		textFldPanel.add(emailAddPanel());

		return textFldPanel;
	}

	/**
	 * 
	 * Creates the Panel containing upper Text fields.
	 * 
	 * @return JPanel
	 * 
	 */
	private JPanel upTxtFldPanel() {

		final JPanel upTxtPanel = new JPanel();
		upTxtPanel.setLayout(new BoxLayout(upTxtPanel, BoxLayout.X_AXIS));

		// Left field column; each row holds a target or minimum value, and createSecTextFldPanel
		// supplies the matching tolerance or maximum on the same row.
		JPanel fieldsPanel = new JPanel(new GridLayout(0, 1));

		fieldsPanel.add(createTargetTmPrimerPanel());
		fieldsPanel.add(createTargetTaPrimerPanel());
		fieldsPanel.add(createTargetTmProbePanel());
		fieldsPanel.add(createTargetTmBeaconPanel());
		fieldsPanel.add(createPrimerLengthRangePanel());
		fieldsPanel.add(createProbePanel());
		fieldsPanel.add(createBeaconPanel());
		fieldsPanel.add(createProductPanel());
		upTxtPanel.add(fieldsPanel);
		upTxtPanel.add(createSecTextFldPanel());

		return upTxtPanel;
	}

	/**
	 * Builds the row with the minimum primer length and a "to" label; the maximum field sits in
	 * the second column, which is why the label points at it.
	 */
	private JPanel createPrimerLengthRangePanel() {

		JPanel primerLengthRangeRowPanel;
		JLabel fLabel1;

		fLabel1 = new JLabel(MenuBundle.getValue("TO_LBL"));
		fLabel1.setLabelFor(itsMaxPrimerLenTextFld);

		primerLengthRangeRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		primerLengthRangeRowPanel.add(new JLabel("   "));
		primerLengthRangeRowPanel.add(itsMinPrimerLenTextFld);
		primerLengthRangeRowPanel.add(fLabel1);
		return primerLengthRangeRowPanel;

	}

	/**
	 * Same pattern for the probe length: the minimum is here, and the "to" label is linked to the
	 * maximum in the other column.
	 */
	private JPanel createProbePanel() {

		JPanel probeRowPanel;
		final JLabel fLabel1 = new JLabel(MenuBundle.getValue("TO_LBL"));
		fLabel1.setLabelFor(itsMaxProbeLenTF);

		probeRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probeRowPanel.add(new JLabel("   "));
		probeRowPanel.add(itsMinProbeLenTF);
		probeRowPanel.add(fLabel1);
		return probeRowPanel;
	}

	/**
	 * Leading blank label indents the field under its radio button label.
	 */
	private JPanel createTargetTmPrimerPanel() {

		final JPanel targetPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		targetPanel1.add(new JLabel("   "));
		targetPanel1.add(itsTargetTMTextFld);

		targetPanel1.add(itsTmPlusMinusLbl);
		return targetPanel1;
	}

	private JPanel createTargetTaPrimerPanel() {

		final JPanel taTargetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		taTargetPanel.add(new JLabel("   "));
		taTargetPanel.add(itsTargetTATextFld);

		taTargetPanel.add(itsTaPlusMinusLbl);
		return taTargetPanel;
	}

	/**
	 * The probe Tm row builds its own range label, so it is not disabled with the primer Tm/Ta
	 * controls.
	 */
	private JPanel createTargetTmProbePanel() {

		final JPanel targetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		targetPanel.add(new JLabel("   "));
		targetPanel.add(itsProbeTargetTmTxtFld);

		targetPanel.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL_MSA")));

		return targetPanel;
	}

	/**
	 * Right column, in the same row order as the left one: Tm tolerance, Ta tolerance, probe
	 * tolerance, beacon tolerance, maximum primer, maximum probe, stems 6 and 7, and maximum
	 * product.
	 */
	private JPanel createSecTextFldPanel() {

		JPanel secFldPanel;
		JPanel bpPanel;
		JPanel seqPanel;

		// A single-column grid gives every row equal height, which keeps the two columns aligned.
		secFldPanel = new JPanel(new GridLayout(0, 1));

		JPanel tmRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmRangePanel.add(itsTmToleranceTextFld);
		tmRangePanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		secFldPanel.add(tmRangePanel);

		JPanel taRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		taRangePanel.add(itsTaToleranceTextFld);
		taRangePanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		secFldPanel.add(taRangePanel);

		JPanel probeRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probeRangePanel.add(itsProbeTmToleranceTxtFld);
		probeRangePanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		secFldPanel.add(probeRangePanel);

		JPanel beaconRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		beaconRangePanel.add(itsBeaconTmToleranceTxtFld);
		beaconRangePanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		secFldPanel.add(beaconRangePanel);

		bpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bpPanel.add(itsMaxPrimerLenTextFld);
		bpPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		secFldPanel.add(bpPanel);

		bpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bpPanel.add(itsMaxProbeLenTF);
		bpPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		secFldPanel.add(bpPanel);

		// Holds the 6- and 7-base stems, finishing the row that createBeaconPanel starts with the
		// 5-base stem.
		seqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		seqPanel.add(itsStem6SeqTxtFld);
		seqPanel.add(new JLabel(MenuBundle.getValue("3END_LABEL")));
		seqPanel.add(new JLabel("  "));

		seqPanel.add(new JLabel(MenuBundle.getValue("5END_LBL")));
		seqPanel.add(itsStem7SeqTxtFld);
		seqPanel.add(new JLabel(MenuBundle.getValue("3END_LABEL")));

		secFldPanel.add(seqPanel);

		bpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bpPanel.add(itsMaxProductTextFld);
		bpPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		secFldPanel.add(bpPanel);

		return secFldPanel;
	}

	/**
	 * Beacon Tm row; like the probe row, its range label is local and stays enabled.
	 */
	private JPanel createTargetTmBeaconPanel() {

		JPanel targetPanel;

		targetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		targetPanel.add(new JLabel("   "));
		targetPanel.add(itsBeaconTargetTmTxtFld);

		targetPanel.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL_MSA")));

		return targetPanel;
	}

	/**
	 * First half of the stem row: the 5-base stem between 5' and 3' end labels, then a trailing 5'
	 * label that leads into the stem fields in the second column.
	 */
	private JPanel createBeaconPanel() {
		JPanel beaconPanel;

		beaconPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel tempLbl = new JLabel(MenuBundle.getValue("5END_LBL"));

		tempLbl = new JLabel(MenuBundle.getValue("5END_LBL"));

		tempLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		beaconPanel.add(new JLabel(MenuBundle.getValue("5END_LBL")));
		beaconPanel.add(itsStem5SeqTxtFld);
		beaconPanel.add(new JLabel(MenuBundle.getValue("3END_LABEL")));
		beaconPanel.add(new JLabel("   "));
		beaconPanel.add(new JLabel(MenuBundle.getValue("5END_LBL")));

		return beaconPanel;
	}

	/**
	 * Product (amplicon) minimum with a "to" label linked to the maximum in the second column.
	 */
	private JPanel createProductPanel() {
		JPanel productPanel;
		JLabel fLabel1;
		fLabel1 = new JLabel(MenuBundle.getValue("TO_LBL"));
		fLabel1.setLabelFor(itsMaxProductTextFld);
		productPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		productPanel.add(new JLabel("   "));
		productPanel.add(itsMinProductTextFld);
		productPanel.add(fLabel1);
		return productPanel;
	}

	/**
	 * The inner panel's layout is switched to a horizontal box, and it is wrapped in a
	 * left-aligned flow panel so the field keeps its width.
	 */
	private JPanel emailAddPanel() {
		JPanel emailAddPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		emailAddPanel.setLayout(new BoxLayout(emailAddPanel,BoxLayout.X_AXIS));
		emailAddPanel.add(new JLabel("    "));
		emailAddPanel.add(itsEmailTxtFld);

		JPanel temp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		temp.add(emailAddPanel);
		return temp;
	}

	/**
	 * 
	 * Sets default values of all the components.
	 * 
	 */
	protected void defaultValues() {

		// Only the controls change here; the parameter objects stay untouched until setValue runs.
		try {

			// Each numeric field goes back to the default it was given at construction.
			itsMaxProbeLenTF.setValue(itsMaxProbeLenTF.getDefaultValue());

			itsMinProbeLenTF.setValue(itsMinProbeLenTF.getDefaultValue());

			itsProbeTargetTmTxtFld.setValue(itsProbeTargetTmTxtFld
					.getDefaultValue());
			itsProbeTmToleranceTxtFld.setValue(itsProbeTmToleranceTxtFld
					.getDefaultValue());
			itsBeaconTargetTmTxtFld.setValue(itsBeaconTargetTmTxtFld
					.getDefaultValue());
			itsBeaconTmToleranceTxtFld.setValue(itsBeaconTmToleranceTxtFld
					.getDefaultValue());
			// Stems reset to these fixed sequences, whose lengths are 5, 6 and 7 to fit each
			// field.
			itsStem5SeqTxtFld.setValue("CGCGA");
			itsStem6SeqTxtFld.setValue("CGCGAT");
			itsStem7SeqTxtFld.setValue("CGCGATC");
			// As in the constructor, Tm is selected when the default optimize-Tm flag is true.
			// Because both buttons belong to one ButtonGroup, the later call decides which button
			// stays selected.
			itsOptTARadioBtn.setSelected(!itsPrimerSearchParams
					.getDefaultOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsPrimerSearchParams
					.getDefaultOptimizeTm());
			// Both Tm and Ta values are reset, even though only one pair is enabled.
			itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
			itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
			itsTmToleranceTextFld.setValue(itsTmToleranceTextFld
					.getDefaultValue());
			itsTaToleranceTextFld.setValue(itsTaToleranceTextFld
					.getDefaultValue());
			itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld
					.getDefaultValue());
			itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld
					.getDefaultValue());
			itsMinProductTextFld.setValue(itsMinProductTextFld
					.getDefaultValue());
			itsMaxProductTextFld.setValue(itsMaxProductTextFld
					.getDefaultValue());
			// Only enabled boxes are cleared; a disabled box keeps its state.
			if (itsPrimerAvoidCHomologyChkBox.isEnabled()) {
				itsPrimerAvoidCHomologyChkBox.setSelected(false);
			}

			if (itsProbeAvoidCHomologyChkBox.isEnabled()) {
				itsProbeAvoidCHomologyChkBox.setSelected(false);
			}

		}// of try
		catch (TKOutOfRangeException aExp) {
			// A default outside its own range is only printed; the fields after it are left as
			// they were.
			aExp.printStackTrace();
		}
	}

	/**
	 * checks the bounds of the values of text fields.
	 * 
	 */
	private boolean checkBounds() {
		// Only the component that has focus is checked, because other fields were already
		// validated when they lost focus.
		boolean validateText = true;
		// A non-text focus owner, such as a button, skips all checks and yields true.
		Component focusComponent = itsParentDlg.getFocusOwner();

		if ((focusComponent instanceof PJTextField)) {

			// A stem field shorter than its minimum fails at once; for example "CGC" in the 5-base
			// stem is 3 < 5, so the result is false.
			if ((focusComponent instanceof StringField)) {
				int MinLen = ((StringField) focusComponent)
						.getMinimumCharacters();

				if (((StringField) focusComponent).getText().length() < MinLen) {
					return false;
				}
			}

			// The field's own validation decides the result.
			validateText = ((PJTextField) focusComponent).validateText();
			try {

				// On failure, getValue is called only so the field raises its range exception; the
				// exception is caught and printed, and the result stays false.
				if (!validateText) {
					if ((focusComponent instanceof IntegerField))
						((IntegerField) focusComponent).getValue();

					if ((focusComponent instanceof FloatField))
						((FloatField) focusComponent).getValue();
				}

			} catch (TKOutOfRangeException aExp) {
				aExp.printStackTrace();
			}
		}

		return validateText;
	}

	/**
	 * 
	 * Sets the the values of the text fields to the respective classes.
	 * 
	 */
	public boolean setValue() {
		// Returns false, with nothing copied, when the focused field fails; otherwise the
		// checkBounds result.
		boolean re = true;
		try {
			re = checkBounds();
			if (!re)
				return re;

			// Beacon Param View
			itsBeaconParam.setMaxLength(itsMaxProbeLenTF.getValue());

			itsBeaconParam.setMinLength(itsMinProbeLenTF.getValue());

			itsBeaconParam.setIdealProbeTm(itsProbeTargetTmTxtFld.getValue());

			itsBeaconParam
					.setProbeTmTolerance(itsProbeTmToleranceTxtFld.getValue());

			itsBeaconParam.setIdealBeaconTm(itsBeaconTargetTmTxtFld.getValue());

			itsBeaconParam
					.setBeaconTmTolerance(itsBeaconTmToleranceTxtFld.getValue());

			// The parent frame must be an ALTopFrame, or this cast throws ClassCastException.
			final ALTopFrame alTopFrame = (ALTopFrame) itsParentFrame;
			// The registration details are read from a static map on ALTopFrame.
			final Map aMap = ALTopFrame.getRegistrationInfoMap();

			// An invalid email stops the copy here and focuses the field, and the probe values
			// above stay set.
			if (!itsEmailTxtFld.validateText()) {
				itsEmailTxtFld.grabFocus();
				return false;
			}

			// The stored address is the registration's "PIEmail" entry.
			itsBeaconParam.setEMailAdd((String) aMap.get("PIEmail"));
			itsBeaconParam.setRegNo((String) aMap.get("RegNo"));
			itsBeaconParam
					.setBatchNo((String) Application.PROD_INFO_HASHMAP
							.get("BatchNo"));
			itsBeaconParam.setActivationType(Application.MODE);
			// The activation manager's security response supplies the registration type, student
			// email and machine id.
			final PActRegMngr actRegMan = PActRegMngr.getInstance();
			final Map respMap = actRegMan.getManagerForSecurity().getResponse();

			// The registration type is set only when present, and its string must parse as an int.
			if (respMap.get("RegReqType") != null) {
				itsBeaconParam.setRegistrationType(Integer
						.parseInt((String) respMap.get("RegReqType")));
			}

			// A missing student email or machine id is stored as an empty string rather than null.
			if (respMap.get("STEmail") != null
					&& (String) respMap.get("STEmail") != null) {
				itsBeaconParam.setStudentEMailAdd((String) respMap
						.get("STEmail"));
			} else {
				itsBeaconParam.setStudentEMailAdd("");
			}// if

			if (respMap.get("MachineID") != null
					&& (String) respMap.get("MachineID") != null) {
				itsBeaconParam.setMachineID((String) respMap.get("MachineID"));
			} else {
				itsBeaconParam.setMachineID("");
			}// if

			// The stem text is copied as typed; checkBounds has only checked the focused stem for
			// length.
			itsBeaconParam.setStemSeq5(itsStem5SeqTxtFld.getText());
			itsBeaconParam.setStemSeq6(itsStem6SeqTxtFld.getText());
			itsBeaconParam.setStemSeq7(itsStem7SeqTxtFld.getText());
			// These search options are fixed here rather than taken from any control.
			itsBeaconParam.setBestProbeSearch(false);

			// Primer param view

			itsBeaconParam.setNumNonOverlapProbes(0);

			// Selecting Tm optimizes Tm; otherwise Ta is optimized.
			itsPrimerSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());

			itsPrimerSearchParams.setIdealTm(itsTargetTMTextFld.getValue());

			itsPrimerSearchParams.setIdealTa(itsTargetTATextFld.getValue());

			itsPrimerSearchParams.setTmTolerance(itsTmToleranceTextFld
					.getValue());

			itsPrimerSearchParams.setTaTolrence(itsTaToleranceTextFld
					.getValue());

			itsPrimerSearchParams.setMinLength(itsMinPrimerLenTextFld
					.getValue());
			itsPrimerSearchParams.setMaxLength(itsMaxPrimerLenTextFld
					.getValue());

			// An inverted range is swapped by rereading the fields; for example a minimum of 30
			// and a maximum of 18 are stored as 18 and 30.
			if (itsPrimerSearchParams.getMinLength() > itsPrimerSearchParams
					.getMaxLength()) {
				itsPrimerSearchParams.setMinLength(itsMaxPrimerLenTextFld
						.getValue());
				itsPrimerSearchParams.setMaxLength(itsMinPrimerLenTextFld
						.getValue());
			}

			itsPrimerSearchParams.setMinProductLen(itsMinProductTextFld
					.getValue());
			itsPrimerSearchParams.setMaxProductLen(itsMaxProductTextFld
					.getValue());

			// The product range gets the same swap, so a minimum of 300 and a maximum of 100
			// become 100 and 300. The probe range is not swapped.
			if (itsPrimerSearchParams.getMinProductLen() > itsPrimerSearchParams
					.getMaxProductLen()) {
				itsPrimerSearchParams.setMinProductLen(itsMaxProductTextFld.getValue());
				itsPrimerSearchParams.setMaxProductLen(itsMinProductTextFld.getValue());
			}

			// The search location and entire-sequence flag are fixed values, not taken from any
			// control.
			itsPrimerSearchParams.setEntireSeq(false);
			itsPrimerSearchParams.setSearchLocation(2);

			// A disabled homology box leaves the stored flag as it was.
			if (itsPrimerAvoidCHomologyChkBox.isEnabled()) {
				itsPrimerSearchParams
						.setAvoidCHomology(itsPrimerAvoidCHomologyChkBox
								.isSelected());
			}

			if (itsProbeAvoidCHomologyChkBox.isEnabled()) {
				itsBeaconParam
						.setAvoidCHomology(itsProbeAvoidCHomologyChkBox
								.isSelected());
			}

			// Import is true only when the box is both enabled and selected; every other case
			// stores false.
			if (itsImportPrimerChkBox.isEnabled()) {

				if (itsImportPrimerChkBox.isSelected()) {

					itsBeaconParam.setImportPrimers(itsImportPrimerChkBox.
							isSelected());
				} else {
					itsBeaconParam.setImportPrimers(false);
				}
			} else {
				itsBeaconParam.setImportPrimers(false);
			}
			// The advanced dialog applies its own values last, onto the same parameter objects.
			itsAdvanceDlg.setAdvanceValues();

		}// of try
		catch (TKOutOfRangeException aExp) {
			// Only printed; the method then returns the checkBounds result.
			aExp.printStackTrace();
		}
		return re;
	}

	/**
	 * 
	 * Action Method for Reaction, Advance, Search, Default and Help Buttons.
	 * 
	 * @param anActionEvent
	 *            -
	 *            Action Event
	 * 
	 */
	protected void actions(final ActionEvent anActionEvent) {

		// Commands are compared as strings, so each one must match the button's command exactly,
		// and the if-blocks are independent.
		if (anActionEvent.getActionCommand().equals("Reaction")) {
			itsApp = itsParentFrame.getApp();
			// Edits the application-wide reaction conditions from the app context rather than
			// these parameter objects.
			ReactionConditionDlg dlg = new ReactionConditionDlg(itsParentFrame, itsApp.getReactionConditions());
			dlg.showDlg();
		}
		// The advance button has no explicit command, so its command is its label text, which is
		// the same bundle value.
		if (anActionEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))) {
			// An invalid focused field blocks the advanced dialogs.
			boolean validateText = checkBounds();
			// The beacon limits first (the fields built here), then the primer limits.
			if (validateText && new AdvanceDlg(this, itsParentDlg).showDlg() == 0)
				itsAdvanceDlg.showAdvanceParamDlg();
		}

		if (anActionEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
			// setValue has already written the values by the time the length check below can
			// reject the search.
			if (setValue()) {
				// The difference is absolute; for example a minimum of 18 and a maximum of 43
				// differ by 25, which is at least LENGTH_RANGE, so the message is shown.
				if (Math.abs(itsBeaconParam.getMaxLength()
						- itsBeaconParam.getMinLength()) >= LENGTH_RANGE) {
					JOptionPane.showMessageDialog(getParent(),
							(MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE")
									+ " " + LENGTH_RANGE + "."),
							AppContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				// The panel hides only after the email passes validation again.
				if (itsEmailTxtFld.validateText())
					setVisible(false);
			}

		}// of if
		if (anActionEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			// Resets only the controls; the parameter objects keep their values until the next
			// setValue.
			defaultValues();
		}

		if (anActionEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				// Help opens only when the focused field is valid; any failure while opening it is
				// printed.
				boolean validateText = checkBounds();
				if (validateText) {
					itsHelpDlg = new HelpDialog(itsParentFrame, itsHelpFileName);
					itsHelpDlg.showHelp();
				}
			} catch (Exception aExp) {
				aExp.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * This method writes the Serlizable Beacon parameters into the Dat File.
	 */
	private void writeBeaconParam() {
		// The file path is user.dir, the data folder and the beacon file name, joined with the
		// platform separator.
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BEACON_PARAM")));
			// Serializes the whole beacon object, so its class must stay serialization-compatible
			// with files already on disk.
			oos.writeObject(itsBeaconParam);
			oos.close();
			// Also saves the email separately so readBeaconParam can recover it when the beacon
			// file has none.
			writeEmail(itsBeaconParam.getEMailAdd());
		}// of try
		catch (IOException aExp) {
			aExp.printStackTrace();
		}

	} // End of writeBeaconParam

	/**
	 * 
	 * This method reads the Serlizable Beacon parameters from the Dat File.
	 * 
	 * @return BeaconParameters
	 */
	private BeaconParameters readBeaconParam() {

		// Any failure, such as a missing file, an unreadable stream or a wrong class, is swallowed
		// and the result stays null.
		BeaconParameters beaconParam = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BEACON_PARAM")));
			beaconParam = (BeaconParameters) ois.readObject();
			ois.close();
		}

		catch (Exception anExp) {
		}

		// Falls back to a fresh BeaconParameters, so the caller always gets an object.
		if (beaconParam == null)
			beaconParam = new BeaconParameters();

		// A null or blank address is filled from the misc file.
		if (beaconParam.getEMailAdd() == null
				|| beaconParam.getEMailAdd().trim().equals(""))
			beaconParam.setEMailAdd(readEMail());

		return beaconParam;

	} // End of readBeaconParam

	/**
	 * 
	 * This method reads the stored e-mail address from the misc Dat File.
	 * 
	 * @return String
	 */
	private String readEMail() {

		// Reads the "EMAIL" entry from a serialized HashMap and yields "" when the file or the key
		// is absent.
		String anEmail = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("MISC_FILE")));
			final HashMap aHashMap = (HashMap) ois.readObject();
			anEmail = (String) aHashMap.get("EMAIL");
			ois.close();
		}

		catch (Exception anExp) {
		}

		if (anEmail == null)
			anEmail = "";

		return anEmail;

	} // End of readEMail

	/**
	 * Write into the Persistant Object into FileSystem
	 */
	private void writeEmail(final String email) {

		try {
			// The map holds only "EMAIL", so writing it replaces everything else the misc file
			// held.
			final HashMap aMap = new HashMap();
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("MISC_FILE")));
			aMap.put("EMAIL", email);
			oos.writeObject(aMap);
			oos.close();
		}// of try
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * Returns the Target component for focus.
	 * 
	 * @return Component
	 */
	protected Component getIntiatorComponent() {

		// The minimum probe length field is the one offered as the initial focus target.
		return itsMinProbeLenTF;
	}

	/**
	 * True makes the Tm value, tolerance and labels editable and greys the Ta set; false does the
	 * reverse, so exactly one pair is editable.
	 */
	final void setPrimerTMTextFldEnabled(boolean enableState) {

		itsTmPlusMinusLbl.setEnabled(enableState);
		itsTmDgrLbl.setEnabled(enableState);
		itsTargetTMTextFld.setEnabled(enableState);
		itsTmToleranceTextFld.setEnabled(enableState);
		itsTargetTATextFld.setEnabled(!enableState);
		itsTaToleranceTextFld.setEnabled(!enableState);
		itsTaPlusMinusLbl.setEnabled(!enableState);
		itsTaDgrLbl.setEnabled(!enableState);

		if (enableState) {
			// Editable fields get a white background, and disabled ones take this panel's
			// background.
			itsTargetTMTextFld.setBackground(Color.white);
			itsTmToleranceTextFld.setBackground(Color.white);
			itsTargetTATextFld.setBackground(super.getBackground());
			itsTaToleranceTextFld.setBackground(super.getBackground());

		}
		else {
			itsTargetTMTextFld.setBackground(super.getBackground());
			itsTmToleranceTextFld.setBackground(super.getBackground());
			itsTargetTATextFld.setBackground(Color.white);
			itsTaToleranceTextFld.setBackground(Color.white);
		}
	}

	/**
	 * Enables or disables the primer and product length fields and their two labels together; it
	 * needs the labels created in createLabelsPanel.
	 */
	public void setPrimerTextFld(boolean enableState) {

		itsMaxPrimerLenTextFld.setEnabled(enableState);
		itsMinPrimerLenTextFld.setEnabled(enableState);
		itsMaxProductTextFld.setEnabled(enableState);
		itsMinProductTextFld.setEnabled(enableState);
		itsAmpliconLabel.setEnabled(enableState);
		itsLenRangeLbl.setEnabled(enableState);
	}

	/**
	 * Listener for the import checkbox, created first in initializeComponents.
	 */
	ImportPrimerItemListener itsImportItemListener;
	/**
	 * Labels kept as fields so setPrimerTextFld can grey them; they are assigned in
	 * createLabelsPanel, not in initializeComponents.
	 */
	JLabel itsAmpliconLabel;
	JLabel itsLenRangeLbl;

}
