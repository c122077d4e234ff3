/*
 * Lets the user choose an MLU card type from a combo box backed by an MLUDialogModel. getFromModel
 * fills the combo with the card types that the model's support flags allow and selects the current
 * one. performEdit writes the choice back before the model commits it. changeEnabled stores a
 * tri-state enabled flag that drives validation. needWarning must run before getWarningMessage
 * because it sets the flag that method reads. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField apply the same checks in the same order.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.formatter.TL1Error;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.model.dialog.MLUDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLUConfigDialogContent extends InnerDialogContent
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	DialogBoldLabel l_ctype = new DialogBoldLabel();
	DialogComboBox	cb_ctype = new DialogComboBox();
	/**
	 * intValue of each type is used as its MLP count for range filtering; names ending in "C" are
	 * treated as CTC variants.
	 */
	CardType ctypes[] = {
		CardType.MLU_8N,
		CardType.MLU_8C,
		CardType.MLU_16N,
		CardType.MLU_16C,
	};

	/**
	 * Stays null until changeEnabled is called; while null, the warning and the qualified-MLP
	 * checks are skipped.
	 */
	private Boolean enabled;
	/**
	 * Written only by needWarning and read by getWarningMessage.
	 */
	private boolean isDeleteMLPsAction = false;

	public MLUConfigDialogContent() {
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public Class getModelClass() {
		return ( mluDialogModelClass != null ) ? mluDialogModelClass : (mluDialogModelClass = classForName( "com.selsaVo.pcgui.model.dialog.MLUDialogModel" ));
	}

	static Class mluDialogModelClass;

	/**
	 * Both components get the same support level, which getFromModel and validation read back
	 * through getSupport.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_ctype.setSupport(ver.getMLUTypeConfigSupport());
		cb_ctype.setSupport(ver.getMLUTypeConfigSupport());
	}

	public void getFromModel()
	{
		MLUDialogModel model = (MLUDialogModel)this.model;
		CardType type = model.getCType();
		boolean supportMluWithCtc = model.isSupported(SupportItem.MLU_CARD_CTC);
		// min_mlp is 8 when MLU_CARD_PROT is supported, else 0; max_mlp is the model's MLU4 MLP
		// count on a protected system, else 16.
		int min_mlp = (model.isSupported(SupportItem.MLU_CARD_PROT)) ? 8 : 0;
		int max_mlp = (model.isSupported(SupportItem.MLU_CARD_PROT) && model.isMLUProtectedSystem()) ? model.getMLPCountInMLU4() : 16;

		// The first matching item wins: if both the 4-MLP and 8-MLP items are supported, max_mlp
		// becomes 4.
		if(model.isSupported(SupportItem.MLU_CARD_WITH_2_MLPS))
			max_mlp = 2;
		else
			if(model.isSupported(SupportItem.MLU_CARD_WITH_4_MLPS))
				max_mlp = 4;
			else
				if(model.isSupported(SupportItem.MLU_CARD_WITH_8_MLPS))
					max_mlp = 8;

		// A type is skipped when its count falls outside min_mlp..max_mlp; a CTC type is added
		// only if the model supports MLU with CTC.
		for(int i=0; i < this.ctypes.length; i++)
		{
			int mlpcount = this.ctypes[i].intValue();
			if(mlpcount > max_mlp || mlpcount < min_mlp)
				continue;

			if(this.ctypes[i].toString().endsWith("C"))// CTC support
			{
				if(supportMluWithCtc)
					cb_ctype.addItem(this.ctypes[i]);
			}
			else
				cb_ctype.addItem(this.ctypes[i]);
		}

		// Unless the support level is 3, the model's current type is added again, so it can be
		// selected even when the filters excluded it.
		if(l_ctype.getSupport() != 3 && type != null)
			cb_ctype.addItem(type);

		cb_ctype.setSelectedItem(type);
	}

	public boolean performEdit()
	{
		((MLUDialogModel)model).setCType((CardType)cb_ctype.getSelectedItem());
		return model.performEdit();
	}

	/**
	* Enables\Disables the components.
	*/
	public void changeEnabled(Boolean enabled)
	{
		this.enabled = enabled;
		// For the components, null counts as disabled; the model still receives the raw Boolean,
		// null included.
		boolean isEnabled = this.enabled != null && this.enabled.booleanValue();
		l_ctype.setEnabled(isEnabled);
		cb_ctype.setEnabled(isEnabled);
		((MLUDialogModel)this.model).changeEnabled(enabled);
	}

	public String getOutputErrorMessage(TL1Error error)
	{
		String message_key = null;

		// A message is produced only when modem deletion did not succeed and an SNVS code is
		// present; otherwise null is returned.
		if(!((MLUDialogModel)super.model).isModemDelitionSucceded())
		{
			if(error.isMultipleError())
			{
				ErrorCode errors[] = error.getErrorCodes();
				// Scanning from the last index gives the same result as scanning forward, since
				// any SNVS match sets the same key.
				for(int i=errors.length; --i >= 0; )
					if(errors[i] == ErrorCode.SNVS)
					{
						message_key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
						break;
					}
			}
			else
				if(error.getErrorCode() == ErrorCode.SNVS)
					message_key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
		}

		if(message_key != null)
			return GlobalResources.getLocalString(message_key);
		else
			return null;
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		l_ctype.setText(GlobalResources.getLocalString("MLUConfigDialogContent.CardType"));
		this.add(l_ctype,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
													 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_ctype,    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
													 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// jLabel1 spans both columns, and its right inset of 350 gives the row a minimum width.
		this.add(jLabel1,              new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
														,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}

	public boolean needWarning()
	{
		// The flag is reset on every call so a true from an earlier call is not reused; with
		// enabled null the result is false.
		this.isDeleteMLPsAction = false;

		if(this.enabled != null)
		{
			MLUDialogModel model = (MLUDialogModel)super.model;
			// The model's answer is both returned and kept for getWarningMessage.
			return (this.isDeleteMLPsAction = model.isDeleteMLPsAction(this.enabled, (CardType)cb_ctype.getSelectedItem()));
		}

		return false;
	}

	public String getWarningMessage()
	{
		// The flag can only be true when needWarning saw a non-null enabled, so the unboxing is
		// reached with a value: true picks the edit text and false the delete text.
		if(this.isDeleteMLPsAction)
			return this.enabled.booleanValue()
				   ? GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.EditMLUWithMLPs")
				   : GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.DeleteMLUWithMLPs");

		return super.getWarningMessage();
	}

	public boolean hasInputErrors()
	{
		MLUDialogModel model = (MLUDialogModel)super.model;

		// Disabling the MLU while the model reports qualified MLPs is always an error, whatever
		// the combo holds.
		if(this.enabled != null && !this.enabled.booleanValue() && model.hasQualifiedMLPs())
			return true;

		CardType ctype = (CardType)cb_ctype.getSelectedItem();

		if(this.cb_ctype.isEnabled())
		{
			// With support level 3, an empty selection is an error only when the model reports the
			// card as not equipped.
			if(this.cb_ctype.getSupport() == 3 && ctype == null)
			{
				if(!model.isEquipped())
					return true;
			}

			// When the model's CTC is YES, a selected non-CTC card type is an error.
			if(model.getCTC() == BoolYN.YES)
			{
				if(ctype != null && !CardType.isCTCMLU(ctype))
					return true;
			}

		}

		return false;
	}

	public String getInputErrorMessage()
	{
		MLUDialogModel model = (MLUDialogModel)super.model;
		String message_key = null;

		if(this.enabled != null && !this.enabled.booleanValue() && model.hasQualifiedMLPs())
			return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.HasQualifiedMLPs");

		CardType ctype = (CardType)cb_ctype.getSelectedItem();

		if(this.cb_ctype.isEnabled())
		{
			if(this.cb_ctype.getSupport() == 3 && ctype == null)
			{
				// An equipped card with no type defers to the superclass message instead of
				// MissingCardType.
				if(model.isEquipped())
					return 	super.getInputErrorMessage();
				else
					message_key = "MLUConfigDialogContent.ErrorMsg.MissingCardType";
			}
			else
				if(model.getCTC() == BoolYN.YES)
				{
					if(ctype != null && !CardType.isCTCMLU(ctype))
						message_key = "MLUConfigDialogContent.ErrorMsg.InvalidCTCCardType";
				}
		}

		if(message_key != null)
			return 		GlobalResources.getLocalString(message_key);

		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField()
	{
		MLUDialogModel model = (MLUDialogModel)super.model;

		// This error comes from no field of this content, so focus is left unchanged.
		if(this.enabled != null && !this.enabled.booleanValue() && model.hasQualifiedMLPs())
			return;

		CardType ctype = (CardType)cb_ctype.getSelectedItem();

		if(this.cb_ctype.isEnabled())
		{
			if(this.cb_ctype.getSupport() == 3 && ctype == null)
			{
				if(!model.isEquipped())
				{
					this.cb_ctype.requestFocus();
					return;
				}
			}

			if(model.getCTC() == BoolYN.YES)
			{
				if(ctype != null && !CardType.isCTCMLU(ctype))
				{
					this.cb_ctype.requestFocus();
					return;
				}
			}
		}
		super.setFocusOnErrorField();
	}

	/**
	 * Wraps Class.forName, translating ClassNotFoundException into
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		Class ret = null;
		try {
			ret = Class.forName(className);
		} catch(java.lang.ClassNotFoundException notFound) {
			throw new java.lang.NoClassDefFoundError(notFound.getMessage());
		}
		return ret;
	}

}
