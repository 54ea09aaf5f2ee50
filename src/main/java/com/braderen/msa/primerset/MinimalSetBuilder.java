package com.braderen.msa.primerset;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.primer.data.PrimerPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Turns the per-primer-pair beacon matrix into minimal sets per probe ID, then per group. The work
 * is done by buildMinimalSets, which must run before getResults returns anything but an empty
 * list.
 */
public class MinimalSetBuilder {

	public final int ZERO = 0;
	public final int ONE = 1;

	/**
	 * Each int[] in groups lists probe IDs; a probe ID may appear in several groups and at a
	 * different position in each.
	 */
	private List groups;	//List of int[]'s  -> groups of probe ID's that are always beaconed at the same time
	private int[][] matrix;	//has a row for every beacon needed for each particular primer pair
	private List[] beaconGroups;
	private List[] primerPairGroups;
	private List beaconSeqs;	//for one designed probe
	private int[] sizes;		//number of sequences per species
	private List results = new ArrayList();	//results after minimal sets have been built
	private int mode;
	List primerIndexSets;

	public List getResults() { return results; }

	/**
	 * Constructor
	 *
	 * @param groups List of int[]'s  -> groups of probe ID's that are always beaconed at the same time
	 * @param matrix Beacon map for all beacons in this analysis, has a row for every beacon needed per primer set.
	 * @param beaconGroups List of Beacons matching beacon groups
	 * @param primerPairGroups List of PrimerPair matching beacon groups
	 * @param beaconSeqs Original beacons list, for one designed probe
	 * @param sizes int array of the number of sequences per species
	 * @param mode	processing mode; probe ID maps are only set in mode 0
	 */
	public MinimalSetBuilder(List groups, int[][] matrix,
			List[] beaconGroups,
			List[] primerPairGroups,
			List beaconSeqs,
			int[] sizes,
			int mode){

		this.groups = groups;
		this.matrix = matrix;
		this.beaconGroups = beaconGroups;
		this.primerPairGroups = primerPairGroups;
		this.beaconSeqs = beaconSeqs;
		this.sizes = sizes;
		this.mode = mode;
	}

	/**
	 * Extract column of individual probe ID, from matrix of all probe ID's
	 *
	 * @param tSet
	 * @param id
	 * @return int[] containing a column of the beacon matrix
	 */
	private int[] extractColumn(int[][] tSet, int id){
		int idLength = tSet.length;
		int[] ids = new int[idLength];
		for (int i = 0; i < idLength; i++){
			ids[i] = tSet[i][id];
		}
		return ids;
	}

	//find beacon based on sequence
	private Beacon findBeacon(List beacons, String seq){
		for (int i = 0; i < beacons.size(); i++){
			Beacon beacon = (Beacon)beacons.get(i);
			if (beacon.getBeaconSeq().equalsIgnoreCase(seq)){
				return beacon;
			}
		}
		return null;
	}

	//find beacon based only on sequence
	private Beacon findBeaconFallback(List beacons, String seq){
		for (int i = 0; i < beacons.size(); i++){
			Beacon beacon = (Beacon)beacons.get(i);
			if (beacon.getBeaconSeq().equalsIgnoreCase(seq)){
				return beacon;
			}
		}
		return null;
	}

