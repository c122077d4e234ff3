/*
 * Checked exception that carries only a message about an element's version.
 */
package com.selsaVo.metalight;

public class ElementVersionException extends Exception
{
    public ElementVersionException(String message)
    {
	super(message);
    }
}
