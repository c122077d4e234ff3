/*
 * Models one VLAN entry of a MetaLight network element and binds TL1 bridge properties to its
 * private fields through reflected Field maps, picked per product support level and per VLAN type.
 * Setters do not write fields directly; they queue values with addSetCall, and getUpdateCommand
 * picks the edit or enter command that carries them. Port lists arrive as "&"-joined number
 * strings. decompressValue turns the numbers into Ethernet AID text, and the getPorts family
 * splits that text into Aid arrays. refresh treats an IENE error as the entry having been deleted.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Tokenizer;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a VLAN table entry in the MetaLight agent.
 */
public class VLAN extends EnabledAgentEntity
{
	public static final int MAX_VID = 4094;
	public static final int MIN_VID = 1;
	public static final int MAX_NAME_LEN = 32;

	/**
	 * When true, the next getUpdateCommand uses ENT even for an enabled entry; that call resets
	 * it, so it affects only one command.
	 */
	private boolean forceEnter = false;

	//will be initialized and used if supported
	private static Map prop3000 = new HashMap();  //common properties
	/**
	 * Each map goes from a Property to a reflected VLAN field. getProperties returns the 3000 maps
	 * for both FORMATER_PROPERTY_3000 and FORMATER_PROPERTY_50 products.
	 */
	private static Map prop100e = new HashMap();  //common properties
	private static Map mgmtprop3000 = new HashMap();
	private static Map mgmtprop100e = new HashMap();

	/**
	 * getVID returns this field, and refresh, delete and setMgmt send it as the VID key; setVID
	 * queues a change to it, not to vid.
	 */
	private Integer vid_key;  //temporary copy of part of VID primary key used to fix cases where VID changes
	//(that is before set command completes)

	private Integer vid;
	/**
	 * rawType is filled only through the 3000 maps (TYPE_COMP), and type only through the 100e
	 * maps; getType reads one or the other.
	 */
	private VLANType rawType;
	private VLANType type;
	private EthAid port_set;
	private String name;
	private BoolYN tag;
	/**
	 * These hold "&"-separated port lists, numeric unless RT_AS_PEER is supported; "NONE" stands
	 * for an empty list.
	 */
	private String rawPorts;
	private String rawUports;
	private String rawSports;
	private String ports;
	private String uports;
	private BoolYN inband;
	private BoolYN colantag;
	private EthAid srcaid;
	private EthAid dstaid;
	private BoolYN srctag;

	//cached class object used to look up the fields above by name
	static Class vlanClass;

