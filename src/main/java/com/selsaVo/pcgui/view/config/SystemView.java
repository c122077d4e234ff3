/*
 * Renders the system screen of a network element as a Swing panel: a configuration group on top,
 * the inherited alarms table in the middle and a details group at the bottom. The constructor
 * builds the whole widget tree once through jbInit and fills every value label with "---".
 * setModelObject binds the model and hands it to the alarms table as its container.
 * setVersionSupport pushes support levels from an MLSupport onto label/value pairs, sets their
 * visibility and rebuilds the command-button row. refreshFromModel casts the model to SystemModel
 * and, only when it has a network element, rewrites value texts and the navigation commands of the
 * link buttons.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.SystemModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Configuration view registered under the SYSTEM view type; every widget is an instance field so
 * the three public methods reach the same components that jbInit placed.
 */
public class SystemView extends AlarmedConfigView {
    /**
     * Taken from the superclass in jbInit and placed in row 2 of the outer grid, between the
     * configuration group (row 0) and the details group (row 3).
     */
    AlarmsTablePanel p_Alm;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * jPanel1 is the titled configuration group and jPanel2 the titled details group; their titles
     * come from localized resources in jbInit.
     */
    GroupPanel jPanel1 = new GroupPanel();
    GroupPanel jPanel2 = new GroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FieldLabel l_LastBoot = new FieldLabel();
    /**
     * Opens the system configuration dialog through its "invokedialog:" action command, set in
     * jbInit.
     */
    DynamicButton b_Config = new DynamicButton();
    FieldLabel l_SWStatus = new FieldLabel();
    ValueLabel v_Model = new ValueLabel();
    ValueLabel v_LastBoot = new ValueLabel();
    ValueLabel v_SWStatus = new ValueLabel();
    /**
     * Row of command buttons inside the details group; jbInit fills it and setVersionSupport
     * clears and refills it.
     */
    JPanel jPanel4 = new JPanel();
    DynamicButton b_Restart = new DynamicButton();
    DynamicButton b_DateTime = new DynamicButton();
    Border border1;
    TitledBorder titledBorder1;
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    ValueLabel v_CTCMode = new ValueLabel();
    ValueLabel v_NodeType = new ValueLabel();
    FieldLabel l_CTCMode = new FieldLabel();
    FieldLabel l_NodeType = new FieldLabel();
    FieldLabel l_RunningSW = new FieldLabel();
    ValueLabel v_RunningSW = new ValueLabel();
    JPanel jPanel10 = new JPanel();
    GridLayout gridLayout5 = new GridLayout();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    FieldLabel l_Model = new FieldLabel();
    DynamicButton b_TID = new DynamicButton();
    JPanel jPanel13 = new JPanel();
    GridBagLayout gridBagLayout9 = new GridBagLayout();
    FieldLabel l_MLUAutoProv = new FieldLabel();
    ValueLabel v_MLUAutoProv = new ValueLabel();
    FieldLabel l_OutRelays = new FieldLabel();
    FieldLabel l_DS3Mode = new FieldLabel();
    FieldLabel l_IP = new FieldLabel();
    FieldLabel l_TimingRef = new FieldLabel();
    /**
     * Holds the three link buttons; setVersionSupport shows it only for one RtAsPeer support
     * level.
     */
    JPanel jPanel6 = new JPanel();
    /**
     * The three link buttons get "navigate:" action commands in refreshFromModel rather than in
     * jbInit, because the command depends on whether the element is attached.
     */
    LinkButton b_TimingRef = new LinkButton();
    LinkButton b_SWRelease = new LinkButton();
    LinkButton b_MngIface = new LinkButton();
    ValueLabel v_IP = new ValueLabel();
    /**
     * Shows the selected timing reference, optionally with the clock entity, when the element
     * supports SYS_CLK.
     */
    ValueLabel v_TimingRef1 = new ValueLabel();
    FieldLabel l_CraftRate = new FieldLabel();
    ValueLabel v_CraftRate = new ValueLabel();
    JPanel jPanel7 = new JPanel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    FieldLabel l_SDUProt = new FieldLabel();
    FieldLabel l_Seal = new FieldLabel();
    FieldLabel l_SDUAutoUpgr = new FieldLabel();
    FieldLabel l_CPEAutoUpgr = new FieldLabel();
    FieldLabel l_MLUProt = new FieldLabel();
    ValueLabel v_MLUProt = new ValueLabel();
    ValueLabel v_SDUAutoUpgr = new ValueLabel();
    ValueLabel v_CPEAutoUpgr = new ValueLabel();
    ValueLabel v_SDUProt = new ValueLabel();
    ValueLabel v_Seal = new ValueLabel();
    ValueLabel v_OutRelays = new ValueLabel();
    ValueLabel v_DS3Mode = new ValueLabel();
    ValueLabel v_TimingRef2 = new ValueLabel();
    FieldLabel l_clkLock = new FieldLabel();
    ValueLabel v_clkLock = new ValueLabel();
    JPanel jPanel18 = new JPanel(gridBagLayout5);
    /**
     * Opens the PM day dialog; it is kept enabled in read-only mode and shows its read-only text
     * there.
     */
    DynamicButton b_setPMDay = new DynamicButton();
    FieldLabel l_preset = new FieldLabel();
    ValueLabel v_preset = new ValueLabel();
    FieldLabel l_alarmLed = new FieldLabel();
    ValueLabel v_alarmLed = new ValueLabel();
    /**
     * jLabel1 and jLabel2 are empty fillers with vertical weight 1.0 at the bottom of the two
     * configuration columns, so extra height goes to them and the field rows stay at the top.
     */
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    /**
     * Builds the formats and layout; the superclass receives the SYSTEM view type before any field
     * is used here.
     */
    public SystemView() {
        super(ConfigViewTypeSpecifier.SYSTEM);
        // The tree label and title formats are MessageFormat patterns read from localized
        // resources.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SystemView.TitleFormat"));
        // A failure inside jbInit is printed and swallowed, so construction still succeeds with
        // whatever part of the layout was built before the exception.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Called after jbInit so the PM day button stays enabled on read-only screens; jbInit
        // already set the text it shows in that mode.
        b_setPMDay.setEnabledOnReadOnly(true);
    }

