/*
 * Models one CPE card in a given slot and keeps it in step with the network element. Reports whose
 * SID matches the element's TID and whose entity is this card's AID trigger a card or alarm
 * refresh. An agent-change listener keeps the card's accessibility in step with its enabled state.
 * A full refresh reloads the card, then its Ethernet ports, then, where proxy management is
 * supported, the CPE communication settings. Those settings are sent and read as TL1 commands off
 * the GUI thread, then copied into the `mgmt` field through a static Property-to-Field map on the
 * GUI thread.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.SystemProperty;
import com.selsaVo.metalight.event.AccessibilityEvent;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * This class is used to hold details of a CPE card.
 * 
 */
public class CPE extends Card {
  private int slotIndex;

  /**
   * Reports whose SID differs from this element's TID are ignored. For this card's AID, an EQPT
   * report reloads the card itself, while an EVT_EQPT report reloads only its alarms.
   */
  public void notifyNewAutonomous(final TL1Autonomous report) {
    if (report.getSid().equals(getMetaLightNE().getTID())) {
      if (report.getReport() == AutonomousReport.EQPT) {
        Aid aid = (Aid) report.getLine().getPropertyValue(Property.ENTITY);
        if (getAID() == aid) {
          refreshAutonomous();
        }
      } else if (report.getReport() == AutonomousReport.EVT_EQPT) {
        Aid aid = (Aid) report.getLine().getPropertyValue(Property.ENTITY);
        if (getAID() == aid) {
          refreshAlarms();
        }
      }
    }
  }
  
  /**
   * Uses `CPE.super.refresh(false)`, which runs Card's refresh and skips this class's port and
   * CPE-communication refresh.
   */
  private void refreshAutonomous() {
    if(SwingUtilities.isEventDispatchThread()) {
      //If this notification is sent from the GUI thread
      //delay this reloading to the next message loop.
      TL1Worker.invokeLater(new Runnable() {
        public void run() {
          CPE.super.refresh(false);
        }
      });
    } else {
      super.refresh(false);
    }
    return;
  }

  public int getSlotIndex() {
    return slotIndex;
  }

  /**
   * Maps each Property to its reflected field in this class and is shared by every CPE instance;
   * `refreshCpeComm` applies responses through it and `clearCpeMgmtProperties` nulls its fields.
   */
  private static HashMap cpeMgmtProperties = new HashMap();

