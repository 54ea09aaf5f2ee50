/*
 * Carries the settings of one oligo set: set number, master sequence number, a type code, a design
 * type, an oligo type and a maximum count. The KIND constants name the type codes, and type starts
 * at 10, the same value as KIND_TEN. Several setters have names that differ from the getters
 * reading the same field, so callers must pair them by field rather than by name.
 */
package com.braderen.msa.data;

import com.braderen.toolkit300.utility.Debug;

public class OligoSetInfo {

	
	private int setNo;
	private int masterSeqNo;
	private int type=10;
	public static final int KIND_ZERO = 0;
	private static final int DEFAULT_KIND = KIND_ZERO;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;
	public static final int KIND_FOUR = 4;
	public static final int KIND_FIVE = 5;
	public static final int KIND_SIX = 6;
	public static final int KIND_EIGHT = 8;
	public static final int KIND_NINE = 9;
	public static final int KIND_TEN = 10;
	private int analysisType;
	private int oligoType;
	private int maxCount;
	
	public void setSeqNo(int n){
		this.setNo = n;
	}
	
	public int getSetNo(){
		return setNo;
	}
	
	/**
	 * Writes masterSeqNo, which getMasterSeqNo returns; setSetId reaches the same field through
	 * this method.
	 */
	public void setAlignSeqNo(int n){
		this.masterSeqNo = n;
	}
	
	public void setSetId(int n){
		setAlignSeqNo(n);
	}
	
	public int getMasterSeqNo(){
		return masterSeqNo;
	}
	
	/**
	 * Writes the field that getType returns, so the default of 10 holds only until this is called.
	 */
	public void setStatus(int n){
		this.type = n;
	}
	
	public int getType(){
		return type;
	}
	
	/**
	 * Writes analysisType, which getDesignType returns.
	 */
	public void setDesignType(int n){
		this.analysisType = n;
	}
	
	public int getDesignType(){
		return analysisType;
	}
	
	public void setOligoType(int n){
		this.oligoType = n;
	}
	
	public int getOligoType(){
		return oligoType;
	}
	
	public void setMaxCount(int n){
		this.maxCount = n;
	}
	
		
	public String toString()
	{
		StringBuilder str = new StringBuilder();
		str.append("\nSet No          : " + setNo);
		str.append("\nMasterSeqNo     : " + masterSeqNo);
		str.append("\nType            : " + type);
		str.append("\nAnalysisType    : " + analysisType);
		str.append("\nOligoType       : " + oligoType);
		return str.toString();
	}
	
	/* FOR TESTING PURPOSE */
	public static void main(String args[]) {
		OligoSetInfo setInfo = new OligoSetInfo();
    	Debug.println(setInfo.toString());
	}

}
