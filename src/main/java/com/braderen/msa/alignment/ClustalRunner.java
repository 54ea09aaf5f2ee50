/*
 * Runs the external ClustalW program either to align sequences or to convert an alignment to
 * another format. On Windows it launches the program directly; on any other system it writes
 * script_1.sh into the working directory, runs it with /bin/sh and then deletes it. Every run
 * method reads the process's standard output and records the first line that reports an unknown
 * format, no alignment or "ERROR:" in the shared status field. Callers read that field through
 * getStatus after the run returns. Folder and executable names come from Bundles.limitsBundle, and
 * alignment options come from an MSAInputParamDlg.
 */
package com.braderen.msa.alignment;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.gui.MSAInputParamDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/** A class to execute clustal commend from GUI  */
public class ClustalRunner {

	// status definitions
	public static int STATUS_UNSET = -1;
	/**
	 * Set when the output mentions "format is unknown" or "no alignment".
	 */
	public static int STATUS_WARNING = 0;
	/**
	 * Set when the output contains "ERROR:" (in any case) or when launching or running the process
	 * throws.
	 */
	public static int STATUS_ERROR = 1;
	
	/**
	 * Both file paths are passed to ClustalW quoted, so a path may contain spaces.
	 */
	private String inputFile;
	private String outputFile;
	/**
	 * Read only by the two convert methods; the alignment methods ignore it.
	 */
	private String outputFormat;
	
	public static final String TOOL_NAME = "clustal"; // clustal
	
	/**
	 * Starts at STATUS_UNSET and is never reset by any method. Use a new instance for each run: if
	 * status is already set, the output loop ends before reading a single line.
	 */
	private int status;

	// Gui component 
	private TopFrame frame;
	
	/** 
	 * Constructor
	 *
	 */
	public ClustalRunner(String inputFile, String outputFile, String outputFormat, TopFrame frame) {
		this.frame = frame;
		this.inputFile = inputFile;
		this.outputFile = outputFile;
		this.outputFormat = outputFormat;
		status = STATUS_UNSET;
	}
	
	/** determines which process to use based on the operating system
	 */
	public void runConvert() {
		// A name that starts with "Windows", such as "Windows 10", takes the direct route. "Linux"
		// or "Mac OS X" takes the script route.
		if (System.getProperty("os.name").startsWith("Windows"))
			runConvertWindows();
		else
			runConvertScript();
	}
	

	/** determines which process to use based on the operating system
	 */
	public void runAlignment() {
		// Any system not named Windows goes through runScriptForMac, not only Mac.
		if (System.getProperty("os.name").startsWith("Windows")) {
			runDirectWindows(); 
		}
		else {
			runScriptForMac();
		}
	}
	
