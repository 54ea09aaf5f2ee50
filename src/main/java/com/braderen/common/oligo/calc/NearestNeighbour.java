package com.braderen.common.oligo.calc;

import com.braderen.common.oligo.data.ReactionConditions;

/**
 * Oligo thermodynamics by nearest neighbour, SantaLucia (1998) unified parameters, for the
 * given reaction conditions: the duplex Tm and the dG (kcal/mol, 37 C) of the best hairpin and
 * of the best dimer pairing. Only A, C, G and T pair; other bases break a pairing.
 * The monovalent salt correction of SantaLucia (1998) is applied with magnesium counted as
 * sodium equivalent, 120 * sqrt([Mg] - [dNTP]) mM (von Ahsen et al. 2001).
 */
public class NearestNeighbour
{

	/**
	 * R is in cal/(K mol) and T37 in kelvin, so entropy terms are divided by 1000 to meet dH in
	 * kcal/mol.
	 */
	private static final double R = 1.9872;
	private static final double T37 = 310.15;
	private static final int MIN_LOOP = 3;

	// Stacks in the order AA/TT, AT/TA, TA/AT, CA/GT, GT/CA, CT/GA, GA/CT, CG/GC, GC/CG, GG/CC:
	// dH in kcal/mol, dS in cal/(K mol).
	private static final double[] STACK_DH = {-7.9, -7.2, -7.2, -8.5, -8.4, -7.8, -8.2, -10.6, -9.8, -8.0};
	/**
	 * STACK_DH, STACK_DS and STACKS share indices, so reordering one table alone mismatches the
	 * energies.
	 */
	private static final double[] STACK_DS = {-22.2, -20.4, -21.3, -22.7, -22.4, -21.0, -22.2, -27.2, -24.4, -19.9};
	private static final String[] STACKS = {"AA", "AT", "TA", "CA", "GT", "CT", "GA", "CG", "GC", "GG"};
	private static final double INIT_GC_DH = 0.1;
	private static final double INIT_GC_DS = -2.8;
	private static final double INIT_AT_DH = 2.3;
	private static final double INIT_AT_DS = 4.1;
	private static final double SYMMETRY_DS = -1.4;
	// Hairpin loop dG (kcal/mol) for loops of 3 to 9 bases, SantaLucia & Hicks (2004).
	private static final double[] LOOP_DG = {3.5, 3.5, 3.3, 4.0, 4.2, 4.3, 4.5};

	private double itsSaltCorrection;
	private double itsOligoConc;

	/**
	 * The result of a pairing search: its dG, the number of base pairs and a drawing of it.
	 */
	public static class Pairing
	{
		public float itsDg;
		public int itsBonds;
		public String itsStructure = "";
	}

	public NearestNeighbour(ReactionConditions theConditions){
		// Magnesium bound by dNTPs is taken off, and the rest is floored at 0. Mg 3 mM, dNTP 0.8
		// mM and salt 50 mM give 50 + 120 * sqrt(2.2) = 228 mM, and 0.368 * ln(0.228) = -0.544 per
		// stack.
		double aFreeMg = Math.max(0, theConditions.getMgConc() - theConditions.getDNTPConc());
		// Salt or free magnesium must be above 0: at 0 the log is negative infinity.
		double aNaEq = (theConditions.getSaltConc() + 120 * Math.sqrt(aFreeMg)) / 1000.0;
		itsSaltCorrection = 0.368 * Math.log(aNaEq);
		// Concentration is given in nM and held in M.
		itsOligoConc = theConditions.getOligoConc() * 1e-9;
	}

