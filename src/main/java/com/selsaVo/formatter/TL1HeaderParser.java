package com.selsaVo.formatter;

import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.AutonomousSeverity;
import com.selsaVo.util.RegexParser;

/**
 * This class handles the function calling and gathering of the elements that are
 * needed for the TL1 header parsing
 *
 */

public class TL1HeaderParser extends RegexParser {
    
    /**
     * Up to 20 non-space characters, or up to 20 characters in double quotes, which may contain
     * spaces.
     */
    private static final String REGEX_SID = "(([^\\s]{1,20})|(\".{1,20}\"))";
    /**
     * Two- or four-digit year, month 01-12, day 01-31. Day is not checked against month length.
     */
    private static final String REGEX_DATE = "((\\d{4}|\\d{2})-([0][1-9]|[1][0-2])-([0][1-9]|[12][0-9]|[3][01]))";
    /**
     * Hours 00-24, minutes and seconds 00-59.
     */
    private static final String REGEX_TIME = "(([01][0-9]|[2][0-4]):([0-5][0-9]):([0-5][0-9]))";
    private static final String REGEX_TAG = "([0-9a-zA-Z]{1,6})";
    private static final String REGEX_SPACES = "([\\t| ]+)";
    private static final String REGEX_NEWLINE = "([\\r|\\n]+)";
    private static final String REGEX_SEC_LINE_START = "([Mm]|\\*[Cc]|\\*\\*|\\*|[Aa])";//[Mm]is message, *C is Critical, ** is Major, * is Minor, A is Alarm
    private static final String REGEX_REPT = "(REPT|rept)";
    private static final String REGEX_CONFIRM = "((COMPLD|compld|DENY|deny)|(PRTL|prtl))";
    /**
     * Exactly four letters.
     */
    private static final String REGEX_ERRCODE = "([a-zA-Z]{4})";
    private static final String REGEX_DESC = "(/\\*(.*?)\\*/)";
    private static final String REGEX_EVENT_NAME = "([^\\s].*[^\\s])";
    
    // header line, then either a response (confirm code, optional error code and description)
    // or an autonomous report line
    private static String REGEX = REGEX_NEWLINE + REGEX_SPACES + "?" + REGEX_SID + REGEX_SPACES +
    REGEX_DATE + REGEX_SPACES + REGEX_TIME + REGEX_SPACES + "?" + REGEX_NEWLINE +
    REGEX_SPACES + "?" + REGEX_SEC_LINE_START + REGEX_SPACES + REGEX_TAG + REGEX_SPACES +
    "(" + REGEX_CONFIRM + REGEX_SPACES + "?" + REGEX_NEWLINE +
    "((" + REGEX_SPACES + "?" + REGEX_ERRCODE + REGEX_SPACES + "?" + REGEX_NEWLINE + ")?" +
    REGEX_SPACES + "?" + REGEX_DESC + REGEX_SPACES + "?" + REGEX_NEWLINE + ")?" +
    "|" + REGEX_REPT + REGEX_SPACES + REGEX_EVENT_NAME + REGEX_SPACES + "?" +
    REGEX_NEWLINE + ")";

    /**
    * Constructs the TL1HeaderParser object, by calling the super RegexParser
    * constructor which sets up a pattern by its String REGEXP.
    */
    
    
    
    public TL1HeaderParser() 
    {
        
      // The getters read groups by the order of '(' in REGEX: 3 SID, 7 date, 12 time, 19 line
      // start, 21 tag, 24 confirm code, 32 error code, 37 description text, 42 event name. Any
      // group added to or removed from a piece shifts these numbers.
      super(REGEX);
      
     
    }
    /**
     * Returns null when no header is found. The echo is everything before the match, and the
     * content is everything after it.
     */
    public TL1Header createTL1Header(String input) {
        String data = null;
        String echo = null;
        String content = null;
        String sid = null;
        String date = null;
        String time = null;
        AutonomousSeverity severity = null;
        String tag = null;
        AutonomousReport event = null;
        String errCode = null;
        String errDesc = null;
        String mainReport = null;
        
        //gets match from the regex for the TL1 parser
         if (isMatch(input, 2)) 
        {
            int matchStart = getMatchStartIndex();
            //gets all of the data from the start of the found pattern
            data = input.substring(matchStart);
            //gets the echo data
            echo = input.substring(0, matchStart);
            sid = getSid();
            tag = getTag();
            time = getTime();
            date = getDate();
            //getting the main report
            mainReport = getMainReport();
            // The line-start code decides whether this is a response or an autonomous report.
            severity = AutonomousSeverity.valueOf(getSeverityCode());
            //a response rather than an autonomous report
            if (severity == AutonomousSeverity.RESPONSE) {
                if (getErrorCode() != null) {
                    errCode = getErrorCode();
                }
                if (getDescription() != null) {
                    errDesc = getDescription();
                }
                //creates the content to be set in the Line object
                content = input.substring(getMatchEndIndex());
            } else {
                String reportStr = getReport();
                // Any report text starting with the ALM name counts as ALM. All other text must be
                // an exact AutonomousReport name.
                if (reportStr.startsWith(AutonomousReport.ALM.toString())) {
                    event = AutonomousReport.ALM;
                } else {
                event = AutonomousReport.valueOf(reportStr);
                }
                
                content = input.substring(getMatchEndIndex());
            }
            return new TL1Header(data, echo, sid, date, time, tag,
            event, severity, errCode, errDesc, content,mainReport);
        } else 
            return null;
        
    }
  
    public String getSid() 
    {
        if(getResult() == null) 
        {
        return null;
        }
        
        String sid_str = getResult().group(3);
        
        String sid;
        
        // Strips the surrounding quotes, so "\"e rt\"" becomes "e rt". A bare two-character "\"\""
        // is kept unchanged.
        if (sid_str.length() > 2 && sid_str.charAt(0) == '\"' && sid_str.charAt(sid_str.length() - 1) == '\"')
        {
            sid = sid_str.substring(1, sid_str.length() - 1);
        } 
        else 
        {
            sid = sid_str;
        }
        
        
        return sid;
    }
    public String getDate() 
    {
        if(getResult() == null) 
        {
            return null;
        }
      return getResult().group(7);      
    } 

    public String getTime() 
    {
        if(getResult() == null)
        {
        return null;
      }
      return getResult().group(12);      
    } 
    public String getSeverityCode() 
    {
      if (getResult() == null)
      {
        return null;
      }  
      return getResult().group(19);
    }

    public String getTag() 
    {
        if (getResult() == null) 
        {
        return null;
      }
      return getResult().group(21);      
    } 
    public String getMainReport() 
    {
        if(getResult() == null)
        {
            return null;
        }
        return getResult().group(24);  
    }
    //getResult takes the data from returned pattern to be parsed
    public String getErrorCode() 
    {
        if (getResult() == null) 
        {
            return null;
        }
        return getResult().group(32);
         
    } 
    
    public boolean isError() 
    {
        return getErrorCode() != null;
    }
    
    public String getDescription() 
    {
       if (getResult() == null)
      {
        return null;
      }
      return getResult().group(37);
    } 

    public String getReport() 
    {
      if (getResult() == null) 
      {
     return null;
      }
      return getResult().group(42);
    } 
    public static void main(String[] args) 
    {
       // A quoted SID containing a space, followed by a COMPLD response line.
       String s = "\n   "+"\"e rt\""+" 2003-01-07 14:42:44\nM  GB0035 COMPLD\n;\n";
       
      System.out.println(new TL1HeaderParser().isMatch(s, 2));
  }
}
