package com.braderen.common.tempstruct.data;

/**
 * The secondary structure of a template sequence that a primer search can keep its primers out
 * of; a new one holds no structure.
 */
public class TemplateStruct
{
}
