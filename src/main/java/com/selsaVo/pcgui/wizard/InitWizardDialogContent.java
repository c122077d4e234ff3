/*
 * Builds the panel that starts the node initialization wizard: a main note, a second note, and a
 * CO/RT radio choice, laid out in a grid. setModel picks the note texts from the attached node's
 * ETH_PORTS support and its model. It shows the CO/RT row only when RT_AS_PEER is supported.
 * getWizardName maps the radio choice to the handler name, with CO selected by default in jbInit.
 * Starting needs administrator rights locally, and on the peer when the peer is accessible.
 */
package com.selsaVo.pcgui.wizard;

import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitWizardDialogContent extends WizardDialogContent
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
    DialogBoldLabel l_config = new DialogBoldLabel();
	EnumerationRadioButton rb_co = new EnumerationRadioButton(NodeConfig.CO);
	EnumerationRadioButton rb_rt = new EnumerationRadioButton(NodeConfig.RT);
	/**
	 * jbInit adds rb_co and rb_rt to this group, so only one of them can be selected at a time.
	 */
	EnumerationButtonGroup group = new EnumerationButtonGroup(NodeConfig.class);
	/**
	* Construct the panel
	*/
	public InitWizardDialogContent()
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
	 * Construct the panel
	 */
	public InitWizardDialogContent(Boolean[] state)
	{
		super(state);
		try
		{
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
		// Without an attached, logged-in node nothing here changes: the Note21 text from jbInit
		// stays, and the CO/RT row keeps its current visibility.
		if((modl.getAttached()!=null) && (modl.getAttachedStatus()==NEConnectionStatus.LOGGED_IN))
		{
			// ETH_PORTS support chooses between the two ethernet note texts. Without it, Note21 is
			// used and the second note is hidden.
			if(modl.getAttached().isSupported(SupportItem.ETH_PORTS))
			{
				// Any model other than the six listed gets Note100E, and the listed ones get
				// Note50; for example, ML52 gets Note50. Both branches set the same second note.
				if((!modl.getAttached().getProductSupport().getModel().equals(NEModel.ML51))
				&& (!modl.getAttached().getProductSupport().getModel().equals(NEModel.ML52))
				&& (!modl.getAttached().getProductSupport().getModel().equals(NEModel.ML54C))
				&& (!modl.getAttached().getProductSupport().getModel().equals(NEModel.ML54N))
				&& (!modl.getAttached().getProductSupport().getModel().equals(NEModel.ML58C))
				&& (!modl.getAttached().getProductSupport().getModel().equals(NEModel.ML58N)))
				{
					l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note100E"));
					l_noteFor100.setText(GlobalResources.getLocalString("InitWizardDialogContent.SecNote100E"));
				}
				else
				{
					l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note50"));
					l_noteFor100.setText(GlobalResources.getLocalString("InitWizardDialogContent.SecNote100E"));			
				}
			}
			else
			{
				l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note21"));
				// setModel never makes this label visible again, so once a node without ETH_PORTS
				// has been set, the second note stays hidden for later models on this panel.
				l_noteFor100.setVisible(false);
			}

     		// The CO/RT choice is shown only with RT_AS_PEER support. When it is hidden, the
     		// current selection still decides getWizardName, and that selection is CO unless it
     		// was changed earlier.
     		if (modl.getAttached().isSupported(SupportItem.RT_AS_PEER))
     			{
        			l_config.setVisible(true);
        			rb_co.setVisible(true);
        			rb_rt.setVisible(true);
     			}
     		else
     			{
        			l_config.setVisible(false);
        			rb_co.setVisible(false);
        			rb_rt.setVisible(false);
     			}
            
		}

	}
	/**
	* Name of the class handling this wizard.
	*/
	public String getWizardName()
	{
		// Because the group holds both buttons and one starts selected, a cleared CO button means
		// RT is selected.
		return (rb_co.isSelected()) ? "InitWizardCO" : "InitWizardRT";
	}

	/**
	* Requierment for this wizard: the user must be an adminstartor
	* on both nodes.
	*/
	public boolean checkState()
	{
		// Peer rights count only when the peer is accessible. An unreachable peer leaves local
		// administrator rights as the only condition.
		return isLocalAdminable()
		&& ((!isPeerAccessible())|| isPeerAdminable()) ;
	}
	
	
	/**
	* Get the errror message in case the wizard was not started for
	* the not enough privilege reason.
	*/
	public String getDenyText()
	{
		// Mirrors checkState; null means there is no error text to show.
		if(isLocalAdminable() && ((!isPeerAccessible())
		|| isPeerAdminable()))
		return null;
		else
		return GlobalResources.getLocalString
		("InitWizardDialogContent.ErrorMsg.BadLogin");
	}
	
	//Component initialization
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		this.setOpaque(false);
		// Row 0 spans three columns for the note and row 1 holds the second note. Row 2 holds the
		// label, CO and RT, and rb_rt takes the extra horizontal weight so the row packs to the
		// left.
		l_note.setRows(10);
		l_noteFor100.setRows(4);
		l_note.setPreferredSize(new Dimension(500, 120));
        l_config.setText(GlobalResources.getLocalString
        ("InitWizardDialogContent.NodeType"));
		l_note.setText(GlobalResources.getLocalString
		 		("InitWizardDialogContent.Note21"));
		group.add(rb_co);
		group.add(rb_rt);
		// Selected after grouping so that CO is the default name source for getWizardName when the
		// user makes no choice.
		rb_co.setSelected(true);
		this.add(l_note,
				    new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
					    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(l_noteFor100,
				    new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
					    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_config,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(rb_co,
				    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
					    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));	
        this.add(rb_rt,
				    new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
					    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));	
                
	}
}
