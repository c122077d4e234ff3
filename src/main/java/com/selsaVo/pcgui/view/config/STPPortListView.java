/*
 * Shows the ports of an STP instance in a sortable, multi-select EntityTable, with Refresh,
 * Details, Init Data and Configure buttons that act on the selected rows. The constructor sets up
 * the table and builds the layout through jbInit, then binds three buttons to the table.
 * setModelObject asks the model to refresh, then gives the table the model's data.
 * refreshFromModel picks one of two column sets from the model's isStp flag, redraws the table and
 * notifies the config screen panel. Both refresh methods expect an STPPortListModel.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.metalight.STPInstancePort;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.NoteLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.STPPortListModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class STPPortListView extends ConfigView
{
  private static final String SUFFIX = "...";
  private static final String TABLE_NAME = "STPPortListTable";

  /**
   * Column identifiers are the table name plus a suffix, for example "STPPortListTable.AID". They
   * are passed to ColumnDescriptor and setDefaultSortingColumn.
   */
  private static final String AID_COLUMN       = TABLE_NAME + ".AID";
  private static final String STPENABLED_COLUMN       = TABLE_NAME + ".StpEnabled";
  private static final String PORTPRIO_COLUMN       = TABLE_NAME + ".PortPrio";
  private static final String PORTPATHCOST_COLUMN       = TABLE_NAME + ".PortPathCost";
  private static final String APORTID_COLUMN       = TABLE_NAME + ".ActualPortId";
  private static final String ASTATE_COLUMN       = TABLE_NAME + ".ActualState";
  private static final String APORTROLE_COLUMN       = TABLE_NAME + ".ActualPortRole";
  private static final String ADESIGNATEDROOTID_COLUMN       = TABLE_NAME + ".ActualDesignatedRootId";
  private static final String APORTPATHCOST_COLUMN       = TABLE_NAME + ".ActualPortPathCost";
  private static final String ADESIGNATEDBRIDGEID_COLUMN       = TABLE_NAME + ".ActualDesignatedBridgeId";
  private static final String ADESIGNATEDPORTID_COLUMN       = TABLE_NAME + ".ActualDesignatedPortId";
  private static final String EDGEPOR_COLUMN       = TABLE_NAME + ".EdgePort";
  private static final String LINKTYPE_COLUMN       = TABLE_NAME + ".LinkType";
  private static final String AEDGEPORT_COLUMN       = TABLE_NAME + ".ActualEdgePort";
  private static final String ALINKTYPE_COLUMN       = TABLE_NAME + ".ActualLinkType";
  private static final String SPEED_COLUMN       = TABLE_NAME + ".Speed";
  
  // Ports without an actual state are sorted after those that have one
  private static final Comparator STATE_COMPARATOR = new Comparator () {
    // Ports with a state come first and are ordered by the text of their state. For example,
    // "Blocking" sorts before "Forwarding", and both sort before a port whose state is null.
    public int compare(Object o1, Object o2) {
	    
	    if (((STPInstancePort)o1).getActualState() == null && ((STPInstancePort)o2).getActualState() == null)
		    return(0);
		    
	    if (((STPInstancePort)o2).getActualState() == null)
		    return(-1);
		    
	    if (((STPInstancePort)o1).getActualState() == null)
		    return(1);
      return( ((STPInstancePort)o1).getActualState().toString().compareTo(((STPInstancePort)o2).getActualState().toString()) );
	  }
	  
	  public boolean equals(Object obj) {
	    return(false);
	  }
  };
  
  // Ports without an actual role are sorted after those that have one
  private static final Comparator ROLE_COMPARATOR = new Comparator () {
    // This works like STATE_COMPARATOR but uses getActualPortRole. Two null roles compare equal,
    // and a single null is placed last.
    public int compare(Object o1, Object o2) {
	    
	    if (((STPInstancePort)o1).getActualPortRole() == null && ((STPInstancePort)o2).getActualPortRole() == null)
		    return(0);
		    
	    if (((STPInstancePort)o2).getActualPortRole() == null)
		    return(-1);
		    
	    if (((STPInstancePort)o1).getActualPortRole() == null)
		    return(1);
      return( ((STPInstancePort)o1).getActualPortRole().toString().compareTo(((STPInstancePort)o2).getActualPortRole().toString()) );
	  }
	  
	  public boolean equals(Object obj) {
	    return(false);
	  }
  };
  
  /**
   * This is the default set of nine columns, also set in jbInit. Only the AID, state and role
   * columns get an explicit comparator; the rest use the two-argument constructor.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(SPEED_COLUMN, 78),
    new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 54),
    new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 62),
    new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 81),
    new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 70, STATE_COMPARATOR),
    new EntityTable.ColumnDescriptor(APORTROLE_COLUMN, 76, ROLE_COMPARATOR),
    new EntityTable.ColumnDescriptor(EDGEPOR_COLUMN, 67),
    new EntityTable.ColumnDescriptor(LINKTYPE_COLUMN, 80)
  };

  // Columns shown when the model reports STP mode
  private static final EntityTable.ColumnDescriptor[] columnsForced = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 46, EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(SPEED_COLUMN, 79),
    new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 55),
    new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 41),
    new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 70),
    new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 59, STATE_COMPARATOR),
    new EntityTable.ColumnDescriptor(ADESIGNATEDROOTID_COLUMN, 62),
    new EntityTable.ColumnDescriptor(APORTPATHCOST_COLUMN, 73),
    new EntityTable.ColumnDescriptor(ADESIGNATEDBRIDGEID_COLUMN, 69),
    new EntityTable.ColumnDescriptor(ADESIGNATEDPORTID_COLUMN, 68)
  };

  /**
   * jbInit places the table inside this scroll pane. The three selection-dependent buttons are
   * later bound to the same table instance.
   */
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  EntityTable table = new EntityTable();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel p_buttons = new JPanel();
  JPanel p_note = new JPanel();
  DynamicButton b_editConf = new DynamicButton();
  DynamicButton b_init = new DynamicButton();
  DynamicButton b_details = new DynamicButton();
  DynamicButton b_refresh = new DynamicButton();
  BorderLayout borderLayout1 = new BorderLayout();
  NoteLabel note = new NoteLabel();

  public STPPortListView()
  {
    super(ConfigViewTypeSpecifier.STPPORTLISTVIEW);
    // These formats are built from localized patterns looked up under STPPortListView keys.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("STPPortListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("STPPortListView.TitleFormat"));

    // Several ports can be selected at once. The dialog buttons can then receive more than one
    // entity, while getSelectedPort returns null in that case.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.setDefaultSortingColumn(AID_COLUMN);

    // If building the layout fails, the stack trace is printed and construction continues. The
    // buttons are still bound to the table below.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    b_editConf.setEntityTable(table);
    b_init.setEntityTable(table);
    b_details.setEntityTable(table);

    // Configure and Details share criterion 0, while Init Data uses criterion 2.
    b_editConf.setEnableCriterion(0);
    b_details.setEnableCriterion(0);
    b_init.setEnableCriterion(2);
    
    // Only Refresh and Details are marked as usable in read-only mode. Configure and Init Data do
    // not get this call.
    b_refresh.setEnabledOnReadOnly(true);
    b_details.setEnabledOnReadOnly(true);
  }
    
  /**
   * Returns a port only when exactly one row is selected, and null for zero or several rows. The
   * cast fails with ClassCastException if the selected entity is not an EthernetPort.
   */
  public EthernetPort getSelectedPort()
  {
    AgentEntity[] entities = table.getSelectedEntities();
    if (entities.length == 1)
      return((EthernetPort)entities[0]);
    else
      return(null);
  }
    
  
  /**
   * doRefreshFromNE is called before getTableData, so the table is filled after the refresh
   * request. A null model skips the refresh and passes null data to the table. A non-null model
   * must be an STPPortListModel or the cast fails.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    if (model != null)
	    model.doRefreshFromNE();
    table.setEntityTableData(model==null? null: ((STPPortListModel)model).getTableData()); 
  }

  /**
   * This needs a non-null STPPortListModel, because isStp is called on the cast field without a
   * null check.
   */
  public void refreshFromModel()
  {
    super.refreshFromModel();
    
    STPPortListModel model = (STPPortListModel)this.model;
    
    // In STP mode there are ten columns: the designated root, bridge and port ids and the actual
    // path cost are added, and the role, edge and link type columns are dropped. Otherwise the
    // default nine columns are used.
    if (model.isStp())
	    table.setColumns(columnsForced);
    else
	    table.setColumns(columns);

    // The table is refreshed after the columns are swapped, so it redraws with the chosen set.
    table.refresh();
    // Calls agentChanged with null on the top frame's config screen panel after every refresh from
    // the model.
    GlobalResources.getTopFrame().getConfigScreenPanel().agentChanged(null);
  }

  private void jbInit() throws Exception
  {
  // The layout is a three-row grid. The table fills row 0 across two columns and takes all extra
  // space. The buttons sit at the top right of row 1, and the note stretches across row 2.
  setLayout(gridBagLayout1);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource ("ObjectArea.EntityTable.Frame.COLOR"),1));
    jScrollPane1.setPreferredSize(new Dimension(452, 291));
    p_note.setOpaque(false);
    p_buttons.setOpaque(false);
    p_buttons.setLayout(flowLayout1);
    flowLayout1.setHgap(5);
    p_note.setLayout(gridBagLayout2);
    // Each dialog command has the form "invokedialog:" followed by two class names separated by a
    // colon. The first is the same class for all three buttons, and only the second class differs
    // per button.
    b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.StpPortConfigDialogContent");
    b_editConf.setText(GlobalResources.getLocalString("STPPortListView.Configure"));
    b_init.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.StpPortInitDataDialogContent");
    b_init.setText(GlobalResources.getLocalString("STPPortListView.InitData"));
    b_details.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.StpPortDetailsDialogContent");
    b_details.setText(GlobalResources.getLocalString("STPPortListView.Details"));
    // Refresh uses a "do:" command instead of opening a dialog, and it is not bound to the table.
    b_refresh.setActionCommand("do:refreshscreen");
    b_refresh.setText(GlobalResources.getLocalString("STPPortListView.Refresh"));
    // Unlike the button labels, this note text is a fixed literal and is not looked up through
    // GlobalResources.
    note.setText("Screen is refreshed each 15 sec."); 
    this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(p_buttons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(p_note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // Buttons are added in this order, so they appear left to right as Refresh, Details, Init Data
    // and Configure.
    p_buttons.add(b_refresh, null);
    p_buttons.add(b_details, null);
    p_buttons.add(b_init, null);
    p_buttons.add(b_editConf, null);
    // The note is the only component in p_note, so it occupies the panel alone despite its row
    // index of 2.
    p_note.add(note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 5, 0), 0, 0));
    jScrollPane1.setViewportView(table);
    // The default columns apply until refreshFromModel chooses a set from the model.
    table.setColumns(columns);
  }
}
