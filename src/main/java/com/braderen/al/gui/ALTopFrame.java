package com.braderen.al.gui;

import com.braderen.common.general.data.SearchProgressOligoInfo;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.primer.data.MSASYBRGreenSearchParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.probe.data.MSAProbeSearchParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.gui.MSAAnalysisOptionsPanel;
import com.braderen.msa.gui.MSACombinedViewDlg;
import com.braderen.msa.gui.PathogenOptionsTaqManEvalPanel;
import com.braderen.msa.probedesign.AlignmentProbeDesign;
import com.braderen.msa.selection.SybrGreenPrimerSearch;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.store.DataManager;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** The alignment module's main window: the main window with the menus of the alignment jobs. */
public class ALTopFrame extends TopFrame
{
  /** The kinds of stored results of the Results menus and the application modes they are shown in. */
  static final String RESULT_KINDS[] = {"Beacon", "TaqMan", "Probe", "SYBR Green Primer", "Capture Probe"};
  /**
   * Parallel to RESULT_KINDS: entry k is the app mode of kind k, so both arrays must keep the same
   * length and order.
   */
  static final int RESULT_MODES[] = {0, 1, 2, 5, 108};

  public ALTopFrame(App app)
  {
    super(app);
    JMenuBar bar = new JMenuBar();
    // One listener serves every item and tells them apart by their text, so renaming an item here
    // needs the same change in ALTopFrameMenuActionListener.
    ALTopFrameMenuActionListener menus = new ALTopFrameMenuActionListener(this);
    JMenu file = new JMenu("File");
    JMenuItem importAln = new JMenuItem("Import Alignment (.aln)...");
    importAln.addActionListener(menus);
    file.add(importAln);
    JMenuItem align = new JMenuItem("Align Sequences (ClustalW)...");
    align.addActionListener(menus);
    file.add(align);
    JMenuItem duplicate = new JMenuItem("Duplicate Record...");
    duplicate.addActionListener(menus);
    file.add(duplicate);
    JMenuItem html = new JMenuItem("Export Alignment as HTML...");
    html.addActionListener(menus);
    file.add(html);
    JMenuItem aln = new JMenuItem("Export Alignment as .aln...");
    aln.addActionListener(menus);
    file.add(aln);
    bar.add(file);
    JMenu alignment = new JMenu("Alignment");
    JMenuItem view = new JMenuItem("View Alignment");
    view.addActionListener(menus);
    alignment.add(view);
    JMenuItem edit = new JMenuItem("Edit Alignment");
    edit.addActionListener(menus);
    alignment.add(edit);
    JMenuItem font = new JMenuItem("Font Options...");
    font.addActionListener(menus);
    alignment.add(font);
    JMenuItem colour = new JMenuItem("Colour Options...");
    colour.addActionListener(menus);
    alignment.add(colour);
    bar.add(alignment);
    JMenu design = new JMenu("Design");
    JMenuItem taqman = new JMenuItem("TaqMan Set Design");
    taqman.addActionListener(menus);
    design.add(taqman);
    JMenuItem probes = new JMenuItem("Probe Set Design");
    probes.addActionListener(menus);
    design.add(probes);
    JMenuItem beacon = new JMenuItem("Beacon Search...");
    beacon.addActionListener(menus);
    design.add(beacon);
    JMenuItem sybr = new JMenuItem("SYBR Green Primer Search");
    sybr.addActionListener(menus);
    design.add(sybr);
    JMenuItem captureSearch = new JMenuItem("Capture Probe Search...");
    captureSearch.addActionListener(menus);
    design.add(captureSearch);
    JMenuItem captureEval = new JMenuItem("Evaluate and Multiplex Capture Probes...");
    captureEval.addActionListener(menus);
    design.add(captureEval);
    bar.add(design);
    JMenu results = new JMenu("Results");
    JMenu alternates = new JMenu("Alternate Minimal Sets");
    results.add(alternates);
    // Item texts must stay kind + " Result..." and kind + " Sets...", the strings the listener
    // rebuilds to find the kind.
    for(int k = 0; k < RESULT_KINDS.length; k++)
    {
      JMenuItem item = new JMenuItem(RESULT_KINDS[k] + " Result...");
      item.addActionListener(menus);
      results.add(item);
      // Mode 108 gets a Result item but none in Alternate Minimal Sets.
      if(RESULT_MODES[k] == 108)
        continue;
      item = new JMenuItem(RESULT_KINDS[k] + " Sets...");
      item.addActionListener(menus);
      alternates.add(item);
    }
    bar.add(results);
    setJMenuBar(bar);
  }

