package com.selsaVo.metalight;

import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.version.SupportItem;

/**
* The SFP class represents an SFP module. It simply extends the
* <code>Card</code> class by adding the <code>getEthernetPort</code> method
* that allows the user to get or set properties on the matching Ethernet port.
* 
*/
public class SFP extends Card
{
	/** 
	* Constructs a new <code>SFP</code> of the given module and port numbers.
	*
	* @param slot the slot number
	* @param port the sfp number
	* @param ne the <code>MetaLightNE</code> that contains this card
	*/
	public SFP(int slot, int port, MetaLightNE ne)
	{
		// The card's AID comes from EQPTAid.SFP with the slot and SFP numbers, and this NE is
		// passed on as the owner.
		super(EQPTAid.SFP(slot, port), ne);
	}

	/** 
	* Returns false, SFP couldn't be disabled.
	*/
	public boolean canBeDisabled()
	{
		return false;
	}

  /**
	* Returns a string representing this SFP.
	*/
	public String toString()
	{
		// A disabled SFP prints only its AID and DISABLED, not the card's own description.
		return getAID() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}

	/** 
	* Returns the <code>EthernetPort</code> that matches this SFP
	* (of the same slot and port number).
	*/
	public EthernetPort getEthernetPort()
	{
		// The Ethernet port number is the second AID index plus the NE's first-SFP offset; for
		// example, index 2 with offset 4 gives port 6.
		return (getMetaLightNE().isSupported(SupportItem.SDU_CARD_320) ?
			getMetaLightNE().getEthernetPort(getAID().getIndexes()[1] + 
			getMetaLightNE().getFirstSfpOffset()) : getMetaLightNE().
			getEthernetPort(getAID().getIndexes()[1] + 
			getMetaLightNE().getFirstSfpOffset()));
	}
}