	/**
	 * Builds one command line: the quoted executable path, the dialog's option text, /INFILE and
	 * /OUTFILE. It runs that command and classifies the output.
	 */
	public void runDirectWindows() {
		final String fs = System.getProperty("file.separator");
		final String workingDirectory = System.getProperty("user.dir");
		final String operatingSystem = System.getProperty("os.name");
		final String slashes = (operatingSystem.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0) ? "/" : "";
		String Dir = "";
		
		
		// Example: with user.dir C:\app, folder clustalw and executable clustalw2.exe, this gives
		// "C:\app\clustalw\clustalw2.exe" with the quotes included.
		final String ClustalWdir =
				"\"" + (new StringBuilder(workingDirectory)).append(fs).append(Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW")).append(fs).append(Bundles.limitsBundle.getString("CLUSTALW_FOR_WIN")).append("\"").toString();
		
		// get the output directory and filename
		final String fullOutputFile =
			(System.getProperty("user.dir") + System.getProperty("file.separator") + Bundles.limitsBundle.getString("ALN_OUTPUT_DIR"));
		
		// Get command line params from Input Parames Dialog
		MSAInputParamDlg msaInParamDlg = new MSAInputParamDlg(frame,Bundles.limitsBundle.getString("MSA_INPUT_PRAM_HELP_INDEX"));
		// The option text must come before /INFILE and /OUTFILE, because it is placed first in the
		// command.
		String args = msaInParamDlg.getMSAParams().toString();

		String inputCommend = args + " " + "/INFILE=" + '\"' + inputFile + '\"' ;
		String outputCommend = inputCommend + " " + "/OUTFILE=" + '\"' + outputFile + '\"' ;
		String aCmd = ClustalWdir + " " + outputCommend;
		
		try {
			// Execute the ClustalW command
			long start = System.currentTimeMillis();
			final Process p = Runtime.getRuntime().exec(aCmd);
			String errorMsg = " ";
			final BufferedReader in =
				new BufferedReader(new InputStreamReader(p.getInputStream()));
			// The three checks are case-insensitive and tried in this order, so a line containing
			// both "no alignment" and "ERROR:" counts as a warning. Once status is set, the loop
			// stops reading. Only standard output is examined, not standard error.
			while (((Dir = in.readLine()) != null) && status == STATUS_UNSET) {
				if (Dir.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
					status = STATUS_ERROR;
					errorMsg = Dir;
				}
			}
			in.close();
			// Reading can stop early after a match, so destroy ends the process if it is still
			// running.
			p.destroy();
			
			if (status != STATUS_UNSET) {
				System.out.println("Error : " + status + " : " + errorMsg);
			}
			else {
				long end = System.currentTimeMillis();
				System.out.println("Total Execution Time: "+ " " + (end - start)+ " millisecond");
				System.out.println("Job Done....");
			}
		}
		catch (IOException ex) {
			// Reached when exec cannot start the program, for example when the executable path
			// does not exist.
			status = STATUS_ERROR;
			ex.printStackTrace();
		}
	}

