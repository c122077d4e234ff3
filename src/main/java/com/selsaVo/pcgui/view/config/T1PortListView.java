/*
 * Builds the configuration screen that lists T1 ports in an entity table, with action buttons and
 * navigation links beneath it. The constructor localizes the formats, installs cell renderers and
 * a selection listener, lays out the panels in jbInit, and then binds the action buttons to the
 * table. setModelObject picks one of two column sets, depending on whether the entity is in the
 * CO, and then loads the table data. refreshFromModel updates the link buttons from the model, so
 * it needs a model to have been set first. setVersionSupport chooses which actions are available
 * for the agent's software support levels.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T1Port;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EntityTable.ColumnDescriptor;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.T1PortListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class T1PortListView extends ConfigView implements PerformanceMonitoredView
{
    /**
     * Each column key below starts with this name, so the alarm column key, for example, is
     * "T1PortListTable.Alarms".
     */
    private static final String TABLE_NAME = "T1PortListTable";

    private static final String AID_COLUMN = TABLE_NAME+".AID";
    private static final String ALARMS_COLUMN = TABLE_NAME+".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME+".Enabled";
    private static final String CONNPRIO_COLUMN = TABLE_NAME+".ConnPrio";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME+".ConStatus";
    private static final String LOOPBACK_COLUMN = TABLE_NAME+".LoopbackType";
    private static final String CLOCK_COLUMN = TABLE_NAME+".Clock";
    /**
     * Column set used when the model reports the entity is in the CO; it is the only set with the
     * Clock column.
     */
    private static final ColumnDescriptor co_columns[] = {
	    new ColumnDescriptor(AID_COLUMN, 43),
	    new ColumnDescriptor(STATE_COLUMN, 54),
	    new ColumnDescriptor(ALARMS_COLUMN, 94),
	    new ColumnDescriptor(CONNPRIO_COLUMN, 88),
	    new ColumnDescriptor(CONNSTATUS_COLUMN, 82),
	    new ColumnDescriptor(LOOPBACK_COLUMN, 66),
	    new ColumnDescriptor(CLOCK_COLUMN, 154),
	    };
    /**
     * Column set used when the entity is not in the CO; it has no Clock column, which matches
     * refreshFromModel hiding the clock link in that case.
     */
    private static final ColumnDescriptor rt_columns[] = {
	    new ColumnDescriptor(AID_COLUMN, 43),
	    new ColumnDescriptor(STATE_COLUMN, 84),
	    new ColumnDescriptor(ALARMS_COLUMN, 94),
	    new ColumnDescriptor(CONNPRIO_COLUMN, 87),
	    new ColumnDescriptor(CONNSTATUS_COLUMN, 79),
	    new ColumnDescriptor(LOOPBACK_COLUMN, 74),
	    };	    
    EntityTable table = new EntityTable();
    /**
     * The header is kept separately because the table is placed straight into a panel rather than
     * a JScrollPane, so Swing does not show the header by itself; jbInit adds it above the table.
     */
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel p_links = new JPanel();
    LinkButton b_peer = new LinkButton();
    DynamicButton b_loopback = new DynamicButton();
    DynamicButton b_editConf = new DynamicButton();
    DynamicButton b_pmconf = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    LinkButton b_viewConn = new LinkButton();
    LinkButton b_viewClock = new LinkButton();

    public T1PortListView()
    {
    	super(ConfigViewTypeSpecifier.T1PORTLIST);
    	// Both formats come from localized patterns and are assigned to fields the constructor
    	// does not declare.
    	treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TreeLabelFormat"));
       	titleFormat = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TitleFormat"));
        //Add renderers
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        // Unlike the two shared renderers above, the connection-status renderer is created per
        // view and is given this view.
        table.setColumnRenderer(CONNSTATUS_COLUMN, new ConnStatusRenderer(this));
        //add listener
        table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                	// Before any model is set, selection changes leave the loopback label as it
                	// is.
                	T1PortListModel model = (T1PortListModel)getModel();
                    if (model != null)
                    {
                        AgentEntity[] entities = table.getSelectedEntities();
                        // The label reads "release" only when exactly one port is selected and it
                        // has a loopback type; no selection, several selected ports, or a port
                        // with a null loopback type all show "activate". The cast assumes every
                        // row of this table is a T1Port.
                        if (entities.length == 1 && ((T1Port)entities[0]).getLoopbackType() != null)
                        {
                            b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ReleaseLoopback"));
                        }
                        else
                        {
                            b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ActivateLoopback"));
                        }
                    }
                }
            });
        //Component initializations
        try
        {
            // A failure here is only printed, so construction carries on with whatever layout was
            // built before the exception.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //customize
        b_editConf.setEntityTable(table);
        b_editConf.setEnableCriterion(1);
        b_editConf.setEnabledWhenEntityDisabled(true);
        b_loopback.setEntityTable(table);
        b_loopback.setEnableCriterion(0);
        b_peer.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_alarms.setEntityTable(table);
        b_pmconf.setEnabledOnReadOnly(true);
        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);
    }

    public T1Port getSelectedPort()
    {
    	
        AgentEntity[] entities = table.getSelectedEntities();
        // Returns null both when nothing is selected and when more than one port is selected.
        return entities.length == 1 ? (T1Port)entities[0] : null;
    }

    public void setVersionSupport(MLSupport ver)
    {
    	// All three performance-monitoring buttons take the same DS1 PM support value.
    	b_pminit.setSupport(ver.getDS1PMSupport());
    	b_pmview.setSupport(ver.getDS1PMSupport());
    	b_pmconf.setSupport(ver.getDS1PMSupport());
    	// Only a T1 support value of 3 makes the edit button open the dual dialog; any other
    	// value, such as 2, makes it show the localized "not supported" error instead.
    	if ( ver.getT1Support() == 3 )
    	{
        	b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:com.selsaVo.pcgui.view.dialog.T1DialogContent");
    	}
    	else
    	{
        	b_editConf.setActionCommand("showerror:T1PortListView.Error.NotSupported");
    	}
    }
    
    public void setModelObject(ConfigScreenModel model)
    {
    	// The superclass is updated first so that getModel, used by the selection listener and
    	// refreshFromModel, returns the new model.
    	super.setModelObject(model);
        if (model != null)
        {
            //set proper column layout
        	table.setColumns(((T1PortListModel)model).isEntityInCO() ? co_columns : rt_columns);
        }
   		// A null model clears the table data.
   		table.setEntityTableData(model == null ? null : ((T1PortListModel)model).getTableData());
    }
    
    public void refreshFromModel()
    {
    	super.refreshFromModel();
		table.refresh();
    	// The model is used without a null check, so this must only run after a non-null model has
    	// been set.
    	T1PortListModel model = (T1PortListModel) getModel();
        // The peer link stays enabled only if the superclass refresh left it enabled and the model
        // reports the peer as reachable.
        b_peer.setEnabled(b_peer.isEnabled() && model.isPeerAccessible());
        if (b_peer.isEnabled())
        {
            // When the NE is attached, the command becomes
            // "navigate:peer:com.selsaVo.pcgui.model.config.T1PortListModel"; otherwise the middle
            // part is "attached".
            b_peer.setActionCommand(
                    new StringBuffer()
                            .append("navigate:")
                            .append(model.getMetaLightNE().isAttached() ? "peer" : "attached")
                            .append(":com.selsaVo.pcgui.model.config.T1PortListModel").toString());
        }
        // The clock link is shown only for CO entities, matching the CO column set that includes
        // the clock.
        b_viewClock.setVisible(model.isEntityInCO()); 
        b_viewConn.setEnabled(model.isCOAccessible());
        b_peer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
    }

	public PerformanceMonitoring getPerformanceMonitoring()
	{
        // Needs at least one selected port, since element 0 is read without a check; when several
        // are selected, the first one is used.
        return ((T1Port)table.getSelectedEntities()[0]).getPerformanceMonitoring();
	}

    //Component initialization
    private void jbInit() throws Exception
    {
        // The view is a three-row grid: the framed table, then the action buttons aligned right,
        // then the links aligned left.
        this.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout2);
        b_viewClock.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewClock"));
        b_viewConn.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewConn"));
        b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ActivateLoopback"));
        b_editConf.setText(GlobalResources.getLocalString("T1PortListView.Button.Config"));
        // The negative top and bottom insets make these buttons shorter than the default button
        // height.
        b_pminit.setMargin(new Insets(-2, 8, -1, 8));
        b_pminit.setText(GlobalResources.getLocalString("T1PortListView.Button.PMInit"));
        b_pmview.setMargin(new Insets(-2, 8, -1, 8));
        b_pmview.setText(GlobalResources.getLocalString("T1PortListView.Button.PMView"));
        b_pmconf.setMargin(new Insets(-2, 8, -1, 8));
        b_pmconf.setText(GlobalResources.getLocalString("T1PortListView.Button.PMConf"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("T1PortListView.Button.ViewPMConfig"));
        jPanel2.setOpaque(false);
        jPanel1.setBorder(
                BorderFactory.createLineBorder(
                        UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        // With a fixed preferred size, the loopback button keeps the same width when the selection
        // listener swaps its label.
        b_loopback.setPreferredSize(new Dimension(130, 19));
        // Commands are a verb prefix followed by colon-separated arguments, either dialog content
        // class names or a navigation target and model class.
        b_loopback.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LoopbackDialogContent");
        b_loopback.setMargin(new Insets(-2, 0, -1, 0));
        b_editConf.setMargin(new Insets(-2, 8, -1, 8));
        b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
        b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");
        p_links.setOpaque(false);
        p_links.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        b_alarms.setMargin(new Insets(-2, 8, -1, 8));
        flowLayout2.setVgap(0);
        // Row 0 spans two grid columns and stretches horizontally only, because its vertical
        // weight is 0.
        this.add(
                jPanel1,
                new GridBagConstraints(
                        0,
                        0,
                        2,
                        1,
                        1.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(9, 9, 0, 2),
                        0, 0));
        // The button row keeps its natural size and sits at the right-hand edge; the -2 right
        // inset pulls it slightly outward.
        this.add(
                jPanel2,
                new GridBagConstraints(
                        0,
                        1,
                        1,
                        1,
                        1.0,
                        0.0,
                        GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE,
                        new Insets(5, 0, 0, -2),
                        0, 0));
        // This is the only component with a vertical weight, so it takes up all extra height and
        // keeps the rows above pinned to the top.
        this.add(
                p_links,
                new GridBagConstraints(
                        0,
                        2,
                        1,
                        1,
                        0.0,
                        1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 1, 4, 2),
                        0, 0));
        // The order of these add calls sets the left-to-right order of the links and buttons.
        p_links.add(b_peer, null);
        p_links.add(b_viewConn, null);
        p_links.add(b_viewClock, null);
        jPanel2.add(b_pminit, null);
        jPanel2.add(b_pmview, null);
        jPanel2.add(b_pmconf, null);
        jPanel2.add(b_editConf, null);
        jPanel2.add(b_loopback, null);
        jPanel2.add(b_alarms, null);
        // The header is placed NORTH of the table because, as noted above, there is no scroll pane
        // to show it.
        jPanel1.add(table, BorderLayout.CENTER);
        jPanel1.add(header, BorderLayout.NORTH);
    }
}
