package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.SeqInfo;
import com.braderen.msa.actions.SearchAlignAction;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.msa.data.ColorCodeStore;
import com.braderen.oligoproject.sequence.gui.AlignedSeqPanel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.sequence.manager.SequenceManager;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The main window: the sequence table (the search-status table, and the aligned-sequence panel
 * in the seq-info tab pane) and the menu bar of the jobs.
 */
public class TopFrame extends JFrame
{
  public AlignedSeqPanel itsAlignedSeqPanel;

  private final App itsApp;
  private final JTable itsSearchStatusTable;
  private final JTabbedPane itsSeqInfoTabPane;
  /** The menu items that start a search on an alignment. */
  protected final List itsPathogenSearchItems = new ArrayList();
  private final StatusBar itsStatusBar = new StatusBar();
  private SequenceManager itsMSASeqManager;
  private AlignmentModel itsSeqDocument;
  private int itsSeqDocumentNo = -1;

  public TopFrame(App app)
  {
    super(AppContext.APP_TITLE);
    itsApp = app;
    SearchStatusModel model = new SearchStatusModel(AppContext.itsSeqModule.getSeqRows(0));
    itsSearchStatusTable = new JTable(model);
    itsSearchStatusTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    itsAlignedSeqPanel = new AlignedSeqPanel(model);
    itsSeqInfoTabPane = new JTabbedPane();
    itsSeqInfoTabPane.addTab("Sequences", new JScrollPane(itsSearchStatusTable));
    itsSeqInfoTabPane.addTab("Alignments", itsAlignedSeqPanel);
    getContentPane().add(itsSeqInfoTabPane, BorderLayout.CENTER);
    getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setSize(900, 600);
    setLocationRelativeTo(null);
  }

  public App getApp()
  {
    return itsApp;
  }

  public JTable getSearchStatusTable()
  {
    return itsSearchStatusTable;
  }

  public JTabbedPane getSeqInfoTabPane()
  {
    return itsSeqInfoTabPane;
  }

  public AlignedSeqPanel getAlignedSeqPanel()
  {
    return itsAlignedSeqPanel;
  }

  /** The records selected in the table of the tab shown, in table order. */
  public List getSelectedSeqInfo()
  {
    // Rows are read from the table of the tab shown, but the data always comes from the sequence
    // table's model.
    JTable table = itsSeqInfoTabPane.getSelectedComponent() == itsAlignedSeqPanel
        ? itsAlignedSeqPanel.getTable() : itsSearchStatusTable;
    SearchStatusModel model = (SearchStatusModel)itsSearchStatusTable.getModel();
    List list = new ArrayList();
    int rows[] = table.getSelectedRows();
    for(int i = 0; i < rows.length; i++)
    {
      // Converts the view row to the model row, so the right record is read after sorting.
      int row = table.convertRowIndexToModel(rows[i]);
      // The accession fills both the second and the third argument.
      SeqInfo info = new SeqInfo(model.getSeqNo(row), model.getAccession(row), model.getAccession(row));
      // Column 3 is the length column and must hold an Integer.
      info.setSeqLength(((Integer)model.getValueAt(row, 3)).intValue());
      // The model row is kept, so later calls can ask the model about this record.
      info.setRowIndex(row);
      list.add(info);
    }
    return list;
  }

  /**
   * The document of the alignment selected: built when another alignment is selected and kept
   * while it stays selected, so the oligos put into it stay; the font and colours saved last are
   * read again. Null, once the user is told to select an alignment, when none is selected or the
   * record selected is not one.
   */
  public AlignmentModel getSeqDocument()
  {
    List selected = getSelectedSeqInfo();
    // Only the first selected record decides; the other selected records are ignored.
    if(selected.isEmpty()
        || !((SearchStatusModel)itsSearchStatusTable.getModel()).isAlignment(((SeqInfo)selected.get(0)).getRowIndex()))
    {
      JOptionPane.showMessageDialog(this, "Select an alignment.", AppContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
      return null;
    }
    int seqNo = ((SeqInfo)selected.get(0)).getSeqNo();
    // itsSeqDocumentNo starts at -1, so the first call always builds a document.
    if(itsSeqDocument == null || itsSeqDocumentNo != seqNo)
    {
      try
      {
        // A new document starts with an empty oligo list, so the oligos put into the earlier
        // document are lost.
        itsSeqDocument = new AlignmentModel(AppContext.itsSeqModule.getAlignedSeqs(seqNo), new ArrayList());
      }
      catch(SQLException e)
      {
        // On a database error the earlier document and its number stay as they were.
        JOptionPane.showMessageDialog(this, e.getMessage(), AppContext.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        return null;
      }
      // Set only after the build succeeded, so a failure never pairs a number with the wrong
      // document.
      itsSeqDocumentNo = seqNo;
    }
    else
      itsSeqDocument.setColorCode(ColorCodeStore.load());
    return itsSeqDocument;
  }

  public PFileChooser createFileChooser(int type, String dir)
  {
    return new PFileChooser(new File(dir));
  }

  public void setPathogenSearchAction(boolean enable)
  {
    for(int i = 0; i < itsPathogenSearchItems.size(); i++)
      ((JMenuItem)itsPathogenSearchItems.get(i)).setEnabled(enable);
  }

  public void showRConditionDlg()
  {
    new ReactionConditionDlg(this, AppContext.getReactionConditions()).showDlg();
  }

  /** The alignment jobs' manager of the sequence table. */
  public SequenceManager getMSASeqManager()
  {
    // Built on first use and then reused, so all alignment jobs share one manager.
    if(itsMSASeqManager == null)
      itsMSASeqManager = new SearchAlignAction(this, (SearchStatusModel)itsSearchStatusTable.getModel(), 0);
    return itsMSASeqManager;
  }

  /** The line at the bottom of the window where a running search says what it does. */
  public StatusBar getStatusBar()
  {
    return itsStatusBar;
  }

  /**
   * The selected records that have mutations marked, for the mutation specific capture probes.
   * This module marks no mutations, so there are none.
   */
  public List getSelectedSeqInfo_ForSelectedMutantsOnly()
  {
    // A new empty list each call, so a caller may change it freely.
    return new ArrayList();
  }
}
