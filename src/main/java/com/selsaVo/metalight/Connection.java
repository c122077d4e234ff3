package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties100e.ConnectionProperty;
import com.selsaVo.metalight.logic.ConnStatusLogic;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes one MetaLight<I> connection </I>, identified by its
 * source AID.
 */
public class Connection extends EnabledAgentEntity {
    public int   ETH_MAX_BW = 67000; 
    public static int   ETH_MIN_BW = 1000;
    public static int   ETH_BW_JUMP = 100;
    public static final int   ATM_MAX_BW = 44000;
    public static final int   ATM_MIN_BW = 500;
    public static final int   ATM_BW_JUMP = 500;

    private static HashMap   properties210 = new HashMap();
    private static HashMap   properties100e = new HashMap();
    private static HashMap   rept_prop = new HashMap();

    static {
	// A wrong field name fails class initialization. It surfaces as ExceptionInInitializerError
	// the first time Connection is used.
	try {
	    // rept_prop maps only the fields carried by autonomous reports, status and bwav. The
	    // autonomous client below uses it.
	    associateProperty(rept_prop, ConnectionProperty.REPT_STATUS, "status");
	    associateProperty(rept_prop, ConnectionProperty.REPT_BWAV, "bwav");
	    associateProperty(properties210, com.selsaVo.formatter.properties.ConnectionProperty.SOURCE, "src");
	    associateProperty(properties210, com.selsaVo.formatter.properties.ConnectionProperty.PRIORITY, "priority");
	    associateProperty(properties210, com.selsaVo.formatter.properties.ConnectionProperty.STATUS, "status");
	    associateProperty(properties210, com.selsaVo.formatter.properties.ConnectionProperty.BWREQ, "bwreq");	    
	    associateProperty(properties210, com.selsaVo.formatter.properties.ConnectionProperty.BWAV, "bwav");
	    associateProperty(properties100e, com.selsaVo.formatter.properties100e.ConnectionProperty.STATUS, "status");
	    associateProperty(properties100e, com.selsaVo.formatter.properties100e.ConnectionProperty.BWREQ, "bwreq");	    
	    associateProperty(properties100e, com.selsaVo.formatter.properties100e.ConnectionProperty.BWAV, "bwav");	    
	}
	catch(NoSuchFieldException exc) {
	    throw new InternalSoftwareException("One of the Connection fields not found");
	}
    }

    private static void associateProperty(Map map,
					  Property prop,
					  String fieldName)
	throws NoSuchFieldException {
	// connectionClass is declared further down without an initializer, so the value cached here
	// during the static block is kept. Adding an initializer there would reset it after this block
	// has run.
	AccessibleObject ao = (connectionClass == null ? (connectionClass = classForName("com.selsaVo.metalight.Connection")) : connectionClass).getDeclaredField(fieldName);
	// The fields are private. Making them accessible lets the reflective get and set in
	// ConfigurableAgentEntity work on them.
	ao.setAccessible(true);
	map.put(prop, ao);
    }
    
    private Aid                      src;
    private ConnPriority             priority;
    private String		     status;
    private Integer                  bwreq;
    private Integer                  bwav;
    private AutonomousClient         client;

