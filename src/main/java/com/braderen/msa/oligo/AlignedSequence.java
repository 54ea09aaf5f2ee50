package com.braderen.msa.oligo;

/**
 * Maps the ungapped index of each base to its column in a gapped alignment string, filling the
 * table lazily and left to right.
 */
public class AlignedSequence {

    // Private
    private int index;
    private int length;
    private String sequence;
    /**
     * positions[i] is the alignment column of the i-th non-gap base; only entries 0..index are
     * filled.
     */
    private int positions[];
    private boolean complete;

    public AlignedSequence (String sequence, int length) {

	this.length = length;
	this.sequence = sequence;
	index = 0;
	complete = false;

	// Holds one entry per ungapped base, so length must be at least 1 and no larger than the base
	// count of the sequence.
	positions = new int[this.length];
	// Entry 0 is the first non-gap column, e.g. "--AC" gives positions[0] = 2.
	positions[0] = countLeadingGaps();

    }

    /** Counts the gaps at the beginning of an alignment */
    private int countLeadingGaps () {

	// An all-gap sequence runs past its end, and charAt then throws
	// StringIndexOutOfBoundsException.
	int position = 0;

	// Iterates through the base at position and checks to see if it is a gap
	// Return the number of gaps until a non gap is found.
        while (baseAt(position)=='-')
	    position++;

	return position;

    }

    /** Returns the base at the alignment position given */
    public char baseAt(int position) {

	return sequence.charAt(position);

    }

    /** Returns the alignment position of the base with the given ungapped index */
    public int getPosition (int currentPosition) {

	// Filled by both branches below, so the initial -1 is never returned.
	int gaps = -1;  // Result

	// Positions beyond the last computed index still have to be computed.
	if ((!complete) && (currentPosition>index)) {

	    // Iterate through the indexs until the index is equals to the current position
	    for (int i=index+1; i<=currentPosition; i++) {

		gaps = 0; // number of gaps
		// Each new entry is built from the one before, which is why the table must be filled in
		// order.
		int position = positions[index]; // Position of the previous base

            // Counts the gaps that follow the previous base
            while (baseAt(position+gaps+1)=='-')
			gaps++;

		index++;
		// Next base sits one column past the previous base and its trailing gaps, e.g. previous at
		// 4 with two gaps gives 7.
		positions[index] = position + gaps + 1;

	    }

	    // Asking for an index at or beyond length throws ArrayIndexOutOfBoundsException.
	    gaps = positions[currentPosition];

	}
	else {

	    gaps = positions[currentPosition];

	}

	// Reaches the max length
	if (index>=(length-1))
	    complete=true;

	return gaps;

    }

