/*
 * Shows Ethernet CPE ports in an EntityTable with buttons that open dialogs and links that
 * navigate to other views, both driven by action command strings. The constructor installs cell
 * renderers and builds the layout through jbInit. It then binds the buttons to the table and adds
 * a selection listener that disables statistics and restart for a CPE port whose HSL is disabled
 * or down. setModelObject feeds table data and sets the VLAN link target, and refreshFromModel
 * narrows link enable states after the base refresh. setVersionSupport installs the columns and
 * shows or hides links by support level, so it must run before the table has any columns.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.EthernetPort;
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
import com.selsaVo.pcgui.model.config.EthCpePortListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class EthCpePortListView extends ConfigView {
  private static final String SUFFIX="...";
  private final static String TABLE_NAME="EthCpePortListTable";
  /**
   * Column keys used both in ColumnDescriptor and setColumnRenderer; each is TABLE_NAME, a dot and
   * a suffix, for example EthCpePortListTable.AID.
   */
  private final static String 
  AID_COLUMN=TABLE_NAME+".AID",
  STATE_COLUMN=TABLE_NAME+".Enabled",
  ALARMS_COLUMN=TABLE_NAME+".Alarms",
  STATUS_COLUMN=TABLE_NAME+".Status",
  MODE_COLUMN=TABLE_NAME+".Mode",
  PVID_COLUMN=TABLE_NAME+".PVID",
  CONNSTATUS_COLUMN=TABLE_NAME+".ConnStatus",
  PRIO_COLUMN=TABLE_NAME+".Priority",
  SCHEDULER_COLUMN=TABLE_NAME+".Schedule",
  STPSTATE_COLUMN=TABLE_NAME+".StpState";

  /**
   * Installed on the table by setVersionSupport; the array order is the order handed to
   * setColumns.
   */
  private final static ColumnDescriptor[] columns={
	  new ColumnDescriptor(AID_COLUMN,52),
	  new ColumnDescriptor(ALARMS_COLUMN,83),
	  new ColumnDescriptor(STATUS_COLUMN,56),
	  new ColumnDescriptor(STPSTATE_COLUMN,104),
          new ColumnDescriptor(MODE_COLUMN,91),
          new ColumnDescriptor(PRIO_COLUMN,113),
          new ColumnDescriptor(SCHEDULER_COLUMN,122),
  };

  /**
   * Obtained from EntityTable's factory; jbInit places the table into this pane's viewport.
   */
  JScrollPane jScrollPane1 	= EntityTable.createScrollPaneForEntityTable();
  EntityTable table 		= new EntityTable();
  JPanel jPanel1 		= new JPanel();

  GridBagLayout gridBagLayout1 	= new GridBagLayout();
  JPanel p_buttons 		= new JPanel();
  DynamicButton b_editConf 	= new DynamicButton();
  DynamicButton b_Stat 		= new DynamicButton();
  DynamicButton b_hslstat 	= new DynamicButton();
  BorderLayout borderLayout1 	= new BorderLayout();
  AlarmProvisioningButton b_alarms 	= new AlarmProvisioningButton();
  LinkButton b_viewpeer 	= new LinkButton();
  LinkButton b_viewvlans 	= new LinkButton();
  LinkButton b_viewconns 	= new LinkButton();

  /**
   * Unlike the other buttons, restart uses no action command; jbInit gives it a listener that
   * calls b_restart_actionPerformed.
   */
  DynamicButton b_restart 	= new DynamicButton();
  DynamicButton b_clearStat 	= new DynamicButton();

  FlowLayout flowLayout2 	= new FlowLayout();
  JPanel p_links 		= new JPanel();
  LinkButton link_coPortList 	= new LinkButton();
  LinkButton link_cpeList 	= new LinkButton();

  public EthCpePortListView() {
	  super(ConfigViewTypeSpecifier.ETHCPEPORTS);

	  treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("EthCpePortListView.TreeLabelFormat"));
	  titleFormat=new MessageFormat(GlobalResources.getLocalString("EthCpePortListView.TitleFormat"));
	  table.setColumnRenderer(ALARMS_COLUMN,EntityTable.alarmStatusRenderer);
	  table.setColumnRenderer(STATE_COLUMN,EntityTable.primaryStateRenderer);
	  // The cell value is the whole EthernetPort, not just its mode. A null value shows blank, and
	  // a non-AUTO mode shows its localized name. AUTO with a known auto-negotiated mode formats
	  // both names through EthCpePortListView.ModeFormat; AUTO with a null auto mode falls back to
	  // the localized AUTO name alone.
	  table.setColumnRenderer(MODE_COLUMN,new DefaultTableCellRenderer () {
          public void setValue(Object value) {
            String text;
            if (value==null) {
              text="";
            } else {
              EthernetPort port=(EthernetPort) value;
              EthMode mode=port.getMode(), amode=port.getAutoMode();
              if (mode==EthMode.AUTO) {
                if (amode==null)
                  text=GlobalResources.getLocalString(mode);
                else
                  text=MessageFormat.format(GlobalResources.getLocalString("EthCpePortListView.ModeFormat"),GlobalResources.getLocalString(mode),GlobalResources.getLocalString(amode));
              } else {
                text=GlobalResources.getLocalString(mode);
              }
            }
            setText(text);
          }
        }
	  );
          // Several rows may be selected, but getSelectedPort yields a port only for exactly one,
          // and the HSL check below looks at the first selected entity only.
          table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	  
	  // A failure while building components is printed and construction continues, so the button
	  // bindings below still run.
	  try {
		  jbInit();
	  } catch(Exception e) {
		  e.printStackTrace();
	  }
	  // Statistics, edit and restart follow the table selection; statistics, HSL statistics and
	  // the peer link stay usable in read-only mode.
	  b_Stat.setEnableCriterion(0);
	  b_Stat.setEnabledOnReadOnly(true);
	  b_Stat.setEntityTable(table);
	  b_editConf.setEntityTable(table);
	  b_editConf.setEnableCriterion(0);
	  b_alarms.setEntityTable(table);
	  b_viewpeer.setEnabledOnReadOnly(true);
	  b_hslstat.setEnabledOnReadOnly(true);
	  b_restart.setEntityTable(table);
	  b_restart.setEnableCriterion(0);

	  // Statistics and restart are unavailable for CPE ports whose HSL is disabled or down
	  table.getSelectionModel().addListSelectionListener(
			  new ListSelectionListener() {
				  public void valueChanged(ListSelectionEvent e) { 
					  // Adjusting events are skipped so the HSL check runs once per settled
					  // selection.
					  if (e.getValueIsAdjusting()) return;
					  if (table.getSelectedEntities().length==0) return;
					  // The check is deferred until after the current event is dispatched, and the
					  // selection is tested again inside because it may have been cleared
					  // meanwhile.
					  SwingUtilities.invokeLater(
							  new Runnable() {
								  public void run() {
									  if (table.getSelectedEntities().length==0) return;
									  EthernetPort port=(EthernetPort)table.getSelectedEntities()[0];
									  // The HSL is looked up by the first index of the port's AID;
									  // only CPE-prefixed AIDs are checked. This code only ever
									  // disables the two buttons and never enables them again.
									  if((((EthAid)port.getAID()).isPrefixCPE()) && ((!model.getMetaLightNE().getHSL(port.getAID().getIndexes()[0]).isEnabled()) 
											  || (!model.getMetaLightNE().getHSL(port.getAID().getIndexes()[0]).isUp()))) {
										  b_Stat.setEnabled(false);
										  b_restart.setEnabled(false);
									  }
								  }
							  }
					  );

				  }
			  }
	  );

  }
  /**
   * Returns null when zero or several rows are selected.
   */
  public EthernetPort getSelectedPort() {
	  AgentEntity entities[]=table.getSelectedEntities();
	  if (entities.length==1) return (EthernetPort)entities[0];
	  return null;
  }

  public void setModelObject(ConfigScreenModel model) {
	  super.setModelObject(model);
	  // A null model clears the table; otherwise the model's table data is passed in.
	  table.setEntityTableData(model==null?null:((EthCpePortListModel)model).getTableData());
	  // The VLAN link targets "attached" when the NE is attached and "peer" otherwise, giving for
	  // example navigate:peer:com.selsaVo.pcgui.model.config.VLANModel.
	  if(model != null)
		  b_viewvlans.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":com.selsaVo.pcgui.model.config.VLANModel");
  }

  public void refreshFromModel() {
	  super.refreshFromModel();
	  EthCpePortListModel model=(EthCpePortListModel)this.model;
	  // Each new enable state is ANDed with the state left by super.refreshFromModel, so this
	  // method can keep or clear an enable but not set one.
	  b_viewpeer.setEnabled(b_viewpeer.isEnabled()&&model.isPeerAccessible());
	  // Connections are reachable when the entity is in the CO or the CO is accessible.
	  b_viewconns.setEnabled(b_viewconns.isEnabled()&&(model.isEntityInCO()||model.isCOAccessible()));

	  table.refresh();
	  // The peer link points the opposite way to the VLAN link: an attached NE navigates to "peer"
	  // and any other to "attached".
	  if(b_viewpeer.isEnabled())
		  b_viewpeer.setActionCommand(
				  "navigate:"+(model.getMetaLightNE().isAttached()?"peer":"attached")+
				  ":com.selsaVo.pcgui.model.config.EthernetPortListModel"
		  );
	  // VLAN navigation stays enabled only if it was already enabled and the bridge is not in HUB
	  // mode.
	  if(b_viewvlans.isEnabled()&&model.getMetaLightNE().getBridge().getVlanMode()!=VlanMode.HUB)
		  b_viewvlans.setEnabled(true);
          else
              b_viewvlans.setEnabled(false);
	  b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
	  // The clear-statistics button appears only when the model lists all CPEs.
	  b_clearStat.setVisible(model.isAllCPEsList());
  }

  /**
   * Builds the fixed layout and sets texts and action commands; the call order in the constructor
   * requires it to run before the buttons are bound to the table.
   */
  private void jbInit() throws Exception {
	  this.setLayout(gridBagLayout1);
	  jScrollPane1.getViewport().setBackground(Color.white);
	  jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
	  jScrollPane1.setPreferredSize(new Dimension(452, 291));
	  p_buttons.setLayout(flowLayout2);

	  b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
	  b_viewconns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
	  b_viewvlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
	  b_editConf.setText(GlobalResources.getLocalString("EthCpePortListView.Button.Config"));
	  b_Stat.setText(GlobalResources.getLocalString("EthCpePortListView.Button.Statistics"));
	  b_hslstat.setText(GlobalResources.getLocalString("EthCpePortListView.Button.HSLEthStat"));
	  b_hslstat.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:HSL");
	  link_coPortList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CoPorts"));
	  link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));

	  // The negative top and bottom insets make these buttons shorter than their default height.
	  b_hslstat.setMargin(new Insets(-2, 2, -1, 2));
	  b_editConf.setMargin(new Insets(-2, 2, -1, 2));
	  b_clearStat.setMargin(new Insets(-2, 2, -1, 2));
	  b_restart.setMargin(new Insets(-2, 2, -1, 2));
	  b_Stat.setMargin(new Insets(-2, 2, -1, 2));
	  p_buttons.setOpaque(false);
	  jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
	  jPanel1.setOpaque(false);
	  jPanel1.setLayout(borderLayout1);
	  b_Stat.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:ETH");
	  b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:com.selsaVo.pcgui.view.dialog.EthernetDialogContent");
	  b_clearStat.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ClearETHStatsDialogContent:CPE");

	  b_viewconns.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
	  // The class is resolved once and cached in a static field, giving
	  // navigate:attached:com.selsaVo.pcgui.model.config.EthernetPortListModel; the CPE link does
	  // the same with CPEListModel.
	  link_coPortList.setActionCommand("navigate:attached:"+(ethernetPortListModelClass!=null?ethernetPortListModelClass:(ethernetPortListModelClass=classForName("com.selsaVo.pcgui.model.config.EthernetPortListModel"))).getName());
	  link_cpeList.setActionCommand("navigate:attached:"+(cpeListModelClass!=null?cpeListModelClass:(cpeListModelClass=classForName("com.selsaVo.pcgui.model.config.CPEListModel"))).getName());

	  b_viewpeer.setEnabled(false);

	  b_restart.setText(GlobalResources.getLocalString("EthCpePortListView.Button.Restart"));
	  b_restart.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			  b_restart_actionPerformed(e);
		  }
	  });

	  b_clearStat.setText(GlobalResources.getLocalString("EthCpePortListView.Button.ClearStatAll"));
	  flowLayout2.setAlignment(FlowLayout.RIGHT);
	  flowLayout2.setHgap(4);
	  flowLayout2.setVgap(0);
	  p_links.setOpaque(false);
	  // The scroll pane and jPanel1 share cell (0,0) across two columns; only the scroll pane has
	  // vertical weight, so it takes the extra height.
	  this.add(jScrollPane1,       new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
			  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
	  this.add(jPanel1,            new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
	  this.add(p_buttons,          new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
			  ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
	  this.add(p_links,              new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0, 0), 0, 0));

	  // The flow panel is right-aligned and lays buttons out left to right in this order.
	  p_buttons.add(b_clearStat, null);
	  p_buttons.add(b_hslstat, null);
	  p_buttons.add(b_Stat, null);
	  p_buttons.add(b_restart, null);
	  p_buttons.add(b_alarms, null);
	  p_buttons.add(b_editConf, null);

	  p_links.add(b_viewpeer);
	  p_links.add(b_viewvlans);
	  p_links.add(b_viewconns);
	  p_links.add(link_cpeList);
	  p_links.add(link_coPortList);

	  jScrollPane1.setViewportView(table);
  }

  /**
   * The port is captured on the event thread, and its init and refresh then run inside
   * ProcessWindow.start with the editing message and the top frame as owner.
   */
  void b_restart_actionPerformed(ActionEvent e) {
	  final EthernetPort port=getSelectedPort();
	  ProcessWindow.start(
			  new Runnable() { 
				  public void run() {
					  port.init();
					  port.refresh();
				  }
			  },
			  GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
			  GlobalResources.getTopFrame()
	  );
  }

  public void setVersionSupport(MLSupport ver) {
	  // The peer, VLAN and connection links show only at peer support level 3, while the CO-port
	  // and CPE-unit links show only at level 1. The two groups are therefore never visible
	  // together.
	  table.setColumns(columns);
	  b_viewpeer.setVisible(ver.getRtAsPeerSupport()==3);
	  b_viewvlans.setVisible(ver.getRtAsPeerSupport()==3);
	  b_viewconns.setVisible(ver.getRtAsPeerSupport()==3);
	  if(ver.getRtAsPeerSupport()==1) {
		  link_coPortList.setVisible(true);
		  link_cpeList.setVisible(true);
	  } else {
		  link_coPortList.setVisible(false);
		  link_cpeList.setVisible(false);
	  }

	  b_hslstat.setSupport(ver.getHSLPMStatsSupport());
	  // HSL statistics appear only when both the HSL statistics support and the peer support
	  // return 3.
	  b_hslstat.setVisible((ver.getHSLPMStatsSupport()==3)&&(ver.getRtAsPeerSupport()==3));

  }
  /**
   * Filled on first use by jbInit and shared by every instance.
   */
  static Class cpeListModelClass;
  static Class ethernetPortListModelClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can sit
   * inside an expression.
   */
  static Class classForName(String className) {
	  try {
		  return Class.forName(className);
	  } catch(ClassNotFoundException ex) {
		  throw new NoClassDefFoundError(ex.getMessage());
	  }
  }

}
