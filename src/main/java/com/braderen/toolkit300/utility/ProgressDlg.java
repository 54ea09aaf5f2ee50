package com.braderen.toolkit300.utility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.braderen.common.general.data.ProgressModel;

/**
 * Modal dialog shown while a worker thread runs. It shows the job's message, the number of items
 * it finished and a progress bar (moving with the model's value when determinate, else running),
 * closes itself when the job is done, and interrupts the job on Cancel or when closed. showDlg
 * returns 0 when the job finished and 1 when it was cancelled.
 */
public class ProgressDlg extends AbstractDlg {

	protected final ProgressModel itsProgressModel;

	private JLabel itsMessageLbl;

	private JProgressBar itsProgressBar;

	public ProgressDlg(Window owner, ProgressModel progressModel, String title, boolean determinate) {
		super(owner, title);
		itsProgressModel = progressModel;
		initializeComponents();
		// This must come after initializeComponents, which creates the bar.
		setDeterminate(determinate);
		setLayout();
		pack();
		setLocationRelativeTo(owner);
		// The window's close button goes through closeDialog, so the job is interrupted as with
		// Cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
		});
		itsProgressModel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The model may change on the worker thread; the label and dispose are touched
				// only on the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						update();
					}
				});
			}
		});
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsMessageLbl = new JLabel(itsProgressModel.getMessage());
		// The bar shares the model, so its value moves without update.
		itsProgressBar = new JProgressBar(itsProgressModel);
	}

	/**
	 * Whether the bar follows the model's value, or only runs to show the job is busy.
	 */
	protected void setDeterminate(boolean determinate) {
		itsProgressBar.setIndeterminate(!determinate);
		itsProgressBar.setStringPainted(determinate);
	}

	protected void setLayout() {
		JPanel messagePanel = new JPanel(new BorderLayout(5, 5));
		messagePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		messagePanel.add(itsMessageLbl, BorderLayout.NORTH);
		messagePanel.add(itsProgressBar, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(itsCancelBtn);
		getContentPane().add(messagePanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Cancel is handled by closeDialog.
	 */
	protected void actions(ActionEvent e) {
	}

	/**
	 * Shows the latest message, with the number of items finished once there are any, and closes
	 * the dialog when the job is done.
	 */
	private void update() {
		int finished = itsProgressModel.getFinishedCount();
		// The message "Reading" with 3 finished shows "Reading (3 done)"; with 0 it shows the
		// message alone.
		itsMessageLbl.setText(itsProgressModel.getMessage() + (finished > 0 ? " (" + finished + " done)" : ""));
		// An interrupted job never sets option 0 here, even when it reports done.
		if (itsProgressModel.isDone() && !itsProgressModel.isIntrupted()) {
			itsOption = 0;
			dispose();
		}
	}

	/**
	 * Interrupts the job and closes.
	 */
	public void closeDialog() {
		// Interrupting first means an update queued later no longer closes with option 0.
		itsProgressModel.setIntrupted();
		super.closeDialog();
	}

	/**
	 * Waits, modal, until the job is done or cancelled; returns at once when it has already ended.
	 */
	public int showDlg() {
		// A job that ended before showing would leave a modal dialog that nothing closes, so the
		// result is taken from the model.
		if (!itsProgressModel.isActive()) {
			itsOption = itsProgressModel.isIntrupted() ? 1 : 0;
			return itsOption;
		}
		return super.showDlg();
	}
}
