/*
 * Edits one or more Ethernet ports as one side of a paired dialog. The port settings are forwarded
 * to a PortsGroup built over the NE and the selected entities in initFromView, or in initPeerModel
 * for the peer model, so one of these must run before any setter. Defaults, title text and
 * port-type checks read only the first entity, cast to EthernetPort. performEdit pushes the group
 * update and brings the port's SFP in line with the stored enabled flag.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.PortsGroup;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.MDIType;
import com.selsaVo.mlenum.QoSType;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.SupportItem;

public class EthernetDialogModel extends DualDialogModel{

	/**
	 * Group handler that collects the setter values and applies them to every selected port when
	 * update is called in performEdit.
	 */
	PortsGroup handler;
	
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// Built after super.initFromView so that ne and entities are already filled in.
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
		
	}
	
	public void setMode(EthMode mode){
		handler.setMode(mode);
	}
	
	public void setPriority(EthPriority priority){
		handler.setPriority(priority);
	}
	
	public void setMDI(MDIType mdi){
		handler.setMDI(mdi);
	}
	
	public void setLearning(BoolYN learn){
		handler.setLearning(learn);
	}
	
	public void setFlowControl(BoolYN flowControl){
		handler.setFlowControl(flowControl);
	}
	
	public void setSchedule(SchedulerType schedule){
		handler.setSchedule(schedule);
	}
	
	public void setQos(QoSType qos){
	handler.setQos(qos);	
	}
	
	/**
	 * Defaults come from the first selected port only, so a mixed selection shows that port's
	 * values.
	 */
	public MDIType getDefaultMDI(){		
		return((EthernetPort)entities[0]).getDefaultMDI();
	}
	
	public EthMode getDefaultMode(){
		return((EthernetPort)entities[0]).getDefaultMode();
	}
	
	public StringEnumeration getDefaultPrority(){
		return((EthernetPort)entities[0]).getDefaultPriority();
	}
	
	public BoolYN getDefaultFlowControl(){
		return((EthernetPort)entities[0]).getDefaultFlowControl();
	}
	
	public SchedulerType getDeafultSchedule(){
		return((EthernetPort)entities[0]).getDeafultSchedule();
	}
	
	public QoSType getDeafultQos(){
		return((EthernetPort)entities[0]).getDeafultQos();
	}
	
	public BoolYN getDeafultLearning(){
		return((EthernetPort)entities[0]).getDeafultLearning();
	}
	
	/**
	 * Gives the peer its own PortsGroup over the peer's NE and entities, so the peer's setters and
	 * update do not touch this side's ports.
	 */
	public void initPeerModel(DualDialogModel peermodel){
		super.initPeerModel(peermodel);
		
		((EthernetDialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((EthernetDialogModel)peermodel).handler.setEntities(peermodel.getEntities());
		
	}
	

	/**
	 * The flag is stored on the superclass as well as passed to the handler, because performEdit
	 * reads super.enabled to decide how the SFP is handled.
	 */
	public void setEnabled(Boolean enable)
	    {
			handler.setEnabled(enable);
			super.enabled = enable;

	    }
	
	/**
	 * For a port that needs an SFP, the SFP's enabled flag is set first. When enabling, an SFP
	 * that still reports disabled is pushed before the port update. When disabling, an SFP that
	 * still reports enabled is pushed after it. Always returns true.
	 */
	public  boolean performEdit(){
		
		
		if ( ((EthernetPort)entities[0]).needSFP())
			{
			 ((EthernetPort)entities[0]).getSFP().setEnabled(super.enabled);
				if( super.enabled &&  ((EthernetPort)entities[0]).getSFP().isEnabled()==false)
				    ((EthernetPort)entities[0]).getSFP().updateAgent();
			}
		handler.update();
		if ( ((EthernetPort)entities[0]).needSFP())
		 if (!super.enabled &&  ((EthernetPort)entities[0]).getSFP().isEnabled())
		     ((EthernetPort)entities[0]).getSFP().updateAgent();
		return(true);
		
		
	}
	
	/**
	 * Never true for Ethernet ports.
	 */
	public boolean hasActiveConnections(){
		return false;
	}
	
	/**
	 * Always false, like hasActiveConnections.
	 */
	public boolean hasConnections(){
		return false;
	}
	
	/**
	 * A multi-port selection gives only the TID. A single port also adds its AID.
	 */
	public Object[] getInnerTitleParams(){
		return isMultiple() ? new Object[]{ne.getTID()} : 
			new Object[]{ne.getTID(), entities[0].getAID()};
	}
	

	/**
	 * ETH, GBE and COLAN ports use the superclass parameters. For ETHCPE, index 0 names the CPE
	 * unit and index 1 the port, so indexes [3,2] give "Ethernet", "Port 2", the CPE unit label
	 * and CPE(3). Any other prefix gives the bare word "Port".
	 */
	public Object[] getTitleParams(){
		if ( (((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.ETH)||
			 (((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.GBE)||
			 (((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.COLAN))
		    return super.getTitleParams();
		else if( (((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.ETHCPE)){
			String strUnit 			= GlobalResources.getLocalString("CPEUnit");
			EQPTAid cpe 			= EQPTAid.CPE(((EthernetPort)entities[0]).getAID().getIndexes()[0]);
			EthAid port 			= EthAid.ETHCPE(
										((EthernetPort)entities[0]).getAID().getIndexes()[0],
										((EthernetPort)entities[0]).getAID().getIndexes()[1]
							  									);
			String strPort = new
					StringBuffer("Port ").append(port.getIndexes()[1]).toString();
			
			return new Object[] {"Ethernet", strPort, strUnit, cpe};
		}else{
			String strUnit 			= GlobalResources.getLocalString("CPEUnit");
			EQPTAid cpe 			= EQPTAid.CPE(((EthernetPort)entities[0]).getAID().getIndexes()[0]);
			
			return new Object[] {"Ethernet", "Port", strUnit, cpe};
		}
	}
	
	
	/**
	 * True for an ETH port whose first index matches the port at getFirstGigaEth or at the one
	 * after it, and for any port whose prefix equals that of EthAid.GBE(1).
	 */
	public boolean isPortGigaOptic(){
		if( (((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.ETH)&&
				((((EthernetPort)entities[0]).getAID().getIndexes()[0] == EthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0])||
				 (((EthernetPort)entities[0]).getAID().getIndexes()[0] == EthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])))  
			return true;
		if( (((EthernetPort)entities[0]).getAID().getPrefix() == (EthAid.GBE(1).getPrefix())))
			return true;
		return false;
	}
	
	/**
	 * True only for the GBE prefix, so a GBE port also passes isPortGigaOptic.
	 */
	public boolean isPortGigaCopper(){
		if(((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.GBE)
			return true;
		return false;
	}
	
	/**
	 * The exact negation of the two isPortGigaOptic tests: those ports report no MDI support and
	 * all others report support.
	 */
	public boolean isPortSupportMDI(){
		if( (((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.ETH)&&
				((((EthernetPort)entities[0]).getAID().getIndexes()[0] == EthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0])||
				 (((EthernetPort)entities[0]).getAID().getIndexes()[0] == EthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])))  
			return false;
		if( (((EthernetPort)entities[0]).getAID().getPrefix() == (EthAid.GBE(1).getPrefix())))
			return false;
		else return true;
	}
	
	/**
	 * True on an NE that supports the ML50 card, whatever the port, or for a port with a CPE
	 * prefix.
	 */
	public boolean isPortSupportL3(){
		if(getMetaLightNE().isSupported(SupportItem.ML50_CARD))
			    return true;
		if( ((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.CPE)
			return true;
		return false;
	}
	
	/**
	 * True only for an ETHCPE port whose second index is 2.
	 */
	public boolean isPort2OfCPE(){
		if(((EthernetPort)entities[0]).getAID().getPrefix() == AIDPrefix.ETHCPE)
			if (((EthernetPort)entities[0]).getAID().getIndexes()[1] == 2)
				return true;
		return false;
	}
	
	
	
}
