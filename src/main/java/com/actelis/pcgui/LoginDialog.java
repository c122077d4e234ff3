/*
 * A modal singleton dialog whose radio buttons choose TCP, SSH or craft access and enable only the
 * fields that access uses. OK copies the fields into a new ConnectionParameters, hides the dialog
 * and passes the parameters to the starter's login. Cancel, or closing the window, exits the
 * program when no session is active. A second window, not modal, shows progress text and is driven
 * from worker threads through setStatusDialogText, enableStatusDialogCancel and hideStatusDialog;
 * its volatile statusVisible flag lets the worker see a Cancel press.
 */
package com.actelis.pcgui;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.IPSearchDialog;
import com.selsaVo.util.Persistency;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The modal login dialog (a single instance): how to reach the element (TCP, SSH or the craft
 * serial port) and the user names and passwords of the attached node and its peer. OK starts the
 * login on a worker thread. It also owns the non-modal "please wait" window that the serial
 * connect shows while the device restarts.
 */
public class LoginDialog extends JDialog {

    /** use the TCP pipe interface (a developer switch) */
    public static boolean pipe_enabled = false;

    /**
     * The craft rates on offer, fastest first; jbInit preselects 9600.
     */
    private static final String[] RATES = {"115200", "57600", "38400", "19200", "9600", "4800"};

    private static LoginDialog instance;

    JRadioButton rb_tcp = new JRadioButton("TCP", true);
    JRadioButton rb_ssh = new JRadioButton("SSH");
    public JRadioButton rb_craft = new JRadioButton("Craft (serial)");
    /**
     * Starts with the loopback address as its only entry; the box is editable, so any typed
     * address is accepted.
     */
    public JComboBox<String> tcpaddr_field = new JComboBox<String>(new String[] {"127.0.0.1"});
    JButton b_search = new JButton(GlobalResources.getLocalString("LoginDialog.Search"));
    /**
     * Filled once, when the dialog is built, from the serial ports that javax.comm reports; ports
     * attached later do not appear.
     */
    public JComboBox<String> port_box = new JComboBox<String>(getCommPorts());
    public JComboBox<String> rate_box = new JComboBox<String>(RATES);
    JTextField tf_keyfile = new JTextField(16);
    JButton b_browse = new JButton("Browse...");
    JPasswordField tf_passphrase = new JPasswordField();
    public JTextField tf_attuser = new JTextField(16);
    public JPasswordField tf_attpass = new JPasswordField();
    public JCheckBox cb_useattach = new JCheckBox("Same as attached", true);
    public JTextField tf_peeruser = new JTextField();
    public JPasswordField tf_peerpass = new JPasswordField();
    JButton b_ok = new JButton("OK");
    JButton b_cancel = new JButton("Cancel");

    private JDialog statusDialog;
    private JLabel statusLabel = new JLabel();
    private JButton statusCancel = new JButton("Cancel");
    /**
     * Written by worker threads and by Cancel, and read by the worker that polls
     * isStatusDialogVisible. It is set before the window actually shows, because the showing is
     * posted to the event thread.
     */
    private volatile boolean statusVisible;

    public static synchronized LoginDialog getInstance() {
        if (instance == null)
            instance = new LoginDialog(TopFrameFactory.getCommonTopFrameStarter().getTopFrame(true));
        return instance;
    }

    private LoginDialog(TopFrame owner) {
        super(owner, "Login", true);
        // Owned by the same frame but not modal, so it can stay up while the modal login dialog is
        // hidden and the worker keeps running.
        statusDialog = new JDialog(owner, "Please wait", false);
        jbInit();
        // Enter in any field acts as OK.
        getRootPane().setDefaultButton(b_ok);
        pack();
        setLocationRelativeTo(owner);
    }

