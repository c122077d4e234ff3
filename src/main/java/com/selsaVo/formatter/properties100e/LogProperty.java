/*
 * Defines one shared constant for each field of the LOG entity, pairing optional command and
 * response TL1 positions with the Java class of the value. Some constants exist only in commands,
 * some only in responses, and some in both; a command-only constant passes null as its response
 * position. Every value class is resolved by name in the static block and cached in a static field
 * for reuse. Instances can only be created here, because the constructors are private.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * A set of Property constants associated with the LOG entity.
 */
public class LogProperty extends Property
{
   public static final LogProperty OPERATION;
   public static final LogProperty IPADDR;
   public static final LogProperty HOSTDIR;
   public static final LogProperty PROTOCOL;
   public static final LogProperty UID;
   public static final LogProperty PID;
   public static final LogProperty PROGRESS;
   public static final LogProperty COPYSTAT;
   public static final LogProperty COPYDATE;
   public static final LogProperty COPYTIME;
   public static final LogProperty REPT_PROGCOUNT;
   public static final LogProperty REPT_PROGSTATUS;
   public static final LogProperty LOGLEVEL;
   public static final LogProperty ENABLE;
   
   // Internal use only
   private LogProperty(TL1Position responsePositional, Class dataType)
   {
      // Response-only constants, such as PROGRESS and the two REPT_ entries, are created through
      // this constructor.
      super(responsePositional, dataType);
   }

   private LogProperty(
      TL1Position commandPositional, TL1Position responsePositional, Class dataType)
   {
      // Constants that appear in both commands and responses, or only in commands, come through
      // here.
      super(commandPositional, responsePositional, dataType);
   }

   private LogProperty(
      TL1Position commandPositional, TL1Position responsePositional, Class dataType,
      boolean quotable)
   {
      // Used by HOSTDIR, UID and PID, which pass true for quotable.
      super(commandPositional, responsePositional, dataType, quotable);
   }

   // Class for name; throws NoClassDefFoundError

   static Class classForName(String name)
   {
      try
      {
         // A lookup failure becomes NoClassDefFoundError, which aborts class initialization.
         return Class.forName(name);
      }
      catch (ClassNotFoundException ex)
      {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   // Static initalization of data types

   static Class boolYNClass;
   static Class copyLogOperationClass;
   static Class logLevelClass;
   static Class progStatusClass;
   static Class protocolClass;
   static Class ipAddressClass;
   static Class stringClass;

   // Property initialization

   static
   {  
      // The first constant built, so it loads and caches CopyLogOperation.
      OPERATION = new LogProperty(
         new TL1Position (6, "OPERATION"), new TL1Position (1, "OPERATION"),
         copyLogOperationClass==null ? (copyLogOperationClass =
            classForName("com.selsaVo.mlenum.CopyLogOperation")) : copyLogOperationClass);

      IPADDR = new LogProperty(
         new TL1Position (6, "IPADDR"), new TL1Position (1, "IPADDR"),
         ipAddressClass==null ? (ipAddressClass =
            classForName("com.selsaVo.util.IPAddress")) : ipAddressClass);

      HOSTDIR = new LogProperty(
         new TL1Position (6, "HOSTDIR"), new TL1Position (1, "HOSTDIR"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass, true);

      // Passes null as the response position, so this value is only placed in commands.
      PROTOCOL = new LogProperty(
         new TL1Position (6, "PROTOCOL"), null,
         protocolClass==null ? (protocolClass =
            classForName("com.selsaVo.mlenum.Protocol")) : protocolClass);

      // UID and PID are command-only like PROTOCOL, but they are String-typed and marked quotable.
      UID = new LogProperty(
         new TL1Position (6, "UID"), null,
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass, true);

      PID = new LogProperty(
         new TL1Position (6, "PID"), null,
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass, true);

      PROGRESS = new LogProperty(
         new TL1Position (1, "PROGRESS"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      // Loads ProgStatus into progStatusClass; REPT_PROGSTATUS later reuses the cached class.
      COPYSTAT = new LogProperty(
         new TL1Position (1, "COPYSTAT"),
         progStatusClass==null ? (progStatusClass =
            classForName("com.selsaVo.mlenum.ProgStatus")) : progStatusClass);

      COPYDATE = new LogProperty(
         new TL1Position (1, "COPYDATE"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      COPYTIME = new LogProperty(
         new TL1Position (1, "COPYTIME"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      // Positioned by two numbers, 1 and 0; the next constant uses 1 and 1.
      REPT_PROGCOUNT = new LogProperty(
         new TL1Position (1, 0),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      REPT_PROGSTATUS = new LogProperty(
         new TL1Position (1, 1),
         progStatusClass==null ? (progStatusClass =
            classForName("com.selsaVo.mlenum.ProgStatus")) : progStatusClass);

      LOGLEVEL = new LogProperty(
         new TL1Position (6, "LOGLEVEL"), new TL1Position (1, "LOGLEVEL"),
         logLevelClass==null ? (logLevelClass =
            classForName("com.selsaVo.mlenum.LogLevel")) : logLevelClass);

      // The first constant in this class to need BoolYN, so it loads that class here.
      ENABLE = new LogProperty(
         new TL1Position (6, "ENABLE"), new TL1Position (1, "ENABLE"),
         boolYNClass==null ? (boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) :
            boolYNClass);
   }
}
