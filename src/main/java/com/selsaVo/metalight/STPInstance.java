/*
 * Models one spanning-tree instance of a network element and the per-port entries that belong to
 * it. A static map links each STPProperty key to the private field that holds its value, and
 * setters and reply parsing work through that map by key rather than through the fields directly.
 * refreshStpInstancePorts asks the element for this instance's ports, rebuilds the port map from
 * the reply and then raises a change. destroy tears the ports down before the entity itself.
 * Autonomous messages are not accepted, but a notification triggers a refresh of the element's
 * VLAN set.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.STPProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class STPInstance extends ConfigurableAgentEntity implements AutonomousClient{
    /**
     * Shared by every STPInstance. The keys are STPProperty values and the values are the
     * reflective Field objects filled in by the static block; getProperties returns this map.
     */
    private static final Map properties = new HashMap();

    private Integer instance;
    /**
     * Keyed by port Aid and filled by refreshStpInstancePorts and addStpInstancePort. destroy sets
     * it to null, so the port methods throw NullPointerException once destroy has run.
     */
    private Map stpInstancePorts;
	
    private Integer bridgePrio;
    private String actualRootId;
    private String actualRootPort;
    private Integer  actualPathCost;
    private Integer actualMaxAge;
    private Integer actualHelloTime;
    private Integer actualFrwdDelay;

    static{
	// A field name that does not exist turns the NoSuchFieldException into
	// InternalSoftwareException, so class initialization fails.
	try{
	    associateProperty(properties, STPProperty.BRIDGEPRIO, "bridgePrio");
	    associateProperty(properties, STPProperty.AROOTID, "actualRootId");
	    associateProperty(properties, STPProperty.AROOTPORT, "actualRootPort");
	    associateProperty(properties, STPProperty.AROOTPATHCOST, "actualPathCost");
	    associateProperty(properties, STPProperty.AMAXAGE, "actualMaxAge");
	    associateProperty(properties, STPProperty.AHELLOTIME, "actualHelloTime");
	    associateProperty(properties, STPProperty.AFRWDDELAY, "actualFrwdDelay");
	    
	}catch(NoSuchFieldException exc){
	    throw new InternalSoftwareException("One of the STPInstance fields not found");
	}
    }
    
    public STPInstance(Integer instance, MetaLightNE ne){
	super(null, ne);
	stpInstancePorts = new HashMap();
	this.instance = instance;
    }

    /**
     * Resolves the class on the first call only, looks up the named declared field and opens it
     * for access, since every target field is private. It then stores the field under the property
     * key.
     */
    private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException{
	if(stpInstanceClass == null){
	    stpInstanceClass = loadClass("com.selsaVo.metalight.STPInstance");
	}
	AccessibleObject ao = stpInstanceClass.getDeclaredField(fieldName);
	ao.setAccessible(true);
	properties.put(prop, ao);
    }
    
    public void notifyNewAutonomous(TL1Autonomous msg){
       // Any autonomous message delivered here refreshes the whole VLAN set of the owning element,
       // not this instance.
       this.getMetaLightNE().getVLANSet().refresh();      
    }

    public boolean accept(TL1Autonomous msg){return false;}

    public Integer getBridgePrio(){ return bridgePrio;}

    public String getActualRootId(){ return actualRootId;}

    public String getActualRootPort(){ return actualRootPort;}

    public Integer getActualPathCost(){ return actualPathCost;}

    public Integer getActualMaxAge(){ return actualMaxAge;}

    public Integer getActualHelloTime(){ return actualHelloTime;}


    public Integer getActualFrwdDelay(){ return actualFrwdDelay;}

    public Integer getInstance(){ return instance;}

    public void setBridgePrio(Integer bridgePrio){
	// Bridge priority is the only setter here. The Field found under its key is handed to
	// addSetCall together with the new value.
	addSetCall((Field)getProperties().get(STPProperty.BRIDGEPRIO), bridgePrio);
    }
       
    protected MetaLightCommand getUpdateCommand(){
	return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INST);	
    }
    
    protected MetaLightCommand getRefreshCommand(){
	
	return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
	
    }

    public Map getProperties(){
        return properties;
    }

    public void refresh(){
	super.refresh();
    }
    
    public void destroy(){
	// Loops over an array copy so the map can change during the loop. Each port is destroyed, then
	// removed by its AID.
	STPInstancePort[] stpInstancePort = getSTPInstancePorts();
	for(int i = 0; i < stpInstancePort.length; i++){
	    stpInstancePort[i].destroy();
	    removeStpInstancePort(stpInstancePort[i].getAID());
	}
	stpInstancePorts.clear();
	// After this the port methods can no longer be used. super.destroy runs last, once the ports
	// are gone.
	stpInstancePorts = null;
	super.destroy();
    }

    public void refreshStpInstancePorts(){
	// When called on the Swing event thread, the method re-queues itself with TL1Worker and
	// returns, so the blocking command below only runs off that thread.
	if(SwingUtilities.isEventDispatchThread()){
	    TL1Worker.invokeLater(new Runnable(){
		    public void run(){
			refreshStpInstancePorts();
		    }
		});
	    return;
	}
	MetaLightCommand cmd = 
	    new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, 
				 CommandModifier.INSTPORT);
	// Limits the retrieval to ports of this instance number.
	cmd.setProperty(STPProperty.INSTANCE, instance);
	TL1Response resp = 
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    
	// The map is cleared only after the reply arrives, so if executeCommand throws, the previous
	// ports stay in place.
	stpInstancePorts.clear();
	STPInstancePort stpInstancePort;
	// Walks the reply lines from last to first. With three lines the index goes 2, 1, 0; an empty
	// reply leaves the map empty.
	for(int i = resp.getLines().length; i-- > 0;){
	    EthAid aid = (EthAid)resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
	    stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());
	    // Copies the line's values into the new port's fields through the port's own property map.
	    resp.getLines()[i].applyProperties(stpInstancePort, 
					      stpInstancePort.getProperties());
	    addStpInstancePort(aid, stpInstancePort);
	}
	
	// The change flag is set before manageEvents is called, even when the rebuilt ports match the
	// old ones.
	entityChanged = true;
	super.manageEvents();
    }

    public void addStpInstancePort(Aid aid, STPInstancePort stpInstancePort){
	synchronized(this){
	    stpInstancePorts.put(aid, stpInstancePort);
	}
    }
    
    public STPInstancePort[] getSTPInstancePorts(){	
	// Sizes the array to the map and fills it from the values, so the order follows the HashMap
	// and is not fixed.
	STPInstancePort[] ret = new STPInstancePort[stpInstancePorts.size()];
	stpInstancePorts.values().toArray(ret);
	return ret;
    }

    public Map getSTPInstancePortsMap(){
	// Returns the live map, not a copy, so callers see and can change the same entries.
	return stpInstancePorts;
    }

    public void removeStpInstancePort(Aid aid){		
	synchronized(this){
	    // Destroys the port only if one is mapped. For an unknown AID, only the remove call below
	    // has any effect.
	    STPInstancePort stpInstancePort = (STPInstancePort)stpInstancePorts.get(aid);
	    if (stpInstancePort != null) {
		stpInstancePort.destroy();
	    }
	}
	stpInstancePorts.remove(aid);
    }
    public void clearPortList(){
	synchronized(this){
	    stpInstancePorts.clear();
	}
    }

     /**
      * Declared without an initializer, so the class stored by associateProperty during the
      * earlier static block is not reset when this declaration is reached.
      */
     static Class stpInstanceClass;
    static Class loadClass(String className){
	try{
	    return Class.forName(className);
	}catch(ClassNotFoundException e) {
	    // A missing class is rethrown as an Error with the same message, so callers need not catch
	    // a checked exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
	
}
