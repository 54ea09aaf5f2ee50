package com.braderen.msa.capture;

import com.braderen.al.dao.SequenceDao;
import com.braderen.common.general.data.SearchProgressOligoInfo;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.msa.gui.MSAAnalysisOptionsPanel;
import com.braderen.msa.gui.MSACaptureProbeEvaluateAndMuxDlg;
import com.braderen.msa.gui.MSACombinedViewDlg;
import com.braderen.msa.gui.MSAEvalCaptureProbeParamDlg;
import com.braderen.msa.oligo.SpeciesOligoVerifier;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Starts the capture probe jobs of the main window on the alignment selected there.
 */
public class CaptureProbeJobs
{

	/**
	 * Asks for the analysis options and the capture probe parameters, then designs capture probes
	 * (and the primers that amplify them, when asked) for each set A sequence of the selected
	 * alignment, each probe unique to its sequence (the species design, type 5, the one type whose
	 * results the search stores); a progress dialog shows it, then the result view shows the probes.
	 */
	public static void search(TopFrame theFrame)
	{
		List aSelected = theFrame.getSelectedSeqInfo();
		if(theFrame.getSeqDocument() == null)
			return;
		// Only the first selected row's sequence is taken as the alignment's master. get(0) throws
		// when the selection is empty.
		int aMasterSeqNo = ((SeqInfo)aSelected.get(0)).getSeqNo();
		List aAligned = alignedSeqs(aMasterSeqNo);
		CaptureProbeSearchParameters aParams = new CaptureProbeSearchParameters();
		MSAAnalysisParameters aAnalysis = aParams.getMSAAnalysisParams();
		// Type 5 is preset, and it is the only type offered to the options panel.
		aAnalysis.setSelectedAnalysisType(5);
		if(!new MSAAnalysisOptionsPanel(theFrame, aAnalysis, aAligned, new int[] {5})
				.showDlg(theFrame, "Capture Probe Search", null))
			return;
		MSAEvalCaptureProbeParamDlg aDlg = new MSAEvalCaptureProbeParamDlg(aParams, theFrame, false, 0, 0, "",
				FileBundle.getValue("CP_HELP_FILE") + ".htm");
		// Any dialog result other than 0 ends the search without designing.
		if(aDlg.showDlg() != 0)
			return;
		design(theFrame, aMasterSeqNo, aAligned, aParams);
	}

