/*
 * Backs the environmental alarms dialog. initFromView keeps the table data of the view's
 * EnvironmentalAlarmsModel. Every other method looks up the alarm for the given aid in the NE's
 * alarm set on each call, and reads or sets one of its fields. The setters change only that alarm
 * object, and doPerformEdit(aid) then calls updateAgent on it. performEdit does no work and
 * returns true.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EnvAlmType;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.EnvironmentalAlarmsModel;
import com.selsaVo.pcgui.view.ConfigView;

public class EnvironmentalAlarmsDialogModel extends DialogModel {
	private EntityTableData tableData;
	
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		tableData  = ((EnvironmentalAlarmsModel)view.getModel()).getEntityTableData();
	}
	public EntityTableData getEntityTableData(){
		return tableData;
	}
	public boolean performEdit() {
		return true;
	}
	/**
	 * Pushes a single alarm, so it must run once for each aid whose fields were set. It returns
	 * true whatever updateAgent does.
	 */
	public boolean doPerformEdit(EnvAlmAid aid) {
		ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).updateAgent();
		return true;
	}
	public EnvAlmType getAlarmType(EnvAlmAid aid){
		return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getAlarmType();
	}
	public Boolean getIsAssigned(EnvAlmAid aid){
		return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).isAssigned()?Boolean.TRUE:Boolean.FALSE;
	}
	public NotificationCode getSeverity(EnvAlmAid aid){
		return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getNotificationCode();
	}
	public String getDescription(EnvAlmAid aid){
		return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getDescription();
	}
	/**
	 * Changes only the alarm object held in the NE's set. Call doPerformEdit with the same aid
	 * afterwards to pass the change to updateAgent.
	 */
	public void setAlarmType(EnvAlmType alarmType, EnvAlmAid aid){
		 ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setAlarmType(alarmType);
	}
	public void setSeverity(NotificationCode notificationCode, EnvAlmAid aid){
		ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setNotificationCode(notificationCode);
	}
	public void setDescription(String description, EnvAlmAid aid){
		ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setDescription(description);
	}
	
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
