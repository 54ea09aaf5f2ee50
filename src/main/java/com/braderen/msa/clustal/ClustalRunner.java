/*
 * Runs the ClustalW tool as an external process, either to align sequences (runClustal) or to
 * convert a file (run), picking a Windows or Unix path from os.name. The Windows methods launch
 * the quoted tool path directly. The Unix methods write script_1.sh into user.dir, run it with
 * /bin/sh and then delete it. Each path scans the tool's standard output and records the first
 * warning or error phrase in status, which getStatus returns. Only the constructor sets status to
 * STATUS_NONE, so a later run on the same instance after a warning or error skips the scan and
 * keeps the old value.
 */
package com.braderen.msa.clustal;

import com.braderen.msa.gui.MSAInputParamDlg;
import com.braderen.msa.resources.MSAResources;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * This class runs the ClustalW program and reports the outcome through its status.
 */

public class ClustalRunner {


    /**
     * No warning or error phrase was seen and no exception occurred; the output loops treat this
     * value as "still OK" and keep reading.
     */
    public static int STATUS_NONE = -1;
    /**
     * Set when a line contains "format is unknown" or "no alignment".
     */
    public static int STATUS_WARNING = 0;
    /**
     * Set when a line contains "ERROR:" in any case, or when the run throws an exception.
     */
    public static int STATUS_ERROR = 1;

    /**
     * Paths handed to the tool; outputFormat is read only by the convert methods.
     */
    private String inFile;
    private String outFile;
    private String outputFormat;

    public static final String PROGRAM_NAME = "clustal";
    /**
     * Outcome of the most recent scan, read through getStatus.
     */
    private int status;
    /**
     * Passed as owner to MSAInputParamDlg, whose getMSAParams supplies the alignment options.
     */
    private TopFrame topFrame;


    public ClustalRunner(String inFile, String outFile, String outputFormat, TopFrame topFrame) {
        this.topFrame = topFrame;
        this.inFile = inFile;
        this.outFile = outFile;
        this.outputFormat = outputFormat;
        this.status = STATUS_NONE;
    }

    /**
     * Converts inFile into outFile in outputFormat, choosing the method by whether os.name starts
     * with "Windows".
     */
    public void run() {
        if (System.getProperty("os.name").startsWith("Windows")) {
            runConvertWindows();
        } else {
            runConvertUnix();
        }
    }

    /**
     * Aligns inFile into outFile, with the same os.name test as run.
     */
    public void runClustal() {
        if (System.getProperty("os.name").startsWith("Windows")) {
            runClustalWindows();
        } else {
            runClustalUnix();
        }
    }