	/**
	 * This method is used to build the minimal sets. The minimal sets indicate
	 * which probes need to be spotted on the same slide according to individual probe IDs,
	 * as opposed to probe ID groups. Therefore the number of minimal sets will be the total
	 * number of probes (as found in the original beacons list) and the minimal sets are computed
	 * based on the index number of the probe as well as the index number of the beacons per probe.
	 *
	 */
	public void buildMinimalSets(){

		//pre-declaration
		ArrayList[] groupedBeacons  = new ArrayList[this.beaconGroups.length];
		ArrayList[] groupedPrimers  = new ArrayList[this.primerPairGroups.length];
		for (int i = 0; i < groupedBeacons.length; i++){
			groupedBeacons[i] = new ArrayList();
			groupedPrimers[i] = new ArrayList();
		}

		//create a Map of each probe ID and the groups that probe ID belongs to
		Map beaconFound = new TreeMap();

		//create a Map of each probe ID and the index of that probe in the group
		Map beaconIndex = new TreeMap();

		// beaconFound maps probe ID to every group index holding it; beaconIndex maps probe ID to
		// {group index -> position within that group}. TreeMap keeps the IDs in ascending order,
		// and the later passes rely on that order.
		for (int i = 0; i < groups.size(); i++){
			int[] group = (int[])groups.get(i);
			for (int j = 0; j < group.length; j++){
				if (beaconFound.containsKey(new Integer(group[j]))){
					((Set)beaconFound.get(new Integer(group[j]))).add(new Integer(i));
					((Map)beaconIndex.get(new Integer(group[j]))).put(new Integer(i), new Integer(j));
				} else {
					Set set2 = new TreeSet();
					Map map2 = new TreeMap();
					set2.add(new Integer(i));
					map2.put(new Integer(i), new Integer(j));
					beaconFound.put(new Integer(group[j]), set2);
					beaconIndex.put(new Integer(group[j]), map2);
				}
			}
		}

		//create a Map of the index matrix per probe ID
		Map probeIDMaps = new TreeMap();

		//get a Set of individual probe IDs that need to be looked for
		Set IDs = beaconFound.keySet();

		//List of beacons after minimal set optimization per designed probe ID
		ArrayList[] tempMinSet  = new ArrayList[seqsFor(IDs).size()];

		//construct it
		for (int i = 0; i < tempMinSet.length; i++){
			tempMinSet[i] = new ArrayList();
		}

		//get unique probe IDs to analyze
		Iterator iter = IDs.iterator();

		// ii follows the ascending iteration order of IDs, so tempMinSet[k] belongs to the k-th
		// smallest probe ID; applyProbeIdMaps uses this to pair each list with its ID.
		int ii = 0;

		while(iter.hasNext()){

			int id = ((Integer)iter.next()).intValue();

			//each probeID corresponds to 1 and only 1 column in the matrix
			int[] probeID = extractColumn(this.matrix, id);

			//beacons for this probe, null where no beacon is needed
			ArrayList beaconsPerProbe = new ArrayList();

			//primer index sets for this probe
			primerIndexSets = new ArrayList();

			//collect beacons that will be in the final set for just one probe
			int numBeacons = 0;
			// Only entries equal to ONE get a beacon; all others add a null and an empty TreeSet
			// so that index i stays aligned with matrix row i in beaconsPerProbe and
			// primerIndexSets.
			for (int i = 0; i < probeID.length; i++){
				if (probeID[i] == this.ONE){

					//figure out which beacon it will be based on the string
					//from the original beacons list
					Beacon tempBeacon = null;
					// Both branches look the beacon up by sequence alone. If no beacon in group i
					// matches, the lookup returns null and getPrimerIndexSet throws.
					if (mode == this.ONE){
						tempBeacon = findBeacon(this.beaconGroups[i], (String)this.beaconSeqs.get(id));
						groupedBeacons[i].add(tempBeacon);
						beaconsPerProbe.add(tempBeacon);
						primerIndexSets.add(tempBeacon.getPrimerIndexSet());
					} else {
						tempBeacon = findBeaconFallback(this.beaconGroups[i], (String)this.beaconSeqs.get(id));
						groupedBeacons[i].add(tempBeacon);
						beaconsPerProbe.add(tempBeacon);
						primerIndexSets.add(tempBeacon.getPrimerIndexSet());
					}

					numBeacons++;
				} else {
					beaconsPerProbe.add(null);
					primerIndexSets.add(new TreeSet());
				}
			}

			//solve the minimal sets for this probe
			int[][] tempMatrixPerProbe = solveSets(probeID, numBeacons);

			//set primer index sets list
			this.applyPrimerIndexSets(beaconsPerProbe);

			//get the list of groups this probe ID belongs to
			List tempGroup = new ArrayList( (Set)beaconFound.get(new Integer(id)) );

			//set the minimal set list for all beacons of this probe
			this.setMinimalSetLists(beaconsPerProbe, tempGroup);

			//collect the probe ID index map
			probeIDMaps.put(new Integer(id), tempMatrixPerProbe);

			//store the beacons of this probe ID
			tempMinSet[ii++] = beaconsPerProbe;
		}

		//map the probe ID maps to each beacon
		this.applyProbeIdMaps(tempMinSet, beaconIndex, probeIDMaps, IDs);
		// Probe maps must be applied before the expansion and before the fields are swapped,
		// because buildProbeIdMap reads this.groups and the per-probe matrices.
		List newResults = expandMatrices(probeIDMaps);
		//store results
		this.beaconGroups = groupedBeacons;
		// groupedPrimers is never filled, so after this call primerPairGroups holds empty lists
		// and the primer lookups can't run a second time.
		this.primerPairGroups = groupedPrimers;
		this.results = newResults;
	}

