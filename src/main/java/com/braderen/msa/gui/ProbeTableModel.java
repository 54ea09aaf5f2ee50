/*
 * Table model for probe results. Each row holds a sequence from itsSetASequences, that row's
 * integer cells from the ProbeMatrix, and its entry from itsStatusList, under headers built to
 * match.
 */
package com.braderen.msa.gui;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.braderen.msa.lang.resources.MessageBundle;
import com.braderen.oligoproject.msa.data.ProbeMatrix;

public class ProbeTableModel extends  DefaultTableModel{
	
	ProbeMatrix itsProbeMatrix;
	List itsSetASequences;
	List itsStatusList;

	
	public ProbeTableModel()
	{
		
	}
	
	public ProbeTableModel(ProbeMatrix inProbeMatrix,List inSetASequences,List inStatusList)
	{
		super(inProbeMatrix.getRowCount(),inProbeMatrix.getColumnCount());
		itsSetASequences=inSetASequences;
		itsStatusList=inStatusList;
		this.itsProbeMatrix=inProbeMatrix;
		// The three fields are assigned first because both builders read them.
		this.setDataVector(getRowData(),getColName());
	}
	
	public ProbeTableModel(Vector rowData, Vector columnNames)
	{

		super(rowData,columnNames);
	
	}
	
	public void setProbeTableMatrix(ProbeMatrix inProbeTableMatrix)
	{
		itsProbeMatrix =inProbeTableMatrix;
	}
	
	public ProbeMatrix getProbeTableMatrix()
	{
		return itsProbeMatrix;
	}
	
	public void setSetASequences(List inSetASequences)
	{
		itsSetASequences=inSetASequences;
	}
	
	public List getSetASequences()
	{
		return itsSetASequences;
	}
	
	public void setStatusList(List inStatusList)
	{
		itsStatusList=inStatusList;
	}
	
	public List getStatusList()
	{
		return itsStatusList;
	}
	
	public Vector getRowData()
	{
		
		Vector localRowData = new Vector();
			 
		// Any exception, such as a list shorter than the matrix or a null matrix after the
		// no-argument constructor, ends the build, and the rows made so far are returned.
		try
		{
						
			// Each row is the matrix column count plus two wide; e.g. 2 matrix columns give
			// [sequence, m[i][0], m[i][1], status].
			for(int i=0;i<itsProbeMatrix.getRowCount();i++)
			{
				Vector tmpRow = new Vector();
				tmpRow.add(itsSetASequences.get(i));
				
				for(int j=0;j<itsProbeMatrix.getColumnCount();j++)
				{
					tmpRow.add(new Integer(itsProbeMatrix.getMatrix()[i][j]));
					
				}
				tmpRow.add(itsStatusList.get(i));
				localRowData.add(tmpRow);
			}//for
			
			
		}
		catch(Exception e)
		{
			
			}
		return localRowData;
	}
	
	public Vector getColName()
	{
		Vector localColName = new Vector();
		
		try
		{
			localColName.add(MessageBundle.getString("SEQUENCES_COL_NAME"));
			// Headers run: sequence label, P1..Pn, Status; e.g. 3 matrix columns give 5 headers.
			for(int i=0;i<itsProbeMatrix.getColumnCount();i++)
				localColName.add("P"+(i+1));
			
			localColName.add("Status");
	
		}
		catch(Exception e)
		{
			
		}
			
		return localColName;
		
	}
	
	
	
	
	
	
}
