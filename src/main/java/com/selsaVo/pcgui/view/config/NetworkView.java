/*
 * Builds and refreshes a Swing panel that draws a small network picture (PC, connection line, CO
 * device with its alarm icon) above a CO data panel, with a flow of up to 100 CPE tiles beside it
 * and a block of HSL data labels. The constructor creates every widget, lays them out in jbInit,
 * sets colors and fonts in initLabels, then puts everything in a disabled starting state in
 * setInitState. setModelObject attaches a NetworkModel and shows one tile per CPE of the attached
 * node. refreshFromModel then reads that model to set "navigate:<ne>:<target>" link commands,
 * tooltips, icons, enabled states and texts. The flags isCOAttached, isTCPConnect, iconModel,
 * isBPL23 and isSupportGigaEth carry connection facts from one refresh into the icon choice. The
 * filter combo box calls filter_actionPerformed through an adapter, which hides or shows tiles and
 * writes the chosen index back to the model so the next refresh can restore it.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.LinesBorder;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.comp.CustomScrollPane;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.LinkLabel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.graphics.ResourceLoader;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.NetworkModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Description: Panel for managing the Network View
  */
public class NetworkView extends ConfigView {

  // ********************** STATIC MEMBERS ********************************************************
  public static final LinesBorder borderEnabled =
    new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
  /**
   * Each border pairs a resource color with width 2; which of its lines are drawn is chosen
   * afterwards by the drawLine calls in the static block.
   */
  public static final LinesBorder borderDisabled =
    new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"), 2);
  public static final LinesBorder borderLinkWhite =
    new LinesBorder(Color.white, 2);
  /**
   * The link, table and panel gray borders reuse the enabled title background color and differ
   * only in the drawLine indices they turn on.
   */
  public static final LinesBorder borderLinkGray =
    new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
  public static final LinesBorder borderTableGray =
    new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
  public static final LinesBorder borderPanelGray =
    new LinesBorder(UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);

  /**
   * Same color resource as bgTitleEnabled, read once at class load.
   */
  public static final Color bgCPELink =
    UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");

  public static final Color fgTitleEnabled =
    UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
  public static final Color fgTitleDisabled =
    UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");

  public static final Color bgTitleEnabled =
    UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
  public static final Color bgTitleDisabled =
    UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
  
  /**
   * Foreground for bold field labels, resolved from UI resources when the class loads.
   */
  public static final Color color_FieldLabelEnabled =
	UIResources.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");

  /**
   * Maps NotificationCode values to table alarm icons. CL, NA and SC all map to the NA icon, and
   * the ViewAlarmed filter treats that icon as not alarmed.
   */
  HashMap icons = new HashMap();

  static {
    // The borders are static, so this setup runs once per class load and every NetworkView
    // instance shares the result.
    borderEnabled.drawLine(2);
    borderEnabled.drawLine(3);
    borderEnabled.drawLine(1);

    borderDisabled.drawLine(2);
    borderDisabled.drawLine(3);
    borderDisabled.drawLine(1);

    borderLinkWhite.drawLine(1);
    borderLinkGray.drawLine(1);
    borderTableGray.drawLine(0);

    borderPanelGray.drawLine(1);
    borderPanelGray.drawLine(2);
    borderPanelGray.drawLine(3);
  }

  // ********************** DYNAMIC MEMBERS *******************************************************
  // Components
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Holds the drawn picture: PC label on top, connection line, CO device, then the CO alarm icon
   * and title.
   */
  JPanel p_graphics = new JPanel();
  JPanel p_data = new JPanel();
  /**
   * Column that stacks p_graphics above p_COData; setModelObject removes and re-adds it with new
   * constraints.
   */
  JPanel p_system = new JPanel();
  CustomScrollPane scroll=new CustomScrollPane();
  /**
   * Right-hand area; its only child p_CPEList lays the CPE tiles out left to right with a
   * left-aligned FlowLayout.
   */
  JPanel p_CPEs = new JPanel();
  JPanel p_CPEList = new JPanel();

  GridBagLayout gridBagLayout2 = new GridBagLayout();
  ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
  ActionLabel l_GraphicsPCLabelRT = new ActionLabel();
  FieldLabel l_CO = new FieldLabel();
  ActionLabel l_GraphicsLineCO = new ActionLabel();
  FieldLabel l_HSL = new FieldLabel();
  FieldLabel l_RT = new FieldLabel();
  ActionLabel l_GraphicsLineRT = new ActionLabel();
  /**
   * Each per-CPE array is indexed by CPE number minus one, so slot i holds the widgets of CPE i+1.
   * The fixed size of 100 is the most tiles that can be shown; loops bounded by getCPECount rely
   * on that count being at most 100.
   */
  ActionLabel[] l_GraphicsCPEDevices = new ActionLabel[100];
  LinkLabel[] l_CPELinks = new LinkLabel[100];
  ValueLabel[] l_types = new ValueLabel[100];
  ValueLabel[] l_pairs = new ValueLabel[100];
  FieldLabel[] l_linkStatus = new FieldLabel[100];
  ValueLabel[] l_linkBw = new ValueLabel[100];
  /**
   * One tile per CPE: device icon in row 0 and the label panel (alarm icon plus link) in row 1.
   * Tile visibility is what setModelObject, refreshFromModel and the filter switch.
   */
  JPanel[] p_BorderPanel = new JPanel[100];
  JPanel[] p_LabelPanel = new JPanel[100];
  /**
   * Besides showing severity, the icon set here is what filter_actionPerformed reads to decide
   * whether a CPE counts as alarmed.
   */
  JLabel[] l_cpeAlarmIcon=new JLabel[100];
  /**
   * Sits to the left of the CO title in p_labelPanel; set from the CO alarm severity only while CO
   * is accessible.
   */
  JLabel l_coAlarmIcon=new JLabel();
  JPanel p_labelPanel=new JPanel();

  ActionLabel l_GraphicsCODevice = new ActionLabel();
  ActionLabel l_GraphicsHSLLink = new ActionLabel();
  ActionLabel l_GraphicsRTDevice = new ActionLabel();

  /**
   * Node panels that receive the same model and refresh themselves; the CO panel also hosts the
   * filter combo box.
   */
  NetworkNodePanel p_COData = new NetworkNodePanel(NodeConfig.CO);
  NetworkNodePanel p_RTData = new NetworkNodePanel(NodeConfig.RT);

  /**
   * Container of the HSL data labels; setAllHSLDataEnabled walks its children to enable, disable
   * and blank them.
   */
  JPanel p_HSLData = new JPanel();

  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanelDummy1 = new JPanel();

