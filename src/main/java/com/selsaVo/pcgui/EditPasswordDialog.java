/*
 * Shows a dialog that changes a user's password on network elements over TL1. It works in one of
 * two modes: on the attached element and its peer from the top frame's pair model, or, when built
 * with a MetaLightPair, on the one side of that pair whose password has expired. The static show
 * methods build an instance, keep it in currentInstance and make it visible. The constructors lay
 * out the widgets in jbInit, pick the data source in setModelObject and fill labels and checkbox
 * states in getFromModel. On OK, checkInputValidity checks the fields, then a Runnable passed to
 * ProcessWindow.start changes the attached side first and changes the peer only if continueToPeer
 * is still true. TL1 errors are stored in exc and turned into localized messages, and the dialog
 * closes only when exc is still null afterwards.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Holds two mirrored groups of widgets: p_local for the attached element and p_peer for the peer.
 * Each group has a user label and old, new and confirm password fields, which the apply checkboxes
 * enable and clear.
 */
public class EditPasswordDialog extends ModalDialog {
    /**
     * Most recently created dialog. Each show method overwrites it, and hideDialog disposes only
     * this one, so an earlier instance is no longer reachable from here.
     */
    private static EditPasswordDialog currentInstance;
    /**
     * Set only when pair is null, from the top frame's pair model. It stays null in
     * expired-password mode, so code that reads it must run only when pair is null.
     */
    PairModel model;
    /**
     * Non-null only when the pair constructor was used; its presence switches getFromModel and the
     * OK task into the single-side expired-password path.
     */
    MetaLightPair pair;
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_user = new DialogBoldLabel();
    DialogPlainLabel v_user = new DialogPlainLabel();
    DialogBoldLabel l_oldPid = new DialogBoldLabel();
    DialogBoldLabel l_newPid = new DialogBoldLabel();
    DialogPasswordField pf_oldPid = new DialogPasswordField();
    DialogPasswordField pf_newPid = new DialogPasswordField();
    DialogBoldLabel l_pidConfirm = new DialogBoldLabel();
    DialogPasswordField pf_pidConfirm = new DialogPasswordField();
    MultiValueCheckBox ch_applyToPeer = new MultiValueCheckBox();
    MultiValueCheckBox ch_applyToAttach = new MultiValueCheckBox();
    MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
    JPanel p_buttons = new JPanel();
    DialogButton b_ok = new DialogButton();
    DialogButton b_cancel = new DialogButton();
    GridLayout gridLayout1 = new GridLayout();
    JPanel p_peer = new JPanel();
    JPanel p_local = new JPanel();
    DialogBoldLabel l_userPeer = new DialogBoldLabel();
    DialogPlainLabel v_userPeer = new DialogPlainLabel();
    DialogBoldLabel l_oldPidPeer = new DialogBoldLabel();
    DialogBoldLabel l_newPidPeer = new DialogBoldLabel();
    DialogPasswordField pf_oldPidPeer = new DialogPasswordField();
    DialogPasswordField pf_newPidPeer = new DialogPasswordField();
    DialogBoldLabel l_pidConfirmPeer = new DialogBoldLabel();
    DialogPasswordField pf_pidConfirmPeer = new DialogPasswordField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * Error from the latest OK attempt, cleared at the start of each attempt. b_ok_actionPerformed
     * keeps the dialog open whenever it is non-null after the task.
     */
    TL1ErrorException exc = null;
    String peerWarning = null;
    /**
     * Gate for the peer step. It is set true before each attempt and set false by the pair path or
     * by a failed attached change, so the peer changes only after the attached step succeeded or
     * was skipped.
     */
    private boolean continueToPeer = false;

