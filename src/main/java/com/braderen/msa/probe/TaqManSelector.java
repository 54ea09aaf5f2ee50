package com.braderen.msa.probe;

import com.braderen.common.taqman.data.TaqMan;
import com.braderen.msa.data.MatrixInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Greedy column picker over a 0/1 presence matrix (rows are species, columns are probes); it keeps
 * a table of candidate row sets and splits them by each chosen column until no column can split
 * any set further.
 */
public class TaqManSelector {
	private int[][] matrix;
	private int[][] candidateSets;			//Candidate set initial status
	private int[] selected;				    //Selected subset
	private int rowCount;					//Number of rows in candidate set table
	private int columnCount;				//Number of columns in matrix
	private int selectedCount;				//Number of selected
	private boolean[] columnCovered;		//Column processed
	private boolean[] rowActive;			//Row processed
	private boolean[] rowCovered;			//Row completed
	private boolean looping = true;			//Is looping allowed to continue
	private boolean searching = true;		//When there is no more column to process, exit the loop
											//When rows no longer change, exit the loop
	private int setCount = 1;				//Row 0 starts as the full candidate set
	private final float bonusWeight=0.15f;	//(Bonus weight) 0.15 ~ 0.2 is a good estimate
	private boolean[] excluded;             //The selected column can not be re-selected
	private List names;      	            //Gene names for each selected taqman columns
	private List[] taqManLists; 	        //Each list holds all taqMan of a species's presence array

	public void setNames(List names) {
		this.names = names;
	}

	public List getNames() {
		return names;
	}

	public void setTaqManLists(List[] taqManLists) {
		this.taqManLists = taqManLists;
	}

	public List[] getTaqManLists() {
		return taqManLists;
	}

	/**
	 * The matrix must have at least one row, and every row must be at least as long as row 0; an
	 * empty matrix fails on matrix[0].
	 */
	public TaqManSelector(int[][] presenceArray) {
		this.matrix = presenceArray;
		this.columnCount = matrix[0].length;
		this.columnCovered = new boolean[columnCount];

		this.rowCount = matrix.length;
		this.selected = new int[columnCount];
		this.selectedCount = 0;
		this.rowActive = new boolean[rowCount];
		rowActive[0] = true;
		this.rowCovered = new boolean[rowCount];
		this.excluded = new boolean[columnCount];
		rowCovered[0] = true;

		// The table is rowCount by rowCount because each split adds one row and a partition of
		// rowCount species has at most rowCount parts, so findFreeRow never runs out of rows.
		this.candidateSets = new int[rowCount][rowCount];
		for (int ii = 0; ii < rowCount; ++ii) {
			candidateSets[0][ii] = 1;
		}
	}

	private TaqMan findTaqMan(List taqManList, String name){
		for(int ii=0; ii<taqManList.size(); ++ii){
			TaqMan taqMan = (TaqMan)taqManList.get(ii);
			if(taqMan.getBases().equalsIgnoreCase(name)){
				return taqMan;
			}
		}
		return null;
	}

	/**
	 * Restores everything but excluded, so exclusions made by earlier passes carry into the next
	 * search.
	 */
	private void reset() {
		//Initialization
		this.columnCovered = new boolean[columnCount];
		this.selected = new int[columnCount];
		this.selectedCount = 0;
		this.rowActive = new boolean[rowCount];
		rowActive[0] = true;
		this.rowCovered = new boolean[rowCount];
		rowCovered[0] = true;
		this.candidateSets = new int[rowCount][rowCount];
		for (int ii = 0; ii < rowCount; ++ii) {
			candidateSets[0][ii] = 1;
		}
		this.setCount = 1;
		this.changed = false;
		this.looping = true;
		this.searching = true;
	}

