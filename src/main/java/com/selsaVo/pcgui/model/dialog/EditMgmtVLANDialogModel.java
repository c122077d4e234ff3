package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.VLANView;
import com.selsaVo.version.SupportItem;

/**
 * Model class implementing the application logic for the "Edit Management VLAN Dialog.
 * <P>
 * This class defines an internal MetaLight NE object "shadow" that is only
 * committed to the real entity when the user explicitly commits his changes.
 * 
 */

public class EditMgmtVLANDialogModel extends DialogModel {
	
	/**
	 * Set once upon initialization, contains references to the entity in the
	 * CO and RT.
	 */
	private VLAN vlanCO, vlanRT;
	
	/**
	 * Port lists entered by the user, used when the management VLAN
	 * untagging functionality is not supported.
	 */
	private String ports,  uports;
	
	/**
	 * A "shadow" internal object which is modified interactively by user and
	 * is committed to the real entity only on commit.
	 */
	private Integer  vidCO, vidRT;
	private String nameCO, nameRT;
	private BoolYN  tagCO, colantagCO, colantagRT;
	private Aid portCO;
	
	
	/**
	 * Initialize the dialog from the read-only entity data in the model.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (isCO()) {
			// Only the first selected entity is used, so the view must be a VLANView with at least
			// one selection. The other side's management VLAN is loaded only when the peer is
			// editable; otherwise vlanRT (or vlanCO) stays null.
			vlanCO =(VLAN) ((VLANView)view).getSelctedEntities()[0];
			if (isPeerEditable()){
				vlanRT = ne.getPair().getRT().getVLANSet().getMGMTVLAN();
			}
		} else {
			vlanRT = (VLAN)((VLANView)view).getSelctedEntities()[0];
			if (isPeerEditable()){
				vlanCO= ne.getPair().getCO().getVLANSet().getMGMTVLAN();
			}
		}	
	}
		
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	/**
	 * Called when user commits a change - returns true on success, otherwise false.
	 * 
	 * @return true on success, otherwise false.
	 */
	public boolean performEdit() {
		// When isSupported(102) holds, the VLAN is edited by VID, port, name and tag flags;
		// otherwise by the port list strings typed by the user.
		if (isSupported(SupportItem.RT_AS_PEER)){
			
			if(isCO()) {
				ne.getVLANSet().editMGMTVLAN (vidCO, (EthAid)portCO, 
						nameCO, tagCO, colantagCO);				
			} else {
				// The RT side always gets a null port and a null tag flag; only the CO side
				// carries them.
				ne.getVLANSet().editMGMTVLAN (vidRT, (EthAid)null, 
						nameRT, null, colantagRT);
			}
	
			// The peer is written only when both VIDs were set, through setVIDCO and setVIDRT.
			if(vidRT!=null && vidCO !=null){
				if(isCO()) {
					ne.getPair().getPeer(ne).getVLANSet().editMGMTVLAN(vidRT, (EthAid)null, 
							nameRT, null, colantagRT);
				} else {
					ne.getPair().getPeer(ne).getVLANSet().editMGMTVLAN(vidCO, (EthAid)portCO, 
							nameCO, tagCO, colantagCO);
				}
			}
			
		}else {
			// This path writes only the CO fields and the port lists, whichever side is local.
			ne.getVLANSet().editMGMTVLAN (vidCO, ports, 
					uports, nameCO, colantagCO);
		
		}
		return true;
	}
	
	// -- VID

	/**
	 * Get current VID for field.
	 */
	public Integer getVIDCO() {
		return vlanCO.getVID();
	}

	public Integer getVIDRT() {
		return vlanRT.getVID();
	}
	

	public void setVIDCO(Integer vid) {
		vidCO = vid;
	}
	
	public void setVIDRT(Integer vid) {
		vidRT =vid;
	}
	
	public VLAN getVlanCo(){
		return vlanCO;
	}
	
	public VLAN getVlanRt(){
		
		return vlanRT;
	}
	
	public String getNameCO() {
		return vlanCO.getName();
	}
	
	public String getNameRT() {
		return vlanRT.getName();
	}
	
	public void setNameCO(String name) {
		nameCO = name;
		
	}
	
	public void setNameRT(String name) {
		nameRT = name;				
	}
	
	public boolean isCOLANUntaggedCO(){
		return vlanCO.isUntagged(EthAid.COLAN());
	}
	public boolean isCOLANUntaggedRT(){
		return vlanRT.isUntagged(EthAid.COLAN());
	}
	
