/*
 * Shows the CPE units of a network element in a multi-select table and ties the action buttons
 * under it to that selection. The constructor builds the layout through jbInit, binds a renderer
 * to each special column, and adds two selection listeners. One listener retargets the config and
 * restart commands, and the other may disable the HSL alarm button. setVersionSupport picks the
 * column set and which buttons are visible, and setModelObject loads the CPEListModel's table
 * data. refreshFromModel brings the table, the peer link and the filter box back in line with the
 * model. In wizard mode, setModelObject and refreshFromModel both preselect the wizard's CPE row,
 * and refreshFromModel also locks the table.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.EnabledAgentEntity;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.logic.EthernetPortStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.CPEListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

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
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

public class CPEListView extends ConfigView {
	private static final String	TABLE_NAME = "CPEListTable";
	private static final String	AID_COLUMN          = "CPEListTable.AID";
	private static final String	STATUS_COLUMN       = "CPEListTable.Status";
	private static final String	ALARMS_COLUMN       = "CPEListTable.Alarms";
	private static final String	HSL_STATE_COLUMN	  = "CPEListTable.HslEnabled";
	private static final String	HSL_ALARMS_COLUMN   = "CPEListTable.HslAlarms";

	private static final String	ETH_STATE_COLUMN	  = "CPEListTable.EthState";
	private static final String	ETH_ALARMS_COLUMN   = "CPEListTable.EthAlarms";
	private static final String	CONN_STATUS_COLUMN  = "CPEListTable.ConnStatus";

	/**
	 * Full column set, installed by setVersionSupport unless getEthCpeSupport returns 3. The
	 * column keys are also the names the constructor uses to bind renderers.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(AID_COLUMN,         40),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN,      0x43),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN,      80),
		new EntityTable.ColumnDescriptor(HSL_STATE_COLUMN,   70),
		new EntityTable.ColumnDescriptor(HSL_ALARMS_COLUMN,  80),

		new EntityTable.ColumnDescriptor(ETH_STATE_COLUMN,	 70),
		new EntityTable.ColumnDescriptor(ETH_ALARMS_COLUMN, 80),
		new EntityTable.ColumnDescriptor(CONN_STATUS_COLUMN,105),
	};

	/**
	 * The same columns without the two Ethernet port columns, installed when getEthCpeSupport
	 * returns 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithoutPorts = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(AID_COLUMN,         40),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN,      0x43),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN,      80),
		new EntityTable.ColumnDescriptor(HSL_STATE_COLUMN,   70),
		new EntityTable.ColumnDescriptor(HSL_ALARMS_COLUMN,  80),

		new EntityTable.ColumnDescriptor(CONN_STATUS_COLUMN,105),
	};

	JPanel jPanel1 = new JPanel();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	DynamicButton b_config = new DynamicButton();
	DynamicButton b_restart = new DynamicButton();
  DynamicButton b_inventory = new DynamicButton();
	LinkButton b_viewpeer = new LinkButton();
	AlarmProvisioningButton b_eqptAlarms = new AlarmProvisioningButton();
	AlarmProvisioningButton b_ethAlarms = new AlarmProvisioningButton();
	AlarmProvisioningButton b_hslAlarms = new AlarmProvisioningButton();
	DynamicButton b_inithsl = new DynamicButton();

	EntityTable table = new EntityTable();
	/**
	 * Read from the table during field initialisation, so table must be declared before this
	 * field.
	 */
	JTableHeader header = table.getTableHeader();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
	BWRenderer bwRenderer = new BWRenderer();
	LinkButton link_cpePortList = new LinkButton();
  DialogComboBox filter = new DialogComboBox();

	public CPEListView() {
		super(ConfigViewTypeSpecifier.CPELIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CPEListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("CPEListView.TitleFormat"));
		// A failure while building the layout is only printed. Construction carries on, so the
		// renderers and listeners below are still installed.
		try {
			jbInit();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// Renderers are bound by column key, so each one follows its column whichever descriptor
		// set setVersionSupport installs.
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(HSL_ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(HSL_STATE_COLUMN, new GlobalResourcesRenderer());
		table.setColumnRenderer(CONN_STATUS_COLUMN, new ConnStatusRenderer());

		table.setColumnRenderer(ETH_ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(ETH_STATE_COLUMN, new PortStateRenderer());

		// Point the action buttons at a dialog or at an error message, depending on the first selected CPE
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a selection gesture is handled. Nothing happens before a
				// model is set or when the selection is empty, so the previous commands stay in
				// place.
				if ((!e.getValueIsAdjusting()) && (model != null)) {
					AgentEntity[] entities = table.getSelectedEntities();
					if (entities.length == 0)
						return;
          
          String initHslError = null;

          // These checks look only at entities[0]. A null result lets the dialog open; otherwise
          // the returned string is a message key, shown through the showerror: command.
          String restartError = checkRestart(entities);
          // When CPE proxy management is supported, the config dialog is offered without the HSL
          // check.
          if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT)) {
            b_config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.CPEConfigDialogContent");
          } else {
            String confError = checkConfig(entities);
            b_config.setActionCommand(confError == null ?
                                      "invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.CPEConfigDialogContent" :
                                      "showerror:" + confError);
          }

          b_restart.setActionCommand(restartError == null ?
                                     "invokedialog:com.selsaVo.pcgui.view.dialog.InitMLUDialogContent" :
                                     "showerror:" + restartError);

          b_inithsl.setActionCommand(initHslError == null ?
                                     "invokedialog:com.selsaVo.pcgui.view.dialog.HSLInitDialogContent" :
                                     "showerror:" + initHslError);
				}
			}
		});

		// Disable the HSL alarm button when any selected CPE has its HSL disabled
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The check is deferred on the event thread until the current selection event has
				// finished, and it re-reads the selection at that point.
				if ((model != null) && (!e.getValueIsAdjusting()) &&
                              (table.getSelectedEntities().length != 0)) {
					SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							AgentEntity[] entities = table.getSelectedEntities();
							if(entities.length > 0){
								for (int i=0;i<(entities.length);++i) {
									// Each entity's HSL is looked up by the first index of its
									// AID, and every selected entity must be an EnabledAgentEntity
									// for the cast to work. The first HSL that is not enabled
									// disables the button and ends the scan.
									if (!model.getMetaLightNE().getHSL(((EnabledAgentEntity)entities[i]).getAID().getIndexes()[0]).isEnabled()) {
										b_hslAlarms.setEnabled(false);
										return;
									}
								}
							}
						}
					});
				}
			}
		});

		b_config.setEntityTable(table);
		b_config.setEnableCriterion(0);
		b_config.setEnabledWhenEntityDisabled(true);

		b_restart.setEntityTable(table);
		b_restart.setEnableCriterion(0);


		b_eqptAlarms.setEntityTable(table);
		b_eqptAlarms.setEnableCriterion(1);

		b_ethAlarms.setEntityTable(table);
		b_ethAlarms.setEnableCriterion(1);
		b_ethAlarms.setAlternateAid("ETH", "CPE");

		b_hslAlarms.setEntityTable(table);
		b_hslAlarms.setEnableCriterion(1);
		b_hslAlarms.setAlternateAid("HSL", "HSL");

		b_inithsl.setEntityTable(table);
		b_inithsl.setEnableCriterion(1);
		b_inithsl.setEnabledWhenEntityDisabled(true);
		
		// The peer link and the inventory button stay enabled under read-only access.
		b_viewpeer.setEnabledOnReadOnly(true);

    b_inventory.setEnabledOnReadOnly(true);

	}


	/**
	 * Returns the HSLEnabled message key when the first selected CPE's HSL is enabled and not in
	 * diagnostic mode. A disabled or diagnostic HSL yields null, which lets the config dialog
	 * open.
	 */
	private String checkConfig(AgentEntity[] entities) {
    // The cast assumes the table holds Card entities.
    Card card = (Card)entities[0];
		if (model.getMetaLightNE().getHSL(card.getAID().getIndexes()[0]).isEnabled() &&
        !model.getMetaLightNE().getHSL(card.getAID().getIndexes()[0]).isDiagnostic()) {
			return "CPEListView.ErrorMsg.Config.HSLEnabled";
		} else {
			return null;
		}
	}

	/**
	 * Looks only at the first selected CPE. A disabled card yields the DeletedCPE key, and an
	 * enabled card whose HSL is both enabled and up yields null. Any other HSL state yields the
	 * FLT key.
	 */
	private String checkRestart(AgentEntity[] entities) {
    Card card = (Card)entities[0];

    if (!card.isEnabled()) {
      return "CPEListView.ErrorMsg.Restart.DeletedCPE";
    }

    if (model.getMetaLightNE().getHSL(card.getAID().getIndexes()[0]).isEnabled() &&
      model.getMetaLightNE().getHSL(card.getAID().getIndexes()[0]).isUp()) {
      return null;
    } else {
      return "CPEListView.ErrorMsg.Restart.FLT";
    }

  }

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table; any other model must be a CPEListModel.
		table.setEntityTableData(model==null?null:((CPEListModel)model).getTableData());

    if (GlobalResources.getTopFrame().isWizardMode()) {
      final Aid aid = GlobalResources.getTopFrame().getWizardPanel().getSelectedCPE();
      if (aid != null) {
        // AID indexes are one-based and table rows are zero-based, so CPE index 3 selects row 2.
        // The selection is deferred so it is applied after the new table data is in place.
        final int index = aid.getIndexes()[0];
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              table.getSelectionModel().setSelectionInterval(index - 1,index - 1);
          }
        });
      }
    }

	}

	public void setVersionSupport(MLSupport support) {
		// Multi-row selection lets the listeners and buttons act on several CPEs at once.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // A card support level of 3 hides restart and config. Any other value shows them, so a later
    // call can restore them.
    if (support.getMl50CardSupport() == 3) {
      b_restart.setVisible(false);
      b_config.setVisible(false);
		} else {
      b_restart.setVisible(true);
      b_config.setVisible(true);
		}
		// In the same way, an Ethernet CPE support level of 3 drops the two port columns and the
		// Ethernet alarm button.
		if (support.getEthCpeSupport() == 3) {
			table.setColumns(columnsWithoutPorts);
			b_ethAlarms.setVisible(false);
		} else {
      table.setColumns(columns);
			b_ethAlarms.setVisible(true);
		}

		link_cpePortList.setVisible(true);
	}

  public void refreshFromModel() {
    super.refreshFromModel();
    // In wizard mode with a CPE chosen, the view is pinned to that CPE. Its row is selected and
    // the table disabled on a later event-thread pass, and the method returns without refreshing
    // the table, peer link or filter box.
    if (GlobalResources.getTopFrame().isWizardMode()) {
      final Aid aid = GlobalResources.getTopFrame().getWizardPanel().getSelectedCPE();
      if (aid != null) {
        final int index = aid.getIndexes()[0];
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            table.getSelectionModel().setSelectionInterval(index - 1,index - 1);
            table.setEnabled(false);
          }
        });
        return;
      }
    }
    // In every other case the table is enabled again, which undoes any earlier wizard lock.
    table.setEnabled(true);
    table.refresh();
    for (int i=0; i<table.getEntityTableData().getEntityCount(); i++) {
      table.getEntityTableData().getEntityAt(i);
    }
    // The peer link stays enabled only if it already was and the model reports the peer as
    // accessible. Its target is "peer" when this element is attached and "attached" otherwise, and
    // it opens the CPE list model there.
    b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
    if (b_viewpeer.isEnabled()) {
      b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") +
                                ":com.selsaVo.pcgui.model.config.CPEListModel");
    }
    // Keeps the combo box matched to the model: filtering on selects index 1 (ShowEnabled), and
    // off selects index 0 (ShowAll).
    filter.setSelectedIndex(((CPEListModel)model).getFilter() ? 1 : 0);
  }

	/**
	 * Returns the table's current selection, the same array the selection listeners read.
	 */
	public AgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Row 0 holds the scroll pane, which spans two grid columns and takes all extra space. Row 1
	 * is a right-anchored strip with the filter and action buttons, and row 2 is a left-anchored
	 * strip with the port-list link.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);
		b_config.setMargin(new Insets(-2, 1, -1, 1));
		b_config.setText(GlobalResources.getLocalString("CPEListView.b_config"));
		b_restart.setMargin(new Insets(-2, 1, -1, 1));
		b_restart.setText(GlobalResources.getLocalString("CPEListView.b_restart"));
		b_inithsl.setMargin(new Insets(-2, 1, -1, 1));
		b_inithsl.setText(GlobalResources.getLocalString("CPEListView.b_initHsl"));

		b_viewpeer.setText(GlobalResources.getLocalString("CPEListView.b_viewpeer"));

    b_inventory.setText(GlobalResources.getLocalString("CPEListView.b_Inventory"));
    b_inventory.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.InventoryListDialogContent");
    b_inventory.setMargin(new Insets(-2, 1, -1, 1));

		link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));

		b_eqptAlarms.setMargin(new Insets(-2, 1, -1, 1));
		b_ethAlarms.setMargin(new Insets(-2, 1, -1, 1));
		b_hslAlarms.setMargin(new Insets(-2, 1, -1, 1));
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    jPanel3.setLayout(flowLayout2);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(2);
    flowLayout2.setVgap(0);
    flowLayout2.setHgap(4);
    // Item order matters, because filter_actionPerformed and refreshFromModel treat index 0 as
    // show-all and index 1 as show-enabled.
    filter.addItem(  GlobalResources.getLocalString("CPEListView.Filter.ShowAll"));
    filter.addItem(  GlobalResources.getLocalString("CPEListView.Filter.ShowEnabled"));
    filter.setPreferredSize(new Dimension(82, 20));
    filter.setMaximumSize(new Dimension(82, 20));
    filter.setMinimumSize(new Dimension(82, 20));
    filter.addActionListener(new CPEListView_filter_actionAdapter(this));
		this.add(jScrollPane1,                  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,9,4,3), 0, 0));

		this.add(jPanel2,                 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,0,4,-1), 0, 0));
    this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,0,15,-1), 0, 0));

		b_eqptAlarms.setWritePermissionText(GlobalResources.getLocalString("CPEListView.EqptAlarmButton.WriteAccessText"));
		b_eqptAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("CPEListView.EqptAlarmButton.ReadOnlyText"));

		b_hslAlarms.setWritePermissionText(GlobalResources.getLocalString("CPEListView.HslAlarmButton.WriteAccessText"));
		b_hslAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("CPEListView.HslAlarmButton.ReadOnlyText"));

		b_ethAlarms.setWritePermissionText(GlobalResources.getLocalString("CPEListView.EthAlarmButton.WriteAccessText"));
		b_ethAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("CPEListView.EthAlarmButton.ReadOnlyText"));

		// The strip lays out the filter and buttons left to right in the order they are added.
		jPanel2.add(filter);
    jPanel2.add(b_ethAlarms);
    jPanel2.add(b_hslAlarms);
    jPanel2.add(b_eqptAlarms);
    jPanel2.add(b_restart);
    jPanel2.add(b_config);
		jPanel3.add(link_cpePortList);
    jScrollPane1.setViewportView(table);
		link_cpePortList.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent e) {
                 // The link navigates to whatever getLinkModel finds at the moment of the click.
                 GlobalResources.getTopFrame().navigate(getLinkModel());
               }
             });

	}

	/**
	 * Formats a bandwidth value with the ETHBWFormat pattern; null and the empty string render as
	 * a blank cell.
	 */
	private static class BWRenderer extends DefaultTableCellRenderer {
		private boolean isEthFormat;

		BWRenderer() {
		}

		public void setValue(Object value) {
			setText(getText(value));
		}

		String getText(Object value) {
			if ((value == null) || value.equals(""))
				return "";
			return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ETHBWFormat"), value);
		}
	}

  // Define our own custom TableCellRenderer
  private static final class ConnStatusRenderer extends DefaultTableCellRenderer {
    /**
     * PARTIAL and ACTIVE connections show their allocated bandwidth through the partial or full
     * pattern. Any other status shows a fixed no-bandwidth text, and null shows a blank cell; a
     * non-null value must be a Connection.
     */
    protected void setValue(Object value) {
        if (value == null) {
            setText("");
        }
        else {
          Connection conn = (Connection)value;
          if (conn.getStatus() == ConnStatus.PARTIAL) {
            setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW"), conn.getBWAllocated()));
          } else  if (conn.getStatus() == ConnStatus.ACTIVE) {
            setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW"), conn.getBWAllocated()));
          } else {
            setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));

          }
        }
    }

    /**
     * Ignores the requested colour. Text that contains the localized ConnFullBW string gets the
     * red label colour, and any other text gets the normal value colour.
     */
    public void setForeground(Color c) {
      super.setForeground((getText().indexOf(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW")) != -1) ?
                          UIResources.getColorResource("ObjectArea.RedLabel.FG") :
                          UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
    }
  }

 private static final class GlobalResourcesRenderer extends DefaultTableCellRenderer {

	/**
	 * A Boolean becomes the localized Enabled or Disabled state and null becomes a blank cell. Any
	 * other value is passed to getLocalString as it is.
	 */
	protected void setValue(Object value) {
		if (value == null) {
			setText("");
		} else if (value instanceof Boolean) {
			setText(((Boolean)value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		} else{
			setText(GlobalResources.getLocalString(value));
		}
	}
 }

 private static class PortStateRenderer extends DefaultTableCellRenderer {

 	public void setValue(Object value) {
   	setText(getText(value));
 	}

	/**
	 * The cell is blank for null, for a disabled port, or for a port with no SST. If the SST lacks
	 * the substring "UP", the localized DOWN text is shown. Otherwise UP is combined with the
	 * localized mode through PortState.Format, using getAutoMode's value when the port mode is
	 * AUTO.
	 */
	String getText(Object value) {
		if (value == null)
   		return "";
		EthernetPort port = (EthernetPort)value;
		if (!port.isEnabled() || port.getSST() == null)
   		return "";
		if (port.getSST().indexOf("UP") == -1) {
			return GlobalResources.getLocalString(EthernetPortStatus.DOWN);
		} else {
			if (port.getMode() == EthMode.AUTO) {
    		return MessageFormat.format(GlobalResources.getLocalString("CPEListView.PortState.Format"), new Object[] {EthernetPortStatus.UP, GlobalResources.getLocalString(port.getAutoMode())});
  		} else {
    		return MessageFormat.format(GlobalResources.getLocalString("CPEListView.PortState.Format"), new Object[] {EthernetPortStatus.UP, GlobalResources.getLocalString(port.getMode())});
  		}
		}
 	}

 }

 /**
  * Scans the tree root's children from last to first and stops at the first CPEListModel that has
  * a network element. It returns what findLinkModel finds under that child, which can be null even
  * when another CPE list could match, and returns null when no such child exists.
  */
 public ConfigScreenModel getLinkModel() {
   DefaultMutableTreeNode root = (DefaultMutableTreeNode)GlobalResources.getTopFrame().getPairModel().getTreeModel().getRoot();
   for (int i = root.getChildCount(); i-- > 0; ) {
     ConfigScreenModel node = (ConfigScreenModel)root.getChildAt(i);
     if (node instanceof CPEListModel) {
       if (node.getMetaLightNE() != null) {
         return findLinkModel(node);
       }
     }
   }
   return null;
 }

 /**
  * True only for an ETHCPEPORTS node that has no AID.
  */
 private boolean comapreLinkModel(ConfigScreenModel node, Aid aid) {
   ConfigViewTypeSpecifier type = node.getTypeSpecifier();
   if ((type == ConfigViewTypeSpecifier.ETHCPEPORTS) &&
       (node.getAID() == null)) {
     return true;
   }
   return false;
}

/**
 * Depth-first search that returns the node itself when it is ETHCPEPORTS. Otherwise it returns the
 * first match among its children, visited from the last child backwards, or null when the subtree
 * has no match.
 */
private ConfigScreenModel findLinkModel(ConfigScreenModel node) {
  if (node.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS) return node;
  for (int j = node.getChildCount(); j-- > 0; ) {
    ConfigScreenModel child = (ConfigScreenModel)node.getChildAt(j);
    ConfigScreenModel ret = findLinkModel(child);
    if (ret != null) return ret;
  }
  return null;
}

  void filter_actionPerformed(ActionEvent e) {
    // this.model must be a CPEListModel. Index 0 (show all) turns the model's filter off, and any
    // other index turns it on.
    CPEListModel model = (CPEListModel)this.model;
    if (filter.getSelectedIndex() == 0) {
      model.filter(false);
    } else {
      model.filter(true);
    }

  }

}
