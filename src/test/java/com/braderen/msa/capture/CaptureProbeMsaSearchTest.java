package com.braderen.msa.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.general.data.SearchProgressOligoInfo;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.msa.TestAlignments;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DatabaseManager;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * The capture probe search on an alignment of three short sequences (one substitution, one lacking
 * the first base):
 * designing probes with primers for every sequence.
 */
public class CaptureProbeMsaSearchTest
{
  /** The master sequence (the alignment) of the last alignment stored by align. */
  static int itsMasterSeqNo;

  @Test
  void designsProbeConservedOnEverySequenceInsideAPrimerPair() throws Exception
  {
    List members = align();
    CaptureProbeSearchParameters params = params(members);
    params.setPrimerAmplificationChecked(true);
    params.getMSAAnalysisParams().setMSAAlternateOligo(5);
    DefaultTableModel table = new DefaultTableModel(1, 7);
    CaptureProbeMsaSearch search = new CaptureProbeMsaSearch(rows(members), new SearchProgressOligoInfo("CP"),
        AppContext.getReactionConditions(), table, 0, params, true, -1, false);
    search.setMasterSeqNo(itsMasterSeqNo);
    search.setTableRow(0);
    search.execute();

    String probe = null;
    for(int i = 0; i < members.size(); i++)
    {
      AlignedSeqInfo member = (AlignedSeqInfo)members.get(i);
      String seq = member.getSeqBases().replace("-", "");
      List probes = DatabaseManager.captureProbeManager().getProbes(member.getSeqNo());
      assertFalse(probes.isEmpty());
      CaptureProbe found = (CaptureProbe)probes.get(0);
      int at = seq.indexOf(found.getBases());
      assertEquals(found.getOriginalPos(), at + 1);
      assertTrue(Math.abs(found.getTm() - 65f) <= 5f);
      PrimerPair pair = (PrimerPair)DatabaseManager.primerPairManager().getPairs(member.getSeqNo()).get(0);
      assertTrue(pair.getSensePrimer().getOriginalPos() + pair.getSensePrimer().getLength() <= at + 1);
      assertTrue(at + found.getLength() < pair.getAntiSensePrimer().getOriginalPos() - pair.getAntiSensePrimer().getLength() + 1);
      if(probe == null)
        probe = found.getBases();
      assertEquals(probe, found.getBases());
    }
    // pairs that share a primer, on seq2, which lacks the first base: each primer stands at its column
    List pairs = DatabaseManager.primerPairManager().getPairs(((AlignedSeqInfo)members.get(2)).getSeqNo());
    assertTrue(pairs.size() > 1);
    String bases = ((AlignedSeqInfo)members.get(2)).getSeqBases().substring(1);
    for(int j = 0; j < pairs.size(); j++)
    {
      Primer sense = ((PrimerPair)pairs.get(j)).getSensePrimer();
      Primer antiSense = ((PrimerPair)pairs.get(j)).getAntiSensePrimer();
      assertEquals(bases.indexOf(sense.getBases()) + 2, sense.getstartPos(), "sense primer of pair " + j);
      assertEquals(bases.indexOf(NearestNeighbour.reverseComplement(antiSense.getBases())) + antiSense.getLength() + 1,
          antiSense.getstartPos(), "antisense primer of pair " + j);
    }
    assertEquals("Complete", table.getValueAt(0, 5));
    assertEquals("Complete", captureStatus(itsMasterSeqNo));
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
    itsMasterSeqNo = TestAlignments.record("aln", 0, "AA", 7).getSeqNo();
    String[] aligned = {seqA, seqB, seqC};
    for(int i = 0; i < 3; i++)
      TestAlignments.record("seq" + i, itsMasterSeqNo, aligned[i], 8);
    return AppContext.itsSeqModule.getAlignedSeqs(itsMasterSeqNo);
  }

  /** All members in set A, species-unique design (analysis type 5) over every column. */
  private static CaptureProbeSearchParameters params(List members)
  {
    CaptureProbeSearchParameters params = new CaptureProbeSearchParameters();
    MSAAnalysisParameters analysis = params.getMSAAnalysisParams();
    List names = new ArrayList();
    for(int i = 0; i < members.size(); i++)
      names.add(((AlignedSeqInfo)members.get(i)).getSeqName());
    analysis.setSelectedAnalysisType(5);
    analysis.setAlignedSeqInfoListA(members);
    analysis.setAlignedSeqInfoListB(new ArrayList());
    analysis.setSeqsInSetAList(names);
    analysis.setSeqsInSetBList(new ArrayList());
    params.setSequenceStartPos(1);
    params.setSequenceEndPos(200);
    return params;
  }

  /** One SelectedSeqInfo per member, standing for its aligned sequence. */
  private static List rows(List members)
  {
    List rows = new ArrayList();
    for(int i = 0; i < members.size(); i++)
    {
      AlignedSeqInfo member = (AlignedSeqInfo)members.get(i);
      SelectedSeqInfo row = new SelectedSeqInfo(member.getSeqNo(), member.getSeqName(), member.getSeqName());
      row.setAlignedSeqName(member.getSeqName());
      rows.add(row);
    }
    return rows;
  }

  private static String captureStatus(int seqNo)
  {
    Vector rows = AppContext.itsSeqModule.getSeqRows(0);
    for(int i = 0; i < rows.size(); i++)
    {
      Vector row = (Vector)rows.get(i);
      if(((Integer)row.get(2)).intValue() == seqNo)
        return (String)row.get(5);
    }
    return null;
  }
}
