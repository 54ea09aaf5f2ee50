package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.dao.SequenceDao;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.oligo.data.SeqAndOligoPropsInfo;
import com.braderen.msa.TestAlignments;
import com.braderen.msa.capture.CaptureProbeJobs;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Random;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The evaluate-and-multiplex dialog on the alignment selected in the main window (needs a
 * display).
 */
class CaptureProbeDialogsTest
{
  /**
   * Rows as the evaluate job makes them: a probe on seq0, one of too low a Tm on seq1 and the
   * complement of seq0's on the gapped seq2 are analysed and multiplexed. The low Tm is named; the
   * complementary pair fails multiplexing; both exports name each sequence by its accession with
   * its gap-free length, the multiplex export holds the multiplexed rows alone.
   */
  @Test
  @Timeout(120)
  void complementaryProbesAreEvaluatedButFailMultiplexing() throws Exception
  {
    List members = align();
    MSACaptureProbeEvaluateAndMuxDlg dlg = evaluateDialog(members);
    // Bases 112 to 133 of seq0, 22 in all.
    String probe = ((AlignedSeqInfo)members.get(0)).getSeqBases().substring(112, 134);
    TableModel table = dlg.itsEvalInputAndStatusPanel.getModel();
    table.setValueAt(probe, 0, 1);
    // Only 12 bases, the probe the test expects to fail the Tm check.
    table.setValueAt(((AlignedSeqInfo)members.get(1)).getSeqBases().substring(20, 32), 1, 1);
    // The complement of row 0's probe, so rows 0 and 2 form a cross dimer.
    table.setValueAt(OligoUtility.complement(probe), 2, 1);
    dlg.actions(new ActionEvent(dlg, 0, MenuBundle.getValue("ANALYZE")));
    dlg.actions(new ActionEvent(dlg, 0, MenuBundle.getValue("MUX_EVAL_RESULT")));

    for(int r = 0; r < 3; r++)
    {
      SeqAndOligoPropsInfo row = (SeqAndOligoPropsInfo)dlg.getAnalysisResultList().get(r);
      assertEquals(1, row.getAnalysisStatus());
      assertEquals(r == 1, row.getAnalysisMessage().contains("Tm out of range"), row.getAnalysisMessage());
      // Only rows 0 and 2 fail multiplexing; row 1 pairs with neither.
      assertEquals(r != 1, row.getMuxMessage().startsWith("Some cross dimers out of range"), row.getMuxMessage());
    }
    // seq2 begins with a gap, so its gap-free length is 199.
    String gapped = new SequenceDao().getSequenceData(((AlignedSeqInfo)members.get(2)).getSeqNo()).getAccessionNo() + "\tseq2\t199\t";
    assertTrue(dlg.getCaptureProbesTableData().contains(gapped), dlg.getCaptureProbesTableData());
    String mux = dlg.getMultiplexResultTableData();
    assertTrue(mux.contains(gapped) && !mux.contains("null"), mux);
  }

  /** With primers, a probe at seq0's end in no pair's product is not evaluated; the export works. */
  @Test
  @Timeout(120)
  void aProbeNoPairHoldsIsNotEvaluatedAndTheExportIsWritten() throws Exception
  {
    List members = align();
    MSACaptureProbeEvaluateAndMuxDlg dlg = evaluateDialog(members);
    dlg.getCaptureProbeSearchParameters().setPrimerAmplificationChecked(true);
    dlg.getCaptureProbeSearchParameters().getCaptureProbeParameters().setTmTolerance(30);
    // The last 22 bases of seq0, from 178 to its end.
    dlg.itsEvalInputAndStatusPanel.getModel().setValueAt(((AlignedSeqInfo)members.get(0)).getSeqBases().substring(178), 0, 1);
    dlg.actions(new ActionEvent(dlg, 0, MenuBundle.getValue("ANALYZE")));

    // No row is analysed, yet the export below still writes its heading.
    assertTrue(dlg.getAnalysisResultList().isEmpty());
    assertTrue(dlg.getCaptureProbesTableData().startsWith(MenuBundle.getValue("EXPORT_ACCESSION_NO")));
  }

  /** The evaluate-and-multiplex dialog on theMembers' alignment, selected in a new main window. */
  private static MSACaptureProbeEvaluateAndMuxDlg evaluateDialog(List theMembers)
  {
    TopFrame frame = new TopFrame(new App());
    frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
    return new MSACaptureProbeEvaluateAndMuxDlg(frame, true, false, 2, 0, "", "cp.htm", "", "Capture Probe",
        CaptureProbeJobs.rows(frame, theMembers));
  }

  /**
   * Stores an alignment of three 200-base sequences (the third lacks the first base) in a new
   * in-memory database; returns its members.
   */
  static List align() throws Exception
  {
    DbAccess.open("jdbc:hsqldb:mem:capture" + System.nanoTime());
    AppContext.init(System.getProperty("java.io.tmpdir"));
    // A fixed seed gives the same bases, and so the same probes and Tm values, on every run.
    Random random = new Random(7);
    StringBuilder bases = new StringBuilder();
    for(int i = 0; i < 200; i++)
      bases.append("ACGT".charAt(random.nextInt(4)));
    String seqA = bases.toString();
    // seqB differs from seqA only at base 70, where the base is changed to G or A.
    String seqB = seqA.substring(0, 70) + (seqA.charAt(70) == 'A' ? 'G' : 'A') + seqA.substring(71);
    String seqC = "-" + seqA.substring(1);
    int masterSeqNo = TestAlignments.record("aln", 0, "AA", 7).getSeqNo();
    String[] aligned = {seqA, seqB, seqC};
    for(int i = 0; i < 3; i++)
      TestAlignments.record("seq" + i, masterSeqNo, aligned[i], 8);
    return AppContext.itsSeqModule.getAlignedSeqs(masterSeqNo);
  }
}
