/*
 * Defines one shared constant for each field of the MLP entity, linking a TL1 keyword position to
 * the Java class of its value. The configuration constants CKTID and HSL carry both command and
 * response positions. Every status constant carries only a response position. Value classes are
 * loaded by name once in the static block and cached in static fields.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 * A set of Property constants associated with the MLP entity.
 */
public class MLPProperty extends Property
{
   // MLP configuration data
   public static final MLPProperty CKTID;
   public static final MLPProperty HSL;
   // MLP status information
   public static final MLPProperty CALIBRATE;
   public static final MLPProperty INITCALIBRATE;
   public static final MLPProperty CURRATE;
   public static final MLPProperty QUAL;
   public static final MLPProperty PEERMLP;
   public static final MLPProperty SNRM;
   public static final MLPProperty PEERSNRM;
   public static final MLPProperty MODULATION;
   public static final MLPProperty PEERID;
   public static final MLPProperty EXCTMLPS;
   public static final MLPProperty PEEREXCTMLPS;

   // Internal use only
   private MLPProperty(TL1Position responsePositional, Class dataType)
   {
      // Used by every status constant below.
      super(responsePositional, dataType);
   }

   private MLPProperty(
      TL1Position commandPositional, TL1Position responsePositional, Class dataType)
   {
      // Used only by HSL.
      super(commandPositional, responsePositional, dataType);
   }

   private MLPProperty(
      TL1Position commandPositional, TL1Position responsePositional, Class dataType,
      boolean quotable)
   {
      // Used only by CKTID, which passes true for quotable.
      super(commandPositional, responsePositional, dataType, quotable);
   }

   // Class for name; throws NoClassDefFoundError

   static Class classForName(String name)
   {
      // Converts ClassNotFoundException into NoClassDefFoundError, so a missing value type stops
      // this class from initializing.
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException ex)
      {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   // Static initalization of data types

   static Class hslAidClass;
   static Class mlpAidClass;
   static Class modulationClass;
   static Class qualClass;
   static Class integerClass;
   static Class stringClass;

   // Property initialization

   static
   {
      // String-typed and quotable; this call also caches stringClass for PEERID and the other
      // String status fields.
      CKTID = new MLPProperty(
         new TL1Position (6, "CKTID"), new TL1Position (1, "CKTID"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass, true);

      // The value type is HSLAid, loaded from the enum package.
      HSL = new MLPProperty(
         new TL1Position (6, "HSL"), new TL1Position (1, "HSL"),
         hslAidClass==null ? (hslAidClass =
            classForName("com.selsaVo.mlenum.HSLAid")) : hslAidClass);

      // The first Integer constant loads java.lang.Integer here, and CURRATE, SNRM and the others
      // reuse it.
      CALIBRATE = new MLPProperty(
         new TL1Position (1, "CALIBRATE"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      INITCALIBRATE = new MLPProperty(
         new TL1Position (1, "INITCALIBRATE"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      CURRATE = new MLPProperty(
         new TL1Position (1, "CURRATE"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      QUAL = new MLPProperty(
         new TL1Position (1, "QUAL"),
         qualClass==null ? (qualClass = classForName("com.selsaVo.mlenum.Qual")) : qualClass);

      PEERMLP = new MLPProperty(
         new TL1Position (1, "PEERMLP"),
         mlpAidClass==null ? (mlpAidClass = classForName("com.selsaVo.mlenum.MLPAid")) :
            mlpAidClass);

      SNRM = new MLPProperty(
         new TL1Position (1, "SNRM"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      PEERSNRM = new MLPProperty(
         new TL1Position (1, "PEERSNRM"),
         integerClass==null ? (integerClass = classForName("java.lang.Integer")) : integerClass);

      // The response keyword is "MOD", not the constant's name, so renaming the constant does not
      // change what is parsed.
      MODULATION = new MLPProperty(
         new TL1Position (1, "MOD"),
         modulationClass==null ? (modulationClass =
            classForName("com.selsaVo.mlenum.Modulation")) : modulationClass);

      PEERID = new MLPProperty(
         new TL1Position (1, "PEERID"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      EXCTMLPS = new MLPProperty(
         new TL1Position (1, "EXCTMLPS"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);

      // The last constant built; like the other String status fields it reuses the cached
      // stringClass.
      PEEREXCTMLPS = new MLPProperty(
         new TL1Position (1, "PEEREXCTMLPS"),
         stringClass==null ? (stringClass = classForName("java.lang.String")) : stringClass);
   }
}
