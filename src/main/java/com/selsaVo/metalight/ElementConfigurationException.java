/*
 * Checked exception that carries only a message about an element's configuration.
 */
package com.selsaVo.metalight;

public class ElementConfigurationException extends Exception
{
    public ElementConfigurationException(String message)
    {
	super(message);
    }
}
