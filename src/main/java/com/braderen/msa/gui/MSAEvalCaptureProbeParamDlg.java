/*
 * Builds a modal dialog where the user edits capture-probe and amplifying-primer search settings,
 * working directly on the CaptureProbeSearchParameters object the caller passes in. The
 * constructor loads that object's values and LR/UR bounds into range-checked Integer and Float
 * fields, then lays out the panels and centres the dialog. The buttons share the inherited
 * itsBtnListener, and actions decides what to do from each event's action command. OK first
 * requires the probe length span to be under DIFF_ALLOWED_BTW_MAX_MIN_PROBE_LENGTH, then setValues
 * writes every field back into that same object, including the fields of the two nested advanced
 * dialogs that share it. Default only resets fields; the caller reads the result through
 * getParameters and the code left in itsOption.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.TCDataAdapter;
import com.braderen.oligoproject.app.AppConfig;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.common.general.utility.DialogUtils;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.pp.PPMSGBundle;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
* Displays the dialog to enter the parameters
* for the capture probe design
*/
public class MSAEvalCaptureProbeParamDlg extends PAbstractDlg {

    int aPairParamPanel = 0;
    
    /**
     * Preferred size used for aligning the row labels
     */
     Dimension itsMaxLblSize = new JLabel(MenuBundle.getValue("TILING_AMPLICON_RADIOBTN")).getPreferredSize();
     
     /**
     * Preferred size of the C Range label
     */
     Dimension itsCRangeSize = new JLabel(MenuBundle.getValue("C_RANGE_LBL")).getPreferredSize();
     
    /**
     * UI component to hold the Avoid Cross Homology 
     */
     JCheckBox itsAvoidCHomologyChkBox;
     
    /**
     * UI component to hold the Avoid Cross Homology for the primers
     */
     JCheckBox itsAvoidCHomologyChkBoxForPrimer;

    private final int COL_SIZE = 6;

    /**
     * The max number of digits allowed in the text-fields
     */
    private final int MAX_DIGITES = 6;
      
   /**
    * A value to specify default option
    */
    public static final int DEFAULT_OPTION = 2;
    
    /**
     * Resets the main dialog's fields to their defaults without touching the parameter object. Its
     * action command is set to its label text, so actions can recognise it by comparing with the
     * same bundle value.
     */
    private JButton itsDefaultButton;
    
    /**
     * Chooses optimizing for target Ta. It is grouped with itsOptTMRadioBtn in basicParamPanel, so
     * selecting one clears the other. It starts selected when the stored primer parameters do not
     * optimize Tm.
     */
    JRadioButton itsOptTARadioBtn;
    /**
     * This is the UI component by which we selects the Target Tm 
     * while doing Primer search
     */
    JRadioButton itsOptTMRadioBtn;
    
    private JLabel itsLenRangeLbl;
    
    /**
     * Target Ta for primers. At setup it is enabled only when Ta is the chosen mode and primer
     * amplification is checked. setValues stores its value whichever radio button is selected.
     */
    FloatField itsTargetTATextFld;
    /**
     * This is the UI component by which we selects the Target Tm 
     * while doing Primer search
     */
     FloatField itsTargetTMTextFld;
    /**
     * Ta tolerance, enabled and disabled together with itsTargetTATextFld in both the mode logic
     * and the primer-to-amplicon logic of initializeComponents.
     */
    FloatField itsTaToleranceTextFld;
    /**
     * Tm tolerance, enabled and disabled together with itsTargetTMTextFld, so the pair always
     * follows the same mode choice.
     */
    FloatField itsTmToleranceTextFld;
    /**
     * UI component that displays the ideal CP Tm for the captureprobe
     * parameters in search dialog
     */
    private FloatField itsCPTargetTMTextFld;
    /**
     * UI component that displays the CP Tm tolerance for the captureprobe
     * parameters in search dialog
     */
    private FloatField itsCPTmToleranceTextFld;
    /**
     * UI component that displays the minimum length for the captureprobe
     * parameters in search dialog
     */
    private IntegerField itsCPMinLenTextFld;
    /**
     * UI component that displays the maximum length for the captureprobe
     * parameters in search dialog
     */
    private  IntegerField itsCPMaxLenTextFld;
    
    /**
     * Maximum bases from center for the capture probe. It is filled from and reset to the capture
     * probe parameters, and setValues writes it back into them.
     */
    IntegerField itsCPMaxBasesFromCenterTxtFld;
    
    /**
     * Alternate oligo count. setValues writes this single value into both the primer parameters
     * and the capture probe parameters, so the two sets cannot differ after OK.
     */
    private IntegerField itsAltCPTxtFld;
    
   /**  
    * RadioButton which indicates if the sense probe should be output
    */
    private JRadioButton itsOutputSensePRBtn; 
    
   /**  
    * RadioButton which indicates if the antisense probe should be output
    */
    private JRadioButton itsOutputAntisensePRBtn; 
    
    
   /**  
    * CheckBox which indicates if the ASCP should be designed
    */
    JCheckBox itsAlleleSpecificProbeChk;
    
    /**
     * Minimum primer length. setValues stores the smaller of this and the maximum field as the
     * minimum, so reversed entries are swapped rather than rejected.
     */
    IntegerField itsMinPrimerLenTextFld;
    
    /**
     * UI component that displays the maximum primer length
     * for primer parameters in the search dialog
     */
    IntegerField itsMaxPrimerLenTextFld;
  
    /**
     * UI component that displays the minimum product length
     * for primer parameters in the search dialog
     */
    IntegerField itsProductTextFld;

    /**
     * UI component that displays the maximum length(product tolerance)
     * for primer parameters in the search dialog
     */
    IntegerField itsProductTolTextFld;
    
    /**
     * To hold the value of CaptureProbeSearchParameters
     */
    CaptureProbeSearchParameters itsCaptureProbeSearchParameters;
    /**
     * Dialog for the advanced capture probe search parameters
     */
    AdvanceCaptureProbeSearchDlg itsAdvanceDlg;
    
    /**
     * Dialog for the advanced primer search parameters
     */
    AdvancePrimerSearchDlg itsAdvancePrimerSearchDlg;
    
    /**
     * Button which gives access to Advanced capture probe search dialog
     */
    private JButton itsCPAdvanceBtn;
  
    /**
     * Button which gives access to Advanced primer search dialog
     */
    JButton itsPrimerAdvanceBtn;
    
    /**
     * Opens the parent frame's reaction-condition dialog. It goes through itsBtnListener and is
     * matched in actions by its label text from PPMenuBundle.
     */
    private JButton itsReactionConditionButton;

    /**
     * Help index passed to HelpDialog and to both advanced dialogs. The empty initial value is
     * replaced in the constructor before any of them is built.
     */
    private String itsHelpIndex = "";
    
    /**
     * Multiplex set name. setValues stores its trimmed text, and validateSetName checks its
     * trimmed, upper-cased text.
     */
    JTextField itsMultiplexSetNameTxtFld;
    /**
     * Multiplex check box. When isMultiplex is true it is forced on and disabled. Otherwise it is
     * enabled only when the parent frame has more than one selected sequence.
     */
    private JCheckBox itsMultiplexChkBox;
    JLabel  itsMultiplexSetNameLbl;
    
 /**
  * The component for the primer to Amplicon check box
  */
   JCheckBox itsPrimerToAmpChkBox;
    
   /**
    * This holds the file name of the stored capture probe parameters
    */
    private String itsFileName = "SpeciesCPParam.dat"; 
     
   /**
    * The maximum allowed difference between minimum probe length and 
    * maximum probe length in the search window
    */
    public final int DIFF_ALLOWED_BTW_MAX_MIN_PROBE_LENGTH = 10;
    
    private int itsSnpCount;
    /**
     * Blast count. Zero disables both avoid-cross-homology check boxes, and setValues then stores
     * false for both regardless of their tick.
     */
    int itsBlastCount;
    /**
     * When true, the multiplex check box is ticked and cannot be changed, both at setup and when
     * Default is pressed.
     */
    boolean isMultiplex = false;
    String itsSetName;
    private boolean isASCP  = false;
    
