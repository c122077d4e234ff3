package com.selsaVo.pcgui.wizard;

import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class IncrementalWizardDialogContent extends WizardDialogContent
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
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	EnumerationButtonGroup group = new EnumerationButtonGroup(NodeConfig.class);
	/**
	 * Construct the panel
	 */
	public IncrementalWizardDialogContent()
	{
		try
		{
			jbInit();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	
	/**
	 * Name of the class handling this wizard.
	 */
	public String getWizardName()
	{
		// The name stays "IncrementalWizardCO" whatever the node; no CO/RT choice is offered here.
		return "IncrementalWizardCO";
	}
	
	/**
	 * Requierment for this wizard: the user must be an editor
	 * on both nodes.
	 */
	public boolean checkState()
	{
		// Peer rights count only when the peer can be reached, so an unreachable peer never blocks
		// the wizard.
		return isLocalEditable()
		&& ((!isPeerAccessible())|| isPeerEditable()) ;
	}
	
	/**
	 * Get the errror message in case the wizard was not started for
	 * the not enough privilege reason.
	 */
	public String getDenyText()
	{
		// A null result means there is no denial text; the peer test is skipped when the peer
		// cannot be reached.
		if(isLocalAdminable() && ((!isPeerAccessible())
		|| isPeerAdminable()))
		return null;
		else
		return GlobalResources.getLocalString
		("IncrementalWizardDialogContent.ErrorMsg.BadLogin");
	}
	
	//Component initialization
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		this.setOpaque(false);
		// Seven rows in a preferred height of 105 pixels gives 15 pixels per row.
		l_note.setRows(7);
		l_note.setPreferredSize(new Dimension(420, 105));
		l_note.setText(GlobalResources.getLocalString
					   ("IncrementalWizardDialogContent.Note"));
		this.add(l_note,
				 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
										,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
	}
}
