package com.braderen.msa.manager;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.data.MsaData;
import com.braderen.msa.data.OligoSetInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DatabaseManager;

import java.util.List;

import lombok.SneakyThrows;

/**
 * The stores of the alignment searches, over the alignment tables: the status of each sequence
 * for a kind of oligo (ALNRESULTDETAILS), and per alignment the minimal oligo sets
 * (MINPROBEMATRIX) and the positive sets (POSITIVESETSEQINFO) of the last search.
 */
public class MsaManagers
{

	/**
	 * One shared instance; it keeps no state of its own.
	 */
	private static final StatusManager itsStatusManager = new StatusManager();

	public static StatusManager statusManager(){
		return itsStatusManager;
	}

	/**
	 * Clears the alignment's minimal sets of a kind and the capture probes and pairs of all its
	 * members, so that a sequence the next search leaves out keeps none of the last one's.
	 */
	public static ResultManager resultManager(){
		return new ResultManager(){
			// Lets checked exceptions from the store calls propagate without being declared.
			@SneakyThrows
			public void clearResults(int theMasterSeqNo, int theOligoType){
				DaoProvider.getMinProbeDao().delete(theMasterSeqNo, theOligoType);
				// Capture probes and primer pairs are deleted per member whatever theOligoType is;
				// only the minimal sets are limited to the kind.
				List aMembers = AppContext.itsSeqModule.getAlignedSeqs(theMasterSeqNo);
				for(int i = 0; i < aMembers.size(); i++){
					DatabaseManager.captureProbeManager().deleteProbes(((AlignedSeqInfo)aMembers.get(i)).getSeqNo());
					DatabaseManager.primerPairManager().deletePairs(((AlignedSeqInfo)aMembers.get(i)).getSeqNo());
				}
			}
		};
	}

	public static ResultManager setManager(){
		return new ResultManager(){
			public void clearResults(int theMasterSeqNo, int theOligoType){
				// Only the positive sets are cleared; status rows in ALNRESULTDETAILS stay.
				DaoProvider.getPositiveSetSeqInfoDao().delete(theMasterSeqNo, theOligoType);
			}
		};
	}

	public static class StatusManager
	{

		/**
		 * Stores the sequence's row for the kind of oligo, replacing an earlier one.
		 */
		public void save(MsaData theData){
			OligoSetInfo aInfo = new OligoSetInfo();
			aInfo.setSeqNo(theData.getSeqNo());
			aInfo.setAlignSeqNo(theData.getMasterSeqNo());
			aInfo.setStatus(theData.getStatus());
			// The design type comes from the result type, and the oligo type from the analysis
			// type.
			aInfo.setDesignType(theData.getResultType());
			aInfo.setOligoType(theData.getAnalysisType());
			// Deleting first keeps at most one row per sequence and oligo type, whichever
			// alignment it came from.
			DaoProvider.getAlnResultDao().deleteSeqOligoResult(theData.getSeqNo(), theData.getAnalysisType());
			DaoProvider.getAlnResultDao().insert(aInfo);
		}

		public void updateStatus(int theSeqNo, int theOligoType, int theStatus){
			DaoProvider.getAlnResultDao().setStatus(theSeqNo, theOligoType, theStatus);
		}

		public void updateResultType(int theSeqNo, int theOligoType, int theResultType){
			DaoProvider.getAlnResultDao().setDesignType(theSeqNo, theOligoType, theResultType);
		}
	}

	/**
	 * Clears what the last search stored for an alignment and a kind of oligo.
	 */
	public static abstract class ResultManager
	{

		public abstract void clearResults(int theMasterSeqNo, int theOligoType);
	}
}
