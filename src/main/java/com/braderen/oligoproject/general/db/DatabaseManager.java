/*
 * Gives one shared access point to the database layer: a lazily made single instance that runs
 * literal SQL through the executor DbAccess holds, plus static getters for the search stores'
 * managers.
 */
package com.braderen.oligoproject.general.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Runs literal SQL on the connection that DbAccess opened.
 */
public class DatabaseManager {

	private static DatabaseManager itsInstance;

	/**
	 * Created on first call; synchronized so two threads cannot each make an instance.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (itsInstance == null) {
			itsInstance = new DatabaseManager();
		}
		return itsInstance;
	}

	/**
	 * Each manager getter returns the one static instance SearchStores holds, so all callers share
	 * its state.
	 */
	public static SearchStores.OligoManager oligoManager() {
		return SearchStores.OLIGOS;
	}

	public static SearchStores.CaptureProbeManager captureProbeManager() {
		return SearchStores.CAPTURE_PROBES;
	}

	public static SearchStores.PrimerPairManager primerPairManager() {
		return SearchStores.PRIMER_PAIRS;
	}

	public static SearchStores.SearchResultManager searchResultManager() {
		return SearchStores.SEARCH_RESULTS;
	}

	public static SearchStores.ReactionConditionManager reactionConditionManager() {
		return SearchStores.REACTION_CONDITIONS;
	}

	public static SearchStores.CacheManager cacheManager() {
		return SearchStores.CACHE;
	}

	/**
	 * Needs DbAccess.open to have run first, since until then the executor is null.
	 */
	public ResultSet executeQuery(String sql) {
		return DbAccess.getExecutor().executeQuery(sql);
	}

	/**
	 * The caller owns the returned statement and must close it.
	 */
	public PreparedStatement prepareStatement(String sql) {
		return DbAccess.getExecutor().prepare(sql);
	}
}
