/*
 * Builds a form for adding or removing a monitored port through a BWMonitorConfigDialogModel. The
 * first constructor argument sets the mode, which is passed to the model in setModelObject and
 * again just before each edit. setModelObject refills the port list from the NE's enabled
 * Ethernet, CPE and HSL ports after a fixed COLAN entry. A listener enables the type combo only
 * for CPE ports. Input is rejected when the port and type key is already in the model's port map.
 * In remove mode, needWarning returns true with a delete-port message.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.BWMonitorConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * This class is associated with the "BW Monitor Config" dialog.
 */
public class BWMonitorConfigDialogContent extends DialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JLabel jLabel1 = new JLabel();
    DialogBoldLabel l_port = new DialogBoldLabel();
    DialogComboBox cb_port = new DialogComboBox();
    DialogBoldLabel l_type = new DialogBoldLabel();
    /**
     * Type list built from PortType; the listener clears it to null for non-CPE ports, and
     * performEdit and isPortExist then treat null as PortType.LAN.
     */
    DialogComboBox cb_type = new DialogComboBox(PortType.class);


    /**
     * Add mode flag; true unless the array constructor gets a first argument other than ADD.
     */
    private boolean isAdd = true;

    public BWMonitorConfigDialogContent(String[] args) {

        this();
        // args needs at least one element; any value except exactly "ADD" selects remove mode.
        if (args[0].equals("ADD"))
            isAdd = true;
        else
            isAdd = false;
    }

    public BWMonitorConfigDialogContent() {
      // A build failure is printed and otherwise ignored.
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
    }

    public boolean performEdit() {
        if (isAdd)
            addPort((EthAid)cb_port.getSelectedItem(), cb_type.getSelectedItem() == null ? PortType.LAN : (PortType)cb_type.getSelectedItem());
        else
            removePort();

        return true;
    }

    public boolean needWarning() {
        // Only removal asks for a warning.
        if (!isAdd)
            return true;
        return false;
    }

    public String getWarningMessage() {
        if (!isAdd)
            return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Warning.DeletePort");
        return super.getWarningMessage();
    }

    private void addPort(EthAid aid, PortType type) {
        BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
        // The mode flag is set on the model just before the add call.
        model.setIsAdd(true);
        model.addPort(aid, type);
    }

    private void removePort() {
        BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
        model.setIsAdd(false);
        model.removePort();
    }

    public Class getModelClass() {
        return BWMonitorConfigDialogModel.class;
    }

    public void getFromModel() {
        BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
    }

    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        // Fixed 250-by-0 label in row 2, spanning three columns, that sets the form's minimum
        // width.
        jLabel1.setMaximumSize(new Dimension(250, 0));
        jLabel1.setMinimumSize(new Dimension(250, 0));
        jLabel1.setPreferredSize(new Dimension(250, 0));
        // COLAN is the first entry; setModelObject removes only items from index 1 up, so it
        // stays.
        cb_port.addItem(EthAid.COLAN());
        // the port type is selectable only for CPE ports
        cb_port.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // A port counts as CPE when its text contains the prefix of CPE(1). For CPE ports
                // the type combo is enabled and set to its first entry; for other ports it is
                // disabled and cleared.
                if (((EthAid)cb_port.getSelectedItem()).toString().
                  indexOf(EthAid.CPE(1).getPrefix().toString()) == -1) {
                    cb_type.setEnabled(false);
                    cb_type.setSelectedItem(null);
                } else {
                    cb_type.setEnabled(true);
                    cb_type.setSelectedIndex(0);
                }
            }
        });


        this.add(jLabel1,  new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        l_port.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Port"));
        this.add(l_port, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_port, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        l_type.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Type"));
        this.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
   }

   public void setModelObject(DialogModel model) {
      super.setModelObject(model);

      //Rebuild the port list from the enabled Ethernet, CPE and HSL ports of the NE,
      //keeping the first item
      if(model != null) {
        ((BWMonitorConfigDialogModel)model).setIsAdd(isAdd);
        // Removes from the end down to index 1, so removals do not shift the items still to be
        // removed and COLAN at index 0 stays.
        for (int i = cb_port.getItemCount() - 1; i >= 1; i--) {
            cb_port.removeItemAt(i);
        }
      
        // Port numbers run from 1 to the count inclusive, and a port is listed only if it exists
        // and is enabled. For example, with 4 Ethernet ports and port 3 disabled, Eth(1), Eth(2)
        // and Eth(4) are added.
        int maxEth = model.getMetaLightNE().getEthPortCount();
        for (int i = 1; i <= maxEth; i++) {
            if (model.getMetaLightNE().getEthernetPort(EthAid.Eth(i)) != null
              && model.getMetaLightNE().getEthernetPort(EthAid.Eth(i)).isEnabled())
                cb_port.addItem(EthAid.Eth(i));
        }

        int maxCpes = model.getMetaLightNE().getCPECount();
        for (int i = 1; i <= maxCpes; i++) {
            if (model.getMetaLightNE().getCPEPort(i) != null
              && model.getMetaLightNE().getCPEPort(i).isEnabled())
                cb_port.addItem(EthAid.CPE(i));
        }

        int maxHsls = model.getMetaLightNE().getHSLCount();
        for (int i = 1; i <= maxHsls; i++) {
            if (model.getMetaLightNE().getHSL(i) != null
              && model.getMetaLightNE().getHSL(i).isEnabled())
                cb_port.addItem(EthAid.Hsl(i));
        }

        // Resets the selection to the first entry, COLAN.
        cb_port.setSelectedIndex(0);
       }
   }

    private boolean isPortExist(EthAid aid, PortType type) {
        BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
        // The key is the port text followed by the type text, with a null type counted as LAN, so
        // a port with no type and the same port with LAN give one key.
        return(model.getPortsMap().containsKey(aid.toString() + (type == null ? PortType.LAN.toString() : type.toString())));
    }

    public boolean hasInputErrors() {
        // The same lookup drives the error flag, the message and the focus, so all three agree.
        if(isPortExist((EthAid)cb_port.getSelectedItem(), (PortType)cb_type.getSelectedItem()))
            return true;

        return false;
    }

    public String getInputErrorMessage() {
        if(isPortExist((EthAid)cb_port.getSelectedItem(), (PortType)cb_type.getSelectedItem()))
            return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Error.PortExist");

        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
        if(isPortExist((EthAid)cb_port.getSelectedItem(), (PortType)cb_type.getSelectedItem()))
            cb_port.requestFocus();
        else
            super.setFocusOnErrorField();
    }
   
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    
    public boolean isOKEnabled() {
    	return true;
    }
}
