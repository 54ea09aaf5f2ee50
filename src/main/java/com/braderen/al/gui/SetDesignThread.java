/*
 * Carries the inputs of one set design from ALTopFrame onto a background thread and keeps the
 * design's result in fields. The frame reads those fields after the progress dialog returns. The
 * type of the parameter object picks the design: TaqMan parameters go to the TaqMan set design
 * together with the primer parameters. Any other object is cast to probe search parameters.
 */
package com.braderen.al.gui;

import com.braderen.common.general.data.SearchProgressOligoInfo;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.probe.data.MSAProbeSearchParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.msa.probedesign.AlignmentProbeDesign;
import com.braderen.msa.probedesign.TaqManSetDesigner;
import com.braderen.msa.probesearch.ProbeSelector;
import com.braderen.oligoproject.app.AppContext;

import java.util.List;

/**
 * Designs TaqMan sets (on TaqMan search parameters) or probe sets (on probe search parameters)
 * on the aligned sequences of an alignment, then sets the progress done, also when the design
 * fails.
 */
class SetDesignThread extends Thread
{
  SearchProgressOligoInfo itsProgress;
  int itsAlnNo;
  List itsAlignedSeqs;
  /**
   * Must be TaqManSearchParameters or MSAProbeSearchParameters; any other type fails the cast in
   * run.
   */
  Object itsParams;
  /**
   * Null for a probe design, which builds its own default PrimerParameters instead.
   */
  TaqManPrimerParams itsPrimerParams;
  /**
   * Only one of itsDesigner and itsSelector is set by a run; the other stays null.
   */
  TaqManSetDesigner itsDesigner;
  ProbeSelector itsSelector;

  SetDesignThread(SearchProgressOligoInfo progress, int alnNo, List alignedSeqs, Object params, TaqManPrimerParams primerParams)
  {
    itsProgress = progress;
    itsAlnNo = alnNo;
    itsAlignedSeqs = alignedSeqs;
    itsParams = params;
    itsPrimerParams = primerParams;
  }

  @Override
  public void run()
  {
    try
    {
      if(itsParams instanceof TaqManSearchParameters)
        itsDesigner = AlignmentProbeDesign.designTaqManSet(itsAlnNo, itsAlignedSeqs, (TaqManSearchParameters)itsParams,
            itsPrimerParams, AppContext.getReactionConditions());
      else
        itsSelector = AlignmentProbeDesign.designProbeSet(itsAlnNo, itsAlignedSeqs, (MSAProbeSearchParameters)itsParams,
            new PrimerParameters(), AppContext.getReactionConditions());
    }
    finally
    {
      // Runs even when the design throws, so whatever watches itsProgress sees the end. The result
      // field then stays null.
      itsProgress.setDone();
    }
  }
}
