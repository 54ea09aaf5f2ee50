/*
 * Accepts a window of one sequence when no group-2 sequence contains its bases. verifyPrimer maps
 * startAt to a column through an AlignedSequence kept for the last sequence index. It takes the
 * slice of endAt - startAt + 1 columns from there and searches each group-2 sequence for it with
 * an exact, case-sensitive String.indexOf.
 */
package com.braderen.msa.oligo;

import com.braderen.common.msa.oligo.AlignmentData;

public class MinimalTaxaOligoVerifier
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

   private int limit;

   public MinimalTaxaOligoVerifier(java.util.List sequences, java.util.List names, java.util.List descriptions, int windowSize)
   {
      this.sequences = sequences;
      limit = windowSize;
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
      String primerSequence = null;
      // cachedIndex starts at -1, so the first call always builds a mapper; later calls rebuild it
      // only when seqIndex changes.
      if(cachedIndex != seqIndex)
      {
         cachedIndex = seqIndex;
         mapper = new AlignedSequence(sequenceSet.getSeqBases2(seqIndex), margin);
      }
      int mStart = mapper.getPosition(startAt);
      // Both branches take the same slice, so addHook does not change the result. startAt 10 and
      // endAt 29 give a slice from mStart to mStart + 20.
      if(addHook)
        primerSequence = sequenceSet.getSubsequence(seqIndex, mStart, mStart + endAt - startAt + 1);
      else
        primerSequence = sequenceSet.getSubsequence(seqIndex, mStart, mStart + endAt - startAt + 1);
      int numSeq = sequenceSet.getSeqCount();
      for(int i = 0; i < numSeq; i++)
      {
         if(!sequenceSet.isGroup2(i))
            continue;
         String bases = sequenceSet.getSeqBases2(i);
         if(bases.indexOf(primerSequence) != -1)
            return false;
      }

      return true;
   }

   public int getRequiredSetCount()
   {
      return 1;
   }

   @Override
   public String toString() {
      return "Hello this is an object of MINIMAL TAXA OLIGO VERIFIER";
   }




}
