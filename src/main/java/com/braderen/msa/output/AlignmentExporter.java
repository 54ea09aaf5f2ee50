/*
 * Exports aligned sequences to an HTML or an ALN text file chosen by the user. exportHtml and
 * exportAln each propose a default name built from the first selected sequence, run the file
 * chooser and the extension checks, then start a writer given this exporter and a progress
 * listener, and show a progress dialog. The file helpers share writer and outStream, so openOutput
 * must run before writeLine or writeNewLine, and closeOutput must run last. markOligos turns one
 * line of a sequence into colored markup by clipping the document's oligos to the line, sorting
 * them by start, resolving overlaps and wrapping each remaining span. applyOligoSequence splices
 * the selected TaqMan, beacon or probe bases into an aligned sequence in place.
 */
package com.braderen.msa.output;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.ProgressListener;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.db.DaoProvider;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.manager.DataManager;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.ExtensionFileFilter;
import com.braderen.oligoproject.msa.gui.GUIOligo;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class AlignmentExporter {

	/**
	 * Supplies the application mode, the sequence document with its oligo map and color settings,
	 * the selection and the file chooser.
	 */
	TopFrame frame;
	/**
	 * outFilePath first holds the proposed default path and is overwritten with the chosen path
	 * once it is validated; outputPath keeps the name last passed to openOutput.
	 */
	String outputPath, outFilePath;
	File outFile;
	FileOutputStream outStream;
	/**
	 * Opened by openOutput and closed by closeOutput; every write method goes through this writer.
	 */
	PrintWriter writer;
	/**
	 * Target length for padRight; at its starting value of 0, padRight returns strings unchanged.
	 */
	int padWidth=0;
	final int lineWidth = 60;
	private int pendingCount = 0;

	public AlignmentExporter(TopFrame frame) {
		this.frame = frame;
	}

	/**
	 * Returns early when the chooser is cancelled, so no dialog or writer is created then.
	 */
	public void exportHtml() {
		// Proposed default path: the output folder under the working directory, followed by the
		// first selected sequence's name with reserved characters removed.
		outFilePath = System.getProperty("user.dir")
		+ System.getProperty("file.separator")
		+ FileBundle.getValue("OUT_FILES_FOLDER")
		+ System.getProperty("file.separator")
		+ sanitizedSeqName();
		String[] filter = {"htm", "html"};
		ExtensionFileFilter htmlFilter = new ExtensionFileFilter(filter, MenuBundle.getValue("HTML_FILES"));
		if (!chooseFile(Bundles.limitsBundle.getString("ALIGNMENT_FILE_NAME_HTML"), htmlFilter)) {
			return;
		}

		ProgressListener pListener = new ProgressListener();
		pListener.setMessage(Bundles.msgBundle.getString("EXPORT_ALIGNMENT_SEQS_MSG_HTML"));
		ProgressDlg pDlg = new ProgressDlg(frame, pListener, Bundles.labelBundle.getString("EXPORT_ALIGNMENT_DLG_TITLE"), false);
		// The writer is started before the dialog is shown, and it gets the same listener the
		// dialog watches for progress.
		new HtmlAlignmentWriter(this, pListener).start();
		pDlg.showDlg();
	}

	/**
	 * Rewrites the aligned bases in place only when the current mode's oligo is selected (status
	 * 3); otherwise the sequence is left untouched. Sense oligos (type 0) use a 1-based start:
	 * start 3 and length 2 on ACGTACGT replace indices 2 and 3. Other types treat start as the
	 * 1-based last position and insert the reverse complement: start 5 and length 2 replace
	 * indices 3 and 4.
	 */
	void applyOligoSequence(AlignedSeqInfo alignedSeq) {
		int seqNo = alignedSeq.getSeqNo();
		// app mode 1: TaqMan, 0: beacon, 2: probe; selection status 3: oligo selected; oligo type 0: sense
		if (frame.getApp().getAppMode() == 1) {
			if (DaoProvider.getInstance().getSelectionStatus(seqNo, 1) != 3) {
				return;
			}
			String bases;
			bases = alignedSeq.getSeqBases();
			TaqMan taqman = DataManager.getTaqManRepository().getTaqMan(seqNo);
			if (taqman.getType() == 0) {
				String preBases = bases.substring(0,(taqman.getstartPos()-1));
				String postBases = bases.substring(taqman.getstartPos()-1+taqman.getLength());
				alignedSeq.setSeqBases(preBases + taqman.getBases() + postBases);
			}
			else {
				String preBases = bases.substring(0,(taqman.getstartPos()-taqman.getLength()));
				String postBases = bases.substring(taqman.getstartPos());
				String revCompBases = ClipboardFileUtility.reverseComplement(taqman.getBases());
				alignedSeq.setSeqBases(preBases + revCompBases + postBases);
			}
		} else if (frame.getApp().getAppMode() == 0) {
			if (DaoProvider.getInstance().getSelectionStatus(seqNo, 0) != 3) {
				return;
			}
			String bases;
			bases = alignedSeq.getSeqBases();
			// Beacons are inserted without their stem ends, as stripped by stripBeaconOverlap.
			Beacon beacon = DataManager.getBeaconRepository().getBeacon(seqNo);
			String compressedSeq = stripBeaconOverlap(beacon);
			if (beacon.getType() == 0) {
				String preBases = bases.substring(0,(beacon.getstartPos()-1));
				String postBases = bases.substring(beacon.getstartPos()-1+beacon.getLength());
				alignedSeq.setSeqBases(preBases + compressedSeq + postBases);
			}
			else {
				String preBases = bases.substring(0,(beacon.getstartPos()-beacon.getLength()));
				String postBases = bases.substring(beacon.getstartPos());
				String revCompBases = ClipboardFileUtility.reverseComplement(compressedSeq);
				alignedSeq.setSeqBases(preBases + revCompBases + postBases);
			}
		} else if (frame.getApp().getAppMode() == 2) {
			if (DaoProvider.getInstance().getSelectionStatus(seqNo, 2) != 3) {
				return;
			}
			String bases;
			bases = alignedSeq.getSeqBases();
			// Only the first probe in the list is placed; an empty list would fail on get(0).
			List probes = DataManager.getProbeRepository().getProbes(seqNo);
			Probe probe = (Probe)probes.get(0);
			if (probe.getType() == 0) {
				String preBases = bases.substring(0,(probe.getstartPos()-1));
				String postBases = bases.substring(probe.getstartPos()-1+probe.getLength());
				alignedSeq.setSeqBases(preBases + probe.getBases() + postBases);
			}
			else {
				String preBases = bases.substring(0,(probe.getstartPos()-probe.getLength()));
				String postBases = bases.substring(probe.getstartPos());
				String revCompBases = ClipboardFileUtility.reverseComplement(probe.getBases());
				alignedSeq.setSeqBases(preBases + revCompBases + postBases);
			}
		}
	}

	/**
	 * Tries stem lengths 5, 6 and 7 in that order and stops at the first length where the leading
	 * bases equal, ignoring case, the reverse complement of the trailing bases; that many bases
	 * are cut from both ends. A 25-base beacon with a 5-base stem yields its middle 15 bases. If
	 * no length matches, the stem stays empty and the whole sequence is returned.
	 */
	private String stripBeaconOverlap(Beacon beacon) {
		String beaconSeq = beacon.getBeaconSeq();
		String transIdentity = "";
		//get overlap
		for (int i=5; i<8; i++){
			String prefix = beaconSeq.substring(0, i);
			String suffix = beaconSeq.substring(beaconSeq.length()-i);
			String iRevComp = ClipboardFileUtility.reverseComplement(suffix);
			if (prefix.equalsIgnoreCase(iRevComp)){
				transIdentity = prefix;
			break;
			}
		}

		//strip until overlap.
		return beaconSeq.substring(transIdentity.length(),(beaconSeq.length()-transIdentity.length()));
	}

	/**
	 * Returns the longest sequence name length in the list, or 0 for an empty list.
	 */
	int maxSeqNameLength(List alignedSeqs){
		int result = 0;

		for (int i=0; i<alignedSeqs.size(); i++){
			int cur;
			cur = ((AlignedSeqInfo)alignedSeqs.get(i)).getSeqName().length();

			if (cur > result){
				result = cur;
			}
		}

		return result;
	}

	/**
	 * Appends spaces until the length reaches padWidth; with padWidth 8, seq1 becomes seq1
	 * followed by four spaces. Strings that already reach that length come back unchanged.
	 */
	String padRight(String s) {
		int sLength = s.length();
		StringBuffer sBuffer = new StringBuffer(s);
		for (int i=0; i<(padWidth - sLength); i++) {
			sBuffer.append(' ');
		}
		return sBuffer.toString();
	}

	/**
	 * startPos and lineEnd give the line's span in the sequence's own positions, and the ranges
	 * built here are offsets into that line's string. Returns the sequence unchanged when the name
	 * has no oligos or none of them reach the line.
	 */
	final String markOligos(AlignedSeqInfo alignedSeqInfo, String sequence, int startPos, int lineEnd) {
		String name = alignedSeqInfo.getSeqName();
		List oligos = (ArrayList)frame.getSeqDocument().getOligoMap().get(name);
		if (oligos != null && !oligos.isEmpty()) {
			// Column-wise table with one column per oligo: row 0 is the start offset, row 1 the
			// end offset, row 2 the oligo type and row 3 the orientation (0 forward, 1 reverse).
			int oligoRanges[][] = new int[4][oligos.size()];
			int oligoCount = 0;
			for (int i=0; i<oligos.size(); i++) {
				GUIOligo oligo = (GUIOligo)oligos.get(i);
				int oligoLineStart = oligo.getPosition();
				int oligoLineEnd = oligoLineStart + oligo.getLength();
				// The overlap test with the line is inclusive at both ends. For a line from 60 to
				// 120, an oligo at 100 of length 30, which ends at 130, gives offsets 40 to 60.
				if (oligoLineStart <= lineEnd && oligoLineEnd >= startPos) {
					oligoRanges[0][oligoCount] = Math.max(oligoLineStart, startPos) - startPos;
					oligoRanges[1][oligoCount] = Math.min(oligoLineEnd, lineEnd) - startPos;
					oligoRanges[2][oligoCount] = oligo.getOligoType();
					oligoRanges[3][oligoCount] = oligo.checkForwardOligo() ? 0 : 1;
					oligoCount++;
				}
			}
			if (oligoCount == 0) {
				return sequence;
			}
			else {
				// Highlighting runs from the rightmost range leftward, so inserted tags never
				// shift the offsets of ranges still to be marked; resolveOverlaps also relies on
				// this descending order.
				oligoRanges = sortOligoRanges(oligoRanges,oligoCount);
				oligoRanges = resolveOverlaps(oligoRanges,oligoCount);
				for (int j=0; j<oligoCount; j++) {
					int ranStart = oligoRanges[0][j];
					int ranEnd = oligoRanges[1][j];
					// resolveOverlaps marks a dropped range by setting both of its ends to -1.
					if (ranStart != -1 || ranEnd != -1) {
						sequence = highlightRange(sequence,ranStart,ranEnd,oligoRanges[2][j],oligoRanges[3][j]);
					}
				}
			}
		}
		return sequence;
	}

	/**
	 * Wraps the characters from startPos up to but not including endPos, and leaves the rest of
	 * the string as it is.
	 */
	private String highlightRange(String targetString, int startPos, int endPos, int oligoType, int orientation) {
		StringBuffer markedString = new StringBuffer("");
		markedString.append(targetString.substring(0,startPos));
		markedString.append(wrapInColorTag(targetString.substring(startPos, endPos), oligoType, orientation));
		markedString.append(targetString.substring(endPos));
		return markedString.toString();
	}

	/**
	 * Picks one of four colors from the document's color settings: primer colors for oligo type 0,
	 * probe colors for any other type, sense for orientation 0 and antisense otherwise. The span
	 * is then wrapped in bold and font tags with that color.
	 */
	private String wrapInColorTag(String highlightPortion, int oligoType, int orientation) {
		String colorValue,backgroundValue="";
		// oligo type 0 is a primer
		if (oligoType == 0) {
			if (orientation == 0) {
				colorValue = toHexColor(frame.getSeqDocument().getColorSettings().getSensePrimerColor());
			} else {
				colorValue = toHexColor(frame.getSeqDocument().getColorSettings().getAntiSensePrimerColor());
			}
		} else {
			if (orientation == 0) {
				colorValue = toHexColor(frame.getSeqDocument().getColorSettings().getSenseProbeColor());
			} else {
				colorValue = toHexColor(frame.getSeqDocument().getColorSettings().getAntiSenseProbeColor());
			}
		}
		return new StringBuilder()
		.append("<B><FONT COLOR=\"")
		.append(colorValue)
		.append("\">")
		.append("<SPAN STYLE=\"background: ")
		.append(backgroundValue)
		.append("\">")
		.append(highlightPortion)
		.append("</SPAN>")
		.append("</FONT></B>")
		.toString();
	}

	/**
	 * Creates the file if it is absent; FileOutputStream then truncates any existing content. The
	 * PrintWriter flushes on each println. On any exception the trace is printed and writer keeps
	 * its earlier value.
	 */
	final void openOutput(String fileName) {
		try
        {
		 outputPath = fileName;
			outFile = new File(outputPath);
			if(!outFile.exists()) {
				outFile.createNewFile();
			}
			outStream = new FileOutputStream(outFile);
			writer = new PrintWriter(outStream,true);
		}
		catch(Exception exception)
        {
			exception.printStackTrace();
		}
	}

	//sorting is in desending order
	private int[][] sortOligoRanges(int[][] ranges, int row) {
		// Exchange sort on the start row, largest first. All four rows are swapped together so
		// each oligo's fields stay in one column; starts 5, 20 and 10 come out as 20, 10 and 5.
		// The array is changed in place and returned.
		int temp, temp1, temp2, temp3;
		for(int i=0; i<row; i++) {
			for(int j=i+1; j<row; j++) {
				if (ranges[0][i] < ranges[0][j]) {
					// swapping
					temp = ranges[0][i];
					temp1 = ranges[1][i];
					temp2 = ranges[2][i];
					temp3 = ranges[3][i];
					ranges[0][i] = ranges[0][j];
					ranges[1][i] = ranges[1][j];
					ranges[2][i] = ranges[2][j];
					ranges[3][i] = ranges[3][j];
					ranges[0][j] = temp;
					ranges[1][j] = temp1;
					ranges[2][j] = temp2;
					ranges[3][j] = temp3;
				}
			}
		}
		return ranges;
	}

	/**
	 * Closing the PrintWriter also closes the stream beneath it; failures are printed, not thrown.
	 */
	final void closeOutput() {
		try {
			writer.close();
			outStream.close();
		} catch (Exception ex) {ex.printStackTrace();}
	}

	/**
	 * Requires openOutput to have run first.
	 */
	final void writeLine(String line) {
		writer.println(line);
	}

	final void writeNewLine() {
		writer.println();
	}

	/**
	 * Uses the platform line separator, the same one that println writes.
	 */
	final String htmlHeader() {
		return new StringBuilder()
		.append("<HTML>")
		.append(System.getProperty("line.separator"))
		.append("<BODY>")
		.append(System.getProperty("line.separator"))
		.toString();
	}

	final String htmlFooter() {
		return new StringBuilder()
		.append(System.getProperty("line.separator"))
		.append("</BODY>")
		.append(System.getProperty("line.separator"))
		.append("</HTML>")
		.toString();
	}

	/**
	 * Same flow as exportHtml, with the ALN filter and message; any exception from path building,
	 * the chooser or the writer start is printed rather than thrown.
	 */
	public void exportAln() {
		try
        {
			outFilePath = System.getProperty("user.dir")
            + System.getProperty("file.separator")
            + FileBundle.getValue("OUT_FILES_FOLDER")
            + System.getProperty("file.separator")
            + sanitizedSeqName();
			String[] filter = {"aln"};
		  ExtensionFileFilter alnFilter = new ExtensionFileFilter(filter, MenuBundle.getValue("ALN_FILES"));
			if (!chooseFile(Bundles.limitsBundle.getString("ALIGNMENT_FILE_NAME_ALN") ,alnFilter)) {
				return;
			}
			ProgressListener pListener = new ProgressListener();
			pListener.setMessage(Bundles.msgBundle.getString("EXPORT_ALIGNMENT_SEQS_MSG_ALN"));
			ProgressDlg pDlg = new ProgressDlg(frame,pListener,Bundles.labelBundle.getString("EXPORT_ALIGNMENT_DLG_TITLE"), false);
			(new TextAlignmentWriter(this, pListener)).start();
			pDlg.showDlg();
		}
		catch(Exception exception)
        {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns true once a path is accepted and leaves that path in outFilePath. The dialog title
	 * and the later extension rules depend on whether fileName equals the HTML default name, and
	 * any other name is treated as ALN.
	 */
	private boolean chooseFile(String fileName, ExtensionFileFilter fileFilter) {
		String dirPath = System.getProperty("user.dir")
		+ System.getProperty("file.separator")
		+ FileBundle.getValue("OUT_FILES_FOLDER");
		String filePath = System.getProperty("user.dir")
		+ System.getProperty("file.separator")
		+ FileBundle.getValue("OUT_FILES_FOLDER")
		+ System.getProperty("file.separator")
		+ fileName;
		PFileChooser dilch = frame.createFileChooser(0,dirPath);
		if (fileName.equalsIgnoreCase(Bundles.limitsBundle.getString("ALIGNMENT_FILE_NAME_HTML"))) {
			dilch.setDialogTitle(Bundles.labelBundle.getString("EXPORT_ALIGNMENT_HTML_DLG_TITLE"));
		} else {
			dilch.setDialogTitle(Bundles.labelBundle.getString("EXPORT_ALIGNMENT_DLG_TITLE"));
		}
		dilch.removeChoosableFileFilter(dilch.getFileFilter());
		dilch.addChoosableFileFilter(fileFilter);
		// Creates the output folder when it is missing.
		File dir = new File(filePath);
		if(!dir.getParentFile().exists()) {
			dir.getParentFile().mkdirs();
		}
		// Preselects the path the caller put in outFilePath.
		dilch.setSelectedFile(new File(outFilePath));
		dilch.setApproveButtonToolTipText("Export Alignment");
		if (validateChosenFile(fileName, dilch, dilch.showDialog(frame, "Export"))) {
			// Declining to replace reopens the chooser through a recursive call, so the user can
			// pick another name.
			if (dilch.getSelectedFile().exists()) {
				String warningMsg = outFilePath + " " + MSGBundle.getValue("REPLACE_EXIST_FILE");
				String warningTitle = MSGBundle.getValue("CONFIRM_FILE_REPLACE");
				if (JOptionPane.showConfirmDialog(frame, warningMsg, warningTitle, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return chooseFile(fileName, fileFilter);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false unless the user approved. Appends .html (for HTML, where .htm is also
	 * accepted) or .aln when the extension is missing, checking case-insensitively, so run1 in ALN
	 * mode becomes run1.aln. Only when an extension was added does it look for a same-named file,
	 * ignoring case, and ask to replace it: Yes accepts, Cancel or closing refuses, and No reopens
	 * a save dialog and validates again. Without an added extension it returns true, and
	 * chooseFile handles the existing-file prompt.
	 */
	private boolean validateChosenFile(String fileName, PFileChooser chooser, int result) {
		if(result != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		outFilePath = chooser.getSelectedFile().getAbsoluteFile().toString();
		boolean ext = false;
		if (fileName.equalsIgnoreCase(Bundles.limitsBundle.getString("ALIGNMENT_FILE_NAME_HTML"))) {
			if(!outFilePath.toUpperCase().endsWith(".HTML") && !outFilePath.toUpperCase().endsWith(".HTM")) {
				ext = true;
				outFilePath += ".html";
			}
		} else {
			if(!outFilePath.toUpperCase().endsWith(".ALN")) {
				ext = true;
				outFilePath += ".aln";
			}
		}
		// Splits the path at the last separator into the folder and the file name for the
		// directory scan.
		String pathLeft = outFilePath.substring(0,outFilePath.lastIndexOf(System.getProperty("file.separator")));
		String pathRight = outFilePath.substring(outFilePath.lastIndexOf(System.getProperty("file.separator"))+1);
		String[] fileList = new File(pathLeft).list();
		boolean fileExist = false;
		for(int i=0;i<fileList.length;i++)
        {
			if(fileList[i].equalsIgnoreCase(pathRight)) {
				fileExist = true;
			}
		}
		if(ext) {
			if(fileExist) {
				int comg = JOptionPane.showConfirmDialog(frame, outFilePath + " already exists. \nDo you want to replace it", "Confirm File Replace", JOptionPane.YES_NO_OPTION);
				if(comg == JOptionPane.YES_OPTION) {
					return true;
				} else if(comg == JOptionPane.CANCEL_OPTION || comg == JOptionPane.CLOSED_OPTION) {
					return false;
				} else if(comg == JOptionPane.NO_OPTION) {
					return validateChosenFile(fileName, chooser, chooser.showSaveDialog(frame));
				}
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * Produces two-digit lowercase hex, so 10 becomes 0a. Color components from 0 to 255 always
	 * fit in two digits.
	 */
	private String toHex2( int i ) {
		String result = Integer.toString( i, 16 );
		if( result.length() < 2 ) {
			result = "0" + result;
		}
		return result;
	}

	/**
	 * Builds an HTML color; red 255, green 0 and blue 128 give #ff0080.
	 */
	private String toHexColor( Color color ) {
		return new StringBuilder()
		.append( "#" )
		.append( toHex2( color.getRed() ) )
		.append( toHex2( color.getGreen() ) )
		.append( toHex2( color.getBlue() ) )
		.toString();
	}

	/**
	 * Expects ranges sorted by descending start, then drops or trims them so no two marked spans
	 * overlap; a dropped range gets -1 at both ends and is skipped as i. Duplicates keep the first
	 * copy. A range lying inside another, or sharing its end while starting later, is dropped in
	 * favour of the outer one. When i starts inside j and runs past it, j's end is cut to i's
	 * start, so j from 10 to 30 and i from 20 to 40 become 10 to 20 and 20 to 40.
	 */
	private int[][] resolveOverlaps(int[][] ranges, int row) {
		for(int i=0; i<row; i++) {
			if (ranges[0][i] == -1 && ranges[1][i] == -1) {
				continue;
			}
			for(int j=i+1; j<row; j++) {
					//if existing oligo and new oligo have identical start position and end position
				if (ranges[0][i] == ranges[0][j] && ranges[1][i] == ranges[1][j]) {
					ranges[0][j] = -1;
					ranges[1][j] = -1;
				}
				if (ranges[0][i] >= ranges[0][j] && ranges[1][i] < ranges[1][j]) {
					ranges[0][i] = -1;
					ranges[1][i] = -1;
				}
				if (ranges[0][i] > ranges[0][j] && ranges[1][i] == ranges[1][j]) {
					ranges[0][i] = -1;
					ranges[1][i] = -1;
				}
				if (ranges[0][i] < ranges[0][j] && ranges[1][i] >= ranges[1][j]) {
					ranges[0][j] = -1;
					ranges[1][j] = -1;
				}
				if (ranges[0][i] == ranges[0][j] && ranges[1][i] > ranges[1][j]) {
					ranges[0][j] = -1;
					ranges[1][j] = -1;
				}
				if (ranges[0][i] > ranges[0][j]) {
					if (ranges[0][i] < ranges[1][j]) {
						if (ranges[1][i] > ranges[1][j]) {
							ranges[1][j] = ranges[0][i];
						}
					}
				}
				if (ranges[0][i] < ranges[0][j]) {
					if (ranges[1][i] > ranges[0][j]) {
						if (ranges[1][i] < ranges[0][j]) {
							ranges[1][i] = ranges[0][i];
						}
					}
				}
			}
		}
		return ranges;
	}

	/**
	 * Takes the first selected sequence's name, so a selection must exist, and removes the
	 * characters \ / : * ? " < > | from it; chr1:100|x becomes chr1100x.
	 */
	private String sanitizedSeqName() {
		String seqName = ((SeqInfo)frame.getSelectedSeqInfo().get(0)).getSeqName();
		seqName = ClipboardFileUtility.replaceText(seqName, "\\","");
		seqName = ClipboardFileUtility.replaceText(seqName, "/","");
		seqName = ClipboardFileUtility.replaceText(seqName, ":","");
		seqName = ClipboardFileUtility.replaceText(seqName, "*","");
		seqName = ClipboardFileUtility.replaceText(seqName, "?","");
		seqName = ClipboardFileUtility.replaceText(seqName, "\"","");
		seqName = ClipboardFileUtility.replaceText(seqName, "<","");
		seqName = ClipboardFileUtility.replaceText(seqName, ">","");
		seqName = ClipboardFileUtility.replaceText(seqName, "|","");
		return seqName;
	}
}
