package com.braderen.msa.alignment2;

import com.braderen.msa.actions.SearchAlignAction;
import com.braderen.oligoproject.app.AppContext;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Picks the platform-specific aligner, then loads the aligned result file into the sequence
 * manager.
 */
class AlignmentThread extends Thread 
{
	final ClustalAligner aligner;
	 
	AlignmentThread( ClustalAligner aligner )
	{
		this.aligner = aligner;
	}
			
	@Override
	public void run()
	{
		System.out.println("Start Alignment.....");
		
		long startTime = System.currentTimeMillis();		
			
		// 1 = Windows, 2 = Mac, anything else is treated as Linux
		if( aligner.frame.getApp().itsOS == 1 )
		{
			if( !aligner.alignOnWindows() )
			{
				aligner.task.setDone();
				
				return;
			}
		}
		else if( aligner.frame.getApp().itsOS == 2 )
		{
			if( !aligner.alignOnMac() )
			{
				aligner.task.setDone();			
				
				return;
			}			
		}
		else if( ! aligner.alignOnLinux() )
		{
			aligner.task.setDone();
			
			return;
		}
		
		File[] files = new File[1];
		
		// The result location is fixed by the bundle, not taken from the aligner's output. Align
		// Sequences deletes an earlier result before the run, so a missing or empty file (ClustalW
		// leaves one for a single sequence) means no alignment was made, and nothing is loaded.
		String resultPath = 
			System.getProperty("user.dir") + 
			System.getProperty("file.separator") + 
			Bundles.limitsBundle.getString("ALN_OUTPUT_DIR") + 
			System.getProperty("file.separator") + 
			Bundles.limitsBundle.getString("ALN_FILE_NAME");
			
		files[0] = new File(resultPath);
		
		// Checked once more before loading, so a cancel during the aligner run skips the load.
		if( aligner.task.isIntrupted() )
		{
			aligner.task.setDone();
			
			return;
		}
		
		if( files[0].length() == 0 )
		{
			JOptionPane.showMessageDialog(aligner.frame, Bundles.msgBundle.getString("NO_ALIGNMENT_MSG"), AppContext.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			aligner.task.setDone();
			
			return;
		}
		
		((SearchAlignAction)aligner.frame.getMSASeqManager()).loadSeqFiles(files, aligner.task);
		
		long endTime = System.currentTimeMillis();
		
		System.out.println("Alignment Done");
		
		System.out.println("Time Taken in Alignment: " + (endTime - startTime));
		
		aligner.task.setDone();		
	}
}
