/*
 * Answers most MLSupport queries by asking the wrapped ProductSupport whether one SupportItem is
 * supported, mapping yes to ALWAYS and no to NEVER. A few queries differ: some return a fixed
 * level, two invert the test, and two fall back to FUTURE through isFutureSupported. Several
 * queries share one item, so their answers always move together. Nothing is cached, so each call
 * asks ProductSupport again.
 */
package com.selsaVo.version;

// Maps product feature ids (as known to ProductSupport) to MLSupport levels
public class MLSupportView implements MLSupport
{
  /**
   * The only state here. Each getter that is not constant reads it on every call, so a null here
   * makes those getters throw NullPointerException.
   */
  private ProductSupport productSupport;

  public MLSupportView(ProductSupport productSupport)
  {
    this.productSupport = productSupport;
  }

  /**
   * Keyed on CRAFT_ENABLE: ALWAYS when that item is supported, otherwise NEVER.
   */
  public int getCraftDisableSupport() {
    if (productSupport.isSupported(SupportItem.CRAFT_ENABLE))
      return ALWAYS;
    else
      return NEVER;
  }
   /**
    * The TL1 version level follows the TL1_VER item alone.
    */
   public int getTL1VersionSupport(){
      if (productSupport.isSupported(SupportItem.TL1_VER))
        return ALWAYS;
      else
        return NEVER;
   }
   /**
    * ALWAYS only when EXT_CTRL is supported.
    */
   public int getExtCTRLSupport(){
      if (productSupport.isSupported(SupportItem.EXT_CTRL))
        return ALWAYS;
      else
        return NEVER;
   }
   /**
    * Office alarms read OFFICE_ALARM, a separate item from the ENV_CTRL used by
    * getEnvAlarmSupport.
    */
   public int getOfficeAlarmSupport(){
      if (productSupport.isSupported(SupportItem.OFFICE_ALARM))
        return ALWAYS;
      else
        return NEVER;
   }
   /**
    * The DS3 level comes from the T3_PORTS item.
    */
   public int getDS3Support(){
      if (productSupport.isSupported(SupportItem.T3_PORTS))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * The DS1 level comes from T1_PORTS, not from the T1_PORTS_CONFIG that getT1Support reads.
    */
   public int getDS1Support(){
      if (productSupport.isSupported(SupportItem.T1_PORTS))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * Auto provisioning and protection of MLU cards read separate items, MLU_CARD_AUTO_PROV and
    * MLU_CARD_PROT.
    */
   public int getMLUAutoProvSupport(){
      if (productSupport.isSupported(SupportItem.MLU_CARD_AUTO_PROV))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getMLUProtSupport(){
      if (productSupport.isSupported(SupportItem.MLU_CARD_PROT))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * SDU auto upgrade and CPE auto upgrade read separate items (SDU_CARD_AUTO_UPGRADE and
    * CPE_AUTO_UPGRADE), so either can be ALWAYS alone.
    */
   public int getSDUAutoUpgSupport(){
      if (productSupport.isSupported(SupportItem.SDU_CARD_AUTO_UPGRADE))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getCPEAutoUpgSupport(){
     if (productSupport.isSupported(SupportItem.CPE_AUTO_UPGRADE))
       return ALWAYS;
     else
       return NEVER;
  }

   public int getSDUProtSupport(){
      if (productSupport.isSupported(SupportItem.SDU_CARD_PROT))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * Reversed test: NEVER only when SDU_CARD_SINGLE is supported and ML50_CARD is not. A single
    * SDU card with ML50 gives ALWAYS, and a product with neither item also gives ALWAYS.
    */
   public int getSDURestartSupport(){
     if ((productSupport.isSupported(SupportItem.SDU_CARD_SINGLE))&&
         (!productSupport.isSupported(SupportItem.ML50_CARD)))
       return NEVER;
     else
        return ALWAYS;
   }

   /**
    * Clock source and getClkSWDateSupport both read SYS_CLK, so they always agree.
    */
   public int getClockSrcSupport(){
      if (productSupport.isSupported(SupportItem.SYS_CLK))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * ALWAYS only when SSH is supported.
    */
   public int getSshSupport(){
      if (productSupport.isSupported(SupportItem.SSH))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getClkSWDateSupport(){
      if (productSupport.isSupported(SupportItem.SYS_CLK))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * ALWAYS only when CTC is supported.
    */
   public int getCTCSupport() {
      if (productSupport.isSupported(SupportItem.CTC))
        return ALWAYS;
      else
        return NEVER;
   }


   /**
    * Keyed on the INTELEAVER item.
    */
   public int getHSLInterleaverSupport() {
      if (productSupport.isSupported(SupportItem.INTELEAVER))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * The system PM level comes from PM_TIME, not from the general PM item.
    */
   public int getSysPMSupport()
   {
    if (productSupport.isSupported(SupportItem.PM_TIME))
        return ALWAYS;
    else
        return NEVER;
   }

   /**
    * Either item is enough: ALWAYS if HSL_PM or the general PM item is supported, and NEVER only
    * when both are missing.
    */
   public int getHSLPMSupport()
   {
     if (productSupport.isSupported(SupportItem.HSL_PM)||
         productSupport.isSupported(SupportItem.PM)){
       return ALWAYS;
     }
     else
       return NEVER;
    }

    /**
     * ALWAYS when PM_STATS or HSL_PM_STATS is supported. PM_STATS alone also drives
     * getMLPPMStatsSupport, so both report ALWAYS in that case.
     */
    public int getHSLPMStatsSupport()
    {
      if (productSupport.isSupported(SupportItem.PM_STATS)||
          productSupport.isSupported(SupportItem.HSL_PM_STATS)){
        return ALWAYS;
      }
      else
        return NEVER;
    }

    /**
     * Uses only RT_HSL_PM_STATS; PM_STATS and HSL_PM_STATS do not count here.
     */
    public int getRtHSLPMStatsSupport()
    {
      if (productSupport.isSupported(SupportItem.RT_HSL_PM_STATS))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * MLP PM stats read only PM_STATS; HSL_PM_STATS does not count here.
     */
    public int getMLPPMStatsSupport()
    {
      if (productSupport.isSupported(SupportItem.PM_STATS))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * The DS1, DS3 and E1 PM levels all read the single PM item, so they are never set apart.
     */
    public int getDS1PMSupport()
    {
      if (productSupport.isSupported(SupportItem.PM))
        return ALWAYS;
      else
        return NEVER;
    }
    public int getDS3PMSupport()
    {
      if (productSupport.isSupported(SupportItem.PM))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * Reads CONN_PRIORITY, as getConnPrioritySupport does, so the two return the same level.
     */
    public int getConnPrioSupport()
    {
      if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
        return ALWAYS;
      else
        return NEVER;
    }

    public int getEthernetSupport()
    {
      if (productSupport.isSupported(SupportItem.ETH_PORTS))
        return ALWAYS;
      else
        return NEVER;
    }
    /**
     * ETH_PORTS_ETH2 is checked on its own; ETH_PORTS is not required for ALWAYS here.
     */
    public int getEth2Support()
    {
      if (productSupport.isSupported(SupportItem.ETH_PORTS_ETH2))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * HSL fixed rate reads the MLP_FIX_RATE item, and force rate below reads MLP_FORCE_RATE.
     */
    public int getHSLFixedRateSupport(){
      if (productSupport.isSupported(SupportItem.MLP_FIX_RATE))
        return ALWAYS;
      else
        return NEVER;

    }

    public int getHSLForceRateSupport(){
      if (productSupport.isSupported(SupportItem.MLP_FORCE_RATE))
        return ALWAYS;
      else
        return NEVER;

    }


    /**
     * Ping follows ETH_PORTS, the same item as getEthernetSupport.
     */
    public int getPingSupport() {
      if (productSupport.isSupported(SupportItem.ETH_PORTS))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * ALWAYS only when ENV_CTRL is supported.
     */
    public int getEnvAlarmSupport() {
      if (productSupport.isSupported(SupportItem.ENV_CTRL))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * ALWAYS only when SW_DOWNLOAD_BACKUP is supported.
     */
    public int getSWBackupSupport() {
      if (productSupport.isSupported(SupportItem.SW_DOWNLOAD_BACKUP))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * Three levels: ALWAYS when COM is supported, else FUTURE when isFutureSupported(23) holds,
     * else NEVER. The COM check wins when both would hold.
     */
    public int getSysAlarmSupport() {
      if (productSupport.isSupported(SupportItem.COM))
        return ALWAYS;
      else if (productSupport.isFutureSupported(23))
        return FUTURE;
      else
        return NEVER;
    }

    /**
     * ALWAYS only when DIALUP_MODEM is supported.
     */
    public int getDialUpModemSupport() {
      if (productSupport.isSupported(SupportItem.DIALUP_MODEM))
        return ALWAYS;
      else
        return NEVER;
    }
   /**
    * Inverted test: ALWAYS when ANNEX_E_ANFP is not supported, so this always returns the opposite
    * of getAnnexEAndANFPSupport.
    */
   public int getHSLEwlSupport(){
     if (!productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
      return ALWAYS;
     else
      return NEVER;
   }

  /**
   * This query and getMLUTypeConfigSupport return a fixed ALWAYS, and getMLPMaxRateSupport a fixed
   * NEVER. None of them uses productSupport, so they work even when it is null.
   */
  public int getMLPCircuitIDSupport(){
            return ALWAYS;
         }
         public int getMLPMaxRateSupport(){
            return NEVER;
      }
        public int getMLUTypeConfigSupport(){
               return ALWAYS;
      }
  public int getExCTMLPsSupport(){
     if (productSupport.isSupported(SupportItem.EXCT_MLP))
      return ALWAYS;
     else
      return NEVER;
  }

  /**
   * Fixed ALWAYS, independent of productSupport.
   */
  public int getBootVersionSupport(){
            return ALWAYS;
         }

  public int getSecuritySupport()
  {
    if (productSupport.isSupported(SupportItem.SECURITY))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * SNMP write and plain SNMP are separate items, so this can report ALWAYS while getSnmpSupport
   * reports NEVER.
   */
  public int getSnmpWriteSupport()
  {
    if (productSupport.isSupported(SupportItem.SNMP_WRITE))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getSnmpSupport()
  {
    if (productSupport.isSupported(SupportItem.SNMP))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * The two VLAN mode levels read VLAN_MODE_UREST and VLAN_MODE_DTAG and do not depend on each
   * other.
   */
  public int getVlanModeUrestSupport()
  {
    if (productSupport.isSupported(SupportItem.VLAN_MODE_UREST))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getVlanModeDtagSupport()
  {
    if (productSupport.isSupported(SupportItem.VLAN_MODE_DTAG))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * The E1 port level reads E1_PORTS; the E1 PM level below reads the shared PM item instead.
   */
  public int getE1Support()
  {
    if (productSupport.isSupported(SupportItem.E1_PORTS))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getE1PMSupport()
  {
    if (productSupport.isSupported(SupportItem.PM))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getConnPrioritySupport()
  {
    if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * ALWAYS only when STATIC_FWD_DB is supported.
   */
  public int getStaticFwdDbSupport()
  {
    if (productSupport.isSupported(SupportItem.STATIC_FWD_DB))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * The WRED level comes from the ETH_BRIDGE_WRED item.
   */
  public int getWredSupport()
  {
    if (productSupport.isSupported(SupportItem.ETH_BRIDGE_WRED))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * ALWAYS only when ETH_BRIDGE_RT_CONFIG is supported.
   */
  public int getBridgeRtConfigSupport()
  {
    if(productSupport.isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * ALWAYS when ETH_PORT_LEARN is supported; otherwise FUTURE if isFutureSupported(68) holds, else
   * NEVER.
   */
  public int getEthLearnSupport()
  {
    if(productSupport.isSupported(SupportItem.ETH_PORT_LEARN))
      return ALWAYS;
    if (productSupport.isFutureSupported(68))
      return FUTURE;
    else
      return NEVER;
  }

  public int getVidTrafficEditSupport()
  {
    if(productSupport.isSupported(SupportItem.VID_TRAFFIC_EDIT))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * The ML50, ML130 and ML150 levels each read their own card item, and ML50_CARD also feeds
   * getSDURestartSupport.
   */
  public int getMl50CardSupport()
  {
    if (productSupport.isSupported(SupportItem.ML50_CARD))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getUserChannelSupport()
  {
    if (productSupport.isSupported(SupportItem.USER_CHANNEL))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getHslLineProtSupport()
  {
    if (productSupport.isSupported(SupportItem.HSL_LINE_PROT))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMlpPMSupport()
  {
    if (productSupport.isSupported(SupportItem.MLP_PM))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * Reads the NODE_TYPE item.
   */
  public int getNdoeTypeConfigSupport()
  {
    if (productSupport.isSupported(SupportItem.NODE_TYPE))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMgmtParamsInBridgeSupport()
  {
    if (productSupport.isSupported(SupportItem.MGMT_PARAMS_IN_BRIDGE))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getLogSourceSupport()
  {
    if (productSupport.isSupported(SupportItem.LOG_SOURCE))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMl130Support()
  {
    if (productSupport.isSupported(SupportItem.ML130_CARD))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * The Gbe level reads ETH_GBE_PORTS, not ETH_PORTS.
   */
  public int getGbeSupport()
  {
    if (productSupport.isSupported(SupportItem.ETH_GBE_PORTS))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * These two read MGMT_VID_IN_BRIDGE and SCHEDULE_IN_BRIDGE, while MGMT_PARAMS_IN_BRIDGE above is
   * a separate item.
   */
  public int getMgmtVidInBridgeSupport()
  {
    if (productSupport.isSupported(SupportItem.MGMT_VID_IN_BRIDGE))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getScheduleInBridgeSupport()
  {
    if (productSupport.isSupported(SupportItem.SCHEDULE_IN_BRIDGE))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getAlarmCutOffSupport()
  {
    if (productSupport.isSupported(SupportItem.ALARM_CUT_OFF))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getVlanCpeStackingPortSupport()
  {
    if (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * Reads ADD_DEL_VLAN. Deleting all VLANs is gated separately by VLAN_DELETE_ALL.
   */
  public int getAddDeleteVlanSupport()
  {
    if (productSupport.isSupported(SupportItem.ADD_DEL_VLAN))
      return ALWAYS;
    else
      return NEVER;
  }


  public int getRtAsPeerSupport()
  {
    if (productSupport.isSupported(SupportItem.RT_AS_PEER))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getSealCurrentInHslSupport()
  {
    if (productSupport.isSupported(SupportItem.SEAL_CURRENT_IN_HSL))
      return ALWAYS;
    else
      return NEVER;
  }
  /**
   * HSL_SINGLE, HSL_LINE_REQ and HSL_LINE_PROT are separate items.
   */
  public int getHslSingleSupport()
  {
    if (productSupport.isSupported(SupportItem.HSL_SINGLE))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getHslLineReqSupport()
  {
    if (productSupport.isSupported(SupportItem.HSL_LINE_REQ))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getVlanDeleteAllSupport()
  {
    if (productSupport.isSupported(SupportItem.VLAN_DELETE_ALL))
      return ALWAYS;
    else
      return NEVER;
  }
  /**
   * Reads SNMP_PORT, independent of the SNMP item.
   */
  public int getSNMPPortSupport()
  {
    if (productSupport.isSupported(SupportItem.SNMP_PORT))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getMLPSumRateSupport()
  {
    if (productSupport.isSupported(SupportItem.MLP_SUM_RATE))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * Keyed on the HSL_FOR_3000 item.
   */
  public int getRate80Supprt()
  {
    if (productSupport.isSupported(SupportItem.HSL_FOR_3000))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getDeleteSetupSupport()
  {
    if (productSupport.isSupported(SupportItem.SETUP_DELETE_SUPPORT))
      return ALWAYS;
    else
      return NEVER;
  }
  /**
   * T1 configuration reads T1_PORTS_CONFIG, separate from the T1_PORTS item behind getDS1Support.
   */
  public int getT1Support()
  {
    if (productSupport.isSupported(SupportItem.T1_PORTS_CONFIG))
      return ALWAYS;
    else
      return NEVER;
  }
  /**
   * Reads the SNMP_TRAP_DISALBLE_SUPPORT item.
   */
  public int getSNMPTrapDisableSupport()
  {
    if (productSupport.isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
      return ALWAYS;
    else
      return NEVER;
  }
  /**
   * SNTP, time zone and daylight saving each read their own item, so a product may report any mix
   * of them.
   */
  public int getSNTPSupport()
  {
    if (productSupport.isSupported(SupportItem.SNTP))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getTimeZoneSupport()
  {
    if (productSupport.isSupported(SupportItem.TIMEZONE))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getDaylightSavingSupport()
  {
    if (productSupport.isSupported(SupportItem.DAYLIGHT_SAVING))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getMl150Support()
  {
    if (productSupport.isSupported(SupportItem.ML150_CARD))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getDuplicateMacSupport()
  {
    if (productSupport.isSupported(SupportItem.DUPLICATE_MAC_ADDR))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * Reads FWD_DB_SNAPSHUT, while the two other forwarding database queries read their own items.
   */
  public int getFwdDbSnapshutSupport()
  {
    if (productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getFwdDbWithVlanTypeSupport()
  {
    if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getCpeProxyMgmtSupport()
  {
    if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getCraftHighRateSupport()
  {
    if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
      return ALWAYS;
    else
      return NEVER;
  }
  /**
   * ALWAYS only when BRIDGE_TRACER is supported.
   */
  public int getBridgeTracerSupport()
  {
    if (productSupport.isSupported(SupportItem.BRIDGE_TRACER))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getCHSAlarmSupport()
  {
    if (productSupport.isSupported(SupportItem.CHS_ALARM))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * ALWAYS only when MAINT_WARNING is supported.
   */
  public int getMaintenanceWarnningSupport(){
      if (productSupport.isSupported(SupportItem.MAINT_WARNING))
        return ALWAYS;
      else
        return NEVER;
     }

  /**
   * A plain reading of ANNEX_E_ANFP; getHSLEwlSupport returns the inverse.
   */
  public int getAnnexEAndANFPSupport(){
      if (productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
        return ALWAYS;
      else{
        return NEVER;
      }
    }

  /**
   * ALWAYS only when FORCE_INIT_HSL is supported.
   */
  public int getForceInitHSLSupport(){
        if (productSupport.isSupported(SupportItem.FORCE_INIT_HSL))
          return ALWAYS;
        else
          return NEVER;
    }

  /**
   * DIPSWITCH here and PRESET below are checked separately.
   */
  public int getDipSwitchSupport(){
        if (productSupport.isSupported(SupportItem.DIPSWITCH))
          return ALWAYS;
        else
          return NEVER;
    }

  public int getPresetSupport(){
        if (productSupport.isSupported(SupportItem.PRESET))
          return ALWAYS;
        else
          return NEVER;
    }

  /**
   * ALWAYS only when ETHCPE_AID is supported.
   */
  public int getEthCpeSupport(){
        if(productSupport.isSupported(SupportItem.ETHCPE_AID))
          return ALWAYS;
        else
          return NEVER;
    }
  /**
   * Reads the L2PRIO item.
   */
  public int getL2_3_Support(){
    if(productSupport.isSupported(SupportItem.L2PRIO))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getFwdDbWithVlanSupport(){
     if(productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN))
       return ALWAYS;
     else
       return NEVER;
  }

  /**
   * PM threshold configuration follows the TCA item.
   */
  public int getConfigurePMThresholdSupport(){
    if(productSupport.isSupported(SupportItem.TCA))
          return ALWAYS;
        else
          return NEVER;

  }

  /**
   * The E1 MLP level reads E1_MLP, independent of E1_PORTS.
   */
  public int getE1MLPSupport(){
    if(productSupport.isSupported(SupportItem.E1_MLP))
         return ALWAYS;
       else
         return NEVER;
  }

}
