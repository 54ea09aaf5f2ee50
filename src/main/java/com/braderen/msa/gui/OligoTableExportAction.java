package com.braderen.msa.gui;

import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.oligoproject.FileBundle;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OligoTableExportAction extends AbstractAction {
    final OligoTablePanel panel;

    OligoTableExportAction(OligoTablePanel panel, String s) {
        super(s);
        this.panel=panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        try
        {
            int type=panel.itsTopFrame.getApp().getAppPreferences().getFileChoserType();
            // type 0 selects the Swing file chooser, anything else the native dialog
            if(type==0)
            {
                // The default target is user.dir/Output/Result.csv; this branch does not create
                // the Output folder.
                String defaultResultFile=System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+System.getProperty("file.separator")+"Result.csv";

                PFileChooser fileChooser = new PFileChooser(new File(defaultResultFile));
                fileChooser.setSelectedFile( new File(defaultResultFile));
                if(fileChooser.showSaveDialog(panel.itsTopFrame)==JFileChooser.APPROVE_OPTION)
                {
                    File selFile=fileChooser.getSelectedFile();
                    String absolutePath=selFile.getAbsolutePath();

                    // Appends .csv only when ".CSV" appears nowhere in the upper-cased path, so
                    // "data" becomes "data.csv" while "run.csv.bak" is left as it is.
                    if(absolutePath.toUpperCase().indexOf(".CSV")==-1)
                        absolutePath+=".csv";

                    ClipboardFileUtility.saveToFile(panel.getAllTableData(),absolutePath);

                    SiteLauncher.displaySite("file://"+absolutePath);
                }
            }
            else
            {
                FileDialog fd = new FileDialog(panel.itsTopFrame, "Save", FileDialog.SAVE);
                String dir=System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+System.getProperty("file.separator");
                // The file name comes from the resource bundle, and the Output folder is created
                // if absent so the dialog's starting directory exists.
                String fileName= FileBundle.getValue("DEFAULT_RESULT_FILE");
                File file=new File(dir+fileName);
                if(!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                fd.setDirectory(dir);
                fd.setFile(fileName);
                // FileDialog is modal, so show blocks until it closes; getFile returns null when
                // the user cancels, and nothing is saved then.
                fd.show();

                String directory = fd.getDirectory();
                String fn = fd.getFile();
                if(fn!=null)
                {
                    File f=new File(directory + fn );
                    String absolutePath=f.getAbsoluteFile().toString();
                    // The same extension rule as the chooser branch: ".csv" is added only if
                    // ".CSV" occurs nowhere in the upper-cased path.
                    if(absolutePath.toUpperCase().indexOf(".CSV")==-1)
                        absolutePath+=".csv";

                    ClipboardFileUtility.saveToFile(panel.getAllTableData(),absolutePath);
                    SiteLauncher.displaySite("file://"+absolutePath);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
