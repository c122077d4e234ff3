/*
 * Presents the SNMP settings of a network element to the configuration screen. The scalar getters
 * read straight through to the element's SNMP entity on every call. The trap destinations live in
 * an EntityTableData that the constructor fills. The constructor also registers this model as a
 * change listener on that entity, and each change event reloads the table. destroy removes the
 * listener, and a refresh only asks the SNMP entity to re-read its data.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Model for SNMP Configuration View
 */
public class SNMPModel extends ConfigScreenModel
{
    public static final String IP = "Destination";
    public static final String READ_COMMUNITY = "CommunityStr";
    public static final String SNMPVER = "SNMPVersion";
    public static final String STATE = "State";
    public static final String PORT = "Port";


    /**
     * Holds the trap destination rows. It is set once in the constructor and its entities are
     * replaced on every change event. The field is package-private, so other classes in this
     * package can reach it directly.
     */
    EntityTableData tableData;


    /**
     * Constructs a model for SNMP Screen
     *
     * @param ne <code>MetaLightNE</code> reference
     */
    public SNMPModel(MetaLightNE ne)
    {
        super(ConfigViewTypeSpecifier.SNMP, ne);
        // Registers for change events so doAgentChanged can reload the table; destroy undoes this
        // registration.
        ne.getSNMP().addAgentChangeListener(this);
        tableData = new EntityTableData();
        tableData.setEntities(ne.getSNMP().getTrapDestinations());

        // Builds the inherited tree-label pattern from a localized resource string.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TreeLabelFormat"));
    }


    /**
     * Overrided destroy()
     * removes itself from agent entity
     */
    public void destroy()
    {
        super.destroy();
        // Either ne or its SNMP entity may already be gone at teardown; in that case the listener
        // removal is skipped.
        if (ne != null && ne.getSNMP() != null)
            ne.getSNMP().removeAgentChangeListener(this);
    }

    /**
     * refreshes data from NE
     */
    public void doRefreshFromNE()
    {
        ne.getSNMP().refresh();
    }

    /**
     * sets the Unchanging status as selfstatus for RWA users, Inaccessible otherwise
     */
    protected void recalculateSelfStatus()
    {
        // Only the RWA privilege gives Unchanging; every other privilege value, including null,
        // gives Inaccessible.
        selfStatus = getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible;
    }

    /**
     * returns Entity Table Data
     *
     * @return EntityTableData
     */
    public EntityTableData getEntityTableData()
    {
        return tableData;
    }

    /**
     * returns title label args
     *
     * @return array of args
     */
    public Object[] getTitleLabelArgs()
    {
        // Two arguments in fixed order: the node configuration first, then the TID.
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
    public String getReadCommunity()
    {
        return ne.getSNMP().getReadCommunityStr();
    }

    public String getWriteCommunity()
    {
        return ne.getSNMP().getWriteCommunityStr();
    }

    public String getPhyLocation()
    {
        return ne.getSNMP().getPhyLocation();
    }

    public String getContactName()
    {
        return ne.getSNMP().getContact();
    }

    public String getSysName(){return ne.getSNMP().getSysName();}
    public BoolYN getAuthtrap(){return ne.getSNMP().getAuthtrap();}

    public BoolYN getIflinktrap(){return ne.getSNMP().getIflinktrap();}
    public BoolYN getEntchgtrap(){return ne.getSNMP().getEntchgtrap();}
    public BoolYN getColdstarttrap(){return ne.getSNMP().getColdstarttrap();}
    public BoolYN getWarmstarttrap(){return ne.getSNMP().getWarmstarttrap();}
    public BoolYN getNewroottrap(){return ne.getSNMP().getNewroottrap();}
    public BoolYN getTopologychnagetrap(){return ne.getSNMP().getTopologychnagetrap();}



    public boolean isMaxEntriesReached()
    {
        // Four or more destinations count as full. For example, a count of 4 or 5 returns true and
        // a count of 3 returns false.
        return ne.getSNMP().getTrapDestinationCount() >= 4;
    }

    /**
     * overids <code>doAgentChanged()</code> method
     *
     * @param evt
     */
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        super.doAgentChanged(evt);
        // The superclass handles the event first, then the table entities are swapped for the
        // entity's current destination list.
        tableData.setEntities(ne.getSNMP().getTrapDestinations());
    }
}
