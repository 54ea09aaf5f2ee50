/*
 * Inverts the superclass check: verify returns true exactly when the inherited verify returns
 * false, and getMinCount reports 2.
 */
package com.braderen.msa.oligo;

public class MinimalOligoVerifier extends TaxaOligoVerifier
{

   public MinimalOligoVerifier(java.util.List sequences, java.util.List names, java.util.List descriptions, int tailLength, int maxCount) {
      // The superclass stores its fourth parameter as tailLength and its fifth as maxCount, so
      // these arguments land in the fields of the same names.
      super(sequences, names, descriptions, tailLength, maxCount);
   }

   @Override
   public boolean verify(int seqIndex, int startAt, int endAt, int margin, boolean addHook)
   {
      boolean goodPrimer = super.verify(seqIndex, startAt, endAt, margin, addHook);
      return ! goodPrimer;
   }

   @Override
   public int getMinCount()
   {
      return 2;
   }

   @Override
   public String toString() {
      return "Hello this is an object of Minimal OLIGO VERIFIER";
   }
}
