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

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

/**
 * Mouse handling and popup menu for a SequencesView. In view mode 3, press, drag, release and
 * double-click create and change a base selection. A double-click locks the selection, and while
 * it is locked, dragging moves the selected bases into an adjacent gap. In other modes, moving or
 * pressing the mouse scrolls a ConsensusView to match.
 */
public class SequencesPopupHandler extends MouseInputAdapter {
	
	private ViewOptionListener menuActionListener;
	private ConsensusView consensusView = null;
	SequencesView sequencesView = null;
	/**
	 * This is the x of the last plain press. A release at the same x keeps the one-base selection
	 * from that press.
	 */
	private int pressX;
	/**
	 * This flag is recomputed on every press in view mode 3. Drag, release and double-click act
	 * only when it is true.
	 */
	private boolean inSequenceArea;
	/**
	 * This flag is set only by handleDoubleClick and is cleared by a release within the selection
	 * area. While it is true, a press inside the selection keeps it, and drags shift gaps instead
	 * of resizing.
	 */
	private boolean selectionLocked = false;
	private JPopupMenu popupMenu;
	private FontMenuListener fontListener;
	
	AlignmentModel msaData;
	
	JDialog dialog;
	
	/**
	 * This is true when the row under the last popup is in the positive set, and copySequence then
	 * searches the positive list.
	 */
	boolean useSeqInfoList;
	
	JMenuItem copyMenu;
	JMenuItem sequenceMenuItem;
	JMenuItem probeMenuItem;
	JMenuItem antisenseMenuItem;
	JMenuItem senseMenuItem;
	JMenuItem ampliconMenuItem;
	
	/**
	 * This is the name of the row under the last popup, and the copy actions look the sequence up
	 * by it.
	 */
	private String selectedSeqName;
	
	/**
	 * Only the action listener is created here. The view, models, dialog, menu and font listener
	 * keep their default values.
	 */
	public SequencesPopupHandler() {
		menuActionListener = new ViewOptionListener(this);
	}
	
	/**
	 * Returns the menu action listener of this handler.
	 */
	public ActionListener getActionListener() {
		return menuActionListener;
	}
	
	/**
	 * SequencesPopupHandler constructor
	 */
	public SequencesPopupHandler(JDialog dialog, SequencesView sequencesView, ConsensusView consensusView, AlignmentModel msaData, JPopupMenu popupMenu) {
		
		this.dialog = dialog;
		this.msaData = msaData;
		this.consensusView = consensusView;
		this.sequencesView = sequencesView;
		inSequenceArea = false;
		// This menu is replaced by buildPopupMenu each time a popup is shown.
		this.popupMenu = popupMenu;
		
		// Construct the action listeners
		menuActionListener = new ViewOptionListener(this);
		fontListener = new FontMenuListener(this);
	}
	
	// MouseInputAdapter methods
	/**
	 * Update the display when the mouse moves. Update the cursor shape
	 * depending upon where the mouse is.
	 */
	public void mouseMoved(MouseEvent e) {
		
		if (sequencesView.getModel().getViewMode() == 3) {
			
			// Update the cursor shape
			updateCursor(e);
		}
		// Otherwise, process in the same way as mouse pressed
		else {
			
			handleMouseInSequence(e);
		}
	}
	
	/**
	 * Capture the location of the press. */
	public void mousePressed(MouseEvent e) {
		
		/**
		 * Show the popup menu on a popup trigger.
		 */
		if (e.isPopupTrigger())
			showPopup(e);
		else {
			// Outside view mode 3, a press is handled the same way as a mouse move.
			if (sequencesView.getModel().getViewMode() == 3)
				handleMousePress(e);
			else
				handleMouseInSequence(e);
		}
	}
	
	/**
	 * Expand the selection while the mouse button is being dragged. */
	public void mouseDragged(MouseEvent e) {
		
		if (sequencesView.getModel().getViewMode() == 3)
			handleSelectDrag(e);
	}
	
	/**
	 * Finalise the selection when the mouse button is released. */
	public void mouseReleased(MouseEvent e) {
		
		/**
		 * Show the popup menu on a popup trigger.
		 */
		if (e.isPopupTrigger())
			showPopup(e);
		else {
			if (sequencesView.getModel().getViewMode() == 3)
				handleSelectRelease(e);
		}
	}
	
	/**
	 * Finalise the selection when the mouse button is double-clicked.
	 */
	public void mouseClicked(MouseEvent e) {
		
		/**
		 * Show the popup menu on a popup trigger.
		 */
		if (e.isPopupTrigger()) {
			showPopup(e);
		} else if (sequencesView.getModel().getViewMode() == 3) {
			handleDoubleClick(e);
		}
	}
	
