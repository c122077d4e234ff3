package com.selsaVo.metalight;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.ServiceEffect;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 *  This class represent single-line response for <tt>RTRV/SET/REPT-ALMPROF</tt> TL1 commands.
 */
public
class AlarmProvisioning implements EntityWithProperties
  {

    //API Creates the maps
    private static Map properties= new HashMap();

    /**
     * new_notification has no property, so a response line never fills it. It holds only the
     * locally requested code.
     */
    static
      {
        try
          {
            associateProperty(FaultProperty.ATTR_NOTIFICATION, "notification");             //notification
            associateProperty(FaultProperty.ATTR_DIRECTION, "direction");
            associateProperty(FaultProperty.ATTR_LOCATION, "location");
            // Condition is kept as a String so that types unknown to ConditionType still arrive
            // intact.
            associateProperty(FaultProperty.ATTR_CONDITION, "condition"); // String type
            associateProperty(FaultProperty.ATTR_SERVICE_EFFECT, "effect");
          }
        catch(NoSuchFieldException exc)
          {throw new InternalSoftwareException("One of the AlarmProvisioning fields not found");}
      } //static


    private static void associateProperty(
      Property prop,String fieldName) throws NoSuchFieldException
      {
        Field field;
        // The Class is cached on first use. setAccessible is needed because the mapped fields are
        // private.
        field= (alarmProvisioningClass==null ? (alarmProvisioningClass= AlarmProvisioning.classForName(
          "com.selsaVo.metalight.AlarmProvisioning")) : alarmProvisioningClass).
        getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
      }
    static Class alarmProvisioningClass;

    //fields ......................................................................................................
    private NotificationCode
        new_notification,notification;
    private Direction
        direction;
    private Location
        location;
    private String
        condition;
    private ServiceEffect
        effect;

    AlarmProvisioning()
      {
        super();
      }


    //API
    /**
     *  This method returns NotificationCode field of the Alarm Profile.
     *  It should not be used to modify the returned object
     */
    public
    NotificationCode getNotificationCode()
      {
        return notification;
      }

    //API
    /**
     *  This method returns condition-type field of the Alarm Profile.
     */
    public
    ConditionType getConditionType()
      {
        return ConditionType.valueOf(condition);
      }

    /**
     * Returns the condition type string as received from the agent.
     * We do not use getConditionType() for the case the agent returns a new type which we did not see yet...
     */
    public
    String getConditionTypeString()
      {
        return condition;
      }


    //API
    /**
     *  This method returns service-effect field of the Alarm Profile.
     */
    public
    ServiceEffect getServiceEffect()
      {
        return effect;
      }

    //API
    public
    Location getLocation()
      {
        return location;
      }

    //API
    public
    Direction getDirection()
      {
        return direction;
      }

    //API
    public
    void setNotificationCode(NotificationCode new_notification)
      {
        this.new_notification=new_notification;
      }


    public
    Map getProperties()
      {
        return properties;
      }

    //API
    public
    boolean isChanged()
      {
        // Setting the code the agent already reports does not count as a change. Enum constants
        // are compared by reference.
        return (new_notification!=null && new_notification!=notification);
      }

    //API
    NotificationCode getNewNotificationCode()
      {
        return new_notification;
      }

    //API
    void cancelTransaction()
      {
        // Drops the pending change. It is called after the SET is sent and before a refreshed line
        // overwrites the fields.
        new_notification=null;
      }

    public
    String toString()
      {
        return
          "\tAlarmProvisioning: "+notification+" "+condition+" "+
          effect+" "+direction+" "+location;
      }

    //------------------------------------------------------------Don't Delete!
    static Class classForName(String className)
      {
        try {return Class.forName(className);}
        catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
      } //classForName
    //..................
  }
