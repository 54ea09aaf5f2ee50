package com.braderen.msa.gui;

import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.ProbeMatrix;
import com.braderen.oligoproject.msa.data.ProbeSettings;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * The result view of an oligo set design on an alignment: above, the minimal set as a matrix of
 * the sequences against the designed oligos; below, the table of the designed oligos, one row
 * group per sequence. Selecting a sequence in the matrix brings its rows into view below.
 */
public class MSACombinedViewDlg extends JDialog {

    ProbeTablePanel itsProbeTablePanel;
    CombinedOligoTablePanel itsOligoPanel;

    /**
     * @param theOwner        the main window.
     * @param theAppMode      0 beacon, 1 TaqMan, 2 probe, 5 SYBR Green primer.
     * @param theOligoObjList the designed oligos, OligoTableObjects whose sequence ids are those
     *                        of the matrix rows.
     * @param theMinimalSet   the minimal set shown in the matrix.
     * @param theSeqIdList    the ids of the matrix rows' sequences.
     * @param theSettings     the settings the design was made with.
     */
    public MSACombinedViewDlg(TopFrame theOwner, int theAppMode, List theOligoObjList,
            AlnSelectionInfo theMinimalSet, List theSeqIdList, ProbeSettings theSettings) {
        super(theOwner, "Results");
        int[][] matrix = theMinimalSet.getMatrix();
        itsProbeTablePanel = new ProbeTablePanel(new ProbeTableModel(new ProbeMatrix(matrix, matrix.length,
                matrix[0].length), theSeqIdList, theMinimalSet.getStatusList()), theSettings);
        itsProbeTablePanel.getTable().getSelectionModel()
                .addListSelectionListener(new CombinedViewSelectionListener(this));
        itsOligoPanel = new CombinedOligoTablePanel(true, theAppMode, theOligoObjList, false, theSettings);
        itsOligoPanel.setTopFrame(theOwner);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsProbeTablePanel, itsOligoPanel);
        split.addComponentListener(new CombinedViewResizeListener(this, split));
        getContentPane().add(split);
        addWindowListener(new CombinedViewWindowListener(this));
        setSize(900, 600);
        setLocationRelativeTo(theOwner);
    }

    /**
     * The row of the oligo table that heads the rows of the sequence with the id, or -1.
     */
    int getSelectedSeqIndexInOligoTablePanel(String theSeqId) {
        JTable table = itsOligoPanel.getTable();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (theSeqId.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        return -1;
    }
}
