/*
 * Lets the user type a capture probe for each sequence row, evaluate the probes with an MSA
 * capture probe search, then test the probes of rows ticked for analysis against one another for
 * cross dimers. The search type fixes the table columns and where the rows come from. Analyze runs
 * createProbesList, validateProbesList, setValues and analyzeCaptureProbes in that order and
 * stores results in itsPropsList, the per-row state that other methods look up by seqNo and
 * featureNo. multiplex reads those results, so ticked rows must be analysed first. The set action
 * saves the parameters to the data file and closes.
 */
package com.braderen.msa.gui;

import com.braderen.al.dao.SequenceDao;
import com.braderen.common.general.data.ColumnData;
import com.braderen.common.general.data.SearchProgressOligoInfo;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.general.utility.DisplayUtils;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.oligo.calc.CrossDimerCalculator;
import com.braderen.common.oligo.data.CrossDimer;
import com.braderen.common.oligo.data.CrossDimerOligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SeqAndOligoPropsInfo;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.SequenceData;
import com.braderen.msa.capture.CaptureProbeMsaSearch;
import com.braderen.msa.oligo.AlignedSeqSearchSetup;
import com.braderen.msa.resources.MsaResources;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.AppConfig;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.PrimerPrint;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.project.SequenceProject;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.pp.PPMSGBundle;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.gui.AmpPrimerPanel;
import com.braderen.pp.captureprobe.gui.CaptureProbePanel;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import com.braderen.pp.captureprobe.manager.CaptureProbeManager;
import com.braderen.pp.general.gui.EvalInputAndStatusPanel;
import com.braderen.pp.general.gui.OligoMultiplexViewPanel;
import com.braderen.pp.mutation.model.Mutation;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

/**
 * PAbstractDlg supplies itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener, itsParentFrame,
 * itsOption, itsHelpDialog and itsTKFldFocusManager, none of which is declared here, so their
 * setup order depends on the parent's initializeComponents running first.
 */
public class MSACaptureProbeEvaluateAndMuxDlg extends PAbstractDlg {

	private boolean isMultipleSnpExists = false;

	/**
	 * Rows shown in the input table, one SeqInfo per row in table order. The data vector builders
	 * stamp each element with its row index, and analysis later uses that index to put each result
	 * back into the matching props entry.
	 */
	public List itsSelectedSeqInfoList;

	/**
	 * Per-row working state, one SeqAndOligoPropsInfo per entry of itsSelectedSeqInfoList. It
	 * carries the analysis tick, the analysis and mux statuses with their messages, probe and
	 * primer results and cross dimers. initPropsList rebuilds it at construction and on reset, and
	 * multiplex reorders it, so lookups go by seqNo and featureNo, not by position.
	 */
	private List itsPropsList = null;

	private JButton itsDefaultButton;

	private JButton itsResetButton;

	private String itsHelpIndex;

	private String itsHelpFileNameForAnalyzedOligo;

	/**
	 * Written only by the set action: false when every row was ticked for analysis, true after the
	 * user confirmed design with some or no rows ticked. getDesignSeqList and
	 * isNo_SelSeq_For_Design read it after the dialog closes.
	 */
	private boolean isToDesignOnNonSelectedSequences = true;

	JTabbedPane itsTabbedPane;

	private JSplitPane itsSplitPane;

	private CaptureProbePanel itsCaptureProbePanel;

	private CaptureProbeManager itsCaptureProbeManager;

	private AmpPrimerPanel itsAmpPrimerPanel;

	private PrimerPlexOligoPanel itsPrimerPlexOligoPanel;

	private CaptureProbeSearchParameters itsCaptureProbeSearchParams;

	private MSAEvalCaptureProbeParamDlg itsEvalCaptureProbeParamDlg;

	// table
	public PDefaultTableModel itsInputAndStatusTableModel;

	public EvalInputAndStatusPanel itsEvalInputAndStatusPanel;

	// buttons
	private JButton itsProbeParametersButton;

	private JButton itsAnalyzeButton;

	private JButton itsExportsButton;

	private JButton itsMuxButton;

	protected Action itsExportToFileAction;

	/**
	 * Probe text per table row. createProbesList adds an empty string for each skipped row so that
	 * entry i matches row i. setValues then strips those empty entries, and after that the
	 * positions no longer match rows.
	 */
	List itsProbeList;

	/**
	 * These values match the order of the addTab calls in initializeComponents_CaptureProbe.
	 * setExportBTN, multiplex and reset select or test tabs by these values.
	 */
	public static final int ANALYSIS_RESULT_TAB = 0;

	public static final int MUX_RESULT_TAB = 1;

	OligoMultiplexViewPanel itsOligoMultiplexViewPanel;

	/**
	 * Compared against the literal strings "Capture Probe" and "Mutation Specific Capture Probe".
	 * Any other value leaves both column indices at -1 and itsSelectedSeqInfoList unset.
	 */
	String itsSearchType;

	/**
	 * Analysis status column. In every data row the seqNo sits at itsMuxColIndex + 1 and the
	 * accession at itsMuxColIndex + 2, and several methods read them by those offsets. For
	 * "Capture Probe" the mux index is 3, so seqNo is column 4 and accession column 5.
	 */
	public int itsAnalysisColIndex = -1;

	public int itsMuxColIndex = -1;

	/**
	 * Filled by multiplex. Each key is an accession, "_" and a probe type, for example "A_1". Each
	 * value lists the keys of probes from other accessions that formed a negative-dG cross dimer
	 * with that probe.
	 */
	protected HashMap itsAccNoMap;

	protected HashMap itsErrorAccNoMap;

	/**
	 * Number of rows ticked for analysis at the last multiplex run.
	 */
	protected int itsAccNoCount;

	protected CrossDimer itsCrossDimer;

	/**
	 * Every negative-dG cross dimer from the last multiplex run. The key is the two probe keys
	 * joined in slot order, for example "A_1" and "B_2" give "A_1B_2".
	 */
	protected HashMap itsCrossDimersMap;

	public int itsBlastCount;

	private JCheckBox itsDesignIfEvalFailedChkBox;

	JCheckBox itsSelectForAnalysisCheckBox;

	private JButton itsInstantHelpButton;

	/**
	 * Probe length bounds taken from the parameters. createProbesList widens them to cover the
	 * typed probes: with bounds 18..30, a typed 12-base probe lowers the minimum to 12.
	 */
	public int itsMaxInputOligoLength;

	public int itsMinInputOligoLength;

	/**
	 * Mirrors the sense-probe option of the parameters. setValues writes it back as sense output
	 * on and antisense off, or the reverse, so the two outputs are never both set.
	 */
	public boolean isToOutputSense;

	public MSACaptureProbeEvaluateAndMuxDlg(TopFrame parentFrame, boolean modal,
			boolean isMultipleSnpExists, int itsAnalysisColIndex,
			int itsBlastCount, String propsFile, String aHelpIndex,
			String aSpecies, String itsSearchType,
			List itsSelectedSeqInfo_ForCompleteSequence) {
		super(parentFrame, MSGBundle.getValue("EVAL_PROBE_DLG_TITLE"));


		this.itsSearchType = itsSearchType;

		this.itsBlastCount = itsBlastCount;

		// "Capture Probe" uses the caller's list with analysis column 2 and mux column 3. The
		// mutation search takes its rows from the parent frame and adds an SNP column, so both
		// indices move up by one. All of this must be set before the components are built, because
		// building the table model iterates the row list and the status panel receives both
		// indices.
		if (this.itsSearchType.equals("Capture Probe")) {
			this.itsAnalysisColIndex = 2;
			this.itsMuxColIndex = 3;
			this.itsSelectedSeqInfoList = itsSelectedSeqInfo_ForCompleteSequence;
		} else if (this.itsSearchType.equals("Mutation Specific Capture Probe")) {
			this.itsAnalysisColIndex = 3;
			this.itsMuxColIndex = 4;
		this.itsSelectedSeqInfoList = parentFrame
			.getSelectedSeqInfo_ForSelectedMutantsOnly();
		}

		this.isMultipleSnpExists = isMultipleSnpExists;
		itsHelpIndex = aHelpIndex;

		itsHelpFileNameForAnalyzedOligo = FileBundle
		.getValue("SELECT_ANALYSED_OLIGO_HELP_LINK")
		+ ".htm";

		// Components are built first because setLayout places the split pane they create. The
		// overridden pack then fixes the window's size and position.
		initializeComponents_CaptureProbe();
		setLayout();
		pack();

		addWindowListener(new MSACaptureProbeEvaluateAndMuxDlgWindowListener(
		this));
	}

	public void initializeComponents_CaptureProbe() {

		super.initializeComponents();

		// The table model is built before initPropsList and before the panels that display it. The
		// export action is created before the export button that takes it. The mux button's state
		// is computed only after the props list exists.
		if (itsSearchType.equals("Capture Probe")) {
			initInputAndStatusTableModelForCaptureProbe();
		} else

			if (itsSearchType.equals("Mutation Specific Capture Probe")) {
				initInputAndStatusTableModelForCaptureProbe_SNP();
			}

		// initPropsList also resets itsProbeList, so both lists start empty of results.
		initPropsList();
		instantiateActionsObjects();

		itsProbeParametersButton = new JButton(
			MenuBundle.getValue("EVAL_PROBE_PARAMETER"));
		itsProbeParametersButton.addActionListener(itsBtnListener);
		itsProbeParametersButton.setActionCommand(MenuBundle
			.getValue("EVAL_PROBE_PARAMETER"));
		itsProbeParametersButton.setMnemonic(KeyEvent.VK_P);

		itsDesignIfEvalFailedChkBox = new JCheckBox(MenuBundle
				.getValue("DESIGN_WHEN_EVAL_FAILED"), false);

		itsExportsButton = new JButton(MenuBundle.getValue("EXPORT"));
		itsExportsButton.setAction(itsExportToFileAction);
		itsExportsButton.setEnabled(false);
		itsExportsButton.setMnemonic(KeyEvent.VK_E);

		itsAnalyzeButton = new JButton(MenuBundle.getValue("ANALYZE"));
		itsAnalyzeButton.addActionListener(itsBtnListener);
		itsAnalyzeButton.setActionCommand(MenuBundle.getValue("ANALYZE"));
		itsAnalyzeButton.setMnemonic(KeyEvent.VK_A);

		itsMuxButton = new JButton(MenuBundle.getValue("MUX_EVAL_RESULT"));
		itsMuxButton.addActionListener(itsBtnListener);
		itsMuxButton.setActionCommand(MenuBundle.getValue("MUX_EVAL_RESULT"));
		itsMuxButton.setMnemonic(KeyEvent.VK_V);
		// Enabled only while more than one row is ticked for analysis, as counted by
		// isEnableMuxTrigger over the new props list.
		itsMuxButton.setEnabled(isEnableMuxTrigger());

		itsSelectForAnalysisCheckBox = new JCheckBox(MenuBundle
				.getValue("SELECT_FOR_ANALYSIS"));
		itsSelectForAnalysisCheckBox
				.addActionListener(new MSACaptureProbeEvaluateAndMuxDlgActionListener(
						this));
		itsSelectForAnalysisCheckBox.setMnemonic(KeyEvent.VK_L);

		ClassLoader loader = this.getClass().getClassLoader();
		ImageIcon instantHelp = new ImageIcon(loader
				.getResource("question1.gif"));
		itsInstantHelpButton = new JButton(instantHelp);

		// The help icon button's preferred size is exactly the icon's width and height.
		itsInstantHelpButton.setPreferredSize(new Dimension(itsInstantHelpButton.getIcon().getIconWidth(), itsInstantHelpButton.getIcon().getIconHeight()));
		itsInstantHelpButton.setActionCommand(MenuBundle
				.getValue("INSTANT_HELP"));
		itsInstantHelpButton.addActionListener(itsBtnListener);

		itsEvalInputAndStatusPanel = new EvalInputAndStatusPanel(
				itsInputAndStatusTableModel, itsSearchType, itsAnalysisColIndex,
				itsMuxColIndex);
		// Single selection, because both result tabs show one row at a time, located by that row's
		// seqNo and featureNo.
		itsEvalInputAndStatusPanel.getTable().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		itsEvalInputAndStatusPanel.getTable().getSelectionModel().addListSelectionListener(
				new EvalSelectionListener(this));
		
		itsEvalInputAndStatusPanel.initTableHeaderRenderer();

		itsEvalInputAndStatusPanel.add(Box.createVerticalStrut(5));
		itsEvalInputAndStatusPanel.add(createInputAndStatusButtonPanel());

		// The manager owns the probe and primer table models. The panels only display them, and
		// showEvaluateResultsPerSeq replaces the models' contents when the selection changes.
		itsCaptureProbeManager = new CaptureProbeManager(
				itsParentFrame);
		itsCaptureProbePanel = new CaptureProbePanel(itsCaptureProbeManager
				.getCaptureProbeTableModel());
		itsCaptureProbePanel.initTableHeaderRenderer();
		itsAmpPrimerPanel = new AmpPrimerPanel(itsCaptureProbeManager
				.getAmpPrimerTableModel());
		itsAmpPrimerPanel.initTableHeaderRenderer();
		itsPrimerPlexOligoPanel = new PrimerPlexOligoPanel(itsAmpPrimerPanel,
				itsCaptureProbePanel, true, false);

		// Status 0 leaves the select-for-analysis box unchecked and disabled until a row's results
		// are shown.
		this.setSelectForAnalysisChkBox(0);

		itsOligoMultiplexViewPanel = new OligoMultiplexViewPanel(this,
				itsEvalInputAndStatusPanel);

		itsTabbedPane = new JTabbedPane();
		itsTabbedPane.addTab(MenuBundle.getValue("EVAL_ANALYSIS_TAB_TITLE"),
				itsPrimerPlexOligoPanel);
		itsTabbedPane.addTab(MenuBundle.getValue("EVAL_MUX_TAB_TITLE"),
				itsOligoMultiplexViewPanel);
		itsTabbedPane.addChangeListener(new EvalTabChangeListener(this));

		itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				itsEvalInputAndStatusPanel, itsTabbedPane);
		itsSplitPane.setDividerSize(5);
		// Divider placed at the screen fraction 0.29 computed by DisplayUtils.getScreenFraction.
		int divLoc = DisplayUtils.getScreenFraction(
			0.29, true);
		itsSplitPane.setDividerLocation(divLoc);
		itsSplitPane.setOneTouchExpandable(true);
		itsSplitPane.setBorder(null);
		itsSplitPane.setResizeWeight(0.5);

		// Parameters come from the saved data file, or from defaults if it cannot be read. The
		// sense flag and the length bounds are copied from them before the parameter dialog is
		// built around the same object.
		itsCaptureProbeSearchParams = readCaptureProbeSearchParam();

