/*
 * Holds the pieces of one TL1 response or autonomous message as split out by TL1HeaderParser: the
 * echoed text before the header, the header fields, and the remaining body. Whether it is an error
 * or an autonomous message follows only from which fields the parser filled.
 */
package com.selsaVo.formatter;

import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.AutonomousSeverity;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.util.InternalSoftwareException;

/**
 * A representation of the header part of a TL1 response or autonomous message.
 *
 */
public class TL1Header {
    
    
    /**
     * Text from the start of the header match to the end of the input, returned by getAsString.
     */
    private String all_data;
    private String echo;
    /**
     * Text after the header match, handed on to Line for parsing.
     */
    private String content;
    private String sid;
    private String date;
    private String time;
    private String tag;
    private AutonomousReport event;
    private AutonomousSeverity severity;
    private String errCode;
    private String errDesc;
    private String mainReport;
    
    TL1Header(String all_data, String echo, String sid, String date, String time, String tag,
    AutonomousReport event, AutonomousSeverity severity, String errCode, String errDesc, String content,
    String mainReport) {
        this.all_data = all_data;
        this.echo = echo;
        this.content = content;
        this.sid = sid;
        this.date = date;
        this.time = time;
        this.tag = tag;
        this.event = event;
        this.severity = severity;
        this.errCode = errCode;
        this.errDesc = errDesc;
        this.mainReport = mainReport;
    }
    
    public boolean isError() {
        // The parser sets errCode only for responses of severity RESPONSE whose error-code line
        // matched.
        return errCode != null;
    }
    
    public boolean isAutonomous() {
        // The parser sets event only for non-response severities, so responses are never
        // autonomous.
        return event != null;
    }
    
    //gets content to set for Line
    public String getContent() {
        return content;
    }
	
    public String getSID() {
        return sid;
    }
	
    public String getTag() {
        return tag;
    }
	
    public String getDate() {
        return date;
    }
	
    public String getTime() {
        return time;
    }
	
  
    public AutonomousReport getReport() {
        return event;
    }
    
    public AutonomousSeverity getSeverity() {
        return severity;
    }
    
    public ErrorCode getErrorCode() {
        try
        {
            // An unrecognised code string makes valueOf throw InternalSoftwareException, which is
            // reported here as null; getErrorCodeString still returns the raw text.
            return ErrorCode.valueOf(errCode);
        }
        catch (InternalSoftwareException e)
        {
            return null;
        }
    }
    
    public String getErrorCodeString() {
        return errCode;
    }
    
    public String getErrorDescription() {
        return errDesc;
    }
    
    /*
     * Returns the command echo at the beginning of a TL1 response.
     */
    public String getEcho() {
        return echo;
    }
	
	//used here instead of toString()
    public String getAsString() {
        return all_data;
    }
	
    public String getMainReport() {
        return mainReport;
    }
}
