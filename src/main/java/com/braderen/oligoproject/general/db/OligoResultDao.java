package com.braderen.oligoproject.general.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lombok.SneakyThrows;

/**
 * Data access for the OLIGORESULT table: the oligos a search or design keeps for a sequence and
 * kind, stored as one object that the database serialises.
 */
public class OligoResultDao
{

	private static final String TABLE = "OLIGORESULT";

	/**
	 * Replaces what is stored for the sequence and kind by theOligos.
	 */
	@SneakyThrows
	public static synchronized void save(int theSeqNo, int theKind, Object theOligos){
		// Delete then add keeps one row per sequence and kind; they run as two statements under
		// this class's lock.
		delete(theSeqNo, theKind);
		try(PreparedStatement aStatement = prepare("ADD_QRY")){
			aStatement.setInt(1, theSeqNo);
			aStatement.setInt(2, theKind);
			// The object is handed to the database as it is, so it must be serialisable.
			aStatement.setObject(3, theOligos);
			aStatement.executeUpdate();
		}
	}

	/**
	 * What is stored for the sequence and kind, or null.
	 */
	@SneakyThrows
	public static synchronized Object get(int theSeqNo, int theKind){
		try(PreparedStatement aStatement = prepare("GET_QRY")){
			aStatement.setInt(1, theSeqNo);
			aStatement.setInt(2, theKind);
			ResultSet aResult = aStatement.executeQuery();
			// Only the first row is read; save keeps one row per sequence and kind.
			return aResult.next() ? aResult.getObject(1) : null;
		}
	}

	@SneakyThrows
	public static synchronized void delete(int theSeqNo, int theKind){
		try(PreparedStatement aStatement = prepare("DELETE_QRY")){
			aStatement.setInt(1, theSeqNo);
			aStatement.setInt(2, theKind);
			aStatement.executeUpdate();
		}
	}

	private static PreparedStatement prepare(String theKey){
		// Each call prepares a new statement from the query stored under OLIGORESULT.<key>; the
		// callers' try blocks close it.
		return DbAccess.getExecutor().prepare(DbAccess.getQueryStore().getQuery(TABLE, theKey));
	}
}
