package com.selsaVo.tl1;

import com.actelis.pcgui.NetworkElement;

/**
 * This is the log file of the TL1 session with the LIGHT
 */
public interface ConnectionLogger{
    
    /**
     * Values passed as TL1MessageType to addToLog. There is no 3: parse errors use 4.
     */
    public static final int ECHO_TYPE	=0;
    public static final int REPONSE_TYPE =1;
    public static final int AUTONOMOUS_TYPE =2;
    public static final int PARSE_ERROR_TYPE =4;

    /**
     * Add entry to log file
     * @param text the text to log
     * @param ne the network element whom the session is maintained
     */
    public void addToLog(String text, NetworkElement ne);
    /**
     * Add entry to log file
     * @param text the text to log
     * @param TL1MessageType the type of the message from the 
     *        list of constants in the <code>ConnectionLogger</code> interface
     * @param ne the network element whom the session is maintained
     */
    public void addToLog(String text, int TL1MessageType, NetworkElement ne);
}
