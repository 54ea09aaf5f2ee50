package com.braderen.pp.mutation.model;

/**
 * The mutations of a sequence that a primer search keeps its primers clear of; a new one holds
 * none.
 */
public class MutationInfo
{
}
