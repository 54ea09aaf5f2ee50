/*
 * Decides whether a window of one sequence is unique within the set. verifyPrimer turns the
 * ungapped start into an alignment column through an AlignedSequence kept for the last sequence
 * index. It rejects the window if its slice holds a gap, trims a few columns from each end, and
 * rejects again if any other sequence's bases contain the trimmed text. The mapper is rebuilt only
 * when seqIndex changes, so calls for the same sequence reuse it.
 */
package com.braderen.msa.oligo;

import com.braderen.common.msa.oligo.AlignmentData;

public class SpeciesOligoVerifier
   implements AlignmentData
{
   private int cachedIndex = -1;
   private AlignedSequence mapper = null;
   java.util.List sequences;
   private SeqGroups sequenceSet;
   private String lastSequence;

   public java.util.List getSequences()
   {
      return sequences;
   }

   /**
    * Number of columns trimmed from one end of the window; which end depends on addHook.
    */
   private int offset;

   public SpeciesOligoVerifier(java.util.List sequences, java.util.List names, java.util.List descriptions, int offset)
   {
      this.sequences = sequences;
      this.offset = offset;
      sequenceSet = new SeqGroups(sequences, names, descriptions);
      cachedIndex = -1;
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
      int runSize = endAt - startAt + 1;
      int len = sequenceSet.getSeqBases2(seqIndex).length();
      int mStart = 0;
      int mEnd = 0;
      // cachedIndex starts at -1, so the first call always builds a mapper. Asking for margin - 1
      // fills its offsets at once, later lookups read that cache, and startAt must stay below
      // margin.
      if(cachedIndex != seqIndex)
      {
         cachedIndex = seqIndex;
         mapper = new AlignedSequence(sequenceSet.getSeqBases2(seqIndex), margin);
         mapper.getAlignedPosition(margin - 1);
         mStart = mapper.getAlignedPosition(startAt);
         // runSize counts both ends, so startAt 10 and endAt 29 give mEnd = mStart + 20.
         mEnd = mStart + runSize;
      } else
      {
         mStart = mapper.getAlignedPosition(startAt);
         mEnd = mStart + runSize;
      }
      int numSeq = sequenceSet.getSeqCount();
      lastSequence = sequenceSet.getSubsequence(seqIndex, mStart, mEnd);
      if(lastSequence.indexOf("-") > -1)
      {
         return false;
      } else
      {
         // This local shadows the field. The hook form drops this.offset columns at the start and
         // 3 at the end; the plain form drops 3 at the start and this.offset at the end.
         int offset = 3;
         String primerSequence = null;
         if(addHook)
            primerSequence = sequenceSet.getSubsequence(seqIndex, mStart + this.offset, mEnd - offset);
         else
            primerSequence = sequenceSet.getSubsequence(seqIndex, mStart + offset, mEnd - this.offset);
         for(int i = 0; i < numSeq; i++)
         {
            if(i == seqIndex)
               continue;
            String bases = sequenceSet.getSeqBases2(i);
            // An exact, case-sensitive String.indexOf match anywhere in another sequence rejects
            // the window.
            if(bases.indexOf(primerSequence) != -1)
               return false;
         }

         return true;
      }
   }

   public int getRequiredSetCount()
   {
      return 3;
   }

   @Override
   public String toString() {
      return "Hello this is an object of SPECIES OLIGO VERIFIER";
   }
}