    /**
     * Return the parameter set by the dialog
     * Current result is an instance of CaptureProbeSearchParameters
     */
    public Object getParameters() {
      // Returns the same object given to the constructor. setValues and the advanced dialogs
      // update it in place, so it holds the main dialog's edits only after OK has run setValues.
      return itsCaptureProbeSearchParameters;
    }
 /**
  * Constructs the <code>MSAEvalCaptureProbeParamDlg</code> Dialog
  * @param aCaptureProbeSearchParameters the search parameters shown and updated by the dialog
  * @param aParentFrame top level frame
  * @param isMultiplex status of Multiplex check box
  * @param aSnpCount snp count
  * @param itsBlastCount blast count, enables the avoid cross homology check boxes when not zero
  * @param aSetName the multiplex set name
  * @param helpIndex the help index
  */    
    public MSAEvalCaptureProbeParamDlg(  
             CaptureProbeSearchParameters aCaptureProbeSearchParameters,
             TopFrame aParentFrame,
             boolean isMultiplex, 
             int aSnpCount, int itsBlastCount, String aSetName, String helpIndex
            ) {
     
        // Fields are assigned before initializeComponents because it reads the parameters, the
        // blast count and the multiplex flag. setLayout needs the components already built, and
        // pack must follow setLayout so the size used for centring includes every panel.
        super(aParentFrame, PPMenuBundle.getValue("EVAL_CAPTURE_PROBE_ PARAM_DLG_TITLE"));
        this.isASCP  = isASCP;
        itsCaptureProbeSearchParameters = aCaptureProbeSearchParameters;
        itsSnpCount = aSnpCount;
        this.itsBlastCount = itsBlastCount;
        itsHelpIndex = helpIndex;
        this.isMultiplex = isMultiplex;
        itsSetName = aSetName;
        initializeComponents();
        setLayout();
        pack();
        addWindowListener(new ParamDlgWindowListener(this));
    }
  
   /**
    * Packs the dialog, makes it modal and centres it on the screen
    */
    public void pack() {
         // Sizes the dialog first, because the centring below reads getSize. For example, a
         // 1920x1080 screen and a 600x500 dialog give a location of (960-300, 540-250) = (660,
         // 290); integer division drops any odd pixel.
         super.pack();
         setModal( true );
         setResizable( false );

         Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
         Dimension dimCurrentSize = getSize();
         setLocation( (dimScreenSize.width/2) - (dimCurrentSize.width/2),
 	            (dimScreenSize.height/2) - (dimCurrentSize.height/2) );
         
    }
    
     /**
     * Set each panel
     */
	 protected void setLayout() {
      // The parameter panels fill the centre and the button row sits along the bottom. Both
      // builders read components, so initializeComponents must already have run.
      getContentPane().add(resultantMultiplexSetPanel(),BorderLayout.CENTER);
	    getContentPane().add(btnPanel(),BorderLayout.SOUTH);
    }
	 
