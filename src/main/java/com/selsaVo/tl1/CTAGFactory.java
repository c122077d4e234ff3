/*
 * Generates command tags as the "GB" prefix followed by a four-digit counter, zero-padded,
 * counting from 0000 and wrapping after 9999. The counter is static, so all callers in the process
 * share one sequence.
 */
package com.selsaVo.tl1;

/**
 * CTAG generator
 */
class CTAGFactory{
    
    public static final String DEFAULT_CTAG="0";
    
    private static String CTAG_PREFIX="GB";
    private static int    prevCTAG=-1;
 
    /**
     * Get next free CTAG value
     */
    static String getNextCTAG(){
        // At 9999 the counter restarts, so the call after GB9999 returns GB0000.
        if (prevCTAG>=9999){
            reset();
        }
        prevCTAG++;

        StringBuffer buff=new StringBuffer(CTAG_PREFIX);

        if (prevCTAG>999){
            return (new StringBuffer().append(buff.toString()).append(prevCTAG)).toString();
        }
        if (prevCTAG>99){
            return (new StringBuffer().append(buff.append('0').toString()).append(prevCTAG)).toString();
        }
        if (prevCTAG>9){
            return (new StringBuffer().append(buff.append('0').append('0').toString()).append(prevCTAG)).toString();
        }

        return (new StringBuffer().append(buff.append('0').append('0').append('0').toString()).append(prevCTAG)).toString();        
    }

    /**
     * Reset the CTAG list and start from 'zero'
     */
    static void reset(){
        prevCTAG=-1;
    }
}
