/*
 * Builds and runs the main work area for one network element: the constructor wires a tree panel,
 * a configuration panel and an alarm panel into nested split panes above a status bar, installs
 * the menu bar on a shared common frame, and registers itself as a listener on the pair model, the
 * tree and the common frame. Connection and agent events keep the frame title current, tree events
 * veto or account for node expansion, and resize events hold the common frame to a minimum size.
 * Wizard mode removes the menu bar and disables the tree until it is exited, and wizard state is
 * also kept in persisted properties so a wizard can be reopened after login. The instance is
 * published through GlobalResources on construction and is torn down with destroy, after which the
 * methods that touch its panels, model, menu or controller fail on null.
 */
package com.selsaVo.pcgui;

import com.actelis.pcgui.LoginDialog;
import com.actelis.pcgui.TopFrameFactory;
import com.selsaVo.metalight.SystemParams;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.model.config.SecurityModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JWindow;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class TopFrame extends JPanel implements ITopFrame, ConnectionStatusListener, AgentChangeListener, TreeWillExpandListener, TreeExpansionListener, ComponentListener {
    private static final int WIDTH = 794;
    private static final int HEIGHT = 550;
    private static JWindow splashScreen;
    /**
     * Title pattern used when not reconnecting; it receives the six arguments built in
     * updateTitle, the first being the count of logged-in sides.
     */
    private MessageFormat titleFormat;
    /**
     * Title pattern used while a local reconnect is in progress; its only argument is the pair's
     * connection address.
     */
    private MessageFormat tryingToConnectTitleFormat;
    private PairTree tree;
    private ConfigScreenPanel configPanel;
    private AlarmStatusPanel statusPanel;
    private PairTreePanel treePanel;
    private WizardPanel wizardPanel;
    private StatusBar statusBar;
    private JScrollPane treeScroll;
    private PairModel model;
    /**
     * True between setWizardMode and exitWizardMode; it decides whether setModalMode toggles the
     * tree or the wizard controls.
     */
    private boolean wizardMode;
    private TopFrameMenu menuBar;
    private JSplitPane splitPane1;
    private Controller controller;
    /**
     * Returned by isEMSLaunch; getMavDir consults the common frame's own flag instead of this one.
     */
    private static boolean isEMSLaunch = false;
    /**
     * Holds the split panes and status bar; destroy detaches it from the common frame's card
     * container.
     */
    private JPanel mainPanel;
    /**
     * Shared outer frame that supplies the menu bar, title, wizard state, links tree and the card
     * container holding mainPanel.
     */
    private com.actelis.pcgui.TopFrame commTopFrame;
    /**
     * Element whose pair model feeds every panel; its key selects it in the common frame's links
     * tree when a wizard starts.
     */
    private VersionNetworkElement versionNetworkElement;

    /**
     * Creates application main frame.
     * @param newVersionNetworkElement containing the ME associated with this frame
     */
    public TopFrame(VersionNetworkElement newVersionNetworkElement) {
        this.versionNetworkElement = newVersionNetworkElement;

        // The common frame is fetched first, because the global registration, component listener
        // and menu bar below all attach to it.
        commTopFrame = TopFrameFactory.getCommonTopFrameStarter().getTopFrame(true);
        mainPanel = new JPanel();

        // Both title patterns come from localized resources, so their argument layout must match
        // what updateTitle passes.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("TopFrame.TitleFormat"));
        tryingToConnectTitleFormat = new MessageFormat(GlobalResources.getLocalString("TopFrame.TryingToConnectTitleFormat"));
        // This instance and the common frame are registered globally before the panels are built;
        // destroy clears both registrations.
        GlobalResources.setTopFrame(this);
        GlobalResources.setComTopFrame(commTopFrame);
        model = versionNetworkElement.getPairModel();
        // Subscribes to agent changes so agentChanged can refresh the title when system parameters
        // change.
        versionNetworkElement.getPairModel().addAgentChangeListener(this);
        // Listens to the common frame's resizes so componentResized can enforce the minimum size.
        commTopFrame.addComponentListener(this);
        configPanel = new ConfigScreenPanel(model);
        treePanel = new PairTreePanel(model);
        statusPanel = new AlarmStatusPanel(model.getAlarmStatusModel());

        wizardPanel = new WizardPanel();
        statusBar = new StatusBar();
        // Tree on the left, configuration on the right; with the default resize weight of zero,
        // extra width goes to the configuration panel.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, configPanel);
        splitPane.setDividerSize(2);
        splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane, statusPanel);
        splitPane1.setDividerSize(2);
        // A weight of 0.5 shares extra height evenly between the tree/configuration row and the
        // alarm panel.
        splitPane1.setResizeWeight(0.5);

        treePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        configPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        statusBar.setBackground(UIResources.getColorResource("MenuBar.BG"));

        // Tooltips stay up for 60000 ms, one minute; this changes the shared manager, so it
        // applies to every tooltip in the application.
        ToolTipManager.sharedInstance().setDismissDelay(60000);

        mainPanel.setLayout(new GridBagLayout());
        // The wizard panel is fixed at 125 pixels tall with an oversized width so its width is set
        // by the container; it is not added to mainPanel here and starts hidden.
        wizardPanel.setPreferredSize(new Dimension(9999, 125));
        wizardPanel.setMaximumSize(new Dimension(9999, 125));
        wizardPanel.setMinimumSize(new Dimension(9999, 125));
        // The split panes take weight 1.0 on both axes while the status bar below takes weighty 0,
        // so all extra height goes to the split panes and the status bar keeps its preferred
        // height.
        mainPanel.add(splitPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(statusBar, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        wizardPanel.setVisible(false);

        menuBar = new TopFrameMenu(model);
        commTopFrame.setJMenuBar(menuBar);

        // The status bar's activity LED both listens to TL1 activity and serves as the model's
        // animator; destroy clears the animator.
        model.addTL1ActivityListener(statusBar.getTL1ActivityLed());
        model.setAnimator(statusBar.getTL1ActivityLed());

        // Both tree listeners feed the expansion checks below and are the first things removed in
        // destroy.
        this.treePanel.getTree().addTreeWillExpandListener(this);
        this.treePanel.getTree().addTreeExpansionListener(this);
        controller = new Controller();
    }


    /**
     * Tears down in a fixed order: tree listeners come off first so clearing the tree and pair
     * below raises no expansion callbacks on this instance, the pair is cleared through
     * getPairModel before model is nulled, and both global references are cleared. Methods that
     * use the panels, model, menu or controller must not be called afterwards.
     */
    public void destroy() {
        this.treePanel.getTree().removeTreeExpansionListener(this);
        this.treePanel.getTree().removeTreeWillExpandListener(this);
        this.commTopFrame.getCardsTopFrame().remove(this.mainPanel);
        this.mainPanel.removeAll();

        this.mainPanel = null;
        this.treePanel.getTree().removeAll();
        // Must run before model is set to null, since getPairModel returns that field.
        this.getPairModel().setPair(null);
        model.removeAllListenerList();
        model.setAnimator(null);
        model = null;

        LogWindow.destroy();
        GlobalResources.setTopFrame(null);

        controller.destroy();
        GlobalResources.setComTopFrame(null);
        controller = null;
        menuBar.removeAll();
        menuBar.destroy();
        menuBar = null;
        this.commTopFrame.removeComponentListener(this);
        treePanel = null;
        configPanel = null;
        statusPanel.destroy();
        statusPanel = null;
        wizardPanel.destroy();
        wizardPanel = null;
        statusBar.destroy();
        statusBar = null;
        System.out.println("TopFrame Ver destroy");
    }

    /**
     * Returns the panel for the instance tree
     *
     * @return panel for the instance tree
     */
    public PairTreePanel getTreePanel() {
        return treePanel;
    }

    /**
     * Returns the panel for the alarm status
     *
     * @return panel for the alarm status
     */
    public AlarmStatusPanel getAlarmStatusPanel() {
        return statusPanel;
    }

    /**
     * Returns the panel for the general card-wise screens
     *
     * @return Panel for the general card-wise screens
     */
    public ConfigScreenPanel getConfigScreenPanel() {
        return configPanel;
    }

    /**
     * Returns the panel for the setup wizard
     *
     * @return Panel for the setup wizard
     */
    public WizardPanel getWizardPanel() {
        return wizardPanel;
    }

    /**
     * Returns the status bar
     *
     * @return Status bar
     */
    public StatusBar getStatusBar() {
        return statusBar;
    }

    /**
     * Returns the main menu
     *
     * @return Main menu
     */
    public TopFrameMenu getMenu() {
        return menuBar;
    }

    public JMenuBar getJMenuBar() {
        return commTopFrame.getJMenuBar();
    }

    /**
     * Enters a wizard without preselecting a CPE.
     */
    public void setWizardMode(String wizardName) {
        setWizardMode(wizardName, null);
    }

    public void setWizardMode(String wizardName, Aid aid) {
        wizardMode = true;
        wizardPanel.setSelectedCPE(aid);

        // A failed refresh of the current view is printed and ignored so that entering the wizard
        // still completes.
        try {
            configPanel.getCurrentView().refreshFromModel();
        } catch (RuntimeException exc) {
            // ignore
            exc.printStackTrace();
        }

        commTopFrame.setWizardMode(true);
        // Selects this element in the common frame's links tree so the wizard applies to it.
        commTopFrame.getLinksTreePanel().navigateToElementInTree(versionNetworkElement.getKey());
        wizardPanel.setWizard(wizardName);
        // Removes the menu bar for the wizard's duration; exitWizardMode puts menuBar back.
        commTopFrame.setJMenuBar(null);
        treePanel.setSensitive(false);
        commTopFrame.validate();
    }

    /**
     * Sets the modal or non-modal mode.
     * @param modalMode true, if a modal dialog exist, false otherwise.
     */
    public void setModalMode(boolean modalMode) {
        // The configuration panel always follows the modal state; outside a wizard the tree is
        // toggled too, but inside one the tree stays disabled and the wizard's own controls are
        // toggled instead.
        configPanel.setSensitive(!modalMode);
        if (!wizardMode) {
            treePanel.setSensitive(!modalMode);
        } else {
            wizardPanel.setControlSensitive(!modalMode);
        }
    }

    public boolean isWizardMode() {
        return wizardMode;
    }

    /**
     * Reverses setWizardMode: refreshes the current view while tolerating a RuntimeException,
     * restores the kept menu bar and re-enables the tree; the CPE selected in the wizard panel is
     * left as it was.
     */
    public void exitWizardMode() {
        wizardMode = false;
        try {
            configPanel.getCurrentView().refreshFromModel();
        } catch (RuntimeException exc) {
            // ignore
            exc.printStackTrace();
        }

        commTopFrame.setJMenuBar(menuBar);
        treePanel.setSensitive(true);
        commTopFrame.setWizardMode(false);
        commTopFrame.validate();
    }

    /**
     * Returns the pair model to be displayed currently.
     * @return Pair model to be displayed currently
     */
    public PairModel getPairModel() {
        return model;
    }

    public void navigate(ConfigScreenModel model, boolean closeOtherBranches) {
        getTreePanel().navigate(model, closeOtherBranches);
    }

    public void navigate(ConfigScreenModel model) {
        navigate(model, false);
    }

    /**
     * Invalidating before validate forces the common frame to lay out again even when nothing
     * marked it invalid; repaint then redraws it.
     */
    public void refresh() {
        commTopFrame.invalidate();
        commTopFrame.validate();
        commTopFrame.repaint();
    }

    /**
     * Opens the help file matching the attached element's version or, with no attached element,
     * the version of the last connection stored in persisted properties. Candidates are tried in
     * the order 50, 1300, 130 and the first supported one is used; if none is supported or the
     * version is unknown, hlpfile stays null and the help directory is opened instead.
     */
    public void showHelp() {
        try {
            String hlpfile = null;
            String hlp130 = "MetaLIGHT_130";
            String hlp1300 = "MetaLIGHT_1300";
            String hlp50 = "MetaLIGHT_50";
            String hlpPostfix = "_Help.chm";
            String helpPath = "\\Documentation\\help\\";
            // The file name is the base directory, helpPath, the prefix, "_R", the major version,
            // ".", the minor version and the postfix; for major "5" and minor 2 it ends in
            // _R5.2_Help.chm.
            if ((getPairModel().getPair() != null) && (getPairModel().getPair().getAttached() != null)) {
                ProductSupport productSupport = getPairModel().getPair().getAttached().getProductSupport();
                int lastMLMinorVer = productSupport.getMinorVersion();
                String lastMajorVersion = MLVersion.getNeMajorBuildString(getPairModel().getPair().getAttached().getMLVersion().toString());
                if (productSupport.isSupported(SupportItem.HELP_50)) {
                    hlpfile = getMavDir() + helpPath + hlp50 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
                } else if (productSupport.isSupported(SupportItem.HELP_1300)) {
                    hlpfile = getMavDir() + helpPath + hlp1300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
                } else if (productSupport.isSupported(SupportItem.HELP_130)) {
                    hlpfile = getMavDir() + helpPath + hlp130 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
                }
            } else {
                // Without an attached element, both the last connected version and its minor build
                // must be stored; if either is missing no file is chosen.
                String lastMLVer = Persistency.getProperty("ConnectionManager.last_connect");
                Integer lastMLMinorVerInreger = Persistency.getIntegerProperty("ConnectionManager.last_connect_minor_build");
                if ((lastMLVer != null) && (lastMLMinorVerInreger != null)) {
                    int lastMLMinorVer = lastMLMinorVerInreger.intValue();
                    String lastMajorVersion = MLVersion.getNeMajorBuildString(lastMLVer);
                    // Builds a support table from the stored version alone, so the help choice
                    // follows what that version supports.
                    ProductSupport productSupport = new ProductSupport(MLVersion.getNeModel(lastMLVer), MLVersion.getNeMajorBuild(lastMLVer), lastMLMinorVer, null, null);
                    if (productSupport.isSupported(SupportItem.HELP_50)) {
                        hlpfile = getMavDir() + helpPath + hlp50 + "_R" + new Double(lastMajorVersion) + "." + lastMLMinorVer + hlpPostfix;
                    } else if (productSupport.isSupported(SupportItem.HELP_1300)) {
                        hlpfile = getMavDir() + helpPath + hlp1300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
                    } else if (productSupport.isSupported(SupportItem.HELP_130)) {
                        hlpfile = getMavDir() + helpPath + hlp130 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
                    }

                }
            }
            // Searches each java.library.path entry for the help-viewer executable; the first
            // directory holding it is used and the method returns, opening the file if it exists
            // or otherwise starting Explorer.exe from that directory on the help directory.
            StringTokenizer paths = new StringTokenizer(System.getProperty("java.library.path"), System.getProperties().getProperty("path.separator"));
            while (paths.hasMoreTokens()) {
                String path = paths.nextToken();
                if (new File(path, "hh.exe").exists()) {
                    if (hlpfile != null && new File(hlpfile).exists()) {
                        Runtime.getRuntime().exec(new String[]{path + "\\hh.exe", hlpfile});
                    } else {
                        Runtime.getRuntime().exec(new String[]{path + "\\Explorer.exe", getMavDir() + helpPath});
                    }
                    return;
                }
            }

            // Reached only when no library path entry has the viewer; the help directory itself is
            // then tried as the viewer's location.
            String newPath = getMavDir() + helpPath;
            if (hlpfile != null && new File(hlpfile).exists()) {
                Runtime.getRuntime().exec(new String[]{newPath + "hh.exe", hlpfile});
            } else {
                Runtime.getRuntime().exec(new String[]{newPath + "\\Explorer.exe", newPath});
            }

        } catch (IOException e) {
            // Failures to start a process go to the shared exception handler instead of
            // propagating.
            new ExcHandler().handle(e);
        }
    }
    
    /**
     * When isEMSLaunch is set on the common frame, the base directory comes from that frame;
     * otherwise it is the JVM's working directory. The frame is read through GlobalResources,
     * which destroy clears.
     */
    public String getMavDir() {
        if (GlobalResources.getComTopFrame().isEMSLaunch()) {
            return GlobalResources.getComTopFrame().getMavDir();
        } else {
            return (String) System.getProperties().get("user.dir");
        }
    }

    /**
     * Sizes are in KB, truncated by integer division, and the used share is a fraction that the
     * percent format scales; a 65536 KB heap with 16384 KB free shows Used - 49152 (75%). Runtime
     * is queried separately for each value, so the figures can disagree slightly if the heap
     * changes in between.
     */
    public void showMemoryStatus() {
        String msg
                = MessageFormat.format("Memory Status:\n"
                        + "  Heap - {0,number,integer} KB,\n"
                        + "  Free - {1,number,integer} KB,\n"
                        + "  Used - {2,number,integer} ({3,number,percent}).",
                new Object[]{
                    new Long(Runtime.getRuntime().totalMemory() / 1024),
                    new Long(Runtime.getRuntime().freeMemory() / 1024),
                    new Long((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024),
                    new Double((double) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (double) Runtime.getRuntime().totalMemory())
                });
        MessageDialog.showNotificationDialog(commTopFrame, msg);
    }

    public void connectionStatusChanged(ConnectionStatusEvent event) {
        updateTitle();
        // Clears the status message only on a transition out of LOGGED_IN, not on changes between
        // other states.
        if (!(event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) &&
                event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
            getStatusBar().clearMessage();
        }
        // When a login arrives and wizard mode was persisted as true, the wizard named by the
        // persisted wizardName is reopened.
        if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN) && this.getWizardModePersistency()) {
            controller.doShowWizard(new String[]{Persistency.getProperty("wizardName")}, true);
        }
    }

    /**
     * Only system parameter changes are acted on, since the title shows the node config and TID
     * taken from them.
     */
    public void agentChanged(AgentChangeEvent evt) {
        if (evt.getSource() instanceof SystemParams) {
            updateTitle();
        }
    }

    public VersionNetworkElement getVersionNetworkElement() {
        return versionNetworkElement;
    }

    private void updateTitle() {
        // Returns early while there is no element or connection manager yet.
        if (versionNetworkElement == null) {
            return;
        }
        if (versionNetworkElement.getConnectionManager() == null) {
            return;
        }
        // During a local reconnect only the connection address is shown.
        if (versionNetworkElement.getConnectionManager().isLocalReconnect()) {
            Object[] parameters = new Object[1];
            parameters[0] = model.getPair().getConnectionAddress();
            commTopFrame.setTitle(tryingToConnectTitleFormat.format(parameters));
        } else {
            // count is the number of sides, attached and peer, in LOGGED_IN, and is passed as a
            // Double in slot 0. Slots 1 to 3 are filled when count is at least 1 and slots 4 and 5
            // only when it is 2; with one side logged in, slots 1 to 3 hold the attached node
            // config, TID and the connection address and slots 4 and 5 are null.
            int count = 0;
            Object[] parameters = new Object[6];

            if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                count++;
            }

            if (model.getPeerStatus() == NEConnectionStatus.LOGGED_IN) {
                count++;
            }
            parameters[0] = new Double(count);
            parameters[1] = count > 0 ? model.getAttached().getSystemParams().getNodeConfig() : null;
            parameters[2] = count > 0 ? model.getAttached().getSystemParams().getTID() : null;
            parameters[3] = count > 0 ? model.getPair().getConnectionAddress() : null;
            parameters[4] = count > 1 ? model.getPeer().getSystemParams().getNodeConfig() : null;
            parameters[5] = count > 1 ? model.getPeer().getSystemParams().getTID() : null;
            commTopFrame.setTitle(titleFormat.format(parameters));
        }
    }

    /**
     * Takes no action with the arguments.
     */
    public void initSequence(String[] args) {
    }

    public Controller getController() {
        return controller;
    }


    /**
     * Probes for free heap by allocating the gap between used memory and H megabytes divided by K;
     * with nothing used that is 12582912 / 1.1761, about 10.7 million bytes. On success the array
     * is dropped and a collection requested; on OutOfMemoryError a modal dialog offers Again,
     * which closes it so the loop retries, or Exit, which ends the JVM with status 1.
     */
    private static void checkMemory() {
        int H = 12; // heap should be at least this many Megabytes
        double K = 1.1761; // (total/free) heap ratio for this JVM
        while (true) {
            try {
                long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                byte test[] = new byte[(int) ((1024 * 1024 * H / K) - used)];
                test = null;
                System.gc();
                return;
            } catch (OutOfMemoryError e) {
                System.gc();
                final Frame frame = new Frame();
                final Dialog dialog = new Dialog(frame, "Memory Error", true);
                TextArea text = new TextArea();
                text.setText("There is no enough free memory found on this computer.\n Free some memory or exit.");
                final Button again = new Button("Again");
                Button exit = new Button("Exit");
                again.addActionListener(new ActionListener() {
                    public void actionPerformed(final ActionEvent evt) {
                        dialog.dispose();
                        frame.dispose();
                        again.removeActionListener(this);
                    }
                });
                exit.addActionListener(new ActionListener() {
                    public void actionPerformed(final ActionEvent evt) {
                        System.exit(1);
                    }
                });
                Panel buttonPane = new Panel();
                dialog.setLayout(new BorderLayout());
                dialog.add(text);
                dialog.add(buttonPane, BorderLayout.SOUTH);
                buttonPane.add(again);
                buttonPane.add(exit);
                dialog.setBounds(300, 300, 300, 300);
                // The dialog is modal, so this call blocks until Again disposes it or Exit ends
                // the process.
                dialog.setVisible(true);
            }
        }
    }

    public boolean isEMSLaunch() {
        return isEMSLaunch;
    }

    /**
     * Vetoes expansion of a CPE equipment node whose CPE on the attached element is disabled,
     * looked up by the AID's first index, and of a security node when the session privilege is
     * anything other than RWA; all other nodes expand.
     */
    public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {
        Aid aid = ((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent()).getAID();
        if ((aid instanceof EQPTAid) && (aid.getPrefix() == AIDPrefix.CPE)) {
            if (model.getAttached().getCPE(aid.getIndexes()[0]).isDisabled()) {
                throw new ExpandVetoException(treeExpansionEvent);
            }
        } else if (((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent() instanceof SecurityModel)) {
            if (((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent()).getMetaLightNE().getSession().getPrivilege() != UserPrivilege.RWA) {
                throw new ExpandVetoException(treeExpansionEvent);
            }
        }
    }

    public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {
    }

    /**
     * After an expansion the node recomputes its tree status; treeCollapsed does the same after a
     * collapse.
     */
    public void treeExpanded(TreeExpansionEvent event) {
        ((ConfigScreenModel) event.getPath().getLastPathComponent()).calculateNewTreeStatus();
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        ((ConfigScreenModel) event.getPath().getLastPathComponent()).calculateNewTreeStatus();
    }

    /**
     * Returns null once destroy has cleared the configuration panel.
     */
    public String getConfigPanelTitle() {
        if (configPanel != null) {
            return configPanel.getTitle();
        }
        return null;
    }


    /**
     * Keeps the common frame at least 800 by 575 by raising only the dimensions that fall short; a
     * frame dragged to 640 by 600 is set to 800 by 600. The resize event that follows passes both
     * checks, so no further resize happens.
     */
    public void componentResized(ComponentEvent componentEvent) {
        int MIN_WIDTH = 800;
        int MIN_HIGHT = 575;

        int width = commTopFrame.getWidth();
        int height = commTopFrame.getHeight();
        boolean resize = false;

        if (width < MIN_WIDTH) {
            resize = true;
            width = MIN_WIDTH;
        }

        if (height < MIN_HIGHT) {
            resize = true;
            height = MIN_HIGHT;
        }

        if (resize) {
            commTopFrame.setSize(width, height);
        }
    }

    public void componentMoved(ComponentEvent componentEvent) {

    }

    public void componentShown(ComponentEvent componentEvent) {
    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

    public static boolean isSimulateMode() {
        return VersionTopFrameStarter.isSimulateMode();
    }

    public String getRunningVersion() {
        return LoginDialog.getInstance().getRunningVersion();
    }

    /**
     * Loads wizardMode from the persisted flag, which reads as false when unset.
     */
    private void setWizardModeFromPersistency() {
        this.wizardMode = getWizardModePersistency();
    }

    /**
     * Each wizard setter writes its value and saves the property store straight away.
     */
    public void setWizardModePersistency(boolean wizardMode) {
        Persistency.setProperty("wizardMode", wizardMode);
        Persistency.save();
    }

    public void setWizardNamePersistency(String wizardName) {
        Persistency.setProperty("wizardName", wizardName);
        Persistency.save();
    }

    public void setWizardAidPersistency(String aid) {
        Persistency.setProperty("wizardAid", aid);
        Persistency.save();
    }

    public void setWizardStepPersistency(String wizardStep) {
        Persistency.setProperty("wizardStep", wizardStep);
        Persistency.save();
    }

    /**
     * Returns false when the wizardMode property is absent, otherwise its stored value.
     */
    public boolean getWizardModePersistency() {
        if (Persistency.getBooleanProperty("wizardMode") != null) {
            return Persistency.getBooleanProperty("wizardMode").booleanValue();
        } else {
            return false;
        }
    }

    public String getWizardNamePersistency() {
        return Persistency.getProperty("wizardName");
    }

    /**
     * Parses the stored AID text with Aid.valueOf.
     */
    public Aid getWizardAidPersistency() {
        return Aid.valueOf(Persistency.getProperty("wizardAid"));
    }

    public String getWizardStepPersistency() {
        return Persistency.getProperty("wizardStep");
    }

    /**
     * Both periodic-refresh methods delegate to the menu bar, so they need menuBar, which destroy
     * sets to null.
     */
    public boolean getPeriodicRefresh() {
        return menuBar.getPeriodicRefresh();
    }

    public void reversePeriodicRefresh() {
        menuBar.reversePeriodicRefresh();
    }

    /**
     * does nothing
     */
    public void init() {
    }
}
