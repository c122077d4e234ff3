package com.selsaVo.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Tokenizer offer a alternative to StringTokenizer for Strings with delemiters inside limits.
 *
 * <B>Motivation: </B> Tokenizer provide a way to parse String with delemirers that
 * could be in some limits. For instance, in a ActelisProtocol command, The command is <br>
 * built from fields separated by ','. If inside the command contains <br>
 * a String parameter that contains the ',' char and at some place <br>
 * it is inside quotes and in another place inside brackets. <br>
 * Example of a such command is: <br>
 * <code>"REPT=ALM , COND=UEQ , ENTITIES=AID:MLU , METHOD=refreshEntities, PARAM=[AID:MLU , FALSE]"</code><br>
 * In this case tokenizer based on delemiter char ',' will produce a wrong result.
 *
 * <B>Solution: </B>Parsing the String and constructing Limit as regions, inside the tokens can not
 * be built. In this case, if a delemiter was found inside the limit, it will be ignored,
 * otherwise it will be considered as a more delemiter.
 * Methods nextToken() and nextElement implementing the Enumeration interface can be use <br>
 * in a loop to retrieve all the tokens.
 * Parameters of Tokenizer in addition to the String and Delemiter string,
 * offer the possibility to configure other Limits between them tokens can,
 * not be built. If some Kind of Limits can be singular (Quotes), and other in type of
 * OpenBracket and CloseBracket.
 * If no other Limits are supplied, only the simple behavior is preserved, and the
 * delemiter will be find anywhere, even in the middle of substring between special
 * chars (Like , in comment of . (dot) inside digits ...)
 */
public class Tokenizer  implements Enumeration
{
  /**
   * Container of all the limits in the parsed String.
   */
  private Vector limits = new Vector();


  /**
   * Index of the next token to return.
   */
  private int currIndex = 0;

  /**
   * Container of all the tokens in the parsed String.
   */
  private Vector tokens = new Vector();

  /**
   * The input String that was parsed.
   */
  private String str;

  /**
   * The delemiter string used to parse the String by it.
   */
  private String delim;

  /**
   * The quote limits in the String by. It is one string for open and end
   */
  private String quote;

  /**
   * The Open bracket limits in the String by.
   */
  private String openBracket;

   /**
   * The Close bracket limits in the String by.
   */
  private String closeBracket;

  /**
   * Build an instance of Tokenizer. This tokenizer is simple version with one delemiter and
   * no other Limitations on the parsing.
   * @param str The String to be parsed.
   * @param delim The String used as delemiter for tokens.
   */
  public Tokenizer(String str, String delim)
  {
    this.str = str;
    this.delim = delim;

    init();
  }

  /**
   * Build an instance of Tokenizer. This tokenizer is complex version with one delemiter
   * and other limits:<p>
   * Open Close bracket, means inside them there is one token no matter thay have delemiters inside them.
   * For instance:<p>
   * If "(" and ")" open and clse brackets,
   * for the comma ',' as the delemiter will treat: <br>
   * (a,b,c) - as one token (Not 3).
   * Quotes, mean inside them are token tha can contain delemiters.
   * For instance:<p>
   * If "'" is the quotes sign and ":" the delemiter,
   * for the String: abc:'def:ghi':jkl - it will treat as 3 tokens - abc, 'def:ghi' and jkl.
   * If the delemiter can not be found, one token will be created from the input string.
   * @param str The String to be parsed.
   * @param delim The String used as delemiter for tokens.
   * @param quote The String that like quotes define some limits, inside which
   * delemiters wil be ignored.
   * @param openBracket The String that opens a bracket limit.
   * @param closeBracket The String that closes a bracket limit.
   */
  public Tokenizer(String str, String delim, String quote, String openBracket, String closeBracket)
  {
    this.str = str;
    this.delim = delim;
    this.quote = quote;
    this.openBracket = openBracket;
    this.closeBracket = closeBracket;
    // Identical open and close strings are rejected, so a symmetric delimiter has to be passed as
    // quote. openBracket must be non-null, since equals is called on it.
    if(openBracket.equals(closeBracket))
    {
      throw new InternalSoftwareException("OpenBracket equals CloseBracket");
    }
    // Limits must exist before init(), because init() consults them for every delimiter it finds.
    buildLimits();
    init();
  }


