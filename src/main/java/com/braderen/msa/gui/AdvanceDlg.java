/*
 * Modal dialog for editing four limits kept in the owner panel's parameter object. The four text
 * fields belong to the owner; this dialog only lays them out beside labels and unit labels. Each
 * showing loads the stored values into the fields. OK checks the focused field and then writes all
 * four back. Default resets the fields to their own defaults without saving. Closing reloads the
 * stored values, so unsaved edits are dropped.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class AdvanceDlg extends AbstractAdvDlg {

 // Derived Parameters
    private float previousParamFloat[]= new float[3];
    private int previousParamInt ;
  /**
   * Supplies the text fields, the parameter object and the help file names; adding its fields to
   * this dialog's panels moves them under this dialog, as Swing allows a component only one
   * parent.
   */
  final BeaconPrimerParamsPanel owner;

  public AdvanceDlg(BeaconPrimerParamsPanel owner, JDialog differentObj) {
    super(differentObj, MSGBundle.getValue("ADV_SEARCH_TITLE"));
    this.owner = owner;
    super.initializeComponents();
    setModal(true);
    setResizable(false);
     getContentPane().add(createPanel(), BorderLayout.NORTH);
    getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    AdvanceDlgWindowListener waWindowLsnr = new AdvanceDlgWindowListener(this);
    addWindowListener(waWindowLsnr);

    pack();
    Dimension userScreenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dlgDim = getSize();
    // Centres the packed dialog, e.g. a 1280x1024 screen and a 400x200 dialog give location (440,
    // 412).
    setLocation( userScreenDim.width / 2 - dlgDim.width / 2,
                 userScreenDim.height / 2 - dlgDim.height / 2);
  }
  /**
   * Fields are refreshed from the stored parameters before every display, so values typed and then
   * cancelled earlier do not reappear; the result is whatever the base showDlg returns for the
   * option recorded in actions.
   */
  public int showDlg(){
    setDlgProperties();
    return super.showDlg();
  }
  private void setDlgProperties(){
    fetchValues();
    getRootPane().setDefaultButton(itsOkBtn);
    // Starts focus on the first field, which matters because checkBounds validates only the
    // focused field.
    owner.itsAlternateHPTxtFld.requestFocus();
    Dimension userScreenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dlgDim = getSize();
    setLocation( userScreenDim.width / 2 - dlgDim.width / 2,
                 userScreenDim.height / 2 - dlgDim.height / 2);
  }
  public void closeDialog(){
    fetchValues();
    super.closeDialog();
  }
 // panel with text fields and label used in the advance dialog

    private JPanel createPanel() {
    JPanel advmodelpanel = new JPanel();
    // Labels column left, field column right; both use single-column grids, so the nth label lines
    // up with the nth field row only while both builders add rows in the same order.
    advmodelpanel.setLayout(new BoxLayout(advmodelpanel, BoxLayout.X_AXIS));
    advmodelpanel.add(createLabelsPanel());
    advmodelpanel.add(createTextFldPanel());
         advmodelpanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_BCN_BORDER_TITLE")));
    return advmodelpanel;
    }
   private JPanel createLabelsPanel(){
      JPanel labelsPanel = new JPanel(new GridLayout(0,1));

    JLabel hairpinDGLbl = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
    // With setLabelFor, pressing the label's mnemonic moves focus to the owner's matching field.
    hairpinDGLbl.setDisplayedMnemonic(KeyEvent.VK_G);
    hairpinDGLbl.setLabelFor(owner.itsAlternateHPTxtFld);
    labelsPanel.add(hairpinDGLbl);


    JLabel selfDimerLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
    selfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
    selfDimerLbl.setLabelFor(owner.itsSelfDimerTxtFld);
    labelsPanel.add(selfDimerLbl);
    JLabel runsRepeatsLbl = new JLabel(MenuBundle.getValue("RUNSANDREPEAT_LBL"));
    runsRepeatsLbl.setDisplayedMnemonic(KeyEvent.VK_R);
    runsRepeatsLbl.setLabelFor(owner.itsRunsRepeatsTxtFld);
    labelsPanel.add(runsRepeatsLbl);

    JLabel crossDimerLbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
    crossDimerLbl.setDisplayedMnemonic(KeyEvent.VK_C);
    crossDimerLbl.setLabelFor(owner.itsCrossDimerTxtFld);
    labelsPanel.add(crossDimerLbl);
    return labelsPanel;
    }
    //Creates the text field rows with their unit labels in a grid layout
   private JPanel createTextFldPanel() {
    JPanel textFldPanel = new JPanel(new GridLayout(0,1));
        textFldPanel.add(createAlternateHairpinPanel());
        textFldPanel.add(createSelfDimerPanel());
        textFldPanel.add(createRunsRepeatsPanel());
        textFldPanel.add(createCrossDimerPanel());
return textFldPanel;
}
private JPanel createAlternateHairpinPanel(){
  JPanel asygAltMsa = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JLabel asygMsaLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
  // Blank label indents the field; every row uses the same spacer so the four fields line up.
  asygAltMsa.add(new JLabel("   "));
  asygAltMsa.add(owner.itsAlternateHPTxtFld);
    asygAltMsa.add(asygMsaLbl);
  return asygAltMsa;
  }
  private JPanel createSelfDimerPanel(){
  JPanel asygSelfAlnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JLabel asygSelfAlnL = new JLabel(MenuBundle.getValue("KCAL_LBL"));
  asygSelfAlnPnl.add(new JLabel("   "));
  asygSelfAlnPnl.add(owner.itsSelfDimerTxtFld);
  asygSelfAlnPnl.add(asygSelfAlnL);
  return asygSelfAlnPnl;
  }
