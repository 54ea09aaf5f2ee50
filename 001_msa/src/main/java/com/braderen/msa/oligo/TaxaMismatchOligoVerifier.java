/*
 * Checks a window of one sequence against two groups of the set. For each column it takes a
 * consensus base over the group-1 sequences and sums how many of them disagree. It rejects once
 * the running total passes maxMismatches, or when disagreement falls where the end-of-window rules
 * forbid it. It then rejects if any group-1 sequence differs from the consensus in more than
 * maxDifferences columns, or if any group-2 sequence contains the consensus. The start column
 * comes from an AlignedSequence kept for the last sequence index, and the consensus array is
 * rebuilt on every call.
 */
package com.braderen.msa.oligo;

import com.braderen.common.msa.oligo.AlignmentData;

public class TaxaMismatchOligoVerifier
   implements AlignmentData
{
   private int cachedIndex = -1;
   private boolean checked = false;
   private boolean enabled[];
   private AlignedSequence mapper = null;
   private java.util.List sequences;
   private SeqGroups sequenceSet;
   /**
    * Consensus of the last checked window, one uppercase base per column, written by verifyPrimer.
    */
   private char consensus[];
   private java.util.List names;
   private java.util.List descriptions;

   public java.util.List getSequences()
   {
      return sequences;
   }

   /**
    * Number of columns at one end of the window that get the stricter mismatch rule in
    * verifyPrimer.
    */
   private int tailLength;
   private int maxDifferences;
   private int maxMismatches;
   /**
    * When true, a window on which every group-1 sequence agrees is rejected.
    */
   boolean consensusRequired = false;

   public TaxaMismatchOligoVerifier(java.util.List sequenceList, java.util.List names, java.util.List descriptions, int maxDifferences, int maxMismatches, int tailLength)
   {
      sequences = sequenceList;
      this.maxMismatches = maxMismatches;
      this.maxDifferences = maxDifferences;
      this.tailLength = tailLength;
      this.names = names;
      this.descriptions = descriptions;
      sequenceSet = new SeqGroups(sequences, this.names, this.descriptions);
   }

   @Override
   public int indexOfSeq(String seqName)
   {
      return sequenceSet.indexOfSeq(seqName);
   }

   @Override
   public boolean verifyPrimer(int seqIndex, int startAt, int endAt, int margin, boolean addHook)
   {
      int realStart = startAt;
      int realEnd = endAt;
      int aStart = 0;
      int aEnd = 0;
      int len = sequenceSet.getSeqBases2(seqIndex).length();
      int runSize = endAt - startAt + 1;
      // The mapper is rebuilt when null or when seqIndex changes. Asking for margin - 1 fills its
      // offsets cache at once, so startAt must stay below margin.
      if(mapper == null || cachedIndex != seqIndex)
      {
         cachedIndex = seqIndex;
         mapper = new AlignedSequence(sequenceSet.getSeqBases2(seqIndex), margin);
         mapper.getAlignedPosition(margin - 1);
         aStart = mapper.getAlignedPosition(startAt);
         aEnd = aStart + runSize;
      } else
      {
         aStart = mapper.getAlignedPosition(startAt);
         aEnd = aStart + runSize;
      }
      int numSeq = sequenceSet.getSeqCount();
      int mismatches = 0;
      int temp = 0;
      consensus = new char[runSize];

      for(int i = aStart; i < aEnd; i++)
      {
         int na = 0;
         int nt = 0;
         int ng = 0;
         int nc = 0;
         int nx = 0;
         for(int j = 0; j < numSeq; j++)
         {
            if(!sequenceSet.isGroup1(j))
               continue;
            // Only group-1 sequences are counted. Letters match in either case, a gap adds to nx,
            // and any other character adds to no count.
            switch(sequenceSet.getBase(j, i))
            {
            case 65: // 'A'
            case 97: // 'a'
               na++;
               break;

            case 84: // 'T'
            case 116: // 't'
               nt++;
               break;

            case 71: // 'G'
            case 103: // 'g'
               ng++;
               break;

            case 67: // 'C'
            case 99: // 'c'
               nc++;
               break;

            case 45: // '-'
               nx++;

            default:
               break;
            }
         }

         // Picks the largest count, with ties going to A, then T, then G, then C. When all four
         // are zero, as in a column holding only N or gaps, the pick is A.
         int which;
         if(na >= nt)
            if(na >= ng)
               which = na < nc?67:65;
            else
            if(ng >= nc)
               which = 71;
            else
               which = 67;
         else
         if(nt >= ng)
            if(nt >= nc)
               which = 84;
            else
            if(ng >= nc)
               which = 71;
            else
               which = 67;
         else
         if(ng >= nc)
            which = 71;
         else
            which = 67;
         // temp counts group-1 sequences in this column that hold another base or a gap;
         // mismatches keeps the total over the window so far.
         if(which == 65)
         {
            temp = nt + ng + nc + nx;
            mismatches += temp;
         } else
         if(which == 84)
         {
            temp = na + ng + nc + nx;
            mismatches += temp;
         } else
         if(which == 71)
         {
            temp = nt + na + nc + nx;
            mismatches += temp;
         } else
         if(which == 67)
         {
            temp = nt + ng + na + nx;
            mismatches += temp;
         }
         consensus[i - aStart] = (char)which;
         if(mismatches <= maxMismatches)
         {
            // Since aEnd - runSize equals aStart, the plain form rejects any running mismatch up
            // to column aStart + tailLength. The hook form rejects any of the last tailLength
            // columns that has its own disagreement. With runSize 20 and tailLength 5, the plain
            // form needs the first six columns clean, and the hook form needs columns aStart + 15
            // to aStart + 19 clean.
            if(!addHook)
            {
               if(mismatches > 0 && i <= aEnd - (runSize - tailLength))
                  return false;
            } else
            if(temp > 0 && i >= aStart + (runSize - tailLength))
               return false;
            temp = 0;
            continue;
         }
         // Reached only when the running total has passed maxMismatches.
         return false;
      }

      if(isConsensusRequired())
      {
         if(mismatches <= 0)
            return false;
      }
      String consensusString = new String(consensus);
      int cLen = consensusString.length();
      int same = 0;
      for(int k = 0; k < numSeq; k++)
      {
         if(!sequenceSet.isGroup1(k))
            continue;
         temp = 0;
         String curr = sequenceSet.getSubsequence(k, aStart, aEnd);
         // Case-insensitive equality skips the count; otherwise bases are compared
         // ignoring case.
         if(curr.equalsIgnoreCase(consensusString))
            continue;
         // curr must hold at least cLen characters. A single sequence with more than
         // maxDifferences differing columns rejects the window at once.
         for(int i = 0; i < cLen; i++)
         {
            if(consensusString.charAt(i) == Character.toUpperCase(curr.charAt(i)))
               continue;
            temp++;
            if(temp > maxDifferences)
               return false;
         }

      }

      for(int k = 0; k < numSeq; k++)
      {
         if(sequenceSet.isGroup2(k))
         {
            String bases = sequenceSet.getSeqBases2(k);
            // Only the group-2 bases need uppercasing, since the consensus is already uppercase.
            if(bases.toUpperCase().indexOf(consensusString) != -1)
               return false;
         }
      }

      return true;
   }

   @Override
   public String toString()
   {
      return "Hello this is an object of TaxaMismatchOligoVarifier";
   }

   public int getRequiredSetCount()
   {
      return 1;
   }

   public void setConsensusRequired(boolean consensusRequired)
   {
      this.consensusRequired = consensusRequired;
   }

   public boolean isConsensusRequired()
   {
      return consensusRequired;
   }
}