  CPE(int cardIndex, MetaLightNE agent) {
    super(EQPTAid.CPE(cardIndex), agent);
    setAccessble(false);
    slotIndex = cardIndex;
    // Runs only when the element lacks ML50_CARD support, and on each call fires an accessibility
    // event, holding this card or an empty array when neither transition below applies.
    this.addAgentChangeListener(new AgentChangeListener(){
      public void agentChanged(AgentChangeEvent e) {
        
        if (!getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
          
          ArrayList arrList = null;
          arrList = new ArrayList();
          if(isEnabled() && !isAccessible()) {
            arrList.add(CPE.this);
            setAccessble(true);

            if (CPE.this.getMetaLightNE() != null && CPE.this.getMetaLightNE().getSession() != null && CPE.this.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA) {
              CPE.this.getMetaLightNE().getLogSet().refresh();
            }
          }
          // This cannot also match after the first branch, because that branch only runs when the
          // card is enabled.
          if(!isEnabled() && isAccessible()) {
            arrList.add(CPE.this);
            setAccessble(false);

            if (CPE.this.getMetaLightNE() != null && CPE.this.getMetaLightNE().getSession() != null && CPE.this.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA) {
              CPE.this.getMetaLightNE().getLogSet().refresh();
            }
          }
          AgentEntity[] arEnt = new AgentEntity[arrList.size()];
          arEnt = (AgentEntity[]) arrList.toArray(arEnt);
          getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(arEnt));
        }
      }
    });
  }
  public void destroy() {
    super.destroy();
  }

  static {
    // A missing field makes class initialisation fail with InternalSoftwareException, so no CPE
    // can be created.
    try {
      associatePropertyForCPE(cpeMgmtProperties, SystemProperty.MGMT, "mgmt");
    }
    catch (NoSuchFieldException exc) {
      exc.printStackTrace();
      throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
    }
  }

  /**
   * The card is refreshed in `finally`, so a disabled card is reloaded even when the INIT command
   * throws.
   */
  public void init() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAID());
    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally {
      if (!isEnabled()) {
        refresh();
      }
    }
  }

  public int getMLPCount() {
    // Subtracts 50 from the card's CTYPE configuration value; for example, a value of 54 gives 4.
    return getCTypeConfig().intValue() - 50;
  }
  /**
   * Convert the HSL operational status to a text status.
   * 
   * @return the HSL's link status.
   */
  public String getLinkStatus() {
    return GlobalResources.getLocalString(HSLOperationStatus.getOperationalStatus(getMetaLightNE().getHSL(slotIndex)));
  }
  public String getReqBw() {
    // Looks up the connection of the HSL that shares this card's slot index, which needs the
    // element to be a COMetaLightNE; a null required bandwidth gives an empty string.
    Integer bw = ((COMetaLightNE)getMetaLightNE()).getConnection(EthAid.Hsl(slotIndex)).getBWRequired();
    if (bw != null) {
      return GlobalResources.getLocalString(bw);
    }
    return "";
    
  }
  public String getAvailBw() {

    Integer bw = ((COMetaLightNE)getMetaLightNE()).getConnection(EthAid.Hsl(slotIndex)).getBWAllocated();
    return GlobalResources.getLocalString(bw);
  }

  public HSL getHsl() {
    // Reads the `isEnabled` field, not the method, and returns null for a disabled card; the other
    // slot-based getters below follow the same rule.
    if (!isEnabled) {
      return null;
    }
    return getMetaLightNE().getHSL(slotIndex);
  }
  /**
   * Return the connection record of the HSL bound to this CPE card.
   * @return the 'Connection' record corresponding to the
   * CPE number, or null if the card is not enabled.
   */
  public Connection getConnStatus() {
    if (!isEnabled) {
      return null;
    }
    return ((COMetaLightNE)getMetaLightNE()).getConnection(EthAid.Hsl(slotIndex));
  }

  public String toString() {
    // A disabled card shows its AID followed by "DISABLED" instead of Card's text.
    return getAID() + ": " + (isDisabled() ? "DISABLED" : super.toString());
  }
  
  public CPEPort getEthPort() {
    if (!isEnabled) {
      return null;
    }
    return getMetaLightNE().getCPEPort(slotIndex);
  }
  public CPEPort getEthPort(int port) {
    if (!isEnabled) {
      return null;
    }
    return getMetaLightNE().getCPEPort(slotIndex, port);
  }


  //============================================================================
  // begin mgmt
  //============================================================================
  static Class cpeClass;
  /**
   * Resolves the CPE class once and caches it in `cpeClass`. `getDeclaredField` only finds fields
   * declared in CPE itself, and `setAccessible` lets reflection write the protected field.
   */
  private static void associatePropertyForCPE(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
    Field field = (
      cpeClass == null ? cpeClass = classForName("com.selsaVo.metalight.CPE") : cpeClass).getDeclaredField(fieldName);

    field.setAccessible(true);
    properties.put(prop, field);
  }

  /**
   * Written by reflection through `cpeMgmtProperties`, so its name must match the "mgmt" string
   * used in the static block.
   */
  protected BoolYN mgmt;

  public void setMgmt(BoolYN b) {
    // Does not assign the field; it records a pending set through `addSetCall` for the field
    // returned by `getField("mgmt")`.
    addSetCall(getField("mgmt"),b);
  }




  public BoolYN getMgmt() { return mgmt; }
