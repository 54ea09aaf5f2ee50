/*
 * Greedily picks a small set of matrix columns that split the matrix rows into groups, then
 * filters those sets by checking the primer pairs they imply. rowState holds one 0/1 membership
 * vector per group over the matrix rows, starting as a single group of all rows. solve repeatedly
 * asks selectNextColumn for the best-balanced untaken column and splits every live group by that
 * column's 0s and 1s. collectSolutions runs reset and solve in a loop, excluding each run's first
 * column from later runs, and keeps the results isValidSet accepts. setPrimerNames and
 * setPairLists must be called before collecting, because validation reads both.
 */
package com.braderen.msa.selection;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.data.MatrixInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PrimerSelector {
	// 成员
	private int[][] matrix; // 数据矩阵
	/**
	 * Row g is group g's membership vector over the matrix rows; new groups take the lowest free
	 * slot, so the live groups are slots 0 to rowTotal-1.
	 */
	private int[][] rowState; // 行状态矩阵
	/**
	 * Sized to columnCount because a column can be taken at most once per run, so this never
	 * overflows.
	 */
	private int[] selected; // 选取结果
	private int selectedCount;
	private int rowCount; // 行数
	private int columnCount; // 列数
	private boolean[] rowChosen; // 选取过的行,true表示已经选上
	private int rowTotal = 1; // 总选取行数
	private boolean changed = false; // 选择后二进制数组是否有改动
	private boolean active = true; // 是否活跃
	private boolean hasMore = true; // 是否有更多结果
	private boolean[] rowSeeded; // 判断某行是否有初始状态
	private boolean[] columnCovered; // 判断列是否已经被选取
	/**
	 * Added to a group's score for a column whose 1s hold every member of that group; see
	 * selectNextColumn.
	 */
	private final float bonus = 0.15f; // 奖励
	/**
	 * Unlike columnCovered, reset never clears this, so exclusions build up over every run of
	 * collectSolutions.
	 */
	private boolean[] columnExcluded; // 用于排除，记录已排除索引
	
	/**
	 * Indexed by matrix column; each entry is matched in findPair against a key made from the
	 * sense and antisense bases joined by ";".
	 */
	private List primerNames;
	public void setPrimerNames(List primerNames) {
		this.primerNames = primerNames;
	}
	public List getPrimerNames() {
		return primerNames;
	}
	
	/**
	 * Indexed by matrix row; entry i is the list of candidate pairs findPair searches for row i.
	 */
	private List[] pairLists;
	public void setPairLists(List[] pairLists) {
		this.pairLists = pairLists;
	}
	public List[] getPairLists() {
		return pairLists;
	}

	/**
	 * Needs at least one row, because the column count is read from matrix[0]; it sets up the same
	 * start state as reset.
	 */
	public PrimerSelector(int[][] matrix) {
		this.matrix = matrix;
		columnCount = matrix[0].length;
		columnCovered = new boolean[columnCount];
		rowCount = matrix.length;
		selected = new int[columnCount];
		selectedCount = 0;
		rowChosen = new boolean[rowCount]; // rowChosen初始值都为false
		rowChosen[0] = true;
		rowSeeded = new boolean[rowCount];
		rowSeeded[0] = true;
		columnExcluded = new boolean[columnCount]; // 用于排除的列数组
		rowState = new int[rowCount][rowCount];
		for (int i = 0; i < rowCount; i++) // 第一行初始化
			rowState[0][i] = 1;
	}

	/**
	 * 说明：根据primer name,在引物对里面找到相应的引物对
	 * 
	 * @param primerPairs
	 * @param primerName
	 * @return
	 */
	private PrimerPair findPair(List primerPairs, String primerName) {
		// Trims both bases and the name and compares case-insensitively; returns the first match,
		// or null when none matches.
		for (int i = 0; i < primerPairs.size(); i++) {
			PrimerPair pair = (PrimerPair) primerPairs.get(i);

			if ((pair.getSensePrimer().getBases().trim() + ";"
					+ pair.getAntiSensePrimer().getBases().trim())
					.equalsIgnoreCase(primerName.trim())) {
				return pair;
			}
		}
		return null;
	}

	/*
	 * 说明：重置求解方法等方法中设定的执行环境参数
	 * 
	 * @return void
	 */
	private void reset() {
		// Restores the start of a run: one group holding every row and no columns taken.
		columnCovered = new boolean[columnCount];
		selected = new int[columnCount]; // 清空选取前清掉之前的记录
		selectedCount = 0; // 选取数目为0
		rowChosen = new boolean[rowCount];
		rowChosen[0] = true;// 初始选取
		rowSeeded = new boolean[rowCount];
		rowSeeded[0] = true;// 初始选取
		rowState = new int[rowCount][rowCount];
		for (int i = 0; i < rowCount; i++) {
			rowState[0][i] = 1;
		}
		rowTotal = 1;
		changed = false;
		active = true;
		hasMore = true;
	}

	/*
	 * 说明：求解方法
	 * 
	 * @return int[]
	 */
	public int[] solve() {
		int column;
		int rowNumber; // 当前选取中的行数
		int[] mask1;
		int[] mask0;
		boolean m1EmptyState; // 判断mask1是否全0,true表示为全0,否则,false
		boolean m0EmptyState; // 判断mask0是否全0
		int chosenRow;

		// Each pass takes one column; the loop ends when no column is left (-1) or no column
		// scores above zero (-2).
		while (active && hasMore) {
			column = selectNextColumn();
			if (column == -1) { // 所有未被选的列均被遍历
				hasMore = false;
				break;
			}
			if (column == -2) { // 所有列的得分均为0，不可选
				break;
			}
			// Takes a snapshot of the group count, so groups created in this pass are not split
			// again by the same column.
			rowNumber = rowTotal;
			for (int i = 0; i < rowNumber; i++) { // 逐行分别计算
				if (rowChosen[i] == true) { // 若该行已处于选取状态
					// 计算覆盖和不覆盖时新行的状态
					mask0 = computeRowMask(column, i, 0); // 基于第i行，column列没有位点（值为0）的二级制数
					mask1 = computeRowMask(column, i, 1); // 基于第i行，column列有位点（值为1）的二级制数
					// 判断mask0是否全0
					m0EmptyState = isAllZero(mask0);
					// 判断mask1是否全0
					m1EmptyState = isAllZero(mask1);
					// 若mask0不全为0， 且与源数据(第i行)不同，导致改选，更新源数据为mask0
					if (m0EmptyState == false) {// mask0不全为0
						// mask0 differs from the group's state only when some member has a 1 in
						// this column, so the group shrinks to its 0 side.
						if (arraysEqual(rowState[i], mask0) == false) {// 与源数据不同
							copyInto(rowState[i], mask0);
							changed = true;
						}
					}

					if (m0EmptyState == true) { // 若mask0全为0
						if (m1EmptyState == false) { // mask1不全为0
							if (arraysEqual(rowState[i], mask1) == false) { // 与源数据不同，且mask0为全0
								copyInto(rowState[i], mask0);
								changed = true;
							}
						}
						// An empty mask0 means every member has a 1 in this column, so the group
						// is not split.
						continue;
					}

					// 若mask0和mask1均不为全0，则新增行
					if (m0EmptyState == false && m1EmptyState == false)
					{
						// Example: a group with state 1111 and column values 0,1,0,1 gives mask0
						// 1010 and mask1 0101; the group keeps 1010, the first free slot gets
						// 0101, and rowTotal goes from 1 to 2.
						chosenRow = findUnchosenRow();
						copyInto(rowState[chosenRow], mask1);
						rowTotal++;
						rowChosen[chosenRow] = true;
						changed = true;
					}
				}
			}

			if (changed) {// 只要有一行改动，记录选取索引
				selected[selectedCount] = column;
				selectedCount++;
			}
		}
		return toResultArray();
	}

	/**
	 * 说明：收集矩阵解
	 * 
	 * @param times
	 *            :收集次数
	 * @return List
	 */
	public List collectSolutions(int times) {
		int collectSucceeded = 0; // 收集成功次数
		int[] solution;
		List solutions = new ArrayList();
		boolean validSolution = false;

		// The loop always ends: each non-empty solution excludes its first column, which was not
		// excluded before, so after at most columnCount runs solve returns empty.
		while (true) {
			this.reset(); // 重置求解环境
			solution = this.solve();
			validSolution = this.isValidSet(solution);
			if (solution.length == 0) { // 一旦有空行立刻返回收集到的解，不管数目多少
				return solutions;
			} else { // 空行时立刻返回无需排除搜索的第一个索引
				// The column is excluded even when the solution is rejected, so the next run must
				// start from a different column.
				columnExcluded[solution[0]] = true; // 排除本次搜索的第一个索引
			}

			if (validSolution) // 若解可用
			{
				solutions.add(solution);
				collectSucceeded++; // 收集成功递增
			}
			if (collectSucceeded >= times)
				break; // 达到指定次数则break
		}
		return solutions;
	}

	/**
	 * 说明：根据求解方法得到的解，检查所有行中的引物对，判断得到的引物对集合是否可用
	 * 
	 * @return boolean
	 */
	private boolean isValidSet(int[] solution) {
		boolean validSet = true;
		List pairs;
		String primerName;

		// For each matrix row, gathers the pairs named by chosen columns that have a 1 in that
		// row, looked up in that row's list (an entry is null when findPair finds no match). A row
		// with two or more pairs goes to hasConflict, and a single conflicting row rejects the
		// whole set.
		for (int i = 0; i < rowCount; i++) { // 逐行遍历所有primer pair, 2维数组
			pairs = new ArrayList();
			// 根据每行，得到所有oligo pair
			for (int j = 0; j < solution.length; j++) {
				if (matrix[i][solution[j]] == 1) {
					primerName = (String) primerNames.get(solution[j]);
					// 逐行将oligo pair放入oligopairs
					pairs.add(findPair(pairLists[i], primerName));
				}
			}

			if (pairs.size() > 1 && hasConflict(pairs)) { // 结果的oligopair还有冲突
				validSet = false;
				break;
			}
		}
		return validSet;
	}

	/**
	 * 说明：判断引物对中是否有PP成员
	 * 
	 * @return boolean
	 */
	private boolean hasConflict(List pairs) {
		return false;
	}

	/*
	 * 说明：寻找未选取的行
	 * 
	 * @return int
	 */
	private int findUnchosenRow() {
		// Returns the lowest free group slot, or -1 when every slot is taken.
		int targetRowNum = -1;
		for (int i = 0; i < rowChosen.length; i++) {
			if (rowChosen[i] == false) {
				targetRowNum = i;
				break;
			}
		}
		return targetRowNum;
	}

	/*
	 * 说明：将源数组复制到目标数组
	 * 
	 * @return void
	 */
	private void copyInto(int[] dest, int[] src) {
		// Copies dest.length entries, so src must be at least as long as dest.
		for (int i = 0; i < dest.length; i++) {
			dest[i] = src[i];
		}
	}

	/*
	 * 说明：判断2个数组是否相同,长度必须相同
	 * 
	 * @return boolean
	 */
	private boolean arraysEqual(int[] arr1, int[] arr2) {
		boolean equal = true;
		// Only the length of arr1 is walked, so arr2 must be at least as long.
		for (int i = 0; i < arr1.length; i++) {
			if (arr1[i] != arr2[i]) {
				equal = false;
				break;
			}
		}
		return equal;
	}

	private boolean isAllZero(int[] array) {
		boolean b = true; // 初始假定数组全0, true表示全0
		for (int i = 0; i < array.length; i++) {
			if (array[i] != 0) {
				b = false; // 若发现某个元素不为0,表示为非全0数组,false表示非全0
				break;
			}
		}
		return b;
	}

	/*
	 * 说明：基于第rowNumber行的状态（源数据）与columnNumber列的数据计算掩码。
	 * value为0时，取行状态为1且该列值为0的位置；value为1时，取行状态为1且该列值为1的位置。
	 * 
	 * @return int[]
	 */
	private int[] computeRowMask(int columnNumber, int rowNumber, int value) {
		// Any value other than 0 or 1 gives an all-zero mask.
		int[] mask; // 掩码
		int[] sourceRowData; // 行状态
		int[] columnData; // 列数据

		mask = new int[rowCount];
		sourceRowData = rowState[rowNumber];
		columnData = new int[rowCount]; // 所有行在columnNumber列的值
		for (int i = 0; i < rowCount; i++) {
			columnData[i] = matrix[i][columnNumber];
		}

		if (value == 0) { // 取该列值为0的位置
			// 行状态为1且列数据为0的位置，掩码设为1，其余为0
			for (int i = 0; i < sourceRowData.length; i++) {
				if (sourceRowData[i] == 1 && columnData[i] == 0) {
					mask[i] = 1;
				} else
					mask[i] = 0;
			}
		}

		if (value == 1) { // 取该列值为1的位置
			// 行状态为1且列数据为1的位置，掩码设为1，其余为0
			for (int i = 0; i < sourceRowData.length; i++) {
				if (sourceRowData[i] == 1 && columnData[i] == 1) {
					mask[i] = 1;
				} else
					mask[i] = 0;
			}
			return mask;
		}
		return mask;
	}

	/*
	 * 说明：在未选取且未排除的列中选择权值最大的列，并标记为已选取。
	 * 某列的权值为各非全0状态行中覆盖与不覆盖数目的平衡度之和。
	 * 返回-1表示没有可选的列，返回-2表示所有列的得分均为0。
	 * 
	 * @return int
	 */
	private int selectNextColumn() {
		boolean flag;
		int r;
		int c;
		int currentL;
		int currentR;
		float maxWeight = 0f; // 整个列权重最大值
		int currentIndex = 0;

		// 找到第一个未被选且未排除的列，否则退出
		for (currentIndex = 0; currentIndex < columnCount; currentIndex++)
			if (columnCovered[currentIndex] == false
					&& columnExcluded[currentIndex] == false)
				break;

		// 所有列索引都被遍历过(选过或排除)
		if (currentIndex == columnCount)
			return -1;

		// 寻找一个没有选择变化的行索引
		int noChangeRowNum = -1;
		// Finds the first live group in which no member has a 1 in any column already taken this
		// run; only that group can earn the bonus.
		mainloop: for (r = 0; r < rowTotal; r++) {
			flag = false;
			// 判断需要寻找的行状态是否有变化
			for (c = 0; c < rowCount; c++) {
				if (rowState[r][c] == 1) // 2进制状态中某个位置有位点
					for (int d = 0; d < columnCount; d++) {
						if (columnCovered[d] == true && matrix[c][d] == 1) { // 已被选过的列
							// 且列中为1
							flag = true;
							break;
						}
					}
				if (flag == true) {
					break;
				}
			}
			if (flag == false) {
				noChangeRowNum = r;
				break mainloop;
			}
		}

		// 计算矩阵中每个单元，利用此公式计算，在后面累加就得到该列的权值
		float[][] weights = new float[rowCount][columnCount];
		maxWeight = 0;
		int nextIndex = currentIndex; // nextIndex 为权值最大的列索引，currentIndex为暂存索引
		for (r = 0; r < rowCount; r++) {
			if (isAllZero(rowState[r]) == false) { // 只计算矩阵中非全0的行
				for (c = 0; c < columnCount; c++) {
					// 未选过并且不在排除之列
					if (columnCovered[c] == false && columnExcluded[c] == false) {
						currentL = 0;
						currentR = 0;
						for (int o = 0; o < rowCount; o++) { // 基于掩码一一检索
							if (rowState[r][o] == 1 && matrix[o][c] == 1)
								currentL++;
							if (rowState[r][o] == 1 && matrix[o][c] == 0) {
								currentR++;
							}
						}
						// Balance score L·R/(L+R)²: for four members, a 2/2 split scores 0.25, 3/1
						// scores 0.1875 and 4/0 scores 0. L+R is never 0, because only non-empty
						// groups reach here.
						weights[r][c] = (float) (currentL * currentR)
								/ ((currentL + currentR) * (currentL + currentR));

						// A column whose 1s hold every member scores 0 but gets the bonus for the
						// group found above, so it can still be chosen.
						if (currentR == 0 && r == noChangeRowNum) {
							weights[r][c] = weights[r][c] + bonus;
						}
					}
				}
			}
		}

		// 计算列中所有权值的总和
		float weightTotal = 0;
		for (c = 0; c < columnCount; c++) {
			if (columnCovered[c] == false && columnExcluded[c] == false) // 只计算未选过并且不在排除之列
			{
				for (r = 0; r < rowCount; r++) {
					weightTotal = weightTotal + weights[r][c];
				}

				// Strict comparison, so ties keep the lowest column index.
				if (weightTotal > maxWeight) {
					maxWeight = weightTotal;
					nextIndex = c;
				}
				weightTotal = 0;
			}
		}
		// The column is marked even when -2 is returned; if every score is zero it is the first
		// available column.
		columnCovered[nextIndex] = true; // 新列选中
		if (maxWeight == 0)
			nextIndex = -2;// 所有列的得分都为零

		return nextIndex;
	}

	/**
	 * 说明：把结果数组转为有效长度的数组
	 * 
	 * @return int[]
	 */
	private int[] toResultArray() {
		// Trims the selection buffer to the number of columns actually recorded.
		int[] results = new int[selectedCount];
		for (int i = 0; i < selectedCount; i++) {
			results[i] = selected[i];
		}
		return results;
	}

	/**
	 * Runs 100 trials on random 10×50 matrices, with each cell 1 with probability one half. Each
	 * trial collects up to five column sets, builds a MatrixInfo over each set's columns and calls
	 * printAllInfo on it.
	 */
	public static void main(String args[]) {
		for (int i = 0; i < 100; i++) {
			int dataIntMatrix[][] = new int[10][50];
			for (int j = 0; j < dataIntMatrix.length; j++) {
				for (int k = 0; k < dataIntMatrix[0].length; k++) {
					if ((int) (10 * Math.random()) < 5) {
						dataIntMatrix[j][k] = 0;
					} else
						dataIntMatrix[j][k] = 1;
				}
			}

			PrimerSelector selector = new PrimerSelector(dataIntMatrix);
			// hasConflict reads no pair, so each column's name stands for a pair no list holds
			List[] pairLists = new List[dataIntMatrix.length];
			// Every row shares one and the same empty list.
			Arrays.fill(pairLists, new ArrayList());
			selector.setPrimerNames(Collections.nCopies(dataIntMatrix[0].length, ""));
			selector.setPairLists(pairLists);
			List index = selector.collectSolutions(5);

			MatrixInfo info = new MatrixInfo(dataIntMatrix);
			int[][] s;
			for (int j = 0; j < index.size(); j++) {
				s = info.getColumns((int[]) index.get(j));
				MatrixInfo smi = new MatrixInfo(s);
				smi.printAllInfo();
			}

		}

	}
}
