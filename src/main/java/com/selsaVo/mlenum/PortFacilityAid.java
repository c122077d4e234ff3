package com.selsaVo.mlenum;

/**
 * A special-case AID class for port-based related objects.  
 */
public class PortFacilityAid extends Aid {

	/**
	 * Constructor for physical objects.
	 * @param atype the type of the specified AID
	 * @param i1 the index of the port (1..<i>n</i>)
	 */
	protected PortFacilityAid(AIDType atype, int i1) 
		{super(atype, i1);}
	
	/**
	 * Constructor for facility objects.
	 * @param atype the type of the specified AID
	 * @param i1 the index of the port (1..<i>n</i>)
	 * @param i2 the index of the facility (1..<i>n</i>)
	 */
	protected PortFacilityAid(AIDType atype, int i1, int i2)
		{super(atype, i1, i2);}  
	
}
