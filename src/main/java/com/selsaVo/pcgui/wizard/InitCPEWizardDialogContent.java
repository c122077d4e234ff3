/*
 * Builds the panel that starts the CPE initialization wizard: a note, a second note line, and a
 * CPE port chooser with its label, laid out in a grid. The String[] constructor can mark the
 * wizard as already running, which hides the note in setModel and makes ShouldUseAnotherTitle
 * return true, so the caller may show getAnotherTitle instead. setModel fills the chooser with
 * CPE(1..n) from the attached node's CPE count. getSelectedAid returns the chosen port, or CPE(1)
 * when none is chosen, and stores its text with the top frame; a skippable step returns that
 * stored value instead. Starting needs administrator rights locally, and on the peer when the peer
 * is accessible.
 */
package com.selsaVo.pcgui.wizard;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitCPEWizardDialogContent extends WizardDialogContent
{
	
	DialogNoteLabel l_note = 
		new DialogNoteLabel()
		{
			public void setLabelFontAndForeground()
			{
				setFont((UIResources.getFontResource("Dialog.NoteLabel.FONT")).deriveFont(Font.BOLD));
				setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
			}
		};
	DialogNoteLabel l_noteFor100 = 
		new DialogNoteLabel()
		{
			public void setLabelFontAndForeground()
			{
				setFont((UIResources.getFontResource("Dialog.NoteLabel.FONT")).deriveFont(Font.BOLD));
				setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
			}
		};
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_cpes = new DialogBoldLabel();
	/**
	 * Starts with the CPE ports from EthAid, but setModel clears and refills it, so these items
	 * last only until the first model is set.
	 */
	DialogComboBox cb_cpes = new DialogComboBox(EthAid.getCPEPorts());
	
	/**
	 * Set only by the String[] constructor, from whether its first element equals "RUNNING".
	 */
	private boolean alreadyRunning=false;
	/**
	 * Construct the panel
	 */
	public InitCPEWizardDialogContent()
	{
		try
		{
			jbInit();
			alreadyRunning=false;
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	/**
	 * Construct the panel
	 */
	public InitCPEWizardDialogContent(Boolean[] state)
	{
		super(state);
		try
		{
			jbInit();
			alreadyRunning=false;
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	
	public InitCPEWizardDialogContent(String[] state)
	{
		try
		{
			// Read before jbInit. A null or empty array throws here and is caught below, so jbInit
			// does not run in that case.
			alreadyRunning=state[0].equals("RUNNING");
			jbInit();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	public void setModel(PairModel modl)
	{
		
		super.setModel(modl);
		
		// When the wizard is not already running, the note text depends on the node. If the
		// attached node is missing or not logged in, the text set in jbInit remains.
		if(!alreadyRunning)
		{
			if((modl.getAttached()!=null) && (modl.getAttachedStatus()==NEConnectionStatus.LOGGED_IN))
			{
				// ML50_CARD support selects the Note50 text, otherwise Note1300 is used. The
				// second note line is cleared in both cases.
				if(modl.getAttached().isSupported(SupportItem.ML50_CARD))
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note50"));
				else
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note1300"));
				l_noteFor100.setText("");
				l_note.setVisible(true);
			}
		}
		else
			l_note.setVisible(false);
		int n;
		// Items are cleared before the null check, so with no attached node the chooser is left
		// empty and is hidden along with its label.
		cb_cpes.removeAllItems();
		if (modl.getAttached()==null) {cb_cpes.setVisible(false);l_cpes.setVisible(false);return;}
		n=modl.getAttached().getCPECount();
		// A single CPE needs no choice, so the chooser and label are hidden. For example, n = 3
		// adds CPE(1), CPE(2) and CPE(3) and shows both; n = 0 adds nothing yet shows the empty
		// chooser.
		if (n==1) {cb_cpes.setVisible(false);l_cpes.setVisible(false);}
		else
		{for(int i=1;i<=n;i++)cb_cpes.addItem(EthAid.CPE(i));cb_cpes.setVisible(true);l_cpes.setVisible(true);}
	}
	/**
	 * Name of the class handling this wizard.
	 */
	public String getWizardName()
	{
		return "InitWizardCPE";
	}
	
	/**
	 * Requierment for this wizard: the user must be an adminstartor
	 * on both nodes.
	 */
	public boolean checkState()
	{
		// Peer rights count only when the peer is accessible. If the peer cannot be reached, local
		// administrator rights are the only condition.
		return isLocalAdminable()
		&& ((!isPeerAccessible())|| isPeerAdminable()) ;
	}
	
	/**
	 * Get the errror message in case the wizard was not started for
	 * the not enough privilege reason.
	 */
	public String getDenyText()
	{
		// Same condition as checkState; null means there is no error text to show.
		if(isLocalAdminable() && ((!isPeerAccessible())
		|| isPeerAdminable()))
			return null;
		else
			return GlobalResources.getLocalString
			("InitWizardDialogContent.ErrorMsg.BadLogin");
	}
	
	public Aid getSelectedAid()
	{
		// A skippable step returns the aid stored with the top frame, without reading the chooser
		// or updating the stored value.
		if (canBeSkipped())
			return GlobalResources.getTopFrame().getWizardAidPersistency();
		Aid aid;
		// When nothing is selected, for example when the chooser is hidden for a single CPE, the
		// port defaults to CPE(1).
		if(cb_cpes.getSelectedItem()==null)
			aid=EthAid.CPE(1);
		else
			aid=(Aid)cb_cpes.getSelectedItem();
		// Stored as text so that a later skippable step can return it.
		GlobalResources.getTopFrame().setWizardAidPersistency(aid.toString());
		return aid;
	}
	
	public boolean ShouldUseAnotherTitle()
	{
		return alreadyRunning; 
	}
	
	public String getAnotherTitle()
	{
		// The key is built from the full class name, for example
		// "com.selsaVo.pcgui.wizard.InitCPEWizardDialogContent.StartTitleCont".
		return GlobalResources.getLocalString(getClass().getName()+ ".StartTitleCont");
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		this.setOpaque(false);
		// Grid row 0 holds the note across three columns, row 1 holds the second note, and row 2
		// holds the label and the chooser.
		l_note.setRows(6);
		l_noteFor100.setRows(1);
		l_note.setPreferredSize(new Dimension(500, 60));
		l_cpes.setText(GlobalResources.getLocalString
					   ("InitCPEWizardDialogContent.NodeType"));
		l_note.setText(GlobalResources.getLocalString
					   ("InitWizardDialogContent.Note21"));
		this.add(l_note,
				 new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
										,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(l_noteFor100,
				 new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
										,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_cpes,
				 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
										,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		this.add(cb_cpes,
				 new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
										,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		
	}
}
