package com.braderen.pp.captureprobe.task;

import com.braderen.common.general.data.SearchContext;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.oligo.data.OligoResultEntry;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SeqAndOligoPropsInfo;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.oligo.AlignedSeqSearchSetup;
import com.braderen.oligoproject.app.AppConfig;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.data.PPPrimerParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.TableModel;

import lombok.SneakyThrows;

/**
 * A capture probe search over selected sequences (SelectedSeqInfo), run by analyze in its own
 * thread: execute designs probes (analysis type 0), evaluates the probes the user entered (1) or
 * multiplexes (2). The evaluation results (OligoResultEntry) are read back per sequence through
 * getCaptureResultList.
 */
public abstract class CaptureProbeSearch
{

	protected int itsAnalysisType;
	protected CaptureProbeParameters itsProbeParams;
	protected PPPrimerParameters itsPrimerParams;
	protected CaptureProbeSearchParameters itsSearchParams;
	protected SearchContext itsSearchPrgModel;
	protected ProgressSplitter itsProgressSplitter;
	protected ReactionConditions itsRConds;
	protected List itsSelSeqInfoList;
	protected SelectedSeqInfo itsSelSeqInfo;
	protected List itsSelectedPairs = new ArrayList();
	protected List itsResultEntries = new ArrayList();
	protected List itsPreviousEntries = new ArrayList();
	protected boolean itsReusePrevious;
	protected boolean itsMultiplex;
	protected int itsSearchType;
	protected TableModel itsTableModel;

	public CaptureProbeSearch(List theSelSeqInfoList, SearchContext theProgress,
			ReactionConditions theConditions, TableModel theTableModel,
			CaptureProbeSearchParameters theParams, boolean theSaveData, int theSearchType,
			int theAnalysisType, boolean theMultiplex){
		itsSelSeqInfoList = theSelSeqInfoList;
		itsSearchPrgModel = theProgress;
		// Each part's progress reaches theProgress through this splitter.
		itsProgressSplitter = new ProgressSplitter(theProgress);
		itsRConds = theConditions;
		itsTableModel = theTableModel;
		itsSearchParams = theParams;
		itsProbeParams = theParams.getCaptureProbeParameters();
		itsPrimerParams = theParams.getPPPrimerParamters();
		itsSearchType = theSearchType;
		itsAnalysisType = theAnalysisType;
		itsMultiplex = theMultiplex;
	}

	public abstract void execute();

	/**
	 * Builds the capture probe of theBases found on sequence theSeqNo (probe type 0 wild, 1
	 * capture), as the user entered it.
	 */
	public abstract CaptureProbe buildProbeFromSequence(String theBases, int theSeqNo, int theProbeType,
			boolean theSense);

	/**
	 * Runs execute in a thread of its own.
	 */
	public void analyze(){
		// Returns at once and nothing here waits for execute, so results must not be read until it
		// has finished.
		new Thread(new Runnable(){
			public void run(){
				execute();
			}
		}).start();
	}

	public List getSelSeqInfoList(){
		return itsSelSeqInfoList;
	}

	public void setSelectedSeqInfo(SelectedSeqInfo theSeqInfo){
		itsSelSeqInfo = theSeqInfo;
	}

	/**
	 * The stored bases of the sequence, gaps included.
	 */
	@SneakyThrows
	public String getSeqFromDB(int theSeqNo){
		// @SneakyThrows lets a checked exception from the lookup pass up undeclared. Gaps must be
		// removed before the bases go to evaluate or the finder.
		return AppConfig.itsSeqModule.getSeqBases(theSeqNo);
	}

	/**
	 * Puts the aligned sequences of set A and set B and the columns to search into the
	 * parameters of the search.
	 */
	public void saveMsaData(AlignedSeqSearchSetup theSetup){
		MSAAnalysisParameters aParams = itsSearchParams.getMSAAnalysisParams();
		aParams.setSeqsInSetAList(theSetup.getSetANames());
		aParams.setSeqsInSetBList(theSetup.getSetBNames());
		aParams.setAlignedSeqInfoListA(theSetup.getAlignedSeqInfos(theSetup.getSetANames()));
		aParams.setAlignedSeqInfoListB(theSetup.getAlignedSeqInfos(theSetup.getSetBNames()));
		// Stored as the setup gives them, as 1-based inclusive columns.
		itsSearchParams.setSequenceStartPos(theSetup.getStart());
		itsSearchParams.setSequenceEndPos(theSetup.getEnd());
	}

