package com.braderen.al.gui;

import com.braderen.msa.actions.SearchAlignAction;
import com.braderen.msa.gui.EditAlignDlg;
import com.braderen.msa.gui.MSAColorOptionsDlg;
import com.braderen.msa.gui.MSAFontOptionsDlg;
import com.braderen.msa.gui.ViewAlignDlg;
import com.braderen.msa.output.AlignmentExporter;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.ColorCodeStore;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** The alignment module's main window: the main window with the menus of the alignment jobs. */
public class ALTopFrame extends TopFrame
{
  public ALTopFrame(App app)
  {
    super(app);
    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu("File");
    JMenuItem importAln = new JMenuItem("Import Alignment (.aln)...");
    importAln.addActionListener(e -> ((SearchAlignAction)getMSASeqManager()).importSequences());
    file.add(importAln);
    JMenuItem align = new JMenuItem("Align Sequences (ClustalW)...");
    align.addActionListener(e -> ((SearchAlignAction)getMSASeqManager()).alignSequences());
    file.add(align);
    JMenuItem duplicate = new JMenuItem("Duplicate Record...");
    duplicate.addActionListener(e -> {
      if(!getSelectedSeqInfo().isEmpty())
        ((SearchAlignAction)getMSASeqManager()).handleDuplicateName(true);
    });
    file.add(duplicate);
    JMenuItem html = new JMenuItem("Export Alignment as HTML...");
    html.addActionListener(e -> {
      if(getSeqDocument() != null)
        new AlignmentExporter(this).exportHtml();
    });
    file.add(html);
    JMenuItem aln = new JMenuItem("Export Alignment as .aln...");
    aln.addActionListener(e -> {
      if(getSeqDocument() != null)
        new AlignmentExporter(this).exportAln();
    });
    file.add(aln);
    bar.add(file);
    JMenu alignment = new JMenu("Alignment");
    JMenuItem view = new JMenuItem("View Alignment");
    view.addActionListener(e -> {
      if(getSeqDocument() != null)
        new ViewAlignDlg(this, getSeqDocument()).setVisible(true);
    });
    alignment.add(view);
    JMenuItem edit = new JMenuItem("Edit Alignment");
    edit.addActionListener(e -> {
      if(getSeqDocument() != null)
        new EditAlignDlg(this, getSeqDocument()).setVisible(true);
    });
    alignment.add(edit);
    JMenuItem font = new JMenuItem("Font Options...");
    font.addActionListener(e -> {
      MSAFontOptionsDlg dlg = new MSAFontOptionsDlg();
      if(dlg.showDlg() == JOptionPane.OK_OPTION && getSeqDocument() != null)
        getSeqDocument().setColorCode(dlg.getColorCode());
    });
    alignment.add(font);
    JMenuItem colour = new JMenuItem("Colour Options...");
    colour.addActionListener(e -> {
      MSAColorOptionsDlg dlg = new MSAColorOptionsDlg(null, 0, ColorCodeStore.load());
      if(dlg.showDlg() == 0 && getSeqDocument() != null)
        getSeqDocument().setColorCode(dlg.getColorCode());
    });
    alignment.add(colour);
    bar.add(alignment);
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
