package com.braderen.pp.captureprobe.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The analysis of one sequence: its accession, the capture probe table, the primer table and
 * the message of the analysis. The two flags it is built with are not used.
 */
public class PrimerPlexOligoPanel
extends JPanel
{

	/**
	 * A single space rather than "", so an empty label keeps its height and the layout does not
	 * jump when text arrives.
	 */
	private JLabel itsAccessionLbl = new JLabel(" ");
	private JLabel itsStatusLbl = new JLabel(" ");

	public PrimerPlexOligoPanel(AmpPrimerPanel thePrimerPanel, CaptureProbePanel theProbePanel,
			boolean theFirst, boolean theSecond){
		super(new BorderLayout());
		// One column of equal-height rows, with the probe table above the primer table.
		JPanel aTables = new JPanel(new GridLayout(0, 1));
		aTables.add(theProbePanel);
		aTables.add(thePrimerPanel);
		add(itsAccessionLbl, BorderLayout.NORTH);
		add(aTables, BorderLayout.CENTER);
		add(itsStatusLbl, BorderLayout.SOUTH);
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	}

	public void setAccessionNumber(String theAccession){
		// theAccession must not be null. An empty one shows as a space, for the same reason as the
		// initial text.
		itsAccessionLbl.setText(theAccession.length() == 0 ? " " : theAccession);
	}

	/**
	 * The message of the analysis, e.g. why the probe failed.
	 */
	public void setStatus(String theStatus){
		itsStatusLbl.setText(theStatus == null || theStatus.length() == 0 ? " " : theStatus);
	}
}
