/*
 * Holds the selection state of one aligned sequence within a set: its set and sequence numbers, a
 * type code, a selection status code, a status list and an integer matrix, each with a plain
 * getter and setter. References are stored as given, so a caller that keeps the matrix or list
 * sees later changes made through either side.
 */
package com.braderen.msa.data;

import java.util.List;

public class AlnSelectionInfo{

	private int setNo;
	private int alnSeqNo;
	private int type;
	private int selectionStatus;
	private List statusList;
	private int[][] matrix;
	
	public AlnSelectionInfo(){
	}
	
	/**
	 * Stores the three numbers, the status and the matrix reference; statusList stays null until
	 * setStatusList is called.
	 */
	public AlnSelectionInfo(int setNo, int alnSeqNo, int type, int selectionStatus, int[][]  matrix, int[] info, List statusList){
		this.setNo = setNo;
		this.alnSeqNo = alnSeqNo;
		this.type = type;
		this.selectionStatus = selectionStatus;
		this.matrix = matrix;
	}
	
	public void setSetNo(int setNo){
		this.setNo = setNo;
	}
	
	public int getSetNo(){
		return setNo;
	}
	
	public void setAlnSeqNo(int alnSeqNo){
		this.alnSeqNo = alnSeqNo;
	}
	
	public int getAlnSeqNo(){
		return alnSeqNo;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
	
	public void setSelectionStatus(int selectionStatus){
		this.selectionStatus = selectionStatus;
	}
	
	public int getSelectionStatus(){
		return selectionStatus;
	}
	
	public void setStatusList(List list){
		this.statusList = list;
	}
	
	public List getStatusList(){
		return statusList;
	}
	
	public void setMatrix(int[][] info){
		this.matrix = info;
	}
	
	public int[][] getMatrix(){
		return matrix;
	}
	
	public String toString(){
		StringBuilder str = new StringBuilder();
		str.append("\nSet No           : " + setNo);
		str.append("\nALNSeqNo        : " + alnSeqNo);
		str.append("\nType            : " + type);
		str.append("\nSelectionStatus : " + selectionStatus);
		str.append("\n StatusList     : " + statusList);
		// The matrix is concatenated directly, so it prints as the array's identity string rather
		// than its values.
		str.append("\n Matrix         : " + matrix);
		return str.toString();
	}
	
	/* FOR TESTING PURPOSE */
	public static void main(String args[]) {
		new AlnSelectionInfo();
	}
	
}
