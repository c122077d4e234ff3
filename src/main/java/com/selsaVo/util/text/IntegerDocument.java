/*
 * Swing document model that accepts only text forming an integer. Each insert is tested against
 * the whole text it would produce, and a rejected insert beeps and leaves the document unchanged.
 * insertString builds that text, check tests the characters and the optional leading sign, and
 * checkSpecific then applies the digit limit, which subclasses replace.
 */
package com.selsaVo.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument
{
 private int digits = 0;
 private boolean unsigned = true;

 public IntegerDocument()
 {
   super();
 }

 public IntegerDocument(int digits)
 {
   super();
   this.digits = digits;
 }

 public IntegerDocument( int digits, boolean unsigned)
 {
   super();
   this.digits=digits;
   this.unsigned=unsigned;
 }

 public IntegerDocument(boolean unsigned)
 {
   super();
   this.unsigned=unsigned;
 }

 public void insertString(int offs, String s, AttributeSet a) throws BadLocationException
{
  String text_before=getText(0,getLength());
  // Splices s into the current text at offs, so "12" with "5" at 1 gives "152" and the limits
  // apply to the full result.
  String text_after = new StringBuffer().append(text_before.substring(0,offs)).append(s).append(text_before.substring(offs)).toString();
  if (!check(text_after,unsigned))
	{
	java.awt.Toolkit.getDefaultToolkit().beep();
	 return ;
	}
  super.insertString(offs, s, a);
}

protected boolean checkSpecific( String s )
{
 int len = s.length();
 if (digits > 0)
 {
	if (getUnsigned())
	{
	  if (digits < len)
		  return false;
	}

   else
   {
	  if (s.charAt(0)=='-')
	  {
		// A leading minus does not count toward the limit: with digits 3, "-123" (length 4) passes
		// and "-1234" fails.
		if (digits+(1) < len)
			return false;
	  }
	  else
	  if (digits < len)
		return false;
   }
 }
 return true;
}

protected boolean getUnsigned()
{
 return unsigned;
}

private boolean check(String s, boolean unsigned )
{
 int len = s.length();
 for (int i = 0; i < len; i++)
 {
  if (i==0 && unsigned==false)
  {
	if (!Character.isDigit(s.charAt(i)) && s.charAt(i)!='-')
		return false;
  }
  else
	if (!Character.isDigit(s.charAt(i)))
		return false;
 }

 return checkSpecific(s);
}

}
