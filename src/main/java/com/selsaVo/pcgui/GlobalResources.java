/*
 * Holds process-wide static state for the GUI: the two top-level frames and the connection logger,
 * which callers set and then read back from anywhere, plus date, time and integer formatters built
 * once from the default locale in the static initializer. All formatting, parsing and format
 * checks go through these shared formatter instances. getLocalString resolves enumerations and
 * keys through the LocalStrings bundle and passes the text to getPeerFixedString. That method
 * rewrites peer and local node wording into CO, RT or CPE, based on the top frame's attached
 * element and the current view. isCO supplies the view-based part of that decision and loads the
 * model classes it compares against on first use.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.tl1.ConnectionLogger;
import com.selsaVo.version.SupportItem;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.JFrame;

/**
 * Provides global utilities for the entire product.
 */

public class GlobalResources  {
    
    /** Lazily loaded model classes used by isCO() */
    static Class networkModelClass;
    static Class networkPTPModelClass;
    static Class systemModelClass;
    
    /* This frame is a class variable so it is global and can be accessed */
    /* from anywhere. */

    private static com.actelis.pcgui.TopFrame comFrame ;
 
    /* This frame is a class variable so it is global and can be accessed */
    /* from anywhere. */

    private static TopFrame frame ;
 
    /** The connection logger */

    private static ConnectionLogger logger ;
  
    /** resource bundle for diagnostic and user messages */
    /** that should appear in application default locale */

    private static ResourceBundle localStrings ;
    
    /** Date formatters used everywhere to display dates */

    private static DateFormat dateFormat ;
 
    private static DateFormat yearDateFormat ;
 
    private static DateFormat timeFormat ;

    private static DateFormat shortTimeFormat ;
    
    private static DateFormat fullDateFormat ;
 
    private static DateFormat fullYearDateFormat ;
    
    /** Integer format */

    private static NumberFormat intFormat ;
    
    /**
     * Patterns come from the default locale's SHORT date style with MEDIUM or SHORT time. The
     * four-digit-year and year-free variants are made by rewriting those patterns, so the helpers
     * below assume the JDK returns SimpleDateFormat instances.
     */
    static 
    {
    	Locale locale=Locale.getDefault();
    	fullYearDateFormat=getFormatFullYear
	    (DateFormat.getDateTimeInstance
	     (DateFormat.SHORT, DateFormat.MEDIUM, locale)) ;
    	fullDateFormat=getFormatWithoutDate
	    (DateFormat.getDateTimeInstance
	     (DateFormat.SHORT, DateFormat.MEDIUM, locale)) ;
    	yearDateFormat=getFormatFullYear
	    (DateFormat.getDateInstance(DateFormat.SHORT, locale)) ;
    	dateFormat=getFormatWithoutDate
	    (DateFormat.getDateInstance(DateFormat.SHORT, locale)) ;
    	timeFormat=DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
    	shortTimeFormat=DateFormat.getTimeInstance(DateFormat.SHORT, locale);
    	// Non-lenient parsing makes out-of-range fields, such as a thirteenth month, fail with
    	// ParseException instead of rolling over into the next period.
    	fullYearDateFormat.setLenient(false) ;
    	fullDateFormat.setLenient(false) ;
    	yearDateFormat.setLenient(false) ;
    	dateFormat.setLenient(false) ;
    	timeFormat.setLenient(false) ;
    	intFormat=new DecimalFormat() ;    	
        try 
        {
            // A missing bundle is only printed, so class loading still succeeds and localStrings
            // stays null.
            localStrings = PropertyResourceBundle.getBundle("com.selsaVo.LocalStrings");
	} 
        catch (Exception e) 
        { 
            System.out.println(e); 
        }
    }
    
