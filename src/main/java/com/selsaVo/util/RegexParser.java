package com.selsaVo.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Utility class for regular expressions.
 *
 */
public class RegexParser
{
    private Pattern pattern;
    private PatternMatcher matcher;
    private MatchResult rs;

    public static final int EXACT_MATCH = 1;
    public static final int CONTAINS = 2;
    
    public RegexParser(String regex)
    {
        PatternCompiler compiler = new Perl5Compiler();
        try
        {
            pattern = compiler.compile(regex);
        }
        catch (MalformedPatternException e)
        {
            // An invalid expression fails construction rather than producing a parser that never
            // matches.
            throw new InternalSoftwareException("Failed to create parser", e);
        }
        matcher = new Perl5Matcher();
    }

    public MatchResult getResult()
    {
        return rs;
    }
    
    /** 
     * This method returns the index following the last matched symbol of the last
     * matched substring. Note that this method must always be called after the method
     * isMatch is called for this to work correctly.
     * 
     * @return matched end index (0-based), or -1 if there is no match
     */
    public int getMatchEndIndex()
    {
        if (rs == null)
            return -1;
        
        // Offset just past the match, e.g. a match beginning at 4 with length 3 gives 7.
        return getResult().beginOffset(0) + getResult().length();
    }

    public int getMatchStartIndex()
    {
        if (getResult() == null)
            return -1;
        
        return getResult().beginOffset(0);
    }
    
    public boolean isMatch(String input, int matchType)
    {
        // CONTAINS searches within input and EXACT_MATCH matches the whole input; any other value
        // always returns false and clears the last result.
        if (((matchType == CONTAINS) && matcher.contains(input, pattern))
            || ((matchType == EXACT_MATCH) && matcher.matches(input, pattern)))
        {
            // Keeps the match found in input for the index getters.
            rs = matcher.getMatch();
            return true;
        }

        // Cleared so the index getters return -1 after a failed match.
        rs = null;
        return false;
    }
}
