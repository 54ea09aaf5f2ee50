/*
 * Designs or evaluates primer pairs for a group of selected aligned sequences and writes the
 * chosen pairs, or an error, for each sequence into the data stores, the status tables and the
 * result table. execute picks a path from the analysis type. searchPrimers designs pairs for each
 * sequence, or reuses pairs from an earlier sequence when they still fit. evaluatePrimers places
 * user-supplied primer texts on each sequence and fills in a missing side with a manual designer.
 * Both paths fill the shared arrays primerResults, seqNos and primerIndexes, which are indexed by
 * position in the selected list, and pass them to PrimerSelector2; its group pairs then go through
 * recordPrimers or recordError. Callers must set analysisParams, seqSetId and alignmentData before
 * execute, because both paths read them; set B sequences are reset and marked done at the end of
 * either path.
 */
package com.braderen.msa.selection;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SearchStatus;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.msa.oligo.AlignmentData;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.oligo.homology.HomologyList;
import com.braderen.common.oligo.homology.HomologyListImpl;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.design.ManualPrimerDesigner;
import com.braderen.common.primer.design.PrimerDesigner;
import com.braderen.common.primer.design.PrimerSearchBase;
import com.braderen.common.primer.data.MSASYBRGreenSearchParameters;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerCandidate;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.SequenceEntry;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.data.OligoSetInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.oligo.AlignedSequence;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.store.DataManager;
import com.braderen.oligoproject.general.search.PrimerSearchTask;
import com.braderen.oligoproject.general.gui.GuiConstants;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.table.TableModel;

/** SYBR Green search task - searches for and evaluates SYBR Green primer pairs
 * on the aligned sequences.
 */
public class SybrGreenPrimerSearch extends PrimerSearchTask {
	
  /**
   * Values captured at construction; setSearchLocationFor writes them back onto primerParams
   * before each sequence, because it may overwrite both with per-sequence values.
   */
  private int searchLocation;
  private int maxBasesFromEnd;
  private int minPrimerLength;
  /**
   * Lower bound of the product length, used by setSearchLocationFor to limit how far from the
   * start the search may begin.
   */
  private int minProductLength;
  /**
   * Consumed in order, one start and one end per sequence, once search location 5 has been seen;
   * each list needs at least as many entries as sequences processed.
   */
  private List bpStartRanges = new ArrayList();
  private List bpEndRanges = new ArrayList();
  /**
   * When true, the recording methods clear primer-store flag 6 again after the oligos are saved.
   */
  private boolean replaceExisting = false;
  
  protected PrimerParameters primerParams;
  protected MSASYBRGreenSearchParameters searchParams;
  /**
   * Set A entries, read from analysisParams at the start of each path; findSequenceOffset searches
   * them by name, and the failure branches record an error for every one of them.
   */
  private List alignedSeqInfoA;
  private int seqSetId;
  /**
   * Set B entries, whose oligos are deleted and whose status is reset once a path finishes.
   */
  private List alignedSeqInfoB;
	
  /**
   * Replaced by computeMatchedPairs with placeholder pairs built from primer texts that matched no
   * selected sequence.
   */
  List unmatchedPrimers = new ArrayList();
  
  boolean evaluated;
  
  /**
   * Set at the end of evaluatePrimers to the number of evaluated pairs, but only when pairs are
   * not designed on the sequences.
   */
  int evaluatedCount;
  
  protected MSAAnalysisParameters analysisParams = new MSAAnalysisParameters();
  
  private String junctionString;
  
  /**
   * primerResults holds one pair list per selected sequence, in iteration order, and is handed to
   * the selector together with seqNos. primerIndexes records which slot's design a slot holds: its
   * own index after a fresh design, or the source index when pairs were reused. For example,
   * sequence 0 designed and sequence 1 reusing it gives primerIndexes 0, 0.
   */
  List[] primerResults;
  int[] seqNos;
  int[] primerIndexes;
  Set primerIndexSet;
  private String currentSeqAcc;
  AlignmentData alignmentData;
  /**
   * Filled as each sequence is visited; recordPrimers needs it to find the accession it uses for
   * mapping to alignment columns.
   */
  private Map seqAccById = new HashMap();
  
  /**
   * Shortest and longest primer text matched during evaluation. They are reset once per run, not
   * per sequence, so later sequences use a range that spans every match made so far.
   */
  int maxPrimerLength = -1;
  int minPrimerLengthFound = Integer.MAX_VALUE;
  /**
   * Number of leading characters dropped from each primer text before the exact search;
   * evaluatePrimers overwrites the default from analysisParams.
   */
  int mismatchesAllowed = 7;
  /**
   * Set by planPrimerRanges to tell which side of the pair was matched from user input;
   * evaluatePrimers uses them to set oligo statuses.
   */
  boolean senseDesign = false;
  boolean antisenseDesign = false;
  
  /**
   * Accession mapped to the pairs built by computeMatchedPairs; the evaluation error branches
   * choose their message by whether any of these lists is non-empty.
   */
  Map pairsBySeqAcc = new HashMap();
  
  public List getUnmatchedPrimers() {
  	return unmatchedPrimers;
  }
  
  public boolean isEvaluated() {
		return evaluated;
	}
	
	public int getEvaluatedCount() {
		return evaluatedCount;
	}	
  
  public void setAnalysisParams(MSAAnalysisParameters analysisParams) {
  	this.analysisParams = analysisParams;
  }
  
  /**
   * Analysis type 0 searches and type 1 evaluates; any other value falls back to a search.
   */
  public void execute() {
		switch (itsAnalysisType) {
			case 0: // search for primer pairs
  		  searchPrimers();
				break;
			case 1: // evaluate the given primer pairs
	  		evaluatePrimers();
				break;	
			default:
				searchPrimers();
				break;			
		}
  }
  
  /**
   * Stores the parameters and normalises the lower bounds: the smaller of min and max is used, so
   * swapped inputs still give a lower bound (a min product of 150 and a max of 100 give 100).
   * Multiplex is switched off on the primerParams object taken from the search parameters, so
   * later readers of those parameters see it off too.
   */
  public SybrGreenPrimerSearch(List selSeqInfoList, ProgressModel searchPrgModel,
      ReactionConditions rConds, TableModel tableModel,  MSASYBRGreenSearchParameters msaSYBRGreenPrimerParams, List bpStartRanges,List bpEndRanges,int analysisType) {
    super(selSeqInfoList, searchPrgModel, rConds, tableModel);
    itsAnalysisType= analysisType;
    searchParams = msaSYBRGreenPrimerParams;
    primerParams = searchParams.getMSAPrimerParams();
    this.bpStartRanges = bpStartRanges;
    this.bpEndRanges = bpEndRanges;
    maxBasesFromEnd = primerParams.getMaxBasesFromEnd();
    searchLocation = primerParams.getSearchLocation();
    minProductLength = Math.min(primerParams.getMinProductLen(), primerParams.getMaxProductLen());
    minPrimerLength = Math.min(primerParams.getMinLength(), primerParams.getMaxLength());
    primerParams.setMultiplex(false); // No multiplex support for search primers
  }
  
