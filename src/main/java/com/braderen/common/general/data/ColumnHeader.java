package com.braderen.common.general.data;

/**
 * The header of a result table column: a title and the unit its values are in. toString
 * names the column, so headers of one table must differ in title or unit.
 */
public class ColumnHeader
{

	private String itsTitle;
	private String itsUnit;

	public ColumnHeader(){
		this("");
	}

	public ColumnHeader(String theTitle){
		this(theTitle, "");
	}

	/**
	 * The unit must not be null, since toString reads its length.
	 */
	public ColumnHeader(String theTitle, String theUnit){
		itsTitle = theTitle;
		itsUnit = theUnit;
	}

	public String getTitle(){
		return itsTitle;
	}

	public String getUnit(){
		return itsUnit;
	}

	public String toString(){
		// An empty unit drops the brackets: "Tm" with "C" gives "Tm (C)", and "Tm" alone gives
		// "Tm".
		if (itsUnit.length() == 0) {
			return itsTitle;
		}
		return itsTitle + " (" + itsUnit + ")";
	}
}