	/**
	 * Builds the dialog for the top frame's pair model. jbInit must run before the listeners are
	 * attached, and setModelObject must run before getFromModel and the max-length block, because
	 * both read model.
	 */
	private EditPasswordDialog() {
        super(GlobalResources.getComTopFrame());
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        ch_applyToPeer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setPeerPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        // Selected before its listener is added, so setAttachPanelEnabled does not run here and
        // the attached fields start enabled.
        ch_applyToAttach.setSelected(true);

        ch_applyToAttach.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setAttachPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        // Lets the Enter key trigger b_ok through the root pane's default button.
        getRootPane().setDefaultButton(b_ok);
        setModelObject();
        getFromModel();

        // The six fields take up to 20 characters when the attached element supports
        // SupportItem.SECURITY and up to 8 otherwise. The peer fields also follow the attached
        // element's support. The casts require each field's document to be a TL1StringDocument.
        if (model.getPair().getAttached().isSupported(SupportItem.SECURITY)) {
            ((TL1StringDocument)pf_newPid.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_oldPid.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_pidConfirm.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_newPidPeer.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_oldPidPeer.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_pidConfirmPeer.getDocument()).setMaxLength(20);
        }
        else {
            ((TL1StringDocument)pf_newPid.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_oldPid.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_pidConfirm.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_newPidPeer.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_oldPidPeer.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_pidConfirmPeer.getDocument()).setMaxLength(8);
        }


        // Sizing happens after getFromModel has set texts and hidden panels, so hidden panels take
        // no space.
        pack();
        setLocationRelativeTo(GlobalResources.getTopFrame());
    }

	/**
	 * Builds the expired-password dialog for one side of pair. Only that side can be changed, so
	 * the attach checkbox is hidden, and all fields take 20 characters whatever the element
	 * supports.
	 */
	private EditPasswordDialog(MetaLightPair pair) {
        super(GlobalResources.getComTopFrame());

        this.pair = pair;

        try {
            jbInit();
            // Hidden here, but getFromModel still selects it, so checkInputValidity keeps checking
            // the local fields in this mode.
            ch_applyToAttach.setVisible(false);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        ch_applyToPeer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setPeerPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });

        ((TL1StringDocument)pf_newPid.getDocument()).setMaxLength(20);
        ((TL1StringDocument)pf_oldPid.getDocument()).setMaxLength(20);
        ((TL1StringDocument)pf_pidConfirm.getDocument()).setMaxLength(20);
        ((TL1StringDocument)pf_newPidPeer.getDocument()).setMaxLength(20);
        ((TL1StringDocument)pf_oldPidPeer.getDocument()).setMaxLength(20);
        ((TL1StringDocument)pf_pidConfirmPeer.getDocument()).setMaxLength(20);

        getRootPane().setDefaultButton(b_ok);
        setModelObject();
        getFromModel();

