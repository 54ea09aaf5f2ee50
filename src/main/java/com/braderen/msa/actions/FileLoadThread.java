package com.braderen.msa.actions;

import com.braderen.common.general.data.ProgressListener;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.File;

/**
 * Loads the aligner's result files as new alignments while the progress dialog is shown, and adds
 * the rows of the sequences stored by the load to the table. The progress dialog closes when the
 * listener is done.
 */
class FileLoadThread extends Thread
{
  SearchAlignAction itsAction;
  File itsFiles[];
  ProgressListener itsListener;

  FileLoadThread(SearchAlignAction action, File files[], ProgressListener listener, ProgressDlg progressDlg)
  {
    itsAction = action;
    itsFiles = files;
    itsListener = listener;
  }

  @Override
  public void run()
  {
    try
    {
      // one less than the next number marks where the new rows begin
      int lastSeqNo = AppContext.itsSeqModule.getNextSeqNo() - 1;
      itsAction.parseAlnFiles(itsFiles, itsListener);
      // getSeqRows takes the number read before parsing, so only rows stored by this load are
      // added.
      itsAction.getTableModel().addRows(AppContext.itsSeqModule.getSeqRows(lastSeqNo), 0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // setDone sits in finally so the progress dialog closes even when parsing or adding rows
      // throws.
      itsListener.setDone();
    }
  }
}
