package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.msa.TestAlignments;
import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The probe set design started from the main window's menu item shows the checked minimal set
 * with the probes it holds on each sequence.
 */
class SetDesignViewTest {

    @TempDir
    Path itsDir;

    @Test
    void probeSetDesignShowsTheCheckedSetsProbesOfEachSequence() throws Exception {
        DbAccess.open("jdbc:hsqldb:mem:setview" + System.nanoTime());
        AppContext.init(itsDir.toString());
        Random random = new Random(7);
        StringBuilder bases = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            bases.append("ACGT".charAt(random.nextInt(4)));
        }
        String[] aligned = {bases.toString(), "--" + mutate(bases.toString(), 7).substring(2), mutate(bases.toString(), 19)};
        SeqRecord master = TestAlignments.record("aln", 0, "AA", 7);
        for (int i = 0; i < 3; i++) {
            TestAlignments.record("s" + i, master.getSeqNo(), aligned[i], 8);
        }
        ALTopFrame frame = new ALTopFrame(new App());
        MSACombinedViewDlg view = null;
        try {
            frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
            JMenuItem design = frame.getJMenuBar().getMenu(2).getItem(1);
            assertEquals("Probe Set Design", design.getText());
            SwingUtilities.invokeLater(design::doClick);
            DesignOptionsTest.accept(panel -> {}, "OK");
            for (int i = 0; i < 600 && view == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof MSACombinedViewDlg && w.isVisible()) {
                        view = (MSACombinedViewDlg) w;
                    }
                }
            }
            assertNotNull(view, "the result view opens");
            AlnSelectionInfo checked = DaoProvider.getMinProbeDao().getCheckedMinSet(master.getSeqNo(), 2);
            List rows = view.itsOligoPanel.getOligoDataList();
            for (int row = 0; row < 3; row++) {
                // one probe for each 1 of the sequence's matrix row, found on that sequence
                int ones = (int) Arrays.stream(checked.getMatrix()[row]).filter(v -> v == 1).count();
                int shown = 0;
                for (int i = 0; i < rows.size(); i++) {
                    OligoTableObject entry = (OligoTableObject) rows.get(i);
                    if (entry.getSeqID().equals("s" + row)) {
                        shown++;
                        assertTrue(aligned[row].replace("-", "").contains(entry.getOligo().getBases()));
                        assertTrue(aligned[row].replace("-", "").contains(entry.getPrimerPair().getSensePrimer().getBases()));
                    }
                }
                assertTrue(ones > 0);
                assertEquals(ones, shown, "probes of s" + row);
            }
        } finally {
            if (view != null) {
                view.dispose();
            }
            frame.dispose();
        }
    }

    private static String mutate(String bases, int from) {
        char[] mutated = bases.toCharArray();
        for (int i = from; i < mutated.length; i += 60) {
            mutated[i] = "GTAC".charAt("ACGT".indexOf(mutated[i]));
        }
        return new String(mutated);
    }

}
