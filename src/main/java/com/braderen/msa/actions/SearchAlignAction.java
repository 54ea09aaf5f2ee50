/*
 * Loads Clustal-style alignment files and runs new alignments, then stores the results as sequence
 * records for the sequence manager's tables. For imports, importSequences calls chooseAndLoadAln,
 * which hands the chosen files to a SequenceLoadThread behind a progress dialog. parseAlnFiles
 * reads each file, converting it with ClustalRunner when it does not parse as it is. addSeqEntries
 * then saves one master record, one child record per aligned sequence, and the oligo-set rows from
 * createAlignmentRecords. alignSequences writes the selected sequences to a FASTA file and starts
 * ClustalAligner. The inherited alnName and the seqCounter field carry the alignment name and its
 * accession suffix between these calls; handleDuplicateName and copySequenceRecord copy NSEQUENCE
 * rows under a new accession.
 */
package com.braderen.msa.actions;

import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.general.data.ProgressListener;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.common.general.data.SearchStatus;
import com.braderen.msa.alignment.AlignmentParser;
import com.braderen.msa.alignment.ClustalRunner;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.alignment2.ClustalAligner;
import com.braderen.msa.data.OligoSetInfo;
import com.braderen.msa.db.DaoProvider;
import com.braderen.msa.gui.MSAInputParamDlg;
import com.braderen.msa.gui.MSAPFileChooser;
import com.braderen.msa.gui.MSAPFileChooserDlg;
import com.braderen.msa.gui.MSAProgressDlg;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DatabaseManager;
import com.braderen.oligoproject.general.gui.DuplicateSeqNameDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.ExtensionFileFilter;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.sequence.manager.SequenceManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

public class SearchAlignAction extends SequenceManager
{
  /**
   * Set to -1 before the chooser opens and to the next sequence number minus one once it is
   * approved; importSequences reads -1 as nothing chosen.
   */
  int newSeqIndex;
  /**
   * Built only when handleDuplicateName gets true and reused when it gets false;
   * copySequenceRecord reads the new accession from it, so it must exist before that method runs.
   */
  DuplicateSeqNameDlg duplicateSeqDlg;
  /**
   * Tab that chooseAndLoadAln reselects when the file chooser is cancelled.
   */
  private int tabIndex = 0;
  private String seqNamePrefix = ""; 
  
  /**
   * Suffix for accession numbers within one parseAlnFiles run: 0 means the next alignment uses the
   * bare name.
   */
  int seqCounter = 0; 
  
  public SearchAlignAction(TopFrame topframe, SearchStatusModel searchstatusmodel, int i)
  {
    super(topframe, searchstatusmodel, i);
  }

  /**
   * Runs the chooser and load synchronously, then adds the new rows to the search status table and
   * brings the aligned-sequence panel forward with its last row selected.
   */
  public void importSequences()
  { 
    newSeqIndex = -1;
    chooseAndLoadAln();
    if (newSeqIndex != -1) 
    {
      // The rows for newSeqIndex are added at position 0. newSeqIndex is set as soon as the
      // chooser is approved, before the name check in chooseAndLoadAln, so an approved dialog with
      // an empty name also reaches this block.
      tableModel = frame.getSearchStatusTable().getModel();
      ((PDefaultTableModel)tableModel).addRows(AppContext.itsSeqModule.getSeqRows(newSeqIndex), 0);
      frame.getSeqInfoTabPane().setSelectedComponent(frame.itsAlignedSeqPanel);
      JTable table2 = frame.getAlignedSeqPanel().getTable();
      int countRows = table2.getRowCount(); 
      
      if(countRows > 0)
      {
          // Selects the last row, for example row 4 of 5; the count check avoids calling
          // setRowSelectionInterval(-1, -1) on an empty table. The rectangle of column 1 in that
          // row is scrolled into view.
          table2.setRowSelectionInterval(countRows - 1, countRows - 1); 
          table2.scrollRectToVisible(table2.getCellRect(table2.getSelectedRow(), 1, false));
      }
    }
  }

  /**
   * Builds a multi-selection chooser that starts in initialDir, offers an .aln filter, and shows
   * the application name on its home button.
   */
  public MSAPFileChooserDlg createAlnFileChooser(String initialDir)
  {
    MSAPFileChooserDlg dlg = new MSAPFileChooserDlg(new File(initialDir), frame);
    MSAPFileChooser filechooserdlg = dlg.getFileChooser();
    filechooserdlg.setMultiSelectionEnabled(true);
    String extensions[] = 
    { 
        "aln"
    };
    String s1 = MenuBundle.getValue("ALN_FILES");
    
    ExtensionFileFilter fileFilter = new ExtensionFileFilter(extensions, s1);
    FileFilter fileFilter2 = filechooserdlg.getFileFilter();
    
    // Removing the chooser's current filter and adding it again after the .aln filter puts the
    // .aln filter first in the list, while keeping the original filter available.
    filechooserdlg.removeChoosableFileFilter(fileFilter2);
    filechooserdlg.addChoosableFileFilter(fileFilter);
    filechooserdlg.addChoosableFileFilter(fileFilter2);
     
   // The result of getApp is discarded; the tooltip and text come from the static
   // AppContext.APP_NAME.
   frame.getApp();
    
    filechooserdlg.setHomeButtonToolTip(AppContext.APP_NAME);
    
    frame.getApp();
    
    filechooserdlg.setHomeButtonText(AppContext.APP_NAME);
    return dlg;
  }

