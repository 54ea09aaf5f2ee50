package com.braderen.al.gui;

import com.braderen.msa.selection.SybrGreenPrimerSearch;

/**
 * Runs a SYBR Green primer search; the search tells its progress itself.
 */
class SybrGreenSearchThread extends Thread
{
  SybrGreenPrimerSearch itsSearch;

  SybrGreenSearchThread(SybrGreenPrimerSearch search)
  {
    itsSearch = search;
  }

  @Override
  public void run()
  {
    // Unlike SetDesignThread, nothing here sets the progress done, not even on failure.
    itsSearch.execute();
  }
}
