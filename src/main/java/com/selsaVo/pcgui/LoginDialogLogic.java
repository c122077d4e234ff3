package com.selsaVo.pcgui;

import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.LoginDialog;
import com.selsaVo.formatter.TL1ParseException;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.tl1.CommunicationException;
import com.selsaVo.tl1.FileNotFoundRunTimeException;
import com.selsaVo.tl1.LoginFailedException;
import com.selsaVo.tl1.NoAccessToPeerException;
import com.selsaVo.tl1.NoOutputFromTL1Exception;
import com.selsaVo.tl1.SSHException;
import com.selsaVo.tl1.SessionCanceledByAdminException;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TL1FileInterface;
import com.selsaVo.tl1.TL1NetworkInterface;
import com.selsaVo.tl1.TL1SSHInterface;
import com.selsaVo.tl1.TL1SerialInterface;
import com.selsaVo.tl1.TL1TCPInterface;
import com.selsaVo.tl1.TL1TCPWindowInterface;
import com.selsaVo.tl1.TimeoutDisconnectException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.tl1.TooManyUsersException;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.version.SupportItem;

import javax.swing.SwingUtilities;

/**
 * This class provides connection to the system:
 * connect to simulation files, TCP, and serial port.
 * Login to attached entity, and login to remote peer entity.
 */
public class LoginDialogLogic {

//  ==================================================
//
//  declarations
//
//  --------------------------------------------------

   /**
    *  pipe_enabled By default, set to 'false'; when true the TCP window (pipe) interface is used
    */
    public static boolean pipe_enabled = false;

   /**
    * holds the last known parameters used for connection to the system
    */
    private ConnectionParameters current_params;

   /**
    *  when peer is created, this flag is true
    */
    private boolean peer_created = false;

   /**
    *  when peer is tried to create, but failed, set this boolean
    */
    private boolean peerAttemptFailed = false;

   /**
    *  the net interface responsible for communication with serial port or with TCP
    */
    private TL1NetworkInterface net_iface;

   /**
    *  the MetaLightPair instance containing the net_iface,attached
    */
    private MetaLightPair pair;

   /**
    *  the MetaLightNE instance taken to be attached
    */
    private MetaLightNE attached;

   /**
    *  when inside logic loop this field indicates the will to continue trying
    */
    private boolean continueTrying;

   /**
    *  local parameter "Enable" for the connection.
    */
    private boolean localParamtersEnable=true;

//  ==================================================
//
//  definitions
//
//  --------------------------------------------------

   /**
    *  an instance of the login dialog.
    *  used to display error messages upon communication failure.
    *  Created as a singleton.
    */
    private LoginDialog loginDialog = LoginDialog.getInstance();

    /**
     * The VersionNetworkElement whose pair model and connection manager are used.
     */
    VersionNetworkElement versionNetworkElement;

    /**
     * Gets the login dialog.
     * @return Returns the loginDialog.
     */
    public LoginDialog getLoginDialog() {
        return loginDialog;
    }

//  ==================================================
//
//  constructors
//
//  --------------------------------------------------

   /**
    * Creates the logic without a VersionNetworkElement.
    */
    public LoginDialogLogic() {
    }

    public LoginDialogLogic(VersionNetworkElement newVersionNetworkElement) {
        this();
        this.versionNetworkElement = newVersionNetworkElement;
    }

//  ==================================================
//
//  public methods
//
//  --------------------------------------------------

   /**
    * Displays the "Login" dialog window and returns the pair created through it.
    * @return the created pair, or null
    */
    public MetaLightPair createMetaLightPair() {
        // display the dialog
        loginDialog.setVisible(true);
      // get the newly created pair
        MetaLightPair ret = pair;
      // dispose the dialog, unless the user password has expired
        if( pair!=null && !pair.isNeUserExpired() ) {
            // ret is read before dispose() because dispose() may call destroyPair(), which sets
            // the pair field to null. When the pair is null or its user password has expired, the
            // dialog is left open.
            dispose();
            }
      // return the pair
        return ret;
        }

