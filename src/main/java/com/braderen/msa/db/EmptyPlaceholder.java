/*
 * A public class with no fields and only an empty constructor.
 */
package com.braderen.msa.db;

public class EmptyPlaceholder{
	public EmptyPlaceholder(){
	}
	
}
