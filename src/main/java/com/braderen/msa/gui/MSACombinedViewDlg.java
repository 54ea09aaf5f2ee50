package com.braderen.msa.gui;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.ProbeMatrix;
import com.braderen.oligoproject.msa.data.ProbeSettings;

import java.util.ArrayList;
import java.util.Iterator;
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
     * Shows the checked (first) set of theSets, designed as minimal sets: the oligos of each
     * group of theProbeGroups (Probes, one group per sequence named in theSeqNames) that belong to
     * that set, each with the first primer pair of its index set in thePrimerGroups, the indexes
     * counted from theIndexBase.
     */
    public static void showCheckedSet(TopFrame theOwner, int theAppMode, List theSets,
            List[] theProbeGroups, List[] thePrimerGroups, List theSeqNames, int theIndexBase) {
        List rows = new ArrayList();
        for (int i = 0; i < theProbeGroups.length; i++) {
            for (Iterator iter = theProbeGroups[i].iterator(); iter.hasNext();) {
                Probe probe = (Probe) iter.next();
                if (probe.getMinimalSetList().contains(Integer.valueOf(0))) {
                    OligoTableObject row = new OligoTableObject();
                    row.setSeqID((String) theSeqNames.get(i));
                    row.setOligo(probe);
                    row.setPrimerPair((PrimerPair) thePrimerGroups[i]
                            .get(((Integer) probe.getPrimerIndexSet().first()).intValue() - theIndexBase));
                    rows.add(row);
                }
            }
        }
        new MSACombinedViewDlg(theOwner, theAppMode, rows, (AlnSelectionInfo) theSets.get(0), theSeqNames,
                new ProbeSettings(2)).setVisible(true);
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
