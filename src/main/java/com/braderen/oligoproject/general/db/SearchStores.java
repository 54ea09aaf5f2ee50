package com.braderen.oligoproject.general.db;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.pp.multiplexing.data.MultiplexResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The results the capture probe searches keep per sequence, behind the managers DatabaseManager
 * hands out: the probes and primer pairs chosen for each sequence and the reason nothing was found
 * and the multiplex sets of each alignment (master sequence) (in the database, OligoResultDao kinds
 * PROBES, PAIRS, NOT_FOUND and MULTIPLEX), and while the program runs the extra probes of
 * multiplexing, the reaction conditions and the search options used.
 */
public class SearchStores
{

	/**
	 * These four live only in memory and are lost when the program ends; nothing here ever clears
	 * them.
	 */
	private static final List itsExtraProbes = new ArrayList();
	private static final Map itsMultiplexStatus = new HashMap();
	private static final Map itsReactionConditions = new HashMap();
	private static final Map itsSearchOptions = new HashMap();

	/**
	 * The single manager instances that DatabaseManager hands out.
	 */
	static final OligoManager OLIGOS = new OligoManager();
	static final CaptureProbeManager CAPTURE_PROBES = new CaptureProbeManager();
	static final PrimerPairManager PRIMER_PAIRS = new PrimerPairManager();
	static final SearchResultManager SEARCH_RESULTS = new SearchResultManager();
	static final ReactionConditionManager REACTION_CONDITIONS = new ReactionConditionManager();
	static final CacheManager CACHE = new CacheManager();

	/**
	 * OLIGORESULT rows are keyed by these kinds, so changing a value orphans the rows stored under
	 * it.
	 */
	private static final int PROBES = 108;
	private static final int PAIRS = 109;
	private static final int NOT_FOUND = 110;
	private static final int MULTIPLEX = 112;

	private static Integer key(int theNo){
		return Integer.valueOf(theNo);
	}

	/**
	 * The oligos of a sequence and the options its search ran with (kind 108: the capture probe
	 * search).
	 */
	public static class OligoManager
	{

		/**
		 * The oligos known to bind other sequences, which a search of theSeqNo must not keep.
		 * No cross homology search runs in this module, so there are none.
		 */
		public List getAvoidOligos(int theSeqNo){
			return new ArrayList();
		}

		public synchronized void setSearchOption(int theSeqNo, int theKind, int theOption){
			// Keyed as "seqNo:kind", for example "12:108"; a later option replaces an earlier one.
			itsSearchOptions.put(theSeqNo + ":" + theKind, Integer.valueOf(theOption));
		}

		/**
		 * Drops the primer oligos a search of kind theKind stored for the sequence.
		 */
		public synchronized void deleteOligos(int theSeqNo, int theKind){
			// Always drops the PAIRS row of the sequence.
			OligoResultDao.delete(theSeqNo, PAIRS);
		}

		/**
		 * Drops the results of kind theResultKind that the sequence's search stored; its
		 * not-found result (NOT_FOUND) stays.
		 */
		public synchronized void deleteResults(int theSeqNo, int theKind, int theResultKind){
			OligoResultDao.delete(theSeqNo, theResultKind);
		}
	}

	public static class CaptureProbeManager
	{

		public synchronized void saveProbes(List theProbes, int theSeqNo){
			// Stores a copy, so later changes to the caller's list are not saved.
			OligoResultDao.save(theSeqNo, PROBES, new ArrayList(theProbes));
		}

		public synchronized List getProbes(int theSeqNo){
			List aProbes = (List)OligoResultDao.get(theSeqNo, PROBES);
			// With no stored row, returns a new empty list; changes to it are saved only through
			// saveProbes.
			return aProbes == null ? new ArrayList() : aProbes;
		}

		public synchronized void deleteProbes(int theSeqNo){
			OligoResultDao.delete(theSeqNo, PROBES);
		}

