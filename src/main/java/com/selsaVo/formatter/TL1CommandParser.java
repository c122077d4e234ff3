package com.selsaVo.formatter;

import com.selsaVo.util.RegexParser;

/**
 * TL1CommandParser is a RegexParser for getting the TL1 command entirely.
 * from a given string.
 *
 */
public class TL1CommandParser extends RegexParser
{
    /**
     * A verb of letters and hyphens, then three to five ':' blocks, ending with ';'. The blocks
     * exclude ':', ';', newline and the other listed characters.
     */
    private static final String REGEX = "[A-Z|a-z|-]+(:[^s^\\n^:^;^?]*){3,5};";
    
    /**
     * Constructs a TL1Command parser.
     */
    public TL1CommandParser() 
    {
      super(REGEX);
      
    }
    /**
     * @return a string representing the TL1 command in s, null, if no such command 
     * was found.
     */
    public String getCommand(String s) 
    {
        if (isMatch(s, 2)) 
        {
            // The end index minus one drops the terminating ';'.
            return s.substring(getMatchStartIndex(), getMatchEndIndex() - 1);
        } 
        else 
        {
            return null;
        }
    }
    
    /**
     * Returns the command string for TL1 Command s with the block after the last ':' removed
     * and terminated by ';'. If s is not a correct command, s itself is used.
     */
    public String getCommandWithoutCtag(String s) {
        // "RTRV-COND-ETH:MetaLIGHT_CO::GB0019;" becomes "RTRV-COND-ETH:MetaLIGHT_CO:;". Returns
        // null only when s is null and no match was found.
        String commandWithCtag = getCommand(s);
        if (commandWithCtag == null && s == null) {
            return null;
        }
        if (commandWithCtag == null) {         
            commandWithCtag = s;
        }
        // The text must contain a ':'.
        int ctagIndex = commandWithCtag.lastIndexOf(":");
        return new StringBuffer().append(commandWithCtag.substring(0, ctagIndex)).append(";").
        toString();
    }

    /**
     * Matches a command inside surrounding response text.
     */
    public static void main(String[] args) {
        String s =
        "ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\n;\nMetaLIGHT_CO>RTRV-COND-ETH:MetaLIGHT_CO::GB0019;\n\n"+
        "   MetaLIGHT_CO 2002-10-09 16:15:33\n";
        TL1CommandParser p = new TL1CommandParser();
        System.out.println(new StringBuffer().append("Match?").append(p.isMatch(s, 2)).toString());
        System.out.println(p.getCommand(s));
    }
}
