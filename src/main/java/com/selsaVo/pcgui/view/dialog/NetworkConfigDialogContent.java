/*
 * Provides the dialog body for editing a node's IP address, subnet mask and gateway, backed by a
 * NetworkConfigDialogModel. getFromModel fills the three text fields from the model, and
 * performEdit parses them back, stores them in the model and runs the model's edit.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField each re-parse the fields and walk
 * a chain of checks, stopping at the first one that fails. getActions supplies the delete, OK and
 * Cancel buttons; the first two set the model's delete flag and skipEditWhenNoUserInput before
 * delegating to ControlDialog.OK_ACTION.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.model.dialog.NetworkConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.GWAddress;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SubnetMask;
import com.selsaVo.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * Represents the network configuration dialog content.
 *
 */
public class NetworkConfigDialogContent extends DialogContent{
	
  /**
   * Returned by skipEditWhenNoUserInput(); the delete action in getActions sets it false and the
   * OK action sets it true, each just before invoking ControlDialog.OK_ACTION.
   */
  boolean skipEditWhenNoUserInput = true;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  ButtonGroup nodeConfigGroup = new ButtonGroup();
  DialogBoldLabel fieldLabel4 = new DialogBoldLabel();
  DialogBoldLabel fieldLabel5 = new DialogBoldLabel();
  DialogBoldLabel fieldLabel6 = new DialogBoldLabel();

  DialogTextField tf_IP = new DialogTextField();
  DialogTextField tf_Mask = new DialogTextField();
  DialogTextField tf_gateway = new DialogTextField();
  JLabel jLabel1 = new JLabel();
  /**
   * Shown only when the model reports it is attached (see getFromModel); its text comes from the
   * IPChangeNote resource.
   */
  DialogNoteLabel note = new DialogNoteLabel(3,1);

  /**
   * Constructor taking unused arguments.
   * Delegates to the default constructor.
   */
  public NetworkConfigDialogContent(String[] notUsed) {
    this();
  }

