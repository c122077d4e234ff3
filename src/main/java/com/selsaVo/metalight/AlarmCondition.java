package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.ServiceEffect;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  This class represent alarm (a condition) detected for a managed element.  It should be viewed
 *  as an immutable (though not final).
 *
 */
public
class AlarmCondition
  {

    /**
     * This property map is used by getProperties()
     */
    private static HashMap propertiesRTRV= new HashMap();

    /**
     * This property map is used by getPropertiesREPT()
     */
    private static HashMap propertiesREPT= new HashMap();

    //API Creates the maps
    static
      {
        // A misspelled or renamed field name fails class initialization with
        // InternalSoftwareException, so the class cannot load at all rather than silently losing
        // one property.
        try
          {
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_CONDITION, "type");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_SERVICE_EFFECT, "effect");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_NOTIFICATION, "code");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_LOCATION, "location");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_DIRECTION, "direction");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_DESC_FIELD, "description");

            // Date and time stay separate strings, each filled from its own property; getDate
            // joins them with a comma before parsing.
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_DATE, "date");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_TIME, "time");


            // The REPT map points at the same fields as the RTRV map, so one object can be filled
            // from either response form.
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_CONDITION, "type");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_SERVICE_EFFECT, "effect");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_NOTIFICATION, "code");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_LOCATION, "location");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_DIRECTION, "direction");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_DESC_FIELD, "description");

            associatePropertyToField(propertiesREPT, FaultProperty.REPT_DATE, "date");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_TIME, "time");
          }
        catch(NoSuchFieldException err)
          {
            throw new InternalSoftwareException("One or more AlarmCondition fields not found !");
          }
      } //static

    /**
     * Associates a property with a field
     * @param map the map in which to put the property
     * @param prop the property
     * @param fieldName the name of field. The field should be declared in AlarmCondition class;
     *        it is made accessible here.
     */
    private static
    void associatePropertyToField(
      Map map,Property prop,String fieldName) throws NoSuchFieldException
      {
        // The Class is looked up once and cached in alarmConditionClass. setAccessible lets the
        // formatter write protected fields through reflection. Keys are properties and values are
        // the matching fields.
        AccessibleObject field;
        field= (alarmConditionClass==null ? (alarmConditionClass= AlarmCondition.classForName(
          "com.selsaVo.metalight.AlarmCondition")) : alarmConditionClass).getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
      }


    //......................................................Random parameters for test
    private final static NotificationCode[] //
      rndCodes= new NotificationCode[]
      {
        NotificationCode.CL,
        NotificationCode.CR,
        NotificationCode.MG,
        NotificationCode.MN,
        NotificationCode.NA,
      };

    private final static ConditionType[] //
      rndTypes= new ConditionType[]
      {
        ConditionType.AIS,
        ConditionType.CLKFLT,
        ConditionType.DS3MISMATCH,
        ConditionType.HSLDIAG,
        ConditionType.HSLDWN,
        ConditionType.LOS,
      };

      /**
       * These formats are used only by createRandomCondition. Their patterns must equal the two
       * halves of formatter so getDate can parse the result, e.g. "03-15" and "14-05-30" become
       * "03-15,14-05-30".
       */
      private final static DateFormat //
      dateFormat= new SimpleDateFormatWithYear("MM-dd"),
      timeFormat = new SimpleDateFormat("HH-mm-ss");

    /**
     * a short cut for the date/time format
     */
    private static final DateFormat formatter= new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");





    //fields ......................................................................................................
    protected
    NotificationCode code;

    protected
    String type;
    protected
    ServiceEffect effect;

    protected
    String date,time;
    protected
    Location location;

    protected
    Direction direction;

    protected
    String description;


    /**
     * equals compares entity by identity, not by equals.
     */
    protected
    ConfigurableAgentEntity entity;


    /**
     * The main constructor.
     * All parameters will come later throught parse
     */
    AlarmCondition(ConfigurableAgentEntity e)
      {
        // Every other field stays null until a response line is applied through the property maps.
        super();
        entity = e;
      }

    //API
    public
    static
    AlarmCondition createRandomCondition(AlarmedAgentEntity ent)
      {
        AlarmCondition ret;
        double rnd;

        ret= new AlarmCondition(ent);
        // Rounding gives an index from 0 to length-1, so with five codes it is 0..4 and always in
        // bounds.
        rnd= Math.round(Math.random()*(rndCodes.length-1));
        ret.code= rndCodes[(int)rnd];

        rnd= Math.round(Math.random()*(rndTypes.length-1));
        ret.type= rndTypes[(int)rnd].toString();

        ret.effect= (Math.random()<0.5 ? ServiceEffect.NSA : ServiceEffect.SA);

        {
          Date date;
          // The time is up to 1,000,000 ms, about 16.7 minutes, before now.
          date= new Date(System.currentTimeMillis()-(long)(Math.random()*1000000));
          ret.date= dateFormat.format(date);
          ret.time= timeFormat.format(date);
        }

        ret.location= (Math.random()>0.5 ? Location.FEND : Location.NEND);

        ret.direction = (Math.random()>0.5 ? Direction.BTH : Direction.RCV);

        // The leading number is 0..999, so random alarms that share every other field still differ
        // in description.
        ret.description= (int)(Math.random()*1000)+" Random Generated Alarm";
        return ret;
      }

    //API
    /**
     *  This method returns the entity which this alarm refers to.
     */
    public
    ConfigurableAgentEntity getEntity()
      {
        return entity;
      }

    /**
     *  The getter should not be used to modify the returned object
     */
    public
    NotificationCode getNotificationCode()
      {
        return code;
      }

    /**
     *  Converts the condition type string returned by the agent to a ConditionType.
     * @see #getConditionTypeString()
     */
    public
    ConditionType getConditionType()
      {
        return ConditionType.valueOf(type);
      }

    /**
     * Returns the condition type string as returned by the metalight agent.
     * We do not use getConditionType() for the case the agent returns a new type which we did not see yet...
     */
    public
    String getConditionTypeString()
      {
        return type;
      }

    public
    ServiceEffect getServiceEffect()
      {
        return effect;
      }

    /**
     * Returns the alarm creation date/time converted to java time
     */
    public
    Date getDate()
      {
        // The result is parsed once and cached. On a ParseException parsed_date stays null, and
        // the next call parses again.
        if(parsed_date==null)
          {try {parsed_date= formatter.parse(date+","+time);}catch(ParseException exc){};}
        return parsed_date;
      }
    private
    Date parsed_date;


    public
    Location getLocation()
      {
        return location;
      }

    public
    Direction getDirection()
      {
        return direction;
      }

    public
    String getDescription()
      {
        return description;
      }


    /**
     * Conditions are equivalent if all of the fields matches except the description.
     */
    public
    boolean equals(Object otherObj)
      {
        // Description is left out. Type is compared ignoring case, enum fields and entity by
        // identity, and dates as parsed instants rather than as strings.
        if(otherObj==null || !(otherObj instanceof AlarmCondition)) return false;
        AlarmCondition otherAlarm= (AlarmCondition)otherObj;
        return  entity==otherAlarm.entity &&
                code==otherAlarm.code &&
                type.equalsIgnoreCase(otherAlarm.type) &&
                effect==otherAlarm.effect &&
                location==otherAlarm.location &&
                direction==otherAlarm.direction &&
                getDate().equals(otherAlarm.getDate());
      }


    /**
     * @return a map with all the alarm properties,
     * In fact, the properties are taken by reflection directly from the fields.
     */
    public
    Map getProperties()
      {return propertiesRTRV;}

    /**
     * Same as above, but for the REPT properties
     */
    public
    Map getPropertiesREPT()
      {return propertiesREPT;}


    public
    String toString()
      {
        // A null entity or NE is printed as " Unknown " instead of failing.
        String ent= (entity==null ? " Unknown " :entity.getAID().toString());

        //Without an interface the NE is described as CO or RT instead of by its TID
        String ne= ((entity==null || entity.getMetaLightNE()==null) ? " Unknown " :
          (entity.getMetaLightNE().getInterface()==null) ? (entity.getMetaLightNE() instanceof
          COMetaLightNE ? (" CO ") : (" RT ")) : entity.getMetaLightNE().getTID() );
        return "Alarm for "+ent+" at "+ne+":"+" "+
        code+" "+type+" "+effect+" "+date+","+time+" "+location+" "+ direction+" "+description;
      }

    /**
     * This method is a utility that makes it easy to compare two alarms according to their notification code.
     * Both a1 and a2 may be null. If two alarms are with equal notification codes, the first is chosen.
     */
    public
    static
    AlarmCondition maxByNotification(AlarmCondition a1,AlarmCondition a2)
      {
        if(a1==null && a2==null) return null;
        else if(a1==null) return a2;
        else if(a2==null) return a1;
        // With >= a tie returns a1, as the javadoc states.
        return (a1.code.compare(a2.code)>=0 ? a1 : a2);
      }


    //-----------------------------------------------------------------------------------Don't Delete!
    static Class alarmConditionClass;
    /**
     * The checked ClassNotFoundException becomes an unchecked error, so callers in static setup
     * need no extra catch.
     */
    static Class classForName(String className)
      {
        try {return Class.forName(className);}
        catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
      } //classForName
    //..................

  }
