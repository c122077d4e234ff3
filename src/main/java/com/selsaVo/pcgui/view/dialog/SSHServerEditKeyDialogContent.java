/*
 * Edits an existing SSH server key. getFromModel fills the inherited key-name and key fields from
 * the edit model and locks the name. performEdit sends the trimmed values to the local node and,
 * if the peer checkbox is visible and ticked, to the peer as well. Failures from both calls are
 * gathered into one list and raised together as an OperationFailedException once both attempts are
 * done. The model class is looked up by name once and cached in a static field shared by all
 * instances.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.model.dialog.SSHServerEditKeyDialogModel;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;

import java.text.MessageFormat;
import java.util.LinkedList;

public class SSHServerEditKeyDialogContent extends SSHServerAddKeyDialogContent 
{
	/**
	 * Holds the loaded edit-model Class; null until getModelClass first runs.
	 */
	static Class editKeyModelClass = null;
	
	public SSHServerEditKeyDialogContent(String[] args)
	{
		this();
	}
	
	public SSHServerEditKeyDialogContent() 
	{
	}
	
	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#performEdit()
	 */
	public boolean performEdit() 
	{
		SSHServerEditKeyDialogModel eModel = (SSHServerEditKeyDialogModel)model;
		// The list is created only at the first failure, so a null list after both steps means
		// both succeeded.
		LinkedList excList = null;
		boolean continueEdit = true;
		try
		{
			eModel.doEditKey(tf_keyName.getText().trim(), tf_authKey.getText().trim());
		}
		catch(TL1ErrorException excp)
		{
  			// A TL1 error is recorded, but the peer edit is still attempted.
  			if (excList==null)
  				excList = new LinkedList();
  			excList.addLast(excp);
  		}
  		catch (TimeoutException excp) 
  		{
  			if (excList==null)
  				excList = new LinkedList();
  			excList.addLast(excp);
  			// A timeout also cancels the peer step. For example, a local timeout with the box
  			// ticked yields one exception and no peer call.
  			continueEdit = false;
  		}

  		//Proceed with peer
  		if (continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) 
  		{
  			// The peer edit reuses the same trimmed name and key. Its timeout is only recorded,
  			// since no step follows it.
  			try 
  			{
  				eModel.doEditKeyToPeer(tf_keyName.getText().trim(), tf_authKey.getText().trim());
  			}
  			catch(TL1ErrorException excp)
  			{
  				if (excList==null)
  					excList = new LinkedList();
  				excList.addLast(excp);
  			}
  			catch (TimeoutException excp) 
  			{
  				if (excList==null)
  					excList = new LinkedList();
  				excList.addLast(excp);
  			}
  		}

  		//Are there failures?
  		if (excList!=null)
  			throw new OperationFailedException(excList, "A failure occured during this operation");
  		else
  			return true;
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#getModelClass()
	 */
	@Override
	public Class getModelClass() 
	{
		// Loads the model class by name on the first call and returns the cached value after that.
		return (editKeyModelClass==null)?(editKeyModelClass=loadClass("com.selsaVo.pcgui.model.dialog.SSHServerEditKeyDialogModel")):(editKeyModelClass);
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#getFromModel()
	 */
	@Override
	public void getFromModel() 
	{
		SSHServerEditKeyDialogModel eModel = (SSHServerEditKeyDialogModel) model;
		tf_keyName.setText(eModel.getKeyId());
		// The name field is filled and then disabled, so only the key text can be changed.
		tf_keyName.setEnabled(false);
		tf_authKey.setText(eModel.getAuthKey());
		if(eModel.isApplyToPeerAvailable() )
 		{
 			ch_ApplyToPeer.setEnabled(true);
 			// MessageFormat puts the peer config in argument 0 and the peer TID in argument 1.
 			ch_ApplyToPeer.setText(
 				MessageFormat.format(GlobalResources.getLocalString("SSHServerEditKeyDialogContent.ApplyToPeer"),
 							new Object[]{eModel.getPeerConfig(), eModel.getPeerTID()}));
 		}
 		else
 		{
 			ch_ApplyToPeer.setEnabled(false);
 			ch_ApplyToPeer.setText(GlobalResources.getLocalString("SSHServerEditKeyDialogContent.ApplyToPeer.Disabled"));
 		}
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#hasInputErrors()
	 */
	@Override
	public boolean hasInputErrors() 
	{
		// No input validation is done, so getInputErrorMessage returns null and
		// setFocusOnErrorField does nothing.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#getInputErrorMessage()
	 */
	@Override
	public String getInputErrorMessage() 
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#setFocusOnErrorField()
	 */
	@Override
	public void setFocusOnErrorField() 
	{

	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#checkPeerAvailability()
	 */
	@Override
	public void checkPeerAvailability() 
	{
		// If the box is ticked but the model reports the peer as unavailable, the box is unticked
		// and disabled, so performEdit skips the peer step.
		if (ch_ApplyToPeer.getSelected() ==Boolean.TRUE && !model.isPeerAvailable()) 
 		{
 			ch_ApplyToPeer.setSelected(false);
 			ch_ApplyToPeer.setEnabled(false);
 		}
	}

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent#needWarning()
	 */
	@Override
	public boolean needWarning() 
	{
		 return false;
	}
	
	
	/**
	 * <p>loadClass.</p>
	 *
	 * @param name a {@link java.lang.String} object.
	 * @return a {@link java.lang.Class} object.
	 */
	static Class loadClass(String name) 
	{
		try
		{
			// A missing class is rethrown as NoClassDefFoundError with the same message.
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
