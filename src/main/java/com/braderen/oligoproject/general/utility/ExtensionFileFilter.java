package com.braderen.oligoproject.general.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter that shows folders and the files whose extension is one of the given ones,
 * compared without regard to case.
 */
public class ExtensionFileFilter extends FileFilter {

	private final String[] itsExtensions;

	private final String itsDescription;

	public ExtensionFileFilter(String[] extensions, String description) {
		itsExtensions = extensions;
		itsDescription = description;
	}

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		// The last dot counts, so "a.tar.gz" has the extension "gz" and ".fasta" has "fasta".
		// Extensions are given without their dot.
		int dot = name.lastIndexOf('.');
		// Names without a dot are never shown, whatever the extensions are.
		if (dot < 0) {
			return false;
		}
		String extension = name.substring(dot + 1);
		for (int i = 0; i < itsExtensions.length; i++) {
			if (itsExtensions[i].equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return itsDescription;
	}
}
