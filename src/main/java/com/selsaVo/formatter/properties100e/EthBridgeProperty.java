/*
 * Builds a fixed table of EthBridgeProperty constants, each pairing up to two TL1Position values,
 * cmd_pos and r_pos, with the Java Class its value is expected to have. Every instance is created
 * in the class's static initializer through three private constructors that forward to Property,
 * so callers can only read the public constants and never make new ones. Each Class is looked up
 * once by name through classForName and cached in a package-private static field, and later
 * constants reuse that field through a null check. Static initialization therefore has to run top
 * to bottom: the first constant needing a type fills its cache, and one type that fails to load
 * stops initialization of the whole class.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * Formatter properties for VLANs and Eth Bridge
 */
public class EthBridgeProperty extends Property {

    /**
     * Only NAME and TAGTYPE use this overload, and both pass true for format. Every other constant
     * that gives two positions goes through the overload below, which calls the Property
     * constructor with no format argument at all.
     */
    private EthBridgeProperty(TL1Position cmd_pos, TL1Position r_pos, Class clazz, boolean format) {
        super(cmd_pos, r_pos, clazz, format);
    }

    /**
     * Serves constants that give both positions, and also those that pass null explicitly for one
     * of them. PORT passes a null r_pos, and MACSPOOF_ALERT passes a null cmd_pos. This
     * constructor does no null check of its own, so how a null position is treated is left to
     * Property.
     */
    private EthBridgeProperty(TL1Position cmd_pos, TL1Position r_pos, Class clazz) {
        super(cmd_pos, r_pos, clazz);
    }

    /**
     * Takes only r_pos, so constants built here supply no cmd_pos. TYPE, STATUS, PING_SIZE, the
     * TRIGGER_ counters and the whole MACSPOOF_ALERT_TM_ grid use this form.
     */
    private EthBridgeProperty(TL1Position r_pos, Class clazz) {
        super(r_pos, clazz);
    }

    /**
     * VID is the first constant, so integerClass is still null here. The conditional stores
     * Class.forName("java.lang.Integer") in the cache and passes that same reference on. COUNT,
     * MGMT_VID and every later Integer constant take the else branch and reuse the cached
     * reference. The EthBridgeProperty. prefix on the cache field is required: the field is
     * declared further down, and reading it by bare name in this initializer would be an illegal
     * forward reference.
     */
    public static final EthBridgeProperty VID = new EthBridgeProperty(new TL1Position(2, 0),
                                                                      new TL1Position(0, 0),
                                                                      EthBridgeProperty.integerClass == null ?
                                                                      (EthBridgeProperty.integerClass =
                                                                       classForName("java.lang.Integer")) :
                                                                      EthBridgeProperty.integerClass);


    /**
     * Shares VID's cmd_pos of (2, 0), but it has no r_pos and carries String instead of Integer.
     * It is the first constant to fill stringClass, which every later String constant then reads
     * back.
     */
    public static final EthBridgeProperty VID_RANGE =
            new EthBridgeProperty(new TL1Position(2, 0), null, EthBridgeProperty.stringClass == null ?
                                                               (EthBridgeProperty.stringClass = classForName("java.lang.String")) :
                                                               EthBridgeProperty.stringClass);


    /**
     * PORT, FILTER_PORT and SRCAID are built from identical arguments: (5, 0), no r_pos, and
     * EthAid. They are still three separate objects, so comparing them with == gives false. PORT
     * is the first constant to fill ethAidClass.
     */
    public static final EthBridgeProperty PORT = new EthBridgeProperty(new TL1Position(5, 0), null,
                                                                       EthBridgeProperty.ethAidClass == null ?
                                                                       (EthBridgeProperty.ethAidClass =
                                                                        classForName("com.selsaVo.mlenum.EthAid")) :
                                                                       EthBridgeProperty.ethAidClass);


    /**
     * One of only two constants that pass format as true; TAGTYPE is the other. Both positions
     * carry the same label "NAME" but different integers, 6 for cmd_pos and 1 for r_pos.
     */
    public static final EthBridgeProperty NAME = new EthBridgeProperty(new TL1Position(6, "NAME"),
                                                                       new TL1Position(1, "NAME"), EthBridgeProperty.stringClass == null ?
                                                                                                   (EthBridgeProperty.stringClass =
                                                                                                    classForName("java.lang.String")) :
                                                                                                   EthBridgeProperty.stringClass, true);


    /**
     * The first constant to resolve BoolYN. SRCTAG, MGMT_TAG, COLANTAG, INBAND, WRED and
     * MACSPOOF_ALERT later take the cached boolYNClass instead of loading the class again.
     */
    public static final EthBridgeProperty TAG = new EthBridgeProperty(new TL1Position(6, "TAG"),
                                                                      new TL1Position(1, "TAG"),
                                                                      EthBridgeProperty.boolYNClass == null ?
                                                                      (EthBridgeProperty.boolYNClass =
                                                                       classForName("com.selsaVo.mlenum.BoolYN")) :
                                                                      EthBridgeProperty.boolYNClass);


    /**
     * Has only an r_pos, labelled "TYPE" under integer 1. It is the first constant to cache
     * vlanTypeClass, which TYPE_COMP and VLAN_TYPE then reuse.
     */
    public static final EthBridgeProperty TYPE = new EthBridgeProperty(new TL1Position(1, "TYPE"), EthBridgeProperty.vlanTypeClass == null ?
                                                                                                  (EthBridgeProperty.vlanTypeClass =
                                                                                                   classForName("com.selsaVo.mlenum.VLANType")) :
                                                                                                  EthBridgeProperty.vlanTypeClass);