    /**
     * Finds the first run of 'y' characters in the pattern and widens it to exactly four, so years
     * always print in full.
     */
    private final static DateFormat getFormatFullYear
    ( DateFormat format )
    {
        DateFormat ret=format;
        String pattern=((SimpleDateFormat)format).toPattern();
        int start,stop=0;
        for ( start=0; 
              start<pattern.length() &&
              pattern.charAt(start)!='y'; 
              start++ );
        for ( stop=start+1; 
              stop<pattern.length() &&
              pattern.charAt(stop)=='y'; 
              stop++ );
        // A run of four or more is kept and the same instance is returned. For example "M/d/yy"
        // gives start 4 and stop 6, so the result is "M/d/yyyy".
        if ( stop-start<4 )
        {
            ret=new SimpleDateFormat
            ( pattern.substring(0,start) + "yyyy" + 
              pattern.substring(stop,pattern.length()) );
        }
        return ret;
    }
    
    /**
     * Removes the year run from the pattern together with an adjacent '/', '.' or '-' on either
     * side, producing a day-and-month format.
     */
    private final static DateFormat getFormatWithoutDate
    ( DateFormat format )
    {
        String pattern=((SimpleDateFormat)format).toPattern();
        int start,stop=0;
        for ( start=0; 
              start<pattern.length() &&
              pattern.charAt(start)!='y'; 
              start++ );
        for ( stop=start+1; 
              stop<pattern.length() &&
              pattern.charAt(stop)=='y'; 
              stop++ );
        // For "M/d/yy h:mm:ss a", start 4 moves to 3 because of the '/', giving "M/d h:mm:ss a".
        // For "yyyy-MM-dd", the trailing '-' is dropped instead, giving "MM-dd".
        if ( start>0 &&
             ( pattern.charAt(start-1)=='/' ||
               pattern.charAt(start-1)=='.' ||
               pattern.charAt(start-1)=='-' ) )
            start--;
        if ( stop<pattern.length() &&
             ( pattern.charAt(stop)=='/' ||
               pattern.charAt(stop)=='.' ||
               pattern.charAt(stop)=='-' ) )
            stop++;
        String ret=pattern.substring(0,start) + 
            pattern.substring(stop,pattern.length()) ;
        return new SimpleDateFormat(ret);

    }
    
    public static TopFrame getTopFrame()
    {
        return frame ;
    }
    
    public static void setTopFrame( TopFrame fr )
    {
        GlobalResources.frame=fr ;
    }
    
    public static com.actelis.pcgui.TopFrame getComTopFrame()
    {
        return comFrame ;
    }
    
    /**
     * The argument must really be the TopFrame type from the other package, otherwise the cast
     * throws ClassCastException.
     */
    public static void setComTopFrame( JFrame fr )
    {
        GlobalResources.comFrame = (com.actelis.pcgui.TopFrame)fr ;
    }
 
    public static ConnectionLogger getLogger() {
        return logger ;
    }
    
    public static void setLogger( ConnectionLogger logger ) {
        GlobalResources.logger=logger ;
    }
    
    public static String fullYearFormatDate( Date date )
    {
        return fullYearDateFormat.format(date);
    }
    
    public static String yearFormatDate( Date date )
    {
        return yearDateFormat.format(date);
    }
    
    public static String fullFormatDate( Date date )
    {
        return fullDateFormat.format(date);
    }
    
    public static String formatDate( Date date )
    {
        return dateFormat.format(date);
    }
    
    public static String formatTime( Date date )
    {
        return timeFormat.format(date);
    }
    
    public static String formatShortTime( Date date )
    {
        return shortTimeFormat.format(date);
    }
    
    public static Date yearParseDate( String date )
        throws ParseException
    {
        return yearDateFormat.parse(date);
    }
    
    public static Date parseDate( String date )
        throws ParseException
    {
        return dateFormat.parse(date);
    }
    
    public static Date parseTime( String time )
        throws ParseException
    {
        return timeFormat.parse(time);
    }

    public static Date parseShortTime( String time )
        throws ParseException
    {
        return shortTimeFormat.parse(time);
    }
    
    public static Date parseDate(String date,String time)
	throws ParseException
    {
	// The date part parses to local midnight of that day in epoch milliseconds.
	long date_l=dateFormat.parse(date).getTime();
	/* Compensate for the default time zone offset */
	long time_l=timeFormat.parse(time).getTime()
	    + TimeZone.getDefault().getRawOffset();
	// In a zone at UTC+2, "10:00:00" parses to 08:00 UTC on the epoch day, which is 28,800,000 ms.
	// Adding the 7,200,000 ms offset gives 36,000,000 ms, which is ten hours after the date's
	// midnight.
	return new Date(date_l+time_l);
    }
    
