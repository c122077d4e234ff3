/*
 * Enumerates line rates from 512 to 5120 in steps of 64, each instance holding the rate as an int
 * and as its decimal string value, plus a display text. valueOf resolves a decimal string through
 * getByValue, getDefaultValue gives 2304, and getNext steps upward by adding 64 to the int and
 * looking the resulting string back up. Because the value string is built from the int, the two
 * cannot disagree, and getNext depends on that.
 */
package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

// Referenced classes of package com.selsaVo.mlenum:
//            StringEnumeration

public class MaxRate extends StringEnumeration
{

    /**
     * The int rate is the source of the value string, so a new constant needs only the number and
     * its text.
     */
    private MaxRate(int rate, String desc)
    {
        super(String.valueOf(rate), desc);
        // Kept as an int so getNext can do arithmetic without parsing the value string.
        this.rate = rate;
    }

    public int getRate()
    {
        return rate;
    }

    /**
     * getNext calls this with the plain decimal form, such as "4672", the same form the
     * constructor passes to the parent.
     */
    public static MaxRate valueOf(String s)
    {
        return (MaxRate)getByValue(s, maxRateClass != null ? maxRateClass : (maxRateClass = classForName("com.selsaVo.mlenum.MaxRate")));
    }

    /**
     * Returns KBs_2304 typed as ObjectEnumerationType, so a caller that needs getRate must cast to
     * MaxRate.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
        return KBs_2304;
    }

    /**
     * Yields the rate 64 above the given one, or null past the top; a null argument fails at
     * rate.getRate() with a NullPointerException.
     */
    public static MaxRate getNext(MaxRate rate)
    {
        // Example: KBs_4608 gives "4672", which KBs_4672 holds; KBs_5120 gives "5184", which no
        // constant holds.
        String nextRate = String.valueOf(rate.getRate() + 64);
        try
        {
            return valueOf(nextRate);
        }
        catch(InternalSoftwareException internalsoftwareexception)
        {
            // Any InternalSoftwareException raised by the lookup becomes null, the only way this
            // method signals that no higher rate was found.
            return null;
        }
    }

    /**
     * Manual check that prints the step above KBs_4608; the printed text depends on the inherited
     * toString.
     */
    public static void main(String args[])
    {
        System.out.println((new StringBuilder()).append("next of ").append(KBs_4608).append(" = ").append(getNext(KBs_4608)).toString());
    }

