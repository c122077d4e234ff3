package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.SDU;
import com.selsaVo.metalight.logic.MLUStatus;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.ProtSwitchMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.CardView;
import com.selsaVo.pcgui.view.config.EQPTListView;
import com.selsaVo.pcgui.view.config.SDUView;
import com.selsaVo.util.InternalSoftwareException;

/**
 * Model implementation for Protection Switch Dialog. This class allows generic handling of protection switch over SDU
 * and MLU, according to the specific card class to which this Model was initialized.
 */
public class ProtSwitchDialogModel extends DialogModel {
	
	/** Cached Card that is being edited.*/
	private Card card;
	
	/** Holds the current protection switch mode */
	private ProtSwitchMode mode;
	
	/**
	 * Sets the model state according to the specific ConfigView that triggered the Edit
	 */
	public void initFromView(ConfigView v) {
		// The base class is initialized before the card is resolved from the view.
		super.initFromView(v);
		if (v instanceof SDUView) {
			// SDU and card views both hold the card as the entity of their alarmed screen model.
			card = (Card)((AlarmedScreenModel)((SDUView)v).getModel()).getEntity();	
		} else if (v instanceof CardView) {
			card = (Card)((AlarmedScreenModel)((CardView)v).getModel()).getEntity();
		} else { // from EQPTListView
			// Any view other than the three card views is rejected here, so card is never left
			// unset after a normal return.
			if (!(v instanceof EQPTListView)) {
				throw new InternalSoftwareException("Not an Card related view");	
			} else {
				// Only the first selected entity is used; an empty selection throws
				// ArrayIndexOutOfBoundsException.
				card = (Card)((EQPTListView)v).getSelectedEntities()[0];
			}
		}
	}
	
	/**
	 * Return true if the selected card is SDU
	 * @return true if the selected card is SDU
	 */
	public boolean isSDU() {
		return card instanceof SDU;
	}
	
	public boolean isDownloading() {
		return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
	}
	
	/**
	 * Configure the switching protection priority mode.
	 * @param mode the switching protection priority mode
	 */
	public void setProtectionSwitchMode(ProtSwitchMode mode) {
		this.mode = mode;
	}
	
	/**
	 * Return true if the selected card is MLU and the MLU statuses allow a manual switch. 
	 * @return true if the selected card is MLU and the MLU statuses allow a manual switch
	 */
	public boolean isManualSwitchPossible() {
		// Slot 4 is handled on its own. An MLU in any other slot may switch only while the MLU in
		// slot 4 is STANDBY. The MLU in slot 4 may switch while any MLU is in RESTORE.
		if (card instanceof MLU) {
			int slotNum = ((MLU)card).getSlotNumber();
			if (slotNum != 4) {
				return MLUStatus.getMLUStatus(ne.getMLU(4)) == MLUStatus.STANDBY;
			} else {
				// MLUs are numbered from 1. For example, a count of 3 checks MLUs 1, 2 and 3.
				for (int i = 0; i < ne.getMLUsCount() ; i++) {
					if (MLUStatus.getMLUStatus(ne.getMLU(1+i)) == MLUStatus.RESTORE)
						return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Instruct agent to perform protection switch of card
	 * @return always return "true"
	 */
	public boolean performEdit() {
		// Any card that is not an SDU is cast to MLU, so another card type throws
		// ClassCastException. The mode is passed as it was last set and is null if never set.
		if (card instanceof SDU)
			((SDU)card).protSwitch();
		else
			((MLU)card).protSwitch(mode);
		return true;
	}
	
	/**
	 * Returns parameters expected to appear in Dialog title 
	 * @return parameters expected to appear in Dialog title
	 */
	public Object[] getTitleParams() {
		// The resource key is built from the AID prefix, e.g. "AIDPrefix.<prefix>.Single".
		String aidPrefix = GlobalResources.getLocalString("AIDPrefix." + card.getAID().getPrefix() + ".Single");
		// The array order is prefix, AID, node config, TID.
		return new Object[] { aidPrefix, card.getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	/**
	 * Returns true if this is SDU
	 * @return true if this is SDU
	 */
	public boolean canBeSkipped() {
		return isSDU();
	}

}