    public static Date yearParseDate(String date,String time)
	throws ParseException
    {
	// Same combination as the two-argument parseDate, but the date text must carry the four-digit
	// year.
	long date_l=yearDateFormat.parse(date).getTime();
	/* Compensate for the default time zone offset */
	long time_l=timeFormat.parse(time).getTime()
	    + TimeZone.getDefault().getRawOffset();
	return new Date(date_l+time_l);
    }
    
    public static final Calendar getCalendar( Date date ) 
    {
        // Uses the default zone, so field reads match what the shared formatters display.
        Calendar ret=new GregorianCalendar(TimeZone.getDefault());
        ret.setTime(date);
        return ret;
    }
    
    public static final boolean checkDateFormat( String date_str )
    {
	return checkFormat(dateFormat,date_str) ;

    }
    
    public static final boolean checkTimeShortFormat( String date_str )
    {
	return checkFormat(shortTimeFormat,date_str) ;
    }
    
    /**
     * Accepts a string only if it parses and then formats back to exactly the same text.
     */
    private static final boolean checkFormat( DateFormat format,
					      String date_str )
    {
        Date date ;
        try
        {
            date=format.parse(date_str);
        }
        catch ( ParseException exc )
        {
            return false ;
        }
        // With a pattern of "M/d", "01/05" parses but formats as "1/5", so zero-padded input is
        // rejected.
        return date_str.equals(format.format(date));
    }
    
    public static String getWizardDir()
    {
        // Requires setTopFrame to have been called first, since getTopFrame is dereferenced
        // directly.
        return getTopFrame().getMavDir()+File.separator+"wizard"+File.separator ;
    }

    /** Called to get localized string for something */
    
    public static String getLocalString( Object o )
    {
        // Null maps to an empty string. Strings are treated as bundle keys, so an unknown key
        // throws MissingResourceException.
        if ( o==null )
            return "";
        else if ( o instanceof StringEnumeration )
        {
            try
            {
                // The key is the enumeration's class name, a dot, and its toString value, and the
                // found text then gets the peer wording rewrite.
                return getPeerFixedString(localStrings.getString
                (o.getClass().getName() + "." +
                 ((StringEnumeration)o).toString()));
            }
            catch ( MissingResourceException exc )
            {
                // A non-empty local string from the enumeration itself is the fallback when the
                // bundle has no entry.
                String localString=((StringEnumeration)o).getLocalString();
                if ( localString==null || localString.equals("") ||
                     localString.length()==0 )
                {
                    // Repeats the failed lookup, so its MissingResourceException reaches the
                    // caller.
                    String key=localStrings.getString
                        (o.getClass().getName() + "." +
                         ((StringEnumeration)o).toString());
                    throw new MissingResourceException
                        ("Can't find resource for bundle " +
                         o.getClass().getName() + ", key " +
                         key,o.getClass().getName(),key);                    
                }
                else
                    return localString;
            }
        }
        else if ( o instanceof Date )
            return fullDateFormat.format((Date)o);
        else if ( o instanceof Integer )
            return intFormat.format((Integer)o);
        else if ( o instanceof Long )
            return intFormat.format((Long)o);
        else if ( o instanceof String )
            return getPeerFixedString(localStrings.getString((String)o));
        else
            return o.toString();
    }
    
