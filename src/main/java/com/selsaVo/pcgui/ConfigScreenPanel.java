/*
 * Shows one config view at a time under a title label, inside a JRootPane whose glass pane can
 * block input. navigate first asks ConfigScreenFactory for the view already built for the model's
 * type. If there is none, it builds one by reflection from the type-to-class-name table and keeps
 * it in views, so that setSupport and removeAllConfigViews can reach views that are not shown.
 * showView moves the panel's agent listener, the background refresh registration and the
 * Controller's button listeners from the old view to the new one, then recomputes the title. Agent
 * and connection events later update the title of whichever view is shown.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.MLSupportView;
import com.selsaVo.version.ProductSupport;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * The right-hand panel: shows the config view of the node selected in the tree, under its title.
 * There is one view per view type. A view is created by class name the first time its type is
 * shown (its constructor registers it with ConfigScreenFactory) and is reused after that; it gets
 * the model of the node and loses it again when another view is shown.
 */
public class ConfigScreenPanel extends JPanel implements AgentChangeListener, ConnectionStatusListener {

	/** View class, in com.selsaVo.pcgui.view.config, of each view type. */
	private static final Object[] viewClasses = {
		ConfigViewTypeSpecifier.NETWORK, "NetworkView",
		ConfigViewTypeSpecifier.NETWORKPTP, "NetworkPTPView",
		ConfigViewTypeSpecifier.SYSTEM, "SystemView",
		ConfigViewTypeSpecifier.EQUIPMENTLIST, "EQPTListView",
		ConfigViewTypeSpecifier.SDU, "SDUView",
		ConfigViewTypeSpecifier.ML50, "ML50View",
		ConfigViewTypeSpecifier.CARD, "CardView",
		ConfigViewTypeSpecifier.MLPLIST, "MLPListView",
		ConfigViewTypeSpecifier.MLPVIEW, "MLPView",
		ConfigViewTypeSpecifier.T1PORTLIST, "T1PortListView",
		ConfigViewTypeSpecifier.T1PORT, "T1View",
		ConfigViewTypeSpecifier.T3UNCHANNALIZED, "T3UnchannView",
		ConfigViewTypeSpecifier.T3CHANNALIZED, "T3ChannView",
		ConfigViewTypeSpecifier.T3ATM, "T3ATMView",
		ConfigViewTypeSpecifier.T1CHANNELLIST, "T1ChannelListView",
		ConfigViewTypeSpecifier.T1CHANNEL, "T1ChannelView",
		ConfigViewTypeSpecifier.E1PORTLIST, "E1PortListView",
		ConfigViewTypeSpecifier.E1PORT, "E1View",
		ConfigViewTypeSpecifier.COHSL, "COHSLView",
		ConfigViewTypeSpecifier.RTHSL, "RTHSLView",
		ConfigViewTypeSpecifier.CONNECTIONS, "ConnectionsView",
		ConfigViewTypeSpecifier.COTIMING, "COClockView",
		ConfigViewTypeSpecifier.RTTIMING, "RTClockView",
		ConfigViewTypeSpecifier.USERLIST, "UserListView",
		ConfigViewTypeSpecifier.LOGLIST, "LogListView",
		ConfigViewTypeSpecifier.ALARMS, "AlarmsView",
		ConfigViewTypeSpecifier.TCA, "TCAView",
		ConfigViewTypeSpecifier.ENVALAMRMS, "EnvironmentalAlarmsView",
		ConfigViewTypeSpecifier.EXTCONTROLS, "ExternalControlsView",
		ConfigViewTypeSpecifier.EXTCLKLIST, "ExtClkListView",
		ConfigViewTypeSpecifier.EXTCLK, "ExtClkView",
		ConfigViewTypeSpecifier.MGMTINTERFACES, "MgmtInterfacesView",
		ConfigViewTypeSpecifier.ETHERNETPORT, "EthernetPortView",
		ConfigViewTypeSpecifier.ETHERNETPORTS, "EthernetPortListView",
		ConfigViewTypeSpecifier.ETHCPEPORTS, "EthCpePortListView",
		ConfigViewTypeSpecifier.CPELIST, "CPEListView",
		ConfigViewTypeSpecifier.SWRELEASE, "SWReleaseView",
		ConfigViewTypeSpecifier.SETUPBACKUP, "SetupBackupView",
		ConfigViewTypeSpecifier.VLAN, "VLANView",
		ConfigViewTypeSpecifier.BRIDGE, "BridgeView",
		ConfigViewTypeSpecifier.BRIDGETRACER, "BridgeTracerView",
		ConfigViewTypeSpecifier.STPPORTLISTVIEW, "STPPortListView",
		ConfigViewTypeSpecifier.L2PRIO, "L2PrioView",
		ConfigViewTypeSpecifier.L3PRIO, "L3PrioView",
		ConfigViewTypeSpecifier.BWMONITOR, "BWMonitorView",
		ConfigViewTypeSpecifier.SNMP, "SNMPView",
		ConfigViewTypeSpecifier.SNTP, "SNTPView",
		ConfigViewTypeSpecifier.ACL, "ACLView",
		ConfigViewTypeSpecifier.SSHSERVER, "SSHServerView",
		ConfigViewTypeSpecifier.SECURITY, "SecurityView",
		ConfigViewTypeSpecifier.ADMIN, "AdminView",
	};
	/**
	 * Filled once from the pairs in viewClasses: view type to simple class name. A type missing
	 * from the table maps to null, so createView would look up a class ending in "null" and throw
	 * InternalSoftwareException.
	 */
	private static final HashMap viewClassNames = new HashMap();

