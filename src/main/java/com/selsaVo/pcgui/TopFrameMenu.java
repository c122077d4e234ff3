/*
 * Builds the application's menu bar with Connect, View, Tools and Help menus. It keeps each item's
 * enabled state, visibility and text in step with the attached and peer connection status held in
 * a PairModel. Each item is registered with one rule constant in disabledLogicMap when it is
 * created. checkAvailability later walks that map, evaluates each rule against the current login
 * states and privileges, then applies overrides for simulate mode, supported features and admin
 * rights. It reruns on every connection status event and whenever the shared log window is shown
 * or hidden, through a listener that destroy detaches.
 */
package com.selsaVo.pcgui;

import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

class TopFrameMenu extends JMenuBar implements ConnectionStatusListener{

  /**
   * Rule constants that decide when an item is enabled. checkAvailability compares them with ==,
   * so it matches only these exact instances; an equal value built elsewhere, such as new
   * Integer(4), falls through every branch and leaves the item disabled.
   */
  public static final Integer ALLWAYS = new Integer(0);
  public static final Integer INACCESSIBLE_PEER = new Integer(1);
  public static final Integer ACCESSIBLE_PEER = new Integer(2);
  public static final Integer INACCESSIBLE_ATTACHED = new Integer(3);
  public static final Integer ACCESSIBLE_ATTACHED = new Integer(4);
  public static final Integer LOG_NOT_SHOWN = new Integer(5);
  public static final Integer ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER = new Integer(6);
  public static final Integer ACCESSIBLE_ATTACHED_NOT_READ = new Integer(7);
  public static final Integer WIZARD_PRIVILEGES = new Integer(8);
  public static final Integer ACCESSIBLE_ATTACHED_ADMIN = new Integer(9);


  /**
   * Maps every item added by addEntryItem or addEntryToggle to its rule constant; its keys are the
   * set of items the main loop in checkAvailability updates.
   */
  private HashMap disabledLogicMap;
  private JMenu connectMenu, toolsMenu, viewMenu, helpMenu;

  private PairModel model;
  private JMenuItem incWiz, initWiz,initCpeWiz,mgmtWiz,upgradeWiz,createSSHClientKey;
  private JMenuItem techLogs;
  private JMenuItem loginPeer;
  private JMenuItem logoutPeer;
  /**
   * True only when the SSH library jar is found at startup; createSSHClientKey is created, and
   * later touched, only in that case.
   */
  private boolean sshEnabled;
  private JMenuItem treeOrder;
  private JMenuItem onLineHelp;
  private JMenuItem collectLogs;
  /**
   * Kept so destroy can remove the same listener instance from the log window.
   */
  private TopFrameMenuAdapter topFrameMenuAdapter;
  private JMenuItem audioAlarms;
  private JMenuItem peroidicRefresh;

