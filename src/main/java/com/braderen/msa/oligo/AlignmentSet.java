package com.braderen.msa.oligo;

import java.util.List;

/**
 * The aligned sequences split into targets (group one) and non-targets (group two), under the
 * names the verifiers of the MsaAlgorithm family use; the work is done by SeqGroups.
 */
public class AlignmentSet extends SeqGroups
{

	public AlignmentSet(List sequences, List targetNames, List nonTargetNames)
	{
		// Targets become group one and non-targets group two.
		super(sequences, targetNames, nonTargetNames);
	}

	public int indexOf(String name)
	{
		return indexOfSeq(name);
	}

	public String getSequence(int row)
	{
		// Returns the bases as SeqGroups.getSeqBases2 gives them.
		return getSeqBases2(row);
	}

	public int getSequenceCount()
	{
		return getSeqCount();
	}

	public char baseAt(int row, int column)
	{
		return getBase(row, column);
	}

	public boolean isTarget(int row)
	{
		return isGroup1(row);
	}

	public boolean isNonTarget(int row)
	{
		return isGroup2(row);
	}
}
