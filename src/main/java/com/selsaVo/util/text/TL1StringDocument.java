/*
 * Text document that beeps and drops an insert if it holds a forbidden character or, once an
 * allowed set is given, any character outside that set. Only the inserted string is checked, and
 * maxlength is passed on to AsciiDocument.
 */
package com.selsaVo.util.text;

import com.selsaVo.util.AsciiDocument;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * <p>Description: no TL1 forbidden Chars </p>
 *
 */
public class TL1StringDocument extends AsciiDocument
{
	
	/**
	 * By default the question mark, the double quote and newline are blocked; a constructor or
	 * setForbiddenChars can replace this list.
	 */
	private char[] forbiddenChars = {'?', '"','\n'};
	
	private char[] allowedChars;
	public TL1StringDocument() 
	{
		super();
	}
  public TL1StringDocument(int maxlength)
  {
	super(maxlength);
  }

  public TL1StringDocument(int maxlength, char[]forbidenChars)
  {
	super(maxlength);
	this.forbiddenChars = forbidenChars;
  }

  public void insertString(int offset, String s, AttributeSet attributes) throws BadLocationException
  {
	 // A null string skips the check and goes straight to super.
	 if (s!=null && !check(s))
	{
	 java.awt.Toolkit.getDefaultToolkit().beep();

	}
  else
	super.insertString(offset, s, attributes);
  }
  
/**
 * Rejects forbidden chars; when allowed chars are set, every char must be one of them
 * @param s String
 * @return boolean
 */
  private boolean check( String s)
  {
     int i = s.length();
     while (i-->0)
     {
     char c = s.charAt(i);

     for (int j = forbiddenChars.length;j-->0;)
     if (c== forbiddenChars[j])
     return false;

     if (allowedChars!=null)
     {
    	 boolean charFound = false;
    	 for (int j = allowedChars.length;j-->0;)
    		 if (c== allowedChars[j])
    		 {
    			 charFound = true;
    			 break;
    		 }
    	 if (!charFound)
    		 return false;
     }
     }
     return true;
   }
  
  public void setForbiddenChars(char[] forbiddenChars)
  {
	 this.forbiddenChars = forbiddenChars; 
	 // Setting a new forbidden list also drops any allowed list, so setAllowedChars has to be
	 // called after it.
	 allowedChars = null;
  }
  
  public void setAllowedChars(char[] allowedChars)
  {
	 // The allowed list is applied on top of the forbidden list, so a character in both is still
	 // rejected.
	 this.allowedChars = allowedChars;  
  }
  }
