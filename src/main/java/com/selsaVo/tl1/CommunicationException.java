package com.selsaVo.tl1;

public class CommunicationException extends java.lang.RuntimeException {
    private Exception chaindException;
    private TL1NEInterface sourceInterface;
    private String command;
    
    /**
     * The chained exception must not be null, because toString dereferences it. No message is
     * passed up, and command and source interface stay null until their setters are called.
     */
    CommunicationException(Exception chaindException){
        this.chaindException=chaindException;
    }

    void setCommand(String command){
        this.command=command;
    }

    void setSourceInterface(TL1NEInterface sourceInterface){
        this.sourceInterface=sourceInterface;
    }

    /**
     * Get the TL1NEInterface instance which the command was submitted
     */
    public TL1NEInterface getSourceInterface(){
        return sourceInterface;
    }

    /**
     * Get the TL1 command which the command was submitted
     */
    public String getCommand(){
        return command;
    }

    /**
     * Get the chained exception that caused this exception to be thrown
     */
    public Exception getChainedException(){
        return chaindException;
    }


    public  String toString(){
        return new StringBuffer().append("Communication error - ").append(chaindException.toString()).toString();
    }
}
