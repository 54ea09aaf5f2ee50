package com.braderen.msa.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.msa.TestAlignments;
import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.al.gui.ALTopFrame;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.msa.gui.DesignOptionsTest;
import com.braderen.oligoproject.general.store.DataManager;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SYBR Green primer search started from the main window's menu item on an alignment of three
 * short sequences (one substitution, one gap) and its conservation line.
 */
class SybrGreenPrimerSearchTest
{
  @TempDir
  Path dir;

  @Test
  void designsPairFittingEverySequenceAndSavesStatus() throws Exception
  {
    DbAccess.open("jdbc:hsqldb:mem:sybr" + System.nanoTime());
    AppContext.init(dir.toString());
    Random random = new Random(7);
    StringBuilder bases = new StringBuilder();
    for(int i = 0; i < 140; i++)
      bases.append("ACGT".charAt(random.nextInt(4)));
    String seqA = bases.toString();
    String seqB = seqA.substring(0, 70) + (seqA.charAt(70) == 'A' ? 'G' : 'A') + seqA.substring(71);
    String seqC = seqA.substring(0, 90) + "-" + seqA.substring(91);
    SeqRecord master = TestAlignments.record("aln", 0, "AA", 7);
    String[] aligned = {seqA, seqB, seqC};
    for(int i = 0; i < 3; i++)
      TestAlignments.record("seq" + i, master.getSeqNo(), aligned[i], 8);
    TestAlignments.record("Alignment", master.getSeqNo(), seqA.replaceAll(".", "*"), 8);
    int alignNo = master.getSeqNo();
    ALTopFrame frame = new ALTopFrame(new App());
    try
    {
      frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
      JMenuBar bar = frame.getJMenuBar();
      for(int i = 0; i < bar.getMenuCount(); i++)
        for(int j = 0; j < bar.getMenu(i).getItemCount(); j++)
        {
          JMenuItem item = bar.getMenu(i).getItem(j);
          if(item != null && item.getText().equals("SYBR Green Primer Search"))
            SwingUtilities.invokeLater(item::doClick);
        }
      DesignOptionsTest.accept(panel -> {}, "OK");
      long end = System.currentTimeMillis() + 60000;
      while(status(alignNo).trim().isEmpty() && System.currentTimeMillis() < end)
        Thread.sleep(100);
    }
    finally
    {
      frame.dispose();
    }
    List members = AppContext.itsSeqModule.getAlignedSeqs(alignNo).subList(0, 3);

    PrimerPair first = null;
    for(int i = 0; i < members.size(); i++)
    {
      AlignedSeqInfo member = (AlignedSeqInfo)members.get(i);
      List pairs = DataManager.getOligoStore().getOligos(member.getSeqNo());
      assertFalse(pairs.isEmpty());
      PrimerPair pair = (PrimerPair)pairs.get(0);
      String seq = member.getSeqBases().replace("-", "");
      assertTrue(seq.contains(pair.getSensePrimer().getBases()));
      assertTrue(seq.contains(ClipboardFileUtility.reverseComplement(pair.getAntiSensePrimer().getBases())));
      assertTrue(pair.getProdLength() >= 75 && pair.getProdLength() <= 200);
      if(first == null)
        first = pair;
      assertEquals(first, pair);
      assertEquals(ClipboardFileUtility.formatRating(pair.getPairRating()), status(member.getSeqNo()));
    }
    assertEquals("Complete", status(alignNo));
  }

  /** The SYBRPRIMERSTATUS of the sequence. */
  static String status(int seqNo)
  {
    Vector rows = AppContext.itsSeqModule.getSeqRows(0);
    for(int i = 0; i < rows.size(); i++)
    {
      Vector row = (Vector)rows.get(i);
      if(((Integer)row.get(2)).intValue() == seqNo)
        return (String)row.get(4);
    }
    return null;
  }
}
