package com.braderen.oligoproject.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.oligoproject.general.db.DbAccess;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SequenceModuleTest {

	private static SequenceModule itsModule = new SequenceModule();

	@BeforeAll
	static void openDatabase() throws Exception {
		DbAccess.open("jdbc:hsqldb:mem:seqmodule");
	}

	private static SeqRecord record(String accNo, String bases, int seqType, int masterSeqNo) {
		SeqRecord record = new SeqRecord();
		record.setAccNo(accNo);
		record.setDefinition(accNo.toLowerCase());
		record.setSequence(new BaseSequence(bases));
		record.setSeqType(seqType);
		record.setMasterSeqNo(masterSeqNo);
		record.setAlignSeqNo(masterSeqNo);
		return record;
	}

	@Test
	void sequenceAddedToAnAlignmentIsFoundByItsAlignmentNumber() throws Exception {
		int before = itsModule.getNextSeqNo() - 1;
		int alignmentNo = itsModule.nextAlignmentNumber();
		SeqRecord master = record("ALNX", "AA", 7, 0);
		itsModule.addSequence(master);
		itsModule.addSequence(record("SEQA", "AC-GT", 8, master.getSeqNo()));
		itsModule.addSequence(record("SEQB", "A--GT", 8, master.getId()));

		List seqs = itsModule.getAlignedSeqs(master.getId());
		assertEquals(2, seqs.size());
		AlignedSeqInfo first = (AlignedSeqInfo) seqs.get(0);
		assertEquals("seqa", first.getSeqName());
		assertEquals("AC-GT", first.getSeqBases());
		assertEquals("SEQA", itsModule.getAccNo(first.getSeqNo()));
		assertEquals(alignmentNo + 1, itsModule.nextAlignmentNumber());

		Vector rows = itsModule.getSeqRows(before);
		assertEquals(3, rows.size());
		assertEquals(Integer.valueOf(3), ((Vector) rows.get(2)).get(3));
	}

	@Test
	void statusColumnIsSetOnItsRow() throws Exception {
		SeqRecord seq = record("SEQC", "ACGT", 0, 0);
		itsModule.addSequence(seq);
		itsModule.saveSeqStatus(seq.getSeqNo(), "SYBRPRIMERSTATUS", "Complete");

		Vector row = (Vector) itsModule.getSeqRows(seq.getSeqNo() - 1).get(0);
		assertEquals("Complete", row.get(4));
		assertEquals(" ", row.get(5));
	}
}
