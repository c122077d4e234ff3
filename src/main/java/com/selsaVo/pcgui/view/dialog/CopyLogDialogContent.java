package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.CopyLogDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.HTTPDownloader;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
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

/**
 * 
 * Dialog content panel for the Copy Log operation
 */
public class CopyLogDialogContent extends DialogContent {

  /** A memory for the ftp username*/
  private String ftp_user = ""; 

  /** A memory for the ftp password*/
  private String ftp_pass = "";

  /** A memory for the ip address*/
  private String ip_addr;

  /** A memory for the http file name*/
  private String file_name;

  /** A memory for the ftp/tftp directory name*/
  private String dir_name;

  /** A flag for the ACL support*/
  private static boolean isACLSupport = false;

  /**
   * dot txt.
   */
  private static final String txtsuffix = ".txt";

  /**
   * Simple constructor. From GUI generator
   */
  public CopyLogDialogContent(String[] args)
  {
    // The arguments are ignored.
    this();
  }

  /**
   * Simple form constructor. From GUI generator
   */
  public CopyLogDialogContent()
  {
    // A failure in jbInit is printed and construction goes on with whatever was built.
    try {
      //Initialize all components from the visual builder by calling jbInit().
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Maps each localized source text shown in cb_source back to its CopyLogOperation. Filled by
    // getFromModel.
    items = new HashMap();
    tf_IPAddr.setDocument(new PlainDocument());
    tf_Directory.setDocument(new PlainDocument());
    tf_FileName.setDocument(new PlainDocument());
    tf_User.setDocument(new PlainDocument());
    tf_Password.setDocument(new PlainDocument());
    // Must follow jbInit, since the radio buttons it selects already carry the listeners that call
    // setProtocol.
    loadParameters();
  }

  public Class getModelClass()
  {
    // The Class object is looked up once and cached in a static field.
    return (copyLogDialogModelClass == null ?
      (copyLogDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.CopyLogDialogModel")) : 
      copyLogDialogModelClass);
  }

  /**
   * get data from model
   */
  public void getFromModel()
  {
    //get the model     
    CopyLogDialogModel model = (CopyLogDialogModel)this.model;
    boolean peer = model.isHSLActive();

    //supports protection?
    boolean localprotecetd = model.isLocalProtected();
    // Peer protection is asked only when the HSL peer is active.
    boolean peerprotected = (peer ? model.isPeerProtected() : false);
    isACLSupport = model.isSupported(SupportItem.ACL);

    // Clearing both keeps the combo entries and the map in step, so repeated calls add no
    // duplicates.
    cb_source.removeAllItems();
    items.clear();

    addItem(CopyLogOperation.LOCALTOHOST, localprotecetd);
    if (peer)
      addItem(CopyLogOperation.PEERTOHOST, peerprotected);

    // Standby sources are offered only for the INFO_SDU log and a protected side, and are always
    // labelled as protected.
    if ((localprotecetd)&&(model.getLogAID() == LogAid.INFO_SDU())) {
      addItem(CopyLogOperation.LOCALSTBYTOHOST, true);
    }

    if ((peerprotected)&&(model.getLogAID() == LogAid.INFO_SDU())) {
      addItem(CopyLogOperation.PEERSTBYTOHOST, true);
    }

    // set the protocol (tftp/ftp) and the ability to enter login credentials if needed.
    setProtocol();
  }

  private void addItem(CopyLogOperation value, boolean isProtected)
  {
    String suffix = isProtected ? ".Protected" : ".Unprotected";
    String text = GlobalResources.getLocalString(
        "CopyLogDialogContent.Source." + 
        value.toString() + suffix);
    // The localized text is the key; if two operations yield the same text, the map keeps only the
    // later one.
    items.put(text, value);
    cb_source.addItem(text);
  }
  /**
   * return the selected operation 
   * @return
   */
  private CopyLogOperation getOperation()
  {
    // Null when nothing is selected or the text has no entry in the map.
    return (CopyLogOperation)items.get(cb_source.getSelectedItem());
  }

  /**
   * Called when the OK (default) button is pressed. If not valid - the input status of
   * the object should be true (has error) and the setFocusOnErrorField will be called 
   * by the container of this dialog.
   * 
   * @return true if content return valid, false if some kind of error happened
   */
  public boolean performEdit()
  {
    //save the params
    saveParameters();

    // execute the copy log request
    CopyLogDialogModel model = (CopyLogDialogModel)this.model;
    // HTTP uses the model's host and credentials, not the FTP fields. For FTP/TFTP an empty
    // directory is passed as null, and user and password only for FTP.
    if (r_http.isSelected())
    {
      // do the http / download
      new HTTPDownloader().run(
        getOperation(), model.getHost(), model.getLogAID(),
        model.getUser(), model.getPasswd(),
        tf_FileName.getText(),
        model.getMetaLightNE().getSystemParams().getModel(),
        true,//copy log
        false);//hide
    }
    else
    {
      // do the ftp / tftp copy
      model.doCopyLog(getOperation(),
        IPAddress.valueOf(tf_IPAddr.getText()),
        tf_Directory.getText().length() > 0 ? tf_Directory.getText() : null,
            r_FTP.isSelected() ? Protocol.FTP : Protocol.TFTP,
            r_FTP.isSelected() ? tf_User.getText() : null,
            r_FTP.isSelected() ? new String(tf_Password.getPassword()) : null);

    }
    // Input is checked by hasInputErrors before this is called, so it reports success
    // unconditionally.
    return true;
  } // performEdit

  public String getOKButtonLabel()
  {
    return GlobalResources.getLocalString("CopyLogDialogContent.Button.Download");
  }

  /**
   * This method is called to allow the dialog content to enable or disable the OK button
   */
  public boolean isOKEnabled()
  {
    //always true
    return true;
  }

  /**
   * Maybe even if editing was performed (OK button pressed) - no real change happened
   * to the input data. This method gives editing dialog content the ability to know
   * when no real change happened to the model when pressing OK, and inform the object
   * requesting the edit about it (By returning true). This will be used only if no
   * validations should be performed. Default value is false.
   */
  public boolean skipEditWhenNoUserInput()
  {
    return false; // make sure that there is change and perofrmEdit is called
  }

  /**
   * Checks if the input is has errors. If the input has errors return true and 
   * getInputErrorMessage() will be called to present the error message in the dialog
   * error lable , and setFocusOnErrorField() will be called by the container of this
   * dialog to set the focus on the error field (if one exists) to make it easy to
   * correct the error.
   */
  public boolean hasInputErrors()
  { 
    // hasInputErrors, getInputErrorMessage and setFocusOnErrorField must run the same checks in
    // the same order. The message and the focused field then match the first failing check, and
    // the latter two never reach their closing throw after an error was reported.
    if (!r_http.isSelected()){
      try {
        IPAddress.valueOf(tf_IPAddr.getText());
      } catch (Exception e) {
        return true;
      }
      if (! TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD,tf_Directory.getText()))
        return true;
      if (r_FTP.isSelected()){
        // The user is trimmed but the password is not, so a password of spaces passes.
        if (tf_User.getText().trim().length() == 0)
          return true;
        if (tf_Password.getPassword().length == 0)
          return true;
      }
    }
    else {
      // A bare name such as "out.txt" has no parent and passes. "logs/out.txt" needs "logs" to
      // exist. Empty text gives an empty name and fails the next check.
      File file = new File(tf_FileName.getText().trim());
      if (((file.getParentFile() != null)&&(!file.getParentFile().exists()))||
        (file.isDirectory()))
        return true;
      if (file.getName().length() == 0)
        return true;
    }

    return false;
  }

  /**
   * If hasInputErrors returned true then this method will be called to get the 
   * localized message that represents the error to be shown in the dialog error
   * label
   */
  public String getInputErrorMessage()
  {
    if (!r_http.isSelected()){
      try {
        IPAddress.valueOf(tf_IPAddr.getText());
      } catch (Exception e) {
        return (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidIP")+tf_IPAddr.getText());
      }
      if (! TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD,tf_Directory.getText()))
        return (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidDirectory"));
      if (r_FTP.isSelected()){
        if (tf_User.getText().trim().length() == 0)
          return (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.UserMissing"));
        if (tf_Password.getPassword().length == 0)
          return (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.PasswordMissing"));
      }
    }
    else {
      File file = new File(tf_FileName.getText().trim());
      if (((file.getParentFile() != null)&&(!file.getParentFile().exists()))||
        (file.isDirectory()))
        return (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidDirectoryHTTP"));
      if (file.getName().length() == 0)
        return (GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.FileMissing"));
    }

    // Reached only when called although hasInputErrors found nothing.
    throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
  }

  /**
   * If hasInputErrors returned true then this method will be called to set the focus
   * on the "error field" - the first field that has an error - to help the user correct
   * the error more easly.
   */
  public void setFocusOnErrorField()
  {
    if (!r_http.isSelected()){
      try {
        IPAddress.valueOf(tf_IPAddr.getText());
      } catch (Exception e) {
        tf_IPAddr.requestFocus();
        return;
      }
      if (! TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD,tf_Directory.getText())){
        tf_Directory.requestFocus();
        return;
      }
      if (r_FTP.isSelected()){
        if (tf_User.getText().trim().length() == 0){
          tf_User.requestFocus();
          return;
        }
        if (tf_Password.getPassword().length == 0){
          tf_Password.requestFocus();
          return;
        }
      }
    }
    else {
      File file = new File(tf_FileName.getText().trim());
      if (((file.getParentFile() != null)&&(!file.getParentFile().exists()))||
        (file.isDirectory())){
        tf_FileName.requestFocus();
        return;
      }
      if (file.getName().length() == 0){
        tf_FileName.requestFocus();
        return;
      }
    }
    throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
  }

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_SourceLabel = new DialogBoldLabel();
  DialogBoldLabel l_IPAddrLabel = new DialogBoldLabel();
  DialogTextField tf_IPAddr = new DialogTextField();
  DialogBoldLabel l_DirectoryLabel = new DialogBoldLabel();
  DialogBoldLabel l_FilenameLabel = new DialogBoldLabel();
  DialogTextField tf_Directory = new DialogTextField();
  DialogTextField tf_FileName = new DialogTextField();
  DialogBoldLabel l_ProtocolLabel = new DialogBoldLabel();
  ButtonGroup bg_Protocol = new ButtonGroup();
  EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
  EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
  DialogBoldLabel l_UserLabel = new DialogBoldLabel();
  DialogTextField tf_User = new DialogTextField();
  DialogPasswordField tf_Password = new DialogPasswordField();
  DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  DialogComboBox cb_source = new DialogComboBox();
  EnumerationRadioButton r_http = new EnumerationRadioButton();
  FlowLayout flowLayout1 = new FlowLayout();
  DialogButton b_browse = new DialogButton();

  private HashMap items;
  static Class copyLogDialogModelClass; 

  /**
   * label, wire and lay out the components of this dialog
   *
   */
  private void jbInit() throws Exception
  {
    l_SourceLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Source"));
    
    this.setLayout(gridBagLayout1);
    l_IPAddrLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.HostTarget"));
    l_ProtocolLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Protocol"));
    r_FTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.FTP"));
    r_FTP.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        r_FTP_itemStateChanged(e);
      }});
    r_TFTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.TFTP"));
    r_TFTP.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        r_TFTP_itemStateChanged(e);
      }});
    l_UserLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.UserName"));
    l_PasswordLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Password"));
    l_DirectoryLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Directory"));
    r_http.setText(GlobalResources.getLocalString("CopyLogDialogContent.HTTP"));
    r_http.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        r_http_itemStateChanged(e);
      }});
    b_browse.setText(GlobalResources.getLocalString("CopyLogDialogContent.Button.Browse"));
    b_browse.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          doBrowse();
      }});
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setHgap(4);
    flowLayout1.setVgap(0);
    jPanel1.setOpaque(false);
    l_FilenameLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.FileName"));

    // add and layout
    this.add(l_SourceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    this.add(cb_source, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    this.add(l_IPAddrLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_IPAddr, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_DirectoryLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_Directory, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_FilenameLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_FileName, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(b_browse, new GridBagConstraints(2, 4, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));

    this.add(l_UserLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_User, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_PasswordLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_Password, new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    // An empty label spanning all three columns with a right inset of 380 gives the grid a minimum
    // width.
    this.add(jLabel1, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
    this.add(l_ProtocolLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
    // One group over all three buttons keeps exactly one protocol selected.
    jPanel1.add(r_http, null);
    jPanel1.add(r_FTP, null);
    jPanel1.add(r_TFTP, null);
    bg_Protocol.add(r_FTP);
    bg_Protocol.add(r_TFTP);
    bg_Protocol.add(r_http);
  }

  private void disableFTPFields()
  {
    l_UserLabel.setEnabled(false);
    l_PasswordLabel.setEnabled(false);
    tf_User.setEnabled(false);
    tf_Password.setEnabled(false);

    // Typed values are kept in the memories before clearing, so enableFTPFields can restore them.
    ftp_user = tf_User.getText();
    ftp_pass = new String(tf_Password.getPassword());

    tf_User.setText("");
    tf_Password.setText("");
  }

  private void enableFTPFields()
  {
    l_UserLabel.setEnabled(true);
    l_PasswordLabel.setEnabled(true);
    tf_User.setEnabled(true);
    tf_Password.setEnabled(true);

    tf_User.setText(ftp_user);
    tf_Password.setText(ftp_pass);
  }

  private void saveParameters(){

    Persistency.setProperty("copylog.ftp",r_FTP.isSelected());
    Persistency.setProperty("copylog.tftp",r_TFTP.isSelected());
    Persistency.setProperty("copylog.http",r_http.isSelected());
    // For a field the current protocol hides and blanks, its memory is saved instead, so saving in
    // one mode keeps the values of the others. In HTTP mode the IP field is empty, so ip_addr is
    // stored.
    Persistency.setProperty("copylog.address",
      r_http.isSelected() ? ip_addr : tf_IPAddr.getText());
    Persistency.setProperty("copylog.dir",
      r_http.isSelected() ?  dir_name : tf_Directory.getText());
    Persistency.setProperty("copylog.file",
      r_http.isSelected() ? tf_FileName.getText() : file_name);
    Persistency.setProperty("copylog.ftpuser",r_FTP.isSelected() ? tf_User.getText() : ftp_user);
    Persistency.setProperty("copylog.ftppasswd",r_FTP.isSelected() ? tf_Password.getText() : ftp_pass);
    Persistency.save();
  }
  private void loadParameters(){
    Boolean ftp = Persistency.getBooleanProperty("copylog.ftp");
    Boolean tftp = Persistency.getBooleanProperty("copylog.tftp");
    Boolean http = Persistency.getBooleanProperty("copylog.http");
    String addr = Persistency.getProperty("copylog.address");
    String source = Persistency.getProperty("copylog.source");
    String dir = Persistency.getProperty("copylog.dir");
    String file = Persistency.getProperty("copylog.file");
    String user = Persistency.getProperty("copylog.ftpuser");
    String pass = Persistency.getProperty("copylog.ftppasswd");
    
    // Each field and its memory start from the same stored value, or empty when none is stored.
    tf_IPAddr.setText(ip_addr = (addr==null ? "" : addr));
    tf_Directory.setText(dir_name = (dir==null ? "" : dir));
    tf_FileName.setText(file_name = (file==null ? "" : file));
    tf_User.setText(ftp_user = (user==null ? "" : user));
    tf_Password.setText(ftp_pass = (pass==null ? "" : pass));

    // Selecting a button fires the item listeners and so setProtocol, which reads ip_addr,
    // dir_name, file_name, ftp_user and ftp_pass. They must be set above first. TFTP wins over
    // HTTP, HTTP over FTP, and HTTP is the default when nothing was stored.
    if (tftp == Boolean.TRUE)
      r_TFTP.setSelected(true);
    else if (http == Boolean.TRUE)
      r_http.setSelected(true);
    else if (ftp == Boolean.TRUE)
      r_FTP.setSelected(true);
    else 
      r_http.setSelected(true);
  }

  /**
   * Method to handle change in the HTTP selection.
   * 
   */
  void r_http_itemStateChanged(ItemEvent e) {
    setProtocol();
  }

  /**
   * Method to handle change in the TFTP selection.
   * 
   */
  void r_TFTP_itemStateChanged(ItemEvent e) {
    setProtocol();
  }

  /**
   * Method to handle change in the FTP selection.
   * 
   */
  void r_FTP_itemStateChanged(ItemEvent e) {
    setProtocol();
  }

  /**
   * Lets the user pick the target file for the HTTP download
   * 
   */
  void doBrowse() {
    // Starts at the last saved file, or the current directory when none is stored.
    String lastFileName = Persistency.getProperty("copylog.file");
    File lastFile;
    if (lastFileName==null)
      lastFile = new File(".");
    else 
      lastFile = new File(lastFileName);

    BrowseDialog browse = new BrowseDialog(lastFile);
    int returnVal = browse.showSaveDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION)
    {
      String fname = browse.getSelectedFile().getName();
      int sufixIndex = fname.lastIndexOf(".");

      // With the text filter chosen, "log.TXT" stays as is, "log.csv" becomes "log.csv.txt" and
      // "log" becomes "log.txt". The chosen filter is recognised by its localized description.
      boolean wrongSufix = sufixIndex >= 0 ? 
        (!fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix)) : false;
      boolean hasSufix = sufixIndex >= 0;

      File selected = browse.getSelectedFile();

      if ((browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("SaveDialog.txtFileFilter")))&&
        (wrongSufix||(!hasSufix)))
      {
        tf_FileName.setText(selected.getAbsolutePath() + txtsuffix);
      }
      else
        tf_FileName.setText(selected.getAbsolutePath());
    }
  }
 


  // protocol
  public void setProtocol() {
    // This runs on every item event of the three radio buttons, so one switch can call it more
    // than once. A hidden field is copied into its memory only when non-blank, so a field this
    // method already cleared never overwrites a remembered value.
    boolean ftp = r_FTP.isSelected();
    boolean tftp = r_TFTP.isSelected();
    boolean http = r_http.isSelected();
    
    // IP address
    l_IPAddrLabel.setEnabled(!http);
    tf_IPAddr.setEnabled(!http);
    // FTP user
    l_UserLabel.setEnabled(ftp);
    tf_User.setEnabled(ftp);
    l_PasswordLabel.setEnabled(ftp);
    tf_Password.setEnabled(ftp);
    // HTTP
    tf_FileName.setEnabled(http);
    l_FilenameLabel.setEnabled(http);
    b_browse.setEnabled(http);
    // directory
    l_DirectoryLabel.setEnabled(!http);
    tf_Directory.setEnabled(!http);

    // User and password are remembered together, keyed only on the user being non-blank.
    if ((!ftp)&&(tf_User.getText().trim().length()!=0)){
      ftp_user = tf_User.getText();
      ftp_pass = tf_Password.getText();
    }
    if (tf_IPAddr.getText().trim().length()!=0)
      ip_addr = tf_IPAddr.getText();
    if (tf_Directory.getText().trim().length()!=0)
      dir_name = tf_Directory.getText();
    if ((!http)&&(tf_FileName.getText().trim().length()!=0))
      file_name = tf_FileName.getText();

    // Shown fields are refilled from the memories and hidden ones blanked. For example, FTP to
    // TFTP with user "admin" stores "admin" and clears the field; going back to FTP restores it.
    tf_User.setText((ftp ? ftp_user : ""));
    tf_Password.setText((ftp ? ftp_pass : ""));
    tf_IPAddr.setText((http ? "" : ip_addr));
    tf_Directory.setText((http ? "" : dir_name));
    tf_FileName.setText((http ? file_name : ""));
  }

  // source support
  public void setVersionSupport(MLSupport ver) {
    // The source selector is shown only at log source support level 3.
    l_SourceLabel.setVisible(ver.getLogSourceSupport()==3);
    cb_source.setVisible(ver.getLogSourceSupport()==3);
  }
      
  static class BrowseDialog extends JFileChooser {
    BrowseDialog(File lastFile){

      super(lastFile);
      setDialogType(JFileChooser.OPEN_DIALOG);
      setDialogTitle(GlobalResources.getLocalString("SWDownloadDialogContent.OpenDialog.Title"));
      setMultiSelectionEnabled(false);
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      setSelectedFile(lastFile);

      addChoosableFileFilter(
        new FileFilter()
      {
        public boolean accept(File f)
        {
          // allow only files with ".txt" sufix, and directories
          String fname = f.getName();
          int sufixIndex = f.getName().lastIndexOf(".");

          // Directories are always accepted so the user can navigate into them; plain files only
          // with a ".txt" suffix in any case.
          return ((sufixIndex >= 0)&&
            (fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix))||f.isDirectory());
        }
        public String getDescription()
        {
          return GlobalResources.getLocalString("SaveDialog.txtFileFilter");
        }
      });    
    }

    public void addNotify()
    {
      super.addNotify();
      // The enclosing JDialog exists only once the chooser is added to it, so it is adjusted here
      // after super.addNotify.
      JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(
        ((jDialogClass == null) ? (jDialogClass = classForName("javax.swing.JDialog")) :
        jDialogClass),
        this);
      d.setResizable(false);
      d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
      // Input method is fixed to the US locale for file name entry.
      getInputContext().selectInputMethod(Locale.US);
    }

    private static final String uiClassID = "PCGUIFileChooserUI";

    /**
     * Swing's UIManager looks up the UI delegate by this id, so one must be registered under
     * "PCGUIFileChooserUI".
     */
    public String getUIClassID()
    {
      return uiClassID;
    }
  }

  public int getUpdateDelay()
  {
    return 30000;
  }

  static Class jDialogClass;
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Turns the checked exception into an error so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
