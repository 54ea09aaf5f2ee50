/*
 * Runs capture probe searches over the sequences of an alignment. It can also pair each probe with
 * amplification primer pairs and group the per-sequence probes into multiplexed sets, then writes
 * the outcome to the database and to the sequence table's status columns. execute() picks the path
 * from the analysis type: searchEachSequence for type 0, searchMultiplexWithSeqs followed by
 * processResults and genarateProbeSetList for multiplexed sequence searches, or
 * runEvaluationSearch for type 1. The finders report probe and primer positions in gap-free
 * coordinates, and mapToAlignedPosition moves them into alignment coordinates by looking the
 * sequence up by name in set A. Stored results are keyed by masterSeqNo and shown in the row given
 * by setTableRow, so both setters should run before execute. searchEachSequence and
 * genarateProbeSetList end by recording status for set A, clearing set B's probes, pairs and
 * statuses, and recording the master.
 */
package com.braderen.msa.capture;

import com.braderen.common.general.data.SearchContext;
import com.braderen.common.general.data.SearchStatus;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.msa.algorithm.DefaultMsaAlgorithm;
import com.braderen.common.msa.algorithm.MsaAlgorithm;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.oligo.calc.ProbeCalculator;
import com.braderen.common.oligo.data.OligoResultEntry;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.filter.AvoidListFilter;
import com.braderen.common.oligo.filter.OligoFilter;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.msa.data.MsaData;
import com.braderen.msa.manager.MsaManagers;
import com.braderen.msa.oligo.AlignedSequence;
import com.braderen.msa.resources.text.MsaResources;
import com.braderen.oligoproject.app.AppConfig;
import com.braderen.oligoproject.general.db.DatabaseManager;
import com.braderen.oligoproject.general.gui.SequenceTablePanel;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.data.EvalCaptureProbeParameters;
import com.braderen.pp.captureprobe.engine.CaptureProbeFinder;
import com.braderen.pp.captureprobe.task.CaptureProbeSearch;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexResultSet;
import com.braderen.pp.multiplexing.engine.MultiplexOligoSet;
import com.braderen.pp.multiplexing.engine.MultiplexSetGenerator;
import com.braderen.pp.multiplexing.gui.MultiplexResultComparator;
import com.braderen.pp.mutation.model.MutationInfo;
import com.braderen.pp.primer.engine.PrimerPairFinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.TableModel;

import lombok.SneakyThrows;

/**
 * Inherits the progress model, the parameter objects, the reaction conditions, the result entry
 * lists and helpers such as getSeqFromDB and addProbeWithPrimers, all of which this class uses but
 * does not declare.
 */
public class CaptureProbeMsaSearch extends CaptureProbeSearch {

  /**
   * Read once in the constructor from the search parameters. It supplies the set A and set B
   * lists, the alternate count used by filterProbeLists and the selected analysis type that
   * decides whether type-5 storage and result type 4 apply.
   */
  protected MSAAnalysisParameters msaAnalysisParameters;
  private List alignedSeqInfoListA; //aligned sequences of set A
  private List alignedSeqInfoListB; //aligned sequences of set B
  /**
   * Maps a boxed sequence number to its name. searchEachSequence fills it before each probe
   * search, and storeCaptureProbes and storePrimerPairs read it back to find the sequence's
   * aligned row by name.
   */
  private Map seqNames = new HashMap();
  /**
   * Number of the master sequence that owns the alignment; every stored result, status row and
   * multiplex record is keyed by it, so setMasterSeqNo should be called before execute or -1 is
   * used.
   */
  private int masterSeqNo = -1;
  int alignmentSetIndex = 0;
  /**
   * Passed to every CaptureProbeFinder built here; setMsaAlgorithm replaces it for searches
   * started afterwards.
   */
  MsaAlgorithm msaAlgorithm = new DefaultMsaAlgorithm();
  /**
   * Filled by filterProbeLists with one slot per searched sequence: the kept probes and, with
   * primer amplification, the distinct pairs those probes use. searchEachSequence reads them by
   * sequence index when storing type-5 results.
   */
  List[] selectedProbeLists, primerLists;
  /**
   * Row of the table model whose capture status column receives Complete or Not Found; stays -1
   * until setTableRow is called.
   */
  int tableRow = -1;
  /**
   * Collects the extra probes made by addGeneratedProbe; genarateProbeSetList saves the whole list
   * through saveExtraProbes.
   */
  private ArrayList generatedProbes = new ArrayList();
  /**
   * One list per sequence holding the primer pairs attached to that sequence's generated extra
   * probe; genarateProbeSetList allocates the lists before addGeneratedProbe appends to them.
   */
  private List[] selectedPrimerPairs;

  public void setMasterSeqNo(int masterSeqNo) {
    this.masterSeqNo = masterSeqNo;
  }

  public void setMsaAlgorithm(MsaAlgorithm algorithm) {
    msaAlgorithm = algorithm;
  }

  public void setTableRow(int row) {
    tableRow = row;
  }

  /**
   * Passes everything but the MSA specifics to the superclass, then takes the MSA parameters from
   * the same search parameter object and caches the references to its set A and set B lists.
   */
  public CaptureProbeMsaSearch(List selSeqInfoList, SearchContext rconds,
      ReactionConditions reconds, TableModel tableModel,
      int analysisType, CaptureProbeSearchParameters data,
      boolean saveData, int searchType, boolean multiplex) {
    super(selSeqInfoList, rconds, reconds, tableModel, data, saveData,
        searchType, analysisType, multiplex);
    this.msaAnalysisParameters = data.getMSAAnalysisParams();
    this.itsAnalysisType = analysisType;
    loadAlignedSeqLists();
  }

  /**
   * Copies the set A and set B list references out of the MSA parameters; mapToAlignedPosition,
   * the not-found caps and the set B status updates all read these fields.
   */
  private void loadAlignedSeqLists() {
    alignedSeqInfoListA = msaAnalysisParameters.getAlignedSeqInfoListA();
    alignedSeqInfoListB = msaAnalysisParameters.getAlignedSeqInfoListB();
  }