	// Display the popup menu
	public void showPopup(MouseEvent e) {
		
		// The menu is rebuilt on every popup so the item fields refer to the items actually shown.
		// updateMenuState enables and disables those items, so it must run after the build.
		buildPopupMenu();
		updateMenuState(e);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
	
	// Build the popup menu
	public void buildPopupMenu() {
		
		// A fresh menu replaces the old one, including the one passed to the constructor.
		popupMenu = new JPopupMenu();
		
		copyMenu = new JMenu(Bundles.labelBundle.getString("COPY_MENUITEM"));
		
		popupMenu.add(copyMenu);
		
		JMenu fontMenu = buildFontMenu();
		popupMenu.add(fontMenu);
		
		JMenuItem colorOption = new JMenuItem(Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM"));
		// The action command is the label text, so the listener receives the same localized string
		// the item shows.
		colorOption.setActionCommand(Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM"));
		colorOption.addActionListener(menuActionListener);
		popupMenu.add(colorOption);

		// The initial check state comes from the static SequencesView.SHOW_OLIGO flag.
		JCheckBoxMenuItem oligoOption = new JCheckBoxMenuItem(Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM"), SequencesView.SHOW_OLIGO);
		oligoOption.setActionCommand(Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM"));
		oligoOption.addActionListener(menuActionListener);
		popupMenu.add(oligoOption);
		
		// The copy submenu items get a CopySubmenuListener, which matches commands against the
		// label texts. This local variable hides the menuActionListener field.
		CopySubmenuListener menuActionListener = new CopySubmenuListener(this);
		
		// No action command is set on the copy items, so Swing uses their text as the command.
		ampliconMenuItem = new JMenuItem(Bundles.labelBundle.getString("AMPLICON_SUBMENUITEM"));
		ampliconMenuItem.addActionListener(menuActionListener);

		senseMenuItem = new JMenuItem(Bundles.labelBundle.getString("SENSE_PRIMER_SUBMENUITEM"));
		senseMenuItem.addActionListener(menuActionListener);
		
		antisenseMenuItem = new JMenuItem(Bundles.labelBundle.getString("ANTISENSE_PRIMER_SUBMENUITEM"));
		antisenseMenuItem.addActionListener(menuActionListener);
		
		probeMenuItem = new JMenuItem(Bundles.labelBundle.getString("PROBE_SUBMENUITEM"));
		probeMenuItem.addActionListener(menuActionListener);

		sequenceMenuItem = new JMenuItem(Bundles.labelBundle.getString("SEQUENCE_SUBMENUITEM"));
		sequenceMenuItem.addActionListener(menuActionListener);
		
		// Items appear in this order, not the order in which they were created.
		copyMenu.add(sequenceMenuItem);
		copyMenu.add(probeMenuItem);
		copyMenu.add(senseMenuItem);
		copyMenu.add(antisenseMenuItem);
		copyMenu.add(ampliconMenuItem);
	}

	private JMenu buildFontMenu() {
		JMenu fontMenu = new JMenu(Bundles.labelBundle.getString("FONT_MENUITEM"));
		JCheckBoxMenuItem fontItem;
		for (int i = 0; i < AlignmentConstants.FONT_SIZES.length; i++) {
			// The item text is the font size itself; FontMenuListener parses it back from the
			// action command.
			fontItem = new JCheckBoxMenuItem(AlignmentConstants.FONT_SIZES[i] + "", isFontSelected(AlignmentConstants.FONT_SIZES[i]));
			fontItem.addActionListener(fontListener);
			fontMenu.add(fontItem);
		}
		return fontMenu;
	}

	/**
	 * Determine if a given font size is currently selected.
	 * 
	 * @param fontSize
	 *            The font size to be tested.
	 * @return True if the font size is selected.
	 */
	private boolean isFontSelected(int fontSize) {
		if (sequencesView.getModel().getFontSize() == fontSize)
			return true;
		else
			return false;
	}

	/**
	 * Moves the gap just left of the selection to just right of it, shifting the selected bases
	 * one column left.
	 */
	public void shiftGapLeft(MouseEvent event) {
		/** gaps are added to bases and bases are moved in the direction of the mouse **/
		shiftGap(event,
				 ((AlignedSeqInfo) sequencesView.getModel().getSequenceList().get(sequencesView.getSequenceIndex())). getSeqBases(),
				 true,
				 sequencesView.getSelectionBaseFromIndex());
	}

	/**
	 * Runs the left-shift logic on the reversed bases, so a gap on the right moves to the left of
	 * the selection. The cursor index is mirrored. Example: "ACG-T" with selection from 2 and
	 * width 1 gives 5 - 2 - 1 = 2, and the reversed string is "T-GCA".
	 */
	public void shiftGapRight(MouseEvent event) {
		String bases = ((AlignedSeqInfo) sequencesView.getModel().getSequenceList().get(sequencesView.getSequenceIndex())). getSeqBases();
		/** gaps are added to bases and bases are moved in the direction of the mouse **/
		int cursorIndex = bases.length() - sequencesView.getSelectionBaseFromIndex() - sequencesView.getSelectionBaseWidth();
		shiftGap(event,
				 new StringBuffer(bases).reverse().toString(),
				 false,
				 cursorIndex);
	}
	
	/**
	 * Moves the gap directly before cursorIndex to just after the selected bases. Nothing changes
	 * unless the character at cursorIndex - 1 is '-'. Example: "AC-GT", cursorIndex 3, width 1
	 * gives "AC" + "G" + "-" + "T" = "ACG-T". When flag is false the input is reversed, and the
	 * result is reversed back before it is stored.
	 */
	public void shiftGap(MouseEvent event, String bases, boolean flag, int cursorIndex) {
		StringBuffer basesBuf;
		// baseText holds the bases left of the selection. With cursorIndex 0 it is empty, and the
		// method returns without change.
		String baseText = bases.substring(0, cursorIndex);
		basesBuf = new StringBuffer(baseText);
		
		// A gap anywhere other than directly before the selection does not count; the selection
		// only shifts into an adjacent gap.
		if (baseText.lastIndexOf('-') == -1 ||
				baseText.lastIndexOf('-') != cursorIndex - 1)
			return;
		
		/** delete last char to add dashes to sequence */
		basesBuf.deleteCharAt(cursorIndex - 1);
		
		/** add selected bases to the buffer **/
		basesBuf.append(bases.substring(cursorIndex, cursorIndex + sequencesView.getSelectionBaseWidth()));
		
		/** add a dash to the buffer */
		basesBuf.append('-');
		// One gap is removed and one is added, so the row keeps its length.
		basesBuf.append(bases.substring(cursorIndex + sequencesView.getSelectionBaseWidth()));
		
		// The selection start and the cursor follow the moved bases by one column, so repeated
		// drags keep hitting the same bases.
		if (flag) {
			((AlignedSeqInfo) sequencesView.getModel().getSequenceList().get(sequencesView.getSequenceIndex())). setSeqBases(basesBuf.toString());
			// For a right shift the reversed string's start moved left, so the real selection
			// start moves right.
			sequencesView.setSelectionBaseFromIndex(sequencesView.getSelectionBaseFromIndex() - 1);
			sequencesView.setCursorX((int) (sequencesView.getCursorX() - sequencesView.getModel().getCharWidth()));
		} else {
			((AlignedSeqInfo) sequencesView.getModel().getSequenceList().get(sequencesView.getSequenceIndex())). setSeqBases(basesBuf.reverse().toString());
			sequencesView.setSelectionBaseFromIndex(sequencesView.getSelectionBaseFromIndex() + 1);
			sequencesView.setCursorX((int) (sequencesView.getCursorX() + sequencesView.getModel().getCharWidth()));
		}
		
		// Resets the drag reference point, so the next drag event is compared with this position
		// when choosing a direction.
		sequencesView.setPreviousXPosition(event.getX());
		// The view is marked edited after a shift in either direction.
		sequencesView.setEditted(true);
	}
	
	/**
	 * Handle the event when mouse is pressed and it is in the sequence area
	 */
	private void handleMouseInSequence(MouseEvent mouseEvt) {
		
		/** check the scrollable boundaries */
		if (mouseEvt.getX() > AlignmentConstants.SEQUENCE_START_COLUMN * sequencesView.getModel().getCharWidth()
				&& mouseEvt.getX() < (AlignmentConstants.SEQUENCE_START_COLUMN * sequencesView.getModel().getCharWidth() + (sequencesView.getToIndex() - sequencesView.getFromIndex()) * sequencesView.getModel().getCharWidth())) {
			
			// Pixel offset past the fixed label columns at SEQUENCE_START_COLUMN.
			float x = mouseEvt.getX() - (AlignmentConstants.SEQUENCE_START_COLUMN * sequencesView.getModel().getCharWidth());
			float y = mouseEvt.getY();
	
			// Horizontal scrolling of the consensus view happens only when the x pixel falls
			// exactly on a character-width multiple.
			if (mouseEvt.getX() % sequencesView.getModel().getCharWidth() == 0) { /** if x is a multiple of the character width */
				/** scroll the consensus view horizontally as well **/
				consensusView.setFromIndex((int) (x / sequencesView.getModel().getCharWidth()) + sequencesView.getFromIndex() - 1);
				
				scrollToY(y);
				
				/** set the consensusView scroll value accordingly **/
				consensusView.getHorizontalScrollBar().setValue(consensusView.getFromIndex());
				consensusView.getHorizontalScrollBar().revalidate();
				
				consensusView.getVScrollBar().setValue(consensusView.getTopIndex());
				consensusView.getVScrollBar().revalidate();
				
				consensusView.repaint();
				consensusView.revalidate();
				
				sequencesView.setMousePosition(mouseEvt.getX());
				sequencesView.setLineDraw(true);
				
				sequencesView.repaint();
			} else {
				scrollToY(y);
				
				consensusView.getVScrollBar().setValue(consensusView.getTopIndex());
				consensusView.getVScrollBar().revalidate();
				
				consensusView.repaint();
				consensusView.revalidate();
				
				sequencesView.setMousePosition(mouseEvt.getX());
				sequencesView.setLineDraw(true);
				sequencesView.repaint();
			}
		} else {
			// Outside the sequence columns nothing scrolls, and the view is only repainted.
			sequencesView.repaint();
		}
	}
	
	/**
	 * Sets the consensus view's top index from a sequences-view y position. The two vertical
	 * scrollbar maxima give the scale factor.
	 */
	private void scrollToY(float y) {
		/**
		 * Scale y by the ratio of the consensusView vertical scrollbar maximum
		 * to the sequencesView vertical scrollbar maximum, add a small offset
		 * and set the consensusView top index accordingly
		 */
			
			int maxScroll = Math.round(((int) y + sequencesView.getTopIndex() - 17 - 15)
					* ((float) consensusView.getVScrollBar().getMaximum() / sequencesView.getVScrollBar().getMaximum()));
			
			// Adds a lead that grows slowly with the position and is never less than 10. Example:
			// 1000 / (50 + 5) = 18, but 100 / 50 = 2 becomes 10.
			int scrollamt = maxScroll/(50+maxScroll/200);
			if(scrollamt < 10)
				scrollamt = 10;
			
			// Example: a maxScroll of 400 gives 400 / (50 + 2) = 7, which is raised to 10, so the
			// top index becomes 410 if that still fits.
			maxScroll += scrollamt;
			
			// The top index changes only while a full view height still fits under the scrollbar
			// maximum; otherwise the old value stays.
			if (maxScroll + (int) consensusView.getSize().getHeight() < consensusView.getVScrollBar().getMaximum()) {
				consensusView.setTopIndex(maxScroll);
				
			}
	}

	/**
	 * Update the cursor shape depending upon where the mouse is.
	 */
	private void updateCursor(MouseEvent e) {
		
		sequencesView.evaluateIndex(sequencesView.adjustValue(e.getX()));
		
		// The selection is taken to span from cursorX back by its width in characters. This test
		// therefore expects the cursor at the selection's right end, where handleDoubleClick
		// leaves it.
		if (selectionLocked &&
				e.getX() >= sequencesView.getCursorX() - sequencesView.getSelectionBaseWidth() * (int) sequencesView.getModel().getCharWidth() &&
				e.getX() <= sequencesView.getCursorX() &&
				e.getY() >= sequencesView.getY1Position() &&
				e.getY() <= sequencesView.getY2Position()) {
			/**
			 * Set the cursor shape to indicate that the selection can be moved.
			 */
			sequencesView.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			/** Set the cursor shape for the default case. */
			sequencesView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * The mouse has been pressed.
	 * 
	 * If not in a sequence area then just repaint. If the selection has
	 * been locked and the mouse has been pressed in its selection data area
	 * then the selection is kept so that it can be dragged.
	 * 
	 * If the shift key is down then the selection is extended to the mouse
	 * down position.
	 */
	private void handleMousePress(MouseEvent e) {
		
		/**
		 * If this is a pop-up menu request then only update the display.
		 */
		if (e.isPopupTrigger()) {
			sequencesView.repaint();
			return;
		}
		
		/** Determine whether the mouse has been pressed within the sequence area */
		
		if (e.getX() >= (AlignmentConstants.SEQUENCE_START_COLUMN * (int) sequencesView.getModel().getCharWidth())
				&& e.getX() <= ((AlignmentConstants.SEQUENCE_START_COLUMN + sequencesView.getToIndex() - sequencesView.getFromIndex()) * (int) sequencesView.getModel().getCharWidth())
				&& e.getY() >= (8 + (int) sequencesView.getModel().getLineMetrics().getAscent() - 2 * (int) sequencesView.getModel().getLineHeight())
				&& e.getY() <= (8 + (int) sequencesView.getModel().getLineMetrics().getAscent() + (sequencesView.getModel().getSequenceList().size() - 1) * (int) sequencesView.getModel().getLineHeight())) {
			inSequenceArea = true;
		} else
			inSequenceArea = false;
		
		if (inSequenceArea) {
			// Switched on the shift key
			if (e.isShiftDown()) {
				// If there is an existing selection
				if (sequencesView.isSelectionExist()) {
					// Shift-click moves whichever selection edge the cursor currently sits on,
					// either the start or the end. If that edge meets the other one, the selection
					// is cleared (from -1, width 0).
					if (sequencesView.evaluateIndex(sequencesView.getCursorX()) == sequencesView.getSelectionBaseFromIndex()) {
						/**
						 * Set the cursor location to the one indicated by the
						 * mouse pressed location
						 */
						sequencesView.setCursorX(sequencesView.adjustValue(e.getX()));
						
						/**
						 * Evaluate the position of this word and adjust the
						 * selection accordingly.
						 */
						int y0 = sequencesView.evaluateIndex(sequencesView.getCursorX());
						if (y0 < sequencesView.getSelectionBaseFromIndex() + sequencesView.getSelectionBaseWidth()) {
							if (y0 != sequencesView.getSelectionBaseFromIndex()) {
								int oldx0 = sequencesView.getSelectionBaseFromIndex();
								sequencesView.setSelectionBaseFromIndex(y0);
								// Example: start 10, width 5 and a click at 7 give start 7 and
								// width 5 + 10 - 7 = 8, so the end stays at 15.
								sequencesView.setSelectionBaseWidth(sequencesView.getSelectionBaseWidth() + oldx0 - sequencesView.getSelectionBaseFromIndex());
							}
						} else if (y0 == sequencesView.getSelectionBaseFromIndex() + sequencesView.getSelectionBaseWidth()) {
							sequencesView.setSelectionBaseFromIndex(-1);
							sequencesView.setSelectionBaseWidth(0);
						} else {
							// A click past the end makes the old end the new start. For example,
							// start 10, width 5 and a click at 18 give start 15 and width 3.
							sequencesView.setSelectionBaseFromIndex(sequencesView.getSelectionBaseFromIndex() + sequencesView.getSelectionBaseWidth());
							sequencesView.setSelectionBaseWidth(y0 - sequencesView.getSelectionBaseFromIndex());
						}
					} else if (sequencesView.evaluateIndex(sequencesView.getCursorX()) == sequencesView.getSelectionBaseFromIndex() + sequencesView.getSelectionBaseWidth()) {
						/**
						 * Set the cursor location to the one indicated by the
						 * mouse pressed location
						 */
						sequencesView.setCursorX(sequencesView.adjustValue(e.getX()));
						
						/**
						 * Evaluate the position of this word and adjust the
						 * selection accordingly.
						 */
						int y0 = sequencesView.evaluateIndex(sequencesView.getCursorX());
						if (y0 > sequencesView.getSelectionBaseFromIndex()) {
							// With the cursor on the end, a click right of the start moves only
							// the end. For example, start 10 and a click at 13 give width 3.
							sequencesView.setSelectionBaseWidth(y0 - sequencesView.getSelectionBaseFromIndex());
						} else if (y0 == sequencesView.getSelectionBaseFromIndex()) {
							sequencesView.setSelectionBaseFromIndex(-1);
							sequencesView.setSelectionBaseWidth(0);
						} else {
							// A click left of the start makes the old start the end. For example,
							// start 10 and a click at 6 give start 6 and width 4.
							int oldx0 = sequencesView.getSelectionBaseFromIndex();
							sequencesView.setSelectionBaseFromIndex(y0);
							sequencesView.setSelectionBaseWidth(oldx0 - sequencesView.getSelectionBaseFromIndex());
						}
					}
				}
				// If there is no current selection
				else {
					// Get the current selection location
					int y0 = sequencesView.evaluateIndex(sequencesView.getCursorX());
					
					// Set the cursor location to the one indicated by the mouse
					// pressed location
					sequencesView.setCursorX(sequencesView.adjustValue(e.getX()));
					
					// Evaluate the position of this word and adjust the selection accordingly
					int y1 = sequencesView.evaluateIndex(sequencesView.getCursorX());
					// y0 was read before setCursorX moved the cursor, so it is the old cursor
					// index and acts as the anchor. A click on the same column gives width 0.
					if (y0 < y1) {
						sequencesView.setSelectionBaseFromIndex(y0);
						sequencesView.setSelectionBaseWidth(y1 - y0);
					} else {
						sequencesView.setSelectionBaseFromIndex(y1);
						sequencesView.setSelectionBaseWidth(y0 - y1);
					}
				}
			} else if (selectionLocked &&
					e.getX() >= sequencesView.getCursorX() - sequencesView.getSelectionBaseWidth() * (int) sequencesView.getModel().getCharWidth() &&
					e.getX() <= sequencesView.getCursorX() &&
					e.getY() >= sequencesView.getY1Position() &&
					e.getY() <= sequencesView.getY2Position()) {
				
				// Do not unlock the selection
			} else {
				// Record where the mouse press occurred
				pressX = e.getX();
				
				// Initiate a selection of one base at the pressed position
				sequencesView.setCursorX(sequencesView.adjustValue(pressX) + (int) sequencesView.getModel().getCharWidth());
				// The cursor is set one character right of the pressed cell, at the right edge of
				// the one-base selection, and then bounded.
				sequencesView.checkCursorXBounds();
				
				sequencesView.setCursorY(e.getY());
				sequencesView.adjustCursorY();
				
				// Drags of a locked selection compare the mouse x with this position to choose a
				// direction.
				sequencesView.setPreviousXPosition(sequencesView.getCursorX());
				
				// The row index comes from the cursor y, less the top margin of 8 and the ascent,
				// divided by the line height.
				sequencesView.setSequenceIndex((sequencesView.getCursorY() - 8 - (int) sequencesView.getModel().getLineMetrics().getAscent()
						+ (int) sequencesView.getModel().getLineMetrics().getDescent()) / (int) sequencesView.getModel().getLineHeight());
				
				// Converts the cursor pixel into a base index in the full sequence by adding the
				// view's first visible index.
				int value = (sequencesView.getCursorX() - (AlignmentConstants.SEQUENCE_START_COLUMN + 1) * (int) sequencesView.getModel().getCharWidth()) / (int) sequencesView.getModel().getCharWidth() + sequencesView.getFromIndex();
				// Example: with char width 10 and fromIndex 100, a cursor at
				// (SEQUENCE_START_COLUMN + 5) * 10 gives 40 / 10 + 100 = 104.
				sequencesView.setSelectionBaseFromIndex(value);
				sequencesView.setSelectionBaseWidth(1);
			}
		}
		
		// Update the display
		sequencesView.repaint();
	}
	
	/**
	 * The mouse has been dragged, the selection should be extended.
	 */
	private void handleSelectDrag(MouseEvent e) {
		
		if (inSequenceArea) {
			if (!selectionLocked) {
				// Set the cursor location
				int x0 = sequencesView.adjustValue(e.getX());
				x0 = sequencesView.checkViewArea(x0);
				
				// Evaluate the position of this word and adjust the selection accordingly
				int y1 = sequencesView.evaluateIndex(x0);
				sequencesView.setCursorX(x0);
				
				// While dragging right the start is the anchor. For example, start 10 and a drag
				// to 14 give width 4.
				if (sequencesView.getSelectionBaseFromIndex() < y1) {
					sequencesView.setSelectionBaseWidth(y1 - sequencesView.getSelectionBaseFromIndex());
				} else {
					// Dragging left of the start moves the start back and widens the selection,
					// keeping its old end.
					sequencesView.setSelectionBaseWidth(sequencesView.getSelectionBaseFromIndex() - y1 + sequencesView.getSelectionBaseWidth());
					sequencesView.setSelectionBaseFromIndex(y1);
				}
				
				// Update the display
				sequencesView.repaint();
			} else {
				// previousXPosition is moved only by a shift that took place. The direction is
				// therefore measured from the last successful shift, or from the cursor x set at
				// the press.
				if (e.getX() < sequencesView.getPreviousXPosition()) {
					shiftGapLeft(e);
				} else {
					// An unchanged x counts as a move right.
					shiftGapRight(e);
				}
			}
		}
	}
	
	/**
	 * The mouse button has been released. Finalise the selection, unlock it
	 * and request the focus.
	 */
	private void handleSelectRelease(MouseEvent e) {
		
		boolean isInSelData = false;
		if (inSequenceArea) {
			// Determine whether the mouse has been released within the
			// existing selection data area.
			if (e.getX() >= sequencesView.getCursorX() - sequencesView.getSelectionBaseWidth() * (int) sequencesView.getModel().getCharWidth() &&
					e.getX() <= sequencesView.getCursorX() &&
					e.getY() >= sequencesView.getY1Position() &&
					e.getY() <= sequencesView.getY2Position()) {
				isInSelData = true;
			}

			// A locked selection released outside its data area is left unchanged
			if (selectionLocked && !isInSelData)
				return;

			// A release at the exact press x leaves the one-base selection from the press
			// unchanged.
			if (pressX != e.getX()) {
				// Set the cursor location to the one indicated by the mouse
				// released location
				int x0 = sequencesView.adjustValue(e.getX());
				x0 = sequencesView.checkViewArea(x0);
				
				// Evaluate the position of this word and adjust the selection accordingly
				int y1 = sequencesView.evaluateIndex(x0);
				sequencesView.setCursorX(x0);
				// Releasing inside a locked selection sets its width to 0.
				if (selectionLocked && isInSelData) {
					sequencesView.setSelectionBaseWidth(0);
				} else {
					if (sequencesView.getSelectionBaseFromIndex() < y1) {
						sequencesView.setSelectionBaseWidth(y1 - sequencesView.getSelectionBaseFromIndex());
					} else {
						// Example: start 10, width 1 and a release at 6 give start 6 and width 10
						// - 6 + 1 = 5.
						sequencesView.setSelectionBaseWidth(sequencesView.getSelectionBaseFromIndex() - y1 + sequencesView.getSelectionBaseWidth());
						sequencesView.setSelectionBaseFromIndex(y1);
					}
				}
			}
			// Indicate that the selection has been unlocked
			selectionLocked = false;
		}

		// Focus is requested only when the row index points at an existing sequence.
		if (sequencesView.getSequenceIndex() < sequencesView.getModel().getSequenceList().size()) {
			sequencesView.requestFocus();
		}
	}

	/**
	 * The mouse has been double-clicked within the sequence area. Generate a
	 * data selection that extends to the nearest gaps on either side of the
	 * position that has been double-clicked.
	 */
	private void handleDoubleClick(MouseEvent e) {

		String seq, s1, s2;
		
		// Determine whether the mouse has been pressed within a sequence area
		if (inSequenceArea) {
			// Check whether there has been a double-click
			if (e.getClickCount() == 2) {
				
				seq = ((AlignedSeqInfo) sequencesView.getModel().getSequenceList().get(sequencesView.getSequenceIndex())).getSeqBases();
				// s1 holds the bases left of the clicked base. The first click of the double-click
				// set that base's index as the selection start.
				s1 = seq.substring(0, sequencesView.getSelectionBaseFromIndex());
				
				// This is the default start when no gap lies to the left: the pixel of index 0,
				// which is left of the view when fromIndex is above 0.
				int cursorX1 = (int) ((AlignmentConstants.SEQUENCE_START_COLUMN -
									  sequencesView.getFromIndex()) * 
									  sequencesView.getModel().getCharWidth());
				int cursorX2 = (int) (sequencesView.getCursorX() - 1 + (seq.length() -
														 sequencesView.getSelectionBaseFromIndex()) * 
														 sequencesView.getModel().getCharWidth());

				if (s1.lastIndexOf('-') != -1) {
					// The selection starts just after the last gap on the left, so a gap at 7
					// starts it at index 8.
					cursorX1 = (int) (AlignmentConstants.SEQUENCE_START_COLUMN * sequencesView.getModel().getCharWidth() + 
								 (s1.lastIndexOf('-') - sequencesView.getFromIndex() + 1) *
								 sequencesView.getModel().getCharWidth());
				}
				
				// Searches only after the clicked base, so a gap at the clicked base itself does
				// not end the selection.
				s2 = seq.substring(sequencesView.getSelectionBaseFromIndex() + 1);
				if (s2.indexOf('-') != -1) {
					// Example: clicking index 10 with the next gap at 14 gives s2 from 11 and
					// indexOf 3, so the end moves three columns right of the cursor.
					cursorX2 =
						(int) (sequencesView.getCursorX() + (s2.indexOf('-') *
								sequencesView.getModel().getCharWidth()));
				}
				
				// Start the new selection
				sequencesView.setSelectionBaseFromIndex(sequencesView.evaluateIndex(cursorX1));
				sequencesView.setCursorX(cursorX2);
				// The width is the pixel span divided by the character width.
				sequencesView.setSelectionBaseWidth(
						(cursorX2 - cursorX1) /
						(int) sequencesView.getModel().getCharWidth());
						
				sequencesView.setCursor(new Cursor(Cursor.HAND_CURSOR));
				// A locked selection makes later drags call shiftGapLeft/shiftGapRight.
				selectionLocked = true;
				
				// Update the display
				sequencesView.repaint();
			} else
				sequencesView.setCursorDraw(true);
		}
	}

	/**
	 * Copies "name:\n" followed by the bases to the clipboard. It searches the positive or the
	 * negative list, chosen by useSeqInfoList, which updateMenuState sets.
	 */
	final void copySequence() {
		
		AlignedSeqInfo seqFound = null;
		int index;
		
		if (useSeqInfoList) {
			for (index = 0; index < msaData.getPositiveSequences().size(); index++) {
				seqFound = (AlignedSeqInfo) msaData.getPositiveSequences().get(index);
				if (seqFound.getSeqName().equals(selectedSeqName))
					break;
			}
		} else {
			for (index = 0; index < msaData.getNegativeSequences().size(); index++) {
				seqFound = (AlignedSeqInfo) msaData.getNegativeSequences().get(index);
				if (seqFound.getSeqName().equals(selectedSeqName))
					break;
			}
		}
		
		if (seqFound != null)
			ClipboardFileUtility.copyToClipboard(selectedSeqName + ":\n" + seqFound.getSeqBases().toString());
	}
	
	/**
	 * Copies the oligos of the selected sequence of the given type to the clipboard, one per line
	 * and numbered from 1. Only the positive sequence list is searched.
	 */
	void exportOligos(int type) {
		
		AlignedSeqInfo seqFound = null;
		int index;
		int amplStart = 0;
		int amplEnd = 0;
		// num counts only the oligos written for the requested type, so each type's list is
		// numbered from 1.
		int num = 1;
		StringBuffer oligos = new StringBuffer();
		
		for (index = 0; index < msaData.getPositiveSequences().size(); index++) {
			seqFound = (AlignedSeqInfo) msaData.getPositiveSequences().get(index);
			if (seqFound.getSeqName().equals(selectedSeqName))
				break;
		}
				
		String seq = seqFound.getSeqBases().toString();
		
		ArrayList oligoList = (ArrayList) msaData.getOligoMap().get(selectedSeqName);
		GUIOligo oligo;
		int position, length;
		
		for (int i = 0; i < oligoList.size(); i++) {
			oligo = (GUIOligo) oligoList.get(i);
			
			position = oligo.getPosition();
			length = oligo.getLength();
			
			// 0: sense primers, 1: anti-sense primers, 2: probes, 3: amplicons
			switch (type) {
			case 0:
				if (oligo.getOligoType() == 0 && oligo.getPrimerType()) {
					// position and length index the row's aligned bases, with gaps included.
					oligos.append("Sense Primer" + num + ": " + seq.substring(position, position+length).toString() + "\n");
					num++;
				}
				break;
			case 1:
				if (oligo.getOligoType() == 0 && !oligo.getPrimerType()) {
					oligos.append("Anti-sense Primer" + num + ": " + seq.substring(position, position+length).toString() + "\n");
					num++;
				}
				break;
			case 2:
				if (oligo.getOligoType() == 1) {
					oligos.append("Probe" + num + ": " + seq.substring(position, position+length).toString() + "\n");
					num++;
				}
				break;
			// An amplicon runs from the last sense primer's position to the end of the next
			// anti-sense primer. This depends on the order of oligoList.
			case 3:
				if (oligo.getOligoType() == 0) {
					if (oligo.getPrimerType())
						amplStart = position;
					else {
						// Example: a sense primer at 100 followed by an anti-sense primer at 180
						// of length 20 gives substring(100, 200). With no sense primer before it,
						// the amplicon starts at 0.
						oligos.append("Amplicon" + num + ": " + seq.substring(amplStart, position+length).toString() + "\n");
						num++;
					}
				}
				break;
			} 
		}
		
		ClipboardFileUtility.copyToClipboard(oligos.toString());
	}
	
	/**
	 * Picks the first sequence region whose y range contains the click. It records that sequence's
	 * name and list for the copy actions, then enables copy items by the oligo types that sequence
	 * has.
	 */
	private void updateMenuState(MouseEvent e) {
		
		boolean found = false;
		boolean primerOligo = false;
		boolean probeOligo = false;
		
		Set keySet = sequencesView.itsSeqInfoMap.keySet();
		SeqRegionInfo regionInfo;
		ArrayList oligoList;
		
		for (Iterator it = keySet.iterator(); it.hasNext();) {
			String seqKey = (String) it.next();
			
			regionInfo = (SeqRegionInfo) sequencesView.itsSeqInfoMap.get(seqKey);
			
			// Rows above or below the click are skipped. If no row matches, no name is recorded
			// and found stays false.
			if (e.getY() < regionInfo.yStart || e.getY() > regionInfo.yEnd) {
				// Each non-matching row disables the sequence item, and the matching row enables
				// it again.
				sequenceMenuItem.setEnabled(false);
				continue;
			} 
			
			/** if there is one or more oligos in the oligo array list for this sequence */
			oligoList = (ArrayList) msaData.getOligoMap().get(seqKey);
			if (oligoList != null && !oligoList.isEmpty()) {
				found = true;
				sequenceMenuItem.setEnabled(true);
				
				// Oligo type 0 counts as a primer and type 1 as a probe, the same codes
				// exportOligos uses.
				for (int i = 0; i < oligoList.size(); i++) {
					int type = ((GUIOligo) oligoList.get(i)).getOligoType();
					if (type == 0)
					  primerOligo = true;
					if (type == 1)
					  probeOligo = true;
				}
			} else {
				// A row with no oligos still enables copying its sequence, but found stays false,
				// so the oligo items are disabled below.
				found = false;
				sequenceMenuItem.setEnabled(true);
			}
			
			// Rows from the negative set make copySequence search the negative list.
			if (regionInfo.isNegativeSet)
				useSeqInfoList = false;
			else
				useSeqInfoList = true;
			
			// The first matching row wins, so overlapping y ranges resolve to whichever key the
			// iteration reaches first.
			selectedSeqName = seqKey;
			break;
		}
		
		if (found) {
			/** enable the probe item if this sequence has at least one probe */
			if (probeOligo)
				probeMenuItem.setEnabled(true);
			else
				probeMenuItem.setEnabled(false);
			
			/** enable all primer menu items if the selected sequence has at least one primer */
			if (primerOligo) {
				antisenseMenuItem.setEnabled(true);
				senseMenuItem.setEnabled(true);
				ampliconMenuItem.setEnabled(true);
			} else {
				antisenseMenuItem.setEnabled(false);
				senseMenuItem.setEnabled(false);
				ampliconMenuItem.setEnabled(false);
			}
			sequenceMenuItem.setEnabled(true);
		} else {
			probeMenuItem.setEnabled(false);
			antisenseMenuItem.setEnabled(false);
			senseMenuItem.setEnabled(false);
			ampliconMenuItem.setEnabled(false);
		}
	}	

}
