package com.braderen.pp.mutation.model;

/**
 * A mutation marked on a sequence, shown by its SNP text (e.g. "A123G").
 */
public class Mutation
{

	/**
	 * The SNP text is kept exactly as given; it is not parsed.
	 */
	private String itsSnpInformation;

	public Mutation(String theSnpInformation){
		itsSnpInformation = theSnpInformation;
	}

	public String getSnpInformation(){
		return itsSnpInformation;
	}
}
