/*
 * Mirrors one network element's SSH server settings and its set of authorized keys, and sends
 * edit, key-generation and key add/delete commands to it. Static maps bind TL1 properties to
 * private fields through reflection, so response lines can be applied to fields and staged set
 * calls can be turned into commands. The constructor registers with the element's autonomous
 * dispatcher, and destroy unregisters it. refresh calls the inherited refresh, then retrieves the
 * authorized keys and reconciles the key map on the Swing event thread. Each key is a nested
 * entity whose changes reach this server through agentChanged.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties100e.SSHProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.KeyType;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SSHServer extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient {

	public static final int MAX_KEYS = 20;

	/**
	 * Maps a key id string to its Key; refresh rebuilds it against the ids the element reports.
	 */
	private Map keyIdToKey = new HashMap();
	/**
	 * Static and shared by every instance: each maps a Property to the reflected Field it fills,
	 * filled once by the static block below.
	 */
	private static Map properties = new HashMap();
	private static Map edit_properties = new HashMap();
	private static Map rept_properties = new HashMap();

	private BoolYN authen_enabled;		
	private KeyType key_type;
	private Integer key_size;
	private String sign;
	private String public_Key;
	private ProgStatus gen_status;
	private String gen_progress;

	private MetaLightCommand updateCommand;

	//refresh on SSH and SSH key generation reports of this NE
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Only reports whose SID equals this element's TID trigger a refresh, so reports from
		// other elements reaching the same dispatcher are ignored.
		if(msg.getSid().equals(getMetaLightNE().getTID()) && (msg.getReport() == AutonomousReport.SSH_KEYGEN || msg.getReport() == AutonomousReport.SSH)) {

			refresh();
		}
	}



	/**
	 * Every message is accepted here; the filtering is done in notifyNewAutonomous.
	 */
	public boolean accept(TL1Autonomous msg) {

		return true;
	}

	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	SSHServer (MetaLightNE ne) {
		super (null, ne);	
		// Registration here is undone only by destroy, so this object stays registered until
		// destroy is called.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient (this);
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SSH);	
		return cmd;
	}

	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}

	public void edit() {
		// updateCommand must be set before updateAgent, which reads it back through
		// getUpdateCommand; edit_properties maps only authen_enabled, so that is the only value
		// sent.
		updateCommand = new MetaLightCommand (CommandVerb.ED, CommandModifier.SSH);
		updateAgent (false, getEditProperties());
	}


	public void genKey() {
		MetaLightCommand cmd = new MetaLightCommand (CommandVerb.ACT, CommandModifier.SSH, CommandModifier.KEYGEN);
		// Reads the key_size field directly, not the defaulted getter, so the value is passed
		// exactly as last set or retrieved.
		cmd.setProperty (SSHProperty.KEY_SIZE, key_size);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The refresh afterwards picks up the generation status and progress.
		refresh();
	}

	static {
		try {
			// Each field name must match a declared field exactly; a rename makes class loading
			// fail with InternalSoftwareException.
			associatePropertyToField (properties, SSHProperty.AUTHEN_ENABLED, "authen_enabled");
			associatePropertyToField (properties, SSHProperty.KEY_TYPE, "key_type");
			associatePropertyToField (properties, SSHProperty.KEY_SIZE, "key_size");
			associatePropertyToField (properties, SSHProperty.KEY_SIGN, "sign");
			associatePropertyToField (properties, SSHProperty.KEY_GEN_STATUS, "gen_status");
			associatePropertyToField (properties, SSHProperty.KEY_GEN_PROG, "gen_progress");
			associatePropertyToField (rept_properties, SSHProperty.REPT_STATUS, "gen_status");
			associatePropertyToField (rept_properties, SSHProperty.REPT_PROG, "gen_progress");

			associatePropertyToField (edit_properties, SSHProperty.EDIT_AUTHEN_ENABLED, "authen_enabled");

		}
		catch (NoSuchFieldException exc) {
			
			throw new InternalSoftwareException ( "One of the SSHServer fields not found");
		}
	}


	static void associatePropertyToField (Map map, Property prop, String fieldName) throws NoSuchFieldException  {
		// Caches the Class in sshServerClass; that field is declared with no initializer, so the
		// value stored while this static block runs is not reset later.
		AccessibleObject ao = (sshServerClass == null ? sshServerClass = loadClass ("com.selsaVo.metalight.SSHServer") : sshServerClass).getDeclaredField (fieldName);
		ao.setAccessible (true);
		map.put (prop, ao);
	}

	public boolean isAuthenEnabled() {
		// Unboxes the retrieved value, so the field must have been filled by a refresh first.
		return authen_enabled.booleanValue();
	}

	public void setAuthenEnabled (boolean authen_enabled) {
		 // Staged as a set call rather than assigned, so it reaches the element only when edit
		 // runs the transaction.
		 addSetCall (getField("authen_enabled"), BoolYN.valueOf(authen_enabled));
	}
	public KeyType getkeyType() {
		// Falls back to DSA while no key type has been set or retrieved.
		return key_type != null ?  key_type 
				: KeyType.DSA;
	}

	public void setKeyType (KeyType key_type) {
		this.key_type = key_type;
}
	public Integer getkeySize() {
		// Falls back to 768 while no key size has been set or retrieved.
		return key_size  != null ?  key_size 
			: new Integer(768);
	}

	public void setKeySize (Integer key_size) {
			this. key_size = key_size;
}
	public String getSign() {
		return sign;
	}
	
	public ProgStatus getGenStatus() {
		return gen_status;
	}


	public String getGenProgress() {
		return gen_progress;
	}
	
	public Integer percentDone () {
		// Drops the last character and parses the rest: "45%" becomes "45" and then 45; a
		// non-numeric remainder throws NumberFormatException, and an empty string throws
		// StringIndexOutOfBoundsException.
		return gen_progress == null ? null : new Integer (gen_progress.substring(0, gen_progress.length() - 1));
	}
	
	public Key getKey (String name) {
		return	(Key) keyIdToKey.get (name);
	}

	public Map getProperties() {
		return properties;
	}
	
	public Map getEditProperties() {
		return edit_properties;
	}
	
	
	
	public Key[] getAllKeyDetails() {
		// A snapshot array in the map's iteration order, which HashMap does not define.
		Key[] keys = new Key[keyIdToKey.size()];	
		keyIdToKey.values().toArray (keys);	
		return	keys;
	}
	
	public void refresh() {
		// On the event thread it hands the same call to TL1Worker and returns, so the blocking TL1
		// exchange below does not run on the event thread.
		if ((SwingUtilities.isEventDispatchThread())) {
			TL1Worker.invokeLater (
				new Runnable() {
					public void run() {
				refresh();
					}
				}
				);
			return;
		}

			
		super.refresh();
		MetaLightCommand cmd = new MetaLightCommand (CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY);
		final TL1Response resp = getMetaLightNE().getInterface().executeCommand (cmd.createTL1Command());
		
		// invokeAndWait blocks until the key map has been reconciled on the event thread;
		// interruption or an exception inside the Runnable goes to ExcHandler.
		try {  	SwingUtilities.invokeAndWait (
			new Runnable() {
				public void run() {		
					HashMap map = new HashMap();
					for (int i = resp.getLines().length; i-- > 0;) {
						String keyId = (String) resp.getLines() [i].getPropertyValue (SSHProperty.KEYID); //get the key id
						Key key = (Key) keyIdToKey.get (keyId);
						// A key reported by the element already exists there, so it starts
						// enabled.
						if(key == null) { //new key, create and register it
							key = new Key (keyId, getMetaLightNE());
							key.updateEnabledState(true);
							keyIdToKey.put (keyId, key);
							entityChanged = true;
						}

						// Fires the key's events only when applyProperties reports that a field
						// changed.
						if (resp.getLines() [i].applyProperties (key, key.getProperties()) ) {
							key.entityChanged = true;
							key.manageEvents();
						}  
						// Collects the ids seen in this response, for the removal pass below.
						map.put (key.getKeyId(), key);
					}
					// Iterates over a copy of the keys so entries can be removed during the loop;
					// for example, with A and B held and B and C reported, C is added and A
					// removed.
					Object [] keys  =	keyIdToKey.keySet().toArray();
					for (int index = 0; index < keys.length; index++) {
						Object key = keys[index];
						if (map.get (key) == null)  {
							keyIdToKey.remove (key);
							entityChanged = true;
						}
					}
					// Fires once for every added or removed key, through the entityChanged flag.
					manageEvents();
				}
			}
			);
		} catch (Exception exc) {
			new ExcHandler().handle (exc);
		}	

	}
	
	public void updateKey (String keyId, String authenKey)  {
		Key key = (Key) keyIdToKey.get (keyId);
		// An unknown id gets a new, not yet enabled Key, so its update command is ENT rather than
		// ED.
		if (key ==  null) { //first time, create the object 
			key = new Key (keyId, getMetaLightNE());
		} 
		key.setAuthKey (authenKey);
		try {
			key.updateAgent();
		}
		finally  {
			
			// Runs even when updateAgent throws, and adds the key only if its refresh left it
			// enabled.
			if (key.isEnabled()) {//add the key to the local map
				addKey (key);
			}
		}
	}
	
	public void deleteKey (String keyId)  {
		Key key = (Key) keyIdToKey.get (keyId);
		if (key !=  null) { 			
			try {
				 key.delete();
			}
			finally  {
			
				// Removes the key only when its post-delete refresh marked it disabled; otherwise
				// it stays in the map.
				if (!key.isEnabled()) { 
					removeKey (keyId);
				}
			}
		}
	}
	

	public String toString() {
		Key [] keys = getAllKeyDetails();
		StringBuffer ret = new StringBuffer ("SSHServer (").append(keys.length).append(" keys):\n");
		for (int i = 0; i < keys.length; i++) {
			ret.append ("\t").append (keys [i]).append ("\n");
		}
		return ret.toString();
	}

	private void addKey (Key key)  {
		addKey (key, true);
	}
	private void addKey (Key key, boolean dispatchEvent)  {
		// A duplicate id is ignored, and the listener is registered only for a key actually added.
		if (keyIdToKey.get (key.getKeyId())  ==  null) { //don't add a key that is already in our tables
			key.addAgentChangeListener (this);
			keyIdToKey.put (key.getKeyId(), key);
			if (dispatchEvent) {
				entityChanged =true;
				super.manageEvents();
			}
		}
	}
	
	
	private void removeKey (String uid) 	{
		removeKey (uid, true);
	}
	private void removeKey (String uid, boolean dispatchEvent) 	{
		Key key;
		if ((key = (Key) keyIdToKey.get (uid))  !=  null) {
			key.removeAgentChangeListener (this);
			keyIdToKey.remove (uid);
			if (dispatchEvent) {
				entityChanged =true;
				super.manageEvents();
			}
		}
	}


	public void agentChanged (AgentChangeEvent e)  {
		// A disabled key is dropped from the map; any other key change is passed on as a change of
		// this server.
		if (!((Key)e.getEntity()).isEnabled()) { //the key no longer exists, drop it from the table
			removeKey (((Key)e.getEntity()).getKeyId());
		}
		else {
			entityChanged =true;
			super.manageEvents();
		}
	}

	//unregister from the associated interface
	public void destroy () {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient (this);
		super.destroy();
	}

	/**
	 * The finally block always cancels the transaction and re-reads state, even when the command
	 * fails, so staged set calls do not carry over into the next update.
	 */
	protected final void updateAgent (boolean refresh, Map properties) {
		try {

			MetaLightCommand command = getUpdateCommand ();
			applyTransaction (command, properties);

			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		finally {
			cancelTransaction();
			refresh();
		}
	}


	static Class loadClass (String className) throws NoClassDefFoundError {
		try {	
			return Class.forName (className);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so callers declare only
			// NoSuchFieldException.
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

	
	static Class sshServerClass;
	static Class keyClass;
	/**
	 * One authorized key, identified by keyId, whose authKey is staged and then sent with ENT or
	 * ED.
	 */
	public static class Key extends EnabledAgentEntity {

		
		private  static Map properties = new HashMap();
		private static Map rept_prop = new HashMap();
		private String keyId;
		private String authKey;	
		
		
		static {
			try {
				associateProperty (properties, SSHProperty.KEYID, "keyId");
				associateProperty (properties, SSHProperty.AUTHKEY, "authKey");
			}
			catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException ( "One of the Key fields not found");
			}
		}
		
		private static void associateProperty (Map properties, Property prop, String fieldName) throws NoSuchFieldException {
			Field field = (keyClass == null ? keyClass = loadClass ("com.selsaVo.metalight.SSHServer$Key") : keyClass).getDeclaredField (fieldName);
			field.setAccessible (true);		//set accesible to all fields, either public or private	
			properties.put (prop, field);
		}
		
		private Key (String keyId, MetaLightNE ne) {
			super (null, ne);
			this.keyId = keyId;
		}
		
		
		public String getKeyId() {
			return keyId;
		}
		
		public String getAuthKey() {
			return authKey;
		}

		public void setAuthKey (String authKey) {
			if  (!isEnabled())  {
				addSetCall (getField ("authKey"), authKey);
			}
			else {
				addSetCall (getField ("authKey"), authKey);
			}
		}
			
		public Map getProperties() {
			return	properties;
		}
		
		public MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand (CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY);
			cmd.setProperty (SSHProperty.KEYID, keyId);
			return cmd;
		}
		
		
		public MetaLightCommand getUpdateCommand() {
			// ENT creates a key the element does not yet have; ED edits a key that is already
			// enabled.
			MetaLightCommand cmd = new MetaLightCommand (isEnabled() ? CommandVerb.ED : CommandVerb.ENT , CommandModifier.SSH, CommandModifier.AUTHKEY);
			cmd.setProperty (SSHProperty.KEYID, keyId);
			return cmd;
		}
		
		protected void completeTransaction (MetaLightCommand cmd) {
		}
		
		private void delete() {
			try {
				MetaLightCommand cmd = new MetaLightCommand (CommandVerb.DLT,  CommandModifier.SSH, CommandModifier.AUTHKEY);
				cmd.setProperty (SSHProperty.KEYID, keyId);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally {
				// Refreshes even when the DLT fails, so the enabled state reflects the element and
				// deleteKey can decide whether to remove the key.
				refresh();
			}
		}
			

		public void refresh() {
			try {
				super.refresh();
			}
			catch (TL1ErrorException e) {
				// Only the IENE error is absorbed: the key is marked disabled and events are
				// fired, so SSHServer.agentChanged drops it; any other error is rethrown.
				if  (e.getTL1Error().getErrorCode()!= ErrorCode.IENE) {
					throw e;
				}
				updateEnabledState  (false);
				super.manageEvents();
			}
		}
	}

}
