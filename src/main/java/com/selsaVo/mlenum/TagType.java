package com.selsaVo.mlenum;

/**
 * This class is the Tag type enumerated type.
 * <p>For each enumerated value the string is saved.
 */
public class TagType extends  com.selsaVo.mlenum.StringEnumeration {
    /**
     * The values are hex tag strings. Lookup ignores case, so "0x88A8" also matches Tag0x88a8.
     */
    public static final TagType Tag0x8100 	= 	new TagType("0x8100");
    public static final TagType Tag0x88a8		= 	new TagType("0x88a8");

    public static TagType valueOf(String s) {
        return (TagType)getByValue(s,
            (tagTypeClass == null) ?
            (tagTypeClass = classForName("com.selsaVo.mlenum.TagType")) :
            tagTypeClass);
    }
    private TagType(String val) {
        super(val);
    }

    static Class tagTypeClass;

    static Class classForName(String className) {
        try { return Class.forName(className); }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}
