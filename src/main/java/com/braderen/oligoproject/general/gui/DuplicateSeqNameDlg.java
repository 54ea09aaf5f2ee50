/*
 * Modal dialog with one text field for the copy's accession number and OK and Cancel buttons. The
 * constructor creates the field, lays it out, sizes the dialog and centres it, in that order.
 * Callers check getSuccess before they read getNewAccNo.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the accession number under which the selected record is copied. OK with an empty
 * accession is refused; getSuccess tells whether OK closed the dialog.
 */
public class DuplicateSeqNameDlg extends PAbstractDlg
{
  private JTextField itsAccNoFld;

  public DuplicateSeqNameDlg(TopFrame aParentFrame)
  {
    super(aParentFrame, "Duplicate Record");
    // The field must exist before setLayout adds it to its panel.
    initializeComponents();
    setLayout();
    pack();
    setLocationRelativeTo(aParentFrame);
  }

  public void setNewAccNo(String accNo)
  {
    itsAccNoFld.setText(accNo);
  }

  public String getNewAccNo()
  {
    // Trimmed, so a field holding only blanks counts as empty, both for the OK check and for the
    // caller.
    return itsAccNoFld.getText().trim();
  }

  public boolean getSuccess()
  {
    // Only actions sets itsOption to 0 here, and only after a non-empty accession passes the
    // check.
    return itsOption == 0;
  }

  @Override
  protected void initializeComponents()
  {
    super.initializeComponents();
    itsAccNoFld = new JTextField(25);
  }

  @Override
  protected void setLayout()
  {
    JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fieldPanel.add(new JLabel("New accession number:"));
    fieldPanel.add(itsAccNoFld);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(itsOkBtn);
    buttonPanel.add(itsCancelBtn);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fieldPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  @Override
  protected void actions(ActionEvent e)
  {
    if (e.getSource() == itsOkBtn)
    {
      // Returning without dispose leaves the dialog open, so the user can correct the field.
      if (getNewAccNo().length() == 0)
      {
        JOptionPane.showMessageDialog(this, "Enter an accession number.", "", JOptionPane.ERROR_MESSAGE);
        return;
      }
      itsOption = 0;
      // itsOption is set before dispose, so getSuccess already answers true when the caller
      // resumes.
      dispose();
    }
  }

  @Override
  protected Component getIntiatorComponent()
  {
    return itsAccNoFld;
  }
}
