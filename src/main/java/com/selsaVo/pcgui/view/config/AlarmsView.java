/*
 * Shows a configuration screen with two tables, one for current alarms and one for events, both
 * bound to an AlarmsModel. The constructor builds the layout through jbInit. setModelObject binds
 * the alarms table to the model itself and the events table to the model's event buffer.
 * setVersionSupport and refreshFromModel then decide which buttons are shown, enabled or routed to
 * the attached or peer side. The CPE environmental alarms button searches the main frame's tree
 * when it is clicked and navigates to the matching environmental alarms model.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityAlarmsTable;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.AlarmsModel;
import com.selsaVo.pcgui.model.config.CPEListModel;
import com.selsaVo.pcgui.model.config.CardModel;
import com.selsaVo.pcgui.model.config.EnvironmentalAlarmsModel;
import com.selsaVo.pcgui.model.config.SystemModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

public class AlarmsView extends ConfigView {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel groupPanel1 = new GroupPanel();
	GroupPanel groupPanel2 = new GroupPanel();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	JScrollPane jScrollPane2 = EntityTable.createScrollPaneForEntityTable();
	DynamicButton dynamicButton1 = new DynamicButton();
	EntityAlarmsTable events = new EntityAlarmsTable(2);
	EntityAlarmsTable alarms = new EntityAlarmsTable(1);
	DynamicButton b_cutoff = new DynamicButton();
	LinkButton linkButtonEnvAlarms = new LinkButton();
	LinkButton b_cpeEnvAlarms = new LinkButton();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	LinkButton b_viewpeer = new LinkButton();

	/**
	 * Creates a new <code>AlarmsView</code> instance.
	 *
	 */
	public AlarmsView () {
		super(ConfigViewTypeSpecifier.ALARMS);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("AlarmsView.TitleFormat"));
		// An exception from jbInit is only printed, so construction goes on with whatever part of
		// the layout was already built.
		try { jbInit(); } catch (Exception ex) { ex.printStackTrace(); }
		// The cutoff button is unavailable under read-only permission, while both environmental
		// alarm links stay usable.
		b_cutoff.setEnabledOnReadOnly(false);
		linkButtonEnvAlarms.setEnabledOnReadOnly(true);
		b_cpeEnvAlarms.setEnabledOnReadOnly(true);
	}

	public JTable getAlarmsTable() {
		return alarms;
	}

	public JTable getEventsTable() {
		return events;
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The model must also implement AlarmsContainer. A null model casts to null, so the alarms
		// table is unbound, and the next line does the same for the events table with an explicit
		// check.
		alarms.setContainer((AlarmsContainer) model);
		events.setContainer((model == null ? null : ((AlarmsModel) model).getEventBuffer()));
	}

	public void setVersionSupport(MLSupport ver) {
		// Passes 3 only when environmental alarm support is 3 and ML50 card support is 1, for
		// example (3, 1) gives 3 and (3, 0) gives 1; the CPE link below uses peer support the same
		// way.
		linkButtonEnvAlarms.setSupport(ver.getEnvAlarmSupport() == 3 && ver.getMl50CardSupport() == 1 ? 3 : 1);
		b_cpeEnvAlarms.setSupport(ver.getEnvAlarmSupport() == 3 && ver.getRtAsPeerSupport() == 1 ? 3 : 1);
		b_cutoff.setSupport(ver.getAlarmCutOffSupport());
		// The cutoff button is shown only when cutoff support is exactly 3, not merely passed the
		// value as the links are.
		b_cutoff.setVisible(ver.getAlarmCutOffSupport() == 3);
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
	}

	public void refreshFromModel() {
		super.refreshFromModel();
		// The prefix names the side this view is already on; for an attached element it is
		// "navigate:attached:", so the environmental alarms link opens the same side.
		String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
		// Keeps whatever enable state the superclass refresh left and also requires the peer to be
		// accessible.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
		if(b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.selsaVo.pcgui.model.config.AlarmsModel");
		linkButtonEnvAlarms.setActionCommand(navigate + "com.selsaVo.pcgui.model.config.EnvironmentalAlarmsModel");
		// Cutoff is turned off while the model reports external control; this cast assumes the
		// bound model is an AlarmsModel.
		b_cutoff.setEnabled(b_cutoff.isEnabled() && !((AlarmsModel) model).isExternalControl());
		b_viewpeer.setText(GlobalResources.getLocalString("AlarmsView.Link.ViewInPeer"));
	}

	/**
	 * Builds the layout: the alarms group sits in grid row 0 with vertical weight 1.0, so it takes
	 * the spare height, and the events group sits in row 1 under it. jScrollPane1 holds the alarms
	 * table and jScrollPane2 holds the events table.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		dynamicButton1.setText(GlobalResources.getLocalString("AlarmsView.Button.ClearEvents"));
		// The cutoff button carries a command string that names its dialog content class and has
		// no listener of its own here.
		b_cutoff.setActionCommand("invokedialog:" + "com.selsaVo.pcgui.view.dialog.AlarmCutoffDialogContent");
		b_cutoff.setText(GlobalResources.getLocalString("AlarmsView.Button.AlarmCutoff"));
		b_cpeEnvAlarms.setText(GlobalResources.getLocalString("AlarmsView.Button.CPEEnvAlarms"));
		b_cpeEnvAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("AlarmsView.Button.CPEEnvAlarmsView"));
		b_cutoff.setIcon(UIResources.ICON_ALARM_CUTOFF);
		// Using the same image for the disabled state keeps the icon from being drawn greyed out.
		b_cutoff.setDisabledIcon(UIResources.ICON_ALARM_CUTOFF);
		dynamicButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doClearEvents(e);
				}
			});
		dynamicButton1.setEnabledOnReadOnly(true);
		jScrollPane1.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
		jScrollPane1.setMinimumSize(new Dimension(452, 124));
		jScrollPane2.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
		jScrollPane2.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
		jScrollPane2.setMinimumSize(new Dimension(452, 141));
		groupPanel1.setTitle(GlobalResources.getLocalString("AlarmsView.EventsSectionTitle"));
		groupPanel2.setTitle(GlobalResources.getLocalString("AlarmsView.AlarmsSectionTitle"));
		jPanel1.setLayout(flowLayout1);
		jPanel1.setOpaque(false);
		flowLayout1.setHgap(5);
		// Added first but placed in row 1, so the events section appears below the alarms section.
		this.add(groupPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 3, 0), 0, 0));
		groupPanel1.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
		jScrollPane2.getViewport().add(events, null);
		groupPanel1.add(dynamicButton1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		this.add(groupPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
		// The table spans two columns so the row beneath can hold the view-in-peer link in column
		// 0 and the button strip in column 1.
		groupPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		groupPanel2.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
		groupPanel2.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
		jScrollPane1.getViewport().add(alarms, null);
		jPanel1.add(linkButtonEnvAlarms, null);
		jPanel1.add(b_cpeEnvAlarms, null);
		jPanel1.add(b_cutoff, null);
		// The target is looked up at click time, so it reflects the tree as it stands when the
		// user clicks.
		b_cpeEnvAlarms.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					GlobalResources.getTopFrame().navigate(getCpeModel());
				}
			});
	}

	/**
	 * Requires a bound AlarmsModel, because the model is cast without a null check.
	 */
	void doClearEvents(ActionEvent e) {
		((AlarmsModel) model).clearEventBuffer();
	}

        private ConfigScreenModel getCoModel() {
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) GlobalResources.getTopFrame().getPairModel().getTreeModel().getRoot();
                for (int i = root.getChildCount(); i-- > 0; ) {
                        ConfigScreenModel child = (ConfigScreenModel) root.getChildAt(i);
                        if((child instanceof SystemModel) && child.getMetaLightNE() != null) {
                                return findCoModel(child);
                        }
                }
                return null;
        }

        private ConfigScreenModel findCoModel(ConfigScreenModel model) {
                if(model.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS) {
                        if(model.getAID() == null) {
                                return model;
                        }
                }
                for (int i = model.getChildCount(); i-- > 0; ) {
                        ConfigScreenModel child = (ConfigScreenModel) model.getChildAt(i);
                        ConfigScreenModel ret = findCoModel(child);
                        if(ret != null) return ret;
                }
                return null;
        }

	/**
	 * Scans the root's children from last to first and stops at the first CPEListModel or
	 * CardModel that has a network element. It returns that child's search result even when that
	 * result is null, and returns null when no such child exists.
	 */
	private ConfigScreenModel getCpeModel() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) GlobalResources.getTopFrame().getPairModel().getTreeModel().getRoot();
		for (int i = root.getChildCount(); i-- > 0; ) {
			ConfigScreenModel child = (ConfigScreenModel) root.getChildAt(i);
			if((child instanceof CPEListModel || child instanceof CardModel) && child.getMetaLightNE() != null) {
				return findCpeModel(child);
			}
		}
		return null;
	}

	/**
	 * Depth-first search, visiting children from last to first. An environmental alarms node
	 * matches when its all-CPEs flag is the opposite of ML50 card support: with ML50 support it
	 * must not be the all-CPEs list, and without it it must be. A non-matching node's children are
	 * still searched, and every node of this type is assumed to be an EnvironmentalAlarmsModel.
	 */
	private ConfigScreenModel findCpeModel(ConfigScreenModel model) {
		if(model.getTypeSpecifier() == ConfigViewTypeSpecifier.ENVALAMRMS) {
			if(model.getMetaLightNE().isSupported(SupportItem.ML50_CARD) && !((EnvironmentalAlarmsModel) model).isAllCPEsList())
				return model;
			else if(!model.getMetaLightNE().isSupported(SupportItem.ML50_CARD) && ((EnvironmentalAlarmsModel) model).isAllCPEsList())
				return model;
		}
		for (int i = model.getChildCount(); i-- > 0; ) {
			ConfigScreenModel child = (ConfigScreenModel) model.getChildAt(i);
			ConfigScreenModel ret = findCpeModel(child);
			if(ret != null) return ret;
		}
		return null;
	}
}
