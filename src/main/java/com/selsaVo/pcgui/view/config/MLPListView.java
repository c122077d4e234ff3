/*
 * Shows a network element's MLP entities in a sortable table, with a summary panel of counts and
 * rows of buttons that open configuration, alarm, detail and PM dialogs for the selected rows. The
 * constructor installs cell renderers and then calls jbInit to build the layout. setModelObject
 * picks one of four column sets from the element's support for RT_AS_PEER and TCA before it loads
 * the table data. refreshFromModel then fills the summary labels, enables buttons and sets their
 * navigation commands. setVersionSupport replaces the button rows that jbInit built. A selection
 * listener re-checks the selected rows on a later event pass and can only disable the configure
 * button. The PM accessors read the first selected row.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.PerformanceMonitoringThreshold;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EntityTable.ColumnDescriptor;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.MLPListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.PerformanceMonitoredThresholdView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 The configuration screen for Line List
 */


public class MLPListView extends ConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView {
    /**
     * Each column key is TABLE_NAME plus a suffix, for example "MLPListTable.AID". The same
     * strings are passed to ColumnDescriptor, setColumnRenderer and setDefaultSortingColumn, so a
     * renamed key must match in all of these places.
     */
    private static final String TABLE_NAME = "MLPListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String ENABLED_COLUMN = TABLE_NAME + ".Enabled";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String QUAL_COLUMN = TABLE_NAME + ".Qual";
    private static final String MAXRATE_COLUMN = TABLE_NAME + ".MaxRate";
    private static final String CIRCUITID_COLUMN = TABLE_NAME + ".CircuitID";
    private static final String HSL_COLUMN = TABLE_NAME + ".HSL";
    private static final String PEERCPEMLP_COLUMN = TABLE_NAME + ".PeerCPEMLP";
    private static final String PEERMLP_COLUMN = TABLE_NAME + ".PeerMLP";
    private static final String LOWSNRM_COLUMN = TABLE_NAME + ".LowSNRThreshold";
    private static final String HIATTN_COLUMN = TABLE_NAME + ".HighAttenuationThreshold";