    /**
     * The model must implement AlarmsContainer as well as ConfigScreenModel, otherwise the cast
     * below throws ClassCastException after the superclass has already stored it.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // Runs after the superclass call so the alarms table is pointed at the same object the
        // view now holds.
        super.getAlarmsTable().setContainer((AlarmsContainer) model);
    }

    /**
     * Gives each label and its value the same support level, then hides a pair when its level
     * equals 1. It rebuilds the command buttons and shows the detail fields only for an RtAsPeer
     * level of 3. It can be called again; the button row is cleared first.
     */
    public void setVersionSupport(MLSupport support) {
        //Top left
        v_CTCMode.setSupport(support.getCTCSupport());
        // The label and the value of a pair always get the same level so they are enabled or
        // disabled together.
        l_CTCMode.setSupport(support.getCTCSupport());

        v_OutRelays.setSupport(support.getExtCTRLSupport());
        l_OutRelays.setSupport(support.getExtCTRLSupport());
        v_DS3Mode.setSupport(support.getDS3Support());
        l_DS3Mode.setSupport(support.getDS3Support());

        v_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        l_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        v_MLUProt.setSupport(support.getMLUProtSupport());
        l_MLUProt.setSupport(support.getMLUProtSupport());

        v_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        v_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        l_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        l_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        v_SDUProt.setSupport(support.getSDUProtSupport());
        l_SDUProt.setSupport(support.getSDUProtSupport());

        // All four timing-reference widgets and the clock-lock pair below follow the single
        // clock-source support level.
        v_TimingRef1.setSupport(support.getClockSrcSupport());
        v_TimingRef2.setSupport(support.getClockSrcSupport());
        l_TimingRef.setSupport(support.getClockSrcSupport());
        b_TimingRef.setSupport(support.getClockSrcSupport());

        l_clkLock.setSupport(support.getClockSrcSupport());
        v_clkLock.setSupport(support.getClockSrcSupport());

        // Gets level 3 only when both SysPM and RtAsPeer levels are 3, otherwise 1; for example
        // SysPM 3 with RtAsPeer 1 gives 1.
        b_setPMDay.setSupport((support.getSysPMSupport()==3 &&
                               support.getRtAsPeerSupport()==3) ? 3:1);

        // Inverted mapping: a seal-current level of 1 becomes 3, and any other level, for example
        // 2 or 3, becomes 1.
        l_Seal.setSupport((support.getSealCurrentInHslSupport()==1) ? 3:1);
        v_Seal.setSupport((support.getSealCurrentInHslSupport()==1) ? 3:1);
        l_alarmLed.setSupport(support.getDipSwitchSupport());
        v_alarmLed.setSupport(support.getDipSwitchSupport());

        l_preset.setSupport(support.getPresetSupport());
        v_preset.setSupport(support.getPresetSupport());

        // A pair is hidden exactly when its level equals 1; any other value, including 0, leaves
        // it visible.
        v_OutRelays.setVisible(!(support.getExtCTRLSupport() == 1));
        l_OutRelays.setVisible(!(support.getExtCTRLSupport() == 1));
        v_DS3Mode.setVisible(!(support.getDS3Support() == 1));
        l_DS3Mode.setVisible(!(support.getDS3Support() == 1));
        v_MLUAutoProv.setVisible(!(support.getMLUAutoProvSupport() == 1));
        l_MLUAutoProv.setVisible(!(support.getMLUAutoProvSupport() == 1));

        v_SDUAutoUpgr.setVisible(!(support.getSDUAutoUpgSupport() == 1));
        v_CPEAutoUpgr.setVisible(!(support.getCPEAutoUpgSupport() == 1));
        l_SDUAutoUpgr.setVisible(!(support.getSDUAutoUpgSupport() == 1));
        l_CPEAutoUpgr.setVisible(!(support.getCPEAutoUpgSupport() == 1));
        // Seal visibility follows the RtAsPeer level, not the seal-current level used for its
        // support above; it shows only when RtAsPeer equals 1.
        l_Seal.setVisible((support.getRtAsPeerSupport()==1));
        v_Seal.setVisible((support.getRtAsPeerSupport()==1));

        //Command buttons
        jPanel4.removeAll();

        // jPanel4 was emptied just before, so repeated calls do not add duplicate buttons; add
        // order sets left-to-right order in its one-row GridLayout. PM day is added unless its
        // level is 1.
        if(!(support.getSysPMSupport() == 1))
                jPanel4.add(b_setPMDay, null);
        // Opposite test to PM day: Adjust Time is added only when the SNTP level equals 1.
        if(support.getSNTPSupport() == 1)
            jPanel4.add(b_DateTime, null);
        // Restart is always added, and always last.
        jPanel4.add(b_Restart, null);

        //Details panel fields
        if (support.getRtAsPeerSupport() == 3) {
            // With RtAsPeer level 3, running SW, IP, timing reference, SW status, craft rate,
            // clock lock and the link-button panel are all shown.
            l_RunningSW.setVisible(true);
            v_RunningSW.setVisible(true);
            l_IP.setVisible(true);
            v_IP.setVisible(true);
            l_TimingRef.setVisible(true);
            v_TimingRef1.setVisible(true);
            v_TimingRef2.setVisible(true);
            l_SWStatus.setVisible(true);
            v_SWStatus.setVisible(true);
            l_CraftRate.setVisible(true);
            v_CraftRate.setVisible(true);
            l_clkLock.setVisible(true);
            v_clkLock.setVisible(true);
            jPanel6.setVisible(true);
        } else {
            // Any other RtAsPeer level hides the same set of widgets, whatever support levels they
            // were given above.
            l_RunningSW.setVisible(false);
            v_RunningSW.setVisible(false);
            l_IP.setVisible(false);
            v_IP.setVisible(false);
            l_TimingRef.setVisible(false);
            v_TimingRef1.setVisible(false);
            v_TimingRef2.setVisible(false);
            l_SWStatus.setVisible(false);
            v_SWStatus.setVisible(false);
            l_CraftRate.setVisible(false);
            v_CraftRate.setVisible(false);
            l_clkLock.setVisible(false);
            v_clkLock.setVisible(false);
            jPanel6.setVisible(false);
        }
    }