  /**
   * Designs TaqMan sets on the set A members of the selected alignment by the analysis and
   * TaqMan options the user chose, and shows them.
   */
  void designTaqManSet()
  {
    TaqManSearchParameters params = new TaqManSearchParameters();
    TaqManPrimerParams primerParams = new TaqManPrimerParams();
    MSAAnalysisParameters analysis = params.getMSAAnalysisParams();
    analysis.setSelectedAnalysisType(6);
    // When showDlg returns false nothing is designed.
    if(!new MSAAnalysisOptionsPanel(this, analysis, AlignmentModel.targetSequences(getSeqDocument().getSequences()),
        new int[] {1, 2, 3, 4, 5, 6, 7}).showDlg(this, "TaqMan Set Design",
        new PathogenOptionsTaqManEvalPanel(this, params.getTaqManParameters(), primerParams)))
      return;
    // Needs at least one selected record; the first one's number is taken as the alignment number.
    int alnNo = ((SeqInfo)getSelectedSeqInfo().get(0)).getSeqNo();
    SetDesignThread job = new SetDesignThread(new SearchProgressOligoInfo("TaqMan"), alnNo,
        analysis.getAlignedSeqInfoListA(), params, primerParams);
    // When the progress dialog reports a cancel, nothing is shown; nothing here stops the thread.
    if(!runWithProgress(job))
      return;
    // App mode 1 for TaqMan and 2 for probe sets, the same numbers RESULT_MODES gives these kinds.
    showDesign(job.itsDesigner.isSucceeded(), 1, alnNo, analysis, job.itsDesigner.getDesignedSets(),
        job.itsDesigner.getSelectedProbes(), job.itsDesigner.getPrimerPairs(), "No TaqMan set found.");
  }

  /**
   * Designs probe sets on the set A members of the selected alignment by the analysis options
   * the user chose, and shows them.
   */
  void designProbeSet()
  {
    MSAProbeSearchParameters params = new MSAProbeSearchParameters();
    MSAAnalysisParameters analysis = params.getMSAAnalysisParams();
    analysis.setSelectedAnalysisType(6);
    if(!new MSAAnalysisOptionsPanel(this, analysis, AlignmentModel.targetSequences(getSeqDocument().getSequences()),
        new int[] {1, 2, 3, 4, 5, 6, 7}).showDlg(this, "Probe Set Design", null))
      return;
    int alnNo = ((SeqInfo)getSelectedSeqInfo().get(0)).getSeqNo();
    SetDesignThread job = new SetDesignThread(new SearchProgressOligoInfo("Probe"), alnNo,
        analysis.getAlignedSeqInfoListA(), params, null);
    if(!runWithProgress(job))
      return;
    showDesign(job.itsSelector.isValid(), 2, alnNo, analysis, job.itsSelector.getProbeSets(), job.itsSelector.getProbeLists(),
        job.itsSelector.getPrimerLists(), "No probe set found.");
  }

