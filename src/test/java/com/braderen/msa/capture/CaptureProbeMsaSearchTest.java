package com.braderen.msa.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.msa.TestAlignments;
import com.braderen.msa.gui.DesignOptionsTest;
import com.braderen.msa.gui.MSAAnalysisOptionsPanel;
import com.braderen.msa.gui.MSACombinedViewDlg;
import com.braderen.msa.gui.MSAEvalCaptureProbeParamDlg;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DatabaseManager;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Design > Capture Probe Search... from the main window, run again with a sequence left out of
 * both sets; and the small alignment the capture dialog tests run on.
 */
public class CaptureProbeMsaSearchTest
{
  /**
   * Three 300-base sequences (s1 lacks its first base): s1 and s2 differ from s0 every 90 bases,
   * at other columns. A first run on all, then one with s2 in neither set: s2 keeps no probe of
   * the first run, and each probe of s0 and s1 occurs in its own sequence only.
   */
  @Test
  @Timeout(180)
  void aSequenceLeftOutOfTheRunKeepsNoProbe(@TempDir Path dir) throws Exception
  {
    DbAccess.open("jdbc:hsqldb:mem:capture" + System.nanoTime());
    AppContext.init(dir.toString());
    String seq = new Random(7).ints(300, 0, 4).collect(StringBuilder::new, (b, i) -> b.append("ACGT".charAt(i)), StringBuilder::append).toString();
    char[][] bases = {seq.toCharArray(), ("-" + seq.substring(1)).toCharArray(), seq.toCharArray()};
    for(int i = 30; i < 300; i += 90)
    {
      bases[1][i] = "GTAC".charAt("ACGT".indexOf(seq.charAt(i)));
      bases[2][i + 10] = "GTAC".charAt("ACGT".indexOf(seq.charAt(i + 10)));
    }
    String[] aligned = {new String(bases[0]), new String(bases[1]), new String(bases[2])};
    int alnNo = TestAlignments.store("aln", new String[] {"s0", "s1", "s2"}, aligned);
    ALTopFrame frame = new ALTopFrame(new App());
    frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
    search(frame, p -> { });
    assertFalse(DatabaseManager.captureProbeManager().getProbes(alnNo + 3).isEmpty());
    // the Neither button of s2's row of members (four headings, then a name and three buttons a row)
    search(frame, p -> ((AbstractButton)((Container)p.getComponent(1)).getComponent(15)).setSelected(true));
    assertTrue(DatabaseManager.captureProbeManager().getProbes(alnNo + 3).isEmpty());
    for(int s = 0; s < 2; s++)
    {
      List probes = DatabaseManager.captureProbeManager().getProbes(alnNo + 1 + s);
      assertFalse(probes.isEmpty());
      for(int p = 0; p < probes.size(); p++)
        for(int k = 0; k < 3; k++)
          assertEquals(k == s, aligned[k].replace("-", "").contains(((CaptureProbe)probes.get(p)).getBases()), "s" + s + " probe on s" + k);
    }
    frame.dispose();
  }

  /**
   * Clicks Design > Capture Probe Search..., accepts the analysis options theSetting sets and the
   * capture probe parameters as they stand, then closes the result view.
   */
  private static void search(ALTopFrame frame, Consumer<MSAAnalysisOptionsPanel> theSetting) throws Exception
  {
    JMenu design = frame.getJMenuBar().getMenu(2);
    for(int i = 0; i < design.getItemCount(); i++)
      if(design.getItem(i).getText().equals("Capture Probe Search..."))
        SwingUtilities.invokeLater(design.getItem(i)::doClick);
    DesignOptionsTest.accept(theSetting, "OK");
    JDialog params = (JDialog)DesignOptionsTest.waitFor(MSAEvalCaptureProbeParamDlg.class, null);
    SwingUtilities.invokeLater(params.getRootPane().getDefaultButton()::doClick);
    Window view = DesignOptionsTest.waitFor(MSACombinedViewDlg.class, null);
    assertNotNull(view, "the result view opens");
    SwingUtilities.invokeAndWait(view::dispose);
  }

  /**
   * Stores an alignment of three 200-base sequences (the third lacks the first base) in a new
   * in-memory database; returns its members.
   */
  public static List align() throws Exception
  {
    DbAccess.open("jdbc:hsqldb:mem:capture" + System.nanoTime());
    AppContext.init(System.getProperty("java.io.tmpdir"));
    Random random = new Random(7);
    StringBuilder bases = new StringBuilder();
    for(int i = 0; i < 200; i++)
      bases.append("ACGT".charAt(random.nextInt(4)));
    String seqA = bases.toString();
    String seqB = seqA.substring(0, 70) + (seqA.charAt(70) == 'A' ? 'G' : 'A') + seqA.substring(71);
    String seqC = "-" + seqA.substring(1);
    int masterSeqNo = TestAlignments.record("aln", 0, "AA", 7).getSeqNo();
    String[] aligned = {seqA, seqB, seqC};
    for(int i = 0; i < 3; i++)
      TestAlignments.record("seq" + i, masterSeqNo, aligned[i], 8);
    return AppContext.itsSeqModule.getAlignedSeqs(masterSeqNo);
  }
}
