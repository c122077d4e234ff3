package com.selsaVo.util.text;

/**
 * <p>Description: Validates that only Unsigned Integer Values can be added to a text Field
 * and that the result is not greater than maxValue
 */
public class IntegerDocumentMaxValue extends IntegerDocument
{
private int maxValue;

public IntegerDocumentMaxValue()
{
	maxValue=Integer.MAX_VALUE;
}

public IntegerDocumentMaxValue(int maxVal)
{
	maxValue=maxVal;
}

protected boolean checkSpecific( String s )
{
// Empty text is accepted so the field can be cleared.
if (s.equals("")) return true;

	try
	{
	 // A lone "-" or a value beyond int range throws and is rejected. With maxValue 255, "256"
	 // fails.
	 int val = Integer.parseInt(s);
	 if (val <= maxValue)
     {
	 return true;
	 }

	}
	catch(NumberFormatException nfe){/*nothing*/}

 return false;
}


}
