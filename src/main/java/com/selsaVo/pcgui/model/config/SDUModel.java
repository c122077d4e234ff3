/*
 * Builds the configuration-screen model for one SDU card. It listens both to this SDU and to the
 * SDU in the other slot, so changes on either card refresh the screen. Its getters pass through to
 * the card's inventory, version and fault data. Status comes from SDUStatus, including the status
 * of whichever SDU is currently standby.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.SDU;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.util.MACAddress;

import java.text.MessageFormat;
import java.util.Date;

public class SDUModel
    extends AlarmedScreenModel {

  private SDU sdu;

  public SDUModel(SDU sdu) {
    super(ConfigViewTypeSpecifier.SDU, sdu);
    this.sdu = sdu;
    sdu.addAgentChangeListener(this);
    // The other slot is found by mapping slot 1 to 2 and any other slot to 1.
    ne.getSDU( sdu.getSlotIndex() == 1 ? 2 : 1 ).addAgentChangeListener(this);
   treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat") );
  }

  public void destroy() {
    if (sdu != null) {
      sdu.removeAgentChangeListener(this);
    }
    if (ne != null && sdu != null && ne.getSDU(sdu.getSlotIndex()) != null) {
      // This removes the listener that the constructor added on the other-slot SDU.
      ne.getSDU( sdu.getSlotIndex() == 1 ? 2 : 1 ).
          removeAgentChangeListener(this);
    }
    super.destroy();
  }

  public void doRefreshFromNE() {
    sdu.refresh();
  }

  public Object[] getTreeLabelArgs(){
    // The second argument is 1 when this SDU is active and 0 when it is not.
    return new Object[]{sdu.getAID(),
        SDUStatus.getSDUStatus(sdu).isActive() ? new Integer(1):new Integer(0)};
  }
  // Return title bar arguments.
  public Object[] getTitleLabelArgs() {
    // The shortcut text is the localized string whose key is "ShortCut." followed by the AID
    // prefix.
    String shortCut = GlobalResources.getLocalString("ShortCut." + sdu.getAID().getPrefix());
    return new Object[] {
        sdu.getAID(), shortCut,
        ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }

  public boolean isEnabled() {
    return sdu.isEnabled();
  }

  public String getFailureDesc() {
    return sdu.getFaultDescription();
  }

  public CardType getCTypeConfig() {
    return sdu.getCTypeConfig();
  }

  public CardType getCTypeInventory() {
    return sdu.getCTypeInventory();
  }

  public String getCardSST() {
    return sdu.getSST();
  }

  public String getHWVersion() {
    return sdu.getHWVersion();
  }

  public String getPartNumber() {
    return sdu.getPartNumber();
  }

  public String getSerialNumber() {
    return sdu.getSerialNumber();
  }

  public Date getManufactureDate() {
    return sdu.getManufacturingDate();
  }

  public Date getLastChangeDate() {
    return sdu.getLastChangeDate();
  }

  public String getDescription() {
    // Returns the same fault description as getFailureDesc.
    return sdu.getFaultDescription();
  }

  public String getSWVersion() {
    return sdu.getSWVersion();
  }

  public String getBootVersion() {
    return sdu.getBootVersion();
  }

  public String getCLEI() {
    return sdu.getCLEICode();
  }

  public MACAddress getMACAddr() {
    return sdu.getMACAddress();
  }

  public SDUStatus getSDUStatus() {
    return SDUStatus.getSDUStatus(sdu);
  }

  public SDUStatus getStandBySDUStatus() {
    // When this SDU is active, the standby is the other one: SDU(1) maps to SDU(2), and anything
    // else maps to SDU(1). When this SDU is not active, its own AID is used. AIDs are compared
    // with ==.
    return SDUStatus.getSDUStatus(
        SDUStatus.getSDUStatus(sdu).isActive() ?
        (sdu.getAID() == EQPTAid.SDU(1) ? EQPTAid.SDU(2) : EQPTAid.SDU(1)) :
        sdu.getAID(),
        ne);
  }

  public boolean isActive() {
    return sdu.isActive();
  }
  public BoolYN getSDUProt() {
    // Protection comes from NE-wide system parameters, and getProtectionMode returns the same
    // value.
    return ne.getSystemParams().getSDUProt();
  }
  public BoolYN getProtectionMode() {
    return ne.getSystemParams().getSDUProt();
  }

}
