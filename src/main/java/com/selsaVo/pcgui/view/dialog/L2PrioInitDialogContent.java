package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.model.dialog.L2PrioInitDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

/**
 *  The content of the dialog when configuring L2 priorities switching frames to uniform priorities
 *
 */
public class L2PrioInitDialogContent extends InnerDialogContent
{
    /**
     *	The layout manager for the panel.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    javax.swing.JLabel jLabel1 = new JLabel();


    /**
     *	Construct the panel.
     *
     *	@param	args	The initialization parameters.
     */
    public L2PrioInitDialogContent(String[] args)
    {
        // args is ignored and construction is identical to the no-argument form.
        this();
    }

    /**
     *	Construct the panel.
     */
    public L2PrioInitDialogContent()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *	Get the model class.
     *
     *	@return	the model class
     */
    public Class getModelClass()
    {
        // The model class is resolved once and cached in a static field. Later calls return the
        // cached Class.
        return l2PrioInitDialogModelClass == null ?
                (l2PrioInitDialogModelClass =
                        loadClass("com.selsaVo.pcgui.model.dialog."
                                + "L2PrioInitDialogModel")) :
                l2PrioInitDialogModelClass;
    }

    /**
     *	Get the relevant information from the model to the GUI.
     */
    public void getFromModel()
    {

    }

    /**
     *	Carry out the editing on the model.
     */
    public boolean performEdit()
    {
        L2PrioInitDialogModel model = (L2PrioInitDialogModel) this.model;
        // No fields are read from this panel, so the edit depends only on the model's own state.
        return model.performEdit();
    }

    /**
     *	Initialize the panel.
     *
     *	@exception Exception thrown in case of initialization problem
     */
    private void jbInit() throws Exception
    {

    }

    /**
     *	Set the l2 protocol version supported by the port the frame belongs to.
     *
     *	Not needed by this class...
     *
     *	@param	ver	The version support object.
     */
    public void setVersionSupport(MLSupport ver)
    {

    }

    /**
     *	Get whether a warning is needed.
     *
     *	@return	Whether a warning is needed.
     */
    public boolean needWarning()
    {
        // A warning is never requested, which matches getWarningMessage always returning null.
        return false;
    }

    /**
     *	Get the warning message that should appear to the user.
     *
     *	@return	The warning message. May be null if needWarning() is false.
     */
    public String getWarningMessage()
    {
        return null;
    }


    /**
     *	The cached model class variable.
     */
    static private Class l2PrioInitDialogModelClass;

    /**
     *	Helper method to load classes.
     *
     *	@param	className	The class name to load.
     *
     *	@return	The Class object, if the class was found.
     *
     *	@exception	NoClassDefFoundError
     *			In case the class was not found.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so callers
            // need no catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
