package com.selsaVo.util;

/**
 * The Class ParseUtil.
 */
public class ParseUtil
{
    /**
     * Find string.
     * 
     * @param str the str
     * @param strArray the str array
     * @param ignoreCase the ignore case
     * 
     * @return the int
     */
    public static int findString (String str, String[] strArray, boolean ignoreCase)
    {
        // Returns the first matching index only; str must not be null, while null array entries
        // simply never match.
        for (int i=0; i < strArray.length; i++)
        {
            if (ignoreCase)
            {
                if (str.equalsIgnoreCase(strArray[i]))
                    return i;
            }
            else
            {
                if (str.equals(strArray[i]))
                    return i;
            }
        }

        return -1;
    }

    /** <p>Checks whether a string is in quotes <b>"</b>.</p>
     *
     */
    public static boolean isQuotedString(String str)
    {
        // A one-character string holding only a quote also passes, since its first and last index
        // are both 0; an empty string fails.
        return ((str.indexOf("\"") == 0) && (str.lastIndexOf("\"") == (str.length()-1)));
    }

    /** <p>Checks if the string contains a TL1 remark <b>/* *&#47</b>.</p>
     *
     */
    public static boolean isTL1Remark(String str)
    {
        return ((str.indexOf("/*") == 0) && (str.lastIndexOf("*/") == (str.length()-2)));
    }

    /** <p>Checks if the string contains a quote <b>\"</b>.</p>
     *
     */
    public static boolean isTL1Quote(String str)
    {
        // Requires the string to start and end with a backslash followed by a quote.
        return ((str.indexOf("\\\"") == 0) && (str.lastIndexOf("\\\"") == (str.length()-2)));
    }

    /** <p>Find the command terminator <b>;</b>.</p>
     *
      */
    public static int findTL1Terminator(String str)
    {
        // Returns the first ';' or -1, without regard to quotes or remarks around it.
        return str.indexOf(';');
    }

    /** <p>Find an occurrence of a word in the string. The word is any sequence of characters, but it must be surrounded by a space symbol from each side or either by a space
symbol from one side and null character from the other side, or null character from both.
This means that the <code>String.indexOf(str)</code> method is not a good choice, but some adaptation is used instead.</p>
     *
     * @param str       the string to search in
     * @param word      the wort to search for
     * @param fromIndex the index to start the search from 
     *
     * @return Returns the index within the string of the first occurrence of the specified
     *         word, starting at the specified index or -1.
     */
    public static int findWord(String str, String word, int fromIndex)
    {
        // Occurrences at or after fromIndex are tested in turn until one passes the boundary
        // check, e.g. word "a" in "ab a" gives 3.
        int where = str.indexOf(word, fromIndex);
        int wordLength = word.length();
        // Character.isSpaceChar below counts Unicode space separators only, so tab and newline do
        // not delimit a word.
        if (where < 0)
        {
            return -1;
        }
        else if (where == 0) //This is the first word in the string
        {
            //Word equals the string (complete or "  xyz   ")
            if (wordLength == str.length()) 
                return where;
            //The first word contained in the string is complete only if followed by a space character.
            else if (Character.isSpaceChar(str.charAt(where+wordLength))) 
                return where;
            else
                return findWord(str, word, where+1);
        }
        else if ((where+wordLength) == str.length()) // This is the last word in the string	            
        {
            //The last word contained in the string is complete only if preceded by a space character.
            if (Character.isSpaceChar(str.charAt(where-1))) 
                return where;
            else
                return wordLength > 0 ? findWord(str, word, where+1) : -1;
        }                
        else
        {
             // This is the in the middle of the string
            if (Character.isSpaceChar(str.charAt(where-1)) && 
                    Character.isSpaceChar(str.charAt(where+wordLength)))
                return where;
            else
                return findWord(str, word, where+1);
        }	            
    }

    /** <p>Find an occurrence of a word in the string. The word is any sequence of characters, but it must be surrounded by a space symbol from each side or either by a space
    symbol from one side and null character from the other side, or null character from both.
    This means that the <code>String.indexOf(str)</code> method is not a good choice, but some adaptation is used instead.
    Can be case-independent or case sensitive</p>
     *
     * @param str             the string to search in
     * @param word            the wort to search for
     * @param fromIndex       the index to start the search from
     * @param ignoreCase      If true, then the searches are done in case insensitive method
     *
     * @return Returns the index within the string of the first occurrence of the specified
     *         word, starting at the specified index or -1.
     */
    public static int findWord(String str, String word, int fromIndex, boolean ignoreCase)
    {        
        // Both strings are lowercased, so the returned index refers to the lowercased text.
        return ignoreCase ? findWord(str.toLowerCase(), word.toLowerCase(), fromIndex) : findWord(str, word, fromIndex);
    }

