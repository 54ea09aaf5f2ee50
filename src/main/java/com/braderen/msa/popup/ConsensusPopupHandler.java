/*
 * Mouse handler for the consensus view. Moving over the drawn columns, or pressing there, scrolls
 * the sequences view to the matching position; a popup trigger rebuilds and shows a context menu.
 * showPopup first builds fresh menu items, then updateMenuState finds the sequence row under the
 * pointer. It records that row's name and list in selectedSeqName and useFirstList, and enables
 * the Copy items to match the row's oligos. The Copy items go through SubmenuListener to
 * showSequenceBases or showOligosOfType, which put text on the clipboard. ColorOptionListener and
 * ZoomListener use the package-private model, dialog and consensusView fields.
 */
package com.braderen.msa.popup;

import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.gui.ConsensusView;
import com.braderen.msa.gui.SeqRegionInfo;
import com.braderen.msa.gui.SequencesView;
import com.braderen.oligoproject.msa.data.AlignmentConstants;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.msa.gui.GUIOligo;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

public class ConsensusPopupHandler extends MouseInputAdapter
{
	ConsensusView consensusView = null;
	private SequencesView sequencesView = null;
	AlignmentModel model = null;
	private JPopupMenu popupMenu = null; 
	JDialog dialog = null;

	private ColorOptionListener colorListener = null; 
	private ZoomListener zoomListener = null;
	/**
	 * Set by updateMenuState to the map key of the row under the pointer, and read by both copy
	 * methods.
	 */
	private String selectedSeqName;
	/**
	 * True when the chosen row is not in the negative set, so showSequenceBases searches the
	 * positive list.
	 */
	boolean useFirstList;

	/* Copy menu items */
	JMenuItem ampliconItem;
	/**
	 * These items are recreated by every buildPopupMenu call, so updateMenuState must run after it
	 * to enable the current ones.
	 */
	JMenuItem senseItem;
	JMenuItem antisenseItem;
	JMenuItem probeItem;
	JMenuItem sequenceItem;
	JMenuItem unusedMenuItem;



	public ConsensusPopupHandler(JDialog dialog, SequencesView sequencesView,
			ConsensusView consensusView,
			AlignmentModel model,
			JPopupMenu popupMenu) {
		super();

		this.dialog = dialog;
		this.model = model;
		this.consensusView = consensusView;
		this.sequencesView = sequencesView;
		this.popupMenu = popupMenu;

		// Both listeners are created once and shared by every rebuilt menu; they keep this handler
		// so they can reach its fields.
		colorListener = new ColorOptionListener(this); 
		zoomListener = new ZoomListener(this);
	}


	@Override
	public void mouseMoved(MouseEvent e) {

		// Moving the pointer alone scrolls, so the sequences view follows it without a click.
		scrollToMouse(e);
	}	


	public void mousePressed(MouseEvent e) 
	{
		// The trigger is checked on press, release and click because platforms raise popup
		// triggers on different mouse events; a plain press scrolls like a move.
		if (e.isPopupTrigger())		
			showPopup(e); 
		else
			scrollToMouse(e);
	}

	public void mouseReleased(MouseEvent e) 
	{
		if (e.isPopupTrigger())		
			showPopup(e); 


	}

	public void mouseClicked(MouseEvent e) {

		if (e.isPopupTrigger())		
			showPopup(e); 
	}


	public void showPopup(MouseEvent e) {

		this.buildPopupMenu();
		this.updateMenuState(e);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}





