/*
 * Wraps a parsed error response. Its code and description are read from the header and, when the
 * response carries extra lines, one error code is read per line.
 */
package com.selsaVo.formatter;

import com.selsaVo.mlenum.ErrorCode;

/**
 * Represents a TL1 error response
 *
 */
public class TL1Error extends TL1Response {
    
    public TL1Error(TL1Header hdr) {
        super(hdr);
    }
    
    public ErrorCode getErrorCode() {
        return hdr.getErrorCode();
    }
    public String getErrorCodeString() {
        return hdr.getErrorCodeString();
    }
    public String getErrorDescription() {
        return hdr.getErrorDescription();
    }
    public String toString() {
        return new StringBuffer().
        append(hdr.getEcho()).append(hdr.getAsString()).toString();
    }
    
    public boolean isMultipleError() {
        return getLines().length > 0;
    }
    
    public ErrorCode[] getErrorCodes() {
        ErrorCode[] errs = new ErrorCode[getLines().length];
        for (int i = errs.length; i-- > 0; ) {
            // Each line's ERR_DESC value is cast to String and converted with ErrorCode.valueOf.
            // The array keeps line order even though it is filled from the end.
            errs[i] = ErrorCode.valueOf((String)getLines()[i].getPropertyValue(Property.ERR_DESC));
        }
        return errs;
    }
}
