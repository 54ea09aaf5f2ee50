package com.braderen.oligoproject.general.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.SequenceEntry;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.general.db.OligoResultDao;

/**
 * The results a search keeps per sequence, one store per kind: the oligos found (in the
 * database, OligoResultDao kind 5) or the error, the reaction conditions and parameters they were found with,
 * the search status flags, the primer flags and the cross-homology marks. A "kind" number
 * tells the searches apart (5 and 6 for SYBR Green primers, 9 for its reaction conditions).
 */
public class DataManager
{
	/**
	 * Static stores, shared by every search in the program.
	 */
	private static final StatusStore itsStatusStore = new StatusStore();
	private static final TemplateStore itsTemplateStore = new TemplateStore();
	private static final PrimerStore itsPrimerStore = new PrimerStore();
	private static final OligoStore itsOligoStore = new OligoStore();
	private static final ReactionStore itsReactionStore = new ReactionStore();
	private static final ParamStore itsParamStore = new ParamStore();
	private static final HomologyStore itsHomologyStore = new HomologyStore();

	public static StatusStore getStatusStore()
	{
		return itsStatusStore;
	}

	public static TemplateStore getTemplateStore()
	{
		return itsTemplateStore;
	}

	public static PrimerStore getPrimerStore()
	{
		return itsPrimerStore;
	}

	public static OligoStore getOligoStore()
	{
		return itsOligoStore;
	}

	public static ReactionStore getReactionStore()
	{
		return itsReactionStore;
	}

	public static ParamStore getParamStore()
	{
		return itsParamStore;
	}

	public static HomologyStore getHomologyStore()
	{
		return itsHomologyStore;
	}

	private static String key(int seqNo, int kind)
	{
		// Sequence 12, kind 5 gives "12:5". HomologyStore parses the number back from the text
		// before the colon.
		return seqNo + ":" + kind;
	}

	/**
	 * The flags of each sequence and kind. A failed search sets the flag FAILED; refreshStatus
	 * drops the flags of the earlier run that the last one did not set again.
	 */
	public static class StatusStore
	{
		public static final int FAILED = -1;

		private final Map itsFlags = new HashMap();
		private final Map itsLastRun = new HashMap();

		/**
		 * The other sequences whose oligos were kept free of cross homology, which a search of
		 * this sequence must not bind to.
		 */
		public synchronized List getHomologyList(int seqNo)
		{
			// Combines the marks of every kind, and each sequence appears once.
			List seqs = new ArrayList(itsHomologyStore.getMarkedSeqs());
			// Integer.valueOf makes this remove the element, not the item at index seqNo.
			seqs.remove(Integer.valueOf(seqNo));
			return seqs;
		}

		public synchronized void setStatus(int seqNo, int kind)
		{
			// Marks the failure in the current run only; it shows once refreshStatus is called.
			setStatusFlag(seqNo, kind, FAILED);
		}

		public synchronized void setStatusFlag(int seqNo, int kind, int flag)
		{
			// Flags go to the current run, not to the flags shown, until refreshStatus moves them
			// over.
			flags(itsLastRun, seqNo, kind).add(Integer.valueOf(flag));
		}

		public synchronized void refreshStatus(int seqNo, int kind)
		{
			// Replaces, rather than merges, the flags shown with those of the run. A run that set
			// none leaves null, which reads as no flags.
			itsFlags.put(key(seqNo, kind), itsLastRun.remove(key(seqNo, kind)));
		}

		public synchronized void resetStatusFlag(int seqNo, int kind, int flag)
		{
			// Works on the flags shown. An unknown key gets an empty set first, so removing from
			// it is harmless.
			flags(itsFlags, seqNo, kind).remove(Integer.valueOf(flag));
		}

		private static Set flags(Map map, int seqNo, int kind)
		{
			Set flags = (Set) map.get(key(seqNo, kind));
			if (flags == null) {
				flags = new HashSet();
				map.put(key(seqNo, kind), flags);
			}
			return flags;
		}
	}

	/**
	 * The secondary structures of the templates; a sequence with none stored has an empty one.
	 */
	public static class TemplateStore
	{
		private final Map itsTemplates = new HashMap();

		public synchronized TemplateStruct getTemplate(int seqNo)
		{
			TemplateStruct template = (TemplateStruct) itsTemplates.get(Integer.valueOf(seqNo));
			// A new empty template is returned each time and is never stored, so changes to it are
			// not kept.
			return template == null ? new TemplateStruct() : template;
		}
	}

