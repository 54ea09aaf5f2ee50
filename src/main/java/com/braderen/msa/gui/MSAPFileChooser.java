/*
 * Extends PFileChooser into a multi-select file chooser that also collects an alignment name,
 * sharing its name text field and owning dialog with MSAPFileChooserDlg. When AppContext.itsOS is
 * 1, initComp1 walks the chooser's own Swing component tree depth-first to find the panel holding
 * its file-name text field and grafts the name field and a label into it; otherwise the dialog
 * lays the field out itself. approveSelection1 checks the trimmed, upper-cased name against
 * AppContext.itsSeqModule and approves and disposes the dialog only for a free, non-blank name.
 * The four found flags latch true on a match and are never reset.
 */
package com.braderen.msa.gui;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class MSAPFileChooser extends PFileChooser
{
  protected JPanel itsALNSeqNamePanel;
  private JTextField itsNameTxtFld;
  /**
   * Set by showALNDlg only when the upper-cased name is not already taken; a taken name leaves the
   * earlier value in place.
   */
  private String itsALNName ;
  /**
   * Once a flag is true, every recursion level still looping returns null at its next step, so
   * only the level holding the match returns its parent panel.
   */
  private boolean panelFound;
  private boolean textFieldFound;
  private boolean labelFound;
  private boolean buttonFound;
  TopFrame itsParentFrame;
  MSAPFileChooserDlg itsDialog;

public String getALNName()
{
return itsALNName;
}

/**
 * The name field and dialog come from MSAPFileChooserDlg, which creates the field first; the field
 * is grafted into this chooser only when itsOS is 1.
 */
public MSAPFileChooser(File  currentDirectory, TopFrame aParentFrame, JTextField aSeqNameTxtFld, MSAPFileChooserDlg aDialog)
{
	super(currentDirectory);
	itsParentFrame = aParentFrame;
	this.setMultiSelectionEnabled(true);
	itsNameTxtFld=aSeqNameTxtFld;
	itsDialog =aDialog;
	if( AppContext.itsOS == 1 )
	initComp1();
}

/**
 * Approves and closes the owning dialog only for a free, non-blank name; validateALNName returns
 * true for a taken name, so the negation selects the free-name branch.
 */
public void approveSelection1()
{

	if( !validateALNName() )
	{	
		// itsALNName is already trimmed and upper-cased by showALNDlg here, so a name of spaces
		// arrives as "" and is refused, and the return keeps the chooser open.
		if( itsALNName.trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(itsParentFrame,
			                              Bundles.msgBundle.getString("INVALID_SEQUENCE_NAME"), "",
			                              JOptionPane.ERROR_MESSAGE);
			// requestFocus and grabFocus both move focus back to the name field so the user can
			// correct it.
			itsNameTxtFld.requestFocus();
			itsNameTxtFld.grabFocus();
			return; // Cancel approveSelection by doing nothing.

		}
		// Runs the inherited approval before disposing the dialog that embeds this chooser.
		super.approveSelection();
		itsDialog.dispose();
	}
	else
	{
		// The taken-name message was already shown by validateALNName; this branch only refocuses
		// the field.
		itsNameTxtFld.requestFocus();
		itsNameTxtFld.grabFocus();
	}
}
/**
 * Validate the user entered alignment name
 * @return true if the name already exists
 */
public boolean validateALNName()
{
	// Returns true when the name is taken, the opposite of a pass; the error is shown here so
	// callers only refocus.
	boolean nameExists = showALNDlg();
	
	if( nameExists )
	{
		JOptionPane.showMessageDialog(itsParentFrame, Bundles.msgBundle
		                              .getString("FILE_ALREADY_EXISTS_MSG"),
		                              "",
		                              JOptionPane.ERROR_MESSAGE);
	}
	return nameExists;
}

/**
 * Checks whether the entered name already exists; if not, it becomes the alignment name.
 * @return true if the name already exists
 */
private boolean showALNDlg()
{
	try
	{
		String name ="";
		
		name = itsNameTxtFld.getText();
		
		if( name == null )
		{
			itsALNName = "";
			return false;
		}
		
		// Normalises before the lookup, so "  aln1 " is checked and stored as "ALN1".
		name = name.trim();
		name = name.toUpperCase();
		
		boolean isNameExists = false;
		
		// AppContext.itsSeqModule decides whether the name is already in use.
		if(AppContext.itsSeqModule.containsName(name))
		{
			isNameExists = true;
		}
		
		if( !isNameExists )
		{
			itsALNName = name;
		}
		
		return isNameExists;
	}
	catch(Exception x)
	{
		// Any failure during the check counts as not taken, with itsALNName left as it was.
		x.printStackTrace();
	}
	return false;
}

/**
 * Must run after super.initComp has built the chooser's standard components; the first search
 * latches panelFound on the first JScrollPane, the second returns the panel holding the first
 * JTextField.
 */
public void initComp1()
{
	super.initComp();
	JPanel homePanel = null;
	JPanel buttonPanel = null;
	JPanel filePanel = null;
	JPanel txtFldPanel = null;

	// Each top-level child is cast to JComponent and searched in turn, stopping at the first child
	// whose subtree holds a match.
	for ( int x = 0 ; x < super.getComponentCount() ; x++ )
	{
		homePanel = getComponentX((JComponent) super.getComponent(x) );
		if ( panelFound == true )
			break;
	}

	for ( int x = 0 ; x < super.getComponentCount() ; x++ )
	{
		txtFldPanel= getComponentX_JTextField((JComponent) super.getComponent(x) );
		if ( textFieldFound == true )
			break;
	}

	// The shared name field is appended, after a 7-pixel strut, to the same panel as the chooser's
	// own text field.
	txtFldPanel.add(Box.createVerticalStrut(7));
	txtFldPanel.add(itsNameTxtFld);
	// The label goes into the first child of that panel's parent, which must be a JPanel for the
	// casts to hold, after an 11-pixel strut.
	filePanel = (JPanel) txtFldPanel.getParent();
	((JPanel)filePanel.getComponent(0)).add(Box.createVerticalStrut(11));
	((JPanel)filePanel.getComponent(0)).add(new JLabel(Bundles.labelBundle.getString("SEQUENCES_NAME")));
  }




/**
 * Replaces the inherited accessory panel with one holding only the home button in a three-row
 * grid.
 */
protected void createAccessoryPanel()
{
	itsAccessoryPanel = new JPanel(new GridLayout(3, 1));
	itsAccessoryPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	initHomeButton();
	itsAccessoryPanel.add(itsHomeBtn);
	Dimension panelDim = itsAccessoryPanel.getPreferredSize();
}

private void initHomeButton()
{
	ClassLoader cl = this.getClass().getClassLoader();
	// The icon is loaded from the classpath through this class's loader.
	ImageIcon buttonIcon = new ImageIcon(cl.getResource("images/HomeButtonIcon.gif"));
	itsHomeBtn = new JButton(AppContext.APP_NAME, buttonIcon);

	itsHomeBtn.setToolTipText(AppContext.APP_NAME);
	itsHomeBtn.setVerticalTextPosition(AbstractButton.BOTTOM);
	itsHomeBtn.setHorizontalTextPosition(AbstractButton.CENTER);
	itsHomeBtn.setBorderPainted(false);
	// The "Home" command and mouse events go to the inherited listeners.
	itsHomeBtn.setActionCommand("Home");
	itsHomeBtn.addActionListener(itsButtonActionListener);
	itsHomeBtn.addMouseListener(itsButtonMouseListener);
}

/** Returns the panel that holds the first JScrollPane found
*/
public JPanel getComponentX( JComponent c	)
{
	// Recurses only into JPanels; any other child is matched by its class name, so a plain
	// JScrollPane matches while a subclass under another name does not, and every child must be a
	// JComponent.
	JComponent aComp = null;
	for ( int x = 0 ; x < c.getComponentCount(); x++ )
	{
		if ( panelFound == true )
			return null;

		aComp = (JComponent)c.getComponent(x);
		if ( aComp instanceof JPanel )
		{
			JPanel newPanel = getComponentX( aComp );
			if( newPanel != null)
				return newPanel;
		}
		else
		{
			// For a JScrollPane, getClass().toString() gives "class javax.swing.JScrollPane",
			// where indexOf returns 6 rather than -1.
			if ( !(aComp.getClass().toString().indexOf("javax.swing.JScrollPane")
			        == -1))
			{
				panelFound = true;
				break;
			}
		}
	}
	if ( panelFound == true )
	{
		// aComp still points at the matched child after the break, so its parent is returned and
		// must be a JPanel.
		JPanel retComp = (JPanel)aComp.getParent();
		return retComp;
	}
	else
		return null;
}
/** Returns the panel that holds the first JTextField found
*/
public JPanel getComponentX_JTextField( JComponent c	)
{
	// Same search as getComponentX, but instanceof also matches JTextField subclasses such as
	// JPasswordField and JFormattedTextField.
	JComponent aComp = null;

	for ( int x = 0 ; x < c.getComponentCount(); x++ )
	{
		if ( textFieldFound == true )
			return null;

		aComp = (JComponent)c.getComponent(x);
		if ( aComp instanceof JPanel )
		{
			JPanel newPanel = getComponentX_JTextField( aComp );
			if( newPanel != null)
				return newPanel;
		}
		else
		{
			if ( aComp instanceof javax.swing.JTextField )
			{
				textFieldFound = true;
				break;
			}
		}
	}
	if ( textFieldFound == true )
	{
		JPanel retComp = (JPanel)aComp.getParent();
		return retComp;
	}
	else
		return null;
}
/** Returns the panel that holds the first JLabel whose text contains "File"
*/
public JPanel getComponentX_JLable( JComponent c	)
{
	// Matches a JLabel whose text contains "File" case-sensitively, so "File name:" matches and
	// "file" does not.
	JComponent aComp = null;

	for ( int x = 0 ; x < c.getComponentCount(); x++ )
	{
		if ( labelFound == true )
			return null;

		aComp = (JComponent)c.getComponent(x);
		if ( aComp instanceof JPanel )
		{
			JPanel newPanel = getComponentX_JLable( aComp );
			if( newPanel != null)
				return newPanel;
		}
		else
		{
			if ( aComp instanceof javax.swing.JLabel )
			{
				if( ((JLabel)aComp).getText().indexOf("File") !=-1 )
				{
					labelFound = true;
					break;
				}
			}
		}
	}
	if ( labelFound == true )
	{
		JPanel retComp = (JPanel)aComp.getParent();
		return retComp;
	}
	else
		return null;
}
/** Returns the panel that holds the first JButton whose text contains "Open"
*/
public JPanel getComponentX_JButton( JComponent c	)
{
	// Matches a JButton whose text contains "Open" case-sensitively and returns the panel holding
	// it.
	JComponent aComp = null;

	for ( int x = 0 ; x < c.getComponentCount(); x++ )
	{
		if ( buttonFound == true )
			return null;

		aComp = (JComponent)c.getComponent(x);
		if ( aComp instanceof JPanel )
		{
			JPanel newPanel = getComponentX_JButton( aComp );
			if( newPanel != null)
				return newPanel;
		}
		else
		{
			if ( aComp instanceof javax.swing.JButton )
			{
				if( ((JButton)aComp).getText().indexOf("Open") !=-1 )
				{
					buttonFound = true;
					break;
				}
			}
		}
	}
	if ( buttonFound == true )
	{
		JPanel retComp = (JPanel)aComp.getParent();
		return retComp;
	}
	else
		return null;
}

/**
 * Relabels the home button built in initHomeButton, so createAccessoryPanel must have run first.
 */
@Override
public void setHomeButtonText(String text)
{
	itsHomeBtn.setText(text);
}

}