	public void buildPopupMenu()
	{
		// A new menu replaces the one passed to the constructor, so item states from an earlier
		// popup never carry over.
		popupMenu = new JPopupMenu();


		JMenu copyMenu = new JMenu(Bundles.labelBundle.getString("COPY_MENUITEM"));
		popupMenu.add(copyMenu);

		JMenu zoomMenu = this.buildZoomMenu();
		popupMenu.add(zoomMenu);

		JMenuItem i = new JMenuItem(Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM"));
		i.setActionCommand(Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM"));
		i.addActionListener(colorListener);
		popupMenu.add(i);

		JCheckBoxMenuItem preferredItem = new JCheckBoxMenuItem(Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM"), ConsensusView.SHOW_OLIGO);
		preferredItem.setActionCommand(Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM"));
		preferredItem.addActionListener(colorListener);
		popupMenu.add(preferredItem);

		/* Create copy menu */
		SubmenuListener submenuListener = new SubmenuListener(this);
		// No action command is set on these items, so Swing reports the label text, which
		// SubmenuListener matches against the same bundle strings.
		ampliconItem= new JMenuItem(Bundles.labelBundle.getString("AMPLICON_SUBMENUITEM"));
		ampliconItem.addActionListener(submenuListener);
		senseItem = new JMenuItem(Bundles.labelBundle.getString("SENSE_PRIMER_SUBMENUITEM"));
		senseItem.addActionListener(submenuListener);
		antisenseItem = new JMenuItem(Bundles.labelBundle.getString("ANTISENSE_PRIMER_SUBMENUITEM"));
		antisenseItem.addActionListener(submenuListener);
		probeItem = new JMenuItem(Bundles.labelBundle.getString("PROBE_SUBMENUITEM"));;
		probeItem.addActionListener(submenuListener);
		sequenceItem = new JMenuItem(Bundles.labelBundle.getString("SEQUENCE_SUBMENUITEM"));;
		sequenceItem.addActionListener(submenuListener);

		copyMenu.add(sequenceItem);
		copyMenu.add(probeItem);
		copyMenu.add(senseItem);
		copyMenu.add(antisenseItem);
		copyMenu.add(ampliconItem);
	}





	private JMenu buildZoomMenu() {

		int selectedZoom = 5;
		JMenu zoomMenu = new JMenu(Bundles.labelBundle.getString("ZOOM_MENUITEM"));

		// Each label is the bare percentage, and with no action command set it becomes the command
		// that ZoomListener parses; an item is checked only if it equals the model's zoom.
		int[] zoomList = {20, 50, 75, 100, 125, 150, 175, 200};
		for (int i = 0; i < zoomList.length; i++)
		{
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(new StringBuilder(
					String.valueOf(zoomList[i])).toString(), isZoomLevel(zoomList[i]));
			item.addActionListener(zoomListener);
			zoomMenu.add(item);
		}
		return zoomMenu;
	}


	private boolean isZoomLevel(int currentZoom) {

		// Exact match only: a model zoom not in the list, such as 60, leaves every zoom item
		// unchecked.
		if (model.getZoom() == currentZoom) return true;
		return false;

	}


	/**
	 * Turns the pointer x into a column index for the sequences view, but only inside the
	 * consensus column band; outside it only a repaint happens.
	 */
	private void scrollToMouse(MouseEvent e) 
	{


		float lastClickX = e.getX();
		float lastClickY = e.getY();

		// Casting before dividing keeps the fraction: zoom 75 gives 0.75, not 0.
		double tmpZoom = ((double) model.getZoom() / (double) 100);

		// Accepted x lies above 7*COLUMN_WIDTH*tmpZoom and at most that plus the visible column
		// count (toIndex-fromIndex+1) times the zoom factor.
		if (e.getX() <= (
				(( ((consensusView.getToIndex()-consensusView.getFromIndex()) + 1)
						* (1*(model.getZoom()/(float)100)))+(7*AlignmentConstants.COLUMN_WIDTH*(tmpZoom))))
						&&  e.getX() > (7*AlignmentConstants.COLUMN_WIDTH*(tmpZoom)))
		{
			// Example: zoom 50, x 100, consensus fromIndex 10 gives 100/0.5 + 10 - 1 -
			// 7*COLUMN_WIDTH, that is 209 - 7*COLUMN_WIDTH.
			sequencesView.setFromIndex((int)((lastClickX)/(model.getZoom()/(float)100))+(consensusView.getFromIndex())-1-(7*AlignmentConstants.COLUMN_WIDTH));

			this.scrollVertically(lastClickY);
			// The scroll bar is set from the new fromIndex so the bar and the view show the same
			// column.
			sequencesView.getHorizontalScrollBar().setValue(sequencesView.getFromIndex());
			sequencesView.getHorizontalScrollBar().revalidate();
			sequencesView.repaint();
			sequencesView.revalidate();
			// The consensus view gets the pointer x and is told to draw its line at that position.
			consensusView.setMousePosition(e.getX());
			consensusView.setLineDraw(true);
			consensusView.repaint();
		}
		else
			consensusView.repaint();

	}



	private void scrollVertically(float scrollPos)
	{
		float lastClickY = scrollPos;

		// Converts the pointer y and the consensus view's top index into a row offset.
		int row = (int)lastClickY + consensusView.getTopIndex() - 7 - 17;

		/* Map the consensus row offset onto the sequence view's scroll range */
		int pos = Math.round((row - row / (50 + row / 85))
				* ((float)sequencesView.getVScrollBar().getMaximum() / consensusView.getVScrollBar().getMaximum()));
		// The scroll happens only if a view starting at pos still ends before the scroll bar
		// maximum; otherwise the vertical position stays as it is.
		if (pos + (int)sequencesView.getSize().getHeight() < sequencesView.getVScrollBar().getMaximum())
		{
			sequencesView.setTopIndex(pos);
			sequencesView.getVScrollBar().setValue(pos);
			sequencesView.getVScrollBar().revalidate();
		}
	}

	/**
	 * Copies the selected sequence's name, a colon, a newline and its bases to the clipboard.
	 */
	final void showSequenceBases()
	{
		/* Get the sequence record */
		AlignedSeqInfo seqInfo = null;
		// A linear search by name in the list chosen by useFirstList stops at the first match;
		// seqInfo stays null only when that list is empty.
		if (useFirstList)
		{

			for (int ai = 0; ai < model.getPositiveSequences().size(); ai++) 
			{
				seqInfo = (AlignedSeqInfo)model.getPositiveSequences().get(ai);
				if (seqInfo.getSeqName().equals(selectedSeqName)) break;

			}
		}
		else
		{
			for (int ai = 0; ai < model.getNegativeSequences().size(); ai++) 
			{
				seqInfo = (AlignedSeqInfo)model.getNegativeSequences().get(ai);
				if (seqInfo.getSeqName().equals(selectedSeqName)) break;

			}				
		}
		if (seqInfo != null) ClipboardFileUtility.copyToClipboard(selectedSeqName + ":" + "\n" + 
				seqInfo.getSeqBases().toString());
	}

	/**
	 * Copies every oligo of one kind on the selected sequence, one per line: 0 sense primers, 1
	 * antisense primers, 2 probes, 3 amplicons. Oligos are cut from the sequence bases by position
	 * and length.
	 */
	final void showOligosOfType(int oligoType)
	{



		/* Get the sequence record */
		AlignedSeqInfo seqInfo = null;
		// This search always uses the positive list, whatever useFirstList holds.
		for (int seqCount = 0; seqCount < model.getPositiveSequences().size(); seqCount++)
		{
			seqInfo = (AlignedSeqInfo)model.getPositiveSequences().get(seqCount);
			if (seqInfo.getSeqName().equals(selectedSeqName)) break;

		}

		String seqBases = seqInfo.getSeqBases().toString();
		// The oligo map is keyed by sequence name, the same key updateMenuState stores.
		List oligoList = (ArrayList)model.getOligoMap().get(selectedSeqName);
		StringBuffer sequence = null;
		int start = 0;
		int end = 0;
		// Counts only oligos that match, so labels run Probe1, Probe2 and so on even when other
		// types lie between them.
		int oligoNum = 1;
		sequence = new StringBuffer();
		for (int i = 0; i < oligoList.size(); i++)
		{
			GUIOligo oligo = (GUIOligo)oligoList.get(i);
			int oligoStart = oligo.getPosition();
			int oligoLen = oligo.getLength();

			switch (oligoType)
			{
			case 0:
				if (oligo.getOligoType() == 0 
						&& oligo.getPrimerType())
				{
					sequence = sequence.append(new StringBuilder("Sense Primer").append(oligoNum)
							.append(": ").append(seqBases.substring(oligoStart, 
									oligoStart + oligoLen).toString()).append("\n").toString()); 
					oligoNum++;
				}
				break;
			case 1:
				if (oligo.getOligoType() == 0 
						&& oligo.getPrimerType() == false)
				{
					sequence = sequence.append(new StringBuilder("Anti-sense Primer").append(oligoNum)
							.append(": ").append(seqBases.substring(oligoStart, 
									oligoStart + oligoLen).toString()).append("\n").toString()); 
					oligoNum++;
				}
				break;
			case 2:
				if (oligo.getOligoType() == 1)
				{
					sequence = sequence.append(new StringBuilder("Probe").append(oligoNum)
							.append(": ").append(seqBases.substring(oligoStart, 
									oligoStart + oligoLen).toString()).append("\n").toString()); 
					oligoNum++;
				}
				break;
			// An amplicon runs from the last sense primer's start to the end of the next antisense
			// primer. Example: sense at 10 and antisense at 100 with length 20 give substring(10,
			// 120) as Amplicon1; with no earlier sense primer, start stays 0.
			case 3:
				if (oligo.getOligoType() == 0)
				{
					if (oligo.getPrimerType())
					{
						start = oligoStart;
						continue;
					}
					else
					{
						sequence = sequence.append(new StringBuilder("Amplicon").append(oligoNum)
								.append(": ").append(seqBases.substring(start, 
										oligoStart + oligoLen).toString()).append("\n").toString()); 
						oligoNum++;
					}
				}
				break;
			default: 
				break;

			}

		}

		// The clipboard is written even when nothing matched, which gives an empty string.
		ClipboardFileUtility.copyToClipboard(sequence.toString());	      
	}	

	/**
	 * Picks the first row region whose yStart..yEnd contains the pointer y, inclusive at both
	 * ends, and enables the Copy items from that row's oligos.
	 */
	private void updateMenuState(MouseEvent e) 
	{
		Set keys = consensusView.itsSeqInfoMap.keySet();
		Iterator iter = keys.iterator();
		boolean isOligo = false;
		boolean isPrimer = false;
		boolean isProbe = false;

		SeqRegionInfo regionInfo = null;
		while (iter.hasNext())
		{
			String key = (String)iter.next();
			regionInfo = (SeqRegionInfo)consensusView.itsSeqInfoMap.get(key);

			if (e.getY() < regionInfo.yStart 
					|| e.getY() > regionInfo.yEnd)
			{
				// Rows missing the pointer disable the sequence item; a later hit turns it back
				// on, so it stays disabled only when no row matches.
				sequenceItem.setEnabled(false);
				continue;
			}
			List oligoList = (ArrayList)model.getOligoMap().get(key); 

			if (oligoList != null && !oligoList.isEmpty())
			{
				isOligo = true;
				sequenceItem.setEnabled(true);
				for (int i = 0; i < oligoList.size(); i++)
				{
					GUIOligo oligo = (GUIOligo) oligoList.get(i);
					int oligoType = oligo.getOligoType();
					if (oligoType == 0)
						isPrimer = true;
					if (oligoType == 1)
						isProbe = true;
				}
			}
			else
			{
				isOligo = false;
				sequenceItem.setEnabled(true);
			}
			// The region's set decides which list showSequenceBases searches later.
			if (regionInfo.isNegativeSet)
			  useFirstList = false;
			else
				useFirstList = true;
			// With no matching row, selectedSeqName and useFirstList keep the values from the last
			// popup.
			selectedSeqName = key;
			break;
		}

		// Probe needs an oligo of type 1; sense, antisense and amplicon need an oligo of type 0;
		// without oligos all four are disabled.
		if (isOligo)
		{
			if (isProbe)
				probeItem.setEnabled(true);
			else
				probeItem.setEnabled(false);

			if (isPrimer)
			{
				antisenseItem.setEnabled(true);
				senseItem.setEnabled(true);
				ampliconItem.setEnabled(true);
			}
			else
			{
				antisenseItem.setEnabled(false);
				senseItem.setEnabled(false);
				ampliconItem.setEnabled(false);
			}
			sequenceItem.setEnabled(true);
		}
		else
		{
			probeItem.setEnabled(false);
			antisenseItem.setEnabled(false);
			senseItem.setEnabled(false);
			ampliconItem.setEnabled(false);
		}

	}
}