	/**
	 * Which primer entries (by sequence id) are flagged as the primers of a sequence, per kind.
	 */
	public static class PrimerStore
	{
		private final Map itsFlags = new HashMap();

		public synchronized void clearFlags(int seqNo, int kind)
		{
			itsFlags.remove(key(seqNo, kind));
		}

		public synchronized List getPrimerEntries(int seqNo)
		{
			List entries = new ArrayList();
			// Only kind 6 flags are read, whatever kind set the other flags.
			Set ids = (Set) itsFlags.get(key(seqNo, 6));
			if (ids != null) {
				for (Object id : ids) {
					entries.add(new SequenceEntry(((Integer) id).intValue()));
				}
			}
			return entries;
		}

		public synchronized void setFlags(int seqNo, int primerSeqId, int kind)
		{
			Set ids = (Set) itsFlags.get(key(seqNo, kind));
			if (ids == null) {
				ids = new HashSet();
				itsFlags.put(key(seqNo, kind), ids);
			}
			ids.add(Integer.valueOf(primerSeqId));
		}

		/**
		 * Clears the flag primerSeqId of the sequence; whether it was set.
		 */
		public synchronized boolean clearFlagIfSet(int seqNo, int kind, int primerSeqId)
		{
			Set ids = (Set) itsFlags.get(key(seqNo, kind));
			// True only when the id was present and removed. A missing set means it was never set.
			return ids != null && ids.remove(Integer.valueOf(primerSeqId));
		}
	}

	/**
	 * The oligos (primer pairs) found for each sequence, or the error of a search that found none.
	 */
	public static class OligoStore
	{
		public static final int KIND = 5;

		private final Map itsCoords = new HashMap();
		private final Map itsErrors = new HashMap();

		public synchronized void saveOligos(List oligos, int seqNo)
		{
			// The DAO gets its own ArrayList, so later changes to the caller's list do not reach
			// it.
			OligoResultDao.save(seqNo, KIND, new ArrayList(oligos));
			// A save clears an earlier error of the sequence.
			itsErrors.remove(Integer.valueOf(seqNo));
		}

		public synchronized void saveOligos(List oligos, int seqNo, List coords)
		{
			saveOligos(oligos, seqNo);
			// The span strings are stored only after the oligos were saved.
			itsCoords.put(Integer.valueOf(seqNo), coords);
		}

		public synchronized List getOligos(int seqNo)
		{
			List oligos = (List) OligoResultDao.get(seqNo, KIND);
			// Never null: a sequence without results gives a new empty list.
			return oligos == null ? new ArrayList() : oligos;
		}

		public synchronized void deleteOligos(int seqNo)
		{
			OligoResultDao.delete(seqNo, KIND);
			// Errors saved for the sequence are kept.
			itsCoords.remove(Integer.valueOf(seqNo));
		}

		public synchronized void saveError(int seqNo, String error)
		{
			itsErrors.put(Integer.valueOf(seqNo), error);
		}
	}

	/**
	 * The reaction conditions each sequence's result of a kind was found with.
	 */
	public static class ReactionStore
	{
		private final Map itsConditions = new HashMap();

		public synchronized void saveReaction(int seqNo, int kind, ReactionConditions conditions)
		{
			itsConditions.put(key(seqNo, kind), conditions);
		}
	}

	/**
	 * The parameters each sequence's result of a kind was found with.
	 */
	public static class ParamStore
	{
		private final Map itsParams = new HashMap();

		public synchronized void saveParams(PrimerParameters params, int seqNo, int kind, Object extra)
		{
			itsParams.put(key(seqNo, kind), params);
		}
	}

	/**
	 * The sequences whose oligos of a kind were kept free of cross homology.
	 */
	public static class HomologyStore
	{
		private final Set itsMarks = new HashSet();

		public synchronized void clearHomology(int seqNo, int kind)
		{
			itsMarks.remove(key(seqNo, kind));
		}

		public synchronized void setHomology(int seqNo, int kind)
		{
			itsMarks.add(key(seqNo, kind));
		}

		synchronized Set getMarkedSeqs()
		{
			Set seqs = new HashSet();
			for (Object mark : itsMarks) {
				String text = (String) mark;
				// The sequence number is the text before the first colon; "-1:5" gives -1.
				seqs.add(Integer.valueOf(text.substring(0, text.indexOf(':'))));
			}
			return seqs;
		}
	}
}
