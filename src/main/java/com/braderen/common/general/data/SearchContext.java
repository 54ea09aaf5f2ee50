package com.braderen.common.general.data;

/**
 * The progress of a search that the search and its progress dialog share.
 */
public class SearchContext
extends ProgressModel
{
}
