/*
 * Swing screen for one T3 channelized entity: a configuration group, an alarms panel holding the
 * PM buttons, and a details group with a 5x3 connection-count table. The constructor builds and
 * places the components through jbInit, then sets button flags and column widths. setModelObject
 * attaches the screen to a T3ChannModel, and refreshFromModel copies that model's values into
 * labels, button texts and navigation commands. The table model Model keeps no data of its own:
 * each getValueAt reads labels and counts from the owner's current model, so the table only
 * changes on screen when fireTableDataChanged is called. Class objects are loaded lazily and
 * cached in static fields shared by every instance.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.LinesBorder;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.T3ChannModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class  T3ChannView extends AlarmedConfigView implements PerformanceMonitoredView {
  public T3ChannView() {
    // The view type passed up here is the only constructor argument; the tree label and title
    // formats come from localized patterns.
    super(ConfigViewTypeSpecifier.T3CHANNALIZED);
    treeLabelFormat =
        new MessageFormat(GlobalResources.getLocalString("T3ChannView.TreeLabelFormat" ));
    titleFormat =
        new MessageFormat(GlobalResources.getLocalString("T3ChannView.TitleFormat" ));
    // The String renderer is registered on connTable before jbInit places the table, so the
    // renderer setup does not depend on the layout code.
    initConnTable();
    // If jbInit throws, the trace is printed and construction carries on, so the button flags and
    // table model below are still set.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // View Peer stays usable for read-only users and for a disabled entity; View Channels is
    // usable read-only but turns off when the entity is disabled.
    b_ViewPeer.setEnabledOnReadOnly(true);
    b_ViewPeer.setEnabledWhenEntityDisabled(true);
    b_ViewChannels.setEnabledOnReadOnly( true );
    b_ViewChannels.setEnabledWhenEntityDisabled(false);
    b_Conf.setEnabledWhenEntityDisabled(true);

    b_clock.setEnabledOnReadOnly(true);
    b_clock.setEnabledWhenEntityDisabled(true);
    b_viewConn.setEnabledOnReadOnly(true);
    b_viewConn.setEnabledWhenEntityDisabled(true);

    //pm
    b_pmview.setEnabledOnReadOnly( true );
    b_pmconfig.setEnabledOnReadOnly( true );
    // Each column gets a minimum width equal to its header text width in the field-label font plus
    // 20 pixels; for example, a header 60 pixels wide gives a minimum of 80. Column 0 measures the
    // literal text "Connections".
    connTable.setModel( new Model(this));
    int width = getFontMetrics(fieldLabelFont).stringWidth("Connections");
    connTable.getColumnModel().getColumn(0).
      setMinWidth(width + 20);
    width = getFontMetrics(fieldLabelFont).
        stringWidth(GlobalResources.getLocalString("T3ChannView.ConnTable.Defined"));
    connTable.getColumnModel().getColumn(1).
      setMinWidth(width + 20);
    width = getFontMetrics(fieldLabelFont).
        stringWidth(GlobalResources.getLocalString("T3ChannView.ConnTable.Suspended"));
    connTable.getColumnModel().getColumn(2).
      setMinWidth(width + 20);

  }
  /**
   * The old model must lose the table listener before super.setModelObject replaces this.model,
   * because the CO check reads the model that is being left. Both the old and the new model must
   * be T3ChannModel, or the casts fail.
   */
  public void setModelObject( ConfigScreenModel model ) {
    if ( this.model != null && !((T3ChannModel)this.model).isEntityInCO() )
        this.model.removeConnectionStatusListener(
            (Model) connTable.getModel());
    super.setModelObject(model);
    // The same Model instance stays on connTable, so one listener is moved from model to model.
    // Entities in the CO never get this listener.
    if ( this.model != null && !((T3ChannModel)this.model).isEntityInCO())
      this.model.addConnectionStatusListener(
          (Model) connTable.getModel());
    super.getAlarmsTable().setContainer((com.selsaVo.metalight.AlarmsContainer)model);
  }

  /**
   * All three PM buttons take their support flag from the same DS1 PM support value of the
   * version.
   */
  public void setVersionSupport( MLSupport ver ) {
    //pm
    b_pmconfig.setSupport(ver.getDS1PMSupport());
    b_pminit.setSupport(ver.getDS1PMSupport());
    b_pmview.setSupport(ver.getDS1PMSupport());
  }

  public void refreshFromModel() {
    // The base refresh runs first; the steps below then override label states and texts for this
    // screen.
    super.refreshFromModel();
    T3ChannModel model = (T3ChannModel)getModel();
    // The peer command has the form "navigate:<side>:<peer AID>". The side is "peer" when this NE
    // is attached and "attached" otherwise, so the link always points to the opposite side.
    if (model.isPeerAccessible()){
      StringBuffer actionCommand = new StringBuffer();
      actionCommand.append("navigate:");
      actionCommand.append(model.getMetaLightNE().isAttached() ? "peer" : "attached");
      actionCommand.append(":");
      actionCommand.append( model.getPeerAID().toString() );
      b_ViewPeer.setActionCommand( actionCommand.toString());
    }else{
      b_ViewPeer.setActionCommand("");
    }
    // This can only turn the button off: a button that is already disabled is left as it is, even
    // when the peer is accessible.
    if (b_ViewPeer.isEnabled())
        b_ViewPeer.setEnabled(model.isPeerAccessible());
    // The warning shows only when the peer can be reached and the two DS3 type values differ as
    // compared with !=.
    l_WarningLabel.setVisible( model.getDS3Type() != model.getPeerDS3Type() &&
			       model.isPeerAccessible() );

    //set the view channels command (based on whether this NE is attached or peer)
    StringBuffer viewChannelsCommand = new StringBuffer();
    viewChannelsCommand.append("navigate:");
    // Unlike the peer link, this uses this NE's own side ("attached" or "peer"), followed by the
    // class name of the T1 channel list model, which is loaded once and cached.
    viewChannelsCommand.append(model.getMetaLightNE().isAttached() ? "attached" : "peer");
    viewChannelsCommand.append(":");
    viewChannelsCommand.append( (t1ChannelListModelClass == null ?
         t1ChannelListModelClass = loadClass("com.selsaVo.pcgui.model.config.T1ChannelListModel") :
         t1ChannelListModelClass
	 ).getName() );
    b_ViewChannels.setActionCommand( viewChannelsCommand.toString());


    ((Model)connTable.getModel()).fireTableDataChanged();

    // Each value label maps a model value through the localized strings and shows "" when the
    // value is null. Loopback instead falls back to the localized "None" text.
    if ( model.isEnabled()) {
      AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
      l_Framing.setText(model.getFTM() != null ?
                            GlobalResources.getLocalString(model.getFTM()) : "" );
      // LBO shows the localized setting followed by a space and the localized feet unit.
      l_LBO.setText(model.getLBOSet() != null ?
          GlobalResources.getLocalString(model.getLBOSet()) + " "
          + GlobalResources.getLocalString("LineBuildOut.Feet") : "" );
      l_Linecode.setText(model.getLineCode() != null ?
          GlobalResources.getLocalString(model.getLineCode()) : "");
      l_Loopback.setText(model.getLoopbackType() != null ?
        GlobalResources.getLocalString(model.getLoopbackType()) :
          GlobalResources.getLocalString("LoopbackStatus.None"));
      // Timing reference is only filled in for CO entities; for the others it is overwritten with
      // a single space further down.
      if ( model.isEntityInCO())
        l_TimingReference.setText(model.getTimingReference() != null ?
            GlobalResources.getLocalString(model.getTimingReference()) : "");
    }
    else {
      // A disabled entity has every field label greyed and every value label cleared. The lines
      // below then re-enable and refill DS3 type and primary state, so those two always stay
      // readable.
      AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
      AlarmedConfigView.setAllValueLabelsText("", this);
    }
    l_DS3TypeLabel.setEnabled(true);
    l_DS3Type.setEnabled(true);
    l_DS3Type.setText( model.getDS3Type() != null ?
        GlobalResources.getLocalString(model.getDS3Type()) : "" );
    if ( !model.isEntityInCO())
      l_TimingReference.setText( " " );
    l_TimingReference.setVisible( model.isEntityInCO());
    l_TimingReferenceLabel.setVisible( model.isEntityInCO());
    l_PrimaryStateLabel.setEnabled(true);
    // Primary state is always written, in both the enabled and the disabled case.
    l_PrimaryState.setText(model.isEnabled() ?
        GlobalResources.getLocalString("PrimaryState.Enabled") :
        GlobalResources.getLocalString("PrimaryState.Disabled")
      );

    // With no loopback type the button offers to activate a loopback; with any loopback type it
    // offers to release it, replacing the "Release" text set in jbInit.
    b_Loopback.setText(model.getLoopbackType() == null ?
                       GlobalResources.getLocalString("T3ChannView.Button.ActivateLoopback") :
                       GlobalResources.getLocalString("T3ChannView.Button.ReleaseLoopback") );
    // The clock link appears only for CO entities, and the connections link follows CO
    // accessibility.
    b_clock.setVisible(model.isEntityInCO());
    b_viewConn.setEnabled(model.isCOAccessible());
    b_ViewPeer.setText( GlobalResources.getLocalString("T3ChannView.Button.ViewPeer"));
  }

  public PerformanceMonitoring getPerformanceMonitoring(){
    // The current model must be a T3ChannModel, or this cast throws.
    return ((T3ChannModel)model).getPM();
  }

  /**
   * One shared JLabel paints every String cell of the connection table; each call restyles it for
   * the requested cell and returns it. The two static borders are shared by all tables that use
   * this renderer.
   */
  private static class ConnTableCellRenderer extends JLabel implements TableCellRenderer {
    private static Color color =
        UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR");
    private static LinesBorder topLine =
        new LinesBorder(ConnTableCellRenderer.color, 1);
    private static LinesBorder bottomLine =
        new LinesBorder(ConnTableCellRenderer.color, 1);

    static {
      // Each border draws only the line index set here: 0 for topLine and 1 for bottomLine.
      topLine.drawLine(0);
      bottomLine.drawLine(1);
    }
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int col) {
      // Column 0 styles its header cell (row 0) and the total row as field labels and the priority
      // rows as values. Column 1 styles row 0 as a value and the other rows as field labels.
      if ( col == 0 ) {
        if ( row == 0  || row == ROW_TOTAL ) {
          setFieldLabelLook();
        }
        else {
          setValueLabelLook();
        }
      }
      else if ( col > 0 && col < 2 ) {
        if ( row == 0 ) {
          setValueLabelLook();
        }
        else {
          setFieldLabelLook();
        }
      }
      // Label column is left-aligned and count columns are centered.
      if ( col != 0 )
        setHorizontalAlignment(CENTER);
      else
        setHorizontalAlignment(LEFT);
      // Row 0 gets bottomLine and row 4, the total row, gets topLine; all other rows lose any
      // border left from an earlier cell.
      if ( row == 0 ) {
        setBorder(bottomLine);
      }
      else if ( row == 4 ) {
        setBorder(topLine);
      }
      else {
        setBorder( null);
      }
      // Column 0 text gets a leading space as padding. String.valueOf turns a null value into the
      // text "null".
      if ( col == 0 )
          setText( " " + String.valueOf( value ) );
      else
          setText(String.valueOf( value ) );
      return this;
    }

    /**
     * Field-label look also makes the label transparent; value look leaves opacity as it was.
     */
    private void setFieldLabelLook() {
      setFont(UIResources.getFontResource(
          "ObjectArea.FieldLabel.FONT"));
      setForeground(UIResources.getColorResource(
          "ObjectArea.FieldLabel.FG"));
      setOpaque(false);
    }
    private void setValueLabelLook() {
      setForeground(UIResources.getColorResource(
          "ObjectArea.ValueLabel.FG"));
      setFont(UIResources.getFontResource(
          "ObjectArea.ValueLabel.FONT"));
    }
  }
  /**
   * Model reports String for every column, so this one renderer handles every cell. The second
   * lookup fetches the same renderer back to set its background, which only works because the
   * renderer registered for String is a ConnTableCellRenderer.
   */
  private void initConnTable() {
    connTable.setDefaultRenderer(stringClass == null ?
         stringClass = loadClass("java.lang.String") :
         stringClass, new ConnTableCellRenderer());
    connTable.setOpaque(false);
    // With no horizontal lines and a spacing of 1 by 0, only one-pixel vertical grid lines between
    // columns are drawn; the row separators come from the renderer borders.
    connTable.setShowHorizontalLines(false);
    connTable.setGridColor(
        UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
    connTable.setIntercellSpacing(new Dimension(1, 0));
    ( (ConnTableCellRenderer)
    connTable.getDefaultRenderer(
          stringClass == null ?
          stringClass = loadClass("java.lang.String") :
          stringClass)).
      setBackground(
          UIResources.getColorResource("ObjectArea.EntityTable.BG"));
  }
  /**
   * Row 0 holds the headers, rows 1 to 3 the high, medium and low priority counts, and row 4 the
   * totals; column 0 holds labels, and columns 1 and 2 the defined and suspended counts.
   */
  private static int ROW_TOTAL = 4;
  private static int ROW_HIGH_PRIO = 1;
  private static int ROW_MEDIUM_PRIO = 2;
  private static int ROW_LOW_PRIO = 3;

  private static int COL_DEFINED = 1;
  private static int COL_SUSPENDED = 2;

  /**
   * Extends DefaultTableModel only for its 5x3 size and event firing; the cells it stores are
   * never read, because getValueAt computes every value.
   */
  private static class Model extends DefaultTableModel
      implements ConnectionStatusListener {
    private final T3ChannView owner;

    public Class getColumnClass(int columnIndex) {
      // Every column reports the cached String class, which ties all cells to the renderer
      // installed in initConnTable.
      return stringClass == null ?
	   stringClass = loadClass("java.lang.String") :
	   stringClass;
    }
    Model( T3ChannView owner ) {
      // 5 rows and 3 columns, matching the row and column constants.
      super(5, 3);
      this.owner = owner;
    }
    public void connectionStatusChanged(ConnectionStatusEvent event) {
      // Any connection status change refreshes the whole table, whatever the event says.
      this.fireTableDataChanged();

    }
    public boolean isCellEditable(int row, int col) {
      // The table is read-only.
      return false;
    }
    public Object getValueAt(int r, int c) {
      // Label cells are settled first and need no data; count cells are filled only when the CO is
      // accessible and the entity is enabled. For example, (1, 2) gives the high priority
      // suspended count, while (2, 1) on an inaccessible CO falls through to "".
      T3ChannModel model = (T3ChannModel)owner.getModel();
      if ( r == 0 && c == 0 ) {
        // Top-left header cell is left blank.
        return "";
      }
      else if ( r == ROW_TOTAL  && c == 0 ) {
        return GlobalResources.getLocalString("T3ChannView.ConnTable.Total");
      }
      else if ( r == ROW_HIGH_PRIO  && c == 0 ) {
        return GlobalResources.getLocalString("T3ChannView.ConnTable.HighPriority");
      }
      else if ( r == ROW_MEDIUM_PRIO  && c == 0 ) {
        return GlobalResources.getLocalString("T3ChannView.ConnTable.MediumPriority");
      }
      else if ( r == ROW_LOW_PRIO  && c == 0 ) {
        return GlobalResources.getLocalString("T3ChannView.ConnTable.LowPriority");
      }
      else if ( r == 0  && c == 1) {
        return GlobalResources.getLocalString("T3ChannView.ConnTable.Defined");
      }
      else if ( r == 0  && c == 2) {
        return GlobalResources.getLocalString("T3ChannView.ConnTable.Suspended");
      }
      else if ( model.isCOAccessible() && model.isEnabled() ) {
        if ( r == ROW_TOTAL  && c == COL_DEFINED )
          return String.valueOf(model.getTotalConnDefined());
        else if ( r == ROW_TOTAL  && c == COL_SUSPENDED )
          return String.valueOf(model.getTotalConnSuspended());
        else if ( r == ROW_HIGH_PRIO  && c == COL_DEFINED )
          return String.valueOf(model.getHighPrioConnDefined());
	else if ( r == ROW_HIGH_PRIO  && c == COL_SUSPENDED )
          return String.valueOf(model.getHighPrioConnSuspended());
        else if ( r == ROW_MEDIUM_PRIO  && c == COL_DEFINED )
          return String.valueOf(model.getMediumPrioConnDefined());
	else if ( r == ROW_MEDIUM_PRIO  && c == COL_SUSPENDED )
          return String.valueOf(model.getMediumPrioConnSuspended());
        else if ( r == ROW_LOW_PRIO  && c == COL_DEFINED )
          return String.valueOf(model.getLowPrioConnDefined());
	else if ( r == ROW_LOW_PRIO  && c == COL_SUSPENDED )
          return String.valueOf(model.getLowPrioConnSuspended());
      }
      // Reached for counts that are unavailable and for any cell outside the mapped positions.
      return "";
    }
  }
  private static Font fieldLabelFont =
      UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
  private static Font valueLabelFont =
      UIResources.getFontResource("ObjectArea.ValueLabel.FONT");


  /**
   * Filled in jbInit from the alarms panel of the superclass.
   */
  AlarmsTablePanel p_Alm;
  JTable connTable = new JTable( );
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GroupPanel p_Details = new GroupPanel();
  GroupPanel p_Configuration = new GroupPanel();
  FieldLabel l_PrimaryStateLabel = new FieldLabel();
  ValueLabel l_PrimaryState = new ValueLabel();
  ValueLabel l_LBO = new ValueLabel();
  FieldLabel l_LBOLabel = new FieldLabel();
  ValueLabel l_Linecode = new ValueLabel();
  FieldLabel l_LinecodeLabel = new FieldLabel();
  ValueLabel l_Framing = new ValueLabel();
  FieldLabel l_FramingLabel = new FieldLabel();
  JPanel jPanel1 = new JPanel();
  FieldLabel l_WarningLabel = new FieldLabel();
  FieldLabel l_DS3TypeLabel = new FieldLabel();
  FieldLabel l_LoopbackLabel = new FieldLabel();
  FieldLabel l_Ds1ChannelsConns = new FieldLabel();
  FieldLabel l_TimingReferenceLabel = new FieldLabel();
  ValueLabel l_DS3Type = new ValueLabel();
  ValueLabel l_Loopback = new ValueLabel();
  ValueLabel l_TimingReference = new ValueLabel();
  JPanel p_Connection = new JPanel();
  JPanel p_ConnectionTitle = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  LinkButton b_ViewPeer = new LinkButton();
  DynamicButton b_Conf = new DynamicButton();
  LinkButton b_ViewChannels = new LinkButton();
  DynamicButton b_Loopback = new DynamicButton();
  BorderLayout borderLayout1 = new BorderLayout();
  GridLayout gridLayout3 = new GridLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * jbInit sets this border to draw line indices 0, 1 and 2 around the connection panel.
   */
  LinesBorder connTableBorder = new LinesBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1);
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JPanel p_links = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  DynamicButton b_pmconfig = new DynamicButton();
  DynamicButton b_pminit = new DynamicButton();
  DynamicButton b_pmview = new DynamicButton();
  LinkButton b_clock = new LinkButton();
  LinkButton b_viewConn = new LinkButton();
  /**
   * Lazily filled caches shared by all instances; loadClass fills them on first use.
   */
  static Class t1ChannelListModelClass;
  static Class stringClass;

  /**
   * The main grid places configuration in row 0, alarms in row 1 and details in row 2. Only the
   * alarms row has a vertical weight, so it takes any extra height. Value labels start as "---"
   * until the first refresh.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    p_Alm = super.getAlaramsPanel();
    p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
    l_PrimaryStateLabel.setText(GlobalResources.getLocalString("T3ChannView.PrimaryState"));
    l_LBOLabel.setText(GlobalResources.getLocalString("T3ChannView.LBO"));
    l_LinecodeLabel.setText(GlobalResources.getLocalString("T3ChannView.LineCode"));
    l_FramingLabel.setText(GlobalResources.getLocalString("T3ChannView.Framing"));
    l_DS3TypeLabel.setText( GlobalResources.getLocalString("T3ChannView.DS3Type"));
    l_LoopbackLabel.setText( GlobalResources.getLocalString("T3ChannView.Loopback"));
    l_Ds1ChannelsConns.setText( GlobalResources.getLocalString("T3ChannView.ConnTable.DS1Connections"));
    l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T3ChannView.TimingReference"));
    // Dialog commands use the form "invokedialog:<content class>"; the config button names two
    // content classes separated by a colon.
    b_Loopback.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LoopbackDialogContent");
    b_Conf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.DualDialogContent:" +
    							"com.selsaVo.pcgui.view.dialog.T3DialogContent");
    // These links navigate on the CO side to the clock and connections models.
    b_clock.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.COClockModel");
    b_viewConn.setActionCommand("navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel");

    l_PrimaryState.setText("---");
    l_LBO.setText("---");
    l_Framing.setText("---");
    l_Linecode.setText("---");
    l_DS3Type.setText("---");
    l_Loopback.setText("---");
    l_TimingReference.setText( "---" );
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setHgap(4);
    jPanel1.setOpaque(false);
    // The disabled text is the localized View Peer label with "(not accessible)" appended.
    b_ViewPeer.setDisabledText(GlobalResources.getLocalString("T3ChannView.Button.ViewPeer")
                                               + "(not accessible)");
    b_Conf.setText(GlobalResources.getLocalString("T3ChannView.Button.Config"));
    b_ViewChannels.setText(GlobalResources.getLocalString("T3ChannView.Button.ViewChannels"));
    b_Loopback.setText(GlobalResources.getLocalString("T3ChannView.Button.ReleaseLoopback"));
    p_Connection.setLayout(borderLayout1);
    b_pmconfig.setText(GlobalResources.getLocalString("T3ChannView.Button.PMConfig"));
    b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3ChannView.Button.ViewPMConfig"));
    b_pminit.setText(GlobalResources.getLocalString("T3ChannView.Button.PMInit"));
    b_pmview.setText(GlobalResources.getLocalString("T3ChannView.Button.PMView"));
    b_pmconfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
    b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
    b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
    connTableBorder.drawLine(1);
    connTableBorder.drawLine(2);
    connTableBorder.drawLine(0);
    p_Connection.setBorder(connTableBorder);
    p_Connection.setOpaque(false);
    // Minimum and preferred size are fixed so the button keeps its width when refreshFromModel
    // switches between the activate and release texts.
    b_Loopback.setMinimumSize(new Dimension(140, 19));
    b_Loopback.setPreferredSize(new Dimension(140, 19));
    jPanel3.setLayout(gridLayout3);
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    p_ConnectionTitle.setLayout(gridBagLayout4);
    p_ConnectionTitle.setOpaque(false);
    p_links.setOpaque(false);
    p_links.setLayout(flowLayout1);
    // No vertical gap, so the link buttons sit tight against the edges of their panel.
    flowLayout1.setVgap(0);
    l_WarningLabel.setText(GlobalResources.getLocalString("T3ChannView.WarningDifferntMode"));

    b_clock.setText(GlobalResources.getLocalString("T3ChannView.ViewClock"));
    b_viewConn.setText(GlobalResources.getLocalString("T3ChannView.ViewConn"));
    // jPanel3 places jPanel4 and jPanel5 in the grid layout gridLayout3.
    jPanel3.add(jPanel4, null);
    jPanel3.add(jPanel5, null);
    jPanel4.setLayout(gridBagLayout2);
    jPanel5.setLayout(gridBagLayout3);
    // Framing, line code and LBO fill rows 0 to 2 of jPanel5, with labels in column 0 and values
    // in column 1, which takes any extra width.
    jPanel5.add(l_LBO, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_LBOLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_Linecode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_Framing, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_FramingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // Primary state, DS3 type and timing reference fill jPanel4; labels are indented 19 pixels,
    // and the DS3 type value is given a height of two rows.
    jPanel4.add(l_PrimaryStateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel4.add(l_PrimaryState, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel4.add(l_DS3TypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel4.add(l_DS3Type, new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel4.add(l_TimingReferenceLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel4.add(l_TimingReference, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // jPanel3 spans all three columns of row 0; row 1 holds the warning, the clock link and the
    // config button from left to right.
    p_Configuration.add(jPanel3, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_Configuration.add(l_WarningLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 19, 0, 0), 0, 0));
    p_Configuration.add(jPanel1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    jPanel1.add(b_Conf, null);
    p_Configuration.add(b_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    // PM buttons are placed in the alarms panel rather than in this view's own groups.
    p_Alm.addButton( b_pminit);
    p_Alm.addButton( b_pmview);
    p_Alm.addButton( b_pmconfig);
    this.add(p_Configuration, new GridBagConstraints(0, 0, 1, 1, 10.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
    p_Details.add(l_LoopbackLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Details.add(l_Ds1ChannelsConns, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Details.add(l_Loopback, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Details.add(p_links, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // The connection table frame takes column 2 across rows 0 and 1, beside the loopback and DS1
    // connection labels.
    p_Details.add(p_ConnectionTitle, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
    p_Details.add(b_Loopback, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    // A width and height of 0 equal GridBagConstraints.REMAINDER, so the bordered table panel
    // fills the whole title panel.
    p_ConnectionTitle.add(p_Connection, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    p_links.add(b_ViewPeer, null);
    p_links.add(b_ViewChannels, null);
    p_links.add(b_viewConn, null);
    p_Connection.add(connTable, BorderLayout.CENTER);
    p_Details.setTitle(GlobalResources.getLocalString("T3ChannView.DetailsPanelTitle"));
    p_Configuration.setTitle(GlobalResources.getLocalString("T3ChannView.ConfigurationPanelTitle"));
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
   * caches can be filled inside expressions without a try block.
   */
  static Class loadClass(String className){
    try{
      return Class.forName(className);
    }catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
