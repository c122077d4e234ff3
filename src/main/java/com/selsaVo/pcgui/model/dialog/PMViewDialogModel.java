/*
 * Serves PM readings for the entity of a view or dialog as table rows. The dialog sets filter
 * fields: monitor type, value, value type, location, direction, period, date and the current-date
 * flag. Each getEntityTableData call queries the PerformanceMonitoring object with those filters
 * and loads the result into one reused table. performEdit changes nothing, and the string
 * constants name the labels.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MonTypeParams;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonType;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * Model class that gives Perforance Monitoring data from given parameters.
 * 
 */
public class PMViewDialogModel extends DialogModel {
	
	private TimePer timeper;
	private boolean currentDate = false;
	private java.util.Date date;
	private MonType type;
	private Location loc;
	private Direction dir;
	private Integer value;
	/**
	 * A string passed to getPMData alongside value; this class does not interpret it.
	 */
	private String valueType;
	
	/**
	 * MonitoringType label
	 */
	public static final String TYPE      	= "MonitoringType";

	/**
	 * MonitoringValue label
	 */
	public static final String VALUE      	= "MonitoringValue";

	/**
	 * PMValidity label
	 */
	public static final String VALIDITY      	= "PMValidity";

	/**
	 * Location label
	 */
	public static final String LOCATION      	= "Location";

	/**
	 * Direction label
	 */
	public static final String DIRECTION		= "Direction";

	/**
	 * TimePeriod label
	 */
	public static final String TIMEPERIOD 	= "TimePeriod";

	/**
	 * DateLabel
	 */
	public static final String DATE		= "Date";
	
	private EntityTableData tableData;
	private PerformanceMonitoring pm;

	public PMViewDialogModel() {
	}
	
	/**
	 * The dialog only displays data, so there is nothing to commit and it reports success.
	 */
	public boolean performEdit() {
		return true;
	}
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);		
		pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
	}

	/**
	 * Does the same PerformanceMonitoring lookup as initFromView, so the model works whether it is
	 * built from a view or from dialog content. Both casts need the argument to implement
	 * PerformanceMonitoredView.
	 */
	public void initFromDialog(DialogContent d) {
		super.initFromDialog(d);
		pm = ((PerformanceMonitoredView)d).getPerformanceMonitoring();
	}

	public EntityTableData getEntityTableData() {
		if (tableData == null)
			tableData = new EntityTableData();
		// The table is created once and refilled on every call, so a caller holding it sees the
		// latest query. A null value is sent as 0.
		tableData.setEntities(pm.getPMData(type, value==null? 0:value.intValue(), valueType, loc, dir, timeper, date, currentDate));
		return tableData;
	}

	public void setDirection(Direction dir) {
		this.dir = dir;
	}
	public void setDate(java.util.Date date) {
		this.date = date;
	}
	public void setCurrentDate(boolean b) {
		this.currentDate = b;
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

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public MonType[] getAvailableMonTypes()
	{
		return pm.getAvailableMonTypes();
	}
	public MonTypeParams getValidParams(MonType monTypeValue) {
		MonTypeParams monTypeParams = pm.getMonTypeValidParams(monTypeValue);
		return monTypeParams;
	}

	public Object[] getTitleParams() {
		return new Object[] {pm.getAID(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID()};
	}
}
