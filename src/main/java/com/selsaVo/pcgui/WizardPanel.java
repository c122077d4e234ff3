/*
 * Shows one configuration wizard at a time as an HTML page in a browser container, with a bar of
 * navigation buttons below it, and walks through the steps of a Wizard read from a .wiz file.
 * setWizard loads the configuration, picks the starting step (a saved step ID or the root), checks
 * it with checkModel, renders it through refreshDisplay and blocks until the page reports it has
 * loaded. Next, Previous and end-roll go through navigateTo, which checks the step's entry
 * condition and then checkModel before making the step current and rendering it. currentContent,
 * currentWizard, aid and the two running flags are shared by all these paths. Connection status
 * events either replace the page with a reconnecting or no-HSL page or render the current step
 * again.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.wizard.Wizard;
import com.selsaVo.pcgui.wizard.WizardStep;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.SupportItem;
import com.netclue.xml.gui.XContainer;
import com.netclue.xml.gui.event.DocEvent;
import com.netclue.xml.gui.event.DocListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *                 WizardPanel
 *
 * WizardPanel is a GUI container used for displaying
 * of the wizard screen in the PC GUI.
 * 
 * The super structure of the panel includes Html part displayed in the
 * main part of the panel and a sub panel containig wizard navigation buttons. 
 *
 *  @see Wizard
 */
public class WizardPanel extends JPanel implements ConnectionStatusListener {

    /**
     * The step whose page is shown. Navigation reads its next and previous IDs, and refreshDisplay
     * reads it for button state and for the HTML file name.
     */
    private WizardStep      currentContent;
    /**
     * Parsed from the file chosen by getWizardConfigFile. It stays null until setWizard runs, and
     * connectionStatusChanged ignores events while it is null.
     */
    private Wizard          currentWizard;
    /**
     * Set by setWizard. It is used as the key part of the localized display name, as the base of
     * the .wiz file name, and by getMinPrivilege, which needs it to be non-null.
     */
    private String          wizardName;
    /**
     * Passed to getModel for multi-point steps in setWizard, navigateTo and the connection-change
     * refresh, so it must be set before a multi-point step is entered.
     */
    private Aid             aid;

    /**
     * Kept so that destroy can remove this same listener instance from the glass pane.
     */
    private MouseAdapter mouseAdapter;
    /**
     * Kept so the anonymous listener can remove itself after the first matching load event, and so
     * destroy can remove it if that event never came.
     */
    private DocListener docListener;
    
    /**
     * This one instance is the layout of both this panel and jPanel2. GridBagLayout keeps
     * constraints per component, so one instance can serve both containers.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Renders the step HTML pages. jbInit places it in row 0 with all the spare space.
     */
    XContainer jEditorPane1 = new XContainer();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton b_close = new JButton();
    JButton b_cpe = new JButton();
    JButton b_next = new JButton();
    JButton b_endroll = new JButton();
    JButton b_prev = new JButton();
    JButton b_help = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Holds the button bar. Its glass pane covers only the buttons, not the HTML area, and
     * setControlSensitive toggles it.
     */
    JRootPane controlRoot = new JRootPane();

    /**
     * Both heights are 17 px, and jbInit gives the buttons negative top and bottom margins to fit
     * them. The CPE button is wider to fit its longer label.
     */
    Dimension buttonSize = new Dimension( 80, 17);
    Dimension cpeButtonSize = new Dimension( 170, 17);

    /**
     * Set by doShowCpeWizard. When it is true, setWizard ignores the saved step, starts at the
     * root and clears the flag.
     */
    private boolean running = false;    //true if the user launched the CPE wizard from this wizard and it was not yet restarted from its root
    /**
     * Set by doShowCpeWizard and cleared by the Close button. It enables the running-wizard next
     * and previous IDs in navigateNext and navigatePrev.
     */
    private boolean wizardRunning = false; //true if there is 2 wizards running
    /**
     *  The constructor requires no parameters.
     */
    public WizardPanel()
    {
        // If jbInit fails, the error is printed and construction continues, so the panel can end
        // up only partly built.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // A glass pane only receives mouse events while it is visible, so this beep sounds only
        // when setControlSensitive(false) has made the buttons unusable.
        controlRoot.getGlassPane().addMouseListener(mouseAdapter = new MouseAdapter()
                                                    {
                                                        public void mousePressed(MouseEvent e)
                                                        {
                                                            Toolkit.getDefaultToolkit().beep();
                                                        }
                                                    });
    }
    
