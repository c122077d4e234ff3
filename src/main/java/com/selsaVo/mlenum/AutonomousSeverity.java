/*
 * Maps the severity codes found in autonomous messages onto singleton constants. valueOf looks a
 * code up by exact text after lazily caching this class.
 */
package com.selsaVo.mlenum;

public class AutonomousSeverity extends StringEnumeration {
    private AutonomousSeverity(String value) {
        super(value);
    }

    /**
     * The asterisk codes differ only in length or suffix. "*C", "**" and "*" are three distinct
     * values, so a lookup of "*" matches only MINOR.
     */
    public static final AutonomousSeverity CRITICAL = new AutonomousSeverity("*C");
    public static final AutonomousSeverity MAJOR = new AutonomousSeverity("**");
    public static final AutonomousSeverity MINOR = new AutonomousSeverity("*");
    public static final AutonomousSeverity NONALARM = new AutonomousSeverity("A");
    public static final AutonomousSeverity RESPONSE = new AutonomousSeverity("M");

    static Class autonomousSeverityClass;


    /**
     * Loads the class once into autonomousSeverityClass, then delegates the lookup to getByValue.
     */
    public static AutonomousSeverity valueOf(String source) {
        return (AutonomousSeverity) getByValue(source, autonomousSeverityClass == null ?
        (autonomousSeverityClass = loadClass("com.selsaVo.mlenum.AutonomousSeverity")) :
                                            autonomousSeverityClass);
    }


    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
