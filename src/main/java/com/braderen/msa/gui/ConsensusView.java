/*
 * Draws a compact overview of the aligned sequences in two sets, "Bind" (positive) and "Avoid"
 * (negative). Each sequence is a row: its name, then one coloured pixel column per base, with
 * oligos drawn over the rows. paint() works out the visible column window [itsFromIndex,
 * itsToIndex] from the width and zoom, then picks a layout by the model's view type. In view type
 * 2, setTopAndBottomIndex() chooses the visible rows of each set, drawBases() paints them and
 * records row extents in itsSeqInfoMap, and drawOligo() overlays the oligos. Row, window and clip
 * results pass between these steps through instance fields, so the call order inside
 * paintPathogenDetection matters.
 */
package com.braderen.msa.gui;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.oligoproject.msa.data.AlignmentConstants;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.msa.gui.GUIOligo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class ConsensusView extends JPanel{

	private final int RIGHT_ARROW = 0;
	private final int LEFT_ARROW = 1;
	private AlignmentModel itsModel = null;
	private JScrollBar itsHScrollBar,itsVScrollBar;
	private RulerPanel itsRuler;
	/**
	 * Static, so turning oligo drawing off affects every ConsensusView; it is read only when view
	 * type 2 is painted.
	 */
	public static boolean SHOW_OLIGO = true;
	private int itsOligoNewPos = 0;
	private int itsOligoNewWidth = 0;
	private int itsCounter = 0;

	/**
	 * itsFromIndex and itsToIndex bound the visible base columns. itsTopIndex is compared with row
	 * count × 15, so it acts as a vertical pixel offset rather than a row number.
	 */
	private int itsFromIndex,itsToIndex,itsCurrentSet,itsTopIndex,itsBottomIndex; 
	/**
	 * First and last visible rows of set A (positive) and set B (negative), 1-based; 0 in both
	 * means that set has no visible rows.
	 */
	private int itsTopAIndex,itsBottomAIndex,itsTopBIndex,itsBottomBIndex;
	private boolean  itsLineDraw = false;
	private float itsMousePos;
	private float itsHeadingCharHeight,itsCharHeight,itsCharWidth;
	private int itsPositiveSetPos,itsNegativeSetPos;
	private int itsSetBStartPos;
	/**
	 * Maps a sequence name to the vertical extent of its row. It is recreated on every paint, so
	 * it holds only the rows from the latest paint, and a repeated name keeps only its last row.
	 */
	public Map  itsSeqInfoMap;
	private SeqRegionInfo itsSeqInfo;
	public static final int GAP = 7;

	public  void setTopIndex(int aTopIndex){
		itsTopIndex = aTopIndex;
	}

	public  void setBottomIndex(int aBottomIndex){
		itsBottomIndex = aBottomIndex;
	}

	public int getTopIndex(){
		return itsTopIndex;
	}

	public int getBottomIndex(){
		return itsBottomIndex;
	}
	
	public ConsensusView(){
		
	}

	public ConsensusView(AlignmentModel aModel,JScrollBar aHScrollBar,JScrollBar aVScrollBar,RulerPanel aRuler){

		itsModel = aModel;
		itsHScrollBar = aHScrollBar;
		itsVScrollBar = aVScrollBar;
		itsRuler = aRuler;
		
		itsTopIndex = 0;
		itsBottomIndex = 13;

		itsHeadingCharHeight = itsModel.getHeadingCharHeight();
		itsCharHeight = itsModel.getCharHeight();
		itsCharWidth = itsModel.getCharWidth();

		itsPositiveSetPos = 0;
		itsNegativeSetPos = 0;
		itsSetBStartPos = 0;

		init();
		setBackground(Color.white);
	}

	private void init(){

		itsFromIndex = 0;
		itsSeqInfoMap =  new HashMap();
	}

	public JScrollBar getHorizontalScrollBar(){
		return itsHScrollBar;
	}

	public int getFromIndex(){
		return itsFromIndex;
	}

	public int getToIndex(){
		return itsToIndex;
	}

	public void setFromIndex(int afromIndex){
		itsFromIndex = afromIndex;
	}

	public void setToIndex(int atoIndex){
		itsToIndex = atoIndex;
	}

	public void setLineDraw(boolean aBoolean){
		itsLineDraw = aBoolean;
	}

	public void setMousePosition(float aMousePos){
		itsMousePos = aMousePos;
	}

	//	 computes the visible rows of SetA (top) and SetB (bottom)

	public void setTopAndBottomIndex(){

		// Rows are 15 px high and 41 px are reserved at the top. Example: panel height 300 gives
		// height 259; with itsTopIndex 20 and 10 positive sequences, 20/15 is 1, rounded up to 2,
		// so set A shows rows 2..10.
		int topHeight = 41;
		int chHeight = 15;
		int height = (int)getSize().getHeight() - topHeight;

		// The offset still falls inside set A, so set A's top row is found first; set B is shown
		// only if set A ends before the panel does.
		if( itsTopIndex < (itsModel.getPositiveSeqs().size()*chHeight)){

			itsTopAIndex = itsTopIndex/chHeight;
			if( itsTopAIndex*chHeight < itsTopIndex)
				itsTopAIndex++;

			if( itsTopAIndex < 1) itsTopAIndex = 1;   // indexing starts from 1

			if( (itsModel.getPositiveSeqs().size()-itsTopAIndex + 1)*chHeight < height ){
				itsBottomAIndex = itsModel.getPositiveSeqs().size();
				// Continuing the example, 259 - (10-2+1)*15 - 24 = 100 px is left below set A.
				// That leaves room for 100/15 = 6 rows of set B, starting at row 1; the 24 px is
				// the gap for the set B heading.
				int remH = height - ((itsModel.getPositiveSeqs().size()-itsTopAIndex+1)*chHeight) - 17 - 7;
				itsTopBIndex = 1;
				itsBottomBIndex = remH/chHeight;
			}else{
				itsBottomAIndex = itsTopAIndex + height/chHeight - 1;
				itsTopBIndex = 0;
				itsBottomBIndex = 0;
			}

		}else{

			itsTopAIndex = 0;
			itsBottomAIndex = 0;
			// The offset is past all of set A, so only set B is shown. The offset minus set A's
			// height and the 24 px gap is rounded up to a set B row. Java division truncates
			// toward zero, so a small negative remainder gives 0, which is then raised to 1.
			int val =  itsTopIndex - itsModel.getPositiveSeqs().size()*chHeight - 17 - 7; // setB
			int valDiv = val/chHeight;
			if( valDiv *chHeight < val) itsTopBIndex = valDiv +1;
			else if(valDiv < 0) itsTopBIndex =1;
			else itsTopBIndex =valDiv;
			if( itsTopBIndex == 0) itsTopBIndex =1;
			if( (itsModel.getNegativeSeqs().size() - itsTopBIndex + 1)*chHeight < height)
				itsBottomBIndex = itsModel.getNegativeSeqs().size();
			else
				itsBottomBIndex = itsTopBIndex + height/chHeight - 1;
		}

		// Gives the y of the "Bind" heading; it turns zero or negative once row 1 scrolls out of
		// view, and paintPathogenDetection then skips the label.
		if( itsTopAIndex != 0)
			itsPositiveSetPos = getY() + 17 + 7 - itsTopAIndex*chHeight;

	}


	public void paint(Graphics g) {	

		super.paint(g);

		itsSeqInfoMap = new HashMap();
		double zoom = itsModel.getZoom()/100.0,zoomFactor = 1;
		zoomFactor = zoom;
		// Each base takes 1 px and each name character 7 px, so after zoom scaling, width/zoom
		// minus the name column is the number of base columns shown. A negative result collapses
		// the window to an empty one.
		itsToIndex = itsFromIndex + (int)(getSize().getWidth()/(1.0*zoomFactor)) - AlignmentConstants.NAME_WIDTH*7;
		if( itsToIndex < itsFromIndex)
			itsToIndex = itsFromIndex;

		// Clamps the window to the sequence length from the first bind sequence, shifting
		// itsFromIndex back so a full width stays visible.
		if(itsModel.getPositiveSeqs().size() != 0 && itsToIndex  > ((AlignedSeqInfo) itsModel.getPositiveSeqs().get(0)).getSeqBases().length()){
			itsToIndex = ((AlignedSeqInfo) itsModel.getPositiveSeqs().get(0)).getSeqBases().length();
			itsFromIndex = itsToIndex - (int)(getSize().getWidth()/(1.0*zoomFactor)) + AlignmentConstants.NAME_WIDTH*7;
		}

		if( itsFromIndex < 0)
			itsFromIndex =0;

		Graphics2D g2 = (Graphics2D)g;
		itsCounter = 0;
		// View type 1 only sizes the panel and may draw the cursor line. View type 2 draws the
		// full picture, but only when a positive sequence exists, because that code reads the
		// first positive sequence's length.
		switch(itsModel.getViewType()){

		case 1:
			setPreferredSize(new Dimension(getPreferredSize().width,((itsModel.getPositiveSeqs().size() + itsModel.getNegativeSeqs().size())*15 + 17)));
			revalidate();
			paintAlignment(g2);
			break;

		case 2: 
			setPreferredSize(new Dimension(getPreferredSize().width,352));
			revalidate();
			if (itsModel.getPositiveSeqs().size() != 0)
				paintPathogenDetection(g2);
			break;

		}
		revalidate();

	}


	private void paintPathogenDetection(Graphics g){

		// Both heading positions start at -1 and are set again during this paint; -1 means "not
		// visible".
		itsPositiveSetPos = -1;
		itsNegativeSetPos = -1;
		setTopAndBottomIndex();  // for Set A and SetB

		// The scroll bar units are base columns plus the name column, so its maximum is the
		// sequence length plus the name column width and its visible amount is the window width.
		itsHScrollBar.setVisibleAmount(itsToIndex - itsFromIndex + AlignmentConstants.NAME_WIDTH*7); // diff = width of table

		itsVScrollBar.setVisibleAmount((int)getSize().getHeight());

		itsHScrollBar.setMaximum(((AlignedSeqInfo)itsModel.getPositiveSeqs().get(0)).getSeqBases().length() +
				AlignmentConstants.NAME_WIDTH*7);

		itsRuler.createRuler(itsFromIndex,itsToIndex);
		itsRuler.repaint();

		// The scale applies horizontally only, and to everything drawn on g after it: names,
		// bases, oligos and the dashed line.
		double zoom = itsModel.getZoom()/100.0;
		double zoomFactor = 1;
		zoomFactor = zoom;

		g.setColor(AlignmentConstants.TEXT_COLOR);
		g.setFont(new Font("monospaced", Font.BOLD, 12));
		((Graphics2D)g).scale(zoomFactor,(double)1);

		if( itsModel.getSetFlag() != 0  && itsPositiveSetPos > 0){  
			g.drawChars("Bind".toCharArray(),0,"Bind".length(),getX(),itsPositiveSetPos);
		}

		int y = getY() + 17 + (int)itsHeadingCharHeight;

		g.setFont(new Font("monospaced", Font.PLAIN , 12));
		drawBases(g, itsModel.getPositiveSeqs(),y, 1);  // bases of bind set

		g.setColor(AlignmentConstants.TEXT_COLOR);
		g.setFont(new Font("monospaced", Font.BOLD, 12));
		if( itsModel.getSetFlag() != 0 &&  itsModel.getNegativeSeqs().size() > 0 )
			g.drawChars("Avoid".toCharArray(),0,"Avoid".length(),getX(),itsNegativeSetPos);

		g.setFont(new Font("monospaced", Font.PLAIN , 12));
		itsCounter = 0;

		// When set A is shown down to its last row, set B starts at the y recorded after set A's
		// rows. Otherwise set B is drawn from the heading y, which it only reaches when set A has
		// no visible rows.
		if( itsBottomAIndex >= itsModel.getPositiveSeqs().size()) drawBases(g,itsModel.getNegativeSeqs(),itsSetBStartPos,2); // bases of avoid set
		else drawBases(g,itsModel.getNegativeSeqs(),y,2); // bases of avoid set

		Graphics2D g2 = (Graphics2D)g;

		if( SHOW_OLIGO)drawOligo(g2);
		drawDashedLine(g2);
	}


	private void paintAlignment(Graphics2D g2){

		int y = getY() + 17 + 7;
		drawDashedLine(g2);
	}

	private void drawDashedLine(Graphics2D g2){

		g2.setFont(itsModel.getDefaultFont());
		if( itsLineDraw){
			float dash1[]={5.0f};
			g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,dash1,1.0f));
			g2.setColor(AlignmentConstants.TEXT_COLOR);
			float y1 = 0,y2 = 0;
			switch(itsModel.getViewType()){
			case 1:
				y1 = 8.5f;
				y2 = 17 + (itsModel.getPositiveSeqs().size() + itsModel.getNegativeSeqs().size())*15;
				break;
			case 2:
				y1 = 25.5f;
				y2 = 68 + (itsModel.getPositiveSeqs().size() + itsModel.getNegativeSeqs().size())*15;
				break;
			}
			// The mouse x is in unscaled pixels while g2 is scaled by the zoom, so dividing by the
			// zoom puts the line under the pointer.
			g2.draw(new Line2D.Float(itsMousePos/(float)(itsModel.getZoom()/100.0),y1,itsMousePos/(float)(itsModel.getZoom()/100.0),y2));
			// Clearing the flag means each setLineDraw(true) draws the line for one paint only.
			itsLineDraw = false;
		}
	} 

	private void drawBases(Graphics g,List seqs,int y,int index){   // index: SetA or SetB

		// Indexes other than 1 or 2 draw every row of the list; the set bounds are 1-based, so 1
		// is subtracted.
		int fromIndex = 0, toIndex =  seqs.size() -1;

		if( index == 1 ){

			fromIndex =  itsTopAIndex-1;
			toIndex =  itsBottomAIndex-1;

		}else if( index == 2){

			fromIndex = itsTopBIndex-1;
			toIndex =  itsBottomBIndex-1;
		}

		int counter = 0;
		// A set whose visible bounds are 0 draws nothing, so itsSeqInfoMap gets no entries for it.
		if( index == 1 &&  itsTopAIndex > 0 && itsBottomAIndex > 0 ||
				index == 2 && itsTopBIndex > 0 && itsBottomBIndex > 0){

			int lastY = 0;

			for(  int pos = fromIndex; pos < seqs.size() && pos <= toIndex ; pos++ ){

				itsSeqInfo = new SeqRegionInfo();
				AlignedSeqInfo seqInfo = (AlignedSeqInfo) seqs.get(pos);
				String seqBases = seqInfo.getSeqBases();
				// The end index is exclusive, and the substring is taken from every row, so each
				// drawn sequence must be at least itsToIndex bases long.
				String seq = seqInfo.getSeqBases().substring(itsFromIndex,itsToIndex);

				String preSeqName = seqInfo.getSeqName();
				itsSeqInfo.seqName = new String(preSeqName);
				String seqName;

				// Long names are cut to NAME_WIDTH-4 characters plus a 4-character "..  ", and
				// short ones are padded with spaces. Either way the name fills exactly NAME_WIDTH
				// cells of 7 px each.
				if( preSeqName.length() > (AlignmentConstants.NAME_WIDTH-4))
					seqName = preSeqName.substring(0,AlignmentConstants.NAME_WIDTH-4) + "..  ";
				else seqName = preSeqName;

				for(int cnt=seqName.length() + 1; cnt <= AlignmentConstants.NAME_WIDTH ; cnt++)
					seqName = seqName + " ";

				double zoom = itsModel.getZoom()/100.0;
				Graphics2D g2 = (Graphics2D)g;

				for( int k =0 ; k < seqName.length() ; k++){
					g.setColor(AlignmentConstants.TEXT_COLOR);
					g.drawChars(new String(seqName.charAt(k)+"").toCharArray(), 0,1,getX() + 7*k, y + 15*counter);
				}

				for( int j = 0 ; j < seq.length(); j++){

					// The colour is looked up by the absolute column j+itsFromIndex, because the
					// model's conservation and consensus arrays cover the whole alignment.
					g.setColor(findColor(seqBases,j+itsFromIndex));   

					for( int i=1; i <= 1; i++){
						lastY = y + counter*15 - 7;
						// Each base is a 1×3 px bar. The single-pass inner loop shifts it 1 px
						// right of the name column.
						g.fillRect(AlignmentConstants.NAME_WIDTH*7 + j*1 + i, lastY, 1, 3);
					}
				}

				// The row's clickable extent is 12 px tall, starting 5 px above the bar.
				itsSeqInfo.yStart = lastY -5;
				// This is overwritten on every set A row, so only the last drawn row sets where
				// set B starts.
				if( index == 1) itsSetBStartPos = lastY + 34 + (int)itsHeadingCharHeight + 3; // setB
				if( itsBottomAIndex == itsModel.getPositiveSeqs().size() && index == 1)  // neg with pos , leave one line
					itsNegativeSetPos = lastY + 17 + (int)itsHeadingCharHeight ;
				else if( index == 2 && itsTopBIndex == 1){
					itsNegativeSetPos = y-17 - (int)itsHeadingCharHeight;

				}else itsNegativeSetPos = -1;
				itsSeqInfo.isNegativeSet = index == 2;

				itsSeqInfo.yEnd = itsSeqInfo.yStart + 12;
				itsSeqInfoMap.put(itsSeqInfo.seqName,itsSeqInfo);
				counter++;
			}
		}
	}

	private Color findColor(String seq,int pos){


		// A conservation value of 0 means conserved, and 1 means moderate, where the colour then
		// depends on whether this sequence's base equals the consensus base. Any other value gets
		// the unique colour.
		if(itsModel.getConservation()[pos] == 0)
			return itsModel.getColorScheme().getConservedColor();

		else if(itsModel.getConservation()[pos] == 1){
			if(itsModel.getConsensus()[pos] == seq.charAt(pos))
				return itsModel.getColorScheme().getModerateMatchColor();
			else
				return itsModel.getColorScheme().getModerateMisMatchColor();
		}else
			return itsModel.getColorScheme().getUniqueColor();

	}

	private void drawOligo(Graphics2D g2){
		
		// Each key has a list of oligos and one probe row, looked up from the model by that key.
		Iterator it = itsModel.getOligoMap().keySet().iterator();
		String posName;
		GUIOligo aOligo;
		List aList;
		int aProbeRow;
		int aPos,aLength;

		// Draw every oligo that lies within the visible range
		
		while(it.hasNext()){

			posName = (String) it.next();
			aList = (ArrayList)itsModel.getOligoMap().get(posName);
			aProbeRow = itsModel.getProbeRow(posName);

			for(int i = 0; i < aList.size(); i++) {
				aOligo = (GUIOligo)aList.get(i);
				aPos = aOligo.getPosition();
				aLength = aOligo.getLength();

				// isOligoExist must run before drawing, because it sets the clipped start and
				// width that draw() and drawPrimer() read. An oligo at position 0 with length 0 is
				// treated as a placeholder and skipped.
				if( (aPos == 0  && aLength == 0) || (isOligoExist(aPos,aLength) == false)) continue;
				Color c = checkColor(aOligo.getOligoType(),aOligo.checkForwardOligo(),aOligo.getOligoStatus()) ;
				g2.setColor(c);

				// Type 0 is a primer, drawn as an arrow whose direction comes from
				// getPrimerType(); any other type is drawn as a labelled box.
				if( aOligo.getOligoType() == 0){

					if( aOligo.getPrimerType()) drawPrimer(g2 , aProbeRow,0);
					else drawPrimer(g2, aProbeRow,1);

				}else draw(g2, aProbeRow,aOligo.getProbeID(),aOligo);
			}
		}
	}

	private boolean isOligoExist(int aPos,int aLength){

		itsOligoNewPos = -1;
		itsOligoNewWidth = -1;

		// The window end is treated as inclusive. With window 100..200, position 90 length 20
		// gives start 0 and width 20-(100-90) = 10. Position 190 length 20 gives start 90 and
		// width 200-190+1 = 11.
		if((aPos < itsFromIndex && aPos+aLength-1 < itsFromIndex) ||  aPos > itsToIndex)
			return false;

		else if(aPos < itsFromIndex){

			itsOligoNewPos = 0;
			if( aPos + aLength-1 <= itsToIndex)
				itsOligoNewWidth = aLength - (itsFromIndex - aPos);
			else
				itsOligoNewWidth = itsToIndex - itsFromIndex + 1 ;


		}else if(aPos >= itsFromIndex){

			itsOligoNewPos = aPos - itsFromIndex;
			if(aPos + aLength-1 <= itsToIndex)
				itsOligoNewWidth = aLength;
			else
				itsOligoNewWidth = itsToIndex - aPos + 1;
		}
		return true;
	}

	/**
	 * Type 1 is a probe and 0 a primer, with sense or antisense colour chosen by direction; other
	 * types are black.
	 */
	private Color checkColor(int oligoType,boolean isForward){

		if(oligoType == 1){
			if(isForward)
				return itsModel.getColorScheme().getSenseProbeColor();
			else
				return itsModel.getColorScheme().getAntiSenseProbeColor();
		}else if(oligoType == 0){

			if(isForward)
				return itsModel.getColorScheme().getSensePrimerColor();
			else
				return itsModel.getColorScheme().getAntiSensePrimerColor();
		}
		return  Color.black;
	}

	private Color checkColor(int oligoType,boolean isForward,int status){

		// Status 1 turns the oligo gray whatever its type or direction.
		if( status == 1)
			return Color.gray;

		if(oligoType == 1){
			if(isForward)
				return itsModel.getColorScheme().getSenseProbeColor();
			else
				return itsModel.getColorScheme().getAntiSenseProbeColor();
		}else if(oligoType == 0){

			if(isForward)
				return itsModel.getColorScheme().getSensePrimerColor();
			else
				return itsModel.getColorScheme().getAntiSensePrimerColor();
		}
		return  Color.black;
	}

	private void draw(Graphics2D g2,int probeRow,String probeId,GUIOligo oligo){

		// Probe rows are 0-based and are drawn only when inside set A's visible rows; aProbeRow is
		// the offset from the top visible row.
		if(probeRow >= (itsTopAIndex-1) && probeRow <= (itsBottomAIndex-1)){

			int aProbeRow = probeRow - (itsTopAIndex-1);

			char chars[] = probeId.toCharArray();
			if(chars.length > 0){
				Color plaincolor = g2.getColor();
				g2.setColor(Color.white);
				// The white fill clears the bases under the box before the outline and label are
				// drawn.
				g2.fillRect(AlignmentConstants.NAME_WIDTH*7 + itsOligoNewPos*1 -2,
						getY() + aProbeRow*15  + 17 + (int)itsHeadingCharHeight -2 - 7 -2,
						itsOligoNewWidth*1, 9);
				g2.setColor(plaincolor);
				Font font1 = new Font("Probe",Font.PLAIN, 10);
				Font orgfont = g2.getFont();
				g2.setFont(font1);

				// The ID is shown only when at most 6 columns of the oligo are clipped. It is
				// centred on the oligo's full length, using about 6.5 px per character.
				if( itsOligoNewWidth > oligo.getLength() - 7)  // minimum characters of probe == 7
					g2.drawChars(chars,0,chars.length,
							AlignmentConstants.NAME_WIDTH*7 + itsOligoNewPos*1 -2 + oligo.getLength()/2 
							- (int) (chars.length*6.5f/2),  
							getY() + aProbeRow*15 + 17 + (int)itsHeadingCharHeight -2 - 7 + 7);

				g2.setFont(orgfont);
			}
			g2.drawRect(AlignmentConstants.NAME_WIDTH*7 + itsOligoNewPos*1 -2,
					getY() + aProbeRow*15 + 17 + (int)itsHeadingCharHeight -2 - 7 - 2,
					itsOligoNewWidth*1, 9);

		}
	}

	private  void drawPrimer(Graphics2D g2,int probeRow,int primerType){

		if(probeRow >= (itsTopAIndex-1) && probeRow <= (itsBottomAIndex-1)){

			int aProbeRow = probeRow - (itsTopAIndex-1);

			int xpoints[] = new int[7];
			int ypoints[] = new int[7];

			// Type 0 outlines a right-pointing arrow: a 9-px body ends 4 px short of the oligo's
			// end, and the head's tip sticks out 5 px to the right.
			if( primerType == 0){

				xpoints[0] = AlignmentConstants.NAME_WIDTH*7 + itsOligoNewPos*1 -2;
				ypoints[0] = getY() + aProbeRow*15 + 17 + (int)itsHeadingCharHeight - 2 - 7 - 2;    	
				xpoints[1] = xpoints[0] + itsOligoNewWidth*1 - 4;        	
				ypoints[1] =  ypoints[0] ;        	
				xpoints[2] =  xpoints[1];
				ypoints[2] =  ypoints[1] - 2;  

				xpoints[3] = xpoints[1] + 5;
				ypoints[3] = ypoints[1] + 4;

				xpoints[4] =  xpoints[1];
				ypoints[4] =  ypoints[1]  + 9 + 2;

				xpoints[5] =  xpoints[4];
				ypoints[5] =  ypoints[1]  + 9;

				xpoints[6] =  xpoints[0];
				ypoints[6] = ypoints[5];

			}else{

				// Type 1 mirrors this, with the arrow head on the left edge and the body running
				// to the full clipped width.
				xpoints[0] = AlignmentConstants.NAME_WIDTH*7 + itsOligoNewPos*1 -2;
				ypoints[0] = getY()  + aProbeRow*15 + 17 + (int)itsHeadingCharHeight - 2 - 7 + 4 -2;   	

				xpoints[1] = xpoints[0] + 4; 
				ypoints[1] =  ypoints[0]- 4 -2 ;         	

				xpoints[2] = xpoints[1];
				ypoints[2] =  ypoints[1] + 2;  

				xpoints[3] = xpoints[0] + itsOligoNewWidth*1;
				ypoints[3] = ypoints[2];  

				xpoints[4] =  xpoints[3];
				ypoints[4] =  ypoints[3]  + 9;

				xpoints[5] =  xpoints[2];
				ypoints[5] =  ypoints[4];

				xpoints[6] =  xpoints[5];
				ypoints[6] = ypoints[4] + 2;
			}
			g2.drawPolygon(xpoints,ypoints,7);
		}
	}

	public AlignmentModel getModel(){

		return itsModel;
	}

	public JScrollBar getVScrollBar(){

		return itsVScrollBar;
	}
}
