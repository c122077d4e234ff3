package com.selsaVo.version;

/**
 * Each constant is a distinct int naming one item. Values run from 1 to 165 with no gaps or
 * repeats, so a new item takes the next free number, 166, and no two items compare equal.
 */
public class SupportItem {

	/**
	 * Numbering starts at 1, so 0 never names an item.
	 */
	public static final int ETH_PORTS = 1 ;
	public static final int ETH_PORTS_ETH2 = 2 ;
	public static final int T3_PORTS = 3;
	public static final int T1_PORTS = 4;
	public static final int T1_CHANNELS = 5;
	public static final int VLANS = 6;
	public static final int EXT_CLK = 7 ;
	public static final int SYS_CLK = 8;
	public static final int SETUP_BACKUP = 9 ;
	public static final int EXT_CTRL = 10 ;
	public static final int ENV_CTRL = 11 ;
	public static final int SNMP = 12;
	public static final int MLU_CARD_SINGLE = 13;
	public static final int SCM_CARD = 14;
	public static final int RLM_CARD = 15;
	/**
	 * The HSL_FOR_ items likewise are separate values: 16, 27, 61, 70, 85 and 118.
	 */
	public static final int HSL_FOR_2_1 = 16;
	/**
	 * Software download has four separate items: SIMPLE 18, WITH_REV 18's neighbour, BACKUP 44 and
	 * FORCE 112; supporting one says nothing about another.
	 */
	public static final int SW_DOWNLOAD_SIMPLE = 17;
 	public static final int SW_DOWNLOAD_WITH_REV = 18;
 	/**
 	 * FORMATER_PROPERTY_100, _2_1, _50 and _3000 are separate items with unrelated numbers, 19,
 	 * 20, 69 and 84; each suffix is checked on its own.
 	 */
 	public static final int FORMATER_PROPERTY_100 = 19;
 	public static final int FORMATER_PROPERTY_2_1 = 20;
 	/**
 	 * PM and PM_STATS are apart from HSL_PM 76, HSL_PM_STATS 77, RT_HSL_PM_STATS 80, MLP_PM 86 and
 	 * E1_PM 163.
 	 */
 	public static final int PM = 21;
 	public static final int PM_STATS = 22;
 	public static final int COM = 23;
 	public static final int ETH_BRIDGE = 24;
 	/**
 	 * FWD_DB has variants at 65, 129, 131 and 153, each a value of its own.
 	 */
 	public static final int FWD_DB = 25;
 	public static final int SDU_CARD_SINGLE = 26;
 	public static final int HSL_FOR_100 = 27;
 	public static final int FCM_CARD = 28;
 	public static final int SDU_CARD_PROT = 29;
 	public static final int CRAFT_ENABLE = 30;
 	public static final int INTELEAVER = 31;
 	/**
 	 * The MLU card items run from 13 through 33 to 36, then 39 and 52, so their numbers are not
 	 * contiguous.
 	 */
 	public static final int SEAL_CURRENT_IN_HSL = 32;
 	public static final int MLU_CARD_PROT = 33;
 	/**
 	 * These are plain consecutive ints, not bit flags, so items cannot be combined into a mask: 34
 	 * | 35 gives 35, which is MLU_CARD_WITH_4_MLPS alone.
 	 */
 	public static final int MLU_CARD_WITH_2_MLPS = 34;
 	public static final int MLU_CARD_WITH_4_MLPS = 35;
 	public static final int MLU_CARD_WITH_8_MLPS = 36;
 	public static final int CTC = 37;
 	public static final int TL1_VER = 38;
 	public static final int MLU_CARD_AUTO_PROV = 39;
 	public static final int SDU_CARD_AUTO_UPGRADE = 40;
 	public static final int CONN_PRIORITY = 41;
 	public static final int MLP_FIX_RATE = 42;
 	public static final int MLP_FORCE_RATE = 43;
 	public static final int SW_DOWNLOAD_BACKUP = 44;
 	public static final int DIALUP_MODEM = 45;
 	public static final int FORBIDDEN_CHARS = 46;
 	public static final int INCREMENT_WIZARD = 47;
 	/**
 	 * The help items are 48, 49, 50, 62, 135 and 157, one value per suffix.
 	 */
 	public static final int HELP_100 = 48;
 	public static final int HELP_2_1 = 49;
 	public static final int HELP_50 = 50;
 	public static final int PFM_CARD = 51;
 	public static final int MLU_CARD_CTC = 52;
 	public static final int ACL = 53;
 	public static final int DISABLE_MGMT_CO = 54;
 	public static final int CRAFT_ENABLE_ALWAYS = 55;
 	public static final int MAINT_WARNING = 56;
 	public static final int SECURITY = 57;
 	/**
 	 * The VLAN modes sit at 58, 63, 64, 74 and 150, so nothing may assume related items share one
 	 * numeric range.
 	 */
 	public static final int VLAN_MODE_UREST = 58;
 	public static final int SNMP_WRITE = 59;
 	public static final int E1_PORTS = 60;
 	public static final int HSL_FOR_100E1 = 61;
 	public static final int HELP_100ET = 62;
 	public static final int VLAN_MODE_USER = 63;
 	public static final int VLAN_MODE_DTAG = 64;
 	public static final int STATIC_FWD_DB = 65;
 	public static final int ETH_BRIDGE_WRED = 66;
 	public static final int ETH_BRIDGE_RT_CONFIG = 67;
 	public static final int ETH_PORT_LEARN = 68;
 	public static final int FORMATER_PROPERTY_50 = 69;
 	public static final int HSL_FOR_50 = 70;
 	public static final int VID_TRAFFIC_EDIT = 71;
 	public static final int ML50_CARD = 72;
 	public static final int USER_CHANNEL = 73;
 	public static final int VLAN_MODE_HUB = 74;
 	public static final int HSL_LINE_PROT = 75 ;
 	public static final int HSL_PM = 76 ;
 	public static final int HSL_PM_STATS = 77 ;
 	public static final int SSH = 78;
 	//if to add in tl1 format the supported features T/R command.
 	public static final int SUPPORTED_FEATURES = 79;
 	public static final int RT_HSL_PM_STATS = 80 ;
 	public static final int MGMT_PARAMS_IN_BRIDGE = 81 ;
 	public static final int OFFICE_ALARM = 82 ;
 	public static final int ADD_DEL_VLAN = 83 ;
 	public static final int FORMATER_PROPERTY_3000 = 84;
 	public static final int HSL_FOR_3000 = 85;
 	public static final int MLP_PM = 86; //MLP Layer PM
 	public static final int NODE_TYPE = 87; //Node Type
 	/**
 	 * SSH_PACKAGE is a separate item from SSH at 78.
 	 */
 	public static final int SSH_PACKAGE = 88; //The SW Software has an SSH Specific Package
 	public static final int FLOW_CONTROL_OFF = 89; //HSL Ports flow control off.
 	public static final int LOG_SOURCE = 90;
 	public static final int ML130_CARD = 91 ;
 	public static final int ETH_GBE_PORTS = 92;
 	public static final int SFP_CARD = 93 ;
 	public static final int ETH_PORTS_50_EFM = 94 ;
 	public static final int SCHEDULE_IN_BRIDGE = 95 ;
 	public static final int MGMT_VID_IN_BRIDGE = 96 ;
 	public static final int DISABLE_DIALUP_CO = 97;
 	public static final int DISABLE_DIALUP_RT = 98;
 	public static final int ALARM_CUT_OFF = 99 ;
 	public static final int COLAN_FLOW_CONTROL_OFF = 100;
 	public static final int VLAN_CPE_STACKING_PORT = 101;
 	public static final int RT_AS_PEER = 102;
 	public static final int IP_LINK_ID = 103;

