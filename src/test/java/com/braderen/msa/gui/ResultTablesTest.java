/*
 * Builds the result dialogs from hand-made rows and stored sets and drives them the way a user
 * would. The first two tests give MSACombinedViewDlg and CombinedOligoTablePanel TaqMan or capture
 * probes paired with primers, then check rendering, selection links, the clipboard and the Tms
 * read from the selected group. The third stores an alignment record, three alternate sets and a
 * sequence group in the database. It then opens the main window, picks the alternate set that
 * finds every sequence and checks that OK stores it as checked. Each test starts with openProgram
 * and ends by disposing the frame.
 */
package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.ProbeSettings;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The result tables: the combined view of a design's minimal set and oligos,
 * and the dialog that picks an alternate minimal set stored with MinProbeMatrixDao.
 */
class ResultTablesTest {

    /**
     * Shared by every primer pair() builds, so all primers in these tests use the same default
     * reaction conditions.
     */
    private static final OligoFactory FACTORY = new OligoFactory(new ReactionConditions());

    /**
     * A fresh directory for each test, handed to AppContext.init as the program's working
     * directory.
     */
    @TempDir
    Path itsDir;
    /**
     * Owner window for the dialogs of the first test, disposed after each test.
     */
    private TopFrame itsFrame;

    /**
     * The database must be open before the deletes run, and AppContext must be initialised before
     * TopFrame is built. The two tables the third test fills are emptied, so each test starts with
     * no stored sets or groups.
     */
    @BeforeEach
    void openProgram() throws Exception {
        DbAccess.open("jdbc:hsqldb:mem:tables");
        DbAccess.getExecutor().executeUpdate("DELETE FROM MINPROBEMATRIX");
        DbAccess.getExecutor().executeUpdate("DELETE FROM POSITIVESETSEQINFO");
        AppContext.init(itsDir.toString());
        itsFrame = new TopFrame(new App());
    }

    @AfterEach
    void close() {
        itsFrame.dispose();
    }

    /**
     * The product length and TaOpt are fixed, which lets the second test expect 58.5 from
     * getTaqOptTm.
     */
    private static PrimerPair pair(String sense, String antiSense) {
        PrimerPair pair = new PrimerPair(FACTORY.createPrimer(sense, true), FACTORY.createPrimer(antiSense, false));
        pair.setProdLength(120);
        pair.setProdTaOpt(58.5f);
        return pair;
    }

    /**
     * The length is taken from the bases, 22 for each probe used here.
     */
    private static TaqMan taqMan(String bases) {
        TaqMan probe = new TaqMan();
        probe.setBases(bases);
        probe.setLength(bases.length());
        probe.setProbeTm(68.2f);
        return probe;
    }

    private static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /**
     * The index counts popup components, so a separator placed before an item would shift it and
     * break the cast.
     */
    private static void click(JPopupMenu menu, int item) {
        ((JMenuItem) menu.getComponent(item)).doClick();
    }

    @Test
    void combinedViewShowsTheSequenceRowsOfTheSelectedMatrixRow() throws Exception {
        List entries = Arrays.asList(
                MSACombinedViewDlg.row("seqA", taqMan("CCAGTGCATGCAAGTCCGATGC"), pair("ACGTGGTCAAGCTAGCTAGG", "TTGCAGGCATCGATCGGATC")),
                MSACombinedViewDlg.row("seqB", taqMan("GGATCCAGTTGCAAGCTTCCAG"), pair("TGCATGCAAGGTCCATGGAC", "CATGGACCTTGCATGCAAGG")));
        AlnSelectionInfo set = new AlnSelectionInfo(0, 7, 1, 1, new int[][] { { 1, 0 }, { 0, 1 } }, null, null);
        set.setStatusList(Arrays.asList("Y", "Y"));
        MSACombinedViewDlg view = new MSACombinedViewDlg(itsFrame, 1, entries, set,
                Arrays.asList("seqA", "seqB"), new ProbeSettings(2));

        // The cell goes through prepareRenderer, so the check is on the text the renderer shows,
        // not the model value.
        assertEquals("+", ((javax.swing.JLabel) view.itsProbeTablePanel.getTable().prepareRenderer(
                view.itsProbeTablePanel.getTable().getCellRenderer(0, 1), 0, 1)).getText());
        // Selecting matrix row 1 in the probe table moves the oligo table's selection. The
        // expected row 5 depends on how many oligo rows each group takes.
        view.itsProbeTablePanel.getTable().setRowSelectionInterval(1, 1);
        assertEquals(5, view.itsOligoPanel.getTable().getSelectedRow());

        // the copy item of the TaqMan probe copies the probe of the selected group
        click(view.itsOligoPanel.itsPopupMenu, 0);
        // The copied bases are seqB's probe, not seqA's, so the copy follows the selection made in
        // the probe table.
        assertEquals("GGATCCAGTTGCAAGCTTCCAG", clipboard());
        view.dispose();
    }

