package com.braderen.oligoproject.general.search;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.app.AppContext;

import lombok.SneakyThrows;

/**
 * A primer search over the sequences selected in the main window. It reports its progress to
 * the progress model and its status to the table rows of the sequences; execute runs it.
 */
public abstract class PrimerSearchTask
{

	protected int itsAnalysisType;
	protected List itsSelSeqInfoList;
	protected ProgressModel itsSearchPrgModel;
	protected SeqInfo itsSelSeqInfo;
	protected TableModel itsTableModel;
	protected ReactionConditions itsRConds;

	public PrimerSearchTask(List selSeqInfoList, ProgressModel searchPrgModel,
			ReactionConditions rConds, TableModel tableModel)
	{
		itsSelSeqInfoList = selSeqInfoList;
		itsSearchPrgModel = searchPrgModel;
		itsRConds = rConds;
		itsTableModel = tableModel;
	}

	public abstract void execute();

	public void setSelectedSeqInfo(SeqInfo seqInfo)
	{
		itsSelSeqInfo = seqInfo;
	}

	/**
	 * The stored bases of the sequence, gaps included.
	 */
	@SneakyThrows
	public String getSeqFromDB(int seqNo)
	{
		return AppContext.itsSeqModule.getSeqBases(seqNo);
	}

	/**
	 * For each pair, the 1-based span "first-last" of its product on the sequence: from the
	 * first base of the sense primer to the last base of the antisense site.
	 */
	public List calculateJunctionStr(List pairs, PrimerParameters params)
	{
		List coords = new ArrayList();
		for (int i = 0; i < pairs.size(); i++) {
			PrimerPair pair = (PrimerPair) pairs.get(i);
			// Example: a sense primer at 120 and a product of 150 bases give "120-269". The last
			// base is start plus length minus 1.
			int first = pair.getSensePrimer().getstartPos();
			coords.add(first + "-" + (first + pair.getProdLength() - 1));
		}
		return coords;
	}
}
