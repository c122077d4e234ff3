/*
 * Defines the 24 secondary state texts an HSL can be given, each a single shared StringEnumeration
 * instance created through the private constructor, so states can be compared by identity within
 * this class.
 */
package com.selsaVo.mlenum;

public class HSLSecondaryState extends StringEnumeration {
	public final static HSLSecondaryState AINS 			= new HSLSecondaryState("AINS");
	/**
	 * The stored text is the short form "ACT", not the field name ACTIVE, so anything reading or
	 * writing the text must use "ACT".
	 */
	public final static HSLSecondaryState ACTIVE 		= new HSLSecondaryState("ACT");
	public final static HSLSecondaryState HUNT 			= new HSLSecondaryState("HUNT");
	public final static HSLSecondaryState CALIB 		= new HSLSecondaryState("CALIB");
	public final static HSLSecondaryState RCVRY 		= new HSLSecondaryState("RCVRY");
	public final static HSLSecondaryState DIAG 			= new HSLSecondaryState("DIAG");
	public final static HSLSecondaryState PLANFLT 		= new HSLSecondaryState("PLANFLT");
	public final static HSLSecondaryState NOPEER 		= new HSLSecondaryState("NOPEER");
	public final static HSLSecondaryState FLT 			= new HSLSecondaryState("FLT");
	/**
	 * Same text as HSLCalibFlt.SGEO, yet a separate object of another class, so the two never
	 * compare equal by ==.
	 */
	public final static HSLSecondaryState SGEO 			= new HSLSecondaryState("SGEO");
	public final static HSLSecondaryState UP 			= new HSLSecondaryState("UP");
	public final static HSLSecondaryState UPMGMT 		= new HSLSecondaryState("UPMGMT");
	public final static HSLSecondaryState SWMIS		 	= new HSLSecondaryState("SWMIS");
	public final static HSLSecondaryState CTCMIS 		= new HSLSecondaryState("CTCMIS");
	public final static HSLSecondaryState SYSMIS 		= new HSLSecondaryState("SYSMIS");
	public final static HSLSecondaryState DS3MIS 		= new HSLSecondaryState("DS3MIS");
	public final static HSLSecondaryState FIXRATE		= new HSLSecondaryState("FIXRATE");
	public final static HSLSecondaryState SWAPPED		= new HSLSecondaryState("SWAPPED");
	public final static HSLSecondaryState CALIBPEND		= new HSLSecondaryState("CALIBPEND");
	public final static HSLSecondaryState CONMIS		= new HSLSecondaryState("CONMIS");
	public final static HSLSecondaryState AUPGRDIP		= new HSLSecondaryState("AUPGRDIP");
	public final static HSLSecondaryState COPPERMIS		= new HSLSecondaryState("COPPERMIS");
	public final static HSLSecondaryState MEA			= new HSLSecondaryState("MEA");
	public final static HSLSecondaryState LOWBW			= new HSLSecondaryState("LOWBW");
	
	/**
	 * Private, so no states beyond the 24 listed here can be created from outside the class.
	 */
	private HSLSecondaryState(String value){
		super(value);
	}

}