	/**
	 * Writes a three-line script: cd into the ClustalW folder, chmod the binary, then the
	 * alignment command. It runs the script from the working directory, classifies its output and
	 * removes it.
	 */
	public void runScriptForMac() {
		final String fs = System.getProperty("file.separator");
		final String workingDirectory = System.getProperty("user.dir");
		final String operatingSystem = System.getProperty("os.name");
		final String slashes = (operatingSystem.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0) ? "/" : "";

		try {
			long start = System.currentTimeMillis();
			final String environment[] = null;
			final Runtime runtime = Runtime.getRuntime();
			// Any existing script_1.sh in the working directory is overwritten. The convert script
			// uses the same file name.
			final FileWriter fw = new FileWriter((new StringBuilder(String.valueOf(workingDirectory))).append(fs).append("script_1.sh").toString());
			// The cd comes first so that the chmod and ./executable lines that follow can use the
			// bare executable name.
			fw.write((new StringBuilder("cd ")).append(shellQuote(workingDirectory + fs + Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW"))).append("\n").toString());
			final String cmdLine = (new StringBuilder("./")).append(Bundles.limitsBundle.getString("CLUSTALW_FOR_MAC")).toString();
			fw.write((new StringBuilder("chmod 777 ")).append(Bundles.limitsBundle.getString("CLUSTALW_FOR_MAC")).append("\n").toString());
			
			// get the output directory and filename
			final String fullOutputFile =
				(System.getProperty("user.dir") + System.getProperty("file.separator") + Bundles.limitsBundle.getString("ALN_OUTPUT_DIR"));
			
			// Get command line params from Input Parames Dialog
			MSAInputParamDlg msaInParamDlg = new MSAInputParamDlg(frame,Bundles.limitsBundle.getString("MSA_INPUT_PRAM_HELP_INDEX"));
			String args = msaInParamDlg.getMSAParams().toString();

			// Constructing input & output file name command line 
			String inputCommend = args + " " + "/INFILE=" + shellQuote(inputFile) ;
			// shellQuote keeps each path as one shell word, so spaces or quotes in the name do not
			// split it.
			String outputCommend = inputCommend + " "  + "/OUTFILE=" + shellQuote(outputFile) ;
			
			String aCmd = cmdLine + " " + outputCommend;

			// Write these commands to a script file:
			fw.write((new StringBuilder(String.valueOf(aCmd))).append("\n").toString());
			fw.flush();
			fw.close();
			final String s = (new StringBuilder(String.valueOf(workingDirectory))).append(fs).toString();
			// waitFor makes sure the chmod finishes before the script is started.
			runtime.exec("chmod 700 script_1.sh", environment, new File(s)).waitFor();
			Process p = runtime.exec("/bin/sh script_1.sh", environment, new File(s));
			String errorMsg = " ";
			
			final BufferedReader in =
				new BufferedReader(new InputStreamReader(p.getInputStream()));
			String Dir ;
			
			while (((Dir = in.readLine()) != null) && status == STATUS_UNSET) {
				if (Dir.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
					status = STATUS_ERROR;
					errorMsg = Dir;
				}
			}
			in.close();
			p.destroy();
			
			if (status != STATUS_UNSET) {
				System.out.println("Error : " + status + " : " + errorMsg);
			}
			else {
				long end = System.currentTimeMillis();
				System.out.println("Total Execution Time: "+ " " + (end - start)+ " millisecond");
				System.out.println("Job Done....");
			}
			in.close();
			p.destroy();
			// waitFor keeps the method from returning until the script file has been removed.
			runtime.exec("rm script_1.sh", environment, new File(s)).waitFor();
		}
		catch (final Exception e) {
			// Catches every exception, including a missing bundle key or an interrupted waitFor.
			// If the exception comes before the rm step, script_1.sh stays in the working
			// directory.
			status = STATUS_ERROR;
			System.out.println(e.toString());
		}
	}

	/**
	 * Runs ClustalW once in conversion mode with the input file, output file and target format. No
	 * dialog options are used.
	 */
	public void runConvertWindows() {
		final String fs = System.getProperty("file.separator");
		final String workingDirectory = System.getProperty("user.dir");
		final String operatingSystem = System.getProperty("os.name");
		final String slashes = operatingSystem.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0 ? "/" : "";

		final String ClustalWdir =
				"\"" + (new StringBuilder(workingDirectory)).append(fs).append(Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW")).append(fs).append(Bundles.limitsBundle.getString("CLUSTALW_FOR_WIN")).append("\"").toString();
		
		String StrConvert = "" ;
		// On Windows, slashes is "/", so the flags become /convert, /INFILE="...", /OUTFILE="..."
		// and /OUTPUT=<format>.
		final String convert = slashes + "convert";
		
		final String setInputFile = slashes + "INFILE=" + '\"' + inputFile + '\"' ;
		final String setOutputFile  = slashes + "OUTFILE=" + '\"' + outputFile + '\"' ;
		final String setOutputFormat = slashes + "OUTPUT=" + outputFormat ;
		final String cmd1 = ClustalWdir + " " + convert + " " + setInputFile + " " + setOutputFile
		+ " " + setOutputFormat;
		final String cmd2 = convert + " " + setInputFile + " " + setOutputFile
		+ " " + setOutputFormat;
		// StrConvert holds the full command line, starting with the quoted executable, that is
		// passed to exec.
		StrConvert = cmd1;
		
		try {
			long start = System.currentTimeMillis();
			
			final Process p = Runtime.getRuntime().exec(StrConvert);
			String Dir ;
			String errorMsg = " ";
			final BufferedReader in =
				new BufferedReader(new InputStreamReader(p.getInputStream()));
			while (((Dir = in.readLine()) != null) && status == STATUS_UNSET) {
				if (Dir.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
					status = STATUS_ERROR;
					errorMsg = Dir;
				}
			}
			in.close();
			p.destroy();
			
			if (status != STATUS_UNSET) {
				System.out.println("Error : " + status + " : " + errorMsg);
			}
			else {
				long end = System.currentTimeMillis();
				System.out.println("Total Execution Time: "+ " " + (end - start)+ " millisecond");
				System.out.println("Job Done....");
			}
		}
		catch (IOException ex) {
			// Set when exec throws, the same as in runDirectWindows.
			status = STATUS_ERROR;
			ex.printStackTrace();
		}
	}

	/**
	 * The script version of the conversion. Because this path runs only when os.name does not
	 * start with "Windows", slashes is normally empty here. The flags then read -convert
	 * -INFILE='in' -OUTFILE='out' -OUTPUT='fmt'.
	 */
	public void runConvertScript() {
		final String fs = System.getProperty("file.separator");
		final String workingDirectory = System.getProperty("user.dir");
		final String operatingSystem = System.getProperty("os.name");
		final String slashes = operatingSystem.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0 ? "/" : "";
		
		final String convert = slashes + "-convert";
		final String setInputFile = slashes + "-INFILE=" + shellQuote(inputFile) ;
		final String setOutputFile  = slashes + "-OUTFILE=" + shellQuote(outputFile) ;
		// Unlike the Windows path, the format is also shell-quoted here.
		final String setOutputFormat = slashes + "-OUTPUT=" + shellQuote(outputFormat) ;
		final String cmd = convert + " " + setInputFile + " " + setOutputFile
		+ " " + setOutputFormat;
		
		try {
			long start = System.currentTimeMillis();
			// build a shell command to execute the clustal
			// commands and parameters in commandline
			final String environment[] = null;
			final Runtime runtime = Runtime.getRuntime();
			final FileWriter fw = new FileWriter((new StringBuilder(String.valueOf(workingDirectory))).append(fs).append("script_1.sh").toString());
			fw.write((new StringBuilder("cd ")).append(shellQuote(workingDirectory + fs + Bundles.limitsBundle.getString("FOLDER_FOR_CLUSTALW"))).append("\n").toString());
			final String cmdLine = (new StringBuilder("./")).append(Bundles.limitsBundle.getString("CLUSTALW_FOR_MAC")).toString();
			fw.write((new StringBuilder("chmod 777 ")).append(Bundles.limitsBundle.getString("CLUSTALW_FOR_MAC")).append("\n").toString());
			// Example: with executable clustalw2, this produces ./clustalw2 -convert
			// -INFILE='a.aln' -OUTFILE='b.fasta' -OUTPUT='FASTA'.
			final String aCmd = (new StringBuilder(String.valueOf(cmdLine))).append(" ").append(cmd).toString();
			fw.write((new StringBuilder(String.valueOf(aCmd))).append("\n").toString());
			fw.flush();
			fw.close();
			final String s = (new StringBuilder(String.valueOf(workingDirectory))).append(fs).toString();
			runtime.exec("chmod 700 script_1.sh", environment, new File(s)).waitFor();
			Process p = runtime.exec("/bin/sh script_1.sh", environment, new File(s));
			String Dir ;
			String errorMsg = " ";
			final BufferedReader in =
				new BufferedReader(new InputStreamReader(p.getInputStream()));
			while (((Dir = in.readLine()) != null) && status == STATUS_UNSET) {
				if (Dir.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
					status = STATUS_WARNING;
					errorMsg = Dir;
				}
				else if (Dir.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
					status = STATUS_ERROR;
					errorMsg = Dir;
				}
			}
			in.close();
			p.destroy();
			
			if (status != STATUS_UNSET) {
				System.out.println("Error : " + status + " : " + errorMsg);
			}
			else {
				long end = System.currentTimeMillis();
				System.out.println("Total Execution Time: "+ " " + (end - start)+ " millisecond");
				System.out.println("Job Done....");
			}
			
			in.close();
			p.destroy();
			runtime.exec("rm script_1.sh", environment, new File(s)).waitFor();
		}
		catch (final Exception e) {
			// Covers I/O, interrupt and resource lookup failures alike; all of them are reported
			// as STATUS_ERROR.
			status = STATUS_ERROR;
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Returns -1 if no run has happened or no output line matched, 0 for a warning and 1 for an
	 * error.
	 */
	public int getStatus() {
		return status;
	}

	/** wraps a value in single quotes so that /bin/sh passes it as one literal word */
	private static String shellQuote(String value) {
		// Each embedded ' becomes '\'' (close quote, escaped quote, reopen quote), so it's becomes
		// 'it'\''s'. A null value becomes the word 'null'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
}
