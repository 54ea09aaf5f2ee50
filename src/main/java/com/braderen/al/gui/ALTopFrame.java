package com.braderen.al.gui;

import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/** The alignment module's main window: the main window with the menus of the alignment jobs. */
public class ALTopFrame extends TopFrame
{
  public ALTopFrame(App app)
  {
    super(app);
    JMenuBar bar = new JMenuBar();
    bar.add(new JMenu("File"));
    setJMenuBar(bar);
  }

  /**
   * Stand-in for the suite's registration record, which lives outside this module: this copy is
   * not registered, so the map is empty.
   */
  public static Map getRegistrationInfoMap()
  {
    return new HashMap();
  }
}
