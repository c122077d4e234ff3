/*
 * Mirrors a network element's user-security data: default password and session settings, a table
 * of users keyed by user ID, and a table of active session channels. The data is refreshed over
 * TL1, either on demand or when an autonomous report for this element arrives. Refreshing runs
 * RTRV commands off the Swing event thread, then applies the responses to the tables on that
 * thread with invokeAndWait, and fires change events. Each user and channel is a nested entity
 * whose fields are filled by reflection from the property maps. Per-user edits, deletes, locks and
 * logouts are sent as blocking TL1 commands followed by a re-read of the affected entity.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.SecurityProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.UserStatus;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * <p>Title: UserDB</p>
 * <p>Description: This is a managed object. It obtains several
 * domain-specific parameters from the SecurityProperty class.</p>
 */
public class UserDB extends ConfigurableAgentEntity implements AgentChangeListener,AutonomousClient {
    private int USERS_20 = 20;
    private int USERS_100 = 100;
    /** Maximum possible channels */
    public static final int MAX_CHANNELS = 20;
    /** This is the default admin User-ID */
    public static final String ADMIN_UID = "admin";
    /** Used for conversion of time string into Date */
    private static SimpleDateFormat time_format = new SimpleDateFormat("HH-mm-ss");

    /**
     * Keyed by User.getUID(), which is the user ID given at construction and is not changed when
     * properties are applied later.
     */
    private Map uidToUser = new HashMap();
    /**
     * Keyed by the channel ID and user ID joined with no separator; for example, channel "3" with
     * user "admin" gives the key "3admin".
     */
    private Map cidToChannel = new HashMap();

    /** Stores the mapping between properties and fields */
    private static Map properties = new HashMap();

    /**
     * The five fields below are written by reflection through the static properties map, so their
     * names must match the strings passed to associatePropertyToField.
     */
    private Integer default_pass_age;
    private Integer default_pass_flip;
    private Integer maxinv;
    private String duration; // Time format: HH-MM-SS
    private BoolYN pass_complex;

    static{
        // Runs when the class loads; if any field name is not found, class initialization fails
        // with InternalSoftwareException.
        try{
            associatePropertyToField(properties, SecurityProperty.PAGE_SECU,"default_pass_age");
            associatePropertyToField(properties, SecurityProperty.PFLIP_SECU,"default_pass_flip");
            associatePropertyToField(properties, SecurityProperty.MAXINV,"maxinv");
            associatePropertyToField(properties, SecurityProperty.DURAL,"duration");
            associatePropertyToField(properties, SecurityProperty.CMPLX,"pass_complex");
        } catch(NoSuchFieldException exc) {throw new InternalSoftwareException("One of the UserDb fields not found");}
    }

