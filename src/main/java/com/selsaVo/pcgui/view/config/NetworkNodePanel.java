/*
 * Builds and fills a fixed-size summary panel for one network node, showing its title, model,
 * revision, equipment, modem and CPE counts, and physical session. The constructor lays out the
 * widgets through jbInit and leaves everything disabled. setModelObject must then supply the
 * NetworkModel before refreshFromModel runs, because every refresh step queries that model for the
 * stored NodeConfig. refreshFromModel sets navigation commands, tooltips and link states, then
 * text. setData runs last so its link and enable choices win. setVersionSupport and addFilterCpe
 * adjust the panel from outside.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.LinkLabel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.NetworkModel;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkNodePanel extends JPanel {
	/**
	 * Shared by this panel and jPanel2 through jPanel6; each component carries its own
	 * GridBagConstraints when added.
	 */
	GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * Title strip; it keeps the JPanel default FlowLayout and holds only l_TitleTid.
	 */
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	ActionLabel l_TitleTid = new ActionLabel();
	LinkLabel l_Session = new LinkLabel();
	ValueLabel v_Session = new ValueLabel();
	FieldLabel l_Login = new FieldLabel();
	ValueLabel v_Login = new ValueLabel();
	LinkLabel l_Alarms = new LinkLabel();
	JPanel p_Alarms = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	FieldLabel l_Model = new FieldLabel();
	ValueLabel v_Model = new ValueLabel();
	LinkLabel l_Rev = new LinkLabel();
	ValueLabel v_Rev = new ValueLabel();
	LinkLabel l_Eqpt = new LinkLabel();
	ValueLabel v_Eqpt = new ValueLabel();
	LinkLabel l_DS3Port = new LinkLabel();
	ValueLabel v_DS3Port = new ValueLabel();
	LinkLabel l_DS1Ports = new LinkLabel();
	ValueLabel v_DS1Ports = new ValueLabel();
	LinkLabel l_E1Ports = new LinkLabel();
	ValueLabel v_E1Ports = new ValueLabel();
	LinkLabel l_Modems = new LinkLabel();
	ValueLabel v_Modems = new ValueLabel();
	LinkLabel l_EthPorts = new LinkLabel();
	ValueLabel v_EthPorts = new ValueLabel();
	/**
	 * Set only by setModelObject; stays null until then, so any refresh before that call fails
	 * when the model is first dereferenced.
	 */
	NetworkModel model;
	/**
	 * The node this panel describes. setLinksActionCommand and setData compare it by reference to
	 * model.getLocalNodeConfig() to decide whether it is the directly attached node.
	 */
	private NodeConfig config;
	LinkLabel l_CPES = new LinkLabel();
	ValueLabel v_CPES = new ValueLabel();

	/**
	 * config is stored first because jbInit reads config.toString() for the initial title.
	 */
	public NetworkNodePanel(NodeConfig config) {
		this.config = config;

		// A failure inside jbInit is only printed, so the panel is still returned, possibly with
		// part of its layout built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Greys everything out and blanks the value labels until model data arrives through
		// setData.
		setAllDataEnabled(false);
		// Starting support level for the port rows; setVersionSupport later replaces it with the
		// node software's reported levels.
		l_EthPorts.setSupport(1);
		v_EthPorts.setSupport(1);
		l_DS1Ports.setSupport(1);
		v_DS1Ports.setSupport(1);
		l_DS3Port.setSupport(1);
		v_DS3Port.setSupport(1);
		l_E1Ports.setSupport(1);
		v_E1Ports.setSupport(1);
	}

	/**
	 * The cast throws ClassCastException if a different ConfigScreenModel subtype is passed. Link
	 * states are refreshed at once so wizard mode and accessibility take effect before the next
	 * full refresh.
	 */
	public void setModelObject(ConfigScreenModel model) {
		this.model = (NetworkModel) model;
		setLinksStatus();
	}

	/**
	 * The order matters: setData runs last and overrides the session and title link states set by
	 * setLinksStatus.
	 */
	public void refreshFromModel() {
		setLinksActionCommand();
		setToolTipTexts();
		setLinksStatus();
		setData();
	}

	/**
	 * Links are disabled throughout wizard mode. The session and title links additionally require
	 * the node to be reachable through the model.
	 */
	public void setLinksStatus() {
		boolean isLink = !GlobalResources.getTopFrame().isWizardMode();
		l_Alarms.setLinkingEnabled(isLink);
		l_Session.setLinkingEnabled(isLink);
		l_Rev.setLinkingEnabled(isLink);
		l_Eqpt.setLinkingEnabled(isLink);
		l_DS3Port.setLinkingEnabled(isLink);
		l_DS1Ports.setLinkingEnabled(isLink);
		l_EthPorts.setLinkingEnabled(isLink);
		l_CPES.setLinkingEnabled(isLink);
		l_E1Ports.setLinkingEnabled(isLink);
		l_Modems.setLinkingEnabled(isLink);
		// Overrides the value given to l_Session a few lines above, so its final state also
		// depends on accessibility.
		l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(config));
		l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(config));
	}

	/**
	 * When the node is not accessible, nothing is changed, so the links keep whatever commands an
	 * earlier refresh gave them.
	 */
	private void setLinksActionCommand() {
		if (model.isNodeAccessible(config)) {
			// The node is matched by identity (==), not equals. For example, a peer node's title
			// link becomes "navigate:peer:com.selsaVo.pcgui.model.config.SystemModel".
			String prefix = "navigate:" + ((model.getLocalNodeConfig() == config)?"attached":"peer") + ":";
			l_TitleTid.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.SystemModel");
			l_Alarms.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.AlarmsModel");
			l_Session.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.MgmtInterfacesModel");
			l_Eqpt.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.EQPTListModel");
			l_Rev.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.SWReleaseModel");
			// The DS3 link targets a facility identifier from DSFacilityAid rather than a model
			// class name, using the same attached/peer prefix.
			l_DS3Port.setActionCommand(prefix+DSFacilityAid.T3(1));
			l_DS1Ports.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.T1PortListModel");
			l_EthPorts.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.EthernetPortListModel");
			l_CPES.setActionCommand(prefix + "com.selsaVo.pcgui.model.config.CPEListModel");
			l_E1Ports.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.E1PortListModel");
			l_Modems.setActionCommand(prefix+"com.selsaVo.pcgui.model.config.MLPListModel");
		}
	}
	
	/**
	 * Every tooltip pattern receives the same two arguments: {0} is the NodeConfig and {1} is its
	 * TID from the model.
	 */
	private void setToolTipTexts() {
		String tid = model.getTID(config);
		Object[] param = new Object[] {config, tid };
		l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"),param));
		l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"),param));
		l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"),param));
		l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"),param));
		l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"),param));
		l_DS3Port.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoDS3Port"),param));
		l_DS1Ports.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoDS1Ports"),param));
		l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"),param));
		l_CPES.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCpeList"), param));
		l_E1Ports.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoE1Ports"),param));
		l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"),param));
	}
	
	/**
	 * The DS3 and DS1 rows, plus the Ethernet and E1 rows, take the version's support values on
	 * both label and value. CPE rows are fixed at 3. The modem row is not touched.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_EthPorts.setSupport(ver.getEthernetSupport());
		v_EthPorts.setSupport(ver.getEthernetSupport());
		l_DS3Port.setSupport(ver.getDS3Support());
		v_DS3Port.setSupport(ver.getDS3Support());
		l_DS1Ports.setSupport(ver.getDS1Support());
		v_DS1Ports.setSupport(ver.getDS1Support());
		// Only the Ethernet link label's visibility changes; it is shown only when the reported
		// Ethernet support equals 3, and v_EthPorts stays visible either way.
		l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
		l_E1Ports.setSupport(ver.getE1Support());
		v_E1Ports.setSupport(ver.getE1Support());	
		// Same rule for DS3: the link label shows only when DS3 support is exactly 3.
		l_DS3Port.setVisible(ver.getDS3Support() == 3);		
		l_CPES.setSupport(3);
		v_CPES.setSupport(3);		
	}

	/**
	 * Three display states exist. When the node is inaccessible and the HSL is down, the panel
	 * goes fully disabled with a plain title. When the node is inaccessible but the HSL is up, the
	 * panel is enabled with greyed link labels and no login. When the node is accessible,
	 * everything is filled.
	 */
	private void setData() {
		boolean accessible = model.isNodeAccessible(config);
		// Early exit: setAllDataEnabled(false) also clears the value texts, so only the plain
		// config name remains.
		if (!accessible && !model.isHSLUp()) {
			l_TitleTid.setText(config.toString());
			setAllDataEnabled(false);
			return;
		} else
			setAllDataEnabled(true);

		// Link labels are enabled only for an accessible node. In the HSL-up but inaccessible
		// case, the panel borders and colours stay enabled while these labels grey out.
		l_Alarms.setEnabled(accessible);
		l_Model.setEnabled(accessible);
		l_Rev.setEnabled(accessible);
		l_Eqpt.setEnabled(accessible);
		l_DS3Port.setEnabled(accessible);
		l_DS1Ports.setEnabled(accessible);
		l_CPES.setEnabled(accessible);
		l_E1Ports.setEnabled(accessible);
		l_Modems.setEnabled(accessible);
		l_EthPorts.setEnabled(accessible);
		// refreshFromModel calls setData after setLinksStatus, so this call and the title call
		// below set the final linking state, from accessibility and wizard mode.
		l_Session.setLinkingEnabled(accessible && !GlobalResources.getTopFrame().isWizardMode());

		// An accessible node gets a formatted title with config and TID; otherwise the title falls
		// back to config.toString().
		l_TitleTid.setText(accessible?
			MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), config, model.getTID(config)):
			config.toString()); 
		l_TitleTid.setLinkingEnabled(accessible && !GlobalResources.getTopFrame().isWizardMode());
			// The reference comparison selects the attached node, which shows its own connection
			// type. Any other node is described as reached via the HSL, even when it is
			// inaccessible.
			if ( model.getLocalNodeConfig() == config){
				String session;
				// Serial is checked before SSH. Plain TCP is the fallback, shown with the attached
				// IP like SSH, while serial shows the baud rate.
				if(model.isSerialConnection()){
					session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
				}else if(model.isSSHConnection()){
					session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
				}else{
					session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
				}
				v_Session.setText(session);
			}
			else
				v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));

		// Without access, a fixed no-login string replaces the user and privilege pair.
		v_Login.setText(accessible?
			MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"), model.getUser(config), model.getUserPrivilege(config)):
			GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));

		// model, revision and DS3
		v_Model.setText(GlobalResources.getLocalString(model.getModel(config)));
		// Model, revision and DS3 text are written even for an inaccessible node, so they reflect
		// whatever the model returns for it.
		v_Rev.setText(model.getRevision(config));
		v_DS3Port.setText(GlobalResources.getLocalString(model.getDS3Type(config)));
		
		// Only an accessible node gets equipment and count values; the else branch blanks the
		// equipment, DS1, Ethernet, E1 and modem values.
		if (accessible) {
			// equipment
			int mlus = model.getMLUEnabled(config);
			boolean mluprot = (model.isMLUProtectionON(config));
			boolean sduprot = (model.isSDUProtectionON(config));
			String mlusubstr, sdusubstr;
			// With MLU protection on, one enabled MLU is reserved for protection. For example,
			// mlus = 3 is shown through the Prot format with 2. Without protection, all 3 are
			// shown.
			if (mluprot)
				mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), new Integer(mlus-1) /*one protection mlu*/); 
			else
				mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));
			if (sduprot)
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
			else
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
			// The SDU part is always present. The MLU part and its ", " separator are dropped when
			// mlus is 0, leaving only the SDU text.
			v_Eqpt.setText(sdusubstr+(mlus==0?"":", "+mlusubstr));
		
			// DS1 List
			int count = model.getDS1PortCount(config);
			// Any count of 0 or less shows the localized ZeroValue string instead of a number; the
			// same rule applies to each count below.
			v_DS1Ports.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));

			// Eth List
			count = model.getEthPortCount(config);
			v_EthPorts.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));

			// The CPE count is taken from the model without passing config, unlike the other
			// per-node counts.
			count = model.getCPESCount();
			v_CPES.setText(count>0? String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));

			// E1 List
			count = model.getE1PortCount(config);
			v_E1Ports.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));

			// Modems List
			count = model.getMLPEnabled(config);
			v_Modems.setText(count>0?String.valueOf(count):GlobalResources.getLocalString("ZeroValue"));
		}
		else {
			v_Eqpt.setText("");
			v_DS1Ports.setText("");
			v_EthPorts.setText("");
			v_E1Ports.setText("");
			v_Modems.setText("");
		}
	}

	/**
	 * The NetworkView helpers walk this panel's labels, so the enable state applies to every label
	 * kind placed in it. Borders and title colours come from NetworkView's shared enabled and
	 * disabled styles.
	 */
	private void setAllDataEnabled(boolean enabled) {
		NetworkView.setAllFieldLabelsEnabled(enabled, this); // labels
		NetworkView.setAllActionLabelsEnabled(enabled, this); // links

		jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
		jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
		// Values are blanked only when disabling. Enabling leaves texts as they are, so setData
		// must write them afterwards.
		if (!enabled) {
			NetworkView.setAllValueLabelsText("", this); // values
		}
	}

	/**
	 * Builds a single column of grouped rows. From top to bottom: title strip (0), model and
	 * revision (1), equipment (2), modems (3), CPEs (4), session (5). Each row after the title is
	 * a label in column 0 with its value in column 1.
	 */
	void jbInit() throws Exception {
		this.setLayout(gridBagLayout);
		jPanel2.setLayout(gridBagLayout);
		jPanel3.setLayout(gridBagLayout);
		jPanel4.setLayout(gridBagLayout);
		jPanel5.setLayout(gridBagLayout);
		jPanel6.setLayout(gridBagLayout);
		// Initial title before any model data; setData replaces it once the node is accessible.
		l_TitleTid.setText(config.toString());
		l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
		// Minimum and preferred size are both 188 by 235, so the enclosing layout is asked for a
		// fixed footprint.
		this.setMinimumSize(new Dimension(188, 235));
		this.setPreferredSize(new Dimension(188, 235));
		this.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel5.setOpaque(false);
		jPanel6.setOpaque(false);
		l_CPES.setMaximumSize(new Dimension(62, 21));
		l_CPES.setMinimumSize(new Dimension(62, 21));
		l_CPES.setPreferredSize(new Dimension(62, 21));
		l_CPES.setText(GlobalResources.getLocalString("NetworkView.Label.CPES"));
		v_CPES.setText("---");
		// An ipady of -8 takes 8 pixels off the title row height, whose strip prefers 25 pixels.
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -8));
		this.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel5, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Column 1 of this row is left free for the combo box added later by addFilterCpe.
		jPanel5.add(l_CPES, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(jPanel4, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(l_TitleTid, null);
		jPanel4.add(l_Session, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		jPanel4.add(v_Session, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		jPanel6.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(l_Rev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(v_Rev, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel3.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel3.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		// A top inset of -1 pulls the modem row up by one pixel against the equipment row above.
		jPanel2.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
		jPanel2.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( -1, 5, 0, 0), 0, 0));
		jPanel1.setPreferredSize(new Dimension(27, 25));
		l_Modems.setMaximumSize(new Dimension(62, 21));
		l_Modems.setMinimumSize(new Dimension(62, 21));
		l_Modems.setPreferredSize(new Dimension(62, 21));
		l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
		v_Modems.setText("---");
		l_Eqpt.setMaximumSize(new Dimension(62, 21));
		l_Eqpt.setMinimumSize(new Dimension(62, 21));
		l_Eqpt.setPreferredSize(new Dimension(62, 21));
		l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
		v_Eqpt.setText("---");
		l_Session.setMaximumSize(new Dimension(62, 21));
		l_Session.setMinimumSize(new Dimension(62, 21));
		// The session label prefers 15 pixels in height while its minimum and maximum are 21.
		l_Session.setPreferredSize(new Dimension(62, 15));
		l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
		v_Session.setText("---");	
		l_Login.setMaximumSize(new Dimension(62, 15));
		l_Login.setMinimumSize(new Dimension(62, 15));
		l_Login.setPreferredSize(new Dimension(62, 15));
		l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
		v_Login.setText("---");
		l_Alarms.setMaximumSize(new Dimension(62, 21));
		l_Alarms.setMinimumSize(new Dimension(62, 21));
		l_Alarms.setPreferredSize(new Dimension(62, 21));
		l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
		p_Alarms.setOpaque(false);
		p_Alarms.setLayout(borderLayout1);
		l_Model.setMaximumSize(new Dimension(62, 15));
		l_Model.setMinimumSize(new Dimension(62, 15));
		l_Model.setPreferredSize(new Dimension(62, 15));
		l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
		v_Model.setText("---");
		l_Rev.setMaximumSize(new Dimension(62, 21));
		l_Rev.setMinimumSize(new Dimension(62, 21));
		l_Rev.setPreferredSize(new Dimension(62, 21));
		l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
		v_Rev.setText("---");
		l_DS3Port.setMaximumSize(new Dimension(62, 21));
		l_DS3Port.setMinimumSize(new Dimension(62, 21));
		l_DS3Port.setPreferredSize(new Dimension(62, 21));
		l_DS3Port.setText(GlobalResources.getLocalString("NetworkView.Label.DS3Port"));
		v_DS3Port.setText("---");
		l_DS1Ports.setMaximumSize(new Dimension(62, 21));
		l_DS1Ports.setMinimumSize(new Dimension(62, 21));
		l_DS1Ports.setPreferredSize(new Dimension(62, 21));
		l_DS1Ports.setText(GlobalResources.getLocalString("NetworkView.Label.DS1s")); 
		v_DS1Ports.setText("---");
		l_EthPorts.setMaximumSize(new Dimension(62, 21));
		l_EthPorts.setMinimumSize(new Dimension(62, 21));
		l_EthPorts.setPreferredSize(new Dimension(62, 21));
		l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
		v_EthPorts.setText("---");
		l_E1Ports.setMaximumSize(new Dimension(62, 21));
		l_E1Ports.setMinimumSize(new Dimension(62, 21));
		l_E1Ports.setPreferredSize(new Dimension(62, 21));
		l_E1Ports.setText(GlobalResources.getLocalString("NetworkView.Label.E1s"));
		v_E1Ports.setText("---");

	}

	/**
	 * Places the filter next to l_CPES in column 1 of the CPE row. Each call adds another
	 * component into that same cell.
	 */
	public void addFilterCpe(DialogComboBox filter) {
		jPanel5.add(filter,
		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));		
	}
}
