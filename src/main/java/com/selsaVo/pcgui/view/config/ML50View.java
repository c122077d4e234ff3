/*
 * Shows an ML50Model. refreshFromModel fills the status and software values only while the card is
 * enabled, but always fills the inventory values and the state. setModelObject gives the alarms
 * table from AlarmedConfigView the same model, which must also be an AlarmsContainer. jbInit
 * stacks the configuration group with Restart, the alarms panel and the inventory group, leaving
 * '---' in every value until the first refresh. setVersionSupport governs only the boot version
 * row.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.ML50Model;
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
 * Detail screen for the ML50 controller card: status, alarms, inventory; restart.
 */
public class ML50View extends AlarmedConfigView
{
	public ML50View()
	{
		super(ConfigViewTypeSpecifier.ML50);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ML50View.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ML50View.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The cast throws ClassCastException for a model that is not an AlarmsContainer; a null
		// model passes through as null.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	public void setVersionSupport(MLSupport ver)
	{
		// The label and its value take the same support value, so the boot version row is handled
		// as one.
		l_BootVersion.setSupport(ver.getBootVersionSupport());
		v_BootVersion.setSupport(ver.getBootVersionSupport());
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		ML50Model model = (ML50Model)getModel();
		// Status, description, configured card type, software, boot version, MAC address and both
		// dates come from the model only when the card is enabled. A null date shows empty;
		// otherwise yearFormatDate is used.
		if (model.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			v_Status.setText(GlobalResources.getLocalString(model.getML50Status()));
			v_Desc.setText(model.getFailureDesc());
			v_CardTypeCon.setText(model.getCTypeConfig());
			v_SWVersion.setText(model.getSWVersion());
			v_BootVersion.setText(model.getBootVersion());
			v_MACAddr.setText(model.getMACAddr());
			Date date = model.getManufactureDate();
			v_MDate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");
			date = model.getLastChangeDate();
			v_CDate.setText(date != null ? GlobalResources.yearFormatDate(date) : "");
		}
		else
		{
			// Every label is greyed and every value is blanked; the lines after this block put
			// back the inventory values and the state.
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// Inventory data stays meaningful for a disabled card, as in CardView.
		v_CardType.setText(model.getCTypeInventory());
		// These five values are set after the blanking, so for a disabled card they show beside
		// labels that stay greyed, because only l_State is re-enabled below.
		v_Part.setText(model.getPartNumber());
		v_Serial.setText(model.getSerialNumber());
		v_HW.setText(model.getHWVersion());
		v_CLEI.setText(model.getCLEI());
		// setAllFieldLabelsEnabled(false) also greyed the state label, so it is turned back on for
		// both states.
		l_State.setEnabled(true);
		v_State.setText(model.isEnabled() ?
			GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
	}

	/**
	 * Taken from the superclass in jbInit, not constructed here.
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
	JPanel p_buttons = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// Fetched before the layout is built, so the superclass's alarms panel is what goes into
		// row 1.
		p_Alm = super.getAlaramsPanel();
		p_Conf.setTitle(GlobalResources.getLocalString("ML50View.TitleConf"));
		p_Inventory.setTitle(GlobalResources.getLocalString("ML50View.TitleInventory"));
		p_Conf.setLayout(gridBagLayout2);
		p_Inventory.setLayout(gridBagLayout3);
		l_State.setText(GlobalResources.getLocalString("ML50View.State"));
		l_Status.setText(GlobalResources.getLocalString("ML50View.Status"));
		l_Desc.setText(GlobalResources.getLocalString("ML50View.Description"));
		l_CardType.setText(GlobalResources.getLocalString("ML50View.CardType"));
		l_CardTypeCon.setText(GlobalResources.getLocalString("ML50View.CardTypeCon"));
		l_Part.setText(GlobalResources.getLocalString("ML50View.PartNumber"));
		l_Serial.setText(GlobalResources.getLocalString("ML50View.SerialNumber"));
		l_CLEI.setText(GlobalResources.getLocalString("ML50View.CLEI"));
		l_HW.setText(GlobalResources.getLocalString("ML50View.HWVersion"));
		l_SWVersion.setText(GlobalResources.getLocalString("ML50View.SWVersion"));
		l_BootVersion.setText(GlobalResources.getLocalString("ML50View.BootVersion"));
		l_MACAddr.setText(GlobalResources.getLocalString("ML50View.MACAddr"));
		l_MDate.setText(GlobalResources.getLocalString("ML50View.ManufactureDate"));
		l_CDate.setText(GlobalResources.getLocalString("ML50View.LastChangeDate"));
		b_Restart.setText(GlobalResources.getLocalString("ML50View.Button.Restart"));
		b_Restart.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.InitSDUDialogContent");
		p_buttons.setOpaque(false);
		p_buttons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		addRow(p_Conf, l_State, v_State, 0);
		addRow(p_Conf, l_Status, v_Status, 1);
		addRow(p_Conf, l_Desc, v_Desc, 2);
		// The button panel spans all three columns on row 3 and is anchored east, which puts
		// Restart under the right end of the value column.
		p_Conf.add(p_buttons, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_buttons.add(b_Restart, null);
		// The inventory group has eleven rows, 0 to 10. Each index is used once, so no two rows
		// overlap.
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
		// Only the alarms panel takes spare height (weighty 1, fill BOTH); the groups above and
		// below keep their natural height.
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
		// The label goes in column 0 with no stretch. The value spans columns 1 and 2 and takes
		// the spare width, so buttons placed in column 2 line up with the right end of the values.
		p.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p.add(v, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}
