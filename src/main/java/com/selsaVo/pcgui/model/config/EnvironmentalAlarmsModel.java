/*
 * Supplies an environmental alarm screen with its entity table, its alarm list and its tree
 * status, scoped by two constructor arguments. isCO and the cpe id together pick one of four
 * views: all alarms, CO alarms only, all CPE alarms, or one CPE's alarm, with -1 meaning no single
 * CPE. The constructor picks entities by the same split, and status, alarm count and alarm lookup
 * branch on it too, each delegating to the element's environmental alarm set. The model listens
 * both to its entities and to the set's alarm list, and any alarm list change triggers a tree
 * status recalculation.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AlarmCondition;
import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class EnvironmentalAlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {

   public static final String AID_PROP = "AID";
   public static final String STATE_PROP = "Assigned";
   public static final String ALMTYPE_PROP = "AlarmType";
   public static final String NOTIFICATION_PROP = "NotificationCode";
   public static final String DESC_PROP = "Description";
   EntityTableData tableData;
   // For CPEs supports limiting this model to a single CPE 
   private boolean isAllCPEsList = false;
   private boolean isCOList = false;
   private int cpeId = -1;
 
   /**
    * Example: isCO false and cpe 3 gives a one-row table for ECCPE(3); isCO true and cpe -1 lists
    * every environmental alarm.
    */
   public EnvironmentalAlarmsModel(MetaLightNE ne,boolean isCO,int cpe) {
      super(ConfigViewTypeSpecifier.ENVALAMRMS, ne);
      isAllCPEsList = ((cpe == -1)?true:false);
      cpeId = cpe;
      isCOList = isCO;
      ConfigurableAgentEntity[] ents = null;
      
      if (isCO) {
         if (isAllCPEsList)
            ents = ne.getEnvironmentalAlarmSet().getEnvironmentalAlarms();
         else
            ents = ne.getEnvironmentalAlarmSet().getCOEnvironmentalAlarm();
      }
      else {
         if (isAllCPEsList)
            ents = ne.getEnvironmentalAlarmSet().getCPEEnvironmentalAlarm();
         else {
            // A single CPE alarm is wrapped in a one-element array so EntityTableData takes every
            // view in the same shape.
            ents = new ConfigurableAgentEntity[1];
            ents[0] = ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe));
         }
      }
      
      // Null entries are skipped; only non-null alarms get this model as a listener.
      for (int i=0; i < ents.length; i++) if (ents[i] != null) ents[i].addAgentChangeListener(this);
      ne.getEnvironmentalAlarmSet().addAlarmListListener(this);
      
      tableData = new EntityTableData(ents);
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));
   }
   
   public void destroy() {
      if (ne != null && ne.getEnvironmentalAlarmSet() != null && 
            ne.getEnvironmentalAlarmSet().getEnvironmentalAlarms() != null) {
         // Deregistration walks the set's full alarm list, not the ents array chosen at
         // construction.
         ConfigurableAgentEntity[] ents = ne.getEnvironmentalAlarmSet().getEnvironmentalAlarms();
         int ii = ents.length;
         while (ii-- > 0) ents[ii].removeAgentChangeListener(this);
         ne.getEnvironmentalAlarmSet().removeAgentChangeListener(this);
         ne.getEnvironmentalAlarmSet().removeAlarmListListener(this);
      }
      super.destroy();
   }
   
   public EntityTableData getEntityTableData() { return tableData; }
   public AlarmsContainer getAlarmsContainer() { return ne.getEnvironmentalAlarmSet(); }
   public boolean isAllCPEsList() { return isAllCPEsList; }
   public boolean isCOList() { return isCOList; }
   
   public void doRefreshFromNE() { ne.getEnvironmentalAlarmSet().refresh(); }
   
   protected void recalculateSelfStatus() {
      // A missing element is checked first, before any branch touches the alarm set.
      if (getMetaLightNE() == null) selfStatus = AgentEntityStatus.Inaccessible;
      else if (isCOList()) {
         if (isAllCPEsList())
            selfStatus = AgentEntityStatus.fromAlarmStatus(ne.getEnvironmentalAlarmSet().getAlarmStatus());
         else
            selfStatus = AgentEntityStatus.fromAlarmStatus(ne.getEnvironmentalAlarmSet().getCOAlarmStatus());
      }
      else {
         if (isAllCPEsList())
            selfStatus = AgentEntityStatus.fromAlarmStatus(ne.getEnvironmentalAlarmSet().getCPEAlarmStatus());
         else {
            // A single CPE alarm with no alarm type is shown as Disabled instead of taking a
            // status from its alarms.
            if (ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId)).getAlarmType() == null)
               selfStatus = AgentEntityStatus.Disabled;
            else
               selfStatus = AgentEntityStatus.fromAlarmStatus(ne.getEnvironmentalAlarmSet().getCPEAlarmStatus(EnvAlmAid.ECCPE(cpeId)));
         }
      }
   }
   
   // Alarm list implementation
   
   public int getAlarmsCount() {
      // Counts come from the same scoped view as getAlarmConditionAt, so indices below this count
      // are valid there.
      if (isCOList()) {
         if (isAllCPEsList())
            return ne.getEnvironmentalAlarmSet().getAlarmsCount();
         else
            return ne.getEnvironmentalAlarmSet().getCOAlarmsCount();
      }
      else {
         if (isAllCPEsList())
            return ne.getEnvironmentalAlarmSet().getCPEAlarmsCount();
         else
            return ne.getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeId));
      }
   }
   
   public AlarmCondition getAlarmConditionAt(int index) {
      if (isCOList()) {
         if (isAllCPEsList())
            return ne.getEnvironmentalAlarmSet().getAlarmConditionAt(index);
         else
            return ne.getEnvironmentalAlarmSet().getCOAlarmConditionAt(index);
      }
      else {
         if (isAllCPEsList())
            return ne.getEnvironmentalAlarmSet().getCPEAlarmConditionAt(index);
         else
            return ne.getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeId),index);
      }
   }
   
   /**
    * Listeners are attached to the whole set, so they hear changes outside this model's scope as
    * well.
    */
   public void addAlarmListListener(AlarmListListener listener) {
      ne.getEnvironmentalAlarmSet().addAlarmListListener(listener);
   }
   
   public void removeAlarmListListener(AlarmListListener listener) {
      ne.getEnvironmentalAlarmSet().removeAlarmListListener(listener);
   }
   
   public void alarmListChanged(AlarmListEvent evt) {
      // Any alarm list change recalculates tree status, which in turn relies on
      // recalculateSelfStatus for this model's own part.
      calculateNewTreeStatus();
   }
   
   public Object[] getTitleLabelArgs() {
      return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
   }
}
