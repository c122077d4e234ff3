package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.AlarmStatus;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.config.CardModel;
import com.selsaVo.pcgui.model.config.NetworkModel;
import com.selsaVo.pcgui.model.config.NetworkPTPModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.util.ListenerList;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class is the model behind the actual view that holds the visual aspects
 * of the config screens.
 */
public abstract class ConfigScreenModel extends DefaultMutableTreeNode implements AgentChangeListener, ConnectionStatusListener {
	/** Alarm status of the object itself */
	private AlarmStatus currentStatus;
	/**
	 * Not read or written by any code in this class.
	 */
	private AlarmStatus worstDescendentStatus;
	/** type of the view related to this model */
	private ConfigViewTypeSpecifier type;
	/** a variable to determine if relevant view is currently showing */
	private boolean isShowing = false;
	/** our listener list */
	protected ListenerList listenerList;
	/** status - as inherent from child agent entities */
	protected AgentEntityStatus selfStatus;
	/** tree status of this model */
	protected AgentEntityStatus treeStatus;
	/** the NE related to this model */
	protected MetaLightNE ne;
	/** the entity related to this model */
	protected Aid aid;
	/** format for creating the label of this model 
	 *  this format is used for generating a label to be presented on the left tree,
	 *  so it should have only (at most) one placeholder
	 */
	protected MessageFormat treeLabelFormat;
	/**
	 * Lazily filled class keys for the listener list. They are compared by identity, so every add,
	 * remove and dispatch must use this same cached object.
	 */
	static Class agentChangeListenerClass;
	static Class connectionStatusListenerClass;

	/**
	 * Creates a new base config screen model
	 * @param inType the type of the view related to this model
	 * @param mlne the ne related to this model
	 */
	protected ConfigScreenModel(ConfigViewTypeSpecifier inType, MetaLightNE mlne) {
		super();
		// The tree node's user object is the view type itself.
		setUserObject(inType);  // UserObject to be name of type
		this.type = inType;
		listenerList = new ListenerList();
		// The ne field is still null here, so a non-null NE is always registered.
		setMetaLightNE(mlne);	// will also register us to be agentChangeListener if needed
		treeLabelFormat = new MessageFormat("Put in model!!!");	// will be replaced in all model subclasses
	}

	/**
	 * Moves the agent-change registration from the old NE's session to the new one. Passing the
	 * same NE again does nothing, so the listener is never added twice. Passing null only
	 * unregisters.
	 */
	protected void setMetaLightNE(MetaLightNE mlne) {
		if (ne != null && ne != mlne) {
			ne.getSession().removeAgentChangeListener(this);
		}
		if (mlne != null && ne != mlne) {	// register us to be informed when the entities change
			mlne.getSession().addAgentChangeListener(this);
		}
		ne = mlne;
	}

	protected abstract void recalculateSelfStatus();

	/**
	 * removeAllChildren detaches each child through setParent(null), so the teardown cascades down
	 * the whole subtree.
	 */
	public void destroyAllChildren() {
		if (ne != null) {
			destroy();
		}
		removeAllChildren();
	}

	/**
	 * Detaching (null parent) tears down listeners and children. A CardModel is kept intact while
	 * the attached NE is LOGGED_IN. That branch dereferences ne, so a detached CardModel must have
	 * an NE.
	 */
	public void setParent(MutableTreeNode newParent) {
		if (newParent == null) {
			if (!(this instanceof com.selsaVo.pcgui.model.config.CardModel) ||
				(ne.getPair().getAttached().getConnectionStatus() != NEConnectionStatus.LOGGED_IN)) {
				destroyAllChildren();
			}
		}
		super.setParent(newParent);
	}

	/**
	 * Unregisters from both the NE pair and the top frame's pair model. ne may be null, but the
	 * top frame must exist.
	 */
	protected void destroy() {
		if (ne != null) {
			ne.getPair().removeConnectionStatusListener(this);
		}
		GlobalResources.getTopFrame().getPairModel().removeConnectionStatusListener(this);		
	}

	protected AgentEntityStatus getSelfStatus() {
		return selfStatus;
	}

	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public Aid getAID() {
		return aid;
	}
	
