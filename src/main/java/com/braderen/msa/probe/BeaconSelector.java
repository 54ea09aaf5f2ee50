package com.braderen.msa.probe;

import com.braderen.common.beacon.data.Beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * Same greedy split as TaqManSelector, but each pass can start from a fixed column prefix, columns
 * can be preferred or pre-excluded by priority, and passes stop once a running length total goes
 * over a limit.
 */
public class BeaconSelector {
	/**
	 * Values of the priority array: 0 candidate, 1 preferred (score bonus), 2 excluded before
	 * selection.
	 */
	public static int CANDIDATE = 0;
	public static int PREFERRED = 1;
	public static int EXCLUDED = 2;

	private int[][] matrix;
	private int[][] candidateSets;			//Candidate set initial status
	private int[] selected;				    //Selected subset
	private int rowCount;					//Number of rows in candidate set table
	private int columnCount;				//Number of columns in matrix
	private int selectedCount;				//Number of selected
	private boolean[] columnCovered;		//Column processed
	private boolean[] rowActive;			//Row processed
	private int setCount = 1;				//Row 0 starts as the full candidate set

	private boolean looping = true;			//Is looping allowed to continue
	private boolean changed = false;
	private boolean searching = true;       //Still in searching mode
	private final float bonusWeight=0.15f;	// (Bonus weight) 0.15 ~ 0.2 is a good estimate

	//----
	private boolean[] excluded;			    //The selected column can not be re-selected
	private int[] fixedOrder;               //Use the given fixed order for probe selection
	private int fixedIndex = 0;             //Current column selection index in the order
	private List beacons;                   //The fixed probe sets used as selection prefixes

	//For keep the primary column in selection
	private boolean fixedPrefix;
	private int[] priority;
	/**
	 * Percent added to a preferred column's summed score; 10 makes it 1.1 times the base.
	 */
	private float preferenceBonus = 10f;

	//Used in term when considering length preference
	//------
	private int[] lengths;   //Store each probe's length
	/**
	 * Limit used by exceedsLength; selectWithMaxLength overwrites it.
	 */
	private int maxLength = 600;
	private int totalLength;
	//------

	//---All informations related to the passed-in probe set
	List beaconSeqs; 	                    //Beacon sequences for each column
	List[] beaconLists; 	                    //Each list holds all beacons of a species's presence array

	public BeaconSelector(int[][] presenceArray, List beacons, int[] priority, int[] lengths) {
		this.lengths = lengths;
		this.beacons = beacons;
		this.priority = priority;
		this.fixedPrefix = true;

		this.matrix = presenceArray;
		this.columnCount = matrix[0].length;
		this.rowCount = matrix.length;

		// reset does not create excluded, so it is allocated here; reset runs between passes while
		// exclusions persist.
		this.reset();
		// fixedOrder stays null until selectWithMaxLength sets it, and nextColumn reads its length
		// first.
		this.excluded = new boolean[columnCount];
	}

	public void setBeaconSeqs(List beaconSeqs) {
		this.beaconSeqs = beaconSeqs;
	}

	public List getBeaconSeqs() {
		return beaconSeqs;
	}

	public void setBeaconLists(List[] beaconLists) {
		this.beaconLists = beaconLists;
	}

	public List[] getBeaconLists() {
		return beaconLists;
	}

	public void setPriority(int[] priority) {
		this.priority = priority;
	}

	public int[] getPriority() {
		return priority;
	}

	public void setPriorityAt(int i, int candidate) {
		this.priority[i] = candidate;
	}

	private Beacon findBeacon(List beacons, String name){
		for(int ii=0; ii<beacons.size(); ++ii){
			Beacon beacon = (Beacon)beacons.get(ii);
			if(beacon.getBeaconSeq().equalsIgnoreCase(name)){
				return beacon;
			}
		}
		return null;
	}

	/**
	 * Unlike TaqManSelector, there is no rowCovered here; fixedIndex is reset so each pass replays
	 * the prefix from the start.
	 */
	private void reset(){
		fixedIndex = 0;
		this.columnCovered = new boolean[columnCount];
		this.selected = new int[columnCount];

		this.selectedCount = 0;
		this.rowActive = new boolean[rowCount];
		rowActive[0] = true;

		this.candidateSets = new int[rowCount][rowCount];
		for (int ii = 0; ii < rowCount; ++ii) {
			candidateSets[0][ii] = 1;
		}

		this.setCount = 1;
		this.changed = false;
		this.searching = true;
		this.looping = true;
	}