  /**
   * Constructs a new network configuration Dialog Content
   */
  public NetworkConfigDialogContent() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }


    ((TL1StringDocument)tf_IP.getDocument()).setMaxLength("255.255.255.255".length());    
    ((TL1StringDocument)tf_Mask.getDocument()).setMaxLength("255.255.255.255".length());    
    ((TL1StringDocument)tf_gateway.getDocument()).setMaxLength("255.255.255.255".length());    
  }

  /**
   * True when a delete is requested or any trimmed field, parsed with IPAddress.valueOf, is not
   * equal to the value the model currently holds.
   */
  public boolean needWarning()
  {
	  NetworkConfigDialogModel netModel = (NetworkConfigDialogModel)super.getModelObject();
	  return netModel.isDeleteIP() || 
	  		!IPAddress.valueOf(tf_IP.getText().trim()).equals(netModel.getIPAddr()) ||
	  		!IPAddress.valueOf(tf_Mask.getText().trim()).equals(netModel.getSubnetMask()) ||
	  		!IPAddress.valueOf(tf_gateway.getText().trim()).equals(netModel.getGatewayAddr());
  }
  
  /**
   * Mirrors needWarning: a delete gives the local message when attached and not connected through
   * craft, else the peer message; if all three fields still equal the model, nothing warrants a
   * warning and InternalSoftwareException is thrown.
   */
  public String getWarningMessage() {
	  NetworkConfigDialogModel netModel = (NetworkConfigDialogModel)super.getModelObject();
	  
	  if (netModel.isDeleteIP())
		  return netModel.isAttached() && !netModel.isConnectCraft() ?
				   GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfiguration"):
				   GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfigurationPeer");
	  else if (IPAddress.valueOf(tf_IP.getText().trim()).equals(netModel.getIPAddr()) &&
		       IPAddress.valueOf(tf_Mask.getText().trim()).equals(netModel.getSubnetMask()) &&
		       IPAddress.valueOf(tf_gateway.getText().trim()).equals(netModel.getGatewayAddr()))
		  throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
	  else
		  return GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.OtherUsers");
  }
  
  /**
   * Any exception from the three constructors counts as an error; the checks then run in the same
   * order getInputErrorMessage reports them, so both agree on whether input is valid.
   */
  public boolean hasInputErrors() {
    NetworkConfigDialogModel model = (NetworkConfigDialogModel)this.model;
    IPAddress ipAddr = null;
    SubnetMask subnet=null;
    GWAddress gateway=null;
    boolean isIpCleared = model.isDeleteIP();
  	try{
      ipAddr = new IPAddress(tf_IP.getText().trim());
      subnet = new SubnetMask(tf_Mask.getText().trim());
      gateway = new GWAddress(tf_gateway.getText().trim());

      if (subnet.equals(SubnetMask.FULL_MASK)){
        return true;
      }

      if (subnet.equals(SubnetMask.EMPTY_MASK) && !isIpCleared){
        return true;
      }

      // While clearing, the gateway must stay equal to the model's current one.
      if (!gateway.equals(model.getGatewayAddr()) && isIpCleared){
        return true;
      }
    }
    catch (Exception exc) {
      return true;
    }

    if (!isIpCleared && !SubnetMask.isOnSameSubnet(new IPAddress[]{ipAddr,gateway},subnet)){
      return true;
    }
      
    return false;
      
  }
  
  /**
   * Separate try blocks name the field whose constructor threw; for example, if the IP constructor
   * throws, InvalidIPFormat is formatted with the trimmed IP text as argument 0. If every check
   * passes, the superclass message is returned.
   */
  public String getInputErrorMessage() {
    NetworkConfigDialogModel model = (NetworkConfigDialogModel)this.model;
    IPAddress ipAddr = null;
    SubnetMask subnet=null;
    GWAddress gateway=null;
  	boolean isIpCleared = model.isDeleteIP();
    try{
      ipAddr = new IPAddress(tf_IP.getText().trim());
    }
    catch (Exception exc) {
      return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                                  new Object[]{tf_IP.getText().trim()});
    }

    try{
      subnet = new SubnetMask(tf_Mask.getText().trim());
      if (subnet.equals(SubnetMask.FULL_MASK)){
        return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
                                    new Object[]{tf_Mask.getText().trim()});
      }

      // An empty mask is accepted only when the IP is being cleared.
      if (subnet.equals(SubnetMask.EMPTY_MASK) && !isIpCleared){
        return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.IPIsNotEmpty");
      }
    }
    catch (Exception exc) {
      return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
                                  new Object[]{tf_Mask.getText().trim()});
    }
  
    try{
      gateway = new GWAddress(tf_gateway.getText().trim());
      if (!gateway.equals(model.getGatewayAddr()) && isIpCleared){
        return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.GWChangeWhenIPIsEmpty");
      }
    }
    catch (Exception exc) {
      return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
                                  new Object[]{tf_gateway.getText().trim()});
    }

    if (!isIpCleared && !SubnetMask.isOnSameSubnet(new IPAddress[]{ipAddr,gateway},subnet)){
      return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.IPAndGatewayConflict");
    }
      
    return super.getInputErrorMessage();
  }
  
  /**
   * Moves focus to the first field at fault, stopping at the first failing check and falling back
   * to the superclass when none fails.
   */
  public void setFocusOnErrorField() 
  {
    NetworkConfigDialogModel model = (NetworkConfigDialogModel)this.model;
    IPAddress ipAddr = null;
    SubnetMask subnet=null;
    GWAddress gateway=null;
  	boolean isIpCleared = model.isDeleteIP();
    
    try{
      ipAddr = new IPAddress(tf_IP.getText().trim());
    }
    catch (Exception exc) {
        tf_IP.requestFocus();
        return;
    }

    try{
      subnet = new SubnetMask(tf_Mask.getText().trim());
      // Here an empty mask gets focus whether or not the IP is being cleared, and a full mask only
      // when ipAddr.isEmpty() is false.
      if (subnet.equals(SubnetMask.EMPTY_MASK) ||
          (subnet.equals(SubnetMask.FULL_MASK) && !ipAddr.isEmpty())) {
        tf_Mask.requestFocus();
        return;
      }
    }
    catch (Exception exc) {
      tf_Mask.requestFocus();
      return;
    }
  
    try{
      gateway = new GWAddress(tf_gateway.getText().trim());
      if (!gateway.equals(model.getGatewayAddr()) && isIpCleared){
        tf_gateway.requestFocus();
        return;
      }
    }
    catch (Exception exc) {
      tf_gateway.requestFocus();
      return;
    }

    // An IP and gateway on different subnets put focus on the IP field.
    if (!isIpCleared && !SubnetMask.isOnSameSubnet( new IPAddress[]{ipAddr,gateway},subnet)){
      tf_IP.requestFocus();
      return;
    }
    
    super.setFocusOnErrorField();    
  }
  
  /**
   * Executes edit operation for this dialog
   * @return - true if the operation succeeded
   */
  public boolean performEdit() {
	  NetworkConfigDialogModel model = (NetworkConfigDialogModel)this.model;

	  // Computed before the setters below overwrite the model, comparing the field text with the
	  // model's stored IP; it can only be true for an attached TCP connection.
	  boolean ipchanged = model.isAttached() && model.isTCPConnection() &&
		  					!IPAddress.valueOf(tf_IP.getText().trim()).equals(model.getIPAddr());
	  
	  IPAddress newIP = !model.isDeleteIP() ?
	                      new IPAddress(tf_IP.getText().trim()):
	                      new IPAddress("0.0.0.0".toString());
	  
	  GWAddress  gw = !model.isDeleteIP() ?
	                    new GWAddress(tf_gateway.getText().trim()):
	                    new GWAddress("0.0.0.0".toString());
	  
	  SubnetMask subnetMask = new SubnetMask(tf_Mask.getText().trim());
	  
	  model.setIPAddr(newIP);
	  model.setSubnetMask(subnetMask);
	  model.setGatewayAddr(gw);
      // Runs after all three setters so the model's edit sees the new values.
      model.performEdit();

      // After the model edit, newIP is passed to the top frame's connection manager. The method
      // then returns true in every case that does not throw.
      if (ipchanged)
    	  GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().changeIP(newIP);
    
      return true;
  }

  /**
   * 
   * Returns the class of the model to be used with this DialogContent
   * @return the model class
   */
  public Class  getModelClass() {
    // Loads the model class on first call and caches it in the static field; classForName turns
    // ClassNotFoundException into NoClassDefFoundError.
    return networkConfigDialogModelClass != null ?
           networkConfigDialogModelClass :
           (networkConfigDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.NetworkConfigDialogModel"));
  }
  static Class networkConfigDialogModelClass;

  public boolean skipEditWhenNoUserInput(){
    return skipEditWhenNoUserInput;
  }
  
  /**
   * Sets the model input into internal GUI representation
   */
  public void getFromModel() {
    // Fields show each model value via toString; the note is visible only when the model is
    // attached.
    NetworkConfigDialogModel model = (NetworkConfigDialogModel)this.model;
    tf_IP.setText(model.getIPAddr().toString());
    tf_Mask.setText(model.getSubnetMask().toString());
    tf_gateway.setText(model.getGatewayAddr().toString());
    note.setVisible(model.isAttached());
  }

  /**
   * Column 0 holds labels and column 1 text fields; rows 0 to 2 are IP, mask and gateway, and row
   * 3 the note across two columns. jLabel1 shares row 0 across three columns with zero height, a
   * 200-pixel preferred width and a 300-pixel right inset.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    fieldLabel4.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.Gateway"));
    fieldLabel5.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.SubnetMask"));
    fieldLabel6.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.NodeIP"));
    note.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.IPChangeNote"));
    note.setRows(2);
    jLabel1.setPreferredSize(new Dimension(200, 0));
    tf_IP.setMinimumSize(new Dimension(110, 21));
    tf_IP.setColumns(10);
    tf_Mask.setMinimumSize(new Dimension(110, 21));
    tf_Mask.setColumns(10);
    tf_gateway.setMinimumSize(new Dimension(110, 21));
    tf_gateway.setColumns(10);
    this.setMinimumSize(new Dimension(0, 0));
    this.add(fieldLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(fieldLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(fieldLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(tf_Mask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(tf_gateway, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(note,      new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    this.add(jLabel1,                   new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
  }

  /**
   * Gets a list of extra <code>Action</code>s
   * @return a list of extra <code>Action</code>s
   */
  public Action[] getActions() {
		// Order is delete, OK, Cancel; Cancel is ControlDialog's shared action.
		Action[] retActions = new Action[3];    

		  // Marks the model for deletion and clears skipEditWhenNoUserInput before running the
		  // shared OK action.
		  retActions[0] =  new AbstractAction(GlobalResources.getLocalString("NetworkConfigDialogContent.DeleteLANConfiguration")){
	        public void actionPerformed(ActionEvent e) {
	        	skipEditWhenNoUserInput = false;
	        	((NetworkConfigDialogModel)model).setDeleteIP(true);
	        	ControlDialog.OK_ACTION.actionPerformed(e);
	        }}; 

	        retActions[1] = new AbstractAction ((String) ControlDialog.OK_ACTION.getValue(Action.NAME)) {
	        	public void actionPerformed(ActionEvent e) {
	        		skipEditWhenNoUserInput = true;
	        		((NetworkConfigDialogModel)model).setDeleteIP(tf_IP.getText().trim().equals("0.0.0.0"));
	        		ControlDialog.OK_ACTION.actionPerformed(e);        		
	        	}
		  };
		  retActions[2] = ControlDialog.CANCEL_ACTION;
		  return retActions;
  }

  //===========================================================================
  // Class Methods.
  static Class classForName(String className) {
    // Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
    // the same message.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
