package com.braderen.msa.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.AppConfig;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.common.general.utility.DialogUtils;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Advanced capture-probe settings dialog: edits six fields bound to the capture-probe parameters
 * of the given search parameters, writing them back only when OK passes validation.
 */
class MSAEvalCaptureProbeParamDlg$AdvanceCaptureProbeSearchDlg extends AbstractAdvDlg {
    private final int MAX_DIGITES;
    private IntegerField itsMaxRunLenTextFld;
    private FloatField itsSelfDimer3EndDGlimTextFld;
    FloatField itsHairpin3EndDGlimTextFld;
    private FloatField itsMultiplexDgTextFld;
    private FloatField itsMultiplexMaxTmDiffTextFld;
    private CaptureProbeSearchParameters itsCaptureProbeSearchParameters;
    private String itsHelpFile;
    private String itsInternalHelpIndex;
    private IntegerField itsMaxMismatchFromCenterTxtfld;
    final MSAEvalCaptureProbeParamDlg outerDlg;
    
    /**
     * The parameters object is edited in place, so the caller sees accepted values without a copy;
     * Cancel leaves it untouched.
     */
    public MSAEvalCaptureProbeParamDlg$AdvanceCaptureProbeSearchDlg(final MSAEvalCaptureProbeParamDlg outerDlg, final CaptureProbeSearchParameters captureProbeSearchParameters, final AbstractDlg parent, final String helpFile, final String internalHelpIndex) {
        super(parent, PPMenuBundle.getValue("ADV_CP_PARAM_DLG_TITLE"));

        this.MAX_DIGITES = 6;
        this.outerDlg=outerDlg;
        itsParentFrame = (TopFrame)parent.getParentFrame();
        itsCaptureProbeSearchParameters = captureProbeSearchParameters;
        itsHelpFile = helpFile;
        itsInternalHelpIndex = internalHelpIndex;
        
        try {
            // Base components must exist before init() builds the fields and before the window
            // listener is added; a BadRangeException here is only printed, leaving the dialog
            // partly built.
            super.initializeComponents();
            init();
            addWindowListener(new AdvanceCaptureProbeWindowListener(this));
        }
        catch (BadRangeException re) {
            re.printStackTrace();
        }
    }
    
    /**
     * Clears the content pane first so repeated calls, one per showAdvanceParamDlg(), rebuild the
     * layout instead of stacking copies.
     */
    protected void setLayout() {
        this.getContentPane().removeAll();
        this.setResizable(true);
        this.getContentPane().add(advancePanel());
        // advancePanel() must run before pack() so the fields are placed when sizes are computed.
        itsHairpin3EndDGlimTextFld.requestFocus();
        this.pack();
        // OK becomes the Enter-key default; the Default button opts out in btnPanel().
        this.getRootPane().setDefaultButton(itsOkBtn);
        this.itsOkBtn.setDefaultCapable(true);
    }
    
    /**
     * Reloads the fields from the parameters, lays out and shows the dialog; returns itsOption,
     * which actions() sets to 0 only on a successful OK.
     */
    public int showAdvanceParamDlg() {
        setDlgProperties();
        // The platform fix is applied only when AppConfig.itsOS equals 2.
        if (AppConfig.itsOS == 2) {
            DialogUtils.applyPlatformFix(this);
        }
        // Calling setVisible(true) returns only after the dialog closes, so itsOption is final by
        // then.
        itsHairpin3EndDGlimTextFld.grabFocus();
        this.setVisible(true);
        return itsOption;
    }
    
