/*
 * Handles popup menu commands by comparing the action command with labels from
 * Bundles.labelBundle, so the menu items must carry exactly those localized strings. The color
 * item opens MSAColorOptionsDlg over the viewer's dialog and applies the chosen color code only
 * when showDlg returns 0. The show-oligo item copies its check state into the static
 * SequencesView.SHOW_OLIGO, shared by every SequencesView, and then repaints.
 */
package com.braderen.msa.popup;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.gui.MSAColorOptionsDlg;
import com.braderen.msa.gui.SequencesView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class ViewOptionListener implements ActionListener{
	final SequencesPopupHandler viewer;

    ViewOptionListener(SequencesPopupHandler viewer){
        this.viewer = viewer;
    }

    public void actionPerformed(ActionEvent evt) {
        String cmd = evt.getActionCommand();
        
        
        if(cmd.equals(Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM"))) {
        	 MSAColorOptionsDlg dlg = new MSAColorOptionsDlg(
        			 viewer.dialog, 1, viewer.msaData.getColorOptions()
        			 );
             int action = dlg.showDlg();
             if(action == 0){
                 viewer.sequencesView.getModel().setColorCode(dlg.getColorCode());
                 viewer.sequencesView.repaint();
             }
        }
        else if(cmd.equals(Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM"))) {
       	 
        	// The cast requires this command to come from a JCheckBoxMenuItem.
        	SequencesView.SHOW_OLIGO = ((JCheckBoxMenuItem) evt.getSource()).getState();
        	viewer.sequencesView.repaint();
       	
        }
        
        
    }
}