	/**
	 * Greedy cover for one probe. Each pass keeps the rows whose primer-string lists still share a
	 * common element and marks them solved, until every row is solved. Each pass adds one column:
	 * rows solved in that pass get 1 in the column, all others get 0. Rows that start at ZERO
	 * count as solved from the start.
	 */
	private int[][] solveSets(int[] setsForProbe, int numBeaconsNeeded){

		//after solving the minimal sets for a given probe ID, update the setsForProbe array to its1 & its2 stage
		ArrayList[] its1And2Sets = new ArrayList[setsForProbe.length];

		//collect the primer sets for 1 probe ID only
		List[] beaconsPerProbe = collectPrimerStrings(setsForProbe, numBeaconsNeeded);

		//declare the object that is in charge of intersecting multiple primer pair lists from each probe ID
		ProbeIntersector probeIntersector = new ProbeIntersector();

		//declare and instantiate the array where the solutions will be stored
		//after the minimum sets have been computed
		boolean[] solutions = new boolean[setsForProbe.length];
		// Rows with no beacon need no primer pair, so they are marked solved before the loop.
		for (int i = 0; i < setsForProbe.length; i++){ its1And2Sets[i] = new ArrayList();
			//existing solutions:
			if (setsForProbe[i] == this.ZERO){
				solutions[i] = true;
			}
		}

		//declare and instantiate the storage object to hold
		// only non-primer-pair-matching sets
		ArrayList[] remainders = new ArrayList[beaconsPerProbe.length];		
		for (int i = 0; i < remainders.length; i++){
			remainders[i] = new ArrayList(beaconsPerProbe[i]);
		}

		//declare and instantiate the object to hold a list of the int[] that are the
		//monomorphic probe ID sets that will be printed on every slide
		List uniqueSolutionSets = new ArrayList();

		// A pass always solves at least the first remaining row, because markIntersections always
		// marks index 0, so the loop ends. If the remaining row has an empty primer list, indexing
		// it throws first.
		while(!allTrue(solutions)){

			//create the index ranges for the primer pairs that result from the intersection
			//of primer pairs from probe ID sets
			int[] primerPairIndexSets = probeIntersector.markIntersections(remainders);

			//create a local remainder Set
			//in each iteration, the remainder set gets smaller
			//for the next iteration, so calculate its size
			int remainSize = 0;
			for (int i = 0; i < primerPairIndexSets.length; i++){
				if (!(primerPairIndexSets[i] == 1)){
					remainSize++;
				}
			}
			ArrayList[] newRemainder = new ArrayList[remainSize];

			//create an int[] to hold this particular monomorphic probe ID set
			int[] uniqueSets = new int[solutions.length];
			// remainCounter counts only unsolved rows, so it indexes into remainders and
			// primerPairIndexSets, which hold just those rows in the same order.
			int remainCounter = -1, setsCounter = 0;

			for (int i = 0; i < solutions.length; i++){
				//skip this entry if a solution already exists for it
				if (solutions[i]){ continue; }
				remainCounter++;
				if ((primerPairIndexSets[remainCounter] == 1)){
					//found an existing solution
					//mark it in the setsForProbe array
					//since this one exists in this solution
					uniqueSets[i] = 1;
					//add the beacon to its set
					its1And2Sets[i] = new ArrayList(remainders[remainCounter]);
					//mark it as found so it doesn't go back into remainder Set
					solutions[i] = true;
					//note that the Beacon object *should not* be updated now. We are just
					//creating the groupings for which Beacon objects should be used in
					//which specimen. The Beacon object must be completed after the minimal
					//sets for a particular probe have been solved.
				} else {
					newRemainder[setsCounter++] = new ArrayList(remainders[remainCounter]);
				}
			}

			remainders = newRemainder;

			// Each column has length solutions.length, so toMatrix relies on that length equaling
			// sizes.length.
			uniqueSolutionSets.add(uniqueSets);
		}

		//now see what the updated primerPair index sets will look like
		primerIndexSets = toIndexSets(its1And2Sets);
		int[][] matrixPerProbe = toMatrix(uniqueSolutionSets);

		return matrixPerProbe;
	}