   /**
    * creates the MetaLightPair based on the ConnectionParameters cp
    * @param cp - the connection parameters
    * @return the created pair, or null
    */
    public MetaLightPair createMetaLightPair(ConnectionParameters cp) {
     // connect using cp
        connect(cp) ;
     // get the pair
        MetaLightPair ret = pair;
     // return the pair
        return ret;
       }


    /**
     * Disposes the dialog and destroys the pair if the peer was not created
     */
    private void dispose() {
        // The pair survives only when peer_created is true. Several peer failure paths set that
        // flag on purpose so that the attached session is kept.
        loginDialog.dispose();
        // destroy pair, if necessary
        if( !isPeerCreated() ) destroyPair() ;
    }

    /**
     * Connects to the system according to cp:
     * opens a TCP (telnet, SSH or pipe) or serial connection if needed (in simulate mode, the
     * recorded session of ./TL1Log.txt),
     * logs in to the attached entity and then to the peer entity.
     * On failure the partially created connection is closed and the exception is rethrown.
     *
     * @param cp ConnectionParameters.
     */
    private void connect(ConnectionParameters cp) {
        boolean isConnectOk=true;
      try {
//  --------------------------------------------------
//  connect to the attached node.
//  either open serial port for craft access or open TCP/IP port for remote access
//  --------------------------------------------------
        if(current_params==null)current_params=cp;
        //  disconnect the attached, if the current attached is not with the same username
        if(isAttachedCreated() && !isSameAttached()) {
            // Only the attached login is closed here and the link is kept. That way, a change of
            // user name reuses the open port or socket.
            destroyAttached();
            }
        //  disconnect, if the current pair isnt same as the new cp
        if(isPairCreated() && !isSamePair()) {
            // isSamePair() reads the dialog's widgets, not cp. The decision to reconnect therefore
            // follows the dialog's state even when cp is passed in directly.
            destroyPair();
            }
      //  if pair is not created, create it
        if(!isPairCreated()) {
         //  create the new pair
            if (VersionTopFrameStarter.isSimulateMode()) {
               createSimulatedConnection(cp.ip_address);
            }
            else if (!cp.isSerial)  {
               // The attached user name is also passed as the SSH login user.
               createTCPConnection(cp.ip_address,cp.isTelnet,cp.passphrase,cp.privatekeyfile,cp.att_user);
            }
            else {
               // com_rate is stored as the rate's text in createSerialConnection(), so it is
               // turned back into a CraftRate by name. Text that matches no rate fails here, and
               // that failure is handled by connect()'s RuntimeException handler.
               CraftRate craftRate = CraftRate.valueOf(cp.com_rate + "");
               createSerialConnection(cp.com_port, craftRate);
                 }
         //  link the pair
            createPair() ;
            }
      //  login to the attached, if not already logged to
        if(isPairCreated() && !isAttachedCreated()) {
           //  login to the attached
                logInAttached(cp.ip_address, cp.att_user, cp.att_pass, cp.isSerial, cp.com_port);
            // after trying to login, a check for expired password is made
               if( isAttachedPasswordExpired() ) {
                     // terminate the login dialog
                  loginDialog.dispose();
                  }
           }

      //  if the attached is logged in, login to the peer, if its credentials were received from the user
         if(isAttachedCreated()) {
            // Both peer credentials are needed to try a peer login. Without them the peer counts
            // as done, so dispose() keeps the pair.
            if(cp.peer_user != null && cp.peer_pass != null) {
            // log in as peer
                logInPeer(cp.peer_user, cp.peer_pass);
               }
            else {
            // no peer credentials given, nothing more to do for the peer
                peer_created = true;
               }
            }
      } catch(CommunicationException e) {
            // Cleanup depends on how far the login got. If the attached is not logged in, the
            // whole connection is dropped. If the attached is logged in but the peer is not, only
            // the peer is closed and the attached session is kept. The exception is always
            // rethrown, so the caller sees the failure.
            isConnectOk=false;
            if(!isAttachedCreated() && pair!=null) {
                pair.disconnect(true);
                }
            else if(!isPeerCreated() && pair!=null) {
                pair.closePeer(true);
                }
            throw e;
      } catch(SSHException e) {
            isConnectOk=false;
            if(!isAttachedCreated() && pair!=null) {
                pair.disconnect(true);
                }
            else if(!isPeerCreated() && pair!=null) {
                pair.closePeer(true);
                }
            throw e;
      } catch(TL1ErrorException e1) {
            isConnectOk=false;
            if(pair!=null) {
                if(!isAttachedCreated()) {
                    pair.disconnect(true);
                    }
                else if(!isPeerCreated()) {
                    pair.closePeer(true);
                    }
                }
            // The error dialog is queued on the Swing event thread instead of being shown inline,
            // and the exception is then rethrown.
            SwingUtilities.invokeLater( new Runnable() {
                public void run() { MessageDialog.showErrorDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.Attached.InitializationFailure"));}} );
            throw e1;
      } catch(TL1ParseException e1) {
            isConnectOk=false;
            if(pair!=null) {
                if(!isAttachedCreated()) {
                    pair.disconnect(true);
                    }
                else if(!isPeerCreated()) {
                    pair.closePeer(true);
                    }
                }
            SwingUtilities.invokeLater( new Runnable() {
                public void run() { MessageDialog.showErrorDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.Attached.InitializationFailure"));}} );
            throw e1;
      } catch(RuntimeException e1) {
            // This catch must stay after the more specific handlers above, because Java rejects a
            // catch of a subclass placed after its superclass. It also catches unchecked failures
            // from the steps above, such as one from CraftRate.valueOf. Cleanup follows the same
            // rule as the other handlers, and the exception is rethrown.
            isConnectOk=false;
            if(pair!=null) {
                if(!isAttachedCreated()) {
                    pair.disconnect(true);
                    }
                else if(!isPeerCreated()) {
                    pair.closePeer(true);
                    }
                }
            throw e1;
      }
    }

//  ==================================================
//
//  private methods
//
//  --------------------------------------------------

   /**
    * destroy the MetaLightPair instance
    */
    private void destroyPair() {
        if(pair!=null) {
           try {
               // A failure while destroying is only logged, so the fields below are always reset.
               pair.destroy(true);
               }
            catch(Exception exc) {
                DebugUtil.printStackTrace(exc,2);
                }
            // This needs versionNetworkElement, which the no-argument constructor leaves null.
            // Clearing the pair model keeps other users of the model from seeing the destroyed
            // pair.
            versionNetworkElement.getPairModel().setPair(null);
            }
        // The fields are reset even when pair was already null. This returns the object to its
        // "nothing connected" state, with peer_created false.
        pair = null;
        attached = null;
        net_iface = null;
        peer_created = false;
        }

   /**
    *  destroy only the attached
    */
    private void destroyAttached() {
        try {
             // Any Throwable is ignored, including one caused by a null pair. The reference to the
             // attached is cleared either way, while the pair and its link stay open.
             pair.closeAttached(true);
           }
        catch(Throwable exc) {
           // ignored
           }
         attached = null;
       }

   /**
    * destroy only the peer
    */
    private void destroyPeer() {
        try {
            pair.closePeer(true);
            }
        catch(Throwable exc) {
            // ignored
            }
        }

   /**
    * create the MetaLightPair instance
    */
    private void createPair() {
        // A pair is made only on a connected interface. Otherwise pair stays null, isPairCreated()
        // is false, and connect() skips the login steps.
        if(net_iface!=null && net_iface.isConnected()) {
            pair = versionNetworkElement.getPairModel().createPair(net_iface,GlobalResources.getLogger());
            }
        }

   /**
    * Creates a TCP connection (pipe window, telnet or SSH)
    * @param host - the host address
    * @param isTelnet - use telnet instead of SSH
    * @param passphrase - for SSH.
    * @param publicKeyFile - for SSH.
    * @param user - for SSH.
    */
    private void createTCPConnection(String host, boolean isTelnet,
                                                String passphrase, String publicKeyFile, String user) {
        continueTrying=true;
        if(continueTrying) {
           try {
                // The pipe and telnet interfaces use port 3082, and SSH uses the standard port 22.
                // pipe_enabled takes precedence over isTelnet.
                if (pipe_enabled) net_iface = new TL1TCPWindowInterface(host.toString(),3082);
                else if(isTelnet) net_iface = new TL1TCPInterface(host.toString(),3082); // create a new TCP connection
                else net_iface = new TL1SSHInterface(host.toString(),22,passphrase,publicKeyFile,user);
                // current_params changes only after the interface has been constructed. A
                // constructor that throws leaves the previous values.
                current_params.ip_address = host;
                current_params.isSerial = false;
              } catch(CommunicationException exc) {
                   throw exc;
                } catch (FileNotFoundRunTimeException e) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("LoginDialog.FileNotFound"));
                } catch(SSHException e) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("LoginDialog.AuthenticationFailed"));
                    // The message is shown here, and the rethrow lets connect() clean up the
                    // partial connection.
                    throw e;
                }
            }
        }

   /**
    * Creates a serial port connection
    * @param port - the name of the local serial port
    * @param rate - the baud rate
    */
    private void createSerialConnection(String port, CraftRate rate) {
        continueTrying=true;
        while(continueTrying) {
          try {
               net_iface = new TL1SerialInterface(port, rate,loginDialog);
               // If the user declines to continue, the port is closed and current_params keeps its
               // old serial settings.
               if(((TL1SerialInterface)net_iface).getContinueWithConnection()) {
                  current_params.com_port = port;
                  current_params.com_rate = rate.toString();
                  current_params.isSerial = true;
               }else{
                  // connection is not continued, close the port
                  net_iface.close();
               }
               // The loop exits after any successful construction, whatever the user chose. A
               // CommunicationException from the constructor is passed on to the caller.
               break;
              } catch(CommunicationException exc) {
                 throw exc;
                }
            }
        }

   /**
    * Creates a connection to a simulation file
    * @param host - the simulation file name
    */
    private void createSimulatedConnection(String host) {
        continueTrying=true;
        while(continueTrying) {
          try {
                net_iface = new TL1FileInterface(host.toString());
                current_params.ip_address = host;
                current_params.isSerial = false;
                break;
             } catch(CommunicationException exc) {
                 throw exc;
                }
            }
        }

   /**
    * Handles communication problems with Attached
    * @param host - the host address
    * @param user - the user name
    * @param pass - the password
    * @param isSerial - serial connection
    * @param port - the name of the local serial port
    */
    private void logInAttached(String host,String user,String pass,boolean isSerial,String port) {
         try {
               // create the logical connection to attached
                  attached = pair.createAttached(user, pass) ;
                  // att_user is recorded only after both the login and the version check succeed.
                  // isSameAttached() therefore compares the dialog against the last successful
                  // login.
                  versionNetworkElement.getConnectionManager().checkTl1VerMismatch(true);
                  current_params.att_user = user;
            } catch(LoginFailedException exc) {
                  // attached user name or password is wrong
                  loginDialog.tf_attuser.setText("");
                  loginDialog.tf_attpass.setText("");
                  SwingUtilities.invokeLater( new Runnable() {
                      public void run() { MessageDialog.showErrorDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.LoginFailedError"));}} );
                  throw exc;
               } catch(SessionCanceledByAdminException exc) {
                      // session was cancelled by the administrator
                      SwingUtilities.invokeLater( new Runnable() {
                          public void run() { MessageDialog.showErrorDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.LoginCancelledError"));}} );
                      throw exc;
               } catch(VersionSupport.UnsupportedVersionException exc) {
                      // attached version is not supported
                      SwingUtilities.invokeLater( new Runnable() {
                          public void run() {
                               MessageDialog.showErrorDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.Attached.UnsupportedVersion")) ; }} );
                  throw exc;
               } catch(NoOutputFromTL1Exception exc) {
                  destroyPair();
                  throw exc;
               } catch(TimeoutException exc) {
                  // A timeout closes only the attached login and keeps the pair and its link, so
                  // the next connect() can log in again without reopening the port. The other
                  // connection failures below drop the whole pair.
                  destroyAttached();
                  throw exc;
               } catch(TimeoutDisconnectException exc) {
                  destroyPair();
                  throw exc;
               }catch(CommunicationException exc) {
                  // could not create connection
                  destroyPair();
                  throw exc;
               }catch(TooManyUsersException exc) {
                  // too many users are logged in
                  destroyPair();
                  SwingUtilities.invokeLater( new Runnable() {
                      public void run() { MessageDialog.showErrorDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.Attached.TooManyUsers"));}} );
                  throw exc;
                 } catch(FileNotFoundRunTimeException exc) {
                    destroyPair();
                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() { MessageDialog.showErrorDialog(
                        loginDialog, GlobalResources.getLocalString("LoginDialog.FileNotFound"));} } );
                    throw exc;
                 } catch(SSHException exc) {
                    destroyPair();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(
                            loginDialog, GlobalResources.getLocalString("LoginDialog.Attached.CommunicationException"));}} );
                    throw exc;
                 }
         }

   /**
    * Handles communication problems with peer
    * @param user - the user name
    * @param pass - the password
    */
    private void logInPeer(String user, String pass) {
        // do not log in when feature 102 is supported and HSL 1 of the attached is down;
        // only keep the peer login info and notify the user
        if(pair.getAttached().isSupported(SupportItem.RT_AS_PEER) && !((HSL)pair.getAttached().getEntity(HSLAid.HSL(1)) ).isUp()) {
            // The peer is not contacted. peer_created is set so that dispose() keeps the attached
            // session, and peerAttemptFailed lets callers detect this case through
            // isPeerAttemptFailed(). The credentials are saved on the pair so they can be used
            // later.
            peerAttemptFailed = true;
            peer_created = true;
           // keep the peer login info
              pair.setPeerLoginInfo(user,pass);

              SwingUtilities.invokeLater( new Runnable() {
                 public void run() { MessageDialog.showNotificationDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.NoAccessToPeerError") );}} );
              return;
         }
      //  attempt to login to peer
      try {
            pair.createPeer(user, pass) ;
            peer_created = true;
         }
      //  if login was is not successful, give option to repeat login
      catch(LoginFailedException exc) {
            // peer user name or password is wrong
            if(!loginDialog.cb_useattach.isSelected()) {
               // The peer fields are kept when cb_useattach is selected.
               loginDialog.tf_peeruser.setText("");
               loginDialog.tf_peerpass.setText("");
               }
            try {
               // invokeAndWait blocks this thread until the user answers the question. Swing
               // throws an Error if it is called on the event dispatch thread, and
               // catch(Exception) does not catch an Error. So this login path must run off that
               // thread. Both answers set peer_created, so a later dispose() keeps the pair.
               javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                 public void run() {
                    if(MessageDialog.showWarningDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.LoginFailed.TryLoginPeerAgainQuestion"))) {
                        peer_created = true;
                        // actively connect as peer
                        versionNetworkElement.getConnectionManager().connectPeer();
                    }else{
                        //  signify that peer connection was made
                        peer_created = true;
                        }
                      }
                  } );
               }
            catch(Exception e) { // InterruptedException & InvocationTargetException
                   // The handler is given the login exception exc, not the exception from
                   // invokeAndWait.
                   new ExcHandler().handle(exc);
                 }
            }
      catch(SessionCanceledByAdminException exc) {
            try {
               javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                 public void run() {
                    // Only a "no" answer sets peer_created. After a "yes", nothing more happens
                    // here and peer_created stays false, so a later dispose() destroys the pair.
                    if(!MessageDialog.showWarningDialog(loginDialog,GlobalResources.getLocalString("LoginDialog.SessionCancelled.TryLoginPeerAgainQuestion"))) {
                        //  signify that peer connection was made
                        peer_created = true;
                     }
                  }
                } );
               }
            catch(Exception e) { // InterruptedException & InvocationTargetException
                 new ExcHandler().handle(exc);
                 }
            }
      catch(VersionSupport.UnsupportedVersionException exc) {
            // signify that peer connection was made
            peer_created = true;
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showErrorDialog(loginDialog,
                   GlobalResources.getLocalString("LoginDialog.Peer.UnsupportedVersion"));}} );
            }
      catch(NoAccessToPeerException exc) {
            peer_created = true; // don't perform login, since in any case this makes no sense
            // The flag is set after peer_created so that isPeerAttemptFailed() reports the skipped
            // peer.
            peerAttemptFailed = true;
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showNotificationDialog(loginDialog,
                               GlobalResources.getLocalString("LoginDialog.NoAccessToPeerError") ); }} );
            }
      catch(NoOutputFromTL1Exception exc) {
            // Unlike logInAttached(), none of these handlers rethrows. A peer failure ends here,
            // and connect() returns normally with the attached still logged in or with the pair
            // destroyed.
            destroyPair();
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showErrorDialog(loginDialog,
                               GlobalResources.getLocalString("LoginDialog.Peer.NoOutputFromTL1Exception"));}} );
            }
      catch(TimeoutException exc) {
            // Only the peer is closed and the attached stays logged in. peer_created is not set
            // here, so a later dispose() still destroys the pair.
            destroyPeer();
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showErrorDialog(loginDialog,
                               GlobalResources.getLocalString("LoginDialog.Peer.TimeoutException"));}} );
               }
      catch(TimeoutDisconnectException exc) {
            destroyPair();
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showErrorDialog(loginDialog,
                               GlobalResources.getLocalString("LoginDialog.Peer.TimeoutDisconnectException"));}} );
            }
      catch(CommunicationException exc) {
            // could not create connection
            destroyPair();
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           MessageDialog.showErrorDialog(loginDialog,
                               GlobalResources.getLocalString("LoginDialog.Peer.CommunicationException"));}} );
            }
         catch(FileNotFoundRunTimeException exc) {
            destroyPair();
            SwingUtilities.invokeLater( new Runnable() {
                public void run() { MessageDialog.showErrorDialog(
                loginDialog, GlobalResources.getLocalString("LoginDialog.FileNotFound"));} } );
            }
         catch(SSHException exc) {
            destroyPair();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MessageDialog.showErrorDialog(
                    loginDialog, GlobalResources.getLocalString("LoginDialog.Peer.CommunicationException"));}} );
            }
    }

   /**
    * used to determine if the pair is created
    * @return true if the pair is created and connected
    */
    private boolean isPairCreated() {
        // A pair on an interface that has since disconnected counts as not created, so connect()
        // builds a new one.
        return( net_iface!=null && net_iface.isConnected() && pair!=null );
        }

   /**
    *  used to determine if the attached is created
    * @return true if the attached is logged in
    */
    private boolean isAttachedCreated() {
        // An attached object that exists but whose status is not LOGGED_IN counts as not created,
        // so connect() tries the login again.
        return( pair!=null && pair.getAttached()!=null && pair.getAttachedStatus()==NEConnectionStatus.LOGGED_IN );
        }

   /**
    *  used to determine if the attached password is expired
    * @return true if the attached user password expired
    */
    private boolean isAttachedPasswordExpired() {
        // An expired password is recognized only when no attached object was created and the pair
        // reports the user as expired.
        return( pair!=null && pair.getAttached()==null && pair.isNeUserExpired() );
        }

   /**
    *  determines if the peer is created
    * @return true if the peer is created
    */
    private boolean isPeerCreated() {
        return peer_created;
        }

   /**
    *  determines if the connection settings in the dialog match the current pair
    * @return true if the current pair matches the dialog settings
    */
    private boolean isSamePair() {
        if(loginDialog.rb_craft.isSelected()) {
            return current_params.isSerial && current_params.com_port.equals(loginDialog.port_box.getSelectedItem()) && current_params.com_rate.equals(String.valueOf(loginDialog.rate_box.getSelectedItem()));
            }
        else {
            return !(current_params.isSerial) && current_params.ip_address.equals( loginDialog.tcpaddr_field.getSelectedItem().toString() );

            }
        }

   /**
    *  determines if the same attached user name was used to log in
    * @return true if the attached user name is unchanged
    */
    private boolean isSameAttached() {
        return current_params.att_user.equals( loginDialog.tf_attuser.getText() );
        }

   /**
    * Gets the peerAttemptFailed field mark
    */
    public boolean isPeerAttemptFailed(){
        return peerAttemptFailed;
    }

    }
