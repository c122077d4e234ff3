/*
 * Shows one node of a point-to-point link, either the CO or the CPE, as a stack of labelled rows
 * whose links navigate to that node's detail screens. The constructor builds the layout, greys the
 * panel out and sets default port support levels. setModelObject attaches a NetworkPTPModel and
 * chooses the CO-only or CPE-only rows. refreshFromModel then sets action commands, tooltips, link
 * enabling and values, in that order, from the model. The model and config fields are shared by
 * every step; config is fixed at construction and selects the CO or CPE branch throughout.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EQPTAid;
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

/**
 * ML node visual display inside the network view.
 *
 */
public class NetworkPTPNodePanel extends JPanel
{

    /**
     * One layout instance is installed on this panel and on the four info sub-panels in jbInit.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_TitleContainer       = new JPanel();
    JPanel p_ConnInfo        = new JPanel();
    JPanel p_DSInfo       = new JPanel();
    JPanel p_EthernetInfo        = new JPanel();
    JPanel p_NEInfo   = new JPanel();
    JPanel p_NEVersion       = new JPanel();
    /**
     * Title link whose text, tooltip and navigation target depend on config and on whether the
     * node is accessible.
     */
    ActionLabel l_TitleTid     = new ActionLabel();

//PhyConnection Session fields
    LinkLabel l_Session         = new LinkLabel();
    ValueLabel  v_Session         = new ValueLabel();

    // Login fields
    FieldLabel l_Login    = new FieldLabel();
    ValueLabel  v_Login    = new ValueLabel();

    // Alarms panel/fields
    LinkLabel l_Alarms  = new LinkLabel();
    JPanel  p_Alarms = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    // Revision fields
    FieldLabel l_Model  = new FieldLabel();
    ValueLabel  v_Model  = new ValueLabel();
    LinkLabel  l_Rev   = new LinkLabel();
    ValueLabel  v_Rev   = new ValueLabel();

    // Eqpt fields
    LinkLabel l_Eqpt  = new LinkLabel();
    ValueLabel  v_Eqpt  = new ValueLabel();

    // DS3 Port fields
    LinkLabel l_DS3Port   = new LinkLabel();
    ValueLabel  v_DS3Port   = new ValueLabel();

        // DS1s fields
    LinkLabel l_DS1Ports   = new LinkLabel();
    ValueLabel  v_DS1Ports   = new ValueLabel();
        
        // Ethernet Ports fields
    LinkLabel l_EthPorts   = new LinkLabel();
    ValueLabel  v_EthPorts   = new ValueLabel();

        // E1s fields
    LinkLabel l_E1Ports   = new LinkLabel();
    ValueLabel  v_E1Ports   = new ValueLabel();

    // Modems fields
    LinkLabel l_Modems   = new LinkLabel();
    ValueLabel  v_Modems   = new ValueLabel();

    // Connection fields
    LinkLabel l_conn   = new LinkLabel();
        /**
         * Despite its prefix this is a value label; it holds the CPE connection bandwidth text and
         * is shown only for non-CO nodes.
         */
        ValueLabel  l_linkBw   = new ValueLabel();



    /**
     * Null until setModelObject is called; refreshFromModel does nothing while it is null.
     */
    NetworkPTPModel model;
    /**
     * Set once in the constructor; every CO/CPE branch in this class tests it.
     */
    private NodeConfig config;

