package com.braderen.common.general.utility;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Text helpers of the result tables and the alignment jobs: the text of a table cell, the
 * clipboard, saving text to a file, replacing text and the reverse complement of bases.
 */
public class ClipboardFileUtility {

	/**
	 * BASES and COMPLEMENTS pair by index, so both must keep the same length and order: A at 0
	 * gives T, and U at 4 gives A.
	 */
	private static final String BASES = "ACGTURYKMSWBDHVNacgturykmswbdhvn";

	private static final String COMPLEMENTS = "TGCAAYRMKSWVHDBNtgcaayrmkswvhdbn";

	/**
	 * The text shown for a value in a table cell: decimals with one digit after the point, other
	 * values as they print, nothing for null.
	 */
	public static String toText(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Float || value instanceof Double) {
			// Locale.US keeps the point as the decimal mark in every locale, so 61.27 prints as
			// 61.3. Integers print whole.
			return String.format(Locale.US, "%.1f", ((Number) value).doubleValue());
		}
		return String.valueOf(value);
	}

	public static String format(Object value) {
		return toText(value);
	}

	/**
	 * The text of a rating, as in a table cell.
	 */
	public static String formatRating(Object rating) {
		return toText(rating);
	}

	public static void copyToClipboard(String text) {
		StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/**
	 * Writes the text to the file at path, replacing what the file held.
	 */
	public static void saveToFile(String text, String path) throws IOException {
		// FileWriter creates or truncates the file, and the try closes it even when write fails.
		try (Writer writer = new FileWriter(path)) {
			writer.write(text);
		}
	}

	/**
	 * The text with every occurrence of target replaced by replacement.
	 */
	public static String replaceText(String text, String target, String replacement) {
		// A literal replacement of every occurrence, with no regular expression. The text must not
		// be null.
		return text.replace(target, replacement);
	}

	public static String replace(String text, String target, String replacement) {
		return replaceText(text, target, replacement);
	}

	/**
	 * The bases of the other strand read 5' to 3': reversed, each base (IUPAC codes included)
	 * replaced by its complement, keeping case. Other characters, such as alignment gaps, stay.
	 */
	public static String reverseComplement(String bases) {
		StringBuilder result = new StringBuilder(bases.length());
		for (int i = bases.length() - 1; i >= 0; i--) {
			char base = bases.charAt(i);
			// Characters outside BASES are copied unchanged, so "ACGn-" gives "-nCGT".
			int index = BASES.indexOf(base);
			result.append(index < 0 ? base : COMPLEMENTS.charAt(index));
		}
		return result.toString();
	}
}
