/*
 * Builds the TaqMan probe and primer option fields of an alignment search from a TaqManParameters
 * and a TaqManPrimerParams object, and groups them into two four-column panels. The panel shows
 * only two buttons itself. Each button opens an advanced dialog that is given this panel and the
 * parameter objects, and the field panels are exposed through getSearchParamPanel and
 * getPrimerSearchPanel. Field values start from the parameter objects and are range-checked when a
 * field loses focus; nothing in this class writes values back.
 */
package com.braderen.msa.gui;

import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The TaqMan options of a search on an alignment. The TaqMan and primer fields live here and
 * are shown, with the advanced limits, in the two dialogs its buttons open: EvalTaqManAdvDlg
 * for the TaqMan probe and EvalTaqManPrimerAdvDlg for the primers, which store what the user
 * accepts in the parameters.
 */
public class PathogenOptionsTaqManEvalPanel extends JPanel {

	/**
	 * Upper limit of the four Tm difference and tolerance fields, whose lower limit is 0.
	 */
	private static final float MAX_TM_DIFF = 30f;

	/**
	 * Shared by both dialogs; actions passes it with a second argument of "probe" or "primers".
	 */
	private static final String HELP_FILE = "taqman_set_design.htm";

	/**
	 * Package-private, so other classes of this package can reach these fields directly.
	 */
	JCheckBox itsAvoidGBasesChk;
	IntegerField itsTaqManMinLenTxtFld;
	IntegerField itsTaqManMaxLenTxtFld;
	FloatField itsTaqManTmDiffTxtFld;
	FloatField itsTaqManTmTolDiffTxtFld;
	IntegerField itsTaqManNoTxtFld;
	IntegerField itsPrimerMinLenTxtFld;
	IntegerField itsPrimerMaxLenTxtFld;
	FloatField itsPrimerTmDIffTxtFld;
	FloatField itsPrimerTmTolDiffTxtFld;
	IntegerField itsMinProductTxtFld;
	IntegerField itsMaxProductTxtFld;

	/**
	 * Kept for the dialogs, which are built anew on every button click.
	 */
	private TopFrame itsParentFrame;
	private TaqManParameters itsTaqManParams;
	private TaqManPrimerParams itsPrimerParams;
	private JPanel itsSearchParamPanel;
	private JPanel itsPrimerSearchPanel;
	private JButton itsTaqManBtn;