	/**
	 * Keeps the probes of theResult that lie inside the product of a primer pair of thePairs
	 * without overlapping its primers. The pairs used go into itsSelectedPairs; each probe's
	 * primer index set holds the 0-based indexes of its pairs there.
	 */
	public void addProbeWithPrimers(CaptureProbeResult theResult, List thePairs){
		// Rebuilt on every call, so primer indexes from an earlier call no longer match it.
		itsSelectedPairs = new ArrayList();
		Iterator aProbes = theResult.getProbes().iterator();
		while(aProbes.hasNext()){
			CaptureProbe aProbe = (CaptureProbe)aProbes.next();
			// Type 1 marks an antisense probe, whose start is the last base of its site: start 150
			// and length 20 give bases 131 to 150.
			int aFirst = aProbe.getType() == 1 ? aProbe.getstartPos() - aProbe.getLength() + 1 : aProbe.getstartPos();
			int aLast = aFirst + aProbe.getLength() - 1;
			TreeSet aIndexes = new TreeSet();
			for(int i = 0; i < thePairs.size(); i++){
				// An antisense oligo's start is the last base of its site.
				PrimerPair aPair = (PrimerPair)thePairs.get(i);
				// Example: a sense primer at 100 of 20 bases ends at 119, and an antisense primer
				// at 200 of 22 bases begins at 179. A probe must then lie within 120 to 178; both
				// tests are strict, so it may not touch a primer base.
				int aSenseEnd = aPair.getSensePrimer().getstartPos() + aPair.getSensePrimer().getLength() - 1;
				int aAntiSenseStart = aPair.getAntiSensePrimer().getstartPos() - aPair.getAntiSensePrimer().getLength() + 1;
				if(aFirst > aSenseEnd && aLast < aAntiSenseStart){
					// indexOf matches by equals, so a pair listed twice in thePairs is stored
					// once.
					int aIndex = itsSelectedPairs.indexOf(aPair);
					if(aIndex < 0){
						itsSelectedPairs.add(aPair);
						aIndex = itsSelectedPairs.size() - 1;
					}
					// The TreeSet keeps the indexes ascending and drops repeats.
					aIndexes.add(Integer.valueOf(aIndex));
				}
			}
			// A probe inside no product is removed from theResult itself, through the iterator.
			if(aIndexes.isEmpty())
				aProbes.remove();
			else
				aProbe.setPrimerIndexSet(aIndexes);
		}
	}

	/**
	 * The reason given when no probe of a sequence went together with what is named.
	 */
	public String removeGapsMessage(String theWhat){
		return "No " + theWhat + " found";
	}

	/**
	 * A result holding the one probe the user entered, built from its bases.
	 */
	public CaptureProbeResult buildProbeResult(String theBases, int theSeqNo, int theAlignedSetNo,
			int theSeqType, boolean theSense){
		// The sequence type is passed as the probe type: 0 (allele specific) builds a wild probe,
		// 1 (plain) a capture probe.
		CaptureProbe aProbe = buildProbeFromSequence(theBases, theSeqNo, theSeqType, theSense);
		aProbe.setAlignedSetNo(theAlignedSetNo);
		CaptureProbeResult aResult = new CaptureProbeResult();
		aResult.getProbes().add(aProbe);
		return aResult;
	}

	/**
	 * Whether the probe the user entered for the sequence at theIndex can be evaluated on
	 * theSeq (gap-free): it is empty, or it lies on the sequence as written or complemented.
	 */
	public boolean evaluate(String theSeq, int theIndex){
		// theIndex must be below the size of the entered list. Each entry is read through
		// toString, then trimmed and upper-cased as the finder does.
		String aProbe = evalProbes().get(theIndex).toString().trim().toUpperCase();
		String aSeq = theSeq.toUpperCase();
		// An empty entry counts as evaluable, since there is nothing to place.
		return aProbe.length() == 0 || aSeq.indexOf(aProbe) >= 0
				|| aSeq.indexOf(OligoUtility.complement(aProbe)) >= 0;
	}

