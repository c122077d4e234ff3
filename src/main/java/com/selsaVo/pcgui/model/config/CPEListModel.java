/*
 * Builds the table model behind the CPE list screen, with one row per CPE of a network element.
 * The constructor registers this model as a change listener on every CPE, its HSL, the CO
 * connection for that HSL and its Ethernet port or ports. It then wraps the CPE array in an
 * EntityTableData and installs per-column retrieve logic. destroy removes the same listeners
 * before calling the superclass. filter swaps the table rows between all CPEs and only the enabled
 * ones, using getEntities.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.CPEPort;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.logic.CardStatus;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Model for CPEListView. 
 * 
 */
public class CPEListModel extends ConfigScreenModel
{
	/**
	 * Column keys that EntityTableData uses to find retrieve logic; the constructor installs
	 * custom logic for seven of them.
	 */
	public static final String AID_PROPERTY = "AID";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	public static final String CTYPEINV_PROPERTY = "CTypeInventory";
	public static final String STATUS_PROPERTY = "Status";
	public static final String SWVERSION_PROPERTY = "SWVersion";
	
	public static final String LINK_STATUS_PROPERTY = "LinkStatus";
	
	public static final String REQ_BW_PROPERTY = "ReqBw";
	public static final String AVAIL_BW_PROPERTY = "AvailBw";
	
	public static final String HSL_AID_PROPERTY = "HslAID";
	public static final String HSL_ALARMS_PROPERTY = "HslAlarms";
	public static final String HSL_STATE_PROPERTY = "HslEnabled";
	
	public static final String ETH_STATE_PROPERTY = "EthState";
	public static final String ETH_ALARMS_PROPERTY = "EthAlarms";
	
	public static final String CONN_STATUS_PROPERTY = "ConnStatus";
	
	/**
	 * Holds one entry per CPE, where slot i-1 holds CPE number i; destroy sets it to null.
	 */
	private ConfigurableAgentEntity [] entities;
	private EntityTableData tableData;
	/**
	 * When true, getEntities returns only the CPEs that are enabled.
	 */
	private boolean enabledOnly;

