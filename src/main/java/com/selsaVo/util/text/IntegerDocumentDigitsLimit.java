package com.selsaVo.util.text;

/**
 * <p>Description: Validates that only Integer Values can be added to a text Field
 * The number of digits is the only check performed
 */
public class IntegerDocumentDigitsLimit extends IntegerDocument
{
/**
 * This is its own field, separate from the superclass digits, which stays 0 here. Only this
 * checkSpecific reads it.
 */
private int digits = 0;
public IntegerDocumentDigitsLimit()
{
}
 /**
  * This uses the default super constructor, so the document stays unsigned.
  */
 public IntegerDocumentDigitsLimit(int digits)
 {
   this.digits = digits;
 }

 public IntegerDocumentDigitsLimit(int digits, boolean unsigned)
 {
   super(unsigned);
   this.digits = digits;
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
}
