/*
 * Table model over the element's external controls, built from the external control set's array.
 * Its status is Inaccessible whenever the element is missing or system parameters do not set
 * external control to YES, and Unchanging otherwise.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ExternalControlsModel extends ConfigScreenModel {
	public static final String AID_PROPERTY = "AID";
	public static final String TYPE_PROPERTY = "ControlType";
	public static final String STATUS_PROPERTY = "ControlState";

	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
			
	public ExternalControlsModel(MetaLightNE metaLightNE) {
		super(ConfigViewTypeSpecifier.EXTCONTROLS, metaLightNE);
		// Listening to system parameters means a change in the external control flag reaches this
		// model.
		ne.getSystemParams().addAgentChangeListener(this);
		entities = ne.getExternalControlSet().getExternalControls();
		tableData = new EntityTableData(entities);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TreeLabelFormat"));
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public void doRefreshFromNE() {
		ne.getExternalControlSet().refresh();
	}
	
	protected void recalculateSelfStatus() {
		// The null element check comes first, so system parameters are never read from a missing
		// element.
		if (getMetaLightNE() == null || 
				getMetaLightNE().getSystemParams().getExternalControl() != BoolYN.YES)
		selfStatus = AgentEntityStatus.Inaccessible;
		else 
		selfStatus = AgentEntityStatus.Unchanging;
	}	
	
	public Object[] getTitleLabelArgs() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
