/*
 * Builds and drives the Swing panel of the software download dialog, where the user picks a source
 * (host or peer) and, for host, a protocol (HTTP, FTP or TFTP) with address, file and credentials.
 * getFromModel restores the last choices from Persistency under keys prefixed by the model's ML
 * version, then enables controls through setSource and changeProtocol. changeProtocol clears
 * fields that don't apply and keeps their values in ftp_user, ftp_pass and ip_addr so they return
 * when the protocol is chosen again. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * run the same checks in the same order. performEdit saves the settings and hands the request to
 * the model.
 */
package com.selsaVo.pcgui.view.dialog;

import com.actelis.pcgui.comp.BrowseDownloadDialog;
import com.selsaVo.mlenum.CopyRevOperation;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.SWDownloadDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.version.MLSupport;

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
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.text.PlainDocument;

/**
 * This class is the Viewer (MVC) class for Software Download Dialog. It handles the Swing Gui
 *
 */
public class SWDownloadDialogContent extends DialogContent 
{

  /**
   * Cached FTP user, FTP password and host address; changeProtocol fills them while the visible
   * fields are cleared or disabled, and saveParameters writes them back when the matching field is
   * not in use.
   */
  private String ftp_user="";
  private String ftp_pass="";
  private String ip_addr;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  ButtonGroup bg_Source = new ButtonGroup();
  EnumerationRadioButton r_Host = new EnumerationRadioButton();
  EnumerationRadioButton r_Peer = new EnumerationRadioButton();
  ButtonGroup bg_Protocol = new ButtonGroup();
  EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton();
  DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();
  DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
  DialogBoldLabel l_ProtocolLabel = new DialogBoldLabel();
  EnumerationRadioButton r_TFTP = new EnumerationRadioButton();
  DialogPasswordField tf_Password = new DialogPasswordField();
  DialogBoldLabel l_FileNameLabel = new DialogBoldLabel();
  DialogBoldLabel l_UserLabel = new DialogBoldLabel();
  DialogBoldLabel l_IPAddrLabel = new DialogBoldLabel();
  DialogTextField tf_User = new DialogTextField();
  EnumerationRadioButton r_FTP = new EnumerationRadioButton();
  DialogTextField tf_FileName = new DialogTextField();
  DialogTextField tf_IPAddr = new DialogTextField();
  DialogNoteLabel ta_Note = new DialogNoteLabel();
  DialogButton b_Disk = new DialogButton();
  JPanel jPanel1 = new JPanel();
  EnumerationRadioButton r_http = new EnumerationRadioButton();
  FlowLayout flowLayout1 = new FlowLayout();

