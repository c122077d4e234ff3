/*
 * Builds the SNMP form from five text rows, a use-TL1-TID box and a titled panel of seven trap
 * boxes, and loads it from an SNMPConfigDialogModel. It writes back only what differs from the
 * model. getTraps returns the trap boxes in one fixed order. getFromModel, performEdit and the
 * setter switch all pair boxes with the model's trap values by that index, so the order must match
 * in all of them. The TID box copies the TID into the system name and locks that field.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.SNMPConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

/**
 * The SNMP agent settings of the NE (ED-SNMP-SYS): communities, contact, location, system name
 * (which may follow the TL1 TID) and the traps sent. Only changed values are put in the model.
 */
public class SNMPConfigDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_readCommunity = new DialogBoldLabel();
	DialogTextField tf_readCommunity = new DialogTextField();
	DialogBoldLabel l_writeCommunity = new DialogBoldLabel();
	DialogTextField tf_writeCommunity = new DialogTextField();
	DialogBoldLabel l_contact = new DialogBoldLabel();
	DialogTextField tf_contact = new DialogTextField();
	DialogBoldLabel l_location = new DialogBoldLabel();
	DialogTextField tf_location = new DialogTextField();
	DialogBoldLabel l_sysName = new DialogBoldLabel();
	DialogTextField tf_sysName = new DialogTextField();
	MultiValueCheckBox ch_tl1Tid = new MultiValueCheckBox();
	DialogSubGroupPanel p_traps = new DialogSubGroupPanel();
	MultiValueCheckBox ch_authtrap = new MultiValueCheckBox();
	MultiValueCheckBox ch_iflinktrap = new MultiValueCheckBox();
	MultiValueCheckBox ch_entchgtrap = new MultiValueCheckBox();
	MultiValueCheckBox ch_coldstarttrap = new MultiValueCheckBox();
	MultiValueCheckBox ch_warmstarttrap = new MultiValueCheckBox();
	MultiValueCheckBox ch_newroottrap = new MultiValueCheckBox();
	MultiValueCheckBox ch_topochangetrap = new MultiValueCheckBox();

	public SNMPConfigDialogContent(String[] args) {
		this();
	}

	/**
	 * After layout, only the two communities are limited to 32 characters; the other text fields
	 * get no limit here.
	 */
	public SNMPConfigDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument)tf_readCommunity.getDocument()).setMaxLength(32);
		((TL1StringDocument)tf_writeCommunity.getDocument()).setMaxLength(32);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_readCommunity.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ReadCommunity"));
		l_writeCommunity.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.WriteCommunity"));
		l_contact.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Contact"));
		l_location.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.PhyLocation"));
		l_sysName.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.SysName"));
		ch_tl1Tid.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.UseTL1Tid"));
		ch_tl1Tid.addActionListener(new SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(this));
		p_traps.setTitle(GlobalResources.getLocalString("SNMPConfigDialogContent.Traps"));
		ch_authtrap.setText(GlobalResources.getLocalString("SNMPView.authtrap"));
		ch_iflinktrap.setText(GlobalResources.getLocalString("SNMPView.iflinktrap"));
		ch_entchgtrap.setText(GlobalResources.getLocalString("SNMPView.entchgtrap"));
		ch_coldstarttrap.setText(GlobalResources.getLocalString("SNMPView.coldstarttrap"));
		ch_warmstarttrap.setText(GlobalResources.getLocalString("SNMPView.warmstarttrap"));
		ch_newroottrap.setText(GlobalResources.getLocalString("SNMPView.newroottrap"));
		ch_topochangetrap.setText(GlobalResources.getLocalString("SNMPView.topochangetrap"));
		DialogBoldLabel[] labels = { l_readCommunity, l_writeCommunity, l_contact, l_location, l_sysName };
		DialogTextField[] fields = { tf_readCommunity, tf_writeCommunity, tf_contact, tf_location, tf_sysName };
		// Row i holds label i and field i, at 25 columns, with 5 pixels above every row but the
		// first; both arrays must keep the same length.
		for (int i = 0; i < labels.length; i++) {
			fields[i].setColumns(25);
			this.add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? 0 : 5, 0, 0, 0), 0, 0));
			this.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? 0 : 5, 5, 0, 0), 0, 0));
		}
		// Sits in the field column, in row 5, right under the system name field it controls.
		this.add(ch_tl1Tid, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		this.add(p_traps, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
		MultiValueCheckBox[] traps = getTraps();
		// Two boxes per row, in column i % 2 and row i / 2. The seven traps fill rows 0 to 2, and
		// the seventh (index 6) sits alone in column 0 of row 3.
		for (int i = 0; i < traps.length; i++)
			p_traps.add(traps[i], new GridBagConstraints(i % 2, i / 2, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
	}

	private MultiValueCheckBox[] getTraps() {
		// This order matches the values arrays and the switch in performEdit.
		return new MultiValueCheckBox[] { ch_authtrap, ch_iflinktrap, ch_entchgtrap, ch_coldstarttrap,
			ch_warmstarttrap, ch_newroottrap, ch_topochangetrap };
	}

	/**
	 * The write community and the first five traps follow their support, as in the SNMP view.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_writeCommunity.setSupport(ver.getSnmpWriteSupport());
		tf_writeCommunity.setSupport(ver.getSnmpWriteSupport());
		MultiValueCheckBox[] traps = getTraps();
		// Only indexes 0 to 4 (auth to warm start) depend on trap-disable support; new-root and
		// topology-change traps are always shown. performEdit skips a hidden box.
		for (int i = 0; i < 5; i++) {
			traps[i].setSupport(ver.getSNMPTrapDisableSupport());
			traps[i].setVisible(ver.getSNMPTrapDisableSupport() == 3);
		}
	}

	public Class getModelClass() {
		return SNMPConfigDialogModel.class;
	}

	public void getFromModel() {
		SNMPConfigDialogModel model = (SNMPConfigDialogModel)this.model;
		tf_readCommunity.setText(model.getReadCommunity());
		tf_writeCommunity.setText(model.getWriteCommunity());
		tf_contact.setText(model.getContactName());
		tf_location.setText(model.getPhyLocation());
		tf_sysName.setText(model.getSysName());
		// The box starts checked only when a TID exists and equals the system name; a null TID
		// leaves it clear.
		ch_tl1Tid.setSelected(model.getTl1Tid() != null && model.getTl1Tid().equals(model.getSysName()));
		// The name field is locked while the system name follows the TID.
		tf_sysName.setEnabled(!ch_tl1Tid.isSelected());
		BoolYN[] values = { model.getAuthtrap(), model.getIflinktrap(), model.getEntchgtrap(), model.getColdstarttrap(),
			model.getWarmstarttrap(), model.getNewroottrap(), model.getTopologychnagetrap() };
		MultiValueCheckBox[] traps = getTraps();
		// Only YES checks a box; any other value leaves it clear.
		for (int i = 0; i < traps.length; i++)
			traps[i].setSelected(values[i] == BoolYN.YES);
	}

	/**
	 * With "use TL1 TID" the system name is the TID and cannot be typed.
	 */
	void ch_tl1Tid_actionPerformed(ActionEvent e) {
		// Unchecking keeps the copied TID in the field and only makes it editable again.
		if (ch_tl1Tid.isSelected())
			tf_sysName.setText(((SNMPConfigDialogModel)model).getTl1Tid());
		tf_sysName.setEnabled(!ch_tl1Tid.isSelected());
	}

	/** A missing value counts as an empty text. */
	private static boolean changed(DialogTextField field, String value) {
		// For example, a null model value and an empty field count as unchanged, so no setter is
		// called.
		return !field.getText().equals(value == null ? "" : value);
	}

	public boolean performEdit() {
		SNMPConfigDialogModel model = (SNMPConfigDialogModel)this.model;
		if (changed(tf_readCommunity, model.getReadCommunity()))
			model.setReadCommunity(tf_readCommunity.getText());
		// The write community is skipped unless its support is 3.
		if (l_writeCommunity.getSupport() == 3 && changed(tf_writeCommunity, model.getWriteCommunity()))
			model.setWriteCommunity(tf_writeCommunity.getText());
		if (changed(tf_contact, model.getContactName()))
			model.setContactName(tf_contact.getText());
		if (changed(tf_location, model.getPhyLocation()))
			model.setPhyLocation(tf_location.getText());
		// With the TID box checked the field holds the TID, so the name is sent only when the
		// model's name differs from it.
		if (changed(tf_sysName, model.getSysName()))
			model.setSysName(tf_sysName.getText());
		MultiValueCheckBox[] traps = getTraps();
		BoolYN[] values = { model.getAuthtrap(), model.getIflinktrap(), model.getEntchgtrap(), model.getColdstarttrap(),
			model.getWarmstarttrap(), model.getNewroottrap(), model.getTopologychnagetrap() };
		for (int i = 0; i < traps.length; i++) {
			// The box state becomes YES or NO and is compared by identity with the model's value,
			// so a null model value always counts as changed.
			BoolYN value = BoolYN.valueOf(traps[i].isSelected());
			// A hidden trap is never sent, whatever its box shows.
			if (traps[i].isVisible() && value != values[i]) {
				switch (i) {
				case 0: model.setAuthtrap(value); break;
				case 1: model.setIflinktrap(value); break;
				case 2: model.setEntchgtrap(value); break;
				case 3: model.setColdstarttrap(value); break;
				case 4: model.setWarmstarttrap(value); break;
				case 5: model.setNewroottrap(value); break;
				// The default branch covers index 6, the topology-change trap.
				default: model.setTopologychnagetrap(value);
				}
			}
		}
		// Only the setters called above change the model before it sends.
		return model.performEdit();
	}
}
