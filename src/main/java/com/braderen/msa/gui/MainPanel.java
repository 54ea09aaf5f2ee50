/*
 * Builds the alignment window's content: a consensus view and a sequences view, each with its own
 * ruler and scroll bars, plus mouse handlers that share one popup menu. initializeComponents
 * creates every component and sets each scroll bar's range from the model's sequence counts,
 * lengths and heights. Only after that does setLayout read the model's view mode and place the
 * components that mode shows. Each scroll bar is handed to its view and also gets an adjustment
 * listener built from the same model and view, so a view and its bars are wired together.
 */
package com.braderen.msa.gui;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.popup.ConsensusFromScrollListener;
import com.braderen.msa.popup.ConsensusTopScrollListener;
import com.braderen.msa.popup.ConsensusPopupHandler;
import com.braderen.msa.popup.SequencesPopupHandler;
import com.braderen.msa.popup.SequenceScrollListener;
import com.braderen.msa.popup.SequencesScrollListener;
import com.braderen.oligoproject.msa.data.AlignmentConstants;
import com.braderen.oligoproject.msa.data.AlignmentModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;

public class MainPanel extends JPanel {

    private SequencesView itsSequencesView;
    ConsensusView itsConsensusView;
    JSplitPane itsSplitPane;

    private RulerPanel itsConsensusRuler;
    private RulerPanel itsSeqRuler;
    JScrollBar itsUpperHorizontalScrollBar;

    private JScrollBar itsUpperVerticalScrollBar;
    private JScrollBar itsLowerHorizontalScrollBar;
    private JScrollBar itsLowerVerticalScrollBar;

    /**
     * Owner dialog passed to both popup handlers; the one-argument constructor leaves it null, and
     * that null is what the handlers receive.
     */
    private JDialog itsParent;

    private JPopupMenu itsPopupMenu;

    /**
     * itsParent is assigned before initializeComponents because the popup handlers created there
     * take it; setLayout must run afterwards since it reads the view mode through
     * itsSequencesView.
     */
    public MainPanel(JDialog parent, AlignmentModel model) {
        itsParent = parent;
        initializeComponents(model);
        setLayout();
    }
    public MainPanel(AlignmentModel model) {
        initializeComponents(model);
        setLayout();
    }

    private void initializeComponents(AlignmentModel model) {
        this.addComponentListener(new MainPanelResizeListener(this));
        itsPopupMenu = new JPopupMenu();
        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        // The column count comes from the first sequence's bases only; with no sequences it stays
        // 0 and both horizontal ranges reduce to their gap terms.
        int seqLength = 0;
        if (model.getSequences().size() != 0) {
            seqLength = ((AlignedSeqInfo) model.getSequences().get(0)).getSeqBases().length();
        }

        itsConsensusRuler = new RulerPanel(model, 1, 0);

        itsUpperHorizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

        itsUpperVerticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);

        itsLowerVerticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);
        //initialize the max height for the vertical scroll bars


        int maxTopScrollHeight = 0;
        int rowGap = 3;
        int rowHeight = 12;
        // Worked example: 4 sequences and 2 other sequences, with a 3-pixel gap and a 12-pixel
        // row, give 41 + 4*15 + 34 + 7 + 2*15 = 172.
        maxTopScrollHeight = 41 + model.getSequences().size() * (rowGap + rowHeight) + 34 + 7
                + (model.getOtherSequences().size()) * (rowGap + rowHeight);

        // The view receives these bar objects before their maxima are set, so the ranges set below
        // apply to the same bars the view holds.
        itsConsensusView = new ConsensusView(model, itsUpperHorizontalScrollBar, itsUpperVerticalScrollBar, itsConsensusRuler);

        itsUpperVerticalScrollBar.setMaximum(maxTopScrollHeight);
        itsUpperVerticalScrollBar.addAdjustmentListener(new ConsensusTopScrollListener(model,itsConsensusView));

        // Covers every base column plus COLUMN_GAP units for each column gap the model counts; 100
        // bases and 2 gaps give 100 + 2*COLUMN_GAP.
        itsUpperHorizontalScrollBar.setMaximum(seqLength + AlignmentConstants.COLUMN_GAP * (int) model.getColumnGapCount());
        itsUpperHorizontalScrollBar.addAdjustmentListener(new ConsensusFromScrollListener(model,itsConsensusView));

        itsSeqRuler = new RulerPanel(model, 2, 0);

        itsLowerHorizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

        itsSequencesView = new SequencesView(model, itsLowerHorizontalScrollBar, itsLowerVerticalScrollBar, itsSeqRuler);

        // The lower bar adds a single COLUMN_GAP whatever the gap count, so 100 bases give 100 +
        // COLUMN_GAP.
        itsLowerHorizontalScrollBar.setMaximum(seqLength + AlignmentConstants.COLUMN_GAP);
        itsLowerHorizontalScrollBar.addAdjustmentListener(new SequenceScrollListener(model,itsSequencesView));


        int maxVerticalScrollHeight = 0;
        // Sums two blocks, each made of two 17-pixel bands and a header; the first block has one
        // row more than there are sequences, the second one row per other sequence. With header
        // 20, row 12, 4 sequences and 2 others this gives 17+20+17+5*12 + 17+20+17+2*12 = 192.
        // Both heights are truncated by the int casts.
        maxVerticalScrollHeight = 17 + (int) model.getHeaderHeight() + 17 + (model.getSequences().size() + 1 ) * (int) model.getRowHeight() +
                17 + (int) model.getHeaderHeight() + 17 + (model.getOtherSequences().size()) * (int) model.getRowHeight();

        itsLowerVerticalScrollBar.setMaximum(maxVerticalScrollHeight);
        itsLowerVerticalScrollBar.addAdjustmentListener(new SequencesScrollListener(model,itsSequencesView));

        // Both handlers receive the same JPopupMenu and both views, and each is registered as both
        // mouse and motion listener, so the two views share one popup menu instance.
        ConsensusPopupHandler m = new ConsensusPopupHandler(itsParent, itsSequencesView, itsConsensusView, model, itsPopupMenu);
        itsConsensusView.addMouseMotionListener(m);
        itsConsensusView.addMouseListener(m);

        SequencesPopupHandler m2 = new SequencesPopupHandler(itsParent, itsSequencesView, itsConsensusView, model, itsPopupMenu);
        itsSequencesView.addMouseMotionListener(m2);
        itsSequencesView.addMouseListener(m2);
    }

    private void setLayout() {
        // Calls the inherited Container.setLayout; this private no-argument method only overloads
        // that name.
        setLayout(new BorderLayout());
        // The panel is sized to the full screen width and to 30 pixels less than the screen
        // height.
        setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width,
                Toolkit.getDefaultToolkit().getScreenSize().height - 30));
        // Mode 1 adds no components, mode 2 shows both views in a split pane and mode 3 shows only
        // the sequences view; any other value leaves the panel empty.
        switch (itsSequencesView.getModel().getViewMode()) {
            case 1:
                    setLayoutAlignment();
                    break;
            case 2:
                    setLayoutPathogenDetection();
                    break;
            case 3:
                    setLayoutEditAlignment();
                    break;
            default:
                    break;
        }
    }

    private void setLayoutAlignment() {
    }
    /**
     * Places the ruler above the sequence view with only a horizontal bar beneath it; the lower
     * vertical bar is created but not added here.
     */
    private void setLayoutEditAlignment() {
        JPanel  containerPanel = new JPanel(new BorderLayout());
        containerPanel.add(itsSequencesView, BorderLayout.CENTER);
        JPanel seqPanel = new JPanel();
        seqPanel.setLayout(new BorderLayout());
        seqPanel.setBackground(Color.white);
        seqPanel.add(containerPanel, BorderLayout.CENTER);
        seqPanel.add(itsLowerHorizontalScrollBar, BorderLayout.SOUTH);


        JPanel showAlignmentPanel = new JPanel();
        showAlignmentPanel.setLayout(new BoxLayout(showAlignmentPanel,
                BoxLayout.Y_AXIS));

        showAlignmentPanel.add(itsSeqRuler);
        showAlignmentPanel.add(seqPanel);
        // No constraint is given, so BorderLayout puts the panel in CENTER.
        add(showAlignmentPanel);
    }


    /**
     * Stacks the consensus block over the sequences block. In each block a Y-axis BoxLayout puts
     * the ruler above a BorderLayout panel that holds the view in CENTER, the horizontal bar at
     * SOUTH and the vertical bar at EAST.
     */
    private void setLayoutPathogenDetection() {
        JPanel containerPanel =  new JPanel(new BorderLayout());
        containerPanel.add(itsConsensusView, BorderLayout.CENTER);
        containerPanel.setBorder(BorderFactory.createEmptyBorder());
        // This listener sits on the wrapper around the consensus view, so it reacts to size
        // changes of the consensus area, separately from the listener on the whole panel.
        containerPanel.addComponentListener(new MainPanelConsensusResizeListener(this));

        JPanel consensusPanel= new JPanel();
        consensusPanel.setLayout(new BorderLayout());
        consensusPanel.setBackground(Color.white);
        consensusPanel.add(itsUpperHorizontalScrollBar, BorderLayout.SOUTH);
        consensusPanel.add(containerPanel, BorderLayout.CENTER);
        consensusPanel.add(itsUpperVerticalScrollBar, BorderLayout.EAST);

        JPanel upperMostPanel = new JPanel();
        upperMostPanel.setLayout(new BorderLayout());
        upperMostPanel.setBackground(Color.white);
        upperMostPanel.add(consensusPanel, BorderLayout.CENTER);

        JPanel showConsensusPanel = new JPanel();
        showConsensusPanel.setLayout(new BoxLayout(showConsensusPanel,
                BoxLayout.Y_AXIS));
        showConsensusPanel.add(itsConsensusRuler);
        showConsensusPanel.add(upperMostPanel);

        JPanel  containerPanel2 = new JPanel(new BorderLayout());
        containerPanel2.add(itsSequencesView, BorderLayout.CENTER);
        JPanel seqPanel = new JPanel();
        seqPanel.setLayout(new BorderLayout());
        seqPanel.setBackground(Color.white);
        seqPanel.add(containerPanel2, BorderLayout.CENTER);
        seqPanel.add(itsLowerHorizontalScrollBar, BorderLayout.SOUTH);
        seqPanel.add(itsLowerVerticalScrollBar, BorderLayout.EAST);

        JPanel showAlignmentPanel = new JPanel();
        showAlignmentPanel.setLayout(new BoxLayout(showAlignmentPanel,
                BoxLayout.Y_AXIS));

        showAlignmentPanel.add(itsSeqRuler);
        showAlignmentPanel.add(seqPanel);

        // The split pane gets this panel's size first because JSplitPane works out a proportional
        // divider location from its current size; 0.5 then splits the height evenly.
        itsSplitPane.setSize(this.getSize());
        itsSplitPane.setDividerLocation(.5);
        itsSplitPane.setOneTouchExpandable(true);
        itsSplitPane.setTopComponent(showConsensusPanel);
        itsSplitPane.setBottomComponent(showAlignmentPanel);
        add(itsSplitPane);
    }

    /**
     * Both getters return views that initializeComponents always assigns, so they are non-null
     * once construction has finished.
     */
    public SequencesView getSequeceVIew() {
        return itsSequencesView;
    }

    public ConsensusView getConsensusView() {
        return itsConsensusView;
    }

}
