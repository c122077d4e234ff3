/*
 * Closed set of monitoring type codes, each a StringEnumeration holding one code string; valueOf
 * resolves a code through getByValue, with the class object cached after the first call. Field
 * names replace each hyphen of the code with an underscore, so the strings, not the field names,
 * are what valueOf receives.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class MonType extends StringEnumeration
{

    public static MonType valueOf(String s)
    {
        // Callers pass the hyphenated code, e.g. "CV-L" for CV_L; the string "CV_L" equals none of
        // the values here.
        return (MonType)getByValue(s, monTypeClass != null ? monTypeClass : (monTypeClass = classForName("com.selsaVo.mlenum.MonType")));
    }

    private MonType(String value)
    {
        super(value);
    }

    /**
     * ALL holds the literal code "ALL" like any other member; nothing in this class treats it as
     * covering the rest.
     */
    public static final MonType ALL = new MonType("ALL");
    public static final MonType ATMAVGBW = new MonType("ATMAVGBW");
    public static final MonType CELLS = new MonType("CELLS");
    public static final MonType CHECV = new MonType("CHECV");
    public static final MonType CV_L = new MonType("CV-L");
    public static final MonType CV_P = new MonType("CV-P");
    /**
     * CVP_P holds "CVP-P", distinct from CV_P's "CV-P"; likewise ESP_P, SESP_P and UASP_P sit
     * beside ES_P, SES_P and UAS_P.
     */
    public static final MonType CVP_P = new MonType("CVP-P");
    public static final MonType DHECV = new MonType("DHECV");
    /**
     * Hyphenated and unhyphenated codes are separate members: ES_L holds "ES-L" while ESL holds
     * "ESL", and SES and UAS pair the same way.
     */
    public static final MonType ES_L = new MonType("ES-L");
    public static final MonType ES_P = new MonType("ES-P");
    public static final MonType ESL = new MonType("ESL");
    public static final MonType ES_LFE = new MonType("ES-LFE");
    public static final MonType ESP_P = new MonType("ESP-P");
    public static final MonType FC_P = new MonType("FC-P");
    public static final MonType OCD = new MonType("OCD");
    public static final MonType OVFL = new MonType("OVFL");
    public static final MonType SAS_P = new MonType("SAS-P");
    public static final MonType SES_L = new MonType("SES-L");
    public static final MonType SES_P = new MonType("SES-P");
    public static final MonType SESP_P = new MonType("SESP-P");
    public static final MonType SESL = new MonType("SESL");
    public static final MonType SES_LFE = new MonType("SES-LFE");
    public static final MonType SUSS_L = new MonType("SUSS-L");
    public static final MonType UAS_L = new MonType("UAS-L");
    public static final MonType UAS_P = new MonType("UAS-P");
    public static final MonType UASP_P = new MonType("UASP-P");
    public static final MonType UASL = new MonType("UASL");
    public static final MonType UAS_LFE = new MonType("UAS-LFE");
    public static final MonType UCSS_L = new MonType("UCSS-L");
    /**
     * LOSWSL and LOSWS_LFE follow the same pattern, the latter holding "LOSWS-LFE" with a hyphen.
     */
    public static final MonType LOSWSL = new MonType("LOSWSL");
    public static final MonType LOSWS_LFE = new MonType("LOSWS-LFE");
    static Class monTypeClass;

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
