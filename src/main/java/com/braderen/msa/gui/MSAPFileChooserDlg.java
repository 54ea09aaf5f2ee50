/*
 * Wraps MSAPFileChooser in a modal dialog that also asks for an alignment name and records the
 * outcome for the caller. The constructor creates the shared name field before the chooser, lays
 * both out, attaches window and chooser listeners, packs and centres on screen. validateDialog
 * checks the name: a free name stores APPROVE_OPTION and the selected files and hides the dialog,
 * a taken one stores 128 and refocuses. A blank but free name gets a generated default, and
 * callers read getALNName, getApprovedOption and getSelectedFiles once the modal dialog returns.
 */
package com.braderen.msa.gui;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MSAPFileChooserDlg extends JDialog {
	
	MSAPFileChooser itsFileChooser;
	private String itsALNName ;
	/**
	 * -1 until validateDialog runs, then JFileChooser.APPROVE_OPTION (0) for an accepted name or
	 * 128 for a taken one.
	 */
	private int itsApprovedOption = -1;
	/**
	 * Stays null unless a name has been accepted.
	 */
	private File[] itsSelectedFiles = null;
	JTextField itsNameTxtFld;
    TopFrame itsParentFrame;
    
    public int getApprovedOption()
	{return itsApprovedOption;}

public MSAPFileChooser getFileChooser()
{
	return itsFileChooser;
	}

	public MSAPFileChooserDlg(File currentDirectory, TopFrame aParentFrame) {
		super(aParentFrame);
		this.setModal(true);
		// Created first because the chooser takes this same field and, when itsOS is 1, embeds it.
		itsNameTxtFld = new JTextField(40);
		itsFileChooser = new MSAPFileChooser(currentDirectory, aParentFrame,
		                                     itsNameTxtFld, this);
		itsParentFrame = aParentFrame;
		this.setTitle(Bundles.labelBundle.getString("FILE_LOAD_MSA_SEQUENCE"));
		this.setLayout();
		this.addWindowListener(new FileChooserWindowListener(this));
		itsFileChooser.addActionListener(new FileChooserActionListener(this));
		this.pack();
		// Centres the packed dialog: a 1920x1080 screen and a 600x400 dialog put its corner at
		// (660, 340).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = this.getSize();
		this.setLocation((screenSize.width/ 2) - dialogSize.width / 2,
				(screenSize.height / 2) - dialogSize.height / 2);
	}
	
	public String getALNName()
	{
	return itsALNName;
	}

	private void setLayout() {
		
		this.getContentPane().setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.add(itsFileChooser);
		// The separate name row is added only when the chooser has not embedded the field itself.
		if(AppContext.itsOS != 1 )
		{
			centerPanel.add(createAlignedPane());
		}
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
	}
	
	public void validateDialog()
	{
		// Raw text is stored first; showALNDlg replaces it with the trimmed, upper-cased name when
		// free, and validateALNName may swap a blank one for a default.
		itsALNName = itsNameTxtFld.getText();
		if( !validateALNName() )
		{
			itsApprovedOption = JFileChooser.APPROVE_OPTION;
			itsSelectedFiles = itsFileChooser.getSelectedFiles();
			// Hides rather than disposes, so the getters still work once the modal show returns.
			this.setVisible(false);
		}
		else
		{
			itsNameTxtFld.requestFocus();
			itsNameTxtFld.grabFocus();
			// 128 lies outside JFileChooser's APPROVE (0), CANCEL (1) and ERROR (-1) codes and
			// marks a rejected name.
			itsApprovedOption = 128;
		}
	}
	
	/**
	 * Validate the user entered alignment name
	 * @return true if the name already exists
	 */
	public boolean validateALNName()
	{
		// Shows the taken-name error itself, so callers only refocus.
		boolean nameExists = showALNDlg();
	
		if( nameExists )
		{
			JOptionPane.showMessageDialog(itsParentFrame, Bundles.msgBundle
			                              .getString("FILE_ALREADY_EXISTS_MSG"),
			                              "",
			                              JOptionPane.ERROR_MESSAGE);
		}
		/* No name given: assign a default name ALN<n> to the loaded sequence,
		 * appending _<i> while that name is taken, or ALIGNED_SEQ if the
		 * existing names cannot be read.
		 */
		if( !nameExists && itsALNName.equalsIgnoreCase("") )
		{
		  try
		    {
		      // Reads every existing sequence name from the first result column.
		      ResultSet rs = AppContext.itsSeqModule.getSequenceNames();
		      String aName;
		      List<String> itsNames = new ArrayList<String>();
		      while( rs.next() )
		      {
		        aName = rs.getString(1);
		        itsNames.add( aName );
		      }
		      // Example: with next number 3 and ALN3 and ALN3_0 taken, the loop tries ALN3, then
		      // ALN3_0, then settles on ALN3_1, because TreeSet.add returns false for a name
		      // already present.
		      int alnNumber = AppContext.itsSeqModule.nextAlignmentNumber();
		      String baseName = "ALN" + alnNumber;
		      String alnName = baseName;
		      int i=0;
		      Set<String> nameSet = new TreeSet<String>(itsNames);
		      while (!nameSet.add(alnName))
		      {
		        alnName = baseName + "_" + i++;
		      }
		      itsALNName = alnName;
		    }
		    catch (SQLException ex)
		    {
		      // Falls back to a fixed name when the existing names cannot be read.
		      itsALNName = "ALIGNED_SEQ" ;
		    }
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

	      // Same normalise-and-lookup as in MSAPFileChooser: "  aln1 " becomes "ALN1", and any
	      // exception counts as not taken.
	      name = itsNameTxtFld.getText();

	      if( name == null )
	      {
	        itsALNName = "";
	        return false;
	      }

	      name = name.trim();
	      name = name.toUpperCase();

	      boolean isNameExists = false;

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
	      x.printStackTrace();
	    }
	  return false;
	}

	/**
	 * Builds the name row for the itsOS != 1 layout: a 25-pixel leading spacer, the label, the
	 * shared field and a 45-pixel trailing spacer, each spacer as tall as the label.
	 */
	private JPanel createAlignedPane()
	{
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new BoxLayout(fieldPanel,BoxLayout.X_AXIS));

		JLabel itsSeqNameLabel = new JLabel(Bundles.labelBundle.getString("SEQUENCES_NAME"));
		JLabel end = new JLabel();
		end.setPreferredSize(new Dimension(45, (int) itsSeqNameLabel.getPreferredSize().getHeight()));
		JLabel middle = new JLabel();
		middle.setPreferredSize(new Dimension(25, (int) itsSeqNameLabel.getPreferredSize().getHeight()));

		fieldPanel.add(middle);
		fieldPanel.add(itsSeqNameLabel);
		fieldPanel.add(itsNameTxtFld);
		fieldPanel.add(end);

		JLabel begin = new JLabel();
		begin.setPreferredSize(itsSeqNameLabel.getPreferredSize());

		end = new JLabel();
		// A blank label of the label's size sits under the row as bottom padding.
		end.setPreferredSize(itsSeqNameLabel.getPreferredSize());

		JPanel itsALNSeqNamePanel = new JPanel();
		itsALNSeqNamePanel.setLayout(new BoxLayout(itsALNSeqNamePanel,BoxLayout.Y_AXIS));
		itsALNSeqNamePanel.add(fieldPanel);
		itsALNSeqNamePanel.add(end);
		return itsALNSeqNamePanel;
	}

  /**
   * Null unless validateDialog accepted a name.
   */
  public File[] getSelectedFiles()
  {
	  return itsSelectedFiles;
  }
  
  /**
   * Reads the directory from the chooser at call time, so it reflects navigation even when nothing
   * was approved.
   */
  public File getCurrentDirectory()
  {
	  return itsFileChooser.getCurrentDirectory();
  }
}
