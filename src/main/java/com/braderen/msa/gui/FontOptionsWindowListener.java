package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the font dialog by its window control cancels it.
 */
class FontOptionsWindowListener extends WindowAdapter {

    final MSAFontOptionsDlg dialog;

    FontOptionsWindowListener(MSAFontOptionsDlg aDialog) {
        dialog = aDialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Delegates to closeDialog, so the window control takes the same path as the dialog's own
        // close.
        dialog.closeDialog();
    }
}
