/*
 * Shows a network element's VLANs in a sortable table, lets the user narrow the rows by Ethernet
 * port, and maps the add, edit, delete, set and delete-all buttons to dialog action commands.
 * setVersionSupport chooses the column set and the delete dialog from version support levels.
 * setModelObject binds the table data and rebuilds the filter combo. refreshFromModel updates the
 * mode, count and mismatch warning, sets button states, then reapplies the filter. The fields
 * isTransp and isVlanMis are set by refreshFromModel and read by the selection and filter
 * listeners when they decide which buttons may be enabled.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.VLAN;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.VLANType;
import com.selsaVo.mlenum.VlanMode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.VLANModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class VLANView extends ConfigView
{

	/**
	 * Column identifiers are built from this prefix, e.g. VID_COLUMN is "VLANTable.VID"; the same
	 * strings are passed to setColumnRenderer and setDefaultSortingColumn, so they must match
	 * those in the descriptor arrays.
	 */
	private final static String TABLE_NAME					= "VLANTable";

	private final static String VID_COLUMN			= TABLE_NAME + ".VID";
	private final static String TYPE_COLUMN			= TABLE_NAME + ".Type";
	private final static String NAME_COLUMN			= TABLE_NAME + ".Name";
	private final static String PORT_COLUMN			= TABLE_NAME + ".Ports";
	private final static String UNTAGGED_PORT_COLUMN			= TABLE_NAME + ".UntaggedPorts";
	private final static String STACKED_PORT_COLUMN			= TABLE_NAME + ".StackedPorts";

	/**
	 * Port filter to restore in the combo; it is replaced from the model's filter port in
	 * setModelObject, falling back to EthAid.ALL() when the model has none.
	 */
	private EthAid selectedAidFilter = EthAid.ALL();

	/**
	 * Each comparator casts both arguments to VLAN, so the table must only hold VLAN entities;
	 * this one orders rows by the natural order of the VID values.
	 */
	private		final static Comparator	VID_COMPARATOR =
		new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return ((VLAN)o1).getVID().compareTo(((VLAN)o2).getVID());
			}

			public boolean equals(Object obj)
			{
				return false;
			}
		};

	private		final static Comparator	TYPE_COMPARATOR =
		new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				// Types are compared by their toString text, so rows sort alphabetically by type
				// name rather than by declaration order.
				return ((VLAN)o1).getType().toString().compareTo(((VLAN)o2).getType().toString());
			}

			public boolean equals(Object obj)
			{
				return false;
			}
		};

	private		final static Comparator	NAME_COMPARATOR =
		new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return ((VLAN)o1).getName().compareTo(((VLAN)o2).getName());
			}

			public boolean equals(Object obj)
			{
				return false;
			}
		};

	/**
	 * Port columns sort on the same text the renderer shows, so the order is lexicographic on that
	 * string and digits compare character by character.
	 */
	private		final static Comparator	PORT_COMPARATOR =
		new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return PortListRenderer.toString(((VLAN)o1).getPorts()).compareTo(
						PortListRenderer.toString(((VLAN)o2).getPorts()));
			}

			public boolean equals(Object obj)
			{
				return false;
			}
		};

	private		final static Comparator	UPORT_COMPARATOR =
		new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return PortListRenderer.toString(((VLAN)o1).getUntaggedPorts()).compareTo(
						PortListRenderer.toString(((VLAN)o2).getUntaggedPorts()));
			}

			public boolean equals(Object obj)
			{
				return false;
			}
		};
	
	private		final static Comparator	SPORT_COMPARATOR =
		new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return PortListRenderer.toString(((VLAN)o1).getStackedPorts()).compareTo(
						PortListRenderer.toString(((VLAN)o2).getStackedPorts()));
			}

			public boolean equals(Object obj)
			{
				return false;
			}
		};
	
	/**
	 * Default column set, used when the rtAsPeer support level is not 3: it has a stacked-ports
	 * column but no name column.
	 */
	private		final static EntityTable.ColumnDescriptor	columns[] =
	{
		new EntityTable.ColumnDescriptor(VID_COLUMN,   50, VID_COMPARATOR),
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
		new EntityTable.ColumnDescriptor(PORT_COLUMN, 179, PORT_COMPARATOR),
		new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),
		new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 111, SPORT_COMPARATOR),

	};
	/**
	 * Column set chosen in setVersionSupport when the rtAsPeer support level equals 3: it adds a
	 * name column and drops the stacked-ports column.
	 */
	private		final static EntityTable.ColumnDescriptor	columnsPTP[] =
	{
		new EntityTable.ColumnDescriptor(VID_COLUMN,   50, VID_COMPARATOR),
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
		new EntityTable.ColumnDescriptor(NAME_COLUMN, 139, NAME_COMPARATOR),
		new EntityTable.ColumnDescriptor(PORT_COLUMN, 179, PORT_COMPARATOR),
		new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),


	};

	/**
	 * Reacts only to SELECTED events, so each change of filter runs filtering once even though the
	 * combo also reports the deselected item.
	 */
	ItemListener listener = new ItemListener(){

		public void itemStateChanged(ItemEvent e){
			if(e.getStateChange() == ItemEvent.SELECTED){
				Runnable process = new Runnable()
				{
					public void run()
					{
						try {
							// Waits 500 ms before filtering inside the process window; an
							// interrupt only shortens the wait and filtering still runs.
							Thread.sleep(500);
						} catch (InterruptedException ex) {}
						filter();
						
						// In transparent mode or on a mode mismatch, updateButtonsVisibility has
						// already disabled these buttons, so they are left alone; otherwise edit
						// and delete are enabled only when the filtered table has rows.
						if (!isTransp && !isVlanMis) {
							if (table.getEntityTableData().getEntityCount() == 0) {
								editButton.setEnabled(false);
								deleteButton.setEnabled(false);
							} else {
								editButton.setEnabled(true);
								deleteButton.setEnabled(true);
							}
						}
						
					}
				};
				ProcessWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), null, 200);
			}
		}
	};

	EntityTable			table						= new EntityTable();

	/**
	 * Set by refreshFromModel: true when the local VLAN mode is TRANSP.
	 */
	boolean isTransp;
	/**
	 * Set by refreshFromModel: true when the peer is reachable and its VLAN mode differs from the
	 * local one.
	 */
	boolean isVlanMis;
	
	GridBagLayout		gridBagLayout1				= new GridBagLayout();
	JScrollPane			jScrollPane1				= EntityTable.createScrollPaneForEntityTable();
	JPanel				jPanel1						= new JPanel();
	DynamicButton			editButton					= new DynamicButton();
	DynamicButton			deleteButton				= new DynamicButton();
	DynamicButton			addButton					= new DynamicButton();
	DynamicButton			setButton					= new DynamicButton();
	DynamicButton			deleteAllButton					= new DynamicButton();
	
	FlowLayout			flowLayout1					= new FlowLayout();
	GroupPanel			p_config					= new GroupPanel();
	GroupPanel			p_details					= new GroupPanel();
	FieldLabel			l_vlanMode					= new FieldLabel();
	ValueLabel			v_vlanMode					= new ValueLabel();
	FieldLabel			l_vlanCount					= new FieldLabel();
	ValueLabel			v_vlanCount					= new ValueLabel();
	LinkButton			viewVLANPeerLink							= new LinkButton();
	LinkButton			b_viewBridgeLink						= new LinkButton();
	JPanel				p_details_links				= new JPanel();
	ValueLabel			l_warning					= new ValueLabel();
	FieldLabel			l_filter					= new FieldLabel();
	DialogComboBox		cb_filter					= new DialogComboBox();


	/**
	 * Builds the layout through jbInit; an exception there is printed and construction continues
	 * with whatever was already added.
	 */
	public VLANView()
	{
		super(ConfigViewTypeSpecifier.VLAN);
		b_viewBridgeLink.setEnabledOnReadOnly(false);
		treeLabelFormat 				= new MessageFormat(GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
		titleFormat 					= new MessageFormat(GlobalResources.getLocalString("VLANView.TitleFormat"));

		// The three port-list columns share the renderer that moves an HSL port into parentheses;
		// the default sort is by VID.
		table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
		table.setColumnRenderer(UNTAGGED_PORT_COLUMN, new PortListRenderer());
		table.setColumnRenderer(STACKED_PORT_COLUMN, new PortListRenderer());
		table.setDefaultSortingColumn(VID_COLUMN);

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		editButton.setEnableCriterion(0);
		deleteButton.setEnableCriterion(0);
		setButton.setEnableCriterion(0);

		// Single selection lets the listener below read only element 0 of the selected entities.
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{

					// Ignores intermediate drag events and empty selections; it also returns while
					// the VLAN set is adding a range, so button states are not recomputed
					// mid-operation.
					if (e.getValueIsAdjusting()  ||
						table.getSelectedEntities().length == 0)
						return;

					if (model.getMetaLightNE().getVLANSet().isAddingInRange()) {
						return;
					}
					// Button updates are deferred to the event thread, so the selection is checked
					// again because it may have been cleared in between.
					SwingUtilities.invokeLater(new Runnable()
											   {
						public void run()
						{
							if (table.getSelectedEntities().length == 0)
								return;
							VLAN valn = (VLAN)table.getSelectedEntities()[0];
							// Delete is disabled for read-only users, in transparent mode, or for
							// management VLANs (MGMT or TRFC_MGMT). Otherwise it follows the
							// mismatch flag: for example, a writable user in USER mode with a TRFC
							// VLAN and no mismatch gets delete enabled.
							if (model.getPrivilege() ==  UserPrivilege.R)
								deleteButton.setEnabled(false);
							else if (((VLANModel)model).getVlanMode() == VlanMode.TRANSP)
								deleteButton.setEnabled(false);
							else if (valn.getType() == VLANType.MGMT || valn.getType() == VLANType.TRFC_MGMT)
								deleteButton.setEnabled(false);
							else
								deleteButton.setEnabled(!isVlanMis);
							
							// Same chain as in refreshFromModel, with one extra rule: delete-all
							// is also disabled when only one VLAN exists.
							if (model.getPrivilege() ==  UserPrivilege.R)
								deleteAllButton.setEnabled(false);
							else if (((VLANModel)model).getVlanMode() == VlanMode.TRANSP)
								deleteAllButton.setEnabled(false);
							else if (((VLANModel)model).getVLANsCount() == 1)
								deleteAllButton.setEnabled(false);
							else
								deleteAllButton.setEnabled(!isVlanMis);
							
							// The edit dialog depends on the VLAN type and on support items. MGMT
							// VLANs open the management dialog, in its PTP variant when RT_AS_PEER
							// is supported. Other VLANs open the PTP dialog, or the DTAG add
							// dialog with ":EDIT" when ETHCPE_AID is supported, or the plain add
							// dialog with ":EDIT".
							if (valn.getType() == VLANType.MGMT) {
								if(model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)){
									editButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EditMgmtVLANPTPDialogContent"); 
								} else
								editButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EditMgmtVLANDialogContent"); 
							} else {
								if(model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)){
									editButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EditVLANPTPDialogContent"); 
								} else
								if (model.getMetaLightNE().isSupported(SupportItem.ETHCPE_AID))
									editButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANDTAGDialogContent:EDIT"); 
								else
									editButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANDialogContent:EDIT"); 
							}
							// Set is offered only for TRFC VLANs in USER mode, and only to users
							// who are not read-only.
							setButton.setEnabled((((VLANModel)model).getVlanMode() == VlanMode.USER) && 
												 (valn.getType() == VLANType.TRFC) &&
												 model.getPrivilege() !=  UserPrivilege.R);
						}
					});
				}
			}
		);
	}

	/**
	 * With true, dynamic refresh is turned back on for add, edit and delete and each is refreshed
	 * at once. With false, the three are disabled and their dynamic refresh is turned off on the
	 * event thread. The set and delete-all buttons are never touched here.
	 */
	public void updateButtonsVisibility(boolean isVisibile){
		if (isVisibile){
			addButton.setDynamicRefreshEnabled(true);
			editButton.setDynamicRefreshEnabled(true);
			deleteButton.setDynamicRefreshEnabled(true);
			editButton.refresh();
			deleteButton.refresh();
			addButton.refresh();
			
		} else {
			SwingUtilities.invokeLater(new Runnable()
							   {
									public void run()
									{
										 editButton.setEnabled(false);
										 deleteButton.setEnabled(false);
										 addButton.setEnabled(false);
										 addButton.setDynamicRefreshEnabled(false);
										 editButton.setDynamicRefreshEnabled(false);
										 deleteButton.setDynamicRefreshEnabled(false);
									}
							   });
		}
	}
	
	public void refreshFromModel()
	{
		// The base class refresh runs first; the model is then read as a VLANModel.
		super.refreshFromModel();
		VLANModel model = (VLANModel)super.getModel();

		// The two links point in opposite directions: when this element is attached, the VLAN link
		// targets "peer" and the bridge link targets "attached", and the reverse otherwise. The
		// Class objects are looked up once and cached in the static fields.
		viewVLANPeerLink.setEnabled(model.isPeerAccessible());
		viewVLANPeerLink.setActionCommand("navigate:"+
										   (model.getMetaLightNE().isAttached() ? "peer" : "attached")+":"+
										   (vlanModelClass==null ? vlanModelClass=classForName("com.selsaVo.pcgui.model.config.VLANModel") : vlanModelClass).getName()
		);

		b_viewBridgeLink.setActionCommand("navigate:"+
										   (model.getMetaLightNE().isAttached() ? "attached" : "peer")+":"+
										   (bridgeModelClass==null ? bridgeModelClass = classForName("com.selsaVo.pcgui.model.config.BridgeModel") : bridgeModelClass).getName()
		);
		
		VlanMode vlanMode = model.getVlanMode();
		v_vlanMode.setText(GlobalResources.getLocalString(vlanMode));
		v_vlanCount.setText(""+model.getVLANsCount());
		
		// The mismatch is flagged only when the peer is accessible and the modes differ. For
		// example, local USER against peer TRANSP shows the red warning and sets isVlanMis; in
		// every other case the warning text is cleared.
		isTransp = (vlanMode == VlanMode.TRANSP);
		isVlanMis = false;
		if (model.isPeerAccessible() && model.getVlanMode() != model.getPeerVlanMode()) {
			l_warning.setText(GlobalResources.getLocalString("VLANView.VlanMisWarning"));
			isVlanMis = true;
		} else {
			l_warning.setText("");
			isVlanMis = false;
		}
		
		
		// When the count has reached the maximum, Add shows an error instead of a dialog; with a
		// count of 8 and a maximum of 8, the error is shown. Below the maximum, the dialog is the
		// PTP one, the DTAG one or the plain one, in that order of preference.
		if (model.getVLANsCount() >= model.getMaxVLAN())
			addButton.setActionCommand("showerror:VLANView.ErrorMSG.TooManyVLANs");
		else
		
			if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
				addButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANPTPDialogContent");
			else
			
				if (model.getMetaLightNE().isSupported(SupportItem.ETHCPE_AID))
					addButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANDTAGDialogContent");
				else
					addButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANDialogContent");

		viewVLANPeerLink.setText(GlobalResources.getLocalString("VLANView.ViewPeerVLANS"));
		
		// Add, edit and delete stay active only outside transparent mode and without a mismatch.
		updateButtonsVisibility(!isTransp && !isVlanMis);

		if (model.getPrivilege() ==  UserPrivilege.R)
			deleteAllButton.setEnabled(false);
		else if (model.getVlanMode() == VlanMode.TRANSP)
			deleteAllButton.setEnabled(false);
		else if (model.getVLANsCount() == 1)
			deleteAllButton.setEnabled(false);
		else
			deleteAllButton.setEnabled(!isVlanMis);
		
		// A read-only session on an element without RT_AS_PEER gets the edit button relabelled as
		// view and enabled, so the dialog can still be opened.
		if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R &&
		    !model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
			editButton.setText(GlobalResources.getLocalString("VLANView.ViewVLAN"));
			editButton.setEnabled(true);
		}
			
		
		// Filtering runs last, so the first row is selected again after the model changed and the
		// selection listener recomputes the buttons.
		filter();
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the table data, and the filter combo is left as it is.
		table.setEntityTableData(model == null ? null : ((VLANModel)model).getTableData());

		if (model != null)
		{

			VLANModel vlanModel = (VLANModel)model;
			
			if (vlanModel.getFilterPort() == null)
				selectedAidFilter = EthAid.ALL();
			else
				selectedAidFilter = vlanModel.getFilterPort();
			
			// Removes items from the end down to index 2, so ALL and COLAN, added in jbInit, are
			// kept; counting downward keeps the remaining indexes valid while removing.
			for (int i = cb_filter.getItemCount() - 1; i >= 2; i--) {
				cb_filter.removeItemAt(i);
			}
			int maxEth = model.getMetaLightNE().getEthPortCount();

			// Adds one entry per Ethernet port, numbered from 1 to getEthPortCount() inclusive.
			for (int i = 1; i <= maxEth; i++) {
				cb_filter.addItem(EthAid.Eth(i));
			}
			
			if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)){
				// This loop runs once, so exactly one entry, GBE(1), is added when ETH_GBE_PORTS
				// is supported.
				for (int i = 0; i < 1; i++) {
					cb_filter.addItem(EthAid.GBE(i+1));
				}
			}
			
			// CPE entries are added only when RT_AS_PEER is not supported. With ETHCPE_AID there
			// is one entry per CPE per port: 2 CPEs with 4 ports each give ETHCPE(1,1) to
			// ETHCPE(2,4), 8 entries. Without it there is one CPE entry per CPE.
			if (!model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
				
				int maxCpes = model.getMetaLightNE().getCPECount();
				if (model.getMetaLightNE().isSupported(SupportItem.ETHCPE_AID)) {
					for (int i = 1; i <= maxCpes; i++) {
						for (int j = 1; j <= model.getMetaLightNE().getEthPortPerCpeCount(); j++) {
							cb_filter.addItem(EthAid.ETHCPE(i,j));
						}
					}
				} else {
					for (int i = 1; i <= maxCpes; i++) {
						cb_filter.addItem(EthAid.CPE(i));
					}
				}
			}
			// Restores the previous filter; if selecting it throws, the combo falls back to index
			// 0, which is ALL.
			try {
				cb_filter.setSelectedItem(selectedAidFilter);
			} catch (Exception e) {
				cb_filter.setSelectedIndex(0);
			}

		}

		
	}

	/**
	 * Only a support level equal to 3 switches to the PTP column set, shows the peer link and
	 * selects the PTP delete dialog; any other value takes the default branch.
	 */
	public void setVersionSupport(MLSupport ver) {
		if (ver.getRtAsPeerSupport() ==  3 ) {
			table.setColumns(columnsPTP);
		} else {
			table.setColumns(columns);
		}
		setButton.setSupport(ver.getVlanModeUrestSupport());
		deleteAllButton.setSupport(ver.getVlanDeleteAllSupport());
		// Delete-all is visible only when its support level equals 3.
		deleteAllButton.setVisible(ver.getVlanDeleteAllSupport() == 3);
		viewVLANPeerLink.setSupport(ver.getRtAsPeerSupport());

		viewVLANPeerLink.setVisible(ver.getRtAsPeerSupport() == 3);
		if (ver.getRtAsPeerSupport() == 3)
			deleteButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteVLANPTPDialogContent");
		else
			deleteButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteVLANDialogContent");
	}

	private void jbInit() throws Exception
	{
		// ALL and COLAN are always the first two items. Index 0, ALL, is read as "no filter" by
		// getSelectedPortFilter, and setModelObject keeps both of them when it rebuilds the list.
		cb_filter.addItem(EthAid.ALL());
		cb_filter.addItem(EthAid.COLAN());
		cb_filter.setSelectedItem(EthAid.ALL());
		// The listener is added after the initial selection, so selecting ALL here does not start
		// a filtering pass.
		cb_filter.addItemListener(listener);
		selectedAidFilter = EthAid.ALL();
		setLayout(gridBagLayout1);
		table.setBackground(Color.white);


		jScrollPane1.setViewportView(table);
		jPanel1.setLayout(flowLayout1);
		jPanel1.setOpaque(false);
		p_details_links.setOpaque(false);
		p_details_links.setLayout(new FlowLayout());
		p_config.setTitle(GlobalResources.getLocalString("VLANView.ConfigPanelTitle"));
		p_details.setTitle(GlobalResources.getLocalString("VLANView.DetailsPanelTitle"));
		l_vlanMode.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
		l_vlanCount.setText(GlobalResources.getLocalString("BridgeView.VlanCountLabel"));
		l_filter.setText(GlobalResources.getLocalString("VLANView.Filter"));
		editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
		editButton.setWritePermissionText(GlobalResources.getLocalString("VLANView.EditVLAN"));
		deleteButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
		deleteAllButton.setText(GlobalResources.getLocalString("VLANView.DeleteAllVLAN"));
		addButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
		setButton.setText(GlobalResources.getLocalString("VLANView.SetVLAN"));
		// The small, partly negative insets give the buttons a tight margin in the button row.
		deleteButton.setMargin(new Insets( -2, 2, -1, 2));
		deleteAllButton.setMargin(new Insets( -2, 2, -1, 2));
		addButton.setMargin(new Insets( -2, 2, -1, 2));
		setButton.setMargin(new Insets( -2, 2, -1, 2));
		editButton.setMargin(new Insets( -2, 2, -1, 2));
		b_viewBridgeLink.setText(GlobalResources.getLocalString("VLANView.ViewBridge"));
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		v_vlanMode.setToolTipText("");
		v_vlanMode.setText("---");
		v_vlanCount.setText("---");
		l_warning.setText("---");
		l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
		setButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SetMgmtVLANDialogContent");
		deleteAllButton.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteVLANDialogContent:DELETEALL");

		// Put contents of 'p_config' panel
		add(p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
											 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
											 new Insets(0, 0, 0, 0), 0, 0));



		p_config.add(l_vlanMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
														GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
														new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_vlanMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
														GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
														new Insets(3, 5, 0, 0), 0, 0));

		p_config.add(b_viewBridgeLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				   GridBagConstraints.EAST, GridBagConstraints.NONE,
				   new Insets(3, 5, 0, 0), 0, 0));

		// Put contents of p_details panel
		add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
											 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
											 new Insets(20, 0, 0, 0), 0, 0));


		p_details.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
														GridBagConstraints.WEST, GridBagConstraints.NONE,
														new Insets(0, 9, 0, 0), 0, 0));
		p_details.add(cb_filter, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0,
														GridBagConstraints.WEST, GridBagConstraints.NONE,
														new Insets(0, 5, 0, 0), 0, 0));

		p_details.add(l_vlanCount, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 120, 0, 0), 0, 0));
		p_details.add(v_vlanCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));		
		// The table fills row 3 and takes all extra space (weights 1.0, 1.0). In row 4 the links
		// panel sits at the left and the right-aligned button row sits to its right.
		add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
				   , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 14, 3), 0, 0));
		add(jPanel1,
			new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
								   , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));


		add(p_details_links,
			new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
								   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 4, 0, 0), 0, 0));
		jPanel1.add(setButton, null);
		jPanel1.add(addButton, null);
		jPanel1.add(editButton, null);
		jPanel1.add(deleteButton, null);
		jPanel1.add(deleteAllButton, null);
		p_details_links.add(viewVLANPeerLink, null);

	}

	/**
	 * Returns null when the table has no rows; otherwise it returns the current selection, which
	 * may be an empty array.
	 */
	public AgentEntity[] getSelctedEntities () {
		if (table.getEntityTableData().getEntityCount() == 0) 
			return null;
		return table.getSelectedEntities();
	}

	/**
	 * Index 0, ALL, maps to null, meaning no port filter. Any other item, including COLAN, is
	 * returned as the EthAid to filter on.
	 */
	private EthAid getSelectedPortFilter() {
		EthAid port = null;
		if (cb_filter.getSelectedIndex() == 0) {
			return null;
		}

		return (EthAid)cb_filter.getSelectedItem();
		
	}
	/**
	 * Does nothing without a model. After the model filters, the first row is selected, which
	 * starts the selection listener's button update.
	 */
	public void filter() {
		VLANModel model = (VLANModel)super.getModel();
		if (model != null) {
			model.filter(getSelectedPortFilter());
			table.getSelectionModel().setSelectionInterval(0,0);
		}
	}
	
	
	public boolean useProcessWindowWithCancelButton()
	{
		return true;
	}

	private static Class vlanModelClass;
	private static Class bridgeModelClass;
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can be
	 * used inline in the expressions of refreshFromModel.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Renders Aid arrays as comma-separated text and, for non-empty arrays, sets an HTML tooltip;
	 * an empty array clears the tooltip.
	 */
	private static class PortListRenderer
		extends DefaultTableCellRenderer
	{
		public void setValue(Object value)
		{
			setText(toString(value));
			if (value instanceof Aid[]) {
				if (((Aid[])value).length > 0) {
					setToolTipText(toolTipString(value));
				} else {
					setToolTipText("");
				}
			}
		} // end setValue

		/**
		 * HSL-prefixed AIDs are set apart and, if there are several, only the last is kept; all
		 * others are joined with ", ". When both are present, the localized pattern receives the
		 * joined list and the HSL AID as its two arguments. An HSL AID alone gives "(hsl)", and
		 * null gives "". Any other non-null type fails on the cast.
		 */
		private static String toString(Object value)
		{
			if (value != null)
			{
				Aid[] aids = (Aid[])value;
				Aid hsl = null;
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < aids.length; i++)
				{
					if (aids[i].getPrefix() == AIDPrefix.HSL) {
						hsl = aids[i];
					} else {
						if (buff.length() > 0)
							buff.append(", ");
						buff.append(aids[i].toString());
					}
				}
				if (hsl != null && buff.length() > 0) {
					return MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports"),
												buff,
												hsl);
				}
				if (hsl != null)
					return  "("+hsl+")";
				return buff.toString();
			}
			else
				return "";
		}

		/**
		 * Items are separated by ", " and a line break is inserted before every fifth item after
		 * the first. With 7 AIDs, a0 to a4 form the first line and a5 and a6 the second. A value
		 * that is not an Aid array gives "".
		 */
		private static String toolTipString(Object value)
		{
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			if (value != null && value instanceof Aid[])
			{
				Aid[] aids = (Aid[])value;
				
				for (int i = 0; i < aids.length; i++)
				{
					if (i > 0) {
						tooltip += ", ";
						if (i%5 == 0)
							tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
					}
					tooltip += aids[i].toString();
				}
				return tooltip+"</FONT></BODY></HTML>";
			}
			else
				return "";
		}
	}

}
