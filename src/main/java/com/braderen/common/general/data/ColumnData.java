package com.braderen.common.general.data;

/**
 * The header of a result table column, under the name the capture-probe tables use.
 */
public class ColumnData
extends ColumnHeader
{

	public ColumnData(){
		super();
	}

	/**
	 * A title with no unit prints as the title alone.
	 */
	public ColumnData(String theTitle){
		super(theTitle);
	}

	public ColumnData(String theTitle, String theUnit){
		super(theTitle, theUnit);
	}
}