    /** Create new connection Entity with a known source Aid.
     * @param src Source Connection Aid
     * @param ne MetaLightNE the connection will be instantiated in */    
    public Connection(Aid src, MetaLightNE ne) {
	super(src, ne);
	// The Ethernet bandwidth limits depend on product features, checked in this order, so feature
	// 72 wins over 85. When neither is supported, the field's initial values are restored.
	if(ne.getProductSupport().isSupported(SupportItem.ML50_CARD)) {
	    ETH_MAX_BW = 43300;
	    ETH_MIN_BW = 400;
	    ETH_BW_JUMP = 1; 
	}
	else if(ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
	    ETH_MAX_BW = 38900;
	    ETH_MIN_BW = 400;
	    ETH_BW_JUMP = 1;
	}
	else {
	    ETH_MAX_BW = 67000;
	    ETH_MIN_BW = 1000;
	    ETH_BW_JUMP = 100;
	} 	
	this.src = src;
	// The client stays registered with the NE dispatcher until destroy() removes it.
	getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client = new AutonomousClient() {
		public void notifyNewAutonomous(TL1Autonomous msg) {
		    // With features 1 and 102, report values are applied directly, and only for the
		    // connection whose source is Eth(1). With feature 1 alone, a matching ETH entity
		    // triggers a full refresh. With 102 alone, the values for a matching entity are
		    // applied directly. Aids are compared with ==, so a match needs the same instance.
		    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.RT_AS_PEER)) {
			    if(getSource() == EthAid.Eth(1)) {
				entityChanged = msg.getLine().applyValues(Connection.this, rept_prop);
			        manageEvents(); 
			    }
			}
			else {
			    if(getSource() == msg.getLine().getEthPropertyValue(Property.ENTITY))
				refresh();
			}
		    }
		    else {
			if(getMetaLightNE().getProductSupport().isSupported(SupportItem.RT_AS_PEER) &&
			   getSource() == msg.getLine().getPropertyValue(Property.ENTITY)) {
			    entityChanged = msg.getLine().applyValues(Connection.this, rept_prop);
			    manageEvents();
			}
		    }
		}
		public boolean accept(TL1Autonomous msg) {
		    // Only reports from this NE (SID equal to its TID) of type CONN or CONN_ETH reach
		    // notifyNewAutonomous.
		    return msg.getSid().equals(getMetaLightNE().getTID()) &&
			   (msg.getReport() == AutonomousReport.CONN ||
			    msg.getReport() == AutonomousReport.CONN_ETH);
		}
		
	    });
    }


    /** Get the first endpoint of the connection.
     * @return Aid source */
    public Aid getSource() {
	return getAID();
    }

    /** Get the second endpoint of the connection; this is the
     * connection's own AID.
     * @return Aid of the connection */
    public Aid getDestination(){
	return getAID();
    }

    /**
     * Get the <TT>Boolean</TT> whether this connection is suspended.
     * @return The <TT> Boolean </TT> object representing the suspension
     * state (<TT> true </TT> - suspended) or <TT> null </TT> if it is
     * not applicable.
     */
    public Boolean getIsSuspended() {
	if(status == null)
	    return null;
	// Suspension is detected by a substring match against the localized SUSPENDED text, so status
	// must hold text in that same localized form.
	return (status.indexOf(GlobalResources.getLocalString(ConnStatus.SUSPENDED)) == -1 ?
		Boolean.FALSE : Boolean.TRUE);
    }

    /**
     * Converts the connection statis to its corresponding
     * <TT>ConnStatus</TT> object.
     * @return  The <TT>ConnStatus</TT>
     */
    public ConnStatus getStatus() {
	if(status == null) {
	    // A missing status means NOHSL only when feature 102 is unsupported. With 102, the status
	    // stays unknown.
	    if(getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
		return null;
	    else
		return ConnStatus.NOHSL;
	}
	return ConnStatusLogic.getConnStatus(status);
    }

    /**
     * Get the connecion's priority.
     * @return  The connection's priority
     */
    public ConnPriority getPriority() {
	return priority;
    }

    /**
     * Get pointer to this object as a Connection type object
     * @return  This object as Connection object type
     **/
    public Connection getConnection(){
	return this;
    }
    
    /** Set the Connection priority.
     * @param p Priority level of the connection*/    
    public void setPriority(ConnPriority p) {
	// This key exists only in the properties210 map.
	addSetCall((Field) getProperties().get(com.selsaVo.formatter.properties.ConnectionProperty.PRIORITY), p);
    }

    /** Set the desired Bandwith of the connection.
     * @param bwreq desired Bandwith in Kbps */ 
    public void setBWRequired(int bwreq) {
	Map props = getProperties();
	Property key = (props == properties100e
			? (Property) ConnectionProperty.BWREQ
			: (Property) com.selsaVo.formatter.properties.ConnectionProperty.BWREQ);
	addSetCall((Field) props.get(key), new Integer(bwreq));
    }

    /** Get the required connection Bandwidth.
     * @return Required BW in Kbps */     
    public Integer getBWRequired() {
	return bwreq;
    }

    /** Get the available connection Bandwith.
     * @return Available BW in Kbps */     
    public Integer getBWAvailable() {
	return bwav;
    }
    /** Check whether the Connection is in a management state.
     * @return Returns true if the connection is in a management state */     
    public boolean isHslMgmt() {
	return (status != null && status.indexOf(GlobalResources.getLocalString(ConnStatusLogic.MGMTO)) != -1);
    }    

    /** Get the Allocated connection Bandwith.
     * @return Allocated BW in Kbps*/     
    public Integer getBWAllocated() {
	// Allocated bandwidth is the smaller of available and required, e.g. bwav 3000 and bwreq 5000
	// give 3000. The result is null if either value is unknown.
	if(bwav == null || bwreq == null)
	    return null;
	return bwav.intValue() < bwreq.intValue() 
	    ? bwav
	    : bwreq;
    }

    /**
     * Returns a command that would be used to refresh the agent entity
     */
    protected MetaLightCommand getRefreshCommand() {
	MetaLightCommand ret;
	if(getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
	    ret = new MetaLightCommand(CommandVerb.RTRV,
					    CommandModifier.CONN,
				       CommandModifier.ETH);
	    // Without feature 102, the retrieve is narrowed to this AID. With 102, the command carries
	    // no source.
	    if (!getMetaLightNE().getProductSupport().isSupported(SupportItem.RT_AS_PEER)) {
		ret.setProperty(com.selsaVo.formatter.properties.ConnectionProperty.ETH_SOURCE, getAID());				
	    }
	}
	else {
	    ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN, getSource().getAIDType());
	    ret.setProperty(com.selsaVo.formatter.properties.ConnectionProperty.SOURCE, getAID());
	}
	return ret;
    }
    /**
     * Performs the update actions, doing the nothing if
     * <TT>getUpdateCommand</TT> returned <TT>null</TT>.
     * This can happen when the connection was not suspended
     * and no fields were changed.
     */
    protected void doUpdateAgent() {
	// getUpdateCommand is called here only to test for null, and the base class calls it again to
	// build the command it sends. A null result means there is nothing to send.
	MetaLightCommand cmd = getUpdateCommand();
	if(cmd != null)
	    super.doUpdateAgent();
    }

    /**
     * Returns the <I> ENTER </I>, <I> DELETE </I> or <I> EDIT </I>
     * command based on the connection state and its change
     * (if one occured).
     */
    protected MetaLightCommand getUpdateCommand() {
	// The enabled entry counts toward the transaction length, so it is subtracted before deciding
	// on an edit. Example: {enabled=true, bwreq} gives ENT, {priority} gives ED, and an empty
	// transaction gives null. Enable and disable win over edit, and any other changes then go into
	// that command.
	Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
	boolean enter = (enable_obj != null && enable_obj.booleanValue()),
	        delete = (enable_obj != null && !enable_obj.booleanValue()),
	        edit = getTransactionLength()-(enter || delete ? 1 : 0) > 0;
	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
	    if (enter) {
		return new MetaLightCommand(CommandVerb.ENT, CommandModifier.CONN, CommandModifier.ETH);
	    }
	    else if (delete) {
		return new MetaLightCommand(CommandVerb.DLT, CommandModifier.CONN, CommandModifier.ETH);
	    }
	    else if (edit) {
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.CONN, CommandModifier.ETH);
	    }
	    else {
		return null;
	    }	
	}
	else {
	    if(enter)
		return new MetaLightCommand(CommandVerb.ENT, CommandModifier.CONN, getSource().getAIDType());
	    else if(delete)
		return new MetaLightCommand(CommandVerb.DLT, CommandModifier.CONN, getSource().getAIDType());
	    else if(edit)
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.CONN, getSource().getAIDType());
	    else
		return null;
	}	
    }
    
    public Map getProperties() {
	ProductSupport productSupport = getMetaLightNE().getProductSupport(); 
	// Feature 20 selects the 210 property map, and feature 19, 69 or 84 selects the 100e map,
	// checked in this order. Any other product gets null.
	if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
	    return properties210;
	else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
	    return properties100e;
	else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
	    return properties100e;
	else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
	    return properties100e;
	else
	    return null;
    }

    /**
     * A clean-up method. Within this method, the autonomous client registered
     * upon the creation is removed.<BR>
     * This method is not called via a constructor; unless a certain way of calling is assumed
     * and declared in the documentation of the specific subclass, this method will not be called
     * at all.
     */  
    public void destroy() {
	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
	super.destroy();
    }
  
    public String toString() {
  	return "Connection: src='" +
	    src +
  	    (isEnabled() ? ("' priority='" + (priority == null ? "---" : priority.toString()) +
			   "' " + (getIsSuspended() == null ?
				   "" :
				   ((getIsSuspended().booleanValue() ? "" : "NOT") + "suspended")))
			 : "' DISABLED");
    }

    public static int kbps2cells(int kbps) {
	// Converts kbps to 53-byte cells per second (53*8 bits each), rounded down to a multiple of
	// 10. Example: 1000 kbps gives 1000000/4240 = 235, then 2350. kbps*1000 overflows int above
	// 2147483 kbps.
	return 10*(kbps*1000/(53*8*10));
    }

    public static int kbps2cells(Integer kbps) {
	return kbps2cells(kbps.intValue());
    }

    /**
     * @return Returns the ETH_MAX_BW.
     */
    public int getETH_MAX_BW() {
        return ETH_MAX_BW;
    }

    //Class evaluator
    static Class connectionClass;
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
