/*
 * Gateway address that is either the literal "CO", mapped to one shared instance, or an ordinary
 * address string handled by IPAddress.
 */
package com.selsaVo.util;

public class GWAddress extends IPAddress{

  private static final String CO_STR="CO";
  public static final GWAddress CO = new GWAddress();

  private GWAddress() {
    address = CO_STR;
  }

  public GWAddress(String address) {
    super(address);
  }

  /**
   * "CO" returns the shared CO constant; any other string, including null, builds a new GWAddress.
   */
  public static IPAddress valueOf(String address) {
     if(CO_STR.equals(address))
       return CO;

     return new GWAddress(address);
  }

  public static void main(String arg[]) {
     valueOf("CO");
     valueOf("123.123.123.123");
     valueOf("123.123.123");
     valueOf("123.123.123.abc");
     valueOf("123.123.123.546");
     valueOf("123.123.123.-123");
  }

}
