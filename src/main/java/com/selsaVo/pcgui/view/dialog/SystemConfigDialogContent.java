/*
 * Builds a Swing panel that edits a node's system settings and writes them back through a
 * SystemConfigDialogModel. The settings are node type, DS3 type, output relays, SDU and MLU
 * protection, MLU auto-provisioning, CTC, sealing current and alarm LED, plus a check box that
 * also applies CTC to the other end. setModelObject trims the node-type list, setVersionSupport
 * shows or hides rows by support level, and getFromModel copies model values into the widgets and
 * enables them. The checks (hasInputErrors, needWarning, getOptionMessage) compare the widgets
 * against the model. performEdit then writes every value, gathers TL1 errors and timeouts from
 * each edit, and reboots when DS3 type, node config or CTC changed.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.AlarmLedMode;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.SystemConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.AsciiDocument;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Every method below casts the inherited model field to SystemConfigDialogModel, so it needs a
 * model of the class returned by getModelClass to have been set through setModelObject first.
 */
public class SystemConfigDialogContent extends DialogContent
{
  private AsciiDocument doc_tid = new AsciiDocument(20);
  GridBagLayout	        gridBagLayout1 			= new GridBagLayout();
  DialogBoldLabel       l_NodeTypeLabel			= new DialogBoldLabel();
  DialogBoldLabel       l_DS3TypeLabel			= new DialogBoldLabel();
  DialogBoldLabel       l_mluprov				= new DialogBoldLabel();
  DialogBoldLabel       l_ctc				= new DialogBoldLabel();
  DialogBoldLabel       l_OutRelaysLabel		= new DialogBoldLabel();
  JLabel				jLabel1 				= new JLabel();
  DialogBoldLabel		l_mluprot				= new DialogBoldLabel();
  DialogBoldLabel		l_sduprot				= new DialogBoldLabel();
  DialogNoteLabel       l_Note					= new DialogNoteLabel();
  DialogComboBox		cb_nodetype				= new DialogComboBox(NodeConfig.class);
  DialogComboBox		cb_ds3type				= new DialogComboBox(DS3Type.class);
  DialogComboBox		cb_output				= new DialogComboBox(BoolYN.class);
  DialogComboBox		cb_sduprot				= new DialogComboBox(BoolYN.class);
  DialogComboBox		cb_mluprot				= new DialogComboBox(BoolYN.class);
  DialogComboBox        cb_mluauto				= new DialogComboBox(BoolYN.class);
  DialogComboBox		cb_ctc					= new DialogComboBox(BoolYN.class);
  DialogComboBox		cb_sealing				= new DialogComboBox(BoolYN.class);
  DialogBoldLabel		l_sealing				= new DialogBoldLabel();
  /**
   * Its target depends on model.isAttached(): performEdit sends the CTC choice to the peer when
   * attached, and to the attached node otherwise.
   */
  MultiValueCheckBox    ch_ApplyToPeer			= new MultiValueCheckBox();
  DialogComboBox		cb_alarmLed				= new DialogComboBox(AlarmLedMode.class);
  DialogBoldLabel		l_alarmLed				= new DialogBoldLabel();

  /**
   *  Constructs the panel
   */
  public SystemConfigDialogContent(String args[])
  {
	// The arguments are ignored; the panel is built exactly as by the no-argument constructor.
	this();
  }