    /**
     * Same VLANType class and same r_pos integer 1 as TYPE, but labelled "T" instead of "TYPE".
     * That label is the only argument that differs between the two constants.
     */
    public static final EthBridgeProperty TYPE_COMP = new EthBridgeProperty(new TL1Position(1, "T"),
                                                                            EthBridgeProperty.vlanTypeClass == null ?
                                                                            (EthBridgeProperty.vlanTypeClass =
                                                                             classForName("com.selsaVo.mlenum.VLANType")) :
                                                                            EthBridgeProperty.vlanTypeClass);


    /**
     * r_pos-only String under (1, "PORTS"). MACSPOOF_ALERT_PORTS is built with exactly the same
     * arguments, yet it remains a separate object.
     */
    public static final EthBridgeProperty PORTS = new EthBridgeProperty(new TL1Position(1, "PORTS"), EthBridgeProperty.stringClass == null ?
                                                                                                    (EthBridgeProperty.stringClass =
                                                                                                     classForName("java.lang.String")) :
                                                                                                    EthBridgeProperty.stringClass);


    /**
     * Counterpart of PORTS with the label "UPORTS". TRFC_UPORTS uses that label only in its
     * cmd_pos and pairs it with the shorter r_pos label "U".
     */
    public static final EthBridgeProperty UPORTS = new EthBridgeProperty(new TL1Position(1, "UPORTS"), EthBridgeProperty.stringClass == null ?
                                                                                                      (EthBridgeProperty.stringClass =
                                                                                                       classForName("java.lang.String")) :
                                                                                                      EthBridgeProperty.stringClass);


    /**
     * Here the cmd_pos and r_pos labels differ: "PORTS" under 6 against "P" under 1. MGMT_PORTS
     * reuses this exact r_pos (1, "P"), so the two constants differ only in their cmd_pos.
     */
    public static final EthBridgeProperty TRFC_PORTS = new EthBridgeProperty(new TL1Position(6, "PORTS"),
                                                                             new TL1Position(1, "P"),
                                                                             EthBridgeProperty.stringClass == null ?
                                                                             (EthBridgeProperty.stringClass =
                                                                              classForName("java.lang.String")) :
                                                                             EthBridgeProperty.stringClass);


    /**
     * Follows the TRFC_PORTS pattern, with "UPORTS" in cmd_pos and "U" in r_pos. MGMT_UPORTS
     * shares this same r_pos.
     */
    public static final EthBridgeProperty TRFC_UPORTS =
            new EthBridgeProperty(new TL1Position(6, "UPORTS"), new TL1Position(1, "U"), EthBridgeProperty.stringClass == null ?
                                                                                         (EthBridgeProperty.stringClass =
                                                                                          classForName("java.lang.String")) :
                                                                                         EthBridgeProperty.stringClass);


    /**
     * Third of the TRFC_ group, pairing "SPORTS" with "S". Unlike the P and U variants, no MGMT_
     * constant shares this r_pos.
     */
    public static final EthBridgeProperty TRFC_SPORTS =
            new EthBridgeProperty(new TL1Position(6, "SPORTS"), new TL1Position(1, "S"), EthBridgeProperty.stringClass == null ?
                                                                                         (EthBridgeProperty.stringClass =
                                                                                          classForName("java.lang.String")) :
                                                                                         EthBridgeProperty.stringClass);


    /**
     * cmd_pos-only Integer under the label "COUNT" with integer 5. PING_COUNT uses the same label
     * under 6, and MACSPOOF_ALERT_COUNT uses it under 1 as an r_pos, so only the integer and the
     * slot tell these three apart.
     */
    public static final EthBridgeProperty COUNT = new EthBridgeProperty(new TL1Position(5, "COUNT"), null,
                                                                        EthBridgeProperty.integerClass ==
                                                                        null ? (EthBridgeProperty.integerClass =
                                                                                classForName("java.lang.Integer")) :
                                                                        EthBridgeProperty.integerClass);


    /**
     * Built from the same arguments as PORT and SRCAID, and it takes the cached ethAidClass that
     * PORT filled.
     */
    public static final EthBridgeProperty FILTER_PORT = new EthBridgeProperty(new TL1Position(5, 0), null,
                                                                              EthBridgeProperty.ethAidClass == null ?
                                                                              (EthBridgeProperty.ethAidClass =
                                                                               classForName("com.selsaVo.mlenum.EthAid")) :
                                                                              EthBridgeProperty.ethAidClass);


    /**
     * Pairs with DSTAID. Both use cmd_pos integer 5 with no r_pos and carry EthAid; SRCAID takes
     * second integer 0 and DSTAID takes 1.
     */
    public static final EthBridgeProperty SRCAID = new EthBridgeProperty(new TL1Position(5, 0), null,
                                                                         EthBridgeProperty.ethAidClass == null ?
                                                                         (EthBridgeProperty.ethAidClass =
                                                                          classForName("com.selsaVo.mlenum.EthAid")) :
                                                                         EthBridgeProperty.ethAidClass);


    /**
     * Second integer 1 here against 0 in SRCAID. Otherwise it matches SRCAID, including the cached
     * EthAid class.
     */
    public static final EthBridgeProperty DSTAID = new EthBridgeProperty(new TL1Position(5, 1), null, EthBridgeProperty.ethAidClass == null ?
                                                                                                     (EthBridgeProperty.ethAidClass =
                                                                                                      classForName("com.selsaVo.mlenum.EthAid")) :
                                                                                                     EthBridgeProperty.ethAidClass);