	/**
	 * Designs capture probes with aParams for the set A sequences of its analysis, checked over
	 * the aligned sequences aAligned (AlignedSeqInfo) of the alignment aMasterSeqNo, as the search
	 * does once its parameters are accepted, then shows the result view.
	 */
	static void design(TopFrame theFrame, int aMasterSeqNo, List aAligned, CaptureProbeSearchParameters aParams)
	{
		MSAAnalysisParameters aAnalysis = aParams.getMSAAnalysisParams();
		// The widest aligned row sets the end position, so the search window covers columns 1 to
		// that width. For example, rows of 480 and 500 columns give 1..500.
		int aColumns = 0;
		for(int i = 0; i < aAligned.size(); i++){
			AlignedSeqInfo aInfo = (AlignedSeqInfo)aAligned.get(i);
			aColumns = Math.max(aColumns, aInfo.getSeqBases().length());
		}
		aParams.setSequenceStartPos(1);
		aParams.setSequenceEndPos(aColumns);
		SearchProgressOligoInfo aProgress = new SearchProgressOligoInfo(PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_CP"));
		// Analysis type 0 sends execute to the per-sequence search. The type 5 stored in the
		// parameters then decides how the results are stored there.
		CaptureProbeMsaSearch aSearch = new CaptureProbeMsaSearch(rows(theFrame, aAnalysis.getAlignedSeqInfoListA()), aProgress,
				AppContext.getReactionConditions(), theFrame.getSearchStatusTable().getModel(), 0, aParams, true, -1,
				aParams.getCaptureProbeParameters().isMultiplex());
		aSearch.setMasterSeqNo(aMasterSeqNo);
		// The master's row in the status table is the one that receives the final status.
		aSearch.setTableRow(((SearchStatusModel)theFrame.getSearchStatusTable().getModel()).rowOf(aMasterSeqNo));
		aSearch.setMsaAlgorithm(new SpeciesOligoVerifier(aAligned, aAnalysis.getSeqsInSetAList(), aAnalysis.getSeqsInSetBList(),
				aAnalysis.getAmbigousBasesAllowed()));
		aSearch.analyze();
		new SearchProgressDialog(theFrame, aProgress).showDlg();
		// The result view opens only after the progress dialog's showDlg returns.
		MSACombinedViewDlg.showStoredResult(theFrame, 108, aMasterSeqNo);
	}

	/**
	 * Opens the dialog where the user enters a capture probe for each sequence of the selected
	 * alignment, evaluates them and checks which can be multiplexed; when the user asks it to
	 * design, designs capture probes for the sequences it hands over with its parameters.
	 */
	public static void evaluate(TopFrame theFrame)
	{
		List aSelected = theFrame.getSelectedSeqInfo();
		if(theFrame.getSeqDocument() == null)
			return;
		int aMasterSeqNo = ((SeqInfo)aSelected.get(0)).getSeqNo();
		List aAligned = alignedSeqs(aMasterSeqNo);
		MSACaptureProbeEvaluateAndMuxDlg aDlg = new MSACaptureProbeEvaluateAndMuxDlg(theFrame, true, false, 2, 0, "",
				FileBundle.getValue("CP_HELP_FILE") + ".htm", "", "Capture Probe", rows(theFrame, aAligned));
		if(aDlg.showDlg() != 0)
			return;
		List aDesign = new ArrayList();
		List aNames = new ArrayList();
		// The walk follows the alignment's order, so aDesign keeps that order whatever order the
		// dialog returns. A sequence the dialog lists twice is added twice.
		for(int i = 0; i < aAligned.size(); i++){
			for(Iterator aIter = aDlg.getDesignSeqList().iterator(); aIter.hasNext();){
				if(((SeqInfo)aIter.next()).getSeqNo() == ((AlignedSeqInfo)aAligned.get(i)).getSeqNo()){
					aDesign.add(aAligned.get(i));
					aNames.add(((AlignedSeqInfo)aAligned.get(i)).getSeqName());
				}
			}
		}
		// When nothing is handed over, no search is started and no parameters are changed.
		if(aDesign.isEmpty())
			return;
		// the species design (analysis type 5) of the sequences handed over, whose results the search stores
		CaptureProbeSearchParameters aParams = aDlg.getCaptureProbeSearchParameters();
		MSAAnalysisParameters aAnalysis = aParams.getMSAAnalysisParams();
		aAnalysis.setSelectedAnalysisType(5);
		aAnalysis.setAlignedSeqInfoListA(aDesign);
		// Set B is emptied, so the sequences not handed over are neither searched nor cleared by
		// the set B steps.
		aAnalysis.setAlignedSeqInfoListB(new ArrayList());
		aAnalysis.setSeqsInSetAList(aNames);
		aAnalysis.setSeqsInSetBList(new ArrayList());
		design(theFrame, aMasterSeqNo, aAligned, aParams);
	}

	/**
	 * SneakyThrows lets checked exceptions from the alignment lookup propagate without a throws
	 * clause.
	 */
	@SneakyThrows
	private static List alignedSeqs(int theMasterSeqNo)
	{
		return AlignmentModel.targetSequences(AppContext.itsSeqModule.getAlignedSeqs(theMasterSeqNo));
	}

	/**
	 * One SelectedSeqInfo per aligned sequence, with its stored accession, standing in its row of
	 * the sequence table.
	 */
	public static List rows(TopFrame theFrame, List theAligned)
	{
		List aRows = new ArrayList();
		for(int i = 0; i < theAligned.size(); i++){
			AlignedSeqInfo aInfo = (AlignedSeqInfo)theAligned.get(i);
			SelectedSeqInfo aRow = new SelectedSeqInfo(aInfo.getSeqNo(), aInfo.getSeqName(),
					new SequenceDao().getSequenceData(aInfo.getSeqNo()).getAccessionNo());
			aRow.setAlignedSeqName(aInfo.getSeqName());
			// Set numbers are 1-based and follow the order of theAligned.
			aRow.setAlignedSetNo(i + 1);
			aRow.setRowIndex(((SearchStatusModel)theFrame.getSearchStatusTable().getModel()).rowOf(aInfo.getSeqNo()));
			aRows.add(aRow);
		}
		return aRows;
	}
}
