/*
 * Backs the init dialog for SDU or ML50 cards. initFromView resolves the card from an SDUView, an
 * ML50View or the first selection of an EQPTListView, and rejects any other view. The remaining
 * queries report SDU protection, the card's active state, the non-active SDU's protection state
 * and whether a software load is in progress, and performEdit calls the card's init.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.ML50;
import com.selsaVo.metalight.SDU;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.config.EQPTListView;
import com.selsaVo.pcgui.view.config.ML50View;
import com.selsaVo.pcgui.view.config.SDUView;
import com.selsaVo.util.InternalSoftwareException;

public class InitSDUDialogModel extends DialogModel
{
	private Card card;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Any other view type throws InternalSoftwareException.
		if (view instanceof SDUView)
			card = (SDU)((AlarmedScreenModel)((SDUView)view).getModel()).getEntity();
		else if (view instanceof ML50View)
			card = (ML50)((AlarmedScreenModel)((ML50View)view).getModel()).getEntity();
		else if (view instanceof EQPTListView)
			card = (Card)((EQPTListView)view).getSelectedEntities()[0];
		else
			throw new InternalSoftwareException("Not an SDU related view");
	}
	public boolean performEdit()
	{
		card.init();
		return true;
	}
	public boolean isSDUProtecionON()
	{
		return ne.getSystemParams().getSDUProt() == BoolYN.YES;
	}
	public boolean isActive()
	{
		// A card that is not an SDU is cast to ML50, so a list selection of another card type
		// throws ClassCastException here.
		if (card instanceof SDU) return ((SDU)card).isActive();
		return ((ML50)card).isActive();
	}
	public boolean isProtectedOK()
	{
		// Checks the SDU that is not active on the NE, not necessarily the card chosen in this
		// dialog.
		return ne.getNonActiveSDU().isProtectedOK();
	}
	public boolean canBeSkipped()
	{
		return true;
	}
	public boolean isDownloading()
	{
		// True only when the status derived from the copy-revision progress is LOADING.
		return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
	}
}