    /**
     * Construct a visual display panel for the CO or a CPE according to
     * the specified <code>config</code> attribute.
     */
    public NetworkPTPNodePanel (NodeConfig config )
    {
        // Must be assigned before jbInit, which reads config.toString() for the initial title; a
        // null config makes jbInit throw, and that exception is only printed.
        this.config = config;

        try
        {
            // Any exception from building the layout is printed and swallowed, so the panel still
            // exists but may be only partly laid out.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Starts greyed out; disabling also blanks every value label, so the "---" placeholders
        // set in jbInit are cleared until real data arrives.
        setAllDataEnabled (false);

        // Initialize all version-specific components to the default support level
        l_EthPorts.setSupport (1);
        v_EthPorts.setSupport (1);

        l_DS1Ports.setSupport (1);
        v_DS1Ports.setSupport (1);

        l_DS3Port.setSupport (1);
        v_DS3Port.setSupport (1);

        l_E1Ports.setSupport (1);
        v_E1Ports.setSupport (1);

    }


    /**
     * Set data model for this object and show or hide the CO- or
     * CPE-specific fields.
     */
    public void setModelObject (ConfigScreenModel model)
    {
        // The cast throws ClassCastException if any other ConfigScreenModel subtype is passed.
        this.model = (NetworkPTPModel) model;

        // For a CPE the model row is relabelled as card model, the connection/bandwidth row is
        // shown, and the session row and the modem panel p_ConnInfo are hidden.
        if (config != NodeConfig.CO)
        {
            l_Model.setText (GlobalResources.getLocalString ("NetworkView.Label.CardModel"));
            l_conn.setVisible(true);
            l_linkBw.setVisible(true);
            l_Session.setVisible(false);
            v_Session.setVisible(false);
            p_ConnInfo.setVisible(false);
           }
        else
        {
            // CO case is the inverse: session row and modem panel shown, connection/bandwidth row
            // hidden.
            l_conn.setVisible(false);
            l_linkBw.setVisible(false);
            l_Session.setVisible(true);
            v_Session.setVisible(true);
            p_ConnInfo.setVisible(true);
          }
        // Recomputed now that model is non-null, so the session and title links can become
        // enabled.
        setLinksStatus();

    } // setModelObject


    /**
     * Updates GUI of view from model object.
     */
    public void refreshFromModel()
    {
        // Skips all work when no model is attached or this panel itself is hidden; a later call
        // after it becomes visible brings it up to date.
        if (model == null) return;
        if ( ! isVisible()) return;

        // setData runs last because it sets enabled states and repeats the session and title link
        // rules using the same accessibility value.
        setLinksActionCommand();
        setToolTipTexts();
        setLinksStatus();
        setData();

    } // refreshFromModel


    /**
     * Enable/disable links. All links are disabled in wizard mode; the
     * title and session links additionally require the node to be
     * accessible.
     */
    public void setLinksStatus()
    {
        // Wizard mode turns every link off regardless of node state.
        boolean isLink = ! GlobalResources.getTopFrame().isWizardMode();

        l_Alarms.setLinkingEnabled  (isLink);
        // Provisional; overwritten below once the model's accessibility is known.
        l_Session.setLinkingEnabled (isLink);
        l_Rev.setLinkingEnabled  (isLink);
        l_Eqpt.setLinkingEnabled  (isLink);
        l_DS3Port.setLinkingEnabled  (isLink);
        l_DS1Ports.setLinkingEnabled  (isLink);
        l_EthPorts.setLinkingEnabled  (isLink);
        l_E1Ports.setLinkingEnabled  (isLink);
        l_Modems.setLinkingEnabled  (isLink);
        l_conn.setLinkingEnabled   (isLink);
        // Session and title links also need the node to be accessible; with no model they are
        // always off.
        if (model != null) {
            l_Session.setLinkingEnabled (isLink && model.isNodeAccessible (config));
            l_TitleTid.setLinkingEnabled (isLink && model.isNodeAccessible (config));
        }
        else {
            l_Session.setLinkingEnabled (false);
            l_TitleTid.setLinkingEnabled (false);
        }

    } // setLinksStatus


    private void setLinksActionCommand()
    {
        // When the node is not accessible the action commands are left as they were, which is
        // unset before the first accessible refresh.
        if (model.isNodeAccessible (config))
        {
            // Each command is this prefix plus a target, e.g.
            // "navigate:attached:com.selsaVo.pcgui.model.config.AlarmsModel". The CPE title
            // and the DS3 link append an AID's string form instead of a model class name.
            String prefix = "navigate:attached:";
            // CO title opens the system screen; the CPE title targets the first CPE equipment AID.
            if (config == NodeConfig.CO )
                l_TitleTid.setActionCommand ( prefix +  "com.selsaVo.pcgui.model.config.SystemModel" );
            else
                l_TitleTid.setActionCommand ( prefix + EQPTAid.CPE(1) ); 
            l_Alarms.setActionCommand ( prefix + "com.selsaVo.pcgui.model.config.AlarmsModel" );
            l_Session.setActionCommand ( prefix + "com.selsaVo.pcgui.model.config.MgmtInterfacesModel" );
            l_Eqpt.setActionCommand ( prefix + "com.selsaVo.pcgui.model.config.EQPTListModel" );
            l_Rev.setActionCommand  ( prefix + "com.selsaVo.pcgui.model.config.SWReleaseModel" );
            l_DS3Port.setActionCommand  ( prefix + DSFacilityAid.T3(1) );
            l_DS1Ports.setActionCommand  ( prefix + "com.selsaVo.pcgui.model.config.T1PortListModel" );
            l_EthPorts.setActionCommand  ( prefix + "com.selsaVo.pcgui.model.config.EthernetPortListModel" );
            l_E1Ports.setActionCommand  ( prefix + "com.selsaVo.pcgui.model.config.E1PortListModel" );
            l_Modems.setActionCommand  ( prefix + "com.selsaVo.pcgui.model.config.MLPListModel" );
            l_conn.setActionCommand  ( prefix + "com.selsaVo.pcgui.model.config.ConnectionsModel" );
        }

    } // setLinksActionCommand


    private void setToolTipTexts()
    {
        // CoParam fills {0} with the node config and {1} with its TID; CpeParam fills only {0}
        // with the first CPE AID string.
        String tid = model.getTID (config);
        Object [] CoParam = {config, tid};
	Object [] CpeParam = {EQPTAid.CPE(1).toString()};

        // Only the title, revision and modem tooltips differ between CO and CPE; the connection
        // tooltip is set only for the CPE.
        if (config == NodeConfig.CO )
	{
            l_TitleTid.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), CoParam));
            l_Rev.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), CoParam));
            l_Modems.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), CoParam));
	}
	else
	{
            l_TitleTid.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"), CpeParam));
            l_Rev.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPESWRelease"), CpeParam));
            l_Modems.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPEModems"), CpeParam));
            l_conn.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoConn"), CpeParam));
	}
        // These tooltips use CoParam for both node types, so their patterns receive the config and
        // TID.
        l_Alarms.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), CoParam));
        l_Session.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), CoParam));
        l_Eqpt.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), CoParam));
        l_DS3Port.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoDS3Port"), CoParam));
        l_DS1Ports.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoDS1Ports"), CoParam));
        l_EthPorts.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), CoParam));
        l_E1Ports.setToolTipText (MessageFormat.format
            (GlobalResources.getLocalString("NetworkView.ToolTip.GotoE1Ports"), CoParam));

    } // setToolTipTexts


    /**
     * Set version support parameters.
     */
    public void setVersionSupport (MLSupport ver)
    {
        // Each support level goes to both the label and its value.
        l_EthPorts.setSupport (ver.getEthernetSupport());
        v_EthPorts.setSupport (ver.getEthernetSupport());

        l_DS3Port.setSupport (ver.getDS3Support());
        v_DS3Port.setSupport (ver.getDS3Support());

        l_DS1Ports.setSupport (ver.getDS1Support());
        v_DS1Ports.setSupport (ver.getDS1Support());


        // Only the Ethernet and DS3 labels have their visibility changed, and only level 3 shows
        // them; e.g. an Ethernet level of 2 hides l_Ethports while v_EthPorts just receives
        // support 2. DS1 and E1 visibility are not touched here.
        l_EthPorts.setVisible (ver.getEthernetSupport() == 3);
        l_E1Ports.setSupport (ver.getE1Support());
        v_E1Ports.setSupport (ver.getE1Support());

        l_DS3Port.setVisible (ver.getDS3Support() == 3);
    }


        private  void setData()
    {
        // Read once so every field below agrees on the same accessibility state.
        boolean accessible = model.isNodeAccessible (config);
        // An HSL that is up also turns on borders and title colours, even when the node itself is
        // not accessible. If neither holds, nothing is re-disabled here, so the previous look
        // remains while the individual labels below are disabled.
        if (accessible || model.isHSLUp()){
                setAllDataEnabled(true);
        }

        l_Alarms.setEnabled (accessible);
        l_Model.setEnabled (accessible);
        l_Rev.setEnabled (accessible);
        l_Eqpt.setEnabled (accessible);
        l_DS3Port.setEnabled (accessible);
        l_DS1Ports.setEnabled (accessible);
        l_EthPorts.setEnabled (accessible);
        l_E1Ports.setEnabled (accessible);
        l_Modems.setEnabled (accessible);
        l_Session.setEnabled(accessible);
        l_EthPorts.setEnabled(accessible);

        // Same rule as setLinksStatus, repeated because setData can run without it.
        l_Session.setLinkingEnabled (accessible && ! GlobalResources.getTopFrame().isWizardMode());
        l_conn.setEnabled(accessible);

        if (config == NodeConfig.CO)
        {
                // An accessible CO shows the formatted title with {0} as the config and {1} as the
                // TID; otherwise it shows only the config name.
                l_TitleTid.setText (accessible && config == NodeConfig.CO ?
                                // CO Title
                                MessageFormat.format (GlobalResources.getLocalString ("NetworkView.NETitleFormat"),
                                                      config, model.getTID(config)) :
                                // Plain node name
                                config.toString()
                                );
        }else{
                // The CPE title is always the first CPE AID's string form, whatever the
                // accessibility.
                l_TitleTid.setText (EQPTAid.CPE(1).toString());
        }
        l_TitleTid.setLinkingEnabled (accessible && ! GlobalResources.getTopFrame().isWizardMode());
        // The physical session is described only when this CO is the node the application is
        // locally attached to: baud rate for serial, attached IP for SSH, and attached IP in the
        // TCP format for any other connection.
        if (model.getLocalNodeConfig() == config && config == NodeConfig.CO)
        {
            String session;
            if (model.isSerialConnection())
            {
                session = MessageFormat.format (GlobalResources.getLocalString
                                                ("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
            }
            else if (model.isSSHConnection())
            {
                session = MessageFormat.format (GlobalResources.getLocalString
                                                ("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());

            }
            else
            {
                session = MessageFormat.format (GlobalResources.getLocalString
                                                ("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP() );
            }
            v_Session.setText (session);
        }
        else
        {
            // Any other node, including a CO reached remotely, is reported as connected through
            // the HSL.
            v_Session.setText (GlobalResources.getLocalString
                               ("NetworkView.Value.PhyConnViaHSL"));
        }
        if (config == NodeConfig.CO){
        	// The CO shows a localized string looked up for its model value; a CPE shows one for
        	// its card type.
        	v_Model.setText (GlobalResources.getLocalString (model.getModel(config)));
        }
        else{
        	v_Model.setText (GlobalResources.getLocalString (model.getCardType()));
           
        }
        
        
        // Revision and DS3 type are written whether or not the node is accessible, so they keep
        // values even when the other fields are blanked below.
        v_Rev.setText (model.getRevision (config));
	v_DS3Port.setText (GlobalResources.getLocalString (model.getDS3Type (config)));
        if (accessible && config == NodeConfig.CO)
        {
            // With MLU protection on, one MLU is subtracted before formatting. For example, 3
            // enabled MLUs give 2 in the protected pattern, but 3 in the unprotected one.
            int mlus  = model.getMLUEnabled(config);
            boolean mluprot = model.isMLUProtectionON( config );
            boolean sduprot = model.isSDUProtectionON( config );
            String mlusubstr;
            if (mluprot)
                mlusubstr  = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), new Integer(mlus-1));
            else
                mlusubstr  = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));

            String sdusubstr  = sduprot?GlobalResources.getLocalString("NetworkView.Value.SDUProt"):GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
                NEModel neModel = model.getModel(config);
            // These models show a fixed localized equipment text instead of the SDU/MLU summary.
            if (   neModel  == NEModel.ML51 || 
                neModel  == NEModel.ML52  || 
                neModel  == NEModel.ML52N || 
                neModel  == NEModel.ML54N || 
                neModel  == NEModel.ML58N ||
                neModel  == NEModel.ML54C ||
                neModel  == NEModel.ML58C
             )
                v_Eqpt.setText (GlobalResources.getLocalString ("NetworkView.Value.ML50"));
            else
                v_Eqpt.setText (sdusubstr + (mlus==0?"":(", "+mlusubstr)));

            // Counts of zero or less show the localized zero text instead of a number, e.g. 0
            // gives the ZeroValue string and 4 gives "4"; the same rule applies to the three
            // counts below.
            int count = model.getDS1PortCount(config);
            v_DS1Ports.setText (count > 0 ? String.valueOf(count) :
                                GlobalResources.getLocalString ("ZeroValue"));

            count = model.getEthPortCount(config);
            v_EthPorts.setText (count > 0 ? String.valueOf(count) :
                                GlobalResources.getLocalString ("ZeroValue"));

            count = model.getE1PortCount(config);
            v_E1Ports.setText (count > 0 ? String.valueOf(count) :
                                GlobalResources.getLocalString ("ZeroValue"));

            count = model.getMLPEnabled(config);
            v_Modems.setText (count > 0 ? String.valueOf(count) :
                              GlobalResources.getLocalString ("ZeroValue"));
        }else{
	/* if for CPE*/
		if (accessible && config == NodeConfig.CPE)
		{
                    // For a CPE the modem figure comes from the supported MLP count rather than an
                    // enabled count.
                    int count = model.getMLPSupported();
                    v_Modems.setText (count > 0 ? String.valueOf(count) :
                              GlobalResources.getLocalString ("ZeroValue"));

                    // Bandwidth text: an enabled CPE with an active HSL shows the partial or full
                    // format with the CPE bandwidth, or the no-bandwidth text if neither applies.
                    // An inactive HSL also gives no-bandwidth, and a disabled CPE clears the
                    // label.
                    if (model.isCPEEnabled()){
                        if ( model.isCPEHslActive()){
				    if(model.isCPEConnPartialBw() ){
                                            l_linkBw.setText (MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW"), model.getCPEConnBw()));
				    }else if( model.isCPEConnFullBw() ){
                                            l_linkBw.setText (MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW"), model.getCPEConnBw()));
				     }else{
                                         // neither partial nor full bandwidth
                                            l_linkBw.setText (GlobalResources.getLocalString ("NetworkView.Value.ConnNoBW"));
				    }
			}else{
			        // CPE enabled but its HSL is not active
                                l_linkBw.setText (GlobalResources.getLocalString ("NetworkView.Value.ConnNoBW"));
			}
		    }else {
                		l_linkBw.setText (null);
		    }
            }else{
                    // Reached for any node that is not accessible; it blanks the count, equipment,
                    // bandwidth and session values, but model, revision and DS3 values set above
                    // stay.
                    v_Eqpt.setText ("");
                    v_DS1Ports.setText ("");
                    v_EthPorts.setText ("");
                    v_E1Ports.setText ("");
                    v_Modems.setText ("");
                    l_linkBw.setText ("");
                    v_Session.setText ("");
            }
        }
    } // setData

    /**
     * Delegates the per-label enabling to static helpers that act on this panel's labels, then
     * switches borders and title colours between the NetworkView enabled and disabled styles.
     */
    private void setAllDataEnabled (boolean enabled)
    {
        NetworkPTPView.setAllFieldLabelsEnabled (enabled, this);
        NetworkPTPView.setAllActionLabelsEnabled (enabled, this);
        p_ConnInfo.setBorder (enabled ?
                         NetworkView.borderEnabled : NetworkView.borderDisabled);
        p_DSInfo.setBorder (enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        p_EthernetInfo.setBorder (enabled ?
                         NetworkView.borderEnabled : NetworkView.borderDisabled);
        p_NEInfo.setBorder (enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        p_NEVersion.setBorder (enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
        l_TitleTid.setForeground (enabled ?
                 NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
        p_TitleContainer.setBackground (enabled ?
                 NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
        // Only disabling clears the values; enabling leaves text for setData to fill.
        if (!enabled)
            NetworkPTPView.setAllValueLabelsText ("", this);
    } // setAllDataEnabled



    void jbInit() throws Exception
    {
        // The same layout object serves this panel and its sub-panels.
        this.setLayout(gridBagLayout1);
        p_ConnInfo.setLayout(gridBagLayout1);
	p_DSInfo.setLayout(gridBagLayout1);
        p_EthernetInfo.setLayout(gridBagLayout1);
        p_NEInfo.setLayout(gridBagLayout1);
	p_NEVersion.setLayout(gridBagLayout1);
        // Initial title is the bare config name until setData replaces it.
        l_TitleTid.setText(config.toString());
        l_TitleTid.setFont (UIResources.getFontResource
                            ("ObjectArea.NetworkView.Title.FONT"));
        // Fixed 188x235 size keeps each node card the same size in the network view.
        this.setMinimumSize(new Dimension(188, 235));
        this.setPreferredSize(new Dimension(188, 235));
        this.setOpaque(false);
        p_ConnInfo.setOpaque(false);
        p_DSInfo.setOpaque(false);
        p_EthernetInfo.setOpaque(false);
        p_NEInfo.setOpaque(false);
	p_NEVersion.setOpaque(false);
        // Four rows stacked in one column: title, version, modem panel and NE info. The title's
        // negative ipady reduces its height by 8 pixels, and only the NE info row has vertical
        // weight, so it takes any spare height.
        this.add(p_TitleContainer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -8));
        this.add(p_NEVersion, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_ConnInfo, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_NEInfo, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Added with null constraints, so the title container's own default layout places the
        // title.
        p_TitleContainer.add(l_TitleTid, null);

        // The NE info panel holds the session pair in row 0 and the connection/bandwidth pair in
        // row 1; setModelObject shows only one pair per node type.
        p_NEInfo.add(l_Session, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The -1 top inset nudges the value up by a pixel to line up with its link label.
        p_NEInfo.add(v_Session, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
	p_NEInfo.add(l_conn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_NEInfo.add(l_linkBw, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), 0, 0));

        // Revision
        p_NEVersion.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_NEVersion.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_NEVersion.add(l_Rev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_NEVersion.add(v_Rev, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

        // Equipment
        p_EthernetInfo.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_EthernetInfo.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // Modems
        p_ConnInfo.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_ConnInfo.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));

        // Fixed size for the DS panel; no components are added to it here.
        p_DSInfo.setMinimumSize(new Dimension(48, 55));
        p_DSInfo.setPreferredSize(new Dimension(48, 55));
// Title
        p_TitleContainer.setPreferredSize(new Dimension(27, 25));
// Modems
        l_Modems.setMaximumSize(new Dimension(62, 21));
        l_Modems.setMinimumSize(new Dimension(62, 21));
        l_Modems.setPreferredSize(new Dimension(62, 21));
        l_Modems.setText(GlobalResources.getLocalString ("NetworkView.Label.Modems"));
        // Placeholder text; the constructor's setAllDataEnabled(false) blanks it right after
        // jbInit.
        v_Modems.setText("---");
// Equipment
        l_Eqpt.setMaximumSize(new Dimension(62, 21));
        l_Eqpt.setMinimumSize(new Dimension(62, 21));
        l_Eqpt.setPreferredSize(new Dimension(62, 21));
        l_Eqpt.setText(GlobalResources.getLocalString ("NetworkView.Label.Eqpt"));
        v_Eqpt.setText("---");
//Connection
	l_conn.setText(GlobalResources.getLocalString("NetworkView.Label.Connection"));

// Session - LinksLabel
        l_Session.setMaximumSize(new Dimension(62, 21));
        l_Session.setMinimumSize(new Dimension(62, 21));
        // Preferred height 15 is below its minimum of 21; the same sizing is used for l_conn
        // below.
        l_Session.setPreferredSize(new Dimension(62, 15));
        l_Session.setText(GlobalResources.getLocalString ("NetworkView.Label.PhyConnection"));
        v_Session.setText("---");
// Connection
	l_conn.setMaximumSize(new Dimension(62, 21));
        l_conn.setMinimumSize(new Dimension(62, 21));
        l_conn.setPreferredSize(new Dimension(62, 15));
	
	// l_linkBw only gets text here and in setData; it carries no label text of its own.
	l_linkBw.setText ("---");

// Login
        l_Login.setMaximumSize(new Dimension(62, 15));
        l_Login.setMinimumSize(new Dimension(62, 15));
        l_Login.setPreferredSize(new Dimension(62, 15));
        l_Login.setText(GlobalResources.getLocalString ("NetworkView.Label.Login"));
        v_Login.setText("---");

// Alarms
        l_Alarms.setMaximumSize(new Dimension(62, 21));
        l_Alarms.setMinimumSize(new Dimension(62, 21));
        l_Alarms.setPreferredSize(new Dimension(62, 21));
        l_Alarms.setText(GlobalResources.getLocalString ("NetworkView.Label.Alarms"));
        p_Alarms.setOpaque(false);
        p_Alarms.setLayout(borderLayout1);
// Revision
        l_Model.setMaximumSize(new Dimension(62, 15));
        l_Model.setMinimumSize(new Dimension(62, 15));
        l_Model.setPreferredSize(new Dimension(62, 15));
        l_Model.setText(GlobalResources.getLocalString ("NetworkView.Label.Model"));

        v_Model.setText("---");
        l_Rev.setMaximumSize(new Dimension(62, 21));
        l_Rev.setMinimumSize(new Dimension(62, 21));
        l_Rev.setPreferredSize(new Dimension(62, 21));
        l_Rev.setText(GlobalResources.getLocalString ("NetworkView.Label.Revision"));

        v_Rev.setText("---");
// DS3 Port
        l_DS3Port.setMaximumSize(new Dimension(62, 21));
        l_DS3Port.setMinimumSize(new Dimension(62, 21));
        l_DS3Port.setPreferredSize(new Dimension(62, 21));
        l_DS3Port.setText(GlobalResources.getLocalString ("NetworkView.Label.DS3Port"));

        v_DS3Port.setText("---");
// DS1s
        l_DS1Ports.setMaximumSize(new Dimension(62, 21));
        l_DS1Ports.setMinimumSize(new Dimension(62, 21));
        l_DS1Ports.setPreferredSize(new Dimension(62, 21));
        l_DS1Ports.setText(GlobalResources.getLocalString ("NetworkView.Label.DS1s"));
        v_DS1Ports.setText("---");

// Ethernet Ports
        l_EthPorts.setMaximumSize(new Dimension(62, 21));
        l_EthPorts.setMinimumSize(new Dimension(62, 21));
        l_EthPorts.setPreferredSize(new Dimension(62, 21));
        l_EthPorts.setText(GlobalResources.getLocalString ("NetworkView.Label.EthPorts"));
        v_EthPorts.setText("---");

// E1s
        l_E1Ports.setMaximumSize(new Dimension(62, 21));
        l_E1Ports.setMinimumSize(new Dimension(62, 21));
        l_E1Ports.setPreferredSize(new Dimension(62, 21));
        l_E1Ports.setText(GlobalResources.getLocalString ("NetworkView.Label.E1s"));
        v_E1Ports.setText("---");

    }

} // NetworkPTPNodePanel
