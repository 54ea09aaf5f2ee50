package com.braderen.msa.output;

import com.braderen.common.general.data.ProgressListener;
import com.braderen.common.msa.data.AlignedSeqInfo;

/**
 * Writes the alignment as an HTML page: the same blocks as the .aln text, kept in columns by a PRE
 * element, with the oligos of each sequence coloured (AlignmentExporter.markOligos).
 */
class HtmlAlignmentWriter extends TextAlignmentWriter
{
	HtmlAlignmentWriter(AlignmentExporter exporter, ProgressListener listener)
	{
		super(exporter, listener);
	}

	@Override
	void writeHeader()
	{
		itsExporter.writeLine(itsExporter.htmlHeader());
		// PRE keeps the padded names and the bases in fixed columns. The colour tags add no
		// visible width.
		itsExporter.writeLine("<PRE>");
	}

	@Override
	String markLine(AlignedSeqInfo info, String part, int start, int end)
	{
		// start and end are alignment columns, the same units as the oligo positions markOligos
		// compares against.
		return itsExporter.markOligos(info, part, start, end);
	}

	@Override
	void writeFooter()
	{
		itsExporter.writeLine("</PRE>");
		itsExporter.writeLine(itsExporter.htmlFooter());
	}
}
