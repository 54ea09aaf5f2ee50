package com.braderen.msa.alignment2;

import com.braderen.msa.actions.SearchAlignAction;

import java.io.File;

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
		
		// The result location is fixed by the bundle, not taken from the aligner's output. A stale
		// file from an earlier run would be loaded if the aligner wrote nothing.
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
		
		((SearchAlignAction)aligner.frame.getMSASeqManager()).loadSeqFiles(files, aligner.task);
		
		long endTime = System.currentTimeMillis();
		
		System.out.println("Alignment Done");
		
		System.out.println("Time Taken in Alignment: " + (endTime - startTime));
		
		aligner.task.setDone();		
	}
}