    /**
     * Builds one command line of the form "<user.dir>\<FOLDER_FOR_CLUSTALW>\<CLUSTALW_FOR_WIN>"
     * followed by the dialog's parameters and the quoted /INFILE and /OUTFILE options.
     */
    public void runClustalWindows() {
        String sep = System.getProperty("file.separator");
        String workingDir = System.getProperty("user.dir");
        String os = System.getProperty("os.name");
        String pre = "";
        if (os.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0) {
            pre = "/";
        }

        // Make sure that the path to the tool is quoted!
        String plugin = "\"" + workingDir + sep + MSAResources.bundle.getString("FOLDER_FOR_CLUSTALW") + sep + MSAResources.bundle.getString("CLUSTALW_FOR_WIN") + "\"";
        String printOutputDir = System.getProperty("user.dir") + System.getProperty("file.separator") + MSAResources.bundle.getString("ALN_OUTPUT_DIR");
        // The parameter string comes from a new MSAInputParamDlg and is placed before /INFILE and
        // /OUTFILE without quoting.
        MSAInputParamDlg inputParamDlg = new MSAInputParamDlg(topFrame, MSAResources.bundle.getString("MSA_INPUT_PRAM_HELP_INDEX"));
        String clustalParamsStr = inputParamDlg.getMSAParams().toString();

        String infile = clustalParamsStr + " " + "/INFILE=" + "\"" + this.inFile + "\"";
        infile = infile + " " + "/OUTFILE=" + "\"" + this.outFile + "\"";


        String cmd = plugin + " " + infile;

        try {
            long start = System.currentTimeMillis();
            Process psClustal = Runtime.getRuntime().exec(cmd);
            String errorMsg = " ";
            // Only standard output is scanned.
            BufferedReader ch = new BufferedReader(new InputStreamReader(psClustal.getInputStream()));
            String line;

            /*
             * Treat the STATUS_NONE value as a boolean: status==STATUS_NONE --> OK
             */
            while ((line = ch.readLine()) != null && status == STATUS_NONE) {

                // Checks run in this order, so the line "ERROR: no alignment" counts as a warning
                // (0), not an error. Locale.ENGLISH keeps case folding independent of the default
                // locale. The loop stops reading at the first match, so errorMsg holds the first
                // matching line.
                if (line.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
                    status = STATUS_ERROR;
                    errorMsg = line;
                }
            }
            // There is no waitFor, so destroy ends the tool if reading stopped early at a match.
            // The exit code is never checked.
            ch.close();
            psClustal.destroy();

            if (status != STATUS_NONE) {
                System.out.println("Error : " + status + " : " + errorMsg);
            } else {
                // The elapsed time covers the span from just before exec to the end of standard
                // output.
                long end = System.currentTimeMillis();
                long elapsedTime = end - start;
                System.out.println("Total Execution Time:  " + elapsedTime + " millisecond");
                System.out.println("Job Done....");

            }

        } catch (IOException ie) {
            // A launch or read failure counts as an error. It is only printed, not rethrown.
            status = STATUS_ERROR;
            ie.printStackTrace();
        }
    }

    /**
     * Runs the ClustalW application through a temporary shell script.
     */
    public void runClustalUnix() {
        String sep = System.getProperty("file.separator");
        String workingDir = System.getProperty("user.dir");
        String os = System.getProperty("os.name");
        String pre = "";
        if (os.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0) {
            pre = "/";
        }

        try {

            long start = System.currentTimeMillis();

            String[] envArray = null;
            Runtime run = Runtime.getRuntime();

            // The script has a fixed name in user.dir and is overwritten on every Unix run.
            String fullFilePath = workingDir + sep + "script_1.sh";
            FileWriter fw = new FileWriter(fullFilePath);

            // Make sure that the path to the tool is quoted!
            String cdCmd = "cd \"" + workingDir + sep + MSAResources.bundle.getString("FOLDER_FOR_CLUSTALW") + "\"";

            // Each script line ends with a newline. For paths /w and folder f, the script reads:
            // cd "/w/f", then chmod 777 <tool>, then ./<tool> <params> /INFILE='in'
            // /OUTFILE='out'.
            String cmdSeperator = "\n";

            cdCmd += cmdSeperator;

            fw.write(cdCmd);
            // The tool runs by a relative path, so the cd line must come before it in the script.
            String plugin = "./" + MSAResources.bundle.getString("CLUSTALW_FOR_MAC");
            String changePermission = "chmod 777 " + MSAResources.bundle.getString("CLUSTALW_FOR_MAC");

            changePermission += cmdSeperator;
            fw.write(changePermission);

            String printOutputDir = System.getProperty("user.dir") + System.getProperty("file.separator") + MSAResources.bundle.getString("ALN_OUTPUT_DIR");
            MSAInputParamDlg inputParamDlg = new MSAInputParamDlg(topFrame, MSAResources.bundle.getString("MSA_INPUT_PRAM_HELP_INDEX"));
            String clustalParamsStr = inputParamDlg.getMSAParams().toString();

            // shellQuote keeps spaces and shell characters in the file paths literal. The dialog
            // parameters stay unquoted.
            String infile = clustalParamsStr + " " + "/INFILE=" + shellQuote(this.inFile);
            infile = infile + " " + "/OUTFILE=" + shellQuote(this.outFile);


            String cmd = plugin + " " + infile;
            String finalCmd = cmd + cmdSeperator;

            fw.write(finalCmd);

            fw.flush();
            fw.close();

            String dirPath = workingDir + sep;

            // Runs with user.dir as the working directory, where the script was written. waitFor
            // makes the chmod finish before the script starts.
            Process process1 = run.exec("chmod 700 script_1.sh", envArray, new File(dirPath));
            process1.waitFor();

            // The working directory is user.dir; the script itself then changes into the tool
            // folder.
            Process proc = run.exec("/bin/sh script_1.sh", envArray, new File(dirPath));
            String errorMsg = " ";
            BufferedReader ch = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;

            /*
             * Treat the STATUS_NONE value as a boolean: status==STATUS_NONE --> OK
             */
            while ((line = ch.readLine()) != null && status == STATUS_NONE) {

                if (line.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
                    status = STATUS_ERROR;
                    errorMsg = line;
                }
            }
            ch.close();
            proc.destroy();


            if (status != STATUS_NONE) {
                System.out.println("Error : " + status + " : " + errorMsg);
            } else {
                long end = System.currentTimeMillis();
                long elapsedTime = end - start;
                System.out.println("Total Execution Time:  " + elapsedTime + " millisecond");
                System.out.println("Job Done....");

            }

            ch.close();
            proc.destroy();
            // The script is deleted only on this path; if an exception occurs earlier, the catch
            // below skips the deletion and script_1.sh stays behind.
            Process process = run.exec("rm script_1.sh", envArray, new File(dirPath));
            process.waitFor();
        } catch (Exception exc) {
            // This catch covers IOException, the InterruptedException from waitFor and runtime
            // failures such as a missing bundle key. Each of them sets STATUS_ERROR.
            status = STATUS_ERROR;
            System.out.println(exc.toString());
        }
    }


