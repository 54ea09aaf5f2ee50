package com.braderen.oligoproject.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The user's settings, kept in a file under the working directory for the next start. */
public class AppPreferences
{
  public static final String FILE_NAME = "msa.preferences";

  private final File itsFile;
  private final Properties itsProps = new Properties();

  public AppPreferences(String workDir)
  {
    itsFile = new File(workDir, FILE_NAME);
    // With no file yet, every getter returns its default.
    if(itsFile.exists())
    {
      try(InputStream in = new FileInputStream(itsFile))
      {
        itsProps.load(in);
      }
      catch(IOException e)
      {
        // An unreadable file stops the start instead of running with defaults.
        throw new IllegalStateException(e);
      }
    }
  }

  /** 0 shows the program's own file chooser, 1 the system's file dialog. */
  public int getFileChoserType()
  {
    // A stored value that is not a whole number makes parseInt throw NumberFormatException.
    return Integer.parseInt(itsProps.getProperty("FILE_CHOOSER_TYPE", "0"));
  }
}