  /**
   * Sets the tab restored by chooseAndLoadAln when the user cancels.
   */
  public void setTabIndex(int i)
  {
    tabIndex = i;
  }

  /**
   * Shows the chooser and, on approval with a non-empty name, runs the load on a separate thread
   * behind a progress dialog, then shows any collected messages and refreshes. A SQLException from
   * getNextSeqNo is only printed, and the remaining steps of that branch are skipped.
   */
  private void chooseAndLoadAln()
  {
    JTable table = frame.getSearchStatusTable();
    int i = table.getRowCount();
    int j = table.getSelectedRow();
    MSAPFileChooserDlg dlg = createAlnFileChooser(currentDir);
    dlg.setVisible(true);
    
    try
    {
  
    // An approved option of 0 counts as acceptance; any other value only restores the saved tab.
    if(dlg.getApprovedOption() == 0)
    {
      // The next free number minus one; for example, a next number of 42 gives 41, which
      // importSequences later passes to getSeqRows.
      newSeqIndex = AppContext.itsSeqModule.getNextSeqNo() - 1;
      alnName = dlg.getALNName();
      // Returning here comes before the wait cursor is set, so no cursor needs to be restored.
      if(alnName.length() < 1)
      {
        return;
      }
      
      frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      ProgressListener progresslistener = new ProgressListener();
      ProgressDlg progressdlg = new ProgressDlg(frame, progresslistener, MSGBundle.getValue("SEQ_LOAD_TITLE"),false);
      // The thread is started before showDlg so that the work runs while the progress dialog is on
      // screen; the thread receives the same listener and dialog to report progress.
      SequenceLoadThread seqloadthread = new SequenceLoadThread(this, dlg, progresslistener, progressdlg);
      seqloadthread.start();
      progressdlg.showDlg();
      // Messages gathered during the load are shown once. The document is then cleared so the next
      // load starts empty.
      if(AppContext.itsMessageDoc.getLength() != 0)
      {
        AppContext.itsViewLog.showLog(false);
      }
      AppContext.itsMessageDoc.clear();
      refreshSeqInfo();
    }
    else 
    { 
       frame.getSeqInfoTabPane().setSelectedIndex(tabIndex); 
    }   
    
    frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
    }
    catch (SQLException e1)
    {
        
        e1.printStackTrace();
    }
  } 
  
  /**
   * Loads the given files on a FileLoadThread only when alnName is non-empty. alnName must already
   * be set, because length() is called on it. The log, table refresh, cursor reset and
   * pathogen-search flag run in both cases. The caller's listener is shared by the thread and the
   * progress dialog.
   */
  public void loadSeqFiles(File file[], ProgressListener listenerRef)
  {    
    JTable table = frame.getSearchStatusTable();
    int i = table.getRowCount();
    int j = table.getSelectedRow();
    int k = -1;
    
    try
    {
        k = AppContext.itsSeqModule.getNextSeqNo() - 1;         
    }
    catch (SQLException e1)
    {
        e1.printStackTrace();
    }
   
    
    frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    ProgressListener progresslistener = listenerRef;
    File afile[] = file;
  
    // With an empty name, no thread runs, but the steps after this block still fire table and
    // refresh events.
    if(alnName.length() > 0)
    {
      ProgressDlg progressdlg = new ProgressDlg(frame, listenerRef,MSGBundle.getValue("SEQ_LOAD_TITLE"), false);          
      FileLoadThread loadThread = new FileLoadThread(this, afile, progresslistener, progressdlg);
      loadThread.start();
      progressdlg.showDlg();
    }
    if(AppContext.itsMessageDoc.getLength() != 0)
    {
      AppContext.itsViewLog.showLog(false);
    }
    AppContext.itsMessageDoc.clear();
    
    ((PDefaultTableModel)tableModel).fireTableDataChanged();
    
    refreshSeqInfo();
    
    frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    frame.setPathogenSearchAction(true);
  }

