/*
 * Chooses primary and secondary timing sources from the model's available port AIDs, or an
 * internal reference in their place. getFromModel loads two combo boxes and wires the internal
 * check box to clear and disable them. The secondary list starts with a blank String placeholder
 * that means no secondary source. performEdit writes the choices back and turns the placeholder
 * into null. hasInputErrors, getInputErrorMessage and setFocusOnErrorField test the same three
 * conditions in the same order, so the message and the focused box agree. Choosing the internal
 * reference brings a warning before the edit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.TimingReferenceDialogModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * Timing reference configuration dialog.
 */
public class TimingReferenceDialogContent extends DialogContent
{
        /**
         * Ignores args and delegates to the no-argument constructor.
         */
        public TimingReferenceDialogContent(String[] args)
        {
                this();
        }

        public TimingReferenceDialogContent()
        {
                try
                {
                        // Exceptions from building the layout are printed, and construction
                        // continues.
                        jbInit();
                }
                catch (Exception e)
                {
                        e.printStackTrace();
                }
        }

        public boolean performEdit()
        {
                TimingReferenceDialogModel model = (TimingReferenceDialogModel)this.model;
                // With the internal reference checked, the primary box has been cleared to null,
                // so the model receives a null primary source.
                model.setPrimarySource((Aid)cb_pri.getSelectedItem());
                // The secondary list's only String is the blank placeholder, so a String selection
                // means no secondary source; any other selection is cast to Aid.
                model.setSecondarySource(cb_sec.getSelectedItem() instanceof String ? null : (Aid)cb_sec.getSelectedItem());
                // The model's own result becomes the outcome of the edit.
                return model.performEdit();
        }

        public boolean needWarning()
        {
                // Selecting the internal reference always asks for confirmation, and
                // getWarningMessage supplies the text.
                return ch_internal.isSelected();
        }

        public String getWarningMessage()
        {
                if (ch_internal.isSelected())
                        return GlobalResources.getLocalString(
                                       "TimingReferenceDialogContent.WarnMsg.InternalRefSelected");
                else return super.getWarningMessage();
        }

