/*
 * Builds the Ethernet port form, fills it from an EthernetDialogModel and writes it back. The form
 * is a grid of five label-and-combo rows plus two check boxes. setVersionSupport and getFromModel
 * decide which rows are shown. performEdit then sends only visible fields that hold a definite
 * value, and changeEnabled greys every control when the ports are disabled or mixed.
 * createPeerContent builds the second side of the dual dialog, linked back to this one through
 * peerContent.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.MDIType;
import com.selsaVo.mlenum.QoSType;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.EthernetDialogModel;
import com.selsaVo.pcgui.view.InnerDualDialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * One side of the dual Ethernet port dialog (ENT-/ED-/DLT-ETH): mode, MDI, priority, flow
 * control, learning, scheduler and QoS of the selected ports. Disabled ports show their defaults.
 */
public class EthernetDialogContent extends InnerDualDialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_mode = new DialogBoldLabel();
	DialogComboBox cb_mode = new DialogComboBox();
	DialogBoldLabel l_mdi = new DialogBoldLabel();
	/**
	 * Built from the class that loadClass returns, so that enumeration is initialised first; the
	 * mode combo starts empty and is filled in getFromModel.
	 */
	DialogComboBox cb_mdi = new DialogComboBox(loadClass("com.selsaVo.mlenum.MDIType"));
	DialogBoldLabel l_priority = new DialogBoldLabel();
	DialogComboBox cb_priority = new DialogComboBox(loadClass("com.selsaVo.mlenum.EthPriority"));
	DialogBoldLabel l_schedule = new DialogBoldLabel();
	DialogComboBox cb_schedule = new DialogComboBox(loadClass("com.selsaVo.mlenum.SchedulerType"));
	DialogBoldLabel l_qos = new DialogBoldLabel();
	DialogComboBox cb_qos = new DialogComboBox(loadClass("com.selsaVo.mlenum.QoSType"));
	MultiValueCheckBox ch_flowControl = new MultiValueCheckBox();
	MultiValueCheckBox ch_learning = new MultiValueCheckBox();

	public EthernetDialogContent(String[] args) {
		this();
	}

	public EthernetDialogContent() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_mode.setText(GlobalResources.getLocalString("EthernetDialogContent.Mode"));
		l_mdi.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
		l_priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority"));
		l_schedule.setText(GlobalResources.getLocalString("EthernetDialogContent.Scheduler"));
		l_qos.setText(GlobalResources.getLocalString("EthernetDialogContent.QoS"));
		ch_flowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl"));
		ch_learning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learning"));
		// Each entry is a label and its control. The loop puts entry i in grid row i, with 5
		// pixels above every row but the first, and only the control column takes extra width. The
		// check boxes below sit in fixed grid rows 5 and 6, so adding an entry here means moving
		// them down.
		Component[][] rows = { {l_mode, cb_mode}, {l_mdi, cb_mdi}, {l_priority, cb_priority},
			{l_schedule, cb_schedule}, {l_qos, cb_qos} };
		for (int i = 0; i < rows.length; i++) {
			this.add(rows[i][0], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? 0 : 5, 0, 0, 0), 0, 0));
			this.add(rows[i][1], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(i == 0 ? 0 : 5, 5, 0, 0), 0, 0));
		}
		this.add(ch_flowControl, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(ch_learning, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Learning follows its support; the scheduler belongs to the bridge when the bridge has one.
	 */
	public void setVersionSupport(MLSupport ver) {
		ch_learning.setSupport(ver.getEthLearnSupport());
		// Learning is shown only at support level 3. performEdit skips it while hidden, so its
		// value is then never sent.
		ch_learning.setVisible(ver.getEthLearnSupport() == 3);
		// The scheduler label and combo are hidden when schedule-in-bridge support is 3, which
		// also keeps performEdit from sending the schedule.
		l_schedule.setVisible(ver.getScheduleInBridgeSupport() != 3);
		cb_schedule.setVisible(ver.getScheduleInBridgeSupport() != 3);
	}

	protected InnerDualDialogContent createPeerContent() {
		EthernetDialogContent theContent = new EthernetDialogContent();
		// Only the new content's link back to this one is set here.
		theContent.peerContent = this;
		return theContent;
	}

	public Class getModelClass() {
		return EthernetDialogModel.class;
	}

	public void getFromModel() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		// Gigabit modes only on gigabit ports.
		EthMode[] modes = { EthMode.AUTO, EthMode.FULL_10, EthMode.HALF_10, EthMode.FULL_100,
			EthMode.HALF_100, EthMode.FULL_1000, EthMode.HALF_1000 };
		// Gigabit optic ports get all seven modes. Other ports stop before index 5, so their list
		// ends at HALF_100 and has no 1000 modes.
		for (int i = 0; i < (model.isPortGigaOptic() ? modes.length : 5); i++)
			cb_mode.addItem(modes[i]);
		l_mdi.setVisible(model.isPortSupportMDI());
		cb_mdi.setVisible(model.isPortSupportMDI());
		l_qos.setVisible(model.isPortSupportL3());
		cb_qos.setVisible(model.isPortSupportL3());
		// A disabled port shows the model's defaults instead of live values; a null (mixed) state
		// takes the else branch and reads the current values.
		if (model.getEnabled() == Boolean.FALSE) {
			cb_mode.setSelectedItem(model.getDefaultMode());
			cb_mdi.setSelectedItem(model.getDefaultMDI());
			cb_priority.setSelectedItem(model.getDefaultPrority());
			cb_schedule.setSelectedItem(model.getDeafultSchedule());
			cb_qos.setSelectedItem(model.getDeafultQos());
			ch_flowControl.setSelected(toBoolean(model.getDefaultFlowControl()));
			ch_learning.setSelected(toBoolean(model.getDeafultLearning()));
		}
		else {
			cb_mode.setSelectedItem(model.getEnumerationValue("Mode"));
			cb_mdi.setSelectedItem(model.getEnumerationValue("MDI"));
			cb_priority.setSelectedItem(model.getEnumerationValue("Priority"));
			cb_schedule.setSelectedItem(model.getEnumerationValue("Schedule"));
			cb_qos.setSelectedItem(model.getEnumerationValue("Qos"));
			// toBoolean turns a mixed BoolYN value into null rather than false.
			ch_flowControl.setSelected(toBoolean(model.getEnumerationValue("FlowControl")));
			ch_learning.setSelected(toBoolean(model.getEnumerationValue("Learning")));
		}
		// Runs after every value is set, so the controls end up greyed for a disabled or mixed
		// selection.
		changeEnabled(model.getEnabled());
	}

	/**
	 * A CPE port comes and goes with its CPE unit (CPEPort follows the unit's state and keeps
	 * no state of its own), so its Enabled box is shown greyed.
	 */
	protected boolean canDelete() {
		// Only the AID of the first selected entity is checked, so a selection is judged by its
		// first port; a CPE prefix gives false.
		return !((EthAid)((EthernetDialogModel)model).getEntities()[0].getAID()).isPrefixCPE();
	}

	/** YES/NO as a check box state; anything else (mixed) as null. */
	private static Boolean toBoolean(Object yn) {
		return yn == BoolYN.YES ? Boolean.TRUE : yn == BoolYN.NO ? Boolean.FALSE : null;
	}

	public void changeEnabled(Boolean enabled) {
		// A null (mixed) state counts as disabled.
		boolean b = enabled != null && enabled.booleanValue();
		setEnabled(b);
		// Counts down from the last child to index 0; every direct child, labels included, takes
		// the panel's state.
		for (int i = getComponentCount(); i-- > 0;)
			getComponent(i).setEnabled(b);
	}

	/**
	 * Shown values that are not mixed are put in the model, which sends them for all ports.
	 */
	public boolean performEdit() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		// A null selection leaves that field unchanged in the model; this covers ports whose
		// values differ.
		if (cb_mode.getSelectedItem() != null)
			model.setMode((EthMode)cb_mode.getSelectedItem());
		// Hidden fields are skipped: MDI and QoS when the port lacks them, and the scheduler when
		// the bridge owns it. Mode, priority and flow control have no visibility check.
		if (cb_mdi.isVisible() && cb_mdi.getSelectedItem() != null)
			model.setMDI((MDIType)cb_mdi.getSelectedItem());
		if (cb_priority.getSelectedItem() != null)
			model.setPriority((EthPriority)cb_priority.getSelectedItem());
		if (cb_schedule.isVisible() && cb_schedule.getSelectedItem() != null)
			model.setSchedule((SchedulerType)cb_schedule.getSelectedItem());
		if (cb_qos.isVisible() && cb_qos.getSelectedItem() != null)
			model.setQos((QoSType)cb_qos.getSelectedItem());
		if (ch_flowControl.getSelected() != null)
			model.setFlowControl(BoolYN.valueOf(ch_flowControl.getSelected().booleanValue()));
		if (ch_learning.isVisible() && ch_learning.getSelected() != null)
			model.setLearning(BoolYN.valueOf(ch_learning.getSelected().booleanValue()));
		// The model sends the collected values, and its result is returned as this method's
		// result.
		return model.performEdit();
	}

	public boolean hasComparingWarnings() {
		return false;
	}

	public boolean hasComparingErrors() {
		return false;
	}

	/** Class.forName also initializes the enumeration, which registers its values. */
	static Class loadClass(String className) {
		// Turns the checked ClassNotFoundException into an Error, so field initialisers can call
		// this even though the constructors declare no exceptions.
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