  GridBagLayout gridBagLayout9 = new GridBagLayout();
  LinkLabel l_TitleHSL = new LinkLabel();
  JPanel jPanel12 = new JPanel();
  GridBagLayout gridBagLayout13 = new GridBagLayout();
  FieldLabel l_CalibStateHSL = new FieldLabel();
  /**
   * The first value shows the HSL operation status and the second the HSL status, both as
   * localized resource keys.
   */
  ValueLabel v_CalibState1HSL = new ValueLabel();
  ValueLabel v_CalibState2HSL = new ValueLabel();
  ValueLabel v_CalibMode = new ValueLabel();
  FieldLabel l_ctcHSL = new FieldLabel();
  ValueLabel v_ctcHSL = new ValueLabel();
  /**
   * Link whose command opens the modem list of the node chosen for the HSL link.
   */
  LinkLabel l_ModemsHSL = new LinkLabel();
  ValueLabel v_ModemsHSL = new ValueLabel();
  JPanel p_hsl_modems = new JPanel();
  FieldLabel l_BWLabelHSL = new FieldLabel();
  ValueLabel v_BWAvailableHSL = new ValueLabel();
  LinkLabel l_ConnDS3HSL = new LinkLabel();
  ValueLabel v_ConnDS3HSL = new ValueLabel();
  LinkLabel l_ConnEthHSL = new LinkLabel();
  ValueLabel v_ConnEthHSL = new ValueLabel();
  LinkLabel l_ConnDS1HSL =  new LinkLabel();
  ValueLabel v_ConnDS1HSL = new ValueLabel();
  LinkLabel l_ConnE1HSL = new LinkLabel();
  ValueLabel v_ConnE1HSL = new ValueLabel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  GridBagLayout gridBagLayout8 = new GridBagLayout();
  GridBagLayout gridBagLayout7 = new GridBagLayout();
  GridBagLayout gridBagLayout10 = new GridBagLayout();
  GridBagLayout gridBagLayout11 = new GridBagLayout();
  GridBagLayout gridBagLayout12 = new GridBagLayout();
  FieldLabel l_CalibMode = new FieldLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  
  /**
   * Four fixed entries added in jbInit in the order all, enabled, disabled, alarmed; the selected
   * index is stored in the model and restored on refresh.
   */
  DialogComboBox filter =new DialogComboBox();
  
  /**
   * Connection facts kept between refreshes. setAttachedGraphicsConnectionState updates them and
   * setIconsByConnectionType reads them; their starting values decide the icons shown before any
   * model is set.
   */
  boolean isCOAttached=true;
  boolean isTCPConnect=true;
  /**
   * Replaced in setInitState by the model named in the persisted last connection, and again on
   * each refresh while logged in.
   */
  NEModel iconModel=NEModel.ML3000;
  /**
   * Chooses the 23 over the 19 variant of the ML3000/ML1300 icon file name.
   */
  boolean isBPL23=false;
  boolean isSupportGigaEth=true;

  /**
   * Order matters: widgets must exist before jbInit lays them out, and the color, label and
   * initial-state passes after it only reach components already added.
   */
  public NetworkView() {
    super(ConfigViewTypeSpecifier.NETWORK);

    // Fills every one of the 100 slots with fresh widgets, so later loops can touch any slot
    // without null checks.
    for(int i=0;i<100;i++) {
      p_BorderPanel[i]=new JPanel();
      p_LabelPanel[i]=new JPanel();
      p_LabelPanel[i].setOpaque(false);
      l_CPELinks[i] = new LinkLabel();
      l_GraphicsCPEDevices[i] = new ActionLabel();
      l_types[i]=new ValueLabel();
      l_pairs[i]=new ValueLabel();
      l_cpeAlarmIcon[i]=new JLabel();
      l_linkStatus[i]=new FieldLabel();
      l_linkBw[i]=new ValueLabel();
      l_CPELinks[i].setOpaque(false);
      p_BorderPanel[i].setLayout(gridBagLayout4);
      p_BorderPanel[i].setOpaque(false);
      // CL, NA and SC all use the NA table icon, which filter_actionPerformed treats as "no
      // alarm".
      icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
      icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
      icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
      icons.put(NotificationCode.CL, UIResources.ICON_ALARM_NA_TABLE);
      icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
      icons.put(NotificationCode.SC, UIResources.ICON_ALARM_NA_TABLE);
      
      filter.setMaximumRowCount(3);
      
    }
    // Empty-title format is used until a model is attached; setModelObject swaps in the full
    // TitleFormat.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));

    // A layout failure is only printed, so construction still goes on to color and state setup
    // with whatever was added.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    // Recursively sets the disabled foreground of every FieldLabel under this panel, including the
    // CO and RT node panels.
    setAllFieldLabelsDisabledColor(bgTitleDisabled, this);
    // Must run after jbInit, since it walks the containers that jbInit filled.
    initLabels();
    // Runs last so the disabled start state overrides the enabled defaults left by jbInit.
    setInitState();
  }

  /**
   * Passes the version's support level for CTC, Ethernet, DS3, DS1 and E1 to both the label and
   * the value of each item, and lets the node panels apply the same version.
   */
  public void setVersionSupport(MLSupport ver) {
    l_ctcHSL.setSupport(ver.getCTCSupport());
    v_ctcHSL.setSupport(ver.getCTCSupport());    
    l_ConnEthHSL.setSupport(ver.getEthernetSupport());
    v_ConnEthHSL.setSupport(ver.getEthernetSupport());
    l_ConnDS3HSL.setSupport(ver.getDS3Support());
    v_ConnDS3HSL.setSupport(ver.getDS3Support());
    l_ConnDS1HSL.setSupport(ver.getDS1Support());
    v_ConnDS1HSL.setSupport(ver.getDS1Support());
    l_ConnE1HSL.setSupport(ver.getE1Support());
    v_ConnE1HSL.setSupport(ver.getE1Support());
    p_COData.setVersionSupport(ver);
    p_RTData.setVersionSupport(ver);
    
    // The Ethernet, DS3 and E1 labels share grid row 7 in jbInit, so a label is shown only when
    // its support level is exactly 3, which decides which of them occupies the row. The DS1 label
    // has its own row and is not toggled here.
    l_ConnEthHSL.setVisible(ver.getEthernetSupport()==3);
    l_ConnDS3HSL.setVisible(ver.getDS3Support()==3);
    l_ConnE1HSL.setVisible(ver.getE1Support()==3);
  }

