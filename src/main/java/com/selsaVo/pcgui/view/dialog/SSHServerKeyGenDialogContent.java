/*
 * Builds a form for generating an SSH server key, with a key-type combo the user cannot change and
 * a key-length combo offering 512, 768 or 1024 bits. getFromModel loads the length choices and
 * selects the model's current size and type. performEdit copies the selections back into the model
 * and asks the model to carry out the edit. The dialog asks for a warning before it proceeds, and
 * it declines to skip the edit when no input changed. The Class objects for the model and for
 * KeyType are loaded by name once and cached in static fields.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.KeyType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.model.dialog.SSHServerKeyGenDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class SSHServerKeyGenDialogContent extends DialogContent 
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_keySize = new DialogBoldLabel();
	DialogComboBox cb_keySize = new DialogComboBox();
	DialogBoldLabel l_keyType = new DialogBoldLabel();
	/**
	 * The combo is built with the KeyType class, which is loaded while the fields are initialized,
	 * before the constructor body runs.
	 */
	DialogComboBox cb_keyType = new DialogComboBox((SSHServerKeyGenDialogContent.keyTypeClass==null)?(SSHServerKeyGenDialogContent.keyTypeClass=loadClass("com.selsaVo.mlenum.KeyType")):(SSHServerKeyGenDialogContent.keyTypeClass));
	JLabel jLabel1 = new JLabel();
	DialogBoldLabel l_bits = new DialogBoldLabel();

    public SSHServerKeyGenDialogContent(String[] args) {
    	this();
    }
    
    /**
     * <p>Constructor for SSHServerKeyGenDialogContent.</p>
     */
    public SSHServerKeyGenDialogContent() 
    {
        // A layout failure is only printed, so construction still completes, possibly with a
        // partial form.
        try 
        {
            jbInit();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
	/** {@inheritDoc} */
	@Override
	public boolean performEdit() 
	{
		SSHServerKeyGenDialogModel keyGenModel = (SSHServerKeyGenDialogModel)model;
		  
        // The cast relies on the Integer values that getFromModel puts into the size combo.
        keyGenModel.setKeySize((Integer)cb_keySize.getSelectedItem());
        keyGenModel.setKeyType((KeyType)cb_keyType.getSelectedItem());
        // true is returned whenever the model call completes without throwing.
        keyGenModel.performEdit();
		  
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Class getModelClass() 
	{
		return (keyGenModelClass==null)?(keyGenModelClass=loadClass("com.selsaVo.pcgui.model.dialog.SSHServerKeyGenDialogModel")):(keyGenModelClass);
	}
	
	  static Class keyGenModelClass;

	/** {@inheritDoc} */
	@Override
	public void getFromModel() 
	{
		SSHServerKeyGenDialogModel keyGenModel = (SSHServerKeyGenDialogModel)model;
        // A fresh list model is installed on each load, which replaces any earlier choices.
        cb_keySize.setModel(new DefaultComboBoxModel(new Object[]{new Integer(512), new Integer(768), new Integer(1024)}));
        cb_keySize.setSelectedItem(keyGenModel.getKeySize());
        cb_keyType.setSelectedItem(keyGenModel.getKeyType());
	}
	
    /** {@inheritDoc} */
    @Override
	public boolean needWarning()
    {
    	return true;
    }
    
    /** {@inheritDoc} */
    @Override
	public String getWarningMessage()
    {
    	return GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Warning.DropSSHConn");
    }

    private void jbInit() throws Exception 
    {
      this.setLayout(gridBagLayout1);
      l_keyType.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyType"));
      l_keySize.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyLength"));
      // The key type is shown but cannot be changed; only the length can be chosen.
      cb_keyType.setEnabled(false);
      l_bits.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Bits"));
      this.add(l_keyType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
      this.add(cb_keyType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
      this.add(l_keySize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
      this.add(cb_keySize, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
      // jLabel1 has no text. It spans all three columns with a 350-pixel right inset, which gives
      // the form a minimum width.
      this.add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
      // The bits label sits in column 2 on row 1, to the right of the length combo.
      this.add(l_bits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    }

	/* (non-Javadoc)
	 * @see com.selsaVo.pcgui.view.DialogContent#skipEditWhenNoUserInput()
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		// Returning false means the edit is not skipped when the user changed nothing.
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
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
	  /**
	   * Cached KeyType class used to build cb_keyType.
	   */
	  static Class keyTypeClass;
}
