/*
 * Checks, on an in-memory HSQLDB database, that a group stored through the positive-set DAO reads
 * back by its two keys with the same sequence numbers. It also checks that after markStatus on
 * those keys the same read returns null.
 */
package com.braderen.msa.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.oligoproject.general.db.DbAccess;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MinProbeMatrixDaoTest {

	@BeforeEach
	void openDatabase() throws Exception {
		DbAccess.open("jdbc:hsqldb:mem:minprobe");
		// Emptied before each test so rows from earlier tests cannot satisfy or disturb the reads.
		DbAccess.getExecutor().executeUpdate("DELETE FROM POSITIVESETSEQINFO");
	}

	@Test
	void markStatusHidesTheGroup() {
		DaoProvider.getPositiveSetSeqInfoDao().insert(new SeqGroupInfo(7, 3, new int[] { 8, 9 }, Arrays.asList("a", "b")));
		assertArrayEquals(new int[] { 8, 9 }, DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(7, 3).getSeqNoArr());

		DaoProvider.getPositiveSetSeqInfoDao().markStatus(7, 3);

		assertNull(DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(7, 3));
	}
}
