package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.braderen.common.general.data.ProgressListener;

/**
 * The progress dialog waits for the job, closes when it is done and interrupts it on Cancel.
 */
class ProgressDlgTest {

	@Test
	void dialogClosesWhenTheJobIsDone() {
		ProgressListener listener = new ProgressListener();
		ProgressDlg dlg = new ProgressDlg(null, listener, "Loading", false);
		later(listener::setDone);
		assertEquals(0, dlg.showDlg());
	}

	@Test
	void cancelInterruptsTheJob() {
		ProgressListener listener = new ProgressListener();
		ProgressDlg dlg = new ProgressDlg(null, listener, "Loading", false);
		later(() -> SwingUtilities.invokeLater(dlg.itsCancelBtn::doClick));
		assertEquals(1, dlg.showDlg());
		assertTrue(listener.isIntrupted());
	}

	/**
	 * Runs the step on another thread once the dialog is showing.
	 */
	private static void later(Runnable step) {
		new Thread(() -> {
			try {
				Thread.sleep(300);
			}
			catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			step.run();
		}).start();
	}
}
