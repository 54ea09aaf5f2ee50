package com.braderen.oligoproject.app;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** The messages a job collects for the log view, e.g. the files an import could not read. */
public class MessageDocument extends PlainDocument
{
  public void insertExceptionMsg(String msg)
  {
    try
    {
      // Appends at the end exactly as given; no line break is added between messages.
      insertString(getLength(), msg, null);
    }
    catch(BadLocationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void clear()
  {
    try
    {
      // Removes the whole text; on an empty document nothing is removed.
      remove(0, getLength());
    }
    catch(BadLocationException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