 	public static final int LOG_AID_WITH_EQPT = 104 ;

 	public static final int HSL_SINGLE = 105 ;
 	public static final int HSL_LINE_REQ = 106 ;
 	public static final int VLAN_DELETE_ALL = 107;
 	public static final int PM_LOC_FEND = 108;
 	public static final int SNMP_PORT = 109 ;
 	public static final int EXCT_MLP = 110;
 	public static final int MLP_SUM_RATE = 111; //the CPE Traffic Rate in the MLP entry is the sum(sub rates) and not "per port"
 	public static final int SW_DOWNLOAD_FORCE = 112; //software download force - with activation.
 	public static final int CPE_AUTO_UPGRADE = 113; //software auto upgrade for ESW CPE.
 	public static final int MLP_CONFIG_DISALBLE_SUPPORT = 114; //support mlp disable when config-set
 	public static final int SETUP_DELETE_SUPPORT = 115; //setup delete option when unzip config file
 	public static final int LOG_ORDER_SUPPORT = 116; // as CO LOGs order support
 	public static final int SNMP_TRAP_DISALBLE_SUPPORT = 117; //in case NE version support disable/enable snmp traps
 	public static final int HSL_FOR_150 = 118;
 	public static final int LOG_TECH_SUPPORT = 119; //in case that NE version support tech log and tar files at create
 	public static final int T1_PORTS_CONFIG = 120;
 	public static final int ATM_ONLY = 121; //such MLU are unhandled.
 	public static final int EXT_CLOCK_A_ONLY = 122; //only external clock A is supported.
 	public static final int INSTALL_LOG_SUPPORT = 123;//"Installation LOG" from upgrade, meaning "activate" events.
 	public static final int SNTP= 124;
 	public static final int TIMEZONE= 125;
 	public static final int DAYLIGHT_SAVING= 126;
 	public static final int ML150_CARD = 127; //support dependency from neModel example: 150 Base Card is not sdu!!!
 	public static final int DUPLICATE_MAC_ADDR = 128;
 	public static final int FWD_DB_SNAPSHUT = 129 ;
 	public static final int VLAN_500_RANGE = 130 ;