    /**
     * getCurrentWizardName
     * 
     * @return currently displayed wizard name
     */
    public String getCurrentWizardName()
    {
        // The result is a localized string. navigateTo compares it with "CPE Initial Setup", so
        // showing the CPE button depends on the localized value of this key.
        return GlobalResources.getLocalString("WizardPanel." + wizardName + ".Name");
    }

    /**
     * getSelectedCPE
     * 
     * @return AID of selected CPE in the current wizard (or NULL for wizard which doesn't ask for CPE)
     */
    public Aid getSelectedCPE()
    {
        return aid;
    }

    /**
     *  Sets selected CPE for multi-point wizards
     *
     * @param aid AID of selected CPE in the current wizard (or NULL for wizard which doesn't ask for CPE)
     */
    public void setSelectedCPE(Aid aid)
    {
        this.aid = aid;
    }
    
    /**
     * Instructs WizardPanel to display a different wizard.
     *
     * If a matching wizard configuration is not found, WizardPanel will throw 
     * InternalSoftwareException.
     *
     * @param wizardName name of wizard to display
     */
    public void setWizard( String wizardName)
    {
        // wizardName is stored before reading. If getWizardConfigFile throws, the name is already
        // changed while currentWizard and currentContent keep their old values.
        this.wizardName = wizardName;
        currentWizard = Wizard.readWizard( getWizardConfigFile( wizardName));

        // Both optional buttons start hidden. setWizard never calls navigateTo, so they stay
        // hidden on the first page shown and become visible only after a later navigation.
        b_endroll.setVisible( false);
        b_cpe.setVisible(false);

        //Prepare first page to refresh
        if (GlobalResources.getTopFrame().getWizardModePersistency() && !running)        // persistency save file for wizard step if currently not running through it
            currentContent = findWizardStepPersistency();
            
        else
        {
            // Starting from the root also clears running, so the next setWizard may resume from
            // the saved step again.
            currentContent = currentWizard.getRoot();
            running = false;
        }
        
        GlobalResources.getTopFrame().setWizardModePersistency(true);    // if closed use starts again from current step
        // The start step is saved right away, so closing the wizard before any navigation resumes
        // at this same step on the next persisted start.
        GlobalResources.getTopFrame().setWizardStepPersistency(currentContent.getID());
        
        ConfigScreenModel model;

        // Multi-point steps need the selected CPE AID to build their model. Other steps ignore it.
        if( currentContent.isMultiPoint())
            model = currentContent.getModel(aid);
        else
            model = currentContent.getModel();
		
	    // The lock and the one-element array let the anonymous listener report the finished load
	    // back to this method. Locals captured by an anonymous class must be final, so the flag
	    // lives inside an array.
	    final Object lock = new Object();
	    final boolean[] loaded = {false};

        // If checkModel refuses, no listener is registered and no page is loaded. currentContent
        // still holds the chosen step, and its ID is already saved.
        if (checkModel(model, currentContent))
        {
            currentContent = currentContent;
            // The listener is registered before refreshDisplay starts the load, so the load event
            // cannot arrive before anyone is listening for it.
            jEditorPane1.addDocListener( docListener = new DocListener() 
            {            
                public void handleDocumentEvent( DocEvent docEvent)
                {
                    // Only an event of type 1 releases the wait. Events of any other type are
                    // ignored, and the listener stays registered.
                    if (docEvent.getType() == 1)
                    {
                        // The listener removes itself, so later page loads from navigation do not
                        // touch this lock again.
                        jEditorPane1.removeDocListener( docListener);
                        synchronized(lock){
                            loaded[0] = true;
                            lock.notify();
                        }
                    }
                }
            });

            // If refreshDisplay throws, the exception leaves setWizard before the wait below is
            // reached.
            refreshDisplay(model);
                        
            // wait until the page has been loaded
            synchronized(lock){
               // The loop re-checks the flag, so a notify that came before wait started, or a
               // spurious wakeup, does not cause a hang. Any exception, including interruption,
               // silently ends the wait.
               try{while(!loaded[0]) lock.wait();}catch(Exception exc){}
            }
        }
    }
		