  /**
   * Entry point of the search: waits 200 ms and runs one search path chosen by the analysis type.
   * Exceptions are printed and swallowed, so the progress model is marked done even when the
   * search fails.
   */
  public void execute() {
    try {
      Thread.sleep(200);

      if (itsAnalysisType == 0) {
        searchEachSequence();
      } //end of searching each sequence
      else {
        // The first branch already takes type 0, so this one runs for type 2 when the probe
        // parameters ask for multiplexing with sequence type 1.
        if ((itsProbeParams.isMultiplex())
            && (itsProbeParams.getSequenceType() == 1)
            && ((itsAnalysisType == 0) || (itsAnalysisType == 2))) {
          searchMultiplexWithSeqs();
        } else {
          // Only type 1 has a case here; any other type that reaches the switch runs no search.
          switch (itsAnalysisType) {

            case 1 :
              runEvaluationSearch();
              break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    itsSearchPrgModel.setDone();

  }

  @SneakyThrows
  private void searchEachSequence() {
    System.gc();

    itsSelSeqInfoList = getSelSeqInfoList();

    int i = 0;

    int totalSeq = itsSelSeqInfoList.size();

    // Every array here has one slot per selected sequence. Each pass of the loop fills slot i
    // exactly once, so a loop that runs to completion leaves no null slot in
    // captureProbeResultList, which the multiplex phase reads.
    List[] selectedPairLists = new List[totalSeq]; //to store the selected pair Lists

    List[] leadingProbeLists = new List[totalSeq];

    CaptureProbeResult[] captureProbeResultList = new CaptureProbeResult[totalSeq]; //to store the search results of each seq

    String[] seqNameList = new String[totalSeq];

    String[] notFoundReason = new String[totalSeq];

    int[] seqNoList = new int[totalSeq];

    int[] startPosList = new int[totalSeq];

    Iterator iterator = itsSelSeqInfoList.iterator();

    // Window bounds are 1-based and inclusive in alignment columns and are the same for every
    // sequence.
    int startPos = itsSearchParams.getSequenceStartPos();
    int endPos = itsSearchParams.getSequenceEndPos();

    while (iterator.hasNext() && itsSearchPrgModel.isActive()) {

      System.gc();
      itsSelSeqInfo = (SelectedSeqInfo) iterator.next();
      setSelectedSeqInfo(itsSelSeqInfo);

      seqNoList[i] = itsSelSeqInfo.getSeqNo();
      seqNameList[i] = itsSelSeqInfo.getSeqName();

      String origSeq = getSeqFromDB(itsSelSeqInfo.getSeqNo());

      // substring(startPos - 1, endPos) turns the 1-based inclusive window into Java's 0-based
      // half-open range; startPos 11 and endPos 60 take the 50 aligned characters at indexes 10 to
      // 59.
      String basesForSearch = origSeq.substring(startPos - 1, endPos);
      // Counts the real bases before the window so the finders can report positions in the
      // gap-free full sequence: if the first 10 aligned characters are ACG--TTAGC, the offset is
      // 8. The sequence is fetched from the database again for this.
      startPosList[i] = removeGaps(getSeqFromDB(itsSelSeqInfo.getSeqNo()).substring(0, startPos - 1)).length();

      // Gaps are stripped after the window is cut, so the window is chosen in alignment columns
      // but searched as plain bases.
      basesForSearch = removeGaps(basesForSearch);

      // The primer range spans bases 1 to length-1 of the gap-free window and is written into the
      // shared primer parameters, so it always reflects the sequence being searched.
      itsPrimerParams.setBPStartRange(1);

      itsPrimerParams.setBPEndRange(basesForSearch.length() - 1);

      // Progress units per finder: the maximum split into three shares per sequence, rounded down
      // by integer division, so a maximum of 1000 over 4 sequences gives 83.
      int unit = itsSearchPrgModel.getMaxValue()
          / (itsSelSeqInfoList.size() * 3);

      // With avoid C-homology off the filter still gets a list, just an empty one.
      List oligosAvoidList = new ArrayList();
      if (itsProbeParams.isAvoidCHomology()) {
        oligosAvoidList = DatabaseManager.oligoManager()
            .getAvoidOligos(itsSelSeqInfo.getSeqNo());
      }
      OligoFilter oligoFilter = new AvoidListFilter();
      oligoFilter.addList(0, oligosAvoidList);

      // Applied before each finder is built because the probe and primer parameter objects are
      // shared across sequences.
      configureSearchLocation();

      CaptureProbeFinder searchSnpProbe = new CaptureProbeFinder(
          basesForSearch, new Snp(), itsProgressSplitter.createSubProgress(
              unit, 0), itsProbeParams, itsRConds,
          itsSelSeqInfo, oligoFilter, msaAlgorithm, startPosList[i], true);

      // Stored before the search so the later storing methods can map this sequence's positions by
      // name.
      seqNames.put(new Integer(itsSelSeqInfo.getSeqNo()),
          itsSelSeqInfo.getSeqName());
      searchSnpProbe.search();

      // A non-zero result status means the finder failed. The not-found count is capped at the
      // size of set A, so probe and primer failures on the same sequence cannot lift it above that
      // number.
      if (itsSearchPrgModel.isActive() && searchSnpProbe.getResultStatus() != 0) {
        itsSearchPrgModel.addNotFound(1);

        itsSearchPrgModel.setNotFoundCount(Math.min(
            itsSearchPrgModel.getNotFoundCount(),
            alignedSeqInfoListA.size()));

        // In multiplex mode the reason is kept for the multiplex result; otherwise the sequence is
        // marked not found and its MSA status recorded at once.
        if (itsMultiplex) {
          notFoundReason[i] = searchSnpProbe.getNotFoundMessage();
        } else {
          markSequenceNotFound(itsSelSeqInfo.getSeqNo(),
              searchSnpProbe.getNotFoundMessage());

          recordSequenceResult(itsSelSeqInfo.getSeqNo());
        }
      }

      // Sorting runs even after a failure; the result may then hold no probes, which sends this
      // pass to the empty-slot branch at the end of the loop.
      searchSnpProbe.sortResults();

      CaptureProbeResult result = searchSnpProbe.getResult();

      List captureProbes = result.getProbes();

      if ((!captureProbes.isEmpty()) && itsSearchPrgModel.isActive()) { //oligos were found
        // Reset for each sequence; whatever it holds after addProbeWithPrimers is stored as this
        // sequence's selected pairs.
        itsSelectedPairs = new ArrayList();

        if (itsSearchParams.isPrimerAmplificationChecked()) { //search for primer
          oligosAvoidList = new ArrayList();
          if (itsPrimerParams.isAvoidCHomology()) {
            oligosAvoidList = DatabaseManager.oligoManager().getAvoidOligos(itsSelSeqInfo.getSeqNo());
          }
          oligoFilter = new AvoidListFilter();
          oligoFilter.addList(0, oligosAvoidList);

          // The primer search uses the same gap-free window and base offset as the probe search,
          // so probe and pair positions share one coordinate system.
          PrimerPairFinder searchPrimer = new PrimerPairFinder(
              basesForSearch, new MutationInfo(), itsProgressSplitter.createSubProgress(
                  unit, 1), itsPrimerParams, itsRConds,
              itsSelSeqInfo, oligoFilter, new TemplateStruct(), startPosList[i]);
          searchPrimer.setPairSearch(true);
          searchPrimer.search();

          if (itsSearchPrgModel.isActive() && searchPrimer.getResultStatus() != 0) {
            itsSearchPrgModel.addNotFound(1);
            itsSearchPrgModel.setNotFoundCount(Math.min(
                itsSearchPrgModel.getNotFoundCount(),
                alignedSeqInfoListA.size()));
            if (itsMultiplex) {
              notFoundReason[i] = searchPrimer.getNotFoundMessage();
            } else {
              markSequenceNotFound(itsSelSeqInfo.getSeqNo(),
                  searchPrimer.getNotFoundMessage());
              recordSequenceResult(itsSelSeqInfo.getSeqNo());
            }
          }

          //check if any primer pair was found

          List primerPairs = searchPrimer.getPrimerPairs();
          // No pairs, or a stopped search, leaves this sequence with empty entries; i still
          // advances so later slots stay in line with the sequence order.
          if (primerPairs.isEmpty() || !itsSearchPrgModel.isActive()) {

            selectedPairLists[i] = new ArrayList();
            leadingProbeLists[i] = new ArrayList();
            captureProbeResultList[i] = new CaptureProbeResult();

            i++;
            itsSearchPrgModel.advance(1);
            continue;
          }

          // result.getProbes() is read again after this call, and an empty list there is treated
          // as no usable probe-primer group.
          addProbeWithPrimers(result, primerPairs);
          List selectedProbesWithPrimers = result.getProbes();

          if (!selectedProbesWithPrimers.isEmpty()) { //if match for primer pairs was found
            // At most the first 100 probes become leading probes; subList gives a view on the
            // result's list, not a copy.
            leadingProbeLists[i] = selectedProbesWithPrimers.subList(
                0, Math.min(100,
                    selectedProbesWithPrimers.size()));
            captureProbeResultList[i] = result;
            selectedPairLists[i] = itsSelectedPairs;
            i++;
          } else {
            itsSearchPrgModel.addNotFound(1);
            itsSearchPrgModel.setNotFoundCount(Math.min(
                itsSearchPrgModel.getNotFoundCount(),
                alignedSeqInfoListA.size()));
            selectedPairLists[i] = new ArrayList();
            leadingProbeLists[i] = new ArrayList();
            captureProbeResultList[i] = new CaptureProbeResult();

            if (itsMultiplex) {
              notFoundReason[i] = removeGapsMessage("Capture Probe-Primer group");
            } else {
              markSequenceNotFound(itsSelSeqInfo.getSeqNo(),
                  removeGapsMessage("Capture Probe-Primer group"));
              recordSequenceResult(itsSelSeqInfo.getSeqNo());
            }

            i++;
          }

        } else { //no primer search was conducted

          // Without a primer search, itsSelectedPairs is the empty list created above, so this
          // sequence's stored pair list is empty.
          leadingProbeLists[i] = captureProbes.subList(0, Math
              .min(100, captureProbes.size()));
          captureProbeResultList[i] = result;
          selectedPairLists[i] = itsSelectedPairs;
          i++;
        }

        itsSearchPrgModel.advance(1);
        continue;
      }

      // Reached when no probes were found or the search was stopped; the slot gets empty
      // placeholders.
      selectedPairLists[i] = new ArrayList();
      leadingProbeLists[i] = new ArrayList();
      captureProbeResultList[i] = new CaptureProbeResult();
      i++;
      itsSearchPrgModel.advance(1);

    } // end of iterating through sequences

    // Names are set for the whole run here; the multiplex branch sets them again before switching
    // the progress model to phase 1.
    itsSearchPrgModel.setSequenceNames(seqNameList);

    if ((itsProbeParams.isMultiplex())
        && itsSearchPrgModel.isActive()) { //if multiplex search is selected

      itsSearchPrgModel.setSequenceNames(seqNameList);

      itsSearchPrgModel.setPhase(1);

      List[] captureProbeLists = new List[totalSeq];

      // Turns each sequence's probes into base strings, the input of MultiplexSetGenerator; an
      // index into one of these lists is what getSelectedIndexes later returns for that sequence.
      for (int a = 0; a < captureProbeResultList.length; a++) {
        List filteredCaptureProbes = new ArrayList();
        List probeLists = new ArrayList();

        filteredCaptureProbes = captureProbeResultList[a].getProbes();

        for (int j = 0; j < filteredCaptureProbes.size(); j++) {
          probeLists.add(((Probe) filteredCaptureProbes
              .get(j)).getBases());
        }

        captureProbeLists[a] = probeLists;
      }

      // The generator's progress weight depends on primer amplification: a maximum of 900 gives
      // round(900 / 1.5) = 600 with primers and round(900 * 1.8) = 1620 without.
      int bestScore = 0;
      double maleimideWeight = 1.8;
      if (itsSearchParams.isPrimerAmplificationChecked()) {
        maleimideWeight = 1.5;
        bestScore = Math.round(itsSearchPrgModel
            .getMaxValue()
            / ((float) maleimideWeight));

      } else {
        bestScore = Math.round(itsSearchPrgModel
            .getMaxValue() * (float) maleimideWeight);
      }

      // The configured limit is negated before it is handed to the generator.
      float searchDG = -itsProbeParams
          .getMultiplexDGlimit();

      List generatedSets = new MultiplexSetGenerator(
          captureProbeLists, itsRConds, 100,
          -1, searchDG,
          itsProgressSplitter.createSubProgress(bestScore, 2)).generate(); //generate multiplexed sets of Oligos

      MultiplexResultSet multiplexResultSet = new MultiplexResultSet(
          masterSeqNo);

      if (generatedSets.size() > 0) {
        ArrayList[] primerList = new ArrayList[totalSeq];

        // One result for the first set plus one per alternate, capped by how many sets exist: 2
        // alternates and 5 sets give 3 results, 2 alternates and 1 set give 1.
        int totalSets = Math.min(itsProbeParams
            .getAlternateOligoCount() + 1, generatedSets
            .size());

        for (int s = 0; s < totalSets; s++) {
          MultiplexOligoSet generatedSet = (MultiplexOligoSet) generatedSets
              .get(s);
          // selectedIndexes[t] is the chosen probe of sequence t in this set, or -1 when the set
          // leaves that sequence out.
          int[] selectedIndexes = generatedSet
              .getSelectedIndexes();

          int totalProbeFound = 0;

          MultiplexResult multiplexResult = multiplexResultSet
              .addResult();

          float totalRatings = (float) 0.0;

          for (int t = 0; t < totalSeq; t++) {

            int seqNo = seqNoList[t];

            String seqName = seqNameList[t];

            List selectedCaptureProbes = captureProbeResultList[t]
                .getProbes();

            float ratingVal = 0;

            // Sequence numbers and each sequence's combined primer list are created only while
            // building the first set, so later sets append to the same primer lists.
            if (s == 0) { //add in a new sequence result
              multiplexResultSet.getSeqNos().add(new Integer(seqNo));

              primerList[t] = new ArrayList();

            }

            if (selectedIndexes[t] != -1) {

              // Cloned so each set gets its own copy carrying that set's aligned set number and
              // moved start position.
              CaptureProbe newprobe = (CaptureProbe) ((CaptureProbe) selectedCaptureProbes
                  .get(selectedIndexes[t])).clone();
              newprobe
                  .setMasterSeqNo(multiplexResultSet
                      .getMasterSeqNo());
              newprobe
                  .setAlignedSetNo(multiplexResult
                      .getAlignedSetNo());
              newprobe.setSeqNo(seqNo);
              newprobe.setChecked(1);

              // Finder starts are 1-based in the gap-free sequence while the mapping works
              // 0-based, hence the -1 before and +1 after; a name missing from set A yields 0.
              int oPos = newprobe.getstartPos();
              newprobe.setOriginalPos(oPos);
              newprobe
                  .setStartPos(mapToAlignedPosition(
                      oPos - 1, seqName, seqNo) + 1);

              multiplexResult.getProbes().add(newprobe);

              float rating = newprobe.getRating();

              if (itsSearchParams.isPrimerAmplificationChecked()) {

                // Translates the probe's pair indexes, which point into this sequence's selected
                // pairs, into 0-based indexes of the primer list shared by all sets. A pair's
                // primers are moved to alignment positions only when indexOf does not find it in
                // that list yet.
                TreeSet primerIndexSet = newprobe
                    .getPrimerIndexSet();

                TreeSet newindexSet = new TreeSet();

                for (Iterator iter = primerIndexSet
                    .iterator(); iter.hasNext();) {
                  int p = ((Integer) iter.next())
                      .intValue();

                  PrimerPair pp = (PrimerPair) ((List) selectedPairLists[t])
                      .get(p);

                  int pairIndex = primerList[t]
                      .indexOf(pp);

                  if (pairIndex >= 0) {

                    newindexSet.add(new Integer(pairIndex));
                  } else {

                    Primer sensePrimer = pp.getSensePrimer();
                    int oSensePos = sensePrimer
                        .getstartPos();
                    sensePrimer
                        .setOriginalPos(oSensePos);
                    sensePrimer
                        .setStartPos(mapToAlignedPosition(
                            oSensePos - 1, seqName,
                            seqNo) + 1);

                    Primer antiSensePrimer = pp
                        .getAntiSensePrimer();
                    int oAntiPos = antiSensePrimer
                        .getstartPos();
                    antiSensePrimer
                        .setOriginalPos(oAntiPos);
                    antiSensePrimer
                        .setStartPos(mapToAlignedPosition(
                            oAntiPos - 1, seqName,
                            seqNo) + 1);

                    primerList[t].add(pp);
                    newindexSet.add(new Integer(
                        primerList[t].size() - 1));
                  }

                }

                newprobe
                    .setPrimerIndexSet(newindexSet);
                // The lowest translated index becomes the selected pair, and that pair's rating
                // sets this sequence's primer status.
                newprobe
                    .setSelectedPrimer(((Integer) newindexSet
                        .first()).intValue());

                PrimerPair primer = (PrimerPair) primerList[t]
                    .get(((Integer) newindexSet
                        .first()).intValue());

                multiplexResult.getPrimerStatuses().put(
                    new Integer(seqNo),
                    OligoUtility.ratingStatus(
                        primer.getPairRating()));
              } else {

                multiplexResult
                    .getPrimerStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[0]);
              }

              totalRatings += rating;

              multiplexResult
                  .getProbeStatuses()
                  .put(new Integer(seqNo),
                      OligoUtility.ratingStatus(
                          rating));

              totalProbeFound++;

            } else {
              // Sequence left out of this set: probe status LABELS[3], with the search's own
              // reason when it found no probes, otherwise Failed in multiplexing.
              multiplexResult
                  .getProbeStatuses()
                  .put(
                      new Integer(seqNo),
                      SearchStatus.LABELS[3]);

              multiplexResult
                  .getPrimerStatuses()
                  .put(
                      new Integer(seqNo),
                      SearchStatus.LABELS[0]);

              if (selectedCaptureProbes.size() == 0) {
                multiplexResult
                    .getNotFoundReasons()
                    .put(new Integer(seqNo), notFoundReason[t]);
              } else {
                multiplexResult
                    .getNotFoundReasons()
                    .put(new Integer(seqNo),
                        "Failed in multiplexing");
              }
            }

          }

          // Formatting and parsing rounds to one decimal place: total ratings of 17 over 3
          // sequences give 5.666..., stored as 5.7. Sequences without a probe still count in the
          // divisor.
          DecimalFormat decimalFormat = new DecimalFormat(
              "###0.#;-##0.#");
          float avgRating = (decimalFormat.parse(decimalFormat
              .format(totalRatings / totalSeq))).floatValue();

          float probeDGval = (decimalFormat.parse(decimalFormat
              .format(generatedSet.getDeltaG()))).floatValue();
          multiplexResult
              .setStatus(OligoUtility.ratingStatus(
                  avgRating));
          multiplexResult.setAverageRating(avgRating);
          multiplexResult.setDeltaG(probeDGval);
          multiplexResult
              .setProbeCount(totalProbeFound);

        } //end of iterating through sets

        // After sorting, the first result is marked selected and is the one whose statuses are
        // copied to the sequence table below.
        MultiplexResultComparator comparator = new MultiplexResultComparator();

        Collections.sort(multiplexResultSet.getResults(),
            comparator);

        ((MultiplexResult) multiplexResultSet
            .getResults().get(0)).setSelected(1); //mark the top multiplexed set
        // The not-found count comes from the top result only: sequences whose reason there is
        // non-null and non-empty.
        Map set = ((MultiplexResult) multiplexResultSet
            .getResults().get(0)).getNotFoundReasons();
        int notFoundCount = 0;
        Iterator sequenceIterator = set.keySet().iterator();
        while (sequenceIterator.hasNext()) {
          Integer seqNo = (Integer) sequenceIterator.next();
          String reason = (String) set.get(seqNo);
          if ((reason != null) && !reason.equals("")) {
            notFoundCount++;
          }
        }
        itsSearchPrgModel.setNotFoundCount(notFoundCount);

        // Old multiplex results for the master are cleared before the new set is saved, and the
        // master's multiplex status is set to 1.
        DatabaseManager.captureProbeManager()
            .clearMultiplexResults(masterSeqNo);

        DatabaseManager.primerPairManager()
            .registerSequences(multiplexResultSet.getSeqNos());

        DatabaseManager
            .captureProbeManager()
            .setMultiplexStatus(masterSeqNo, 1);

        DatabaseManager
            .captureProbeManager()
            .saveMultiplexResult(multiplexResultSet);

        // Saves each sequence's combined primer list, including the empty lists of sequences no
        // set used.
        if (itsSearchParams.isPrimerAmplificationChecked()) {
          for (int s = 0; s < primerList.length; s++) {
            DatabaseManager.primerPairManager().savePairs(primerList[s], -1,
                seqNoList[s], -1);
          }
        }

        int selectedRow = tableRow;

        itsTableModel.setValueAt("Complete",
            selectedRow,
            SequenceTablePanel.CAPTURE_STATUS_COLUMN);
        AppConfig.itsSeqModule.setColumnValue(
            masterSeqNo,
            "CAPTUREPROBESEARCHSTATUS", "Complete");
      } else {

        // No set could be formed: a single selected result records every sequence with LABELS[3]
        // and its reason, and every sequence counts as not found.
        MultiplexResult multiplexResultItem = multiplexResultSet
            .addResult();
        multiplexResultItem.setSelected(1);
        multiplexResultItem
            .setStatus(SearchStatus.LABELS[3]);

        for (int k = 0; k < captureProbeResultList.length; k++) {
          int seqNo = seqNoList[k];

          multiplexResultSet
              .getSeqNos()
              .add(new Integer(seqNo));

          if (captureProbeResultList[k].getProbes().size() == 0) {
            multiplexResultItem
                .getNotFoundReasons()
                .put(new Integer(seqNo),
                    notFoundReason[k]);
          } else {
            multiplexResultItem
                .getNotFoundReasons()
                .put(new Integer(seqNo),
                    "Failed in multiplexing");
          }

          multiplexResultItem
              .getProbeStatuses()
              .put(
                  new Integer(seqNo),
                  SearchStatus.LABELS[3]);
          multiplexResultItem
              .getPrimerStatuses()
              .put(
                  new Integer(seqNo),
                  SearchStatus.LABELS[0]);
        }

        itsSearchPrgModel
            .setNotFoundCount(multiplexResultSet.getSeqNos().size());

        DatabaseManager.captureProbeManager()
            .clearMultiplexResults(masterSeqNo);

        DatabaseManager.primerPairManager()
            .registerSequences(multiplexResultSet.getSeqNos());

        DatabaseManager
            .captureProbeManager()
            .setMultiplexStatus(masterSeqNo, 1);

        DatabaseManager
            .captureProbeManager()
            .saveMultiplexResult(multiplexResultSet);

        int selectedRow = tableRow;
        itsTableModel.setValueAt("Not Found",
            selectedRow,
            SequenceTablePanel.CAPTURE_STATUS_COLUMN);

        AppConfig.itsSeqModule.setColumnValue(
            masterSeqNo,
            "CAPTUREPROBESEARCHSTATUS",
            "Not Found");
      }

      // Copies the top result's probe and primer statuses to each sequence's status columns. Both
      // maps hold an entry for every sequence number added above, so get never returns null here.
      List selSeqNolist = multiplexResultSet.getSeqNos();

      MultiplexResult multiplexResultItem = (MultiplexResult) multiplexResultSet
          .getResults().get(0);

      for (int k = 0; k < selSeqNolist.size(); k++) { //update result
        Integer selSeqNo = (Integer) selSeqNolist.get(k);

        int selseqNo = selSeqNo.intValue();

        String captureProbeSearch = multiplexResultItem
            .getProbeStatuses().get(selSeqNo).toString();

        String primerSearch = multiplexResultItem
            .getPrimerStatuses().get(selSeqNo).toString();

        AppConfig.itsSeqModule.setColumnValue(
            selseqNo,
            "CAPTUREPROBESEARCHSTATUS",
            captureProbeSearch);
        AppConfig.itsSeqModule.setColumnValue(
            selseqNo, "AMPPRIMERSEARCHSTATUS",
            primerSearch);

      }

      // Every set A sequence gets its MSA status row saved, whether or not it was searched.
      for (int i1 = 0; i1 < alignedSeqInfoListA.size(); i1++) {
        AlignedSeqInfo a1 = (AlignedSeqInfo) alignedSeqInfoListA
            .get(i1);
        int seqNoA = a1.getSeqNo();

        recordSequenceResult(seqNoA);

      }

    } else if (!itsSearchPrgModel.isIntrupted()
        && msaAnalysisParameters.getSelectedAnalysisType() == 5) { //multiplex was not selected

      MsaManagers.resultManager()
          .clearResults(this.masterSeqNo, 4);
      MsaManagers.setManager()
          .clearResults(this.masterSeqNo, 4);
      DatabaseManager.captureProbeManager()
          .setMultiplexStatus(masterSeqNo, 0);

      DatabaseManager
          .captureProbeManager()
          .clearMultiplexResults(masterSeqNo);

      // filterAndCheckProbes fills selectedProbeLists and primerLists, which the loop below reads
      // by sequence index.
      if (filterAndCheckProbes(leadingProbeLists, selectedPairLists)) {

        for (int m = 0; m < leadingProbeLists.length; m++) {
          if (!selectedProbeLists[m].isEmpty()) {
            //save probes
            storeCaptureProbes(selectedProbeLists[m],
                seqNoList[m]);

            //save primers if amplification is used
            if (itsSearchParams.isPrimerAmplificationChecked()) {
              storePrimerPairs(primerLists[m], seqNoList[m]);
            }
          }
        }

        int selectedRow = tableRow;

        itsTableModel.setValueAt("Complete",
            selectedRow,
            SequenceTablePanel.CAPTURE_STATUS_COLUMN);
        AppConfig.itsSeqModule.setColumnValue(
            masterSeqNo,
            "CAPTUREPROBESEARCHSTATUS",
            "Complete");
      } else {
        // Every set A sequence is marked not found with the same message from the resource bundle.
        String message = "";

        if (msaAnalysisParameters.getSelectedAnalysisType() == 5) {
          message = MsaResources.bundle.getString("SPECIES_UNIQUE_CAPTURE_PROBE_ERROR");
        }

        for (int i1 = 0; i1 < alignedSeqInfoListA.size(); i1++) {
          AlignedSeqInfo a1 = (AlignedSeqInfo) alignedSeqInfoListA
              .get(i1);
          int seqNoA = a1.getSeqNo();
          markSequenceNotFound(seqNoA, message);

          recordSequenceResult(seqNoA);

        }
        itsTableModel.setValueAt("Not Found",
            tableRow, SequenceTablePanel.CAPTURE_STATUS_COLUMN);

        AppConfig.itsSeqModule.setColumnValue(
            masterSeqNo, "CAPTUREPROBESEARCHSTATUS",
            SearchStatus.LABELS[3]);

        AppConfig.itsSeqModule.setColumnValue(
            masterSeqNo, "AMPPRIMERSEARCHSTATUS",
            SearchStatus.LABELS[3]);

      }
    }

    // Runs on both the multiplex and the non-multiplex path. Set B sequences get MSA status 9,
    // then have their probes, pairs and table statuses cleared, and the master's status row is
    // recorded last.
    markSetBSequences(msaAnalysisParameters.getSeqsInSetBList());

    clearSearchStatus();

    recordSequenceResult(masterSeqNo);

  }

  /**
   * Returns the string with every '-' removed and all other characters kept in order, so AC--G-T
   * becomes ACGT.
   */
  public String removeGaps(String seq) { //creates a string of bases without gaps
    char c;
    String tempSeq = seq;
    StringBuffer finalSeq = new StringBuffer(
        tempSeq.length());
    for (int i = 0; i < tempSeq.length(); i++) {
      c = tempSeq.charAt(i);
      if (c != '-') {
        finalSeq.append(tempSeq.charAt(i));
      }

    }

    return finalSeq.toString();
  }

  /**
   * Writes search location 2 into the shared probe and primer parameter objects; called before
   * each finder is built so every search uses it.
   */
  private void configureSearchLocation() {
    // set the search location
    itsProbeParams
        .setExpProbeSearchLocation(2);

    itsPrimerParams
        .setSearchLocation(2);

  }

  /**
   * Saves an MSA status row for the sequence under the master with status 8 and analysis type 4,
   * adding result type 4 when the selected analysis type is 5. It mirrors both values into the
   * status manager, then deletes the sequence's oligo results for code 108 with each of 111, 116
   * and 117. An exception is printed and skips the remaining steps.
   */
  private void recordSequenceResult(int seqNo) {

    MsaData msa = new MsaData();
    msa.setSeqNo(seqNo);
    msa.setMasterSeqNo(masterSeqNo);
    msa.setStatus(8);
    msa.setAnalysisType(4);

    if (msaAnalysisParameters.getSelectedAnalysisType() == 5) {
      msa
          .setResultType(4);
    }

    try {
      // saveMsaData swallows its own failures, so the status updates below run even if that save
      // failed.
      saveMsaData(msa);
      //update the status
      MsaManagers.statusManager()
          .updateStatus(seqNo, 4, 8);
      MsaManagers.statusManager()
          .updateResultType(seqNo, 4,
              msa.getResultType());

      DatabaseManager
          .oligoManager()
          .deleteResults(seqNo, 108, 111);

      DatabaseManager
          .oligoManager()
          .deleteResults(seqNo, 108, 116);

      DatabaseManager
          .oligoManager()
          .deleteResults(seqNo, 108, 117);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Saves through the status manager and discards any exception without a trace, so callers cannot
   * tell whether the row was written.
   */
  private void saveMsaData(MsaData msa) {
    try {
      MsaManagers.statusManager()
          .save(msa);
    } catch (Exception e) {
    }

  }

  /**
   * Walks alignedSeqInfoListB, the set B list cached at construction, and sets status 9 for
   * analysis type 4 on each of its sequences.
   */
  private void markSetBSequences(List seqNos) {
    //update set B sequence
    for (int i = 0; i < alignedSeqInfoListB.size(); i++) {
      AlignedSeqInfo ab = (AlignedSeqInfo) alignedSeqInfoListB
          .get(i);
      int seqNoB = ab.getSeqNo();

      MsaManagers.statusManager().updateStatus(
          seqNoB, 4, 9);

    }

  }

  /**
   * For each set B sequence, deletes stored pairs and probes and resets the table columns: capture
   * status to LABELS[5] and primer status to LABELS[0].
   */
  private void clearSearchStatus() {

    //update set B sequence
    for (int i = 0; i < alignedSeqInfoListB.size(); i++) {
      AlignedSeqInfo ab = (AlignedSeqInfo) alignedSeqInfoListB
          .get(i);
      int seqNoB = ab.getSeqNo();

      DatabaseManager.primerPairManager()
          .deletePairs(seqNoB);
      DatabaseManager.captureProbeManager()
          .deleteProbes(seqNoB);

      AppConfig.itsSeqModule.setColumnValue(
          seqNoB, "CAPTUREPROBESEARCHSTATUS",
          SearchStatus.LABELS[5]);

      //clear result
      AppConfig.itsSeqModule.setColumnValue(
          seqNoB, "AMPPRIMERSEARCHSTATUS",
          SearchStatus.LABELS[0]);
    }

  }

  /**
   * Replaces the sequence's stored probes, pairs and search results with a single not-found record
   * that carries the message and is keyed under masterSeqNo. It sets capture status LABELS[3] and
   * primer status LABELS[0]. Being protected, it can be overridden to change how failures are
   * recorded.
   */
  protected void markSequenceNotFound(int seqNo, String message) {

    int rType = -1;
    int searchID = -1;
    int resultStatus = -1;
    DatabaseManager
        .captureProbeManager()
        .deleteProbes(seqNo);

    DatabaseManager
        .primerPairManager()
        .deletePairs(seqNo);

    DatabaseManager
        .searchResultManager().clearResults(resultStatus, rType, seqNo, 2);
    DatabaseManager
        .captureProbeManager()
        .saveNotFoundResult(masterSeqNo, resultStatus,
            seqNo, searchID, message);

    AppConfig.itsSeqModule.setColumnValue(seqNo,
        "CAPTUREPROBESEARCHSTATUS",
        SearchStatus.LABELS[3]);

    AppConfig.itsSeqModule.setColumnValue(seqNo, "AMPPRIMERSEARCHSTATUS",
        SearchStatus.LABELS[0]);

  }

  /**
   * Records the sequence's MSA status first. Then, while the search is active, it clears old
   * probes, pairs and results and saves the given probes with starts moved to alignment
   * coordinates. An empty list returns right after the clear, leaving nothing stored. The probes
   * are changed in place, and the first one is marked checked and supplies the capture status.
   */
  private void storeCaptureProbes(List selectedProbes, int seqNo) {

    recordSequenceResult(seqNo);

    if (itsSearchPrgModel.isActive()) {
      //  save the selected probes
      DatabaseManager
          .captureProbeManager()
          .deleteProbes(seqNo);

      DatabaseManager
          .primerPairManager()
          .deletePairs(seqNo);

      int rType = -1;
      int searchID = -1;

      DatabaseManager
          .searchResultManager().clearResults(rType, searchID, seqNo, 2);

      if (selectedProbes.isEmpty()) {
        return;
      }

      String result = ((CaptureProbe) selectedProbes
          .get(0)).getStatus();

      CaptureProbe selProbe = (CaptureProbe) selectedProbes
          .get(0);

      CaptureProbe probe = (CaptureProbe) selectedProbes
          .get(0);
      probe.setChecked(1);

      // The name must already be in seqNames, put there by searchEachSequence;
      // mapToAlignedPosition matches it against set A names.
      String seqName = (String) seqNames
          .get(new Integer(seqNo));

      for (int i = 0; i < selectedProbes.size(); i++) {

        CaptureProbe newprobe = (CaptureProbe) selectedProbes
            .get(i);

        // Each probe keeps its gap-free start as the original position; the new start is the
        // 1-based aligned position, or 0 when the name is not in set A.
        int oPos = newprobe.getstartPos();
        newprobe.setOriginalPos(oPos);
        newprobe
            .setStartPos(mapToAlignedPosition(oPos - 1,
                seqName, seqNo) + 1);

        newprobe.setMasterSeqNo(masterSeqNo);

      }

      DatabaseManager
          .captureProbeManager()
          .saveProbes(selectedProbes, seqNo);

      // Reaction conditions are saved with code 15 under both the sequence and the master.
      DatabaseManager
          .reactionConditionManager()
          .save(seqNo,
              15,
              itsRConds);

      DatabaseManager
          .reactionConditionManager()
          .save(masterSeqNo,
              15,
              itsRConds);

      AppConfig.itsSeqModule.setColumnValue(seqNo,
          "CAPTUREPROBESEARCHSTATUS", result); // update capture search status

      if (!itsSearchParams
          .isPrimerAmplificationChecked()) { // if primer was not selected, clear the primer status

        AppConfig.itsSeqModule.setColumnValue(seqNo,
            "AMPPRIMERSEARCHSTATUS", SearchStatus.LABELS[0]);
      }

    }
  }

  /**
   * Writes the avoid-C option and deletes existing oligos of code 108 for the sequence before
   * checking that the search is active, so these two steps happen even after a stop. Then the
   * first non-null pair is marked checked and supplies the primer status. Every non-null pair's
   * primers get alignment positions in place, and the list replaces the stored pairs.
   */
  private void storePrimerPairs(List pairs, int seqNo) {

    int avoidC = 0;
    if (itsPrimerParams.isAvoidCHomology()) {
      avoidC = 1;
    }

    DatabaseManager.oligoManager()
        .setSearchOption(seqNo, 108, avoidC);

    DatabaseManager.oligoManager()
        .deleteOligos(seqNo, 108);

    if (itsSearchPrgModel.isActive()) {

      String seqName = (String) seqNames
          .get(new Integer(seqNo));

      // Null or empty input stops here, after the old oligos were already deleted.
      if (pairs == null || pairs.isEmpty()) {
        return;
      }

      PrimerPair pair = null;
      String status = "";

      // Null slots are skipped here and when mapping positions, but the list passed to savePairs
      // still contains them.
      for (int i = 0; i < pairs.size(); i++) {
        if (pairs.get(i) != null) {
          pair = (PrimerPair) pairs.get(i);
          break;
        }
      }

      if (pair == null) {
        return; // if none of the elements were found do nothing
      }

      pair.setChecked(1);
      status = pair.getStatus();

      for (int i = 0; i < pairs.size(); i++) {
        PrimerPair newpair = (PrimerPair) pairs.get(i);

        if (newpair != null) {
          Primer aPrimer = newpair.getSensePrimer();
          int oPos = aPrimer.getstartPos();
          aPrimer.setOriginalPos(oPos);
          aPrimer.setStartPos(mapToAlignedPosition(
              oPos - 1, seqName, seqNo) + 1);

          aPrimer = newpair.getAntiSensePrimer();
          oPos = aPrimer.getstartPos();
          aPrimer.setOriginalPos(oPos);
          aPrimer.setStartPos(mapToAlignedPosition(
              oPos - 1, seqName, seqNo) + 1);
        }

      }

      int rType = -1;

      DatabaseManager
          .primerPairManager()
          .deletePairs(seqNo);

      DatabaseManager
          .primerPairManager()
          .savePairs(pairs, rType, seqNo, -1);

      AppConfig.itsSeqModule.setColumnValue(seqNo, "AMPPRIMERSEARCHSTATUS", status);

    }

  }

  /**
   * Converts a 0-based position in the gap-free sequence to a 0-based column of that sequence's
   * row in the alignment, using the first set A entry whose name equals seqName. The gap-free
   * length comes from the database sequence of seqNoB, fetched on every call. Returns -1 when no
   * set A name matches. seqName must not be null while set A is non-empty, since equals is called
   * on it.
   */
  private int mapToAlignedPosition(int pos, String seqName,
      int seqNoB) {

    int position = -1;

    for (int i = 0; i < alignedSeqInfoListA.size(); i++) {
      AlignedSeqInfo aai = (AlignedSeqInfo) alignedSeqInfoListA
          .get(i);
      if (seqName.equals(aai.getSeqName())) {
        int orgLen = removeGaps(getSeqFromDB(seqNoB)).length();
        AlignedSequence alignedSeq = new AlignedSequence(
            aai.getSeqBases(), orgLen);
        position = alignedSeq.getPosition(pos);
        break;
      }
    }

    return position;
  }

  /**
   * Returns false at once, without touching selectedProbeLists, when every list is empty.
   * Otherwise it rebuilds selectedProbeLists and primerLists through filterProbeLists and returns
   * whether any sequence kept at least one probe. Every list must be non-null, since its size is
   * read.
   */
  public boolean filterAndCheckProbes(List[] lists,
      List[] selPairLists) {
    boolean status = false;

    for (int i = 0; i < lists.length; i++) {
      List value = lists[i];
      if (value.size() > 0) {
        status = true;
        break;
      }
    }

    if (!status) {
      return false;
    }

    //group by probe and primer info
    filterProbeLists(lists, selPairLists);

    //check that at least one sequence kept a probe
    status = false;

    // Bounded by the input length but reads the freshly built selectedProbeLists, which has the
    // same length.
    for (int i = 0; i < lists.length; i++) {
      List value = selectedProbeLists[i];

      if (value.size() > 0) {
        status = true;
        break;
      }
    }

    if (!status) {
      return false;
    }

    return true;

  }

  /**
   * Keeps the top MSA alternate count + 1 probes of each list, so an alternate count of 2 keeps up
   * to 3, and marks the first kept probe checked. With primer amplification, the kept probes' pair
   * indexes are rewritten against a per-sequence list of distinct pairs, and the pair selected for
   * the first probe is marked checked. Empty or null lists give an empty probe list and leave the
   * primer slot null.
   */
  private void filterProbeLists(List[] lists,
      List[] selPairLists) {

    selectedProbeLists = new List[lists.length]; //to store the top alt number of probes and primers
    primerLists = new List[lists.length];

    int maleimide_alt = msaAnalysisParameters.getMSAAlternateOligo() + 1;

    for (int i = 0; i < lists.length; i++) {

      selectedProbeLists[i] = new ArrayList();

      List value = lists[i];

      if (value == null || value.size() == 0) {
        continue;
      }

      selectedProbeLists[i].addAll(value.subList(0,
          Math.min(maleimide_alt, value.size())));

      CaptureProbe cp = ((CaptureProbe) selectedProbeLists[i]
          .get(0));
      cp.setChecked(1);

      if (itsSearchParams.isPrimerAmplificationChecked()) {

        remapPrimerIndexes(selectedProbeLists[i],
            selPairLists[i], i);

        // Subtracting 1 turns the lowest remapped index into a list slot: with the set {1,2} it
        // picks slot 0 and setSelectedPrimerNo stores 1.
        int ind = ((Integer) cp.getPrimerIndexSet()
            .first()).intValue() - 1;
        // The index is 0-based in the remapped list.
        PrimerPair selPair = (PrimerPair) primerLists[i]
            .get(ind);

        cp.setSelectedPrimerNo(ind + 1);

        selPair.setChecked(1); //top probe primer is marked as selected

      }
    }

  }

  /**
   * Collects the distinct pairs used by the given probes into one list, in first-use order. Each
   * probe's indexes are rewritten as 1-based positions in that list, and its first pair there
   * (0-based) becomes its selected primer. For example, if probe 0 uses
   * pairs {4,7} and probe 1 uses {7}, the new list is [p4,p7], with sets {1,2} and {2}.
   */
  private void remapPrimerIndexes(List probes,
      List pairs, int seqIndex) {

    // Shared by all probes of the sequence, so a pair used by several probes appears in it once.
    ArrayList newList = new ArrayList();

    for (int i = 0; i < probes.size(); i++) {

      TreeSet newIndexSet = new TreeSet();

      CaptureProbe cp = (CaptureProbe) probes.get(i);
      TreeSet primerIndexSet = cp.getPrimerIndexSet();
      Iterator iter = primerIndexSet.iterator();

      while (iter.hasNext()) {

        int ind = ((Integer) iter.next()).intValue();

        int newindex = -1;

        // indexes in the new list are 1-based
        newindex = newList.indexOf(pairs.get(ind));
        // indexOf compares with equals, so pairs that are equal by that test merge into one entry.
        if (newindex < 0) {
          newList.add(pairs.get(ind));
          // After add, size() is the 1-based position of the pair just appended.
          newIndexSet.add(new Integer(newList.size()));
        } else {
          newIndexSet.add(new Integer(newindex + 1));
        }
      }

      cp.setPrimerIndexSet(newIndexSet);
      cp.setSelectedPrimer(((Integer) newIndexSet.first()).intValue() - 1);

    } //end of creating final probe list

    // Overwrites this sequence's slot; filterProbeLists reads it right after this call to pick the
    // selected pair.
    primerLists[seqIndex] = newList;

  }

  /**
   * For analysis type 2 without reuse, searches each selected sequence in full for capture probes,
   * plus primer pairs with amplification, and turns each outcome into an OligoResultEntry through
   * addResultEntry. Set A sequences that were not searched are then completed on the progress
   * model, and processResults builds the multiplex sets if the search is still active. With reuse,
   * only the stored entries are processed. Exceptions are printed and the model is marked done
   * either way.
   */
  public void searchMultiplexWithSeqs() {

    try {

      if (!itsReusePrevious && (itsAnalysisType == 2)) {

        Thread.sleep(200);

        Iterator iterator = getSelSeqInfoList().iterator();

        // Raised at the top of each pass, so every early continue still leaves i on the current
        // sequence's slot.
        int i = -1; // we now iterate through sequences

        int totalSeq = itsSelSeqInfoList.size();

        List[] selectedPairLists = new List[totalSeq];

        CaptureProbeResult[] captureProbeResultList = new CaptureProbeResult[totalSeq]; //to store the search results

        int[] seqNoList = new int[totalSeq];

        String[] seqNameList = new String[totalSeq];

        String[] notFoundReason = new String[totalSeq];

        while (iterator.hasNext() && itsSearchPrgModel.isActive()) {

          i++;

          SelectedSeqInfo item = (SelectedSeqInfo) iterator.next();

          setSelectedSeqInfo(item);

          seqNoList[i] = item.getSeqNo();
          seqNameList[i] = item.getSeqName();

          String baseSeqFromDatabase = getSeqFromDB(item
              .getSeqNo());

          // The whole sequence is searched here, unlike the window in searchEachSequence, so the
          // finders get offset 0.
          int start = 1;
          int end = baseSeqFromDatabase.length();
          String basesForSearch = removeGaps(getSeqFromDB(itsSelSeqInfo
              .getSeqNo()).substring(start - 1, end));

          itsPrimerParams.setBPStartRange(1);

          itsPrimerParams.setBPEndRange(basesForSearch.length() - 1);

          new MutationInfo();
          List oligosAvoidList = new ArrayList();
          if (itsProbeParams.isAvoidCHomology()) {
            oligosAvoidList = DatabaseManager.oligoManager()
                .getAvoidOligos(itsSelSeqInfo.getSeqNo());
          }
          OligoFilter oligoFilter = new AvoidListFilter();
          oligoFilter.addList(0, oligosAvoidList);

          // Both finders' sub-progress uses this sequence's own progress weight.
          int bestScore = item.getProgressWeight();

          configureSearchLocation();

          CaptureProbeFinder searchSnpProbe = new CaptureProbeFinder(
              basesForSearch, new Snp(), itsProgressSplitter.createSubProgress(
                  bestScore, 0), itsProbeParams,
              itsRConds, itsSelSeqInfo, oligoFilter,
              msaAlgorithm, 0, true);

          searchSnpProbe.search();
          searchSnpProbe.sortResults();

          // The probe failure message becomes this sequence's reason; a later primer failure
          // overwrites it.
          if (itsSearchPrgModel.isActive() && searchSnpProbe.getResultStatus() != 0) {
            itsSearchPrgModel.addNotFound(1);
            notFoundReason[i] = searchSnpProbe
                .getNotFoundMessage();
          }

          CaptureProbeResult captureProbeResult = searchSnpProbe
              .getResult();

          if ((!captureProbeResult.getProbes().isEmpty())
              && itsSearchPrgModel.isActive()) {

            itsSelectedPairs = new ArrayList();

            if (itsSearchParams.isPrimerAmplificationChecked()) {

              getSeqFromDB(item.getSeqNo());

              oligosAvoidList = new ArrayList();
              if (itsPrimerParams
                  .isAvoidCHomology()) {
                oligosAvoidList = DatabaseManager.oligoManager()
                    .getAvoidOligos(itsSelSeqInfo.getSeqNo());
              }
              oligoFilter = new AvoidListFilter();
              oligoFilter
                  .addList(
                      0,
                      oligosAvoidList);

              PrimerPairFinder searchPrimer = new PrimerPairFinder(
                  basesForSearch, new MutationInfo(), itsProgressSplitter.createSubProgress(
                      bestScore, 1), itsPrimerParams,
                  itsRConds, itsSelSeqInfo,
                  oligoFilter,
                  new TemplateStruct(), 0);

              searchPrimer.setPairSearch(true);

              searchPrimer.search();

              List primerPairs = searchPrimer
                  .getPrimerPairs();

              if (itsSearchPrgModel.isActive()
                  && searchPrimer.getResultStatus() != 0) {
                itsSearchPrgModel
                    .addNotFound(1);
                notFoundReason[i] = searchPrimer
                    .getNotFoundMessage();
              }

              // No pairs: an entry with an empty result and empty pairs is still added, so the
              // sequence keeps its place and reason in the multiplex input.
              if (primerPairs.isEmpty()
                  || !itsSearchPrgModel.isActive()) { //no primer group was found, but store the probe info
                if (itsProbeParams.isMultiplex()) {
                  captureProbeResultList[i] = new CaptureProbeResult();
                  selectedPairLists[i] = new ArrayList();
                }

                if (itsProbeParams.isMultiplex()) {

                  addResultEntry(
                      captureProbeResultList[i],
                      selectedPairLists[i], searchSnpProbe,
                      item.getSeqNo(), item.getAlignedSeqName(),
                      notFoundReason[i]);
                }

                itsSearchPrgModel.completeSequence(1,
                    item.getSeqNo());
                continue;
              }

              addProbeWithPrimers(
                  captureProbeResult,
                  primerPairs);

              // Probes exist but none combine with the pairs: the entry gets an empty result and
              // the probe-primer group message as its reason.
              if (captureProbeResult.getProbes().isEmpty()) {
                captureProbeResultList[i] = new CaptureProbeResult();
                selectedPairLists[i] = new ArrayList();

                notFoundReason[i] = removeGapsMessage("Capture Probe-Primer group");

                addResultEntry(
                    captureProbeResultList[i],
                    selectedPairLists[i], searchSnpProbe,
                    item.getSeqNo(), item.getAlignedSeqName(),
                    notFoundReason[i]);
                continue;
              }

              captureProbeResultList[i] = captureProbeResult;
              selectedPairLists[i] = itsSelectedPairs;

              itsSearchPrgModel.completeSequence(1,
                  item.getSeqNo());

            } else {
              captureProbeResultList[i] = captureProbeResult;
              selectedPairLists[i] = new ArrayList();

              itsSearchPrgModel.completeSequence(1,
                  item.getSeqNo());
            }

            // Shared by the primer and the no-primer success paths; every branch adds one entry
            // per sequence.
            addResultEntry(
                captureProbeResultList[i],
                selectedPairLists[i], searchSnpProbe,
                item.getSeqNo(), item.getAlignedSeqName(),
                notFoundReason[i]);
            continue;
          }

          //found oligos was empty
          itsSearchPrgModel.completeSequence(1,
              item.getSeqNo());

          captureProbeResultList[i] = new CaptureProbeResult();
          selectedPairLists[i] = new ArrayList();

          addResultEntry(captureProbeResultList[i],
              selectedPairLists[i],
              searchSnpProbe, item.getSeqNo(), item.getSeqName(),
              notFoundReason[i]);

        } // end of iterating through sequences
      }

      // Completes progress for set A sequences that were not searched. When type 2 results are
      // reused the iterator is empty, so every set A sequence is completed here.
      for (int z = 0; z < alignedSeqInfoListA.size(); z++) {
        AlignedSeqInfo a = (AlignedSeqInfo) alignedSeqInfoListA
            .get(z);
        boolean seqfound = false;
        Iterator iter2 = null;

        if ((itsReusePrevious && (itsAnalysisType == 2))) {
          List selSeqList = new ArrayList();
          iter2 = selSeqList.iterator();
        } else {
          iter2 = getSelSeqInfoList()
              .iterator();
        }

        while (iter2.hasNext() && itsSearchPrgModel.isActive()) {
          SelectedSeqInfo item = (SelectedSeqInfo) iter2
              .next();

          if (item.getSeqNo() == a.getSeqNo()) {
            seqfound = true;
            break;
          }
        }
        if (!seqfound) {
          itsSearchPrgModel.completeSequence(1,
              a.getSeqNo());
        }

      }

      if (itsSearchPrgModel.isActive()) {

        processResults();

      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    itsSearchPrgModel.setDone();

  }

  /**
   * Wraps one sequence's probe result and pair list in an OligoResultEntry marked multiplexed and
   * appends it to itsResultEntries, whose order processResults follows. The search status is 3
   * when the finder's not-found message is blank, 1 when it is non-blank and the finder holds a
   * user probe, otherwise -1. With a user probe, the result is replaced by one built from the user
   * bases, complemented when sense output is off.
   */
  public void addResultEntry(
      CaptureProbeResult captureProbeResult, List primerPairList,
      CaptureProbeFinder searchMSAProbe, int itsSeqNo,
      String itsSeqName, String itsSeqDesc) {

    List captureProbeResultList = new ArrayList();
    OligoResultEntry entry = new OligoResultEntry();
    entry.setSeqNo(itsSeqNo);
    entry.setSeqName(itsSeqName);
    entry.setNotFoundReason(itsSeqDesc);

    int searchStatus = -1;

    if (searchMSAProbe.getNotFoundMessage().trim()
        .length() > 0) {

      if (searchMSAProbe.hasUserProbe()) {
        //build the capture probe from the user sequence
        String baseSeq = searchMSAProbe.getUserProbeBases();

        if (!itsSearchParams.getEvalCaptureProbeParameters().isOutputSenseProbe()) {
          baseSeq = OligoUtility.complement(baseSeq);
        }

        int searchType = itsSearchParams
            .getEvalCaptureProbeParameters()
            .getSequenceType();
        boolean isSense = itsSearchParams
            .getEvalCaptureProbeParameters()
            .isOutputSenseProbe();
        CaptureProbeResult builtResult = buildProbeResult(
            baseSeq, itsSeqNo, entry.getAlignedSetNo(),
            searchType, isSense);

        searchStatus = 1;
        entry.setNotFoundReason(searchMSAProbe.getNotFoundMessage());
        captureProbeResult = builtResult;

      }

    } else {
      searchStatus = 3;
    }

    captureProbeResultList.add(captureProbeResult);

    entry.setProbeResults(captureProbeResultList);
    entry.setPrimerPairs(primerPairList);
    entry.setSearchStatus(searchStatus);
    entry.setMultiplexed(true);
    // The analysis type is copied onto the entry only for evaluation searches, type 1.
    if (itsAnalysisType == 1) {
      entry.setAnalysisType(
          itsAnalysisType);
    }

    itsResultEntries.add(entry);

  }

  /**
   * Builds a checked capture probe from a base string on a sequence. The string is looked up in
   * the gap-free database sequence, then its complement if absent. The probe itself comes from
   * ProbeCalculator.createProbe with the current reaction conditions. Oligo status 1 is what
   * genarateProbeSetList checks for a lone given probe. If neither string occurs, the start stays
   * at the new probe's default.
   */
  public CaptureProbe buildProbeFromSequence(
      String sequence, int seqNo, int probeType, boolean sense) {

    CaptureProbe captureProbe = null;

    String baseSeq = removeGaps(getSeqFromDB(seqNo));

    int startPos = baseSeq.indexOf(sequence);

    if (startPos == -1) {
      startPos = baseSeq.indexOf(OligoUtility.complement(sequence));

    }

    ProbeCalculator testProbe = new ProbeCalculator(
        itsRConds);

    Probe probe = testProbe.createProbe(sequence);

    captureProbe = new CaptureProbe(probe);
    captureProbe
        .setStatus(OligoUtility.ratingStatus(
            captureProbe.getRating()));
    captureProbe.setOligoStatus(1);

    // probeType 0 gives type 2 when sense or 4 otherwise, with probe type 1; probeType 1 gives
    // type 0 or 1, with probe type 0; any other value leaves both unset.
    if (probeType == 0) {

      if (sense) {
        captureProbe.setType(2);
      } else {
        captureProbe.setType(4);
      }

      captureProbe.setProbeType(1);

    } else if (probeType == 1) {

      if (sense) {
        captureProbe.setType(0);
      } else {
        captureProbe.setType(1);
      }

      captureProbe.setProbeType(0);
    }

    // A sense probe starts at the first matched base, 1-based, and any other probe at the last: a
    // match at index 10 of length 20 gives 11 when sense and 30 otherwise.
    if (startPos != -1) {
      if (sense) {
        captureProbe.setStartPos(startPos + 1);
      } else {
        captureProbe.setStartPos(startPos
            + captureProbe.getLength());
      }
    }
    captureProbe.setSeqNo(seqNo);
    captureProbe.setChecked(1);

    return captureProbe;

  }

  /**
   * Unpacks itsResultEntries into parallel arrays, one slot per entry in list order, and passes
   * them to genarateProbeSetList. For reused type 2 results, the entries list is first replaced by
   * itsPreviousEntries. An entry without probe results leaves a null slot in the result array.
   */
  public void processResults() {

    if ((itsReusePrevious)
        && (itsAnalysisType == 2)) {
      List captureProbeResultList = itsPreviousEntries;
      itsResultEntries = captureProbeResultList;
    }

    int seqCount = itsResultEntries.size();
    String[] seqNameList = new String[seqCount];
    int[] seqNoList = new int[seqCount];
    int[] itsSeqNoList = new int[seqCount];
    String[] notFoundReason = new String[seqCount];
    List[] selectedPairList = new ArrayList[seqCount];
    CaptureProbeResult[] captureProbeResultList = new CaptureProbeResult[seqCount];
    int[] selectedProbeIndexList = new int[seqCount];

    for (int i = 0; i < itsResultEntries.size(); i++) {

      OligoResultEntry item = (OligoResultEntry) itsResultEntries
          .get(i);

      seqNameList[i] = item.getSeqName();
      seqNoList[i] = item.getSeqNo();
      itsSeqNoList[i] = item.getAlignedSetNo();
      notFoundReason[i] = item.getNotFoundReason();

      if (!item.getProbeResults().isEmpty()) {
        captureProbeResultList[i] = (CaptureProbeResult) item
            .getProbeResults().get(0);
      }
      selectedPairList[i] = item.getPrimerPairs();

      // The entry's search status is carried in the selected probe index array.
      selectedProbeIndexList[i] = item.getSearchStatus();

    }

    genarateProbeSetList(seqNameList, seqNoList, notFoundReason,
        captureProbeResultList, selectedPairList, seqCount,
        selectedProbeIndexList);

  }

  @SneakyThrows
  public void genarateProbeSetList(String[] seqNameList,
      int[] seqNoList, String[] notFoundReasonList,
      CaptureProbeResult[] captureProbeResults,
      List[] selectedPairList, int seqCount, int[] selProbeIndexList) {

    ArrayList selectedSeq = new ArrayList();
    ArrayList failedSeq = new ArrayList();
    ArrayList reqFilterSeqList = new ArrayList();

    // Previous sequence numbers are held as strings; the later membership tests build the same
    // form with seqNo + "".
    for (int index = 0; index < itsPreviousEntries.size(); index++) {
      OligoResultEntry entry = (OligoResultEntry) itsPreviousEntries
          .get(index);

      selectedSeq.add(entry.getSeqNo() + "");

    }

    itsSearchPrgModel
        .setSequenceNames(seqNameList);
    itsSearchPrgModel.setPhase(1);

    TreeSet generatedSetList = new TreeSet();
    List[] leadingProbeList = new List[seqCount];

    for (int i = 0; i < captureProbeResults.length; i++) {
      List captureProbeList = captureProbeResults[i].getProbes();
      List leadingProbes = new ArrayList();

      // With 2 alternates, a lone probe of oligo status 1 becomes three identical base strings;
      // any other probe list gives one string per probe.
      if (captureProbeList.size() == 1) {
        CaptureProbe cp = ((CaptureProbe) captureProbeList
            .get(0));
        if (cp.getOligoStatus() == 1) {
          // a single user-defined probe fills every alternate slot
          for (int j = 0; j < (itsProbeParams
              .getAlternateOligoCount() + 1); j++) {
            leadingProbes.add(((CaptureProbe) captureProbeList
                .get(0)).getBases());
          }
        } else {
          for (int j = 0; j < captureProbeList.size(); j++) {
            leadingProbes.add(((CaptureProbe) captureProbeList
                .get(j)).getBases());
          }
        }
      } else {

        for (int j = 0; j < captureProbeList.size(); j++) {
          leadingProbes.add(((CaptureProbe) captureProbeList
              .get(j)).getBases());
        }
      }

      leadingProbeList[i] = leadingProbes;
    }

    // Same weighting as in searchEachSequence: round(max / 1.5) with primers and round(max * 1.8)
    // without.
    int bestScore = 0;
    double maleimideWeight = 1.8;
    if (itsSearchParams.isPrimerAmplificationChecked()) {
      maleimideWeight = 1.5;
      bestScore = Math.round(itsSearchPrgModel.getMaxValue()
          / ((float) maleimideWeight));
    } else {
      bestScore = Math.round(itsSearchPrgModel.getMaxValue()
          * (float) maleimideWeight);
    }

    float searchDG = -itsProbeParams.getMultiplexDGlimit();

    // Candidate sets go into a TreeSet, so they follow the sets' natural ordering and any set
    // comparing equal to an earlier one is dropped; the generator gets 50 here where
    // searchEachSequence passes 100.
    generatedSetList.addAll(new MultiplexSetGenerator(
        leadingProbeList, itsRConds, 50,
        -1, searchDG,
        itsProgressSplitter.createSubProgress(bestScore, 2))
        .generate()); //generate multiplexed sets of Oligos

    if (itsMultiplex) {
      int searchType = itsSearchType;
    } else {
      // clean up cached data
      DatabaseManager
          .cacheManager()
          .clear();
    }

    MultiplexResultSet multiplexResultSet = new MultiplexResultSet(
        masterSeqNo);

    // Fresh lists for the pairs of generated extra probes; addGeneratedProbe appends to them by
    // sequence index.
    selectedPrimerPairs = new ArrayList[seqCount];

    for (int s = 0; s < seqCount; s++) {
      selectedPrimerPairs[s] = new ArrayList();
    }

    // Incremented only while building the first set, so it counts the sequences that set leaves
    // out.
    int notFoundCount = 0;

    List sortedList = new ArrayList(generatedSetList);

    if (sortedList.size() > 0) { //if there is at least one matching set
      ArrayList[] finalProbePrimerPairList = new ArrayList[seqCount];

      int totalSets = Math.min(itsProbeParams
          .getAlternateOligoCount() + 1, sortedList
          .size());

      for (int s = 0; s < totalSets; s++) { //for each leading probe set
        MultiplexOligoSet generatedSet = (MultiplexOligoSet) sortedList.get(s);
        int[] selectedIndexes = generatedSet.getSelectedIndexes();

        int probesFound = 0;

        MultiplexResult multiplexResult = multiplexResultSet.addResult();
        multiplexResult.getAlignedSetNo();

        float sumRatings = (float) 0.0;

        for (int t = 0; t < seqNoList.length; t++) { //for each seq

          int seqNo = seqNoList[t];
          List captureProbeList = captureProbeResults[t]
              .getProbes();
          float ratingValue = 0;

          // As in searchEachSequence, sequence numbers and per-sequence pair lists are created
          // only for the first set.
          if (s == 0) { //add in a new sequence to resultSET
            multiplexResultSet.getSeqNos().add(
                new Integer(seqNo));
            finalProbePrimerPairList[t] = new ArrayList();

          }

          if (selectedIndexes[t] != -1) {

            // A previously selected sequence placed in a set is noted in reqFilterSeqList and
            // contributes its first probe, whatever index the generator chose.
            if (selectedSeq.contains(seqNo + "")) {
              reqFilterSeqList.add(t + "");
            }

            CaptureProbe selectedProbe;
            if (selectedSeq.contains(seqNo + "")) { //previously selected sequence keeps its first probe
              selectedProbe = (CaptureProbe) ((CaptureProbe) captureProbeList
                  .get(0)).clone();
            } else {
              selectedProbe = (CaptureProbe) ((CaptureProbe) captureProbeList
                  .get(selectedIndexes[t]))
                  .clone();
            }

            selectedProbe
                .setMasterSeqNo(multiplexResultSet.getMasterSeqNo());
            selectedProbe
                .setAlignedSetNo(multiplexResult.getAlignedSetNo());
            selectedProbe.setSeqNo(seqNo);
            selectedProbe.setChecked(1);

            int oPos = selectedProbe.getstartPos();
            selectedProbe.setOriginalPos(oPos);
            // Only a positive start is mapped; a start of zero or less is kept as it is.
            if (oPos > 0) {
              selectedProbe
                  .setStartPos(mapToAlignedPosition(
                      oPos - 1,
                      seqNameList[t], seqNo) + 1);
            }
            // ratingValue starts at 0 for each sequence, so here it equals this probe's rating.
            ratingValue += selectedProbe
                .getRating();

            multiplexResult.getProbes().add(
                selectedProbe);

            if (itsSearchParams.isPrimerAmplificationChecked()) { //modify index

              int pairIndex = -1;

              TreeSet primerIndexSet = selectedProbe
                  .getPrimerIndexSet();

              TreeSet newindexSet = new TreeSet();

              Iterator iter = primerIndexSet
                  .iterator();

              while (iter.hasNext()) {

                int ind = ((Integer) iter.next())
                    .intValue();

                // Each pair is cloned and its two primers replaced through getNewPrimer, and the
                // positions below are then mapped on the primers that getNewPrimer supplied.
                PrimerPair primer = (PrimerPair) ((PrimerPair) selectedPairList[t]
                    .get(ind)).clone();

                primer.setSensePrimer(primer
                    .getNewPrimer(primer
                        .getSensePrimer()));
                primer.setAntiSensePrimer(primer
                    .getNewPrimer(primer
                        .getAntiSensePrimer()));

                // Indexes here are 0-based in finalProbePrimerPairList[t], which all sets of this
                // sequence share; a pair already there keeps its earlier index and is not mapped
                // again.
                pairIndex = finalProbePrimerPairList[t]
                    .indexOf(primer);

                if (pairIndex >= 0) { //is in the list

                  newindexSet.add(new Integer(
                      pairIndex));

                } else {

                  Primer aPrimer = primer
                      .getSensePrimer();
                  int oSensePos = aPrimer
                      .getstartPos();
                  aPrimer
                      .setOriginalPos(oSensePos);
                  aPrimer
                      .setStartPos(mapToAlignedPosition(
                          oSensePos - 1,
                          seqNameList[t], seqNo) + 1);

                  aPrimer = primer
                      .getAntiSensePrimer();
                  int oAntiPos = aPrimer
                      .getstartPos();
                  aPrimer
                      .setOriginalPos(oAntiPos);
                  aPrimer
                      .setStartPos(mapToAlignedPosition(
                          oAntiPos - 1,
                          seqNameList[t], seqNo) + 1);

                  finalProbePrimerPairList[t]
                      .add(primer);

                  newindexSet
                      .add(new Integer(
                          finalProbePrimerPairList[t]
                              .size() - 1)); //re-index each new primer
                }

              }

              selectedProbe
                  .setPrimerIndexSet(newindexSet);

              // An empty index set leaves no selected pair and gives primer status LABELS[3].
              if (!newindexSet.isEmpty()) {
                pairIndex = ((Integer) newindexSet
                    .first()).intValue();
                selectedProbe
                    .setSelectedPrimer(pairIndex);

                PrimerPair primer = (PrimerPair) finalProbePrimerPairList[t]
                    .get(pairIndex);
                multiplexResult
                    .getPrimerStatuses()
                    .put(
                        new Integer(seqNo),
                        OligoUtility.ratingStatus(
                            primer.getPairRating()));
              } else {

                multiplexResult
                    .getPrimerStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[3]);
              }

            } else { //not using primers

              multiplexResult
                  .getPrimerStatuses()
                  .put(
                      new Integer(seqNo),
                      SearchStatus.LABELS[0]);
            }

            sumRatings += ratingValue;
            multiplexResult
                .getProbeStatuses()
                .put(new Integer(seqNo),
                    OligoUtility.ratingStatus(
                        ratingValue));

            probesFound++;

            // In type 2 searches a sequence that got a probe still carries its earlier reason,
            // such as a primer failure message.
            if ((itsAnalysisType == 2)
                && (notFoundReasonList[t] != null)) {
              multiplexResult
                  .getNotFoundReasons()
                  .put(new Integer(seqNo),
                      notFoundReasonList[t]);
            }

          } else { //selectedIndexes[t] = -1

            // A sequence left out that had no candidates gets LABELS[3] and LABELS[0], plus its
            // reason when that is non-blank.
            if (captureProbeList.size() == 0) { //no probes were found
              if (!(reqFilterSeqList
                  .contains(t + ""))) {
                multiplexResult
                    .getProbeStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[3]);
                multiplexResult
                    .getPrimerStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[0]);
              }

              if (!(failedSeq.contains(t + ""))
                  && notFoundReasonList[t] != null && notFoundReasonList[t].trim().length() > 0) {
                multiplexResult
                    .getNotFoundReasons()
                    .put(
                        new Integer(seqNo),
                        notFoundReasonList[t]);
              }
            } else { // probes were found

              // A previously selected sequence left out of this set: the first time, its index
              // goes into failedSeq and its first probe is saved as an extra probe with its pairs;
              // in every such set its probe status is LABELS[21].
              if (selectedSeq.contains(seqNo
                  + "")) { //is a selected previous sequence

                if (!(failedSeq.contains(t + ""))) {
                  failedSeq.add(t + "");

                  addGeneratedProbe(
                      (CaptureProbe) captureProbeList
                          .get(0),
                      seqNo,
                      seqNameList[t],
                      selectedPairList[t], t);
                }

                multiplexResult
                    .getProbeStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[21]);
                multiplexResult
                    .getPrimerStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[0]);

              } else { //not selected seq from last result

                multiplexResult
                    .getProbeStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[3]);
                multiplexResult
                    .getPrimerStatuses()
                    .put(
                        new Integer(seqNo),
                        SearchStatus.LABELS[0]);
              }

              // Sequences with candidates that the set leaves out get their own non-blank reason,
              // otherwise Failed in multiplexing.
              if (notFoundReasonList[t] != null && notFoundReasonList[t].trim().length() > 0) {
                multiplexResult
                    .getNotFoundReasons()
                    .put(new Integer(seqNo),
                        notFoundReasonList[t]);
              } else {
                multiplexResult
                    .getNotFoundReasons()
                    .put(new Integer(seqNo),
                        "Failed in multiplexing");
              }

            }

            if (s == 0) {
              notFoundCount += 1;
            }

          }
        }

        DecimalFormat decimalFormat = new DecimalFormat(
            "###0.#;-##0.#");
        // Averaged over all sequences and rounded to one decimal: ratings 7.4 and 6.9 across three
        // sequences give 14.3 / 3 = 4.766..., stored as 4.8.
        float avgRating = (decimalFormat.parse(decimalFormat
            .format(sumRatings / captureProbeResults.length))).floatValue();

        float probeDGval = (decimalFormat.parse(decimalFormat
            .format(generatedSet.getDeltaG()))).floatValue();
        multiplexResult
            .setStatus(OligoUtility.ratingStatus(
                avgRating));
        multiplexResult.setAverageRating(avgRating);
        multiplexResult.setDeltaG(probeDGval);
        multiplexResult
            .setProbeCount(probesFound);

      } //end of iterating through sets

      MultiplexResultComparator comparator = new MultiplexResultComparator();

      // drop duplicate results before sorting
      TreeSet resultSets = new TreeSet(comparator);
      // Results that the comparator rates equal collapse into one, so fewer than totalSets results
      // can remain; the list is then refilled in comparator order and sorted again.
      resultSets.addAll(multiplexResultSet.getResults());

      multiplexResultSet.getResults().clear();

      multiplexResultSet.getResults().addAll(resultSets);

      Collections.sort(multiplexResultSet.getResults(),
          comparator);

      ((MultiplexResult) multiplexResultSet
          .getResults().get(0)).setSelected(1); //top result

      itsSearchPrgModel.setNotFoundCount(notFoundCount);

      DatabaseManager
          .captureProbeManager()
          .clearMultiplexResults(masterSeqNo);

      DatabaseManager
          .primerPairManager()
          .registerSequences(multiplexResultSet.getSeqNos());

      DatabaseManager
          .captureProbeManager()
          .setMultiplexStatus(masterSeqNo, 1);

      DatabaseManager
          .captureProbeManager()
          .saveMultiplexResult(multiplexResultSet);

      DatabaseManager
          .captureProbeManager()
          .saveExtraProbes(generatedProbes);

      // For sequences recorded in failedSeq, the pairs collected by addGeneratedProbe are saved
      // instead of the combined list.
      if (itsSearchParams.isPrimerAmplificationChecked()) {

        for (int s = 0; s < selectedPairList.length; s++) {
          if (failedSeq.contains(s + "")) {

            DatabaseManager
                .primerPairManager()
                .savePairs(
                    selectedPrimerPairs[s],
                    -1,
                    seqNoList[s],
                    -1);
          } else {
            DatabaseManager
                .primerPairManager()
                .savePairs(
                    finalProbePrimerPairList[s],
                    -1,
                    seqNoList[s],
                    -1);
          }
        }
      }

      int row = tableRow;

      itsTableModel.setValueAt("Complete",
          row,
          SequenceTablePanel.CAPTURE_STATUS_COLUMN);

      AppConfig.itsSeqModule.setColumnValue(
          masterSeqNo,
          "CAPTUREPROBESEARCHSTATUS",
          "Complete");

    } else { //no result found for any set

      // No set at all: one selected result lists every sequence as not found, except that a
      // previously selected sequence with candidates gets LABELS[21] and has its first probe saved
      // as an extra probe.
      MultiplexResult multiplexResultItem = multiplexResultSet
          .addResult();
      multiplexResultItem.setSelected(1);
      multiplexResultItem
          .setStatus(SearchStatus.LABELS[3]);

      for (int k = 0; k < captureProbeResults.length; k++) {
        List captureProbeList = captureProbeResults[k]
            .getProbes();

        int seqNo = seqNoList[k];

        multiplexResultSet
            .getSeqNos()
            .add(new Integer(seqNo));

        if (captureProbeList.size() == 0) { //no probes found
          multiplexResultItem
              .getProbeStatuses()
              .put(
                  new Integer(seqNo),
                  SearchStatus.LABELS[3]);
          multiplexResultItem
              .getPrimerStatuses()
              .put(
                  new Integer(seqNo),
                  SearchStatus.LABELS[0]);

          if (!(failedSeq.contains(k + ""))
              && notFoundReasonList[k] != null && notFoundReasonList[k].trim().length() > 0) {
            multiplexResultItem
                .getNotFoundReasons()
                .put(
                    new Integer(seqNo),
                    notFoundReasonList[k]);
          }

        } else {

          if (selectedSeq.contains(seqNo + "")
              && !(failedSeq.contains(k + ""))) { //previously selected seq seen for the first time
            failedSeq.add(k + "");

            addGeneratedProbe(
                (CaptureProbe) captureProbeList
                    .get(0),
                seqNo,
                seqNameList[k],
                selectedPairList[k], k);

            multiplexResultItem
                .getProbeStatuses()
                .put(
                    new Integer(seqNo),
                    SearchStatus.LABELS[21]);
            multiplexResultItem
                .getPrimerStatuses()
                .put(
                    new Integer(seqNo),
                    SearchStatus.LABELS[0]);

          } else { // it is not a selected seq or it is not the first occurrence
            multiplexResultItem
                .getProbeStatuses()
                .put(
                    new Integer(seqNo),
                    SearchStatus.LABELS[3]);
            multiplexResultItem
                .getPrimerStatuses()
                .put(
                    new Integer(seqNo),
                    SearchStatus.LABELS[0]);
          }

          if (notFoundReasonList[k] != null && notFoundReasonList[k].trim().length() > 0) {
            multiplexResultItem
                .getNotFoundReasons()
                .put(new Integer(seqNo),
                    notFoundReasonList[k]);
          } else {
            multiplexResultItem
                .getNotFoundReasons()
                .put(new Integer(seqNo),
                    "Failed in multiplexing");
          }

        }

      }

      itsSearchPrgModel
          .setNotFoundCount(multiplexResultSet.getSeqNos().size());

      DatabaseManager
          .captureProbeManager()
          .clearMultiplexResults(masterSeqNo);

      DatabaseManager
          .primerPairManager()
          .registerSequences(multiplexResultSet.getSeqNos());

      DatabaseManager
          .captureProbeManager()
          .setMultiplexStatus(masterSeqNo, 1);

      DatabaseManager
          .captureProbeManager()
          .saveMultiplexResult(multiplexResultSet);

      DatabaseManager
          .captureProbeManager()
          .saveExtraProbes(generatedProbes);

      // No combined lists exist on this path, so each sequence's incoming pair list is saved.
      if (itsSearchParams.isPrimerAmplificationChecked()) {

        for (int s = 0; s < selectedPairList.length; s++) {
          DatabaseManager
              .primerPairManager()
              .savePairs(
                  selectedPairList[s],
                  -1,
                  seqNoList[s],
                  -1);
        }
      }

      int row = tableRow;

      itsTableModel.setValueAt("Not Found",
          row,
          SequenceTablePanel.CAPTURE_STATUS_COLUMN);

      AppConfig.itsSeqModule.setColumnValue(
          masterSeqNo,
          "CAPTUREPROBESEARCHSTATUS",
          "Not Found");
    }

    // Copies the statuses of the top result to the table for every sequence number in the result
    // set.
    List selSeqNolist = multiplexResultSet.getSeqNos();
    MultiplexResult multiplexResultItem = (MultiplexResult) multiplexResultSet
        .getResults().get(0);

    for (int k = 0; k < selSeqNolist.size(); k++) { //update result

      Integer selSeqNo = (Integer) selSeqNolist.get(k);

      int selseqNo = selSeqNo.intValue();

      String captureProbeSearch = multiplexResultItem
          .getProbeStatuses().get(selSeqNo).toString();

      String primerSearch = multiplexResultItem
          .getPrimerStatuses().get(selSeqNo).toString();

      AppConfig.itsSeqModule.setColumnValue(
          selseqNo,
          "CAPTUREPROBESEARCHSTATUS",
          captureProbeSearch);
      AppConfig.itsSeqModule.setColumnValue(
          selseqNo, "AMPPRIMERSEARCHSTATUS",
          primerSearch);

    }

    for (int i1 = 0; i1 < alignedSeqInfoListA.size(); i1++) {
      AlignedSeqInfo a1 = (AlignedSeqInfo) alignedSeqInfoListA
          .get(i1);
      int seqNoA = a1.getSeqNo();

      recordSequenceResult(seqNoA);

    }

    markSetBSequences(msaAnalysisParameters
        .getSeqsInSetBList());

    clearSearchStatus();

    recordSequenceResult(masterSeqNo);

  }

  /**
   * Sets the entries of an earlier search. genarateProbeSetList uses them to mark previously
   * selected sequences, and they are appended to itsResultEntries, so a new search adds its
   * entries after them. Must be called before execute for the reuse path, which processes these
   * entries alone.
   */
  public void setCaptureResultList(List captureProbeResultList) {
    itsPreviousEntries = captureProbeResultList;
    itsResultEntries.addAll(itsPreviousEntries);
  }

  /**
   * Evaluates given probe sequences, one per selected sequence, in order. sequenceNo indexes the
   * probe sequence list of EvalCaptureProbeParameters, so itsProbeParams must be of that type and
   * hold an entry per sequence. When evaluate reports a user-defined probe, an evaluation-mode
   * finder checks it, optionally with a primer search, and the outcome goes through
   * addResultEntry. Otherwise a non-empty sequence goes to evaluateSequence.
   */
  public void runEvaluationSearch() {
    try {
      Thread.sleep(200);

      int i = -1; // we now iterate through sequences

      int totalSeq = itsSelSeqInfoList.size();

      List[] selectedPairLists = new List[totalSeq];

      int[] seqNoList = new int[totalSeq];

      String[] seqNameList = new String[totalSeq];

      // Raised together with i, so both index the current sequence.
      int sequenceNo = -1;
      Iterator iterator = itsSelSeqInfoList.iterator();
      int alignedSetNo = -1;

      while (iterator.hasNext() && itsSearchPrgModel.isActive()) {

        i++;
        sequenceNo++;

        SelectedSeqInfo item = (SelectedSeqInfo) iterator.next();

        setSelectedSeqInfo(item);

        alignedSetNo = item.getAlignedSetNo();

        seqNoList[i] = item.getSeqNo();
        seqNameList[i] = item.getSeqName();

        String baseSeqFromDatabase = getSeqFromDB(item
            .getSeqNo());

        String basesForSearch = baseSeqFromDatabase;

        basesForSearch = removeGaps(basesForSearch);

        itsPrimerParams.setBPStartRange(1);

        itsPrimerParams.setBPEndRange(basesForSearch.length() - 1);

        // The probe filter always gets an empty avoid list here; only the primer search can load
        // avoid oligos.
        List oligosAvoidList = new ArrayList();

        configureSearchLocation();

        OligoFilter oligoFilter = new AvoidListFilter();
        oligoFilter.addList(0, oligosAvoidList);

        int bestScore = item.getProgressWeight();

        OligoResultEntry entry = new OligoResultEntry();
        entry.setAlignedSetNo(alignedSetNo);

        boolean userDefined = false;

        userDefined = evaluate(basesForSearch, sequenceNo);

        if (userDefined) {
          String baseSeq = ((EvalCaptureProbeParameters) itsProbeParams)
              .getProbeSeqList().get(sequenceNo)
              .toString();

          // An empty probe sequence yields an entry holding only name, number and aligned set,
          // with no probe result.
          if (baseSeq.equals("")) {

            entry.setSeqName(item.getSeqName());
            entry.setSeqNo(item.getSeqNo());

            itsResultEntries.add(entry);

            continue;
          }

          CaptureProbeFinder searchSnpProbe = new CaptureProbeFinder(
              basesForSearch, new Snp(),
              itsProgressSplitter.createSubProgress(bestScore, 0),
              itsProbeParams, itsRConds, itsSelSeqInfo,
              oligoFilter, msaAlgorithm, 0, true);

          searchSnpProbe.setEvaluationMode(true);
          searchSnpProbe.setProbeSequence(baseSeq);

          searchSnpProbe.search();
          searchSnpProbe.sortResults();

          if (itsSearchPrgModel.isActive() && searchSnpProbe.getResultStatus() != 0) {
            itsSearchPrgModel.addNotFound(1);
          }

          CaptureProbeResult captureProbeResult = searchSnpProbe
              .getResult();

          List resultProbeList = captureProbeResult.getProbes();

          if ((!resultProbeList.isEmpty()) && itsSearchPrgModel.isActive()) {

            itsSelectedPairs = new ArrayList();

            if (itsSearchParams.isPrimerAmplificationChecked()) {

              getSeqFromDB(item.getSeqNo());

              oligosAvoidList = new ArrayList();
              // Avoid oligos are loaded for the primer search only when the sequence type is 1 and
              // avoid C-homology is on.
              if (itsProbeParams.getSequenceType() == 1
                  && itsPrimerParams.isAvoidCHomology()) {
                oligosAvoidList = DatabaseManager.oligoManager()
                    .getAvoidOligos(itsSelSeqInfo.getSeqNo());
              }
              oligoFilter = new AvoidListFilter();
              oligoFilter.addList(0, oligosAvoidList);

              PrimerPairFinder searchPrimer = new PrimerPairFinder(
                  basesForSearch, new MutationInfo(),
                  itsProgressSplitter.createSubProgress(bestScore, 1),
                  itsPrimerParams, itsRConds, item,
                  oligoFilter, new TemplateStruct());
              searchPrimer.setPairSearch(true);

              searchPrimer.search();

              if (itsSearchPrgModel.isActive() && searchPrimer
                  .getResultStatus() != 0) {
                itsSearchPrgModel.addNotFound(1);
              }

              List primerPairs = searchPrimer
                  .getPrimerPairs();

              if (primerPairs.isEmpty() || !itsSearchPrgModel.isActive()) {
                addResultEntry(captureProbeResult,
                    selectedPairLists[i],
                    searchSnpProbe, item.getSeqNo(), item.getAlignedSeqName(),
                    searchPrimer.getNotFoundMessage());
                itsSearchPrgModel.advance(1);
                continue;
              }

              addProbeWithPrimers(
                  captureProbeResult,
                  primerPairs);

              if (!captureProbeResult.getProbes()
                  .isEmpty()) {

                selectedPairLists[i] = itsSelectedPairs;
              } else {

                itsSearchPrgModel
                    .addNotFound(1);

                // Adds a fifth of the sequence's progress weight by integer division, so a weight
                // of 52 adds 10.
                itsSearchPrgModel
                    .updateCurrentValue(itsSelSeqInfo
                        .getProgressWeight() / 5);

                // Overwrites the finder's message so the addResultEntry call below picks up the
                // probe-primer group message.
                searchSnpProbe
                    .setNotFoundMessage(removeGapsMessage("Capture Probe-Primer group"));

              }

              itsSearchPrgModel.advance(1);
            } else { //no primer search was conducted

              itsSearchPrgModel.advance(1);
            }

            addResultEntry(captureProbeResult,
                selectedPairLists[i],
                searchSnpProbe, item.getSeqNo(), item.getAlignedSeqName(),
                searchSnpProbe.getNotFoundMessage());
            continue;
          }

          //found oligos was empty
          addResultEntry(captureProbeResult,
              selectedPairLists[i],
              searchSnpProbe, item.getSeqNo(), item.getAlignedSeqName(),
              searchSnpProbe.getNotFoundMessage());
          itsSearchPrgModel.advance(1);
          continue;
        }

        String baseSeq = ((EvalCaptureProbeParameters) itsProbeParams)
            .getProbeSeqList().get(sequenceNo)
            .toString();

        // Without a user-defined probe, a non-empty sequence goes to evaluateSequence and the
        // progress model is moved by this sequence's weight.
        if (!baseSeq.equals("")) { //user chose to evaluate the sequence
          itsSearchPrgModel.updateCurrentValue(bestScore);

          evaluateSequence(baseSeq, item.getSeqNo(),
              item.getAlignedSetNo(), item.getAlignedSeqName());

          itsSearchPrgModel.advance(1);
          itsSearchPrgModel.addNotFound(1);
        }

      } // end of iterating through each sequence in a set

    } catch (Exception e) {
      e.printStackTrace();
    }

    itsSearchPrgModel.setDone();
  }

  /**
   * Adds a clone of the probe to generatedProbes, tied to the master but to no master set or
   * aligned set (both -1), with its start moved to alignment coordinates when positive. With
   * primer amplification, each pair its indexes point to in primerPairs gets alignment positions
   * in place on the shared pair objects and is appended to selectedPrimerPairs[listIndex], which
   * must already exist.
   */
  private void addGeneratedProbe(CaptureProbe probe,
      int seqNo, String seqName, List primerPairs, int listIndex) {

    CaptureProbe newprobe = (CaptureProbe) probe.clone();

    newprobe.setMasterSeqNo(masterSeqNo);

    newprobe.setMasterSetNo(-1);

    newprobe.setAlignedSetNo(-1);

    newprobe.setSeqNo(seqNo);
    newprobe.setChecked(1);

    int oPos = newprobe.getstartPos();

    newprobe.setOriginalPos(oPos);
    if (oPos > 0) {
      newprobe.setStartPos(mapToAlignedPosition(oPos - 1,
          seqName, seqNo) + 1);
    }

    if (itsSearchParams.isPrimerAmplificationChecked()) {

      TreeSet primerIndexSet = newprobe.getPrimerIndexSet();

      Iterator iter = primerIndexSet.iterator();

      while (iter.hasNext()) {

        int ind = ((Integer) iter.next()).intValue();

        PrimerPair pp = (PrimerPair) primerPairs.get(ind);

        Primer sensePrimer = pp.getSensePrimer();
        int oSensePos = sensePrimer.getstartPos();
        sensePrimer.setOriginalPos(oSensePos);
        sensePrimer.setStartPos(mapToAlignedPosition(
            oSensePos - 1, seqName, seqNo) + 1);

        Primer antiSensePrimer = pp.getAntiSensePrimer();
        int oAntiPos = antiSensePrimer.getstartPos();
        antiSensePrimer.setOriginalPos(oAntiPos);
        antiSensePrimer.setStartPos(mapToAlignedPosition(
            oAntiPos - 1, seqName, seqNo) + 1);

        selectedPrimerPairs[listIndex].add(pp);
      }

    }
    generatedProbes.add(newprobe);

  }

}
