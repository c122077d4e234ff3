/*
 * Table model for layer-2 priority settings. Its rows are the ML50 card's entity when ML50_CARD is
 * supported, otherwise one per SDU, followed by one per CPE. The constructor listens to the L2
 * priority set and to each row's entity, then builds the rows through setEntities. destroy walks
 * the same branches to remove those listeners before the superclass teardown. Refresh and init-all
 * act on the whole L2 priority set.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.ArrayList;

public class L2PrioModel extends ConfigScreenModel {
	/**
	 * Property names for the equipment column, the four priority levels and the ports value.
	 */
	public static final String EQPT_PROPERTY = "Eqpt";
	public static final String HIGHEST = "Highest";
	public static final String HIGH = "High";
	public static final String MEDIUM = "Medium";
	public static final String LOW = "Low";

	public static final String PORTS = "Ports";


	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;

	public L2PrioModel(MetaLightNE ne) {
		super(ConfigViewTypeSpecifier.L2PRIO, ne);
		ne.getL2PrioSet().addAgentChangeListener(this);
		if (ne.isSupported(SupportItem.ML50_CARD))
			ne.getML50().getL2Prio().addAgentChangeListener(this);
		else
			for (int i = 1; i <= ne.getSDUCount(); i++)
				ne.getSDU(i).getL2Prio().addAgentChangeListener(this);
		for (int i = 1; i <= ne.getCPECount(); i++)
			ne.getCPE(i).getL2Prio().addAgentChangeListener(this);
		
		// The table data must exist before setEntities, which hands it the rows.
		tableData = new EntityTableData();
		setEntities();
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));
	}
	
	public void destroy() {
		 // Support and counts are read again here, so every listener is removed only if they still
		 // match what the constructor saw.
		 if (ne != null) {		
			 ne.getL2PrioSet().removeAgentChangeListener(this);
			 if (ne.isSupported(SupportItem.ML50_CARD))
				 ne.getML50().getL2Prio().removeAgentChangeListener(this);
			else
				for (int i = 1; i <= ne.getSDUCount(); i++)
					ne.getSDU(i).getL2Prio().removeAgentChangeListener(this);
			for (int i = 1; i <= ne.getCPECount(); i++)
				ne.getCPE(i).getL2Prio().removeAgentChangeListener(this);
		}
		 super.destroy();
	}

	/**
	 * Without ML50 support, 2 SDUs and 3 CPEs give 5 rows: SDU 1, SDU 2, then CPE 1 to 3; SDU and
	 * CPE indexes start at 1.
	 */
	private void setEntities() {
		ArrayList ret = new ArrayList();
		int aidCount = 1 + ne.getCPECount();
		if (ne.isSupported(SupportItem.ML50_CARD))
			ret.add(ne.getML50().getL2Prio());
		else 
			for (int i = 1; i <= ne.getSDUCount(); i++)
				ret.add(ne.getSDU(i).getL2Prio());
		for (int i = 1; i <= ne.getCPECount(); i++)
			ret.add(ne.getCPE(i).getL2Prio());
		
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		tableData.setEntities(entities);
	}

	protected void recalculateSelfStatus() {
		selfStatus = AgentEntityStatus.Unchanging;
	}

	public void doRefreshFromNE() {
		ne.getL2PrioSet().refresh();
	}

	public void doInitAll() {
		ne.getL2PrioSet().initAll();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

}