    private void jbInit() {
        ButtonGroup group = new ButtonGroup();
        group.add(rb_tcp);
        group.add(rb_ssh);
        group.add(rb_craft);
        // Editable so an address can be typed; doOK copies the editor's text into the selection.
        tcpaddr_field.setEditable(true);
        rate_box.setSelectedItem("9600");
        // A port that can't be opened would make the serial connect retry for ever, so craft
        // access is offered only when there are ports.
        rb_craft.setEnabled(port_box.getItemCount() > 0);

        JPanel p_access = new JPanel(new GridBagLayout());
        p_access.setBorder(BorderFactory.createTitledBorder("Connection"));
        JPanel p_radio = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        p_radio.add(rb_tcp);
        p_radio.add(rb_ssh);
        p_radio.add(rb_craft);
        // Column 0 holds the labels, column 1 the fields, and column 2 the Search and Browse
        // buttons; the radio row spans all three columns.
        p_access.add(p_radio, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        addRow(p_access, 1, "Address", tcpaddr_field);
        p_access.add(b_search, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        addRow(p_access, 2, "Key file", tf_keyfile);
        p_access.add(b_browse, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        addRow(p_access, 3, "Passphrase", tf_passphrase);
        addRow(p_access, 4, "Port", port_box);
        addRow(p_access, 5, "Rate", rate_box);

        JPanel p_attached = new JPanel(new GridBagLayout());
        p_attached.setBorder(BorderFactory.createTitledBorder("Attached node"));
        addRow(p_attached, 0, "User", tf_attuser);
        addRow(p_attached, 1, "Password", tf_attpass);

        JPanel p_peer = new JPanel(new GridBagLayout());
        p_peer.setBorder(BorderFactory.createTitledBorder("Peer node"));
        p_peer.add(cb_useattach, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        addRow(p_peer, 1, "User", tf_peeruser);
        addRow(p_peer, 2, "Password", tf_peerpass);

        JPanel p_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p_buttons.add(b_ok);
        p_buttons.add(b_cancel);

        // A single column whose rows are equal in height, so the attached and peer panels get the
        // same size.
        JPanel p_main = new JPanel(new GridLayout(0, 1));
        p_main.add(p_attached);
        p_main.add(p_peer);
        getContentPane().add(p_access, BorderLayout.NORTH);
        getContentPane().add(p_main, BorderLayout.CENTER);
        getContentPane().add(p_buttons, BorderLayout.SOUTH);

        ActionListener availability = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                switchAvailability();
            }
        };
        rb_tcp.addActionListener(availability);
        rb_ssh.addActionListener(availability);
        rb_craft.addActionListener(availability);
        cb_useattach.addActionListener(availability);
        // Called once here, so the starting state (TCP, same as attached) disables the SSH, serial
        // and peer fields before the dialog first shows.
        switchAvailability();
        // the search lists the systems that answer on the LAN; the one picked is the address
        b_search.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A null address leaves the field as it was.
                String address = new IPSearchDialog((Frame) getOwner()).getAddress();
                if (address != null)
                    tcpaddr_field.setSelectedItem(address);
            }
        });
        b_browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser starts at the path typed in the Key file field.
                JFileChooser chooser = new JFileChooser(tf_keyfile.getText());
                if (chooser.showOpenDialog(LoginDialog.this) == JFileChooser.APPROVE_OPTION)
                    tf_keyfile.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
        b_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        b_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        // The close box is routed to doCancel, so closing the window behaves exactly like Cancel,
        // including exiting when no session runs.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                doCancel();
            }
        });

        statusLabel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        JPanel p_status = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p_status.add(statusCancel);
        statusDialog.getContentPane().add(statusLabel, BorderLayout.CENTER);
        statusDialog.getContentPane().add(p_status, BorderLayout.SOUTH);
        // The please-wait window can't be closed from its title bar; only its Cancel or
        // hideStatusDialog hide it.
        statusDialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        statusCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the window and clears statusVisible; the waiting worker
                // notices through isStatusDialogVisible.
                hideStatusDialog();
            }
        });
    }

    /**
     * Puts a label in column 0 and the field in column 1 of the given row; the field takes all the
     * extra width (weightx 1) and stretches horizontally.
     */
    private static void addRow(JPanel panel, int row, String label, Component field) {
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    }

    private static String[] getCommPorts() {
        ArrayList<String> ports = new ArrayList<String>();
        // Walks the raw javax.comm Enumeration, skipping parallel ports and any other identifier
        // that is not serial.
        for (Enumeration e = CommPortIdentifier.getPortIdentifiers(); e.hasMoreElements();) {
            CommPortIdentifier port = (CommPortIdentifier) e.nextElement();
            if (port.getPortType() == CommPortIdentifier.PORT_SERIAL)
                ports.add(port.getName());
        }
        return ports.toArray(new String[ports.size()]);
    }

    /**
     * Field rules: the address and Search serve TCP and SSH; the key file, Browse and passphrase
     * serve SSH only; the port and rate serve craft only; and the peer fields are enabled only
     * when Same as attached is off.
     */
    private void switchAvailability() {
        tcpaddr_field.setEnabled(!rb_craft.isSelected());
        b_search.setEnabled(!rb_craft.isSelected());
        tf_keyfile.setEnabled(rb_ssh.isSelected());
        b_browse.setEnabled(rb_ssh.isSelected());
        tf_passphrase.setEnabled(rb_ssh.isSelected());
        port_box.setEnabled(rb_craft.isSelected());
        rate_box.setEnabled(rb_craft.isSelected());
        tf_peeruser.setEnabled(!cb_useattach.isSelected());
        tf_peerpass.setEnabled(!cb_useattach.isSelected());
    }

    /**
     * Opening, the Key file field takes the key that Connect > Generate Client Key saved for the
     * next login, if any.
     */
    public void setVisible(boolean b) {
        // Acts only on a real opening (b true and not yet visible), so a repeated setVisible(true)
        // keeps what the user typed; when no key is stored, the field keeps its last text.
        if (b && !isVisible() && Persistency.getProperty("login.privatekey") != null)
            tf_keyfile.setText(Persistency.getProperty("login.privatekey"));
        super.setVisible(b);
    }

    /**
     * Builds the connection parameters from the fields and starts the login. Peer credentials are
     * those of the attached node when "same as attached" is set, and none (no peer login) when
     * the peer user is left empty.
     */
    private void doOK() {
        // Commits the text typed in the editable combo box, so an address typed but not confirmed
        // with Enter is used instead of the old selection.
        tcpaddr_field.setSelectedItem(tcpaddr_field.getEditor().getItem());
        ConnectionParameters cp = new ConnectionParameters();
        cp.isSerial = rb_craft.isSelected();
        // isTelnet is true only for TCP; SSH is the case in which neither isSerial nor isTelnet is
        // set.
        cp.isTelnet = rb_tcp.isSelected();
        // Surrounding spaces are trimmed, so the element's key never starts or ends with a space.
        cp.ip_address = tcpaddr_field.getSelectedItem().toString().trim();
        cp.com_port = (String) port_box.getSelectedItem();
        cp.com_rate = (String) rate_box.getSelectedItem();
        cp.privatekeyfile = tf_keyfile.getText().trim();
        // getPassword returns a char array, which is turned into a String here because
        // ConnectionParameters holds strings.
        cp.passphrase = new String(tf_passphrase.getPassword());
        cp.att_user = tf_attuser.getText();
        cp.att_pass = new String(tf_attpass.getPassword());
        // Example: with Same as attached off and the peer user left empty, peer_user and peer_pass
        // stay null, which means no peer login.
        if (cb_useattach.isSelected()) {
            cp.peer_user = cp.att_user;
            cp.peer_pass = cp.att_pass;
        }
        else if (tf_peeruser.getText().length() > 0) {
            cp.peer_user = tf_peeruser.getText();
            cp.peer_pass = new String(tf_peerpass.getPassword());
        }
        // Hidden before login is called, so the modal dialog's blocking setVisible call returns;
        // the login itself starts on a later event.
        setVisible(false);
        TopFrameFactory.getCommonTopFrameStarter().login(cp);
    }

    /**
     * Without a session there is nothing left to do, so the program ends.
     */
    private void doCancel() {
        // While a session runs, Cancel only hides the dialog and leaves the session as it is.
        if (!TopFrameFactory.getCommonTopFrameStarter().isSessionActive())
            System.exit(0);
        setVisible(false);
    }

    /**
     * The element's software version seen at login; not known to this dialog.
     */
    public String getRunningVersion() {
        return "";
    }

    /**
     * Shows the "please wait" window with text, its Cancel disabled. Any thread.
     */
    public void setStatusDialogText(final String text) {
        // Set at once rather than in the posted task, so a worker that reads isStatusDialogVisible
        // right after this call already sees true.
        statusVisible = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusLabel.setText(text);
                // Each new text disables Cancel again until enableStatusDialogCancel is called.
                statusCancel.setEnabled(false);
                // pack resizes the window to fit the new text, and the window is centred on its
                // owner each time.
                statusDialog.pack();
                statusDialog.setLocationRelativeTo(statusDialog.getOwner());
                statusDialog.setVisible(true);
            }
        });
    }

    public void enableStatusDialogCancel() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusCancel.setEnabled(true);
            }
        });
    }

    /**
     * False once Cancel was pressed (or the window was hidden).
     */
    public boolean isStatusDialogVisible() {
        return statusVisible;
    }

    /**
     * Used by the starter after initSequence and by the Cancel button. It clears the flag at once
     * and hides the window on the event thread; hiding a window that is not showing does nothing.
     */
    void hideStatusDialog() {
        statusVisible = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusDialog.setVisible(false);
            }
        });
    }
}