    /**
     * Registers with the element's autonomous dispatcher so that notifyNewAutonomous receives
     * reports; destroy deregisters it.
     */
    UserDB(MetaLightNE ne){
        super(null, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
    
    /**
     * When a user report is received, we need to refetch the info.
     * We are interested also in session events.
     * 
     * @param msg TL1Autonomous
     */
    public void notifyNewAutonomous(TL1Autonomous msg){
        // The dispatcher sends every report here (accept always returns true), so reports from
        // other elements are dropped by comparing the report SID with this element's TID.
        if(msg.getSid().equals(getMetaLightNE().getTID())){
            if(msg.getReport() == AutonomousReport.USER){ //User change
	            refresh();
            } else if(msg.getReport() == AutonomousReport.SECU){
                // Do nothing for now.
            } else if(msg.getReport() == AutonomousReport.EVT_SESSION){
                    // A session event re-reads the current session first, because the privilege
                    // checked next comes from that refreshed session.
                    getMetaLightNE().getSession().refresh();
	            // Only a session with RWA privilege re-reads the full user and channel tables
	            // after a session event.
	            if(getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA){
                        refresh();
                    }
                }
            }
    }


    /**
     * Accepts all autonomous reports; filtering by SID is done in notifyNewAutonomous.
     * 
     * @param msg TL1Autonomous
     * @return boolean
     */
    public boolean accept(TL1Autonomous msg){
        return true;
    }

    /**
     * A database-change report triggers a full re-read; the message content is not used.
     */
    void handleDBCHG(TL1Autonomous msg){
        refresh();
    }


    protected MetaLightCommand getRefreshCommand(){
         MetaLightCommand cmd;
         // Elements that support SECURITY are read through the defaults retrieve command; other
         // elements fall back to the user retrieve command.
         if(getMetaLightNE().isSupported(SupportItem.SECURITY)){
             cmd = new MetaLightCommand( CommandVerb.RTRV,
                                         CommandModifier.DFLT,
                                         CommandModifier.SECU );
         } else {
             cmd = new MetaLightCommand( CommandVerb.RTRV,
                                         CommandModifier.USER,
                                         CommandModifier.SECU );
         }

        return cmd;
    }

    /**
     * Writes the security defaults held in this object's mapped fields back to the element.
     */
    protected MetaLightCommand getUpdateCommand(){
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
                                             CommandModifier.ATTR,
                                             CommandModifier.SECUDFLT);
        return cmd;
    }

    /**
     * Maps a property to the declared UserDB field of the given name.
     *
     * @param map Map
     * @param prop Property
     * @param fieldName String
     * @throws NoSuchFieldException
     */
    static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException{
        // Resolves the UserDB class once and caches it in userDBClass; this runs from the static
        // initializer, before the class is fully initialized.
        AccessibleObject ao = (userDBClass == null ?
                               (userDBClass = loadClass("com.selsaVo.metalight.UserDB")) :
                               userDBClass).getDeclaredField(fieldName);
        // The mapped fields are private, so reflective access must be enabled before the field is
        // stored for later reads and writes.
        ao.setAccessible(true);
        map.put(prop,ao);
    }

    public Integer getDeafultPasswordAging(){
        // An unset value reads as 0, and the same holds for the other two Integer getters below.
        return default_pass_age != null ? default_pass_age : new Integer(0);
    }
    public void setDeafultPasswordAging(Integer default_pass_age){
        this.default_pass_age = default_pass_age;
    }

    public Integer getDeafultPasswordFlip(){
        return default_pass_flip != null ? default_pass_flip : new Integer(0);
    }
    public void setDeafultPasswordFlip(Integer default_pass_flip){
        this.default_pass_flip = default_pass_flip;
    }

    public Integer getMaxInvalid(){
        return maxinv != null ? maxinv : new Integer(0);
    }
    public void setMaxInvalid(Integer maxinv){
        this.maxinv = maxinv;
    }

    public String getDuration(){
        return duration != null ? duration : "00-00-00"; // Time format: HH-MM-SS
    }
    public Integer getDurationHour(){
        Date time;
        try{
            // Parses the stored HH-MM-SS string with the shared formatter. If the string cannot be
            // parsed, this method and the minute and second getters below return null instead of a
            // number.
            time = time_format.parse(getDuration());
        } catch(ParseException exc){ return null; }
        // For the default "00-00-00", this returns 0.
        return new Integer(time.getHours());
    }
    public Integer getDurationMin(){
        Date time;
        try{
            time = time_format.parse(getDuration());
        } catch(ParseException exc){ return null; }
        return new Integer(time.getMinutes());
    }
    public Integer getDurationSec(){
        Date time;
        try{
            time = time_format.parse(getDuration());
        } catch(ParseException exc){ return null; }
        return new Integer(time.getSeconds());
    }
    public void setDuration(int hour, int min, int sec){
        // The parts are written without zero padding, so setDuration(1, 5, 0) stores "1-5-0".
        duration = new StringBuffer().append(hour).append('-').append(min).append('-').append(sec).toString(); // Time format: HH-MM-SS
    }
    public void setDuration(String duration){
        this.duration = duration; // Time format: HH-MM-SS
    }

    public Boolean getPasswordComplex(){
        // An unset flag reads as false.
        return pass_complex == null ? Boolean.FALSE : pass_complex.toBoolean();
    }
    public void setPasswordComplex(boolean pass_complex){
        this.pass_complex = BoolYN.valueOf(pass_complex);
    }

    public User getUser(String name){
        return (User)uidToUser.get(name);
    }
    
    public Channel getChannel(String name){
        return (Channel)cidToChannel.get(name);
    }

    /**
     * Returns the class-wide map from security property to reflected field, which is shared by
     * every UserDB instance.
     */
    public Map getProperties(){
        return properties;
    }

    public User[] getAllUserDetails(){
        // Builds a snapshot array of the users; its order follows HashMap iteration and is not
        // stable.
        User[] users = new User[ uidToUser.size() ];
        uidToUser.values().toArray(users);
        return users;
    }

    public Channel[] getAllChannelDetails(){
        Channel[] channels = new Channel[ cidToChannel.size() ];
        cidToChannel.values().toArray(channels);
        return channels;
    }

    /**
     * Refreshes all the users and channels and fires events.
     * When called on the event dispatch thread, the work is rescheduled on a TL1 worker.
     */
    public void refresh(){
      // invokeAndWait, used below, throws an Error if called on the event dispatch thread, and the
      // TL1 commands here block. A call made on the event thread is therefore moved to a TL1
      // worker, which repeats the call off that thread.
      if(SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable(){
                public void run(){
                    refresh();
                }
            });
            return;
        }
        super.refresh();

        MetaLightCommand cmd1 = new MetaLightCommand( CommandVerb.RTRV,
                                                    CommandModifier.USER,
                                                    CommandModifier.SECU );
        // The retrieve command runs on the calling worker thread; only applying its result happens
        // on the event thread.
        final TL1Response resp1 = getMetaLightNE().getInterface().executeCommand( cmd1.createTL1Command() );

        // Update the local sets.
        try{
            // Table changes happen on the event thread so that Swing listeners see consistent
            // maps. An exception thrown inside the Runnable reaches the catch below wrapped by
            // invokeAndWait and is passed to ExcHandler.
            SwingUtilities.invokeAndWait( new Runnable(){ public void run(){
                HashMap map = new HashMap();

                // Walks the response lines from last to first; each line describes one user.
                for( int i = resp1.getLines().length; i-- > 0; ){
                    String uid = (String)resp1.getLines()[i].getPropertyValue( SecurityProperty.UID );

                    User user = (User)uidToUser.get( uid );

                    // A user not yet in the table is created already enabled and added without its
                    // own event, because the single manageEvents call at the end reports the table
                    // change.
                    if( user == null ){
                        user = new User( uid, getMetaLightNE() );
                        user.updateEnabledState( true );
                        addUser( user, false );
                        entityChanged = true;
                    }
                    // applyProperties reports whether any mapped field changed; only changed users
                    // fire their own events.
                    if(resp1.getLines()[i].applyProperties( user, user.getProperties())){
                        user.entityChanged = true;
                        user.manageEvents();
                    }

                    // Collects the user IDs seen in this response so the next loop can drop users
                    // that the element no longer lists.
                    map.put( user.getUID(), user );
                }
            // Remove users which have disappeared
                Object[] keys = uidToUser.keySet().toArray();
                for( int i = 0; i < keys.length; i++ ){
                    Object key = keys[i];
                    if( map.get( key ) == null ){
                        // Removes the entry directly, without dispatching an event per removal;
                        // the change is reported once by manageEvents after the loop.
                        uidToUser.remove( key );
                        entityChanged = true;
                    }
                }
                manageEvents();
            }});
        } catch(Exception exc){ new ExcHandler().handle(exc); }

        // Channels are read only on elements that support USER_CHANNEL; otherwise the channel
        // table is left as it is.
        if(getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)){
            MetaLightCommand cmd2 = new MetaLightCommand( CommandVerb.RTRV,
                                                        CommandModifier.STATUS );
            final TL1Response resp2 = getMetaLightNE().getInterface().executeCommand( cmd2.createTL1Command() );

            // Update the local sets.
            try{
                SwingUtilities.invokeAndWait( new Runnable(){ public void run(){

                    // convert results
                    HashMap map = new HashMap();

                    int listSize = 0;

                    // The status response is read from its first line only, so it must contain at
                    // least one line. The channel IDs arrive as one '&'-separated string.
                    String cidList = (String)resp2.getLines()[0].getPropertyValue(SecurityProperty.SESSION_CID);
                    // The count is 1 plus the number of '&' characters in a non-empty list. For
                    // example, "1&2&3" gives 3, and "" gives 0, which skips parsing.
                    if(!"".equals(cidList))
                        listSize = 1;

                    for(int i=0; i<cidList.length(); i++) {
                        if(cidList.charAt(i) == '&')
                            listSize ++;
                    }

                    if(listSize != 0) {
                        StringTokenizer cids = new StringTokenizer(cidList, "&");

                        String uidList = (String)resp2.getLines()[0].getPropertyValue(SecurityProperty.SESSION_UID);
                        // The user IDs are a second '&'-separated list, paired by position with
                        // the channel IDs.
                        StringTokenizer uids = new StringTokenizer(uidList, "&");

                        // A single session time value is read and passed to every channel created
                        // in this pass.
                        String time = (String)resp2.getLines()[0].getPropertyValue(SecurityProperty.SESSION_TIME);

                        for( int i = listSize; i-- > 0; ){

                            String cid = cids.nextToken();
                            String uid = uids.nextToken();

                            // Channel identity is the cid+uid pair, so the same channel ID under a
                            // different user becomes a separate entry.
                            Channel channel = (Channel)cidToChannel.get(cid + uid);

                            if( channel == null ){
                                channel = new Channel(cid, uid, time, getMetaLightNE());
                                channel.updateEnabledState( true );
                                cidToChannel.put( cid + uid, channel );
                                entityChanged = true;
                            }
                            // Every listed channel is marked changed and fires events on each
                            // refresh, whether or not it is new.
                            channel.entityChanged = true;
                            channel.manageEvents();

                            map.put( channel.getCID() + channel.getUID(), channel );
                        }
                    }

                    // Remove channels which have disappeared
                    Object[] keys = cidToChannel.keySet().toArray();
                    for( int i = 0; i < keys.length; i++ ){
                        Object key = keys[i];
                        if( map.get( key ) == null ){
                            cidToChannel.remove( key );
                            entityChanged = true;
                        }
                    }
                    manageEvents();
                }});
            } catch(Exception exc){ new ExcHandler().handle(exc); }
        }
        // Refreshes the current session last, after both tables are updated.
        getMetaLightNE().getSession().refresh();
    }

    /**
     * Update a user on the NE and the user list.
     * If a user with this name already exists it is updated,
     * if not, a new user is created.
     * This function is blocking.
     * @param uid String
     * @param pid String
     * @param p UserPrivilege
     * @param timeout Integer
     */
    public void updateUser( String uid, String pid, UserPrivilege p, Integer timeout){
        // Reuses the table entry when the ID is known; otherwise the new User is built disabled,
        // so its update command is an ENT rather than an ED.
        User user = (User)uidToUser.get( uid );

        if( user == null ){
            user = new User( uid, getMetaLightNE() );
        }

        // Each setter only queues a set call; nothing is sent until updateAgent.
        user.setPID( pid );
        user.setTimeout( timeout );
        user.setPrivilege( p );
        try{
            user.updateAgent();
        } finally{
            // Runs even if updateAgent throws. A new user enters the table only if it is enabled
            // afterwards, and addUser does nothing for an ID already present.
            if( user.isEnabled() ) addUser( user );
        }
    }

    /**
     * Deletes a User on the NE and in the User table.
     * This function is blocking
     * @param uid String
     */
    public void deleteUser( String uid ){
        User user = (User)uidToUser.get( uid );

        if( user != null ){
            try{
                // delete sends the command and then refreshes the user. An IENE reply to that
                // refresh disables the user, so the user is removed from the table only once the
                // element reports it is gone.
                user.delete();
            } finally{
                if( !user.isEnabled() ) removeUser( uid );
            }
        }
    }

    /**
     * Invokes logout command().
     * This method is blocking
     */
    public void logoutUser(String uid){
        User user = (User)uidToUser.get( uid );
        if( user != null ){
            user.logout();
        }
    }

    /**
     * Unlocks an inhibited or locked user.
     * This method is blocking.
     *
     * @param uid String
     */
    public void unlockUser( String uid){
        User user = (User)uidToUser.get( uid );
        // Unlocking is attempted only for users whose last read status is INHIBITED or LOCKED; any
        // other status, or an unknown ID, does nothing.
        if( user != null
            && ( user.getUserStatus() == UserStatus.INHIBITED
                 || user.getUserStatus() == UserStatus.LOCKED ) ){
            user.unlock();
        }
    }
    
    /**
     * Locks a user that is neither inhibited nor locked.
     * This method is blocking.
     *
     * @param uid String
     */
    public void lockUser( String uid ){
        User user = (User)uidToUser.get( uid );
        // Locking is skipped for unknown IDs and for users already INHIBITED or LOCKED. A null
        // status counts as neither, so the lock is sent.
        if( user != null
            && ( user.getUserStatus() != UserStatus.INHIBITED
                 && user.getUserStatus() != UserStatus.LOCKED ) ){
            user.lock();
        }
    }

    public String toString(){
        User[] users = getAllUserDetails();

        // Produces a header with the user count, then one tab-indented line per user, using
        // User.toString.
        StringBuffer ret = new StringBuffer( "UserDB (" )
            .append( users.length ).append(" users):\n");

        for( int i = 0; i < users.length; i++ ){
            ret.append("\t").append( users[i] ).append("\n");
        }

        return ret.toString();
    }

    /**
     * The single-argument forms dispatch a change event. refresh uses the two-argument form with
     * false and fires one event at the end instead.
     */
    private void addUser( User user ){ addUser( user, true ); }

    private void addUser( User user, boolean dispatchEvent ){
        // Adding an ID that is already present does nothing, so the existing User, its listener
        // and its map entry are kept.
        if( uidToUser.get( user.getUID() ) == null ){
            // Subscribes to the user's changes so that agentChanged can drop the user when it
            // becomes disabled.
            user.addAgentChangeListener(this);
            uidToUser.put( user.getUID(), user );

            if( dispatchEvent ){
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeUser( String uid ){ removeUser( uid, true ); }

    private void removeUser( String uid, boolean dispatchEvent ){
        User user;
        if( ( user = (User)uidToUser.get( uid ) ) != null ){
            // Detaches the listener before dropping the entry, so a removed user no longer
            // notifies this table.
            user.removeAgentChangeListener(this);
            uidToUser.remove( uid );

            if( dispatchEvent ){
                entityChanged = true;
                super.manageEvents();
            }
        }
    }
// User events listener interface
    public void agentChanged(AgentChangeEvent e){
        // A user that reports itself disabled, as User.refresh does after an IENE error, is
        // removed from the table; any other change to a user is passed on as a change of this
        // table.
        if(!((User)e.getEntity()).isEnabled()){
            removeUser( ((User)e.getEntity()).getUID() );
        } else {
            entityChanged = true;
            super.manageEvents();
        }
    }

    public void destroy(){
        // Remove UserDB from the autonomous reports dispatching
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        // Destroy the user & channel tables
        User[] users = getAllUserDetails();
        // Destroys each user before the tables are cleared. After this the maps are null, so no
        // member that reads them may be called on this instance.
        for(int i = 0; i<users.length; ++i)
            users[i].destroy();
        uidToUser.clear();
        cidToChannel.clear();
        uidToUser = null;
        cidToChannel = null;
        super.destroy();
    }
    
    public void logoutChannel( String cid, String uid, boolean refresh ){
        // The lookup key is built the same way as in refresh: channel ID followed directly by user
        // ID.
        Channel channel = (Channel)cidToChannel.get( cid + uid );
        if( channel != null ){
            channel.logout( refresh );
        }
    }
    /**
     * Max possible Users supported
     */
    public int getMaxUsers(){ return USERS_100; }

    /**
     * <p>Title: User</p>
     * <p>Description: User related info</p>
     */
    public static class User extends EnabledAgentEntity {
        /**
         * Timeout constants; NO_TIMEOUT (0) is the value that disables the timeout.
         */
        public static final Integer DEFAULT_TIMEOUT = new Integer( 30 );
        public static final Integer MAX_TIMEOUT = new Integer( 99 );
        public static final Integer MIN_TIMEOUT = new Integer( 5 );
        /** Do not set time out at all */
        public static final Integer NO_TIMEOUT = new Integer( 0 );
        /**
         * properties and secu_properties share the seven basic mappings; secu_properties adds the
         * expiry, password aging, flip and status fields and is the map that getProperties returns
         * for applying responses.
         */
        private static Map properties = new HashMap();
        private static Map secu_properties = new HashMap();
        private static Map rept_prop = new HashMap();
        private static Map secu_rept_prop = new HashMap();

        /**
         * Set once in the constructor and used as the table key and in every command. The uid
         * field, by contrast, is overwritten by reflection when a response is applied.
         */
        private String uid_key;
        private String uid;
        private String pid;
        private String edit_pidcheck;
        private UserPrivilege privilege;
        private UserPrivilege edit_privilege;
        private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException{
            // Same lazy class caching as UserDB.associatePropertyToField, using userDBUserClass.
            Field field = (userDBUserClass == null ?
                           (userDBUserClass = loadClass("com.selsaVo.metalight.UserDB$User")) :
                           userDBUserClass).getDeclaredField(fieldName);
            field.setAccessible(true);
            properties.put(prop,field);
        }
        static{
            try{
                associateProperty(properties, SecurityProperty.UID,"uid");
                associateProperty(properties, SecurityProperty.PID_SECU,"pid");
                associateProperty(properties, SecurityProperty.ED_PIDCHECK,"edit_pidcheck");
                associateProperty(properties, SecurityProperty.PRIVILEGE_SECU,"privilege");
                associateProperty(properties, SecurityProperty.ED_PRIVILEGE_SECU,"edit_privilege");
                associateProperty(properties, SecurityProperty.LOGGED_SECU,"isLoggedIn");
                associateProperty(properties, SecurityProperty.TIMEOUT_SECU,"timeout");

                associateProperty(secu_properties, SecurityProperty.UID,"uid");
                associateProperty(secu_properties, SecurityProperty.PID_SECU,"pid");
                associateProperty(secu_properties, SecurityProperty.ED_PIDCHECK,"edit_pidcheck");
                associateProperty(secu_properties, SecurityProperty.PRIVILEGE_SECU,"privilege");
                associateProperty(secu_properties, SecurityProperty.ED_PRIVILEGE_SECU,"edit_privilege");
                associateProperty(secu_properties, SecurityProperty.LOGGED_SECU,"isLoggedIn");
                associateProperty(secu_properties, SecurityProperty.TIMEOUT_SECU,"timeout");
                associateProperty(secu_properties, SecurityProperty.EXP_SECU,"expired");
                associateProperty(secu_properties, SecurityProperty.APAGE_SECU,"a_pass_age");
                associateProperty(secu_properties, SecurityProperty.APFLIP_SECU,"a_pass_flip");
                associateProperty(secu_properties, SecurityProperty.STATUS_SECU,"status");

                associateProperty(rept_prop, SecurityProperty.UID,"uid");
                associateProperty(secu_rept_prop, SecurityProperty.UID,"uid");
            } catch(NoSuchFieldException exc) {throw new InternalSoftwareException("One of the User fields not found");}
        }

        /**
         * Starts at DEFAULT_TIMEOUT (30) until a response or setTimeout sets it.
         */
        private Integer timeout = DEFAULT_TIMEOUT;
        private BoolYN isLoggedIn;
        private BoolYN expired;
        private String a_pass_age;
        private String a_pass_flip;
        private UserStatus status;

        private User( String uid, MetaLightNE ne ){
            super( null, ne );
            this.uid = uid;
            this.uid_key = uid;
        }

        public String getUID() { return uid_key; }
        private String getPID() {return pid;}

        public void setPID( String pid ){
            // A user not yet created on the element sends the password only. An enabled user sends
            // it twice: as the new password and as the confirmation field the edit command uses.
            if( !isEnabled() )  // Set init data pair
                addSetCall( getField("pid") , pid );
            else{               // Two pairs for change
                addSetCall( getField("pid") , pid );
                addSetCall( getField("edit_pidcheck") , pid );
            }
        }

        public UserPrivilege getPrivilege() {return privilege;}
        public void setPrivilege(UserPrivilege p){
            // Creation writes the privilege field; editing an enabled user writes edit_privilege
            // instead.
            if(!isEnabled())
                addSetCall( getField("privilege"), p);
            else
                addSetCall( getField("edit_privilege"), p);
        }
        public Boolean getLoggedIn(){ return isLoggedIn == null ? null : isLoggedIn.toBoolean(); }
        public Integer getTimeOut() { return timeout; }
        public void setTimeout(Integer timeout) {
            addSetCall(getField("timeout"), timeout);
        }

        public UserStatus getUserStatus(){ return status == null ? null : status ; }
        public Boolean getPasswordStatus(){ return expired == null ? null : expired.toBoolean(); }
        public Integer getPasswordAging(){
            if(a_pass_age == null) return null;
            // Parses values of the form "N-DAY"; for example, "30-DAY" gives 30. A value without
            // "-DAY" gives null, and a non-numeric prefix makes the Integer constructor throw
            // NumberFormatException.
            int index = a_pass_age.indexOf("-DAY");
            if(index == -1) return null;
            return new Integer(a_pass_age.substring(0, index));
        }
        public Integer getPasswordFlip(){
            if(a_pass_flip == null) return null;
            int index = a_pass_flip.indexOf("-DAY");
            if(index == -1) return null;
            return new Integer(a_pass_flip.substring(0, index));
        }

        public Map getProperties(){
            return secu_properties;
        }

        public MetaLightCommand getRefreshCommand(){
            MetaLightCommand cmd = new MetaLightCommand( CommandVerb.RTRV,
                                                         CommandModifier.USER,
                                                         CommandModifier.SECU );
            cmd.setProperty(SecurityProperty.UID,uid_key);
            return cmd;
        }

        public MetaLightCommand getUpdateCommand(){
            // The verb is chosen by the enabled state: ENT creates a user that is not yet enabled,
            // and ED edits one that is.
            MetaLightCommand cmd = new MetaLightCommand( this.isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
                                                         CommandModifier.USER,
                                                         CommandModifier.SECU );
            cmd.setProperty(SecurityProperty.UID,uid_key);
            return cmd;
        }

        protected void completeTransaction(MetaLightCommand cmd){
            // We don't support complete at this moment
        }

        /**
         * The refresh in the finally block runs even when the command fails, so the state is
         * always re-read. When the user is gone, the IENE handling in refresh disables it.
         */
        private void delete() {
            try{
                MetaLightCommand cmd = new MetaLightCommand( CommandVerb.DLT,
                                                             CommandModifier.USER,
                                                             CommandModifier.SECU );
                cmd.setProperty(SecurityProperty.UID,uid_key);
                getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
            } finally{
                refresh();
            }
        }

        private void logout(){
            try{
                MetaLightCommand cmd = new MetaLightCommand( CommandVerb.CANC,
                                                             CommandModifier.USER,
                                                             CommandModifier.SECU );
                cmd.setProperty(SecurityProperty.UID,uid_key);
                getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
            } finally{
                refresh();
            }
        }

        /**
         * Lock and unlock name the user through LOCK_UID instead of UID.
         */
        private void lock(){
            try{
                MetaLightCommand cmd = new MetaLightCommand( CommandVerb.INH,
                                                             CommandModifier.USER,
                                                             CommandModifier.SECU );
                cmd.setProperty(SecurityProperty.LOCK_UID,uid_key);
                getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
            } finally{
                refresh();
            }
        }
        private void unlock(){
            try{
                MetaLightCommand cmd = new MetaLightCommand( CommandVerb.ALW,
                                                             CommandModifier.USER,
                                                             CommandModifier.SECU );
                cmd.setProperty(SecurityProperty.LOCK_UID,uid_key);
                getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
            } finally{
                refresh();
            }
        }

        public void refresh(){
            try{
                super.refresh();
            } catch(TL1ErrorException e){
                // IENE is taken to mean that the user no longer exists on the element: the user is
                // disabled and fires events, which UserDB.agentChanged turns into removal. Any
                // other TL1 error propagates.
                if(e.getTL1Error().getErrorCode() == ErrorCode.IENE){// User deleted
                    updateEnabledState(false);
                    super.manageEvents();
                } else throw e;
            }
        }

        public String toString(){
            StringBuffer ret = new StringBuffer( "User " );
            ret.append( uid ).append( ":\tpass='" ).append( pid );
            ret.append( "'\tprivilege='" ).append( privilege ).append( "'\t" );
            // Reads isLoggedIn directly, so it expects the logged-in flag to have been filled by a
            // response.
            ret.append( isLoggedIn.booleanValue() ?
                        "    " : "NOT " ).append( "logged in" );

            return ret.toString();
        }
    }

    /**
     * <p>Title: Channel</p>
     */
    public static class Channel extends EnabledAgentEntity {
        public static final Integer DEFAULT_TIMEOUT = new Integer( 30 );
        public static final Integer MAX_TIMEOUT = new Integer( 99 );
        public static final Integer MIN_TIMEOUT = new Integer( 5 );
        /** Do not set time out at all */
        public static final Integer NO_TIMEOUT = new Integer( 0 );

        private static Map properties;

        private String cid;
        private String uid_key;
        private String uid;
        private String time;

        /**
         * uid_key keeps the constructor's user ID, while uid can be changed later through applyUID
         * or setUID.
         */
        private Channel( String cid, String uid, String time, MetaLightNE ne ){
            super( null, ne );
            this.uid_key = uid;
            this.cid = cid;
            this.uid = uid;
            this.time = time;
        }

        public void applyCID( String cid ){
            this.cid = cid;
        }

        public void applyUID( String uid ){
            this.uid = uid;
        }

        public void applyTime( String time ){
            this.time = time;
        }

        public String getCID() { return cid; }
        public String getUID() {return uid;}
        /** We can't set data once enabled */
        public void setUID( String pid ){
            // The user ID can be queued only before the channel is enabled; afterwards the call is
            // ignored.
            if(!isEnabled()) addSetCall(getField("uid") , pid);
        }
        public String getTime(){ return time; }

        public Map getProperties(){
            return properties;
        }

        /**
         * Channels are re-read with the same status retrieve that UserDB.refresh uses for the
         * whole channel list.
         */
        public MetaLightCommand getRefreshCommand(){
            MetaLightCommand cmd = new MetaLightCommand( CommandVerb.RTRV,
                                                         CommandModifier.STATUS );
            return cmd;
        }

        public MetaLightCommand getUpdateCommand(){
            return null;
        }

        protected void completeTransaction(MetaLightCommand cmd){
            // We don't support complete at this moment
        }

        private void logout(){
            this.logout( true );
        }

        private void logout( boolean refresh ){
            try{
                MetaLightCommand cmd = new MetaLightCommand( CommandVerb.CANC,
                                                             CommandModifier.CID,
                                                             CommandModifier.SECU );
                // A channel whose ID contains "CRAFT" in any case, such as "craft1", is cancelled
                // by channel ID alone with a null user ID; other channels also send their user ID.
                if(cid.toUpperCase().indexOf("CRAFT") == -1)
                    cmd.setProperty(SecurityProperty.SESSION_CANC_UID,uid);
                else
                    cmd.setProperty(SecurityProperty.SESSION_CANC_UID, null);
                cmd.setProperty(SecurityProperty.SESSION_CANC_CID,cid);
                getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
            } finally{
                // When the flag is set, the whole UserDB is refreshed, even if the cancel command
                // threw, so that the channel table reflects the logout.
                if( refresh ) getMetaLightNE().getUserDB().refresh();
            }
        }
        public void refresh(){
            try{
                super.refresh();
            } catch(TL1ErrorException e){
                // As in User.refresh, an IENE error disables the channel and fires events, and
                // other TL1 errors propagate.
                if(e.getTL1Error().getErrorCode() == ErrorCode.IENE){// User deleted
                    updateEnabledState(false);
                    super.manageEvents();
                } else throw e;
            }
        }
    }

    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError so that
     * it can be called from field-mapping code during class initialization.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        } catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Neither field has an initializer. The class objects cached here by the static blocks, which
     * run earlier in declaration order, are therefore not reset when initialization reaches these
     * lines.
     */
    static Class userDBClass;
    static Class userDBUserClass;
}
