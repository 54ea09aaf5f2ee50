/*
 * Swing action that saves the panel's full table text as a CSV file the user picks, then opens
 * that file through SiteLauncher. The file chooser type preference decides between a PFileChooser
 * and an AWT FileDialog. Both start in an Output folder under the working directory, and both
 * append .csv when the chosen path lacks it. Any exception is printed and the action then simply
 * ends.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

class CombinedOligoTableExportAction extends AbstractAction
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTableExportAction(CombinedOligoTablePanel owner, String s)
	{
		super(s);
		panel = owner;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		try
		{
			panel.itsTopFrame.getApp();
			int j = AppContext.getAppPreferences().getFileChoserType();
			panel.itsTopFrame.getApp();
			AppContext.getAppPreferences();
			FileDialog fileDialog;
			String s2, s4;
			// Type 0 uses PFileChooser with Result.csv preselected, and any other value uses the
			// native FileDialog.
			if (j == 0)
			{
				s2 = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output" + System.getProperty("file.separator") + "Result.csv";
				PFileChooser pfilechooser = new PFileChooser(new File(s2));
				pfilechooser.setSelectedFile(new File(s2));
				pfilechooser.setHomeButtonToolTip(AppContext.APP_NAME);
				pfilechooser.setHomeButtonText(AppContext.APP_NAME);
				int i1 = pfilechooser.showSaveDialog(panel.itsTopFrame);
				// The file is written only when the dialog returns 0; any other result leaves
				// everything untouched.
				if (i1 == 0)
				{
					s4 = pfilechooser.getSelectedFile().getAbsolutePath();
					// The check ignores case and matches .csv anywhere in the path, so a name such
					// as a.csv.txt gets no extension added.
					if (s4.toUpperCase().indexOf(".CSV") == -1)
						s4 = s4 + ".csv";
					ClipboardFileUtility.writeToFile(panel.getAllTableData(), s4);
					SiteLauncher.displaySite("file://" + s4);
				}
			}
			else
			{
				// Mode 1 is FileDialog.SAVE.
				fileDialog = new FileDialog(panel.itsTopFrame, "Save", 1);
				String s3 = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output" + System.getProperty("file.separator");
				String s5 = FileBundle.getValue("DEFAULT_RESULT_FILE");
				File file = new File(s3 + s5);
				// The Output folder and any missing parents are created before the dialog is
				// pointed at it.
				if (!file.getParentFile().exists())
					file.getParentFile().mkdirs();
				fileDialog.setDirectory(s3);
				fileDialog.setFile(s5);
				// show blocks until the modal dialog is closed, so the directory and file read
				// next reflect the user's choice.
				fileDialog.show();
				String s6 = fileDialog.getDirectory();
				String s7 = fileDialog.getFile();
				// getFile returns null when the user cancels, and in that case nothing is written.
				if (s7 != null)
				{
					file = new File(s6 + s7);
					String s8 = file.getAbsoluteFile().toString();
					if (s8.toUpperCase().indexOf(".CSV") == -1)
						s8 = s8 + ".csv";
					ClipboardFileUtility.writeToFile(panel.getAllTableData(), s8);
					SiteLauncher.displaySite("file://" + s8);
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
