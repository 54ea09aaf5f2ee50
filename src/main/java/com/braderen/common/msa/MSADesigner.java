package com.braderen.common.msa;

/**
 * Marks a designer that selects oligo sets on an alignment. Its implementers use none of its
 * members.
 */
public interface MSADesigner
{
}