  /**
   * Designs SYBR Green primer pairs on the set A members of the selected alignment by the
   * analysis options the user chose, each primer checked on the alignment by the verifier of the
   * analysis type. A progress dialog shows the search.
   */
  void startSybrGreenSearch()
  {
    List selected = getSelectedSeqInfo();
    if(getSeqDocument() == null)
      return;
    // Needs at least one selected record; the first one is the alignment searched.
    int alignNo = ((SeqInfo)selected.get(0)).getSeqNo();
    List members;
    try
    {
      members = AlignmentModel.targetSequences(AppContext.itsSeqModule.getAlignedSeqs(alignNo));
    }
    catch(SQLException ex)
    {
      // A database error while reading the members is shown, and the search does not start.
      JOptionPane.showMessageDialog(this, ex.getMessage(), AppContext.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      return;
    }
    // With no target members the method returns without a message.
    if(members.isEmpty())
      return;
    MSASYBRGreenSearchParameters params = new MSASYBRGreenSearchParameters();
    MSAAnalysisParameters analysis = params.getMSAAnalysisParams();
    if(!new MSAAnalysisOptionsPanel(this, analysis, members, new int[] {1, 2, 5, 6, 7})
        .showDlg(this, "SYBR Green Primer Search", null))
      return;
    SearchStatusModel model = (SearchStatusModel)getSearchStatusTable().getModel();
    List seqInfos = new ArrayList();
    for(int i = 0; i < analysis.getAlignedSeqInfoListA().size(); i++)
    {
      AlignedSeqInfo member = (AlignedSeqInfo)analysis.getAlignedSeqInfoListA().get(i);
      SeqInfo info = new SeqInfo(member.getSeqNo(), member.getSeqName(), member.getSeqName());
      // The length counts bases without alignment gaps: "AC-G-T" gives 4.
      info.setSeqLength(member.getSeqBases().replace("-", "").length());
      // The info's row index is the status table row of the same sequence number.
      info.setRowIndex(model.rowOf(member.getSeqNo()));
      seqInfos.add(info);
    }
    // The search replaces the pairs and status of the sequences it reports alone and stores a
    // set for some options only: what the alignment's earlier searches stored goes first, so the
    // view and the table (refreshed from the store by showSybrGreenResult) show this run's result.
    DaoProvider.getMinProbeDao().delete(alignNo, 3);
    for(int i = 0; i < members.size(); i++)
    {
      int seqNo = ((AlignedSeqInfo)members.get(i)).getSeqNo();
      DataManager.getOligoStore().deleteOligos(seqNo);
      AppContext.itsSeqModule.saveSeqStatus(seqNo, "SYBRPRIMERSTATUS", " ");
    }
    SearchProgressOligoInfo progress = new SearchProgressOligoInfo("SYBR Green Primer");
    SybrGreenPrimerSearch search = new SybrGreenPrimerSearch(seqInfos, progress,
        AppContext.getReactionConditions(), model, params, new ArrayList(), new ArrayList(), 0);
    search.setAnalysisParams(analysis);
    search.setSeqSetId(alignNo);
    search.setAlignmentData(AlignmentProbeDesign.verifier(analysis, alignNo));
    new SybrGreenSearchThread(search).start();
    new SearchProgressDialog(this, progress).showDlg();
    // Unlike the set designs, the stored result is shown whatever the progress dialog returned.
    MSACombinedViewDlg.showSybrGreenResult(this, alignNo);
  }

  /**
   * Shows the checked set of the minimal sets a design on the alignment theAlnNo stored, else
   * what it found on each sequence of set A by theAnalysis, else theNone.
   */
  private void showDesign(boolean theFound, int theAppMode, int theAlnNo, MSAAnalysisParameters theAnalysis,
      List theSets, List[] theOligos, List[] thePairs, String theNone)
  {
    // A non-empty set list wins over the per-sequence oligos; a design that found neither shows
    // theNone.
    if(theFound && theSets != null && !theSets.isEmpty())
      MSACombinedViewDlg.showCheckedSet(this, theAppMode, theSets, theOligos, thePairs, theAnalysis.getSeqsInSetAList(), 1);
    else if(theFound && theOligos != null)
      MSACombinedViewDlg.showFound(this, theAppMode, theAlnNo, theAnalysis.getSelectedAnalysisType(), theOligos, thePairs,
          theAnalysis.getSeqsInSetAList(), 1);
    else
      JOptionPane.showMessageDialog(this, theNone, AppContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Starts theJob and shows the search progress dialog of its progress until the job is done;
   * false when the user cancelled.
   */
  private boolean runWithProgress(SetDesignThread theJob)
  {
    theJob.start();
    // Any showDlg result other than 0 counts as a cancel.
    return new SearchProgressDialog(this, theJob.itsProgress).showDlg() == 0;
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
