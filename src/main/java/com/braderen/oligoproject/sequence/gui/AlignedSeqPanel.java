/*
 * Shows only the alignment rows of the shared search-status model in a scrolling table. The filter
 * lives in this table's row sorter, so the model keeps every row.
 */
package com.braderen.oligoproject.sequence.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/** The alignments among the stored sequences: the search-status rows of alignment records. */
public class AlignedSeqPanel extends JPanel
{
  private final JTable itsTable;

  public AlignedSeqPanel(final SearchStatusModel model)
  {
    super(new BorderLayout());
    itsTable = new JTable(model);
    TableRowSorter sorter = new TableRowSorter(model);
    sorter.setRowFilter(new RowFilter()
    {
      public boolean include(Entry entry)
      {
        // The identifier is the model row index, which is checked against the alignment type.
        return model.isAlignment(((Integer)entry.getIdentifier()).intValue());
      }
    });
    itsTable.setRowSorter(sorter);
    add(new JScrollPane(itsTable), BorderLayout.CENTER);
  }

  public JTable getTable()
  {
    return itsTable;
  }
}
