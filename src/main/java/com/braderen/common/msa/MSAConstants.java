package com.braderen.common.msa;

/**
 * Marks the workflows that select oligo sets on an alignment. The workflows use none of its
 * members.
 */
public interface MSAConstants
{
}
