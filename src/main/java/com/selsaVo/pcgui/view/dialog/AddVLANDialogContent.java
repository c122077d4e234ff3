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
import com.selsaVo.pcgui.model.dialog.AddVLANDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

/**
 * Dialog content for adding or editing a VLAN.
 * Contains check boxes for all ports in the NE.
 *
 */
public class AddVLANDialogContent extends DialogContent {

	private Document nameDoc = new TL1StringDocument(32);
	private Document peernameDoc = new TL1StringDocument(32);
	private boolean isEdit=false;
	/**
	 * Constructor.
	 */
	public AddVLANDialogContent() {
		this(null);
	}

	/**
	 * Constructor.
	 *
	 * @param args Arguments that may be used when the user initiated the dialog. A possible argument value is "EDIT"
	 */
	public AddVLANDialogContent(final String[] args) {

		// Only the first argument is read, case-insensitively. Null or empty args mean add mode.
		if(args!=null && args.length>0)
			if(args[0].equalsIgnoreCase("EDIT"))
				isEdit=true;

		/*
		 Initialize port check boxes.
		*/
		for(int i=0;i<6;i++){
			// The arrays are filled before jbInit because jbInit adds every element to the panels
			// and button groups. The bounds 6, 1 and 100 must match the array sizes declared with
			// the fields.
			ch_port[i] = new MultiValueCheckBox();
			ch_port_untagged[i] = new EnumerationRadioButton();
			ch_port_tagged[i] = new EnumerationRadioButton();
			portGroup[i] = new EnumerationButtonGroup();
		}
		for(int i=0;i<1;i++){
			ch_gbe[i] = new MultiValueCheckBox();
			ch_gbe_untagged[i] = new EnumerationRadioButton();
			ch_gbe_tagged[i] = new EnumerationRadioButton();
			GBEGroup[i] = new EnumerationButtonGroup();
		}
		for(int i=0;i<100;i++){
			ch_cpe[i] = new MultiValueCheckBox();
			ch_cpe_tagged[i] = new EnumerationRadioButton();
			ch_cpe_untagged[i] = new EnumerationRadioButton();
			ch_cpe_stacked[i] = new EnumerationRadioButton();
			CPEGroup[i] = new EnumerationButtonGroup();
		}

		try {
			// An exception from jbInit is printed and construction continues with a partly
			// laid-out panel.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*
		 Set document for the text fields.
		*/
		tf_name.setDocument(nameDoc);
		// The documents are attached after jbInit, replacing the default documents of these
		// fields. The 32 matches the 32 columns the name fields get in jbInit.
		tf_peername.setDocument(peernameDoc);
		// IntegerDocument(4) allows at most four characters, enough for the 4094 upper VID bound
		// checked in the validators.
		tf_vid.setDocument(new IntegerDocument(4));
		tf_startVid.setDocument(new IntegerDocument(4));
		tf_endVid.setDocument(new IntegerDocument(4));
	}
	
	/**
	 * Set relevant version support information.
	 * Hide all port components created in the constructor, and show only those supported by the NE.
	 *
	 * @param support MetaLightNE's version support
	 */
	public void setVersionSupport(MLSupport support){ 
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		/*
		 Display Eth(2) comboBox items only if supported
		*/
		if(support.getEth2Support()==1){
			// Which combo loses Eth(2) depends on isAttached(): the local port combo when
			// attached, the peer combo otherwise.
			if(model.isAttached()==true)
				cb_port.removeItem(EthAid.Eth(2));
			else
				cb_peerport.removeItem(EthAid.Eth(2));
		}

		/*
		 Hide all cpe ports.
		*/
		for(int i=0;i<100;i++){
			// All four components of a CPE row are hidden together so a row is never half visible.
			ch_cpe[i].setVisible(false);
			ch_cpe_tagged[i].setVisible(false);
			ch_cpe_untagged[i].setVisible(false);
			ch_cpe_stacked[i].setVisible(false);
		}
		/*
		 Display cpe ports.
		*/
		int maxCpes  = model.getMetaLightNE().getCPECount();
		// Everything is hidden first and then the first maxCpes rows are shown. A count of 0 or
		// less shows none, and counts above 100 show all 100.
		for(int i=0;i<100;i++){
			if(i < maxCpes){
				ch_cpe[i].setVisible(true);
				ch_cpe_tagged[i].setVisible(true);
				ch_cpe_untagged[i].setVisible(true);
				ch_cpe_stacked[i].setVisible(true);
			}
		}

		/*
		 Check if "Stacked" GUI is supported.
		*/
		if(support.getVlanCpeStackingPortSupport()==3)
			l_cpeStacked.setVisible(true) ;
		else
			l_cpeStacked.setVisible(false);

		/*
		 Hide all eth ports.
		*/							
		for(int i=0;i<6;i++){
			ch_port[i].setVisible(false);
			ch_port_untagged[i].setVisible(false);							
			ch_port_tagged[i].setVisible(false);							
		}
		/*
		 Display eth ports.
		*/
		int maxPorts  = model.getMetaLightNE().getEthPortCount();
		// Same hide-then-show rule for the 6 eth rows, using getEthPortCount().
		for(int i=0;i<6;i++){
			if(i < maxPorts){
				ch_port[i].setVisible(true);
				ch_port_untagged[i].setVisible(true);							
				ch_port_tagged[i].setVisible(true);							
			}
		}

		/*
		 Hide GBE if not supported.
		*/		
		if(support.getGbeSupport()==1){
			// The loop runs once, and the shared GBE header labels are hidden with the single GBE
			// row.
			for(int i=0;i<1;i++){
				ch_gbe[i].setVisible(false);
				ch_gbe_untagged[i].setVisible(false);							
				ch_gbe_tagged[i].setVisible(false);							
				l_gbeTagged.setVisible(false);
				l_gbeUntagged.setVisible(false);
			}
		}
	}
		
	/**
	 * Component initialization.
	 */
	private void jbInit() throws Exception {
		setLayout(gridBagLayout1);

		/*
		 Main panels
		*/
		p_general.setLayout(gridBagLayout1);
		p_general.setOpaque(false);
		p_ports.setLayout(new GridLayout());
		p_ports.setOpaque(false);
		p_cpe.setLayout(gridBagLayout2);
		scroll.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
		scroll.setOpaque(false);
		scroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		p_cpe.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scroll.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
		p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));

