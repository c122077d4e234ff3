/*
 * Draws a point-to-point network panel. Across the top runs a row of graphics: management PC,
 * connection line, CO device, HSL link and far-end RT or CPE device. Below it sit three data
 * columns for the CO node, the HSL and the far node. The constructor builds the layout once, and
 * setInitState seeds icons and support levels from the last saved connection. After setModelObject
 * attaches a model, each refreshFromModel recomputes navigation commands, tool tips, icon choice,
 * enabled states and HSL values from NetworkPTPModel, then has the four node panels refresh
 * themselves. The fields isCOAttached, isTCPConnect, iconModel and peerIconModel carry state from
 * one refresh to the next.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.LinesBorder;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.LinkLabel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.NetworkPTPModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.MLSupportView;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * ConfigView subclass registered under ConfigViewTypeSpecifier.NETWORKPTP; model, titleFormat and
 * treeLabelFormat used below are inherited from it.
 */
public class NetworkPTPView extends ConfigView
{
    /**
     * Class-wide borders built from the enabled and disabled title background colours with a width
     * argument of 2; their line selection is completed in the static block below.
     */
    public static final LinesBorder borderEnabled =new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2); // title panel
    public static final LinesBorder borderDisabled =new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"), 2); // title panel
    
    /**
     * Colours read once at class load. bgTitleDisabled also serves as the disabled foreground of
     * every FieldLabel in the view (applied in the constructor), and fgTitleEnabled colours the
     * HSL title while HSL data is enabled.
     */
    public static final Color	fgTitleEnabled=UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
    public static final Color	fgTitleDisabled=UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");
    public static final Color	bgTitleEnabled=UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
    public static final Color	bgTitleDisabled=UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
    public static final Color color_FieldLabelEnabled=UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");

    /**
     * Runs once when the class loads, so both borders are configured before any instance exists;
     * each gets the identical drawLine sequence 2, 3, 1.
     */
    static
    {
	borderEnabled.drawLine(2);
	borderEnabled.drawLine(3);
	borderEnabled.drawLine(1);

	borderDisabled.drawLine(2);
	borderDisabled.drawLine(3);
	borderDisabled.drawLine(1);
    }

    /**
     * Most components are created here but placed only by jbInit, so jbInit must run before any
     * recursive walk over the component tree finds them.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_graphics = new JPanel();
    JPanel p_data = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
    ActionLabel l_GraphicsPCLabelRT = new ActionLabel();
    FieldLabel l_CO = new FieldLabel();
    ActionLabel l_GraphicsLineCO = new ActionLabel();
    FieldLabel l_HSL = new FieldLabel();
    FieldLabel l_RT = new FieldLabel();
    ActionLabel l_GraphicsLineRT = new ActionLabel();
    ActionLabel l_GraphicsCODevice = new ActionLabel();
    ActionLabel l_GraphicsHSLLink = new ActionLabel();
    ActionLabel l_GraphicsRTDevice = new ActionLabel();
    /**
     * Two pairs of node panels: the general pair (CO and CPE) and the PTP-only pair (CO and RT).
     * Each member shares a grid cell with its counterpart, and setVersionSupport makes one pair
     * visible and hides the other.
     */
    NetworkPTPNodePanel p_COData = new NetworkPTPNodePanel(NodeConfig.CO);
    NetworkPTPNodePanel p_RTData = new NetworkPTPNodePanel(NodeConfig.CPE);
    NetworkPTPOnlyNodePanel p_COPTPOnlyData=new NetworkPTPOnlyNodePanel(NodeConfig.CO);
    NetworkPTPOnlyNodePanel p_RTPTPOnlyData=new NetworkPTPOnlyNodePanel(NodeConfig.RT);
    /**
     * Middle HSL column; setAllHSLDataEnabled and initLabels walk it recursively, so any label
     * nested under it follows the HSL enabled state and link styling.
     */
    JPanel p_HSLData = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();

    /**
     * jPanel5 holds the HSL title and jPanel6 the HSL data rows; setVersionSupport shows both only
     * when the PTP-only pair is in use.
     */
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanelDummy1 = new JPanel();
    GridBagLayout gridBagLayout9 = new GridBagLayout();
    LinkLabel l_TitleHSL = new LinkLabel();
    JPanel jPanel12 = new JPanel();
    GridBagLayout gridBagLayout13 = new GridBagLayout();
    
    /**
     * HSL data labels. Each ValueLabel starts as "---" in jbInit and is later overwritten by
     * setHSLData or blanked by setAllHSLDataEnabled(false).
     */
    FieldLabel l_CalibStateHSL = new FieldLabel();
    ValueLabel v_CalibState1HSL = new ValueLabel();
    ValueLabel v_CalibState2HSL = new ValueLabel();
    ValueLabel v_CalibMode = new ValueLabel();
    FieldLabel l_ctcHSL = new FieldLabel();
    ValueLabel v_ctcHSL = new ValueLabel();
    LinkLabel l_ModemsHSL = new LinkLabel();
    ValueLabel v_ModemsHSL = new ValueLabel();
    JPanel p_hsl_modems = new JPanel();
    FieldLabel l_BWLabelHSL = new FieldLabel();
    ValueLabel v_BWAvailableHSL = new ValueLabel();
    LinkLabel l_ConnDS3HSL = new LinkLabel();
    ValueLabel v_ConnDS3HSL = new ValueLabel();
    LinkLabel l_ConnEthHSL = new LinkLabel();
    ValueLabel v_ConnEthHSL = new ValueLabel();
    LinkLabel l_ConnDS1HSL = new LinkLabel();
    ValueLabel v_ConnDS1HSL = new ValueLabel();
    LinkLabel l_ConnE1HSL = new LinkLabel();
    ValueLabel v_ConnE1HSL = new ValueLabel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    GridBagLayout gridBagLayout10 = new GridBagLayout();
    GridBagLayout gridBagLayout11 = new GridBagLayout();
    GridBagLayout gridBagLayout12 = new GridBagLayout();

    FieldLabel l_CalibMode = new FieldLabel();
    FlowLayout flowLayout1 = new FlowLayout();	
    
    /**
     * Decide which side the PC is drawn on and whether the PC and line icons use the TCP or the
     * serial set. Both start true and only setAttachedGraphicsConnectionState changes them; when
     * the model matches none of its cases they keep their previous value.
     */
    boolean isCOAttached=true;
    boolean isTCPConnect=true;
    
    //An icon displayed over the graphics button according to the product model
    NEModel iconModel=NEModel.ML100E;
    /**
     * Model that selects the far-end device icon, while iconModel selects the CO device icon and
     * the TCP line style.
     */
    NEModel peerIconModel=NEModel.ML100E;
    
    /**
     * Constructor method.
     * Creates an instance of the NetworkView.
     */
    public NetworkPTPView()
    {
	// Order matters: jbInit must add the components before setAllFieldLabelsDisabledColor and
	// initLabels walk the tree, and setInitState runs last because it calls setVersionSupport on
	// the finished panels. An exception from jbInit is only printed, so construction continues
	// with whatever was laid out. The empty title format stays in use until setModelObject
	// replaces it.
	super(ConfigViewTypeSpecifier.NETWORKPTP);
	titleFormat=new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
	treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
	try
	    {
		jbInit();
	    }
	catch (Exception e)
	    {
		e.printStackTrace();
	    }
	setAllFieldLabelsDisabledColor(bgTitleDisabled,this);
	initLabels();
	setInitState();
    }


    // update the support of the GUI by version

    public void setVersionSupport(MLSupport ver)
    {
	l_ctcHSL.setSupport(ver.getCTCSupport());
	v_ctcHSL.setSupport(ver.getCTCSupport());
	l_ConnEthHSL.setSupport(ver.getEthernetSupport());
	v_ConnEthHSL.setSupport(ver.getEthernetSupport());
	l_ConnDS3HSL.setSupport(ver.getDS3Support());
	v_ConnDS3HSL.setSupport(ver.getDS3Support());
	l_ConnDS1HSL.setSupport(ver.getDS1Support());
	v_ConnDS1HSL.setSupport(ver.getDS1Support());
	l_ConnE1HSL.setSupport(ver.getE1Support());
	v_ConnE1HSL.setSupport(ver.getE1Support());

	// An RT-as-peer level of exactly 3 selects the PTP-only panels, shows the HSL title and data
	// panels and names the far node RT. Any other value selects the general panels, hides jPanel5
	// and jPanel6 and names it CPE. Only the pair being shown receives the version.
	if (ver.getRtAsPeerSupport()==3)
	    {
		p_COPTPOnlyData.setVersionSupport(ver);
		p_RTPTPOnlyData.setVersionSupport(ver);
		p_COPTPOnlyData.setVisible(true);
		p_RTPTPOnlyData.setVisible(true);
		jPanel5.setVisible(true);
		jPanel6.setVisible(true);
		p_COData.setVisible(false);
		p_RTData.setVisible(false);
		l_RT.setText(GlobalResources.getLocalString("NetworkView.Title.RT"));
	    }
	else
	    {
		p_COData.setVersionSupport(ver);
		p_RTData.setVersionSupport(ver);
		p_COData.setVisible(true);
		p_RTData.setVisible(true);
		jPanel5.setVisible(false);
		jPanel6.setVisible(false);
		p_COPTPOnlyData.setVisible(false);
		p_RTPTPOnlyData.setVisible(false);
		l_RT.setText(GlobalResources.getLocalString("NetworkView.Title.CPE"));
	    }

	// Ethernet, DS3 and E1 link labels are visible only at support level 3; these three labels
	// share one grid cell in jPanel6. DS1 gets no visibility switch here.
	l_ConnEthHSL.setVisible(ver.getEthernetSupport()==3);
	l_ConnDS3HSL.setVisible(ver.getDS3Support()==3);
	l_ConnE1HSL.setVisible(ver.getE1Support()==3);

    }

    /**
     * Refreshes the view from the model.
     */
    public void refreshFromModel()
    {
        // Super runs first; the cast below throws ClassCastException if any model other than
        // NetworkPTPModel was attached.
        super.refreshFromModel();
	
	NetworkPTPModel model = (NetworkPTPModel)getModel();
        //Update link commands on labels
        setLinksActionCommand(model);
        //Update tool tips on graphic labels
        setToolTipTexts(model);

        //set the connection type, attached NE type and data visibility.
        setAttachedGraphicsConnectionState(model);
        //set the enabled state of all graphic labels representing NEs.
        setNEsGraphicsEnabledState(model);
        setHSLGraphicsEnabledState(model);
	    
	// HSL data stays enabled when any one of RT, CPE or CO is accessible, and setHSLData runs only
	// in that case. If none is accessible, values are blanked instead of computed.
	if (!model.isNodeAccessible(NodeConfig.RT) &&
	    !model.isNodeAccessible(NodeConfig.CPE) &&
	    !model.isNodeAccessible(NodeConfig.CO))//if HSL is not accessible
	    {
		//disable all HSL data
		setAllHSLDataEnabled(false);
	    }
	else
	    {
		//enable the HSL data
		setAllHSLDataEnabled(true);
		//set the HSL data
		setHSLData(model);
	    }

	// Linking is re-read from the top frame's wizard mode on every refresh, after the commands are
	// set; the node panels refresh last, after the HSL column is done.
	setLinksStatus();
	p_COPTPOnlyData.refreshFromModel();
	p_RTPTPOnlyData.refreshFromModel();

	p_COData.refreshFromModel();
	p_RTData.refreshFromModel();
    }

    /**
     * The same model goes to all four node panels, visible or not. A null model skips that and the
     * link update, but the title format still switches to the non-empty one.
     */
    public void setModelObject(ConfigScreenModel model)
    {
	super.setModelObject(model);
	if (model!=null)
	    {
		p_COPTPOnlyData.setModelObject(model);
		p_RTPTPOnlyData.setModelObject(model);
		p_COData.setModelObject(model);
		p_RTData.setModelObject(model);
		setLinksStatus();
	    }
	titleFormat=new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));
    }

    /**
     * In wizard mode every clickable link is disabled, otherwise every one is enabled. The PC and
     * line icons are not touched here; jbInit turns their linking off and nothing in this class
     * turns it back on.
     */
    private void setLinksStatus()
    {
	NetworkPTPModel model = (NetworkPTPModel)this.model;
	boolean isLink=!(GlobalResources.getTopFrame().isWizardMode());
		
	//graphic links
	l_GraphicsCODevice.setLinkingEnabled(isLink);
	l_GraphicsRTDevice.setLinkingEnabled(isLink);
	l_GraphicsHSLLink.setLinkingEnabled(isLink);
    
	//labels & values Links
	l_TitleHSL.setLinkingEnabled(isLink);
	l_ConnDS3HSL.setLinkingEnabled(isLink);
	l_ConnDS1HSL.setLinkingEnabled(isLink);
	l_ConnEthHSL.setLinkingEnabled(isLink);
	l_ConnE1HSL.setLinkingEnabled(isLink);
	l_ModemsHSL.setLinkingEnabled(isLink);
    }

    /**
     * Update the links' action commands
     * @param model PTPModel
     */
    private void setLinksActionCommand(NetworkPTPModel model)
    {
	//Set Graphics links' Comands
	String navigate="navigate:";
	// Commands have the form navigate:<attached|peer>:<target>, where attached means the node is
	// the local node. Example: local node CO with CO accessible gives
	// navigate:attached:com.selsaVo.pcgui.model.config.SystemModel for the CO device; with local
	// node RT the same command reads navigate:peer:...
	String delim      =":";
	if (model.isNodeAccessible(NodeConfig.CO))
	    {
		String ne = model.getLocalNodeConfig()==NodeConfig.CO?"attached":"peer";
		l_GraphicsCODevice.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.SystemModel");

		l_ConnDS3HSL.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.ConnectionsModel");
		l_ConnDS1HSL.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.ConnectionsModel");
		l_ConnEthHSL.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.ConnectionsModel");
		l_ConnE1HSL.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.ConnectionsModel");

		l_GraphicsHSLLink.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.COHSLModel");

	    }
	// The far device navigates to the RT system screen when RT is accessible, otherwise to CPE
	// slot 1. If neither is accessible, its previous command stays.
	if (model.isNodeAccessible(NodeConfig.RT))
	    {
		String ne = model.getLocalNodeConfig()==NodeConfig.RT?"attached":"peer";
		l_GraphicsRTDevice.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.SystemModel");
	    } else
		if (model.isNodeAccessible(NodeConfig.CPE))
		    {
			// CPE is always addressed as attached, unlike CO and RT, whose prefix depends on the
			// local node.
			String ne = "attached";
			l_GraphicsRTDevice.setActionCommand(navigate+ne+delim+EQPTAid.CPE(1));
		    }
		
	// The HSL target is HSL 1 of the CO when CO is accessible, else HSL 1 of the RT. With neither,
	// hslCommand stays null and the HSL graphic loses its tool tip; setToolTipTexts, which runs
	// next, leaves that tool tip alone in this case.
	String ne=null;
	String hslCommand=null;
	if (model.isNodeAccessible(NodeConfig.CO))
	    {
		ne = model.getLocalNodeConfig()==NodeConfig.CO?"attached":"peer";
		hslCommand = navigate+ne+delim+model.getPair().getCO().getHSL(1).getAID().toString();
	    } 
	else
	{
	    if (model.isNodeAccessible(NodeConfig.RT))
	    {
		ne = model.getLocalNodeConfig()==NodeConfig.RT?"attached":"peer";
		hslCommand = navigate+ne+delim+model.getPair().getRT().getHSL(1).getAID().toString();
	    }
	    else
	    {
		l_GraphicsHSLLink.setToolTipText(null);
	    }
	}
	    
	// Replaces the COHSLModel command set earlier in this method, so the HSL graphic and the HSL
	// title always end with the same command.
	l_GraphicsHSLLink.setActionCommand(hslCommand);
	//Set HSL Data Links' Comands
	l_TitleHSL.setActionCommand(hslCommand);
	// The modems link reuses the attached/peer choice made for the HSL command.
	l_ModemsHSL.setActionCommand(navigate+ne+delim+"com.selsaVo.pcgui.model.config.MLPListModel");
    }

    /**
     * Update the components' ToolTipText
     * @param model PTPModel
     */
    private void setToolTipTexts(NetworkPTPModel model)
    {
	// Get properties by locale lang
	// WATCH OUT:y f u change place holders' #s u must change order in PropertiesLocale!!!
	Object[] co_params = new Object[]{NodeConfig.CO,model.getTID(NodeConfig.CO)};
	// MessageFormat fills {0} with the node and {1} with its TID for co_params and rt_params;
	// cpe_params supplies only {0}, the CPE slot 1 aid.
	Object[] cpe_params = new Object[]{EQPTAid.CPE(1)};//note: currently works for single CPE only( 1 slot)
	Object[] rt_params = new Object[]{NodeConfig.RT,model.getTID(NodeConfig.RT)};
		
	//Graphics tool tips
	l_GraphicsCODevice  .setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"),co_params));

	//labels & values Links
	l_ConnDS3HSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConnections"),co_params));
	l_ConnDS1HSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConnections"),co_params));
	l_ConnEthHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthConn"),co_params));
	l_ConnE1HSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConnections" ),co_params));

	 // The RT tool tip applies only when connected and the attached NE supports RT_AS_PEER.
	 // Otherwise the far device is described as CPE slot 1.
	 if (model.isConnected() && model.getPair().getAttached().getProductSupport().isSupported(SupportItem.RT_AS_PEER))
	     {
		 l_GraphicsRTDevice .setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"),rt_params));
	     }
	 else
	     {
		 l_GraphicsRTDevice .setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"),cpe_params));
	     }
	 // A CO of the 50 family describes the HSL by CPE slot 1, and other CO models describe it by
	 // the CO. Without CO the RT is used. With neither, the title and modem tool tips keep their
	 // previous text.
	 if (model.isNodeAccessible(NodeConfig.CO))
	     {
		if (NEModel.isModel50(model.getModel(NodeConfig.CO)))
		{
		 l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"),cpe_params));
		 l_TitleHSL.setToolTipText (MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe" ),cpe_params));
		}
		else
		{
		 l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"),co_params));
		 l_TitleHSL.setToolTipText (MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL" ),co_params));
		}
		 l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems" ),co_params));
	     }
	 else
	     {
		 if (model.isNodeAccessible(NodeConfig.RT))
		     {
			 l_GraphicsHSLLink.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"),rt_params));
			 l_TitleHSL.setToolTipText (MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL" ),rt_params));
			 l_ModemsHSL.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems" ),rt_params));
		     }
	     }
    }
    
     /**
     * According to the connection status (Serial or TCP) and the attached NE CO or RT
     * show and disable/enable the graphics.
     * @param model NetworkView model
     */
    private void setAttachedGraphicsConnectionState(NetworkPTPModel model)
    {
	// A logged-in attached NE first sets both icon models. A logged-in peer then overrides one of
	// them: the CO icon if the peer is a COMetaLightNE, the far icon otherwise. Example: attached
	// NE and a COMetaLightNE peer both logged in give iconModel from the peer and peerIconModel
	// from the attached NE. If neither is logged in, the models from the last refresh or
	// setInitState remain.
	if ((model!=null) && (model.getPair()!=null) && (model.getPair().getAttachedStatus()==NEConnectionStatus.LOGGED_IN))
	    {
		iconModel=model.getPair().getAttached().getProductSupport().getModel();
		peerIconModel=model.getPair().getAttached().getProductSupport().getModel();
	    }
	if ((model!=null) && (model.getPair()!=null) && (model.getPair().getPeerStatus()==NEConnectionStatus.LOGGED_IN))
	    {
		if (model.getPair().getPeer() instanceof COMetaLightNE)
		    {
			iconModel=model.getPair().getPeer().getProductSupport().getModel();
		    }
		else
		    {
			peerIconModel=model.getPair().getPeer().getProductSupport().getModel();
		    }
	    }
	// Local node CO puts the PC beside the CO graphics, and CPE or RT puts it beside the far end;
	// any other value keeps the last setting.
	if (model.getLocalNodeConfig()==NodeConfig.CO)
	    {
		isCOAttached=true;
	    } 
	else
	    if (model.getLocalNodeConfig()==NodeConfig.CPE)
		{
		    isCOAttached=false;
		}
	    else
		if (model.getLocalNodeConfig()==NodeConfig.RT)
		    {
			isCOAttached=false;
		    }
		    
			
	// Serial is checked first, so it wins if both report true. While disconnected, isTCPConnect
	// keeps its last value, so icons show the last known connection type in their disabled form.
	if (model.isSerialConnection() && model.isConnected())
	    {
		isTCPConnect=false;
	    } 
	else 
	    if (model.isTCPConnection() && model.isConnected())
		{
		    isTCPConnect=true;
		}

	// Icons are assigned before the visibility and enabled changes below, so the right
	// enabled/disabled icon pair is already in place when the state changes.
	setIconsByConnectionType(isTCPConnect);
		
	// Only one PC icon and line pair is visible at a time; both pairs are enabled only while
	// connected.
	l_GraphicsPCLabelRT.setVisible(!isCOAttached);
	l_GraphicsLineRT   .setVisible(!isCOAttached);
	l_GraphicsPCLabelCO.setVisible(isCOAttached);
	l_GraphicsLineCO   .setVisible(isCOAttached);
		
	l_GraphicsPCLabelCO.setEnabled(model.isConnected());
	l_GraphicsPCLabelRT.setEnabled(model.isConnected());
	l_GraphicsLineCO.setEnabled(model.isConnected());
	l_GraphicsLineRT.setEnabled(model.isConnected());


    }

    /**
     * According to the existence of the corresponding NE [CO\RT] in the 
     * local\remote pair of NEs, and whether this NE is accessible, sets
     * the enabling of the corresponding graphics.
     * @param m NetworkView model
     */
    private void setNEsGraphicsEnabledState(NetworkPTPModel m)
    {
		
	// If the product of NodeConfig.CO is accesible then
	// we set NodeConfig.CO graphics state as Enabled (if true)
	l_GraphicsCODevice.setEnabled(m.isNodeAccessible(NodeConfig.CO));
		
	// The same for the labels.
	l_CO.setEnabled(m.isNodeAccessible(NodeConfig.CO));

	// if the product of NodeConfig.RT is accesible then
	// we set it's graphics state as Enabled (if true)
	if ((m!=null) && (m.getPair()!=null) && (m.getPair().getAttached()!=null)) 
	    {
		// Attached NEs that support RT_AS_PEER treat the far end as an RT, others as a CPE. With
		// no pair or attached NE, the far device and its caption are disabled. The CO lines above
		// call m without a null check, so m must be non-null.
		if (m.getPair().getAttached().isSupported(SupportItem.RT_AS_PEER))
		    {
			l_RT.setEnabled(m.isNodeAccessible(NodeConfig.RT));
			l_GraphicsRTDevice.setEnabled(m.isNodeAccessible(NodeConfig.RT));
		    }
		else
		    {
			l_RT.setEnabled(m.isNodeAccessible(NodeConfig.CPE));
			l_GraphicsRTDevice.setEnabled(m.isNodeAccessible(NodeConfig.CPE));
		    }
	    }
	else
	    {
		l_RT.setEnabled(false);
		l_GraphicsRTDevice.setEnabled(false);
	    }
    }

    /**
     * The HSL graphic and its caption follow isHSLUp only; node accessibility plays no part here.
     */
    private void setHSLGraphicsEnabledState(NetworkPTPModel model)
    {
	//if HSL is not up
	l_GraphicsHSLLink	.setEnabled(model.isHSLUp());
		
	l_HSL	.setEnabled(model.isHSLUp());
    }

    // set HSL data values

    private void setHSLData(NetworkPTPModel model)
    {
	
	// calibration state
	if (model.isPlanningFault())
	    {
		// With a planning fault, the operation status and a localized planning-fault note fill {0}
		// and {1} of the COHSLView status format. The status strings from the model serve as
		// resource keys and are localized before display.
		MessageFormat format=new MessageFormat(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"));
		Object[] values={GlobalResources.getLocalString(model.getHSLOperationStatus()),GlobalResources.getLocalString("NetworkView.PlanningFault")};
		v_CalibState1HSL.setText(format.format(values));
	    }
	else
	    v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));

	v_CalibState2HSL.setText(GlobalResources.getLocalString(model.getHSLStatus()));
	v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));
	    
	// Modem count

	int hsl_mlps = model.getMLPAct();
	// A modem count of zero or less shows the ZeroValue text; a count of 3 shows "3".
	v_ModemsHSL.setText(hsl_mlps>0?String.valueOf(hsl_mlps):GlobalResources.getLocalString("ZeroValue"));

	// set bandwidth. Note: BWAvailableHSL is out value !!!
	l_BWLabelHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
	// Available bandwidth is blank when the model has none. The bandwidth caption is enabled only
	// when CO is accessible, but the value is shown either way.
	v_BWAvailableHSL	.setText(
					 model.getHSLAvailableBW()==null?
					 "":MessageFormat.format(
								 GlobalResources.getLocalString("NetworkView.Value.HSLBWAvailableFormat")
								 , model.getHSLAvailableBW()));


	// In ptp/ptmp mode (when CO is installed) use model's value
	if (model.isNodeAccessible(NodeConfig.CO))
	    {
		// The DS3 caption and pattern depend on the CO's DS3 type. CHANN and UNCHANN format the T3
		// connection count, using ZeroValue as the pattern at 0, and ATM formats the available ATM
		// bandwidth. Example: CHANN with 4 channels sets the DS3Conns caption and formats the
		// Chann pattern with 4. Any other type leaves pattern null, so the DS3 caption and value
		// keep their previous text.
		String pattern = null;
		Object[] args  = null;

		// count connections
		if (model.getDS3Type(NodeConfig.CO)==DS3Type.CHANN)
		    {
			l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conns"));
			int channels=model.getT3ConnCount();
			args = new Object[] {new Integer(channels)};
			pattern = (channels>0)?
			    GlobalResources.getLocalString("NetworkView.Value.DS3ConnsFormat.Chann"):
			    GlobalResources.getLocalString("ZeroValue");
		    }
		else
		    if (model.getDS3Type(NodeConfig.CO)==DS3Type.UNCHANN)
			{
			    l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conn"));
			    int conns=model.getT3ConnCount();
			    args = new Object[] {new Integer(conns)};
			    pattern = (conns>0)?
				GlobalResources.getLocalString("NetworkView.Value.DS3ConnsFormat.Unchann"):
				GlobalResources.getLocalString("ZeroValue");
			    
			} else
			    if (model.getDS3Type(NodeConfig.CO)==DS3Type.ATM)
				{
				    l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conn"));
				    Integer atmBW=model.getATMAvailableBW();
				    // A null ATM bandwidth leaves args null, and the code below then shows
				    // ZeroValue instead of formatting.
				    if (atmBW!=null)
					{
					    args = new Object[] {atmBW};
					} 
				    else
					{
					    args=null;
					}
				    pattern =GlobalResources.getLocalString("NetworkView.Value.DS3ConnsFormat.ATM");
				}

		if (pattern!=null)
		    {
			if (args!=null)
			    {
				v_ConnDS3HSL.setText(MessageFormat.format(pattern, args));
			    } 
			else
			    {
				v_ConnDS3HSL.setText(GlobalResources.getLocalString("ZeroValue"));
			    }
		    }
	    }
	else
	    {
		v_ConnDS3HSL.setText("");
	    }

	// DS1 conections count
	if (model.isNodeAccessible(NodeConfig.CO))
	    {
		// DS1 and E1 follow the same rule. A count above 0 uses the count format; otherwise the
		// ZeroValue pattern still passes through MessageFormat with the count as argument. Without
		// CO, both values are blanked.
		int conns=model.getT1ConnCount();
		String pattern = (conns>0)?
		    GlobalResources.getLocalString("NetworkView.Value.DS1ConnsFormat"):
		    GlobalResources.getLocalString("ZeroValue");
		Object[] args = new Object[] {new Integer(conns)};

		v_ConnDS1HSL.setText(MessageFormat.format(pattern, args));
	    }
	else
	    {
		v_ConnDS1HSL.setText("");
	    }

	//E1 conection count
		
	if (model.isNodeAccessible(NodeConfig.CO))
	    {
		int conns=model.getE1ConnCount();
		String pattern = (conns>0)?
		    GlobalResources.getLocalString("NetworkView.Value.E1ConnsFormat"):
		    GlobalResources.getLocalString("ZeroValue");
		Object[] args = new Object[] {new Integer(conns)};

		v_ConnE1HSL.setText(MessageFormat.format(pattern, args));
	    }
	else
	    {
		v_ConnE1HSL.setText("");
	    }

		
	// get PTP Ethernet bandwidth from model
	if (model.isNodeAccessible(NodeConfig.CO))
	    v_ConnEthHSL.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.EthConnFormat")
						      , model.getEthConnBW()));
	else
	    v_ConnEthHSL.setText("");

	// get CTC state
	if (model.getCTC()!=null)
	    v_ctcHSL.setText(model.getCTC().booleanValue()?
		GlobalResources.getLocalString("SystemView.Value.Mode.ON")
		:GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
	else
	    v_ctcHSL.setText("");

	// Enable only clickable labels
		
	l_ConnDS1HSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
	// Ethernet bandwidth above is formatted only when CO is accessible, and CTC shows ON or OFF
	// from a Boolean or blank when null. The four connection captions are enabled only when CO is
	// accessible, which overrides the blanket enable done just before setHSLData.
	l_ConnDS3HSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
	l_ConnEthHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
	l_ConnE1HSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    }

    /**
     * Sets the HSL data enabled\disabled state.
     * @param b if true the HSL data components are set as enabled
     */
    private void setAllHSLDataEnabled(boolean b)
    {
	// Walks p_HSLData recursively for field and action labels. Disabling also blanks every value
	// label, so no stale numbers remain while the HSL is unreachable; enabling leaves the text for
	// setHSLData to fill.
	ConfigView.setAllFieldLabelsEnabled(b, p_HSLData);
	setAllActionLabelsEnabled(b,p_HSLData);
	// The HSL title is coloured directly because it is a LinkLabel, and the walks above do not
	// recolour it.
	l_TitleHSL.setForeground(b ? fgTitleEnabled : UIResources.getColorResource("ObjectArea.NetworkView.TitleHSL.Disabled.FG"));
	if (!b)
	    ConfigView.setAllValueLabelsText("", p_HSLData);
    }

    private void setInitState()
    {
	//set icons by connection type and product (in system NE) (TCP->PC serial->Laptop)
	String ver_string=Persistency.getProperty("ConnectionManager.last_connect");
	// The saved version string of the last connection, if any, seeds both icon models before any
	// model is attached; with none saved, both default to ML100E.
	if (ver_string==null)
	    {
		iconModel=NEModel.ML100E;
		peerIconModel=NEModel.ML100E;
	    }
	else
	    {
		iconModel=MLVersion.getNeModel(ver_string);
		peerIconModel=MLVersion.getNeModel(ver_string);
	    }

	// Everything starts disabled, and visibility and icons follow the field defaults: PC beside
	// the CO with TCP icons.
	setAllHSLDataEnabled(false);
		
	l_GraphicsLineCO.setEnabled(false);
	l_GraphicsLineRT.setEnabled(false);
	l_GraphicsHSLLink.setEnabled(false);
		
	l_GraphicsCODevice.setEnabled(false);
	l_GraphicsRTDevice.setEnabled(false);
		
	l_CO.setEnabled(false);
	l_RT.setEnabled(false);
	l_HSL.setEnabled(false);
		
	l_GraphicsPCLabelRT.setVisible(            !isCOAttached);
	l_GraphicsLineRT	.setVisible(            !isCOAttached);
	l_GraphicsPCLabelCO.setVisible(isCOAttached           );
	l_GraphicsLineCO	.setVisible(isCOAttached           );
		
	setIconsByConnectionType(isTCPConnect);

		
	// connection labels supported by default
	l_ConnEthHSL.setSupport(1);
	// Support level 1 is set on all four connection label pairs as a default; the
	// setVersionSupport call just after overwrites each of them from the saved version.
	v_ConnEthHSL.setSupport(1);

	l_ConnDS3HSL.setSupport(1);
	v_ConnDS3HSL.setSupport(1);

	l_ConnDS1HSL.setSupport(1);
	v_ConnDS1HSL.setSupport(1);

	l_ConnE1HSL.setSupport(1);
	v_ConnE1HSL.setSupport(1);

	// Builds a ProductSupport from the saved model and major build (ver_string may be null here),
	// with 1, an empty string and null as its remaining arguments, and wraps it in MLSupportView
	// to pick the initial panels.
	setVersionSupport(new MLSupportView(
					    new ProductSupport(
							       MLVersion.getNeModel(ver_string),
							       MLVersion.getNeMajorBuild(ver_string),
							       1,
							       "",
							       null
							       )
					    )
			  );
		
    }
    /**
     * Maps iconModel to the CO device icons and peerIconModel to the far device icons in the same
     * four groups: ML1500; ML100E_E1, ML100E1 and ML150; the listed ML5x models; and any other
     * model, which gets the 100E icons. Example: ML52N selects the _50 icons. The parameter
     * shadows the field of the same name.
     */
    private void setIconsByConnectionType(boolean isTCPConnect)
    {
		
	//set icon to NE CO by model
	if (iconModel == NEModel.ML1500) 
	    {
		l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
		l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
	    }
	else 
	    if ((iconModel == NEModel.ML100E_E1) || 
		(iconModel == NEModel.ML100E1) || (iconModel == NEModel.ML150))
		{
		    l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
		    l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
		}
	    else
		if ((iconModel == NEModel.ML51)|| (iconModel == NEModel.ML52N) || (iconModel == NEModel.ML52) ||
		    (iconModel == NEModel.ML54N) || (iconModel == NEModel.ML54C) ||
		    (iconModel == NEModel.ML58N) || (iconModel == NEModel.ML58C))
		    {
			l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50);
			l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_50);
		    }
		else
		    {
			l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
			l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
		    }
		
		
	//set icon to RT by model
	if (peerIconModel == NEModel.ML1500) 
	    {
		l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
		l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
	    }
	else 
	    if ((peerIconModel == NEModel.ML100E_E1)||(peerIconModel == NEModel.ML100E1) 
		|| (peerIconModel == NEModel.ML150))
		{
		    l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
		    l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
		}
	    else
		if ((peerIconModel == NEModel.ML51)|| (peerIconModel == NEModel.ML52N) || (peerIconModel == NEModel.ML52) ||
		    (peerIconModel == NEModel.ML54N) || (peerIconModel == NEModel.ML54C) ||
		    (peerIconModel == NEModel.ML58N) || (peerIconModel == NEModel.ML58C))
		    {
			l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50);
			l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_50);
		    }
		else
		    {
			l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
			l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
		    }
		
		
	//set icon to Network View conection by connection type
	if (isTCPConnect)
	    {
		//set icon to Network View PC 
		l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
		// Over TCP, PC icons are used and the line style follows the CO icon model alone, even on
		// the RT side; over serial, laptop and serial-line icons are used whatever the model.
		l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
				
		l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
		l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
				
		//set icon to Network View line
		if (iconModel == NEModel.ML1500) 
		    {
			//set icon to Network View line 1500
			l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
			l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
					
			l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
			l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
		    }
		else 
		    {
			//set icon to Network View line 100E
			l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
			l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
					
			l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
			l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
		    }
	    }
	else
	    {
		//set icon to Network View Laptop
		l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
		l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
				
		l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
		l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
				
		//set icon to Network View serial
		l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
		l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
				
		l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
		l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
	    }
    }


    private void initLabels()
    {
	// Enabled and disabled link colours go to all five data panels. The link font goes to
	// p_COData, p_COPTPOnlyData, p_HSLData and p_RTPTPOnlyData. The HSL title, nested in
	// p_HSLData, then gets the title font in place of the link font.
	setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG")		,p_COData);
	setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG")		,p_COPTPOnlyData);
	setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG")		,p_HSLData);
	setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG")		,p_RTData);
	setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG")		,p_RTPTPOnlyData);

	setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG")		,p_COData);
	setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG")		,p_COPTPOnlyData);
	setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG")		,p_HSLData);
	setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG")		,p_RTData);
	setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG")		,p_RTPTPOnlyData);

	setAllLinkLabelsFont(UIResources.getFontResource ("ObjectArea.NetworkView.LinkLabel.FONT")			,p_COData);
	setAllLinkLabelsFont(UIResources.getFontResource ("ObjectArea.NetworkView.LinkLabel.FONT")			,p_COPTPOnlyData);
	setAllLinkLabelsFont(UIResources.getFontResource ("ObjectArea.NetworkView.LinkLabel.FONT")			,p_HSLData);
	setAllLinkLabelsFont(UIResources.getFontResource ("ObjectArea.NetworkView.LinkLabel.FONT")			,p_RTPTPOnlyData);

	l_TitleHSL.setFont(UIResources.getFontResource ("ObjectArea.NetworkView.Title.FONT"));
    }

    private void jbInit() throws Exception
    {
	// Top-level grid: the graphics row at gridy 0, centred at natural size, and the data row at
	// gridy 1, filling both ways with weightx 1.
	this.setLayout(gridBagLayout1);
		
	p_graphics.setOpaque(false);
	p_graphics.setLayout(gridBagLayout2);
		
	p_data.setOpaque(false);
	p_data.setVerifyInputWhenFocusTarget(true);
	p_data.setLayout(gridBagLayout4);
		
	l_GraphicsPCLabelRT.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
	l_GraphicsPCLabelRT.setLinkingEnabled(false);
		
	l_GraphicsPCLabelCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
	l_GraphicsPCLabelCO.setLinkingEnabled(false);
		
	l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));
		
	l_GraphicsLineCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
	l_GraphicsLineCO.setActionCommand("");
	l_GraphicsLineCO.setLinkingEnabled(false);
		
	l_HSL.setText(GlobalResources.getLocalString("NetworkView.HSL"));

	l_GraphicsLineRT.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
	l_GraphicsLineRT.setLinkingEnabled(false);
		
	l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
	l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		
	l_GraphicsHSLLink.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_HSL);
	l_GraphicsHSLLink.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_HSL_DOWN);
		
	l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
	l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		
	p_HSLData.setLayout(gridBagLayout5);
	jPanel6.setLayout(gridBagLayout9);
	l_TitleHSL.setText(GlobalResources.getLocalString("NetworkView.Title.HSL"));
	jPanelDummy1.setOpaque(false);
	p_HSLData.setOpaque(false);
	// jPanel5 is held to an 18 px preferred and 25 px maximum height with a zero-gap FlowLayout,
	// so the HSL title sits in a thin strip.
	jPanel5.setMaximumSize(new Dimension(32767, 25));
	jPanel5.setMinimumSize(new Dimension(101, 18));
	jPanel5.setOpaque(false);
	jPanel5.setPreferredSize(new Dimension(101, 18));
	jPanel5.setLayout(flowLayout1);
	jPanel6.setOpaque(false);
	jPanel12.setLayout(gridBagLayout13);
	l_CalibStateHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibStatus"));
	l_CalibMode.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibMode"));
	v_CalibState1HSL.setText("---");
	v_CalibState2HSL.setText("---");
	v_CalibMode.setText("---");
	jPanel12.setOpaque(false);
	l_ctcHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CTC"));
	v_ctcHSL.setText("---");
	l_ModemsHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.Modems"));
	v_ModemsHSL.setText("---");
	l_BWLabelHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.BWTitle"));
	v_BWAvailableHSL.setText("---");
	l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conns"));
	v_ConnDS3HSL.setText("---");
	l_ConnEthHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.EthConns"));
	v_ConnEthHSL.setText("---");
	l_ConnDS1HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS1Conns"));
	v_ConnDS1HSL.setText("---");
	l_ConnE1HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.E1Conns"));
	v_ConnE1HSL.setText("---");
	jPanel7.setOpaque(false);
	jPanel7.setLayout(gridBagLayout11);
	p_hsl_modems.setLayout(gridBagLayout12);
	p_hsl_modems.setOpaque(false);
	flowLayout1.setHgap(0);
	flowLayout1.setVgap(0);
	this.add(p_graphics, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
	this.add(p_data, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));	
	
	// p_COData and p_COPTPOnlyData go into the same cell (0,0), and p_RTData and p_RTPTPOnlyData
	// into (2,0); visibility set by setVersionSupport decides which member of each pair is laid
	// out. The HSL column at (1,0) takes all extra width and has 40 px internal padding.
	p_data.add(p_COData
		   , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					    ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));
	p_data.add(p_COPTPOnlyData
		   , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					    ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 3, 2, 0), 0, 0));

		
	p_data.add(p_HSLData, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
						     ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 8, 3, 0), 40, 0));
		
	p_data.add(p_RTData, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
						    ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));
		
	p_data.add(p_RTPTPOnlyData, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
						     ,GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 2, 3), 0, 0));

		
	// Graphics grid: row 0 holds the PC icons; row 1 holds the captions and PC lines; row 2 holds
	// the CO device, HSL link and far device. l_CO spans columns 0-1 over l_GraphicsLineCO, and
	// l_RT shares columns 3-4 with l_GraphicsLineRT. The -5 bottom inset on l_HSL lets its caption
	// reach toward the link icon.
	p_graphics.add(l_GraphicsPCLabelCO,	
		       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
					      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		
	p_graphics.add(l_GraphicsPCLabelRT,	
		       new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
					      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		
	p_graphics.add(l_CO,	
		       new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
					      ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0,0,3,15), 0, 0));
	p_graphics.add(l_GraphicsLineCO,	
		       new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
					      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	p_graphics.add(l_HSL,	
		       new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0
					      ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0,0,-5,0), 0, 0));
	p_graphics.add(l_RT,	
		       new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0
					      ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0,0,3,15), 0, 0));
	p_graphics.add(l_GraphicsLineRT,	
		       new GridBagConstraints(3, 1, 2, 1, 0.0, 1.0
					      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	p_graphics.add(l_GraphicsCODevice,	
		       new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
					      ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	p_graphics.add(l_GraphicsHSLLink,	
		       new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
					      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	p_graphics.add(l_GraphicsRTDevice,	
		       new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
					      ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		
	// HSL column: the title strip in row 0 and the data grid in row 2, which takes all remaining
	// space; row 1 is empty.
	p_HSLData.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
						      ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
	jPanel5.add(l_TitleHSL, null);
	p_HSLData.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
						      ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	jPanel6.add(l_CalibStateHSL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
							    ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
	jPanel6.add(l_CalibMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,0,0,0), 0, 0));
	jPanel6.add(v_CalibState1HSL, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
							     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
	jPanel6.add(v_CalibMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,5,0,0), 0, 0));
	jPanel6.add(l_BWLabelHSL, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,0,0,0), 0, 0));
	jPanel6.add(v_BWAvailableHSL, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
							     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,0,0), 0, 0));
	jPanel6.add(l_ctcHSL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
						     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,0,0,0), 0, 0));
	jPanel6.add(v_ctcHSL, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
						     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,5,0,0), 0, 0));

	// jPanelDummy1 in row 5 has weighty 1, so it absorbs spare height and pushes the modem and
	// connection rows to the bottom; row 4 is empty.
	jPanel6.add(jPanelDummy1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
					      ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

	// Top insets of -1 pull the modem and connection rows closer together.
	jPanel6.add(l_ModemsHSL, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,0,0,0), 0, 0));
	jPanel6.add(v_ModemsHSL, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,5,0,0), 0, 0));

	jPanel6.add(l_ConnDS3HSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,0,0,0), 0, 0));
	jPanel6.add(v_ConnDS3HSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,5,0,0), 0, 0));
		
	// l_ConnDS3HSL, l_ConnEthHSL and l_ConnE1HSL all sit in cell (0,7), and v_ConnDS3HSL,
	// v_ConnE1HSL and v_ConnEthHSL in (1,7); which caption appears depends on the visibility set
	// by setVersionSupport.
	jPanel6.add(l_ConnEthHSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,0,0,0), 0, 0));
	jPanel6.add(v_ConnE1HSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,5,0,0), 0, 0));

	jPanel6.add(l_ConnE1HSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,0,0,0), 0, 0));
	jPanel6.add(v_ConnEthHSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,5,0,0), 0, 0));

	jPanel6.add(l_ConnDS1HSL, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
							 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1,0,0,0), 0, 0));
	jPanel6.add(v_ConnDS1HSL, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
							 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1,5,0,0), 0, 0));		
    }
	

    /**
     * Static utility to set all field labels disabled foreground color -recursively.
     * @param fg desired color.
     * @param thecontainer root to search
     */
    public static void setAllFieldLabelsDisabledColor(Color fg, Container thecontainer)
    {
	// Visits children from the last index down to 0. A FieldLabel gets the colour and is not
	// searched further because of the continue; any other Container is searched recursively, so
	// labels inside nested panels such as the node panels are reached.
	int n=thecontainer.getComponentCount();
	while(n-->0)
	    {
		Component c=thecontainer.getComponent(n);
		if (c instanceof FieldLabel)
		    {
			FieldLabel fl=(FieldLabel)c;
			fl.setDisabledForeground(fg);
			continue;
		    }
		if (c instanceof Container)
		    {
			setAllFieldLabelsDisabledColor(fg,(Container)c);
		    }
	    }
    }
    /**
     * Same reverse walk: a matching ActionLabel is set and not descended into, and other
     * containers are searched recursively. setAllHSLDataEnabled uses it on p_HSLData.
     */
    public static void setAllActionLabelsEnabled(boolean enabled, Container thecontainer)
    {
	int n=thecontainer.getComponentCount();
	while (n-->0)
	    {
		Component c=thecontainer.getComponent(n);
		if (c instanceof ActionLabel)
		    {
			ActionLabel al=(ActionLabel)c;
			al.setEnabled(enabled);
		    } else if (c instanceof Container)
		    {
			setAllActionLabelsEnabled(enabled,(Container)c);
		    }
	    }
    }

    /**
     * Static utility to set all link labels enabled foreground color -recursively.
     * @param fgEnab desired color.
     * @param thecontainer root to search
     */
    public static void setAllLinkLabelsEnabledFG(Color fgEnab, Container thecontainer)
    {
	// Same reverse recursive walk, setting the enabled foreground of each LinkLabel found;
	// initLabels calls it once per data panel.
	int n=thecontainer.getComponentCount();
	while(n-->0)
	    {
		Component c=thecontainer.getComponent(n);
		if (c instanceof LinkLabel)
		    {
			LinkLabel ll=(LinkLabel)c;
			ll.setEnabledForeground(fgEnab);
		    }
		else if (c instanceof Container)
		    {
			setAllLinkLabelsEnabledFG(fgEnab,(Container)c);
		    }
	    }
    }

    /**
     * Static utility to set all link labels disabled foreground color -recursively.
     * @param fgDisab desired color.
     * @param thecontainer root to search
     */
    private static void setAllLinkLabelsDisabledFG(Color fgDisab, Container thecontainer)
    {
	// Counterpart of the enabled-colour walk for the disabled foreground; a LinkLabel that matches
	// is not descended into.
	int n=thecontainer.getComponentCount();
	while(n-->0)
	    {
		Component c=thecontainer.getComponent(n);
		if (c instanceof LinkLabel)
		    {
			LinkLabel ll=(LinkLabel)c;
			ll.setDisabledForeground(fgDisab);
		    }
		else if (c instanceof Container)
		    {
			setAllLinkLabelsDisabledFG(fgDisab,(Container)c);
		    }
	    }
    }

    /**
     * Static utility to set all link labels font -recursively.
     * @param thefont font to set to
     * @param thecontainer root to search
     */
    public static void setAllLinkLabelsFont( Font thefont, Container thecontainer)
    {
	// Same walk applying one font to each LinkLabel reached; initLabels later overrides it for the
	// HSL title.
	int n=thecontainer.getComponentCount();
	while(n-->0)
	    {
		Component c=thecontainer.getComponent(n);
		if (c instanceof LinkLabel)
		    {
			LinkLabel ll=(LinkLabel)c;
			ll.setFont(thefont);
		    }
		else if (c instanceof Container)
		    {
			setAllLinkLabelsFont(thefont,(Container)c);
		    }
	    }
    }
	
    /**
     * This view reports its title as not changeable; titleFormat is switched only by the
     * constructor and setModelObject.
     */
    public boolean canChangeTitle()
    {
	return false;
    }

}
