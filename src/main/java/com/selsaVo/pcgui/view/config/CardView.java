/*
 * Shows one piece of equipment (a card) in a Swing configuration screen, with an alarms table and
 * status, inventory and modem details. The constructor builds a fixed component tree once through
 * jbInit. setModelObject then decides which rows and groups apply to the card's AID prefix.
 * refreshFromModel copies values from the CardModel into the labels and picks each button's
 * visibility, enablement and string action command ("invokedialog:", "showerror:" or "navigate:").
 * setVersionSupport sets the per-version support levels and the showCHSAlarm flag that
 * setModelObject reads, so it must run before setModelObject for the chassis alarm choice to take
 * effect.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.SFP;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.CardModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stacks five groups in one GridBagLayout column: configuration in row 0, alarms in row 1, status
 * in row 2, inventory or details in row 3 and modems in row 4. Captions use the l_ prefix and
 * values the v_ prefix; l_MACAddr is the exception, a ValueLabel holding the address, while
 * l_MACAddrLabel is its caption.
 */
public class CardView extends AlarmedConfigView {

	/**
	 * Assigned in jbInit, so it is null until the constructor has run; setModelObject shows or
	 * hides it per card type.
	 */
	AlarmsTablePanel p_Alm; // alarms panel obtained from the superclass

	/**
	 * Top group holding primary state, protection mode, management state, configured card type and
	 * the configuration buttons.
	 */
	GroupPanel p_conf = new GroupPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Its title is switched in setModelObject between the inventory and details captions, and it
	 * is re-added there to row 3 with a different vertical weight.
	 */
	GroupPanel p_inventoryDetails = new GroupPanel();

	/**
	 * Modem counts group, made visible only for cards with the MLU prefix.
	 */
	GroupPanel p_ModemsGroup = new GroupPanel();

	JPanel JPanel1 = new JPanel();
	JPanel p_modems = new JPanel();
	JPanel p_inventory = new JPanel();
	JPanel p_statusBoth = new JPanel();
	JPanel p_modems_right = new JPanel();
	JPanel p_modems_left = new JPanel();

	FieldLabel l_state = new FieldLabel();
	ValueLabel v_state = new ValueLabel();
	FieldLabel l_sw = new FieldLabel();
	ValueLabel v_version = new ValueLabel();
	FieldLabel l_MACAddrLabel = new FieldLabel();
	ValueLabel l_MACAddr = new ValueLabel();
	/**
	 * Its action command is rebuilt on every refresh, either as an error message key
	 * ("showerror:") or as a dialog to open ("invokedialog:").
	 */
	DynamicButton b_editConf = new DynamicButton();
	/**
	 * The suspend and resume buttons sit in the alarms panel's button area rather than in this
	 * view's own panels, and are shown only for CPE cards.
	 */
	DynamicButton b_suspendAll = new DynamicButton();
	DynamicButton b_resumeAll = new DynamicButton();
	/**
	 * Opens the restart dialog; refreshFromModel shows it only for MLU and CPE cards.
	 */
	DynamicButton b_restart = new DynamicButton();
	JPanel p_left = new JPanel();
	JPanel p_right = new JPanel();
	JPanel p_leftStatus = new JPanel();
	JPanel p_rightStatus = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	FieldLabel l_hw = new FieldLabel();
	FieldLabel l_clei = new FieldLabel();
	FieldLabel l_status = new FieldLabel();
	ValueLabel v_CardStatus = new ValueLabel();
	ValueLabel v_hw = new ValueLabel();
	FieldLabel l_desc = new FieldLabel();
	ValueLabel v_desc = new ValueLabel();
	FieldLabel l_connStatus = new FieldLabel();
	ValueLabel v_connStatus = new ValueLabel();
	FieldLabel l_hslStatus = new FieldLabel();
	ValueLabel v_hslStatus = new ValueLabel();
	FieldLabel l_portStatus = new FieldLabel();
	ValueLabel v_portStatus = new ValueLabel();
	ValueLabel v_clei = new ValueLabel();
	ValueLabel v_mdate = new ValueLabel();
	ValueLabel v_part = new ValueLabel();
	FieldLabel l_manuDate = new FieldLabel();
	FieldLabel l_sn = new FieldLabel();
	FieldLabel l_part = new FieldLabel();
	ValueLabel v_serial = new ValueLabel();
	FieldLabel l_chgDate = new FieldLabel();
	ValueLabel v_cdate = new ValueLabel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	FieldLabel l_mentered = new FieldLabel();
	ValueLabel v_mentered = new ValueLabel();
	FieldLabel l_mperqual = new FieldLabel();
	ValueLabel v_mprequal = new ValueLabel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	/**
	 * A no-argument GridLayout has one row, so each panel that uses this shared instance (modems,
	 * inventory and status) splits into equal columns, one per child, in the order the children
	 * were added.
	 */
	GridLayout gridLayout2 = new GridLayout();

