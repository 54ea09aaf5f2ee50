/*
 * Wraps an integer matrix whose rows can carry sequence IDs and whose columns are labelled as
 * probes, along with per-row and per-column totals. The one-argument constructor derives the
 * totals itself, while the three- and four-argument ones store whatever arrays they are given. The
 * print, CSV and toString methods all lay out the same tab-separated table: a header of column
 * labels, one line per row ending with its row total, and a final line of column totals. When the
 * ID list is non-empty it labels the rows, so it then needs at least one String per row.
 */
package com.braderen.msa.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatrixInfo 
implements Serializable
{
	static final long serialVersionUID = -4057132331326996114L;
	/**
	 * Treated as rectangular and non-empty: every method takes the column count from row 0.
	 */
	int[][] itsProbeMatrix;
	/**
	 * Totals are never recomputed after construction, so they go stale if the array returned by
	 * getMatrix is changed in place.
	 */
	int[] itsSumCols;
	int[] itsSumRows;
	/**
	 * Starts empty, so the table methods use blank or S-numbered row labels until IDs are set.
	 */
	List itsSeqsIDList = new ArrayList();
	
	public MatrixInfo(){
		
	}
	public MatrixInfo(int[][] theProbeMatrix){
		itsProbeMatrix = theProbeMatrix;
		// The totals are filled in here only; the other constructors keep the caller's arrays as
		// given.
		calculateRowColsSum();
	}
	
	public MatrixInfo(int[][] theProbeMatrix, int[] theSumCols, int[] theSumRows){	
		itsProbeMatrix = theProbeMatrix;
		itsSumCols = theSumCols;
		itsSumRows = theSumRows;
	}
	
	public MatrixInfo(int[][] theIntMatrix, int[] theSumCols, int[] theSumRows, List theSeqsIDList){	
		itsProbeMatrix = theIntMatrix;
		itsSumCols = theSumCols;
		itsSumRows = theSumRows;
		itsSeqsIDList = theSeqsIDList;
	}
	
	/**
	 * This function will calculate the sum of rows and columns for
	 * input matrix and fill those values in respective int arrays.
	 *
	 */
	private void calculateRowColsSum(){
		// Example: [[1,2],[3,4]] gives row totals [3,7] and column totals [4,6]. An empty outer
		// array throws when row 0 is read.
		itsSumRows = new int[itsProbeMatrix.length];
		itsSumCols = new int[itsProbeMatrix[0].length];
		
		for(int i = 0; i < itsProbeMatrix.length; i++){
			int iTemp = 0;
			for(int j = 0; j < itsProbeMatrix[0].length; j++){					
				itsSumCols[j] += itsProbeMatrix[i][j];
				iTemp += itsProbeMatrix[i][j];				
			}
			itsSumRows[i] = iTemp;
		}			
	}
	
	/**
	 * This function will return selected columns only from the matrix.
	 */
	
	public int[][] getColumns(int[] theSelCols){
		// Keeps every row and builds a new array whose column j copies source column
		// theSelCols[j]. Order follows the selection and repeats are allowed: {2,0} on the row
		// [5,6,7] gives [7,5].
		int[][] theColumns = new int[itsProbeMatrix.length][theSelCols.length];
		
		for(int i = 0; i < theColumns.length; i++){
			for(int j = 0; j < theSelCols.length; j++){
				theColumns[i][j] = itsProbeMatrix[i][theSelCols[j]];
			}
		}
		
		return theColumns;
	}
		
	public int[][] getMatrix(){	
		return itsProbeMatrix;
	}
	
	public int[] getSumCols(){
		return itsSumCols;	
	}
	
	public int[] getSumRows(){
		return itsSumRows;
	}
	
	public void printAllInfo(){
		
		System.out.println("");
		for(int j = 0; j < itsProbeMatrix[0].length; j++){
			System.out.print("\tP" + j);
		}
		System.out.println("");	
		
		for(int i = 0; i < itsProbeMatrix.length; i++){
			
			// A non-empty ID list is read by row index, so it needs an entry for each row; an
			// empty list leaves the label cell blank.
			if(!itsSeqsIDList.isEmpty()){
				String theSeqID = (String)itsSeqsIDList.get(i);
				System.out.print(theSeqID + "\t");
			}
			else
				System.out.print("\t");
					
			for(int j = 0; j < itsProbeMatrix[0].length; j++){
				System.out.print(itsProbeMatrix[i][j] + "\t");
			}	
			System.out.print(itsSumRows[i]);
			System.out.println("");
		}
		
		for(int i = 0; i < itsSumCols.length; i++){
			System.out.print("\t"+itsSumCols[i]);
		}
		System.out.println("");
	}
	
	public void printTemp(int[] col){
		
		System.out.println("");
		// The header labels come from the given column numbers, while the rows below still print
		// every matrix column and the stored totals.
		for(int i =0; i< col.length; i++){
			System.out.print("\tP" + col[i]);
		}
		System.out.println("");	
		
		for(int i = 0; i < itsProbeMatrix.length; i++){
			
			if(!itsSeqsIDList.isEmpty()){
				String theSeqID = (String)itsSeqsIDList.get(i);
				System.out.print(theSeqID + "\t");
			}
			else
				System.out.print("\t");
					
			for(int j = 0; j < itsProbeMatrix[0].length; j++){
				System.out.print(itsProbeMatrix[i][j] + "\t");
			}	
			System.out.print(itsSumRows[i]);
			System.out.println("");
		}
		
		for(int i = 0; i < itsSumCols.length; i++){
			System.out.print("\t"+itsSumCols[i]);
		}
		System.out.println("");
	}
	
public void createMinProbeCSVFile(int[] col){
		
		try{
			// Writes to the working directory and replaces any existing file. Cells are
			// tab-separated, and unlabelled rows get S followed by the row index.
			String filepath = System.getProperty("user.dir") + System.getProperty("file.separator") + "MinProbeMatrix.csv" ;    		
    		File writeFile = new File(filepath) ;             			      		 
    		FileOutputStream fo = new FileOutputStream(writeFile);
    		
    		PrintWriter dataLog = new PrintWriter(fo, true );
    		dataLog.print("\n");
    		for(int i =0; i< col.length; i++){
    			dataLog.print("\tP" + col[i]);
    		}
    		dataLog.print("\n");
    		
    		for(int i = 0; i < itsProbeMatrix.length; i++){
    			
    			if(!itsSeqsIDList.isEmpty()){
    				String theSeqID = (String)itsSeqsIDList.get(i);
    				dataLog.print(theSeqID + "\t");
    			}
    			else
    				dataLog.print("S" + i + "\t");
    					
    			for(int j = 0; j < itsProbeMatrix[0].length; j++){
    				dataLog.print(itsProbeMatrix[i][j] + "\t");
    			}	
    			dataLog.print(itsSumRows[i]);
    			dataLog.print("\n");
    		}
    		
    		for(int i = 0; i < itsSumCols.length; i++){
    			dataLog.print("\t"+itsSumCols[i]);
    		}
    		dataLog.print("\n");
    		// Autoflush acts only on println, printf and format, so the printed text reaches the
    		// file when close flushes it.
    		dataLog.close();
    		fo.close();
		}catch(Exception e){
			// Failures are printed and swallowed, so the caller gets no signal.
			e.printStackTrace();
		}
	}

	public void createMatrixCSVFile(){
	
	try{
		// Same layout as MinProbeMatrix.csv, but written to Matrix.csv with header labels P0 up to
		// the last column index.
		String filepath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Matrix.csv" ;    		
		File writeFile = new File(filepath) ;             			      		 
		FileOutputStream fo = new FileOutputStream(writeFile);
		
		PrintWriter dataLog = new PrintWriter(fo, true );
		
		dataLog.print("\n");
		
		for(int i = 0; i < itsProbeMatrix[0].length; i++){
			dataLog.print("\tP" + i);
		}
		
		dataLog.print("\n");
		
		for(int i = 0; i < itsProbeMatrix.length; i++){
			
			if(!itsSeqsIDList.isEmpty()){
				String theSeqID = (String)itsSeqsIDList.get(i);
				dataLog.print(theSeqID + "\t");
			}
			else
				dataLog.print("S" + i + "\t");
						
			for(int j = 0; j < itsProbeMatrix[0].length; j++){
				dataLog.print(itsProbeMatrix[i][j] + "\t");
			}	
			dataLog.print(itsSumRows[i]);
			dataLog.print("\n");
		}
		
		for(int i = 0; i < itsSumCols.length; i++){
			dataLog.print("\t"+itsSumCols[i]);
		}
		
		dataLog.print("\n");
		dataLog.close();
		fo.close();
	}catch(Exception e){
		e.printStackTrace();
	}

}
	public String toString(){
		// Builds the printAllInfo table as a String by repeated concatenation.
		String theInfo = "\n";
		for(int j = 0; j < itsProbeMatrix[0].length; j++){
			theInfo = theInfo + "\tP" + j;
		}
		
		theInfo = theInfo + "\n";
			
		for(int i = 0; i < itsProbeMatrix.length; i++){
			
			if(!itsSeqsIDList.isEmpty()){
				String theSeqID = (String)itsSeqsIDList.get(i);
				theInfo = theInfo + theSeqID + "\t";
			}
			else
				theInfo = theInfo + "\t";
					
			for(int j = 0; j < itsProbeMatrix[0].length; j++){
				theInfo = theInfo + itsProbeMatrix[i][j] + "\t";
			}	
			theInfo = theInfo + itsSumRows[i];
			theInfo = theInfo + "\n" ;
		}
		
		for(int i = 0; i < itsSumCols.length; i++){
			theInfo = theInfo + "\t"+itsSumCols[i];
		}
		
		theInfo = theInfo + "\n" ;
		
		return theInfo;
	}
	
	/**
	 * Replaces the list reference as given; its entries are later cast to String.
	 */
	public void setSeqIDsList(List theSeqIDsList){
		itsSeqsIDList = theSeqIDsList;
	}
	
	public static String getTabFormatedMatrix(List theSeqIDs, int[][] theMatrix){
		// Static and independent of any instance. The header is Sequence, then Probe1 to ProbeN
		// numbered from 1. Each row takes its width from its own length, and no totals are added.
		// For example, IDs [a] with [[4,5]] give Sequence, Probe1, Probe2, then a, 4, 5, with
		// every cell followed by a tab.
		String theInfo = "Sequence\t";
		for(int j = 0; j < theMatrix[0].length; j++){
			theInfo = theInfo + "Probe" + (j+1) + "\t";
		}
		
		theInfo = theInfo + "\n";
		
		for(int i = 0; i < theMatrix.length; i++){
							
			theInfo = theInfo + (((String)theSeqIDs.get(i))+"\t");
	
					
			for(int j = 0; j < theMatrix[i].length; j++){
				theInfo = theInfo + theMatrix[i][j] + "\t";
			}				
			
			theInfo = theInfo + "\n" ;
		}
		
		
		return theInfo;
	}
}
