/*
 * Lets the user copy a stored setup from the local unit or from its peer to a host, over TFTP, FTP
 * or HTTP. getFromModel fills the source list from the model's capabilities and restores the last
 * used settings. It then enables the fields that suit the selected protocol, and every later
 * protocol change runs setProtocol again. The input checks live in three methods that test the
 * same things in the same order: hasInputErrors, getInputErrorMessage and setFocusOnErrorField.
 * performEdit stores the settings, then either hands a TFTP or FTP copy to the model or starts a
 * background thread that fetches the setup over HTTP into a local file.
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
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.SetupDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.version.SupportItem;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupSaveDialogContent extends DialogContent{
    /**
     * Suffix that the browse filter matches without regard to case, and that doBrowse appends to
     * names chosen under that filter.
     */
    private static final String DAT_TYPE=".dat"; 
    /**
     * FTP credentials kept aside while another protocol is selected, so that switching back to FTP
     * can restore them; loadParameters seeds them and setProtocol refreshes them.
     */
    private String ftp_user="";
    private String ftp_pass="";
    /**
     * Last non-blank host address, kept so that the field can be blanked for HTTP and refilled
     * when another protocol is chosen.
     */
    private String ip_addr;
    private String file_name;
    /**
     * Static because the nested uploader threads read it to choose the communication error text;
     * getFromModel sets it from the model on every load.
     */
    private static boolean isACLSupport=false;
    GridBagLayout   gridBagLayout1   ;
    DialogBoldLabel l_Source         ;
	DialogComboBox  cb_source        ;
	DialogBoldLabel l_IPAddr         ;
    DialogTextField tf_IPAddr        ;
    DialogBoldLabel l_FileName       ;
    DialogTextField tf_FileName      ;
	DialogBoldLabel l_Protocol   ;
	ButtonGroup bg_Protocol;
    EnumerationRadioButton   r_FTP       ;
    EnumerationRadioButton   r_TFTP      ;
    EnumerationRadioButton   r_HTTP      ;
	DialogBoldLabel l_User;
    DialogTextField tf_User;
    DialogPasswordField tf_Password;
    DialogBoldLabel l_Password;
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
	DialogButton b_browse = new DialogButton();
	
    /**
     * Maps each localized source text shown in the combo box to its SetupCopyOperation;
     * getOperation looks the selection up by that text, so two operations with the same text would
     * share one entry.
     */
    private HashMap items;
    
    public SetupSaveDialogContent(String[] args) {
		this();
    }

    public SetupSaveDialogContent() {
	try {
	    // Creates and lays out all components; an exception is only printed, and the constructor
	    // carries on.
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
	items=new HashMap();
	// Each text field gets a fresh PlainDocument; this must come after jbInit, which is where the
	// fields are created.
	tf_Password.setDocument(new PlainDocument());
	tf_User.setDocument(new PlainDocument());
	tf_FileName.setDocument(new PlainDocument());
	tf_IPAddr.setDocument(new PlainDocument());
    }

    static Class setupDialogModelClass;
    /**
     * Loads the model class once and caches it in the static field; later calls return the cached
     * Class.
     */
    public Class getModelClass() {
	return setupDialogModelClass==null?setupDialogModelClass=classForName("com.selsaVo.pcgui.model.dialog.SetupDialogModel"):setupDialogModelClass;
    }

    public boolean skipEditWhenNoUserInput() {
	return false;
    }

    public void getFromModel() {
	SetupDialogModel model=(SetupDialogModel)this.model;
	boolean isPeerActive=false;
	// 102: HSL support, 53: ACL support
	if(model.isSupported(SupportItem.RT_AS_PEER)) {
	    // HSL activity is asked only when the model supports the peer item; otherwise the peer
	    // source stays hidden.
	    isPeerActive=model.isHSLActive();
	}
	// Refreshed on every load, because the uploader threads read this static flag when a
	// connection fails.
	isACLSupport=model.isSupported(SupportItem.ACL);
	// Combo box and map are cleared together, so that lookups by text stay in step with the items
	// shown.
	cb_source.removeAllItems();
	items.clear();
	addItem(SetupCopyOperation.LOCALTOHOST);
		if (isPeerActive)
			addItem(SetupCopyOperation.PEERTOHOST);
		// Settings must be restored before setSource, because setProtocol reads the radio
		// selection and stashes the field contents that loadParameters has just filled.
		loadParameters();
		setSource();

	}

	/**
	 * The order of calls sets the order in the combo box: local first, then peer when it is
	 * active.
	 */
	private void addItem(SetupCopyOperation operation) {
		String text=GlobalResources.getLocalString(operation);
		items.put(text,operation);
		cb_source.addItem(text);
	}
	
	private SetupCopyOperation getOperation() {
		return (SetupCopyOperation)items.get(cb_source.getSelectedItem());
	}

    /**
     * Buttons are tested in the order HTTP, FTP, TFTP; if none is selected, FTP is returned.
     */
    private Protocol getProtocol() {
       if (isHTTPSelected())
           return Protocol.HTTP;
        if (isFTPSelected())
            return Protocol.FTP;
        if (isTFTPSelected())
            return Protocol.TFTP;
        return Protocol.FTP;
        
    }

    public boolean performEdit() {
	// Settings are saved before anything else, so they persist even if the copy fails afterwards.
	saveParameters();
	SetupDialogModel model=(SetupDialogModel)this.model;
	String endFile=tf_FileName.getText();
        // For HTTP the host comes from the model rather than the address field, which is disabled
        // and blank in this mode, and the file name is the local target path. The thread is
        // started, and this method does not wait for it.
        if (isHTTPSelected()) {
            // 57: authenticated HTTP download supported
            if (model.isSupported(SupportItem.SECURITY))
                new SecuHttpUploader(getOperation(),model.getHostIpAddr(),model.getUser(),model.getPasswd(),new File(endFile)).start();
            else
                new HttpUploader(getOperation(),model.getHostIpAddr(),new File(endFile)).start();
        } else {
	    // TFTP and FTP are handed to the model with the trimmed address; user and password are
	    // passed only for FTP, and null otherwise.
	    model.doCopySetup(getOperation(),
			      new IPAddress(tf_IPAddr.getText().trim()),
			      endFile,
                              getProtocol(),
			      isFTPSelected() ? tf_User.getText() : null,
			      isFTPSelected() ? new String(tf_Password.getPassword())
			      : null);
        }
	// The result comes from the model in every case, including HTTP, whose download may still be
	// running.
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
     * For HTTP only a non-blank file name is required; the other checks apply only to TFTP and
     * FTP.
     */
    public boolean hasInputErrors() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length()==0)
                return true;
        } else {

            // Any exception from IPAddress.valueOf counts as an invalid address; the text is not
            // trimmed here, unlike in performEdit.
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return true;
            }
            if (tf_FileName.getText().trim().length()==0)
                return true;
            if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD,tf_FileName.getText()))
                return true;
            // The user name is trimmed before the check, but the password is only tested for
            // length, so a password made of spaces passes.
            if (isFTPSelected()) {
                if (tf_User.getText().trim().length()==0)
                    return true;
                if (tf_Password.getPassword().length==0)
                    return true;
            }
        }
	return false;
    }

    /**
     * Returns the text for the first check that fails; for a bad address, the raw field text is
     * appended to the message.
     */
    public String getInputErrorMessage() {
 	if (isHTTPSelected()) {
           if (tf_FileName.getText().trim().length()==0) 
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
        } else {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return new StringBuffer().append(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP")).append(tf_IPAddr.getText()).toString();
            }
            if (tf_FileName.getText().trim().length()==0)
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD,tf_FileName.getText())) 
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat");
            if (isFTPSelected()) {
                if (tf_User.getText().trim().length()==0)
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
                if (tf_Password.getPassword().length==0)
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
            }
        }
	// Reached only when every check passes, so callers must call this only after hasInputErrors
	// has returned true.
	throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    /**
     * Moves focus to the field of the first failing check; an empty file name and a badly formed
     * one both send focus to the file name field.
     */
    public void setFocusOnErrorField() {
        if (isHTTPSelected()) {
            if (tf_FileName.getText().trim().length()==0) {
                tf_FileName.requestFocus();
                return;
            }
        } else {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                tf_IPAddr.requestFocus();
                return;
            }
            if (tf_FileName.getText().trim().length()==0||!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD,tf_FileName.getText())) {
                tf_FileName.requestFocus();
                return;
            }
            if (isFTPSelected()) {
                if (tf_User.getText().trim().length()==0) {
                    tf_User.requestFocus();
                    return;
                }
                if (tf_Password.getPassword().length==0) {
                    tf_Password.requestFocus();
                    return;
                }
            }
        }
        // As with getInputErrorMessage, this throws when no check fails.
        throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
    }


    /**
     * Grid rows: 0 source, 1 protocol buttons, 2 host, 3 file name with the browse button in
     * column 2, 4 user, 5 password. Only the combo box and text fields have a horizontal weight,
     * so they take up any extra width.
     */
    private void jbInit() throws Exception {
        gridBagLayout1 = new GridBagLayout();
        l_Source = new DialogBoldLabel();
        cb_source = new DialogComboBox();
        l_IPAddr = new DialogBoldLabel();
        tf_IPAddr = new DialogTextField();
        l_FileName = new DialogBoldLabel();
        tf_FileName = new DialogTextField();
        l_Protocol = new DialogBoldLabel();
        bg_Protocol = new ButtonGroup();
        r_FTP = new EnumerationRadioButton(Protocol.FTP);
        r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
        r_HTTP = new EnumerationRadioButton(Protocol.HTTP);
	l_User = new DialogBoldLabel();
	tf_User = new DialogTextField();
	tf_Password = new DialogPasswordField();
	l_Password = new DialogBoldLabel();
        l_Source.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Source"));
        this.setLayout(gridBagLayout1);
        l_IPAddr.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HostTarget"));
        l_Protocol.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Protocol"));
        r_FTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FTP"));
        r_FTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_FTP_itemStateChanged(e);
            }
        });
        r_TFTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.TFTP"));
        r_TFTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_TFTP_itemStateChanged(e);
            }
        });
	l_User.setText(GlobalResources.getLocalString("SetupSaveDialogContent.UserName"));
	l_Password.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Password"));
        r_HTTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HTTP"));
        r_HTTP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                r_HTTP_itemStateChanged(e);
            }
        });
	b_browse.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Button.Browse"));
	b_browse.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
			doBrowse(e);
	    }
		});
        // The protocol buttons sit in their own flow panel with 4-pixel horizontal gaps and no
        // vertical gap; the panel is transparent, so the dialog background shows through.
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        l_FileName.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FileName"));
        this.add(l_Source,
			 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 5, 0),
						0, 0));
        this.add(l_IPAddr,
			 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0),
						0, 0));
        this.add(tf_IPAddr,
			 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0),
						0, 0));
        this.add(l_FileName,
			 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0),
						0, 0));
        this.add(tf_FileName,
			 new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0),
						0, 0));
        this.add(b_browse,
			 new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(5, 5, 0, 3),
						0, 0));
	this.add(l_User,
		 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0),
					0, 0));
	this.add(tf_User,
		 new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 0),
					0, 0));
	this.add(l_Password,
		 new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0),
					0, 0));
	this.add(tf_Password,
		 new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 0),
					0, 0));
	// This empty label spans all three columns; its 380-pixel right inset keeps the grid at least
	// that wide.
	this.add(jLabel1,
		 new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0
					,GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(0, 0, 0, 380),
					0, 0));
        this.add(l_Protocol,
			 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0));
        this.add(jPanel1,
         		 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
         					,GridBagConstraints.WEST,
         					GridBagConstraints.NONE,
         					new Insets(0, 1, 0, 0),
         					0, 0));
        // The order in which they are added to the panel is the order in which they are shown:
        // HTTP, FTP, TFTP.
        jPanel1.add(r_HTTP, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        this.add(cb_source,
         		 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
         					,GridBagConstraints.WEST,
         					GridBagConstraints.NONE,
         					new Insets(0, 5, 5, 0),
         					0, 0));
        // The group keeps at most one protocol selected; loadParameters always selects one.
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_HTTP);
    }
    /**
     * Writes every setting and then saves at once, so the stored protocol flags, address, file
     * name and credentials always belong to the same edit.
     */
    private void saveParameters() {
		Persistency.setProperty("savesetup.ftp",isFTPSelected());
		Persistency.setProperty("savesetup.tftp",isTFTPSelected());
		Persistency.setProperty("savesetup.http",isHTTPSelected());
		Persistency.setProperty("savesetup.address",tf_IPAddr.getText());
        Persistency.setProperty("savesetup.file",tf_FileName.getText());
        // When FTP is not selected, the stashed credentials are stored instead of the blanked
        // fields, so a TFTP or HTTP copy does not erase the FTP login.
        Persistency.setProperty("savesetup.ftpuser",isFTPSelected()?tf_User.getText():ftp_user);
        Persistency.setProperty("savesetup.ftppasswd",isFTPSelected()?tf_Password.getText():ftp_pass);
	Persistency.save();
    }
    private void loadParameters() {
        // Reads the stored settings and fills both the fields and the stash fields that
        // setProtocol relies on.
        Boolean ftp=Persistency.getBooleanProperty("savesetup.ftp");
        Boolean tftp=Persistency.getBooleanProperty("savesetup.tftp");
        Boolean http=Persistency.getBooleanProperty("savesetup.http");
        String addr=Persistency.getProperty("savesetup.address");
	Persistency.getProperty("savesetup.source");
        String file=Persistency.getProperty("savesetup.file");
        String user=Persistency.getProperty("savesetup.ftpuser");
        String pass=Persistency.getProperty("savesetup.ftppasswd");
        // A missing value becomes an empty string, in the field and in the matching stash field
        // alike.
        tf_IPAddr.setText(ip_addr=(addr == null?"":addr));
        tf_FileName.setText(file_name=(file == null?"":file));
        tf_User.setText(ftp_user=(user == null?"":user));
        tf_Password.setText(ftp_pass=(pass == null?"":pass));
        // Priority is TFTP, then HTTP, then FTP, and HTTP when nothing is stored; for example, if
        // both the ftp and http flags are true, HTTP is selected.
        if (tftp==Boolean.TRUE)
            r_TFTP.setSelected(true);
        else if (http==Boolean.TRUE)
            r_HTTP.setSelected(true);
        else if (ftp==Boolean.TRUE)
            r_FTP.setSelected(true);
        else
            r_HTTP.setSelected(true);
    }
    /**
     * Opens the chooser on the last saved file name, or on the working directory when none is
     * stored.
     */
    private void doBrowse(ActionEvent e) {
        String lastFileName = Persistency.getProperty("savesetup.file");
        File lastFile = lastFileName == null ? new File(".") : new File(
            lastFileName);

        BrowseDialog browse = new BrowseDialog(lastFile);
        int returnVal = browse.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            String fname=browse.getSelectedFile().getName();
            int sufixIndex=fname.lastIndexOf(".");
            // The suffix is everything from the last dot. For example, "backup.txt" has the wrong
            // suffix, "backup" has none, and "backup.DAT" matches because the comparison ignores
            // case.
            boolean wrongSufix=sufixIndex>=0 && !fname.substring(sufixIndex).equalsIgnoreCase(DAT_TYPE);
            boolean hasSufix=sufixIndex>=0;
            FileFilter filter = browse.getFileFilter();
            // The .dat filter is recognised by its description. Under it, "backup" becomes
            // "backup.dat" and "backup.txt" becomes "backup.txt.dat"; under any other filter, the
            // chosen path is taken as it is.
            if ((filter).getDescription().equals(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter")) && (wrongSufix || !hasSufix))
                tf_FileName.setText(new StringBuffer().append(selected.getAbsolutePath()).append(DAT_TYPE).toString());
            else
                tf_FileName.setText(selected.getAbsolutePath());
        }
    }

    /**
     * Only the SELECTED event acts, so the DESELECTED event of the previous button is ignored and
     * setProtocol runs once per switch.
     */
    void r_HTTP_itemStateChanged(ItemEvent e) {
       if (e.getStateChange()==ItemEvent.SELECTED)
           setProtocol();
    }

    void r_TFTP_itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED)
            setProtocol();

    }

    void r_FTP_itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED)
            setProtocol();

    }
        /**
         * Fetches the setup with a bare request to port 80 and writes the response body into the
         * target file, on its own thread.
         */
        private static class HttpUploader extends Thread {
        private String host;
        private File target;
	private SetupCopyOperation operation;
	HttpUploader(SetupCopyOperation operation,String host, File target) {
		this.operation=operation;
	    this.host=host;
	    this.target=target;
	}
	public void run() {
	    // For PEERTOHOST the request is "GET /copy-setup/peer/setup.dat", and for LOCALTOHOST it
	    // is "GET /copy-setup/setup.dat". The line ends in a single LF and carries no HTTP version
	    // and no headers.
	    String path=operation==SetupCopyOperation.PEERTOHOST?"peer/":""; 
	    String command= new StringBuffer().append("GET /copy-setup/").append(path).append("setup.dat\n").toString();
	    Socket sock=null;
	    FileOutputStream file=null;
	    try {
		sock=new Socket(host,80);
		sock.getOutputStream().write(command.getBytes());
		sock.getOutputStream().flush();
		InputStream in=new BufferedInputStream(sock.getInputStream());
		byte[] buffer=new byte[1024];
		int read=0;
		// The file is opened only after the request has been sent, so a failed connect creates no
		// file. The loop reads one byte at a time until four bytes in a row are 13, 10, 13, 10 or
		// the stream ends; the rest is copied in 1024-byte chunks.
		file=new FileOutputStream(target);
		// skip the response headers up to the first empty line (CR LF CR LF)
		while(read!=-1&&
		      ((read=in.read())!=13||
		       (read=in.read())!=10||
		       (read=in.read())!=13||
		       (read=in.read())!=10));
		while((read=in.read(buffer))!=-1)file.write(buffer,0,read);
	    }
	    catch(SocketException exc) {
                // A socket failure resets the process window and shows the communication error, in
                // its ACL wording when the last loaded model supports ACL. Any other failure, such
                // as a failed file write, shows the disk error.
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
					      :GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));				
	    } catch(Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupSaveDialogContent.ErrorDiskDialog"));
	    }
	    finally {
		// Any failure while closing is swallowed.
		try {
		    sock.close();
		    file.close();
		} 
		catch(Exception exc) {}
	    }
	}
    }
    /**
     * Used when the unit supports SECURITY: posts the credentials as multipart form data to
     * /getfile and saves the response body into the target file.
     */
    private static class SecuHttpUploader extends Thread {
        private String host;
        private File target;
        private SetupCopyOperation operation;
	private String user;
	private String passwd;
        SecuHttpUploader(SetupCopyOperation operation,String host,String user,String passwd, File target) {
            this.operation=operation;
            this.host=host;
            this.target=target;
	    this.user=user;
	    this.passwd=passwd;
        }
        public void run() {
            // Form value for the "operation" part: peersetup when copying from the peer,
            // localsetup otherwise.
            String httpOp=operation==SetupCopyOperation.PEERTOHOST?"peersetup":"localsetup"; 
            Socket sock=null;
            FileOutputStream file=null;
            try {
		// The body is built in memory first: four parts named username, password, operation and
		// getfile, whose value is always "Get", with every line ending in a single LF.
		StringWriter strw=new StringWriter();
                PrintWriter cout=new PrintWriter(strw);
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
		cout.print(httpOp);
		cout.print("\n");
		cout.print("-----------------------------27702494331522\n");
		cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
		cout.print("\n");
		cout.print("Get");
		cout.print("\n");
		// The closing delimiter carries the two trailing hyphens that end a multipart body.
		cout.print("-----------------------------27702494331522--\n");
		cout.flush();
	        String content=strw.toString();
		content.length();
                sock=new Socket(host,80);
                OutputStream out=sock.getOutputStream();
                PrintWriter sout=new PrintWriter(out);
                sout.print("POST /getfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                // The declared boundary lacks the two leading hyphens that each delimiter line in
                // the body adds, as multipart framing requires.
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("\n");
                // The headers are flushed through the writer before the body goes to the raw
                // stream, so they reach the socket first.
                sout.flush();
                out.write(content.getBytes());
                sout.flush();
                InputStream in=sock.getInputStream();
                byte[] buffer=new byte[1024];
                int read=0;
                // As in HttpUploader, the file is created only after the request is sent, and the
                // header bytes up to the first empty line are skipped.
                file=new FileOutputStream(target);
                // skip the response headers up to the first empty line (CR LF CR LF)
                while(read!=-1&&
                  ((read=in.read())!=13||
                   (read=in.read())!=10||
                   (read=in.read())!=13||
                   (read=in.read())!=10));
                while((read=in.read(buffer))!=-1)file.write(buffer,0,read);
            }
            catch(SocketException exc) {
                ProcessWindow.reset();
                // Failures are handled as in HttpUploader: a communication error for socket
                // failures, and a disk error for the rest.
                MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
                                              :GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));
            } catch(Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupSaveDialogContent.ErrorDiskDialog"));
            }
            finally {
                try {
                    sock.close();
                    file.close();
                }
                catch(Exception exc) {}
            }
        }
    }

    /**
     * The protocol buttons and the file name are enabled for every source; setProtocol then
     * decides the state of the remaining fields.
     */
    private void setSource() {
        l_Protocol.setEnabled(true);
        r_FTP.setEnabled(true);
        r_TFTP.setEnabled(true);
        r_HTTP.setEnabled(true);
        l_FileName.setEnabled(true);
        tf_FileName.setEnabled(true);
	setProtocol();
    }

    /**
     * Enables the host fields for every protocol but HTTP, the credentials only for FTP, and the
     * browse button only for HTTP, where the file name is a local path.
     */
    private void setProtocol() {
        boolean ftp = isFTPSelected();
        boolean http= isHTTPSelected();
	isTFTPSelected();
	l_IPAddr.setEnabled(!http);
	tf_IPAddr.setEnabled(!http);
	l_Password.setEnabled(ftp);
	tf_Password.setEnabled(ftp);
	l_User.setEnabled(ftp);
	tf_User.setEnabled(ftp);
	b_browse.setEnabled(http);
	// On leaving FTP with a non-blank user, the current credentials are stashed before the fields
	// are cleared. For example, type "admin" and switch to TFTP: ftp_user becomes "admin" and the
	// fields go blank; switching back to FTP brings "admin" back.
	if(!ftp&&tf_User.getText().trim().length()!=0) {
	    ftp_user=tf_User.getText();
	    ftp_pass=tf_Password.getText();
	}
	// A non-blank address is stashed, so the blank field shown for HTTP does not lose it.
	if(tf_IPAddr.getText().trim().length()!=0) {
	    ip_addr=tf_IPAddr.getText();
	}
	// The fields are rewritten only after stashing; doing it first would lose the values typed
	// before the switch.
	tf_User.setText(ftp?ftp_user:"");
	tf_Password.setText(ftp?ftp_pass:"");
	tf_IPAddr.setText(!http?ip_addr:"");
    }

    /**
     * Standalone entry point that starts a plain HTTP download of the local setup into a file in
     * the working directory, without any dialog.
     */
    public static void main(String[] args) {
	HttpUploader loader=new HttpUploader(SetupCopyOperation.LOCALTOHOST,"10.2.9.60", new File("setup444.dat"));
	loader.start();
    }
    public int getUpdateDelay() {
	return 30000;
    }

    static Class jDialogClass;
    /**
     * Wraps Class.forName and turns ClassNotFoundException into the unchecked
     * NoClassDefFoundError, so callers need no try block.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * File chooser for the local HTTP target, limited to one plain file at a time and offering a
     * .dat filter.
     */
    static class BrowseDialog extends JFileChooser {

	/**
	 * Returned by getUIClassID, so the look and feel in use must map this ID to a UI class.
	 */
	private static final String uiClassID="PCGUIFileChooserUI";

	BrowseDialog(File lastFile) {
	    super(lastFile);
	    setDialogType(JFileChooser.OPEN_DIALOG);
	    setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
	    setMultiSelectionEnabled(false);
	    setFileSelectionMode(JFileChooser.FILES_ONLY);
	    // Preselects the last used file, so its name appears in the chooser straight away.
	    setSelectedFile(lastFile);
	    // The filter also accepts directories, so the user can still move through folders while
	    // only .dat files are listed.
	    addChoosableFileFilter(new FileFilter() {
		    public boolean accept(File f) {
			    String fname=f.getName();
			    int sufixIndex=f.getName().lastIndexOf(".");
		        return sufixIndex>=0 && fname.substring(sufixIndex).equalsIgnoreCase(DAT_TYPE) || f.isDirectory();
		    }

		    public String getDescription() {
			return GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter");
		    }
		});
	}

	/**
	 * Once the chooser has been placed in its dialog, finds the enclosing JDialog, makes it
	 * non-resizable, sets its background from UIResources and selects the US input method. The
	 * JDialog class is cached in a static field, just as the model class is.
	 */
	public void addNotify() {
	    super.addNotify();
	    JDialog d=(JDialog)SwingUtilities.getAncestorOfClass(jDialogClass==null?jDialogClass=classForName("javax.swing.JDialog"):jDialogClass,this);
	    d.setResizable(false);
	    d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	    getInputContext().selectInputMethod(Locale.US);
	}

	public String getUIClassID() {
	    return uiClassID;
	}
    }
}
