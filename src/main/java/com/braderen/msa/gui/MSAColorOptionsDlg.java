/*
 * Edits a working copy of a colour code's colours through one button per colour, laid out four to
 * a tab, and writes them back only on OK. The constructor copies the colours before building the
 * buttons, which take their backgrounds from that copy. Each button carries its colour's index as
 * its action command, which actions parses to know which colour to change. OK copies every colour
 * into the colour code, saves it and disposes with result 0; any other close leaves the colour
 * code unchanged.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.msa.data.ColorCodeStore;
import com.braderen.oligoproject.msa.data.MSAColorCode;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * The dialog that sets the colours of the alignment views: one tab for the conservation levels,
 * one for the oligos. A colour button opens a colour chooser; OK puts the colours into the colour
 * code, keeps them for the next start and returns 0, closing otherwise returns 1.
 */
public class MSAColorOptionsDlg extends AbstractDlg {

    /**
     * Tab t shows colours t*4 to t*4+3, so COLOR_NAMES must keep eight entries in the colour
     * code's index order; for example, the fifth name, index 4, heads the Oligos tab.
     */
    private static final String[] TAB_NAMES = {"Alignment", "Oligos"};
    private static final String[] COLOR_NAMES = {
        "Conserved", "Moderate match", "Moderate mismatch", "Unique",
        "Sense primer", "Anti-sense primer", "Sense probe", "Anti-sense probe"
    };

    /**
     * Passed to setSelectedIndex, so only 0 and 1, the two tabs, are accepted; any other value
     * throws while the tabs are built.
     */
    int itsCurrentSelectedTabIndex;

    private MSAColorCode itsColorCode;
    /**
     * The working colours: only OK copies them into itsColorCode, so Cancel or closing the window
     * discards the edits.
     */
    private Color[] itsColors;
    private JButton[] itsColorBtns;
    private JTabbedPane itsTabbedPane;

    /**
     * @param mode the tab shown first: 0 from the consensus view, 1 from the sequences view
     */
    public MSAColorOptionsDlg(JDialog owner, int mode, MSAColorCode colorCode) {
        super(owner, "Color Options");
        itsColorCode = colorCode;
        itsCurrentSelectedTabIndex = mode;
        // Copied before initializeComponents, which reads these colours for the button
        // backgrounds.
        itsColors = new Color[colorCode.getColorCount()];
        for (int i = 0; i < itsColors.length; i++) {
            itsColors[i] = colorCode.getColor(i);
        }
        initializeComponents();
        setLayout();
        // The close box does not dispose the dialog by itself; closing is left to the window
        // listener added next.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new ColorOptionsWindowListener(this));
        pack();
        setLocationRelativeTo(owner);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        ButtonBorderMouseListener borderListener = new ButtonBorderMouseListener(this);
        // There is one button per colour of the code, but the tabs place indexes 0 to 7 only, so a
        // code with fewer than eight colours makes the tab loop fail on a missing button.
        itsColorBtns = new JButton[itsColors.length];
        for (int i = 0; i < itsColors.length; i++) {
            itsColorBtns[i] = new JButton();
            // The index travels as the action command, and actions parses it back to find the
            // colour.
            itsColorBtns[i].setActionCommand(String.valueOf(i));
            itsColorBtns[i].setBackground(itsColors[i]);
            // Opaque, so the background colour fills the button.
            itsColorBtns[i].setOpaque(true);
            itsColorBtns[i].setPreferredSize(new Dimension(60, 20));
            itsColorBtns[i].setBorder(BorderFactory.createRaisedBevelBorder());
            itsColorBtns[i].addMouseListener(borderListener);
            itsColorBtns[i].addActionListener(itsBtnListener);
        }
        itsTabbedPane = new JTabbedPane();
        for (int tab = 0; tab < TAB_NAMES.length; tab++) {
            // Four rows, each a label followed by its colour button.
            JPanel panel = new JPanel(new GridLayout(4, 2, 10, 5));
            panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            for (int i = tab * 4; i < tab * 4 + 4; i++) {
                panel.add(new JLabel(COLOR_NAMES[i] + ":"));
                panel.add(itsColorBtns[i]);
            }
            itsTabbedPane.addTab(TAB_NAMES[tab], panel);
        }
        itsTabbedPane.setSelectedIndex(itsCurrentSelectedTabIndex);
        itsTabbedPane.addChangeListener(new ColorOptionsTabListener(this));
        getRootPane().setDefaultButton(itsOkBtn);
    }

    @Override
    protected void setLayout() {
        layOutWithButtons(getContentPane(), itsTabbedPane, itsOkBtn, itsCancelBtn);
    }

    /** Puts center above a right-aligned row of the OK and Cancel buttons; EditAlignDlg uses it too. */
    static void layOutWithButtons(Container content, Component center, JButton okBtn, JButton cancelBtn) {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okBtn);
        buttonPanel.add(cancelBtn);

        // Replaces the container's own layout with a BorderLayout.
        content.setLayout(new BorderLayout());
        content.add(center, BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
    }

    @Override
    protected void actions(ActionEvent e) {
        if (e.getSource() == itsOkBtn) {
            for (int i = 0; i < itsColors.length; i++) {
                itsColorCode.setColor(i, itsColors[i]);
            }
            ColorCodeStore.save(itsColorCode);
            itsOption = 0;
            dispose();
        } else if (e.getSource() != itsCancelBtn) {
            int i = Integer.parseInt(e.getActionCommand());
            Color color = JColorChooser.showDialog(this, COLOR_NAMES[i], itsColors[i]);
            // The chooser returns null when it is cancelled, and the colour then stays as it was.
            if (color != null) {
                itsColors[i] = color;
                itsColorBtns[i].setBackground(color);
            }
        }
    }

    /**
     * This is the same colour code that was passed in, changed only if OK was pressed.
     */
    public MSAColorCode getColorCode() {
        return itsColorCode;
    }
}
