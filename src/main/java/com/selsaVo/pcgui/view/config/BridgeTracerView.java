/*
 * Swing configuration screen that shows a bridge tracer's trigger settings and a per-port table of
 * trace counters taken from a BridgeTracerModel. The constructor fixes the table columns, builds
 * the layout in jbInit, then links the reset button to the table and sets the default sort column.
 * refreshFromModel copies the model's trigger type, VLAN id, pattern, status, timestamp and table
 * data into the labels, note, panel title and table. The refresh and reset buttons run the model's
 * refreshTable or deleteAll inside a ProcessWindow, and the auto-refresh check box writes its
 * state back to the model through a separate listener class.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.BridgeTracer;
import com.selsaVo.mlenum.TraceTriggerStatus;
import com.selsaVo.mlenum.TraceTriggerType;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.BridgeTracerModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A front-end view for Bridge Tracer feature.
 */
public class BridgeTracerView extends ConfigView {

  /**
   * Orders table rows by the port of each BridgeTracer.TracerEntry, so every row object must be a
   * TracerEntry or the casts throw ClassCastException; equals returns false for every argument,
   * including this comparator itself.
   */
  private static final Comparator PORT_COMPARATOR = new Comparator() {
    public int compare(Object o1,Object o2) {
      return ((BridgeTracer.TracerEntry)o1).getPort().compareTo(
              ((BridgeTracer.TracerEntry)o2).getPort());
    }
    public boolean equals(Object obj) {
      return false;
    }
  };
  
  /**
   * Each column key is the table name plus a suffix, for example "BridgeTracerTable.Port";
   * PORTS_COLUMN is also passed as the default sorting column in the constructor.
   */
  private static final String
  TABLE_NAME = "BridgeTracerTable",
  PORTS_COLUMN = TABLE_NAME + ".Port",
  TXFMTRIG_COLUMN = TABLE_NAME + ".TxfmTrig",
  TXFMTOTAL_COLUMN = TABLE_NAME + ".TxfmTotal",
  TX_PRS_COLUMN = TABLE_NAME + ".TxPrs",
  RXFMTRIG_COLUMN = TABLE_NAME + ".RxfmTrig",
  RXFMTOTAL_COLUMN = TABLE_NAME + ".RxfmTotal",
  RX_PRS_COLUMN = TABLE_NAME + ".RxPrs";
  
