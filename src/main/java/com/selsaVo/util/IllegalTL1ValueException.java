/*
 * Checked exception for a TL1 input that fails validation. It carries the field type that rejected
 * the input, so callers can tell which kind of field was wrong.
 */
package com.selsaVo.util;

public class IllegalTL1ValueException extends Exception{
    
    private TL1InputVerifier.FieldType type;

    /**
     * <BR><B>Signature:</B> IllegalTL1ValueException ()
     * <BR><B>Description:</B> creates new object
     * <BR><B>@exception:</B>
     * <BR><B>@param:</B>
     * <BR><B>@return:</B>
     */
    public IllegalTL1ValueException (String s, TL1InputVerifier.FieldType type){
        super(s);
        this.type = type;
    }
    
    public TL1InputVerifier.FieldType getFieldType() {
        return type;
    }


}
