/*
 * Unchecked exception that can carry a list of the underlying exceptions behind one failed
 * operation.
 */
package com.selsaVo.pcgui;

import com.selsaVo.tl1.TL1ErrorException;

import java.util.Iterator;
import java.util.LinkedList;

public class OperationFailedException extends RuntimeException
{
	//===================================================================================
	// private members
	//-----------------------------------------------------------------------------------
  private LinkedList origExcList;


	//===================================================================================
	// constructors
	//-----------------------------------------------------------------------------------
  public OperationFailedException()
  {
    super();
  }

  public OperationFailedException(String msg)
  {
    // With no list, getOriginalExceptionList returns null.
    this(null, msg);
  }

  public OperationFailedException(LinkedList origExcList, String msg)
  {
  	super(msg);

    this.origExcList = origExcList;
  }


	//===================================================================================
	// public methods
	//-----------------------------------------------------------------------------------
  public LinkedList getOriginalExceptionList()
  {
  	return origExcList;
  }

  /**
   * Determine whether all the exceptions in the list are <i>TL1ErrorException</i>.
   */
  public boolean tl1ErrorOnly()
  {
    // A null or empty list gives false. Otherwise it stops at the first element that is not a
    // TL1ErrorException, so a list holding a TL1ErrorException and then a TimeoutException returns
    // false at the second element.
    if (origExcList != null && origExcList.size() > 0)
    {
      Iterator t = origExcList.iterator();
      while (t.hasNext())
      {
        if (!(t.next() instanceof TL1ErrorException))
          return false;
      }
      return true;
    }
    else
    {
      return false;
    }
  }
}
