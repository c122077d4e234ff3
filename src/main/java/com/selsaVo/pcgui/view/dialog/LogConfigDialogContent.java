/*
 * Edits log settings through an enable checkbox, a three-choice level group and a two-choice order
 * group. jbInit puts the level and order controls in the same grid cells. getFromModel decides
 * which set is visible, and it selects model values only in visible groups. performEdit writes the
 * checkbox and both groups back to the model and returns the model's own performEdit result. Both
 * methods cast the inherited model to LogConfigDialogModel, so it must be of the class
 * getModelClass names.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.LogLevel;
import com.selsaVo.mlenum.LogOrder;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.LogConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LogConfigDialogContent extends DialogContent
{
    /**
     * Each group is tied to an enum class, and performEdit casts getSelectedValue to that enum, so
     * the class and the cast must match.
     */
    EnumerationButtonGroup
        level_group     = new EnumerationButtonGroup(LogLevel.class),
        order_group     = new EnumerationButtonGroup(LogOrder.class);
    /**
     * Each button carries its enum constant, which lets the group's setSelected pick a button from
     * an enum value.
     */
    EnumerationRadioButton
        rb_l1           = new EnumerationRadioButton(LogLevel.LOW),
        rb_l2           = new EnumerationRadioButton(LogLevel.MEDIUM),
        rb_l3           = new EnumerationRadioButton(LogLevel.HIGH),
        rb_o1           = new EnumerationRadioButton(LogOrder.ASCEND),
        rb_o2           = new EnumerationRadioButton(LogOrder.DESCEND);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    DialogBoldLabel l_level = new DialogBoldLabel();
    DialogBoldLabel l_order = new DialogBoldLabel();
    /**
     * Has a fixed width of 400 and a height of 0, spanning both columns at the bottom, so it
     * widens the panel without showing anything.
     */
    JLabel jLabel1 = new JLabel();

    /**
     * The argument is ignored.
     */
    public LogConfigDialogContent(String[] arg)
    {
        this();
    }

    public LogConfigDialogContent()
    {
        // A layout failure is printed, not thrown, so the panel can still be built half laid out.
        try { jbInit(); } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Reads the groups whether or not they are visible, so a hidden group still writes back
     * whatever it holds.
     */
    public boolean performEdit()
    {
	LogConfigDialogModel model=(LogConfigDialogModel)this.model;
	model.setEnabled(cb_enabled.isSelected());
	model.setLogLevel((LogLevel)level_group.getSelectedValue());
	model.setLogOrder((LogOrder)order_group.getSelectedValue());
	return model.performEdit();
    }

    public Class getModelClass()
    {
	return(com.selsaVo.pcgui.model.dialog.LogConfigDialogModel.class);
    }

    /**
     * The level controls are only ever hidden here and never shown again, so on a reused instance
     * their visibility carries over from earlier calls.
     */
    public void getFromModel()
    {
	LogConfigDialogModel model=(LogConfigDialogModel)this.model;

	cb_enabled.setSelected(model.isEnabled());
        // 57: product support option id
        if(model.isSupported(SupportItem.SECURITY)==true) {
            if(model.isAuditLog()==true) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
            if(model.isBlackboxLog()==true) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
            if(model.isInstallLog()==true) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
        }
        // Info and install logs hide the level controls whether or not security is supported.
        if(model.isInfoLog()==true) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }
        if(model.isInstallLog()==true) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }
        // While the level controls are hidden, the group keeps its earlier selection, and
        // performEdit still sends that to the model.
        if(l_level.isVisible()==true) {
            LogLevel ll=model.getLogLevel();
            level_group.setSelected(ll);
        }
        // 116: product support option id for the log order setting
        if((model.isAuditLog()==true)&&(model.isSupported(SupportItem.LOG_ORDER_SUPPORT)==true)) {
            l_order.setVisible(true);
            rb_o1.setVisible(true);
            rb_o2.setVisible(true);
        } else {
            l_order.setVisible(false);
            rb_o1.setVisible(false);
            rb_o2.setVisible(false);
        }
        if(l_order.isVisible()==true) {
            LogOrder lo=model.getLogOrder();
            order_group.setSelected(lo);
        }
    }

    /**
     * Texts come from localized resource keys. Both labels sit at column 0, row 1. The first two
     * buttons of each group share rows 1 and 2 of column 1, and only the level group has a row 3.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        cb_enabled.setText(GlobalResources.getLocalString("LogConfigDialogContent.Enabled"));
        l_level.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogLevel"));
        l_order.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogOrder"));
        jLabel1.setMaximumSize(new Dimension(400, 0));
        jLabel1.setMinimumSize(new Dimension(400, 0));
        jLabel1.setPreferredSize(new Dimension(400, 0));
        this.add(rb_l1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_o1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_enabled, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(l_level, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_order, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(rb_l2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_o2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_l3, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Grouping makes each set mutually exclusive and links each button to its enum value for
        // setSelected and getSelectedValue.
        level_group.add(rb_l1);
        level_group.add(rb_l2);
        level_group.add(rb_l3);
        order_group.add(rb_o1);
        order_group.add(rb_o2);
    }
}