//============================================================================
// end mgmt
//============================================================================


  public void refreshPorts() {
    if (getMetaLightNE() != null) {
    	if(getMetaLightNE().isSupported(SupportItem.ETHCPE_AID)){
    		// With ETHCPE_AID support, ports 1 to the element's per-CPE port count are refreshed,
    		// skipping absent ones. Otherwise the single port for the card is refreshed. The CPE
    		// index is taken from the AID's first index.
    		for(int i=1;i<=getMetaLightNE().getEthPortPerCpeCount();i++){
    			if(getMetaLightNE().getCPEPort(getAID().getIndexes()[0], i) != null)
    				getMetaLightNE().getCPEPort(getAID().getIndexes()[0],i).refresh();
    		}
    	}
    else if (getMetaLightNE().getCPEPort(getAID().getIndexes()[0]) != null) { 
      getMetaLightNE().getCPEPort(getAID().getIndexes()[0]).refresh();
      }
    }  	
  }

  /**
  *  <p>
  *    Refreshes this card, including its alarms.
  *  </p>
  */

   public void refresh() {
     refresh(true);
   }
   /**
   * - in  true/false
   *  <p>
   *    Refreshes this card, then its ports and, when supported, its CPE
   *    communication settings. The flag is passed on to the card refresh.
   *  </p>
   */

   public void refresh(boolean loadRelatedElements) {
     // The order is card, then ports, then CPE communication settings.
     super.refresh(loadRelatedElements);
     refreshPorts();
	 //If CPE communication management is supported, refresh it as well.
    if (getMetaLightNE() != null && getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT)) {
      refreshCpeComm();
    }

   }


  /**
  *  <p>
  *    Sends an RTRV-COMM-CPE command for this Card and applies the result.
  *  </p>
  */

  public void refreshCpeComm() {
    // A call on the GUI thread re-posts itself to TL1Worker and returns, so the TL1 command below
    // runs off the GUI thread.
    if(SwingUtilities.isEventDispatchThread()) {
      //If this notification is sent from the GUI thread
      //delay this reloading to the next message loop.
      TL1Worker.invokeLater(new Runnable() {
        public void run() {
           refreshCpeComm();
        }
      });
      return;
    }
    TL1Response MgmtCPEresponse = null;
    // Checked again here because `doEditCpeComm` calls this method without going through
    // `refresh`.
    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT))
    {
      final TL1Response mgmtCPEresponse;
      final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
      cmd.setProperty(SystemProperty.AID, getAID());
      // A failure of this command is outside the try block, so it propagates to the caller instead
      // of reaching ExcHandler.
      MgmtCPEresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      // Copied into a final local so the anonymous Runnable can read it.
      mgmtCPEresponse = MgmtCPEresponse;


      try {
      // Blocks until the GUI thread has applied the response, so field updates and events happen
      // on that thread.
      SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {

                // With a response line, only the first line is applied, and the entity is marked
                // changed only when `applyProperties` reports a change. An empty response nulls
                // every mapped field and always marks a change.
                if (mgmtCPEresponse.getLines().length > 0) {
                    if (mgmtCPEresponse.getLines()[0].applyProperties(CPE.this, cpeMgmtProperties)) {
                      entityChanged = true;
                    }
                  }
                else {
                      clearCpeMgmtProperties();
                      entityChanged = true;
                    }

            manageEvents();
            }
      });
     }
    catch (Exception exc) {
       new ExcHandler().handle(exc);
     }
  }
  }

  /**
   * Sets every mapped field, currently only `mgmt`, to null; an IllegalAccessException becomes
   * InternalSoftwareException.
   */
  private void clearCpeMgmtProperties() {
    Iterator fields = cpeMgmtProperties.values().iterator();
    while (fields.hasNext()) {
      Field f = (Field)fields.next();
      try {
        f.set(this, null);
      }
      catch (IllegalAccessException exc) {
        throw new InternalSoftwareException("Failed to clear field");
      }
    }
  }

  public void doEditCpeComm(BoolYN mgmt) {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM, CommandModifier.CPE);
    cmd.setProperty(SystemProperty.AID, getAID());

    cmd.setProperty(SystemProperty.MGMT, mgmt);
    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally {
      // Re-reads the settings even when the edit fails, so the shown value tracks the element.
      refreshCpeComm();
    }
  }
  /**
   * Returns the shared static map itself, not a copy.
   */
  public HashMap getCpeMgmtProperties() { return cpeMgmtProperties; }

  public boolean isLoading() {
    Set sstset = getSSTSet();
    return sstset.contains(CardSST.SWLOADING);
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
