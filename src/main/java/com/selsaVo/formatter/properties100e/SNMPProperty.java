package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 *
 * This class extends Property.
 * Contains the SNMP configuration properties.
 */
public class SNMPProperty extends Property {
  /**
   * These are type caches. Each one is set by the first constant that needs its type and reused by
   * the later ones. They have no initializers, so nothing clears them between constants.
   */
  static Class boolYNClass;
  /**
   * Only SNMPVER loads this one.
   */
  static Class snmpVerClass;
  /**
   * Only DESTINATION loads this one.
   */
  static Class ipAddressClass;
  /**
   * Only TRAPOUTPORT loads this one.
   */
  static Class integerClass;
  /**
   * Shared by TRAPCOMSTR, SYSNAME, LOCATION, CONTACT, WR_COMSTR and RD_COMSTR. Every one of them
   * also passes quoted as true.
   */
  static Class stringClass;

  /**
   * destination IP address of the EMS.
   */
  public static final SNMPProperty DESTINATION = new SNMPProperty(new TL1Position(2,0),new TL1Position(0, 0),ipAddressClass == null ? ipAddressClass = SNMPProperty.loadClass("com.selsaVo.util.IPAddress"): ipAddressClass);

  /**
   * Version of the SNMP protocol.
   */
  public static final SNMPProperty SNMPVER = new SNMPProperty(new TL1Position(6,"SNMPVER"),new TL1Position(1,"SNMPVER"),snmpVerClass == null ? snmpVerClass = SNMPProperty.loadClass("com.selsaVo.mlenum.SNMPVer"): snmpVerClass);

  /**
   * Enables/Disables the SNMP service in the node.
   */
  public static final SNMPProperty ENABLE = new SNMPProperty(new TL1Position(6,"ENABLE"),new TL1Position(1,"ENABLE"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass);

  /**
   * the community string that allows the EMS access to the MIB variables of the node.
   */
  public static final SNMPProperty TRAPCOMSTR = new SNMPProperty(new TL1Position(6,"COMSTR"),new TL1Position(1,"COMSTR"),stringClass == null ? stringClass = SNMPProperty.loadClass("java.lang.String"): stringClass,true);

  /**
   * the port of the EMS to which the trap will be directed.
   */
  public static final SNMPProperty TRAPOUTPORT = new SNMPProperty(new TL1Position(6,"TRAPOUTPORT"),new TL1Position(1,"TRAPOUTPORT"),integerClass == null ? integerClass = SNMPProperty.loadClass("java.lang.Integer"): integerClass);

  /**
   * The name of the elements from which the trap originated.
   */
  public static final SNMPProperty SYSNAME = new SNMPProperty(new TL1Position(6,"NAME"),new TL1Position(0,"NAME"), stringClass == null ? stringClass = SNMPProperty.loadClass("java.lang.String"): stringClass,true);

  /**
   * The location of the elements from which the trap originated.
   */
  public static final SNMPProperty LOCATION = new SNMPProperty(new TL1Position(6,"LOCATION"),new TL1Position(0,"LOCATION"),stringClass == null ? stringClass = SNMPProperty.loadClass("java.lang.String"): stringClass,true);

  /**
   * The contact in the elements from which the trap originated.
   */
  public static final SNMPProperty CONTACT = new SNMPProperty(new TL1Position(6,"CONTACT"),new TL1Position(0,"CONTACT"),stringClass == null ? stringClass = SNMPProperty.loadClass("java.lang.String"): stringClass,true);

  /**
   * Community string that allows an SNMP manager read-write access. If this string is not correctly supplied, write operations are not allowed.
   */
  public static final SNMPProperty WR_COMSTR = new SNMPProperty(new TL1Position(6,"WRITECOMSTR"),new TL1Position(0,"WRITECOMSTR"),stringClass == null ? stringClass = SNMPProperty.loadClass("java.lang.String"): stringClass,true);

  /**
   * Community string that allows an SNMP manager read access. If this string is not correctly supplied, read operations are not allowed.
   */
  public static final SNMPProperty RD_COMSTR = new SNMPProperty(new TL1Position(6,"READCOMSTR"),new TL1Position(0,"READCOMSTR"),stringClass == null ? stringClass = SNMPProperty.loadClass("java.lang.String"): stringClass,true);

  /**
   * Define if Authentication traps will be send or not.
   */
  public static final SNMPProperty AUTHTRAP = new SNMPProperty(new TL1Position(6,"AUTHTRAP"),new TL1Position(0,"AUTHTRAP"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Define if IFLink traps will be send or not.
   */
  public static final SNMPProperty IFLINKTRAP = new SNMPProperty(new TL1Position(6,"IFLINKTRAP"),new TL1Position(0,"IFLINKTRAP"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Define if EntChg traps will be send or not.
   */
  public static final SNMPProperty ENTCHGTRAP = new SNMPProperty(new TL1Position(6,"ENTCHGTRAP"),new TL1Position(0,"ENTCHGTRAP"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Define if coldStart traps will be send or not.
   */
  public static final SNMPProperty COLDSTARTTRAP = new SNMPProperty(new TL1Position(6,"COLDSTARTTRAP"),new TL1Position(0,"COLDSTARTTRAP"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Define if WarmStart traps will be send or not.
   */
  public static final SNMPProperty WARMSTARTTRAP = new SNMPProperty(new TL1Position(6,"WARMSTARTTRAP"),new TL1Position(0,"WARMSTARTTRAP"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Define if newRoot traps will be send or not.
   */
  public static final SNMPProperty NEWROOT = new SNMPProperty(new TL1Position(6,"NEWROOT"),new TL1Position(0,"NEWROOT"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Define if topologyChange traps will be send or not.
   */
  public static final SNMPProperty TOPOLOGYCHANGE = new SNMPProperty(new TL1Position(6,"TOPOLOGYCHANGE"),new TL1Position(0,"TOPOLOGYCHANGE"),boolYNClass == null ? boolYNClass = SNMPProperty.loadClass("com.selsaVo.mlenum.BoolYN"): boolYNClass,true);

  /**
   * Every name given here must be loadable when SNMPProperty initialises. A failure here aborts
   * the class initializer, and the class and all its constants then become unusable.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      // NoClassDefFoundError is unchecked, which lets this run inside field initializers. The
      // original exception is not attached as the cause; only its message is carried over.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * This form takes only a response position and sets no command position.
   */
  private SNMPProperty(TL1Position responsePos, Class type) {
    super(responsePos, type);
  }

  /**
   * The command position comes first and the response position second. Both have the same type, so
   * swapping them would still compile.
   */
  private SNMPProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
    super(commandPos, responsePos, type);
  }

  /**
   * quoted goes to Property unchanged. The String constants and the trap Y/N switches pass true.
   * DESTINATION, SNMPVER, ENABLE and TRAPOUTPORT use the three-argument form and set no flag.
   */
  private SNMPProperty(TL1Position commandPos, TL1Position responsePos, Class type,
                         boolean quoted) {
    super(commandPos, responsePos, type, quoted);
  }
}
