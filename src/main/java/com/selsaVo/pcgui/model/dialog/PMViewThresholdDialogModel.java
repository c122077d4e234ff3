/*
 * Shows and edits PM thresholds for the selected entities. initFromView saves the AIDs of all
 * entities and takes the PerformanceMonitoringThreshold object from the view. The dialog then sets
 * type, location and period, and getEntityTableData fetches PMThresholdData rows for those AIDs
 * into a reused table. performEdit then lets each row commit its own edit.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.MonTypeParams;
import com.selsaVo.metalight.PMThresholdData;
import com.selsaVo.metalight.PerformanceMonitoringThreshold;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonTypeThreshold;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.PerformanceMonitoredThresholdView;

/**
 * Model class that gives Perforance Monitoring Threshold data from given parameters.
 *
 */
public class PMViewThresholdDialogModel extends MultipleEntitiesDialogModel {

	/**
	 * MonitoringThresholdType label
	 */
	public static final String T_TYPE            = "MonitoringThresholdType";

	/**
	 * Location label
	 */
	public static final String T_LOCATION        = "Location";

	/**
	 * Direction label
	 */
	public static final String T_DIRECTION    = "Direction";

	/**
	 * TimePeriod label
	 */
	public static final String T_TIMEPERIOD    = "TimePeriod";

	/**
	 * ThresholdLevel label
	 */
	public static final String T_THRESHOLD_LEVL    = "ThresholdLevel";


	/**
	 * DateLabel
	 */
    public static final String T_DATE                = "Date";

	private EntityTableData tableData;
	private PerformanceMonitoringThreshold performanceMonitoringThreshold;
	private MonTypeThreshold type;
	private Location location;
	private TimePer timeper;
	private Direction direction;

	/**
	 * Filled in initFromView, one AID per entity, so three entities give three AIDs.
	 * initFromDialog leaves it unchanged, so the view path must run first for threshold queries to
	 * cover the entities.
	 */
	private Aid[] aids; //needed for initialization later

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		aids = new Aid[entities.length];
		for (int i = aids.length; i-->0;) {
			aids[i] = entities[i].getAID();
		}

		performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView)view).getPerformanceMonitoringThreshold();
	}

	/**
	 * Replaces only the threshold source with the dialog's; aids keeps the value set in
	 * initFromView.
	 */
	public void initFromDialog(DialogContent d) {
		super.initFromDialog(d);
		performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView)d).getPerformanceMonitoringThreshold();
	}

	public MonTypeParams getValidParams(MonTypeThreshold monTypeThresholdValue) {
		MonTypeParams monTypeParams = performanceMonitoringThreshold.getMonTypeValidParams(monTypeThresholdValue);
		return monTypeParams;
	}

	public EntityTableData getEntityTableData() {
		if (tableData == null)
			tableData = new EntityTableData();
		// Each call queries again with the current type, location and period and refills the one
		// table, replacing the rows of the previous query.
		tableData.setEntities(performanceMonitoringThreshold.getPMThresholdData(type, location, timeper, aids));
		return tableData;
	}

	/**
	 * Commits the rows from the last getEntityTableData call, with each PMThresholdData applying
	 * its own edit. The row count comes from that table, so the table must have been fetched
	 * before this runs.
	 */
	public boolean performEdit() {
		int numberOfEntities = tableData.getEntityCount();

		for (int i=0; i<numberOfEntities; i++) {
			PMThresholdData dat = (PMThresholdData)tableData.getEntityAt(i);
			dat.performEdit();
		}

		return true;
	}

	public MonTypeThreshold[] getAvailableMonTypesThreshold()
	{
		return performanceMonitoringThreshold.getAvailableMonTypesThreshold();
	}

	public void setLocation(Location loc) {
		this.location = loc;
	}

	public void setMonitorThresholdType(MonTypeThreshold type) {
		this.type = type;
	}
	public void setTimePeriod(TimePer timeper) {
		this.timeper = timeper;
	}
}
