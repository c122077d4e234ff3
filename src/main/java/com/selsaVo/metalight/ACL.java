/*
 * Mirrors the agent's access control list: whether it is enabled, and which host addresses may
 * reach the agent over which protocols. refresh reads both parts from the agent off the event
 * dispatch thread. It rebuilds the ipToACLHost map from the host listing and applies the enabled
 * flag through the reflective property map built at class load. Host edits and deletions go
 * through ACLHost objects. ACL listens to each stored host, so a host that turns disabled is
 * dropped from the map, while other host changes are passed on to ACL's own listeners as a change
 * event.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties100e.ACLProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ACL extends ConfigurableAgentEntity 
					implements AgentChangeListener, AutonomousClient {
	/**
	 * Keyed by host address string; entries are added and removed together with this object's
	 * listener registration on the host.
	 */
	private Map ipToACLHost = new HashMap();
	/**
	 * Shared by all instances: maps each ACL property to the reflective field it is read into or
	 * written from.
	 */
	private static Map prop = new HashMap();
	public static final int HOSTS_MAX_NUM = 20;
	
	private AutonomousClient client;

	private BoolYN enabled;

	static Class aclClass;

	static {
		// Not finding a mapped field is turned into an unchecked exception, so class
		// initialisation fails.
		try {
			associatePropertyToField (prop, ACLProperty.ENABLED, "enabled");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException 
									("One of the ACL fields not found");
		}
	}
	static void associatePropertyToField (Map map, Property prop, String fieldName) 
												throws NoSuchFieldException {
		AccessibleObject ao;
		
		// Looks the class up once and caches it in aclClass; setAccessible lets the private field
		// be read and set reflectively.
		ao = 
			(aclClass == null ?
			 (aclClass =
			  classForName("com.selsaVo.metalight.ACL")) :
			  aclClass)
				.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put 
			(prop, ao);
	}

    // Notify
    public void notifyNewAutonomous(TL1Autonomous msg) {

    }

    public boolean accept(TL1Autonomous msg) {
		return true;
	}

	protected MetaLightCommand getUpdateCommand () {
		MetaLightCommand cmd = 
			new MetaLightCommand (CommandVerb.ED, CommandModifier.ACL);

		return cmd;
	}

	/**
	 * Returns whether the ACL is enabled
	 * @return true iff ACL is enabled, false otherwise
	 */
	public boolean isEnabled () {
		// Before any refresh has filled the field it is null and reads as disabled.
		return enabled == null ? false : enabled.booleanValue();
	}
	
	/**
	 * Set or cancel activity of ACL 
	 * @param isEnabled true to set ACL enabled, false to set ACL disabled
	 */
	public void setEnabled (boolean isEnabled) {
		// Queues the change as a set call on the mapped field rather than writing the field
		// directly.
		addSetCall (getField ("enabled"), 
					BoolYN.valueOf (isEnabled));
	}


	public ACL(MetaLightNE ne) {
		super(null, ne);
		// Registers for autonomous messages at construction; destroy deregisters.
		getMetaLightNE().getInterface().getAutonomousDispatcher().
								addClient(this);
	}

	void handleDBCHG (TL1Autonomous msg) {
		refresh ();
	}
	
	protected MetaLightCommand getRefreshCommand () {
		MetaLightCommand cmd = 
			new MetaLightCommand (CommandVerb.RTRV, CommandModifier.ACL);
		
		return cmd;
	}


	public void refresh() {
		// refresh issues blocking commands, so when called on the event dispatch thread it
		// reschedules itself through TL1Worker and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			TL1Worker.invokeLater (new Runnable() {
				public void run () {
					ACL.this.refresh();
				}
			});
			return;
		}

		// Host list first, then the ACL's own flag; each step fires its own change event.
		refresh1();
		refresh2();
	}

	public void refresh1() {
		MetaLightCommand cmd = 
			new MetaLightCommand (CommandVerb.RTRV,
												  CommandModifier.ACL,
												  CommandModifier.HOST);
		
		TL1Response resp = getMetaLightNE().getInterface().
									executeCommand (cmd.createTL1Command());
		
		//At the beginning remove all hosts from the list 
		//(to do not have old records)
		//Later add all the hosts reported by the agent
		ipToACLHost.clear ();
	
		// The map was emptied just before, so hosts no longer reported disappear. Lines are walked
		// from last to first, and addACLHost ignores an address already present, so if one address
		// appears on two lines the later line's host is kept. Per-host events are suppressed and
		// one event is sent after the loop.
		for (int i = resp.getLines().length; i > 0; ) {
			String hostIp = (String) 
						resp.getLines()[--i].getPropertyValue(ACLProperty.HOST_IPADDR);
			ACLHost host = new ACLHost (getMetaLightNE(), hostIp);
			
			resp.getLines()[i].applyProperties (host, 
												host.getProperties());
			// A host present in the listing exists on the agent, so it is marked enabled.
			host.updateEnabledState (true);
			addACLHost (hostIp, host, false);
		}
		
		// Set unconditionally, so listeners hear of a change after every host refresh even when
		// the list is unchanged.
		entityChanged = true;
		super.manageEvents();
	}

	public void refresh2() {
		
		MetaLightCommand cmd = 
			new MetaLightCommand (CommandVerb.RTRV,
												  CommandModifier.ACL);
		
		TL1Response resp = getMetaLightNE().getInterface()
		.executeCommand(cmd.createTL1Command());
		// Reads only the first response line, so the response must have at least one line; a
		// change is flagged only when applying the properties altered a field.
		if (resp.getLines()[0].applyProperties(this, getProperties()))
			entityChanged = true;
		super.manageEvents();
	}

	public ACLHost getACLHost (String ip) {
		return (ACLHost) ipToACLHost.get (ip);
	}

	// Get 
	public ACLHost[] getACLHosts () {
		// Returns a new array; later changes to the map do not show in it.
		ACLHost[] ret = new ACLHost[ipToACLHost.size()];
		ipToACLHost.values().toArray(ret);
		return ret;
	}

	public void updateACLHost (String ip, boolean http, 
					   	       boolean ssh,  boolean telnet,
							   boolean snmp) {
		// Joins the selected protocols with "&" in the fixed order HTTP, SSH, TELNET, SNMP; with
		// ssh and snmp true the result is the SSH name, "&", then the SNMP name. Selecting none
		// leaves the empty string.
		String proto = "";
		if (http)
			proto = Protocol.HTTP.toString();
		
		if (ssh) {
			if (proto.equals (""))
				proto += Protocol.SSH.toString();
			else 
				proto += "&" + Protocol.SSH.toString();
		}

		if (telnet) {
			if (proto.equals (""))
				proto += Protocol.TELNET.toString();
			else 
				proto += "&" + Protocol.TELNET.toString();
		}

		if (snmp) {
			if (proto.equals (""))
				proto += Protocol.SNMP.toString();
			else 
				proto += "&" + Protocol.SNMP.toString();
		}		

		updateACLHost (ip, proto);
	}

	private void updateACLHost(String ip, String protos) {
		
		// Reuses the stored host for a known address, otherwise creates one that is not yet in the
		// map.
		ACLHost host = (ACLHost) ipToACLHost.get(ip);

		if (host == null)
			host = new ACLHost(getMetaLightNE(), ip);
		host.setIp(ip);
		host.setAllowedProtocols(protos); 
		
		try {
			// Even when the agent update throws, the finally block still stores the host if it is
			// now enabled, before the exception propagates. An address already present is not
			// stored again.
			host.updateAgent();
		} finally {
			if (host.isEnabled())
				addACLHost(ip, host);
		}
	}

	public void deleteACLHost(String ip) {

		ACLHost host = (ACLHost)ipToACLHost.get(ip);
		if (host != null) {
			try {
				// delete sends the delete command and then refreshes; only a host the refresh
				// found gone (now disabled) is removed from the map.
				host.delete();
			} finally {
				if (!host.isEnabled()) {
					removeACLHost(ip);
				}
			}
		}
	}

	private void addACLHost(String ip, ACLHost host) {
		addACLHost(ip, host, true);
	}

	private void addACLHost(String ip, ACLHost host, boolean dispatchEvent) {
		// The listener is registered only on first insertion, so a host is never listened to
		// twice.
		if (ipToACLHost.get(ip) == null) {
			host.addAgentChangeListener(this);
			ipToACLHost.put(ip, host);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void removeACLHost(String ip) {
		removeACLHost(ip, true);
	}

	private void removeACLHost(String ip, boolean dispatchEvent) {
		ACLHost host;
		// Missing addresses are ignored, so a removal from both deleteACLHost and agentChanged for
		// the same host does no harm.
		if ((host =(ACLHost)ipToACLHost.get(ip)) != null) {
			host.removeAgentChangeListener(this);
			ipToACLHost.remove(ip);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	public void agentChanged(AgentChangeEvent e) {
		if (e.getEntity() instanceof ACLHost) {
			// A host that went disabled, for instance after a refresh found it gone from the
			// agent, is removed; any other host change is re-announced as a change of the whole
			// ACL.
			if (!((ACLHost)e.getEntity()).isEnabled()) {
				removeACLHost(((ACLHost)e.getEntity()).getIP());
			} else {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	public void destroy() {
		// Deregisters from the autonomous dispatcher before the base class destroy, undoing the
		// constructor's registration.
		getMetaLightNE().getInterface().getAutonomousDispatcher().
													deleteClient(this);
		super.destroy();
	}

	public Map getProperties() {
		return prop;
	}
	
	static Class classForName (String className) {
		try {
			// A missing class is rethrown as an unchecked NoClassDefFoundError, so callers in
			// static initialisers need not catch it.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
