/*
 * Shows a model's popup message in one shared dialog, with a checkbox that lets the user silence
 * future popups. getInstance creates the dialog once, under a lock on its Class object.
 * showPopupAlert fills the title, message and checkbox from the IModelWithPopup and shows the
 * dialog, ignoring calls while it is already visible. Checkbox changes reach the model at once
 * through setIgnoreFuturePopups, and the Close button reports the final state through
 * popupWindowClosed before hiding the dialog, which is kept for reuse.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.MessageLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.IModelWithPopup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PopupDialogFromModel extends ModalDialog
{
    private static final int            WIDTH                 = 380;

    /**
     * The shared instance. Nothing here disposes it; it is only hidden, so later popups reuse it.
     */
    private static PopupDialogFromModel popupDialogFromModel  = null;
    private IModelWithPopup             modelWithPopup;

    private MultiValueCheckBox          checkBoxEnablePopup   = new MultiValueCheckBox();
    private DialogButton                jButtonClose          = new DialogButton();
    private MessageLabel                messageLabelMessage   = new MessageLabel();

    private JPanel                      panelMain             = new JPanel();
    private JLabel                      labelIcon             = new JLabel();
    private GridBagLayout               gridBagLayout         = new GridBagLayout();

    /**
     * Construct the dialog
     */
    private PopupDialogFromModel()
    {
        super(GlobalResources.getComTopFrame());

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------
    private void jbInit() throws Exception
    {
        // Style 1 is Font.BOLD.
        this.messageLabelMessage.setFont(new Font("Tahoma", 1, 14));
        this.getContentPane().add(panelMain, "Center");
        panelMain.setLayout(gridBagLayout);
        panelMain.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
        panelMain.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"), 1));

        checkBoxEnablePopup.addItemListener(new ItemListener()
        {

            public void itemStateChanged(ItemEvent e)
            {
                checkBoxEnablePopup_itemStateChanged(e);
            }
        });

        jButtonClose.setText(GlobalResources.getLocalString("DialogPopupFromModel.CloseButton"));

        jButtonClose.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonClose_actionPerformed(e);
            }
        });

        // The window's close button only hides the dialog, without the popupWindowClosed call that
        // the Close button makes.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        labelIcon.setIcon(UIResources.ICON_ERROR_MESSAGE_DIALOG);
        labelIcon.setPreferredSize(new Dimension(UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(), UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));
        messageLabelMessage.setText("---");
        messageLabelMessage.setLineWrap(false);

        panelMain.add(labelIcon, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(10,20,40,10),
                0, 0));
        panelMain.add(messageLabelMessage, new GridBagConstraints(1, 0, 1, 1, 1.0, 1, GridBagConstraints.WEST,
                GridBagConstraints.VERTICAL, new Insets(30, 10, 40, 20), 0, 0));
        panelMain.add(checkBoxEnablePopup, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 15, 30), 0, 0));
        panelMain.add(jButtonClose, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    }

    //---------------------------------------------------------
    private void initPopupDialog(IModelWithPopup model)
    {
        // Assigned before the checkbox is set, because setSelected can fire the item listener,
        // which writes to modelWithPopup.
        modelWithPopup = model;

        setTitle(modelWithPopup.getPopupTitle());
        messageLabelMessage.setText(modelWithPopup.getPopupMessage());
        checkBoxEnablePopup.setText(modelWithPopup.getPopupCheckBoxMessage());
        checkBoxEnablePopup.setSelected(modelWithPopup.getIgnoreFuturePopups());

        // Fixes the panel width before pack, so the layout is computed at that width.
        setSize();
        pack();

        setLocationRelativeTo(GlobalResources.getTopFrame());
        setVisible(true);
    }

    //---------------------------------------------------------
    private void setSize()
    {
        JLabel forTitleSize = new JLabel(getTitle());
        // Clearing the preferred size lets the panel report its natural size for the new message,
        // instead of the width fixed by the last popup.
        panelMain.setPreferredSize(null);

        // Takes the smaller of the title's and the panel's natural widths, then raises it to at
        // least WIDTH. A title of 250 and a panel of 500 give 380; a title of 600 and a panel of
        // 450 give 450. The height stays natural.
        int width = Math.min(forTitleSize.getPreferredSize().width, panelMain.getPreferredSize().width);
        panelMain.setPreferredSize(new Dimension(Math.max(WIDTH, width), panelMain.getPreferredSize().height));
    }

    //---------------------------------------------------------
    private void jButtonClose_actionPerformed(ActionEvent e)
    {
        modelWithPopup.popupWindowClosed(checkBoxEnablePopup.getSelected());
        this.setVisible(false);
    }

    //---------------------------------------------------------
    private void checkBoxEnablePopup_itemStateChanged(ItemEvent e)
    {
        // Each toggle is passed to the model at once, not only on Close.
        modelWithPopup.setIgnoreFuturePopups(checkBoxEnablePopup.getSelected());
    }

    //---------------------------------------------------------
    public void showPopupAlert(IModelWithPopup modelWPopup)
    {
        // A popup that arrives while one is showing is dropped, and the visible model keeps the
        // dialog.
        if (this.isVisible())
        {
            return;
        }

        initPopupDialog(modelWPopup);
    }

    //---------------------------------------------------------
    public static PopupDialogFromModel getInstance()
    {
        Class c;
        // The Class object is looked up once and cached, and locking on it lets only one thread
        // create the dialog. Class.forName of this name returns that same Class object, so the
        // inner block re-enters a lock this thread already holds.
        if (cachedPopupDialogClass == null)
        {
            c = classForName("com.selsaVo.pcgui.PopupDialogFromModel");
            cachedPopupDialogClass = c;
        }
        else
        {
            c = cachedPopupDialogClass;
        }

        synchronized (c)
        {
            if (popupDialogFromModel == null)
            {
                Class c1;
                if (cachedPopupDialogClass == null)
                {
                    c1 = classForName("com.selsaVo.pcgui.PopupDialogFromModel");
                    cachedPopupDialogClass = c1;
                }
                else
                {
                    c1 = cachedPopupDialogClass;
                }

                synchronized (c1)
                {
                    popupDialogFromModel = new PopupDialogFromModel();
                }
            }
        }

        return popupDialogFromModel;
    }

    // -------------------------------------------------------
    static Class classForName(String className)
    {
        try
        {
            // Turns the checked ClassNotFoundException into an Error, so callers need no try
            // block.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled by the first getInstance call.
     */
    static Class cachedPopupDialogClass;
}
