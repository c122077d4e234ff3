/*
 * Mirrors one event log on a MetaLight network element: its level, enabled flag, equipment AID and
 * order are read and written through TL1 commands, and copy-log reports are watched. Pending
 * changes are queued with addSetCall against reflected fields that getProperties selects, and
 * getUpdateCommand and getRefreshCommand build the SET and RTRV commands for them. How init,
 * update and refresh commands are addressed depends on which formatter support items the NE
 * reports: newer formatters take separate equipment and log AIDs, older ones the log AID alone.
 * The constructor registers the log with the autonomous dispatcher and destroy removes it, so the
 * two must be paired.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.LogLevel;
import com.selsaVo.mlenum.LogOrder;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Class <code>Log</code> models a MetaLight event log.
 */
public class Log extends ConfigurableAgentEntity implements AutonomousClient {
  /**
   * Maps each LogProperty key to the reflected Log field it fills; getProperties picks this map
   * for products with the 3000 or 50 formatter.
   */
  private static final Map properties3000 = new HashMap();
  /**
   * Same mapping for 2_1 and 100 formatters, where only the PTP level and enable keys exist, so
   * equipment AID and order are not filled from responses there.
   */
  private static final Map properties100e = new HashMap();

  static { 
    // Runs once at class load; a field name that no longer matches a declared field aborts class
    // initialisation with InternalSoftwareException.
    try {
      associateProperty(properties100e, LogProperty.LOGLEVEL_PTP, "logLevel");
      associateProperty(properties100e, LogProperty.ENABLE_PTP, "enabled");
      associateProperty(properties3000, LogProperty.LOGLEVEL, "logLevel");
      associateProperty(properties3000, LogProperty.ENABLE, "enabled");
      associateProperty(properties3000, LogProperty.EQPT_AID, "eqptAid");
      associateProperty(properties3000, LogProperty.ORDER, "order");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the Log fields not found");
    }
  }