  public void refreshFromModel() {
    // 1. refresh title and titleLabel from the model.
    super.refreshFromModel();
    // The attached model must be a NetworkModel; any other model type fails this cast.
    NetworkModel model = (NetworkModel)getModel();

    // Commands and tooltips are rebuilt on every refresh because node accessibility, and so the
    // "attached"/"peer" prefix and targets, can change between refreshes.
    setLinksActionCommand(model);
    setToolTipTexts(model);

    // 2. Graphics area
    setAttachedGraphicsConnectionState(model);
    setNEsGraphicsEnabledState(model);
    setHSLGraphicsEnabledState(model);

    // 3. Data area
    if(!(model.isNodeAccessible(NodeConfig.RT) || model.isNodeAccessible(NodeConfig.CO))) {
      setAllHSLDataEnabled(false);
    }
    else {
      setAllHSLDataEnabled(true);
      setHSLData(model);
    }

    // 3.1 Data sub areas for both CO & RT.
    setLinksStatus();
    p_COData.refreshFromModel();
    p_RTData.refreshFromModel();
    // Per-CPE data comes from the CO side, so the CPE section is filled only when CO is accessible
    // and cleared otherwise.
    if(model.isNodeAccessible(NodeConfig.CO)) {
        model.getCoAlarmSeverity();
        // The raw CO severity is converted with fromAgentEntityStatus before the lookup; a code
        // not in the icon map yields null, so no icon is shown.
        l_coAlarmIcon.setIcon((Icon)icons.get(NotificationCode.fromAgentEntityStatus(model.getCoAlarmSeverity())));
        filter.setEnabled(true);
        // CPE numbers in the model are 1-based, hence every model call uses i+1 while the widget
        // arrays use i.
        for(int i=0;i<model.getPair().getAttached().getCPECount();i++) {
            l_CPELinks[i].setEnabled(true);
            p_BorderPanel[i].setVisible(true);
            // An enabled CPE gets its status text, type, bandwidth text and alarm icon; a disabled
            // one keeps a visible tile but with a gray link and all texts cleared.
            if(model.isCPEEnabled(i+1)) {
                l_linkStatus[i].setText(GlobalResources.getLocalString("NetworkView.Label.Conn"));
                l_GraphicsCPEDevices[i].setEnabled(true);
                l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
                l_types[i].setText(model.getCPECType(i+1));
                // Bandwidth text: partial takes priority over full, and anything else, including
                // an inactive HSL, shows ConnNoBW. For example an active HSL with partial
                // bandwidth formats ConnPartialBW with getCPEConnBw.
                if (model.isCPEHslActive(i+1)) {
                    if (model.isCPEConnPartialBw(i+1)) {
                        l_linkBw[i].setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW"),model.getCPEConnBw(i+1)));
                    }
                    else if (model.isCPEConnFullBw(i+1)) {
                        l_linkBw[i].setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW"),model.getCPEConnBw(i+1)));
                    }
                    else {
                        l_linkBw[i].setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
                    }
                }
                else {
                    l_linkBw[i].setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
                }

                // Here the map is keyed directly by getCpeAlarmSeverity's result; a key not in the
                // map gives a null icon.
                l_cpeAlarmIcon[i].setIcon((Icon)icons.get(model.getCpeAlarmSeverity(i+1)));
            }
            else {
                // Overrides the CO-wide enabled state set earlier by setNEsGraphicsEnabledState,
                // so only disabled CPEs show the inaccessible icon.
                l_GraphicsCPEDevices[i].setEnabled(false);
                l_CPELinks[i].setEnabledForeground(UIResources.getColorResource("Tree.Disabled.FG"));
                l_cpeAlarmIcon[i].setIcon(null);
                l_types[i].setText(null);
                l_pairs[i].setText(null);
                l_linkStatus[i].setText(null);
                l_linkBw[i].setText(null);
            }
        }
        // Restores the filter choice saved by filter_actionPerformed; the registered adapter runs
        // the filter again whenever the combo box fires an action event.
        filter.setSelectedIndex(model.getFilterValue());
    } else {
        // With CO not accessible, every slot is cleared and hidden, not only those of the current
        // CPE count, so tiles left from an earlier model disappear.
        for(int i=0;i<100;i++) {
            l_types[i].setText("");
            l_pairs[i].setText("");
            l_linkStatus[i].setText("");
            l_linkBw[i].setText("");
            p_BorderPanel[i].setVisible(false);
        }
        filter.setEnabled(false);
        l_coAlarmIcon.setIcon(null);
    }
  }

