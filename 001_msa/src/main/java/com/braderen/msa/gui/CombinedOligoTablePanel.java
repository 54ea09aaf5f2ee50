/*
 * Swing panel that shows primer, probe, beacon or TaqMan search results as one table, with one
 * group of rows for each entry in the data list. A mode number set at construction (0, 1, 2 or 5)
 * picks the column header, the row builders, the top button, the popup text and whether a side
 * text area for beacon structures appears. The header builders also set the column count that
 * blank rows are padded to, so headers must be set before rows are built. Each data row's first
 * cell holds a numeric row ID that drives text color and status labels. The Tm and Ta getters at
 * the end map the selected row back to its group by the group's fixed row order.
 */
package com.braderen.msa.gui;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.ColumnHeader;
import com.braderen.common.general.data.SearchStatus;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GuiConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.HeaderRenderer;
import com.braderen.oligoproject.msa.data.AlignmentModel;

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
import javax.swing.table.TableColumn;

public class CombinedOligoTablePanel extends JPanel {
    /**
     * Holds OligoTableObject entries, one per result group, in the order initModel turns them into
     * rows. getGroupStart walks this list to find where a row's group begins, so it must always
     * match the rows now in the model.
     */
    List itsOligoDataList;
    /**
     * Each data row here starts with a row-ID cell and then has one cell per header column, so a
     * row is one cell longer than the column vector (18 cells against 17 header entries for
     * beacons).
     */
    private ADefaultTableModel itsTableModel;
    JTable itsTable;

    protected JPopupMenu itsPopupMenu;
    protected JTextField itsAccnNumTxtFld;
    /**
     * Read only by setPanelLayout while the constructor runs. Changing it later through
     * setShowButton does not add or remove the top area of sequence field, button and status
     * lines.
     */
    private boolean isShowButton = false;

    /**
     * setForegroundColor maps row IDs to these colors. Beacon and TaqMan rows share the same red,
     * and product rows share black with the blank sequence rows.
     */
    public static final Color SENSE_PRIMER = Color.blue;
    public static final Color ANTISENSE_PRIMER = Color.magenta;
    public static final Color PRODUCT = Color.black;
    public static final Color SENSE_BEACON = Color.red;
    public static final Color ANTISENSE_BEACON = Color.red;
    public static final Color SENSE_TAQMAN = SENSE_BEACON;
    public static final Color ANTISENSE_TAQMAN = ANTISENSE_BEACON;
    public static final String NOT_PERFORM = "Not Perform";
    /**
     * Row IDs are stored as strings in cell 0 of each data row. Blank sequence rows also use 3,
     * the product value. Every beacon oligo row uses 4, whatever its type. Every probe oligo row
     * uses 6.
     */
    public static final int SENSE_PRIMER_ROW = 1;
    public static final int ANTISENSE_PRIMER_ROW = 2;
    public static final int PRODUCT_ROW = 3;
    public static final int SENSE_BEACON_ROW = 4;
    public static final int ANTISENSE_BEACON_ROW = 5;
    public static final int SENSE_TAQMAN_ROW = 6;
    public static final int ANTISENSE_TAQMAN_ROW = 7;


    /**
     * These IDs replace the normal ones when an oligo's or pair's getOligoStatus is non-zero. Such
     * rows are drawn gray, and any one of them makes setOligoStatus choose the evaluation labels.
     */
    public static final int SENSE_PRIMER_EVAL_ROW = 10;
    public static final int ANTISENSE_PRIMER_EVAL_ROW = 11;
    public static final int PRODUCT_EVAL_ROW = 12;
    public static final int SENSE_TAQMAN_EVAL_ROW = 13;
    public static final int ANTISENSE_TAQMAN_EVAL_ROW = 14;

    /**
     * Only 0, 1, 2 and 5 are handled. Any other value matches no branch, so no header, rows,
     * button or table area are set up for it. The no-argument constructor leaves it at 0.
     */
    int itsAppMode;
    private boolean isShowSeqId;
    JTextArea itsBeaconStructPane;
    private JButton itsAltPrimerBtn;
    private JButton itsAltProbeBtn;
    private JLabel itsStatusValue;
    private JLabel itsStatusLbl;
    private JLabel itsStatusValue1;
    private JLabel itsStatusLb2;
    private JLabel itsStatusValue2;
    /**
     * getPrimerPairRows overwrites this for every group it builds, so after initModel it reflects
     * only the last entry in the data list. The Tm getters read it in mode 2.
     */
    protected boolean isPrimerResultExists = true;
    /**
     * Header size recorded by the get...TblHeader methods. The blank-row builders pad to it, so it
     * must be set before initModel runs.
     */
    private int itsNoOfColumn;
    /**
     * Name appended to several status labels in setOligoStatus, chosen alongside the header in the
     * mode switch.
     */
    String itsProbeStr = "";
    /**
     * Its status code decides button visibility and which status label is shown. Only the
     * constructors that take a document set it.
     */
    private AlignmentModel itsSeqDocument;
    TopFrame itsTopFrame;


    /**
     * The text field is created in init and is visible only when the top area was added during
     * construction.
     */
    public void setAccessionNumber(String accnNum) {

        itsAccnNumTxtFld.setText(accnNum);


    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public void setShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    /**
     * itsAppMode is still 0 when the switch runs, so this constructor always gets the beacon
     * header and label. itsSeqDocument stays null, and the empty list gives a table with no rows.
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
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
        }

        // The order matters. initModel needs itsNoOfColumn from the header step. The next three
        // calls attach things to itsTable, so initTable must come first. init creates the labels
        // and the text field that setPanelLayout places.
        initModel();
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
        ToolTipHeader.setToolTipHeader(itsTable);

    }

    public ADefaultTableModel getModel() {
        return itsTableModel;
    }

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
     * Replaces only the column vector and the label text. Rows, button, popup text and the split
     * or plain table area stay as the constructor built them; setOligoObjList rebuilds the rows.
     */
    public void setAppMode(int appMode) {
        itsAppMode = appMode;
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
        }
    }