	/**
	 * One greedy pass: returns the columns, in pick order, whose split changed at least one
	 * candidate set.
	 */
	public int[] search() {
		//Outer loop
		do {
			if (!looping || !searching) {
				break;
			}

			//Processing column
			int column = nextColumn();

			//All Columns have been processed
			if (column == -1) {
				searching = false;
				break;
			}

			//No point to continue
			if(column == -2){
				break;
			}

			//Inner loop; rows added in this pass are handled from the next column on
			int count = setCount;
			for (int index = 0; index < count; ++index) {
				//Skip processed rows
				if (!rowActive[index]) {
					continue;
				}

				//processing each row
				int[] setA = computeCoverage(column, index, 0);
				int[] setB = computeCoverage(column, index, 1);

				boolean a = isAllZero(setA);
				boolean b = isAllZero(setB);

				//When A has something, then replace candidate set
				if ((a == false) && (arraysEqual(candidateSets[index], setA) == false)) {
					copyInto(candidateSets[index], setA);
					this.changed = true;
				}

				//When a is zero and b is not zero and differs from the candidate set,
				// replace candidate set with a
				if ((a == true) && (b == false)) {
					if (arraysEqual(candidateSets[index], setB) == false) {
						copyInto(candidateSets[index], setA);
						this.changed = true;
					}
				}

				//When both a and b are not all zero, then add new row with set b
				else if ((a == false) && (b == false)) {
					// Set B goes to a new row; the size bound on the table keeps freeRow from
					// being -1 here.
					int freeRow = this.findFreeRow();
					copyInto(candidateSets[freeRow], setB);
					++setCount;
					rowActive[freeRow] = true;
					this.changed = true;
				}
			}

			// The changed flag is never cleared inside the loop, so once one column changes a set,
			// every later column in the same pass is recorded as well.
			if (this.changed) {
				selected[selectedCount] = column;
				selectedCount++;
			}
		} while (true);

		return this.copySelected();
	}

	/**
	 * Keeps calling search and excludes each result's first column, so the next pass starts
	 * elsewhere; only sets passing isValidSet are kept, so the loop may run until every column is
	 * excluded.
	 */
	public List selectMultiple(int amount){
		List selectedSets = new ArrayList();
		int i = 0;
		do {
			reset();
			int[] selected = search();
			boolean isValid = this.isValidSet(selected);

			// An empty result means no column could be picked, so further passes would find
			// nothing either.
			if(selected.length == 0){
				break;
			}

			//Exclude his first selected column
			this.excluded[selected[0]]=true;

			if(isValid){
				selectedSets.add(selected);
				++i;
			}

		} while (i<amount);

		return selectedSets;
	}

