/*
 * Tracks calibration of one HSL as a progress monitor. Full retrieval responses fill `sst`, `pst`
 * and the inherited `progress` through one reflection map, while database-change reports fill
 * `sst` and `progress` through another. The setters mark the entity changed only when a value
 * really differs, then call `manageEvents`. Calibration counts as in progress while the HSL's
 * calibration mode is CALIBRATING.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties.HslProperty;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.PrimaryState;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public class CalibrationProgress
extends AgentProgressMonitor {
  private static Map dbch_properties = new HashMap();
  private static Map rtrv_properties = new HashMap();
  private int hslIdx;
  private String sst;
  private PrimaryState pst;


  static {
    try {
      // Fields declared here use this class's helper. `progress` goes through
      // AgentProgressMonitor's helper, because `getDeclaredField` on this class cannot see
      // inherited fields.
      associatePropertyToField(rtrv_properties, HslProperty.SST, "sst");
      associatePropertyToField(rtrv_properties, HslProperty.PST, "pst");
      AgentProgressMonitor.associatePropertyToField(rtrv_properties, HslProperty.CALIBPROG, "progress");
      associatePropertyToField(dbch_properties, HslProperty.REPT_SST, "sst");
      AgentProgressMonitor.associatePropertyToField(dbch_properties, HslProperty.CALIBPROG, "progress");

    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
    }
  }

  static Class calibrationProgressClass;
  /**
   * Caches the class on first use and makes the field accessible so private fields can be written
   * by reflection.
   */
  static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
    AccessibleObject accessibleObject = (
      calibrationProgressClass == null ? calibrationProgressClass = classForName("com.selsaVo.metalight.CalibrationProgress") : calibrationProgressClass).getDeclaredField(fieldName);
    accessibleObject.setAccessible(true);
    map.put(prop, accessibleObject);
  }


  /**
   * The index is kept to look up the HSL in `isInProgress`.
   */
  CalibrationProgress(int hslIdx, MetaLightNE agent) {
    super(HSLAid.HSL(hslIdx), agent);
    this.hslIdx = hslIdx;
  }

  public String getSST() { return sst; }

  void setSST(String sst) {
  	
    // True for null to value, value to null, or two different values; null to null or "A" to "A"
    // leaves `entityChanged` untouched.
    if(this.sst == null && sst != null || this.sst != null && sst == null || this.sst != null && sst != null && !this.sst.equals(sst)) {
      //This is not an empty-to-empty change- it is a real change. Mark this event.
      entityChanged = true;
    }
    this.sst = sst;
    
    manageEvents();
  }
  void setPercentDone(String percent) {
    //If the values are different, or if one of the values is null,
    //and the other is not - change the value of the entity.
    if((percent != null && !percent.equals(progress)) || (progress != null && !progress.equals(percent)) ) {
      //This is not an empty-to-empty change- it is a real change. Mark this event.
      entityChanged = true;
    }
    progress = percent;
    manageEvents();
  }

  public boolean isHSLEnabled() {
    // Assumes the entity registered under this AID is an EnabledAgentEntity.
    return ((EnabledAgentEntity)getMetaLightNE().getEntity(getAID())).isEnabled();
  }

  public boolean isFailed() {
    return false;
  }

  public boolean isInProgress() {
    return HSLCalibMode.getCalibMode(getMetaLightNE().getHSL(hslIdx)) == HSLCalibMode.CALIBRATING;
  }

  protected AutonomousReport getReportType() {
    return AutonomousReport.HSL;
  }

  protected MetaLightCommand getRefreshCommand() {
    return new MetaLightCommand(CommandVerb.RTRV, getAID());
  }

  public Map getProperties() {
    return rtrv_properties;
  }

  protected Map getDBCHProperties() {
    return dbch_properties;
  }


  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError.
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