    @Test
    void primerTmsAreReadFromTheSelectedGroupOnly() {
        CaptureProbe probe = new CaptureProbe();
        probe.setBases("CCAGTGCATGCAAGTCCGATGC");
        CombinedOligoTablePanel capture = new CombinedOligoTablePanel(true, 108, Arrays.asList(
                MSACombinedViewDlg.row("seqA", probe, pair("ACGTGGTCAAGCTAGCTAGG", "TTGCAGGCATCGATCGGATC"))), false, new ProbeSettings(2));
        // With no row selected the panel reports 0. After row 0 is selected it reports the 58.5
        // that pair() set.
        assertEquals(0f, capture.getTaqOptTm());
        capture.getTable().setRowSelectionInterval(0, 0);
        assertEquals(58.5f, capture.getTaqOptTm());

        // an entry with no pair has a shorter group; the sense primer row of the next is selected
        CombinedOligoTablePanel shorter = new CombinedOligoTablePanel(true, 108, Arrays.asList(
                MSACombinedViewDlg.row("seqA", probe, null),
                MSACombinedViewDlg.row("seqB", probe, pair("ACGTGGTCAAGCTAGCTAGG", "TTGCAGGCATCGATCGGATC"))), false, new ProbeSettings(2));
        shorter.getTable().setRowSelectionInterval(4, 4);
        // Both panels use the same primer bases, so the sense Tm read from row 4 equals the one
        // read from capture's selected row 0.
        assertEquals(capture.getSensePrimerTm(), shorter.getSensePrimerTm());
        assertEquals(58.5f, shorter.getTaqOptTm());
    }

    @Test
    void alternateSetItemListsTheStoredAlternatesAndMarksTheReplacingSetChecked() throws Exception {
        // The master record's sequence number, given by addSequence, serves as the alignment
        // number for every stored row below.
        SeqRecord master = new SeqRecord();
        master.setAccNo("ALN1");
        master.setSequence(new BaseSequence("A"));
        master.setSeqType(7);
        AppContext.itsSeqModule.addSequence(master);
        int alnNo = master.getSeqNo();
        // Set 0 is stored as checked (the fourth argument of stored is 1). Sets 1 and 2 are the
        // alternates. In set 1, seqB's row is all zeros; in set 2, every row holds a 1.
        DaoProvider.getMinProbeDao().insert(stored(alnNo, 0, 1, new int[][] { { 1 }, { 1 }, { 1 } }));
        DaoProvider.getMinProbeDao().insert(stored(alnNo, 1, 0, new int[][] { { 1, 0 }, { 0, 0 }, { 0, 1 } }));
        DaoProvider.getMinProbeDao().insert(stored(alnNo, 2, 0, new int[][] { { 1, 1 }, { 0, 1 }, { 1, 0 } }));
        DaoProvider.getPositiveSetSeqInfoDao().insert(new SeqGroupInfo(alnNo, 1, new int[] { 3, 4, 5 },
                Arrays.asList("seqA", "seqB", "seqC")));
        // The main window lists the stored sequences, and the row whose number matches the
        // alignment is selected so the Results item acts on it.
        ALTopFrame frame = new ALTopFrame(new App());
        SearchStatusModel model = (SearchStatusModel) frame.getSearchStatusTable().getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            if (model.getSeqNo(row) == alnNo) {
                frame.getSearchStatusTable().setRowSelectionInterval(row, row);
            }
        }
        // The item is found by position: the last menu, its first submenu, and that submenu's
        // second item.
        JMenu results = frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1);
        JMenuItem taqManSets = ((JMenu) results.getMenuComponent(0)).getItem(1);
        // The click is queued on the event thread, so this thread stays free to poll for the
        // dialog the click opens.
        SwingUtilities.invokeLater(taqManSets::doClick);

        AlternateMinProbeSetDlg dlg = null;
        // The loop polls up to 100 times, 50 ms apart, about 5 seconds. If the dialog never
        // appears, dlg stays null and the block below fails.
        for (int i = 0; i < 100 && dlg == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof AlternateMinProbeSetDlg && w.isVisible()) {
                    dlg = (AlternateMinProbeSetDlg) w;
                }
            }
        }
        // Copied into a variable that is not reassigned, so the lambda can use it.
        AlternateMinProbeSetDlg shown = dlg;
        SwingUtilities.invokeAndWait(() -> {
            // seqB is found by neither oligo of the first alternate
            assertEquals("N", shown.itsTable.getValueAt(1, 3));
            // The list's second entry is set 2, the one OK stores as checked below.
            findSetList(shown).setSelectedIndex(1);
            assertEquals("Y", shown.itsTable.getValueAt(1, 3));
            shown.itsOkBtn.doClick();
        });
        // An empty task run on the event thread waits until the events queued by OK have been
        // handled before the database is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, DaoProvider.getMinProbeDao().getCheckedMinSet(alnNo, 1).getSetNo());
        frame.dispose();
    }

    /**
     * Every stored set marks its three sequences "Y". The matrix alone decides what the dialog
     * later shows.
     */
    private static AlnSelectionInfo stored(int alnNo, int setNo, int checked, int[][] matrix) {
        AlnSelectionInfo info = new AlnSelectionInfo(setNo, alnNo, 1, checked, matrix, null, null);
        info.setStatusList(Arrays.asList("Y", "Y", "Y"));
        return info;
    }

    /**
     * Depth-first search in component order that returns the first combo box found, or null if
     * there is none. It relies on the set list coming before any other combo box in the dialog.
     */
    private static javax.swing.JComboBox findSetList(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof javax.swing.JComboBox) {
                return (javax.swing.JComboBox) child;
            }
            if (child instanceof java.awt.Container) {
                javax.swing.JComboBox found = findSetList((java.awt.Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
