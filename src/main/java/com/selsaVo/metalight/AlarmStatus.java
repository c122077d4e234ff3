package com.selsaVo.metalight;

import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.ObjectEnumerationType;

/**
 *  This class is an enumeration of possible alarm statuses (e.g. 'CRITICAL'),
 *  derived from the notification code of an alarm.
 */
public
class AlarmStatus extends ObjectEnumerationType
  {
    //------------------------------------------------------API Constants
    /**
    * "CRITICAL", "There at least one CRITICAL alarm"
    */
    public final static AlarmStatus CRITICAL=
        new AlarmStatus("CRITICAL", "There at least one CRITICAL alarm");

    /**
    * "MAJOR", "There at least one MAJOR alarm"
    */
    public final static AlarmStatus MAJOR=
        new AlarmStatus("MAJOR", "There at least one MAJOR alarm");

    /**
     * "MINOR", "There at least one MINOR alarm"
     */
    public final static AlarmStatus MINOR=
        new AlarmStatus("MINOR", "There at least one MINOR alarm");

    /**
     * "NONE", "There are no alarms"
     */
    public final static AlarmStatus NONE=
        new AlarmStatus("NONE", "There are no alarms");


    //------------------------------------------------------API Constructors

    public
    AlarmStatus(String val, String desc)
      {
        super(val, desc);
      } //constructor

    //API
    public
    static
    AlarmStatus valueOf(String s)
      {
        // The Class is cached on first call. The string is matched against the values of the
        // constants above.
        return (AlarmStatus)getByValue( s,(alarmStatusClass==null ? //
          (alarmStatusClass=classForName("com.selsaVo.metalight.AlarmStatus")) : alarmStatusClass) );
      } //valueOf

      //API
      public
      static
      AlarmStatus getByAlarm(AlarmCondition cond)
        {
          // A null condition, and any code other than CR, MG or MN (for example NA or CL), map to
          // NONE.
          if(cond==null) return NONE;
          if(cond.getNotificationCode()==NotificationCode.CR) return CRITICAL;
          if(cond.getNotificationCode()==NotificationCode.MG) return MAJOR;
          if(cond.getNotificationCode()==NotificationCode.MN) return MINOR;
          return NONE;
        }

    static Class alarmStatusClass;
    /**
     * Turns the checked ClassNotFoundException into an unchecked error so that valueOf needs no
     * throws clause.
     */
    static Class classForName(String className)
      {
        try {return Class.forName(className);}
        catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
      } //classForName
    //..................
  } //class AlarmStatus
