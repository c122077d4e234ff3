package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.model.dialog.L3PrioInitDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

/**
 * L3PrioInitDialogContent controller class
 * No data needed from user
 */
public class L3PrioInitDialogContent extends InnerDialogContent {
  
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  
  public L3PrioInitDialogContent(String[] args) {
    this();
  }
  
  /**
   * No user input is collected. The panel stays empty because jbInit adds nothing, and failures
   * are only printed.
   */
  public L3PrioInitDialogContent() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  private static Class l3PrioInitDialogModelClass=null;
  
  /**
   * Get the expected model class
   * @return The model class for this dialog
   */
  public Class getModelClass() {
    // Model class resolved on the first call and cached in the static field.
    return l3PrioInitDialogModelClass==null?(l3PrioInitDialogModelClass=classForName("com.selsaVo.pcgui.model.dialog.L3PrioInitDialogModel")):l3PrioInitDialogModelClass;
  }
  
  /**
   * Get the L3 priority list to initialize from model
   * Nothing to get
   */
  public void getFromModel() {
    // Nothing to get
  }
  
  /**
   * Perform edit:
   * No config data from user, immediately execute edit action from model
   * @return True if OK, False if use cancelled
   */
  public boolean performEdit() {
    // The model runs directly, with no data taken from the panel.
    L3PrioInitDialogModel model=(L3PrioInitDialogModel)this.model;
    // run model
    return model.performEdit();
  }
  
  /**
   * Initialize panel
   */
  private void jbInit() throws Exception {
    
  }
  
  /**
   * Set out version support: unused
   */
  public void setVersionSupport(MLSupport ver) {
  }
  
  /**
   * Need user warning
   * @return True if need user warning
   */
  public boolean needWarning() {
    return false;
  }
  
  /**
   * Get warning message from model
   * @return The warning message for the user
   */
  public String getWarningMessage() {
    return null;
  }
  
  /**
   * A missing class surfaces as NoClassDefFoundError rather than a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
