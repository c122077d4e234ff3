package com.selsaVo.pcgui.view;

import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;

/**
 * InnerDialogContent is the base class for subcontent classes that are
 * available for inclusion in <tt>MultipleEntitiesDialogContent</tt>.
 *
 * @see MultipleEntitiesDialogContent
 * @see MultipleEntitiesDialogModel
 */
public class InnerDialogContent extends DialogContent {
    
    /** constructor with no parameters for merge classes */
    public InnerDialogContent() {
        // Both constructors ignore the argument, so the no-arg form behaves the same as passing
        // null.
        this(null);
    }
    /** Constructor with parameters for merge classes */
    public InnerDialogContent(String[] s){}
    
    /**
     * A hook on the subcontent, so it can prevent deletion of entities by returning false.
     * The default is that every entity can be deleted.
     */
    protected boolean canDelete() {
        // Returning false here lets a subcontent block deletion; the default allows every entity
        // to be deleted.
        return true;
    }
    
    
     /**
      * @throws TL1ErrorException - the given exception, unless overriden in inherited class.
      */ 
    public boolean handleException(TL1ErrorException exc) {
        // Rethrowing compiles without a throws clause, so TL1ErrorException is unchecked.
        // Subclasses return instead of throwing to absorb the error.
        throw(exc);
    }
    

    
    /**
     * Check if panel which extends InnerDialogeContent supports enabled check box.
     *
     * @return false - for disabling enabled check box at dialog. Otherwise - true.
     */
    public boolean isSupportEnabledCheckBox() {
        return true;
    }

    
    /**
     * This method is responsible on enabling/disabling the subcontent.
     * It may disable and enable compoents according to the new state.
     *
     * @param b - a boolean indicating if change to enabled or disabled
     * @throws InternalSoftwareException - if not overriden in inherited class.
     */
    public void changeEnabled(Boolean b) {
        // Always throws unless overridden, so subcontents whose enabled state can change must
        // supply it.
        throw new InternalSoftwareException("unimplemented method changeEnabled");
    }

    
    /**
     * Updates the apply to peer state. The default does nothing.
     */
    public void updateApplyToPeer() {
    }
    
    /**
     * Check if subcontent may skip the edit action when there is no user input.
     *
     * @return true - if edit is skipped without user input. otherwise - false.
     */
    public boolean skipEditWhenNoUserInput() {
        return true;
    }

}
