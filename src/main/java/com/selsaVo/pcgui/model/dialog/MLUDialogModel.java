package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPsGroup;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.logic.MLUStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.tl1.TL1ErrorException;

import java.util.ArrayList;

/**
 * The model for MLU configuration dialog.
 *
 */
public class MLUDialogModel extends MultipleEntitiesDialogModel {

	MLPsGroup handler;
        CardType ctype; //the type as selected by the user. the actual same type (as the programmed type) can be different 

	private boolean modemDelitionSucceded = false; //True in case modems that were delited (as a result of MLU delete or changing modems type). False if failed to delete them


	public MLUDialogModel() {
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);

		//group of all 16 MLPs of each MLU
		handler = new MLPsGroup(ne);
		// Slot-major layout: MLP j+1 of entity i sits at index i*16+j. With 2 MLUs the group holds
		// 32 AIDs, and MLP 3 of the second MLU lands at index 1*16+2 = 18.
		Aid[] mlps = new Aid[16 * entities.length];
		for (int i = entities.length; i-- > 0;)
			for (int j = 16; j-- > 0;)
				mlps[i * 16 + j] = MLPAid.MLP(((MLU) entities[i]).getSlotNumber(), j + 1);
		handler.setAIDs(mlps);

                // Starts from the type the view holds; setCType later replaces it and the save
                // uses that value.
                ctype = getCType(); //get the type saved in the system MLU
	}

	public boolean isMLUProtectedSystem() {
		return ne.getSystemParams().getMLUProt() == BoolYN.YES;
	}
	
	public int getMLPCountInMLU4() {
		return ne.getMLU(4).getMLPCount();
	}
	
	public boolean performEdit() {
            // Modems are disabled as a group before the MLU edit, and only when the MLU change
            // needs them gone. An SNVS error on any modem aborts the whole edit before the MLUs
            // are touched.
            if (enabled != null && isDeleteMLPsAction(enabled, ctype)) {
			try {
				handler.setEnabled(false);
				handler.update();
			}
			catch (TL1ErrorException exc) {
				if (exc.getTL1Error().isMultipleError()) {
					com.selsaVo.mlenum.ErrorCode[] codes = exc.getTL1Error().getErrorCodes();
					int i = codes.length;
					for (; --i >= 0;) {
						if (codes[i] == com.selsaVo.mlenum.ErrorCode.SNVS)
							throw (exc); //if SNVS to one of them, re-throw so that it will be intercepted along the way up (by the entity group)
					}
				}
				else if (exc.getTL1Error().getErrorCode() == com.selsaVo.mlenum.ErrorCode.SNVS)
					throw (exc);

				//ignore other errors (like modems already deleted will return IIDF for some MLPs), and execute delete for the MLUs
			}
		}

		// Reached only when no SNVS error was thrown, so other TL1 errors from the modem delete
		// still count as success here.
		modemDelitionSucceded = true;

		return super.performEdit();
	}

	/**
	 * False as soon as any selected MLU is unequipped; an empty selection counts as equipped.
	 */
	public boolean isEquipped() {
		for (int i = entities.length; i-- > 0;)
			if (MLUStatus.isUnequipped((MLU) entities[i]))
				return false;
		return true;
	}

	public boolean isModemDelitionSucceded() {
		return modemDelitionSucceded;
	}

	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

  public com.selsaVo.mlenum.BoolYN getCTC() {
  	return ne.getSystemParams().getCTC();
  }

	/**
	 * Keeps only the selected MLUs that are currently enabled, in reverse entity order.
	 */
	private MLU[] getEnteredMLUs() {
		//get the entered mlus
		ArrayList list = new ArrayList();
		for (int i = entities.length; i-- > 0;)
			if (((MLU) entities[i]).isEnabled())
				list.add(entities[i]);
		MLU[] ret = new MLU[list.size()];
		list.toArray(ret);
		return ret;
	}

	/**
	 * On disable, true if any entered MLU has an enabled MLP. On enable, true only when an MLU
	 * with enabled MLPs is configured with a type other than ctype. With no entered MLUs, always
	 * false.
	 */
	public boolean isDeleteMLPsAction(boolean enabled, CardType ctype) {

		MLU[] mlus = getEnteredMLUs();

		if (!enabled) { //delete mlus
			for (int i = 0; i < mlus.length; i++) {
				for (int j = 0; j < 16; j++) {
					int mluSlot = mlus[i].getSlotNumber();
					// Assumes the NE returns an MLP for each of the 16 positions of the slot.
					MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluSlot, j + 1));
					if (mlp.isEnabled())
						return true;
				}
			}
		}
		else { //re-provision mlus
			if (enabled && mlus.length > 0) { // if mlus to provision
				for (int i = 0; i < mlus.length; i++) {
					//if the mlu is in the right type then dont need to delete the modems
					if (hasDefinedMLPs(mlus[i])) { //if there are modems

						//if ctype is different than the configured one the modems need to be deleted
						if (mlus[i].getCTypeConfig() != ctype) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * A disabled MLU reports no defined MLPs even if some of its MLPs are enabled.
	 */
	private boolean hasDefinedMLPs(MLU mlu) {
		if (mlu.isEnabled()) {
			for (int j = 0; j < 16; j++) {
				int mluSlot = mlu.getSlotNumber();
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluSlot, j + 1));
				if (mlp.isEnabled())
					return true;
			}
		}
		return false;
	}

	/**
	 * An MLP in OK or EXEC qualification is enough, whether or not it is enabled.
	 */
	public boolean hasQualifiedMLPs() {
		MLU[] mlus = getEnteredMLUs();

		for (int i = 0; i < mlus.length; i++) {
			for (int j = 0; j < 16; j++) {
				int mluSlot = mlus[i].getSlotNumber();
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluSlot, j + 1));
				if (mlp.getQual() == Qual.OK || mlp.getQual() == Qual.EXEC)
					return true;
			}
		}
		
		return false;
	}

        public CardType getCType() {
            return (CardType)super.getEnumerationValue("CTypeConfig");
        }

        /**
         * Writes the type to every selected MLU as well as to the field read by performEdit.
         */
        public void setCType(CardType ctype) {
            this.ctype = ctype; //now the save is based on this and not on the view
            
            for (int i = entities.length; i-- > 0; ) {
                ((MLU)entities[i]).setCType(ctype);
            }            
        }
}
