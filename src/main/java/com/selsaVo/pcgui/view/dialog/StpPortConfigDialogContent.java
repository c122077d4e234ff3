/*
 * Swing panel for editing one port's spanning tree settings: enable flag, priority, path cost,
 * edge port and link type. getFromModel copies the model's values into the controls and hides the
 * edge-port and link-type rows when the model reports isStp. performEdit copies the controls back
 * and then calls the model's own performEdit. hasInputErrors and getInputErrorMessage check the
 * typed path cost against a range that depends on isStp: 1 to 65535 when true, 1 to 200000000
 * otherwise. The inherited model field is cast to StpPortConfigDialogModel throughout, so any
 * other model type throws ClassCastException.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.StpLinkType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.StpPortConfigDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class StpPortConfigDialogContent extends InnerDialogContent 
{
	/**
	 * Path cost bounds read by both hasInputErrors and getInputErrorMessage, so the check and its
	 * message always name the same range.
	 */
	int RSTP_MAX_COST_PATH = 200000000;
	int STP_MAX_COST_PATH = 65535;
	int MIN_COST_PATH = 1;

	
	
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
   DialogBoldLabel l_enable = new DialogBoldLabel();
   DialogComboBox cb_portPrio = new DialogComboBox();
   DialogBoldLabel l_portPrio = new DialogBoldLabel();
   DialogTextField tf_portPathCost = new DialogTextField();
   DialogBoldLabel l_portPathCost = new DialogBoldLabel();
   DialogComboBox cb_edgePort = new DialogComboBox(BoolYN.class);
   DialogBoldLabel l_edgePort = new DialogBoldLabel();
   DialogComboBox cb_linkType = new DialogComboBox(StpLinkType.class);
   DialogBoldLabel l_linkType = new DialogBoldLabel();

	  /**
	   * Any exception from building the layout is printed and not rethrown, so construction always
	   * returns.
	   */
	  public StpPortConfigDialogContent() 
	   {
	     
	      try {
	         jbInit();
	      } catch(Exception e) {
	         e.printStackTrace();
	      }
	   }
	  
	 /**
	  * Reads every control back into the model before calling the model's performEdit, and always
	  * returns true. new Integer throws NumberFormatException on empty or non-numeric text, the
	  * same text hasInputErrors reports as an error.
	  */
	 public boolean performEdit(){
	 	StpPortConfigDialogModel model=(StpPortConfigDialogModel)this.model;
	 	model.setStpPortEnable((BoolYN)cb_enable.getSelectedItem());
	 	// The priority combo holds only the Integer items added in jbInit, so this cast matches
	 	// them.
	 	model.setStpPortPrio((Integer)cb_portPrio.getSelectedItem());
	 	model.setStpPortPathCost(new Integer(tf_portPathCost.getText()));
	 	model.setStpPortEdgePort((BoolYN)cb_edgePort.getSelectedItem());
	 	model.setStpPortlinkType((StpLinkType)cb_linkType.getSelectedItem());
	 	model.performEdit();
	 	return true;
	 }
   /**
    * returns the model's Class.
    */
      public Class getModelClass(){
      	return StpPortConfigDialogModel.class;
      }
      
   /**
    * Set the components data from the model data. 
    */

      public void getFromModel(){  	
      	StpPortConfigDialogModel model=(StpPortConfigDialogModel)this.model;
      	cb_enable.setSelectedItem(model.getStpEnabled());
      	cb_portPrio.setSelectedItem(model.getPortPrio());
      	// The path cost is shown as text and parsed back to an Integer in performEdit and
      	// hasInputErrors.
      	tf_portPathCost.setText(""+model.getPortPathCost());
      	cb_edgePort.setSelectedItem(model.getEdgePort());
      	cb_linkType.setSelectedItem(model.getlinkType());
      	
      	// Both branches set visibility explicitly, so the result never depends on a previous call
      	// to getFromModel.
      	if(model.isStp()){
      		l_edgePort.setVisible(false);
      		l_linkType.setVisible(false);
      		cb_edgePort.setVisible(false);
      		cb_linkType.setVisible(false);
      	}
      	else{
      		l_edgePort.setVisible(true);
      		l_linkType.setVisible(true);
      		cb_edgePort.setVisible(true);
      		cb_linkType.setVisible(true);
      	}
      	
      }

   private void jbInit() throws Exception 
   {
      setLayout(gridBagLayout1);
      l_enable.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.Enable"));//NOI18N
      l_portPrio.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPrio"));//NOI18N
      l_portPathCost.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPathCost"));//NOI18N
      l_edgePort.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.EdgePort"));//NOI18N
      l_linkType.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.LinkType"));//NOI18N
	  // Adds priorities in steps of 16: 0, 16, 32 … 240, which is 16 entries; after 240 the
	  // counter reaches 256 and the loop stops.
	  for(int i=0;i<=240;i+=16){
	  	cb_portPrio.addItem(new Integer(i));
	  }
	  
      tf_portPathCost.setColumns(10);
      // The IntegerDocument is built with 9, which equals the number of digits in
      // RSTP_MAX_COST_PATH (200000000).
      tf_portPathCost.setDocument((new IntegerDocument(9)));
      cb_enable.setActionCommand("comboBoxChanged");
      // Labels sit in column 0 and controls in column 1, one row each from 0 to 4. Only the first
      // two controls have weightx 1.0, so they take any extra width; the right inset of 100 keeps
      // every control off the right edge.
      add(l_enable,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(cb_enable,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
      add(l_portPrio,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(cb_portPrio,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
      add(l_portPathCost,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
      add(tf_portPathCost,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
      add(l_edgePort,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(cb_edgePort,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
      add(l_linkType,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(cb_linkType,  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
   }

  
   public void setModelObject(DialogModel _model){
   	super.setModelObject(_model);    	
   }

   /**
    * Always false; changeEnabled below has an empty body.
    */
   public boolean isSupportEnabledCheckBox(){
   	return false;
   }
   
   public void changeEnabled(Boolean _value){
   	
   }

   
   /**
    * Example: text "70000" gives true when isStp is true, since 70000 > 65535, but false
    * otherwise, since it is below 200000000. Text "0" gives true in both modes because it is below
    * MIN_COST_PATH.
    */
   public boolean hasInputErrors(){
      Integer costPath;
      try {
         costPath = new Integer (tf_portPathCost.getText());
      } catch(NumberFormatException e) {
         // empty or non-numeric text is an invalid path cost
         return true;
      }
      StpPortConfigDialogModel model = (StpPortConfigDialogModel)this.model;
      int maxPathCost;
      
      if(model.isStp() )
      	{
      	maxPathCost = STP_MAX_COST_PATH;
      	}
      else	  
      	{
      	maxPathCost = RSTP_MAX_COST_PATH;
      	}
      
      	if((costPath.intValue() > maxPathCost) || 
      		(costPath.intValue() < MIN_COST_PATH))
      	    {
      		return true;
      	}
     	return false;
   }
   
   /**
    * Chooses the maximum the same way as hasInputErrors and passes MIN_COST_PATH as argument 0 and
    * that maximum as argument 1 to the localized pattern.
    */
   public String getInputErrorMessage(){
      StpPortConfigDialogModel model = (StpPortConfigDialogModel)this.model;
      int maxPathCost;
      // check model is STP or RSTP 
      
      if(model.isStp() )
      	{
      	maxPathCost = STP_MAX_COST_PATH;
      	}
      else	  
      	{
      	maxPathCost = RSTP_MAX_COST_PATH;
      	}
      
	  return MessageFormat.format(GlobalResources.getLocalString("StpPortConfigDialogContent.PathCostInvalid.Error"), 
      new Object[]{new Integer(MIN_COST_PATH),new Integer(maxPathCost)}); //NOI18N
      
   }
  
   
   /**
    * The path cost field is the only input hasInputErrors checks, so focus always goes there.
    */
   public void setFocusOnErrorField(){
      	tf_portPathCost.requestFocus();
   }
}
