/*
 * Asks for the user name and password for a peer of a MetaLightPair, creates that peer over TL1
 * and reports whether it worked. The static createPeer reuses or builds one dialog, and
 * doCreatePeer loads saved settings and shows it. OK runs checkInput and saveParameters, then
 * shows a modal StatusDialog whose first show hands asyncConnect to the TL1Worker thread.
 * asyncConnect records the outcome in succeeded and hides the dialogs; doCreatePeer then disposes
 * the dialog and returns that flag. A "same as attached" checkbox switches the fields between the
 * pair's attached credentials and the saved ones, and the static loginAttempt flag records whether
 * a connect was started.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.tl1.LoginFailedException;
import com.selsaVo.tl1.NoAccessToPeerException;
import com.selsaVo.tl1.NoOutputFromTL1Exception;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.AsciiDocument;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.TL1InputVerifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PeerLoginDialog extends ModalDialog
{
    /**
     * The single live dialog used by the static methods; dispose clears it, so the next createPeer
     * builds a fresh dialog.
     */
    private static PeerLoginDialog      currentInstance;
    /**
     * Exists only between doOK and the worker's finally block, which sets it back to null.
     */
    StatusDialog                        statusDialog;
    /**
     * Static, so wasLoginAttempt can be read without an instance. It is set true only when OK
     * passes the input checks and a connect starts, and reset on construction, on each
     * doCreatePeer and when the peer version is unsupported.
     */
    private static boolean              loginAttempt   = false;

    /**
     * Set by doCreatePeer before loadParameters, because switchAvailability reads the attached
     * credentials from it.
     */
    private MetaLightPair               pair;

    private MetaLightNE                 peer;

    private AsciiDocument               doc_user       = new AsciiDocument(256);
    private AsciiDocument               doc_pass       = new AsciiDocument(256);

    /**
     * Written by asyncConnect on the worker thread and read by doCreatePeer once setVisible
     * returns; it stays false on every failure path.
     */
    private boolean                     succeeded;

    JPanel                              panel1         = new JPanel();
    GridBagLayout                       gridBagLayout1 = new GridBagLayout();
    GridBagLayout                       gridBagLayout2 = new GridBagLayout();
    DialogBoldLabel                     l_user         = new DialogBoldLabel();
    DialogTextField                     tf_user        = new DialogTextField();
    DialogBoldLabel                     l_password     = new DialogBoldLabel();
    DialogPasswordField                 tf_password    = new DialogPasswordField();

    MultiValueCheckBox                  cb_sameas      = new MultiValueCheckBox();

    JPanel                              jPanel1        = new JPanel();
    JPanel                              jPanel2        = new JPanel();
    DialogButton                        b_cancel       = new DialogButton();
    DialogButton                        b_ok           = new DialogButton();
    MultiValueCheckBox                  cb_save        = new MultiValueCheckBox();
    GridBagLayout                       gridBagLayout3 = new GridBagLayout();
    GridLayout                          gridLayout1    = new GridLayout();

    DialogSubGroupPanel                 sgp            = new DialogSubGroupPanel();

    /**
     * Constructs the peer user-name and password dialog.
     */
    public PeerLoginDialog()
    {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PeerLoginDialog.Title"));
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Makes Enter in either field act as the OK button.
        getRootPane().setDefaultButton(b_ok);

        pack();
        setLocationRelativeTo(GlobalResources.getTopFrame());
        loginAttempt = false;
    }

    /**
     * Internal create dialog.
     * @param pair Metalight pair that gets the new peer.
     */
    private boolean doCreatePeer(MetaLightPair pair)
    {
        // Must come before loadParameters: selecting the checkbox there can fire the item
        // listener, and switchAvailability dereferences pair.
        this.pair = pair;
        loadParameters();

        // Cleared so an attempt from an earlier call does not carry into this one; the dispose
        // after setVisible also clears currentInstance.
        loginAttempt = false;
        setVisible(true);
        dispose();

        return succeeded;
    }

    void jbInit() throws Exception
    {
        panel1.setLayout(gridBagLayout2);
        getContentPane().setLayout(gridBagLayout1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        l_user.setText(GlobalResources.getLocalString("PeerLoginDialog.UserNameLabel"));
        tf_user.setDocument(doc_user);
        l_password.setText(GlobalResources.getLocalString("PeerLoginDialog.PasswordLabel"));
        tf_password.setDocument(doc_pass);

        sgp.setTitle(GlobalResources.getLocalString("PeerLoginDialog.Panel.Title"));

        cb_sameas.setText(GlobalResources.getLocalString("PeerLoginDialog.SameAsLocaCheckbox"));
        // Every change of the checked state reruns switchAvailability, including changes made in
        // code by loadParameters and by the login-failure handler.
        cb_sameas.addItemListener(new ItemListener()
        {

            public void itemStateChanged(ItemEvent e)
            {
                switchAvailability();
            }

        });

        b_cancel.setText(GlobalResources.getLocalString("PeerLoginDialog.CancelButton"));
        b_cancel.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                doCancel(e);
            }
        });
        b_ok.setText(GlobalResources.getLocalString("PeerLoginDialog.OKButton"));
        b_ok.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                doOK(e);
            }
        });

        cb_save.setText(GlobalResources.getLocalString("PeerLoginDialog.SaveParametersCheckbox"));

        jPanel1.setLayout(gridBagLayout3);
        jPanel2.setLayout(gridLayout1);
        // Leaves 4 px between OK and Cancel in the one-row grid.
        gridLayout1.setHgap(4);

        // ----- now some colors fine tuning --------//
        panel1.setOpaque(false);

        jPanel1.setOpaque(false);
        jPanel2.setOpaque(false);

        getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // The credentials group sits above the bottom row, which holds the save checkbox on the
        // left and the button panel on the right.
        panel1.add(sgp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH,
                GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        panel1.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTH,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        sgp.add(l_user, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        sgp.add(tf_user, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 0, 5), 0, 0));
        sgp.add(l_password, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        sgp.add(tf_password, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
        // The checkbox takes row 0 across both columns, above the user row (1) and the password
        // row (2).
        sgp.add(cb_sameas, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 3, 0), 0, 0));

        jPanel1.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        jPanel2.add(b_ok, null);
        jPanel2.add(b_cancel, null);

        jPanel1.add(cb_save, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(3, 65, 5, 0), 0, 0));
    }

    static private int IDX = 0;

    //---------------------------------------------------------
    void doOK(ActionEvent e)
    {
        // Invalid input leaves the dialog open with an error shown. Settings are saved before
        // connecting, so they persist even when the login then fails.
        if (checkInput())
        {
            // Save the parameters
            saveParameters();

            loginAttempt = true;
            // StatusDialog is modal, so the setVisible at the end of this method blocks until the
            // worker's finally block disposes it; the listener below must therefore be added
            // before that call.
            statusDialog = new StatusDialog(this);

            statusDialog.addComponentListener(new ComponentAdapter()
            {
                public void componentHidden(ComponentEvent e)
                {
                }

                public void componentMoved(ComponentEvent e)
                {
                }

                public void componentResized(ComponentEvent e)
                {
                }

                public void componentShown(ComponentEvent e)
                {
                    // Removing the listener makes only the first show start a connect.
                    statusDialog.removeComponentListener(this);

                    ((JComponent) statusDialog.getContentPane()).paintImmediately(0, 0, statusDialog.getWidth(),
                            statusDialog.getHeight());

                    // asyncConnect runs on the TL1Worker thread, not the event thread, so the
                    // modal status dialog keeps painting while the connect waits on the peer.
                    TL1Worker.invokeLater(new Runnable()
                    {

                        public void run()
                        {
                            try
                            {
                                // block input while connecting
                                PeerLoginDialog.this.getGlassPane().setVisible(true);
                                asyncConnect();
                            }
                            finally
                            {
                                // This runs whatever asyncConnect does, so the glass pane is
                                // always released. Disposing the status dialog also ends its modal
                                // setVisible call in doOK. It is disposed on the event thread: a
                                // dispose from here waits for ever when the event thread disposes
                                // this dialog, its owner, first.
                                PeerLoginDialog.this.getGlassPane().setVisible(false);
                                SwingUtilities.invokeLater(statusDialog::dispose);
                                statusDialog = null;
                            }
                        }
                    });
                }
            });

            // The status message names the field's text even when the checkbox is selected; in
            // that case switchAvailability has put the attached user there.
            String user = tf_user.getText().trim();
            statusDialog.setText(MessageFormat.format(GlobalResources.getLocalString("LoginDialog.Status.LoggingPeerFormat"), user));
            statusDialog.setLocationRelativeTo(this);
            statusDialog.setVisible(true);
        }
    }

    /**
     * Connection to peer in invoked thread.
     * 
     */
    final void asyncConnect()
    {
        // Cleared first so a result left from an earlier attempt on this dialog cannot be
        // returned.
        succeeded = false;

        try
        {
            // With the checkbox selected the pair's attached credentials are used and the fields
            // are not read. Otherwise both fields are trimmed, so " admin " is sent as "admin".
            if (cb_sameas.isSelected())
            {
                pair.createPeer(pair.getAttachedUser(), pair.getAttachedPassword());
            }
            else
            {
                String user = tf_user.getText().trim();
                String password = new String(tf_password.getPassword()).trim();
                pair.createPeer(user, password);
            }

            // An expired NE user counts as a failure even though createPeer returned; both dialogs
            // are hidden and succeeded stays false.
            if (pair.isNeUserExpired())
            {
                succeeded = false;
                statusDialog.setVisible(false);
                setVisible(false);

                return;
            }

            succeeded = true;
            statusDialog.setVisible(false);
            setVisible(false);
        }
        catch (LoginFailedException exc)
        {
            // Unchecking first fires switchAvailability, which refills the fields from saved
            // values. The two setText calls then clear them, so this order leaves both fields
            // empty.
            cb_sameas.setSelected(false);
            tf_user.setText("");
            tf_password.setText("");

            // The warning runs on the event thread. If it returns false the dialog is hidden and
            // the login ends unsuccessful; otherwise the dialog stays open for another try.
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    if (!MessageDialog.showWarningDialog(PeerLoginDialog.this,
                            GlobalResources.getLocalString("PeerLoginDialog.ErrorQuestion.LoginFailed")))
                    {
                        setVisible(false);
                    }

                }

            });

            // The finally block around this call still disposes the status dialog after this
            // return.
            return;
        }
        catch (VersionSupport.UnsupportedVersionException exc)
        {
            // Only the status dialog is hidden, so the login dialog stays open. loginAttempt is
            // reset, so wasLoginAttempt reports false.
            statusDialog.setVisible(false);
            loginAttempt = false;
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.UnsupportedVersion"));
        }
        catch (NoAccessToPeerException exc)
        {
            System.out.println("------------------ NoAccessToPeerException");
            statusDialog.setVisible(false);
            // Hiding this dialog too ends the login with succeeded false before the error is
            // shown.
            setVisible(false);
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.NoAccess"));
        }
        catch (NoOutputFromTL1Exception exc)
        {
         System.out.println("------------------ NoOutputFromTL1Exception");
            statusDialog.setVisible(false);
            setVisible(false);
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.NoAccess"));
        }
        catch (TimeoutException exc)
        {
         System.out.println("------------------ TimeoutException");
            statusDialog.setVisible(false);
            setVisible(false);
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.NoAccess"));
            try
            {
                // After a timeout the peer is closed with true. Any failure from closing is
                // ignored, so the timeout error stays the one reported.
                pair.closePeer(true);
            }
            catch (Exception exc1)
            {
            }
        }
        catch (Exception exc)
        {
            // Other failures go to ExcHandler and leave this dialog open.
            new ExcHandler().handle(exc);
        }
    }

    //---------------------------------------------------------
    void doCancel(ActionEvent e)
    {
        dispose();
    }

    //---------------------------------------------------------
    boolean checkInput()
    {
        // Nothing is checked when the attached credentials are used. The user name is verified as
        // typed, untrimmed, while the password is trimmed first, as asyncConnect sends it; both
        // use the TID_FIELD rule.
        if (!cb_sameas.isSelected())
        {
            if (!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_user.getText()))
            {
                MessageDialog.showErrorDialog(this, MessageFormat.format(GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.InvalidPeerUserNameFormat"),
                        tf_user.getText()));
                return false;
            }

            String password = new String(tf_password.getPassword()).trim();

            if (!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, password))
            {
                MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.InvalidPeerUserPassword"));
                return false;
            }
        }

        return true;
    }

    //---------------------------------------------------------
    private void saveParameters()
    {
        // Only the user name and the checkbox state are stored, and only when the save box is
        // ticked; no password is written here.
        if (cb_save.isSelected())
        {
            Persistency.setProperty("login.peer.user", tf_user.getText());
            Persistency.setProperty("login.likeattached", cb_sameas.isSelected());
            Persistency.save();
        }
    }

    //---------------------------------------------------------
    private void loadParameters()
    {
        String puser = Persistency.getProperty("login.peer.user");
        Boolean likeatt = Persistency.getBooleanProperty("login.likeattached");

        if (puser != null) tf_user.setText(puser);
        // With no stored flag the checkbox defaults to selected, so the attached credentials are
        // used.
        if (likeatt != null) cb_sameas.setSelected(likeatt.booleanValue());
        else
            cb_sameas.setSelected(true);

        // Called directly so the fields are filled even when the checkbox state did not change and
        // the listener did not run.
        switchAvailability();
    }

    //---------------------------------------------------------
    // public methods
    //---------------------------------------------------------

    public void dispose()
    {
        // Also drops the static reference, so isInProcess reports false and createPeer builds a
        // new dialog next time.
        super.dispose();
        currentInstance = null;
    }

    //---------------------------------------------------------
    void switchAvailability()
    {
        // When checked, the labels and fields are disabled and filled with the pair's attached
        // user and password. When unchecked, they are enabled and filled from saved settings. A
        // saved password is used only if a saved user exists too, so a saved password with no
        // saved user gives two empty fields.
        String user = Persistency.getProperty("login.peer.user");
        String password = Persistency.getProperty("login.peer.password");

        l_user.setEnabled(!cb_sameas.isSelected());
        l_password.setEnabled(!cb_sameas.isSelected());
        tf_user.setEnabled(!cb_sameas.isSelected());
        tf_user.setText((cb_sameas.isSelected()) ? pair.getAttachedUser() : (user != null) ? user : "");
        tf_password.setEnabled(!cb_sameas.isSelected());
        tf_password.setText((cb_sameas.isSelected()) ? pair.getAttachedPassword() : ((user != null && password != null) ? password : ""));

    }

    //---------------------------------------------------------
    public static boolean createPeer(MetaLightPair pair)
    {
        // Reuses an instance still held from a call in progress, or creates one; doCreatePeer
        // disposes it when done.
        if (currentInstance == null)
        {
            currentInstance = new PeerLoginDialog();
        }

        return currentInstance.doCreatePeer(pair);
    }

    //---------------------------------------------------------
    public static boolean isInProcess()
    {
        // True only while a dialog exists and is on screen.
        return currentInstance != null && currentInstance.isVisible();
    }

    //---------------------------------------------------------
    public static void hideDialog()
    {
        if (currentInstance != null)
        {
            currentInstance.dispose();
        }
    }

    //---------------------------------------------------------
    public static boolean wasLoginAttempt()
    {
        return loginAttempt;
    }

    /**
     * Modal "logging in" box owned by the login dialog. The user cannot close it; asyncConnect
     * hides it and the worker's finally block disposes it.
     */
    static class StatusDialog extends JDialog
    {
        private DialogBoldLabel    label;
        private final PeerLoginDialog owner;

        StatusDialog(PeerLoginDialog dialog)
        {
            super(dialog, GlobalResources.getLocalString("LoginDialog.Status.Title"), true);
            owner = dialog;

            label = new DialogBoldLabel();
            getContentPane().setLayout(new GridBagLayout());
            getContentPane().add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 3), 0, 0));
            getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

            // Ignores the window's close button, so the connect cannot be abandoned from here.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setSize(370, 70);
            setResizable(false);
        }

        // ------------------------------------------------------------
        public void setText(String text)
        {
            label.setText(text);
        }
    }

    // -------------------------------------------------------
    public static void main(String[] T)
    {
        // Shows the dialog on its own as a layout preview; no pair is set.
        PeerLoginDialog dialog = new PeerLoginDialog();

        dialog.setLocation(200, 200);
        dialog.pack();
        dialog.setVisible(true);
    }
}
