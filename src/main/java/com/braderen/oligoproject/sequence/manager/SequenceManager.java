package com.braderen.oligoproject.sequence.manager;

import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import javax.swing.table.TableModel;

/**
 * Base of the actions that change the sequence table of the main window: it holds the frame, the
 * table model of the search-status table, the folder a file chooser starts in and the name of the
 * alignment being made.
 */
public class SequenceManager
{
  protected TopFrame frame;
  protected TableModel tableModel;
  protected String currentDir;
  protected String alnName = "";

  public SequenceManager(TopFrame topframe, SearchStatusModel searchstatusmodel, int i)
  {
    frame = topframe;
    tableModel = searchstatusmodel;
    // File choosers start in the working directory until currentDir is changed.
    currentDir = System.getProperty("user.dir");
  }

  public PDefaultTableModel getTableModel()
  {
    return (PDefaultTableModel)tableModel;
  }

  /**
   * Tells the tables that show the model (the search-status table and the aligned-sequence table)
   * that its rows changed, so the shown sequence information is drawn anew.
   */
  public void refreshSeqInfo()
  {
    // The tables are redrawn from the rows the model already holds. reloadTable reads the database
    // again.
    getTableModel().fireTableDataChanged();
  }

  /**
   * Reads every row of the sequence module into the table model again.
   */
  public void reloadTable()
  {
    PDefaultTableModel model = getTableModel();
    // Clearing first, then adding from index 0, leaves exactly the module's rows with none
    // doubled.
    model.setRowCount(0);
    model.addRows(AppContext.itsSeqModule.getSeqRows(0), 0);
  }

  /**
   * An accession for a copy of the named record that no row of the table has yet: the name with
   * "_1", "_2" ... appended. A leading "#" (the mark of a copy) is left out of the name and of the
   * compared accessions.
   */
  public String createNewAccNo(String name)
  {
    // Example: "#abc" with rows "abc_1" and "#ABC_2" gives "abc_3", since the comparison ignores
    // case.
    String base = name.trim();
    if (base.startsWith("#"))
    {
      base = base.substring(1);
    }
    PDefaultTableModel model = getTableModel();
    int counter = 1;
    String accNo = base + "_" + counter;
    boolean found = true;
    while (found)
    {
      found = false;
      for (int j = 0; j < model.getRowCount(); j++)
      {
        // String.valueOf turns a null cell into "null" instead of failing.
        String s = String.valueOf(model.getValueAt(j, 0)).trim();
        if (s.startsWith("#"))
        {
          s = s.substring(1);
        }
        if (s.equalsIgnoreCase(accNo))
        {
          found = true;
          counter++;
          accNo = base + "_" + counter;
          // The scan restarts after each bump, since an earlier row may hold the new candidate.
          break;
        }
      }
    }
    return accNo;
  }
}