  public void setModelObject(ConfigScreenModel model) {
    // Let super do it's job
    super.setModelObject(model);
    // Switches from the empty-title format set in the constructor to the full one once a model is
    // given.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));

    // Handle model=null
    if(model == null) {
      return;
    }

    // Let sub parts of the data area do their jobs.
    p_COData.setModelObject(model);
    p_RTData.setModelObject(model);

    // Applies the wizard-mode rule to links right away, before the first refresh.
    setLinksStatus();

    // Handle changes in visible cpe_pairs:
    remove(p_system);
    if(model!=null)  {
        if ((((NetworkModel)model).getPair()!=null)&&(((NetworkModel)model).getPair().getAttached()!=null)) {
            // All 100 tiles are hidden first, then the first getCPECount are shown; a count of 8
            // shows slots 0 to 7. Nothing changes when the pair or its attached node is null.
            for(int i=0;i< 100;i++) {
                p_BorderPanel[i].setVisible(false);
      }
            int max_cpes=(((NetworkModel)model).getPair()).getAttached().getCPECount();
            for(int i=0;i< 100;i++) {
                if(i<max_cpes) {
                    p_BorderPanel[i].setVisible(true);
                }
            }
        }
    }

    add(p_system, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(10, 10, 19, 15), 0, 0));
  }

  /**
   * Links are followable only outside wizard mode; the same flag goes to every graphics device,
   * HSL link and CPE link.
   */
  private void setLinksStatus() {
    NetworkModel model=(NetworkModel)this.model;
    boolean isLink=!GlobalResources.getTopFrame().isWizardMode();
    l_GraphicsCODevice.setLinkingEnabled(isLink);
    l_GraphicsRTDevice.setLinkingEnabled(isLink);
    l_GraphicsHSLLink.setLinkingEnabled(isLink);
    l_TitleHSL.setLinkingEnabled(isLink);
    l_ConnDS3HSL.setLinkingEnabled(isLink);
    l_ConnDS1HSL.setLinkingEnabled(isLink);
    l_ConnEthHSL.setLinkingEnabled(isLink);
    l_ConnE1HSL.setLinkingEnabled(isLink);
    l_ModemsHSL.setLinkingEnabled(isLink);
    for(int i=0;i<100;i++) {
        l_GraphicsCPEDevices[i].setLinkingEnabled(isLink);
        l_CPELinks[i].setLinkingEnabled(isLink); 
    }  
  }
  
  private void setLinksActionCommand(NetworkModel model) {
    // Commands have the form "navigate:<ne>:<target>", where <ne> is "attached" for the node this
    // PC is logged into and "peer" for the other one. An example is
    // "navigate:peer:com.selsaVo.pcgui.model.config.SystemModel".
    String navigate = "navigate:";
    String delim =":";
    String ne=null;

    // CO/RT links of the graphics area.
    String hslCommand=null;
    // CO-side targets are set only while CO is accessible; when it is not, the previous commands
    // stay on these labels. With a local CO node the CO device gets
    // "navigate:attached:com.selsaVo.pcgui.model.config.SystemModel".
    if(model.isNodeAccessible(NodeConfig.CO)) {
      ne = (model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer");
      l_GraphicsCODevice.setActionCommand(navigate + ne+delim +
          "com.selsaVo.pcgui.model.config.SystemModel");
      l_ConnDS3HSL.setActionCommand(navigate + ne +delim +
          "com.selsaVo.pcgui.model.config.ConnectionsModel");
      l_ConnDS1HSL.setActionCommand(navigate + ne +delim +
          "com.selsaVo.pcgui.model.config.ConnectionsModel");
      l_ConnEthHSL.setActionCommand(navigate + ne +delim +
          "com.selsaVo.pcgui.model.config.ConnectionsModel");
      l_ConnE1HSL.setActionCommand(navigate + ne +delim +
          "com.selsaVo.pcgui.model.config.ConnectionsModel");
      // The loop bound is the attached node's CPE count, while the CPE objects are read from the
      // CO side.
      for(int i=0;i<model.getPair().getAttached().getCPECount();i++) {
        String navigateTo;
        // An accessible CPE links straight to its own AID string; an inaccessible one links to the
        // CPE list instead.
        if(model.getPair().getCO().getCPE(i+1).isAccessible()) {
          navigateTo=navigate+ne+delim+
              model.getPair().getCO().getCPE(i+1).getAID().toString();
        } else {
          navigateTo = navigate + ne +delim +
              "com.selsaVo.pcgui.model.config.CPEListModel";
        }
        l_CPELinks[i].setActionCommand(navigateTo);
        l_GraphicsCPEDevices[i].setActionCommand(navigateTo);
      }
    }
    if(model.isNodeAccessible(NodeConfig.RT)) {
      // RT is "attached" only when it is the local node config, otherwise "peer".
      ne = (model.getLocalNodeConfig() == NodeConfig.RT ? "attached" : "peer");
      l_GraphicsRTDevice.setActionCommand(navigate + ne +delim +
          "com.selsaVo.pcgui.model.config.SystemModel");
    }

    // HSL link of the data area.
    String ne2=null;
    // The HSL link prefers the CO side and falls back to RT. With neither accessible, hslCommand
    // stays null and both HSL links get a null command.
    if(model.isNodeAccessible(NodeConfig.CO)) {
      ne2 = (model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer");
      hslCommand=navigate + ne2 +delim +
          model.getPair().getCO().getHSL(1).getAID().toString();
    } else if(model.isNodeAccessible(NodeConfig.RT)) {
      ne2 = (model.getLocalNodeConfig() == NodeConfig.RT ? "attached" : "peer");
      hslCommand=navigate + ne2 +delim +
          model.getPair().getRT().getHSL(1).getAID().toString();
    } else {
        l_GraphicsHSLLink.setToolTipText(null);
    }
    l_GraphicsHSLLink.setActionCommand(hslCommand);
    l_TitleHSL.setActionCommand(hslCommand);
    
    // Modems link
    l_ModemsHSL.setActionCommand(navigate + ne2+delim +
        "com.selsaVo.pcgui.model.config.MLPListModel");
  }

  private void setToolTipTexts(NetworkModel model) {
    // Each parameter pair fills pattern slots {0} with the node config and {1} with its TID.
    Object[] co_params = {NodeConfig.CO, model.getTID(NodeConfig.CO)};
    Object[] rt_params = {NodeConfig.RT, model.getTID(NodeConfig.RT)};
    l_GraphicsCODevice.setToolTipText(
        MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), co_params));
    l_GraphicsRTDevice.setToolTipText(
        MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), rt_params));
    // The connection links always use the CO parameters, whichever nodes are accessible.
    l_ConnDS3HSL.setToolTipText(
        MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConnections"), co_params));
    l_ConnDS1HSL.setToolTipText(
        MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConnections"), co_params));
    l_ConnEthHSL.setToolTipText(
        MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthConn"), co_params));
    l_ConnE1HSL.setToolTipText(
        MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConnections"), co_params));


    // HSL and modem tooltips follow the same CO-then-RT preference as the HSL commands; CPE
    // tooltips are built only when CO is accessible.
    if(model.isNodeAccessible(NodeConfig.CO)) {
      l_GraphicsHSLLink.setToolTipText(
          MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
      l_TitleHSL.setToolTipText(
          MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
      l_ModemsHSL.setToolTipText(
          MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), co_params));
      setCpesToolTip(model);
    } else if(model.isNodeAccessible(NodeConfig.RT)) {
      l_GraphicsHSLLink.setToolTipText(
          MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
      l_TitleHSL.setToolTipText(
          MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
      l_ModemsHSL.setToolTipText(
          MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), rt_params));
    }
  }

  /**
   * Builds one tooltip per CPE of the CO node from configured type, inventory type, service status
   * and an alarm list, and puts it on both the CPE link and its device icon.
   */
  private void setCpesToolTip(NetworkModel model) {
      String serviceStatus;
      String alarms;
      String tip;
      for(int j=0;j<model.getPair().getCO().getCPECount();j++) {
        // Same rule as the bandwidth text in refreshFromModel: partial, then full, else ConnNoBW.
        if (model.isCPEHslActive(j + 1)) {
          if (model.isCPEConnPartialBw(j + 1)) {
            serviceStatus=MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW"),
                model.getCPEConnBw(j + 1));
          }
          else if (model.isCPEConnFullBw(j + 1)) {
            serviceStatus=MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW"),
                model.getCPEConnBw(j + 1));
          }
          else {
            serviceStatus=GlobalResources.getLocalString("NetworkView.Value.ConnNoBW");
          }
        }
        else {
          serviceStatus=GlobalResources.getLocalString("NetworkView.Value.ConnNoBW");
        }
        
        // Alarm condition types are gathered in a fixed order: the CPE itself, the HSL with the
        // same number, the CPE port, then the environmental alarms for ECCPE(j+1).
        alarms="";
        Vector conditionType=new Vector();
        for(int alarmNum=0;alarmNum<model.getPair().getCO().getCPE(j + 1).getAlarmsCount();alarmNum++){
        	conditionType.add(model.getPair().getCO().getCPE(j + 1).getAlarmConditionAt(alarmNum).getConditionType());
        }
        for(int alarmNum=0;alarmNum<model.getPair().getCO().getHSL(j + 1).getAlarmsCount();alarmNum++){
        	conditionType.add(model.getPair().getCO().getHSL(j + 1).getAlarmConditionAt(alarmNum).getConditionType());
        }
        for(int alarmNum=0;alarmNum<model.getPair().getCO().getCPEPort(j + 1).getAlarmsCount();alarmNum++){
        	conditionType.add(model.getPair().getCO().getCPEPort(j + 1).getAlarmConditionAt(alarmNum).getConditionType());
        }
        for(int alarmNum=0;alarmNum<model.getPair().getCO().getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(j+1));alarmNum++){
        	conditionType.add(model.getPair().getCO().getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(j+1),alarmNum).getConditionType());
        }
        
        // Joins the types with ", "; two conditions A and B give "A, B", and none leaves an empty
        // string.
        if (conditionType.size()>0){
        	alarms=conditionType.get(0).toString();
        	for(int alarmNum=1;alarmNum<conditionType.size();alarmNum++) alarms=alarms+", "+conditionType.get(alarmNum);
        }
        
        // Both card types are used as resource keys and passed through localization before
        // formatting.
        String cpeTypeConfigured = GlobalResources.getLocalString(model.getPair().getCO().getCPE(j + 1).getCTypeConfig());
        String cpeTypeInventory = GlobalResources.getLocalString(model.getPair().getCO().getCPE(j + 1).getCTypeInventory());
        // Pattern slots {0} to {3} receive configured type, inventory type, service status and the
        // alarm list.
        tip=MessageFormat.format(GlobalResources.getLocalString("NetworkView.CpeTooltipFormat"),
            cpeTypeConfigured, cpeTypeInventory,serviceStatus, alarms);
        
        l_CPELinks[j].setToolTipText(tip);
        l_GraphicsCPEDevices[j].setToolTipText(tip);
    }
  }

  private void setAttachedGraphicsConnectionState(NetworkModel model) {
    if (model!=null) {
        // Product model, BPL card type and SFP support are read only while logged in to the
        // attached node; otherwise the values from earlier refreshes stay.
        if ((model.getPair()!=null)&&(model.getPair().getAttachedStatus()==NEConnectionStatus.LOGGED_IN)) {
            iconModel=model.getPair().getAttached().getProductSupport().getModel();
            // Any BPL inventory type other than CHS1000_19 selects the 23 variant of the
            // ML3000/ML1300 icon.
            if (!model.getPair().getAttached().getBPL().getCTypeInventory().equals(CardType.CHS1000_19)) isBPL23=true;
            if (!model.getPair().getAttached().getProductSupport().isSupported(SupportItem.SFP_CARD)) isSupportGigaEth=false;
        }
    }
    // If the local node config is neither CO nor RT, isCOAttached keeps its previous value.
    if(model.getLocalNodeConfig() == NodeConfig.CO) isCOAttached=true;
    else  if(model.getLocalNodeConfig() == NodeConfig.RT) isCOAttached=false;

    // Only a live connection changes the flag: serial sets false, TCP sets true, and when
    // disconnected the last known type is kept.
    if ((model.isSerialConnection())&&(model.isConnected())) isTCPConnect=false;
    else if((model.isTCPConnection())&&(model.isConnected())) isTCPConnect=true;

    // Icons are chosen again before visibility and enabled states are applied, so those states
    // switch between the current icon set.
    setIconsByConnectionType(isTCPConnect);

    // Only the side the PC is logged into shows the PC icon and connection line; the enabled state
    // below then reflects whether the connection is up.
    l_GraphicsPCLabelRT.setVisible(!isCOAttached);
    l_GraphicsLineRT.setVisible(!isCOAttached);
    l_GraphicsPCLabelCO.setVisible(isCOAttached);
    l_GraphicsLineCO.setVisible(isCOAttached);
  
    l_GraphicsPCLabelCO.setEnabled(model.isConnected());
    l_GraphicsPCLabelRT.setEnabled(model.isConnected());
    l_GraphicsLineCO.setEnabled(model.isConnected());
    l_GraphicsLineRT.setEnabled(model.isConnected());
  }


  /**
   * Enabled state selects between each device's enabled and inaccessible icons. Every CPE icon
   * follows CO accessibility here; refreshFromModel later disables the individual CPEs that are
   * not enabled.
   */
  private void setNEsGraphicsEnabledState(NetworkModel model) {
    l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    l_GraphicsRTDevice.setEnabled(model.isNodeAccessible(NodeConfig.RT));
    l_RT.setEnabled(model.isNodeAccessible(NodeConfig.RT));
    for(int i=0;i<100;i++) {
        l_GraphicsCPEDevices[i].setEnabled(model.isNodeAccessible(NodeConfig.CO));
    }
  }

  /**
   * A down HSL disables the link, which shows the HSL_DOWN icon set as its disabled icon in
   * jbInit.
   */
  private void setHSLGraphicsEnabledState(NetworkModel model) {
    l_GraphicsHSLLink.setEnabled(model.isHSLUp());
    l_HSL.setEnabled(model.isHSLUp());
  }

  /**
   * Model values are passed through getLocalString as resource keys. The connection rows are
   * filled only when the NE supports that port type, and left blank when CO is not accessible.
   */
  private void setHSLData(NetworkModel model) {
    v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
    v_CalibState2HSL.setText(GlobalResources.getLocalString(model.getHSLStatus()));
    v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));

    // A count of 0 or less shows the ZeroValue string rather than a number.
    int hsl_mlps = model.getMLPAct();
    v_ModemsHSL.setText((hsl_mlps>0)?String.valueOf(hsl_mlps):
      GlobalResources.getLocalString("ZeroValue"));
      
    l_BWLabelHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));  
    // A null available bandwidth leaves the value empty; otherwise it is formatted with
    // HSLBWAvailableFormat.
    v_BWAvailableHSL.setText((model.getHSLAvailableBW()==null)?"":MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.HSLBWAvailableFormat"),
    model.getHSLAvailableBW()));

    if(model.getMetaLightNE()!=null && model.getMetaLightNE().isSupported(SupportItem.T3_PORTS)) {
      if(model.isNodeAccessible(NodeConfig.CO)) {
        String pattern=null;
        Object args[]=null;
        // The DS3 type chooses both the label and the pattern. For example CHANN with 4 channels
        // formats DS3ConnsFormat.Chann with 4, and 0 channels uses ZeroValue. ATM formats the
        // available ATM bandwidth instead of a count. Any other type leaves pattern null and the
        // value unchanged.
        if(model.getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
            l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conns"));
            int channels=model.getT3ConnCount();
            args=new Object[]{new Integer(channels)};
            pattern=(channels>0?GlobalResources.getLocalString("NetworkView.Value.DS3ConnsFormat.Chann"):
                GlobalResources.getLocalString("ZeroValue"));
        }
        else if(model.getDS3Type(NodeConfig.CO) == DS3Type.UNCHANN) {
            l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conn"));
            int conns=model.getT3ConnCount();
            args=new Object[]{new Integer(conns)};
            pattern=(conns>0?GlobalResources.getLocalString("NetworkView.Value.DS3ConnsFormat.Unchann"):
                GlobalResources.getLocalString("ZeroValue"));
        }
        else if(model.getDS3Type(NodeConfig.CO) == DS3Type.ATM) {
            l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conn"));
            args=new Object[]{model.getATMAvailableBW()};
            pattern=GlobalResources.getLocalString("NetworkView.Value.DS3ConnsFormat.ATM");
        }
        if(pattern!=null) 
            if(args!=null) v_ConnDS3HSL.setText(MessageFormat.format(pattern, args));
            else v_ConnDS3HSL.setText(GlobalResources.getLocalString("ZeroValue"));
      }
      else
      {
        v_ConnDS3HSL.setText("");
      }
    } // end of ds3 support


    if(model.getMetaLightNE()!=null && model.getMetaLightNE().isSupported(SupportItem.T1_PORTS)) {
        if(model.isNodeAccessible(NodeConfig.CO)) {
          // A count of 3 formats DS1ConnsFormat with 3; 0 uses the ZeroValue pattern.
          int conns=model.getT1ConnCount();
          String pattern=(conns>0?GlobalResources.getLocalString("NetworkView.Value.DS1ConnsFormat"):
              GlobalResources.getLocalString("ZeroValue"));
          Object args[]={new Integer(conns)};
          v_ConnDS1HSL.setText(MessageFormat.format(pattern, args));
        }
        else
        {
          v_ConnDS1HSL.setText("");
        }
    } // end of ds1 support

    if(model.getMetaLightNE()!=null && model.getMetaLightNE().isSupported(SupportItem.E1_PORTS)) {
        if(model.isNodeAccessible(NodeConfig.CO)) {
          int conns=model.getE1ConnCount();
          String pattern=(conns>0?GlobalResources.getLocalString("NetworkView.Value.E1ConnsFormat"):
              GlobalResources.getLocalString("ZeroValue"));
          Object args[]={new Integer(conns)};
          v_ConnE1HSL.setText(MessageFormat.format(pattern, args));
        }
        else
        {
          v_ConnE1HSL.setText("");
        }
    } // end of e1 support

    // A null CTC shows nothing; true and false map to the localized ON and OFF mode strings.
    v_ctcHSL.setText(model.getCTC() != null ? GlobalResources.getLocalString(
            (model.getCTC().booleanValue() == true ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")) : "");

    // Runs last so these links end up enabled only with CO accessible, overriding
    // setAllHSLDataEnabled(true) that ran before this method.
    l_ConnDS1HSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    l_ConnDS3HSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
    l_ConnEthHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));    
    l_ConnE1HSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
  }

  /**
   * Enables or disables every field label and action label under p_HSLData and recolors the HSL
   * title; disabling also blanks every value label there.
   */
  private void setAllHSLDataEnabled(boolean enabled) {
    ConfigView.setAllFieldLabelsEnabled(enabled, p_HSLData);
    setAllActionLabelsEnabled(enabled, p_HSLData);

    l_TitleHSL.setForeground(enabled ? fgTitleEnabled : UIResources.getColorResource("ObjectArea.NetworkView.TitleHSL.Disabled.FG"));
    if(!enabled) {
      setAllValueLabelsText("",p_HSLData);
    }
  }

  private void setInitState() {
    // Picks the device icon from the last persisted connection string before any model exists;
    // with no stored value ML3000 is used.
    String ver_string=Persistency.getProperty("ConnectionManager.last_connect");
    if (ver_string==null) iconModel=NEModel.ML3000;
    else iconModel=MLVersion.getNeModel(ver_string);

    // Start with the HSL area disabled.
    setAllHSLDataEnabled(false);

    l_GraphicsLineCO.setEnabled(false);
    l_GraphicsLineRT.setEnabled(false);
    l_GraphicsHSLLink.setEnabled(false);
    
    l_GraphicsCODevice.setEnabled(false);
    l_GraphicsRTDevice.setEnabled(false);
    l_CO.setEnabled(false);
    l_RT.setEnabled(false);
    l_HSL.setEnabled(false);

    l_GraphicsPCLabelRT.setVisible(!isCOAttached);
    l_GraphicsLineRT.setVisible(!isCOAttached);
    l_GraphicsPCLabelCO.setVisible(isCOAttached);
    l_GraphicsLineCO.setVisible(isCOAttached);

    // All tiles start hidden; setModelObject shows them once a CPE count is known.
    for(int i=0;i<100;i++) {
      p_BorderPanel[i].setVisible(false);
    }

    setIconsByConnectionType(isTCPConnect);

    // Connection labels start at support level 1 until setVersionSupport supplies the real levels.
    l_ConnEthHSL.setSupport(1);
    v_ConnEthHSL.setSupport(1);
    l_ConnDS3HSL.setSupport(1);
    v_ConnDS3HSL.setSupport(1);
    l_ConnDS1HSL.setSupport(1);
    v_ConnDS1HSL.setSupport(1);
    l_ConnE1HSL.setSupport(1);
    v_ConnE1HSL.setSupport(1);

    // The filter stays disabled until refreshFromModel finds CO accessible.
    filter.setEnabled(false);
  }

  /**
   * Picks device, PC and line icons from iconModel and the connection type passed in, which
   * shadows the field of the same name. The CPE icons are the same for every model.
   */
  private void setIconsByConnectionType(boolean isTCPConnect) {
    for(int k=0; k < 100 ; ++k) {
        l_GraphicsCPEDevices[k].setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_CPE);
        l_GraphicsCPEDevices[k].setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_CPE_INACCESSIBLE);
    }  
    if (iconModel== NEModel.ML1500) {
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
        l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
        
    }
    else if ((iconModel==NEModel.ML3000)||(iconModel==NEModel.ML1300)) {
        // With isBPL23 false and gigabit support the names become "Metalight1300-19G.gif" and
        // "Metalight1300-19G_dis.gif".
        int bpl=0;
        bpl=isBPL23?23:19;
        
        String giga=(isSupportGigaEth?"G":"");
        String iconName="Metalight1300-"+bpl+giga+".gif";
        String iconNameDis="Metalight1300-"+bpl+giga+"_dis"+".gif";
        l_GraphicsCODevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        l_GraphicsCODevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));
        l_GraphicsRTDevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        l_GraphicsRTDevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));
        
    }else if ((iconModel==NEModel.ML100E_E1)||(iconModel==NEModel.ML100E1)) {
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
        l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
        l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
    }else if ((iconModel==NEModel.ML51)||
    		  (iconModel==NEModel.ML52N)||
    		  (iconModel==NEModel.ML52)||
    		  (iconModel==NEModel.ML54N)||
    		  (iconModel==NEModel.ML54C)||
    		  (iconModel==NEModel.ML58N)||
    		  (iconModel==NEModel.ML58C)) {
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_50);
        l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_50);
        l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_50);
    }else if (iconModel==NEModel.ML130) {
        // With gigabit support the names become "Metalight130G.gif" and "Metalight130G_dis.gif",
        // without the BPL number.
        String giga=(isSupportGigaEth?"G":"");
        String iconName="Metalight130"+giga+".gif";
        String iconNameDis="Metalight130"+giga+"_dis"+".gif";
        l_GraphicsCODevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        l_GraphicsCODevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));
        l_GraphicsRTDevice.setEnabledIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
        l_GraphicsRTDevice.setDisabledIcon(new ImageIcon(ResourceLoader.getResource(iconNameDis)));       
    }else {
        // Any model not matched above, ML130 excepted, falls back to the 100E icons.
        l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
        l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
        l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
        l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
    }

    // A TCP connection shows a PC with a line icon chosen by model, and a serial connection shows
    // a laptop and serial line whatever the model.
    if (isTCPConnect) {
        l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
        l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
        l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
        l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_OFF);
        if (iconModel== NEModel.ML1500) {
            l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
            l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
            l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
            l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);   
        }else if ((iconModel== NEModel.ML3000)||(iconModel== NEModel.ML1300)){
           l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
           l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
           l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
           l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
        }else {
           l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
           l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
           l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
           l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
        }
    } else {
        l_GraphicsPCLabelCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
        l_GraphicsPCLabelCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
        l_GraphicsPCLabelRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
        l_GraphicsPCLabelRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
        l_GraphicsLineCO.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
        l_GraphicsLineCO.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
        l_GraphicsLineRT.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
        l_GraphicsLineRT.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
    }
  }

  /**
   * Sets enabled and disabled colors and the font of link labels in the node panels and HSL data.
   * The CPE list only gets the disabled color, because refreshFromModel sets each CPE link's
   * enabled color.
   */
  private void initLabels() {
    setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_COData);
    setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_HSLData);
    setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"), p_RTData);

    setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_COData);
    setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_HSLData);
    setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_RTData);
    setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"), p_CPEList);

    setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_COData);
    setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_HSLData);
    setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"), p_RTData);

    l_TitleHSL.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
  }

  /**
   * Sets layouts, default texts of "---", filter entries and grid positions. In p_graphics the PC
   * label is row 0 across two columns, the line row 1, the CO device row 2 and the CO alarm icon
   * with title row 3.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    p_graphics.setOpaque(false);
    p_graphics.setLayout(gridBagLayout2);
    p_data.setOpaque(false);
    p_data.setLayout(gridBagLayout4);
    p_CPEs.setOpaque(false);
    p_CPEs.setLayout(gridBagLayout4);
    p_CPEList.setOpaque(false);
    p_CPEList.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    p_system.setOpaque(false);
    p_system.setLayout(gridBagLayout4);
    l_GraphicsPCLabelRT.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
    l_GraphicsPCLabelRT.setLinkingEnabled(false);
    l_GraphicsPCLabelCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_ON);
    l_GraphicsPCLabelCO.setLinkingEnabled(false);
    l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));
    l_GraphicsLineCO.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
    l_GraphicsLineCO.setActionCommand("");
    l_GraphicsLineCO.setLinkingEnabled(false);
    l_HSL.setText(GlobalResources.getLocalString("NetworkView.HSL"));
    l_RT.setText(GlobalResources.getLocalString("NetworkView.Title.RT"));
    l_GraphicsLineRT.setIcon(UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
    l_GraphicsLineRT.setLinkingEnabled(false);

    l_GraphicsCODevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
    l_GraphicsCODevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);

    l_GraphicsHSLLink.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_HSL);
    l_GraphicsHSLLink.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_HSL_DOWN);

    l_GraphicsRTDevice.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
    l_GraphicsRTDevice.setDisabledIcon(UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);

    p_HSLData.setLayout(gridBagLayout5);

    jPanel6.setLayout(gridBagLayout9);
    l_TitleHSL.setText(GlobalResources.getLocalString("NetworkView.Title.HSL"));

    jPanelDummy1.setOpaque(false);
    p_HSLData.setOpaque(false);
    jPanel5.setMaximumSize(new Dimension(32767, 25));
    jPanel5.setMinimumSize(new Dimension(101, 18));
    jPanel5.setOpaque(false);
    jPanel5.setPreferredSize(new Dimension(101, 18));
    jPanel5.setLayout(flowLayout1);
    jPanel6.setOpaque(false);

    jPanel12.setLayout(gridBagLayout13);
    l_CalibStateHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibStatus"));

    l_CalibMode.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibMode"));
    v_CalibState1HSL.setText("---");
    v_CalibState2HSL.setText("---");
    v_CalibMode.setText("---");
    jPanel12.setOpaque(false);
    l_ctcHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CTC"));
    v_ctcHSL.setText("---");
    l_ModemsHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.Modems"));
    v_ModemsHSL.setText("---");
    l_BWLabelHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.BWTitle"));
    v_BWAvailableHSL.setText("---");
    
    l_ConnDS3HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS3Conns"));
    v_ConnDS3HSL.setText("---");
    l_ConnEthHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.EthConns"));
    v_ConnEthHSL.setText("---");
    l_ConnDS1HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.DS1Conns"));
    v_ConnDS1HSL.setText("---");
    l_ConnE1HSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.E1Conns"));
    v_ConnE1HSL.setText("---");

    jPanel7.setOpaque(false);
    jPanel7.setLayout(gridBagLayout11);
    p_hsl_modems.setLayout(gridBagLayout12);
    p_hsl_modems.setOpaque(false);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    p_labelPanel.setOpaque(false);
    
    // The entry order defines the indices saved through setFilterValue and restored with
    // setSelectedIndex, so it must not change.
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewAll"));
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewEnabled"));
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewDisabled"));
    filter.addItem(GlobalResources.getLocalString("NetworkView.Filter.ViewAlarmed"));
    p_COData.setMinimumSize(new Dimension(188, 180));
    p_COData.setOpaque(false);
    p_COData.setPreferredSize(new Dimension(188, 180));
    p_COData.setRequestFocusEnabled(true);
    
    
    // Registered before setModelObject or refresh can call setSelectedIndex, so restored
    // selections also reach filter_actionPerformed.
    filter.addActionListener(new NetworkView_filter_actionAdapter(this));
    this.add(p_system, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(10, 20, 19, 15), 0, 0));
    p_system.add(p_graphics,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
    // Hands the combo box to the CO node panel, which places it.
    p_COData.addFilterCpe(filter);
    p_system.add(p_COData,               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(p_CPEs, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
    p_CPEs.add(p_CPEList, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    p_graphics.add(p_labelPanel,     new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    p_labelPanel.add(l_coAlarmIcon, null);
    p_labelPanel.add(l_CO, null);
    p_graphics.add(l_GraphicsLineCO, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_graphics.add(l_GraphicsCODevice, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Holds all HSL rows: calibration status in rows 0 and 1, calibration mode row 2, bandwidth
    // row 3, CTC row 4 after a 21-pixel gap, a vertical spacer row 5, then modems and connections.
    p_HSLData.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel6.add(l_CalibStateHSL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel6.add(l_CalibMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
    jPanel6.add(v_CalibState1HSL, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(v_CalibState2HSL, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
    jPanel6.add(v_CalibMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
    jPanel6.add(l_BWLabelHSL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel6.add(v_BWAvailableHSL, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(l_ctcHSL, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 0, 0, 0), 0, 0));
    jPanel6.add(v_ctcHSL, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 5, 0, 0), 0, 0));
    jPanel6.add(jPanelDummy1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    jPanel6.add(l_ModemsHSL, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
    jPanel6.add(v_ModemsHSL, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));        
    // DS3, Ethernet and E1 labels and values are all placed in row 7; setVersionSupport makes only
    // the supported label visible there.
    jPanel6.add(l_ConnDS3HSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));        
    jPanel6.add(v_ConnDS3HSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));        
    jPanel6.add(l_ConnEthHSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
    jPanel6.add(v_ConnE1HSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));  
    jPanel6.add(l_ConnE1HSL, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
    jPanel6.add(v_ConnEthHSL, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));  
    jPanel6.add(l_ConnDS1HSL, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));        
    jPanel6.add(v_ConnDS1HSL, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));        

    // Each tile's link text is the CPE AID for number i+1; the label panel holds the alarm icon
    // before the link, and the tile stacks the device icon over that panel.
    for(int i=0;i<100;i++) {
        l_CPELinks[i].setText(EthAid.CPE(i+1).toString());
        p_CPEList.add(p_BorderPanel[i],  null);
        p_LabelPanel[i].add(l_cpeAlarmIcon[i],  null);
        p_LabelPanel[i].add(l_CPELinks[i],  null);
        p_BorderPanel[i].add(l_GraphicsCPEDevices[i],  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_BorderPanel[i].add(p_LabelPanel[i], new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
  }

  /** Set the disabled foreground color of field-labels. */
  public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
    // Walks the tree depth first, from last child to first; a matched FieldLabel is updated and
    // its own children are not visited.
    for(int i=c.getComponentCount()-1; i>=0; i--) {
      Component comp= c.getComponent(i);
      if(comp instanceof FieldLabel) {
        ((FieldLabel)comp).setDisabledForeground(color);
      } else if(comp instanceof Container) {
        setAllFieldLabelsDisabledColor(color, ((Container)comp));
      }
    }
  }

  /** Enable/disable all action-labels. */
  public static void setAllActionLabelsEnabled(boolean b, Container c) {
    // Same walk as above, enabling or disabling every ActionLabel found.
    for(int i=c.getComponentCount()-1; i>=0; i--) {
      Component comp= c.getComponent(i);
      if(comp instanceof ActionLabel) {
        ((ActionLabel) comp).setEnabled(b);
      } else if(comp instanceof Container) {
        setAllActionLabelsEnabled(b, ((Container)comp));
      }
    }
  }

  /** Set the FG color for the ENABLED state of all link-labels. */
  public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
    // Same walk, setting the enabled foreground of every LinkLabel.
    for(int i=c.getComponentCount()-1; i>=0; i--) {
      Component comp= c.getComponent(i);
      if(comp instanceof LinkLabel) {
        ((LinkLabel)comp).setEnabledForeground(color);
      } else if(comp instanceof Container) {
        setAllLinkLabelsEnabledFG(color, ((Container)comp));
      }
    }
  }

  /** Set the FG color for the DISABLED state of all link-labels. */
  private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
    // Same walk, setting the disabled foreground of every LinkLabel.
    for(int i=c.getComponentCount()-1; i>=0; i--) {
      Component comp= c.getComponent(i);
      if(comp instanceof LinkLabel) {
        ((LinkLabel)comp).setDisabledForeground(color);
      } else if(comp instanceof Container) {
        setAllLinkLabelsDisabledFG(color, ((Container)comp));
      }
    }
  }

  /** Set the Font for all link-labels. */
  public static void setAllLinkLabelsFont(Font font, Container c) {
    // Same walk, setting the font of every LinkLabel.
    for(int i=c.getComponentCount()-1; i>=0; i--) {
      Component comp= c.getComponent(i);
      if(comp instanceof LinkLabel) {
        ((LinkLabel)comp).setFont(font);
      } else if(comp instanceof Container) {
        setAllLinkLabelsFont(font, ((Container)comp));
      }
    }
  }

  /**
   * Returns false for every model, so this view reports its title as not changeable.
   */
  public boolean canChangeTitle(){
    return false;
  }


    /**
     * For each CPE of the attached node the tile is hidden, then shown again if it matches the
     * selected entry, compared by its localized text. ViewAlarmed shows a tile only if its alarm
     * icon is set and is not the NA icon, so it depends on the icons from the last refresh. The
     * index is then saved in the model.
     */
    void filter_actionPerformed(ActionEvent e) {
        NetworkModel model=(NetworkModel)getModel();
        for(int i=0;i<model.getPair().getAttached().getCPECount();i++) {
            p_BorderPanel[i].setVisible(false);
            if(filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewEnabled"))){
                if(model.isCPEEnabled(i+1))p_BorderPanel[i].setVisible(true);
            }else if(filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewDisabled"))){
                if(!model.isCPEEnabled(i+1))p_BorderPanel[i].setVisible(true);
            } else if(filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewAll"))){
                p_BorderPanel[i].setVisible(true);
            } else if(filter.getSelectedItem().equals(GlobalResources.getLocalString("NetworkView.Filter.ViewAlarmed"))){
                if((l_cpeAlarmIcon[i].getIcon()!=null)&&(!l_cpeAlarmIcon[i].getIcon().equals(UIResources.ICON_ALARM_NA_TABLE)))
                    p_BorderPanel[i].setVisible(true);
            }
        }
        model.setFilterValue(filter.getSelectedIndex());
      }
    

  /**
   * Forwards action events from the filter combo box to filter_actionPerformed of the view it was
   * built with.
   */
  class NetworkView_filter_actionAdapter implements ActionListener {
    NetworkView adaptee;

    NetworkView_filter_actionAdapter(NetworkView adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.filter_actionPerformed(e);
    }
  }
}
