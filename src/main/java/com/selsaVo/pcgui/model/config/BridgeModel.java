/*
 * Wraps one network element's bridge, forwarding database, spanning-tree object and optional
 * duplicate-MAC database for a configuration screen, and subscribes to change events from each of
 * them and from the peer element's bridge when the pair has one. destroy drops those subscriptions
 * again. Most getters and setters pass straight through to these objects, and spanning-tree
 * instance values come from the first instance only. Forwarding entries are shown through one
 * EntityTableData. applyFilter rebuilds its contents whenever the port filter changes or any
 * watched agent reports a change. While a supported duplicate-MAC alarm is on, the self status
 * becomes Critical.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.Bridge;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.DuplicateMacDB;
import com.selsaVo.metalight.ForwardDB;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.STP;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.BridgeStatus;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.ArrayList;

public class BridgeModel extends ConfigScreenModel {
	private Bridge bridge;
	private ForwardDB db;
	/**
	 * Created once in the constructor and kept. applyFilter only replaces its entities, so a view
	 * holding this reference sees each rebuilt list.
	 */
	private EntityTableData tableData;
	/**
	 * Null means no port filter, so every forwarding entry is shown.
	 */
	private Aid filterPort;
	private DuplicateMacDB duplicateMacDB;
	private STP stp;
	
	public static final String MAC 			= "MACAddress";
	public static final String PORT 		= "Port";
	public static final String TYPE 		= "EntryType";	

	public BridgeModel( MetaLightNE ne ) {
		super( ConfigViewTypeSpecifier.BRIDGE, ne );
		
		// if there is a peer, listen to its bridge too
		if (ne.getPair().getPeer(ne) != null)
			ne.getPair().getPeer(ne).getBridge().addAgentChangeListener(this);

		bridge = ne.getBridge();
		db = ne.getForwardDB();
		bridge.addAgentChangeListener( this );
		db.addAgentChangeListener( this );
		// The table starts with every forwarding entry, which matches the initial null filterPort.
		tableData = new EntityTableData( db.getForwardEntries() );
		//TODO: remove this line from here
		ne.getPair().addConnectionStatusListener(this);
		
		// The duplicate-MAC database can be absent, so it is subscribed only when present.
		duplicateMacDB = ne.getDuplicateMacDB();
		stp = ne.getSTP();
		stp.addAgentChangeListener( this );
		
		if( duplicateMacDB != null ) {
			duplicateMacDB.addAgentChangeListener( this );
		}
		
		// Builds the tree label pattern from a localized resource into the inherited
		// treeLabelFormat field.
		treeLabelFormat = new MessageFormat(
							  GlobalResources.getLocalString("BridgeView.TreeLabelFormat"));
	}
	protected void destroy() {
		// Removes the listener from whatever peer bridge the pair reports now. Each step of the
		// chain is guarded for a null element, a missing peer and a missing bridge.
		if (ne != null && ne.getPair().getPeer(ne) != null
				&& ne.getPair().getPeer(ne).getBridge() != null)
			ne.getPair().getPeer(ne).getBridge().removeAgentChangeListener(this);
		
		if ( bridge != null ) {
			bridge.removeAgentChangeListener( this );
		}
		if ( db != null ) {
			db.removeAgentChangeListener( this );
		}
		if ( stp != null ) {
			stp.removeAgentChangeListener( this );
		}

		if( duplicateMacDB != null ) {
			duplicateMacDB.removeAgentChangeListener( this );
		}

		// References are cleared after unsubscribing, so any later call through these fields
		// throws NullPointerException.
		bridge = null;
		db = null;
		duplicateMacDB = null;
		stp = null;

		super.destroy();

	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	public int getForwardEntriesCount() {
		// Counts every entry in the database, whatever the current port filter.
		return db.getForwardEntries().length;
	}

	public void filterByPort( Aid aid ) {
		// The comparison is by reference, so passing the same Aid object again does nothing.
		// Passing null clears the filter and shows all entries again.
		if ( filterPort != aid ) {
			filterPort = aid;
			applyFilter();
		}
	}
	/**
	 * Rebuilds the table from the database's current entries. With a null filter it shows all of
	 * them; otherwise it keeps only entries whose port is the very same Aid object. Example: with
	 * entries on ports A, B, A and filter A, the table gets the two A entries in database order.
	 */
	private void applyFilter() {
		if ( filterPort == null ) {
			tableData.setEntities( db.getForwardEntries() );			
		} else {
			// This local db shadows the field, which is why the field is reached through this.db.
			ForwardDB.ForwardEntry[] db = this.db.getForwardEntries();
			ArrayList list = new ArrayList();
			for ( int i=0; i<db.length; i++ ) {
				if ( db[i].getPort() == filterPort ) {
					list.add( db[i] );
				}
			}
			// The raw list is copied into a sized ConfigurableAgentEntity array for setEntities.
			// When no entry matches, the array is zero-length and the table is emptied.
			ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[list.size()];
			list.toArray( entities );
			tableData.setEntities( entities );
		}
	}
	public Aid getFilterPort() {
		return filterPort;
	}
 
	
	/////////////////////////////////////
	// Properties
	
	public Integer getAgeingTime() {
		return bridge.getAgeingTime();
	}
	public SchedulerType getSchedule() {
		return bridge.getSchedule();
	}	
	public VlanMode getVlanMode() {
		return bridge.getVlanMode();
	}
	public String getTagType() {
		return bridge.getTagType();
	}
	public BoolYN getWred() {
		return bridge.getWred();
	}
	public BridgeStatus getStatus() {
		return bridge.getStatus();
	}
	public void setMgmtVid(Integer vid){
		bridge.setMgmtVid(vid);
	}
	
	public void setTagType(String tagType){
		bridge.setTagType(tagType);
	}
	
	public Integer getMgmtVid() {
		return bridge.getMgmtVid();
	}
	
	public BoolYN getStpEnabled() {
		return stp.getEnabled();
	}	
	public STPTypes getStpType() {
		return stp.getStpType();
	}
	public Integer getStpMaxAge() {
		return stp.getMaxAge();
	}
	public Integer getStpHelloTime() {
		return stp.getHelloTime();
	}
	public Integer getStpFrwdDelay() {
		return stp.getFrwdDelay();
	}
	public Integer getStpActualHoldCount() {
		return stp.getActualHoldCount();
	}
	public void setStpEnabled(BoolYN enable) {
		 stp.setEnabled(enable);
	}	
	public void setStpType(STPTypes type) {
		 stp.setStpType(type);
	}
	public void setStpMaxAge(Integer maxAge) {
		 stp.setMaxAge(maxAge);
	}
	public void setStpHelloTime(Integer helloTime) {
		 stp.setHelloTime(helloTime);
	}
	public void setStpFrwdDelay(Integer frwdDelay) {
		 stp.setFrwdDelay(frwdDelay);
	}		
	
	// only the first STP instance is used
	public Integer getBridgePrio() {
		return stp.getSTPInstances()[0].getBridgePrio();
	}
	public String getActualRootId() {
		return stp.getSTPInstances()[0].getActualRootId();
	}
	public String getActualRootPort() {
		return stp.getSTPInstances()[0].getActualRootPort();
	}
	public Integer getActualPathCost() {
		return stp.getSTPInstances()[0].getActualPathCost();
	}
	public Integer getActualMaxAge() {
		return stp.getSTPInstances()[0].getActualMaxAge();
	}
	public Integer getActualHelloTime() {
		return stp.getSTPInstances()[0].getActualHelloTime();
	}
	public Integer getActualFrwdDelay() {
		return stp.getSTPInstances()[0].getActualFrwdDelay();
	}
	public void setBridgePrio(Integer bridgePrio) {
		 stp.getSTPInstances()[0].setBridgePrio(bridgePrio);
	}
	// whether Eth1 is among the ports of the management VLAN
	public boolean isEthUsedForMgmt(){
		// A missing management VLAN or a null ports string both count as not used. Otherwise the
		// result is a substring search for Eth(1)'s text in the ports string.
		if (this.getMetaLightNE().getVLANSet().getMGMTVLAN() == null )
			return false;
		
		String ports = this.getMetaLightNE().getVLANSet().getMGMTVLAN().getPortsString();
		if ( ports == null)
			return false;
		return (ports.indexOf(EthAid.Eth(1).toString())!=-1);
	}
	public boolean isDuplicateMacAlarmOn(){
		// Reads the element's current duplicate-MAC database on each call rather than the cached
		// field. An absent database counts as no alarm.
		if( this.getMetaLightNE().getDuplicateMacDB() != null) {
			return this.getMetaLightNE().getDuplicateMacDB().isDuplicateAlarmOn();
		}
		return false;
	}
	public void resetDuplicateMacAlarm(){
		if( this.getMetaLightNE().getDuplicateMacDB() != null) {
			this.getMetaLightNE().getDuplicateMacDB().resetDuplicateAlert();
		}
	}
	
	
	
	public void doRefreshFromNE() {
		// Re-reads the bridge, then the forwarding database, then the global spanning-tree
		// settings, then the spanning-tree instances.
		bridge.refresh();
		db.refresh();
		stp.refreshSTP(false);
		stp.refreshStpInstances(true);			
				
		// The alert status is updated only when the element supports the duplicate-MAC feature.
		if (this.getMetaLightNE().isSupported(SupportItem.DUPLICATE_MAC_ADDR) ) {
			this.getMetaLightNE().getDuplicateMacDB().updateAlertStatus();
		}
	}
	
	
	
	public void recalculateSelfStatus() {
		// Critical only when all three hold: the feature is supported, the database exists and its
		// alarm is on. Any other case gives Unchanging.
		if ( getMetaLightNE().isSupported( SupportItem.DUPLICATE_MAC_ADDR ) 
				&& this.getMetaLightNE().getDuplicateMacDB() != null 
				&& this.getMetaLightNE().getDuplicateMacDB().isDuplicateAlarmOn() ) {
			this.selfStatus = AgentEntityStatus.Critical;
		} else {
			this.selfStatus = AgentEntityStatus.Unchanging;
		}
	}
	public Object[] getTitleLabelArgs() {
		// Title arguments by position: the node configuration first, then the TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	protected void doAgentChanged( AgentChangeEvent evt ) {
		// After the base handling, the filter is reapplied so the table shows the current database
		// under the current port filter. Any watched agent triggers this, including the bridge,
		// the spanning-tree object and the peer bridge.
		super.doAgentChanged( evt );
		applyFilter();
	}
	
	//TODO remove this to correct model - this is hack to add the peer 
	public VlanMode getPeerVlanMode() {
		// Returns null when the peer is not accessible.
		if( this.isPeerAccessible() )
			return this.ne.getPair().getPeer(this.ne).getBridge().getVlanMode();
		else
			return null;
	}

	public boolean isCo() {
		// True only for an element of the CO type.
		return (this.ne != null && this.ne instanceof COMetaLightNE);
	}
	
	// re-attaches the listener to the peer's bridge after a relevant login
	protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
		System.out.println(event);
		// Reacts only to a LOGGED_IN event. The element must be attached with a non-local event
		// source, or not attached with a local one.
		if ( event.getNewStatus() == NEConnectionStatus.LOGGED_IN && 
				((ne.isAttached() && !((TL1NEInterface) event.getSource()).isLocalNE()) ||//if ne is slave and x-con - change on its peer
				(!ne.isAttached() && ((TL1NEInterface) event.getSource()).isLocalNE()))//if ne is master and local change on master
				) {
			if (ne.getPair().getPeer(ne) != null
					&& ne.getPair().getPeer(ne).getBridge() != null) {
				// Removing before adding keeps this model from being registered twice on a bridge
				// it already listened to.
				ne.getPair().getPeer(ne).getBridge().removeAgentChangeListener(this);
				ne.getPair().getPeer(ne).getBridge().addAgentChangeListener(this);
			}
		}
		// The base handler runs for every event, whether or not the peer listener was renewed.
		super.doConnectionStatusChanged(event);
	}
	
	/**
	 * @return the MAC part of the actual root id, or an empty string
	 */
	public String getActualRootMAC() {
		String s = getActualRootId();
		String ret = "";
		if (s != null && s.length() != 0) {
			// Keeps everything from index 6 on. A null or empty root id gives an empty string,
			// never null. Example: an 18-character id yields its last 12 characters.
			ret = s.substring(6);
		}
		return ret;
	}

	/**
	 * @return the priority decoded as hex from the first two bytes of the actual root id, or null
	 */
	public Integer getActualRootPrio() {
		String s = getActualRootId();
		Integer ret = null;
		if ((s != null) && (s.length() != 0)) {
			// Joins characters 0–1 and 3–4, skipping index 2, behind "0x" and decodes the result
			// as hex. Example: an id starting "80", one separator character, then "00" gives
			// 0x8000 = 32768. Non-hex characters make Integer.decode throw NumberFormatException.
			String toHex = new StringBuffer().append("0x").append(s.substring(0, 2)).append(s.substring(3, 5))
					.toString();
			ret = Integer.decode(toHex);
		}
		
		return ret;
	}
	
	public boolean mlIsRootBridge() {
		
		// An empty root MAC means no known root, so the result is false. Otherwise the root MAC is
		// compared with the ML50 card's MAC when that card is supported, and with SDU 1's MAC if
		// not.
		if (getActualRootMAC() != null && getActualRootMAC().length() != 0) {
			MACAddress rootBridge = new MACAddress(getActualRootMAC());
			if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
				return this.getMetaLightNE().getML50().getMACAddress().equals(rootBridge);
			} else {
				return this.getMetaLightNE().getSDU(1).getMACAddress().equals(rootBridge);
			}
		} else {
			return false;
		}
	}
	
}
