/*
 * Shows oligo design results in one JTable, one block of rows per OligoTableObject: a header row
 * with the sequence id, then the beacon, TaqMan, probe or capture-probe row (absent in SYBR Green
 * mode), then, when a primer pair is present, the sense primer, anti-sense primer and product
 * rows. The application mode fixes the column header, the row builders initModel uses, the
 * buttons, the popup menu and the layout. Element 0 of every row is a numeric row-type code stored
 * as a string, and colouring, status text, Tm lookups, getOligoRow and setAction parse it to find
 * their way around a block. Constructors must choose the header before initModel and must call
 * init before setPanelLayout.
 */
package com.braderen.msa.gui;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.ColumnData;
import com.braderen.common.general.data.EvaluationStatus;
import com.braderen.common.general.utility.TableCellUtil;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.msa.resources.messages.MessageBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GuiConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.HeaderRenderer;
import com.braderen.oligoproject.msa.data.ProbeSettings;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class CombinedOligoTablePanel extends JPanel {

    /**
     * Set by getPrimerPairRows for each entry it builds, so after initModel it reflects the primer
     * pair of the last entry in the list; the Tm getters read it in probe and capture-probe modes
     * to decide whether to look up primer rows at all.
     */
    protected boolean isPrimerResultExists = true;
    JMenuItem aCopySensePrimerMenuItem;
    JMenuItem aCopyAntiSensePrimerMenuItem;
    /**
     * Probe kind named in status messages; set together with the header in each constructor and in
     * setAppMode, for example "Capture Probe" for mode 108.
     */
    String itsProbeStr = "";
    /**
     * OligoTableObject entries, one per table block; initModel casts each element, so any other
     * element type makes it print a stack trace and keep the old rows.
     */
    List itsOligoDataList;
    private ADefaultTableModel itsTableModel;
    JTable itsTable;
    protected JPopupMenu itsPopupMenu;
    protected JTextField itsAccnNumTxtFld;
    private boolean isShowButton;
    /**
     * color codes
     */
    public static final Color SENSE_PRIMER = Color.blue;
    public static final Color ANTISENSE_PRIMER = Color.magenta;
    public static final Color PRODUCT = Color.black;
    public static final Color ACC_NO = PRODUCT;
    public static final Color SENSE_BEACON = Color.red;
    public static final Color ANTISENSE_BEACON = Color.red;
    public static final Color SENSE_TAQMAN = SENSE_BEACON;
    public static final Color ANTISENSE_TAQMAN = ANTISENSE_BEACON;
    public static final String NOT_PERFORM = "Not Perform";
    /**
     * Row-type codes written as strings into element 0 of each row; codes 1 to 7 mark rows from a
     * design run and pick their text colour in setForegroundColor.
     */
    public static final int SENSE_PRIMER_ROW = 1;
    public static final int ANTISENSE_PRIMER_ROW = 2;
    public static final int PRODUCT_ROW = 3;
    public static final int SENSE_BEACON_ROW = 4;
    public static final int ANTISENSE_BEACON_ROW = 5;
    public static final int SENSE_TAQMAN_ROW = 6;
    public static final int ANTISENSE_TAQMAN_ROW = 7;
    /**
     * Codes 10 to 14, 17 and 18 mark rows whose oligo status is non-zero; setForegroundColor
     * paints them gray and setOligoStatus treats any of them as an evaluated result.
     */
    public static final int SENSE_PRIMER_EVAL_ROW = 10;
    public static final int ANTISENSE_PRIMER_EVAL_ROW = 11;
    public static final int PRODUCT_EVAL_ROW = 12;
    public static final int SENSE_TAQMAN_EVAL_ROW = 13;
    public static final int ANTISENSE_TAQMAN_EVAL_ROW = 14;
    public static final int SENSE_CP_ROW = 15;
    public static final int ANTISENSE_CP_ROW = 16;
    public static final int SENSE_CP_EVAL_ROW = 17;
    public static final int ANTISENSE_CP_EVAL_ROW = 18;
    /**
     * Code of the header row that opens every block; getEntryStartRow walks up to it, and
     * getOligoRow and setAction measure offsets from it.
     */
    public static final int ACC_NUM_ROW = 8;
    /**
     * Written by getOligoRowCaptureProbe: true when the most recently built capture-probe row had
     * a non-zero oligo status.
     */
    private boolean isCPEvaluated = false;
    /**
     * Mode values handled here are 0 beacon, 1 TaqMan, 2 probe, 5 SYBR Green primer and 108
     * capture probe; any other value skips every mode-specific step, so no rows are built and no
     * table is added to the centre panel.
     */
    int itsAppMode;
    private boolean isShowSeqId;
    JTextArea itsBeaconStructPane;
    private JButton itsAltPrimerBtn, itsAltProbeBtn, itsErrorSetBtn;
    private JLabel itsStatusValue, itsStatusLbl, itsStatusValue1, itsStatusLb2, itsStatusValue2;
    /**
     * Column count of the current header, stored as a side effect of each header builder and read
     * by the blank header-row builders, so a header must be chosen before initModel runs.
     */
    private int itsNoOfColumn;
    private ProbeSettings itsSeqDocument;
    TopFrame itsTopFrame;

    /**
     * Set accession number
     *
     * @param iAccnNum
     */
    public void setAccessionNumber(String iAccnNum) {
        itsAccnNumTxtFld.setText(iAccnNum);
    }

    /**
     * @return the isShowButton
     */
    public boolean isShowButton() {
        return isShowButton;
    }

    /**
     * @param isShowButton the isShowButton to set
     */
    public void setShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    /**
     * Builds a panel with an empty entry list and the button panel hidden; itsAppMode still holds
     * its default 0 when the switch runs, so at construction this panel gets the beacon header,
     * layout and popup menu.
     */
    public CombinedOligoTablePanel() {
        itsOligoDataList = new ArrayList();
        isShowButton = false;
        itsOligoDataList = new ArrayList();
        itsTableModel = new ADefaultTableModel();
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 108:
                itsTableModel.setColVector(getCaptureProbeTblHeader());
                itsProbeStr = "Capture Probe";
                break;
        }
        // initModel fills the model (here with no rows) before initTable binds it;
        // initTableHeaderRenderer needs the table, addProbePopupMenu attaches its mouse handler to
        // that table, and init must run before setPanelLayout places the field and labels it
        // creates.
        initModel();
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
        ToolTipHeader.setToolTipHeader(itsTable);
    }

    /**
     * Returns the table model.
     */
    public ADefaultTableModel getModel() {
        return itsTableModel;
    }

    /**
     * Returns the table.
     */
    public JTable getTable() {
        return itsTable;
    }

    public List getOligoDataList() {
        return itsOligoDataList;
    }

    public void setShowSeqId(boolean isShowSeqId) {
        this.isShowSeqId = isShowSeqId;
    }

    /**
     * Sets the detection mode and the matching column header.
     *
     * @param iAppMode - application detection mode
     */
    public void setAppMode(int iAppMode) {
        // Only the header, itsNoOfColumn and itsProbeStr change here; rows built for the old mode
        // remain in the model until setOligoObjList calls initModel again, and the buttons, popup
        // menu and layout are not rebuilt.
        itsAppMode = iAppMode;
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 108:
                itsTableModel.setColVector(getCaptureProbeTblHeader());
                itsProbeStr = "Capture Probe";
                break;
        }
    }

    /**
     * Constructor, @param1 - whether the sequence id is shown. @param2 - As
     * application detection mode. @param3 - Collection of data objects to show
     * in the table. @param4 - whether the button panel is shown. @param5 -
     * sequence document.
     */
    public CombinedOligoTablePanel(boolean isShowSeqId, int itsOldAppMode, List iCombinedOligoTableModel, boolean isShowButton, ProbeSettings iSeqDoc) {
        // Main constructor: keeps the caller's list itself rather than a copy and builds one block
        // per entry.
        itsSeqDocument = iSeqDoc;
        itsOligoDataList = iCombinedOligoTableModel;
        itsAppMode = itsOldAppMode;
        this.isShowSeqId = isShowSeqId;
        this.isShowButton = isShowButton;
        itsTableModel = new ADefaultTableModel();
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 108:
                itsTableModel.setColVector(getCaptureProbeTblHeader());
                itsProbeStr = "Capture Probe";
                break;
        }
        // Same build order as the no-argument constructor; the switch above has already set the
        // itsNoOfColumn value that the blank header rows in initModel rely on.
        initModel();
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
        // tool tips for the table header
        ToolTipHeader.setToolTipHeader(itsTable);
    }

    /**
     * Constructor, @param1 - As application detection mode. @param2 - table
     * model (not used). @param3 - sequence document.
     */
    public CombinedOligoTablePanel(int itsOldAppMode, ADefaultTableModel iCombinedOligoTableModel, ProbeSettings iSeqDoc) {
        // Builds an empty panel with sequence ids shown and the button panel hidden, for callers
        // that supply rows later.
        itsSeqDocument = iSeqDoc;
        itsAppMode = itsOldAppMode;
        isShowButton = false;
        isShowSeqId = true;
        itsTableModel = new ADefaultTableModel();
        Vector centerrowvect = itsTableModel.getDataVector();
        itsTableModel.setModel(centerrowvect);
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 108:
                itsTableModel.setColVector(getCaptureProbeTblHeader());
                itsProbeStr = "Capture Probe";
                break;
        }
        // initModel is skipped here, so the table starts with the data vector just installed and
        // setOligoObjList fills it later.
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
    }

    /**
     * Initilized the resource
     */
    private void init() {
        // Creates the status labels, the selection model, the beacon structure text area and the
        // sequence text field; setPanelLayout lays these out, so this must run first.
        itsStatusLbl = new JLabel(MessageBundle.getString("STATUS"));
        itsStatusLb2 = new JLabel("     ");
        itsStatusValue = new JLabel("");
        itsStatusValue1 = new JLabel("");
        itsStatusValue2 = new JLabel("");
        itsStatusValue.setForeground(Color.red);
        itsStatusValue1.setForeground(Color.red);
        itsStatusValue2.setForeground(Color.red);
        // A JList supplies a fresh DefaultListSelectionModel; the selection listener is attached
        // before it replaces the table's own model, and single selection then makes getSelectedRow
        // the one row every row-offset method works from.
        ListSelectionModel rowSM = new JList().getSelectionModel();
        rowSM.addListSelectionListener(new CombinedOligoTableSelectionListener(this));
        itsTable.setSelectionModel(rowSM);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsBeaconStructPane = new JTextArea();
        // Courier is monospaced, one point smaller than the panel font, so character columns in
        // the structure text line up.
        itsBeaconStructPane.setFont(new Font("Courier", Font.PLAIN, getFont().getSize() - 1));
        itsBeaconStructPane.setEditable(false);
        itsAccnNumTxtFld = new JTextField(20);
        itsAccnNumTxtFld.setEditable(false);
        // Hide the selection by painting it in the background color.
        itsAccnNumTxtFld.setSelectionColor(getBackground());
        itsAccnNumTxtFld.setBackground(getBackground());
        itsAccnNumTxtFld.setSelectedTextColor(Color.black);
    }

    /**
     * Set the foreground coler of each row,
     */
    protected void setForegroundColor(Component iComp, int itsRow, int iCurrentRow) {
        // Parses the row-type code from element 0 of the model row; a non-numeric code throws
        // NumberFormatException, and a code with no case leaves the component's colour unchanged.
        // Example: code "4" gives red, "12" gives gray.
        String trmString = ((String) ((Vector) itsTableModel.getDataVector().get(itsRow)).get(0)).trim();
        switch (new Integer(trmString)) {
            case SENSE_PRIMER_ROW:
                iComp.setForeground(SENSE_PRIMER);
                break;
            case ANTISENSE_PRIMER_ROW:
                iComp.setForeground(ANTISENSE_PRIMER);
                break;
            case PRODUCT_ROW:
                iComp.setForeground(PRODUCT);
                break;
            case SENSE_BEACON_ROW:
                iComp.setForeground(SENSE_BEACON);
                break;
            case ANTISENSE_BEACON_ROW:
                iComp.setForeground(ANTISENSE_BEACON);
                break;
            case SENSE_TAQMAN_ROW:
            // Capture-probe rows reuse the TaqMan colours, both red.
            case SENSE_CP_ROW:
                iComp.setForeground(SENSE_TAQMAN);
                break;
            case ANTISENSE_TAQMAN_ROW:
            case ANTISENSE_CP_ROW:
                iComp.setForeground(ANTISENSE_TAQMAN);
                break;
            // Every evaluated code shares one gray, whatever its sense.
            case SENSE_PRIMER_EVAL_ROW:
            case ANTISENSE_PRIMER_EVAL_ROW:
            case PRODUCT_EVAL_ROW:
            case SENSE_TAQMAN_EVAL_ROW:
            case ANTISENSE_TAQMAN_EVAL_ROW:
            case SENSE_CP_EVAL_ROW:
            case ANTISENSE_CP_EVAL_ROW:
                iComp.setForeground(Color.gray);
                break;
            case ACC_NUM_ROW:
                iComp.setForeground(ACC_NO);
                break;
        }
    }

    /**
     * Set panel layout
     */
    private void setPanelLayout() {
        // Builds the top area (sequence field, mode buttons, status labels) and adds it only when
        // isShowButton is set; the table area from createPanel is always added in the centre.
        setLayout(new BorderLayout());
        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        Dimension aBtnSize = new JButton(MenuBundle.getValue("ALT_TAQMAN_BTN") + " ").getPreferredSize();
        itsAltPrimerBtn = new JButton("");
        itsAltProbeBtn = new JButton("");
        itsErrorSetBtn = new JButton("");
        // Only the buttons of the current mode are added; the others keep empty text and stay
        // outside the panel, though their getters still return them. Mode 108 adds both the
        // error-set and alternate-probe buttons.
        if (itsAppMode == 0) {//if beacon mode
            setButtonProperties(itsAltProbeBtn, MenuBundle.getValue("ALT_BEACON_BTN"), KeyEvent.VK_M, aBtnSize);
            aButtonPanel.add(itsAltProbeBtn);
        } else if (itsAppMode == 1) {//if TaqMan mode
            setButtonProperties(itsAltProbeBtn, MenuBundle.getValue("ALT_TAQMAN_BTN"), KeyEvent.VK_M, aBtnSize);
            aButtonPanel.add(itsAltProbeBtn);
        } else if (itsAppMode == 2) {//if probe mode
            setButtonProperties(itsAltProbeBtn, "Alternate Probe...", KeyEvent.VK_M, aBtnSize);
            aButtonPanel.add(itsAltProbeBtn);
        }
        if (itsAppMode == 5) {//if SYBR Green mode
            setButtonProperties(itsAltPrimerBtn, MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_M, aBtnSize);
            aButtonPanel.add(itsAltPrimerBtn);
        }
        if (itsAppMode == 108) {//if capture probe mode
            setButtonProperties(itsErrorSetBtn, PPMenuBundle.getValue("Error_Set_Btn_Lbl"), KeyEvent.VK_E, aBtnSize);
            aButtonPanel.add(itsErrorSetBtn);
            setButtonProperties(itsAltProbeBtn, PPMenuBundle.getValue("ALT_PROBE_BTN_LBL"), KeyEvent.VK_M, aBtnSize);
            aButtonPanel.add(itsAltProbeBtn);
        }
        // Clicking these buttons leaves keyboard focus where it was, for example on the table.
        itsAltPrimerBtn.setRequestFocusEnabled(false);
        itsAltProbeBtn.setRequestFocusEnabled(false);
        itsErrorSetBtn.setRequestFocusEnabled(false);

        JPanel aTopPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTopPnl.add(new JLabel("Sequence:"));
        aTopPnl.add(itsAccnNumTxtFld);
        JPanel centerPnl = new JPanel();
        centerPnl.setLayout(new BoxLayout(centerPnl, BoxLayout.Y_AXIS));
        centerPnl.add(itsStatusLbl);
        centerPnl.add(itsStatusLb2);

        JPanel centerPnl2 = new JPanel();
        centerPnl2.setLayout(new BoxLayout(centerPnl2, BoxLayout.Y_AXIS));
        centerPnl2.add(itsStatusValue);
        centerPnl2.add(itsStatusValue1);

        // Status layout: the Status label sits beside a two-line value (itsStatusValue above
        // itsStatusValue1), and itsStatusValue2 fills the second grid row below; setStatusValue
        // shows the second value line only for long texts.
        JPanel esPnl = new JPanel();
        esPnl.setLayout(new BoxLayout(esPnl, BoxLayout.X_AXIS));
        esPnl.add(centerPnl);
        esPnl.add(centerPnl2);

        JPanel esPnl1 = new JPanel();
        esPnl1.setLayout(new GridLayout(2, 1));
        esPnl1.add(esPnl);
        esPnl1.add(itsStatusValue2);

        JPanel buttonLayOut = new JPanel();
        buttonLayOut.setLayout(new BoxLayout(buttonLayOut, BoxLayout.X_AXIS));
        buttonLayOut.add(aTopPnl);
        buttonLayOut.add(aButtonPanel);

        JPanel b = new JPanel();

        b.setLayout(new BorderLayout());
        b.add(buttonLayOut, BorderLayout.NORTH);
        b.add(esPnl1, BorderLayout.CENTER);

        add(createPanel(), BorderLayout.CENTER);
        if (isShowButton) {
            add(b, BorderLayout.NORTH);
        }
        revalidate();
    }

    private JPanel getPanel(JComponent iComp) {
        JPanel iPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        iPanel.add(iComp);
        return iPanel;
    }

    /**
     * Wraps the table in a scroll pane; beacon mode puts it in a horizontal split with the
     * structure text area, and every other handled mode shows the table alone.
     */
    private JPanel createPanel() {
        JPanel aPnl = new JPanel(new BorderLayout());
        aPnl.setBackground(Color.white);
        aPnl.setSize(600, 200);

        JScrollPane scrollPaneTable = new JScrollPane(itsTable);

        // Beacon mode shows the secondary structure beside the table
        if (itsAppMode == 0) {
            JScrollPane scrollPaneSeq = new JScrollPane(itsBeaconStructPane);
            JPanel secStrPan = new JPanel(new BorderLayout());
            secStrPan.add(scrollPaneSeq, BorderLayout.CENTER);
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPaneTable, secStrPan);
            split.addComponentListener(new SplitPaneResizeListener(this, split));
            split.setOneTouchExpandable(true);
            // Puts the divider at 85 percent of the split width, leaving the larger share to the
            // table.
            split.setDividerLocation((double) 0.85);
            aPnl.add(split, BorderLayout.CENTER);
        } else if (itsAppMode == 1) {
            aPnl.add(scrollPaneTable, BorderLayout.CENTER);
        } else if (itsAppMode == 2) {
            aPnl.add(scrollPaneTable, BorderLayout.CENTER);
        } else if (itsAppMode == 5) {//If app mode is SYBR Green Mode
            aPnl.add(scrollPaneTable, BorderLayout.CENTER);
        } else if (itsAppMode == 108) {//If app mode is CP Mode
            aPnl.add(scrollPaneTable, BorderLayout.CENTER);
        }

        return aPnl;
    }

    /**
     *
     * @param1 - Button refu @param2 - Button text @param3 - Button mnitonic.
     * @param4 - Button width and hight
     */
    private void setButtonProperties(JButton iButton, String iText, int iMnitonic, Dimension iSize) {
        iButton.setText(iText);
        iButton.setMnemonic(iMnitonic);
        // Clears any icon so only the text and mnemonic show.
        iButton.setIcon(null);
    }

    /**
     * Initilize the data model.
     */
    private void initModel() {
        // Rebuilds every row from itsOligoDataList and installs them in one setModel call at the
        // end. Each entry starts with a header row whose element 1 is the sequence id or a blank,
        // followed by the mode's oligo row and primer rows. Any exception inside prints a stack
        // trace and skips setModel, so the model keeps its previous rows.
        try {
            Vector cCenterVect = new Vector();
            Oligo cOligoData = null;
            PrimerPair cPrimerCombo = null;
            // Beacon layout, for example with two entries: rows 0 to 4 hold the first block
            // (header, beacon, sense, anti-sense, product) and rows 5 to 9 the second, or 0 to 1
            // and 2 to 3 when both pairs are null.
            if (itsAppMode == 0) {
                for (int counter = 0; counter < itsOligoDataList.size(); counter++) {
                    OligoTableObject aOligoTableObject = (OligoTableObject) itsOligoDataList.get(counter);
                    String cSeqID = aOligoTableObject.getSeqID();
                    cCenterVect.add(getEmptyRowBeacon(this.isShowSeqId, cSeqID));

                    //Show Beacon row first
                    cOligoData = aOligoTableObject.getOligo();
                    cCenterVect.add(getOligoRowBeacon(cOligoData));
                    cPrimerCombo = aOligoTableObject.getPrimerPair();
                    cCenterVect.addAll(getPrimerPairRows(itsAppMode, cPrimerCombo));
                }
            } else if (itsAppMode == 1) {
                for (int taqManCounter = 0; taqManCounter < itsOligoDataList.size(); taqManCounter++) {
                    OligoTableObject tqOligoTableObject = (OligoTableObject) itsOligoDataList.get(taqManCounter);
                    String seqIdTemp = tqOligoTableObject.getSeqID();
                    cCenterVect.add(getEmptyRowTaqMan(this.isShowSeqId, seqIdTemp));
                    //Show TaqMan row first
                    cOligoData = tqOligoTableObject.getOligo();
                    cCenterVect.add(getOligoRowTaqMan(cOligoData));
                    cPrimerCombo = tqOligoTableObject.getPrimerPair();
                    cCenterVect.addAll(getPrimerPairRows(itsAppMode, cPrimerCombo));
                }
            } else if (itsAppMode == 2) {
                for (int probeCounter = 0; probeCounter < itsOligoDataList.size(); probeCounter++) {
                    OligoTableObject aOligoTableObject = (OligoTableObject) itsOligoDataList.get(probeCounter);
                    String cSeqID = aOligoTableObject.getSeqID();
                    cCenterVect.add(getEmptyRowProbe(this.isShowSeqId, cSeqID));
                    cOligoData = aOligoTableObject.getOligo();
                    cCenterVect.add(getOligoRowProbe(cOligoData));
                    cPrimerCombo = aOligoTableObject.getPrimerPair();
                    cCenterVect.addAll(getPrimerPairRows(itsAppMode, cPrimerCombo));
                }
            } else if (itsAppMode == 5) {
                // SYBR Green blocks have no oligo row, so the sense primer follows the header
                // directly; this shift of one is why the Tm getters use smaller offsets in mode 5.
                for (int sybrCounter = 0; sybrCounter < itsOligoDataList.size(); sybrCounter++) {
                    OligoTableObject aOligoTableObject = (OligoTableObject) itsOligoDataList.get(sybrCounter);
                    String cSeqID = aOligoTableObject.getSeqID();
                    cCenterVect.add(getEmptyRowSYBRGreen(this.isShowSeqId, cSeqID));
                    cOligoData = aOligoTableObject.getOligo();
                    cPrimerCombo = aOligoTableObject.getPrimerPair();
                    cCenterVect.addAll(getPrimerPairRows(itsAppMode, cPrimerCombo));
                }
            } else if (itsAppMode == 108) {
                for (int cpCounter = 0; cpCounter < itsOligoDataList.size(); cpCounter++) {
                    OligoTableObject aOligoTableObject = (OligoTableObject) itsOligoDataList.get(cpCounter);
                    String cSeqID = aOligoTableObject.getSeqID();
                    cCenterVect.add(getEmptyRowCaptureProbe(this.isShowSeqId, cSeqID));

                    //Show Capture Probe row first. Then show Sense and anti-sense primers.
                    cOligoData = aOligoTableObject.getOligo();
                    cCenterVect.add(getOligoRowCaptureProbe(cOligoData));
                    cPrimerCombo = aOligoTableObject.getPrimerPair();
                    cCenterVect.addAll(getPrimerPairRows(itsAppMode, cPrimerCombo));
                }
            }
            itsTableModel.setModel(cCenterVect);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param1 - Application mode @param2 - Primer Pair instance. @return
     */
    private Vector getPrimerPairRows(int iAppMode, PrimerPair iPrimerCombo) {
        // A null pair adds no rows and clears isPrimerResultExists, so the block ends after its
        // oligo row.
        if (iPrimerCombo == null) {
            isPrimerResultExists = false;
            return new Vector();
        }
        if (!(iPrimerCombo instanceof PrimerPair)) {
            isPrimerResultExists = false;
            return new Vector();
        }
        isPrimerResultExists = true;
        Vector cCenterVect = new Vector();
        // Each mode has its own row builders because the column sets differ; the order is always
        // sense primer, anti-sense primer, product, which the fixed offsets in getOligoRow and the
        // Tm getters rely on.
        if (iAppMode == 0) {
            cCenterVect.add(getPrimerRowBeacon(true, iPrimerCombo.getSensePrimer()));
            cCenterVect.add(getPrimerRowBeacon(false, iPrimerCombo.getAntiSensePrimer()));
            //Show Product row at last
            cCenterVect.add(getProductRowBeacon(iPrimerCombo));
        } else if (iAppMode == 1) {
            cCenterVect.add(getPrimerRowTaqMan(true, iPrimerCombo.getSensePrimer()));
            cCenterVect.add(getPrimerRowTaqMan(false, iPrimerCombo.getAntiSensePrimer()));
            //Show Product row at last
            cCenterVect.add(getProductRowTaqMan(iPrimerCombo));
        } else if (iAppMode == 5) {
            cCenterVect.add(getSYBRPrimerRow(true, iPrimerCombo.getSensePrimer()));
            cCenterVect.add(getSYBRPrimerRow(false, iPrimerCombo.getAntiSensePrimer()));
            cCenterVect.add(getSYBRProductRow(iPrimerCombo));
        } else if (iAppMode == 108) {
            cCenterVect.add(getPrimerRowCaptureProbe(true, iPrimerCombo.getSensePrimer()));
            cCenterVect.add(getPrimerRowCaptureProbe(false, iPrimerCombo.getAntiSensePrimer()));
            cCenterVect.add(getProductRowCaptureProbe(iPrimerCombo));
        } else {
            cCenterVect.add(getPrimerRowProbe(true, iPrimerCombo.getSensePrimer()));
            cCenterVect.add(getPrimerRowProbe(false, iPrimerCombo.getAntiSensePrimer()));
            cCenterVect.add(getProductRowProbe(iPrimerCombo));
        }
        return cCenterVect;
    }

    // Counts the bases other than A, T, G and C.
    private int countDegenrateBases(String iString) {
        // Counts every character other than upper-case A, T, G and C, so lower-case bases, N or
        // gap characters all count. Example: "ATGNR" gives 2 and an empty string gives 0.
        char[] bases = iString.toCharArray();
        int validcount = 0;
        for (int counter = 0; counter < bases.length; counter++) {
            if (bases[counter] == 'A' || bases[counter] == 'T' || bases[counter] == 'G' || bases[counter] == 'C') {
                continue;
            }
            validcount++;
        }
        return validcount;
    }

    /**
     * Initilize the table.
     */
    private void initTable() {
        // Creates the table with this panel as its owner and locks column order, so the fixed
        // column indexes used by the Tm getters and setOligoStatus keep pointing at the same data,
        // then sizes the first column.
        itsTable = new CombinedOligoTable(this);
        itsTable.getTableHeader().setReorderingAllowed(false);
        itsTable.setModel(itsTableModel);
        setColumnSize();
    }

    private void setColumnSize() {
        // Only column 0 gets a preferred width: the pixel width of 23 '#' characters in the table
        // font.
        FontMetrics fontMetric = itsTable.getFontMetrics(itsTable.getFont());
        int preferredSize = 0;
        for (int counter = 0; counter < itsTable.getModel().getColumnCount(); counter++) {
            if (counter == 0) {
                preferredSize = fontMetric.stringWidth("#######################");//23
                itsTable.getColumnModel().getColumn(counter).setPreferredWidth(preferredSize);
            }
        }
    }

    /**
     * @return
     */
    private Vector getOligoRowBeacon(Oligo iOligoData) {  //Do not get confused with Oligo and Beacon in this particular method
        // Builds the beacon row; its row-type code is "4" whatever the sense and status, so beacon
        // rows are red and never gray.
        Vector rowArray = new Vector();
        try {
            Beacon oligoData = (Beacon) iOligoData;
            rowArray.add("4");
            if (((Beacon) iOligoData).getType() == 0) {
                rowArray.add(MessageBundle.getString("SENSE_BEACON_ROW_HEADER"));
            } else {
                rowArray.add(MessageBundle.getString("ANTISENSE_BEACON_ROW_HEADER"));
            }
            rowArray.add(TableCellUtil.toCellValue(oligoData.getBeaconRating()));
            rowArray.add(TableCellUtil.toCellValue(oligoData.getBeaconSeq()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getOriginalPos()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getstartPos()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getLength()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getProbeTm()));
            rowArray.add(TableCellUtil.toCellValue(((Beacon) iOligoData).getBeaconTm()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getGCPer()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getHPDg3End()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getHPDgIntr()));
            rowArray.add(TableCellUtil.toCellValue(iOligoData.getDimerDg3End()));
            rowArray.add(TableCellUtil.toCellValue(((Beacon) iOligoData).getCrossDimerDg()));
            rowArray.add("");
            rowArray.add("");
            rowArray.add("");
            // The degenerate count is taken over the beacon sequence, the same text shown in the
            // bases column.
            rowArray.add(TableCellUtil.toCellValue(countDegenrateBases(oligoData.getBeaconSeq())));
        } catch (ClassCastException ex) {
            System.out.println("ClassCastException in method getOligoRowBeacon of class CombinedOligoTablePanel >>>>>>");
        }
        return rowArray;
    }

    private Vector getEmptyRowBeacon(boolean isShowSeqId, String iSeqID) {
        // Header row of a block: code "8", the sequence id (or a blank when ids are hidden), then
        // itsNoOfColumn − 1 blanks. With the 17-column beacon header that is 2 + 16 = 18 elements,
        // the same length as a beacon data row.
        Vector rowArray = new Vector();
        rowArray.add("8");
        if (isShowSeqId) {
            rowArray.add(iSeqID);
        } else {
            rowArray.add("");
        }
        for (int counter = 2; counter <= itsNoOfColumn; counter++) {
            rowArray.add("");
        }
        return rowArray;
    }

    private Vector getPrimerRowBeacon(boolean isSense, Primer iPrimerData) {
        Vector rowArray = new Vector();
        if (isSense) {
            // A zero oligo status picks the plain code (1 or 2); any other status picks the
            // evaluated code (10 or 11), which turns the row gray.
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + SENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + ANTISENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }
        // From here the cells follow the beacon header: the beacon Tm, alternate hairpin and
        // cross-dimer cells are blank for a primer, as are the Ta opt and degenerate-base cells at
        // the end.
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProbeTm()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCPer()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getHPDg3End()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getDimerDg3End()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRunLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCClamp()));
        rowArray.add("");
        rowArray.add("");
        return rowArray;
    }

    private Vector getProductRowBeacon(PrimerPair iPrimerData) {
        Vector rowArray = new Vector();
        // The product row takes its code from the pair's own status: 3, or 12 when evaluated.
        if (iPrimerData.getOligoStatus() == 0) {
            rowArray.add("" + PRODUCT_ROW);
        } else {
            rowArray.add("" + PRODUCT_EVAL_ROW);
        }
        rowArray.add(MessageBundle.getString("PRODUCT_ROW_HEADER"));
        // Only rating, product length, product Tm, cross-dimer and optimal Ta are filled; the
        // blanks keep each value under its header column, so Ta opt lands under column 15, where
        // getTaqOptTm reads it in beacon mode.
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getPairRating()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTm()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        //Min of dg interaction and dg 3'-end.
        rowArray.add(TableCellUtil.toCellValue(Math.min(iPrimerData.getCrossDimerDgIntr(), iPrimerData.getCrossDimerDg3End())));
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTaOpt()));
        rowArray.add("");
        return rowArray;
    }

    /**
     * Getting the TaqMan row.
     *
     * @param1 - Bean instance.
     * @return - Row data
     */
    private Vector getOligoRowTaqMan(Oligo iOligoData) {
        Vector rowArray = new Vector();
        // The code depends on status and type: status 0 gives 6 for type 0 and 7 otherwise, a
        // non-zero status gives 13 or 14. A non-TaqMan oligo makes the cast throw
        // ClassCastException, which initModel catches.
        if (iOligoData.getOligoStatus() == 0) {
            if (((TaqMan) iOligoData).getType() == 0) {
                rowArray.add("" + SENSE_TAQMAN_ROW);
            } else {
                rowArray.add("" + ANTISENSE_TAQMAN_ROW);
            }
        } else {
            if (((TaqMan) iOligoData).getType() == 0) {
                rowArray.add("" + SENSE_TAQMAN_EVAL_ROW);
            } else {
                rowArray.add("" + ANTISENSE_TAQMAN_EVAL_ROW);
            }
        }
        if (((TaqMan) iOligoData).getType() == 0) {
            rowArray.add(MessageBundle.getString("SENSE_TAQMAN_ROW_HEADER"));
        } else {
            rowArray.add(MessageBundle.getString("ANTISENSE_TAQMAN_ROW_HEADER"));
        }
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getGCPer()));
        // Both delta-G cells show the smaller of the interior and 3'-end values. Example: interior
        // −3.2 and 3'-end −1.5; −3.2 > −1.5 is false, so −3.2 is shown.
        float alternateHairpinDg = 0, alternateDimerDg = 0;
        if (iOligoData.getHPDgIntr() > iOligoData.getHPDg3End()) {
            alternateHairpinDg = iOligoData.getHPDg3End();
        } else {
            alternateHairpinDg = iOligoData.getHPDgIntr();
        }
        if (iOligoData.getDimerDgIntr() > iOligoData.getDimerDg3End()) {
            alternateDimerDg = iOligoData.getDimerDg3End();
        } else {
            alternateDimerDg = iOligoData.getDimerDgIntr();
        }
        rowArray.add(TableCellUtil.toCellValue(alternateHairpinDg));
        rowArray.add(TableCellUtil.toCellValue(alternateDimerDg));
        // The cross-dimer cell stays blank for a single oligo; only the product row fills it.
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getRunLength()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(countDegenrateBases(iOligoData.getBases())));
        return rowArray;
    }

    /**
     * Same layout as getEmptyRowBeacon; the 15-column TaqMan header gives 16 elements.
     */
    private Vector getEmptyRowTaqMan(boolean isShowSeqId, String iSeqID) {
        Vector rowArray = new Vector();
        rowArray.add("8");
        if (isShowSeqId) {
            rowArray.add(iSeqID);
        } else {
            rowArray.add("");
        }
        for (int counter = 2; counter <= itsNoOfColumn; counter++) {
            rowArray.add("");
        }
        return rowArray;
    }

    /**
     * Same code choice as getPrimerRowBeacon, but the cells follow the TaqMan header: no beacon Tm
     * cell, and the delta-G cells take the minimum as in getOligoRowTaqMan.
     */
    private Vector getPrimerRowTaqMan(boolean isSense, Primer iPrimerData) {
        Vector rowArray = new Vector();
        if (isSense) {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + SENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + ANTISENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCPer()));
        float alternateHairpinDg = 0, alternateDimerDg = 0;
        if (iPrimerData.getHPDgIntr() > iPrimerData.getHPDg3End()) {
            alternateHairpinDg = iPrimerData.getHPDg3End();
        } else {
            alternateHairpinDg = iPrimerData.getHPDgIntr();
        }
        if (iPrimerData.getDimerDgIntr() > iPrimerData.getDimerDg3End()) {
            alternateDimerDg = iPrimerData.getDimerDg3End();
        } else {
            alternateDimerDg = iPrimerData.getDimerDgIntr();
        }
        rowArray.add(TableCellUtil.toCellValue(alternateHairpinDg));
        rowArray.add(TableCellUtil.toCellValue(alternateDimerDg));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRunLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCClamp()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(countDegenrateBases(iPrimerData.getBases())));
        return rowArray;
    }

    /**
     * Same cells as getProductRowBeacon in a shorter row: the TaqMan header has two fewer columns,
     * so the optimal Ta falls under column 13.
     */
    private Vector getProductRowTaqMan(PrimerPair iPrimerData) {
        Vector rowArray = new Vector();
        if (iPrimerData.getOligoStatus() == 0) {
            rowArray.add("" + PRODUCT_ROW);
        } else {
            rowArray.add("" + PRODUCT_EVAL_ROW);
        }
        rowArray.add(MessageBundle.getString("PRODUCT_ROW_HEADER"));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getPairRating()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTm()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        //Min of dg interaction and dg 3'-end.
        rowArray.add(TableCellUtil.toCellValue(Math.min(iPrimerData.getCrossDimerDgIntr(), iPrimerData.getCrossDimerDg3End())));
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTaOpt()));
        rowArray.add("");
        return rowArray;
    }

    /**
     * Probe rows always carry code "6", the sense TaqMan code, so they are red and never gray; the
     * sense labels here are literal text rather than bundle values.
     */
    private Vector getOligoRowProbe(Oligo iOligoData) {
        Vector rowArray = new Vector();
        rowArray.add("6");
        if (((Probe) iOligoData).getType() == 0) {
            rowArray.add("Sense Probe");
        } else {
            rowArray.add("Anti-sense Probe");
        }
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getGCPer()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getHPDg3End()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getDimerDg3End()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getRunLength()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(countDegenrateBases(iOligoData.getBases())));
        // Two extra elements after the degenerate count hold the probe type and probe number as
        // Integers, beyond the 15 header columns.
        rowArray.add(new Integer(((Probe) iOligoData).getType()));
        rowArray.add(new Integer(((Probe) iOligoData).getProbeNo()));

        return rowArray;
    }

    private Vector getEmptyRowProbe(boolean isShowSeqId, String iSeqID) {
        Vector rowArray = new Vector();
        rowArray.add("8");
        if (isShowSeqId) {
            rowArray.add(iSeqID);
        } else {
            rowArray.add("");
        }
        for (int counter = 2; counter <= itsNoOfColumn; counter++) {
            rowArray.add("");
        }
        return rowArray;
    }

    /**
     * Unlike the TaqMan and SYBR primer rows, the delta-G cells show the 3'-end values only and
     * the degenerate-base cell stays blank.
     */
    private Vector getPrimerRowProbe(boolean isSense, Primer iPrimerData) {
        Vector rowArray = new Vector();
        if (isSense) {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + SENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + ANTISENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCPer()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getHPDg3End()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getDimerDg3End()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRunLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCClamp()));
        rowArray.add("");
        rowArray.add("");
        return rowArray;
    }

    /**
     * Same cells and positions as getProductRowTaqMan, matching the identical column set of the
     * probe header.
     */
    private Vector getProductRowProbe(PrimerPair iPrimerData) {
        Vector rowArray = new Vector();
        if (iPrimerData.getOligoStatus() == 0) {
            rowArray.add("" + PRODUCT_ROW);
        } else {
            rowArray.add("" + PRODUCT_EVAL_ROW);
        }
        rowArray.add(MessageBundle.getString("PRODUCT_ROW_HEADER"));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getPairRating()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTm()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        //Min of dg interaction and dg 3'-end.
        rowArray.add(TableCellUtil.toCellValue(Math.min(iPrimerData.getCrossDimerDgIntr(), iPrimerData.getCrossDimerDg3End())));
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTaOpt()));
        rowArray.add("");
        return rowArray;
    }

    /**
     * Capture-probe code: 15 or 16 by type, or 17 or 18 when the status is non-zero; isCPEvaluated
     * records which case the latest row took.
     */
    private Vector getOligoRowCaptureProbe(Oligo iOligoData) {
        Vector rowArray = new Vector();
        if (iOligoData.getOligoStatus() == 0) {
            if (((CaptureProbe) iOligoData).getType() == 0) {
                rowArray.add("" + SENSE_CP_ROW);
            } else {
                rowArray.add("" + ANTISENSE_CP_ROW);
            }
            isCPEvaluated = false;
        } else {
            if (((CaptureProbe) iOligoData).getType() == 0) {
                rowArray.add("" + SENSE_CP_EVAL_ROW);
            } else {
                rowArray.add("" + ANTISENSE_CP_EVAL_ROW);
            }
            isCPEvaluated = true;
        }
        if (((CaptureProbe) iOligoData).getType() == 0) {
            rowArray.add(MessageBundle.getString("SENSE_CAPTUREPROBE_ROW_HEADER"));
        } else {
            rowArray.add(MessageBundle.getString("ANTISENSE_CAPTUREPROBE_ROW_HEADER"));
        }

        rowArray.add(TableCellUtil.toCellValue(iOligoData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getGCPer()));
        float alternateHairpinDg = 0, alternateDimerDg = 0;
        if (iOligoData.getHPDgIntr() > iOligoData.getHPDg3End()) {
            alternateHairpinDg = iOligoData.getHPDg3End();
        } else {
            alternateHairpinDg = iOligoData.getHPDgIntr();
        }
        if (iOligoData.getDimerDgIntr() > iOligoData.getDimerDg3End()) {
            alternateDimerDg = iOligoData.getDimerDg3End();
        } else {
            alternateDimerDg = iOligoData.getDimerDgIntr();
        }
        rowArray.add(TableCellUtil.toCellValue(alternateHairpinDg));
        rowArray.add(TableCellUtil.toCellValue(alternateDimerDg));
        // The capture-probe header has no cross-dimer column at this position, so run length
        // directly follows the dimer value.
        rowArray.add(TableCellUtil.toCellValue(iOligoData.getRunLength()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");

        return rowArray;
    }

    private Vector getEmptyRowCaptureProbe(boolean isShowSeqId, String iSeqID) {
        Vector rowArray = new Vector();
        rowArray.add("8");
        if (isShowSeqId) {
            rowArray.add(iSeqID);
        } else {
            rowArray.add("");
        }
        for (int counter = 2; counter <= itsNoOfColumn; counter++) {
            rowArray.add("");
        }
        return rowArray;
    }

    private Vector getPrimerRowCaptureProbe(boolean isSense, Primer iPrimerData) {
        Vector rowArray = new Vector();
        if (isSense) {
            // Capture-probe primer rows always get the plain codes 1 and 2, whatever the primer
            // status.
            rowArray.add("" + SENSE_PRIMER_ROW);
            rowArray.add(MessageBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            rowArray.add("" + ANTISENSE_PRIMER_ROW);
            rowArray.add(MessageBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCPer()));
        float alternateHairpinDg = 0, alternateDimerDg = 0;
        if (iPrimerData.getHPDgIntr() > iPrimerData.getHPDg3End()) {
            alternateHairpinDg = iPrimerData.getHPDg3End();
        } else {
            alternateHairpinDg = iPrimerData.getHPDgIntr();
        }
        if (iPrimerData.getDimerDgIntr() > iPrimerData.getDimerDg3End()) {
            alternateDimerDg = iPrimerData.getDimerDg3End();
        } else {
            alternateDimerDg = iPrimerData.getDimerDgIntr();
        }
        rowArray.add(TableCellUtil.toCellValue(alternateHairpinDg));
        rowArray.add(TableCellUtil.toCellValue(alternateDimerDg));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRunLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCClamp()));
        rowArray.add("");
        rowArray.add("");

        return rowArray;
    }

    private Vector getProductRowCaptureProbe(PrimerPair iPrimerData) {
        Vector rowArray = new Vector();
        // Always code 3; the last two cells are Ta opt and then cross-dimer, mirroring the
        // capture-probe header, which lists Ta opt before cross-dimer.
        rowArray.add("" + PRODUCT_ROW);
        rowArray.add(MessageBundle.getString("PRODUCT_ROW_HEADER"));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getPairRating()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTm()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTaOpt()));
        rowArray.add(TableCellUtil.toCellValue(Math.min(iPrimerData.getCrossDimerDgIntr(), iPrimerData.getCrossDimerDg3End())));
        return rowArray;
    }

    /**
     * 17 columns, the first one with no title. Each header builder also stores its size in
     * itsNoOfColumn.
     */
    private Vector getBeaconTblHeader() {
        Vector colArray = new Vector();
        colArray.add(new ColumnData());
        colArray.add(new ColumnData(MenuBundle.getValue("RATING")));
        colArray.add(new ColumnData(MenuBundle.getValue("BASES")));
        colArray.add(new ColumnData(MenuBundle.getValue("ORIGINAL_POSITION")));
        colArray.add(new ColumnData(MenuBundle.getValue("POSITION_ON_ALN")));
        colArray.add(new ColumnData(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("BEACON_TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCPERCENTAGE")));
        colArray.add(new ColumnData(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("ALTERNATE_HAIRPIN_LBL"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));

        colArray.add(new ColumnData(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCCLAMP")));
        colArray.add(new ColumnData(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("DEGENERATE_BASES")));
        itsNoOfColumn = colArray.size();
        return colArray;
    }

    /**
     * 15 columns: the beacon set without the beacon Tm and alternate hairpin columns.
     */
    private Vector getTaqManTblHeader() {
        Vector colArray = new Vector();
        colArray.add(new ColumnData());
        colArray.add(new ColumnData(MenuBundle.getValue("RATING")));
        colArray.add(new ColumnData(MenuBundle.getValue("BASES")));
        colArray.add(new ColumnData(MenuBundle.getValue("ORIGINAL_POSITION")));
        colArray.add(new ColumnData(MenuBundle.getValue("POSITION_ON_ALN")));
        colArray.add(new ColumnData(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCPERCENTAGE")));
        colArray.add(new ColumnData(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCCLAMP")));
        colArray.add(new ColumnData(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("DEGENERATE_BASES")));
        itsNoOfColumn = colArray.size();
        return colArray;
    }

    /**
     * 14 columns: no cross-dimer in the middle and no degenerate-base column; cross-dimer comes
     * last, after Ta opt.
     */
    private Vector getCaptureProbeTblHeader() {
        Vector colArray = new Vector();
        colArray.add(new ColumnData());
        colArray.add(new ColumnData(MenuBundle.getValue("RATING")));
        colArray.add(new ColumnData(MenuBundle.getValue("BASES")));
        colArray.add(new ColumnData(MenuBundle.getValue("ORIGINAL_POSITION")));
        colArray.add(new ColumnData(MenuBundle.getValue("POSITION_ON_ALN")));
        colArray.add(new ColumnData(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCPERCENTAGE")));
        colArray.add(new ColumnData(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCCLAMP")));
        colArray.add(new ColumnData(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        itsNoOfColumn = colArray.size();
        return colArray;
    }

    /**
     * The same 15 columns as the TaqMan header, except that the first ColumnData is built from an
     * empty string.
     */
    private Vector getProbeTblHeader() {
        Vector colArray = new Vector();
        colArray.add(new ColumnData(""));
        colArray.add(new ColumnData(MenuBundle.getValue("RATING")));
        colArray.add(new ColumnData(MenuBundle.getValue("BASES")));
        colArray.add(new ColumnData(MenuBundle.getValue("ORIGINAL_POSITION")));
        colArray.add(new ColumnData(MenuBundle.getValue("POSITION_ON_ALN")));
        colArray.add(new ColumnData(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCPERCENTAGE")));
        colArray.add(new ColumnData(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCCLAMP")));
        colArray.add(new ColumnData(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("DEGENERATE_BASES")));
        itsNoOfColumn = colArray.size();
        return colArray;
    }

    /**
     * Initilise the header renderer.
     */
    public void initTableHeaderRenderer() {
        // Gives each column its own header renderer and uses the model's ColumnData as header
        // value; the identifier is the ColumnData's string form, which getAllTableData relies on
        // when it looks columns up by name.
        HeaderRenderer aRenderer = null;
        ColumnData aColData = null;
        for (int count = 0; count < itsTable.getModel().getColumnCount(); ++count) {
            aRenderer = new HeaderRenderer();
            aRenderer.setStyle(GuiConstants.HEADER_STYLE);
            itsTable.getColumnModel().getColumn(count).setHeaderRenderer(aRenderer);
            // The column vector must hold ColumnData objects, as every header builder here
            // supplies; anything else fails the cast.
            aColData = (ColumnData) ((ADefaultTableModel) itsTable.getModel()).getColVector().get(count);
            itsTable.getColumnModel().getColumn(count).setHeaderValue(aColData);
            itsTable.getColumnModel().getColumn(count).setIdentifier(aColData.toString());
        }
    }

    /**
     * Replaces the text of the structure pane, which only beacon mode places on screen.
     */
    public void setBeaconStructure(String iBeaconStruct) {
        itsBeaconStructPane.setText(iBeaconStruct);
    }

    /**
     * Setting the Collections of data object, to the table.
     *
     * @param iOligoDataList
     */
    public void setOligoObjList(List iOligoDataList) {
        // Keeps the caller's list rather than a copy and rebuilds every row at once; the column
        // header and mode stay as they are.
        this.itsOligoDataList = iOligoDataList;
        initModel();
    }

    /**
     * Shows the alternate probe button unless the result type is 2 or 6.
     */
    public void adjustProbeBtn() {
        // Result types 2 and 6 hide the button; setOligoStatus labels these two types with the
        // minimal-result messages.
        if (itsSeqDocument.getResultType() == 2 || itsSeqDocument.getResultType() == 6) {
            itsAltProbeBtn.setVisible(false);
        } else {
            itsAltProbeBtn.setVisible(true);
        }
    }

    /**
     * Shows the alternate primer button unless the result type is 2 or 6.
     */
    public void adjustPrimerBtn() {
        // Same rule for the primer button, which only the SYBR Green layout adds to the panel.
        if (itsSeqDocument.getResultType() == 2 || itsSeqDocument.getResultType() == 6) {
            itsAltPrimerBtn.setVisible(false);
        } else {
            itsAltPrimerBtn.setVisible(true);
        }
    }

    public JButton getAltPrimerBtn() {
        return itsAltPrimerBtn;
    }

    public JButton getAltProbeBtn() {
        return itsAltProbeBtn;
    }

    public JButton getErrorSetBtn() {
        return itsErrorSetBtn;
    }

    /**
     * Set the oligo status
     *
     * @param iStr
     * @param iCombinedOligoEvalStatus
     */
    public void setOligoStatus(String iStr, String iCombinedOligoEvalStatus) {
        // Writes the status label and value. An iStr of length 0 or 1 means no explicit status:
        // the label then comes from the document's result type and the value is cleared. A longer
        // iStr is shown as the value under the plain Status label. In TaqMan mode a note on the
        // probe's G content may be appended to the label either way, unless iStr equals
        // NOT_PERFORM, which blanks both.
        String optimalMessageForTaqMan = "";
        // The status is compared with entries 0 and 3 of EvaluationStatus.STATUS_TEXTS by
        // reference, so only those exact String objects skip the TaqMan base check.
        if (iCombinedOligoEvalStatus != EvaluationStatus.STATUS_TEXTS[0] && iCombinedOligoEvalStatus != EvaluationStatus.STATUS_TEXTS[3]) {
            if (itsAppMode == 1) {
                // Needs a selected row with one row below it; the row below is read as the TaqMan
                // probe, which holds when the header row of a block is selected.
                if (itsTableModel != null && itsTable != null && itsTable.getSelectedRow() > -1 && (itsTable.getSelectedRow() + 1 < itsTable.getRowCount())) {
                    // Column 2 is the bases column under every header built here.
                    String probe = itsTableModel.getValueAt(itsTable.getSelectedRow() + 1, 2).toString();

                    char[] bases = probe.toCharArray();
                    int gCount = 0;
                    int cCount = 0;
                    for (int loop = 0; loop < bases.length; loop++) {
                        switch (bases[loop]) {
                            case 'G':
                                gCount++;
                                break;
                            case 'C':
                                cCount++;
                                break;
                        }
                    }
                    // Only upper-case G and C are counted. Example: "GGCAT" has 2 G and 1 C and
                    // starts with G, giving the combined message; "GCCAT" gives the 5' message
                    // only; "CCGAT" gives none.
                    if (gCount > cCount) {
                        if (probe.startsWith("G")) {
                            optimalMessageForTaqMan = " (TaqMan\u00ae probe has more G than C bases and 5' end starts with G) ";
                        } else {
                            optimalMessageForTaqMan = " (TaqMan\u00ae probe has more G than C bases) ";
                        }
                    } else if (probe.startsWith("G")) {
                        optimalMessageForTaqMan = " (5' end starts with G) ";
                    }
                }
            }
        }
        // Matched ignoring case; blanks the label and the value, dropping any TaqMan note computed
        // above.
        if (iStr.equalsIgnoreCase(NOT_PERFORM)) {
            itsStatusLbl.setText(" ");
            setStatusValue(" ");
        } else {
            if (iStr.length() <= 1) {
                boolean isEvaluatedCaptureProbe = false;
                // Sets the flag when any row in the table, not only a capture-probe row, carries
                // an evaluated code (10 to 14, 17 or 18); it selects the evaluated labels for
                // result types 3 and 4, and for type 6 in SYBR Green mode.
                for (int loop = 0; loop < itsTableModel.getRowCount(); loop++) {
                    String currentRow = ((String) ((Vector) itsTableModel.getDataVector().get(loop)).get(0)).trim();
                    int itsRow = new Integer(currentRow);
                    switch (itsRow) {
                        case SENSE_PRIMER_EVAL_ROW:
                        case ANTISENSE_PRIMER_EVAL_ROW:
                        case PRODUCT_EVAL_ROW:
                        case SENSE_TAQMAN_EVAL_ROW:
                        case ANTISENSE_TAQMAN_EVAL_ROW:
                        case SENSE_CP_EVAL_ROW:
                        case ANTISENSE_CP_EVAL_ROW:
                            isEvaluatedCaptureProbe = true;
                    }
                }
                // Each result type picks a message key; SYBR Green mode uses its own keys for
                // types 2 and 6, the evaluated variants leave out the probe name, and type 5
                // ignores the flag.
                switch (itsSeqDocument.getResultType()) {
                    case 2:
                        if (itsAppMode != 5) {
                            itsStatusLbl.setText(MessageBundle.getString("RESULT_MINIMAL_LBL") + " " + itsProbeStr + optimalMessageForTaqMan);
                        } else {
                            itsStatusLbl.setText(MessageBundle.getString("RESULT_MINIMAL_LBL_SYBR") + " " + itsProbeStr + optimalMessageForTaqMan);
                        }
                        setStatusValue("");
                        break;
                    case 3:
                        if (isEvaluatedCaptureProbe) {
                            if (itsAppMode == 5) {
                                itsStatusLbl.setText(MessageBundle.getString("RESULT_EVAL_SYBR_TAXA_LBL") + optimalMessageForTaqMan);
                            } else {
                                itsStatusLbl.setText(MessageBundle.getString("RESULT_EVAL_TQ_TAXA_LBL") + optimalMessageForTaqMan);
                            }
                        } else {
                            itsStatusLbl.setText(MessageBundle.getString("RESULT_TAXA_LBL") + " " + itsProbeStr + optimalMessageForTaqMan);
                        }
                        setStatusValue("");
                        break;
                    case 4:
                        if (isEvaluatedCaptureProbe) {
                            if (itsAppMode == 5) {
                                itsStatusLbl.setText(MessageBundle.getString("RESULT_EVAL_SYBR_SPECIES_LBL") + optimalMessageForTaqMan);
                            } else {
                                itsStatusLbl.setText(MessageBundle.getString("RESULT_EVAL_TQ_SPECIES_LBL") + optimalMessageForTaqMan);
                            }
                        } else {
                            itsStatusLbl.setText(MessageBundle.getString("RESULT_SPECIES_LBL") + " " + itsProbeStr + optimalMessageForTaqMan);
                        }
                        setStatusValue("");
                        break;
                    case 5:
                        itsStatusLbl.setText(MessageBundle.getString("RESULT_CROSS_SPECIES_LBL") + " " + itsProbeStr + optimalMessageForTaqMan);
                        setStatusValue("");
                        break;
                    case 6:
                        if (itsAppMode != 5) {
                            itsStatusLbl.setText(MessageBundle.getString("RESULT_TAXA_MINIMAL_LBL") + " " + itsProbeStr + optimalMessageForTaqMan);
                        } else {
                            if (isEvaluatedCaptureProbe) {
                                itsStatusLbl.setText(MessageBundle.getString("RESULT_EVAL_SYBR_OPTIMAL_LBL") + optimalMessageForTaqMan);
                            } else {
                                itsStatusLbl.setText(MessageBundle.getString("RESULT_TAXA_MINIMAL_LBL_SYBR") + " " + itsProbeStr + optimalMessageForTaqMan);
                            }
                        }
                        setStatusValue("");
                        break;
                    // Any other result type falls back to a literal label.
                    default:
                        itsStatusLbl.setText("Status: ");
                        setStatusValue("");
                } //end: switch
            } else {
                // Explicit status: the bundle's Status label plus any TaqMan note, with iStr as
                // the value.
                itsStatusLbl.setText(MessageBundle.getString("STATUS") + optimalMessageForTaqMan);
                setStatusValue(iStr);
            }
        }//end: else
    }

    /**
     * Set the status value
     *
     * @param iText - Status Value
     */
    private void setStatusValue(String iText) {
        // Texts of up to 125 characters go on one line with the second line and spacer hidden.
        // Longer texts are cut at the last space within the first 125 characters: the part before
        // it fills the first line, everything after it the second, and the tooltip shows both
        // lines. Example: 140 characters with that space at index 118 give 118 characters on line
        // one and 21 on line two.
        String actualText = "";
        String tipText = "";
        if (iText.length() > 125) {
            actualText = iText.substring(0, 125);
            tipText = iText.substring(125, iText.length());
            int index = actualText.lastIndexOf(" ");
            String actText2 = actualText.substring(0, index);
            String actText3 = actualText.substring(index + 1, actualText.length());
            actualText = actText3 + tipText;
            String tip1 = actText2 + "\n" + actualText;
            itsStatusValue.setText(actText2);
            itsStatusValue1.setText(actualText);
            itsStatusValue1.setVisible(true);
            itsStatusLb2.setVisible(true);
            itsStatusValue.setToolTipText(tip1);
        } else {
            itsStatusValue.setText(iText);
            itsStatusValue1.setVisible(false);
            itsStatusLb2.setVisible(false);
            itsStatusValue.setToolTipText(iText);
        }
    }

    /**
     * Shows text on the third status line, below the two-line value; setHomologusStatusValue does
     * the same with public access.
     */
    final void setStatus2Value(String iText) {
        itsStatusValue2.setText(iText);
        itsStatusValue2.setVisible(true);

    }

    public void setHomologusStatusValue(String iText) {
        itsStatusValue2.setText(iText);
        itsStatusValue2.setVisible(true);
    }

    /**
     * show popup menu
     *
     * @param
     */
    final void showPopup(MouseEvent me) {
        // Places the popup at the click point in screen coordinates; if its preferred size would
        // pass the root window's height or width, it opens above or to the left of the click
        // instead. Example: a 200-pixel-tall menu clicked at screen y 700 in a root 800 pixels
        // high opens at y 500.
        itsPopupMenu.setInvoker(itsTable);
        Rectangle bounds = SwingUtilities.getRoot(itsTable).getBounds();
        Dimension dimension = itsPopupMenu.getPreferredSize();
        int x = itsTable.getLocationOnScreen().x + me.getX();
        int y = itsTable.getLocationOnScreen().y + me.getY();
        if (y + dimension.height <= bounds.height) {
            if (x + dimension.width <= bounds.width) {
                itsPopupMenu.setLocation(x, y);
                itsPopupMenu.setVisible(true);
            } else {
                x = x - dimension.width;
                itsPopupMenu.setLocation(x, y);
                itsPopupMenu.setVisible(true);
            }
        } else {
            y = y - dimension.height;
            if (x + dimension.width <= bounds.width) {
                itsPopupMenu.setLocation(x, y);
                itsPopupMenu.setVisible(true);
            } else {
                x = x - dimension.width;
                itsPopupMenu.setLocation(x, y);
                itsPopupMenu.setVisible(true);
            }
        }
    }

    /**
     * Adding the popup menu to the table.
     */
    public void addProbePopupMenu() {
        // Builds the popup menu: a probe copy item for every mode except SYBR Green, then items to
        // copy the sense primer, the anti-sense primer, all bases and all rows, and to export; the
        // primer items are kept in fields so setAction can enable them.
        itsPopupMenu = new JPopupMenu();
        String copyBPStr = "";
        if (itsAppMode == 0) {
            copyBPStr = MessageBundle.getString("COPY_BEACON_MENUITEM");
        } else if (itsAppMode == 1) {
            copyBPStr = MessageBundle.getString("COPY_TAQMAN_MENUITEM");
        } else if (itsAppMode == 2) {
            copyBPStr = MessageBundle.getString("COPY_PROBE_MENUITEM");
        } else if (itsAppMode == 108) {
            copyBPStr = MessageBundle.getString("COPY_CP_MENUITEM");
        }
        JMenuItem aCopyItem = new JMenuItem(new CombinedOligoTableCopyProbeAction(this, copyBPStr));
        // SYBR Green blocks have no oligo row, so the probe copy item is created but not added.
        if (itsAppMode != 5) {
            itsPopupMenu.add(aCopyItem);
        }

        aCopySensePrimerMenuItem = new JMenuItem(new CombinedOligoTableCopySensePrimerAction(this, MessageBundle.getString("COPY_SENSE_PRIMER_MENUITEM")));
        itsPopupMenu.add(aCopySensePrimerMenuItem);
        aCopyAntiSensePrimerMenuItem = new JMenuItem(new CombinedOligoTableCopyAntiSensePrimerAction(this, MessageBundle.getString("COPY_ANTISENSE_PRIMER_MENUITEM")));
        itsPopupMenu.add(aCopyAntiSensePrimerMenuItem);
        JMenuItem aCopyAllBasesMenuItem = new JMenuItem(new CombinedOligoTableCopyAllBasesAction(this, MessageBundle.getString("COPY_ALL_BASES")));
        itsPopupMenu.add(aCopyAllBasesMenuItem);
        JMenuItem aCopyMenuItem = new JMenuItem(new CombinedOligoTableCopyAllAction(this, MessageBundle.getString("COPY_ALL_MENUITEM")));
        itsPopupMenu.add(aCopyMenuItem);
        JMenuItem aExportMenuItem = new JMenuItem(new CombinedOligoTableExportAction(this, "Export to File"));
        itsPopupMenu.add(aExportMenuItem);
        itsTable.addMouseListener(new CombinedOligoTableMouseHandler(this));
    }

    /**
     * @return the header lines and all rows, tab separated
     */
    final String getAllTableData() {
        // Builds tab-separated text: a title line, a unit line, then one line per table row; every
        // field is followed by a tab, so each line ends in a tab before its newline.
        int noOfRows = itsTable.getRowCount();
        int noOfCols = itsTable.getColumnCount();

        StringBuffer cpBuffer = new StringBuffer();
        for (int col = 0; col < noOfCols; col++) {
            // Looks the column up by the model's column name, so that name must match the
            // identifier initTableHeaderRenderer set.
            ColumnData cData = (ColumnData) itsTable.getColumn(itsTable.getColumnName(col)).getHeaderValue();
            cpBuffer.append("" + cData.getTitle() + "\t");
        }
        cpBuffer.append("\n");

        for (int col = 0; col < noOfCols; col++) {
            ColumnData cData = (ColumnData) itsTable.getColumn(itsTable.getColumnName(col)).getHeaderValue();
            cpBuffer.append("" + cData.getUnit() + "\t");
        }
        cpBuffer.append("\n");

        //  table rows
        for (int row = 0; row < noOfRows; row++) {
            for (int col = 0; col < noOfCols; col++) {
                // Cells join by string concatenation, so a null cell would appear as the text
                // null.
                cpBuffer.append(itsTable.getValueAt(row, col) + "\t");
            }
            cpBuffer.append("\n");
        }
        return cpBuffer.toString();
    }

    /**
     * Same 15-column set as getProbeTblHeader.
     */
    private Vector getSYBRPrimerTblHeader() {
        Vector colArray = new Vector();
        colArray.add(new ColumnData(""));
        colArray.add(new ColumnData(MenuBundle.getValue("RATING")));
        colArray.add(new ColumnData(MenuBundle.getValue("BASES")));
        colArray.add(new ColumnData(MenuBundle.getValue("ORIGINAL_POSITION")));
        colArray.add(new ColumnData(MenuBundle.getValue("POSITION_ON_ALN")));
        colArray.add(new ColumnData(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCPERCENTAGE")));
        colArray.add(new ColumnData(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        colArray.add(new ColumnData(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("GCCLAMP")));
        colArray.add(new ColumnData(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        colArray.add(new ColumnData(MenuBundle.getValue("DEGENERATE_BASES")));
        itsNoOfColumn = colArray.size();
        return colArray;
    }

    /**
     * Same as getPrimerRowTaqMan: status-based code, minimum delta-G values, blank cross-dimer
     * cell and the degenerate count last.
     */
    private Vector getSYBRPrimerRow(boolean isSense, Primer iPrimerData) {
        Vector rowArray = new Vector();
        if (isSense) {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + SENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (iPrimerData.getOligoStatus() == 0) {
                rowArray.add("" + ANTISENSE_PRIMER_ROW);
            } else {
                rowArray.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            rowArray.add(MessageBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRating()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getBases()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getOriginalPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getstartPos()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProbeTm()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCPer()));
        float alternateHairpinDg = 0, alternateDimerDg = 0;
        if (iPrimerData.getHPDgIntr() > iPrimerData.getHPDg3End()) {
            alternateHairpinDg = iPrimerData.getHPDg3End();
        } else {
            alternateHairpinDg = iPrimerData.getHPDgIntr();
        }
        if (iPrimerData.getDimerDgIntr() > iPrimerData.getDimerDg3End()) {
            alternateDimerDg = iPrimerData.getDimerDg3End();
        } else {
            alternateDimerDg = iPrimerData.getDimerDgIntr();
        }
        rowArray.add(TableCellUtil.toCellValue(alternateHairpinDg));
        rowArray.add(TableCellUtil.toCellValue(alternateDimerDg));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getRunLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getGCClamp()));
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(countDegenrateBases(iPrimerData.getBases())));
        return rowArray;
    }

    /**
     * Same cells as getProductRowTaqMan; Ta opt falls under column 13, where getTaqOptTm reads it
     * three rows below the header in mode 5.
     */
    private Vector getSYBRProductRow(PrimerPair iPrimerData) {
        Vector rowArray = new Vector();
        if (iPrimerData.getOligoStatus() == 0) {
            rowArray.add("" + PRODUCT_ROW);
        } else {
            rowArray.add("" + PRODUCT_EVAL_ROW);
        }
        rowArray.add(MessageBundle.getString("PRODUCT_ROW_HEADER"));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getPairRating()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdLength()));
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTm()));
        rowArray.add("");
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(Math.min(iPrimerData.getCrossDimerDgIntr(), iPrimerData.getCrossDimerDg3End())));
        rowArray.add("");
        rowArray.add("");
        rowArray.add(TableCellUtil.toCellValue(iPrimerData.getProdTaOpt()));
        rowArray.add("");
        return rowArray;
    }

    private Vector getEmptyRowSYBRGreen(boolean isShowSeqId, String iSeqID) {
        Vector rowArray = new Vector();
        rowArray.add("8");
        if (isShowSeqId) {
            rowArray.add(iSeqID);
        } else {
            rowArray.add("");
        }
        for (int counter = 2; counter <= itsNoOfColumn; counter++) {
            rowArray.add("");
        }
        return rowArray;
    }

    /**
     *
     * @param iTempSense
     * @param iTempAntiSense
     * @param iOptimal
     * @return
     */
    public String updateWarningMessage(float iTempSense, float iTempAntiSense, float iOptimal) {
        // Returns a warning naming the primer whose Tm is below iOptimal, or an empty string when
        // neither is. When both are below, the one with the lower Tm is named. Example: sense 58,
        // anti-sense 60, optimal 62 names the sense primer; sense 63 with anti-sense 60 names the
        // anti-sense primer; equal values both below name the sense primer.
        String final_str = "";

        // The message joins, after a leading line break, the first bundle text, the optimal value,
        // the second text, the primer word and the third text in that order.
        String str = " \n" + MSGBundle.getValue("PRIMER_WARNING_MSG_1");
        String str_two_part = MSGBundle.getValue("PRIMER_WARNING_MSG_2");
        String str_three_part = MSGBundle.getValue("PRIMER_WARNING_MSG_3");

        float temp_sense = iTempSense;
        float temp_antisense = iTempAntiSense;
        float default_value = iOptimal;

        if (temp_sense < default_value && temp_antisense < default_value) {
            if (temp_sense > temp_antisense) {
                final_str = str + default_value + str_two_part + " anti-sense" + str_three_part;
            } else {
                final_str = str + default_value + str_two_part + " sense" + str_three_part;
            }
        } else {
            if (temp_sense < default_value) {
                final_str = str + default_value + str_two_part + " sense" + str_three_part;
            } else if (temp_antisense < default_value) {
                final_str = str + default_value + str_two_part + " anti-sense" + str_three_part;
            }
        }
        return final_str;
    }

    // Walks up from the given row to the header row of its entry block.
    private int getEntryStartRow(int iRow) {
        // Walks upward until a row with code 8 or row 0. Example: header rows at 0 and 5 in beacon
        // mode; selected row 8 walks 8, 7, 6, 5 and returns 5. A negative start comes back
        // unchanged, and a non-numeric code throws.
        int row = iRow;
        while (row > 0 && Integer.parseInt(((String) ((Vector) itsTableModel.getDataVector().get(row)).get(0)).trim()) != ACC_NUM_ROW) {
            row--;
        }
        return row;
    }

    /**
     * Finds the sense primer Tm of the selected block: the header row plus 2 (header, oligo,
     * sense), or plus 1 in SYBR Green mode, with column 6 being the TM column in every header.
     * Returns 0 when nothing is selected, when the cell is blank or not a number, or when the
     * lookup throws; in modes 2 and 108 a cleared isPrimerResultExists leaves temp empty, which
     * Float.parseFloat rejects, so 0 comes back too.
     */
    final float getSensePrimerTm() {
        try {
            // Called before the selection check; for −1 the loop does not run, so it returns −1
            // without reading the model.
            int row = getEntryStartRow(itsTable.getSelectedRow());
            String temp = "";
            if (itsTable.getSelectedRow() < 0) {
                return 0;
            }

            //Tm value of the sense primer
            switch (itsAppMode) {
                case 0:
                    temp = (String) itsTable.getValueAt(row + 2, 6);
                    break;
                case 1:
                    temp = (String) itsTable.getValueAt(row + 2, 6);
                    break;
                case 2:
                    if (isPrimerResultExists) {
                        temp = (String) itsTable.getValueAt(row + 2, 6);
                    }
                    break;
                case 5:
                    temp = (String) itsTable.getValueAt(row + 1, 6);
                    break;
                case 108:
                    if (isPrimerResultExists) {
                        temp = (String) itsTable.getValueAt(row + 2, 6);
                    }
                    break;
            }
            return Float.parseFloat(temp);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same as getSensePrimerTm one row further down: header plus 3, or plus 2 in SYBR Green mode.
     */
    final float getAntiSensePrimerTm() {
        try {
            int row = getEntryStartRow(itsTable.getSelectedRow());
            String temp = "";
            if (itsTable.getSelectedRow() < 0) {
                return 0;
            }
            //Tm value of the anti-sense primer
            switch (itsAppMode) {
                case 0:
                    temp = (String) itsTable.getValueAt(row + 3, 6);
                    break;
                case 1:
                    temp = (String) itsTable.getValueAt(row + 3, 6);
                    break;
                case 2:
                    if (isPrimerResultExists) {
                        temp = (String) itsTable.getValueAt(row + 3, 6);
                    }
                    break;
                case 5:
                    temp = (String) itsTable.getValueAt(row + 2, 6);
                    break;
                case 108:
                    if (isPrimerResultExists) {
                        temp = (String) itsTable.getValueAt(row + 3, 6);
                    }
                    break;
            }
            return Float.parseFloat(temp);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the product row's optimal Ta four rows below the header (three in SYBR Green mode), in
     * the Ta opt column, whose index is 15 for the beacon header, 13 for the TaqMan, probe and
     * SYBR headers and 12 for the capture-probe header.
     */
    final float getTaqOptTm() {
        try {
            int row = getEntryStartRow(itsTable.getSelectedRow());
            String temp = "";
            if (itsTable.getSelectedRow() < 0) {
                return 0;
            }
            //optimal annealing temperature of the product row
            switch (itsAppMode) {
                case 0:
                    temp = (String) itsTable.getValueAt(row + 4, 15);
                    break;
                case 1:
                    temp = (String) itsTable.getValueAt(row + 4, 13);
                    break;
                case 2:
                    if (isPrimerResultExists) {
                        temp = (String) itsTable.getValueAt(row + 4, 13);
                    }
                    break;
                case 5:
                    temp = (String) itsTable.getValueAt(row + 3, 13);
                    break;
                case 108:
                    if (isPrimerResultExists) {
                        temp = (String) itsTable.getValueAt(row + 4, 12);
                    }
                    break;
            }
            return Float.parseFloat(temp);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Set the top frame to the present instance
     *
     * @param iTopFrame
     */
    public void setTopFrame(TopFrame iTopFrame) {
        this.itsTopFrame = iTopFrame;
    }

    /*
     * Returns the row index of the oligo (target 0), sense primer (target 1)
     * or anti-sense primer (target 2) belonging to the selected entry.
     */
    public int getOligoRow(int target) {
        // Maps the selected row to the row of its block holding the oligo (target 0), sense primer
        // (1) or anti-sense primer (2), using the fixed order header, oligo, sense, anti-sense,
        // product. Example: header at 10 and product row 14 selected (code 3), target 1 gives 14 −
        // 2 = 12. Codes not listed, such as beacon, TaqMan and probe rows, leave the index
        // unchanged, as does any other target. A row must be selected, since get(−1) throws.
        int rowID = itsTable.getSelectedRow();
        String trmString = ((String) ((Vector) itsTableModel.getDataVector().get(rowID)).get(0));
        int row = Integer.parseInt(trmString);

        switch (target) {

            case 0:
                if (row == ACC_NUM_ROW) {
                    rowID = rowID + 1;
                } else if (row == SENSE_CP_ROW || row == ANTISENSE_CP_ROW || row == SENSE_CP_EVAL_ROW || row == ANTISENSE_CP_EVAL_ROW) {
                    rowID = rowID;
                } else if (row == SENSE_PRIMER_ROW || row == SENSE_PRIMER_EVAL_ROW) {
                    rowID = rowID - 1;
                } else if (row == ANTISENSE_PRIMER_ROW || row == ANTISENSE_PRIMER_EVAL_ROW) {
                    rowID = rowID - 2;
                } else if (row == PRODUCT_ROW || row == PRODUCT_EVAL_ROW) {
                    rowID = rowID - 3;
                }
                break;
            case 1:
                if (row == ACC_NUM_ROW) {
                    rowID = rowID + 2;
                } else if (row == SENSE_CP_ROW || row == ANTISENSE_CP_ROW || row == SENSE_CP_EVAL_ROW || row == ANTISENSE_CP_EVAL_ROW) {
                    rowID = rowID + 1;
                } else if (row == SENSE_PRIMER_ROW || row == SENSE_PRIMER_EVAL_ROW) {
                    rowID = rowID;
                } else if (row == ANTISENSE_PRIMER_ROW || row == ANTISENSE_PRIMER_EVAL_ROW) {
                    rowID = rowID - 1;
                } else if (row == PRODUCT_ROW || row == PRODUCT_EVAL_ROW) {
                    rowID = rowID - 2;
                }
                break;
            case 2:
                if (row == ACC_NUM_ROW) {
                    rowID = rowID + 3;
                } else if (row == SENSE_CP_ROW || row == ANTISENSE_CP_ROW || row == SENSE_CP_EVAL_ROW || row == ANTISENSE_CP_EVAL_ROW) {
                    rowID = rowID + 2;
                } else if (row == SENSE_PRIMER_ROW || row == SENSE_PRIMER_EVAL_ROW) {
                    rowID = rowID + 1;
                } else if (row == ANTISENSE_PRIMER_ROW || row == ANTISENSE_PRIMER_EVAL_ROW) {
                    rowID = rowID;
                } else if (row == PRODUCT_ROW || row == PRODUCT_EVAL_ROW) {
                    rowID = rowID - 1;
                }
                break;


        }

        return rowID;

    }

    // Enables the primer copy menu items only when the selected entry has primer rows.
    public void setAction() {
        // Looks at the row where the block's sense primer would be: two below a header row or one
        // below a capture-probe row. If that row exists and carries code 1 or 10, both primer copy
        // items are enabled, otherwise both are disabled. Selecting any other row, or a target row
        // past the end of the table, leaves the items as they were.
        int rowID = itsTable.getSelectedRow();
        String trmString = ((String) ((Vector) itsTableModel.getDataVector().get(rowID)).get(0));
        int row = Integer.parseInt(trmString);
        int numofrow = itsTable.getRowCount();


        if (row == ACC_NUM_ROW) {//if the selected row is "8"
            rowID = rowID + 2;
            if (rowID < numofrow) {
                Vector data = (Vector) itsTableModel.getDataVector().get(rowID);
                if ((Integer.parseInt((String) data.get(0)) == SENSE_PRIMER_ROW) || (Integer.parseInt((String) data.get(0)) == SENSE_PRIMER_EVAL_ROW)) {
                    aCopySensePrimerMenuItem.setEnabled(true);
                    aCopyAntiSensePrimerMenuItem.setEnabled(true);
                } else {
                    aCopySensePrimerMenuItem.setEnabled(false);
                    aCopyAntiSensePrimerMenuItem.setEnabled(false);
                }
            }
        }
        if (row == SENSE_CP_ROW || row == ANTISENSE_CP_ROW || row == SENSE_CP_EVAL_ROW || row == ANTISENSE_CP_EVAL_ROW) {//if the selected row is a capture probe row
            rowID = rowID + 1;
            if (rowID < numofrow) {
                Vector data = (Vector) itsTableModel.getDataVector().get(rowID);
                if ((Integer.parseInt((String) data.get(0)) == SENSE_PRIMER_ROW) || (Integer.parseInt((String) data.get(0)) == SENSE_PRIMER_EVAL_ROW)) {
                    aCopySensePrimerMenuItem.setEnabled(true);
                    aCopyAntiSensePrimerMenuItem.setEnabled(true);
                } else {
                    aCopySensePrimerMenuItem.setEnabled(false);
                    aCopyAntiSensePrimerMenuItem.setEnabled(false);
                }
            }
        }
    }
}
