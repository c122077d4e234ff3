/*
 * Shows one SDU in a configuration group, an alarms table and an inventory group, with restart,
 * protection switch and configure-protection controls. The constructor lays everything out through
 * jbInit with "---" placeholders and then sets the protection link's enablement flags.
 * setModelObject binds the alarms table to the model, and setVersionSupport gates the protection
 * and boot-version widgets. refreshFromModel fills the values from the SDUModel and rewrites the
 * commands of the three controls on every call. Each command either opens a dialog or shows an
 * error message, depending on the SDU's current state.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.SDUModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Detail screen for one SDU: status and protection, alarms, inventory; restart and protection
 * switch.
 */
public class SDUView extends AlarmedConfigView
{
	public SDUView()
	{
		super(ConfigViewTypeSpecifier.SDU);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The protection link is turned off under read-only permission but kept usable while the
		// SDU itself is disabled.
		b_ConfProt.setEnabledOnReadOnly(false);
		b_ConfProt.setEnabledWhenEntityDisabled(true);
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The superclass stores the model first. The cast requires the model to also be an
		// AlarmsContainer; otherwise it throws ClassCastException.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	public void setVersionSupport(MLSupport ver)
	{
		// Restart follows its own support level. The switch button, the protection link and the
		// protection-mode row all follow SDU protection support, and both boot-version widgets
		// follow boot-version support.
		b_Restart.setSupport(ver.getSDURestartSupport());
		b_ProtSwitch.setSupport(ver.getSDUProtSupport());
		b_ConfProt.setSupport(ver.getSDUProtSupport());
		l_ProtMode.setSupport(ver.getSDUProtSupport());
		v_ProtMode.setSupport(ver.getSDUProtSupport());
		l_BootVersion.setSupport(ver.getBootVersionSupport());
		v_BootVersion.setSupport(ver.getBootVersionSupport());
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		SDUModel model = (SDUModel)getModel();
		if (model.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			// Only this branch writes status, description, configured type, software, boot, MAC
			// address and dates. In the disabled branch they keep the "" written by
			// setAllValueLabelsText.
			v_Status.setText(GlobalResources.getLocalString(model.getSDUStatus()));
			v_Desc.setText(model.getFailureDesc());
			v_CardTypeCon.setText(model.getCTypeConfig());
			v_SWVersion.setText(model.getSWVersion());
			v_BootVersion.setText(model.getBootVersion());
			v_MACAddr.setText(model.getMACAddr());
			Date date = model.getManufactureDate();
			// A missing date shows as an empty string instead of being passed to yearFormatDate;
			// the last-change date below is handled the same way.
			v_MDate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");
			date = model.getLastChangeDate();
			v_CDate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");
		}
		else
		{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// Inventory data stays meaningful for a disabled card, as in CardView.
		v_CardType.setText(model.getCTypeInventory());
		v_Part.setText(model.getPartNumber());
		v_Serial.setText(model.getSerialNumber());
		v_HW.setText(model.getHWVersion());
		v_CLEI.setText(model.getCLEI());
		l_State.setEnabled(true);
		v_State.setText(model.isEnabled() ?
			GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// Like l_State, this label is re-enabled after setAllFieldLabelsEnabled(false) has dimmed
		// it, so the protection mode stays readable on a disabled SDU.
		l_ProtMode.setEnabled(true);
		// A null protection setting shows blank; otherwise true maps to the CardView ON text and
		// false to the OFF text.
		v_ProtMode.setText(model.getSDUProt() != null ?
			GlobalResources.getLocalString(model.getSDUProt().booleanValue() ? "CardView.Value.Mode.ON" : "CardView.Value.Mode.OFF") : "");
		// jbInit sets no command for this link. Its target is chosen here on each refresh,
		// attached or peer depending on the NE.
		b_ConfProt.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") +
			":com.selsaVo.pcgui.model.config.SystemModel");
		// The same checks as EQPTListView applies to an SDU; a failed check shows its message.
		b_Restart.setActionCommand(model.getSDUStatus() != null && model.getSDUStatus().isUnequipped() ?
			"showerror:EQPTList.ErrorMsg.Restart.UnequippedSDU" :
			"invokedialog:com.selsaVo.pcgui.view.dialog.InitSDUDialogContent");
		// The checks run in order and the first failure wins. A null or NO protection setting
		// gives NOSDUProt. Protection YES with this SDU active but a standby status other than
		// STANDBY gives NoStandBySDU. Only when all three checks pass does the switch dialog open.
		if (model.getSDUProt() != BoolYN.YES)
			b_ProtSwitch.setActionCommand("showerror:EQPTList.ErrorMsg.ProtSW.NOSDUProt");
		else if (!model.isActive())
			b_ProtSwitch.setActionCommand("showerror:EQPTList.ErrorMsg.ProtSW.NotActiveSDU");
		else if (model.getStandBySDUStatus() != SDUStatus.STANDBY)
			b_ProtSwitch.setActionCommand("showerror:EQPTList.ErrorMsg.ProtSW.NoStandBySDU");
		else
			b_ProtSwitch.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ProtSwitchDialogContent");
	}

	/**
	 * This panel is not created here; jbInit takes it from the superclass.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Inventory = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FieldLabel l_State = new FieldLabel();
	ValueLabel v_State = new ValueLabel();
	FieldLabel l_Status = new FieldLabel();
	ValueLabel v_Status = new ValueLabel();
	FieldLabel l_ProtMode = new FieldLabel();
	ValueLabel v_ProtMode = new ValueLabel();
	FieldLabel l_Desc = new FieldLabel();
	ValueLabel v_Desc = new ValueLabel();
	FieldLabel l_CardType = new FieldLabel();
	ValueLabel v_CardType = new ValueLabel();
	FieldLabel l_CardTypeCon = new FieldLabel();
	ValueLabel v_CardTypeCon = new ValueLabel();
	FieldLabel l_Part = new FieldLabel();
	ValueLabel v_Part = new ValueLabel();
	FieldLabel l_Serial = new FieldLabel();
	ValueLabel v_Serial = new ValueLabel();
	FieldLabel l_CLEI = new FieldLabel();
	ValueLabel v_CLEI = new ValueLabel();
	FieldLabel l_HW = new FieldLabel();
	ValueLabel v_HW = new ValueLabel();
	FieldLabel l_SWVersion = new FieldLabel();
	ValueLabel v_SWVersion = new ValueLabel();
	FieldLabel l_BootVersion = new FieldLabel();
	ValueLabel v_BootVersion = new ValueLabel();
	FieldLabel l_MACAddr = new FieldLabel();
	ValueLabel v_MACAddr = new ValueLabel();
	FieldLabel l_MDate = new FieldLabel();
	ValueLabel v_MDate = new ValueLabel();
	FieldLabel l_CDate = new FieldLabel();
	ValueLabel v_CDate = new ValueLabel();
	DynamicButton b_Restart = new DynamicButton();
	DynamicButton b_ProtSwitch = new DynamicButton();
	LinkButton b_ConfProt = new LinkButton();
	JPanel p_buttons = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();
		p_Conf.setTitle(GlobalResources.getLocalString("SDUView.TitleConf"));
		p_Inventory.setTitle(GlobalResources.getLocalString("SDUView.TitleInventory"));
		p_Conf.setLayout(gridBagLayout2);
		p_Inventory.setLayout(gridBagLayout3);
		l_State.setText(GlobalResources.getLocalString("SDUView.State"));
		l_Status.setText(GlobalResources.getLocalString("SDUView.Status"));
		l_ProtMode.setText(GlobalResources.getLocalString("SDUView.ProtectionMode"));
		l_Desc.setText(GlobalResources.getLocalString("SDUView.Description"));
		l_CardType.setText(GlobalResources.getLocalString("SDUView.CardType"));
		l_CardTypeCon.setText(GlobalResources.getLocalString("SDUView.CardTypeCon"));
		l_Part.setText(GlobalResources.getLocalString("SDUView.PartNumber"));
		l_Serial.setText(GlobalResources.getLocalString("SDUView.SerialNumber"));
		l_CLEI.setText(GlobalResources.getLocalString("SDUView.CLEI"));
		l_HW.setText(GlobalResources.getLocalString("SDUView.HWVersion"));
		l_SWVersion.setText(GlobalResources.getLocalString("SDUView.SWVersion"));
		l_BootVersion.setText(GlobalResources.getLocalString("SDUView.BootVersion"));
		l_MACAddr.setText(GlobalResources.getLocalString("SDUView.MACAddr"));
		l_MDate.setText(GlobalResources.getLocalString("SDUView.ManufactureDate"));
		l_CDate.setText(GlobalResources.getLocalString("SDUView.LastChangeDate"));
		b_Restart.setText(GlobalResources.getLocalString("SDUView.Button.Restart"));
		b_ProtSwitch.setText(GlobalResources.getLocalString("SDUView.Button.ProtSwitch"));
		b_ConfProt.setText(GlobalResources.getLocalString("SDUView.Link.ConfigureSDUProtection"));
		// These are starting commands only; every refreshFromModel call replaces both of them.
		b_Restart.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.InitSDUDialogContent");
		b_ProtSwitch.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ProtSwitchDialogContent");
		p_buttons.setOpaque(false);
		p_buttons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		addRow(p_Conf, l_State, v_State, 0);
		addRow(p_Conf, l_Status, v_Status, 1);
		addRow(p_Conf, l_ProtMode, v_ProtMode, 2);
		addRow(p_Conf, l_Desc, v_Desc, 3);
		// Row 4 spans all three columns with anchor EAST, so the button strip sits right-aligned
		// under the description row.
		p_Conf.add(p_buttons, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// The flow layout places these left to right: configure-protection link, protection
		// switch, restart.
		p_buttons.add(b_ConfProt, null);
		p_buttons.add(b_ProtSwitch, null);
		p_buttons.add(b_Restart, null);
		addRow(p_Inventory, l_CardType, v_CardType, 0);
		addRow(p_Inventory, l_CardTypeCon, v_CardTypeCon, 1);
		addRow(p_Inventory, l_Part, v_Part, 2);
		addRow(p_Inventory, l_Serial, v_Serial, 3);
		addRow(p_Inventory, l_CLEI, v_CLEI, 4);
		addRow(p_Inventory, l_HW, v_HW, 5);
		addRow(p_Inventory, l_SWVersion, v_SWVersion, 6);
		addRow(p_Inventory, l_BootVersion, v_BootVersion, 7);
		addRow(p_Inventory, l_MACAddr, v_MACAddr, 8);
		addRow(p_Inventory, l_MDate, v_MDate, 9);
		addRow(p_Inventory, l_CDate, v_CDate, 10);
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// Only the alarms panel gets weighty 1.0 and fills BOTH. It absorbs the spare height,
		// while the configuration and inventory groups keep their preferred heights.
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_Inventory, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
		// Placeholders until the first refreshFromModel.
		setAllValueLabelsText("---", this);
	}

	/**
	 * One label/value row of a group panel.
	 */
	private static void addRow(JPanel p, FieldLabel l, ValueLabel v, int row)
	{
		// The label column has no weight, so it is as wide as the widest label, indented 19 pixels
		// from the group border.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The value spans columns 1 and 2 with all the spare width, which keeps the button strip
		// on row 4 aligned with the value column.
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}