    /**
     * Runs the ClustalW convert command on Windows.
     */

    public void runConvertWindows() {
        String sep = System.getProperty("file.separator");
        String workingDir = System.getProperty("user.dir");
        String os = System.getProperty("os.name");
        String pre = "";
        if (os.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0) {
            pre = "/";
        }

        // Make sure that the path to the tool is quoted!
        String plugin = "\"" + workingDir + sep + MSAResources.bundle.getString("FOLDER_FOR_CLUSTALW") + sep + MSAResources.bundle.getString("CLUSTALW_FOR_WIN") + "\"";

        // On Windows pre is "/", so the command reads "<tool>" /convert /INFILE="a.aln"
        // /OUTFILE="b.fa" /OUTPUT=<format>. The format is not quoted.
        String convertCmd = pre + "convert";
        String infile = pre + "INFILE=" + "\"" + this.inFile + "\"";
        String outfile = pre + "OUTFILE=" + "\"" + this.outFile + "\"";
        String convertOutputFormat = pre + "OUTPUT=" + this.outputFormat;

        String cmd = plugin + " " + convertCmd + " " + infile + " " + outfile + " " + convertOutputFormat;
        String msg = convertCmd + " " + infile + " " + outfile + " " + convertOutputFormat;

        try {
            long start = System.currentTimeMillis();
            // Output is scanned exactly as in runClustalWindows.
            Process psClustal = Runtime.getRuntime().exec(cmd);
            String errorMsg = " ";
            BufferedReader ch = new BufferedReader(new InputStreamReader(psClustal.getInputStream()));
            String line;

            /*
             * Treat the STATUS_NONE value as a boolean: status==STATUS_NONE --> OK
             */
            while ((line = ch.readLine()) != null && status == STATUS_NONE) {

                if (line.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
                    status = STATUS_ERROR;
                    errorMsg = line;
                }
            }
            ch.close();
            psClustal.destroy();

            if (status != STATUS_NONE) {
                System.out.println("Error : " + status + " : " + errorMsg);
            } else {
                long end = System.currentTimeMillis();
                long elapsedTime = end - start;
                System.out.println("Total Execution Time:  " + elapsedTime + " millisecond");
                System.out.println("Job Done....");

            }

        } catch (IOException ie) {
            status = STATUS_ERROR;
            ie.printStackTrace();
        }
    }


