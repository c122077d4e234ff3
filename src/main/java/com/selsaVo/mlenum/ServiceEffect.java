/*
 * Defines the service affecting (SA) and non-service affecting (NSA) conditions, each carrying a
 * text description next to its value. valueOf returns the constant whose value equals the input,
 * ignoring case, so "nsa" gives NSA.
 */
package com.selsaVo.mlenum;

/**
 * This class is the Service Effect enumerated type.
 * To compare between service effects, simply use ==
 */
public class ServiceEffect extends StringEnumeration
{
  public static final ServiceEffect SA = new ServiceEffect("SA", "Service affecting condition");
  public static final ServiceEffect NSA = new ServiceEffect("NSA", "Non-Service affecting condition");

  public static ServiceEffect valueOf(String s)
  {
    // Text with no match, like "SAX", throws InternalSoftwareException rather than returning null.
    return (ServiceEffect)getByValue(s, (serviceEffectClass == null)?
        (serviceEffectClass = classForName("com.selsaVo.mlenum.ServiceEffect")) :
        serviceEffectClass);
  }

  private ServiceEffect(String Type, String localizedDesc)
  {
    super(Type, localizedDesc);
  }

  static Class serviceEffectClass;
  static Class classForName(String className)
  {
    try { return Class.forName(className); }
    catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }
}
