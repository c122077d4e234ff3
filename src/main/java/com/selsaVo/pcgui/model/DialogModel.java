package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ModalDialog;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.ListenerList;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.ProductSupport;

/**
 * base model class for dialog models.
 */
public abstract class DialogModel implements AgentChangeListener {

	/* the NE this dialog model works on */
	protected MetaLightNE ne;
	// listeners
	protected ListenerList listenerList = new ListenerList();
	
	/**
	 * Set only through initFromView(view, args); stays null otherwise.
	 */
	private String[] args;
	/**
	 * Class key shared by add, remove and dispatch; compared by identity.
	 */
	static Class agentChangeListenerClass;
	
	/**
	 *  get the arguments with which the dialog title should be formatted.
	 */
	public Object[] getTitleParams() { return new Object[0]; }
	
	/**
	 * performEdit - called when OK is pressed on the dialog
	 * @return true iff the user wishes the dlg to proceed toward.
	 */
	public abstract boolean performEdit();

	/**
	 * performRefresh - a chance for the model to create its entity
	 * before refresh.
	 */
	 
	public void performRefresh() { }
	
	/**
	 * getErrorCode - gets the result of perform edit in the form of 
	 * return-code
	 */
	public int getErrorCode() { throw new InternalSoftwareException(); }
	
	/**
	 * initFromView - initializes model variables from the given view,
	 * keeping the given arguments.
	 */
	public void initFromView(ConfigView view, String[] args) { 
		// Args are stored before delegating, so an overriding initFromView(view) can already read
		// getArgs().
		this.args = args;
		initFromView(view); 
	}

	public void initFromView(ConfigView view) { 
		ConfigScreenModel scrnmodel = view.getModel();
		ne = scrnmodel.getMetaLightNE();
	}

	/**
	 * initFromDialog - called from outer dialog 
	 */
	public void initFromDialog(DialogContent inDlg) {
		// Reuses the NE of the outer dialog's model.
		DialogModel dlgModel = inDlg.getModelObject();
		ne = dlgModel.getMetaLightNE();
	}

	/**
	 * initFromDialog - takes the attached NE of the pair model
	 */
	public void initFromDialog(ModalDialog inDlg) {
		ne = GlobalResources.getTopFrame().getPairModel().getAttached();
	}

	/**
	 * initFromModel - takes the NE of the given config-screen model
	 */
	public void initFromModel(ConfigScreenModel inCSModel) {
		ne = inCSModel.getMetaLightNE();
	}
	
	/**
	 * indicates if this dialog can be skipped, when configuring
	 * a whole group.
	 */
	public boolean canBeSkipped() { return false; }
	
	/**
	 * whether this dialog is editable
	 */
	public boolean isEditable() {
		// Assumes an init method has already set ne.
		return (ne.getSession().getPrivilege() != UserPrivilege.R);
	}

	/**
	 * Stricter than ConfigScreenModel.isPeerAccessible: both this NE and its peer must be
	 * LOGGED_IN. Null-safe for ne.
	 */
	public boolean isPeerAvailable() {
        		return (ne != null &&
			    ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN &&
			    ne.getPair().getPeer(ne) != null &&
			    ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}
	
	/**
	 * isPeerAvailable is evaluated first, so the peer is known non-null here.
	 */
	public boolean isPeerEditable() {
		return (isPeerAvailable() &&
			   ne.getPair().getPeer(ne).getSession().getPrivilege() != UserPrivilege.R);
	}
	
	public boolean isPeerAdminable() {
		return (isPeerAvailable() &&
			   ne.getPair().getPeer(ne).getSession().getPrivilege() == UserPrivilege.RWA);
	}

	/**
	 * whether the NE is attached
	 */
	public boolean isAttached() {
		return (ne != null && ne.isAttached());
	}

	/**
	 * whether the current NE is a CO
	 */
	public boolean isCO() {
		return (ne != null && ne instanceof COMetaLightNE);
	}

	/**
	 * whether this model needs initialization
	 */
	public boolean needsInitialization() { return false; }

	/**
	 * @param l listener to be added to model.
	 */
	public void addAgentListener(AgentChangeListener l) {
		listenerList.add(agentChangeListenerClass == null ? agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener") : agentChangeListenerClass, l);
	}
	
	public void removeAgentListener(AgentChangeListener l) {
		listenerList.remove(agentChangeListenerClass == null ? agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener") : agentChangeListenerClass, l);
	}

	/**
	 * Unlike ConfigScreenModel, listeners run on the caller's thread. Pairs are scanned last to
	 * first.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		// notify all listeners
		Object[] listeners = listenerList.getListenerList();		 // Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i] == (agentChangeListenerClass == null ? agentChangeListenerClass = classForName("com.selsaVo.metalight.event.AgentChangeListener") : agentChangeListenerClass)) {
				((AgentChangeListener)listeners[i+1]).agentChanged(evt);
			}
		}
	}

	public MLVersion getMLVersion() {
		return ne.getMLVersion();
	}

	public ProductSupport getProductSupport() {
		return ne.getProductSupport();
	}

	/**
	 * Delegates to ne, so an init method must have run first.
	 */
	public boolean isSupported(int key) {
		return ne.isSupported(key);
	}

	public boolean isPeerSupported(int key) {
		return ne.isPeerSupported(key);
	}
	
	/**
	 * called when the dialog is removed; models can clear
	 * the values in the entities they have used, to avoid
	 * using them in the future.
	 */
	public void dispose() {}

	public String getTID() {
		return ne.getTID();
	}

	public NodeConfig getNodeonfig() {
		return ne.getSystemParams().getNodeConfig();
	}
	
	public boolean isInvoking() {
		// Restoring is the cancel-invoke state of the copy-revision progress.
		return (SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.INVOKING);
	}
	
	public boolean isRestoring() {
		return (SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.CANC_INVOKE);
	}

	public MetaLightNE getMetaLightNE() { return ne; }

	public String[] getArgs() { return this.args; }

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