    /**
     * Tells whether the currently viewed configuration belongs to the CO
     * element, judged from the current view model and the attached element.
     */  
  public static boolean isCO() 
  {

    // The checks run in order and any one of them returns true. They are: the PTP network view
    // with a CO attached; a view nested under the CO's system model node; or either network view
    // with a CO attached that lacks RT_AS_PEER support. Each null check guards the getter chain
    // that follows it.
    if ( frame!=null && 
	 frame.getConfigScreenPanel()!=null && 
	 frame.getConfigScreenPanel().getCurrentView()!=null && 
	 frame.getConfigScreenPanel().getCurrentView().getModel()!=null && 
	 frame.getConfigScreenPanel().getCurrentView().getModel().
	 equals(networkPTPModelClass==null?(networkPTPModelClass=classForName("com.selsaVo.pcgui.model.config.NetworkPTPModel")):networkPTPModelClass)  &&
	 frame.getPairModel()!=null && 
	 frame.getPairModel().getAttached() instanceof COMetaLightNE )

      return true ;

    else if (frame!=null && frame.getConfigScreenPanel()!=null && 
	     frame.getConfigScreenPanel().getCurrentView()!=null && 
	     frame.getConfigScreenPanel().getCurrentView().getModel()!=null && 
	     frame.getPairModel()!=null && 
	     frame.getPairModel().getCO()!=null && 
	     frame.getPairModel().getTreeModel().getConfigScreenModel
	     (frame.getPairModel().getCO(),
	      systemModelClass==null?(systemModelClass=classForName("com.selsaVo.pcgui.model.config.SystemModel")):systemModelClass)!=null && 
	     frame.getPairModel().getTreeModel().getConfigScreenModel
	     (frame.getPairModel().getCO(),
	      systemModelClass==null?(systemModelClass=classForName("com.selsaVo.pcgui.model.config.SystemModel")):systemModelClass)
	     .isNodeDescendant(frame.getConfigScreenPanel().getCurrentView().getModel()))
	  return true ;

    else if (frame!=null && 
	     frame.getConfigScreenPanel()!=null && 
	     frame.getConfigScreenPanel().getCurrentView()!=null && 
	     frame.getConfigScreenPanel().getCurrentView().getModel()!=null && 
	     (frame.getConfigScreenPanel().getCurrentView().getModel().
	      equals(networkModelClass==null?(networkModelClass=classForName("com.selsaVo.pcgui.model.config.NetworkModel")):networkModelClass) || 
	      frame.getConfigScreenPanel().getCurrentView().getModel().
	      equals(networkPTPModelClass==null?(networkPTPModelClass=classForName("com.selsaVo.pcgui.model.config.NetworkPTPModel")):networkPTPModelClass) ) && 
	     frame.getPairModel()!=null && 
	     frame.getPairModel().getAttached() instanceof COMetaLightNE && 
	     !frame.getPairModel().getAttached().isSupported(SupportItem.RT_AS_PEER) )
      return true ;
  
    else 
      return false ; 
  }
  
