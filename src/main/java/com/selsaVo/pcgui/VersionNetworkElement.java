/*
 * Adapts one network element to a version-specific GUI. It owns the pair model, the TL1 worker,
 * the top frame and a connection manager, and forwards many calls to the shared common network
 * element and its links tree panel. The constructor builds the model, worker and frame, and init()
 * must then run to register with the common element and create the connection manager. That
 * manager's status events feed connectionStatusChanged, which persists the last-connect values and
 * updates the tree and alarm models. nodeDisconnected destroys and nulls the manager, model and
 * worker, so no method that uses them may be called afterwards.
 */
package com.selsaVo.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.LinksTreePanel;
import com.actelis.guipackage.linkstree.TreeChangeEvent;
import com.actelis.guipackage.linkstree.TreeChangeEventType;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.NetworkElement;
import com.actelis.upgrade.interfaces.IUpgradeAgent;
import com.actelis.upgrade.interfaces.IVersionUpgrader;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.tl1.TL1SSHInterface;
import com.selsaVo.tl1.TL1TCPInterface;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * represents a Network Element. can be managed by the top frame.
 */
public class VersionNetworkElement implements IVersionNetworkElement, ConnectionStatusListener, IVersionUpgrader{

    /**
     * Persistency key for the attached element's version string, written each time a status event
     * reports LOGGED_IN.
     */
    public final static String LAST_CONNECT_VERSION_NAME = "ConnectionManager.last_connect";
    /**
     * Persistency key for the attached element's minor build, written together with the version on
     * each login.
     */
    final static String LAST_CONNECT_MINOR_BUILD = "ConnectionManager.last_connect_minor_build";

    private String key;
    private ConnectionManager connectionManager;
    private TL1Worker tL1Worker;
    private TopFrame topFrame;
    private PairModel pairModel;
    /**
     * Starts as an empty string, and only setSeverity changes it.
     */
    private String severity = "";
    private NetworkElement commonNetworkElement;  
    
    private static com.actelis.pcgui.ConnectionManager commonConnectionManager;  
    private boolean simulateMode = false;

    /**
     * init the VersionNetworkElement
     *
     * @param newCommonNe the common network element this version element belongs to
     */
    public VersionNetworkElement(NetworkElement newCommonNe) {
    	    // The common element must not be null, because its key becomes this element's fixed
    	    // key. The pair model is handed this element before the frame is built. No connection
    	    // manager exists until init() runs, so getConnectionManager returns null before then.
    	    commonNetworkElement = newCommonNe ;
        key = newCommonNe.getKey();
        pairModel = new PairModel(this);
        tL1Worker = new TL1Worker();
        
        
        if (topFrame == null)
            topFrame = new TopFrame(this);

        topFrame.init();
    }

 
    public String getKey() {
        return key;
    }

    public String getTitle() {
        String tid = getTid();
        if (tid != null && !tid.equals(""))
        	return new StringBuffer().append(tid).append(" (").append(key).append(")").toString();
        else
            return key;
    }

  


    /**
     * register with the common network element and create the connection manager.
     */
    void init() {
        DebugUtil.println("VersionNetworkElement init()",2);
        // Makes this element reachable from the common element, then routes the new manager's
        // status events to connectionStatusChanged.
        commonNetworkElement.setVerNetworkElement(this);
        connectionManager = new ConnectionManager(this);
        connectionManager.addConnectionStatusListener(this);
    }

    
    public ConnectionManager getConnectionManager(){
    	return connectionManager;
    }
    
    /**
     * get the TLWorker Object
     *
     * @return
     */
    public TL1Worker getTL1Worker() {
        return tL1Worker;
    }
    
    /**
     * get the PairTreeModel
     *
     * @return the PairTreeModel
     */
    public PairModel getPairModel() {
        return pairModel;
    }

    /**
     * retrieves the MetaLightPair managed by the NE
     *
     * @return the ML pair managed
     */
    public MetaLightPair getMetalightPair() {
        return getPairModel().getPair();
    }
    
