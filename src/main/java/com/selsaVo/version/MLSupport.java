/*
 * Declares one query per device feature, each returning an int support level, and the three level
 * constants those queries use. MLSupportView answers the queries from a ProductSupport.
 * MLSupportUtil turns a level into enable and visibility changes on an MLSupportable component.
 */
package com.selsaVo.version;

public interface MLSupport
{
	/**
	 * The levels start at 1, so 0 or any other value matches none of them, and
	 * MLSupportUtil.setSupport then leaves the component untouched.
	 */
	public final static int NEVER = 0x01;
    public final static int FUTURE = 0x02;
    public final static int ALWAYS = 0x03;

  /**
   * MLSupportView returns ALWAYS here when the product supports the CRAFT_ENABLE item.
   */
  public int getCraftDisableSupport();
  public int getBootVersionSupport();
  public int getTL1VersionSupport();
  public int getExtCTRLSupport();
  /**
   * In MLSupportView the DS3 and DS1 levels follow the T3_PORTS and T1_PORTS items.
   */
  public int getDS3Support();
  public int getDS1Support();
  public int getMLUAutoProvSupport();
  public int getMLUProtSupport();
  public int getMLUTypeConfigSupport();
  public int getSDUAutoUpgSupport();
  public int getSDUProtSupport();
  /**
   * MLSupportView reports NEVER only for a product with SDU_CARD_SINGLE and without ML50_CARD.
   */
  public int getSDURestartSupport();
  public int getClockSrcSupport();
  public int getClkSWDateSupport();
  /**
   * MLSupportView answers circuit ID and MLU type config with a fixed ALWAYS and max rate with a
   * fixed NEVER, whatever the product.
   */
  public int getMLPCircuitIDSupport();
  public int getExCTMLPsSupport();
  public int getMLPMaxRateSupport();
  public int getCTCSupport();
  public int getDuplicateMacSupport();
  public int getHSLInterleaverSupport();
  public int getSysPMSupport();
  public int getHSLPMSupport();
  public int getHSLPMStatsSupport();
  public int getDS1PMSupport();
  public int getDS3PMSupport();
  public int getMLPPMStatsSupport();
  public int getSshSupport();
  public int getConnPrioSupport();
  public int getEthernetSupport();
  public int getEth2Support();
  /**
   * MLSupportView inverts this query: it gives ALWAYS unless ANNEX_E_ANFP is supported, the
   * opposite of getAnnexEAndANFPSupport.
   */
  public int getHSLEwlSupport();
  public int getHSLFixedRateSupport();
  public int getHSLForceRateSupport();
  public int getPingSupport();
  public int getEnvAlarmSupport();
  public int getOfficeAlarmSupport();
  public int getSWBackupSupport();
  /**
   * One of only two queries MLSupportView can answer with FUTURE; the other is getEthLearnSupport.
   */
  public int getSysAlarmSupport();
  public int getDialUpModemSupport();
  public int getSecuritySupport();
  public int getSnmpWriteSupport();
  public int getVlanModeUrestSupport();
  public int getVlanModeDtagSupport();
  public int getE1Support();
  public int getE1PMSupport();
  /**
   * In MLSupportView this gives the same answer as getConnPrioSupport, because both read
   * CONN_PRIORITY.
   */
  public int getConnPrioritySupport();
  public int getStaticFwdDbSupport();
  public int getWredSupport();
  public int getBridgeRtConfigSupport();
  public int getEthLearnSupport();
  public int getVidTrafficEditSupport();
  public int getMl50CardSupport();
  public int getUserChannelSupport();
  public int getHslLineProtSupport();
  public int getMlpPMSupport();
  public int getNdoeTypeConfigSupport();
  public int getRtHSLPMStatsSupport();
  public int getMgmtParamsInBridgeSupport();
  public int getAddDeleteVlanSupport();
  public int getSnmpSupport();
  public int getLogSourceSupport();
  public int getMl130Support();
  public int getGbeSupport();
  public int getMgmtVidInBridgeSupport();
  public int getScheduleInBridgeSupport();
  public int getAlarmCutOffSupport();
  public int getVlanCpeStackingPortSupport();
  public int getRtAsPeerSupport();
  public int getSealCurrentInHslSupport();
  public int getHslSingleSupport();
  public int getHslLineReqSupport();
  public int getVlanDeleteAllSupport();
  public int getSNMPPortSupport();
  public int getMLPSumRateSupport();
  public int getRate80Supprt();
  public int getCPEAutoUpgSupport();
  public int getDeleteSetupSupport();
  public int getT1Support();
  public int getSNMPTrapDisableSupport();
  public int getSNTPSupport();
  public int getTimeZoneSupport();
  public int getDaylightSavingSupport();
  public int getMl150Support();
  public int getFwdDbSnapshutSupport();
  public int getFwdDbWithVlanTypeSupport();
  public int getCpeProxyMgmtSupport();
  public int getCraftHighRateSupport();
  public int getBridgeTracerSupport();
  public int getCHSAlarmSupport();
  public int getMaintenanceWarnningSupport();
  public int getAnnexEAndANFPSupport();
  public int getForceInitHSLSupport();
  public int getDipSwitchSupport();
  public int getPresetSupport();
  public int getEthCpeSupport();
  public int getL2_3_Support();
  public int getFwdDbWithVlanSupport();
  public int getConfigurePMThresholdSupport();
  public int getE1MLPSupport();
}
