/*
 * Builds and fills a read-only configuration screen for a network element's management interfaces,
 * in three titled groups: the craft serial port, the LAN addressing with its management VLAN, and
 * the dial-up modem, plus a link to the same screen for the peer element. The constructor lays out
 * every component once through jbInit, with "---" placeholders. setVersionSupport turns version
 * capabilities into flags and per-component support levels. setModelObject decides whether the
 * craft state row shows. refreshFromModel then copies model values into the labels and sets which
 * buttons are enabled and where each navigation link points. Buttons carry string action commands
 * ("invokedialog:" or "navigate:" plus a class name) rather than listeners.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.MgmtInterfacesModel;
import com.selsaVo.pcgui.model.config.VLANModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class MgmtInterfacesView extends ConfigView {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Craft port group: state on row 0, baud rate on row 1, and the configure button at the lower
	 * right.
	 */
	GroupPanel p_craft = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DynamicButton b_CraftConfig = new DynamicButton();
	Border border1;
	TitledBorder titledBorder1;
	
	GroupPanel p_lan = new GroupPanel();
	ValueLabel v_gateway = new ValueLabel();
	ValueLabel v_nodeIP = new ValueLabel();
	ValueLabel v_craftrate = new ValueLabel();
	FieldLabel l_craftrate = new FieldLabel();
	ValueLabel v_craftstate = new ValueLabel();
	FieldLabel l_craftstate = new FieldLabel();
	FieldLabel l_gateway = new FieldLabel();
	FieldLabel l_mask = new FieldLabel();
	ValueLabel v_mask = new ValueLabel();
	FieldLabel l_nodeIP = new FieldLabel();
	DynamicButton b_LANConfig = new DynamicButton();
	/**
	 * Holds the Ping and LAN configure buttons side by side in a GridLayout, so both get the same
	 * width.
	 */
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_Ping = new DynamicButton();
        FieldLabel l_vlan = new FieldLabel();
        ValueLabel v_vlan = new ValueLabel();
        LinkButton b_vlan = new LinkButton();
        
        FieldLabel l_modem = new FieldLabel();
        ValueLabel v_modem = new ValueLabel();
        DynamicButton b_ModemConfig = new DynamicButton();
        
        GroupPanel p_modem = new GroupPanel();
        
        LinkButton b_viewpeer = new LinkButton();
        
        /**
         * Set only by setVersionSupport and read in refreshFromModel; it stays false until
         * setVersionSupport has run.
         */
        boolean dialUpModemSupported;
	
	public MgmtInterfacesView() {
		super(ConfigViewTypeSpecifier.MGMTINTERFACES);
		// set format specs
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("MgmtInterfacesView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TitleFormat"));
		// A layout failure is only printed, so the view is still built, possibly with some
		// components missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These two only navigate or test and change nothing, so they stay usable on a read-only
		// view.
		b_Ping.setEnabledOnReadOnly(true);
		b_viewpeer.setEnabledOnReadOnly(true);
	}
	
	/**
	 * True only when the version reports craft-disable support as 3; otherwise the craft state
	 * always reads ON.
	 */
	private boolean craftStateMaybeDisable;
        public void setVersionSupport(MLSupport support) {
            // Only the value 3 sets a flag; any other value leaves the matching behaviour off.
            craftStateMaybeDisable = support.getCraftDisableSupport()==3;
            dialUpModemSupported = support.getDialUpModemSupport()==3;
            b_Ping.setSupport(support.getPingSupport());
            l_vlan.setSupport(support.getEthernetSupport());
            v_vlan.setSupport(support.getEthernetSupport());
            b_vlan.setSupport(support.getEthernetSupport());
            p_modem.setSupport(support.getDialUpModemSupport());
            b_viewpeer.setSupport(support.getRtAsPeerSupport());
	}
	
        /**
         * A null model skips the visibility check but is still passed to the superclass.
         */
        public void setModelObject(ConfigScreenModel m) {
            if(m!=null) {
                // the craft port state is shown only for NEs supporting these features
                if((m.getMetaLightNE().isSupported(SupportItem.CRAFT_ENABLE)
                            && m.getMetaLightNE() instanceof RTMetaLightNE)
                    || m.getMetaLightNE().isSupported(SupportItem.SECURITY)) {
                        l_craftstate.setVisible(true);
                        v_craftstate.setVisible(true);
                } else {
                        l_craftstate.setVisible(false);
                        v_craftstate.setVisible(false);
                }
            }
            super.setModelObject(m);
        }
        
	public void refreshFromModel() {
		super.refreshFromModel();
		// The cast assumes the model given to setModelObject is a MgmtInterfacesModel.
		MgmtInterfacesModel m = (MgmtInterfacesModel)getModel();
                // The VLAN link opens the VLAN screen on the same side as this view, e.g.
                // "navigate:attached:" followed by the VLANModel class name when the element is
                // attached, or "navigate:peer:" followed by that name otherwise.
                b_vlan.setActionCommand(new StringBuffer()
                        .append("navigate:")
                        .append(m.getMetaLightNE()
                            .isAttached() ? "attached" : "peer")
                        .append(":")
                        .append(VLANModel.class.getName())
                        .toString());
		v_nodeIP.setText(m.getNodeIp().toString());
		v_mask.setText(m.getSubnetMask().toString());
		v_gateway.setText(m.getGatewayAddr().toString());
		
		CraftRate cr = m.getCraftRate();
                BoolYN craftState = m.getCraftState();
		// With no rate the label is blanked, not left at "---"; otherwise the localized rate name
		// is put into the format pattern.
		if (cr == null) {
			v_craftrate.setText("");
		} else {
			v_craftrate.setText(MessageFormat
					.format(GlobalResources
							.getLocalString("MgmtInterfacesView.BaudRateValueFormat"),
                                                          new Object[] { GlobalResources
                                                              .getLocalString(cr) }));
		}
                // When the version can disable the port, a missing rate, missing state or state NO
                // all show OFF; for example, rate present and state YES shows ON. Without that
                // support the label always shows ON.
                if(craftStateMaybeDisable && (cr==null || craftState==null || !craftState.booleanValue())) {
                    v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortOFF"));
                } else {
                    v_craftstate.setText(GlobalResources.getLocalString("MgmtInterfacesView.CraftPortON"));
                }
		// Ping needs a node address, so an empty IP leaves the button disabled.
		b_Ping.setEnabled(!m.getNodeIp().isEmpty());

                // A missing management VLAN shows as an empty label.
                Integer mgmtVlan = m.getMGMTVLAN();
                if(mgmtVlan!=null) {
                    v_vlan.setText(String.valueOf(mgmtVlan));
                } else {                    
                    v_vlan.setText("");
                }
                boolean supported =
                        (dialUpModemSupported
                        && (m.getMetaLightNE() instanceof COMetaLightNE
                            && m.getMetaLightNE().getProductSupport().isSupported(SupportItem.DISABLE_DIALUP_CO))
                        || (m.getMetaLightNE() instanceof RTMetaLightNE
                            && m.getMetaLightNE().getProductSupport().isSupported(SupportItem.DISABLE_DIALUP_RT)));
                b_ModemConfig.setVisible(supported);
                // Only an explicit NO shows the "no" text; any other value, null included, shows
                // the "yes" text.
                v_modem.setText(m.getDialupModemStatus() == BoolYN.NO
                    ? GlobalResources.getLocalString("MgmtInterfacesView.Modem.NO")
                    : GlobalResources.getLocalString("MgmtInterfacesView.Modem.YES"));

                // Without RWA privilege all three configuration dialogs are blocked. This branch
                // only ever disables them.
                if(m.getPrivilege()!=UserPrivilege.RWA) {
                    b_CraftConfig.setEnabled(false);
                    b_ModemConfig.setEnabled(false);
                    b_LANConfig.setEnabled(false);
                }
                // The VLAN link stays enabled only if it already was and the bridge is not in HUB
                // mode. Once disabled here, it is not re-enabled by a later refresh.
                if(b_vlan.isEnabled() && m.getMetaLightNE().getBridge().getVlanMode() != VlanMode.HUB)
                    b_vlan.setEnabled(true);
                else
                    b_vlan.setEnabled(false);
                
               // Requires both the earlier enabled state and a reachable peer.
               b_viewpeer.setEnabled(b_viewpeer.isEnabled() && m.isPeerAccessible());
               // The link targets the opposite side, e.g. an attached element gives
               // "navigate:peer:" plus the MgmtInterfacesModel class name. When the link is
               // disabled, the command is cleared to an empty string.
               if(b_viewpeer.isEnabled())
                    b_viewpeer.setActionCommand(new StringBuffer()
                        .append("navigate:")
                        .append(m.getMetaLightNE().isAttached() ? "peer": "attached")
                        .append(":")
                        .append(MgmtInterfacesModel.class.getName()).toString());
               else 
                   b_viewpeer.setActionCommand("");
        

                // The label comes from the ACL view's resource key, so both screens share the same
                // text.
                b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
            }

	/**
	 * Places every component with GridBagConstraints and sets the fixed texts and action commands.
	 * The value labels start as "---" until the first refresh replaces them.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_craft.setTitle(GlobalResources
				.getLocalString("MgmtInterfacesView.CraftSectionTitle"));
		p_lan.setTitle(GlobalResources
				.getLocalString("MgmtInterfacesView.LANSectionTitle"));
		b_CraftConfig.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.ConfigCraft"));
                
                b_vlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));                
                
		// Placeholders shown before refreshFromModel first runs.
		v_gateway.setText("---");
		v_nodeIP.setText("---");
		v_craftrate.setText("---");
		l_craftrate.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.SerialPortBaudRate"));
                l_craftstate.setText(GlobalResources
                        .getLocalString("MgmtInterfacesView.SerialPortState"));
		l_gateway.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.Gateway"));
		l_mask.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.SubnetMask"));
                l_vlan.setText(
                        GlobalResources.getLocalString("MgmtInterfacesView.MGMTInterface"));
                
		v_mask.setText("---");
                v_vlan.setText("---");
		l_nodeIP.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.NodeIP"));
		b_LANConfig.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.ConfigLAN"));
		jPanel2.setLayout(gridLayout1);
		b_Ping
				.setText(GlobalResources.getLocalString("MgmtInterfacesView.Ping"));
		gridLayout1.setHgap(4);
		jPanel2.setOpaque(false);
                l_modem.setText(GlobalResources
                		.getLocalString("MgmtInterfacesView.ConfigModem.ModemState"));
                v_modem.setText("---");
                b_ModemConfig.setText(GlobalResources
                		.getLocalString("MgmtInterfacesView.ConfigModem"));
                
                p_modem.setTitle(
                			GlobalResources.getLocalString("MgmtInterfacesView.ModemSectionTitle"));

                // Each command names a dialog content class to open; Ping uses the same scheme.
                b_CraftConfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.CraftConfigDialogContent");
                b_ModemConfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DialupModemDialogContent");
                b_LANConfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.NetworkConfigDialogContent");
		b_Ping.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PingDialogContent");
                // The outer grid stacks craft (row 0), LAN (row 1), modem (row 2) and the peer
                // link (row 3) in one column, each stretched horizontally.
                this.add(p_craft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 5, 0), 3, 0));
                
		// The button spans two columns on row 2, below the two label rows, and is anchored to the
		// lower right.
		p_craft.add(b_CraftConfig, new GridBagConstraints(2, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 3), 0, 0));
                p_craft.add(l_craftstate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
                p_craft.add(v_craftstate, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_craft.add(l_craftrate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_craft.add(v_craftrate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
                
		// LAN rows run 0 to 3: node IP, subnet mask, gateway, and management VLAN. Labels go in
		// column 0 with a 19-pixel left inset; values go in column 1.
		p_lan.add(v_nodeIP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_mask, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_lan.add(v_mask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_lan.add(l_nodeIP, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(l_gateway, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(v_gateway, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
                
                
                
                p_lan.add(l_vlan, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));                
                p_lan.add(v_vlan, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
                
		this.add(p_lan, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
                
                // Row 4 holds the VLAN link on the left and the button panel on the right.
                p_lan.add(b_vlan, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
						15, 0, 0), 0, 0));                 
                
		p_lan.add(jPanel2, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 3), 0, 0));
		jPanel2.add(b_Ping, null);
		jPanel2.add(b_LANConfig, null);
                
                // Weight 1.0 gives the modem group any spare vertical space, so the peer link
                // stays pinned at the bottom.
                this.add(p_modem, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
                
                // The modem configure button sits at column 2, row 1, below the status pair on row
                // 0.
                p_modem.add(b_ModemConfig, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                                new Insets(5, 0, 0, 3), 0, 0));   
                p_modem.add(l_modem, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 
                                                19, 0, 0), 0, 0));
                p_modem.add(v_modem, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                new Insets(3, 5, 0, 0), 0, 0));
                
                // The peer link goes below all three groups, anchored to the bottom left.
                this.add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 
                                                0), 0, 0));
                
	}
}
