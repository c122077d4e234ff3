/*
 * Builds the network-alarm summary panel: a scrolling alarms table plus a CO device label, HSL
 * link label and RT label whose icons and colours follow the connection state held in an
 * AlarmStatusModel. The model constructor first runs the no-argument constructor, which builds and
 * lays out every component, then wires the table and a combined CO+RT summary table to the model
 * and picks the CO icon from the persisted last-connection version. Later, connectionStatusChanged
 * and agent-change callbacks refresh the labels from the model. The panel listens to its own
 * resize events to keep itself at no less than 212 by 80 pixels.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.pcgui.comp.CustomScrollPane;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.NetworkAlarmsTable;
import com.selsaVo.pcgui.model.AlarmStatusModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.MLVersion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Registers itself as its own ComponentListener so componentResized can enforce the minimum size.
 */
public class AlarmStatusPanel extends JPanel implements ComponentListener{

    /**
     * Null when built through the no-argument constructor; every method that reads the model needs
     * the model constructor to have run.
     */
    private AlarmStatusModel model;

    /**
     * Placed in alarmScroll by jbInit and bound to the model by the model constructor.
     */
    NetworkAlarmsTable table = new NetworkAlarmsTable();
    AlarmsSummaryTable coLittleTable;
    AlarmsSummaryTable rtLittleTable;
    AlarmsSummaryTable littleTable; // both

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    CustomScrollPane alarmScroll = new CustomScrollPane();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    JLabel l_CODeviceLabel = new JLabel();
    JLabel l_HSLLinkLabel = new JLabel();
    JLabel l_RTDeviceLabel = new JLabel();
    JPanel p_COTable = new JPanel();
    JPanel p_SeverityLabels = new JPanel();
    JPanel p_RTTable = new JPanel();
    JPanel p_Table = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    FieldLabel l_totalAlarms = new FieldLabel();

    /**
     * Icon for the CO label while the CO is not logged in; the constructor and each local login
     * replace it to match the NE model family.
     */
    private Icon inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;

    /**
     * Set only by a local login in connectionStatusChanged, so until then it is null and an
     * accessible CO would show no icon.
     */
    private Icon accessible_icon;