	/**
	 * Status group: card status, HSL, port and connection rows on the left, and the description
	 * and protection/restart buttons on the right.
	 */
	GroupPanel p_status = new GroupPanel();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	FieldLabel l_CardType = new FieldLabel();
	ValueLabel v_CardType = new ValueLabel();
	/**
	 * The protection switch and lock buttons are shown only for MLU cards; the lock button's text
	 * flips between lock and release on each refresh.
	 */
	DynamicButton b_ProtSwitch = new DynamicButton();
	DynamicButton b_ProtLock = new DynamicButton();
	JPanel jPanel1 = new JPanel();
	FieldLabel l_CardTypeCon = new FieldLabel();
	ValueLabel v_CardTypeCon = new ValueLabel();
	FieldLabel l_ProtectionMode = new FieldLabel();
	ValueLabel v_ProtectionMode = new ValueLabel();
	/**
	 * Link whose "navigate:" command is rebuilt in refreshFromModel from whether the network
	 * element is attached or a peer.
	 */
	LinkButton b_ConfMLUProt = new LinkButton();
	FieldLabel l_BootVersion = new FieldLabel();
	ValueLabel v_BootVersion = new ValueLabel();
	FieldLabel l_Vendor = new FieldLabel();
	ValueLabel v_Vendor = new ValueLabel();
	FieldLabel l_Mpn = new FieldLabel();
	ValueLabel v_Mpn = new ValueLabel();


	JPanel p_conf_content = new JPanel();
	JPanel p_conf_right = new JPanel();
	JPanel p_conf_left = new JPanel();
	JPanel p_conf_buttons = new JPanel();
	/**
	 * Splits p_conf_content into two equal halves, p_conf_left and p_conf_right.
	 */
	GridLayout gridLayout3 = new GridLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	GridBagLayout gridBagLayout8 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FieldLabel l_mgmt = new FieldLabel();
	ValueLabel v_mgmt = new ValueLabel();
	/**
	 * True only when setVersionSupport saw a chassis alarm support level of 3; it stays false
	 * until setVersionSupport has run.
	 */
	boolean showCHSAlarm;


	/**
	 * Passes the CARD view type to the superclass and loads the window-title and tree-label
	 * patterns from localized resources. An exception from jbInit is printed and swallowed, so a
	 * partly built view can still be returned.
	 */
	public CardView() {
		super(ConfigViewTypeSpecifier.CARD);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TitleFormat"));
		// Specifies the string format for the titles of the tree nodes containing CardViews
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These flags are set after jbInit so they apply to the fully configured buttons: the
		// configure button and the protection link are flagged to stay usable for a disabled
		// entity, and the link is also flagged off in read-only mode.
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_ConfMLUProt.setEnabledWhenEntityDisabled(true);
		b_ConfMLUProt.setEnabledOnReadOnly(false);
	}

