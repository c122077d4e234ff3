/*
 * Gathers the AIDs of connection entities and one shared command, then either applies that command
 * to each group of AIDs or deletes them. setEntities sorts each entity's AID into one of five
 * arrays by AID type and prefix. The setters write priority and required bandwidth onto the shared
 * cmd. update reads the inherited enabled flag to choose between the inherited update calls and
 * the delete calls. update reads the arrays that setEntities fills, so setEntities must run first.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties.ConnectionProperty;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.ConnPriority;

import java.util.ArrayList;

/**
 * Group of connections. Operations,e.g. update, delete, performed on
 * this class are considered to happen with all of the
 * connections within it. <BR>
 * Common properties (priority, required BW) set here are applied to
 * every connection of the group.
 */
public class ConnectionsGroup extends EntitiesGroup {
        
    /**
     * A single command object is passed to every update call in update, so any property set on it
     * reaches each group of AIDs.
     */
    MetaLightCommand cmd = new MetaLightCommand();
    Aid[] ds1Channels;
    Aid[] ds1Ports;
    Aid[] ds3Ports;
    Aid[] ethConnections; 
    Aid[] e1Connections;

    /**
     * Constructor
     */
    public ConnectionsGroup (MetaLightNE ne) {
	super(ne);
	cmd.setCommandModifier(CommandModifier.CONN);
    }
    
    /**
     * Set the priority
     */
    public void setPriority (ConnPriority cp) {
	cmd.setProperty(ConnectionProperty.PRIORITY, cp);
    }

    /**
     * Set BWRequired
     */
    public void setRequiredBW (Integer bw) {
	cmd.setProperty(ConnectionProperty.BWREQ, bw);
    }

    /**
     * Set Ethernet BW Requirement
     */
    public void setRequiredBWEthernet (Integer bw) {
	cmd.setProperty(com.selsaVo.formatter.properties100e.ConnectionProperty.BWREQ, bw);
    }

    /**
     * Sort the AIDs of the given entities by interface type.
     */
    public void setEntities (ConfigurableAgentEntity[] entities) {
	ArrayList channelList = new ArrayList();
	ArrayList t1List = new ArrayList();
	ArrayList t3List = new ArrayList();
	ArrayList ethList = new ArrayList();
	ArrayList e1List = new ArrayList();

	Aid aid;
	// Walks the array from the last index down to zero. An AID that matches no branch is dropped
	// from all five lists.
	for (int i = entities.length; i-->0;) {
            aid = entities[i].getAID();
            // A T1-type AID with a T3 prefix goes to the channel list, which is kept separate from
            // T1-type AIDs with a T1 prefix.
            if ((aid.getAIDType() == AIDType.T1) &&
                (aid.getPrefix() == AIDPrefix.T3)) {
                channelList.add(aid);
            }
            else if (aid.getAIDType() == AIDType.T3) {
                t3List.add(aid);
            }
            else if ((aid.getAIDType() == AIDType.T1) &&
                     (aid.getPrefix() == AIDPrefix.T1)) {
                t1List.add(aid);
            }
            else if ((aid.getAIDType() == AIDType.ETH) ||
		     (aid.getAIDType() == AIDType.HSL)) {
                ethList.add(aid);
            }
	    else if (aid.getAIDType() == AIDType.E1) {
                e1List.add(aid);
	    }
	}

	ds1Channels = new Aid[channelList.size()];
	channelList.toArray(ds1Channels);

	ds1Ports = new Aid[t1List.size()];
	t1List.toArray(ds1Ports);

	ds3Ports = new Aid[t3List.size()];
	t3List.toArray(ds3Ports);

	ethConnections = new Aid[ethList.size()];
	ethList.toArray(ethConnections);

	e1Connections = new Aid[e1List.size()];
	e1List.toArray(e1Connections);	

    }

    /**
     * Update the group.
     */
    public void update() {
	if(enabled) {
            // Channel AIDs are sent together in one call, while T1 ports, T3 ports and E1 AIDs
            // below are sent one AID per call.
            if (ds1Channels.length > 0) {
		super.updateConnections(ds1Channels, cmd);
	    }
	    
	    for (int i = ds1Ports.length; i-->0;) {
		super.updateConnections(new Aid[] {ds1Ports[i]}, cmd);
	    }
	    
	    for (int i = ds3Ports.length; i-->0;) {
		super.updateConnections(new Aid[] {ds3Ports[i]}, cmd);
	    }
	    
	       if (ethConnections.length > 0) {
		// The prefix of the first Ethernet AID picks the path for the whole list. HSL sends one
		// AID per call and ETH sends all of them at once. With any other prefix, none are updated.
		if(ethConnections[0].getPrefix() == AIDPrefix.HSL) {
		    for (int i = ethConnections.length; i-->0;) {
			super.updateEthConnections(new Aid[] {ethConnections[i]}, cmd);
		    }
		}
		else if(ethConnections[0].getPrefix() == AIDPrefix.ETH) {
		    super.updateEthernetConnections(ethConnections, cmd);
		}
	    } 
	    for (int i = e1Connections.length; i-->0;) {
		super.updateConnections(new Aid[] {e1Connections[i]}, cmd);
	    }	
	}
	else {
	    // Deletion runs in a different order from update, with E1 before Ethernet. Ethernet AIDs
	    // are deleted one by one whatever their prefix.
	    if (ds1Channels.length > 0) {
		super.deleteConnections(ds1Channels);
	    }
	    for (int i = ds1Ports.length; i-->0;) {
		super.deleteConnections(new Aid[] {ds1Ports[i]});
	    }
	    for (int i = ds3Ports.length; i-->0;) {
		super.deleteConnections(new Aid[] {ds3Ports[i]});
	    }

	    for (int i = e1Connections.length; i-->0;) {
		super.deleteConnections(new Aid[] {e1Connections[i]});
	    }	

	    for (int i = ethConnections.length; i-->0;) {
		super.deleteConnections(new Aid[] {ethConnections[i]});
	    } 
	    
	}
    }
}
