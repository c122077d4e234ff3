package com.selsaVo.metalight;

import com.selsaVo.mlenum.EthAid;

public class CPEPort extends EthernetPort {
  private int cpe;
  public CPEPort(int cpe, MetaLightNE agent) {
    super(EthAid.CPE(cpe), agent);
    isEnabled = true;
    this.cpe = cpe;
  }

  public CPEPort(int cpe, int port, MetaLightNE agent) {
	super(EthAid.ETHCPE(cpe, port), agent);
	isEnabled = true;
	this.cpe = cpe;
  }

  /**
  *
  * Determine if the CPE card this port belongs to is enabled.
  * @return true if the CPE card is enabled.
  */
  public boolean isEnabled() {
    // Enabled state follows the owning CPE card; the stored flag, which is always set to true, is
    // not read here.
    return getMetaLightNE().getCPE(cpe).isEnabled();
  }
  protected void updateEnabledState(boolean isEnabled) {
    this.isEnabled = true;
  }
}
