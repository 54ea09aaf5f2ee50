package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Base of the modal dialogs. A subclass sets its own fields, then calls initializeComponents,
 * setLayout and pack itself. initializeComponents makes the OK, Cancel and Help buttons, whose
 * action commands are their texts, and sends their actions to actions(ActionEvent). Cancel,
 * Escape and closeDialog set itsOption to 1 and close; a subclass sets itsOption (0 for OK)
 * before it closes the dialog, and showDlg returns it.
 */
public abstract class AbstractDlg extends JDialog {

	private static final String OK_TEXT = "OK";

	private static final String CANCEL_TEXT = "Cancel";

	private static final String HELP_TEXT = "Help";

	public JButton itsOkBtn;

	public JButton itsCancelBtn;

	public JButton itsHelpBtn;

	protected ActionListener itsBtnListener;

	protected TKFldFocusManager itsTKFldFocusManager;

	/**
	 * Defaults to 1, so a dialog closed without OK reports cancel.
	 */
	public int itsOption = 1;

	public AbstractDlg(Window owner) {
		this(owner, "");
	}

	protected AbstractDlg(Window owner, String title) {
		super(owner, title);
		// Being modal lets showDlg block until the dialog is disposed and then read itsOption.
		setModal(true);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				Component initiator = getIntiatorComponent();
				if (initiator != null) {
					// Runs once the window is open; a focus request made earlier can be lost.
					initiator.requestFocusInWindow();
				}
			}
		});
	}

	/**
	 * Makes the buttons, the button listener and the focus manager.
	 */
	protected void initializeComponents() {
		itsOkBtn = new JButton(OK_TEXT);
		itsCancelBtn = new JButton(CANCEL_TEXT);
		itsHelpBtn = new JButton(HELP_TEXT);
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsTKFldFocusManager = new TKFldFocusManager();
		itsBtnListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// actions runs first. For Cancel, closeDialog then resets itsOption to 1, whatever
				// actions set.
				actions(e);
				if (e.getSource() == itsCancelBtn) {
					closeDialog();
				}
			}
		};
		itsOkBtn.addActionListener(itsBtnListener);
		itsCancelBtn.addActionListener(itsBtnListener);
		itsHelpBtn.addActionListener(itsBtnListener);
		// Escape works anywhere in the window. It goes straight to closeDialog, skipping actions.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_TEXT);
		getRootPane().getActionMap().put(CANCEL_TEXT, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
	}

	protected abstract void setLayout();

	protected abstract void actions(ActionEvent e);

	/**
	 * The component that takes the focus when the dialog opens; none here.
	 */
	protected Component getIntiatorComponent() {
		return null;
	}

	/**
	 * The frame the dialog belongs to, through the owners of owning dialogs.
	 */
	public Frame getParentFrame() {
		Window owner = getOwner();
		// Climbs owning dialogs up to a Frame. Returns null when no owner is a Frame.
		while (owner != null && !(owner instanceof Frame)) {
			owner = owner.getOwner();
		}
		return (Frame) owner;
	}

	public void closeDialog() {
		// Always cancel. For OK, a subclass sets itsOption to 0 and calls dispose itself, not this
		// method.
		itsOption = 1;
		dispose();
	}

	public int showDlg() {
		// Modal, so itsOption is read only after the dialog has closed.
		setVisible(true);
		return itsOption;
	}
}