	//Find the first row that is not in use yet
	public int findFreeRow() {
		int freeRow = -1;
		for (int ii = 0; ii < rowActive.length; ++ii) {
			if (rowActive[ii] == false) {
				freeRow = ii;
				break;
			}
		}
		return freeRow;
	}

	//Re-assign candidateSet to the candidate set from staging
	private void copyInto(int[] destination, int[] source) {
		for (int i = 0; i < destination.length; ++i) {
			destination[i] = source[i];
		}
	}

	//Compare if two different set with same candidate tuples
	private boolean arraysEqual(int[] a, int[] b) {
		boolean equal = true;
		for (int i = 0; i < a.length; ++i) {
			if (a[i] != b[i]) {
				equal = false;
				break;
			}
		}
		return equal;
	}

	//Check all bit value in the given set
	public boolean isAllZero(int[] set) {
		boolean isAllZero = true;
		for (int i = 0; i < set.length; ++i) {
			if (set[i] != 0) {
				isAllZero = false;
				break;
			}
		}
		return isAllZero;
	}

	//Return the found probe (columns)
	public int[] copySelected() {
		//Copy processed result to a new array
		int[] result = new int[selectedCount];
		for (int i = 0; i < selectedCount; ++i) {
			result[i] = selected[i];
		}
		return result;
	}

	//Split a candidate set by a column: option 0 keeps rows where the column is 0, option 1 rows where it is 1
	public int[] computeCoverage(int selectedColumnIndex,
								 int selectedCandidateSetRowIndex,int columnCoveredOpt) {
		int[] subset = new int[rowCount];
		int[] tempCandidateSet = candidateSets[selectedCandidateSetRowIndex];
		int[] tempColumn = new int[rowCount];
		//Copy selected column to a temp array
		for (int i = 0; i < rowCount; ++i) {
			tempColumn[i] = matrix[i][selectedColumnIndex];
		}

		//Rows of the candidate set where the column is absent
		if (columnCoveredOpt == 0) {
			for (int i = 0; i < tempCandidateSet.length; ++i) {
				if ((tempCandidateSet[i] == 1) && (tempColumn[i] == 0)) {
					subset[i] = 1;
				} else {
					subset[i] = 0;
				}
			}
		}

		//Rows of the candidate set where the column is present
		if (columnCoveredOpt == 1) {
			for (int i = 0; i < tempCandidateSet.length; ++i) {
				if ((tempCandidateSet[i] == 1) && (tempColumn[i] == 1)) {
					subset[i] = 1;
				} else {
					subset[i] = 0;
				}
			}
			return subset;
		}

		return subset;
	}

	private boolean isValidSet(int[] selected){
		//For every row, check if duplicate presence
		for(int row=0; row<rowCount; ++row){
			List presences = new ArrayList<>();
			for(int col=0; col<selected.length; ++col){
				//When value is 1, then select this probe in the member list..
				if(matrix[row][selected[col]] == 1){
					String seq = (String)this.beaconSeqs.get(selected[col]);
					Beacon t = this.findBeacon((List)this.beaconLists[row], seq);
					presences.add(t);
				}
			}

			//Multiple presences and they overlap
			if(presences.size()>1 && hasOverlap(presences)){
				return false;
			}
		}
		return true;
	}

	private boolean hasOverlap(List presences){
		//Get all the probes from list and test if they overlap
		for(int i=0; i<presences.size(); ++i){
			int c = 0;
			int min = 0, max = 0, leftSide = 0;
			Beacon t1 = (Beacon)presences.get(i);
			if(t1.getType() == 0) { //+ strand
				min = t1.getstartPos();
				max = min + t1.getLength() - 1;
			}
			else{ //- strand
				max = t1.getstartPos();
				min = max - t1.getLength() + 1;
			}
			// For any lower-left situation, there
			// must be a higher-right situation, so we don't compare the pair twice for any case
			for(int j=i+1; j<presences.size(); ++j){
				int ymin = 0, ymax = 0;
				Beacon t2 = (Beacon)presences.get(j);
				if(t2.getType() == 0){
					ymin = t2.getstartPos();
					ymax = ymin + t2.getLength() - 1;
				}
				else{
					ymax = t2.getstartPos();
					ymin = ymax - t2.getLength() + 1;
				}
				//Check overlap
				if(max >= ymin && min <= ymax){
					return true;
				}
			}
		}
		return false;
	}
	
