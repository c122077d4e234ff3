/*
 * Defines six connection status constants, each pairing a text value with an integer level, and
 * orders them by that level through compareTo. valueOf resolves text through getByValue using a
 * Class object that is loaded once and then cached.
 */
package com.selsaVo.mlenum;

/**
 * ConnStatus
 */
@SuppressWarnings("serial")
public class ConnStatus extends StringEnumeration implements Comparable {

	private int level;
	
   public final static ConnStatus ACTIVE = new ConnStatus(4,"ACTIVE");

   public final static ConnStatus PARTIAL = new ConnStatus(3, "PARTIAL");

   public final static ConnStatus SUSPENDED = new ConnStatus(2,"SUSPENDED");

   public final static ConnStatus MGMTO = new ConnStatus(1,"MGMTO");
   
   public final static ConnStatus IDLE = new ConnStatus(0,"IDLE");

   /**
    * NOHSL has level 5, the highest, so it sorts above ACTIVE even though it is declared last.
    */
   public final static ConnStatus NOHSL = new ConnStatus(5,"NOHSL");

      
   /**
    * Constructor - required to disable public access.
    */
   private ConnStatus(int level, String val) {
      super(val);
      this.level = level;
   }

   
   /**
    * Generates an instance of the class from the supplied String.
    */
   public static ConnStatus valueOf(String val) {
      return (ConnStatus) getByValue(val, connStatusClass != null ? connStatusClass 
            : (connStatusClass = classForName("com.selsaVo.mlenum.ConnStatus")));
   }
      	
   static Class connStatusClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
   public int compareTo(Object o) {
	   if (o== null)
		   return 1;		/* who ever you are - I'm larger */
	   if (!(o instanceof ConnStatus))
		   throw new IllegalArgumentException();
	   ConnStatus that = (ConnStatus)o;
	   // The result is the level difference. For example, ACTIVE against IDLE gives 4 - 0 = 4, and
	   // SUSPENDED against PARTIAL gives 2 - 3 = -1. A null argument counts as smaller, and any
	   // other type raises IllegalArgumentException.
	   return (this.level-that.level);		   
   }
   
}
