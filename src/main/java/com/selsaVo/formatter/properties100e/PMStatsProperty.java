/*
 * Declares three performance monitoring counters (ES, SES, UAS) as fixed typed constants, each
 * read from response block 1 under its own key and typed as Long. The first initializer caches the
 * loaded type in longClass and later ones reuse it.
 */
package com.selsaVo.formatter.properties100e;

import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Position;

/**
 *
 * This class extends Property.
 * Contains the performance monitoring statistics properties.
 */
public class PMStatsProperty extends Property {
  /**
   * Static initializers run in textual order, so ES sets this and SES and UAS reuse it.
   */
  static Class longClass;

  /**
   * Errored seconds.
   */
  public static final PMStatsProperty ES = new PMStatsProperty(new TL1Position(1,"ES"), longClass == null ? longClass = PMStatsProperty.loadClass("java.lang.Long"): longClass);

  /**
   * Severely Errored seconds.
   */
  public static final PMStatsProperty SES = new PMStatsProperty(new TL1Position(1,"SES"), longClass == null ? longClass = PMStatsProperty.loadClass("java.lang.Long"): longClass);

  /**
   * Unavailable seconds.
   */
  public static final PMStatsProperty UAS = new PMStatsProperty(new TL1Position(1,"UAS"), longClass == null ? longClass = PMStatsProperty.loadClass("java.lang.Long"): longClass);

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      // Rethrown as an Error because a static field initializer cannot throw a checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Private, so only the constants above exist.
   */
  private PMStatsProperty(TL1Position responsePos, Class type) {
    super(responsePos, type);
  }
}