    /**
     * Builds the components first, then attaches the model; the order matters because table,
     * p_Table and the labels must exist before they are wired.
     */
    public AlarmStatusPanel(AlarmStatusModel model)
    {
        // Runs jbInit, which gives the CO label a default icon that this constructor overrides
        // further down.
        this ();
        this.model = model;
        table.setContainer(model);
        littleTable = new AlarmsSummaryTable(true);
        p_Table.add(littleTable, BorderLayout.CENTER);
        model.addAgentChangeListener(new AgentChangeListener() {
            public void agentChanged(AgentChangeEvent e) {
                doAgentChanged();
            }}
        );
        // The NE model is guessed from the version saved at the last connection, because no live
        // NE is known yet.
        String last_version = Persistency.getProperty("ConnectionManager.last_connect");
        NEModel neModel = null;
        if (last_version != null)
            neModel = MLVersion.getNeModel(last_version);
        // e1 model
        if ((last_version == null) || (neModel == NEModel.ML100E_E1 || neModel == NEModel.ML100E1)) {
            // Reached when no version was saved or the saved version maps to an E1 model, so a
            // first run gets the E1 icon.
            inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
        }
        else {  //not e1 model
            // Example: a saved version mapping to ML1300 gives the generic icon; any other value,
            // including a null model from the lookup, falls to the 100E icon.
            if (neModel == NEModel.ML1500 || neModel == NEModel.ML3000 || neModel == NEModel.ML1300) {
                    inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
            }
            else {
                inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
            }
        }
        l_CODeviceLabel.setIcon(inaccessible_icon);
        // Registered after the components are sized so the first resize event sees the final
        // layout.
        addComponentListener(this);
    }
    public void destroy()
    {}

    
    /**
     * Builds the component tree only; a layout failure is printed rather than thrown, so the panel
     * can come up partly built.
     */
    public AlarmStatusPanel ()
    {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AlarmStatusModel getModel()
    {
        return model;
    }

    public JTable getAlarmsTable ()
    {
        return table;
    }

    /**
     * Icons are recomputed only on a local login; every event, of any kind, then refreshes the
     * summary table pair and all three labels from the model.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt)
    {
        // The cast only happens when the new status is LOGGED_IN, thanks to short-circuit
        // evaluation, so the event source must be a TL1NEInterface in that case.
        if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN &&
            ((TL1NEInterface)evt.getSource()).isLocalNE()) { // local login

            // Uses the live attached NE, not the persisted version the constructor relied on.
            NEModel  neModel = model.getPair().getAttached().getProductSupport().getModel();

            // e1 model
            if (neModel == NEModel.ML100E_E1 || neModel == NEModel.ML100E1) {
                inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
                accessible_icon  = UIResources.ICON_SUMMARY_AREA_NE_100E_E1;
            }
            else {  //not e1 model
                if (neModel == NEModel.ML1500 || neModel == NEModel.ML1300 || neModel == NEModel.ML3000){
                    inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
                    accessible_icon = UIResources.ICON_SUMMARY_AREA_NE;
                }
                else {
                    inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
                    accessible_icon = UIResources.ICON_SUMMARY_AREA_NE_100E;
                }
            }
        }

        // Points the summary table at the model's current pair so its counts follow that pair's
        // alarm list.
        littleTable.setPair(model.getPair());
        // An accessible CO gets the icon from the most recent local login; otherwise the
        // inaccessible icon is shown.
        l_CODeviceLabel.setIcon(model.isCOAccessible() ? accessible_icon : inaccessible_icon);
        l_CODeviceLabel.setForeground(model.isCOAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG") : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_RTDeviceLabel.setForeground(model.isRTAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG") : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_HSLLinkLabel.setIcon(model.isHSLUp() ? UIResources.ICON_SUMMARY_AREA_HSL :UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
        l_HSLLinkLabel.setForeground(model.isHSLUp() ? UIResources.getColorResource("NetworkAlarms.Label.FG") : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
    }

    /**
     * Updates only the HSL icon; its colour changes only through connectionStatusChanged.
     */
    private void doAgentChanged() {
        l_HSLLinkLabel.setIcon(model.isHSLUp() ? UIResources.ICON_SUMMARY_AREA_HSL :UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
    }

    /**
     * Lays out the fixed parts of the panel from colour and font resources; no model is needed
     * here.
     */
    private void jbInit() throws Exception {
        this.setBackground(UIResources.getColorResource("NetworkAlarms.BG"));
        this.setOpaque(true);
        // Pins the panel to 212 by 80; componentResized holds the same floor when a parent resizes
        // it.
        this.setMaximumSize(new Dimension(212, 80));
        this.setMinimumSize(new Dimension(212, 80));
        this.setPreferredSize(new Dimension(212, 80));
        this.setLayout(gridBagLayout1);
        alarmScroll.getViewport().setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        alarmScroll.setOpaque(false);
        alarmScroll.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        alarmScroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        alarmScroll.setScrollBackground(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
        alarmScroll.setScrollThumbColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        alarmScroll.setScrollTrackHighlightColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
        alarmScroll.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR")));
        // The alarms table is the scroll pane's view, so its header and rows scroll inside the
        // framed area.
        alarmScroll.setViewportView(table);
        // The upper-right corner is read after the view is set; the code relies on the custom
        // scroll pane supplying that corner component.
        alarmScroll.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.ScrollCorner.COLOR"));
        jPanel2.setLayout(gridBagLayout3);
        jPanel4.setMinimumSize(new Dimension(186, 0));
        jPanel3.setPreferredSize(new Dimension(186, 0));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(gridBagLayout4);
        jPanel4.setMinimumSize(new Dimension(120, 55));
        jPanel4.setPreferredSize(new Dimension(120, 55));
        jPanel2.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel4.setLayout(gridBagLayout5);
        jPanel5.setOpaque(false);
        l_totalAlarms.setText("Alarms Summary:");
        l_CODeviceLabel.setText(GlobalResources.getLocalString("NetworkAlarms.COLabel"));
        l_CODeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
        l_CODeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_CODeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
        l_CODeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        l_CODeviceLabel.setIcon(UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE);
        l_HSLLinkLabel.setText(GlobalResources.getLocalString("NetworkAlarms.HSLLabel"));
        l_HSLLinkLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
        l_HSLLinkLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_HSLLinkLabel.setVerticalTextPosition(SwingConstants.TOP);
        l_HSLLinkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        l_HSLLinkLabel.setIcon(UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
        // A negative gap pulls the HSL text three pixels closer to its icon.
        l_HSLLinkLabel.setIconTextGap(-3);
        l_RTDeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
        l_RTDeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_RTDeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
        l_RTDeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        p_SeverityLabels.setLayout(gridLayout1);
        // Three rows, with columns taken from gridLayout1's own settings.
        gridLayout1.setRows(3);
        p_SeverityLabels.setOpaque(false);
        p_COTable.setOpaque(false);
        p_COTable.setLayout(borderLayout1);
        p_RTTable.setOpaque(false);
        p_RTTable.setLayout(borderLayout2);
        l_RTDeviceLabel.setVisible(true);
        p_Table.setOpaque(false);
        p_Table.setLayout(borderLayout1);
        jPanel5.setMinimumSize(new Dimension(193, 100));

        // The scroll pane takes grid cell (1,1) with full weight and fills both ways, so it
        // absorbs all extra space.
        this.add(alarmScroll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 4, 2), 0, 0));

        // p_Table spans three columns in row 1 of jPanel4 and stretches only horizontally.
        jPanel4.add(p_Table, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    //Implementation of ComponentListener interface
    public void componentResized(ComponentEvent e) {
        // Example: a 150 by 100 size becomes 212 by 100; the resize event that follows finds both
        // sides in range, so it does not loop.
        int w = getWidth();
        int h = getHeight();
        boolean resize = false;
        if (w<212){
            resize = true;
            w = 212;
        }
        if (h<80){
            resize = true;
            h = 80;
        }
        // setSize is called only when a side was clamped, so normal resizes cost nothing extra.
        if (resize){
            setSize(w,h);
        }
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }
}