		if (itsCaptureProbeSearchParams.getCaptureProbeParameters()
				.isOutputSenseProbe())
			isToOutputSense = true;
		else
			isToOutputSense = false;

		itsMaxInputOligoLength = itsCaptureProbeSearchParams
				.getCaptureProbeParameters().getMaxLength();
		itsMinInputOligoLength = itsCaptureProbeSearchParams
				.getCaptureProbeParameters().getMinLength();

		// The parameter dialog shares the parameters object and gets the blast count and the CP
		// help file name.
		itsEvalCaptureProbeParamDlg = new MSAEvalCaptureProbeParamDlg(
				itsCaptureProbeSearchParams, itsParentFrame, false, 0, itsBlastCount,
				"", FileBundle.getValue("CP_HELP_FILE") + ".htm");

		itsDefaultButton = new JButton(
			MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultButton.setMnemonic(KeyEvent.VK_D);

		// No action command is set, so Swing uses the button text. actions therefore receives this
		// button as EVAL_MUX_SET, the set-and-close command.
		itsOkBtn = new JButton(MenuBundle.getValue("EVAL_MUX_SET"));
		itsOkBtn.setMnemonic(KeyEvent.VK_D);

		itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());

		itsResetButton = new JButton(MenuBundle.getValue("EVAL_RESET_DLG_BTN"));
		itsResetButton.addActionListener(itsBtnListener);
		itsResetButton.setActionCommand(MenuBundle
			.getValue("EVAL_RESET_DLG_BTN"));
		itsResetButton.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsResetButton.setMnemonic(KeyEvent.VK_R);