    /** <p>Find an occurrence of a word in the string. The word is any sequence of characters, but it must be surrounded by a one of the symbols listed in <i>separators</i> array from
    each side or be surrounded by one of <i>separators</i> array symbols either by from one side and a null character from the other side, or null character from both.
     *
     *
     * @param str             the string to search in
     * @param word            the wort to search for
     * @param fromIndex       the index to start the search from
     * @param separators      An array of character to use as separators between words
     * @param ignoreCase      If true, then the searches are done in case insensitive method
     *
     * @return Returns the index within the string of the first occurrence of the specified
     *         word, starting at the specified index or -1.
     */
    public static int findWord(String _str, String _word, int fromIndex, char[] _separators, boolean ignoreCase)
    {
        String str = ignoreCase ? _str.toLowerCase() : _str;
        String word = ignoreCase ? _word.toLowerCase() : _word;

        // Separators are lowercased as well, so they still compare equal to characters of the
        // lowercased text.
        char[] separators = new char[_separators.length];
        for (int i=0; i < _separators.length; i++)
            separators[i] = ignoreCase ? Character.toLowerCase(_separators[i]) : _separators[i];

        // Same rule as the space version: occurrences are tested in turn until one matches.
        int where = str.indexOf(word, fromIndex);
        int wordLength = word.length();
        if (where < 0)
        {
            return -1;
        }
        else if (where == 0) //This is the first word in the string
        {
            //Word equals the string (complete or "  xyz   ")
            if (wordLength == str.length())
                return where;
            //The first word contained in the string is complete only if followed by a separator.
            else
            {
                // With an empty separator array, a word that does not span the whole string never
                // matches.
                for (int i=0; i < separators.length; i++)
                {
                    if (str.charAt(where+wordLength) == separators[i])
                        return where;                        
                }
                return findWord(str, word, where+1, separators, false);
            }
        }
        else if ((where+wordLength) == str.length()) // This is the last word in the string
        {
            //The last word contained in the string is complete only if preceded by a separator.
            for (int i=0; i < separators.length; i++)
            {
                if (str.charAt(where-1) == separators[i])
                    return where;
            }
            return wordLength > 0 ? findWord(str, word, where+1, separators, false) : -1;
        }
        else
        {
             // This is the in the middle of the string
            for (int i=0; i < separators.length; i++)
            {
                // The two sides may use different separators, e.g. '(' before and ',' after.
                for (int j=0; j < separators.length; j++)
                {
                    if (str.charAt(where-1) == separators[i] &&
                        str.charAt(where+wordLength) == separators[j])
                        return where;
                }
            }

            return findWord(str, word, where+1, separators, false);
        }
    }

    /** <p>Searches for the first word that starting after the specified index. The word resides between spaces. If the string does not contain any words after the specified index,
    the method returns <b>null</b>.</p>
     *
     * @param str      The string to search the word in
     * @param index    The index to start searching the word after
     *
     * @return      Returns the first word residing after the specified index
     * or <b>null</b> if there are no such words.
     */
    public static String nextWord(String str, int index)
    {
        int wordStart = -1,
            wordEnd = -1;
        int strlen = str.length();

        // The last character is never a start point; any index at or past length-1 gives null.
        if ((index >= (strlen - 1)) || (index < 0))
        {
            return null;
        }
        else if (index == 0) //This first word, starting from 0 (can be "xyz    ", " xyz", etc.)
        {
            // Index 0 takes the word beginning at position 0 itself, without skipping leading
            // spaces.
            wordStart = 0;
        }
        else //a word that starts somewhere in the string
        {
            int i;
            // Looks for a space followed by a non-space, so a word already under way at index is
            // skipped; e.g. "ab cd ef" from 1 gives "cd".
            for (i=index; i < (strlen - 1); i++)
                if (Character.isSpaceChar(str.charAt(i)) && !Character.isSpaceChar(str.charAt(i+1)))
                    break;

            // If no such pair is found, i stops at length-1 and wordStart becomes length, giving
            // an empty result and thus null.
            wordStart = i+1;
        }

        for (wordEnd = wordStart; wordEnd < strlen; wordEnd++)
        {
            if (Character.isSpaceChar(str.charAt(wordEnd)))
                break;
        }

        String returnSt = str.substring(wordStart, wordEnd);
        // Empty results are reported as null, never as "".
        return (returnSt.length() == 0 ? null : returnSt);
    }    
    
    /** <p>Removes all the blank characters from the string not enclosed within the quotation
     * characters.</p>
     *
     * @param str       The string to remove the spaces from
     * @param quoteChar Inside character sequences like <i>...quoteChar...quoteChar...</i> spaces
     *                  are not removed
     *
     * @return          The string free from spaces outside the quotes
     */
    public static String removeSpaces(String str, char quoteChar)
    {
        StringBuffer buf = new StringBuffer(str.length());

        int i;
        for (i=0; i < str.length(); i++)
        {
            int i2;
            // A quote counts only when a closing quote follows; that span, both quotes included,
            // is copied verbatim, e.g. a b "c d" e becomes ab"c d"e. An unmatched quote is kept
            // and spaces after it are still removed.
            if ((str.charAt(i) == quoteChar) && ((i+1) < str.length()) && ((i2 = str.indexOf(quoteChar, i+1)) != -1))
            {
                buf.append(str.substring(i, i2+1));
                i = i2;
            }
            else if (!Character.isSpaceChar(str.charAt(i)))
                buf.append(str.charAt(i));
        }
        return buf.toString();
    }    
}