  /**
   * Construct the panel
   */
  public SWDownloadDialogContent(String[] arg) { this(); }
  /**
   * Errors from jbInit are printed and construction goes on, so the panel may be only partly
   * built.
   */
  public SWDownloadDialogContent()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // Each field gets a fresh PlainDocument after layout, so any text it held is dropped; values
    // are filled in later by getFromModel through loadParameters.
    tf_Password.setDocument(new PlainDocument());
    tf_User.setDocument(new PlainDocument());
    tf_FileName.setDocument(new PlainDocument());
    tf_IPAddr.setDocument(new PlainDocument());
 }
  /**
   * Returns the model class for this viewer class
   */
  static Class swDownloadDialogModelClass;
  /**
   * The Class is looked up once and kept in the static field; classForName turns a missing class
   * into NoClassDefFoundError.
   */
  public Class getModelClass()
  {
    return 
	((swDownloadDialogModelClass != null) ? swDownloadDialogModelClass :
	 (swDownloadDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.SWDownloadDialogModel")));  
  }
  
   /**
   * Returns if should bypass edit when the user did not change anything in the dialog.
   */
  public boolean skipEditWhenNoUserInput()
  {
    // Always false, so the edit runs even when the user changed nothing.
    return false;
  }

  /**
   * Sets the view data from the model.
   */
  public void getFromModel()
  {
    SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
     // Loading persisted settings must come first, because the lines below correct the source
     // choice against the model's current peer state.
     loadParameters();
     r_Peer.setEnabled(model.isPeerAccessible());
     // Selecting a grouped radio moves the group to host, while setSelected(false) on the selected
     // one leaves it unchanged; so a stored peer choice falls back to host only when the peer is
     // not accessible, and otherwise the loaded choice stays.
     r_Host.setSelected(r_Peer.isSelected() && !model.isPeerAccessible());
     if (model.getPeerNodeConfig()!=null)
    	 r_Peer.setText(MessageFormat.format(GlobalResources.getLocalString("SWDownloadDialogContent.PeerFormat"),new Object[]{model.getPeerNodeConfig().toString(),model.getPeerTID()})  );
    	 // set the containing strings
    	 if (model.isPeerAccessible())
    	 {
    		 // Whichever branch runs, its text replaces any peer label set just above.
    		 r_Peer.setText(MessageFormat.format(GlobalResources.getLocalString("SWDownloadDialogContent.FromPeer.Accessible"),
    				 new Object[]{model.getPeerNodeConfig(),model.getPeerTID()} ));
    	 }
    	 else
    	 {
    		 r_Peer.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FromPeer.NotAccessible"));
    	 }
    	 
      // Now RESET ALL THE FIELDS on the gui according to the selected source (all the disabling work will be done there)
     setSource(); 
  }

  /**
   * Main entry point for checking and saving the data.
   */
  public boolean performEdit()
  {
    // Settings are written before the model is called, so they are kept even if the download
    // request fails.
    this.saveParameters();
    SWDownloadDialogModel model = (SWDownloadDialogModel)this.model;
    model.setIsHTTPDownload(r_http.isSelected());
    // Host with HTTP sends only the trimmed local file path; every other case goes through
    // doDownload.
    if (r_Host.isSelected() && r_http.isSelected())
    	model.downloadHttp(tf_FileName.getText().trim());//no ip address for http - only file location 
    else
    model.doDownload( r_Host.isSelected()? CopyRevOperation.HOSTTOLOCAL :CopyRevOperation.PEERTOLOCAL,
                      r_Host.isSelected()?new IPAddress(tf_IPAddr.getText().trim()):null ,// IP ADDR
                      r_Host.isSelected()?tf_FileName.getText():null ,// filename
                      r_Host.isSelected()? ( r_FTP.isSelected()? Protocol.FTP :Protocol.TFTP):null ,//protocol
                          r_Host.isSelected()?(r_FTP.isSelected()?tf_User.getText():null):null ,//username
                              r_Host.isSelected()?(r_FTP.isSelected()? (new String(tf_Password.getPassword())):null):null //password
    		);
    // The dialog's result is whatever the model's own edit returns.
    return model.performEdit();
  }

  /**
   * Is the operation a copy from host with FTP,
   */
  public boolean isFTPCopyFromHost()
  {
    return r_Host.isSelected() && r_FTP.isSelected();
  }
  
  /**
   * Is the operation a copy from host with TFTP,
   */
  public boolean isTFTPCopyFromHost()
  {
    return r_Host.isSelected() && r_TFTP.isSelected();
  }

  /**
   * Is the operation a copy from peer.
   */
  public boolean isCopyFromPeer()
  {
    return r_Peer.isSelected();
  }

  /**
   * Gets the desired label for the "OK" button.
   */
  public String getOKButtonLabel()
  {
    return GlobalResources.getLocalString("SWDownloadDialogContent.DownloadButton");
  }

  /**
   * Gets the input error message.
   */
  public String getInputErrorMessage()
  {
    // Must only be called after hasInputErrors returned true: it returns the message for the first
    // failing check in the same order, and throws when nothing fails, which includes every peer
    // selection.
    if(r_Host.isSelected())
    	if(r_http.isSelected())
    	{
    		if(tf_FileName.getText().trim().length()==0)
    			return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileEmpty");
    		// The trimmed HTTP path must name an existing file on the local disk.
    		if(!(new File(tf_FileName.getText().trim())).exists())
    		    			return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileNotExist");
    	}
    	else
    	{
		try
		{
		    // Any exception from parsing counts as an invalid address; the raw field text is
		    // appended to the message.
		    IPAddress.valueOf(tf_IPAddr.getText());
		}
		catch(Exception exc)
		{
		    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
		}
		if(tf_FileName.getText().trim().length()==0)
		    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameMissing");
		// The file name is checked untrimmed against the TL1 file-field rules, just as it is sent
		// in performEdit.
		if(!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_FileName.getText()))
		    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameFormat");
		if(r_FTP.isSelected())
		{
		    if(tf_User.getText().trim().length()==0)
		    	return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.UserNameMissing");
		    // The password is not trimmed, so a password of only spaces passes.
		    if(tf_Password.getPassword().length==0)
		        return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.PasswordMissing");
		}
    	}
    throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
  }
  

  /**
   * Does the dialog have any data entry errors.
   */
  public boolean hasInputErrors()
  {
    // Peer downloads never report input errors; host checks depend on the protocol, in the same
    // order as getInputErrorMessage.
    if(r_Host.isSelected())
    {
    	if(r_http.isSelected())
    	{
    		if(tf_FileName.getText().trim().length()==0 || !(new File(tf_FileName.getText().trim())).exists())
    			return true;
    	}
    	else
    	{ 
    			try
    			{
    				IPAddress.valueOf(tf_IPAddr.getText());
    			}
    			catch(Exception exc)
    			{
    				return true;
    			}
    			if(tf_FileName.getText().trim().length()==0 || !TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_FileName.getText()))
    				return true;
    			if(r_FTP.isSelected())
    			{
    				if(tf_User.getText().trim().length()==0)
    					return true;
    				if(tf_Password.getPassword().length==0)
    					return true;
    			} 
    	}	
    }		
	return false;
  }

  /**
   * Sets the Focus on an error field, or what we wish to be the error field.
   */
  public void setFocusOnErrorField()
  {
    // Focuses the first field that fails, walking the checks in the same order; throws if none
    // fails, so it must only follow a true hasInputErrors.
    if(r_Host.isSelected())
    {
    	if(r_http.isSelected())
    	{
    		if(tf_FileName.getText().trim().length()==0 || !(new File(tf_FileName.getText().trim())).exists())
    		{
    			tf_FileName.requestFocus();
    			return;
    		}
    	}
    	else
    	{
    		try
    		{
    			IPAddress.valueOf(tf_IPAddr.getText());
    		}
    		catch(Exception exc)
    		{
    			tf_IPAddr.requestFocus();
    			return;
    		}
    		if(tf_FileName.getText().trim().length()==0 || !TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_FileName.getText()))
    		{
    			tf_FileName.requestFocus();
    			return;
    		}
    		if(r_FTP.isSelected())
    		{
    			if(tf_User.getText().trim().length()==0)
    			{
    				tf_User.requestFocus();
    				return;
    			}
    			if(tf_Password.getPassword().length==0)
    			{
    				tf_Password.requestFocus();
    				return;
    			}
    		}
    	}
    }    
    throw new InternalSoftwareException("setFocusOnErrorField called while no erro encountered");
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void jbInit() throws Exception
  {
    // Outer grid rows: peer choice at row 0, host choice at row 1, host parameter group at row 2,
    // note at row 3.
    this.setLayout(gridBagLayout1);
    r_Host.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Host"));
    r_Host.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
    	    	  r_Host_itemStateChanged(e);
      }
    });
    r_Peer.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FromPeer.NotAccessible"));
    r_Peer.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
    	    	  r_Peer_itemStateChanged(e);
      }
    });
    b_Disk.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Browse"));
    l_PasswordLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Password"));
    l_ProtocolLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Protocol"));
    r_TFTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.TFTP"));
    r_TFTP.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        r_TFTP_itemStateChanged(e);
      }
    });
    l_FileNameLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FileName"));
    l_UserLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.UserName"));
    l_IPAddrLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.IPAddress"));
    ta_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note"));
    r_FTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FTP"));
    r_FTP.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        r_FTP_itemStateChanged(e);
      }
    });
    dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("SWDownloadDialogContent.HostParametersTitle"));
    // This literal replaces the localized browse text set earlier.
    b_Disk.setText("Browse...");
    b_Disk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doBrowse(e);
      }
    });
    r_http.setText("HTTP");
    r_http.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        r_http_itemStateChanged(e);
      }
    });
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setHgap(4);
    flowLayout1.setVgap(0);
    jPanel1.setOpaque(false);
    // Fixed width and 32 columns keep long paths readable; the Browse button in the same row has
    // weightx 1.0 and takes any spare width.
    tf_FileName.setMaximumSize(new Dimension(352, 21));
    tf_FileName.setMinimumSize(new Dimension(352, 21));
    tf_FileName.setColumns(32);
    this.add(r_Host, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(dialogSubGroupPanel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Host group rows: 0 protocol label and radio row, 1 IP address, 2 file name with Browse, 3
    // user, 4 password.
    dialogSubGroupPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(tf_Password, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(l_FileNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(l_UserLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(l_IPAddrLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(tf_User, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(tf_FileName, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(tf_IPAddr, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(l_ProtocolLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(b_Disk, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    dialogSubGroupPanel1.add(jPanel1,
                         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
    jPanel1.add(r_http, null);
    jPanel1.add(r_FTP, null);
    jPanel1.add(r_TFTP, null);
    this.add(r_Peer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(ta_Note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // HTTP, FTP and TFTP share bg_Protocol so only one protocol is selected at a time; bg_Source
    // does the same for host and peer.
    bg_Protocol.add(r_FTP);
    bg_Protocol.add(r_TFTP);
    bg_Protocol.add(r_PROTOCOL_NONE);
    bg_Protocol.add(r_TFTP);
    bg_Protocol.add(r_FTP);
    bg_Protocol.add(r_http);
    bg_Source.add(r_Host);
    bg_Source.add(r_Peer);
  }

private void saveParameters()
  {
	// Every key starts with the ML version's file-name string, so each version keeps its own
	// settings, e.g. "<version>.swdl.ftp".
	String version =model.getMLVersion().toFileNameString();
    	Persistency.setProperty(version + ".swdl.fromhost",r_Host.isSelected());
	Persistency.setProperty(version + ".swdl.frompeer",r_Peer.isSelected());
    	Persistency.setProperty(version + ".swdl.ftp",r_FTP.isSelected());
    	Persistency.setProperty(version + ".swdl.tftp",r_TFTP.isSelected());
    	Persistency.setProperty(version + ".swdl.http",r_http.isSelected());
    	// The file name is saved for every source, so HTTP and FTP/TFTP share one stored name.
    	Persistency.setProperty(version + ".swdl.filename",tf_FileName.getText());
    	// Address, user and password are written only for host; a peer download leaves their
    	// stored values as they were.
    	if (r_Host.isSelected()) 
    	{	if (!r_http.isSelected()){	
    		Persistency.setProperty(version + ".swdl.address",tf_IPAddr.getText());
    		if(r_FTP.isSelected()){
    			Persistency.setProperty(version + ".swdl.ftpuser",tf_User.getText());
    			Persistency.setProperty(version + ".swdl.ftppasswd",new String(tf_Password.getPassword()));
    		}
    		else
    		{	Persistency.setProperty(version + ".swdl.ftpuser",this.ftp_user);
    			Persistency.setProperty(version + ".swdl.ftppasswd",this.ftp_pass);
    		}
    	}else
    		Persistency.setProperty(version + ".swdl.address",ip_addr);
    	}  	 	
    	// Nothing reaches persistent storage until this call.
    	Persistency.save();
  }

private void loadParameters()
{
	// A missing property gives null, and each flag counts as set only when it compares equal to
	// Boolean.TRUE.
	String version =model.getMLVersion().toFileNameString();
	Object pp =Persistency.getBooleanProperty(version + ".swdl.fromhost");
	Boolean fromhost=(pp==null )?null: (Boolean)pp;
	pp =Persistency.getBooleanProperty(version + ".swdl.frompeer");
	Boolean frompeer=(pp==null )?null: (Boolean)pp;
	pp =Persistency.getBooleanProperty(version + ".swdl.ftp");
	Boolean ftp=(pp==null )?null: (Boolean)pp;
	pp =Persistency.getBooleanProperty(version + ".swdl.tftp");
	Boolean tftp=(pp==null )?null: (Boolean)pp;
	pp =Persistency.getBooleanProperty(version + ".swdl.http");
	Boolean http=(pp==null )?null: (Boolean)pp;
	String  file=Persistency.getProperty(version + ".swdl.filename");
	String  addr=Persistency.getProperty(version + ".swdl.address");
	String  user=Persistency.getProperty(version + ".swdl.ftpuser");
	String  pass=Persistency.getProperty(version + ".swdl.ftppasswd");
	//set radio buttons and selectors accordingly
	r_Host.setSelected((fromhost==Boolean.TRUE)|| (!(frompeer==Boolean.TRUE)));//default host
	r_Peer.setSelected(frompeer==Boolean.TRUE);
	// Selecting a source above already fired setSource and changeProtocol on the old field text;
	// these values are set afterwards and the caches are updated from them.
	tf_IPAddr.setText((addr==null)?"":addr);
	tf_FileName.setText((file==null)?"":file);
	ftp_user=(user==null)?"":user;
	ftp_pass=(pass==null)?"":pass;
	ip_addr =(addr==null)?"":addr;
	//set which protocol to select here
	if (tftp==Boolean.TRUE) r_TFTP.setSelected(true);else
	if (http==Boolean.TRUE) r_http.setSelected(true);else
	if (ftp==Boolean.TRUE) r_FTP.setSelected(true);else
			r_http.setSelected(true);
}

  //----------------------------------------------------------------------------
  // GUI methods

  /**
   * Browse button clicked.
   */
  void doBrowse(ActionEvent e) 
  {
	// The chooser starts at the last saved file name, not the current field text, or at the
	// working directory when none is saved.
	String version = model.getMLVersion().toFileNameString();
	String lastFileName = Persistency.getProperty(version + ".swdl.filename");
	File lastFile;
	if(lastFileName==null)
		lastFile = new File(".");
	else
		lastFile = new File(lastFileName);
	BrowseDownloadDialog browse = new BrowseDownloadDialog(lastFile);
	int returnVal = browse.showOpenDialog(this);
	// Cancel leaves the file name field unchanged.
	if (returnVal == JFileChooser.APPROVE_OPTION)
	{
      	    File selected = browse.getSelectedFile();
      	    tf_FileName.setText(selected.getAbsolutePath());
	}
  }

  void r_Host_itemStateChanged(ItemEvent e)
  {
	// Only SELECTED events act, so the button losing selection in the group does not cause a
	// second refresh.
	if(e.getStateChange()==ItemEvent.SELECTED)
      setSource();
  }
  
  void r_http_itemStateChanged(ItemEvent e)
  {
    // Each protocol radio refreshes the dependent fields only when it becomes selected.
    if (e.getStateChange() == ItemEvent.SELECTED)
      changeProtocol();
  }
  
  void r_TFTP_itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() == ItemEvent.SELECTED)
      changeProtocol();
  }

  void r_FTP_itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() == ItemEvent.SELECTED)
      changeProtocol();
  }

  void r_Peer_itemStateChanged(ItemEvent e)
  {
	if(e.getStateChange()==ItemEvent.SELECTED)
      setSource();
  }
  
  /**
   * Protocol choice and file name apply only to host; changeProtocol then sets the address, browse
   * and credential fields.
   */
  private void setSource()
  {
		boolean host=r_Host.isSelected();
		l_ProtocolLabel.setEnabled(host);
	    r_FTP.setEnabled(host);
	    r_TFTP.setEnabled(host);
	    r_http.setEnabled(host);
	    l_FileNameLabel.setEnabled(host);
	    tf_FileName.setEnabled(host);
	    changeProtocol();
 }
  
  private void changeProtocol()
  {
	    // Each flag already requires host, so with peer all are false and every dependent field is
	    // disabled.
	    boolean ftp=r_FTP.isSelected() && r_Host.isSelected();
	    boolean http=r_http.isSelected() && r_Host.isSelected();
	    boolean tftp=r_TFTP.isSelected() && r_Host.isSelected();
	    b_Disk.setEnabled(http && r_Host.isSelected());
	    l_IPAddrLabel.setEnabled(!http && r_Host.isSelected());
	    tf_IPAddr.setEnabled(!http && r_Host.isSelected());
	    l_PasswordLabel.setEnabled(ftp && r_Host.isSelected());
	    tf_Password.setEnabled(ftp && r_Host.isSelected());
	    l_UserLabel.setEnabled(ftp && r_Host.isSelected());
	    tf_User.setEnabled(ftp && r_Host.isSelected());
	    // When FTP is not active, a non-empty user field and its password are copied to the cache
	    // before being cleared. Example: FTP with user "u", switch to TFTP: "u" is cached and the
	    // field cleared; back to FTP the empty field leaves the cache alone and "u" is restored.
	    if (!ftp)//not enabled - save parameters if not void
	    {
	    	if (tf_User.getText().trim().length()!=0)
	    	{	
	    		ftp_user=tf_User.getText();
	    		ftp_pass=tf_Password.getText();
	    	}
	    }
	    // The address cache is updated only from non-empty text, so the blank field shown for HTTP
	    // never wipes it.
	    if(tf_IPAddr.getText().trim().length()!=0)
	    	ip_addr =tf_IPAddr.getText();
	    // Fields are refilled from the caches: credentials only for FTP, the address for anything
	    // but HTTP.
	    tf_User.setText(ftp?ftp_user:"");
	    tf_Password.setText(ftp?ftp_pass:"");
	    tf_IPAddr.setText(http?"":ip_addr);
  }
  
  /**
   * Gets the timeout in milliseconds between viewer updates.
   * This method is called after the initial update to calculate subsequent delays.
   */
  public int getUpdateDelay()
  {
    // 30000 ms, so the view updates every 30 seconds.
    return 30000;
  }

  /**
   * Sets the MLSupport for this GUI layer.
   */
  public void setVersionSupport(MLSupport ver)
  {
    // The peer choice is visible only when getRtAsPeerSupport returns exactly 3.
    r_Peer.setSupport(ver.getRtAsPeerSupport());
    r_Peer.setVisible(ver.getRtAsPeerSupport()==3);
  }
  /**
   * Turns the checked ClassNotFoundException into an Error so getModelClass needs no throws
   * clause.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
