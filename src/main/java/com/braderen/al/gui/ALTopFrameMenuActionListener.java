/*
 * Dispatches each main-window menu click by comparing the event's action command, which for a
 * plain JMenuItem is its label text. The commands up to the capture-probe ones run whether or not
 * a document is open. Every later command first passes a check on getSeqDocument and does nothing
 * when no alignment document is open. The Results items are matched last, by building each label
 * from RESULT_KINDS and taking the mode at the same index of RESULT_MODES.
 */
package com.braderen.al.gui;

import com.braderen.common.general.data.SeqInfo;
import com.braderen.msa.actions.SearchAlignAction;
import com.braderen.msa.capture.CaptureProbeJobs;
import com.braderen.msa.gui.EditAlignDlg;
import com.braderen.msa.gui.MSABeaconSearchDlg;
import com.braderen.msa.gui.MSAColorOptionsDlg;
import com.braderen.msa.gui.MSACombinedViewDlg;
import com.braderen.msa.gui.MSAFontOptionsDlg;
import com.braderen.msa.gui.ViewAlignDlg;
import com.braderen.msa.output.AlignmentExporter;
import com.braderen.oligoproject.msa.data.ColorCodeStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the job of the main window's menu item chosen, told apart by the item's text. The jobs
 * on an alignment start only when one is selected.
 */
class ALTopFrameMenuActionListener implements ActionListener
{
  /**
   * The window whose menus send events here; its selection, document and design jobs are what the
   * handler uses.
   */
  final ALTopFrame frame;

  ALTopFrameMenuActionListener(ALTopFrame theFrame)
  {
    frame = theFrame;
  }

  public void actionPerformed(ActionEvent evt)
  {
    String cmd = evt.getActionCommand();
    // Each string must equal the item's label in ALTopFrame exactly. A renamed label stops
    // matching its branch here and falls to the Results loop, where no kind matches it. The
    // document check comes only after the import, align, options, SYBR and capture commands, so
    // those work with nothing open.
    if(cmd.equals("Import Alignment (.aln)..."))
      ((SearchAlignAction)frame.getMSASeqManager()).importSequences();
    else if(cmd.equals("Align Sequences (ClustalW)..."))
      ((SearchAlignAction)frame.getMSASeqManager()).alignSequences();
    else if(cmd.equals("Font Options..."))
      new MSAFontOptionsDlg().showDlg();
    else if(cmd.equals("Colour Options..."))
      new MSAColorOptionsDlg(null, 0, ColorCodeStore.load()).showDlg();
    else if(cmd.equals("SYBR Green Primer Search"))
      frame.startSybrGreenSearch();
    else if(cmd.equals("Capture Probe Search..."))
      CaptureProbeJobs.search(frame);
    else if(cmd.equals("Evaluate and Multiplex Capture Probes..."))
      CaptureProbeJobs.evaluate(frame);
    else if(frame.getSeqDocument() == null)
      return;
    else if(cmd.equals("Duplicate Record..."))
      ((SearchAlignAction)frame.getMSASeqManager()).handleDuplicateName(true);
    else if(cmd.equals("Export Alignment as HTML..."))
      new AlignmentExporter(frame).exportHtml();
    else if(cmd.equals("Export Alignment as .aln..."))
      new AlignmentExporter(frame).exportAln();
    else if(cmd.equals("View Alignment"))
      new ViewAlignDlg(frame, frame.getSeqDocument()).setVisible(true);
    else if(cmd.equals("Edit Alignment"))
      new EditAlignDlg(frame, frame.getSeqDocument()).setVisible(true);
    else if(cmd.equals("TaqMan Set Design"))
      frame.designTaqManSet();
    else if(cmd.equals("Probe Set Design"))
      frame.designProbeSet();
    else if(cmd.equals("Beacon Search..."))
      new MSABeaconSearchDlg(frame).showDlg();
    else
    {
      // The alignment comes from the first selected row; this branch runs only with a document
      // open.
      int alnNo = ((SeqInfo)frame.getSelectedSeqInfo().get(0)).getSeqNo();
      // Each kind is tried against both its Result and Sets labels. For example, "TaqMan Sets..."
      // matches at k = 1 and opens the alternate sets in mode 1. Capture Probe (mode 108) has no
      // Sets item, so only its Result label can match.
      for(int k = 0; k < ALTopFrame.RESULT_KINDS.length; k++)
      {
        if(cmd.equals(ALTopFrame.RESULT_KINDS[k] + " Result..."))
          MSACombinedViewDlg.showStoredResult(frame, ALTopFrame.RESULT_MODES[k], alnNo);
        else if(cmd.equals(ALTopFrame.RESULT_KINDS[k] + " Sets..."))
          MSACombinedViewDlg.chooseAlternateSet(frame, ALTopFrame.RESULT_MODES[k], alnNo);
      }
    }
  }
}
