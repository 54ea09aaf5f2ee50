/*
 * Accepts a window of one sequence when its trimmed slice appears in no other sequence of the set.
 * verifyPrimer maps startAt to a column through an AlignedSequence kept for the last sequence
 * index. It trims the window by 5 columns at one end and 3 at the other, and rejects if any other
 * sequence's bases contain that text exactly. The untrimmed slice is stored in lastSlice.
 */
package com.braderen.msa.oligo;

import com.braderen.common.msa.oligo.AlignmentData;

public class SpeciesOligoVerifierAlt
   implements AlignmentData
{
   private int cachedIndex = -1;
   private AlignedSequence mapper = null;
   java.util.List sequences;
   private SeqGroups sequenceSet;
   private String lastSlice;

   public java.util.List getSequences()
   {
      return sequences;
   }

   private int offset;
   private int span;

   public SpeciesOligoVerifierAlt(java.util.List sequences, java.util.List names, java.util.List descriptions, int offset, int span)
   {
      this.sequences = sequences;
      this.offset = offset;
      this.span = offset;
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
      // The mapper is built on the first call and whenever seqIndex changes, and the lookup of
      // margin - 1 runs only then.
      if(cachedIndex != seqIndex)
      {
         cachedIndex = seqIndex;
         mapper = new AlignedSequence(sequenceSet.getSeqBases2(seqIndex), margin);
         mapper.getPosition(margin - 1);
         mStart = mapper.getPosition(startAt);
         // runSize counts both ends, so startAt 10 and endAt 29 put mEnd 20 columns past mStart.
         mEnd = mStart + runSize;
      } else
      {
         mStart = mapper.getPosition(startAt);
         mEnd = mStart + runSize;
      }
      int numSeq = sequenceSet.getSeqCount();
      lastSlice = sequenceSet.getSubsequence(seqIndex, mStart, mEnd);
      int lead = 5;
      int trail = 3;
      String primerSequence = null;
      // With addHook the slice starts 5 columns after mStart and ends 3 before mEnd; without it,
      // it starts 3 after and ends 5 before.
      if(addHook)
         primerSequence = sequenceSet.getSubsequence(seqIndex, mStart + lead, mEnd - trail);
      else
         primerSequence = sequenceSet.getSubsequence(seqIndex, mStart + trail, mEnd - lead);
      for(int i = 0; i < numSeq; i++)
      {
         // The window's own sequence is skipped, so only other sequences can reject it.
         if(i == seqIndex)
            continue;
         String base = sequenceSet.getSeqBases2(i);
         if(base.indexOf(primerSequence) != -1)
            return false;
      }

      return true;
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
