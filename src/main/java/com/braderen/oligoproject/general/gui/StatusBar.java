package com.braderen.oligoproject.general.gui;

import javax.swing.JLabel;

/**
 * The line at the bottom of the main window where a running search says what it does.
 */
public class StatusBar extends JLabel
{

  public StatusBar()
  {
    // A space rather than an empty string keeps the label's height, so the bar does not collapse
    // while no text is shown.
    super(" ");
  }

  public void setStatusBarLbl(String text)
  {
    setText(text);
  }
}