  public SystemConfigDialogContent()
  {
	try
	{
	  // A failure while laying out widgets is only printed, so the panel is still returned and the
	  // renderers below are still installed, possibly on a partial layout.
	  jbInit();
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
	//create a renderer for a list box
	ListCellRenderer nodetype_renderer = new ListCellRenderer()
										{
										  // The label type depends on two facts: whether the row
										  // is highlighted and whether it equals the combo's
										  // current selection. Both gives TYPE_BOTH, highlight
										  // only gives TYPE_CURRENT, selection only gives
										  // TYPE_NEW, and neither gives TYPE_NONE.
										  public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
										  {
											// A null value, as when the combo has no selection,
											// renders as a blank plain label rather than a styled
											// one.
											if(value==null)  return new JLabel("");
											NodeConfig nc = (NodeConfig)value;
											DialogBoldLabel label = new DialogBoldLabel(nc.toString());
											if(isSelected && ((NodeConfig)cb_nodetype.getSelectedItem()==nc))
												label.setContentType(DialogBoldLabel.TYPE_BOTH);
											else if(isSelected)
												label.setContentType(DialogBoldLabel.TYPE_CURRENT);
											else if(((NodeConfig)cb_nodetype.getSelectedItem())==nc)
												label.setContentType(DialogBoldLabel.TYPE_NEW);
											else
												label.setContentType(DialogBoldLabel.TYPE_NONE);
											return label;
										  }
										};
	// Same four-way scheme as the node-type renderer, but compared against the selection of
	// cb_ds3type.
	ListCellRenderer ds3type_renderer = new ListCellRenderer()
										{
										  public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
										  {if (value==null) return new JLabel("");
				DS3Type t = (DS3Type)value;
				DialogBoldLabel label = new DialogBoldLabel(t.toString());
				if (isSelected && ((DS3Type)cb_ds3type.getSelectedItem()==t)) label.setContentType(DialogBoldLabel.TYPE_BOTH);
				else if (isSelected) label.setContentType(DialogBoldLabel.TYPE_CURRENT);
				else if (((DS3Type)cb_ds3type.getSelectedItem())==t) label.setContentType(DialogBoldLabel.TYPE_NEW);
				else label.setContentType(DialogBoldLabel.TYPE_NONE);
				return label;
			  }
										};

	// Compares against cb_output's selection, so it is only correct on that combo, unlike the
	// shared on/off renderer below.
	ListCellRenderer relays_renderer = new ListCellRenderer()
									   {
										 public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
										 {
										   if(value==null)  return new JLabel("");
				BoolYN boolYN = (BoolYN)value;
				DialogBoldLabel label = new DialogBoldLabel(boolYN.toString());
										   if(isSelected && cb_output.getSelectedItem()==boolYN) label.setContentType(DialogBoldLabel.TYPE_BOTH);
										   else if(isSelected) label.setContentType(DialogBoldLabel.TYPE_CURRENT);
										   else if(cb_output.getSelectedItem()==boolYN) label.setContentType(DialogBoldLabel.TYPE_NEW);
										   else label.setContentType(DialogBoldLabel.TYPE_NONE);
										   return label;
										 }
									   };

	// One instance serves four combos, so it refers to no particular combo's selection and can
	// only mark the highlighted row as TYPE_CURRENT.
	ListCellRenderer onoff_renderer = new ListCellRenderer()
									  {
										public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
										{
				if(value==null)  return new JLabel("");
				DialogBoldLabel t = new DialogBoldLabel(value.toString());
				if(isSelected) t.setContentType(DialogBoldLabel.TYPE_CURRENT);
				else t.setContentType(DialogBoldLabel.TYPE_NONE);
				return t;
			  }
									  };

	cb_nodetype.setRenderer(nodetype_renderer);
	cb_ds3type.setRenderer(ds3type_renderer);
	cb_output.setRenderer( relays_renderer );
	cb_sduprot.setRenderer(onoff_renderer);
	cb_mluprot.setRenderer(onoff_renderer);
	cb_mluauto.setRenderer(onoff_renderer);
	cb_ctc.setRenderer(onoff_renderer);
	// The sealing combo's labels get no content type at all, so every entry keeps the label's
	// default style whether highlighted or not.
	cb_sealing.setRenderer( new ListCellRenderer()
							{
							  public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
							  {
								if (value==null)  return new JLabel("");
								BoolYN boolYN = (BoolYN)value;
								return new DialogBoldLabel(boolYN.toString());
							  }
							});
  }

  /**
   * Each label and its combo get the same support value, so a row is shown or hidden as a whole.
   * Most rows are hidden only when their value is 1, while the alarm LED row is shown only when
   * its value is exactly 3.
   */
  public void setVersionSupport(MLSupport ver)
  {  l_ctc.setSupport(ver.getCTCSupport());
	cb_ctc.setSupport(ver.getCTCSupport());
	l_DS3TypeLabel.setSupport(ver.getDS3Support());
	cb_ds3type.setSupport(ver.getDS3Support());
	l_mluprov.setSupport(ver.getMLUAutoProvSupport());
	cb_mluauto.setSupport(ver.getMLUAutoProvSupport());
	l_mluprot.setSupport(ver.getMLUProtSupport());
	cb_mluprot.setSupport(ver.getMLUProtSupport());
	l_sduprot.setSupport(ver.getSDUProtSupport());
	cb_sduprot.setSupport(ver.getSDUProtSupport());
	l_OutRelaysLabel.setSupport(ver.getExtCTRLSupport());
	cb_output.setSupport(ver.getExtCTRLSupport());
	l_NodeTypeLabel.setSupport(ver.getNdoeTypeConfigSupport());
	cb_nodetype.setSupport(ver.getNdoeTypeConfigSupport());
	ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	// The sealing row is the inverse of the apply-to-peer box. For example, RtAsPeer support 3
	// shows the box and gives sealing support 1 with the row hidden, while support 1 hides the box
	// and shows sealing with support 3.
	l_sealing.setSupport(ver.getRtAsPeerSupport()==3 ? 1 : 3);
	cb_sealing.setSupport(ver.getRtAsPeerSupport()==3 ? 1 : 3);
	l_alarmLed.setSupport(ver.getDipSwitchSupport());
	cb_alarmLed.setSupport(ver.getDipSwitchSupport());
	l_ctc.setVisible(ver.getCTCSupport()!=1);
	cb_ctc.setVisible(ver.getCTCSupport()!=1);
	l_DS3TypeLabel.setVisible(ver.getDS3Support()!=1);
	cb_ds3type.setVisible(ver.getDS3Support()!=1);
	l_mluprov.setVisible(ver.getMLUAutoProvSupport()!=1);
	cb_mluauto.setVisible(ver.getMLUAutoProvSupport()!=1);
	l_OutRelaysLabel.setVisible(ver.getExtCTRLSupport()!=1);
	cb_output.setVisible(ver.getExtCTRLSupport()!=1);
	l_sduprot.setVisible(ver.getSDUProtSupport()!=1);
	cb_sduprot.setVisible(ver.getSDUProtSupport()!=1);
	l_mluprot.setVisible(ver.getMLUProtSupport()!=1);
	cb_mluprot.setVisible(ver.getMLUProtSupport()!=1);
	l_NodeTypeLabel.setVisible(ver.getNdoeTypeConfigSupport()!=1);
	cb_nodetype.setVisible(ver.getNdoeTypeConfigSupport()!=1);
	ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport()!=1);
	l_sealing.setVisible(ver.getRtAsPeerSupport()==1);
	cb_sealing.setVisible(ver.getRtAsPeerSupport()==1);
	l_alarmLed.setVisible(ver.getDipSwitchSupport()==3);
	cb_alarmLed.setVisible(ver.getDipSwitchSupport()==3);
  }

