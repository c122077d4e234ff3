/*
 * Builds a configuration screen that lists T1 channels in a sortable entity table, with a fixed
 * summary grid of connection counts below it, plus navigation links and performance-monitoring
 * buttons. The constructor wires renderers, the summary table's look and the layout.
 * setModelObject then picks the CO or RT column set, installs a fresh summary model and loads the
 * table rows. refreshFromModel redraws both tables and recomputes button state and the peer
 * navigation target on each model update. The priority and status columns sort by looking up each
 * channel's Connection on the CO-side network element, reached directly or through the element
 * pair's peer. The summary grid's counts are read live from the parent model, which is cast to
 * T3ChannModel.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.LinesBorder;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.T1ChannelListModel;
import com.selsaVo.pcgui.model.config.T3ChannModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;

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
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class T1ChannelListView extends ConfigView implements PerformanceMonitoredView
{
    /**
     * Construct an instance with the appropriate labels.
     */
    public T1ChannelListView()
    {
        super( ConfigViewTypeSpecifier.T1CHANNELLIST );

        // treeLabelFormat and titleFormat are inherited fields; their patterns come from localized
        // resources, so formatting depends on the active locale.
        treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "T1ChannelListView.TreeLabelFormat" ) );
        titleFormat = new MessageFormat( GlobalResources.getLocalString( "T1ChannelListView.TitleFormat" ) );

        // Rows start sorted by AID until the user picks another column.
        table.setDefaultSortingColumn( AID_COLUMN );

        table.setColumnRenderer( ALARMS_COLUMN, EntityTable.alarmStatusRenderer );
        // Renderers are bound by column key, so they apply whether the CO or the RT column set is
        // installed later.
        table.setColumnRenderer( CONNSTATUS_COLUMN, new ConnStatusRenderer( this ) );
        table.setColumnRenderer( CONNPRIO_COLUMN, new ConnPrioRenderer( this ) );

        // Configures the summary grid's renderer and grid look; its data model is only attached in
        // setModelObject.
        initConnTable();

        try
        {
            // Layout failures are only printed; construction continues, so the button setup below
            // still runs on a possibly partial layout.
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        // Binds the alarm button to the table so that it acts on the current row selection.
        b_EditAlarms.setEntityTable( table );

        b_ViewPeer.setEnabledOnReadOnly( true );

        // The clock and connections links stay usable in read-only mode and when the entity is
        // disabled, because they only navigate.
        b_viewClock.setEnabledOnReadOnly( true );
        b_viewClock.setEnabledWhenEntityDisabled( true );

        b_viewConn.setEnabledOnReadOnly( true );
        b_viewConn.setEnabledWhenEntityDisabled( true );

        b_pmconfig.setEntityTable( table );
        b_pminit.setEntityTable( table );
        b_pmview.setEntityTable( table );

        b_pmview.setEnabledOnReadOnly( true );

        // All three PM buttons get the same enable criterion and follow the table selection.
        b_pmconfig.setEnableCriterion( 0 );
        // Of the three PM buttons, only PM config stays enabled in read-only mode; jbInit gives it
        // separate read-only text.
        b_pmconfig.setEnabledOnReadOnly( true );
        b_pminit.setEnableCriterion( 0 );
        b_pmview.setEnableCriterion( 0 );
    }

    /**
     * Overrides <code>ConfigView.setModelObject</code>.
     */
    public void setModelObject( ConfigScreenModel model )
    {
        // The base class must store the model first, because the summary Model reads it back
        // through view.getModel() on every cell.
        super.setModelObject( model );
        // A null model only clears the table rows; the columns and the summary model are left as
        // they were.
        if( model != null )
        {
            T1ChannelListModel listModel = (T1ChannelListModel) model;
            // CO entities get five columns including the clock column, RT entities four; the clock
            // comparator requires a CO element.
            table.setColumns( listModel.isEntityInCO() ? co_columns : rt_columns );
            // A new Model is created each time, but it holds no data; values are recomputed from
            // the current view model on each getValueAt.
            connTable.setModel( new Model( this ) );
            String connTitle = GlobalResources.getLocalString( "T3ChannView.ConnTable.Connections" );
            // Sizes the label column from the width of the header text in the value font plus 30
            // pixels, e.g. a 72-pixel label gives a minimum width of 102.
            int minWidth = getFontMetrics( fieldLabelFont ).stringWidth( connTitle );
            connTable.getColumnModel().getColumn( 0 ).setMinWidth( minWidth + 30 );
        }
        // Passing null empties the table when no model is set.
        table.setEntityTableData( model == null ? null : ( (T1ChannelListModel) model ).getTableData() );
    }

    /**
     * Overrides <code>ConfigView.refreshFromModel</code>.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();

        // Assumes setModelObject has already installed a T1ChannelListModel; with no model the
        // calls below cannot proceed.
        T1ChannelListModel model = (T1ChannelListModel) getModel();

        table.refresh();
        ( (Model) connTable.getModel() ).fireTableDataChanged();

        // ANDs the base class's enablement with peer accessibility, so either can disable the
        // link.
        b_ViewPeer.setEnabled( b_ViewPeer.isEnabled() && model.isPeerChannelsAccessible() );
        if( b_ViewPeer.isEnabled() )
        {
            // Targets the opposite side of the pair with the same list model, e.g. an attached
            // element yields "navigate:peer:com.selsaVo.pcgui.model.config.T1ChannelListModel".
            b_ViewPeer.setActionCommand( "navigate:" +
                ( model.getMetaLightNE().isAttached() ? "peer" : "attached" ) +
                ":com.selsaVo.pcgui.model.config.T1ChannelListModel" );
        }
        // The clock link is shown only for CO entities, matching the clock column that only
        // co_columns has.
        b_viewClock.setVisible( model.isEntityInCO() );
        b_viewConn.setEnabled( model.isCOAccessible() );

        // The label is reset on every refresh.
        b_ViewPeer.setText( GlobalResources.getLocalString( "T1ChannelListView.ViewPeer" ) );
    }

    /**
     * Implements <code>PerformanceMonitoredView.getPerformanceMonitoring()</code>.
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        // Requires at least one selected row; only the first selected entity is used and it must
        // be a T1Channel.
        return ( (T1Channel) table.getSelectedEntities()[ 0 ] ).getPerformanceMonitoring();
    }

    private static final String TABLE_NAME = "T1ChannelListTable";
    /**
     * Column keys are TABLE_NAME plus a suffix, e.g. "T1ChannelListTable.AID"; the same string
     * ties a renderer to its ColumnDescriptor.
     */
    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String CONNPRIO_COLUMN = TABLE_NAME + ".ConnPrio";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
    private static final String CLOCK_COLUMN = TABLE_NAME + ".Clock";

    /**
     * Used only to measure the summary grid's first-column header text.
     */
    private static Font fieldLabelFont = UIResources.getFontResource( "ObjectArea.ValueLabel.FONT" );

    /**
     * Orders channels by the priority of their Connection. If o1's element pair is not LOGGED_IN
     * on the CO side, every pair compares equal and the order is left unchanged. Both connections
     * are fetched through o1's network element, so both channels are assumed to share it.
     */
    private static final Comparator PRIO_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
            int retVal = 0;
            if( ( (T1Channel) o1 ).getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN )
            {
                Connection conn1, conn2;
                MetaLightNE ne = ( (T1Channel) o1 ).getMetaLightNE();
                // On a CO element the connections are local; otherwise they are taken from the
                // pair's peer, which is cast to COMetaLightNE.
                if( ne instanceof COMetaLightNE )
                {
                    conn1 = ( (COMetaLightNE) ne ).getConnection( (DSFacilityAid) ( (T1Channel) o1 ).getAID() );
                    conn2 = ( (COMetaLightNE) ne ).getConnection( (DSFacilityAid) ( (T1Channel) o2 ).getAID() );
                }
                else
                {
                    conn1 = ( (COMetaLightNE) ne.getPair().getPeer( ne ) ).getConnection(
                        (DSFacilityAid) ( (T1Channel) o1 ).getAID() );
                    conn2 = ( (COMetaLightNE) ne.getPair().getPeer( ne ) ).getConnection(
                        (DSFacilityAid) ( (T1Channel) o2 ).getAID() );
                }

                // With both priorities null the rows tie; otherwise the non-null priority's
                // compareTo decides where null falls.
                if( conn1.getPriority() == null && conn2.getPriority() == null )
                {
                    retVal = 0;
                }
                else if( conn1.getPriority() != null )
                {
                    retVal = conn1.getPriority().compareTo( conn2.getPriority() );
                }
                else
                {
                    // Swaps the operands and negates, so the non-null priority's compareTo also
                    // decides this case and the result stays antisymmetric.
                    retVal = conn2.getPriority().compareTo( conn1.getPriority() ) * -1;
                }
            }
            return retVal;
        }

        // Comparator's contract allows false here; it only means no other comparator is treated as
        // equal to this one.
        public boolean equals( Object obj )
        {
            return false;
        }
    };

    /**
     * Same lookup and null handling as PRIO_COMPARATOR, but orders by connection status instead of
     * priority.
     */
    private static final Comparator STATUS_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
            int retVal = 0;
            // Without a logged-in CO connection the comparator returns 0 for every pair.
            if( ( (T1Channel) o1 ).getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN )
            {
                Connection conn1, conn2;
                MetaLightNE ne = ( (T1Channel) o1 ).getMetaLightNE();
                if( ne instanceof COMetaLightNE )
                {
                    conn1 = ( (COMetaLightNE) ne ).getConnection( (DSFacilityAid) ( (T1Channel) o1 ).getAID() );
                    conn2 = ( (COMetaLightNE) ne ).getConnection( (DSFacilityAid) ( (T1Channel) o2 ).getAID() );
                }
                else
                {
                    conn1 = ( (COMetaLightNE) ne.getPair().getPeer( ne ) ).getConnection(
                        (DSFacilityAid) ( (T1Channel) o1 ).getAID() );
                    conn2 = ( (COMetaLightNE) ne.getPair().getPeer( ne ) ).getConnection(
                        (DSFacilityAid) ( (T1Channel) o2 ).getAID() );
                }

                if( conn1.getStatus() == null && conn2.getStatus() == null )
                {
                    retVal = 0;
                }
                else if( conn1.getStatus() != null )
                {
                    retVal = conn1.getStatus().compareTo( conn2.getStatus() );
                }
                else
                {
                    // Negated reverse comparison so that a null status in conn1 is ordered by
                    // conn2's status compareTo.
                    retVal = conn2.getStatus().compareTo( conn1.getStatus() ) * -1;
                }
            }
            return retVal;
        }

        public boolean equals( Object obj )
        {
            return false;
        }
    };

    /**
     * Orders channels by the timing reference type that the CO clock reports for each AID. It
     * casts straight to COMetaLightNE, so it is used only in co_columns.
     */
    private static final Comparator CLK_COMPARATOR = new Comparator()
    {
        public int compare( Object o1, Object o2 )
        {
            int retVal = 0;

            Clock clk = ( (COMetaLightNE) ( (T1Channel) o1 ).getMetaLightNE() ).getClock();
            TimingReference ref1 = clk.getReferenceType( ( (T1Channel) o1 ).getAID() );
            TimingReference ref2 = clk.getReferenceType( ( (T1Channel) o2 ).getAID() );
            // Nulls are handled as in the other comparators: a tie when both are null, otherwise
            // the non-null value's compareTo decides.
            if( ref1 == null && ref2 == null )
            {
                retVal = 0;
            }
            else if( ref1 == null )
            {
                retVal = ref2.compareTo( ref1 ) * -1;
            }
            else
            {
                retVal = ref1.compareTo( ref2 );
            }

            return retVal;
        }

        public boolean equals( Object obj )
        {
            return false;
        }
    };

    /**
     * CO column set: five columns, with the clock column only here; the AID column is narrower
     * than in the RT set (39 against 69).
     */
    private static final EntityTable.ColumnDescriptor[] co_columns =
        {
            new EntityTable.ColumnDescriptor( AID_COLUMN, 39, EntityTable.AID_COMPARATOR ),
            new EntityTable.ColumnDescriptor( ALARMS_COLUMN, 69, EntityTable.ALM_COMPARATOR ),
            new EntityTable.ColumnDescriptor( CONNPRIO_COLUMN, 69, PRIO_COMPARATOR ),
            new EntityTable.ColumnDescriptor( CONNSTATUS_COLUMN, 69, STATUS_COMPARATOR ),
            new EntityTable.ColumnDescriptor( CLOCK_COLUMN, 99, CLK_COMPARATOR )
            };

    /**
     * RT column set without the clock column, because CLK_COMPARATOR needs a CO element.
     */
    private static final EntityTable.ColumnDescriptor[] rt_columns =
        {
            new EntityTable.ColumnDescriptor( AID_COLUMN, 69, EntityTable.AID_COMPARATOR ),
            new EntityTable.ColumnDescriptor( ALARMS_COLUMN, 69, EntityTable.ALM_COMPARATOR ),
            new EntityTable.ColumnDescriptor( CONNPRIO_COLUMN, 69, PRIO_COMPARATOR ),
            new EntityTable.ColumnDescriptor( CONNSTATUS_COLUMN, 69, STATUS_COMPARATOR )
            };

    /**
     * The main channel list; its renderers are fixed in the constructor, while its columns and
     * rows change in setModelObject.
     */
    EntityTable table = new EntityTable();

    /**
     * The connection-count summary grid, rendered by ConnTableCellRenderer and filled by Model.
     */
    JTable connTable = new JTable();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    GroupPanel p_Connection = new GroupPanel();

    JPanel jPanel1 = new JPanel();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    JPanel jPanel2 = new JPanel();

    JPanel jPanel3 = new JPanel();

    JPanel p_links = new JPanel();

    GridLayout gridLayout1 = new GridLayout();

    LinkButton b_ViewPeer = new LinkButton();

    AlarmProvisioningButton b_EditAlarms = new AlarmProvisioningButton();

    Border border1;

    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Frame around the summary grid; jbInit chooses which sides it draws.
     */
    LinesBorder connTableBorder = new LinesBorder( UIResources.getColorResource( "ObjectArea.AlarmsTable.Frame.COLOR" ),
        1 );

    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * The summary grid has 5 rows and 3 columns: row 0 is the header, rows 1 to 3 are the
     * priorities and row 4 is the total; column 0 holds labels, 1 defined counts and 2 suspended
     * counts.
     */
    private static final int ROW_TOTAL = 4;

    private static final int ROW_HIGH_PRIO = 1;

    private static final int ROW_MEDIUM_PRIO = 2;

    private static final int ROW_LOW_PRIO = 3;

    private static final int COL_DEFINED = 1;

    private static final int COL_SUSPENDED = 2;

    DynamicButton b_pmconfig = new DynamicButton();

    DynamicButton b_pminit = new DynamicButton();

    DynamicButton b_pmview = new DynamicButton();

    LinkButton b_viewConn = new LinkButton();

    LinkButton b_viewClock = new LinkButton();

    // Lazily resolved java.lang.String class
    static Class stringClass;

    /**
     * Read-only 5x3 summary model that stores nothing and builds each cell's text on request from
     * the parent model.
     */
    private static class Model extends DefaultTableModel
    {
        private final T1ChannelListView view;

        Model( T1ChannelListView view )
        {
            // Fixes the row and column counts that the ROW_ and COL_ constants index into.
            super( 5, 3 );
            this.view = view;
        }

        public boolean isCellEditable( int row, int col )
        {
            return false;
        }

        public java.lang.Class getColumnClass( int columnIndex )
        {
            // Every column reports String, so the single default renderer registered for String in
            // initConnTable draws all cells.
            return stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass;
        }

        public Object getValueAt( int r, int c )
        {
            // The counts belong to the parent T3 channel model, not to the T1 list model.
            T3ChannModel model = (T3ChannModel) view.getModel().getParentModel();

            // Header and row labels are returned before the accessibility check, so they still
            // show when the counts are hidden.
            if( r == 0 && c == 0 )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.Connections" );
            }
            else if( r == ROW_TOTAL && c == 0 )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.Total" );
            }
            else if( r == ROW_HIGH_PRIO && c == 0 )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.HighPriority" );
            }
            else if( r == ROW_MEDIUM_PRIO && c == 0 )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.MediumPriority" );
            }
            else if( r == ROW_LOW_PRIO && c == 0 )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.LowPriority" );
            }
            else if( r == 0 && c == COL_DEFINED )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.Defined" );
            }
            else if( r == 0 && c == COL_SUSPENDED )
            {
                return GlobalResources.getLocalString( "T3ChannView.ConnTable.Suspended" );
            }

            // Counts appear only when the CO is reachable and the entity is enabled; otherwise
            // those cells are blank.
            if( model.isCOAccessible() && model.isEnabled() )
            {
                if( r == ROW_TOTAL && c == COL_DEFINED )
                {
                    // Counts are converted to text, e.g. 12 becomes "12".
                    return String.valueOf( model.getTotalConnDefined() );
                }
                else if( r == ROW_TOTAL && c == COL_SUSPENDED )
                {
                    return String.valueOf( model.getTotalConnSuspended() );
                }
                else if( r == ROW_HIGH_PRIO && c == COL_DEFINED )
                {
                    return String.valueOf( model.getHighPrioConnDefined() );
                }
                else if( r == ROW_HIGH_PRIO && c == COL_SUSPENDED )
                {
                    return String.valueOf( model.getHighPrioConnSuspended() );
                }
                else if( r == ROW_MEDIUM_PRIO && c == COL_DEFINED )
                {
                    return String.valueOf( model.getMediumPrioConnDefined() );
                }
                else if( r == ROW_MEDIUM_PRIO && c == COL_SUSPENDED )
                {
                    return String.valueOf( model.getMediumPrioConnSuspended() );
                }
                else if( r == ROW_LOW_PRIO && c == COL_DEFINED )
                {
                    return String.valueOf( model.getLowPrioConnDefined() );
                }
                else if( r == ROW_LOW_PRIO && c == COL_SUSPENDED )
                {
                    return String.valueOf( model.getLowPrioConnSuspended() );
                }
            }

            return "";
        }
    }

    /**
     * A single JLabel is reused for every cell, so each call must reset the font, colors and
     * border it needs.
     */
    private static class ConnTableCellRenderer extends JLabel implements TableCellRenderer
    {
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col )
        {
            // In the label column, the header and total rows use the field-label look and the
            // three priority rows use the value look.
            if( col == 0 )
            {
                if( row != 0 && row != ROW_TOTAL )
                {
                    setValueLabelLook();
                }
                else
                {
                    setFieldLabelLook();
                }
            }
            else if( col > 0 && col < 2 )
            {
                if( row == 0 )
                {
                    setValueLabelLook();
                }
                else
                {
                    setFieldLabelLook();
                }
            }

            // Labels are left-aligned and counts are centered.
            setHorizontalAlignment( col != 0 ? CENTER : LEFT );

            // The header row gets bottomLine and the total row topLine, setting the priority rows
            // apart; every other row clears the border left by the previous cell.
            if( row == 0 )
            {
                setBorder( bottomLine );
            }
            else if( row == 4 )
            {
                setBorder( topLine );
            }
            else
            {
                setBorder( null );
            }

            // A leading space indents the label column away from the frame.
            setText( ( col == 0 ? " " : "" ) + String.valueOf( value ) );

            return this;
        }

        private void setFieldLabelLook()
        {
            setFont( UIResources.getFontResource( "ObjectArea.FieldLabel.FONT" ) );
            setForeground( UIResources.getColorResource( "ObjectArea.FieldLabel.FG" ) );
            setOpaque( false );
        }

        private void setValueLabelLook()
        {
            setForeground( UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ) );
            setFont( UIResources.getFontResource( "ObjectArea.ValueLabel.FONT" ) );
        }

        /**
         * Both separator borders share the grid color; the static block below selects the side
         * each one draws.
         */
        static private Color color = UIResources.getColorResource( "ObjectArea.EntityTable.Grid.COLOR" );
        static private LinesBorder topLine = new LinesBorder( color, 1 );
        static private LinesBorder bottomLine = new LinesBorder( color, 1 );
        static
        {
            topLine.drawLine( 0 );
            bottomLine.drawLine( 1 );
        }
    }

    /**
     * Registers one renderer for String, matching Model.getColumnClass, and turns off horizontal
     * grid lines so that only the renderer's borders separate rows.
     */
    private void initConnTable()
    {
        connTable.setDefaultRenderer(
            stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass,
            new ConnTableCellRenderer() );
        connTable.setOpaque( false );
        connTable.setShowHorizontalLines( false );
        connTable.setGridColor( UIResources.getColorResource( "ObjectArea.EntityTable.Grid.COLOR" ) );
        // A 1-pixel horizontal gap with no vertical gap shows vertical grid lines between columns
        // only.
        connTable.setIntercellSpacing( new Dimension( 1, 0 ) );
        // Reads the just-registered renderer back to give it the entity-table background color.
        ConnTableCellRenderer r = (ConnTableCellRenderer) connTable.getDefaultRenderer(
            stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass );
        r.setBackground( UIResources.getColorResource( "ObjectArea.EntityTable.BG" ) );
    }

    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError,
     * so it can be called inside expressions without a try block.
     */
    static Class classForName( String clazz )
    {
        try
        {
            return Class.forName( clazz );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * Builds the layout. An upper panel holds the scrolling entity table across two columns, the
     * peer link at bottom left and the PM and alarm buttons at bottom right. The group panel below
     * it holds the framed summary grid with the connections and clock links.
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createLineBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ),
            1 );
        this.setLayout( gridBagLayout1 );
        jPanel1.setLayout( gridBagLayout2 );
        jPanel2.setLayout( gridLayout1 );
        b_viewConn.setText( GlobalResources.getLocalString( "T1ChannelListView.ViewConn" ) );
        b_viewClock.setText( GlobalResources.getLocalString( "T1ChannelListView.ViewClock" ) );
        b_pmconfig.setText( GlobalResources.getLocalString( "T1ChannelListView.Button.PMConfig" ) );
        // Shown instead of the normal text when the user has read-only permission.
        b_pmconfig.setReadOnlyPermissionText( GlobalResources.getLocalString( "T1ChannelListView.Button.ViewPMConfig" ) );
        b_pminit.setText( GlobalResources.getLocalString( "T1ChannelListView.Button.PMInit" ) );
        b_pmview.setText( GlobalResources.getLocalString( "T1ChannelListView.Button.PMView" ) );
        // Buttons carry their action as a command string, either "invokedialog:" plus a dialog
        // class or "navigate:co:" plus a model class.
        b_pmconfig.setActionCommand( "invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent" );
        b_pminit.setActionCommand( "invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent" );
        b_pmview.setActionCommand( "invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent" );
        b_viewClock.setActionCommand( "navigate:co:com.selsaVo.pcgui.model.config.COClockModel" );
        b_viewConn.setActionCommand( "navigate:co:com.selsaVo.pcgui.model.config.ConnectionsModel" );
        // Negative top and bottom insets make the PM buttons shorter than their default height.
        b_pmconfig.setMargin( new Insets( -2, 8, -1, 8 ) );
        b_pminit.setMargin( new Insets( -2, 8, -1, 8 ) );
        b_pmview.setMargin( new Insets( -2, 8, -1, 8 ) );
        jScrollPane1.setBorder( border1 );
        connTableBorder.drawLine( 1 );
        connTableBorder.drawLine( 2 );
        connTableBorder.drawLine( 0 );
        jPanel3.setBorder( connTableBorder );
        jPanel2.setOpaque( false );
        jPanel1.setOpaque( false );
        gridLayout1.setHgap( 4 );
        jPanel3.setLayout( borderLayout1 );
        jPanel3.setOpaque( false );
        p_links.setOpaque( false );
        p_links.setLayout( flowLayout1 );
        flowLayout1.setAlignment( FlowLayout.LEFT );
        flowLayout1.setHgap( 0 );
        // Weights of 1.0 give the upper panel, and so the entity table, all spare height; the
        // connection group below has no vertical weight.
        this.add(
            jPanel1,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets( 0, 0, 0, 0 ),
                0,
                0 ) );
        jPanel1.add(
            jScrollPane1,
            new GridBagConstraints(
                0,
                0,
                2,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets( 5, 9, 0, 3 ),
                0,
                0 ) );
        // The button row stays at its preferred size, anchored to the top right under the table.
        jPanel1.add(
            jPanel2,
            new GridBagConstraints(
                1,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE,
                new Insets( 5, 0, 0, 3 ),
                0,
                0 ) );
        jPanel1.add(
            p_links,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets( 0, 9, 0, 0 ),
                0,
                0 ) );
        p_links.add( b_ViewPeer, null );
        jPanel2.add( b_pminit, null );
        jPanel2.add( b_pmview, null );
        jPanel2.add( b_pmconfig, null );
        jPanel2.add( b_EditAlarms, null );
        // The connection group stretches only horizontally and keeps its preferred height.
        this.add(
            p_Connection,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets( 5, 0, 2, 0 ),
                0,
                0 ) );
        // The summary grid keeps its preferred size instead of filling the row, so the frame fits
        // the columns.
        p_Connection.add(
            jPanel3,
            new GridBagConstraints(
                0,
                0,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets( 5, 9, 0, 0 ),
                0,
                0 ) );
        jPanel3.add( connTable, java.awt.BorderLayout.CENTER );
        p_Connection.add(
            b_viewConn,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets( 5, 9, 0, 0 ),
                0,
                0 ) );
        // The clock link takes the spare width, which keeps both links packed at the left.
        p_Connection.add(
            b_viewClock,
            new GridBagConstraints(
                1,
                1,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets( 5, 5, 0, 0 ),
                0,
                0 ) );
        jScrollPane1.setViewportView( table );
        // The white viewport shows below the rows when the list is shorter than the visible area.
        jScrollPane1.getViewport().setBackground( Color.white );
        p_Connection.setTitle( GlobalResources.getLocalString( "T1ChannelListView.ConnTitle" ) );
    }
}
