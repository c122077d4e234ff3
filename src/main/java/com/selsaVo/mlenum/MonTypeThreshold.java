/*
 * Subset of the monitoring codes, with T_-prefixed fields holding the same code strings as
 * MonType, made sortable by implementing the raw Comparable. valueOf resolves a code via
 * getByValue and a class object cached on first use; compareTo orders members by the text of their
 * toString results.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class MonTypeThreshold extends StringEnumeration
    implements Comparable
{

    public static MonTypeThreshold valueOf(String s)
    {
        return (MonTypeThreshold)getByValue(s, monTypeThresholdClass != null ? monTypeThresholdClass : (monTypeThresholdClass = classForName("com.selsaVo.mlenum.MonTypeThreshold")));
    }

    private MonTypeThreshold(String value)
    {
        super(value);
    }

    /**
     * Accepts any object and compares by toString, so a null argument throws NullPointerException
     * and other types still compare. Ordering is String.compareTo, case-sensitive and char by
     * char; e.g. "ES-LFE" precedes "ESL" because '-' (45) is below 'L' (76).
     */
    public int compareTo(Object obj)
    {
        return toString().compareTo(obj.toString());
    }

    /**
     * These are separate objects from the MonType constants with equal strings, and of a different
     * class, so one cannot stand in for the other.
     */
    public static final MonTypeThreshold T_ALL = new MonTypeThreshold("ALL");
    public static final MonTypeThreshold T_ESL = new MonTypeThreshold("ESL");
    public static final MonTypeThreshold T_SESL = new MonTypeThreshold("SESL");
    public static final MonTypeThreshold T_UASL = new MonTypeThreshold("UASL");
    public static final MonTypeThreshold T_LOSWSL = new MonTypeThreshold("LOSWSL");
    public static final MonTypeThreshold T_ES_LFE = new MonTypeThreshold("ES-LFE");
    public static final MonTypeThreshold T_SES_LFE = new MonTypeThreshold("SES-LFE");
    public static final MonTypeThreshold T_UAS_LFE = new MonTypeThreshold("UAS-LFE");
    public static final MonTypeThreshold T_LOSWS_LFE = new MonTypeThreshold("LOSWS-LFE");
    public static final MonTypeThreshold T_CV_L = new MonTypeThreshold("CV-L");
    public static final MonTypeThreshold T_ES_L = new MonTypeThreshold("ES-L");
    public static final MonTypeThreshold T_SES_L = new MonTypeThreshold("SES-L");
    public static final MonTypeThreshold T_UAS_L = new MonTypeThreshold("UAS-L");
    public static final MonTypeThreshold T_UCSS_L = new MonTypeThreshold("UCSS-L");
    public static final MonTypeThreshold T_SUSS_L = new MonTypeThreshold("SUSS-L");
    static Class monTypeThresholdClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
