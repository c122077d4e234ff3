/*
 * Describes one field of a TL1 message by its position in a command and/or a response, the class
 * of its value and whether it is quoted. The constants built here are response-only fields. Their
 * value classes are loaded by name once, kept in package static fields, and reused by later
 * constants.
 */
package com.selsaVo.formatter;

/**
 * A property of a TL1 command or response, located by its position.
 *
 * 
 */
public class Property {

      /** Retrieve the type of value for this property. */
    public Class getType() {
        return type;
    }

    public TL1Position getResponsePosition() {
        return responsePos;
    }

    public TL1Position getCommandPosition() {
        return commandPos;
    }

    public boolean isCommandProperty() {
        return commandPos != null;
    }

    public boolean isResponseProperty() {
        return responsePos != null;
    }

    public boolean isQuoted() {
        return quoted;
    }

    /**
     * A null position means the property does not appear on that side; isCommandProperty and
     * isResponseProperty test exactly this.
     */
    private TL1Position commandPos = null;
    private TL1Position responsePos = null;
    private Class type = null;
    private boolean quoted = false;

    protected Property(TL1Position commandPos, 
                       TL1Position responsePos, 
                       Class type,
                       boolean quoted) {
        
        this.commandPos = commandPos;
        this.responsePos = responsePos;
        this.type = type;
        this.quoted = quoted;
    }
    protected Property(TL1Position commandPos, 
                       TL1Position responsePos, 
                       Class type) {
        this(commandPos, responsePos, type, false);
    }

    /**
     * Response-only form: the command position is null, so isCommandProperty is false, and quoted
     * defaults to false.
     */
    protected Property(TL1Position responsePos, Class type) {
        this(null, responsePos, type, false);
    }

    
    /**
     * Type and quoting are not included in the text.
     */
    public String toString() {
        return new StringBuffer().
        append( "Command Position: ").append(commandPos).
        append( ". Response Position: ").append(responsePos).
        toString();
    }
    
   /**
    * Static initialisers run in textual order, so when ENTITY is built aidClass still holds its
    * default null. The ternary loads the class and stores it, and later constants such as SYS_PST
    * reuse the primaryStateClass that PST already cached.
    */
   public final static Property ENTITY = new Property(new TL1Position(0,0), Property.aidClass == null?
        (aidClass = classForName("com.selsaVo.mlenum.Aid")): Property.aidClass );
                                    
   public final static Property PST = new Property(new TL1Position(2,0), Property.primaryStateClass ==
       null? (primaryStateClass = classForName("com.selsaVo.mlenum.PrimaryState"))
       : Property.primaryStateClass );
   
   public final static Property SST = new Property(new TL1Position(2,1),
           Property.stringClass == null? (stringClass = classForName("java.lang.String")) :
                                    Property.stringClass );
   public final static Property SYS_PST = new Property(new TL1Position(1,0),
           Property.primaryStateClass == null? (primaryStateClass =
               classForName("com.selsaVo.mlenum.PrimaryState")) :
                                    Property.primaryStateClass );
   
   public final static Property SYS_SST = new Property(new TL1Position(1,1),
           Property.stringClass == null? (stringClass = classForName("java.lang.String")) :
                                    Property.stringClass );
   public final static Property ERR_DESC = new Property(new TL1Position(1,0),
           Property.stringClass == null? (stringClass = classForName("java.lang.String")) :
                                    Property.stringClass );                                   
         
    // cached value type classes, loaded on first use by the constants above
    static Class aidClass;
    /**
     * These fields must stay without initialisers: an explicit "= null" would run after the
     * constants above and reset the cached classes.
     */
    static Class primaryStateClass;
    static Class stringClass;
    
   /**
    * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, so the lookup
    * can be used inside static field initialisers; a missing class then aborts initialisation of
    * Property.
    */
   static Class classForName(String className) {
       Class cl;
           try {
               cl = Class.forName(className);
               
           } catch ( ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
           }
           return cl;
   }


    
}
