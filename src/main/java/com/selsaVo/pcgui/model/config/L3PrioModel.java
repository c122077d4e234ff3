/*
 * Table model for layer-3 priority settings. Its rows are the ML50 card's entity when ML50_CARD is
 * supported, then one per CPE, and no SDU rows are added. The constructor listens to the L3
 * priority set and each row's entity, and destroy removes them by walking the same counts before
 * the superclass teardown.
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

public class L3PrioModel extends ConfigScreenModel {
	public static final String EQPT_PROPERTY = "Eqpt";
	public static final String HIGHEST = "Highest";
	public static final String HIGH = "High";
	public static final String MEDIUM = "Medium";
	public static final String LOW = "Low";

	public static final String PORTS = "Ports";


	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;

	public L3PrioModel(MetaLightNE ne) {
		super(ConfigViewTypeSpecifier.L3PRIO, ne);
		ne.getL3PrioSet().addAgentChangeListener(this);
		if (ne.isSupported(SupportItem.ML50_CARD))
			ne.getML50().getL3Prio().addAgentChangeListener(this);
		for (int i = 1; i <= ne.getCPECount(); i++)
			ne.getCPE(i).getL3Prio().addAgentChangeListener(this);
		
		// Created before setEntities, which fills it with the rows.
		tableData = new EntityTableData();
		setEntities();
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
	}
	
	public void destroy() {
		 // Counts and support are read again here, so they must match construction for every
		 // listener to be removed.
		 if (ne != null) {		
			 ne.getL3PrioSet().removeAgentChangeListener(this);
			 if (ne.isSupported(SupportItem.ML50_CARD))
				 ne.getML50().getL3Prio().removeAgentChangeListener(this);
			for (int i = 1; i <= ne.getCPECount(); i++)
				ne.getCPE(i).getL3Prio().removeAgentChangeListener(this);
		}
		 super.destroy();
	}

	/**
	 * With ML50 support and 2 CPEs the rows are ML50, CPE 1, CPE 2; without ML50 support and with
	 * no CPEs the table is empty.
	 */
	private void setEntities() {
		ArrayList ret = new ArrayList();
		int aidCount = 1 + ne.getCPECount();
		if (ne.isSupported(SupportItem.ML50_CARD))
			ret.add(ne.getML50().getL3Prio());
		for (int i = 1; i <= ne.getCPECount(); i++)
			ret.add(ne.getCPE(i).getL3Prio());
		
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		tableData.setEntities(entities);
	}

	protected void recalculateSelfStatus() {
		selfStatus = AgentEntityStatus.Unchanging;
	}

	public void doRefreshFromNE() {
		ne.getL3PrioSet().refresh();
	}

	public void doInitAll() {
		// Init-all acts on the whole L3 priority set, not just the rows shown.
		ne.getL3PrioSet().initAll();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

}
