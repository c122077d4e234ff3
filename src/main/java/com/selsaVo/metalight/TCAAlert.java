/*
 * Holds one TCA alert as reported, with its values fixed at construction. A readable time is built
 * from the separate date and time strings. Alerts sort by alert number with the highest first,
 * while equality is by identity only.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.util.SimpleDateFormatWithYear;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TCAAlert extends AgentEntity implements Comparable
{
    private long alertNumber;

    protected String date;
    protected String time;

    private String aid;
    private String type;
    private String parsedTime = null;
    private Location location;
    private Direction direction;
    private Integer monVal;
    private Integer thresholdLevel;
    private TimePer timePeriod;
    private String description;

    /**
     * One formatter is shared by every alert. Its pattern expects the date and the time joined by
     * a comma.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

    public TCAAlert(String aid, 
		    String type,
		    String date, 
		    String time, 
		    Location location,
		    Direction direction,
		    Integer monVal,
		    Integer thresholdLevel,
		    TimePer timePeriod,
		    String description,
		    long alertNum)
    {
        super(null);

	this.aid = aid;
	this.type = type;
	this.date = date;
	this.time = time;
	this.location = location;
	this.direction = direction;
	this.monVal = monVal;
	this.thresholdLevel = thresholdLevel;
	this.timePeriod = timePeriod;
	this.description = description;
	this.alertNumber = alertNum;

	// Formatted once here, so getTime normally returns the cached string.
	setParsedTime(this.date, this.time);
    }

    private void setParsedTime(String date, String time)
	{
	    Date temp = null;
	    
	    try
		{
		    // date must match MM-dd and time must match HH-mm-ss. A null part becomes the text
		    // "null", fails to parse and yields "N/A".
		    temp = formatter.parse(date+","+time);
		    parsedTime = GlobalResources.getLocalString(temp);
		}
	    catch (ParseException exc)
		{
		    parsedTime = "N/A";
		}
	}

    public int compareTo(Object object) 
	{
	    if (object == null)
		{
		    // A non-null alert ranks above null.
		    return 1;
		}

	    if (!(object instanceof TCAAlert))
		{
		    throw new ClassCastException();
		}

	    TCAAlert otherAlert = (TCAAlert)object;
	    
	    // The reversed subtraction puts higher numbers first. With this=5 and other=9 the result
	    // is 4, so this alert sorts after the other.
	    return (int)(otherAlert.getAlertNumber() - getAlertNumber());
	}

    public boolean equals(Object object) 
	{
	    if (object == null)
		{
		    return false;
		}

	    if (!(object instanceof TCAAlert))
		{
		    return false;
		}

	    TCAAlert otherAlert = (TCAAlert)object;
	    
	    // Two distinct alerts with the same alert number are not equal.
	    return this == otherAlert;
	}

   public int hashCode()
	{
	    // Equal alerts are the same object, so they always share this hash.
	    return (int)(37*getAlertNumber());
	}

    private long getAlertNumber()
	{
	    return alertNumber;
	}

    /**
     * Nothing to re-read: all values come from the constructor.
     */
    public void refresh()
	{
	}

    public String getAid()
	{
	    return aid;
	}

    public String getType()
	{
	    return type;
	}

    public String getTime()
    {
	// Rebuilds the text only if it was never set or is null.
	if (parsedTime == null)
	    {
		setParsedTime(date, time);
	    }
	return parsedTime;
    }

    public Location getLocation()
    {
        return location;
    }

    public Direction getDirection()
    {
        return direction;
    }

    public Integer getMonVal()
    {
        return monVal;
    }

    public Integer getThreshold()
    {
        return thresholdLevel;
    }

    public TimePer getTimePeriod()
    {
        return timePeriod;
    }

    public String getDescription()
    {
        return description;
    }


    public String toString()
    {
       return "TCAAlert: "+getAid()+", "+type+" at: "+getTime()+", "+
	   getTimePeriod()+", value="+getMonVal()+", TH level="+getThreshold()+", alertNumber="+getAlertNumber();
    }

}
