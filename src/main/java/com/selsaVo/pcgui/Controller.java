/*
 * Routes Swing actions of the top frame to the application. One shared instance listens to
 * buttons, action labels and menu items, splits each action command on ':' and sends it to dialog
 * creation, error display, named operations, navigation, toggles or wizards. The constructor wires
 * the top frame's window closing, tree selection, alarm status table and menu bar, plus a global
 * key listener, so GlobalResources must already hold a built top frame with its tree panel, alarm
 * panel and menu bar. Views are wired later through addButtons and addMouseActions, which walk the
 * component tree recursively. Dialog and wizard contents are created by reflection from class
 * names carried in the command, and static Class fields cache the lookups this needs.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.comp.AlarmsSortableTableModel;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.IModelWithPopup;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.config.AlarmsView;
import com.selsaVo.pcgui.wizard.WizardDialog;
import com.selsaVo.pcgui.wizard.WizardDialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.XMLGenerator;
import com.selsaVo.version.SupportItem;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A class for controling GUI actions.
 */
public class Controller implements ActionListener {

    /**
     * Kept so that destroy can remove the same window-closing listener that addToFrame registered.
     */
    private WindowAdapter windowAdapter;

    /**
     * Application-wide key listener registered with the default Toolkit in the constructor; held
     * so that destroy can unregister it.
     */
    private AWTEventListener awtEventListener;

    // cached values

    static Class booleanArrayClass;

    /**
     * Cached String[] class, set by the ternaries in doInvokeDialog and doShowWizard the first
     * time a constructor taking a string array is looked up, and reused afterwards;
     * booleanArrayClass above follows the same pattern for Boolean[].
     */
    static Class stringArrayClass;

    /**
     * Cached ConfigView class, used by doInvokeDialog to test whether the event source sits inside
     * a configuration view.
     */
    static Class configViewClass;

