/*
 * Renders one network node as a fixed-size summary card: a title band, model and revision, alarms,
 * connection and login, equipment, and modem and port counts. The card is built once in the
 * constructor through jbInit and starts blanked and disabled. A model is attached with
 * setModelObject, and each refreshFromModel call then sets navigation commands, tooltips, link
 * state and finally the shown values for the node held in config. setVersionSupport can be called
 * on its own to change which port entries are supported or shown. The state the methods share is
 * the model reference, the config identity and the label components.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.LinkLabel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.NetworkPTPModel;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkPTPOnlyNodePanel extends JPanel {
    /**
     * One GridBagLayout instance is given to this panel and to jPanel2 through jPanel6.
     * GridBagLayout keeps its constraints per component, so each container is laid out from its
     * own children.
     */
    GridBagLayout gridBagLayout = new GridBagLayout();
    /**
     * Title band holding l_TitleTid. It keeps its default layout and stays opaque, because
     * setAllDataEnabled shows the enabled or disabled state by changing its background colour.
     */
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    /**
     * Node title. When links are on, its action command navigates to the system screen for this
     * node.
     */
    ActionLabel l_TitleTid = new ActionLabel();
    LinkLabel l_Session = new LinkLabel();
    ValueLabel v_Session = new ValueLabel();
    FieldLabel l_Login = new FieldLabel();
    ValueLabel v_Login = new ValueLabel();
    LinkLabel l_Alarms = new LinkLabel();
    /**
     * Transparent BorderLayout slot placed to the right of the alarms link, in the same row.
     */
    JPanel p_Alarms = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FieldLabel l_Model = new FieldLabel();
    ValueLabel v_Model = new ValueLabel();
    LinkLabel l_Rev = new LinkLabel();
    ValueLabel v_Rev = new ValueLabel();
    LinkLabel l_Eqpt = new LinkLabel();
    ValueLabel v_Eqpt = new ValueLabel();
    LinkLabel l_DS3Port = new LinkLabel();
    ValueLabel v_DS3Port = new ValueLabel();
    LinkLabel l_DS1Ports = new LinkLabel();
    ValueLabel v_DS1Ports = new ValueLabel();
    LinkLabel l_E1Ports = new LinkLabel();
    ValueLabel v_E1Ports = new ValueLabel();
    LinkLabel l_Modems = new LinkLabel();
    ValueLabel v_Modems = new ValueLabel();
    LinkLabel l_EthPorts = new LinkLabel();
    ValueLabel v_EthPorts = new ValueLabel();
    
    /**
     * Null until setModelObject is called. Until then, refreshFromModel does nothing and
     * setLinksStatus turns off the session and title links.
     */
    NetworkPTPModel model;

    /**
     * The node this card shows. It is compared by identity (==) with model.getLocalNodeConfig() to
     * decide whether this is the attached node or a peer.
     */
    private NodeConfig config;

    /**
     * Builds the components, then starts in the disabled state, so nothing is linkable or filled
     * in until a model is set and a refresh runs.
     */
    public NetworkPTPOnlyNodePanel(NodeConfig config) {
        this.config = config;
        // If jbInit throws, the trace is printed and construction goes on, so the panel can come
        // out partly built instead of failing.
        try {
            jbInit();

        } catch (Exception ex) {
             ex.printStackTrace();
        }
        // Disabling here also sends an empty string to NetworkView.setAllValueLabelsText for this
        // panel. This runs after the "---" placeholders set in jbInit.
        setAllDataEnabled(false);
        // Every port and modem entry starts with support level 1. These values stay until
        // setVersionSupport supplies the real levels for the node's version.
        l_EthPorts.setSupport(1);
        v_EthPorts.setSupport(1);
        l_DS1Ports.setSupport(1);
        v_DS1Ports.setSupport(1);
        l_DS3Port.setSupport(1);
        v_DS3Port.setSupport(1);
        l_E1Ports.setSupport(1);
        v_E1Ports.setSupport(1);
        v_Modems.setSupport(1);
        l_Modems.setSupport(1);
    }
    
    /**
     * The cast throws ClassCastException if the screen model is not a NetworkPTPModel. Link state
     * is updated at once, so the session and title links follow the new model even before the next
     * refresh.
     */
    public void setModelObject(ConfigScreenModel model) {
        this.model = (NetworkPTPModel)model;
        setLinksStatus();
    }
    
    /**
     * Full redraw from the model. Every helper it calls reads model, which is why the null check
     * must come first.
     */
    public void refreshFromModel() {
        if (model == null) {
            return;
        }
        // A hidden card is not updated. It picks up current data on the first refresh after it
        // becomes visible again.
        if (!isVisible()) {
            return;
        }
        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        // setData runs last because it sets linking on l_Session and l_TitleTid again from
        // accessibility and wizard mode, and that value is the one that stays after the refresh.
        setData();
    }
    
    /**
     * Links work only outside wizard mode. The session and title links also need the node to be
     * accessible through the model, so they are set a second time after the general loop below.
     */
    public void setLinksStatus() {
        boolean isLink = !GlobalResources.getTopFrame().isWizardMode();
        l_Alarms.setLinkingEnabled(isLink);
        l_Session.setLinkingEnabled(isLink);
        l_Rev.setLinkingEnabled(isLink);
        l_Eqpt.setLinkingEnabled(isLink);
        l_DS3Port.setLinkingEnabled(isLink);
        l_DS1Ports.setLinkingEnabled(isLink);
        l_EthPorts.setLinkingEnabled(isLink);
        l_E1Ports.setLinkingEnabled(isLink);
        l_Modems.setLinkingEnabled(isLink);
        // With no model, accessibility cannot be checked, so the session and title links are
        // forced off whatever the wizard mode.
        if (model != null) {
            l_Session.setLinkingEnabled(isLink
                    && model.isNodeAccessible(config)
            );
            l_TitleTid.setLinkingEnabled(isLink
                    && model.isNodeAccessible(config)
            );
        } else {
            l_Session.setLinkingEnabled(false);
            l_TitleTid.setLinkingEnabled(false);
        }
    }

    /**
     * Only an accessible node gets new commands. For an inaccessible node, each label keeps
     * whatever command an earlier refresh gave it.
     */
    private void setLinksActionCommand() {
        if (model.isNodeAccessible(config)) {
            // For example, when config is the local node, the title command becomes
            // "navigate:attached:com.selsaVo.pcgui.model.config.SystemModel". For a peer, the
            // middle part is "peer" instead.
            String prefix =
                                "navigate:"
                                + (model.getLocalNodeConfig() == config ?
                                    "attached" : "peer")
                                + ":"
            ;
            l_TitleTid.setActionCommand(prefix
                                + "com.selsaVo.pcgui." +
                        "model.config.SystemModel"
            );
            l_Alarms.setActionCommand(prefix
                                + "com.selsaVo.pcgui." +
                        "model.config.AlarmsModel"
            );
            l_Session.setActionCommand(prefix
                                + "com.selsaVo.pcgui." +
                        "model.config.MgmtInterfacesModel"
            );
            l_Eqpt.setActionCommand(prefix
                                + "com.selsaVo." +
                        "pcgui.model.config.EQPTListModel"
            );
            l_Rev.setActionCommand(prefix
                                    + "com.selsaVo." +
                        "pcgui.model.config.SWReleaseModel"
            );
            // Unlike the other links, the DS3 link appends the string form of DSFacilityAid.T3(1)
            // rather than a model class name.
            l_DS3Port.setActionCommand(prefix
                                + DSFacilityAid.T3(1)
            );
            l_DS1Ports.setActionCommand(prefix
                                + "com.selsaVo." +
                            "pcgui.model.config.T1PortListModel"
            );
            l_EthPorts.setActionCommand(prefix
                                + "com.selsaVo." +
                            "pcgui.model.config.EthernetPortListModel"
            );
            l_E1Ports.setActionCommand(prefix
                                + "com.selsaVo." +
                            "pcgui.model.config.E1PortListModel"
            );
            l_Modems.setActionCommand(prefix
                                + "com.selsaVo." +
                            "pcgui.model.config.MLPListModel"
            );
        }
    }
    
    /**
     * Each tooltip is a localized pattern filled by MessageFormat. Placeholder {0} receives config
     * and {1} receives the TID the model reports for this node.
     */
    private void setToolTipTexts() {
        String tid = model.getTID(config);
        // The same argument array is reused for every tooltip. A pattern that needs other data
        // must build its own array.
        Object [] param = new Object[] {config, tid};
        l_TitleTid.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                            "NetworkView.ToolTip.GotoSystem"                            
                       )
                       , param
                )                
        );
        l_Alarms.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                            "NetworkView.ToolTip.GotoAlarms"                            
                       )
                       , param
                )                
        );
        l_Session.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoMgmtInterface"                            
                       )
                       , param
                )                
        );
        l_Eqpt.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                            "NetworkView.ToolTip.GotoEqpt"                            
                       )
                       , param
                )                
        );
        l_Rev.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoSWRelease"
                       )
                       , param
                )                
        );
        l_DS3Port.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoDS3Port"
                       )
                       , param
                )                
        );
        l_DS1Ports.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoDS1Ports"
                       )
                       , param
                )                
        );
        l_EthPorts.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoEthPorts"
                       )
                       , param
                )                
        );
        l_E1Ports.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoE1Ports"
                       )
                       , param
                )                
        );
        l_Modems.setToolTipText(
                MessageFormat.format(
                       GlobalResources.getLocalString(
                           "NetworkView.ToolTip.GotoModems"
                       )
                       , param
                )                
        );
    }
    
    /**
     * Copies the version's support levels onto the port labels and their values. The modem entries
     * are always set to level 3, whatever the version reports.
     */
    public void setVersionSupport(MLSupport ver) {
        l_EthPorts.setSupport(ver.getEthernetSupport());
        v_EthPorts.setSupport(ver.getEthernetSupport());
        l_DS3Port.setSupport(ver.getDS3Support());
        v_DS3Port.setSupport(ver.getDS3Support());
        l_DS1Ports.setSupport(ver.getDS1Support());
        v_DS1Ports.setSupport(ver.getDS1Support());
        // DS3, Ethernet and E1 overlap in one grid cell of jPanel4. Only the Ethernet and DS3
        // labels are hidden here, and each is shown only when its support level equals 3.
        l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
        l_E1Ports.setSupport(ver.getE1Support());
        v_E1Ports.setSupport(ver.getE1Support());
        l_DS3Port.setVisible(ver.getDS3Support() == 3);
        v_Modems.setSupport(3);
        l_Modems.setSupport(3);
    }
    
    /**
     * Fills every value label and sets enabled and link state. It goes from a full blank-out,
     * through a partial view for a node that is not accessible but has HSL up, to the full view
     * for an accessible node.
     */
    private void setData() {
        boolean accessible = model.isNodeAccessible(config);
        // A node that is neither accessible nor reachable over HSL shows only its plain config
        // string as the title. Everything else is disabled and the value labels are blanked.
        if (!accessible && !model.isHSLUp()) {
            l_TitleTid.setText(config.toString());
            setAllDataEnabled(false);
            return;
        }
        // Everything is enabled first, then the link labels are turned back off for a node that is
        // not accessible. Reversing this order would leave them all enabled.
        setAllDataEnabled(true);
        l_Alarms.setEnabled(accessible);
        l_Model.setEnabled(accessible);
        l_Rev.setEnabled(accessible);
        l_Eqpt.setEnabled(accessible);
        l_DS3Port.setEnabled(accessible);
        l_DS1Ports.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        l_E1Ports.setEnabled(accessible);
        l_Modems.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);
        // An accessible node that is also outside wizard mode gets the linked session and title.
        // This matches the rule in setLinksStatus.
        l_Session.setLinkingEnabled(accessible
                && !GlobalResources.getTopFrame().isWizardMode());
        // Accessible nodes get the formatted title, with {0} as config and {1} as the TID. Other
        // nodes show only the config string.
        l_TitleTid.setText(
                accessible ?
    	    	MessageFormat.format(
    	    		    GlobalResources.getLocalString("NetworkView.NETitleFormat"),
    	    		    new Object[] {config, model.getTID(config)}
    	    		)
    	    	:
    	    	config.toString()
        );
        l_TitleTid.setLinkingEnabled(accessible
                && !GlobalResources.getTopFrame().isWizardMode());
        // Only the node this client is attached to reports its own transport. Serial shows the
        // baud rate, SSH shows the attached IP, and anything else uses the TCP format with the
        // same IP.
        if (model.getLocalNodeConfig() == config) {
            String session;
            if (model.isSerialConnection()) {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat")
                        , new Object[] {model.getBoudRate()}
                );
            } else if (model.isSSHConnection()) {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat")
                        , new Object[] {model.getAttachedIP()}
                );
            } else {
                session = MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat")
                        , new Object[] {model.getAttachedIP()}
                );
            }
            v_Session.setText(session);
        } else {
            // Every peer node is described by one fixed string for the HSL connection.
            v_Session.setText(
                    GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL")
            );
        }
        // Login shows the user and privilege for an accessible node, and a fixed no-login text
        // otherwise.
        v_Login.setText(
                accessible
                ?
                MessageFormat.format(
                        GlobalResources.getLocalString("NetworkView.Value.UserFormat")
                        , new Object[] {model.getUser(config)
                                    , model.getUserPrivilege(config)
                        }
                )
                :
                GlobalResources.getLocalString("NetworkView.Value.UserNoLogin")
        );
        // Model, revision and DS3 type are filled even for a node that is not accessible but has
        // HSL up. The entries below are not.
        v_Model.setText(
                GlobalResources.getLocalString(model.getModel(config))
        );
        v_Rev.setText(
                model.getRevision(config)
        );
        // The DS3 value is a localized lookup keyed by the DS3 type the model reports.
        v_DS3Port.setText(
                GlobalResources.getLocalString(model.getDS3Type(config))
        );
        // The equipment, port and modem values need an accessible node. Otherwise they are cleared
        // in the else branch.
        if (accessible) {
            int mlus = model.getMLUEnabled(config);
            boolean mluprot = model.isMLUProtectionON(config);
            boolean sduprot = model.isSDUProtectionON(config);
            String mlusubstr;
            // With MLU protection on, the count shown is one less than the enabled count. For
            // example, 3 enabled MLUs with protection show 2, while without protection they show
            // 3.
            if (mluprot) {
                mlusubstr = MessageFormat.format(
                        GlobalResources.getLocalString(
                                "NetworkView.Value.MLUFormat.Prot"
                        )
                        , new Object[] {new Integer(mlus - 1)}
                );
            } else {
                mlusubstr = MessageFormat.format(
                    GlobalResources.getLocalString(
                            "NetworkView.Value.MLUFormat.NOProt"
                    )
                    , new Object[] {new Integer(mlus)}
                );
            }
            String sdusubstr;
            if (sduprot) {
                sdusubstr = GlobalResources.getLocalString(
                        "NetworkView.Value.SDUProt"
                );
            } else {
                sdusubstr = GlobalResources.getLocalString(
                        "NetworkView.Value.SDUNOProt"
                );
            }
            // The six listed models all show a single fixed equipment text, and the SDU and MLU
            // summary is built but not used for them.
            NEModel neModel = model.getModel(config);
            if (neModel == NEModel.ML52
                || neModel == NEModel.ML52N
                || neModel == NEModel.ML54N
                || neModel == NEModel.ML58N
                || neModel == NEModel.ML54C
                || neModel == NEModel.ML58C
            ) {
                v_Eqpt.setText(
                        GlobalResources.getLocalString("NetworkView.Value.ML50")
                );
            } else {
                // Other models show the SDU text, then ", " and the MLU text only when mlus is not
                // 0. For example, no SDU protection with 2 unprotected MLUs gives the SDUNOProt
                // text followed by ", " and NOProt formatted with 2.
                v_Eqpt.setText(
                    sdusubstr
                    + (mlus == 0 ? "" : ", " + mlusubstr)
                );
            }
            // Each count shows as digits only when it is above zero. Zero, and any negative value,
            // shows the localized ZeroValue text instead.
            int count = model.getDS1PortCount(config);
            v_DS1Ports.setText(
                    count > 0
                    ?
                    String.valueOf(count)
                    :
                        GlobalResources.getLocalString(
                                    "ZeroValue"
                        )
            );
            count = model.getEthPortCount(config);
            v_EthPorts.setText(
                    count > 0
                    ?
                    String.valueOf(count)
                    :
                        GlobalResources.getLocalString(
                                    "ZeroValue"
                        )
            );
            count = model.getE1PortCount(config);
            v_E1Ports.setText(
                    count > 0
                    ?
                    String.valueOf(count)
                    :
                        GlobalResources.getLocalString(
                                    "ZeroValue"
                        )
            );
            // The modem entry shows the MLP enabled count, with the same zero rule as the port
            // counts.
            count = model.getMLPEnabled(config);
            v_Modems.setText(
                    count > 0
                    ?
                    String.valueOf(count)
                    :
                    GlobalResources.getLocalString(
                                    "ZeroValue"
                    )
            );
        } else {
            // For a node reachable only over HSL, the rows that need access are blanked, while the
            // model, revision and DS3 rows keep their values.
            v_Eqpt.setText("");
            v_DS1Ports.setText("");
            v_EthPorts.setText("");
            v_E1Ports.setText("");
            v_Modems.setText("");
        }
    }

    /**
     * Switches the card's look between enabled and disabled. Enabling does not restore any text,
     * so setData must fill the values after it.
     */
    private void setAllDataEnabled(boolean enabled) {
        NetworkView.setAllFieldLabelsEnabled(enabled, this);
        NetworkView.setAllActionLabelsEnabled(enabled, this);
        // Each section panel gets the shared enabled or disabled border from NetworkView, and the
        // title gets matching foreground and band colours.
        jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
        // Values are cleared only when disabling, so a disabled card never shows stale data from
        // an earlier refresh.
        if (!enabled) {
            NetworkView.setAllValueLabelsText("", this);
	    }
    }

    /**
     * Builds the widget tree once. It stacks six sections in column 0 and puts a label in column 0
     * and its value in column 1 inside each section.
     */
    void jbInit() throws Exception {
        this.setLayout(gridBagLayout);
        jPanel2.setLayout(gridBagLayout);
        jPanel3.setLayout(gridBagLayout);
        jPanel4.setLayout(gridBagLayout);
        jPanel5.setLayout(gridBagLayout);
        jPanel6.setLayout(gridBagLayout);
        // config must be set before this runs, because the title starts as config's string form.
        l_TitleTid.setText(config.toString());
        l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
        // The card has a fixed 188 by 235 size, so larger counts or longer texts are not given
        // more room.
        setMinimumSize(new Dimension(188, 235));
        setPreferredSize(new Dimension(188, 235));
        this.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);
        
        // Rows from top to bottom are the title band, model and revision, alarms, session and
        // login, equipment, and modems and ports.
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL
                , new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH
                , new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                , new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                , new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel5, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                , new Insets(0, 0, 0, 0), 0, 0));
        // Only the ports section has vertical weight 1.0, so it takes all the extra height, and
        // the sections above stay packed under the title.
        this.add(jPanel4, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.BOTH
                , new Insets(0, 0, 0, 0), 0, 0));
        
        // A null constraint suits jPanel1's default layout, which needs no constraint object.
        jPanel1.add(l_TitleTid, null);
        jPanel2.add(l_Session, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Session, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_Login, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(v_Login, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel3.add(l_Alarms, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        // The alarm slot has a top inset of 3, unlike the left inset of 5 used for the other
        // entries.
        jPanel3.add(p_Alarms, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(3, 0, 0, 0), 0, 0));
        jPanel6.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(l_Rev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel6.add(v_Rev, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel5.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        // In the ports section, modems are on row 0, the overlapping DS3, Ethernet and E1 entries
        // are on row 1, and DS1 is on row 2.
        jPanel4.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        // DS3, Ethernet and E1 entries share the same grid row
        jPanel4.add(l_DS3Port, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_DS3Port, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_EthPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_EthPorts, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(l_E1Ports, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_E1Ports, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        // DS1 has its own row, so it is never hidden behind the shared row-1 entries.
        jPanel4.add(l_DS1Ports, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(v_DS1Ports, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 5, 0, 0), 0, 0));
        
        
        // The alarms section is fixed at 55 pixels high, and the title band asks for 25.
        jPanel3.setMinimumSize(new Dimension(48, 55));
        jPanel3.setPreferredSize(new Dimension(48, 55));
        jPanel1.setPreferredSize(new Dimension(27, 25));
        // Each section is a separate grid, so label columns line up across sections only because
        // every label is given the same 62-pixel width.
        l_Modems.setMaximumSize(new Dimension(62, 21));
        l_Modems.setMinimumSize(new Dimension(62, 21));
        l_Modems.setPreferredSize(new Dimension(62, 21));
        l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
        // "---" is the initial placeholder for each value before any data is shown.
        v_Modems.setText("---");
        l_Eqpt.setMaximumSize(new Dimension(62, 21));
        l_Eqpt.setMinimumSize(new Dimension(62, 21));
        l_Eqpt.setPreferredSize(new Dimension(62, 21));
        l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
        v_Eqpt.setText("---");
        l_Session.setMaximumSize(new Dimension(62, 21));
        l_Session.setMinimumSize(new Dimension(62, 21));
        l_Session.setPreferredSize(new Dimension(62, 15));
        l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
        v_Session.setText("---");
        l_Login.setMaximumSize(new Dimension(62, 15));
        l_Login.setMinimumSize(new Dimension(62, 15));
        l_Login.setPreferredSize(new Dimension(62, 15));
        l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
        v_Login.setText("---");
        l_Alarms.setMaximumSize(new Dimension(62, 21));
        l_Alarms.setMinimumSize(new Dimension(62, 21));
        l_Alarms.setPreferredSize(new Dimension(62, 21));
        l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
        p_Alarms.setOpaque(false);
        p_Alarms.setLayout(borderLayout1);
        l_Model.setMaximumSize(new Dimension(62, 15));
        l_Model.setMinimumSize(new Dimension(62, 15));
        l_Model.setPreferredSize(new Dimension(62, 15));
        l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
        v_Model.setText("---");
        l_Rev.setMaximumSize(new Dimension(62, 21));
        l_Rev.setMinimumSize(new Dimension(62, 21));
        l_Rev.setPreferredSize(new Dimension(62, 21));
        l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
        v_Rev.setText("---");
        l_DS3Port.setMaximumSize(new Dimension(62, 21));
        l_DS3Port.setMinimumSize(new Dimension(62, 21));
        l_DS3Port.setPreferredSize(new Dimension(62, 21));
        l_DS3Port.setText(GlobalResources.getLocalString("NetworkView.Label.DS3Port"));
        v_DS3Port.setText("---");
        l_DS1Ports.setMaximumSize(new Dimension(62, 21));
        l_DS1Ports.setMinimumSize(new Dimension(62, 21));
        l_DS1Ports.setPreferredSize(new Dimension(62, 21));
        l_DS1Ports.setText(GlobalResources.getLocalString("NetworkView.Label.DS1s"));
        v_DS1Ports.setText("---");
        l_EthPorts.setMaximumSize(new Dimension(62, 21));
        l_EthPorts.setMinimumSize(new Dimension(62, 21));
        l_EthPorts.setPreferredSize(new Dimension(62, 21));
        l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
        v_EthPorts.setText("---");
        l_E1Ports.setMaximumSize(new Dimension(62, 21));
        l_E1Ports.setMinimumSize(new Dimension(62, 21));
        l_E1Ports.setPreferredSize(new Dimension(62, 21));
        l_E1Ports.setText(GlobalResources.getLocalString("NetworkView.Label.E1s"));
        v_E1Ports.setText("---");
        
    }
}
