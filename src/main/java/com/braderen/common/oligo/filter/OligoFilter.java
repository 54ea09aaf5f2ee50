package com.braderen.common.oligo.filter;

import java.util.List;

/**
 * Decides which oligo candidates a search may keep, from lists of oligos given by kind.
 */
public interface OligoFilter
{

	/**
	 * What a kind means is left to the implementation.
	 */
	void addList(int theKind, List theOligos);

	/**
	 * Whether an oligo of theBases may be kept.
	 */
	boolean accept(String theBases);
}