    /**
     * Main constructor. It builds rows from aOligoDataList at once, and the layout follows
     * isShowButton and appMode as given here.
     */
    public CombinedOligoTablePanel(boolean isShowSeqId, int appMode, List aOligoDataList,
                                   boolean isShowButton, AlignmentModel seqDocument) {

        itsSeqDocument = seqDocument;
        itsOligoDataList = aOligoDataList;
        itsAppMode = appMode;
        this.isShowSeqId = isShowSeqId;
        this.isShowButton = isShowButton;
        itsTableModel = new ADefaultTableModel();
        // The header must be set before initModel, because the header builders record the column
        // count used to pad blank rows.
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
        }
        initModel();
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
        ToolTipHeader.setToolTipHeader(itsTable);
    }

    /**
     * Builds no rows from a list. It reinstalls the fresh model's own data vector, and
     * itsOligoDataList stays null, so getGroupStart falls back to fixed-size groups. Sequence
     * names are always shown and the top area is never added.
     */
    public CombinedOligoTablePanel(int appMode, ADefaultTableModel aTableModel, AlignmentModel seqDocument) {
        itsSeqDocument = seqDocument;

        itsAppMode = appMode;
        isShowButton = false;
        isShowSeqId = true;
        itsTableModel = new ADefaultTableModel();

        Vector v = itsTableModel.getDataVector();
        itsTableModel.setModel(v);
        switch (itsAppMode) {
            case 0:
                itsTableModel.setColVector(getBeaconTblHeader());
                itsProbeStr = "Beacon";
                break;
            case 5:
                itsTableModel.setColVector(getSYBRPrimerTblHeader());
                itsProbeStr = "SYBR\u00ae Green Primer";
                break;
            case 1:
                itsTableModel.setColVector(getTaqManTblHeader());
                itsProbeStr = "TaqMan\u00ae";
                break;
            case 2:
                itsTableModel.setColVector(getProbeTblHeader());
                itsProbeStr = "Probe";
                break;
        }

        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
    }

    /**
     * Creates the status labels, beacon text area and sequence field. It must run after initTable
     * because it replaces the table's selection model.
     */
    private void init() {
        itsStatusLbl = new JLabel(Bundles.labelBundle.getString("STATUS"));
        // add empty string label for empty space only
        itsStatusLb2 = new JLabel("     ");
        itsStatusValue = new JLabel("");
        itsStatusValue1 = new JLabel("");
        itsStatusValue2 = new JLabel("");

        itsStatusValue.setForeground(Color.red);
        itsStatusValue1.setForeground(Color.red);
        itsStatusValue2.setForeground(Color.red);


        // The JList only supplies a ListSelectionModel. The listener is registered on that model
        // and the model is then given to the table, so table selection changes reach
        // CombinedOligoSelectionListener. Single selection keeps getSelectedRow meaningful for the
        // Tm getters and the TaqMan warning.
        JList aList = new JList();
        ListSelectionModel lm = aList.getSelectionModel();
        lm.addListSelectionListener(new CombinedOligoSelectionListener(this));
        itsTable.setSelectionModel(lm);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //GUI component for displaying beacon pattern
        itsBeaconStructPane = new JTextArea();
        // Courier is monospaced, so the characters of the structure text keep their columns. Its
        // size is one point below the panel's font.
        itsBeaconStructPane.setFont(new Font("Courier", Font.PLAIN, this.getFont().getSize() - 1));
        itsBeaconStructPane.setEditable(false);

        itsAccnNumTxtFld = new JTextField(20);
        itsAccnNumTxtFld.setEditable(false);
        // The selection color equals the background and the selected text stays black, so
        // selecting text in this read-only field shows no visible highlight.
        itsAccnNumTxtFld.setSelectionColor(getBackground());
        itsAccnNumTxtFld.setBackground(getBackground());
        itsAccnNumTxtFld.setSelectedTextColor(Color.black);
    }

    /**
     * Reads cell 0 of the data row at this index, so row must be a model index. Cell 0 must parse
     * as an integer; for example "10 " trims to 10 and gives gray. IDs not listed here, such as 8,
     * leave the component's foreground as it was.
     */
    protected void setForegroundColor(Component component, int row, int col) {
        int rowID;
        String strID = ((String) ((Vector) itsTableModel.getDataVector().get(row)).get(0)).trim();
        rowID = new Integer(strID).intValue();

        switch (rowID) {
            case SENSE_PRIMER_ROW:
                component.setForeground(SENSE_PRIMER);
                return;
            case ANTISENSE_PRIMER_ROW:
                component.setForeground(ANTISENSE_PRIMER);
                return;
            case PRODUCT_ROW:
                component.setForeground(PRODUCT);
                return;
            case SENSE_BEACON_ROW:
                component.setForeground(SENSE_BEACON);
                return;
            case ANTISENSE_BEACON_ROW:
                component.setForeground(ANTISENSE_BEACON);
                return;
            case SENSE_TAQMAN_ROW:
                component.setForeground(SENSE_TAQMAN);
                return;
            case ANTISENSE_TAQMAN_ROW:
                component.setForeground(ANTISENSE_TAQMAN);
                return;


            case SENSE_PRIMER_EVAL_ROW:
            case ANTISENSE_PRIMER_EVAL_ROW:
            case PRODUCT_EVAL_ROW:
            case SENSE_TAQMAN_EVAL_ROW:
            case ANTISENSE_TAQMAN_EVAL_ROW:
                component.setForeground(Color.gray);
                return;
        }
    }

    /**
     * Runs once from the constructors after init. It builds a top area (sequence field and button,
     * with the status lines below) and a center area from createPanel.
     */
    private void setPanelLayout() {
        this.setLayout(new BorderLayout());
        JPanel button_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        Dimension btnMinDim = new JButton(MenuBundle.getValue("ALT_TAQMAN_BTN") + " " + "").getPreferredSize();

        // Both buttons are always created, so the getters and adjust methods never see null. Only
        // one is placed per mode: the probe button for modes 0, 1 and 2, the primer button for
        // mode 5.
        itsAltPrimerBtn = new JButton("");
        itsAltProbeBtn = new JButton("");
        if (itsAppMode == 0) {
            setButtonProperties(itsAltProbeBtn, MenuBundle.getValue("ALT_BEACON_BTN"), KeyEvent.VK_M, btnMinDim);
            button_panel.add(itsAltProbeBtn);
        } else if (itsAppMode == 1) {
            setButtonProperties(itsAltProbeBtn, MenuBundle.getValue("ALT_TAQMAN_BTN"), KeyEvent.VK_M, btnMinDim);
            button_panel.add(itsAltProbeBtn);
        } else if (itsAppMode == 2) {
            setButtonProperties(itsAltProbeBtn, "Alternate Probe...", KeyEvent.VK_M, btnMinDim);
            button_panel.add(itsAltProbeBtn);
        }
        if (itsAppMode == 5) {
            setButtonProperties(itsAltPrimerBtn, MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_M, btnMinDim);
            button_panel.add(itsAltPrimerBtn);
        }
        // Keeps the buttons from taking focus when clicked, which leaves focus and selection on
        // the table.
        itsAltPrimerBtn.setRequestFocusEnabled(false);
        itsAltProbeBtn.setRequestFocusEnabled(false);
        JPanel acc_panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        acc_panel.add(new JLabel("Sequence:"));
        acc_panel.add(itsAccnNumTxtFld);

        // Left column of the status block: the status label, with a blank spacer label under it
        // that setStatusValue shows only when the message wraps to a second line.
        JPanel lb_panel = new JPanel();
        lb_panel.setLayout(new BoxLayout(lb_panel, BoxLayout.Y_AXIS));
        lb_panel.add(itsStatusLbl);
        lb_panel.add(itsStatusLb2);

        JPanel status_panel = new JPanel();
        status_panel.setLayout(new BoxLayout(status_panel, BoxLayout.Y_AXIS));
        status_panel.add(itsStatusValue);
        status_panel.add(itsStatusValue1);

        JPanel status_panel2 = new JPanel();
        status_panel2.setLayout(new BoxLayout(status_panel2, BoxLayout.X_AXIS));
        status_panel2.add(lb_panel);
        status_panel2.add(status_panel);

        JPanel status_main_panel = new JPanel();
        // Two rows: the first holds the label column beside the one or two value lines, the second
        // holds itsStatusValue2, set through setStatus2Value or setHomologusStatusValue.
        status_main_panel.setLayout(new GridLayout(2, 1));
        status_main_panel.add(status_panel2);
        status_main_panel.add(itsStatusValue2);


        JPanel pnl_panel = new JPanel();
        pnl_panel.setLayout(new BoxLayout(pnl_panel, BoxLayout.X_AXIS));
        pnl_panel.add(acc_panel);
        pnl_panel.add(button_panel);

        JPanel pnl_temp = new JPanel();
        pnl_temp.setLayout(new BorderLayout());
        pnl_temp.add(pnl_panel, BorderLayout.NORTH);
        pnl_temp.add(status_main_panel, BorderLayout.CENTER);

        JPanel pnl_p = createPanel();
        this.add(pnl_p, BorderLayout.CENTER);
        // The top area is added only when isShowButton was set before this ran, so the accession
        // field and status labels stay off screen otherwise.
        if (this.isShowButton) {
            this.add(pnl_temp, BorderLayout.NORTH);
        }
        this.revalidate();
    }

    private JPanel getPanel(JComponent aComp) {
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel.add(aComp);
        return aPanel;
    }

    /**
     * Wraps the table in a scroll pane. In mode 0 the table is placed beside the beacon structure
     * area; any mode outside 0, 1, 2 and 5 returns an empty panel.
     */
    private JPanel createPanel() {
        JPanel takePanel = new JPanel(new BorderLayout());
        takePanel.setBackground(Color.white);
        takePanel.setSize(600, 200);

        JScrollPane itsTableScrollPane = new JScrollPane(itsTable);

        if (itsAppMode == 0) {
            JScrollPane beacon_pane = new JScrollPane(itsBeaconStructPane);
            JPanel beaconLabelEditorPanel = new JPanel(new BorderLayout());
            beaconLabelEditorPanel.add(beacon_pane, BorderLayout.CENTER);
            // The table takes the left side and the read-only beacon text area the right side. The
            // resize listener gets both this panel and the split pane.
            JSplitPane splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                    itsTableScrollPane, beaconLabelEditorPanel);
            splitpane.addComponentListener(new CombinedSplitResizeListener(this, splitpane));
            splitpane.setOneTouchExpandable(true);
            // Swing applies a proportional divider location only once the split pane has a size,
            // so before it is shown this 0.85 setting may not take effect.
            splitpane.setDividerLocation(0.85d);
            takePanel.add(splitpane, BorderLayout.CENTER);
        } else if (itsAppMode == 1) {
            takePanel.add(itsTableScrollPane, BorderLayout.CENTER);
        } else if (itsAppMode == 2) {
            takePanel.add(itsTableScrollPane, BorderLayout.CENTER);
        } else if (itsAppMode == 5) {
            takePanel.add(itsTableScrollPane, BorderLayout.CENTER);
        }
        return takePanel;
    }

    /**
     * Sets the label and the Alt+M mnemonic and clears any icon. The size argument is not used.
     */
    private void setButtonProperties(JButton aBtn, String aLabel, int ch,
                                     Dimension prefDim) {
        aBtn.setText(aLabel);
        aBtn.setMnemonic(ch);
        aBtn.setIcon(null);

    }

    /**
     * Builds one group per data entry: a blank row carrying the sequence name, the oligo row
     * (missing in mode 5), then the sense, antisense and product rows. Any exception is printed
     * and the model keeps its old rows, because setModel runs only after the loop finishes.
     */
    private void initModel() {
        try {
            Vector rows = new Vector();

            PrimerPair pair;
            String seqID;
            OligoTableObject obj = null;
            if (itsAppMode == 0) {
                for (int i = 0; i < itsOligoDataList.size(); i++) {
                    obj = (OligoTableObject) itsOligoDataList.get(i);
                    seqID = obj.getSeqID();
                    rows.add(getEmptyRowBeacon(isShowSeqId, seqID));
                    rows.add(getOligoRowBeacon(obj.getOligo()));
                    pair = obj.getPrimerPair();
                    // When a pair is null, its group is only 2 rows long. The Tm getters find the
                    // group start from the data list for this reason.
                    rows.addAll(getPrimerPairRows(itsAppMode, pair));
                }
            } else if (itsAppMode == 1) {
                for (int i = 0; i < itsOligoDataList.size(); i++) {
                    obj = (OligoTableObject) itsOligoDataList.get(i);
                    seqID = obj.getSeqID();
                    rows.add(getEmptyRowTaqMan(isShowSeqId, seqID));
                    rows.add(getOligoRowTaqMan(obj.getOligo()));
                    pair = obj.getPrimerPair();
                    rows.addAll(getPrimerPairRows(itsAppMode, pair));
                }
            } else if (itsAppMode == 2) {
                for (int i = 0; i < itsOligoDataList.size(); i++) {
                    obj = (OligoTableObject) itsOligoDataList.get(i);
                    seqID = obj.getSeqID();
                    rows.add(getEmptyRowProbe(isShowSeqId, seqID));
                    rows.add(getOligoRowProbe(obj.getOligo()));
                    pair = obj.getPrimerPair();
                    rows.addAll(getPrimerPairRows(itsAppMode, pair));
                }
            } else if (itsAppMode == 5) {
                // SYBR groups have no oligo row, which makes them 4 rows long, or 1 row when the
                // pair is null.
                for (int i = 0; i < itsOligoDataList.size(); i++) {
                    obj = (OligoTableObject) itsOligoDataList.get(i);
                    seqID = obj.getSeqID();
                    rows.add(getEmptyRowSYBRGreen(isShowSeqId, seqID));
                    obj.getOligo();
                    pair = obj.getPrimerPair();
                    rows.addAll(getPrimerPairRows(itsAppMode, pair));
                }

            }

            // Replaces all rows at once. itsNoOfColumn must already match the current header so
            // blank rows have the same width as the others.
            itsTableModel.setModel(rows);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the sense, antisense and product rows in that fixed order, which the Tm getters
     * count on. A null pair gives no rows and clears isPrimerResultExists. Modes other than 0, 1
     * and 5 use the probe row builders.
     */
    private Vector getPrimerPairRows(int appMode, PrimerPair pair) {
        if (pair == null) {
            this.isPrimerResultExists = false;
            return new Vector();
        }
        if (!(pair instanceof PrimerPair)) {
            this.isPrimerResultExists = false;
            return new Vector();
        }
        this.isPrimerResultExists = true;
        Vector rows = new Vector();
        if (appMode == 0) {
            rows.add(getPrimerRowBeacon(true, pair.getSensePrimer()));
            rows.add(getPrimerRowBeacon(false, pair.getAntiSensePrimer()));
            rows.add(getProductRowBeacon(pair));
        } else if (appMode == 1) {
            rows.add(getPrimerRowTaqMan(true, pair.getSensePrimer()));
            rows.add(getPrimerRowTaqMan(false, pair.getAntiSensePrimer()));
            rows.add(getProductRowTaqMan(pair));
        } else if (appMode == 5) {
            rows.add(getSYBRPrimerRow(true, pair.getSensePrimer())); // IsSense-true
            rows.add(getSYBRPrimerRow(false, pair.getAntiSensePrimer())); //IsSense-false
            rows.add(getSYBRProductRow(pair));

        } else {
            rows.add(getPrimerRowProbe(true, pair.getSensePrimer()));
            rows.add(getPrimerRowProbe(false, pair.getAntiSensePrimer()));
            rows.add(getProductRowProbe(pair));
        }
        return rows;
    }

    /**
     * Counts each character that is not an uppercase A, T, G or C. Lowercase letters count too.
     * For example, "ACGTNRA" gives 2 (N and R).
     */
    private int countDegenrateBases(String bases) {
        int deNoOfBases = 0;
        char nt[] = bases.toCharArray();
        for (int i = 0; i < nt.length; i++) {
            if (nt[i] != 'A' && nt[i] != 'T' && nt[i] != 'G' && nt[i] != 'C') {
                deNoOfBases++;
            }
        }
        return deNoOfBases;
    }

    /**
     * The table needs this panel for its rendering, and reordering is disabled so view column
     * order always equals model order. getAllTableData and the fixed column numbers in the getters
     * depend on that.
     */
    private void initTable() {

        itsTable = new CombinedOligoTable(this);

        itsTable.getTableHeader().setReorderingAllowed(false);
        itsTable.setModel(itsTableModel);
        setColumnSize();

    }

    /**
     * Only column 0 gets a width: the pixel width of 23 '#' characters in the table's font. The
     * loop visits every column but acts only on index 0.
     */
    private void setColumnSize() {
        //widen the first column to fit a fixed-width label

        FontMetrics metrics = null;

        metrics = itsTable.getFontMetrics(itsTable.getFont());
        int width=0;
        for(int i=0; i<itsTable.getModel().getColumnCount(); i++)
        {
            if(i==0)
            {
                width = metrics.stringWidth("#######################");
                // Set the width
                itsTable.getColumnModel().getColumn(i).setPreferredWidth(width);
            }

        }
    }
    /**
     * Cell order after the ID and label: rating, beacon sequence, original and alignment
     * positions, length, probe Tm, beacon Tm, two blanks, interior hairpin, blank, cross dimer,
     * three blanks, degenerate count. On ClassCastException it returns the cells added so far,
     * which is none when the first cast fails.
     */
    private Vector getOligoRowBeacon(Oligo obj) {
        Vector v = new Vector();
        try {

            Beacon oligo = (Beacon) obj;

            // Always 4, the sense beacon ID, even for the antisense type; both IDs map to the same
            // red.
            v.add("4");
            if (((Beacon) obj).getType() == 0) {
                v.add(Bundles.labelBundle.getString("SENSE_BEACON_ROW_HEADER"));
            } else {
                v.add(Bundles.labelBundle.getString("ANTISENSE_BEACON_ROW_HEADER"));
            }

            v.add(ClipboardFileUtility.toText(oligo.getBeaconRating()));
            v.add(ClipboardFileUtility.toText(oligo.getBeaconSeq()));
            v.add(ClipboardFileUtility.toText(obj.getOriginalPos()));
            v.add(ClipboardFileUtility.toText(obj.getstartPos()));
            v.add(ClipboardFileUtility.toText(obj.getLength()));
            v.add(ClipboardFileUtility.toText(obj.getProbeTm()));
            v.add(ClipboardFileUtility.toText(((Beacon) obj).getBeaconTm()));
            v.add("");
            v.add("");
            v.add(ClipboardFileUtility.toText(obj.getHPDgIntr()));
            v.add("");
            v.add(ClipboardFileUtility.toText(((Beacon) obj).getCrossDimerDg()));
            v.add("");
            v.add("");
            v.add("");
            v.add(ClipboardFileUtility.toText(countDegenrateBases(oligo.getBeaconSeq())));
        } catch (ClassCastException e) {
            System.out.println("ClassCastException in method getOligoRowBeacon of class CombinedOligoTablePanel >>>>>>");
        }
        return v;
    }

    /**
     * Puts the ID and the name in two cells and then adds itsNoOfColumn - 1 blanks. With the
     * 17-entry beacon header that makes 2 + 16 = 18 cells, the same length as the other beacon
     * rows.
     */
    private Vector getEmptyRowBeacon(boolean showSeqId, String seqID) {
        Vector v = new Vector();
        v.add("3");
        if (showSeqId) {
            v.add(seqID);
        } else {
            v.add("");
        }
        for (int i = 2; i <= itsNoOfColumn; i++) {
            v.add("");
        }
        return v;
    }

    /**
     * Uses ID 1 or 2, or 10 or 11 when the primer has a non-zero status. In the beacon layout only
     * the 3' end hairpin and dimer values are shown, and the beacon Tm column is left blank.
     */
    private Vector getPrimerRowBeacon(boolean isSense, Primer primer) {
        Vector v = new Vector();

        if (isSense) {
            if (primer.getOligoStatus() == 0) {
                v.add("1");
            } else {
                v.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (primer.getOligoStatus() == 0) {
                v.add("2");
            } else {
                v.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        v.add(ClipboardFileUtility.toText(primer.getRating()));
        v.add(ClipboardFileUtility.toText(primer.getBases()));
        v.add(ClipboardFileUtility.toText(primer.getOriginalPos()));
        v.add(ClipboardFileUtility.toText(primer.getstartPos()));
        v.add(ClipboardFileUtility.toText(primer.getLength()));
        v.add(ClipboardFileUtility.toText(primer.getProbeTm()));
        v.add("");
        v.add(ClipboardFileUtility.toText(primer.getGCPer()));
        v.add(ClipboardFileUtility.toText(primer.getHPDg3End()));
        v.add("");
        v.add(ClipboardFileUtility.toText(primer.getDimerDg3End()));
        v.add("");
        v.add(ClipboardFileUtility.toText(primer.getRunLength()));
        v.add(ClipboardFileUtility.toText(primer.getGCClamp()));
        v.add("");
        v.add("");
        return v;
    }

    /**
     * Uses ID 3, or 12 when the pair has a non-zero status. Product length and Tm go in the Length
     * and Tm columns, and the optimal Ta goes in the TAOPT column, which getTaqOptTm reads as
     * table column 15 in mode 0.
     */
    private Vector getProductRowBeacon(PrimerPair pair) {
        Vector v = new Vector();
        if (pair.getOligoStatus() == 0) {
            v.add("3");
        } else {
            v.add("" + PRODUCT_EVAL_ROW);
        }
        v.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        v.add(ClipboardFileUtility.toText(pair.getPairRating()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdLength()));
        v.add(ClipboardFileUtility.toText(pair.getProdTm()));
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getCrossDimerDgIntr()));
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdTaOpt()));
        v.add("");
        return v;
    }

    /**
     * Uses ID 6 or 7 by type, or 13 or 14 when the status is non-zero, so an evaluated TaqMan row
     * turns gray and changes the status labels.
     */
    private Vector getOligoRowTaqMan(Oligo obj) {
        Vector v = new Vector();
        if (obj.getOligoStatus() == 0) {
            if (((TaqMan) obj).getType() == 0) {
                v.add("6");
            } else {
                v.add("7");
            }
        } else {
            if (((TaqMan) obj).getType() == 0) {
                v.add("" + SENSE_TAQMAN_EVAL_ROW);
            } else {
                v.add("" + ANTISENSE_TAQMAN_EVAL_ROW);
            }
        }
        if (((TaqMan) obj).getType() == 0) {
            v.add(Bundles.labelBundle.getString("SENSE_TAQMAN_ROW_HEADER"));
        } else {
            v.add(Bundles.labelBundle.getString("ANTISENSE_TAQMAN_ROW_HEADER"));
        }
        v.add(ClipboardFileUtility.toText(obj.getRating()));
        v.add(ClipboardFileUtility.toText(obj.getBases()));
        v.add(ClipboardFileUtility.toText(obj.getOriginalPos()));
        v.add(ClipboardFileUtility.toText(obj.getstartPos()));
        v.add(ClipboardFileUtility.toText(obj.getLength()));
        v.add(ClipboardFileUtility.toText(obj.getProbeTm()));
        v.add(ClipboardFileUtility.toText(obj.getGCPer()));
        // Shows the smaller (more negative) of the interior and 3' end values. For example,
        // interior -3.2 and 3' end -1.5 give -3.2. The dimer value is chosen the same way below.
        float hpDgIntr = obj.getHPDgIntr();
        float hpDg3End = obj.getHPDg3End();
        float hpDg = 0;
        if (hpDgIntr > hpDg3End) {
            hpDg = hpDg3End;
        } else {
            hpDg = hpDgIntr;
        }
        float dimerDgIntr = obj.getDimerDgIntr();
        float dimerDg3End = obj.getDimerDg3End();
        float dimerDg = 0;
        if (dimerDgIntr > dimerDg3End) {
            dimerDg = dimerDg3End;
        } else {
            dimerDg = dimerDgIntr;
        }

        v.add(ClipboardFileUtility.toText(hpDg));
        v.add(ClipboardFileUtility.toText(dimerDg));
        v.add("");
        v.add(ClipboardFileUtility.toText(obj.getRunLength()));
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(countDegenrateBases(obj.getBases())));

        return v;
    }

    /**
     * Same padding rule as the beacon blank row: with the 15-entry TaqMan header it gives 2 + 14 =
     * 16 cells.
     */
    private Vector getEmptyRowTaqMan(boolean showSeqId, String seqID) {
        Vector v = new Vector();
        v.add("3");
        if (showSeqId) {
            v.add(seqID);
        } else {
            v.add("");
        }
        for (int i = 2; i <= itsNoOfColumn; i++) {
            v.add("");
        }
        return v;
    }

    /**
     * Same ID rule as the beacon primer row. Hairpin and dimer take the smaller of the interior
     * and 3' end values; for example, dimer interior -6.0 and 3' end -4.1 show -6.0.
     */
    private Vector getPrimerRowTaqMan(boolean isSense, Primer primer) {
        Vector v = new Vector();

        if (isSense) {
            if (primer.getOligoStatus() == 0) {
                v.add("1");
            } else {
                v.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (primer.getOligoStatus() == 0) {
                v.add("2");
            } else {
                v.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        v.add(ClipboardFileUtility.toText(primer.getRating()));
        v.add(ClipboardFileUtility.toText(primer.getBases()));
        v.add(ClipboardFileUtility.toText(primer.getOriginalPos()));
        v.add(ClipboardFileUtility.toText(primer.getstartPos()));
        v.add(ClipboardFileUtility.toText(primer.getLength()));
        v.add(ClipboardFileUtility.toText(primer.getProbeTm()));
        v.add(ClipboardFileUtility.toText(primer.getGCPer()));
        float HPDgIntr = primer.getHPDgIntr();
        float HPDg3End = primer.getHPDg3End();
        float hPDg = 0;
        if (HPDgIntr > HPDg3End) {
            hPDg = HPDg3End;
        } else {
            hPDg = HPDgIntr;
        }

        float DimerDgIntr = primer.getDimerDgIntr();
        float DimerDg3End = primer.getDimerDg3End();
        float DimerDg = 0;
        if (DimerDgIntr > DimerDg3End) {
            DimerDg = DimerDg3End;
        } else {
            DimerDg = DimerDgIntr;
        }

        v.add(ClipboardFileUtility.toText(hPDg));
        v.add(ClipboardFileUtility.toText(DimerDg));
        v.add("");
        v.add(ClipboardFileUtility.toText(primer.getRunLength()));
        v.add(ClipboardFileUtility.toText(primer.getGCClamp()));
        v.add("");
        v.add(ClipboardFileUtility.toText(countDegenrateBases(primer.getBases())));

        return v;
    }

    /**
     * Product row in the 15-column layout. Ta opt lands in table column 13, the column getTaqOptTm
     * reads for modes 1, 2 and 5.
     */
    private Vector getProductRowTaqMan(PrimerPair pair) {
        Vector v = new Vector();
        if (pair.getOligoStatus() == 0) {
            v.add("3");
        } else {
            v.add("" + PRODUCT_EVAL_ROW);
        }

        v.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        v.add(ClipboardFileUtility.toText(pair.getPairRating()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdLength()));
        v.add(ClipboardFileUtility.toText(pair.getProdTm()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getCrossDimerDgIntr()));
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdTaOpt()));
        v.add("");
        return v;
    }

    /**
     * Always uses ID 6 (drawn red), whatever the type or status. Hairpin and dimer are the 3' end
     * values only.
     */
    private Vector getOligoRowProbe(Oligo obj) {
        Vector v = new Vector();
        v.add("6");
        if (((Probe) obj).getType() == 0) {
            v.add("Sense Probe");
        } else {
            v.add("Anti-sense Probe");
        }
        v.add(ClipboardFileUtility.toText(obj.getRating()));
        v.add(ClipboardFileUtility.toText(obj.getBases()));
        v.add(ClipboardFileUtility.toText(obj.getOriginalPos()));
        v.add(ClipboardFileUtility.toText(obj.getstartPos()));
        v.add(ClipboardFileUtility.toText(obj.getLength()));
        v.add(ClipboardFileUtility.toText(obj.getProbeTm()));
        v.add(ClipboardFileUtility.toText(obj.getGCPer()));
        v.add(ClipboardFileUtility.toText(obj.getHPDg3End()));
        v.add(ClipboardFileUtility.toText(obj.getDimerDg3End()));
        v.add("");
        v.add(ClipboardFileUtility.toText(obj.getRunLength()));
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(countDegenrateBases(obj.getBases())));
        // Two trailing Integer cells, the probe type and number, lie past the last header column.
        // They stay in the data vector but have no header entry of their own.
        v.add(new Integer(((Probe) obj).getType()));
        v.add(new Integer(((Probe) obj).getProbeNo()));
        return v;
    }

    /**
     * Same padding rule as the other blank rows, giving 16 cells with the 15-entry probe header.
     */
    private Vector getEmptyRowProbe(boolean showSeqId, String seqID) {
        Vector v = new Vector();
        v.add("3");
        if (showSeqId) {
            v.add(seqID);
        } else {
            v.add("");
        }
        for (int i = 2; i <= itsNoOfColumn; i++) {
            v.add("");
        }
        return v;
    }

    /**
     * The probe layout shows only 3' end hairpin and dimer values, unlike the TaqMan and SYBR
     * rows, which take the smaller of interior and 3' end.
     */
    private Vector getPrimerRowProbe(boolean isSense, Primer primer) {
        Vector v = new Vector();

        if (isSense) {
            if (primer.getOligoStatus() == 0) {
                v.add("1");
            } else {
                v.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (primer.getOligoStatus() == 0) {
                v.add("2");
            } else {
                v.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        v.add(ClipboardFileUtility.toText(primer.getRating()));
        v.add(ClipboardFileUtility.toText(primer.getBases()));
        v.add(ClipboardFileUtility.toText(primer.getOriginalPos()));
        v.add(ClipboardFileUtility.toText(primer.getstartPos()));
        v.add(ClipboardFileUtility.toText(primer.getLength()));
        v.add(ClipboardFileUtility.toText(primer.getProbeTm()));
        v.add(ClipboardFileUtility.toText(primer.getGCPer()));
        v.add(ClipboardFileUtility.toText(primer.getHPDg3End()));
        v.add(ClipboardFileUtility.toText(primer.getDimerDg3End()));
        v.add("");
        v.add(ClipboardFileUtility.toText(primer.getRunLength()));
        v.add(ClipboardFileUtility.toText(primer.getGCClamp()));
        v.add("");
        v.add("");
        return v;
    }

    /**
     * Same cells as the TaqMan product row, with Ta opt in table column 13.
     */
    private Vector getProductRowProbe(PrimerPair pair) {
        Vector v = new Vector();
        if (pair.getOligoStatus() == 0) {
            v.add("3");
        } else {
            v.add("" + PRODUCT_EVAL_ROW);
        }
        v.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        v.add(ClipboardFileUtility.toText(pair.getPairRating()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdLength()));
        v.add(ClipboardFileUtility.toText(pair.getProdTm()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getCrossDimerDgIntr()));
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdTaOpt()));
        v.add("");
        return v;
    }

    /**
     * Returns 17 entries: compared with the other headers, it adds the beacon Tm and alternate
     * hairpin columns, which moves Ta opt to index 15. As a side effect it sets itsNoOfColumn.
     */
    private Vector getBeaconTblHeader() {
        Vector columnNames = new Vector();

        columnNames.add(new ColumnHeader());
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("ORIGINAL_POSITION")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("POSITION_ON_ALN")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("BEACON_TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("ALTERNATE_HAIRPIN_LBL"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCCLAMP")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DEGENERATE_BASES")));
        //number of columns in table for beacon
        itsNoOfColumn = columnNames.size();
        return columnNames;
    }

    /**
     * Returns 15 entries and sets itsNoOfColumn to 15. The probe and SYBR headers below have the
     * same layout.
     */
    private Vector getTaqManTblHeader() {
        Vector columnNames = new Vector();

        columnNames.add(new ColumnHeader());
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("ORIGINAL_POSITION")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("POSITION_ON_ALN")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCCLAMP")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DEGENERATE_BASES")));
        //number of columns in table for taqman
        itsNoOfColumn = columnNames.size();
        return columnNames;
    }

    private Vector getProbeTblHeader() {
        Vector columnNames = new Vector();

        columnNames.add(new ColumnHeader(""));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("ORIGINAL_POSITION")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("POSITION_ON_ALN")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCCLAMP")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DEGENERATE_BASES")));
        //number of columns in table for probe
        itsNoOfColumn = columnNames.size();
        return columnNames;
    }

    /**
     * Gives each column a styled renderer and makes the model's ColumnHeader object the header
     * value, so getAllTableData can cast it back to read the name and unit.
     */
    public void initTableHeaderRenderer() {

        for (int i = 0; i < itsTable.getModel().getColumnCount(); i++) {
            HeaderRenderer rend = new HeaderRenderer();
            rend.setStyle(GuiConstants.HEADER_STYLE);
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(rend);

            ColumnHeader head = (ColumnHeader) ((ADefaultTableModel) this.itsTable.getModel()).getColVector().get(i);
            itsTable.getColumnModel().getColumn(i).setHeaderValue(head);
            // getAllTableData finds columns by the name the table reports, so this identifier must
            // match it.
            itsTable.getColumnModel().getColumn(i).setIdentifier(head.toString());
        }
    }


    public void setBeaconStructure(String strBeaconPattern) {
        itsBeaconStructPane.setText(strBeaconPattern);
    }

    /**
     * Replaces the list and rebuilds all rows with the current header, mode and name setting. The
     * list is kept by reference, and getGroupStart reads it later.
     */
    public void setOligoObjList(List objList) {
        this.itsOligoDataList = objList;
        initModel();
    }

    /**
     * Hides the button for document status codes 2 and 6 and shows it for every other code. It
     * needs a document, which the no-argument constructor never sets.
     */
    public void adjustProbeBtn() {
        if (itsSeqDocument.getStatus() != 2 && itsSeqDocument.getStatus() != 6) {
            itsAltProbeBtn.setVisible(true);
        } else {
            itsAltProbeBtn.setVisible(false);
        }
    }

    public void adjustPrimerBtn() {
        if (itsSeqDocument.getStatus() != 2 && itsSeqDocument.getStatus() != 6) {
            itsAltPrimerBtn.setVisible(true);
        } else {
            itsAltPrimerBtn.setVisible(false);
        }
    }

    public JButton getAltPrimerBtn() {
        return itsAltPrimerBtn;
    }

    public JButton getAltProbeBtn() {
        return itsAltProbeBtn;
    }

    /**
     * Sets the main status line from either a short status code or a full message. In mode 1 it
     * may add a warning about the TaqMan probe's G and C bases to the label.
     */
    public void setOligoStatus(String status, String searchConstraints) {

        String warnming = "";
        // The strings are compared by identity, so only the very elements of
        // SearchStatus.SEARCH_CONSTRAINTS skip the check; an equal string from elsewhere does not.
        if ((searchConstraints != SearchStatus.SEARCH_CONSTRAINTS[0] && searchConstraints != SearchStatus.SEARCH_CONSTRAINTS[3])
                && itsAppMode == 1) {
            // Both the selected row and the row after it must exist. When the selection is a
            // group's blank first row, the next row is the TaqMan oligo row.
            if (itsTableModel != null && itsTable != null && itsTable.getSelectedRow() > -1 && itsTable.getSelectedRow()+1 < itsTable.getRowCount()) {

                // Table column 2 is the Bases column.
                String seq = (itsTableModel.getValueAt(itsTable.getSelectedRow() + 1, 2).toString());
                int gNo = 0;
                int cNo = 0;
                for (int i = 0; i < seq.length(); i++) {

                    switch (seq.charAt(i)) {
                        case 'G':
                            gNo = gNo + 1;
                            break;
                        case 'C':
                            cNo = cNo + 1;
                            break;
                    }
                }
                // For example, "GACGGT" has 3 G and 1 C and starts with G, so it gets the combined
                // warning. "CAGGT" (2 G, 1 C) gets only the G-count warning.
                if (gNo > cNo && seq.startsWith("G")) {
                    warnming = " (TaqMan\u00ae probe has more G than C bases and 5' end starts with G) ";
                } else if (gNo > cNo) {
                    warnming = " (TaqMan\u00ae probe has more G than C bases) ";
                } else if (seq.startsWith("G")) {
                    warnming = " (5' end starts with G) ";
                }
            }
        }


        if (status.equalsIgnoreCase(NOT_PERFORM)) {
            itsStatusLbl.setText(" ");
            setStatusValue(" ");
        } else {

            // A status of at most one character selects a label from the document status. A longer
            // status is shown as the message itself in the last branch.
            if (status.length() <= 1) {

                int rowID;
                boolean isPrimeEval = false;
                String strID;

                // Sets isPrimeEval if any row carries an evaluation ID (10 to 14). Every row's
                // cell 0 must parse as an integer here.
                for (int row = 0; row < itsTableModel.getRowCount(); row++) {
                    strID = ((String) ((Vector) itsTableModel.getDataVector().get(row)).get(0)).trim();
                    rowID = new Integer(strID).intValue();

                    switch (rowID) {
                        case SENSE_PRIMER_EVAL_ROW:
                        case ANTISENSE_PRIMER_EVAL_ROW:
                        case PRODUCT_EVAL_ROW:
                        case SENSE_TAQMAN_EVAL_ROW:
                        case ANTISENSE_TAQMAN_EVAL_ROW:
                            isPrimeEval = true;
                    }
                }

                // Each case sets the label and clears the value line, then returns. Codes 3 and 4
                // use the evaluation wording when evaluated rows exist; code 5 uses the same text
                // in every mode.
                switch (itsSeqDocument.getStatus()) {
                    case 2:
                        if (itsAppMode != 5) {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_MINIMAL_LBL") + " " + itsProbeStr + warnming);
                        } else {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_MINIMAL_LBL_SYBR") + " " + itsProbeStr + warnming);
                        }
                        setStatusValue("");
                        return;
                    case 3:
                        if (isPrimeEval) {
                            if (itsAppMode == 5) {
                                itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_EVAL_SYBR_TAXA_LBL") + warnming);
                            } else {
                                itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_EVAL_TQ_TAXA_LBL") + warnming);
                            }
                        } else {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_TAXA_LBL") + " " + itsProbeStr + warnming);
                        }
                        setStatusValue("");
                        return;
                    case 4:
                        if (isPrimeEval) {
                            if (itsAppMode == 5) {
                                itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_EVAL_SYBR_SPECIES_LBL") + warnming);
                            } else {
                                itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_EVAL_TQ_SPECIES_LBL") + warnming);
                            }
                        } else {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_SPECIES_LBL") + " " + itsProbeStr + warnming);
                        }
                        setStatusValue("");
                        return;
                    case 5:
                        itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_CROSS_SPECIES_LBL") + " " + itsProbeStr + warnming);
                        setStatusValue("");
                        return;

                    // Modes other than 5 always use the minimal label. Mode 5 uses the optimal
                    // evaluation label only when evaluated rows exist.
                    case 6:
                        if (itsAppMode != 5) {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_TAXA_MINIMAL_LBL") + " " + itsProbeStr + warnming);
                        } else if (isPrimeEval) {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_EVAL_SYBR_OPTIMAL_LBL") + warnming);
                        } else {
                            itsStatusLbl.setText(Bundles.labelBundle.getString("RESULT_TAXA_MINIMAL_LBL_SYBR") + " " + itsProbeStr + warnming);
                        }
                        setStatusValue("");
                        return;
                    default:
                        itsStatusLbl.setText("Status: ");
                        setStatusValue("");
                        return;
                }
            } else {
                // The long status text goes into the value labels and may wrap onto two lines in
                // setStatusValue.
                itsStatusLbl.setText(Bundles.labelBundle.getString("STATUS") + warnming);
                setStatusValue(status);
            }

        }

    }

    /**
     * Texts longer than 125 characters break at the last space within the first 125. For example,
     * a 140-character message with that space at index 118 puts characters 0 to 117 on line one
     * and 119 to 139 on line two. The tooltip holds both lines.
     */
    private void setStatusValue(String status) {
        if (status.length() > 125) {
            String part1 = status.substring(0, 125);
            String part2 = status.substring(125, status.length());
            int index = part1.lastIndexOf(" ");
            String line1 = part1.substring(0, index);
            String line2 = part1.substring(index + 1, part1.length());
            line2 = line2 + part2;

            String tool = line1 + "\n" + line2;
            itsStatusValue.setText(line1);
            itsStatusValue1.setText(line2);
            itsStatusValue1.setVisible(true);
            itsStatusLb2.setVisible(true);
            itsStatusValue.setToolTipText(tool);
        } else {
            itsStatusValue.setText(status);
            // Short texts use one line, so the second value label and the spacer beside it are
            // hidden again after an earlier wrap.
            itsStatusValue1.setVisible(false);
            itsStatusLb2.setVisible(false);
            itsStatusValue.setToolTipText(status);
        }
    }

    /**
     * Sets the separate line under the main status and makes it visible. setHomologusStatusValue
     * below does the same thing.
     */
    final void setStatus2Value(String msg) {
        itsStatusValue2.setText(msg);
        itsStatusValue2.setVisible(true);
    }

    public void setHomologusStatusValue(String status) {
        itsStatusValue2.setText(status);
        itsStatusValue2.setVisible(true);
    }

    /**
     * JPopupMenu.setLocation takes screen coordinates, so the click is offset by the table's
     * on-screen origin. The popup's far corner is tested against the root component's width and
     * height, and the popup flips left or up by its own size when it would pass them. For example,
     * with height 600, startY 550 and popup height 120, endY is 670, so startY becomes 430.
     */
    final void showPopup(MouseEvent me) {
        itsPopupMenu.setInvoker(itsTable);
        Component root = SwingUtilities.getRoot(itsTable);
        Rectangle screenBounds = root.getBounds();
        Dimension popupDimemsion = itsPopupMenu.getPreferredSize();
        int startX = itsTable.getLocationOnScreen().x + me.getX();
        int startY = itsTable.getLocationOnScreen().y + me.getY();

        int endX = startX + popupDimemsion.width;
        int endY = startY + popupDimemsion.height;

        if ((endY) <= screenBounds.height) {
            if (endX <= screenBounds.width) {
                itsPopupMenu.setLocation(startX, startY);
                itsPopupMenu.setVisible(true);
            } else {
                startX = startX - popupDimemsion.width;
                itsPopupMenu.setLocation(startX, startY);
                itsPopupMenu.setVisible(true);
            }
        } else {
            startY = startY - popupDimemsion.height;
            if (endX <= screenBounds.width) {
                itsPopupMenu.setLocation(startX, startY);
                itsPopupMenu.setVisible(true);
            } else {
                startX = startX - popupDimemsion.width;
                itsPopupMenu.setLocation(startX, startY);
                itsPopupMenu.setVisible(true);
            }
        }
    }

    /**
     * Must run after initTable, because it adds its mouse listener to itsTable. Each action gets
     * this panel so it can read the table.
     */
    public void addProbePopupMenu() {
        itsPopupMenu = new JPopupMenu();

        String text = "";
        // Mode 5 matches no branch here, so the first item's text stays empty.
        if (itsAppMode == 0) {
            text = Bundles.labelBundle.getString("COPY_BEACON_MENUITEM");
        } else if (itsAppMode == 1) {
            text = Bundles.labelBundle.getString("COPY_TAQMAN_MENUITEM");
        } else if (itsAppMode == 2) {
            text = Bundles.labelBundle.getString("COPY_PROBE_MENUITEM");
        }

        JMenuItem probeItem = new JMenuItem(new CombinedOligoTableCopyProbeAction(this, text));
        itsPopupMenu.add(probeItem);

        JMenuItem senseItem = new JMenuItem(new CombinedOligoTableCopySensePrimerAction(this,
                Bundles.labelBundle.getString("COPY_SENSE_PRIMER_MENUITEM")));
        itsPopupMenu.add(senseItem);

        JMenuItem anitSenseItem = new JMenuItem(new CombinedOligoTableCopyAntiSensePrimerAction(this,
                Bundles.labelBundle.getString("COPY_ANTISENSE_PRIMER_MENUITEM")));
        itsPopupMenu.add(anitSenseItem);

        JMenuItem basesItem = new JMenuItem(new CombinedOligoTableCopyAllBasesAction(this,
                Bundles.labelBundle.getString("COPY_ALL_BASES")));
        itsPopupMenu.add(basesItem);

        JMenuItem allItem = new JMenuItem(new CombinedOligoTableCopyAllAction(this,
                Bundles.labelBundle.getString("COPY_ALL_MENUITEM")));
        itsPopupMenu.add(allItem);

        JMenuItem exportItem = new JMenuItem(new CombinedOligoTableExportAction(this, "Export to File"));
        itsPopupMenu.add(exportItem);

        // The listener gets the sense and antisense items as well as this panel, so it can handle
        // those two items for the row clicked.
        itsTable.addMouseListener(new TablePopupMouseListener(this, anitSenseItem, senseItem));
    }

    /**
     * Builds tab-separated text: a line of column names, a line of units, then one line per row.
     * Every line ends with a tab before the newline. Column order is the view order, which equals
     * model order because reordering is off.
     */
    final String getAllTableData() {
        int allRows = itsTable.getRowCount();

        int allCol = itsTable.getColumnCount();
        StringBuffer buffer = new StringBuffer();
        String colName;
        TableColumn tc;
        Object colHeaderValue;

        for (int i = 0; i < allCol; i++) {
            tc = itsTable.getColumn(itsTable.getColumnName(i));
            colHeaderValue = tc.getHeaderValue();

            colName = ((ColumnHeader) colHeaderValue).getName();
            buffer.append(colName).append("\t");
        }
        buffer.append("\n");

        for (int i = 0; i < allCol; i++) {
            tc = itsTable.getColumn(itsTable.getColumnName(i));
            colHeaderValue = tc.getHeaderValue();

            colName = ((ColumnHeader) colHeaderValue).getUnit();
            buffer.append(colName).append("\t");
        }
        buffer.append("\n");
        for (int row = 0; row < allRows; row++) {
            for (int col = 0; col < allCol; col++) {
                // Cells are joined through string concatenation, so a null cell becomes the text
                // "null".
                buffer.append(itsTable.getValueAt(row, col) + "\t");
            }
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Same 15 entries as the TaqMan and probe headers, so Tm is at column 6 and Ta opt at 13; it
     * also sets itsNoOfColumn.
     */
    private Vector getSYBRPrimerTblHeader() {
        Vector columnNames = new Vector();

        columnNames.add(new ColumnHeader(""));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("ORIGINAL_POSITION")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("POSITION_ON_ALN")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("GCCLAMP")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnNames.add(new ColumnHeader(MenuBundle.getValue("DEGENERATE_BASES")));
        //number of columns in table for SYBR Green primers
        itsNoOfColumn = columnNames.size();
        return columnNames;
    }

    /**
     * Same layout and ID rule as the TaqMan primer row. For example, hairpin interior -1.0 and 3'
     * end -2.3 show -2.3.
     */
    private Vector getSYBRPrimerRow(boolean isSense, Primer primer) {
        Vector v = new Vector();
        if (isSense) {
            if (primer.getOligoStatus() == 0) {
                v.add("1");
            } else {
                v.add("" + SENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        } else {
            if (primer.getOligoStatus() == 0) {
                v.add("2");
            } else {
                v.add("" + ANTISENSE_PRIMER_EVAL_ROW);
            }
            v.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        v.add(ClipboardFileUtility.toText(primer.getRating()));
        v.add(ClipboardFileUtility.toText(primer.getBases()));
        v.add(ClipboardFileUtility.toText(primer.getOriginalPos()));
        v.add(ClipboardFileUtility.toText(primer.getstartPos()));
        v.add(ClipboardFileUtility.toText(primer.getLength()));
        v.add(ClipboardFileUtility.toText(primer.getProbeTm()));
        v.add(ClipboardFileUtility.toText(primer.getGCPer()));
        float HPDgIntr = primer.getHPDgIntr();
        float HPDg3End = primer.getHPDg3End();
        float hPDg = 0;
        if (HPDgIntr > HPDg3End) {
            hPDg = HPDg3End;
        } else {
            hPDg = HPDgIntr;
        }

        float DimerDgIntr = primer.getDimerDgIntr();
        float DimerDg3End = primer.getDimerDg3End();
        float DimerDg = 0;
        if (DimerDgIntr > DimerDg3End) {
            DimerDg = DimerDg3End;
        } else {
            DimerDg = DimerDgIntr;
        }

        v.add(ClipboardFileUtility.toText(hPDg));
        v.add(ClipboardFileUtility.toText(DimerDg));
        v.add("");

        v.add(ClipboardFileUtility.toText(primer.getRunLength()));
        v.add(ClipboardFileUtility.toText(primer.getGCClamp()));
        v.add("");
        v.add(ClipboardFileUtility.toText(countDegenrateBases(primer.getBases())));

        return v;
    }

    /**
     * Uses ID 3 or 12. Ta opt is at table column 13, which getTaqOptTm reads at group start + 3 in
     * mode 5.
     */
    private Vector getSYBRProductRow(PrimerPair pair) {
        Vector v = new Vector();
        if (pair.getOligoStatus() == 0) {
            v.add("3");
        } else {
            v.add("" + PRODUCT_EVAL_ROW);
        }
        v.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        v.add(ClipboardFileUtility.toText(pair.getPairRating()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdLength()));
        v.add(ClipboardFileUtility.toText(pair.getProdTm()));
        v.add("");
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getCrossDimerDgIntr()));
        v.add("");
        v.add("");
        v.add(ClipboardFileUtility.toText(pair.getProdTaOpt()));
        v.add("");
        return v;
    }

    /**
     * Blank sequence row for mode 5. It is followed directly by the primer rows, so the sense
     * primer sits at group start + 1.
     */
    private Vector getEmptyRowSYBRGreen(boolean showSeqId, String seqID) {
        Vector v = new Vector();
        v.add("3");
        if (showSeqId) {
            v.add(seqID);
        } else {
            v.add("");
        }
        for (int i = 2; i <= itsNoOfColumn; i++) {
            v.add("");
        }
        return v;
    }

    /**
     * Returns empty text when neither Tm is below the limit. When both are below, it names the
     * primer with the lower Tm, and a tie names sense. For example, 58.5, 60.1 and 62.0 give "
     * \nFor success at the reaction temperature of 62.0", then the degree text, then " please
     * increase sense primer concentration."
     */
    public String updateWarningMessage(float sensePrimerTmVal, float antiSensePrimerTmVal, float zyMaxTemperatureVal) {
        String warningmessage = "";
        String preWarningMessage = " \nFor success at the reaction temperature of ";
        String preWarningMessage1 = "\u00baC, please increase";
        String postWarningMessage = " primer concentration.";

        float sensePrimerTm = sensePrimerTmVal;
        float antiSensePrimerTm = antiSensePrimerTmVal;
        float zyMaxTemperature = zyMaxTemperatureVal;
        if (sensePrimerTm < zyMaxTemperature && antiSensePrimerTm < zyMaxTemperature) {
            if (sensePrimerTm > antiSensePrimerTm) {
                warningmessage = preWarningMessage + zyMaxTemperature + preWarningMessage1 + " anti-sense" + postWarningMessage;
            } else {
                warningmessage = preWarningMessage + zyMaxTemperature + preWarningMessage1 + " sense" + postWarningMessage;
            }
        } else {
            if (sensePrimerTm < zyMaxTemperature) {
                warningmessage = preWarningMessage + zyMaxTemperature + preWarningMessage1 + " sense" + postWarningMessage;
            } else if (antiSensePrimerTm < zyMaxTemperature) {
                warningmessage = preWarningMessage + zyMaxTemperature + preWarningMessage1 + " anti-sense" + postWarningMessage;
            }
        }
        return warningmessage;
    }

    /**
     * Reads the sense primer Tm of the result group holding the selected row. Beacon, TaqMan and
     * Probe groups have 5 rows (blank sequence row, oligo row, sense, antisense, product). SYBR
     * groups have 4 because there is no oligo row. Groups without a primer pair are shorter, so the
     * group's first row is found by walking the data list. For example, selected row 7 in the
     * second full group of size 5 gives 5, so the sense primer is row 5+2=7. Returns 0 when nothing
     * is selected, the group has no primer pair, or the cell does not parse.
     */
    final float getSensePrimerTm() {
        try {
            int val = 5; //rows per result group; SYBR has no probe row
            switch (itsAppMode) {
                case 2:
                case 0:
                case 1:
                    val = 5;
                    break;
                case 5:
                    val = 4;
                    break;
            }

            // The start of the group holding the selected row, or -1 when that group has no pair.
            int index = getGroupStart(itsTable.getSelectedRow(), val);
            // getGroupStart would map row -1 into the first group, so the selection is checked on
            // its own here. Both checks yield 0.
            if (itsTable.getSelectedRow() < 0 || index < 0) {
                return 0;
            } else {
                String tm = "";
                switch (itsAppMode) {
                    case 0:
                        tm = (String) itsTable.getValueAt(index + 2, 6);
                        break;
                    case 1:
                        tm = (String) itsTable.getValueAt(index + 2, 6);
                        break;
                    case 2:
                        // In mode 2 the cell is read only when the last built group had a pair.
                        // Otherwise tm stays empty, parseFloat throws, and the catch returns 0.
                        if (isPrimerResultExists) {
                            tm = (String) itsTable.getValueAt(index + 2, 6);
                        }
                        break;
                    case 5:
                        // SYBR groups have no oligo row, so the sense primer is the row right
                        // after the blank one.
                        tm = (String) itsTable.getValueAt(index + 1, 6);
                        break;
                }
                // Blank or non-numeric cells throw here, and a cell that is not a String fails the
                // cast above. The catch turns both into 0.
                return Float.parseFloat(tm);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same lookup as getSensePrimerTm, one row further down. For example, a full group starting at
     * row 5 has its antisense primer at row 8, or at row 7 in mode 5.
     */
    final float getAntiSensePrimerTm() {
        try {
            int val = 5; //rows per result group; SYBR has no probe row
            switch (itsAppMode) {
                case 2:
                case 0:
                case 1:
                    val = 5;
                    break;
                case 5:
                    val = 4;
                    break;
            }
            int index = getGroupStart(itsTable.getSelectedRow(), val);
            if (itsTable.getSelectedRow() < 0 || index < 0) {
                return 0;
            } else {
                String tm = "";
                switch (itsAppMode) {
                    case 0:
                        tm = (String) itsTable.getValueAt(index + 3, 6);
                        break;
                    case 1:
                        tm = (String) itsTable.getValueAt(index + 3, 6);
                        break;
                    case 2:
                        if (isPrimerResultExists) {
                            tm = (String) itsTable.getValueAt(index + 3, 6);
                        }
                        break;
                    case 5:
                        tm = (String) itsTable.getValueAt(index + 2, 6);
                        break;
                }
                return Float.parseFloat(tm);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads Ta opt from the group's product row: start + 4, or start + 3 in mode 5. It returns 0
     * for the same cases as the Tm getters.
     */
    final float getTaqOptTm() {
        try {
            int val = 5; //rows per result group; SYBR has no probe row
            switch (itsAppMode) {
                case 2:
                case 0:
                case 1:
                    val = 5;
                    break;
                case 5:
                    val = 4;
                    break;
            }

            int index = getGroupStart(itsTable.getSelectedRow(), val);
            if (itsTable.getSelectedRow() < 0 || index < 0) {
                return 0;
            } else {
                String taq = "";
                switch (itsAppMode) {
                    case 0:
                        // Mode 0 reads column 15 because the beacon header has two extra columns
                        // ahead of Ta opt; the other modes read column 13.
                        taq = (String) itsTable.getValueAt(index + 4, 15);
                        break;
                    case 1:
                        taq = (String) itsTable.getValueAt(index + 4, 13);
                        break;
                    case 2:
                        if (isPrimerResultExists) {
                            taq = (String) itsTable.getValueAt(index + 4, 13);
                        }
                        break;
                    case 5:
                        taq = (String) itsTable.getValueAt(index + 3, 13);
                        break;
                }
                return Float.parseFloat(taq);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adds up group sizes from the data list: val for an entry with a pair, val - 3 without. The
     * result is the group's first row, or -1 if the row falls in a pairless group. For example,
     * with pairs, null, pairs and val 5, the sizes are 5, 2, 5: row 8 gives 7 and row 6 gives -1.
     */
    private int getGroupStart(int row, int val) {
        if (itsOligoDataList != null) {
            int start = 0;
            for (int i = 0; i < itsOligoDataList.size(); i++) {
                int size = ((OligoTableObject) itsOligoDataList.get(i)).getPrimerPair() == null ? val - 3 : val;
                if (row < start + size) {
                    return size == val ? start : -1;
                }
                start += size;
            }
        }
        // Used when the list is null or the row is past every group. It assumes all groups are
        // full; for example, row 13 with val 5 gives 10.
        return (row / val) * val;
    }

	/**
	 * Only stores the frame; nothing in this panel reads it.
	 */
	public void setTopFrame(TopFrame  topFrame) {
		itsTopFrame = topFrame;

	}

}
