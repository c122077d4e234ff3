/*
 * Builds and fills the bridge configuration screen. It shows a summary of bridge settings (ageing,
 * scheduler, VLAN mode, WRED, tag type or management VLAN), a port-filtered table of
 * forwarding-database entries, a duplicate-MAC alarm area and two panels of spanning-tree values.
 * The constructor lays out every component through jbInit and only then wires the filter radios
 * and the table-bound buttons. setModelObject binds a BridgeModel, hands its entity data to the
 * table and selects the radio matching the model's filter port; refreshFromModel then copies each
 * model value into its label and recomputes which buttons are enabled and which action command
 * each carries. setVersionSupport reshapes the screen from an MLSupport, and choosing a filter
 * radio calls setFilter, which narrows the model's entries by port.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.ForwardDB;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.BridgeModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This class represents the Bridge Screen UI. 
 */
public class BridgeView extends ConfigView {
    /**
     * Column identifiers are this prefix plus a field suffix, so MAC_COLUMN is
     * "BridgeForwardDBTable.MACAddress". The constructor passes that same string to
     * setDefaultSortingColumn, so the two must stay identical.
     */
    private static final String TABLE_NAME = "BridgeForwardDBTable";
    private static final String MAC_COLUMN = TABLE_NAME+".MACAddress";
    private static final String PORT_COLUMN = TABLE_NAME+".Port";

