package com.selsaVo.version;

// Maps product feature ids (as known to ProductSupport) to MLSupport levels
public class MLSupportView implements MLSupport
{
  /**
   * This must be non-null, because every getter except the fixed ones queries it.
   */
  private ProductSupport productSupport;

  public MLSupportView(ProductSupport productSupport)
  {
    this.productSupport = productSupport;
  }

  /**
   * Each getter maps one feature id to ALWAYS if supported, else NEVER. The exceptions are noted
   * below.
   */
  public int getCraftDisableSupport() {
    if (productSupport.isSupported(30))
      return ALWAYS;
    else
      return NEVER;
  }
   public int getTL1VersionSupport(){
      if (productSupport.isSupported(38))
        return ALWAYS;
      else
        return NEVER;
   }
   public int getExtCTRLSupport(){
      if (productSupport.isSupported(10))
        return ALWAYS;
      else
        return NEVER;
   }
   public int getOfficeAlarmSupport(){
      if (productSupport.isSupported(82))
        return ALWAYS;
      else
        return NEVER;
   }
   public int getDS3Support(){
      if (productSupport.isSupported(3))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getDS1Support(){
      if (productSupport.isSupported(4))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getMLUAutoProvSupport(){
      if (productSupport.isSupported(39))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getMLUProtSupport(){
      if (productSupport.isSupported(33))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getSDUAutoUpgSupport(){
      if (productSupport.isSupported(40))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getCPEAutoUpgSupport(){
     if (productSupport.isSupported(113))
       return ALWAYS;
     else
       return NEVER;
  }

   public int getSDUProtSupport(){
      if (productSupport.isSupported(29))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * This one is inverted. It returns NEVER only when 26 is supported and 72 is not, and ALWAYS
    * when neither is supported. Id 72 also drives getMl50CardSupport.
    */
   public int getSDURestartSupport(){
     if ((productSupport.isSupported(26))&&
         (!productSupport.isSupported(72)))
       return NEVER;
     else
        return ALWAYS;
   }

   public int getClockSrcSupport(){
      if (productSupport.isSupported(8))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getSshSupport(){
      if (productSupport.isSupported(78))
        return ALWAYS;
      else
        return NEVER;
   }

   /**
    * This uses the same id 8 as getClockSrcSupport, so the two always agree.
    */
   public int getClkSWDateSupport(){
      if (productSupport.isSupported(8))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getCTCSupport() {
      if (productSupport.isSupported(37))
        return ALWAYS;
      else
        return NEVER;
   }


   public int getHSLInterleaverSupport() {
      if (productSupport.isSupported(31))
        return ALWAYS;
      else
        return NEVER;
   }

   public int getSysPMSupport()
   {
    if (productSupport.isSupported(137))
        return ALWAYS;
    else
        return NEVER;
   }

   /**
    * Either id suffices. Id 21 alone also enables DS1, DS3 and E1 PM.
    */
   public int getHSLPMSupport()
   {
     if (productSupport.isSupported(76)||
         productSupport.isSupported(21)){
       return ALWAYS;
     }
     else
       return NEVER;
    }

    /**
     * Id 22 is shared with getMLPPMStatsSupport, so supporting it enables both.
     */
    public int getHSLPMStatsSupport()
    {
      if (productSupport.isSupported(22)||
          productSupport.isSupported(77)){
        return ALWAYS;
      }
      else
        return NEVER;
    }

    public int getRtHSLPMStatsSupport()
    {
      if (productSupport.isSupported(80))
        return ALWAYS;
      else
        return NEVER;
    }

    public int getMLPPMStatsSupport()
    {
      if (productSupport.isSupported(22))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * Id 21 is shared by DS1, DS3, E1 and HSL PM.
     */
    public int getDS1PMSupport()
    {
      if (productSupport.isSupported(21))
        return ALWAYS;
      else
        return NEVER;
    }
    public int getDS3PMSupport()
    {
      if (productSupport.isSupported(21))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * This uses the same id 41 as getConnPrioritySupport.
     */
    public int getConnPrioSupport()
    {
      if (productSupport.isSupported(41))
        return ALWAYS;
      else
        return NEVER;
    }

    public int getEthernetSupport()
    {
      if (productSupport.isSupported(1))
        return ALWAYS;
      else
        return NEVER;
    }
    public int getEth2Support()
    {
      if (productSupport.isSupported(2))
        return ALWAYS;
      else
        return NEVER;
    }

    public int getHSLFixedRateSupport(){
      if (productSupport.isSupported(42))
        return ALWAYS;
      else
        return NEVER;

    }

    public int getHSLForceRateSupport(){
      if (productSupport.isSupported(43))
        return ALWAYS;
      else
        return NEVER;

    }


    /**
     * Ping follows Ethernet (id 1) rather than an id of its own.
     */
    public int getPingSupport() {
      if (productSupport.isSupported(1))
        return ALWAYS;
      else
        return NEVER;
    }

    public int getEnvAlarmSupport() {
      if (productSupport.isSupported(11))
        return ALWAYS;
      else
        return NEVER;
    }

    public int getSWBackupSupport() {
      if (productSupport.isSupported(44))
        return ALWAYS;
      else
        return NEVER;
    }

    /**
     * isSupported is checked first, so a feature reported both ways gets ALWAYS, not FUTURE.
     */
    public int getSysAlarmSupport() {
      if (productSupport.isSupported(23))
        return ALWAYS;
      else if (productSupport.isFutureSupported(23))
        return FUTURE;
      else
        return NEVER;
    }

    public int getDialUpModemSupport() {
      if (productSupport.isSupported(45))
        return ALWAYS;
      else
        return NEVER;
    }
   /**
    * This is inverted on 140. getAnnexEAndANFPSupport uses 140 directly, so exactly one of the two
    * is ALWAYS.
    */
   public int getHSLEwlSupport(){
     if (!productSupport.isSupported(140))
      return ALWAYS;
     else
      return NEVER;
   }

  /**
   * This is fixed ALWAYS whatever the product reports, as are getMLUTypeConfigSupport and
   * getBootVersionSupport.
   */
  public int getMLPCircuitIDSupport(){
            return ALWAYS;
         }
         /**
          * This is fixed NEVER, so a component gated on it is never enabled.
          */
         public int getMLPMaxRateSupport(){
            return NEVER;
      }
        public int getMLUTypeConfigSupport(){
               return ALWAYS;
      }
  public int getExCTMLPsSupport(){
     if (productSupport.isSupported(110))
      return ALWAYS;
     else
      return NEVER;
  }

  public int getBootVersionSupport(){
            return ALWAYS;
         }

  public int getSecuritySupport()
  {
    if (productSupport.isSupported(57))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getSnmpWriteSupport()
  {
    if (productSupport.isSupported(59))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getSnmpSupport()
  {
    if (productSupport.isSupported(12))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getVlanModeUrestSupport()
  {
    if (productSupport.isSupported(58))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getVlanModeDtagSupport()
  {
    if (productSupport.isSupported(64))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getE1Support()
  {
    if (productSupport.isSupported(60))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getE1PMSupport()
  {
    if (productSupport.isSupported(21))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getConnPrioritySupport()
  {
    if (productSupport.isSupported(41))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getStaticFwdDbSupport()
  {
    if (productSupport.isSupported(65))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getWredSupport()
  {
    if (productSupport.isSupported(66))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getBridgeRtConfigSupport()
  {
    if(productSupport.isSupported(67))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * As in getSysAlarmSupport, a supported id wins over future support. The missing else changes
   * nothing, since the first branch returns.
   */
  public int getEthLearnSupport()
  {
    if(productSupport.isSupported(68))
      return ALWAYS;
    if (productSupport.isFutureSupported(68))
      return FUTURE;
    else
      return NEVER;
  }

  public int getVidTrafficEditSupport()
  {
    if(productSupport.isSupported(71))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMl50CardSupport()
  {
    if (productSupport.isSupported(72))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getUserChannelSupport()
  {
    if (productSupport.isSupported(73))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getHslLineProtSupport()
  {
    if (productSupport.isSupported(75))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMlpPMSupport()
  {
    if (productSupport.isSupported(86))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getNdoeTypeConfigSupport()
  {
    if (productSupport.isSupported(87))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMgmtParamsInBridgeSupport()
  {
    if (productSupport.isSupported(81))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getLogSourceSupport()
  {
    if (productSupport.isSupported(90))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMl130Support()
  {
    if (productSupport.isSupported(91))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getGbeSupport()
  {
    if (productSupport.isSupported(92))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMgmtVidInBridgeSupport()
  {
    if (productSupport.isSupported(96))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getScheduleInBridgeSupport()
  {
    if (productSupport.isSupported(95))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getAlarmCutOffSupport()
  {
    if (productSupport.isSupported(99))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getVlanCpeStackingPortSupport()
  {
    if (productSupport.isSupported(101))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getAddDeleteVlanSupport()
  {
    if (productSupport.isSupported(83))
      return ALWAYS;
    else
      return NEVER;
  }


  public int getRtAsPeerSupport()
  {
    if (productSupport.isSupported(102))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getSealCurrentInHslSupport()
  {
    if (productSupport.isSupported(32))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getHslSingleSupport()
  {
    if (productSupport.isSupported(105))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getHslLineReqSupport()
  {
    if (productSupport.isSupported(106))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getVlanDeleteAllSupport()
  {
    if (productSupport.isSupported(107))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getSNMPPortSupport()
  {
    if (productSupport.isSupported(109))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getMLPSumRateSupport()
  {
    if (productSupport.isSupported(111))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getRate80Supprt()
  {
    if (productSupport.isSupported(85))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getDeleteSetupSupport()
  {
    if (productSupport.isSupported(115))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getT1Support()
  {
    if (productSupport.isSupported(120))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getSNMPTrapDisableSupport()
  {
    if (productSupport.isSupported(117))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getSNTPSupport()
  {
    if (productSupport.isSupported(124))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getTimeZoneSupport()
  {
    if (productSupport.isSupported(125))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getDaylightSavingSupport()
  {
    if (productSupport.isSupported(126))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getMl150Support()
  {
    if (productSupport.isSupported(127))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getDuplicateMacSupport()
  {
    if (productSupport.isSupported(128))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getFwdDbSnapshutSupport()
  {
    if (productSupport.isSupported(129))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getFwdDbWithVlanTypeSupport()
  {
    if (productSupport.isSupported(131))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getCpeProxyMgmtSupport()
  {
    if (productSupport.isSupported(132))
      return ALWAYS;
    else
      return NEVER;
  }

  /**
   * This uses the same id 132 as getCpeProxyMgmtSupport, so both always agree.
   */
  public int getCraftHighRateSupport()
  {
    if (productSupport.isSupported(132))
      return ALWAYS;
    else
      return NEVER;
  }
  public int getBridgeTracerSupport()
  {
    if (productSupport.isSupported(134))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getCHSAlarmSupport()
  {
    if (productSupport.isSupported(136))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getMaintenanceWarnningSupport(){
      if (productSupport.isSupported(56))
        return ALWAYS;
      else
        return NEVER;
     }

  /**
   * This is the complement of getHSLEwlSupport on id 140.
   */
  public int getAnnexEAndANFPSupport(){
      if (productSupport.isSupported(140))
        return ALWAYS;
      else{
        return NEVER;
      }
    }

  public int getForceInitHSLSupport(){
        if (productSupport.isSupported(141))
          return ALWAYS;
        else
          return NEVER;
    }

  public int getDipSwitchSupport(){
        if (productSupport.isSupported(142))
          return ALWAYS;
        else
          return NEVER;
    }

  public int getPresetSupport(){
        if (productSupport.isSupported(143))
          return ALWAYS;
        else
          return NEVER;
    }

  public int getEthCpeSupport(){
        if(productSupport.isSupported(149))
          return ALWAYS;
        else
          return NEVER;
    }
  public int getL2_3_Support(){
    if(productSupport.isSupported(147))
      return ALWAYS;
    else
      return NEVER;
  }

  public int getFwdDbWithVlanSupport(){
     if(productSupport.isSupported(153))
       return ALWAYS;
     else
       return NEVER;
  }

  public int getConfigurePMThresholdSupport(){
    if(productSupport.isSupported(161))
          return ALWAYS;
        else
          return NEVER;

  }

  public int getE1MLPSupport(){
    if(productSupport.isSupported(162))
         return ALWAYS;
       else
         return NEVER;
  }

}