	/**
	 * Tm (C) of theBases with their complement. A self-complementary oligo is counted at the
	 * whole oligo concentration, any other at a quarter of it.
	 */
	public float tm(String theBases){
		String aSeq = theBases.toUpperCase();
		int aLength = aSeq.length();
		if (aLength < 2) {
			return 0;
		}
		double aDh = 0;
		double aDs = 0;
		int aStacks = 0;
		for (int i = 0; i < aLength - 1; i++) {
			int aStack = stack(aSeq.charAt(i), aSeq.charAt(i + 1));
			// A stack with a base other than A, C, G or T adds nothing, but the end bases still
			// count initiation.
			if (aStack >= 0) {
				aDh += STACK_DH[aStack];
				aDs += STACK_DS[aStack];
				aStacks++;
			}
		}
		aDh += initDh(aSeq.charAt(0)) + initDh(aSeq.charAt(aLength - 1));
		aDs += initDs(aSeq.charAt(0)) + initDs(aSeq.charAt(aLength - 1));
		aDs += itsSaltCorrection * aStacks;
		// A non-self-complementary oligo uses Ct/4, so 250 nM counts as 62.5 nM.
		double aConc = itsOligoConc / 4;
		if (aSeq.equals(reverseComplement(aSeq))) {
			aDs += SYMMETRY_DS;
			aConc = itsOligoConc;
		}
		return (float) (1000 * aDh / (aDs + R * Math.log(aConc)) - 273.15);
	}

	/**
	 * The best antiparallel pairing of theFirst with theSecond (both 5' to 3'): the run of
	 * consecutive base pairs with the lowest dG. With theThreeEnd only runs that pair the 3'
	 * end base of either oligo count.
	 */
	public Pairing dimer(String theFirst, String theSecond, boolean theThreeEnd){
		String a = theFirst.toUpperCase();
		String b = theSecond.toUpperCase();
		int n = a.length();
		int m = b.length();
		Pairing aBest = new Pairing();
		// The best dG starts at 0, so only negative dG is kept. On a tie the first pairing found
		// stays.
		int aBestDiag = 0;
		int aBestStart = 0;
		// a[i] pairs with b[d - i]; each diagonal d is walked for runs of pairs.
		for (int d = 0; d <= n + m - 2; d++) {
			int i = Math.max(0, d - m + 1);
			int aLast = Math.min(n - 1, d);
			while (i <= aLast) {
				if (!pairs(a.charAt(i), b.charAt(d - i))) {
					i++;
					continue;
				}
				int aStart = i;
				while (i + 1 <= aLast && pairs(a.charAt(i + 1), b.charAt(d - i - 1))) {
					i++;
				}
				int aEnd = i;
				i++;
				// A single pair has no stack, so it is not a pairing.
				if (aEnd == aStart) {
					continue;
				}
				// d - aStart is b's highest index in the run, so the run must reach a's or b's 3'
				// base.
				if (theThreeEnd && aEnd != n - 1 && d - aStart != m - 1) {
					continue;
				}
				double aDg = stackDg(a, aStart, aEnd) + initDg(a.charAt(aStart)) + initDg(a.charAt(aEnd));
				if (aDg < aBest.itsDg) {
					aBest.itsDg = (float) aDg;
					aBest.itsBonds = aEnd - aStart + 1;
					aBestDiag = d;
					aBestStart = aStart;
				}
			}
		}
		if (aBest.itsBonds > 0) {
			aBest.itsStructure = drawDimer(a, b, aBestDiag, aBestStart, aBestStart + aBest.itsBonds - 1);
		}
		return aBest;
	}

