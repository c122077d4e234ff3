/*
 * Shows the Ethernet ports of a network element as a single-selection table, with buttons that
 * open statistics, configuration and clear dialogs, a restart action, and links to peer, VLAN,
 * connection and CPE port screens. The constructor sets cell renderers and button settings, and
 * jbInit builds the layout. setVersionSupport chooses the column set and which links and buttons
 * are visible. setModelObject and refreshFromModel then feed in table data and narrow link
 * enabling from model state. A selection listener and getNavModel/findModel handle the COLAN edit
 * rule and the search of the navigation tree for the CPE port screen.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EntityTable.ColumnDescriptor;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.CPEListModel;
import com.selsaVo.pcgui.model.config.EthernetPortListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

public class EthernetPortListView extends ConfigView {

	private static final String SUFFIX = "...";
	private static final String TABLE_NAME = "EthernetPortListTable";
	/**
	 * Column keys are the table name and a column name joined by a dot, for example
	 * "EthernetPortListTable.AID". The same keys are passed to setColumnRenderer and to the
	 * ColumnDescriptor arrays, so the two must match.
	 */
	private static final String AID_COLUMN = TABLE_NAME + '.' + "AID";
	private static final String STATE_COLUMN = TABLE_NAME + '.' + "Enabled";
	private static final String ALARMS_COLUMN = TABLE_NAME + '.' + "Alarms";
	private static final String STATUS_COLUMN = TABLE_NAME + '.' + "Status";
	private static final String MODE_COLUMN = TABLE_NAME + '.' + "Mode";
	private static final String CONNSTATUS_COLUMN = TABLE_NAME + '.' + "ConnStatus";
	private static final String PRIO_COLUMN = TABLE_NAME + '.' + "Priority";
	private static final String SCHEDULE_COLUMN = TABLE_NAME + '.' + "Schedule";
	private static final String STPSTATE_COLUMN = TABLE_NAME + '.' + "StpState";	
	
	/**
	 * Default column set, used by setVersionSupport when neither support check returns 3.
	 * columns50 is the same set without the schedule column.
	 */
	private static final ColumnDescriptor[] columns1300 = {
				new ColumnDescriptor(AID_COLUMN, 45),
				new ColumnDescriptor(STATE_COLUMN, 57),
				new ColumnDescriptor(ALARMS_COLUMN, 66),
				new ColumnDescriptor(STATUS_COLUMN, 66),
				new ColumnDescriptor(STPSTATE_COLUMN, 95),
				new ColumnDescriptor(MODE_COLUMN, 88),
				new ColumnDescriptor(PRIO_COLUMN, 73),
				new ColumnDescriptor(SCHEDULE_COLUMN, 113)
			};
	private static final ColumnDescriptor[] columns50 = {
		new ColumnDescriptor(AID_COLUMN, 45),
		new ColumnDescriptor(STATE_COLUMN, 57),
		new ColumnDescriptor(ALARMS_COLUMN, 66),
		new ColumnDescriptor(STATUS_COLUMN, 66),
		new ColumnDescriptor(STPSTATE_COLUMN, 95),
		new ColumnDescriptor(MODE_COLUMN, 88),
		new ColumnDescriptor(PRIO_COLUMN, 73)
	};
	/**
	 * Chosen when getRtAsPeerSupport() is 3. It drops the STP state, priority and schedule columns
	 * and adds connection status.
	 */
	private static final ColumnDescriptor[] columnsPTP = {
		new ColumnDescriptor(AID_COLUMN, 50),
		new ColumnDescriptor(STATE_COLUMN, 48),
		new ColumnDescriptor(ALARMS_COLUMN, 78),
		new ColumnDescriptor(STATUS_COLUMN, 46),
		new ColumnDescriptor(MODE_COLUMN, 88),
		new ColumnDescriptor(CONNSTATUS_COLUMN, 103)
	};	

	EntityTable table = new EntityTable();
	/**
	 * The header is taken from the table and added to jPanel1 separately. The table is not placed
	 * in a JScrollPane, so Swing would not show the header on its own.
	 */
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel p_buttons = new JPanel();
	DynamicButton b_editConf = new DynamicButton();
	DynamicButton b_Stat = new DynamicButton();
	DynamicButton b_hslstat = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	LinkButton b_viewpeer = new LinkButton();
	LinkButton b_viewvlans = new LinkButton();
	LinkButton b_viewconns = new LinkButton();
	DynamicButton b_restart = new DynamicButton();
	DynamicButton b_clearStat = new DynamicButton();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel p_links = new JPanel();
	LinkButton link_cpePortList = new LinkButton();
	
	/////////////////////////////////////////////////////////////////////////////////////

	public EthernetPortListView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORTS);
		
	// treeLabelFormat and titleFormat are inherited fields, filled here from localized patterns.
	treeLabelFormat = 
		new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat"));
	titleFormat = 
		new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TitleFormat"));
	
	table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
	table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
	
	// The mode column's cell value is the whole EthernetPort, not an EthMode. For AUTO with a
	// known auto-negotiated mode, both localized names go through the ModeFormat pattern. For AUTO
	// without one, or for any other mode, only the mode name is shown.
	table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer () {
		
		public void setValue(Object value)
		{
			String text = "";
			if(value != null)
			{	EthernetPort port = (EthernetPort) value;
				EthMode mode = port.getMode();
				EthMode amode = port.getAutoMode();
				if(mode == EthMode.AUTO)
				{	if(amode == null)
					{	text = GlobalResources.getLocalString(mode);
					}
					else
					{	text = MessageFormat.format(
							GlobalResources.getLocalString("EthernetPortListView.ModeFormat"),
							new Object[] {GlobalResources.getLocalString(mode),
							GlobalResources.getLocalString(amode)});
					}
				}
				else
				{	text = GlobalResources.getLocalString(mode);
				}
			}
			// The text is set even when it is empty. DefaultTableCellRenderer is reused for every
			// cell, so a null value would otherwise keep the previous cell's text.
			setText(text); 
		}
	});
	
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  // An exception from jbInit is only printed, and construction goes on to the button settings
  // below.
  try {
    jbInit();
  }
  catch(Exception e) {
    e.printStackTrace();
  }
  
  b_Stat.setEnableCriterion(0);
  b_Stat.setEnabledOnReadOnly(true);
  // The buttons given the table through setEntityTable are wired to its selection. b_viewpeer and
  // b_hslstat get only the read-only flag.
  b_Stat.setEntityTable(table);
  b_editConf.setEntityTable(table);
  b_editConf.setEnableCriterion(1);
  b_editConf.setEnabledWhenEntityDisabled(true);
  b_alarms.setEntityTable(table);
  b_viewpeer.setEnabledOnReadOnly(true);
  b_hslstat.setEnabledOnReadOnly(true);
  
  b_restart.setEntityTable(table);
  b_restart.setEnableCriterion(0);
  
  table.getSelectionModel().addListSelectionListener
  	(
  		new ListSelectionListener(){
  			// An empty selection, or any port other than COLAN, takes the else branch. That branch
  			// restores editing of disabled entities, so the COLAN restriction does not carry over
  			// to the next selected port.
  			public void valueChanged(ListSelectionEvent listSelectionEvent){
  				// When COLAN is the selected port, editing of a disabled entity is allowed only
  				// if the model has preset enabled; otherwise it is not allowed.
  				if(table.getSelectedEntities().length > 0
  						&& ((EthernetPort)table.getSelectedEntities()[0])
  								.getAID().equals(EthAid.COLAN())){
  					setConfigurationStateWhenColanIsSelected();
  				}else{
  					b_editConf.setEnabledWhenEntityDisabled(true);
  				}
  			}
  		});
	}
	
	/**
	 * Returns null unless exactly one entity is selected. With single selection, that means null
	 * when nothing is selected.
	 */
	public EthernetPort getSelectedPort()
	{	AgentEntity[] entities = table.getSelectedEntities();
		if(entities.length == 1)
		{	return((EthernetPort) entities[0]);
		}
		else
		{	return(null);
		}
	}

	/**
	 * A null model clears the table. Otherwise the model must be an EthernetPortListModel. The
	 * VLAN link targets the side the NE is on: an attached NE gives
	 * "navigate:attached:...VLANModel".
	 */
	public void setModelObject(ConfigScreenModel model)
	{	super.setModelObject(model);
		table.setEntityTableData(model == null ? null : 
			((EthernetPortListModel) model).getTableData());
		if(model != null)
		{	b_viewvlans.setActionCommand("navigate:" +  
        		(model.getMetaLightNE().isAttached() ? "attached" : "peer") +
        		":com.selsaVo.pcgui.model.config.VLANModel");
				
		}
	}

	/**
	 * The checks below only AND the current enabled state with model conditions, so they can turn
	 * a link off but never on. The model is cast without a null check.
	 */
	public void refreshFromModel()
	{	super.refreshFromModel();
		EthernetPortListModel model = (EthernetPortListModel) this.model;
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());

		b_viewconns.setEnabled(b_viewconns.isEnabled() && 
				(model.isEntityInCO() || model.isCOAccessible()));
		// The peer link's command points to the opposite side from the VLAN link. An attached NE
		// navigates to "peer", otherwise to "attached".
		table.refresh();
		if(b_viewpeer.isEnabled())
		{	b_viewpeer.setActionCommand("navigate:" + 
			(model.getMetaLightNE().isAttached() ? "peer" : "attached") +
			":com.selsaVo.pcgui.model.config.EthernetPortListModel");
		}
		// The VLAN link stays enabled only if it already was and the bridge's VLAN mode is not
		// HUB.
		if( b_viewvlans.isEnabled() && 
		   model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.HUB)
		{	b_viewvlans.setEnabled(true);
		}
		else
		{	b_viewvlans.setEnabled(false);
		}	
		b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
	
	}

  /**
    Component initialization.
    
    @exception Exception Java exception.
    
  */
  private void jbInit() throws Exception  {
		this.setLayout(gridBagLayout1);
		p_buttons.setLayout(flowLayout2);
		b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
		b_viewconns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
		b_viewvlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
		b_Stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
		b_hslstat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.HSLEthStat"));
		// Action commands take the form "invokedialog:<class>[:<argument>]". The HSL and ETH
		// statistics buttons share ETHStatsDialogContent and differ only in the trailing argument.
		b_hslstat.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:HSL");		
		// Negative top and bottom insets make these buttons shorter than their default height.
		b_hslstat.setMargin(new Insets(-2, 2, -1, 2));
		b_editConf.setMargin(new Insets(-2, 2, -1, 2));
		b_clearStat.setMargin(new Insets(-2, 2, -1, 2));
		b_restart.setMargin(new Insets(-2, 2, -1, 2));
  	b_Stat.setMargin(new Insets(-2, 2, -1, 2));
		p_buttons.setOpaque(false);
	  jPanel1.setBorder(
		  BorderFactory.createLineBorder(
			  UIResources.getColorResource(
				  "ObjectArea.EntityTable.Frame.COLOR")));
	  jPanel1.setOpaque(false);
	  jPanel1.setLayout(borderLayout1);
	  b_Stat.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:ETH");
	  b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:com.selsaVo.pcgui.view.dialog.EthernetDialogContent");
	  b_clearStat.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ClearETHStatsDialogContent");
	  b_viewconns.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
	  b_viewpeer.setEnabled(false); 
	  link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));
	  b_restart.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Restart"));
	  b_restart.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  b_restart_actionPerformed(e);
		  }
	  });
	  b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
	  flowLayout2.setAlignment(FlowLayout.RIGHT);
	  flowLayout2.setHgap(4);
	  flowLayout2.setVgap(0);
	  p_links.setOpaque(false);
	  // Row 0 holds the framed table across two columns. p_buttons spans rows 1 and 2 anchored to
	  // the north-east, and p_links sits in row 2 anchored to the north-west with a 30 pixel top
	  // inset. The two panels share column 0 and are kept apart by their anchors.
	  this.add(jPanel1,        new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
					 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
	  this.add(p_buttons,            new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
				 ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
	  this.add(p_links,            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			 ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0, 0), 0, 0));
				 			 
	  p_buttons.add(b_clearStat, null);
	  p_buttons.add(b_hslstat, null);
	  p_buttons.add(b_Stat, null);
	  p_buttons.add(b_restart, null);
	  p_buttons.add(b_alarms, null);
	  p_buttons.add(b_editConf, null);
	  p_links.add(b_viewpeer );
	  p_links.add(b_viewvlans);
	  p_links.add(b_viewconns);
	  jPanel1.add(table, BorderLayout.CENTER);
	  jPanel1.add(header, BorderLayout.NORTH);
	  p_links.add(link_cpePortList);
	  link_cpePortList.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  // The CPE port link navigates to whatever getNavModel finds in the top frame's tree,
			  // which can be null.
			  GlobalResources.getTopFrame().navigate(getNavModel());
		  }
	  });
  }

	void b_restart_actionPerformed(ActionEvent e) {
		// The port is read once, on the event thread, and captured as final for the Runnable. init
		// and then refresh run under ProcessWindow with the "Editing" message.
		final EthernetPort port = getSelectedPort();
		
		ProcessWindow.start(new Runnable(){
			public void run(){
				port.init();
				port.refresh();
			}
		}
		,GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
		,GlobalResources.getTopFrame());
	}

	public void setVersionSupport(MLSupport ver)
	{
		// The checks are tried in order, so the peer support level wins. For example, RtAsPeer 1
		// with Ml50 3 gives columns50 and hides the peer, VLAN and connection links.
		if(ver.getRtAsPeerSupport() == 3)
		{	table.setColumns(columnsPTP);
		}
		else if(ver.getMl50CardSupport() == 3)
		{	table.setColumns(columns50);
		}
		else
		{	table.setColumns(columns1300);
		}
		b_viewpeer.setVisible(ver.getRtAsPeerSupport() == 3);
		b_viewvlans.setVisible(ver.getRtAsPeerSupport() == 3);
		b_viewconns.setVisible(ver.getRtAsPeerSupport() == 3);
		// The CPE port list link is shown only when both support levels are exactly 1.
		if(ver.getRtAsPeerSupport() == 1
			&& ver.getMl50CardSupport() == 1)
		{	link_cpePortList.setVisible(true);
		}
		else
		{	link_cpePortList.setVisible(false);
		}		
		b_hslstat.setSupport(ver.getHSLPMStatsSupport());
		// b_hslstat always receives its support level, but it is visible only when both HSL
		// statistics and RtAsPeer support are 3.
		b_hslstat.setVisible(ver.getHSLPMStatsSupport() == 3 
				&& ver.getRtAsPeerSupport() == 3);
	}
	
	private void setConfigurationStateWhenColanIsSelected(){
		// Mirrors the model's preset flag directly onto whether the configuration button works for
		// a disabled entity.
		EthernetPortListModel model = (EthernetPortListModel) this.model;
		if(model.isPresetEnabled()){
			b_editConf.setEnabledWhenEntityDisabled(true);			
		}
		else{
			b_editConf.setEnabledWhenEntityDisabled(false);
		}
	}
	
	public ConfigScreenModel getNavModel()
	{	TreeModel model = GlobalResources.getTopFrame().getPairModel().getTreeModel();		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getRoot();
		int size = node.getChildCount();
		// the last CPE list that has an NE decides where to navigate
		for(int i=size;i-->0;){
			ConfigScreenModel child = (ConfigScreenModel)node.getChildAt(i);
			if(child instanceof CPEListModel && child.getMetaLightNE() != null){
				return findModel(child);
			}
		}
		return null;
	}
	
	/**
	 * Returns true only for an ETHCPEPORTS model whose AID is null.
	 */
	private boolean comapreModel(ConfigScreenModel child, Aid aid){
		ConfigViewTypeSpecifier typespecifier = 
			child.getTypeSpecifier();
		if(typespecifier == ConfigViewTypeSpecifier.ETHCPEPORTS && child.getAID() == null){
			return true;
		}
		return false;
	}
	
	/**
	 * Depth-first search that returns the first ETHCPEPORTS model found, checking children from
	 * last to first. A matching node is returned without looking below it. Null means the subtree
	 * has no such model.
	 */
	private ConfigScreenModel findModel(ConfigScreenModel child){
		ConfigScreenModel model;			
		if(child.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS){
			model = child;
			return model;
		}
		for(int i=child.getChildCount();i-->0;){
			ConfigScreenModel cm = (ConfigScreenModel)child.getChildAt(i);
			model = findModel(cm);
			if(model != null){
				return model;
			}
		}
		return null;
	}
	
}
//end class EthernetPortListView
