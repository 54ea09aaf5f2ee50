/*
 * Tests the main window's alignment jobs (import, align, stop, duplicate, export, edit) and the
 * DNA matrix option. Each test builds a fresh frame over its own in-memory database, with user.dir
 * pointed at a temporary folder. A modal dialog blocks the job's event-thread call until it
 * closes, so answer() is always started before the job runs. Its daemon thread waits for each
 * Step's window in turn, acts on it on the event thread, and waits for it to hide before the next
 * Step. A Step that never matches keeps that thread polling until the class timeout of 120 seconds
 * ends the test.
 */
package com.braderen.msa.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.general.data.ProgressListener;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.msa.alignment.AlignmentParser;
import com.braderen.msa.TestAlignments;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.alignment2.ClustalAligner;
import com.braderen.msa.data.MSAParameters;
import com.braderen.msa.gui.EditAlignDlg;
import com.braderen.msa.gui.MSAInputParamDlg;
import com.braderen.msa.gui.MSAPFileChooserDlg;
import com.braderen.msa.gui.MSAProgressDlg;
import com.braderen.msa.output.AlignmentExporter;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.general.gui.DuplicateSeqNameDlg;
import com.braderen.oligoproject.msa.gui.GUIOligo;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The four alignment jobs as the main window's menu starts them, with the dialogs they open
 * answered through their own members. user.dir is a fresh folder, the database a fresh one.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class AlignmentJobsTest
{
  // the last block's conservation line lacks its trailing blank (S11)
  static final String ALN = "CLUSTAL 2.1 multiple sequence alignment\n\n\n"
      + "seqA            ACGTACGTTAGC\nseqB            ACGTACGT-AGC\nseqC            ACGTTCGTTAGC\n"
      + "                **** *** ***\n\n"
      + "seqA            TAGGATCG\nseqB            TAGGATCG\nseqC            TAG-ATCA\n"
      + "                *** ***\n";

  /**
   * A new folder for each test; it serves as user.dir, and its name also names the in-memory
   * database.
   */
  @TempDir
  Path dir;
  /**
   * user.dir is a JVM-wide property, so setUp saves it and tearDown puts it back.
   */
  String oldUserDir;
  ALTopFrame frame;
  SearchAlignAction action;

  @BeforeEach
  void setUp() throws Exception
  {
    oldUserDir = System.getProperty("user.dir");
    // Set before the context and frame are made, so anything they resolve against user.dir falls
    // inside the temporary folder.
    System.setProperty("user.dir", dir.toString());
    // The mem: URL with the folder's unique name gives every test a separate, empty HSQLDB
    // database.
    DbAccess.open("jdbc:hsqldb:mem:" + dir.getFileName());
    AppContext.init(dir.toString());
    frame = new ALTopFrame(new App());
    // The tests call the returned manager's actions directly instead of going through the menu.
    action = (SearchAlignAction)frame.getMSASeqManager();
  }

  @AfterEach
  void tearDown()
  {
    frame.dispose();
    System.setProperty("user.dir", oldUserDir);
  }

  @Test
  void importsAlnFilesAndReportsAnUnreadableOne() throws Exception
  {
    File good = write("good.aln", ALN);
    File bad = write("bad.aln", "not an alignment\n");
    answer(on(w -> w instanceof MSAPFileChooserDlg, w -> choose((MSAPFileChooserDlg)w, good, bad)));
    // invokeAndWait returns only after the modal chooser is closed by the answering thread.
    SwingUtilities.invokeAndWait(action::importSequences);

    SearchStatusModel model = model();
    int master = rowOf("ALN1");
    assertEquals(5, model.getRowCount()); // master, three members, the conservation line
    List seqs = AppContext.itsSeqModule.getAlignedSeqs(model.getSeqNo(master));
    assertEquals("seqB", ((AlignedSeqInfo)seqs.get(1)).getSeqName());
    // seqB's two blocks, ACGTACGT-AGC and TAGGATCG, are joined into one 20-character string.
    assertEquals("ACGTACGT-AGCTAGGATCG", ((AlignedSeqInfo)seqs.get(1)).getSeqBases());
    // The blocks' lines, 12 and 7 characters, make 19; one blank is added so the line matches the
    // members' 20.
    assertEquals("**** *** ****** *** ", ((AlignedSeqInfo)seqs.get(3)).getSeqBases());
    // The unreadable file is named by its full path in the log window.
    assertTrue(logText().contains(bad.getAbsolutePath()));
  }

  @Test
  void alignsSelectedSequencesWithClustalW() throws Exception
  {
    // The inputs are 28, 28 and 27 bases long.
    TestAlignments.record("s1", 0, "ACGTACGTTAGCTAGCTAGGATCGATCG", 0);
    TestAlignments.record("s2", 0, "ACGTACGTAGCTAGCTAGGATCGATCGA", 0);
    TestAlignments.record("s3", 0, "ACGTTCGTTAGCTAGCTAGATCGATCG", 0);
    // Reloading shows the stored records in the table before rows 0 to 2 are selected.
    action.reloadTable();
    frame.getSearchStatusTable().setRowSelectionInterval(0, 2);
    answer(on(w -> w instanceof MSAInputParamDlg, w -> click(w, "OK")));
    SwingUtilities.invokeAndWait(action::alignSequences);

    int master = rowOf("ALN1");
    List seqs = AppContext.itsSeqModule.getAlignedSeqs(model().getSeqNo(master));
    // Three members plus the conservation line, as in the import test.
    assertEquals(4, seqs.size());
    int length = ((AlignedSeqInfo)seqs.get(0)).getSeqBases().length();
    // The alignment is at least as long as the longest input, 28.
    assertTrue(length >= 28);
    // Only the first three entries are members; their order among s1 to s3 is not fixed.
    for (int i = 0; i < 3; i++)
    {
      AlignedSeqInfo seq = (AlignedSeqInfo)seqs.get(i);
      assertTrue(seq.getSeqName().matches("s[123]"));
      assertEquals(length, seq.getSeqBases().length());
    }
  }

  @Test
  void alignWithNothingSelectedStoresNoEarlierResult() throws Exception
  {
    // an earlier run's result is still in the output folder; ClustalW gets no sequence
    Files.createDirectories(dir.resolve("Alignment"));
    // A result file from an earlier run is left in the output folder.
    write("Alignment/msa_input.aln", ALN);
    String msg = Bundles.msgBundle.getString("NO_ALIGNMENT_MSG");
    // An array, so that the lambda can set the flag.
    boolean[] told = {false};
    // Two steps, in order: OK on the parameters, then OK on the message about no alignment.
    answer(on(w -> w instanceof MSAInputParamDlg, w -> click(w, "OK")),
        on(w -> optionPane(w, msg) != null, w -> { told[0] = true; optionPane(w, msg).setValue(JOptionPane.OK_OPTION); }));
    SwingUtilities.invokeAndWait(action::alignSequences);
    // No rows means the leftover file was not imported.
    assertEquals(0, model().getRowCount());
    assertTrue(told[0]);
  }

  @Test
  void stopEndsTheClustalWRun() throws Exception
  {
    // enough random sequences to keep ClustalW busy for seconds
    Random random = new Random(1);
    StringBuilder fasta = new StringBuilder();
    for (int i = 0; i < 80; i++)
    {
      fasta.append(">s").append(i).append('\n');
      for (int j = 0; j < 800; j++)
      {
        fasta.append("ACGT".charAt(random.nextInt(4)));
      }
      fasta.append('\n');
    }
    Files.createDirectories(dir.resolve("Alignment"));
    File input = write("Alignment/msa_input.fasta", fasta.toString());
    ProgressListener listener = new ProgressListener();
    MSAProgressDlg dlg = new MSAProgressDlg(frame, listener, "", false);
    ClustalAligner aligner = new ClustalAligner(new MSAParameters() + " /INFILE=\"" + input + "\"");
    aligner.startAlignment(listener, frame, dlg);
    // Polls until the process exists and has started at least one child process, so Stop hits a
    // running job.
    while (aligner.getProcess() == null || aligner.getProcess().descendants().count() == 0)
    {
      Thread.sleep(50);
    }
    Process process = aligner.getProcess();
    // The dialog's closeDialog runs on the event thread, as the Cancel button's would.
    SwingUtilities.invokeAndWait(() -> dlg.closeDialog());
    while (!listener.isDone())
    {
      Thread.sleep(50);
    }
    // A short pause before the processes are checked.
    Thread.sleep(300);
    // Neither the process nor any of its descendants may still be alive.
    assertFalse(process.isAlive() || process.descendants().anyMatch(ProcessHandle::isAlive));
    assertEquals(0, model().getRowCount());
  }

  @Test
  void duplicatesAnAlignmentAndRefusesAnAccessionInUse() throws Exception
  {
    // One master with two members gives three rows.
    TestAlignments.store("ALN1", new String[] {"s1", "s2"}, new String[] {"ACGT", "AC-T"});
    action.reloadTable();
    select(rowOf("ALN1"));
    answer(on(w -> w instanceof DuplicateSeqNameDlg, w -> ok((DuplicateSeqNameDlg)w, "COPY1")));
    menu(0, "Duplicate Record...");
    // the master and its members are copied: the copy's members hold the same aligned bases
    assertEquals(6, model().getRowCount());
    List seqs = AppContext.itsSeqModule.getAlignedSeqs(model().getSeqNo(rowOf("#COPY1")));
    assertEquals(2, seqs.size());
    assertEquals("s1", ((AlignedSeqInfo)seqs.get(0)).getSeqName());
    assertEquals("ACGT", ((AlignedSeqInfo)seqs.get(0)).getSeqBases());
    assertEquals("s2", ((AlignedSeqInfo)seqs.get(1)).getSeqName());
    assertEquals("AC-T", ((AlignedSeqInfo)seqs.get(1)).getSeqBases());

    // the accession in use is refused with the code's message; "no" stores nothing
    select(rowOf("ALN1"));
    String msg = MSGBundle.getValue("DUPICATE_ACCESSION_NO_MSG");
    answer(on(w -> w instanceof DuplicateSeqNameDlg, w -> ok((DuplicateSeqNameDlg)w, "COPY1")),
        on(w -> optionPane(w, msg) != null, w -> optionPane(w, msg).setValue(JOptionPane.NO_OPTION)));
    menu(0, "Duplicate Record...");
    // Still 6, as NO stores nothing.
    assertEquals(6, model().getRowCount());

    // "yes" asks again and makes one copy under the new accession (S9)
    select(rowOf("ALN1"));
    // Three steps: the first name, YES on the accession message, then a second name.
    answer(on(w -> w instanceof DuplicateSeqNameDlg, w -> ok((DuplicateSeqNameDlg)w, "COPY1")),
        on(w -> optionPane(w, msg) != null, w -> optionPane(w, msg).setValue(JOptionPane.YES_OPTION)),
        on(w -> w instanceof DuplicateSeqNameDlg, w -> ok((DuplicateSeqNameDlg)w, "COPY2")));
    menu(0, "Duplicate Record...");
    // One more copy of three rows: 6 + 3 = 9.
    assertEquals(9, model().getRowCount());
    assertEquals(2, AppContext.itsSeqModule.getAlignedSeqs(model().getSeqNo(rowOf("#COPY2"))).size());
  }

  @Test
  void exportsTheSelectedAlignmentAsAlnAndHtml() throws Exception
  {
    File good = write("good.aln", ALN);
    answer(on(w -> w instanceof MSAPFileChooserDlg, w -> choose((MSAPFileChooserDlg)w, good)));
    SwingUtilities.invokeAndWait(action::importSequences);
    frame.getSeqInfoTabPane().setSelectedIndex(0);
    select(rowOf("ALN1"));

    File aln = dir.resolve("out.aln").toFile();
    // The window is found by the PFileChooser inside it, whatever its type.
    answer(on(w -> chooser(w) != null, w -> approve(chooser(w), aln)));
    SwingUtilities.invokeAndWait(() -> new AlignmentExporter(frame).exportAln());
    // Parsing the exported file again yields the same 20-character strings as the import.
    List seqs = new AlignmentParser(aln.getPath()).parseAlignment();
    assertEquals("ACGTACGT-AGCTAGGATCG", ((AlignedSeqInfo)seqs.get(1)).getSeqBases());
    assertEquals("**** *** ****** *** ", ((AlignedSeqInfo)seqs.get(3)).getSeqBases());

    // a name typed without .aln that names an existing file: closing the replace question keeps it
    File kept = write("kept.aln", "kept\n");
    // Typed as kept, without .aln, while kept.aln already exists.
    answer(on(w -> chooser(w) != null, w -> approve(chooser(w), dir.resolve("kept").toFile())),
        on(w -> optionPane(w, "already exists") != null,
            w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING))));
    SwingUtilities.invokeAndWait(() -> new AlignmentExporter(frame).exportAln());
    // The existing file's text is unchanged.
    assertEquals("kept\n", Files.readString(kept.toPath()));

    // a sense primer on seqB's columns 2 to 5 is coloured in the page
    ArrayList oligos = new ArrayList();
    oligos.add(new GUIOligo(0, true, 2, 4, 0, "P1"));
    frame.getSeqDocument().getOligoMap().put("seqB", oligos);
    Color color = frame.getSeqDocument().getColorSettings().getSensePrimerColor();
    File html = dir.resolve("out.html").toFile();
    answer(on(w -> chooser(w) != null, w -> approve(chooser(w), html)));
    SwingUtilities.invokeAndWait(() -> new AlignmentExporter(frame).exportHtml());
    String page = Files.readString(html.toPath());
    assertTrue(page.contains("<PRE>"));
    // The name is padded with 11 blanks, so the bases start after 15 characters.
    assertTrue(page.contains("seqA" + " ".repeat(11) + "ACGTACGTTAGCTAGGATCG"));
    // Each channel is written as two lowercase hex digits; for example red 255, green 0 and blue 0
    // give #ff0000. AC and then GTAC are seqB's characters at 0-based positions 0 to 5.
    assertTrue(page.contains("seqB" + " ".repeat(11) + "AC<B><FONT COLOR=\""
        + String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue())
        + "\"><SPAN STYLE=\"background: \">GTAC</SPAN></FONT></B>GT-AGCTAGGATCG"));
  }

  @Test
  void editAlignmentRefusesAMemberRecord() throws Exception
  {
    int master = TestAlignments.store("ALN1", new String[] {"s1", "s2"}, new String[] {"ACGT", "AC-T"});
    action.reloadTable();
    // A member's accession is its name, an underscore and the master's number, as
    // TestAlignments.record stores it.
    select(rowOf("s1_" + master));
    String msg = "Select an alignment.";
    boolean[] told = {false};
    answer(on(w -> optionPane(w, msg) != null, w -> { told[0] = true; optionPane(w, msg).setValue(JOptionPane.OK_OPTION); }));
    menu(1, "Edit Alignment");
    // No editor window may be showing once the menu item returns.
    for (Window w : Window.getWindows())
    {
      assertFalse(w instanceof EditAlignDlg && w.isShowing(), "no editor on a member");
    }
    assertTrue(told[0]);
  }

  @Test
  void dnaMatrixOptionNamesTheChosenMatrix()
  {
    // the ClustalW matrix (code 1, the default) is named ClustalW, the IUB one IUB (S1)
    MSAParameters params = new MSAParameters();
    assertTrue(params.toString().endsWith("/DNAMATRIX=ClustalW"));
    // Switches to the IUB matrix; the option string must then end with its name.
    params.setMultipleDNAMatrixType(params.MULTIPLE_IUB_DNA_WEIGHT_MATRIX);
    assertTrue(params.toString().endsWith("/DNAMATRIX=IUB"));
  }

  // ---- helpers

  File write(String name, String text) throws Exception
  {
    // Writes the text under the temporary folder, replacing any file of that name.
    return Files.writeString(dir.resolve(name), text).toFile();
  }

  SearchStatusModel model()
  {
    return (SearchStatusModel)frame.getSearchStatusTable().getModel();
  }

  int rowOf(String accession)
  {
    // Linear scan; the first row with the accession wins, and no match fails the test.
    for (int i = 0; i < model().getRowCount(); i++)
    {
      if (accession.equals(model().getAccession(i)))
      {
        return i;
      }
    }
    throw new AssertionError("no row " + accession);
  }

  void select(int row)
  {
    JTable table = frame.getSearchStatusTable();
    frame.getSeqInfoTabPane().setSelectedIndex(0);
    // Selects just that row, after the first tab is shown.
    table.setRowSelectionInterval(row, row);
  }

  /** Clicks the item of the main window's menu on the event thread, as the user does. */
  void menu(int menu, String text) throws Exception
  {
    // Runs on the event thread; doClick fires every item whose text matches.
    SwingUtilities.invokeAndWait(() -> {
      for (Component item : frame.getJMenuBar().getMenu(menu).getMenuComponents())
      {
        if (text.equals(((AbstractButton)item).getText()))
        {
          ((AbstractButton)item).doClick();
        }
      }
    });
  }

  static void ok(DuplicateSeqNameDlg dlg, String accNo)
  {
    // Sets the new accession before OK is clicked.
    dlg.setNewAccNo(accNo);
    click(dlg, "OK");
  }

  static PFileChooser chooser(Window w)
  {
    // Returns null when the window holds no PFileChooser, so it also serves as a Step's test.
    return (PFileChooser)find(w, PFileChooser.class, null);
  }

  static void approve(PFileChooser chooser, File file)
  {
    chooser.setSelectedFile(file);
    chooser.approveSelection();
  }

  static JOptionPane optionPane(Window w, String text)
  {
    JOptionPane pane = (JOptionPane)find(w, JOptionPane.class, null);
    // String.valueOf turns a null message into "null" instead of failing.
    return pane != null && String.valueOf(pane.getMessage()).contains(text) ? pane : null;
  }

  static void click(Window w, String text)
  {
    ((AbstractButton)find(w, AbstractButton.class, text)).doClick();
  }

  static Component find(Container c, Class type, String text)
  {
    for (Component child : c.getComponents())
    {
      // Depth-first search in component order; the text is compared only when given, and then the
      // match is cast to AbstractButton.
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
      {
        return child;
      }
      if (child instanceof Container)
      {
        Component found = find((Container)child, type, text);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  /** The text of the message log window the job opened. */
  static String logText()
  {
    StringBuilder text = new StringBuilder();
    for (Window w : Window.getWindows())
    {
      // Only showing windows count; each adds the text of its first text area.
      JTextArea area = w.isShowing() ? (JTextArea)find(w, JTextArea.class, null) : null;
      if (area != null)
      {
        text.append(area.getText());
      }
    }
    return text.toString();
  }

  static void choose(MSAPFileChooserDlg dlg, File... files)
  {
    dlg.getFileChooser().setSelectedFiles(files);
    // Sets the files first, as validateDialog reads them from the chooser.
    dlg.validateDialog();
  }

  /** A dialog the job opens (which) and what to do to it on the event thread once it shows. */
  record Step(Predicate<Window> which, Consumer<Window> act) {}

  static Step on(Predicate<Window> which, Consumer<Window> act)
  {
    return new Step(which, act);
  }

  /** Answers the dialogs the job opens, in turn. */
  static void answer(Step... steps)
  {
    // Each Step polls every 100 ms; if several showing windows match, the last one in the list is
    // used.
    Thread t = new Thread(() -> {
      try
      {
        for (Step step : steps)
        {
          Predicate<Window> which = step.which();
          Consumer<Window> act = step.act();
          Window shown = null;
          while (shown == null)
          {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
              if (w.isShowing() && which.test(w))
              {
                shown = w;
              }
            }
          }
          Window target = shown;
          // Runs inside the modal dialog's own event loop, which keeps running while the job's
          // call blocks.
          SwingUtilities.invokeAndWait(() -> act.accept(target));
          // Waiting for the window to hide keeps the next Step from matching the same window
          // again.
          while (target.isShowing())
          {
            Thread.sleep(50);
          }
        }
      }
      catch (Exception e)
      {
        // The exception ends only this thread; the test itself goes on and checks its results.
        throw new IllegalStateException(e);
      }
    });
    // A daemon thread, so one still polling does not keep the JVM alive.
    t.setDaemon(true);
    t.start();
  }
}