    public synchronized TopFrame getTopFrame() {
        return topFrame;
    }
    
    
    /**
     * get the top frame menu
     * 
     * @return
     */
    public TopFrameMenu getTopFrameMenu() {
        // Returns null while no frame exists. Otherwise the frame's menu bar is cast, so it must
        // be a TopFrameMenu.
        if (topFrame == null)
            return null;
        return (TopFrameMenu) getMenu();
    }   

    /**
     * Gets menu attribute of the TopFrame
     *
     * @return the menu value
     */
    public JMenuBar getMenu() {
        return topFrame.getMenu();
    }

    /**
     * Gets the severity attribute of this element.
     *
     * @return the severity value
     */
    public String getSeverity() {
        return severity;
    }

    /**
     * Sets the severity attribute of this element.
     *
     * @param newSeverity The new severity value
     */
    public void setSeverity(String newSeverity) {
        severity = newSeverity;
    }

    /**
     * Returns an empty string rather than null when the model or the attached element is missing,
     * and getTitle relies on that.
     */
    public String getTid() {
        if (pairModel != null && pairModel.getAttached() != null)
            return pairModel.getAttached().getTID();
        else
            return "";
    }
    

    /**
     * disconnect the pair, close the network interface and exit the application
     */
    void exit() {
        // The pair is disconnected first. The TL1 network interface is then closed directly only
        // when it is an SSH or TCP interface.
        pairModel.disconnect(true);
        try
        {
        	// Any exception here, including one from a missing attached element, is swallowed, so
        	// System.exit is still reached.
        	if( (pairModel.getAttached().getInterface().getTL1NetworkInterface()  instanceof TL1SSHInterface)  ||
        		(pairModel.getAttached().getInterface().getTL1NetworkInterface()  instanceof TL1TCPInterface))
        		pairModel.getAttached().getInterface().getTL1NetworkInterface().close();
        }
        catch(Exception e)
        {
        	
        }
        System.exit(0);
    }


    public boolean getAutomaticConnection(){
        return false;
    }
    
    public com.actelis.pcgui.TopFrame getCommonTopFrame(){
    	return commonNetworkElement.getTopFrame();
    }
    
    public LinksTreePanel getCommonLinksTreePanel(){
		return getCommonTopFrame().getLinksTreePanel();
	}
	
	public com.actelis.pcgui.Controller getCommonController(){
    	return getCommonTopFrame().getController();
    }
	
	public ConnectionParameters getCommonConnectionParameters(){
    	return commonNetworkElement.getConnectionParameters();
    }
	
	public com.actelis.pcgui.ConnectionManager getCommonConnectionManager(){
		return commonNetworkElement.getConnectionManager();
	}
	
	public void setCommonNetworkElementProductNeModel(String neModel , String chassis){
		commonNetworkElement.setNeModel(neModel);
		commonNetworkElement.setChassis(chassis);
	}

	public void setCommonConnectionParameters(ConnectionParameters cp){
		commonNetworkElement.setConnectionParameters(cp);
	}
	
	public String getCommonRunningVersion(){
		return commonNetworkElement.getLoginDialogLogic().getRunningVersion();
	}
	
	public void  commonTreeChanged(TreeChangeEventType eventType){
		TreeChangeEvent event = new TreeChangeEvent(TreeChangeEventType.SEVERITY_STATUS_CHANGED, commonNetworkElement);
	   getCommonTopFrame().getLinksTreePanel().treeChanged(event);
    }
	
	public  NetworkElement getCommmonNetworkElement(){
		return commonNetworkElement;
	}
	
	public void commonConnectToDevice(String newIPToConnect ,String user, String password){
		
		commonNetworkElement.connectToDevice(key,newIPToConnect);
	}

	public void commonLoginDialog(String ipToLogin){
		getCommonLinksTreePanel().connectToElementWithIP(getKey(), ipToLogin);
	}
	
