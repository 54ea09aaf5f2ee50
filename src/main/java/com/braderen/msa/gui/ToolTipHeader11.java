package com.braderen.msa.gui;

import javax.swing.table.TableColumnModel;

/**
 * The tool tip header under the name OligoTablePanel uses; the logic is in ToolTipHeader.
 */
public class ToolTipHeader11 extends ToolTipHeader {

    public ToolTipHeader11(TableColumnModel theModel) {
        super(theModel);
    }
}
