package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.T1Port;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

/**
 * Model class for the T1 Port List view.
 */
public class T1PortListModel extends ConfigScreenModel {

    public static final String AID_PROPERTY = "AID";

    public static final String ALARMS_PROPERTY = "Alarms";
    
    public static final String STATE_PROPERTY = "Enabled";

    public static final String CONNPRIO_PROPERTY = "ConnPrio";

    public static final String CONNSTATUS_PROPERTY = "ConStatus";

    public static final String LOOPBACK_PROPERTY = "LoopbackType";

    public static final String CLOCK_PROPERTY = "Clock";
    
    private ConfigurableAgentEntity[] entities;
    
    private EntityTableData tableData;
 
    /**
     * Initializes the model for the specified agent.
     * @param metalight MetaLight NE that retrieves this information.
     */
    public T1PortListModel(MetaLightNE metalight) {
        super(ConfigViewTypeSpecifier.T1PORTLIST,metalight);
        // The array holds one slot per port, while ports are fetched by 1-based index. With a
        // count of 4, slots 0..3 hold ports 1..4.
        entities=new ConfigurableAgentEntity[metalight.getT1PortsCount()];
        for (int i=0;i<metalight.getT1PortsCount();i++) {
            entities[i]=metalight.getT1Port(i+1);
            // Every port notifies this list model, so any port change updates the table.
            entities[i].addAgentChangeListener(this);
        }
        // The table is built only after the array is fully filled, because it wraps these
        // entities.
        tableData=new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic);
        tableData.setRetrieveLogic(CONNPRIO_PROPERTY,
        		new EntityTableData.RetrieveLogic() {

			@Override
			public Object getEntityProperty(AgentEntity ent) {
				// This is evaluated each time a cell is read, not once. A port that is disabled,
				// or a CO that is not logged in, gives a null (empty) cell.
				if (isCOAccessible() && ((T1Port)ent).isEnabled()) {
	                return ne.getPair().getCO().getConnection(((DSFacilityAid)
	                		((T1Port)ent).getAID())).getPriority();
	            } else {
	                return null;
	            }
			}
		});
        tableData.setRetrieveLogic(CONNSTATUS_PROPERTY,
        		new EntityTableData.RetrieveLogic() {

			@Override
			public Object getEntityProperty(AgentEntity ent) {
				// The same rule as the priority column: null unless the CO is logged in and the
				// port is enabled.
				if (isCOAccessible() && ((T1Port)ent).isEnabled()) {
	                return ne.getPair().getCO().getConnection(((DSFacilityAid)
	                		((T1Port)ent).getAID())).getStatus();
	            } else {
	                return null;
	            }
			}
		});
        tableData.setRetrieveLogic(CLOCK_PROPERTY,
        		new EntityTableData.RetrieveLogic() {
        	public Object getEntityProperty(AgentEntity ent) {
        		// Only a CO NE has a clock, so on any other NE the column is always null.
        		if (!isEntityInCO()) return null;
                return ne.getClock().getReferenceType(((T1Port) ent).getAID());
            }
		});
        treeLabelFormat=new MessageFormat(GlobalResources.
                getLocalString("T1PortListView.TreeLabelFormat"));
    }
    
    /**
     * Opposite function of the constructor.
     */
    public void destroy() {
        super.destroy();
        for (int i=0;i<entities.length;i++) {
            entities[i].removeAgentChangeListener(this);
        }
    }

    /**
     * Calculates the Self-Status of the T1 Port List view.
     */
    protected void recalculateSelfStatus() {
        // If isSupported(120) is false, the view is marked Disabled instead of Unchanging.
        if (getMetaLightNE().isSupported(SupportItem.T1_PORTS_CONFIG)) {
            selfStatus=AgentEntityStatus.Unchanging;
        } else {
            selfStatus=AgentEntityStatus.Disabled;
        }
    }

    /**
     * Verifies whether the CO is accessible
     * @return True if the CO is accessible.
     */
    public boolean isCOAccessible() {
        return ne.getPair().getCO()==null?false:
                        ne.getPair().getCO().
                        getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
    }
    /**
     * Verifies whether the agent entity is in the CO
     * @return True if the agent entity is in the CO
     */
	public boolean isEntityInCO() {
		return ne instanceof COMetaLightNE;
	}


	public EntityTableData getTableData() {
        return tableData;
    }
    
    /**
     * Sends requests to the NE to refresh the view status.
     */
    public void doRefreshFromNE() {
        ne.refreshAlarmedEntity(AIDType.T1);
        if (isCOAccessible()) {
            // The CO's enabled entities are refreshed only while the CO is logged in. The alarm
            // refresh above always runs.
            ne.getPair().getCO().refreshEnabledEntities();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public Object[] getTitleLabelArgs() {
        return new Object[]{
                ne.getActiveSDU().getAID(),ne.getSystemParams().getNodeConfig(),
                ne.getTID()
        };
    }

    /**
     * Return the AID of the peer T1Port.
     * @param aid - the AID of the T1Port
     * @return AID of the peer T1Port, if the peer NE is accessible.
     * Else returns null.
     */
    public Aid getPeerAID(Aid aid) {
        // The argument comes back unchanged because the peer port uses the same AID. Null means
        // the peer is not accessible.
        return isPeerAccessible() ? aid : null;
    }

    /**
     * Return the Enabled-state of the DS1 facility on the peer NE.
     * @param aid - the AID of the T1Port
     * @return True if the peer NE and the peer DS1 facility are both enabled
     */
	public boolean isPeerChannelAccessible(Aid aid) {
		// The connection is read from the CO for either side. Short-circuiting avoids the lookup
		// when the peer is unreachable.
		return isPeerAccessible() && ne.getPair().getCO().getConnection((
				DSFacilityAid) aid).isEnabled();
	}
}
