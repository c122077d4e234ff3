/*
 * Edits the user security defaults in a four-row GridBag form. getFromModel copies the model into
 * the fields and sets up the peer box, and getErrorField checks the text. performEdit writes the
 * values to the model and calls update. Only when the peer box is visible and ticked does it copy
 * the same values into the peer setters and call updatePeer. The peer box's support comes from
 * setVersionSupport, and checkPeerAvailability unticks and disables it when the model reports the
 * peer gone.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.UserListConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The security defaults for users (SET-ATTR-SECUDFLT): password aging and change interval,
 * complex passwords, failed logins before lock-out and the lock-out period, optionally applied
 * to the peer as well. Zero turns a limit off.
 */
public class UserListConfigDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_aging = new DialogBoldLabel();
	DialogTextField tf_aging = new DialogTextField();
	DialogPlainLabel l_agingUnit = new DialogPlainLabel();
	DialogBoldLabel l_flip = new DialogBoldLabel();
	DialogTextField tf_flip = new DialogTextField();
	DialogPlainLabel l_flipUnit = new DialogPlainLabel();
	DialogBoldLabel l_maxInvalid = new DialogBoldLabel();
	DialogTextField tf_maxInvalid = new DialogTextField();
	DialogPlainLabel l_maxInvalidUnit = new DialogPlainLabel();
	DialogBoldLabel l_duration = new DialogBoldLabel();
	DialogTextField tf_duration = new DialogTextField();
	DialogPlainLabel l_durationUnit = new DialogPlainLabel();
	MultiValueCheckBox ch_complex = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();

	public UserListConfigDialogContent(String[] args) {
		this();
	}

	public UserListConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_aging.setText(GlobalResources.getLocalString("UserListConfigDialogContent.PasswordAging"));
		l_agingUnit.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Days"));
		l_flip.setText(GlobalResources.getLocalString("UserListConfigDialogContent.PasswordFlip"));
		l_flipUnit.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Days"));
		l_maxInvalid.setText(GlobalResources.getLocalString("UserListConfigDialogContent.MaxInvalid"));
		l_maxInvalidUnit.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Attempts"));
		l_duration.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Duration"));
		l_durationUnit.setText(GlobalResources.getLocalString("UserListConfigDialogContent.DurationFormat"));
		ch_complex.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Complex"));
		// The period field gets no IntegerDocument, since it holds dashes as well as digits.
		tf_aging.setDocument(new IntegerDocument(3));
		tf_flip.setDocument(new IntegerDocument(3));
		tf_maxInvalid.setDocument(new IntegerDocument(3));
		// These are parallel arrays: index i is grid row i, with label, field and unit in columns
		// 0, 1 and 2.
		DialogBoldLabel[] labels = { l_aging, l_flip, l_maxInvalid, l_duration };
		DialogTextField[] fields = { tf_aging, tf_flip, tf_maxInvalid, tf_duration };
		DialogPlainLabel[] units = { l_agingUnit, l_flipUnit, l_maxInvalidUnit, l_durationUnit };
		for (int i = 0; i < labels.length; i++) {
			fields[i].setColumns(8);
			// The first row has no top inset; rows 1 to 3 are set 5 pixels apart.
			this.add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? 0 : 5, 0, 0, 0), 0, 0));
			this.add(fields[i], new GridBagConstraints(1, i, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? 0 : 5, 5, 0, 0), 0, 0));
			// Only the unit column has weightx 1.0, so spare width goes to its right and the
			// fields stay next to their labels.
			this.add(units[i], new GridBagConstraints(2, i, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? 0 : 5, 5, 0, 0), 0, 0));
		}
		this.add(ch_complex, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Row 5 with a 9-pixel gap sets the peer choice off from the settings above it.
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
	}

	public void setVersionSupport(MLSupport ver) {
		ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	}

	public Class getModelClass() {
		return UserListConfigDialogModel.class;
	}

	public void getFromModel() {
		UserListConfigDialogModel model = (UserListConfigDialogModel)this.model;
		tf_aging.setText(model.getDeafultPasswordAging().toString());
		tf_flip.setText(model.getDeafultPasswordFlip().toString());
		tf_maxInvalid.setText(model.getMaxInvalid().toString());
		tf_duration.setText(model.getDuration());
		ch_complex.setSelected(model.getPasswordComplex());
		// When the peer can be administered, the box is enabled and its text is the ApplyToPeer
		// pattern, with the peer's configuration as {0} and its TID as {1}. Otherwise the box is
		// disabled and shows a text of its own.
		if(model.isPeerAdminable()) {
			ch_ApplyToPeer.setEnabled(true);
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("UserListConfigDialogContent.ApplyToPeer"), new Object[] {model.getPeerConfig(), model.getPeerTID()}));
		}
		else {
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("UserListConfigDialogContent.ApplyToPeer.Disabled"));
		}
	}

	/**
	 * Sends the defaults to the NE, then to the peer if asked.
	 */
	public boolean performEdit() {
		UserListConfigDialogModel model = (UserListConfigDialogModel)this.model;
		// Integer.valueOf needs non-empty digits here, which hasInputErrors checks first. The
		// three parsed values are kept so the NE and the peer get the same numbers.
		Integer aging = Integer.valueOf(tf_aging.getText());
		Integer flip = Integer.valueOf(tf_flip.getText());
		Integer maxInvalid = Integer.valueOf(tf_maxInvalid.getText());
		String duration = tf_duration.getText().trim();
		model.setDeafultPasswordAging(aging);
		model.setDeafultPasswordFlip(flip);
		model.setMaxInvalid(maxInvalid);
		model.setDuration(duration);
		model.setPasswordComplex(ch_complex.isSelected());
		// The NE is updated before the peer, and the peer setters use the values parsed above
		// rather than reading the fields again.
		model.update();
		if(ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) {
			model.setDeafultPasswordAgingInPeer(aging);
			model.setDeafultPasswordFlipInPeer(flip);
			model.setMaxInvalidInPeer(maxInvalid);
			model.setDurationInPeer(duration);
			model.setPasswordComplexInPeer(ch_complex.isSelected());
			model.updatePeer();
		}
		// The result is true however update and updatePeer went.
		return true;
	}

	/**
	 * The numbers must be filled in and the period must read HH-MM-SS.
	 */
	private DialogTextField getErrorField() {
		// Fields are checked in order: aging, flip, max invalid, then the period. The first
		// failing field is the one reported and focused.
		DialogTextField[] numbers = { tf_aging, tf_flip, tf_maxInvalid };
		for (int i = 0; i < numbers.length; i++)
			if (numbers[i].getText().length() == 0)
				return numbers[i];
		// After trimming, the period needs one or two digits in each of three dash-separated
		// groups. For example, 0-30-0 and 12-05-30 pass, while 123-0-0 and 12:05:30 fail; the
		// numbers' ranges are not checked.
		if (!tf_duration.getText().trim().matches("\\d{1,2}-\\d{1,2}-\\d{1,2}"))
			return tf_duration;
		return null;
	}

	public boolean hasInputErrors() {
		return getErrorField() != null;
	}

	public String getInputErrorMessage() {
		// Any other error field is an empty number, so they share one message.
		return GlobalResources.getLocalString(getErrorField() == tf_duration
				? "UserListConfigDialogContent.ErrorMsg.Duration" : "UserListConfigDialogContent.ErrorMsg.Empty");
	}

	public void setFocusOnErrorField() {
		getErrorField().requestFocus();
	}

	public void checkPeerAvailability() {
		// Only a ticked box is changed. An unavailable peer unticks and disables it, so the next
		// performEdit skips the peer.
		if(ch_ApplyToPeer.isSelected() && !model.isPeerAvailable()) {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
		}
	}
}