	/**
	 * The best hairpin of theBases: a stem of consecutive base pairs closing a loop of at least
	 * three bases, with the lowest dG. With theThreeEnd only stems that pair the 3' end base
	 * count.
	 */
	public Pairing hairpin(String theBases, boolean theThreeEnd){
		String s = theBases.toUpperCase();
		int n = s.length();
		Pairing aBest = new Pairing();
		int aBestOuter = 0;
		int aBestInner = 0;
		int aBestQ = 0;
		// (p, q) is the innermost pair; the stem grows outward while the bases pair.
		for (int p = 0; p < n; p++) {
			// q starts 4 after p, so the loop holds at least MIN_LOOP bases.
			for (int q = p + MIN_LOOP + 1; q < n; q++) {
				if (!pairs(s.charAt(p), s.charAt(q))) {
					continue;
				}
				int k = 0;
				// The stem grows as far as it pairs. Shorter stems on the same inner pair are not
				// scored.
				while (p - k - 1 >= 0 && q + k + 1 < n && pairs(s.charAt(p - k - 1), s.charAt(q + k + 1))) {
					k++;
				}
				// A stem needs two pairs. With theThreeEnd, its outermost 3' base must be the last
				// base.
				if (k == 0 || (theThreeEnd && q + k != n - 1)) {
					continue;
				}
				// Unlike a dimer, a hairpin has no initiation terms.
				double aDg = stackDg(s, p - k, p) + loopDg(q - p - 1);
				if (aDg < aBest.itsDg) {
					aBest.itsDg = (float) aDg;
					aBest.itsBonds = k + 1;
					aBestOuter = p - k;
					aBestInner = p;
					aBestQ = q;
				}
			}
		}
		if (aBest.itsBonds > 0) {
			aBest.itsStructure = drawHairpin(s, aBestOuter, aBestInner, aBestQ);
		}
		return aBest;
	}

	/**
	 * Tm (C) of a hairpin whose stem is theStem paired with its complement across a loop of
	 * theLoop bases: a unimolecular melting, so dH / dS of the stem's stacks with the loop
	 * counted as entropy and no concentration term. 0 when the stem has no stack.
	 */
	public float stemTm(String theStem, int theLoop){
		String aSeq = theStem.toUpperCase();
		double aDh = 0;
		double aDs = 0;
		for (int i = 0; i < aSeq.length() - 1; i++) {
			int aStack = stack(aSeq.charAt(i), aSeq.charAt(i + 1));
			if (aStack >= 0) {
				aDh += STACK_DH[aStack];
				aDs += STACK_DS[aStack] + itsSaltCorrection;
			}
		}
		// A stem with no A, C, G or T stack has dH 0.
		if (aDh == 0) {
			return 0;
		}
		// The loop's dG counts as pure entropy: a 3-base loop, 3.5 kcal/mol, takes 1000 * 3.5 /
		// 310.15 = 11.3 cal/(K mol) off dS.
		aDs -= 1000 * loopDg(Math.max(theLoop, MIN_LOOP)) / T37;
		return (float) (1000 * aDh / aDs - 273.15);
	}

	public static String reverseComplement(String theBases){
		StringBuilder aBuf = new StringBuilder(theBases.length());
		for (int i = theBases.length() - 1; i >= 0; i--) {
			aBuf.append(complement(theBases.charAt(i)));
		}
		return aBuf.toString();
	}

	private static char complement(char theBase){
		switch (theBase) {
			case 'A': return 'T';
			case 'T': return 'A';
			case 'G': return 'C';
			case 'C': return 'G';
			// Lowercase and ambiguity codes give N, so callers uppercase first.
			default: return 'N';
		}
	}

	private static boolean pairs(char theFirst, char theSecond){
		// N never pairs, not even with N.
		return complement(theFirst) != 'N' && complement(theFirst) == theSecond;
	}

