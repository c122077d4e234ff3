/*
 * Presents an element's bridge tracer to a configuration screen. It listens for tracer changes
 * from construction until destroy, and passes the tracer's getters, entry reload, counter reset
 * and extra-refresh flag straight through. Listening and refreshFromNE use the tracer cached at
 * construction, but most accessors fetch the tracer from the element again on every call.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.BridgeTracer;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.TraceTriggerStatus;
import com.selsaVo.mlenum.TraceTriggerType;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Model of the bridge tracer views.
 */
public class BridgeTracerModel extends ConfigScreenModel {

	/**
	 * Cached at construction and used for listening, refresh and the extra-refresh flag.
	 */
	private BridgeTracer bridgeTrace;
	private EntityTableData tableData;
	
	public static final String PORT 		= "Port";
	public static final String TXFMTRIG		= "TxfmTrig";
	public static final String TXFMTOTAL 	= "TxfmTotal";	
	public static final String RXFMTRIG		= "RxfmTrig";
	public static final String RXFMTOTAL 	= "RxfmTotal";
	public static final String RX_PRS 		= "RxPrs";
	public static final String TX_PRS 		= "TxPrs";
	
	public BridgeTracerModel( MetaLightNE ne ) {
		super( ConfigViewTypeSpecifier.BRIDGETRACER, ne );

		bridgeTrace = ne.getBridgeTracer();
		bridgeTrace.addAgentChangeListener( this );

		treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat"));
	}
	
	protected void destroy() {
		if ( bridgeTrace != null ) {
			bridgeTrace.removeAgentChangeListener( this );
		}
		super.destroy();
	}

	/////////////////////////////////////
	// Properties
	
	public EntityTableData getEntityTableData(){
		// Builds a new table from the tracer's current entries on every call instead of keeping a
		// shared one.
		return new EntityTableData(this.ne.getBridgeTracer().getTracerEntry());
	}
	
	public void refreshTable(){
		this.ne.getBridgeTracer().loadTracerEntries();
	}
	
	public void deleteAll(){
		// Resets the counters table on the tracer itself; nothing is removed locally here.
		this.ne.getBridgeTracer().resetTraceCountersTable();
	}
	
	public Integer getVid(){
		return this.ne.getBridgeTracer().getVid();
	}
	
	public String getPattern(){
		return this.ne.getBridgeTracer().getPattern();
	}
	
	public TraceTriggerType getTrigType(){
		return this.ne.getBridgeTracer().getTrigType();
	}
	
	public TraceTriggerStatus getStatus(){
		return this.ne.getBridgeTracer().getStatus();
	}
	
	public Date getTimeStamp(){
		return this.ne.getBridgeTracer().getTimeStamp();
	}
	
	public void doRefreshFromNE() {
		bridgeTrace.refresh();
	}

	/**
	 * This implementation always sets {@link AgentEntityStatus#Unchanging}
	 */
	public void recalculateSelfStatus() {
		selfStatus = AgentEntityStatus.Unchanging;
	}
	
	public Object[] getTitleLabelArgs() {
		// The node configuration and TID fill the title pattern in that order.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public void setExtraRefresh(boolean isExtraRefreshNeeded) {
		// The flag is stored on the tracer object, so anything using the same tracer sees it.
		this.bridgeTrace.setExtraRefreshNeeded(isExtraRefreshNeeded);
	}
    public boolean isExtraRefreshNeeded(){
		return this.bridgeTrace.isExtraRefreshNeeded();
	}
	
}
