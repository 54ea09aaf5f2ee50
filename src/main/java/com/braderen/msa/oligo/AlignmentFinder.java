/*
 * Finds entries that line up across several lists of strings. For each string in the first list,
 * in order, it takes the first entry of every other list within maxMismatches of it and records
 * those indexes as one hit column in positions. A string with no partner in some list yields no
 * hit. The constructor runs the search, which ends after maxHits hits, and getFound and
 * getPositions read the result.
 */
package com.braderen.msa.oligo;

import java.util.ArrayList;
import java.util.List;

public class AlignmentFinder
{

   /**
    * Each list holds String entries; row k of positions holds indexes into list k.
    */
   List[] sequenceLists;
   /**
    * Only columns 0 to found - 1 hold hits; the rest stay 0.
    */
   int[][] positions;
   int maxMismatches;
   int ignoredTail;
   int maxHits;
   int found = 0;

   public AlignmentFinder(List[] sequenceLists, int maxMismatches, int ignoredTail, int maxHits)
   {
      this.sequenceLists = sequenceLists;
      this.maxMismatches = maxMismatches;
      this.ignoredTail = ignoredTail;
      this.maxHits = maxHits;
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
         foundAt[0] = i;

         for(int listIndex = 1; listIndex < sequenceLists.length; listIndex++)
         {

            // This local shadows the hit-count field of the same name.
            boolean found = false;
            for(int itemIndex = 0; itemIndex < sequenceLists[listIndex].size(); itemIndex++)
            {

               String next = (String)sequenceLists[listIndex].get(itemIndex);
               if(!withinMismatches(first, next))
                  continue;
               found = true;
               foundAt[listIndex] = itemIndex;
               break;
            }

            if(!found)
            {
               allFound = false;
               break;
            }
         }

         if(!allFound)
            continue;
         for(int j = 0; j < foundAt.length; j++)
         {

            // count is below maxHits here, because the loop breaks as soon as it reaches it.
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
    * Strings of different length never match, and the last ignoredTail characters are not
    * compared. When ignoredTail is at least the length, every equal-length pair matches.
    */
   private boolean withinMismatches(String first, String next)
   {
      if(first.length() != next.length())
         return false;
      char[] fChars = first.toCharArray();
      char[] nChars = next.toCharArray();
      int mismatches = 0;
      int nMatch = 0;
      for(int i = 0; i < fChars.length - ignoredTail; i++)
      {
         if(fChars[i] != nChars[i])
            mismatches++;
      }

      if(mismatches > maxMismatches)
         return false;
      else
         return true;
   }

   public static void main(String args[])
   {
      ArrayList sequences[] = new ArrayList[10];
      String baseSequence = "ATGCACAGTCGATCGATCGA";
      for(int i = 0; i < sequences.length; i++)
      {

         ArrayList subset = new ArrayList();
         if(i % 2 == 0)
         {
            for(int j = 0; j < 20; j++)
            {
               subset.add((new StringBuilder()).append(baseSequence).append(j).toString());
            }

         } else
         {
            for(int j = 20; j > 0; j--)
            {
               subset.add((new StringBuilder()).append(baseSequence).append(j).toString());
            }

         }
         sequences[i] = subset;
      }

      // Even lists hold suffixes 0 to 19, odd lists 20 down to 1. For the string ending in 0, odd
      // lists skip the longer strings ending in 20 to 10 and match the one ending in 9 at index
      // 11, whose first 16 characters agree. Strings 0 to 9 all match, so found reaches 10 and the
      // search stops.
      new AlignmentFinder(sequences, 5, 5, 10);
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