        public Class getModelClass()
        {
                // Resolves the model class on the first call and caches it in the static field.
                return timingReferenceDialogModelClass == null
                       ? (timingReferenceDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.TimingReferenceDialogModel"))
                       : timingReferenceDialogModelClass;
        }

        public boolean hasInputErrors()
        {
                // There are three error cases. The first is no primary and a blank secondary while
                // internal is off. The second is the same item in both boxes while internal is
                // off; the identity check matches because both lists hold the same Aid objects
                // from one array. The third is no primary with a real secondary, whatever the
                // check box says. Example: primary A and secondary A with internal off fails the
                // second test. With internal on, primary is null and secondary is the placeholder,
                // so none of the tests hold.
                return (cb_pri.getSelectedItem() == null
                        && cb_sec.getSelectedItem() instanceof String
                        && !ch_internal.isSelected())
                       || (cb_pri.getSelectedItem() == cb_sec.getSelectedItem()
                           && !ch_internal.isSelected())
                       || (cb_pri.getSelectedItem() == null
                           && cb_sec.getSelectedItem() instanceof Aid);
        }

        public String getInputErrorMessage()
        {
                if (cb_pri.getSelectedItem() == null
                    && cb_sec.getSelectedItem() instanceof String
                    && !ch_internal.isSelected())
                        return GlobalResources.getLocalString(
                                       "TimingReferenceDialogContent.ErrorMsg.RefMissing");
                else if (cb_pri.getSelectedItem() == cb_sec.getSelectedItem()
                         && !ch_internal.isSelected())
                        return GlobalResources.getLocalString(
                                       "TimingReferenceDialogContent.ErrorMsg.SameReference");
                else if (cb_pri.getSelectedItem() == null
                         && cb_sec.getSelectedItem() instanceof Aid)
                        return GlobalResources.getLocalString(
                                       "TimingReferenceDialogContent.ErrorMsg.PriRefMissing");
                else return super.getInputErrorMessage();
        }

        public void setFocusOnErrorField()
        {
                // Focus goes to the primary box when the primary is missing and to the secondary
                // box when both boxes hold the same item.
                if (cb_pri.getSelectedItem() == null
                    && cb_sec.getSelectedItem() instanceof String
                    && !ch_internal.isSelected())
                        cb_pri.requestFocus();
                else if (cb_pri.getSelectedItem() == cb_sec.getSelectedItem()
                         && !ch_internal.isSelected())
                        cb_sec.requestFocus();
                else if (cb_pri.getSelectedItem() == null
                         && cb_sec.getSelectedItem() instanceof Aid)
                        cb_pri.requestFocus();
                else
                        super.setFocusOnErrorField();
        }

        public void getFromModel()
        {
                TimingReferenceDialogModel model = (TimingReferenceDialogModel)this.model;

                Aid[] aids = model.getAvailablePortAIDs();

                // With no port AIDs the internal reference is forced on and locked. The method
                // then returns before any combo model or listener is set up.
                if (aids.length == 0)
                {
                        ch_internal.setSelected(true);
                        ch_internal.setEnabled(false);
                        setCobmoBoxesEnabled(false);
                        return;
                }

                // Example: AIDs [A, B] give the secondary list [" ", A, B] while the primary list
                // stays [A, B], so only the secondary can be left empty.
                Object[] objs = new Object[1+aids.length];
                objs[0] = " ";
                System.arraycopy(aids,0,objs,1,aids.length);

                cb_pri.setModel(new DefaultComboBoxModel(aids));
                cb_sec.setModel(new DefaultComboBoxModel(objs));

                // Checking internal clears the primary to null, puts the secondary on the
                // placeholder and disables both boxes; unchecking restores the model's values and
                // enables them again.
                ch_internal.addItemListener(new ItemListener()
                {
                        public void itemStateChanged(ItemEvent e)
                        {
                                if (e.getStateChange() == ItemEvent.SELECTED)
                                {
                                        cb_pri.setSelectedItem(null);
                                        cb_sec.setSelectedIndex(0);
                                        setCobmoBoxesEnabled(false);
                                }
                                else if (e.getStateChange() == ItemEvent.DESELECTED)
                                {
                                        setComboValuesFromModel();
                                        setCobmoBoxesEnabled(true);
                                }
                        }
                });

                setComboValuesFromModel();
                // Set last, once the listener exists, so a change to checked here passes through
                // the handler that clears and disables the boxes. A model with a null primary
                // source counts as using the internal reference.
                ch_internal.setSelected(model.getPrimarySource() == null);
        }

        /**
         * Enables or disables both boxes and their labels together, so a label never looks active
         * beside a disabled box.
         */
        private void setCobmoBoxesEnabled(boolean b)
        {
                cb_pri.setEnabled(b);
                cb_sec.setEnabled(b);
                fieldLabel1.setEnabled(b);
                fieldLabel2.setEnabled(b);
        }

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
        DialogComboBox cb_pri = new DialogComboBox();
        DialogBoldLabel fieldLabel2 = new DialogBoldLabel();
        DialogComboBox cb_sec = new DialogComboBox();
        MultiValueCheckBox ch_internal = new MultiValueCheckBox();
        JLabel jLabel1 = new JLabel();
        /**
         * Shared by all instances and filled lazily by getModelClass.
         */
        static Class timingReferenceDialogModelClass;

        private void jbInit() throws Exception
        {
                fieldLabel1.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
                this.setLayout(gridBagLayout1);
                fieldLabel2.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
                ch_internal.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.InternalReference"));
                this.add(ch_internal, new GridBagConstraints(0,0,2,1,0.0,0.0
                                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                 ,new Insets(0, 0, 0, 0), 0, 0));
                // The labels in rows 1 and 2 are indented 17 pixels from the check box in row 0,
                // and the combo boxes sit 5 pixels to their right.
                this.add(fieldLabel1, new GridBagConstraints(0,1,1,1,0.0,0.0
                                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                 ,new Insets(5, 17, 0, 0), 0, 0));
                this.add(cb_pri, new GridBagConstraints(1,1,1,1,1.0,0.0
                                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                 ,new Insets(5, 5, 0, 0), 0, 0));
                this.add(fieldLabel2, new GridBagConstraints(0,2,1,1,0.0,0.0
                                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                 ,new Insets(5, 17, 0, 0), 0, 0));
                this.add(cb_sec, new GridBagConstraints(1,2,1,1,1.0,0.0
                                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                                 ,new Insets(5, 5, 0, 0), 0, 0));
                // An empty label in row 3 with a weighty of 1.0 takes the spare height, keeping
                // the rows above at the top, and its 350-pixel right inset widens the two-column
                // span.
                this.add(jLabel1, new GridBagConstraints(0,3,2,1,0.0,1.0
                                 ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE
                                 ,new Insets(0, 0, 0, 350), 0, 0));
        }

        private void setComboValuesFromModel()
        {
                TimingReferenceDialogModel model = (TimingReferenceDialogModel)this.model;
                // A null primary source leaves the primary box with no selection.
                cb_pri.setSelectedItem(model.getPrimarySource());
                // A null secondary source selects item 0, which after getFromModel is the blank
                // placeholder.
                cb_sec.setSelectedItem(model.getSecondarySource() != null
                                       ? model.getSecondarySource()
                                       : cb_sec.getItemAt(0));
        }

        /**
         * Turns the checked ClassNotFoundException into NoClassDefFoundError so getModelClass can
         * call it inside an expression.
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
