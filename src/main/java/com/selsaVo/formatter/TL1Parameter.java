package com.selsaVo.formatter;

/**
 * Represents a TL1 command parameter.
 *
 */
class TL1Parameter {
    
    String name;
    String value;
    /**
     * appendParameter reads this flag, not the name. With the three-argument constructor the flag
     * can disagree with whether name is null.
     */
    boolean isPositional;
    
    /**
     * A positional parameter is written as its value only,
     * a named one as name=value.
     */
    TL1Parameter(String name, String value, boolean isPositional) {
        this.name = name;
        this.value = value;
        this.isPositional = isPositional;
    }
    
    /**
     * The parameter is positional when name is null.
     */
    TL1Parameter(String name, String value) {
        this.name = name;
        this.value = value;
        this.isPositional = name == null;
    }
    
    boolean isPositional() {
        return isPositional;
    }
    
}
