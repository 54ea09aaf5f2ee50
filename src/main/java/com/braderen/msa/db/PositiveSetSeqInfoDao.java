/*
 * Keeps one group of sequences per master sequence and oligo type in POSITIVESETSEQINFO, holding
 * an int array of sequence numbers and a list of sequence ids. insert writes a group through a
 * prepared statement, and getSelSetSeqInfo reads the first matching row back into a SeqGroupInfo.
 * The delete and markStatus methods change rows by master sequence, with or without the oligo
 * type.
 */
package com.braderen.msa.db;

import com.braderen.msa.data.SeqGroupInfo;
import com.braderen.oligoproject.general.db.DbAccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class PositiveSetSeqInfoDao {
	private String tableName="POSITIVESETSEQINFO";
	
	@SneakyThrows
	public synchronized void insert(SeqGroupInfo obj){

			String logPointId = "ADD_PROPS_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
			PreparedStatement statement = DbAccess.getExecutor().prepare(query);
			
			statement.setInt(1,obj.getMasterSeqNo());
			statement.setInt(2,obj.getOligoType());
			// The array and list go in with setObject and come back in getSelSetSeqInfo through
			// casts to int[] and List<String>, so the driver must round-trip those exact types.
			statement.setObject(3,obj.getSeqNoArr());
			statement.setObject(4,obj.getSeqIdList());
			
			
			statement.executeUpdate();

	}
	
	public SeqGroupInfo getSelSetSeqInfo(int masterseqno, int oligotype){
		
		try{			

			
			String querySnippetName = "GET_SEL_SET_SEQ_INFO";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, querySnippetName);
			
			Map<String,String> params = new HashMap<String,String>();
			
			params.put("#MASTERSEQNO#", masterseqno+"");
			params.put("#OLIGOTYPE#", oligotype+"");
			
			query = DbAccess.getQueryStore().fillParams(query, params);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);

			// Only the first row is used; if none matches or a cast fails, the catch returns null
			// with nothing logged.
			resultSet.next();

			SeqGroupInfo obj = new SeqGroupInfo();
			obj.setMasterSeqNo(resultSet.getInt("MASTERSEQNO"));
			obj.setOligoType(resultSet.getInt("OLIGOTYPE"));
			obj.setSeqNoArr((int[])resultSet.getObject("SEQNOARR"));
			obj.setSeqIdList((List<String>)resultSet.getObject("SEQIDLIST"));
			
			return obj;
			
		}catch(Exception e){
			return null;
		}

	}
	

	public void deleteAllProps(int mastersequenceno){
		String qry = "DELETE_ALL_PROPS_QRY";
		
		qry = DbAccess.getQueryStore().getQuery(tableName, qry);
		
		Map outerCondMap = new HashMap();

		outerCondMap.put("#MASTERSEQNO#", mastersequenceno+"");
		
		qry = DbAccess.getQueryStore().fillParams(qry, outerCondMap);
		
		DbAccess.getExecutor().executeUpdate(qry);
		
	}

	public void delete(int mastersequenceno, int oligotype){
		String qry = "DELETE_OLIGOTYPE_PROPS_QRY";
		
		qry = DbAccess.getQueryStore().getQuery(tableName, qry);
		
		Map outerCondMap = new HashMap();

		outerCondMap.put("#MASTERSEQNO#", mastersequenceno+"");
		outerCondMap.put("#OLIGOTYPE#", oligotype+"");
		
		qry = DbAccess.getQueryStore().fillParams(qry, outerCondMap);
		
		DbAccess.getExecutor().executeUpdate(qry);
		
	}
	
	/**
	 * Same effect as delete, which it calls directly.
	 */
	public void deleteEntries(int mastersequenceno, int oligotype){
		delete(mastersequenceno, oligotype);
	}
	
	/**
	 * Marks the group of the master sequence and oligo type as one whose search found no set
	 * (CHECKED = 0), so getSelSetSeqInfo no longer returns it.
	 */
	@SneakyThrows
	public void markStatus(int mastersequenceno, int oligotype){
		// The query needs no placeholder map; its two statement parameters take the master
		// sequence and then the oligo type. Through SneakyThrows a failing update reaches the
		// caller, unlike getSelSetSeqInfo, which returns null.
		String query = DbAccess.getQueryStore().getQuery(tableName, "MARK_STATUS_QRY");
		
		PreparedStatement statement = DbAccess.getExecutor().prepare(query);
		
		statement.setInt(1,mastersequenceno);
		statement.setInt(2,oligotype);
		
		statement.executeUpdate();
	}
	
}
