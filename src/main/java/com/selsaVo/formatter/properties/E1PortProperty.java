/*
 * Declares the E1 port properties, pairing TL1 command and response field names with value types;
 * LPBKTYPE is found only in the response. Each static Class field is filled by the first constant
 * that needs it, and classForName turns a missing class into NoClassDefFoundError so that class
 * initialization fails.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class E1PortProperty extends Property {

    static Class e1FormatSignalClass;
    static Class e1LineCodeClass;
    static Class lpbkTypeClass;

    public static final E1PortProperty FMT      = new E1PortProperty(new TL1Position(6,"FMT"), new TL1Position(1,"FMT"),
            e1FormatSignalClass == null ? (e1FormatSignalClass = classForName("com.selsaVo.mlenum.E1FormatSignal"))
                    : e1FormatSignalClass);
    /**
     * The TL1 field name here is LINECDE, used in both command block 6 and response block 1.
     */
    public static final E1PortProperty LINECODE = new E1PortProperty(new TL1Position(6,"LINECDE"),new TL1Position(1,"LINECDE"),
            e1LineCodeClass     == null ? (e1LineCodeClass     = classForName("com.selsaVo.mlenum.E1LineCode")) : e1LineCodeClass);
    public static final E1PortProperty LPBKTYPE = new E1PortProperty(new TL1Position(1,"LPBKTYPE"),
            lpbkTypeClass       == null ? (lpbkTypeClass       = classForName("com.selsaVo.mlenum.LpbkType"))    :lpbkTypeClass      );


    private E1PortProperty(TL1Position commandPos, TL1Position responsePos, Class type) {

        super(commandPos, responsePos, type);
    }

    private E1PortProperty(TL1Position responsePos,  Class type) {

        super(responsePos, type);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