	/**
	 * Runs once at class load; a misspelled field name raises InternalSoftwareException and the
	 * class fails to initialise.
	 */
	static
	{
		try
		{
			//common properties
			associateProperty(prop3000, EthBridgeProperty.VID, "vid");
			associateProperty(prop3000, EthBridgeProperty.TYPE_COMP, "rawType");
			associateProperty(prop3000, EthBridgeProperty.PORT, "port_set");
			associateProperty(prop3000, EthBridgeProperty.TRFC_PORTS, "rawPorts");
			associateProperty(prop3000, EthBridgeProperty.TRFC_UPORTS, "rawUports");
			associateProperty(prop3000, EthBridgeProperty.TRFC_SPORTS, "rawSports");

			associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_VID, "vid_key");
			associateProperty(mgmtprop3000, EthBridgeProperty.COLANTAG, "colantag");
			associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_PORTS, "rawPorts");
			associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_UPORTS, "rawUports");

			//common properties
			associateProperty(prop100e, EthBridgeProperty.VID, "vid");
			associateProperty(prop100e, EthBridgeProperty.TYPE, "type");
			associateProperty(prop100e, EthBridgeProperty.PORT, "port_set");
			associateProperty(prop100e, EthBridgeProperty.NAME, "name");
			associateProperty(prop100e, EthBridgeProperty.TAG, "tag");
			associateProperty(prop100e, EthBridgeProperty.PORTS, "rawPorts");
			associateProperty(prop100e, EthBridgeProperty.UPORTS, "rawUports");

			associateProperty(mgmtprop100e, EthBridgeProperty.MGMT_VID, "vid_key");
			associateProperty(mgmtprop100e, EthBridgeProperty.MGMT_PORT, "port_set");
			associateProperty(mgmtprop100e, EthBridgeProperty.MGMT_TAG, "tag");
			associateProperty(mgmtprop100e, EthBridgeProperty.COLANTAG, "colantag");
			associateProperty(mgmtprop100e, EthBridgeProperty.TYPE, "type");
			associateProperty(mgmtprop100e, EthBridgeProperty.NAME, "name");
			associateProperty(mgmtprop100e, EthBridgeProperty.PORTS, "rawPorts");
			associateProperty(mgmtprop100e, EthBridgeProperty.UPORTS, "rawUports");
		}

		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the VLAN fields not found");
		}
	}

	private static void associateProperty(Map map, Property prop, String field) throws NoSuchFieldException
	{
		// Caches the Class object on first use. getDeclaredField finds only fields declared in
		// VLAN itself, and setAccessible lets the maps write private fields.
		Field f = (vlanClass == null ? (vlanClass = classForName("com.selsaVo.metalight.VLAN")) : vlanClass).getDeclaredField(field);
		f.setAccessible(true);
		map.put(prop, f);
	}

	VLAN(MetaLightNE ne, Integer vid)
	{
		super(null, ne);
		this.vid = vid;
		// The key starts equal to the VID, so refresh and delete address the right entry before
		// any change is made.
		this.vid_key = vid;
	}

	protected MetaLightCommand getUpdateCommand()
	{
		// ED edits an entry the NE already has; ENT is used when the entry is not enabled or when
		// forceEnter is set. The modifier is MGMTVLAN for a management VLAN, otherwise VLAN.
		MetaLightCommand cmd =
			new MetaLightCommand(
				isEnabled() && !forceEnter ? CommandVerb.ED : CommandVerb.ENT,
				(getType() == VLANType.MGMT ? CommandModifier.MGMTVLAN : CommandModifier.VLAN));

		forceEnter = false;

		return cmd;
	}

	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		// On 3000 and 50 products the retrieve uses the MA modifier with COUNT 1, asking for
		// exactly one entry.
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
			|| getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.MA);
			cmd.setProperty(EthBridgeProperty.COUNT, new Integer(1));
		}
		else
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN);

		cmd.setProperty(EthBridgeProperty.VID, vid_key);
		return cmd;
	}

	public void delete()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN);
			cmd.setProperty(EthBridgeProperty.VID, vid_key);
			// The finally block rereads state even if the command fails, so a deleted entry ends
			// up disabled through refresh.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}

		finally
		{
			refresh();
		}
	}

	public void setMgmt()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.MGMTVLAN);
			cmd.setProperty(EthBridgeProperty.VID, vid_key);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}

		finally
		{
			refresh();

			//Must refresh VLAN collection to reflect changes
			getMetaLightNE().getVLANSet().refresh();
		}
	}

	public void refresh()
	{
		try
		{
			super.refresh();
		}

		catch (TL1ErrorException e)
		{
			//VLAN no longer exists; fake empty transaction (deletion)
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}

			else
				throw e;
		}
	}

	public Integer getVID() { return vid_key; }

	public EthAid getPort()
	{
		// Scans from the end, so the last ETH-type AID in the list wins; returns null if none is
		// ETH type.
		Aid[] aids = getPorts();
		for (int i = aids.length; i > 0; )
			 if (aids[--i].getAIDType() == AIDType.ETH)
				 return (EthAid)aids[i];

		return null;
	}

	public boolean isTagged()
	{
		// Tagged unless some untagged port is ETH type and is not the COLAN AID; an empty list
		// counts as tagged.
		Aid[] aids = getUntaggedPorts();
		if (aids != null)
			for (int i = aids.length; i > 0; )
				if (aids[--i].getAIDType() == AIDType.ETH && aids[i] != EthAid.COLAN())
					return false;

		return true;
	}

	public String getPortsString()  //this is the equivalent of the getPorts command
	{
		return getDecompPorts();
	}

	public Aid[] getPorts()
	{
		String ports = getDecompPorts();
		Aid[] aids;
		if (ports != null && ports.length() > 0)
		{
			// Only the first "&&" is collapsed: substring(0, x+1) keeps one "&" and substring(x+2)
			// skips the second, so "A&&B" becomes "A&B".
			int x = ports.indexOf("&&");
			if (x != -1) {
				String s1 = ports.substring(0, x+1);
				String s2 = ports.substring(x+2);
				ports  = s1 + s2;
			}
			Tokenizer t = new Tokenizer(ports, "&");
			aids = new EthAid[t.countTokens()];
			for (int i = t.countTokens(); i > 0; )
			{
				// The left side evaluates --i first, so token i lands in slot i and the list order
				// is kept.
				aids[--i] = EthAid.valueOf(t.getTokenAt(i));
			}
		}

		else
			aids = new Aid[0];


		return aids;
	}

	public Aid[] getUntaggedPorts()
	{
		String uports = getDecompUports();
		Aid[] aids;

		if (uports != null && uports.length() > 0)
		{
			int x = uports.indexOf("&&");
			if (x != -1) {
				String s1 = uports.substring(0, x+1);
				String s2 = uports.substring(x+2);
				uports  = s1 + s2;
			}
			Tokenizer t = new Tokenizer(uports, "&");

			// Same parsing as getPorts, but tokens go through Aid.valueOf into a plain Aid array.
			aids = new Aid[t.countTokens()];
			for (int i = t.countTokens(); i > 0; )
				aids[--i] = Aid.valueOf(t.getTokenAt(i));
		}

		else
			aids = new Aid[0];

		return aids;
	}

	public Aid[] getStackedPorts() {
            // Unlike ports and uports, stacked ports are always passed through decompressValue,
            // with no RT_AS_PEER bypass.
            String sports = getDecompSports();
		Aid[] aids;

		if (sports != null && sports.length() > 0)
		{
			int x = sports.indexOf("&&");
			if (x != -1) {
				String s1 = sports.substring(0, x+1);
				String s2 = sports.substring(x+2);
				sports  = s1 + s2;
			}
			Tokenizer t = new Tokenizer(sports, "&");

			aids = new Aid[t.countTokens()];
			for (int i = t.countTokens(); i > 0; )
				aids[--i] = Aid.valueOf(t.getTokenAt(i));
		}

		else
			aids = new Aid[0];

		return aids;
	}

	public boolean isUntagged(Aid port)
	{
		Aid[] aids = getUntaggedPorts();
		// Matching compares case-insensitive toString text, so two different Aid objects with the
		// same text count as equal.
		if (aids != null && aids.length > 0)
			for (int i = aids.length; i > 0; )
				if (aids[--i].toString().equalsIgnoreCase(port.toString()))
					return true;

		return false;
	}

    public boolean isStacked(Aid port)
	{
		Aid[] aids = getStackedPorts();
		if (aids != null && aids.length > 0)
			for (int i = aids.length; i > 0; )
				if (aids[--i].toString().equalsIgnoreCase(port.toString()))
					return true;

		return false;
	}

	public boolean isContainsPort(Aid port)
	{
		Aid[] aids = getPorts();
		if (aids != null && aids.length > 0)
			for (int i = aids.length; i > 0; )
				if (aids[--i].toString().equalsIgnoreCase(port.toString()))
					return true;

		return false;
	}

	public String getName()    { return name; }

	public VLANType getType()
	{
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
		{
			return type;
		}

		else    //support old type property
		{
			// On older products the short forms M and T map to MGMT and TRFC; any other value,
			// including null, is returned unchanged.
			if (rawType == VLANType.MGMT || rawType == VLANType.M)
			{
				return VLANType.MGMT;
			}

			else if (rawType == VLANType.TRFC || rawType == VLANType.T)
			{
				return VLANType.TRFC;
			}

			else
			{
				return rawType;
			}
		}
	}

	public boolean isCOLANTagged()
	{
		// COLAN is found by reference comparison with EthAid.COLAN(), not by its text.
		Aid[] aids = getUntaggedPorts();
		if (aids != null)
			for (int i = aids.length; i > 0; )
				if (aids[--i] == EthAid.COLAN())
					return false;  //not tagged - so COLANUNTAG present

		return true;   //tagged - no UNTAG for COLAN
	}

	public boolean isInband()
	{
		return inband.booleanValue();
	}

	public void setPort(EthAid port)
	{
		// A management VLAN on a CO node clears its port by queuing the string "NONE"; every other
		// case queues the given port, null included.
		if ((getType() == VLANType.MGMT) && (port == null) &&
		    (getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO))
		{
			addSetCall(getField("port_set"), "NONE");
		}
		else
		{
			addSetCall(getField("port_set"), port);
		}
	}
	public void setName(String name)           { addSetCall(getField("name"), name);      }
	public void setTag(BoolYN tag)             { addSetCall(getField("tag"), tag);        }
	public void setVID(Integer vid)            { addSetCall(getField("vid_key"), vid);    }
	public void setCOLANTag(BoolYN b)          { addSetCall(getField("colantag"), b);     }
	public void setInband(BoolYN b)            { addSetCall(getField("inband"), b);       }
	public void setSrcTag(BoolYN srctag)       { addSetCall(getField("srctag"), srctag);  }
	public void setSrcAid(EthAid srcaid)       { addSetCall(getField("srcaid"), srcaid);  }
	public void setDstAid(EthAid dstaid)       { addSetCall(getField("dstaid"), dstaid);  }
	public void setPorts(String ports)
	{
		// An empty string is sent as "NONE"; a null argument throws NullPointerException at
		// equals.
		if (ports.equals(""))
		{
			addSetCall(getField("rawPorts"), "NONE");
		}
		else
		{
			addSetCall(getField("rawPorts"), ports);
		}
	}
	public void setUports(String uports)
	{
		if (uports.equals(""))
		{
			addSetCall(getField("rawUports"), "NONE");
		}
		else
		{
			addSetCall(getField("rawUports"), uports);
		}
	}
        public void setSports(String sports) {
		if (sports.equals("")) {
			addSetCall(getField("rawSports"), "NONE");
		} else {
			addSetCall(getField("rawSports"), sports);
		}
	}

	public void setForceEnter(boolean force)
	{
		forceEnter = force;
	}

	public void completeTransaction(MetaLightCommand cmd)
	{
		super.completeTransaction(cmd);

		// After the base class applies the transaction, a 100-level product's management VLAN on a
		// CO node whose queued port_set is null gets MGMT_PORT explicitly set to null on the
		// command.
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100) && this.type == VLANType.MGMT &&
		    (getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO) &&
		     getTransactionFieldValue(getField("port_set")) == null)
		{
			cmd.setProperty(EthBridgeProperty.MGMT_PORT, null);
		}
	}

	public Map getProperties()
	{
		ProductSupport productSupport = getMetaLightNE().getProductSupport();

		// The map depends on getType, so a management VLAN uses the MGMT_VID-keyed maps, which
		// bind the VID to vid_key instead of vid.
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
			return (getType() == VLANType.MGMT ? mgmtprop3000 : prop3000);

		else
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
			return (getType() == VLANType.MGMT ? mgmtprop3000 : prop3000);

		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
		return (getType() == VLANType.MGMT ? mgmtprop100e : prop100e);

		else
			return null;
	}

	/**
	 * Values are sent as given; only decompressValue changes port lists.
	 */
	public Object compressValue(String fieldname, Object value) { return value; }

	public Object decompressValue(String fieldname, Object value)
	{
		//for VLAN.RTRV, the Port AID must be converted to a EthCast AID
		//the port number for CPEs is shifted up by 6 to provide room for the other ethernet AIDs
		 if (fieldname.equals("rawPorts")  ||
		     fieldname.equals("rawUports") ||
		     fieldname.equals("rawSports"))
		{
			// Null, empty and "NONE" lists pass through unchanged; anything else must be
			// "&"-separated integers, or parseInt throws NumberFormatException.
			if (value == null  ||  ((String)(value)).length() == 0  ||  ((String)(value)).equals("NONE"))
				return value;

			String ports = "";
			Tokenizer t = new Tokenizer((String)value, "&");
			for (int i = 0; i < t.countTokens(); i++)
			{
				 // Mapping: 1 to 4 become Eth(n), 5 becomes GBE(1), 6 becomes COLAN, and 7 up to
				 // CPE count + 6 become the CPE numbered n - 6. For example, "2&6&8" with at least
				 // two CPEs gives Eth(2), COLAN and CPE 2 joined by "&".
				 if (Integer.parseInt(t.getTokenAt(i)) >= 1 &&
				     Integer.parseInt(t.getTokenAt(i)) <= 4)
				{
					if (!ports.equals(""))
						ports += "&";
					ports += EthAid.Eth(Integer.parseInt(t.getTokenAt(i)));
				}

				else if (Integer.parseInt(t.getTokenAt(i)) == 5)
				{
					if (!ports.equals(""))
						ports += "&";
					ports += EthAid.GBE(1).toString();
				}

				else if (Integer.parseInt(t.getTokenAt(i)) == 6)
				{
					if (!ports.equals(""))
						ports += "&";
					ports += EthAid.COLAN().toString();
				}

				else if (Integer.parseInt(t.getTokenAt(i)) >= 7 &&
				         Integer.parseInt(t.getTokenAt(i)) <= getMetaLightNE().getCPECount() + 6)
				{
					if (!ports.equals(""))
						ports += "&";

					// With ETHCPE_AID support the CPE is written as ETHCPE(n - 6, 1), otherwise as
					// CPE(n - 6).
					if (getMetaLightNE().isSupported(SupportItem.ETHCPE_AID))
						ports += EthAid.ETHCPE(Integer.parseInt(t.getTokenAt(i)) - 6, 1);

					else
						ports += EthAid.CPE(Integer.parseInt(t.getTokenAt(i)) - 6);
				}

				// port numbers 500 and 501 map to Eth 5 and Eth 6
				else if (Integer.parseInt(t.getTokenAt(i)) >= 500 &&
				         Integer.parseInt(t.getTokenAt(i)) <= 501)
				{
					if (!ports.equals(""))
						ports += "&";
					// 500 gives Eth(5) and 501 gives Eth(6); any number matching no branch is
					// dropped from the result.
					ports += EthAid.Eth(Integer.parseInt(t.getTokenAt(i)) - 500 + 5);
				}

				// if cid is invalid, do nothing ...
			}

			return ports;
		}

		else
			return value;
	}

	//returns the raw port list, decompressed unless the product reports ports directly
	String getDecompPorts()
	{
		// RT_AS_PEER products report ports already in AID form, so the raw string is returned as
		// is.
		if (getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
			return rawPorts;

		else
			return (String)decompressValue("rawPorts", rawPorts);
	}

	/**
	 * Returns the untagged port list, with the same RT_AS_PEER rule as getDecompPorts.
	 */
	String getDecompUports()
	{
		if (getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
			return rawUports;

		else
			return (String)decompressValue("rawUports", rawUports);
	}

	String getDecompSports()
	{
        return (String)decompressValue("rawSports", rawSports);
    }

	static Class classForName(String className)
	{
		try
		{
			// The checked ClassNotFoundException is rethrown as NoClassDefFoundError so the static
			// initialiser can use this without a catch.
			return Class.forName(className);
		}

		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