  /**
   * Replaces one keyword occurrence per pass and recurses until notNeedConvertion reports none
   * left. The replacements CO, RT and CPE contain no keyword, so the recursion ends.
   */
  public static String getPeerFixedString(String strBeforeEdit)
  {
    int index1= strBeforeEdit.toLowerCase().indexOf("peer");
    int index2= strBeforeEdit.toLowerCase().indexOf("local node");
    int index3= strBeforeEdit.toLowerCase().indexOf("local only");

    // Text with no keyword, or naming a node or the ping dialog's peer entry, is returned
    // unchanged.
    if (notNeedConvertion(strBeforeEdit))
      return strBeforeEdit ;
    
    /** Strings naming a MetaLIGHT Node are left unchanged */
    if (strBeforeEdit.indexOf("MetaLIGHT Node")!=-1)
      return strBeforeEdit ;
    
    // The ping dialog peer string is left unchanged
    if (strBeforeEdit.equals(localStrings.getString("PingDialogContent.Peer")))
      return strBeforeEdit ;

    String newString1 = strBeforeEdit ;
    String newString2 = strBeforeEdit ;
    
    boolean isCO = false ;

    // Without a frame and panel title, no CO or RT side can be chosen, so the text stays as is.
    if (frame==null || frame.getConfigPanelTitle ()==null)
      return strBeforeEdit ;	
    else
      {
	// On the empty network view, the side comes from whether the connected attached element is a
	// CO; a disconnected one leaves the text unchanged.
	if (frame.getConfigPanelTitle().trim().equals(localStrings.getString("NetworkView.TitleFormatEmpty")))
	  {
	    if (frame!=null && frame.getPairModel()!=null && frame.getPairModel().getAttached()!=null && frame.getPairModel().getAttached().isConnected())
	      {
		if (frame.getPairModel().getAttached() instanceof COMetaLightNE) 
		  isCO = true ;
		else 
		  isCO = false ;
	      }
	    else
	      return strBeforeEdit;
	  }
	else 
	  isCO = isCO() ;
      }

    // PTP mode is when the attached element supports feature 102

    boolean isPTP = false ;
    
    if ( frame!=null && frame.getPairModel()!=null
	 && frame.getPairModel().getAttached()!=null && 
	 frame.getPairModel().getAttached().isSupported(SupportItem.RT_AS_PEER))
      isPTP = true ;
    
    // Matching is case-insensitive but always replaces four characters. Without PTP, "Peer status"
    // becomes "CPE status"; with PTP, peer names the opposite side.
    if (index1!=-1)
      {
	if (isPTP)
	  newString1 = strBeforeEdit.substring(0,index1)+(isCO?"RT":"CO")+strBeforeEdit.substring(index1+4,strBeforeEdit.length()) ;
	else
	  newString1 = strBeforeEdit.substring(0,index1)+"CPE"+strBeforeEdit.substring(index1+4,strBeforeEdit.length()) ;

      }
    
    // If no local wording was present, only the peer pass applies.
    if (index2==-1 && index3==-1)
      {
	if (notNeedConvertion(newString1))
	  return newString1 ; 
	else 
	  return getPeerFixedString(newString1) ;
      }
    
    // Indices are recomputed because the peer replacement may shorten the string, for example
    // "peer" becoming the three-letter "CPE", which shifts later positions.
    index2= newString1.toLowerCase().indexOf("local node");
    index3= newString1.toLowerCase().indexOf("local only");
    if (index2!=-1)
      {
	// Only the five characters of "local" are replaced, so "Local node" becomes "CO node". "local
	// only" is replaced whole, and "local node" is handled first when both occur.
	if (isPTP)
	  newString2 = newString1.substring(0,index2)+(isCO?"CO":"RT")+newString1.substring(index2+5,newString1.length()) ;
	else
	  newString2 = newString1.substring(0,index2)+"CO"+newString1.substring(index2+5,newString1.length()) ;
      }
    else 
      if (isPTP)
	newString2 = newString1.substring(0,index3)+(isCO?"CO":"RT")+newString1.substring(index3+10,newString1.length()) ;
      else
	newString2 = newString1.substring(0,index3)+"CO"+newString1.substring(index3+10,newString1.length()) ;
    
    if (notNeedConvertion(newString2)) 
      return newString2; 
    else 
      return getPeerFixedString(newString2);
       
    
  }


 /** This function checks if the string still contains 
   any peer word, local only word or local node word. 
   If it does contain one of them it returns false (the 
   string still needs translation). In case 
   it contains none of the words above it returns true 
   and the corresponding string can be returned directly */
  
  private static boolean notNeedConvertion(String strBeforeEdit)
  { 
    int index1= strBeforeEdit.toLowerCase().indexOf("peer");
    int index2= strBeforeEdit.toLowerCase().indexOf("local node");
    int index3= strBeforeEdit.toLowerCase().indexOf("local only");
    
    if (index1==-1 && index2==-1 && index3==-1)
      return true ;

    return false ;    
  }

 /**
  * Prints 1 January at midnight combined from the date and short-time parsers. It relies on the
  * default-locale patterns accepting "01/01" and "00:00".
  */
 public static void main( String args[] )
     throws Exception
 {
    System.out.println
	(
	 new Date
	 ( parseDate("01/01").getTime() + 
	   parseShortTime("00:00").getTime() +
	   TimeZone.getDefault().getRawOffset() ) 
	);
}


 /** Loads a class by name, rethrowing a missing class as NoClassDefFoundError */

 static Class classForName ( String className )
   {
     // Turns the checked exception into an Error so the lookup can sit inside the boolean
     // expressions in isCO.
     try 
       {
         return Class.forName( className );
       } 
     catch( ClassNotFoundException e ) 
       {
         throw new NoClassDefFoundError( e.getMessage() );
       } 
   }

}