	public void setCOLANTagCO(BoolYN t){
		colantagCO=t;		
	}
	public void setCOLANTagRT(BoolYN t){
		colantagRT=t;	
	}
	
	
	/**
	 * Returns the last Ethernet member that is neither an HSL port nor COLAN, or null if there is
	 * none. COLAN is matched by reference.
	 */
	public Aid getPortCO(){
		Aid[] portList = vlanCO.getPorts();
		// Scan from the last port backwards
		for (int i = portList.length - 1; i >= 0; i--)
			if ((portList[i].getAIDType()== AIDType.ETH) &&
					(portList[i].getPrefix()!= AIDPrefix.HSL) &&
					(portList[i]!=EthAid.COLAN()))
				return portList[i];
		return null;
	}

	
	public void setPortCO( Aid p){
		portCO= p;
	}
	
	public Aid[] getPorts(){
		return vlanCO.getPorts();
	}
	
	public Aid[] getUports(){
		return vlanCO.getUntaggedPorts();
	}
	
	public void setPorts(String p){
		ports = p;		
	}
	
	public void setUports(String  u){
		uports = u;		
	}
	
	public boolean isSelectedPortUntaggedCO(Aid p){
		
		if(p!=null){
			return vlanCO.isUntagged(p);
		}else{
			return false;
		}
		
		
	}
	
	public void setTagCO(BoolYN b){
		tagCO = b;
	}
	

	public boolean existsInCO(Integer vID) {
		boolean ret = false;
		// A VID equal to this VLAN's own VID does not count as existing, so keeping the current
		// VID passes the check.
		if (!vlanCO.getVID().equals(vID))
			ret = ne.getPair().getCO().getVLANSet().getVLAN(vID) != null;
		return ret;
	}

	public boolean existsInRT(Integer vID) {
		boolean ret = false;
		if (!vlanRT.getVID().equals(vID))
			ret = ne.getPair().getRT().getVLANSet().getVLAN(vID) != null;
		return ret;
	}
	public boolean isUntaggedCO(Aid port) {
		return ne.getPair().getCO().getVLANSet().isUntagged(port);
	}
	public boolean isInbandCO(){
		// Without that support the VLAN is always reported as in-band.
		if(isSupported(SupportItem.RT_AS_PEER)){
			return ne.getPair().getCO().getVLANSet().getVLAN(vlanCO.getVID()).isInband();
		}
		return true;
	}
	
	private VLAN getLocalVLAN() {
		// If this a CO edit, return CO VLAN, otherwise return RT VLAN
		return(isCO() ? vlanCO : vlanRT);
	}
	public boolean isRTEditable()
	{
		// The local side is always editable; the other side only when the peer is editable.
		if(!isCO()){
			return true;
		}else{
			return isPeerEditable();
		}

	}
	public boolean isCOEditable()
	{
		if(isCO()){
			return true;
		}
		else
			return isPeerEditable();
		
	}
	
	public String getPeerTID(){
		// Null when no peer is available.
		return isPeerAvailable()?ne.getPair().getPeer(ne).getTID():null;
	}
	
	public NodeConfig getPeerNodeConfig(){
		// Depends only on the local role (a CO's peer is RT and the reverse), so this needs no
		// peer to exist.
		return isCO()?NodeConfig.RT:NodeConfig.CO;
	}
	public boolean isTCPConnection(){
		return ne.getPair().isTCPConnection();
	}
	
	public VlanMode getVlanMode(){
		return ne.getBridge().getVlanMode();
	}
	public boolean isContainsUport(Aid p)
	{
		return ne.getVLANSet().isUntagged(p);
		
	}
	
	public boolean isUntagged(Aid p) {
		if(p!=null)	return vlanCO.isUntagged(p);
		else return false;
	}
	public MetaLightNE getMetaLightNE(){
		return ne;
	}
	
	public int getPortAppearence(Aid p){
		return ne.getVLANSet().getPortApperance(p);
	}
	
	public boolean isVlanContainsPort(Aid p) {
		for (Aid port : vlanCO.getPorts())
			if (port.equals(p))
				return true;
		return false;
	}
	
	public boolean isContainsSport(Aid  p){
		return ne.getVLANSet().isStacked(p);
	}
	
	public boolean isRefreshInProgress(){
		return ne.getVLANSet().isRefreshInProgress();
	}
}