    public static void printPosition(String[] args) {

	AlignedSequence x = new AlignedSequence ("GTGCAATCAAACCAACCAATATGTATGGATATAGAATGGGGGTGGTAACCTCCAGACACAGCTCTTGGCTACGGAAGACCCTTAA-TGTTTCATTCTTCTTGGATTTTTCCCCA-TGGCAAAAACTTTTGCCGGTGAGAGGAGGCTGCAA-CACCGAGCGGAGGAGGCAG--GAACCGGAGCGCGAGCAGTAGCTGGGTGGGCACCAC-GGCTGGGATCACCACCATTGAGGCGGTGAAGCGCAAGATCCAGGTTCTGCAGCAGCAGGCAGATGATGCAGAGGAGCGAGCTGAGCGCC-TCCAGCAAGAAGTTGAGGGAGAAAGGCG-GGCCCGGAAACAGG----CTGAGGCTGAGG---TGGCCTCCTTGAACCGTAGGATCCAGCTGGTTGAAGAAGAGCTGGATCGTCCTCAGGAGCGCCTGGCCACTGCCCTGCAAAAGCTGGAAGAAGCAGAAAAAGCT--------GCTGGTGAGAGTG---AGAGAGGTATGAAGGTTATTGAAAACCGGGCTTTAGAAGATGAAGAAAAGATGGAACTCCAAGAACTCCAACTCAA--AGAAGCTAAG------CACATT--GCAGAAGAG-GCAGATAGGAAGTATGAAGAGGTGGCTCGTAAGT----TGGTGA---------CCATTGAAGGAGACTTGGAACGCACAGAGGAACG-----AGCTG------AGCTGACAG---AGTCC----CGTTGCCGAGAGATGGAT---GAGCAGATTAG--ACTG--ATGGACCAGAACCTGAAGTGTCTGAGTGCTGCT---GAAGAAAA--GT----ACTCTCAAAAAGAAGACAA-----ATATGAGGAAG--AAATCAAGATTTTTAC--TGA---TAAACCCAAGGA--GGCAGAGACCTGTGCTGAGTTTGCTG-AGCGATC---GGTAGCCAA--GC----TGGAAAAGACAATTGATGACTTGGAAGATAAACTGAAATGCACCAAAGAGGAGCACCTC-TGTACACAAA-----------GGATGCTGGACCAGACTCTGCTT---GACCTGAATGAGATGTAGAATGCCCCAGTCCCACCCTGCT-GCTGCTCCTCCCTGTGAC-CCAGACTCCGCCTGAGGCCAGCCTGCCAGAAGCTGACCTTTAACTGAGGGCTGA---TCTTTAACTGGAAGGCTGCTTTCTCCTTTCACCGCCCCCTCCTTCCCTG--TGTCTTTTT---CGCCAAACTGTCTCTGCCTTTTCCCGGAGAATCCAGCTGGGCTAGAGGCTGAGCACCTTTGGAAACAA---CATTT---------AAGGGAATGTGAGCACAATGCATAATGTCTTTA------------AAAAG---CGTGTTGTGATGTACACATTTTGTAATTACCTTTTTTGTTGTT---TTGTAGCAAACATTTGTAAAACATTCC----AAATAATTCCACAGCCCTGAAGCAGCAATCNAATCCCTTT--CTCACTTTTGG-AAGGTGACTTTTCA--CCTTA-ATGCATATTCCCC------TCTCCATAGAGGAGA---GGAAAAGGTATAGGCTTGC--CTTGCTGAGAGCC--AAACAGA-GCCCAGGGAGA-------CTCCACTGTGGG--AA--ACCTCATTGCTCTGTACAAAGTACTAG--CTAAACCAGAAAGGTGATTCCA-GGAGGAGTTAGCCCAACAACAACAAAAACAAAAATGTGCTGTTCAAGTTTTCAGCTTTAAGAT-ATCTT-TGGATAATATTATTTCTATTTTTTATTTTTTTCATTAGAAATGATCAAAT--TAAGATGGTTAAGACCTCTGAG-----ACCAAAACT---------TTCTCTCATCTCTAC-------------------CCCCTCCCAACTGCTCACAGAACGGATCATGTCCCC--CTTATGTTGAGGTGACCACTTAATTGCTTTCCTGCCTCCTTGAAAGAAAGAAGAT-----TGTGTT------TTCTCCA-----------CCTGATTTAGCCATGTGA---AACTCA------TCTCGTTACC--CTTT------TCTGGGTTTCAAGCTG---CTGTCTCTAGAAGTGCC-ACTCTCATTGTGCTTCGTATCAGTC-AGTGCTG-----GAGAAATCTTGAATAGCTTATGTACAA-AAC--TTTTTAA--ATTTTATATTATTTTAAAACTTTGCTTCTTTGGGTTTG----TGGCAC--------CTGGCCAC------CCATGTGGCTGTGAC----AGCC-----TCT--------GCAGTCCGTGG----GCTGGCAGTTTGCTGATCTGTTA---AAATTTCTTTCCCTACCCAGTCCCCATTTTCTGGTAAGGTTTCTAGGAGGTCTGTTAGGTG--TACATC-CTGCAGCTTATTGGCTTAA----AATGTACTCTCCTTTTATGTCGTCTCT------TTGGGGCTGATTGGGAGAAAGAGAAATCAATAGTGCAACTGT-----TTTGATACTGAATATTGACA-------AGTGTCTTT------TTG----AAATAAAGAACCAGT-CCCTCCAAAAAAAAAAAAAAAAAAAA---------------AA------AACACTTTTGCCAT--------GTTTT--GG-----TAGAAA---------AGATCTCT-----------ACTTTAGAT-TCTAAGGT--GGCAGAGGA--AAGCCTCTCTTTG--GAGAT---GACTTTTAAGCTGAATGG--ATGTCACACATTCTTCTTATTCTCCATGAAACATC------------TCTGA--TTCCTGC-TGGTCA-------CAGATAATCT-----CTTCCTTCTCATAATGTCTCAGAGTG----------------------CTGAGAATGA-TGTCAGC---AAGA--TGCCTGACTAAA---------------GAGGCCTGGTGCTCATCCTCACCACAAAGAAAGACCAAAGCAACAAATAAATAGATATGGTAT--",1000);
	System.out.println ("Position in Aligned Sequence = " + x.getPosition(1021));

    }

}