	/**
	 * Index of the stack theFirst theSecond (top strand 5' to 3') in the tables, or -1 when a
	 * base is not A, C, G or T.
	 */
	private static int stack(char theFirst, char theSecond){
		String aStack = "" + theFirst + theSecond;
		for (int i = 0; i < STACKS.length; i++) {
			if (STACKS[i].equals(aStack)) {
				return i;
			}
		}
		// A stack missing from the table is read on the other strand: TT is AA and AC is GT, so
		// ten entries cover all sixteen.
		String aOther = "" + complement(theSecond) + complement(theFirst);
		for (int i = 0; i < STACKS.length; i++) {
			if (STACKS[i].equals(aOther)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * dG at 37 C of the stacks from theFrom to theTo (both paired) of the top strand.
	 */
	private double stackDg(String theSeq, int theFrom, int theTo){
		double aDg = 0;
		for (int i = theFrom; i < theTo; i++) {
			int aStack = stack(theSeq.charAt(i), theSeq.charAt(i + 1));
			// Every base from theFrom to theTo must be A, C, G or T, or the index is -1.
			aDg += STACK_DH[aStack] - T37 * (STACK_DS[aStack] + itsSaltCorrection) / 1000;
		}
		return aDg;
	}

	private static boolean isGC(char theBase){
		return theBase == 'G' || theBase == 'C';
	}

	private static double initDh(char theBase){
		return isGC(theBase) ? INIT_GC_DH : INIT_AT_DH;
	}

	private static double initDs(char theBase){
		return isGC(theBase) ? INIT_GC_DS : INIT_AT_DS;
	}

	private static double initDg(char theBase){
		return initDh(theBase) - T37 * initDs(theBase) / 1000;
	}

	private static double loopDg(int theLoop){
		// theLoop must be at least MIN_LOOP; the entries cover loops of 3 to 9.
		if (theLoop - MIN_LOOP < LOOP_DG.length) {
			return LOOP_DG[theLoop - MIN_LOOP];
		}
		// Longer loops grow with the log of their length: 18 bases give 4.5 + 2.44 * R * T37 /
		// 1000 * ln 2 = 5.54.
		return LOOP_DG[LOOP_DG.length - 1] + 2.44 * R * T37 / 1000 * Math.log(theLoop / 9.0);
	}

	/**
	 * Three lines: theFirst 5' to 3', bars under the pairs from theStart to theEnd, and
	 * theSecond 3' to 5' placed so that paired bases stand one above the other.
	 */
	private static String drawDimer(String theFirst, String theSecond, int theDiag, int theStart, int theEnd){
		int m = theSecond.length();
		// a[i] stands over b[theDiag - i], which is reversed b's index m - 1 - theDiag + i.
		int aFirstCol = Math.max(0, m - 1 - theDiag);
		// Never negative: below diagonal m - 1 the first line is padded and the second starts at
		// column 0.
		int aSecondCol = aFirstCol + theDiag - m + 1;
		StringBuilder aBars = new StringBuilder();
		for (int i = 0; i < aFirstCol + theEnd + 1; i++) {
			aBars.append(i >= aFirstCol + theStart ? '|' : ' ');
		}
		return "5' " + pad(aFirstCol) + theFirst + " 3'\n"
				+ "   " + aBars + "\n"
				+ "3' " + pad(aSecondCol) + new StringBuilder(theSecond).reverse() + " 5'";
	}

	/**
	 * Three lines: the 5' arm up to the loop followed by the loop, bars under the stem pairs,
	 * and the 3' arm reversed, so that paired bases stand one above the other.
	 */
	private static String drawHairpin(String theSeq, int theOuter, int theInner, int theQ){
		int n = theSeq.length();
		// theSeq[theInner - t] pairs with theSeq[theQ + t], which is the reversed arm's index
		// n - 1 - theQ - t.
		int aOff = theInner - (n - 1 - theQ);
		// The arm that is shorter up to the stem is padded, so paired bases line up.
		int aTopPad = Math.max(0, -aOff);
		StringBuilder aBars = new StringBuilder();
		for (int i = 0; i <= aTopPad + theInner; i++) {
			aBars.append(i >= aTopPad + theOuter ? '|' : ' ');
		}
		// A space sets the loop apart. A stem from the first base leaves no top padding, which
		// BeaconValidator's check needs.
		return "5' " + pad(aTopPad) + theSeq.substring(0, theInner + 1) + " " + theSeq.substring(theInner + 1, theQ) + "\n"
				+ "   " + aBars + "\n"
				+ "3' " + pad(Math.max(0, aOff)) + new StringBuilder(theSeq.substring(theQ)).reverse();
	}

	private static String pad(int theCount){
		StringBuilder aBuf = new StringBuilder();
		for (int i = 0; i < theCount; i++) {
			aBuf.append(' ');
		}
		return aBuf.toString();
	}
}