  /**
   * Writes the selected sequences to a FASTA file in the output directory, asks for an alignment
   * name and parameters, and runs the aligner behind a progress dialog. It then shows the aligned
   * panel with its last row selected.
   */
  public void alignSequences()
  {
    
    List list = frame.getSelectedSeqInfo();
    // The output directory sits under the working directory; for example, user.dir /work with
    // ALN_OUTPUT_DIR out gives /work/out.
    String inputdir = System.getProperty("user.dir") + System.getProperty("file.separator") + Bundles.limitsBundle.getString("ALN_OUTPUT_DIR");
    
    File inputdirfile = new File(inputdir);
    MessageDialog.createMsgDlg(frame,"Exceed Limit");
    // A missing output directory is created and nothing more. When mkdirs fails, the alignment is
    // abandoned. When the directory already exists, an earlier alignment file there is deleted
    // first, so a run that writes none loads none, and failure stops the alignment.
    if (!inputdirfile.exists())
    {
      if (!inputdirfile.mkdirs())
      {
          return;  
      }
    }
    else
    {
      String ALIGNFILENAME = System.getProperty("file.separator") + Bundles.limitsBundle.getString("ALN_FILE_NAME");
    
      ALIGNFILENAME = inputdir + ALIGNFILENAME;
      File file = new File(ALIGNFILENAME );
      
      try
      {
        Files.deleteIfExists(file.toPath());
      }
      catch (Exception e)
      {
        e.printStackTrace();
        
        MessageDialog.showDlg(Bundles.msgBundle.getString("FILE_CAN_NOT_BE_DELETED"));
        return;
      }
    }
    
    // Acceptance is a return value of 0. An empty name stops the method before any FASTA file is
    // written.
    MSAInputParamDlg msainputdlg = new MSAInputParamDlg(frame, Bundles.limitsBundle.getString("MSA_INPUT_PRAM_HELP_INDEX"));
   
    if(msainputdlg.showDlg() == 0)
    {
      alnName = msainputdlg.getALNName();
      if(alnName.length() <= 0)
      {
        return;
      }  
     
      String params = msainputdlg.getMSAParams().toString();
      
      // Writes into the same path that is passed below as /INFILE, so the aligner reads exactly
      // these sequences.
      writeFastaFile(list, inputdir);
 	
      // The quotes keep a path with spaces as one argument; for example, params P, directory
      // /work/out and file in.fa give P /INFILE="/work/out/in.fa".
      StringBuilder completeparam = new StringBuilder();
      completeparam.append(params).append(" ");
      completeparam.append("/INFILE=").append("\"");
      completeparam.append(inputdir);
      completeparam.append(System.getProperty("file.separator"));
      completeparam.append(Bundles.limitsBundle.getString("SEQ_INPUT_FILE")).append("\"");
      
      ClustalAligner aligner = new ClustalAligner(completeparam.toString());
      
      
      ProgressListener seqAlignListener = new ProgressListener();
      seqAlignListener.setMessage(Bundles.msgBundle.getString("ALIGNING_SEQUENCES_MSG"));
      
      MSAProgressDlg alignProgDlg = new MSAProgressDlg(frame, seqAlignListener, Bundles.labelBundle.getString("MULTIPLE_SEQ_ALIGN_TITLE"), false); 
           
      // The aligner is started with the listener and dialog before showDlg, so the dialog can
      // track the alignment as it runs.
      aligner.startAlignment(seqAlignListener, frame, alignProgDlg);
      
      alignProgDlg.showDlg();
      
       
      frame.getSeqInfoTabPane().setSelectedComponent(frame.itsAlignedSeqPanel);
      JTable table2 = frame.getAlignedSeqPanel().getTable();
      int countRows = table2.getRowCount(); 
      
      if(countRows > 0)
      {
          table2.setRowSelectionInterval(countRows - 1, countRows - 1); 
          table2.scrollRectToVisible(table2.getCellRect(table2.getSelectedRow(), 1, false));
      }
    }  
  }

