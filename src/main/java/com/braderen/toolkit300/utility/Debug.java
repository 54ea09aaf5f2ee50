package com.braderen.toolkit300.utility;

/**
 * Trace output of the searches, written to standard output.
 */
public class Debug {

	public static void print(String text) {
		// No newline is added; println ends the line.
		System.out.print(text);
	}

	public static void println(String text) {
		System.out.println(text);
	}
}
