package com.braderen.oligoproject.general.gui;

/**
 * Printing of oligo tables: the number of cells of a printed row (the evaluate dialog's
 * multiplex rows have 17).
 */
public class PrimerPrint
{

	/**
	 * Shared by all prints and 0 until some code assigns it.
	 */
	public static int s_const;
}
