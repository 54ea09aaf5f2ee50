/*
 * Pairs one row of integer values with its owning MatrixInfo and a mutable index that starts at 0.
 */
package com.braderen.msa.data;

class MatrixRow {

	final MatrixInfo info;
	int[] values;
	int index;
	
	public MatrixRow(MatrixInfo info, int[] values){
		this.info = info;
		this.index = 0;
		this.values = values;
	}
	
	public void setIndex(int i)
	{
		this.index = i;
	}
	
	public int getIndex(){
		return this.index;
	}
}