	public PathogenOptionsTaqManEvalPanel(TopFrame parent, TaqManParameters taqManParams, TaqManPrimerParams primerParams) {
		itsParentFrame = parent;
		itsTaqManParams = taqManParams;
		itsPrimerParams = primerParams;
		try {
			itsAvoidGBasesChk = new JCheckBox("Avoid G at 5' end");
			// The min and max length fields share one range, from the lower min-length limit to
			// the upper max-length limit. Each field alone accepts any length in that span, and
			// nothing here compares the two.
			itsTaqManMinLenTxtFld = lengthField(taqManParams.getMinLength(), taqManParams.getMinLengthDefault(), taqManParams);
			itsTaqManMaxLenTxtFld = lengthField(taqManParams.getMaxLength(), taqManParams.getMaxLengthDefault(), taqManParams);
			itsTaqManTmDiffTxtFld = new FloatField(taqManParams.getTqPrmTmDiff(), 0f, MAX_TM_DIFF, taqManParams.getTqPrmTmDiffDefault(), 5);
			itsTaqManTmTolDiffTxtFld = new FloatField(taqManParams.getTqPrmTmDiffTol(), 0f, MAX_TM_DIFF,
					taqManParams.getTqPrmTmDiffTolDefault(), 5);
			// The alternate probe count is limited to 0 through 100.
			itsTaqManNoTxtFld = new IntegerField(taqManParams.getAlternateOligoCount(), 0, 100, taqManParams.getAltOligoCountDefault());
			itsPrimerMinLenTxtFld = lengthField(primerParams.getMinLength(), primerParams.getMinLengthDefault(), primerParams);
			itsPrimerMaxLenTxtFld = lengthField(primerParams.getMaxLength(), primerParams.getMaxLengthDefault(), primerParams);
			// These primer Tm fields start from the same TaqMan Tm difference and tolerance values
			// as the probe fields above, and they have the same limits.
			itsPrimerTmDIffTxtFld = new FloatField(taqManParams.getTqPrmTmDiff(), 0f, MAX_TM_DIFF, taqManParams.getTqPrmTmDiffDefault(), 5);
			itsPrimerTmTolDiffTxtFld = new FloatField(taqManParams.getTqPrmTmDiffTol(), 0f, MAX_TM_DIFF,
					taqManParams.getTqPrmTmDiffTolDefault(), 5);
			itsMinProductTxtFld = new IntegerField(primerParams.getMinProductLen(), primerParams.getMinProductLenLR(),
					primerParams.getMinProductLenUR(), primerParams.getMinProductLenDefault());
			itsMaxProductTxtFld = new IntegerField(primerParams.getMaxProductLen(), primerParams.getMaxProductLenLR(),
					primerParams.getMaxProductLenUR(), primerParams.getMaxProductLenDefault());
		} catch (TKOutOfRangeException e) {
			// An out-of-range stored value is printed and construction goes on; the failing field
			// and every field after it stay null.
			e.printStackTrace();
		}
		// Ten real components plus two empty labels make 12, so the last row fills all four
		// columns.
		itsSearchParamPanel = rows(new Component[] {
				new JLabel(MenuBundle.getValue("PROBE_LEN_LABEL")), itsTaqManMinLenTxtFld, new JLabel(MenuBundle.getValue("TO_LBL")),
				itsTaqManMaxLenTxtFld,
				new JLabel("Tm above primers:"), itsTaqManTmDiffTxtFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL_MSA")),
				itsTaqManTmTolDiffTxtFld,
				new JLabel("Alternate TaqMan probes:"), itsTaqManNoTxtFld, new JLabel(), new JLabel()});
		itsPrimerSearchPanel = rows(new Component[] {
				new JLabel(MenuBundle.getValue("PRIMER_LENGTH_RANGE_LBL")), itsPrimerMinLenTxtFld,
				new JLabel(MenuBundle.getValue("TO_LBL")), itsPrimerMaxLenTxtFld,
				new JLabel("TaqMan Tm above primers:"), itsPrimerTmDIffTxtFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL_MSA")),
				itsPrimerTmTolDiffTxtFld,
				new JLabel(MenuBundle.getValue("AMPLICON_LBL")), itsMinProductTxtFld, new JLabel(MenuBundle.getValue("TO_LBL")),
				itsMaxProductTxtFld});
		// Only the primer panel gets a titled border here.
		itsPrimerSearchPanel.setBorder(BorderFactory.createTitledBorder(TaqManBundle.getValue("TAQMAN_PRIMER_SEARCH_BDR_LBL")));
		PathogenOptionsTaqManEvalPanelActionListener buttons = new PathogenOptionsTaqManEvalPanelActionListener(this);
		itsTaqManBtn = new JButton("TaqMan\u00ae " + MenuBundle.getValue("ADVANCE_BTN"));
		itsTaqManBtn.addActionListener(buttons);
		JButton primerBtn = new JButton(MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER") + "...");
		primerBtn.addActionListener(buttons);
		// Only the two buttons are added to this panel; the field panels are reached elsewhere
		// through the getters.
		add(itsTaqManBtn);
		add(primerBtn);
	}

	/** The TaqMan button opens the TaqMan dialog, the primer button the primer dialog. */
	void actions(ActionEvent e) {
		// Any source other than the TaqMan button opens the primer dialog, and the listener is
		// attached to these two buttons only.
		if (e.getSource() == itsTaqManBtn) {
			EvalTaqManAdvDlg dlg = new EvalTaqManAdvDlg(this, itsParentFrame, itsTaqManParams);
			dlg.setHelpFileInfo(HELP_FILE, "probe");
			dlg.showDlg();
		} else {
			// The primer dialog gets the TaqMan parameters as well as the primer parameters.
			EvalTaqManPrimerAdvDlg dlg = new EvalTaqManPrimerAdvDlg(this, itsParentFrame, itsPrimerParams, itsTaqManParams);
			dlg.setHelpFileInfo(HELP_FILE, "primers");
			dlg.showDlg();
		}
	}

	private static IntegerField lengthField(int value, int defaultValue, OligoParameters params)
			throws TKOutOfRangeException {
		// Both the min and the max field get the same bounds, getMinLengthLR() and
		// getMaxLengthUR() of the given params.
		return new IntegerField(value, params.getMinLengthLR(), params.getMaxLengthUR(), defaultValue);
	}

	/**
	 * The components in rows of four: a label, a field, a label, a field. The fields check their
	 * range when they lose focus.
	 */
	private static JPanel rows(Component[] components) {
		// Zero rows means as many rows as four columns need, and 5 and 2 are the horizontal and
		// vertical gaps in pixels.
		JPanel panel = new JPanel(new GridLayout(0, 4, 5, 2));
		for (int i = 0; i < components.length; i++) {
			panel.add(components[i]);
			if (components[i] instanceof PJTextField) {
				((PJTextField) components[i]).validateOnFocusLost(true);
			}
		}
		return panel;
	}

	/** The TaqMan length, Tm and alternate count fields, shown in the TaqMan dialog. */
	public Component getSearchParamPanel() {
		// Returns the same instance each time. A Swing component sits in only one container at a
		// time, so adding it to a dialog takes it out of any earlier one.
		return itsSearchParamPanel;
	}

	/** The primer length, Tm and product fields, shown in the primer dialog. */
	public Component getPrimerSearchPanel() {
		return itsPrimerSearchPanel;
	}
}