 	public static final int FWD_DB_WITH_VLAN_TYPE = 131 ;
 	public static final int CPE_PROXY_MGMT = 132 ;
 	public static final int CRAFT_HIGH_RATE = 133 ;
 	public static final int BRIDGE_TRACER = 134;
 	public static final int HELP_1300 = 135;
 	public static final int CHS_ALARM = 136;
 	public static final int PM_TIME = 137;
 	public static final int MAC_PER_CPE = 138;
 	public static final int SNR_1_5 = 139;
 	public static final int ANNEX_E_ANFP = 140;
 	public static final int FORCE_INIT_HSL = 141;
 	public static final int DIPSWITCH = 142; //how the MLU sends his dipswitch status
 	public static final int PRESET = 143; //preset command
 	public static final int ENV_ALARM_CPE = 144; //external alarm mapping
 	public static final int ENV_ALARM_CO = 145; //external alarm mapping
 	public static final int RECT_ENV_ALARM = 146; //the external alarm of the Rect is sent to the card.
 	public static final int L2PRIO = 147;//vlan priority
 	public static final int L3PRIO = 148;//IP priority
 	public static final int ETHCPE_AID = 149;//ETHCPE Aid's instead of SHDSL Aid's
 	public static final int VLAN_MODE_TRANSP = 150;
 	public static final int SDU_IN_L3PRIO = 151;
 	public static final int ETH_GIGA_PORTS = 152;
 	public static final int FWD_DB_WITH_VLAN = 153 ;
 	public static final int USER_100 = 154;
 	public static final int BW_MONITOR = 155;//simple bandwidth monitor
 	public static final int SDU_CARD_320 = 156;
 	public static final int HELP_130 = 157;
 	public static final int SMODE_EU6 = 158;
 	public static final int FUTURE_SMODES = 159;
 	public static final int CO_TERMINAL_LOOPBACK = 160; // co supports terminal loopback
 	public static final int TCA = 161;
 	public static final int E1_MLP = 162; //support mlp in E1
 	public static final int E1_PM = 163; //support pm in E1
 	public static final int ML50_PM_THRESHOLD = 164; //add MIN and MAX Values in ML50 PM STATS.
 	/**
 	 * Highest value in use; an appended item must take a number above it.
 	 */
 	public static final int AUTOMATIC_UPGRADE =165;
}
