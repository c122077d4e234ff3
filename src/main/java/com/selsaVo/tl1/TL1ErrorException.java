/*
 * Unchecked exception holding the failed command, its parsed TL1 error and the interface that sent
 * it; toString combines them into a single-line message.
 */
package com.selsaVo.tl1;

import com.selsaVo.formatter.TL1Error;

/**
 * This Exception means that a TL1 command has returned with error.
 * The details of the TL1 error are in <code>getTL1Error()</code>.
 *
 */
public class TL1ErrorException extends RuntimeException {


     private String command;
     private TL1Error tl1Msg;
     private TL1NEInterface sourceInterface;


    public TL1ErrorException(TL1NEInterface sourceInterface,
                             String command,
                             TL1Error tl1Msg) {
          this.sourceInterface = sourceInterface;
          this.command = command;
          this.tl1Msg = tl1Msg;
    }


    public TL1NEInterface getSourceInterface() {
      return sourceInterface;
    }


    public TL1Error getTL1Error() {
          return(tl1Msg);
    }


    public String getCommand() {
          return(command);
    }
 

    /**
     * tl1Msg must be non-null here; the result reads: The command "X" returned with error code C -
     * D.
     */
    public String toString() {
          StringBuffer buff = new StringBuffer();
          buff.append("The command \"");
          buff.append(command);
          buff.append("\" returned with error code ");
          buff.append(tl1Msg.getErrorCodeString());
          buff.append(" - ");
          buff.append(tl1Msg.getErrorDescription());
          return(buff.toString());
    }
}