    /**
     * BoolYN with the label "SRCTAG" in both positions, under 6 and 1. This is the same shape as
     * TAG.
     */
    public static final EthBridgeProperty SRCTAG = new EthBridgeProperty(new TL1Position(6, "SRCTAG"),
                                                                         new TL1Position(1, "SRCTAG"),
                                                                         EthBridgeProperty.boolYNClass == null ?
                                                                         (EthBridgeProperty.boolYNClass =
                                                                          classForName("com.selsaVo.mlenum.BoolYN")) :
                                                                         EthBridgeProperty.boolYNClass);


    /**
     * Same r_pos (0, 0) and Integer class as VID. Only the first cmd_pos integer differs: 5 here,
     * 2 in VID. PING_IP uses these exact positions but carries String.
     */
    public static final EthBridgeProperty MGMT_VID = new EthBridgeProperty(new TL1Position(5, 0),
                                                                           new TL1Position(0, 0),
                                                                           EthBridgeProperty.integerClass == null ?
                                                                           (EthBridgeProperty.integerClass =
                                                                            classForName("java.lang.Integer")) :
                                                                           EthBridgeProperty.integerClass);


    /**
     * Uses EthAid like PORT, but unlike PORT it also gives an r_pos. The label "INBANDPORT"
     * appears in both positions.
     */
    public static final EthBridgeProperty MGMT_PORT =
            new EthBridgeProperty(new TL1Position(6, "INBANDPORT"), new TL1Position(1, "INBANDPORT"),
                                  EthBridgeProperty.ethAidClass == null ? (EthBridgeProperty.ethAidClass =
                                                         classForName("com.selsaVo.mlenum.EthAid")) :
                                  EthBridgeProperty.ethAidClass);


    /**
     * r_pos (1, "P") is shared with TRFC_PORTS, while the cmd_pos label "INBANDPORTS" belongs to
     * this constant alone.
     */
    public static final EthBridgeProperty MGMT_PORTS =
            new EthBridgeProperty(new TL1Position(6, "INBANDPORTS"), new TL1Position(1, "P"), EthBridgeProperty.stringClass == null ?
                                                                                              (EthBridgeProperty.stringClass =
                                                                                               classForName("java.lang.String")) :
                                                                                              EthBridgeProperty.stringClass);


    /**
     * Shares r_pos (1, "U") with TRFC_UPORTS and differs from it only in the cmd_pos label
     * "INBANDUPORTS".
     */
    public static final EthBridgeProperty MGMT_UPORTS =
            new EthBridgeProperty(new TL1Position(6, "INBANDUPORTS"), new TL1Position(1, "U"), EthBridgeProperty.stringClass == null ?
                                                                                               (EthBridgeProperty.stringClass =
                                                                                                classForName("java.lang.String")) :
                                                                                               EthBridgeProperty.stringClass);


    /**
     * BoolYN with the label "INBANDTAG" in both positions. It has the same 6/1 shape as TAG and
     * SRCTAG.
     */
    public static final EthBridgeProperty MGMT_TAG =
            new EthBridgeProperty(new TL1Position(6, "INBANDTAG"), new TL1Position(1, "INBANDTAG"),
                                  EthBridgeProperty.boolYNClass == null ? (EthBridgeProperty.boolYNClass =
                                                         classForName("com.selsaVo.mlenum.BoolYN")) :
                                  EthBridgeProperty.boolYNClass);


    /**
     * Another BoolYN in the 6/1 shape, labelled "COLANTAG" in both positions, and it reads the
     * cached boolYNClass.
     */
    public static final EthBridgeProperty COLANTAG =
            new EthBridgeProperty(new TL1Position(6, "COLANTAG"), new TL1Position(1, "COLANTAG"),
                                  EthBridgeProperty.boolYNClass == null ? (EthBridgeProperty.boolYNClass =
                                                         classForName("com.selsaVo.mlenum.BoolYN")) :
                                  EthBridgeProperty.boolYNClass);


    /**
     * BoolYN labelled "INBAND" in both positions. Its label is a prefix of MGMT_PORT's and
     * MGMT_TAG's labels, but each is passed as a separate string.
     */
    public static final EthBridgeProperty INBAND = new EthBridgeProperty(new TL1Position(6, "INBAND"),
                                                                         new TL1Position(1, "INBAND"),
                                                                         EthBridgeProperty.boolYNClass == null ?
                                                                         (EthBridgeProperty.boolYNClass =
                                                                          classForName("com.selsaVo.mlenum.BoolYN")) :
                                                                         EthBridgeProperty.boolYNClass);


    /**
     * NAME and TAG use 1 as their r_pos integer. This constant and the following SCHEDULE,
     * VLANMODE and WRED use 0 there, while keeping 6 in cmd_pos.
     */
    public static final EthBridgeProperty AGETIME = new EthBridgeProperty(new TL1Position(6, "AGETIME"),
                                                                          new TL1Position(0, "AGETIME"),
                                                                          EthBridgeProperty.integerClass == null ?
                                                                          (EthBridgeProperty.integerClass =
                                                                           classForName("java.lang.Integer")) :
                                                                          EthBridgeProperty.integerClass);


