package com.braderen.msa.gui;

import com.braderen.common.general.data.ProgressListener;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Progress dialog of a ClustalW run: under the message and bar it shows the lines the aligner
 * prints. Its Stop button interrupts the job and ends the aligner's process with the processes it
 * started.
 */
public class MSAProgressDlg extends ProgressDlg
{
	private JTextArea itsOutputArea;

	private Process itsProcess;

	public MSAProgressDlg(TopFrame aParentFrame, ProgressListener aListener, String aTitle, boolean determinate)
	{
		super(aParentFrame, aListener, aTitle, determinate);
	}

	@Override
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsCancelBtn.setText("Stop");
		itsOutputArea = new JTextArea();
		itsOutputArea.setEditable(false);
	}

	@Override
	protected void setLayout()
	{
		super.setLayout();
		// the message and bar go to the top, the aligner's output fills the middle
		BorderLayout layout = (BorderLayout)getContentPane().getLayout();
		getContentPane().add(layout.getLayoutComponent(BorderLayout.CENTER), BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(itsOutputArea);
		scrollPane.setPreferredSize(new Dimension(450, 200));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
	}

	public void setProcess(Process aProcess)
	{
		// Until a process is set, Stop only interrupts the job.
		itsProcess = aProcess;
	}

	/**
	 * Appends text of the aligner's output; callable from the aligner's thread.
	 */
	public void addText(final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				itsOutputArea.append(text);
				// Moving the caret to the end keeps the newest output in view.
				itsOutputArea.setCaretPosition(itsOutputArea.getDocument().getLength());
			}
		});
	}

	/**
	 * Stop: interrupts the job, then ends the process and those it started (the aligner runs
	 * under a shell).
	 */
	@Override
	public void closeDialog()
	{
		super.closeDialog();
		if (itsProcess != null)
		{
			// The descendants are collected before the parent is ended. Once it ends, its children
			// are no longer its descendants and could not be found.
			Object[] descendants = itsProcess.descendants().toArray();
			for (int i = 0; i < descendants.length; i++)
				((ProcessHandle)descendants[i]).destroy();
			itsProcess.destroy();
		}
	}
}
