package com.braderen.al.dao;

import com.braderen.common.sequence.data.SequenceData;
import com.braderen.oligoproject.general.db.DbAccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lombok.SneakyThrows;

/**
 * Reads the names of a stored sequence from the sequence table.
 */
public class SequenceDao
{

	/**
	 * The sequence's number, accession and definition; null when no sequence has the number.
	 */
	@SneakyThrows
	public SequenceData getSequenceData(int theSeqNo){
		try (PreparedStatement aStatement = DbAccess.getExecutor().prepare(
				"SELECT ACCNNO, DEFINITION FROM NSEQUENCE WHERE SEQNO = ?")) {
			aStatement.setInt(1, theSeqNo);
			// Only the first row is read; closing the statement also closes this result set.
			ResultSet aRs = aStatement.executeQuery();
			return aRs.next() ? new SequenceData(theSeqNo, aRs.getString(1), aRs.getString(2)) : null;
		}
	}
}
