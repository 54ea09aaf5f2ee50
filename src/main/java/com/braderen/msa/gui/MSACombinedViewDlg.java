package com.braderen.msa.gui;

import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DatabaseManager;
import com.braderen.oligoproject.general.db.OligoResultDao;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.store.DataManager;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.msa.data.ProbeMatrix;
import com.braderen.oligoproject.msa.data.ProbeSettings;
import com.braderen.oligoproject.msa.gui.GUIOligo;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexResultSet;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import lombok.SneakyThrows;

/**
 * The result view of an oligo set design on an alignment: above, the minimal set as a matrix of
 * the sequences against the designed oligos; below, the table of the designed oligos, one row
 * group per sequence. Selecting a sequence in the matrix brings its rows into view below. A
 * search with no minimal set (capture probes, SYBR Green primers not designed as sets) shows the
 * table alone. The oligos shown are put into the alignment document's oligo map.
 */
public class MSACombinedViewDlg extends JDialog {

    /** The result type (see ProbeSettings) of each analysis type from 1 to 5. */
    private static final int[] RESULT_TYPES = {3, 3, 5, 5, 4};

    ProbeTablePanel itsProbeTablePanel;
    CombinedOligoTablePanel itsOligoPanel;
    private int itsAlnNo;
    private int itsAppMode;

