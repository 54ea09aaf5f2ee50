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
	
	public static PositiveSetSeqInfoDao getPositiveSetSeqInfoDao(){
		if(positiveSetSeqInfoDao==null){
			positiveSetSeqInfoDao = new PositiveSetSeqInfoDao();
		}
		return positiveSetSeqInfoDao;
	}
}
