package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.TestAlignments;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.msa.gui.GUIOligo;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The result views of the searches started from the main window on an alignment of three 300-base
 * sequences, and the same results shown again from the Results menu after the program restarts.
 */
class StoredResultViewTest {

    /**
     * Each test gets a fresh directory, so the database file under it starts empty and the first
     * start stores the alignment again.
     */
    @TempDir
    Path itsDir;

    /**
     * Set only by start(true) and reused after the restart, so the first start must run before any
     * check or restart.
     */
    String[] itsAligned;
    int itsAlnNo;

    @Test
    void sybrGreenPairsAreShownAgainAfterARestart() throws Exception {
        assertShownAgain("SYBR Green Primer Search", "SYBR Green Primer Result...", null, (frame, view) -> {
            // the alignment's row says Complete, each member's row the rating of its pair: one pair
            // on every sequence, its product 75 to 200 bases long
            TableModel table = frame.getSearchStatusTable().getModel();
            assertEquals("Complete", table.getValueAt(0, 4));
            List rows = view.itsOligoPanel.getOligoDataList();
            assertEquals(3, rows.size());
            for (Object entry : rows) {
                OligoTableObject row = (OligoTableObject) entry;
                // Row 0 of the status table is the alignment, so sequence sN is on row N+1; for
                // example, s2 is on row 3.
                int member = 1 + Integer.parseInt(row.getSeqID().substring(1));
                PrimerPair pair = row.getPrimerPair();
                // Primers are matched on the bases without gap columns.
                String seq = itsAligned[member - 1].replace("-", "");
                assertEquals(ClipboardFileUtility.formatRating(pair.getPairRating()), table.getValueAt(member, 4));
                assertTrue(seq.contains(pair.getSensePrimer().getBases()));
                assertTrue(seq.contains(NearestNeighbour.reverseComplement(pair.getAntiSensePrimer().getBases())));
                assertTrue(pair.getProdLength() >= 75 && pair.getProdLength() <= 200);
                // One pair serves every sequence, so each row holds the first row's pair.
                assertEquals(((OligoTableObject) rows.get(0)).getPrimerPair(), pair);
            }
        });
    }

    @Test
    void captureProbesAreShownAgainAfterARestart() throws Exception {
        assertShownAgain("Capture Probe Search...", "Capture Probe Result...", w -> {
            if (!(w instanceof MSAEvalCaptureProbeParamDlg)) {
                return false;
            }
            ((MSAEvalCaptureProbeParamDlg) w).itsPrimerToAmpChkBox.setSelected(true);
            ((MSAEvalCaptureProbeParamDlg) w).itsOkBtn.doClick();
            // Returning true makes run hide the dialog once OK has been clicked.
            return true;
        }, null);
    }

    /**
     * Each sequence shows a probe for each 1 of its row in the stored checked set; each probe
     * stands between the primers of its pair on its sequence, is placed at the column of its first
     * base, and stands in the alignment document at its columns.
     */
    @Test
    void probeSetIsShownAgainAfterARestart() throws Exception {
        assertShownAgain("Probe Set Design", "Probe Result...", null, (frame, view) -> {
            int[][] matrix = DaoProvider.getMinProbeDao().getCheckedMinSet(itsAlnNo, 2).getMatrix();
            int[] shown = new int[3];
            for (Object entry : view.itsOligoPanel.getOligoDataList()) {
                OligoTableObject row = (OligoTableObject) entry;
                // The number in "sN" is also the index into itsAligned.
                int s = Integer.parseInt(row.getSeqID().substring(1));
                shown[s]++;
                String seq = itsAligned[s].replace("-", "");
                String probe = row.getOligo().getBases();
                // its position on the alignment is the column of its first base
                assertTrue(itsAligned[s].substring(row.getOligo().getstartPos() - 1).replace("-", "").startsWith(probe));
                Primer sense = row.getPrimerPair().getSensePrimer();
                // The sense primer must end before the probe starts, and the probe must end before
                // the antisense site starts. The antisense site is found by its reverse complement
                // on the same strand.
                assertTrue(seq.indexOf(sense.getBases()) + sense.getLength() <= seq.indexOf(probe) && seq.indexOf(probe)
                        + probe.length() <= seq.indexOf(NearestNeighbour.reverseComplement(row.getPrimerPair().getAntiSensePrimer().getBases())));
                List found = new ArrayList();
                for (Object oligo : (List) frame.getSeqDocument().getOligoMap().get(row.getSeqID())) {
                    GUIOligo at = (GUIOligo) oligo;
                    // Each entry is the oligo type followed by its ungapped bases; getPosition is
                    // 0-based, unlike startPos.
                    found.add(at.getOligoType() + itsAligned[s].substring(at.getPosition(), at.getPosition() + at.getLength()).replace("-", ""));
                }
                assertTrue(found.contains("1" + probe) && found.contains("0" + sense.getBases()));
            }
            for (int s = 0; s < 3; s++) {
                assertTrue(shown[s] > 0);
                // The number of probes shown for sN must equal the number of 1s in row sN of the
                // stored matrix.
                assertEquals(Arrays.stream(matrix[s]).filter(v -> v == 1).count(), shown[s], "probes of s" + s);
            }
        });
    }