    /**
     * @param theOwner        the main window.
     * @param theAppMode      0 beacon, 1 TaqMan, 2 probe, 5 SYBR Green primer, 108 capture probe.
     * @param theOligoObjList the designed oligos, OligoTableObjects whose sequence ids are those
     *                        of the matrix rows.
     * @param theMinimalSet   the minimal set shown in the matrix, or null for none.
     * @param theSeqIdList    the ids of the matrix rows' sequences.
     * @param theSettings     the settings the design was made with.
     */
    public MSACombinedViewDlg(TopFrame theOwner, int theAppMode, List theOligoObjList,
            AlnSelectionInfo theMinimalSet, List theSeqIdList, ProbeSettings theSettings) {
        super(theOwner, "Results");
        itsOligoPanel = new CombinedOligoTablePanel(true, theAppMode, theOligoObjList, true, theSettings);
        itsOligoPanel.setTopFrame(theOwner);
        itsOligoPanel.setOligoStatus(" ", "");
        // Without a set, itsProbeTablePanel stays null and no selection or resize listener is
        // added.
        if (theMinimalSet == null) {
            getContentPane().add(itsOligoPanel);
        } else {
            // Rows are sequences and columns are oligos. matrix[0] needs at least one row, or this
            // line throws.
            int[][] matrix = theMinimalSet.getMatrix();
            itsProbeTablePanel = new ProbeTablePanel(new ProbeTableModel(new ProbeMatrix(matrix, matrix.length,
                    matrix[0].length), theSeqIdList, statusList(theMinimalSet)), theSettings);
            itsProbeTablePanel.getTable().getSelectionModel()
                    .addListSelectionListener(new CombinedViewSelectionListener(this));
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsProbeTablePanel, itsOligoPanel);
            split.addComponentListener(new CombinedViewResizeListener(this, split));
            getContentPane().add(split);
        }
        itsAppMode = theAppMode;
        CombinedViewActionListener buttons = new CombinedViewActionListener(this);
        itsOligoPanel.getAltPrimerBtn().addActionListener(buttons);
        itsOligoPanel.getAltProbeBtn().addActionListener(buttons);
        itsOligoPanel.getErrorSetBtn().addActionListener(buttons);
        addWindowListener(new CombinedViewWindowListener(this));
        setSize(900, 600);
        setLocationRelativeTo(theOwner);
    }

    /**
     * The status of each sequence of the set as Alternate Minimal Sets shows it: "N" where no
     * oligo of the set marks the sequence, else the stored status.
     */
    private static List statusList(AlnSelectionInfo theSet) {
        // The list is copied so the set's stored statuses are not changed. It must hold an entry
        // for every matrix row. A row {0,0,1} keeps its status, while {0,0,0} becomes "N".
        List status = new ArrayList(theSet.getStatusList());
        int[][] matrix = theSet.getMatrix();
        for (int r = 0; r < matrix.length; r++) {
            boolean marked = false;
            for (int c = 0; c < matrix[r].length; c++) {
                marked |= matrix[r][c] != 0;
            }
            if (!marked) {
                status.set(r, "N");
            }
        }
        return status;
    }

    /**
     * The buttons of the view: Alternate Primers lists all stored pairs of a SYBR Green search,
     * Alternate Probes all stored probes of a capture probe search, else lets the user choose
     * another stored set; Error Set tells why capture probes were not found.
     */
    void actions(ActionEvent theEvent) {
        // The branches are tested in order. Alternate Probes goes to the chooser only when neither
        // SYBR Green nor capture probe mode applies. Alternate Primers outside mode 5 and Error
        // Set outside mode 108 do nothing.
        if (theEvent.getSource() == itsOligoPanel.getErrorSetBtn() && itsAppMode == 108) {
            showErrorSet();
        } else if (theEvent.getSource() == itsOligoPanel.getAltPrimerBtn() && itsAppMode == 5) {
            itsOligoPanel.setOligoObjList(sybrRows(itsAlnNo, true, null));
        } else if (theEvent.getSource() == itsOligoPanel.getAltProbeBtn() && itsAppMode == 108) {
            itsOligoPanel.setOligoObjList(captureRows(itsAlnNo, true));
        } else if (theEvent.getSource() == itsOligoPanel.getAltProbeBtn() && itsAppMode != 5
                && chooseAlternateSet((TopFrame) getOwner(), itsAppMode, itsAlnNo)) {
            // This view closes only when a set was chosen, because chooseAlternateSet has then
            // opened a new view.
            dispose();
        }
    }

    /**
     * Shows the checked (first) set of theSets, designed as minimal sets: the oligos of each
     * group of theProbeGroups (Probes, one group per sequence named in theSeqNames) that belong to
     * that set, each with the first primer pair of its index set in thePrimerGroups, the indexes
     * counted from theIndexBase. The groups are stored with the alignment, so that set, or the one
     * chosen in Alternate Minimal Sets, can be shown again.
     */
    public static void showCheckedSet(TopFrame theOwner, int theAppMode, List theSets,
            List[] theProbeGroups, List[] thePrimerGroups, List theSeqNames, int theIndexBase) {
        // theSets must not be empty, since its first entry is the checked set.
        AlnSelectionInfo checked = (AlnSelectionInfo) theSets.get(0);
        // The stored list holds probe groups, primer groups, sequence names and index base at
        // positions 0 to 3. showStoredSet reads it back in that order. It is saved before showing,
        // even when the set yields no rows.
        OligoResultDao.save(checked.getAlnSeqNo(), theAppMode, new ArrayList(Arrays.asList(theProbeGroups,
                thePrimerGroups, theSeqNames, Integer.valueOf(theIndexBase))));
        showSet(theOwner, theAppMode, checked, theProbeGroups, thePrimerGroups, theSeqNames, theIndexBase);
    }

    /**
     * Shows the oligos of the set theSet of a design whose groups are described at showCheckedSet.
     */
    private static void showSet(TopFrame theOwner, int theAppMode, AlnSelectionInfo theSet,
            List[] theProbeGroups, List[] thePrimerGroups, List theSeqNames, int theIndexBase) {
        open(theOwner, theAppMode, theSet.getAlnSeqNo(), rows(theSet, theProbeGroups, thePrimerGroups, theSeqNames,
                theIndexBase), theSet, theSeqNames, 2);
    }

    /**
     * Shows every oligo that a design of analysis type theType (1 to 5), which stores no set,
     * found on the alignment, in groups as described at showCheckedSet.
     */
    public static void showFound(TopFrame theOwner, int theAppMode, int theAlnNo, int theType,
            List[] theProbeGroups, List[] thePrimerGroups, List theSeqNames, int theIndexBase) {
        open(theOwner, theAppMode, theAlnNo, rows(null, theProbeGroups, thePrimerGroups, theSeqNames, theIndexBase),
                null, null, RESULT_TYPES[theType - 1]);
    }

    /**
     * A row for each oligo of the groups that belongs to theSet (every one when null), with the
     * first primer pair of its index set.
     */
    private static List rows(AlnSelectionInfo theSet, List[] theProbeGroups, List[] thePrimerGroups,
            List theSeqNames, int theIndexBase) {
        List rows = new ArrayList();
        // theProbeGroups[i], thePrimerGroups[i] and theSeqNames.get(i) describe the same sequence,
        // so all three need at least theProbeGroups.length entries.
        for (int i = 0; i < theProbeGroups.length; i++) {
            for (Iterator iter = theProbeGroups[i].iterator(); iter.hasNext();) {
                Probe probe = (Probe) iter.next();
                if (theSet == null || probe.getMinimalSetList().contains(Integer.valueOf(theSet.getSetNo()))) {
                    // The first primer index minus theIndexBase is the position in the group. For
                    // example, first index 3 with base 1 reads element 2.
                    rows.add(row((String) theSeqNames.get(i), probe, (PrimerPair) thePrimerGroups[i]
                            .get(((Integer) probe.getPrimerIndexSet().first()).intValue() - theIndexBase)));
                }
            }
        }
        return rows;
    }

    /**
     * Shows the stored result of kind theAppMode (as at the constructor) of the alignment: for a
     * set design its checked set, for a SYBR Green search the pairs of its checked set, else the
     * top pair of each sequence, under the type of the search, for a capture probe search the top
     * probe of each sequence; says so when none is stored.
     */
    public static void showStoredResult(TopFrame theOwner, int theAppMode, int theAlnNo) {
        if (theAppMode == 5) {
            // SYBR Green sets are stored under oligo type 3, as in chooseAlternateSet. Without a
            // checked set the names are null and the view shows the table alone. The stored
            // analysis type is passed on as the result type.
            AlnSelectionInfo set = DaoProvider.getMinProbeDao().getCheckedMinSet(theAlnNo, 3);
            open(theOwner, 5, theAlnNo, sybrRows(theAlnNo, false, set), set, set == null ? null
                    : DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(theAlnNo, 3).getSeqIdList(),
                    DaoProvider.getOligoSetDao().getAnalysisType(theAlnNo, 3));
        } else if (theAppMode == 108) {
            open(theOwner, 108, theAlnNo, captureRows(theAlnNo, false), null, null, 4);
        } else {
            showStoredSet(theOwner, theAppMode, theAlnNo,
                    DaoProvider.getMinProbeDao().getCheckedMinSet(theAlnNo, theAppMode));
        }
    }

    private static void showStoredSet(TopFrame theOwner, int theAppMode, int theAlnNo, AlnSelectionInfo theSet) {
        List design = (List) OligoResultDao.get(theAlnNo, theAppMode);
        // A missing design or set gives no rows, so open only reports that nothing is stored.
        if (design == null || theSet == null) {
            open(theOwner, theAppMode, theAlnNo, new ArrayList(), null, null, 2);
            return;
        }
        showSet(theOwner, theAppMode, theSet, (List[]) design.get(0), (List[]) design.get(1), (List) design.get(2),
                ((Integer) design.get(3)).intValue());
    }

    /**
     * Lets the user choose which stored minimal set of kind theAppMode of the alignment is used,
     * then shows that set; whether one was chosen.
     */
    public static boolean chooseAlternateSet(TopFrame theOwner, int theAppMode, int theAlnNo) {
        // SYBR Green (mode 5) keeps its sets under oligo type 3.
        int oligoType = theAppMode == 5 ? 3 : theAppMode;
        List sets = DaoProvider.getMinProbeDao().getAlternateMinSets(theAlnNo, oligoType);
        SeqGroupInfo group = DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(theAlnNo, oligoType);
        if (sets == null || sets.isEmpty() || group == null) {
            JOptionPane.showMessageDialog(theOwner, "No alternate sets are stored for the selected alignment.",
                    AppContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        AppContext.setAppMode(theAppMode);
        AlternateMinProbeSetDlg dlg = new AlternateMinProbeSetDlg(theOwner, sets, "" + theAlnNo, group.getSeqNoArr(),
                group.getSeqIdList(), "alternate_minimal_sets.htm", "");
        if (dlg.showDlg() != 0) {
            return false;
        }
        // The set must be marked checked first, because showStoredResult shows whichever set is
        // checked.
        DaoProvider.getMinProbeDao().markChecked(theAlnNo, dlg.getSelMatrixSetNo(), oligoType);
        showStoredResult(theOwner, theAppMode, theAlnNo);
        return true;
    }

    /**
     * Opens the view of the rows, puts their oligos into the alignment document and tells when
     * there are none.
     */
    private static void open(TopFrame theOwner, int theAppMode, int theAlnNo, List theRows,
            AlnSelectionInfo theSet, List theSeqNames, int theResultType) {
        // This returns before the view is built, so no view is made for an empty result.
        if (theRows.isEmpty()) {
            JOptionPane.showMessageDialog(theOwner, "No result is stored for the selected alignment.",
                    AppContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        MSACombinedViewDlg view = new MSACombinedViewDlg(theOwner, theAppMode, theRows, theSet, theSeqNames,
                new ProbeSettings(theResultType));
        // itsAlnNo is set before setVisible, so the buttons and Error Set see the alignment.
        view.itsAlnNo = theAlnNo;
        view.itsOligoPanel.setAccessionNumber(name(theAlnNo));
        putOligos(theOwner, theAlnNo, theRows);
        view.setVisible(true);
    }

    /**
     * Shows the SYBR Green result of the alignment when its search ends, after putting the
     * search's state of the alignment and its members from the database into their table rows.
     */
    public static void showSybrGreenResult(TopFrame theOwner, int theAlnNo) {
        List seqNos = new ArrayList();
        // The alignment's own number is listed along with its members, so its own status row is
        // updated as well.
        seqNos.add(Integer.valueOf(theAlnNo));
        for (Iterator iter = members(theAlnNo).iterator(); iter.hasNext();) {
            seqNos.add(Integer.valueOf(((AlignedSeqInfo) iter.next()).getSeqNo()));
        }
        List rows = AppContext.itsSeqModule.getSeqRows(0);
        SearchStatusModel model = (SearchStatusModel) theOwner.getSearchStatusTable().getModel();
        for (int i = 0; i < rows.size(); i++) {
            List row = (List) rows.get(i);
            int r = model.rowOf(((Integer) row.get(2)).intValue());
            // rowOf gives a negative row for a sequence not in the status table, and such rows are
            // skipped. Column 2 of a row holds the sequence number, and column 4 holds the search
            // state.
            if (r >= 0 && seqNos.contains(row.get(2))) {
                model.setValueAt(row.get(4), r, 4);
            }
        }
        showStoredResult(theOwner, 5, theAlnNo);
    }

    /**
     * For each sequence of the alignment with SYBR Green pairs stored, all of them, or those of
     * theSet, or else its top pair.
     */
    static List sybrRows(int theAlnNo, boolean theAll, AlnSelectionInfo theSet) {
        List rows = new ArrayList();
        for (Iterator iter = members(theAlnNo).iterator(); iter.hasNext();) {
            AlignedSeqInfo member = (AlignedSeqInfo) iter.next();
            List pairs = DataManager.getOligoStore().getOligos(member.getSeqNo());
            for (int i = 0; i < pairs.size(); i++) {
                PrimerPair pair = (PrimerPair) pairs.get(i);
                // With theAll every pair is kept. Without a set only the first (top) pair is kept.
                // Otherwise a pair is kept when its minimal set list names the set, and a null
                // list keeps nothing.
                if (theAll || (theSet == null ? i == 0 : pair.getMinimalSetList() != null
                        && pair.getMinimalSetList().contains(Integer.valueOf(theSet.getSetNo())))) {
                    rows.add(row(member.getSeqName(), null, pair));
                }
            }
        }
        return rows;
    }

    /**
     * For each sequence of the alignment with capture probes stored, its top probe, or all of
     * them, each with its selected primer pair when pairs were designed; after a multiplexed
     * design, the probes of its selected set, or of all its sets.
     */
    static List captureRows(int theAlnNo, boolean theAll) {
        List rows = new ArrayList();
        MultiplexResultSet multiplex = DatabaseManager.captureProbeManager().getMultiplexResult(theAlnNo);
        for (Iterator iter = members(theAlnNo).iterator(); iter.hasNext();) {
            AlignedSeqInfo member = (AlignedSeqInfo) iter.next();
            List probes = DatabaseManager.captureProbeManager().getProbes(member.getSeqNo());
            // After a multiplexed design, the probes of the multiplex sets replace the probes
            // stored for the sequence.
            if (multiplex != null) {
                probes = new ArrayList();
                for (Iterator sets = multiplex.getResults().iterator(); sets.hasNext();) {
                    MultiplexResult set = (MultiplexResult) sets.next();
                    for (Iterator setProbes = set.getProbes().iterator(); setProbes.hasNext();) {
                        CaptureProbe probe = (CaptureProbe) setProbes.next();
                        if (probe.getSeqNo() == member.getSeqNo() && (theAll || set.getSelected() == 1)) {
                            probes.add(probe);
                        }
                    }
                }
            }
            List pairs = DatabaseManager.primerPairManager().getPairs(member.getSeqNo());
            // Without theAll at most the first probe is taken, and a sequence with no probes adds
            // no row.
            for (int i = 0; i < (theAll ? probes.size() : Math.min(1, probes.size())); i++) {
                CaptureProbe probe = (CaptureProbe) probes.get(i);
                // A selected primer index at or beyond the number of pairs gives a row without a
                // pair.
                rows.add(row(member.getSeqName(), probe, probe.getSelectedPrimer() < pairs.size()
                        ? (PrimerPair) pairs.get(probe.getSelectedPrimer()) : null));
            }
        }
        return rows;
    }

    /**
     * Tells, for each sequence of the alignment that holds no capture probe, why the search found
     * none, as far as the search stored a reason.
     */
    private void showErrorSet() {
        StringBuilder text = new StringBuilder();
        // All probes are read, so a sequence counts as kept when any probe of it is stored. Rows
        // are matched to members by sequence name.
        List shown = captureRows(itsAlnNo, true);
        for (Iterator iter = members(itsAlnNo).iterator(); iter.hasNext();) {
            AlignedSeqInfo member = (AlignedSeqInfo) iter.next();
            String reason = DatabaseManager.captureProbeManager().getNotFoundResult(member.getSeqNo());
            boolean kept = false;
            for (Iterator rows = shown.iterator(); rows.hasNext();) {
                kept |= ((OligoTableObject) rows.next()).getSeqID().equals(member.getSeqName());
            }
            if (!kept) {
                text.append(member.getSeqName()).append(": ")
                        .append(reason == null ? "no probe was kept for the sequence." : reason).append('\n');
            }
        }
        JOptionPane.showMessageDialog(this, text.length() == 0 ? "A probe was found for every sequence." : text.toString(),
                AppContext.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
    }

    static OligoTableObject row(String theSeqId, Oligo theOligo, PrimerPair thePair) {
        OligoTableObject row = new OligoTableObject();
        row.setSeqID(theSeqId);
        row.setOligo(theOligo);
        row.setPrimerPair(thePair);
        return row;
    }

    @SneakyThrows
    private static List members(int theAlnNo) {
        return AlignmentModel.targetSequences(AppContext.itsSeqModule.getAlignedSeqs(theAlnNo));
    }

    @SneakyThrows
    private static String name(int theAlnNo) {
        return AppContext.itsSeqModule.getAccNo(theAlnNo);
    }

    /**
     * Puts the oligos of the rows into the oligo map of the alignment's document when it is the
     * one selected in the main window: for each sequence, its probes and primers at the alignment
     * columns of their bases.
     */
    private static void putOligos(TopFrame theOwner, int theAlnNo, List theRows) {
        List selected = theOwner.getSelectedSeqInfo();
        // Nothing is drawn unless the first selected entry in the main window is this alignment.
        if (selected.isEmpty() || ((SeqInfo) selected.get(0)).getSeqNo() != theAlnNo) {
            return;
        }
        AlignmentModel document = theOwner.getSeqDocument();
        Map map = document.getOligoMap();
        // The whole map is cleared, so oligos from an earlier result of any sequence are no longer
        // drawn.
        map.clear();
        for (Iterator iter = theRows.iterator(); iter.hasNext();) {
            OligoTableObject row = (OligoTableObject) iter.next();
            String bases = null;
            for (Iterator seqs = document.getSequences().iterator(); seqs.hasNext();) {
                AlignedSeqInfo seq = (AlignedSeqInfo) seqs.next();
                if (seq.getSeqName().equals(row.getSeqID())) {
                    bases = seq.getSeqBases();
                }
            }
            // Rows whose sequence id names no sequence of the document are skipped. When names
            // repeat, the last match wins.
            if (bases == null) {
                continue;
            }
            ArrayList oligos = (ArrayList) map.get(row.getSeqID());
            if (oligos == null) {
                map.put(row.getSeqID(), oligos = new ArrayList());
            }
            Oligo oligo = row.getOligo();
            if (oligo != null) {
                int probeNo = 1;
                for (Iterator shown = oligos.iterator(); shown.hasNext();) {
                    // Primers are added with type 0 and probes with type 1, so this counts the
                    // probes already listed. The ids run P1, P2 and so on for each sequence.
                    probeNo += ((GUIOligo) shown.next()).getOligoType();
                }
                oligos.add(guiOligo(bases, 1, oligo.getType() == 0, origin(oligo) - 1, oligo.getLength(), "P" + probeNo));
            }
            PrimerPair pair = row.getPrimerPair();
            if (pair != null) {
                oligos.add(guiOligo(bases, 0, true, origin(pair.getSensePrimer()) - 1,
                        pair.getSensePrimer().getLength(), ""));
                // For the antisense primer, origin is its last base (1-based), so its first
                // 0-based base is origin minus length. For example, origin 120 and length 20 cover
                // bases 100 to 119.
                oligos.add(guiOligo(bases, 0, false, origin(pair.getAntiSensePrimer())
                        - pair.getAntiSensePrimer().getLength(), pair.getAntiSensePrimer().getLength(), ""));
            }
        }
    }

    /**
     * The 1-based position of the oligo on its sequence, gaps not counted: its first base, or the
     * last for an antisense primer: the original position, which searches that move the start to
     * the alignment keep.
     */
    private static int origin(Oligo theOligo) {
        // A stored original position of 0 or less means none, and the start position is used
        // instead.
        return theOligo.getOriginalPos() > 0 ? theOligo.getOriginalPos() : theOligo.getstartPos();
    }

    /**
     * The oligo over the bases theFirst (0-based, gaps not counted) to theFirst + theLength - 1 of
     * the aligned bases, at the columns they stand in.
     */
    private static GUIOligo guiOligo(String theAligned, int theType, boolean theForward, int theFirst, int theLength,
            String theId) {
        int first = -1;
        int last = -1;
        // The walk counts non-gap bases and stops once the oligo's last base is reached. Gaps
        // inside the oligo widen it. For example, "AC-GT" with theFirst 1 and length 2 gives first
        // 1, last 3 and width 3.
        for (int col = 0, base = -1; col < theAligned.length() && base < theFirst + theLength - 1; col++) {
            if (theAligned.charAt(col) != '-') {
                base++;
                first = base == theFirst ? col : first;
                last = col;
            }
        }
        // If the sequence ends before theFirst, first stays -1. If it ends before the oligo does,
        // last is the sequence's final base.
        return new GUIOligo(theType, theForward, first, last - first + 1, 0, theId);
    }

    /**
     * The row of the oligo table that heads the rows of the sequence with the id, or -1.
     */
    int getSelectedSeqIndexInOligoTablePanel(String theSeqId) {
        JTable table = itsOligoPanel.getTable();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Column 0 is compared, and the first match is returned as the head of the sequence's
            // rows.
            if (theSeqId.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        return -1;
    }
}
