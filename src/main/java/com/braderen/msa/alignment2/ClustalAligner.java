/*
 * Runs an external ClustalW program on one input file and streams its console output into a
 * progress dialog. startAlignment stores the task, frame and dialog, then starts an
 * AlignmentThread that picks the Windows, Mac or Linux method by operating system. On Mac and
 * Linux a script.sh written into the working directory changes into the ClustalW folder and runs
 * the binary; on Windows the binary is run directly. Each method checks the task's interruption
 * flag before launching and on every output line, and destroys the process when it is set.
 */
package com.braderen.msa.alignment2;

import com.braderen.common.general.data.ProgressListener;
import com.braderen.msa.gui.MSAProgressDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class ClustalAligner 
{
	String inputFile;
	
	ProgressListener task;
	
	TopFrame frame;
	
	MSAProgressDlg progressDlg;
	
	public boolean finished = false;
	
	public ClustalAligner( String inputFile )
	{
		this.inputFile = inputFile;
	}
	
    /**
     * The fields must be set before the thread starts, because the align methods read task and
     * progressDlg; this returns at once and the alignment runs on the new thread.
     */
    public void startAlignment(ProgressListener task, TopFrame frame, MSAProgressDlg progressDlg)
    {
    	this.task = task;
    	
    	this.frame = frame;
    	
    	this.progressDlg = progressDlg;
    	
    	AlignmentThread thread = new AlignmentThread( this );
    	
    	thread.start();
    	
    }
	 
	/**
	 * Returns false on interruption or on any exception, and true once the program's output stream
	 * ends.
	 */
	public boolean alignOnMac() 
	{
		
		String userDir = System.getProperty("user.dir");

		String fileSep = System.getProperty("file.separator");

		try {

			Runtime rt = Runtime.getRuntime();

			FileWriter fw = new FileWriter(userDir + fileSep
					+ "script.sh");

			// The folder path is quoted so that a working directory containing spaces survives the
			// cd.
			fw.write("cd \"" + userDir + fileSep
					+ Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW") + "\""+ "\n");

			String s = "./" + Bundles.limitsBundle.getString("CLUSTALW_FOR_MAC");

			fw.write("chmod 777 "
					+ Bundles.limitsBundle.getString("CLUSTALW_FOR_MAC") + "\n");

			fw.write(s + " " + inputFile + "\n");

			fw.flush();
			fw.close();

			// The script is made executable in place, and this call waits for that chmod to
			// finish.
			process = rt.exec("chmod 777 " + "script.sh", null, new File(
					userDir + fileSep));

			process.waitFor();

			String commandToRun = "/bin/sh script.sh";

			// Checked before the long run, so a cancel during setup never launches ClustalW.
			if( task.isIntrupted() )
				return false;
			
			process = rt.exec(commandToRun, null, new File(userDir + fileSep));
			
			progressDlg.setProcess(process);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
							
			String line;
			
			// Only the first line containing CLUSTAL is dropped; non-empty lines printed before it
			// still reach the dialog.
			boolean started = false;
			
			// readLine blocks until a line or end of stream, so an interruption is only seen when
			// the program prints something.
			while( ( line = br.readLine() ) != null )
			{
				if( task.isIntrupted() )
				{
					process.destroy();					
				
					return false;
				}
				
				line = line.trim();
				
				if( line.length() == 0 || line.equalsIgnoreCase("\n") )
					continue;
				
				// the first line mentioning CLUSTAL is the program banner and is not shown
				if( started == false && line.toUpperCase().indexOf("CLUSTAL") != -1 )
				{
					started = true;
				
					continue;
				}
				else
				{
					progressDlg.addText(line + "\n" );
				}	
			}
							
            br.close();
		
			// Terminates the process if it is still running after its output closed.
			process.destroy();
			
			// Waits for the rm so the script is gone before the method reports success.
			rt.exec("rm script.sh", null, new File(userDir + fileSep)).waitFor();	
			
			System.out.println("end alignment");

		} catch (Exception e) 
		{			
			// Any failure, such as a missing bundle key or a failed exec, yields false, which
			// makes AlignmentThread end the task.
			System.out.println(e.toString());
			
			return false;
		}
		
		return true;
	}

	/**
	 * Same flow as alignOnMac, but without a chmod on the binary.
	 */
	public boolean alignOnLinux() 
	{
		String userDir = System.getProperty("user.dir");

		String fileSep = System.getProperty("file.separator");
		
		try {

			Runtime rt = Runtime.getRuntime();

			FileWriter fw = new FileWriter(userDir + fileSep
					+ "script.sh");

			fw.write("cd \"" + userDir + fileSep
					+ Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW") + "\""+ "\n");

			String s = "./" + Bundles.limitsBundle.getString("CLUSTALW_FOR_LINUX");

			fw.write(s + " " + inputFile + "\n");

			fw.flush();
			fw.close();

			process = rt.exec("chmod 777 " + "script.sh", null, new File(
					userDir + fileSep));

			process.waitFor();

			String commandToRun = "/bin/sh script.sh";

			if( task.isIntrupted() )
				return false;
			
			process = rt.exec(commandToRun, null, new File(userDir + fileSep));
			
			progressDlg.setProcess(process);
			
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
							
			String line;
							
			// Reading continues until the process closes its output.
			while( ( line = br.readLine() ) != null )
			{
				if( task.isIntrupted() )
				{
					process.destroy();					
				
					return false;
				}					
				// Lines go to the dialog untrimmed, so blank lines and the banner are shown here.
				progressDlg.addText(line + "\n" );
			}
							
            br.close();
		
			process.destroy();
			
			rt.exec("rm script.sh", null, new File(userDir + fileSep)).waitFor();			

		} catch (Exception e) 
		{			
			System.out.println(e.toString());
			
			return false;
		}
		
		return true;
	}

	public boolean alignOnWindows() 
	{
		Runtime rt = Runtime.getRuntime();
		
		String dash = "-";
		try 
		{					
			String fileSep = System.getProperty("file.separator");

			String userDir = System.getProperty("user.dir");

			// The executable path is quoted; inputFile is appended after it as the only argument.
			String s = "\"" + userDir + fileSep
						+ Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW")  + fileSep
						+ Bundles.limitsBundle.getString("CLUSTALW_FOR_WIN") + "\"";

			String slash = "/";			
								
			System.out.println("Alignment Started. Please Wait.......");	
			
			long startTime = System.currentTimeMillis();

			if( task.isIntrupted() )
				return false;
			
			process = rt.exec(s + " " + inputFile);
			
			progressDlg.setProcess(process);
	
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			
			String line;
			
			boolean started = false;
			
			while( ( line = br.readLine() ) != null )
			{
				if( task.isIntrupted() )
				{
					process.destroy();					
				
					return false;
				}
				
				line = line.trim();
				
				if( line.length() == 0 || line.equalsIgnoreCase("\n") )
					continue;
				
				// the first line mentioning CLUSTAL is the program banner and is not shown
				if( started == false && line.toUpperCase().indexOf("CLUSTAL") != -1 )
				{
					started = true;
				
					continue;
				}
				else
				{
					progressDlg.addText(line + "\n" );
				}	
			}
						
			
            br.close();
		
			process.destroy();
			
			long endTime = System.currentTimeMillis();
			
			// Success means only that output ended; AlignmentThread then judges the result by the
			// output file's size.
			return true;

		} catch (IOException e) {
			e.printStackTrace();
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		// Reached only after an exception's stack trace was printed.
		return false;
	}
	
	/**
	 * Holds the most recently launched process; on Mac and Linux it first holds the chmod run,
	 * then the script run.
	 */
	private Process process;
	
	public void stop()
	{
		process.destroy();
	}
	
	/**
	 * Returns null until some align method has launched a process.
	 */
	public Process getProcess()
	{
		return process;
	}	
}