  /**
   * Writes each selected sequence as a header line ">" plus its description, followed by one line
   * of bases. The bases come from getSeqBases, so a failed read writes an empty sequence line. Any
   * exception is printed.
   */
  private boolean writeFastaFile(List list, String inputDir)
  {
    try
    {
      FileWriter fw;
      String filename = inputDir + System.getProperty("file.separator") + Bundles.limitsBundle.getString("SEQ_INPUT_FILE");
      fw = new FileWriter(filename);
      
      for(int i = 0; i < list.size(); i++)
      {
        SeqInfo seqinfo = (SeqInfo) list.get(i);
        int seqindex = seqinfo.getSeqNo();  
        String seqBases = getSeqBases(seqindex);
        
        frame.getApp();
        
        String seqAccno = AppContext.itsSeqModule.getAccNo(seqindex);
        String seqDesc = seqinfo.getSeqName();
         
        // A name starting with "*" is replaced by accession#name without the star, with spaces
        // turned into underscores. For example, accession ABC1 and name "*my seq" give
        // ABC1#my_seq.
        if(seqinfo.getSeqName().startsWith("*"))
        {
          // The accession is capped at 20 characters; a 24-character accession keeps its first 20.
          if(seqAccno.length() > 20)
          {
            seqAccno = seqAccno.substring(0, 20);
          }  
         
          seqDesc = ClipboardFileUtility.replace((seqAccno + "#" + seqinfo.getSeqName().substring(1)).trim(), " ", "_" ); 
        }
       
        StringBuilder seqBuilder = new StringBuilder();
        seqBuilder.append(">").append(seqDesc).append("\n");
        seqBuilder.append(seqBases).append("\n");
        
        fw.write(seqBuilder.toString());
      }
      fw.close();
      return true;
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    return true;
  }

  /**
   * Returns the stored bases for the sequence number, or an empty string when the lookup throws.
   */
  public String getSeqBases(int index)
  {
    String sequence = "";
    try
    {
      sequence = AppContext.itsSeqModule.getSeqBases(index);
    }
    catch(Exception exception)
    {
        exception.printStackTrace();
    }
    
    return sequence;
  }
  
  /**
   * Shows an error and asks again each time the entered name already exists. It ends with alnName
   * set to a unique upper-cased name, or to an empty string if the user cancels.
   */
  public void confirmFileName()
  { 
    boolean         promptflag = promptUniqueFileName();
    
    while (promptflag)
    {
        JOptionPane.showMessageDialog( frame, Bundles.msgBundle.getString("FILE_ALREADY_EXISTS_MSG"), "", JOptionPane.ERROR_MESSAGE );
        
        promptflag = promptUniqueFileName();
    }   
  }

  
  /**
   * Returns true only when the entered name matches an existing row, so that confirmFileName asks
   * again. On a new name it stores the name in alnName and returns false; on cancel it clears
   * alnName and returns false.
   */
  private boolean promptUniqueFileName() 
  {
    String s = "";
    String s1 = "";
   
    do
    { 
      // The first pass has an empty s1 and falls through to the input dialog. An empty entry loops
      // back to the dialog, but text of spaces only gets here and is trimmed to an empty name.
      if(s1.length() > 0)
      {
       
        s1 = s1.trim();
        String temp = s1.toUpperCase();
         PDefaultTableModel tablemodel = getTableModel();
        
         boolean found = false;
         
        for(int j = 0; j < tablemodel.getRowCount(); j++)
        {
          s = (String)tablemodel.getValueAt(j, 0);
          s = s.trim();
          // The comparison ignores case and surrounding spaces; for example, input " abc " becomes
          // ABC and matches a row "Abc ".
          if(s.toUpperCase().equals(temp)) {   found = true; break; } 
        }
       
        if(!found)
          alnName = temp;   
          
        return found;   
      }
      
      // A null return means the dialog was cancelled, which leaves the loop.
      s1 =  JOptionPane.showInputDialog(frame, Bundles.msgBundle.getString("ENTER_FILE_NAME_MSG"));
      if(s1 == null)
      {
        break;
      }
    }
    while(true);
     
    alnName = ""; 
    return false;  
  }

  /**
   * For each file, it parses the alignment, falls back to a Clustal conversion, and stores any
   * non-empty result; unreadable files are logged to the message document. An interruption check
   * between steps returns at once, which also skips the summary message.
   */
  public void parseAlnFiles(File file[], ProgressListener listenerRef)
  {
    try
    {
      String lineseparator = System.getProperty("line.separator");
      AppContext.itsMessageDoc.clear();
      boolean listinvalid = false;
      // Resetting here makes the first stored alignment in this run use the bare alnName.
      seqCounter = 0; 
      AlignmentParser parser;
      ClustalRunner clustalrunner;
      int invaligncount = 0;
      for(int i = 0; i < file.length; i++)
      {
        parser = new AlignmentParser(file[i].getAbsolutePath());
       
        if(listenerRef.isIntrupted())
        {
            return; 
        }
        
        List list = parser.parseAlignment();
        
        if(listenerRef.isIntrupted())
        {
            return; 
        }
        
        if(list == null)
        {
          // not readable as is: convert it with clustal and parse the result
          String inputdir1 = System.getProperty("user.dir") + System.getProperty("file.separator") + Bundles.limitsBundle.getString("ALN_OUTPUT_DIR") + System.getProperty("file.separator") + Bundles.limitsBundle.getString("TEST_ALIGNMENT_FORMAT");
          
          // mkdirs ensures that the parent directories exist. The delete then removes the entry at
          // this path when it is a file or an empty directory, leaving the path free for the
          // converter's output.
          File inputfile = new File(inputdir1);
          inputfile.mkdirs();
          if(inputfile.exists())
          {
            inputfile.delete();
          }
          
          clustalrunner = new ClustalRunner(file[i].getAbsolutePath(), inputdir1, "clustal", frame);
          
          
          if(listenerRef.isIntrupted())
          {
              return; 
          }
          
          clustalrunner.runConvert();
          
          if(listenerRef.isIntrupted())
          {
              return; 
          }
          
          int status = clustalrunner.getStatus();
          // A warning from the conversion is treated like an error: the file is logged and
          // skipped.
          if(status == ClustalRunner.STATUS_ERROR || status == ClustalRunner.STATUS_WARNING)
          {
            listinvalid = true;
            AppContext.itsMessageDoc.insertExceptionMsg(file[i].getAbsolutePath() + lineseparator);
            invaligncount++;
            continue;
          }
          
          parser = new AlignmentParser(inputdir1);
          
          if(listenerRef.isIntrupted())
          {
              return; 
          }
          
          list = parser.parseAlignment();
          
          if(listenerRef.isIntrupted())
          {
              return; 
          }
          
          if(list == null)
          {
            listinvalid = true;
            AppContext.itsMessageDoc.insertExceptionMsg(file[i].getAbsolutePath() + lineseparator);
            invaligncount++;
            continue;
          }
        }
        // An empty result counts as invalid, like a failed parse, but is reached without continue.
        if(list.isEmpty())
        {
          listinvalid = true;
          AppContext.itsMessageDoc.insertExceptionMsg(file[i].getAbsolutePath() + lineseparator);
          invaligncount++;
        } else
        {       
          if(listenerRef.isIntrupted())
          {
              return; 
          }
          
          addSeqEntries(list);
          
          if(listenerRef.isIntrupted())
          {
              return; 
          }
        }
      }
      
      if(listinvalid)
      {
        // listinvalid implies at least one bad file, so a count below 2 means exactly one, which
        // selects the singular message.
        if(invaligncount < 2)
        {
          AppContext.itsMessageDoc.insertExceptionMsg(lineseparator + lineseparator + Bundles.msgBundle.getString("INVALID_ALN_FILE_MSG"));
        } else
        {
          AppContext.itsMessageDoc.insertExceptionMsg(lineseparator + lineseparator + Bundles.msgBundle.getString("INVALID_ALN_FILE(s)_MSG"));
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
 public void setSeqNamePrefix(String seqNamePrefix)
 {
     this.seqNamePrefix = seqNamePrefix;
 }

  /**
   * Saves a type-7 master record named after alnName, then one type-8 record per aligned sequence
   * linked to it, then the oligo-set rows. Records are saved in that order because the child
   * records read the master's getSeqNo() after its save.
   */
  public void addSeqEntries(List list)
  {
    int seqIndex;
    SeqRecord sampleSeqRecord = new SeqRecord();
       
    List recpordList = new ArrayList();
     
    String sampleAcNo = sampleSeqRecord.getAccNo();
    
    if(sampleAcNo == null)
      sampleAcNo = sampleSeqRecord.getSerialNo() + "";
    
    if(sampleAcNo.trim().equalsIgnoreCase("0"))
      sampleAcNo = "Seq";  
    // The master's placeholder sequence has one A fewer than the number of aligned sequences; 4
    // aligned sequences give AAA, and 0 or 1 give an empty sequence.
    int size = list.size();
    StringBuffer seqBase = new StringBuffer("");
    
    for(int k = 0; k < size - 1; k++)
      seqBase.append('A');

    sampleSeqRecord.setSequence(new BaseSequence(seqBase.toString()));
     
    sampleSeqRecord.setDefinition(Bundles.labelBundle.getString("ALN_FILE_DEFINITION"));
    sampleSeqRecord.setSeqType(7);
    
    try
    {
      
       // The result is discarded. If this call throws, the accession below is not set.
       AppContext.itsSeqModule.getNextSeqNo();
       // The first alignment in a load uses the alignment name as its accession. Later ones append
       // the running counter: name, name1, name2. parseAlnFiles resets the counter for each
       // load.
       if (seqCounter == 0)
       {
           sampleSeqRecord.setAccNo(alnName);
           seqCounter++; 
       }
       else
       sampleSeqRecord.setAccNo(alnName+ seqCounter++);
    }
    catch(SQLException e)
    {
        e.printStackTrace();
    }
    
    recpordList.add(sampleSeqRecord);
    
     
    // The master is saved alone, before the child records are built from its number.
    saveSeqInfos(recpordList);
    
    List entryList = new ArrayList();

    List templist = list;
    
    for(int i = 0; i < templist.size(); i++)
    {
      AlignedSeqInfo alignedseqinfo = (AlignedSeqInfo)templist.get(i);
      SeqRecord seq = new SeqRecord();
     
      seq.setMasterSeqNo(sampleSeqRecord.getSeqNo());
      // Each child record's accession is its name plus "_" plus the master number; for example,
      // seqA with master 57 gives seqA_57.
      seq.setAccNo(alignedseqinfo.getSeqName() + "_" + sampleSeqRecord.getSeqNo());
      seq.setDefinition(alignedseqinfo.getSeqName());  
      seq.setSequence(new BaseSequence(alignedseqinfo.getSeqBases()));
      seq.setSeqType(8);
      
      seq.setAlignSeqNo(sampleSeqRecord.getSeqNo());
       
      entryList.add(seq);
    }
      
   
    saveSeqInfos(entryList);  
    
    // The oligo sets are keyed by the master's getId(), not by its getSeqNo().
    seqIndex = sampleSeqRecord.getId();
     
    
    createAlignmentRecords(seqIndex);
  }

  
  public void setPanel(JComponent panel)
  {
        this.panel = panel; 
  }

  /**
   * Builds four oligo sets, of types 0 to 3 with maxCount 10 and status 0, for the alignment
   * itself. It then builds four more for each aligned sequence except the last in the list,
   * without setting status, and inserts them all in one call. For example, 3 aligned sequences
   * give 4 + 2 × 4 = 12 rows.
   */
  private void createAlignmentRecords(int alignSeqNo)
  {
      
     try
     { 
        List oligoSets = new ArrayList();
     
        List alignedList = AppContext.itsSeqModule.getAlignedSeqs(alignSeqNo);
       
        OligoSetInfo oligosetinfo = new OligoSetInfo();
        oligosetinfo.setSeqNo(alignSeqNo);
        oligosetinfo.setAlignSeqNo(alignSeqNo);
        oligosetinfo.setOligoType(0);
        oligosetinfo.setMaxCount(10);
        oligosetinfo.setStatus(0);
        oligoSets.add(oligosetinfo);
        
        oligosetinfo = new OligoSetInfo();
        oligosetinfo.setSeqNo(alignSeqNo);
        oligosetinfo.setAlignSeqNo(alignSeqNo);
        oligosetinfo.setOligoType(1);
        oligosetinfo.setMaxCount(10);
        oligosetinfo.setStatus(0);
        oligoSets.add(oligosetinfo);
        
        oligosetinfo = new OligoSetInfo();
        oligosetinfo.setSeqNo(alignSeqNo);
        oligosetinfo.setAlignSeqNo(alignSeqNo);
        oligosetinfo.setOligoType(2);
        oligosetinfo.setMaxCount(10);
        oligosetinfo.setStatus(0);
        oligoSets.add(oligosetinfo);

        oligosetinfo = new OligoSetInfo();
        oligosetinfo.setSeqNo(alignSeqNo);
        oligosetinfo.setAlignSeqNo(alignSeqNo);
        oligosetinfo.setOligoType(3);
        oligosetinfo.setMaxCount(10);
        oligosetinfo.setStatus(0);
        oligoSets.add(oligosetinfo);

        // An empty aligned list leaves only the four alignment-level sets.
        for(int j = 0; j < alignedList.size(); j++)
        {
          AlignedSeqInfo seqinfo = (AlignedSeqInfo)alignedList.get(j);
          
          if(j != alignedList.size() - 1)
          {
        
            oligosetinfo = new OligoSetInfo();
            oligosetinfo.setSeqNo(seqinfo.getSeqNo());
            oligosetinfo.setAlignSeqNo(alignSeqNo);
            oligosetinfo.setOligoType(0);
            oligosetinfo.setMaxCount(10);
           
            oligoSets.add(oligosetinfo);
           
            oligosetinfo = new OligoSetInfo();
            oligosetinfo.setSeqNo(seqinfo.getSeqNo());
            oligosetinfo.setAlignSeqNo(alignSeqNo);
            oligosetinfo.setOligoType(1);
            oligosetinfo.setMaxCount(10);
            oligoSets.add(oligosetinfo);
        
            oligosetinfo = new OligoSetInfo();
            oligosetinfo.setSeqNo(seqinfo.getSeqNo());
            oligosetinfo.setAlignSeqNo(alignSeqNo);
            oligosetinfo.setOligoType(2);
            oligosetinfo.setMaxCount(10);
            oligoSets.add(oligosetinfo);
  
            oligosetinfo = new OligoSetInfo();
            oligosetinfo.setSeqNo(seqinfo.getSeqNo());
            oligosetinfo.setAlignSeqNo(alignSeqNo);
            oligosetinfo.setOligoType(3);
            oligosetinfo.setMaxCount(10);
            oligoSets.add(oligosetinfo);
          }
        }
        // An exception before this call is only printed, and no set is inserted.
        DaoProvider.getAlnResultDao().insertAll(oligoSets);   
    }
    catch(Exception e)
    {
        e.printStackTrace(); 
    }
        
  }
  
  /**
   * Adds records in list order. One try surrounds the loop, so an exception stops the remaining
   * records while those already added stay.
   */
  private void saveSeqInfos(List seqList)
  {
      try
      {
          Iterator iter = seqList.iterator();
          
          while(iter.hasNext())
          {
              SeqRecord seq = (SeqRecord)iter.next();
              AppContext.itsSeqModule.addSequence(seq);
          }
      }  
      catch(Exception e)
      {
          e.printStackTrace();  
      }
  }

  /**
   * Copies the first selected sequence under a new accession. With true, it builds a new dialog
   * that suggests an accession derived from that sequence's name; with false, it reopens the
   * existing dialog. At least one sequence must be selected.
   */
  public void handleDuplicateName(boolean status)
  {
    List list = frame.getSelectedSeqInfo();
   
    
    if(status)
    {
        duplicateSeqDlg = new DuplicateSeqNameDlg(frame);
        String prefix = "";
        String temp = "";
        prefix = ((SeqInfo)list.get(0)).getSeqName();
    
        temp = createNewAccNo(prefix);
        duplicateSeqDlg.setNewAccNo(temp);
    }
    
    duplicateSeqDlg.showDlg();
   
    if(duplicateSeqDlg.getSuccess() && copySequenceRecord(((SeqInfo)list.get(0)).getSeqNo()))
    {
      tableModel = frame.getSearchStatusTable().getModel();
      reloadTable();
      // Targets the last row after the reload; addRowSelectionInterval adds it to any existing
      // selection.
      int i = frame.getSearchStatusTable().getRowCount() - 1;
      frame.getSearchStatusTable().addRowSelectionInterval(i, i);
    }
  }

  
  /**
   * Copies every NSEQUENCE row whose MASTERSEQNO equals seqNo into new rows numbered from the next
   * free number. The first copied row gets "#" plus the dialog's accession. Search-status columns
   * are reset, and other columns are copied as text. It returns true once all rows are inserted,
   * including when no row matches, and false on a duplicate accession or any exception.
   */
  public boolean copySequenceRecord(int seqNo)
  {
      ResultSet rs;
      
      int newSeqNo;
      // only the first copied row gets the new accession number
      int primaryKey = 1;
      
      
      try
      {
                       
          String query = "SELECT * FROM NSEQUENCE WHERE MASTERSEQNO = " + seqNo;
          rs = DatabaseManager.getInstance().executeQuery(query);
          newSeqNo = AppContext.itsSeqModule.getNextSeqNo();
          int masterSeqNo = newSeqNo;
          
          ResultSetMetaData resultsetmetaData = rs.getMetaData();
         
          int resultMetaDataCount = resultsetmetaData.getColumnCount();
         
          // One placeholder per column; for 3 columns, the statement becomes INSERT INTO NSEQUENCE
          // VALUES( ?, ?, ?) once the trailing comma is cut below.
          String insertQuery = "INSERT INTO NSEQUENCE VALUES(";
          
      
          for(int j = 0; j < resultMetaDataCount; j++){
              insertQuery += " ?,";
               
          }
          
          insertQuery = insertQuery.substring(0, insertQuery.lastIndexOf(","));
          insertQuery += ")";
          
          PreparedStatement preparestatmt = DatabaseManager.getInstance().prepareStatement(insertQuery);
     
          
          int count = 0;
          // A single space is the reset value for the status columns and the substitute for null
          // cells.
          String value = " ";
          while (rs.next())
          {             
              
              for(int col = 1; col<= resultMetaDataCount; col++)
              {
                 
                  String colType = resultsetmetaData.getColumnTypeName(col);
                
                  // Column names are upper-cased before comparison, so they match whatever case
                  // the metadata reports.
                  if (resultsetmetaData.getColumnName(col).toUpperCase().equals("SEQNO"))
                  {
                      preparestatmt.setInt(col, newSeqNo);
                  }
                  else if ((resultsetmetaData.getColumnName(col).toUpperCase().equals("MASTERSEQNO")))
                  {
                      preparestatmt.setInt(col, masterSeqNo);
                  }
                  else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("ACCNNO"))
                  {
                        List primaryList = new ArrayList();
                        
                        String query1 = "SELECT ACCNNO FROM NSEQUENCE";
                        String value1 = "";
                        String primaryValue = "";
                        String accno;
                      
                         
                        // Later rows keep their original accession, so their duplicate scan
                        // compares against an empty string.
                        if (primaryKey ==1)    
                          accno = duplicateSeqDlg.getNewAccNo(); 
                        else
                          accno = "";  
                        
                           
                        ResultSet rs1 = DatabaseManager.getInstance().executeQuery(query1);
                                   
                        String isDupStatus = MSGBundle.getValue("DUPICATE_ACCESSION_NO_MSG");
                        
                       // Scans every existing accession. A match stops the copy before
                       // executeUpdate, so the row being built is not inserted.
                       while(rs1.next())
                        { 
                          String origValue = rs1.getString("ACCNNO");
                                                     
                          // Existing copies are stored with a leading "#", so stripping it lets
                          // "#ABC" match a new accession abc.
                          if(origValue.startsWith("#"))
                          {
                              origValue = origValue.substring(1);
                          }  
                          
                          if (accno.equalsIgnoreCase(origValue))
                          {
                              value1 = "\"" + origValue + "\""+ isDupStatus;
                              
                              // Answering yes reopens the existing duplicate dialog without
                              // rebuilding it; that call makes the copy under the new accession,
                              // so this one stops. Answering no abandons the copy.
                              if(JOptionPane.showConfirmDialog(frame, value1, AppContext.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION)
                              {
                                   handleDuplicateName(false);
                                   return false;
                              }
                              else
                                  return false;
                          }
                        }
                         
                                  
                             // The "#" prefix is applied only to the first row, and the flag is
                             // then cleared so that later rows copy their stored accession.
                             if (primaryKey == 1)
                             {                                
                                preparestatmt.setString(col,"#" + accno);                                   
                                 
                                primaryKey = 0;
                               
                             }
                             else
                              preparestatmt.setString(col, rs.getString("ACCNNO"));                                                                                               
                  }
                  else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("PRIMERSEARCHSTATUS"))
                  { 
                      preparestatmt.setString(col, value);
                  }
                  else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("TAQMANPRIMERSEARCHSTATUS"))
                  {                         
                      preparestatmt.setString(col, value);
                  }
                  else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("PROBESEARCHSTATUS"))
                  {
                      preparestatmt.setString(col, value);
                  }
                  else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("BEACONSEARCHSTATUS"))
                  {
                      preparestatmt.setString(col, value);
                  }
                  else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("BLASTSEARCHSTATUS"))
                  {
                      
                      // The BLAST status gets the first entry of SearchStatus.STATUSES instead of
                      // the blank value.
                      preparestatmt.setString(col, SearchStatus.STATUSES[0]);
                  }
                    else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("ALPHAPRIMERSTATUS"))
                  { 
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("ALPHAPROBESTATUS"))
                  {
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("FRETPRIMERSTATUS"))
                  {
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("FRETPROBESTATUS"))
                  {
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("SYBRPRIMERSTATUS"))
                  {
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("SECSTRUCTSTATUS"))
                  {                      
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("PPAIRBLASTSEARCHSTATUS"))
                  {                      
                      preparestatmt.setString(col, value);
                  }
                    else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("AMPLICONBLASTSEARCHSTATUS"))
                  {                      
                      preparestatmt.setString(col, value);
                  }
                    else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("PROBEBLASTSEARCHSTATUS"))
                  {                      
                      preparestatmt.setString(col, value);
                  }
                    else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("EXPPROBESEARCHSTATUS"))
                  {                      
                      preparestatmt.setString(col, value);
                  }
                     else if (resultsetmetaData.getColumnName(col).toUpperCase().equals("EXPPRIMERSEARCHSTATUS"))
                  {                      
                      preparestatmt.setString(col, value);
                  }
                  else
                  {
                      // Any other column is copied as text, with a null cell sent as a single
                      // space. Its value is bound only when setStatementValue recognises the
                      // column type.
                      String val = rs.getString(col);
                      
                      if (val == null) 
                      {   
                          val = value;
                      }                     
                     
                      setStatementValue(colType, col ,preparestatmt, val);
                  }    
              }                           
           
              // The number advances after binding, so rows get consecutive numbers; for example,
              // 100, 101 and 102 for three rows, all with MASTERSEQNO 100.
              newSeqNo = newSeqNo + 1;
              count++;
            
              preparestatmt.executeUpdate();
          }
            
        return true;
      }
      catch (Exception e1)
      {
          e1.printStackTrace();
          return false;
      }
  }

  /**
   * Binds columns whose type name is "string"/"varchar" or "int"/"integer", ignoring case. Any
   * other type name binds nothing here. An integer column whose text is not a number throws
   * NumberFormatException, which the caller's catch turns into a false return.
   */
  private void setStatementValue(String colType, int colIndex , PreparedStatement pstmt, String val)
             throws SQLException
  {
    if (colType.equalsIgnoreCase("string") || colType.equalsIgnoreCase("varchar"))
    {
      pstmt.setString(colIndex,val);
    }
    else if (colType.equalsIgnoreCase("int") || colType.equalsIgnoreCase("integer"))
    {
      int value = Integer.parseInt(val);
      pstmt.setInt(colIndex,value);
    }
  }
  
  private JComponent panel;
}
