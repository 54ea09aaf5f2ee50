package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.TestAlignments;
import com.braderen.msa.data.AlnSelectionInfo;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.general.store.DataManager;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.oligoproject.general.db.DatabaseManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each design started from the Design menu on an alignment of four sequences, run on the options
 * set in its options panel: a type other than the design's first, s3 in set B. s3 differs from the
 * others all over its first half, so oligos there are told apart from it. Some designs run on six
 * strains with few differences instead, s5 in set B.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class DesignOptionsTest {

	@TempDir
	Path itsDir;
	ALTopFrame itsFrame;
	String[] itsAligned;
	int itsAlnNo;

	@BeforeEach
	void openAlignment() throws Exception {
		// The nanoTime suffix gives each test its own in-memory database, so nothing stored by one
		// test is seen by the next.
		DbAccess.open("jdbc:hsqldb:mem:options" + System.nanoTime());
		AppContext.init(itsDir.toString());
		// Seed 7 makes the 300-base sequence the same on every run, so the designs and their
		// results repeat.
		String seq = new Random(7).ints(300, 0, 4)
				.collect(StringBuilder::new, (b, i) -> b.append("ACGT".charAt(i)), StringBuilder::append).toString();
		// With from 1 and step 4 below 150, s3 changes positions 1, 5, ..., 149, which is 38 bases
		// across its first half. s1 changes only five bases, at 7, 67, ..., 247, and s2 changes
		// five at 19, 79, ..., 259.
		itsAligned = new String[] {seq, mutate(seq, 7, 60, 300), mutate(seq, 19, 60, 300), mutate(seq, 1, 4, 150)};
		itsAlnNo = TestAlignments.store("aln", new String[] {"s0", "s1", "s2", "s3"}, itsAligned);
		itsFrame = new ALTopFrame(new App());
		// Row 0 is taken to be the alignment just stored.
		itsFrame.getSearchStatusTable().setRowSelectionInterval(0, 0);
	}

	@AfterEach
	void close() {
		// Window.getWindows spans the whole JVM, so a dialog left open by a failed test would
		// otherwise be found by accept or waitFor in the next one.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	private static String mutate(String bases, int from, int step, int to) {
		char[] mutated = bases.toCharArray();
		for (int i = from; i < to; i += step) {
			// Maps A to G, C to T, G to A and T to C, so every picked base really changes. The
			// input must hold only ACGT: a gap or any other letter gives indexOf -1, and charAt
			// then throws.
			mutated[i] = "GTAC".charAt("ACGT".indexOf(mutated[i]));
		}
		return new String(mutated);
	}

	/** Clicks the item of the menu, on the event thread. */
	private void click(int theMenu, String theItem) {
		JMenu menu = itsFrame.getJMenuBar().getMenu(theMenu);
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i).getText().equals(theItem)) {
				// Queued and not waited for, so the test thread can go on to poll for the window
				// the item opens. Every item with that text is clicked. If none has it, nothing
				// happens and the later wait runs out.
				SwingUtilities.invokeLater(menu.getItem(i)::doClick);
			}
		}
	}

	/** s3 into set B, then the type named theType and what theMore sets. */
	private static Consumer<MSAAnalysisOptionsPanel> options(int theType, Consumer<MSAAnalysisOptionsPanel> theMore) {
		return p -> {
			p.itsSetBBtns[3].setSelected(true);
			// Type numbers start at 1, so type 2 is TYPE_NAMES[1].
			p.itsTypeBox.setSelectedItem(MSAAnalysisOptionsPanel.TYPE_NAMES[theType - 1]);
			theMore.accept(p);
		};
	}

	/**
	 * Waits for the visible window holding the options panel of a design, lets theSetting set the
	 * panel and presses the button theButton of that window.
	 */
	public static void accept(Consumer<MSAAnalysisOptionsPanel> theSetting, String theButton) throws Exception {
		// 300 tries 100 ms apart, about 30 seconds, before the test fails.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				// getWindows can still list disposed and hidden windows, so only showing ones are
				// searched.
				MSAAnalysisOptionsPanel panel = w.isShowing() ? (MSAAnalysisOptionsPanel) find(w, MSAAnalysisOptionsPanel.class, null) : null;
				if (panel != null) {
					// The settings are applied on the event thread and are complete before the
					// button is pressed.
					SwingUtilities.invokeAndWait(() -> theSetting.accept(panel));
					// If no button carries theButton, find gives null and the bound method
					// reference throws NullPointerException here.
					SwingUtilities.invokeLater(((AbstractButton) find(w, AbstractButton.class, theButton))::doClick);
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("no options panel shown");
	}

	private static Component find(Container theParent, Class theType, String theText) {
		for (Component c : theParent.getComponents()) {
			// A text is compared only after a cast to AbstractButton, so theText may be given only
			// when theType is a button class. The search is depth first and gives the first match
			// in component order.
			if (theType.isInstance(c) && (theText == null || theText.equals(((AbstractButton) c).getText()))) {
				return c;
			}
			if (c instanceof Container && find((Container) c, theType, theText) != null) {
				return find((Container) c, theType, theText);
			}
		}
		return null;
	}

	/** The texts of the labels in theParent, one after another. */
	private static String labels(Container theParent) {
		StringBuilder text = new StringBuilder();
		for (Component c : theParent.getComponents()) {
			// Texts are joined with nothing between them, so contains may match across two labels.
			// A label with null text adds "null". A label's own children are not searched.
			text.append(c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText()
					: c instanceof Container ? labels((Container) c) : "");
		}
		return text.toString();
	}

	/**
	 * Collects FloatFields in depth-first order; a field's own children are not searched.
	 */
	private static void floatFields(Container theParent, List theFields) {
		for (Component c : theParent.getComponents()) {
			if (c instanceof FloatField) {
				theFields.add(c);
			} else if (c instanceof Container) {
				floatFields((Container) c, theFields);
			}
		}
	}

	/** Waits for a visible window of theType, or for a message starting with theMessage. */
	public static Window waitFor(Class theType, String theMessage) throws Exception {
		// 1200 tries 100 ms apart, about 120 seconds, which fits inside the 180-second class
		// timeout. Gives null rather than failing; callers assert on the result or cast it.
		for (int i = 0; i < 1200; i++) {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w.isShowing() ? (JOptionPane) find(w, JOptionPane.class, null) : null;
				// theType null waits on the message alone, and theMessage "" matches any showing
				// option pane.
				if (w.isShowing() && (theType != null && theType.isInstance(w)
						|| pane != null && theMessage != null && String.valueOf(pane.getMessage()).startsWith(theMessage))) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static String message(Window theWindow) {
		// The window must hold an option pane, or this throws NullPointerException.
		return String.valueOf(((JOptionPane) find(theWindow, JOptionPane.class, null)).getMessage());
	}

	/** The numbers of the sequences that hold theBases, gaps left out. */
	private List holders(String theBases) {
		List holders = new ArrayList();
		for (int s = 0; s < itsAligned.length; s++) {
			if (itsAligned[s].replace("-", "").contains(theBases.toUpperCase())) {
				holders.add(Integer.valueOf(s));
			}
		}
		return holders;
	}

	/** The rows of the result view that opens, checked to be some. */
	private static List shownRows() throws Exception {
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		assertNotNull(view, "the result view opens");
		// An empty result fails here, so the loops over the rows below cannot pass on nothing.
		assertFalse(view.itsOligoPanel.getOligoDataList().isEmpty());
		return view.itsOligoPanel.getOligoDataList();
	}

	@Test
	void probesCommonToSetAAreShownWithTheirPrimersAndNotFoundOnSetB() throws Exception {
		click(2, "Probe Set Design");
		accept(options(2, p -> {}), "OK");
		assertFoundOn(List.of(0, 1, 2));
	}

	/** TaqMan Set Design, taxa specific by a minimal set of pairs with no alternate set, on all strains. */
	@Test
	void taxaTaqManSetWithNoAlternateSetIsCommonToTheStrains() throws Exception {
		useStrains();
		click(2, "TaqMan Set Design");
		accept(p -> {
			// Unlike options, this puts no member into set B.
			p.itsTypeBox.setSelectedItem(MSAAnalysisOptionsPanel.TYPE_NAMES[0]);
			p.itsPrimerOptionBox.setSelectedIndex(2);
			p.itsAlternateFld.setText("0");
		}, "OK");
		assertFoundOn(List.of(0, 1, 2, 3, 4, 5));
	}

	/** Each shown oligo and its primers are found on theHolders alone, the primers around the oligo. */
	private void assertFoundOn(List theHolders) throws Exception {
		for (Object o : shownRows()) {
			OligoTableObject row = (OligoTableObject) o;
			PrimerPair pair = row.getPrimerPair();
			String[] oligos = {row.getOligo().getBases(), pair.getSensePrimer().getBases(),
					NearestNeighbour.reverseComplement(pair.getAntiSensePrimer().getBases())};
			for (int i = 0; i < oligos.length; i++) {
				assertEquals(theHolders, holders(oligos[i]), oligos[i]);
			}
			// The member number is read from the one digit after "s", so this works only for names
			// s0 to s9.
			String seq = itsAligned[row.getSeqID().charAt(1) - '0'].replace("-", "");
			// holders has already shown each oligo is present, so no indexOf here is -1. The probe
			// must start after the sense primer and before the antisense site.
			assertTrue(seq.indexOf(oligos[1]) < seq.indexOf(oligos[0]) && seq.indexOf(oligos[0]) < seq.indexOf(oligos[2]));
		}
	}

	/**
	 * Beacon Search, the target beacon Tm 0 above the optimal annealing temperature, give or take
	 * 10: species beacons are shown for their own sequence only; shared beacons store their checked
	 * set, covering each set A sequence, each beacon with its rating and GC%.
	 */
	@Test
	void speciesBeaconsAreShownForTheirOwnSequenceOnlyAndSharedBeaconSetsAreStored() throws Exception {
		click(2, "Beacon Search...");
		// Default keeps the target Tm optimisation the panel opens with
		accept(p -> {}, MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		Window search = waitFor(MSABeaconSearchDlg.class, null);
		// Lets the events queued by the Default click run before the radio button is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(((AbstractButton) find(search, AbstractButton.class, MenuBundle.getValue("TARGET_TM_RADIOBTN"))).isSelected(),
				"Target Tm selected after Default");
		accept(options(5, MATCHING_BEACON_TM), MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		for (Object o : shownRows()) {
			OligoTableObject row = (OligoTableObject) o;
			assertEquals(List.of(row.getSeqID().charAt(1) - '0'), holders(row.getOligo().getBases()), row.getOligo().getBases());
		}
		// Closed so that the next waitFor finds the view of the second search and not this one.
		waitFor(MSACombinedViewDlg.class, null).dispose();
		click(2, "Beacon Search...");
		accept(options(7, MATCHING_BEACON_TM), MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		for (Object o : shownRows()) {
			Beacon beacon = (Beacon) ((OligoTableObject) o).getOligo();
			assertTrue(beacon.getBeaconRating() > 0 && beacon.getGCPer() > 0, "rating " + beacon.getBeaconRating());
		}
		int[][] matrix = DaoProvider.getMinProbeDao().getCheckedMinSet(itsAlnNo, 0).getMatrix();
		// One row per set A sequence, s0 to s2. Each row must hold a 1, meaning some beacon of the
		// set covers that sequence.
		assertEquals(3, matrix.length);
		for (int row = 0; row < 3; row++) {
			// Copied because the lambda needs an effectively final variable.
			int r = row;
			assertTrue(Arrays.stream(matrix[r]).anyMatch(v -> v == 1), "row " + r + " covered");
		}
		// Member s is stored as sequence number itsAlnNo + 1 + s, so these are s0 to s2.
		assertArrayEquals(new int[] {itsAlnNo + 1, itsAlnNo + 2, itsAlnNo + 3},
				DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(itsAlnNo, 0).getSeqNoArr());
	}

	/** The target beacon Tm (the fourth row of Tm fields), 0 above the optimal annealing temperature, give or take 10. */
	private static final Consumer<MSAAnalysisOptionsPanel> MATCHING_BEACON_TM = p -> {
		List fields = new ArrayList();
		floatFields(SwingUtilities.getWindowAncestor(p), fields);
		// Sorts top to bottom, then left to right. A field at x 300, y 20 keys 200300 and comes
		// before one at x 10, y 40, which keys 400010. This holds only while x stays below 10000.
		// getLocationOnScreen needs the fields to be showing, which they are when accept runs
		// this.
		fields.sort(Comparator.comparingInt(f -> ((Component) f).getLocationOnScreen().y * 10000
				+ ((Component) f).getLocationOnScreen().x));
		((FloatField) fields.get(6)).setText("0");
		((FloatField) fields.get(7)).setText("10");
	};

	@Test
	void speciesSybrGreenPrimersAreUniqueToTheirSequence() throws Exception {
		click(2, "SYBR Green Primer Search");
		accept(options(5, p -> p.itsPrimerOptionBox.setSelectedIndex(1)), "OK");
		List rows = shownRows();
		// the status line names the type that ran
		assertTrue(labels(waitFor(MSACombinedViewDlg.class, null)).contains("Status: Species specific"));
		for (Object o : rows) {
			OligoTableObject row = (OligoTableObject) o;
			List own = List.of(row.getSeqID().charAt(1) - '0');
			assertEquals(own, holders(row.getPrimerPair().getSensePrimer().getBases()));
			assertEquals(own, holders(NearestNeighbour.reverseComplement(row.getPrimerPair().getAntiSensePrimer().getBases())));
		}
	}

	@Test
	void sybrGreenSharedPrimerSetKeepsPrimersOfSetBOutAndALaterRunShowsItsOwnPairsAndStatusAlone() throws Exception {
		click(2, "SYBR Green Primer Search");
		accept(options(7, p -> p.itsPrimerOptionBox.setSelectedIndex(2)), "OK");
		// the view opens when the search has stored all it finds
		Window first = waitFor(MSACombinedViewDlg.class, null);
		assertNotNull(DaoProvider.getMinProbeDao().getCheckedMinSet(itsAlnNo, 3), "the minimal primer set is stored");
		String setB = itsAligned[3].replace("-", "");
		for (int s = 0; s < 3; s++) {
			// Sequence numbers of s0 to s2.
			List pairs = DataManager.getOligoStore().getOligos(itsAlnNo + 1 + s);
			assertFalse(pairs.isEmpty());
			for (int p = 0; p < pairs.size(); p++) {
				// Only sense primers are checked against set B, and only on its given strand.
				assertFalse(setB.contains(((PrimerPair) pairs.get(p)).getSensePrimer().getBases()));
			}
		}
		// a later run with s2 left out, which stores no set, shows its own pairs and status alone
		SearchStatusModel table = (SearchStatusModel) itsFrame.getSearchStatusTable().getModel();
		assertNotEquals(" ", table.getValueAt(table.rowOf(itsAlnNo + 3), 4));
		// Disposed so that the waitFor below finds the view of the later run.
		first.dispose();
		click(2, "SYBR Green Primer Search");
		accept(options(6, p -> {
			p.itsPrimerOptionBox.setSelectedIndex(0);
			leaveOut(p, 2);
		}), "OK");
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		assertNull(view.itsProbeTablePanel);
		for (Object row : shownRows()) {
			assertNotEquals("s2", ((OligoTableObject) row).getSeqID());
		}
		assertEquals(" ", table.getValueAt(table.rowOf(itsAlnNo + 3), 4));
	}

	/**
	 * Capture Probe Search on the strains with primers and two alternates, s5 in set B: each probe
	 * under Alternate Probes is its own strain's alone and lies inside the product of the pair shown
	 * with it. Run again with s4 left out, s4 keeps none of the first run's probes.
	 */
	@Test
	void speciesCaptureProbesLieInTheirPairsProductAndALeftOutStrainKeepsNone() throws Exception {
		useStrains();
		MSACombinedViewDlg view = captureSearch(p -> {
			strainOptions(5).accept(p);
			p.itsAlternateFld.setText("2");
		});
		SwingUtilities.invokeAndWait(view.itsOligoPanel.getAltProbeBtn()::doClick);
		assertTrue(view.itsOligoPanel.getOligoDataList().size() > 5);
		for (Object o : view.itsOligoPanel.getOligoDataList()) {
			OligoTableObject row = (OligoTableObject) o;
			String probe = row.getOligo().getBases();
			// Parsed from all digits after "s", unlike the one-digit read in assertFoundOn.
			int s = Integer.parseInt(row.getSeqID().substring(1));
			assertEquals(List.of(s), holders(probe), probe);
			PrimerPair pair = row.getPrimerPair();
			assertEquals(OligoUtility.ratingStatus(pair.getPairRating()), pair.getStatus());
			int at = itsAligned[s].indexOf(probe);
			// The strains carry no gaps, so positions in the aligned string are positions in the
			// sequence. The probe must start at or after the end of the sense primer and end at or
			// before the antisense site.
			assertTrue(itsAligned[s].indexOf(pair.getSensePrimer().getBases()) + pair.getSensePrimer().getLength() <= at
					&& at + probe.length() <= itsAligned[s].indexOf(NearestNeighbour.reverseComplement(
							pair.getAntiSensePrimer().getBases())), probe);
		}
		// itsAlnNo + 5 is s4.
		assertFalse(DatabaseManager.captureProbeManager().getProbes(itsAlnNo + 5).isEmpty());
		view.dispose();
		// Only s4 is left out here; the type and set B are whatever the panel opens with.
		captureSearch(p -> leaveOut(p, 4)).dispose();
		assertTrue(DatabaseManager.captureProbeManager().getProbes(itsAlnNo + 5).isEmpty());
	}

	/**
	 * Clicks Design > Capture Probe Search..., accepts the analysis options theSetting sets and the
	 * capture probe parameters with primers to amplify the template; gives the result view.
	 */
	private MSACombinedViewDlg captureSearch(Consumer<MSAAnalysisOptionsPanel> theSetting) throws Exception {
		click(2, "Capture Probe Search...");
		accept(theSetting, "OK");
		MSAEvalCaptureProbeParamDlg dlg = (MSAEvalCaptureProbeParamDlg) waitFor(MSAEvalCaptureProbeParamDlg.class, null);
		SwingUtilities.invokeAndWait(() -> {
			dlg.itsPrimerToAmpChkBox.setSelected(true);
			dlg.itsOkBtn.doClick();
		});
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		assertNotNull(view, "the result view opens when the search ends");
		return view;
	}

	@Test
	void sybrGreenAlternateSetShowsThePairsOfTheChosenSet() throws Exception {
		click(2, "SYBR Green Primer Search");
		accept(options(6, p -> {
			p.itsPrimerOptionBox.setSelectedIndex(2);
			p.itsAlternateFld.setText("2");
		}), "OK");
		waitFor(MSACombinedViewDlg.class, null).dispose();
		// Index 1, the second stored alternate, is the one the combo box selects below.
		AlnSelectionInfo chosen = (AlnSelectionInfo) DaoProvider.getMinProbeDao().getAlternateMinSets(itsAlnNo, 3).get(1);
		int[][] matrix = chosen.getMatrix();
		// The fourth item of the first submenu of menu 3.
		JMenuItem sybr = ((JMenu) itsFrame.getJMenuBar().getMenu(3).getItem(0)).getItem(3);
		SwingUtilities.invokeLater(sybr::doClick);
		AlternateMinProbeSetDlg dlg = (AlternateMinProbeSetDlg) waitFor(AlternateMinProbeSetDlg.class, null);
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.JComboBox) find(dlg, javax.swing.JComboBox.class, null)).setSelectedIndex(1);
			dlg.itsOkBtn.doClick();
		});
		// each pair of the chosen set is shown for the sequences its matrix column marks
		Map shownFor = new HashMap();
		for (Object o : shownRows()) {
			PrimerPair pair = ((OligoTableObject) o).getPrimerPair();
			assertTrue(pair.getMinimalSetList().contains(Integer.valueOf(chosen.getSetNo())));
			((Set) shownFor.computeIfAbsent(pair.getSensePrimer().getBases() + pair.getAntiSensePrimer().getBases(),
					k -> new TreeSet())).add(((OligoTableObject) o).getSeqID());
		}
		List columns = new ArrayList();
		// Columns are pairs and rows are members, with s as the row index. The matrix must have at
		// least one row.
		for (int c = 0; c < matrix[0].length; c++) {
			Set marked = new TreeSet();
			for (int s = 0; s < matrix.length; s++) {
				if (matrix[s][c] == 1) {
					marked.add("s" + s);
				}
			}
			// A TreeSet prints sorted, as "[s0, s2]", so equal sets give equal strings.
			columns.add(marked.toString());
		}
		List shown = new ArrayList();
		for (Object seqs : shownFor.values()) {
			shown.add(seqs.toString());
		}
		// HashMap order is not fixed. Sorting both lists makes the comparison independent of
		// order.
		columns.sort(null);
		shown.sort(null);
		assertEquals(columns, shown);
	}

	/**
	 * Stores six strains of one sequence, six point differences each (column and base), and selects
	 * them in a new main window.
	 */
	private void useStrains() throws Exception {
		String base = "GAAGTTGCCGTACTAAATTATGACAGCCGGGGATCTTCCCGCAAATAGGGAGGGTCGCAATCGCATCTAATTACCACATAGATTCAAGTCTGCAACCGA"
				+ "TCATGTCTACGTTGAGAACGTCCAGACTTGAGTACTCACTTATGTCGGACATTATTGGTGGGGCTATTGGATCGCGATAGTAAGACTATAGCGCACTGGAC"
				+ "AACACCGTGAAAGACGACCCTGCTGCGTCGTGATTGCCCGTTAAGTTCTGCGAGTCTGTATCTCTATATTGAATTGGCCATAATTCGAACCGGGGTTGGAC"
				+ "CACAGGAAAATAGGTACACCCTACGATATAACCAGTATATGGACCGACCCATCCCAGACATGACTGACCGTTCCCGAACCAGAATACGGCTGGATTATTTA"
				+ "CAAAGCAGTCTGCGTCGTGCAGGATTGATAGCAACGTCAGGCCCCTGTGGCTATGAAACACATGCGCAGGGTCTGACATTACTAGTCCCAGCAGTAGG";
		// Each change is a 0-based position followed by the new base. Position 92 gets G in both
		// s1 and s4, so not every difference belongs to one strain alone.
		String[] changes = {"248G 246A 434T 222G 404C 59T", "105G 498A 444G 61T 443G 92G", "425C 111A 3T 350G 263A 212A",
				"493A 210C 101C 412G 460A 36G", "10A 92G 19T 293A 263G 358G", "295C 448T 392A 453A 138A 395A"};
		String[] names = new String[changes.length];
		itsAligned = new String[changes.length];
		for (int s = 0; s < changes.length; s++) {
			StringBuilder strain = new StringBuilder(base);
			for (String change : changes[s].split(" ")) {
				strain.setCharAt(Integer.parseInt(change.substring(0, change.length() - 1)), change.charAt(change.length() - 1));
			}
			names[s] = "s" + s;
			itsAligned[s] = strain.toString();
		}
		itsAlnNo = TestAlignments.store("strains", names, itsAligned);
		// The frame is rebuilt after the store. The strains' row is looked up by number rather
		// than taken as row 0, because the four-sequence alignment is stored too.
		itsFrame.dispose();
		itsFrame = new ALTopFrame(new App());
		int row = ((SearchStatusModel) itsFrame.getSearchStatusTable().getModel()).rowOf(itsAlnNo);
		itsFrame.getSearchStatusTable().setRowSelectionInterval(row, row);
	}

	/** The strains with s5 in set B and the type named theType. */
	private static Consumer<MSAAnalysisOptionsPanel> strainOptions(int theType) {
		return p -> {
			p.itsSetBBtns[5].setSelected(true);
			p.itsTypeBox.setSelectedItem(MSAAnalysisOptionsPanel.TYPE_NAMES[theType - 1]);
		};
	}

	/** Puts the member theMember into neither set (four headings, then a name and three buttons a row). */
	private static void leaveOut(MSAAnalysisOptionsPanel thePanel, int theMember) {
		((AbstractButton) ((Container) thePanel.getComponent(1)).getComponent(7 + 4 * theMember)).setSelected(true);
	}

	/**
	 * The shared TaqMan set of the strains, s5 in set B, is designed on set A: each oligo is a
	 * TaqMan probe, shown for exactly the strains that hold it with its primers.
	 */
	@Test
	void sharedTaqManSetShowsEachStrainOfSetAThatHoldsTheProbeAndItsPrimers() throws Exception {
		useStrains();
		click(2, "TaqMan Set Design");
		accept(strainOptions(7), "OK");
		Map shownFor = new HashMap();
		for (Object o : shownRows()) {
			OligoTableObject oligo = (OligoTableObject) o;
			// a TaqMan probe has no G at its 5' end and holds more C than G
			String bases = oligo.getOligo().getBases();
			assertFalse(bases.startsWith("G"), bases);
			// Dropping C leaves the non-C bases and dropping G leaves the non-G ones, so fewer
			// non-C bases means more C than G. "CCAG" gives 2 against 3.
			assertTrue(bases.replace("C", "").length() < bases.replace("G", "").length(), bases);
			PrimerPair pair = oligo.getPrimerPair();
			List key = List.of(pair.getSensePrimer().getBases(), bases,
					NearestNeighbour.reverseComplement(pair.getAntiSensePrimer().getBases()));
			((Set) shownFor.computeIfAbsent(key, k -> new TreeSet())).add(Integer.valueOf(oligo.getSeqID().substring(1)));
		}
		for (Object key : shownFor.keySet()) {
			Set holders = new TreeSet();
			for (int s = 0; s < itsAligned.length; s++) {
				String[] oligos = (String[]) ((List) key).toArray(new String[0]);
				int sense = itsAligned[s].indexOf(oligos[0]);
				// The probe is looked for after the sense primer's start, and the antisense site
				// after the probe's end. A strain counts only when all three lie in that order.
				int probe = itsAligned[s].indexOf(oligos[1], sense + 1);
				if (sense >= 0 && probe > sense && itsAligned[s].indexOf(oligos[2], probe + oligos[1].length()) > 0) {
					holders.add(Integer.valueOf(s));
				}
			}
			assertEquals(holders, shownFor.get(key), key.toString());
		}
		// Set A is s0 to s4; s5 is in set B.
		assertArrayEquals(new int[] {itsAlnNo + 1, itsAlnNo + 2, itsAlnNo + 3, itsAlnNo + 4, itsAlnNo + 5},
				DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(itsAlnNo, 1).getSeqNoArr());
	}

	/** A strain that no oligo of the minimal TaqMan set marks has the status "N" in the set's matrix. */
	@Test
	void minimalTaqManSetShowsAStrainNoOligoMarksAsUnidentified() throws Exception {
		useStrains();
		click(2, "TaqMan Set Design");
		accept(strainOptions(6), "OK");
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		javax.swing.table.TableModel matrix = view.itsProbeTablePanel.getTable().getModel();
		int unmarked = 0;
		for (int r = 0; r < matrix.getRowCount(); r++) {
			boolean marked = false;
			// Column 0 is the strain name and the last column the status; the oligo columns lie
			// between them.
			for (int c = 1; c < matrix.getColumnCount() - 1; c++) {
				marked |= !matrix.getValueAt(r, c).equals(Integer.valueOf(0));
			}
			if (!marked) {
				unmarked++;
				assertEquals("N", matrix.getValueAt(r, matrix.getColumnCount() - 1), "status of " + matrix.getValueAt(r, 0));
			}
		}
		// At least one unmarked strain must exist, or the check above would have tested nothing.
		assertTrue(unmarked > 0);
	}

	@Test
	void evaluateDesignRunsTheCaptureDesignOnTheSequencesHandedOver() throws Exception {
		// the reason an earlier capture search stored for s0
		DatabaseManager.captureProbeManager().saveNotFoundResult(itsAlnNo, -1, itsAlnNo + 1, -1, "No group found");
		click(2, "Evaluate and Multiplex Capture Probes...");
		Window dlg = waitFor(MSACaptureProbeEvaluateAndMuxDlg.class, null);
		SwingUtilities.invokeLater(((AbstractButton) find(dlg, AbstractButton.class, MenuBundle.getValue("EVAL_MUX_SET")))::doClick);
		// no probe entered: the design covers every sequence once the user agrees
		Window confirm = waitFor(null, "All ");
		// Answers the confirmation as Yes from the event thread.
		SwingUtilities.invokeLater(() -> ((JOptionPane) find(confirm, JOptionPane.class, null)).setValue(JOptionPane.YES_OPTION));
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		assertNotNull(view, "the design's result view opens");
		assertEquals("s0", ((OligoTableObject) view.itsOligoPanel.getOligoDataList().get(0)).getSeqID());
		// Error Set names no sequence whose probe is shown
		SwingUtilities.invokeLater(view.itsOligoPanel.getErrorSetBtn()::doClick);
		// An empty prefix matches any option pane shown, here the one Error Set opens.
		assertFalse(message(waitFor(null, "")).contains("s0"));
	}
}
