package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Exports the results of the tab shown to a tab separated text file: the evaluated capture
 * probes (and primers) on the analysis tab, the cross dimers on the multiplex tab.
 */
class MSACaptureProbeEvaluateAndMuxDlgExportAction extends AbstractAction {

	final MSACaptureProbeEvaluateAndMuxDlg dialog;

	MSACaptureProbeEvaluateAndMuxDlgExportAction(MSACaptureProbeEvaluateAndMuxDlg dialog, String name) {
		super(name);
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		String dir = System.getProperty("user.dir") + File.separator + "Output";
		// mkdirs returns false both when the folder already exists and when it cannot be made; the
		// result is not checked either way.
		new File(dir).mkdirs();
		PFileChooser chooser = new PFileChooser(new File(dir));
		chooser.setSelectedFile(new File(dir, "CaptureProbes.txt"));
		if (chooser.showSaveDialog(dialog) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// Any tab other than the analysis tab exports the multiplex table. The suggested file name
		// stays the same for both tabs.
		String content = dialog.itsTabbedPane.getSelectedIndex() == MSACaptureProbeEvaluateAndMuxDlg.ANALYSIS_RESULT_TAB ? dialog.getCaptureProbesTableData()
				: dialog.getMultiplexResultTableData();
		try {
			TextUtility.saveToFile(content, chooser.getSelectedFile().getAbsolutePath());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(dialog, e.getMessage(), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
