package com.selsaVo.mlenum;

/** Error Codes */
public class ErrorCode extends StringEnumeration {
	/** Another Enrolment in Progress */
	public static final ErrorCode	EATN	= new ErrorCode("EATN");

	/** Enrolment not in Progress */
	public static final ErrorCode	ENEQ	= new ErrorCode("ENEQ");

	/** Inconsistent Command for SROF */
	public static final ErrorCode	ICNC	= new ErrorCode("ICNC");

	/** Inconsistent Combination of Parameters */
	public static final ErrorCode	ICNV	= new ErrorCode("ICNV");

	/** Identifier Not Valid */
	public static final ErrorCode	IDNV	= new ErrorCode("IDNV");

	/** Identifier Range (Too Long) */
	public static final ErrorCode	IDRG	= new ErrorCode("IDRG");

	/** Inconsistent Equipment Address Exists */
	public static final ErrorCode	IEAE	= new ErrorCode("IEAE");

	/** Inconsistent Equipment Not Exists */
	public static final ErrorCode	IENE	= new ErrorCode("IENE");

	/** Invalid AID */
	public static final ErrorCode	IIAC	= new ErrorCode("IIAC");

	/** Input, Invalid CORRTAG */
	public static final ErrorCode	IICM	= new ErrorCode("IICM");

	/** Input Invalid Command Type */
	public static final ErrorCode	IICT	= new ErrorCode("IICT");

	/** Input Invalid State Parameter */
	public static final ErrorCode	IISP	= new ErrorCode("IISP");

	/** Incorrect Terminal Address */
	public static final ErrorCode	IITA	= new ErrorCode("IITA");

	/** Incorrect Number of Parameters */
	public static final ErrorCode	INUP	= new ErrorCode("INUP");

	/** Input Parameter Not Exists */
	public static final ErrorCode	IPEX	= new ErrorCode("IPEX");

	/** Illegal Password String */
	public static final ErrorCode	IPMS	= new ErrorCode("IPMS");

	/** Invalid Parameter Value */
	public static final ErrorCode	IPNV	= new ErrorCode("IPNV");

	public static final ErrorCode	MERR	= new ErrorCode("MERR"); 

	public static final ErrorCode	PICC		= new ErrorCode("PICC");  
	public static final ErrorCode	PIUC		= new ErrorCode("PIUC"); 
	public static final ErrorCode	PIUI		= new ErrorCode("PIUI");  
	public static final ErrorCode	PIVP		= new ErrorCode("PIVP");  

	/** AID Already in Use */
	public static final ErrorCode	PLNA	= new ErrorCode("PLNA");

	/** Private Equipment Not Exists */
	public static final ErrorCode	PPEX	= new ErrorCode("PPEX");

	/** Already Active */
	public static final ErrorCode	SAAL	= new ErrorCode("SAAL");

	/** Already Inactive */
	public static final ErrorCode	SAIN	= new ErrorCode("SAIN");

	/** Already In State */
	public static final ErrorCode	SAIS	= new ErrorCode("SAIS");

	/** Already Not Stand-by */
	public static final ErrorCode	SAMS	= new ErrorCode("SAMS");

	/** Already Operational */
	public static final ErrorCode	SAOP	= new ErrorCode("SAOP");

	/** Protection Switch Not Activated */
	public static final ErrorCode	SDNC	= new ErrorCode("SDNC");

	/** Scheduler Not Released */
	public static final ErrorCode	SNVR	= new ErrorCode("SNVR");

	/** Scheduler Not Valid for Requested Mode */
	public static final ErrorCode	SNVS	= new ErrorCode("SNVS");

	/** Snippet Unreachable */
	public static final ErrorCode	SPIU	= new ErrorCode("SPIU");

	public static final ErrorCode	SRCI		= new ErrorCode("SRCI"); 
	
	public static final ErrorCode	SROF	= new ErrorCode("SROF"); 

	/** State Transition Not Available */
	public static final ErrorCode	STNA	= new ErrorCode("STNA");
	
	/**
	 * Private, so the only codes are the constants above. Every one is exactly four characters,
	 * which valueOf relies on.
	 */
	private ErrorCode(String v) {
		super(v);
	}
	
	/**
	 * Set on the first successful valueOf call and reused after that. A racing first call stores
	 * the same Class object.
	 */
	static Class cachedClass;
    public static ErrorCode valueOf(String aValue){
        // Only the first four characters are matched, so "IIAC extra text" resolves to IIAC. A
        // null input, or one shorter than four characters, returns null without any lookup.
        if (aValue!=null && aValue.length()>=4) {
        	aValue = aValue.substring(0,4);
            return (ErrorCode)getByValue(aValue
                                                     ,cachedClass == null ? cachedClass = classForName("com.selsaVo.mlenum.ErrorCode") : cachedClass );
        }
        else
        	return null;
    }
    
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so valueOf declares no
     * checked exception.
     */
    static Class classForName(String classname){
        try {
               return Class.forName(classname);
            } catch ( ClassNotFoundException e ) {
               throw new NoClassDefFoundError( e.getMessage() );
            }
    }
}