    /**
     *		Cached model classes used in the navigation commands
     */
    static Class cachedCOClockModelClass;
    /**
     * Static caches shared by every instance; each is filled on the first refresh that has a
     * network element and reused afterwards.
     */
    static Class cachedMgmtInterfacesModelClass;
    static Class cachedSWReleaseModelClass;
    /**
     * Copies SystemModel values into the value labels. When the model has no network element
     * nothing here changes and the labels keep their earlier text, or "---" before any refresh.
     */
    public void refreshFromModel() {
        super.refreshFromModel();

        // getModel must return a SystemModel here, or the cast throws ClassCastException.
        SystemModel model = (SystemModel) getModel();
        if (model.getMetaLightNE() != null) {
            // The prefix is "navigate:attached:" or "navigate:peer:"; the fully qualified model
            // class name is appended, for example
            // "navigate:peer:com.selsaVo.pcgui.model.config.SWReleaseModel".
            String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
            // The ternary loads the class on first use and stores it in the static cache in the
            // same expression; loadClass throws NoClassDefFoundError if the class is missing.
            b_SWRelease.setActionCommand(navigate + (cachedSWReleaseModelClass == null ? (cachedSWReleaseModelClass = loadClass("com.selsaVo.pcgui.model.config.SWReleaseModel")):cachedSWReleaseModelClass).getName());
            b_MngIface.setActionCommand(navigate + (cachedMgmtInterfacesModelClass == null ? (cachedMgmtInterfacesModelClass = loadClass("com.selsaVo.pcgui.model.config.MgmtInterfacesModel")):cachedMgmtInterfacesModelClass).getName());
            b_TimingRef.setActionCommand(navigate + (cachedCOClockModelClass == null ? (cachedCOClockModelClass = loadClass("com.selsaVo.pcgui.model.config.COClockModel")):cachedCOClockModelClass).getName());
            // Re-evaluated on every refresh: the timing-reference link is visible only for the CO
            // node configuration.
            b_TimingRef.setVisible(model.getNodeConfig() == NodeConfig.CO);
            // Three-state Boolean: null gives empty text, true the localized ON text, false the
            // OFF text; the lines below use the same pattern.
            v_CTCMode.setText((model.getCTC() != null) ? GlobalResources.getLocalString((model.getCTC().booleanValue()) ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");
            v_MLUAutoProv.setText((model.getMLUAutoProv() != null) ? GlobalResources.getLocalString((model.getMLUAutoProv().booleanValue()) ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");
            v_MLUProt.setText((model.getMLUProt() != null) ? GlobalResources.getLocalString((model.getMLUProt().booleanValue()) ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");
            v_Seal.setText((model.getSealCurr() != null) ? GlobalResources.getLocalString(model.getSealCurr().booleanValue() ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");
            v_SDUAutoUpgr.setText((model.getSDUAutoUpgrade() != null) ? GlobalResources.getLocalString((model.getSDUAutoUpgrade().booleanValue()) ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");
            // The CPE auto-upgrade value is set to the ON text on every refresh; no model value is
            // read for it.
            v_CPEAutoUpgr.setText(GlobalResources.getLocalString("SystemView.Value.Mode.ON"));
            v_SDUProt.setText((model.getSDUProt() != null) ? GlobalResources.getLocalString((model.getSDUProt().booleanValue()) ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF") : "");
            // true maps to the external-control text and false to the office-alarm text; null
            // again gives an empty label.
            v_OutRelays.setText((model.getExternalControl() != null) ? GlobalResources.getLocalString((model.getExternalControl().booleanValue()) ? "SystemView.Value.OutputRelay.ExtCtrl" : "SystemView.Value.OutputRelay.OfficeAlm") : "");
            // Node configuration and DS3 type are passed directly to getLocalString to get their
            // display text.
            v_NodeType.setText(GlobalResources.getLocalString(model.getNodeConfig()));
            v_DS3Mode.setText(GlobalResources.getLocalString(model.getDS3Type()));
            // toString is called directly, so a null node IP throws NullPointerException at this
            // point.
            v_IP.setText(model.getNodeIp().toString());
            CraftRate rate = model.getCraftRate();
            BoolYN craftState = model.getCraftEnabled();
            // The rate is shown only when it exists and the craft port is not explicitly disabled.
            // A rate with a null flag shows the rate; a rate with a false flag, or no rate, shows
            // the port-off text.
            if (rate != null && (craftState == null || craftState.booleanValue()))
                v_CraftRate.setText(MessageFormat.format(GlobalResources.getLocalString("SystemView.BaudRateValueFormat"), new Object[]{GlobalResources.getLocalString(rate)}));
            else
                v_CraftRate.setText(GlobalResources.getLocalString("SystemView.CraftPortOFF"));
            // The last boot date is formatted with the full date format from GlobalResources.
            v_LastBoot.setText(GlobalResources.fullFormatDate(model.getLastBootDate()));
            // The single argument fills the status pattern; it stays null for any status other
            // than the four handled below.
            Object[] sw_args = new Object[1];
            SWStatus sw_status = model.getSWStatus();
            // LOADING uses percent done, LOADED the pending version, INVOKING the pending version
            // or else the running one, and CANC_INVOKE the backup version.
            if (sw_status == SWStatus.LOADING) {
                sw_args[0] = model.getSWPercentDone();
            } else if (sw_status == SWStatus.LOADED) {
                sw_args[0] = model.getSWPending();
            } else if (sw_status == SWStatus.INVOKING) {
                sw_args[0] = (model.getSWPending() != null ? model.getSWPending() : model.getRunningSWVersion());
            } else if (sw_status == SWStatus.CANC_INVOKE) {
                sw_args[0] = model.getSWBackup();
            }

            // A null status gives empty text; otherwise the status's localized pattern is
            // formatted with sw_args.
            v_SWStatus.setText(sw_status != null ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args) : "");

            v_RunningSW.setText(model.getRunningSWVersion());
            v_Model.setText(GlobalResources.getLocalString(model.getModel()));
            // Clock details are written only when the element supports SYS_CLK; otherwise the
            // timing-reference and clock-lock labels keep their previous text.
            if (model.getMetaLightNE().isSupported(SupportItem.SYS_CLK)) {
                Aid pri = model.getPrimaryClock();
                Aid sec = model.getSecondaryClock();
                TimingReference selection = model.getSelectedClock();
                Object selectedEntity = null;

                // PRI selects the primary Aid and SEC the secondary; any other selection, such as
                // INT, leaves selectedEntity null.
                if (selection == TimingReference.PRI)
                    selectedEntity = pri;
                else if (selection == TimingReference.SEC)
                    selectedEntity = sec;

                // With no entity, whether from another selection or a null Aid, only the localized
                // selection name is shown.
                if (selectedEntity == null)
                    v_TimingRef1.setText(GlobalResources.getLocalString(selection));
                else {
                    // The selected-clock pattern receives the localized selection name as {0} and
                    // the Aid as {1}.
                    v_TimingRef1.setText(MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),
                                                              new Object[]{GlobalResources.getLocalString(selection),
                                                              selectedEntity}));
                }

                // INT always shows the free-run state; otherwise a true lock flag shows normal,
                // and a false or null flag shows acquisition.
                if (selection == TimingReference.INT)
                    v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
                else if (model.getClkLock() != null && model.getClkLock().booleanValue())
                    v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
                else
                    v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));

            }
            // The alarm LED setting is passed to getLocalString for its display text.
            v_alarmLed.setText(GlobalResources.getLocalString(model.getAlarmLed()));
            // Preset follows the three-state pattern with the enabled and disabled texts.
            v_preset.setText((model.getPreset() != null) ? GlobalResources.getLocalString((model.getPreset().booleanValue()) ? "SystemView.Preset.Mode.Enabled" : "SystemView.Preset.Mode.Disabled") : "");
            // The TID button caption depends on RT_AS_PEER support, checked on each refresh.
            if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
                b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButtonPTP"));
            else
                b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButton"));
        }
    }
    /**
     * Places the configuration group in outer row 0, alarms in row 2 and details in row 3. It sets
     * localized label texts and "---" placeholders, and gives dialog buttons "invokedialog:"
     * commands naming a dialog content class. GridBag cells come only from each constraints
     * object, not from the order of add calls.
     */
    private void jbInit() throws Exception  {
        // Dynamic refresh is enabled only for the PM day button.
        b_setPMDay.setDynamicRefreshEnabled(true);
        this.setLayout(gridBagLayout1);
        // The alarms panel must be fetched here, before the final add into outer row 2.
        p_Alm=this.getAlaramsPanel();
        jPanel1.setTitle(GlobalResources.getLocalString("SystemView.ConfigurationSectionTitle"));
        jPanel2.setTitle(GlobalResources.getLocalString("SystemView.DetailsSectionTitle"));
        l_LastBoot.setText(GlobalResources.getLocalString("SystemView.LastSystemReboot"));
        b_Config.setText(GlobalResources.getLocalString("SystemView.Config"));
        // Dialog classes are named as strings, so renaming a dialog content class means updating
        // these commands too.
        b_Config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SystemConfigDialogContent");
        b_DateTime.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AdjustTimeDialogContent");
        b_setPMDay.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMDayDialogContent");
        // Negative top and bottom margins make the button shorter than its default height;
        // Restart, TID and PM day use the same margins.
        b_DateTime.setMargin(new Insets(-2, 0, -1, 0));
        l_SWStatus.setText(GlobalResources.getLocalString("SystemView.SWStatus"));
        b_Restart.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SystemRebootDialogContent");
        b_Restart.setMargin(new Insets(-2, 0, -1, 0));
        b_Restart.setText(GlobalResources.getLocalString("SystemView.RestartButton"));
        b_DateTime.setText(GlobalResources.getLocalString("SystemView.AdjustTime"));
        jPanel4.setOpaque(false);
        jPanel4.setLayout(gridLayout1);
        // Placeholder texts remain until a refresh with a network element overwrites them.
        v_Model.setText("---");
        v_LastBoot.setText("---");
        v_SWStatus.setText("---");
        // 4 pixels separate the command buttons; gridLayout2 below uses 9 pixels between the two
        // configuration columns.
        gridLayout1.setHgap(4);
        jPanel3.setOpaque(false);
        // jPanel3 holds the left column jPanel5 and the right column jPanel13 side by side in a
        // one-row GridLayout, which gives them equal widths.
        jPanel3.setLayout(gridLayout2);
        jPanel5.setLayout(gridBagLayout4);
        v_CTCMode.setText("---");
        v_NodeType.setText("---");
        l_CTCMode.setText(GlobalResources.getLocalString("SystemView.CTCMode"));
        l_NodeType.setText(GlobalResources.getLocalString("SystemView.NodeConfiguration"));
        jPanel5.setOpaque(false);
        gridLayout2.setHgap(9);
        l_RunningSW.setText(GlobalResources.getLocalString("SystemView.RunningSW"));
        v_RunningSW.setText("---");
        // jPanel10 likewise puts the left details column jPanel11 and the right details column
        // jPanel12 side by side.
        jPanel10.setLayout(gridLayout5);
        jPanel10.setBackground(Color.red);
        jPanel10.setOpaque(false);

        jPanel11.setLayout(gridBagLayout7);
        jPanel12.setLayout(gridBagLayout8);
        l_Model.setText(GlobalResources.getLocalString("SystemView.NetworkElementType"));
        jPanel12.setOpaque(false);
        jPanel11.setOpaque(false);
        b_TID.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.TIDConfigDialogContent");
        b_TID.setMargin(new Insets(-2, 0, -1, 0));
        jPanel13.setLayout(gridBagLayout9);
        jPanel13.setOpaque(false);
        l_MLUAutoProv.setText(GlobalResources.getLocalString("SystemView.MLUAutoProv"));
        v_MLUAutoProv.setText("---");
        // A 1x1 minimum size lets the layout shrink the PM day button when space is short.
        b_setPMDay.setMinimumSize(new Dimension(1, 1));
        b_setPMDay.setMargin(new Insets(-2, 0, -1, 0));
        b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
        // Shown in place of the normal text when the screen is read-only.
        b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay"));
        l_OutRelays.setText(GlobalResources.getLocalString("SystemView.OutRelays"));
        l_DS3Mode.setText(GlobalResources.getLocalString("SystemView.DS3Type"));
        l_IP.setText(GlobalResources.getLocalString("SystemView.NodeIP"));
        // Fixed preferred size of 127 by 15 pixels for the timing-reference label.
        l_TimingRef.setPreferredSize(new Dimension(127, 15));
        l_TimingRef.setText(GlobalResources.getLocalString("SystemView.TimingRef"));
        b_TimingRef.setText(GlobalResources.getLocalString("SystemView.ConfigTmigRef"));
        b_SWRelease.setText(GlobalResources.getLocalString("SystemView.SWRelease"));
        b_MngIface.setText(GlobalResources.getLocalString("SystemView.ConfigMNGIfaces"));
        jPanel6.setOpaque(false);
        v_IP.setText("---");
        v_TimingRef1.setText("---");
        l_CraftRate.setText(GlobalResources.getLocalString("SystemView.SerialPortBaudRate"));
        v_CraftRate.setText("---");
        jPanel7.setOpaque(false);
        jPanel7.setLayout(gridBagLayout5);
        l_SDUProt.setText(GlobalResources.getLocalString("SystemView.SDUProt"));
        l_SDUAutoUpgr.setText(GlobalResources.getLocalString("SystemView.SDUAutoUpgr"));
        l_CPEAutoUpgr.setText(GlobalResources.getLocalString("SystemView.CPEAutoUpgr"));
        l_MLUProt.setText(GlobalResources.getLocalString("SystemView.MLUProt"));
        l_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));
        l_Seal.setText(GlobalResources.getLocalString("SystemView.Seal"));
        v_clkLock.setText("---");
        v_MLUProt.setText("---");
        v_SDUAutoUpgr.setText("---");
        v_SDUProt.setText("---");
        v_OutRelays.setText("---");
        v_DS3Mode.setText("---");
        v_TimingRef2.setText("---");
        v_Seal.setText("---");
        l_preset.setText(GlobalResources.getLocalString("SystemView.Preset"));
        v_preset.setText("---");
        l_alarmLed.setText(GlobalResources.getLocalString("SystemView.AlarmLed"));
        v_alarmLed.setText("---");
        jPanel18.setOpaque(false);
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText("");
        // A zero preferred size means this filler takes height only through its weight.
        jLabel2.setPreferredSize(new Dimension(0, 0));
        jLabel2.setRequestFocusEnabled(true);
        jLabel2.setText("");

        // Configuration panel
        add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 3, 0));


        // Configuration buttons
        jPanel1.add(b_Config, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 3, 0, 3), 0, 0));
        // Shares cell (0,1) with the Config button, both anchored south-east; the 95-pixel right
        // inset pushes TID to the left of Config.
        jPanel1.add(b_TID, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 95), 0, 0));

