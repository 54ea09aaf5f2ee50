package com.braderen.msa.output;

import com.braderen.common.general.data.ProgressListener;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.oligoproject.app.AppContext;

import java.util.List;

/**
 * Writes the alignment of the first selected sequence to the exporter's chosen file in ClustalW
 * (.aln) form: a CLUSTAL title line, then blocks of lineWidth columns, one line a sequence with its
 * name padded to one width, and the conservation line (the entry named "Alignment") under them.
 * Selected oligo sequences are spliced in first (AlignmentExporter.applyOligoSequence).
 */
class TextAlignmentWriter extends Thread
{
	static final String CONSERVATION_NAME = "Alignment";

	AlignmentExporter itsExporter;

	ProgressListener itsListener;

	TextAlignmentWriter(AlignmentExporter exporter, ProgressListener listener)
	{
		itsExporter = exporter;
		itsListener = listener;
	}

	@Override
	public void run()
	{
		try
		{
			// This runs on the writer thread. If nothing is selected, get(0) throws; the exception
			// is caught below and the listener is still finished.
			int seqNo = ((SeqInfo)itsExporter.frame.getSelectedSeqInfo().get(0)).getSeqNo();
			List alignedSeqs = AppContext.itsSeqModule.getAlignedSeqs(seqNo);
			int length = 0;
			for (int i = 0; i < alignedSeqs.size(); i++)
			{
				AlignedSeqInfo info = (AlignedSeqInfo)alignedSeqs.get(i);
				// Splicing comes before the length is measured because it can change a sequence's
				// length.
				itsExporter.applyOligoSequence(info);
				length = Math.max(length, info.getSeqBases().length());
			}
			// the names are followed by at least six blanks
			itsExporter.padWidth = itsExporter.maxSeqNameLength(alignedSeqs) + 6;
			itsExporter.openOutput(itsExporter.outFilePath);
			writeHeader();
			// Cancellation is only checked between blocks. A cancelled export still gets its
			// footer and is closed.
			for (int start = 0; start < length && !itsListener.isIntrupted(); start += itsExporter.lineWidth)
			{
				int end = Math.min(start + itsExporter.lineWidth, length);
				for (int i = 0; i < alignedSeqs.size(); i++)
				{
					AlignedSeqInfo info = (AlignedSeqInfo)alignedSeqs.get(i);
					String bases = info.getSeqBases();
					// Indexes are clamped to each sequence, so a short sequence writes a short or
					// empty part. Example: 50 bases in the block 60 to 120 give "".
					String part = bases.substring(Math.min(start, bases.length()), Math.min(end, bases.length()));
					String name = info.getSeqName().equals(CONSERVATION_NAME) ? "" : info.getSeqName();
					itsExporter.writeLine(itsExporter.padRight(name) + markLine(info, part, start, end));
				}
				itsExporter.writeNewLine();
			}
			writeFooter();
			itsExporter.closeOutput();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs after success and after failure alike.
			itsListener.setDone();
		}
	}

	void writeHeader()
	{
		itsExporter.writeLine("CLUSTAL W multiple sequence alignment");
		itsExporter.writeNewLine();
		itsExporter.writeNewLine();
	}

	/**
	 * The columns start to end of one sequence as written; plain here.
	 */
	String markLine(AlignedSeqInfo info, String part, int start, int end)
	{
		return part;
	}

	void writeFooter()
	{
	}
}
