package com.braderen.common.msa;

/**
 * Marks an analysis of oligo candidates designed on the sequences of an alignment. Its
 * implementers use none of its members.
 */
public interface OligoAnalysis
{
}
