/*
 * Shows oligo design results, primer pairs and probes, as a colour-coded Swing table inside a
 * panel with a right-click menu. Each constructor wraps its inputs in OligoTableObject entries in
 * itsOligoDataList. It then builds the column headers, which also set itsNoOfColumn, turns each
 * entry into a group of row vectors in initModel, and creates the table, its header renderers, the
 * popup menu, the status widgets and the layout, in that order, because each step reads fields set
 * by an earlier one. Every row vector starts with a numeric code string matching the *_ROW
 * constants, and setForegroundColor parses that code to pick a colour. getSensePrimerTm,
 * getAntiSensePrimerTm and getTaqOptTm locate values by assuming that every row group has the same
 * size.
 */
package com.braderen.msa.gui;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.ColumnHeader;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class OligoTablePanel extends JPanel {
    /**
     * Set by getPrimerPairRows for the last primer pair it was given; the Tm getters read it only
     * in app mode 2, where a false value leaves their string empty so they return 0.
     */
    protected boolean isPrimerResultExists = true;
    String itsProbeStr = ""; // TaqMan : Beacon


    /**
     * Holds OligoTableObject instances, and initModel turns each one into one row group.
     * getOligoDataList hands out this same list, and setOligoObjList replaces it by reference.
     */
    private List itsOligoDataList;
    /**
     * Receives the column vector before initModel runs and the row vectors from initModel;
     * initTable binds the table to it.
     */
    private ADefaultTableModel itsTableModel;
    JTable itsTable;
    protected JPopupMenu itsPopupMenu;
    protected JTextField itsAccnNumTxtFld;

   /**
    * Read only by setPanelLayout, which the constructors call after setting this to false, so the
    * constructors never add the sequence and status panel.
    */
   private boolean isShowButton ;


    /**
     * Needs init to have run, because the text field is created there; both constructors call init
     * before returning.
     */
    public void setAccessionNumber(String val){
    	this.itsAccnNumTxtFld.setText(val);
    }

    public boolean isShowButton() {
		return isShowButton;
	}

	public void setShowButton(boolean isShowButton) {
		this.isShowButton = isShowButton;
	}

	/*
     * Colors of the rows in the table
     */
    public static final Color SENSE_PRIMER = Color.blue;
    /**
     * Codes 4 and 5 share red, and the TaqMan colours below reuse the beacon ones, so probe rows
     * of either kind and either strand look alike.
     */
    public static final Color ANTISENSE_PRIMER = Color.magenta;
    public static final Color PRODUCT = Color.black;
    public static final Color SENSE_BEACON = Color.red;
    public static final Color ANTISENSE_BEACON = Color.red;
    public static final Color SENSE_TAQMAN = SENSE_BEACON;
    public static final Color ANTISENSE_TAQMAN = ANTISENSE_BEACON;
    public static final String NOT_PERFORM = "Not Perform";

    /*
     * Rows in the table
     */
    public static final int SENSE_PRIMER_ROW = 1;
    /**
     * These values are stored as the first cell of each row vector, and setForegroundColor
     * switches on them. Codes 10 to 12 mark primers or products with a non-zero oligo status, and
     * 13 marks rows that lack a sequence accession number or sequence id.
     */
    public static final int ANTISENSE_PRIMER_ROW = 2;
    public static final int PRODUCT_ROW = 3;
    public static final int SENSE_BEACON_ROW = 4;
    public static final int ANTISENSE_BEACON_ROW = 5;
    public static final int SENSE_TAQMAN_ROW = 6;
    public static final int ANTISENSE_TAQMAN_ROW = 7;
    public static final int SENSE_PRIMER_EVAL_ROW = 10;
    public static final int ANTISENSE_PRIMER_EVAL_ROW = 11;
    public static final int PRODUCT_EVAL_ROW = 12;
    public static final int REJECTED_OLIGO_ROW = 13;


    /**
     * Copied from the application in the constructors; the Tm getters use it to choose the row
     * group size and the row offsets.
     */
    private int itsAppMode;
    private boolean isShowSeqId;
    /**
     * Created in init with a monospaced font; setBeaconStructure writes its text.
     */
    private JTextArea itsBeaconStructPane;
    private JButton itsAltPrimerBtn;
    private JButton itsAltProbeBtn;
    /**
     * itsStatusValue, itsStatusValue1 and itsStatusValue2 are painted red; of these, only
     * itsStatusValue2 has a setter, setStatus2Value.
     */
    private JLabel itsStatusValue, itsStatusLbl, itsStatusValue1, itsStatusLb2, itsStatusValue2;
    /**
     * Size of the last header vector built. Each get...TblHeader method sets it and the
     * getEmptyRow... builders pad to it, so a header must be built before any empty row.
     */
    private int itsNoOfColumn;

    /*
     * Reference to the parent frame.
     */
    TopFrame  itsTopFrame;


    /**
     * Construct the table panel.
     * @param msaTopFrame  The top frame of the MsaProgram.
	 * @param primerPairs  The primerPairs to display in the table.
	 * @param probes  The probes to display in the table.
     */
    public OligoTablePanel(TopFrame msaTopFrame, List primerPairs, List probes){
        itsTopFrame = msaTopFrame;
        itsOligoDataList = new ArrayList();
        isShowButton = false ;
        itsOligoDataList = new ArrayList();
        // Entries are created in input order, primer pairs first. Ids restart at zero for the
        // probes, so one pair and one probe are both labelled Seq0. A null list is skipped.
        if (primerPairs!= null){
            for (int i=0;i<primerPairs.size();i++){
                OligoTableObject oligoTableObj= new OligoTableObject();
                oligoTableObj.setPrimerPair((PrimerPair)primerPairs.get(i));
                oligoTableObj.setSeqID("Seq"+i);
                itsOligoDataList.add(oligoTableObj);
            }
        }
        if (probes!= null){
            for (int i=0;i<probes.size();i++){
                OligoTableObject oligoTableObj= new OligoTableObject();
                // Each element must be a Probe; any other type throws ClassCastException out of
                // the constructor.
                oligoTableObj.setOligo((Probe)probes.get(i));
                oligoTableObj.setSeqID("Seq"+i);
                itsOligoDataList.add(oligoTableObj);
            }
        }


        itsTableModel = new ADefaultTableModel();
        itsAppMode = itsTopFrame.getApp().getAppMode();
        // The header must come first, because getTaqManTblHeader sets itsNoOfColumn, which
        // getEmptyRowTaqMan reads while initModel builds rows.
        itsTableModel.setColVector(getTaqManTblHeader());
        initModel();
        // initTable creates itsTable, which initTableHeaderRenderer, addProbePopupMenu and init
        // all use. init in turn creates the text field and labels that setPanelLayout places.
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
        ToolTipHeader.setToolTipHeader(itsTable);
    }


	/**
	 * Construct the table panel from oligos grouped by sequence id.
	 * @param msaTopFrame      The top frame of the MsaProgram.
	 * @param primerPairs      The primerPairs to display in the table.
	 * @param probes           The probes to display in the table.
	 * @param rnaiSequenceMap  Lists of oligos keyed by their sequence id.
	 */
	public OligoTablePanel(TopFrame msaTopFrame, List primerPairs, List probes, Map rnaiSequenceMap){

		itsTopFrame   = msaTopFrame;
        itsOligoDataList = new ArrayList();
        isShowButton = false ;


        itsOligoDataList = new ArrayList();

        // The map must be non-null and keyed by String. primerPairs and probes must be non-null,
        // modifiable lists whenever the map holds a PrimerPair or TaqMan, since they are changed
        // before the null checks below; the caller's lists are modified in place.
        for(Object aSeqID: (rnaiSequenceMap.keySet())){

        	String aSeqIdTmp = (String) aSeqID;
        	List aRnaiSequenceList = (List) rnaiSequenceMap.get(aSeqIdTmp);

        	for (int i=0; i<aRnaiSequenceList.size();i++){

        		Object aRnaiSequence = aRnaiSequenceList.get(i);

        		if (aRnaiSequence instanceof  PrimerPair){

        			// to put the primer pair as the last inserted primer pair.
        			PrimerPair aPrimerPair = (PrimerPair) aRnaiSequence;
        			// Removing and then re-adding moves an existing entry to the end instead of
        			// duplicating it: with primerPairs [A, B] and A in the map, the list becomes
        			// [B, A].
        			if (primerPairs.contains(aPrimerPair))
        				primerPairs.remove(aPrimerPair);
        			primerPairs.add(aPrimerPair);

        		}else if (aRnaiSequence instanceof TaqMan){

        			//to put the probe as the last inserted probe.
        			TaqMan  aProbe = (TaqMan) aRnaiSequence;
        			if (probes.contains(aProbe))
        				probes.remove(aProbe);
        			probes.add(aProbe);

        		}else if (aRnaiSequence instanceof OligoTableObject){

        			OligoTableObject aOligoTableObject = (OligoTableObject) aRnaiSequence;
        			// The stored object's seq id is overwritten with the map key it was found
        			// under. Because these entries are added first, they appear above every primer
        			// pair and probe.
        			aOligoTableObject.setSeqID(aSeqIdTmp);
                    itsOligoDataList.add(aOligoTableObject);

                }else if (aRnaiSequence instanceof List){

        			// A List value only prints a console message; its contents add no rows.
        			System.out.println("LISTTTTTTT ahndleeeeeeee thissssssssssssss");
        		}
        	}

        }


        // Add the primer pairs
        if (primerPairs!= null){
            for (int i=0;i<primerPairs.size();i++){
                OligoTableObject oligoTableObj= new OligoTableObject();
                oligoTableObj.setPrimerPair((PrimerPair)primerPairs.get(i));
                // Here the id is the pair's own accession number, which may be null;
                // getEmptyRowTaqMan then shows the "not lying on any sequence" header in the
                // rejected colour.
                oligoTableObj.setSeqID(((PrimerPair)primerPairs.get(i)).getSeqAccNo());
                itsOligoDataList.add(oligoTableObj);
            }
        }

        // Add the probes
        if (probes!= null){
            for (int i=0;i<probes.size();i++){
                OligoTableObject oligoTableObj= new OligoTableObject();
                oligoTableObj.setOligo((Probe)probes.get(i));
                // As for primer pairs, a probe without an accession number gets a code-13 header
                // row.
                oligoTableObj.setSeqID(((Probe)probes.get(i)).getSeqAccNo());
                itsOligoDataList.add(oligoTableObj);
            }
        }


        itsTableModel = new ADefaultTableModel();
        itsAppMode = itsTopFrame.getApp().getAppMode();
        itsTableModel.setColVector(getTaqManTblHeader());
        initModel();
        initTable();
        initTableHeaderRenderer();
        addProbePopupMenu();
        init();
        setPanelLayout();
        ToolTipHeader.setToolTipHeader(itsTable);


	}


    public ADefaultTableModel getModel(){
        return(itsTableModel);
    }
    public JTable getTable(){
        return(itsTable);
    }

    public List getOligoDataList(){
        return(itsOligoDataList);
    }

    /**
     * Takes effect at the next initModel call, where it is passed to getEmptyRowTaqMan.
     */
    public void setShowSeqId(boolean val){
        this.isShowSeqId = val;
    }
    public void setAppMode(int mode){
        // Only the column vector and itsNoOfColumn change; existing rows stay as built until
        // setOligoObjList runs initModel again. A mode of 5 also changes the row group size the Tm
        // getters assume.
        itsAppMode = mode;
        itsTableModel.setColVector(getTaqManTblHeader());
        itsProbeStr = "TaqMan\u00ae";
    }


    private void init(){

        // Needs itsTable to exist, since the selection model is installed on it. Builds the status
        // labels and the sequence field that setPanelLayout later places.
        itsStatusLbl = new JLabel(Bundles.labelBundle.getString("STATUS"));
        itsStatusLb2 = new JLabel("     ");
        itsStatusValue = new JLabel("");
        itsStatusValue1 = new JLabel("");
        itsStatusValue2 = new JLabel("");
        itsStatusValue.setForeground(Color.red);
        itsStatusValue1.setForeground(Color.red);
        itsStatusValue2.setForeground(Color.red);
        

        // The table uses the selection model of a JList that is never displayed. The listener is
        // attached before that model is installed, and SINGLE_SELECTION limits it to the one row
        // the Tm getters read through getSelectedRow.
        JList list = new JList();
        ListSelectionModel model = list.getSelectionModel();
        model.addListSelectionListener(new OligoTableSelectionListener(this));
        itsTable.setSelectionModel(model);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        itsBeaconStructPane = new JTextArea();
        // Courier one point smaller than this panel's font: a panel font of size 12 gives 11.
        itsBeaconStructPane.setFont(new Font("Courier", Font.PLAIN, getFont().getSize()-1));
        itsBeaconStructPane.setEditable(false);


        itsAccnNumTxtFld = new JTextField(20);
        itsAccnNumTxtFld.setEditable(false);
        // With the selection colour equal to the background and selected text in black, a
        // selection in this read-only field does not stand out.
        itsAccnNumTxtFld.setSelectionColor(this.getBackground()  );
        itsAccnNumTxtFld.setBackground(  this.getBackground()   );
        itsAccnNumTxtFld.setSelectedTextColor(Color.black);

    }

    /*
     * Color the rendered cell based on its row type.
     */
    protected void setForegroundColor(Component comp,  int row, int col){
        // row indexes the model's data vector directly, and cell 0 of that vector is the numeric
        // code. A code that is not an integer string makes new Integer throw
        // NumberFormatException. Codes with no case, 8 or 9 for instance, leave the foreground as
        // it was.
        String str = (String)((Vector)itsTableModel.getDataVector().get(row)).get(0);
        str = str.trim();
        Integer idx = new Integer(str);
        switch (idx.intValue()){
            case SENSE_PRIMER_ROW:
                comp.setForeground(SENSE_PRIMER);
                break;
            case ANTISENSE_PRIMER_ROW:
                comp.setForeground(ANTISENSE_PRIMER);
                break;
            case PRODUCT_ROW:
                comp.setForeground(PRODUCT);
                break;
            case SENSE_BEACON_ROW:
                comp.setForeground(SENSE_BEACON);
                break;
            case ANTISENSE_BEACON_ROW:
                comp.setForeground(ANTISENSE_BEACON);
                break;
            case SENSE_TAQMAN_ROW:
                comp.setForeground(SENSE_TAQMAN);
                break;
            case ANTISENSE_TAQMAN_ROW:
                comp.setForeground(ANTISENSE_TAQMAN);
                break;
            case SENSE_PRIMER_EVAL_ROW:
            case ANTISENSE_PRIMER_EVAL_ROW:
            case PRODUCT_EVAL_ROW:
                comp.setForeground(Color.gray);
                break;
            case REJECTED_OLIGO_ROW:
                // Rejected rows, code 13, are painted RGB (0, 64, 64).
                comp.setForeground(new Color(0, 64, 64));
                break;
        }
    }

    /**
     * Adds the various components to panel
     * and also set the layout of this panel.
     */
    private void setPanelLayout() {
        // The table always fills CENTER. The north panel holding the sequence field, the probe
        // button and the status labels is added only when isShowButton is true.
        setLayout(new BorderLayout());

        JPanel buttonPn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        Dimension d1 = (new JButton(MenuBundle.getValue("ALT_TAQMAN_BTN") + " ")).getPreferredSize();
        itsAltPrimerBtn = new JButton("");
        itsAltProbeBtn= new JButton("");
        // Mnemonic 'M' triggers the probe button from the keyboard. Only this button goes into
        // buttonPn; itsAltPrimerBtn keeps an empty label and is reachable through getAltPrimerBtn.
        setButtonProperties(itsAltProbeBtn, MenuBundle.getValue("ALT_TAQMAN_BTN"), 'M', d1);
        buttonPn.add(itsAltProbeBtn);
        // Clicking either button does not move keyboard focus onto it.
        itsAltPrimerBtn.setRequestFocusEnabled(false);
        itsAltProbeBtn.setRequestFocusEnabled(false);


        /*
         * Add the layout for the accesion number label and textbox.
         */
        JPanel accNumPn = new JPanel(new FlowLayout(FlowLayout.LEFT));
        accNumPn.add(new JLabel ("Sequence:"));
        accNumPn.add(itsAccnNumTxtFld);


        /*
         * Add the sense and anti sense indicator panel
         */
        JPanel statLbPn = new JPanel();
        // The labels stack vertically beside their values: STATUS next to itsStatusValue, and a
        // blank spacer next to itsStatusValue1.
        statLbPn.setLayout(new BoxLayout(statLbPn, BoxLayout.Y_AXIS));
        statLbPn.add(itsStatusLbl);
        statLbPn.add(itsStatusLb2);

        JPanel statVlPn = new JPanel();
        statVlPn.setLayout(new BoxLayout(statVlPn, BoxLayout.Y_AXIS));
        statVlPn.add(itsStatusValue);
        statVlPn.add(itsStatusValue1);

        JPanel statPn1 = new JPanel();
        statPn1.setLayout(new BoxLayout(statPn1, BoxLayout.X_AXIS));
        statPn1.add(statLbPn);
        statPn1.add(statVlPn);

        JPanel statPn2 = new JPanel();
        // A two-row grid puts the label and value block above itsStatusValue2 and gives both rows
        // equal height.
        statPn2.setLayout(new GridLayout(2, 1));
        statPn2.add(statPn1);
        statPn2.add(itsStatusValue2);

        JPanel npanel2 = new JPanel();
        npanel2.setLayout(new BoxLayout(npanel2, BoxLayout.X_AXIS));
        npanel2.add(accNumPn);
        npanel2.add(buttonPn);

        /*
         * Add everything to the panel and display it.
         */
        JPanel mPanel = new JPanel();
        mPanel.setLayout(new BorderLayout());
        mPanel.add(npanel2, BorderLayout.NORTH);
        mPanel.add(statPn2, BorderLayout.CENTER);

        add(createPanel(), BorderLayout.CENTER);
        if(isShowButton)
            add(mPanel, BorderLayout.NORTH);
        // Asks Swing to lay the panel out again after its children changed.
        revalidate();
    }


    /**
     * Put the panel in a flow layout
     */
    private JPanel getPanel(JComponent comp) {
        // FlowLayout keeps the wrapped component at its preferred size instead of stretching it.
        JPanel pn = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pn.add(comp);
        return(pn);
    }

    /**
         * Create the panel where the table will be displayed.
         */
    private JPanel createPanel() {
        JPanel mainpn = new JPanel(new BorderLayout());
        mainpn.setBackground(Color.white);
        mainpn.setSize(600, 200);

        // Wrapping the table in a JScrollPane also puts its column header above the rows, since a
        // JTable installs its header in an enclosing scroll pane.
        JScrollPane scrollpn = new JScrollPane(itsTable);
        mainpn.add(scrollpn, BorderLayout.CENTER);
        return(mainpn);
    }


    private void setButtonProperties(JButton aButton, String aText, int aMnemonic, Dimension aPrefDim) {

        // A button created with an empty label, as in setPanelLayout, gets its visible text here,
        // and any icon is cleared.
        aButton.setText(aText);
        aButton.setMnemonic(aMnemonic);
        aButton.setIcon(null);
    }

    /**
     * Initialize the model from the oligo data list.
     */
    private void initModel() {
        // Any exception, such as a null itsOligoDataList or an Oligo that is not a TaqMan,
        // abandons the whole rebuild: setModel is never reached and the model keeps its previous
        // rows.
        try {

            // Rows for all entries collect in one vector, group after group, so table row numbers
            // follow the order of itsOligoDataList.
            Vector rowVctr = new Vector();

            PrimerPair desSensePrimer = null;
            Oligo desSenseProbe = null;
            PrimerPair desAntiSensePrimer = null;
            Oligo desAntiSenseProbe = null;

            for (int i = 0; i < itsOligoDataList.size(); i++) {
                OligoTableObject oligoTableObject = (OligoTableObject) itsOligoDataList.get(i);


                String aSeqID = oligoTableObject.getSeqID();
                // Each group starts with a header row. An entry with both a probe and a primer
                // pair yields five rows (header, probe, sense, antisense, product); a pair alone
                // yields four and a probe alone two.
                rowVctr.add(getEmptyRowTaqMan(isShowSeqId, aSeqID));

                //TaqMan  probe
                Oligo taqMan = oligoTableObject.getOligo();
                if (taqMan != null){
                        // getOligoRowTaqMan casts to TaqMan whatever kind of Oligo is stored here.
                        rowVctr.add(getOligoRowTaqMan(taqMan));
                }

               //primer Pair
                PrimerPair primerPair = oligoTableObject.getPrimerPair();
                if( primerPair != null){
                	// Adds the three pair rows in the order sense, antisense, product; the Tm
                	// getters rely on that order.
                	rowVctr.addAll(getPrimerPairRows(itsAppMode, primerPair));
                }

            }

            itsTableModel.setModel(rowVctr);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the rows containing the sense, antisense
	 * primers and the product.
	 * @param appMode	The application mode value.
	 * @param aPrimerPair    The Primer Pair Obj to be displayed.
	 * @return	Vector of vectors containing the row data.
	 */
	private Vector getPrimerPairRows(int appMode, PrimerPair aPrimerPair) {

		// Each call updates isPrimerResultExists. A null pair sets it to false and yields no rows,
		// and a non-null pair yields exactly three.
		Vector rowVctr = new Vector();
		Vector primerPairRows;

		/*
		 * If no primer was designed directly return an empty vector.
		 */
		if (aPrimerPair == null) {
			isPrimerResultExists = false;
			return new Vector();
		}
		else if (!(aPrimerPair instanceof PrimerPair)) {
			isPrimerResultExists = false;
			return new Vector();
		}
		/*
		 * Else collect the data from the result and display it.
		 */
		isPrimerResultExists = true;

		PrimerPair tempPrimerPair =  aPrimerPair;

		primerPairRows = new Vector();

		// Sense primer row
		primerPairRows.add(getPrimerRowTaqMan(true, tempPrimerPair.getSensePrimer(), tempPrimerPair.getSeqAccNo()));

		// Anti sense primer row
		primerPairRows.add(getPrimerRowTaqMan(false, tempPrimerPair.getAntiSensePrimer(), tempPrimerPair.getSeqAccNo()));

		// Product Row
		primerPairRows.add(getProductRowTaqMan(tempPrimerPair));

		// Add all the rows to the current vector collection
		rowVctr.addAll(primerPairRows);


		return (rowVctr);
	}

    private int countDegenrateBases(String sequence) {
        // Counts every character other than upper-case A, T, G and C, so lower-case bases and gaps
        // count too: "ACGTN" gives 1 and "acgt" gives 4. A null sequence throws
        // NullPointerException.
        char qcl[] = sequence.toCharArray();
        int count = 0;
        for(int i=0; i<qcl.length; i++){
            if(qcl[i]!= 'A' && qcl[i]!= 'T' && qcl[i]!= 'G' && qcl[i]!= 'C'){
                count = count + 1;
            }
        }
        return count;
    }

	/**
     * Create the JTable for displaying the
     * results from the oligo design program.
     */
    private void initTable(){
       // OligoTable receives this panel. Reordering is switched off so view column indexes stay
       // equal to model indexes, which the fixed column numbers in getAllTableData and the Tm
       // getters depend on.
       itsTable= new OligoTable(this);
        itsTable.getTableHeader().setReorderingAllowed(false);
        itsTable.setModel(itsTableModel);
        this.setColumnSize();
    }

    private void setColumnSize() {

        // Only column 0 gets a preferred width, the pixel width of 23 '#' characters in the table
        // font; the other columns keep their default width.
        FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
        int colWidth = 0;

        String arrStr[] = null;
        for (int i = 0; i < itsTable.getModel().getColumnCount(); i++) {
            if (i == 0) {
                String str = "#######################";
                colWidth = fm.stringWidth(str);
                itsTable.getColumnModel().getColumn(i).setPreferredWidth(colWidth);
            }
        }

    }

    /**
     * Get the beacon row vector to be added to the rows vector.
     * @param aOligoObj : Oligo object containing the beacon data.
     * @return  A Vector representing the new row data.
     */
    private Vector getOligoRowBeacon(Oligo aOligoObj){

        Vector rowVctr = new Vector();
        try{
           // A non-Beacon argument fails on this first cast, before any cell is added, so the
           // catch prints a message and an empty vector is returned.
           Beacon beacon = (Beacon)aOligoObj;
           // Code 4 is written for both strands; only the label cell differs, type 0 versus any
           // other type.
           rowVctr.add("4");
           if (((Beacon)aOligoObj).getType() == 0)
               rowVctr.add(Bundles.labelBundle.getString("SENSE_BEACON_ROW_HEADER"));
           else
               rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_BEACON_ROW_HEADER"));
           rowVctr.add(ClipboardFileUtility.format(beacon.getBeaconRating()));
           rowVctr.add(ClipboardFileUtility.format(beacon.getBeaconSeq()));
           rowVctr.add(ClipboardFileUtility.format(aOligoObj.getstartPos()));
           rowVctr.add(ClipboardFileUtility.format(aOligoObj.getLength()));
           rowVctr.add(ClipboardFileUtility.format(aOligoObj.getProbeTm()));
           rowVctr.add(ClipboardFileUtility.format(((Beacon)aOligoObj).getBeaconTm()));
           rowVctr.add("");
           rowVctr.add("");
           rowVctr.add(ClipboardFileUtility.format(aOligoObj.getHPDgIntr()));
           rowVctr.add("");
           rowVctr.add(ClipboardFileUtility.format(((Beacon)aOligoObj).getCrossDimerDg()));
           rowVctr.add("");
           rowVctr.add("");
           rowVctr.add("");
           // The degenerate count is taken over the beacon sequence, the same string shown in the
           // bases cell.
           rowVctr.add(ClipboardFileUtility.format(countDegenrateBases(beacon.getBeaconSeq())));
        }catch (ClassCastException exception) {
          System.out.println("ClassCastException in method getOligoRowBeacon of class OligoTablePanel >>>>>>");
        }
        return(rowVctr);
    }



    /**
     * Get the blank row vector to be added to the rows vector.
     * @return  A Vector representing the new row data.
     */
    private Vector getEmptyRowBeacon(boolean isShowValue, String aSeqID){

        Vector rowVctr = new Vector();

        // Padding runs from j = 2 to itsNoOfColumn, adding itsNoOfColumn - 1 blanks after the two
        // leading cells, so with the 16-column beacon header the row has 17 cells. Unlike
        // getEmptyRowTaqMan, the id is plain text and appears only when isShowValue is true.
        rowVctr.add("3");
        if (isShowValue)
            rowVctr.add(aSeqID);
        else
            rowVctr.add("");
        int noOfColumn = itsNoOfColumn;
        for (int j=2; j<=noOfColumn; j++){
            rowVctr.add("");
        }

        return(rowVctr);

    }



    /**
     * Get the primer row vector to be added to the rows vector.
     * @param isSense : true for the sense primer row.
     * @param aPrimer : Primer object containing the primer data.
     * @return  A Vector representing the new row data.
     */
    private Vector getPrimerRowBeacon(boolean isSense, Primer aPrimer){

        Vector rowVctr = new Vector();


        // A zero oligo status gives the normal primer code (1 or 2); any other status gives the
        // evaluation code (10 or 11), which setForegroundColor paints grey.
        if (isSense){
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("1");
            else
                rowVctr.add("10");
            rowVctr.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        }else{
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("2");
            else
                rowVctr.add("11");
            rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRating()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getBases()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getstartPos()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getProbeTm()));
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCPer()));
        // Only the 3' end hairpin and dimer values appear here, not the lower-of-two values used
        // by getPrimerRowTaqMan.
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getHPDg3End()));
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getDimerDg3End()));
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRunLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCClamp()));
        rowVctr.add("");
        rowVctr.add("");

        return(rowVctr);
    }


    /**
     * Get the product row vector to be added to the rows vector.
     * @param pp : PrimerPair object containing the product data.
     * @return  A Vector representing the new row data.
     */
    private Vector getProductRowBeacon(PrimerPair pp){

        Vector rowVctr = new Vector();

        // Status 0 gives the product code 3; any other status gives 12, drawn grey.
        if (pp.getOligoStatus() == 0)
            rowVctr.add("3");
        else
            rowVctr.add("12");
        rowVctr.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        rowVctr.add(ClipboardFileUtility.format(pp.getPairRating()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdLength()));
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTm()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getCrossDimerDgIntr()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTaOpt()));
        rowVctr.add("");

        return(rowVctr);
    }

    /**
     * Get the TaqMan row vector to be added to the rows vector.
     * @param aTaqMan : TaqMan object containing the probe data.
     * @return  A Vector representing the new row data.
     */
    private Vector getOligoRowTaqMan(Oligo aTaqMan){

        Vector rowVctr = new Vector();
        
        // oligos without an accession number are shown as rejected rows
         if (aTaqMan.getSeqAccNo() == null)
             rowVctr.add("13");
        else
            rowVctr.add("6");        
        
        // Type 0 selects the sense label and any other type the antisense one. The cast throws
        // ClassCastException for an Oligo that is not a TaqMan.
        if (((TaqMan)aTaqMan).getType() == 0)
            rowVctr.add(Bundles.labelBundle.getString("SENSE_TAQMAN_ROW_HEADER"));
        else
            rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_TAQMAN_ROW_HEADER"));
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getRating()));
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getBases()));
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getstartPos()));
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getLength()));
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getProbeTm()));
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getGCPer()));

        // the hairpin and dimer columns show the lower of the internal and 3' end values
        float aHPDgIntr = aTaqMan.getHPDgIntr();
        float aHPDg3End = aTaqMan.getHPDg3End();
        float aHPDgInit = 0.0f;
        float aFormatDimerDGVal;
        // With hairpin values of -3.2 internal and -1.5 at the 3' end, -3.2 is shown; when the two
        // are equal, the internal value is taken.
        if(aHPDgIntr > aHPDg3End)aFormatDimerDGVal = aHPDg3End;
        else  aFormatDimerDGVal = aHPDgIntr;

        float aDimerDgIntr = aTaqMan.getDimerDgIntr();
        float aDimerDg3End = aTaqMan.getDimerDg3End();
        float aDimerDgInit = 0.0f;
        float aFormatDimerDGVal2;
        // The dimer cell follows the same rule, so the more negative of the internal and 3' end
        // dimer values is shown.
        if(aDimerDgIntr > aDimerDg3End)aFormatDimerDGVal2 = aDimerDg3End;
        else  aFormatDimerDGVal2 = aDimerDgIntr;
        rowVctr.add(ClipboardFileUtility.format(aFormatDimerDGVal));
        rowVctr.add(ClipboardFileUtility.format(aFormatDimerDGVal2));

        // The row totals 15 cells, and the last one is the degenerate base count.
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aTaqMan.getRunLength()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(countDegenrateBases(aTaqMan.getBases())));

        return(rowVctr);
    }



    /**
     * Get the blank row vector to be added to the rows vector.
     * @return  A Vector representing the new row data.
     */
    private Vector getEmptyRowTaqMan(boolean isShowValue, String aSeqID){

        Vector rowVctr = new Vector();
        boolean testFlag = true;

        if (testFlag){
        	// rows without a sequence id are shown as rejected rows
            if (aSeqID != null){
            	rowVctr.add("3");
                // The id is wrapped in bold HTML; getAllTableData strips it back to plain text
                // through filterSequence.
                rowVctr.add("<HTML><BODY><B>" + aSeqID + "</B></BODY></HTML>");
            }else{
                rowVctr.add("13");
                rowVctr.add("<HTML><BODY><B>" +"Oligo not lying on any sequence" + "</B></BODY></HTML>");
            }
        }else{

            rowVctr.add("");
        }

        // Pads with itsNoOfColumn - 1 blanks, so with the 13-column TaqMan header the row has 14
        // cells.
        int noOfColumn = itsNoOfColumn;
        for (int j=2; j<=noOfColumn; j++){
            rowVctr.add("");
        }

        return(rowVctr);

    }



    /**
     * Get the primer row vector to be added to the rows vector.
     * @param isSense : true for the sense primer row.
     * @param aPrimer : Primer object containing the primer data.
     * @param seqAccNo : accession number of the sequence, or null.
     * @return  A Vector representing the new row data.
     */
    private Vector getPrimerRowTaqMan(boolean isSense, Primer aPrimer, String seqAccNo){

        Vector rowVctr = new Vector();

       // primers without an accession number are shown as rejected rows
        if (seqAccNo == null) {
        	rowVctr.add("13");
        	 if (isSense)
                 rowVctr.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
             else
                 rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }
        else if (isSense){
            // When an accession number is present, status 0 gives code 1 or 2 and any other status
            // gives 10 or 11; a missing accession number gives 13 whatever the status.
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("1");
            else
                rowVctr.add("10");
            rowVctr.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        }else{
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("2");
            else
                rowVctr.add("11");
            rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRating()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getBases()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getstartPos()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getProbeTm()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCPer()));

        // The hairpin and dimer cells show the lower of the internal and 3' end values, as in
        // getOligoRowTaqMan.
        float aHPDgIntr = aPrimer.getHPDgIntr();
        float aHPDg3End = aPrimer.getHPDg3End();
        float aHPDgInit = 0.0f;
        float aFormatDimerDGVal;
        if(aHPDgIntr > aHPDg3End)aFormatDimerDGVal = aHPDg3End;
        else  aFormatDimerDGVal = aHPDgIntr;

        float aDimerDgIntr = aPrimer.getDimerDgIntr();
        float aDimerDg3End = aPrimer.getDimerDg3End();
        float aDimerDgInit = 0.0f;
        float aFormatDimerDGVal2;
        if(aDimerDgIntr > aDimerDg3End)aFormatDimerDGVal2 = aDimerDg3End;
        else  aFormatDimerDGVal2 = aDimerDgIntr;

        rowVctr.add(ClipboardFileUtility.format(aFormatDimerDGVal));
        rowVctr.add(ClipboardFileUtility.format(aFormatDimerDGVal2));

        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRunLength()));
        // This row carries the GC clamp where a TaqMan probe row has a blank.
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCClamp()));
        rowVctr.add("");
        rowVctr.add("");

        return(rowVctr);
    }


    /**
     * Get the product row vector to be added to the rows vector.
     * @param pp : PrimerPair object containing the product data.
     * @return  A Vector representing the new row data.
     */
    private Vector getProductRowTaqMan(PrimerPair pp){

        Vector rowVctr = new Vector();
        // products without an accession number are shown as rejected rows
        if( pp.getSeqAccNo() == null)
            rowVctr.add("13");
        else if (pp.getOligoStatus() == 0)
            rowVctr.add("3");
        else
            rowVctr.add("12");
        // The optimal annealing temperature is the second-to-last of this row's 15 cells;
        // getTaqOptTm reads column 12 of this row.
        rowVctr.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        rowVctr.add(ClipboardFileUtility.format(pp.getPairRating()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdLength()));
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTm()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getCrossDimerDgIntr()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTaOpt()));
        rowVctr.add("");

        return(rowVctr);
    }


    /**
     * Get the probe row vector to be added to the rows vector.
     * @param aOligoObj : Oligo object containing the probe data.
     * @return  A Vector representing the new row data.
     */
    private Vector getOligoRowProbe(Oligo aOligoObj){

        Vector rowVctr = new Vector();
        // Always code 6, whatever the type. The labels are literal English strings, not bundle
        // lookups, and the cast throws for anything that is not a Probe.
        rowVctr.add("6");
        if (((Probe)aOligoObj).getType() == 0)
            rowVctr.add("Sense Probe");
        else
            rowVctr.add("Anti-sense Probe");
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getRating()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getBases()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getstartPos()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getLength()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getProbeTm()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getGCPer()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getHPDg3End()));
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getDimerDg3End()));
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aOligoObj.getRunLength()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(countDegenrateBases(aOligoObj.getBases())));
        // The last two cells, probe type and probe number, are Integer objects, unlike the String
        // cells before them.
        rowVctr.add(new Integer(((Probe)aOligoObj).getType()));
        rowVctr.add(new Integer(((Probe)aOligoObj).getProbeNo()));

        return(rowVctr);
    }

    /**
     * Get the blank row vector to be added to the rows vector.
     * @return  A Vector representing the new row data.
     */
    private Vector getEmptyRowProbe(boolean isShowValue, String aSeqID){

        Vector rowVctr = new Vector();
        // Same layout as getEmptyRowBeacon; the padding reads itsNoOfColumn directly, so it
        // follows whichever header was built last.
        rowVctr.add("3");
        if (isShowValue)
            rowVctr.add(aSeqID);
        else
            rowVctr.add("");
        for (int j=2; j<=itsNoOfColumn; j++){
            rowVctr.add("");
        }

        return(rowVctr);

    }



    /**
     * Get the primer row vector to be added to the rows vector.
     * @param isSense : true for the sense primer row.
     * @param aPrimer : Primer object containing the primer data.
     * @return  A Vector representing the new row data.
     */
    private Vector getPrimerRowProbe(boolean isSense, Primer aPrimer){

        Vector rowVctr = new Vector();
        // This is the beacon primer row without the two blanks that follow Tm and the 3' end
        // hairpin value, so it has 15 cells instead of 17. The status codes follow the same rule.
        if (isSense){
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("1");
            else
                rowVctr.add("10");
            rowVctr.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        }else{
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("2");
            else
                rowVctr.add("11");
            rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRating()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getBases()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getstartPos()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getProbeTm()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCPer()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getHPDg3End()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getDimerDg3End()));
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRunLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCClamp()));
        rowVctr.add("");
        rowVctr.add("");

        return(rowVctr);
    }

    /**
     * Get the product row vector to be added to the rows vector.
     * @param pp : PrimerPair object containing the product data.
     * @return  A Vector representing the new row data.
     */
    private Vector getProductRowProbe(PrimerPair pp){

        Vector rowVctr = new Vector();
        // Same cells as getProductRowTaqMan, but without the code-13 case for a missing accession
        // number.
        if (pp.getOligoStatus() == 0)
            rowVctr.add("3");
        else
            rowVctr.add("12");
        rowVctr.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        rowVctr.add(ClipboardFileUtility.format(pp.getPairRating()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdLength()));
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTm()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getCrossDimerDgIntr()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTaOpt()));
        rowVctr.add("");

        return(rowVctr);
    }


    private Vector getBeaconTblHeader(){

        // Builds 16 headers, a blank first one followed by 15 titled ones, and sets itsNoOfColumn
        // to 16 as a side effect.
        Vector columnVctr = new Vector();

        columnVctr.add(new ColumnHeader());

        columnVctr.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("POSITION")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("LENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TM"),
                                 MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("BEACON_TM"),
                                  MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("ALTERNATE_HAIRPIN_LBL"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "RUNLENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "GCCLAMP")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TAOPT"),
                                  MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "DEGENERATE_BASES")));


        itsNoOfColumn = columnVctr.size();
        return(columnVctr);

    }

    private Vector getTaqManTblHeader(){

        // Builds 13 headers, a blank one followed by 12 titled ones, and sets itsNoOfColumn to 13.
        // Index 5 is TM and index 12 is TAOPT, the columns the Tm getters read.
        Vector columnVctr = new Vector();

        columnVctr.add(new ColumnHeader());

        columnVctr.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("POSITION")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("LENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TM"),
                                 MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "RUNLENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "GCCLAMP")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TAOPT"),
                                  MenuBundle.getValue("C_DEGREE_LBL")));


        itsNoOfColumn = columnVctr.size();
        return(columnVctr);

    }

    private Vector getProbeTblHeader(){

        // Builds 14 headers, the TaqMan set plus DEGENERATE_BASES, and sets itsNoOfColumn to 14.
        Vector columnVctr = new Vector();

        columnVctr.add(new ColumnHeader(""));

        columnVctr.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("POSITION")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("LENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TM"),
                                 MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "RUNLENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "GCCLAMP")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TAOPT"),
                                  MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "DEGENERATE_BASES")));

        itsNoOfColumn = columnVctr.size();
        return(columnVctr);

    }


    /**
     * The model's column vector must hold a ColumnHeader for every table column. Each column gets
     * its own HeaderRenderer, the ColumnHeader as its header value and that header's toString as
     * its identifier, which getAllTableData later looks up by column name.
     */
    public void initTableHeaderRenderer(){

        ColumnHeader colHeader = null;
        for (int i = 0; i < itsTable.getModel().getColumnCount(); i++){
            HeaderRenderer headerRen = new HeaderRenderer();
            headerRen.setStyle(GuiConstants.HEADER_STYLE);
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRen);
            colHeader = (ColumnHeader)((ADefaultTableModel)itsTable.getModel()).getColVector().get(i);
            itsTable.getColumnModel().getColumn(i).setHeaderValue(colHeader);
            itsTable.getColumnModel().getColumn(i).setIdentifier(colHeader.toString());
        }
    }




    public void setBeaconStructure(String str){
        itsBeaconStructPane.setText(str);
    }


    public void setOligoObjList(List aList){
        // Stores the caller's list itself, so later changes to it show after the next initModel. A
        // null list makes initModel fail inside its try, and the old rows stay.
        itsOligoDataList = aList;
        initModel();
    }


    /**
     * Returns the alternate primer design button.
     */
    public JButton getAltPrimerBtn(){
        return(itsAltPrimerBtn);
    }

    /**
     * Returns the alternate probe design button.
     */
    public JButton getAltProbeBtn(){
        return(itsAltProbeBtn);
    }


    final void setStatus2Value(String str) {
        // Also makes the label visible; the text appears on screen only if setPanelLayout added
        // the north status panel.
        itsStatusValue2.setText(str);
        itsStatusValue2.setVisible(true);
    }

     /**
     * Show the popup window for the field
     */
    final void showPopup(MouseEvent e) {
        // The invoker is the table. The position is computed in screen coordinates, which is what
        // JPopupMenu.setLocation expects.
        itsPopupMenu.setInvoker(itsTable);
        Component root = SwingUtilities.getRoot(itsTable);
        // rect is the root window's bounds; only its width and height are compared with the screen
        // position below.
        Rectangle  rect = root.getBounds();
        Dimension popupDim = itsPopupMenu.getPreferredSize() ;


        //Get the current location of the mouse
        int x = itsTable.getLocationOnScreen().x + e.getX();
        // Screen position of the click: the table's on-screen origin plus the table-relative point
        // of the event.
        int y = itsTable.getLocationOnScreen().y + e.getY();
        int popupMenuRightX = x + popupDim.width ;

        // Example: a 150x100 popup, a click at screen (700, 550) and an 800x600 root. The bottom,
        // 650, exceeds 600 and the right edge, 850, exceeds 800, so the menu opens at (550, 450),
        // above and to the left of the pointer.
        int popupMenuBottomY = y + popupDim.height ;

        // draw at the mouse pointer, moving the popup to the left
        // or above the pointer when it would leave the window.

        if (popupMenuBottomY <= rect.height)
        {
            if(popupMenuRightX <= rect.width){
                itsPopupMenu.setLocation(x, y);
                itsPopupMenu.setVisible(true);
            }
            else {
                int popupMenuLeftX = x - (popupDim.width);
                itsPopupMenu.setLocation(popupMenuLeftX, y);
                itsPopupMenu.setVisible(true);
            }
        }
        else
        {
             int popupMenuTopY  = y - (popupDim.height);
             if ( popupMenuRightX <= rect.width){

                 itsPopupMenu.setLocation(x, popupMenuTopY );
                 itsPopupMenu.setVisible(true);
             }
             else{

                 int popupMenuLeftX = x - (popupDim.width);
                 itsPopupMenu.setLocation(popupMenuLeftX, popupMenuTopY );
                 itsPopupMenu.setVisible(true);
             }
        }


    }


    public void addProbePopupMenu() {
        // Must run after initTable because it attaches the mouse listener to itsTable; each call
        // builds a new menu and adds another listener. Items are added in the order copy bases,
        // copy all bases, copy all, export.
        itsPopupMenu = new JPopupMenu();
        Bundles.labelBundle.getString("COPY_TAQMAN_MENUITEM");
        //******** copy
        JMenuItem item = new JMenuItem(new OligoTableCopyBasesAction(this, "CopyBases"));
        itsPopupMenu.add(item);


        item = new JMenuItem(new OligoTableCopyAllBasesAction(this, Bundles.labelBundle.getString("COPY_ALL_BASES")));
        itsPopupMenu.add(item);

        //******* Copy all
         item = new JMenuItem(new OligoTableCopyAllAction(this, Bundles.labelBundle.getString("COPY_ALL_MENUITEM")));
        itsPopupMenu.add(item);

        //*********** FILE
         item = new JMenuItem(new OligoTableExportAction(this, "Export to File"));
        itsPopupMenu.add(item);



        itsTable.addMouseListener(new OligoTableMouseListener(this));

    }


    /**
     * Returns the whole table, headers and units included, as tab separated text.
     */
    final String getAllTableData(){



        // The output is a title line, a unit line, then one line per row. Every cell is followed
        // by a tab, including the last, so with 13 columns each line holds 13 tabs.
        int row = itsTable.getRowCount();
        int col = itsTable.getColumnCount();
        int j = 0;

        StringBuffer rowData = new StringBuffer();
        for (int i=0;i<col;i++){
            String colTitle =    itsTable.getColumnName(i);
            // getColumn finds the column whose identifier equals the model's column name.
            // initTableHeaderRenderer set the identifiers to each header's toString, so the two
            // must agree or JTable.getColumn throws IllegalArgumentException.
            ColumnHeader ch = (ColumnHeader)itsTable.getColumn(colTitle).getHeaderValue();
            rowData.append(ch.getTitle() +  "\t" )     ;

            }

        rowData.append( "\n");


        for (int i=0;i<col;i++){
            String colTitle =    itsTable.getColumnName(i);
            ColumnHeader ch = (ColumnHeader)itsTable.getColumn(colTitle).getHeaderValue();
            // The unit is concatenated as is, so a null unit prints as the text "null".
            rowData.append(ch.getUnit() +  "\t" )     ;

            }

         rowData.append( "\n");



        for (int k=0;k<row ;k++){
            for (j=0;j<col ;j++){
              // HTML text in column 0 is reduced to its plain text.
             if (j == 0 && ((String)itsTable.getValueAt(k,j)).indexOf("<HTML>") != -1 ){
                  // Column 0 values must be Strings, or the cast throws ClassCastException; other
                  // cells are appended through their toString, so Integer cells print as numbers.
                  rowData.append( filterSequence((String)itsTable.getValueAt(k,j) )  +    "\t" );
              }
              else
                 rowData.append(itsTable.getValueAt(k,j)  +  "\t" );
            }

          rowData.append( "\n");

        }

        return(rowData.toString());

    }

     /**
     * This function filters the Sequence
     * @param str Base string
     */
    public String filterSequence(String str){
        // Collects each run of text between a '>' and the next '<': for
        // "<HTML><BODY><B>Seq1</B></BODY></HTML>", only the '>' after <B> is followed by text,
        // which gives "Seq1". A string without '>' returns an empty string.
        String filterSeq = "" ;
        for(int i=0; str.indexOf('>',i) != -1;i++){
            //if bracket did not occur at end
            //and next letter is not the openign tag
            //and closing bracket exists
            if(str.charAt(i)== '>' && (i+1 != str.length() && str.charAt(i+1)!='<') && str.indexOf('<',i) != -1){
                filterSeq = filterSeq +  str.substring(i+1,str.indexOf('<',(i-1))) ;
            }

        }


        return filterSeq ;
    }


    /**
     * Returns the column headers of the SYBR primer table.
     */
    private Vector getSYBRPrimerTblHeader(){

        // Same 13 headers as getTaqManTblHeader, apart from the explicit empty string in the
        // first; sets itsNoOfColumn to 13.
        Vector columnVctr = new Vector();

        columnVctr.add(new ColumnHeader(""));

        columnVctr.add(new ColumnHeader(MenuBundle.getValue("RATING")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("BASES")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("POSITION")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("LENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TM"),
                                 MenuBundle.getValue("C_DEGREE_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("GCPERCENTAGE")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("HAIRPINDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("DIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue("CROSSDIMERDG"),
                                  MenuBundle.getValue("KCAL_LBL1")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "RUNLENGTH"),
                                  MenuBundle.getValue("BP_LBL")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "GCCLAMP")));
        columnVctr.add(new ColumnHeader(MenuBundle.getValue( "TAOPT"),
                                  MenuBundle.getValue("C_DEGREE_LBL")));


        itsNoOfColumn = columnVctr.size();
        return(columnVctr);

    }


    /**
     * Get the SYBR primer row vector to be added to the rows vector.
     * @param isSense : true for the sense primer row.
     * @param aPrimer : Primer object containing the primer data.
     * @return  A Vector representing the new row data.
     */
    private Vector getSYBRPrimerRow(boolean isSense, Primer aPrimer){

        // Uses the same status codes and lower-of-two hairpin and dimer values as
        // getPrimerRowTaqMan, without the accession check, and its last cell is the degenerate
        // base count instead of a blank.
        Vector rowVctr = new Vector();
        if (isSense){
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("1");
            else
                rowVctr.add("10");
            rowVctr.add(Bundles.labelBundle.getString("SENSE_PRIMER_ROW_HEADER"));
        }else{
            if (aPrimer.getOligoStatus() == 0)
                rowVctr.add("2");
            else
                rowVctr.add("11");
            rowVctr.add(Bundles.labelBundle.getString("ANTISENSE_PRIMER_ROW_HEADER"));
        }

        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRating()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getBases()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getstartPos()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getProbeTm()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCPer()));


        float aHPDgIntr = aPrimer.getHPDgIntr();
        float aHPDg3End = aPrimer.getHPDg3End();
        float aHPDgInit = 0.0f;
        float aFormatDimerDGVal;
        if(aHPDgIntr > aHPDg3End)aFormatDimerDGVal = aHPDg3End;
        else  aFormatDimerDGVal = aHPDgIntr;


        float aDimerDgIntr = aPrimer.getDimerDgIntr();
        float aDimerDg3End = aPrimer.getDimerDg3End();
        float aDimerDgInit = 0.0f;
        float aFormatDimerDGVal2;
        if(aDimerDgIntr > aDimerDg3End)aFormatDimerDGVal2 = aDimerDg3End;
        else  aFormatDimerDGVal2 = aDimerDgIntr;
        rowVctr.add(ClipboardFileUtility.format(aFormatDimerDGVal));
        rowVctr.add(ClipboardFileUtility.format(aFormatDimerDGVal2));

        rowVctr.add("");

        rowVctr.add(ClipboardFileUtility.format(aPrimer.getRunLength()));
        rowVctr.add(ClipboardFileUtility.format(aPrimer.getGCClamp()));
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(countDegenrateBases(aPrimer.getBases())));

        return(rowVctr);
    }

    /**
     * Get the SYBR product row vector to be added to the rows vector.
     * @param pp : PrimerPair object containing the product data.
     * @return  A Vector representing the new row data.
     */

    private Vector getSYBRProductRow(PrimerPair pp){

        Vector rowVctr = new Vector();
        // Identical cells to getProductRowProbe: status 0 gives code 3, any other status gives 12.
        if (pp.getOligoStatus() == 0)
            rowVctr.add("3");
        else
            rowVctr.add("12");
        rowVctr.add(Bundles.labelBundle.getString("PRODUCT_ROW_HEADER"));
        rowVctr.add(ClipboardFileUtility.format(pp.getPairRating()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdLength()));
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTm()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getCrossDimerDgIntr()));
        rowVctr.add("");
        rowVctr.add("");
        rowVctr.add(ClipboardFileUtility.format(pp.getProdTaOpt()));
        rowVctr.add("");

        return(rowVctr);
    }

    /**
     * Get the blank SYBR Green row vector to be added to the rows vector.
     * @return  A Vector representing the new row data.
     */
    private Vector getEmptyRowSYBRGreen(boolean isShowValue, String aSeqID){

        Vector rowVctr = new Vector();
        // Plain id, padded as in getEmptyRowBeacon using the current itsNoOfColumn.
        rowVctr.add("3");
        if (isShowValue)
            rowVctr.add(aSeqID);
        else
            rowVctr.add("");
        int noOfColumn = itsNoOfColumn;
        for (int j=2; j<=noOfColumn; j++){
            rowVctr.add("");
        }

        return(rowVctr);

    }

    /**
     * Builds the warning shown when a primer Tm is below the reaction temperature.
     * @param senseTm      Tm of the sense primer.
     * @param antiSenseTm  Tm of the anti-sense primer.
     * @param etm          The reaction temperature.
     * @return the warning, or an empty string when both Tm values are high enough.
     */

    public String updateWarningMessage(float senseTm, float antiSenseTm, float etm ){

        // Example: senseTm 55, antiSenseTm 52 and etm 60 are both below, and sense is the higher,
        // so the message names the anti-sense primer and prints the temperature as 60.0, since a
        // float is concatenated. A Tm equal to etm counts as high enough.
        String message = "" ;
        String message1 = " \nFor success at the reaction temperature of ";
        String message2 = "\u00baC, please increase";
        String message3 = " primer concentration." ;

        // When both are low, only the primer with the lower Tm is named; equal Tm values name the
        // sense primer.
        if (senseTm < etm && antiSenseTm < etm){
            //if sense tm is greater than anti-sense
            //the warning is given for the anti-sense primer
            if (senseTm > antiSenseTm)
                message = message1 + etm +  message2  + " anti-sense" + message3;
            else
                message = message1 + etm +  message2  + " sense" + message3;
        }
        else if (senseTm < etm){
            message = message1 + etm +  message2  + " sense" + message3;
        }
        else if (antiSenseTm < etm){
            message = message1 + etm +  message2  + " anti-sense"  + message3;
        }

        return message;
    }


    /**
      * Returns the sense primer Tm of the row group holding the selected row,
      * or 0 when that value is not available.
      */
     final float getSensePrimerTm(){

         try{
             String str = "" ;

             // rows come in groups of 4 (app mode 5) or 5; find the first row of the selected group
             int division ;
             switch(itsAppMode){
                 case 5: division = 4 ;break;
                 default : division = 5 ;break;

             }

             // Integer division rounds the selected row down to its group start: with groups of 5,
             // row 7 gives 7 / 5 * 5 = 5, so the sense primer is row 7, antisense 8 and product 9.
             // With no selection, -1 / 5 is 0 in Java, and the check below returns 0 before that
             // value is used.
             int val1  = itsTable.getSelectedRow() / division * division ;

             if (itsTable.getSelectedRow() < 0) return 0;

            // Modes other than 0, 1, 2 and 5 leave str empty, as does mode 2 without a primer
            // result; Float.parseFloat then throws and the catch returns 0. Offsets of 2 and 1
            // match groups of header, probe and pair rows (5) or header and pair rows (4).
            switch (itsAppMode)
            {
                case 0:
                case 1:
                     str =  (String) itsTable.getValueAt( val1 + 2, 5);
                     break;
                case 2:
                    if(isPrimerResultExists)
                        str =  (String) itsTable.getValueAt( val1 + 2, 5);
                    break;
                case 5:
                     str =  (String) itsTable.getValueAt( val1 + 1,5);
                     break;
            }
             return Float.parseFloat(str);
         }catch(Exception e){
            return 0.0f;
        }
    }


     /**
      * Returns the anti-sense primer Tm of the row group holding the selected row,
      * or 0 when that value is not available.
      */
    final float getAntiSensePrimerTm(){

        try{
            String str = "" ;

             int division ;
             switch(itsAppMode){
                 case 5: division = 4 ;break;
                 default : division = 5 ;break;

             }

             int val1  = itsTable.getSelectedRow() / division * division ;

             if (itsTable.getSelectedRow() < 0) return 0;

            // Same group arithmetic as getSensePrimerTm, one row further down: with groups of 5
            // and row 7 selected, row 8 column 5 is read.
            switch (itsAppMode)
            {
                case 0:
                case 1:
                    str =  (String) itsTable.getValueAt( val1 + 3, 5);
                    break;
                case 2:
                    if (isPrimerResultExists)
                        str =  (String) itsTable.getValueAt( val1 + 3, 5);
                    break;
                case 5:
                     str =  (String) itsTable.getValueAt( val1 + 2,5);
                     break;
            }
            return Float.parseFloat(str);
        }catch(Exception e){
            return 0.0f;
        }
    }

    /**
     * Returns the optimal annealing temperature of the row group holding the
     * selected row, or 0 when that value is not available.
     */
   final float getTaqOptTm(){
      try{
            String str = "" ;

             int division ;
             switch(itsAppMode){
                 case 5: division = 4 ;break;
                 default : division = 5 ;break;

             }

             int val  = itsTable.getSelectedRow() / division * division ;

             if (itsTable.getSelectedRow() < 0) return 0;

            // Reads column 12, the TAOPT header column, from the product row at the end of each
            // group: row val + 4 for groups of 5, val + 3 for groups of 4. A blank or non-numeric
            // cell yields 0 through the catch.
            switch (itsAppMode){
                case 0:
                case 1:
                    str =  (String) itsTable.getValueAt( val + 4, 12);
                    break;
                case 2:
                    if(isPrimerResultExists)
                         str =  (String) itsTable.getValueAt( val + 4, 12);
                    break;
                case 5:
                     str =  (String) itsTable.getValueAt( val + 3, 12);
                     break;
            }

            return Float.parseFloat(str);
        }catch(Exception e){
            return 0.0f;
        }
    }



    public void setTopFrame(TopFrame topFrame)
    {
    	// Changes only the reference; the app mode copied from the previous frame in the
    	// constructor stays.
    	this.itsTopFrame = topFrame;
    }


	public static void main(String[] args) {

		// Opens an empty 800x600 dialog without creating a panel, so no TopFrame is needed.
		JDialog dialog = new JDialog();

		dialog.setSize(800,600);

		dialog.setVisible(true);

	}

}
