/*
 * Maps a position counted among the non-gap characters of an aligned sequence to its column in the
 * gapped string, where '-' marks a gap. The constructor records the column of the first base.
 * getAlignedPosition fills the offsets cache forward one base at a time up to the requested
 * position, so repeated or smaller lookups just read the cache. For "--GA-T", positions 0, 1 and 2
 * map to columns 2, 3 and 5.
 */
package com.braderen.msa.oligo;

public class AlignedSequence
{

   /**
    * Capacity of the offsets cache. Positions from length onward fall outside it, and it must be
    * at least 1 because the constructor fills slot 0.
    */
   private int length;
   private String sequence;
   private int offsets[];
   /**
    * Highest position already filled in offsets.
    */
   private int index;
   /**
    * Set once index reaches length - 1; after that no further offsets are computed.
    */
   private boolean exhausted;

   public AlignedSequence(String sequence, int length)
   {
      this.length = length;
      this.sequence = sequence;
      index = 0;
      exhausted = false;
      offsets = new int[this.length];
      offsets[0] = countLeadingGaps();
   }

   private int countLeadingGaps()
   {
      int i;
      // Stops at the first non-gap character. A string made only of gaps runs past its end, and
      // String.charAt throws.
      for(i = 0; charAt(i) == '-'; i++);
      return i;
   }

   public char charAt(int i)
   {
      return sequence.charAt(i);
   }

   // Looks up the aligned column for pos, extending the cached offsets on demand.
   public int getAlignedPosition(int pos)
   {
      int p = -1;
      if(!exhausted && pos > index)
      {
         // Each step begins one column past the previous offset and skips any gaps from
         // there.
         for(int i = index + 1; i <= pos; i++)
         {
            int g = 0;
            int start = offsets[index] + 1;
            int seqLength = sequence.length();
            for(; charAt(start + g) == '-'; g++);
            index++;
            offsets[index] = start + g;
         }

         p = offsets[pos];
      } else
      {
         // A pos at or below index was filled by an earlier call, so the cached column is returned
         // as is.
         p = offsets[pos];
      }
      // Checked after every lookup, so one lookup of length - 1 fills the whole cache and freezes
      // it.
      if(index >= length - 1)
         exhausted = true;
      return p;
   }

   public static void main(String args[])
   {
      AlignedSequence as = new AlignedSequence("--GATAAGCTAAGCCGACATTCTA-----TATGGACATGG-----TTTGGCGGTTCAAGCACG------ATCCGC---A-G-ACA----CCCATGCAGTAGGCTTAATGTA-----TTCGGACGAG-------TAGAAGAAGAGG--CAGTAGGCTGC---GATTTTGGTACGG---GATAATGAAGACC------------TATACAGAATG--C-------AACTACCCCGGTACCCGCAAT------CCGAGACAACGGA----TGGCTCTCTTTCTGGGTTG----TCCTACCACCATCATACTCAGAGCGATTCTCTGAACACGGCACTTTATAGAACGAGTTCCTACGCCTTCGGTGGTTGCCGTATCCGGCGATGACGGTA------GTGCCTCGGGAACGCGTGGTCCCTTCTGGCCATGGTTAACGTTATTGTACAC--AATATCGGTCGGTCAAGACT--GTAAGGGACTACCGCGGCTA-TACGCCTACTATAGTTCG-GAGGGTTGCTTACCCGCATTTCAATCTACCAGGCCCCAAAACTTTCTTAGCCCTTGCGCTTACTACTTCAGTACCTC-----AACTTTCCTATCCTTGGTGTCATCAGCTTTCTCGGCTGAGGGGACAGGTATCCTGTGGCCCA---TACGAGGAAGCGACAGA--AGAATCTTGATGAACCTTTCGTAATTCAAAAAAATTATGGGTTTCCG--AGTGATAGTGACGAGGTGCCCAGATCAGCG-GTGCATATTAGGAACCTGCCTACTAAGAAGTCGTAG---GTGCTCGGTTCCATTTCACGCCCTCGTGAACTCGATGGATAGACTTCGCACGCTGCGGGCGCGTCGCGAACAGCTAG--GCTTTAGCACCGTTCACAGTTTCATCTATGCTTCGACGTTTTCATAATCGTCGTGGGTCCCTCTCCATCCTAGCACTACTCTC----TCTAACCCTGGTTGTCATCTAACATAGACTTCCAATTATTCGCGATGGAGTAGAGAAAACTAGTTATTTTCAATCC---AGTATCGGTCATCCGTCCGTGATTTTCAGCGGACCTGCAATAATTC----TCTTAAGTACTGATCTCACGCTATCGCGTCCGA----", 1000);
      // Prints 2 for position 0, the count of gaps that lead the string.
      System.out.println((new StringBuilder()).append("Position in Aligned Sequence = ").append(as.getAlignedPosition(0)).toString());
   }
}
