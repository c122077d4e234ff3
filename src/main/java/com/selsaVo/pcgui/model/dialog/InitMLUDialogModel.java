/*
 * Backs the init-card confirmation dialog for MLU and CPE cards. initFromView picks the card from
 * a CardView, an EQPTListView or a CPEListView, and sets mlu only when the card is an MLU.
 * performEdit calls the card's init. The two modem checks scan MLPs 16 down to 1 on the MLU's slot
 * to tell whether any of them is in use by an HSL that is up.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.CPEListView;
import com.selsaVo.pcgui.view.config.CardView;
import com.selsaVo.pcgui.view.config.EQPTListView;
import com.selsaVo.util.InternalSoftwareException;

public class InitMLUDialogModel extends DialogModel
{
	private Card card;
	private MLU mlu;
	private CPE cpe;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		if (view instanceof CardView)
		{
			card = (Card)((AlarmedScreenModel)((CardView)view).getModel()).getEntity();
			// A CardView holding a non-MLU card leaves mlu null.
			if (card instanceof MLU)
			{
				mlu = (MLU)card;
			}
		}
		else if (view instanceof EQPTListView)
		{
			// Only the first selected entity is used, and it must be an MLU.
			card = (MLU)((EQPTListView)view).getSelectedEntities()[0];
			mlu = (MLU)card;
		}
		else if (view instanceof CPEListView)
		{
			// For CPE selections mlu stays null, so the modem checks below cannot be used.
			card = (CPE)((CPEListView)view).getSelectedEntities()[0];
		}
		else
			throw new InternalSoftwareException("Not an MLU/CPE related view");
	}
	public Card getCard()
	{
		return card;
	}
	public boolean performEdit()
	{
		card.init();
		return true;
	}

	/**
	 * Requires mlu to be set; it is checked only when HSL 1 is up, and returns true at the first
	 * synchronized MLP.
	 */
	public boolean hasModemsUsedByHSL() {
		boolean ret = false;
		boolean hslUP;
		// An NE that is not a COMetaLightNE is cast to RTMetaLightNE.
		if(ne instanceof COMetaLightNE){
			hslUP = ((COMetaLightNE)ne).getHSL(1).isUp();
		}else{
			hslUP = ((RTMetaLightNE)ne).getHSL(1).isUp();
		}
		
		if (hslUP) {
			int j = 16;
			// The do-while with --j > 0 visits ports 16, 15, ..., 1, exactly 16 iterations.
			do {
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), j));
				// A null synchronized state counts as not synchronized.
				if ((mlp.isSynchronized() != null) && mlp.isSynchronized().booleanValue()) {
					ret = true;
					break;
				}
			} while (--j > 0);
		}
		return ret;
	}
	/**
	 * Unlike hasModemsUsedByHSL, each enabled MLP is checked against the HSL it is assigned to
	 * (its first AID index), not only HSL 1.
	 */
	public boolean hasModemsThatAreAsssignToHSL() {
		boolean ret = false;
		int j = 16;
		do {
			MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), j));
			if (mlp.isEnabled() && ne.getHSL(mlp.getHSL().getIndexes()[0]).isUp()) {
				ret = true;
				break;
			}
		} while (--j > 0);

		return ret;
	}
	public boolean canBeSkipped()
	{
		return true;
	}
}