  /**
   * Seven columns: the port, then three transmit columns and three receive columns; only the port
   * column is given a comparator, PORT_COMPARATOR.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor(PORTS_COLUMN, 80,
            PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(TXFMTRIG_COLUMN, 120),
    new EntityTable.ColumnDescriptor(TXFMTOTAL_COLUMN, 110),
    new EntityTable.ColumnDescriptor(TX_PRS_COLUMN, 50),
    new EntityTable.ColumnDescriptor(RXFMTRIG_COLUMN, 120),
    new EntityTable.ColumnDescriptor(RXFMTOTAL_COLUMN, 110),
    new EntityTable.ColumnDescriptor(RX_PRS_COLUMN, 50)  };
  
  /**
   * Bound to b_clear in jbInit, which also gives the button this action's localized name as its
   * text.
   */
  private Action resetAction = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Reset")) {
    public void actionPerformed(ActionEvent e) {
      resetCounters();
    }
  };

  /**
   * Bound to b_refresh in jbInit; runs refreshCounters, which asks the model to reload its table.
   */
  private Action refreshNow = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Refresh")) {
    public void actionPerformed(ActionEvent e) {
      refreshCounters();
    }
  };

  GroupPanel p_Config = new GroupPanel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  GroupPanel p_Data = new GroupPanel();

  DynamicButton b_Config = new DynamicButton();

  JPanel jPanel1 = new JPanel();

  JPanel jPanel2 = new JPanel();

  FieldLabel fieldLabel1 = new FieldLabel();

  FlowLayout flowLayout1 = new FlowLayout();

  JPanel jPanel3 = new JPanel();

  GridBagLayout noteLayout = new GridBagLayout();

  DynamicButton b_refresh = new DynamicButton();

  DynamicButton b_clear = new DynamicButton();

  JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();

  EntityTable table = new EntityTable();

  FlowLayout flowLayout2 = new FlowLayout();

  FieldLabel l_up = new FieldLabel();

  ValueLabel v_up = new ValueLabel();

  FieldLabel l_down = new FieldLabel();

  ValueLabel v_down = new ValueLabel();

  FieldLabel l_triggerType = new FieldLabel();

  ValueLabel v_filter = new ValueLabel();

  JPanel p_notValidNote = new JPanel();

  DialogPlainLabel l_notValidNote = new DialogPlainLabel();

  /**
   * Its selection is set from model.isExtraRefreshNeeded() on each refreshFromModel and written
   * back to the model by refreshEvery15CheckBox_actionPerformed.
   */
  MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

  public BridgeTracerView() {
    super(ConfigViewTypeSpecifier.BRIDGETRACER);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat"));
    // Columns are set before jbInit places the table in the scroll pane.
    table.setColumns(columns);
    // An exception from jbInit is only printed, so construction goes on with whatever layout was
    // built before the failure.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    b_clear.setEntityTable(table);
    b_clear.setEnableCriterion(0);
    table.setDefaultSortingColumn(PORTS_COLUMN);
    // Keeps the refresh button usable when the view is read-only, since refreshing only reloads
    // counters.
    b_refresh.setEnabledOnReadOnly(true);
  }

  /**
   * See javadoc in superclass.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    BridgeTracerModel model = (BridgeTracerModel)getModel();
    // With no trigger type, the filter and both value labels are blanked and refresh is disabled.
    if(model.getTrigType() != null) {
      v_filter.setText(GlobalResources.getLocalString(model.getTrigType()));
      b_refresh.setEnabled(true);
    } else {
      v_filter.setText("");
      v_up.setText("");
      v_down.setText("");
      b_refresh.setEnabled(false);
    }
    table.setEntityTableData(model.getEntityTableData());
    // Selects the first row after every reload of the table data.
    table.getSelectionModel().setSelectionInterval(0,0);
    // A null status leaves the note text from the previous refresh unchanged.
    if(model.getStatus()!=null) {
      if( (model.getStatus()).equals(TraceTriggerStatus.INVALID) &&
        (model.getTrigType() != null)) {
        l_notValidNote.setText(GlobalResources.getLocalString("BridgeTracerView.NotValidNote"));
      } else {
        l_notValidNote.setText("");
      }
    }
    // With a timestamp, the data panel title is built from a localized pattern filled with the
    // full-format date; without one, the plain title is used.
    if(model.getTimeStamp() != null) {
      p_Data.setTitle(MessageFormat.format(GlobalResources.
              getLocalString("BridgeTracerView.DataPanelTitleWithDate"),
              GlobalResources.fullFormatDate(model.getTimeStamp())));
    }
    else {
      p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
    }
    p_Data.repaint();
    // The two rows change meaning with the trigger type. For VLAN, the upper row shows the VLAN id
    // and the lower row the pattern. For any other non-null type, the rows become MAC and port
    // members, and the pattern moves to the upper row while the VLAN id moves to the lower row. A
    // missing value shows the localized "All" or "All VLANs" text.
    if(model.getTrigType() == null) {
      v_up.setText("");
      v_down.setText("");
      l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
      l_down.setText(GlobalResources.getLocalString("BridgeTracerView.EndUser"));
    } else if(model.getTrigType().equals(TraceTriggerType.VLAN)){
      l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
      l_down.setText(GlobalResources.getLocalString("BridgeTracerView.EndUser"));
      // The VLAN id itself is passed through getLocalString, so it is used as a lookup key rather
      // than shown directly.
      if (model.getVid() == null)
        v_up.setText(GlobalResources.getLocalString("BridgeTracerView.All"));
      else v_up.setText(GlobalResources.getLocalString(model.getVid()));
      v_down.setText(model.getPattern() != null?model.getPattern() :
        GlobalResources.getLocalString("BridgeTracerView.All"));
    } else {
      l_up.setText(GlobalResources.getLocalString("BridgeTracerView.MAC"));
      l_down.setText(GlobalResources.getLocalString("BridgeTracerView.PortsMember"));
      v_down.setText((model.getVid()!=null)?GlobalResources.getLocalString(model.getVid()) :
        GlobalResources.getLocalString("BridgeTracerView.AllVLANs"));
      v_up.setText(model.getPattern() != null ?model.getPattern() :
        GlobalResources.getLocalString("BridgeTracerView.All"));
    }
    refreshEvery15CheckBox.setSelected(model.isExtraRefreshNeeded());
  }

  /**
   * See javadoc in superclass.
   */
  public void setModelObject(ConfigScreenModel model) {
    // Loads the table from the new model right away; a null model sets the table data to null.
    super.setModelObject(model);
    table.setEntityTableData(model == null ? null : ((BridgeTracerModel)model).getEntityTableData());
  }

  /**
   * Left empty: nothing in this view depends on version support.
   */
  public void setVersionSupport(MLSupport sup) {
  }

  /**
   * Lays out four rows in the outer GridBagLayout: configuration panel, data panel with the table,
   * auto-refresh box plus button row, and the invalid-configuration note.
   */
  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(new GridLayout());
    refreshEvery15CheckBox.setText(GlobalResources.getLocalString("BridgeTracerView.AutoRefresh"));
    refreshEvery15CheckBox.addActionListener(new BridgeTracerView_refreshEvery15CheckBox_actionAdapter(this));
    p_Config.setTitle(GlobalResources.getLocalString("BridgeTracerView.ConfigPanelTitle"));
    l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerView.TriggerType"));
    b_Config.setText(GlobalResources.getLocalString("BridgeTracerView.Configure"));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setHgap(7);
    p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
    b_refresh.setText(GlobalResources.getLocalString("BridgeTracerView.Refresh"));
    b_clear.setText(GlobalResources.getLocalString("BridgeTracerView.Reset"));
    // The configure button carries no Action; its action command names the dialog content class to
    // open.
    b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog."+
      "BridgeTracerDialogContent");
    l_notValidNote.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
    jPanel3.setOpaque(false);
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.CENTER);
    flowLayout2.setVgap(0);
    scroll.setPreferredSize(new Dimension(452, 198));
    // setAction replaces the text set earlier with the action's name; both come from the same
    // localized keys, so the label stays the same.
    b_refresh.setAction(refreshNow);
    b_clear.setAction(resetAction);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the configuration panel fills the rest
    // of row 0.
    add(p_Config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_Config.add(jPanel2, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    p_notValidNote.setLayout(noteLayout);
    p_notValidNote.setOpaque(false);
    p_notValidNote.add(l_notValidNote,
            new GridBagConstraints(0, 0,  2, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 100), 1, 0));
    p_Config.add(l_up, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_up, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(l_triggerType,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_filter, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(l_down, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_down, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // A gridheight of 0 is also REMAINDER, so the note panel takes the rest of the column below
    // row 3.
    add(p_notValidNote,
            new GridBagConstraints(0, 3, 1, 0, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    p_Config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
    add(p_Data, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    p_Data.add(jPanel1, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 14, 0, 0), 0, 0));
    p_Data.add(scroll, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 6, 3), 0, 0));
    // The button panel and the check box share row 2: the buttons are anchored to the right across
    // five columns, and the check box sits at the left of column 0.
    add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(b_refresh, null);
    jPanel3.add(b_clear, null);
    add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    scroll.setViewportView(table);
    table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
    // Single selection matches refreshFromModel, which always selects just row 0.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Runs refreshTable on the inherited model field inside a ProcessWindow, passing this view and
   * the localized editing message; the model must be a BridgeTracerModel.
   */
  final void refreshCounters() {
    ProcessWindow.start(new Runnable() {
      public void run() {
        ((BridgeTracerModel)model).refreshTable();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
  }

  /**
   * Same pattern as refreshCounters, but calls deleteAll on the model to clear the trace counters.
   */
  public void resetCounters() {
    ProcessWindow.start(new Runnable() {
      public void run() {
        ((BridgeTracerModel)model).deleteAll();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

  }

  /**
   * Copies the check box's new selection state into the model's extra-refresh flag.
   */
  void refreshEvery15CheckBox_actionPerformed(ActionEvent e) {
    BridgeTracerModel model = (BridgeTracerModel)getModel();
    if (refreshEvery15CheckBox.isSelected()) {
      model.setExtraRefresh(true);
    } else {
      model.setExtraRefresh(false);
    }
  }
}
