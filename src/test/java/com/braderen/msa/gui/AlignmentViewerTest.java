/*
 * Drives the alignment viewer and editor dialogs with mouse and key events dispatched on the Swing
 * event thread, then checks the model's bases, the system clipboard, ColorCodeStore and the
 * database. A dialog is opened either on a model built in the test or on the document of a main
 * window whose alignment is stored in a new in-memory database. show makes a dialog non-modal, and
 * both show and viewFromMenu paint the views once, because row positions are read from the maps
 * that painting fills. Dialogs that may block are opened with invokeLater and found by polling the
 * showing windows. user.dir points at a temporary folder during each test, and close restores it
 * and disposes the windows.
 */
package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.msa.TestAlignments;
import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.general.data.BaseSequence;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.msa.data.ColorCodeStore;
import com.braderen.oligoproject.msa.gui.GUIOligo;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer and editor as the menu items build them: ViewAlignDlg (view mode 2) and EditAlignDlg
 * (mode 3) on a small alignment, driven by mouse and key events.
 */
class AlignmentViewerTest {

    /**
     * 1200 bases (8 × 150) appended to every row, so each 12-base head gives 1212 columns, the
     * length of the conservation line stored in mainWindow; clipboard and bases shorten it to "~"
     * to keep the expected strings short.
     */
    private static final String LONG = "ACGTTGCA".repeat(150);

    /**
     * A new directory per test from JUnit; it becomes user.dir and the AppContext root.
     */
    @TempDir
    Path itsDir;
    private String itsUserDir;
    /**
     * The dialog most recently opened by show or viewFromMenu; tests resize it or search it for
     * OK.
     */
    private JDialog itsDialog;

    @BeforeEach
    void keepSettingsInTempDir() {
        // Kept so close can put it back after the test.
        itsUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", itsDir.toString());
    }

    @AfterEach
    void close() throws Exception {
        System.setProperty("user.dir", itsUserDir);
        // The SHOW_OLIGO flags are static, so they are reset to true here instead of keeping
        // whatever value a test left them at.
        SequencesView.SHOW_OLIGO = true;
        ConsensusView.SHOW_OLIGO = true;
        // All windows returned by Window.getWindows are disposed, including dialogs a test left
        // open, and each disposal runs on the event thread.
        for (Window w : Window.getWindows()) {
            onEdt(() -> { w.dispose(); return null; });
        }
    }

    /**
     * Takes names and bases in pairs and numbers the rows 1, 3, 5, since the id is i + 1 with i
     * stepping by two; an odd argument count would index past the end of the array.
     */
    private static List seqs(String... namesAndBases) {
        List list = new ArrayList();
        for (int i = 0; i < namesAndBases.length; i += 2) {
            list.add(new AlignedSeqInfo(i + 1, namesAndBases[i], namesAndBases[i + 1]));
        }
        return list;
    }

    /**
     * Each call builds a new model of three rows: seqA has a gap at index 6, and seqC differs from
     * seqB at indices 2 and 9 (C for G, T for A). The second list is empty.
     */
    private static AlignmentModel smallAlignment() {
        return new AlignmentModel(seqs("seqA", "ACGTAC-GTACG" + LONG, "seqB", "ACGTACTGTACG" + LONG,
                "seqC", "ACCTACTGTTCG" + LONG), new ArrayList());
    }

    /**
     * Runs call on the Swing event thread and waits; an Exception thrown by call is carried back
     * and rethrown on the test thread. Because it uses invokeAndWait, it must not be called from
     * the event thread itself.
     */
    private static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    private MainPanel view(AlignmentModel model) throws Exception {
        // Built on the event thread with no owner window.
        ViewAlignDlg dlg = onEdt(() -> new ViewAlignDlg(null, model));
        return show(dlg, dlg.itsMainPanel);
    }

