/*
 * Represents one network element reached over a TL1 interface. It creates an agent entity for each
 * access identifier (AID) that the product support flags allow, keys them in aidToEntity, and
 * keeps their state in step with the element through TL1 retrieve commands and autonomous ALM and
 * DBCHG reports. Refresh methods called on the Swing event thread re-queue themselves on
 * TL1Worker, send commands from the worker, and apply the results back on the event thread through
 * invokeAndWait. A tick method, doRefreshHandle, drives a chunked periodic refresh, a round-robin
 * extra-refresh queue, keep-alives and SSH re-keying, each gated by timestamps. Construction must
 * run initEntities before initRefreshEntities, because the latter builds the refresh lists from
 * fields the former sets; subclasses supply connections, clock, enabled entities and HSL lookup.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.EditPassword;
import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.RetrieveConditions;
import com.selsaVo.formatter.RetrieveInventory;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties.SystemProperty;
import com.selsaVo.formatter.properties210.PMProperty;
import com.selsaVo.metalight.event.AccessibilityEvent;
import com.selsaVo.metalight.event.AccessibilityListener;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.Command;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.ExtClkAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.PrimaryState;
import com.selsaVo.mlenum.SysAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.VersionSupport;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.TL1ActivityListener;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.tl1.TL1SSHInterface;
import com.selsaVo.util.AudioAlarms;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.ListenerList;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Implements AlarmsContainer over its own current alarm list, and TL1ActivityListener so that any
 * traffic on the interface postpones the next keep-alive.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener {

    /**
     * Timing values in milliseconds. After a full periodic cycle the state machine idles 390000 ms
     * (6.5 minutes), then advances at most one chunk every 30000 ms. A keep-alive goes out after
     * 15000 ms without TL1 traffic, one extra-refresh item is handled roughly every 10000 ms, and
     * an SSH re-key starts after 3000000 ms (50 minutes).
     */
    public static final int PERIODIC_REFRESH_DELAY = 390000;
    public static final int PERIODIC_REFRESH_RESOLUTION = 30000;
    public static final int KEEP_ALIVE_INTERVAL = 15000;
    public static final int EXTRA_REFRESH_INTERVAL = 10000;
    public static final int REPLACE_SESSION_KEY = 3000000;
    /**
     * States of the periodic refresh machine run by doNextRefreshChunk, visited in this order:
     * idle delay, alarmed AID types, progress monitors, enabled entities, configurable entities.
     */
    private static final int PR_DELAY = 0;
    private static final int PR_ALARMED = 1;
    private static final int PR_MONITOR = 2;
    private static final int PR_ENABLED = 3;
    private static final int PR_CONFIG = 4;
    private static final int PR_CHUNK_CONFIG = 5;
    /**
     * Maximum hardware counts used to size the static AID tables. The counts actually created for
     * a product come from the get...Count methods and can be smaller, for example getMLUCount
     * returns 1 with MLU_CARD_SINGLE.
     */
    protected static final int T1PORT_COUNT = 4;
    protected static final int T3PORT_COUNT = 1;
    protected static final int T1CHANNEL_COUNT = 28;
    protected static final int MLU_COUNT = 4;
    protected static final int SDU_COUNT = 2;
    protected static final int HSL_COUNT = 100;
    protected static final int MLP_COUNT = 16;
    protected static final int ETH_COUNT = 6;
    protected static final int ETH_COUNT_100 = 2;
    protected static final int ETH_COUNT_100L = 1;
    protected static final int ETH_COUNT_50 = 1;
    protected static final int ETH_COUNT_320 = 2;
    protected static final int ETH_COUNT_WITHOUT_GBE = 4;
    protected static final int CPE_ETH_COUNT = 100;
    protected static final int ETHCPE_COUNT = 200;
    protected static final int GBE_ETH_COUNT = 1;
    protected static final int E1PORT_COUNT = T1PORT_COUNT;
    protected static final int CPE_COUNT = 100;
    protected static final int SFP_COUNT = 2;
    protected static final int CPE_COUNT_130 = 16;
    protected static final int CPE_COUNT_50 = 1;
    protected static final int SDU_LOG_COUNT = 5;
    protected static final int CPE_LOG_COUNT = 3;
    /**
     * Maps each AIDType to an array of every AID of that type the hardware can have, whatever the
     * product. It is filled once by the static block below and shared by all instances; refresh
     * and destroy code walk these arrays and skip AIDs that have no entity.
     */
    private static Map aidTypeToAidList = new HashMap();

    static {
        // The T1 table holds the 4 ports first, then 1 x 28 channels, 32 slots in all; idx carries
        // on from 4 into the channel loop. Each later section resets idx because it fills a fresh
        // array.
        int idx = 0;
        // all t1 ports and t1 channels
        Aid[] array = new Aid[T1PORT_COUNT + T3PORT_COUNT * T1CHANNEL_COUNT];
        aidTypeToAidList.put(AIDType.T1, array);
        for (int i = 1; i <= T1PORT_COUNT; i++) {
            array[idx++] = DSFacilityAid.T1(i);
        }
        for (int i = 1; i <= T3PORT_COUNT; i++) {
            for (int j = 1; j <= T1CHANNEL_COUNT; j++) {
                array[idx++] = DSFacilityAid.T1(i, j);
            }
        }

        // t3 ports
        idx = 0;
        array = new Aid[T3PORT_COUNT];
        aidTypeToAidList.put(AIDType.T3, array);
        for (int i = 1; i <= T3PORT_COUNT; i++) {
            array[idx++] = DSFacilityAid.T3(i);
        }

        // e1 ports
        idx = 0;
        array = new Aid[T1PORT_COUNT];
        aidTypeToAidList.put(AIDType.E1, array);
        for (int i = 1; i <= T1PORT_COUNT; i++) {
            array[idx++] = EFacilityAid.E1(i);
        }
        
        // MLPs
        idx = 0;
        array = new Aid[MLU_COUNT * MLP_COUNT];
        aidTypeToAidList.put(AIDType.MLP, array);
        for (int i = 1; i <= MLU_COUNT; i++) {
            for (int j = 1; j <= MLP_COUNT; j++) {
                array[idx++] = MLPAid.MLP(i, j);
            }
        }

        // Ethernet ports (including the CO LAN port)
        idx = 0;
        // Slot count: 6 ports + CO LAN + 100 CPE + 100 x 2 ETHCPE + 1 GBE = 308. The ETHCPE inner
        // loop runs ETHCPE_COUNT / CPE_ETH_COUNT = 2 times per CPE.
        array = new Aid[ETH_COUNT + 1 + CPE_ETH_COUNT  + ETHCPE_COUNT + GBE_ETH_COUNT];
        aidTypeToAidList.put(AIDType.ETH, array);
        for (int i = 1; i <= ETH_COUNT; i++) {
            array[idx++] = EthAid.Eth(i);
        }
        array[idx++] = EthAid.COLAN();
        for (int i = 1; i <= CPE_ETH_COUNT; i++) {
            array[idx++] = EthAid.CPE(i);
        }

        for (int i = 1; i <= CPE_ETH_COUNT; i++) {
            for (int j = 1; j <= ETHCPE_COUNT / CPE_ETH_COUNT; j++) {
                array[idx++] = EthAid.ETHCPE(i, j);
            }
        }
        for (int i = 1; i <= GBE_ETH_COUNT; i++) {
            array[idx++] = EthAid.GBE(i);
        }

        // equipments
        idx = 0;
        // Slot count: 4 MLU + 2 SDU + 100 CPE + 2 x 2 SFP + 6 single modules = 116; the trailing 6
        // matches the six single-module calls below.
        array = new Aid[MLU_COUNT + SDU_COUNT + CPE_COUNT + SFP_COUNT*SDU_COUNT + 6];
        aidTypeToAidList.put(AIDType.EQPT, array);
        for (int i = 1; i <= MLU_COUNT; i++) {
            array[idx++] = EQPTAid.MLU(i);
        }
        for (int i = 1; i <= SDU_COUNT; i++) {
            array[idx++] = EQPTAid.SDU(i);
        }
        for (int i = 1; i <= CPE_COUNT; i++) {
            array[idx++] = EQPTAid.CPE(i);
        }
        for (int i = 1; i <= SDU_COUNT; i++) {
            for (int j = 1; j <= SFP_COUNT; j++) {
                array[idx++] = EQPTAid.SFP(i, j);
            }
        }

        array[idx++] = EQPTAid.PFM();
        array[idx++] = EQPTAid.RLM();
        array[idx++] = EQPTAid.FCM();
        array[idx++] = EQPTAid.SCM();
        array[idx++] = EQPTAid.BPL();
        array[idx++] = EQPTAid.ML50();

        // logs
        idx = 0;
        // Slot count: 5 SDU logs + 3 per CPE x 100 = 305. The CPE logs come first, in groups of
        // three per CPE, followed by the five SDU logs.
        array = new Aid[SDU_LOG_COUNT + CPE_LOG_COUNT * CPE_COUNT];
        aidTypeToAidList.put(AIDType.LOG, array);
        for (int i = 1; i <= CPE_COUNT; i++) {
            array[idx++] = LogAid.INFO_CPE(i);
            array[idx++] = LogAid.BLACKBOX_CPE(i);
            array[idx++] = LogAid.INSTALL_CPE(i);

        }
        array[idx++] = LogAid.AUDIT_SDU();
        array[idx++] = LogAid.INFO_SDU();
        array[idx++] = LogAid.COMMAND_SDU();
        array[idx++] = LogAid.BLACKBOX_SDU();
        array[idx++] = LogAid.INSTALL_SDU();
        aidTypeToAidList.put(AIDType.LOG, array);

        // HSL
        idx = 0;
        array = new Aid[HSL_COUNT];
        aidTypeToAidList.put(AIDType.HSL, array);
        for (int i = 1; i <= HSL_COUNT; i++) {
            array[idx++] = HSLAid.HSL(i);
        }

        idx = 0;
        array = new Aid[2]; // EXTCLK
        aidTypeToAidList.put(AIDType.EXTCLK, array);
        for (int i = 1; i <= 2; i++) {
            array[idx++] = ExtClkAid.EXTCLK(i);
        }
    }

    /**
     * Returns the shared table array itself, so a caller that writes into it changes the table for
     * every instance. It returns null for a type that has no table, such as COM, ENV or ALL.
     */
    public static Aid[] getAidList(AIDType aidType) {
        return (Aid[]) aidTypeToAidList.get(aidType);
    }
    /**
     * The keep-alive switch and its interval are static, so setting either affects every
     * MetaLightNE in the process. doRefreshHandle reads both on each call.
     */
    private static boolean keepAliveEnabled = true;

    public static void setKeepAliveInterval(int keepAliveInterval) {
        MetaLightNE.keepAliveInterval = keepAliveInterval;
    }

    public static void setKeepAliveEnabled(boolean keepAliveEnabled) {
        MetaLightNE.keepAliveEnabled = keepAliveEnabled;
    }

    public static boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }
    private static int keepAliveInterval = KEEP_ALIVE_INTERVAL;
    /**
     * When true, a DBCHG report whose user (and link id, where IP_LINK_ID is supported) matches
     * this session goes to handleLocalUserDBCHG. Setting it false sends every report through
     * handleRemoteUserDBCHG.
     */
    private boolean DBCHFileterOnUserEnabled = true;
    private MetaLightPair pair;
    private TL1NEInterface iface;
    private String rev;
    private String tl1Ver;
    private Session session;
    private SystemDate systemDate;
    private UserDB userDB;
    private Communication communication;
    private Bridge bridge;
    private ForwardDB forwardDB;
    private DuplicateMacDB duplicateMacDB;
    private BridgeTracer bridgeTracer;
    private SNMP snmp;
    private VLANSet vlans;
    private TCASet tca;
    private LogSet logs;
    private L2PrioSet l2PrioSet;
    private L3PrioSet l3PrioSet;
    private ACL acl;
    private SSHServer sshServer;
    private SystemParams systemParams;
    private CopyRevProgress copyRev;
    private SetupBackup setupBackup;
    private EnvironmentalAlarmSet envAlmSet;
    private ExternalControlSet extContSet;
    private STP stp;
    private BWStatistics bwStats;
    /**
     * Current alarm conditions of this NE across all its entities. maintainAlarmsList keeps it up
     * to date, and the AlarmsContainer methods read it.
     */
    private List alarms;
    /**
     * Holds both alarm-list and accessibility listeners, stored under their listener class. The
     * fire methods walk it in class/listener slot pairs.
     */
    private ListenerList listenerList;
    /**
     * History of alarm conditions, kept apart from the current list. maintainAlarmsList only
     * passes additions to it, so entries stay after their alarm clears, until the buffer is
     * trimmed or cleared.
     */
    private EventBuffer eventBuffer;
    /**
     * Timestamps in milliseconds that doRefreshHandle compares with the current time. The
     * constructor starts them all at construction time, so no periodic action fires on the first
     * tick.
     */
    private long lastExtraRefresh;
    private long lastRefreshChunk;
    private long lastRefreshCycle;
    private long lastTL1Activity;
    private long lastKeyChange;
    /**
     * Current state of the chunked periodic refresh, and the position inside the list being walked
     * in PR_ALARMED or PR_CONFIG. entityRefreshIndex goes back to 0 whenever one of those lists is
     * exhausted.
     */
    private int periodicRefreshState = PR_DELAY;
    private int entityRefreshIndex = 0;
    private MLVersion mlVersion;
    private ProductSupport productSupport;
    /**
     * When non-null, this value overrides getCPECount, and with it the number of CPE cards, ports
     * and logs that initEntities creates.
     */
    private Integer hslDensity;
    /**
     * One-shot Swing timer; the constructor turns repeats off. It fires 210000 ms (3.5 minutes)
     * after its last restart and refreshes the MLP entities without their alarms. It fires on the
     * event thread, so refreshAlarmedEntity hands the work on to TL1Worker.
     */
    private Timer mlpsInitStateTimer = new Timer(210000, 
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {                    
                    refreshAlarmedEntity(AIDType.MLP, false);
                }
            });
    /**
     * Round-robin queue that may hold AgentEntity, Aid or AIDType items; doExtraRefresh refreshes
     * one item per run.
     */
    protected LinkedList extraRefreshQueue;
    protected Map aidToEntity;
    /**
     * Lists walked by refresh and doNextRefreshChunk. The configurable list holds entity objects
     * and may contain null for features that are off. The other two hold AIDType values, which are
     * expanded through getAidList or the PM retrieve.
     */
    protected ArrayList alarmedEntitiesForRefresh;
    protected ArrayList configurableEntitiesForRefresh;
    protected ArrayList performanceMonitoredEntitiesForRefresh;

    /**
     * Delegates with a null HSL density, so getCPECount falls back to the product flags.
     */
    public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features, CardType sduCType, String Tl1Ver) {
        this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);
    }

    /**
     * The order matters here. productSupport must exist before initEntities, since every
     * isSupported call reads it, and its constructor calls getMinorVersion, which parses rev, so
     * rev is assigned first. initEntities must come before initRefreshEntities, which puts the
     * fields it created into the refresh lists.
     */
    public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features, CardType sduCType, String Tl1Ver, Integer hslDensity) {
        this.pair = pair;
        this.iface = iface;
        this.mlVersion = mlVer;
        this.rev = rev;
        this.tl1Ver = Tl1Ver;
        this.hslDensity = hslDensity;
        productSupport = new ProductSupport(getModel(), getMajorVersion(), getMinorVersion(), features, sduCType, Tl1Ver);
        alarms = new ArrayList();
        listenerList = new ListenerList();
        aidToEntity = new HashMap();
        extraRefreshQueue = new LinkedList();
        eventBuffer = new EventBuffer(iface);
        initEntities();
        initRefreshEntities();
        mlpsInitStateTimer.setRepeats(false);
        // Both autonomous clients are registered here; each one's accept method admits only its
        // own report type addressed to this NE's TID.
        iface.getAutonomousDispatcher().addClient(alarmsClient);
        iface.getAutonomousDispatcher().addClient(dbchgClient);
        // All timers start from now, so the first periodic cycle waits the full 390000 ms and the
        // first keep-alive waits 15000 ms.
        long currentTimeMillis = System.currentTimeMillis();
        lastRefreshChunk = lastRefreshCycle = lastTL1Activity = currentTimeMillis;
        lastExtraRefresh = currentTimeMillis;
        lastKeyChange = currentTimeMillis;
        iface.addTL1ActivityListener(this);

    }

    /**
     * True only when an interface exists and it reports LOGGED_IN.
     */
    public boolean isConnected() {
        return iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    /**
     * Detaches this object from the interface's dispatcher and activity listeners, stops the MLP
     * timer, and destroys the entity objects. It does not call iface.destroy(), unlike destroy().
     * Configurable entities go first, then every created entity of each alarmed AID type via the
     * static table, then optional services, then the subclass-owned enabled entities and clock.
     */
    public void destroyMetaLightNE() {
        iface.removeTL1ActivityListener(this);
        iface.getAutonomousDispatcher().deleteClient(alarmsClient);
        iface.getAutonomousDispatcher().deleteClient(dbchgClient);
        mlpsInitStateTimer.stop();
        userDB.destroy();

        // The null check is required: initRefreshEntities adds some fields unconditionally, such
        // as envAlmSet, which initEntities leaves null when ENV_CTRL is off.
        for (int i = configurableEntitiesForRefresh.size(); i-- > 0;) {
            if (((AgentEntity) configurableEntitiesForRefresh.get(i)) != null) {
                ((AgentEntity) configurableEntitiesForRefresh.get(i)).destroy();
            }
        }

        // The static table lists every possible AID, and getEntity returns null for the AIDs this
        // product did not create, so each one is checked.
        for (int i = alarmedEntitiesForRefresh.size(); i-- > 0;) {
            Aid[] aids = MetaLightNE.getAidList((AIDType) alarmedEntitiesForRefresh.get(i));
            for (int j = aids.length; j-- > 0;) {
                if (getEntity(aids[j]) != null) {
                    getEntity(aids[j]).destroy();
                }
            }
        }

        if (copyRev != null) {
            copyRev.destroy();
        }

        if (acl != null) {
            acl.destroy();
        }

        if (sshServer != null) {
            sshServer.destroy();
        }

        destroyEnabledEntities();
        destroyClock();

        AudioAlarms.destroy(this);
        if (getSession().getPrivilege() != UserPrivilege.RWA) {
            logs.destroy();
        }

        bridge = null;
        session = null;
        systemDate = null;
        userDB = null;
        communication = null;
        systemParams = null;
        copyRev = null;
        setupBackup = null;
        acl = null;
        sshServer = null;
        alarms = null;
        eventBuffer = null;

        bridgeTracer = null;
        duplicateMacDB = null;
        forwardDB = null;
        snmp = null;
        vlans = null;
        logs = null;
        envAlmSet = null;
        extContSet = null;
        l2PrioSet = null;
        l3PrioSet = null;
        tca = null;
        stp = null;
        bwStats = null;

        Object[] agents = aidToEntity.values().toArray();
        for (int i = 0; i < agents.length; i++) {
            agents[i] = null;
        }
        agents = null;
        // The maps and refresh lists are emptied but stay allocated, whereas destroy() also sets
        // them to null.
        aidToEntity.clear();
        alarmedEntitiesForRefresh.clear();
        configurableEntitiesForRefresh.clear();
        performanceMonitoredEntitiesForRefresh.clear();
    }

    public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
        this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
    }

    /**
     * Reacts to DBCHG reports that this user caused, with only a narrow set of refreshes. It
     * refreshes the session for SSH and ACL changes, the priority set for L3PRIO, CPE and GBE
     * Ethernet ports, STP after an Ethernet delete, the connections for HSL or VLAN commands, and
     * the VLAN set for bridge commands. Commands that match none of these lead to no action.
     */
    public void handleLocalUserDBCHG(TL1Autonomous message) {
        // The AID range is parsed only when it is non-empty, and Ethernet commands use the
        // Ethernet-aware parser (second argument true). With an empty range aids stays null, so
        // only the SSH, ACL, L3PRIO and bridge branches can run.
        String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        Aid[] aids = null;

        if (range.length() > 0) {
            if (cmd.indexOf("-" + CommandModifier.ETH) >= 0) {
                aids = Aid.aidRangeToArray(range, true);
            } else {
                aids = Aid.aidRangeToArray(range);
            }
        }

        // The chain is ordered and the first match wins. A test of indexOf(...) > 0 requires the
        // modifier to sit after the first character of the command, where it follows the verb.
        if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
            session.refresh();
        } else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
            session.refresh();
        } else if (cmd.indexOf("-" + CommandModifier.L3PRIO) > 0) {
            l2PrioSet.handleDBCHG(aids);
        } else if (aids != null && aids.length > 0) {
            // The cast of aids[0] to EthAid relies on Ethernet commands having been parsed with
            // the Ethernet flag above. With ETHCPE addressing, only a report on port index 1
            // triggers a refresh, and that refresh is of port 2 of the same CPE; for indexes {5,
            // 1} that is getCPEPort(5, 2). Without ETHCPE addressing the single CPE port is
            // refreshed.
            if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && ((EthAid) aids[0]).isPrefixCPE()) { // if eth cpe
                if (isSupported(SupportItem.ETHCPE_AID)) {
                    if (aids[0].getIndexes()[1] == 1) {
                        getCPEPort(aids[0].getIndexes()[0], 2).refresh();                        
                    }
                } else {
                    getCPEPort(aids[0].getIndexes()[0]).refresh();
                }
            } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) {
                getGBEPort(aids[0].getIndexes()[0]).refresh();
            }  else if (cmd.indexOf("-" + CommandModifier.ETH)  >= 0 && cmd.indexOf(""+CommandVerb.DLT) >= 0 ) {
                getSTP().refreshStpPort(false);
                getSTP().refreshStpInstances(false);
                getSTP().refreshStpInstancesPorts(true);                    
            } else if (cmd.indexOf(CommandModifier.HSL.toString()) > 0) {
                // Connections are refreshed for HSL commands only when RT_AS_PEER is not
                // supported.
                if (!isSupported(SupportItem.RT_AS_PEER)) {
                    refreshConnections(aids);
                }
            } else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
                refreshConnections(aids);
            }
        } else if(Command.isBridgeRelatedCommand(cmd) && isSupported(SupportItem.RT_AS_PEER)) {
            // With no parsed AIDs, a bridge-related command refreshes the VLAN set on RT_AS_PEER
            // products.
            getVLANSet().refresh();            
        }
    }

    /**
     * Handles DBCHG reports made by other users or sessions. The chain first matches command
     * families that do not depend on AIDs: security, forwarding and MAC databases, tracer, VLAN,
     * SSH, ACL, SNMP, environment, controls, system, priorities and STP. Then, with parsed AIDs,
     * it matches entity-specific cases, and finally, without AIDs, it makes group refreshes by
     * command kind. The first match wins, so for example any command containing VLAN goes to the
     * VLAN set even when it also names AIDs.
     */
    public void handleRemoteUserDBCHG(TL1Autonomous message) {
        String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        Aid[] aids = null;

        
        if (range.length() > 0) {
            if (cmd.indexOf("-" + CommandModifier.ETH) >= 0) {
                aids = Aid.aidRangeToArray(range, true);
            } else {
                aids = Aid.aidRangeToArray(range);
            }
        }

        // A security change may alter this session's privilege, so the session is refreshed before
        // the RWA check decides whether the user database is updated. The SSH and ACL branches
        // below follow the same order.
        if (Command.isUserSecuRelatedCommand(cmd)) {
            session.refresh();
            if (session.getPrivilege() == UserPrivilege.RWA) {
                userDB.handleDBCHG(message);
            }
        } else if (cmd.indexOf(CommandModifier.FRWDB.toString()) > 0) {
            getForwardDB().handleDBCHG(message);
        } else if (cmd.indexOf(CommandModifier.MACSPOOF.toString()) > 0) {
            getDuplicateMacDB().handleDBCHG(message);
        } else if (cmd.indexOf(CommandModifier.TRIGGER.toString()) > 0) {
            bridgeTracer.handleDBCHG(message);
        } else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
            getVLANSet().handleDBCHG(message);
        } else if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
            session.refresh();
            if (session.getPrivilege() == UserPrivilege.RWA) {
                getSSHServer().handleDBCHG(message);
            }
        } else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
            session.refresh();
            if (session.getPrivilege() == UserPrivilege.RWA) {
                getACL().handleDBCHG(message);
            }
        } else if (cmd.indexOf(CommandModifier.SNMP.toString()) > 0 ||
                cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0) {
            // SNMP and TRAPDEST commands are both handed to the SNMP object.
            getSNMP().handleDBCHG(message);
        } else if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + AIDType.ENV) > 0) {
            getEnvironmentalAlarmSet().handleDBCHG(message);
        } else if (cmd.indexOf("-" + AIDType.CONT) > 0) {
            
            getExternalControlSet().handleDBCHG(message);
        } else if (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.SID)) {
            systemParams.handleDBCHG(message);
        } else if (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.PMDAY)) {
            systemParams.handleDBCHG(message);
        } else if (cmd.indexOf("-" + CommandModifier.L2PRIO) > 0) {
            // An L2PRIO change updates only the layer-2 set, while an L3PRIO change updates both
            // sets.
            l2PrioSet.handleDBCHG(aids);
        } else if (cmd.indexOf("-" + CommandModifier.L3PRIO) > 0) {
            l3PrioSet.handleDBCHG(aids);
            l2PrioSet.handleDBCHG(aids);        
        } else if (cmd.indexOf(CommandModifier.STP.toString()) > 0) {
            stp.handleDBCHG(message);           
        } else if (aids != null && aids.length > 0) {
            // ATTR-LOG is tested before the general ATTR- case, since the general test would also
            // match it. For RWA sessions only the log named by the report's single AID is
            // refreshed.
            if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + CommandModifier.LOG) > 0) {
                if (session.getPrivilege() == UserPrivilege.RWA) {
                   logs.refresh((EQPTAid) message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
                }
            } else if (cmd.indexOf("-" + CommandModifier.ATTR + "-") > 0) {
                // Any other attribute edit only re-reads the alarms of the first AID's entity, and
                // only when that entity carries alarms.
                AgentEntity ent = getEntity(aids[0]);
                if (ent != null && ent instanceof AlarmedAgentEntity) {
                    ((AlarmedAgentEntity) ent).refreshAlarms();
                }                

            } else if (cmd.indexOf(CommandModifier.PMMODE.toString()) > 0) {
                ((PerformanceMonitoredEntity) getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);
            } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && ((EthAid) aids[0]).isPrefixCPE()) {
                // With ETHCPE addressing and port index 1, port 2 of that CPE is refreshed; in
                // every other case the single-port CPE entry for the first index is refreshed.
                if (isSupported(SupportItem.ETHCPE_AID) && aids[0].getIndexes()[1] == 1) {
                    getCPEPort(aids[0].getIndexes()[0], 2).refresh();                    
                } else {
                    getCPEPort(aids[0].getIndexes()[0]).refresh();
                }

            } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) {
                getGBEPort(aids[0].getIndexes()[0]).refresh();

            } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.ETHCPE.toString())) {
                // An AID with the ETHCPE prefix refreshes exactly the CPE port named by its two
                // indexes.
                getCPEPort(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).refresh();
                
            } else if (cmd.indexOf(CommandModifier.COMM.toString()) != -1 && cmd.indexOf(CommandModifier.CPE.toString()) != -1) {   
                // A command naming both COMM and CPE refreshes the communication settings of the
                // CPE given by the first AID.
                getCPE(aids[0].getIndexes()[0]).refreshCpeComm();
            } else {
                // Default case: all AIDs are re-read through refreshEntities in one command, then
                // views that depend on the command kind are refreshed.
                refreshEntities(aids);

                if (Command.isConnectionRelatedCommand(cmd)) {
                     refreshConnections(aids);
                } else if (cmd.indexOf(CommandModifier.HSL.toString()) > 0) {
                    if (!isSupported(SupportItem.RT_AS_PEER)) {
                        refreshConnections(aids);
                    }

                } else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
                    refreshConnections(aids);
                } else if (cmd.indexOf(CommandVerb.DLT.toString() + "-" + CommandModifier.EQPT.toString()) >= 0 && aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.CPE)) {
                    // After a CPE card is deleted its ports are refreshed, guarded against a CPE
                    // that was never created.
                    int id = aids[0].getIndexes()[0];
                    if (getCPE(id) != null) {
                        getCPE(id).refreshPorts();
                    }
                } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && cmd.indexOf(""+CommandVerb.DLT) >= 0) {
                    getSTP().refreshStpPort(false);
                    getSTP().refreshStpInstances(false);
                    getSTP().refreshStpInstancesPorts(true);                                            
                }                
            }
        } else {
            // Without AIDs, the command kind alone selects a group refresh. getAIDTypeFromCommand
            // may be evaluated up to three times along the chain, and each call overwrites
            // aidType.
            AIDType aidType = null;
            if (Command.isClkRelatedCommand(cmd)) {
                refreshClock(message);
            } else if (Command.isSystemRelatedCommand(cmd)) {
                systemParams.refresh();
            } else if (Command.isConnectionRelatedCommand(cmd)) {
                refreshEnabledEntities();
            } else if (Command.isBridgeRelatedCommand(cmd)) {
                getBridge().refresh();
                if (isSupported(SupportItem.RT_AS_PEER)) {
                    getVLANSet().refresh();
                }
            } else if (cmd.equalsIgnoreCase(Command.SET_DAT.toString())
                    || cmd.equalsIgnoreCase(Command.SET_TMZONE.toString())
                    || cmd.equalsIgnoreCase(Command.SET_DST.toString())
                    || cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString())) {
                systemDate.refresh();
                if (isSupported(SupportItem.RT_AS_PEER)) {
                    session.refresh();
                }
            } else if (cmd.equalsIgnoreCase(Command.ED_COMM.toString())) {
                getCommunication().refresh();
            } else if ((aidType = Command.getAIDTypeFromCommand(cmd))!= null &&  aidType != AIDType.ALL && aidType != AIDType.LOG) {
                // Any other mapped type except ALL and LOG reloads every entity of that type
                // together with its alarms. LOG reloads the log set, and only for RWA sessions.
                refreshAlarmedEntity(aidType);
            } else if ((aidType = Command.getAIDTypeFromCommand(cmd))!= null && aidType == AIDType.LOG) {
                if (session.getPrivilege() == UserPrivilege.RWA) {
                    getLogSet().refresh();
                }
            } else if ((aidType = Command.getAIDTypeFromCommand(cmd))!= null && aidType == AIDType.ALL) {
            }
            
        }
    }

    public String getRevision() {
        return rev;
    }

    /**
     * Creates entity objects only for what productSupport reports, and registers each one under
     * its AID in aidToEntity. All later lookups go through that map, so an AID that was not
     * registered resolves to null. It also creates the services that have no AID and stores them
     * in fields; optional ones stay null when their feature is off.
     */
    protected void initEntities() {
        if (isSupported(SupportItem.T1_PORTS)) {
            for (int i = 1; i <= T1PORT_COUNT; i++) {
                aidToEntity.put(DSFacilityAid.T1(i), createT1Port(i));
            }
        }

        if (isSupported(SupportItem.T1_CHANNELS)) {
            for (int i = 1; i <= T3PORT_COUNT; i++) {
                for (int j = 1; j <= T1CHANNEL_COUNT; j++) {
                    aidToEntity.put(DSFacilityAid.T1(i, j), createT1Channel(i, j));
                }
            }
        }

        if (isSupported(SupportItem.T3_PORTS)) {
            for (int i = 1; i <= T3PORT_COUNT; i++) {
                aidToEntity.put(DSFacilityAid.T3(i), createT3Port(i));
            }
        }

        // systemParams is kept in a field as well as in the map under SysAid.COM; alarmsClient
        // routes COM alarms straight to the field.
        aidToEntity.put(SysAid.COM, systemParams = createSystemParams());

        if (isSupported(SupportItem.ETH_PORTS)) {
            for (int i = 1; i <= getEthPortCount(); i++) {
                aidToEntity.put(EthAid.Eth(i), createEthernetPort(i));
            }
            aidToEntity.put(EthAid.COLAN(), createCOLAN());

            // CPE Ethernet ports exist only when RT_AS_PEER is not supported. With ETHCPE
            // addressing there are two per CPE, ETHCPE(i, 1) and ETHCPE(i, 2); otherwise there is
            // one CPE(i) per CPE.
            if (!isSupported(SupportItem.RT_AS_PEER)) {
                if (isSupported(SupportItem.ETHCPE_AID)) {
                    for (int i = 1; i <= getCPECount(); i++) {
                        for (int j = 1; j <= 2; j++) {
                            aidToEntity.put(EthAid.ETHCPE(i, j), createCPEPort(i, j));
                        }
                    }
                } else {
                    for (int i = 1; i <= getCPECount(); i++) {
                        aidToEntity.put(EthAid.CPE(i), createCPEPort(i));
                    }
                }
            }
        }

        if (isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 1; i <= getGBEPortCount(); i++) {
                aidToEntity.put(EthAid.GBE(i), createGBEPort(i));
            }
        }

        if (isSupported(SupportItem.E1_PORTS)) {
            for (int i = 1; i <= E1PORT_COUNT; i++) {
                aidToEntity.put(EFacilityAid.E1(i), createE1Port(i));
            }
        }

        // MLPs are created 16 per MLU for getMLUCount() MLUs, which gives 64 with four MLUs or 16
        // with a single MLU.
        for (int i = 1; i <= getMLUCount(); i++) {
            for (int j = 1; j <= MLP_COUNT; j++) {
                aidToEntity.put(MLPAid.MLP(i, j), createMLP(i, j));
            }
            aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
        }

        // Both SDU slots are created whatever getSDUCount says; getActiveSDU reads slot 2
        // directly, so that entity must exist.
        for (int i = 1; i <= SDU_COUNT; i++) {
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
        }

        if (!isSupported(SupportItem.RT_AS_PEER)) {
            for (int i = 1; i <= getCPECount(); i++) {
                aidToEntity.put(EQPTAid.CPE(i), createCPECard(i));
            }
        }

        if (isSupported(SupportItem.SFP_CARD)) {
            for (int i = 1; i <= SDU_COUNT; i++) {
                for (int j = 1; j <= SFP_COUNT; j++) {
                    aidToEntity.put(EQPTAid.SFP(i, j), createSFPCard(i, j));
                }
            }
        }

        if (isSupported(SupportItem.PFM_CARD)) {
            aidToEntity.put(EQPTAid.PFM(), createPFMModule());
        }

        if (isSupported(SupportItem.RLM_CARD)) {
            aidToEntity.put(EQPTAid.RLM(), createRLMModule());
        }

        if (isSupported(SupportItem.FCM_CARD)) {
            aidToEntity.put(EQPTAid.FCM(), createFCMModule());
        }

        if (isSupported(SupportItem.SCM_CARD)) {
            aidToEntity.put(EQPTAid.SCM(), createSCMModule());
        }
        
        if (isSupported(SupportItem.ML50_CARD)) {
            aidToEntity.put(EQPTAid.ML50(), createML50Card());
        }

        aidToEntity.put(EQPTAid.BPL(), createBPLModule());                

        // The command and info SDU logs always exist. The blackbox and audit logs, and the three
        // logs per CPE, need SECURITY, and the CPE logs are skipped on RT_AS_PEER products.
        aidToEntity.put(LogAid.COMMAND_SDU(), createLog(LogAid.COMMAND_SDU()));
        aidToEntity.put(LogAid.INFO_SDU(), createLog(LogAid.INFO_SDU()));

        if (isSupported(SupportItem.SECURITY)) {
            aidToEntity.put(LogAid.BLACKBOX_SDU(), createLog(LogAid.BLACKBOX_SDU()));
            aidToEntity.put(LogAid.AUDIT_SDU(), createLog(LogAid.AUDIT_SDU()));

            if (!isSupported(SupportItem.RT_AS_PEER)) {
                for (int i = 1; i <= getCPECount(); i++) {
                    aidToEntity.put(LogAid.BLACKBOX_CPE(i), createLog(LogAid.BLACKBOX_CPE(i)));
                    aidToEntity.put(LogAid.INFO_CPE(i), createLog(LogAid.INFO_CPE(i)));
                    aidToEntity.put(LogAid.INSTALL_CPE(i), createLog(LogAid.INSTALL_CPE(i)));
                }
            }
        }

        if (getProductSupport().isSupported(SupportItem.INSTALL_LOG_SUPPORT)) {
            aidToEntity.put(LogAid.INSTALL_SDU(), createLog(LogAid.INSTALL_SDU()));

        }

        // These six services are created on every product. destroy() later calls destroy on
        // communication, session, userDB, logs and copyRev without null checks.
        communication = createCommunication();
        copyRev = createCopyRevProgress();
        systemDate = createSystemDate();
        session = createSession();
        userDB = createUserDB();
        logs = createLogSet();

        // Only the locally attached NE registers with AudioAlarms.
        if (this.isAttached()) {
            AudioAlarms.registerNe(this);
        }

        if (isSupported(SupportItem.SETUP_BACKUP)) {
            setupBackup = createSetupBackup();
        }

        if (isSupported(SupportItem.FWD_DB)) {
        forwardDB = createForwardDB();
        }

        if (isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
            duplicateMacDB = createDuplicateMacDB();
        }

        if (isSupported(SupportItem.BRIDGE_TRACER)) {
            bridgeTracer = createBridgeTracer();
        }

        if (isSupported(SupportItem.SNMP)) {
            snmp = createSNMP();
        }

        if (isSupported(SupportItem.VLANS)) {
            vlans = createVLANSet();
        }
        
        if(isSupported(SupportItem.ACL)) {
            acl = createACL();
        }

        if(isSupported(SupportItem.SSH)) {
            sshServer = createSSHServer();
        }

        if (isSupported(SupportItem.ETH_BRIDGE)) {
            bridge = createBridge();
        }

        if (isSupported(SupportItem.ENV_CTRL)) {
            envAlmSet = createEnvAlarms();
        }

        if (isSupported(SupportItem.EXT_CTRL)) {
            extContSet = createExtControls();
        }

        if (isSupported(SupportItem.L2PRIO)) {
            l2PrioSet = createL2PrioSet();
        }

        if (isSupported(SupportItem.L3PRIO)) {
            l3PrioSet = createL3PrioSet();
        }        

        // STP is created unconditionally, unlike the feature-gated services around it.
        stp = createSTP();

        if (isSupported(SupportItem.BW_MONITOR)) {
            bwStats = createBwStats();
        }

        if (isSupported(SupportItem.TCA)) {
            tca = createTCA();
        }
    }

    /**
     * Factory methods used by initEntities; a subclass may override one to create its own kind
     * of entity.
     */
    protected T1Port createT1Port(int port) { return new T1Port(port, this); }
    protected T1Channel createT1Channel(int port, int channel) { return new T1Channel(port, channel, this); }
    protected T3Port createT3Port(int port) { return new T3Port(port, this); }
    protected SystemParams createSystemParams() { return new SystemParams(this); }
    protected EthernetPort createEthernetPort(int port) { return new EthernetPort(port, this); }
    protected COLanPort createCOLAN() { return new COLanPort(this); }
    protected CPEPort createCPEPort(int cpe, int port) { return new CPEPort(cpe, port, this); }
    protected CPEPort createCPEPort(int cpe) { return new CPEPort(cpe, this); }
    protected GBEPort createGBEPort(int port) { return new GBEPort(port, this); }
    protected E1Port createE1Port(int port) { return new E1Port(port, this); }
    protected MLP createMLP(int mlu, int port) { return new MLP(mlu, port, this); }
    protected MLU createMLUCard(int slot) { return new MLU(slot, this); }
    protected SDU createSDUCard(int slot) { return new SDU(slot, this); }
    protected CPE createCPECard(int cpe) { return new CPE(cpe, this); }
    protected SFP createSFPCard(int slot, int port) { return new SFP(slot, port, this); }
    protected PFM createPFMModule() { return new PFM(this); }
    protected RLM createRLMModule() { return new RLM(this); }
    protected FCM createFCMModule() { return new FCM(this); }
    protected SCM createSCMModule() { return new SCM(this); }
    protected ML50 createML50Card() { return new ML50(this); }
    protected BPL createBPLModule() { return new BPL(this); }
    protected Log createLog(LogAid aid) { return new Log(aid, this); }
    protected Communication createCommunication() { return new Communication(this); }
    protected CopyRevProgress createCopyRevProgress() { return new CopyRevProgress(this); }
    protected SystemDate createSystemDate() { return new SystemDate(this); }
    protected Session createSession() { return new Session(this); }
    protected UserDB createUserDB() { return new UserDB(this); }
    protected LogSet createLogSet() { return new LogSet(this); }
    protected SetupBackup createSetupBackup() { return new SetupBackup(this); }
    protected ForwardDB createForwardDB() { return new ForwardDB(this); }
    protected DuplicateMacDB createDuplicateMacDB() { return new DuplicateMacDB(this); }
    protected BridgeTracer createBridgeTracer() { return new BridgeTracer(this); }
    protected SNMP createSNMP() { return new SNMP(this); }
    protected VLANSet createVLANSet() { return new VLANSet(this); }
    protected ACL createACL() { return new ACL(this); }
    protected SSHServer createSSHServer() { return new SSHServer(this); }
    protected Bridge createBridge() { return new Bridge(this); }
    protected EnvironmentalAlarmSet createEnvAlarms() { return new EnvironmentalAlarmSet(this); }
    protected ExternalControlSet createExtControls() { return new ExternalControlSet(this); }
    protected L2PrioSet createL2PrioSet() { return new L2PrioSet(this); }
    protected L3PrioSet createL3PrioSet() { return new L3PrioSet(this); }
    protected STP createSTP() { return new STP(this); }
    protected BWStatistics createBwStats() { return new BWStatistics(this); }
    protected TCASet createTCA() { return new TCASet(this); }

    /**
     * Builds the three refresh lists from the fields that initEntities set. The session is
     * refreshed here, before the privilege test, so that the RWA check sees the element's real
     * privilege; logs join the list only for RWA sessions.
     */
    protected void initRefreshEntities() {
        // envAlmSet is listed even when ENV_CTRL is off and it is null; every walker of this list
        // skips null items.
        configurableEntitiesForRefresh = new ArrayList(Arrays.asList(
                new Object[]{systemParams, communication, systemDate, session, envAlmSet}));
        session.refresh();
        if (getSession().getPrivilege() == UserPrivilege.RWA) {
            configurableEntitiesForRefresh.add(logs);
        }        

        if (isSupported(SupportItem.FWD_DB)) {
            configurableEntitiesForRefresh.add(forwardDB);
        }
        if (isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
            configurableEntitiesForRefresh.add(duplicateMacDB);
        }
        
        if (isSupported(SupportItem.BRIDGE_TRACER)) {
            configurableEntitiesForRefresh.add(bridgeTracer);
        }

        if (isSupported(SupportItem.SNMP)) {
            configurableEntitiesForRefresh.add(snmp);
        }
        
        if (isSupported(SupportItem.VLANS)) {
            configurableEntitiesForRefresh.add(vlans);
        }
                
        if (isSupported(SupportItem.ETH_BRIDGE)) {
            configurableEntitiesForRefresh.add(bridge);
        }

        if (isSupported(SupportItem.SETUP_BACKUP)) {
            configurableEntitiesForRefresh.add(setupBackup);
        }

        if (isSupported(SupportItem.L2PRIO)) {
            configurableEntitiesForRefresh.add(l2PrioSet);
        }
       
        if (isSupported(SupportItem.L3PRIO)) {
            configurableEntitiesForRefresh.add(l3PrioSet);
        }        
                
        if (isSupported(SupportItem.EXT_CTRL)) {
            configurableEntitiesForRefresh.add(extContSet);
        }

        configurableEntitiesForRefresh.add(stp);

        // refresh() walks this list from the end, so MLP is refreshed first and T1 last;
        // doNextRefreshChunk walks it from the start.
        alarmedEntitiesForRefresh = new ArrayList();

        if (isSupported(SupportItem.T1_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.T1);
        }

        if (isSupported(SupportItem.T3_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.T3);
        }
        
        if (isSupported(SupportItem.ETH_PORTS) || isSupported(SupportItem.ETH_GBE_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.ETH);
        }

        if (isSupported(SupportItem.E1_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.E1);
        }
                        
        alarmedEntitiesForRefresh.add(AIDType.EQPT);        

        alarmedEntitiesForRefresh.add(AIDType.MLP);        


        // T1, T3 and HSL need the general PM flag, while MLP needs only MLP_PM. refresh() mirrors
        // this by running the PM loop when either flag is set.
        performanceMonitoredEntitiesForRefresh = new ArrayList(Arrays.asList(new Object[]{}));

        if (isSupported(SupportItem.PM)) {
            if (isSupported(SupportItem.T1_PORTS)) {
                performanceMonitoredEntitiesForRefresh.add(AIDType.T1);
            }

                        
            if (isSupported(SupportItem.T3_PORTS)) {
                performanceMonitoredEntitiesForRefresh.add(AIDType.T3);
            }
            
            if (isSupported(SupportItem.HSL_PM)) {
                performanceMonitoredEntitiesForRefresh.add(AIDType.HSL);
            }
        }
        if (isSupported(SupportItem.MLP_PM)) {
            performanceMonitoredEntitiesForRefresh.add(AIDType.MLP);
        }
    }

    public MetaLightPair getPair() {
        return pair;
    }

    public void setPair(MetaLightPair pair) {
        this.pair = pair;
    }

    /**
     * Peer and attached are exact opposites, both taken from whether the interface reaches the
     * local NE.
     */
    public boolean isPeer() {
        return !iface.isLocalNE();
    }

    public boolean isAttached() {
        return iface.isLocalNE();
    }

    public String getTID() {
        return iface.getTID();
    }

    public TL1NEInterface getInterface() {
        return iface;
    }

    /**
     * Returns null for any AID whose entity this product did not create.
     */
    public AgentEntity getEntity(Aid aid) {
        return (AgentEntity) aidToEntity.get(aid);
    }

    /**
     * Full refresh in a fixed order: configurable entities (walked from the end), alarmed types,
     * PM modes, progress monitors, enabled entities, then the user DB, ACL and SSH server for RWA
     * sessions. The ProcessWindow cancel flag is checked before each step, so a cancel stops the
     * run between steps but not inside one. The alarmed and PM steps hand off to TL1Worker when
     * called on the event thread.
     */
    public void refresh() {
        for (int i = configurableEntitiesForRefresh.size(); i-- > 0;) {
            if (((AgentEntity) configurableEntitiesForRefresh.get(i)) != null && !ProcessWindow.isCancelButtonPressed()) {
                ((AgentEntity) configurableEntitiesForRefresh.get(i)).refresh();
            }
        }

        for (int i = alarmedEntitiesForRefresh.size(); i-- > 0;) {
                if (!ProcessWindow.isCancelButtonPressed()) {
                    refreshAlarmedEntity((AIDType) alarmedEntitiesForRefresh.get(i));
                }
        }

        if (isSupported(SupportItem.PM) || getProductSupport().isSupported(SupportItem.MLP_PM)) {
            for (int i = performanceMonitoredEntitiesForRefresh.size(); i-- > 0;) {
                    if (!ProcessWindow.isCancelButtonPressed()) {
                        refreshPerformanceMonitoredEntities((AIDType) performanceMonitoredEntitiesForRefresh.get(i));
                    }
            }
        }

        if (!ProcessWindow.isCancelButtonPressed()) {
            refreshProgressMonitors();
        }
        
        if (!ProcessWindow.isCancelButtonPressed()) {
            refreshEnabledEntities();
        }
        if (getSession().getPrivilege() == UserPrivilege.RWA && !ProcessWindow.isCancelButtonPressed()) {
            userDB.refresh();
        }
        if (isSupported(SupportItem.ACL) && getSession().getPrivilege() == UserPrivilege.RWA && !ProcessWindow.isCancelButtonPressed()) {
            acl.refresh();
        }
        if (isSupported(SupportItem.SSH) && getSession().getPrivilege() == UserPrivilege.RWA && !ProcessWindow.isCancelButtonPressed()) {
            sshServer.refresh();
        }
    }

    /**
     * Copy-revision progress is always refreshed; log progress only for RWA sessions, matching the
     * rule for adding logs to the refresh list.
     */
    protected void refreshProgressMonitors() {
        getCopyRevProgress().refresh();
        if (getSession().getPrivilege() == UserPrivilege.RWA) {
            logs.refreshProgress();        
        }
    }

    /**
     * Refreshes each listed entity on the calling thread, with no hand-off to another thread,
     * casting each one to AlarmedAgentEntity.
     */
    public void refreshAlarmedEntities(final Aid[] aids, boolean refreshAlarms) {
        for (int i = 0; i < aids.length; i++) {
            ((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
        }
    }

    /**
     * Re-reads a set of entities with one TL1 command. On the event thread it re-queues itself on
     * TL1Worker and returns at once. On the worker it sends the retrieve, plus an inventory
     * retrieve for EQPT, then applies the results on the event thread through invokeAndWait, which
     * blocks the worker until the UI state is updated. All AIDs must share one type, because the
     * command and the parsing both come from the first AID.
     */
    public void refreshEntities(final Aid[] aids) {

        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {

                public void run() {
                    refreshEntities(aids);
                }
            });
        } else {
            // An empty array sends no command and changes nothing.
            if (aids.length > 0) {
                // The refresh command of the first AID's entity is reused for the whole set, with
                // every AID attached through setAID.
                MetaLightCommand cmd = ((ConfigurableAgentEntity) getEntity(aids[0])).getRefreshCommand();
                cmd.setAID(aids);
                TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
                final Line[] lines = resp.getLines();
                final Line[] inventoryLines;
                if (aids[0].getAIDType() == AIDType.EQPT) {
                    MetaLightCommand cmdInventory = new RetrieveInventory();
                    cmdInventory.setAID(aids);
                    resp = getInterface().executeCommand(cmdInventory.createTL1Command());
                    inventoryLines = resp.getLines();
                } else {
                    inventoryLines = null;
                }
                try {
                    SwingUtilities.invokeAndWait(
                            new Runnable() {

                                final AIDType type = aids[0].getAIDType();

                                public void run() {
                                    // Response lines are indexed by their ENTITY AID, and Ethernet
                                    // lines need the Ethernet-aware getter; lines without an AID
                                    // are skipped.
                                    Map aidToResult = new HashMap();
                                    for (int i = lines.length; i-- > 0;) {
                                        Line line = lines[i];
                                        Aid wrongAid;
                                        if (type == AIDType.ETH) {
                                            wrongAid = (Aid) line.getEthPropertyValue(Property.ENTITY);
                                        } else {
                                            wrongAid = (Aid) line.getPropertyValue(Property.ENTITY);
                                        }
                                        if (wrongAid == null) {
                                            continue;
                                        }
                                        aidToResult.put(wrongAid, line);
                                    }
                                    // Each requested AID that has a line gets its properties
                                    // applied; entityChanged is set only when something changed.
                                    // The entity is marked enabled and, if it carries alarms,
                                    // receives the reported primary state. An AID missing from the
                                    // response has its properties cleared and is marked disabled.
                                    for (int i = aids.length; i-- > 0;) {
                                        ConfigurableAgentEntity entity = (ConfigurableAgentEntity) getEntity(aids[i]);
                                        Line line = (Line) aidToResult.get(aids[i]);
                                        if (line != null) {
                                            if (line.applyProperties(entity, entity.getProperties())) {
                                                entity.entityChanged = true;
                                            }
                                            if (entity instanceof EnabledAgentEntity) {
                                                ((EnabledAgentEntity) entity).updateEnabledState(true);
                                            }
                                            if (entity instanceof AlarmedAgentEntity) {
                                                ((AlarmedAgentEntity) entity).applyNewPST((PrimaryState) line.getPropertyValue(Property.PST));
                                            }
                                        } else {
                                            entity.clearProperties();
                                            if (entity instanceof EnabledAgentEntity) {
                                                ((EnabledAgentEntity) entity).updateEnabledState(false);
                                            }
                                        }
                                    }

                                    // manageEvents runs in a separate pass, only after every
                                    // entity has been updated.
                                    for (int i = aids.length; i-- > 0;) {
                                        AgentEntity entity = getEntity(aids[i]);    
                                        entity.manageEvents();
                                    }

                                    // Inventory lines go into the same map and replace the config
                                    // lines for equal AIDs. Inventory properties are applied only
                                    // to cards that report not enabled after the pass above.
                                    if (aids[0].getAIDType() == AIDType.EQPT) {
                                        for (int i = inventoryLines.length; i-- > 0;) {
                                            Line line = inventoryLines[i];
                                            Aid aid = (Aid) line.getPropertyValue(Property.ENTITY);
                                            if (aid == null) {
                                                continue;
                                            }
                                            aidToResult.put(aid, line);
                                        }
                                        for (int i = aids.length; i-- > 0;) {
                                            Card card = (Card) getEntity(aids[i]);
                                            if (!card.isEnabled()) {
                                                Line line = (Line) aidToResult.get(aids[i]);
                                                if (line != null) {
                                                    if (line.applyProperties(card, card.getInventoryProperties())) {
                                                        card.entityChanged = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                } catch (Exception exc) {
                    new ExcHandler().handle(exc);
                }
            }
        }
    }

    /**
     * Abstract hooks for subclasses. refreshConnections is called with parsed AIDs after
     * connection, HSL or VLAN changes, and refreshClock receives the whole clock-related DBCHG
     * message. refreshEnabledEntities is also a step of refresh() and of the periodic cycle.
     * destroyClock and destroyEnabledEntities are called from destroyMetaLightNE.
     */
    public abstract void refreshConnections(final Aid[] aids);

    public abstract void refreshClock(TL1Autonomous message);

    public abstract void refreshEnabledEntities();

    public abstract Clock getClock();

    protected abstract void destroyClock();

    public abstract void destroyEnabledEntities();

    /**
     * Reloads the type together with its alarm conditions.
     */
    public void refreshAlarmedEntity(final AIDType aidType) {
        refreshAlarmedEntity(aidType, true);
    }
    
    /**
     * Re-reads every entity of one AID type, with the same thread hand-off as refreshEntities. On
     * the worker it sends a retrieve for the type, a conditions retrieve when refreshAlarms is
     * true, and an inventory retrieve for EQPT. The results are applied against the static table
     * of all AIDs of the type, skipping AIDs that have no entity.
     */
    public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms) {

        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {

                public void run() {
                    refreshAlarmedEntity(aidType, refreshAlarms);
                }
            });
        } else {
            MetaLightCommand cmd;
            Line[] rtrvLinesTmp = null;            
            Line[] rtrvEthLinesTmp = null;
            Line[] almLinesTmp = null;
            Line[] eqptLinesTmp = null;

            // Both branches send the same command and differ only in which variable stores the
            // lines; that choice later selects the Ethernet-aware parser.
            if (aidType == AIDType.ETH) {
                cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
                TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
                rtrvEthLinesTmp = resp.getLines();
            } else {
                cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
                TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
                rtrvLinesTmp = resp.getLines();
            }

            if (refreshAlarms) {
                cmd = new RetrieveConditions(aidType);
                TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
                almLinesTmp = resp.getLines();
            }

            if (aidType == AIDType.EQPT) {
                cmd = new RetrieveInventory();
                TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
                eqptLinesTmp = resp.getLines();
            }
            // Final copies, so that the anonymous Runnable can read the lines.
            final Line[] rtrvLines = rtrvLinesTmp;
            final Line[] rtrvEthLines = rtrvEthLinesTmp;
            final Line[] almLines = almLinesTmp;
            final Line[] eqptLines = eqptLinesTmp;
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {

                            public void run() {
                                Map aidToResult = new HashMap();
                                // Walking the full static table means an entity that is absent
                                // from the response is cleared and disabled rather than left with
                                // stale values.
                                Aid[] aidList = MetaLightNE.getAidList(aidType);
                                if (rtrvEthLines != null) {
                                    for (int i = rtrvEthLines.length; i-- > 0;) {
                                        Line line = rtrvEthLines[i];
                                        EthAid aid = (EthAid) line.getEthPropertyValue(Property.ENTITY);
                                        if (aid == null) {
                                            continue;
                                        }
                                        aidToResult.put(aid, line);
                                    }
                                } else {
                                    for (int i = rtrvLines.length; i-- > 0;) {
                                        Line line = rtrvLines[i];
                                        Aid aid = (Aid) line.getPropertyValue(Property.ENTITY);
                                        if (aid == null) {
                                            continue;
                                        }
                                        aidToResult.put(aid, line);
                                    }
                                }
                                for (int i = aidList.length; i-- > 0;) {
                                    AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
                                    Line line = (Line) aidToResult.get(aidList[i]);
                                    if (entity != null) {
                                        if (line != null) {
                                            if (line.applyProperties(entity, entity.getProperties())) {
                                                entity.entityChanged = true;
                                            }
                                            entity.updateEnabledState(true);
                                            entity.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST));
                                        } else {
                                            entity.clearProperties();
                                            entity.updateEnabledState(false);
                                        }
                                    }
                                }


                                // Condition lines are grouped per AID into lists of AlarmCondition
                                // bound to the entity; lines for AIDs without an entity are
                                // dropped. Each entity of the type then receives its list, or null
                                // when no line names it.
                                if (refreshAlarms) {
                                    aidToResult.clear();
                                    for (int i = almLines.length; i-- > 0;) {
                                        Line line = almLines[i];
                                        Aid aid;
                                        if (aidType == AIDType.ETH) {
                                            aid = (Aid) line.getEthPropertyValue(Property.ENTITY);
                                        } else {
                                            aid = (Aid) line.getPropertyValue(Property.ENTITY);
                                        }

                                        if (aid != null && getEntity(aid) != null) {
                                            List entityList = (List) aidToResult.get(aid);
                                            if (entityList == null) {
                                                entityList = new ArrayList();
                                                aidToResult.put(aid, entityList);
                                            }
                                            AlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) getEntity(aid));
                                            line.applyProperties(condition, condition.getProperties());
                                            entityList.add(condition);
                                        }
                                    }
                                    for (int i = aidList.length; i-- > 0;) {
                                        AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
                                        if (entity != null) {
                                            entity.refreshAlarms((List) aidToResult.get(entity.getAID()));
                                        }
                                    }
                                }


                                // Inventory is applied to every card that appears in the response,
                                // enabled or not, unlike in refreshEntities.
                                if (aidType == AIDType.EQPT) {
                                    aidToResult.clear();
                                    for (int i = eqptLines.length; i-- > 0;) {
                                        Line line = eqptLines[i];
                                        Aid aid = (Aid) line.getPropertyValue(Property.ENTITY);
                                        if (aid == null) {
                                            continue;
                                        }
                                        aidToResult.put(aid, line);
                                    }
                                    for (int i = aidList.length; i-- > 0;) {
                                        Card card = (Card) getEntity(aidList[i]);
                                        Line line = (Line) aidToResult.get(aidList[i]);
                                        if (line != null) {
                                            if (card != null) {
                                                if (line.applyProperties(card, card.getInventoryProperties())) {
                                                    card.entityChanged = true;
                                                }
                                            }
                                        }


                                    }
                                }
                                // Events are managed once per entity, after the configuration,
                                // alarm and inventory passes.
                                for (int i = aidList.length; i-- > 0;) {                                                                        
                                    AgentEntity entity = getEntity(aidList[i]);
                                    if (entity != null) {
                                        entity.manageEvents();                                        
                                    }                                                                                                                                
                                }
                            }
                        });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
        }
    }

    /**
     * Re-reads the alarm conditions of the whole NE with one ALL conditions retrieve, plus
     * environmental alarms when ENV_CTRL is supported, and applies them on the event thread. Only
     * entities that appear in the response get a new list; an entity with no condition lines keeps
     * the list it had.
     */
    public void refreshAlarmsAll() {
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {

                public void run() {
                    refreshAlarmsAll();
                }
            });
        } else {
            MetaLightCommand cmd;
            Line[] envAlmLinesTmp = null;


            cmd = new RetrieveConditions(AIDType.ALL);
            TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
            final Line[] almLines = resp.getLines();

            if (isSupported(SupportItem.ENV_CTRL)) {
                cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
                resp = getInterface().executeCommand(cmd.createTL1Command());
                envAlmLinesTmp = resp.getLines();
            }
            final Line[] envAlmLines = envAlmLinesTmp;

            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {

                            public void run() {
                                Map aidToResult = new HashMap();

                                Aid aid;
                                for (int i = almLines.length; i-- > 0;) {
                                    Line line = almLines[i];
                                    aid = (Aid) line.getPropertyValue(Property.ENTITY);
                                    // Lines that lack an AID, or name an AID this product did not
                                    // create, are skipped. Every key in the map therefore has an
                                    // entity, and the later casts receive non-null objects.
                                    if (aid == null || getEntity(aid) == null) {
                                        continue;
                                    }
                                    List entityList = (List) aidToResult.get(aid);
                                    if (entityList == null) {
                                        entityList = new ArrayList();
                                        aidToResult.put(aid, entityList);
                                    }
                                    AlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) getEntity(aid));
                                    line.applyProperties(condition, condition.getProperties());
                                    entityList.add(condition);
                                }
                                // Environmental alarms are rebuilt as one whole list and handed to
                                // the set in a single call; lines for unknown inputs are dropped.
                                if (envAlmLines != null) {
                                    List newAlarms = new ArrayList();
                                    EnvAlmAid enAid;
                                    for (int i = envAlmLines.length; i-- > 0;) {
                                        enAid = (EnvAlmAid) envAlmLines[i].getPropertyValue(Property.ENTITY);
                                        if (enAid != null && envAlmSet.getEnvironmentalAlarm(enAid) != null) {
                                            EnvironmentalAlarmCondition envAlm = new EnvironmentalAlarmCondition(
                                                    envAlmSet.getEnvironmentalAlarm(enAid));
                                            envAlmLines[i].applyProperties(envAlm, envAlm.getProperties());
                                            newAlarms.add(envAlm);
                                        }
                                    }
                                    envAlmSet.refreshAllAlarms(newAlarms);
                                }
                                // Two passes: all alarm lists are applied first, then manageEvents
                                // runs for the same entities.
                                Iterator iter = aidToResult.keySet().iterator();
                                AlarmedAgentEntity entity;
                                while (iter.hasNext()) {
                                    Aid iterAid = (Aid) iter.next();
                                    entity = (AlarmedAgentEntity) getEntity(iterAid);
                                    entity.refreshAlarms((List) aidToResult.get(iterAid));
                                }
                                iter = aidToResult.keySet().iterator();
                                while (iter.hasNext()) {
                                    AgentEntity agentEntity = getEntity((Aid) iter.next());
                                    agentEntity.manageEvents();
                                }
                            }
                        });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
        }
    }

    /**
     * Reads the near-end PM mode of every entity of the type, copies the values into each entity's
     * NEND PMMode object, and manages that entity's events. Uses the same thread hand-off as the
     * other refresh methods.
     */
    private void refreshPerformanceMonitoredEntities(final AIDType aidType) {

        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {

                public void run() {
                    refreshPerformanceMonitoredEntities(aidType);
                }
            });
        } else {
            MetaLightCommand cmd;
            Line[] linesTmp = null;


            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, aidType);
            // Restricts the retrieve to the near end, NEND, which is the only mode object updated
            // below.
            cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
            TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
            linesTmp = resp.getLines();

            final Line[] lines = linesTmp;

            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {

                            public void run() {
                                PerformanceMonitoredEntity entity;
                                // A line without an ENTITY value passes null to getEntity, and
                                // HashMap.get(null) returns null, so such lines are skipped
                                // together with those naming entities that have no PM support or
                                // no near-end mode object.
                                for (int i = lines.length; i-- > 0;) {
                                    if (getEntity((Aid) lines[i].getPropertyValue(Property.ENTITY)) != null &&
                                    getEntity((Aid) lines[i].getPropertyValue(Property.ENTITY)) instanceof PerformanceMonitoredEntity) {
                                        entity = (PerformanceMonitoredEntity) getEntity((Aid) lines[i].getPropertyValue(Property.ENTITY));
                                    } else {
                                        continue;
                                    }
                                    PerformanceMonitoring.PMMode pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
                                    if (pmMode == null) {
                                        continue;
                                    }

                                    if (lines[i].applyValues(pmMode, pmMode.getProperties())) {
                                        ((AgentEntity) entity).entityChanged = true;
                                    }
                                    ((AgentEntity) entity).manageEvents();
                                }
                            }
                        });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
        }
    }

    /**
     * Periodic tick, meant to be called repeatedly. Each call does at most one refresh chunk, one
     * extra-refresh item, one keep-alive and one re-key, each gated by its own timestamp. The
     * chunked refresh runs only while the top frame's periodic-refresh option is on; the other
     * three actions ignore that option.
     */
    public void doRefreshHandle() {
        if (GlobalResources.getTopFrame().getPeriodicRefresh()) {
            // Trace: if a cycle ended at time T, the state leaves PR_DELAY on the first call at T
            // + 390000 or later. The chunk test below then runs in the same call, because
            // lastRefreshChunk was also set at T and is by then more than 30000 ms old.
            if (periodicRefreshState == PR_DELAY
                    && System.currentTimeMillis() - lastRefreshCycle >= PERIODIC_REFRESH_DELAY) {
                periodicRefreshState = PR_ALARMED;
            }

            if (periodicRefreshState != PR_DELAY
                    && System.currentTimeMillis() - lastRefreshChunk >= PERIODIC_REFRESH_RESOLUTION) {
                doNextRefreshChunk();
                // lastRefreshCycle is reset only when the chunk just run returned the machine to
                // PR_DELAY, so the 390000 ms delay counts from the end of a cycle, not from its
                // start.
                if (periodicRefreshState == PR_DELAY) {
                    lastRefreshCycle = System.currentTimeMillis();
                }
            }
        }

        if (System.currentTimeMillis() - lastExtraRefresh > EXTRA_REFRESH_INTERVAL) {
            doExtraRefresh();
        }

        // lastTL1Activity moves on every TL1 transfer reported to this listener, so keep-alives go
        // out only after keepAliveInterval (15000 ms by default) without traffic.
        if (keepAliveEnabled
                && System.currentTimeMillis() - lastTL1Activity >= MetaLightNE.keepAliveInterval) {
            sendKeepAlive();
        }
        // Re-keying applies only to the locally attached NE on an SSH network interface. The
        // timestamp is reset right after the re-key starts, so at most one re-key begins per
        // 3000000 ms.
        if (this.isAttached() && (System.currentTimeMillis() - lastKeyChange) > REPLACE_SESSION_KEY &&
               getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
            ((TL1SSHInterface)getInterface().getTL1NetworkInterface()).startReKey();
            lastKeyChange = System.currentTimeMillis();
        }
    }

    /**
     * One step of the cycle. Each alarmed type takes one chunk, then one chunk runs the progress
     * monitors and one the enabled entities, and each configurable slot takes one chunk whether or
     * not it is refreshed; a final chunk returns to PR_DELAY. Example: 4 alarmed types and 10
     * configurable items give 4 + 1 + 1 + 10 + 1 = 17 chunks, about 8.5 minutes at 30 s each.
     */
    private void doNextRefreshChunk() {
        AIDType type;
        switch (periodicRefreshState) {
            case PR_ALARMED:
                if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {
                    type = (AIDType) alarmedEntitiesForRefresh.get(entityRefreshIndex++);
                    refreshAlarmedEntity(type);
                    break;
                }
                // There is no break here. Once the alarmed list is exhausted, control falls into
                // PR_MONITOR within the same chunk, so no chunk is spent only on resetting the
                // index.
                entityRefreshIndex = 0;
                periodicRefreshState = PR_MONITOR;
                // all alarmed types done, go on with the progress monitors

            case PR_MONITOR:
                refreshProgressMonitors();
                periodicRefreshState = PR_ENABLED;
                break;

            case PR_ENABLED:
                refreshEnabledEntities();
                periodicRefreshState = PR_CONFIG;
                break;

            case PR_CONFIG:
                if (entityRefreshIndex < configurableEntitiesForRefresh.size())
                {
                    // A null slot, or an entity that needs no periodic refresh, still uses up a
                    // chunk, because the index advances in every branch.
                    if (((AgentEntity) configurableEntitiesForRefresh.get(entityRefreshIndex)) != null) {
                        if (((AgentEntity) configurableEntitiesForRefresh.get(entityRefreshIndex)).isPeriodicRefreshNeeded()) {
                            ((AgentEntity) configurableEntitiesForRefresh.get(entityRefreshIndex++)).refresh();
                        } else
                        {
                            entityRefreshIndex++;
                        }
                    } else {
                        entityRefreshIndex++;
                    }
                } else {
                    entityRefreshIndex = 0;
                    periodicRefreshState = PR_DELAY;
                }
                break;
        }
        // Set after every chunk, including the one that switches back to PR_DELAY.
        lastRefreshChunk = System.currentTimeMillis();
    }

    /**
     * Sends RTRV-HDR as a keep-alive. For the attached NE it also sends one to the peer when the
     * peer is logged in. Exceptions are printed rather than thrown, so the periodic tick keeps
     * going.
     */
    private void sendKeepAlive() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
        try {
            getInterface().executeCommand(cmd.createTL1Command());
            if (this.isAttached() && getPair().getPeer(this) != null && getPair().getPeer(this).iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
                getPair().getPeer(this).sendKeepAlive();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Sends the ALW-NSREPT command; there is no exception handling in this method.
     */
    void allowNonStandardReports() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT);
        getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Writes this application's version and build into the NE with SET-INFO, formatted by the
     * localized MAVVer.ReleaseFormat pattern. Any exception is logged at debug level 2 and
     * otherwise ignored.
     */
    public void updateVersionToMetaLIGHTLog() {
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
            cmd.setProperty(SystemProperty.MAV_VER, MessageFormat.format(
                    GlobalResources.getLocalString("MAVVer.ReleaseFormat"),
                    new Object[]{
                        VersionSupport.getMetaASSISTVersion(),
                        VersionSupport.getMetaASSISTBuild()
                    }));
            getInterface().executeCommand(cmd.createTL1Command());
        } catch (Exception exc) {
            DebugUtil.println("SET-INFO is not supported for this version", 2);
        }
    }

    /**
     * The head item is moved to the tail before it is refreshed, so items rotate and each one gets
     * a turn every queue-length runs. For example, with 3 items and a run a little over every 10
     * s, each item is refreshed about every 30 s. The timestamp advances even when the queue is
     * empty.
     */
    private void doExtraRefresh() {
        if (extraRefreshQueue.size() != 0) {
            Object obj = extraRefreshQueue.removeFirst();
            extraRefreshQueue.addLast(obj);
            if (obj instanceof AgentEntity) {
                ((AgentEntity) obj).perfromExtraRefresh();
            } else if (obj instanceof Aid) {
                ((AlarmedAgentEntity) getEntity((Aid) obj)).refresh(false);
            } else if (obj instanceof AIDType) {
                refreshAlarmedEntity((AIDType) obj, false);
            }
        }
        lastExtraRefresh = System.currentTimeMillis();
    }

    /**
     * Duplicates are not filtered; an item added twice is refreshed twice per rotation.
     */
    public void registerExtraRefreshEntity(Aid aid) {
        extraRefreshQueue.addLast(aid);
    }

    public void registerExtraRefreshEntity(AgentEntity entity) {
        extraRefreshQueue.addLast(entity);
    }

    public void registerExtraRefreshEntities(AIDType type) {
        extraRefreshQueue.addLast(type);
    }

    public void unregisterAllExtraRefreshEntities() {
        extraRefreshQueue.clear();
    }

    public boolean isSupported(int item) {
        return productSupport.isSupported(item);
    }

    /**
     * Returns false when there is no pair or the pair has no peer.
     */
    public boolean isPeerSupported(int item) {
        if (getPair() != null && getPair().getPeer() != null) {
            return getPair().getPeer().getProductSupport().isSupported(item);
        }
        return false;
    }

    /**
     * The model is the part of the MLVersion string before its last hyphen, resolved with
     * NEModel.valueOf; for a string shaped NAME-2.5 the model is NAME.
     */
    private NEModel getModel() {
        String modelAndMajorBuild = mlVersion.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }

    /**
     * The major version is the text after that same last hyphen, parsed as a double, so NAME-2.5
     * gives 2.5.
     */
    private double getMajorVersion() {
        String modelAndMajorBuild = mlVersion.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");
        return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
    }

    /**
     * The minor version is the integer after the first "/" in rev, so x/12 gives 12. With no "/",
     * indexOf returns -1 and the whole string is parsed.
     */
    private int getMinorVersion() {
        int minorLoc = rev.indexOf("/");
        return Integer.valueOf(rev.substring(minorLoc + 1, rev.length()));        
    }

    public ProductSupport getProductSupport() {
        return productSupport;
    }

    public MLVersion getMLVersion() {
        return mlVersion;
    }

    public SDU getSDU(int slot) {
        return (SDU) aidToEntity.get(EQPTAid.SDU(slot));
    }

    public CPE getCPE(int slot) {
        return (CPE) aidToEntity.get(EQPTAid.CPE(slot));
    }

    public SFP getSFP(int sdu, int port) {
        return (SFP) aidToEntity.get(EQPTAid.SFP(sdu, port));
    }

    /**
     * SDU 2 is returned when it reports active; otherwise SDU 1 is returned without a check of its
     * own state. getNonActiveSDU returns whichever of the two this method does not.
     */
    public SDU getActiveSDU() {
        if (getSDU(2).isActive()) {
            return getSDU(2);
        } else {
            return getSDU(1);
        }
    }

    public SDU getNonActiveSDU() {
        if (getSDU(2).isActive()) {
            return getSDU(1);
        } else {
            return getSDU(2);
        }
    }
    
    public ML50 getML50() {
        return (ML50) aidToEntity.get(EQPTAid.ML50());
    }

    public int getSDUCount() {
        return (isSupported(SupportItem.SDU_CARD_SINGLE) ? 1 : 2);
    }

    public int getMLUCount() {
        return (isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : 4);
    }

    /**
     * The HSL density wins when set. Otherwise the result is 16 for ML130, 1 for ML50 and 100 for
     * all others. It bounds the CPE card, port and log loops in initEntities and feeds
     * getHSLCount.
     */
    public int getCPECount() {
        if (hslDensity == null) {
            if (isSupported(SupportItem.ML130_CARD)) {
                return CPE_COUNT_130;
            } else if (isSupported(SupportItem.ML50_CARD)) {
                return 1;
            }
            return CPE_COUNT;
        } else {
            return hslDensity.intValue();
        }
    }

    /**
     * Returns 1 when GBE ports are supported, otherwise 2.
     */
    public int getSFPCount() {
        return isSupported(SupportItem.ETH_GBE_PORTS) ? 1 : 2;
    }

    public PFM getPFM() {
        return (PFM) aidToEntity.get(EQPTAid.PFM());
    }

    public RLM getRLM() {
        return (RLM) aidToEntity.get(EQPTAid.RLM());
    }

    public FCM getFCM() {
        return (FCM) aidToEntity.get(EQPTAid.FCM());
    }

    public SCM getSCM() {
        return (SCM) aidToEntity.get(EQPTAid.SCM());
    }

    public BPL getBPL() {
        return (BPL) aidToEntity.get(EQPTAid.BPL());
    }

    public int getMLUsCount() {
        return (isSupported(SupportItem.MLU_CARD_SINGLE)
                ? 1
                : 4);
    }

    public MLU getMLU(int mluNumber) {
        return (MLU) aidToEntity.get(EQPTAid.MLU(mluNumber));
    }

    public abstract HSL getHSL(int index);

    /**
     * Returns 1 with HSL_SINGLE, otherwise one per CPE as given by getCPECount.
     */
    public int getHSLCount() {
        return (isSupported(SupportItem.HSL_SINGLE)
                ? 1
                : getCPECount());
    }

    public Session getSession() {
        return session;        
    }

    public SystemDate getSystemDate() {
        return systemDate;
    }

    public Log getLog(LogAid aid) {
        return (Log) aidToEntity.get(aid);
    }

    public UserDB getUserDB() {
        return userDB;
    }

    public Communication getCommunication() {
        return communication;
    }

    public SystemParams getSystemParams() {        
        return systemParams;
    }

    public CopyRevProgress getCopyRevProgress() {
        return copyRev;
    }

    public SetupBackup getSetupBackup() {
        return setupBackup;
    }

    public T1Port getT1Port(int port) {
        return (T1Port) aidToEntity.get(DSFacilityAid.T1(port));
    }

    public E1Port getE1Port(int port) {
        return (E1Port) aidToEntity.get(EFacilityAid.E1(port));
    }

    public int getT1PortsCount() {
        return T1PORT_COUNT;
    }

    public int getE1PortsCount() {
        return T1PORT_COUNT;
    }

    public T1Channel getT1Channel(int t3port, int channel) {
        return (T1Channel) aidToEntity.get(DSFacilityAid.T1(t3port, channel));
    }

    public int getT3PortsCount() {
        return T3PORT_COUNT;
    }

    public T3Port getT3Port(int port) {
        return (T3Port) aidToEntity.get(DSFacilityAid.T3(port));
    }

    /**
     * Number of numbered Ethernet ports that initEntities creates. Flags are tested in this order:
     * EFM 50, or no ETH2, gives 1; RT_AS_PEER gives 2; SDU 320 gives 4 with giga ports, else 2;
     * otherwise 6 with giga ports, else 4.
     */
    public int getEthPortCount() {
        if (isSupported(SupportItem.ETH_PORTS_50_EFM)) {
            return 1;
        }
        if (!isSupported(SupportItem.ETH_PORTS_ETH2)) {
            return 1;
        }
        if (isSupported(SupportItem.RT_AS_PEER)) {
            return 2;
        }
        if (isSupported(SupportItem.SDU_CARD_320)) {
            if (isSupported(SupportItem.ETH_GIGA_PORTS)) {
               return 4; 
            }            
            return 2;
        }
        if (isSupported(SupportItem.ETH_GIGA_PORTS)) {
            return 6;
        }
        return 4;
    }

    public int getEthPortPerCpeCount() {               
        return getProductSupport().isFixRelease3_0ti() ? 2 : 1;
    }

    public int getGBEPortCount() {
        return 1;
    }

    /**
     * Tests the flags in the same order as getEthPortCount and returns 2, 2, 3, then 5 or 3 for
     * SDU 320. In the final branch it returns 1 + 4 when neither GBE nor giga ports are supported,
     * else 1 + 6. For GBE without giga ports, getEthPortCount gives 4 while this gives 7.
     */
    public int getTotalEthPortCount() {
        if (isSupported(SupportItem.ETH_PORTS_50_EFM)) {
            return 2;
        }
        if (!isSupported(SupportItem.ETH_PORTS_ETH2)) {
            return 2;
        }
        if (isSupported(SupportItem.RT_AS_PEER)) {
            return 3;
        }
        if (isSupported(SupportItem.SDU_CARD_320)) {
            if (isSupported(SupportItem.ETH_GIGA_PORTS)) {
                return 5;
            }
            return 3;
        }
        int portCount = 1;
        if (!isSupported(SupportItem.ETH_GBE_PORTS) && !isSupported(SupportItem.ETH_GIGA_PORTS)) {
            portCount += ETH_COUNT_WITHOUT_GBE;
        } else {
            portCount += (ETH_COUNT);
        }
        return portCount;
    }

    public int getFirstSfpOffset() {
        if (isSupported(SupportItem.SDU_CARD_320)) {
            return 2;
        }
        return 4;
    }

    public int getFirstGigaEth() {
        if (isSupported(SupportItem.SDU_CARD_320)) {
            return 3;
        }
        return 5;
    }

    public EthernetPort getEthernetPort(EthAid aid) {
        return (EthernetPort) aidToEntity.get(aid);
    }

    public EthernetPort getEthernetPort(int port) {
        return (EthernetPort) aidToEntity.get(EthAid.Eth(port));
    }

    public COLanPort getCOLanPort() {
        return (COLanPort) aidToEntity.get(EthAid.COLAN());
    }

    public CPEPort getCPEPort(int port) {
        return (CPEPort) aidToEntity.get(EthAid.CPE(port));
    }
    
    public CPEPort getCPEPort(int cpe, int port) {
        return (CPEPort) aidToEntity.get(EthAid.ETHCPE(cpe, port));
    }

    public GBEPort getGBEPort(int port) {
        return (GBEPort) aidToEntity.get(EthAid.GBE(port));
    }

    public Bridge getBridge() {
        return bridge;
    }

    public ForwardDB getForwardDB() {
        return forwardDB;
    }

    public DuplicateMacDB getDuplicateMacDB() {
        return duplicateMacDB;
    }

    public BridgeTracer getBridgeTracer() {
        return bridgeTracer;
    }

    public VLANSet getVLANSet() {
        return vlans;
    }

    public LogSet getLogSet() {
        return logs;
    }

    public L2PrioSet getL2PrioSet() {
        return l2PrioSet;
    }

    public L3PrioSet getL3PrioSet() {
        return l3PrioSet;
    }
    
    public ACL getACL() {
        return acl;
    }

    public SSHServer getSSHServer() {
        return sshServer;
    }

    public SNMP getSNMP() {
        return snmp;
    }

    public EnvironmentalAlarmSet getEnvironmentalAlarmSet() {
        return envAlmSet;
    }

    public ExternalControlSet getExternalControlSet() {
        return extContSet;
    }

    public TCASet getTCA() {
        return tca;
    }

    public STP getSTP() {
        return stp;
    }

    public BWStatistics getBWStat() {
        return bwStats;
    }

    public NEConnectionStatus getConnectionStatus() {
        return (iface == null ? null : iface.getConnectionStatus());
    }

    /**
     * Uses the password the pair stores for this NE as the old password.
     */
    public void editPassword(String newPassword) {
        editPassword(getPair().getPassword(this), newPassword);
    }

    /**
     * The passwords stored on the interface and in the pair are updated only after executeCommand
     * returns; the response is not inspected here.
     */
    public void editPassword(String oldPassword, String newPassword) {
        MetaLightCommand cmd = new EditPassword(getPair().getUser(this), oldPassword, newPassword);
        getInterface().executeCommand(cmd.createTL1Command());
        getInterface().setPassword(newPassword);
        getPair().setPassword(this, newPassword);
    }

    /**
     * Stopping first and then starting makes every call restart the full 210000 ms countdown.
     */
    void restartMLPsINITStateTimer() {
        if (mlpsInitStateTimer.isRunning()) {
            mlpsInitStateTimer.stop();
        }
        mlpsInitStateTimer.start();
    }

    /**
     * Merges one entity's new condition list into this NE's current list, after first passing it
     * to the pair. Conditions owned by this entity that are missing from the new list are removed,
     * and conditions in the new list not yet held are added. Membership is decided by contains, so
     * equals is what matters. Listeners hear of any change, but only additions go to the history
     * buffer.
     */
    void maintainAlarmsList(List alarms, AgentEntity entity) {
        pair.maintainAlarmsList(alarms, entity);
        ArrayList added = new ArrayList();
        ArrayList removed = new ArrayList();
        int i;
        // Only conditions whose entity is this exact object (identity compare) are candidates for
        // removal; other entities' alarms are untouched.
        for (i = 0; i < this.alarms.size(); i++) {
            AlarmCondition cond = (AlarmCondition) this.alarms.get(i);
            if (cond.getEntity() == entity && !alarms.contains(cond)) {
                removed.add(cond);
            }
        }
        for (i = 0; i < alarms.size(); i++) {
            AlarmCondition cond = (AlarmCondition) alarms.get(i);
            if (!this.alarms.contains(cond)) {
                added.add(cond);
            }
        }
        this.alarms.addAll(added);
        this.alarms.removeAll(removed);
        if (added.size() != 0 || removed.size() != 0) {
            fireAlarmEvent();
        }
        if (added.size() != 0) {
            eventBuffer.maintainAlarmsList(added);
        }
    }

    void maintainEventList(AlarmCondition cond) {
        eventBuffer.maintainEventList(cond);
    }

    public int getAlarmsCount() {
        return alarms.size();
    }

    public AlarmCondition getAlarmConditionAt(int index) {
        return (AlarmCondition) alarms.get(index);
    }

    public void addAlarmListListener(AlarmListListener listener) {
        // The listener class is looked up by name once and cached in the static field; listeners
        // are stored under that class as their key.
        listenerList.add(alarmListListenerClass == null ? (alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass, listener);
    }

    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(alarmListListenerClass == null ? (alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass, listener);
    }

    /**
     * Walks the listener slots in pairs from the end, calling each listener at i + 1 whose class
     * slot at i is the alarm-list listener class.
     */
    private void fireAlarmEvent() {
        AlarmListEvent evt = new AlarmListEvent(this);
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (alarmListListenerClass == null ? (alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass)) {
                ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
            }
        }
    }

    public AlarmsContainer getEventBuffer() {
        return eventBuffer;
    }

    public void clearEventBuffer() {
        eventBuffer.clear();
    }

    /**
     * Called for TL1 traffic in either direction. Both callbacks only move lastTL1Activity, under
     * this object's lock, which postpones the next keep-alive.
     */
    public synchronized void incomingTL1Activity(int bytes) {
        lastTL1Activity = System.currentTimeMillis();
    }

    public synchronized void outgoingTL1Activity(int bytes) {
        lastTL1Activity = System.currentTimeMillis();
    }
    /**
     * Receives ALM autonomous reports addressed to this NE and hands each one to the entity its
     * AID names.
     */
    private AutonomousClient alarmsClient = new AutonomousClient() {

        public void notifyNewAutonomous(TL1Autonomous message) {
            Aid aid = (Aid) ((message).getLine().getPropertyValue(Property.ENTITY));
            // For an EQPT alarm whose text contains "Loss Of Signal", the AID is re-read with the
            // Ethernet-aware getter.
            if(message.getLine().toString().indexOf("Loss Of Signal")!=-1 && aid.getAIDType() == AIDType.EQPT){
               aid =  (Aid) ((message).getLine().getEthPropertyValue(Property.ENTITY));
                    }
            // COM alarms go straight to systemParams; reports for entities this product did not
            // create are dropped by the null check.
            AlarmedAgentEntity entity = aid.getAIDType() == AIDType.COM ? (AlarmedAgentEntity) systemParams :(AlarmedAgentEntity) getEntity(aid);
           
            if (entity != null) {
                entity.updateAlarmsByAutonomous(message);
            }
        }

        // Only ALM reports whose SID equals the TID held by systemParams are accepted.
        public boolean accept(TL1Autonomous message) {
            return message.getReport() == AutonomousReport.ALM &&
                    message.getSid().equals(systemParams.getTID());
        }
    };
    /**
     * Sends DBCHG reports for this NE either to the local-user handler or to the remote-user
     * handler.
     */
    private AutonomousClient dbchgClient = new AutonomousClient() {

        public void notifyNewAutonomous(TL1Autonomous message) {
            String user = getPair().getUser(MetaLightNE.this);
            String linkId = null;
            // The link id being compared is this host's IP address. If it cannot be resolved,
            // linkId stays null, and on IP_LINK_ID products every report then takes the remote
            // path.
            try {
               linkId = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException ex) {
               ex.printStackTrace();
            }
            String dbchuser = (String) (message).getLine().getPropertyValue(LogProperty.DBCHG_USERID);
            String dbchLinkId =  (String)(message).getLine().getPropertyValue(LogProperty.DBCHG_LINKID);
            if (isSupported(SupportItem.IP_LINK_ID)) {
                // With IP_LINK_ID, both the user and the link id must match for the local path.
                // Without it the user alone decides, so the same user working from another host is
                // also treated as local.
                if (DBCHFileterOnUserEnabled && dbchuser != null && dbchuser.equals(user) && dbchLinkId != null && dbchLinkId.equals(linkId)) {
                    handleLocalUserDBCHG(message);
                } else {
                    handleRemoteUserDBCHG(message);
                   
                }
            } else {
                if (DBCHFileterOnUserEnabled && dbchuser != null && dbchuser.equals(user)) {
                    handleLocalUserDBCHG(message);
                } else {
                    handleRemoteUserDBCHG(message);             
                }
            }

        }

        public boolean accept(TL1Autonomous message) {
            return message.getReport() == AutonomousReport.DBCHG &&
                    message.getSid().equals(systemParams.getTID());
        }
    };
    /**
     * Lazily filled caches of listener classes, shared by every instance and by EventBuffer.
     */
    static Class accessibilityListenerClass;
    static Class alarmListListenerClass;

    /**
     * Converts a missing class into NoClassDefFoundError, an Error, so callers need no checked
     * exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Bounded alarm history exposed as an AlarmsContainer. A condition is appended only if not
     * already held (contains uses equals), the oldest by date are dropped above 200 entries, and
     * its own listeners hear each change.
     */
    private static final class EventBuffer implements AlarmsContainer {

        private static final int MAX_EVENT_BUFFER_SIZE = 200;
        private ListenerList listenerList;
        private List buffer = new ArrayList();

        EventBuffer(TL1NEInterface iface) {
            listenerList = new ListenerList();
        }

        void destroy() {
            buffer.clear();
            listenerList.removeAll();
            buffer = null;
            listenerList = null;
        }

        /**
         * Listeners fire once per call, and only if at least one condition was new.
         */
        void maintainAlarmsList(List alarms) {
            boolean updated = false;
            for (int i = alarms.size(); i-- > 0;) {
                AlarmCondition cond = (AlarmCondition) alarms.get(i);
                if (!buffer.contains(cond)) {
                    buffer.add(cond);
                    updated = true;
                }
            }
            if (updated) {
                checkBufferSize();
                fireAlarmEvent();
            }
        }

        void maintainEventList(AlarmCondition cond) {
            if (!buffer.contains(cond)) {
                buffer.add(cond);
                checkBufferSize();
                fireAlarmEvent();
            }
        }

        /**
         * Fires listeners even when the buffer was already empty.
         */
        void clear() {
            buffer.clear();
            fireAlarmEvent();
        }

        /**
         * Removes the entry with the earliest date until at most 200 remain, scanning the whole
         * list for each removal. The scan runs from the end with a strict less-than, so among
         * equal dates the highest index is removed; dates [5, 3, 3] remove index 2.
         */
        private void checkBufferSize() {
            while (buffer.size() > MAX_EVENT_BUFFER_SIZE) {
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;
                for (int i = buffer.size(); i-- > 0;) {
                    AlarmCondition alarm = (AlarmCondition) buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                buffer.remove(oldestidx);
            }
        }

        public int getAlarmsCount() {
            return buffer.size();
        }

        public AlarmCondition getAlarmConditionAt(int index) {
            return (AlarmCondition) buffer.get(index);
        }

        public void addAlarmListListener(AlarmListListener listener) {
            listenerList.add(alarmListListenerClass == null ? (alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass, listener);
        }

        public void removeAlarmListListener(AlarmListListener listener) {
            listenerList.remove(alarmListListenerClass == null ? (alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass, listener);
        }

        private void fireAlarmEvent() {
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == (alarmListListenerClass == null ? (alarmListListenerClass = classForName("com.selsaVo.metalight.event.AlarmListListener")) : alarmListListenerClass)) {
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
                }
            }
        }
    }

    /**
     * Accessibility listeners share listenerList with the alarm-list listeners but are keyed by
     * their own class, so each fire method reaches only its own kind.
     */
    public void addAccessibilityListener(AccessibilityListener l) {
        listenerList.add(accessibilityListenerClass == null ? (accessibilityListenerClass = classForName("com.selsaVo.metalight.event.AccessibilityListener")) : accessibilityListenerClass, l);
    }

    public void removeAccessibilityListener(AccessibilityListener l) {
        listenerList.remove(accessibilityListenerClass == null ? (accessibilityListenerClass = classForName("com.selsaVo.metalight.event.AccessibilityListener")) : accessibilityListenerClass, l);
    }

    void fireAccessibilityEvent(AccessibilityEvent evt) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (accessibilityListenerClass == null ? (accessibilityListenerClass = classForName("com.selsaVo.metalight.event.AccessibilityListener")) : accessibilityListenerClass)) {
                ((AccessibilityListener) listeners[i + 1]).accessibilityChanged(evt);
            }
        }
    }

    /**
     * Full teardown that includes the TL1 interface, which is destroyed first. Optional services
     * are destroyed only when they were created, while the services created on every product are
     * destroyed without checks; collections are cleared and then set to null.
     */
    public void destroy() {
        iface.destroy();
        iface = null;
        session.destroy();
        session = null;
        userDB.destroy();
        userDB = null;
        communication.destroy();
        communication = null;
        if (bridge != null) { bridge.destroy(); }
        bridge = null;
        // Dynamic forwarding entries are cleared before the forwarding database itself is
        // destroyed.
        if (forwardDB != null) { forwardDB.clearDynamicForwardEntries(); forwardDB.destroy(); }
        forwardDB = null;
        if (duplicateMacDB != null) { duplicateMacDB.destroy(); }
        duplicateMacDB = null;
        if (bridgeTracer != null) { bridgeTracer.destroy(); }
        bridgeTracer = null;
        if (snmp != null) { snmp.destroy(); }
        snmp = null;
        if (vlans != null) { vlans.destroy(); }
        vlans = null;
        logs.destroy();
        logs = null;
        if (l2PrioSet != null) { l2PrioSet.destroy(); }
        l2PrioSet = null;
        if (l3PrioSet != null) { l3PrioSet.destroy(); }
        l3PrioSet = null;
        if (acl != null) { acl.destroy(); }
        acl = null;
        if (sshServer != null) { sshServer.destroy(); }
        sshServer = null;
        systemParams.destroy();
        systemParams = null;
        copyRev.destroy();
        copyRev = null;
        if (setupBackup != null) { setupBackup.destroy(); }
        setupBackup = null;
        if (envAlmSet != null) { envAlmSet.destroy(); }
        envAlmSet = null;
        if (extContSet != null) { extContSet.destroy(); }
        extContSet = null;
        alarms.clear();
        alarms = null;
        listenerList.removeAll();
        // Empties the history buffer and removes its listeners.
        eventBuffer.destroy();
        mlVersion = null;
        
        productSupport = null;
        mlpsInitStateTimer = null;
        extraRefreshQueue.clear();
        extraRefreshQueue = null;
        aidToEntity.clear();
        aidToEntity = null;
        alarmedEntitiesForRefresh.clear();
        alarmedEntitiesForRefresh = null;
        configurableEntitiesForRefresh.clear();
        configurableEntitiesForRefresh = null;
        performanceMonitoredEntitiesForRefresh.clear();
        performanceMonitoredEntitiesForRefresh = null;
        if (tca != null) { tca.destroy(); }
        tca = null;
        System.out.println("MetalightNE destroy");
    }

}
