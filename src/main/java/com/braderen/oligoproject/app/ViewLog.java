package com.braderen.oligoproject.app;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/** Shows the messages of the message document to the user. */
public class ViewLog
{
  private final MessageDocument itsDoc;

  public ViewLog(MessageDocument doc)
  {
    itsDoc = doc;
  }

  /** Shows a copy of the messages, so the caller may clear the document while it is open. */
  public void showLog(boolean modal)
  {
    JTextArea area = new JTextArea(15, 60);
    try
    {
      // Takes the text once, so messages added later do not show in this dialog.
      area.setText(itsDoc.getText(0, itsDoc.getLength()));
    }
    catch(BadLocationException e)
    {
      throw new IllegalStateException(e);
    }
    area.setEditable(false);
    // Has no owner frame. When modal is true, setVisible below blocks until the user closes the
    // dialog.
    JDialog dlg = new JDialog((java.awt.Frame)null, AppContext.APP_TITLE, modal);
    // Each call makes a new dialog, so closing disposes it.
    dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dlg.getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
    dlg.pack();
    dlg.setLocationRelativeTo(null);
    dlg.setVisible(true);
  }
}
