/*
 * Builds and drives a Swing form for editing a management VLAN. The form holds a VID field for the
 * CO side and one for the RT side, COLAN untagged checkboxes, and a port grid with 6 Ethernet
 * rows, 1 GBE row and up to 100 CPE rows, each row pairing a tagged and an untagged radio button.
 * setModelObject attaches the model and the row listeners, setVersionSupport hides rows the
 * network element lacks, and getFromModel copies the model into the widgets. hasInputErrors,
 * setFocusOnErrorField and getInputErrorMessage run the same VID checks in the same order.
 * performEdit writes the widgets back into the model, with ports as "&"-joined checkbox labels.
 * Every method that casts this.model needs a model to be set first.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.CustomScrollPane;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditMgmtVLANDialogContent extends DialogContent {

	/**
	 * Sentinel for "no service port" in cb_portCO. The listener and performEdit compare it with
	 * ==, so only this exact instance counts as no selection, not another string holding a space.
	 */
	private static final String NULL_SELECTION_OBJECT = " ";

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	DialogSubGroupPanel p_local = new DialogSubGroupPanel();
	DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();	
	DialogBoldLabel l_vidCO = new DialogBoldLabel();
	DialogTextField tf_vidCO = new DialogTextField();
	DialogPlainLabel l_vidRT = new DialogPlainLabel();
	DialogTextField tf_vidRT = new DialogTextField();
	DialogPlainLabel l_nameCO = new DialogPlainLabel();
	DialogTextField tf_nameCO = new DialogTextField();
	DialogPlainLabel l_portCO = new DialogPlainLabel();
	DialogComboBox cb_portCO = new DialogComboBox(EthAid.getEthPorts());	
	MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
	MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
	DialogPlainLabel l_nameRT = new DialogPlainLabel();	
	DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();
	DialogTextField tf_nameRT = new DialogTextField();
	MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
	DialogBoldLabel l_colanCO = new DialogBoldLabel();
	MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
	DialogPlainLabel l_colanRT = new DialogPlainLabel();
	MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
	DialogNoteLabel l_note = new DialogNoteLabel();
	DialogPlainLabel v_colanCO = new DialogPlainLabel();
	DialogPlainLabel v_colanRT = new DialogPlainLabel();
	MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();
	JPanel p_paramsRT = new JPanel();
	JPanel p_paramsCO = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	DialogSubGroupPanel p_port = new DialogSubGroupPanel();
	JPanel p_cpe = new JPanel();
	JPanel p_general = new JPanel();
	JPanel p_ports = new JPanel();
	/**
	 * Row arrays have fixed lengths of 6, 1 and 100, and every loop in the class hard-codes the
	 * same bounds. A resize must change all of those loops together, or they will index past the
	 * end or skip rows.
	 */
	MultiValueCheckBox[] ch_port = new MultiValueCheckBox[6];
	EnumerationRadioButton[] ch_port_untagged = new EnumerationRadioButton[6];
	EnumerationRadioButton[] ch_port_tagged = new EnumerationRadioButton[6];
	EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[6];
	MultiValueCheckBox[] ch_gbe = new MultiValueCheckBox[1];
	EnumerationRadioButton[] ch_gbe_untagged = new EnumerationRadioButton[1];
	EnumerationRadioButton[] ch_gbe_tagged = new EnumerationRadioButton[1];
	EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];
	MultiValueCheckBox[] ch_cpe = new MultiValueCheckBox[100];
	EnumerationRadioButton[] ch_cpe_tagged = new EnumerationRadioButton[100];
	EnumerationRadioButton[] ch_cpe_untagged = new EnumerationRadioButton[100];
	EnumerationButtonGroup[] CPEGroup = new EnumerationButtonGroup[100];
	JLabel dummyPort = new JLabel();
	JLabel dummyPort1 = new JLabel();
	DialogBoldLabel l_portTagged = new DialogBoldLabel();
	DialogBoldLabel l_portUntagged = new DialogBoldLabel();
	DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
	DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();
	DialogBoldLabel l_cpeTagged = new DialogBoldLabel();
	DialogBoldLabel l_cpeUntagged = new DialogBoldLabel();
	CustomScrollPane scroll = new CustomScrollPane();

	/**
	 * Name fields use 32 as their document limit, which matches the 32 columns set in jbInit.
	 */
	private Document nameDocCO = new TL1StringDocument(32);
	private Document nameDocRT = new TL1StringDocument(32);
	/**
	 * VID documents hold a back-reference to this form so that any edit to either VID field can
	 * recolour both fields.
	 */
	private Document vidDocCO = new RedToBlackDocument(this, 4);
	private Document vidDocRT = new RedToBlackDocument(this, 4);

	public EditMgmtVLANDialogContent() {
		// The arrays must be filled before jbInit runs, because jbInit sets texts on every element
		// and adds each one to the layout.
		for (int i = 0; i < 6; i++) {
			ch_port[i] = new MultiValueCheckBox();
			ch_port_untagged[i] = new EnumerationRadioButton();
			ch_port_tagged[i] = new EnumerationRadioButton();
			portGroup[i] = new EnumerationButtonGroup();
		}   
		for (int i = 0; i < 1; i++) {
			ch_gbe[i] = new MultiValueCheckBox();
			ch_gbe_untagged[i] = new EnumerationRadioButton();
			ch_gbe_tagged[i] = new EnumerationRadioButton();
			GBEGroup[i] = new EnumerationButtonGroup();
		}   
		for (int i = 0; i < 100; i++) {
			ch_cpe[i] = new MultiValueCheckBox();
			ch_cpe_tagged[i] = new EnumerationRadioButton();
			ch_cpe_untagged[i] = new EnumerationRadioButton();
			CPEGroup[i] = new EnumerationButtonGroup();
		}
		// A layout failure is only printed, so the object is still built, possibly with an
		// incomplete layout.
		try {
			jbInit();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// ALL is appended after the Ethernet ports. NONE is then inserted at index 0, so the list
		// reads NONE, the ports, then ALL.
		cb_portCO.addItem(EthAid.ALL());
		cb_portCO.insertItemAt(EthAid.NONE(), 0);

		tf_nameCO.setDocument(nameDocCO);
		tf_nameRT.setDocument(nameDocRT);
		// The VID fields get the recoloring document, so each edit re-checks whether the CO and
		// RT VIDs match.
		tf_vidCO.setDocument(vidDocCO);
		tf_vidRT.setDocument(vidDocRT);

		// Keeps the CO "untagged" checkbox in step with the chosen service port. A blank or null
		// item clears and disables it. A port the model reports as untagged elsewhere, but not as
		// the selected untagged CO port, also clears and disables it. The model's current CO port
		// restores its stored untagged state. Any other port starts unchecked but editable. While
		// no model is set, a non-blank selection leaves the checkbox unchanged.
		cb_portCO.addItemListener(new ItemListener() {  
			public void itemStateChanged(ItemEvent e) {  
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if ( (e.getItem() == NULL_SELECTION_OBJECT) || (e.getItem() == null))  {
						ch_portUntaggedCO.setSelected(false);
						ch_portUntaggedCO.setEnabled(false);
					} 
					else {
						if (model != null) {
							if (!((EditMgmtVLANDialogModel)model).isSelectedPortUntaggedCO((Aid) e.getItem()) && ((EditMgmtVLANDialogModel)model).isUntaggedCO((Aid) e.getItem())) { 
								ch_portUntaggedCO.setSelected(false);
								ch_portUntaggedCO.setEnabled(false);
							}
							else {
								if (e.getItem() == ((EditMgmtVLANDialogModel)model).getPortCO()) {
									ch_portUntaggedCO.setSelected(((EditMgmtVLANDialogModel)model).isSelectedPortUntaggedCO((Aid) e.getItem()));
									ch_portUntaggedCO.setEnabled(true);
								}
								else {
									ch_portUntaggedCO.setSelected(false);
									ch_portUntaggedCO.setEnabled(true);
								}
							}
						}
					}
				}     
			}
		});
	}

	/**
	 * Shows or hides grid rows to match what the network element reports and which features the
	 * support object flags. It reads this.model without a null check, so a model must already be
	 * set.
	 */
	public void setVersionSupport(MLSupport sup) {
		int maxCpes=0;
		int maxPorts=0;
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		// On the CO side, support flag 1 for the second Ethernet port removes that port from the
		// service-port combo.
		if((sup.getEth2Support()==1) && (model.isCO())){
			cb_portCO.removeItem(EthAid.Eth(2));
		}
		// Rows are first all hidden, then the first getCPECount() rows are shown. Example: a count
		// of 24 makes CPE rows 0 to 23 visible. A count above 100 still shows only 100, because
		// the loop stops at the array length.
		for (int i = 0; i < 100; i++) {
			ch_cpe[i].setVisible(false);
			ch_cpe_tagged[i].setVisible(false);
			ch_cpe_untagged[i].setVisible(false);
		}
		maxCpes=model.getMetaLightNE().getCPECount();
		for (int i = 0; i < 100; i++) {
			if(i<maxCpes){ 
				ch_cpe[i].setVisible(true);
				ch_cpe_tagged[i].setVisible(true);
				ch_cpe_untagged[i].setVisible(true);
			}
		}
		for (int i = 0; i < 6; i++) {
			ch_port[i].setVisible(false);
			ch_port_tagged[i].setVisible(false);
			ch_port_untagged[i].setVisible(false);
		}
		// Same pattern for Ethernet rows, capped by the six-element arrays. A count of 4 shows
		// rows 0 to 3 and leaves 4 and 5 hidden.
		maxPorts=model.getMetaLightNE().getEthPortCount();
		for (int i = 0; i < 6; i++) {
			if(i<maxPorts){ 
				ch_port[i].setVisible(true);
				ch_port_tagged[i].setVisible(true);
				ch_port_untagged[i].setVisible(true);
			}
		}
		// GBE support flag 1 hides the GBE row and its column headers. Any other value leaves
		// their visibility as it is.
		if (sup.getGbeSupport()==1){ 
			for (int i = 0; i < 1; i++) {
				ch_gbe[i].setVisible(false);
				ch_gbe_untagged[i].setVisible(false);
				ch_gbe_tagged[i].setVisible(false);
			}
			l_gbeTagged.setVisible(false);
			l_gbeUntagged.setVisible(false);
		}
		// With CPE support flag 3, only the port panel goes into p_ports. Otherwise the CPE scroll
		// pane is added next to it. p_ports uses a default GridLayout, so the two panels share its
		// width equally. Each call adds p_port to the panel again.
		if (sup.getEthCpeSupport()==3){ 
			p_cpe.setVisible(false);
			p_ports.add(p_port,null);
		}		
		else {
			p_cpe.setVisible(true);
			p_ports.add(p_port,null);
			p_ports.add(scroll,   null);		
		}		
	}

	/**
	 * Builds the static layout: the general VID and COLAN panel on top with no vertical weight,
	 * and the port panels below, filling the remaining space.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		this.setMinimumSize(new Dimension(630, 480));
		this.setPreferredSize(new Dimension(630, 480));
		p_cpe.setLayout(gridBagLayout5);
		// The CPE scroll pane gets a titled border with a placeholder title. setModelObject later
		// casts this border to TitledBorder to set the real text, so the border type must stay
		// TitledBorder.
		scroll.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),"Title",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
		scroll.setOpaque(false);
		scroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		p_cpe.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scroll.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
		scroll.setViewportView(p_cpe);
		p_general.setLayout(gridBagLayout1);
		p_general.setOpaque(false);
		p_ports.setLayout(new GridLayout());
		p_ports.setOpaque(false);
		p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
		jPanel1.setOpaque(false);
		p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams"));
		p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams"));
		jPanel1.setLayout(gridBagLayout2);
		l_vidCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
		l_vidRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
		l_nameCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));	
		l_portCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
		ch_portUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
		ch_sameValues.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.SameValues"));
		l_nameRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
		sameVLANServiceLabel.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
		ch_dummy.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
		l_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
		ch_colanUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
		l_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
		ch_colanUntaggedRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
		l_note.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Note"));
		v_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
		v_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
		tf_nameCO.setColumns(32);
		tf_nameRT.setColumns(32);
		tf_vidCO.setColumns(5);
		tf_vidRT.setColumns(5);
		p_paramsRT.setOpaque(false);
		p_paramsRT.setLayout(gridBagLayout3);
		p_paramsCO.setOpaque(false);
		p_paramsCO.setLayout(gridBagLayout4);
		ch_applyPeer.setText("Apply to peer");
		l_portTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
		l_portUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
		l_gbeTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
		l_gbeUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
		l_cpeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		l_cpeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		// Row labels come from the EthAid names, with 1-based numbering. Array slot i shows the
		// name for port i+1. performEdit later sends these same label texts back to the model.
		for (int i = 0; i < 6; i++) {
			ch_port[i].setText(EthAid.Eth(i+1).toString());
		}
		for (int i = 0; i < 1; i++) {
			ch_gbe[i].setText(EthAid.GBE(i+1).toString());
		}
		for (int i = 0; i < 100; i++) {
			ch_cpe[i].setText(EthAid.CPE(i+1).toString());
		}
		// Vertical weight 0.0 on the general panel and 1.0 on the ports panel gives all extra
		// height to the port grid.
		this.add(p_general,             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_ports,             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));         
		p_general.add(l_vidCO,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(tf_vidCO,          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(l_colanCO,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(ch_colanUntaggedCO,    new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_general.add(v_colanCO,    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// p_port layout: column headers on row 0, Ethernet rows on 1 to 6, the GBE row on 7, and a
		// filler label on 8. Column 0 holds the checkbox, 1 the tagged radio and 2 the untagged
		// radio.
		p_port.add(l_portTagged,           new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_port.add(l_portUntagged,           new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
		for (int i = 0; i < 6; i++) {
			p_port.add(ch_port[i],             new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_port.add(ch_port_tagged[i],      new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_port.add(ch_port_untagged[i],    new GridBagConstraints(2, i+1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			// Each row's tagged and untagged radios share that row's own group. The groups are
			// separate from one another, so rows do not affect each other's choice.
			portGroup[i].add(ch_port_tagged[i]);
			portGroup[i].add(ch_port_untagged[i]);
		}
		for (int i = 0; i < 1; i++) {
			p_port.add(ch_gbe[i],             new GridBagConstraints(0, i+6+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_port.add(ch_gbe_tagged[i],      new GridBagConstraints(1, 6+i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_port.add(ch_gbe_untagged[i],    new GridBagConstraints(2, 6+i+1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			GBEGroup[i].add(ch_gbe_tagged[i]);
			GBEGroup[i].add(ch_gbe_untagged[i]);
		}
		// The filler carries weighty 1.0, so spare height collects under the rows and the rows
		// stay packed at the top.
		p_port.add( dummyPort,                     new GridBagConstraints(0, 8, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_cpe.add(l_cpeTagged,                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_cpe.add(l_cpeUntagged,                   new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
		// CPE rows follow the same three-column pattern inside the scrollable p_cpe, starting
		// below the header on row 0.
		for (int i = 0; i < 100; i++) {
			p_cpe.add(ch_cpe[i],             new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_tagged[i],      new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_untagged[i],    new GridBagConstraints(2, i+1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			CPEGroup[i].add(ch_cpe_tagged[i]);
			CPEGroup[i].add(ch_cpe_untagged[i]);
		}	
		p_cpe.add( dummyPort1,                     new GridBagConstraints(0, 100, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
	}

	/**
	 * This method sets models values into model dependent AWT components.
	 */
	public void getFromModel() {
		// Resets every row to a known state, then applies the model's port lists on top. In this
		// state all radios are disabled and set to tagged, and CPE checkboxes are editable unless
		// the VLAN mode is DTAG.
		ControlDialog.getCurrentInstance().setResizable(true);
		final EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

		for (int i = 0; i < 6; i++) {
			ch_port_untagged[i].setEnabled(false);
			ch_port_tagged[i].setEnabled(false);
			ch_port_tagged[i].setSelected(true);
		}
		for (int i = 0; i < 1; i++) {
			ch_gbe_untagged[i].setEnabled(false);
			ch_gbe_tagged[i].setEnabled(false);
			ch_gbe_tagged[i].setSelected(true);
		}
		for (int i = 0; i < 100; i++) {
			if (model.getVlanMode() == VlanMode.DTAG) {
				ch_cpe[i].setEnabled(false);
				ch_cpe_tagged[i].setSelected(true);
			}
			else {
				ch_cpe[i].setEnabled(true);
				ch_cpe_tagged[i].setSelected(true);
			}
			ch_cpe_untagged[i].setEnabled(false);
			ch_cpe_tagged[i].setEnabled(false);
		}

		// The CO VID is written unconditionally. The RT values are written only when the model has
		// an RT VLAN.
		tf_vidCO.setText(model.getVIDCO().toString());
		ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
		getRTDataFromModel();

		// Each port AID maps to an array slot through its first index minus one. Example: an ETH
		// port with index 3 selects ch_port[2] and enables its two radios. A CPE port in DTAG mode
		// is checked, but its radios stay disabled.
		int size = model.getPorts().length;  
		Aid[] ports = model.getPorts();

		for (int i = 0; i < size; i++) {

			if (ports[i].getPrefix() == AIDPrefix.ETH) {
				ch_port[ports[i].getIndexes()[0]-1].setSelected(true);
				ch_port_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				ch_port_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
			}
			else if (ports[i].getPrefix() == AIDPrefix.GBE) {
				ch_gbe[ports[i].getIndexes()[0]-1].setSelected(true);
				ch_gbe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				ch_gbe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
			}
			else if (ports[i].getPrefix() == AIDPrefix.CPE) {
				ch_cpe[ports[i].getIndexes()[0]-1].setSelected(true);
				if (model.getVlanMode().equals(VlanMode.DTAG)) {
					ch_cpe_untagged[ports[i].getIndexes()[0]-1].setEnabled(false);
					ch_cpe_tagged[ports[i].getIndexes()[0]-1].setEnabled(false);
				}
				else {
					ch_cpe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
					ch_cpe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				}
			}
		}

		// Untagged ports only select the untagged radio. That radio's enabled state was already
		// decided by the loop over the port list above.
		size = model.getUports().length;
		Aid[] uports = model.getUports();
		for (int i = 0; i < size; i++) {
			if (uports[i].getPrefix() == AIDPrefix.ETH) {
				ch_port_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}
			else if (uports[i].getPrefix() == AIDPrefix.GBE) {
				ch_gbe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}
			else if (uports[i].getPrefix() == AIDPrefix.CPE) {
				ch_cpe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}
		}
		// A port in the untagged list that the model says is not untagged for this VLAN has its
		// untagged radio cleared and disabled. The tagged radio is left selected because of the
		// earlier reset.
		for (int i=0;i<6;i++){
			if(model.isContainsUport(EthAid.Eth(i+1))){
				if(!model.isUntagged(EthAid.Eth(i+1))){
					ch_port_untagged[i].setSelected(false);
					ch_port_untagged[i].setEnabled(false);
				}
			}
		}
		for (int i=0;i<1;i++){
			if(model.isContainsUport(EthAid.GBE(i+1))){
				if(!model.isUntagged(EthAid.GBE(i+1))){
					ch_gbe_untagged[i].setSelected(false);
					ch_gbe_untagged[i].setEnabled(false);
				}
			}
		}
		// For CPE rows the same rule forces the tagged radio. A CPE that the model lists among its
		// sports is also locked to tagged, and its checkbox is disabled. Because of this,
		// performEdit leaves that CPE out of the port list it sends.
		for (int i=0;i<100;i++){
			if(model.isContainsUport(EthAid.CPE(i+1))){
				if(!model.isUntagged((EthAid.CPE(i+1)))){
					ch_cpe_untagged[i].setEnabled(false);
					ch_cpe_tagged[i].setSelected(true);
				}
			}
			if(model.isContainsSport(EthAid.CPE(i+1))){
				ch_cpe_tagged[i].setSelected(true);
				ch_cpe[i].setEnabled(false);
			}
		}

		// Read-only users get every row, the CO VID field and the CO COLAN checkbox disabled. This
		// runs last so that it overrides the enabling done above.
		if(model.getMetaLightNE().getSession().getPrivilege()==UserPrivilege.R){
			for (int i = 0; i < 6; i++) {
				ch_port[i].setEnabled(false);
				ch_port_untagged[i].setEnabled(false);
				ch_port_tagged[i].setEnabled(false);
			}
			for (int i = 0; i < 1; i++) {
				ch_gbe[i].setEnabled(false);
				ch_gbe_untagged[i].setEnabled(false);
				ch_gbe_tagged[i].setEnabled(false);
			}
			for (int i = 0; i < 100; i++) {
				ch_cpe[i].setEnabled(false);
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_tagged[i].setEnabled(false);
			}
			tf_vidCO.setEnabled(false);
			ch_colanUntaggedCO.setEnabled(false);
		}

	}

	/**
	 * Cached class object, looked up by name on the first getModelClass call and reused
	 * afterwards.
	 */
	private static Class editMgmtVLANDialogModelClass;
	public Class getModelClass() {
		return (editMgmtVLANDialogModelClass == null) ? editMgmtVLANDialogModelClass =
			classForName("com.selsaVo.pcgui.model.dialog.EditMgmtVLANDialogModel") : editMgmtVLANDialogModelClass;
	}

	/**
	 * Loads the CO VID, name, service port and COLAN state only when the model holds a CO VLAN.
	 * The combo is cleared first, so a missing port shows as the blank sentinel and not as the
	 * previous selection.
	 */
	private void getCODataFromModel() {
		cb_portCO.setSelectedItem(null); // to be sure
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if (model.getVlanCo() != null) {
			tf_vidCO.setText(model.getVIDCO().toString());
			tf_nameCO.setText(model.getNameCO());
			Aid port = model.getPortCO();
			cb_portCO.setSelectedItem((port==null)?NULL_SELECTION_OBJECT:port);
			ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
		}
	}

	/**
	 * Fills the RT fields only when the model holds an RT VLAN, leaving them untouched otherwise.
	 */
	private void getRTDataFromModel() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if (model.getVlanRt() != null) {
			tf_vidRT.setText(model.getVIDRT().toString());
			tf_nameRT.setText(model.getNameRT());
			ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
		}
	}

	/**
	 * Writes the CO side when this node is CO or when apply-to-peer is checked, and the RT side
	 * when this node is RT or apply-to-peer is checked. With apply-to-peer checked, both sides are
	 * written. The VID text is converted with new Integer, so hasInputErrors is expected to have
	 * rejected empty text first.
	 */
	public boolean performEdit() {

		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			model.setVIDCO(new Integer(tf_vidCO.getText()));
			model.setPortCO((cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT) && (cb_portCO.getSelectedItem() != null) ? 
					(Aid) cb_portCO.getSelectedItem() : null);
			// A checked untagged box maps to tag NO and an unchecked one to YES. When NONE is
			// chosen there is no port to tag, so the tag is set to null.
			if (cb_portCO.getSelectedItem() != EthAid.NONE())
				model.setTagCO((ch_portUntaggedCO.isSelected()) ? BoolYN.NO : BoolYN.YES);
			else
				model.setTagCO(null);
			model.setCOLANTagCO((ch_colanUntaggedCO.isSelected()) ? BoolYN.NO : BoolYN.YES);
		}
		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			model.setVIDRT(new Integer(tf_vidRT.getText()));
			model.setCOLANTagRT((ch_colanUntaggedRT.isSelected()) ? BoolYN.NO : BoolYN.YES);
		}
		// Collects the labels of checked, enabled rows in Ethernet, GBE, CPE order, joined with
		// "&". A row counts as untagged only if it is also in the port list. Example: Ethernet
		// slots 0 and 2 checked with only slot 2 untagged give ports = label0&label2 and uports =
		// label2. Disabled rows are skipped even when checked.
		String ports = "";
		String uports = "";
		for (int i = 0; i < 6; i++) {
			if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
				if(ports.equals(""))
					ports = ports + ch_port[i].getText();
				else
					ports = ports + "&" + ch_port[i].getText();
				if (ch_port_untagged[i].isSelected() && ch_port[i].isEnabled()) {
					if(uports.equals(""))
						uports = uports + ch_port[i].getText();
					else
						uports = uports + "&" + ch_port[i].getText();
				}
			}
		}
		for (int i = 0; i < 1; i++) {
			if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
				if(ports.equals(""))
					ports = ports + ch_gbe[i].getText();
				else
					ports = ports + "&" + ch_gbe[i].getText();
				if (ch_gbe_untagged[i].isSelected() && ch_gbe[i].isEnabled()) {
					if(uports.equals(""))
						uports = uports + ch_gbe[i].getText();
					else
						uports = uports + "&" + ch_gbe[i].getText();
				}
			}
		}	  	  	  
		for (int i = 0; i < 100; i++) {
			if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
				if(ports.equals(""))
					ports = ports + ch_cpe[i].getText();
				else
					ports = ports + "&" + ch_cpe[i].getText();
				if (ch_cpe_untagged[i].isSelected() && ch_cpe[i].isEnabled()) {
					if(uports.equals(""))
						uports = uports + ch_cpe[i].getText();
					else
						uports = uports + "&" + ch_cpe[i].getText();
				}
			}
		}
		// Both strings may be empty when no row qualifies. The model then decides what an empty
		// list means.
		model.setPorts(ports);
		model.setUports(uports);
		return model.performEdit();
	}

	/**
	 * Warns when the COLAN untagged checkbox differs from the model for the side being edited. The
	 * CO box is compared when the form is attached on a CO node, or detached on an RT node with
	 * apply-to-peer checked. The RT box is compared in the two mirrored cases. In every other
	 * case, no warning is given.
	 */
	public boolean needWarning() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		if ((model.isAttached() && model.isCO()) || (!model.isAttached() && !model.isCO() && ch_applyPeer.isSelected()))
			return (ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO());
		else if ((model.isAttached() && !model.isCO()) || (!model.isAttached() && model.isCO() && ch_applyPeer.isSelected()))
			return (ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT());
		return false;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");
	}

	/**
	 * A side's VID is checked only if that side is written by performEdit. The value must be
	 * non-empty, between 1 and 4094, and not already used on that side. Short-circuit order
	 * matters: empty text is caught before parseInt, and vid is assigned before the range checks
	 * read it. Examples: "0" fails the lower bound and "4095" the upper bound.
	 */
	public boolean hasInputErrors() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		boolean ret = false;
		if(model.isCO()||(!model.isCO()&&ch_applyPeer.isSelected())){
			String vid_str = tf_vidCO.getText();
			int vid = 0;
			ret = (vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.existsInCO(new Integer(vid));
		}
		if(!model.isCO()||(model.isCO()&&ch_applyPeer.isSelected())){
			String vid_str = tf_vidRT.getText();
			int vid = 0;
			ret = ret || (vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.existsInRT(new Integer(vid));
		}
		// With apply-to-peer checked, the two VID texts must also match character for character,
		// so "10" and "010" count as different.
		if (ch_applyPeer.isSelected())
			if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
				ret=true;

		return ret;
	}

	/**
	 * Repeats the hasInputErrors checks in the same order and focuses the first field that fails.
	 * A CO failure returns before RT is checked.
	 */
	public void setFocusOnErrorField() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

		if(model.isCO()||(!model.isCO()&&ch_applyPeer.isSelected())){
			String vid_str = tf_vidCO.getText();
			int vid = 0;
			if ((vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.existsInCO(new Integer(vid))) {
				tf_vidCO.requestFocus();
				return;
			}
		}
		if(!model.isCO()||(model.isCO()&&ch_applyPeer.isSelected())){
			String vid_str = tf_vidRT.getText();
			int vid = 0;
			if ((vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.existsInRT(new Integer(vid))) {
				tf_vidRT.requestFocus();
				return;
			}
		}

		// For a VID mismatch, the peer side's field is marked, matching what RedToBlackDocument
		// colours: RT when this node is CO, CO otherwise.
		if (ch_applyPeer.isSelected())
			if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
				if (model.isCO()) {
					tf_vidRT.setForeground(Color.red);
					tf_vidRT.requestFocus();
				}
				else {
					tf_vidCO.setForeground(Color.red);
					tf_vidCO.requestFocus();
				}
	}

	/**
	 * Returns the message for the first failing check in the same order as hasInputErrors: CO
	 * missing, range, duplicate, then the same for RT, then mismatch. The parent's message is used
	 * only when none of these fail.
	 */
	public String getInputErrorMessage() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
		String vid_str = null;
		if(model.isCO()||(!model.isCO()&&ch_applyPeer.isSelected())){
			vid_str = tf_vidCO.getText();
			if (vid_str.length() == 0)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
			int vid = Integer.parseInt(vid_str);
			if (vid < 1 || vid > 4094)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
			else if (model.existsInCO(new Integer(vid)))
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
		}
		if(!model.isCO()||(model.isCO()&&ch_applyPeer.isSelected())){
			vid_str = tf_vidRT.getText();
			if (vid_str.length() == 0)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
			int vid = Integer.parseInt(vid_str);
			if (vid < 1 || vid > 4094)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
			else if (model.existsInRT(new Integer(vid)))
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
		}
		if (ch_applyPeer.isSelected())
			if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs");

		return super.getInputErrorMessage();
	}

	/**
	 * Stores the model, then starts a background task that keeps the form hidden while the model
	 * refreshes. It polls every 100 ms and shows the form again once the refresh ends.
	 */
	public void setModelObject(DialogModel newModel) {
		super.setModelObject(newModel);
		final EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

		ProcessWindow.start(new Runnable() { 
			public void run() {       
				// Keep the content hidden until the model refresh completes
				while(model.isRefreshInProgress()){
					EditMgmtVLANDialogContent.this.setVisible(false);
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				EditMgmtVLANDialogContent.this.setVisible(true);
			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),this,0);

		// Port panel and CPE scroll titles depend on whether the model reports ML50 card support.
		// Setting the title assumes the border made in jbInit is still a TitledBorder.
		if(model.isSupported(SupportItem.ML50_CARD)){
			p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
			((TitledBorder) scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
		}
		else{
			p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
			((TitledBorder) scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
		}
		// Checking an Ethernet row enables its radios and unchecking disables them. A port the
		// model lists as an untagged port but not untagged for this VLAN is then forced to tagged
		// with its untagged radio disabled, whichever way the box moved. These listeners are added
		// on every call.
		for (int i = 0; i < 6; i++) {
			final int j=i;
			ch_port[i].addItemListener(new ItemListener() {  
				public void itemStateChanged(ItemEvent e) {  
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ch_port_untagged[j].setEnabled(true);
						ch_port_tagged[j].setEnabled(true);
					}
					else{
						ch_port_untagged[j].setEnabled(false);
						ch_port_tagged[j].setEnabled(false);
					}
					if(model.isContainsUport(EthAid.Eth(j+1))){
						if(!model.isUntagged(EthAid.Eth(j+1))){
							ch_port_tagged[j].setSelected(true);
							ch_port_untagged[j].setEnabled(false);
						}
					}
				}    
			});
		}  
		// CPE rows follow the Ethernet rule with two extra conditions. In DTAG mode the radios
		// stay disabled, and enabling or disabling happens only while the checkbox itself is
		// enabled. A CPE that the model lists among its sports is forced to tagged, and its
		// checkbox is disabled.
		for (int i = 0; i < 100; i++) {
			final int j=i;
			ch_cpe[i].addItemListener(new ItemListener() {  
				public void itemStateChanged(ItemEvent e) {  
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (model!=null){
							if (model.getVlanMode() == VlanMode.DTAG) {
								if(ch_cpe[j].isEnabled()){
									ch_cpe_untagged[j].setEnabled(false);
									ch_cpe_tagged[j].setEnabled(false);
								}
							}
							else{
								if(ch_cpe[j].isEnabled()){
									ch_cpe_untagged[j].setEnabled(true);
									ch_cpe_tagged[j].setEnabled(true);
								}
							}
						}
					}
					else{
						if(ch_cpe[j].isEnabled()){
							ch_cpe_untagged[j].setEnabled(false);
							ch_cpe_tagged[j].setEnabled(false);
						}
					}
					if(model.isContainsUport(EthAid.CPE(j+1))){
						if(!model.isUntagged(EthAid.CPE(j+1))){
							ch_cpe_tagged[j].setSelected(true);
							ch_cpe_untagged[j].setEnabled(false);
						}
					}
					if(model.isContainsSport(EthAid.CPE(j+1))){
						ch_cpe_tagged[j].setSelected(true);
						ch_cpe[j].setEnabled(false);
					}
				}    
			});
		}
		// The GBE listener repeats the Ethernet rule for its single row.
		for (int i = 0; i < 1; i++) {
			final int j=i;
			ch_gbe[i].addItemListener(new ItemListener() {  
				public void itemStateChanged(ItemEvent e) {  
					if (e.getStateChange() == ItemEvent.SELECTED) {
						ch_gbe_untagged[j].setEnabled(true);
						ch_gbe_tagged[j].setEnabled(true);
					}
					else{
						ch_gbe_untagged[j].setEnabled(false);
						ch_gbe_tagged[j].setEnabled(false);
					}
					if(model.isContainsUport(EthAid.GBE(j+1))){
						if(!model.isUntagged(EthAid.GBE(j+1))){
							ch_gbe_tagged[j].setSelected(true);
							ch_gbe_untagged[j].setEnabled(false);
						}
					}
				}    
			});	  
		}
	}

	/**
	 * Read-only sessions get the view-dialog title format, and every other session gets the
	 * parent's title format.
	 */
	public String getTitleFormat() {
		if(model.getMetaLightNE().getSession().getPrivilege()==UserPrivilege.R){
			return GlobalResources.getLocalString("com.selsaVo.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
		}
		else
			return super.getTitleFormat();
	}      


	/**
	 * Converts a missing class into NoClassDefFoundError, so callers need no checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Integer document for a VID field that recolours both VID fields after every insert or
	 * remove. When the texts differ, the peer-side field turns red: RT on a CO node, CO otherwise.
	 * When they are equal, both turn black. The check runs whether or not apply-to-peer is
	 * checked. It reads content.model, so it needs a model once text changes.
	 */
	private static class RedToBlackDocument extends IntegerDocument {
		private final EditMgmtVLANDialogContent content;

		RedToBlackDocument(EditMgmtVLANDialogContent content, int digits) {
			super(digits);
			this.content = content;
		}
		@Override
		public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
			getText(0, getLength());
			// The text is compared only after the parent document has accepted the insert, so the
			// comparison sees the new value.
			super.insertString( offset,  s,  a);  
			getText(0, getLength());

			if (!content.tf_vidCO.getText().equals(content.tf_vidRT.getText()))
				if (content.model.isCO()) {
					content.tf_vidRT.setForeground(Color.red);
				}
				else {
					content.tf_vidCO.setForeground(Color.red);
				}
			else {
				content.tf_vidCO.setForeground(Color.black);
				content.tf_vidRT.setForeground(Color.black);
			}
		}
		@Override
		public void remove(int offs, int len) throws BadLocationException {
			// Deletions recolour with the same rule. Example: deleting the last digit of "100" to
			// leave "10" while the other field holds "100" turns the peer-side field red.
			super.remove(offs, len);  
			if (!content.tf_vidCO.getText().equals(content.tf_vidRT.getText()))
				if (content.model.isCO()) {
					content.tf_vidRT.setForeground(Color.red);
				}
				else {
					content.tf_vidCO.setForeground(Color.red);
				}
			else {
				content.tf_vidCO.setForeground(Color.black);
				content.tf_vidRT.setForeground(Color.black);
			}
		}
	}
}
