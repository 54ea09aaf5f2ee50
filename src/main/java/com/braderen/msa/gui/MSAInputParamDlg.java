/*
 * Collects a name for a new alignment and a full set of ClustalW parameters, and hands both back
 * through getALNName and getMSAParams. The constructor builds the widgets from the parameter set
 * accepted last in the session, which is held in a static field, and then lays them out. Pressing
 * OK first checks the name against the sequence store, then reads every field into a fresh
 * MSAParameters object. The dialog is disposed only when both checks pass, and then that object
 * becomes both the result and the new session default. Otherwise an error box is shown and the
 * dialog stays open. Matrix choices map to combo index 0 for IUB and 1 for ClustalW in both
 * directions.
 */
package com.braderen.msa.gui;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.data.MSAParameters;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks for the name of a new alignment and the ClustalW settings (MSAParameters). The settings
 * accepted last are kept for the session: each new dialog starts with them, also when it is only
 * built for its settings (ClustalRunner).
 */
public class MSAInputParamDlg extends PAbstractDlg
{
	/**
	 * Index 0 stands for IUB and index 1 for ClustalW. Both initializeComponents and acceptParams
	 * rely on this order, so reordering or adding names changes how matrix types are shown and
	 * read back.
	 */
	private static final String[] MATRIX_NAMES = {"IUB", "ClustalW"};

	/**
	 * Shared by all instances: a new dialog takes this very object, not a copy, and acceptParams
	 * replaces it with each newly accepted set. A caller that modifies the object returned by
	 * getMSAParams therefore also changes the starting values of later dialogs.
	 */
	private static MSAParameters itsLastParams = new MSAParameters();

	/**
	 * Starts as the session set and is replaced only when OK succeeds, so if OK never passes,
	 * getMSAParams returns the set the dialog opened with.
	 */
	private MSAParameters itsParams;
	private String itsHelpIndex;
	/**
	 * Stays empty until acceptName succeeds; after that it holds the trimmed, upper-case name.
	 */
	private String itsALNName = "";

	private JTextField itsNameFld;
	private JRadioButton itsSlowBtn;
	private JRadioButton itsFastBtn;
	private FloatField itsPairwiseGapOpenFld;
	private FloatField itsPairwiseGapExtFld;
	private JComboBox itsPairwiseMatrixBox;
	private IntegerField itsGapPenaltyFld;
	private IntegerField itsKTupleFld;
	private IntegerField itsDiagonalsFld;
	private IntegerField itsWindowFld;
	private FloatField itsMultiGapOpenFld;
	private FloatField itsMultiGapExtFld;
	private JComboBox itsMultiMatrixBox;
	private FloatField itsTransWeightFld;
	private IntegerField itsDelayDivergeFld;

	public MSAInputParamDlg(TopFrame aParentFrame, String aHelpIndex)
	{
		super(aParentFrame, "Multiple Sequence Alignment");
		// Must come before initializeComponents, which reads itsParams to set every field, button
		// and combo box.
		itsParams = itsLastParams;
		itsHelpIndex = aHelpIndex;
		initializeComponents();
		setLayout();
		pack();
		setLocationRelativeTo(aParentFrame);
	}

	public MSAParameters getMSAParams()
	{
		return itsParams;
	}

	public String getALNName()
	{
		return itsALNName;
	}