        pack();
        setLocationRelativeTo(GlobalResources.getTopFrame());
    }

	/**
	 * Leaves model null in pair mode; the later reads of model sit on paths that run only when
	 * pair is null.
	 */
	private void setModelObject() {
        if (pair == null) {
            model = GlobalResources.getTopFrame().getPairModel();
        }
    }

	/**
	 * Fills the title and labels from whichever source is active and sets the checkbox states that
	 * decide what OK will change and validate.
	 */
	private void getFromModel() {
        // Pair mode shows the attached user if the pair is attached, otherwise the peer user, with
        // the literal Attach or Peer in the title. Only the local panel stays visible and only the
        // attach box is selected, so OK validates and sends a single change.
        if (pair != null) {
            setTitle(MessageFormat.format(GlobalResources.getLocalString("EditExpiredPasswordDialog.TitleFormat"),
                                          pair.isAttached() ? pair.getAttachedUser() : pair.getPeerUser(),
                                          pair.isAttached() ? "Attach" : "Peer"));
            v_user.setText(pair.isAttached() ? pair.getAttachedUser() : pair.getPeerUser());
            ch_applyToPeer.setSelected(false);
            ch_applyToAttach.setSelected(true);
            p_peer.setVisible(false);
            return;
        }

        // The title format receives the attached element's session user ID, node configuration and
        // TID, in that order.
        setTitle(MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"),
                                      model.getAttached().getSession().getUID(),
                                      model.getAttached().getSystemParams().getNodeConfig(),
                                      model.getAttached().getTID()));
        v_user.setText(model.getPair().getAttachedUser());
        ch_applyToAttach.setText(MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.ApplyToAttach"),
                                                      model.getAttached().getSystemParams().getNodeConfig(),
                                                      model.getAttached().getTID()));

        // With a logged-in peer the peer box starts selected; if its state changes, its listener
        // enables and clears the peer fields. Otherwise the peer panel and the attach checkbox are
        // both hidden, leaving only the attached fields.
        if (isPeerAccessible()) {
            ch_applyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer"),
                                                        model.getPeer().getSystemParams().getNodeConfig(),
                                                        model.getPeer().getTID()));
            ch_applyToPeer.setSelected(true);
            // ch_sameValues is enabled only when both sides use the same user name.
            ch_sameValues.setEnabled(isSameUserInPeer());
            v_userPeer.setText(model.getPair().getPeerUser());
        } else {
            p_peer.setVisible(false);
            ch_applyToAttach.setVisible(false);
        }
    }

	/**
	 * Builds the widget tree. jPanel1 stacks p_local in row 0, p_peer in row 1 and the
	 * right-aligned OK/Cancel row in row 2. Both sub-panels put the checkbox across both columns
	 * in row 0, labels in column 0 indented 22 pixels, and values in column 1.
	 */
	private void jbInit() throws Exception {
        jPanel1.setLayout(gridBagLayout1);
        l_user.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
        v_user.setText("---");
        l_oldPid.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
        l_newPid.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
        l_pidConfirm.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
        ch_applyToPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer.Disabled"));
        l_userPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
        l_oldPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
        l_newPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
        l_pidConfirmPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
        p_buttons.setLayout(gridLayout1);
        b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
        b_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_ok_actionPerformed(e);
            }
        });
        b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
        b_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_cancel_actionPerformed(e);
            }
        });
        p_buttons.setOpaque(false);
        gridLayout1.setHgap(5);
        p_local.setLayout(gridBagLayout2);
        p_local.setOpaque(false);
        p_peer.setLayout(gridBagLayout3);
        p_peer.setOpaque(false);
        v_userPeer.setText("---");
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jPanel1.add(p_local,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_local.add(l_user,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(ch_applyToAttach,
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_local.add(v_user,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_local.add(l_oldPid,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_oldPid,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_local.add(l_newPid,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_newPid,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_local.add(l_pidConfirm,
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_pidConfirm,
                    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // Empty label spanning both columns of row 4. Its right inset of 380 keeps the local panel
        // at least 380 pixels wide, whatever the field widths.
        p_local.add(new JLabel(),
                    new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0,
                                           0));
        jPanel1.add(p_peer,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(ch_applyToPeer,
                   new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(l_userPeer,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        // Unlike the local panel, the peer value cells get weightx 1.0, so extra width in p_peer
        // goes to column 1.
        p_peer.add(v_userPeer,
                   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_peer.add(l_oldPidPeer,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_oldPidPeer,
                   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_peer.add(l_newPidPeer,
                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_newPidPeer,
                   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_peer.add(l_pidConfirmPeer,
                   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_pidConfirmPeer,
                   new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));


        jPanel1.add(p_buttons,
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                           GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
        p_buttons.add(b_ok);
        p_buttons.add(b_cancel);
    }

	/**
	 * Closes without sending anything; no TL1 change is made from this path.
	 */
	private void b_cancel_actionPerformed(ActionEvent evt) {
        dispose();
    }

	/**
	 * Runs one OK attempt: resets the shared state, validates, copies the inputs, runs the TL1
	 * changes through ProcessWindow, and closes only if no error was recorded.
	 */
	private void b_ok_actionPerformed(ActionEvent evt) {
        // These fields are reset here because the task writes them only on failure or in pair
        // mode. A stale exc would keep the dialog open after a later success.
        exc = null;
        continueToPeer = true;
        peerWarning = null;

        if (!checkInputValidity()) {
            return;
        }

        // Inputs are read now, before the task runs, so the task uses these copies even if the
        // fields or checkboxes change afterwards. The confirm values are not passed on; they were
        // only compared during validation.
        final String newPassword = new String(pf_newPid.getPassword());
        final String oldPassword = new String(pf_oldPid.getPassword());
        final String newPasswordPeer = new String(pf_newPidPeer.getPassword());
        final String oldPasswordPeer = new String(pf_oldPidPeer.getPassword());
        final boolean applyToPeer = ch_applyToPeer.isSelected();
        final boolean applyToAttach = ch_applyToAttach.isSelected();

        Runnable task = new Runnable() {
            public void run() {
                try {
                    // Pair mode changes exactly one side, chosen by pair.isAttached(), and clears
                    // continueToPeer so the peer step below never runs.
                    if (pair != null) {
                        continueToPeer = false;

                        if (pair.isAttached()) {
                            pair.editAttachedPasswordAfterExpired(oldPassword, newPassword);
                        } else {
                            // Peer-side failures are caught here so the known ones get the Peer
                            // message variants, not the attached variants of the outer handler. An
                            // unmatched description is rethrown.
                            try {
                                pair.editPeerPasswordAfterExpired(oldPassword, newPassword);
                            } catch(TL1ErrorException e) {
                                exc = e;

                                // Each test trims the description and compares it to a whole
                                // phrase ignoring case, so the order of the tests does not matter.
                                // For example, " invalid password " trims to "invalid password",
                                // equals "Invalid Password" but not "Invalid Password Format", and
                                // selects IncorrectPasswordPeer.
                                if (exc.getTL1Error()
                                           .getErrorDescription()
                                           .trim()
                                           .equalsIgnoreCase("Password already used")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"));
                                } else if (exc.getTL1Error()
                                              .getErrorDescription()
                                              .trim()
                                              .equalsIgnoreCase("Privilege Illegal User Identity")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"));
                                } else if (exc.getTL1Error()
                                              .getErrorDescription()
                                              .trim()
                                              .equalsIgnoreCase("Invalid Password Format")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"));
                                } else if (exc.getTL1Error()
                                              .getErrorDescription()
                                              .trim()
                                              .equalsIgnoreCase("Password cannot be changed yet")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"));
                                } else if (exc.getTL1Error()
                                              .getErrorDescription()
                                              .trim()
                                              .equalsIgnoreCase("Invalid Password")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"));
                                } else {
                                    throw exc;
                                }
                            }
                        }
                    }
                    // edit attached element
                    else if (applyToAttach) {
                        model.getPair().getAttached().editPassword(oldPassword, newPassword);

                        // Refreshes the attached session after a successful change, and only when
                        // a session exists.
                        if (model.getPair().getAttached().getSession() != null) {
                            model.getPair().getAttached().getSession().refresh();
                        }
                    }
                } catch(TL1ErrorException e) {
                    // A failed attached change records the error and blocks the peer step, so with
                    // both boxes checked a rejected attached password leaves the peer unchanged.
                    // Known descriptions show a message; any other is rethrown out of the task.
                    exc = e;
                    continueToPeer = false;

                    if (exc.getTL1Error()
                               .getErrorDescription()
                               .trim()
                               .equalsIgnoreCase("Password already used")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsed"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Privilege Illegal User Identity")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalid"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Invalid Password Format")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalid"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Password cannot be changed yet")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChanged"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Invalid Password")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPassword"));
                    } else {
                        throw exc;
                    }
                }

                try {
                    // Runs only with the peer box checked, no earlier failure and no pair. For
                    // example, with both boxes checked and a successful attached call,
                    // continueToPeer is still true and the peer receives oldPasswordPeer and
                    // newPasswordPeer.
                    if (applyToPeer && continueToPeer && (pair == null)) {
                        model.getPair().getPeer().editPassword(oldPasswordPeer, newPasswordPeer);

                        if (model.getPair().getPeer().getSession() != null) {
                            model.getPair().getPeer().getSession().refresh();
                        }
                    }
                } catch(TL1ErrorException e) {
                    // A peer failure is recorded in exc so the dialog stays open, even though the
                    // attached change may already have been applied. The mapping mirrors the one
                    // above, using the Peer message keys.
                    exc = e;

                    if (exc.getTL1Error()
                               .getErrorDescription()
                               .trim()
                               .equalsIgnoreCase("Password already used")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Privilege Illegal User Identity")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Invalid Password Format")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Password cannot be changed yet")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"));
                    } else if (exc.getTL1Error()
                                  .getErrorDescription()
                                  .trim()
                                  .equalsIgnoreCase("Invalid Password")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"));
                    } else {
                        throw exc;
                    }
                }
            }
        };

        // The task is handed to ProcessWindow together with the localized editing message; exc is
        // read as soon as start returns.
        ProcessWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));


        // Any recorded error, whether shown as a message or not, keeps the dialog open so the user
        // can correct the fields and press OK again.
        if (exc == null) {
            dispose();
        }

    }

	/**
	 * True only when the model has a peer element and the pair reports its status as LOGGED_IN;
	 * anything else hides the peer panel.
	 */
	private boolean isPeerAccessible() {
        return model.getPeer() != null &&
               model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN;
    }

	/**
	 * Returns false whenever the peer is not accessible. Otherwise it compares the two user names
	 * with equals, so the match is case-sensitive.
	 */
	private boolean isSameUserInPeer() {
        if (!isPeerAccessible()) {
            return false;
        }

        return model.getPair().getAttachedUser().equals(model.getPair().getPeerUser());
    }

	/**
	 * Clears the three peer password fields on every toggle, when enabling as well as disabling,
	 * so re-checking the box starts with empty fields.
	 */
	private void setPeerPanelEnabled(boolean b) {
        l_userPeer.setEnabled(b);
        v_userPeer.setEnabled(b);
        l_oldPidPeer.setEnabled(b);
        pf_oldPidPeer.setText("");
        pf_oldPidPeer.setEnabled(b);
        l_newPidPeer.setEnabled(b);
        pf_newPidPeer.setText("");
        pf_newPidPeer.setEnabled(b);
        l_pidConfirmPeer.setEnabled(b);
        pf_pidConfirmPeer.setText("");
        pf_pidConfirmPeer.setEnabled(b);
    }

	/**
	 * Mirror of setPeerPanelEnabled for the attached side; it also clears that side's three fields
	 * on each call.
	 */
	private void setAttachPanelEnabled(boolean b) {
        l_user.setEnabled(b);
        v_user.setEnabled(b);
        l_oldPid.setEnabled(b);
        pf_oldPid.setText("");
        pf_oldPid.setEnabled(b);
        l_newPid.setEnabled(b);
        pf_newPid.setText("");
        pf_newPid.setEnabled(b);
        l_pidConfirm.setEnabled(b);
        pf_pidConfirm.setText("");
        pf_pidConfirm.setEnabled(b);
    }

	/**
	 * Checks only the sides whose box is selected, attached side first, in the order old, new,
	 * confirm, then new against confirm. It stops at the first problem with one error message. For
	 * example, attach checked with new abc and confirm abd shows PasswordConfirmMismatch and
	 * returns false before the peer fields are read.
	 */
	private boolean checkInputValidity() {
        if (ch_applyToAttach.isSelected()) {
            if (pf_oldPid.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissing"));

                return false;
            }

            if (pf_newPid.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissing"));

                return false;
            }

            if (pf_pidConfirm.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissing"));

                return false;
            }

            // Arrays.equals compares the char arrays element by element, so they match only if
            // they have the same length and the same characters, including case.
            if (!Arrays.equals(pf_newPid.getPassword(), pf_pidConfirm.getPassword())) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"));

                return false;
            }
        }

        if (ch_applyToPeer.isSelected()) {
            if (pf_oldPidPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissingPeer"));

                return false;
            }

            if (pf_newPidPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissingPeer"));

                return false;
            }

            if (pf_pidConfirmPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissingPeer"));

                return false;
            }

            if (!Arrays.equals(pf_newPidPeer.getPassword(), pf_pidConfirmPeer.getPassword())) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatchPeer"));

                return false;
            }
        }

        return true;
    }

	/**
	 * Creates the model-based dialog now but defers setVisible through invokeLater, so this method
	 * returns before the dialog shows.
	 */
	public static void showDialog() {
        currentInstance = new EditPasswordDialog();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                currentInstance.setVisible(true);
            }
        });
    }

	/**
	 * Same as the no-argument form, but builds the expired-password dialog for the given pair.
	 */
	public static void showDialog(MetaLightPair pair) {
        currentInstance = new EditPasswordDialog(pair);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                currentInstance.setVisible(true);
            }
        });
    }

	/**
	 * Builds the pair dialog and calls setVisible directly on the calling thread instead of
	 * through invokeLater.
	 */
	public static void showDialogAndWait(MetaLightPair pair) {
        currentInstance = new EditPasswordDialog(pair);
        currentInstance.setVisible(true);
    }

	/**
	 * Does nothing before any show method has run; otherwise disposes only the latest instance.
	 */
	public static void hideDialog() {
        if (currentInstance != null) {
            currentInstance.dispose();
        }
    }
}
