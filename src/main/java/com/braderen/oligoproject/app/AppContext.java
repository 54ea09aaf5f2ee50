package com.braderen.oligoproject.app;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.oligoproject.sequence.SequenceModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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

  /**
   * Only stored here; 0 until setAppMode is called.
   */
  private static int itsAppMode;
  private static AppPreferences itsAppPreferences;
  private static ReactionConditions itsReactionConditions;

  /** Sets up the shared state over the opened database. */
  public static void init(String workDir)
  {
    itsSeqModule = new SequenceModule();
    itsMessageDoc = new MessageDocument();
    // The log view needs the message document made on the line before.
    itsViewLog = new ViewLog(itsMessageDoc);
    itsAppPreferences = new AppPreferences(workDir);
    itsReactionConditions = new ReactionConditions();
    copyClustalW(workDir);
  }

  /**
   * Puts a copy of the installed ClustalW (the first on the PATH) into the program's own folder
   * under the working directory when it is not there, so the runs use and chmod that copy only.
   */
  private static void copyClustalW(String workDir)
  {
    // The executable name for this OS comes from the limits bundle.
    String name = Bundles.limitsBundle.getString(itsOS == 1 ? "CLUSTALW_FOR_WIN" : itsOS == 2 ? "CLUSTALW_FOR_MAC" : "CLUSTALW_FOR_LINUX");
    File copy = new File(new File(workDir, Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW")), name);
    // PATH entries are checked in order, and once the copy exists the later ones are skipped. The
    // first executable found is the one copied, and an existing copy is never replaced.
    for(String dir : System.getenv("PATH").split(File.pathSeparator))
      if(!copy.exists() && new File(dir, name).canExecute())
        try
        {
          copy.getParentFile().mkdirs();
          Files.copy(new File(dir, name).toPath(), copy.toPath());
        }
        catch(IOException e)
        {
          // A failed copy is only printed, and init goes on without it.
          e.printStackTrace();
        }
  }

  private static int osCode(String os)
  {
    // Expects os.name already lower-cased; for example "mac os x" gives 2 and "linux" gives 3.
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