	/**
	 * Needs a non-null ne. A missing peer counts as inaccessible.
	 */
	public boolean isPeerAccessible() {
		MetaLightNE peer = ne.getPair().getPeer(ne);
		return ( peer != null &&
		         peer.getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}

	/**
	 * Any privilege other than R counts as editable. Unlike getPrivilege, this assumes ne and its
	 * session are set.
	 */
	public boolean isEditable() {
		return (ne.getSession().getPrivilege() != UserPrivilege.R);
	}

	public boolean isAdminable() {
		return (ne.getSession().getPrivilege() == UserPrivilege.RWA);
	}

	/**
	 * isPeerAccessible is evaluated first, so getPeer is never dereferenced when it is null.
	 */
	public boolean isPeerEditable() {
		return (isPeerAccessible() &&
			   ne.getPair().getPeer(ne).getSession().getPrivilege() != UserPrivilege.R);
	}

	public boolean isPeerAdminable() {
		return (isPeerAccessible() &&
			   ne.getPair().getPeer(ne).getSession().getPrivilege() == UserPrivilege.RWA);
	}

	/**
	 * Null-safe variant: returns null when there is no NE or no session.
	 */
	public UserPrivilege getPrivilege() {
		return (ne != null) && (ne.getSession() != null) ? ne.getSession().getPrivilege() : null;
	}
	
	public AgentEntityStatus getTreeStatus() {
		return treeStatus;
	}

	// This method is used for constructing the initial tree status.
	// It is recursive and initializes the entire subtree.
	public AgentEntityStatus initTreeStatus() {
		// Self status must be computed before the children are folded in, because treeStatus
		// starts from it.
		recalculateSelfStatus();
		treeStatus = selfStatus; // Calc max status before the recursion so that treeStatus holds the status of this model
								// regardless of the recursion.
		for (int i = getChildCount(); i-- > 0;) {
			// Recurses into every child, so the whole subtree is initialised bottom-up. Children
			// are visited last to first; the max does not depend on order.
			treeStatus = treeStatus.maxByLevel(((ConfigScreenModel)getChildAt(i)).initTreeStatus());
		}
		// Network models and expanded nodes keep the calculated status
		if (this instanceof com.selsaVo.pcgui.model.config.NetworkModel ||
			this instanceof com.selsaVo.pcgui.model.config.NetworkPTPModel) {
			return treeStatus;
		} else if (!isCollapsed()) {	// If the current node is presented open, tree status is what we calculated
			return treeStatus;
		}
		// If the current node is presented closed and its self status is maintenance while nothing
		// below it is alarmed, the maintenance status is shown.
		if (selfStatus == AgentEntityStatus.Maintenance &&
			treeStatus.equalsByLevel(AgentEntityStatus.NonAlarmed)) {
			// A collapsed Maintenance node with an unalarmed subtree keeps showing Maintenance
			// rather than NonAlarmed.
			treeStatus = selfStatus;
		}
		return treeStatus;
	}

	public abstract void doRefreshFromNE();
	
	public ConfigViewTypeSpecifier getTypeSpecifier() {
		return type;
	}

	/**
	 * @return true iff the screen related to this model is showing.
	 */
	public boolean isShowing() { return isShowing; };
	
	/**
	 * @param b true iff the screen related to this model is showing.
	 */
	public void setIsShowing(boolean b) { isShowing = b; };

	/**
	 * getTreeLabelFormat
	 * @return formatter for the left-tree label
	 */
	public MessageFormat getTreeLabelFormat() {
		return treeLabelFormat;
	}

	/**
	 * getTreeLabelArgs
	 * @return the arguments with which treeLabelFormat should be used
	 */
	public Object[] getTreeLabelArgs() {
		return new Object[0];	// default
	}
	
	/**
	 * get the arguments with which the title of the related config-screen
	 *  should be formatted.
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[0];		// default
	}

	/** This method should do all logic that is needed to be performed after any refresh
	 *  of this entity.
	 */
	void doEntitySpecificPostRefreshLogic() {
	}

	/**
	 * Events may arrive off the Swing thread. The work touches the JTree and its model, so it is
	 * deferred to the event thread.
	 */
	public void agentChanged(final AgentChangeEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
									   public void run() {
										   doAgentChanged(event);
									   }
								   });
	}

	/**
	 * Status is recomputed and the node repainted before listeners run, so they see the new tree
	 * status. The post-refresh hook runs last.
	 */
	protected void doAgentChanged(AgentChangeEvent event) {
		calculateNewTreeStatus();
		getTreeModel().fireNodeChanged(this);
		// notify all listeners (presumably a view controller)
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The listener list holds pairs: even index is the class key, odd index is the
			// listener. Keys match by identity with the cached Class.
			if (listeners[i] == (agentChangeListenerClass == null ? agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener") : agentChangeListenerClass)) {
				((AgentChangeListener)listeners[i + 1]).agentChanged(event);
			}
		}
		doEntitySpecificPostRefreshLogic();
	}

	/**
	 * An expanded node shows only its own status. A collapsed node shows the max over its whole
	 * subtree, using the children's cached tree statuses.
	 */
	public void calculateNewTreeStatus() {
		AgentEntityStatus oldTreeStatus = treeStatus;

		recalculateSelfStatus();
		if (selfStatus == AgentEntityStatus.Inaccessible) {
			// When this node is inaccessible, no point in calculating contained alarms.
			treeStatus = selfStatus;
		} else {
			treeStatus = selfStatus;
			if (isCollapsed()) {
				// depthFirstEnumeration also yields this node last. Its getTreeStatus returns the
				// running value, so including it changes nothing.
				for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements(); ) {
					treeStatus = treeStatus.maxByLevel(((ConfigScreenModel)e.nextElement()).getTreeStatus());
				}
				// If the current node is presented closed and its self status is maintenance while nothing
				// below it is alarmed, the maintenance status is shown.
				if (selfStatus == AgentEntityStatus.Maintenance &&
					treeStatus.equalsByLevel(AgentEntityStatus.NonAlarmed)) {
					treeStatus = selfStatus;
				}
			}
		}
		// Identity comparison: only a different status object repaints and propagates upward.
		if (oldTreeStatus != treeStatus) {	// If status has actually changed
			getTreeModel().fireNodeChanged(this);
			ConfigScreenModel wrk = getParentModel();
			if (wrk != null) {
				wrk.updateTreeStatus(treeStatus);
			}
		}
	}

	/**
	 * Walks up the tree recomputing collapsed ancestors. It stops at an inaccessible entity, an
	 * expanded node, a Maintenance node, or a level-equal status.
	 */
	private void updateTreeStatus(AgentEntityStatus newStatus) {
		if (ne != null && aid != null && ne.getEntity(aid) != null && !ne.getEntity(aid).isAccessible()) {
			return;	// Not to proceed further when the entity of this model is not accessible.
		}

		AgentEntityStatus oldTreeStatus = treeStatus;
		// If the current node is presented open, or this node's self status is maintenance no point in calculating tree status
		if (!isCollapsed() || selfStatus == AgentEntityStatus.Maintenance) {
			return;
		}
		// A null treeStatus (not yet initialised) always forces a full recompute.
		if (treeStatus != null && newStatus.compareByLevel(treeStatus) == 0) {
			return;
		}
		// else new status and old status are not equal in ways that is relevant, so proceed and compute new status
		// accordingly, with strict calculation.
		treeStatus = selfStatus;
		// No Maintenance override is needed here, because Maintenance nodes already returned
		// above.
		for (Enumeration e = depthFirstEnumeration(); e.hasMoreElements(); ) {
			treeStatus = treeStatus.maxByLevel(((ConfigScreenModel)e.nextElement()).getTreeStatus());
		}
		if (treeStatus != oldTreeStatus) {	// If status has actually changed
			getTreeModel().fireNodeChanged(this);
			ConfigScreenModel wrk = getParentModel();
			// Same test as wrk != null, since wrk is the cast of parent.
			if (parent != null) {
				wrk.updateTreeStatus(treeStatus);
			}
		}
	}
	
	public ConfigScreenModel getParentModel() {
		// The cast requires the parent to be a ConfigScreenModel or null.
		return (ConfigScreenModel)getParent();
	}

	protected PairTreeModel getTreeModel() {
		// Every model shares the top frame's single tree; its model must be a PairTreeModel.
		return (PairTreeModel)GlobalResources.getTopFrame().getTreePanel().getTree().getModel();
	}
	
	public void addAgentListener(AgentChangeListener l) {
		listenerList.add(agentChangeListenerClass == null ? agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener") : agentChangeListenerClass, l);
	}

	public void removeAgentListener(AgentChangeListener l) {
		listenerList.remove(agentChangeListenerClass == null ? agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener") : agentChangeListenerClass, l);
	}

	public void addConnectionStatusListener(ConnectionStatusListener l) {
		listenerList.add(connectionStatusListenerClass == null ? connectionStatusListenerClass = classForName("com.selsaVo.tl1.ConnectionStatusListener") : connectionStatusListenerClass, l);
	}

	public void removeConnectionStatusListener(ConnectionStatusListener l) {
		listenerList.remove(connectionStatusListenerClass == null ? connectionStatusListenerClass = classForName("com.selsaVo.tl1.ConnectionStatusListener") : connectionStatusListenerClass, l);
	}
	
	public void connectionStatusChanged(final ConnectionStatusEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
									   public void run() {
										   doConnectionStatusChanged(event);
									   }
								   });
	}

	protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
		calculateNewTreeStatus();
		// notify all listeners (presumably a view controller)
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (connectionStatusListenerClass == null ? connectionStatusListenerClass = classForName("com.selsaVo.tl1.ConnectionStatusListener") : connectionStatusListenerClass)) {
				((ConnectionStatusListener)listeners[i + 1]).connectionStatusChanged(event);
			}
		}
		doEntitySpecificPostRefreshLogic();
	}
	
	/**
	 * Tells the NE which extra entities to refresh while this view is open. Types not listed
	 * register nothing.
	 */
	public void registerExtraRefreshEntities() {
		if (type == ConfigViewTypeSpecifier.NETWORK ||
			type == ConfigViewTypeSpecifier.SYSTEM ||
			type == ConfigViewTypeSpecifier.EQUIPMENTLIST ||
			type == ConfigViewTypeSpecifier.SDU) {
			// no logic needed;
		} else if (type == ConfigViewTypeSpecifier.CARD &&
				   aid.getPrefix() == AIDPrefix.MLU) {
			// Only card views whose AID prefix is MLU register their card.
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.MLPLIST) {
			// When the NE lacks feature key 72, the equipment is also registered.
			if (!ne.isSupported(SupportItem.ML50_CARD)) {
				ne.registerExtraRefreshEntities(AIDType.EQPT);
			}
			ne.registerExtraRefreshEntities(AIDType.MLP);
		} else if (type == ConfigViewTypeSpecifier.MLPVIEW) {
			if (!ne.isSupported(SupportItem.ML50_CARD)) {
				// Assumes the aid of an MLPVIEW model is an MLPAid.
				ne.registerExtraRefreshEntity(EQPTAid.MLU(((MLPAid)aid).getMLUSlot()));
			}
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.T1PORTLIST) {
			ne.registerExtraRefreshEntities(AIDType.T1);
		} else if (type == ConfigViewTypeSpecifier.T1PORT) {
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.T3UNCHANNALIZED) {
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.T3CHANNALIZED) {
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.T3ATM) {
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.T1CHANNELLIST) {
			ne.registerExtraRefreshEntities(AIDType.T1);
		} else if (type == ConfigViewTypeSpecifier.T1CHANNEL) {
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.E1PORTLIST) {
			ne.registerExtraRefreshEntities(AIDType.E1);
		} else if (type == ConfigViewTypeSpecifier.E1PORT) {
			ne.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.COHSL ||
				   type == ConfigViewTypeSpecifier.RTHSL ||
				   type == ConfigViewTypeSpecifier.CONNECTIONS) {
			// no logic needed;
		} else if (type == ConfigViewTypeSpecifier.COTIMING) {
			// The timing views assume ne is the matching CO or RT subclass; otherwise the cast
			// throws.
			ne.registerExtraRefreshEntity(((COMetaLightNE)ne).getClock());
		} else if (type == ConfigViewTypeSpecifier.RTTIMING) {
			ne.registerExtraRefreshEntity(((RTMetaLightNE)ne).getClock());
		} else if (type == ConfigViewTypeSpecifier.USERLIST) {
			ne.registerExtraRefreshEntity(ne.getUserDB());
		} else if (type == ConfigViewTypeSpecifier.LOGLIST) {
			// no logic needed;
		} else if (type == ConfigViewTypeSpecifier.ALARMS) {
			// no logic needed;
		} else if (type == ConfigViewTypeSpecifier.SETUPBACKUP) {
			ne.registerExtraRefreshEntity(ne.getSetupBackup());
		} else if (type == ConfigViewTypeSpecifier.SNTP) {
			ne.registerExtraRefreshEntity(ne.getSystemDate());
		} else if (type == ConfigViewTypeSpecifier.BRIDGETRACER) {
			ne.registerExtraRefreshEntity(ne.getBridgeTracer());
		} else if (type == ConfigViewTypeSpecifier.STPPORTLISTVIEW) {
            ne.registerExtraRefreshEntity(ne.getSTP());        
        } else if (type == ConfigViewTypeSpecifier.BRIDGE) {
            ne.registerExtraRefreshEntity(ne.getSTP());
		}
	}

	/**
	 * Clears every extra refresh entity on the NE, not only the ones this model registered.
	 */
	public void unregisterExtraRefreshEntities() {
		if (ne != null) {
			ne.unregisterAllExtraRefreshEntities();
		}
	}

	// Whether this model serves the given entity; default is no.
	public boolean isModelFor(AgentEntity ent) { return false; };
	// Whether this model should contain the given model; default is no.
	public boolean isParentOf(ConfigScreenModel model) { return false; };
	public boolean isBigger(ConfigScreenModel other) { return false; };
	public boolean removeWhenLeaf() { return false; }

	/**
	 * Uses the shared JTree. A path the tree has not expanded, including one not in the tree,
	 * counts as collapsed.
	 */
	public boolean isCollapsed() {
		TreePath nodePath = new TreePath(getPath());
		return GlobalResources.getTopFrame().getTreePanel().getTree().isCollapsed(nodePath);
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
	 * inside expressions. The names are fixed, so failure means the class is absent at runtime.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

}