    /**
     * Runs the search of the Design item, then restarts and opens the Results item: the same
     * oligos are shown for the same sequences.
     */
    private void assertShownAgain(String theDesignItem, String theResultItem, Predicate<Window> theAnswer,
            BiConsumer<ALTopFrame, MSACombinedViewDlg> theCheck) throws Exception {
        ALTopFrame frame = start(true);
        MSACombinedViewDlg view = run(frame, theDesignItem, theAnswer);
        if (theCheck != null) {
            theCheck.accept(frame, view);
        }
        // The text is taken before the windows close, and the emptiness check runs after dispose
        // so that a failure still leaves no window open.
        String shown = text(view);
        view.dispose();
        frame.dispose();
        assertFalse(shown.isEmpty());

        // Stores nothing: the view can only come from what the first run stored in the same
        // database file.
        frame = start(false);
        view = run(frame, theResultItem, null);
        assertEquals(shown, text(view));
        view.dispose();
        frame.dispose();
    }

    /** Opens the database (storing the alignment the first time) and the main window on it. */
    private ALTopFrame start(boolean theFirst) throws Exception {
        // A file database under the temp directory, so data outlives the first frame and is read
        // again by the restart.
        DbAccess.open("jdbc:hsqldb:file:" + itsDir.resolve("db/msa"));
        AppContext.init(itsDir.toString());
        if (theFirst) {
            // A fixed seed gives the same 300 bases on every run.
            Random random = new Random(12);
            StringBuilder bases = new StringBuilder();
            for (int i = 0; i < 300; i++) {
                bases.append("ACGT".charAt(random.nextInt(4)));
            }
            // s1 opens with two gap columns and so has 298 bases.
            itsAligned = new String[] { bases.toString(), "--" + bases.substring(2), bases.toString() };
            // i runs 7, 67, 127, 187, 247, and s2 changes at i+12, the highest being 259. The
            // mapping A→G, C→T, G→A, T→C always gives a different base.
            for (int i = 7; i < 300; i += 60) {
                // s1 and s2 differ from s0 every 60 bases, at other columns
                itsAligned[1] = itsAligned[1].substring(0, i) + "GTAC".charAt("ACGT".indexOf(bases.charAt(i)))
                        + itsAligned[1].substring(i + 1);
                itsAligned[2] = itsAligned[2].substring(0, i + 12) + "GTAC".charAt("ACGT".indexOf(bases.charAt(i + 12)))
                        + itsAligned[2].substring(i + 13);
            }
            itsAlnNo = TestAlignments.store("aln", new String[] { "s0", "s1", "s2" }, itsAligned);
            // the conservation line, which the import stores as a member and the designs leave out
            TestAlignments.record("Alignment", itsAlnNo, bases.toString().replaceAll(".", "*"), 8);
        }
        ALTopFrame frame = new ALTopFrame(new App());
        // Row 0 is the alignment, which the menu items act on.
        frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
        return frame;
    }

    /**
     * Clicks the menu item, accepts the analysis options of a design, answers the dialog theAnswer
     * takes, and waits for the result view.
     */
    private static MSACombinedViewDlg run(ALTopFrame theFrame, String theItem, Predicate<Window> theAnswer)
            throws Exception {
        JMenuBar bar = theFrame.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item != null && item.getText().equals(theItem)) {
                    // invokeLater keeps a modal dialog opened by the click from blocking this
                    // thread. Every item with this text is clicked.
                    SwingUtilities.invokeLater(item::doClick);
                }
            }
        }
        // Result items show stored results and ask for no options.
        if (!theItem.endsWith("Result...")) {
            // a design first asks for its analysis options: the design's own
            DesignOptionsTest.accept(p -> { }, "OK");
        }
        // Waits at most 1200 × 100 ms, that is 120 s, for the view.
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // The predicate runs on the event thread for each visible window, and a window it
                // accepts is hidden.
                if (w.isVisible() && theAnswer != null) {
                    SwingUtilities.invokeAndWait(() -> {
                        if (theAnswer.test(w)) {
                            w.setVisible(false);
                        }
                    });
                }
                if (w instanceof MSACombinedViewDlg && w.isVisible()) {
                    return (MSACombinedViewDlg) w;
                }
            }
        }
        // Always fails; it is reached only when no view opened in time.
        assertNotNull(null, "the result view opens");
        return null;
    }

    /** Each shown sequence with the bases of its oligo and primers. */
    private static String text(MSACombinedViewDlg theView) {
        StringBuilder text = new StringBuilder();
        for (Object entry : theView.itsOligoPanel.getOligoDataList()) {
            OligoTableObject row = (OligoTableObject) entry;
            text.append(row.getSeqID()).append(' ')
                    .append(row.getOligo() == null ? "" : row.getOligo().getBases()).append(' ')
                    .append(row.getPrimerPair().getSensePrimer().getBases()).append(' ')
                    .append(row.getPrimerPair().getAntiSensePrimer().getBases()).append('\n');
        }
        return text.toString();
    }
}
