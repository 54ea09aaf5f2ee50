package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Arrays;
import java.util.Vector;

/**
 * The search-status table's model: one row per stored sequence, as the sequence module's
 * getSeqRows gives them.
 */
public class SearchStatusModel extends PDefaultTableModel
{
  /**
   * The order must match the cells of SequenceModule.getSeqRows. The getters below read columns 0,
   * 2 and 6 by position.
   */
  public static final String COLUMNS[] =
  {
      "Name", "Definition", "Seq No", "Length", "SYBR Green", "Capture Probe", "Type"
  };
  /**
   * The type getSeqRows reports for an alignment's master record.
   */
  public static final int TYPE_ALIGNMENT = 7;

  public SearchStatusModel(Vector rows)
  {
    super(rows, new Vector(Arrays.asList(COLUMNS)));
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  public String getAccession(int row)
  {
    return (String)getValueAt(row, 0);
  }

  public int getSeqNo(int row)
  {
    return ((Integer)getValueAt(row, 2)).intValue();
  }

  public boolean isAlignment(int row)
  {
    return ((Integer)getValueAt(row, 6)).intValue() == TYPE_ALIGNMENT;
  }

  /** The row of the record with the sequence number, or -1 when none is shown. */
  public int rowOf(int seqNo)
  {
    // The first matching row is returned.
    for(int row = 0; row < getRowCount(); row++)
      if(getSeqNo(row) == seqNo)
        return row;
    return -1;
  }
}
