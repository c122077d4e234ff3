/*
 * A panel for one E1 port's framing and line code, built to work in pairs. createPeerContent makes
 * a second instance, links it back to this one and puts one shared listener on the framing and
 * line-code boxes of both, so any selection change calls checkCompatibility. changeEnabled stores
 * a tri-state enabled flag that the warning, input-error and peer-comparison checks read.
 * getFromModel fills the boxes from the model's FTM and LineCode values, and performEdit writes
 * the selections back.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.E1FormatSignal;
import com.selsaVo.mlenum.E1LineCode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.model.dialog.E1DialogModel;
import com.selsaVo.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class E1DialogContent extends InnerDualDialogContent
{
   GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**
    * Lazily filled caches for the enum types listed by the two combo boxes; being static, they are
    * resolved once, by whichever instance is created first.
    */
   static Class e1FormatSignalClass;
   static Class e1LineCodeClass;

   DialogBoldLabel l_framing = new DialogBoldLabel();
   DialogComboBox cb_framing = new DialogComboBox(e1FormatSignalClass == null ? (e1FormatSignalClass = classForName("com.selsaVo.mlenum.E1FormatSignal")) : e1FormatSignalClass);

   DialogBoldLabel l_linecode = new DialogBoldLabel();
   DialogComboBox cb_linecode = new DialogComboBox(e1LineCodeClass == null ? (e1LineCodeClass = classForName("com.selsaVo.mlenum.E1LineCode")) : e1LineCodeClass);

   /**
    * Null until changeEnabled runs; the checks below compare it by reference with Boolean.TRUE and
    * Boolean.FALSE, so only those two constants count as enabled or disabled, not merely equal
    * values.
    */
   private Boolean enabled;
   DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
   public E1DialogContent(String[] param)
   {
      this();
   }

   public E1DialogContent()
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

   public InnerDualDialogContent createPeerContent()
   {
      E1DialogContent peerContent = new E1DialogContent();

      ItemListener boxListener = new BoxListener();
      this.cb_framing.addItemListener(boxListener);
      peerContent.cb_framing.addItemListener(boxListener);
      this.cb_linecode.addItemListener(boxListener);
      peerContent.cb_linecode.addItemListener(boxListener);
      // Links the new peer back to this instance, so the peer's comparison methods can read this
      // side's fields.
      peerContent.peerContent = this;
      return peerContent;
   }

   /**
    * Empty here, so the shared BoxListener and changeEnabled currently trigger no compatibility
    * action.
    */
   public void checkCompatibility()
   {
   }

   public void changeEnabled(Boolean enable)
   {
      this.enabled = enable;

      // A null flag disables the widgets, while the checks below treat null as neither enabled nor
      // disabled.
      boolean b = enabled != null && enabled.booleanValue();
      setEnabled(b);
      this.l_framing.setEnabled(b);
      this.cb_framing.setEnabled(b);
      this.l_linecode.setEnabled(b);
      this.cb_linecode.setEnabled(b);

      checkCompatibility();
   }

   public void getFromModel()
   {
      E1DialogModel model = (E1DialogModel)this.model;

      E1FormatSignal framing = (E1FormatSignal)model.getEnumerationValue("FTM");
      this.cb_framing.setSelectedItem(framing);

      E1LineCode linecode = (E1LineCode)model.getEnumerationValue("LineCode");
      this.cb_linecode.setSelectedItem(linecode);
   }

   static Class e1DialogModelClass;
   public Class getModelClass()
   {
     return e1DialogModelClass == null ? (e1DialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.E1DialogModel")): e1DialogModelClass;
   }

   public boolean needWarning()
   {
      E1DialogModel model = (E1DialogModel)this.model;
      Aid[] clks = model.getSelectedClockSources();

      // Warns when disabling a CO port that is a selected clock source or still has connections,
      // and when disabling a non-CO port with active connections. It also warns when the model's
      // willAffectBy checks report an effect for the selected line code or framing; these last two
      // apply whatever the enabled state.
      return (enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null)) ||

             (enabled == Boolean.FALSE && model.isCO() && model.hasConnections()) ||

             (enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections()) ||

             model.willAffectByLineCodeChange((E1LineCode)this.cb_linecode.getEnumValue()) ||

             model.willAffectByFramingChange((E1FormatSignal)this.cb_framing.getEnumValue());
   }

   public String getWarningMessage()
   {
      E1DialogModel model = (E1DialogModel)this.model;
      Aid[] clks = model.getSelectedClockSources();

      // The order of messages differs from needWarning's order: a disabled CO clock source gets a
      // clock message first, and the CO connection message is checked only after the line-code and
      // framing cases.
      if (enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null))
      {
         // clks[0] is read as the primary and clks[1] as the secondary; with only a primary
         // selected and no secondary source on the clock, the message names clks[0] alone.
         if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null) // primary, internal.
            return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeletePriSwitchIntClk"), new Object[] {clks[0]});

         if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null) // primary, secondary exist.
            return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeletePriSwitchSecClk"), new Object[] {clks[0],model.getClock().getSecondarySource()});
         if (clks[0] == null && clks[1] != null)
            return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeleteSecClk"), new Object[] {clks[1]});
         if (clks[0] != null && clks[1] != null)
            return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeletePriAndSecClk"), new Object[] {clks[0],clks[1]});
      }
      else if (enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections())
         return GlobalResources.getLocalString("E1DialogContent.WarnMsg.HasActiveConnections");

      else if (((E1DialogModel)this.model).willAffectByLineCodeChange((E1LineCode)this.cb_linecode.getEnumValue()))
         return GlobalResources.getLocalString("E1DialogContent.WarnMsg.LineCodeChanged");

      else if (((E1DialogModel)this.model).willAffectByFramingChange((E1FormatSignal)this.cb_framing.getEnumValue()))
         return GlobalResources.getLocalString("E1DialogContent.WarnMsg.FramingChanged");
      else if (enabled == Boolean.FALSE && model.isCO() && model.hasConnections())
         return GlobalResources.getLocalString("E1DialogContent.WarnMsg.WillDeleteConnections");

      // Reached when no case applies; the four clock tests cover every mix of non-null primary and
      // secondary, so that branch always returns its own message.
      return super.getWarningMessage();
   }

   public boolean hasInputErrors()
   {
      E1DialogModel model = (E1DialogModel)this.model;

      // Empty boxes are errors only while enabled is exactly Boolean.TRUE; a disabled or unset
      // port may leave them blank.
      return (enabled == Boolean.TRUE && this.cb_framing.getSelectedItem() == null) ||
             (enabled == Boolean.TRUE && this.cb_linecode.getSelectedItem() == null);
   }

   public String getInputErrorMessage()
   {
      E1DialogModel model = (E1DialogModel)this.model;

      // Unlike hasInputErrors, this method and setFocusOnErrorField do not consult the enabled
      // flag. Both test framing before line code, so the message and the focused field name the
      // same box.
      if (this.cb_framing.getSelectedItem() == null)
         return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.FramingFieldEmpty");

      if (this.cb_linecode.getSelectedItem() == null)
         return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.LineCodeFieldEmpty");

      return super.getInputErrorMessage();
   }

   public void setFocusOnErrorField()
   {
      E1DialogModel model = (E1DialogModel)this.model;

      if (this.cb_framing.getSelectedItem() == null)
         this.cb_framing.requestFocus();

      else
      if (this.cb_linecode.getSelectedItem() == null)
         this.cb_linecode.requestFocus();

      else
         super.setFocusOnErrorField();
   }

   public boolean performEdit()
   {
      E1DialogModel model = (E1DialogModel)this.model;

      model.setFMT((E1FormatSignal)this.cb_framing.getEnumValue());
      model.setLineCode((E1LineCode)this.cb_linecode.getEnumValue());
      return model.performEdit();
   }

   public boolean hasComparingWarnings()
   {
      E1DialogContent peer = (E1DialogContent)this.peerContent;

      // Selected items are compared by identity, and line code is not compared, so the peers may
      // differ in line code without a warning.
      return (this.enabled != peer.enabled ||
              this.cb_framing.getSelectedItem() != peer.cb_framing.getSelectedItem());
   }

   public boolean hasComparingErrors()
   {
      return false;
   }

   public String getComparingWarningMessage()
   {
      E1DialogContent peer = (E1DialogContent)this.peerContent;

      if (this.enabled != peer.enabled)
         return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.StateIncompatible");
      
      if (this.cb_framing.getSelectedItem() != peer.cb_framing.getSelectedItem())
         return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.FramingIncompatible");

      return super.getComparingWarningMessage();
   }

   private void jbInit() throws Exception
   {
      l_framing.setText(GlobalResources.getLocalString("E1DialogContent.FramingLabel"));
      setLayout(gridBagLayout1);
      l_linecode.setText(GlobalResources.getLocalString("E1DialogContent.LineCodeLabel"));
      this.fieldLabel1.setText(GlobalResources.getLocalString("E1DialogContent.PortParametersLabel"));
      // Row 0 holds the port-parameters heading; the 19-pixel left inset on rows 1 and 2 indents
      // the field labels beneath it.
      add(l_framing, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
      add(cb_framing, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      add(l_linecode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
      add(cb_linecode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      add(this.fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
   }

   /**
    * One instance is shared by all four combo boxes of a pair, so a change on either side runs
    * checkCompatibility on the instance that created the pair.
    */
   private class BoxListener implements ItemListener
   {
      public void itemStateChanged(ItemEvent e)
      {
         checkCompatibility();
      }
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
         // Rethrown as an unchecked error so the method can be called from the field initialisers
         // above without a throws clause.
         throw new NoClassDefFoundError(e.getMessage());
      }
}
}