    private void setDlgProperties() {
        try {
            // Values are reloaded on every show, so edits from an earlier cancelled showing are
            // discarded.
            fetchValues();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        setLayout();
        this.pack();
    }
    
    /**
     * Each field takes the current value, its lower and upper limit and its default from the
     * parameters; float fields show 6 digits and every field is 6 columns wide. Values are checked
     * whenever a field loses focus.
     */
    private void init() {
        try {
            this.itsHairpin3EndDGlimTextFld = new FloatField(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHairpin3EndDG(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHPDG3EndLR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHPDG3EndUR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHPDG3EndDefault(), 6);
            this.itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
            this.itsHairpin3EndDGlimTextFld.setColumns(6);
            this.itsSelfDimer3EndDGlimTextFld = new FloatField(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getSelfDimer3EndDG(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getDimerDG3EndLR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getDimerDG3EndUR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getDimerDG3EndDefault(), 6);
            this.itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
            this.itsSelfDimer3EndDGlimTextFld.setColumns(6);
            this.itsMaxRunLenTextFld = new IntegerField(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLen(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLenLR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLenUR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLenDefault());
            this.itsMaxRunLenTextFld.validateOnFocusLost(true);
            this.itsMaxRunLenTextFld.setColumns(6);
            this.itsMultiplexDgTextFld = new FloatField(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDGlimit(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDgLR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDgUR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDgDefault(), 6);
            this.itsMultiplexDgTextFld.validateOnFocusLost(true);
            this.itsMultiplexDgTextFld.setColumns(6);
            this.itsMultiplexMaxTmDiffTextFld = new FloatField(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatch(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatchLR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatchUR(), this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatchDefault(), 6);
            this.itsMultiplexMaxTmDiffTextFld.validateOnFocusLost(true);
            this.itsMultiplexMaxTmDiffTextFld.setColumns(6);
            this.itsMaxMismatchFromCenterTxtfld = new IntegerField(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenter(), itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenterLR(), itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenterUR(), itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenterDefault());
            this.itsMaxMismatchFromCenterTxtfld.validateOnFocusLost(true);
            this.itsMaxMismatchFromCenterTxtfld.setColumns(6);
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Resets every field to its own default without writing to the parameters; they change only
     * when OK succeeds.
     */
    public void defaultAdvValues() {
        try {
            this.itsHairpin3EndDGlimTextFld.setValue(this.itsHairpin3EndDGlimTextFld.getDefaultValue());
            this.itsSelfDimer3EndDGlimTextFld.setValue(this.itsSelfDimer3EndDGlimTextFld.getDefaultValue());
            this.itsMaxRunLenTextFld.setValue(this.itsMaxRunLenTextFld.getDefaultValue());
            this.itsMultiplexDgTextFld.setValue(this.itsMultiplexDgTextFld.getDefaultValue());
            this.itsMultiplexMaxTmDiffTextFld.setValue(this.itsMultiplexMaxTmDiffTextFld.getDefaultValue());
            this.itsMaxMismatchFromCenterTxtfld.setValue(this.itsMaxMismatchFromCenterTxtfld.getDefaultValue());
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Copies stored values into the fields; any out-of-range value stops the copy at that field,
     * leaving the later fields unchanged.
     */
    public void fetchValues() {
        try {
            this.itsHairpin3EndDGlimTextFld.setValue(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getHairpin3EndDG());
            this.itsSelfDimer3EndDGlimTextFld.setValue(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getSelfDimer3EndDG());
            this.itsMaxRunLenTextFld.setValue(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxRunLen());
            this.itsMultiplexDgTextFld.setValue(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexDGlimit());
            this.itsMultiplexMaxTmDiffTextFld.setValue(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMultiplexingMaxTmMismatch());
            this.itsMaxMismatchFromCenterTxtfld.setValue(this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxMismatchFromCenter());
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Same effect as defaultAdvValues().
     */
    public void defaultAllAdvValues() {
        try {
            this.itsHairpin3EndDGlimTextFld.setValue(this.itsHairpin3EndDGlimTextFld.getDefaultValue());
            this.itsSelfDimer3EndDGlimTextFld.setValue(this.itsSelfDimer3EndDGlimTextFld.getDefaultValue());
            this.itsMaxRunLenTextFld.setValue(this.itsMaxRunLenTextFld.getDefaultValue());
            this.itsMultiplexDgTextFld.setValue(this.itsMultiplexDgTextFld.getDefaultValue());
            this.itsMultiplexMaxTmDiffTextFld.setValue(this.itsMultiplexMaxTmDiffTextFld.getDefaultValue());
            this.itsMaxMismatchFromCenterTxtfld.setValue(this.itsMaxMismatchFromCenterTxtfld.getDefaultValue());
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Checks the focused field first, because the field being edited has not lost focus yet and so
     * has not been validated. Returns false, keeping the dialog open, when that check or any read
     * fails.
     */
    public boolean setValues() {
        final boolean bChk = checkBounds();
        if (!bChk) {
            return bChk;
        }
        try {
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpin3EndDG(this.itsHairpin3EndDGlimTextFld.getValue());
            // One hairpin field sets both the 3'-end and internal hairpin limits; the same holds
            // for the self-dimer pair below.
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpinInternalDG(this.itsHairpin3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerDG3EndDG(this.itsSelfDimer3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerInternalDG(this.itsSelfDimer3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxRunLen(this.itsMaxRunLenTextFld.getValue());
            // This field is written back although advancePanel() never shows it, so it keeps
            // whatever fetchValues() loaded.
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexingMaxTmMismatch(this.itsMultiplexMaxTmDiffTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexDGlimit(this.itsMultiplexDgTextFld.getValue());
            // An exception part way through leaves the earlier setters already applied, so the
            // parameters can be partly updated.
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxMismatchFromCenter(this.itsMaxMismatchFromCenterTxtfld.getValue());
            return true;
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    /**
     * Writes the fields with no bounds check, unlike setValues(), and gives no sign of failure.
     */
    public void setAdvanceValues() {
        try {
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpin3EndDG(this.itsHairpin3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpinInternalDG(this.itsHairpin3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerDG3EndDG(this.itsSelfDimer3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerInternalDG(this.itsSelfDimer3EndDGlimTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxRunLen(this.itsMaxRunLenTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexingMaxTmMismatch(this.itsMultiplexMaxTmDiffTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexDGlimit(this.itsMultiplexDgTextFld.getValue());
            this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxMismatchFromCenter(this.itsMaxMismatchFromCenterTxtfld.getValue());
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Only the focused component is validated; other fields are assumed checked when they lost
     * focus. Anything that is not a PJTextField counts as valid.
     */
    private boolean checkBounds() {
        boolean ret_val = true;
        final Component comp = this.getFocusOwner();
        if (comp instanceof PJTextField) {
            ret_val = ((PJTextField)comp).validateText();
            try {
                if (!ret_val) {
                    // On invalid text getValue() is called for its side effect of raising the
                    // range error; the result is not used.
                    if (comp instanceof IntegerField) {
                        ((IntegerField)comp).getValue();
                    }
                    if (comp instanceof FloatField) {
                        ((FloatField)comp).getValue();
                    }
                }
            }
            catch (TKOutOfRangeException ex) {
                ex.printStackTrace();
            }
        }
        return ret_val;
    }
    
    private JPanel advancePanel() {
        final JLabel HairDGLabel = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
        // Mnemonic key codes: 80='P', 83='S', 82='R', 85='U', 88='X'.
        HairDGLabel.setDisplayedMnemonic(80);
        HairDGLabel.setLabelFor(this.itsHairpin3EndDGlimTextFld);
        final JLabel      SelfDGLabel1   = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
        SelfDGLabel1.setDisplayedMnemonic(83);
        SelfDGLabel1.setLabelFor(this.itsSelfDimer3EndDGlimTextFld);
        final JLabel runRepeatLabel = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
        runRepeatLabel.setDisplayedMnemonic(82);
        runRepeatLabel.setLabelFor(this.itsMaxRunLenTextFld);
        final JLabel MultiplexDgLabel = new JLabel(PrimerBundle.getValue("MULTIPLEX_DG_LIM_LBL"));
        MultiplexDgLabel.setDisplayedMnemonic(85);
        MultiplexDgLabel.setLabelFor(this.itsMultiplexDgTextFld);
        // This label is never added to a panel, so its mnemonic has no visible target.
        final JLabel MultiplexTmDiffLabel = new JLabel(PPMenuBundle.getValue("MULTIPLEX_MAX_TM_DIFF"));
        MultiplexTmDiffLabel.setDisplayedMnemonic(88);
        MultiplexTmDiffLabel.setLabelFor(this.itsMultiplexMaxTmDiffTextFld);

        final JLabel jLabelMisMatchFromCenter   =   new JLabel("Mismatch"
                                                    + " Position:");

        jLabelMisMatchFromCenter.setDisplayedMnemonic(KeyEvent.VK_M);
        jLabelMisMatchFromCenter.setLabelFor(itsMaxMismatchFromCenterTxtfld);

        
        // Each label row has to match the value row at the same index in ValuePanel6, since the
        // three columns line up only through equal row counts in each GridLayout(0, 1).
        final JPanel  LabelPanel1 = new JPanel(new GridLayout(0, 1));
        LabelPanel1.add(HairDGLabel);
        LabelPanel1.add(SelfDGLabel1);
        LabelPanel1.add(runRepeatLabel);
        LabelPanel1.add(MultiplexDgLabel);
        LabelPanel1.add(jLabelMisMatchFromCenter);

       
        // Four blank labels keep "Center +/-" on the fifth row, beside the mismatch-position
        // field.
        final JPanel LabelPanel12 = new JPanel(new GridLayout(0, 1));
        LabelPanel12.add(new JLabel());
        LabelPanel12.add(new JLabel());
        LabelPanel12.add(new JLabel());
        LabelPanel12.add(new JLabel());
        LabelPanel12.add(new JLabel("Center +/-"));
        
      
        // FlowLayout(0) is FlowLayout.LEFT, which keeps each field flush with its unit label.
        final JPanel ValuePanel1 = new JPanel(new FlowLayout(0));
        ValuePanel1.add(this.itsHairpin3EndDGlimTextFld);
        ValuePanel1.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
        final JPanel ValuePanel2 = new JPanel(new FlowLayout(0));
        ValuePanel2.add(this.itsSelfDimer3EndDGlimTextFld);
        ValuePanel2.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
        final JPanel ValuePanel3 = new JPanel(new FlowLayout(0));
        ValuePanel3.add(this.itsMaxRunLenTextFld);
        ValuePanel3.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        final JPanel ValuePanel4 = new JPanel(new FlowLayout(0));
        ValuePanel4.add(this.itsMultiplexDgTextFld);
        ValuePanel4.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
        // Built but not placed in the layout below
        final JPanel tmDiffValuePanel = new JPanel(new FlowLayout(0));
        tmDiffValuePanel.add(this.itsMultiplexMaxTmDiffTextFld);
        tmDiffValuePanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
      
      
        final JPanel ValuePanel5    = new JPanel(new FlowLayout(0));
        ValuePanel5.add(itsMaxMismatchFromCenterTxtfld);
        ValuePanel5.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        final JPanel ValuePanel6 = new JPanel(new GridLayout(0, 1));
        ValuePanel6.add(ValuePanel1);
        ValuePanel6.add(ValuePanel2);
        ValuePanel6.add(ValuePanel3);
        ValuePanel6.add(ValuePanel4);
        ValuePanel6.add(ValuePanel5);
        
        
        final JPanel designParamPanel = new JPanel();
        designParamPanel.setLayout(new BoxLayout(designParamPanel, BoxLayout.X_AXIS));
        designParamPanel.add(LabelPanel1);
        designParamPanel.add(LabelPanel12);
        designParamPanel.add(ValuePanel6);
        designParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PPMenuBundle.getValue("ADV_DESIGN_PARAM_BORDER_TITLE")));
        final JPanel  advancePanel = new JPanel(new BorderLayout());
        advancePanel.add(designParamPanel, "Center");
        advancePanel.add(btnPanel(), "South");
        
        return advancePanel;
    }
    
    /**
     * Builds the Default, OK, Cancel and Help row; the blank label puts a gap between Default and
     * OK.
     */
    private JPanel btnPanel()
	{
		final JButton defaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        defaultBtn.setMnemonic('D');
        defaultBtn.addActionListener(itsBtnListener);
        
		// The focus manager ignores the H and D mnemonic keys and Escape (27), so those keys do
		// not trigger focus-lost validation of the current field.
		final char[] keys = { 'H', 'D' };
		final int[] events = { 27 };
		itsTKFldFocusManager.setIgnoreChars(keys);
		itsTKFldFocusManager.setIgnoreKeyEvents(events);
		// Mouse listeners on Cancel, Help and Default let those buttons act without first
		// validating the focused field.
		itsCancelBtn.addMouseListener(new TKFldMouseListener());
		itsHelpBtn.addMouseListener(new TKFldMouseListener());
		defaultBtn.addMouseListener(new TKFldMouseListener());
		final JPanel btnPanel=new JPanel();
		// The grid is 1x6 but gets five components, so one cell stays empty.
		btnPanel.setLayout(new GridLayout(1, 6, 5, 0));
		btnPanel.add(defaultBtn);
		btnPanel.add(new JLabel()); 
		btnPanel.add(itsOkBtn);	
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));
		defaultBtn.setDefaultCapable(false);
		return btnPanel;
	}
    
    /**
     * Commands are matched against localized button labels, so the labels must equal the buttons'
     * action commands. OK closes only after setValues() succeeds; Cancel is left to the base
     * class.
     */
    protected void actions(final ActionEvent evt) {
        if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            if(setValues()){
                this.itsOption = 0;
                this.dispose();
            }
        }
        if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
            	itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsInternalHelpIndex);    				
            	itsHelpDialog.showHelp();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            defaultAdvValues();
        }
    }
    
    @Override
	protected Component getIntiatorComponent() {
        return this.itsHairpin3EndDGlimTextFld;
    }
}
