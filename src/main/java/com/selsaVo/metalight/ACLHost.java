/*
 * Represents one ACL host entry on the agent, keyed by address. Its allowed-protocols string and
 * count are read into private fields through a reflective property map. ACL creates these objects
 * from the host listing or for new entries. Setters queue set calls, and the update command edits
 * a host known to exist or creates it otherwise. Deletion sends a delete command and always
 * re-reads the host; an IENE error is taken as the host being gone, which disables it and notifies
 * listeners such as ACL.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties100e.ACLProperty;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ACLHost extends EnabledAgentEntity {

	/**
	 * Shared map from HOST_IPADDR, HOST_PROTO and COUNT to the fields they fill.
	 */
	private static Map prop = new HashMap();
	private String hostIp;
	private String allowedProto;
	private Integer count;

	static Class aclHostClass;

	static {
		try {
			associateProperty (prop, ACLProperty.HOST_IPADDR, 
										"hostIp");
			associateProperty (prop, ACLProperty.HOST_PROTO, 
										"allowedProto");
			associateProperty (prop, ACLProperty.COUNT, 
										"count");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException 
							("One of the ACLHost fields not found");
		}
	}
	private static void associateProperty (Map map, Property prop, String field) 
												throws NoSuchFieldException {
		// Caches the class lookup; fields are made accessible so the private ones can be set.
		Field f = 
			(aclHostClass == null ?
			 (aclHostClass =
			  classForName("com.selsaVo.metalight.ACLHost")) :
			  aclHostClass)
										 .getDeclaredField(field);
		f.setAccessible(true);
		map.put (prop, f);
	}
	
	ACLHost(MetaLightNE ne, String ip) {
		super(null, ne);
		// Assigned directly, unlike setIp, so refresh commands can address the host before any
		// update.
		hostIp = ip;
	}

	protected MetaLightCommand getUpdateCommand() {
		
		// ED edits an entry known to exist on the agent; a host not yet enabled is created with
		// ENT.
		MetaLightCommand cmd = new MetaLightCommand((isEnabled() ? CommandVerb.ED :
										   CommandVerb.ENT),
										  CommandModifier.ACL,
										  CommandModifier.HOST);

		return cmd;
	}

    /**
     * This method creates a <code>MetaLightCommand</code> that is to be sent
     * to the agent in order to refresh status of this host.
     */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand (CommandVerb.RTRV,
												  CommandModifier.ACL,
												  CommandModifier.HOST);

		// The address limits the retrieve to this one host.
		cmd.setProperty (ACLProperty.HOST_IPADDR, hostIp);

		return cmd;
	}

	public void delete() {
		try {
			MetaLightCommand cmd = 
				new MetaLightCommand ( CommandVerb.DLT, 
									   CommandModifier.ACL,
									   CommandModifier.HOST);
			cmd.setProperty (ACLProperty.HOST_IPADDR, hostIp);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			// Refresh runs even if the delete command throws, so the local enabled state follows
			// the agent either way.
			refresh();
		}
	}

	public void refresh() {
		try {
			super.refresh();
		} catch (TL1ErrorException e) {
			// IENE is taken to mean the host no longer exists: it is marked disabled and listeners
			// are notified; any other error propagates.
			if (e.getTL1Error().getErrorCode() !=
						ErrorCode.IENE) {
				throw e;
			}
			super.updateEnabledState (false);
			super.manageEvents();
		}
	}

	// Get 
	public String getIP() {
		return hostIp;
	}

	public boolean isProtoEnabled(Protocol proto) {
		// No protocol string yet means no protocol is allowed.
		if (allowedProto == null)
			return false;
		
		// Substring test against the "&"-joined list; an SSH check on a list holding the SSH and
		// SNMP names joined by "&" succeeds.
		return (allowedProto.indexOf(proto.toString())) != -1;
	}

	public Boolean isSupportSsh() {
		return new Boolean(isProtoEnabled(Protocol.SSH));
	}

	public Boolean isSupportHttp() {
		return new Boolean(isProtoEnabled(Protocol.HTTP));
	}

	public Boolean isSupportSnmp() {
		return new Boolean(isProtoEnabled(Protocol.SNMP));
	}

	public Boolean isSupportTelnet() {
		return new Boolean(isProtoEnabled(Protocol.TELNET));
	}

	public String getAllowedProtocols() {
		return allowedProto;
	}

	public Integer getTryCount() {
		return count;
	}

	// Set
	public void setIp (String ip) { 
		// Queued as a set call through the field map, not written directly.
		addSetCall (getField ("hostIp"), ip);
	}

	public void setAllowedProtocols (String protos) { 
		addSetCall (getField ("allowedProto"), protos);
	}
	
	public Map getProperties() {
		return prop;
	}
	
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
