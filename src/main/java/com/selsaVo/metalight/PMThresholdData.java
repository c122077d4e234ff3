/*
 * Holds one retrieved performance-monitoring threshold row for a group of aids and can write an
 * edited level back to the network element. The monitoring type, location, direction, period and
 * level are read from a response line. setThresholdLevel marks the row as changed, and performEdit
 * then sends one SET TH command for all the aids, carrying all five values.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties.PMThresholdProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonTypeThreshold;
import com.selsaVo.mlenum.TimePer;

import javax.swing.SwingUtilities;

public class PMThresholdData extends AgentEntity {
  /**
   * Set only by setThresholdLevel; performEdit sends nothing until this is true.
   */
  private boolean thresholdChanged;

  private Aid[] aids;
  private MonTypeThreshold monitoringThresholdType;
  private Location loc;
  private TimePer timePeriod;
  private Direction dir;
  private Integer thresholdLevel;



  public PMThresholdData(MetaLightNE ne, Aid[] lAids) {
    super(ne);
    this.aids=lAids;
    thresholdChanged = false;
  }

  public void assignPropertiesFromResponseLine(Line line) {
    monitoringThresholdType = (MonTypeThreshold) line.getPropertyValue(PMThresholdProperty.T_RTRV_MONTYPE);
    loc = (Location) line.getPropertyValue(PMThresholdProperty.T_RTRV_LOCATION);
    dir = (Direction) line.getPropertyValue(PMThresholdProperty.T_RTRV_DIRECTION);
    timePeriod = (TimePer) line.getPropertyValue(PMThresholdProperty.T_RTRV_TMPER);
    thresholdLevel = (Integer)line.getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL);
  }

  public MonTypeThreshold getMonitoringThresholdType() {
    return monitoringThresholdType;
  }

  public Integer getThresholdLevel() {
    return thresholdLevel;
  }

  public void setThresholdLevel(final Integer value) {
    this.thresholdLevel = value;
    thresholdChanged = true;
  }

  public Location getLocation() {
    return loc;
  }

  public Direction getDirection() {
    return dir;
  }

  public TimePer getTimePeriod() {
    return timePeriod;
  }

  public void refresh() {
  }

  public void performEdit() {
    // A null level is what PerformanceMonitoringThreshold stores when the aids report different
    // levels, so that case is never sent, even though the changed flag is set.
    if (thresholdChanged&&(this.thresholdLevel!=null)) {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.TH);
      cmd.setAID(aids);
      cmd.setProperty(PMThresholdProperty.T_SET_MONTYPE, monitoringThresholdType);
      cmd.setProperty(PMThresholdProperty.T_SET_THRESHOLD_LEVEL, thresholdLevel);
      cmd.setProperty(PMThresholdProperty.T_SET_LOCATION, this.loc);
      cmd.setProperty(PMThresholdProperty.T_SET_DIRECTION, this.dir);
      cmd.setProperty(PMThresholdProperty.T_SET_TMPER, this.timePeriod);
      set(cmd);
    }
  }

  private void set(final MetaLightCommand cmd) {
    // On the event dispatch thread, the call is handed to TL1Worker and re-enters set there, so
    // executeCommand does not run on the event dispatch thread. The response it returns is not
    // read.
    if (SwingUtilities.isEventDispatchThread()) {
      final Runnable r = new Runnable() {
        public void run() {
          set(cmd);
        }
      };
      TL1Worker.invokeLater(r);
    }
    else {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
  }
}