  public void searchPrimers() {
  	try {
	    int bpRangesCounter=0;
	    Thread.sleep(200);
	    // can be shared by all sequences
	    alignedSeqInfoA = analysisParams.getAlignedSeqInfoListA();
	    alignedSeqInfoB = analysisParams.getAlignedSeqInfoListB();  
	    
	    // seqNos is sized by set A and filled with -1 so that slots without a visited sequence can
	    // be told apart. The selected list must not be longer than set A, or the write to
	    // seqNos[i] throws and the catch ends the loop.
	    seqNos = new int[alignedSeqInfoA.size()];
	    for (int i=0; i<alignedSeqInfoA.size(); i++) {
	    	seqNos[i] = -1;
	    }
	    
	    Iterator it = itsSelSeqInfoList.iterator();
	    primerResults = new List[itsSelSeqInfoList.size()];
	    SeqInfo seqInfo;
	    
	    boolean manualRange = false;
	    boolean designedOnPrevious = false;	    
	    // Java zero-fills this array, so a slot that is never assigned reads as index 0.
	    primerIndexes = new int[seqNos.length];
	    int i = -1;
	    // The loop stops as soon as the progress model is deactivated; slots of primerResults that
	    // were not reached stay null.
	    while(it.hasNext() && itsSearchPrgModel.isActive()) {
	    	
	    	i = i + 1;
	    	
	    	seqInfo = (SeqInfo)it.next();
	    	setSelectedSeqInfo(seqInfo);
	    	
	    	itsSelSeqInfo = seqInfo;
		  	seqNos[i] = itsSelSeqInfo.getSeqNo();
		  	currentSeqAcc = seqInfo.getAccession();
		  	seqAccById.put(new Integer(seqInfo.getSeqNo()),seqInfo.getAccession()); 
		  		
			  List excHomologySeqs = new ArrayList();
		  	// Once location 5 is seen, manualRange stays true, so every later sequence takes the
		  	// next start and end pair and the counter moves on by one.
		  	if (primerParams.getSearchLocation() == 5 || manualRange) {
		  		manualRange = true;
			    primerParams.setBPStartRange(((Integer)bpStartRanges.get(bpRangesCounter)).intValue());
			    primerParams.setBPEndRange(((Integer)bpEndRanges.get(bpRangesCounter++)).intValue());
		  	}
				// Homology exclusion lists are fetched only for sequences whose select status is
				// not "Selected".
				if (primerParams.isAvoidCHomology() && !seqInfo.getSelectStatus().equals("Selected")) {
					excHomologySeqs = DataManager.getStatusStore().getHomologyList(seqInfo.getSeqNo());
				}
				HomologyList homologyListObj = new HomologyListImpl();
				homologyListObj.setExcludedSeqs(0,excHomologySeqs);
			  
			  // Gaps are removed so that all positions in this pass are on the ungapped sequence.
			  String seq = removeGaps(getSeqFromDB(seqInfo.getSeqNo()));
			  Snp snp = new Snp();
			  // setSearchLocationFor restores the constructor values and adapts the location and
			  // the end window to this sequence's length.
			  setSearchLocationFor(snp, seq.length());
			  
			  //Get template structure
				TemplateStruct tStruct = new TemplateStruct();
				if (primerParams.isAvoidTemplateStruct()) {
					tStruct = DataManager.getTemplateStore().getTemplate(seqInfo.getSeqNo());
				}
				
				// Design option 2 asks the designer for 100 alternate oligos; every other option
				// asks for 1000.
				if (analysisParams.getDesignPrimerOption() == 2) {
					primerParams.setAlternateOligoCount(100);
				} else {
					primerParams.setAlternateOligoCount(1000);
				}
			  
				// Evaluate the pairs designed for earlier sequences on this sequence
      	if ((analysisParams.getSelectedAnalysisType() == 1 
					|| analysisParams.getSelectedAnalysisType() == 7
					|| analysisParams.getSelectedAnalysisType() == 2)
					&& designedOnPrevious) {
				  // The TreeSet removes duplicates and sorts, so 2, 0, 0, 2 gives 0, 2. Unassigned
				  // slots add 0 as well.
				  primerIndexSet = toTreeSet(primerIndexes);
				   
				  Iterator indexIt = primerIndexSet.iterator();
				  boolean evaluated = false;
				  while (indexIt.hasNext()) {
				  	int prevIndex = ((Integer)indexIt.next()).intValue();
				  	int hit = indexOfValue(primerIndexes, prevIndex);
			  		// alignPairsToSeq works on copies, so the earlier slot's pairs are left
			  		// unchanged.
			  		List list2 = alignPairsToSeq(primerResults[hit], seq );
			  		if (list2.isEmpty() || list2 == null) {
			  			evaluated = false;
			  			continue;
			  		}
			  		primerResults[i] = list2;
			  		primerIndexes[i] = prevIndex;
			  		evaluated = true;
			  		
			  		// The progress bar is moved forward for the reused sequence as it would be
			  		// after a design.
			  		itsSearchPrgModel.updateCurrentValue(seq.length()*2/3);    
						itsSearchPrgModel.advance(1);
			  		break;
		  		}
				  // Skips the design step for this sequence because reused pairs were found.
				  if (evaluated) {
				  	continue;
				  }
			  }
				
				// design primer pairs for this sequence
				seqInfo.setSeqLength(seqInfo.getSeqLength()*2/3);
				PrimerDesigner designer = new PrimerDesigner(seq,snp,itsSearchPrgModel,
			          primerParams,itsRConds,seqInfo,homologyListObj, tStruct, junctionString);
				// The designer takes the alignment data set through setAlignmentData; without that
				// call it gets null.
				designer.setAlignmentData(this.alignmentData); // set alignment info
				designer.design();
				List list = designer.getPrimerPairs();
				// A successful design marks the slot with its own index so the next sequence can
				// reuse it. A failure records the error at once and turns reuse off for the next
				// sequence.
				if (list != null && !list.isEmpty()) {
					primerResults[i] = list;
					designedOnPrevious = true;
					primerIndexes[i] = i;
				} else {
					recordError(seqInfo.getSeqNo(), designer.getErrorMessage());				
					primerResults[i] = new ArrayList();
					designedOnPrevious = false;
				}
	    }
	    
	    // The selector sees every slot at once and is keyed to the sequence set by its matrix
	    // index.
	    PrimerSelector2 selector = new PrimerSelector2(searchParams);
	    selector.setMatrixIndex(seqSetId);
	  	// Design option 3 runs a selection only for analysis types 7 and 6. An unknown option
	  	// prints a message and runs no selection, so the result branches below see the selector's
	  	// initial state.
	  	switch (analysisParams.getDesignPrimerOption()) {
	  		case 1:
	  			selector.selectPrimers(primerResults, seqNos, new DefaultProgressBarModel());		
	  			break;
	  		case 2:
	  			selector.selectFirstN(primerResults, seqNos, new DefaultProgressBarModel());		
	  			break;
	  		case 3:
	  			if (analysisParams.getSelectedAnalysisType() == 7) {
		  			selector.selectByCombinations(primerResults, seqNos, new DefaultProgressBarModel());
		  			break;
		  		}
	  			if (analysisParams.getSelectedAnalysisType() == 6) {
		  			selector.selectByMatrix(primerResults, seqNos, new DefaultProgressBarModel());
		  		}
	  			break;
	  		case 5:
	  			selector.runMatrixSolver(primerResults, seqNos);
	  			break;
	  		default:
	  			System.out.println("Parameter error : ");
	  			break;
	  	}
	  	
	  	// For types other than 6 and 7, results are recorded only for types 1, 2 and 5; other
	  	// types get only the closing steps after the try.
	  	if (analysisParams.getSelectedAnalysisType() != 7
	  		&& analysisParams.getSelectedAnalysisType() != 6) {
	  		if (analysisParams.getSelectedAnalysisType() == 1 || analysisParams.getSelectedAnalysisType() == 2
	  			|| analysisParams.getSelectedAnalysisType() == 5) {
			  	// When the selection is invalid, the set is marked not found first, and then each
			  	// slot without group pairs gets its own error and report.
			  	if (!selector.isSelectionValid()) { 
						itsTableModel.setValueAt("Not Found",itsSelSeqInfo.getRowIndex(),     
						GuiConstants.STATUS_COLUMN);
						AppContext.itsSeqModule.saveSeqStatus(this.seqSetId, "SYBRPRIMERSTATUS",SearchStatus.STATUS_LABELS[3]);
						DaoProvider.getMinProbeDao().markStatus(this.seqSetId, 3);
			
						// get possible valid group pairs
						List[] groupPairs2 = selector.getGroupPairs();
						for (int j=0; j< groupPairs2.length; j++) {
							String errorMsg;
							// Types 1 and 2 use the taxa message and type 5 the species-unique
							// one; group index j is paired with seqNos[j], which is -1 for slots
							// that were never visited.
							if (analysisParams.getSelectedAnalysisType() != 1 && analysisParams.getSelectedAnalysisType() != 2) {
								errorMsg = Bundles.msgBundle.getString("SPECIES_UNIQUE_SYBRGREEN_PRIMER_ERROR");
							} else {
								errorMsg = Bundles.msgBundle.getString("TAXA_SYBRGREEN_PRIMER_ERROR");
							}
							int seqNo = seqNos[j];
							List pairs = groupPairs2[j];
							if (pairs == null || pairs.isEmpty()) {
								recordError(seqNo, errorMsg);				
								reportResult(seqNo);
							}
						}
			  	} else {
			  		List[] groupPairs = selector.getGroupPairs(); // get selected pairs
			  		
			  		// Degenerate bases are merged before recording, so the stored primers carry
			  		// the ambiguity codes.
			  		if (analysisParams.isDegenerateDesign()) {
			  			applyDegenerateDesign(groupPairs);
			  		}
			  		
						for (int j=0; j<groupPairs.length; j++) {
							String errorMsg;
							if (analysisParams.getSelectedAnalysisType() != 1 && analysisParams.getSelectedAnalysisType() != 2) {
								errorMsg = Bundles.msgBundle.getString("SPECIES_UNIQUE_SYBRGREEN_PRIMER_ERROR");
							} else {
								errorMsg = Bundles.msgBundle.getString("TAXA_SYBRGREEN_PRIMER_ERROR");
							}
							int seqNo = seqNos[j];
							List pairs = groupPairs[j];
							if (pairs != null && !pairs.isEmpty()) {
								// recordPrimers saves the pairs and sets this sequence's rating;
								// empty slots instead get an error.
								recordPrimers(pairs, seqNo);
							} else {
								recordError(seqNo, errorMsg);				
								reportResult(seqNo);
							}
						}
			  		DaoProvider.getMinProbeDao().markStatus(this.seqSetId, 3);
			  		int row = itsSelSeqInfo.getRowIndex();
			  		itsTableModel.setValueAt("Complete",row,GuiConstants.STATUS_COLUMN);
					  AppContext.itsSeqModule.saveSeqStatus(this.seqSetId, "SYBRPRIMERSTATUS","Complete");
			  	}
	  		}
	  	} else if (selector.isSelectionValid()) {
				selector.getResults();
				List[] groupPairs = selector.getGroupPairs();
				for (int j=0; j<groupPairs.length; j++) {		
					recordPrimers(groupPairs[j], seqNos[j]);			
					reportResult(seqNos[j]);
				}
	
				int row = itsSelSeqInfo.getRowIndex();
				itsTableModel.setValueAt("Complete", row, GuiConstants.STATUS_COLUMN);
				AppContext.itsSeqModule.saveSeqStatus(this.seqSetId, "SYBRPRIMERSTATUS","Complete");
	  	} else {
	  		String errorMsg= Bundles.msgBundle.getString("MINIMAL_SYBRGREEN_PRIMER_ERROR");
				for (int j=0; j<alignedSeqInfoA.size(); j++) {
					AlignedSeqInfo alignedSeqInfo = (AlignedSeqInfo)alignedSeqInfoA.get(j);
					int seqNo = alignedSeqInfo.getSeqNo();
					recordError(seqNo, errorMsg );
					reportResult(seqNo);
				}
				
				itsTableModel.setValueAt("Not Found",itsSelSeqInfo.getRowIndex(),     
			      GuiConstants.STATUS_COLUMN);
				AppContext.itsSeqModule.saveSeqStatus(seqSetId, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[3]);
				AppContext.itsSeqModule.saveSeqStatus(seqSetId, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[3]);
				DaoProvider.getMinProbeDao().markStatus(seqSetId, 3);
				DaoProvider.getPositiveSetSeqInfoDao().markStatus(seqSetId, 3);
			}
		} catch (Exception myE) {
	    myE.printStackTrace();
		}
	  
	  // These run after both the success and the failure branches: set B is reset and marked done,
	  // the set id is reported as a result, and the progress model is ended.
	  resetSequencesB(analysisParams.getSeqsInSetBList());
	  markSequencesDone();
	  reportResult(this.seqSetId);
   	itsSearchPrgModel.setDone();	  	
  }
  
