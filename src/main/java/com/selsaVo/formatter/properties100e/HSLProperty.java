/*
 * Defines one shared constant for each field of the HSL entity that can be configured or reported.
 * Each constant records where the value sits in a TL1 command, where it sits in a TL1 response,
 * and which Java class holds its value. All constants are built once, in the static initializer at
 * the end of the class. That block resolves each value class by name through classForName and
 * caches it in a static field, so every class is loaded only once. The constructors are private,
 * so these constants are the only instances of the class.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * A set of Property constants associated with the HSL entity.
 */
public class HSLProperty extends Property
{
   // HSL configuration data
   public static final HSLProperty BWTARGET;
   /**
    * Every constant in this configuration group is built with both a command position and a
    * response position, so it can be written as well as read.
    */
   public static final HSLProperty LINESREQ;
   public static final HSLProperty LINESPROTREQ;
   public static final HSLProperty SNRMREQ;
   public static final HSLProperty EWL;
   public static final HSLProperty EWLU;
   public static final HSLProperty SMODE;
   public static final HSLProperty FORCERATE;
   public static final HSLProperty CPECTC;
   public static final HSLProperty LNKID;
   // HSL status information
   public static final HSLProperty LASTCALIBFLT;
   /**
    * Every status constant is built with only a response position, except AUTOCALIB, which also
    * gets a command position.
    */
   public static final HSLProperty CALIBCOUNT;
   public static final HSLProperty AUTOCALIB;
   public static final HSLProperty LINESQUAL;
   public static final HSLProperty LINESLOWRATE;
   public static final HSLProperty LINESACT;
   public static final HSLProperty LINESPROTAV;
   public static final HSLProperty CALIBPROG;
   public static final HSLProperty CALIBDATE;
   public static final HSLProperty CALIBTIME;
   public static final HSLProperty BWAV;
   public static final HSLProperty BWCONNS;
   public static final HSLProperty BWCALIB;
   public static final HSLProperty PEERREV;
   public static final HSLProperty LINES;
   public static final HSLProperty PEERSW;
   public static final HSLProperty ES;
   public static final HSLProperty SES;
   public static final HSLProperty UAS;
   public static final HSLProperty MODES;
   public static final HSLProperty REPT_SST;
   
   
   // Internal use only
   private HSLProperty(TL1Position responsePositional, Class dataType)
   {
      // Used for values that only appear in responses; no command position reaches Property.
      super(responsePositional, dataType);
   }

   private HSLProperty(
      TL1Position commandPositional, TL1Position responsePositional, Class dataType)
   {
      // Used for values that can be both sent and read back; both positions go to Property
      // unchanged.
      super(commandPositional, responsePositional, dataType);
   }

   private HSLProperty(
      TL1Position commandPositional, TL1Position responsePositional, Class dataType,
      boolean quotable)
   {
      // Passes the quotable flag to Property; in this class only LNKID uses it.
      super(commandPositional, responsePositional, dataType, quotable);
   }

   // Class for name; throws NoClassDefFoundError

