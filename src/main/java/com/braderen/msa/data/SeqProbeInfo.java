/*
 * Links one sequence number to an array of probe numbers, together with a type code and a set
 * number, through plain getters and setters.
 */
package com.braderen.msa.data;

public class SeqProbeInfo{

	private int seqNo;
	private int[] probeNos;
	private int type;
	private int setNo;
	
	public SeqProbeInfo(){
	}
	
	/**
	 * Stores the probeNos reference as passed, so the caller and this object share one array.
	 */
	public SeqProbeInfo(int seqNo, int[] probeNos, int type, int setNo){
		this.seqNo = seqNo;
		this.probeNos = probeNos;
		this.type = type;
		this.setNo = setNo;
	}
	
	public void setSeqNo(int seqNo){
		this.seqNo = seqNo;
	}
	
	public int getSeqNo(){
		return seqNo;
	}
	
	public void setSetNo(int setNo){
		this.setNo = setNo;
	}
	public int getSetNo(){
		return setNo;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
	
	public void setProbeNos(int[] probeNos){
		this.probeNos = probeNos;
	}
	
	public int[] getProbeNos(){
		return probeNos;
	}
	
	public String toString(){
		StringBuilder str = new StringBuilder();
		str.append("\nSeqNo            : " + seqNo);
		// probeNos is concatenated directly, so it prints as the array's identity string, not its
		// numbers.
		str.append("\nProbeNoArr      : " + probeNos);
		str.append("\nType            : " + type);
		str.append("\nSet No           : " + setNo);
		return str.toString();
	}
	
	/* FOR TESTING PURPOSE */
	public static void main(String args[]) {
		// Prints a default instance, with every number zero and the array null.
		SeqProbeInfo info = new SeqProbeInfo();
    	System.out.println(info);
	}
	
}
