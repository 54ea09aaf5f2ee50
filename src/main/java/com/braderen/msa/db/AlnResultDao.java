/*
 * Reads and writes rows of ALNRESULTDETAILS, each keyed by a sequence number and an oligo type.
 * Every method fetches a named query text from DbAccess's query store under this table name. The
 * two inserts then bind values to a prepared statement, while the other methods put decimal-text
 * values into #NAME# placeholders with fillParams before passing the query to the shared executor.
 * Only the inserts are synchronized on the DAO instance. setStatus and setDesignType write the
 * SETTYPEAB and ANALYSISTYPE columns, which getSettypeAb, getAnalysisType and getAlnResult read
 * back.
 */
package com.braderen.msa.db;

import com.braderen.msa.data.OligoSetInfo;
import com.braderen.oligoproject.general.db.DbAccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class AlnResultDao {
	/**
	 * Key under which the query store looks up this DAO's named queries; every method passes it
	 * together with a query name.
	 */
	private String tableName="ALNRESULTDETAILS";
	
	/**
	 * Lombok's SneakyThrows lets a checked SQLException from prepare or executeUpdate leave the
	 * method undeclared, so the caller gets a thrown exception rather than a return value.
	 */
	@SneakyThrows
	public synchronized void insert(OligoSetInfo obj){

			String logPointId = "ADD_PROPS_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
			PreparedStatement statement = DbAccess.getExecutor().prepare(query);
			
			// Positions 1 to 5 must match the placeholder order in the stored ADD_PROPS_QRY text;
			// reordering either side writes values into the wrong columns.
			statement.setInt(1,obj.getSetNo());
			statement.setInt(2,obj.getMasterSeqNo());
			statement.setInt(3,obj.getType());
			statement.setInt(4,obj.getDesignType());
			statement.setInt(5,obj.getOligoType());
			
			statement.executeUpdate();

	}
	
	/**
	 * Prepares the insert once and reuses it, overwriting all five parameters and running one
	 * update per element; an empty list prepares the statement but writes nothing. Each element is
	 * cast to OligoSetInfo, so an element of another type throws after the earlier elements were
	 * already inserted.
	 */
	@SneakyThrows
	public synchronized void insertAll(List list){

			String logPointId = "ADD_PROPS_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
			PreparedStatement statement = DbAccess.getExecutor().prepare(query);
			
			for(int i=0;i<list.size();i++){
				OligoSetInfo obj = (OligoSetInfo)list.get(i);
			statement.setInt(1,obj.getSetNo());
			statement.setInt(2,obj.getMasterSeqNo());
			statement.setInt(3,obj.getType());
			statement.setInt(4,obj.getDesignType());
			statement.setInt(5,obj.getOligoType());
			
			statement.executeUpdate();
			}

	}
	
	public void deleteAllProps(int seqno){
		String qry = "DELETE_ALL_PROPS_QRY";
		
		qry = DbAccess.getQueryStore().getQuery(tableName, qry);
		
		Map outerCondMap = new HashMap();

		// seqno + "" gives the decimal text for the placeholder, e.g. seqno 42 fills #SEQNO# with
		// 42.
		outerCondMap.put("#SEQNO#", seqno+"");
		
		qry = DbAccess.getQueryStore().fillParams(qry, outerCondMap);
		
		DbAccess.getExecutor().executeUpdate(qry);
		
	}
	
	public void deleteAlnResultsProps(int masterseqno){
		String qry = "DELETE_ALNRESULTS_PROPS_QRY";
		
		qry = DbAccess.getQueryStore().getQuery(tableName, qry);
		
		Map outerCondMap = new HashMap();

		outerCondMap.put("#MASTERSEQNO#", masterseqno+"");
		
		qry = DbAccess.getQueryStore().fillParams(qry, outerCondMap);
		
		DbAccess.getExecutor().executeUpdate(qry);
		
	}
	
	
	public void deleteSeqOligoResult(int seqno, int oligotype){
		String qry = "DELETE_SEQ_OLIGO_RESULT_QRY";
		
		qry = DbAccess.getQueryStore().getQuery(tableName, qry);
		
		Map outerCondMap = new HashMap();

		outerCondMap.put("#SEQNO#", seqno+"");
		outerCondMap.put("#OLIGOTYPE#", oligotype+"");
	
		qry = DbAccess.getQueryStore().fillParams(qry, outerCondMap);
		
		DbAccess.getExecutor().executeUpdate(qry);
		
	}
	
	public OligoSetInfo getAlnResult(int seqno, int oligotype){

		try{			

			
			String logPointId = "GET_ALNRESULTS_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#SEQNO#", seqno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);

			// Only the first row is read; if none matches, next() returns false and the column
			// read fails, which the catch turns into a null return.
			resultSet.next();

			OligoSetInfo obj = new OligoSetInfo();
			obj.setSeqNo(resultSet.getInt("SEQNO"));
			// Columns land in differently named fields: MASTERSEQNO fills alignSeqNo, SETTYPEAB
			// fills status and ANALYSISTYPE fills designType.
			obj.setAlignSeqNo(resultSet.getInt("MASTERSEQNO"));
			obj.setStatus(resultSet.getInt("SETTYPEAB"));
			obj.setDesignType(resultSet.getInt("ANALYSISTYPE"));
			obj.setOligoType(resultSet.getInt("OLIGOTYPE"));
            
			return obj;
			
		}catch(Exception e){
			e.printStackTrace();			
		}
		return null;
	}

	
	/**
	 * Returns SETTYPEAB of the first matching row, or -1 when no row matches or any step throws;
	 * nothing is logged in that case.
	 */
	public int getSettypeAb(int seqno, int oligotype){
		try{			

			
			String logPointId = "GET_SETTYPE_AB_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#SEQNO#", seqno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);

			resultSet.next();

			
            
			return (resultSet.getInt("SETTYPEAB"));
			
		}catch(Exception e){

	}
	return -1;
		
	}

	/**
	 * Same pattern as getSettypeAb for the ANALYSISTYPE column, with -1 for no row or any failure.
	 */
	public int getAnalysisType(int seqno, int oligotype){
		try{			

			
			String logPointId = "GET_ANALYSISTYPE_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
			Map outerCondMap = new HashMap();
            
            outerCondMap.put("#SEQNO#", seqno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);

			resultSet.next();
			
            
			return (resultSet.getInt("ANALYSISTYPE"));
			
		}catch(Exception e){

	}
	return -1;
		
	}


	/**
	 * Writes analysistype into ANALYSISTYPE; failures are printed and swallowed, so the caller
	 * gets no signal of them.
	 */
	public void setDesignType(int seqno, int oligotype, int analysistype){
		try{			

			
			String logPointId = "UPDATE_ANALYSISTYPE_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#ANALYSISTYPE#", analysistype+"");
            outerCondMap.put("#SEQNO#", seqno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			DbAccess.getExecutor().executeUpdate(query);

			
            
		}catch(Exception e){
			e.printStackTrace();
	}
	
		
	}
	
	/**
	 * Counterpart of setDesignType for the SETTYPEAB column, which getSettypeAb and the status
	 * field of getAlnResult read back.
	 */
	public void setStatus(int seqno, int oligotype, int settype){
		try{			

			
			String logPointId = "UPDATE_SETTYPE_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#SETTYPEAB#", settype+"");
            outerCondMap.put("#SEQNO#", seqno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			DbAccess.getExecutor().executeUpdate(query);

			
            
		}catch(Exception e){
			e.printStackTrace();
	}
	
		
	}

	
}