	//A valid set is where every species
	//has only 1 presence in track
	private boolean isValidSet(int[] selected){
		//For every row, check if duplicate presence
		for(int row=0; row<rowCount; ++row){
			List presences = new ArrayList();
			for(int col=0; col<selected.length; ++col){
				//When value is 1, then select this probe in the member list..
				if(matrix[row][selected[col]] == 1){
					String name = (String)this.names.get(selected[col]);
					TaqMan t = this.findTaqMan((List)this.taqManLists[row], name);
					presences.add(t);
				}
			}

			if(presences.size()>1 && hasOverlap(presences)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Intervals are inclusive; a + strand record extends right from startPos and a - strand record
	 * extends left, for example startPos 100, length 20 gives 100..119 on + and 81..100 on -.
	 */
	private boolean hasOverlap(List presences){
		//Get all the probes from list and test if they overlap
		for(int i=0; i<presences.size(); ++i){
			int c = 0;
			int min = 0, max = 0, leftSide = 0;
			TaqMan t1 = (TaqMan)presences.get(i);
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
				TaqMan t2 = (TaqMan)presences.get(j);
				if(t2.getType() == 0){
					ymin = t2.getstartPos();
					ymax = ymin + t2.getLength() - 1;
				}
				else{
					ymax = t2.getstartPos();
					ymin = ymax - t2.getLength() + 1;
				}
				//Check overlap
				if((max >= ymin && min <= ymax) || (min < ymin ? isCompatible(t1, t2) : isCompatible(t2, t1))){
					return true;
				}
			}
		}
		return false;
	}

	//Firstly, it is impossible for a TaqMan and another TaqMan to be merged when primer regions overlap
	//Secondly, if the primer regions don't overlap, TaqMan and another TaqMan still can not be merged in which
	//TaqMan's S primer (fwd primer for +strand or rev primer for -strand) is totally ahead of another's A primer.
	private boolean isCompatible(TaqMan t1, TaqMan t2){
		int aRightWindow = 0, aLeftWindow = 0, aEnd = 0, aLeftProbe = 0;
		int bRightWindow = 0, bLeftWindow = 0, bEnd = 0, bLeftProbe = 0;

		aLeftProbe = t1.getExtremeSPrimerStartPos();
		aRightWindow = t1.getExtremeAPrimerStartPos();
		if(t1.getType() == 0){
			aLeftWindow = t1.getstartPos();
			aEnd = aLeftWindow + t1.getLength() - 1;
		}
		else{
			aEnd = t1.getstartPos();
			aLeftWindow = aEnd - t1.getLength() + 1;
		}

		bLeftProbe = t2.getExtremeSPrimerStartPos();
		bRightWindow = t2.getExtremeAPrimerStartPos();
		if(t2.getType() == 0){
			bLeftWindow = t2.getstartPos();
			bEnd = bLeftWindow + t2.getLength() - 1;
		}
		else{
			bEnd = t2.getstartPos();
			bLeftWindow = bEnd - t2.getLength() + 1;
		}

		if (!(bLeftProbe >= aEnd && bLeftWindow >= aRightWindow)){
			return true;
		}

		return false;
	}

	private boolean changed = false;

	private int findFreeRow() {
		int freeRow = -1;
		for (int i = 0; i < rowActive.length; ++i) {
			if (rowActive[i] == false) {
				freeRow = i;
				break;
			}
		}
		return freeRow;
	}

	private void copyInto(int[] destination, int[] source) {
		for (int i = 0; i < destination.length; ++i) {
			destination[i] = source[i];
		}
	}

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
	private boolean isAllZero(int[] set) {
		boolean isAllZero = true;
		for (int i = 0; i < set.length; ++i) {
			if (set[i] != 0) {
				isAllZero = false;
				break;
			}
		}
		return isAllZero;
	}

	//Split a candidate set by a column: option 0 keeps rows where the column is 0, option 1 rows where it is 1
	private int[] computeCoverage(int selectedColumnIndex, int selectedCandidateSetRowIndex,
										int columnCoveredOpt) {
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

	/**
	 * Returns -1 when every column is covered or excluded, -2 when no remaining column scores
	 * above zero, otherwise the best column; the chosen column is marked covered even in the -2
	 * case.
	 */
	private int nextColumn() {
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
		// Defaults to the first free column found above, so a tie at zero still marks a real
		// column.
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

				// Score is p*a/(p+a)^2, which is 0.25 for an even split (2 present, 2 absent gives
				// 4/16) and 0 when the column does not split the set; p+a is never zero since
				// empty sets are skipped.
				scores[i][j] = (float) (presentInRowCount * absentInRowCount) / ((presentInRowCount + absentInRowCount) *(presentInRowCount + absentInRowCount));

				//Apply bias to a probe set under the circumstance there is no all-zero
				//row exist and add more significance to this probe (only for the top rows of the table)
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

	private int[] copySelected() {
		//Copy processed result to a new array
		int[] result = new int[selectedCount];
		for (int i = 0; i < selectedCount; ++i) {
			result[i] = selected[i];
		}

		return result;
	}

	/**
	 * For the drivers: one TaqMan a column, named by its bases, with its primers, 100 bases from
	 * the next; every row's list holds them all. The names are added to names.
	 */
	static List[] driverTaqManLists(int rows, int columns, List names){
		List taqMans = new ArrayList();
		for (int j = 0; j < columns; ++j) {
			TaqMan taqMan = new TaqMan();
			taqMan.setBases("T" + j);
			taqMan.setStartPos(100 * j + 30);
			taqMan.setLength(20);
			taqMan.setExtremeSPrimerStartPos(100 * j);
			taqMan.setExtremeAPrimerStartPos(100 * j + 80);
			taqMans.add(taqMan);
			names.add(taqMan.getBases());
		}
		List[] lists = new List[rows];
		Arrays.fill(lists, taqMans);
		return lists;
	}

	/**
	 * Smoke test on random 10 by 50 matrices, with one TaqMan a column (driverTaqManLists).
	 */
	public static void main(String[] args){
		int test = 100;
		for(int t=0;t<test; t++) {
			int r = 10, c = 50;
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

			TaqManSelector ts = new TaqManSelector(array);
			List names = new ArrayList();
			ts.setTaqManLists(driverTaqManLists(r, c, names));
			ts.setNames(names);
			List results = ts.selectMultiple(5);
			MatrixInfo minfo = new MatrixInfo(array);
			for (int i = 0; i < results.size(); ++i) {
				int[] a = (int[]) results.get(i);
				for (int k = 0; k < a.length; ++k) {
				}

				int[][] matrix = minfo.getColumns(a);
				MatrixInfo minfo2 = new MatrixInfo(matrix);
				minfo2.printAllInfo();
			}
		}
	}
}