	//Find a score-column
	public int nextColumn() {
		//The initial column set
		if(fixedIndex < this.fixedOrder.length){
			int selected = fixedOrder[fixedIndex];
			//Update fixed column Index
			fixedIndex++;
			//Mark the chosen column as processed
			this.columnCovered[selected] = true;
			return selected;
		}

		//Check if columns have all been processed
		boolean colAllCovered = true;
		int c;
		for (c = 0; c < this.columnCount; ++c) {
			if ((columnCovered[c]==false) && (excluded[c]==false)) {
				colAllCovered = false;
				break;
			}
		}

		if (colAllCovered) {
			return -1;
		}

		// Find the first candidate set none of whose rows is present
		// in a processed column. Otherwise, -1
		int modifiedRowIndex = -1;
		for (int r = 0; r < setCount; ++r) {
			boolean inRow = false;
			for (int c2 = 0; c2 < rowCount; ++c2) {
				if (candidateSets[r][c2] == 1) {
					for (int d = 0; d < columnCount; ++d) {
						if ((columnCovered[d] == true) && (matrix[c2][d] == 1)) {
							inRow = true;
							break;
						}
					}
				}
				if (inRow) {
					break;
				}
			}
			if (inRow == false) {
				modifiedRowIndex = r;
				break;
			}
		}

		float scores[][] = new float[rowCount][columnCount];
		float maxScore = 0.0f;
		float weightedScore = 0.0f;
		int selected = c;

		//If not all bit are zero
		for (int i = 0; i < rowCount; ++i) {
			if (isAllZero(candidateSets[i])) {
				continue;
			}

			//Compute score for every column per row
			for (int j = 0; j < columnCount; ++j) {
				if ((columnCovered[j] == true) || (excluded[j] == true)) {
					continue;
				}

				//Create weight score of every column for all rows as 1..
				int presentInRowCount = 0;
				int absentInRowCount = 0;
				for (int k = 0; k < rowCount; ++k) {
					if ((candidateSets[i][k] == 1) && (matrix[k][j] == 1)) {
						++presentInRowCount;
					}
					if ((candidateSets[i][k] == 1) && (matrix[k][j] == 0)) {
						++absentInRowCount;
					}
				}

				scores[i][j] = (float) (presentInRowCount*absentInRowCount)/((presentInRowCount+absentInRowCount)*(presentInRowCount+absentInRowCount));

				//Apply bias to a probe set under the circumstance there is no all-zero
				//row exist and add more significance to this probe (only for the top rows)
				if ((absentInRowCount == 0) && (i == modifiedRowIndex)) {
					scores[i][j] += bonusWeight;
				}
			}
		}

		//Calculate total scores per column
		for (int s2 = 0; s2 < columnCount; ++s2) {
			if ((columnCovered[s2] == true) || (excluded[s2] == true)) {
				continue;
			}
			for (int s = 0; s < rowCount; ++s) {
				weightedScore += scores[s][s2];
			}

			//Increase score if it is the primary taqman and preferenceBonus is applied
			if (priority != null && priority[s2] == 1) {
				// Preferred columns get preferenceBonus percent of their own score, so a zero
				// score stays zero.
				weightedScore += weightedScore * (preferenceBonus / 100);
			}

			//Get the highest scored column index
			if (weightedScore > maxScore) {
				maxScore = weightedScore;
				selected = s2;
			}

			weightedScore = 0.0f;
		}

		//Mark the chosen column as processed
		columnCovered[selected] = true;

		if(maxScore == 0.0){
			return -2;
		}

		return selected;
	}
	
