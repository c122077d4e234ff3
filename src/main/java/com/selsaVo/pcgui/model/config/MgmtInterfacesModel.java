/*
 * Builds the configuration-screen model for an NE's management interfaces. It listens to the NE's
 * communication object and, when VLANs are supported, to its VLAN set. Its getters read IP,
 * subnet, gateway, craft and dial-up modem settings from the communication object, and most of
 * them return null when there is no NE. Self status is fixed at Unchanging.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.util.GWAddress;
import com.selsaVo.util.IPAddress;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class MgmtInterfacesModel extends ConfigScreenModel {

  public MgmtInterfacesModel(MetaLightNE ne) {
    super(ConfigViewTypeSpecifier.MGMTINTERFACES, ne);
    ne.getCommunication().addAgentChangeListener(this);
    // The VLAN set is watched only when VLANS is supported, and destroy checks the same condition
    // before removing the listener.
    if (ne.isSupported(SupportItem.VLANS)) {
      ne.getVLANSet().addAgentChangeListener(this);
    }
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat") );
  }

  public void recalculateSelfStatus() {
    // The status stays the same whatever the data shows.
    selfStatus = AgentEntityStatus.Unchanging;
  }

  public void destroy() {
    super.destroy();
    if (ne != null && ne.getCommunication() != null) {
    ne.getCommunication().removeAgentChangeListener(this);
    }
    if (ne.isSupported(SupportItem.VLANS)) {
      ne.getVLANSet().removeAgentChangeListener(this);
    }
  }

  public void doRefreshFromNE() {
    if (ne != null) {
      // Communication settings are always refreshed. The management VLAN is refreshed only when
      // VLANs are supported and both the set and its management VLAN exist.
      ne.getCommunication().refresh();
      // The VLAN set or its management VLAN may be missing
      if (ne.isSupported(SupportItem.VLANS) && (ne.getVLANSet() != null) && (ne.getVLANSet().getMGMTVLAN() != null)) {
        ne.getVLANSet().getMGMTVLAN().refresh();
      }
    }
  }

  public Object[] getTitleLabelArgs() {
    return new Object[] {
      ne.getSystemParams().getNodeConfig(), ne.getTID()
    };
  }

  public IPAddress getNodeIp() {
    // Returns null rather than failing when no NE is attached to the model.
    return (ne == null) ? null : ne.getCommunication().getIPAddr();
  }

  public IPAddress getSubnetMask() {
    return (ne == null) ? null : ne.getCommunication().getSubnetMask();
  }

  public GWAddress getGatewayAddr() {
    return (ne == null) ? null : ne.getCommunication().getGatewayAddr();
  }

  public CraftRate getCraftRate() {
    return (ne == null) ? null : ne.getCommunication().getCraftRate();
  }

  public BoolYN getCraftState() {
    return (ne == null) ? null : ne.getCommunication().getCraftEnabled();
  }

  public Integer getMGMTVLAN() {
    if(ne.isSupported(SupportItem.VLANS)){
      VLAN vlan = ne.getVLANSet().getMGMTVLAN();
      // Returns the management VLAN's VID. It returns null when VLANs are unsupported or no
      // management VLAN is defined.
      return vlan != null ? vlan.getVID() : null;
    }
    return null;
  }

  public BoolYN getDialupModemStatus(){
    return (ne == null) ? null : ne.getCommunication().getDialupModemStatus();
    
  }
  
  public String getTID() {
    // Returns an empty string rather than null when there is no NE.
    return (ne == null) ? "" : ne.getTID();
  }


}
