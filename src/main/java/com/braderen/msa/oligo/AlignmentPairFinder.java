/*
 * Finds entries that line up across several lists, where each entry is a pair: a string from
 * sequenceLists and the string at the same index in pairedSequenceLists. For each index of the
 * first list, it takes in every other list the first index where both strings are within
 * maxMismatches of their first-list counterparts. It records those indexes as one hit column in
 * positions. A miss in any list drops that index, and the constructor runs the search and stops
 * after maxHits hits.
 */
package com.braderen.msa.oligo;

import java.util.ArrayList;
import java.util.List;

public class AlignmentPairFinder
{

   List[] sequenceLists;
   /**
    * Must parallel sequenceLists, each list the same size as its partner, since entries are read
    * at the same index.
    */
   List[] pairedSequenceLists;
   int[][] positions;
   int maxMismatches;
   int pairSlack;
   int maxHits;
   int found = 0;

   public AlignmentPairFinder(List[] sequenceLists, List pairedSequenceLists[], int maxMismatches, int pairSlack, int maxHits)
   {
      this.sequenceLists = sequenceLists;
      this.pairedSequenceLists = pairedSequenceLists;
      this.maxMismatches = maxMismatches;
      this.pairSlack = pairSlack;
      this.maxHits = maxHits;
      // Columns 0 to found - 1 of positions hold hits; later columns stay 0.
      positions = new int[sequenceLists.length][maxHits];
      findMatches();
   }

   private void findMatches()
   {
      int count = 0;
      for(int i = 0; i < sequenceLists[0].size(); i++)
      {

         boolean allFound = true;
         int[] foundAt = new int[sequenceLists.length];
         String first = (String)sequenceLists[0].get(i);
         String firstPairedSequence = (String)pairedSequenceLists[0].get(i);
         foundAt[0] = i;

         for(int listIndex = 1; listIndex < sequenceLists.length; listIndex++)
         {

            // This local shadows the found field; the field is set only after a full hit.
            int found = 0;
            for(int itemIndex = 0; itemIndex < sequenceLists[listIndex].size(); itemIndex++)
            {

               String next = (String)sequenceLists[listIndex].get(itemIndex);
               String nextPairedSequence = (String)pairedSequenceLists[listIndex].get(itemIndex);
               // The paired comparison runs only when the first one passes.
               if(!withinMismatches(first, next) || !withinMismatches(firstPairedSequence, nextPairedSequence))
                  continue;
               found = 1;
               foundAt[listIndex] = itemIndex;
               break;
            }

            if(found == 0)
            {
               allFound = false;
               break;
            }
         }

         if(!allFound)
            continue;
         for(int j = 0; j < foundAt.length; j++)
         {

            positions[j][count] = foundAt[j];
         }

         count++;
         found = count;
         if(count >= maxHits)
         {
            break;
         }
      }

   }

   /**
    * Every character is compared, and strings of different length never match.
    */
   private boolean withinMismatches(String first, String next)
   {
      if(first.length() != next.length())
         return false;
      char[] fChars = first.toCharArray();
      char[] nChars = next.toCharArray();
      int mismatches = 0;
      int nMatch = 0;
      for(int i = 0; i < fChars.length; i++)
      {
         if(fChars[i] != nChars[i])
            mismatches++;
      }

      // with a tolerance of 9 or more, reaching the tolerance already fails
      if(maxMismatches >= 9 && mismatches >= maxMismatches)
         return false;
      // Below 9, reaching the tolerance still passes: with maxMismatches 5, five differences pass
      // and six fail.
      if(mismatches > maxMismatches)
         return false;
      else
         return true;
   }

   public static void main(String args[])
   {
      ArrayList sequences[] = new ArrayList[10];
      ArrayList pairedSequences[] = new ArrayList[10];
      String baseSequence = "ATGCACAGTCGATCGATCGA";
      String basePairedSequence = "AACCGGGTTTCGTAGTATCG";
      for(int i = 0; i < sequences.length; i++)
      {

         ArrayList subset = new ArrayList();
         ArrayList pairedSubset = new ArrayList();
         if(i % 2 == 0)
         {
            for(int j = 0; j < 20; j++)
            {
               subset.add((new StringBuilder()).append(baseSequence).append(j).toString());
               pairedSubset.add((new StringBuilder()).append(basePairedSequence).append(j).toString());
            }

         } else
         {
            for(int j = 20; j > 0; j--)
            {
               subset.add((new StringBuilder()).append(baseSequence).append(j).toString());
               pairedSubset.add((new StringBuilder()).append(basePairedSequence).append(j).toString());
            }

         }
         sequences[i] = subset;
         pairedSequences[i] = pairedSubset;
      }

      // Each string ending in 0 to 19 finds a partner in every list with at most two differing
      // characters in both strings. For example, the one ending in 0 matches the one ending in 9
      // at index 11 of an odd list. All 20 indexes hit, so found ends at 20, below maxHits 50.
      new AlignmentPairFinder(sequences, pairedSequences, 5, 5, 50);
   }

   public int getFound()
   {
      return found;
   }

   public int[][] getPositions()
   {
      return positions;
   }
}
