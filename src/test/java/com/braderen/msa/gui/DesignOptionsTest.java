package com.braderen.msa.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.braderen.al.gui.ALTopFrame;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.msa.TestAlignments;
import com.braderen.msa.data.OligoTableObject;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.App;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.db.DbAccess;
import com.braderen.oligoproject.general.store.DataManager;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.oligoproject.general.db.DatabaseManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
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
 * others all over its first half, so oligos there are told apart from it.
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
		DbAccess.open("jdbc:hsqldb:mem:options" + System.nanoTime());
		AppContext.init(itsDir.toString());
		String seq = new Random(7).ints(300, 0, 4)
				.collect(StringBuilder::new, (b, i) -> b.append("ACGT".charAt(i)), StringBuilder::append).toString();
		itsAligned = new String[] {seq, mutate(seq, 7, 60, 300), mutate(seq, 19, 60, 300), mutate(seq, 1, 4, 150)};
		itsAlnNo = TestAlignments.store("aln", new String[] {"s0", "s1", "s2", "s3"}, itsAligned);
		itsFrame = new ALTopFrame(new App());
		itsFrame.getSearchStatusTable().setRowSelectionInterval(0, 0);
	}

	@AfterEach
	void close() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	private static String mutate(String bases, int from, int step, int to) {
		char[] mutated = bases.toCharArray();
		for (int i = from; i < to; i += step) {
			mutated[i] = "GTAC".charAt("ACGT".indexOf(mutated[i]));
		}
		return new String(mutated);
	}

	/** Clicks the item of the menu, on the event thread. */
	private void click(int theMenu, String theItem) {
		JMenu menu = itsFrame.getJMenuBar().getMenu(theMenu);
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i).getText().equals(theItem)) {
				SwingUtilities.invokeLater(menu.getItem(i)::doClick);
			}
		}
	}

	/** s3 into set B, then the type named theType and what theMore sets. */
	private static Consumer<MSAAnalysisOptionsPanel> options(int theType, Consumer<MSAAnalysisOptionsPanel> theMore) {
		return p -> {
			p.itsSetBBtns[3].setSelected(true);
			p.itsTypeBox.setSelectedItem(MSAAnalysisOptionsPanel.TYPE_NAMES[theType - 1]);
			theMore.accept(p);
		};
	}

	/**
	 * Waits for the visible window holding the options panel of a design, lets theSetting set the
	 * panel and presses the button theButton of that window.
	 */
	public static void accept(Consumer<MSAAnalysisOptionsPanel> theSetting, String theButton) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				MSAAnalysisOptionsPanel panel = w.isShowing() ? (MSAAnalysisOptionsPanel) find(w, MSAAnalysisOptionsPanel.class, null) : null;
				if (panel != null) {
					SwingUtilities.invokeAndWait(() -> theSetting.accept(panel));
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
			if (theType.isInstance(c) && (theText == null || theText.equals(((AbstractButton) c).getText()))) {
				return c;
			}
			if (c instanceof Container && find((Container) c, theType, theText) != null) {
				return find((Container) c, theType, theText);
			}
		}
		return null;
	}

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
		for (int i = 0; i < 1200; i++) {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w.isShowing() ? (JOptionPane) find(w, JOptionPane.class, null) : null;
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
		return String.valueOf(((JOptionPane) find(theWindow, JOptionPane.class, null)).getMessage());
	}

	@Test
	void taqManSetWithSharedProbesIsDesignedOnSetAOnly() throws Exception {
		click(2, "TaqMan Set Design");
		accept(options(7, p -> {}), "OK");
		assertNotNull(waitFor(MSACombinedViewDlg.class, null), "the result view opens");
		assertArrayEquals(new int[] {itsAlnNo + 1, itsAlnNo + 2, itsAlnNo + 3},
				DaoProvider.getPositiveSetSeqInfoDao().getSelSetSeqInfo(itsAlnNo, 1).getSeqNoArr());
	}

	@Test
	void probesCommonToSetAAreListedForItsSequences() throws Exception {
		click(2, "Probe Set Design");
		accept(options(2, p -> {}), "OK");
		Window found = waitFor(null, "Probes found");
		assertNotNull(found, "the probes found are listed");
		assertTrue(message(found).contains("s2: "));
		assertFalse(message(found).contains("s3"));
		assertEquals(null, DaoProvider.getMinProbeDao().getCheckedMinSet(itsAlnNo, 2));
	}

	@Test
	void speciesBeaconsAreListedForSetAOnly() throws Exception {
		click(2, "Beacon Search...");
		// the target beacon Tm (the fourth row of Tm fields), 0 above the optimal annealing temperature, give or take 10
		accept(options(5, p -> {
			List fields = new ArrayList();
			floatFields(SwingUtilities.getWindowAncestor(p), fields);
			fields.sort(Comparator.comparingInt(f -> ((Component) f).getLocationOnScreen().y * 10000
					+ ((Component) f).getLocationOnScreen().x));
			((FloatField) fields.get(6)).setText("0");
			((FloatField) fields.get(7)).setText("10");
		}), MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		Window found = waitFor(null, "Beacons found");
		assertNotNull(found, "the beacons found are listed");
		assertTrue(message(found).contains("s0: "));
		assertFalse(message(found).contains("s3"));
	}

	@Test
	void sybrGreenSharedPrimerSetKeepsPrimersOfSetBOut() throws Exception {
		click(2, "SYBR Green Primer Search");
		accept(options(7, p -> p.itsPrimerOptionBox.setSelectedIndex(2)), "OK");
		for (int i = 0; i < 600 && DaoProvider.getMinProbeDao().getCheckedMinSet(itsAlnNo, 3) == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(DaoProvider.getMinProbeDao().getCheckedMinSet(itsAlnNo, 3), "the minimal primer set is stored");
		String setB = itsAligned[3].replace("-", "");
		for (int s = 0; s < 3; s++) {
			List pairs = DataManager.getOligoStore().getOligos(itsAlnNo + 1 + s);
			assertFalse(pairs.isEmpty());
			for (int p = 0; p < pairs.size(); p++) {
				assertFalse(setB.contains(((PrimerPair) pairs.get(p)).getSensePrimer().getBases()));
			}
		}
	}

	@Test
	void speciesCaptureProbesAreNotFoundOnSetB() throws Exception {
		click(2, "Capture Probe Search...");
		accept(options(5, p -> {}), "OK");
		MSAEvalCaptureProbeParamDlg dlg = (MSAEvalCaptureProbeParamDlg) waitFor(MSAEvalCaptureProbeParamDlg.class, null);
		SwingUtilities.invokeAndWait(dlg.itsOkBtn::doClick);
		assertNotNull(waitFor(MSACombinedViewDlg.class, null), "the result view opens when the search ends");
		String setB = itsAligned[3].replace("-", "");
		for (int s = 0; s < 3; s++) {
			List probes = DatabaseManager.captureProbeManager().getProbes(itsAlnNo + 1 + s);
			assertFalse(probes.isEmpty());
			for (int p = 0; p < probes.size(); p++) {
				String bases = ((CaptureProbe) probes.get(p)).getBases();
				assertFalse(setB.contains(bases.substring(3)), bases);
			}
		}
	}

	@Test
	void alternateTaqManSetsAreListedUnderResults() throws Exception {
		click(2, "TaqMan Set Design");
		accept(options(6, p -> p.itsAlternateFld.setText("2")), "OK");
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		for (Object row : view.itsOligoPanel.getOligoDataList()) {
			// a TaqMan probe has no G at its 5' end and holds more C than G
			String bases = ((OligoTableObject) row).getOligo().getBases();
			assertFalse(bases.startsWith("G"), bases);
			assertTrue(bases.replace("C", "").length() < bases.replace("G", "").length(), bases);
		}
		JMenuItem taqMan = ((JMenu) itsFrame.getJMenuBar().getMenu(3).getItem(0)).getItem(1);
		SwingUtilities.invokeLater(taqMan::doClick);
		assertNotNull(waitFor(AlternateMinProbeSetDlg.class, null), "the alternate sets are listed");
		assertFalse(DaoProvider.getMinProbeDao().getAlternateMinSets(itsAlnNo, 1).isEmpty());
	}

	@Test
	void evaluateDesignRunsTheCaptureDesignOnTheSequencesHandedOver() throws Exception {
		click(2, "Evaluate and Multiplex Capture Probes...");
		Window dlg = waitFor(MSACaptureProbeEvaluateAndMuxDlg.class, null);
		SwingUtilities.invokeLater(((AbstractButton) find(dlg, AbstractButton.class, MenuBundle.getValue("EVAL_MUX_SET")))::doClick);
		// no probe entered: the design covers every sequence once the user agrees
		Window confirm = waitFor(null, "All ");
		SwingUtilities.invokeLater(() -> ((JOptionPane) find(confirm, JOptionPane.class, null)).setValue(JOptionPane.YES_OPTION));
		MSACombinedViewDlg view = (MSACombinedViewDlg) waitFor(MSACombinedViewDlg.class, null);
		assertNotNull(view, "the design's result view opens");
		assertFalse(view.itsOligoPanel.getOligoDataList().isEmpty());
	}
}