		/*
		 Set local values from properties file.
		*/
		ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
		ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
		l_vid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
		l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));

		ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		l_name.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		// The end VID stays disabled until the range radio is chosen. See rangeListener and
		// rangeTextListener.
		tf_endVid.setEnabled(false);
		l_dstport.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
		ch_untagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		l_portTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		l_portUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		l_gbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		l_gbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		l_cpeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		l_cpeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		l_cpeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

		/*
		 Set dialog's preferred size.
		*/
		setMinimumSize(new Dimension(630, 480));
		setPreferredSize(new Dimension(630, 480));
		
		/*
		 Add Vlan group and set Eth port labels.
		*/
		ch_vidGroup.add(ch_singleVid);
		ch_vidGroup.add(ch_rangeVid);
		// Selected before setModelObject registers singleListener, so this initial selection does
		// not clear tf_vid.
		ch_singleVid.setSelected(true);

		// The check box text is not just a label. addVlan joins these texts into the port strings
		// sent to the model, so the text must stay the EthAid string of row i+1, with row 0 being
		// index 1.
		for(int i=0;i<6;i++){
			ch_port[i].setText(EthAid.Eth(i+1).toString());
		}
		for(int i=0;i<1;i++){
			ch_gbe[i].setText(EthAid.GBE(i+1).toString());
		}
		for(int i=0;i<100;i++){
			ch_cpe[i].setText(EthAid.CPE(i+1).toString());
		}
		ch_samevalues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
		l_peername.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		l_peerport.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
		ch_peeruntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		l_note.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));

		/*
		 Set fields' size.
		*/
		tf_vid.setColumns(7);
		tf_startVid.setColumns(7);
		tf_endVid.setColumns(7);
		tf_name.setColumns(32);
		tf_peername.setColumns(32);

		p_peercontent.setLayout(gridBagLayout3);
		p_peercontent.setOpaque(false);

		/////////////////////////////////////////////////////////////
		//////////////// Adding components to screen ////////////////
		/////////////////////////////////////////////////////////////
		/*
		 Add VLAN table elements.
		*/
		this.add(p_general, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_ports, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		/*
		 eth port table elements.
		*/
		p_ports.add(p_port,null);
		p_ports.add(scroll,null);
		scroll.setViewportView(p_cpe);

		// ch_singleVid and l_vid share cell (0,0). getFromModel shows l_vid only in edit mode and
		// the radio only in add mode, so only one of them is visible.
		p_general.add(ch_singleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(ch_rangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(tf_startVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(l_endVid, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(tf_endVid, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		p_general.add(note, new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 5, 0), 0, 0));

		/////////////////////////////////////////////////////////////
		/*
		 Add port lables.
		*/
		p_port.add(l_portTagged,	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_port.add(l_portUntagged,	new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,  0, 3, 30), 0, 0));

		/*
		 Port rows.
		*/
		for(int i=0;i<6;i++){
			// Row 0 holds the Tagged/Untagged headers, so port i sits in grid row i+1.
			p_port.add(ch_port[i],			new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_port.add(ch_port_tagged[i],	new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_port.add(ch_port_untagged[i],	new GridBagConstraints(2, i+1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 3, 30), 0, 0));

			// One group per row makes Tagged and Untagged exclusive for that port only.
			portGroup[i].add(ch_port_tagged[i]);
			portGroup[i].add(ch_port_untagged[i]);
		}

		/*
		 GBE rows.
		*/
		for(int i=0;i<1;i++){
			// GBE rows follow the 6 eth rows, so GBE 1 sits in grid row 7, and the filler label
			// below it is in row 8.
			p_port.add(ch_gbe[i],			new GridBagConstraints(0, 6+i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_port.add(ch_gbe_tagged[i],	new GridBagConstraints(1, 6+i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_port.add(ch_gbe_untagged[i],	new GridBagConstraints(2, 6+i+1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 3, 30), 0, 0));

			GBEGroup[i].add(ch_gbe_tagged[i]);
			GBEGroup[i].add(ch_gbe_untagged[i]);
		}

		/*
		 Dummy component to take extra space.
		*/
		p_port.add(dummyPort,	new GridBagConstraints(0, 8, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		/////////////////////////////////////////////////////////////
		/*
		 Add CPE lables.
		*/
		p_cpe.add(l_cpeTagged,	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_cpe.add(l_cpeUntagged,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_cpe.add(l_cpeStacked,	new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

		/*
		 CPE rows.
		*/
		for(int i=0;i<100;i++){
			p_cpe.add(ch_cpe[i],			new GridBagConstraints(0, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_tagged[i],		new GridBagConstraints(1, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_untagged[i],	new GridBagConstraints(2, i+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_stacked[i],	new GridBagConstraints(3, i+1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

			// Tagged, untagged and stacked are exclusive per CPE row. addVlan relies on this when
			// it sorts a port into uports or sports.
			CPEGroup[i].add(ch_cpe_tagged[i]);
			CPEGroup[i].add(ch_cpe_untagged[i]);
			CPEGroup[i].add(ch_cpe_stacked[i]);
		}

		/*
		 Dummy component to take extra space.
		*/
		p_cpe.add(dummyPort1,	new GridBagConstraints(0, 100, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
	}

	/**
	 * Retrieve data from model and display on GUI.
	 */
	public void getFromModel() {
		ControlDialog.getCurrentInstance().setResizable(true);
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;


		// In edit mode only the fixed VID label and field show. The range controls and the
		// range-limit note are add-mode only.
		l_vid.setVisible(isEdit);
		l_endVid.setVisible(!isEdit);
		tf_startVid.setVisible(!isEdit);
		tf_endVid.setVisible(!isEdit);
		ch_rangeVid.setVisible(!isEdit);
		ch_singleVid.setVisible(!isEdit);
		
		note.setVisible(!isEdit);

		/*
		 Disable all port type radio buttons and select the default type.
		*/
		for(int i=0;i<6;i++){
			ch_port_untagged[i].setEnabled(false);
			ch_port_tagged[i].setSelected(true);
			ch_port_tagged[i].setEnabled(false);
		}
		for(int i=0;i<1;i++){
			ch_gbe_untagged[i].setEnabled(false);
			ch_gbe_tagged[i].setSelected(true);
			ch_gbe_tagged[i].setEnabled(false);
		}
		// Default per CPE row is Stacked in DTAG mode and Tagged otherwise. Every radio starts
		// disabled and is enabled only for selected rows.
		for(int i=0;i<100;i++){
			ch_cpe_tagged[i].setEnabled(false);
			ch_cpe_untagged[i].setEnabled(false);
			ch_cpe_stacked[i].setEnabled(false);
			//If user selected DTAG - cpe ports should be "stacked"
			if(model.getVlanMode()==VlanMode.DTAG) 
				ch_cpe_stacked[i].setSelected(true);
			else
				ch_cpe_tagged[i].setSelected(true);
		}

		// Edit mode loads the existing entry. The VID is filled in and locked, and only ports
		// already in the VLAN are checked and enabled.
		if(isEdit){
			/*
			 Fill in and disable the VID fields.
			*/
			tf_vid.setText(model.getVID().toString());
			tf_vid.setEnabled(false);

			tf_startVid.setEnabled(false);
			tf_endVid.setEnabled(false);

			/*
			 Select and enable all ports included in the VLAN entry.
			*/
			int size = model.getPorts().length;
			Aid ports[] = model.getPorts();
			for(int i = 0; i < size; i++){
				if(ports[i].getPrefix() == AIDPrefix.ETH){					
					// AID indexes are 1-based, so index n maps to array slot n-1. AIDs whose
					// prefix is not ETH, GBE or CPE are ignored.
					ch_port[ports[i].getIndexes()[0]-1].setSelected(true);
					ch_port[ports[i].getIndexes()[0]-1].setEnabled(true);
					ch_port_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
					ch_port_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				}
				else if(ports[i].getPrefix() == AIDPrefix.GBE){					
					ch_gbe[ports[i].getIndexes()[0]-1].setSelected(true);
					ch_gbe[ports[i].getIndexes()[0]-1].setEnabled(true);
					ch_gbe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
					ch_gbe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
				}
				else if(ports[i].getPrefix() == AIDPrefix.CPE){
					// In DTAG mode the CPE row is checked, but all three radios stay disabled on
					// the Stacked default set above.
					ch_cpe[ports[i].getIndexes()[0]-1].setSelected(true);
					ch_cpe[ports[i].getIndexes()[0]-1].setEnabled(true);
					/*
					 If user selected DTAG - cpe ports should be "stacked"
					*/
					if(model.getVlanMode()==VlanMode.DTAG){
						ch_cpe_untagged[ports[i].getIndexes()[0]-1].setEnabled(false);
						ch_cpe_tagged[ports[i].getIndexes()[0]-1].setEnabled(false);							
						ch_cpe_stacked[ports[i].getIndexes()[0]-1].setEnabled(false);							
					}else{ 					
						ch_cpe_untagged[ports[i].getIndexes()[0]-1].setEnabled(true);
						ch_cpe_tagged[ports[i].getIndexes()[0]-1].setEnabled(true);
						ch_cpe_stacked[ports[i].getIndexes()[0]-1].setEnabled(true);
					}
				}
			}

			/*
			 Select all untagged ports.
			*/
			size = model.getUports().length;
			Aid uports[] = model.getUports();
			for(int i = 0; i < size; i++){
				// Runs after the port loop so the untagged and stacked selections override the
				// Tagged or Stacked defaults.
				if(uports[i].getPrefix() == AIDPrefix.ETH)					
					ch_port_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
				else if(uports[i].getPrefix() == AIDPrefix.GBE)					
					ch_gbe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
				else if(uports[i].getPrefix() == AIDPrefix.CPE)					
					ch_cpe_untagged[uports[i].getIndexes()[0]-1].setSelected(true);
			}

			/*
			 Select all stacked ports.
			*/
			size = model.getSports().length;
			Aid sports[] = model.getSports();
			for(int i = 0; i < size; i++){
				if(sports[i].getPrefix() == AIDPrefix.CPE)					
					ch_cpe_stacked[sports[i].getIndexes()[0]-1].setSelected(true);
			}
		}
		/*
		 Force the "Tagged" radio button for ports the model reports as untagged ports
		 but which are not untagged in this VLAN.
		*/
		for(int i=0;i<6;i++){
			// Same forcing rule as the eth check box listener in edit mode.
			if (model.isContainsUport(EthAid.Eth(i+1)) && model.isUntagged(EthAid.Eth(i+1))==false){
				ch_port_tagged[i].setSelected(true);
				ch_port_untagged[i].setEnabled(false);
			}
		}
		for(int i=0;i<1;i++){
			if (model.isContainsUport(EthAid.GBE(i+1)) && model.isUntagged(EthAid.GBE(i+1))==false){
				ch_gbe_tagged[i].setSelected(true);
				ch_gbe_untagged[i].setEnabled(false);
			}
		}
		//Update the CPE port selections
		for(int i=0;i<100;i++){
			// Applies the CPE appearance and uport/sport limits after all selections are set.
			updateCPEUsedPort(i);
		}

		/*
		 Format and display the range limit note to the user:
		*/
		note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),new Integer(model.getMaxRange())));

		/*
		 If user's privilege is read only - disable all ports.
		*/
		if(model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R){
			// Runs last so read-only sessions lose every enable granted by the steps above.
			for(int i=0;i<6;i++){
				ch_port[i].setEnabled(false);
				ch_port_untagged[i].setEnabled(false);							
				ch_port_tagged[i].setEnabled(false);							
			}
			for(int i=0;i<1;i++){
				ch_gbe[i].setEnabled(false);
				ch_gbe_untagged[i].setEnabled(false);							
				ch_gbe_tagged[i].setEnabled(false);							
			}
			for(int i=0;i<100;i++){
				ch_cpe[i].setEnabled(false);
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_tagged[i].setEnabled(false);							
			}								
		}
	}

	/**
	 * Get model class for this content. This evaluates to <code>com.selsaVo.pcgui.model.dialog.AddVLANDialogModel</code>.
	 *
	 * @return The model class for this content.
	 */
	public Class getModelClass() {
		return AddVLANDialogModel.class;
	}

	
	/*
	 * Add/Edit entry to the model which has the list of VLAN parameters to be added/edited
	 */
	public boolean performEdit() {

		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		Integer endVid = new Integer(0);

		// In edit mode the single-VID radio is hidden but still selected from jbInit. This branch
		// therefore reads tf_vid, which getFromModel filled from the model.
		if(ch_singleVid.isSelected()){
			Integer startVid = Integer.valueOf(tf_vid.getText());
			model.setIsRange(false);
			// The false literal binds to addVlan(Integer, boolean), not the range overload. The
			// end VID set by an earlier range call is therefore left as is in the model.
			addVlan(startVid, false);
		}else{
			Integer startVid = Integer.valueOf(tf_startVid.getText()); 
			endVid = Integer.valueOf(tf_endVid.getText());
			model.setIsRange(true);
			try {
				addVlan(startVid, endVid);
			}finally{
				// Reset in finally so a failure during a range add does not leave the model in
				// range mode for the next single-VID edit.
				model.setIsRange(false);
			}
		}
			return true;
	}

	/*
	 * Extract data from GUI and enter to model
	 * @param startVid StartVid of a single VLAN entries or range of VLAN entries to be added
	 * @param endVid EndVid of a single VLAN entries or range of VLAN entries to be added
	 */
	private boolean addVlan(final Integer startVid, final Integer endVid){
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		model.setEndVID(endVid);
		return addVlan(startVid, false);
	}

	/*
	 * Extract data from GUI and enter to model
	 * @param vid VID of a single VLAN entry or range of VLAN entries to be added
	 */
	private boolean addVlan(final Integer vid, final boolean forceEnter){

		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		String ports = "";
		String uports = "";
		String sports = "";

		for(int i=0;i<6;i++){
			// Only rows that are both checked and enabled count. Read-only, restricted or
			// hidden-by-disable rows are left out even if they show a check mark. Eth, then GBE,
			// then CPE order fixes the order of the joined string.
			if(ch_port[i].isSelected() && ch_port[i].isEnabled()){

				if (ports.equals(""))
					ports+=ch_port[i].getText();
				else
					ports+="&"+ch_port[i].getText();
	
				if (ch_port_untagged[i].isSelected() && ch_port[i].isEnabled()){
					if (uports.equals(""))
						uports+=ch_port[i].getText();
					else
						uports+="&"+ch_port[i].getText();
				}			
			}
		}

		for(int i=0;i<1;i++){
			if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()){

				if (ports.equals(""))
					ports+=ch_gbe[i].getText();
				else
					ports+="&"+ch_gbe[i].getText();

				if (ch_gbe_untagged[i].isSelected() && ch_gbe[i].isEnabled()){
					if (uports.equals(""))
						uports+=ch_gbe[i].getText();
					else
						uports+="&"+ch_gbe[i].getText();
				}			
			}
		}
		for(int i=0;i<100;i++){
			if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()){
				//enter the cpe ports to the "ports" string 
				if (ports.equals(""))
					ports+=ch_cpe[i].getText();
				else
					ports+="&"+ch_cpe[i].getText();

				//enter the cpe ports to the "uports" string 
				if (ch_cpe_untagged[i].isSelected() && ch_cpe[i].isEnabled()){
					if (uports.equals(""))
						uports+=ch_cpe[i].getText();
					else
						uports+="&"+ch_cpe[i].getText();
				//enter the cpe ports stacked modes to the "sports" string 
				}else if (ch_cpe_stacked[i].isSelected() && ch_cpe[i].isEnabled()){
					// The row's button group allows only one of tagged, untagged and stacked, so a
					// CPE port lands in at most one of uports and sports. Tagged ports appear only
					// in ports.
					if (sports.equals(""))
						sports+=ch_cpe[i].getText();
					else
						sports+="&"+ch_cpe[i].getText();
				}
			}
		}

		/*
		 Enter data to the model.
		*/
		model.setVID(vid);
		model.setName(tf_name.getText());
		model.setSrcAid((EthAid)cb_port.getSelectedItem());
		model.setDstAid((EthAid)cb_dstport.getSelectedItem());
		model.setSrcTag(BoolYN.valueOf(!(ch_untagged.isSelected())));

		// Each list is the selected AID texts joined by "&", or an empty string when none apply.
		// For example, the first and third eth rows checked give text(Eth 1) + "&" + text(Eth 3).
		model.setPorts(ports);
		model.setUports(uports);
		model.setSports(sports);
		model.setForceEnter(forceEnter);

		return model.performEdit();
	}

	/**
	 * Check if input selections are valid.
	 *
	 * @return True if incorrect input is found.
	 */
	public boolean hasInputErrors(){
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		int startVid, endVid;
		String vidStart_str, vidEnd_str;
		boolean isRangeSelected = ch_rangeVid.isSelected();

		if(isEdit == false){
			if(isRangeSelected == true)
				vidStart_str = tf_startVid.getText();
			else
				vidStart_str = tf_vid.getText();

			vidEnd_str = tf_endVid.getText();

			/*
			 Verify Start VID input: It must be within 1 - 4094, it must
			 not be null and a single VID must not exist on the local node.
			*/
			startVid = 0;
			endVid = 0;
			// Checks run left to right and stop at the first failure. The empty-text test must
			// come first so parseInt never sees "", and startVid is assigned inside the condition.
			// The local-node duplicate test applies only to a single VID.
			if(vidStart_str.length() == 0 || (startVid = Integer.parseInt(vidStart_str)) < 1 || startVid > 4094 || (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid)))){
					return true;
			} 

			/*
			 Verify End VID input in VID range selection:
			 In a range, the end VID must be 1 - 4094 and must not be null.
			 Also, it must be between start VID and start VID + Max. VIDs.
			*/
			if(isRangeSelected == true){
				// A range counts both ends: start 10 and end 19 is 10 VIDs, which must not exceed
				// getMaxRange(). endVid equal to startVid is allowed and counts as 1.
				if(vidEnd_str.length() == 0 || (endVid = Integer.parseInt(vidEnd_str)) < 1 || endVid > 4094 || endVid < startVid || ((endVid-startVid)+1) > model.getMaxRange()){
					return true;
				}
			} 
		}
		/*
		 Verify port selections.
		 At least one port must be selected.
		 In a range, no selected port may be untagged or stacked.
		*/
		boolean selected = false;
		boolean rangeUntaggedOrStackedSelected = false;
		// hasInputErrors, getInputErrorMessage and setFocusOnErrorField each repeat these VID and
		// port rules. A rule changed in one must be changed in all three, or the dialog reports an
		// error with no message or focus target.
		for(int i=0;i<6;i++){
			if((ch_port[i].isSelected() && ch_port[i].isEnabled() == true)){
				selected = true;
				if(isRangeSelected == true){
					if(ch_port_untagged[i].isSelected()){
						rangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}
		for(int i=0;i<1;i++){
			if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_gbe_untagged[i].isSelected()){
						rangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}
		for(int i=0;i<100;i++){
			if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_cpe_untagged[i].isSelected() || ch_cpe_stacked[i].isSelected()){
						rangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}

		// Valid only with at least one enabled port checked and, for a range, no untagged or
		// stacked choice among them. No selected ports is an error.
		if(selected == true && rangeUntaggedOrStackedSelected == false){
			return false;		
		}
		
		return true;
	}
	
	/**
	 * Get the input error message.
	 *
	 * @return The input error message.
	 */
	public String getInputErrorMessage() {
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		int startVid, endVid;
		String vidStart_str, vidEnd_str;
		boolean isRangeSelected = ch_rangeVid.isSelected();

		if(isRangeSelected == true)
			vidStart_str = tf_startVid.getText();
		else
			vidStart_str = tf_vid.getText();

		vidEnd_str = tf_endVid.getText();
		
		if(isEdit == false){
			/*
			 Verify Start VID input: It must be within 1 - 4094 and it must
			 not be null.
			*/
			if(vidStart_str.length() == 0){
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
			} 
			// parseInt is reached only after the empty check above. The range and duplicate checks
			// below reuse this startVid.
			startVid = Integer.parseInt(vidStart_str);
			if(startVid < 1 || startVid > 4094){
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),new Integer(4094));
			}

			/*
			 Verify End VID input in VID range selection:
			 In a range, the end VID must be 1 - 4094 and must not be null.
			 Also, it must be between start VID and start VID + Max. VIDs.
			*/
			if(isRangeSelected == true){
				if(vidEnd_str.length() == 0){
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
				} 
				endVid = Integer.parseInt(vidEnd_str);
				if(endVid < 1 || endVid > 4094 || startVid > endVid){
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidRangeVID"), new Integer(startVid), new Integer(4094));
				}
				if(((endVid-startVid)+1) > model.getMaxRange()){
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Integer(model.getMaxRange()));
				}
			} 

			/*
			 In a single VID, it must not exist on the local node.
			*/
			if(isRangeSelected == false && model.existsOnLocalNode(new Integer(startVid))){
				// The duplicate-VID check comes after the range checks here, so a single VID that
				// is both out of range and duplicated reports the range message.
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
			}
		}
		
		/*
		 Verify port selections.
		 At least one port must be selected.
		 In a range, no selected port may be untagged or stacked.
		*/
		boolean selected = false;
		boolean ethRangeUntaggedOrStackedSelected = false;
		boolean cpeRangeUntaggedOrStackedSelected = false;
		for(int i=0;i<6;i++){
			if(ch_port[i].isSelected() && ch_port[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_port_untagged[i].isSelected()){
						ethRangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}
		for(int i=0;i<1;i++){
			if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_gbe_untagged[i].isSelected()){
						ethRangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}
		for(int i=0;i<100;i++){
			if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_cpe_untagged[i].isSelected() || ch_cpe_stacked[i].isSelected()){
						cpeRangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}

		// Message priority: no port first, then eth/GBE untagged in a range, then CPE untagged or
		// stacked in a range. The super message is returned only when none of these apply.
		if(selected == false){
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected");
		}else if(ethRangeUntaggedOrStackedSelected == true){
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeStackOrUntagged");
		}else if(cpeRangeUntaggedOrStackedSelected == true){
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.CPERangeStackOrUntagged");
		}else
			return super.getInputErrorMessage();
	}

	/**
	 * Set focus on the field that caused an input error.
	 */
	public void setFocusOnErrorField() {
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		int vidStart, vidEnd;
		String vidStart_str, vidEnd_str;
		boolean isRangeSelected = ch_rangeVid.isSelected();

		if(isEdit == false){
			if(isRangeSelected == true)
				vidStart_str = tf_startVid.getText();
			else
				vidStart_str = tf_vid.getText();

			vidEnd_str = tf_endVid.getText();

			/*
			 Verify Start VID input: It must be within 1 - 4094, it must
			 not be null and it must not exist on the local node.
			*/
			vidStart = 0;
			vidEnd = 0;
			// The failing start field gets focus: tf_startVid for a range, tf_vid otherwise.
			if(vidStart_str.length() == 0 || (vidStart = Integer.parseInt(vidStart_str)) < 1 || vidStart > 4094 || model.existsOnLocalNode(new Integer(vidStart)) == true){
				if(isRangeSelected == true)
					tf_startVid.requestFocus();
				else
					tf_vid.requestFocus();
				return;
			} 

			/*
			 Verify End VID input in VID range selection:
			 In a range, the end VID must be 1 - 4094 and must not be null.
			 Also, it must be between start VID and start VID + Max. VIDs.
			*/
			if(isRangeSelected == true){
				// On an end-VID failure focus goes to tf_endVid and the port checks are skipped.
				if(vidEnd_str.length() == 0 || (vidEnd = Integer.parseInt(vidEnd_str)) < 1 || vidEnd > 4094 || vidStart > vidEnd || ((vidEnd-vidStart)+1) > model.getMaxRange()){
					tf_endVid.requestFocus();		
					return;
				}
			} 
		}
		/*
		 Verify port selections.
		 At least one port must be selected.
		 In a range, no selected port may be untagged or stacked.
		*/
		boolean selected = false;
		boolean rangeUntaggedOrStackedSelected = false;
		for(int i=0;i<6;i++){
			if(ch_port[i].isSelected() && ch_port[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_port_untagged[i].isSelected()){
						rangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}
		for(int i=0;i<1;i++){
			if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_gbe_untagged[i].isSelected()){
						rangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}
		for(int i=0;i<100;i++){
			if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled() == true){
				selected = true;
				if(isRangeSelected == true){
					if(ch_cpe_untagged[i].isSelected() || ch_cpe_stacked[i].isSelected()){
						rangeUntaggedOrStackedSelected = true;
					}
				}
			}
		}

		if(selected == true && rangeUntaggedOrStackedSelected == false){
			super.setFocusOnErrorField();		
		}
	}
	
	/**
	 * Check if a warning should be displayed to the user before performing the command.
	 *
	 * @return True if a warning is required.
	 */
	public boolean needWarning() {
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		/*
		 Display Warning message if user tries to apply addVlan, which already exists on the peer, to
		 the peer node.
		 Note: This warning overrides all other warnings.
		*/
		if(ch_applypeer.isSelected() == true && model.existsOnPeerNode(new Integer(tf_vid.getText())))
			return true;

		/*
		 * Check if ports' count selected is equal to "1"
		*/
		int count =0;
		// Counts enabled, checked ports across all three sections. Exactly one triggers the
		// one-port warning, after the peer check.
		for(int i=0;i<6;i++){
			if(ch_port[i].isSelected() && ch_port[i].isEnabled() == true)
				count++;
		}
		for(int i=0;i<1;i++){
			if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled() == true)
				count++;
		}
		for(int i=0;i<100;i++){
			if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled() == true)
				count++;
		}

		if(count == 1)
			return true;

		return false;
	}

	/**
	 * Get the warning message.
	 *
	 * @return The warning message.
	 */
	public String getWarningMessage() {
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		/*
		 Display Warning message if user tries to apply addVlan, which already exists on the peer, to
		 the peer node.
		 Note: This warning overrides all other warnings.
		*/
		if(ch_applypeer.isSelected() == true && model.existsOnPeerNode(new Integer(tf_vid.getText())))
			return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");

		/*
		 * Check if ports' count selected is equal to "1"
		*/
		int count =0;
		// Must match needWarning, or a warning is raised with the generic super message.
		for(int i=0;i<6;i++){
			if(ch_port[i].isSelected() && ch_port[i].isEnabled() == true)
				count++;
		}
		for(int i=0;i<1;i++){
			if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled() == true)
				count++;
		}
		for(int i=0;i<100;i++){
			if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled() == true)
				count++;
		}

		if(count == 1)
			return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");

		return super.getWarningMessage();
	}

	/**
	 * Get the title, with the local node's TID parameter blanked out.
	 *
	 * @return The title text.
	 */
	public String getTitle() {

		Object newTitle[] = model.getTitleParams();

		// Only the first String parameter equal to the TID, ignoring case, is blanked. Later equal
		// values are kept.
		for(int i=0; i<newTitle.length; i++){
			if(newTitle[i] instanceof String){
				if(((String)newTitle[i]).equalsIgnoreCase(model.getTID())){
					newTitle[i] = "";
					break;
				}
			}
		}
		return MessageFormat.format(this.getTitleFormat(), newTitle);
	}

	/**
	 * Get the title format.
	 *
	 * @return The format for the title.
	 */
	public String getTitleFormat(){
		// Read-only privilege takes precedence, so a read-only user sees the view title even in
		// edit mode.
		if(model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R)
			return GlobalResources.getLocalString("com.selsaVo.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
		else if(isEdit == false)
			return GlobalResources.getLocalString("com.selsaVo.pcgui.view.dialog.AddVLANDialogContent.TitleFormat");
		else
			return GlobalResources.getLocalString("com.selsaVo.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");		
	}

	/**
	 * Override pre-implemented method and add dialog's specific GUI changes:
	 * <pre>
	 *		* Register self (content component) to VID selection and text field change events.
	 *		* Register local ports to change events.
     *</pre>
	 * @param newModel A model for this content to use.
	 */
	@Override
	public void setModelObject(final DialogModel newModel){
		// super must run first because every step below reads the model it stores.
		super.setModelObject(newModel);
		final AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		/*
		 Hide the content while the model is refreshing.
		*/
		ProcessWindow.start(new Runnable() {
			public void run() {
				// Polls every 100 ms and keeps the content hidden until the model reports the
				// refresh is finished.
				while(model.isRefreshInProgress()){
					setVisible(false);
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				setVisible(true);
			}},GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

		/*
		 Register content panel to events from VID selection controls.
		*/
		ch_singleVid.addItemListener(singleListener);
		// Each call of setModelObject adds another copy of every listener registered below.
		ch_rangeVid.addItemListener(rangeListener);

		tf_startVid.addFocusListener(rangeTextListener);
		tf_vid.addFocusListener(singleTextListener);

		/*
		 Set the titles of the port sections according to the NE's support.
		*/
		if(model.isSupported(SupportItem.ML50_CARD) == true){
			p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));						
			((TitledBorder)scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));						
		}else{
			p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));						
			((TitledBorder)scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));						
		}

		/*
		 Register eth check boxes to state change event.
		*/
		for(int i=0;i<6;i++){
			// j captures the loop index because the listener runs after the loop has moved on.
			final int j = i;
			ch_port[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED){
						ch_port_untagged[j].setEnabled(true);							
						ch_port_tagged[j].setEnabled(true);							
					}else{
						ch_port_untagged[j].setEnabled(false);							
						ch_port_tagged[j].setEnabled(false);							
					}

					// Runs after the enable/disable above so it can override it. In add mode, any
					// port the model reports as an untagged port is forced back to Tagged with
					// Untagged disabled. In edit mode this happens only when that port is not
					// untagged in this VLAN.
					if (model.isContainsUport(EthAid.Eth(j+1)) && ((isEdit==true 
						    && model.isUntagged(EthAid.Eth(j+1))==false)|| isEdit==false)){
						ch_port_tagged[j].setSelected(true);
						ch_port_untagged[j].setEnabled(false);
					}
				}
			});			
		}
		/*
		 Register GBE check boxes to state change event.
		*/
		for(int i=0;i<1;i++){
			final int j = i;
			ch_gbe[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED){
						ch_gbe_untagged[j].setEnabled(true);
						ch_gbe_tagged[j].setEnabled(true);							
					}else{
						ch_gbe_untagged[j].setEnabled(false);							
						ch_gbe_tagged[j].setEnabled(false);							
					}
					
					if (model.isContainsUport(EthAid.GBE(j+1)) && ((isEdit==true 
						    && model.isUntagged(EthAid.GBE(j+1))==false)|| isEdit==false)){
						ch_gbe_tagged[j].setSelected(true);
						ch_gbe_untagged[j].setEnabled(false);
					}
				}								
			});			
		}
		/*
		 Register CPE check boxes to state change event.
		 In DTAG mode untagged and tagged check boxes have no function.
		*/
		for(int i=0;i<100;i++){
			final int j = i;
			ch_cpe[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED){
						// Changes made while the check box is disabled are ignored, which keeps
						// restricted rows as updateCPEUsedPort left them.
						if (ch_cpe[j].isEnabled()){
							if((model !=null)&&(model.getVlanMode() == VlanMode.DTAG)){
								ch_cpe_stacked[j].setSelected(true);
								ch_cpe_stacked[j].setEnabled(true);
								ch_cpe_untagged[j].setEnabled(false);
								ch_cpe_tagged[j].setEnabled(false);
							}else{ 
								ch_cpe_tagged[j].setSelected(true);
								ch_cpe_untagged[j].setEnabled(true);
								ch_cpe_tagged[j].setEnabled(true);
								ch_cpe_stacked[j].setEnabled(true);
							}
						}
					}else{
						if (ch_cpe[j].isEnabled()){
							ch_cpe_untagged[j].setEnabled(false);							
							ch_cpe_tagged[j].setEnabled(false);							
							ch_cpe_stacked[j].setEnabled(false);							

							// On deselect the row returns to the same default getFromModel uses:
							// Stacked in DTAG mode, Tagged otherwise.
							if((model !=null)&&(model.getVlanMode()==VlanMode.DTAG))
								ch_cpe_stacked[j].setSelected(true);
							else
								ch_cpe_tagged[j].setSelected(true);
						}
					}

					updateCPEUsedPort(j);
				}
			});			
		}
	}

	/*
	 * Update used port in cpe section
	*/
	public void updateCPEUsedPort(int i){
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		EthAid cpe = EthAid.CPE(i+1);		
		// Reapplies the per-CPE limits every time a row changes, because the DTAG and non-DTAG
		// branches of the listener re-enable the radios. Without this call a restricted choice
		// would become selectable again.
		if (model.isContainsUport(cpe)){ 
			if ((isEdit==true && model.isUntagged(cpe)==false)||
				 isEdit == false){
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_stacked[i].setEnabled(false);
				ch_cpe_tagged[i].setSelected(true);
			}
		}else if (model.isContainsSport(cpe)){
			// Ports in the stacked list lose the whole row, not just one radio. The checkbox is
			// disabled too, so addVlan and the validators skip this port entirely.
			if ((isEdit==true && model.isStacked(cpe)==false)||
				 isEdit == false){
				ch_cpe_stacked[i].setEnabled(false);
				ch_cpe_tagged[i].setSelected(true);
				ch_cpe[i].setEnabled(false);
			}
		}

		// The appearance count is reread on every call. In edit mode, a port already in this VLAN
		// with count 1 keeps Stacked. A count of 2, or any nonzero count for a port not in this
		// VLAN, disables it. In add mode, any count of 1 or more disables Stacked.
		int portAppearence = 0;
		portAppearence = model.getPortAppearence(cpe);						

		if (isEdit==true && (!model.isVlanContainsPort(cpe) || portAppearence!=1 )){
			if (portAppearence != 0)			
				ch_cpe_stacked[i].setEnabled(false);
		}else if (!isEdit && portAppearence >=1)			
			ch_cpe_stacked[i].setEnabled(false);
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	ItemListener portComboBoxListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			// Mirrors the chosen local port into the peer port combo.
			cb_peerport.setSelectedItem(e.getItem());
		}			
	};

	ItemListener untaggedCheckBoxListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			/*
			 Select the peer's untagged check box only if the peer's port is not already untagged.
			*/
			boolean isAlreadyUntagged = false;
			if(model != null)
				isAlreadyUntagged = ((AddVLANDialogModel)model).isUntaggedOnPeerNode((Aid)cb_peerport.getSelectedItem());
			// The peer untagged box follows the local one, but stays clear when the peer port is
			// already untagged. With no model the peer port counts as not untagged.
			ch_peeruntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && isAlreadyUntagged == false);
		}					
	};

	ItemListener singleListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			/* Clear the VID when the single VID radio button is deselected or in edit mode*/
			if(e.getStateChange() != ItemEvent.SELECTED || isEdit==true){
				// In edit mode any change clears tf_vid, not only a deselect.
				tf_vid.setText("");
			}
		}
	};

	ItemListener rangeListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			// The end VID is enabled only for a range selection in add mode. Any other change
			// disables it and clears both range fields.
			if(e.getStateChange() == ItemEvent.SELECTED && isEdit==false){
				tf_endVid.setEnabled(true);
			}else{
				tf_endVid.setEnabled(false);
				tf_startVid.setText("");
				tf_endVid.setText("");
			}
		}
	};

	FocusListener singleTextListener = new FocusListener() {
		public void focusGained(FocusEvent focusEvent) {
			// Focusing the single VID field selects its radio. The range radio's deselect then
			// clears the range fields through rangeListener.
			ch_singleVid.setSelected(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};

	FocusListener rangeTextListener = new FocusListener() {
		public void focusGained(FocusEvent focusEvent) {
			// Enables the end VID directly as well, since rangeListener does so only in add mode.
			ch_rangeVid.setSelected(true);
			tf_endVid.setEnabled(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};

	/*
	 Elements Declaration
	*/
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	//Main Panels
	DialogSubGroupPanel p_port = new DialogSubGroupPanel();
	JPanel p_cpe = new JPanel();
	CustomScrollPane scroll = new CustomScrollPane();

	JPanel p_general = new JPanel();
	JPanel p_ports = new JPanel();

	//Peer components
	MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
	DialogSubGroupPanel p_peer = new DialogSubGroupPanel();

	//General Fields
	DialogBoldLabel l_vid = new DialogBoldLabel();
	DialogTextField tf_vid = new DialogTextField();
	DialogBoldLabel l_name = new DialogBoldLabel();
	DialogTextField tf_name = new DialogTextField();
	DialogBoldLabel l_startVid = new DialogBoldLabel();
	DialogTextField tf_startVid = new DialogTextField();
	DialogBoldLabel l_endVid = new DialogBoldLabel();
	DialogTextField tf_endVid = new DialogTextField();

	EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
	EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
	EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();

	//Source Fields
	DialogBoldLabel l_portTagged = new DialogBoldLabel();
	DialogBoldLabel l_portUntagged = new DialogBoldLabel();
	DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
	DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();
	DialogBoldLabel l_cpeTagged = new DialogBoldLabel();
	DialogBoldLabel l_cpeUntagged = new DialogBoldLabel();
	DialogBoldLabel l_cpeStacked = new DialogBoldLabel();
	
	/**
	 * These sizes (6 eth, 1 GBE, 100 CPE) are the fixed bounds every loop in this class uses.
	 */
	MultiValueCheckBox ch_port[] = new MultiValueCheckBox[6];
	EnumerationRadioButton ch_port_untagged[] = new EnumerationRadioButton[6];
	EnumerationRadioButton ch_port_tagged[] = new EnumerationRadioButton[6];
	EnumerationButtonGroup portGroup[] = new EnumerationButtonGroup[6];
	MultiValueCheckBox ch_gbe[] = new MultiValueCheckBox[1];
	EnumerationRadioButton ch_gbe_untagged[] = new EnumerationRadioButton[1];
	EnumerationRadioButton ch_gbe_tagged[] = new EnumerationRadioButton[1];
	EnumerationButtonGroup GBEGroup[] = new EnumerationButtonGroup[1];		
	MultiValueCheckBox ch_cpe[] = new MultiValueCheckBox[100];
	EnumerationRadioButton ch_cpe_tagged[] = new EnumerationRadioButton[100];
	EnumerationRadioButton ch_cpe_untagged[] = new EnumerationRadioButton[100];
	EnumerationRadioButton ch_cpe_stacked[] = new EnumerationRadioButton[100];
	EnumerationButtonGroup CPEGroup[] = new EnumerationButtonGroup[100];
	
	DialogComboBox cb_port = new DialogComboBox(EthAid.getEthPorts());
	MultiValueCheckBox ch_untagged = new MultiValueCheckBox();

	//Peer Fields
	MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();
	DialogPlainLabel l_peername = new DialogPlainLabel();
	DialogPlainLabel l_peerport = new DialogPlainLabel();
	DialogTextField tf_peername = new DialogTextField();
	DialogComboBox cb_peerport = new DialogComboBox(EthAid.getEthPorts());
	MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();

	//Add note
	DialogNoteLabel l_note = new DialogNoteLabel();
	
	JPanel p_peercontent = new JPanel();

	//dummy Components
	JLabel dummyPort = new JLabel();
	JLabel dummyPort1 = new JLabel();

	//VLAN add note
	DialogPlainLabel note = new DialogPlainLabel();
	
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * The destination combo lists getAllEthPorts(), while the local and peer combos use
	 * getEthPorts().
	 */
	DialogComboBox cb_dstport = new DialogComboBox(EthAid.getAllEthPorts());
	DialogPlainLabel l_dstport = new DialogPlainLabel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

}
