/*
 * Backs a dialog that shows and clears Ethernet statistics for one port. initFromView takes the
 * statistics object from the calling view and refreshes it. For CPE ports it also fetches the
 * statistics of the HSL named by the port's first AID index and, where the integrated ETH port is
 * supported, those of Ethernet port 1. The Rx and Tx getters read WAN or plain counters depending
 * on cpeStats, while the HSL and ETH getters return null when those objects were not fetched.
 * performEdit clears the counters held and performRefresh re-reads them.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.EthernetStatistics;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.EthCpePortListView;
import com.selsaVo.pcgui.view.config.EthernetPortListView;
import com.selsaVo.pcgui.view.config.EthernetPortView;
import com.selsaVo.version.SupportItem;

public class ETHStatsDialogModel extends DialogModel {
    protected EthernetStatistics stats;
    protected EthernetStatistics hslStats;
    protected EthernetStatistics ethPortStats; //Queried only for CPE stats when an integrated ETH port is supported
    
    /**
     * Chooses, for the Rx and Tx getters, between the WAN counters and the plain ones; collisions
     * have no WAN value and come back null.
     */
    private boolean cpeStats = false;

    
    private ConfigView view;
    
    
    @Override
    public void initFromView(ConfigView view) {
	this.view = view;
	
	// An EthernetPortView counts as CPE only when its AID has the CPE prefix; an
	// EthCpePortListView always does.
	if (view instanceof EthernetPortView) 
	    cpeStats = ((EthAid)view.getModel().getAID()).isPrefixCPE();
	else if (view instanceof EthCpePortListView) 
	    cpeStats = true;
	
	// Base initialisation goes through the protected init hook, so a subclass can change it; it
	// runs before ne and isSupported are used below.
	init(view);
	
	
	// The view type decides the source: the selected port of a list view, or the entity of a
	// single-port view's model, which must be an AlarmedScreenModel.
	if (view instanceof EthernetPortListView)
	    stats = ((EthernetPortListView)view).getSelectedPort().getEthernetStatistics();
	else if (view instanceof EthCpePortListView)
	    stats = ((EthCpePortListView)view).getSelectedPort().getEthernetStatistics();
	else if (view instanceof EthernetPortView) {
	    ConfigScreenModel model = view.getModel();
	    stats = ((EthernetPort)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
	}
	
	
	// Counters are re-read from the element each time the dialog is initialised.
	stats.refresh();
	
	if (cpeStats) {
	    // For a CPE port the first AID index picks the HSL; for example, indexes 3 and 2 read the
	    // statistics of HSL 3.
	    int hslId = stats.getAID().getIndexes()[0];
	    hslStats = ne.getHSL(hslId).getEthernetStatistics();
	    hslStats.refresh();
	    
	    //Integrated ETH port
	    if (isSupported(SupportItem.ETH_PORTS_50_EFM)) {
		// Ethernet port 1 is used as the integrated ETH port.
		ethPortStats = ne.getEthernetPort(1).getEthernetStatistics();
		ethPortStats.refresh();
	    }
	}
    }
    
    protected void init(ConfigView view) {
	super.initFromView(view);
    }
    
    public boolean isCpeStats() {
	return cpeStats;
    }
    
    @Override 
    public boolean needsInitialization() {
	return true;
    }
    /**
     * Rx values
     */
    public Long getRxFrames() {
	// CPE ports read the WAN-side counters of the same statistics object, other ports the plain
	// counters; the Rx and Tx getters below follow this pattern.
	if (cpeStats)
	    return stats.getWANRxFrames();
	else
	    return stats.getRxFrames();
    }
    public Long getRxBytes() {
	if (cpeStats)
	    return stats.getWANRxBytes();
	else
	    return stats.getRxBytes();
    }
    public Long getRxCrcErrors() {
	if (cpeStats)
	    return stats.getWANRxCrcErrors();
	else
	    return stats.getRxCrcErrors();
    }
    public Long getRxAlignErrors() {
	if (cpeStats)
	    return stats.getWANRxAlignErrors();
	else
	    return stats.getRxAlignErrors();
    }
    
    public Long getRxUndersizeErrors() {
	if (cpeStats)
	    return stats.getWANRxUndersizeErrors();
	else
	    return stats.getRxUndersizeErrors();
    }
    public Long getRxOversizeErrors() {
	if (cpeStats)
	    return stats.getWANRxOversizeErrors();
	else
	    return stats.getRxOversizeErrors();
    }
    public Long getRxDiscards() {
	if (cpeStats)
	    return stats.getWANRxDiscards();
	else
	    return stats.getRxDiscards();
    }
    /**
     * Tx values
     */
    public Long getTxFrames() {
	if (cpeStats)
	    return stats.getWANTxFrames();
	else
	    return stats.getTxFrames();
    }
    public Long getTxBytes() {
	if (cpeStats)
	    return stats.getWANTxBytes();
	else
	    return stats.getTxBytes();
    }
    public Long getTxErrors() {
	if (cpeStats)
	    return stats.getWANTxErrors();
	else
	    return stats.getTxErrors();
    }
    public Long getTxDiscards() {
	if (cpeStats)
	    return stats.getWANTxDiscards();
	else
	    return stats.getTxDiscards();
    }
    
    public Long getCollisions() {
	// There is no WAN collision counter, so CPE ports report null.
	if (cpeStats)
	    return null;
	else
	    return stats.getCollisions();
    }
    
    /**
     * Rx LAN values
     */
    public Long getLANRxFrames() {
	// The LAN getters read the main statistics object without checking cpeStats.
	return stats.getLANRxFrames();
    }
    public Long getLANRxBytes() {
	return stats.getLANRxBytes();
    }
    public Long getLANRxCrcErrors() {
	return stats.getLANRxCrcErrors();
    }
    public Long getLANRxAlignErrors() {
	return stats.getLANRxAlignErrors();
    }
    
    public Long getLANRxUndersizeErrors() {
	return stats.getLANRxUndersizeErrors();
    }
    public Long getLANRxOversizeErrors() {
	return stats.getLANRxOversizeErrors();
    }
    public Long getLANRxDiscards() {
	return stats.getLANRxDiscards();
    }
    /**
     * Tx LAN values
     */
    public Long getLANTxFrames() {
	return stats.getLANTxFrames();
    }
    public Long getLANTxBytes() {
	return stats.getLANTxBytes();
    }
    public Long getLANTxErrors() {
	return stats.getLANTxErrors();
    }
    public Long getLANTxDiscards() {
	return stats.getLANTxDiscards();
    }
    
    public Long getLANCollisions() {
	return stats.getLANCollisions();
    }
    
    
    
    /**
     * HSL Rx values
     */
    public Long getHSLRxFrames() {
	// hslStats is set only for CPE ports, so this and every other HSL getter returns null
	// otherwise.
	if (hslStats == null)
	    return null;
	return hslStats.getRxFrames();
    }
    public Long getHSLRxBytes() {
	if (hslStats == null)
	    return null;
	return hslStats.getRxBytes();
    }
    public Long getHSLRxCrcErrors() {
	if (hslStats == null)
	    return null;
	return hslStats.getRxCrcErrors();
    }
    public Long getHSLRxAlignErrors() {
	if (hslStats == null)
	    return null;
	return hslStats.getRxAlignErrors();
    }
    
    public Long getHSLRxUndersizeErrors() {
	if (hslStats == null)
	    return null;
	return hslStats.getRxUndersizeErrors();
    }
    public Long getHSLRxOversizeErrors() {
	if (hslStats == null)
	    return null;
	return hslStats.getRxOversizeErrors();
    }
    public Long getHSLRxDiscards() {
	if (hslStats == null)
	    return null;
	return hslStats.getRxDiscards();
    }
    /**
     * HSL Tx values
     */
    public Long getHSLTxFrames() {
	if (hslStats == null)
	    return null;
	return hslStats.getTxFrames();
    }
    public Long getHSLTxBytes() {
	if (hslStats == null)
	    return null;
	return hslStats.getTxBytes();
    }
    public Long getHSLTxErrors() {
	if (hslStats == null)
	    return null;
	return hslStats.getTxErrors();
    }
    public Long getHSLTxDiscards() {
	if (hslStats == null)
	    return null;
	return hslStats.getTxDiscards();
    }
    
    public Long getHSLCollisions() {
	if (hslStats == null)
	    return null;
	return hslStats.getCollisions();
    }
   
  //ETH Port Integrated (if available) 
    /**
     * Integrated ETH port Rx values
     */
    public Long getETHRxFrames() {
	// ethPortStats is set only for CPE ports on elements that support the integrated ETH port;
	// otherwise these getters return null.
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxFrames();
    }
    public Long getETHRxBytes() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxBytes();
    }
    public Long getETHRxCrcErrors() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxCrcErrors();
    }
    public Long getETHRxAlignErrors() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxAlignErrors();
    }
    
    public Long getETHRxUndersizeErrors() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxUndersizeErrors();
    }
    public Long getETHRxOversizeErrors() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxOversizeErrors();
    }
    public Long getETHRxDiscards() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getRxDiscards();
    }
    /**
     * Integrated ETH port Tx values
     */
    public Long getETHTxFrames() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getTxFrames();
    }
    public Long getETHTxBytes() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getTxBytes();
    }
    public Long getETHTxErrors() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getTxErrors();
    }
    public Long getETHTxDiscards() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getTxDiscards();
    }
    
    public Long getETHCollisions() {
	if (ethPortStats == null)
	    return null;
	return ethPortStats.getCollisions();
    }
    
    
    
    
    

    @Override
    public boolean performEdit() {
	// Clears the counters of each held statistics object; the integrated port is cleared only
	// while port 1 is enabled, although performRefresh re-reads it either way.
	stats.initStatistics();
	if (ethPortStats != null && ne.getEthernetPort(1).isEnabled())//if port enabled
	    ethPortStats.initStatistics();
	if (hslStats != null)
	    hslStats.initStatistics();
	return true;
    }
    
    public void performRefresh() {
	// Re-reads the same objects chosen in initFromView without choosing them again.
	stats.refresh();
	if (ethPortStats != null)
	    ethPortStats.refresh();
	if (hslStats != null)
	    hslStats.refresh();
    }
    
    @Override
    public Object[] getTitleParams() {
	// ETH, COLAN and GBE ports are titled with the localized prefix name, the AID, the node config
	// and the TID.
	if (stats.getAID().getPrefix()==AIDPrefix.ETH ||
	    stats.getAID().getPrefix()==AIDPrefix.COLAN ||
	    stats.getAID().getPrefix()==AIDPrefix.GBE)
	    return new Object[] {GlobalResources.getLocalString("AIDPrefix."+stats.getAID().getPrefix()+".Single"), stats.getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	else if (stats.getAID().getPrefix() == AIDPrefix.ETHCPE){
	    // CPE Ethernet ports are titled by port number and CPE equipment AID; for example, indexes
	    // 3 and 2 give "Port 2" on CPE 3.
	    String s1 = GlobalResources.getLocalString("CPEUnit");
	    EQPTAid aid =  EQPTAid.CPE(stats.getAID().getIndexes()[0]);
	    String s2 = new StringBuffer().append("Port ").append(stats.getAID().getIndexes()[1]).toString();
	    return new Object [] {"Ethernet" ,s2 ,s1,aid};
	}
	else {
	    // Any other prefix is titled by its CPE unit alone, built from the first AID index.
	    String s1 = GlobalResources.getLocalString("CPEUnit");
	    EQPTAid aid =  EQPTAid.CPE(stats.getAID().getIndexes()[0]);
	    return new Object [] {s1,aid};
	}
	    
    }
}
