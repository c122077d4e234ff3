/*
 * A single-checkbox panel that edits the dialup modem status held by a DialupModemDialogModel.
 * getFromModel ticks the box only when the model's status is BoolYN.YES. performEdit writes the
 * box state back as a BoolYN and then asks the model to apply it. getModelClass resolves the model
 * class by name once and caches it in a static field.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.DialupModemDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class DialupModemDialogContent extends DialogContent
{
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   MultiValueCheckBox cb_state = new MultiValueCheckBox();
   JLabel jLabel2 = new JLabel();

   public DialupModemDialogContent(String[] param)
   {
      this();
   }
   
   public DialupModemDialogContent()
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
   static Class dialupModemDialogModelClass;
   public Class getModelClass()
   {
     // Resolved on the first call and reused afterwards; an unknown name surfaces as a
     // NoClassDefFoundError from classForName.
     return dialupModemDialogModelClass == null ? (dialupModemDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.DialupModemDialogModel")): dialupModemDialogModelClass;
   }

   public boolean performEdit()
   {
      DialupModemDialogModel model = (DialupModemDialogModel)this.model;

      model.setDialupModemStatus(BoolYN.valueOf(cb_state.isSelected()));
      model.performEdit();
      // Reports success whatever the model's own performEdit does.
      return true;
   }

   public void getFromModel()
   {
      DialupModemDialogModel model = (DialupModemDialogModel)this.model;
      
      // Any status other than YES, including null, leaves the box unticked.
      cb_state.setSelected(model.getDialupModemStatus() == BoolYN.YES);
   }
   
   private void jbInit() throws Exception
   {
   setLayout(gridBagLayout1);
   cb_state.setText(GlobalResources.getLocalString("DialupModemDialogContent.ModemStateCheckBox"));
      add(cb_state, new GridBagConstraints(0, 0, 1, 1,
             0.0, 0.0, GridBagConstraints.WEST,
             GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
   // Empty label whose 290-pixel right inset keeps the row wide, even though the checkbox itself
   // does not stretch.
   add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
             GridBagConstraints.CENTER, GridBagConstraints.NONE,
             new Insets(0, 0, 0, 290), 0, 0));
   }

   // Loads a class by name for the lazily cached class references.
   static Class classForName(String className)
{
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
}

}
