package com.selsaVo.util;

import com.selsaVo.pcgui.GlobalResources;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Same as SimpleDateFormat, but the year is not parsed: it is taken from the attached system date if it exists, otherwise 2004 is used.
 */
public class SimpleDateFormatWithYear extends SimpleDateFormat
{
    public SimpleDateFormatWithYear(String pattern)
    {
        // The year field is added in front of the pattern, e.g. "MM-dd" becomes "yyyy-MM-dd", so
        // formatted output also starts with the year.
        super("yyyy-" + pattern);
    }
    
    public Date parse(java.lang.String text, java.text.ParsePosition pos)
    {
        //get the year from system date
        int year = 2004;
        // Every link in the chain is checked for null; if any is missing the default year is kept.
        if (GlobalResources.getTopFrame() != null && GlobalResources.getTopFrame().getPairModel() != null && GlobalResources.getTopFrame().getPairModel().getAttached() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getSystemDate() != null && GlobalResources.getTopFrame().getPairModel().getAttached().getSystemDate().getDate() != null)
        {
            year = GlobalResources.getTopFrame().getPairModel().getAttached().getSystemDate().getDate().getYear();
        }

        //append the year to argument 'text' before call super's method
        return super.parse(year + "-" + text, pos);
    }
}
