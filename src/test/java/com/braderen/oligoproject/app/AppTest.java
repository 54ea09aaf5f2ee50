package com.braderen.oligoproject.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.gui.ALTopFrame;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppTest
{
  @Test
  void startsOnAnEmptyDatabaseAndShowsTheSequenceTable(@TempDir Path dir) throws Exception
  {
    String oldDir = System.getProperty("user.dir");
    System.setProperty("user.dir", dir.toString());
    try
    {
      App.main(new String[0]);
      SwingUtilities.invokeAndWait(() -> { });
      ALTopFrame frame = null;
      for(Frame f : Frame.getFrames())
        if(f instanceof ALTopFrame && f.isVisible())
          frame = (ALTopFrame)f;
      assertTrue(frame != null, "main window shown");
      assertEquals(0, frame.getSearchStatusTable().getRowCount());
      assertTrue(frame.getSearchStatusTable().isShowing());
      assertTrue(new File(dir.toFile(), "db").isDirectory(), "database created under user.dir");
      frame.dispose();
    }
    finally
    {
      System.setProperty("user.dir", oldDir);
    }
  }
}