  /**
   * Resolves the Log class once through classForName and caches it in logClass, looks up the named
   * declared field and opens it with setAccessible so the private field can be read and written
   * through the stored Field object. Throws NoSuchFieldException when the name is not declared.
   */
  private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
    // logClass has no initializer at its declaration, so the value cached here during the static
    // block is not reset when class initialisation reaches that declaration.
    Field field = (logClass == null ? (logClass = classForName("com.selsaVo.metalight.Log")) : logClass).getDeclaredField(fieldName);
    field.setAccessible(true);
    map.put(prop, field);
  }

  // FIELDS

  private LogLevel logLevel;
  /**
   * YES or NO as reported by the NE; null until a response fills it.
   */
  private BoolYN enabled;
  /**
   * Same value as the AID given to the constructor, kept with its LogAid type.
   */
  private LogAid type;
  /**
   * Only properties3000 maps EQPT_AID, so this is filled only on 3000 or 50 formatters.
   */
  private EQPTAid eqptAid;
  private LogOrder order;
  /**
   * Per-log copy progress, created in the constructor and released and cleared by destroy;
   * getCopyProgress returns null afterwards.
   */
  private CopyLogProgress progress;

  /**
   * Registering with the dispatcher here starts delivery of autonomous messages to accept, until
   * destroy deregisters this log.
   */
  Log(LogAid type, MetaLightNE ne) {
    super(type, ne);
    this.type = type;
    this.progress = new CopyLogProgress(type, ne);
    ne.getInterface().getAutonomousDispatcher().addClient(this);
  }


  /**
   * Claims a COPY_LOG report only when it comes from this NE's TID and the session has RWA
   * privilege. On newer formatters both the log AID and the equipment AID from getEqpt must match
   * case-insensitively; on older ones only the prefix of the reported entity AID must equal this
   * log's prefix. Any NullPointerException along the chain, for example from a null property
   * value, rejects the message instead of propagating.
   */
  public boolean accept(TL1Autonomous message) {
    try {
      if ( this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
           this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50) ) {
        return message.getSid().equals(getMetaLightNE().getTID())
          && message.getReport() == AutonomousReport.COPY_LOG
          && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(this.getAID().toString())
          && message.getLine().getProperty(LogProperty.EQPT_AID).equalsIgnoreCase(this.getEqpt((LogAid)this.getAID()).toString())
          && getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA;
      } else {
        return message.getSid().equals(getMetaLightNE().getTID())
          && message.getReport() == AutonomousReport.COPY_LOG
          && ((Aid)message.getLine().getPropertyValue(Property.ENTITY)).getPrefix() == getAID().getPrefix()
          && getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA;
      }
    } catch (NullPointerException e) {
      return false;
    }
  }

  /**
   * Does not update progress itself: asks the LogSet to re-query copy progress for the equipment
   * and log AIDs named in the report, which then updates the matching log's CopyLogProgress.
   */
  public void notifyNewAutonomous(TL1Autonomous message) {
    this.getMetaLightNE().getLogSet().refreshProgress( (EQPTAid)message.getLine().getPropertyValue(LogProperty.REPT_EQPT_AID),
                                                   (LogAid)message.getLine().getPropertyValue(LogProperty.REPT_LOG_AID) );
  }

  /**
   * Releases progress first, then stops autonomous delivery, then runs the parent release.
   */
  public void destroy() {
    this.progress.destroy();
    this.progress = null;
    this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    super.destroy();
  }

  /**
   * Sends INIT for this log and always rereads its state afterwards, even when the command throws.
   */
  public void init() {
    MetaLightCommand cmd = null;
    if ( this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
         this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50) ) {
      cmd = new MetaLightCommand(CommandVerb.INIT,CommandModifier.LOG);
      // Equipment AID selection mirrors getEqpt: an SDU log goes to the ML50 card when supported,
      // otherwise to SDU 1; any other log goes to the CPE whose index is the log AID's first
      // index.
      if(LogAid.isSDULog((LogAid)getAID())){
    	  if(this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)){
    		  cmd.setProperty(LogProperty.EQPT_AID,EQPTAid.ML50());  
    	  } else {
    		  cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(1));
    	  }	  
      }
      else{
    	  cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAID().getIndexes()[0]));  
      }

      cmd.setProperty(LogProperty.LOG_AID, getAID());
    } else {
      // Older formatters address the command by the log AID alone.
      cmd = new MetaLightCommand(CommandVerb.INIT, getAID());
    }

    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally {
      refresh();
    }
  }


  /**
   * Set client state to pending.
   * @param logLevel new threshold for log level.
   * @see #getEntityState
   */
  public void setLogLevel(LogLevel logLevel) {
    // RT_AS_PEER selects the PTP key, held only in properties100e; otherwise the LOGLEVEL key held
    // in properties3000. The Field is looked up in whichever map getProperties returns.
    if ( getMetaLightNE().isSupported(SupportItem.RT_AS_PEER) ) {
      addSetCall((Field)getProperties().get(LogProperty.LOGLEVEL_PTP), logLevel);
    } else {
      addSetCall((Field)getProperties().get(LogProperty.LOGLEVEL), logLevel);
    }
  }

  /**
   * Set client state to pending.
   * @param order new log order.
   * @see #getEntityState
   */
  public void setOrder(LogOrder order) {
      // The ORDER key exists only in properties3000.
      addSetCall((Field)getProperties().get(LogProperty.ORDER), order);
  }



  /**
   * Get log order.
   * @return log order (one of {@link LogOrder LogOrder} values) or null if not yet initialized.
   */
  public LogOrder getOrder() {
    return this.order;
  }


  /**
   * Get logging level.
   * @return log level (one of {@link LogLevel LogLevel} values) or null if not yet initialized.
   */
  public LogLevel getLogLevel() {
    return this.logLevel;
  }

  /**
   * Get log equipment AID.
   */
  public EQPTAid getEQPT() {
    return this.eqptAid;
  }

  /**
   * Set client state to pending.
   * @param enabled new enabled state.
   * @see #getEntityState
   */
  public void setEnabled(boolean enabled) {
	  // Converts the boolean to BoolYN before queuing; the key choice follows the same RT_AS_PEER
	  // rule as setLogLevel.
	  if ( getMetaLightNE().isSupported(SupportItem.RT_AS_PEER) ) {
		  addSetCall((Field)getProperties().get(LogProperty.ENABLE_PTP), enabled ? BoolYN.YES : BoolYN.NO);
	  } else {
		  addSetCall((Field)getProperties().get(LogProperty.ENABLE), enabled ? BoolYN.YES : BoolYN.NO);
	  }
  }




  /**
   * Test if the log is enabled.
   * @return <code>true</code> if enabled; <code>null</code> if not yet initialized.
   */
  public Boolean getEnabled() {
    // Three states: null before any response, otherwise the stored BoolYN converted to a Boolean.
    return this.enabled == null ? null : this.enabled.toBoolean();
  }



  /**
   * Get the copy progress object.
   * @return the object that represents the copy progress, which may be null.
   */
  public CopyLogProgress getCopyProgress() {
    return this.progress;
  }


  /**
   * This method is used by {@link #update update} to send the command to
   * the product; Subclasses should implement it by creating the SET command
   * for the corresponding entity.
   * @return the command or <code>null</code> if the current state should not be changed.
   */
  protected MetaLightCommand getUpdateCommand() {
    // Same addressing as init, with SET ATTR instead of INIT; both branches return a command.
    MetaLightCommand cmd = null;
    if ( this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
         this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50) ) {
      cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);
      if(LogAid.isSDULog((LogAid)getAID())){
    	  if(this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)){
    		  cmd.setProperty(LogProperty.EQPT_AID,EQPTAid.ML50());  
    	  } else {
    		  cmd.setProperty(LogProperty.EQPT_AID,EQPTAid.SDU(1));
    	  }	  
      }
      else{
    	  cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAID().getIndexes()[0]));  
      }
      cmd.setProperty(LogProperty.LOG_AID, getAID());
      return cmd;
    } else {
      return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAID());
    }
  }

  /**
   * This method is used by {@link #refresh refresh} to query the product;
   * Subclasses should implement it by creating the RTRV command
   * for the corresponding entity.
   */
  protected MetaLightCommand getRefreshCommand() {
    // Same addressing as init and getUpdateCommand, with RTRV ATTR.
    MetaLightCommand cmd = null;
    if ( this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
         this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50) ) {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);
      if(LogAid.isSDULog((LogAid)getAID())){
    	  if(this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)){
    		  cmd.setProperty(LogProperty.EQPT_AID,EQPTAid.ML50());  
    	  } else {
    		  cmd.setProperty(LogProperty.EQPT_AID,EQPTAid.SDU(1));
    	  }	  
      }
      else{
    	  cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAID().getIndexes()[0]));  
      }
      cmd.setProperty(LogProperty.LOG_AID, getAID());
      return cmd;
    } else {
      return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, getAID());
    }
  }

  /**
   * Represents the class as a {@link String string}.
   */
  public String toString() {
    // Example: a log whose level and enabled state are still null prints "Log ", then the AID,
    // then ": level='---'"; the enabled part is appended only once getEnabled is non-null.
    return new StringBuffer("Log ").
      append(getAID()).
      append(": level='").
      append(logLevel == null ? "---" : logLevel.toString()).
      append("'").
      append(getEnabled() == null ? "" : new StringBuffer(getEnabled().booleanValue() ? " " : "NOT ").append(" enabled").toString()).
      toString();
  }

  /**
   * Return product logging file source, according to log AID.
   */

  public EQPTAid getEqpt(LogAid aid) {
    // Example: a non-SDU log whose first index is 2 maps to EQPTAid.CPE(2); SDU logs map to ML50
    // or SDU 1 depending on ML50_CARD support.
    if (LogAid.isSDULog(aid)) {
      if(getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
          return EQPTAid.ML50();
        } else {
          return EQPTAid.SDU(1);
        }
     } else {
         return EQPTAid.CPE(aid.getIndexes()[0]);
     }
   }
  
  /**
   * Checks support items in order and the first hit wins: 2_1 or 100 give properties100e, 3000 or
   * 50 give properties3000, and a product with none of them gets null.
   */
  public Map getProperties () {
	    Map retValue = null;
	    ProductSupport productSupport = this.getMetaLightNE().getProductSupport();
	    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
	        retValue = this.properties100e;
	      } else if  (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
	    	retValue = this.properties100e;
	      }  else if  (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
	      	retValue = this.properties3000;
	      } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
	    	retValue = this.properties3000;
	      }
	    return retValue;
	    }

  
  /**
   * Cache for the reflected Log class, set lazily by associateProperty.
   */
  static Class logClass;
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so callers need not declare
   * it.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Plain value holder for copy-log request parameters: operation, target IP address, host
   * directory, transfer protocol and the uid and pid strings, stored as given without checks.
   */
  public final static class CopyLogParams {
    public CopyLogOperation operation;
    public IPAddress ipaddr;
    public String hostdir;
    public Protocol protocol;
    public String uid, pid;

    public CopyLogParams(CopyLogOperation oper, IPAddress ip, String dir,
                         Protocol proto, String uid, String pid) {
      this.operation = oper;
      this.ipaddr = ip;
      this.hostdir = dir;
      this.protocol = proto;
      this.uid = uid;
      this.pid = pid;
    }

   }
}
