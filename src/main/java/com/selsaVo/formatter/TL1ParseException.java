package com.selsaVo.formatter;

/**
 * This exception is thrown when there is an error in parsing TL1 command
 * requests or responses.
 *
 */
public class TL1ParseException extends RuntimeException
{
    private String tl1data;
    public TL1ParseException()
    {
        
    }
    public TL1ParseException(String msg)
    {
          super(msg);
    }
    
     /**
      * The raw TL1 text is kept so that toString can show it.
      */
     public TL1ParseException(String msg, String tl1data) 
     {
        this(msg);
        this.tl1data = tl1data;
    }
    /**
     * Adds the raw text in quotes after the standard text. Without it, the default output is used.
     */
    public String toString() 
    {
        if (tl1data == null) 
        {
            return super.toString();
        } else 
        {
            return new StringBuffer().append(super.toString()).
        append("\nResponse:\n\"").append(tl1data).append("\"").toString();
        }
    }	
}
