package com.selsaVo.mlenum;

/**
 * The connection priority.
 */
@SuppressWarnings("serial")
public class ConnPriority extends StringEnumeration implements Comparable {

	/**
	 * Level sets the ordering used by compareTo: LOW=1, MEDIUM=2, HIGH=3.
	 */
	private int level;
	
   public final static ConnPriority HIGH = new ConnPriority(3, "HIGH");

   public final static ConnPriority MEDIUM = new ConnPriority(2, "MEDIUM");

   public final static ConnPriority LOW = new ConnPriority( 1, "LOW");

   
   /**
    * Constructor - required to disable public access.
    */
   private ConnPriority(int level, String val) {
      super(val);
      this.level = level;
   }

   
   /**
    * Returns default value for this class.
    */
   public static ObjectEnumerationType getDefaultValue() {
      	// MEDIUM is the middle level, 2.
      	return MEDIUM;
   }
   
   
   /**
    * Generates an instance of the class from the supplied String.
    */
   public static ConnPriority valueOf(String val) {
      return (ConnPriority) getByValue(val, connPriorityClass != null ? connPriorityClass 
            : (connPriorityClass = classForName("com.selsaVo.mlenum.ConnPriority")));
   }
      	
   static Class connPriorityClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
   /**
    * Null sorts below every priority, and a non-ConnPriority argument throws
    * IllegalArgumentException. For example, HIGH.compareTo(LOW) gives 3-1=2.
    */
   public int compareTo(Object o) {
	   if (o== null)
		   return 1;		/* who ever you are - I'm larger */
	   if (!(o instanceof ConnPriority))
		   throw new IllegalArgumentException();

	   ConnPriority that = (ConnPriority)o;
	   return (this.level-that.level);		   
   }
}
