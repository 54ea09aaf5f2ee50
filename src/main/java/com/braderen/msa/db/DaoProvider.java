package com.braderen.msa.db;

import com.braderen.oligoproject.general.db.DataManager;

/**
 * Each DAO is created lazily on first request and then shared. The null check is not synchronized,
 * so concurrent first calls may build separate instances.
 */
public class DaoProvider extends DataManager{
	private static MinProbeMatrixDao minProbeDao;
	private static AlnResultDao alnResultDao;
	private static PositiveSetSeqInfoDao positiveSetSeqInfoDao;
	private static DaoProvider instance;
	
	public static DaoProvider getInstance(){
		if(instance==null){
			instance = new DaoProvider();
		}
		return instance;
	}
	
	/**
	 * The status of the sequence's row for the oligo type (3: oligo selected); -1 when it has none.
	 */
	public int getSelectionStatus(int seqNo, int oligoType){
		return getAlnResultDao().getSettypeAb(seqNo, oligoType);
	}
	
	public static MinProbeMatrixDao getMinProbeDao(){
		if(minProbeDao==null){
			minProbeDao = new MinProbeMatrixDao();
		}
		
		return minProbeDao;
	}
	
	public static AlnResultDao getAlnResultDao(){
		if(alnResultDao==null){
			alnResultDao = new AlnResultDao();
		}
		return alnResultDao;
	}
	
	/**
	 * The oligo set rows of a sequence (seq no, set id, status, oligo type, design type) are the
	 * rows of ALNRESULTDETAILS.
	 */
	public static AlnResultDao getOligoSetDao(){
		return getAlnResultDao();
	}
	
	public static PositiveSetSeqInfoDao getPositiveSetSeqInfoDao(){
		if(positiveSetSeqInfoDao==null){
			positiveSetSeqInfoDao = new PositiveSetSeqInfoDao();
		}
		return positiveSetSeqInfoDao;
	}
}