	/**
	 * Build list of index ranges for all primers (who belong to same beacon cluster)
	 *
	 * @param arrays an array of lists with the arrangement of Beacons that were found per probe ID.
	 * @return List List of index ranges for all primers; each list corresponds to the same size
	 * entry in the arrays[] array. Thus, each List can be used to find the index ranges for the
	 * sense + antisense primers of the beacons that should be printed for that probe ID.
	 */
	private List toIndexSets(List[] arrays){
		List list = new ArrayList();
		for (int i = 0; i < arrays.length; i++){
			Set set = new TreeSet();
			if (!(arrays[i].size() == 0)){
				for (int j = 0; j < arrays[i].size(); j++){
					//need to find the index of this Beacon object given the string
					int index = indexOfPrimer((String)arrays[i].get(j), i);
					set.add(new Integer(index));
				}
				list.add(set);
			} else {
				list.add(set);
			}
		}
		return list;
	}

	//find the index of the primer pair matching seq in the given group, -1 if none
	private int indexOfPrimer(String seq, int searchIndex){
		// Returns the first pair that matches. An unmatched string gives -1, and that -1 goes into
		// the index set unchecked.
		for (int i = 0; i < primerPairGroups[searchIndex].size(); i++){
			PrimerPair primers = (PrimerPair)primerPairGroups[searchIndex].get(i);
			if (matchesPrimerPair(primers, seq)){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each part is matched as a substring of the primer bases. A seq with no ';' makes indexOf
	 * return -1 and substring throw.
	 */
	private boolean matchesPrimerPair(PrimerPair primers, String seq){
		//seq holds the sense and antisense bases separated by ';'
		String its1 = seq.substring(0, seq.indexOf(";"));
		String its2 = seq.substring(seq.indexOf(";") + 1);
		if (primers.getSensePrimer().getBases().
			indexOf(its1) > -1){
			if (primers.getAntiSensePrimer().getBases().indexOf(its2) > -1){
				return true;
			}
		}
		return false;
	}

	/**
	 * Turn it into a matrix
	 *
	 * @param minSet
	 * @return int[][]
	 */
	private int[][] toMatrix(List minSet){
		// Rows = sizes.length, columns = one per solving pass. With 2 passes and 3 species you get
		// a 3x2 matrix.
		int[][] matrix = new int[sizes.length][minSet.size()];
		for (int c = 0; c < minSet.size(); c++){
			int[] tmp = (int[])minSet.get(c);
			for (int r = 0; r < tmp.length; r++){
				matrix[r][c] = tmp[r];
			}
		}
		return matrix;
	}

	private boolean allTrue(boolean[] array){
		for (int i = 0; i < array.length; i++){
			if (!array[i]){
				return false;
			}
		}
		return true;
	}

	private List expandMatrices(Map probeIDsForGroups){
		List allExpandedMatrices = new ArrayList();
		// Each group's matrix is its members' per-probe matrices placed side by side in group
		// order. Widths 2 and 3 give 5 columns, with the second block starting at column 2.
		for (int i = 0; i < groups.size(); i++){
			int[] columns = (int[])groups.get(i);
			//collect the int[][]'s to produce this one
			int defaultWidth = 0;
			for (int j = 0; j < columns.length; j++){
				int[][] tmp = (int[][])probeIDsForGroups.get(new Integer(columns[j]));
				// tmp[0] assumes at least one row; an empty sizes array would throw here.
				defaultWidth += tmp[0].length;
			}
			int[][] expanded = new int[sizes.length][defaultWidth];
			int startWidth = 0;
			//now populate, one int[][] at time
			for (int j = 0; j < columns.length; j++){
				int[][] tmp = (int[][])probeIDsForGroups.get(new Integer(columns[j]));
				for (int c = startWidth; c < startWidth + tmp[0].length; c++){
					for (int r = 0; r < tmp.length; r++){
						expanded[r][c] = tmp[r][c - startWidth];
					}
				}
				startWidth += tmp[0].length;
			}
			allExpandedMatrices.add(expanded);
		}
		return allExpandedMatrices;
	}

	private List seqsFor(Set IDs){
		List list = new ArrayList();
		Iterator itr = IDs.iterator();
		while(itr.hasNext()){
			int id = ((Integer)itr.next()).intValue();
			list.add((String)beaconSeqs.get(id));
		}
		return list;
	}

	private void applyProbeIdMaps(List[] grouped, Map indices, Map probeIDmaps, Set legendProbeIds){
		// Maps are only attached in mode 0; in every other mode the beacons keep whatever map they
		// had.
		if (mode == this.ZERO){
			//transfer List[] data unto its own first
			List legendIds = new ArrayList(legendProbeIds);
			for (int i = 0; i < grouped.length; i++){
				//now assume that each list is the correct set associated with its respective
				//probe ID
				List minimalSet = (List)grouped[i];
				for (int j = 0; j < minimalSet.size(); j++){
					Beacon beacon = (Beacon)minimalSet.get(j);
					if (beacon != null){//kosher Beacon
						// The i-th list pairs with the i-th ID in ascending order, matching how ii
						// filled tempMinSet.
						int probeID = ((Integer)legendIds.get(i)).intValue();
						beacon.setMinimalSetProbeIDMap(
								buildProbeIdMap((TreeMap)indices.get(new Integer(probeID)),
										(int[][])probeIDmaps.get(new Integer(probeID)),
										j,
										probeID,
										probeIDmaps));
					}
				}
			}
			return;
		}
	}

	private Map buildProbeIdMap(Map indices, int[][] probeIDsets, int targetIndex, int targetId, Map probeIDsMaps){

		Map probeIdMap = new TreeMap();

		Iterator keys = indices.keySet().iterator();

		while(keys.hasNext()){
			int probeID = ((Integer)keys.next()).intValue();

			// This value is the probe's position inside the group, not a beacon count.
			int numBeacons = ((Integer)indices.get(new Integer(probeID))).intValue();
			int dStart = computeProbeId(targetId, probeID, numBeacons, targetIndex, probeIDsets, probeIDsMaps);

			probeIdMap.put(new Integer(probeID), new Integer(dStart));
		}

		return probeIdMap;
	}

	/**
	 * Computes the string position of targetId within the group pressentId.
	 *
	 * @param targetId Probe ID I'm interested in
	 * @param pressentId Grouped probe ID that originally possessed targetID
	 * @param pressentNumberBeacons position of targetId within the pressentId group
	 * @param targetBeacon
	 * @param probeSets
	 * @param probeIDsMaps
	 * @return
	 */
	private int computeProbeId(int targetId, int pressentId, int pressentNumberBeacons, int targetBeacon, int[][] probeSets, Map probeIDsMaps){
		// Positions are 1-based. The result is 1, plus the widths of the group members before
		// targetId, plus the leading zero columns in row targetBeacon. With preceding widths 2 and
		// 1 and one leading zero, it gives 5.
		int dStart = 1;
		int[] probeIds = (int[])groups.get(pressentId);
		//add the widths of all probe IDs preceding targetId in the group
		for (int m = 0; m < probeIds.length && probeIds[m] != targetId; m++){
			int[][] tmp = (int[][])probeIDsMaps.get(new Integer(probeIds[m]));
			dStart += tmp[0].length;
		}
		for (int c = 0; c < probeSets[targetBeacon].length; c++){
			if (probeSets[targetBeacon][c] == 0){
				//skip it as it only corresponds to
				//a split char which will not be printed
				dStart++;
			} else {
				//a true beaconized string position
				//not necessary to advance the dStart
				//counter anymore as the correct string
				//position has been found
				break;
			}
		}
		return dStart;
	}

	private void setMinimalSetLists(List beacons, List minimalSetList){
		if (mode == this.ZERO){
			for (int i = 0; i < beacons.size(); i++){
				Beacon beacon = (Beacon)beacons.get(i);
				if (beacon != null){
					beacon.setMinimalSetList(minimalSetList);
				}
			}
			return;
		}
		for (int i = 0; i < beacons.size(); i++){
			Beacon beacon = (Beacon)beacons.get(i);
			if (beacon != null){
				beacon.setMinimalSetList(minimalSetList);
			}
		}
	}

	private void applyPrimerIndexSets(List beacons){
		if (mode == this.ZERO){
			for (int i = 0; i < beacons.size(); i++){
				Beacon beacon = (Beacon)beacons.get(i);
				if (beacon != null){
					beacon.setPrimerIndexSet((TreeSet)primerIndexSets.get(i));
				}
			}
			return;
		}
		for (int i = 0; i < beacons.size(); i++){
			Beacon beacon = (Beacon)beacons.get(i);
			if (beacon != null){
				beacon.setPrimerIndexSet((TreeSet)primerIndexSets.get(i));
			}
		}
	}

	//collect all primer pairs for given probe ID
	//that the Index Sets reference.
	private List[] collectPrimerStrings(int[] array, int size){
		// size must equal the number of rows with a non-empty primer index set, or outerID runs
		// past the array.
		ArrayList[] tempArray = new ArrayList[size];

		for (int i = 0; i < tempArray.length; i++){
			tempArray[i] = new ArrayList();
		}

		int outerID = 0;

		for (int i = 0; i < array.length; i++){
			Set set = (TreeSet)primerIndexSets.get(i);

			//this may be because this probe ID corresponds to the return character index
			//in the group and hence it will not be beaconized at all
			if (set.size() == 0) continue;

			Iterator set2 = set.iterator();
			//the same probe ID might have many PrimerPair objects
			while(set2.hasNext()){
				int index = ((Integer)set2.next()).intValue();
				// Indices come from the Beacon's primer index set and are read as positions in
				// primerPairGroups[i]; a -1 there throws.
				PrimerPair pp = (PrimerPair)primerPairGroups[i].get(index);
				String primers = pp.getSensePrimer().getBases() + ";" + pp.getAntiSensePrimer().getBases();
				tempArray[outerID].add(primers);
			}
			outerID++;
		}
		return tempArray;
	}
}
