/*
 * Groups the sequences tied to one master sequence and oligo type, holding their numbers as an int
 * array and their identifiers as a list, each with a getter and setter.
 */
package com.braderen.msa.data;

import java.util.List;

public class SeqGroupInfo{

	private int masterSeqNo;
	private int oligoType;
	private List seqIdList;
	private int[] seqNoArr;
	
	public SeqGroupInfo(){
	}
	
	/**
	 * Keeps the array and list references as passed, so later changes by the caller show through
	 * the getters.
	 */
	public SeqGroupInfo(int masterSeqNo, int oligoType, int[] seqNoArr, List seqIdList){
		this.masterSeqNo = masterSeqNo;
		this.oligoType = oligoType;
		this.seqNoArr = seqNoArr;
		this.seqIdList = seqIdList;
	}
	
	public void setMasterSeqNo(int no){
		this.masterSeqNo = no;
	}
	
	public int getMasterSeqNo(){
		return masterSeqNo;
	}
	
	public void setOligoType(int type){
		this.oligoType = type;
	}
	
	public int getOligoType(){
		return oligoType;
	}
	
	public void setSeqIdList(List idList){
		this.seqIdList = idList;
	}
	
	public List getSeqIdList(){
		return seqIdList;
	}
	
	public void setSeqNoArr(int[] no){
		this.seqNoArr = no;
	}
	
	public int[] getSeqNoArr(){
		return seqNoArr;
	}
	
	public String toString(){
		StringBuilder str = new StringBuilder();
		str.append("\nMasterSeqNo     : " + masterSeqNo);
		str.append("\nOligoType       : " + oligoType);
		// seqNoArr is concatenated directly and so prints as the array's identity string, not its
		// numbers.
		str.append("\n SeqNoArr       : " + seqNoArr);
		str.append("\n SeqIDList      : " + seqIdList);		
		return str.toString();
		
	}
	
	/* FOR TESTING PURPOSE */
	public static void main(String args[]) {
	}
}