    /**
     * findWizardStepPersistency
     *
     * @return the wizard step by which the use left (in case of closing the wizard frame)
     */
    private WizardStep findWizardStepPersistency() {
        String wizardStepPersistencyID = GlobalResources.getTopFrame().getWizardStepPersistency();
        // No saved ID means start at the root. The loop follows getNext from the root and returns
        // the root if the saved ID is not on that chain, so only steps reachable through getNext can
        // be resumed.
        if (wizardStepPersistencyID == null) return currentWizard.getRoot();

        // The walk follows only getNext links, starting at the root. Each step on the chain must
        // have a non-null ID for the equals test.
        WizardStep currStep = currentWizard.getRoot();
        while(true)
        {
            if (currStep == null)
                return currentWizard.getRoot();
            if (currStep.getID().equals(wizardStepPersistencyID))
                return currStep;
            currStep = currStep.getNext();
        }
    }

    /**
     * returns file name holding wizard configuration for given 
     * wizard name. This name depends on Types of the NEs determined at runtime.
     *
     * @param wizardName
     *
     * @return file path
     */
    private String getWizardConfigFile( String wizardName)
    {
	    String runningVer = "Ver1";
        String name;
		if(runningVer.equals("Ver"))
	        name = 
		        	GlobalResources.getWizardDir()+
			        wizardName +
			        "_" + GlobalResources.getTopFrame().getPairModel().
			        getAttached().getMLVersion().toFileNameString() +
			        ".wiz";
        else
            name = 
			        GlobalResources.getWizardDir()+
			        wizardName +
			        "_" + GlobalResources.getTopFrame().getPairModel().
			        getAttached().getSystemParams().getModel().toFileNameString() +
			        "_" + 
                    runningVer +
			        ".wiz";
        // The first candidate is built from the attached NE's system model. For the wizard
        // "InitWizardCO" it is the wizard directory + "InitWizardCO_" + that model's file-name
        // string + "_Ver1.wiz". The pair model must therefore have an attached NE even when only
        // the generic file exists.
        File file = new File( name);
		if( file.exists())
			return name;
       
		// The fallback is the generic name with no model part, for example "InitWizardCO.wiz" in
		// the wizard directory.
		name = GlobalResources.getWizardDir()+ wizardName + ".wiz";
        file = new File( name);
        if( file.exists())
            return name;

        // When neither file exists, the exception propagates out of setWizard before currentWizard
        // changes.
        throw new InternalSoftwareException("Cannot find wizard configuration for " + wizardName + " wizard");	
    }
	
    /**
     * navigateNext
     * - defines what is the next step in compliance with the following rules:
     *   o currentContent and its substeps should contain a nextID (to define next step)
     *   o if the current mode is USER menaing that it is in nextUserMode the next step should contain 
     *     nextUserModeMextID in includes condition for next step.
     *   o if the current mode is DTAG menaing that it is in nextDtagMode the next step should contain 
     *     nextDtagModeMextID in includes condition for next step.
     *   o if the current mode is TRANSPARENT or HUB menaing that it is in nextTransparantMode the next
     *     step should contain nextTransparantModeMextID in includes condition for next step.
     * - the nextID field in currentContent and its substeps are necessary
     * - the nextUserModeMextID  field in currentContent and its substeps are not necessary
     * - the nextDtagModeMextID  field in currentContent and its substeps are not necessary
     * - the nextTransparantModeMextID field in currentContent and its substeps are not necessary
     */
    private void navigateNext()
    {
				
	    // The branches are tried in order, and the first match wins. An explicit next ID always
	    // takes priority. Each mode branch also needs a non-null bridge. The transparent branch
	    // accepts HUB mode as well, so a step in HUB mode with no next ID, no hub ID but a
	    // transparent ID goes to the transparent target. If nothing matches, getNext() is used.
	    if (currentContent.getNextID() != null)
		    navigateTo( currentWizard.getStep( currentContent.getNextID()));
	    else if (currentContent.getNextUserModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.USER)
	    	navigateTo( currentWizard.getStep( currentContent.getNextUserModeNextID()));
	    else if (currentContent.getNextDtagModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.DTAG)
	    	navigateTo( currentWizard.getStep( currentContent.getNextDtagModeNextID()));
	    else if (currentContent.getNextHubModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.HUB)
		    navigateTo( currentWizard.getStep( currentContent.getNextHubModeNextID()));
	    else if (currentContent.getNextTransparantModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && ((GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.TRANSP) || (GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.HUB)))
		    navigateTo( currentWizard.getStep( currentContent.getNextTransparantModeNextID()));
	    else if (currentContent.getNextWizardRunningID() != null && wizardRunning)
			navigateTo( currentWizard.getStep( currentContent.getNextWizardRunningID()));
	    else 
	    	navigateTo( currentContent.getNext());
    }
	
	
     /**
     * navigatePrev
     * - defines what is the previous step, using the prev IDs of currentContent that
     *   match the current VLAN mode (USER, DTAG, HUB, TRANSPARENT or HUB) or a running
     *   second wizard; otherwise the previous step of currentContent is used.
     */