	/**
	 * The model is cast to AlarmsContainer before the null check, so a non-null model must
	 * implement it. A null model is passed through to the base class and the alarms table, and all
	 * visibility decisions are skipped.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer) model);

		if (model != null) {

			// Show only the fields that apply to the card type.
			boolean isMLUCard = model.getAID().getPrefix() == AIDPrefix.MLU;
			// Each flag compares the same prefix, so at most one of them is true; a prefix outside
			// these six leaves every flag false and hides every prefix-dependent row.
			boolean isCPECard = model.getAID().getPrefix() == AIDPrefix.CPE;
			boolean isSFPCard = model.getAID().getPrefix() == AIDPrefix.SFP;
			boolean isFCMCard = model.getAID().getPrefix() == AIDPrefix.FCM;
			boolean isPFMCard = model.getAID().getPrefix() == AIDPrefix.PFM;
			// chassis (backplane) card
			boolean isCHSCard = model.getAID().getPrefix() == AIDPrefix.BPL;

			// Traced for an SFP card: manufacture date, change date, software version, MAC
			// address, description, boot version, modems and protection mode are hidden, while
			// serial number and the right-hand configuration half stay visible and vendor and MPN
			// appear only when the model has them.
			v_mdate.setVisible(isMLUCard || isCPECard);
			l_manuDate.setVisible(isMLUCard || isCPECard);

			l_sn.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard || isCHSCard);
			v_serial.setVisible(isMLUCard || isCPECard || isSFPCard || isFCMCard || isCHSCard);

			l_chgDate.setVisible(isMLUCard || isCPECard || isFCMCard || isCHSCard);
			v_cdate.setVisible(isMLUCard || isCPECard || isFCMCard || isCHSCard);

			l_sw.setVisible(isMLUCard || isCPECard);
			v_version.setVisible(isMLUCard || isCPECard);
			l_MACAddrLabel.setVisible(isMLUCard || isCPECard);
			l_MACAddr.setVisible(isMLUCard || isCPECard);

			v_desc.setVisible(isMLUCard || isCPECard || isFCMCard);
			l_desc.setVisible(isMLUCard || isCPECard || isFCMCard);

			// The vendor and MPN rows are shown only for SFP cards, and only when the CardModel
			// value is non-null, so an SFP with no vendor or MPN data shows no empty row.
			v_Vendor.setVisible(isSFPCard && ((CardModel)getModel()).getVendor() != null);
			l_Vendor.setVisible(isSFPCard && ((CardModel)getModel()).getVendor() != null);
			v_Mpn.setVisible(isSFPCard && ((CardModel)getModel()).getMpn() != null);
			l_Mpn.setVisible(isSFPCard && ((CardModel)getModel()).getMpn() != null);


			p_ModemsGroup.setVisible(isMLUCard);

			l_ProtectionMode.setVisible(isMLUCard);
			v_ProtectionMode.setVisible(isMLUCard);

			// The configured-type pair gets a different support level for MLU/CPE cards than for
			// other cards; the right-hand configuration half is hidden entirely for cards other
			// than MLU, CPE and SFP.
			p_conf_right.setVisible(isMLUCard || isCPECard || isSFPCard);
			if (isMLUCard || isCPECard) {
				l_CardTypeCon.setSupport(3);
				v_CardTypeCon.setSupport(3);
			} else {
				l_CardTypeCon.setSupport(1);
				v_CardTypeCon.setSupport(1);
			}

			l_BootVersion.setVisible(isMLUCard || isCPECard);
			v_BootVersion.setVisible(isMLUCard || isCPECard);
			// Suspend-all and resume-all require both a CPE card and ML50_CARD support on the
			// network element.
			b_suspendAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.ML50_CARD));
			b_resumeAll.setVisible(isCPECard && model.getMetaLightNE().isSupported(SupportItem.ML50_CARD));

			// Cards other than MLU and CPE get the inventory title. The chassis alarm table is
			// hidden when chassis alarm support is not 3, or when setVersionSupport has not run
			// yet.
			if (!(isMLUCard || isCPECard)) {
				p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle"));
				// hide the alarms of the chassis unless chassis alarms are supported
				if (model.getAID() == EQPTAid.BPL() && !showCHSAlarm){
					// With the alarms panel hidden, the inventory row gets vertical weight 1.0 so
					// it takes the height the alarms panel would otherwise fill.
					p_Alm.setVisible(false);
					// Adding a component that is already in this container removes it first, so
					// this call replaces the constraints set in jbInit instead of adding a second
					// copy; the top inset also grows from 2 to 5.
					add(p_inventoryDetails,
							new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, 
									GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
				}else{
					p_Alm.setVisible(true);
					add(p_inventoryDetails,
							new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, 
									GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
				}

			} else {
				// MLU and CPE cards always show alarms, and their lower group is titled as details
				// rather than inventory.
				p_Alm.setVisible(true);
				p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.DetailsTitle"));
				add(p_inventoryDetails,
						new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, 
								GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

			}

			// CPE cards use their own caption keys for the inventory and configured card-type
			// labels.
			if (isCPECard) {
				l_CardType.setText(GlobalResources.getLocalString("CardView.CardType3000"));
				l_CardTypeCon.setText(GlobalResources.getLocalString("CardView.CardTypeCon3000"));
			} else {
				l_CardType.setText(GlobalResources.getLocalString("CardView.CardType"));
				l_CardTypeCon.setText(GlobalResources.getLocalString("CardView.CardTypeCon"));
			}
		}
	}

	/**
	 * Must run after a CardModel has been set: the model is cast and dereferenced without a null
	 * check. The base refresh runs first, then buttons, value labels and action commands are
	 * updated from the current card state.
	 */
	public void refreshFromModel() {

		super.refreshFromModel();

		CardModel model = (CardModel) getModel();

		// The first AID index is the slot; it keys the per-slot HSL, port and connection lookups
		// further down.
		int slot = model.getCard().getAID().getIndexes()[0];

		//	Set visibility of buttons
		b_restart.setVisible(model.getCard() instanceof MLU || model.getCard() instanceof CPE);

		b_ProtLock.setVisible(model.getCard() instanceof MLU);
		b_ProtSwitch.setVisible(model.getCard() instanceof MLU);
		// Builds "navigate:attached:<class>" or "navigate:peer:<class>", for example
		// "navigate:attached:com.selsaVo.pcgui.model.config.SystemModel". The Class is looked
		// up once and cached in the static systemModelClass.
		b_ConfMLUProt.setActionCommand(new StringBuffer("navigate:")
				.append(model.getMetaLightNE().isAttached() ? "attached" : "peer")
				.append(":")
				.append((systemModelClass == null ? (systemModelClass = classForName("com.selsaVo.pcgui.model.config.SystemModel")) : systemModelClass).getName())
				.toString());


		// Enabled cards get every value filled in and their buttons re-evaluated; disabled cards
		// get the else branch below.
		if (model.isEnabled()) {
			setAllFieldLabelsEnabled(true, this);
			// Strip surrounding "/*" and "*/" from the failure description
			String description = model.getFailureDesc();
			if (description.length() >= 4) {
				int startidx = (description.charAt(0) == '/' && description.charAt(1) == '*') ? 2 : 0;
				int dl = description.length();
				int endoffs = (description.charAt(dl-1) == '/' && description.charAt(dl-2) == '*') ? 2 : 0;
				if (startidx == 2 || endoffs == 2)
					description = description.substring(startidx, dl - endoffs).trim();
			}
			v_desc.setText(description);
			v_part.setText(model.getPartNumber());
			v_serial.setText(model.getSerialNumber());
			v_version.setText(model.getSWVersion());
			// The card status from the model is a resource key that is localized here, not text
			// shown as is.
			v_CardStatus.setText(GlobalResources.getLocalString(model.getCardStatus()));
			v_CardType.setText(model.getCTypeInventory());
			v_CardTypeCon.setText(model.getCTypeConfig());
			v_BootVersion.setText(model.getBootVersion());
			v_hw.setText(model.getHWVersion());
			v_clei.setText(model.getCLEICode());
			l_MACAddr.setText(model.getMACAddress());
			v_Vendor.setText(model.getVendor());
			v_Mpn.setText(model.getMpn());

			// Example: with getMLPEnabled() = 4 the field shows "4", unless the card is a fake
			// MLU8 with, say, 4 unused modems, in which case the localized pattern receives 4 and
			// 4 as its two arguments.
			int mlpunused = model.getMLPUnused();
			v_mentered.setText(model.isFakeMLU8() && mlpunused != 0 ? 
							   MessageFormat.format(GlobalResources.getLocalString("CardView.FakeMLUEnabledModemsFormat"),
													new Object[]{new Integer(model.getMLPEnabled()), new Integer(mlpunused)}) :
							   String.valueOf(model.getMLPEnabled()));
			v_mprequal.setText(String.valueOf(model.getMLPQual()));

			// The restart button's state is only changed when it is currently enabled, and this
			// block never turns a disabled button on: non-CPE cards keep it only when they are not
			// unequipped, and CPE cards keep it only when the HSL in their slot is both enabled
			// and up.
			if (b_restart.isEnabled()) { // don't enable unless must
				b_restart.setEnabled(!model.isUnequipped());
				if (model.getCard() instanceof CPE) {
					if (model.getMetaLightNE().getHSL(model.getCard().getAID().getIndexes()[0]).isEnabled()
							&& model.getMetaLightNE().getHSL(model.getCard().getAID().getIndexes()[0]).isUp())
						b_restart.setEnabled(true);
					else
						b_restart.setEnabled(false);
				}
			}

			// The protection switch stays enabled only on an active, unlocked MLU in a protected
			// system.
			if (b_ProtSwitch.isEnabled()) // don't enable unless must
				b_ProtSwitch.setEnabled(model.isMLUProtectedSystem() && model.isActiveMLU() && !model.isLockedMLU());

			// The button label tracks the lock state, so the same button both sets and releases
			// the protection lock.
			b_ProtLock.setText(model.isLockedMLU() ? GlobalResources.getLocalString("CardView.Button.ReleaseProtLock") : GlobalResources.getLocalString("CardView.Button.ProtLock"));

			// don't enable b_ProtLock if it is currently disabled for a reason.
			// Release Protection Lock even on non-Active card.
			if (b_ProtLock.isEnabled() && !model.isLockedMLU())
				b_ProtLock.setEnabled(model.isActiveMLU()); // must come last

		}
		else {
			// Every field caption is disabled and every value cleared, and then hardware, CLEI,
			// vendor, MPN, part, serial, software and card-type values are filled in again, so a
			// disabled card still shows its identity.
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
			b_restart.setEnabled(false);
			v_hw.setText(model.getHWVersion());
			v_clei.setText(model.getCLEICode());
			v_Vendor.setText(model.getVendor());
			v_Mpn.setText(model.getMpn());
			v_part.setText(model.getPartNumber());
			v_serial.setText(model.getSerialNumber());
			v_version.setText(model.getSWVersion());
			v_CardType.setText(model.getCTypeInventory());
		}
		// Choosing the configure command, by case: an MLU with qualified modems gets an error (a
		// different message when RT_AS_PEER is supported); a CPE without proxy management gets an
		// error while its HSL is enabled and not in diagnostic mode; an SFP gets an error while
		// its Ethernet port is enabled. Every other case opens a configuration dialog as
		// "invokedialog:<container>:<content>".
		if (model.getCard() instanceof MLU) {
			if (model.hasQualifiedModems()) {
				if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RT_AS_PEER))
					b_editConf.setActionCommand("showerror:CardView.ErrorMSG.CannotEditQualifiedPTP");
				else
					b_editConf.setActionCommand("showerror:CardView.ErrorMSG.CannotEditQualified");
			}
			else
				b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent" +
											":com.selsaVo.pcgui.view.dialog.MLUConfigDialogContent");
		}
		else if (model.getCard() instanceof CPE && !model.getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT)) {
			// Uses the slot taken from the AID above; an HSL in diagnostic mode does not block
			// configuration.
			if (model.getHsl(slot).isEnabled() && !model.getHsl(slot).isDiagnostic())
				b_editConf.setActionCommand("showerror:CPEListView.ErrorMsg.Config.HSLEnabled");
			else
				b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent" +
											":com.selsaVo.pcgui.view.dialog.CPEConfigDialogContent");
		}
		else if (model.getCard() instanceof SFP) {
			//If the SFP's Ethernet port is enabled, configuring shows an error dialog
			if(((SFP)model.getCard()).getEthernetPort().isEnabled()){
				b_editConf.setActionCommand("showerror:CardView.ErrorMSG.Config.EthernetEnabled");
			}
			else{
				b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent" +
											":com.selsaVo.pcgui.view.dialog.EQPTConfigDialogContent");
			}
			
		}
		else {
			// Reached by CPE cards that support proxy management and by every card that is not
			// MLU, CPE or SFP; all of them open the CPE configuration dialog.
			b_editConf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent" +
										":com.selsaVo.pcgui.view.dialog.CPEConfigDialogContent");
		}

		// A null date shows as an empty string instead of a formatted year date.
		Date date = model.getManufacturingDate();
		v_mdate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");

		date = model.getLastChangeDate();
		v_cdate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");

		// Dumb cards hide the configure button, except CPE and SFP cards, which always show it.
		b_editConf.setVisible(!model.isDumbCard() || model.getCard() instanceof CPE || model.isSFPCard());

		// checkConfigEnable can only disable the button, so it is consulted only when the button
		// is currently enabled.
		if (b_editConf.isEnabled()) {
			checkConfigEnable();
		}

		// The state caption is re-enabled after the disabled branch greyed every caption, so
		// enabled/disabled stays readable for a disabled card too.
		l_state.setEnabled(true);
		v_state.setText(model.isEnabled() ? 
						GlobalResources.getLocalString("PrimaryState.Enabled"):
						GlobalResources.getLocalString("PrimaryState.Disabled"));
		l_ProtectionMode.setEnabled(true);
		// The protection mode is a tri-state Boolean: true and false map to the ON and OFF keys,
		// and null shows an empty value.
		v_ProtectionMode.setText(model.getProtectionMode() != null ? 
								 GlobalResources.getLocalString(model.getProtectionMode().booleanValue() ? "CardView.Value.Mode.ON" : "CardView.Value.Mode.OFF") :
								 "");

		// CPE-only rows (connection, HSL and port status, MAC address and management) are shown
		// and filled here; the else branch hides all of them for other cards.
		if (model.getCard() instanceof CPE) {

			//Hide the port status of the CPE card when the product supports feature 149
			if (model.getMetaLightNE().isSupported(SupportItem.ETHCPE_AID)) {
				l_portStatus.setVisible(false);
				v_portStatus.setVisible(false);
			}
			else {
				l_portStatus.setVisible(true);
				v_portStatus.setVisible(true);
			}

			l_connStatus.setVisible(true);
			v_connStatus.setVisible(true);
			l_hslStatus.setVisible(true);
			v_hslStatus.setVisible(true);
			l_MACAddrLabel.setVisible(true);
			l_MACAddr.setVisible(true);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT)) {
				l_mgmt.setVisible(true);
				v_mgmt.setVisible(true);
			}

			// The HSL status for the slot is a resource key and is localized before display.
			v_hslStatus.setText(GlobalResources.getLocalString(model.getHslStatus(slot)));

			// A null management state shows as empty, like the protection mode above.
			if(model.getMgmt() != null)
				v_mgmt.setText(model.getMgmt().booleanValue() ? 
					       GlobalResources.getLocalString("PrimaryState.Enabled"):
					       GlobalResources.getLocalString("PrimaryState.Disabled"));
			else
				v_mgmt.setText("");
			
			// Connection text: an active HSL reports partial or full bandwidth, with the bandwidth
			// passed as argument {0} of the localized pattern, or no bandwidth. An inactive HSL
			// also reports no bandwidth, and a disabled card shows empty connection and port
			// status.
			if(model.isEnabled()) {
				if (model.isCPEHslActive(slot)) {
					if (model.isCPEConnPartialBw(slot))
						v_connStatus.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW"),
																  new Object[] {model.getCPEConnBw(slot)}));
					else if (model.isCPEConnFullBw(slot))
						v_connStatus.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW"),
																  new Object[] {model.getCPEConnBw(slot)}));
					else
						v_connStatus.setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
				}
				else
					v_connStatus.setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));

				//Port status only when feature 149 is not supported
				if (!model.getMetaLightNE().isSupported(SupportItem.ETHCPE_AID)) {
					v_portStatus.setText(GlobalResources.getLocalString(model.getPortStatus(slot)));
				}
			}else {
				v_connStatus.setText("");
				v_portStatus.setText("");
			}
			
			// The connection value is drawn in the red label colour when its text contains the
			// localized no-bandwidth or partial-bandwidth string, and in the normal value colour
			// otherwise.
			v_connStatus.setForeground(((v_connStatus.getText().indexOf(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW")) == -1) && 
									    (v_connStatus.getText().indexOf(GlobalResources.getLocalString("NetworkView.Value.ConnPartialBW")) == -1)) ? 
									   UIResources.getColorResource("ObjectArea.ValueLabel.FG") : 
									   UIResources.getColorResource("ObjectArea.RedLabel.FG"));
			
		}
		else {
			// Non-CPE cards hide every CPE-only row, including the management pair that shares a
			// grid cell with protection mode.
			l_connStatus.setVisible(false);
			v_connStatus.setVisible(false);
			l_hslStatus.setVisible(false);
			v_hslStatus.setVisible(false);
			l_portStatus.setVisible(false);
			v_portStatus.setVisible(false);
			l_MACAddrLabel.setVisible(false);
			l_MACAddr.setVisible(false);
			l_mgmt.setVisible(false);
			v_mgmt.setVisible(false);
		}

		// Both buttons open the same dialog content, told apart by the trailing Suspend or Resume
		// argument.
		b_suspendAll.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.CPESuspendAllDialogContent:Suspend");
		b_resumeAll.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.CPESuspendAllDialogContent:Resume");
	}

	/**
	 * Can only disable b_editConf, never enable it. Both cases need RT_AS_PEER support and an MLU
	 * card. Example: with MLU_CARD_PROT also supported, an MLU in slot 3 is locked out whatever
	 * its state; an MLU in slot 4 is locked out only while enabled in a protected system.
	 */
	public void checkConfigEnable() {
		CardModel model = (CardModel) getModel();

		// Disable config of the MLU in slot 4 of an enabled protected system,
		// or of the MLU in slot 3 when feature 33 is supported.
		if ((model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) && (model.getCard() instanceof MLU) && 
			((model.isEnabled() && ((MLU)model.getCard()).getSlotNumber() ==4 && model.isMLUProtectedSystem()) ||
			 (model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_PROT) &&
			  ((MLU)model.getCard()).getSlotNumber() ==3)))
			b_editConf.setEnabled(false);

	}

	/**
	 * Builds the whole component tree once. p_Alm is fetched from the superclass first because it
	 * is added as row 1 here and receives the suspend and resume buttons at the end.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();
		l_state.setText(GlobalResources.getLocalString("CardView.PrimaryState"));
		l_sw.setText(GlobalResources.getLocalString("CardView.CurrentVersion"));
		b_editConf.setText(GlobalResources.getLocalString("CardView.Button.Config"));
		b_suspendAll.setText(GlobalResources.getLocalString("CardView.Button.SuspendAll"));
		b_resumeAll.setText(GlobalResources.getLocalString("CardView.Button.ResumeAll"));
		b_restart.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.InitMLUDialogContent");
		// Negative top and bottom insets shrink the button's margins so it fits the compact status
		// rows; the protection buttons use the same values.
		b_restart.setMargin(new Insets(-2, 4, -1, 4));
		b_restart.setText(GlobalResources.getLocalString("CardView.Button.Restart"));
		p_conf.setTitle(GlobalResources.getLocalString("CardView.ConfigurationGroupTitle"));
		p_status.setTitle(GlobalResources.getLocalString("CardView.Title.Status"));
		p_status.setLayout(gridBagLayout6);
		p_ModemsGroup.setTitle(GlobalResources.getLocalString("CardView.ModemsTitle"));
		p_inventoryDetails.setTitle(GlobalResources.getLocalString("CardView.InventoryInfoTitle"));
		p_left.setLayout(gridBagLayout2);
		p_leftStatus.setLayout(gridBagLayout2);
		l_hw.setText(GlobalResources.getLocalString("CardView.HWVersion"));
		l_clei.setText(GlobalResources.getLocalString("CardView.CLEI"));
		l_desc.setText(GlobalResources.getLocalString("CardView.Description"));
		l_manuDate.setText(GlobalResources.getLocalString("CardView.ManufactureDate"));
		l_sn.setText(GlobalResources.getLocalString("CardView.SerialNumber"));
		l_part.setText(GlobalResources.getLocalString("CardView.PartNmber"));
		l_chgDate.setText(GlobalResources.getLocalString("CardView.LastChangeDate"));
		l_status.setText(GlobalResources.getLocalString("CardView.CardStatus"));
		l_MACAddrLabel.setText(GlobalResources.getLocalString("SDUView.MACAddr"));
		l_mgmt.setText(GlobalResources.getLocalString("CardView.CpeMgmt"));
		p_right.setLayout(gridBagLayout3);
		p_rightStatus.setLayout(gridBagLayout3);
		p_right.setOpaque(false);
		p_rightStatus.setOpaque(false);
		p_left.setOpaque(false);
		p_leftStatus.setOpaque(false);
		l_mentered.setText(GlobalResources.getLocalString("CardView.ModemsEntered"));
		v_mentered.setText("");
		l_mperqual.setText(GlobalResources.getLocalString("CardView.ModemsPrequal"));
		v_mprequal.setText("");
		p_modems_right.setLayout(gridBagLayout4);
		p_modems_left.setLayout(gridBagLayout5);
		p_modems_right.setOpaque(false);
		p_modems_left.setOpaque(false);
		p_modems.setLayout(gridLayout2);
		p_modems.setOpaque(false);
		p_inventory.setLayout(gridLayout2);
		p_inventory.setOpaque(false);
		p_statusBoth.setLayout(gridLayout2);
		p_statusBoth.setOpaque(false);
		JPanel1.setOpaque(false);
		v_desc.setText("---");
		v_serial.setText("---");
		b_ProtSwitch.setMargin(new Insets(-2, 4, -1, 4));
		b_ProtSwitch.setText(GlobalResources.getLocalString("CardView.Button.ProtSwitch"));
		b_ProtSwitch.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ProtSwitchDialogContent");
		b_ProtLock.setMargin(new Insets(-2, 4, -1, 4));
		b_ProtLock.setText(GlobalResources.getLocalString("CardView.Button.ProtLock"));
		b_ProtLock.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ProtLockDialogContent");
		jPanel1.setLayout(flowLayout2);
		jPanel1.setOpaque(false);
		v_CardTypeCon.setText("");
		l_ProtectionMode.setText(GlobalResources.getLocalString("CardView.ProtectionMode"));
		b_ConfMLUProt.setText(GlobalResources.getLocalString("CardView.Link.ConfigureMLUProtection"));
		l_BootVersion.setText(GlobalResources.getLocalString("CardView.BootVersion"));
		v_BootVersion.setText(" ---");
		l_connStatus.setText(GlobalResources.getLocalString("CardView.Conn"));
		l_hslStatus.setText(GlobalResources.getLocalString("CardView.HslStatus"));
		l_portStatus.setText(GlobalResources.getLocalString("CardView.PortStatus"));
		l_Vendor.setText(GlobalResources.getLocalString("CardView.Vendor"));
		l_Mpn.setText(GlobalResources.getLocalString("CardView.MPN"));
		p_conf_content.setOpaque(false);
		p_conf_content.setLayout(gridLayout3);
		p_conf_right.setOpaque(false);
		p_conf_right.setLayout(gridBagLayout7);
		p_conf_left.setOpaque(false);
		p_conf_left.setLayout(gridBagLayout8);
		p_conf_buttons.setOpaque(false);
		p_conf_buttons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout2.setVgap(0);
		v_cdate.setText(" ---");
		v_hslStatus.setText(" ---");
		v_portStatus.setText(" ---");
		v_CardType.setText(" ---");
		v_part.setText(" ---");
		v_clei.setText(" ---");
		v_hw.setText(" ---");
		l_CardType.setEnabled(true);
		this.add(p_conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the content panel
		// is the last cell in both its row and its column.
		p_conf.add(p_conf_content, new GridBagConstraints(0, 0, 0, 0, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_conf_content.add(p_conf_left, null);
		p_conf_content.add(p_conf_right, null);
		p_conf_left.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_conf_left.add(l_ProtectionMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_ProtectionMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		// The management pair takes the same grid cell as the protection mode pair; after a
		// refresh they are never both visible, because protection mode is shown only for MLU cards
		// and the management pair only for CPE cards.
		p_conf_left.add(l_mgmt, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_conf_left.add(v_mgmt, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		// The caption spans two rows, so the value sits beside it and the button row below can
		// span both columns.
		p_conf_right.add(l_CardTypeCon, new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_conf_right.add(v_CardTypeCon, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_conf_right.add(p_conf_buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, -3), 0, 0));
		p_conf_buttons.add(b_ConfMLUProt, null);
		p_conf_buttons.add(b_editConf, null);
		// Weight 1.0 in both directions gives the alarms panel the view's spare height, unless
		// setModelObject hides it and re-adds the inventory group with weight.
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		this.add(p_inventoryDetails, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		p_left.add(l_CardType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 2), 0, 0));
		p_left.add(v_CardType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_left.add(l_part, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_left.add(l_clei, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_left.add(l_hw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_left.add(v_part, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_left.add(v_clei, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_left.add(l_BootVersion, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_left.add(v_hw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(v_mdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(l_manuDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(l_sn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(v_serial, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(l_chgDate, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(v_cdate, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(l_sw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(v_version, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(l_MACAddrLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(l_MACAddr, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(l_Vendor, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(v_Vendor, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_right.add(l_Mpn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_right.add(v_Mpn, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The empty label in the last row takes all spare height in p_right with weighty 1.0, so
		// the inventory rows stay packed at the top.
		JLabel dummy = new JLabel();
		p_right.add(dummy, new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 0), 0, 0));
		this.add(p_ModemsGroup, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		p_ModemsGroup.add(p_modems, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_inventoryDetails.add(p_inventory, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_status, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// The button row sits under the description and spans both columns; it is anchored to the
		// bottom-right, and its right inset of -2 pulls it slightly past the edge.
		p_rightStatus.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0
				, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, -2), 0, 0));
		jPanel1.add(b_ProtLock, null);
		jPanel1.add(b_ProtSwitch, null);
		jPanel1.add(b_restart, null);
		p_status.add(p_statusBoth, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_leftStatus.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_CardStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_connStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_connStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_hslStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_hslStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_leftStatus.add(l_portStatus, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_leftStatus.add(v_portStatus, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_rightStatus.add(v_desc, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_rightStatus.add(l_desc, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_modems.add(p_modems_left, null);
		p_modems.add(p_modems_right, null);
		p_inventory.add(p_left, null);
		p_inventory.add(p_right, null);
		// p_statusBoth uses GridLayout, which ignores these GridBagConstraints, so only the order
		// of the two adds puts p_leftStatus on the left and p_rightStatus on the right.
		p_statusBoth.add(p_leftStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(3, 0, 0, 0), 0, 0));
		p_statusBoth.add(p_rightStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(3, 0, 0, 0), 0, 0));
		p_modems_left.add(l_mentered, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_modems_left.add(v_mentered, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_modems_right.add(l_mperqual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_modems_right.add(v_mprequal, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_left.add(v_BootVersion, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// These buttons are added to the alarms panel's own button area.
		p_Alm.addButton(b_suspendAll);
		p_Alm.addButton(b_resumeAll);
	}

	/**
	 * Pushes per-version support levels to the protection, boot version and management components.
	 * It also records whether chassis alarms are fully supported, which setModelObject reads when
	 * it decides whether to show the backplane alarm table.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_ProtectionMode.setSupport(ver.getMLUProtSupport());
		v_ProtectionMode.setSupport(ver.getMLUProtSupport());
		b_ProtLock.setSupport(ver.getMLUProtSupport());
		b_ProtSwitch.setSupport(ver.getMLUProtSupport());
		b_ConfMLUProt.setSupport(ver.getMLUProtSupport());
		l_BootVersion.setSupport(ver.getBootVersionSupport());
		v_BootVersion.setSupport(ver.getBootVersionSupport());
		l_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
		v_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
		showCHSAlarm = ver.getCHSAlarmSupport() == 3;
	}

	/**
	 * Reads the inherited model field. A backplane AID (compared with equals) gets the chassis
	 * title, a CPE prefix gets the CPE screen title, and anything else uses the superclass format.
	 */
	public MessageFormat getTitleFormat() {
		//check the card is a backplane(CHS)
		if(model.getAID().equals(EQPTAid.BPL())){
			return new MessageFormat(GlobalResources.getLocalString("CardView.TitleFormatForCHS"));
		}
		else if (model.getAID().getPrefix() == AIDPrefix.CPE) {
			return new MessageFormat(GlobalResources.getLocalString("CPEScreen.Title"));
		}
		else {
			return super.getTitleFormat();
		}
	}
	
	 /**
	  * Cached lazily by the navigate command in refreshFromModel, so the class lookup runs on the
	  * first refresh only.
	  */
	 private static Class systemModelClass;
	    /**
	     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
	     * the same message, so callers need no try block.
	     */
	    static Class classForName(String className) {
	        try {
	            return Class.forName(className);
	        }
	        catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	    }
}