    /**
     * The only constant using SchedulerType, so schedulerTypeClass is filled here and read by
     * nothing else in this class.
     */
    public static final EthBridgeProperty SCHEDULE = new EthBridgeProperty(new TL1Position(6, "SCHEDULE"),
                                                                           new TL1Position(0, "SCHEDULE"),
                                                                           EthBridgeProperty.schedulerTypeClass == null ?
                                                                           (EthBridgeProperty.schedulerTypeClass =
                                                                            classForName("com.selsaVo.mlenum.SchedulerType")) :
                                                                           EthBridgeProperty.schedulerTypeClass);


    /**
     * The only constant using VlanMode. That class is separate from VLANType, which TYPE,
     * TYPE_COMP and VLAN_TYPE carry.
     */
    public static final EthBridgeProperty VLANMODE = new EthBridgeProperty(new TL1Position(6, "VLANMODE"),
                                                                           new TL1Position(0, "VLANMODE"),
                                                                           EthBridgeProperty.vlanModeClass == null ?
                                                                           (EthBridgeProperty.vlanModeClass =
                                                                            classForName("com.selsaVo.mlenum.VlanMode")) :
                                                                           EthBridgeProperty.vlanModeClass);


    /**
     * BoolYN with r_pos integer 0, like AGETIME. TAG and the other BoolYN flags above use 1
     * instead.
     */
    public static final EthBridgeProperty WRED = new EthBridgeProperty(new TL1Position(6, "WRED"),
                                                                       new TL1Position(0, "WRED"),
                                                                       EthBridgeProperty.boolYNClass == null ?
                                                                       (EthBridgeProperty.boolYNClass =
                                                                        classForName("com.selsaVo.mlenum.BoolYN")) :
                                                                       EthBridgeProperty.boolYNClass);


    /**
     * The first user of bridgeStatusClass. TRIGGER_STATUS has the identical r_pos (0, "STATUS")
     * but carries TraceTriggerStatus, so that position alone does not tell the two apart.
     */
    public static final EthBridgeProperty STATUS = new EthBridgeProperty(new TL1Position(0, "STATUS"),
                                                                         EthBridgeProperty.bridgeStatusClass == null ?
                                                                         (EthBridgeProperty.bridgeStatusClass =
                                                                          classForName("com.selsaVo.mlenum.BridgeStatus")) :
                                                                         EthBridgeProperty.bridgeStatusClass);


    /**
     * The second and last constant with format set to true. It is a String with the label
     * "TAGTYPE" in both positions, under 6 and 0.
     */
    public static final EthBridgeProperty TAGTYPE = new EthBridgeProperty(new TL1Position(6, "TAGTYPE"),
                                                                          new TL1Position(0, "TAGTYPE"),
                                                                          EthBridgeProperty.stringClass == null ?
                                                                          (EthBridgeProperty.stringClass =
                                                                           classForName("java.lang.String")) :
                                                                          EthBridgeProperty.stringClass, true);


    /**
     * Carries String, whereas VID, MGMT_VID and TRIGGER_VID carry Integer. The label "MGMTVID"
     * sits under 6 in cmd_pos and 0 in r_pos.
     */
    public static final EthBridgeProperty BRIDGE_MGMT_VID = new EthBridgeProperty(new TL1Position(6, "MGMTVID"),
                                                                                  new TL1Position(0, "MGMTVID"),
                                                                                  EthBridgeProperty.stringClass == null ?
                                                                                  (EthBridgeProperty.stringClass =
                                                                                   classForName("java.lang.String")) :
                                                                                  EthBridgeProperty.stringClass);


    /**
     * r_pos only, using the two-integer form (1, 0) rather than a label like STATUS. Its
     * BridgeStatus class comes from the cache that STATUS filled.
     */
    public static final EthBridgeProperty REPT_STATUS = new EthBridgeProperty(new TL1Position(1, 0),
                                                                              EthBridgeProperty.bridgeStatusClass == null ?
                                                                              (EthBridgeProperty.bridgeStatusClass =
                                                                               classForName("com.selsaVo.mlenum.BridgeStatus")) :
                                                                              EthBridgeProperty.bridgeStatusClass);


    /**
     * The only type here from com.selsaVo.util rather than mlenum or java.lang. If it is
     * missing, classForName fails and the whole class fails to initialize.
     */
    public static final EthBridgeProperty MACADDR = new EthBridgeProperty(new TL1Position(2, 0),
                                                                          new TL1Position(0, 0),
                                                                          EthBridgeProperty.macAddressClass == null ?
                                                                          (EthBridgeProperty.macAddressClass =
                                                                           classForName("com.selsaVo.util.MACAddress")) :
                                                                          EthBridgeProperty.macAddressClass);


    /**
     * Carries Aid rather than the EthAid used by PORT. It is the first constant to fill aidClass,
     * which TRIGGER_PORT and the MACSPOOF_ALERT_TM_ PREVPORS and CURPORS constants reuse.
     */
    public static final EthBridgeProperty ETHPORT = new EthBridgeProperty(new TL1Position(5, 0),
                                                                          new TL1Position(1, 0),
                                                                          EthBridgeProperty.aidClass == null ? (EthBridgeProperty.aidClass =
                                                                                              classForName("com.selsaVo.mlenum.Aid")) :
                                                                          EthBridgeProperty.aidClass);