private JPanel createRunsRepeatsPanel(){
  JPanel asygRunRepPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JLabel asygRunRepL = new JLabel(MenuBundle.getValue("BP_LBL"));
  asygRunRepPanel.add(new JLabel("   "));
  asygRunRepPanel.add(owner.itsRunsRepeatsTxtFld);
  asygRunRepPanel.add(asygRunRepL);
  return asygRunRepPanel;
  }
private JPanel createCrossDimerPanel(){
  JPanel asygCrossDimerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JLabel asygCrossDimerL = new JLabel(MenuBundle.getValue("KCAL_LBL"));
  asygCrossDimerPanel.add(new JLabel("   "));
  asygCrossDimerPanel.add(owner.itsCrossDimerTxtFld);
  asygCrossDimerPanel.add(asygCrossDimerL);
  return asygCrossDimerPanel;
  }
    /**
     * Changes only the on-screen fields; the parameter object keeps its values until OK calls
     * setValues. If one setValue throws, the fields after it keep their current text.
     */
    private void defaultValues() {
        try{
             owner.itsAlternateHPTxtFld.setValue(owner.itsAlternateHPTxtFld.getDefaultValue());
             owner.itsSelfDimerTxtFld.setValue(owner.itsSelfDimerTxtFld.getDefaultValue());
             owner.itsRunsRepeatsTxtFld.setValue(owner.itsRunsRepeatsTxtFld.getDefaultValue());
              owner.itsCrossDimerTxtFld.setValue(owner.itsCrossDimerTxtFld.getDefaultValue());

        }catch (TKOutOfRangeException tke) {
            tke.printStackTrace();
        }
  }

  /**
   * Returns false without writing anything when checkBounds rejects the focused field; otherwise
   * copies the four fields in order, and a range failure partway leaves the earlier ones already
   * written.
   */
  public boolean setValues() {

    boolean isGoodValues = checkBounds();
    if(!isGoodValues)
      return isGoodValues;
    try {

      owner.itsBeaconParam.setHairpinInternalDG(owner.itsAlternateHPTxtFld.getValue());
      owner.itsBeaconParam.setSelfDimerInternalDG(owner.itsSelfDimerTxtFld.getValue());
      owner.itsBeaconParam.setMaxRunLen(owner.itsRunsRepeatsTxtFld.getValue());
      owner.itsBeaconParam.setCrossDimerDGlimit(owner.itsCrossDimerTxtFld.getValue());
      return(true);
    }catch(TKOutOfRangeException tke) {
        tke.printStackTrace();
        return(false);
    }

  }

  private JPanel btnPanel(){

    JButton DefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
    DefaultBtn.setMnemonic(KeyEvent.VK_D);
    DefaultBtn.addActionListener(itsBtnListener);
    AdvanceDlgCloseListener txlsnr = new AdvanceDlgCloseListener(this);
    JPanel buttonPanel = new JPanel();
    // With rows fixed at 1, GridLayout takes its column count from the five components added, so
    // the buttons share equal widths and the empty label leaves a gap between Default and OK.
    buttonPanel.setLayout(new GridLayout(1, 6, 5, 0));
    buttonPanel.add(DefaultBtn);
    buttonPanel.add(new JLabel());
    buttonPanel.add(itsOkBtn);
    buttonPanel.add(itsCancelBtn);
    buttonPanel.add(itsHelpBtn);


    TKFldMouseListener mouseListener = new TKFldMouseListener();
    // Keeps Enter tied to OK, which setDlgProperties makes the default button.
    DefaultBtn.setDefaultCapable(false);
    DefaultBtn.addMouseListener(mouseListener);
    itsHelpBtn.addMouseListener(mouseListener);

    // Characters and key codes the base focus manager is told to ignore; 'D' matches the Default
    // button's mnemonic.
    char keyEvntsChars[] = {'D', 'H'};
    int keyCodes[] = {
        KeyEvent.VK_ESCAPE};
    itsTKFldFocusManager.setIgnoreChars(keyEvntsChars);
    itsTKFldFocusManager.setIgnoreKeyEvents(keyCodes);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));
    return buttonPanel;
  }

    /**
     * Passes when the focus owner is not a PJTextField or nothing has focus. On a failed check,
     * getValue is called on integer or float fields only so its range exception is printed; the
     * result stays false.
     */
    private boolean checkBounds () {
        boolean f = true;

        Component focussedObject = getFocusOwner();
        if (focussedObject instanceof PJTextField) {
            f = ((PJTextField) focussedObject).validateText();
            try {
                if (f == false) {
                    if (focussedObject instanceof IntegerField) {
                        ((IntegerField) focussedObject).getValue();
                    }
                    if (focussedObject instanceof FloatField) {
                        ((FloatField) focussedObject).getValue();
                    }
                }

            }
            catch (TKOutOfRangeException tke) {
                tke.printStackTrace();
            }
        }
        return f;
    }
    /**
     * Copies the stored parameters into the fields; an exception is printed and the fields after
     * the failing one keep their text.
     */
    private void fetchValues() {
    try{
       owner.itsAlternateHPTxtFld.setValue(owner.itsBeaconParam.getHairpinInternalDG());
       owner.itsSelfDimerTxtFld.setValue(owner.itsBeaconParam.getSelfDimerInternalDG());
       owner.itsCrossDimerTxtFld.setValue(owner.itsBeaconParam.getCrossDimerDGlimit());
      owner.itsRunsRepeatsTxtFld.setValue(owner.itsBeaconParam.getMaxRunLen());
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

    /**
     * Empty override: the layout is built once in the constructor.
     */
    public void setLayout () {
        return ;
    }
    /**
     * Commands are matched against the localized button labels. OK disposes with option 0 only if
     * setValues succeeds; Default resets the fields and sets option 2 but leaves the dialog open;
     * Help opens the owner's help file at its advanced index.
     */
    public void actions (ActionEvent e) {
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            boolean isGoodValues = setValues();
          if (!isGoodValues)
            return;
          itsOption = 0;
            dispose();
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            defaultValues();
            itsOption = 2;
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame,
                                               owner.itsHelpFileName,
                                               owner.itsHelpFileAdvIndex);
                itsHelpDialog.showHelp();
            }catch (Exception excp){
                excp.printStackTrace();
            }
        }
        return;
    }
 /**
  * Returns the hairpin field, the same field focused when the dialog is shown.
  */
 protected Component getIntiatorComponent() {
    return owner.itsAlternateHPTxtFld;
  }
}