	/**
	 * Same pass as TaqManSelector.search; column -1 clears looping, -2 just ends the pass.
	 */
	private int[] runSelection(){

		// if  all probes have been covered as  true or a  column have all zero or all  columns have all zero
		do {

			if (!searching || !looping) {
				break;
			}

			//Processing Column
			//Return a probe which is the winning probe..
			int column = nextColumn();

			//All columns have been processed
			if (column == -1) {
				looping = false;
				break;
			}

			//Nothing new to find..
			if(column == -2){
				break;
			}

			//Working on candidate sets of each row of this column
            //Rows added in this pass are handled from the next column on

			int count = setCount;
			for (int index = 0; index < count; ++index) {
				//Skip processed rows, check candidate set flag
				//If a row is OKAY then we don't care about this row anymore
				//so go to next row
				if (!rowActive[index]) {
					continue;
				}

				//To work on this row with this column, the following two invocations
				//allow for arranging the table perfectly with all repeated columns are 'ALERTED' as 0
				//processing candidate sets of each row
				int[] setA = computeCoverage(column, index, 0);
				int[] setB = computeCoverage(column, index, 1);

				boolean a = isAllZero(setA);
				boolean b = isAllZero(setB);

				//When A has something, then replace candidate set
				//Compare candidateSet and a to see if candidate set has changed
				if ((a == false) && (arraysEqual(candidateSets[index], setA) == false)) {
					//Candidates
					copyInto(candidateSets[index], setA);
					changed = true;
				}

				//When a is zero and b is not zero and differs from the candidate set,
				// replace candidate set with a
				if ((a == true) && (b == false)) {
					if (arraysEqual(candidateSets[index], setB) == false) {
						copyInto(candidateSets[index], setA);
						changed = true;
					}
				}

				//When both a and b are not all zero, then add new row with set b
				//Find a blank line, if a blank line can be found,
				// and also with setA != setB, then add this new choice to table
				else if ((a == false) && (b == false)) {
					int blankRow = this.findFreeRow();
					copyInto(candidateSets[blankRow], setB);
					++setCount;
					rowActive[blankRow] = true;
					changed = true;
				}
			}

			//If candidate change, then add this column into the subsets..
			if (changed) {
				selected[selectedCount] = column;
				selectedCount++;
			}
		} while (true);

		return this.copySelected();
	}

	/**
	 * Repeats passes until exceedsLength reports the total is over maxLength; the pass that goes
	 * over is not kept.
	 */
	public List selectAll(){
		int i = 0;
		List selectedSets = new ArrayList();
		boolean canStop;
		do {
			//If it is not the first time, then reset the parameters..
			if(i>0){
				this.reset();
			}
			//When doing selection, make sure that the first selected probe is excluded
			//in the next selection
			int[] selected = this.runSelection();
			//Exclude his first selected column
			if(fixedPrefix){
				// With a fixed prefix, the first column after the prefix is excluded, which needs
				// the result to be longer than the prefix.
				this.excluded[selected[this.fixedOrder.length]]=true;
			}
			else {
				this.excluded[selected[0]] = true;
			}

			canStop = this.exceedsLength(selected);

			if(!canStop){
				selectedSets.add(selected);
				++i;
			}

		} while (canStop == false);

		return selectedSets;
	}

	/**
	 * Adds length plus 1 for each candidate-priority column to totalLength, which is never reset
	 * here, so the total keeps growing over all passes; preferred and excluded columns add
	 * nothing. For example three 25-long columns add 78.
	 */
	private boolean exceedsLength(int[] selected){
		boolean canStop =false;
		for(int k=0; k<selected.length; k++){
			if(priority[selected[k]]==0){
				totalLength += lengths[selected[k]] + 1;
				if(totalLength>maxLength){
					canStop = true;
					break;
				}
			}
		}
		return canStop;
	}

