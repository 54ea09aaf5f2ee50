package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.App;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class CombinedOligoTableExportAction extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTableExportAction(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			panel.itsTopFrame.getApp();
			int choserType = App.getAppPreferences().getFileChoserType();
			panel.itsTopFrame.getApp();
			App.getAppPreferences();
			// Type 0 preselects Result.csv in the Output folder and labels the chooser's home
			// button with the application name.
			if (choserType == 0) {
				String dir = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output"
						+ System.getProperty("file.separator") + "Result.csv";
				PFileChooser chooser = new PFileChooser(new File(dir));
				chooser.setSelectedFile(new File(dir));
				chooser.setHomeButtonToolTip(App.APP_NAME);
				chooser.setHomeButtonText(App.APP_NAME);

				if (chooser.showSaveDialog(panel.itsTopFrame) == JFileChooser.APPROVE_OPTION) {
					File f = chooser.getSelectedFile();
					String fileName = f.getAbsolutePath();
					// The test ignores case and looks for .CSV anywhere in the path, so
					// data.csv.txt gets no extra suffix.
					if (fileName.toUpperCase().indexOf(".CSV") == -1) {
						fileName = fileName + ".csv";
					}
					String content = panel.getAllTableData();
					TextUtility.saveToFile(content, fileName);
					SiteLauncher.displaySite("file://" + fileName);
				}
			} else {
				FileDialog fileDialog = new FileDialog(panel.itsTopFrame, "Save", FileDialog.SAVE);
				String ouputFolder = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output"
						+ System.getProperty("file.separator");
				// The default name comes from the DEFAULT_RESULT_FILE bundle key, and the folder
				// is created, parents included, if it is absent.
				String defaultFileName = FileBundle.getValue("DEFAULT_RESULT_FILE");
				File outputFile = new File(ouputFolder + defaultFileName);
				if (!outputFile.getParentFile().exists()) {
					outputFile.getParentFile().mkdirs();
				}
				fileDialog.setDirectory(ouputFolder);
				fileDialog.setFile(defaultFileName);
				// The save dialog is modal, so show blocks until it closes; on cancel getFile
				// returns null and nothing is saved.
				fileDialog.show();
				String fileName = "", saveFileName = null;

				fileName = fileDialog.getDirectory();
				saveFileName = fileDialog.getFile();
				if (saveFileName != null) {
					File f = new File(fileName + saveFileName);
					// Here content holds the absolute output path, and the table text goes into
					// tabledata.
					String content = f.getAbsoluteFile() + "";
					if (content.toUpperCase().indexOf(".CSV") == -1) {
						content = content + ".csv";
					}// end if

					String tabledata = panel.getAllTableData();
					TextUtility.saveToFile(tabledata, content);
					SiteLauncher.displaySite("file://" + content);
				} // end if
			} // end else choser type
		} // try
		catch (Exception e) {
			e.printStackTrace();
		} // catch
	}// end method
}// end class