    /**
     * First of three StaticEntry constants. This one has only r_pos (1, 1), while
     * ENTRY_TYPE_FILTER and DLT_TYPE_FILTER have only a cmd_pos.
     */
    public static final EthBridgeProperty ENTRY_TYPE = new EthBridgeProperty(new TL1Position(1, 1),
                                                                             EthBridgeProperty.staticEntryClass == null ?
                                                                             (EthBridgeProperty.staticEntryClass =
                                                                              classForName("com.selsaVo.mlenum.StaticEntry")) :
                                                                             EthBridgeProperty.staticEntryClass);


    /**
     * Uses (5, 1) with a null r_pos. DLT_TYPE_FILTER below is identical except that its second
     * integer is 0.
     */
    public static final EthBridgeProperty ENTRY_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 1), null,
                                                                                    EthBridgeProperty.staticEntryClass == null ?
                                                                                    (EthBridgeProperty.staticEntryClass =
                                                                                     classForName("com.selsaVo.mlenum.StaticEntry")) :
                                                                                    EthBridgeProperty.staticEntryClass);


    /**
     * Same first integer 5 and same class as ENTRY_TYPE_FILTER, but with second integer 0. That
     * gives it PORT's cmd_pos, though with StaticEntry as the class.
     */
    public static final EthBridgeProperty DLT_TYPE_FILTER = new EthBridgeProperty(new TL1Position(5, 0), null,
                                                                                  EthBridgeProperty.staticEntryClass == null ?
                                                                                  (EthBridgeProperty.staticEntryClass =
                                                                                   classForName("com.selsaVo.mlenum.StaticEntry")) :
                                                                                  EthBridgeProperty.staticEntryClass);


    /**
     * Its cmd_pos (5, 2) matches MAC_VID's cmd_pos, but MAX_COUNT has no r_pos.
     */
    public static final EthBridgeProperty MAX_COUNT = new EthBridgeProperty(new TL1Position(5, 2), null,
                                                                            EthBridgeProperty.integerClass == null ?
                                                                            (EthBridgeProperty.integerClass =
                                                                             classForName("java.lang.Integer")) :
                                                                            EthBridgeProperty.integerClass);


    /**
     * The third VLANType constant, which reads the cache TYPE filled. It uses the integer pair (0,
     * 1) as r_pos where TYPE uses a label.
     */
    public static final EthBridgeProperty VLAN_TYPE = new EthBridgeProperty(new TL1Position(0, 1), EthBridgeProperty.vlanTypeClass == null ?
                                                                                                  (EthBridgeProperty.vlanTypeClass =
                                                                                                   classForName("com.selsaVo.mlenum.VLANType")) :
                                                                                                  EthBridgeProperty.vlanTypeClass);


    /**
     * The second integer 2 appears in both positions here, (5, 2) and (0, 2), and the value is
     * typed Integer.
     */
    public static final EthBridgeProperty MAC_VID = new EthBridgeProperty(new TL1Position(5, 2), new TL1Position(0, 2),
                                                                          EthBridgeProperty.integerClass == null ?
                                                                          (EthBridgeProperty.integerClass =
                                                                           classForName("java.lang.Integer")) :
                                                                          EthBridgeProperty.integerClass);


    /**
     * Same positions as MGMT_VID, (5, 0) and (0, 0), but the value is typed String rather than
     * Integer.
     */
    public static final EthBridgeProperty PING_IP = new EthBridgeProperty(new TL1Position(5, 0), new TL1Position(0, 0),
                                                                          EthBridgeProperty.stringClass == null ?
                                                                          (EthBridgeProperty.stringClass =
                                                                           classForName("java.lang.String")) :
                                                                          EthBridgeProperty.stringClass);


    /**
     * cmd_pos-only Integer with the label "COUNT" under 6. COUNT uses the same label under 5.
     */
    public static final EthBridgeProperty PING_COUNT = new EthBridgeProperty(new TL1Position(6, "COUNT"), null,
                                                                             EthBridgeProperty.integerClass == null ?
                                                                             (EthBridgeProperty.integerClass =
                                                                              classForName("java.lang.Integer")) :
                                                                             EthBridgeProperty.integerClass);


    /**
     * The only PingStatus constant. Its label "STATUS" sits under integer 1, whereas STATUS and
     * TRIGGER_STATUS use 0.
     */
    public static final EthBridgeProperty PING_STATUS =
            new EthBridgeProperty(new TL1Position(1, "STATUS"), EthBridgeProperty.pingStatusClass == null ? (EthBridgeProperty.pingStatusClass =
                                                                                           classForName("com.selsaVo.mlenum.PingStatus")) :
                                                                EthBridgeProperty.pingStatusClass);


    /**
     * r_pos-only Integer labelled "SIZE". It reads the integerClass cache that VID filled.
     */
    public static final EthBridgeProperty PING_SIZE = new EthBridgeProperty(new TL1Position(1, "SIZE"), EthBridgeProperty.integerClass ==
        null ? (EthBridgeProperty.integerClass = classForName("java.lang.Integer")) : EthBridgeProperty.integerClass);

    /**
     * r_pos-only Integer labelled "TIME", with the same shape as PING_SIZE.
     */
    public static final EthBridgeProperty PING_TIME =
            new EthBridgeProperty(new TL1Position(1, "TIME"), EthBridgeProperty.integerClass == null ?
                                                              (EthBridgeProperty.integerClass =
                                                               classForName("java.lang.Integer")) :
                                                              EthBridgeProperty.integerClass);


    // notification specific
    public static final EthBridgeProperty MACSPOOF_ALERT_COUNT =
            new EthBridgeProperty(new TL1Position(1, "COUNT"), EthBridgeProperty.integerClass == null ?
                                                               (EthBridgeProperty.integerClass =
                                                                classForName("java.lang.Integer")) :
                                                               EthBridgeProperty.integerClass);


    /**
     * Kept as a String rather than another type. Both "FIRST" here and "LAST" below sit under
     * r_pos integer 1.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_FIRST_EVENT =
            new EthBridgeProperty(new TL1Position(1, "FIRST"), EthBridgeProperty.stringClass == null ?
                                                               (EthBridgeProperty.stringClass =
                                                                classForName("java.lang.String")) :
                                                               EthBridgeProperty.stringClass);


    /**
     * The constant is named LATEST, but the label passed to TL1Position is "LAST".
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_LATEST_EVENT =
            new EthBridgeProperty(new TL1Position(1, "LAST"), EthBridgeProperty.stringClass == null ?
                                                              (EthBridgeProperty.stringClass =
                                                               classForName("java.lang.String")) :
                                                              EthBridgeProperty.stringClass);


    /**
     * Built from the same arguments as PORTS, (1, "PORTS") with String, but it is a distinct
     * object.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_PORTS =
            new EthBridgeProperty(new TL1Position(1, "PORTS"), EthBridgeProperty.stringClass == null ?
                                                               (EthBridgeProperty.stringClass =
                                                                classForName("java.lang.String")) :
                                                               EthBridgeProperty.stringClass);


    /**
     * Starts a grid of fifteen r_pos-only constants. Group k, from 1 to 5, uses first integer k +
     * 1, and the second integer is 0 for STAMP, 1 for PREVPORS and 2 for CURPORS. For example,
     * STAMP1 is (2, 0) and CURPORS5 is (6, 2). STAMP entries are Strings; PREVPORS and CURPORS
     * entries are Aid.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP1 =
            new EthBridgeProperty(new TL1Position(2, 0), EthBridgeProperty.stringClass == null ?
                                                         (EthBridgeProperty.stringClass =
                                                          classForName("java.lang.String")) :
                                                         EthBridgeProperty.stringClass);


    /**
     * Group 1, second integer 1 gives (2, 1). It reads the aidClass cache that ETHPORT filled.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS1 =
            new EthBridgeProperty(new TL1Position(2, 1), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);


    /**
     * Group 1, second integer 2 gives (2, 2), again with the cached Aid class.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS1 =
            new EthBridgeProperty(new TL1Position(2, 2), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);

    /**
     * Group 2, so the first integer is 2 + 1 = 3, and 0 marks the STAMP slot.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP2 =
            new EthBridgeProperty(new TL1Position(3, 0), EthBridgeProperty.stringClass == null ?
                                                         (EthBridgeProperty.stringClass =
                                                          classForName("java.lang.String")) :
                                                         EthBridgeProperty.stringClass);


    /**
     * Group 2 PREVPORS at (3, 1), typed Aid.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS2 =
            new EthBridgeProperty(new TL1Position(3, 1), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);


    /**
     * Group 2 CURPORS at (3, 2), typed Aid.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS2 =
            new EthBridgeProperty(new TL1Position(3, 2), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);

    /**
     * Group 3, so the first integer is 4, with 0 marking the STAMP slot.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP3 =
            new EthBridgeProperty(new TL1Position(4, 0), EthBridgeProperty.stringClass == null ?
                                                         (EthBridgeProperty.stringClass =
                                                          classForName("java.lang.String")) :
                                                         EthBridgeProperty.stringClass);


    /**
     * Group 3 PREVPORS at (4, 1).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS3 =
            new EthBridgeProperty(new TL1Position(4, 1), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);


    /**
     * Group 3 CURPORS at (4, 2).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS3 =
            new EthBridgeProperty(new TL1Position(4, 2), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);

    /**
     * Group 4, so the first integer is 5, with 0 marking the STAMP slot.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP4 =
            new EthBridgeProperty(new TL1Position(5, 0), EthBridgeProperty.stringClass == null ?
                                                         (EthBridgeProperty.stringClass =
                                                          classForName("java.lang.String")) :
                                                         EthBridgeProperty.stringClass);


    /**
     * Group 4 PREVPORS at (5, 1).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS4 =
            new EthBridgeProperty(new TL1Position(5, 1), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);


    /**
     * Group 4 CURPORS at (5, 2).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS4 =
            new EthBridgeProperty(new TL1Position(5, 2), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);

    /**
     * Group 5, the last group, with first integer 6 and 0 marking the STAMP slot.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_STAMP5 =
            new EthBridgeProperty(new TL1Position(6, 0), EthBridgeProperty.stringClass == null ?
                                                         (EthBridgeProperty.stringClass =
                                                          classForName("java.lang.String")) :
                                                         EthBridgeProperty.stringClass);


    /**
     * Group 5 PREVPORS at (6, 1).
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_PREVPORS5 =
            new EthBridgeProperty(new TL1Position(6, 1), EthBridgeProperty.aidClass == null ?
                                                         (EthBridgeProperty.aidClass =
                                                          classForName("com.selsaVo.mlenum.Aid")) :
                                                         EthBridgeProperty.aidClass);


    /**
     * Group 5 CURPORS at (6, 2), the final cell of the grid.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT_TM_CURPORS5 = new EthBridgeProperty(new TL1Position(6, 2),
                                                                                             EthBridgeProperty.aidClass ==
                                                                                             null ? (EthBridgeProperty.aidClass =
                                                                                                     classForName("com.selsaVo.mlenum.Aid")) :
                                                                                             EthBridgeProperty.aidClass);


    /**
     * Passes null explicitly as cmd_pos to the three-argument constructor, the reverse of PORT,
     * which passes null for r_pos. It is the only constant with a null cmd_pos.
     */
    public static final EthBridgeProperty MACSPOOF_ALERT = new EthBridgeProperty(null,
                                                                                 new TL1Position(0, "MACSPOOFALERT"),
                                                                                 EthBridgeProperty.boolYNClass == null ?
                                                                                 (EthBridgeProperty.boolYNClass =
                                                                                  classForName("com.selsaVo.mlenum.BoolYN")) :
                                                                                 EthBridgeProperty.boolYNClass);


    // trigger specific
    public static final EthBridgeProperty TRIGGER_TXFMTRIG = new EthBridgeProperty(new TL1Position(1, "TXFMTRIG"),
                                                                                    EthBridgeProperty.longClass == null ? (EthBridgeProperty.longClass =
                                                                                                         classForName("java.lang.Long")) :
                                                                                    EthBridgeProperty.longClass);


    /**
     * Typed Long, not Integer, like the other TRIGGER_ counters. longClass was already filled by
     * TRIGGER_TXFMTRIG just above, so this takes the cached branch.
     */
    public static final EthBridgeProperty TRIGGER_TXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "TXFMTOTAL"),
                                                                                    EthBridgeProperty.longClass == null ? (EthBridgeProperty.longClass =
                                                                                                         classForName("java.lang.Long")) :
                                                                                    EthBridgeProperty.longClass);


    /**
     * r_pos-only Long labelled "RXFMTRIG", mirroring TRIGGER_TXFMTRIG.
     */
    public static final EthBridgeProperty TRIGGER_RXFMTRIG = new EthBridgeProperty(new TL1Position(1, "RXFMTRIG"),
                                                                                    EthBridgeProperty.longClass == null ? (EthBridgeProperty.longClass =
                                                                                                         classForName("java.lang.Long")) :
                                                                                    EthBridgeProperty.longClass);


    /**
     * r_pos-only Long labelled "RXFMTOTAL", mirroring TRIGGER_TXFMTOTAL.
     */
    public static final EthBridgeProperty TRIGGER_RXFMTOTAL = new EthBridgeProperty(new TL1Position(1, "RXFMTOTAL"),
                                                                                    EthBridgeProperty.longClass == null ? (EthBridgeProperty.longClass =
                                                                                                         classForName("java.lang.Long")) :
                                                                                    EthBridgeProperty.longClass);


    /**
     * r_pos-only integer pair (0, 0) with the Aid class, where PORT and the other EthAid constants
     * use a cmd_pos instead.
     */
    public static final EthBridgeProperty TRIGGER_PORT = new EthBridgeProperty(new TL1Position(0, 0),
                                                                               EthBridgeProperty.aidClass == null ? (EthBridgeProperty.aidClass =
                                                                                                   classForName("com.selsaVo.mlenum.Aid")) :
                                                                               EthBridgeProperty.aidClass);


    /**
     * The only TraceTriggerType constant, so traceTriggerTypeClass is filled and read only here.
     */
    public static final EthBridgeProperty TRIGGER_TRIGGTYPE = new EthBridgeProperty(new TL1Position(6, "TRIGGTYPE"),
                                                                                    new TL1Position(0, "TRIGGTYPE"),
                                                                                    EthBridgeProperty.traceTriggerTypeClass == null ?
                                                                                    (EthBridgeProperty.traceTriggerTypeClass =
                                                                                     classForName("com.selsaVo.mlenum.TraceTriggerType")) :
                                                                                    EthBridgeProperty.traceTriggerTypeClass);


    /**
     * A String with the label "PATTERN" in both positions, under 6 and 0.
     */
    public static final EthBridgeProperty TRIGGER_PATTERN = new EthBridgeProperty(new TL1Position(6, "PATTERN"),
                                                                                  new TL1Position(0, "PATTERN"),
                                                                                  EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass =
                                                                                                         classForName("java.lang.String")) :
                                                                                  EthBridgeProperty.stringClass);


    /**
     * An Integer addressed by the label "VID" under 6 and 0. VID itself uses integer pairs instead
     * of a label.
     */
    public static final EthBridgeProperty TRIGGER_VID = new EthBridgeProperty(new TL1Position(6, "VID"),
                                                                              new TL1Position(0, "VID"),
                                                                              EthBridgeProperty.integerClass == null ? (EthBridgeProperty.integerClass =
                                                                                                      classForName("java.lang.Integer")) :
                                                                              EthBridgeProperty.integerClass);


    /**
     * The only TraceTriggerStatus constant. Its r_pos (0, "STATUS") is the same as STATUS's, so
     * the class is what separates them.
     */
    public static final EthBridgeProperty TRIGGER_STATUS = new EthBridgeProperty(new TL1Position(0, "STATUS"),
                                                                                 EthBridgeProperty.traceTriggerStatusClass == null ?
                                                                                 (EthBridgeProperty.traceTriggerStatusClass =
                                                                                  classForName("com.selsaVo.mlenum.TraceTriggerStatus")) :
                                                                                 EthBridgeProperty.traceTriggerStatusClass);


    // EQPT AIDs
    public static final EthBridgeProperty EQPT_AID = new EthBridgeProperty(new TL1Position(2, 0),
                                                                           new TL1Position(0, 0),
                                                                           EthBridgeProperty.eqptAidClass == null ? (EthBridgeProperty.eqptAidClass =
                                                                                                   classForName("com.selsaVo.mlenum.EQPTAid")) :
                                                                           EthBridgeProperty.eqptAidClass);


    /**
     * Same positions, (2, 0) and (0, 0), as EQPT_AID, VID and MACADDR, but typed String.
     */
    public static final EthBridgeProperty EQPT_AIDS = new EthBridgeProperty(new TL1Position(2, 0),
                                                                           new TL1Position(0, 0),
            EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass = classForName("java.lang.String")) : EthBridgeProperty.stringClass);

    // priority specific
    public static final EthBridgeProperty HIGHEST = new EthBridgeProperty(new TL1Position(1, "HIGHEST"),
                                                                          EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass =
                                                                                                 classForName("java.lang.String")) :
                                                                          EthBridgeProperty.stringClass);


    /**
     * r_pos-only String labelled "HIGH". It differs from HIGHEST above only in its label.
     */
    public static final EthBridgeProperty HIGH = new EthBridgeProperty(new TL1Position(1, "HIGH"),
                                                                       EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass =
                                                                                              classForName("java.lang.String")) :
                                                                       EthBridgeProperty.stringClass);


    /**
     * r_pos-only String labelled "MEDIUM".
     */
    public static final EthBridgeProperty MEDIUM = new EthBridgeProperty(new TL1Position(1, "MEDIUM"),
                                                                         EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass =
                                                                                                classForName("java.lang.String")) :
                                                                         EthBridgeProperty.stringClass);


    /**
     * r_pos-only String labelled "LOW", the last of the four priority labels.
     */
    public static final EthBridgeProperty LOW = new EthBridgeProperty(new TL1Position(1, "LOW"),
                                                                      EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass =
                                                                                             classForName("java.lang.String")) :
                                                                      EthBridgeProperty.stringClass);


    /**
     * cmd_pos-only and the only constant using EthPriority, so ethPriorityClass is filled and read
     * only here.
     */
    public static final EthBridgeProperty TRFCLASS =
            new EthBridgeProperty(new TL1Position(6, "TRFCLASS"), null,
                                  EthBridgeProperty.ethPriorityClass == null ? (EthBridgeProperty.ethPriorityClass =
                                                              classForName("com.selsaVo.mlenum.EthPriority")) :
                                  EthBridgeProperty.ethPriorityClass);


    /**
     * cmd_pos (5, 0) with no r_pos, like PORT, but typed String.
     */
    public static final EthBridgeProperty PRIOLIST = new EthBridgeProperty(new TL1Position(5, 0), null,
                                                                           EthBridgeProperty.stringClass == null ? (EthBridgeProperty.stringClass =
                                                                                                  classForName("java.lang.String")) :
                                                                           EthBridgeProperty.stringClass);


    /**
     * These cache fields hold the Class objects passed to the constants above, and the first
     * constant needing each type fills them during static initialization. They carry no
     * initializer. Static initializers run in textual order, so something like = null here would
     * run after every constant and wipe the cached values. They are package-private and non-final,
     * so other classes in this package can read or reassign them.
     */
    static Class aidClass;

    /**
     * Filled by TAG.
     */
    static Class boolYNClass;

    /**
     * Filled by STATUS and reused by REPT_STATUS.
     */
    static Class bridgeStatusClass;

    /**
     * Filled and read only by EQPT_AID.
     */
    static Class eqptAidClass;

    /**
     * Filled by PORT and reused by the other EthAid constants, down to MGMT_PORT.
     */
    static Class ethAidClass;

    /**
     * Filled and read only by TRFCLASS.
     */
    static Class ethPriorityClass;

    /**
     * Filled and read only by PING_STATUS.
     */
    static Class pingStatusClass;

    /**
     * Filled and read only by SCHEDULE.
     */
    static Class schedulerTypeClass;

    /**
     * Filled by ENTRY_TYPE and reused by the two _FILTER constants.
     */
    static Class staticEntryClass;

    /**
     * Filled and read only by TRIGGER_STATUS.
     */
    static Class traceTriggerStatusClass;

    /**
     * Filled and read only by TRIGGER_TRIGGTYPE.
     */
    static Class traceTriggerTypeClass;

    /**
     * Filled by TYPE and reused by TYPE_COMP and VLAN_TYPE.
     */
    static Class vlanTypeClass;

    /**
     * Filled and read only by VLANMODE.
     */
    static Class vlanModeClass;

    /**
     * Filled and read only by MACADDR.
     */
    static Class macAddressClass;

    /**
     * Filled by VID, the first constant in the class.
     */
    static Class integerClass;

    /**
     * Filled by TRIGGER_TXFMTRIG and reused by the three other TRIGGER_ counters.
     */
    static Class longClass;

    /**
     * Filled by VID_RANGE.
     */
    static Class stringClass;

    /**
     * Static field initializers cannot throw checked exceptions, so this turns the checked
     * ClassNotFoundException into an unchecked NoClassDefFoundError. Because that is an Error, it
     * leaves the static initializer unwrapped rather than inside ExceptionInInitializerError. The
     * JVM then marks EthBridgeProperty's initialization as failed, and later uses of the class
     * also get NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
            // The one-argument Class.forName uses this class's defining loader and also
            // initializes the named class. Loading an mlenum type here therefore runs that type's
            // static initializers in the middle of EthBridgeProperty's own.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Only the message is carried over. The ClassNotFoundException is not set as the
            // cause, so its stack trace does not travel with the new error.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
