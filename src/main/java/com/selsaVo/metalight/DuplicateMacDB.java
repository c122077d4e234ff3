/*
 * Keeps a client-side copy of a network element's MAC-spoofing state: an alert flag and a table of
 * duplicate-MAC entries, each with up to five recorded port moves. Reads and resets are sent as
 * TL1 commands through the element's interface. The alert flag is filled through a reflective
 * property-to-field map, while table responses are parsed line by line into DuplicateMacEntry
 * objects kept in a map keyed by MAC address. Calls that wait for a TL1 reply are moved off the
 * Swing event thread through TL1Worker, and user notifications are queued onto it. The object
 * registers with the autonomous dispatcher when built, and destroy must be called to unregister
 * it.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.MACAddress;
import com.selsaVo.util.Tokenizer;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DuplicateMacDB extends AgentEntity implements AgentChangeListener,AutonomousClient
{
  /**
   * Shared parser for device timestamps written as year, month, day, hour, minute and second
   * separated by hyphens; getTimeStampDate uses it for both nested entry classes.
   */
  private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss"); 
  /**
   * Timeout argument passed only with the table retrieval; every other command here uses the
   * executeCommand overload without it.
   */
  private final static int[] TIMEOUT =  new int[]{30000};
  /**
   * History slots per entry. getDuplicateMacForwardDb fills exactly slots 0 to 4 from numbered
   * properties, and DuplicateMacEntry.toString reads five slots, so changing this value means
   * changing both.
   */
  private final int MAX_DETALES_IN_EVENT_TABLE=5;
    
  /**
   * MAC address to DuplicateMacEntry; getDuplicateMacForwardDb adds or replaces entries, and only
   * loadDuplicatedEntries empties the map, just before a reload.
   */
  private Map duplicateMacEntry=new HashMap();
  /**
   * Detail rows keyed by Integer slot index; each getDetaledDuplicatedMacDb call overwrites keys
   * from 0 upward, so rows at higher keys from an earlier MAC remain.
   */
  private Map detailedDuplicateMacEntry=new HashMap();
    
  /**
   * Written reflectively from the MACSPOOF_ALERT property when an alert status response is
   * applied; null until then.
   */
  private BoolYN alertOn;
  /**
   * Property-to-field map shared by all instances and handed out by getProperties.
   */
  private static Map prop=new HashMap();
    
  /**
   * Binds the alert property to the alertOn field once, at class load; a missing field fails class
   * initialization with InternalSoftwareException.
   */
  static
  {
    try
    {
	associatePropertyToField(prop,EthBridgeProperty.MACSPOOF_ALERT,
				 "alertOn");
    }
    catch (NoSuchFieldException exc)
    {
	throw new InternalSoftwareException
	 ("One of the MACDuplicate fields not found");
    }
  }

  
  /** Creates a new instance of DuplicateMacDB and registers it as an autonomous client */
  public DuplicateMacDB(MetaLightNE ne)
  {
    super(ne);
    // Pairs with destroy, which removes this client from the same dispatcher.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    
  }

  public void destroy()
  {
    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    super.destroy();
  }
  
  /**
   * Re-reads the alert status when the database-change message's command text contains the
   * MACSPOOF modifier, compared after upper-casing both strings.
   */
  void handleDBCHG(TL1Autonomous msg)
  {
    // check if duplicate mac DB was changed
    if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
                                           toString().toUpperCase().
                                        indexOf(CommandModifier.MACSPOOF.
                                                toString().toUpperCase()) > 0)
        refresh();
  }
  
  /**
   * Re-reads only the alert status; the duplicate table is rebuilt separately by
   * loadDuplicatedEntries.
   */
  public void refresh()
  {
      updateAlertStatus();
  }
    
  public void updateAlertStatus() 
    {
        
    // On the Swing event thread the method queues itself on TL1Worker and returns, so the TL1
    // round trip below never runs on the GUI thread; the queued call then takes the normal path.
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          updateAlertStatus();
        }
      });
      return;
    }
        
    MetaLightCommand cmd=getAlertStatusTl1();
    // Sends RTRV MACSPOOF ALERT and waits for the reply; only the first response line is read.
    TL1Response resp=(getMetaLightNE().getInterface()).executeCommand
                                (cmd.createTL1Command());
    // applyProperties receives this object and the map from getProperties; a true result sets
    // entityChanged before manageEvents runs.
    if (resp.getLines()[0].applyProperties(this,getProperties()))
      entityChanged=true;
    super.manageEvents();
        
    }

    /**
     * Finds a field declared on DuplicateMacDB by name, makes it accessible even though it is
     * private, and stores it under the property key; NoSuchFieldException goes up to the static
     * initializer.
     */
    static void associatePropertyToField(Map map,Property prop,
                                       String fieldName) 
                                       throws NoSuchFieldException
    {
	AccessibleObject ao=DuplicateMacDB.class.getDeclaredField(fieldName);
	ao.setAccessible(true);
	map.put(prop,ao);
    }
        
  /**
   * RTRV MACSPOOF DATA reads the whole table; DuplicateMacEntry.getRefreshCommand reuses it.
   */
  private static MetaLightCommand getDuplicateForwardAlertTl1()
  {
    return new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.MACSPOOF,
				CommandModifier.DATA);
  }
  
  private MetaLightCommand getAlertStatusTl1()
  {
    return new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.MACSPOOF,
				CommandModifier.ALERT);
  }
  /**
   * INIT MACSPOOF DATA, sent by deleteDuplicateMacTable to clear the table on the element.
   */
  private MetaLightCommand initDuplicateMacTableTl1()
  {
    MetaLightCommand cmd =new MetaLightCommand(CommandVerb.INIT,
                                 CommandModifier.MACSPOOF,
                                 CommandModifier.DATA);
        
    return cmd;
  }
  
  /**
   * INIT MACSPOOF ALERT, sent by resetDuplicateAlert to clear the alert.
   */
  private MetaLightCommand unlockDuplicateAlarmTl1()
  {
    MetaLightCommand cmd=new MetaLightCommand(CommandVerb.INIT,
				  CommandModifier.MACSPOOF,
				  CommandModifier.ALERT);
    return cmd;
  }
  
  public boolean isDuplicateAlarmOn()
  {
    // A null flag, before any status has been applied, reads as off.
    return (alertOn!=null)?alertOn.booleanValue():false;    
  }
  
  public  DuplicateMacEntry[] getDuplicateMac()
  {
    // Copies the current values into a new array; its order follows the HashMap and is undefined,
    // and later reloads do not change it.
    DuplicateMacEntry[] entries=
                new DuplicateMacEntry[duplicateMacEntry.size()];
    duplicateMacEntry.values().toArray(entries);
    return entries; 
  }

  private DuplicateMacEntry getDuplicateMacEntry(MACAddress mac)
  {
      DuplicateMacEntry dupMacEntry=(DuplicateMacEntry)duplicateMacEntry.get(mac);
      return dupMacEntry;
      
  }

  /**
   * Builds one detail row per non-null previous-port slot of the entry already loaded for this
   * MAC. The MAC must be in the table from an earlier load; otherwise the lookup returns null and
   * the first access throws NullPointerException. Example: ports in slots 0 and 1 and nulls in
   * slots 2 to 4 give numOfEntries 2 and rows for slots 0 and 1.
   */
  public DetailsDuplicateMacEntry[] getDetaledDuplicatedMacDb(MACAddress mac)
  {
       DuplicateMacEntry src = getDuplicateMacEntry(mac);
       
        // Find max num of entries
       int maxNumOfEntries = src.getPrevPort().length;
       
       // Find max num of real existing entries
       int numOfEntries=0;
       for (int i=0; i<maxNumOfEntries; i++)
       {
          if (src.getPrevPort()[i]!= null)
              numOfEntries++;
       }
       
       DetailsDuplicateMacEntry[] detailsDuplicateMacEntry=
                        new DetailsDuplicateMacEntry[numOfEntries];
       
       // Rows come from slots 0 to numOfEntries-1 in order, each pairing the previous port,
       // current port and timestamp at the same index.
       for (int i = 0; i < numOfEntries; i++)
       {
            DetailsDuplicateMacEntry entry =
                    new DetailsDuplicateMacEntry(getMetaLightNE(), 
                                                src.getPrevPort()[i], 
                                                src.getCurPort()[i], 
                                                src.getTimeStamp()[i]);
                
            detailedDuplicateMacEntry.put(new Integer(i),entry);
            detailsDuplicateMacEntry[i]=entry; 
            detailsDuplicateMacEntry[i].updateEnabledState(true);
        }
        return  detailsDuplicateMacEntry;
    }
    
    /**
     * Clears the table on the element and then reloads the local copy in finally, so the map is
     * rebuilt even if the command throws; the exception still propagates afterwards.
     */
    public void deleteDuplicateMacTable()
    {
      try
      {
          MetaLightCommand cmd=initDuplicateMacTableTl1();
          (getMetaLightNE().getInterface()).executeCommand(cmd.
                                   createTL1Command());
      }
      finally
      {
          loadDuplicatedEntries();
      }
	
    }
    
    /**
     * The INIT command is followed by a status re-read whether or not it succeeded.
     */
    public void resetDuplicateAlert()
    {
      try
      {
          MetaLightCommand cmd=unlockDuplicateAlarmTl1();
          (getMetaLightNE().getInterface()).executeCommand
              (cmd.createTL1Command());
      }
      finally
      {
          updateAlertStatus();
      }
    }

  /**
   * Turns each response line into a DuplicateMacEntry, stores it under its MAC and returns the
   * entries in response-line order. Nothing is removed from the map here; loadDuplicatedEntries
   * clears it first.
   */
  public DuplicateMacEntry[] getDuplicateMacForwardDb()
  {
        MetaLightCommand cmd=getDuplicateForwardAlertTl1();
        TL1Response resp = (getMetaLightNE().getInterface()).
				     executeCommand(cmd.createTL1Command(),
						    TIMEOUT);
        DuplicateMacEntry[] db = new DuplicateMacEntry[resp.getLines().length];
        
        Aid[] prevPort;
        Aid[] currPort;
        String[] timeStamp;
        
        for (int i=resp.getLines().length;i-- >0;)
        {
          MACAddress mac_addr =(MACAddress) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
          String ports=(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_PORTS);
          String firstTimeStamp =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT);
          String lastTimeStamp =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT);
          Integer count =(Integer) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_COUNT);
          
          // New arrays for each line, because each entry keeps the arrays it is given.
          prevPort=new Aid[MAX_DETALES_IN_EVENT_TABLE];
          currPort=new Aid[MAX_DETALES_IN_EVENT_TABLE];
          timeStamp=new String[MAX_DETALES_IN_EVENT_TABLE];
          
          // Numbered property group k goes to slot k-1, so group 1 fills slot 0 and group 5 fills
          // slot 4.
          prevPort[0] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1);
          currPort[0] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1);
          timeStamp[0] =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1);
          
          prevPort[1] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2);
          currPort[1] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2);
          timeStamp[1] =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2);
          
          prevPort[2] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3);
          currPort[2] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3);
          timeStamp[2] =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3);
          
          prevPort[3] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4);
          currPort[3] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4);
          timeStamp[3] =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4);
          
          prevPort[4] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5);
          currPort[4] =(Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5);
          timeStamp[4] =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5);
          
          db[i] = new DuplicateMacEntry(getMetaLightNE(), mac_addr, ports, 
                                           firstTimeStamp, lastTimeStamp,
                                           count, prevPort, currPort, timeStamp);
          duplicateMacEntry.put(mac_addr,db[i]);  
          db[i].updateEnabledState(true);
        }
        return db;

  }

  /**
   * Rebuilds the local table from the element; like updateAlertStatus, it queues itself on
   * TL1Worker when called on the Swing event thread.
   */
  private void loadDuplicatedEntries()
  {
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
                public void run()
                {
                    loadDuplicatedEntries();
                }
            });
            return;
        }
        // Clearing first drops MACs the element no longer reports, because
        // getDuplicateMacForwardDb only adds or replaces.
        duplicateMacEntry.clear();
	getDuplicateMacForwardDb();
	// A reload always marks the entity changed; updateAlertStatus does so only when
	// applyProperties reports a change.
	entityChanged=true;
	super.manageEvents();
  }

  /**
   * Any agent change marks this entity changed and runs the inherited event handling.
   */
  public void agentChanged(AgentChangeEvent e)
  {
    entityChanged=true;
    super.manageEvents();
  }
  /**
   * Returns null for a null or empty string, the "00-00" placeholder, or text the shared pattern
   * cannot parse; otherwise returns the parsed Date.
   */
  private static Date getTimeStampDate(String timestamp)
  {
    try
    {
      // Empty values and "00-00" mean no timestamp
      if (timestamp==null || timestamp.length()==0 || timestamp.equals("00-00"))
	return null;

      return formatter.parse(timestamp);
    }
    catch (ParseException exc)
    {
      exc.getMessage();
      return null;
    }
    
  }
  
  /**
   * Re-reads the alert status through the element's own DuplicateMacDB. When the report's alert
   * flag is YES, it then queues a notification dialog with localized title and text on the Swing
   * event thread, where Swing components must be used.
   */
  public void notifyNewAutonomous(TL1Autonomous msg)
  {
      getMetaLightNE().getDuplicateMacDB().updateAlertStatus();
      if (((BoolYN)msg.getLine().getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT)).equals(BoolYN.YES))
      {
        SwingUtilities.invokeLater( new Runnable()
        {
          public void run()
          {
             MessageDialog.showNotificationDialog(
                                  GlobalResources.getTopFrame(),
                                  GlobalResources.getLocalString(
                                  "DuplicateMacDB.Alert"),
                                  GlobalResources.getLocalString(
                                  "DuplicateMacDB.WarningDuplicateAlert"));
          }

        });
       }
  }

  /**
   * Accepts only MACSPOOF reports whose source identifier equals this element's TID.
   */
  public boolean accept( TL1Autonomous msg )
  {
      if (msg.getSid().equals(getMetaLightNE().getTID())&&
	  msg.getReport()==AutonomousReport.MACSPOOF)
      return true;
      return false;
  }

    
  /**
   * Returns the shared static map filled by the static initializer.
   */
  public Map getProperties()
  {
    return prop;
  }

    /**
     * One row of a duplicate entry's history: previous port, current port and raw timestamp
     * string. Only getDetaledDuplicatedMacDb creates these rows.
     */
    public static class DetailsDuplicateMacEntry extends EnabledAgentEntity
  {    
        /**
         * Property map for detail rows, returned by getProperties.
         */
        private static Map prop=new HashMap();
        
        private MACAddress mac_key;
        
	private Aid prevPort;
	private Aid curPort;
	private String timeStamp;

      
    static
    {
	try
        {
          associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1,
			    "timeStamp");
          associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1,
			    "prevPort");
          associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1,
			    "curPort");
	}
	catch (NoSuchFieldException exc)
        {
	    throw new InternalSoftwareException
	     ("One of the DuplicateMacEntry fields not found");
	}
    }

        private static void associateProperty(Map map,Property prop,
                                          String fieldName) 
                                          throws NoSuchFieldException
    {
	AccessibleObject ao=DuplicateMacEntry.class.getDeclaredField(fieldName);
	ao.setAccessible(true);
	map.put(prop,ao);
    }
    
    /**
     * Private, so rows come only from the enclosing class; the first superclass argument is null.
     */
    private DetailsDuplicateMacEntry( MetaLightNE ne,
                             Aid prevPort,
                             Aid curPort,
        					 String timeStamp)
    {
        super(null,ne);
	this.prevPort=prevPort;
	this.curPort=curPort;
	this.timeStamp=timeStamp;

    }

    public Aid getPrevPort()
    {
        return prevPort;
    }
    
    public Aid getCurPort()
    {
        return curPort;
    }

    /**
     * Parses on every call; returns null for an empty string, the "00-00" placeholder or an
     * unparseable string.
     */
    public java.util.Date getTimeStamp()
    {
      return DuplicateMacDB.getTimeStampDate(timeStamp);
    }
  
    public String toString()
    {
      return "DetailsDuplicateMacEntry: " +
			 " prevPort = " + prevPort + 
             " curPort = " + curPort + 
		     " timeStamp = " + timeStamp;
	}
    
    public java.util.Map getProperties()
    {
        return prop;
    }
    
    /**
     * Rows offer neither an update nor a refresh; both command getters return null.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        // not supported
        return null;
    }

    protected MetaLightCommand getRefreshCommand()
    {
        // not supported
        return null;
    }

    /**
     * Ignores the response and marks the row enabled.
     */
    protected void updateEnabledState(TL1Response response)
    {
        updateEnabledState(true);
    }
  }
  

   /**
    * One duplicate-MAC record: MAC, raw port list, first and latest event times, count, and five
    * history slots held as parallel arrays.
    */
   public  static  class  DuplicateMacEntry extends  EnabledAgentEntity
    {
        private static Map prop=new HashMap();
      
        /**
         * Set from mac in the constructor; getMACAddress returns this field.
         */
        private MACAddress mac_key;
        
        private MACAddress mac;
        private String ports;
        private String firstTimeStamp;
        private String lastTimeStamp;
        private Integer count;
    
        /**
         * These numbered per-slot fields are named in the property map, but the constructor fills
         * only the arrays below.
         */
        private Aid prevPort1;
        private Aid curPort1;
        private String timeStamp1;

        private Aid prevPort2;
        private Aid curPort2;
        private String timeStamp2;
 
        private Aid prevPort3;
        private Aid curPort3;
        private String timeStamp3;
 
        private Aid prevPort4;
        private Aid curPort4;
        private String timeStamp4;
    
        private Aid prevPort5;
        private Aid curPort5;
        private String timeStamp5;
        
        /**
         * Parallel arrays: index k of each array belongs to the same history event.
         */
        private Aid[] prevPort;
        private Aid[] curPort;
        private String[] timeStamp;

        
       
    
        /**
         * Binds each table property to a field name, including the five numbered history groups; a
         * misspelled name fails class initialization.
         */
        static
        {
            try
            {
                associateProperty(prop,EthBridgeProperty.MACADDR,
                        "mac");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_PORTS,
                        "ports");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT,
                        "firstTimeStamp");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT,
                        "lastTimeStamp");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_COUNT,
                        "count");
                
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1,
			    "timeStamp1");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1,
			    "prevPort1");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1,
			    "curPort1");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2,
			    "timeStamp2");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2,
			    "prevPort2");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2,
			    "curPort2");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3,
			    "timeStamp3");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3,
			    "prevPort3");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3,
			    "curPort3");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4,
			    "timeStamp4");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4,
			    "prevPort4");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4,
			    "curPort4");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5,
			    "timeStamp5");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5,
			    "prevPort5");
                associateProperty(prop,EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5,
			    "curPort5");
            }
	    catch (NoSuchFieldException exc){
		throw new InternalSoftwareException("One of the DuplicateMacEntry fields not found");
            }
    	}
    
        private static void associateProperty(Map map,Property prop,String fieldName) throws NoSuchFieldException
        {
            AccessibleObject ao=DuplicateMacEntry.class.getDeclaredField(fieldName);
	    ao.setAccessible(true);
	    map.put(prop,ao);
        }
    
        /**
         * Keeps the given arrays without copying them, so the per-line arrays from
         * getDuplicateMacForwardDb belong to this entry.
         */
        private DuplicateMacEntry( MetaLightNE ne,
                MACAddress mac,
                String ports,
                String firstTimeStamp,
                String lastTimeStamp,
                Integer count,
                Aid[] prevPort,
                Aid[] curPort,
                String[] timeStamp
                )
        {
            super(null,ne);
            this.mac=mac;
            this.ports=ports;
            this.firstTimeStamp=firstTimeStamp;
            this.lastTimeStamp=lastTimeStamp;
            this.count=count;
            this.prevPort = prevPort;
            this.curPort = curPort;
            this.timeStamp=timeStamp;
            mac_key=mac;
        }
        
        /**
         * Splits the raw "&"-separated port list into Aids; a null or empty list gives an empty
         * array. The first doubled "&&" is collapsed and written back to the field, so later calls
         * see the shorter string. Example: "A&&B" gives x 1, s1 "A&" and s2 "B", so ports becomes
         * "A&B", which then yields two tokens.
         */
        public Aid[] getPorts()
        {
          if (ports != null && ports.length() > 0)
          {
            // collapse a doubled "&&" separator into a single "&"
            int x = ports.indexOf("&&");
            if (x != -1)
            {
              String s1 = ports.substring(0, x + 1);
              String s2 = ports.substring(x + 2);
              ports = s1 + s2;
            }
            Tokenizer t = new Tokenizer(ports,"&");
            Aid[] aids= new Aid[t.countTokens()];
            int i = t.countTokens();
            // Fills from the last token down, so aids[i] holds token i.
            while (i-- > 0)
              aids[i] = Aid.valueOf(t.getTokenAt(i));
            return aids;
          }
          else
            return new Aid[0];
        }

        public MACAddress getMACAddress() {
            return mac_key;
        }
        
        public Aid[] getPortsList()
        {
            return getPorts();
            
        }
    
        /**
         * Returns null for an empty string, the placeholder or an unparseable string, as
         * getTimeStampDate does.
         */
        public java.util.Date getFirstEventTimeStamp()
        {
            return DuplicateMacDB.getTimeStampDate(firstTimeStamp);
        }
    
        public java.util.Date getLastEventTimeStamp()
        {
          return DuplicateMacDB.getTimeStampDate(lastTimeStamp);
        }
        
        public Integer getCount()
        {
	  return count;
        }
        
    
        public Aid[] getPrevPort()
        {
            return prevPort;
        }
    
        public Aid[] getCurPort()
        {
            return curPort;
        }
    
        public String[] getTimeStamp()
        {
            return timeStamp;
        }
        
        
        /**
         * Reads exactly five slots from each array, so each array must hold at least five
         * elements, as the arrays built by getDuplicateMacForwardDb do.
         */
        public String toString()
        {
            String details="";
            for (int i=0;i<5; i++)
            {
               details=details+":"+
                              timeStamp[i]+","+
                              prevPort[i]+","+
                              curPort[i];
            }

            return "DuplicateMacEntry: " +
              " mac = " + mac + 
              " count = " + getCount() + 
              " ports = " + getPortsList() + 
              " firstTimeStamp = " + getFirstEventTimeStamp() + 
              " lastTimeStamp = " + getLastEventTimeStamp()+
              " detailes (timeStamp,Prev.Port,CurrPort) = " + details; 
        }

        public java.util.Map getProperties()
	  {
	  return prop;
	}

        protected MetaLightCommand getUpdateCommand()
        {
            // not supported
            return null;
        }
    
        /**
         * Refresh uses the whole-table retrieval, which names no MAC.
         */
        protected MetaLightCommand getRefreshCommand()
        {
            return getDuplicateForwardAlertTl1();
        }
    
        /**
         * Ignores the response and marks the entry enabled.
         */
        protected void updateEnabledState(TL1Response response)
        {
            updateEnabledState(true);
        }

    }
}