	@Override
	protected void initializeComponents()
	{
		super.initializeComponents();
		String defaultName = "";
		try
		{
			// If the next number cannot be fetched, the stack trace is printed and the field
			// starts empty, which acceptName rejects until the user types a name.
			defaultName = "ALN" + AppContext.itsSeqModule.nextAlignmentNumber();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		itsNameFld = new JTextField(defaultName, 20);
		// The two conditions are complements, so exactly one speed button starts selected; any
		// speed value other than the slow constant shows as fast.
		itsSlowBtn = new JRadioButton("Slow/Accurate", itsParams.getAlignSpeed() == itsParams.SLOW_SPEED_ALIGNMENT);
		itsFastBtn = new JRadioButton("Fast/Approximate", itsParams.getAlignSpeed() != itsParams.SLOW_SPEED_ALIGNMENT);
		ButtonGroup speedGroup = new ButtonGroup();
		speedGroup.add(itsSlowBtn);
		speedGroup.add(itsFastBtn);
		itsPairwiseMatrixBox = new JComboBox(MATRIX_NAMES);
		// Any pairwise matrix type other than IUB shows as ClustalW at index 1 and is saved back
		// as the ClustalW constant on OK. The multiple-alignment box below uses the same mapping.
		itsPairwiseMatrixBox.setSelectedIndex(itsParams.getPairwiseDNAMatrixType() == itsParams.PAIRWISE_IUB_DNA_WEIGHT_MATRIX ? 0 : 1);
		itsMultiMatrixBox = new JComboBox(MATRIX_NAMES);
		itsMultiMatrixBox.setSelectedIndex(itsParams.getMultipleDNAMatrixType() == itsParams.MULTIPLE_IUB_DNA_WEIGHT_MATRIX ? 0 : 1);
		try
		{
			MSAParameters p = itsParams;
			// Each field gets its current value, lower limit, upper limit and default from the
			// parameter set, so the ranges checked here are the ones MSAParameters defines.
			itsPairwiseGapOpenFld = new FloatField(p.getPairwiseGapOpenPenalty(), p.getPairwiseGapOpenPenaltyLR(), p.getPairwiseGapOpenPenaltyUR(), p.getPairwiseGapOpenPenaltyDefault(), 8);
			itsPairwiseGapExtFld = new FloatField(p.getPairwiseGapExtPenalty(), p.getPairwiseGapExtPenaltyLR(), p.getPairwiseGapExtPenaltyUR(), p.getPairwiseGapExtPenaltyDefault(), 8);
			itsGapPenaltyFld = new IntegerField(p.getGapPenalty(), p.getGapPenaltyLR(), p.getGapPenaltyUR(), p.getGapPenaltyDefault());
			itsKTupleFld = new IntegerField(p.getKTupleSize(), p.getKTupleSizeLR(), p.getKTupleSizeUR(), p.getKTupleSizeDefault());
			itsDiagonalsFld = new IntegerField(p.getNoOfDiagonals(), p.getNoOfDiagonalsLR(), p.getNoOfDiagonalsUR(), p.getNoOfDiagonalsDefault());
			itsWindowFld = new IntegerField(p.getWindowSize(), p.getWindowSizeLR(), p.getWindowSizeUR(), p.getWindowSizeDefault());
			itsMultiGapOpenFld = new FloatField(p.getMultiGapOpenPenalty(), p.getMultiGapOpenPenaltyLR(), p.getMultiGapOpenPenaltyUR(), p.getMultiGapOpenPenaltyDefault(), 8);
			itsMultiGapExtFld = new FloatField(p.getMultiGapExtPenalty(), p.getMultiGapExtPenaltyLR(), p.getMultiGapExtPenaltyUR(), p.getMultiGapExtPenaltyDefault(), 8);
			itsTransWeightFld = new FloatField(p.getTransWeight(), p.getTransWeightLR(), p.getTransWeightUR(), p.getTransWeightDefault(), 8);
			itsDelayDivergeFld = new IntegerField(p.getDelayDiverge(), p.getDelayDivergeLR(), p.getDelayDivergeUR(), p.getDelayDivergeDefault());
		}
		catch (TKOutOfRangeException e)
		{
			// the stored values passed the same limits when they were accepted
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void setLayout()
	{
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(new JLabel(Bundles.labelBundle.getString("SEQUENCES_NAME")));
		namePanel.add(itsNameFld);

		JPanel speedPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		speedPanel.setBorder(BorderFactory.createTitledBorder("Pairwise alignment"));
		speedPanel.add(itsSlowBtn);
		speedPanel.add(itsFastBtn);

		JPanel slowPanel = createFieldPanel("Slow/Accurate pairwise parameters",
				new String[] {"Gap opening penalty:", "Gap extension penalty:", "DNA weight matrix:"},
				new Component[] {itsPairwiseGapOpenFld, itsPairwiseGapExtFld, itsPairwiseMatrixBox});
		JPanel fastPanel = createFieldPanel("Fast/Approximate pairwise parameters",
				new String[] {"Gap penalty:", "K-tuple (word) size:", "No. of top diagonals:", "Window size:"},
				new Component[] {itsGapPenaltyFld, itsKTupleFld, itsDiagonalsFld, itsWindowFld});
		JPanel multiPanel = createFieldPanel("Multiple alignment parameters",
				new String[] {"Gap opening penalty:", "Gap extension penalty:", "DNA weight matrix:",
						"DNA transition weight:", "Delay divergent sequences (%):"},
				new Component[] {itsMultiGapOpenFld, itsMultiGapExtFld, itsMultiMatrixBox, itsTransWeightFld, itsDelayDivergeFld});

		JPanel pairPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// With gridx fixed at 0 and gridy left relative, each add lands on a new row below the
		// previous one, giving one column of titled panels stretched to a common width.
		c.gridx = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		pairPanel.add(speedPanel, c);
		pairPanel.add(slowPanel, c);
		pairPanel.add(fastPanel, c);
		pairPanel.add(multiPanel, c);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(itsOkBtn);
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(namePanel, BorderLayout.NORTH);
		getContentPane().add(pairPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Places labels[i] beside fields[i] on row i. The two arrays must be the same length, because
	 * a shorter fields array throws ArrayIndexOutOfBoundsException.
	 */
	private JPanel createFieldPanel(String title, String[] labels, Component[] fields)
	{
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < labels.length; i++)
		{
			c.gridy = i;
			c.gridx = 0;
			// The label column takes all extra width and the field column none, so the fields keep
			// their preferred size at the right.
			c.weightx = 1;
			panel.add(new JLabel(labels[i]), c);
			c.gridx = 1;
			c.weightx = 0;
			// Text fields are narrowed to 6 columns, while combo boxes keep their own width.
			if (fields[i] instanceof JTextField)
			{
				((JTextField)fields[i]).setColumns(6);
			}
			panel.add(fields[i], c);
		}
		return panel;
	}

	@Override
	protected void actions(ActionEvent e)
	{
		if (e.getSource() == itsOkBtn)
		{
			// The short-circuit && checks the name first and reads the parameters only once the
			// name passes, so one click never shows two error boxes.
			if (acceptName() && acceptParams())
			{
				// Sets the inherited option to 0 before disposing; no other branch here changes
				// it.
				itsOption = 0;
				dispose();
			}
		}
		else if (e.getSource() == itsHelpBtn)
		{
			new HelpDialog(itsParentFrame, itsHelpIndex).showHelp();
		}
	}

	/**
	 * The name, trimmed and in upper case, must be given and must not name a stored sequence.
	 */
	private boolean acceptName()
	{
		// For example, " aln3 " becomes "ALN3", which is both the name checked for existence and
		// the name stored.
		String name = itsNameFld.getText().trim().toUpperCase();
		String msg = null;
		if (name.length() == 0)
		{
			msg = Bundles.msgBundle.getString("INVALID_SEQUENCE_NAME");
		}
		else if (nameExists(name))
		{
			msg = Bundles.msgBundle.getString("FILE_ALREADY_EXISTS_MSG");
		}
		if (msg != null)
		{
			JOptionPane.showMessageDialog(this, msg, "", JOptionPane.ERROR_MESSAGE);
			// Focus returns to the name field so the user can correct it, and false keeps the
			// dialog open.
			itsNameFld.requestFocus();
			return false;
		}
		itsALNName = name;
		return true;
	}

	private boolean nameExists(String name)
	{
		try
		{
			// A database error is printed and treated as the name not existing, so the name is
			// then accepted.
			return AppContext.itsSeqModule.containsName(name);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads every field into a new parameter set; a value outside its limits is reported and the
	 * dialog stays open.
	 */
	private boolean acceptParams()
	{
		// Values go into a fresh object, so a failure part-way leaves itsParams and the session
		// defaults untouched.
		MSAParameters p = new MSAParameters();
		try
		{
			p.setAlignSpeed(itsSlowBtn.isSelected() ? p.SLOW_SPEED_ALIGNMENT : p.FAST_SPEED_ALIGNMENT);
			p.setPairwiseGapOpenPenalty(itsPairwiseGapOpenFld.getValue());
			p.setPairwiseGapExtPenalty(itsPairwiseGapExtFld.getValue());
			p.setPairwiseDNAMatrixType(itsPairwiseMatrixBox.getSelectedIndex() == 0 ? p.PAIRWISE_IUB_DNA_WEIGHT_MATRIX : p.PAIRWISE_CLUSTALW_DNA_WEIGHT_MATRIX);
			p.setGapPenalty(itsGapPenaltyFld.getValue());
			p.setKTupleSize(itsKTupleFld.getValue());
			p.setNoOfDiagonals(itsDiagonalsFld.getValue());
			p.setWindowSize(itsWindowFld.getValue());
			p.setMultiGapOpenPenalty(itsMultiGapOpenFld.getValue());
			p.setMultiGapExtPenalty(itsMultiGapExtFld.getValue());
			p.setMultipleDNAMatrixType(itsMultiMatrixBox.getSelectedIndex() == 0 ? p.MULTIPLE_IUB_DNA_WEIGHT_MATRIX : p.MULTIPLE_CLUSTALW_DNA_WEIGHT_MATRIX);
			p.setTransWeight(itsTransWeightFld.getValue());
			p.setDelayDiverge(itsDelayDivergeFld.getValue());
		}
		catch (TKOutOfRangeException ex)
		{
			// The first value out of range stops the reading, and its message is shown; the
			// remaining fields are not read.
			JOptionPane.showMessageDialog(this, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Only a fully read set becomes both this dialog's result and the starting set of the next
		// dialog.
		itsParams = p;
		itsLastParams = p;
		return true;
	}

	@Override
	protected Component getIntiatorComponent()
	{
		return itsNameFld;
	}
}
