package com.selsaVo.formatter;

/**
 *This class is a representation of a TL1 message from the MetaLIGHT.
 */

public abstract class TL1Output
{
    protected TL1Header hdr;
    private String sid;
    private String tag;
    
    /**
     * hdr must be non-null. The getters and toString all read through it.
     */
    public TL1Output(TL1Header hdr) 
    {
        this.hdr = hdr;
    }
        
    public String getSid() 
    {
      return hdr.getSID();
    }

    public String getTag() 
    {
      return hdr.getTag();
    } 
    /**
     * The raw text from the header match onward.
     */
    public String toString() 
    {
        return hdr.getAsString();
    }
}