  /** Return the index of the first occurence of value v, or -1 if v is not a member of vector */
	private int indexOfValue(int[] v, int value) {
		for (int i=0; i<v.length; i++) {
			if (value == v[i]) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Boxes each value into a sorted set, so duplicates collapse and iteration is ascending.
	 */
	private Set toTreeSet(int[] v) {
		Set result = new TreeSet();
		for (int i=0; i<v.length; i++) {
			result.add(new Integer(v[i]));
		}
		return result;
	}
	
	/**
	 * Copies each pair and looks for the sense text and the reverse complement of the antisense
	 * text in the sequence, first exactly and ignoring case, then through findApproxMatch. A pair
	 * is kept only when the sense match ends before the antisense match starts and the product
	 * length lies within the min and max product length. Any exception while rewriting a pair
	 * drops that pair without notice.
	 */
	public List alignPairsToSeq(List list, String seqBases) {
		List pairList = new ArrayList();
		int maxAlnBases = 0;
		// When ambiguous bases are not allowed, the fallback still runs but allows zero
		// mismatches, which is a case-sensitive exact search.
		if (analysisParams.isAmbigousBasesAllowed()) {
			maxAlnBases = analysisParams.getAmbigousBasesAllowed();
		}
		for (int i=0; i<list.size(); i++) {
			PrimerPair pair = new PrimerPair((PrimerPair)list.get(i), 1); // create a copy of the pair
			String senseTxt = new String(pair.getSensePrimer().getBases());
			String antisenseTxt = new String(pair.getAntiSensePrimer().getBases());
			
			String antisenseTxtRev = new String(ClipboardFileUtility.reverseComplement(antisenseTxt));
			
			int senseStartPos = seqBases.toUpperCase().indexOf(senseTxt.toUpperCase());
			int antisenseStartPos = seqBases.toUpperCase().indexOf(antisenseTxtRev.toUpperCase());
			
			if (senseStartPos == -1) {
				senseStartPos = this.findApproxMatch(seqBases, senseTxt, maxAlnBases);
			}
			
		   if (antisenseStartPos == -1) {
		   	antisenseStartPos = this.findApproxMatch(seqBases, antisenseTxtRev, maxAlnBases);
			}
			
		   if (senseStartPos > -1 && antisenseStartPos > -1) {
			   // Product length runs from the sense start to the end of the antisense match. For
			   // example, sense at 0-based 10 with length 20 and antisense at 100 with length 20
			   // gives 120 - 10 = 110, which must lie within the product bounds.
			   if (senseStartPos + senseTxt.length() < antisenseStartPos
			   		&& (antisenseStartPos + antisenseTxtRev.length() - senseStartPos >= primerParams.getMinProductLen())
			   		&& (antisenseStartPos + antisenseTxtRev.length() - senseStartPos <= primerParams.getMaxProductLen())) {
			   	try {
				   	// The sense start is stored 1-based, and the antisense start is stored as the
				   	// 1-based position of its last base on the template. In the example above
				   	// these are 11 and 120.
				   	pair.getSensePrimer().setStartPos(senseStartPos+1);
				   	pair.getSensePrimer().setLength(senseTxt.length());
				   	pair.getAntiSensePrimer().setStartPos(antisenseStartPos + antisenseTxtRev.length());
				   	pair.getAntiSensePrimer().setLength(antisenseTxtRev.length());			   	
				   	// Bases are read back from the template, so a pair found by approximate match
				   	// takes the sequence's own bases.
				   	String sensePrimerBases = seqBases.substring(pair.getSensePrimer().getstartPos()-1, senseStartPos + pair.getSensePrimer().getLength());
				   	
				   	// The template slice under the antisense primer is reverse-complemented so the
				   	// stored antisense bases read in primer direction.
				   	String antiSensePrimerBases = seqBases.substring(pair.getAntiSensePrimer().getstartPos() - pair.getAntiSensePrimer().getLength(),pair.getAntiSensePrimer().getstartPos());
				   	antisenseTxtRev = new String(ClipboardFileUtility.reverseComplement(antiSensePrimerBases));
		  		   	
				   	pair.getSensePrimer().setBases(new String(sensePrimerBases));
				   	pair.getAntiSensePrimer().setBases(new String(antisenseTxtRev));
				   	pair.setProdLength((antisenseStartPos+antisenseTxtRev.length())-(senseStartPos));
			   	pairList.add(pair);
			   	} catch (Exception e) {
			   		
			   	}
			   	}
			 }
		   
		}
		
		return pairList;
	}
	
  public void setAlignmentData(AlignmentData alignmentData) {
  	this.alignmentData = alignmentData;
  }  
  
  /**
   * Failures in both paths are routed through recordFailure.
   */
  private void recordError(int seqNo, String errorMsg) {
  	recordFailure(seqNo, errorMsg);
  }
  
		  /**
		  * Records the primer pairs associated with a specific sequence to the database.
		  * The first pair of the list is marked as selected.
		  * @param groupPairs the list of primer pairs
		  * @param seqNo the sequence number of the sequence
		  */
		private void recordPrimers(List groupPairs,int seqNo) {
  	
			// The result is reported before the guards, so a sequence is reported even when
			// nothing is recorded because the search is inactive or the list is empty.
			reportResult(seqNo);
			
			TableModel tableModel = itsTableModel;
			PrimerPair pair;
	
			if (!itsSearchPrgModel.isActive()) {
				return;
			}
	  	
			if (groupPairs.isEmpty() || groupPairs == null) {
				return;
			}
	
			// The seqNo must have been visited by the loop, because the accession comes only from
			// seqAccById.
			String accession = (String)seqAccById.get(new Integer(seqNo)); 
	  	
			List pairs = groupPairs;
			
			// Map the positions on the sequence to alignment columns
			for (int i=0; i<groupPairs.size(); i++) {
				pair = (PrimerPair)pairs.get(i);
				
				if (pair != null) {
					Primer sensePrimer = pair.getSensePrimer();
					int startPos = sensePrimer.getstartPos();
					sensePrimer.setOriginalPos(startPos);
					// Stored positions are on the ungapped sequence. Each is converted 0-based into
					// its alignment column and back to 1-based, keeping the old value as the original
					// position.
					sensePrimer.setStartPos(findSequenceOffset(startPos-1, accession, seqNo)+1);
					
					Primer antiSensePrimer = pair.getAntiSensePrimer();
					startPos = antiSensePrimer.getstartPos();
					antiSensePrimer.setOriginalPos(startPos);
					antiSensePrimer.setStartPos(findSequenceOffset(startPos-1, accession, seqNo)+1);
				}
			}
			
			// The top pair is taken only after remapping, so the checked pair carries alignment
			// columns.
			pair = (PrimerPair)groupPairs.get(0); // Select top pair.
			// After remapping, the pair at index 0 is marked as the selected one, and its rating
			// becomes the sequence status.
			pair.setChecked(1);
			
			String rating = ClipboardFileUtility.formatRating(pair.getPairRating()); 
	
			// Clear the primers data flag for this sequence. Then re-insert the primers
			// and associate the flag with the primers of this sequence.
	  	DataManager.getPrimerStore().clearFlags(seqNo, 6);
	  	List primerEntries = DataManager.getPrimerStore().getPrimerEntries(seqNo);
	  	for (int i=0; i<primerEntries.size(); i++) {
	  		int pSeqNo = ((SequenceEntry)primerEntries.get(i)).getSeqId();
	  		DataManager.getPrimerStore().setFlags(seqNo, pSeqNo, 6);
	  	} // for
	  	
	  	if (junctionString == null) {
	  		DataManager.getOligoStore().saveOligos(groupPairs, seqNo);
	  	} else {
	  		// With a junction string set, junction coordinates computed from the pairs are saved
	  		// with the oligos.
	  		List junctionCoords = calculateJunctionStr(groupPairs, primerParams);
	  	  DataManager.getOligoStore().saveOligos(groupPairs, seqNo, junctionCoords);
	  	}  
	  	
			if (replaceExisting) {
	  		DataManager.getPrimerStore().clearFlags(seqNo, 6);
	  	}
	  	
			// Record the reaction conditions used for the result of the sequence
			DataManager.getReactionStore().saveReaction(seqNo, 9, itsRConds);
	  	
			// Record the primer parameters used for the result of the sequence
			DataManager.getParamStore().saveParams(primerParams, seqNo, 5, null);
			
			// Update the status of the sequence to the database
			AppContext.itsSeqModule.saveSeqStatus(seqNo, "SYBRPRIMERSTATUS", rating);    
			// rowOf finds this sequence's own table row; the current row is used only when seqNo
			// is not in the selected list.
			tableModel.setValueAt(rating, rowOf(seqNo), GuiConstants.RESULT_COLUMN);          
	  	
	  	// Clear the cross-homology flags of this sequence (if any)
	  	clearHomologyFlags(seqNo);
	  	
			// Update the status of the searched sequence
			updateStatus(seqNo, false, tableModel);
  	}  
		  

		/** Make a record according to the outcome of the search for primers.
		 * If the primer search was successful, then the oligos will be stored into
		 * a database. Otherwise, the search status (success or failure) will be
		 * inserted into the database.
		 * @param srchPrimer the primer search object containing the search status and
		 * the generated oligos (if the search was a success).
		 */
  	private void recordSearchResult(PrimerSearchBase srchPrimer) {
  	
			TableModel tableModel = itsTableModel;
			int seqNo = itsSelSeqInfo.getSeqNo();
	
			if (!itsSearchPrgModel.isActive()) {
				return;
			}
	
			// Status 0 takes the success path, status 1 the failure path, and any other status
			// records nothing.
			switch (srchPrimer.getStatus()) {
		  	
				case 0: {
					List primerPairs = srchPrimer.getPrimerPairs();
					if (srchPrimer.getStatus() == 1) {
						recordFailure(seqNo, srchPrimer.getErrorMessage());
						break;
					}
							  
					// selectBest orders the list so that index 0 is the pair marked as selected.
					srchPrimer.selectBest(primerPairs);
		
					// Select best pair
					PrimerPair pair = (PrimerPair)primerPairs.get(0);
					pair.setChecked(1);
					String rating = ClipboardFileUtility.formatRating(pair.getPairRating());
					
					// Clear the primers data flag for this sequence.
					// Then re-insert the primers and associate the flag with the primers of this
					// sequence.
					DataManager.getPrimerStore().clearFlags(seqNo, 6);
					List primerEntries = DataManager.getPrimerStore().getPrimerEntries(itsSelSeqInfo.getSeqNo());
					for (int i=0; i<primerEntries.size(); i++) {
						int pSeqNo = ((SequenceEntry)primerEntries.get(i)).getSeqId();
						DataManager.getPrimerStore().setFlags(itsSelSeqInfo.getSeqNo(), pSeqNo, 6);
					} // for
					
					if (junctionString == null) {
						DataManager.getOligoStore().saveOligos(primerPairs, seqNo);
					} else {
						List junctionCoords = calculateJunctionStr(primerPairs, primerParams);
					  DataManager.getOligoStore().saveOligos(primerPairs, seqNo, junctionCoords);
					}
			
					if (!replaceExisting) {
				  	// When not replacing existing primers and flag 6 was set, the designer's
				  	// separate sense and antisense primers are also saved. The cast means
				  	// srchPrimer must be a PrimerDesigner here.
				  	if (DataManager.getPrimerStore().clearFlagIfSet(seqNo, 6, -1)) {
				  		DataManager.getOligoStore().saveOligos(((PrimerDesigner)srchPrimer).getSensePrimers(), seqNo,
				  			((PrimerDesigner)srchPrimer).getAntiSensePrimers());
				  	}
					} else {
						DataManager.getPrimerStore().clearFlags(seqNo, 6);
					}
	
					// Record the reaction conditions used for the result of the sequence
					DataManager.getReactionStore().saveReaction(seqNo, 9, itsRConds);
				  
					// Record the primer parameters used for the result of the sequence
					DataManager.getParamStore().saveParams(primerParams, seqNo, 5, null);
	
					// Update the status of the sequence to the database
					AppContext.itsSeqModule.saveSeqStatus(seqNo, "SYBRPRIMERSTATUS", rating);    
					tableModel.setValueAt(rating, itsSelSeqInfo.getRowIndex(), GuiConstants.RESULT_COLUMN);          
	
					// Clear the cross-homology flags of this sequence (if any)
					clearHomologyFlags(seqNo);
	
					// Update the status of the searched sequence
					updateStatus(seqNo, false, tableModel);
					break;
				}
		  	
				case 1:
	
					// Delete existing primers for sequence, record the error
					DataManager.getOligoStore().deleteOligos(seqNo);
					DataManager.getOligoStore().saveError(seqNo, srchPrimer.getErrorMessage());
	
					// Update the status of the sequence to the database
					AppContext.itsSeqModule.saveSeqStatus(seqNo, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[3]);
					tableModel.setValueAt(SearchStatus.STATUS_LABELS[3], itsSelSeqInfo.getRowIndex(), GuiConstants.RESULT_COLUMN);          
					// Update the status of the searched sequence
					updateStatus(seqNo, true, tableModel);
					break;
				default:
					break;
			} // switch
		
  	}
  	
  	/** Deletes the existing primer pairs of a sequence and records the error
		  * for it.
		  * @param seqNo the sequence number of the sequence
		  * @param errorMsg the error message to record
		  */
	  private void recordFailure(int seqNo, String errorMsg) {
	    // Oligos are deleted, the error and the failure label are stored, the table row is
	    // updated, and the status is refreshed as a failure; reportResult is also called here.
	    DataManager.getOligoStore().deleteOligos(seqNo);
	    DataManager.getOligoStore().saveError(seqNo, errorMsg);
	    AppContext.itsSeqModule.saveSeqStatus(seqNo, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[3]);
	    itsTableModel.setValueAt(SearchStatus.STATUS_LABELS[3], rowOf(seqNo), GuiConstants.RESULT_COLUMN);
	    updateStatus(seqNo, true, itsTableModel);
		  	
	    reportResult(seqNo);
	  }
  	
  	/** The table row of the selected sequence seqNo; the current sequence's row when it is not selected. */
  	private int rowOf(int seqNo) {
  		for (int i=0; i<itsSelSeqInfoList.size(); i++) {
  			SeqInfo seqInfo = (SeqInfo)itsSelSeqInfoList.get(i);
  			if (seqInfo.getSeqNo() == seqNo) {
  				return seqInfo.getRowIndex();
  			}
  		}
  		return itsSelSeqInfo.getRowIndex();
  	}
  	
  	/**
  	 * After the clear, flag 6 is left set exactly when cross-homology avoidance is on.
  	 */
  	private void clearHomologyFlags(int seqNo) {
		  // Clear the cross-homology flags of this sequence (if any)
		  DataManager.getHomologyStore().clearHomology(seqNo, 6);

		  // Set the cross-homology flag of the sequence concerned if necessary
		  if (primerParams.isAvoidCHomology()) {
		  	DataManager.getHomologyStore().setHomology(seqNo, 6);
		  }
		}
  	
		private void setSearchLocationFor(Snp snp, int seqLen) {
			// Restoring first matters because an earlier call may have narrowed maxBasesFromEnd
			// for a different sequence length.
			primerParams.setMaxBasesFromEnd(maxBasesFromEnd);
			primerParams.setSearchLocation(searchLocation);
	
			// A SNP position inside the sequence switches the search location to 2 and leaves the
			// window as restored.
			if (snp.getSNPLocation() > 0 && snp.getSNPLocation() <= seqLen) {
				primerParams.setSearchLocation(2);
			} else {
		  	    // The last start that still fits a minimum product is seqLen - minProductLength +
		  	    // 1, and it is never below 1. For example, length 500 and minimum product 100 give
		  	    // 401; with the check on and a limit of 300 this becomes 300; length 80 gives 1.
		  	    int end = Math.max(1, (seqLen - minProductLength) + 1);
		 	 	if (primerParams.isMaxBasesFromEndCheck()) {
					end = Math.min(maxBasesFromEnd, end);
				}
		  	    
		  		// Locations 7 and 0 become 0 and locations 8 and 1 become 1, each with the
		  		// computed window; 5 stays 5, and any other value keeps the restored location and
		  		// window.
		  		if (searchLocation == 7 || searchLocation == 0) {
					primerParams.setSearchLocation(0);
					primerParams.setMaxBasesFromEnd(end);
		  		} else if (searchLocation == 8 || searchLocation == 1) {
		  		    primerParams.setSearchLocation(1);
			  	    primerParams.setMaxBasesFromEnd(end);
					} else if (searchLocation == 5) {
						primerParams.setSearchLocation(5);
				  }
			}
	
		}
  	
		/** Update the search status of a sequence.
		 * @param seqNo the sequence number.
		 * @param failure set to true if the search failed. Otherwise, set to false.
		 * @param tableModel the table model containing the sequence.
		 */
  	private void updateStatus(int seqNo, boolean failure, TableModel tableModel) {
			// Update the status of the searched sequence
			if (failure) {
				// A failure sets status 5. A success sets the status 5 flag to 1 when cross
				// homology is avoided and to 0 otherwise, and both cases then refresh it.
				DataManager.getStatusStore().setStatus(seqNo, 5);
			} else {
		  	    int flag = 0;
		  		if (primerParams.isAvoidCHomology()) {
					flag = 1;
				}
				DataManager.getStatusStore().setStatusFlag(seqNo, 5, flag);
			}
			DataManager.getStatusStore().refreshStatus(seqNo, 5);
  	}
  	
  	/** Maps a position on the ungapped sequence to its column in the alignment. */
  	private int findSequenceOffset(int pos, String accession, int seqNo) {
  		// Matches on the set A sequence name. Each call reads the sequence from the database again
  		// to get its ungapped length, and the result stays -1 when no entry matches. pos is
  		// 0-based.
  		int offset = -1;
  		for (int i=0; i<alignedSeqInfoA.size(); i++) {
  			AlignedSeqInfo info = (AlignedSeqInfo)alignedSeqInfoA.get(i);
  			if (accession.equals(info.getSeqName())) {
  				int seqLen = removeGaps(getSeqFromDB(seqNo)).length();
  				offset = new AlignedSequence(info.getSeqBases(), seqLen).getPosition(pos);
  				break;
  			}
  		}
  		return offset;
  	}
  	
  	/**
  	 * Only '-' characters are removed, so "AC--G-T" becomes "ACGT"; any other character is kept.
  	 */
  	public String removeGaps(String seq) {
  		String bases = seq;
  		StringBuffer buffer = new StringBuffer(bases.length());
  		for (int i=0; i<bases.length(); i++) {
  			if (bases.charAt(i) != '-') {
  				buffer.append(bases.charAt(i));
  			}
  		}
  		return buffer.toString();
  	}
  	
  	/** Records the oligo set entry and the search status of a sequence. */
  	private void reportResult(int seqNo) {
  		// Each call writes an oligo set entry with status 8 and oligo type 3 for this set.
  		OligoSetInfo setInfo = new OligoSetInfo();
  		setInfo.setSeqNo(seqNo);
  		setInfo.setSetId(seqSetId);
  		setInfo.setStatus(8);
  		setInfo.setOligoType(3);
  		// The design type follows the analysis type: 7 gives 6, 1 or 2 give 3, 3 or 4 give 5, 5
  		// gives 4, and any other type gives 2.
  		if (analysisParams.getSelectedAnalysisType() == 7) {
  			setInfo.setDesignType(6);
  		} else if (analysisParams.getSelectedAnalysisType() != 1 && analysisParams.getSelectedAnalysisType() != 2) {
  			if (analysisParams.getSelectedAnalysisType() != 3 && analysisParams.getSelectedAnalysisType() != 4) {
  				if (analysisParams.getSelectedAnalysisType() == 5) {
  					setInfo.setDesignType(4);
  				} else if (analysisParams.getSelectedAnalysisType() == 7) {
  					setInfo.setDesignType(6);
  				} else {
  					setInfo.setDesignType(2);
  				}
  			} else {
  				setInfo.setDesignType(5);
  			}
  		} else {
  			setInfo.setDesignType(3);
  		}
  		// Each store update runs inside one try, so a failure prints and skips the remaining
  		// updates for this call only.
  		try {
  			saveSetInfo(setInfo);
  			DaoProvider.getOligoSetDao().setStatus(seqNo, 3, 8);
  			DaoProvider.getOligoSetDao().setDesignType(seqNo, 3, setInfo.getDesignType());
  			DataManager.getStatusStore().resetStatusFlag(seqNo, 5, 101);
  			DataManager.getStatusStore().resetStatusFlag(seqNo, 5, 107);
  			DataManager.getStatusStore().resetStatusFlag(seqNo, 5, 102);
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  	}
  	
  	private void saveSetInfo(OligoSetInfo setInfo) {
  		try {
  			// Insert errors are swallowed so that the status and design-type updates in
  			// reportResult still run.
  			DaoProvider.getOligoSetDao().insert(setInfo);
  		} catch (Exception e) {
  		}
  	}
  	
  	public void setSeqSetId(int seqSetId) {
  		this.seqSetId = seqSetId;
  	}
  	
  	private void resetSequencesB(List seqsInSetB) {
  		// Every set B sequence gets oligo set status 9 and has its oligos deleted.
  		for (int i=0; i<alignedSeqInfoB.size(); i++) {
  			int seqNo = ((AlignedSeqInfo)alignedSeqInfoB.get(i)).getSeqNo();
  			DaoProvider.getOligoSetDao().setStatus(seqNo, 3, 9);
  			DataManager.getOligoStore().deleteOligos(seqNo);
  		}
  	}
  	
  	private void markSequencesDone() {
  		// This runs after resetSequencesB, deletes the oligos again and stores status label 5 for
  		// each set B sequence.
  		for (int i=0; i<alignedSeqInfoB.size(); i++) {
  			int seqNo = ((AlignedSeqInfo)alignedSeqInfoB.get(i)).getSeqNo();
  			DataManager.getOligoStore().deleteOligos(seqNo);
  			AppContext.itsSeqModule.saveSeqStatus(seqNo, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[5]);
  		}
  	}
  
  /** Evaluates the given primer pairs on the selected sequences. */
  public void evaluatePrimers() {
  	
  	// A primer text is searched by its suffix after dropping this many characters: with 7 allowed,
  	// a 20-base text is searched by its last 13 bases. A text no longer than the count makes
  	// substring throw, and the run goes to the catch.
  	mismatchesAllowed = analysisParams.getNoofMismatchAllowed();
  	boolean designPrimerOnSeq = analysisParams.isDesignPrimerOnSeq();
  	List evalPairs = new ArrayList(); // evaluated primer pairs
  	
  	try {
	  	// Element 0 holds the sense texts and element 1 the antisense texts; each is split on
	  	// spaces, commas, semicolons and newlines, and the sense string also on tabs.
	  	String senseTxt = analysisParams.getPPairEvalStr()[0];  
	  	String antisenseTxt = analysisParams.getPPairEvalStr()[1];
	  	
	  	ArrayList[] candidates = new ArrayList[2];
	  	candidates[0] = (new ArrayList());
	  	candidates[1] = (new ArrayList());
	  	
	  	maxPrimerLength = -1;
	  	minPrimerLengthFound = Integer.MAX_VALUE;
	  	
	    int bpRangesCounter=0;
	    Thread.sleep(200);
  	  
	    // can be shared by all sequences
	    alignedSeqInfoA = analysisParams.getAlignedSeqInfoListA();
	    alignedSeqInfoB = analysisParams.getAlignedSeqInfoListB();  
	    
	    seqNos = new int[alignedSeqInfoA.size()];
	    for (int i=0; i<alignedSeqInfoA.size(); i++) {
	    	seqNos[i] = -1;
	    }
	    
	    // Every token is collected during the first sequence only, so these lists hold the full
	    // input for the unmatched-primer step.
	    List hitSenseTxts = new ArrayList();
	    List hitAntisenseTxts = new ArrayList();
	    
	    boolean foundSense = false;
	    boolean foundAntisense = false;
	    
	    Iterator it = itsSelSeqInfoList.iterator();
	    primerResults = new List[itsSelSeqInfoList.size()];
	    SeqInfo seqInfo;
	     
	    boolean manualRange = false;
	    primerIndexes = new int[seqNos.length];
	    int i = -1;
	    int[] seqNos2 = new int[seqNos.length];
	    int seqCtr = 0;
	    while(it.hasNext() && itsSearchPrgModel.isActive()) {
	    	
	    	// Candidates are rebuilt for each sequence, because their positions are on that
	    	// sequence.
	    	candidates[0] = (new ArrayList());
	    	candidates[1] = (new ArrayList());
	    	
	    	i = i + 1;
	    	primerResults[i] = new ArrayList();
	    	seqInfo = (SeqInfo)it.next();
	    	setSelectedSeqInfo(seqInfo);
	    	
	    	itsSelSeqInfo = seqInfo;
	    	
	    	String acc = itsSelSeqInfo.getAccession();
	    	// Row of this accession in the alignment data; verifyPrimer checks candidate spans
	    	// against it.
	    	int alnSeqIndex = alignmentData.indexOfSeq(acc);
	    	String seq = removeGaps(getSeqFromDB(itsSelSeqInfo.getSeqNo()));
	  	seqNos[i] = itsSelSeqInfo.getSeqNo();
	  	currentSeqAcc = seqInfo.getAccession();
	  	seqAccById.put(new Integer(seqInfo.getSeqNo()),seqInfo.getAccession()); 
	  	
	  	StringTokenizer senseStrTok = new StringTokenizer(senseTxt," ,;\n\t", false);
	  	int minSenseStart = Integer.MAX_VALUE;
	  	int maxSenseStart = -1;
	  	while (senseStrTok.hasMoreTokens()) {
	  		String input = senseStrTok.nextToken().trim();
	  		int len = input.length();
	  		
	  		String querySub = input.substring(this.mismatchesAllowed);
	  		
	  		if (!foundSense) {
	  			hitSenseTxts.add(input); // For unmatched primer search.
	  		}
	  		
	  		int index = seq.indexOf(querySub);
	  		if (index == -1) {
	  			continue;
	  		}
	  		// The hit is moved back by the dropped prefix and clamped at 0, so a hit at 15 with 7
	  		// dropped starts at 8, and a hit at 3 starts at 0.
	  		int startPos = Math.max(index - this.mismatchesAllowed, 0);
	  		if (!alignmentData.verifyPrimer(alnSeqIndex, startPos, startPos + len - 1, seq.length(), true)) {
	  			continue;
	  		}
	  		minPrimerLengthFound = Math.min(minPrimerLengthFound, len);
	  		maxPrimerLength = Math.max(maxPrimerLength, len);
	  		minSenseStart = Math.min(minSenseStart, startPos);
	  		maxSenseStart = Math.max(maxSenseStart, startPos);	  		
	  		// A candidate keeps the full input text with its start and length; its span must pass
	  		// the alignment check with the sense flag.
	  		candidates[0].add(new PrimerCandidate(input, startPos, input.length(), PrimerCandidate.SENSE));
	  	}
	  	foundSense = true;
	  	StringTokenizer antisenseStrTok = new StringTokenizer(antisenseTxt," ,;\n", false);
	  	int minAntisenseHit = Integer.MAX_VALUE;
	  	int maxAntisenseHit = -1;
	  	while (antisenseStrTok.hasMoreTokens()) {
	  		String input = antisenseStrTok.nextToken().trim();
	  		int len = input.length();
	  		
	  		String querySub = input.substring(this.mismatchesAllowed);
		  		
	  		if (!foundAntisense) {
		  			hitAntisenseTxts.add(input); // For unmatched primer search.
		  		}
		  		
	  		// The dropped 5' bases of an antisense primer lie downstream of the reverse-complement
	  		// hit, so the span checked starts at the hit itself and covers the full length.
	  		int index = seq.indexOf(ClipboardFileUtility.reverseComplement(querySub));
	  		if (index == -1 || !alignmentData.verifyPrimer(alnSeqIndex, index, index + len - 1, seq.length(), false)) {
	  			continue;
	  		}
	  		minPrimerLengthFound = Math.min(minPrimerLengthFound, len);
	  		maxPrimerLength = Math.max(maxPrimerLength, len);
	  		minAntisenseHit = Math.min(minAntisenseHit, index);
	  		maxAntisenseHit = Math.max(maxAntisenseHit, index);
	  		candidates[1].add(new PrimerCandidate(input, index, input.length(), PrimerCandidate.ANTISENSE));
	  	}
	  	foundAntisense = true;
			
	  	boolean designPrimer = true;
	  	boolean someMatched = false;
	  	
	  	// When designing on sequences, a match on either side is enough; otherwise both sides must
	  	// match.
	  	if (designPrimerOnSeq) {
	  		someMatched = candidates[0].size() != 0 || candidates[1].size() != 0;
	  	} else if (candidates[0].size() != 0 && candidates[1].size() != 0) {
	  		someMatched = true;
	  	}
	  	
	  	if (someMatched) {
	  		// do evaluation
	  		int leftPos = -1;
	  		int rightPos = -1;
	  		if (candidates[0].isEmpty()) {
	  			leftPos = minAntisenseHit;
	  			rightPos = maxAntisenseHit;
	  		} else if (candidates[1].isEmpty()) {
	  			leftPos = minSenseStart;
	  			rightPos = maxSenseStart;
	  		}
	  		
	  		planPrimerRanges(candidates[0], candidates[1], leftPos, rightPos, minPrimerLengthFound, maxPrimerLength, seq.length());
	  		
	  		// The manual designer is limited only to the lengths seen among matched texts.
	  		ManualPrimerParams mParams = new ManualPrimerParams();
	  		mParams.setMinLength(minPrimerLengthFound);
	  		mParams.setMaxLength(maxPrimerLength);
		  	
	  		ManualPrimerDesigner mPrimerDesigner = new ManualPrimerDesigner(seq, new Snp(), itsSearchPrgModel, mParams, itsRConds,itsSelSeqInfo, candidates);
	  		
	  		currentSeqAcc = itsSelSeqInfo.getAccession();
	  		mPrimerDesigner.initialize();
  	  		 
	  		// The status call is made only while the search is active; the pairs are read either
	  		// way.
	  		if (itsSearchPrgModel.isActive()) {
  	  		mPrimerDesigner.getStatus();
	  		}
  	  		
	  		List list = mPrimerDesigner.getPrimerPairs();
	  		
	  		if (!list.isEmpty()) {
	  			Debug.println("EVALUATED PRIMER PAIRS FOR SEQ  "+acc+"\t= "+list.size());
	  			if (senseDesign) {
	  				Debug.println("SENSE");
	  			}
	  			
	  			if (antisenseDesign) {
	  				Debug.println("ANTISENSE");
	  			}
	  			
  			  // Record the evaluated pairs
		  		for (int j=0; j<list.size(); j++) {
	  				evalPairs.add(list.get(j));
	  				PrimerPair pair = (PrimerPair)list.get(j);
	  				pair.setSeqAccNo(itsSelSeqInfo.getAccession());
	  				
	  				if (senseDesign) { 
	  					pair.getSensePrimer().setOligoStatus(1);
	  					pair.setOligoStatus(1);
	  				}
	  				
	  				if (antisenseDesign) {	
	  					pair.setOligoStatus(1);
	  					pair.getAntiSensePrimer().setOligoStatus(1);
	  				}
  				}
		  		
  			 // Clearing designPrimer stops the fallback design, and the slot gets its own index as
  			 // a fresh design does.
  			 designPrimer = false;
  			 primerResults[i] = new ArrayList();
  			 primerResults[i] = list;
  			 primerIndexes[i] = i;
  			 seqNos2[seqCtr] = itsSelSeqInfo.getSeqNo();
  			 seqCtr++;
  			 
  			itsSearchPrgModel.advance(1);
	  		} else {	
	  			Debug.println("NOT EVALUATED FOR SEQ "+acc+"\t= "+list.size());
	  		 designPrimer = true;
	  		}
	  	} 
			  	
			  // The fallback design runs only when nothing was evaluated and designing on
			  // sequences is enabled. It repeats the search path without reuse and always asks for
			  // 1000 alternate oligos.
			  if (designPrimer && designPrimerOnSeq) {
			  	Debug.println("DESIGNING PRIMER PAIRS FOR SEQ  "+acc);
			  	
			    List excHomologySeqs = new ArrayList();
			    if (primerParams.getSearchLocation() == 5 || manualRange) {
			    	manualRange = true;
			    	primerParams.setBPStartRange(((Integer)bpStartRanges.get(bpRangesCounter)).intValue());
			    	primerParams.setBPEndRange(((Integer)bpEndRanges.get(bpRangesCounter++)).intValue());
			    }
					if (primerParams.isAvoidCHomology() && !seqInfo.getSelectStatus().equals("Selected")) {
						excHomologySeqs = DataManager.getStatusStore().getHomologyList(seqInfo.getSeqNo());
					}
					HomologyList homologyListObj = new HomologyListImpl();
					homologyListObj.setExcludedSeqs(0,excHomologySeqs);
			    String seq2 = removeGaps(getSeqFromDB(seqInfo.getSeqNo()));
			    Snp snp = new Snp();
			    setSearchLocationFor(snp, seq2.length());
			    
			    //Get template structure
					TemplateStruct tStruct = new TemplateStruct();
					if (primerParams.isAvoidTemplateStruct()) {
						tStruct = DataManager.getTemplateStore().getTemplate(seqInfo.getSeqNo());
					}
					
					primerParams.setAlternateOligoCount(1000);
					// As in the search path, the shared SeqInfo length is cut to two thirds before
					// the design.
					seqInfo.setSeqLength(seqInfo.getSeqLength()*2/3);
		  
			    PrimerDesigner designer = new PrimerDesigner(seq2,snp,itsSearchPrgModel,
			          primerParams,itsRConds,seqInfo,homologyListObj, tStruct, junctionString);
			    designer.setAlignmentData(this.alignmentData); // set alignment info
			    designer.design();
			    
			    List list = designer.getPrimerPairs();
			    if (list != null && !list.isEmpty()) {
			    	primerResults[i] = list;
			    	primerIndexes[i] = i;
			    } else {
			    	recordError(seqInfo.getSeqNo(), designer.getErrorMessage());				
			    	primerResults[i] = new ArrayList();
			    }
			}
	  }
	  
	  // Input texts that appear as bases of any evaluated pair are removed, with every copy of
	  // each removed; any texts left go to computeMatchedPairs.
	  if (!designPrimerOnSeq) {
	  	// Get unmatched primers
	  	
	  	List allSenseTxts = new ArrayList();
	  	List allAntisenseTxts = new ArrayList();
	  	
	  	for (int j=0; j<evalPairs.size(); j++) {
	  		allSenseTxts.add(((PrimerPair)evalPairs.get(j)).getSensePrimer().getBases());
	  		allAntisenseTxts.add(((PrimerPair)evalPairs.get(j)).getAntiSensePrimer().getBases());
	  	}
	  	
	  	hitSenseTxts.removeAll(allSenseTxts); 
	  	hitAntisenseTxts.removeAll(allAntisenseTxts);
	  	
	  	if (!hitSenseTxts.isEmpty() || !hitAntisenseTxts.isEmpty()) {
	  		computeMatchedPairs(hitSenseTxts, hitAntisenseTxts);
	  	}
	  }
    PrimerSelector2 selector = new PrimerSelector2(searchParams);
    selector.setMatrixIndex(seqSetId);
  	
  	// Unlike the search path, option 3 with type 2 uses selectByUniqueRows, there is no case 5,
  	// and unknown options fall back to selectFirstN.
  	int primerDesignOption = analysisParams.getDesignPrimerOption();
  	try {
  	Debug.println("########### aPrimerDesignOption  = "+primerDesignOption);
  	switch (primerDesignOption) {
  		case 1:
  			selector.selectPrimers(primerResults, seqNos, new DefaultProgressBarModel());		
  			break;
  		case 2:
  			selector.selectFirstN(primerResults, seqNos, new DefaultProgressBarModel());		
  			break;
  		case 3:
  			if (analysisParams.getSelectedAnalysisType() == 2) {
	  			selector.selectByUniqueRows(primerResults,seqNos, new DefaultProgressBarModel());
	  		}
  			
  			if (analysisParams.getSelectedAnalysisType() == 7) {
	  			selector.selectByCombinations(primerResults, seqNos, new DefaultProgressBarModel());
	  			break;
	  		}
	  		
	  		if (analysisParams.getSelectedAnalysisType() == 6) {
	  			selector.selectByMatrix(primerResults, seqNos, new DefaultProgressBarModel());
	  		}
  			break;
  		default:
  			selector.selectFirstN(primerResults, seqNos, new DefaultProgressBarModel());
  			break;
  	}
  	} catch (Exception e) {
  		System.out.println(" in catch ");
  	}

  	if (analysisParams.getSelectedAnalysisType() != 7
  		&& analysisParams.getSelectedAnalysisType() != 6) {
  		if (analysisParams.getSelectedAnalysisType() == 1 || analysisParams.getSelectedAnalysisType() == 2
  			|| analysisParams.getSelectedAnalysisType() == 5) {
		  	if (!selector.isSelectionValid()) { 
					itsTableModel.setValueAt("Not Found",itsSelSeqInfo.getRowIndex(),     
					GuiConstants.STATUS_COLUMN);
					AppContext.itsSeqModule.saveSeqStatus(this.seqSetId, "SYBRPRIMERSTATUS",SearchStatus.STATUS_LABELS[3]);
					DaoProvider.getMinProbeDao().markStatus(this.seqSetId, 3);
		
					// Per-sequence errors are written only when pairs were not designed on the
					// sequences. The message depends on whether computeMatchedPairs found pairs
					// for any accession.
					if (!designPrimerOnSeq) {
						boolean empty = true;
						for (int j=0; j<itsSelSeqInfoList.size(); j++) {
							SeqInfo seqInfo2 = (SeqInfo)itsSelSeqInfoList.get(j);
							List pairs = (List)pairsBySeqAcc.get(seqInfo2.getAccession());
							if (pairs != null && pairs.size() != 0) {
								empty = false;
							}
						}
						String errorMsg;
						if (empty) {
							errorMsg = Bundles.msgBundle.getString("SPECIES_UNIQUE_SYBRGREEN_EVALUATE_PRIMER_ERROR_1");
						} else {
							errorMsg = Bundles.msgBundle.getString("SPECIES_UNIQUE_SYBRGREEN_EVALUATE_PRIMER_ERROR");
						}
						for (int j=0; j<alignedSeqInfoA.size(); j++) {
							int seqNo = ((AlignedSeqInfo)alignedSeqInfoA.get(j)).getSeqNo();
							recordError(seqNo, errorMsg);				
							reportResult(seqNo);
						}
					}
		  	} else {
		  		List[] groupPairs = selector.getGroupPairs(); // get selected pairs
		  	
				  if (analysisParams.isDegenerateDesign()) {
				  	applyDegenerateDesign(groupPairs);
				  }
					for (int j=0; j<groupPairs.length; j++) {
						String errorMsg;
						if (analysisParams.getSelectedAnalysisType() != 1 && analysisParams.getSelectedAnalysisType() != 2) {
							errorMsg = Bundles.msgBundle.getString("SPECIES_UNIQUE_SYBRGREEN_PRIMER_ERROR");
						} else {
							errorMsg = Bundles.msgBundle.getString("TAXA_SYBRGREEN_PRIMER_ERROR");
						}
						int seqNo = seqNos[j];
						List pairs = groupPairs[j];
						if (pairs != null && !pairs.isEmpty()) {
							recordPrimers(pairs, seqNo);
						} else {
							recordError(seqNo, errorMsg);				
							reportResult(seqNo);
						}
					}
					DaoProvider.getMinProbeDao().markStatus(this.seqSetId, 3);
					int row = itsSelSeqInfo.getRowIndex();
					itsTableModel.setValueAt("Complete",row,GuiConstants.STATUS_COLUMN);
				  AppContext.itsSeqModule.saveSeqStatus(this.seqSetId, "SYBRPRIMERSTATUS","Complete");
		  	}
  		}
  	} else if (selector.isSelectionValid()) {
			selector.getResults();
			List[] groupPairs = selector.getGroupPairs();
			for (int j=0; j<groupPairs.length; j++) {		
				recordPrimers(groupPairs[j], seqNos[j]);			
				reportResult(seqNos[j]);
			}
	
			int row = itsSelSeqInfo.getRowIndex();
			itsTableModel.setValueAt("Complete", row, GuiConstants.STATUS_COLUMN);
			AppContext.itsSeqModule.saveSeqStatus(this.seqSetId, "SYBRPRIMERSTATUS","Complete");
  	} else {
  		// The same per-accession check picks between the two minimal-set messages for types 6 and
  		// 7.
  		boolean empty = true;
  		for (int j=0; j<itsSelSeqInfoList.size(); j++) {
  			SeqInfo seqInfo2 = (SeqInfo)itsSelSeqInfoList.get(j);
  			List pairs = (List)pairsBySeqAcc.get(seqInfo2.getAccession());
  			if (pairs != null && pairs.size() != 0) {
  				empty = false;
  			}
  		}
  		String errorMsg;
  		if (empty) {
  			errorMsg = Bundles.msgBundle.getString("MINIMAL_SYBRGREEN_EVALUATE_PRIMER_ERROR_1");
  		} else {
  			errorMsg = Bundles.msgBundle.getString("MINIMAL_SYBRGREEN_EVALUATE_PRIMER_ERROR");
  		}
			for (int j=0; j<alignedSeqInfoA.size(); j++) {
				AlignedSeqInfo alignedSeqInfo = (AlignedSeqInfo)alignedSeqInfoA.get(j);
				int seqNo = alignedSeqInfo.getSeqNo();
				recordError(seqNo, errorMsg );
				reportResult(seqNo);
			}
			
			itsTableModel.setValueAt("Not Found",itsSelSeqInfo.getRowIndex(),     
		      GuiConstants.STATUS_COLUMN);
			AppContext.itsSeqModule.saveSeqStatus(seqSetId, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[3]);
			AppContext.itsSeqModule.saveSeqStatus(seqSetId, "SYBRPRIMERSTATUS", SearchStatus.STATUS_LABELS[3]);
			DaoProvider.getMinProbeDao().markStatus(seqSetId, 3);
			DaoProvider.getPositiveSetSeqInfoDao().markStatus(seqSetId, 3);
		}
	} catch (Exception myE) {
    myE.printStackTrace();
	}
  resetSequencesB(analysisParams.getSeqsInSetBList());
  markSequencesDone();
  reportResult(this.seqSetId);
  // When pairs were not designed on the sequences, the evaluated count covers pairs from every
  // sequence, and the end message is suppressed.
  if (!designPrimerOnSeq && unmatchedPrimers != null) {
  	evaluatedCount = evalPairs.size();
	  itsSearchPrgModel.setShowEndMsg(false);
  }
  
  itsSearchPrgModel.setDone();	
}

  /**
   * Builds placeholder pairs for texts that matched nothing. Each pair is checked, gets status
   * label 12, and is tied to the last visited sequence. With only one side present, each pair
   * carries that side alone; otherwise every combination is built, so 2 sense and 3 antisense
   * texts give 6 pairs.
   */
  private List createPairsFromLists(List senseList, List antisenseList) {
		ArrayList result = new ArrayList();
		if (senseList.size() == 0) {
			for (int i=0; i<antisenseList.size(); i++) {
				PrimerPair pair = new PrimerPair();
				// The primer is created from the reverse complement, and then its bases are set
				// back to the text as entered.
				Primer antisense = new OligoFactory(itsRConds).createPrimer(ClipboardFileUtility.reverseComplement(antisenseList.get(i).toString()), false);
				antisense.setBases(antisenseList.get(i).toString());
				pair.setAntiSensePrimer(antisense);
				pair.setSeqNo(itsSelSeqInfo.getSeqNo());
				pair.setChecked(1);
				pair.setStatus(SearchStatus.STATUS_LABELS[12]);
				result.add(pair);
			}
			return result;
		}
		if (antisenseList.size() == 0) {
			for (int i=0; i<senseList.size(); i++) {
				PrimerPair pair = new PrimerPair();
				pair.setSensePrimer(new OligoFactory(itsRConds).createPrimer(senseList.get(i).toString(), true));
				pair.setSeqNo(itsSelSeqInfo.getSeqNo());
				pair.setChecked(1);
				pair.setStatus(SearchStatus.STATUS_LABELS[12]);
				// A sense-only pair shows "-" as its antisense bases.
				pair.getAntiSensePrimer().setBases("-");
				
				result.add(pair);
			}
			return result;
		}
		
		for (int i=0; i<senseList.size(); i++) {
			for (int j=0; j<antisenseList.size(); j++) {
				PrimerPair pair = new PrimerPair();
				OligoFactory of = new OligoFactory(itsRConds);
				String senseBases = senseList.get(i).toString();
				String antisenseBases = ClipboardFileUtility.reverseComplement(antisenseList.get(j).toString());
				Primer sense = of.createPrimer(senseBases, true);
				Primer antisense = of.createPrimer(antisenseBases, false);
				pair.setSensePrimer(sense);
				antisense.setBases(antisenseList.get(j).toString());
				pair.setAntiSensePrimer(antisense);
				pair.setSeqNo(itsSelSeqInfo.getSeqNo());
				pair.setChecked(1);
				pair.setStatus(SearchStatus.STATUS_LABELS[12]);
				result.add(pair);
			}
		}
		return result;
	}
  
  /** Adds candidate positions for the missing primer side, derived from the matched side. */
  private void planPrimerRanges(List senseCandidates, List antisenseCandidates, int leftPos, int rightPos, int minLen, int maxLen, int seqLen) {
  	// Both flags true means both sides came from user input and no blank candidates are added.
  	senseDesign =false;
		antisenseDesign = false;
		
		// normal condition
  	if (!senseCandidates.isEmpty() && !antisenseCandidates.isEmpty()) {
  		senseDesign = true;
			antisenseDesign =true;
			return;
		}
  	
  	// When every matched text has the same length, the range is widened by 2 on each side, so 20
  	// becomes 18 to 22.
  	if (minLen == maxLen) {
  		minLen = minLen - 2;
  		maxLen = maxLen + 2;
  	}
  	
  	if (senseCandidates.isEmpty() && !antisenseCandidates.isEmpty()) {
  		senseDesign =false;
  		antisenseDesign = true;
  		// Upstream
  		int start = Math.max(leftPos - primerParams.getMaxProductLen() - maxLen, 1);
  		int end =  Math.max(rightPos + maxLen - primerParams.getMinProductLen() - minLen, start);
  		
  		for (int pos=start; pos<=end; pos++) {
  			int offset = pos;
  			
  			for (int len=minLen; len<=maxLen; len++) {				
  				senseCandidates.add(new PrimerCandidate("", offset, len, PrimerCandidate.SENSE));
  			}
  		}
  		return;
  	}
  	if (antisenseCandidates.isEmpty() && !senseCandidates.isEmpty()) {
  		senseDesign =true;
  		antisenseDesign = false;
  		// Forward primer is used for search of reverse primer
  		int start = Math.min(leftPos + primerParams.getMinProductLen(), seqLen);
  		int end =  Math.min(rightPos + primerParams.getMaxProductLen() + maxLen, seqLen);
  		
  		for (int pos=start; pos<=end; pos++) {
  			int offset = pos;
  			for (int len=minLen; len<=maxLen; len++) {				
  				antisenseCandidates.add(new PrimerCandidate("", offset, len, PrimerCandidate.ANTISENSE));
  			}
  		}
  		return;
  	}
  	
  }
  
  /**
   * Applies the degenerate design option if specified. The original list of arrays
   * are modified, such that primer pairs at a given position have identical sequences
   * but may differ in length (shortest pair used). Each position is set with a consensus 
   * base, if an ambiguous base is required at that position. For example, if two
   * primers differ at a specific position, the ambigous symbol R is placed, instead of
   * the A or G. No action is taken if the design type does not support this option.  
   */
  private void applyDegenerateDesign(List[] groupPairs) {
		// Runs only for analysis types 2 and 4; for any other type the pairs are left as they are.
		if ((analysisParams.getSelectedAnalysisType() == 2 
			|| analysisParams.getSelectedAnalysisType() == 4) 
			&& analysisParams.isDegenerateDesign())
		{
  		/* Construct a different list of primer pairs, grouped by the same
		  	 * position. The shortest primer is enforced in each group
		  	 * and the ambiguous bases are generated from all the pairs in a group.
		  	 * The pairs in the original array are modified.
		  	 */
	  	Iterator pairIterator = groupPairs[0].iterator();
	  	int pos = 0; // position of the pairs in each group.
	  	
	  	List pairsByPos = new ArrayList();
			while (pairIterator.hasNext()) {
		  	List group = new ArrayList();
		  	for (int i=0; i<groupPairs.length; i++) {
		  		List pairs = groupPairs[i];
		  		if (pairs != null && pos < pairs.size()) {
			  		PrimerPair pair = (PrimerPair)pairs.get(pos);
		  			group.add(pair); // add the pair in the group
			  	}
		  	}
		  	pairsByPos.add(group);
		  		
		  	pairIterator.next();
		  	pos = pos + 1;
	  	}
  	  	
	  	// Apply the same length. Generate the consensus bases for each position.
	  	mergeSenseBases(pairsByPos);
  		mergeAntiSenseBases(pairsByPos);	  		
  	}
	}
  
  /**
   * Merges the sense primers in each group into a consensus. The consensus
   * sequence is inserted into every pair in a group.
   *
   * @param pairsByPos a list of pairs, each grouped in the same sequence
   * position.
   */
  private void mergeSenseBases(List pairsByPos) {
  	// Find the shortest sense primer in all pairs
  	int shortest = Integer.MAX_VALUE;
  	// The shortest length is taken over all groups, not per group, so every group is merged over
  	// the same number of leading positions.
  	for (int i=0; i<pairsByPos.size(); i++) {
  		List pairs = (List)pairsByPos.get(i);
  		for (int j=0; j<pairs.size(); j++) {
  			PrimerPair pair = (PrimerPair)pairs.get(j);
  			int len = pair.getSensePrimer().getLength();
  			if (len < shortest) {
  				shortest = len;
  			}
  		} // for
  	} // for
  	
  	// Generate consensus sequence for bases at every position, from the
  	// values at the corresponding position in each group.
  	Iterator iterator = pairsByPos.iterator();
  	while (iterator.hasNext()) {
	  	List pairs = (List)iterator.next();
	  	
	  	// Only the first shortest characters of each primer are overwritten; characters past that
	  	// index keep their own bases.
	  	for (int i=0; i<shortest; i++) {
	  			PrimerPair pair;
	  			Set bases = new HashSet();
	  			for (int j=0; j<pairs.size(); j++) {
	  				pair = (PrimerPair)pairs.get(j);
		  			char nucleotide = pair.getSensePrimer().getBases().charAt(i);
		  			bases.add(new Character(nucleotide));
				  }
	  			
	  			// Different bases at one position become one ambiguity code, so A and G give R.
	  			char consensusBase = consensusBase(bases);	  			
	  			for (int j=0; j<pairs.size(); j++) {
	  				pair = (PrimerPair)pairs.get(j);
	  				Primer primer = pair.getSensePrimer();
	  				char[] chars = primer.getBases().toCharArray();
	  				chars[i] = consensusBase;
	  				primer.setBases(new String(chars));
		  		  }	  			
	  		}
  	}
	}
  
  /**
   * Merges the anti-sense primers in each group into a consensus. The consensus
   * sequence is inserted into every pair in a group.
   *
   * @param pairsByPos a list of pairs, each grouped in the same sequence
   * position.
   */  
  private void mergeAntiSenseBases(List pairsByPos) {
  	// Find the shortest anti-sense primer in all pairs
		int shortest = Integer.MAX_VALUE;
		// This mirrors the sense merge on the antisense primers, again using one shortest length
		// across all groups.
		for (int i=0; i<pairsByPos.size(); i++) {
			List pairs = (List)pairsByPos.get(i);
			for (int j=0; j<pairs.size(); j++) {
				PrimerPair pair = (PrimerPair)pairs.get(j);
				int len = pair.getAntiSensePrimer().getLength();
				if (len < shortest) {
					shortest = len;
				} // if
			} // for
		}
		
  	// Generate consensus sequence for bases at every position, from the
  	// values at the corresponding position in each group.
	  Iterator it = pairsByPos.iterator();
	  while (it.hasNext()) {
	  	List pairs = (List)it.next();
	  	for (int i=0; i<shortest; i++) {
	  			PrimerPair pair;
	  			Set bases = new HashSet();
	  			for (int j=0; j<pairs.size(); j++) {
	  				pair = (PrimerPair)pairs.get(j);
		  			char nucleotide = pair.getAntiSensePrimer().getBases().charAt(i);
		  			bases.add(new Character(nucleotide));
				  }
	  			// The consensus code is written into every antisense primer of the group at this
	  			// position.
	  			char consensusBase = consensusBase(bases);
	  			
	  			for (int j=0; j<pairs.size(); j++) {
	  				pair = (PrimerPair)pairs.get(j);
	  				Primer primer = pair.getAntiSensePrimer();
	  				char[] chars = primer.getBases().toCharArray();
	  				chars[i] = consensusBase;
	  				primer.setBases(new String(chars));
		  		  } // for j 			
				} // for i
			} // while
	} 
  
  /**
   * Gets the consensus base for a single position from a Set of Character values.
   *
   * @param bases the Set of Character objects.
   * @return the consensus base.
   */
  public char consensusBase(Set bases) {
	  // Any four distinct characters give N. Smaller sets are decoded into IUPAC ambiguity codes
	  // from flags for the four uppercase bases.
	  int size = bases.size();
	  
	  if (size == 4) {
	  	return 'N';
	  }
	  
	  boolean aFound = false;
	  boolean tFound = false;	  
	  boolean gFound = false;
	  boolean cFound = false;
	  
	  	Iterator iterator = bases.iterator();
	  	char nucleotide;
		  while (iterator.hasNext()) {		  	
		  	nucleotide = ((Character)iterator.next()).charValue();
		  	if (nucleotide == 'A') {
		  		aFound = true;
		  	}
		  	if (nucleotide == 'T') {
		  		tFound = true;
		  	}
		  	if (nucleotide == 'G') {
		  		gFound = true;
		  	}
		  	if (nucleotide == 'C') {
		  		cFound = true;
		  	}
		  } // while
		
  	iterator = bases.iterator();
  	
  	// A single character is returned as it is; two bases give K, S, Y, R, M or W, and three give
  	// B, D, H or V.
  	if (size == 1) {
  		return ((Character)iterator.next()).charValue();
	  } else if (size == 2) {
			if (!aFound) {
				if (gFound) {
					if (tFound) {
			  		return 'K'; // G or T
			  	} else {
		  			return 'S'; // C or G
					}
			  } else {
					return 'Y'; // C or T
				}
			} else {
				if (gFound) {
				  return 'R'; // A or G
				} else if (cFound) {
					return 'M'; // A or C
				} else {
					if (tFound) {
						return 'W'; // A or T
					}
				} // if
			}
		} else if (size == 3) {
			if (!aFound) { // selection has C, T and G
				return 'B';
			} else { 
				if (!cFound) { // selection has A, G and T
					return 'D';
				} else {
					if (!gFound) { // selection has A, C and T
						return 'H';
					} else { // selection has A, C and G
						if (!tFound) {
							return 'V';
						}
					}
				}
			}
	  } // if 
		// Sets with characters other than the four uppercase bases can reach this return.
		return 'a';
	}
  
  /** Returns the index of the first position where the query matches the sequence
   * with at most the given number of mismatches, or -1. */
  public int findApproxMatch(String seq, String query, int maxMismatches) {
  	// Returns the first offset whose count of differing characters, compared case-sensitively with
  	// no insertions or deletions, is within the limit. For example, "GTT" in "ACGTAC" with limit 1
  	// fails at 0 and 1 and returns 2 ("GTA"); a query longer than the sequence returns -1.
  	char[] seqChars = seq.toCharArray();
  	char[] queryChars = query.toCharArray();
  	int result = -1;
  	try {
  		for (int i=0; i<=seqChars.length - queryChars.length; i++) {
  			int mismatches = 0;
  			for (int j=0; j<queryChars.length; j++) {
  				if (queryChars[j] != seqChars[i + j]) {
  					mismatches++;
  				}
  			}
  			if (mismatches <= maxMismatches) {
  				return i;
  			}
  		}
  		return result;
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
  	return result;
  }
  
  public Map getPairsBySeqAcc() {
  	return pairsBySeqAcc;
  }
  
  public void computeMatchedPairs(List sList, List alist) {
  	
  	// For each selected sequence, every remaining input text is placed on the sequence and the
  	// per-accession pairs are stored. Texts that hit any sequence are then removed from the
  	// caller's lists, and the leftovers become unmatchedPrimers.
  	Iterator iterator = itsSelSeqInfoList.iterator();
		//Primers for each sequence.
    Set sSet = new HashSet();
    Set aSet = new HashSet();
  	
		while(iterator.hasNext()) {			
			List sPairs = new ArrayList();
		  List aPairs = new ArrayList();
			SeqInfo seqInfo = (SeqInfo)iterator.next();
			String fullSeq = removeGaps(getSeqFromDB(seqInfo.getSeqNo()));
			// Each sequence is cut to the length limit read from the limits bundle before
			// searching.
			int maxSeqLen = Integer.parseInt(Bundles.limitsBundle.getString("MAX_SEQ_SUPPORT_TAQMAN_PATHOGEN"));
			String seq = fullSeq.substring(0, Math.min(fullSeq.length(), maxSeqLen));
    	// Get the positions of the sense primers on the sequence
			for (int j=0; j<sList.size(); j++) {
				String sensePrimer = (String)sList.get(j);
				
				int hit = seq.indexOf(sensePrimer.substring(this.mismatchesAllowed));
				if (hit != -1) {
					int bpCount;
					// The start moves back by the dropped prefix only when the hit lies past it,
					// so with 7 dropped a hit at 8 gives 1 and a hit at 7 stays 7; the result is
					// stored 1-based.
					if (hit > this.mismatchesAllowed) {
						bpCount = hit-this.mismatchesAllowed;
					} else {
						bpCount = hit;
					}

					PrimerPair pair = new PrimerPair();
					pair.getSensePrimer().setBases(sensePrimer);
	    		pair.setSeqAccNo(seqInfo.getAccession());
					pair.getSensePrimer().setStartPos(bpCount+1);
					sPairs.add(pair);
					sSet.add(sensePrimer);
				}
			}
			
			// Get the positions of the anti-sense primers on the sequence
			for (int j=0; j<alist.size(); j++) {
				String antiSensePrimer = (String)alist.get(j);
				int antiSensePrimerLen = antiSensePrimer.length();
				int hit = seq.indexOf(ClipboardFileUtility.reverseComplement(antiSensePrimer.substring(this.mismatchesAllowed)));
				if (hit != -1) {
					PrimerPair pair = new PrimerPair();
					pair.getAntiSensePrimer().setBases(antiSensePrimer);
					pair.setSeqAccNo(seqInfo.getAccession());
					// The antisense start is stored as the hit plus the full text length, marking
					// the end of the binding site as in alignPairsToSeq.
					pair.getAntiSensePrimer().setStartPos(hit+antiSensePrimerLen);
	    		aPairs.add(pair);
					aSet.add(antiSensePrimer);
				}
			}
			List list = buildPairs(seqInfo.getAccession(), sPairs, aPairs);
    	// Each accession's entry is replaced on every call.
    	pairsBySeqAcc.put(seqInfo.getAccession(), list);     	
	    }
	    		
		sList.removeAll(sSet);
		alist.removeAll(aSet);
		
		if (sList.size() != 0 || alist.size() != 0) {
			unmatchedPrimers = createPairsFromLists(sList, alist);
		}
	}
  
	/**
	 * With no sense hits, each antisense hit is paired with an empty sense primer, and the reverse
	 * holds with no antisense hits. With hits on both sides, every combination is built; with none
	 * at all, the list is empty.
	 */
	public List buildPairs(String seqAccNo, List sPairs, List aPairs) {
		List list = new ArrayList();
  	
		if (sPairs.size() == 0) {
  		for (int i=0; i<aPairs.size(); i++) {
  			Primer primer = new Primer();
  			Primer temp2 = ((PrimerPair)aPairs.get(i)).getAntiSensePrimer();
  			OligoFactory of = new OligoFactory(itsRConds);
  			Primer primer2 = of.createPrimer(temp2.getBases(), false);
    		primer.setStartPos(primer.getstartPos());
    		primer2.setStartPos(temp2.getstartPos());
    		PrimerPair temp = new PrimerPair(primer,primer2);
    		temp.setSeqAccNo(seqAccNo);
  			list.add(temp);
  		}
  	}
  	if (aPairs.size() == 0) {
  		for (int i=0; i<sPairs.size(); i++) {
  			Primer temp2 = ((PrimerPair)sPairs.get(i)).getSensePrimer();
  			Primer primer = new Primer();
  			Primer sensePrimer = new OligoFactory(itsRConds).createPrimer(temp2.getBases(), true);
    		sensePrimer.setStartPos(temp2.getstartPos());
    		primer.setStartPos(primer.getstartPos());
    		PrimerPair temp = new PrimerPair(sensePrimer,primer);
    		temp.setSeqAccNo(seqAccNo);
  			list.add(temp);
			  }
  	}
  	
  	for (int i=0; i<sPairs.size(); i++) {
			for (int j=0; j<aPairs.size(); j++) {
				Primer s = ((PrimerPair)sPairs.get(i)).getSensePrimer();
				Primer a = ((PrimerPair)aPairs.get(j)).getAntiSensePrimer();
  			OligoFactory of = new OligoFactory(itsRConds);
  			Primer sensePrimer = of.createPrimer(s.getBases(), true);
  			Primer antisensePrimer = of.createPrimer(a.getBases(), false);
    		sensePrimer.setStartPos(s.getstartPos());
    		antisensePrimer.setStartPos(a.getstartPos());
    		PrimerPair temp = new PrimerPair(sensePrimer,antisensePrimer);
    		temp.setSeqAccNo(seqAccNo);
  			list.add(temp);
			 }
  	}
  	
  	return list;
  }
}
