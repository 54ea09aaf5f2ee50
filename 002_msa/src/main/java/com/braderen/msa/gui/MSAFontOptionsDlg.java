/*
 * Shows a small dialog that lets the user pick the MSA font size from 1 to 20 and stores it in the
 * shared color-code settings. The constructor loads the settings from MSAColorCodeStore, builds
 * the combo box, lays it out above the OK and Cancel buttons and packs the window. In actions only
 * OK does anything: it writes the selected size into the color code, saves it, records OK_OPTION
 * and disposes the dialog. showDlg makes the dialog visible and returns the recorded option, and
 * getColorCode and getFontSize expose the settings.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.msa.data.MSAColorCode;
import com.braderen.oligoproject.msa.data.MSAColorCodeStore;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Create the font options dialog.
 */
public class MSAFontOptionsDlg extends AbstractDlg
{
	/**
	 * Shared color-code settings loaded from MSAColorCodeStore; the chosen font size is applied to
	 * this object and saved only on OK.
	 */
	private MSAColorCode itsColorCode;
	private JComboBox itsFontComboBox;
  
	public MSAFontOptionsDlg()
	{
		super(null);
		// Must come before initializeComponents, which reads the current font size from this
		// object to preselect the combo box.
		itsColorCode = MSAColorCodeStore.get();
		// Must run before setLayout, because getFontComboBox returns the field created here and
		// would otherwise add a null component.
		initializeComponents();
		setLayout();
		addWindowListener(new FontOptionsWindowListener(this));
		pack();
	}

	protected void initializeComponents()
	{
		super.initializeComponents();
		itsFontComboBox = new JComboBox(getFontVector());
		itsFontComboBox.setBackground(Color.white);
		// A stored size outside 1 to 20 matches no entry, so the non-editable combo box keeps its
		// first item, 1, selected.
		itsFontComboBox.setSelectedItem(new Integer(itsColorCode.getFontSize()));
		itsFontComboBox.setActionCommand("FontSize");
		itsFontComboBox.addActionListener(itsBtnListener);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	protected void setLayout()
	{
		getContentPane().setLayout(new BorderLayout());
    	getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
    	getContentPane().add(getFontComboPanel(), BorderLayout.CENTER);
	}

	private JPanel getFontComboPanel() 
	{
		JPanel fontComboPanel = new JPanel();
		fontComboPanel.setLayout(new BoxLayout(fontComboPanel, BoxLayout.X_AXIS));
		
		fontComboPanel.add(getFontLabelPanel());
		fontComboPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		fontComboPanel.add(getComboBoxPanel());
		fontComboPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		fontComboPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return fontComboPanel;
	}

	private JPanel getFontLabelPanel() 
	{
		JPanel fontLabelPanel = new JPanel(new GridLayout(1, 1));
		fontLabelPanel.add(new JLabel("Font Size:", SwingConstants.LEFT));
		return fontLabelPanel;
	}

	private JPanel getComboBoxPanel() 
	{
		JPanel comboBoxPanel = new JPanel(new BorderLayout());
		comboBoxPanel.add(getFontComboBox(), BorderLayout.CENTER);
		return comboBoxPanel;
	}

	private JComboBox getFontComboBox()
	{
		return itsFontComboBox;
	}
	
	private Vector getFontVector()
	{		
		Vector fontVector = new Vector();
		// Entries are Integer objects, so the equality lookup when preselecting and the cast in
		// actions both work.
		for(int i=1;i<=20;i++) 
		{
			fontVector.add(new Integer(i));
		}
		return fontVector;
	}

	private JPanel getButtonPanel()
	{
		JPanel btnPanel = new JPanel();

		// Fixes Cancel at its current preferred size and caps both buttons at that size, so in the
		// X-axis BoxLayout OK cannot grow wider than Cancel.
		itsCancelBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsCancelBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.add(itsOkBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		btnPanel.add(itsCancelBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		return btnPanel;
	}
	
    public static void main(String[] args) 
    {
        new MSAFontOptionsDlg().showDlg();
    }
    
	/**
	 * Only button and combo box events carry a command; anything else falls through as "nothing".
	 * Cancel leaves itsColorCode as it was.
	 */
	protected void actions(ActionEvent evt)
	{
		String command = "nothing";
        
	    if (evt.getSource() instanceof JButton) 
	    {
	        JButton sourceBtn = (JButton) evt.getSource();
	        command = sourceBtn.getActionCommand();
	    }
	    else if (evt.getSource() instanceof JComboBox) 
	    {
	        JComboBox comboBox = (JComboBox) evt.getSource();
	        command = comboBox.getActionCommand();
	    }
		
	    // The combo box's FontSize command matches no branch, so changing the selection alone
	    // saves nothing.
	    if(command.equals("OK"))
		{
	    	itsColorCode.setFontSize(((Integer)itsFontComboBox.getSelectedItem()).intValue());
    		MSAColorCodeStore.save(itsColorCode);
    		itsOption = JOptionPane.OK_OPTION;
    		dispose();		  
		}
	}
	
	public MSAColorCode getColorCode()
	{
		return itsColorCode;
	}

	public int getFontSize()
	{
		return itsColorCode.getFontSize();
	}
	
	public int showDlg()
	{
		// Returns itsOption as actions left it; it is OK_OPTION only after OK was pressed.
		setVisible(true);
		return itsOption;
	}

}
