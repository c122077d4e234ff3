/*
 * Closed set of fourteen MLP secondary states, each built from one value string by the private
 * constructor, so no other instances exist. Unlike most sibling types it declares no valueOf or
 * cached class object of its own.
 */
package com.selsaVo.mlenum;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class MLPSecondaryState extends StringEnumeration
{

    private MLPSecondaryState(String value)
    {
        super(value);
    }

    public static final MLPSecondaryState QUAL = new MLPSecondaryState("QUAL");
    /**
     * The value string is "ACT", not the field name ACTIVE; anything comparing strings must use
     * "ACT".
     */
    public static final MLPSecondaryState ACTIVE = new MLPSecondaryState("ACT");
    public static final MLPSecondaryState FLT = new MLPSecondaryState("FLT");
    public static final MLPSecondaryState SGEO = new MLPSecondaryState("SGEO");
    public static final MLPSecondaryState SYNC = new MLPSecondaryState("SYNC");
    public static final MLPSecondaryState LOWRATE = new MLPSecondaryState("LOWRATE");
    public static final MLPSecondaryState ADJUST = new MLPSecondaryState("ADJUST");
    public static final MLPSecondaryState INIT = new MLPSecondaryState("INIT");
    public static final MLPSecondaryState SGES = new MLPSecondaryState("SGES");
    public static final MLPSecondaryState SWAPPED = new MLPSecondaryState("SWAPPED");
    public static final MLPSecondaryState LOS = new MLPSecondaryState("LOS");
    public static final MLPSecondaryState AINS = new MLPSecondaryState("AINS");
    public static final MLPSecondaryState TONE = new MLPSecondaryState("TONE");
    /**
     * CARD_MISMATCH keeps an underscore in its value string, while the other values here have
     * none.
     */
    public static final MLPSecondaryState CARD_MISMATCH = new MLPSecondaryState("CARD_MISMATCH");

}
