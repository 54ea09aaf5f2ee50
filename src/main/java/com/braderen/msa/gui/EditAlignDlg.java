package com.braderen.msa.gui;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.oligoproject.sequence.SequenceModule;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Edits an alignment in view mode 3: bases are typed, deleted and moved with the keys and the
 * mouse in the sequences view. OK stores the changed rows in the sequence module; closing
 * otherwise asks whether to store them, and if not, puts the old bases back.
 */
public class EditAlignDlg extends AbstractDlg {

    SequencesView itsSequencesView;

    private AlignmentModel itsModel;
    private MainPanel itsMainPanel;
    private String[] itsOldBases;

    public EditAlignDlg(Frame owner, AlignmentModel model) {
        super(owner, "Edit Alignment");
        itsModel = model;
        List sequences = model.getSequences();
        // One old base string is kept per row, by index, before any edit. Discarding edits in
        // closeDialog relies on the model's list still having the same rows in the same order.
        itsOldBases = new String[sequences.size()];
        for (int i = 0; i < itsOldBases.length; i++) {
            itsOldBases[i] = ((AlignedSeqInfo) sequences.get(i)).getSeqBases();
        }
        // Set before initializeComponents, which builds the main panel from this model.
        model.setViewMode(3);
        initializeComponents();
        setLayout();
        // Closing from the title bar does nothing by itself, so only the registered listener
        // decides what closing does.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new EditAlignDlgWindowListener(this));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Takes 90% of each screen side, e.g. 1920x1080 gives 1728x972.
        setSize(screen.width * 9 / 10, screen.height * 9 / 10);
        setLocationRelativeTo(owner);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        itsMainPanel = new MainPanel(this, itsModel);
        itsSequencesView = itsMainPanel.getSequeceVIew();
    }

    @Override
    protected void setLayout() {
        MSAColorOptionsDlg.layOutWithButtons(getContentPane(), itsMainPanel, itsOkBtn, itsCancelBtn);
    }

    @Override
    protected void actions(ActionEvent e) {
        if (e.getSource() == itsOkBtn) {
            // With no edits nothing is stored. When a save fails the dialog stays open and the
            // edits stay in place.
            if (!itsSequencesView.isEditted() || saveEdits()) {
                itsOption = 0;
                dispose();
            }
        }
    }

    /**
     * Asks whether to store changed bases: Yes stores them, No puts the old bases back, Cancel
     * keeps the dialog open.
     */
    @Override
    public void closeDialog() {
        if (itsSequencesView.isEditted()) {
            int answer = JOptionPane.showConfirmDialog(this, "Save the changes to the alignment?", getTitle(),
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Cancel and dismissing the question box both leave the dialog open with the edits
            // kept.
            if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                return;
            }
            if (answer == JOptionPane.YES_OPTION) {
                // When storing fails, the dialog stays open so the edits are not thrown away.
                if (!saveEdits()) {
                    return;
                }
            } else {
                List sequences = itsModel.getSequences();
                // The conservation row is restored too, since every row was copied in the
                // constructor.
                for (int i = 0; i < itsOldBases.length; i++) {
                    ((AlignedSeqInfo) sequences.get(i)).setSeqBases(itsOldBases[i]);
                }
                // Rebuilt because the restored bases no longer match the consensus made from the
                // edits.
                itsModel.updateConsensus();
            }
        }
        super.closeDialog();
    }

    /**
     * Stores every row of the alignment, the conservation line made anew from the edited rows, and
     * shows each row's new length in the main window's table; on failure says why and returns false.
     */
    boolean saveEdits() {
        List sequences = itsModel.getSequences();
        SearchStatusModel table = (SearchStatusModel) ((TopFrame) getOwner()).getSearchStatusTable().getModel();
        try {
            for (int i = 0; i < sequences.size(); i++) {
                AlignedSeqInfo seqInfo = (AlignedSeqInfo) sequences.get(i);
                // The conservation row is rebuilt from the edited rows before it is stored like
                // any other row.
                if (AlignmentModel.CONSERVATION_NAME.equals(seqInfo.getSeqName())) {
                    seqInfo.setSeqBases(itsModel.getConservationLine());
                }
                AppContext.itsSeqModule.setSeqBases(seqInfo.getSeqNo(), seqInfo.getSeqBases());
                // Column 3 shows the ungapped length, so gap characters do not count.
                table.setValueAt(Integer.valueOf(SequenceModule.ungappedLength(seqInfo.getSeqBases())), table.rowOf(seqInfo.getSeqNo()), 3);
            }
        } catch (SQLException e) {
            // The loop stops at the first failure. Rows before it are already stored and shown,
            // and the edited flag stays set, so closing asks again.
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Cleared only once every row has been stored.
        itsSequencesView.setEditted(false);
        return true;
    }
}
