/*
 * Shows one Ethernet port's configuration, status and alarms as a Swing screen and keeps it in
 * step with an EthernetPortModel. The constructor builds the fixed layout through jbInit and then
 * sets how each button behaves when the port is disabled or the user is read-only. setModelObject
 * binds a model: it points the alarms table at it, builds the bridge and VLAN navigation commands
 * and hides the MDI rows on ports that lack them. refreshFromModel reads the bound model into the
 * value labels and narrows button enablement, so it needs setModelObject to have run first.
 * setVersionSupport shows or hides optional rows by the support level the device reports.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.RemoveRestoreButton;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.EthernetPortModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.pcgui.view.logic.EthPriorityLogic;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EthernetPortView extends AlarmedConfigView 
{
	/**
	 * Marker that formatVLANString appends in place of the VLAN entries that no longer fit the
	 * label width.
	 */
	private static final String SUFFIX = "...";
	
	/**
	 * Taken from the superclass in jbInit rather than created here; it also hosts the statistics
	 * button.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Details = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	FieldLabel l_StateLabel = new FieldLabel();
	FieldLabel l_VlansLabel = new FieldLabel();
	ValueLabel v_State = new ValueLabel();
	ValueLabel v_VLans = new ValueLabel();
	FieldLabel l_learn = new FieldLabel();
	ValueLabel v_learn = new ValueLabel();
	
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	GridLayout gridLayout2 = new GridLayout();
	DynamicButton b_Configuration = new DynamicButton();
	RemoveRestoreButton removeRestoreButton = new RemoveRestoreButton();
	DynamicButton b_stat = new DynamicButton();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	FieldLabel l_ModeLabel = new FieldLabel();
	FieldLabel l_Priority = new FieldLabel();
	ValueLabel v_Mode = new ValueLabel();
	ValueLabel v_Priority = new ValueLabel();
	FieldLabel l_FlowControl = new FieldLabel();
	ValueLabel v_FlowControl = new ValueLabel();
	FieldLabel l_ActualFlowControl = new FieldLabel();
	ValueLabel v_ActualFlowControl = new ValueLabel();
	SubGroupPanel p_LinkPanel = new SubGroupPanel();
	FieldLabel l_ActualModeLabel = new FieldLabel();
	FieldLabel l_StatusLabel = new FieldLabel();
	ValueLabel v_Status = new ValueLabel();
	FieldLabel l_StpState = new FieldLabel();
	ValueLabel v_StpState = new ValueLabel();
	ValueLabel v_ActualMode = new ValueLabel();
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	LinkButton b_ConfigVlans = new LinkButton();
	LinkButton b_ViewBridge = new LinkButton();
	FlowLayout flowLayout1 = new FlowLayout();
	LinkButton b_conns = new LinkButton();
	LinkButton b_peer = new LinkButton();
	FieldLabel l_ConnLabel = new FieldLabel();
	ValueLabel v_Conn = new ValueLabel();
	DynamicButton b_restart = new DynamicButton();
	FieldLabel l_mdi = new FieldLabel();
	ValueLabel v_mdi = new ValueLabel();
	FieldLabel l_actualmdi = new FieldLabel();
	ValueLabel v_actualmdi = new ValueLabel();
	JPanel linksPanel = new JPanel();
    FieldLabel l_pvid = new FieldLabel();
    ValueLabel v_pvid = new ValueLabel();
    FieldLabel l_schedule = new FieldLabel();
    ValueLabel v_schedule = new ValueLabel();
    FieldLabel l_mac = new FieldLabel();
    ValueLabel v_mac = new ValueLabel();
    
	/**
	 * Any exception from jbInit is only printed, so a failed build still yields a view, possibly
	 * only partly laid out. The button flags are set after jbInit so they apply to the fully
	 * configured buttons.
	 */
	public EthernetPortView()
	{
		super( ConfigViewTypeSpecifier.ETHERNETPORT );
		treeLabelFormat = new MessageFormat( GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat") );
		titleFormat = new MessageFormat( GlobalResources.getLocalString("EthernetPortView.TitleFormat") );

		try
		{
			jbInit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
        // Special enable/disable properties
        b_Configuration.setEnabledWhenEntityDisabled( true );
        b_Configuration.setEnabledOnReadOnly( false );
        b_stat.setEnabledOnReadOnly( true );
        b_peer.setEnabledWhenEntityDisabled(true);
	    b_ConfigVlans.setEnabledWhenEntityDisabled(true );
	    b_ConfigVlans.setEnabledOnReadOnly(true);
	    b_ViewBridge.setEnabledWhenEntityDisabled(true);
	    b_conns.setEnabledWhenEntityDisabled(true);

	}
	
	
	
	/**
	 * The superclass refresh runs first; the later setEnabled calls here AND their condition with
	 * the button's current state, so they can only narrow what the superclass left enabled, never
	 * widen it.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		EthernetPortModel model = (EthernetPortModel) getModel();

		
		if (model.isPeerAccessible())
		{
		    // Builds "navigate:<side>:<peer AID>"; for an attached NE the side is "peer",
		    // otherwise "attached". An inaccessible peer gets an empty command and, below, a
		    // disabled link.
		    StringBuffer actionCommand = new StringBuffer();
			actionCommand.append("navigate:");
			actionCommand.append(model.getMetaLightNE().isAttached()? "peer" : "attached");
			actionCommand.append(":");
			actionCommand.append(model.getPeerAID().toString());
			b_peer.setActionCommand(actionCommand.toString());
		}
		else
		{
	   		b_peer.setActionCommand("");
		}
		
		b_peer.setEnabled(b_peer.isEnabled() && model.isPeerAccessible());
		
		// On an enabled port every value is filled from the model; on a disabled one all field
		// labels are greyed and every value label is blanked in one sweep.
		if ( model.isEnabled() )
		{
			AlarmedConfigView.setAllFieldLabelsEnabled( true, this );
			v_Mode.setText( GlobalResources.getLocalString( model.getMode() ) );
			v_Priority.setText(EthPriorityLogic.getPriority(model.getEthernetPort(),model.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)));
			v_FlowControl.setText( 
			 	model.getFlowControl() == BoolYN.YES ?
			 		GlobalResources.getLocalString("SystemConfigDialogContent.On") : 
			 		GlobalResources.getLocalString("SystemConfigDialogContent.Off") );
			// A missing auto flow-control value leaves the actual value blank rather than showing
			// Off.
			if(model.getAutoFlowControl() == null)
            {
                v_ActualFlowControl.setText("");
            }
			else
            {
                v_ActualFlowControl.setText( 
                        model.getAutoFlowControl() == BoolYN.YES ?
                                GlobalResources.getLocalString("SystemConfigDialogContent.On") : 
                                    GlobalResources.getLocalString("SystemConfigDialogContent.Off") );
            }
			
			v_ActualMode.setText( GlobalResources.getLocalString( model.getAutoMode() ) );
			v_Conn.setText(model.getConnectionStatus());
			v_Status.setText(GlobalResources.getLocalString(model.getStatus()));
			v_Conn.setText(GlobalResources.getLocalString(model.getConnectionStatus()));
			v_pvid.setText(model.getPVID());
			// When the model has no learning value the label shows On, the same text as an
			// explicit YES.
			if ( model.getLearning() != null )
	            v_learn.setText( 
	                    model.getLearning() == BoolYN.YES ?
	                            GlobalResources.getLocalString("SystemConfigDialogContent.On") : 
	                                GlobalResources.getLocalString("SystemConfigDialogContent.Off") );
	        else
	            v_learn.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
			v_mdi.setText(GlobalResources.getLocalString(model.getMDI()));
			v_actualmdi.setText(GlobalResources.getLocalString(model.getAutoMDI()));
		}
		else
		{

			// The blanked labels include state, schedule, STP state and MAC, but those are set
			// again after this branch, so they stay filled even on a disabled port.
			AlarmedConfigView.setAllFieldLabelsEnabled( false, this );
			AlarmedConfigView.setAllValueLabelsText( "", this );
		}
		
		// Re-enabled after the sweep above so the state row stays readable on a disabled port.
		l_StateLabel.setEnabled( true );
		// Suspended wins only when the product supports the maintenance warning and isMaintenance
		// is non-null and true; the null test comes before the unboxing of the Boolean, so a null
		// value falls through to Enabled/Disabled.
		if ((model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING)) &&
				(model.isMaintenance() != null) && model.isMaintenance()	)
		{
			v_State.setText(GlobalResources.getLocalString( "PrimaryState.Suspended" ) );
		}
		else
		{
			v_State.setText(model.isEnabled() ? 
				GlobalResources.getLocalString( "PrimaryState.Enabled" ) : 
				GlobalResources.getLocalString( "PrimaryState.Disabled" ) );
		}
        // The connections link stays usable only if the entity is in the CO or the CO is
        // reachable.
        b_conns.setEnabled(b_conns.isEnabled() && (model.isEntityInCO() || model.isCOAccessible()));
		
		// On a CPE port, statistics and restart need the HSL to be enabled and up
		if (((EthAid)model.getAID()).isPrefixCPE() && 
			(!(model.getMetaLightNE().getHSL(model.getAID().getIndexes()[0]).isEnabled()) || 
				!(model.getMetaLightNE().getHSL(model.getAID().getIndexes()[0]).isUp())))
		{
		    // Reached only on a CPE port whose HSL, looked up by the AID's first index, is
		    // disabled or down. This step only disables the two buttons and never re-enables them.
		    b_stat.setEnabled(false);
            b_restart.setEnabled(false);
		}
	
		// Set outside the enabled branch, so the schedule text is shown whatever the port state.
		v_schedule.setText(GlobalResources.getLocalString(model.getSchedule()));
		
		// Keeps the VLAN link enabled only if it already was and the bridge's VLAN mode is not
		// HUB; in HUB mode it is always disabled.
		if (b_ConfigVlans.isEnabled() && (model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.HUB))
			b_ConfigVlans.setEnabled(true);
		else
			b_ConfigVlans.setEnabled(false);
		// The peer link text is reset on every refresh.
		b_peer.setText( GlobalResources.getLocalString("EthernetPortView.Link.ViewPeer"));
       v_StpState.setText(GlobalResources.getLocalString(model.getStpPortState()));
		v_mac.setText(model.getMac());
	    
	}
	
	/**
	 * The model is cast to AlarmsContainer before the null test, so a null model reaches the
	 * alarms table as null, and the navigation commands are left as they were.
	 */
	public void setModelObject( ConfigScreenModel model )
	{
		super.setModelObject( model );
		super.getAlarmsTable().setContainer( (AlarmsContainer) model );
		if ( model != null )
		{
		    // The side word here is "attached" for an attached NE, the opposite of the peer link;
		    // an attached NE gives "navigate:attached:com.selsaVo.pcgui.model.config.VLANModel".
		    String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
			// The model Class is looked up once and cached in a static field; later calls reuse it
			// and only its name goes into the command.
			b_ConfigVlans.setActionCommand( navigate + 
	                ( vlanModelClass == null ?
	                   ( vlanModelClass = classForName("com.selsaVo.pcgui.model.config.VLANModel") ) :
	                        vlanModelClass ).getName()
		    );
			// Rebuilt with the same value as above before forming the bridge command.
			navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
			b_ViewBridge.setActionCommand( navigate + 
	                ( bridgeModelClass == null ?
	                   ( bridgeModelClass = classForName("com.selsaVo.pcgui.model.config.BridgeModel") ) :
	                        bridgeModelClass ).getName()
	        );
			
			// MDI rows are hidden for every GBE port and for the two ETH ports whose first index
			// equals the NE's first gigabit index or the one after it. With a first gigabit index
			// of 5, ETH ports 5 and 6 hide them and ETH 4 shows them.
			boolean supportMdi = true;
			if (model.getAID().getPrefix()==AIDPrefix.GBE || (model.getAID().getPrefix()==AIDPrefix.ETH &&
					(model.getAID().getIndexes()[0]== model.getMetaLightNE().getFirstGigaEth() ||
							model.getAID().getIndexes()[0]== model.getMetaLightNE().getFirstGigaEth()+1)))
			{
				supportMdi = false;
			}
			l_mdi.setVisible(supportMdi);
            v_mdi.setVisible(supportMdi);
            l_actualmdi.setVisible(supportMdi);
            v_actualmdi.setVisible(supportMdi);
			
		}
	}
	
	/**
	 * Each optional row is visible only when its support level is exactly 3. The schedule is the
	 * reverse: a level of 3 hides it and gives its labels support 1, and any other level shows it
	 * with support 3.
	 */
	public void setVersionSupport(MLSupport ver)
    {
        if(ver.getScheduleInBridgeSupport() == 3)
        {
            l_schedule.setSupport(1);
            v_schedule.setSupport(1);
            l_schedule.setVisible(false);
            v_schedule.setVisible(false);
            
        }
        else
        {
            l_schedule.setSupport(3);
            v_schedule.setSupport(3);
            l_schedule.setVisible(true);
            v_schedule.setVisible(true);
        }
        removeRestoreButton.setSupport(ver.getMaintenanceWarnningSupport());
        removeRestoreButton.setVisible(ver.getMaintenanceWarnningSupport() == 3);
        
		l_learn.setSupport(ver.getEthLearnSupport());
		v_learn.setSupport(ver.getEthLearnSupport());
		l_learn.setVisible(ver.getEthLearnSupport() == 3);
		v_learn.setVisible(ver.getEthLearnSupport() == 3);
		
		l_ConnLabel.setSupport(ver.getRtAsPeerSupport());;
		v_Conn.setSupport(ver.getRtAsPeerSupport());
		l_ConnLabel.setVisible(ver.getRtAsPeerSupport() == 3);
		v_Conn.setVisible(ver.getRtAsPeerSupport() == 3);
		
		// The links row holding the connections and peer links follows the same support value as
		// the connection row.
		linksPanel.setVisible(ver.getRtAsPeerSupport() == 3);
    }
	
	
	
	/**
	 * The outer grid has the configuration group in row 0, alarms in row 1 and details in row 2.
	 * The alarms row alone has vertical weight, so it takes any extra height. The configuration
	 * group is a two-column grid (jPanel2 and jPanel3) above a right-aligned row of action buttons
	 * in jPanel1.
	 */
	private void jbInit() throws Exception
	{

		  this.setLayout( gridBagLayout1);
		  p_Alm = super.getAlaramsPanel();
		  

		  p_Conf.setTitle( GlobalResources.getLocalString("EthernetPortView.TitleConf"));
		  p_Details.setTitle( GlobalResources.getLocalString("EthernetPortView.TitleDetails"));

		  p_Conf.setLayout(gridBagLayout2);
		  l_StateLabel.setText(GlobalResources.getLocalString("EthernetPortView.Enabled"));
		  l_VlansLabel.setText(GlobalResources.getLocalString("EthernetPortView.VLANs"));

		  b_Configuration.setText(GlobalResources.getLocalString("EthernetPortView.Button.Config"));

		  b_stat.setText(GlobalResources.getLocalString("EthernetPortView.Button.Statistics"));

		  p_Alm.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleAlarms"));

		  // "---" is the placeholder shown until the first refresh fills the labels.
		  v_State.setText("---");
		  v_VLans.setText("---");
		  v_learn.setText("---");
		  l_learn.setText(GlobalResources.getLocalString("EthernetPortView.Learn"));
		  b_restart.setText(GlobalResources.getLocalString("EthernetPortView.Button.Restart"));
		  // Restart is the only button with a local listener; the others carry action commands
		  // that are presumably read by code outside this view.
		  b_restart.addActionListener(new ActionListener() {

		      public void actionPerformed(ActionEvent e) {
		        b_restart_actionPerformed (e);
		      }
		    });
		  jPanel4.setLayout(gridLayout2);
		  jPanel2.setLayout(gridBagLayout6);
		  jPanel3.setLayout(gridBagLayout7);

		  jPanel1.setOpaque(false);
		  jPanel1.setLayout(flowLayout1);
		  // "invokedialog:" names the dialog content class to open; for the configuration button a
		  // second class name follows a further colon.
		  b_stat.setActionCommand(
		          "invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent"
		      );
		  
		  // "navigate:co:" targets the connections screen on the CO side, unlike the attached/peer
		  // commands built in setModelObject.
		  b_conns.setActionCommand(
		          "navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel"
		          );
		  
		  b_Configuration.setActionCommand(
		          "invokedialog:com.selsaVo.pcgui.view.DualDialogContent:" +
		          "com.selsaVo.pcgui.view.dialog.EthernetDialogContent"
		        );
		  jPanel2.setOpaque(false);
		  jPanel3.setOpaque(false);
		  jPanel4.setOpaque(false);

		  l_ModeLabel.setText(GlobalResources.getLocalString("EthernetPortView.Mode"));
		  l_Priority.setText(GlobalResources.getLocalString("EthernetPortView.Priority"));
		  l_FlowControl.setText(GlobalResources.getLocalString("EthernetPortView.FlowControl"));


		  l_ActualFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.ActualFlowControl"));
		  v_Mode.setText("---");
		  v_Priority.setText("---");
		  v_FlowControl.setText("---");
		  v_ActualFlowControl.setText("---");
		  l_ActualModeLabel.setText(GlobalResources.getLocalString("EthernetPortView.ActualMode"));
		  l_StatusLabel.setText(GlobalResources.getLocalString("EthernetPortView.Status"));
		  l_StpState.setText(GlobalResources.getLocalString("EthernetPortView.StpState"));
		  v_Status.setText("---");
		  v_ActualMode.setText("---");
		  jPanel5.setLayout(gridLayout3);
		  jPanel5.setOpaque(false);
		  gridLayout3.setHgap(4);
		  // A 15-pixel right padding separates this link from the next one in the button row.
		  b_ConfigVlans.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
		  b_ConfigVlans.setReadOnlyPermissionText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		  b_ConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs"));
		  b_ViewBridge.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
		  b_ViewBridge.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewBridge"));
		  flowLayout1.setHgap(4);
		  flowLayout1.setVgap(0);
		  // Statistics sits in the alarms panel, not in the action button row with the other
		  // buttons.
		  p_Alm.addButton(b_stat);
		  
		  b_conns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConnections"));
		  
		  b_peer.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewPeer"));
		  // Shown in place of the normal text while the peer link is disabled.
		  b_peer.setDisabledText(GlobalResources.getLocalString("EthernetPortView.Link.ViewPeer") + "(not accessible)");
		  l_ConnLabel.setText(GlobalResources.getLocalString("EthernetPortView.Connection"));
		  l_mac.setText(GlobalResources.getLocalString("EthernetPortView.Mac"));
		  v_Conn.setText("---");
		  v_mdi.setText("---");
		  v_actualmdi.setText("---");
		  l_mdi.setText(GlobalResources.getLocalString("EthernetPortView.MDIMode"));
		  l_actualmdi.setText(GlobalResources.getLocalString("EthernetPortView.ActualMDIMode"));
		  linksPanel.setOpaque(false);
		  
		  l_pvid.setText(GlobalResources.getLocalString("EthernetPortView.PVID"));
		  v_pvid.setText("---");
		  
		  l_schedule.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
		  v_schedule.setText("---");
		  // Row 0, full width, no vertical weight: the group keeps its preferred height.
		  add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		  p_Conf.add(jPanel4,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		  // The right inset of -1 shifts the button row one pixel past the group's right edge.
		  p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		  jPanel4.add(jPanel2, null);
		  jPanel4.add(jPanel3, null);
		  jPanel1.add(b_ViewBridge, null);
		  jPanel1.add(b_ConfigVlans, null);
		  jPanel1.add(removeRestoreButton,null);
		  jPanel1.add(b_restart, null);
		  jPanel1.add(b_Configuration, null);
		  // Left column rows: 0 state, 1 mode, 2 MDI, 3 flow control; the 19-pixel left inset
		  // indents these labels within the group.
		  jPanel2.add(l_StateLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		  jPanel2.add(v_State,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		  jPanel2.add(l_ModeLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  // The last row gets vertical weight 1.0 so spare height collects below it and the rows
		  // stay packed at the top.
		  jPanel2.add(l_FlowControl,  new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  // Right column rows: 0 learn, 1 priority, 2 schedule, 4 PVID; row 3 is unused, and the
		  // PVID row carries the vertical weight.
		  jPanel3.add(l_schedule,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  jPanel2.add(l_mdi, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  jPanel2.add(v_Mode,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  jPanel2.add(v_mdi,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  jPanel2.add(v_FlowControl,  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		  jPanel3.add(v_schedule,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  jPanel3.add(l_pvid, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  jPanel3.add(v_pvid, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  jPanel3.add(l_Priority, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		  jPanel3.add(v_Priority,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		  jPanel3.add(l_learn,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		  jPanel3.add(v_learn,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		  // Placed in grid row 2 while the alarms panel added next takes row 1, so the details
		  // appear below the alarms.
		  add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 4, 0), 0, 0));
		  add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		  // Detail rows: 0 status, 1 STP state, 2 actual mode, 3 actual MDI, 4 actual flow
		  // control, 5 connection, 6 MAC, 7 links spanning both columns.
		  p_Details.add(l_ActualModeLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		  p_Details.add(l_ActualFlowControl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  p_Details.add(l_actualmdi, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  p_Details.add(l_StatusLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		  p_Details.add(v_Status,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		  p_Details.add(l_StpState, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  p_Details.add(v_StpState, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  p_Details.add(v_ActualMode,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  p_Details.add(v_ActualFlowControl, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  p_Details.add(v_actualmdi, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  p_Details.add(l_ConnLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  p_Details.add(v_Conn,  new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  p_Details.add(l_mac, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		  p_Details.add(v_mac, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		  p_Details.add(linksPanel,  new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 12, 0, 0), 0, 0));
		  linksPanel.add(b_conns);
		  linksPanel.add(b_peer);
    }
	
	/**
	 * Runs the model's init and then refreshPort in this order inside a ProcessWindow, with the
	 * editing message and the top frame as owner, so the UI does not block while the port reloads.
	 */
	void b_restart_actionPerformed(ActionEvent e)
    {
	    ProcessWindow.start(
                new Runnable() 
                {
                    public void run()
                    {
                        
                        ((EthernetPortModel) model).init();
                        ((EthernetPortModel) model).refreshPort();
                    }
                },
                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                GlobalResources.getTopFrame()
            );
    }
    	
	/**
	 * Formats the entry at idx, adding the management marker if it applies and a trailing ", "
	 * unless it is the last. For VLANs {10, 20} with 10 as management, idx 0 gives "10 <marker>, "
	 * and idx 1 gives "20".
	 */
	private static final String getVLANString(EthernetPortModel model, Integer[] vlans, int idx)
	{
		StringBuffer ret = new StringBuffer( vlans[idx].toString() );
		if( model.isMGMTVLAN(vlans[idx]) )
			ret.append(" ").append(GlobalResources.getLocalString("EthernetPortView.MGMTVLAN"));
		if (idx != vlans.length - 1) ret.append(", ");
		return ret.toString();
	}
	
	/**
	 * Fits as many VLAN entries as the label's current width allows. The first entry is always
	 * kept, and each later entry must fit together with room for the suffix unless it is the last.
	 * With width 100, suffix 10 and entries of 40, 40 and 30: 40 is kept; 40+40+10=90 is kept; the
	 * last gives 80+30=110>100, so the text ends in "...". A label not yet laid out has width 0
	 * and shows only the first entry, then "..." if there are more.
	 */
	private static final void formatVLANString(JLabel label, EthernetPortModel model)
	{
		
		Integer[] vlans = model.getVLANIDs();
		FontMetrics fm = label.getFontMetrics(label.getFont());
		StringBuffer vbuff = new StringBuffer();
		int width = label.getSize().width;
		int suffWidth = fm.stringWidth(SUFFIX);
		int accWidth = 0;
		
		if ( vlans == null || vlans.length == 0 )
			label.setText("");
		else 
		{
			for ( int i = 0; i < vlans.length; i++ )
			{
				String appStr = getVLANString(model, vlans, i);
				int addWidth = fm.stringWidth(appStr);
				if ( i != 0 && accWidth + addWidth 
					+ ( i == vlans.length - 1 ? 0 : suffWidth ) > width )
				{
					vbuff.append(SUFFIX);
					break;
				}
				vbuff.append(appStr);
				accWidth += addWidth;
			}
			label.setText(vbuff.toString());
		}
		
	}
    
	
	/**
	 * Static caches shared by every instance, filled on first use in setModelObject.
	 */
	private static Class vlanModelClass;
	private static Class bridgeModelClass;
	
	/**
	 * Checked in this order: CPE ports, then COLAN ports, then ports whose first index is strictly
	 * greater than the SFP offset, then NEs with ML50 card support; anything else uses the
	 * superclass format. With an offset of 4, index 5 gets the GigaPort title and index 4 falls
	 * through.
	 */
	public MessageFormat getTitleFormat()
	{
		if (((EthAid)model.getAID()).isPrefixCPE())
			return new MessageFormat(GlobalResources.getLocalString("CPEScreens.GenralTitle"));
		else if (((EthAid)model.getAID()).getPrefix().equals(AIDPrefix.COLAN))
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
		else if (((EthAid)model.getAID()).getIndexes()[0]>model.getMetaLightNE().getFirstSfpOffset())
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
		else if (model.getMetaLightNE().isSupported(SupportItem.ML50_CARD))			
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
			
		return super.getTitleFormat();
		
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers in
	 * expressions need no try block.
	 */
	static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
    	  throw new NoClassDefFoundError (ex.getMessage());
      }
    }
}