  /**
   *  Returns true if a warning message should be displayed before execution.
   */
  public boolean needWarning()
  {  SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	// A warning is needed when any of three conditions holds. The DS3 type is supported at level 3
	// and the known model value differs from the selection, or the node type selection differs, or
	// CTC is at level 3 and its selection differs. All comparisons are by identity.
	return (model.getDS3Type()!=null && cb_ds3type.getSupport()==3 &&  model.getDS3Type()!=null &&  model.getDS3Type()!=(DS3Type)cb_ds3type.getSelectedItem()) ||
		   (model.getNodeConfig()!=(NodeConfig)cb_nodetype.getSelectedItem()) ||
		   (l_ctc.getSupport()==3 &&  (model.getCTC()!=(BoolYN)cb_ctc.getSelectedItem()));
  }

  /**
   *  Returns the message to display as warning just before execution.
   */
  public String getWarningMessage()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	// Checked in priority order, so a DS3 change with the DS3 port enabled reports the
	// delete-and-reboot text even if CTC or node type also changed.
	if (model.getDS3Type()!=null && model.getDS3Type()!=(DS3Type)cb_ds3type.getSelectedItem() && model.isDS3PortEnabled())
	{
	  return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.DeleteDS3AndReboot");
	}
	else if ((model.getDS3Type()!=null && model.getDS3Type()!=(DS3Type)cb_ds3type.getSelectedItem()) ||
	  (cb_ctc.getSupport()==3 &&	  model.getCTC()!=(BoolYN)cb_ctc.getSelectedItem()))
	{
	  return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.SystemReboot");
	}
	else if(model.getNodeConfig()!=(NodeConfig)cb_nodetype.getSelectedItem())
		{
		  // ML50-card nodes get a separate node-change text; all others use the general one.
		  if(model.isSupported(SupportItem.ML50_CARD)) return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.NodeChangeToCPE");
		  return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.NodeChange");
		}
	else return super.getWarningMessage();
  }

  /**
   *  Returns true if an input error occured.
   */
  public boolean hasInputErrors()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	// The three checks here must stay in the same order as in getInputErrorMessage and
	// setFocusOnErrorField, so the message and the focused field match the first failing rule.
	// cb_ds3type needs a selection, because equals is called on it.
	if (model.isSupported(SupportItem.ATM_ONLY) && !((DS3Type)cb_ds3type.getSelectedItem()).equals(DS3Type.ATM)) return true;
	if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem()==BoolYN.YES) return true;
	if (!model.isSupported(SupportItem.RT_AS_PEER) && cb_ctc.getSelectedItem()!=model.getCTC() &&!model.isAllHslsInDiag())    return true;
	return false;
  }

  /**
   *  Returns the input error message if an input error occured.
   */
  public String getInputErrorMessage()
  {
	// Mirrors hasInputErrors rule for rule, returning the text of the first rule that fails.
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	if (model.isSupported(SupportItem.ATM_ONLY) && !((DS3Type)cb_ds3type.getSelectedItem()).equals(DS3Type.ATM))
	{
	  return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.NotSupported");
	}
	if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem()==BoolYN.YES)
	{
	  return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.MLUProtection");
	}
	// A CTC change is refused while not every HSL is in diagnostic mode, unless the node supports
	// RT_AS_PEER.
	if (!model.isSupported(SupportItem.RT_AS_PEER) && cb_ctc.getSelectedItem()!=model.getCTC() && !model.isAllHslsInDiag())
	{ if(model.isSupported(SupportItem.ML50_CARD)) return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp.50");
	  return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp");
	}
	else return super.getInputErrorMessage();
  }

  /**
   * Set the focus on the field that contain input error.
   */
  public void setFocusOnErrorField()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	// Moves focus to the widget tied to the first failing rule and stops, so only one field is
	// focused.
	if (model.isSupported(SupportItem.ATM_ONLY) && !((DS3Type)cb_ds3type.getSelectedItem()).equals(DS3Type.ATM))
	{
	  cb_ds3type.requestFocus();
	  return;
	}
	if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem()==BoolYN.YES)
	{
	  l_mluprot.requestFocus();
	  return;
	}
	if (!model.isSupported(SupportItem.RT_AS_PEER) && cb_ctc.getSelectedItem()!=model.getCTC() && !model.isAllHslsInDiag())
	{
	  cb_ctc.requestFocus();
	  return;
	}
	super.setFocusOnErrorField();
  }

  /**
   *  Returns true if operation is available.
   */
  public boolean isOperationAvailable()
  {
	// The busy states are tested in the same order as in getDenyReason, so the reason given
	// matches the state that blocked the operation.
	if (((SystemConfigDialogModel)model).isDownloading()) return false;
	if (((SystemConfigDialogModel)model).isInvoking()) return false;
	if (((SystemConfigDialogModel)model).isRestoring()) return false;
	return true;
  }

  /**
   *  Returns the denied reason if operation is not available.
   */
  public String getDenyReason()
  {
	if (((SystemConfigDialogModel)model).isDownloading())
	{
	  return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
	}
	if (((SystemConfigDialogModel)model).isInvoking())
	{
	  return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
	}
	if (((SystemConfigDialogModel)model).isRestoring())
	{
	  return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
	}
	// Reached only when isOperationAvailable would return true.
	return null;
  }

  /**
   * Returns the question to ask before the optional edit, or null if none is needed.
   */
  public String getOptionMessage()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	BoolYN mluProtStatus = (BoolYN)cb_mluprot.getSelectedItem();
	// The question is asked only when MLU protection is switched to YES from any other value. For
	// example, going from NO to YES with protection groups on EQPTAid.MLU(4) returns the prompt,
	// while going from YES to NO returns null.
	if (model.getMLUProt()!=mluProtStatus && mluProtStatus==BoolYN.YES)
	{  //mlu protection : question to confirm if protection groups must be deleted
	  if (model.hasMLPsDefined(EQPTAid.MLU(4)))
		return GlobalResources.getLocalString("SystemConfigDialogContent.OptionMsg.MLUProtection");
	}
	return null;
  }

  /**
   * Performs the optional edit.
   */
  public void performOptionalEdit()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	// Deletes on the same aid that getOptionMessage checked, so the prompt and the deletion cover
	// the same groups.
	model.deleteMLPs(EQPTAid.MLU(4));
  }

  /**
   *  Applies the edited values to the node (and its peer if requested),
   *  then reboots when a change requires it.
   */
  public boolean performEdit()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	NodeConfig newConfig = (NodeConfig)cb_nodetype.getSelectedItem();
	boolean typeChanged = false;
	// These flags are taken from the model before any setter runs below; after setCTC or
	// setNodeConfig the model would already hold the new values and the comparison would show no
	// change.
	boolean configChanged = model.getNodeConfig()!=newConfig;
	boolean ctcChanged = l_ctc.getSupport()==3 && model.getCTC()!=cb_ctc.getSelectedItem();
	boolean peerCtcChanged = l_ctc.getSupport()==3 && model.isPeerAvailable() && !model.getPeerCTC().equals(cb_ctc.getSelectedItem());
	boolean attCtcChanged = l_ctc.getSupport()==3 && !model.getAttCTC().equals(cb_ctc.getSelectedItem());
	LinkedList excList = null;
	// Attached case: the optional peer edit runs first, then the local edit. Each runs in its own
	// try, so a failure in one does not stop the other.
	if (model.isAttached())
	{
	  // The box counts only when it is visible and checked; a hidden box that stays checked is
	  // ignored.
	  if (ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
	  {
		try
		{
		  model.setCTCInPeer((BoolYN)cb_ctc.getSelectedItem());
		  model.doEditPeerSystem();
		}
		catch (TL1ErrorException e)
		{
		  // The list is created lazily on the first failure, so a null list after both edits means
		  // every edit succeeded.
		  if (excList==null) excList = new LinkedList();
		  excList.addLast(e);
		}
		catch (TimeoutException e)
		{
		  if (excList==null) excList = new LinkedList();
		  excList.addLast(e);
		}
	  }
	  try
	  {
		if (l_DS3TypeLabel.getSupport()==3)
		{
		  DS3Type newType = (DS3Type)cb_ds3type.getSelectedItem();
		  model.setDS3Type(newType);
		  typeChanged = model.getDS3Type()!=newType;
		}
		else typeChanged = false;
		// Without RT_AS_PEER, only a CPE selection is written to the model; any other node type is
		// left unchanged.
		if (model.isSupported(SupportItem.RT_AS_PEER) || newConfig==NodeConfig.CPE) model.setNodeConfig(newConfig);
		model.setMLUAutoProv((BoolYN)cb_mluauto.getSelectedItem());
		model.setCTC((BoolYN)cb_ctc.getSelectedItem());
		model.setSDUProt((BoolYN)cb_sduprot.getSelectedItem());
		model.setMLUProt((BoolYN)cb_mluprot.getSelectedItem());
		model.setExternalControl((BoolYN)cb_output.getSelectedItem());
		// Sealing current is written only on nodes without RT_AS_PEER, matching the sealing row
		// that setVersionSupport shows.
		if (!model.isSupported(SupportItem.RT_AS_PEER)) model.setSealCurr((BoolYN)cb_sealing.getSelectedItem());
		model.updateDs3();
		model.setAlarmLed((AlarmLedMode)cb_alarmLed.getSelectedItem());
		// The setters only stage values; this call sends them, and an exception from any earlier
		// step in the block skips it.
		model.doEditSystem();
	  }
	  catch (TL1ErrorException e)
	  {
		if (excList==null) excList = new LinkedList();
		excList.addLast(e);
	  }
	  catch (TimeoutException e)
	  {
		if (excList==null) excList = new LinkedList();
		excList.addLast(e);
	  }
	}
	else
	{
	  // Non-attached case: the selected values go to the model without sealing or alarm LED. The
	  // apply-to-peer edit then runs afterwards through doEditSystem, so the roles of the two edit
	  // calls are swapped compared with the attached case.
	  try
	  {
		if (l_DS3TypeLabel.getSupport()==3)
		{
		  DS3Type newType = (DS3Type)cb_ds3type.getSelectedItem();
		  model.setDS3Type(newType);
		  typeChanged = model.getDS3Type()!=newType;
		}
		else typeChanged = false;
		if (model.isSupported(SupportItem.RT_AS_PEER) || newConfig==NodeConfig.CPE) model.setNodeConfig(newConfig);
		model.setMLUAutoProv((BoolYN)cb_mluauto.getSelectedItem());
		model.setCTC((BoolYN)cb_ctc.getSelectedItem());
		model.setSDUProt((BoolYN)cb_sduprot.getSelectedItem());
		model.setMLUProt((BoolYN)cb_mluprot.getSelectedItem());
		model.setExternalControl((BoolYN)cb_output.getSelectedItem());
		// Here the DS3 update depends on T3_PORTS support, whereas the attached case always calls
		// updateDs3.
		if (model.isSupported(SupportItem.T3_PORTS)) model.updateDs3();
		// Without RT_AS_PEER the staged values are never sent in this case.
		if (model.isSupported(SupportItem.RT_AS_PEER)) model.doEditPeerSystem();
	  }
	  catch (TL1ErrorException e)
	  {
		if (excList==null) excList = new LinkedList();
		excList.addLast(e);
	  }
	  catch (TimeoutException e)
	  {
		if (excList==null) excList = new LinkedList();
		excList.addLast(e);
	  }
	  // Runs even if the edit above failed, because it has its own try block.
	  if (ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
	  {
		try
		{
		  model.setCTCInAtt((BoolYN)cb_ctc.getSelectedItem());
		  model.doEditSystem();
		}
		catch (TL1ErrorException e)
		{
		  if (excList==null) excList = new LinkedList();
		  excList.addLast(e);
		}
		catch (TimeoutException e)
		{
		  if (excList==null) excList = new LinkedList();
		  excList.addLast(e);
		}
	  }
	}
	// All failures are reported together, and the reboot below is skipped whenever any edit
	// failed.
	if (excList!=null) throw new OperationFailedException(excList, "A failure occured during this operation");
	// For example, with CTC support 3, a model CTC of NO and a selection of YES, ctcChanged is
	// true. After both edits succeed, an attached node reboots itself, and otherwise the peer is
	// rebooted.
	if (typeChanged || configChanged || ctcChanged)
	{
	  if (model.isAttached())
	  {
		if (model.isSupported(SupportItem.ML50_CARD))
		{
		  GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootAttached();
		  // On ML50-card nodes a node-config change also tears down the connection after the
		  // reboot request.
		  if (configChanged) GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().destroy();
		}
		else GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootAttached();
	  }
	  else GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().rebootPeer();
	}
	return true;
  }

  /**
   *  Returns the class of the model.
   */
  public Class getModelClass()
  {
	return SystemConfigDialogModel.class;
  }

  /**
   *  Gets info from the model to update the view.
   */
  public void getFromModel()
  {
	SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	// On ML50-card nodes the node type is editable only for RWA users with no HSL up and no preset
	// enabled; on other nodes it is always editable.
	cb_nodetype.setSelectedItem(model.getNodeConfig());
	if (model.isSupported(SupportItem.ML50_CARD))
	{
	  if(model.getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.RWA))
		cb_nodetype.setEnabled(!model.isHslUp() && !model.isPresetEnabled());
	  else
		cb_nodetype.setEnabled(false);
	}
	else
	{
	  cb_nodetype.setEnabled(true);
	}
	cb_ds3type.setSelectedItem(model.getDS3Type());
	// The model value is selected before entries are removed. NONE is always removed and ATM only
	// when the node lacks ATM support.
	if (!model.isATMSupported()) cb_ds3type.removeItem(DS3Type.ATM);
	cb_ds3type.removeItem(DS3Type.NONE);
	// A missing auto-provisioning value is shown as NO.
	cb_mluauto.setSelectedItem(model.getMLUAutoProv()!=null ? BoolYN.valueOf(model.getMLUAutoProv().booleanValue()) : BoolYN.NO);
	// The CTC combo's enabled state is built in steps. ML50 nodes use MLU_CARD_CTC support and
	// other nodes use enableCTC; the RT_AS_PEER check can then only disable it further, and the
	// final MLU_CARD_CTC branch forces it off.
	boolean enableCTC = !model.hasNonCTCMLUs() && model.isSupported(SupportItem.CTC);
	if (model.isSupported(SupportItem.ML50_CARD))
	{
	  cb_ctc.setEnabled(model.isSupported(SupportItem.MLU_CARD_CTC));
	  l_Note.setVisible(!model.isSupported(SupportItem.MLU_CARD_CTC));
	}
	else
	{
	  cb_ctc.setEnabled(enableCTC);
	  l_Note.setVisible(!enableCTC);
	}
	// The AND keeps any earlier disable, so this step never enables a combo that was off.
	if (!model.isSupported(SupportItem.RT_AS_PEER))
	{ //ctc can be changed only if no HSL is in CTC mode
	  boolean isAllCPENonCTC = model.isAllHslNotCTC();
	  cb_ctc.setEnabled(cb_ctc.isEnabled() && isAllCPENonCTC);
	}
	cb_ctc.setSelectedItem(model.getCTC());
	cb_mluprot.setSelectedItem(model.getMLUProt());
	cb_sduprot.setSelectedItem(model.getSDUProt());
	cb_sealing.setSelectedItem(model.getSealCurr());
	cb_output.setSelectedItem(model.getExternalControl());
	// The note text is picked by card support: MLU_CARD_CTC with MLU_CARD_SINGLE, MLU_CARD_CTC
	// alone, ML50, or the rest. Its visibility was already set above.
	if(model.isSupported(SupportItem.MLU_CARD_CTC))
	{
	  if(model.isSupported(SupportItem.MLU_CARD_SINGLE))
		l_Note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.100E"));
	  else
		l_Note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.21"));
	}
	else
	{
	  if(model.isSupported(SupportItem.ML50_CARD))
		l_Note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.50"));
	  else
		l_Note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.100L"));
	  cb_ctc.setEnabled(false);
	}
	// The box follows enableCTC even on ML50 nodes, where the CTC combo itself follows
	// MLU_CARD_CTC.
	if (model.isPeerEditable())
	{
	  ch_ApplyToPeer.setEnabled(enableCTC);
	  // The resource pattern is filled with the peer's config and TID, in that order.
	  ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("SystemConfigDialogContent.ApplyToPeer"), new Object[]
								 {    model.getPeerConfig(), model.getPeerTID()}));
	}
	else
	{
	  ch_ApplyToPeer.setEnabled(false);
	  ch_ApplyToPeer.setText(GlobalResources.getLocalString("SystemConfigDialogContent.ApplyToPeer.Disabled"));
	}
	cb_alarmLed.setSelectedItem(model.getAlarmLed());
	cb_alarmLed.setEnabled(model.isAlarmLedEnabled());
  }

  private void jbInit() throws Exception
  {
	// Labels sit in column 0 and their combos in column 1. Rows run node type 0, DS3 1, output
	// relays 2, SDU 3, MLU protection 4, auto-provisioning 5, CTC 6, sealing 7 and alarm LED 8,
	// with the apply-to-peer box at 9 and the note at 10, both spanning two columns.
	this.setLayout(gridBagLayout1);
	l_NodeTypeLabel.				   setText(GlobalResources.getLocalString("SystemConfigDialogContent.NodeConfiguration"));
	l_DS3TypeLabel.					   setText(GlobalResources.getLocalString("SystemConfigDialogContent.DS3Type"));
	l_mluprov.						   setText(GlobalResources.getLocalString("SystemConfigDialogContent.MLUAutoProv"));
	l_ctc.                             setText(GlobalResources.getLocalString("SystemConfigDialogContent.CTC"));
	l_OutRelaysLabel.				   setText(GlobalResources.getLocalString("SystemConfigDialogContent.OutputRelays"));
	l_mluprot.						   setText(GlobalResources.getLocalString("SystemConfigDialogContent.MLUProtection"));
	l_sduprot.						   setText(GlobalResources.getLocalString("SystemConfigDialogContent.SDUProtection"));
	// This initial note text is replaced in getFromModel according to card support.
	l_Note.							   setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.21"));
	l_sealing.						   setText(GlobalResources.getLocalString("HSLConfigDialogContent.SealCurr"));
	l_alarmLed.						   setText(GlobalResources.getLocalString("SystemConfigDialogContent.AlarmLed"));
	l_Note.							   setRows(1);
	this.add(l_NodeTypeLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
									  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(l_DS3TypeLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_mluprov,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
									,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_ctc,  new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
									,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_sealing,  new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
									,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_alarmLed,  new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
									,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	// This empty label spans both columns in the alarm LED row. Its 350-pixel right inset makes
	// that row at least that wide, even when the alarm LED row is hidden.
	this.add(jLabel1,  new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
											  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	this.add(l_mluprot,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
									,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_sduprot,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
									,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_Note,   new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0
									,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	this.add(l_OutRelaysLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
									   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(cb_nodetype, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	this.add(cb_ds3type,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
									  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	this.add(cb_output,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
									,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	// The on/off combos do not fill the cell; instead they get 20 pixels of extra width and anchor
	// to the left.
	this.add(cb_sduprot,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
	this.add(cb_mluprot,   new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
									  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
	this.add(cb_mluauto,   new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
									  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
	this.add(cb_ctc,  new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
	this.add(cb_sealing,  new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 20, 0));
	this.add(cb_alarmLed,  new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	// Only this row has a nonzero x-weight, so extra horizontal space goes to the apply-to-peer
	// row's columns.
	this.add(ch_ApplyToPeer,  new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0
									   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
  }

  public void setModelObject(DialogModel model)
  {  super.setModelObject(model);
	// super runs first so the model is stored before use. Nodes with RT_AS_PEER lose the CPE
	// choice and all others lose RT, so each node offers one of the two.
	if(model.isSupported(SupportItem.RT_AS_PEER))	cb_nodetype.removeItem(NodeConfig.CPE);
	else cb_nodetype.removeItem(NodeConfig.RT);
  }
}