    private void navigatePrev()
    {
	    // This follows the same order as navigateNext, except that there is no unconditional
	    // previous ID. A mode-specific or running-wizard ID is used only when its condition holds;
	    // otherwise getPrev() is used.
	    if (currentContent.getPrevUserModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.USER)
	        navigateTo( currentWizard.getStep( currentContent.getPrevUserModeNextID()));
	    else if (currentContent.getPrevDtagModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.DTAG)
	        navigateTo( currentWizard.getStep( currentContent.getPrevDtagModeNextID()));
	    else if (currentContent.getPrevHubModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.HUB)
	        navigateTo( currentWizard.getStep( currentContent.getPrevHubModeNextID()));
	    else if (currentContent.getPrevTransparantModeNextID() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getBridge() != null && ((GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.TRANSP) || (GlobalResources.getTopFrame().getPairModel().getAttached().getBridge().getVlanMode() == VlanMode.HUB)))
	        navigateTo( currentWizard.getStep( currentContent.getPrevTransparantModeNextID()));
	    else if (currentContent.getPrevWizardRunningID() != null && wizardRunning)
		    navigateTo( currentWizard.getStep( currentContent.getPrevWizardRunningID()));
        else
	        navigateTo( currentContent.getPrev());

    }

    /**
     * endLoop
     * - moves to the step following the current one (end-roll button).
     */
    private void endLoop()
    {
       // This follows getNext() and skips the next-ID and mode branches. navigateTo shows this
       // button only on steps that have an explicit next ID, so it offers the plain successor as
       // an alternative to that jump.
       navigateTo( currentContent.getNext());
    }



