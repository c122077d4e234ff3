/*
 * Declares equipment properties, each locating a field in a TL1 response and naming the Java type
 * of its value. No constant has a command position, so only the response-only constructor exists.
 * Class fields are loaded in declaration order: PN loads String first, and every later
 * String-typed constant reuses it.
 */
package com.selsaVo.formatter.properties;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

public class EquipmentProperty extends Property {
    
    static Class cardTypeClass;
    static Class macAddressClass;
    static Class stringClass;
    
    public static final EquipmentProperty CTYPE      = new EquipmentProperty(new TL1Position(1,"CTYPE"),
            cardTypeClass == null ? (cardTypeClass = classForName("com.selsaVo.mlenum.CardType")): cardTypeClass);
    public static final EquipmentProperty PN         = new EquipmentProperty(new TL1Position(1,"PN"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    public static final EquipmentProperty HWVER      = new EquipmentProperty(new TL1Position(1,"HWVER"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    public static final EquipmentProperty SN         = new EquipmentProperty(new TL1Position(1,"SN"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    public static final EquipmentProperty CLEI       = new EquipmentProperty(new TL1Position(1,"CLEI"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    /**
     * MAC is typed as a utility class and is loaded into its own field.
     */
    public static final EquipmentProperty MAC        = new EquipmentProperty(new TL1Position(1,"MAC"),
            macAddressClass == null   ? (macAddressClass = classForName("com.selsaVo.util.MACAddress") )
                    : macAddressClass );
    public static final EquipmentProperty MDATE      = new EquipmentProperty(new TL1Position(1,"MDATE"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    public static final EquipmentProperty CDATE      = new EquipmentProperty(new TL1Position(1,"CDATE"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    public static final EquipmentProperty SWVER      = new EquipmentProperty(new TL1Position(1,"SWVER"),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );
    /**
     * Unlike the other constants, which find their field by name in response block 1, DESC_FIELD
     * is read by position, at index 9 of block 1.
     */
    public static final EquipmentProperty DESC_FIELD = new EquipmentProperty(new TL1Position(1,9),
            stringClass == null   ? (stringClass   = classForName("java.lang.String"))                 : stringClass  );

    private EquipmentProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }
    

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so a missing
     * type aborts initialization of this class.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
