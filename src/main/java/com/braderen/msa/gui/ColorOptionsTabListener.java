/*
 * Keeps the color-options dialog's itsCurrentSelectedTabIndex in step with its tabbed pane,
 * updating it on every tab change.
 */
package com.braderen.msa.gui;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// MSAColorOptionsDlg

class ColorOptionsTabListener
    implements ChangeListener
{

    final MSAColorOptionsDlg dialog;

    ColorOptionsTabListener(MSAColorOptionsDlg msacoloroptionsdlg)
    {
        dialog = msacoloroptionsdlg;
    }

    public void stateChanged(ChangeEvent changeevent)
    {
        JTabbedPane jtabbedpane = (JTabbedPane)changeevent.getSource();
        // The source must be a JTabbedPane; getSelectedIndex gives -1 when no tab is selected.
        dialog.itsCurrentSelectedTabIndex = jtabbedpane.getSelectedIndex();
    }
}