    /**
     * Orders entries by the string form of their port, so the sort is lexical rather than numeric:
     * when two port strings share a prefix, one ending in "10" sorts before one ending in "2".
     * Both arguments must be ForwardDB.ForwardEntry, otherwise the casts throw ClassCastException.
     */
    private static final Comparator PORT_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((ForwardDB.ForwardEntry)o1).getPort().toString().
                    compareTo(((ForwardDB.ForwardEntry)o2).getPort().toString());
        }

        public boolean equals(Object obj) { return false; }
    };

 
    /**
     * Orders entries through the MAC address object's own compareTo; like the port comparator it
     * casts both arguments to ForwardDB.ForwardEntry.
     */
    private static final Comparator MAC_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((ForwardDB.ForwardEntry)o1).getMACAddress().
                    compareTo(((ForwardDB.ForwardEntry)o2).getMACAddress());
        }

        public boolean equals(Object obj) { return false; }
    };

    private static final Comparator TYPE_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            return 0;
        }

        public boolean equals(Object obj) { return false; }
    };

    /**
     * Two table columns, MAC address then port, each 120 wide and each sorted by its own
     * comparator. The array order is the column order handed to the table in the constructor.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
            {
                    new EntityTable.ColumnDescriptor(MAC_COLUMN, 120, MAC_COMPARATOR),
                    new EntityTable.ColumnDescriptor(PORT_COLUMN, 120, PORT_COMPARATOR),
            };

    /**
     * The layout is built by jbInit before any listener is attached, so rb_all.setSelected(true)
     * inside jbInit runs with no listener and does not call setFilter during construction.
     */
    public BridgeView() {
        super(ConfigViewTypeSpecifier.BRIDGE);
        // Both formatters are fields inherited from ConfigView, built here from localized patterns
        // so the wording comes from the resource strings.
        titleFormat =
                new MessageFormat(
                        GlobalResources.getLocalString("BridgeView.TitleFormat"));
        treeLabelFormat =
                new MessageFormat(
                        GlobalResources.getLocalString("BridgeView.TreeLabelFormat"));
        // Columns and the default sort column are set before jbInit puts the table into the scroll
        // pane, so it enters the layout already configured.
        table.setColumns(columns);

        table.setDefaultSortingColumn(MAC_COLUMN);

        // Any exception from building the layout is printed and swallowed; the constructor still
        // goes on to wire listeners and buttons, possibly on a partly laid-out screen.
        try { jbInit(); } catch(Exception e) { e.printStackTrace(); }
        
        // Only SELECTED events count. Within the button group, a switch fires DESELECTED on the
        // old radio and SELECTED on the new one, and reacting to both would filter the model twice
        // per click.
        ItemListener listener =
                new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        if (e.getStateChange() == ItemEvent.SELECTED)
                            BridgeView.this.setFilter(); }
                };

        // All five filter radios share one listener. setFilter reads which radio is selected
        // itself, so the event's source is never needed.
        rb_hsl.addItemListener(listener);
        rb_eth1.addItemListener(listener);
        rb_eth2.addItemListener(listener);
        rb_colan.addItemListener(listener);
        rb_all.addItemListener(listener);

        // Edit and delete are bound to the table with enable criterion 0. The table allows only
        // single selection, so both act on at most one row.
        b_delete.setEntityTable(table);
        b_edit.setEntityTable(table);
        b_delete.setEnableCriterion(0);
        b_edit.setEnableCriterion(0);

        // Only these four buttons get setEnabledOnReadOnly(true); add, edit, delete, clear and
        // both configure buttons keep the default setting.
        b_viewpeer.setEnabledOnReadOnly(true);
        b_viewDynamic.setEnabledOnReadOnly(true);
        b_ViewDuplicateMACAdress.setEnabledOnReadOnly(true);
        b_trigger.setEnabledOnReadOnly(true);
    }

    /**
     * Copies the bound BridgeModel into every value label and recomputes visibility, enabled state
     * and action commands of the buttons, after the superclass refresh has run. Several buttons
     * are only narrowed here from whatever enabled state they already had. The cast assumes the
     * bound model is a BridgeModel.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        BridgeModel m = (BridgeModel) getModel();
        l_AgingLabel.setEnabled(true);
        // An ageing time of 0 shows the OFF text. Any other value, for example 300, is passed as
        // the argument of the ON pattern through MessageFormat. getAgeingTime must not be null,
        // because intValue is called on it.
        if (m.getAgeingTime().intValue() == 0)
        {
            l_Aging.setText(GlobalResources.getLocalString("BridgeView.Ageing.OFF"));
        } 
        else 
        {
            l_Aging.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
                            m.getAgeingTime()));
        }
        
        // Schedule and VLAN mode values from the model are used directly as resource keys, so
        // every value the model can return needs a localized string.
        scheduleValue.setText(GlobalResources.getLocalString(m.getSchedule()));
        vlanModeValue.setText(GlobalResources.getLocalString(m.getVlanMode()));
        // The tag type pair shares grid cell (0,0) of p_vlan with the management VLAN pair. DTAG
        // shows the tag type and the HUB branch further down shows the management VLAN, so this
        // method never makes both pairs visible at once, and GridBagLayout skips the hidden pair.
        if (m.getVlanMode() == VlanMode.DTAG)
        {
            v_tagType.setVisible(true);
        	l_tagType.setVisible(true);
            v_tagType.setText(m.getTagType());
        }
        else
        {
            v_tagType.setVisible(false);
            l_tagType.setVisible(false);
        	
        }
        // A null WRED value leaves the label untouched, so it keeps its previous text, initially
        // "---".
        if(m.getWred()!=null){
            wredValue.setText(m.getWred() == BoolYN.YES ?
                    GlobalResources.getLocalString("SystemConfigDialogContent.On") :
                            GlobalResources.getLocalString("SystemConfigDialogContent.Off"));        }


        checkCompatibility();

        // The peer link can only be turned off here, never on. It stays enabled only if it already
        // was and the model reports the peer accessible.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && m.isPeerAccessible());

        // needs to be recalculated.
        if(b_viewpeer.isEnabled()){
            // On an attached element the link targets "peer", otherwise "attached". The b_vlan
            // command further down makes the opposite choice, so it stays on the current side.
            b_viewpeer.setActionCommand("navigate:" +
                    (m.getMetaLightNE().isAttached() ? "peer" : "attached") +
                    ":com.selsaVo.pcgui.model.config.BridgeModel");
        }

        // Clear-all is disabled when there are no entries and otherwise keeps its current state.
        b_clear.setEnabled(b_clear.isEnabled() && m.getForwardEntriesCount() != 0);

        // Add opens the dialog only while fewer than 256 entries exist. With 255 entries the
        // command is the add dialog; with 256 it becomes "showerror:" plus the TooManyEntries key.
        b_add.setActionCommand(m.getForwardEntriesCount() < 256 ?
                "invokedialog:com.selsaVo.pcgui.view.dialog.AddFWRDBDialogContent" :
                "showerror:BridgeView.ErrorMSG.TooManyEntries");

        // Configure is shown when the model is CO or the element supports ETH_BRIDGE_RT_CONFIG. It
        // is enabled only when the model is also editable, so a non-editable model shows it greyed
        // rather than hidden.
        b_Config.setEnabled(m.isEditable() && 
                (m.isCo() || m.getMetaLightNE().isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG)));

        b_Config.setVisible(m.isCo() ||
                m.getMetaLightNE().isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG));

        // With RT config support the command names DualDialogContent followed by
        // BridgeConfigDialogContent, separated by colons. Otherwise it names the single dialog
        // class alone.
        if (m.getMetaLightNE().isSupported(SupportItem.ETH_BRIDGE_RT_CONFIG))
        {
        	b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:" +
        									"com.selsaVo.pcgui.view.dialog.BridgeConfigDialogContent");
        }
        else
        {
        	b_Config.setActionCommand("invokedialog:" +
        			"com.selsaVo.pcgui.view.dialog.BridgeConfigSingleDialogContent");
        }

        
        b_stpConfig.setActionCommand("invokedialog:" +
        			"com.selsaVo.pcgui.view.dialog.StpConfigDialogContent");
        
        // The management VLAN pair is shown only in HUB mode. A VID of 0 shows the localized
        // ZeroValue text, 100 shows "100", and null shows an empty string.
        if (m.getVlanMode() == VlanMode.HUB)
        {
        	mgmtVlanIdValue.setVisible(true);
        	mgmtVlanIdLabel.setVisible(true);
        	if (m.getMgmtVid() != null)
        	{
        		mgmtVlanIdValue.setText((m.getMgmtVid().intValue() ==0)?
        							GlobalResources.getLocalString("ZeroValue"):m.getMgmtVid().toString());
        	}
        	else 
        	{
        		mgmtVlanIdValue.setText("");
        	}
        }
        else
        {
        	mgmtVlanIdValue.setVisible(false);
        	mgmtVlanIdLabel.setVisible(false);
        }

        String s = EthAid.COLAN().toString();
        s = EthAid.Eth(1).toString();
        checkCompatibility();
        
        // An active duplicate-MAC alarm shows the ON text in the red label colour. Otherwise the
        // OFF text uses the normal value colour, and Clear Alert is disabled.
        if(m.isDuplicateMacAlarmOn()){
        	vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.ON"));
        	vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
        	b_clearAlert.setEnabled(b_clearAlert.isEnabled());
        }
        else{
        	vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
        	vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        	b_clearAlert.setEnabled(false);
        }
        
		// The peer link text is reset on every refresh.
		b_viewpeer.setText(GlobalResources
				.getLocalString("BridgeView.Button.ViewInPeer"));
		// The command is "navigate:", then "attached" or "peer", then the VLANModel class name.
		// The Class object is looked up once and cached in the static vlanModelClass, so later
		// refreshes and other instances reuse it.
		b_vlan.setActionCommand("navigate:"
				+ (m.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
				+ (vlanModelClass == null
						? (vlanModelClass = classForName("com.selsaVo.pcgui.model.config.VLANModel"))
						: vlanModelClass).getName());

		// The VLAN link stays disabled if it already was, and is disabled when the element's
		// bridge is in HUB mode. The mode is read through getMetaLightNE().getBridge() rather than
		// m.getVlanMode(). Like the peer link, this step only keeps or removes the enabled state.
		if (!b_vlan.isEnabled()
				|| m.getMetaLightNE().getBridge().getVlanMode() == VlanMode.HUB) {
			b_vlan.setEnabled(false);
		} else {
			b_vlan.setEnabled(true);
		}
		//Implementation of STP Application
		v_stpEnable.setText((m.getStpEnabled().booleanValue()) ? 
							GlobalResources.getLocalString("BridgeView.STPEnable.Yes"):
							GlobalResources.getLocalString("BridgeView.STPEnable.No"));
		
		v_stpType.setText(m.getStpType());
				
		// Each timer value present is shown through the Seconds pattern; for example 20 becomes
		// that pattern's argument. A null value clears the label instead of keeping the old text.
		// The same rule holds for hello time, forward delay and the three actual timers below.
		if(m.getStpMaxAge() != null)
		{
			v_stpMaxAge.setText(MessageFormat.format(
								GlobalResources.getLocalString("BridgeView.Seconds.Format"),m.getStpMaxAge()));
		}
		else{
			v_stpMaxAge.setText("");
		}
	
		if(m.getStpHelloTime() != null)
		{
			v_stpHelloTime.setText(MessageFormat.format(
										GlobalResources.getLocalString("BridgeView.Seconds.Format"),m.getStpHelloTime()));
		}
		else{
			v_stpHelloTime.setText("");
		}
		
		if(m.getStpFrwdDelay() != null)
		{
			v_stpFrwdDelay.setText(MessageFormat.format(
									GlobalResources.getLocalString("BridgeView.Seconds.Format"),m.getStpFrwdDelay()));
		}
		else{
			v_stpFrwdDelay.setText("");
		}
		// These values are used as strings from the model and shown unchanged.
		v_stpAHoldCount.setText(m.getStpActualHoldCount());
		
		v_stpBridgePrio.setText(m.getBridgePrio());
		v_stpActualRootPrio.setText(m.getActualRootPrio());
		
		// When this bridge is the root, its root MAC is shown through the IsBridge pattern;
		// otherwise the plain address is shown.
		if(m.mlIsRootBridge()){
		v_stpActualRootMAC.setText(MessageFormat.format(
				GlobalResources.getLocalString("BridgeView.IsBridge.Format"),m.getActualRootMAC()));
		}else{
			v_stpActualRootMAC.setText(m.getActualRootMAC());	
		}
		
	    v_stpActualRootPort.setText(m.getActualRootPort());
		v_stpActualPathCost.setText(m.getActualPathCost());
		
		if(m.getActualMaxAge() != null)
		{
			v_stpActualMaxAge.setText(MessageFormat.format(
									GlobalResources.getLocalString("BridgeView.Seconds.Format"),m.getActualMaxAge()));
		}
		else{
			v_stpActualMaxAge.setText("");
		}
	
		if(m.getActualHelloTime() != null)
		{
			v_stpActualHelloTime.setText(MessageFormat.format(
										GlobalResources.getLocalString("BridgeView.Seconds.Format"),m.getActualHelloTime()));
		}
		else{
			v_stpActualHelloTime.setText("");
		}
		
		if(m.getActualFrwdDelay() != null)
		{
			v_stpActualFrwdDelay.setText(MessageFormat.format(
									GlobalResources.getLocalString("BridgeView.Seconds.Format"),m.getActualFrwdDelay()));
		}
		else{
			v_stpActualFrwdDelay.setText("");
		}
		
		// Turning STP off greys every STP value label except v_stpEnable, which stays readable to
		// show No. The values above are still written either way; only their enabled look changes.
		if(m.getStpEnabled().booleanValue()){
			v_stpType.setEnabled(true);
			v_stpMaxAge.setEnabled(true);
			v_stpHelloTime.setEnabled(true);
			v_stpFrwdDelay.setEnabled(true);
			v_stpAHoldCount.setEnabled(true);
			v_stpBridgePrio.setEnabled(true);
			v_stpActualRootPrio.setEnabled(true);
			v_stpActualRootMAC.setEnabled(true);
			v_stpActualRootPort.setEnabled(true);
			v_stpActualPathCost.setEnabled(true);
			v_stpActualMaxAge.setEnabled(true);
			v_stpActualHelloTime.setEnabled(true);
			v_stpActualFrwdDelay.setEnabled(true);
		}
		else{
			v_stpType.setEnabled(false);
			v_stpMaxAge.setEnabled(false);
			v_stpHelloTime.setEnabled(false);
			v_stpFrwdDelay.setEnabled(false);
			v_stpAHoldCount.setEnabled(false);
			v_stpBridgePrio.setEnabled(false);
			v_stpActualRootPrio.setEnabled(false);
			v_stpActualRootMAC.setEnabled(false);
			v_stpActualRootPort.setEnabled(false);
			v_stpActualPathCost.setEnabled(false);
			v_stpActualMaxAge.setEnabled(false);
			v_stpActualHelloTime.setEnabled(false);
			v_stpActualFrwdDelay.setEnabled(false);
		}
    	}

    /**
     * Maps the selected radio to a port filter on the model. Eth1, Eth2, COLAN and HSL 1 are
     * checked in that order; with none of them selected (the All radio) the filter is null, which
     * setModelObject maps back to All. Nothing happens while no model is bound, because the radios
     * can fire before setModelObject has run.
     */
    private void setFilter() {
        BridgeModel m = (BridgeModel) getModel();
        if(m != null) {
            if(rb_eth1.isSelected())
                m.filterByPort(EthAid.Eth(1));
            else if(rb_eth2.isSelected())
                m.filterByPort(EthAid.Eth(2));
            else if(rb_colan.isSelected())
                m.filterByPort(EthAid.COLAN());
            else if(rb_hsl.isSelected())
                m.filterByPort(HSLAid.HSL(1));
            else
                m.filterByPort(null);
        }
    }

    /**
     * Binds the model, gives the table its entity data and mirrors the model's filter port onto
     * the radios. A null model clears the table data and leaves the radios as they were.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        table.setEntityTableData(model == null ? null :
            ((BridgeModel) model).getEntityTableData());
        if(model != null) {
            Aid filterPort = ((BridgeModel) model).getFilterPort();

            // Ports are compared by reference, so a radio matches only when the factory returns
            // the same instance the model stored. Selecting the matching radio fires the listener
            // if it was not already selected, so setFilter applies the same port to the model
            // again. setSelected(false) does not deselect a radio inside a ButtonGroup, so only
            // the true comparison changes anything.
            rb_all.setSelected(filterPort == null);
            rb_colan.setSelected(filterPort == EthAid.COLAN());
            rb_eth1.setSelected(filterPort == EthAid.Eth(1));
            rb_eth2.setSelected(filterPort == EthAid.Eth(2));
            rb_hsl.setSelected(filterPort == HSLAid.HSL(1));
        }
    }

    /**
     * Returns the entry for the selected row, or null when no row is selected (-1). The row index
     * is used directly as the index into the model's entity table data.
     */
    public ForwardDB.ForwardEntry getSelectedEntry() {
        int i = table.getSelectedRow();
        if(i == -1)
            return null;
        return (ForwardDB.ForwardEntry)
                ((BridgeModel) model).getEntityTableData().getEntityAt(i);
    }

    /**
     * Rebuilds parts of the screen for the given MLSupport. The filter row is emptied first so
     * repeated calls do not add the radios twice. It is refilled only when static
     * forwarding-database support is not 1, and when Eth2 support equals 1 the Eth2 radio is left
     * out.
     */
    public void setVersionSupport(MLSupport sup) {
        jPanel1.removeAll();
        if(sup.getStaticFwdDbSupport() != 1) {
            if( sup.getEth2Support() == 1) {
            	jPanel1.add(fieldLabel1, null);
            	jPanel1.add(rb_all, null);
            	jPanel1.add(rb_eth1, null);
            	jPanel1.add(rb_colan, null);
            	jPanel1.add(rb_hsl, null);
            }
            else {
            	jPanel1.add(fieldLabel1, null);
            	jPanel1.add(rb_all, null);
            	jPanel1.add(rb_eth1, null);
            	jPanel1.add(rb_eth2, null);
            	jPanel1.add(rb_colan, null);
            	jPanel1.add(rb_hsl, null);
            }
        }
        // The WRED label and value receive the support value and are made visible only when it
        // equals 3. The duplicate-MAC and tracer panels follow the same rule below.
        wredLabel.setSupport(sup.getWredSupport());
        wredValue.setSupport(sup.getWredSupport());
        wredLabel.setVisible(sup.getWredSupport() == 3);
        wredValue.setVisible(sup.getWredSupport() == 3);

        scheduleLabel.setSupport(sup.getScheduleInBridgeSupport());
        scheduleValue.setSupport(sup.getScheduleInBridgeSupport());
        mgmtVlanIdLabel.setSupport(sup.getMgmtVidInBridgeSupport());
        mgmtVlanIdValue.setSupport(sup.getMgmtVidInBridgeSupport());
        b_viewpeer.setSupport(sup.getRtAsPeerSupport());
        p_DuplicateMac.setSupport(sup.getDuplicateMacSupport());
        p_FrameTrigger.setSupport(sup.getBridgeTracerSupport());
        
        p_DuplicateMac.setVisible(sup.getDuplicateMacSupport() == 3);
        p_FrameTrigger.setVisible(sup.getBridgeTracerSupport() == 3);
        


        // jPanel3 has to be removed and re-added to change its constraints. With static support 1
        // the table is hidden, and jPanel3 gets weighty 1 so it takes the freed vertical space,
        // anchored top-right. Otherwise weighty 0 leaves that space to the scroll pane. Both
        // branches replace jbInit's bottom inset of 3 with 0.
        if(sup.getStaticFwdDbSupport() == 1) {
            scroll.setVisible(false);
            p_Data.remove(jPanel3);
            p_Data.add(jPanel3,  new GridBagConstraints(
                            0, 2, 5, 1, 1, 1,
                            GridBagConstraints.NORTHEAST,
                            GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
        }
        else {
            scroll.setVisible(true);
            p_Data.remove(jPanel3);
            p_Data.add(jPanel3,  new GridBagConstraints(
                            0, 2, 5, 1, 1, 0,
                            GridBagConstraints.NORTHEAST,
                            GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
        }

        // Add, clear, delete and edit all receive the static-support value. When that value is 1,
        // the data panel also switches to the no-static title below.
        b_add.setSupport(sup.getStaticFwdDbSupport());
        b_clear.setSupport(sup.getStaticFwdDbSupport());
        b_delete.setSupport(sup.getStaticFwdDbSupport());
        b_edit.setSupport(sup.getStaticFwdDbSupport());

        if(sup.getStaticFwdDbSupport() == 1) {
            p_Data.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitleNoStatic"));
        }
        else {
            p_Data.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitle"));
        }
    }
   

    // Component definitions.
    GroupPanel p_Config = new GroupPanel();
    GroupPanel p_FrameTrigger = new GroupPanel();
    /**
     * Each GridBagLayout instance is shared by several containers, which works because
     * GridBagLayout keeps constraints per component. gridBagLayout1 serves this view, p_bridge,
     * p_bridge1, p_vlan and p_Stp; gridBagLayout2 serves the two STP sub-panels.
     */
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_bridge = new JPanel();
    JPanel p_bridge1 = new JPanel();
    JPanel p_vlan = new JPanel();
    GroupPanel p_Data = new GroupPanel();
    SubGroupPanel p_DuplicateMac = new SubGroupPanel();

    FieldLabel l_AgingLabel = new FieldLabel();
    ValueLabel l_Aging = new ValueLabel();
    DynamicButton b_Config = new DynamicButton();
    /**
     * Holds the filter label and radios. jbInit only sets its look; its content comes from
     * setVersionSupport, so it stays empty until that runs.
     */
    JPanel jPanel1 = new JPanel();
    /**
     * Its plain GridLayout puts p_bridge and p_vlan side by side in equal-width cells.
     */
    JPanel jPanel2 = new JPanel();
    FieldLabel fieldLabel1 = new FieldLabel();
    /**
     * Makes the five filter radios mutually exclusive, which setFilter's if-chain relies on.
     */
    ButtonGroup buttonGroup1 = new ButtonGroup();
    EnumerationRadioButton rb_hsl = new EnumerationRadioButton();
    EnumerationRadioButton rb_eth1 = new EnumerationRadioButton();
    EnumerationRadioButton rb_eth2 = new EnumerationRadioButton();
    EnumerationRadioButton rb_colan = new EnumerationRadioButton();
    EnumerationRadioButton rb_all = new EnumerationRadioButton();
    FlowLayout flowLayout1 = new FlowLayout();
    
    
    public void checkCompatibility()
    {
    	BridgeModel bm = (BridgeModel) getModel();
    }
    GroupPanel p_Stp = new GroupPanel();
    /**
     * Holds the row of add, edit, delete, clear and dynamic-view buttons; setVersionSupport
     * re-adds it with new constraints.
     */
    JPanel jPanel3 = new JPanel();
    DynamicButton b_add = new DynamicButton();
    DynamicButton b_edit = new DynamicButton();
    DynamicButton b_delete = new DynamicButton();
    DynamicButton b_clear = new DynamicButton();
    DynamicButton b_viewDynamic = new DynamicButton();

    /**
     * The scroll pane comes from EntityTable's factory, and jbInit sets the table as its viewport.
     */
    JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
    EntityTable table = new EntityTable();

    FlowLayout flowLayout2 = new FlowLayout();
    /**
     * The peer link shares the button row's grid row in p_Data, anchored at the opposite end.
     */
    LinkButton b_viewpeer = new LinkButton();
    
    FieldLabel scheduleLabel = new FieldLabel();
    ValueLabel scheduleValue = new ValueLabel();
    FieldLabel vlanModeLabel = new FieldLabel();
    ValueLabel vlanModeValue = new ValueLabel();
    FieldLabel wredLabel = new FieldLabel();
    ValueLabel wredValue = new ValueLabel();
    FieldLabel l_tagType = new FieldLabel();
    ValueLabel v_tagType = new ValueLabel();
    FieldLabel mgmtVlanIdLabel = new FieldLabel();
    ValueLabel mgmtVlanIdValue = new ValueLabel();
    EnumerationRadioButton rb_hsl1 = new EnumerationRadioButton();
    DynamicButton b_clearAlert = new DynamicButton();
    DynamicButton b_ViewDuplicateMACAdress = new DynamicButton();
    FieldLabel duplicateMacAddressLabel = new FieldLabel();
    ValueLabel vduplicateMacAddressLabel = new ValueLabel();
    DynamicButton b_trigger = new DynamicButton();

    /**
     * Its navigate command is rebuilt on every refresh.
     */
    LinkButton b_vlan = new LinkButton();
    //STP support
    JPanel jPanel4 = new JPanel();
    /**
     * The first sub-panel shows configured STP values, the second the actual ones. jPanel4 shows
     * them next to each other.
     */
    SubGroupPanel p_stpDetails = new SubGroupPanel();
    SubGroupPanel p_stpInstDetails = new SubGroupPanel();
    FieldLabel l_stpEnable = new FieldLabel();
    ValueLabel v_stpEnable = new ValueLabel();
    FieldLabel l_stpType = new FieldLabel();
    ValueLabel v_stpType = new ValueLabel();
    FieldLabel l_stpMaxAge = new FieldLabel();
    ValueLabel v_stpMaxAge = new ValueLabel();
    FieldLabel l_stpHelloTime = new FieldLabel();
    ValueLabel v_stpHelloTime = new ValueLabel();
    FieldLabel l_stpFrwdDelay = new FieldLabel();
    ValueLabel v_stpFrwdDelay = new ValueLabel();
    FieldLabel l_stpAHoldCount = new FieldLabel();
    ValueLabel v_stpAHoldCount = new ValueLabel();
    DynamicButton b_stpConfig = new DynamicButton();
    FieldLabel l_stpBridgePrio = new FieldLabel();
    ValueLabel v_stpBridgePrio = new ValueLabel();
    FieldLabel l_stpActualRootPrio = new FieldLabel();
    ValueLabel v_stpActualRootPrio = new ValueLabel();
    FieldLabel l_stpActualRootMAC = new FieldLabel();
    ValueLabel v_stpActualRootMAC = new ValueLabel();
    FieldLabel l_stpActualRootPort = new FieldLabel();
    ValueLabel v_stpActualRootPort = new ValueLabel();
    FieldLabel l_stpActualPathCost = new FieldLabel();
    ValueLabel v_stpActualPathCost = new ValueLabel();
    FieldLabel l_stpActualMaxAge = new FieldLabel();
    ValueLabel v_stpActualMaxAge = new ValueLabel();
    FieldLabel l_stpActualHelloTime = new FieldLabel();
    ValueLabel v_stpActualHelloTime = new ValueLabel();
    FieldLabel l_stpActualFrwdDelay = new FieldLabel();
    ValueLabel v_stpActualFrwdDelay = new ValueLabel();
    /**
     * A default GridLayout has a single row, so jPanel4's two STP sub-panels become two equal
     * columns 5 pixels apart.
     */
    GridLayout gridLayout1 = new GridLayout();

    /**
     * Called only from the constructor. It sets texts, "---" placeholders shown until the first
     * refresh, and fixed action commands, then places every component. Texts come from
     * GlobalResources keys.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        p_bridge.setLayout(gridBagLayout1);
        p_bridge1.setLayout(gridBagLayout1);
        p_vlan.setLayout(gridBagLayout1);
        p_stpDetails.setLayout(gridBagLayout2);
        p_stpInstDetails.setLayout(gridBagLayout2);
        p_Stp.setLayout(gridBagLayout1);
        jPanel4.setOpaque(false);
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setHgap(5);
        p_stpDetails.setOpaque(false);
        p_stpInstDetails.setOpaque(false);
        p_Stp.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new GridLayout());
		p_bridge.setOpaque(false);
		p_bridge1.setOpaque(false);
		p_vlan.setOpaque(false);
		p_stpDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpConfig.Title"));
		p_stpInstDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpDetails.Title"));
		b_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
		l_AgingLabel.setText(GlobalResources.getLocalString("BridgeView.AgingLabel"));
		l_Aging.setText("---");
		b_Config.setText(GlobalResources.getLocalString("BridgeView.Button.Configure"));
		p_Config.setTitle(GlobalResources.getLocalString("BridgeView.ConfigPanelTitle"));
		p_FrameTrigger.setTitle(GlobalResources.getLocalString("BridgeView.FrameTriggerTitle"));
		p_DuplicateMac.setTitle(GlobalResources.getLocalString("BridgeView.DuplicateMacTitle"));
		fieldLabel1.setText(GlobalResources.getLocalString("BridgeView.ViewMACOn"));
		rb_eth1.setText(GlobalResources.getLocalString("BridgeView.ETH1Radio"));
		rb_eth2.setText(GlobalResources.getLocalString("BridgeView.ETH2Radio"));
		rb_colan.setText(GlobalResources.getLocalString("BridgeView.COLANRadio"));
		rb_hsl.setText(GlobalResources.getLocalString("BridgeView.HSLRadio"));
		// rb_all starts selected. No listener exists yet at this point, so this does not call
		// setFilter.
		rb_all.setSelected(true);
		rb_all.setText(GlobalResources.getLocalString("BridgeView.ALLRadio"));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(7);
		b_add.setText(GlobalResources.getLocalString("BridgeView.Button.Add"));
		b_edit.setText(GlobalResources.getLocalString("BridgeView.Button.Edit"));
		b_delete.setText(GlobalResources.getLocalString("BridgeView.Button.Delete"));
		b_clear.setText(GlobalResources.getLocalString("BridgeView.Button.Clear"));
		b_viewDynamic.setText(GlobalResources.getLocalString("BridgeView.Button.ViewDynamic"));
		// Action commands are colon-separated strings naming a dialog content class. Delete and
		// clear share DeleteFWRDBDialogContent and differ only by the trailing single or all.
		b_viewDynamic.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeDynamicDialogContent");
		b_edit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EditFWRDBDialogContent");
		b_delete.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteFWRDBDialogContent:single");
		b_clear.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteFWRDBDialogContent:all");
		b_clearAlert.setText(GlobalResources.getLocalString("BridgeView.Button.ClearAlert"));
		b_clearAlert.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ClearDuplicateAlertDialogContent");
		b_ViewDuplicateMACAdress.setText(GlobalResources.getLocalString("BridgeView.Button.DuplivateMACAddress"));
		b_ViewDuplicateMACAdress.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeMACDuplicateDialogContent");
		b_trigger.setText(GlobalResources.getLocalString("BridgeView.Button.Tracer"));
		b_trigger.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeTracerDialogContent");
		p_Stp.setTitle(GlobalResources.getLocalString("BridgeView.STPPanelTitle"));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.CENTER);
		flowLayout2.setVgap(0);
		// The preferred table size is 452 by 198. Its GridBag cell also has weight 1 both ways, so
		// it grows with the window.
		scroll.setPreferredSize(new Dimension(452, 198));
		scheduleLabel.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
		scheduleValue.setText("---");
		vlanModeLabel.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
		wredLabel.setText(GlobalResources.getLocalString("BridgeView.WredLabel"));
		l_tagType.setText(GlobalResources.getLocalString("BridgeView.TagType")); 
		mgmtVlanIdLabel.setText(GlobalResources.getLocalString("BridgeView.ManagmentVlanId"));  
		vlanModeValue.setText("---");
		wredValue.setText("---");
		mgmtVlanIdValue.setText("---");
		rb_hsl1.setText(GlobalResources.getLocalString("BridgeView.HSLRadio"));
		v_tagType.setDebugGraphicsOptions(0);
		v_tagType.setRequestFocusEnabled(true);
		v_tagType.setText("---");
		l_stpEnable.setText(GlobalResources.getLocalString("BridgeView.STPEnable"));
		v_stpEnable.setText("---");
		l_stpType.setText(GlobalResources.getLocalString("BridgeView.STPType"));
		v_stpType.setText("---");
		l_stpMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPMaxAge"));
		v_stpMaxAge.setText("---");
		l_stpHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPHelloTime"));
		v_stpHelloTime.setText("---");
		l_stpFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPFrwdDelay"));
		v_stpFrwdDelay.setText("---");
	    l_stpAHoldCount.setText(GlobalResources.getLocalString("BridgeView.STPAHoldCount"));
		v_stpAHoldCount.setText("---");
		l_stpBridgePrio.setText(GlobalResources.getLocalString("BridgeView.STPBridgePrio"));
		v_stpBridgePrio.setText("---");
		l_stpActualRootPrio.setText(GlobalResources.getLocalString("BridgeView.STPARootPrio"));
		l_stpActualRootMAC.setText(GlobalResources.getLocalString("BridgeView.STPARootMAC"));
		v_stpActualRootPrio.setText("---");
		v_stpActualRootMAC.setText("---");
		l_stpActualRootPort.setText(GlobalResources.getLocalString("BridgeView.STPARootPort"));
		v_stpActualRootPort.setText("---");
		l_stpActualPathCost.setText(GlobalResources.getLocalString("BridgeView.STPAPathCost"));
		v_stpActualPathCost.setText("---");
		l_stpActualMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPAMaxAge"));
		v_stpActualMaxAge.setText("---");
		l_stpActualHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPAHelloTime"));
		v_stpActualHelloTime.setText("---");
		l_stpActualFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPAFrwdDelay"));
		v_stpActualFrwdDelay.setText("---");
		b_stpConfig.setText(GlobalResources.getLocalString("BridgeView.Button.STPConfigure"));
		duplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.DuplicateLabel"));
		vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so p_Config spans the rest of its row;
		// jPanel2 below does the same inside p_Config.
		this.add(p_Config,  new GridBagConstraints(1, 0, 0, 1, 1, 0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
        p_Config.add(jPanel2,  new GridBagConstraints(
                0, 0, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        // Rows 0 to 3 of p_bridge hold VLAN mode, ageing, scheduler and WRED, with labels in
        // column 0 and values from column 1.
        p_bridge.add(l_AgingLabel, new GridBagConstraints(
                0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_bridge.add(l_Aging, new GridBagConstraints(
                1, 1, 2, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_bridge.add(scheduleLabel,    new GridBagConstraints(
                        0, 2, 1, 1, 0, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(3, 19, 0, 0), 0, 0));
        p_bridge.add(scheduleValue,  new GridBagConstraints(
                1, 2, 2, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_bridge.add(vlanModeLabel,   new GridBagConstraints(
                        0, 0, 1, 2, 0, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 19, 0, 0), 0, 0));
        p_bridge.add(vlanModeValue,  new GridBagConstraints(
                1, 0, 1, 1, 1, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_bridge.add(wredLabel,  new GridBagConstraints(
                0, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_bridge.add(wredValue,  new GridBagConstraints(
                1, 3, 2, 1, 1, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        // Tag type and management VLAN pairs take the same cells. refreshFromModel shows at most
        // one pair, so they never overlap on screen.
        p_vlan.add(l_tagType,   new GridBagConstraints(
                        0, 0, 1, 1, 0, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(3, 5, 0, 0), 0, 0));
        p_vlan.add(v_tagType,   new GridBagConstraints(
                        1, 0, 2, 1, 1, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(3, 5, 0, 0), 0, 0));
        p_vlan.add(mgmtVlanIdLabel,   new GridBagConstraints(
                        0, 0, 1, 1, 0, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(3, 5, 0, 0), 0, 0));
        p_vlan.add(mgmtVlanIdValue,   new GridBagConstraints(
                        1, 0, 2, 1, 1, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(3, 5, 0, 0), 0, 0));
        // Configure and the VLAN link share cell (3,1) anchored bottom-right. The 100-pixel right
        // inset on b_vlan moves it in from the edge, so it sits beside Configure rather than on
        // it.
        p_Config.add(b_Config, new GridBagConstraints(
                3, 1, 1, 1, 0, 0,
                GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 3), 0, 0));
        p_Config.add(b_vlan, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 100), 0, 0));

        // p_Data and, further down, p_Stp both take weight 1 in both directions and fill their
        // cells, so they share the view's extra space.
        this.add(p_Data, new GridBagConstraints(
                1, 1, 4, 1, 1, 1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(5, 0, 0, 0), 0, 0));
        // Row 0 is the filter row, row 1 the table, which takes the extra height, and row 2 the
        // button row.
        p_Data.add(jPanel1,  new GridBagConstraints(
                0, 0, 4, 1, 1, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 14, 0, 0), 0, 0));
        p_Data.add(scroll,   new GridBagConstraints(
                0, 1, 4, 1, 1, 1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(5, 9, 6, 3), 0, 0));
        p_Data.add(jPanel3, new GridBagConstraints(
                0, 2, 5, 1, 1, 0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 3, 0), 0, 0));
        // The peer link is anchored left in row 2 while jPanel3 is anchored right, so the two
        // share the row without overlapping.
        p_Data.add(b_viewpeer, new GridBagConstraints(
                0, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        
        // The duplicate-MAC sub-panel is row 3 of p_Data. setVersionSupport hides it unless its
        // support value is 3.
        p_Data.add(p_DuplicateMac, new GridBagConstraints(
        				0, 3, 1, 1, 1, 1,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 9, 0, 0), 0, 0));

        p_DuplicateMac.add(vduplicateMacAddressLabel,
						new GridBagConstraints(1, 2, 1, 1, 1, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
        p_DuplicateMac.add(duplicateMacAddressLabel,
						new GridBagConstraints(0, 2, 1, 1, 0, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 19, 0, 0), 0, 0));
        p_DuplicateMac.add(b_clearAlert,
		       			new GridBagConstraints(2, 2, 1, 1, 1, 0,
                        GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE,
                        new Insets(3, 0, 0, 5), 0, 0));
        p_DuplicateMac.add(b_ViewDuplicateMACAdress,
		       			new GridBagConstraints(2, 3, 1, 1, 1, 0,
		       			GridBagConstraints.NORTHEAST,
						GridBagConstraints.NONE,
						new Insets(3, 3, 3, 5), 0, 0));
        // The STP panel sits below the data panel in the view's third row.
        this.add(p_Stp, new GridBagConstraints(
        				1, 2, 4, 1, 1, 1,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH,
						new Insets(5, 0, 0, 0), 0, 0));
        
        // Configured values go left and actual values right, in jPanel4's grid order.
        jPanel4.add(p_stpDetails, null);
        jPanel4.add(p_stpInstDetails, null);
        p_stpDetails.add(l_stpEnable, new GridBagConstraints(
                        0, 0, 1, 2, 0, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpEnable,new GridBagConstraints(
        				1, 0, 1, 1, 1, 0,
        				GridBagConstraints.NORTHWEST,
        				GridBagConstraints.NONE,
        				new Insets(3, 5, 0, 0), 0, 0));
        p_stpDetails.add(l_stpType, new GridBagConstraints(
                        0, 1, 1, 2, 0, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpType,new GridBagConstraints(
        				1, 1, 1, 1, 1, 0,
        				GridBagConstraints.NORTHWEST,
        				GridBagConstraints.NONE,
        				new Insets(3, 5, 0, 0), 0, 0));
        p_stpDetails.add(l_stpMaxAge, new GridBagConstraints(
                0, 3, 1, 2, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpMaxAge,new GridBagConstraints(
						1, 3, 1, 1, 1, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
        p_stpDetails.add(l_stpHelloTime, new GridBagConstraints(
                0, 4, 1, 2, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpHelloTime,new GridBagConstraints(
						1, 4, 1, 1, 1, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
        p_stpDetails.add(l_stpFrwdDelay, new GridBagConstraints(
                0, 5, 1, 2, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpFrwdDelay,new GridBagConstraints(
							1, 5, 1, 1, 1, 0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(3, 5, 0, 0), 0, 0));
        p_stpDetails.add(l_stpBridgePrio, new GridBagConstraints(
							0, 6, 1, 2, 0, 0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpBridgePrio,new GridBagConstraints(
								1, 6, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
        // Weighty 1 on the last label absorbs spare height, so the rows above stay packed at the
        // top; the last actual-value row does the same.
        p_stpDetails.add(l_stpAHoldCount, new GridBagConstraints(
								0, 7, 1, 2, 0, 1,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.HORIZONTAL,
								new Insets(3, 19, 0, 0), 0, 0));
        p_stpDetails.add(v_stpAHoldCount,new GridBagConstraints(
									1, 7, 1, 1, 1, 0,
									GridBagConstraints.NORTHWEST,
									GridBagConstraints.NONE,
									new Insets(3, 5, 0, 0), 0, 0));
        p_stpInstDetails.add(l_stpActualRootPrio, new GridBagConstraints(
						0, 0, 1, 2, 0, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualRootPrio,new GridBagConstraints(
								1, 0, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
       
        p_stpInstDetails.add(l_stpActualRootMAC, new GridBagConstraints(
						0, 1, 1, 2, 0, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualRootMAC,new GridBagConstraints(
								1, 1, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
        p_stpInstDetails.add(l_stpActualRootPort, new GridBagConstraints(
						0, 2, 1, 2, 0, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualRootPort,new GridBagConstraints(
								1, 2, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
        p_stpInstDetails.add(l_stpActualPathCost, new GridBagConstraints(
				0, 3, 1, 2, 0, 0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualPathCost,new GridBagConstraints(
						1, 3, 1, 1, 1, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
        p_stpInstDetails.add(l_stpActualMaxAge, new GridBagConstraints(
						0, 4, 1, 2, 0, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualMaxAge,new GridBagConstraints(
								1, 4, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
       
        p_stpInstDetails.add(l_stpActualHelloTime, new GridBagConstraints(
						0, 5, 1, 2, 0, 0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualHelloTime,new GridBagConstraints(
								1, 5, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
       
       
        // Last row of the actual-value panel, with weighty 1 for the same packing.
        p_stpInstDetails.add(l_stpActualFrwdDelay, new GridBagConstraints(
						0, 6, 1, 2, 0, 1,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(3, 19, 0, 0), 0, 0));
        p_stpInstDetails.add(v_stpActualFrwdDelay,new GridBagConstraints(
								1, 6, 1, 1, 1, 0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
        
       // The STP sub-panels stretch horizontally, and the STP configure button sits bottom-right
       // beneath them.
       p_Stp.add(jPanel4,  new GridBagConstraints(
                       0, 0, 1, 1, 1, 0,
                       GridBagConstraints.CENTER,
                       GridBagConstraints.HORIZONTAL,
                       new Insets(0, 3, 0, 3), 0, 0));
       p_Stp.add(b_stpConfig, new GridBagConstraints(
                        0, 1, 1, 1, 0, 0,
                        GridBagConstraints.SOUTHEAST,
                        GridBagConstraints.NONE,
                        new Insets(3, 0, 3, 3), 0, 0));
      
        // Buttons appear in this add order inside the centred flow.
        jPanel3.add(b_add, null);
        jPanel3.add(b_edit, null);
        jPanel3.add(b_delete, null);
        jPanel3.add(b_clear, null);
        jPanel3.add(b_viewDynamic, null);

        // Order here puts p_bridge left and p_vlan right.
        jPanel2.add(p_bridge, null);
        jPanel2.add(p_vlan, null);
        
        // Only these five radios are grouped, and they match the radios setFilter and
        // setModelObject read.
        buttonGroup1.add(rb_eth1);
        buttonGroup1.add(rb_eth2);
        buttonGroup1.add(rb_colan);
        buttonGroup1.add(rb_all);
        buttonGroup1.add(rb_hsl);        

        // The table becomes the scroll pane's viewport; it is never added to a panel directly.
        scroll.setViewportView(table);

        // Single selection means getSelectedEntry and the edit and delete buttons work on at most
        // one entry.
        table.setBackground(UIResources.
                getColorResource("ObjectArea.EntityTable.BG"));
        table.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
    }
    
    /**
     * Cache for the VLANModel Class, shared by all instances of this view and filled on the first
     * refresh that builds the VLAN link.
     */
    static Class vlanModelClass;

	/**
	 * Wraps Class.forName and turns ClassNotFoundException into NoClassDefFoundError, an unchecked
	 * error. Callers need no try block, but a missing class makes the refresh fail instead of
	 * returning null.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw(new NoClassDefFoundError(e.getMessage()));
		}
	}  
}
