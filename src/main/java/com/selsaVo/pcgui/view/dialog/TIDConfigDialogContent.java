/*
 * Edits a node's TID through one text field capped at 20 characters, with a check box that also
 * pushes the new TID to SNMP. getFromModel fills the field and its label, hasInputErrors and
 * getInputErrorMessage validate the text, and performEdit commits it; each of them casts the
 * inherited model to TIDConfigDialogModel. Text is rejected when it fails the TL1 TID format or
 * matches the peer's TID, ignoring case. When the model supports RT_AS_PEER, the label, title and
 * error messages use their PTP resource keys instead.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.TIDConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * Dialog for the ML Node TID configuration.
 */
public class TIDConfigDialogContent extends DialogContent
{
        /**
         * Ignores args and builds the same content as the no-argument constructor.
         */
        public TIDConfigDialogContent(String[] args)
        {
                this();
        }

        public TIDConfigDialogContent()
        {
                try
                {
                        // Components must exist before the 20-character cap below is set. That cap
                        // casts the field's document to TL1StringDocument, so a field with another
                        // document type would throw ClassCastException. A failure inside jbInit is
                        // only printed, and construction continues.
                        jbInit();
                }
                catch (Exception e)
                {
                        e.printStackTrace();
                }

                ((TL1StringDocument)tf_TID.getDocument()).setMaxLength(20);
        }

        /**
         * No confirmation is asked before a TID change is committed.
         */
        public boolean needWarning()
        {
                return false;
        }

        public boolean hasInputErrors()
        {
                TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;

                // Both the format check and the peer comparison use trimmed text, and the peer
                // match ignores case, so node1 against a peer of NODE1 counts as an error.
                return !TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD,tf_TID.getText().trim())
                       || tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID());
        }

        public String getInputErrorMessage()
        {
                TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;

                // A format failure is reported before a peer clash, and the message shows the text
                // as typed, untrimmed.
                if (!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD,tf_TID.getText().trim()))
                {
                        if (model.isSupported(SupportItem.RT_AS_PEER))
                                return MessageFormat.format(
                                       GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.InvalidTIDFormatPTP"),
                                       new Object[]{ tf_TID.getText() });
                        else
                                return MessageFormat.format(
                                       GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.InvalidTIDFormat"),
                                       new Object[]{ tf_TID.getText() });
                }
                else if (tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID()))
                {
                        // Reached only when the format is valid but the TID equals the peer's; the
                        // message names the peer node configuration rather than the TID.
                        if (model.isSupported(SupportItem.RT_AS_PEER))
                                return MessageFormat.format(
                                       GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeerPTP"),
                                       new Object[]{ model.getPeerNodeConfig() });
                        else
                                return MessageFormat.format(
                                       GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeer"),
                                       new Object[]{ model.getPeerNodeConfig() });
                }

                // Neither condition holds, so the base class message is returned.
                return super.getInputErrorMessage();
        }

        public void setFocusOnErrorField()
        {
                // Both checked errors concern the TID field, so focus goes there in every case.
                tf_TID.requestFocus();
        }

        public boolean performEdit()
        {
                TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
                // The TID is stored as typed, untrimmed, before the model's performEdit is called.
                model.setTID(tf_TID.getText());

                model.performEdit();

                // The SNMP update runs only after the model edit and only when the box is ticked;
                // the model's performEdit result is not consulted, and this method returns true.
                if (snmp.isSelected()) model.setSnmpToTid(tf_TID.getText());

                return true;
        }

        public Class getModelClass()
        {
                // Resolves the model class by name on the first call and reuses the cached value
                // afterwards.
                return tIDConfigDialogModelClass == null
                       ? (tIDConfigDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.TIDConfigDialogModel"))
                       : tIDConfigDialogModelClass;
        }

        public void getFromModel()
        {
                TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
                tf_TID.setText(model.getTID());

                // Picks the PTP wording for the label when the model supports RT_AS_PEER.
                if (model.isSupported(SupportItem.RT_AS_PEER))
                        l_TID.setText(GlobalResources.getLocalString("TIDConfigDialogContent.TIDPTP"));
                else
                        l_TID.setText(GlobalResources.getLocalString("TIDConfigDialogContent.TID"));
        }

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogTextField tf_TID = new DialogTextField();
        ButtonGroup nodeConfigGroup = new ButtonGroup();
        DialogBoldLabel l_TID = new DialogBoldLabel();
        JLabel jLabel1 = new JLabel();
        MultiValueCheckBox snmp = new MultiValueCheckBox();
        /**
         * Shared by all instances and filled lazily by getModelClass.
         */
        static Class tIDConfigDialogModelClass;

        private void jbInit() throws Exception
        {
                this.setLayout(gridBagLayout1);
                tf_TID.setColumns(20);
                // A label 350 pixels wide and zero pixels high spans both columns, setting a
                // minimum content width without taking vertical space.
                jLabel1.setMaximumSize(new Dimension(350,0));
                jLabel1.setMinimumSize(new Dimension(350,0));
                jLabel1.setPreferredSize(new Dimension(350,0));
                snmp.setText(GlobalResources.getLocalString("TIDConfigDialogContent.SNMP"));
                this.add(l_TID, new GridBagConstraints(0,0,1,1,0.0,0.0
                                                       ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                                       ,new Insets(0, 0, 0, 0), 0, 0));
                // A weightx of 1.0 gives this column any extra width, while fill NONE keeps the
                // field at its 20-column size.
                this.add(tf_TID, new GridBagConstraints(1,0,1,1,1.0,0.0
                                                        ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                                        ,new Insets(0, 5, 0, 0), 0, 0));

                this.add(jLabel1, new GridBagConstraints(0,1,2,1,0.0,0.0
                                 ,GridBagConstraints.CENTER,GridBagConstraints.NONE
                                 ,new Insets(0, 0, 0, 0), 0, 0));

                // Occupies grid cell (0,1) across two columns, the same cell as jLabel1, with a
                // 5-pixel gap above.
                this.add(snmp, new GridBagConstraints(0,1,2,1,0.0,0.0
                                                      ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                                      ,new Insets(5, 0, 0, 0), 0, 0));
        }

        public String getTitleFormat()
        {
                TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
                // Tests RT_AS_PEER on getMetaLightNE rather than on the model, and falls back to
                // the plain title when the model or NE is null. Keys are built from the runtime
                // class name, so a subclass would look up its own keys.
                if (model != null && model.getMetaLightNE() != null &&
                    model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
                        return GlobalResources.getLocalString(this.getClass().getName()+".TitleFormatPTP");
                else
                        return GlobalResources.getLocalString(this.getClass().getName()+".TitleFormat");
        }

        /**
         * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error,
         * so getModelClass can call it inside an expression.
         */
        static Class classForName(String name)
        {
                try
                {
                        return Class.forName(name);
                }
                catch(ClassNotFoundException e)
                {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }
}