    /** Stores smallAlignment as the alignment ALN1 and selects it in a new main window. */
    private ALTopFrame mainWindow() throws Exception {
        // A new database name per call, taken from System.nanoTime, so no rows from earlier tests
        // are present.
        DbAccess.open("jdbc:hsqldb:mem:viewer" + System.nanoTime());
        AppContext.init(itsDir.toString());
        // The master record; the three rows and the conservation line are stored under its
        // sequence number.
        SeqRecord master = TestAlignments.record("ALN1", 0, "", 7);
        for (int i = 0; i < 3; i++) {
            AlignedSeqInfo seq = (AlignedSeqInfo) smallAlignment().getSequences().get(i);
            TestAlignments.record(seq.getSeqName(), master.getSeqNo(), seq.getSeqBases(), 8);
        }
        // the imported conservation line, all columns marked
        TestAlignments.record(AlignmentModel.CONSERVATION_NAME, master.getSeqNo(), "*".repeat(1212), 8);
        ALTopFrame frame = onEdt(() -> new ALTopFrame(new App()));
        // Row 0 is selected before the menu is used; typedBaseIsInsertedAtTheCursorAndKeptOnOk
        // later reads the master number back from this row.
        frame.getSearchStatusTable().setRowSelectionInterval(0, 0);
        return frame;
    }

    /** Alignment > View Alignment on the stored alignment, as the user opens it. */
    private MainPanel viewFromMenu() throws Exception {
        // Menu 1, item 0 is taken as Alignment > View Alignment.
        JMenuItem item = mainWindow().getJMenuBar().getMenu(1).getItem(0);
        // Clicked later rather than through onEdt, as the dialog it opens may be modal and block;
        // findShowing then polls until the dialog is showing.
        SwingUtilities.invokeLater(item::doClick);
        ViewAlignDlg dlg = (ViewAlignDlg) findShowing(c -> c instanceof ViewAlignDlg);
        itsDialog = dlg;
        paint(dlg.itsMainPanel);
        return dlg.itsMainPanel;
    }

    private MainPanel edit(Frame owner, AlignmentModel model) throws Exception {
        EditAlignDlg dlg = onEdt(() -> new EditAlignDlg(owner, model));
        // EditAlignDlg exposes its sequences view, so the MainPanel is found as that view's
        // ancestor.
        return show(dlg, (MainPanel) SwingUtilities.getAncestorOfClass(MainPanel.class, dlg.itsSequencesView));
    }

    private MainPanel show(JDialog dlg, MainPanel panel) throws Exception {
        itsDialog = dlg;
        onEdt(() -> {
            // Made non-modal before it is shown, so setVisible returns and invokeAndWait in onEdt
            // does not wait for the dialog to close.
            dlg.setModal(false);
            dlg.setVisible(true);
            return null;
        });
        paint(panel);
        return panel;
    }

    /** Paints both views at once, so their row maps are filled. */
    private static void paint(MainPanel panel) throws Exception {
        onEdt(() -> {
            // paintImmediately paints synchronously, so the maps are filled by the time onEdt
            // returns.
            panel.getConsensusView().paintImmediately(panel.getConsensusView().getVisibleRect());
            panel.getSequeceVIew().paintImmediately(panel.getSequeceVIew().getVisibleRect());
            return null;
        });
    }

    private static void mouse(Component c, int id, int x, int y, int modifiers, int clicks, boolean popup) throws Exception {
        onEdt(() -> {
            // dispatchEvent hands the event straight to the component on the event thread, so its
            // effects are in place when onEdt returns; popup sets the event's popup-trigger flag.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks, popup));
            return null;
        });
    }

