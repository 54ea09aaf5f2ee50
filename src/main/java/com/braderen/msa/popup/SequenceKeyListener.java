/*
 * Handles keyboard editing and navigation for an alignment shown in a SequencesView. Typed bases
 * are inserted at the cursor or overwrite a selection, arrow, Home and End keys move the cursor
 * and stretch the selection with Shift, and Backspace and Delete remove bases. keyPressed is the
 * single entry point: it takes the view from the event source and hands it to helpers that read
 * and write the view's shared state, which is the cursor pixel position, the selection start and
 * width (-1 and 0 mean no selection), the visible fromIndex/toIndex range and the current sequence
 * index. Edits rebuild the current row's base string, pad with '-' so rows keep equal length,
 * write it back and mark the view edited.
 */
package com.braderen.msa.popup;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.gui.SequencesView;
import com.braderen.oligoproject.msa.data.AlignmentConstants;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

/**
 * Must be registered only on a SequencesView, since keyPressed casts the event source to it.
 */
public class SequenceKeyListener extends KeyAdapter {

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		SequencesView sequenceView = (SequencesView)e.getSource();
		boolean keyPressed = false;
		// With no selection a base key inserts a new column; with a selection it overwrites the
		// selected bases instead. Keys that are not bases fall through to the switch in both
		// cases.
		if(sequenceView.getSelectionBaseWidth()==0){
			String base = "AaTtGgCc-";
			keyPressed = false;
			// Only upper or lower case A, T, G, C and '-' count as base keys.
			for (int i = 0; i < base.length(); i++){
				if(e.getKeyChar()==base.charAt(i)){
					keyPressed = true;
					break;
				}
			}
			if (keyPressed){
				insertBases(sequenceView, String.valueOf(e.getKeyChar()));
				// Checked after the insert but before the cursor advances: if the insertion column
				// lies left of the first visible column, the view is scrolled to it first.
				if(sequenceView.evaluateIndex(sequenceView.getCursorX())<sequenceView.getFromIndex()){
					scrollToCursor(sequenceView);
				}
				sequenceView.setCursorX(sequenceView.getCursorX()+(int)sequenceView.getModel().getBaseWidth());
				// Every row grew by one column, so the scrollbar range grows by one to match.
				sequenceView.getHorizontalScrollBar().setMaximum(sequenceView.getHorizontalScrollBar().getMaximum()+1);
				sequenceView.repaint();
				return;
			}
		}else{
			String base = "AaTtGgCc-";
			keyPressed = false;
			for (int i = 0; i < base.length(); i++){
				if(e.getKeyChar()==base.charAt(i)){
					keyPressed = true;
					break;
				}
			}
			if (keyPressed){
				replaceSelection(sequenceView, String.valueOf(e.getKeyChar()));
				// After replacing a selection, the cursor is put just past the single inserted
				// base, whichever end of the selection it stood on, e.g. from the end of a width 4
				// selection with base width 10 it moves 30 pixels left. The selection is then
				// dropped, so the next key is inserted after that base.
				sequenceView.setCursorX(sequenceView.getCursorX()+(sequenceView.getSelectionBaseFromIndex()+1-sequenceView.evaluateIndex(sequenceView.getCursorX()))*(int)sequenceView.getModel().getBaseWidth());
				sequenceView.setSelectionBaseFromIndex(-1);
				sequenceView.setSelectionBaseWidth(0);
				sequenceView.repaint();
				return;
			}
		}
		// Navigation and deletion keys are matched by key code; any other key only resyncs the
		// scrollbar below.
		switch(e.getKeyCode()){

		case KeyEvent.VK_LEFT:
			moveLeft(sequenceView, e);
			break;
		case KeyEvent.VK_RIGHT:
			moveRight(sequenceView, e);
			break;
		case KeyEvent.VK_UP:
			moveUp(sequenceView, e);
			break;
		case KeyEvent.VK_DOWN:
			moveDown(sequenceView, e);
			break;
		case KeyEvent.VK_HOME:
			handleHome(sequenceView, e);
			break;
		case KeyEvent.VK_END:
			handleEnd(sequenceView, e);
			break;
		case KeyEvent.VK_BACK_SPACE:
			handleBackspace(sequenceView, e);
			break;
		case KeyEvent.VK_DELETE:
			handleDelete(sequenceView, e);
			break;

		default:
			break;
		}
		// Home and End change fromIndex directly, so the scrollbar value is set from it after each
		// non-insert key to keep the two in step.
		sequenceView.getHorizontalScrollBar().setValue(sequenceView.getFromIndex());
	}

	/**
	 * Moves the cursor to the last visible column, or with Ctrl to the end of the alignment,
	 * scrolling so that end shows; with Shift the selection is extended there, keeping the end
	 * opposite the cursor as anchor. Row length is read from the first sequence, relying on all
	 * rows being equally long.
	 */
	private void handleEnd(SequencesView sequenceView, KeyEvent e){
		
		if(e.isShiftDown()){
			if(sequenceView.isSelectionExist()){
				int seqText = ((AlignedSeqInfo)(sequenceView.getModel().getSequences().get(0))).getSeqBases().length();
				if(sequenceView.evaluateIndex(sequenceView.getCursorX())==seqText){
					return;
				}
				if(e.isControlDown()){
					// If the cursor stood on the selection start, the old end becomes the anchor;
					// the start is moved before the width is computed because the width reads it.
					if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()){
						sequenceView.setSelectionBaseFromIndex(sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth());
					}
					sequenceView.setSelectionBaseWidth(seqText-sequenceView.getSelectionBaseFromIndex());
					sequenceView.setToIndex(((AlignedSeqInfo)(sequenceView.getModel().getSequences().get(0))).getSeqBases().length());
					// Visible columns are width / base width less COLUMN_OFFSET; e.g. width 500
					// and base width 10 give 50, so with toIndex 200 fromIndex becomes 150 +
					// COLUMN_OFFSET.
					sequenceView.setFromIndex(sequenceView.getToIndex()-(sequenceView.getWidth()/(int)sequenceView.getModel().getBaseWidth()-AlignmentConstants.COLUMN_OFFSET));
				}else{
					if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()){
						sequenceView.setSelectionBaseFromIndex(sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth());
						
					}
					sequenceView.setSelectionBaseWidth(sequenceView.getToIndex()-sequenceView.getSelectionBaseFromIndex());
				}
			}else{
				// With no selection, the cursor index becomes the anchor and the selection runs to
				// toIndex, or with Ctrl to the sequence end.
				sequenceView.setSelectionBaseFromIndex(sequenceView.evaluateIndex(sequenceView.getCursorX()));
				if (e.isControlDown()){
					sequenceView.setToIndex(((AlignedSeqInfo)(sequenceView.getModel().getSequences().get(0))).getSeqBases().length());
					sequenceView.setSelectionBaseWidth(sequenceView.getToIndex()-sequenceView.getSelectionBaseFromIndex());
					sequenceView.setFromIndex(sequenceView.getToIndex()-(sequenceView.getWidth()/(int)sequenceView.getModel().getBaseWidth()-AlignmentConstants.COLUMN_OFFSET));
				}else{
					sequenceView.setSelectionBaseWidth(sequenceView.getToIndex()-sequenceView.getSelectionBaseFromIndex());
				}
			}
		}else{
			// Without Shift the selection is dropped; Ctrl moves toIndex to the end, and fromIndex
			// is then recomputed from toIndex in either case.
			sequenceView.setSelectionBaseFromIndex(-1);
			sequenceView.setSelectionBaseWidth(0);
			if(e.isControlDown()){
				sequenceView.setToIndex(((AlignedSeqInfo)(sequenceView.getModel().getSequences().get(0))).getSeqBases().length());
			}
			sequenceView.setFromIndex(sequenceView.getToIndex()-(sequenceView.getWidth()/(int)sequenceView.getModel().getBaseWidth()-AlignmentConstants.COLUMN_OFFSET));
		}
		// Places the cursor toIndex - fromIndex + COLUMN_OFFSET columns in; in the example above
		// that is (200 - 150 - COLUMN_OFFSET + COLUMN_OFFSET) * 10 = 500 pixels.
		sequenceView.setCursorX((sequenceView.getToIndex()-sequenceView.getFromIndex()+AlignmentConstants.COLUMN_OFFSET)*(int)sequenceView.getModel().getBaseWidth());
		sequenceView.repaint();
	}
	
	
	/**
	 * Mirror of handleEnd: puts the cursor at column COLUMN_OFFSET, with Ctrl also scrolling to
	 * index 0; with Shift the selection is stretched back to fromIndex, or with Ctrl to 0.
	 */
	private void handleHome(SequencesView sequenceView, KeyEvent e){
		
		if(e.isShiftDown()){
			if(sequenceView.isSelectionExist()){
				// Already at the first index, so there is nothing to extend.
				if(sequenceView.evaluateIndex(sequenceView.getCursorX())==0){
					return;
				}
				if(e.isControlDown()){
					if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()){
						// Cursor on the selection start: the old end stays as anchor, so width
						// becomes old start + old width, e.g. start 10 width 5 gives width 15 from
						// 0. The width is set first because it reads the old start.
						sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth());
						sequenceView.setSelectionBaseFromIndex(0);
					}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth()){
						// Cursor on the selection end: the old start becomes the anchor, so the
						// selection flips to cover 0 up to it.
						sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseFromIndex());
						sequenceView.setSelectionBaseFromIndex(0);
					}
					sequenceView.setFromIndex(0);
				}else{
					if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()){
						// Same two cases, but the new start is fromIndex, e.g. start 30 width 5
						// with fromIndex 20 gives width 15 from 20.
						sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseFromIndex()-sequenceView.getFromIndex()+sequenceView.getSelectionBaseWidth());
						sequenceView.setSelectionBaseFromIndex(sequenceView.getFromIndex());
					}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth()){
						sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseFromIndex()-sequenceView.getFromIndex());
						sequenceView.setSelectionBaseFromIndex(sequenceView.getFromIndex());
					}
					
				}
				
			}else{
				if(e.isControlDown()){
					// Width is taken from the cursor index before the start is set, covering 0 up
					// to the cursor.
					sequenceView.setSelectionBaseWidth(sequenceView.evaluateIndex(sequenceView.getCursorX()));
					sequenceView.setSelectionBaseFromIndex(0);
					sequenceView.setFromIndex(0);
				
				}else{
					sequenceView.setSelectionBaseFromIndex(sequenceView.getFromIndex());
					sequenceView.setSelectionBaseWidth(sequenceView.evaluateIndex(sequenceView.getCursorX())-sequenceView.getFromIndex());
					
				}
			}
		}else{
			sequenceView.setSelectionBaseFromIndex(-1);
			sequenceView.setSelectionBaseWidth(0);
			if (e.isControlDown()){
				sequenceView.setFromIndex(0);
			}
			
		}
		// Every branch that does not return early ends with the cursor at column COLUMN_OFFSET.
		sequenceView.setCursorX(AlignmentConstants.COLUMN_OFFSET*(int)sequenceView.getModel().getBaseWidth());
		sequenceView.repaint();
	}
	
	
	
	/**
	 * Drops the selection and moves the cursor one row down; checkCursorYBounds constrains the
	 * pixel y, while the sequence index is clamped separately to the last sequence.
	 */
	private void moveDown(SequencesView sequenceView, KeyEvent e){
		
		sequenceView.setSelectionBaseFromIndex(-1);
		sequenceView.setSelectionBaseWidth(0);		
		sequenceView.setCursorY(sequenceView.getCursorY()+(int)sequenceView.getModel().getRowHeight());
		sequenceView.checkCursorYBounds();
		if(sequenceView.getSequenceIndex()<sequenceView.getModel().getSequences().size()-1){
			sequenceView.setSequenceIndex(sequenceView.getSequenceIndex()+1);
		}
		sequenceView.repaint();
	}
	
	/**
	 * Mirror of moveDown; the sequence index stops at 0.
	 */
	private void moveUp(SequencesView sequenceView, KeyEvent e){
		
		sequenceView.setSelectionBaseFromIndex(-1);
		sequenceView.setSelectionBaseWidth(0);
		sequenceView.setCursorY(sequenceView.getCursorY()-(int)sequenceView.getModel().getRowHeight());
		sequenceView.checkCursorYBounds();
		if(sequenceView.getSequenceIndex()>0){
			sequenceView.setSequenceIndex(sequenceView.getSequenceIndex()-1);
		}
		sequenceView.repaint();
	}
	
	/**
	 * Moves the cursor one base left; with Shift the selection grows or shrinks at whichever end
	 * the cursor sits on. If the cursor is at neither end, the selection is kept as is while the
	 * cursor still moves.
	 */
	private void moveLeft(SequencesView sequenceView, KeyEvent e){
		
		if(e.isShiftDown()){
			if(sequenceView.isSelectionExist()){
				if(sequenceView.evaluateIndex(sequenceView.getCursorX())==0){
					return;
				}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()){
					sequenceView.setSelectionBaseFromIndex(sequenceView.getSelectionBaseFromIndex()-1);
					sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseWidth()+1);
				}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth()){
					sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseWidth()-1);
					if(sequenceView.getSelectionBaseWidth()==0){
						sequenceView.setSelectionBaseFromIndex(-1);
					}
				}
			}else{
				if(sequenceView.evaluateIndex(sequenceView.getCursorX())==0){
					return;
				}
				// The new selection is the single base just left of the cursor, e.g. cursor index
				// 7 selects index 6.
				sequenceView.setSelectionBaseFromIndex(sequenceView.evaluateIndex(sequenceView.getCursorX())-1);
				sequenceView.setSelectionBaseWidth(1);
			}
		}else{
			sequenceView.setSelectionBaseWidth(0);
			sequenceView.setSelectionBaseFromIndex(-1);
		}
		// Cursor on the first visible column: the view scrolls one column left before the cursor
		// moves.
		if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getFromIndex()){
			sequenceView.getHorizontalScrollBar().setValue(sequenceView.getHorizontalScrollBar().getValue()-1);
		}
		sequenceView.setCursorX(sequenceView.getCursorX()-(int)sequenceView.getModel().getBaseWidth());
		sequenceView.checkCursorXBounds();
		
		sequenceView.repaint();
		
	}
	
	/**
	 * Mirror of moveLeft; the right bound is the length of the first sequence.
	 */
	private void moveRight(SequencesView sequenceView, KeyEvent e){

		if(e.isShiftDown()){
			if(sequenceView.isSelectionExist()){
				if(sequenceView.evaluateIndex(sequenceView.getCursorX())==((AlignedSeqInfo)sequenceView.getModel().getSequences().get(0)).getSeqBases().length()){
					return;
				}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth()){
					sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseWidth()+1);
					
				}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getSelectionBaseFromIndex()){
					sequenceView.setSelectionBaseWidth(sequenceView.getSelectionBaseWidth()-1);
					if(sequenceView.getSelectionBaseWidth()==0){
						sequenceView.setSelectionBaseFromIndex(-1);
					}else{
						sequenceView.setSelectionBaseFromIndex(sequenceView.getSelectionBaseFromIndex()+1);
					}
				}
			}else{
				// The new selection is the base under the cursor, which the move then steps past.
				sequenceView.setSelectionBaseFromIndex(sequenceView.evaluateIndex(sequenceView.getCursorX()));
				sequenceView.setSelectionBaseWidth(1);
				
			}
		}else{
			sequenceView.setSelectionBaseWidth(0);
			sequenceView.setSelectionBaseFromIndex(-1);
		}
		// Cursor on the last visible column: scroll one column right before moving.
		if(sequenceView.evaluateIndex(sequenceView.getCursorX())==sequenceView.getToIndex()){
			sequenceView.getHorizontalScrollBar().setValue(sequenceView.getHorizontalScrollBar().getValue()+1);
		}
		sequenceView.setCursorX(sequenceView.getCursorX()+(int)sequenceView.getModel().getBaseWidth());
		sequenceView.checkCursorXBounds();
		sequenceView.repaint();
		
	}
	
	/**
	 * Acts only without a selection and with the cursor past index 0: removes the base before the
	 * cursor and steps the cursor back one base.
	 */
	private void handleBackspace(SequencesView sequenceView, KeyEvent e){
		if(sequenceView.getSelectionBaseWidth()==0){
			if(sequenceView.evaluateIndex(sequenceView.getCursorX())>0){
				deleteBases(sequenceView, e.getKeyCode());
				sequenceView.setCursorX(sequenceView.getCursorX()-(int)sequenceView.getModel().getBaseWidth());
				sequenceView.repaint();
			}
		}
	}
	/**
	 * With a selection, asks for confirmation and deletes the selected bases; without one, deletes
	 * the base under the cursor unless the cursor is at the row end. deletedIndex is how many
	 * bases the cursor moves left, staying 0 if the user declines or nothing is deleted.
	 */
	private void handleDelete(SequencesView sequenceView, KeyEvent e){

		int deletedIndex = 0;
		if(sequenceView.getSelectionBaseWidth()!=0){
			int confUserAction = JOptionPane.showConfirmDialog(null, "Are You Sure, You Want To Delete ?", "Confirm Delete Dialog", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(confUserAction==JOptionPane.YES_OPTION){
				deleteBases(sequenceView, e.getKeyCode());
				// The cursor goes back to where the deleted selection started.
				deletedIndex = sequenceView.evaluateIndex(sequenceView.getCursorX())-sequenceView.getSelectionBaseFromIndex();
				// Cleared only after deletedIndex has read the selection start; e.g. start 5 width
				// 3 with the cursor at 8 gives 3, so the cursor moves 3 bases left.
				sequenceView.setSelectionBaseFromIndex(-1);
				sequenceView.setSelectionBaseWidth(0);
			}
		}else if(sequenceView.evaluateIndex(sequenceView.getCursorX())!=((AlignedSeqInfo)sequenceView.getModel().getSequenceList().get(0)).getSeqBases().length()){
			deletedIndex = 0;
			sequenceView.setSelectionBaseWidth(0);
			deleteBases(sequenceView, e.getKeyCode());
		}
		sequenceView.setCursorX(sequenceView.getCursorX()-(((int)sequenceView.getModel().getBaseWidth())*deletedIndex));
		sequenceView.repaint();
	}
	
	
	
	/**
	 * Changes only the current row and appends one '-' per removed base, so the row keeps its
	 * length. The key code picks the mode: Backspace removes the base before the cursor, otherwise
	 * the selection if any, else the base at the cursor.
	 */
	private void deleteBases(SequencesView sequenceView, int keyBoardBtn){
		String seqBases = ((AlignedSeqInfo)sequenceView.getModel().getSequences().get(sequenceView.getSequenceIndex())).getSeqBases();
		StringBuffer strBuf = new StringBuffer(seqBases);
		if(keyBoardBtn == KeyEvent.VK_BACK_SPACE){
			strBuf.delete(sequenceView.evaluateIndex(sequenceView.getCursorX())-1, sequenceView.evaluateIndex(sequenceView.getCursorX()));
			strBuf.append("-");
		}else if(sequenceView.getSelectionBaseWidth()!=0){
			strBuf.delete(sequenceView.getSelectionBaseFromIndex(), sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth());
			// One gap per selected base, e.g. width 3 appends three gaps.
			for (int i = 1; i <= sequenceView.getSelectionBaseWidth(); i++){
				strBuf.append("-");
			}
		}else{
			strBuf.delete(sequenceView.evaluateIndex(sequenceView.getCursorX()), sequenceView.evaluateIndex(sequenceView.getCursorX())+1);
			strBuf.append("-");
		}
		((AlignedSeqInfo)sequenceView.getModel().getSequences().get(sequenceView.getSequenceIndex())).setSeqBases(strBuf.toString());
		sequenceView.setEditted(true);
	}
	
	/**
	 * Inserts the key, upper-cased, at the cursor index of the current row, which becomes one
	 * longer than before.
	 */
	private void insertBases(SequencesView sequenceView, String userInputKey){
		String seqBases = ((AlignedSeqInfo)sequenceView.getModel().getSequences().get(sequenceView.getSequenceIndex())).getSeqBases();
		StringBuffer strBuf = new StringBuffer(seqBases);
		strBuf.insert(sequenceView.evaluateIndex(sequenceView.getCursorX()), userInputKey.toUpperCase());
		
		((AlignedSeqInfo)sequenceView.getModel().getSequences().get(sequenceView.getSequenceIndex())).setSeqBases(strBuf.toString());
		// pad every other sequence with a gap so all rows keep the same length
		for (int i = 0; i < sequenceView.getModel().getSequences().size(); i++){
			if(i!=sequenceView.getSequenceIndex()){
				StringBuffer strBuf2 = new StringBuffer(((AlignedSeqInfo)sequenceView.getModel().getSequences().get(i)).getSeqBases());
				strBuf2.append('-');
				((AlignedSeqInfo)sequenceView.getModel().getSequences().get(i)).setSeqBases(strBuf2.toString());
			}
		}
		sequenceView.setEditted(true);
	}
	
	/**
	 * Overwrites the selection in the current row with one upper-cased base, then appends width -
	 * 1 gaps so the row length is unchanged, e.g. width 4 removes 4, inserts 1 and appends 3.
	 * Other rows are not touched because no column is added.
	 */
	private void replaceSelection(SequencesView sequenceView, String userInputKey){
		
		String seqBases = ((AlignedSeqInfo)sequenceView.getModel().getSequences().get(sequenceView.getSequenceIndex())).getSeqBases();
		StringBuffer strBuf = new StringBuffer(seqBases);
		strBuf.replace(sequenceView.getSelectionBaseFromIndex(), sequenceView.getSelectionBaseFromIndex()+sequenceView.getSelectionBaseWidth(), userInputKey.toUpperCase());
		for (int i = 0; i < (sequenceView.getSelectionBaseWidth()-1); i++){
			strBuf.append('-');
		}
		((AlignedSeqInfo)sequenceView.getModel().getSequences().get(sequenceView.getSequenceIndex())).setSeqBases(strBuf.toString());
		sequenceView.setEditted(true);
	}
	
	/**
	 * Makes the column just before the cursor index the first visible one, e.g. cursor index 40
	 * gives fromIndex 39, then puts the cursor at column COLUMN_OFFSET and syncs the scrollbar to
	 * the new fromIndex. After an insert, keyPressed then advances the cursor one base from there.
	 */
	public void scrollToCursor(SequencesView sequenceView){
		
		int fromIndex = sequenceView.getFromIndex();
		sequenceView.setFromIndex(sequenceView.evaluateIndex(sequenceView.getCursorX())-1);
		fromIndex = sequenceView.getFromIndex();
		sequenceView.setCursorDraw(true);
		sequenceView.setCursorX(AlignmentConstants.COLUMN_OFFSET*(int)sequenceView.getModel().getBaseWidth());
		sequenceView.getHorizontalScrollBar().setValue(fromIndex);
	}
}