	/**
	 * Excludes priority-2 columns, then either cycles through the fixed prefixes or runs selectAll
	 * once prefixes are empty.
	 */
	public List selectWithMaxLength(int max){
		this.maxLength = max;
		List selectedSets = new ArrayList();

		//Pre-exclude prohibited probes
		for(int i=0; i<columnCount; ++i){
			if(priority[i]==2){
				this.excluded[i] = true;
			}
		}

		//When there are fixed probe sets, run a selection for each of them
		//until the total length exceeds maxLength
		if(beacons.size()>0) {

			//Record all the current excluded indexes
			boolean[][] excludes = new boolean[beacons.size()][columnCount];
			boolean isOverflow = false;
			boolean progressed;
			int k=0;
			// The total is shared by all prefixes and rounds, so the first pass that overflows
			// ends everything.
			totalLength = 0;

			do {
				++k;
				progressed = false;
				for (int i = 0; i < beacons.size(); ++i) {
					this.fixedOrder = (int[]) beacons.get(i);

					//If it is not the first time, then reset the parameters..
					//When doing selection, make sure that the first executing multi-selection
					// from the fixed probes for the maximum length start probe in
					// the next selection
					// EXCLUDED probes must not be in the pool
					this.reset();

					// In the first round excluded is still shared across prefixes, since the
					// snapshots are only read from round two on.
					if (k > 1) {
						//Add all other EXCLUDED probe to the list as exceptions
						this.copyFlags(this.excluded, excludes[i]);
					}

					int[] selected = this.runSelection();

					//When finish the selection, just check if the total length has exceeded
					isOverflow = this.exceedsLength(selected);

					if(isOverflow == true){
						break;
					}
					else {
						//The primary probe is excluded
						//when the selection for each set reaches the end
						if (selected.length > this.fixedOrder.length) {
							this.excluded[selected[this.fixedOrder.length]] = true;
							progressed = true;
						}

						//Copy the excluded array to the excepted array..
						//Record the excluded probes of each probe set for ready reuse..
						this.copyFlags(excludes[i], this.excluded);

						selectedSets.add(selected);
					}

				}
			} while (isOverflow == false && progressed);

			return selectedSets;
		}
		else{
			//If no predefined probes are used, select without a fixed prefix
			this.fixedOrder = new int[0];
			totalLength = 0;
			this.reset();
			selectedSets = this.selectAll();
			return selectedSets;
		}
	}

	//Customized flag copy function..
	private void copyFlags(boolean[] boolean_A, boolean[] boolean_B){
		for(int i=0; i<boolean_A.length; ++i){
			boolean_A[i] = boolean_B[i];
		}
	}

	/**
	 * Demo: runs six selections on a random 10 by 200 matrix, each time marking even selected
	 * columns preferred and odd ones excluded, and feeding the preferred columns back as prefixes
	 * when some were dropped.
	 */
	public static void main(String[] args){
		int r = 10, c = 200;
		//Initialize Presence Array
		int array[][] = new int[r][c];
		for (int i = 0; i < array.length; ++i) {
			for (int j = 0; j < array[0].length; ++j) {
				//Fill each bit of the presence array with random 0 or 1
				int rand = (int) (Math.random() * 10);
				if (rand < 5)
					array[i][j] = 0;
				else
					array[i][j] = 1;

			}
		}

		List beacons = new ArrayList();
		int[] columnIndex = new int[c];
		int[] lengths = new int[c];
		for(int i=0; i<lengths.length; ++i){
			lengths[i] = 20 + (int)(Math.random()*10);
		}


		BeaconSelector ts = new BeaconSelector(array, beacons, columnIndex, lengths);
		int m = 0;
		do {
			++m;
			int t = 600;
			if(m==1){
				// The first run gets twice the limit, 1200.
				t *= 2;
			}

			List results = ts.selectWithMaxLength(t);

			// Cleared in place because the selector keeps the same list object.
			beacons.removeAll(new ArrayList(beacons));

			for (int k = 0; k < results.size(); ++k) {
				int[] a = (int[]) results.get(k);

				int[] filtered = new int[a.length];
				int z=0;
				for(int i=0; i<a.length; i++){
					boolean notAdded = a[i]%2==0;
					if(notAdded){
						filtered[z++] = a[i];
						columnIndex[a[i]] = 1;
					}
					else {
						columnIndex[a[i]] = 2;
					}
				}

				int[] mini = new int[z];
				for(int i=0; i<z; ++i){
					mini[i] = filtered[i];
				}

				if(z!=filtered.length){
					beacons.add(mini);
				}
			}

			if(m>5){
				break;
			}
		} while (true);
	}
}