	private List evalProbes(){
		return itsSearchParams.getEvalCaptureProbeParameters().getProbeSeqList();
	}

	/**
	 * Records the probe the user entered for a sequence it does not lie on, rated on its own.
	 */
	public void evaluateSequence(String theProbe, int theSeqNo, int theAlignedSetNo, String theAlignedName){
		OligoResultEntry aEntry = new OligoResultEntry();
		aEntry.setSeqNo(theSeqNo);
		aEntry.setSeqName(theAlignedName);
		aEntry.setAlignedSetNo(theAlignedSetNo);
		aEntry.setNotFoundReason("The probe is not on the sequence");
		List aResults = new ArrayList();
		// Trimmed and upper-cased as in evaluate; the sense setting decides the orientation the
		// probe is built in.
		aResults.add(buildProbeResult(theProbe.trim().toUpperCase(), theSeqNo, theAlignedSetNo,
				itsProbeParams.getSequenceType(), itsProbeParams.isOutputSenseProbe()));
		aEntry.setProbeResults(aResults);
		aEntry.setPrimerPairs(new ArrayList());
		// Search status 1 with no pairs makes getCaptureResultList report 1 for this entry: it has
		// a probe but lacks what status 3 needs.
		aEntry.setSearchStatus(1);
		aEntry.setAnalysisType(itsAnalysisType);
		itsResultEntries.add(aEntry);
	}

	/**
	 * One SeqAndOligoPropsInfo per result entry, in the order of the entries: its probes and
	 * primer pairs, the reason nothing fitted, and the analysis status - 0 no probe, 3 the probe
	 * met every limit and has primer pairs, 1 otherwise.
	 */
	public List getCaptureResultList(){
		List aList = new ArrayList();
		for(int i = 0; i < itsResultEntries.size(); i++){
			OligoResultEntry aEntry = (OligoResultEntry)itsResultEntries.get(i);
			SeqAndOligoPropsInfo aInfo = new SeqAndOligoPropsInfo();
			aInfo.setSeqNo(aEntry.getSeqNo());
			// If several selected sequences share the number, the last one's accession and feature
			// are kept; if none does, they stay unset.
			for(int j = 0; j < itsSelSeqInfoList.size(); j++){
				SelectedSeqInfo aSeq = (SelectedSeqInfo)itsSelSeqInfoList.get(j);
				if(aSeq.getSeqNo() == aEntry.getSeqNo()){
					aInfo.setAccessionNo(aSeq.getAccessionNo());
					aInfo.setFeatureNo(aSeq.getFeatureNo());
				}
			}
			// Null lists are replaced with empty ones so the status test below reads no null.
			List aProbes = aEntry.getProbeResults() == null ? new ArrayList() : aEntry.getProbeResults();
			List aPairs = aEntry.getPrimerPairs() == null ? new ArrayList() : aEntry.getPrimerPairs();
			aInfo.setCaptureProbeResultList(aProbes);
			aInfo.setPrimerPairList(aPairs);
			aInfo.setAnalysisMessage(aEntry.getNotFoundReason() == null ? "" : aEntry.getNotFoundReason());
			// Only the first probe result is looked at.
			boolean aNoProbe = aProbes.isEmpty() || ((CaptureProbeResult)aProbes.get(0)).getProbes().isEmpty();
			// Example: probes found, search status 3 and two pairs give 3; the same with no pairs
			// gives 1.
			int aStatus = aNoProbe ? 0 : aEntry.getSearchStatus() == 3 && !aPairs.isEmpty() ? 3 : 1;
			aInfo.setAnalysisStatus(aStatus);
			// Sequences with status 0 are not selected for further analysis.
			aInfo.setSelectedForAnalysis(aStatus != 0);
			aList.add(aInfo);
		}
		return aList;
	}
}
