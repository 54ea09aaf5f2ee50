package com.braderen.msa.gui;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The analysis options of a design on an alignment (MSAAnalysisParameters): the analysis type,
 * which sequences are in set A (the targets) and in set B (those to tell apart or avoid), the
 * number of alternate sets, whether and how primers are designed, whether shared probes are
 * avoided, and the ambiguous and conserved bases and mismatches allowed.
 */
public class MSAAnalysisOptionsPanel extends JPanel {

	/** The analysis types 1 to 7, named after what the designs do for each. */
	public static final String[] TYPE_NAMES = {
			"Taxa specific: oligos common to all of set A",
			"Taxa specific: oligos common to set A, ambiguous bases allowed",
			"Cross species: oligos of each set A sequence, common to all",
			"Cross species: oligos of each set A sequence, ambiguous bases allowed",
			"Species specific: oligos unique to each sequence",
			"Minimal set: fewest oligos that tell the set A sequences apart",
			"Minimal set with shared probes: fewest oligos covering set A"};

	/** The design primer options and what the designs do for each. */
	private static final int[] PRIMER_OPTIONS = {1, 2, 3, 5};
	/**
	 * Parallel to PRIMER_OPTIONS. Entry i names option i, so both arrays must keep the same length
	 * and order. Option 4 is not offered.
	 */
	private static final String[] PRIMER_OPTION_NAMES = {
			"Best pairs of each sequence",
			"First pairs of each sequence, pairs common to all",
			"Minimal set of pairs, probes kept without a common pair",
			"Pairs aligned over all sequences"};

	private static final String HELP_FILE = "msa_analysis_options.htm";

	private TopFrame itsParentFrame;
	private MSAAnalysisParameters itsParams;
	private List itsSeqs;
	private int[] itsTypes;
	JComboBox itsTypeBox;
	private JRadioButton[] itsSetABtns;
	JRadioButton[] itsSetBBtns;
	IntegerField itsAlternateFld;
	private JCheckBox itsDesignPrimerChk;
	JComboBox itsPrimerOptionBox;
	private JCheckBox itsAvoidSharedChk;
	private IntegerField itsAmbiguousFld;
	private IntegerField itsConservedFld;
	private IntegerField itsAmbPrimerFld;
	private IntegerField itsConservedPrimerFld;
	private IntegerField itsMismatchFld;

