package com.braderen.common.snp.data;

/**
 * A single-nucleotide polymorphism of a sequence. Its location is 1-based; 0 means the sequence
 * has no SNP marked, so a primer search is not tied to one.
 */
public class Snp
{

	/**
	 * Starts at 0, so a new Snp marks no SNP.
	 */
	private int itsSNPLocation;

	public int getSNPLocation(){
		return itsSNPLocation;
	}
}