		/**
		 * Probes made for multiplexing that no search found (a kept earlier selection).
		 */
		public synchronized void saveExtraProbes(List theProbes){
			// Appended, never replaced, so a probe saved twice is kept twice.
			itsExtraProbes.addAll(theProbes);
		}

		public synchronized void saveMultiplexResult(MultiplexResultSet theSet){
			// One set per master sequence; a new save replaces the old one.
			OligoResultDao.save(theSet.getMasterSeqNo(), MULTIPLEX, theSet);
		}

		/**
		 * The multiplex sets of the alignment's last multiplexed design, or null.
		 */
		public synchronized MultiplexResultSet getMultiplexResult(int theMasterSeqNo){
			return (MultiplexResultSet)OligoResultDao.get(theMasterSeqNo, MULTIPLEX);
		}

		public synchronized void clearMultiplexResults(int theMasterSeqNo){
			OligoResultDao.delete(theMasterSeqNo, MULTIPLEX);
		}

		/**
		 * 1 when the alignment's probes were multiplexed.
		 */
		public synchronized void setMultiplexStatus(int theMasterSeqNo, int theStatus){
			itsMultiplexStatus.put(key(theMasterSeqNo), Integer.valueOf(theStatus));
		}

		public synchronized void saveNotFoundResult(int theMasterSeqNo, int theStatus, int theSeqNo,
				int theSearchId, String theMessage){
			// Only the message is stored, under theSeqNo, replacing an earlier one.
			OligoResultDao.save(theSeqNo, NOT_FOUND, theMessage);
		}

		public synchronized String getNotFoundResult(int theSeqNo){
			// Null when no message is stored for the sequence.
			return (String)OligoResultDao.get(theSeqNo, NOT_FOUND);
		}
	}

	public static class PrimerPairManager
	{

		/**
		 * Starts an empty pair list for each of the sequences (Integer).
		 */
		public synchronized void registerSequences(List theSeqNos){
			// Each save replaces what the sequence had, so registering empties any earlier pair
			// list. The list must hold Integer, or the cast throws.
			for(int i = 0; i < theSeqNos.size(); i++)
				OligoResultDao.save(((Integer)theSeqNos.get(i)).intValue(), PAIRS, new ArrayList());
		}

		public synchronized void savePairs(List thePairs, int theSetNo, int theSeqNo, int theKind){
			// Read, append and write back all happen under this manager's lock, so two savePairs
			// calls here cannot lose pairs.
			List aPairs = getPairs(theSeqNo);
			aPairs.addAll(thePairs);
			OligoResultDao.save(theSeqNo, PAIRS, aPairs);
		}

		public synchronized List getPairs(int theSeqNo){
			List aPairs = (List)OligoResultDao.get(theSeqNo, PAIRS);
			return aPairs == null ? new ArrayList() : aPairs;
		}

		public synchronized void deletePairs(int theSeqNo){
			OligoResultDao.delete(theSeqNo, PAIRS);
		}
	}

	public static class SearchResultManager
	{

		/**
		 * Drops the not-found result of theSeqNo.
		 */
		public synchronized void clearResults(int theStatus, int theType, int theSeqNo, int theKind){
			// Only the NOT_FOUND row of theSeqNo is dropped.
			OligoResultDao.delete(theSeqNo, NOT_FOUND);
		}
	}

	public static class ReactionConditionManager
	{

		/**
		 * The reaction conditions a search of kind theKind (15 capture probes) ran with.
		 */
		public synchronized void save(int theSeqNo, int theKind, ReactionConditions theConditions){
			// Uses the same "seqNo:kind" key as the search options and is kept in memory only.
			itsReactionConditions.put(theSeqNo + ":" + theKind, theConditions);
		}
	}

	public static class CacheManager
	{

		/**
		 * The stores keep no cached values, so there is nothing to clear.
		 */
		public void clear(){
		}
	}
}
