package com.braderen.oligoproject.general.gui;

import java.awt.Font;

/**
 * Constants shared by the program's tables.
 */
public class GuiConstants {

	/** Font style of the result tables' column headers. */
	public static final int HEADER_STYLE = Font.BOLD;

	/**
	 * Column of the search-status table that shows the SYBR Green search state of a sequence (its
	 * rows: name, definition, number, length, SYBR Green status, capture-probe status).
	 */
	public static final int STATUS_COLUMN = 4;

	/** Column of the search-status table that shows a sequence's SYBR Green result. */
	public static final int RESULT_COLUMN = 4;
}
