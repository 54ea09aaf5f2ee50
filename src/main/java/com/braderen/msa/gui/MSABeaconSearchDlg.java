/*
 * Collects the analysis options and the beacon and primer parameters, then runs a beacon design on
 * the alignment selected in the main window and shows its outcome. The constructor builds the
 * panels and buttons before laying them out. actions routes each click: on Search, first through
 * the options panel's apply, then through the parameter panel. Only a Search that leaves the
 * parameter panel hidden closes the dialog and calls search. search runs the designer under a
 * progress dialog and, from its selector, lists every oligo found, shows the checked minimal set,
 * or reports that none was found.
 */
package com.braderen.msa.gui;

import com.braderen.common.beacon.data.BeaconSearchParameters;
import com.braderen.common.beacon.data.MSABeaconParameters;
import com.braderen.common.beacon.data.MSABeaconPrimerParameters;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.oligo.data.OligoProjectState;
import com.braderen.msa.beacon.BeaconDesigner;
import com.braderen.msa.beacon.BeaconSelector;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The beacon search on the selected alignment: the beacon and primer parameters in a
 * BeaconPrimerParamsPanel, whose Search, Default and Help commands come from this dialog's
 * buttons, below the analysis options. A search the panels accept closes the dialog and starts
 * the beacon designer on set A, which stores the minimal beacon sets, whose checked set is then
 * shown in an MSACombinedViewDlg, or finds the beacons common to the sequences, then listed.
 */
public class MSABeaconSearchDlg extends PAbstractDlg {

	/**
	 * Holds the analysis options edited by the options panel and the beacon parameters edited by
	 * the parameter panel; the designer is later given this same object.
	 */
	private BeaconSearchParameters itsSearchParams = new BeaconSearchParameters();
	private MSABeaconPrimerParameters itsPrimerParams = new MSABeaconPrimerParameters();
	private BeaconPrimerParamsPanel itsParamPanel;
	private MSAAnalysisOptionsPanel itsOptionsPanel;
	private JButton itsSearchBtn;
	private JButton itsDefaultBtn;
	private BeaconDesigner itsDesigner;

	public MSABeaconSearchDlg(TopFrame parent) {
		super(parent, MenuBundle.getValue("BEACON_BORDER_TITLE"));
		initializeComponents();
		setLayout();
		addWindowListener(new MSABeaconSearchDlgWindowListener(this));
		pack(400, 300, false);
	}

	protected void initializeComponents() {
		// Must run first: the buttons below register itsBtnListener, and setLayout places
		// itsCancelBtn and itsHelpBtn, all inherited rather than created here.
		super.initializeComponents();
		itsParamPanel = new BeaconPrimerParamsPanel(itsParentFrame, "", new OligoProjectState(false), "",
				(MSABeaconParameters) itsSearchParams.getBeaconParams(), itsPrimerParams, this, new ArrayList(), false);
		// Type 7 is preselected before the options panel is built on these parameters; that panel
		// offers only types 1 to 5 and 7.
		itsSearchParams.getMSAAnalysisParams().setSelectedAnalysisType(7);
		itsOptionsPanel = new MSAAnalysisOptionsPanel(itsParentFrame, itsSearchParams.getMSAAnalysisParams(),
				AlignmentModel.targetSequences(itsParentFrame.getSeqDocument().getSequences()), new int[] {1, 2, 3, 4, 5, 7});
		itsSearchBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsSearchBtn.addActionListener(itsBtnListener);
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.addActionListener(itsBtnListener);
	}

	protected void setLayout() {
		JPanel buttons = new JPanel();
		buttons.add(itsSearchBtn);
		buttons.add(itsDefaultBtn);
		buttons.add(itsCancelBtn);
		buttons.add(itsHelpBtn);
		getContentPane().add(itsOptionsPanel, BorderLayout.NORTH);
		getContentPane().add(itsParamPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsSearchBtn);
	}

	protected void actions(ActionEvent e) {
		// Cancel is never passed on to the parameter panel.
		if (e.getSource() == itsCancelBtn) {
			return;
		}
		// A Search that the options panel rejects in apply stops here, so the parameter panel
		// never sees it.
		if (e.getSource() == itsSearchBtn && !itsOptionsPanel.apply()) {
			return;
		}
		// Search, Default and Help all reach the parameter panel, which handles them as its own
		// commands.
		itsParamPanel.actions(e);
		// The parameter panel hiding itself marks the search as accepted; while it stays visible,
		// this dialog stays open for corrections.
		if (e.getSource() == itsSearchBtn && !itsParamPanel.isVisible()) {
			// Result 0 is set and the dialog closed before the design runs, so the progress dialog
			// and result views open without it.
			itsOption = 0;
			dispose();
			search();
		}
	}

	/**
	 * Starts the beacon designer on the alignment selected in the main window.
	 */
	private void search() {
		List selected = itsParentFrame.getSelectedSeqInfo();
		// With no selection or no open document, nothing is designed.
		if (selected.isEmpty() || itsParentFrame.getSeqDocument() == null) {
			return;
		}
		itsDesigner = new BeaconDesigner(((SeqInfo) selected.get(0)).getSeqNo(),
				itsSearchParams.getMSAAnalysisParams().getAlignedSeqInfoListA(), itsSearchParams, itsPrimerParams,
				AppContext.getReactionConditions());
		itsDesigner.design();
		// Any progress dialog result other than 0 ends the search without showing anything.
		if (new ProgressDlg(itsParentFrame, itsDesigner.getProgressModel(), getTitle(), false).showDlg() != 0) {
			return;
		}
		BeaconSelector selector = itsDesigner.getSelector();
		// A valid selector with an empty probe list lists every group's oligos under the chosen
		// analysis type; a non-empty list has its first entry shown as the checked set.
		if (selector.isValid() && selector.getProbes().isEmpty()) {
			MSACombinedViewDlg.showFound(itsParentFrame, 0, ((SeqInfo) selected.get(0)).getSeqNo(),
					itsSearchParams.getMSAAnalysisParams().getSelectedAnalysisType(), selector.getBeaconGroups(),
					selector.getPrimerGroups(), itsSearchParams.getMSAAnalysisParams().getSeqsInSetAList(), 0);
		} else if (selector.isValid()) {
			MSACombinedViewDlg.showCheckedSet(itsParentFrame, 0, selector.getProbes(), selector.getBeaconGroups(),
					selector.getPrimerGroups(), itsSearchParams.getMSAAnalysisParams().getSeqsInSetAList(), 0);
		} else {
			JOptionPane.showMessageDialog(itsParentFrame, "No beacon set found.", AppContext.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