	public CPEListModel(MetaLightNE ne)
	{
		super(ConfigViewTypeSpecifier.CPELIST, ne);
		// The array is sized from getCPECount; CPE numbers are 1-based while idx tracks the
		// 0-based array slot.
		entities = new ConfigurableAgentEntity[ne.getCPECount()];
		int idx = 0;
		for(int i = 1; i <= ne.getCPECount(); ++i)
		{
			entities[idx] = (ConfigurableAgentEntity) ne.getCPE(i);
			// Listening on the CPE, its HSL, its CO connection and its ports lets the screen react
			// to a change in any of them; destroy must remove each of these listeners.
			entities[idx++].addAgentChangeListener(this);
			ne.getHSL(i).addAgentChangeListener(this);
			ne.getPair().getCO().getConnection(EthAid.Hsl(i)).addAgentChangeListener(this);
			
			// With ETHCPE_AID each CPE has getEthPortPerCpeCount ports addressed by (cpe, port);
			// otherwise it has a single port addressed by the CPE number alone. destroy follows
			// the same branch.
			if (ne.isSupported(SupportItem.ETHCPE_AID)){
				for (int j=1; j<=ne.getEthPortPerCpeCount(); ++j)	{
					ne.getCPEPort(i, j).addAgentChangeListener(this);
				}
			}
			else{
				ne.getCPEPort(i).addAgentChangeListener(this);
			}

		}
		// The table starts unfiltered, showing every CPE.
		tableData = new EntityTableData(entities);
		
		tableData.
			setRetrieveLogic(ALARMS_PROPERTY, 
				EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, 
			new EntityTableData.RetrieveLogic()
			{
				public Object getEntityProperty(AgentEntity ent)
				{
					// Casts the row entity to Card, so each row entity must be a card.
					return CardStatus.getCardStatus((Card) ent);
				}
			
			});
		tableData.setRetrieveLogic(HSL_AID_PROPERTY, 
			new EntityTableData.RetrieveLogic()
			{
				public Object getEntityProperty(AgentEntity ent)
				{
					if (ent == null || ((CPE)ent).getHsl() == null)
						return null;
					return ((CPE)ent).getHsl().getAID();
				}
			
			});
		tableData.setRetrieveLogic(HSL_STATE_PROPERTY, 
			new EntityTableData.RetrieveLogic()
			{
				public Object getEntityProperty(AgentEntity ent)
				{
					if (ent == null || 
						((CPE)ent).getHsl() == null)
					{
						return null;
					}
					// An enabled HSL yields its operational status object, while a disabled one
					// yields Boolean false, so this column holds values of two different types.
					if (((CPE) ent).getHsl().isEnabled())
						return HSLOperationStatus.getOperationalStatus(
							((CPE) ent).getHsl());
					else
						return new Boolean(
							((CPE)ent).getHsl().isEnabled());
				}
			
			});
		tableData.setRetrieveLogic(HSL_ALARMS_PROPERTY, 
			new EntityTableData.RetrieveLogic()
			{
				public Object getEntityProperty(AgentEntity ent)
				{
					HSL hsl = ((CPE)ent).getHsl();
					
					if (hsl == null)
						return null;
					// Reports the HSL's highest alarm, falls back to its maintenance value when
					// there is no alarm, and throws when the HSL is not an AlarmedAgentEntity.
					if (!(hsl instanceof AlarmedAgentEntity))
					{
						throw new InternalSoftwareException(
							"Alarm status could not be retrieved from non AlarmedAgentEntity");
					}
					Object ret = null;
					ret = ((AlarmedAgentEntity) hsl).getMaxAlarm();
					if (ret == null)
						ret = ((AlarmedAgentEntity) hsl).getMaintenance();
					return ret;
				}
			});
		tableData.setRetrieveLogic(ETH_STATE_PROPERTY, 
			new EntityTableData.RetrieveLogic()
			{
				public Object getEntityProperty(AgentEntity ent)
				{
					if (ent == null)
						return null;
					// Finds the port through the NE by the CPE's first AID index; for example, a
					// CPE whose indexes are [3] maps to EthAid.CPE(3). The port entity itself is
					// returned as the cell value.
					return (EthernetPort) CPEListModel.this.ne.getEntity(
						EthAid.CPE(((CPE)ent).getAID().getIndexes()[0]));
				}
			});
		tableData.setRetrieveLogic(ETH_ALARMS_PROPERTY, 
			new EntityTableData.RetrieveLogic()
			{
				public Object getEntityProperty(AgentEntity ent)
				{
					// Unlike the EthState column, this gets the port from the CPE through
					// getEthPort, not from the NE.
					CPEPort cpePort = ((CPE)ent).getEthPort();
					
					if (cpePort == null)
						return null;
					if (!(cpePort instanceof AlarmedAgentEntity))
					{
						throw new InternalSoftwareException(
							"Alarm status could not be retrieved from non AlarmedAgentEntity");
					}
					Object ret = null;
					ret = ((AlarmedAgentEntity) cpePort).getMaxAlarm();
					if (ret == null)
						ret = ((AlarmedAgentEntity) cpePort).getMaintenance();
					return ret;
				}
			});
		treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString(
				"CPEListView.TreeLabelFormat"));
	}

	protected void destroy()
	{
		for(int i = 0; i < entities.length; ++i)
		{
			if (entities[i] != null)
			{
				entities[i].removeAgentChangeListener(this);
				entities[i] = null;
			}
		}
		entities = null;
		// Runs after entities has been nulled and works only through ne; a CPE's port and
		// connection listeners are removed only when its HSL lookup is not null.
		for(int i = 1; i <= ne.getCPECount(); ++i)
		{
			if (ne != null && ne.getHSL(i) != null)
			{
				ne.getHSL(i).removeAgentChangeListener(this);
				if (ne.isSupported(SupportItem.ETHCPE_AID)){
					for (int j=1; j<=ne.getEthPortPerCpeCount(); ++j)	{
						if (ne.getCPEPort(i, j) != null)
						{
							ne.getCPEPort(i, j).removeAgentChangeListener(this);
						}
					}
				}
				else{
					if (ne.getCPEPort(i) != null)
					{
						ne.getCPEPort(i).removeAgentChangeListener(this);
					}
				}
				// Each link of the pair, CO and connection chain is checked, so a missing link
				// skips removal instead of throwing.
				if (ne != null 
					&& ne.getPair() != null 
					&& ne.getPair().getCO() != null
					&& ne.getPair().getCO().getConnection(EthAid.Hsl(i)) != null)
				{
					ne.getPair().getCO().getConnection(EthAid.Hsl(i)).
						removeAgentChangeListener(this);
				}
			}
		}
		// The superclass is torn down only after this model's own listeners are gone.
		super.destroy();
	}

	protected void recalculateSelfStatus()
	{
		// The list screen never derives a status of its own from its entities.
		selfStatus = AgentEntityStatus.Unchanging;

	}

	public void doRefreshFromNE()
	{
		// Refreshes the NE's alarmed entities of type EQPT.
		ne.refreshAlarmedEntity(AIDType.EQPT);
	}

	public Object[] getTitleLabelArgs()
	{
		// The node configuration comes first and the TID second, which is the order the title
		// format receives them.
		return new Object[]
				   {
					   ne.getSystemParams().getNodeConfig(),
					   ne.getTID()
				   };
	}
	public EntityTableData getTableData()
	{
		return tableData;
	}
	public boolean isParentOf(ConfigScreenModel model)
	{
		// A model is a child when its AID prefix is CPE and it belongs to the same NE instance.
		return model.getAID().getPrefix().
			equals(AIDPrefix.CPE) && 
			model.getMetaLightNE() == getMetaLightNE();
	}

	private ConfigurableAgentEntity[] getEntities()
	{
		if(enabledOnly)
		{
			ArrayList list = new ArrayList();
			for(int i = 0; i < entities.length; ++i)
			{
				// Each CPE is looked up again by its first AID index, and the original order is
				// kept; for example, with CPEs 1 to 4 and CPE 2 disabled, the result is [1, 3, 4].
				if (ne.getCPE(entities[i].getAID().getIndexes()[0]).isEnabled())
				{
					list.add(entities[i]);
				}
			}
			
			ConfigurableAgentEntity entitiesToDisplay[] = 
				new ConfigurableAgentEntity[list.size()];
			
			list.toArray(entitiesToDisplay);
			return entitiesToDisplay;
		}
		else
		{
			return entities;
		}
	}

	public void filter(boolean enabledOnly)
	{
		this.enabledOnly = enabledOnly;
		// The flag must be stored first, because getEntities reads it to decide which rows to
		// return.
		tableData.setEntities(getEntities());
	}

	public boolean getFilter()
	{
		return enabledOnly;
	}

}