  /**
   * Init the tokenizer with the str input string.
   */
  private void init()
  {
    // A null str leaves zero tokens, and hasMoreTokens() is false at once.
    if(str == null)
    {
      return;
    }
    // Without any delimiter the whole string is the only token, so an empty str gives one empty
    // token.
    if(str.indexOf(delim) == -1)
    {
      // Means no delemiters at all
      tokens.addElement(str);
      return;
    }
    else
    {
      int index = 0;
      // Starting one delimiter length before zero makes the first token begin at index 0. With ","
      // this gives -1 + 1 = 0, so "a,b" yields "a" and then "b".
      int indexOfPrevDelim = 0 - delim.length();
      String token;
      boolean finish = false; //Can finish with no delemiters in the end
      while(!finish)
      {
        int indexOfDelim = str.indexOf(delim, index);
        if(indexOfDelim == -1)
        {
          // Means not delemeters in the end.
          finish = true;
          // The last token runs from after the last delimiter to the end. A trailing delimiter
          // therefore yields an empty last token: "a,b," gives "a", "b", "".
          token = str.substring(indexOfPrevDelim + delim.length(), str.length());
          tokens.addElement(token);
        }
        else if(!isBetweenLimits(indexOfDelim))
        {
          // Adjacent delimiters produce empty tokens; they are not merged as in StringTokenizer.
          token = str.substring(indexOfPrevDelim + delim.length(), indexOfDelim);
          tokens.addElement(token);
          index = indexOfDelim + delim.length();
          indexOfPrevDelim = indexOfDelim;
        }
        else
        {
          // The delimiter lies inside a quote or bracket region, so the search resumes at the
          // region's exclusive end. indexOfPrevDelim is left unchanged, so the whole region stays
          // inside the current token.
          QuoteLimits remark = getLimits(indexOfDelim);
          index = remark.to;
        }
      }
    }
  }


  /**
   * Parse the string take all limits: quotes or brackets and<br>
   * construct from them, arrays of quoteLimits.
   */
  private void buildLimits()
  {
    if(str == null)
    {
      return;
    }
    int index = 0;
    boolean finish = false;
    if(openBracket != null && closeBracket != null)
    {
      QuoteLimits newLimits;
      while(!finish)
      {
        // Find first open bracket ( "["  )
        int remarkBegin = str.indexOf(openBracket, index);
        if(remarkBegin == -1)
        {
          finish = true;
        }
        else if(isBetweenLimits(remarkBegin))
        {
          // A nested open bracket extends the enclosing region to the next close bracket after it.
          QuoteLimits outer = (QuoteLimits)limits.lastElement();
          int outerEnd = str.indexOf(closeBracket, outer.to);
          if(outerEnd != -1)
          {
            outer.to = outerEnd + closeBracket.length();
          }
          index = remarkBegin + openBracket.length();
        }
        else
        {
          // Now find the matching closeBracket ( "]"  )

          index = remarkBegin + openBracket.length();
          int remarkEnd = str.indexOf(closeBracket, index);
          // An open bracket with no close ends the bracket scan, and no region is made for it.
          if(remarkEnd == -1)
          {
            finish = true;
          }
          else
          {
            // The region covers the close bracket too, because "to" is exclusive. For "[a,b]" at 0
            // the close is at 4, giving the region [0,5).
            newLimits = new QuoteLimits(remarkBegin, remarkEnd + closeBracket.length(), QuoteLimits.REMARK);
            limits.addElement(newLimits);
          }
        }
      }
    }

    // Reset the scan state for the quote pass.
    index = 0;
    finish = false;
    if(quote != null)
    {
      while(!finish)
      {
        // Find first open quote ( "'"  )
        int quoteBegin = str.indexOf(quote, index);
        if(quoteBegin == -1)
        {
          finish = true;
        }
        else
        {
          QuoteLimits existsLimits;
          // Brackets are scanned before quotes, so a quote inside a bracket region is ignored and
          // scanning jumps past that region.
          if((existsLimits = getLimits(quoteBegin)) != null && existsLimits.type == QuoteLimits.REMARK)
          {
            index = existsLimits.to;
          }
          else
          {
            index = quoteBegin + quote.length();
            // Now find the matching closeQuote ( "'"  )
            int quoteEnd = str.indexOf(quote, index);
            // An unmatched quote ends the quote scan, and no region is made for it.
            if(quoteEnd == -1)
            {
              finish = true;
            }
            else if((existsLimits = getLimits(quoteEnd)) != null && existsLimits.type == QuoteLimits.REMARK)
            {
              index = existsLimits.to;
            }
            else
            {
              // Scanning resumes after the closing quote, so quotes pair up left to right.
              // "'a':'b'" gives two regions, not one spanning ":".
              index = quoteEnd + quote.length();
              limits.addElement(new QuoteLimits(quoteBegin, quoteEnd + quote.length(), QuoteLimits.QUOTES));
            }
          }
        }
      }
    }
  }


