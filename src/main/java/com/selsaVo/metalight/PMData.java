/*
 * Holds one performance-monitoring record for an AID: type, value, validity, location, direction,
 * time period, and date and time strings. A static map links each PMProperty to the private field
 * it fills, so callers can populate the record by reflection through getProperties. getDate joins
 * the stored date and time strings and parses them with a shared formatter. refresh does nothing
 * here.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties210.PMProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonType;
import com.selsaVo.mlenum.PMValidity;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PMData extends AgentEntity {

    /**
     * Shared by all records and filled once by the static block.
     */
    private static final Map properties = new HashMap();
    /**
     * Shared by every instance; the pattern expects month-day and hour-minute separated by a
     * comma, matching how getDate joins the two strings.
     */
    private static final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm");
    static Class pmDataClass;

    static {
        try {
            // Each line resolves the class lazily through the pmDataClass cache; a wrong field
            // name fails class initialization with InternalSoftwareException.
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.MONTYPE, "monitoringType");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.MONVAL, "monitoringValue");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.PMVALID, "pmValidity");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.LOCATION, "loc");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.DIRECTION, "dir");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.TMPER, "timePeriod");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.MONDATE, "date");
            associateProperty(properties, pmDataClass == null ? (pmDataClass = loadClass("com.selsaVo.metalight.PMData")) : pmDataClass, PMProperty.MONTIME, "time");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
        }
    }

    /**
     * setAccessible lets the private fields be written through the map.
     */
    private static void associateProperty(Map map, Class c, Property prop, String field) throws NoSuchFieldException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        map.put(prop, f);
    }

    private Aid aid;
    private MonType monitoringType;
    private Integer monitoringValue;
    private PMValidity pmValidity;
    private Location loc;
    private Direction dir;
    private TimePer timePeriod;
    /**
     * Date and time are kept as raw strings and are combined and parsed only in getDate.
     */
    private String date;
    private String time;

    public PMData(Aid aid, MetaLightNE ne) {
        super(ne);
        this.aid = aid;
    }

    public Aid getAID() {
        return aid;
    }

    public MonType getMonitoringType() {
        return monitoringType;
    }

    public Integer getMonitoringValue() {
        return monitoringValue;
    }

    public PMValidity getPMValidity() {
        return pmValidity;
    }

    public Location getLocation() {
        return loc;
    }

    public Direction getDirection() {
        return dir;
    }

    public TimePer getTimePeriod() {
        return timePeriod;
    }

    public Date getDate() {
        try {
            // E.g. date "03-15" and time "14-30" give "03-15,14-30"; text that does not match the
            // pattern, including an unset field appended as "null", returns null instead of
            // throwing.
            return formatter.parse(new StringBuffer().append(date).append(",").append(time).toString());
        } catch (ParseException exc) {
            return null;
        }
    }

    public void refresh() {
    }

    public Map getProperties() {
        return properties;
    }

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
