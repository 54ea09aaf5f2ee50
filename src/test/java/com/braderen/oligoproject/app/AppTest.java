package com.braderen.oligoproject.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.msa.TestAlignments;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppTest
{
  @Test
  void closingTheMainWindowEndsTheProgramAndASecondStartListsItsRecords(@TempDir Path dir) throws Exception
  {
    // the first start runs in a process of its own (main below), as a user starts the program
    Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), AppTest.class.getName())
        .directory(dir.toFile()).inheritIO().start();
    assertTrue(first.waitFor(60, TimeUnit.SECONDS), "the program ended when its main window closed");
    assertTrue(new File(dir.toFile(), "db").isDirectory(), "database created under user.dir");
    // No lock file means the database was closed when the program ended.
    assertFalse(new File(dir.toFile(), "db/msadb.lck").exists(), "database released");

    String oldDir = System.getProperty("user.dir");
    // App places its database under user.dir. The old value is restored in finally.
    System.setProperty("user.dir", dir.toString());
    try
    {
      ALTopFrame frame = start();
      // One row for the alignment and one for each of its two members.
      assertEquals(3, frame.getSearchStatusTable().getRowCount());
      assertEquals("ALN1", frame.getSearchStatusTable().getValueAt(0, 0));
      frame.dispose();
    }
    finally
    {
      System.setProperty("user.dir", oldDir);
    }
  }

  /**
   * The first start, on an empty database: shows the empty sequence table, stores an alignment,
   * shows the message log, then closes the main window (it stays open if the table is not empty).
   */
  public static void main(String[] args) throws Exception
  {
    ALTopFrame frame = start();
    assertEquals(0, frame.getSearchStatusTable().getRowCount());
    assertTrue(frame.getSearchStatusTable().isShowing());
    TestAlignments.store("ALN1", new String[] {"s1", "s2"}, new String[] {"ACGT-A", "ACGTTA"});
    AppContext.itsMessageDoc.insertExceptionMsg("a message");
    SwingUtilities.invokeAndWait(() -> {
      AppContext.itsViewLog.showLog(false);
      // Both run on the event thread. The window is closed only after the log has been shown.
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    });
  }

  static ALTopFrame start() throws Exception
  {
    App.main(new String[0]);
    // Waits until the events queued by App.main have run.
    SwingUtilities.invokeAndWait(() -> { });
    ALTopFrame frame = null;
    // Takes the last visible main window found.
    for(Frame f : Frame.getFrames())
      if(f instanceof ALTopFrame && f.isVisible())
        frame = (ALTopFrame)f;
    assertTrue(frame != null, "main window shown");
    return frame;
  }
}