	/**
	 * @param theParent the main window, owner of the Help page.
	 * @param theParams the parameters the panel shows and sets.
	 * @param theSeqs   the aligned sequences (AlignedSeqInfo) the members are chosen from.
	 * @param theTypes  the analysis types the design handles.
	 */
	public MSAAnalysisOptionsPanel(TopFrame theParent, MSAAnalysisParameters theParams, List theSeqs, int[] theTypes) {
		super(new BorderLayout(5, 5));
		itsParentFrame = theParent;
		itsParams = theParams;
		itsSeqs = theSeqs;
		itsTypes = theTypes;
		itsTypeBox = new JComboBox();
		for (int i = 0; i < theTypes.length; i++) {
			// TYPE_NAMES is indexed by type minus one, so every entry of theTypes must lie in
			// 1..7. A 0 or an 8 throws ArrayIndexOutOfBoundsException.
			itsTypeBox.addItem(TYPE_NAMES[theTypes[i] - 1]);
			// A stored type that is not among theTypes selects nothing here. The box then keeps
			// its first item, and apply stores theTypes[0].
			if (theTypes[i] == theParams.getSelectedAnalysisType()) {
				itsTypeBox.setSelectedIndex(i);
			}
		}
		itsPrimerOptionBox = new JComboBox(PRIMER_OPTION_NAMES);
		// Same default as the type box: an unlisted stored option leaves option 1 selected, and
		// apply then saves it.
		for (int i = 0; i < PRIMER_OPTIONS.length; i++) {
			if (PRIMER_OPTIONS[i] == theParams.getDesignPrimerOption()) {
				itsPrimerOptionBox.setSelectedIndex(i);
			}
		}
		itsDesignPrimerChk = new JCheckBox("Design primers", theParams.isDesignPrimer());
		itsAvoidSharedChk = new JCheckBox("Avoid shared probes", theParams.isAvoidSharedProbes());
		// The second and third arguments are the bounds shown in the labels below. A stored value
		// outside them throws, and the fields after it are not created.
		try {
			itsAlternateFld = new IntegerField(theParams.getMSAAlternateOligo(), 0, 10, 0);
			itsAmbiguousFld = new IntegerField(theParams.getAmbigousBasesAllowed(), 0, 10, 0);
			itsConservedFld = new IntegerField(theParams.getConservedBases(), 0, 30, 0);
			itsAmbPrimerFld = new IntegerField(theParams.getAmbBasesAllowedinPrimer(), 0, 10, 0);
			itsConservedPrimerFld = new IntegerField(theParams.getConservedBasesAllowedForPrimer(), 0, 30, 0);
			itsMismatchFld = new IntegerField(theParams.getNoofMismatchAllowed(), 0, 30, 0);
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
		// Four columns: a header row, then the name and three buttons per sequence. Adding in any
		// other count per row shifts the grid.
		JPanel members = new JPanel(new GridLayout(0, 4, 5, 0));
		members.setBorder(BorderFactory.createTitledBorder("Members"));
		members.add(new JLabel("Sequence"));
		members.add(new JLabel("Set A"));
		members.add(new JLabel("Set B"));
		members.add(new JLabel("Neither"));
		// Element i of both arrays belongs to element i of theSeqs. apply walks them by that
		// index.
		itsSetABtns = new JRadioButton[theSeqs.size()];
		itsSetBBtns = new JRadioButton[theSeqs.size()];
		for (int i = 0; i < theSeqs.size(); i++) {
			String name = ((AlignedSeqInfo) theSeqs.get(i)).getSeqName();
			List setB = theParams.getSeqsInSetBList();
			// Set B membership comes from the stored names, and every other sequence starts in set
			// A, so Neither is not preselected on opening.
			itsSetBBtns[i] = new JRadioButton("", setB != null && setB.contains(name));
			itsSetABtns[i] = new JRadioButton("", !itsSetBBtns[i].isSelected());
			JRadioButton neither = new JRadioButton();
			// The group makes the three choices exclusive. The Neither button is not kept, because
			// apply reads a row with neither A nor B selected as Neither.
			ButtonGroup group = new ButtonGroup();
			group.add(itsSetABtns[i]);
			group.add(itsSetBBtns[i]);
			group.add(neither);
			members.add(new JLabel(name));
			members.add(itsSetABtns[i]);
			members.add(itsSetBBtns[i]);
			members.add(neither);
		}
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 2));
		fields.add(new JLabel("Analysis type:"));
		fields.add(itsTypeBox);
		fields.add(new JLabel("Alternate sets (0-10):"));
		fields.add(itsAlternateFld);
		fields.add(itsDesignPrimerChk);
		fields.add(itsPrimerOptionBox);
		fields.add(itsAvoidSharedChk);
		// An empty cell after the checkbox keeps the label/field pairs below aligned in the
		// two-column grid.
		fields.add(new JLabel());
		fields.add(new JLabel("Ambiguous bases allowed in a probe (0-10):"));
		fields.add(itsAmbiguousFld);
		fields.add(new JLabel("Conserved bases of a probe (0-30):"));
		fields.add(itsConservedFld);
		fields.add(new JLabel("Ambiguous bases allowed in a primer (0-10):"));
		fields.add(itsAmbPrimerFld);
		fields.add(new JLabel("Conserved bases of a primer (0-30):"));
		fields.add(itsConservedPrimerFld);
		fields.add(new JLabel("Mismatches allowed (0-30):"));
		fields.add(itsMismatchFld);
		JButton help = new JButton("Help");
		help.addActionListener(new MSAAnalysisOptionsPanelActionListener(this));
		JPanel helpPanel = new JPanel(new BorderLayout());
		helpPanel.add(help, BorderLayout.EAST);
		setBorder(BorderFactory.createTitledBorder("Analysis options"));
		add(fields, BorderLayout.NORTH);
		add(members, BorderLayout.CENTER);
		add(helpPanel, BorderLayout.SOUTH);
	}

	/** Help: shows the help page of the analysis options. */
	void actions(ActionEvent e) {
		new HelpDialog(itsParentFrame, HELP_FILE).showHelp();
	}

	/**
	 * Sets the parameters from the fields; a value out of its range, or a set A without members,
	 * is reported and nothing is set.
	 */
	public boolean apply() {
		// Names and AlignedSeqInfo objects are collected in parallel, so each name list stays in
		// step with its sequence list.
		List namesA = new ArrayList();
		List namesB = new ArrayList();
		List seqsA = new ArrayList();
		List seqsB = new ArrayList();
		for (int i = 0; i < itsSeqs.size(); i++) {
			AlignedSeqInfo seq = (AlignedSeqInfo) itsSeqs.get(i);
			if (itsSetABtns[i].isSelected()) {
				namesA.add(seq.getSeqName());
				seqsA.add(seq);
			} else if (itsSetBBtns[i].isSelected()) {
				namesB.add(seq.getSeqName());
				seqsB.add(seq);
			}
		}
		// Checked before any setter runs, so an empty set A leaves the parameters untouched.
		if (namesA.isEmpty()) {
			JOptionPane.showMessageDialog(this, "Put at least one sequence in set A.", AppContext.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			// getValue throws TKOutOfRangeException for a value outside the field's bounds. The
			// exception's own message is what the user sees.
			itsParams.setMSAAlternateOligo(itsAlternateFld.getValue());
			itsParams.setAmbigousBasesAllowed(itsAmbiguousFld.getValue());
			itsParams.setConservedBases(itsConservedFld.getValue());
			itsParams.setAmbBasesAllowedinPrimer(itsAmbPrimerFld.getValue());
			itsParams.setConservedBasesAllowedForPrimer(itsConservedPrimerFld.getValue());
			itsParams.setNoofMismatchAllowed(itsMismatchFld.getValue());
		} catch (TKOutOfRangeException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), AppContext.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Maps the box index back through itsTypes, the same order the box was filled in.
		itsParams.setSelectedAnalysisType(itsTypes[itsTypeBox.getSelectedIndex()]);
		itsParams.setDesignPrimer(itsDesignPrimerChk.isSelected());
		itsParams.setDesignPrimerOption(PRIMER_OPTIONS[itsPrimerOptionBox.getSelectedIndex()]);
		itsParams.setAvoidSharedProbes(itsAvoidSharedChk.isSelected());
		itsParams.setSeqsInSetAList(namesA);
		itsParams.setSeqsInSetBList(namesB);
		itsParams.setAlignedSeqInfoListA(seqsA);
		itsParams.setAlignedSeqInfoListB(seqsB);
		return true;
	}

	/**
	 * Shows this panel above theOther (the design's own parameters, or null) until the user
	 * cancels or the options are accepted; true when accepted.
	 */
	public boolean showDlg(Component theParent, String theTitle, Component theOther) {
		// An array message stacks its components vertically in the option pane: this panel first,
		// then theOther.
		Object message = theOther == null ? (Object) this : new Object[] {this, theOther};
		// The dialog reopens after a rejected apply so the entry can be corrected. Cancel or
		// closing the window returns false.
		while (JOptionPane.showConfirmDialog(theParent, message, theTitle, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			if (apply()) {
				return true;
			}
		}
		return false;
	}
}
