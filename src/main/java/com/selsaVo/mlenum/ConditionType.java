package com.selsaVo.mlenum;

/**
 * Condition types for the status messages notified by the SDU 
 */
@SuppressWarnings("serial")
public class ConditionType extends StringEnumeration {

   /**
    * Each constant's text is the condition name as it appears in status messages, and valueOf
    * looks values up by that text.
    */
   public final static ConditionType AIS = new ConditionType("AIS");

   public final static ConditionType CONFMIS = new ConditionType("CONFMIS");

   public final static ConditionType CLKFLT = new ConditionType("CLKFLT");

   public final static ConditionType CTCMIS = new ConditionType("CTCMIS");

   /**
    * DS3MISMATCH and DS3MIS are separate values, as are SWMISMATCH/SWMIS and SYSMISMATCH/SYSMIS. A
    * message carrying either form maps to its own constant.
    */
   public final static ConditionType DS3MISMATCH = new ConditionType("DS3MISMATCH");

   public final static ConditionType EQPTMIS = new ConditionType("EQPTMIS");

   public final static ConditionType HSLDWN = new ConditionType("HSLDWN");

   public final static ConditionType HSLDIAG = new ConditionType("HSLDIAG");

   public final static ConditionType HSLFLT = new ConditionType("HSLFLT");

   public final static ConditionType HWFLT = new ConditionType("HWFLT");

   public final static ConditionType INVSW = new ConditionType("INVSW");

   public final static ConditionType LCD = new ConditionType("LCD");

   public final static ConditionType LOF = new ConditionType("LOF");

   public final static ConditionType LOS = new ConditionType("LOS");

   public final static ConditionType LOSYNC = new ConditionType("LOSYNC");

   public final static ConditionType LOWBW = new ConditionType("LOWBW");

   public final static ConditionType NOBW = new ConditionType("NOBW");

   public final static ConditionType NOCLK = new ConditionType("NOCLK");

   public final static ConditionType NOSETUP = new ConditionType("NOSETUP"); 

	public final static ConditionType PLANFLT = new ConditionType("PLANFLT"); 

   public final static ConditionType PWFLT = new ConditionType("PWFLT");

   public final static ConditionType PWFLTB = new ConditionType("PWFLTB");

   public final static ConditionType PWFLTA = new ConditionType("PWFLTA");

   public final static ConditionType PWLOW = new ConditionType("PWLOW");

   public final static ConditionType QUALFLT = new ConditionType("QUALFLT");  

   public final static ConditionType RAI = new ConditionType("RAI");

   public final static ConditionType SWMISMATCH = new ConditionType("SWMISMATCH");

   public final static ConditionType SYSMISMATCH = new ConditionType("SYSMISMATCH");

   public final static ConditionType UEQ = new ConditionType("UEQ");

   /**
    * UNKNOWN is an ordinary constant with the text "UNKNOWN". Nothing here returns it for
    * unrecognised text.
    */
   public final static ConditionType UNKNOWN = new ConditionType("UNKNOWN");

	public final static ConditionType SDUNOPROT = new ConditionType("SDUNOPROT");  	

   //TODO - define the action taken in case of thsi condition type
	public final static ConditionType MLUNOPROT = new ConditionType("MLUNOPROT");	
	
   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType UPGRDIP = new ConditionType("UPGRDIP");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType DS3MIS = new ConditionType("DS3MIS");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType SYSMIS = new ConditionType("SYSMIS");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType SWMIS = new ConditionType("SWMIS");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType PROGFLT = new ConditionType("PROGFLT");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType FMTMIS = new ConditionType("FMTMIS");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType MLULOCK = new ConditionType("MLULOCK");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType COPPERMIS = new ConditionType("COPPERMIS");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType LOWSNRM = new ConditionType("LOWSNRM");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType HIATTN = new ConditionType("HIATTN");

   //TODO - define the action taken in case of thsi condition type   
	public final static ConditionType LOSW = new ConditionType("LOSW");

	
   /**
    * Constructor - required to disable public access.
    */
   protected ConditionType(String val) {
      // This constructor is protected rather than private, so subclasses can add condition types
      // beyond these.
      super(val);
   }
	

   /**
    * Generates an instance of the class from the supplied String.
    */
   public static ConditionType valueOf(String val) {
      // Class.forName initialises this class, so the constants above exist before the lookup runs.
      // The Class is cached in the static field after the first call.
      return (ConditionType) getByValue(val, conditionTypeClass != null ? conditionTypeClass 
            : (conditionTypeClass = classForName("com.selsaVo.mlenum.ConditionType")));
   }

   /**
    * This field is filled lazily by valueOf. Concurrent first calls may each run forName, but they
    * store the same Class object.
    */
   static Class conditionTypeClass;
   /**
    * The checked ClassNotFoundException becomes a NoClassDefFoundError, so callers need no throws
    * clause.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
