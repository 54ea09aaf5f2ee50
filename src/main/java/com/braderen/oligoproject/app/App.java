/*
 * Opens the database and registers its shutdown hook before init sets up the shared state, then
 * builds the main window last, on the Swing event thread.
 */
package com.braderen.oligoproject.app;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.db.DbAccess;

import java.io.File;

import javax.swing.SwingUtilities;

/** Starts the program: opens the database, sets up the shared state and shows the main window. */
public class App extends AppContext
{
  public static void main(String args[]) throws Exception
  {
    final String workDir = System.getProperty("user.dir");
    // With shutdown=true, HSQLDB shuts the file database down when its last connection closes.
    DbAccess.open("jdbc:hsqldb:file:" + new File(workDir, "db/msadb").getPath() + ";shutdown=true");
    Runtime.getRuntime().addShutdownHook(new DbCloseThread());
    // mkdirs creates any missing parent folders and does nothing when the folder already exists.
    new File(workDir, FileBundle.getValue("DATA_FILES_FOLDER")).mkdirs();
    init(workDir);
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        new ALTopFrame(new App()).setVisible(true);
      }
    });
  }
}
