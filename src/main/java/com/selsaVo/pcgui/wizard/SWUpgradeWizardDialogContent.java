package com.selsaVo.pcgui.wizard;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SWUpgradeWizardDialogContent extends WizardDialogContent
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
	 * Construct the panel.
	 */
	public SWUpgradeWizardDialogContent()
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
	     * Construct the panel.
	     */
		public SWUpgradeWizardDialogContent(Boolean[] state)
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
		
   /**
    * This field is declared after the constructors, but field initializers run before any
    * constructor body, so jbInit already sees it set.
    */
   DialogNoteLabel l_note = 
      new DialogNoteLabel()
         {
            public void setLabelFontAndForeground()
            {
               setFont((UIResources.getFontResource("Dialog.NoteLabel.FONT")).deriveFont(Font.BOLD));
               setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
            }
         };
	/**
	 * Name of the class handling this wizard.
	 */
	public String getWizardName()
	{
		return "SWUpgrade";
	}

	/**
	 * Requierment for this wizard: on a CO multipoint the local user must be
	 * an editor; otherwise the HSL must be up and the user must be an editor
	 * on both nodes.
	 */
	public boolean checkState()
	{
	 // On a CO multipoint only local edit rights count. Otherwise the HSL must be up before any
	 // privilege is checked.
	 if (isCOMultiPoint())
	 {
		 return isLocalEditable();
	 }
	 else
	 {
	  if(!isHSLUP())return(false);
	  return isLocalEditable() && isPeerEditable();
	 }
	}
	public void setModel(PairModel modl)
	{
		super.setModel(modl);
      // An attached node lacking that feature gets the PTMP note; with no model the standard note
      // is used.
      if(getModel()!= null && (!getModel().getAttached().isSupported(SupportItem.RT_AS_PEER)))
      {
         l_note.setText(GlobalResources.getLocalString
                                    ("SWUpgradeWizardDialogContent.NotePTMP"));
      }
      else
      {
         l_note.setText(GlobalResources.getLocalString
                        ("SWUpgradeWizardDialogContent.Note"));
      }
	}
	/**
	 * Get the error message in case the wizard was not started for
	 * the not enough privilege or wrong connection type reason.
	 */
	public String getDenyText()
	{
		// The HSL test comes first, so a down HSL gives its message before any privilege message,
		// on a multipoint too.
		if(!isHSLUP())
			return GlobalResources.getLocalString
			("SWUpgradeWizardDialogContent.ErrorMsg.BadHSLState");
		if (isCOMultiPoint())
		{
		  if(!isLocalEditable())
			 return GlobalResources.getLocalString
			 ("SWUpgradeWizardDialogContent.ErrorMsg.BadWizardPrivilegePTMP");   
		}
		else
     	 if(!isLocalEditable() || !isPeerEditable())
			 return GlobalResources.getLocalString
			 ("SWUpgradeWizardDialogContent.ErrorMsg.BadWizardPrivilege");
		// Null means the wizard is not denied.
		return null;
	}

	//Component initialization.
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
        this.setOpaque(false);
		l_note.setRows(6);
		l_note.setPreferredSize(new Dimension(400, 90));
		this.add(l_note,
			new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));								
	}
}