    private static void key(Component c, int code, char ch, int modifiers) throws Exception {
        onEdt(() -> {
            // Only KEY_PRESSED is sent; no KEY_TYPED or KEY_RELEASED follows, and the typing tests
            // below rely on the pressed event alone.
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, ch));
            return null;
        });
    }

    private static Component find(Container root, Predicate<Component> test) {
        // Depth-first, returning the first match or null; a JMenu keeps its items in a popup, so
        // getMenuComponents is searched for it instead of getComponents.
        for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (test.test(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Component findShowing(Predicate<Component> test) throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), because windows opened through
        // invokeLater appear later; each scan runs on the event thread and tests a showing window
        // itself before its contents.
        for (int tries = 0; tries < 100; tries++) {
            Component found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        Component c = test.test(w) ? w : find(w, test);
                        if (c != null) {
                            return c;
                        }
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown");
    }

    private static Predicate<Component> text(String text) {
        // Matches buttons, menu items included, by exact label.
        return c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText());
    }

    /** Opens the view's popup at (x, y) and clicks the item at the end of the path of labels. */
    private static void popup(JComponent view, int x, int y, String... path) throws Exception {
        // A press flagged as a popup trigger opens the view's menu.
        mouse(view, MouseEvent.MOUSE_PRESSED, x, y, 0, 1, true);
        Container menu = (Container) findShowing(c -> c instanceof JPopupMenu && c.isShowing());
        for (String label : path) {
            // Each label is looked up inside the component found for the label before it, so a
            // submenu label is followed by one of its items.
            Component item = find(menu, text(label));
            menu = (Container) item;
        }
        // Later, as the item may open a modal dialog; the empty call waits until it has run.
        SwingUtilities.invokeLater(((JMenuItem) menu)::doClick);
        onEdt(() -> null);
    }

    private static String clipboard() throws Exception {
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // The common tail becomes "~": "seqB:\nACGTACTGTACG" followed by LONG reads
        // "seqB:\nACGTACTGTACG~".
        return text.replace(LONG, "~");
    }

    /** The bases of a row, the long common tail written as "~". */
    private static String bases(AlignmentModel model, int row) {
        return ((AlignedSeqInfo) model.getSequences().get(row)).getSeqBases().replace(LONG, "~");
    }

    /** Where the last paint drew the row; read on the event thread, which paints. */
    private static SeqRegionInfo region(JComponent view, String name) throws Exception {
        // itsSeqInfoMap is keyed by row name and filled by painting; a row not drawn in the last
        // paint gives null.
        return onEdt(() -> (SeqRegionInfo) (view instanceof SequencesView ? ((SequencesView) view).itsSeqInfoMap
                : ((ConsensusView) view).itsSeqInfoMap).get(name));
    }

    private static int rowY(SequencesView view, String name) throws Exception {
        SeqRegionInfo region = region(view, name);
        // The vertical middle of the row as last drawn.
        return (region.yStart + region.yEnd) / 2;
    }

    @Test
    void movingOverOneViewScrollsTheOther() throws Exception {
        MainPanel panel = viewFromMenu();
        SequencesView seqView = panel.getSequeceVIew();
        ConsensusView consensus = panel.getConsensusView();

        // Consensus column x/zoom - 1 - the 140-pixel name column becomes the first base shown.
        mouse(consensus, MouseEvent.MOUSE_MOVED, 300, 30, 0, 0, false);
        assertEquals(159, seqView.getFromIndex());
        assertEquals(159, seqView.getHorizontalScrollBar().getValue());

        int charWidth = (int) seqView.getModel().getCharWidth();
        mouse(seqView, MouseEvent.MOUSE_MOVED, 20 * charWidth, 60, 0, 0, false);
        // The sequence view draws 16 character widths before its first base column, as the clicks
        // at (16 + n) * charWidth below also assume. So x = 20 widths is 4 columns past base 159,
        // and the consensus then starts one column before that: 159 + 4 - 1 = 162.
        assertEquals(159 + 20 - 16 - 1, consensus.getFromIndex());
        assertEquals(consensus.getFromIndex(), consensus.getHorizontalScrollBar().getValue());

        onEdt(() -> {
            // Moving the bar by itself must move the view's first index.
            seqView.getHorizontalScrollBar().setValue(40);
            return null;
        });
        assertEquals(40, seqView.getFromIndex());
    }

    @Test
    void zoomAndFontItemsSetTheModel() throws Exception {
        MainPanel panel = view(smallAlignment());
        popup(panel.getConsensusView(), 200, 30, "Zoom", "200");
        // The sequence view's popup is opened over seqA's drawn row; the consensus popup opens at
        // the fixed y 30.
        popup(panel.getSequeceVIew(), 50, rowY(panel.getSequeceVIew(), "seqA"), "Font Size", "16");
        assertEquals(200, panel.getConsensusView().getModel().getZoom());
        assertEquals(16, panel.getSequeceVIew().getModel().getFontSize());
    }

    @Test
    void fontSizeChosenIsReadBackAtTheNextLoad() throws Exception {
        MSAFontOptionsDlg dlg = onEdt(MSAFontOptionsDlg::new);
        // Shown later, as showDlg may block; the combo box is then found by polling.
        SwingUtilities.invokeLater(dlg::showDlg);
        JComboBox combo = (JComboBox) findShowing(c -> c instanceof JComboBox);
        onEdt(() -> {
            combo.setSelectedItem(Integer.valueOf(17));
            ((AbstractButton) find(dlg, text("OK"))).doClick();
            return null;
        });
        // The size must come back both from ColorCodeStore and from a freshly built model, so the
        // choice outlives the dialog.
        assertEquals(JOptionPane.OK_OPTION, dlg.itsOption);
        assertEquals(17, ColorCodeStore.load().getFontSize());
        assertEquals(17, smallAlignment().getFontSize());
    }

    @Test
    void colourChosenIsAppliedAndKept() throws Exception {
        MainPanel panel = view(smallAlignment());
        SequencesView seqView = panel.getSequeceVIew();
        popup(seqView, 50, rowY(seqView, "seqA"), "Color Options...");
        // Searched only in the colour options dialog: the button with action command "0" is the
        // one whose colour the assertions below read as the conserved colour.
        AbstractButton conserved = (AbstractButton) findShowing(c -> c instanceof AbstractButton
                && "0".equals(((AbstractButton) c).getActionCommand())
                && SwingUtilities.getWindowAncestor(c) instanceof MSAColorOptionsDlg);
        // Clicked later, as it opens the colour chooser dialog, which is then found by polling.
        SwingUtilities.invokeLater(conserved::doClick);
        JColorChooser chooser = (JColorChooser) findShowing(c -> c instanceof JColorChooser);
        Window chooserDlg = SwingUtilities.getWindowAncestor(chooser);
        onEdt(() -> {
            chooser.setColor(new Color(1, 2, 3));
            ((AbstractButton) find(chooserDlg, text("OK"))).doClick();
            return null;
        });
        AbstractButton ok = (AbstractButton) findShowing(c -> text("OK").test(c)
                && SwingUtilities.getWindowAncestor(c) instanceof MSAColorOptionsDlg);
        onEdt(() -> {
            ok.doClick();
            return null;
        });
        // Waits for events queued by the options dialog's OK to run before the assertions.
        onEdt(() -> null);
        assertEquals(new Color(1, 2, 3), seqView.getModel().getColorScheme().getConservedColor());
        // Read back from ColorCodeStore, so the colour is saved and not only set on the view's
        // scheme.
        assertEquals(new Color(1, 2, 3), ColorCodeStore.load().getConservedColor());
    }

    @Test
    void showOligoItemsHideTheOligos() throws Exception {
        AlignmentModel model = smallAlignment();
        List oligos = new ArrayList();
        // A single oligo on seqB is enough for the drawn pixels to differ.
        oligos.add(new GUIOligo(1, true, 3, 3, 0, "P1"));
        model.getOligoMap().put("seqB", oligos);
        MainPanel panel = view(model);
        // each view, once its item is off, draws what it draws with no oligos
        for (JComponent view : new JComponent[] { panel.getSequeceVIew(), panel.getConsensusView() }) {
            // For each view: capture the image with oligos, switch the view's Show Oligos item
            // off, capture again, then render with the oligo map empty. The hidden capture must
            // differ from the first and match the empty one, and the oligo is put back before the
            // next view.
            int[] shown = pixels(view);
            popup(view, 50, view == panel.getSequeceVIew() ? rowY(panel.getSequeceVIew(), "seqA") : 30, "Show Oligos");
            int[] hidden = pixels(view);
            model.getOligoMap().clear();
            assertFalse(Arrays.equals(shown, hidden));
            assertTrue(Arrays.equals(pixels(view), hidden));
            model.getOligoMap().put("seqB", oligos);
        }
    }

    @Test
    void consensusNarrowerThanTheNameColumnStillPaints() throws Exception {
        MainPanel panel = view(smallAlignment());
        // the window made so narrow that the consensus (about 100 pixels) lacks room for the
        // 140-pixel name column
        onEdt(() -> {
            // 120 pixels wide, under the 140-pixel name column.
            itsDialog.setSize(120, itsDialog.getHeight());
            itsDialog.validate();
            return null;
        });
        // This repaint is the real check: an exception thrown while painting reaches the test
        // through onEdt.
        paint(panel);
        assertTrue(panel.getConsensusView().getWidth() < 140);
    }

    private static int[] pixels(JComponent view) throws Exception {
        return onEdt(() -> {
            // Renders the visible part into an RGB image: the translation puts the visible
            // rectangle's corner at (0, 0) and the clip keeps painting inside it. The result holds
            // width × height ints, row by row.
            Rectangle shown = view.getVisibleRect();
            BufferedImage image = new BufferedImage(shown.width, shown.height, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.translate(-shown.x, -shown.y);
            g.setClip(shown);
            view.paint(g);
            return image.getRGB(0, 0, shown.width, shown.height, null, 0, shown.width);
        });
    }

    @Test
    void copyPutsTheSequenceAndItsOligosOnTheClipboard() throws Exception {
        AlignmentModel model = smallAlignment();
        List oligos = new ArrayList();
        // With these oligos the expected texts are seqB's indices 1 to 10 (CGTACTGTAC) for the
        // amplicon and indices 3 to 5 (TAC) for the probe.
        oligos.add(new GUIOligo(0, true, 1, 4, 0, ""));
        oligos.add(new GUIOligo(1, true, 3, 3, 0, "P1"));
        oligos.add(new GUIOligo(0, false, 8, 3, 0, ""));
        model.getOligoMap().put("seqB", oligos);
        MainPanel panel = view(model);
        SequencesView seqView = panel.getSequeceVIew();

        popup(seqView, 50, rowY(seqView, "seqB"), "Copy", "Sequence");
        assertEquals("seqB:\nACGTACTGTACG~", clipboard());
        popup(seqView, 50, rowY(seqView, "seqB"), "Copy", "Amplicon");
        assertEquals("Amplicon1: CGTACTGTAC\n", clipboard());
        SeqRegionInfo region = region(panel.getConsensusView(), "seqB");
        // The probe is copied from the consensus view, two pixels into seqB's row as drawn there.
        popup(panel.getConsensusView(), 200, region.yStart + 2, "Copy", "Probe");
        assertEquals("Probe1: TAC\n", clipboard());
    }

    @Test
    void typedBaseIsInsertedAtTheCursorAndKeptOnOk() throws Exception {
        ALTopFrame frame = mainWindow();
        // The editor works on the main window's document, so OK is checked against the database
        // filled in mainWindow.
        AlignmentModel model = frame.getSeqDocument();
        SequencesView seqView = edit(frame, model).getSequeceVIew();
        int charWidth = (int) model.getCharWidth();
        // A click selects base 2 of seqB with the cursor after it; Right drops the selection and
        // moves the cursor after base 3.
        mouse(seqView, MouseEvent.MOUSE_PRESSED, (16 + 2) * charWidth + 1, rowY(seqView, "seqB"), 0, 1, false);
        mouse(seqView, MouseEvent.MOUSE_RELEASED, (16 + 2) * charWidth + 1, rowY(seqView, "seqB"), 0, 1, false);
        key(seqView, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, 0);
        // Worked: the cursor sits after index 3 (T), so 'g' gives ACGT + G + ACTGTACG. The other
        // rows gain a trailing gap, as seqA's expected value shows, and the width grows from 1212
        // to 1213.
        key(seqView, KeyEvent.VK_G, 'g', 0);
        assertEquals("ACGTGACTGTACG~", bases(model, 1));
        assertEquals("ACGTAC-GTACG~-", bases(model, 0));

        AbstractButton ok = (AbstractButton) find(itsDialog, text("OK"));
        onEdt(() -> {
            ok.doClick();
            return null;
        });
        // The stored rows are read back by the master number from table row 0; row 3 of the
        // re-read model is the conservation line.
        int master = ((SearchStatusModel) frame.getSearchStatusTable().getModel()).getSeqNo(0);
        List stored = AppContext.itsSeqModule.getAlignedSeqs(master);
        AlignmentModel reread = new AlignmentModel(stored, new ArrayList());
        assertEquals("ACGTGACTGTACG~", bases(reread, 1));
        assertEquals("ACGTAC-GTACG~-", bases(reread, 0));
        // the conservation line is made anew: only columns where every row holds one base (302)
        String line = bases(reread, 3);
        assertEquals("** *            *   *", line.substring(0, 21));
        assertEquals(302, line.replace(" ", "").length());
        // the table shows seqB's new length
        assertEquals(1213, frame.getSearchStatusTable().getModel().getValueAt(2, 3));
    }

    @Test
    void basesTypedOverASelectionFollowOneAnother() throws Exception {
        AlignmentModel model = smallAlignment();
        SequencesView seqView = selectSeqBBasesTwoToFour(model);
        // Worked: 'g' and 'a' replace the selected G, T, A at indices 2 to 4, giving AC + GA +
        // CTGTACG.
        key(seqView, KeyEvent.VK_G, 'g', 0);
        key(seqView, KeyEvent.VK_A, 'a', 0);
        assertEquals("ACGACTGTACG~--", bases(model, 1));
        // the two typed bases selected leftward, leaving the cursor before them
        key(seqView, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        key(seqView, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        // Worked: 't' and 'c' replace the selected GA, giving AC + TC + CTGTACG.
        key(seqView, KeyEvent.VK_T, 't', 0);
        key(seqView, KeyEvent.VK_C, 'c', 0);
        assertEquals("ACTCCTGTACG~---", bases(model, 1));
        // Shift+Left at the first column selects nothing, so the base is inserted there
        key(seqView, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED, 0);
        key(seqView, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        key(seqView, KeyEvent.VK_T, 't', 0);
        assertEquals("TACTCCTGTACG~---", bases(model, 1));
    }

    @Test
    void draggingALockedSelectionMovesItIntoTheGap() throws Exception {
        AlignmentModel model = smallAlignment();
        SequencesView seqView = edit(null, model).getSequeceVIew();
        int charWidth = (int) model.getCharWidth();
        // (16 + 8) character widths plus one pixel lands in index 8 of seqA, a T after the gap at
        // index 6.
        int x = (16 + 8) * charWidth + 1;
        int y = rowY(seqView, "seqA");
        mouse(seqView, MouseEvent.MOUSE_PRESSED, x, y, 0, 1, false);
        mouse(seqView, MouseEvent.MOUSE_RELEASED, x, y, 0, 1, false);
        // A clicked event with click count 2, after the press and release, makes the double click.
        mouse(seqView, MouseEvent.MOUSE_CLICKED, x, y, 0, 2, false);
        // The double click selected the run after the gap; dragging left moves the gap behind it.
        mouse(seqView, MouseEvent.MOUSE_PRESSED, x, y, 0, 1, false);
        mouse(seqView, MouseEvent.MOUSE_DRAGGED, x - charWidth, y, InputEvent.BUTTON1_DOWN_MASK, 1, false);
        // Worked: the gap at index 6 moves to the end, giving ACGTACGTACG, then LONG, then "-".
        assertEquals("ACGTACGTACG~-", bases(model, 0));
    }

    @Test
    void copyFromTheConsensusTakesTheAvoidRowUnderTheMouseWhenScrolled() throws Exception {
        List avoid = new ArrayList();
        for (int i = 0; i < 30; i++) {
            // Thirty avoid rows numbered 100 to 129, each marked by its index after twelve Ts.
            avoid.add(new AlignedSeqInfo(100 + i, "avoid" + i, "TTTTTTTTTTTT" + i + LONG));
        }
        MainPanel panel = view(new AlignmentModel(seqs("bind", "ACGTACGTACGT" + LONG), avoid));
        ConsensusView consensus = panel.getConsensusView();
        onEdt(() -> {
            // Scrolled before repainting, so the y of avoid7 read from the repainted map is a
            // scrolled position that the popup must match to avoid7.
            consensus.getVScrollBar().setValue(15 + 24 + 15 * 5);
            return null;
        });
        paint(panel);
        SeqRegionInfo region = region(consensus, "avoid7");
        popup(consensus, 200, region.yStart + 2, "Copy", "Sequence");
        assertEquals("avoid7:\nTTTTTTTTTTTT7~", clipboard());
    }

    /**
     * Opens theModel in Edit Alignment and selects bases 2 to 4 of seqB: a click, then Shift+Right
     * twice, leaving the cursor after the selection.
     */
    private SequencesView selectSeqBBasesTwoToFour(AlignmentModel theModel) throws Exception {
        SequencesView seqView = edit(null, theModel).getSequeceVIew();
        int charWidth = (int) theModel.getCharWidth();
        int y = rowY(seqView, "seqB");
        mouse(seqView, MouseEvent.MOUSE_PRESSED, (16 + 2) * charWidth + 1, y, 0, 1, false);
        mouse(seqView, MouseEvent.MOUSE_RELEASED, (16 + 2) * charWidth + 1, y, 0, 1, false);
        key(seqView, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        key(seqView, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        return seqView;
    }

    /**
     * Selects bases 2 to 4 of seqB, presses Delete and answers the question; gives the bases and
     * the cursor index.
     */
    private String deleteSelection(String answer) throws Exception {
        AlignmentModel model = smallAlignment();
        SequencesView seqView = selectSeqBBasesTwoToFour(model);
        // Delete is sent later, as it opens a question dialog whose answer button is found by
        // polling.
        SwingUtilities.invokeLater(() -> seqView.dispatchEvent(new KeyEvent(seqView, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        AbstractButton button = (AbstractButton) findShowing(text(answer));
        onEdt(() -> {
            button.doClick();
            return null;
        });
        // The cursor's x turned back into a column index.
        int cursor = onEdt(() -> seqView.evaluateIndex(seqView.getCursorX()));
        return bases(model, 1) + " " + cursor;
    }

    @Test
    void deleteRemovesTheSelectedBasesOnlyWhenConfirmed() throws Exception {
        // Yes removes indices 2 to 4 (GTA), giving AC + CTGTACG with the cursor at 2; No keeps the
        // row and leaves the cursor at 5, after the selection.
        assertEquals("ACCTGTACG~--- 2", deleteSelection("Yes"));
        // Between the two runs the first editor is disposed and user.dir is set up again, as
        // between tests.
        close();
        keepSettingsInTempDir();
        assertEquals("ACGTACTGTACG~ 5", deleteSelection("No"));
    }
}
