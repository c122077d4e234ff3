package com.selsaVo.tl1;

/**
 * This exception is thrown whenever no output is produced 
 * by the TL1Interpreter
 */
public class NoOutputFromTL1Exception extends java.lang.RuntimeException {
    private TL1NEInterface sourceInterface;
    private String command;
    
    /**
     * No constructor sets these fields. Command and source interface stay null until these setters
     * are called after construction.
     */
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
}
