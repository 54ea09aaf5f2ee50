/*
 * Lets the user pick a sequence-display font size from 1 to 20 and keeps it through
 * ColorCodeStore. The constructor loads the stored MSAColorCode once, builds the combo box, places
 * the combo panel above the OK/Cancel row and packs. Each combo change writes the new size into
 * that in-memory MSAColorCode at once, but only the "OK" command saves it, sets itsOption to
 * OK_OPTION and disposes. showDlg returns whatever itsOption holds when setVisible returns, and
 * callers read getFontSize or getColorCode afterwards.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.msa.data.ColorCodeStore;
import com.braderen.oligoproject.msa.data.MSAColorCode;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The dialog used to set the font size.
 */

public class MSAFontOptionsDlg extends AbstractDlg {
  /**
   * Loaded in the constructor and handed to callers by getColorCode; combo changes mutate it at
   * once, but only the OK command saves it.
   */
  private MSAColorCode itsColorCode;

  private JComboBox itsFontComboBox;

  /** Creates a new instance of MSAFontOptionsDlg */
  public MSAFontOptionsDlg() {
    super(null);

    // Must run before initializeComponents, which reads the stored font size to preselect the
    // combo entry.
    itsColorCode = ColorCodeStore.load();

    this.initializeComponents();
    this.setLayout();

    this.addWindowListener(new FontOptionsWindowListener(this));

    this.pack();
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();

    itsFontComboBox = new JComboBox(this.getFontVector());
    itsFontComboBox.setBackground(Color.white);
    // Integer equality finds the matching entry, so a stored size of 12 selects the twelfth item;
    // a size outside 1–20 matches nothing and the non-editable combo keeps its first item.
    itsFontComboBox.setSelectedItem(new Integer(itsColorCode.getFontSize()));
    itsFontComboBox.setActionCommand("FontSize");
    // The listener is attached after the preselection so that setting the stored size does not
    // fire a FontSize action.
    itsFontComboBox.addActionListener(itsBtnListener);

    // Pressing Enter in the dialog triggers OK, which saves the current size.
    this.getRootPane().setDefaultButton(itsOkBtn);
  }

  protected void setLayout() {
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(this.getButtonPanel(), BorderLayout.SOUTH);
    this.getContentPane().add(this.getFontComboPanel(), BorderLayout.CENTER);
  }

  private JPanel getFontComboPanel() {
    JPanel fontPanel = new JPanel();

    fontPanel.setLayout(new BoxLayout(fontPanel, BoxLayout.X_AXIS));
    fontPanel.add(this.getFontLabelPanel());
    fontPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    fontPanel.add(this.getComboBoxPanel());
    fontPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    fontPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    return fontPanel;
  }

  private JPanel getFontLabelPanel() {
    JPanel labelPanel = new JPanel(new GridLayout(1, 1));

    labelPanel.add(new JLabel("Font Size:", JLabel.LEFT));

    return labelPanel;
  }

  private JPanel getComboBoxPanel() {
    JPanel comboBoxPanel = new JPanel(new BorderLayout());

    comboBoxPanel.add(this.getFontComboBox(), BorderLayout.CENTER);

    return comboBoxPanel;
  }

  private JComboBox getFontComboBox() {
    return itsFontComboBox;
  }

  /**
   * Builds the combo's items as Integer objects 1 through 20, which the FontSize handler casts
   * back without a check.
   */
  private Vector getFontVector() {
    Vector fontVector = new Vector();

    for (int n = 1; n <= 20; n++) {
      fontVector.add(new Integer(n));
    }

    return fontVector;
  }

  private JPanel getButtonPanel() {
    JPanel buttonPanel = new JPanel();

    // settings height of buttons
    itsCancelBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
    // OK and Cancel are both capped at Cancel's preferred size so the X-axis BoxLayout does not
    // stretch them and the two buttons share one height.
    itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
    itsCancelBtn.setMaximumSize(itsCancelBtn.getPreferredSize());

    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(itsOkBtn);
    buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    buttonPanel.add(itsCancelBtn);
    buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    return buttonPanel;
  }

  /**
   * Opens the dialog on its own with no owner, reading and writing the same ColorCodeStore as the
   * application.
   */
  public static void main(String[] args) {
    MSAFontOptionsDlg dlg1 = new MSAFontOptionsDlg();
    dlg1.showDlg();

  }

  /**
   * Works out the command from the source, which may be a button or the font combo; the "nothing"
   * default lets any other source fall through both branches.
   */
  protected void actions(ActionEvent e) {
    String cmd = "nothing";

    if (e.getSource() instanceof JButton) {
      cmd = ((JButton) e.getSource()).getActionCommand();
    } else if (e.getSource() instanceof JComboBox) {
      cmd = ((JComboBox) e.getSource()).getActionCommand();
    }

    if (cmd.equals("FontSize")) {
      // Updates only the in-memory code; the cast holds because getFontVector fills the combo with
      // Integer values alone.
      itsColorCode.setFontSize(((Integer) itsFontComboBox.getSelectedItem())
          .intValue());

    }// if(cmd.equals("FontSize"))
    else if (cmd.equals("OK")) {
      // Saving, then setting itsOption, then disposing means a caller that sees OK_OPTION after
      // the window closes also sees the size already written.
      ColorCodeStore.save(itsColorCode);
      itsOption = JOptionPane.OK_OPTION;
      this.dispose();
    }

  }// protected void actions(ActionEvent e)

  /**
   * Returns the live instance, including any size chosen in the combo but not saved.
   */
  public MSAColorCode getColorCode() {
    return itsColorCode;
  }

  public int getFontSize() {
    return itsColorCode.getFontSize();
  }

  public int showDlg() {
    this.setVisible(true);
    return itsOption;
  }

}
