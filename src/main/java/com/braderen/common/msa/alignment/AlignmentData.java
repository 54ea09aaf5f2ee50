package com.braderen.common.msa.alignment;

/**
 * The alignment check a primer design runs on its candidates; the same contract as
 * com.braderen.common.msa.oligo.AlignmentData.
 */
public interface AlignmentData
extends com.braderen.common.msa.oligo.AlignmentData
{
}
