package com.braderen.oligoproject.app;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.sequence.SequenceModule;

/**
 * The program's shared state: the sequence module, the message document and its log view,
 * the OS code, the app mode and the preferences.
 */
public class AppContext
{
  public static final String APP_NAME = "MSA";
  public static final String APP_TITLE = "Multiple Sequence Alignment";

  /** 1 Windows, 2 Mac, 3 any other (Linux). */
  public static final int itsOS = osCode(System.getProperty("os.name").toLowerCase());
  public static SequenceModule itsSeqModule;
  public static MessageDocument itsMessageDoc;
  public static ViewLog itsViewLog;

  private static int itsAppMode;
  private static AppPreferences itsAppPreferences;
  private static ReactionConditions itsReactionConditions;

  /** Sets up the shared state over the opened database. */
  public static void init(String workDir)
  {
    itsSeqModule = new SequenceModule();
    itsMessageDoc = new MessageDocument();
    itsViewLog = new ViewLog(itsMessageDoc);
    itsAppPreferences = new AppPreferences(workDir);
    itsReactionConditions = new ReactionConditions();
  }

  private static int osCode(String os)
  {
    return os.startsWith("windows") ? 1 : os.startsWith("mac") ? 2 : 3;
  }

  public static int getAppMode()
  {
    return itsAppMode;
  }

  public static void setAppMode(int mode)
  {
    itsAppMode = mode;
  }

  public static AppPreferences getAppPreferences()
  {
    return itsAppPreferences;
  }

  /** The reaction conditions every search of the running program reads. */
  public static ReactionConditions getReactionConditions()
  {
    return itsReactionConditions;
  }
}
