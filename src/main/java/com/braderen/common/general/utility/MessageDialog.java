package com.braderen.common.general.utility;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Message box of the sequence jobs: createMsgDlg names the owner window and the title, showDlg
 * then shows a message in it.
 */
public class MessageDialog {

	/**
	 * Shared by all callers: the last createMsgDlg sets the owner and title for every later
	 * message.
	 */
	private static Frame itsOwner;

	private static String itsTitle = "";

	public static void createMsgDlg(Frame owner, String title) {
		itsOwner = owner;
		itsTitle = title;
	}

	/**
	 * Before any createMsgDlg, the owner is null and the title empty.
	 */
	public static void showDlg(String message) {
		JOptionPane.showMessageDialog(itsOwner, message, itsTitle, JOptionPane.ERROR_MESSAGE);
	}
}
