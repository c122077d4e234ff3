/*
 * A panel that shows a MAC address as read-only text and lets the user pick the port it maps to,
 * backed by an EditFWRDBDialogModel. jbInit fills the port box with Eth 1, Eth 2, COLAN and HSL 1.
 * setVersionSupport then removes Eth 2 when the version reports getEth2Support() equal to 1.
 * getFromModel shows the model's MAC and selects its port, and performEdit writes the selected
 * port back before asking the model to apply it.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.model.dialog.EditFWRDBDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class EditFWRDBDialogContent extends DialogContent
{
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
   DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
   DialogPlainLabel l_MAC = new DialogPlainLabel();
   DialogComboBox cb_Port = new DialogComboBox();
   JLabel jLabel1 = new JLabel();

   public EditFWRDBDialogContent(String[] param)
   {
      this();
   }
   
   public EditFWRDBDialogContent()
   {
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   static Class editFWRDBDialogModelClass;
   public Class getModelClass()
   {
     return editFWRDBDialogModelClass == null ? (editFWRDBDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.EditFWRDBDialogModel")): editFWRDBDialogModelClass;
   }

   public boolean performEdit()
   {
      EditFWRDBDialogModel model = (EditFWRDBDialogModel)this.model;
      
      model.setPort((Aid)cb_Port.getSelectedItem());
      model.performEdit();
      // Returns true whatever the model's performEdit reports.
      return true;
   }
   
   public void getFromModel()
   {
      EditFWRDBDialogModel model = (EditFWRDBDialogModel)this.model;
      
      // The MAC label is replaced on each load; the "---" set in jbInit shows only until then.
      l_MAC.setText(model.getMACAddress().toString());
      cb_Port.setSelectedItem(model.getPort());
   }
   
   public void setVersionSupport(MLSupport sup)
   {
       // Relies on jbInit having already added the items; Eth 2 is dropped by matching
       // EthAid.Eth(2) against the list.
       if (sup.getEth2Support() == 1)
       {
         cb_Port.removeItem(EthAid.Eth(2));
       }
   }
   
   private void jbInit() throws Exception
   {
      cb_Port.addItem(EthAid.Eth(1));
      cb_Port.addItem(EthAid.Eth(2));
      cb_Port.addItem(EthAid.COLAN());
      cb_Port.addItem(HSLAid.HSL(1));
   dialogBoldLabel1.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.MACAdderss"));
   setLayout(gridBagLayout1);
      dialogBoldLabel2.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.Port"));
      l_MAC.setText("---");

      add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      
      add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      
      // Weight 1.0 on column 1 gives that column the spare width, which keeps the labels and
      // values packed to the left.
      add(l_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      
      add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
   
      // Empty label spanning three columns of row 1; its 380-pixel right inset sets a minimum
      // width for the panel.
      add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
   }

   // Loads a class by name for the lazily cached class reference.
   static Class classForName(String className)
{
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         // Unchecked, so getModelClass needs no throws clause.
         throw new NoClassDefFoundError(e.getMessage());
      }
}

}
