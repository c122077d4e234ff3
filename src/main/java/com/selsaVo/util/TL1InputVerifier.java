/*
 * Checks TL1 command field values against fixed Perl5 regular expressions and tells whether a
 * value has to be quoted. A static block compiles one pattern per FieldType constant into a map
 * keyed by that constant, and verify looks the pattern up and requires the whole value to match
 * it. Both verify and needQuotes use one shared static matcher, created in a later static block.
 */
package com.selsaVo.util;

import java.util.HashMap;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Verifies fields of TL1 commands.
 */
public class TL1InputVerifier
{
    ////////////////////////////////////////////////////////////////////////////////
    // Add field type name here, by predefined format.
    ////////////////////////////////////////////////////////////////////////////////

    public static final FieldType IPADDR_FIELD = new FieldType("IP");
    /**
     * Each FieldType is only an identity key into the patterns map, since equals and hashCode are
     * not overridden, and the private constructor makes these constants the only instances.
     */
    public static final FieldType MACADDR_FIELD = new FieldType("MAC");
    public static final FieldType TL1MACADDR_FIELD = new FieldType("TL1MAC");
    public static final FieldType USERNAME_FIELD = new FieldType("UNAME");
    public static final FieldType PASSWORD_FIELD = new FieldType("PASSWD");
    public static final FieldType LONG_PASSWORD_FIELD = new FieldType("LONG_PASSWD");
    public static final FieldType TID_FIELD = new FieldType("TID");
    public static final FieldType MLPCKTID_FIELD = new FieldType("MLPCKTID_FIELD");
    public static final FieldType FILE_FIELD = new FieldType("File");

    ////////////////////////////////////////////////////////////////////////////////
    // Add definitions of predefined formats
    ////////////////////////////////////////////////////////////////////////////////
    
    private static final String IPSUB = "(25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[0-9]{2}|[0-9])";
    private static final String MACSUB = "([a-fA-F0-9]{2})";

    private static final String USERNAME = "[a-zA-Z0-9 @#$%*.]{1,20}";
    private static final String PASSWORD = "[a-zA-Z0-9 @#$%*.]{1,8}";
    private static final String LONG_PASSWORD = "[a-zA-Z0-9 @#$%*.]{1,20}";
    private static final String IPADDRESS = "(" + IPSUB + "\\.){3}" + IPSUB;
    private static final String MACADDRESS = "(" + MACSUB + "\\:){5}" + MACSUB;
    /**
     * Only characters and length are checked, not grouping, so "00-1A-2B" passes.
     */
    private static final String TL1MACADDRESS = "([a-fA-F0-9 -]){1,17}";
    private static final String TID = "([^?]{1,20})"; // 1-20 chars, any except '?' (TL1)
    private static final String MLPCKTID = "([^:^?]{0,32})"; // 0-32 chars, (multi-packet id)
    /**
     * Inside these classes a caret that is not first is a literal, so '^' is excluded too; FILE
     * accepts the empty string because of the star.
     */
    private static final String FILE = "[^;^/^\\*^<^>^\\?^|]*";
    /**
     * A value made only of characters other than ; space : , = and ^ can be sent without quotes.
     */
    private static final String NEED_QUOTES = "[^;^ ^:^,^=]*";
    
    private static Pattern NEED_QUOTES_PATTERN;
    
    /**
     * Static fields and blocks run in textual order, so this map and the constants above exist
     * before the block below fills it.
     */
    private static HashMap patterns = new HashMap();

    static
    {
        PatternCompiler compiler = new Perl5Compiler();
        try
        {
            NEED_QUOTES_PATTERN = compiler.compile(NEED_QUOTES);
            
            patterns.put(TL1InputVerifier.USERNAME_FIELD, compiler.compile(USERNAME));
            patterns.put(TL1InputVerifier.PASSWORD_FIELD, compiler.compile(PASSWORD));
            patterns.put(TL1InputVerifier.LONG_PASSWORD_FIELD, compiler.compile(LONG_PASSWORD));
            patterns.put(TL1InputVerifier.IPADDR_FIELD, compiler.compile(IPADDRESS));
            patterns.put(TL1InputVerifier.MACADDR_FIELD, compiler.compile(MACADDRESS));
            patterns.put(TL1InputVerifier.TL1MACADDR_FIELD, compiler.compile(TL1MACADDRESS));
            patterns.put(TL1InputVerifier.TID_FIELD, compiler.compile(TID));
            patterns.put(TL1InputVerifier.MLPCKTID_FIELD, compiler.compile(MLPCKTID));
            patterns.put(TL1InputVerifier.FILE_FIELD, compiler.compile(FILE));
        }
        catch (MalformedPatternException exc)
        {
            exc.printStackTrace();
            // Thrown from a static initializer, this surfaces as ExceptionInInitializerError on
            // the first use of the class.
            throw new InternalSoftwareException("malformed TL1 input verification pattern");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Implementation of verification algorithm
    ////////////////////////////////////////////////////////////////////////////////

    private static Perl5Matcher matcher;
    
    static
    {
        matcher = new Perl5Matcher();
    }
    
    public static boolean verify(FieldType type, String value)
    {
        Pattern pattern = (Pattern) patterns.get(type);
        // Every constant has a map entry, and matches succeeds only when the pattern covers the
        // entire value.
        return matcher.matches(value, pattern);
    }

    public static final class FieldType
    {
        private String key;

        private FieldType(String key)
        {
            this.key = key;
        }
    }
    
    /**
     * Checks whether string needs to be in quotes.
     * 
     * @param value The value to be checked
     * @return boolean value indicating whether value must be entered in quotes
     */
    public static boolean needQuotes(String value)
    {
        // Null and empty values always need quotes; otherwise one excluded character, such as the
        // space in "a b", fails the full match and gives true, while "35n76363" gives false.
        return ((value == null) || ((value.length() == 0) || !matcher.matches(value, NEED_QUOTES_PATTERN)));
    }
    
    public static void main(String[] args) throws Exception
    {
        System.out.println("" + needQuotes("35n76363"));
    }
}