  /**
   * If the position index is in between some quote Limits.
   * @param index The position to check.
   * @return If the index in between some limits.
   */
  private boolean isBetweenLimits(int index)
  {
    for(int i = 0; i < limits.size(); i++)
    {
      if(((QuoteLimits)limits.elementAt(i)).isBetween(index))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Return the quotes limits that the The position is in between.
   * @param index The position to check.
   * @return If the index in between some limits, return this QuotesLimits object.
   * null is returned otherwise.
   */
  private QuoteLimits getLimits(int index)
  {
    // Returns the first match in insertion order, so a bracket region wins over a quote region
    // covering the same index.
    for(int i = 0; i < limits.size(); i++)
    {
      if(((QuoteLimits)limits.elementAt(i)).isBetween(index))
      {
        return (QuoteLimits)limits.elementAt(i);
      }
    }
    return null;
  }


  public String toString()
  {
    return str;
  }

  /**
   * Return the number of tokens.
   * @return - the number of tokens.
   */
  public int countTokens()
  {
    return tokens.size();
  }

  /**
   * Return the next Object in the tokens array.
   * @return - the next Object in the tokens array,
   * if hasMoreElements in undefined.
   */
  public Object nextElement()
  {
    // There is no bounds check; calling this past the last token lets Vector.elementAt throw
    // ArrayIndexOutOfBoundsException.
    Object obj = tokens.elementAt(currIndex);
    currIndex++;
    return obj;
  }

  /**
   * Return the next Token in the tokens array.
   * @return - the next Token in the tokens array,
   * if hasMoreElements in undefined.
   */
  public String nextToken()
  {
    return (String)nextElement();
  }

  /**
   * The token at position i.
   * @param i - the index of the token in the Vector.
   * @return the token at position i.
   */
  public String getTokenAt(int i)
  {
    return (String)tokens.elementAt(i);
  }

  /**
   * Return whether there are more tokens.
   * @return whether there are more tokens.
   */
  public boolean hasMoreElements()
  {
    return currIndex < tokens.size();
  }

  /**
   * Return whether there are more tokens.
   * @return whether there are more tokens.
   */
  public boolean hasMoreTokens()
  {
    return hasMoreElements();
  }

  /**
   * Class represent Limits inside which any delemiter char will be ignored.
   */
  private class QuoteLimits
  {
    /**
     * The first position of the limits in the whole String
     */
    int from = -1;
    /**
     * The position after the last (exclusive) position of the limits in the whole String
     */
    int to = -1;

    /**
     * The Type of this remark.
     */
    int type;

    final static int REMARK = 1;
    final static int QUOTES = 2;


    QuoteLimits (int f, int t, int tp)
    {
      from = f;
      to = t;
      type = tp;
    }
    public String toString()
    {
      return "QuoteLimits(" + (type == REMARK ? "REMARK" : "QUOTES") + "):  from " + from + "  to " + to;
    }
    /**
     * Check if the position in the str is between the Borders of this limits.
     * Inclusive the first position, exclusive the to position.
     * @param index The index to check.
     * @return If the index in between the Borders of this limits.
     */
    boolean isBetween(int index)
    {
      // from is inclusive and to exclusive, so the index of the closing bracket or quote itself is
      // inside the region.
      return index >= from && index < to;
    }
  }
  public static void main(String[] args)
  {
    Tokenizer t = new Tokenizer(
        "REPT=ALM , COND=UEQ , ENTITIES=AID:MLU , METHOD=refreshEntities , PARAM=[AID:MLU , FALSE]"
        , ",", null,
        "[", "]");
    System.out.println(t.closeBracket);
    for(int i = 0 ; i < t.limits.size(); i++)
    {
      System.out.println(t.limits.elementAt(i));
    }
    for(int i = 0 ; i < t.countTokens(); i++)
    {
      System.out.println(t.nextToken());
    }
  }
}
