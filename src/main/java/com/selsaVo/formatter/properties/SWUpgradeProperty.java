/*
 * Describes the software upgrade fields of a command and its response as typed Property constants.
 * The command fields are keyed by name (OPERATION, IPADDR, FILENAME and so on), and the progress
 * and status fields are only read from the response. Some of them are keyed and some are
 * positional. Only FILENAME, UID_FTP and PID_FTP are built through the four-argument constructor,
 * which passes bQoutedString as true. Each value class is resolved once by classForName and cached
 * in a static Class field, which later constants of the same type reuse.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * SW upgrade description.
 */
public class SWUpgradeProperty extends Property {

    /**
     * copyRevOperationClass is loaded here; OPERATION is the only CopyRevOperation constant.
     */
    public final static SWUpgradeProperty OPERATION =
        new SWUpgradeProperty(new TL1Position(6, "OPERATION"), new TL1Position(1, "OPERATION"), SWUpgradeProperty.copyRevOperationClass == null ? (SWUpgradeProperty.copyRevOperationClass = classForName("com.selsaVo.mlenum.CopyRevOperation")) : SWUpgradeProperty.copyRevOperationClass);

    /**
     * The constant is named HOST, but the keyword in both the command and the response is
     * "IPADDR", and its value class is IPAddress.
     */
    public final static SWUpgradeProperty HOST =
        new SWUpgradeProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), SWUpgradeProperty.ipAddressClass == null ? (SWUpgradeProperty.ipAddressClass = classForName("com.selsaVo.util.IPAddress")) : SWUpgradeProperty.ipAddressClass);
    /**
     * The trailing true goes to Property as bQoutedString; constants built without it leave the
     * flag to Property's shorter constructors.
     */
    public final static SWUpgradeProperty FILENAME =
        new SWUpgradeProperty(new TL1Position(6, "FILENAME"), new TL1Position(1, "FILENAME"), SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);
    /**
     * The command side is keyed by "PROTOCOL", but the response side is positional at (0, 0).
     */
    public final static SWUpgradeProperty PROTOCOL =
    	new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"), new TL1Position(0, 0), SWUpgradeProperty.protocolClass == null ? (SWUpgradeProperty.protocolClass = classForName("com.selsaVo.mlenum.Protocol")) : SWUpgradeProperty.protocolClass);
    /**
     * The null response position makes UID_FTP and PID_FTP command-only, so they are written but
     * never read back.
     */
    public final static SWUpgradeProperty UID_FTP =
            new SWUpgradeProperty(new TL1Position(6, "UID"),null, SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);
    public final static SWUpgradeProperty PID_FTP =
        new SWUpgradeProperty(new TL1Position(6, "PID"),null, SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass, true);
        
    /**
     * The response-only constructor is used from here on; PROGRESS, COPYSTAT, COPYDATE, COPYTIME
     * and SWVER are keyed in the response with first value 1.
     */
    public final static SWUpgradeProperty PROGRESS =
        new SWUpgradeProperty(new TL1Position(1, "PROGRESS"), SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);
    /**
     * progStatusClass is loaded here first and reused by REPT_STATUS.
     */
    public final static SWUpgradeProperty COPYSTAT =
        new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"), SWUpgradeProperty.progStatusClass == null ? (SWUpgradeProperty.progStatusClass = classForName("com.selsaVo.mlenum.ProgStatus")) : SWUpgradeProperty.progStatusClass);
    public final static SWUpgradeProperty COPYDATE =
        new SWUpgradeProperty(new TL1Position(1, "COPYDATE"), SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);
    public final static SWUpgradeProperty COPYTIME =
        new SWUpgradeProperty(new TL1Position(1, "COPYTIME"), SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);
    /**
     * Positional response field at (0, 1), typed by RevType.
     */
    public final static SWUpgradeProperty REV_TYPE =
        new SWUpgradeProperty(new TL1Position(0, 1), SWUpgradeProperty.revTypeClass == null ? (SWUpgradeProperty.revTypeClass = classForName("com.selsaVo.mlenum.RevType")) : SWUpgradeProperty.revTypeClass);
    public final static SWUpgradeProperty SWVER =
        new SWUpgradeProperty(new TL1Position(1, "SWVER"), SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);

    /**
     * REPT_PROG (1, 0) and REPT_STATUS (1, 1) are positional, unlike the keyed PROGRESS and
     * COPYSTAT fields, which have the same value classes.
     */
    public final static SWUpgradeProperty REPT_PROG =
        new SWUpgradeProperty(new TL1Position(1, 0), SWUpgradeProperty.stringClass == null ? (SWUpgradeProperty.stringClass = classForName("java.lang.String")) : SWUpgradeProperty.stringClass);
    public final static SWUpgradeProperty REPT_STATUS =
        new SWUpgradeProperty(new TL1Position(1, 1), SWUpgradeProperty.progStatusClass == null ? (SWUpgradeProperty.progStatusClass = classForName("com.selsaVo.mlenum.ProgStatus")) : SWUpgradeProperty.progStatusClass);

    /**
     * These fields are declared without initializers, so the classes cached while the constants
     * above were built are kept after class initialization.
     */
    static Class copyRevOperationClass;
    static Class progStatusClass;
    static Class protocolClass;
    static Class revTypeClass;
    static Class ipAddressClass;
    static Class stringClass;

    /**
     * Construct Property constant.
     * @param commandPos The position of this field in the tl1 command
     * @param responsePos The position of this field in the tl1 response.
     * @param type The data type of this Property.
     */
    private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean bQoutedString) {
          // bQoutedString is passed straight to Property's four-argument constructor along with
          // both positions and the type.
          super(commandPos, responsePos, type, bQoutedString);
      }


    /**
     * Construct Property constant.
     * @param commandPos The position of this field in the tl1 command
     * @param responsePos The position of this field in the tl1 response.
     * @param type The data type of this Property.
     */
    private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * This response-only form has no command position; it is used for the progress, status and
     * version fields.
     */
    private SWUpgradeProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }

    /**
     * Throws NoClassDefFoundError instead of ClassNotFoundException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }catch(ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked Error, so the static
            // constants can call this directly; if it is thrown, class initialization fails with
            // it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   
}