	public void commonChangeIP(String oldIP , String newIP){
		getCommonLinksTreePanel().changeIP(oldIP,newIP);
	}

	public void commonRemoveNodeByIP(String ipToRemove){
		getCommonLinksTreePanel().removeNodeByIP(ipToRemove);
	}
	/**
	 * Passes this element's key where the overload above takes an IP.
	 */
	public void commonRemoveNodeByIP(){
		getCommonLinksTreePanel().removeNodeByIP(getKey());
	}
	
	void commonRepaintTopFrame(){
		 getCommonTopFrame().repaint();
	}
	
	public  boolean commonIsIPTryingToConnect(String ip){
		return getCommonLinksTreePanel().isIPTryingToConnect(ip);
	}
	
	public  boolean commonIsIPLoggedIn(String ip){
		return getCommonLinksTreePanel().isIPLinkLoggedIn(ip);
	}
	
    public boolean commonIPAlreadyExists(String sourceIP, String ipToCheck) {
    	return getCommonLinksTreePanel().isIPAlreadyExists(sourceIP,ipToCheck);
    }
    
    public void commonTopFrameRefresh(){
    	getCommonTopFrame().refresh();
    }  
     
    public void setSimulateMode(boolean newSimulateMode){
    	simulateMode = newSimulateMode;
    }
    
    public boolean isSimulateMode(){
    	return simulateMode;
    }
    
    public  void childStatusChanged() {
        if (pairModel.getAttached() != null) {
        }
    }
    
	public  void load() {
        DebugUtil.println(key + " loading", 2);
    }

    /**
     * unLoad the element
     */
	public void unload() {
        DebugUtil.println(key +" unloading", 2);
    }


    /**
     * Gets the configScreenPanel attribute of the VersionNetworkElement object
     *
     * @return the configScreenPanel value
     */
    public JPanel getConfigScreenPanel() {
        return topFrame.getConfigScreenPanel();
    }

    /**
     * retrieve the panel of the pair tree
     *
     * @return the pair tree panel
     */
    public JPanel getPairTreePanel() {
        return topFrame.getTreePanel();
    }

    /**
     * get the alarms panel
     *
     * @return the alarm status panel
     */
    public JPanel getAlarmsPanel() {
        return topFrame.getAlarmStatusPanel();
    }

    /**
     * get the status bar panel
     *
     * @return the status bar panel
     */
    public JPanel getStatusbar() {
        return topFrame.getStatusBar();
    }

    
    public JPanel getWizardPanel() {
		return topFrame.getWizardPanel();
	}
    
    public void connectionStatusChanged(ConnectionStatusEvent event) {

		DebugUtil.println(key + " VersionNetworkElement connectionStatusChanged .. " + event, 2);
		// On entering LOGGED_IN, the attached element's version and minor build are stored, with a
		// save after each. An attached element must exist at that point.
		if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			Persistency.setProperty(LAST_CONNECT_VERSION_NAME, pairModel.getAttached().getMLVersion().toString());
			Persistency.save();
			
			Persistency.setProperty(LAST_CONNECT_MINOR_BUILD, pairModel.getAttached().getProductSupport().getMinorVersion());
			Persistency.save();

		}
		// Both models receive every event before the connect or disconnect handling below.
		pairModel.getTreeModel().connectionStatusChanged(event);
		pairModel.getAlarmStatusModel().connectionStatusChanged(event);
		
