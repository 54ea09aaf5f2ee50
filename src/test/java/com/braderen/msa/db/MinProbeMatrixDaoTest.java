package com.braderen.msa.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.oligoproject.general.db.DbAccess;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MinProbeMatrixDaoTest {

	@BeforeEach
	void openDatabase() throws Exception {
		DbAccess.open("jdbc:hsqldb:mem:minprobe");
		DbAccess.getExecutor().executeUpdate("DELETE FROM MINPROBEMATRIX");
		DbAccess.getExecutor().executeUpdate("DELETE FROM POSITIVESETSEQINFO");
	}

	private static AlnSelectionInfo set(int setNo, int checked, int[][] matrix, List statusList) {
		AlnSelectionInfo info = new AlnSelectionInfo(setNo, 7, 3, checked, matrix, null, null);
		info.setStatusList(statusList);
		return info;
	}

	@Test
	void markStatusLeavesNoCheckedSetAndHidesTheGroup() {
		DaoProvider.getMinProbeDao().insert(set(2, 1, new int[][] { { 1 } }, Arrays.asList("Y")));
		DaoProvider.getPositiveSetSeqInfoDao().insert(new SeqGroupInfo(7, 3, new int[] { 8, 9 }, Arrays.asList("a", "b")));
		assertArrayEquals(new int[] { 8, 9 }, DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(7, 3).getSeqNoArr());

		DaoProvider.getMinProbeDao().markStatus(7, 3);
		DaoProvider.getPositiveSetSeqInfoDao().markStatus(7, 3);

		assertNull(DaoProvider.getMinProbeDao().getCheckedMinSet(7, 3));
		assertNull(DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(7, 3));
	}
}
