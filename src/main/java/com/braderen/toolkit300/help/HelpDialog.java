package com.braderen.toolkit300.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows a help page. The pages ship as resources under help/; the file names the page and the
 * index, when given, the anchor on that page to scroll to.
 */
public class HelpDialog extends JDialog {

	/**
	 * The leading slash makes getResource look from the classpath root, not from this class's
	 * package.
	 */
	private static final String HELP_FOLDER = "/help/";

	private final String itsHelpFile;

	private final String itsHelpIndex;

	private JEditorPane itsPagePane;

	public HelpDialog(Frame owner, String helpFile) {
		this(owner, helpFile, null);
	}

	public HelpDialog(Frame owner, String helpFile, String helpIndex) {
		super(owner, "Help", true);
		itsHelpFile = helpFile;
		itsHelpIndex = helpIndex;
	}

	/**
	 * Opens the page and scrolls to the index. When no page of that name ships, a message says so.
	 */
	public void showHelp() {
		URL page = getPageUrl();
		// A missing page shows a message only; the dialog itself is never shown.
		if (page == null) {
			JOptionPane.showMessageDialog(getOwner(), "No help page " + itsHelpFile + " is available.", "Help",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		itsPagePane = new JEditorPane();
		itsPagePane.setEditable(false);
		try {
			itsPagePane.setPage(page);
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(getOwner(), "The help page " + itsHelpFile + " cannot be read.", "Help",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		itsPagePane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Only clicked links are followed, not hovered ones. A link with no resolvable URL
				// is ignored.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
					try {
						itsPagePane.setPage(e.getURL());
					}
					catch (IOException ioe) {
						// The current page stays when a linked page cannot be read.
						ioe.printStackTrace();
					}
				}
			}
		});
		getContentPane().add(new JScrollPane(itsPagePane), BorderLayout.CENTER);
		setSize(new Dimension(600, 500));
		setLocationRelativeTo(getOwner());
		if (itsHelpIndex != null && itsHelpIndex.length() > 0) {
			// Queued so the scroll runs after the current event, once the pane holds the page.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					itsPagePane.scrollToReference(itsHelpIndex);
				}
			});
		}
		// The dialog is modal, so this blocks until it closes. It must stay the last step.
		setVisible(true);
	}

	/**
	 * The resource of the help file, or null when none ships.
	 */
	URL getPageUrl() {
		// A null or empty name is treated like a page that does not ship.
		if (itsHelpFile == null || itsHelpFile.length() == 0) {
			return null;
		}
		return HelpDialog.class.getResource(HELP_FOLDER + itsHelpFile);
	}
}