    //------------------------------------------------------------------------
    /**
     * Create a controller and add to all the container.
     */
    public Controller() {
        // Each step reads the top frame from GlobalResources, so the frame and its parts must be
        // built before a Controller is created.
        addToFrame();
        addToTree();
        addToAlarmsTables();
        addToMenu();
        // Global key listener. On a window source with exactly Ctrl+Shift held, F8 opens the high
        // rates dialog. Otherwise, releasing Escape closes the current control dialog if there is
        // one.
        awtEventListener = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                // The cast holds because the listener is registered with KEY_EVENT_MASK only.
                KeyEvent evt = (KeyEvent) e;
                // The modifier test uses equality, so holding Alt or Meta as well as Ctrl+Shift
                // gives no match.
                if (evt.getSource() instanceof Window && evt.getID() == 402 && (evt.getModifiers() == (InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK))) {
                    switch (evt.getKeyCode()) {
                        case KeyEvent.VK_F8:
                            // Each link of the chain is null-checked before use, so the dialog
                            // opens only when there is an attached, connected element that reports
                            // ML50_CARD support; in every other case F8 does nothing.
                            if (GlobalResources.getTopFrame().getPairModel() != null
                                    && GlobalResources.getTopFrame().getPairModel().getAttached() != null
                                    && GlobalResources.getTopFrame().getPairModel().getAttached().isConnected()
                                    && GlobalResources.getTopFrame().getPairModel().getAttached().isSupported(SupportItem.ML50_CARD)) {
                                new HighRatesDialog().setVisible(true);
                            }
                            break;
                    }
                } else if (ControlDialog.getCurrentInstance() != null
                        && e.getID() == KeyEvent.KEY_RELEASED
                        && ((KeyEvent) e).getKeyCode() == KeyEvent.VK_ESCAPE) {

                    // When the Ctrl+Shift window test fails, an Escape release anywhere in the
                    // application closes only the dialog registered as current.
                    ControlDialog.getCurrentInstance().dispose();

                }
            }
        };
        // Registered on the default Toolkit, so it sees key events from every window of the
        // application, not only from the top frame.
        Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, AWTEvent.KEY_EVENT_MASK);

    }

    /**
     * Top frame window will add a listener for window closing.
     */
    private void addToFrame() {
        // Closing the top frame hands off to the connection manager's exit. The adapter is stored
        // in windowAdapter in the same statement so that destroy can remove it.
        GlobalResources.getComTopFrame().addWindowListener(windowAdapter = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().exit();
            }
        });
    }

    /**
     * Unregisters the window-closing and global key listeners; listeners added to buttons, labels,
     * menus, the tree and tables are not touched here.
     */
    public void destroy() {
        GlobalResources.getComTopFrame().removeWindowListener(windowAdapter);
        Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
    }

    //------------------------------------------------------------------------
    /**
     * Only tree selection listener added explicitly.
     */
    private void addToTree() {
        // The tree panel's own buttons are joined to this controller's action listener before the
        // tree selection listener is added.
        TopFrame frame = GlobalResources.getTopFrame();
        addToViewButtons(frame.getTreePanel());
        // in addtion, TL1Tree panel requires a treeSelectionListener
        PairTree tree = frame.getTreePanel().getTree();
        // Listens on the selection model rather than on the tree, so it fires for every selection
        // change, including ones made by code.
        tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Only newly added paths trigger navigation; removing a selection is ignored. The
                // last path component is cast to ConfigScreenModel, so every selectable node of
                // this tree must be one.
                if (e.isAddedPath()) {
                    final ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();
                    // A RuntimeException from navigate is caught and thrown again in a later
                    // event-queue task. This way updateHistory below still records the model, and
                    // the failure still reaches the event dispatch thread's exception handling.
                    try {
                        GlobalResources.getTopFrame().getConfigScreenPanel().navigate(model);
                    } // catching RuntimeExcpetion since may need to throw above:
                    catch (final RuntimeException exc) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                throw exc;
                            }
                        });
                    }
                    // History is updated even when navigation threw.
                    GlobalResources.getTopFrame().getTreePanel().updateHistory(model);
                }
            }
        });
    }

    private void addToRootViewButtons() {
    }

    //------------------------------------------------------------------------
    /**
     * Add action listener to a configuration view.
     */
    public void addButtons(ConfigView view) {
        // add buttons
        addToViewButtons(view);
        // Buttons and ActionLabels of the view both route to actionPerformed; removeButtons undoes
        // both.
        addToViewActionLabels(view);
    }

    /**
     * Removal walks the view's current component tree, so it reaches only components still inside
     * the view.
     */
    public void removeButtons(ConfigView view) {
        removeFromViewButtons(view);
        removeFromViewActionLabels(view);
    }

    /**
     * Entity tables of the view get double-click navigation. For an AlarmsView, the alarms and
     * events tables are also wired, and they are taken from the factory's ALARMS view rather than
     * from the view passed in.
     */
    public void addMouseActions(ConfigView view) {
        addToEntityTables(view);
        if (view instanceof AlarmsView) {
            addMouseToAlarmView();
        }
    }

    /**
     * Delegates to removeFromEntityTables, which returns true without touching any component.
     */
    public void removeMouseActions(ConfigView view) {
        removeFromEntityTables(view);
    }

    /**
     * Wires the entity tables of the NETWORK, NETWORKPTP and CPELIST views obtained from
     * ConfigScreenFactory.
     */
    private void addToRootEntityTables() {
        addToEntityTables(ConfigScreenFactory.getInstance().getConfigView(ConfigViewTypeSpecifier.NETWORK));
        addToEntityTables(ConfigScreenFactory.getInstance().getConfigView(ConfigViewTypeSpecifier.NETWORKPTP));
        addToEntityTables(ConfigScreenFactory.getInstance().getConfigView(ConfigViewTypeSpecifier.CPELIST));
    }

    /**
     * Walks the children from the last index down, depth first, and attaches the double-click
     * listener to the first EntityTable found. The true return stops the search in every enclosing
     * call, so at most one table per view is wired. Returns false when the view holds no
     * EntityTable at any depth.
     */
    private boolean addToEntityTables(Container view) {
        Component c;
        int currentPosition = view.getComponentCount();
        while (currentPosition-- > 0) {
            c = view.getComponent(currentPosition);
            if (c instanceof EntityTable) {
                c.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // Only double clicks navigate. rowAtPoint gives -1 for a click below the
                        // last row, and that case is skipped.
                        if (e.getClickCount() == 2) {
                            final EntityTable table = (EntityTable) e.getSource();
                            int row = table.rowAtPoint(e.getPoint());
                            if (row != -1) {
                                final AgentEntity agent_entity = table.getEntityTableData().getEntityAt(row);
                                // Entities that are not ConfigurableAgentEntity have no element
                                // and AID to look up, so a double click on them does nothing.
                                if (agent_entity instanceof ConfigurableAgentEntity) {
                                    ConfigurableAgentEntity entity = (ConfigurableAgentEntity) agent_entity;
                                    ConfigScreenModel model = GlobalResources.getTopFrame().getPairModel().getTreeModel().getConfigScreenModel(entity.getMetaLightNE(), entity.getAID());
                                    // A missing screen model or an active wizard blocks
                                    // navigation, so double-clicking a row cannot move away from a
                                    // running wizard.
                                    if (model != null && !GlobalResources.getTopFrame().isWizardMode()) {
                                        GlobalResources.getTopFrame().navigate(model);
                                    }

                                }
                            }
                        }
                    }
                }
                );
                return true;
            } else if (c instanceof Container) {
                if (addToEntityTables((Container) c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One listener instance is shared by the alarms and events tables. Each click resolves the
     * entity through the table that raised the event, whose model must be an
     * AlarmsSortableTableModel.
     */
    private void addMouseToAlarmView() {
        MouseListener tableClickListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTable table = (JTable) e.getSource();
                if (e.getClickCount() == 2) {
                    // The row comes from getSelectedRow rather than from the click point, so it is
                    // the row selected by the first click of the double click; a null entity is
                    // skipped.
                    ConfigurableAgentEntity entity = ((AlarmsSortableTableModel) table.getModel()).getEntityAt(table.getSelectedRow());
                    if (entity != null) {
                        ConfigScreenModel model = GlobalResources.getTopFrame().getPairModel().getTreeModel().getConfigScreenModel(entity.getMetaLightNE(), entity.getAID());
                        GlobalResources.getTopFrame().navigate(model);
                    }
                }
            }
        };
        AlarmsView view = (AlarmsView) ConfigScreenFactory.getInstance().getConfigView(ConfigViewTypeSpecifier.ALARMS);
        view.getAlarmsTable().addMouseListener(tableClickListener);
        view.getEventsTable().addMouseListener(tableClickListener);
    }

    private boolean removeFromEntityTables(Container view) {
        return true;
    }

    /**
     * Same recursive walk as addToViewButtons, used for dialog containers: every JButton at any
     * depth gets this controller as its action listener. A JButton's own children are not
     * searched, because the JButton test comes first.
     */
    public void addToDialogButtons(Container dialog) {
        Component c;
        int currentPosition = dialog.getComponentCount();
        while (currentPosition-- > 0) {
            c = dialog.getComponent(currentPosition);
            // Swing keeps duplicate listeners, so wiring the same dialog twice makes each click
            // dispatch twice.
            if (c instanceof JButton) {
                ((JButton) c).addActionListener(this);
            } else if (c instanceof Container) {
                addToDialogButtons((Container) c);
            }
        } // end of while
    }

    /**
     * For container, if it contains buttons then make them like to the Buttons
     * ActionListener.
     */
    public void addToViewButtons(Container view) {
        // Children are visited from last to first, and each Container is searched recursively.
        // Calling this twice on the same view registers the controller twice, so each click would
        // then dispatch twice.
        Component c;
        int currentPosition = view.getComponentCount();
        while (currentPosition-- > 0) {
            c = view.getComponent(currentPosition);
            if (c instanceof JButton) {
                ((JButton) c).addActionListener(this);
            } else if (c instanceof Container) {
                addToViewButtons((Container) c);
            }
        } // end of while
    }

    /**
     * Mirror of addToViewButtons: removes this controller from every JButton at any depth.
     */
    public void removeFromViewButtons(Container view) {
        Component c;
        int currentPosition = view.getComponentCount();
        while (currentPosition-- > 0) {
            c = view.getComponent(currentPosition);
            if (c instanceof JButton) {
                ((JButton) c).removeActionListener(this);
            } else if (c instanceof Container) {
                removeFromViewButtons((Container) c);
            }
        } // end of while
    }

    /**
     * For container, if it contains ActionLabels then make them like to the
     * Buttons ActionListener.
     */
    private void addToViewActionLabels(Container view) {
        // Same walk as addToViewButtons, applied to ActionLabel components, which have the same
        // pair of methods for adding and removing action listeners.
        Component c;
        int currentPosition = view.getComponentCount();
        while (currentPosition-- > 0) {
            c = view.getComponent(currentPosition);
            if (c instanceof ActionLabel) {
                ((ActionLabel) c).addActionListener(this);
            } else if (c instanceof Container) {
                addToViewActionLabels((Container) c);
            }
        } // end of while
    }

    /**
     * Mirror of addToViewActionLabels.
     */
    private void removeFromViewActionLabels(Container view) {
        Component c;
        int currentPosition = view.getComponentCount();
        while (currentPosition-- > 0) {
            c = view.getComponent(currentPosition);
            if (c instanceof ActionLabel) {
                ((ActionLabel) c).removeActionListener(this);
            } else if (c instanceof Container) {
                removeFromViewActionLabels((Container) c);
            }
        } // end of while
    }

    //------------------------------------------------------------------------
    /**
     * Add a double-click listener to the alarm status panel's alarms table.
     */
    private void addToAlarmsTables() {
        // Double-clicking a row of the alarm status panel's table navigates to the configuration
        // screen of the entity behind the selected row; a null entity is skipped.
        final MouseListener tableClickListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                final JTable table = (JTable) e.getSource();
                if (e.getClickCount() == 2) {
                    final ConfigurableAgentEntity entity = ((AlarmsSortableTableModel) table.getModel()).getEntityAt(table.getSelectedRow());
                    if (entity != null) {
                        final ConfigScreenModel model = GlobalResources.getTopFrame().getPairModel().getTreeModel().getConfigScreenModel(entity.getMetaLightNE(), entity.getAID());
                        GlobalResources.getTopFrame().navigate(model);
                    }
                }
            }
        };
        // Registered once, from the constructor, on the table owned by the top frame.
        GlobalResources.getTopFrame().getAlarmStatusPanel().getAlarmsTable().addMouseListener(tableClickListener);

    }

    //------------------------------------------------------------------------
    /**
     * Add action listener of menu items.
     */
    private void addToMenu() {
        JMenu menu;
        // Only the direct components of each top-level menu are wired; items inside submenus are
        // not visited. Menus are walked from last to first, and getMenu returns null for bar
        // entries that are not JMenu, which are skipped.
        JMenuBar menuBar = GlobalResources.getComTopFrame().getJMenuBar();
        Component c;
        int currentMenu = menuBar.getMenuCount();
        while (currentMenu-- > 0) {
            menu = menuBar.getMenu(currentMenu);
            if (menu != null) {
                int currentMenuComponent = menu.getMenuComponentCount();
                while (currentMenuComponent-- > 0) {
                    c = menu.getMenuComponent(currentMenuComponent);
                    if (menu.isMenuComponent(c)) {
                        if (c instanceof JMenuItem) {
                            ((JMenuItem) c).addActionListener(this);
                        } else if (c instanceof JCheckBoxMenuItem) {
                            ((JCheckBoxMenuItem) c).addActionListener(this);
                        }
                    }
                } // end of whil component
            }
        } // end of while menu bar
    }

    /**
     * Invoke a DialogContent according to the action arguement (which is assumed to be the name of DialogContent class).
     */
    public void doInvokeDialog(String[] arg,
            ModalDialog src) {
        // An empty argument array has no class name, and this is reported as an internal error.
        if (arg.length == 0) {
            throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
        }
        // create an instance according to the class name first argument and pass 
        // remaining argiuments.
        String contentClassName = arg[0];
        // forwardArg is arg without its first element. For example, ["a.b.Foo", "x", "y"] gives
        // class a.b.Foo and forwardArg ["x", "y"].
        String[] forwardArg = new String[arg.length - 1];
        System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
        DialogContent content = null;

        // The current dialog is captured before the new one is built and set back afterwards, so
        // the static current instance is the same before and after this call.
        ControlDialog currentInstance = ControlDialog.getCurrentInstance();
        try {
            Class contentClass = Class.forName(contentClassName);
            // With no extra arguments, the no-argument constructor is used. Otherwise the class
            // must have a public constructor taking one String[], which receives forwardArg.
            if (forwardArg.length == 0) {
                content = (DialogContent) contentClass.newInstance();
            } else {
                Constructor c = contentClass.getConstructor(stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass);
                // The array is wrapped in an Object[] so that newInstance passes it as a single
                // argument instead of spreading its elements.
                Object[] ob = new Object[1];
                ob[0] = forwardArg;
                content = (DialogContent) c.newInstance(ob);
            }

        } catch (Exception exc) {
            // Any failure here, including a class that is not a DialogContent, is printed and
            // thrown again, wrapped with the class name.
            exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + contentClassName,
                    exc);
        }
        // The new dialog is not kept, so whatever it does must happen in its constructor.
        new ControlDialog(
                GlobalResources.getComTopFrame(),
                content, src, forwardArg
        );
        ControlDialog.setCurrentInstance(currentInstance);
    }

    /**
     * Invoke a DialogContent according to the action arguement (which is assumed to be the name of DialogContent class).
     */
    public void doInvokeDialog(String[] arg,
            Component src) {
        if (arg.length == 0) {
            throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
        }

        // src decides the dialog's parent. Inside a ConfigView, the view is passed to the dialog.
        // Outside, src itself must be a DialogContent, and the current control dialog is saved and
        // set back around the call.
        boolean invokeFromView = SwingUtilities.getAncestorOfClass(configViewClass == null ? configViewClass = loadClass("com.selsaVo.pcgui.view.ConfigView") : configViewClass, src) != null;
        ControlDialog currentInstance = null;
        // create an instance according to the class name first argument and pass 
        // remaining argiuments.
        String contentClassName = arg[0];
        String[] forwardArg = new String[arg.length - 1];
        System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
        DialogContent content = null;

        // Only the path outside a view saves the current instance, to match the restore at the end
        // of the else branch.
        if (!invokeFromView) {
            currentInstance = ControlDialog.getCurrentInstance();
        }
        try {
            Class contentClass = Class.forName(contentClassName);
            if (forwardArg.length == 0) {
                content = (DialogContent) contentClass.newInstance();
            } else {
                Constructor c = contentClass.getConstructor(stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass);
                Object[] ob = new Object[1];
                ob[0] = forwardArg;
                content = (DialogContent) c.newInstance(ob);
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + contentClassName,
                    exc);
        }
        if (invokeFromView) {
            // The ancestor lookup is repeated to get the view object itself.
            ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(configViewClass == null ? configViewClass = loadClass("com.selsaVo.pcgui.view.ConfigView") : configViewClass, src);

            // Non-modal contents get a null window owner and an extra false argument; modal
            // contents are owned by the top frame.
            if (!content.isModal()) {
                new ControlDialog(
                        null,
                        content, view, forwardArg, false
                );
            } else {
                new ControlDialog(
                        GlobalResources.getComTopFrame(),
                        content, view, forwardArg
                );
            }
        } else {
            // src is cast to DialogContent here, so a source outside any ConfigView that is not a
            // DialogContent raises ClassCastException.
            new ControlDialog(
                    GlobalResources.getComTopFrame(),
                    content, (DialogContent) src, forwardArg
            );
            ControlDialog.setCurrentInstance(currentInstance);
        }
    }

    /**
     * Invoie an error message dialog with the given message.
     *
     * The arguments is used as properties index into GlobalResource's localized string map.
     */
    private void doShowErrorDialog(String[] arg) {
        // arg[0] is a key into the localized strings, not the message text; any further arguments
        // are ignored.
        if (arg.length == 0) {
            throw new InternalSoftwareException("'showerror' action command not followed by a mesasge");
        }
        String message = GlobalResources.getLocalString(arg[0]);
        MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), message);
    }

    /**
     * Accepted forms: a target of attached, peer, co or rt, followed either by one key (an Aid or
     * a config view class name) or by a class and an Aid; or back or forward to move through the
     * tree history. Any other first argument does nothing.
     */
    private void doNavigate(String[] arg) {
        Object key;
        if (arg.length < 1) {
            throw new InternalSoftwareException("Wrong number of navigation arguments");
        }
        // Target names are matched without regard to case.
        if (arg[0].equalsIgnoreCase("attached") || arg[0].equalsIgnoreCase("peer") || arg[0].equalsIgnoreCase("co") || arg[0].equalsIgnoreCase("rt")) {
            if (arg.length == 2) {
                try {
                    // The single key is tried as an Aid first; arg[1] is loaded as a class only
                    // when Aid.valueOf returns null.
                    key = Aid.valueOf(arg[1]) != null ? Aid.valueOf(arg[1]) : Class.forName(arg[1]);
                } catch (ClassNotFoundException e) {
                    throw new InternalSoftwareException("Failed to get config view Class");
                }
                PairModel model = GlobalResources.getTopFrame().getPairModel();
                MetaLightNE ne = null;
                if (arg[0].equalsIgnoreCase("attached")) {
                    ne = model.getAttached();
                } else if (arg[0].equalsIgnoreCase("peer")) {
                    ne = model.getPeer();
                } else if (arg[0].equalsIgnoreCase("co")) {
                    // co and rt pick whichever element of the pair has the matching type, checking
                    // the attached element first. For example, if the attached element is an
                    // RTMetaLightNE, co resolves to the peer.
                    ne = model.getAttached() instanceof COMetaLightNE ? model.getAttached() : model.getPeer();
                } else if (arg[0].equalsIgnoreCase("rt")) {
                    ne = model.getAttached() instanceof RTMetaLightNE ? model.getAttached() : model.getPeer();
                }
                // Navigation happens only for a logged-in element; otherwise the command is
                // silently dropped.
                if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
                    GlobalResources.getTopFrame().navigate(model.getTreeModel().getConfigScreenModel(ne, key));
                }
            } else if (arg.length == 3) {
                // Three-part form: arg[1] is a config view class and arg[2] an Aid, and both are
                // passed as keys to the tree model, as in navigate:rt:SomeView:SomeAid.
                Object key2;
                try {
                    key = Class.forName(arg[1]);
                    key2 = Aid.valueOf(arg[2]);
                } catch (ClassNotFoundException e) {
                    throw new InternalSoftwareException("Failed to get config view Class");
                }
                PairModel model = GlobalResources.getTopFrame().getPairModel();
                MetaLightNE ne = null;
                if (arg[0].equalsIgnoreCase("attached")) {
                    ne = model.getAttached();
                } else if (arg[0].equalsIgnoreCase("peer")) {
                    ne = model.getPeer();
                } else if (arg[0].equalsIgnoreCase("co")) {
                    ne = model.getAttached() instanceof COMetaLightNE ? model.getAttached() : model.getPeer();
                } else if (arg[0].equalsIgnoreCase("rt")) {
                    ne = model.getAttached() instanceof RTMetaLightNE ? model.getAttached() : model.getPeer();
                }
                if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
                    GlobalResources.getTopFrame().navigate(model.getTreeModel().getConfigScreenModel(ne, key, key2));
                }
            } else {
                // A pair target followed by no key, or by three or more, is rejected.
                throw new InternalSoftwareException("Wrong number of navigate arguments");
            }

        } else if (arg[0].equalsIgnoreCase("back")) {
            // back and forward use the tree panel's history, which is the same history the tree
            // selection listener updates.
            GlobalResources.getTopFrame().getTreePanel().navigateBack();
        } else if (arg[0].equalsIgnoreCase("forward")) {
            GlobalResources.getTopFrame().getTreePanel().navigateForward();
        }

    }

    /**
     * Shorthand for doShowWizard(arg, false).
     */
    public void doShowWizard(String[] arg) {
        doShowWizard(arg, false);
    }

    /**
     * Invoke a WizardDialg according to the action arguement (which is assumed to be the name of WizardDialog class).
     */
    public void doShowWizard(String[] arg, boolean skip) {
        // Empty arguments are rejected; arg[0] names the wizard.
        if (arg.length == 0) {
            throw new InternalSoftwareException("'showwizard' action command not followed by parameter");
        }
        // create an instance according to the class name first argument and pass 
        // remaining argiuments.
        String commandName = arg[0];
        // The wizard name is stored on the top frame before the class is looked up, so it is
        // recorded even if loading fails.
        GlobalResources.getTopFrame().setWizardNamePersistency(commandName);
        WizardDialogContent content = null;
        try {
            // The name is expanded into a class in the wizard package. For example,
            // "showwizard:Foo" loads com.selsaVo.pcgui.wizard.FooWizardDialogContent.
            Class contentClass = Class.forName("com.selsaVo.pcgui.wizard." + commandName + "WizardDialogContent");
            Constructor c = null;
            // Constructor choice: with no extra arguments and skip set, a constructor taking
            // Boolean[] receives {true}. With no extra arguments and skip clear, the no-argument
            // constructor is used. With extra arguments, a String[] constructor receives the
            // remainder, as in doInvokeDialog. Extra arguments take precedence over skip.
            if (arg.length <= 1 && skip) {
                c = contentClass.getConstructor(booleanArrayClass == null ? booleanArrayClass = loadClass("[Ljava.lang.Boolean;") : booleanArrayClass);
                Boolean[] bo = new Boolean[1];
                bo[0] = true;
                content = (WizardDialogContent) c.newInstance(new Object[]{bo});
            } else if (arg.length <= 1) {
                content = (WizardDialogContent) contentClass.newInstance();
            } else {
                String[] forwardArg = new String[arg.length - 1];
                System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
                c = contentClass.getConstructor(stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass);
                content = (WizardDialogContent) c.newInstance(new Object[]{forwardArg});
            }
        } catch (ClassNotFoundException cnfe) {
        } catch (IllegalAccessException iae) {
        } catch (InstantiationException ie) {
        } catch (SecurityException ex) {
        } catch (InvocationTargetException ex) {
        } catch (NoSuchMethodException ex) {
        }
        // Any of the caught reflection failures leaves content null, so no wizard opens and no
        // error is shown. Other exceptions, such as a ClassCastException, still propagate.
        if (content != null) {
            new WizardDialog(GlobalResources.getComTopFrame(),
                    content
            );
        }
    }

    /**
     * Perform an action according to a given command argument (which is assumed to be the name of an action).
     */
    private void doPerformDo(String[] arg) {
        // Operation names are compared ignoring case; an unknown name raises an internal error
        // rather than being ignored.
        if (arg.length == 0) {
            throw new InternalSoftwareException("'do' action command not followed by parameter");
        }
        String commandName = arg[0];
        if (commandName.equalsIgnoreCase("logindialog")) {
            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().connectAndLogin();
        } else if (commandName.equalsIgnoreCase("showtl1command")) {
            // The top frame is refreshed once showDialog returns.
            TL1CommandDialog.showDialog();
            GlobalResources.getTopFrame().refresh();
        } else if (commandName.equalsIgnoreCase("collectdb")) {
            // A new XMLGenerator is created for each command and asked to generate its file.
            XMLGenerator xml = new XMLGenerator();
            xml.generateFile();

        } else if (commandName.equalsIgnoreCase("showtechloglistdialog")) {
            TechLogListDialog.showDialog();
            GlobalResources.getTopFrame().refresh();
        } else if (commandName.equalsIgnoreCase("showcollectlogsdialog")) {
            CollectLogsDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("AudioAlarmsConfigDialog")) {
            AudioAlarmsConfigDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showsession")) {
            SessionStatusDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showabout")) {
            AboutDialog.showAboutDialog();
        } else if (commandName.equalsIgnoreCase("GenerateClientKeyDialog")) {
            GenerateClientKeyDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showhelp")) {
            GlobalResources.getTopFrame().showHelp();
        } else if (commandName.equalsIgnoreCase("showtl1log")) {
            LogWindow.getInstance().setVisible(true);
        } else if (commandName.equalsIgnoreCase("disconnect")) {
            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().destroy();
        } else if (commandName.equalsIgnoreCase("logintopeer")) {
            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().connectPeer();
        } else if (commandName.equalsIgnoreCase("logoutfrompeer")) {
            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().disconnectPeer();
        } else if (commandName.equalsIgnoreCase("editpiddialog")) {
            EditPasswordDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("upgrade")) {
            GlobalResources.getComTopFrame().openUpgradeDialog();
        } else if (commandName.equalsIgnoreCase("exit")) {
            GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().exit();
        } else if (commandName.equalsIgnoreCase("logicaltree")) {
            // logicaltree: if the attached element is connected, a localized error is shown and
            // reverseTreeOrder is called on the menu. Otherwise, the negation of the menu's
            // current tree order is saved as the treeview property.
            if (GlobalResources.getTopFrame() != null
                    && GlobalResources.getTopFrame().getPairModel() != null
                    && GlobalResources.getTopFrame().getPairModel().getAttached() != null
                    && GlobalResources.getTopFrame().getPairModel().getAttached().isConnected()) {
                MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("Controller.error.treeorder"));
                GlobalResources.getTopFrame().getMenu().reverseTreeOrder();
            } else {
                setTreeView(!GlobalResources.getTopFrame().getMenu().getTreeOrder());
            }
        } else if (commandName.equalsIgnoreCase("periodicrefresh")) {
            // The menu's current periodic refresh state is saved exactly as it is.
            setPeriodicRefresh(GlobalResources.getTopFrame().getMenu().getPeriodicRefresh());
        } else if (commandName.equalsIgnoreCase("refresh")) {
            // Both refresh variants run their work through ProcessWindow. refresh always passes
            // true as the last argument, while refreshscreen lets the current view choose through
            // useProcessWindowWithCancelButton.
            Runnable refreshProcess = new Runnable() {
                public void run() {
                    GlobalResources.getTopFrame().getPairModel().refresh();
                }
            };
            ProcessWindow.start(refreshProcess,
                    GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    null,
                    true);
        } else if (commandName.equalsIgnoreCase("refreshscreen")) {
            Runnable refreshProcess = new Runnable() {
                public void run() {
                    // Reads the current view when the runnable runs, not when the command was
                    // issued.
                    GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView().getModel().doRefreshFromNE();
                }

            };
            ProcessWindow.start(refreshProcess,
                    GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    null,
                    GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView().useProcessWindowWithCancelButton());
        } else {
            throw new InternalSoftwareException("'do' action command followed by unknown parameter: " + commandName);
        }
    }

    /**
     * Only extrarefresh is known. Its on/off state comes from a JCheckBoxMenuItem source; any
     * other source, such as a button, always switches it off.
     */
    private void doToggle(String[] arg, ActionEvent evt) {
        if (arg.length == 0) {
            throw new InternalSoftwareException("'toggle' action command not followed by parameter");
        }

        String commandName = arg[0];
        boolean switchON = false;
        if (evt.getSource() instanceof JCheckBoxMenuItem) {
            switchON = ((JCheckBoxMenuItem) (evt.getSource())).isSelected();
        }
        if (commandName.equalsIgnoreCase("extrarefresh")) {
            GlobalResources.getTopFrame().getConfigScreenPanel().setNavigationRefreshEnabled(switchON);
            return;
        } else {
            throw new InternalSoftwareException("'toggle' action command followed by unknown parameter: " + commandName);
        }
    }

    /**
     * Entry point for every registered button, label and menu item. An action command has the form
     * name:arg1:arg2..., so navigate:attached:X gives command navigate and parameters [attached,
     * X]. Null and empty commands are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        String actCommand = evt.getActionCommand();
        if (actCommand == null || actCommand.length() == 0) {
            return;
        }
        // StringTokenizer drops empty tokens, so a::b gives command a and parameters [b]. A
        // command made only of colons has no token, and nextToken throws NoSuchElementException.
        StringTokenizer strtok = new StringTokenizer(actCommand, ":");
        String command = strtok.nextToken();
        ArrayList temp = new ArrayList();
        while (strtok.hasMoreTokens()) {
            temp.add(strtok.nextToken());
        }
        String[] parameters = new String[temp.size()];
        temp.toArray(parameters);
        // invokedialog is acted on only while no control dialog is current; otherwise it matches
        // none of the later branches and does nothing. Unknown commands are also ignored.
        if (command.equalsIgnoreCase("invokedialog") && ControlDialog.getCurrentInstance() == null) {
            doInvokeDialog(parameters, (Component) evt.getSource());
        } else if (command.equalsIgnoreCase("showerror")) {
            doShowErrorDialog(parameters);
        } else if (command.equalsIgnoreCase("do")) {
            doPerformDo(parameters);
        } else if (command.equalsIgnoreCase("navigate")) {
            doNavigate(parameters);
        } else if (command.equalsIgnoreCase("toggle")) {
            doToggle(parameters, evt);
        } else if (command.equalsIgnoreCase("showwizard")) {
            doShowWizard(parameters);
        }
    }

    /**
     * Store the tree view setting as a persistent property.
     */
    private void setTreeView(boolean logiaclTree) {
        // The property is set and saved immediately on every call.
        Persistency.setProperty("treeview", logiaclTree);
        Persistency.save();
    }

    /**
     * The periodic refresh flag is saved immediately in the same way.
     */
    private void setPeriodicRefresh(boolean enabled) {
        Persistency.setProperty("periodicrefresh", enabled);
        Persistency.save();
    }

    /**
     * Delegates to the shared popup instance.
     */
    public void showPopupFromModel(final IModelWithPopup model) {
        PopupDialogFromModel.getInstance().showPopupAlert(model);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so that the caching
     * ternaries can call this inline. Names use Class.forName syntax, for example
     * [Ljava.lang.String; for String[].
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