    /**
     * Rows without a circuit ID sort before rows with one, because a non-null first value against
     * a null second returns 1. IDs are otherwise compared ignoring case, so "ckt-7" and "CKT-7"
     * tie at 0.
     */
    private static final Comparator CIRCUITID_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getCircuitID() == null && ((MLP) o2).getCircuitID() == null) return 0;
            if (((MLP) o1).getCircuitID() != null && ((MLP) o2).getCircuitID() == null) return 1;
            if (((MLP) o1).getCircuitID() == null && ((MLP) o2).getCircuitID() != null) return -1;
            return ((MLP) o1).getCircuitID().compareToIgnoreCase(((MLP) o2).getCircuitID());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final Comparator MAXRATE_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getMaxRate() == null && ((MLP) o2).getMaxRate() == null) return 0;
            if (((MLP) o1).getMaxRate() != null && ((MLP) o2).getMaxRate() == null) return 1;
            if (((MLP) o1).getMaxRate() == null && ((MLP) o2).getMaxRate() != null) return -1;
            return ((MLP) o1).getMaxRate().getRate() - ((MLP) o2).getMaxRate().getRate();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Unlike the circuit-ID order, a row with an HSL sorts before a row without one (-1), so
     * unassigned rows fall to the end of an ascending sort. Two HSL values are ordered by their
     * own compareTo.
     */
    public static final Comparator HSL_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getHSL() == null && ((MLP) o2).getHSL() == null) return 0;
            if (((MLP) o1).getHSL() != null && ((MLP) o2).getHSL() == null) return -1;
            if (((MLP) o1).getHSL() == null && ((MLP) o2).getHSL() != null) return 1;
            return ((MLP) o1).getHSL().compareTo(((MLP) o2).getHSL());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * The peer value is an Object[], and rows without one sort last. Rows are ordered by element
     * [0], with ties broken by element [2], both cast to Aid; element [1] is ignored. A null
     * element [0] sorts after a non-null one.
     */
    private static final Comparator PEERCPEMLP_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getPeerCPEMLP() == null && ((MLP) o2).getPeerCPEMLP() == null) return 0;
            if (((MLP) o1).getPeerCPEMLP() != null && ((MLP) o2).getPeerCPEMLP() == null) return -1;
            if (((MLP) o1).getPeerCPEMLP() == null && ((MLP) o2).getPeerCPEMLP() != null) return 1;
            // Element [0] of the second row stays an Object and is passed straight to
            // Aid.compareTo. Only the first row's element is cast.
            Aid a1 = (Aid) ((MLP) o1).getPeerCPEMLP()[0];
            Object a2 = ((MLP) o2).getPeerCPEMLP()[0];
            int c = (a1 == null || a2 == null) ? (a1 == null ? (a2 == null ? 0 : 1) : -1) : a1.compareTo(a2);
            // The tie-break also runs when both rows have a null element [0], because c is then 0.
            // Rows with an unknown peer are therefore still ordered by element [2], which must be
            // non-null in both arrays.
            if (c == 0)
                return ((Aid) ((MLP) o1).getPeerCPEMLP()[2]).compareTo(((MLP) o2).getPeerCPEMLP()[2]);
            return c;
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Rows with a peer MLP sort before rows without one. Two present values are ordered by their
     * own compareTo.
     */
    private static final Comparator PEERMLP_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP) o1).getPeerMLP() == null && ((MLP) o2).getPeerMLP() == null) return 0;
            if (((MLP) o1).getPeerMLP() != null && ((MLP) o2).getPeerMLP() == null) return -1;
            if (((MLP) o1).getPeerMLP() == null && ((MLP) o2).getPeerMLP() != null) return 1;
            return ((MLP) o1).getPeerMLP().compareTo(((MLP) o2).getPeerMLP());

        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Here a missing threshold sorts first, the reverse of the HSL and peer columns. Two values
     * are ordered by their difference, for example 30 against 45 gives -15, so the lower threshold
     * comes first.
     */
    private static final Comparator HIATTN_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            Integer r1 = ((MLP) o1).getHighAttenuationThreshold();
            Integer r2 = ((MLP) o2).getHighAttenuationThreshold();
            if (r1 == null && r2 == null)
                return 0;
            if (r1 == null)
                return -1;
            if (r2 == null)
                return 1;
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Uses the same null-first rule and difference ordering as the high-attenuation comparator,
     * applied to the low-SNR threshold.
     */
    private static final Comparator LOSNRM_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            Integer r1 = ((MLP) o1).getLowSNRThreshold();
            Integer r2 = ((MLP) o2).getLowSNRThreshold();
            if (r1 == null && r2 == null)
                return 0;
            if (r1 == null)
                return -1;
            if (r2 == null)
                return 1;
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * setModelObject picks one of four column sets. This base set is used when the element
     * supports neither RT_AS_PEER nor TCA. Its Enabled column has no comparator, and the peer
     * column shows the PeerCPEMLP array.
     */
    private static final ColumnDescriptor[] columns = new ColumnDescriptor[]{
            new ColumnDescriptor(MLPListView.AID_COLUMN, 65, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(MLPListView.ENABLED_COLUMN, 60),
            new ColumnDescriptor(MLPListView.ALARMS_COLUMN, 125, EntityTable.ALM_COMPARATOR),
            new ColumnDescriptor(MLPListView.HSL_COLUMN, 45, MLPListView.HSL_COMPARATOR),
            new ColumnDescriptor(MLPListView.PEERCPEMLP_COLUMN, 200, MLPListView.PEERCPEMLP_COPARATOR),
            new ColumnDescriptor(MLPListView.CIRCUITID_COLUMN, 140, MLPListView.CIRCUITID_COPARATOR)
    };
    /**
     * Chosen for RT_AS_PEER without TCA. It shows the PeerMLP column in place of PeerCPEMLP, and
     * its Enabled descriptor is given only the key.
     */
    private static final ColumnDescriptor[] columnsPTP = new ColumnDescriptor[]{
            new ColumnDescriptor(MLPListView.AID_COLUMN, 65, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(MLPListView.ENABLED_COLUMN),
            new ColumnDescriptor(MLPListView.ALARMS_COLUMN, 125, EntityTable.ALM_COMPARATOR),
            new ColumnDescriptor(MLPListView.HSL_COLUMN, 45, MLPListView.HSL_COMPARATOR),
            new ColumnDescriptor(MLPListView.PEERMLP_COLUMN, 80, MLPListView.PEERMLP_COPARATOR),
            new ColumnDescriptor(MLPListView.CIRCUITID_COLUMN, 140, MLPListView.CIRCUITID_COPARATOR)
    };

    /**
     * Chosen for TCA without RT_AS_PEER. It adds the high-attenuation and low-SNR threshold
     * columns, which are drawn by ThresholdRenderer, and gives the Enabled column a comparator.
     */
    private static final ColumnDescriptor[] columnsHiAttenuation = new ColumnDescriptor[]{
            new ColumnDescriptor(MLPListView.AID_COLUMN, 57, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(MLPListView.ENABLED_COLUMN, 55, EntityTable.ENABLED_COPARATOR),
            new ColumnDescriptor(MLPListView.ALARMS_COLUMN, 80, EntityTable.ALM_COMPARATOR),
            new ColumnDescriptor(MLPListView.HSL_COLUMN, 45, MLPListView.HSL_COMPARATOR),
            new ColumnDescriptor(MLPListView.PEERCPEMLP_COLUMN, 77, MLPListView.PEERCPEMLP_COPARATOR),
            new ColumnDescriptor(MLPListView.CIRCUITID_COLUMN, 69, MLPListView.CIRCUITID_COPARATOR),
            new ColumnDescriptor(MLPListView.HIATTN_COLUMN, 109, MLPListView.HIATTN_COMPARATOR),
            new ColumnDescriptor(MLPListView.LOWSNRM_COLUMN, 106, MLPListView.LOSNRM_COMPARATOR),
    };

    /**
     * Chosen when both RT_AS_PEER and TCA are supported. It matches the TCA set except that the
     * peer column is PeerMLP.
     */
    private static final ColumnDescriptor[] columnsPTPHiAttenuation = new ColumnDescriptor[]{
            new ColumnDescriptor(MLPListView.AID_COLUMN, 57, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(MLPListView.ENABLED_COLUMN, 55, EntityTable.ENABLED_COPARATOR),
            new ColumnDescriptor(MLPListView.ALARMS_COLUMN, 80, EntityTable.ALM_COMPARATOR),
            new ColumnDescriptor(MLPListView.HSL_COLUMN, 45, MLPListView.HSL_COMPARATOR),
            new ColumnDescriptor(MLPListView.PEERMLP_COLUMN, 77, MLPListView.PEERMLP_COPARATOR),
            new ColumnDescriptor(MLPListView.CIRCUITID_COLUMN, 69, MLPListView.CIRCUITID_COPARATOR),
            new ColumnDescriptor(MLPListView.HIATTN_COLUMN, 109, MLPListView.HIATTN_COMPARATOR),
            new ColumnDescriptor(MLPListView.LOWSNRM_COLUMN, 106, MLPListView.LOSNRM_COMPARATOR),
    };

    /**
     * The components below are fields so that jbInit can lay them out and refreshFromModel and
     * setVersionSupport can update them later.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    GroupPanel groupPanel1 = new GroupPanel();
    /**
     * Despite its name, l_active is given the "MLPListView.Synchronized" text and sits beside
     * v_sync, which shows the synchronized count.
     */
    FieldLabel l_active = new FieldLabel();
    ValueLabel v_sync = new ValueLabel();
    FieldLabel l_qual = new FieldLabel();
    ValueLabel v_qual = new ValueLabel();
    FieldLabel l_enabled = new FieldLabel();
    ValueLabel v_enabled = new ValueLabel();
    /**
     * One table is shared by several buttons through setEntityTable. Its selection also feeds the
     * selection listener, getPerformanceMonitoring and getPerformanceMonitoringThreshold.
     */
    EntityTable table = new EntityTable();
    /**
     * Both button panels are emptied and refilled by setVersionSupport, so the contents jbInit
     * adds to them are only an initial state.
     */
    JPanel jPanelButtons = new JPanel();
    JPanel jPanelPMButtons = new JPanel();
    DynamicButton b_edconf = new DynamicButton();
    DynamicButton b_details = new DynamicButton();
    DynamicButton b_pm = new DynamicButton();
    DynamicButton b_pmconf = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pminitall = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();
    DynamicButton bPmThreshold = new DynamicButton();
    /**
     * The two link buttons are placed in the same grid cell and kept apart only by their left
     * insets, 7 and 65.
     */
    LinkButton  b_viewpeer = new LinkButton();
    LinkButton  b_viewhsl = new LinkButton();
    AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    FieldLabel l_lowRate = new FieldLabel();
    ValueLabel v_lowrate = new ValueLabel();
    JPanel p_details = new JPanel();
    JPanel p_details_right = new JPanel();
    JPanel p_details_left = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();

    /**
     * Renderers and the default sort column are set before jbInit builds the layout. An exception
     * from jbInit is only printed, so the button setup below still runs.
     */
    public MLPListView() {
        super(ConfigViewTypeSpecifier.MLPLIST);

        // treeLabelFormat and titleFormat are not declared here, so they are fields inherited from
        // ConfigView. They are assigned localized patterns.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TitleFormat"));

        table.setDefaultSortingColumn(MLPListView.AID_COLUMN);
        table.setColumnRenderer(MLPListView.ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        // Each threshold column gets its own ThresholdRenderer instance.
        table.setColumnRenderer(MLPListView.LOWSNRM_COLUMN, new ThresholdRenderer());
        table.setColumnRenderer(MLPListView.HIATTN_COLUMN, new ThresholdRenderer());

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        b_viewpeer.setEnabledOnReadOnly(true);
        b_viewhsl.setEnabledOnReadOnly(true);
        b_edconf.setEnableCriterion(1);
        b_edconf.setEnabledWhenEntityDisabled(true);

        b_edconf.setEntityTable(table);
        b_alarms.setEntityTable(table);

        b_details.setEnableCriterion(1);
        b_details.setEnabledOnReadOnly(true);

        b_pminitall.setEnabledOnReadOnly(false);
        b_pm.setEnabledOnReadOnly(true);
        b_pmconf.setEnabledOnReadOnly(true);

        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);

        bPmThreshold.setEntityTable(table);
        bPmThreshold.setEnabledOnReadOnly(true);


        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);

        table.setColumnRenderer(MLPListView.MAXRATE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                setText((value == null) ? ""
                        : MessageFormat.format(GlobalResources.getLocalString("MLPListView.RateFormat"),
                        value));
            }
        });

        // A peer cell holds an Object[] of three elements: [0] is a peer Aid or null, [1] is a
        // String and [2] is an Aid. The third format argument is the second entry of element [2]'s
        // indexes, so indexes {1, 4} would show 4. A null [0] is shown as the localized Unknown
        // text.
        table.setColumnRenderer(MLPListView.PEERCPEMLP_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value == null)
                    setText("");
                else if (((Object[]) value)[0] == null)
                    setText(MessageFormat.format(GlobalResources.getLocalString("MLPListView.PeerMLPFormat"),
                            GlobalResources.getLocalString("MLPListView.Unknown"),
                            (String) ((Object[]) value)[1],
                            new Integer(((Aid) ((Object[]) value)[2]).getIndexes()[1]))

                    );
                else
                    setText(MessageFormat.format(GlobalResources.getLocalString("MLPListView.PeerMLPFormat"),
                            ((Aid) ((Object[]) value)[0]).toString(),
                            (String) ((Object[]) value)[1],
                            new Integer(((Aid) ((Object[]) value)[2]).getIndexes()[1]))
                    );
            }
        });

        // The listener returns early while a selection is still adjusting, when nothing is
        // selected, when there is no element, or when the element lacks
        // MLP_CONFIG_DISALBLE_SUPPORT. The remaining checks are deferred to a later event-dispatch
        // pass.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if ((e.getValueIsAdjusting()) || (table.getSelectedEntities().length == 0)) {
                    return;
                }
                if (model.getMetaLightNE() == null) {
                    return;
                }
                if (!model.getMetaLightNE().isSupported(SupportItem.MLP_CONFIG_DISALBLE_SUPPORT)) {
                    return;
                }

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        // Both the selection and the model can change before the deferred task
                        // runs, so they are checked again here.
                        if(table.getSelectedEntities().length == 0 ){
                            return ;
                        }

                        if(model == null || model.getMetaLightNE() == null){
                            return ;
                        }

                        // With more than one row selected, each row is classified by its HSL. The
                        // HSL object is looked up on the element using the first index of the
                        // row's HSL value, then marked as diagnostic or, if not diagnostic, as
                        // calibration.
                        if(table.getSelectedEntities().length > 1){

                            MLP mlp;
                            MLP PrevMlp = null;
                            boolean doNotHasHslAssign = false;
                            boolean hasHslAssign = false;
                            boolean hslDiag = false;
                            boolean hslCalib = false;
                            boolean mixCalibHsl = false;

                            for(int i=0;i<table.getSelectedEntities().length;i++){
                                mlp = (MLP)table.getSelectedEntities()[i];
                                if(mlp.getHSL() != null){
                                    hasHslAssign = true;
                                    if(model.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]).isDiagnostic()){
                                        hslDiag = true;
                                    }else{
                                        hslCalib = true;
                                        if(PrevMlp != null){
                                            // Calibration HSLs are compared by reference, not with
                                            // equals. PrevMlp only advances on calibration rows,
                                            // so rows on calibration HSLs A, A, B set mixCalibHsl
                                            // when B is reached.
                                            if(mlp.getHSL() != PrevMlp.getHSL()){
                                                mixCalibHsl = true;
                                            }
                                        }
                                        PrevMlp = mlp;
                                    }
                                }  else{
                                    doNotHasHslAssign = true;
                                }
                            }
                            if(mixCalibHsl){
                                b_edconf.setEnabled(false);
                                return ;
                            }
                            // This disables configuration when calibration-HSL rows are selected
                            // together with rows that have no HSL. Diagnostic-HSL rows mixed with
                            // unassigned rows pass this test.
                            if(hasHslAssign == true && doNotHasHslAssign == true && hslCalib == true){
                                b_edconf.setEnabled(false);
                                return ;
                            }
                            // This disables configuration when diagnostic and calibration HSL rows
                            // are selected together.
                            if(hslDiag == true && hslCalib == true){
                                b_edconf.setEnabled(false);
                                return ;
                            }
                        }

                        // Single selections also reach this point, and only the first selected row
                        // is checked. HSLs are numbered from 1 to getHSLCount() inclusive, and
                        // null entries are skipped. A disabled MLP blocks configuration unless
                        // some HSL is both enabled and diagnostic.
                        MLP mlp = (MLP)table.getSelectedEntities()[0];
                        boolean enabledFlag = false;

                        for (int i = 1; i <= model.getMetaLightNE().getHSLCount(); i++) {
                            if(model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).isEnabled() && model.getMetaLightNE().getHSL(i).isDiagnostic()){
                                enabledFlag = true;
                                break;
                            }
                        }

                        if(mlp.isDisabled() == true && enabledFlag == false){
                            b_edconf.setEnabled(false);
                            return ;
                        }
                    }
                });
            }
        });
    }

    /**
     * The superclass refresh runs first, then the table refresh. The local model shadows the
     * inherited field and is cast to MLPListModel to reach the count getters.
     */
    public void refreshFromModel() {
        super.refreshFromModel();

        table.refresh();
        MLPListModel model = (MLPListModel) getModel();
        Integer i = model.getSynchronizedCount();
        // A null synchronized count is shown as the ZeroValue text. For the qualified and low-rate
        // counts that substitution happens only when the CO is accessible; otherwise the null
        // itself is passed to setText.
        v_sync.setText((i != null) ? (Object) i : (Object) GlobalResources.getLocalString("ZeroValue"));
        i = model.getLinesQualified();
        v_qual.setText(((i == null) && (model.isCOAccessible()) ? (Object) GlobalResources.getLocalString("ZeroValue") : (Object) i));
        i = model.getLinesLowRate();
        v_lowrate.setText(((i == null) && (model.isCOAccessible()) ? (Object) GlobalResources.getLocalString("ZeroValue") : (Object) i));
        l_qual.setEnabled(model.isCOAccessible());
        l_lowRate.setEnabled(model.isCOAccessible());
        // When some MLPs are fake-entered, the enabled label formats both counts, for example 12
        // enabled and 3 fake-entered. Otherwise a zero enabled count is shown as the ZeroValue
        // text instead of "0".
        int fakeentered = model.getFakeEnteredCount();
        if (fakeentered != 0) {
            v_enabled.setText(MessageFormat.format(GlobalResources.getLocalString("MLPListView.FakeMLUEnabledModemsFormat"), new Integer(model.getEnabledCount()), new Integer(fakeentered)));
        } else {
            int num = model.getEnabledCount();
            if (num != 0)
                v_enabled.setText(String.valueOf(num));
            else
                v_enabled.setText(GlobalResources.getLocalString("ZeroValue"));
        }

        // The new state is ANDed with the button's current state, so this refresh can keep the
        // button enabled or turn it off but never turns it on. The navigation target is "peer"
        // when the element is attached and "attached" otherwise.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
        if (b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand(new StringBuffer().append("navigate:").append(model.getMetaLightNE().isAttached() ? "peer" : "attached").append(":com.selsaVo.pcgui.model.config.MLPListModel").toString());

        // There are four cases. An attached CO element uses "attached", an attached non-CO element
        // uses "peer", a non-attached CO element uses "peer", and a non-attached non-CO element
        // uses "attached". A CO element counts as accessible; any other element depends on its
        // pair's CO status being LOGGED_IN, so getPair() must be non-null for it.
        boolean isCOAccessible;
        String AttachOrPeer;
        if (model.getMetaLightNE().isAttached()) {
            if (model.getMetaLightNE() instanceof COMetaLightNE) {
                AttachOrPeer = "attached";
                isCOAccessible = true;
            } else {
                AttachOrPeer = "peer";
                isCOAccessible = model.getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN;
            }
        } else { //not Attached
            if (model.getMetaLightNE() instanceof COMetaLightNE) {
                AttachOrPeer = "peer";
                isCOAccessible = true;
            } else {
                AttachOrPeer = "attached";
                isCOAccessible = model.getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN;
            }
        }
        // The CO HSL link uses the locally derived isCOAccessible, not model.isCOAccessible() used
        // for the summary labels. It also only narrows the button's current state.
        b_viewhsl.setEnabled(b_viewhsl.isEnabled() && isCOAccessible);
        if (b_viewhsl.isEnabled())
            b_viewhsl.setActionCommand(new StringBuffer().append("navigate:").append(AttachOrPeer).append(":com.selsaVo.pcgui.model.config.COHSLModel").toString());

        // Details and PM both require at least one enabled MLP.
        b_details.setEnabled(model.getEnabledCount() > 0);
        b_pm.setEnabled(model.getEnabledCount() > 0);

        b_viewpeer.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPeer"));
        b_viewhsl.setText("View CO HSL");

        // Initialising PM for all rows requires a non-empty table and an editable model.
        b_pminitall.setEnabled(table.getRowCount() != 0 && model.isEditable());

        // When nothing is selected, the first row is selected so that selection-driven buttons and
        // the PM accessors have a row to work on.
        if (table.getSelectedEntities().length == 0)
            table.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Both button panels are cleared and rebuilt, replacing the set added by jbInit. The single
     * b_pm button is added when MLPPMStats and RtAsPeer support both equal 3. Failing that, the
     * four separate PM buttons are added when MlpPMSupport equals 3. The threshold button is added
     * independently.
     */
    public void setVersionSupport(MLSupport ver) {
        b_viewhsl.setSupport(ver.getRtAsPeerSupport());
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
        jPanelButtons.removeAll();
        jPanelPMButtons.removeAll();
        if (ver.getMLPPMStatsSupport() == 3 && ver.getRtAsPeerSupport() == 3)
            jPanelPMButtons.add(b_pm, null);
        else if (ver.getMlpPMSupport() == 3) {
            jPanelPMButtons.add(b_pminit, null);
            jPanelPMButtons.add(b_pminitall, null);
            jPanelPMButtons.add(b_pmview, null);
            jPanelPMButtons.add(b_pmconf, null);
        }
        if (ver.getConfigurePMThresholdSupport() == 3) {
            jPanelPMButtons.add(bPmThreshold, null);
        }
        // The main row is rebuilt as details, alarms and configure, in that order, whatever the
        // support levels.
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms, null);

        jPanelButtons.add(b_edconf, null);

    }

    /**
     * The column set is chosen before the data is loaded, so rows are shown with the matching
     * descriptors. A null model skips the column choice but still clears the table by passing null
     * data.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
                if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
                    table.setColumns(columnsPTPHiAttenuation);
                } else {
                    table.setColumns(columnsPTP);
                }
            } else if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
                table.setColumns(columnsHiAttenuation);
            } else {
                table.setColumns(columns);
            }
        }

        table.setEntityTableData(model == null ? null : ((MLPListModel) model).getTableData());
    }

    /**
     * This reads the first selected row and requires a non-empty selection.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    /**
     * The table spans two columns in grid row 0. PM buttons are on the right of row 1, with the
     * link buttons on its left. The main buttons sit in row 2 and the summary group in row 3. The
     * summary values show "---" until the first refresh.
     */
    private void jbInit() throws Exception {

        setLayout(gridBagLayout1);

        groupPanel1.setTitle(GlobalResources.getLocalString("MLPListView.ModemsSummaryPanelTitle"));
        l_enabled.setText(GlobalResources.getLocalString("MLPListView.Enabled"));
        v_sync.setText("---");
        l_qual.setText(GlobalResources.getLocalString("MLPListView.Qual"));
        v_qual.setText("---");


        l_active.setText(GlobalResources.getLocalString("MLPListView.Synchronized"));

        l_lowRate.setText(GlobalResources.getLocalString("MLPListView.LowRate"));

        v_enabled.setText("---");

        v_lowrate.setText("---");

        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 278));
        b_edconf.setText(GlobalResources.getLocalString("MLPListView.Button.Config"));
        b_viewpeer.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPeer"));
        b_details.setText(GlobalResources.getLocalString("MLPListView.Button.Details"));
        b_pm.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPM"));
        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
        // The threshold and configure buttons name MultipleEntitiesDialogContent followed by the
        // specific content class, while details, PM and the per-row PM buttons name a single
        // content class.
        bPmThreshold.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.PMViewThresholdDialogContent");
        b_details.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPListDetailsDialogContent");
        b_details.setMargin(new Insets(-2, 2, -1, 2));
        b_pm.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPListPMDialogContent");
        b_pm.setMargin(new Insets(-2, 2, -1, 2));
        b_edconf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.MLPConfigDialogContent");
        b_pminit.setMargin(new Insets(-2, 8, -1, 8));
        b_pminit.setText(GlobalResources.getLocalString("MLPListView.Button.PMInit"));
        b_pminitall.setMargin(new Insets(-2, 8, -1, 8));
        b_pminitall.setText(GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
        b_pmview.setMargin(new Insets(-2, 8, -1, 8));
        b_pmview.setText(GlobalResources.getLocalString("MLPListView.Button.PMView"));
        b_pmconf.setMargin(new Insets(-2, 8, -1, 8));
        b_pmconf.setText(GlobalResources.getLocalString("MLPListView.Button.PMConf"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPListView.Button.ViewPMConfig"));
        b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");

        b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
        // Both PM init buttons open the same content. The init-all command differs only by its
        // trailing ":INITALL".
        b_pminitall.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent:INITALL");


        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(flowLayout1);
        jPanelPMButtons.setOpaque(false);
        jPanelPMButtons.setLayout(flowLayout2);
        // gridLayout2 is left at its defaults and receives two panels, which become two cells of
        // one row.
        p_details.setLayout(gridLayout2);
        p_details_left.setOpaque(false);
        p_details_left.setLayout(gridBagLayout3);
        p_details_right.setOpaque(false);
        p_details_right.setLayout(gridBagLayout2);
        p_details.setOpaque(false);
        flowLayout1.setVgap(0);
        flowLayout2.setVgap(0);
        add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        add(groupPanel1, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        groupPanel1.add(p_details, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // p_details_right is added first, so it takes the first cell. It therefore shows Enabled
        // and Qualified, and the later p_details_left shows Synchronized and Low Rate.
        p_details.add(p_details_right, null);
        p_details.add(p_details_left, null);
        p_details_left.add(l_lowRate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_lowrate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_left.add(l_active, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_sync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_qual, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_qual, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_enabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        add(jPanelButtons, new GridBagConstraints(1, 2
                , 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE
                , new Insets(5, 0, 0, -2), 0, 0));

        add(jPanelPMButtons, new GridBagConstraints(1, 1
                , 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE
                , new Insets(5, 0, 0, -2), 0, 0));

        add(b_viewpeer, new GridBagConstraints(0, 1
                , 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(5, 7, 0, 0), 0, 0));
        add(b_viewhsl, new GridBagConstraints(0, 1
                , 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(5, 65, 0, 0), 0, 0));
        // This initial PM button order differs from the order setVersionSupport uses when it
        // rebuilds the panel.
        jPanelPMButtons.add(b_pm, null);
        jPanelPMButtons.add(b_pminitall, null);
        jPanelPMButtons.add(b_pminit, null);
        jPanelPMButtons.add(b_pmview, null);
        jPanelPMButtons.add(b_pmconf, null);
        jPanelPMButtons.add(bPmThreshold, null);
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms, null);

        jPanelButtons.add(b_edconf, null);
        jScrollPane1.setViewportView(table);
    }

    /**
     * Like getPerformanceMonitoring, this reads only the first selected row and needs a non-empty
     * selection.
     */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
    }

    /**
     * Threshold cells are blank for null. A value whose string form is "0" shows the localized
     * NoThreshold text, so an Integer 0 reads as no threshold while 15 shows "15".
     */
    private static final class ThresholdRenderer extends DefaultTableCellRenderer {
        protected void setValue(Object value) {
            if (value == null) {
                setText("");
                return;
            }

            setText(value.toString().equals("0")
                    ? GlobalResources.getLocalString("MLPConfigLabels.NoThreshold") : value.toString());
        }
    }

}