	static {
		// Steps by two: each even index holds a type and the index after it holds that type's
		// class name, so the array must keep an even length or i + 1 runs past its end.
		for (int i = 0; i < viewClasses.length; i += 2) {
			viewClassNames.put(viewClasses[i], viewClasses[i + 1]);
		}
	}

	/**
	 * The content pane holds the title at NORTH and the current view at CENTER; the glass pane
	 * lies over both.
	 */
	private JRootPane root = new JRootPane();
	private JLabel l_title = new JLabel(" ");
	/**
	 * Set by the constructor; it is null again only after removeAllConfigViews, which is why the
	 * listeners and setters test it.
	 */
	private ConfigView currentView;
	/**
	 * The last formatted title; removeAllConfigViews sets it back to null.
	 */
	private String title;
	/** Every view created since the last removeAllConfigViews. */
	private ArrayList views = new ArrayList();
	/**
	 * Null until setSupport; views built before then get no version support until setSupport
	 * reaches them through views.
	 */
	private ProductSupport support;
	/** Whether the entities of the shown view are refreshed from the NE in the background. */
	private boolean navigationRefresh = true;

	/**
	 * Starts with the network view and no model: the empty network view shown before a login.
	 */
	public ConfigScreenPanel(PairModel model) {
		// A failure in jbInit is only printed; the panel is still built and shown.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Presses on the glass pane beep; setSensitive(false) shows the pane to block the view.
		root.getGlassPane().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Toolkit.getDefaultToolkit().beep();
			}
		});
		// The first view has no model, so showView skips the listener, the refresh and
		// refreshFromModel for it.
		showView(createView(ConfigViewTypeSpecifier.NETWORK), null);
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
		l_title.setOpaque(true);
		l_title.setBackground(UIResources.getColorResource("ObjectArea.Section.BG"));
		l_title.setForeground(UIResources.getColorResource("ObjectArea.Section.FG"));
		l_title.setFont(UIResources.getFontResource("ObjectArea.Section.FONT"));
		l_title.setBorder(BorderFactory.createEmptyBorder(3, 9, 3, 9));
		root.getContentPane().setBackground(UIResources.getColorResource("ObjectArea.BG"));
		root.getContentPane().add(l_title, BorderLayout.NORTH);
		add(root, BorderLayout.CENTER);
	}

	/**
	 * Shows the view of the model's type with the model.
	 */
	public void navigate(ConfigScreenModel model) {
		// Once a view of a type is built, every later model of that type reuses it. For example, a
		// second T1 port finds the T1View from the first; if that view is shown, showView keeps it
		// in place and swaps only the model.
		ConfigView view = ConfigScreenFactory.getInstance().getConfigView(model.getTypeSpecifier());
		showView(view != null ? view : createView(model.getTypeSpecifier()), model);
	}

	private ConfigView createView(ConfigViewTypeSpecifier type) {
		ConfigView view;
		try {
			// The name is resolved in the view.config package and built with its no-argument
			// constructor. Any failure, such as an unknown type, a missing class, a throwing
			// constructor or a failed cast, becomes one InternalSoftwareException naming the type.
			view = (ConfigView) Class.forName("com.selsaVo.pcgui.view.config." + viewClassNames.get(type)).newInstance();
		} catch (Exception e) {
			throw new InternalSoftwareException("failed to instantiate the config view of " + type, e);
		}
		// Kept so that setSupport and removeAllConfigViews reach every built view, not only the
		// shown one.
		views.add(view);
		// A view built after setSupport gets the stored release at once.
		if (support != null) {
			view.setVersionSupport(new MLSupportView(support));
		}
		// Once per view: the Controller adds its table listeners again on every call.
		if (getController() != null) {
			getController().addMouseActions(view);
		}
		return view;
	}

	/**
	 * The Controller listens to the buttons of the shown view only. The view is in the panel
	 * before it gets its model, so that its buttons find the view when they refresh.
	 */
	private void showView(ConfigView view, ConfigScreenModel model) {
		// The old registrations are undone even when the same view is about to be reused with
		// another model, so the steps below register it exactly once again.
		if (currentView != null) {
			leaveCurrentModel();
			// A reused view stays in the content pane and keeps its old model until setModelObject
			// below replaces it. A different view loses its model before it leaves the panel.
			if (currentView != view) {
				if (currentView.getModel() != null) {
					currentView.setModelObject(null);
				}
				root.getContentPane().remove(currentView);
			}
		}
		currentView = view;
		// Added only when it is not already a child, so reshowing the current view does not add it
		// a second time.
		if (view.getParent() != root.getContentPane()) {
			root.getContentPane().add(view, BorderLayout.CENTER);
		}
		// Not called again for the same model: NetworkView leaves its empty title on any call.
		if (view.getModel() != model) {
			view.setModelObject(model);
		}
		// A null model gets no agent listener, no background refresh and no refreshFromModel; the
		// view shows only what it shows without a model.
		if (model != null) {
			// Undone by leaveCurrentModel at the next switch or at removeAllConfigViews, so the
			// panel stays a listener of the shown model.
			model.addAgentListener(this);
			// With navigationRefresh off, the view's extra entities stay unregistered until
			// setNavigationRefreshEnabled(true) is called while this view is shown.
			if (navigationRefresh) {
				view.registerExtraRefreshEntities();
			}
			view.refreshFromModel();
		}
		// Undone by removeButtons in leaveCurrentModel before the next view is shown.
		if (getController() != null) {
			getController().addButtons(view);
		}
		// The title is recomputed from the new model; validate lays out the swapped-in view, and
		// repaint clears what the old one drew.
		updateTitle();
		root.getContentPane().validate();
		root.getContentPane().repaint();
	}

	/**
	 * Requires a non-null currentView. Undoes what showView registered: the agent listener and the
	 * extra refresh entities (only when there is a model, the same test showView uses) and the
	 * Controller's button listeners.
	 */
	private void leaveCurrentModel() {
		if (currentView.getModel() != null) {
			currentView.getModel().removeAgentListener(this);
			currentView.unregisterExtraRefreshEntitites();
		}
		if (getController() != null) {
			getController().removeButtons(currentView);
		}
	}

	/**
	 * The Controller is fetched again on every call; each caller tests it for null and then skips
	 * its Controller step.
	 */
	private Controller getController() {
		return GlobalResources.getTopFrame().getController();
	}

	/**
	 * A view without a model formats its title from an empty argument array.
	 */
	private void updateTitle() {
		ConfigScreenModel model = currentView.getModel();
		title = currentView.getTitleFormat().format(model != null ? model.getTitleLabelArgs() : new Object[0]);
		l_title.setText(title);
	}

	public ConfigView getCurrentView() {
		return currentView;
	}

	/**
	 * The title of the shown view, or null when no view is shown.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Drops every view (the views are built for one NE release); the next navigate builds new ones.
	 */
	public void removeAllConfigViews() {
		// The shown view is detached first, while currentView still points to it, because
		// leaveCurrentModel reads currentView.
		if (currentView != null) {
			leaveCurrentModel();
			root.getContentPane().remove(currentView);
			currentView = null;
		}
		for (int i = 0; i < views.size(); i++) {
			((ConfigView) views.get(i)).setModelObject(null);
		}
		// Together with the factory reset, this leaves navigate nothing to find, so createView
		// builds fresh views that get the current support.
		views.clear();
		ConfigScreenFactory.getInstance().reset();
		title = null;
		// Set back to the single space the label starts with, not to the null title.
		l_title.setText(" ");
		root.getContentPane().repaint();
	}

	/**
	 * Switches the background refresh of the shown view's entities on or off.
	 */
	public void setNavigationRefreshEnabled(boolean enabled) {
		// Applies at once to the shown view when it has a model; views shown later follow the flag
		// in showView.
		navigationRefresh = enabled;
		if (currentView != null && currentView.getModel() != null) {
			if (enabled) {
				currentView.registerExtraRefreshEntities();
			} else {
				currentView.unregisterExtraRefreshEntitites();
			}
		}
	}

	public void setSensitive(boolean sensitive) {
		// While visible, the glass pane takes the mouse presses, which beep, so the view beneath
		// gets none.
		root.getGlassPane().setVisible(!sensitive);
	}

	/**
	 * Passes the release of the attached NE to every view, and to the views created later. The
	 * shown view may swap its buttons, so the Controller listens to them again afterwards.
	 */
	public void setSupport(ProductSupport support) {
		// Stored for the views that createView builds later; every existing view shares the one
		// MLSupportView made below.
		this.support = support;
		MLSupportView ver = new MLSupportView(support);
		// The buttons are released before the views change and listened to again afterwards, so
		// the Controller ends up listening to whatever buttons the shown view has after the
		// change.
		if (currentView != null && getController() != null) {
			getController().removeButtons(currentView);
		}
		for (int i = 0; i < views.size(); i++) {
			((ConfigView) views.get(i)).setVersionSupport(ver);
		}
		if (currentView != null && getController() != null) {
			getController().addButtons(currentView);
		}
	}

	/**
	 * A change of the shown model may change the title (STPPortListView also calls this with null
	 * after a refresh).
	 */
	public void agentChanged(AgentChangeEvent evt) {
		// The event itself is never read, so a null event only updates the title.
		if (currentView != null && currentView.canChangeTitle()) {
			updateTitle();
		}
	}

	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		if (currentView != null) {
			// The view gets the event before the title is formatted, so the new title reflects the
			// new connection state.
			currentView.connectionStatusChanged(evt);
			if (currentView.canChangeTitle()) {
				updateTitle();
			}
		}
	}
}
