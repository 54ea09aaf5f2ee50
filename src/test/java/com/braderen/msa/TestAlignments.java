package com.braderen.msa;

import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.oligoproject.app.AppContext;

/** Stores the small alignments the tests run on, as records of the sequence module. */
public final class TestAlignments
{
  private TestAlignments()
  {
  }

  /**
   * Stores one record: an alignment master (type 7, master number 0) or one of its members
   * (type 8, linked to the master through masterSeqNo).
   */
  public static SeqRecord record(String accession, int masterSeqNo, String bases, int type) throws Exception
  {
    SeqRecord record = new SeqRecord();
    record.setMasterSeqNo(masterSeqNo);
    record.setAlignSeqNo(masterSeqNo);
    record.setAccNo(accession);
    record.setDefinition(accession);
    record.setSequence(new BaseSequence(bases));
    record.setSeqType(type);
    AppContext.itsSeqModule.addSequence(record);
    return record;
  }

  /** Stores an alignment master and one member per aligned sequence; returns the master's number. */
  public static int store(String name, String[] memberNames, String[] aligned) throws Exception
  {
    int masterSeqNo = record(name, 0, "AA", 7).getSeqNo();
    for(int i = 0; i < aligned.length; i++)
      record(memberNames[i], masterSeqNo, aligned[i], 8);
    return masterSeqNo;
  }
}
