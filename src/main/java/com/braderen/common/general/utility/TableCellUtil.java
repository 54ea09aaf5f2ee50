package com.braderen.common.general.utility;

/**
 * The text of a result-table cell, as ClipboardFileUtility.toText gives it.
 */
public class TableCellUtil {

	/**
	 * Null gives an empty cell, and decimals get one digit.
	 */
	public static String toCellValue(Object value) {
		return ClipboardFileUtility.toText(value);
	}
}