		// Leaving LOGGED_IN counts as a disconnect and is checked first. Only otherwise is
		// entering LOGGED_IN treated as a connect.
		if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN)
		    handleDisconnect(event);
		else if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN)
		    handleConnect(event);
    }


    /**
     * handle when the connection just opened
     * @param event event description
     */
    private void handleConnect(ConnectionStatusEvent event) {
		DebugUtil.println(key + " VersionNetworkElement handleConnect .. ", 2);
    }

    /**
     * handle when the connection was closed
     *
     * @param event event description
     */
    private void handleDisconnect(ConnectionStatusEvent event) {
    	
		DebugUtil.println(key + " VersionNetworkElement handleDisconnect .. "+ event, 2);
		
		// Queued TL1 tasks are cleared before unload(), which here only logs.
		tL1Worker.removeAllTasks();
		 unload();

    }

	public void changeIP(String ip) {
		
	}

	public void nodeDisconnected() {
		DebugUtil.println(key + " VersionNetworkElement nodeDisconnected .. ", 2);
		// The listener is removed before the manager is destroyed. The common element is then
		// detached from this one and the reference is dropped.
		connectionManager.removeConnectionStatusListener(this);
        connectionManager.destroy();
        connectionManager = null;
        pairModel.destroy();
        pairModel = null;
        tL1Worker = null;
        commonNetworkElement.setVerNetworkElement(null);
        commonNetworkElement = null;
	}

	public void initiatedDisconnect() {
		// Clears queued TL1 tasks first, then asks the connection manager to disconnect. The
		// worker and manager must still exist, so this cannot follow nodeDisconnected.
		DebugUtil.println(key + " VersionNetworkElement disconnect .. ", 2);

		tL1Worker.removeAllTasks();
		connectionManager.disconnect();
	}

	void changeIP(IPAddress newIP) {
        //changing ip address in pairModel will refresh all models with the new ip address
        pairModel.disconnect(true);
        pairModel.setIPAddress(newIP);

        // The common connection manager takes its own IPAddress type, built from the string form
        // of the new address.
        getCommonConnectionManager().changeIP(new com.actelis.util.IPAddress(newIP.toString()));
	}

	int getTimeOutMinutes() {
		// Multiplies the session's minutes by 60 and 1000, so the result is in milliseconds: a
		// 5-minute timeout yields 300000.
		return pairModel.getAttached().getSession().getTimeOutMinutes() * 60 * 1000;
	}

	/**
	 * check if the TL1 versions of the pair mismatch, optionally asking the user whether to continue
	 */
	void checkTl1VerMismatch(final boolean showMessage) {
		// Runs only when the pair reports a TL1 version mismatch. invokeAndWait blocks the caller
		// until the event thread finishes, and it throws an Error if called from the event
		// dispatch thread. With showMessage false, isContinue stays true and nothing changes. With
		// true, a refusal by the user disconnects the pair.
		if (pairModel.getPair().isTl1VerMismatch()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						boolean isContinue = true;
						if (showMessage)
							isContinue = MessageDialog.showQuestionDialog(topFrame, GlobalResources.getLocalString("LoginDialog.Attached.UnsupportedTL1Ver"), GlobalResources.getLocalString("WarningDialog.Title"));
						if (!isContinue)
							pairModel.getPair().disconnect(true);
					}
				});
			} catch (InvocationTargetException ex) {
			} catch (InterruptedException ex) {
			}
		}
	}

	void connectAndLogin(ConnectionParameters cp) {
		// An existing serial connection on the current pair is closed before a new pair is
		// created.
		if (pairModel != null && pairModel.getPair() != null && pairModel.getPair().isSerialConnection()) //serial connection , need to close
			pairModel.getPair().closeConnection();
		LoginDialogLogic loginDialogLogic = new LoginDialogLogic(this);
		
		// The refresh handler stays cleared while the pair is created. It is set back to the pair
		// model only after a login whose user has not expired.
		tL1Worker.setRefreshHandler(null);
		
		commonTopFrameRefresh();
	
		MetaLightPair metaLightPair = null;
		// With null parameters the login logic creates the pair on its own. Otherwise it uses the
		// given parameters.
		if (cp == null)
		    metaLightPair = loginDialogLogic.createMetaLightPair();
		else{
			metaLightPair = loginDialogLogic.createMetaLightPair(cp);
		}
			
			// When no pair was created, menu availability is re-checked, unless the frame is in
			// wizard mode.
			if( metaLightPair != null){
			// For an expired user, this disconnects, asks for a new login and sends the common
			// connection manager a LOGGED_IN to NETWORK_OK event. It returns with the refresh
			// handler still null.
			if (metaLightPair.isNeUserExpired()) {
				initiatedDisconnect();
				MessageDialog.showNotificationDialog( "Please login again with the new password");
				
				
				reportDisconnectByUserToCom();
				return;
			}
			
			tL1Worker.setRefreshHandler(pairModel);

			// A side counts as read-only only when it is logged in with privilege R. If both sides
			// are read-only, one notice names the attached user, the application version and both
			// TIDs. If only one side is, the notice names that side's user and TID.
			boolean attRO = metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN && metaLightPair.getAttached().getSession().getPrivilege() == UserPrivilege.R;
			boolean peerRO = metaLightPair.getPeerStatus() == NEConnectionStatus.LOGGED_IN && metaLightPair.getPeer().getSession().getPrivilege() == UserPrivilege.R;

			if (attRO || peerRO) {
				if (attRO && peerRO) {
					String attTID = metaLightPair.getAttached().getTID();
					String peerTID = metaLightPair.getPeer().getTID();
					String uname = metaLightPair.getAttached().getSession().getUID();
					
					MessageDialog.showNotificationDialog(topFrame, MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.LoginBothROFormat"), new Object[] {uname, VersionSupport.getMetaASSISTVersion(), attTID, peerTID}));
				}
				else {
					String tid;
					String uname;
					if (attRO) {
						tid = metaLightPair.getAttached().getTID();
						uname = metaLightPair.getAttached().getSession().getUID();
					} else {
						tid = metaLightPair.getPeer().getTID();
						uname = metaLightPair.getPeer().getSession().getUID();
					}
					MessageDialog.showNotificationDialog(topFrame, MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.LoginROFormat"), new Object[] {uname, VersionSupport.getMetaASSISTVersion(), tid}));
				}
			}

			
		}
		else if (!topFrame.isWizardMode())
			 ((TopFrameMenu)topFrame.getJMenuBar()).checkAvailability();
	}
	
	private  void reportDisconnectByUserToCom(){
		// Builds the event with an empty source and the common package's status types, moving from
		// LOGGED_IN to NETWORK_OK.
		com.actelis.tl1.ConnectionStatusEvent comEvent = new com.actelis.tl1.ConnectionStatusEvent("" , com.actelis.mlenum.NEConnectionStatus.LOGGED_IN,com.actelis.mlenum.NEConnectionStatus.NETWORK_OK);
		getCommonConnectionManager().connectionStatusChanged(comEvent);
	}

	public boolean isRemoteAccess() {
		return false;
	}

	public void mouseClicked() {
		
	}
	
	public IUpgradeAgent getUpgradeAgent() {
		// Requires an attached element in the pair, whose copy revision progress serves as the
		// upgrade agent.
		return getMetalightPair().getAttached().getCopyRevProgress();
	}

	public boolean isSsh() {
		return pairModel.getAttached().getProductSupport().isSupported(SupportItem.SSH);
	}
	/**
	 * Filled on first use by navigateToSwRealease and reused after that.
	 */
	static Class swReleaseModelClass;
	
	public void navigateToSwRealease(){
		
		  // Resolves the SW release model class by name once, then navigates the frame to that
		  // model's config screen for the attached element.
		  getTopFrame().navigate(getPairModel().getTreeModel().getConfigScreenModel(getPairModel().getAttached(), swReleaseModelClass == null?(swReleaseModelClass=classForName("com.selsaVo.pcgui.model.config.SWReleaseModel")):swReleaseModelClass), true) ;

	 }
    static Class classForName(String className) {
        
    	try {
			return Class.forName(className) ;
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError, which is unchecked, so callers
			// need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

}
