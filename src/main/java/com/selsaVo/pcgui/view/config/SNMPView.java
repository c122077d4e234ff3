/*
 * Builds and refreshes a Swing panel that shows a device's SNMP settings (system name, location,
 * contact, community strings, trap flags) above a table of trap destinations with add, edit,
 * delete and view-in-peer buttons. The constructor lays everything out through jbInit and then
 * binds the edit and delete buttons to the table. setVersionSupport picks the table columns and
 * passes support levels to the labels. setModelObject supplies the table rows, and
 * refreshFromModel copies the model's values into the labels and sets the buttons' enabled states
 * and action commands. The buttons only carry command strings such as "invokedialog:",
 * "showerror:" and "navigate:"; this class never interprets them.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.SNMP;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.SNMPModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class SNMPView extends ConfigView {
	private static final String TABLE_NAME="SNMPTrapTable";
	/**
	 * Column identifiers handed to EntityTable.ColumnDescriptor, each paired with a pixel width in
	 * the arrays below.
	 */
	private static final String IP_COLUMN="SNMPTrapTable.Destination";
	private static final String COMMUNITY_COLUMN="SNMPTrapTable.CommunityStr";
	private static final String SNMPVER_COLUMN="SNMPTrapTable.SNMPVersion";
	private static final String STATE_COLUMN="SNMPTrapTable.State";
	private static final String PORT_COLUMN="SNMPTrapTable.Port";
	/**
	 * Full column layout including the port column (width 60); setVersionSupport uses it for every
	 * RtAsPeer support value except 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columns={
        new EntityTable.ColumnDescriptor(IP_COLUMN,
                                       120),
		new EntityTable.ColumnDescriptor(COMMUNITY_COLUMN,
                                     120),
		new EntityTable.ColumnDescriptor(SNMPVER_COLUMN,
									120),
		new EntityTable.ColumnDescriptor(PORT_COLUMN,
									60),
        new EntityTable.ColumnDescriptor(STATE_COLUMN,
                                       160)
    };	
    /**
     * Same columns as the full layout minus the port column; chosen only when getRtAsPeerSupport()
     * returns 3.
     */
    private static final EntityTable.ColumnDescriptor[] columnsPTP={
        new EntityTable.ColumnDescriptor(IP_COLUMN,
                                       120),
		new EntityTable.ColumnDescriptor(COMMUNITY_COLUMN,
                                     120),
		new EntityTable.ColumnDescriptor(SNMPVER_COLUMN,
									120),
        new EntityTable.ColumnDescriptor(STATE_COLUMN,
                                       160)
    };

    /**
     * Trap destination table; it is single-selection and shared with the edit and delete buttons.
     */
    EntityTable table=new EntityTable();
  GroupPanel p_Config = new GroupPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GroupPanel p_Data = new GroupPanel();
  FieldLabel l_phyloc = new FieldLabel();
  FieldLabel l_sysname = new FieldLabel();
  ValueLabel v_sysname = new ValueLabel();
  ValueLabel v_phyloc = new ValueLabel();
  FieldLabel l_contact = new FieldLabel();
  FieldLabel l_private_community = new FieldLabel();
  FieldLabel l_public_community = new FieldLabel();
  ValueLabel v_contact = new ValueLabel();
  ValueLabel v_private_community = new ValueLabel();
  ValueLabel v_public_community = new ValueLabel();
  FieldLabel l_authtrap = new FieldLabel();
  FieldLabel l_iflinktrap = new FieldLabel();
  FieldLabel l_entchgtrap = new FieldLabel();
  FieldLabel l_coldstarttrap = new FieldLabel();
  FieldLabel l_warmstarttrap = new FieldLabel();
  FieldLabel l_newroottrap = new FieldLabel();
  FieldLabel l_topochangetrap = new FieldLabel();
  ValueLabel v_authtrap = new ValueLabel();
  ValueLabel v_iflinktrap = new ValueLabel();
  ValueLabel v_entchgtrap = new ValueLabel();
  ValueLabel v_coldstarttrap = new ValueLabel();
  ValueLabel v_warmstarttrap = new ValueLabel();
  ValueLabel v_newroottrap = new ValueLabel();
  ValueLabel v_topochangetrap = new ValueLabel();
  /**
   * Opens the SNMP configuration dialog through the action command set in jbInit; disabled by
   * refreshFromModel for users without RWA privilege.
   */
  DynamicButton b_Config = new DynamicButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JPanel jPanel3 = new JPanel();
  DynamicButton b_add = new DynamicButton();
  DynamicButton b_edit = new DynamicButton();
  DynamicButton b_delete = new DynamicButton();
  JPanel p_table = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Link to the same screen on the peer; its action command is only assigned in refreshFromModel,
   * and only while it stays enabled.
   */
  LinkButton b_viewpeer = new LinkButton();

    /**
     * Sets the title and tree-label formats, then builds the layout. An exception from jbInit is
     * only printed, so construction finishes even with a partly built layout.
     */
    public SNMPView() {
        super(ConfigViewTypeSpecifier.SNMP);
		titleFormat=new MessageFormat(
                GlobalResources.getLocalString("SNMPView.TitleFormat"));
		treeLabelFormat=new MessageFormat(
		        GlobalResources.getLocalString("SNMPView.TreeLabelFormat"));
        // Single selection keeps getSelectedTrapDestination, which reads element 0, pointing at
        // the one row the user picked.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The edit and delete buttons are tied to the table only after jbInit has placed them;
        // refreshFromModel detaches them again for users below RWA privilege.
        b_edit.setEntityTable(table);
        b_delete.setEntityTable(table);
        b_edit.setEnableCriterion(0);
        b_delete.setEnableCriterion(0);

        // Lets the peer link stay usable on read-only screens, where the edit buttons are turned
        // off.
        b_viewpeer.setEnabledOnReadOnly(true);
    }
	
    /**
     * Calls the superclass first, then casts the model to SNMPModel, so the model set through
     * setModelObject must be an SNMPModel or this cast fails.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        SNMPModel model=(SNMPModel)getModel();
		v_sysname.setText(model.getSysName());
		v_phyloc.setText(model.getPhyLocation());
		v_contact.setText(model.getContactName());
		// A missing write community is shown as an empty string; the read community is passed
		// through unchanged.
		v_private_community.setText((model.getWriteCommunity()==null	? "" : model.getWriteCommunity() ));
		v_public_community.setText(model.getReadCommunity());
		// Any privilege other than RWA detaches the table from edit and delete and disables all
		// four editing buttons. This method has no step that enables them again, so it only ever
		// turns them off.
		if(model.getPrivilege()!=UserPrivilege.RWA) {
  			b_edit.setEntityTable(null);
  			b_delete.setEntityTable(null);
  			b_Config.setEnabled(false);
			b_add.setEnabled(false);
			b_edit.setEnabled(false);
			b_delete.setEnabled(false);
        }
        // Re-evaluated on every refresh. Once the model reports its entry limit, Add shows an
        // error message key instead of opening the add dialog.
        b_add.setActionCommand(model.isMaxEntriesReached()
                ? "showerror:SNMPView.ErrorMsg.MaxEntriesReached"
                : "invokedialog:com.selsaVo.pcgui.view.dialog.AddSNMPTrapDialogContent"
        );
		// Combines with the current enabled state, so once the link is disabled it stays disabled
		// on later refreshes even if the peer becomes accessible.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
		// The navigation target depends on attachment. For an attached element the command is
		// "navigate:peer:com.selsaVo.pcgui.model.config.SNMPModel"; otherwise "attached" takes the
		// place of "peer".
		if (b_viewpeer.isEnabled()) b_viewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer" : "attached")+":com.selsaVo.pcgui.model.config.SNMPModel");
		b_viewpeer.setText(GlobalResources.getLocalString("SNMPView.Button.ViewInPeer"));
	  
	  // trap flags: empty when unknown, otherwise enabled/disabled
	  v_authtrap.setText(model.getAuthtrap()!=null ? 
	  				    GlobalResources.getLocalString((model.getAuthtrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable"))
	  				  : "");  
	  // Same three-way mapping as the authentication trap. For example, Boolean.FALSE gives the
	  // text of "SNMPView.Value.Disable", and null leaves the label blank.
	  v_iflinktrap.setText(model.getIflinktrap()!=null ? 
	  				    	   GlobalResources.getLocalString(model.getIflinktrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable")
	  				  	   : "");  
	  v_entchgtrap.setText(model.getEntchgtrap()!=null ? 
	  				    	   GlobalResources.getLocalString(model.getEntchgtrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable")
	  				  	   : "");  
	  v_coldstarttrap.setText(model.getColdstarttrap()!=null ? 
	  				    	   GlobalResources.getLocalString(model.getColdstarttrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable")
	  				  	   : "");  
	  v_warmstarttrap.setText(model.getWarmstarttrap()!=null ? 
	  				    	   GlobalResources.getLocalString(model.getWarmstarttrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable")
	  				  	   : "");  
	  v_newroottrap.setText(model.getNewroottrap()!=null ? 
	  				    	   GlobalResources.getLocalString(model.getNewroottrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable")
	  				  	   : ""); 	
	  v_topochangetrap.setText(model.getTopologychnagetrap()!=null ? 
	  				    	   GlobalResources.getLocalString(model.getTopologychnagetrap().booleanValue()? "SNMPView.Value.Enable" : "SNMPView.Value.Disable")
	  				  	   : ""); 	   	
    }

    /**
     * Returns the first selected entity cast to a trap destination. It does not check the array
     * length, so callers should only call it while a row is selected.
     */
    public SNMP.TrapDestination getSelectedTrapDestination() {
        return (SNMP.TrapDestination) table.getSelectedEntities()[0];
    }

    /**
     * Replaces the table rows together with the model; a null model passes null to the table
     * instead of row data.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        table.setEntityTableData(model==null ? null : ((SNMPModel)model).getEntityTableData());
    }

    /**
     * Applies per-version feature levels. Only the value 3 from getRtAsPeerSupport selects the
     * port-less columns; a value such as 1 or 2 keeps the full set.
     */
    public void setVersionSupport(MLSupport ver) {
        if (ver.getRtAsPeerSupport()== 3) {
            table.setColumns(columnsPTP);
        } else {
            table.setColumns(columns);
        }
        // The write-community label and value share one support level, so both appear or disappear
        // together.
        l_private_community.setSupport(ver.getSnmpWriteSupport());
        v_private_community.setSupport(ver.getSnmpWriteSupport());
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());

		// trap settings
		l_authtrap.setSupport(ver.getSNMPTrapDisableSupport());
		// The same trap-disable support level goes to each label and value of the first five trap
		// rows; the new-root and topology-change rows get no support level here.
		l_iflinktrap.setSupport(ver.getSNMPTrapDisableSupport());
		l_entchgtrap.setSupport(ver.getSNMPTrapDisableSupport());
		l_coldstarttrap.setSupport(ver.getSNMPTrapDisableSupport());
		l_warmstarttrap.setSupport(ver.getSNMPTrapDisableSupport());
		v_authtrap.setSupport(ver.getSNMPTrapDisableSupport());
		v_iflinktrap.setSupport(ver.getSNMPTrapDisableSupport());
		v_entchgtrap.setSupport(ver.getSNMPTrapDisableSupport());
		v_coldstarttrap.setSupport(ver.getSNMPTrapDisableSupport());
		v_warmstarttrap.setSupport(ver.getSNMPTrapDisableSupport());

		// The first five trap rows are visible only when trap-disable support equals exactly 3.
		// The new-root and topology-change rows are not touched, so they keep their default
		// visibility.
		l_authtrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		l_iflinktrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		l_entchgtrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		l_coldstarttrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		l_warmstarttrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		v_authtrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		v_iflinktrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		v_entchgtrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		v_coldstarttrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
		v_warmstarttrap.setVisible(ver.getSNMPTrapDisableSupport()==3);
    }
	
  /**
   * Sets label texts and "---" placeholders, which remain until refreshFromModel runs, and places
   * all components in the two group panels.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    l_phyloc.setText(GlobalResources.getLocalString("SNMPView.PhyLocation"));
    l_sysname.setText(GlobalResources.getLocalString("SNMPView.SysName"));
	l_contact.setText(GlobalResources.getLocalString("SNMPView.Contact"));
	l_private_community.setText(GlobalResources.getLocalString("SNMPView.WriteCommunity"));
	l_public_community.setText(GlobalResources.getLocalString("SNMPView.ReadCommunity"));
    v_sysname.setText("---");
    v_phyloc.setText("---");

    // The configure button takes its caption from a BridgeView resource key rather than an
    // SNMPView one.
    b_Config.setText(GlobalResources.getLocalString("BridgeView.Button.Configure"));
    p_Config.setTitle(GlobalResources.getLocalString("SNMPView.Title.Config"));
    p_Data.setTitle(GlobalResources.getLocalString("SNMPView.Title.TRAP"));
    b_add.setText(GlobalResources.getLocalString("SNMPView.Button.Add"));
    b_edit.setText(GlobalResources.getLocalString("SNMPView.Button.Edit"));
    b_delete.setText(GlobalResources.getLocalString("SNMPView.Button.Delete"));

	l_authtrap.setText(GlobalResources.getLocalString("SNMPView.authtrap"));
	l_iflinktrap.setText(GlobalResources.getLocalString("SNMPView.iflinktrap"));
	l_entchgtrap.setText(GlobalResources.getLocalString("SNMPView.entchgtrap"));
	l_coldstarttrap.setText(GlobalResources.getLocalString("SNMPView.coldstarttrap"));
	l_warmstarttrap.setText(GlobalResources.getLocalString("SNMPView.warmstarttrap"));
	l_newroottrap.setText(GlobalResources.getLocalString("SNMPView.newroottrap"));
	l_topochangetrap.setText(GlobalResources.getLocalString("SNMPView.topochangetrap"));

    // Fixed dialog commands. Add is left out because its command depends on the entry count and is
    // set in refreshFromModel.
    b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SNMPConfigDialogContent");
    b_edit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EditSNMPTrapDialogContent");
    b_delete.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteSNMPTrapDialogContent");
    jPanel3.setOpaque(false);
    // A default GridLayout uses one row, so add, edit and delete sit side by side at equal width,
    // 5 pixels apart.
    jPanel3.setLayout(gridLayout1);
    gridLayout1.setHgap(5);
	v_contact.setText("---");
	v_private_community.setText("---");
	v_public_community.setText("---");
	
    p_table.setOpaque(false);
    p_table.setLayout(borderLayout1);
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the configuration panel spans the
    // whole first row and only stretches horizontally.
    this.add(p_Config,
        new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 0, 0), 0, 0));
    // Rows in p_Config, set by gridy: 0 system name, 1 location, 2 contact, 3 read community, 4
    // write community, 5 to 11 trap flags. Labels sit in column 0 with a 19-pixel left inset, and
    // values in column 1 take the extra width.
    p_Config.add(l_phyloc,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_phyloc,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(l_sysname,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_sysname,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(l_contact,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_contact,
                 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(3, 5, 0, 0), 0, 0));

	// The write community goes in row 4 and the read community in row 3, so read appears above
	// write whatever the order of the add calls.
	p_Config.add(l_private_community,
                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
	p_Config.add(l_public_community,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

    p_Config.add(v_private_community,
                 new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(v_public_community,
                 new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	// The configure button shares row 11 with the topology-change trap but sits in column 2 at the
	// right edge. Its weighty of 1.0 gives it the panel's spare height, anchored to the top.
	p_Config.add(b_Config,
                 new GridBagConstraints(2, 11, 2, 1, 0.0, 1.0,
                                        GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));

	// Trap flag rows follow, one label/value pair per row from 5 to 11, in the same order
	// refreshFromModel fills them.
	p_Config.add(l_authtrap,
                 new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_authtrap,
                 new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

	p_Config.add(l_iflinktrap,
                 new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_iflinktrap,
                 new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

	p_Config.add(l_entchgtrap,
                 new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_entchgtrap,
                 new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
										

	p_Config.add(l_coldstarttrap,
                 new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_coldstarttrap,
                 new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));										


	p_Config.add(l_warmstarttrap,
                 new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_warmstarttrap,
                 new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));										
										
			
	p_Config.add(l_newroottrap,
                 new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_newroottrap,
                 new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));										

	p_Config.add(l_topochangetrap,
                 new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

	p_Config.add(v_topochangetrap,
                 new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));										

    // The trap panel sits below the configuration panel and fills both ways with weighty 1.0, so
    // extra window height goes to the table.
    this.add(p_Data,
             new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.BOTH,
                                    new Insets(5, 0, 4, 0), 0, 0));
    // The table spans both columns of row 0; row 1 holds the peer link on the left and the button
    // strip on the right.
    p_Data.add(p_table,
               new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(5, 9, 0, 3), 0, 0));
    // Anchored NORTHEAST with no fill, so the button strip stays at its preferred size against the
    // right edge.
    p_Data.add(jPanel3,
               new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.NORTHEAST,
                                      GridBagConstraints.NONE,
                                      new Insets(4, 0, 0, 3), 0, 0));
    p_Data.add(b_viewpeer,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE, new Insets(4, 9, 0, 0), 0, 0));


    jPanel3.add(b_add, null);
    jPanel3.add(b_edit, null);
    jPanel3.add(b_delete, null);
    // The table is not inside a scroll pane, so its header is not placed automatically; it is
    // added to the north region by hand.
    p_table.add(table, BorderLayout.CENTER);
    p_table.add(table.getTableHeader(), BorderLayout.NORTH);
  }
}
