/*
 * Models one port inside a spanning-tree instance, identified by its AID and the instance number.
 * Configured values and the actual values read from the element live in private fields, which a
 * static map ties to STPProperty keys. This lets reply lines be applied to a port and lets setters
 * queue changes by key. The update and refresh commands both address the port by AID.
 * doUpdateAgent builds the update command, runs the transaction steps on it and sends it with the
 * entity's timeout.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.STPProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.StpPortRole;
import com.selsaVo.mlenum.StpPortState;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class STPInstancePort extends ConfigurableAgentEntity implements AutonomousClient{
    /**
     * One map serves all ports. It is keyed by STPProperty and holds the private Field objects;
     * STPInstance passes it to applyProperties when it builds ports from a reply.
     */
    private static final Map properties = new HashMap();
    
    private Integer  instance;
    private Integer portPrio;
    private Integer portPathCost;
    private String actualPortId;
    private StpPortState actualState;
    private StpPortRole actualPortRole;
    private String actualDesignatedRootId;
    private Integer actualPortPathCost;
    private String actualDesignatedBridgeId;
    private String actualDesignatedPortId;
   
	static{
		// If any listed field name is absent, class initialization fails with
		// InternalSoftwareException.
		try{
			associateProperty(properties, STPProperty.PORTPRIO, "portPrio");
			associateProperty(properties, STPProperty.PORTPATHCOST, "portPathCost");
			associateProperty(properties, STPProperty.APORTID, "actualPortId");
			associateProperty(properties, STPProperty.ASTATE, "actualState");
			associateProperty(properties, STPProperty.APORTROLE, "actualPortRole");
			associateProperty(properties, STPProperty.ADESIGNATEDROOTID, "actualDesignatedRootId");
			associateProperty(properties, STPProperty.APORTPATHCOST, "actualPortPathCost");
			associateProperty(properties, STPProperty.ADESIGNATEDBRIDGEID, "actualDesignatedBridgeId");
			associateProperty(properties, STPProperty.ADESIGNATEDPORTID, "actualDesignatedPortId");

		}catch(NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the STPInstancePort fields not found");
		}
	}
	public STPInstancePort(Aid aid, Integer instance, MetaLightNE ne){
		super(aid, ne);
		this.instance=instance;
		setTcpTimeout(new int[]{45000});
	}


    /**
     * Performs the same reflective lookup as STPInstance. It resolves this class once and opens
     * each private field for access.
     */
    private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException{
	if(stpInstancePortClass == null){
	    stpInstancePortClass = loadClass("com.selsaVo.metalight.STPInstancePort");
	}
	AccessibleObject ao = stpInstancePortClass.getDeclaredField(fieldName);
	ao.setAccessible(true);
	properties.put(prop, ao);
    }

	/**
	 * A notification does nothing here, and accept returns false for every message.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg){
	}

	public boolean accept(TL1Autonomous msg){return false;}
    
	public Integer getPortPrio(){
		return portPrio;
	}

	public Integer getPortPathCost(){
		return portPathCost;
	}
    
	public String getActualPortId(){
		return actualPortId;
	}
    
	public StpPortState getActualState(){
		return actualState;
	}
    
	public StpPortRole getActualPortRole(){
		return actualPortRole;
	}
    
	public String getActualDesignatedRootId(){
		return actualDesignatedRootId;
	}
    
	public Integer getActualPortPathCost(){
		return actualPortPathCost;
	}
    
	public String getActualDesignatedBridgeId(){
		return actualDesignatedBridgeId;
	}
    
	public String getActualDesignatedPortId(){
		return actualDesignatedPortId;
	}
	public void setPortPrio(Integer portPrio){
	   // Port priority and port path cost are the only setters. Both hand the mapped Field and the
	   // value to addSetCall.
	   addSetCall((Field)getProperties().get(STPProperty.PORTPRIO), portPrio);
	}

	public void setPortPathCost(Integer portPathCost){
		addSetCall((Field)getProperties().get(STPProperty.PORTPATHCOST), portPathCost);
	}
      
	protected MetaLightCommand getUpdateCommand(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT);
		// Puts this port's AID on the command so the edit targets this port alone.
		cmd.setAidWithoutChangeModifier(getAID());
		return cmd;   
	}  
	protected MetaLightCommand getRefreshCommand(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
		cmd.setAidWithoutChangeModifier(getAID());
		return cmd;
	}

	public Map getProperties(){
		return properties;
	}

	protected void doUpdateAgent(){
		// The command passes through applyTransaction and then completeTransaction before
		// createTL1Command serializes it, so whatever these steps place on the command is part of
		// what is sent.
		MetaLightCommand command = getUpdateCommand();    
		applyTransaction(command);
		completeTransaction(command);
		getMetaLightNE().getInterface().
				executeCommand(command.createTL1Command(), getTimout());
	}

    /**
     * Has no initializer, so the class stored during the static block survives this declaration.
     */
    static Class stpInstancePortClass;

    static Class loadClass(String className){
	try{
	    return Class.forName(className);
	}catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
