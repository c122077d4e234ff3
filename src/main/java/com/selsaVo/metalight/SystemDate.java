/*
 * Mirrors an agent's date, time zone, daylight-saving and SNTP client settings in private fields
 * that are read and written through reflection. A static block maps SystemProperty keys to those
 * fields in four groups, one per agent command. refresh() sends an RTRV command for each group the
 * product supports, off the Swing event thread, then applies the first line of each response to
 * the fields on the event thread and calls manageEvents(). Setters hand a Field and a value to
 * addSetCall rather than assigning fields directly, and each doUpdate method picks a command and
 * passes one group's map to updateAgent. As an autonomous client, accepted SNTP or DST reports
 * trigger a full refresh().
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.SystemProperty;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.DSTDay;
import com.selsaVo.mlenum.DSTMonth;
import com.selsaVo.mlenum.DSTSeq;
import com.selsaVo.mlenum.GMTOffset;
import com.selsaVo.mlenum.SNTPStatus;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/** 
 * Class representation of the System Date of the LA.
 * <br>All values not supported by the agent return 'null'.
 * <br>Once refresh() has been called the system date will automatically 
 * update.
 * <br>Calling doUpdateDate() and doUpdateSNTP() will set all agent 'Date' 
 * and 'SNTP' properties. These can be set locally using the set methods.  
 */