    /**
     * Runs the ClustalW convert command through a temporary shell script.
     */
    public void runConvertUnix() {
        String sep = System.getProperty("file.separator");
        String workingDir = System.getProperty("user.dir");
        String os = System.getProperty("os.name");
        String pre = "";
        if (os.toLowerCase(Locale.ENGLISH).indexOf("windows") >= 0) {
            pre = "/";
        }

        // Here pre is "" on a non-Windows system, so the options come out as -convert
        // -INFILE='a.aln' -OUTFILE='b.fa' -OUTPUT='<format>'. These shellQuote calls sit before
        // the try, so a null path or format throws to the caller instead of setting status.
        String convertCmd = pre + "-convert";
        String infile = pre + "-INFILE=" + shellQuote(this.inFile);
        String outfile = pre + "-OUTFILE=" + shellQuote(this.outFile);
        String convertOutputFormat = pre + "-OUTPUT=" + shellQuote(this.outputFormat);

        String cmd = convertCmd + " " + infile + " " + outfile + " " + convertOutputFormat;

        try {
            long start = System.currentTimeMillis();

            String[] envArray = null;
            Runtime run = Runtime.getRuntime();

            String fullFilePath = workingDir + sep + "script_1.sh";
            FileWriter fw = new FileWriter(fullFilePath);

            // Make sure that the path to the tool is quoted!
            String cdCmd = "cd \"" + workingDir + sep + MSAResources.bundle.getString("FOLDER_FOR_CLUSTALW") + "\"";

            String cmdSeperator = "\n";

            cdCmd += cmdSeperator;

            fw.write(cdCmd);
            String plugin = "./" + MSAResources.bundle.getString("CLUSTALW_FOR_MAC");
            String changePermission = "chmod 777 " + MSAResources.bundle.getString("CLUSTALW_FOR_MAC");

            changePermission += cmdSeperator;
            fw.write(changePermission);
            // The tool name is put in front of the prepared options to form the third script line.
            cmd = plugin + " " + cmd + cmdSeperator;
            fw.write(cmd);
            fw.flush();
            fw.close();

            String dirPath = workingDir + sep;

            Process process1 = run.exec("chmod 700 script_1.sh", envArray, new File(dirPath));

            process1.waitFor();
            Process proc = run.exec("/bin/sh script_1.sh", envArray, new File(dirPath));
            String errorMsg = " ";
            BufferedReader ch = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;

            /*
             * Treat the STATUS_NONE value as a boolean: status==STATUS_NONE --> OK
             */
            while ((line = ch.readLine()) != null && status == STATUS_NONE) {

                if (line.toLowerCase(Locale.ENGLISH).indexOf("format is unknown") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toLowerCase(Locale.ENGLISH).indexOf("no alignment") >= 0) {
                    status = STATUS_WARNING;
                    errorMsg = line;
                } else if (line.toUpperCase(Locale.ENGLISH).indexOf("ERROR:") >= 0) {
                    status = STATUS_ERROR;
                    errorMsg = line;
                }
            }
            ch.close();
            proc.destroy();


            if (status != STATUS_NONE) {
                System.out.println("Error : " + status + " : " + errorMsg);
            } else {
                long end = System.currentTimeMillis();
                long elapsedTime = end - start;
                System.out.println("Total Execution Time:  " + elapsedTime + " millisecond");
                System.out.println("Job Done....");

            }

            ch.close();
            proc.destroy();

            // The temporary script is removed after the output has been read.
            Process process = run.exec("rm script_1.sh", envArray, new File(dirPath));
            process.waitFor();
        } catch (Exception exc) {
            status = STATUS_ERROR;
            System.out.println(exc.toString());
        }
    }

    /**
     * Returns -1 when no phrase matched and nothing was thrown, 0 for a warning and 1 for an
     * error.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Wraps s in single quotes and turns each inner quote into '\'' (close, escaped quote,
     * reopen). For example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

}
