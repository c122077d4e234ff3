/*
 * Builds the setup-copy panel, where the user picks a copy target, a transfer protocol (HTTP, FTP
 * or TFTP), an address, a file and FTP credentials, and then passes the request to a
 * SetupDialogModel. getFromModel fills the target combo from what the model supports, restores the
 * last used values from Persistency and enables the fields that fit the chosen protocol.
 * Radio-button listeners re-run setProtocol each time the protocol changes. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so they
 * must be changed together. performEdit saves the values, then either starts a background
 * HttpDownloader that posts a local file, or hands the copy to the model.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Protocol;
import com.selsaVo.mlenum.SetupCopyOperation;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.SetupDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupCopyDialogContent extends DialogContent {

    /**
     * Remembers the FTP credentials while another protocol is selected. setProtocol blanks the
     * fields for TFTP and HTTP and restores them from here when FTP is chosen again.
     */
    private String ftp_user = "";
    private String ftp_pass = "";
    /**
     * Last non-empty address, kept so that switching to HTTP (which blanks the address field) and
     * back restores it.
     */
    private String ip_addr;
    private String file_name;
    /**
     * Static so that the static nested HttpDownloader can pick its error message from it. It is
     * set in getFromModel and shared by all instances.
     */
    private static boolean isACLSupport = false;

    GridBagLayout gridBagLayout1 = new GridBagLayout ();
    EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton ();
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel ();
    DialogBoldLabel l_Target = new DialogBoldLabel ();
    DialogComboBox cb_Target = new DialogComboBox ();
    DialogBoldLabel l_User = new DialogBoldLabel ();
    DialogTextField tf_User = new DialogTextField ();
    DialogBoldLabel l_Password = new DialogBoldLabel ();
    DialogPasswordField tf_Password = new DialogPasswordField ();
    DialogBoldLabel l_FileName = new DialogBoldLabel ();
    DialogTextField tf_FileName = new DialogTextField ();
    DialogBoldLabel l_IPAddr = new DialogBoldLabel ();
    DialogTextField tf_IPAddr = new DialogTextField ();
    DialogBoldLabel l_Protocol = new DialogBoldLabel ();
    ButtonGroup bg_Protocol = new ButtonGroup ();
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton ();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton ();
    EnumerationRadioButton r_HTTP = new EnumerationRadioButton();
    DialogNoteLabel ta_Note = new DialogNoteLabel ();
    DialogButton b_browse = new DialogButton ();
    JPanel jPanel1 = new JPanel ();
    FlowLayout flowLayout1 = new FlowLayout ();
    /**
     * Maps the localized text shown in cb_Target to its SetupCopyOperation, so that the selected
     * string can be turned back into an operation. It is cleared and refilled together with the
     * combo.
     */
    private HashMap items;
    
    public SetupCopyDialogContent (String args[]) {
       this ();
    }

    public SetupCopyDialogContent () {
        // If jbInit throws, the stack trace is printed and construction goes on with whatever
        // layout was built up to that point.
        try {
            jbInit ();
        } catch(Exception e) {
            e.printStackTrace ();
        }
        items = new HashMap();
        // Each text field gets a fresh PlainDocument after jbInit, which replaces any document the
        // field held before.
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    }

	/**
	 * Loaded lazily on the first getModelClass call and then shared by all instances.
	 */
	private static Class modelClass;
	static Class jDialogClass;
	
	/**
	 * Loads SetupDialogModel by name once and caches it. loadClass turns a missing class into
	 * NoClassDefFoundError.
	 */
	public Class getModelClass() {
		return (modelClass != null) ? modelClass : 
							(modelClass = loadClass(
										"com.selsaVo.pcgui.model.dialog.SetupDialogModel"));
	}
	
    public boolean skipEditWhenNoUserInput() { return false; }
    
    /**
     * Order matters here: the combo is filled first, then loadParameters restores the fields and
     * radios, and setTarget runs last so that field enabling follows the restored protocol.
     * HOSTTOLOCAL is always offered, and HOSTTOPEER only when the model supports RT_AS_PEER and
     * reports HSL active.
     */
    public void getFromModel() {
        SetupDialogModel model = (SetupDialogModel) this.model;
        boolean isPeerActive = false;
        if (model.isSupported(SupportItem.RT_AS_PEER)) {
            isPeerActive = model.isHSLActive();
        }
        isACLSupport = model.isSupported(SupportItem.ACL);
        // Combo and map are cleared together so they stay in step and repeated calls add no
        // duplicate entries.
        cb_Target.removeAllItems();
        items.clear();
        addItem(SetupCopyOperation.HOSTTOLOCAL);
        if (isPeerActive) addItem(SetupCopyOperation.HOSTTOPEER);
        loadParameters();
        setTarget();
    }
    
    /**
     * Keys the map by display text. If two operations had the same text, the later one would
     * replace the map entry while the combo listed both.
     */
    private void addItem(SetupCopyOperation operation) {
        String text = GlobalResources.getLocalString(operation);
        items.put(text, operation);
        cb_Target.addItem(text);
    }

    private SetupCopyOperation getOperation() {
        // Gives null when nothing is selected or the selected text is not a key in items.
        return (SetupCopyOperation) items.get(cb_Target.getSelectedItem());
    }

    /**
     * Checks HTTP, then FTP, then TFTP, and falls back to FTP when no visible radio is selected.
     */
    private Protocol getProtocol() {
        if (isHTTPSelected()) return Protocol.HTTP;
        if (isFTPSelected()) return Protocol.FTP;
        if (isTFTPSelected()) return Protocol.TFTP;
        return Protocol.FTP;
    }

    /**
     * Saves first, so the entered values are stored whatever the transfer does. On the HTTP path
     * the host address and credentials come from the model, not from the dialog fields, which are
     * blanked in HTTP mode. The downloader runs on its own thread, so model.performEdit is reached
     * without waiting for the upload.
     */
    public boolean performEdit() {
        saveParameters();
        SetupDialogModel model = (SetupDialogModel) this.model;
        if (isHTTPSelected()) {
            HttpDownloader httpDownloader = new HttpDownloader(getOperation(), model.getHostIpAddr(),
                new File(tf_FileName.getText().trim()), model.getUser(), model.getPasswd());
                // start returns at once, and the thread reports its own failures through
                // MessageDialog.
                httpDownloader.start();
        } else {
            // The address is trimmed but the file name is passed untrimmed. User and password are
            // passed only for FTP, and are null for TFTP.
            model.doCopySetup(getOperation(), new IPAddress(tf_IPAddr.getText().trim()), 
                tf_FileName.getText(), getProtocol(), 
                isFTPSelected() ? tf_User.getText() : null, 
                isFTPSelected() ? new String(tf_Password.getPassword()) : null );
        }
        return model.performEdit();
    }

    private boolean isHTTPSelected() {
        return r_HTTP.isSelected();
    }

    private boolean isFTPSelected() {
        return r_FTP.isSelected();
    }

    private boolean isTFTPSelected() {
        return r_TFTP.isSelected();
    }
 
    /**
     * For HTTP only the file name is checked: it must be non-empty after trimming and must name an
     * existing local file. Otherwise the checks run in this order: the address parses, the file
     * name is non-empty and passes the TL1 FILE_FIELD check, and for FTP the user and password are
     * non-empty. Example: FTP with a valid address, file name "cfg.dat" and an empty user returns
     * true.
     */
    public boolean hasInputErrors() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                return true;
            } else {
                if (new File(tf_FileName.getText().trim()).exists()) return false;
                else return true;
            }
        }
        try {
            // Any exception from parsing counts as an invalid address.
            IPAddress.valueOf(tf_IPAddr.getText());
        } catch (Exception exc) {
            return true;
        }
        if (tf_FileName.getText().trim().length() == 0) {
            return true;
        }
        if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_FileName.getText())) {
            return true;
        }
        if (isFTPSelected()) {
            if (tf_User.getText().trim().length() == 0) {
                return true;
            }
            if (tf_Password.getPassword().length == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the message for the first failing check, in the same order as hasInputErrors. The
     * invalid-address message has the entered text appended. Call it only after hasInputErrors has
     * returned true; when nothing fails it ends in InternalSoftwareException.
     */
    public String getInputErrorMessage() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
               return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            } else {
                if (new File(tf_FileName.getText().trim()).exists()) {}
                else return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.DiskFileNotExist");
            }
        } else {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return new StringBuffer(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP"))
                    .append(tf_IPAddr.getText()).toString();
            }
            if (tf_FileName.getText().trim().length() == 0) {
               return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }
            if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_FileName.getText())) {
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat");
            }
            if (isFTPSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
                }
                if (tf_Password.getPassword().length == 0) {
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
                }
            }
        }
        throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    /**
     * Moves focus to the first field that fails, in the same order as hasInputErrors. An empty or
     * badly formed file name both focus tf_FileName. On the non-HTTP path it throws when every
     * check passes.
     */
    public void setFocusOnErrorField() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length() == 0) {
                tf_FileName.requestFocus();
                return;
            } else {
                if (new File(tf_FileName.getText().trim()).exists()) return;
                else tf_FileName.requestFocus();
                return;
            }
        }
        try {
            IPAddress.valueOf(tf_IPAddr.getText());
        } catch (Exception exc) {
            tf_IPAddr.requestFocus();
            return;
        }
        if (tf_FileName.getText().trim().length() == 0
            || !TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_FileName.getText())) {
            tf_FileName.requestFocus();
            return;
        }
        if (isFTPSelected()) {
            if (tf_User.getText().trim().length() == 0) {
                tf_User.requestFocus();
                return;
            }
            if (tf_Password.getPassword().length == 0) {
                tf_Password.requestFocus();
                return; 
            }
        }
        throw new InternalSoftwareException("setFocusOnErrorField called while no erro encountered");
    }

    /**
     * Lays out a grid by gridy: row 0 target, row 1 protocol radios in jPanel1, row 2 address, row
     * 3 file name with the browse button in column 2, row 4 user, row 5 password, and row 6 the
     * note spanning two columns. The constraints, not the order of the add calls, decide each
     * position.
     */
    private void jbInit () throws Exception {
        this.setLayout (gridBagLayout1);
        l_Target.setText (GlobalResources.getLocalString( "SetupCopyDialogContent.Target"));
        b_browse.setText (GlobalResources.getLocalString( "SetupCopyDialogContent.Browse"));
        l_Password.setText(GlobalResources.getLocalString( "SetupCopyDialogContent.Password"));
        l_Protocol.setText(GlobalResources.getLocalString( "SetupCopyDialogContent.Protocol"));
        l_FileName.setText(GlobalResources.getLocalString( "SetupCopyDialogContent.FileName"));
        l_User.setText    (GlobalResources.getLocalString( "SetupCopyDialogContent.UserName"));
        l_IPAddr.setText  (GlobalResources.getLocalString( "SetupCopyDialogContent.IPAddress"));
        ta_Note.setText   (GlobalResources.getLocalString( "SetupCopyDialogContent.Note"));
        r_TFTP.setText    (GlobalResources.getLocalString( "SetupCopyDialogContent.TFTP"));
        // Each radio's listener forwards to its handler, which re-runs setProtocol when that radio
        // becomes selected.
        r_TFTP.addItemListener (new ItemListener () {
            public void itemStateChanged (ItemEvent e) {
                r_TFTP_itemStateChanged (e);
            }
        });
        r_FTP.setText     (GlobalResources.getLocalString( "SetupCopyDialogContent.FTP"));
        r_FTP.addItemListener (new ItemListener () {
            public void itemStateChanged (ItemEvent e) {
                r_FTP_itemStateChanged (e);
            }
        });
        r_HTTP.setText    (GlobalResources.getLocalString( "SetupCopyDialogContent.HTTP"));
        r_HTTP.addItemListener (new ItemListener () {
            public void itemStateChanged (ItemEvent e) {
                r_HTTP_itemStateChanged (e);
            }
        });
        b_browse.setText  (GlobalResources.getLocalString( "SetupCopyDialogContent.Browse"));
        b_browse.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                doBrowse (e);
            }
        });
        jPanel1.setLayout (flowLayout1);
        flowLayout1.setHgap (4);
        flowLayout1.setVgap (0);
        jPanel1.setOpaque (false);
        // Minimum and maximum size are pinned to the same 352x21, so the file-name field keeps one
        // width whatever the path length.
        tf_FileName.setMaximumSize (new Dimension (352, 21));
        tf_FileName.setMinimumSize (new Dimension (352, 21));
        tf_FileName.setColumns (32);
        this.add (l_Target    , new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 10, 0, 0), 0, 0));
        this.add (cb_Target   , new GridBagConstraints (1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (0, 5, 5, 0), 0, 0));
        this.add (l_Password  , new GridBagConstraints (0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 10, 0, 0), 0, 0));
        this.add (tf_Password , new GridBagConstraints (1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
        this.add (l_FileName  , new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 10, 0, 0), 0, 0));
        this.add (l_User, new GridBagConstraints (0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 10, 0, 0), 0, 0));
        this.add (l_IPAddr    , new GridBagConstraints (0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 10, 0, 0), 0, 0));
        this.add (tf_User     , new GridBagConstraints (1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
        this.add (tf_FileName , new GridBagConstraints (1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
        this.add (tf_IPAddr   , new GridBagConstraints (1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
        this.add (l_Protocol  , new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (0, 10, 0, 0), 0, 0));
        // Only the browse column has weightx 1.0, so it takes any extra horizontal space and the
        // label and field columns keep their preferred widths.
        this.add (b_browse, new GridBagConstraints (2, 3, 1, 1, 1.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 5, 0, 0), 0, 0));
        this.add (jPanel1, new GridBagConstraints (1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (0, 1, 0, 0), 0, 0));
        jPanel1.add (r_HTTP, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        ta_Note.setRows (2);
        this.add (ta_Note   , new GridBagConstraints (0, 6, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (5, 0, 0, 0), 0, 0));
        // The ButtonGroup keeps the radios mutually exclusive. r_PROTOCOL_NONE is a member of the
        // group but is not added to any panel.
        bg_Protocol.add (r_FTP);
        bg_Protocol.add (r_TFTP);
        bg_Protocol.add (r_PROTOCOL_NONE);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_HTTP);
    }
    
    /**
     * Stores the three protocol flags, the address, the file and the FTP credentials. When FTP is
     * not selected the credential fields are blank, so the remembered ftp_user and ftp_pass are
     * written instead and the stored values are not overwritten with empty text. Persistency.save
     * then commits them.
     */
    private void saveParameters () {
        Persistency.setProperty ("copysetup.ftp", isFTPSelected());
        Persistency.setProperty ("copysetup.tftp", isTFTPSelected());
        Persistency.setProperty ("copysetup.http", isHTTPSelected());
        Persistency.setProperty ("copysetup.address", tf_IPAddr.getText());
        Persistency.setProperty ("copysetup.file", tf_FileName.getText());
        Persistency.setProperty ("copysetup.ftpuser", isFTPSelected() ? tf_User.getText() : ftp_user);
        Persistency.setProperty ("copysetup.ftppasswd", isFTPSelected() ? tf_Password.getText() : ftp_pass);
        Persistency.save ();
    }

    private void loadParameters () {
        Boolean ftp = Persistency.getBooleanProperty ("copysetup.ftp");
        Boolean tftp = Persistency.getBooleanProperty ("copysetup.tftp");
        Boolean http = Persistency.getBooleanProperty("copysetup.http");
        String addr = Persistency.getProperty ("copysetup.address");
        String source = Persistency.getProperty ("copysetup.source");
        String file = Persistency.getProperty ("copysetup.file");
        String user = Persistency.getProperty ("copysetup.ftpuser");
        String pass = Persistency.getProperty ("copysetup.ftppasswd");
        // Missing stored values become empty strings. Each field and its remembered copy are set
        // together.
        tf_IPAddr.setText (ip_addr = addr == null ? "" : addr);
        tf_FileName.setText (file_name = file == null ? "" : file);
        tf_User.setText (ftp_user = user == null ? "" : user);
        tf_Password.setText (ftp_pass = pass == null ? "" : pass);
        // The text fields are filled before a radio is selected, because selecting a radio fires
        // setProtocol, which copies the current user, password and address into the remembered
        // fields before blanking them. The precedence is TFTP, then HTTP, then FTP, and HTTP is
        // the default when nothing is stored.
        if (tftp == Boolean.TRUE) {
            r_TFTP.setSelected (true);
        } else if (http == Boolean.TRUE) {
            r_HTTP.setSelected (true);
        } else if (ftp == Boolean.TRUE) {
            r_FTP.setSelected (true);
        } else {
            r_HTTP.setSelected (true);
        }
    }
    
    /**
     * Only SELECTED events act, so the deselect event from the previous radio is ignored and
     * setProtocol runs once per switch.
     */
    private void r_HTTP_itemStateChanged (ItemEvent e) { if (e.getStateChange() == e.SELECTED) setProtocol(); }
    private void r_TFTP_itemStateChanged (ItemEvent e) { if (e.getStateChange () == e.SELECTED) setProtocol (); }
    private void r_FTP_itemStateChanged (ItemEvent e) { if (e.getStateChange () == e.SELECTED) setProtocol (); }

    /**
     * Enables the protocol and file controls and leaves the per-protocol enabling to setProtocol.
     * This call also covers the case where loading fired no radio event because the radio was
     * already selected.
     */
    private void setTarget () {
        l_Protocol.setEnabled (true);
        r_FTP.setEnabled (true);
        r_TFTP.setEnabled (true);
        r_HTTP.setEnabled(true);
        l_FileName.setEnabled (true);
        tf_FileName.setEnabled (true);
        setProtocol ();
    }

    /**
     * The address is enabled for FTP and TFTP, the user and password only for FTP, and browse only
     * for HTTP. Non-empty values are copied into ftp_user, ftp_pass and ip_addr before the fields
     * are overwritten. Example: with FTP, user "op" and an address entered, switching to HTTP
     * saves both and blanks the fields; switching back to FTP shows "op" and the address again.
     */
    private void setProtocol () {
        boolean ftp = isFTPSelected();
        boolean http = isHTTPSelected();
        boolean tftp = isTFTPSelected();
        l_IPAddr.setEnabled (!http);
        tf_IPAddr.setEnabled(!http);
        l_Password.setEnabled (ftp);
        tf_Password.setEnabled (ftp);
        l_User.setEnabled (ftp);
        tf_User.setEnabled (ftp);
        b_browse.setEnabled(http);
        // The password is captured only together with a non-empty user name, so a password typed
        // with an empty user is not remembered.
        if (!ftp && tf_User.getText ().trim ().length () != 0)    {           
              ftp_user = tf_User.getText();
              ftp_pass = tf_Password.getText();
        }
        if (tf_IPAddr.getText ().trim ().length () != 0)  {
              ip_addr = tf_IPAddr.getText();
        }
        tf_User.setText (ftp ? ftp_user : "");
        tf_Password.setText (ftp ? ftp_pass : "");
        tf_IPAddr.setText(!http ? ip_addr : "");


    }

    /**
     * The chooser starts at the last saved file, not at the current field text, or at "." when
     * none is stored. Approving it puts the absolute path in the file field, and cancelling leaves
     * the field unchanged.
     */
    void doBrowse (ActionEvent e) {
        String lastFileName = Persistency.getProperty("copysetup.file");
        File lastFile;
        if (lastFileName == null) {
            lastFile = new File(".");
        } else {
            lastFile = new File(lastFileName);
        }
        BrowseDialog browse = new BrowseDialog(lastFile);
        int returnVal = browse.showOpenDialog(this);
        if (returnVal == BrowseDialog.APPROVE_OPTION) {
            File selected = browse.getSelectedFile ();
            tf_FileName.setText(selected.getAbsolutePath());
        }
    }

    public int getUpdateDelay() {
    	return 30000;
    }

    /**
     * Load a class, wraps Class.forName such as we don't have to
     * declare our methods throw ClassNotFoundException
     * @param className the name of the class to load.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }	

    /**
     * Single-file open chooser with a dedicated UI class ID and a .dat filter, which is added
     * alongside the chooser's default filters.
     */
    static class BrowseDialog extends JFileChooser {
        /**
         * getUIClassID returns this, so UIManager looks up the UI delegate registered under this
         * ID.
         */
        private static final String uiClassID = "PCGUIFileChooserUI";
        private static final String datsuffix = ".dat";

        BrowseDialog(File lastFile) {
            super(lastFile);
            setDialogType (OPEN_DIALOG);
            setDialogTitle (GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.Title"));
            setMultiSelectionEnabled (false);
            setFileSelectionMode (JFileChooser.FILES_ONLY);
            // Preselects the last used file so that its name appears in the chooser.
            setSelectedFile(lastFile);
            addChoosableFileFilter(new FileFilter() {
                    public boolean accept(File f) {
	                String fname = f.getName();
	                int sufixIndex = f.getName().lastIndexOf(".");
	                // Takes the suffix from the last dot and compares it case-insensitively.
	                // Directories always pass so the user can navigate. Example: "Setup.DAT" is
	                // accepted, "setup.dat.bak" is rejected because its suffix is ".bak", and a
	                // plain file with no dot is rejected.
	                return  (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(datsuffix)) || f.isDirectory();
                    }
                    public String getDescription() {
                            return GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.datFileFilter");
                    }
            });
        }
        public String getUIClassID() {
            return uiClassID;
        }

        /**
         * After super.addNotify the chooser sits inside its JDialog, found via getAncestorOfClass.
         * That dialog is made non-resizable, its background colored, and the input method set to
         * Locale.US. jDialogClass is loaded once and cached.
         */
        public void addNotify() {
            super.addNotify();
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(
		jDialogClass != null ? jDialogClass : 
				       (jDialogClass = loadClass("javax.swing.JDialog")), this);
            d.setResizable (false);
            d.getContentPane ().setBackground
		(UIResources.getColorResource("Dialog.Window.BG"));
            getInputContext().selectInputMethod (Locale.US);
        }
    }

    /**
     * Thread that uploads a local file to the host on port 80 as a multipart form POST to
     * /copyfile. The form carries username, password and operation fields, followed by the raw
     * file bytes.
     */
    private static class HttpDownloader extends Thread {
        private String host;
        private File setupFile;
        private String user;
        private String passwd;
        private String httpOperation;

        HttpDownloader(SetupCopyOperation operation, String host, File setupFile, String user, String passwd) {
            this.host = host;
            this.setupFile = setupFile;
            this.user = user;
            this.passwd = passwd;
            // Any operation other than HOSTTOLOCAL is sent as host2peer.
            this.httpOperation = (operation == SetupCopyOperation.HOSTTOLOCAL) ? "host2local" : "host2peer";
        }

        public void run() {
            Socket sock = null;
            try {
                // The form parts are built in memory first so that their length is known before
                // the Content-Length header is written. The delimiter lines carry the boundary
                // named in the Content-Type header.
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"username\"\n");
                cout.print("\n");
                cout.print(user);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"password\"\n");
                cout.print("\n");
                cout.print(passwd);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"operation\"\n");
                cout.print("\n");
                cout.print(httpOperation);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
                // The filename attribute carries the file's absolute local path.
                cout.print(setupFile.getAbsoluteFile());
                cout.print("\"\n");
                cout.print("Content-Type: application/octet-stream\n");
                cout.print("\n");
                cout.flush();
                String content = strw.toString();
                content.length();
                sock = new Socket(host, 80);
                OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);
                sout.print("POST /copyfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("Content-Length: ");
                // The length is the character count of the prepared parts plus the file size in
                // bytes. Example: 400 characters of parts and a 2048-byte file give 2448.
                sout.print(String.valueOf(content.length() + setupFile.length()));
                sout.print("\n");
                sout.print("\n");
                sout.flush();
                // The request head is written through the PrintWriter and flushed before raw bytes
                // go to the same stream, so the wire order is head, then parts, then file.
                out.write(content.getBytes());
                sout.flush();
                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(setupFile);
                // Copies the file in chunks of up to 1024 bytes until read returns -1.
                for (;;) {
                    int read = fis.read(buffer);
                    if (read < 0) break;
                    out.write(buffer, 0, read);
                }
                out.flush();
                fis.close();
                InputStream in = sock.getInputStream();
                int c;
                // Reads and discards the response up to its first newline, so the socket stays
                // open until the server starts answering. The status is not examined.
                while ((c = in.read()) >= 0 && c != '\n') {}
            } catch (SocketException exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialogWithACL") :
                    GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialog"));
            } catch (Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorDiskDialog"));
            } finally {
                // Close failures are ignored. That includes the case where the socket was never
                // created and sock is still null.
                try {sock.close();} catch (Exception exc) {}
            }
        }
    }
}