public class SystemDate extends ConfigurableAgentEntity 
                        implements AutonomousClient {
                        
    
    /**
     * Each map holds the fields carried by one command (DAT, TMZONE, SNTP CLIENT, DST), so
     * applyProperties and updateAgent only ever see one group at a time; backupIP1..3 appear in
     * none of them.
     */
    private static HashMap dateProp = new HashMap();
    private static HashMap timezoneProp = new HashMap();
    private static HashMap sntpProp = new HashMap();
    private static HashMap daylightProp = new HashMap();
    
    /**
     * The two-digit "yy" pattern turns 5 March 2024 into "24-03-05"; the "HH-mm-ss" time pattern
     * below gives "14-30-00" for 2:30 pm.
     */
    private static SimpleDateFormat date_format = 
            new SimpleDateFormat("yy-MM-dd");
    private static SimpleDateFormat time_format = 
            new SimpleDateFormat("HH-mm-ss");
    private static SimpleDateFormat hour_format = 
            new SimpleDateFormat("HH");
    /**
     * Parses the joined date and time strings, such as "24-03-05,14-30-00"; the two-digit year
     * resolves to a century chosen by SimpleDateFormat relative to the current date.
     */
    private static SimpleDateFormat all_format = 
            new SimpleDateFormat("yy-MM-dd,HH-mm-ss");
    private static SimpleDateFormat last_sync_format = 
            new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    /**
     * Null until the first doUpdate call, and each doUpdate call replaces it, so getUpdateCommand
     * returns the command of the group sent most recently.
     */
    private MetaLightCommand  updateCommand;
    
    /**
     * Raw agent values, assigned by reflection through the Field objects in the maps above rather
     * than by the setters.
     */
    private String date_str;
    private String time_str;
    private GMTOffset gmt_offset;
    private BoolYN auto_sync;
    private BoolYN broadcast;
    private Integer polling;
    private Integer timeout;
    private Integer waiting;
    private String lastsync;
    private String prim_server;
    private String backupIP1;
    private String backupIP2;
    private String backupIP3;
    private SNTPStatus status;
    private BoolYN dst_enable;
    private String dst_start;
    private String dst_stop;
    
    static {
        // Fields are looked up by name, so renaming one breaks class initialisation; setAccessible
        // is needed because the fields are private but are read and written through Field objects.
        try {                    
            Field f = SystemDate.class.getDeclaredField("date_str");
            f.setAccessible(true);
            dateProp.put(SystemProperty.DATE, f);
            
            f = SystemDate.class.getDeclaredField("time_str");
            f.setAccessible(true);
            dateProp.put(SystemProperty.TIME, f);
            
            f = SystemDate.class.getDeclaredField("gmt_offset");
            f.setAccessible(true);
            timezoneProp.put(SystemProperty.GMT_OFFSET, f);
            
            f = SystemDate.class.getDeclaredField("auto_sync");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.AUTO_SYNC, f);
            
            f = SystemDate.class.getDeclaredField("broadcast");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.BROADCAST, f);
            
            f = SystemDate.class.getDeclaredField("prim_server");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.SERVER, f);
            
            f = SystemDate.class.getDeclaredField("polling");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.POLLING, f);
            
            f = SystemDate.class.getDeclaredField("timeout");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.TIMEOUT, f);
            
            f = SystemDate.class.getDeclaredField("waiting");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.WAITING, f);
            
            f = SystemDate.class.getDeclaredField("lastsync");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.LASTSYNC, f);
            
            f = SystemDate.class.getDeclaredField("status");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.STATUS, f);
   
            f = SystemDate.class.getDeclaredField("dst_enable");
            f.setAccessible(true);
            daylightProp.put(SystemProperty.DST_ENABLE, f);
            
            f = SystemDate.class.getDeclaredField("dst_start");
            f.setAccessible(true);
            daylightProp.put(SystemProperty.DST_START, f);
            
            f = SystemDate.class.getDeclaredField("dst_stop");
            f.setAccessible(true);
            daylightProp.put(SystemProperty.DST_STOP, f);

        }
        catch (NoSuchFieldException exc) {
            // Raised when any of the lookups above fails, not only the date and time ones; thrown
            // from a static initializer, it makes the class fail to load.
            throw new InternalSoftwareException
            ("date_str and/or time_str fields not found in SystemDate");
        }
    }
    
    /**
     * Registering here means the dispatcher can call accept and notifyNewAutonomous from then on;
     * destroy() must be called to unregister.
     */
    public SystemDate(MetaLightNE ne) {
        super(null, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
    
    public void destroy() {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    
    /**
     * Any accepted report refreshes every group, not only the one the report concerns.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        refresh();
    }
    
    /**
     * Only reports whose SID matches this NE's TID and whose type is SNTP or DST are taken; date
     * and time-zone changes are not picked up this way.
     */
    public boolean accept(TL1Autonomous msg) {
        if (msg.getSid().equals(getMetaLightNE().getTID()) &&
           (msg.getReport() == AutonomousReport.SNTP || 
            msg.getReport() == AutonomousReport.DST)) 
            return true;
        else
            return false;
    }
    
    /**
     * If either string is null, the buffer holds the text "null", parsing fails, and the method
     * returns null instead of throwing.
     */
    public Date getDate() {
        try {
            return all_format.parse
            (new StringBuffer().append(date_str).append(",").append(time_str)
            .toString());
        }
        catch(ParseException exc) {
            return null;
        }
    }
    
    /**
     * Returns the stored text as a number: "120" gives 120, while any text that is not a whole
     * number gives null.
     */
    public Integer getLastsync() {
        if (lastsync == null)
            return null;
        else {
            try {
                return new Integer(lastsync);
            } catch (Exception e) {
                return null;
            }
        } 
    }
    
    public SNTPStatus getStatus() {
        return status;
    }
    
    /**
     * Splits one Date into the two agent strings; for example, 5 March 2024 14:30:00 yields DATE
     * "24-03-05" and TIME "14-30-00".
     */
    public void setDate(Date date) {
        addSetCall((Field)dateProp.get(SystemProperty.DATE), date_format.format(date));
        addSetCall((Field)dateProp.get(SystemProperty.TIME), time_format.format(date));
    }
    
    public GMTOffset getGMTOffset() {
        return gmt_offset;
    }
    
    public void setGMTOffset(GMTOffset gmtOffset) {
        addSetCall((Field)timezoneProp.get(SystemProperty.GMT_OFFSET), gmtOffset);
    }
    
    public BoolYN getAutoSync() {
        return auto_sync;
    }
    
    public void setAutoSync(BoolYN autoSync) {
        addSetCall((Field)sntpProp.get(SystemProperty.AUTO_SYNC), autoSync);
    }
    
    public BoolYN getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(BoolYN broadcast) {
        addSetCall((Field)sntpProp.get(SystemProperty.BROADCAST), broadcast);
    }
    
    public Integer getPolling() {
        return polling;
    }

    public void setPolling(Integer polling) {
        addSetCall((Field)sntpProp.get(SystemProperty.POLLING), polling);
    }
    
    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        addSetCall((Field)sntpProp.get(SystemProperty.TIMEOUT), timeout);
    }
    
    public Integer getWaiting() {
        return waiting;
    }

    public void setWaiting(Integer waiting) {
        addSetCall((Field)sntpProp.get(SystemProperty.WAITING), waiting);
    }
    
    /**
     * The agent value is kept as text and converted on each call; a null field gives null rather
     * than calling IPAddress.valueOf.
     */
    public IPAddress getPrimServer() {
        return (prim_server != null) ? 
                IPAddress.valueOf(prim_server) : null;
    }

    public void setPrimServer(IPAddress ip) {
        // Stores the address in its toString form so that it matches the text that refresh puts
        // into prim_server.
        addSetCall((Field)sntpProp.get(SystemProperty.SERVER), (ip != null)?ip.toString():null);
    }

    public IPAddress getBackupIP1(){
        return (backupIP1 != null) ?
        	IPAddress.valueOf(backupIP1) : null;
    }

    /**
     * The argument is ignored, and the backup fields are in no property map, so no doUpdate call
     * sends them.
     */
    public void setBackupIP1(IPAddress ip) {
        // Backup servers are not set on the agent
    }

    public IPAddress getBackupIP2(){
        return (backupIP2 != null) ?
        	IPAddress.valueOf(backupIP2) : null;
  }

    public void setBackupIP2(IPAddress ip) {
    	// Backup servers are not set on the agent
    }

    public IPAddress getBackupIP3(){
        return (backupIP3 != null) ?
        	IPAddress.valueOf(backupIP3) : null;
    }

    public void setBackupIP3(IPAddress ip) {
    	// Backup servers are not set on the agent
    }
    
    //DST Methods
    
    public BoolYN getDSTEnable(){
        return dst_enable;
    }
    
    public void setDSTEnable(BoolYN enable){
        addSetCall((Field)daylightProp.get(SystemProperty.DST_ENABLE), enable);
    }
    
    public void setDSTStart(String start){
        addSetCall((Field)daylightProp.get(SystemProperty.DST_START), start);
    }
    
    public void setDSTStop(String stop){
        addSetCall((Field)daylightProp.get(SystemProperty.DST_STOP), stop);
    }
    
    public String getDSTStart(){
        return dst_start;
    }
    
    public String getDSTStop(){
        return dst_stop;
    }
    
    public static int MAX_YEAR = 2079;
    public static int MIN_YEAR = 1980;
    
    /**
     * Token positions within a DST string of the form seq-day-month-time, as built by doUpdateDLS;
     * for example, "S-D-M-2" has its time token "2" at position 3.
     */
    public static int DST_SEQ_DAY_LOC = 0;
    public static int DST_DAY_LOC = 1;
    public static int DST_MONTH_LOC = 2;
    public static int DST_TIME_LOC = 3;
    
    /**
     * Returns null for a null or empty value; otherwise it skips `location` dash-separated tokens
     * and returns the next one. If there are too few tokens, StringTokenizer throws
     * NoSuchElementException.
     */
    private String getDSTInLocation(String value, int location){
        if (value == null || value.equals("")) 
            return null;
        StringTokenizer strtok = new StringTokenizer(value,"-");
        for (int i = 0; i < location; i++)
            strtok.nextToken();
        return strtok.nextToken();    
    }
    
    /**
     * The start and end seq, day and month getters all guard on token 0, which is non-null
     * whenever the string is non-empty, and then parse their own token with the enum's valueOf.
     */
    public DSTSeq getDSTStartSeq(){
        if (getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null) return null;
        return DSTSeq.valueOf(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC));
    }
    
    public DSTDay getDSTStartDay(){
        if (getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null) return null;
        return DSTDay.valueOf(getDSTInLocation(dst_start, DST_DAY_LOC));
    }
    
    public DSTMonth getDSTStartMonth(){
        if (getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null) return null;
        return DSTMonth.valueOf(getDSTInLocation(dst_start, DST_MONTH_LOC));
    }
    
    /**
     * Integer.valueOf throws NumberFormatException if the fourth token is not numeric; "S-D-M-2"
     * gives 2.
     */
    public Integer getDSTStartTime(){
        if (getDSTInLocation(dst_start, DST_TIME_LOC) == null) return null;
        return Integer.valueOf(getDSTInLocation(dst_start, DST_TIME_LOC));
    }
    
    public DSTSeq getDSTEndSeq(){
        if (getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null) return null;
        return DSTSeq.valueOf(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC));
    }
    
    public DSTDay getDSTEndDay(){
        if (getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null) return null;
        return DSTDay.valueOf(getDSTInLocation(dst_stop, DST_DAY_LOC));
    }
    
    public DSTMonth getDSTEndMonth(){
        if (getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null) return null;
        return DSTMonth.valueOf(getDSTInLocation(dst_stop, DST_MONTH_LOC));
    }
    
    public Integer getDSTEndTime(){
        if (getDSTInLocation(dst_stop, DST_TIME_LOC) == null) return null;
        return Integer.valueOf(getDSTInLocation(dst_stop, DST_TIME_LOC));
    }
        
    /**
     * Only the date group is exposed here; the time-zone, SNTP and DST maps are not returned.
     */
    public Map getProperties(){
      return dateProp;
    }
  
  
    /**
     * refresh() does not use this; it builds its own RTRV commands for each supported group.
     */
    protected MetaLightCommand getRefreshCommand(){
      return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
    }
  
    protected MetaLightCommand getUpdateCommand() {
        return updateCommand;
    }
    
    /**
     * Set only when the DAT response actually changed a field, so it records the last change seen
     * rather than the last refresh attempt.
     */
    private Date lastRefreshDate;
    
    public Date getLastRefreshDate(){
      return lastRefreshDate;
    }
    
    public void doUpdateDate(){
        // The command is stored before updateAgent runs, and only the date map is passed, so only
        // DATE and TIME values set through setDate are sent.
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DAT);
        updateAgent(true, dateProp);
    }

    public void doUpdateTimeZone(){
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.TMZONE);
        updateAgent(true, timezoneProp);
    }

    public void doUpdateSNTP(){
        // Unlike the other groups, SNTP uses the ED verb with two modifiers.
        updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SNTP, CommandModifier.CLIENT);
        updateAgent(true, sntpProp);
    }
    
    /* to disable DLS send null to all the params , otherwise - send everything in*/
    public void doUpdateDLS(BoolYN isEnabled, DSTSeq startSeq, DSTDay startDay, DSTMonth startMonth, Integer startTime,  DSTSeq endSeq, DSTDay endDay, DSTMonth endMonth, Integer endTime){
        // When enabled, each bound is joined as seq-day-month-time, for example "S-D-M-2"; a null
        // startTime or endTime throws NullPointerException here, while a null enum is appended as
        // "null".
        updateCommand =  new MetaLightCommand(CommandVerb.SET, CommandModifier.DST);
        if (isEnabled != null && isEnabled.booleanValue()){
            String DSTStart = new StringBuffer().append(startSeq).append("-").append(startDay).append("-").append(startMonth).append("-").append(startTime.toString()).toString();
            String DSTEnd = new StringBuffer().append(endSeq).append("-").append(endDay).append("-").append(endMonth).append("-").append(endTime.toString()).toString();
            setDSTStart(DSTStart);
            setDSTStop(DSTEnd);
        }
        else {
            // When isEnabled is null or false, both bounds are cleared, and the enable flag is
            // still passed through as it is, null included.
            setDSTStart(null);
            setDSTStop(null);
        }
        
        setDSTEnable(isEnabled);
        updateAgent(true, daylightProp);
    }
    
    public void refresh(){
      // Sending TL1 commands blocks, so a call on the event thread is re-queued on TL1Worker and
      // returns at once; the re-queued run then reaches the code below.
      if (SwingUtilities.isEventDispatchThread()) {
          TL1Worker.invokeLater(new Runnable () {
              public void run() {
                  refresh();
              }
          });
          return;
      }
      
      // The commands run one after another on this thread; the time-zone, DST and SNTP ones are
      // sent only if the product supports them, and each otherwise leaves its response null.
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
      final TL1Response DATResponse = 
          getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      TL1Response TMZONEResponse = null;
      if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE)) {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TMZONE);
          TMZONEResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      TL1Response DSTResponse = null;
      if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING)) {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DST);
          DSTResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      TL1Response SNTPResponse = null;
      if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP)) {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNTP, CommandModifier.CLIENT);
          SNTPResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      // Copied into final locals so that the anonymous Runnable can read them.
      final TL1Response timeZoneResp = TMZONEResponse;
      final TL1Response dstResp = DSTResponse;
      final TL1Response sntpResp = SNTPResponse;
      
      try{
        // Fields are written on the event thread, and invokeAndWait makes this method wait until
        // they are applied before it refreshes the session.
        SwingUtilities.invokeAndWait(new Runnable(){
          public void run() {
              // Only the first response line is applied; applyProperties returns true when it
              // changed a field, and that sets entityChanged.
              if (DATResponse.getLines()[0].applyProperties
              (SystemDate.this, dateProp)) {
                  entityChanged = true;
                  lastRefreshDate = new Date();
              }
              
              // Support is checked again before each optional response is read, because the
              // response is null whenever its command was not sent.
              if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE) &&
                  timeZoneResp.getLines()[0].applyProperties
                  (SystemDate.this, timezoneProp))
                    entityChanged = true;
              
              if (getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING) &&
                  dstResp.getLines()[0].applyProperties
                  (SystemDate.this, daylightProp))
                    entityChanged = true;
              
              if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP) &&
                  sntpResp.getLines()[0].applyProperties
                  (SystemDate.this, sntpProp))
                    entityChanged = true; 
              // Called once after all the groups are applied, so a single event pass covers every
              // change.
              manageEvents();
          }
        });
      }
      catch (Exception exc) {
          // Interruption, or an error inside the Runnable wrapped by invokeAndWait, goes to
          // ExcHandler, and the session refresh below still runs.
          new ExcHandler().handle(exc);
      }
      // Without an NE or a session, only a debug line at level 2 and a stack trace are printed.
      if (getMetaLightNE() != null && getMetaLightNE().getSession() != null)
          getMetaLightNE().getSession().refresh();
      else {
          DebugUtil.println
          ("SystemDate: Refresh problem", 2);
          DebugUtil.printTrace();
      }
    }
    
    /**
     * Produces "Date: 24-03-05,14-30-00", or "Date: null" when the stored strings do not parse.
     */
    public String toString(){
      Date date = getDate();
      return new StringBuffer().append("Date: ").append(date != null ? all_format.format(date) : null)
      .toString();
    }
    
    /**
     * No extra work follows a completed transaction for this entity.
     */
    protected void completeTransaction(MetaLightCommand cmd) {
    }
}
