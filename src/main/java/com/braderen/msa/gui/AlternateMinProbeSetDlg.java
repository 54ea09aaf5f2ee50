/*
 * Modal dialog that shows alternative minimal sets for one alignment and reports which one the
 * user picked. Each list entry is an AlnSelectionInfo; the combo box names them Set 1, Set 2 and
 * so on. setProbeTableModel turns the selected entry's matrix and status list into a read-only
 * table, marks with N each row whose inner cells all contain a '0', and refreshes the three count
 * labels. Replace and Cancel record option 0 or 1 and close; getSelMatrixSetNo then gives the
 * chosen entry's set number.
 */
package com.braderen.msa.gui;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.ProbeMatrix;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class AlternateMinProbeSetDlg extends PAbstractDlg {
  String TOTAL_SEQ_STR = " Total Sequences: ";
  String IDENTIFIED_STR = "Identified: ";
  String UN_IDENTIFIED = "Un identified: ";
  private JComboBox itsSetListCmbBox;

  private String itsALNNo;
  private Vector itsMinimalProbeMatrixList;
  private JLabel itsSetLabel;
  private JLabel itsTotalNonIdetifySeqLbl;
  private JLabel itsTotalNoSeqLbl;
  private JLabel itsTotalIdetifySeqLbl;

  private String itsHelpFileName = "";

  private ProbeTableModel itsTableModel;

  JTable itsTable;
  private String itsHelpFile;
  private String itsHelpFileIndex;
  private int[] itsSeqNoArr;
  private List itsSeqIDList;

  private int itsUnIdentifiedSeq;

  public AlternateMinProbeSetDlg(TopFrame owner, List minimalProbeMatrixList, String alnNo,
                                 int[] seqNoArr, List seqIDList, String helpFile,String helpFileIndex) {
    super(owner, Bundles.labelBundle.getString("MIN_PROBE_SET_DLG_TITLE"));
    // App mode 5 swaps in the primer wording; initializeComponents must run before setLayout,
    // whose builders place the combo box, table and labels it creates.
    if(owner.getApp().getAppMode()== 5)
    setTitle(Bundles.labelBundle.getString("MIN_PRIMER_SET_DLG_TITLE"));
    itsMinimalProbeMatrixList = new Vector(minimalProbeMatrixList);
    itsALNNo = alnNo;
    itsSeqNoArr = seqNoArr;
    itsSeqIDList = seqIDList;
    itsHelpFile=helpFile;
    itsHelpFileIndex=helpFileIndex;
    initializeComponents();
    setLayout();
    pack();
    setResizable(true);
  // When OS_NAME is 1 the packed size is replaced by a fixed 600 by 520.
  if(Application.OS_NAME== 1)
    setSize(600,520);
    setColumnWidth(itsTable);
  }
  protected void setLayout(){
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(getNorthPanel());
    mainPanel.add(getTblScrollPane());
    mainPanel.add(statusPanel());
    mainPanel.add(getButtonPanel());
    getContentPane().add(mainPanel);
 }
  /**
   * New total and identified labels replace the ones from initializeComponents while the
   * unidentified label is reused; setProbeTableModel writes into whichever objects the fields
   * hold, so these are the ones it updates.
   */
  protected JPanel statusPanel() {
    int totalSeqCnt = itsTableModel.getRowCount();
    int identifySeq = totalSeqCnt - itsUnIdentifiedSeq;
    JPanel statusPanel = new JPanel();
    statusPanel.setLayout(new GridLayout(0, 3));
    itsTotalNoSeqLbl= new JLabel(" Total Sequences: "+ totalSeqCnt);
    itsTotalIdetifySeqLbl = new JLabel("Identified: "+ identifySeq);
      itsTotalNonIdetifySeqLbl.setText("Un identified: " + itsUnIdentifiedSeq);
    statusPanel.add(itsTotalNoSeqLbl);
    statusPanel.add(itsTotalIdetifySeqLbl);
    statusPanel.add(itsTotalNonIdetifySeqLbl);
    statusPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    return(statusPanel);
  }
  protected JScrollPane getTblScrollPane(){
      JScrollPane scrollPane = new JScrollPane(itsTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;

    return(scrollPane);
  }
  protected JPanel getNorthPanel(){
    JPanel northPanel = new JPanel(new FlowLayout());
    // The FlowLayout passed in is replaced at once: the alignment number goes west and the set
    // chooser east.
    northPanel.setLayout(new BorderLayout());
    String newSpace = ("               ");
   String begSpace = ("       ");
   // When OS_NAME is 1 both paddings shrink to one space.
   if(Application.OS_NAME==1){
    newSpace = (" ");
   begSpace = (" ");
   } else
    newSpace = ("            ");
    JLabel alnNoLbl = new JLabel(Bundles.labelBundle.getString("ALN_NO") + newSpace);
    JTextField alnNoTxtFld = new JTextField(15);
    alnNoTxtFld.setEditable(false);
    alnNoTxtFld.setBackground(getBackground());
    alnNoTxtFld.setSelectedTextColor(Color.black);
    alnNoTxtFld.setText(itsALNNo + "");
    alnNoLbl.setLabelFor(alnNoTxtFld);
    JLabel setLbl;
    if(itsParentFrame.getApp().getAppMode()== 5)
      setLbl=new JLabel(begSpace + Bundles.labelBundle.getString("MINIMAL_PRIMER_MATRIX_LIST") + newSpace) ;
    else
      setLbl = new JLabel(begSpace+ Bundles.labelBundle.getString("MINIMAL_PROBE_MATRIX_LIST") + newSpace) ;
    setLbl.setLabelFor(itsSetListCmbBox);
    JPanel northWestPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    northWestPanel.add(alnNoLbl);
    JPanel alignNoPanel = new JPanel();
    alignNoPanel.add( northWestPanel);
    alignNoPanel.add(alnNoTxtFld);
    JPanel selectedSet = new JPanel();
    selectedSet.add(setLbl);
    selectedSet.add(itsSetListCmbBox);
    northPanel.add(alignNoPanel,BorderLayout.WEST);
    northPanel.add(selectedSet ,BorderLayout.EAST);
    JPanel tempPanel = new JPanel();
    tempPanel.add(northPanel);
    return(tempPanel);
  }
  public void pack() {
    super.pack(500, 500, false);
    setModal(true);
  }

  protected void initializeComponents(){
    super.initializeComponents();
    // These labels must exist before setProbeTableModel, called below, writes their text.
    itsTotalNonIdetifySeqLbl= new  JLabel();
    itsTotalNoSeqLbl = new JLabel();
    itsTotalIdetifySeqLbl = new JLabel();
    Vector setNameVec = new Vector();
    for(int count=0; count<itsMinimalProbeMatrixList.size();count++)
      setNameVec.add("Set " + (count + 1));
    itsSetListCmbBox = new JComboBox(setNameVec);
    itsSetListCmbBox.setEditable(false);
    // Needs at least one entry, and runs before the listener is attached, so it triggers nothing;
    // the first table comes from the direct setProbeTableModel call below.
    itsSetListCmbBox.setSelectedIndex(0);
    itsSetListCmbBox.addActionListener(new AlternateMinProbeSetDlgActionListener(this));
    itsTable = new JTable() {
      public boolean isCellEditable(int rowIndex, int vColIndex) {
        return false;
      }
    };
    PlusMinusCellRenderer renderer = new PlusMinusCellRenderer(this);
    itsTable.setDefaultRenderer(Object.class, renderer);
    itsTable.getTableHeader().setReorderingAllowed(false);
    setProbeTableModel();
    // Relabels the base OK button; actions matches on this exact text.
    itsOkBtn.setText("Replace");
    getRootPane().setDefaultButton(itsOkBtn);
    AlternateMinProbeSetDlgWindowListener waWindowLsnr = new AlternateMinProbeSetDlgWindowListener(this);
    addWindowListener(waWindowLsnr);
  }

  protected void setProbeTableModel(){
  // Reset because the count is rebuilt from scratch on every call.
  itsUnIdentifiedSeq = 0;
    AlnSelectionInfo alnInfo =(AlnSelectionInfo)itsMinimalProbeMatrixList.get(itsSetListCmbBox.getSelectedIndex());
    //Create ProbeMatrix
    ProbeMatrix matrixObj = new ProbeMatrix(alnInfo.getMatrix(), alnInfo.getMatrix().length
                                            ,alnInfo.getMatrix()[0].length);
    List probeIDList = new ArrayList();
      // Only the length of itsSeqNoArr is used: that many IDs are taken from the start of
      // itsSeqIDList.
      for(int seqCnt=0;seqCnt<itsSeqNoArr.length;seqCnt++)
        probeIDList.add(itsSeqIDList.get(seqCnt));
    try{
      itsTableModel = new ProbeTableModel(matrixObj,probeIDList,alnInfo.getStatusList());
    } catch (Exception e){itsTableModel = new ProbeTableModel();
      }
    int row = itsTableModel.getRowCount();
    // Index of the last column, which holds the N mark; the scan covers columns 1 to column-1.
    int column = itsTableModel.getColumnCount()-1;
    boolean flag = false;
    for(int countRow=0; countRow<row;countRow++){
      // Inner cells "0" and "10" end with flag false and the row gets N; a cell with no '0', such
      // as "1", sets flag true and stops the scan, leaving the row unmarked.
      for(int countCol=1;countCol<column; countCol++){
        String value = itsTableModel.getValueAt(countRow,countCol).toString();
        String sub = "0";
        int index = value.indexOf(sub.charAt(0));
        if(index <= -1){
          flag = true;
          break;
        }else
          flag = false;
      }
      if(flag==false){
        itsTableModel.setValueAt("N", countRow, column);
      }

    }
    itsTable.setModel(itsTableModel);

    // Count the rows marked as unidentified
    for(int count=0;count<row;count++){
      // Counts rows whose last column equals "N"; e.g. 10 rows with 3 marked show 7 identified.
      if(itsTableModel.getValueAt(count,column).
         equals("N")){
        itsUnIdentifiedSeq++;
      }
    }
    int ide_sequence = row - itsUnIdentifiedSeq;
    itsTotalNoSeqLbl.setText(TOTAL_SEQ_STR + row);
    itsTotalIdetifySeqLbl.setText(IDENTIFIED_STR + ide_sequence);
    itsTotalNonIdetifySeqLbl.setText(UN_IDENTIFIED + itsUnIdentifiedSeq);
  }
  final void setColumnWidth(JTable itsTable){

    int numColumn = itsTable.getColumnCount()-1;
    // Above 12 columns the table scrolls sideways: 14 columns give column 0 width 100, columns 1
    // to 12 width 30 and column 13 width 40, 500 in all.
    if(itsTable.getColumnCount()>12){
      itsTable.setAutoResizeMode(JTable. AUTO_RESIZE_OFF);
      itsTable.getColumnModel().getColumn(0).setPreferredWidth(100);
       for(int cnt=1;cnt<numColumn;cnt++)
       itsTable.getColumnModel().getColumn(cnt).setPreferredWidth(30);
      itsTable.getColumnModel().getColumn(numColumn).setPreferredWidth(40);
    }else {
      itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }
  }
  private JPanel getButtonPanel(){
    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // Cancel and Help take the Replace button's size so all three match.
    itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
    itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
    btnPanel.add(itsOkBtn);
    btnPanel.add(itsCancelBtn);
    btnPanel.add(itsHelpBtn);
    return (btnPanel);
  }
  protected void actions(ActionEvent e) {

    // Commands are compared with fixed English text; Replace and Cancel set option 0 or 1 before
    // disposing, while Help leaves the dialog open.
    if (e.getActionCommand().equals("Replace")) {
      itsOption=0;
      for(int count=0;count<itsMinimalProbeMatrixList.size();count++){
        AlnSelectionInfo alnSelInfot= (AlnSelectionInfo) itsMinimalProbeMatrixList.get(count);
      }
     dispose();
    } else if(e.getActionCommand().equals("Cancel")){
      itsOption =1;
      dispose();
    } else if(e.getActionCommand().equals("Help")){
      itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile ,itsHelpFileIndex);
      itsHelpDialog.showHelp();
    }
  }
  public int getSelMatrixSetNo(){
   // Reads the selection at call time and returns the set number stored in that entry, not the
   // combo index.
   return ((AlnSelectionInfo) itsMinimalProbeMatrixList.get(itsSetListCmbBox.getSelectedIndex())).getSetNo();
  }

}