   /**
    * Initialize the UI components
    */
    protected void initializeComponents() {

      // Base setup runs first, before the inherited itsBtnListener, itsOkBtn, itsCancelBtn and
      // itsHelpBtn are used further down this method.
      super.initializeComponents();
       try {
        
        // Both advanced buttons carry the same label, so action commands cannot tell them apart.
        // Each instead gets its own listener when its panel is built, in getCaptureProbePanel and
        // ampliconLengthparam.
        itsCPAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
        itsPrimerAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
        itsReactionConditionButton = new JButton(PPMenuBundle.getValue("REACTION_CONDITION"));
        itsReactionConditionButton.addActionListener(itsBtnListener);
        itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
        itsAvoidCHomologyChkBox.setMnemonic('C');
        // Each avoid-cross-homology box starts from the stored flag of its own parameter set:
        // capture probe here, primer just below.
        itsAvoidCHomologyChkBox.setSelected(itsCaptureProbeSearchParameters.getCaptureProbeParameters().isAvoidCHomology());
       
        
        itsAvoidCHomologyChkBoxForPrimer = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
        itsAvoidCHomologyChkBoxForPrimer.setMnemonic('O');
        itsAvoidCHomologyChkBoxForPrimer.setSelected(itsCaptureProbeSearchParameters.getPPPrimerParamters().isAvoidCHomology());
       
        // With a blast count of zero both boxes are disabled but keep their tick. setValues checks
        // isEnabled before isSelected, so a disabled box always stores false.
        if(itsBlastCount != 0){
          itsAvoidCHomologyChkBox.setEnabled(true);
          itsAvoidCHomologyChkBoxForPrimer.setEnabled(true);
        }else{
          itsAvoidCHomologyChkBox.setEnabled(false);
          itsAvoidCHomologyChkBoxForPrimer.setEnabled(false);
        }
        
        
        itsMultiplexChkBox = new JCheckBox(PPMenuBundle.getValue("MULTIPLEX_CHKBOX_LBL"));
        itsMultiplexChkBox.setMnemonic('X');
        // The set name field takes the check box's state at this moment, while the new box is
        // still unselected. Later selection changes are delivered to MultiplexCheckListener,
        // registered just below.
        itsMultiplexSetNameTxtFld = new JTextField(10);
        itsMultiplexSetNameTxtFld.setEnabled(itsMultiplexChkBox.isSelected());
        itsMultiplexSetNameLbl = new JLabel(PPMenuBundle.getValue("MULTIPLEX_SET_NAME_LBL"));
        itsMultiplexSetNameLbl.setDisplayedMnemonic('S');
        itsMultiplexSetNameLbl.setLabelFor(itsMultiplexSetNameTxtFld);
        
        // The listener is registered before the selections below, so ticking the box in either
        // branch reaches it as a selection change.
        itsMultiplexChkBox.addItemListener (new MultiplexCheckListener(this));
        
        // Three cases. A multiplex caller forces the box on and locks it. With more than one
        // selected sequence in the parent frame, the box is editable and starts from the stored
        // multiplex flag. With one or none it is disabled and its set-name label is greyed.
        if(isMultiplex){
          itsMultiplexChkBox.setEnabled(false);
          itsMultiplexChkBox.setSelected(true);
        }else{
          if(itsParentFrame.getSelectedSeqInfo().size() > 1){
          itsMultiplexChkBox.setEnabled(true);
          itsMultiplexChkBox.setSelected(itsCaptureProbeSearchParameters.getCaptureProbeParameters().isMultiplex());
        }else{
          itsMultiplexChkBox.setEnabled(false);
          itsMultiplexSetNameLbl.setEnabled(false);
        }
        } 
              
        // Both advanced dialogs are built once, owned by this dialog and given the same parameter
        // object. Their fields therefore start from the stored values, and setValues can pull from
        // them even if the user never opened them.
        itsAdvanceDlg = new AdvanceCaptureProbeSearchDlg(this ,
                            itsCaptureProbeSearchParameters,this,itsHelpIndex,FileBundle.getValue("MSA_CP_ADV_HELP_FILE"));
        itsAdvancePrimerSearchDlg = new AdvancePrimerSearchDlg(this ,
                            itsCaptureProbeSearchParameters,this,itsHelpIndex,FileBundle.getValue("MSA_PP_ADV_HELP_FILE"));
        
        // Each range field takes the current value, the LR and UR bounds and the default from the
        // parameter object. Construction can throw TKOutOfRangeException, which is caught at the
        // end of this method.
        itsMinPrimerLenTextFld = new IntegerField(itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinLength(),
                                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinLengthLR(),
                                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinLengthUR(),
                                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinLengthDefault());
        // Checks the typed text when the field loses focus. setValues validates only the focused
        // field, so the other fields rely on this check.
        itsMinPrimerLenTextFld.validateOnFocusLost(true);
        itsMinPrimerLenTextFld.setColumns(MAX_DIGITES);
        
        itsMaxPrimerLenTextFld = new IntegerField(itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxLength(),
                                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxLengthLR(),
                                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxLengthUR(),
                                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxLengthDefault());
               
        itsMaxPrimerLenTextFld.validateOnFocusLost(true);
             
        itsMaxPrimerLenTextFld.setColumns(MAX_DIGITES);

        itsOptTARadioBtn = new JRadioButton();    
        itsOptTMRadioBtn = new JRadioButton();            

        itsTargetTATextFld = new FloatField(
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTa(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTaLR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTaUR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTaDefault(),
                        MAX_DIGITES);
        itsTargetTATextFld.validateOnFocusLost(true);
             
        itsTargetTATextFld.setColumns(MAX_DIGITES);
        
        itsTargetTMTextFld = new FloatField(
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTm(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTmLR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTmUR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getIdealTmDefault(),
                        MAX_DIGITES);
        itsTargetTMTextFld.validateOnFocusLost(true);
             
        itsTargetTMTextFld.setColumns(MAX_DIGITES);
        
        itsTaToleranceTextFld = new FloatField(
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTaTolrence(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTaTolrenceLR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTaTolrenceUR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getDefaultTaTolrence(),
                        MAX_DIGITES);
        itsTaToleranceTextFld.validateOnFocusLost(true);
             
        itsTaToleranceTextFld.setColumns(MAX_DIGITES);
        
        itsTmToleranceTextFld = new FloatField(
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTmTolerance(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTmToleranceLR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTmToleranceUR(),
                        itsCaptureProbeSearchParameters.getPPPrimerParamters().getTmToleranceDefault(),
                        MAX_DIGITES);
        itsTmToleranceTextFld.validateOnFocusLost(true);
             
        itsTmToleranceTextFld.setColumns(MAX_DIGITES);
        
        // The optimize-Tm flag picks one mode. When true, the Tm radio button and the Tm target
        // and tolerance fields are on and the Ta pair is off; when false, the reverse.
        itsOptTARadioBtn.setSelected(!itsCaptureProbeSearchParameters.getPPPrimerParamters().getOptimizeTm());      
        itsTargetTATextFld.setEnabled(! itsCaptureProbeSearchParameters.getPPPrimerParamters().getOptimizeTm());
        itsTaToleranceTextFld.setEnabled(! itsCaptureProbeSearchParameters.getPPPrimerParamters().getOptimizeTm());
        itsOptTMRadioBtn.setSelected(itsCaptureProbeSearchParameters.getPPPrimerParamters().getOptimizeTm());     
        itsTargetTMTextFld.setEnabled(itsCaptureProbeSearchParameters.getPPPrimerParamters().getOptimizeTm());               
        itsTmToleranceTextFld.setEnabled(itsCaptureProbeSearchParameters.getPPPrimerParamters().getOptimizeTm());

        itsProductTextFld = new IntegerField(
                            itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinProductLen(),
                            itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinProductLenLR(),
                            itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinProductLenUR(),
                            itsCaptureProbeSearchParameters.getPPPrimerParamters().getMinProductLenDefault());
    
        itsProductTextFld.validateOnFocusLost(true);
             
        itsProductTextFld.setColumns(MAX_DIGITES);

        itsProductTolTextFld = new IntegerField(
                               itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxProductLen(),
                               itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxProductLenLR(),
                               itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxProductLenUR(),
                               itsCaptureProbeSearchParameters.getPPPrimerParamters().getMaxProductLenDefault());
        itsProductTolTextFld.validateOnFocusLost(true);
        itsProductTolTextFld.setColumns(MAX_DIGITES);
                             
        itsCPMinLenTextFld = new IntegerField(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMinLength(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMinLengthLR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMinLengthUR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMinLengthDefault());
        itsCPMinLenTextFld.validateOnFocusLost(true);
        itsCPMinLenTextFld.setColumns(MAX_DIGITES);

        itsCPMaxLenTextFld = new IntegerField( itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxLength(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxLengthLR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxLengthUR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxLengthDefault());
        itsCPMaxLenTextFld.validateOnFocusLost(true);
        itsCPMaxLenTextFld.setColumns(MAX_DIGITES);

        itsCPTargetTMTextFld = new FloatField(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getIdealTm(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getIdealTmLR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getIdealTmUR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getIdealTmDefault(),MAX_DIGITES);
        itsCPTargetTMTextFld.validateOnFocusLost(true);
        itsCPTargetTMTextFld.setColumns(MAX_DIGITES);
        itsCPTmToleranceTextFld = new FloatField(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getTmTolerance(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getTmToleranceLR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getTmToleranceUR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getTmToleranceDefault(),MAX_DIGITES);
        itsCPTmToleranceTextFld.validateOnFocusLost(true);
        itsCPTmToleranceTextFld.setColumns(MAX_DIGITES);
        
                itsCPMaxBasesFromCenterTxtFld = new IntegerField(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxBasesFromCenter(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxBasesFromCenterLR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxBasesFromCenterUR(),
                                        itsCaptureProbeSearchParameters.getCaptureProbeParameters().getMaxBasesFromCenterDefault());
        itsCPMaxBasesFromCenterTxtFld.validateOnFocusLost(true);
        itsCPMaxBasesFromCenterTxtFld.setColumns(MAX_DIGITES);
        
         itsAltCPTxtFld = new IntegerField(itsCaptureProbeSearchParameters.getCaptureProbeParameters().getAlternateOligoCount(),
                                   itsCaptureProbeSearchParameters.getCaptureProbeParameters().getAltOligoCountLR(),
                                   itsCaptureProbeSearchParameters.getCaptureProbeParameters().getAltOligoCountUR(),
                                   itsCaptureProbeSearchParameters.getCaptureProbeParameters().getAltOligoCountDefault());
        itsAltCPTxtFld.setColumns(MAX_DIGITES);
        itsAltCPTxtFld.validateOnFocusLost(true);
        
       itsOutputSensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTSENSE_PROBELBL"));    
       itsOutputSensePRBtn.setMnemonic('B');
       
       itsOutputAntisensePRBtn= new JRadioButton(MenuBundle.getValue("OUTPUTANTISENSE_PROBELBL"));    
       itsOutputAntisensePRBtn.setMnemonic('-');
       
       ButtonGroup aGrp = new ButtonGroup();
       aGrp.add(itsOutputSensePRBtn);
       aGrp.add(itsOutputAntisensePRBtn);
       itsOutputSensePRBtn.setSelected( itsCaptureProbeSearchParameters.getCaptureProbeParameters().isOutputSenseProbe());
       itsOutputAntisensePRBtn.setSelected( !itsCaptureProbeSearchParameters.getCaptureProbeParameters().isOutputSenseProbe());
       
       itsAlleleSpecificProbeChk = new JCheckBox(PPMenuBundle.getValue("ALLELE_SPECIFIC_PROBE_CHK"));
       itsAlleleSpecificProbeChk.setMnemonic('U');
       
       // One listener serves both mode radio buttons and the allele-specific check box.
       ProbeTypeItemListener aProbeTypeListener = new ProbeTypeItemListener(this);
       itsOptTARadioBtn.addItemListener(aProbeTypeListener);
       itsOptTMRadioBtn.addItemListener(aProbeTypeListener);
       itsAlleleSpecificProbeChk.addItemListener(aProbeTypeListener);
       // Setting false on a new, unselected box is not a change, so no item event fires here.
       itsAlleleSpecificProbeChk.setSelected(false);
       
       // The listener is attached before the stored flag is applied, so a true flag reaches it as
       // a selection change.
       PrimerToAmpCheckListener aPrimerToAmpCLstnr = new PrimerToAmpCheckListener(this);
       itsPrimerToAmpChkBox = new JCheckBox(PPMenuBundle.getValue("PRIMER_TO_AMP_TEMPLATE_LBL"));
       itsPrimerToAmpChkBox.setMnemonic('P');
       itsPrimerToAmpChkBox.addItemListener(aPrimerToAmpCLstnr);
       itsPrimerToAmpChkBox.setSelected(itsCaptureProbeSearchParameters.isPrimerAmplificationChecked());
       // Swing fires no item event when setSelected(false) meets an already unselected box, so the
       // unchecked case is handled here. The Tm/Ta, primer length and product fields, the primer
       // advanced button and both mode radio buttons are disabled, overriding the mode-based
       // enabling above.
       if(!itsPrimerToAmpChkBox.isSelected()){
          if(itsTargetTMTextFld.isEnabled()){
              itsTargetTMTextFld.setEnabled(false);
              itsTmToleranceTextFld.setEnabled(false);
          }
          if(itsTargetTATextFld.isEnabled()){
              itsTargetTATextFld.setEnabled(false);
              itsTaToleranceTextFld.setEnabled(false);
          }
          itsMinPrimerLenTextFld.setEnabled(false);
          itsMaxPrimerLenTextFld.setEnabled(false);
          itsProductTextFld.setEnabled(false);
          itsProductTolTextFld.setEnabled(false);
         itsPrimerAdvanceBtn.setEnabled(false);
         itsOptTARadioBtn.setEnabled(false);
         itsOptTMRadioBtn.setEnabled(false);
       }
       // The action command equals the label so actions can compare it with the same bundle value.
       itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
       itsDefaultButton.setMnemonic('D');
       itsDefaultButton.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
       
       // OK and Help take Cancel's preferred size, so the three buttons have the same width in the
       // button row.
       itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
       itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
       itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
       itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
       
       // Only OK stays default-capable, and it becomes the root pane's default button, so Enter
       // triggers OK rather than Cancel, Help or Default.
       itsCancelBtn.setDefaultCapable(false); 
       itsHelpBtn.setDefaultCapable(false);
       itsDefaultButton.setDefaultCapable(false);
      
       getRootPane().setDefaultButton(itsOkBtn); 
       itsOkBtn.grabFocus();
     } catch (TKOutOfRangeException ex) {
       ex.printStackTrace();
       
   }   
       // Chains the Tab order through the primer fields, so those fields must already exist.
       setFocusOrder();
      // The allele-specific box takes the isASCP flag last, after ProbeTypeItemListener is
      // attached, so an actual change here reaches that listener.
      itsAlleleSpecificProbeChk.setSelected(isASCP);
    }
    
    
    private JPanel btnPanel() {
        
        // Installs the inherited itsTKFldFocusManager as Swing's current focus manager for the
        // application. The ignore lists set below configure it.
        FocusManager.setCurrentManager(itsTKFldFocusManager);

        // Default sits alone on the left. OK, Cancel and Help run left to right on the right, with
        // 5-pixel rigid gaps after each.
        JPanel aJopShPanel = new JPanel();
        aJopShPanel.setLayout(new BorderLayout());

        JPanel aPnlRight = new JPanel();
        aPnlRight.setLayout(new BoxLayout(aPnlRight, BoxLayout.X_AXIS));
             
        JPanel aLeftPan = new JPanel();
        aLeftPan.add(itsDefaultButton);
        
        aPnlRight.add(itsOkBtn);
        aPnlRight.add(Box.createRigidArea(new Dimension(5,5)));
        aPnlRight.add(itsCancelBtn);
        aPnlRight.add(Box.createRigidArea(new Dimension(5,5)));
           
        aPnlRight.add(itsHelpBtn);
        aPnlRight.add(Box.createRigidArea(new Dimension(5,5)));

	    // Default shares the dialog's button listener (OK has it from the base class), which
	    // routes to actions by action command.
	    itsDefaultButton.addActionListener(itsBtnListener);
        
        aJopShPanel.add(aLeftPan, BorderLayout.WEST);
        aJopShPanel.add(aPnlRight, BorderLayout.EAST);

        // The H and D key values go to the focus manager as characters to ignore, and Escape as a
        // key code to ignore. D matches the Default button's mnemonic.
        char[] acKeys = new char[2];
	acKeys[0]= KeyEvent.VK_H;
	acKeys[1]= KeyEvent.VK_D;

        int[] anKeys = new int[1];
	anKeys[0]= KeyEvent.VK_ESCAPE;
	
        itsTKFldFocusManager.setIgnoreChars(acKeys);
	itsTKFldFocusManager.setIgnoreKeyEvents(anKeys);

        // Only the Help button gets a TKFldMouseListener in this panel.
        TKFldMouseListener aMouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aMouseListener);
        
        return aJopShPanel;
    }
    
       /**
        * Each command is tested with a separate if rather than else-if, but one button event
        * carries one command, so only one branch runs. OK leaves itsOption at 0 and Default leaves
        * it at DEFAULT_OPTION.
        */
       protected void actions( ActionEvent e ) {
	if( e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")) ) 
        {
            // the probe length range must be narrower than the allowed difference
            try {
                // Uses max minus min, so reversed entries still measure the span. For example, 18
                // and 27 give 9, which is under 10, so setValues runs. 18 and 28 give 10, which is
                // not under 10, so the error is shown, focus returns to the minimum length field
                // and the dialog stays open.
                if(Math.max(itsCPMaxLenTextFld.getValue(), itsCPMinLenTextFld.getValue()) - Math.min(itsCPMinLenTextFld.getValue(), itsCPMaxLenTextFld.getValue()) < DIFF_ALLOWED_BTW_MAX_MIN_PROBE_LENGTH ) {
                if (setValues()) 
                {    
                   // itsOption 0 marks OK for the caller. dispose runs only when setValues
                   // returned true, so a failed field check leaves the dialog open for correction.
                   itsOption = 0;
                   dispose();
                }
                  
               }else{
                   JOptionPane.showMessageDialog(this, PPMSGBundle.getValue("DIFF_BTW_MAX_MIN_PROBE_LEN_ERROR_MSG")+
                                                                            DIFF_ALLOWED_BTW_MAX_MIN_PROBE_LENGTH + " bases.",
                                                                            PPMenuBundle.getValue("PPLEX_MSG") , JOptionPane.ERROR_MESSAGE);        
                   itsCPMinLenTextFld.grabFocus();
               }
            } catch (TKOutOfRangeException ex) {
              ex.printStackTrace();
            }
           
        }
        
        if( e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")) ) 
        {
            // Default resets the fields but keeps the dialog open. itsOption stays DEFAULT_OPTION
            // unless a later OK sets it to 0.
            defaultValues();
            itsOption = DEFAULT_OPTION;
        	
        } 
        if( e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")) ) 
        {
           try {

              // A fresh HelpDialog is made for each request using itsHelpIndex. Any exception is
              // printed and the parameter dialog stays usable.
              itsHelpDialog = new HelpDialog(itsParentFrame , itsHelpIndex);
              itsHelpDialog.showHelp();

           } catch( Exception excep ) {
              excep.printStackTrace();
           }
        }
        
        // The reaction-condition dialog belongs to the parent frame; nothing in this class reads a
        // value back from it.
        if(e.getActionCommand().equals(PPMenuBundle.getValue("REACTION_CONDITION"))){
          itsParentFrame.showRConditionDlg();
        }
        
    }
       
      /**
     * Sets the values in the UI components to default values.
     */
    public void defaultValues() {
     try {
        // Multiplex follows the same three cases as at setup, except that with more than one
        // selected sequence the box is ticked rather than restored from the stored flag.
        if(isMultiplex){
          itsMultiplexChkBox.setSelected(true);
        }else{
            if(itsParentFrame.getSelectedSeqInfo().size() > 1){
          itsMultiplexChkBox.setSelected(true);
        }else{
          itsMultiplexChkBox.setSelected(false);
        }
        }
        
        // Each range field is reset to the default it was built with, read back through
        // getDefaultValue. The parameter object stays untouched until OK.
        itsAlleleSpecificProbeChk.setSelected(true);
        itsCPTargetTMTextFld.setValue(itsCPTargetTMTextFld.getDefaultValue());
        itsCPTmToleranceTextFld.setValue( itsCPTmToleranceTextFld.getDefaultValue());
        itsCPMinLenTextFld.setValue(itsCPMinLenTextFld.getDefaultValue());
        itsCPMaxLenTextFld.setValue(itsCPMaxLenTextFld.getDefaultValue());
        itsCPMaxBasesFromCenterTxtFld.setValue(itsCPMaxBasesFromCenterTxtFld.getDefaultValue());
        // The capture probe box is ticked, while the primer box returns to the stored primer flag
        // rather than a default. Disabled boxes still change their tick, but setValues stores
        // false for them.
        itsAvoidCHomologyChkBox.setSelected(true);
        itsAvoidCHomologyChkBoxForPrimer.setSelected(itsCaptureProbeSearchParameters.getPPPrimerParamters().isAvoidCHomology());
        // Primer amplification and the Tm/Ta mode take their defaults from the parameter object,
        // and these selection changes reach their item listeners. The field values below are set
        // whatever each field's enabled state.
        itsPrimerToAmpChkBox.setSelected(itsCaptureProbeSearchParameters.isPrimerAmplificationCheckedDefault());
        itsOptTARadioBtn.setSelected(!itsCaptureProbeSearchParameters.getPPPrimerParamters().getDefaultOptimizeTm());
        itsOptTMRadioBtn.setSelected(itsCaptureProbeSearchParameters.getPPPrimerParamters().getDefaultOptimizeTm());
        
         itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
         itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
         itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
         itsTaToleranceTextFld.setValue(itsTaToleranceTextFld.getDefaultValue());
         itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld.getDefaultValue());
         itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld.getDefaultValue());
         itsProductTextFld.setValue(itsProductTextFld.getDefaultValue());
         itsProductTolTextFld.setValue(itsProductTolTextFld.getDefaultValue());
         itsAltCPTxtFld.setValue(itsAltCPTxtFld.getDefaultValue());
         // Sense output is the default. The two radio buttons share a group, so selecting sense
         // would clear antisense anyway.
         itsOutputSensePRBtn.setSelected(true);
         itsOutputAntisensePRBtn.setSelected(false);
       } catch (TKOutOfRangeException ex) {
             ex.printStackTrace();
       }
    }

    /**
     * Copies every field into the shared parameter object, capture probe values first, then primer
     * values, then the advanced dialogs. It returns false only when the focused field fails
     * validation, before anything is written. An out-of-range exception during copying is printed
     * and stops the copying, leaving earlier writes in place.
     */
    public boolean setValues() 
     {
       try { 
                       
          // Only the focused field is validated here, since its text may not yet have been checked
          // by its focus-lost validation. The other fields were checked when they lost focus.
          Component aFocusedComp = getFocusOwner();
          if( aFocusedComp instanceof PJTextField ) 
          {
              boolean aResult = ((PJTextField )aFocusedComp).validateText();
              if(!aResult) {
                // On failure, getValue is called on the invalid field and its result is not used.
                if(aFocusedComp instanceof IntegerField)	
                   ((IntegerField) aFocusedComp).getValue();
                if(aFocusedComp instanceof FloatField)	
                   ((FloatField) aFocusedComp).getValue();
                
                   return aResult;
              }

          }

          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplex(itsMultiplexChkBox.isSelected());
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexSetName(itsMultiplexSetNameTxtFld.getText().trim());
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMinLength(itsCPMinLenTextFld.getValue());
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxLength(itsCPMaxLenTextFld.getValue());
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setTmTolerance(itsCPTmToleranceTextFld.getValue());
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setIdealTm(itsCPTargetTMTextFld.getValue());
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxBasesFromCenter(itsCPMaxBasesFromCenterTxtFld.getValue());
          if(itsAvoidCHomologyChkBox.isEnabled()){
            itsCaptureProbeSearchParameters.getCaptureProbeParameters().setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
          }else{
            itsCaptureProbeSearchParameters.getCaptureProbeParameters().setAvoidCHomology(false);
          }
          // These search locations are fixed values, not taken from any control. The primer search
          // location is fixed the same way further down.
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setExpProbeSearchLocation(2);
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSNPProbeSearchLocation(4);
          
          // An unchecked allele-specific box stores sequence type 1; a checked one stores 0.
          if(!itsAlleleSpecificProbeChk.isSelected()){
          itsCaptureProbeSearchParameters.getCaptureProbeParameters()
                          .setSequenceType(1);
          }
        
          else{
          itsCaptureProbeSearchParameters.getCaptureProbeParameters()
                          .setSequenceType(0);
          }

          itsCaptureProbeSearchParameters.setPrimerAmplificationChecked(itsPrimerToAmpChkBox.isSelected());
          // Both Tm and Ta targets and tolerances are stored whichever mode is chosen; the
          // optimize-Tm flag records which mode applies.
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setOptimizeTm(itsOptTMRadioBtn.isSelected());        
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setIdealTm(itsTargetTMTextFld.getValue());
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setIdealTa(itsTargetTATextFld.getValue());
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setTmTolerance(itsTmToleranceTextFld.getValue());
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setTaTolrence(itsTaToleranceTextFld.getValue());
          // Primer lengths are put in order here: entering 22 and 18 stores a minimum of 18 and a
          // maximum of 22. Product lengths below are stored as entered.
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setMinLength(Math.min(itsMinPrimerLenTextFld.getValue(),itsMaxPrimerLenTextFld.getValue()));
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setMaxLength(Math.max(itsMinPrimerLenTextFld.getValue(),itsMaxPrimerLenTextFld.getValue()));
         
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setMinProductLen(itsProductTextFld.getValue());
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setMaxProductLen(itsProductTolTextFld.getValue());
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setAlternateOligoCount(itsAltCPTxtFld.getValue());
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setSearchLocation(2);
          if(itsAvoidCHomologyChkBoxForPrimer.isEnabled()){
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setAvoidCHomology(itsAvoidCHomologyChkBoxForPrimer.isSelected());
          }else{
          itsCaptureProbeSearchParameters.getPPPrimerParamters().setAvoidCHomology(false);
          }
          
          itsCaptureProbeSearchParameters.getCaptureProbeParameters().setAlternateOligoCount(itsAltCPTxtFld.getValue());
           itsCaptureProbeSearchParameters.getCaptureProbeParameters().setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
            itsCaptureProbeSearchParameters.getCaptureProbeParameters().setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());
          
           // The advanced dialogs' current field values are written last, through their
           // setAdvanceValues, which writes without a bounds check.
           itsAdvanceDlg.setAdvanceValues();
           itsAdvancePrimerSearchDlg.setAdvanceValues();
        }    catch (TKOutOfRangeException ex) {
          ex.printStackTrace();
        }         
 
         return true;
     }
     
     
     
     /**
      * Stacks the capture probe block, the primer-to-amplicon check box row, the primer parameter
      * block and the output options from top to bottom in a vertical box.
      */
     private JPanel resultantMultiplexSetPanel(){
     JPanel aMultiplexPan = new JPanel();
     aMultiplexPan.setLayout(new BoxLayout(aMultiplexPan, BoxLayout.X_AXIS));
     aMultiplexPan.add(getPanel(itsMultiplexChkBox));
     JPanel aopTmpPan = new JPanel(new FlowLayout());
     aopTmpPan.add(itsMultiplexSetNameLbl);
     aopTmpPan.add(itsMultiplexSetNameTxtFld);
     aMultiplexPan.add(aopTmpPan);
     JPanel aPanel = new  JPanel();
     aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
     aPanel.setAlignmentX( JPanel.LEFT_ALIGNMENT);
     aMultiplexPan.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PPMenuBundle.getValue("RESULTANT_MUX_SET_BORDER_TITLE")));
     JPanel aTmPan= new JPanel();
     aTmPan.setLayout(new BoxLayout(aTmPan, BoxLayout.X_AXIS));
     aTmPan.add(aMultiplexPan);
     aTmPan.add( createSeachTypePanel());
     aPanel.add(getCaptureProbePanel());
     aPanel.add(getPrimerAmpPanel());
     aPanel.add(basicParamPanel());
     aPanel.add(createOutputPanel());
    
     return aPanel;
     }
     
     
    /**
     * Wraps the primer-to-amplicon check box in a left-aligned row so it keeps its preferred size
     * inside the vertical box layout.
     */
    public JPanel getPrimerAmpPanel(){   
     JPanel aChkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
     aChkPanel.add(itsPrimerToAmpChkBox);
     return aChkPanel;
    }
    
   
    /**
     * Builds the capture probe block in three grid columns: row labels, then the target Tm and
     * minimum length fields, then the Tm tolerance and maximum length fields. Label widths come
     * from itsMaxLblSize so they line up with the primer block, and a control row with the check
     * box and buttons sits below.
     */
    private JPanel getCaptureProbePanel( ) {
        itsCPAdvanceBtn.setMnemonic('V');
        itsCPAdvanceBtn.setDefaultCapable(false); 
    
        itsReactionConditionButton.setMnemonic('R');
        itsReactionConditionButton.setDefaultCapable(false);
        
        // The advanced button copies the reaction-condition button's preferred size, so the two
        // sit side by side at the same size.
        itsCPAdvanceBtn.setPreferredSize(itsReactionConditionButton.getPreferredSize());
        // Its own listener, not itsBtnListener, opens the capture probe advanced dialog, since the
        // label is shared with the primer advanced button.
        itsCPAdvanceBtn.addActionListener(new AdvanceCaptureProbeActionListener(this));

        JLabel aCrangeLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
        JLabel aCDegreeLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
        
        
        JLabel aTargetTMLbl =  new JLabel(PPMenuBundle.getValue("TARGET_TM_LBL"));
        aTargetTMLbl.setDisplayedMnemonic('T');
        aTargetTMLbl.setLabelFor(itsCPTargetTMTextFld);
        aTargetTMLbl.setPreferredSize(itsMaxLblSize);
          
        JLabel aLenghtRangeLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
        aLenghtRangeLbl.setDisplayedMnemonic('L');
        aLenghtRangeLbl.setLabelFor(itsCPMinLenTextFld);
        aLenghtRangeLbl.setPreferredSize(itsMaxLblSize);
        
        JPanel aLabelPan = new JPanel(new GridLayout(0,1));
        aLabelPan.add(getPanel(aTargetTMLbl));
        aLabelPan.add(getPanel(aLenghtRangeLbl));
     
        JLabel aToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
        
        aToLabel.setLabelFor(itsCPMaxLenTextFld);
        JLabel aBPLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
        

        itsCPTargetTMTextFld.setColumns(MAX_DIGITES);
        itsCPTmToleranceTextFld.setColumns(MAX_DIGITES);
        itsCPMinLenTextFld.setColumns(MAX_DIGITES);
        itsCPMaxLenTextFld.setColumns(MAX_DIGITES);
        
        // Each field sits in a left-aligned row with its unit label appended. GridLayout(0,1)
        // gives equal-height rows, so the label and field columns line up.
        JPanel aTargetTMPan = getPanel(itsCPTargetTMTextFld); 
        aTargetTMPan.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
       
        JPanel aTmTolPan = getPanel(	itsCPTmToleranceTextFld);
        aTmTolPan.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

        JPanel aCpLenPan = getPanel(itsCPMinLenTextFld);
        aCpLenPan.add(aToLabel);

        JPanel aCpMaxLenPan = getPanel(itsCPMaxLenTextFld);

        aCpMaxLenPan.add(aBPLbl);
        
        JPanel chmalgyPanel = getPanel(itsCPMaxBasesFromCenterTxtFld);
        
        JPanel aFldLabelPan = new JPanel(new GridLayout(0,1));
        aFldLabelPan.add(aTargetTMPan);
        aFldLabelPan.add(aCpLenPan);

        JPanel aFldLPan = new JPanel(new GridLayout(0,1));
        aFldLPan.add(aTmTolPan);
        aFldLPan.add(aCpMaxLenPan);
        
        JPanel aRangePan = new  JPanel();
        aRangePan.setLayout(new BoxLayout(aRangePan, BoxLayout.X_AXIS));
        aRangePan.add(aLabelPan);
        aRangePan.add(aFldLabelPan);
        aRangePan.add(aFldLPan);
        
        
        
        JPanel aAvoidPan = getPanel( itsAvoidCHomologyChkBox); 
        
        JPanel aTopPanel = new JPanel();
        aTopPanel.setLayout(new BoxLayout(aTopPanel,BoxLayout.X_AXIS));
        aTopPanel.add(aAvoidPan);
        aTopPanel.add(itsReactionConditionButton);
        aTopPanel.add( Box.createRigidArea(new Dimension(5,5)));
        aTopPanel.add(itsCPAdvanceBtn );
        
        JPanel aPanel = new  JPanel();
        aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
        aPanel.add(aRangePan);
        aPanel.add(aTopPanel); 
        aPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PPMenuBundle.getValue("CP_BORDER_TITLE")));
        return aPanel;
         
       
     
    } 
    
    
    /**
     * Builds the primer block in the same three-column pattern: Tm, Ta and length labels; then the
     * target and minimum fields; then the tolerance and maximum fields. The amplicon length
     * section follows underneath.
     */
    private JPanel basicParamPanel( )
    {
        itsOptTARadioBtn.setMargin(new Insets( 0,2,0,2));
        itsOptTARadioBtn.setText(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
        itsOptTARadioBtn.setMnemonic('A');
        
        itsOptTMRadioBtn.setMargin(new Insets( 0,2,0,2));
        itsOptTMRadioBtn.setText(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
        itsOptTMRadioBtn.setMnemonic('M');
        
        
        // Grouping makes the Tm and Ta choices exclusive. initializeComponents has already
        // selected exactly one of them, so the group starts consistent.
        ButtonGroup aGrp = new ButtonGroup();
        aGrp.add(itsOptTARadioBtn);
        aGrp.add(itsOptTMRadioBtn);
        
        itsTargetTATextFld.setColumns(MAX_DIGITES);
        JLabel aCrangeLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
        JLabel aCDegreeLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
       
        itsTaToleranceTextFld.setColumns(MAX_DIGITES);
        itsTargetTMTextFld.setColumns(MAX_DIGITES);
        itsTmToleranceTextFld.setColumns(MAX_DIGITES);
         
        JLabel aLenghtRangeLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
        aLenghtRangeLbl.setDisplayedMnemonic('G');
        aLenghtRangeLbl.setLabelFor(itsMinPrimerLenTextFld);
        aLenghtRangeLbl.setPreferredSize(itsMaxLblSize);
       
        JLabel aToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
        // The 'to' label is widened to the size of 'to' plus the bp text, so range rows line up
        // with rows that end in a bp label.
        aToLabel.setPreferredSize(new JLabel(MenuBundle.getValue("TO_LBL")+ 
                      MenuBundle.getValue("BP_LBL")).getPreferredSize());
        
        aToLabel.setLabelFor(itsMaxPrimerLenTextFld);
        JLabel aBPLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

        itsMinPrimerLenTextFld.setColumns(MAX_DIGITES);
        itsMaxPrimerLenTextFld.setColumns(MAX_DIGITES);

        JPanel aLabelPan = new JPanel(new GridLayout(0,1));
        aLabelPan.add(getPanel(itsOptTMRadioBtn));
        aLabelPan.add(getPanel(itsOptTARadioBtn));
        aLabelPan.add(getPanel(aLenghtRangeLbl));
        
        JPanel aTargetTMPan = getPanel(itsTargetTMTextFld);
        aTargetTMPan.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
       
        JPanel aTmTolPan = getPanel(itsTmToleranceTextFld);
        aTmTolPan.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
       
        
        JPanel aTargetTAPan = getPanel(itsTargetTATextFld);
        aTargetTAPan.add(aCrangeLbl);

        JPanel aTaTolPan = getPanel(itsTaToleranceTextFld);
        aTaTolPan.add(aCDegreeLbl);

        JPanel aLenPan = getPanel(itsMinPrimerLenTextFld);
        aLenPan.add(aToLabel);

        JPanel aMaxLenPan = getPanel(itsMaxPrimerLenTextFld);
        aMaxLenPan.add(aBPLbl);

        JPanel aFldLabelPan = new JPanel(new GridLayout(0,1));
        aFldLabelPan.add(aTargetTMPan);
        aFldLabelPan.add(aTargetTAPan);
        aFldLabelPan.add(aLenPan);
        
        
        JPanel aFldLPan = new JPanel(new GridLayout(0,1));
        aFldLPan.add(aTmTolPan);
        aFldLPan.add(aTaTolPan);
        aFldLPan.add(aMaxLenPan);

        JPanel aRangePan = new  JPanel();
        aRangePan.setLayout(new BoxLayout(aRangePan, BoxLayout.X_AXIS));
        aRangePan.add(aLabelPan);
        aRangePan.add(aFldLabelPan);
        aRangePan.add(aFldLPan);
        
        JPanel aPanel = new  JPanel();
        aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
        aPanel.add(aRangePan);
     
         aPanel.add(ampliconLengthparam());
         aPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PPMenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE")));
        
          
        return aPanel;

    }
    
    /**
     * Builds the amplicon length row and, under it, the primer avoid-cross-homology box with the
     * primer advanced button aligned to the right.
     */
    private JPanel ampliconLengthparam(){
      itsPrimerAdvanceBtn.setMnemonic('N');
      itsPrimerAdvanceBtn.setDefaultCapable(false);
      
      itsPrimerAdvanceBtn.setPreferredSize(itsReactionConditionButton.getPreferredSize());
      // A dedicated listener opens the primer advanced dialog, since its label matches the capture
      // probe advanced button.
      itsPrimerAdvanceBtn.addActionListener(new AdvancePrimerActionListener(this));
        
        JLabel aToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));
        aToLabel.setDisplayedMnemonic('\u0201');
        aToLabel.setLabelFor(itsProductTolTextFld);
        aToLabel.setPreferredSize(new JLabel(MenuBundle.getValue("TO_LBL")+
                   MenuBundle.getValue("BP_LBL")).getPreferredSize());
        JLabel aBPLabel = new JLabel(MenuBundle.getValue("BP_LBL"));

        JPanel aProdPan = getPanel (itsProductTextFld );
        aProdPan.add(aToLabel);
        JPanel aProdTolPan = getPanel(itsProductTolTextFld);
        aProdTolPan.add(aBPLabel);

        JLabel aAmpliconLbl = new JLabel(PrimerBundle.getValue("AMPLICON_RADIOBTN"));
        aAmpliconLbl.setDisplayedMnemonic('I');
        aAmpliconLbl.setLabelFor(itsProductTextFld);
        aAmpliconLbl.setPreferredSize(itsMaxLblSize);
         
        JPanel aAmpLblPan = new  JPanel( new GridLayout(0,1));
        aAmpLblPan.add(getPanel(aAmpliconLbl));
        
        JPanel aProdPanel = new  JPanel();
        aProdPanel.setLayout(new BoxLayout(aProdPanel, BoxLayout.X_AXIS));
        
        JPanel aProdLen = new  JPanel(new GridLayout(0,1));
        aProdLen.add(aProdPan);
        
        JPanel aTolProdLen = new  JPanel(new GridLayout(0,1));
        aTolProdLen.add(aProdTolPan);
        aProdPanel.add(aAmpLblPan);
        
        aProdPanel.add(aProdLen);
        aProdPanel.add(aTolProdLen);
        
        JPanel aBtnPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPan.add(itsPrimerAdvanceBtn);
        JPanel aChkBxPanel = getPanel(itsAvoidCHomologyChkBoxForPrimer);
        
        JPanel aAvoidChkBxPan = new  JPanel();
        aAvoidChkBxPan.setLayout(new BoxLayout(aAvoidChkBxPan,BoxLayout.X_AXIS));
      
        aAvoidChkBxPan.add(aChkBxPanel);
        aAvoidChkBxPan.add(aBtnPan);
        
        JPanel aAmpliconPan = new  JPanel();
        aAmpliconPan.setLayout(new BoxLayout(aAmpliconPan,BoxLayout.Y_AXIS));
        aAmpliconPan.add(aProdPanel);
        aAmpliconPan.add(aAvoidChkBxPan);
        return aAmpliconPan;
    }
    
    /**
     * Wraps one component in a left-aligned FlowLayout panel. Most rows are built this way so each
     * component keeps its preferred size inside grids and boxes.
     */
    private JPanel getPanel( Component aComponent) {
        JPanel aCompPanel = new JPanel(new FlowLayout (FlowLayout.LEFT));
        aCompPanel.add(aComponent);
        return aCompPanel;
    }
    
    /**
     * Returns the UI component that has to get the focus first
     * @return the UI component that has to get the focus first
     */
     protected Component getIntiatorComponent() {
        
        // Focus starts in whichever target field the selected mode enables: Tm when its radio
        // button is on, otherwise Ta.
        if(itsOptTMRadioBtn.isSelected()) {
            return itsTargetTMTextFld;
        }
        return itsTargetTATextFld;
    }
    
    /**
     * Tab order runs target Tm, Tm tolerance, target Ta, Ta tolerance, minimum primer length, then
     * maximum primer length. This follows the primer grid read row by row.
     */
    private void setFocusOrder(){
      itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
      itsTmToleranceTextFld.setNextFocusableComponent(itsTargetTATextFld);
      itsTargetTATextFld.setNextFocusableComponent(itsTaToleranceTextFld);
      itsTaToleranceTextFld.setNextFocusableComponent(itsMinPrimerLenTextFld);
      itsMinPrimerLenTextFld.setNextFocusableComponent(itsMaxPrimerLenTextFld);
    }
     /**
      * Builds the output row: the alternate-results label and field on the left, then the sense
      * and antisense radio buttons in one grid row. The three empty labels only add FlowLayout
      * gaps.
      */
     private JPanel createOutputPanel(){
       
      JPanel aPnl= new JPanel( new FlowLayout(FlowLayout.LEFT) );
   
      JLabel aResultLbl  = new JLabel(PPMenuBundle.getValue("ALT_RESULTS_LBL"));
      aResultLbl.setDisplayedMnemonic('E');
      aResultLbl.setLabelFor(itsAltCPTxtFld);
      aPnl.add(aResultLbl);
      aPnl.add(new JLabel());
      aPnl.add(new JLabel());
      aPnl.add(new JLabel());
      aPnl.add(itsAltCPTxtFld);
    
      JPanel aOuputRadioPanel= new JPanel(new GridLayout(1,0,1,0));
      aOuputRadioPanel.setLayout( new GridLayout(1,0,1,0));
      aOuputRadioPanel.add(itsOutputSensePRBtn);
      aOuputRadioPanel.add(itsOutputAntisensePRBtn);  
      
      JPanel aTmpPanel= new JPanel();
      aTmpPanel.setLayout(new BoxLayout(aTmpPanel, BoxLayout.X_AXIS));
      aTmpPanel.add(aPnl);
      aTmpPanel.add(aOuputRadioPanel);
     
      aTmpPanel.setBorder(BorderFactory.createTitledBorder(PPMenuBundle.getValue("OUTPUT_OPT_LBL") ));
          
     
      return aTmpPanel;
         
     }
    /**
     * Places the allele-specific check box alone in a titled one-row grid.
     */
    private JPanel createSeachTypePanel( ){
      JPanel aPanel = new  JPanel();
      aPanel.setLayout(new GridLayout(1,0,1,0));
      aPanel.add(itsAlleleSpecificProbeChk);
      aPanel.setBorder(BorderFactory.createTitledBorder( MenuBundle.getValue("DESIGN_OPT_LBL")));
      return aPanel;
     
    }
    
    /**
   * Validates the text the user has typed for the multiplex set name in GUI.
   * @return true - valid characters , false otherwise 
   */
  public boolean validateSetName() 
     {
       // The set name is trimmed and upper-cased before the check, so case and surrounding spaces
       // do not affect the result. Validity itself is decided by TCDataAdapter.isValidName.
       String aSetName = "";
       aSetName = itsMultiplexSetNameTxtFld.getText().trim().toUpperCase();

       boolean flag=false;
       flag=TCDataAdapter.getInstance().isValidName(aSetName);
       return flag;
    }

 /**
  * Copies only the minimum and maximum probe lengths from another parameter object, into both the
  * held object and the two length fields, so the dialog and its parameters agree.
  */
 public void updateCaptureProbeParam(CaptureProbeSearchParameters cpSearchParameters) 
     {
       itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMinLength(
                                     cpSearchParameters.getCaptureProbeParameters().getMinLength());
       itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxLength(
                                     cpSearchParameters.getCaptureProbeParameters().getMaxLength());
      try {
        itsCPMinLenTextFld.setValue(cpSearchParameters.getCaptureProbeParameters().getMinLength());
        itsCPMaxLenTextFld.setValue( cpSearchParameters.getCaptureProbeParameters().getMaxLength());
      } catch (TKOutOfRangeException ex) {
          ex.printStackTrace();
      }
		
    }

    /**
     * Advanced capture probe dialog for the hairpin and self-dimer dG limits, longest run,
     * multiplex dG limit and Tm difference, and mismatch position from center. It writes into the
     * same parameter object as the main dialog. Each showing reloads its fields from that object
     * and rebuilds its layout.
     */
    static class AdvanceCaptureProbeSearchDlg extends AbstractAdvDlg {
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
    
        public AdvanceCaptureProbeSearchDlg(final MSAEvalCaptureProbeParamDlg outerDlg, final CaptureProbeSearchParameters captureProbeSearchParameters, final AbstractDlg parent, final String helpFile, final String internalHelpIndex) {
            super(parent, PPMenuBundle.getValue("ADV_CP_PARAM_DLG_TITLE"));

            this.MAX_DIGITES = 6;
            this.outerDlg=outerDlg;
            // The parent's frame must be a TopFrame, or this cast throws ClassCastException.
            itsParentFrame = (TopFrame)parent.getParentFrame();
            itsCaptureProbeSearchParameters = captureProbeSearchParameters;
            itsHelpFile = helpFile;
            itsInternalHelpIndex = internalHelpIndex;
        
            // No layout is built here; setLayout runs on each showing through setDlgProperties.
            try {
                super.initializeComponents();
                init();
                addWindowListener(new AdvanceCaptureProbeWindowListener(this));
            }
            catch (BadRangeException re) {
                re.printStackTrace();
            }
        }
    
        protected void setLayout() {
            // Clears the content pane first because this runs on every showing; without it each
            // call would add another copy of the panel.
            this.getContentPane().removeAll();
            this.setResizable(true);
            this.getContentPane().add(advancePanel());
            itsHairpin3EndDGlimTextFld.requestFocus();
            this.pack();
            // OK is made the default button after the panel is rebuilt, so Enter confirms.
            this.getRootPane().setDefaultButton(itsOkBtn);
            this.itsOkBtn.setDefaultCapable(true);
        }
    
        /**
         * Reloads the fields, rebuilds and packs, and applies DialogUtils.applyPlatformFix when
         * AppConfig.itsOS is 2. It then focuses the hairpin field and shows the dialog. The
         * returned itsOption is 0 after OK, otherwise whatever the base class left in it.
         */
        public int showAdvanceParamDlg() {
            setDlgProperties();
            if (AppConfig.itsOS == 2) {
                DialogUtils.applyPlatformFix(this);
            }
            itsHairpin3EndDGlimTextFld.grabFocus();
            this.setVisible(true);
            return itsOption;
        }
    
        private void setDlgProperties() {
            try {
                // Fields are refreshed from the parameter object, so edits left from an earlier
                // showing closed without OK are discarded.
                fetchValues();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            setLayout();
            this.pack();
        }
    
        /**
         * Builds the six range fields from the capture probe parameters, each with its value,
         * LR/UR bounds and default. An out-of-range stored value prints a trace and leaves the
         * later fields in this block unbuilt.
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
         * Called by Default: puts each field back to its default but leaves the parameters alone
         * until OK.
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
         * Shows the stored capture probe values in the six fields, replacing anything typed
         * earlier.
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
         * OK path. The focused field is validated first, and nothing is written when it fails. The
         * hairpin limit is stored through both setHairpin3EndDG and setHairpinInternalDG, and the
         * self-dimer limit likewise through both self-dimer setters.
         */
        public boolean setValues() {
            final boolean bChk = checkBounds();
            if (!bChk) {
                return bChk;
            }
            try {
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpin3EndDG(this.itsHairpin3EndDGlimTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setHairpinInternalDG(this.itsHairpin3EndDGlimTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerDG3EndDG(this.itsSelfDimer3EndDGlimTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setSelfDimerInternalDG(this.itsSelfDimer3EndDGlimTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxRunLen(this.itsMaxRunLenTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexingMaxTmMismatch(this.itsMultiplexMaxTmDiffTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMultiplexDGlimit(this.itsMultiplexDgTextFld.getValue());
                this.itsCaptureProbeSearchParameters.getCaptureProbeParameters().setMaxMismatchFromCenter(this.itsMaxMismatchFromCenterTxtfld.getValue());
                return true;
            }
            catch (TKOutOfRangeException ex) {
                ex.printStackTrace();
                return false;
            }
        }
    
        /**
         * Makes the same writes as setValues without the focus check. The main dialog's setValues
         * calls it, so these values are stored on every main OK.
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
         * Validates only the focused field. If it fails, getValue is called on it without using
         * the result, and any range exception is printed. It returns true when focus is on
         * anything other than a PJTextField.
         */
        private boolean checkBounds() {
            boolean ret_val = true;
            final Component comp = this.getFocusOwner();
            if (comp instanceof PJTextField) {
                ret_val = ((PJTextField)comp).validateText();
                try {
                    if (!ret_val) {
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
    
        /**
         * Lays out five rows in three columns: the labels; a column of empty labels that places
         * 'Center +/-' beside the mismatch row; and the value rows with their unit labels. The
         * design panel fills the centre and the button row sits at the bottom.
         */
        private JPanel advancePanel() {
            final JLabel HairDGLabel = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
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
            final JLabel MultiplexTmDiffLabel = new JLabel(PPMenuBundle.getValue("MULTIPLEX_MAX_TM_DIFF"));
            MultiplexTmDiffLabel.setDisplayedMnemonic(88);
            MultiplexTmDiffLabel.setLabelFor(this.itsMultiplexMaxTmDiffTextFld);

            final JLabel jLabelMisMatchFromCenter   =   new JLabel("Mismatch"
                                                        + " Position:");

            jLabelMisMatchFromCenter.setDisplayedMnemonic(KeyEvent.VK_M);
            jLabelMisMatchFromCenter.setLabelFor(itsMaxMismatchFromCenterTxtfld);

        
            final JPanel  LabelPanel1 = new JPanel(new GridLayout(0, 1));
            LabelPanel1.add(HairDGLabel);
            LabelPanel1.add(SelfDGLabel1);
            LabelPanel1.add(runRepeatLabel);
            LabelPanel1.add(MultiplexDgLabel);
            LabelPanel1.add(jLabelMisMatchFromCenter);

       
            final JPanel LabelPanel12 = new JPanel(new GridLayout(0, 1));
            LabelPanel12.add(new JLabel());
            LabelPanel12.add(new JLabel());
            LabelPanel12.add(new JLabel());
            LabelPanel12.add(new JLabel());
            LabelPanel12.add(new JLabel("Center +/-"));
        
      
            final JPanel ValuePanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            ValuePanel1.add(this.itsHairpin3EndDGlimTextFld);
            ValuePanel1.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
            final JPanel ValuePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            ValuePanel2.add(this.itsSelfDimer3EndDGlimTextFld);
            ValuePanel2.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
            final JPanel ValuePanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            ValuePanel3.add(this.itsMaxRunLenTextFld);
            ValuePanel3.add(new JLabel(MenuBundle.getValue("BP_LBL")));
            final JPanel ValuePanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            ValuePanel4.add(this.itsMultiplexDgTextFld);
            ValuePanel4.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
            // Built but not placed in the layout below
            final JPanel tmDiffValuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            tmDiffValuePanel.add(this.itsMultiplexMaxTmDiffTextFld);
            tmDiffValuePanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
      
      
            final JPanel ValuePanel5    = new JPanel(new FlowLayout(FlowLayout.LEFT));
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
         * A new Default button is made each time the layout is rebuilt. It shares itsBtnListener
         * and is matched in actions by its label text. The buttons share one grid row, and the
         * empty label leaves a gap cell between Default and OK.
         */
        private JPanel btnPanel()
    	{
    		final JButton defaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
            defaultBtn.setMnemonic('D');
            defaultBtn.addActionListener(itsBtnListener);
        
    		// H and D are passed as characters to ignore, the same as in the main dialog's button
    		// panel.
    		final char[] keys = { 'H', 'D' };
    		final int[] events = { 27 };
    		itsTKFldFocusManager.setIgnoreChars(keys);
    		itsTKFldFocusManager.setIgnoreKeyEvents(events);
    		itsCancelBtn.addMouseListener(new TKFldMouseListener());
    		itsHelpBtn.addMouseListener(new TKFldMouseListener());
    		defaultBtn.addMouseListener(new TKFldMouseListener());
    		final JPanel btnPanel=new JPanel();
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
         * OK closes only when setValues succeeds and records 0 in itsOption. Help opens the help
         * file at the internal index. Default resets the fields only.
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
    
        /**
         * Focus starts in the hairpin field, the first row of the grid.
         */
        @Override
    	protected Component getIntiatorComponent() {
            return this.itsHairpin3EndDGlimTextFld;
        }
    }

    /**
     * Advanced settings of the primers that amplify the capture probe's template: the hairpin and
     * self dimer dG limits and the longest run. OK writes them to the primer parameters (the
     * parameter dialog's OK writes them again); Cancel reloads the stored values.
     */
    static class AdvancePrimerSearchDlg extends AbstractAdvDlg {
        /**
         * Primer hairpin dG limit; setAdvanceValues stores it through both the 3EndDG and the
         * internal hairpin setters.
         */
        FloatField itsHairpin3EndDGlimTextFld;
        private FloatField itsSelfDimer3EndDGlimTextFld;
        private IntegerField itsMaxRunLenTextFld;
        /**
         * The primer parameters of the shared search parameters, fetched once in the constructor.
         * All reads and writes go directly to that object.
         */
        private OligoParameters itsPrimerParameters;
        private String itsHelpFile;
        private String itsInternalHelpIndex;

        /**
         * Unlike the capture probe dialog, the layout is built once, here in the constructor, and
         * showing the dialog does not reload the fields.
         */
        AdvancePrimerSearchDlg(MSAEvalCaptureProbeParamDlg outerDlg, CaptureProbeSearchParameters captureProbeSearchParameters,
                               AbstractDlg parent, String helpFile, String internalHelpIndex) {
            super(parent, PPMenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE"));
            itsParentFrame = (TopFrame) parent.getParentFrame();
            itsPrimerParameters = captureProbeSearchParameters.getPPPrimerParamters();
            itsHelpFile = helpFile;
            itsInternalHelpIndex = internalHelpIndex;
            // Base setup runs before setLayout, which places the inherited itsOkBtn, itsCancelBtn
            // and itsHelpBtn.
            super.initializeComponents();
            try {
                itsHairpin3EndDGlimTextFld = new FloatField(itsPrimerParameters.getHairpin3EndDG(), itsPrimerParameters.getHPDG3EndLR(),
                                                            itsPrimerParameters.getHPDG3EndUR(), itsPrimerParameters.getHPDG3EndDefault(), 6);
                itsSelfDimer3EndDGlimTextFld = new FloatField(itsPrimerParameters.getSelfDimer3EndDG(), itsPrimerParameters.getDimerDG3EndLR(),
                                                              itsPrimerParameters.getDimerDG3EndUR(), itsPrimerParameters.getDimerDG3EndDefault(), 6);
                itsMaxRunLenTextFld = new IntegerField(itsPrimerParameters.getMaxRunLen(), itsPrimerParameters.getMaxRunLenLR(),
                                                       itsPrimerParameters.getMaxRunLenUR(), itsPrimerParameters.getMaxRunLenDefault());
            } catch (TKOutOfRangeException ex) {
                ex.printStackTrace();
            }
            itsHairpin3EndDGlimTextFld.setColumns(6);
            itsSelfDimer3EndDGlimTextFld.setColumns(6);
            itsMaxRunLenTextFld.setColumns(6);
            setLayout();
            addWindowListener(new AdvancePrimerSearchWindowListener(this));
        }

        /**
         * Packs and centres over the owner on each call, then shows the dialog. The returned
         * itsOption is 0 after OK, otherwise whatever the base class left.
         */
        public int showAdvanceParamDlg() {
            pack();
            setLocationRelativeTo(getOwner());
            setVisible(true);
            return itsOption;
        }

        /**
         * Copies the stored primer values back into the three fields.
         */
        private void fetchValues() {
            try {
                itsHairpin3EndDGlimTextFld.setValue(itsPrimerParameters.getHairpin3EndDG());
                itsSelfDimer3EndDGlimTextFld.setValue(itsPrimerParameters.getSelfDimer3EndDG());
                itsMaxRunLenTextFld.setValue(itsPrimerParameters.getMaxRunLen());
            } catch (TKOutOfRangeException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Writes the three fields into the primer parameters without a bounds check. Both OK here
         * and the main dialog's setValues call it.
         */
        public void setAdvanceValues() {
            try {
                itsPrimerParameters.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
                itsPrimerParameters.setHairpinInternalDG(itsHairpin3EndDGlimTextFld.getValue());
                itsPrimerParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsPrimerParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsPrimerParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
            } catch (TKOutOfRangeException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * fetchValues runs before the base close, so the next showing displays the stored values
         * rather than abandoned edits.
         */
        public void closeDialog() {
            fetchValues();
            super.closeDialog();
        }

        /**
         * Builds a two-column grid of label and field per row, with OK, Cancel and Help
         * right-aligned below; OK is the default button.
         */
        protected void setLayout() {
            JPanel aFieldPanel = new JPanel(new GridLayout(0, 2, 5, 2));
            aFieldPanel.add(new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL")));
            aFieldPanel.add(itsHairpin3EndDGlimTextFld);
            aFieldPanel.add(new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1")));
            aFieldPanel.add(itsSelfDimer3EndDGlimTextFld);
            aFieldPanel.add(new JLabel(MenuBundle.getValue("RUNREPEAT_LBL")));
            aFieldPanel.add(itsMaxRunLenTextFld);
            aFieldPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                  PPMenuBundle.getValue("ADV_DESIGN_PARAM_BORDER_TITLE")));
            JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            aBtnPanel.add(itsOkBtn);
            aBtnPanel.add(itsCancelBtn);
            aBtnPanel.add(itsHelpBtn);
            getContentPane().add(aFieldPanel, BorderLayout.CENTER);
            getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
            getRootPane().setDefaultButton(itsOkBtn);
        }

        protected void actions(ActionEvent e) {
            // Buttons are matched by source rather than by action command; other events do nothing
            // here.
            if (e.getSource() == itsOkBtn) {
                setAdvanceValues();
                itsOption = 0;
                dispose();
            } else if (e.getSource() == itsHelpBtn) {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsInternalHelpIndex);
                itsHelpDialog.showHelp();
            }
        }
    }
  }