		// Every other button is made non-default-capable and itsOkBtn becomes the root pane
		// default, so Enter triggers the set action from anywhere in the dialog.
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		itsDefaultButton.setDefaultCapable(false);
		itsResetButton.setDefaultCapable(false);
		itsInstantHelpButton.setDefaultCapable(false);
		itsExportsButton.setDefaultCapable(false);
		itsAnalyzeButton.setDefaultCapable(false);
		itsMuxButton.setDefaultCapable(false);
		itsProbeParametersButton.setDefaultCapable(false);

		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
	}

	/**
	 * The export action keeps this dialog so it can pull the table data methods below when
	 * exporting.
	 */
	protected void instantiateActionsObjects() {

		itsExportToFileAction = new MSACaptureProbeEvaluateAndMuxDlgExportAction(this,
				MenuBundle.getValue("EXPORT"));

	}
	
	protected void actions(ActionEvent e) {
		// Each command is tested by its own if against a bundle label rather than an else chain.
		// The handlers are independent, and a command that matches none of them does nothing.
		String command = e.getActionCommand();
		int col = 0;

		if (command.equals(MenuBundle.getValue("ANALYZE"))) {

			// A cell still being edited has not reached the table model. Stopping the editor of
			// the selected column commits the typed probe before createProbesList reads the model.
			col = itsEvalInputAndStatusPanel.getTable().getSelectedColumn();

			if (itsEvalInputAndStatusPanel.isInColEditable(col)) {
				itsEvalInputAndStatusPanel.getTable().getColumnModel().getColumn(col)
						.getCellEditor().stopCellEditing();
			}
			

			createProbesList();
			// When no row yields a probe, the message depends on how many rows already have
			// analysis results: none, one (singular wording) or several (plural wording). The
			// action then returns without analysing.
			if(isNoOligoToEvaluate())
			{
				List list2 = this.getAnalysisResultList();

				if (list2.isEmpty()) {
					JOptionPane
							.showMessageDialog(
									this,
									MSGBundle.
									getValue("NO_OLIGO_ENTERED_ERROR_MSG_1")
									+ "capture probe"
									+ MSGBundle
											.getValue("NO_OLIGO_ENTERED_ERROR_MSG_2"),
									AppConfig.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				} else if (list2.size() == 1) {
					JOptionPane
							.showMessageDialog(
									this,
									MSGBundle
											.getValue("NO_OLIGO_ENTERED_ERROR_MSG_4")
											+ "capture probe is"
											+ MSGBundle
													.getValue("NO_OLIGO_ENTERED_ERROR_MSG_3"),
									AppConfig.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane
							.showMessageDialog(
									this,
									MSGBundle
											.getValue("NO_OLIGO_ENTERED_ERROR_MSG_4")
											+ "capture probes are"
											+ MSGBundle
													.getValue("NO_OLIGO_ENTERED_ERROR_MSG_3"),
									AppConfig.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					
				}
				return;
			}

		// validateProbesList runs while itsProbeList still has one entry per row, so the returned
		// index is a table row that can be selected to show the user the bad probe.
		int index = validateProbesList();
		if(index!=-1){
			
		String capProbeSeq=itsProbeList.get(index).toString();
		// Any index returned already fails the 10..70 check, so one of these two branches always
		// shows the length message, selects that row and stops before any analysis.
		if(capProbeSeq.length()>70){
			JOptionPane.showMessageDialog(this, MSGBundle
			.getValue("CP_EVAL_INPUT_ERR_MSG_UR_AND_LR"),
			AppConfig.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			itsEvalInputAndStatusPanel.getTable().setRowSelectionInterval(index, index);
			return;
			}
		
		else if(capProbeSeq.length()<10){
		JOptionPane.showMessageDialog(this, MSGBundle
		.getValue("CP_EVAL_INPUT_ERR_MSG_UR_AND_LR"),
		AppConfig.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		itsEvalInputAndStatusPanel.getTable().setRowSelectionInterval(index, index);
		return;
		}	
		
		}
	
			// setValues strips blank probe entries, so it must come after validation.
			// analyzeCaptureProbes then hands the compacted list to the search.
			setValues();

			analyzeCaptureProbes();

			// Export becomes available only if the analysis tab's probe table now holds rows.
			setExportBTN();
		}

		if (command.equals(MenuBundle.getValue("MUX_EVAL_RESULT"))) {
			// Old mux rows are cleared before multiplex rebuilds every ticked row's cross dimer
			// list.
			itsOligoMultiplexViewPanel.clearTableData();
			multiplex();
		}

		if (command.equals(MenuBundle.getValue("EVAL_MUX_SET"))) {
			// Requires more than one row; with a single row only a message is shown and the dialog
			// stays open.
			if (itsPropsList.size()>1) {
				List selectedList = this.getSelectedForAnalysisList();

				// With no rows ticked, or only some, the user must confirm, and design is then
				// also run on the unticked rows. When all rows are ticked the dialog closes
				// without asking and design is limited to ticked rows. On confirmation the
				// parameters are saved to the data file and itsOption is 0 before dispose;
				// answering No leaves the dialog open.
				if (selectedList.isEmpty()) {
					int option = JOptionPane
							.showConfirmDialog(
									this,
									"All "
											+ MSGBundle
													.getValue("SEQ_SEL_FOR_ANALYSIS_MSG_MULTIPLE"),
									AppConfig.APP_TITLE, JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);

					if (option == JOptionPane.YES_OPTION) {
						isToDesignOnNonSelectedSequences = true;
						setValues();
						writeCaptureProbeSearchParam();
						itsOption = 0;
						dispose();
					}
				} else if (selectedList.size() != itsPropsList.size()) {
					int option = JOptionPane
							.showConfirmDialog(
									this,
									"Few "
											+ MSGBundle
													.getValue("SEQ_SEL_FOR_ANALYSIS_MSG_MULTIPLE"),
									AppConfig.APP_TITLE, JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);

					if (option == JOptionPane.YES_OPTION) {
						isToDesignOnNonSelectedSequences = true;
						setValues();
						writeCaptureProbeSearchParam();
						itsOption = 0;
						dispose();
					}
				} else {
					isToDesignOnNonSelectedSequences = false;
					setValues();
					writeCaptureProbeSearchParam();
					itsOption = 0;
					dispose();
				}
			} else {
				JOptionPane.showMessageDialog(this, MSGBundle
						.getValue("EVAL_SET_NO_OF_SEQ_ERR_MSG"),
						AppConfig.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}

		if (command.equals(MenuBundle.getValue("EVAL_PROBE_PARAMETER"))) {

			// This resource string is passed in the same argument position as the help file name
			// used when the dialog was first built.
			String ecoliPrimerPath = MsaResources.bundle
					.getString("SPECIES_SPECIFIC_CAPTURE_PROBE_PRIMER_PAR");

			// Existing results are cleared by reset only after the user confirms, and only then
			// does the parameter dialog open. Answering No opens nothing and changes nothing.
			if (isAnalysisResultPresent()) {
				int option = JOptionPane
						.showConfirmDialog(
								this,
								MSGBundle.getValue("RESET_WARNING_MSG"),
								AppConfig.APP_TITLE, JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				if (option == JOptionPane.YES_OPTION) {
					reset();
					itsEvalCaptureProbeParamDlg = null;
					System.gc();
					itsEvalCaptureProbeParamDlg = new MSAEvalCaptureProbeParamDlg(
							itsCaptureProbeSearchParams, itsParentFrame, false,
							0, itsBlastCount, "",
							ecoliPrimerPath);
					// A showDlg result of 0 counts as acceptance: the parameters are read back and
					// the sense flag and length bounds are refreshed from them. Any other result
					// keeps the previous parameters.
					if (itsEvalCaptureProbeParamDlg.showDlg() == 0) {
						itsCaptureProbeSearchParams = (CaptureProbeSearchParameters) itsEvalCaptureProbeParamDlg
								.getParameters();

						if (itsCaptureProbeSearchParams
								.getCaptureProbeParameters().isOutputSenseProbe())
							isToOutputSense = true;
						else
							isToOutputSense = false;

						itsMaxInputOligoLength = itsCaptureProbeSearchParams
								.getCaptureProbeParameters().getMaxLength();
						itsMinInputOligoLength = itsCaptureProbeSearchParams
								.getCaptureProbeParameters().getMinLength();
					}
				}
			} else {
				// With no analysis results present, the parameter dialog opens directly without
				// resetting anything.
				itsEvalCaptureProbeParamDlg = null;
				System.gc();
				itsEvalCaptureProbeParamDlg = new MSAEvalCaptureProbeParamDlg(
						itsCaptureProbeSearchParams, itsParentFrame, false, 0,
						itsBlastCount, "", ecoliPrimerPath);
				if (itsEvalCaptureProbeParamDlg.showDlg() == 0) {
					itsCaptureProbeSearchParams = (CaptureProbeSearchParameters) itsEvalCaptureProbeParamDlg
							.getParameters();

					if (itsCaptureProbeSearchParams
							.getCaptureProbeParameters().isOutputSenseProbe())
						isToOutputSense = true;
					else
						isToOutputSense = false;

					itsMaxInputOligoLength = itsCaptureProbeSearchParams
							.getCaptureProbeParameters().getMaxLength();
					itsMinInputOligoLength = itsCaptureProbeSearchParams
							.getCaptureProbeParameters().getMinLength();
				}
			}
		}

		if (command.equals(MenuBundle.getValue("EVAL_RESET_DLG_BTN"))) {
			reset();
		}

		// Help opens the index given to the constructor, while instant help below opens the
		// analysed-oligo help page.
		if (command.equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		}

		if (command.equals(MenuBundle.getValue("INSTANT_HELP"))) {
			itsHelpDialog = new HelpDialog(itsParentFrame,
			itsHelpFileNameForAnalyzedOligo);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 * Returns the index of the first non-empty probe whose length is out of
	 * the 10..70 range, or -1 if all probes are valid.
	 */
	public int validateProbesList(){
		 
		// i starts at -1 and advances for every entry, blank ones included. The returned value is
		// therefore the entry's position in itsProbeList, which is its table row while the list
		// still has one entry per row.
		int i=-1;
		
		Iterator it=itsProbeList.iterator();
		
		while(it.hasNext()){
		
			i=i+1;
		
			String probe=it.next().toString();
			
			// Blank entries stand for rows with nothing to analyse and are never reported.
			if(probe.trim().equals("")){
				continue;
			}
			
			// Length is measured on the untrimmed text. For entries "", "ACGTACGTA" the result is
			// 1, since 9 is below 10; a 71-base entry would be reported the same way.
			if(probe.trim().length()==0||probe.length()<10||probe.length()>70){
				return i;
			}	
		}
		return-1;
		
	}

	/**
	 * Shows results for the table's current selection. Without a selection getSelectedRow is -1,
	 * which clears the analysis tab.
	 */
	public void showEvaluatedResults() {
		showEvaluateResultsPerSeq(itsEvalInputAndStatusPanel.getTable()
		.getSelectedRow(), itsEvalInputAndStatusPanel
		.getSelectedRow_SeqNo(), itsEvalInputAndStatusPanel
		.getSelectedRow_FeatureNo());
	}

	/**
	 * Builds the sequence list for the later design step, in row order. When design also covers
	 * unticked rows, it takes rows whose selected-for-analysis status in the table is 0 or 5;
	 * otherwise it takes only the rows ticked for analysis.
	 */
	public ArrayList getDesignSeqList() {
		ArrayList seqInfoListForMuxDesign = new ArrayList();

		if (this.isToDesignOnNonSelectedSequences) {
			for (Iterator iter = itsSelectedSeqInfoList.iterator(); iter
			.hasNext();) {
				SeqInfo element = (SeqInfo) iter.next();
				int statusForSeqNo = itsEvalInputAndStatusPanel
				.getSelectedForAnalysisStatusForSeqNo(((SeqInfo) element)
						.getSeqNo(), ((SeqInfo) element)
						.getFeatureNo());

				if ((statusForSeqNo == 0)
						|| (statusForSeqNo == 5)) {
					// Not selected seqs + failed seqs are added for Mux design
					seqInfoListForMuxDesign.add(element);
				}
			}
		}

		else { // Selected only in eval

			// Ticked props entries are mapped back to their SeqInfo objects.
			List seqInfoList = this.getSelSeqInfoList_Eval();

			for (Iterator iter = seqInfoList.iterator(); iter.hasNext();) {
				SeqInfo element = (SeqInfo) iter.next();

				seqInfoListForMuxDesign.add(element);
			}

		}

		return seqInfoListForMuxDesign;
	}

	/**
	 * Order follows itsPropsList, which multiplex may have re-sorted. A ticked entry with no
	 * SeqInfo of the same seqNo and featureNo is silently dropped.
	 */
	public ArrayList getSelSeqInfoList_Eval() {
		ArrayList selSeqInfoList = new ArrayList();
		for (Iterator iter = itsPropsList.iterator(); iter.hasNext();) {
			SeqAndOligoPropsInfo element = (SeqAndOligoPropsInfo) iter.next();
			if (element.isSelectedForAnalysis() == true) {

				int seqNo = element.getSeqNo();
				int featureNo = element.getFeatureNo();

				SeqInfo seqInfo = findSelSeqInfoInList(
						itsSelectedSeqInfoList, seqNo, featureNo);
				if (seqInfo != null) {
				selSeqInfoList.add(seqInfo);
				}
			}

		}
		return selSeqInfoList;
	}

	/**
	 * True only after the set action closed with every row ticked for analysis.
	 */
	public boolean isNo_SelSeq_For_Design() {
		return !this.isToDesignOnNonSelectedSequences;
	}

	private List getSelSeqInfoList_ForEval() {
		// A TreeSet of row indices yields them ascending and each only once. Only the probe column
		// counts: column 1 for "Capture Probe", column 2 for the mutation search. For example,
		// probes typed in rows 0 and 2, with row 2 already analysed, yield only row 0's SeqInfo.
		Set hashSet = new TreeSet();
		for (int i = 0; i < itsInputAndStatusTableModel.getRowCount(); i++) {

			for (int j = 0; j < itsInputAndStatusTableModel.getColumnCount(); j++) {

				if (itsSearchType.equals("Capture Probe") && j == 1
				&& itsInputAndStatusTableModel.getValueAt(i, j).toString().trim().length() != 0) {
					hashSet.add(new Integer(i));

				} else if (itsSearchType.equals("Mutation Specific Capture Probe")
				&& j == 2
				&& itsInputAndStatusTableModel.getValueAt(i, j).toString().trim().length() != 0) {
					hashSet.add(new Integer(i));

				}
			}
		}

		Iterator iter = hashSet.iterator();
		List selSeqInfoList = new ArrayList();

		while (iter.hasNext()) {
			int rowIndex = ((Integer) iter.next()).intValue();
			// The row index indexes itsSelectedSeqInfoList directly. This holds because the table
			// rows were built from that list in its own order.
			SeqInfo selSeqInfo = (SeqInfo) itsSelectedSeqInfoList
					.get(rowIndex);

			int status = itsEvalInputAndStatusPanel
					.getAnalysisStatusForSeqNo(
							selSeqInfo.getSeqNo(),
							selSeqInfo.getFeatureNo());
			// Analysis status 0 means not analysed yet, so rows that already have results are not
			// evaluated again.
			if (status == 0) {
				selSeqInfoList.add(selSeqInfo);
			}
		}

		return selSeqInfoList;
	}

	/**
	 * Results are matched to the evaluated rows by position: result i belongs to SeqInfo i. Each
	 * result then replaces the props entry at that SeqInfo's row index. The result list must not
	 * be longer than the SeqInfo list, and the code relies on itsPropsList being in row order.
	 */
	private void updatePropsList_ForEvalSeqList(List selCaptureResultList,
			List selSeqInfoList_ForEval) {
		for (int i = 0; i < selCaptureResultList.size(); i++) {
			SeqInfo seqInfo = (SeqInfo) selSeqInfoList_ForEval
					.get(i);
			itsPropsList.set(seqInfo.getRowIndex(), selCaptureResultList
					.get(i));
		}
	}

	/**
	 * Discards all results. Each row gets a fresh entry holding only accession, seqNo and
	 * featureNo, so every status and tick starts from the entry's defaults. itsProbeList is
	 * emptied as well.
	 */
	private void initPropsList() {
		itsPropsList = new ArrayList();

		for (int i = 0; i < this.itsSelectedSeqInfoList.size(); i++) {

			SeqAndOligoPropsInfo oligoPropsInfo = new SeqAndOligoPropsInfo();
			SeqInfo seqInfo = (SeqInfo) itsSelectedSeqInfoList
					.get(i);
			oligoPropsInfo.setAccessionNo(seqInfo.getAccessionNo());
			oligoPropsInfo.setSeqNo(seqInfo.getSeqNo());
			oligoPropsInfo.setFeatureNo(seqInfo.getFeatureNo());
			itsPropsList.add(oligoPropsInfo);
		}
		initOligoList();
	}

	/** method initOligoList() */
	private void initOligoList() {
		// Left empty here; createProbesList fills it from the table on the next Analyze.
		itsProbeList = new ArrayList();
	}

	/**
	 * The split pane fills the centre and the button rows sit below it.
	 */
	protected void setLayout() {
		this.getContentPane().add(itsSplitPane, BorderLayout.CENTER);
		this.getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Replaces the normal pack, so no preferred-size layout happens. The window is made modal,
	 * non-resizable and a fixed margin smaller than the screen, centred and 10 pixels higher. On a
	 * 1920x1080 screen with itsOS not 2 this gives 1870x1030 at (25, 15); with itsOS 2 it gives
	 * 1820x880 at (50, 90).
	 */
	public void pack() {
		this.setModal(true);
		this.setResizable(false);
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		if (AppConfig.itsOS != 2) {
			this.setSize(new Dimension(screenSize.width - 50,
			screenSize.height - 50));
		} else {
			this.setSize(new Dimension(screenSize.width - 100,
			screenSize.height - 200));
		}

		Dimension d = this.getSize();
		int x = (screenSize.width / 2 - d.width / 2);
		int y = (screenSize.height / 2 - d.height / 2 - 10);

		this.setLocation(x, y);
	}

	/**
	 * method btnPanel()
	 * 
	 * @return JPanel
	 */
	private JPanel btnPanel() {
		// The top row holds the parameters button on the right. The bottom row has Reset on the
		// left and OK, Cancel and Help on the right. The OK and default button listeners are
		// attached here, so this must run after those buttons exist.
		FocusManager.setCurrentManager(itsTKFldFocusManager);
		JPanel itsContainer = new JPanel();
		itsContainer.setLayout(new BoxLayout(itsContainer, BoxLayout.Y_AXIS));
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		JPanel evalPanel = new JPanel();
		evalPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		evalPanel.add(itsProbeParametersButton);
		JPanel pp = new JPanel();
		pp.setLayout(new BorderLayout());
		JPanel aPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel1.add(itsResetButton);

		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);
		aPanel.add(itsHelpBtn);

		itsDefaultButton.addActionListener(itsBtnListener);
		itsOkBtn.addActionListener(itsBtnListener);

		pp.add(aPanel, BorderLayout.EAST);
		pp.add(aPanel1, BorderLayout.WEST);

		itsContainer.add(evalPanel);
		itsContainer.add(pp);

		// The focus manager installed above is told to ignore the H and D characters and the
		// Escape key.
		char[] ignoreChars = { KeyEvent.VK_H,
			KeyEvent.VK_D };
		int[] ingnoreKeys = { KeyEvent.VK_ESCAPE };

		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ingnoreKeys);

		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultButton.addMouseListener(mouseListener);
		return itsContainer;
	}

	/**
	 * The header has four columns, but each data row carries six values. The trailing seqNo and
	 * accession are read by index at itsMuxColIndex + 1 and + 2.
	 */
	public void initInputAndStatusTableModelForCaptureProbe() {
		Vector Header = new Vector();

		Header
				.add(new ColumnData(MenuBundle
						.getValue("ACCESSION_LBL")));

		Header.add(new ColumnData(MenuBundle
				.getValue("CAPTURE_PROBE")));
		Header.add(new ColumnData(MenuBundle
				.getValue("ANALYSIS_STATUS")));
		Header.add(new ColumnData(MenuBundle
				.getValue("MUX_EVAL_STATUS")));

		Vector rows = new Vector();
		itsInputAndStatusTableModel = new PDefaultTableModel(rows, Header);

		itsInputAndStatusTableModel
				.setModel(getEvalInputAndStatusDataVector_CaptureProbe());

	}

	/**
	 * The header has five columns over eight values per row. seqNo, accession and the Mutation
	 * object follow the two status cells.
	 */
	public void initInputAndStatusTableModelForCaptureProbe_SNP() {

		Vector Header = new Vector();

		Header
				.add(new ColumnData(MenuBundle
						.getValue("ACCESSION_LBL")));

		Header.add(new ColumnData(MenuBundle.getValue("SNP_INFORMATION")));
		Header
				.add(new ColumnData(MenuBundle
						.getValue("CAPTURE_PROBE_WILD")));

		Header.add(new ColumnData(MenuBundle
				.getValue("ANALYSIS_STATUS")));
		Header.add(new ColumnData(MenuBundle
				.getValue("MUX_EVAL_STATUS")));

		Vector rows = new Vector();
		itsInputAndStatusTableModel = new PDefaultTableModel(rows, Header);

		itsInputAndStatusTableModel
				.setModel(getEvalInputAndStatusDataVector_CaptureProbe_SNP());
	}

	/**
	 * Export, Analyze and Multiplex sit on the right; the select-for-analysis box and the instant
	 * help button sit on the left.
	 */
	private JPanel createInputAndStatusButtonPanel() {

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));

		topPanel.add(itsExportsButton);
		topPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		topPanel.add(itsAnalyzeButton);
		topPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		topPanel.add(itsMuxButton);
		topPanel.add(Box.createRigidArea(new Dimension(5, 5)));

		JPanel selectForAnalysisPanel = new JPanel();
		selectForAnalysisPanel.add(itsSelectForAnalysisCheckBox);
		selectForAnalysisPanel.add(itsInstantHelpButton);

		buttonPanel.add(selectForAnalysisPanel, BorderLayout.WEST);
		buttonPanel.add(topPanel, BorderLayout.EAST);

		return buttonPanel;
	}

	/**
	 * Each row starts as [0, "", 0, 0, seqNo, accession]: unticked, no probe, both statuses 0.
	 * Setting each SeqInfo's row index here is what later lets analysis results land in the right
	 * props entry.
	 */
	public Vector getEvalInputAndStatusDataVector_CaptureProbe() {
		Vector vectorList = new Vector();

		int j = 0;

		for (Iterator iter = itsSelectedSeqInfoList.iterator(); iter.hasNext();) {
			SeqInfo element = (SeqInfo) iter.next();

			Vector vector = new Vector();
			vector.add(new Integer(0));
			vector.add("");
			vector.add(new Integer(0));
			vector.add(new Integer(0));
			vector.add(new Integer(element.getSeqNo()));
			vector.add(element.getAccessionNo());
			vectorList.add(vector);

			((SeqInfo) element).setRowIndex(j);
			j++;

		}
		return vectorList;
	}

	/**
	 * Same shape, with the SNP text after the first cell and the Mutation appended: [0, snpInfo,
	 * "", 0, 0, seqNo, accession, mutation].
	 */
	public Vector getEvalInputAndStatusDataVector_CaptureProbe_SNP() {

		Vector vectorList = new Vector();

		int j = 0;
		int count = -1;
		for (Iterator iter = itsSelectedSeqInfoList.iterator(); iter.hasNext();) {
			count++;
			SeqInfo element = (SeqInfo) iter.next();
			int col = 0;

			Vector vector = new Vector();
			vector.add(new Integer(0));
			col++;

			// The Mutation comes from the SequenceProject singleton by seqNo and featureNo, and it
			// supplies the SNP text shown in column 1.
			Mutation mutation = SequenceProject.getInstance().getMutation(element.getSeqNo(), element.getFeatureNo());

			vector.add(mutation.getSnpInformation());

			vector.add("");

			vector.add(new Integer(0));
			vector.add(new Integer(0));
			vector.add(new Integer(element.getSeqNo()));
			vector.add(element.getAccessionNo());

			vector.add(mutation);

			vectorList.add(vector);

			((SeqInfo) element).setRowIndex(j);
			j++;

		}
		return vectorList;
	}

	/************** method createProbesList() *****************/
	public void createProbesList() {
		itsProbeList = new ArrayList();

		// The bounds restart from the parameters on every call, then widen to fit the typed
		// lengths.
		itsMinInputOligoLength = itsCaptureProbeSearchParams
				.getCaptureProbeParameters().getMinLength();
		itsMaxInputOligoLength = itsCaptureProbeSearchParams
				.getCaptureProbeParameters().getMaxLength();

		for (int i = 0; i < itsInputAndStatusTableModel.getRowCount(); i++) {

			// The column loop acts only on the probe column, so exactly one entry is added per
			// row. That entry is the text as typed, or "" when the cell holds the help
			// placeholder, is blank, or belongs to a row whose analysis status is not 0.
			for (int j = 0; j < itsInputAndStatusTableModel.getColumnCount(); j++) {

				if (itsSearchType.equals("Capture Probe") && j == 1) {
					if ((!(itsInputAndStatusTableModel.getValueAt(i, j)).toString()
							.equals(MenuBundle.getValue("EVAL_HELP_STRING")))
							&& (itsInputAndStatusTableModel.getValueAt(i, j)
									.toString().trim().length() != 0)) {

						// The analysis status cell is read as an Integer. An already analysed row
						// contributes "" so its probe is not sent again.
						if (((Integer) itsInputAndStatusTableModel.getValueAt(
								i, itsAnalysisColIndex)).intValue() == 0) {
							String str = (itsInputAndStatusTableModel
									.getValueAt(i, j).toString());
							int len = str.length();
							// With bounds 18..30, a 35-base probe raises the maximum to 35, while
							// a 25-base probe changes neither bound.
							if (len < itsMinInputOligoLength)
							{
								itsMinInputOligoLength = len;
							}

							else if (len > itsMaxInputOligoLength)
							{
								itsMaxInputOligoLength = len;
							}
							itsProbeList.add(str);
						} else {
							itsProbeList.add("");
						}
					} else {
						itsProbeList.add("");
					}
				}
				if (itsSearchType.equals("Mutation Specific Capture Probe")
						&& j == 2) {

					if ((!(itsInputAndStatusTableModel.getValueAt(i, j)).toString()
							.equals(MenuBundle.getValue("EVAL_HELP_STRING")))
							&& (itsInputAndStatusTableModel.getValueAt(i, j)
									.toString().trim().length() != 0)) {

						if (((Integer) itsInputAndStatusTableModel.getValueAt(
								i, itsAnalysisColIndex)).intValue() == 0) {
							String str = (itsInputAndStatusTableModel
									.getValueAt(i, j).toString());
							int len = str.length();
							if (len < itsMinInputOligoLength)
							{
								itsMinInputOligoLength = len;
							}

							else if (len > itsMaxInputOligoLength)
							{
								itsMaxInputOligoLength = len;
							}
							itsProbeList.add(str);
						} else {
							itsProbeList.add("");
						}

					} else {
						itsProbeList.add("");
					}

				}
			}

		}
	}

	/**
	 * method showEvaluateResultsPerSeq()
	 * 
	 * @param row
	 *            selected table row, -1 when nothing is selected
	 * @param seqNo
	 * @param featureNo
	 */
	public void showEvaluateResultsPerSeq(int row, int seqNo, int featureNo) {
		Vector dataVector = null;
		// Row -1 means nothing is selected. Both result tables are emptied, the status and
		// accession label are cleared, the box is locked unchecked and export is disabled.
		if (row == -1) {
			Vector vector = new Vector();
			itsCaptureProbeManager.getCaptureProbeTableModel().setModel(vector);
			itsCaptureProbeManager.getAmpPrimerTableModel().setModel(vector);

			itsPrimerPlexOligoPanel.setStatus(" ");

			this.setSelectForAnalysisChkBox(0);

			itsExportsButton.setEnabled(false);

			itsPrimerPlexOligoPanel.setAccessionNumber("");
			return;
		}
		// The accession is read from the table's current selection, not from the row argument, at
		// column itsMuxColIndex + 2.
		int selRow = itsEvalInputAndStatusPanel.getTable().getSelectedRow();
		String accessionNumber = (String) itsEvalInputAndStatusPanel.getTable()
		.getModel().getValueAt(selRow, itsMuxColIndex + 2);
	
		if (itsSearchType.equals("Capture Probe")) {
			itsPrimerPlexOligoPanel.setAccessionNumber(accessionNumber);
		}

		// For the mutation search the label is the accession followed by the SNP text from column
		// 1.
		if (itsSearchType.equals("Mutation Specific Capture Probe")) {
			String description = itsEvalInputAndStatusPanel.getTable()
					.getModel().getValueAt(selRow, 1).toString();
			itsPrimerPlexOligoPanel.setAccessionNumber(accessionNumber
					+ description);
		}

		this.setSelectForAnalysisChkBox(itsEvalInputAndStatusPanel
		.getSelSeqAnalysisStatus());

		if (itsPropsList != null && !itsPropsList.isEmpty()) {

			SeqAndOligoPropsInfo oligoPropsObj = this
					.findSeqAndOligoPropsObjInList(itsPropsList, seqNo,
							featureNo);

			if (oligoPropsObj != null) {

				// A non-zero analysis status means analysis ran, so the probe and primer tables
				// are filled from the entry. Status 0 shows empty tables together with the entry's
				// message.
				if (oligoPropsObj.getAnalysisStatus() != 0) {
					dataVector = getProbeDataVector(oligoPropsObj);
					itsCaptureProbeManager.getCaptureProbeTableModel().setModel(dataVector);
					itsCaptureProbeManager.getAmpPrimerTableModel().setModel(
							getPrimerDataVector(oligoPropsObj));
					itsPrimerPlexOligoPanel
							.setStatus(oligoPropsObj.getAnalysisMessage());
				} else {
					dataVector = new Vector();
					itsCaptureProbeManager.getCaptureProbeTableModel().setModel(dataVector);
					itsCaptureProbeManager.getAmpPrimerTableModel().setModel(dataVector);
					itsPrimerPlexOligoPanel
							.setStatus(oligoPropsObj.getAnalysisMessage());

				}
			}

		} else {
			// With no props at all, both tables are emptied and the export button is refreshed.
			dataVector = new Vector();
			itsCaptureProbeManager.getCaptureProbeTableModel().setModel(dataVector);
			itsCaptureProbeManager.getAmpPrimerTableModel().setModel(dataVector);
			itsPrimerPlexOligoPanel.setStatus(" ");
			this.setExportBTN();

		}
	}

	/** method getProbeDataVector() */
	public Vector getProbeDataVector(SeqAndOligoPropsInfo oligoPropsInfo) {
		// Which probes are listed depends on the parameters' sequence type. Type 0, set for the
		// mutation search, lists wild then mutant probes; type 1, set for "Capture Probe", lists
		// the capture probes; any other type lists nothing. Each probe becomes one row: a label,
		// nine display values, a fixed 1111111 value, six integer ids and a trailing "".
		List muxCaptureProbeList = oligoPropsInfo.getCaptureProbeResultList();

		Vector vector = new Vector();
		for (int rowNo = 0; rowNo < muxCaptureProbeList.size(); rowNo++) {
			CaptureProbeResult result = new CaptureProbeResult();
			if (itsCaptureProbeSearchParams.getCaptureProbeParameters()
					.getSequenceType() == 0) {
				result = ((CaptureProbeResult) muxCaptureProbeList
						.get(rowNo));
			} else if (itsCaptureProbeSearchParams.getCaptureProbeParameters()
					.getSequenceType() == 1) {
				result = ((CaptureProbeResult) muxCaptureProbeList
						.get(rowNo));
			}

			List muxCaptureProbes = new ArrayList();
			if(itsCaptureProbeSearchParams.getCaptureProbeParameters()
					 .getSequenceType() == 0)
			 {
			 muxCaptureProbes.addAll(result.getWildProbes());
			 muxCaptureProbes.addAll(result.getMutantProbes());
			 }
			 else if(itsCaptureProbeSearchParams.getCaptureProbeParameters().
			 getSequenceType() == 1)
			 {
				 muxCaptureProbes = result.getCaptureProbes();
			 }
				
			 for (int i = 0; i < muxCaptureProbes.size(); i++) {
			 CaptureProbe muxCaptureProbe =
			 (CaptureProbe) muxCaptureProbes
			 .get(i);

			Vector muxCaptureProbelist = new Vector();

			// The label is chosen by getType, 0 for sense and otherwise antisense, and by probe
			// type 0, 1 or 2. A probe type outside 0..2 adds no label, so that row is one cell
			// shorter.
			int probeType = muxCaptureProbe.getProbeType();

			if (muxCaptureProbe.getType() == 0) {
				if (probeType == 0) {
					muxCaptureProbelist
							.add(DisplayUtils
									.toDisplayValue(PPMenuBundle
											.getValue("SENSE_CAPTURE_PROBE_TYPE")));
				} else if (probeType == 1) {
					muxCaptureProbelist
							.add(DisplayUtils
									.toDisplayValue(PPMenuBundle
											.getValue("SENSE_WILD_PROBE_TYPE")));
				} else if (probeType == 2) {
					muxCaptureProbelist
							.add(DisplayUtils
									.toDisplayValue(PPMenuBundle
											.getValue("SENSE_MUTANT_PROBE_TYPE")));
				}
			} else {
				if (probeType == 0) {
					muxCaptureProbelist
							.add(DisplayUtils
									.toDisplayValue(PPMenuBundle
											.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
				} else if (probeType == 1) {
					muxCaptureProbelist
							.add(DisplayUtils
									.toDisplayValue(PPMenuBundle
											.getValue("ANTISENSE_WILD_PROBE_TYPE")));
				} else if (probeType == 2) {
					muxCaptureProbelist
							.add(DisplayUtils
									.toDisplayValue(PPMenuBundle
											.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
				}

			}

			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getRating()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getBases()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getstartPos()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getLength()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getTm()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getGCPer()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getHPDgIntr()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getDimerDgIntr()));
			muxCaptureProbelist.add(DisplayUtils.toDisplayValue(muxCaptureProbe.getRunLength()));
			muxCaptureProbelist
					.add(DisplayUtils.toDisplayValue(1111111));
			muxCaptureProbelist.add(new Integer(muxCaptureProbe.getSeqNo()));
			muxCaptureProbelist.add(new Integer(muxCaptureProbe.getSetNo()));
			muxCaptureProbelist.add(new Integer(muxCaptureProbe
					.getMasterSetNo()));
			muxCaptureProbelist
					.add(new Integer(muxCaptureProbe.getSelectedPrimer()));
			muxCaptureProbelist.add(new Integer(muxCaptureProbe.getProbeNo()));
			muxCaptureProbelist.add(new Integer(probeType));

			PrimerPrint.s_const = 17;

			muxCaptureProbelist.add("");

			vector.add(muxCaptureProbelist);

		}
		}
		return vector;
	}

	// Used for getting Mux Table data for Export
	public Vector getProbeDataVector_MuxWithoutSNP(int vectorPos) {
		// Unlike getProbeDataVector, this ignores the sequence type, lists only getCaptureProbes
		// and leaves off the trailing "". vectorPos indexes itsPropsList directly, so it must be a
		// valid position.
		Vector vector = new Vector();

		SeqAndOligoPropsInfo oligoPropsInfo = (SeqAndOligoPropsInfo) itsPropsList
				.get(vectorPos);
		List muxCaptureProbeList = oligoPropsInfo.getCaptureProbeResultList();

		for (int rowNo = 0; rowNo < muxCaptureProbeList.size(); rowNo++) {
			// Each result is wrapped in a one-element array, so the inner loop runs exactly once
			// per result.
			CaptureProbeResult[] result = new CaptureProbeResult[] { (CaptureProbeResult) muxCaptureProbeList
					.get(rowNo) };

			for (int res = 0; res < result.length; res++) {

				CaptureProbeResult capProbeResult = ((CaptureProbeResult) result[res]);

				Vector captureProbeList = new Vector();
				List Probes = capProbeResult.getCaptureProbes();

				for (int Probe = 0; Probe < Probes.size(); Probe++) {
					CaptureProbe captureProbe = (CaptureProbe) Probes.get(Probe);
					int probeType = captureProbe.getProbeType();

					if (captureProbe.getType() == 0) {
						if (probeType == 0) {
							captureProbeList
									.add(DisplayUtils
											.toDisplayValue(PPMenuBundle
													.getValue("SENSE_CAPTURE_PROBE_TYPE")));
						} else if (probeType == 1) {
							captureProbeList
									.add(DisplayUtils
											.toDisplayValue(PPMenuBundle
													.getValue("SENSE_WILD_PROBE_TYPE")));
						} else if (probeType == 2) {
							captureProbeList
									.add(DisplayUtils
											.toDisplayValue(PPMenuBundle
													.getValue("SENSE_MUTANT_PROBE_TYPE")));
						}
					} else {
						if (probeType == 0) {
							captureProbeList
									.add(DisplayUtils
											.toDisplayValue(PPMenuBundle
													.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
						} else if (probeType == 1) {
							captureProbeList
									.add(DisplayUtils
											.toDisplayValue(PPMenuBundle
													.getValue("ANTISENSE_WILD_PROBE_TYPE")));
						} else if (probeType == 2) {
							captureProbeList
									.add(DisplayUtils
											.toDisplayValue(PPMenuBundle
													.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
						}

					}

					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getRating()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getBases()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getstartPos()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getLength()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getTm()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getGCPer()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getHPDgIntr()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getDimerDgIntr()));
					captureProbeList.add(DisplayUtils.toDisplayValue(captureProbe.getRunLength()));
					captureProbeList
							.add(DisplayUtils.toDisplayValue(1111111));
					captureProbeList.add(new Integer(captureProbe.getSeqNo()));
					captureProbeList.add(new Integer(captureProbe.getSetNo()));
					captureProbeList.add(new Integer(captureProbe
							.getMasterSetNo()));
					captureProbeList.add(new Integer(captureProbe
							.getSelectedPrimer()));
					captureProbeList.add(new Integer(captureProbe.getProbeNo()));
					captureProbeList.add(new Integer(probeType));

					vector.add(captureProbeList);

				}
			}
		}
		return vector;
	}

	/**
	 * Only rows ticked for analysis take part. Unticked rows end with mux status 0 and keep their
	 * other state.
	 */
	public void multiplex() {
		Iterator it = itsPropsList.iterator();
		ArrayList selList = new ArrayList();
		ArrayList unselList = new ArrayList();

		while (it.hasNext()) {
			SeqAndOligoPropsInfo oligoPropsInfo = (SeqAndOligoPropsInfo) it
					.next();

			if (oligoPropsInfo.isSelectedForAnalysis()) {
				selList.add(oligoPropsInfo);
			} else {
				unselList.add(oligoPropsInfo);
			}

		}

		Iterator selListIterator = selList.iterator();
		List accNoQueueList = new ArrayList();

		while (selListIterator.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) selListIterator
					.next();
			accNoQueueList.add(obj.getAccessionNo());
		}
		String[] accNoQueueArray = new String[accNoQueueList.size()];

		// Two probe slots per accession number
		String[] seqRevSeqArray = new String[accNoQueueList.size() * 2];

		boolean[] seqIsSense = new boolean[seqRevSeqArray.length];

		String[] ssProbeType = new String[seqRevSeqArray.length];

		int accNo = 0;
		int arrayPosition = 0;

		itsAccNoMap = new HashMap();
		itsErrorAccNoMap = new HashMap();
		itsCrossDimersMap = new HashMap();

		itsAccNoCount = accNoQueueList.size();

		// Slot i always belongs to ticked row i / 2; the pair loop relies on this to find a slot's
		// accession. itsI keeps each slot's probe type, so accession_type forms the probe key. A
		// row must supply at most two probes, or its slots would run into the next row's or past
		// the array.
		int[] itsI = new int[seqRevSeqArray.length];

		Iterator selListIterator2 = selList.iterator();
		int j = -1;

		while (selListIterator2.hasNext()) {
			j = j + 1;
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) selListIterator2
					.next();

			accNoQueueArray[accNo] = accNoQueueList.get(j).toString();

			List seqs_LRandUR = new ArrayList();

			List muxCaptureProbeList = obj.getCaptureProbeResultList();
			Object capProbe = null;
			// The row's first result is used for both search types. A ticked row with an empty
			// result list would fail here, so ticked rows must have been analysed.
			if(!itsSearchType.equals("Mutation Specific Capture Probe")){
				capProbe = (CaptureProbeResult) muxCaptureProbeList
				.get(0);
			}
			else{
				capProbe = (CaptureProbeResult) muxCaptureProbeList
				.get(0);
			}

			// "Capture Probe" rows offer their capture probes. The mutation search offers wild
			// then mutant probes, which carry probe types 1 and 2.
			if (itsSearchType.equals("Capture Probe")) {
				seqs_LRandUR = ((CaptureProbeResult) capProbe)
						.getCaptureProbes();
			} else {// Mutation Specfic Search

				seqs_LRandUR.addAll(((CaptureProbeResult) capProbe)
						.getWildProbes());
				seqs_LRandUR.addAll(((CaptureProbeResult) capProbe)
						.getMutantProbes());
			}

			for (int probeNo = 0; probeNo < seqs_LRandUR.size(); probeNo++) {
				CaptureProbe muxCaptureProbe = (CaptureProbe) seqs_LRandUR
						.get(probeNo);
				seqRevSeqArray[arrayPosition] = muxCaptureProbe.getBases();

				seqIsSense[arrayPosition] = (muxCaptureProbe.getType() == 0) ? true
						: false;

				// Registers an empty link list under this probe's key. A probe type outside 0..2
				// gets no key, no label and no itsI value.
				switch (muxCaptureProbe.getProbeType()) {
				case 0:
					ssProbeType[arrayPosition] = PPMenuBundle
							.getValue("CAPTURE_PROBE_TYPE");
					itsI[arrayPosition] = 0;
					itsAccNoMap.put(accNoQueueArray[accNo] + "_" + 0,
							new ArrayList());

					break;
				case 1:
					ssProbeType[arrayPosition] = PPMenuBundle.getValue("WILD");
					itsI[arrayPosition] = 1;
					itsAccNoMap.put(accNoQueueArray[accNo] + "_" + 1,
							new ArrayList());

					break;
				case 2:
					ssProbeType[arrayPosition] = PPMenuBundle
							.getValue("MUTANT");

					itsI[arrayPosition] = 2;
					itsAccNoMap.put(accNoQueueArray[accNo] + "_" + 2,
							new ArrayList());

					break;
				}

				arrayPosition++;

			}
			accNo++;

			// Fill the unused probe slots with empty placeholders
			if (seqs_LRandUR.size() == 1) {
				// Padding keeps every row starting on an even slot: one probe at slot 4 puts a
				// blank at slot 5, so the next row starts at 6. Padded slots keep itsI 0 and are
				// skipped as blank in the pair loop.
				seqRevSeqArray[arrayPosition] = "";
				seqIsSense[arrayPosition] = true;
				ssProbeType[arrayPosition] = PPMenuBundle.getValue("MUTANT");
				arrayPosition++;
			}

			if (seqs_LRandUR.size() == 0) {
				seqRevSeqArray[arrayPosition] = "";
				seqIsSense[arrayPosition] = true;
				ssProbeType[arrayPosition] = PPMenuBundle.getValue("WILD");
				arrayPosition++;
				seqRevSeqArray[arrayPosition] = "";
				seqIsSense[arrayPosition] = true;
				ssProbeType[arrayPosition] = PPMenuBundle.getValue("MUTANT");
				arrayPosition++;

			}

		}// main while

		ReactionConditions reactionConditions = this.itsParentFrame.getApp()
		.getReactionConditions();

		CrossDimerCalculator crossDimer = new CrossDimerCalculator(reactionConditions);

		// Every unordered slot pair is tried once, with i before j1. Three ticked rows give 6
		// slots and 15 pairs.
		for (int i = 0; i < seqRevSeqArray.length; i++) {

			for (int j1 = i + 1; j1 < seqRevSeqArray.length; j1++) {

				itsCrossDimer = new CrossDimer();

				String name[] = new String[] { seqRevSeqArray[i],
						seqRevSeqArray[j1] };
				float proton = 0;
				float dgAverage;

				try {

					// dG is computed before the blank check, so pairs that include a padding slot
					// are still calculated and then skipped.
					dgAverage = crossDimer.calculateDimerDg(0, 1, name,
							0, name[0].length(),
							0, name[1].length(), true);

					boolean isGreterForNTheAnother = true;

					if (name[0].trim().equals("")
							|| name[1].trim().equals("")) {
						continue;
					}
					// Only a negative dG counts as a cross dimer; zero or positive values leave
					// both maps untouched.
					if (dgAverage < 0) {

						Iterator accNoMapMapiterator = itsAccNoMap.keySet()
						.iterator();
						while (accNoMapMapiterator.hasNext()) {

							String tempKey = accNoMapMapiterator.next()
							.toString();

							// Probes from the same accession are never linked. A wild–mutant pair
							// of one row can still be stored in itsCrossDimersMap below, but it
							// never reaches that row's list.
							if (accNoQueueArray[i / 2]
							                    .equals(accNoQueueArray[j1 / 2]) == false) {

								// Whichever of the two keys the walk meets, both directions are
								// recorded, each only once: i's list gets j1's key and j1's list
								// gets i's key.
								if (tempKey
										.equals(accNoQueueArray[i / 2]
										                        + "_" + itsI[i])) {
									ArrayList temp = (ArrayList) itsAccNoMap
									.get(tempKey);

									if (!temp
											.contains(accNoQueueArray[j1 / 2]
											                          + "_" + itsI[j1])) {
										temp
										.add(accNoQueueArray[j1 / 2]
										                     + "_" + itsI[j1]);
										itsAccNoMap.put(tempKey, temp);
									}

									ArrayList temp1 = (ArrayList) itsAccNoMap
									.get(accNoQueueArray[j1 / 2]
									                     + "_" + itsI[j1]);

									if (!temp1
											.contains(accNoQueueArray[i / 2]
											                          + "_" + itsI[i])) {

										if (isGreterForNTheAnother) {
											temp1
											.add(accNoQueueArray[i / 2]
											                     + "_" + itsI[i]);
											itsAccNoMap
											.put(
													accNoQueueArray[j1 / 2]
													                + "_"
													                + itsI[j1],
													temp1);
										}

									}

								}
								else if (tempKey
										.equals(accNoQueueArray[j1 / 2]
										                        + "_" + itsI[j1])) {
									ArrayList temp = (ArrayList) itsAccNoMap
									.get(tempKey);

									if (!temp
											.contains(accNoQueueArray[i / 2]
											                          + "_" + itsI[i])) {
										temp.add(accNoQueueArray[i / 2]
										                         + "_" + itsI[i]);
										itsAccNoMap.put(tempKey, temp);
									}

									ArrayList temp1 = (ArrayList) itsAccNoMap
									.get(accNoQueueArray[i / 2]
									                     + "_" + itsI[i]);

									if (!temp1
											.contains(accNoQueueArray[j1 / 2]
											                          + "_" + itsI[j1])) {

										if (isGreterForNTheAnother) {
											temp1
											.add(accNoQueueArray[j1 / 2]
											                     + "_" + itsI[j1]);
											itsAccNoMap
											.put(
													accNoQueueArray[i / 2]
													                + "_"
													                + itsI[i],
													temp1);

										}

									}

								}

							}
						}

						// Stored for every negative dG under the i key followed by the j1 key; a
						// later pair with the same two keys would replace it.
						itsCrossDimer.setFirstOligo(new CrossDimerOligo());
						itsCrossDimer.getFirstOligo().setAccessionNo(accNoQueueArray[i / 2]);
						itsCrossDimer.setSecondOligo(new CrossDimerOligo());
						itsCrossDimer.getSecondOligo().setAccessionNo(accNoQueueArray[j1 / 2]);
						itsCrossDimer.getFirstOligo().setBases(seqRevSeqArray[i]);
						itsCrossDimer.getSecondOligo().setBases(seqRevSeqArray[j1]);
						itsCrossDimer.getFirstOligo().setSense(seqIsSense[i]);
						itsCrossDimer.getSecondOligo().setSense(seqIsSense[j1]);
						itsCrossDimer.getFirstOligo().setProbeType(ssProbeType[i]);
						itsCrossDimer.getSecondOligo().setProbeType(ssProbeType[j1]);
						itsCrossDimer.setDimerStructure(crossDimer.getDimerStructure());
						itsCrossDimer.setDg(dgAverage);
						itsCrossDimer.setKey(accNoQueueArray[i / 2] + "_"
								+ itsI[i] + accNoQueueArray[j1 / 2] + "_"
								+ itsI[j1]);
						itsCrossDimersMap.put(itsCrossDimer.getKey(), itsCrossDimer);

					} // if
				} catch (Exception e) {
					// Any failure in the dimer calculation is printed and that pair is skipped;
					// the remaining pairs still run.
					e.printStackTrace();
				}

			}// inner For
		}// outer for

		int muxcount = 1;

		Iterator accNoMapiterator = itsAccNoMap.keySet().iterator();
		while (accNoMapiterator.hasNext()) {
			String accNoMapStr = accNoMapiterator.next().toString();
			muxcount++;
		}
		Iterator it1 = selList.iterator();

		while (it1.hasNext()) {

			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it1.next();
			String acc_no = obj.getAccessionNo();

			ArrayList itsAccNo = new ArrayList();
			ArrayList muxData = new ArrayList();

			ArrayList tempAccNoList = new ArrayList();

			// Mutation rows look up the lists for their wild and mutant keys; other rows look up
			// their single capture key. A null list, from a key never registered, is skipped.
			if (itsSearchType.equals("Mutation Specific Capture Probe")) {
				tempAccNoList.add(itsAccNoMap.get(acc_no + "_1"));
				tempAccNoList.add(itsAccNoMap.get(acc_no + "_2"));
			} else
			{
				tempAccNoList.add(itsAccNoMap.get(acc_no + "_0"));
			}

			Iterator itAccNo = tempAccNoList.iterator();
			int tempCount = 0;
			while (itAccNo.hasNext()) {
				tempCount = tempCount + 1;
				ArrayList tempAccnoList = (ArrayList) itAccNo.next();

				if (tempAccnoList == null) {
					continue;
				}

				Iterator a = tempAccnoList.iterator();
				while (a.hasNext()) {
					String temp_str = "";
					String s = a.next().toString();

					// Dimer keys were joined in slot order, which is unknown at this point, so
					// both orders are built. Only the one actually present in itsCrossDimersMap
					// matches.
					if (itsSearchType.equals("Mutation Specific Capture Probe")) {
						if (tempCount == 1) {
							temp_str = (acc_no + "_1").concat(s);
						} else {
							temp_str = (acc_no + "_2").concat(s);
						}

					}

					else {
						temp_str = (acc_no + "_0").concat(s);

					}

					itsAccNo.add(temp_str);

					if (itsSearchType.equals("Mutation Specific Capture Probe")) {
						if (tempCount == 1) {
							temp_str = s.concat(acc_no + "_1");
						} else {
							temp_str = s.concat(acc_no + "_2");
						}
					}

					else {
						temp_str = s.concat(acc_no + "_0");

					}

					itsAccNo.add(temp_str);

				}

			}

			Iterator itrr = itsAccNo.iterator();

			boolean mainTempKey = false;
			int crossLengthCount = 1;
			// The accepted window is a dG between minus the multiplex limit and 0. With a limit of
			// 9, -5 is inside and -12 is outside.
			float k1 = -itsCaptureProbeSearchParams.getCaptureProbeParameters()
					.getMultiplexDGlimit();

			while (itrr.hasNext()) {

				String str1 = itrr.next().toString();
				if (itsCrossDimersMap.containsKey(str1)) {

					CrossDimer crossDimerObj2 = (CrossDimer) itsCrossDimersMap
					.get(str1);

					// Every dimer found is kept for display. One outside the window clears
					// crossLengthCount; one inside sets mainTempKey.
					if (crossDimerObj2.getDg() > k1
							&& crossDimerObj2.getDg() < 0) {
						muxData.add(crossDimerObj2);
						mainTempKey = true;
					} else {
						muxData.add(crossDimerObj2);
						crossLengthCount = 0;
					}

				}

			}

			if (!muxData.isEmpty()) {

				// No dimers, or all of them inside the window, gives status 3 with a blank
				// message. Some outside gives 3 with the "Some" message. All outside gives 2 with
				// the "All" message.
				if (mainTempKey) {
					if (crossLengthCount != 0) {
						obj.setMuxStatus(3);
						obj.setMuxMessage(" ");
					} else {
						obj.setMuxStatus(3);
						obj
						.setMuxMessage("Some cross dimers out of range (dG value shown in red)");
					}
				} else {
					obj.setMuxStatus(2);
					obj
					.setMuxMessage("All cross dimers out of range (dG value shown in red)");
				}

			} else {
				obj.setMuxStatus(3);
				obj.setMuxMessage(" ");
			}

			obj.setCrossDimerList(muxData);

		}

		// Unticked rows are marked as not multiplexed.
		Iterator it2 = unselList.iterator();

		while (it2.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it2.next();
			obj.setMuxStatus(0);

		}

		// The list is rebuilt as unticked then ticked entries and sorted by the entries' natural
		// order, so positions may change; later lookups go by seqNo and featureNo.
		itsPropsList.clear();
		itsPropsList.addAll(unselList);
		itsPropsList.addAll(selList);
		Collections.sort(itsPropsList);

		// Switches to the mux tab before filling the mux column and showing the selected row's
		// cross dimers.
		itsTabbedPane.setSelectedIndex(MUX_RESULT_TAB);
		this.updateStatusForCol(itsMuxColIndex);
		this.showMultiplexedResults();
	}

	/**
	 * method showMultiplexedResults()
	 */
	public void showMultiplexedResults() {
		// Shows mux results for the current table selection, or clears the mux tab when nothing is
		// selected.
		showMuxResultsPerSeq(itsEvalInputAndStatusPanel.getTable()
		.getSelectedRow(), itsEvalInputAndStatusPanel
		.getSelectedRow_SeqNo(), itsEvalInputAndStatusPanel
		.getSelectedRow_FeatureNo());
	}

	/**
	 * method showMuxResultsPerSeq()
	 * 
	 * @param row
	 *            selected table row, -1 when nothing is selected
	 * @param seqNo
	 * @param featureNo
	 */
	public void showMuxResultsPerSeq(int row, int seqNo, int featureNo) {
		Vector dataVector = null;
		// Row -1 clears the mux table, label and message, locks the box unchecked and refreshes
		// export.
		if (row == -1) {
			itsOligoMultiplexViewPanel.clearTableData();

			this.setSelectForAnalysisChkBox(0);

			itsOligoMultiplexViewPanel.setAccessionNumber("");

			itsOligoMultiplexViewPanel.setError("");

			itsOligoMultiplexViewPanel.repaint();
			itsOligoMultiplexViewPanel.updateUI();
			itsOligoMultiplexViewPanel.validate();

			this.setExportBTN();
			return;
		}
		// The accession is taken from the panel's selected row at column itsMuxColIndex + 2, the
		// same offset used on the analysis tab.
		int selRow = itsEvalInputAndStatusPanel.getSeletedRow();
		String accessionNumber = (String) itsEvalInputAndStatusPanel.getTable()
		.getModel().getValueAt(selRow, itsMuxColIndex + 2);
		
		if (itsSearchType.equals("Capture Probe")) {
			itsOligoMultiplexViewPanel.setAccessionNumber(accessionNumber);
		}

		if (itsSearchType.equals("Mutation Specific Capture Probe")) {
			String description = itsEvalInputAndStatusPanel.getTable()
					.getModel().getValueAt(selRow, 1).toString();
			itsOligoMultiplexViewPanel.setAccessionNumber(accessionNumber
					+ description);
		}

		this.setSelectForAnalysisChkBox(itsEvalInputAndStatusPanel
		.getSelSeqAnalysisStatus());
		if (itsPropsList != null && !itsPropsList.isEmpty()) {

			SeqAndOligoPropsInfo oligoPropsObj = this
					.findSeqAndOligoPropsObjInList(itsPropsList, seqNo,
							featureNo);

			if (oligoPropsObj != null) {

				if (oligoPropsObj.getMuxStatus() != 0) {
					List mxList = oligoPropsObj
							.getCrossDimerList();

					if (mxList != null && !mxList.isEmpty()) {
						Iterator mxIterator = mxList.iterator();

						itsOligoMultiplexViewPanel.clearTableData();

						while (mxIterator.hasNext()) {
							CrossDimer crossDimerObj = (CrossDimer) mxIterator
							.next();
							CrossDimerOligo crossDimer1 = crossDimerObj.getFirstOligo();
							CrossDimerOligo crossDimer2 = crossDimerObj.getSecondOligo();
							float crossDgVal = crossDimerObj.getDg();
							// Uses the same window as multiplex: dimers inside it are added with
							// true, the others with false.
							if (crossDgVal > -itsCaptureProbeSearchParams
									.getCaptureProbeParameters()
									.getMultiplexDGlimit()
									&& crossDgVal < 0)
							{
								itsOligoMultiplexViewPanel
										.addRow(crossDimer1.getAccessionNo(),
												crossDimer2.getAccessionNo(),
												crossDimer1.getProbeType(),
												crossDimer2.getProbeType(),
												crossDimer1.getBases(),
												crossDimer2.getBases(),
												crossDimer1.isSense(),
												crossDimer2.isSense(),
												crossDimerObj.getDg(),
												crossDimerObj.getDimerStructure(), true);

							} else {

								itsOligoMultiplexViewPanel
										.addRow(crossDimer1.getAccessionNo(),
												crossDimer2.getAccessionNo(),
												crossDimer1.getProbeType(),
												crossDimer2.getProbeType(),
												crossDimer1.getBases(),
												crossDimer2.getBases(),
												crossDimer1.isSense(),
												crossDimer2.isSense(),
												crossDimerObj.getDg(),
												crossDimerObj.getDimerStructure(), false);

							}
						}

						itsOligoMultiplexViewPanel.setError(oligoPropsObj
								.getMuxMessage());
					} else
					{
						// A non-zero mux status with no dimers shows the message and a not-found
						// row.
						itsOligoMultiplexViewPanel.setError(oligoPropsObj
								.getMuxMessage());
						itsOligoMultiplexViewPanel.clearTableData();
						itsOligoMultiplexViewPanel.addNotFoundRow();
					}

					itsOligoMultiplexViewPanel.repaint();
					itsOligoMultiplexViewPanel.updateUI();
					itsOligoMultiplexViewPanel.validate();
				}

				else {
					// Mux status 0 means this row was not multiplexed, so only its message is
					// shown over an empty table.
					itsOligoMultiplexViewPanel.setError(oligoPropsObj
							.getMuxMessage());
					itsOligoMultiplexViewPanel.clearTableData();
					itsOligoMultiplexViewPanel.repaint();
					itsOligoMultiplexViewPanel.updateUI();
					itsOligoMultiplexViewPanel.validate();

				}
			}
		} else {
			itsOligoMultiplexViewPanel.clearTableData();
			itsOligoMultiplexViewPanel.setError("");
			itsOligoMultiplexViewPanel.repaint();
			itsOligoMultiplexViewPanel.updateUI();
			itsOligoMultiplexViewPanel.validate();
		}

		this.setExportBTN();

	}

	/**
	 * Returns the same entries as getSelectedForAnalysisList, but without its null check on
	 * itsPropsList.
	 */
	public List getSeqAndOligoPropsInfoList_Eval()
	{
		List list = new ArrayList();
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.isSelectedForAnalysis()) {
				list.add(obj);
			}
		}
		return list;
	}

	/** method updateStatusForCol() */
	public void updateStatusForCol(int colIndex) {
		// For each props entry, the table row is found by seqNo and featureNo. Column 0 receives
		// the analysis status, which updateStatus maps to 0 or 4. A colIndex that is none of the
		// three cases leaves the table unchanged.
		for (Iterator iter = itsPropsList.iterator(); iter.hasNext();) {
			SeqAndOligoPropsInfo element = (SeqAndOligoPropsInfo) iter.next();
			int seqNo = (int) element.getSeqNo();
			int alignPos = (int) element.getFeatureNo();
			int rowNo = itsEvalInputAndStatusPanel.getRowForSeqNo(seqNo,
					alignPos);
			if (colIndex == this.itsAnalysisColIndex)// column index for
			// analysis
			// status
			{
				updateStatus(((SeqAndOligoPropsInfo) element).getAnalysisStatus(),
						rowNo, colIndex);
			} else if (colIndex == this.itsMuxColIndex)// column index for Mux
			// status
			{
				updateStatus(((SeqAndOligoPropsInfo) element).getMuxStatus(),
						rowNo, colIndex);
			} else if (colIndex == 0)// column index for selected for Analyis
			// status
			{
				updateStatus(((SeqAndOligoPropsInfo) element).getAnalysisStatus(),
						rowNo, colIndex);
			}
		}

	}

	/**
	 * method updateStatus()
	 * 
	 * @param status
	 * @param rowNo
	 * @param colNo
	 */
	public void updateStatus(int status, int rowNo, int colNo) {

		// For column 0 any non-zero status is written as 4, so analysis status 3 writes 4. Other
		// columns store the status as given.
		if (colNo == 0) {

			if (status == 0) {
				itsEvalInputAndStatusPanel.getTable().getModel().setValueAt(
						new Integer(0), rowNo, colNo);
			} else {
				itsEvalInputAndStatusPanel.getTable().getModel().setValueAt(
						new Integer(4), rowNo, colNo);
			}
		}

		else {
			itsEvalInputAndStatusPanel.getTable().getModel().setValueAt(
					new Integer(status), rowNo, colNo);
		}
	}

	/**
	 * method analyzeCaptureProbes()
	 */
	public void analyzeCaptureProbes() {
		// Works on the shared itsCaptureProbeSearchParams, not a copy. The probe list, multiplex
		// flag and sequence type set here stay in the parameters that the set action later saves.
		itsParentFrame.getStatusBar().setStatusBarLbl(PPMSGBundle
				.getValue("STATUSBAR_CAPTURE_PROBE_SEARCH_MSG"));

		ReactionConditions reactionConditions = this.itsParentFrame.getApp()
		.getReactionConditions();
		SearchProgressOligoInfo searchProgressOligoPropsInfo = new SearchProgressOligoInfo(
				PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_CP"));

		CaptureProbeSearchParameters eval_captureProbeSearchParameters = itsCaptureProbeSearchParams;

		// setValues has already removed blanks, so the list holds only the typed probes of
		// unanalysed rows, in row order.
		eval_captureProbeSearchParameters
		.getEvalCaptureProbeParameters().setProbeSeqList(
				this.itsProbeList);

		List selCaptureProbeResultList = new ArrayList();
		List selSeqInfoList_ForEval = getSelSeqInfoList_ForEval();
		// The search runs only if some row has a probe and no result yet; otherwise only the
		// status columns are refreshed.
		if (!selSeqInfoList_ForEval.isEmpty()) {
			eval_captureProbeSearchParameters.getCaptureProbeParameters()
			.setMultiplex(false);

			// getProbeDataVector later picks probes by this sequence type: 1 for capture probes, 0
			// for wild and mutant probes.
			if (itsSearchType.equals("Capture Probe")) {
				eval_captureProbeSearchParameters
						.getCaptureProbeParameters().setSequenceType(1);
			} else {
				eval_captureProbeSearchParameters
						.getCaptureProbeParameters().setSequenceType(0);
			}

			MSAAnalysisParameters msaParams = eval_captureProbeSearchParameters
					.getMSAAnalysisParams();
			int startPos = eval_captureProbeSearchParameters
					.getSequenceStartPos();
			int endPos = eval_captureProbeSearchParameters
					.getSequenceEndPos();
			int mmfc = eval_captureProbeSearchParameters
					.getCaptureProbeParameters()
					.getMaxMismatchFromCenter();

			int accindex = ((SeqInfo) itsParentFrame
					.getSelectedSeqInfo().get(0)).getSeqNo();
			List alignedSeqInfoList = (List) itsParentFrame
					.getSeqDocument().getAlignedSeqInfoList();

			List seqsInSetAList_ForMsaSearch = new ArrayList();

			// Every aligned sequence goes into set A. startPos and endPos are overwritten on each
			// pass, ending as 1 and the base count of the last aligned sequence; they keep the
			// parameter values only when there are no aligned sequences.
			for (int q = 0; q < alignedSeqInfoList.size(); q++) {
				AlignedSeqInfo alignedSeqInfo = (AlignedSeqInfo) alignedSeqInfoList
						.get(q);
				String accNo = alignedSeqInfo.getSeqName();

				seqsInSetAList_ForMsaSearch.add(accNo);
				startPos = 1;
				endPos = alignedSeqInfo.getSeqBases().length();

			}

			msaParams.setSeqsInSetAList(seqsInSetAList_ForMsaSearch);
			// Set B is empty both in the parameters and in the search setup.
			msaParams.setSeqsInSetBList(new ArrayList());

			msaParams.setAlignedSeqInfoListA(alignedSeqInfoList);
			msaParams.setAlignedSeqInfoListB(new ArrayList());
			List seqsB_FormationOfCaptureList = msaParams
					.getSeqsInSetBList();
			AlignedSeqSearchSetup alignedSeqSearchSetup = new AlignedSeqSearchSetup(
					alignedSeqInfoList, seqsInSetAList_ForMsaSearch,
					seqsB_FormationOfCaptureList, startPos, endPos, mmfc);

			CaptureProbeMsaSearch captureProbeAnalyzer = new CaptureProbeMsaSearch(
					selSeqInfoList_ForEval, searchProgressOligoPropsInfo,
					reactionConditions,
					itsParentFrame.getSearchStatusTable()
							.getModel(),
					1,
					eval_captureProbeSearchParameters,
					eval_captureProbeSearchParameters
							.getCaptureProbeParameters().isMultiplex(), -1,
					true);
			SearchProgressDialog progressDialog = new SearchProgressDialog(
					itsParentFrame, searchProgressOligoPropsInfo);

			// The MSA setup must be handed to the search before analyze runs.
			captureProbeAnalyzer.saveMsaData(alignedSeqSearchSetup);

			progressDialog.setUpdateWhileMux(true);
			captureProbeAnalyzer.analyze();
			progressDialog.showDlg();
			try {
				// If the progress dialog was cancelled, the code waits 500 ms before reading the
				// results.
				if (progressDialog.isCanceled()) {
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Results are written into itsPropsList at the row indexes of the evaluated SeqInfo
			// objects.
			selCaptureProbeResultList = captureProbeAnalyzer
			.getCaptureResultList();
			updatePropsList_ForEvalSeqList(selCaptureProbeResultList,
					selSeqInfoList_ForEval);

		}

		// Mux status 0 means not evaluated
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();

			// Every row's mux status is reset, so the mux column shows 0 for all rows after a new
			// analysis.
			updatePropsListForMuxStatus(obj.getSeqNo(), obj.getFeatureNo(),
					0);
		}

		// Updates the analysis column, then column 0 from the same analysis statuses, then the mux
		// column.
		updateStatusForCol(itsAnalysisColIndex);// updates analysis status in
		// table row
		updateStatusForCol(0);
		updateStatusForCol(itsMuxColIndex);// updates mux status in table row

		itsMuxButton.setEnabled(isEnableMuxTrigger());
		showEvaluatedResults();

	}

	/**
	 * Reads seqNo from the table and the feature number from the SeqInfo of the same row. Keys are
	 * seqNo, so a duplicate seqNo keeps only its last row.
	 */
	public HashMap createSeqAndFeatureMap() {

		int rows = itsEvalInputAndStatusPanel
		.getModel().getRowCount();
		HashMap seqAndFeatureMap = new HashMap();
		for (int i = 0; i < rows; i++) {
			// Table row i is paired with element i of itsSelectedSeqInfoList, which relies on the
			// table having been built from that list in order.
			int seqNo = ((Integer) itsEvalInputAndStatusPanel.getModel()
					.getValueAt(i, itsMuxColIndex + 1)).intValue();
			int alignPos = ((SeqInfo) itsSelectedSeqInfoList.get(i))
					.getFeatureNo();
			seqAndFeatureMap.put(new Integer(seqNo), new Integer(alignPos));
		}
		return seqAndFeatureMap;

	}

	/** Multiplexing needs more than one sequence selected for analysis. */
	public boolean isEnableMuxTrigger() {

		// Counting stops as soon as two ticked entries are seen; for ticks false, true, false,
		// true it returns true at the fourth entry. A null or empty list gives false.
		boolean status = false;

		int countSelectedSeqs = 0;
		if (itsPropsList != null && !itsPropsList.isEmpty()) {

			for (Iterator iter = itsPropsList.iterator(); iter.hasNext();) {
				SeqAndOligoPropsInfo element = (SeqAndOligoPropsInfo) iter
				.next();
				if (element.isSelectedForAnalysis()) {
					countSelectedSeqs = countSelectedSeqs + 1;
				}

				if (countSelectedSeqs > 1) {
					status = true;
					break;
				}

			}

		}

		return status;

	}

	/**
	 * Only the first entry with this seqNo is updated, and alignPos -1 accepts any feature number.
	 * The mux button is then re-evaluated.
	 */
	public void updatePropsListForAnalysisStatus(int seqNo, int alignPos,
			int status) {
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.getSeqNo() == seqNo) {
				if (alignPos == -1) {
					obj.setAnalysisStatus(status);
					break;
				} else if (obj.getFeatureNo() == alignPos) {
					obj.setAnalysisStatus(status);
					break;
				}
			}

		}
		itsMuxButton.setEnabled(isEnableMuxTrigger());
	}

	/**
	 * Same first-match rule and -1 wildcard as above, without touching the mux button.
	 */
	public void updatePropsListForMuxStatus(int seqNo, int alignPos, int status) {
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.getSeqNo() == seqNo) {
				if (alignPos == -1) {
					obj.setMuxStatus(status);
					break;
				} else if (obj.getFeatureNo() == alignPos) {
					obj.setMuxStatus(status);
					break;
				}
			}

		}
	}

	/**
	 * method getPrimerDataVector()
	 * 
	 * @param seqAndOligoPropsInfo
	 *            SeqAndOligoPropsInfo
	 * @return Vector
	 */
	public Vector getPrimerDataVector(SeqAndOligoPropsInfo seqAndOligoPropsInfo) {
		// Only the first primer pair is shown, as three rows: sense, antisense and product. The
		// product's dimer dG is the lower of the internal and 3' end cross dimer values, so -3.2
		// and -5.1 give -5.1. Primer rows carry -1 as pair number and the product row the real
		// one. A null or empty list gives an empty vector.
		List list = seqAndOligoPropsInfo.getPrimerPairList();
		Vector vector = new Vector();
		if (list != null && !list.isEmpty()) {
			PrimerPair primerPair = (PrimerPair) list.get(0);

			vector.add(getPrimerVector(primerPair.getSensePrimer(),
					1, primerPair
					.getSeqNo(), -1, -1));

			vector.add(getPrimerVector(primerPair.getAntiSensePrimer(),
					2,
					primerPair.getSeqNo(), -1, -1));

			// Product row
			Vector rowDataVector = new Vector();
			rowDataVector.add(DisplayUtils
					.toDisplayValue(PPMenuBundle.getValue("PRODUCT_ROW")));
			rowDataVector.add(DisplayUtils.toDisplayValue(primerPair.getPairRating()));
			rowDataVector.add("");
			rowDataVector.add("");
			rowDataVector.add(DisplayUtils.toDisplayValue(primerPair.getProdLength()));
			rowDataVector.add(DisplayUtils.toDisplayValue(primerPair.getProdTm()));
			rowDataVector.add("");
			rowDataVector.add("");
			rowDataVector.add("");
			rowDataVector.add("");
			rowDataVector.add("");
			rowDataVector
					.add(DisplayUtils.toDisplayValue(primerPair.getProdTaOpt()));
			float dimerDg = Math.min(primerPair.getCrossDimerDgIntr(),
					primerPair.getCrossDimerDg3End());
			rowDataVector.add(DisplayUtils.toDisplayValue(dimerDg));

			rowDataVector.add(new Integer(primerPair.getSeqNo()));
			rowDataVector.add(new Integer(-1));
			rowDataVector.add(new Integer(-1));
			rowDataVector.add(new Integer(primerPair.getPrimerPairNo()));
			rowDataVector
					.add(new Integer(-1));
			vector.add(rowDataVector);
		}

		return vector;
	}

	/**
	 * method getPrimerVector()
	 * 
	 * @param primer
	 *            Primer
	 * @param rowIdentifier
	 *            int
	 * @return Vector
	 */
	private Vector getPrimerVector(Primer primer, int rowIdentifier,
			int seqNo, int alignPos, int primerPairNo) {
		// Row identifier 1 gives the sense label and any other value the antisense label. The
		// numbered notes are the cell positions in the row, and alignPos and primerPairNo are
		// written exactly as passed.
		Vector dataVector = new Vector();

		if (rowIdentifier == 1) {
			dataVector
					.add(DisplayUtils
							.toDisplayValue(PPMenuBundle.getValue("SENSE_PRIMER_ROW")));// 0
		} else {
			dataVector
					.add(DisplayUtils
							.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_PRIMER_ROW")));// 0
		}
		dataVector.add(DisplayUtils.toDisplayValue(primer.getRating()));// 1

		dataVector.add(DisplayUtils.toDisplayValue(primer.getBases()));// 2
		dataVector.add(DisplayUtils.toDisplayValue(primer.getstartPos()));// 3
		dataVector.add(DisplayUtils.toDisplayValue(primer.getLength()));// 4
		dataVector.add(DisplayUtils.toDisplayValue(primer.getTm()));// 5
		dataVector.add(DisplayUtils.toDisplayValue(primer.getGCPer()));// 6
		dataVector.add(DisplayUtils.toDisplayValue(primer.getHPDgIntr()));// 7

		dataVector.add(DisplayUtils.toDisplayValue(primer.getDimerDgIntr()));// 8
		dataVector.add(DisplayUtils.toDisplayValue(primer.getRunLength()));// 9
		dataVector.add(DisplayUtils.toDisplayValue(primer.getGCClamp()));// 10
		dataVector.add("");// 11
		dataVector.add("");// 12

		dataVector.add(new Integer(seqNo));// 13
		dataVector.add(new Integer(alignPos));// 14
		dataVector.add(new Integer(primerPairNo));// 15
		dataVector.add(new Integer(-1));// 16
		dataVector.add(new Integer(-1));// 17

		return dataVector;
	}

	public CaptureProbeSearchParameters getCaptureProbeSearchParameters() {
		return this.itsCaptureProbeSearchParams;
	}

	/**
	 * Must run after createProbesList and validateProbesList, because removing blanks breaks the
	 * match between list positions and table rows. Sense and antisense output are set as
	 * opposites, multiplex is switched on, and the parameter dialog gets the shared object.
	 */
	private void setValues() {
		removeBlankSpacesFromList();

		itsCaptureProbeSearchParams.getCaptureProbeParameters()
		.setOutputSenseProbe(isToOutputSense);
		itsCaptureProbeSearchParams.getCaptureProbeParameters()
		.setOutputAntiSenseProbe(!isToOutputSense);
		itsCaptureProbeSearchParams.getCaptureProbeParameters()
		.setMultiplex(true);
		itsEvalCaptureProbeParamDlg
		.updateCaptureProbeParam(itsCaptureProbeSearchParams);

	}

	/**
	 * Removal goes through the iterator, so the loop does not throw
	 * ConcurrentModificationException. Only exact "" entries are removed, which are the
	 * placeholders createProbesList writes.
	 */
	public void removeBlankSpacesFromList() {
		Iterator it = itsProbeList.iterator();
		while (it.hasNext()) {
			if (it.next().toString().equals("")) {
				it.remove();
			}
		}

	}

	/**
	 * Always returns true, whatever the table holds.
	 */
	public boolean isToDesignOnEvalErrorSequences() {
		return true;
	}

	/***
	 * Check whether all sequences are empty then return a boolean true
	 * 
	 * @return true if there is no capture probe to evaluate
	 */
	protected boolean isNoOligoToEvaluate() {

		// An empty list also gives true. Whitespace-only entries cannot occur, because
		// createProbesList writes "" for blank cells.
		boolean isThereNoCaptureProbeToAnalyze = true;
		// Check whether any one of the sequences are not empty then no
		// Capture probe is there
		Iterator itrCapSeq = itsProbeList.iterator();
		while (itrCapSeq.hasNext()) {
			String str = itrCapSeq.next().toString();
			if (!str.equals("")) {
				isThereNoCaptureProbeToAnalyze = false;
				break;
			}
		}

		return isThereNoCaptureProbeToAnalyze;
	}

	/**
	 * Clears the table and all results, returns to the analysis tab and selects the first row,
	 * which needs the table to have at least one row. Multiplex is disabled and export refreshed.
	 */
	public void reset() {
		itsEvalInputAndStatusPanel.resetTable();
		initPropsList();
		itsTabbedPane.setSelectedIndex(ANALYSIS_RESULT_TAB);
		itsEvalInputAndStatusPanel.getTable().clearSelection();
		itsEvalInputAndStatusPanel.getTable().setRowSelectionInterval(0, 0);
		itsMuxButton.setEnabled(false);
		this.setExportBTN();
	}

	/**
	 * Same first-match rule and -1 wildcard as the status updaters; the mux button then follows
	 * the new ticks.
	 */
	public void updatePropsListForSelectedForAnalysisStatus(int seqNo,
			int alignPos, boolean selectStatus) {
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.getSeqNo() == seqNo) {
				if (alignPos == -1) {
					obj.setSelectedForAnalysis(selectStatus);
					break;
				} else if (obj.getFeatureNo() == alignPos) {
					obj.setSelectedForAnalysis(selectStatus);
					break;
				}
			}

		}
		itsMuxButton.setEnabled(isEnableMuxTrigger());
	}

	/**
	 * Returns an empty list when itsPropsList is null or empty.
	 */
	public List getSelectedForAnalysisList() {
		List list = new ArrayList();
		if (itsPropsList != null && !itsPropsList.isEmpty()) {

			Iterator it = itsPropsList.iterator();
			while (it.hasNext()) {
				SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();

				if (obj.isSelectedForAnalysis()) {
					list.add(obj);
				}

			}

		}
		return list;
	}

	/**
	 * Returns the first entry matching both seqNo and featureNo exactly, or null; -1 is not a
	 * wildcard here.
	 */
	public SeqAndOligoPropsInfo findSeqAndOligoPropsObjInList(List propsList,
			int seqNo, int alignPos) {
		SeqAndOligoPropsInfo matchedObj = null;
		Iterator it = propsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.getSeqNo() == seqNo && obj.getFeatureNo() == alignPos) {
				matchedObj = obj;
				break;
			}
		}
		return matchedObj;
	}

	/**
	 * Maps a status to the select-for-analysis box: 1 and 4 are checked and enabled, 3 is checked
	 * but locked, 5 is unchecked but enabled, 0 is unchecked and locked, and any other value is
	 * unchecked and enabled.
	 */
	public void setSelectForAnalysisChkBox(int analysisStatus) {

		if (analysisStatus == 4) {
			itsSelectForAnalysisCheckBox.setSelected(true);
			itsSelectForAnalysisCheckBox.setEnabled(true);
		} else if (analysisStatus == 5) {
			itsSelectForAnalysisCheckBox.setSelected(false);
			itsSelectForAnalysisCheckBox.setEnabled(true);
		} else if (analysisStatus == 3) {
			itsSelectForAnalysisCheckBox.setSelected(true);
			itsSelectForAnalysisCheckBox.setEnabled(false);
		} else if (analysisStatus == 1) {
			itsSelectForAnalysisCheckBox.setSelected(true);
			itsSelectForAnalysisCheckBox.setEnabled(true);
		} else if (analysisStatus == 0) {
			itsSelectForAnalysisCheckBox.setSelected(false);
			itsSelectForAnalysisCheckBox.setEnabled(false);
		} else {

			itsSelectForAnalysisCheckBox.setSelected(false);
			itsSelectForAnalysisCheckBox.setEnabled(true);
		}

	}

	/**
	 * True as soon as one entry has a non-zero mux status; an empty list gives false.
	 */
	public boolean isMultiplexResultsPresent() {
		boolean status = false;
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.getMuxStatus() != 0) {
				status = true;
				break;
			}
		}
		return status;

	}

	/**
	 * Clears the mux status and message on every entry, ticked or not.
	 */
	public void resetMuxStatusInPropsList() {
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			obj.setMuxStatus(0);// resetting mux status
			obj.setMuxMessage("");// resetting mux status
			// message
		}

	}

	/**
	 * True as soon as one entry has a non-zero analysis status. The parameters action uses this to
	 * decide whether a reset must come first.
	 */
	public boolean isAnalysisResultPresent() {
		boolean status = false;
		Iterator it = itsPropsList.iterator();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.getAnalysisStatus() != 0) {
				status = true;
				break;
			}
		}
		return status;
	}

	/**
	 * Returns the first SeqInfo with this seqNo and feature number, or null.
	 */
	public SeqInfo findSelSeqInfoInList(
			List selSeqInfoList, int seqNo, int selFeatNo) {
		SeqInfo matchedObj = null;
		Iterator it = selSeqInfoList.iterator();
		while (it.hasNext()) {
			SeqInfo seqInfo = (SeqInfo) it.next();
			if ((seqInfo.getSeqNo() == seqNo)
					&& (seqInfo.getFeatureNo() == selFeatNo)) {
				matchedObj = seqInfo;
				break;
			}
		}
		return matchedObj;
	}

	/**
	 * Returns entries whose analysis status is not 0, in list order. actions uses the count to
	 * word the no-probe message.
	 */
	public List getAnalysisResultList() {
		List list = new ArrayList();
		for (Iterator iter = itsPropsList.iterator(); iter.hasNext();) {
			SeqAndOligoPropsInfo element = (SeqAndOligoPropsInfo) iter.next();
			if (element.getAnalysisStatus() != 0)
			{
				list.add(element);
			}
		}
		return list;

	}

	/**
	 * Reads serialized parameters from user.dir, then the DATA_FILES_FOLDER entry of FileBundle,
	 * then SpeciesCPParam.dat. Any failure, a missing file included, is ignored and defaults are
	 * built instead. Either way, probe and primer parameters both get sequence type 1.
	 */
	private CaptureProbeSearchParameters readCaptureProbeSearchParam() {
		CaptureProbeSearchParameters data = null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(
					System.getProperty("user.dir")
							+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ "SpeciesCPParam.dat"));
			data = (CaptureProbeSearchParameters) in.readObject();
			
			data.getCaptureProbeParameters().setSequenceType(1);
			data.getPPPrimerParamters().setSequenceType(1);
			in.close();
		} catch (Exception ex) {
		}

		if (data == null) {
			data = new CaptureProbeSearchParameters();
			data.getCaptureProbeParameters().setSequenceType(1);
			data.getPPPrimerParamters().setSequenceType(1);
		}

		return data;
	}

	/**
	 * Overwrites the same file that is read at startup with the current parameters. An I/O error
	 * is only printed, and the set action still closes the dialog.
	 */
	private void writeCaptureProbeSearchParam() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ "SpeciesCPParam.dat"));

			out.writeObject(this.itsCaptureProbeSearchParams);
			out.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Fourteen columns, in the order getCaptureProbeData writes a probe row.
	 */
	private ArrayList getProbeExportHeaderList() {
		ArrayList list = new ArrayList();
		list.add(MenuBundle.getValue("EXPORT_ACCESSION_NO"));
		list.add(MenuBundle.getValue("EXPORT_SEQ_DEF"));
		list.add(MenuBundle.getValue("EXPORT_SEQ_LEN"));
		list.add(MenuBundle.getValue("EXPORT_OLIGOTYPE"));
		list.add(MenuBundle.getValue("EXPORT_STATUS"));
		list.add(MenuBundle.getValue("EXPORT_RATING"));
		list.add(MenuBundle.getValue("EXPORT_PROBE_SEQ"));
		list.add(MenuBundle.getValue("EXPORT_POS"));
		list.add(MenuBundle.getValue("EXPORT_LENGTH"));
		list.add(MenuBundle.getValue("EXPORT_TM"));
		list.add(MenuBundle.getValue("EXPORT_GC_PER"));
		list.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
		list.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
		list.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
		return list;
	}

	/**
	 * Thirty-three columns following the probe columns: seven for pair, product and amplicon, ten
	 * for the sense primer and sixteen for the antisense primer, matching the per-pair writes in
	 * getCaptureProbeData.
	 */
	private ArrayList getPrimerExportHeaderList() {
		ArrayList list = new ArrayList();
		list.add(MenuBundle.getValue("EXPORT_PAIR_STATUS"));
		list.add(MenuBundle.getValue("EXPORT_PAIR_RATING"));
		list.add(MenuBundle.getValue("EXPORT_PROD_LENGTH"));
		list.add(MenuBundle.getValue("EXPORT_PROD_TM"));
		list.add(MenuBundle.getValue("EXPORT_PROD_TA"));
		list.add(MenuBundle.getValue("EXPORT_CROSS_DIMER_DG"));
		list.add(MenuBundle.getValue("EXPORT_AMPLICON"));
		
		list.add(MenuBundle.getValue("EXPORT_SENSE_SEQ"));
		list.add(MenuBundle.getValue("EXPORT_RATING"));
		list.add(MenuBundle.getValue("EXPORT_POS"));
		list.add(MenuBundle.getValue("EXPORT_LENGTH"));
		list.add(MenuBundle.getValue("EXPORT_TM"));
		list.add(MenuBundle.getValue("EXPORT_GC_PER"));
		list.add(MenuBundle.getValue("EXPORT_GC_CLAMP"));
		list.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
		list.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
		list.add(MenuBundle.getValue("EXPORT_PROBE_HP_DG"));
		
		list.add(MenuBundle.getValue("EXPORT_ANTI_SENSE_SEQ"));
		list.add(MenuBundle.getValue("EXPORT_RATING"));
		list.add(MenuBundle.getValue("EXPORT_POS"));
		list.add(MenuBundle.getValue("EXPORT_LENGTH"));
		list.add(MenuBundle.getValue("EXPORT_TM"));
		list.add(MenuBundle.getValue("EXPORT_GC_PER"));
		list.add(MenuBundle.getValue("EXPORT_GC_CLAMP"));
		list.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
		list.add(MenuBundle.getValue("EXPORT_MAX_3END_DG"));
		
		
		list.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
		list.add(MenuBundle.getValue("EXPORT_DIMER_BOND_INT"));
		list.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
		list.add(MenuBundle.getValue("EXPORT_HP_BOND_INT"));
		list.add(MenuBundle.getValue("EXPORT_DIMER_DG_3END"));
		list.add(MenuBundle.getValue("EXPORT_DIMER_BOND_3END"));
		list.add(MenuBundle.getValue("EXPORT_HP_DG_3END"));
		return list;
	}

	/**
	 * Six columns: a serial number, then accession, definition, length, oligo type and dG for each
	 * probe of a pair.
	 */
	private ArrayList getMuxExportHeaderList() {
		ArrayList list = new ArrayList();
		list.add(MenuBundle.getValue("EXPORT_SERIAL_NO"));
		list.add(MenuBundle.getValue("EXPORT_ACCESSION_NO"));
		list.add(MenuBundle.getValue("EXPORT_SEQ_DEF"));
		list.add(MenuBundle.getValue("EXPORT_SEQ_LEN"));
		list.add(MenuBundle.getValue("EXPORT_OLIGOTYPE"));
		list.add(MenuBundle.getValue("EXPORT_CROSS_DIMER_3END_DG"));
		return list;
	}

	/**
	 * Builds tab-separated text of the cross dimers of ticked rows, mapping each accession to its
	 * seqNo through SequenceDao. A dimer that names an accession outside the ticked rows would
	 * make parseInt fail on "null".
	 */
	final String getMultiplexResultTableData() {
		Iterator it = itsPropsList.iterator();
		ArrayList list = new ArrayList();
		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			if (obj.isSelectedForAnalysis()) {
				list.add(obj);
			}
		}
		Iterator it1 = list.iterator();
		Map map = new HashMap();
		while (it1.hasNext()) {
			SeqAndOligoPropsInfo sop = (SeqAndOligoPropsInfo) it1.next();
			SequenceData ssdObj = new SequenceDao().getSequenceData(sop.getSeqNo());

			map.put(ssdObj.getAccessionNo(), ssdObj.getSeqNo() + "");

		}

		StringBuffer buffer = new StringBuffer();
		Iterator it2 = this.getMuxExportHeaderList().iterator();
		while (it2.hasNext()) {
			buffer.append(it2.next() + "\t");
		}
		buffer.append("\n");
		int Sno = 1;
		int seqLen;

		Iterator it5 = list.iterator();

		while (it5.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it5.next();
			List dataVector = obj.getCrossDimerList();

			// Each dimer gives two lines: the first probe after the serial number, the second
			// after an empty serial cell, both ending with the dG. "Sense " or "Anti-Sense " is
			// written before the probe type in the same cell.
			if (dataVector != null && !dataVector.isEmpty()) {
				Iterator it3 = dataVector.iterator();
				// seqLen restarts at 0 for each row; if a sequence lookup fails, it keeps the
				// previous value.
				seqLen = 0;
				while (it3.hasNext()) {
					StringBuffer muxTable = new StringBuffer();
					CrossDimer crossDimerObj = (CrossDimer) it3.next();
					CrossDimerOligo crossDimer1 = crossDimerObj.getFirstOligo();
					CrossDimerOligo crossDimer2 = crossDimerObj.getSecondOligo();
					int seqNo = Integer.parseInt(map.get(crossDimer1.getAccessionNo()) + "");
					
					muxTable.append(crossDimer1.getAccessionNo() + "\t");
					SequenceDao ssdObj = new SequenceDao();
					String accNo = ssdObj.getSequenceData(seqNo).getDefinition();
					muxTable.append(accNo + "\t");
					try {
						seqLen = 
						AppConfig.itsSeqModule.getSeqBases(seqNo).replaceAll("-", "").length();
					} catch (SQLException sqlException) {
						sqlException.printStackTrace();
					}
					muxTable.append(seqLen + "\t");
					if (crossDimer1.isSense()) {
						muxTable.append("Sense ");
					} else {
						muxTable.append("Anti-Sense ");
					}
					muxTable.append(crossDimer1.getProbeType() + "\t");
					muxTable.append(crossDimerObj.getDg() + "\n");
					seqNo = Integer.parseInt(map.get(crossDimer2.getAccessionNo()) + "");
					muxTable.append("\t");
					muxTable.append(crossDimer2.getAccessionNo() + "\t");
					accNo = ssdObj.getSequenceData(seqNo).getDefinition();
					muxTable.append(accNo + "\t");
					try {
						seqLen = AppConfig.itsSeqModule
								.getSeqBases(seqNo).replaceAll("-", "").length();
					} catch (SQLException sqlException) {
						sqlException.printStackTrace();
					}
					muxTable.append(seqLen + "\t");
					if (crossDimer2.isSense()) {
						muxTable.append("Sense ");
					} else {
						muxTable.append("Anti-Sense ");
					}
					muxTable.append(crossDimer2.getProbeType() + "\t");
					muxTable.append(crossDimerObj.getDg() + "\n");

					// A dimer appears in the lists of both its rows, so its block is appended only
					// if the buffer does not already contain it. A match at position 0 cannot
					// happen because the header comes first. Dimer A–B written from A's row is
					// therefore skipped at B's row, and Sno counts only appended blocks.
					if (buffer.indexOf(muxTable.toString()) <= 0) {
						buffer.append(Sno + "\t");
						buffer.append(muxTable.toString());
						Sno++;
					}
				}
			} else {
				// A ticked row without dimers writes its mux message in the third column.
				buffer.append("\t\t" + obj.getMuxMessage() + "\n");
			}

		}

		return buffer.toString();
	}

	/**
	 * The header holds the probe columns, plus the primer columns when primer amplification is
	 * checked; one data line per analysed row follows.
	 */
	final String getCaptureProbesTableData() {
		StringBuffer buffer = new StringBuffer();
		Iterator it2 = this.getProbeExportHeaderList().iterator();
		while (it2.hasNext()) {
			buffer.append(it2.next() + "\t");
		}
		if (itsCaptureProbeSearchParams.isPrimerAmplificationChecked()) {
			Iterator it3 = this.getPrimerExportHeaderList().iterator();
			while (it3.hasNext()) {
				buffer.append(it3.next() + "\t");
			}
		}
		buffer.append("\n");
		buffer.append(this.getCaptureProbeData());
		return buffer.toString();
	}

	private String getCaptureProbeData() {
		StringBuffer buffer = new StringBuffer();
		Iterator it = itsPropsList.iterator();

		while (it.hasNext()) {
			SeqAndOligoPropsInfo obj = (SeqAndOligoPropsInfo) it.next();
			int seqLen = 0;
			String seq = "";
			// The sequence length is counted after removing '-' gap characters; a failed lookup
			// leaves it at 0.
			try {
				seq = 
				AppConfig.itsSeqModule.getSeqBases(obj.getSeqNo()).replaceAll("-", "");
				seqLen = seq.length();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Status 3 writes the first capture probe of the first result, then every primer pair
			// on the same line when amplification is checked. Status 1 writes only the probe;
			// other statuses write nothing. The type label always uses the sense wording.
			if (obj.getAnalysisStatus() == 3) {
				CaptureProbe capProbe = (CaptureProbe) ((CaptureProbeResult) obj
						.getCaptureProbeResultList().get(0)).getCaptureProbes().get(0);
				SequenceData ssdObj = new SequenceDao().getSequenceData(obj.getSeqNo());

				buffer.append(obj.getAccessionNo() + "\t");
				buffer.append(ssdObj.getDefinition() + "\t");
				buffer.append(seqLen + "\t");
				if (capProbe.getProbeType() == 0) {
					buffer.append(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")
							+ "\t");
				} else if (capProbe.getProbeType() == 1) {
					buffer.append(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")
							+ "\t");
				} else if (capProbe.getProbeType() == 2) {
					buffer.append(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")
							+ "\t");
				}
				buffer.append(DisplayUtils.getRatingStatus(capProbe.getRating()) + "\t");
				buffer.append(capProbe.getRating() + "\t");
				buffer.append(capProbe.getBases() + "\t");
				buffer.append(capProbe.getstartPos() + "\t");
				buffer.append(capProbe.getLength() + "\t");
				buffer.append(capProbe.getTm() + "\t");
				buffer.append(capProbe.getGCPer() + "\t");
				buffer.append(capProbe.getHPDgIntr() + "\t");
				buffer.append(capProbe.getDimerDgIntr() + "\t");
				buffer.append(capProbe.getRunLength() + "\t");

				if (itsCaptureProbeSearchParams.isPrimerAmplificationChecked() == true) {
					List primerPairs = obj.getPrimerPairList();
					for (Iterator primerItr = primerPairs.iterator(); primerItr
					.hasNext();) {
						PrimerPair pp = (PrimerPair) primerItr.next();
						Primer sPrimer = pp.getSensePrimer();
						Primer asPrimer = pp.getAntiSensePrimer();
						buffer.append(pp.getStatus() + "\t");
						buffer.append(pp.getPairRating() + "\t");
						buffer.append(pp.getProdLength() + "\t");
						buffer.append(pp.getProdTm() + "\t");
						buffer.append(pp.getProdTaOpt() + "\t");
						float dimer = (float) Math.min(
								pp.getCrossDimerDgIntr(), pp
										.getCrossDimerDg3End());
						buffer.append(dimer + "\t");

						// Amplicon is cut from the sequence without gaps
						seq = seq.replaceAll("-", "");
						// Positions are 1-based and inclusive, so substring(start - 1, end) cuts
						// the amplicon. A sense start of 10 and an antisense start of 120 export
						// bases 10 to 120, 111 characters.
						buffer.append(seq.substring(sPrimer.getstartPos() - 1,
								asPrimer.getstartPos())
								+ "\t");
						// Sense Primer Details
						buffer.append(sPrimer.getBases() + "\t");
						buffer.append(sPrimer.getRating() + "\t");
						buffer.append(sPrimer.getstartPos() + "\t");
						buffer.append(sPrimer.getLength() + "\t");
						buffer.append(sPrimer.getTm() + "\t");
						buffer.append(sPrimer.getGCPer() + "\t");
						buffer.append(sPrimer.getGCClamp() + "\t");
						buffer.append(sPrimer.getRunLength() + "\t");
						buffer.append(sPrimer.getDimerDgIntr() + "\t");
						buffer.append(sPrimer.getHPDgIntr() + "\t");

						// AntiSense Primer Details
						buffer.append(asPrimer.getBases() + "\t");
						buffer.append(asPrimer.getRating() + "\t");
						buffer.append(asPrimer.getstartPos() + "\t");
						buffer.append(asPrimer.getLength() + "\t");
						buffer.append(asPrimer.getTm() + "\t");
						buffer.append(asPrimer.getGCPer() + "\t");
						buffer.append(asPrimer.getGCClamp() + "\t");
						buffer.append(asPrimer.getRunLength() + "\t");
						buffer.append(asPrimer.get3EndDg() + "\t");
						
						buffer.append(asPrimer.getDimerDgIntr() + "\t");
						buffer.append(asPrimer.getDimerBondIntr() + "\t");
						buffer.append(asPrimer.getHPDgIntr() + "\t");
						buffer.append(asPrimer.getHPBondIntr() + "\t");
						buffer.append(asPrimer.getDimerDg3End() + "\t");
						buffer.append(asPrimer.getDimerBond3End() + "\t");
						buffer.append(asPrimer.getHPDg3End() + "\t");

					}
				}

				buffer.append("\n");
			} else if (obj.getAnalysisStatus() == 1) {
				CaptureProbe capProbe = (CaptureProbe) ((CaptureProbeResult) obj
						.getCaptureProbeResultList().get(0)).getCaptureProbes().get(0);

				// Here the definition is looked up by the probe's seqNo, not by the row's.
				SequenceData ssdObj = new SequenceDao().getSequenceData(capProbe.getSeqNo());

				buffer.append(obj.getAccessionNo() + "\t");
				buffer.append(ssdObj.getDefinition() + "\t");
				buffer.append(seqLen + "\t");
				if (capProbe.getProbeType() == 0) {
					buffer.append(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")
							+ "\t");
				} else if (capProbe.getProbeType() == 1) {
					buffer.append(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")
							+ "\t");
				} else if (capProbe.getProbeType() == 2) {
					buffer.append(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")
							+ "\t");
				}
				buffer.append(DisplayUtils.getRatingStatus(capProbe.getRating()) + "\t");
				buffer.append(capProbe.getRating() + "\t");
				buffer.append(capProbe.getBases() + "\t");
				buffer.append(capProbe.getstartPos() + "\t");
				buffer.append(capProbe.getLength() + "\t");
				buffer.append(capProbe.getTm() + "\t");
				buffer.append(capProbe.getGCPer() + "\t");
				buffer.append(capProbe.getHPDgIntr() + "\t");
				buffer.append(capProbe.getDimerDgIntr() + "\t");
				buffer.append(capProbe.getRunLength() + "\t");
				buffer.append("\n");

			}

		}

		return buffer.toString();
	}

	/**
	 * Export follows the visible tab: it is enabled only if that tab's table has at least one row.
	 */
	public void setExportBTN() {
		if (itsTabbedPane.getSelectedIndex() == ANALYSIS_RESULT_TAB) {

			if (itsCaptureProbePanel.getModel().getRowCount() > 0) {
				itsExportsButton.setEnabled(true);
			} else {
				itsExportsButton.setEnabled(false);
			}
		} else {

			if (itsOligoMultiplexViewPanel.getMultiplexTable().getRowCount() > 0) {
				itsExportsButton.setEnabled(true);
			} else {
				itsExportsButton.setEnabled(false);
			}
		}

	}

}