        // First row of fields
        jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 19, 0, 0), 0, 0));
        jPanel3.add(jPanel5, null);
        jPanel3.add(jPanel13, null);

        // ************************
        // Right column labels
        // ************************
        jPanel13.add(l_MLUAutoProv, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Right-column values start in column 1 and span two columns with weightx 1.0, so they
        // absorb the spare width.
        jPanel13.add(v_MLUAutoProv, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel13.add(l_SDUProt, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // The SDU and CPE auto-upgrade labels share cell (0,1), and their values share (1,1); each
        // pair's visibility comes from its own support level.
        jPanel13.add(l_SDUAutoUpgr, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_CPEAutoUpgr, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // MLU protection and preset share row 3 of the right column.
        jPanel13.add(l_MLUProt, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_preset, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // The seal label and value sit in row 4 of the left column, below DS3 mode.
        jPanel5.add(l_Seal, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

        // ************************
        // Right column values
        // ************************
        jPanel13.add(v_MLUProt, new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Preset's value is in column 2 of row 3, the same row as the MLU protection value.
        jPanel13.add(v_preset, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(v_Seal, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        jPanel13.add(v_SDUAutoUpgr, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel13.add(v_CPEAutoUpgr, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        jPanel13.add(v_SDUProt, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // ************************
        // Left column
        // ************************
        // First row of fields
        jPanel5.add(v_CTCMode, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Left-column rows: node type 0, CTC 1, output relays 2, DS3 3, seal 4, filler 5; labels
        // span columns 0-1 and values sit in column 2.
        jPanel5.add(v_NodeType, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        jPanel5.add(l_CTCMode, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel5.add(l_NodeType, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Out relays / DS3
        jPanel5.add(l_OutRelays, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel5.add(l_DS3Mode, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_alarmLed, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

        jPanel5.add(v_OutRelays, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(v_DS3Mode, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The filler in row 5 has weighty 1.0 and vertical fill, so it takes the spare height of
        // the left column.
        jPanel5.add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel13.add(v_alarmLed, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Same role as jLabel1, in row 4 of the right column.
        jPanel13.add(jLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        // Details panel
        add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                            new Insets(6, 0, 2, 0), 0, 0));
      //First row of buttons in Details Panel
        jPanel2.add(jPanel4, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.EAST,
                                                    GridBagConstraints.NONE, new Insets(4, 0, 0, 3), 0, 0));
        // Initial button order, used until setVersionSupport rebuilds the row from support levels.
        jPanel4.add(b_setPMDay, null);
        jPanel4.add(b_DateTime, null);
        jPanel4.add(b_Restart, null);

      //************************
      //* 0 Details Panel : Left
      //************************

        jPanel2.add(jPanel10, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                                     , GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH, new Insets(4, 19, 0, 3), 0, 0));
      // In JPanel10 Fill up the left side panel
        jPanel10.add(jPanel11, null);
      // In JPanel11 Fill Left Panel
        jPanel11.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
        // Left details rows: model 0, running SW 1, IP 2, timing reference 3; labels in column 0,
        // values in column 1 with a 5-pixel gap.
        jPanel11.add(l_RunningSW, new GridBagConstraints(0, 1, 1, 1
                                                         , 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(3, 0, 0, 0), 0, 0));
        jPanel11.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                     new Insets(0, 5, 0, 0), 0, 0));
        jPanel11.add(v_RunningSW, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(3, 5, 0, 0), 0, 0));
        jPanel11.add(l_IP, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                  new Insets(3, 0, 0, 0), 0, 0));
      //************************
      //* 1 Details Panel : Right
      //************************
        jPanel10.add(jPanel12, null);
        // Right details rows: last boot 0, SW status 1, craft rate 2, clock lock 3.
        jPanel12.add(l_LastBoot, new GridBagConstraints(0, 0, 1, 1
                                                        , 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0), 0, 0));
        jPanel12.add(v_LastBoot, new GridBagConstraints(1, 0, 1, 1
                                                        , 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                        new Insets(0, 5, 0, 0), 0, 0));
        jPanel12.add(l_SWStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                        new Insets(3, 0, 0, 0), 0, 0));
        jPanel12.add(v_SWStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                        new Insets(3, 5, 0, 0), 0, 0));
        // The link buttons sit at row 2, column 0, on the same row as the command buttons in
        // column 1 anchored east.
        jPanel2.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                    new Insets(4, 0, 0, 0), 0, 0));
        jPanel6.add(b_SWRelease, null);
        jPanel6.add(b_MngIface, null);
        jPanel6.add(b_TimingRef, null);
        // Alarms table
        this.add(p_Alm, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, -5, 0), 0, 0));
        // Added after the alarms table, yet it still lands in row 2 of the left details column
        // through its constraints.
        jPanel11.add(v_IP, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // jPanel18 and jPanel7 are both placed in row 1 of the details group, spanning both
        // columns.
        jPanel2.add(jPanel18,      new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 19, 0, 0), 0, 0));

        jPanel11.add(l_TimingRef, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 0, 0, 0), 0, 0));
        jPanel11.add(v_TimingRef1, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 5, 0, 0), 0, 0));
        jPanel2.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(7, 19, 0, 0), 0, 0));
        // Craft rate and clock lock rows have weighty 1.0, so extra height in the right details
        // column goes to them.
        jPanel12.add(l_CraftRate, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(3, 0, 0, 0), 0, 0));
        jPanel12.add(v_CraftRate,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                   new Insets(3, 5, 0, 0), 0, 0));
    // Clock-lock label in row 3, column 0, sharing the clock-source support level with its value.
    jPanel12.add(l_clkLock,new GridBagConstraints(0,3,1,1,0.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3,0,0,0),0,0));
    // Clock-lock value in row 3, column 1, written by refreshFromModel only when SYS_CLK is
    // supported.
    jPanel12.add(v_clkLock,new GridBagConstraints(1,3,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(3,5,0,0),0,0));
    }

    /**
     * Always returns false: the view reports that its title cannot be changed.
     */
    public boolean canChangeTitle() {
        return false;
    }

    /**
     * 	Loads a class by name, rethrowing a missing class as NoClassDefFoundError
     */
    static Class loadClass(String className) {
        // Converts the checked ClassNotFoundException into an unchecked error, so the call fits
        // inside the inline cache expressions in refreshFromModel without a try block.
        try {
            // Class.forName uses the caller's class loader and initializes the class on first
            // load.
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
