/*
 * Collects register-initialization parameters through setters and, in performEdit, initializes PM
 * registers on the view's PerformanceMonitoring object. It initializes either one monitor type at
 * the given location, direction, period and date, or, after setInitAll(true), every register, with
 * the other fields ignored. getAvailableMonTypes and getValidParams let the dialog offer only
 * valid choices.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MonTypeParams;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonType;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * PMInit dialog's model class.
 * 
 */
public class PMInitDialogModel extends DialogModel {
	
	private PerformanceMonitoring pm;
	private TimePer timeper;
	private Date date;
	private MonType type;
	private Location loc;
	private Direction dir;
	private Integer value;
	/**
	 * Passed to initRegisterValue together with date. It stays false unless setIsCurrentDate(true)
	 * is called.
	 */
	private boolean isCurrentDate;
	private boolean isInitAll = false;

	public PMInitDialogModel() {
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
	}

	public boolean performEdit() {
		if (!isInitAll) {
			// With a null period, the day register and the 15-minute register both get the same
			// value, date and flags. A set period initializes only that one register.
			if (timeper != null)
				pm.initRegisterValue(type, value, loc, dir, timeper, date, isCurrentDate);
			else {
				//no time period given - init both the day and the 15 minutes registers
				pm.initRegisterValue(type, value, loc, dir, TimePer.DAY_1, date, isCurrentDate);
				pm.initRegisterValue(type, value, loc, dir, TimePer.MIN_15, date, isCurrentDate);
			}
		}
		else //All PMs in the shelf init
			pm.initAllRegisterValue(); //not updating - hope the notification will handle that

		return true;
	}

	/**
	 * Reads the system date of the network element behind pm, not the local clock.
	 */
	public Date getMLDate() {
		return pm.getMetaLightNE().getSystemDate().getDate();
	}
	public void setDirection(Direction dir) {
		this.dir = dir;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setLocation(Location loc) {
		this.loc = loc;
	}
	public void setMonitorType(MonType type) {
		this.type = type;
	}
	public void setTimePeriod(TimePer timeper) {
		this.timeper = timeper;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
	public void setIsCurrentDate(boolean b) {
		this.isCurrentDate = b;
	}

	public Object[] getTitleParams() {
		return new Object[] {pm.getAID(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID()};
	}

	public MonType[] getAvailableMonTypes()
	{
		return pm.getAvailableMonTypes();
	}

	public MonTypeParams getValidParams(MonType monTypeValue) {
		MonTypeParams monTypeParams = pm.getMonTypeValidParams(monTypeValue);
		return monTypeParams;
	}

	/**
	 * Skippable only in init-all mode, where none of the per-register parameters are used.
	 */
	public boolean canBeSkipped() {
		return isInitAll;
	}

	public void setInitAll(boolean b) {
		this.isInitAll = b;
	}
}
