package com.braderen.toolkit300.utility;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * File chooser with a home button beside the file list that goes to the program's working folder
 * (user.dir). A subclass may build its own accessory panel in createAccessoryPanel; the home
 * button answers the action command "Home".
 */
public class PFileChooser extends JFileChooser {

	/**
	 * The class loader looks this path up on the class path, with no leading slash.
	 */
	private static final String HOME_ICON = "images/HomeButtonIcon.gif";

	protected JPanel itsAccessoryPanel;

	protected JButton itsHomeBtn;

	protected ActionListener itsButtonActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if ("Home".equals(e.getActionCommand())) {
				// The folder is read at each click, so a later change to user.dir is followed.
				setCurrentDirectory(new File(System.getProperty("user.dir")));
			}
		}
	};

	/** Shows the home button's border while the mouse is over it. */
	protected MouseListener itsButtonMouseListener = new MouseAdapter() {
		public void mouseEntered(MouseEvent e) {
			((AbstractButton) e.getSource()).setBorderPainted(true);
		}

		public void mouseExited(MouseEvent e) {
			((AbstractButton) e.getSource()).setBorderPainted(false);
		}
	};

	public PFileChooser(File currentDirectory) {
		super(currentDirectory);
		// This calls createAccessoryPanel, and a subclass override runs before the subclass's own
		// field initialisers.
		initComp();
	}

	/**
	 * Builds the accessory panel and puts it beside the file list.
	 */
	public void initComp() {
		createAccessoryPanel();
		setAccessory(itsAccessoryPanel);
	}

	protected void createAccessoryPanel() {
		// The grid has three rows and only the first is filled, so the button takes a third of the
		// panel's height.
		itsAccessoryPanel = new JPanel(new GridLayout(3, 1));
		URL icon = PFileChooser.class.getClassLoader().getResource(HOME_ICON);
		// Without the icon on the class path the button has no image, and setHomeButtonText can
		// give it a label.
		itsHomeBtn = icon == null ? new JButton() : new JButton(new ImageIcon(icon));
		itsHomeBtn.setBorderPainted(false);
		itsHomeBtn.setActionCommand("Home");
		itsHomeBtn.addActionListener(itsButtonActionListener);
		itsHomeBtn.addMouseListener(itsButtonMouseListener);
		itsAccessoryPanel.add(itsHomeBtn);
	}

	public void setHomeButtonText(String text) {
		// This needs createAccessoryPanel to have set itsHomeBtn.
		itsHomeBtn.setText(text);
	}

	public void setHomeButtonToolTip(String text) {
		itsHomeBtn.setToolTipText(text);
	}
}
