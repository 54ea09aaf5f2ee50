/*
 * Table model that keeps its own references to the row and column vectors the table reads, so rows
 * can be cleared or replaced in place and listeners told to repaint. Every read through getValueAt
 * is shifted one column right, so stored column 0 never shows, and no cell is editable.
 */
package com.braderen.msa.gui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class ADefaultTableModel extends DefaultTableModel {
private Vector itsRowDataVec = null;    private Vector itsColVector = null;    private JTableHeader itsTableHeader = null;

  public ADefaultTableModel () {
    // In the no-argument form these alias the superclass's own vectors, so deleteAllRows and
    // setModel change the data the table actually reads.
    itsRowDataVec = dataVector;

    itsColVector = columnIdentifiers;
  }

  public ADefaultTableModel ( Vector  rowVectr, Vector  colVector ) {
    super( rowVectr, colVector );
    itsRowDataVec = rowVectr;
    itsColVector = colVector;
  }

  public void deleteAllRows(){
    itsRowDataVec.removeAllElements();
    fireTableDataChanged();
  }

  public void setModel( Vector data){
    deleteAllRows();
    itsRowDataVec.addAll(data);
    fireTableDataChanged();
  }

  public Vector getColVector(){
      return itsColVector;
  }

  public void setColVector( Vector colVector){
    super.setColumnIdentifiers(colVector);
    itsColVector =colVector;

}

  public Object getValueAt(int row, int column) {
    try {
      // Any exception from the shifted read, such as an index past the last stored column, is
      // swallowed and null returned.
      return super.getValueAt(row, column + 1);
    }
    catch (Exception ex) {
    }
    return null;
    }
    public  boolean  isCellEditable( int row, int column ) {
 return false;
    }

}
