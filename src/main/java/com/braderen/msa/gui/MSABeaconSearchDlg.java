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

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The beacon search on the selected alignment: the beacon and primer parameters in a
 * BeaconPrimerParamsPanel, whose Search, Default and Help commands come from this dialog's
 * buttons. A search the panel accepts closes the dialog and starts the beacon designer, which
 * stores the minimal beacon sets; the checked set is then shown in an MSACombinedViewDlg.
 */
public class MSABeaconSearchDlg extends PAbstractDlg {

	private BeaconSearchParameters itsSearchParams = new BeaconSearchParameters();
	private MSABeaconPrimerParameters itsPrimerParams = new MSABeaconPrimerParameters();
	private BeaconPrimerParamsPanel itsParamPanel;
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
		super.initializeComponents();
		itsParamPanel = new BeaconPrimerParamsPanel(itsParentFrame, "", new OligoProjectState(false), "",
				(MSABeaconParameters) itsSearchParams.getBeaconParams(), itsPrimerParams, this, new ArrayList(), false);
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
		getContentPane().add(itsParamPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(itsSearchBtn);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsCancelBtn) {
			return;
		}
		itsParamPanel.actions(e);
		if (e.getSource() == itsSearchBtn && !itsParamPanel.isVisible()) {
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
		if (selected.isEmpty() || itsParentFrame.getSeqDocument() == null) {
			return;
		}
		itsDesigner = new BeaconDesigner(((SeqInfo) selected.get(0)).getSeqNo(),
				itsParentFrame.getSeqDocument().getSequences(), itsSearchParams, itsPrimerParams,
				AppContext.getReactionConditions());
		itsDesigner.design();
		final Timer timer = new Timer(200, null);
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (itsDesigner.getProgressModel().isDone()) {
					timer.stop();
					BeaconSelector selector = itsDesigner.getSelector();
					if (selector.isValid()) {
						MSACombinedViewDlg.showCheckedSet(itsParentFrame, 0, selector.getProbes(), selector.getBeaconGroups(),
								selector.getPrimerGroups(), itsSearchParams.getMSAAnalysisParams().getSeqsInSetAList(), 0);
					} else {
						JOptionPane.showMessageDialog(itsParentFrame, "No beacon set found.", AppContext.APP_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});
		timer.start();
	}

	public BeaconDesigner getDesigner() {
		return itsDesigner;
	}
}