  /**
   * Items whose rule is not ALLWAYS start disabled, so the menu shows only always-available items
   * until checkAvailability first runs.
   */
  TopFrameMenu(PairModel model){
    this.model = model;
    sshEnabled=false;
    topFrameMenuAdapter = new TopFrameMenuAdapter(this);
    // Log window visibility drives the LOG_NOT_SHOWN rule, so showing or hiding that window must
    // trigger a recheck; this registration lasts until destroy.
    LogWindow.getComInstance().addComponentListener(topFrameMenuAdapter);

 
    disabledLogicMap = new HashMap();
    
    setBackground(UIResources.getColorResource("MenuBar.BG"));
    setForeground(UIResources.getColorResource("MenuBar.FG"));
    setFont(UIResources.getFontResource("MenuBar.FONT"));

    add(connectMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Connect")));
    add(viewMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.View")));
    add(toolsMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Tools")));

    add(helpMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Help")));
    // Styles only the four menus added so far; the filler and label added below are not JMenu
    // instances and come after this loop.
    for(int i=0;i<getMenuCount();i++){
      JMenu subMenu = getMenu(i);
      subMenu.setBackground(UIResources.getColorResource("MenuBar.BG"));
      subMenu.setForeground(UIResources.getColorResource("MenuBar.FG"));
      subMenu.setFont(UIResources.getFontResource("MenuBar.FONT"));
    }


	    // A filler with preferred width 400 and maximum width 1000 pushes the logo label towards
	    // the right end of the bar.
	    add(new Box.Filler(new
		Dimension(0,0),new Dimension(400,0),new Dimension(1000,0)));
	    add(new JLabel(UIResources.ICON_ACTELIS_LOGO));

    // Connect and Disconnect use opposite rules, so after each checkAvailability run exactly one
    // of them is enabled.
    addEntryItem(connectMenu,GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"), "do:logindialog",INACCESSIBLE_ATTACHED);

    addEntryItem(connectMenu,GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"), "do:disconnect", ACCESSIBLE_ATTACHED);
    loginPeer= addEntryItem(connectMenu,GlobalResources.getLocalString("TopFrameMenu.Connect.LoginToPeer"), "do:logintopeer",ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER);
    logoutPeer= addEntryItem(connectMenu,GlobalResources.getLocalString("TopFrameMenu.Connect.LogoutFromPeer"), "do:logoutfrompeer",ACCESSIBLE_PEER);
    connectMenu.addSeparator();
    addEntryItem(connectMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"),"do:showsession", ALLWAYS);

    addEntryItem(connectMenu,GlobalResources.getLocalString("TopFrameMenu.Connect.EditPassword"), "do:editpiddialog", ACCESSIBLE_ATTACHED);

        // SSH key generation is offered only when the MindTerm library is installed
        String path = System.getProperty("user.dir");
        // The jar is looked up under lib in the process working directory, so launching from
        // another directory leaves out the key generation item.
        String libPath = path + File.separator +"lib";
        if (new File(libPath, "mindTerm.jar").exists() ){sshEnabled=true;}
         if(sshEnabled){
        connectMenu.addSeparator();
        createSSHClientKey=addEntryItem(connectMenu,
                                        GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"),
                                        "do:GenerateClientKeyDialog", ALLWAYS);

         }
    connectMenu.addSeparator();
    addEntryItem(connectMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Exit"), "do:exit",ALLWAYS);


    // The wizard items are kept in fields because checkAvailability later shows, hides and
    // relabels them, and removes and reinserts incWiz by position; at this point initWiz,
    // initCpeWiz, incWiz and upgradeWiz occupy positions 0 to 3.
    initWiz = addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard"), "showwizard:Init", ACCESSIBLE_ATTACHED);

    initCpeWiz=addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"), "showwizard:InitCPE", ACCESSIBLE_ATTACHED);
    incWiz=addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"), "showwizard:Incremental", ACCESSIBLE_ATTACHED);
    upgradeWiz=addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.SWUpgradeWizard"), "showwizard:SWUpgrade", ACCESSIBLE_ATTACHED);


    toolsMenu.addSeparator();
    addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Command"), "do:showtl1command", ACCESSIBLE_ATTACHED);
    addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.View.TL1Log"), "do:showtl1log", LOG_NOT_SHOWN);
    techLogs = addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"), "do:showtechloglistdialog", ACCESSIBLE_ATTACHED);
    toolsMenu.addSeparator();
    // Collect logs needs an RWA session on the attached element as well as a login.
    collectLogs=addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"), "do:showcollectlogsdialog", ACCESSIBLE_ATTACHED_ADMIN);
    addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CollectDb"), "do:collectdb", ACCESSIBLE_ATTACHED);

    // These two View items must stay the first two components of viewMenu, because simulate mode
    // disables them by index 0 and 1.
    addEntryItem(viewMenu, GlobalResources.getLocalString("TopFrameMenu.View.RefreshCurrentScreen"), "do:refreshscreen",ACCESSIBLE_ATTACHED);
    addEntryItem(viewMenu, GlobalResources.getLocalString("TopFrameMenu.View.Refresh"), "do:refresh",ACCESSIBLE_ATTACHED);

    // Added after the View items but still appended to toolsMenu, so it ends up last in the Tools
    // menu.
    audioAlarms = addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.AudioAlarms"), "do:AudioAlarmsConfigDialog", ALLWAYS);

    onLineHelp= addEntryItem(helpMenu, GlobalResources.getLocalString("TopFrameMenu.Help.Help"), "do:showhelp", ALLWAYS);

    viewMenu.addSeparator();
    ButtonGroup bg = new ButtonGroup();

    // The stored treeview flag is inverted: a stored true leaves the tree order item unchecked, a
    // stored false checks it, and no stored value also leaves it unchecked.
    boolean treeOrderState=false;
    if(Persistency.getBooleanProperty("treeview")!=null)
       treeOrderState = !(Persistency.getBooleanProperty("treeview")).booleanValue();

    treeOrder=addEntryToggle(viewMenu,treeOrderState,GlobalResources.getLocalString("TopFrameMenu.View.TreeOrder"),"do:logicaltree", ALLWAYS);

    // Periodic refresh takes the stored flag as it is, defaulting to unchecked when nothing is
    // stored.
    boolean perioicRefreshState=false;
    if(Persistency.getBooleanProperty("periodicrefresh")!=null)
       perioicRefreshState = (Persistency.getBooleanProperty("periodicrefresh")).booleanValue();
    peroidicRefresh =  addEntryToggle(viewMenu,perioicRefreshState,GlobalResources.getLocalString("TopFrameMenu.View.PerodicRefresh"),"do:periodicrefresh", ALLWAYS);
    addEntryItem(helpMenu, GlobalResources.getLocalString("TopFrameMenu.Help.About"), "do:showabout",ALLWAYS);
  }



    /**
     * Gives each top menu the first character of its text that no earlier menu already uses,
     * comparing case-insensitively. For example, with menus File and Format, File gets F; for
     * Format, F clashes, so o is tried and taken. If every character clashes, c reaches the text
     * length and the mnemonic is set to 0, which leaves that menu without one.
     */
    private void setMenuMnemonics(){
        int			i, c, j, k, l;
        boolean		justFound;
        char[]		mnemonics;
        String		menu;

        l = getMenuCount();
        mnemonics = new char[l];
        for (i = 0; i < l; i++) {
            menu = getMenu(i).getText();
            k = menu.length();
            justFound = false;
            for (c = 0; c < k; c++) {
                mnemonics[i] = menu.charAt(c);
                // Scans the mnemonics already chosen for earlier menus, from i-1 down to 0.
                for (j = i; j-- > 0; )
                    if (Character.toLowerCase(mnemonics[i])
                        == Character.toLowerCase(mnemonics[j])) {
                        justFound = true;
                        break;
                    }
                // justFound is reset before the next character is tried, so a clash on one
                // character does not carry over to the next.
                if (justFound)
                    justFound = false;
                else
                    break;
            }
            if (c >= k)
                mnemonics[i] = (char)0;	/* not-found */
            getMenu(i).setMnemonic(mnemonics[i]);
        }
    }
    /**
     * Creates a styled item, records its rule in disabledLogicMap and returns it, so callers can
     * keep a reference for later overrides.
     */
    private JMenuItem addEntryItem(JMenu parentMenu, String text, String actionName, Integer enabledLogic){
        JMenuItem item = new JMenuItem(text);
        item.setActionCommand(actionName);
         item.setBackground(UIResources.getColorResource("MenuBar.BG"));
        item.setForeground(UIResources.getColorResource("MenuBar.FG"));
        item.setFont(UIResources.getFontResource("MenuBar.FONT"));
        parentMenu.add(item);
        disabledLogicMap.put(item, enabledLogic);
        if (enabledLogic != ALLWAYS) item.setEnabled(false);
        return item;
      }

    /**
     * A null group gives an independent check box; a non-null group gives a radio button joined to
     * that group, so only one item in the group is selected. Rule handling is the same as in
     * addEntryItem.
     */
    private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group, boolean isSelected, String text, String actionName, Integer enabledLogic) {
        JMenuItem item;

        if(null == group) {
          item = new JCheckBoxMenuItem(text, isSelected);
        } else {
          item = new JRadioButtonMenuItem(text, isSelected);
          group.add(item);
        }

        item.setActionCommand(actionName);
        item.setBackground(UIResources.getColorResource("MenuBar.BG"));
        item.setForeground(UIResources.getColorResource("MenuBar.FG"));
        item.setFont(UIResources.getFontResource("MenuBar.FONT"));
                parentMenu.add(item);
        disabledLogicMap.put(item, enabledLogic);
        if (enabledLogic != ALLWAYS) item.setEnabled(false);

        return item;
    }

    private JMenuItem addEntryToggle(JMenu parentMenu, boolean isSelected, String text, String actionName, Integer enabledLogic) {
        return addEntryToggle(parentMenu, null, isSelected, text, actionName, enabledLogic);
    }



    /**
     * Any change in attached or peer connection status re-evaluates every item.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {
	checkAvailability();
    }

    /**
     * Runs in three stages whose order matters. The map loop sets each item from its rule, then
     * overrides for simulate mode, the SSH item and tech logs replace those results, then
     * visibility and text are set from the attached element's supported features. Each override
     * must run after the loop; moved earlier, the rule result would overwrite it.
     */
    void checkAvailability(){
  	// Only LOGGED_IN counts as accessible; any other status on either side counts as inaccessible.
  	boolean peer_ok = (model.getPeerStatus() == NEConnectionStatus.LOGGED_IN);
	boolean att_ok = (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN);
	Iterator iter = disabledLogicMap.keySet().iterator();
	while (iter.hasNext()) {
	    JComponent item = (JComponent)iter.next();
            Integer logic = (Integer)disabledLogicMap.get(item);
            boolean enabled = false;
            if (logic == INACCESSIBLE_ATTACHED)
		enabled = !att_ok;
            else if (logic == ACCESSIBLE_ATTACHED)
		enabled = att_ok;
	    else if (logic == ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER)
	 	enabled = att_ok &&  !peer_ok;
            else if (logic == ACCESSIBLE_PEER)
		enabled = peer_ok;
            else if (logic == INACCESSIBLE_PEER)
		enabled = !peer_ok;
            else if (logic == LOG_NOT_SHOWN)
		enabled = !LogWindow.getComInstance().isVisible();
            else if (logic == ACCESSIBLE_ATTACHED_NOT_READ)
	    {
		// && skips the session privilege lookup whenever att_ok is false.
		enabled = att_ok && (model.getAttached() .getSession().getPrivilege() != UserPrivilege.R);
		
	    }
            else if (logic == WIZARD_PRIVILEGES)
	    { enabled = att_ok && (model.getAttached() .getSession().getPrivilege() != UserPrivilege.R) && 
		    ( !peer_ok || (model.getPeer() .getSession().getPrivilege() != UserPrivilege.R));
		
	    }
	    
	    else if (logic == ACCESSIBLE_ATTACHED_ADMIN)
	    {
		enabled = att_ok && (model.getAttached() .getSession().getPrivilege() == UserPrivilege.RWA);
		
	    }
            else if (logic == ALLWAYS)
		enabled = true;
            item.setEnabled(enabled);
	}
	// Simulate mode disables the two refresh items regardless of their rule.
	if(GlobalResources.getTopFrame().isSimulateMode()){
	    viewMenu.getMenuComponent(0).setEnabled(false);
	    viewMenu.getMenuComponent(1).setEnabled(false);
	}
	// incWiz is removed from the Tools menu when the attached element is not logged in or lacks
	// INCREMENT_WIZARD, and is otherwise inserted at position 1; the position check stops a
	// reinsertion when it already sits there.
	if(att_ok && model.getAttached().isSupported(SupportItem.INCREMENT_WIZARD) && toolsMenu.getItem(1)!=incWiz){
	  toolsMenu.insert(incWiz,1);
	}else if(!(att_ok && model.getAttached().isSupported(SupportItem.INCREMENT_WIZARD))){
	  toolsMenu.remove(incWiz);
	}
	// With a login and no SECURITY support, the key item is disabled; with no attached login, it
	// stays enabled.
	if (sshEnabled){
	  if (att_ok && (!model.getAttached().isSupported(SupportItem.SECURITY))) {
	    this.createSSHClientKey.setEnabled(false);

	  }
	  else {
	    this.createSSHClientKey.setEnabled(true);
	  }
	}
	
	// Replaces the result the map loop gave techLogs: it ends up enabled only for an RWA session
	// on a logged-in attached element.
	if( (model!=null) && (model.getAttached()!=null ) && (model.getAttached().getSession() != null)
	    && (model.getAttached().getSession().getPrivilege() == UserPrivilege.RWA)// admin
	    && att_ok)
	{
	    this.techLogs.setEnabled(true);
	}
	else {
	    this.techLogs.setEnabled(false);
	}
	// With RT_AS_PEER support, the peer items and the init, incremental and upgrade wizards are
	// shown and the CPE wizard is hidden. Otherwise, the peer items and the init and incremental
	// wizards are hidden and the CPE wizard is shown. The upgrade wizard is visible in both cases.
	if ( (model!=null) && (model.getAttached()!=null ) && (model.getAttached().isSupported(SupportItem.RT_AS_PEER)) )
	{
	    loginPeer.setVisible(true);
	    logoutPeer.setVisible(true);
	    initWiz.setVisible(true);
	    initCpeWiz.setVisible(false);
	    incWiz.setVisible(true);
	    upgradeWiz.setVisible(true);
	    
	}
	else {
	    loginPeer.setVisible(false);
	    logoutPeer.setVisible(false);
	    upgradeWiz.setVisible(true);
	    initWiz.setVisible(false);
	    initCpeWiz.setVisible(true);
	    incWiz.setVisible(false);
	    
	}
	 // Hidden wizard items also get empty text, and shown ones get their localized label back, so
	 // a label cleared on an earlier run is restored when the feature returns.
	 if ( initWiz.isVisible())
	 {
	     initWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard"));
	 }
	 else {
	     initWiz.setText("");
	 }
	 if ( initCpeWiz.isVisible())
	 {
	     initCpeWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"));
	 }
	 else {
	     initCpeWiz.setText("");
	 }
	if ( incWiz.isVisible())
	 {
	     incWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"));
	 }
	 else {
	     incWiz.setText("");
	 }
	if ( upgradeWiz.isVisible())
	 {
	     upgradeWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.SWUpgradeWizard"));
	 }
	 else {
	     upgradeWiz.setText("");
	 }
	// Tech logs visibility depends only on LOG_TECH_SUPPORT, separately from the RWA check that
	// sets whether the item is enabled.
	if( (model!=null) && (model.getAttached()!=null ) && (model.getAttached().isSupported(SupportItem.LOG_TECH_SUPPORT)) )
	{
	  techLogs.setVisible(true);
	}
	else{
	  techLogs.setVisible(false);
	}
	    
      }


    /**
     * Accessor for tree order
     * @return boolean
    */
    public boolean getTreeOrder(){
      // Checked state of the tree order item, which starts as the inverse of the stored treeview
      // flag.
      return treeOrder.isSelected();
    }

    /**
     * Reverses the tree order
    */
    public void reverseTreeOrder(){
      // Changes only the checked state; setSelected does not fire an action event, so action
      // listeners are not notified.
      treeOrder.setSelected(!treeOrder.isSelected());
    }

    /**
     * Accessor for Periodic refresh
     * @return boolean
     */
    public boolean getPeriodicRefresh(){
	return peroidicRefresh.isSelected();
    }

    /**
     * Reverses the periodic refresh setting
     */
    public void reversePeriodicRefresh (){
	peroidicRefresh.setSelected(!peroidicRefresh.isSelected());
    }

   /**
    * Detaches the listener from the shared log window; otherwise the log window keeps a reference
    * to this menu and keeps rechecking it after the menu is discarded.
    */
   public void destroy()
    {
	LogWindow.getComInstance().removeComponentListener(topFrameMenuAdapter);
	topFrameMenuAdapter = null;
    }

    /**
     * A static nested class holding an explicit reference, so the only link from the log window to
     * the menu is this listener, which destroy unregisters.
     */
    private static class TopFrameMenuAdapter extends ComponentAdapter
    {
 	private final TopFrameMenu menu;

	private TopFrameMenuAdapter(TopFrameMenu menu)
	{
	    this.menu = menu;
	}

	/**
	 * Showing or hiding the log window flips the LOG_NOT_SHOWN rule, so both events rerun the full
	 * check.
	 */
	@Override
  public void componentHidden(ComponentEvent e)
	{
	    menu.checkAvailability();
	}

	@Override
  public void componentShown(ComponentEvent e)
	{
	    menu.checkAvailability();
	}
    }
}