    /**
     * The constants sit exactly 64 apart so getNext can walk them in order; a rate off this grid
     * could never be reached by getNext, and a gap would make it return null early.
     */
    public static final MaxRate KBs_512 = new MaxRate(512, "512 KBs");
    public static final MaxRate KBs_576 = new MaxRate(576, "576 KBs");
    public static final MaxRate KBs_640 = new MaxRate(640, "640 KBs");
    public static final MaxRate KBs_704 = new MaxRate(704, "704 KBs");
    public static final MaxRate KBs_768 = new MaxRate(768, "768 KBs");
    public static final MaxRate KBs_832 = new MaxRate(832, "832 KBs");
    public static final MaxRate KBs_896 = new MaxRate(896, "896 KBs");
    public static final MaxRate KBs_960 = new MaxRate(960, "960 KBs");
    public static final MaxRate KBs_1024 = new MaxRate(1024, "1024 KBs");
    public static final MaxRate KBs_1088 = new MaxRate(1088, "1088 KBs");
    public static final MaxRate KBs_1152 = new MaxRate(1152, "1152 KBs");
    public static final MaxRate KBs_1216 = new MaxRate(1216, "1216 KBs");
    public static final MaxRate KBs_1280 = new MaxRate(1280, "1280 KBs");
    public static final MaxRate KBs_1344 = new MaxRate(1344, "1344 KBs");
    public static final MaxRate KBs_1408 = new MaxRate(1408, "1408 KBs");
    public static final MaxRate KBs_1472 = new MaxRate(1472, "1472 KBs");
    public static final MaxRate KBs_1536 = new MaxRate(1536, "1536 KBs");
    public static final MaxRate KBs_1600 = new MaxRate(1600, "1600 KBs");
    public static final MaxRate KBs_1664 = new MaxRate(1664, "1664 KBs");
    public static final MaxRate KBs_1728 = new MaxRate(1728, "1728 KBs");
    public static final MaxRate KBs_1792 = new MaxRate(1792, "1792 KBs");
    public static final MaxRate KBs_1856 = new MaxRate(1856, "1856 KBs");
    public static final MaxRate KBs_1920 = new MaxRate(1920, "1920 KBs");
    public static final MaxRate KBs_1984 = new MaxRate(1984, "1984 KBs");
    public static final MaxRate KBs_2048 = new MaxRate(2048, "2048 KBs");
    public static final MaxRate KBs_2112 = new MaxRate(2112, "2112 KBs");
    public static final MaxRate KBs_2176 = new MaxRate(2176, "2176 KBs");
    public static final MaxRate KBs_2240 = new MaxRate(2240, "2240 KBs");
    public static final MaxRate KBs_2304 = new MaxRate(2304, "2304 KBs");
    public static final MaxRate KBs_2368 = new MaxRate(2368, "2368 KBs");
    public static final MaxRate KBs_2432 = new MaxRate(2432, "2432 KBs");
    public static final MaxRate KBs_2496 = new MaxRate(2496, "2496 KBs");
    public static final MaxRate KBs_2560 = new MaxRate(2560, "2560 KBs");
    public static final MaxRate KBs_2624 = new MaxRate(2624, "2624 KBs");
    public static final MaxRate KBs_2688 = new MaxRate(2688, "2688 KBs");
    public static final MaxRate KBs_2752 = new MaxRate(2752, "2752 KBs");
    public static final MaxRate KBs_2816 = new MaxRate(2816, "2816 KBs");
    public static final MaxRate KBs_2880 = new MaxRate(2880, "2880 KBs");
    public static final MaxRate KBs_2944 = new MaxRate(2944, "2944 KBs");
    public static final MaxRate KBs_3008 = new MaxRate(3008, "3008 KBs");
    public static final MaxRate KBs_3072 = new MaxRate(3072, "3072 KBs");
    public static final MaxRate KBs_3136 = new MaxRate(3136, "3136 KBs");
    public static final MaxRate KBs_3200 = new MaxRate(3200, "3200 KBs");
    public static final MaxRate KBs_3264 = new MaxRate(3264, "3264 KBs");
    public static final MaxRate KBs_3328 = new MaxRate(3328, "3328 KBs");
    public static final MaxRate KBs_3392 = new MaxRate(3392, "3392 KBs");
    public static final MaxRate KBs_3456 = new MaxRate(3456, "3456 KBs");
    public static final MaxRate KBs_3520 = new MaxRate(3520, "3520 KBs");
    public static final MaxRate KBs_3584 = new MaxRate(3584, "3584 KBs");
    public static final MaxRate KBs_3648 = new MaxRate(3648, "3648 KBs");
    public static final MaxRate KBs_3712 = new MaxRate(3712, "3712 KBs");
    public static final MaxRate KBs_3776 = new MaxRate(3776, "3776 KBs");
    public static final MaxRate KBs_3840 = new MaxRate(3840, "3840 KBs");
    public static final MaxRate KBs_3904 = new MaxRate(3904, "3904 KBs");
    public static final MaxRate KBs_3968 = new MaxRate(3968, "3968 KBs");
    public static final MaxRate KBs_4032 = new MaxRate(4032, "4032 KBs");
    public static final MaxRate KBs_4096 = new MaxRate(4096, "4096 KBs");
    public static final MaxRate KBs_4160 = new MaxRate(4160, "4160 KBs");
    public static final MaxRate KBs_4224 = new MaxRate(4224, "4224 KBs");
    public static final MaxRate KBs_4288 = new MaxRate(4288, "4288 KBs");
    public static final MaxRate KBs_4352 = new MaxRate(4352, "4352 KBs");
    public static final MaxRate KBs_4416 = new MaxRate(4416, "4416 KBs");
    public static final MaxRate KBs_4480 = new MaxRate(4480, "4480 KBs");
    public static final MaxRate KBs_4544 = new MaxRate(4544, "4544 KBs");
    public static final MaxRate KBs_4608 = new MaxRate(4608, "4608 KBs");
    public static final MaxRate KBs_4672 = new MaxRate(4672, "4672 KBs");
    public static final MaxRate KBs_4736 = new MaxRate(4736, "4736 KBs");
    public static final MaxRate KBs_4800 = new MaxRate(4800, "4800 KBs");
    public static final MaxRate KBs_4864 = new MaxRate(4864, "4864 KBs");
    public static final MaxRate KBs_4928 = new MaxRate(4928, "4928 KBs");
    public static final MaxRate KBs_4992 = new MaxRate(4992, "4992 KBs");
    public static final MaxRate KBs_5056 = new MaxRate(5056, "5056 KBs");
    public static final MaxRate KBs_5120 = new MaxRate(5120, "5120 KBs");
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int rate;
    /**
     * Null until the first valueOf call assigns it.
     */
    static Class maxRateClass;

    /**
     * Only called with this class's own name, which is already loaded while this runs; the checked
     * exception becomes an unchecked error with the same message.
     */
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