    /**
     * step is dereferenced immediately, so callers must pass a non-null step. refreshDisplay
     * disables Next on the last step and Prev on the first.
     */
    private void navigateTo( WizardStep step)
    {
        // When the entry condition fails, currentContent, the page and the saved step ID stay
        // unchanged. At most one error message is shown, chosen by the step's HSL condition and
        // then by the CPE check.
        if( !step.checkEnterCondition( GlobalResources.getTopFrame().getPairModel()))
        {
            if(step.getHSLCondition() != null)
            {
                if(step.getHSLCondition().equals("UP"))
                {
                    MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUP"));
                    return;
                }
                if(step.getHSLCondition().equals("UPMGMT"))
                {
                    MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUPMGMT"));
                    return;
                }
            }
            // This checks the successor of the current step, not the target step. It then requires
            // the CPE at the first index of the selected AID to be enabled, which needs a non-null
            // AID.
            if(currentContent.getNext().isCPEEnabled())
            {
                Aid aid = GlobalResources.getTopFrame().getWizardPanel().getSelectedCPE();
                if(!GlobalResources.getTopFrame().getPairModel().getCO().getCPE(aid.getIndexes()[0]).isEnabled())
                {
                    MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresCPEEnable"));
                    return;
                }
            }
            // Any other entry-condition failure returns without a message.
            return;
        }
        // The ID is saved before checkModel runs, so the saved step moves to the target even when
        // checkModel then refuses it.
        GlobalResources.getTopFrame().setWizardStepPersistency(step.getID());    // persistency in saving the wizard step we went into
        ConfigScreenModel model;
        
        if( step.isMultiPoint())
            model = step.getModel(aid);
        else
            model = step.getModel();

        // When checkModel refuses, the old step stays current and displayed, but the CPE button
        // check below still runs against that old step.
        if (checkModel(model, step))
        {
            currentContent = step;
            refreshDisplay(model);
            // The end-roll button is shown only when the new step has an explicit next ID. That is
            // the case where Next and end-roll lead to different steps.
            b_endroll.setVisible( step.getNextID() != null);
        }
        PairModel pairModel = GlobalResources.getTopFrame().getPairModel();
		// The CPE button is shown only in the wizard whose localized name is "CPE Initial Setup",
		// only when the attached NE supports neither item, and only on the step whose file name is
		// "FinishCPE".
		if(pairModel.getAttached().isSupported(SupportItem.RT_AS_PEER) || pairModel.getAttached().isSupported(SupportItem.ML50_CARD) ||
                !getCurrentWizardName().equals("CPE Initial Setup"))
            b_cpe.setVisible(false);
		else
            b_cpe.setVisible(currentContent.getFileName().equals("FinishCPE"));
    }


