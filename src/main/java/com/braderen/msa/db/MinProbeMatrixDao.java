/*
 * Stores and queries minimal probe sets in MINPROBEMATRIX. Each row is identified by master
 * sequence number, oligo type and minimal set number, and carries a CHECKED flag, a status list
 * and an int matrix. Reads fetch the row with CHECKED 1 (getCheckedMinSet), all rows with CHECKED
 * 0 (getAlternateMinSets) or one set by number (getSelMinSet), and map the same six columns into
 * an AlnSelectionInfo. markChecked runs the unchecking update first and then sets the chosen set
 * to 1. Queries come from the query store under this table name and are filled through statement
 * parameters or #NAME# placeholders.
 */
package com.braderen.msa.db;

import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.oligoproject.general.db.DbAccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class MinProbeMatrixDao {
	private String tableName="MINPROBEMATRIX";
	
	/**
	 * Binds set number, alignment sequence number, type and selection status as ints and passes
	 * the status list and matrix with setObject, so the driver must accept those Java objects;
	 * SneakyThrows lets SQL errors propagate unchecked.
	 */
	@SneakyThrows
	public synchronized void insert(AlnSelectionInfo obj){

			String logPointId = "ADD_PROPS_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, logPointId);
			
			PreparedStatement statement = DbAccess.getExecutor().prepare(query);
			
			statement.setInt(1,obj.getSetNo());
			statement.setInt(2,obj.getAlnSeqNo());
			statement.setInt(3,obj.getType());
			statement.setInt(4,obj.getSelectionStatus());
			statement.setObject(5,obj.getStatusList());
			statement.setObject(6,obj.getMatrix());
			
			statement.executeUpdate();

	}
	
	public AlnSelectionInfo getCheckedMinSet(int masterseqno, int oligotype){

		try{			

			
			String qry = "GET_CHECKED_MINSET_SEQ";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, qry);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#MASTERSEQNO#", masterseqno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            // The flag goes in as the literal text 1 to pick the checked set; getAlternateMinSets
            // passes 0 for the rest.
            outerCondMap.put("#CHECKED#", "1");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);

			// Reads only the first row; with no match the column read fails and the empty catch
			// returns null.
			resultSet.next();


			
			AlnSelectionInfo obj = new AlnSelectionInfo();
			obj.setSetNo(resultSet.getInt("MINIMALSETNO"));
			// The casts need the driver to return the matrix as int[][] and the status list as a
			// List; any other type throws and ends in null.
			obj.setMatrix((int[][])resultSet.getObject("MATRIX"));
			obj.setStatusList((List)resultSet.getObject("STATUSLIST"));
			obj.setAlnSeqNo(resultSet.getInt("MASTERSEQNO"));
			obj.setSelectionStatus(resultSet.getInt("CHECKED"));
			obj.setType(resultSet.getInt("OLIGOTYPE"));
			
			return obj;
			
		}catch(Exception e){

	}
	return null;
	}
	
	
	/**
	 * Looks up one set by minimal set number, master sequence and oligo type, with the same column
	 * mapping as getCheckedMinSet, and returns null after printing the trace on failure.
	 */
	public AlnSelectionInfo getSelMinSet(int minimalsetno,int mastersequenceno,int oligotype){

		try{			

			
			String qry = "GET_SEL_MINSET_SEQ";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, qry);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#MASTERSEQNO#", mastersequenceno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            outerCondMap.put("#MINIMALSETNO#", minimalsetno+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);

			resultSet.next();


			
			AlnSelectionInfo obj = new AlnSelectionInfo();
			obj.setSetNo(resultSet.getInt("MINIMALSETNO"));
			obj.setMatrix((int[][])resultSet.getObject("MATRIX"));
			obj.setStatusList((List)resultSet.getObject("STATUSLIST"));
			obj.setAlnSeqNo(resultSet.getInt("MASTERSEQNO"));
			obj.setSelectionStatus(resultSet.getInt("CHECKED"));
			obj.setType(resultSet.getInt("OLIGOTYPE"));
			
			
			
			return obj;
			
		}catch(Exception e){
			e.printStackTrace();
	}
	return null;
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
		String qry = "DELETE_SEL_PROPS_QRY";
		
		qry = DbAccess.getQueryStore().getQuery(tableName, qry);
		
		Map outerCondMap = new HashMap();

		outerCondMap.put("#MASTERSEQNO#", mastersequenceno+"");
		outerCondMap.put("#OLIGOTYPE#", oligotype+"");
		
		qry = DbAccess.getQueryStore().fillParams(qry, outerCondMap);
		
		DbAccess.getExecutor().executeUpdate(qry);
		
	}
	
	/**
	 * Delegates to delete, so both remove rows by master sequence and oligo type through
	 * DELETE_SEL_PROPS_QRY.
	 */
	public void deleteEntries(int mastersequenceno, int oligotype){
		delete(mastersequenceno, oligotype);
	}
	
	public List getAlternateMinSets(int mastersequenceno, int oligotype){
		

		try{			

			
			String qry = "GET_ALETERNATE_MINSET_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, qry);
			
			Map outerCondMap = new HashMap();
            
            outerCondMap.put("#MASTERSEQNO#", mastersequenceno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            outerCondMap.put("#CHECKED#", "0");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			ResultSet resultSet = DbAccess.getExecutor().executeQuery(query);
            List list = new ArrayList();
            
			// Every matching row becomes one element, so no match gives an empty list, while any
			// exception, including a failed cast, returns null instead.
			while(resultSet.next()){
			AlnSelectionInfo obj = new AlnSelectionInfo();
			obj.setSetNo(resultSet.getInt("MINIMALSETNO"));
			obj.setMatrix((int[][])resultSet.getObject("MATRIX"));
			obj.setStatusList((List)resultSet.getObject("STATUSLIST"));
			obj.setAlnSeqNo(resultSet.getInt("MASTERSEQNO"));
			obj.setSelectionStatus(resultSet.getInt("CHECKED"));
			obj.setType(resultSet.getInt("OLIGOTYPE"));
            list.add(obj);
			}
			return list;
			
		}catch(Exception e){
			return null;
		}
		
	}
	public void markChecked(int mastersequenceno, int minimalsetno, int oligotype){


		try{			
			// The unchecking update runs first, so the later CHECKED = 1 write is the last one for
			// the chosen set even if the first update touched it. markStatus catches its own
			// exceptions, so a failure there does not stop the second update.
			markStatus(mastersequenceno,oligotype);
			
			String qry = "UPDATE_SET_CHECKED_QRY";
			
			String query = DbAccess.getQueryStore().getQuery(tableName, qry);
			
Map outerCondMap = new HashMap();
            
            outerCondMap.put("#CHECKED#", "1");
            outerCondMap.put("#MINIMALSETNO#", minimalsetno+"");
            outerCondMap.put("#MASTERSEQNO#", mastersequenceno+"");
            outerCondMap.put("#OLIGOTYPE#", oligotype+"");
            
            
            query = DbAccess.getQueryStore().fillParams(query, outerCondMap);
			
			DbAccess.getExecutor().executeUpdate(query);

			
		}catch(Exception e){
			e.printStackTrace();
	}
	}

	public void markStatus(int mastersequenceno, int oligotype){
		try{			
			String qry = "UPDATE_SET_UNCHECKED_QRY";
			
			
			String query = DbAccess.getQueryStore().getQuery(tableName, qry);
			
			PreparedStatement statement = DbAccess.getExecutor().prepare(query);
			
			// The four parameters follow the placeholder order of the stored
			// UPDATE_SET_UNCHECKED_QRY: 0, the master sequence number, the oligo type, then 1.
			statement.setInt(1,0);
			statement.setInt(2,mastersequenceno);
			statement.setInt(3,oligotype);
			statement.setInt(4,1);
			
			
			statement.executeUpdate();

			
		}catch(Exception e){
			e.printStackTrace();
	}
	}

}