    static Class classForName(String name)
   {
      // Turns a missing class into an Error, so the static initializer can call this without
      // handling a checked exception.
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException ex)
      {
         // Because this is an Error, the JVM does not wrap it in ExceptionInInitializerError;
         // class initialization fails with this error directly, and no constant in the class
         // becomes usable.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   // Static initalization of data types

   static Class boolYNClass;
   /**
    * These cache fields start out null, and the static block fills each one the first time a
    * constant needs that type.
    */
   static Class hslCalibFltClass;
   static Class lengthUnitClass;
   static Class spectralModeClass;
   static Class integerClass;
   static Class longClass;
   static Class stringClass;

   // Property initialization

   static
   {
      // Command positions always use 6 and response positions always use 1, both keyed by the
      // property name. Here integerClass is still null, so the ternary loads java.lang.Integer and
      // stores it; later Integer-typed constants such as LINESREQ find it set and reuse it.
      BWTARGET = new HSLProperty(
         new TL1Position (6, "BWTARGET"), new TL1Position (1, "BWTARGET"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      LINESREQ = new HSLProperty(
         new TL1Position (6, "LINESREQ"), new TL1Position (1, "LINESREQ"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      LINESPROTREQ = new HSLProperty(
         new TL1Position (6, "LINESPROTREQ"), new TL1Position (1, "LINESPROTREQ"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      SNRMREQ = new HSLProperty(
         new TL1Position (6, "SNRMREQ"), new TL1Position (1, "SNRMREQ"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      EWL = new HSLProperty(
         new TL1Position (6, "EWL"), new TL1Position (1, "EWL"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      // The value type comes from the enum package; if it cannot be loaded, initialization of this
      // whole class fails.
      EWLU = new HSLProperty(
         new TL1Position (6, "EWLU"), new TL1Position (1, "EWLU"),
         lengthUnitClass==null ? (lengthUnitClass =
            classForName("com.selsaVo.mlenum.LengthUnit")) : lengthUnitClass);

      SMODE = new HSLProperty(
         new TL1Position (6, "SMODE"), new TL1Position (1, "SMODE"),
         spectralModeClass==null ? (spectralModeClass =
            classForName("com.selsaVo.mlenum.SpectralMode")) : spectralModeClass);

      FORCERATE = new HSLProperty(
         new TL1Position (6, "FORCERATE"), new TL1Position (1, "FORCERATE"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      CPECTC = new HSLProperty(
         new TL1Position (6, "CPECTC"), new TL1Position (1, "CPECTC"),
         boolYNClass==null ? (boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) :
            boolYNClass);

      // The only HSL constant that passes quotable as true; it is String-typed and can be sent in
      // commands.
      LNKID = new HSLProperty(
         new TL1Position (6, "LNKID"), new TL1Position (1, "LNKID"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass, true);

      // Has no command position, so this value is only parsed from responses.
      LASTCALIBFLT = new HSLProperty(
         new TL1Position (1, "LASTCALIBFLT"),
         hslCalibFltClass==null ? (hslCalibFltClass =
            classForName("com.selsaVo.mlenum.HSLCalibFlt")) : hslCalibFltClass);

      CALIBCOUNT = new HSLProperty(
         new TL1Position (1, "CALIBCOUNT"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      // Sits among the status fields but also gets a command position (6), so it can be set as
      // well as read.
      AUTOCALIB = new HSLProperty(
         new TL1Position (6, "AUTOCALIB"), new TL1Position (1, "AUTOCALIB"),
         boolYNClass==null ? (boolYNClass = classForName("com.selsaVo.mlenum.BoolYN")) :
            boolYNClass);

      LINESQUAL = new HSLProperty(
         new TL1Position (1, "LINESQUAL"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      LINESLOWRATE = new HSLProperty(
         new TL1Position (1, "LINESLOWRATE"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      // Assigned before LINESACT although declared after it; the order does not matter, because
      // every final field is set before class initialization completes.
      LINESPROTAV = new HSLProperty(
         new TL1Position (1, "LINESPROTAV"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      LINESACT = new HSLProperty(
         new TL1Position (1, "LINESACT"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      CALIBPROG = new HSLProperty(
         new TL1Position (1, "CALIBPROG"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      CALIBDATE = new HSLProperty(
         new TL1Position (1, "CALIBDATE"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      CALIBTIME = new HSLProperty(
         new TL1Position (1, "CALIBTIME"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      BWAV = new HSLProperty(
         new TL1Position (1, "BWAV"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      BWCONNS = new HSLProperty(
         new TL1Position (1, "BWCONNS"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      BWCALIB = new HSLProperty(
         new TL1Position (1, "BWCALIB"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      PEERREV = new HSLProperty(
         new TL1Position (1, "PEERREV"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      LINES = new HSLProperty(
         new TL1Position (1, "LINES"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      PEERSW = new HSLProperty(
         new TL1Position (1, "PEERSW"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      // ES, SES and UAS share longClass, which ES loads first.
      ES = new HSLProperty(
         new TL1Position (1, "ES"),
         longClass==null ? (longClass = classForName("java.lang.Long")) : longClass);

      SES = new HSLProperty(
         new TL1Position (1, "SES"),
         longClass==null ? (longClass = classForName("java.lang.Long")) : longClass);

      UAS = new HSLProperty(
         new TL1Position (1, "UAS"),
         longClass==null ? (longClass = classForName("java.lang.Long")) : longClass);

      // Uses a position given by two numbers instead of a keyword name, unlike the constants
      // above.
      MODES = new HSLProperty(
         new TL1Position (0, 0),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      // Also positioned by two numbers rather than a name, with first value 2 instead of 0.
      REPT_SST = new HSLProperty(
          new TL1Position (2, 0),
          stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

   }
}
