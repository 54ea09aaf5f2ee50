package com.braderen.common.oligo.homology;

import java.util.List;

/**
 * The sequences a search must keep its oligos from binding to (cross homology), by kind.
 */
public interface HomologyList
{

	void setExcludedSeqs(int theKind, List theSeqs);

	/**
	 * HomologyListImpl returns an empty list for a kind that was never set.
	 */
	List getExcludedSeqs(int theKind);
}
