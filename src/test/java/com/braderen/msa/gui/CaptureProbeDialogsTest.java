package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.capture.CaptureProbeMsaSearchTest;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The capture probe parameter dialog and the evaluate-and-multiplex dialog on the alignment
 * selected in the main window (needs a display).
 */
class CaptureProbeDialogsTest
{
  @Test
  void parameterDialogOkWritesTheFieldsPrimerLengthsInOrder() throws Exception
  {
    CaptureProbeMsaSearchTest.align();
    CaptureProbeSearchParameters params = new CaptureProbeSearchParameters();
    MSAEvalCaptureProbeParamDlg dlg = new MSAEvalCaptureProbeParamDlg(params, new TopFrame(new App()), false, 0, 0, "", "cp.htm");
    dlg.itsPrimerToAmpChkBox.setSelected(true);
    dlg.itsMinPrimerLenTextFld.setValue(25);
    dlg.itsMaxPrimerLenTextFld.setValue(18);
    dlg.itsOkBtn.doClick();

    assertEquals(0, dlg.itsOption);
    assertTrue(params.isPrimerAmplificationChecked());
    assertEquals(18, params.getPPPrimerParamters().getMinLength());
    assertEquals(25, params.getPPPrimerParamters().getMaxLength());
  }

  @Test
  @Timeout(120)
  void complementaryProbesAreEvaluatedButFailMultiplexing() throws Exception
  {
    List members = CaptureProbeMsaSearchTest.align();
    TopFrame frame = new TopFrame(new App());
    frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
    MSACaptureProbeEvaluateAndMuxDlg dlg = new MSACaptureProbeEvaluateAndMuxDlg(frame, true, false, 2, 0, "",
        "cp.htm", "", "Capture Probe", CaptureProbeMsaSearchTest.rows(members));
    String probe = ((AlignedSeqInfo)members.get(0)).getSeqBases().substring(112, 134);
    TableModel table = dlg.itsEvalInputAndStatusPanel.getModel();
    table.setValueAt(probe, 0, 1);
    table.setValueAt(OligoUtility.complement(probe), 1, 1);
    dlg.actions(new ActionEvent(dlg, 0, MenuBundle.getValue("ANALYZE")));
    dlg.actions(new ActionEvent(dlg, 0, MenuBundle.getValue("MUX_EVAL_RESULT")));

    assertEquals(Integer.valueOf(1), table.getValueAt(0, 2));
    assertEquals(Integer.valueOf(1), table.getValueAt(1, 2));
    assertEquals(Integer.valueOf(0), table.getValueAt(2, 2));
    assertEquals(Integer.valueOf(2), table.getValueAt(0, 3));
    assertEquals(Integer.valueOf(2), table.getValueAt(1, 3));
    assertEquals(Integer.valueOf(0), table.getValueAt(2, 3));
  }
}
