package com.braderen.oligoproject.app;

import com.braderen.oligoproject.general.db.DbAccess;

/** Shuts the database down when the program ends. */
class DbCloseThread extends Thread
{
  @Override
  public void run()
  {
    // Runs in the shutdown hook App registers once the database is open.
    DbAccess.close();
  }
}