    /**
     * Returns true when nextContent may be shown. A null model goes through the connection checks
     * only. A non-null model is checked for privilege and then for the peer. Every refusal returns
     * false after showing a dialog or starting a reconnect.
     */
    private boolean checkModel(ConfigScreenModel model, WizardStep nextContent)
    {        
        
        PairModel pairModel = GlobalResources.getTopFrame().getPairModel();
                
        if( model == null)
        {
        	// If the user confirms the warning and the attached NE is still not logged in, a
        	// forced login is tried. If that also fails, the refresh and reconnect timers are
        	// started. Either way this path returns false.
        	if(pairModel.getAttachedStatus() != NEConnectionStatus.LOGGED_IN)
        	{
                if(MessageDialog.showWarningDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresAttached")))
                    if(pairModel.getAttachedStatus() != NEConnectionStatus.LOGGED_IN)
                    {
                    	GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().connectAndLogin();  // force reconnection
                        if(pairModel.getAttachedStatus() != NEConnectionStatus.LOGGED_IN)
                        {
                            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().getEventTimer().startRefreshTimer();
                            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().getEventTimer().startReconnectTimer(false);
                        }   
                    }
        	}
            else if( (pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN) &&
                (nextContent.isPeerSubtree() ||
                        (nextContent.isCOSubtree() && pairModel.getAttached() instanceof RTMetaLightNE) ||
                        (nextContent.isRTSubtree() && pairModel.getAttached() instanceof COMetaLightNE)))
            {
                // The step needs the peer when it is in the peer subtree, or when it is in the
                // subtree of the other NE type than the attached one. If HSL 1 is down, only an
                // error is shown. Otherwise a confirmed warning starts a peer connection.
                MetaLightNE ne = pairModel.getAttached();
                if(!ne.getHSL(1).isUp())
                    MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
                else if(MessageDialog.showWarningDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresPeer")))
                    if(pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN)
                        GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().connectPeer();  // force reconnection
            }
            else
                return true;
            return false;
        }
        else
        {
            // The model's privilege must be at least getMinPrivilege(). The message names the CO,
            // RT or peer subtree; a step in none of them is refused without a message.
            if(!UserPrivilege.highrOrEqual(model.getPrivilege(),getMinPrivilege()))
            {
                if(nextContent.isCOSubtree())
                    MessageDialog.showErrorDialog( this, MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadCOPrivilege"),new Object[]{getMinPrivilege().toString()}));
                else if(nextContent.isRTSubtree())
                    MessageDialog.showErrorDialog( this, MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadRTPrivilege"),new Object[]{getMinPrivilege().toString()}));
                else if(nextContent.isPeerSubtree())
                    MessageDialog.showErrorDialog( this, MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadPeerPrivilege"),new Object[]{getMinPrivilege().toString()}));
                    
                return false;
            }
            
            // Unlike the null-model path, this test also counts steps that report requrePeer().
            if( (pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN) &&
                (nextContent.isPeerSubtree() || nextContent.requrePeer() ||
                    (nextContent.isCOSubtree() && pairModel.getAttached() instanceof RTMetaLightNE) ||
                    (nextContent.isRTSubtree() && pairModel.getAttached() instanceof COMetaLightNE)))
            {
                MetaLightNE ne = pairModel.getAttached();
                if(!ne.getHSL(1).isUp())
                    MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
                else if(MessageDialog.showWarningDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresPeer")))
                    if(pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN)
                        GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().connectPeer();  // force reconnection
                return false;
            }
        }
                
        return true;
    }

    /**
     * The top frame is navigated to the model first, then the buttons are updated, then the page
     * loads. That page load produces the event setWizard waits for.
     */
    private void refreshDisplay( ConfigScreenModel model)
    {
        GlobalResources.getTopFrame().navigate( model, true);
        
        // Only Next and Prev follow the step's position. End-roll visibility is handled in
        // navigateTo.
        b_next.setEnabled( !currentContent.isLast());
        b_prev.setEnabled( !currentContent.isFirst());

        File contentFile = getContentFile( currentContent, model);
        System.out.println( "Found file in " + contentFile.getPath());
        try
        {
            // Any load failure is turned into InternalSoftwareException, which carries the file
            // path in its message.
            jEditorPane1.setPage( contentFile.toURL());
        }
        catch( Exception exc)
        {
            throw new InternalSoftwareException(
                "failed to load content for the wizard from " + contentFile);
        }
    }

    /**
     *  Tries to find html file named after the wizard step. It links relatively 
     * to the base dir where all wizard files are located.
     *
     *  If such file is not found it tries to find a file with name composed of the 
     * same wizard step name prepended with the node configuration of the model's NE.
     */
    private File getContentFile( WizardStep currentContent, ConfigScreenModel model)
    {
        // The first candidate is the wizard directory, the wizard's base dir, a separator, the
        // step file name and ".html". For the step "FinishCPE" that is
        // <wizardDir><baseDir>/FinishCPE.html.
        String name = GlobalResources.getWizardDir() +
                currentWizard.getBaseDir() +
                File.separator +
                currentContent.getFileName() +
                ".html";
        System.out.println( "Looking at '" + name + "'");
        File file = new File( name);
        if( file.exists())
            return file;

        if( model.getMetaLightNE() != null)
        {
            // The fallback puts the NE's node configuration directly in front of the file name,
            // with no separator between them, in the same directory.
            name = GlobalResources.getWizardDir() +
                currentWizard.getBaseDir() +
                File.separator +
                model.getMetaLightNE().getSystemParams().getNodeConfig() + 
                currentContent.getFileName() +
                ".html";
            file = new File( name);
            if( file.exists())
                return file;
        }
			
        // When neither file exists, refreshDisplay lets this exception propagate, after the top
        // frame has already been navigated.
        throw new InternalSoftwareException("Could not find file for wizard content: " 
            + currentContent.getFileName());
    }

    /**
     * Leaves wizard mode in the top frame and writes wizardMode=false to persistent storage at
     * once. The Close button also clears wizardRunning afterward.
     */
    void doCloseWiazard()
    {
        GlobalResources.getTopFrame().exitWizardMode();
        Persistency.setProperty("wizardMode", false);
        Persistency.save();
    }

    /**
     * Both flags are set before the controller opens the "InitCPE" wizard. running makes the next
     * setWizard start that wizard at its root instead of a saved step.
     */
    void doShowCpeWizard()
    {
        running = true;
        wizardRunning = true;
        GlobalResources.getTopFrame().getController().doShowWizard(
					new String[] {"InitCPE", "RUNNING"});
    }

    /**
     * Passing false shows the glass pane over the button bar, so clicks there only beep. Passing
     * true hides it again.
     */
    public void setControlSensitive( boolean sensitive)
    {
        controlRoot.getGlassPane().setVisible( !sensitive);
    }


    public void connectionStatusChanged( ConnectionStatusEvent event)
    {
        // Events are ignored while the panel is hidden or before any wizard is set.
        if( !isVisible())
            return;
        if(currentWizard == null)   // if no wizard has been set yet we do not care about the connection change
            return;

        // Only changes into or out of LOGGED_IN matter. A change between two other statuses is
        // ignored.
        if( event.getOldStatus() == NEConnectionStatus.LOGGED_IN || event.getNewStatus() == NEConnectionStatus.LOGGED_IN)
        {
            PairModel model = GlobalResources.getTopFrame().getPairModel();
            boolean att_ok = (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN);
            boolean peer_ok = (model.getPeerStatus() == NEConnectionStatus.LOGGED_IN);
            if(!att_ok)
            {
                // This page, and the NoHSL page below, are loaded on the thread that delivered the
                // event. Only the normal re-render is queued with invokeLater.
                File contentFile = new File(GlobalResources.getWizardDir()+"common" + File.separator + "Reconnecting.html");
                try
                {
                    jEditorPane1.setPage( contentFile.toURL());
                }
                catch( Exception exc)
                {
                    throw new InternalSoftwareException(
                        "failed to load content for the wizard from " + contentFile);
                }                        
            }
            else
            {
                // The step belongs to the attached NE if it is in the attached subtree, or in the
                // CO or RT subtree matching the attached NE's type. Any other step is treated as a
                // peer step. For example, with a CO attached and an RT-subtree step, cont_att is
                // false, so a logged-out peer brings up the NoHSL page.
                boolean cont_att = (currentContent.isAttachedSubtree() ||
                                    ((model.getAttached() instanceof COMetaLightNE) && currentContent.isCOSubtree()) ||
                                    ((model.getAttached() instanceof RTMetaLightNE) && currentContent.isRTSubtree()));
                boolean cont_peer = !cont_att;
                if((!peer_ok) && cont_peer)
                {
                    File contentFile = new File(GlobalResources.getWizardDir()+"common" + File.separator + "NoHSL.html");
                    try
                    {
                        jEditorPane1.setPage( contentFile.toURL());
                    }
                    catch( Exception exc)
                    {
                        throw new InternalSoftwareException(
                            "failed to load content for the wizard from " + contentFile);
                    }                        
                }
                else
                {
                    // The step is rendered again on the event thread with the same model choice as
                    // setWizard. No load wait is involved here, because the self-removing listener
                    // is already gone.
                    SwingUtilities.invokeLater(new Runnable()
                                               {
                                                   public void run()
                                                   {
                                                       refreshDisplay(currentContent.isMultiPoint() ? currentContent.getModel(aid) : currentContent.getModel());
                                                   }
                                               });
                }
            }
        }
    }

    /**
     * Row 0 of this panel holds the HTML container, which takes all the spare space. Row 1 holds
     * controlRoot, stretched only horizontally. Inside it, jPanel2 lines up Prev, End-roll, Next,
     * Close, CPE and Help in columns 0 to 5, with a 7 px left gap before each button after the
     * first.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        setBackground(UIResources.getColorResource("Wizard.BG"));
        jEditorPane1.setBrowserCache(null);
        setBorder(BorderFactory.createLoweredBevelBorder());
        jEditorPane1.setScrollPolicy(2);
        jEditorPane1.setBackground(UIResources.getColorResource("Wizard.BG"));
        setBackground(UIResources.getColorResource("Wizard.BG"));
        jPanel1.setBackground(UIResources.getColorResource("Wizard.BG"));
        jPanel1.setLayout(flowLayout1);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(gridBagLayout1);
        b_close.setPreferredSize(buttonSize);
        b_close.setMargin(new Insets(-2, 14, -2, 14));
        b_close.setText(GlobalResources.getLocalString("WizardPanel.CloseButton"));
        b_close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCloseWiazard();
                // Clearing this flag after closing stops later navigation from taking the
                // running-wizard branches.
                wizardRunning = false;
            }
        });
        b_close.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_close.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_close.setFocusPainted(false);
        b_close.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_close.setIcon(UIResources.ICON_WIZARD_CLOSE);
        b_cpe.setPreferredSize(cpeButtonSize);
        b_cpe.setMargin(new Insets(-2, 14, -2, 14));
        b_cpe.setText(GlobalResources.getLocalString("WizardPanel.CPEButton"));
        b_cpe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doShowCpeWizard();
            }
        });
        b_cpe.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_cpe.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_cpe.setFocusPainted(false);
        b_cpe.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_next.setPreferredSize(buttonSize);
        b_next.setMargin(new Insets(-2, 14, -2, 14));
        b_next.setText(GlobalResources.getLocalString("WizardPanel.NextButton"));
        b_next.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                navigateNext();
            }
        });
        b_next.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_next.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_next.setFocusPainted(false);
        b_next.setHorizontalTextPosition(SwingConstants.LEFT);
        b_next.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_next.setIcon(UIResources.ICON_WIZARD_NEXT);
        b_endroll.setPreferredSize(buttonSize);
        b_endroll.setMargin(new Insets(-2, 14, -2, 14));
        b_endroll.setText(GlobalResources.getLocalString("WizardPanel.EndRollButton"));
        b_endroll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                endLoop();
            }
        });
        b_endroll.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_endroll.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_endroll.setFocusPainted(false);
        b_endroll.setHorizontalTextPosition(SwingConstants.LEFT);
        b_endroll.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_prev.setPreferredSize(buttonSize);
        b_prev.setMargin(new Insets(-2, 14, -2, 14));
        b_prev.setText(GlobalResources.getLocalString("WizardPanel.PrevButton"));
        b_prev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                navigatePrev();
            }
        });
        b_prev.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_prev.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_prev.setFocusPainted(false);
        b_prev.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_prev.setIcon(UIResources.ICON_WIZARD_PREV);
        b_help.setMargin(new Insets(-2, 14, -2, 14));
        b_help.setText(GlobalResources.getLocalString("WizardPanel.HelpButton"));
        b_help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GlobalResources.getTopFrame().showHelp();
            }
        });
        b_help.setPreferredSize(buttonSize);
        b_help.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_help.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_help.setFocusPainted(false);
        b_help.setHorizontalTextPosition(SwingConstants.LEFT);
        b_help.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        // The button bar goes inside controlRoot's content pane, so the glass pane shown by
        // setControlSensitive covers only these buttons.
        controlRoot.getContentPane().add(jPanel1,  BorderLayout.SOUTH);
        add(controlRoot, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanel2, null);
        jPanel2.add(b_prev, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(b_endroll, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanel2.add(b_next, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanel2.add(b_close, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanel2.add(b_cpe, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanel2.add(b_help, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        add(jEditorPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * The three listed wizards need RWA, and every other wizard needs RW. checkModel compares the
     * model's privilege against this value and also puts it in the refusal message.
     */
    private UserPrivilege getMinPrivilege()
    {
        if(wizardName.equals("InitWizardCO") ||
                wizardName.equals("InitWizardRT") ||
                wizardName.equals("IncrementalWizardCO"))
            return UserPrivilege.RWA;
        else
            // TODO - specify minimum privilege for INIT STD screen
            return UserPrivilege.RW;
    }

    /**
     * Removes both listeners and the two child containers and nulls their fields. After this, any
     * method that uses jEditorPane1 or controlRoot fails, so the panel cannot be reused.
     */
    public void destroy()
    {
        if (docListener != null)
        {
            jEditorPane1.removeDocListener(docListener);
            docListener = null;
        }
        remove(jEditorPane1);
        jEditorPane1 = null;
        
        // The listener is removed before controlRoot is nulled, because the glass pane is reached
        // through controlRoot.
        controlRoot.getGlassPane().removeMouseListener(mouseAdapter);
        remove(controlRoot);
        controlRoot = null;
        mouseAdapter = null;
    }
    
    /**
     * Opens the panel alone in an 800x300 frame with the system look and feel. A failure to set
     * the look and feel is printed, and the frame still opens.
     */
    public static void main(String[] args)
    {
        try
        { 
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
        JFrame frame = new JFrame();
        frame.getContentPane().add(new WizardPanel());
        frame.setBounds(100, 100, 800, 300);
        frame.setVisible( true);
    }
}
