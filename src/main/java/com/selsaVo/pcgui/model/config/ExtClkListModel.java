/*
 * Builds a table model over a CO element's external clocks. The constructor collects the clocks
 * into an array, listens to each one, and wraps the array in an EntityTableData. The alarm column
 * uses the shared alarm status logic, and the clock column asks the element's clock for each
 * entity's reference type. destroy detaches the listeners from the same array.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ExtClkListModel extends ConfigScreenModel {
	/**
	 * Column property names for the table; ALARMS_PROPERTY and CLOCK_PROPERTY get custom retrieval
	 * logic in the constructor.
	 */
	public static final String AID_PROPERTY = "AID";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String LOOPBACK_PROPERTY = "IsLoopback";
	public static final String CLOCK_PROPERTY = "Clock";
	
	private AgentEntity[] entities;
	private EntityTableData tableData;
		
	public ExtClkListModel(COMetaLightNE ne) {
		super(ConfigViewTypeSpecifier.EXTCLKLIST, ne);
		// Clocks are numbered from 1, so slot i holds clock i + 1.
		entities = new AgentEntity[ne.getExternlaClockCount()];
		for (int i = 0; i < ne.getExternlaClockCount(); i++) {
			entities[i] = ne.getExternlaClock(i + 1);
			entities[i].addAgentChangeListener(this);
		}
		tableData = new EntityTableData(entities);
		// Install alarm status decription method for alarm status facette
		// and timingRefence
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(AgentEntity ent) {
				return ExtClkListModel.this.ne.getClock().getReferenceType(((ConfigurableAgentEntity)ent).getAID());
			}
		});
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
	}

	/**
	 * Opposite function of the constructor.
	 */
	public void destroy() {
		super.destroy();
		for (int i = 0; i < entities.length; i++) {
			entities[i].removeAgentChangeListener(this);
		}
	}

	/**
	 * The list screen itself always reports Unchanging.
	 */
	protected void recalculateSelfStatus() {
		selfStatus = AgentEntityStatus.Unchanging;
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	public void doRefreshFromNE() {
		// Refreshes every alarmed entity of type EXTCLK through the element instead of refreshing
		// each clock.
		ne.refreshAlarmedEntity(AIDType.EXTCLK);
	}
	
	public Object[] getTitleLabelArgs() {
		return new Object[] { ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}
}
