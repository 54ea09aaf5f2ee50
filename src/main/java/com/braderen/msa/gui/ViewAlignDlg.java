/*
 * Builds a modal dialog around a MainPanel over the given model, after switching the model to view
 * mode 2; the dialog is disposed on close and sized to nine tenths of the screen, centred on its
 * owner.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.msa.data.AlignmentModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Shows an alignment in view mode 2: the consensus view above the sequences view.
 */
public class ViewAlignDlg extends JDialog {

    MainPanel itsMainPanel;

    public ViewAlignDlg(Frame owner, AlignmentModel model) {
        super(owner, "View Alignment", true);
        // The mode is set on the model before the panel is built from it.
        model.setViewMode(2);
        itsMainPanel = new MainPanel(this, model);
        getContentPane().add(itsMainPanel);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer arithmetic: a 1920 by 1080 screen gives a 1728 by 972 dialog.
        setSize(screen.width * 9 / 10, screen.height * 9 / 10);
        setLocationRelativeTo(owner);
    }
}
