package com.braderen.msa.actions;

import com.braderen.common.general.data.ProgressListener;
import com.braderen.msa.gui.MSAPFileChooserDlg;
import com.braderen.toolkit300.utility.ProgressDlg;

/**
 * Imports the .aln files chosen in the file chooser dialog while the progress dialog is shown; the
 * progress dialog closes when the listener is done. importSequences adds the new table rows.
 */
class SequenceLoadThread extends Thread
{
  SearchAlignAction itsAction;
  MSAPFileChooserDlg itsDialog;
  ProgressListener itsListener;

  SequenceLoadThread(SearchAlignAction action, MSAPFileChooserDlg dialog, ProgressListener listener, ProgressDlg progressDlg)
  {
    itsAction = action;
    itsDialog = dialog;
    itsListener = listener;
  }

  @Override
  public void run()
  {
    try
    {
      itsAction.parseAlnFiles(itsDialog.getSelectedFiles(), itsListener);
    }
    finally
    {
      // setDone runs in finally, so the progress dialog closes even when parseAlnFiles throws.
      itsListener.setDone();
    }
  }
}
