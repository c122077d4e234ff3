package com.selsaVo.metalight;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.DebugUtil;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * TCASet class represents a set of TCA alerts in the NE space.
 *
 */
public class TCASet extends AgentEntity implements AutonomousClient
{
    //fields-----------------------------------------------------------------------------
    private static final int MAX_ALERTS_IN_BUFFER = 200;
    /**
     * Ordering and duplicate detection come from TCAAlert's comparison, so an alert that compares
     * equal to a stored one is not added again.
     */
    private SortedSet alerts = Collections.synchronizedSortedSet(new TreeSet());
    private long alertsCounter;

    //constructor------------------------------------------------------------------------
    TCASet(MetaLightNE ne)
    {
        super(ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        alertsCounter = 0;
    }

//MetaLight API---------------------------------------------------------------------
    /**
     * The following methods make up the functional MetaLight API 
     *
     */

    //  methods----------------------------------------------------------------------------
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        String aid = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_AID);
        String type = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_CONDITION_TYPE);
        String date = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_DATE);
        String time = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_TIME);
        Location location = (Location)msg.getLine().getPropertyValue(FaultProperty.TCA_LOCATION);
        Direction direction = (Direction)msg.getLine().getPropertyValue(FaultProperty.TCA_DIRECTION);
        Integer monVal = (Integer)msg.getLine().getPropertyValue(FaultProperty.TCA_MONITOR_VAL);
        Integer thresholdLevel = (Integer)msg.getLine().getPropertyValue(FaultProperty.TCA_THRESHOLD_LEVEL);
        TimePer timePeriod = (TimePer)msg.getLine().getPropertyValue(FaultProperty.TCA_TIME_PERIOD);
        String description = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_DESCRIPTION);
        addNewAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description);
    }

    private void addNewAlert(String aid, String type, String date, String time,
     Location location, Direction direction, Integer monVal, Integer thresholdLevel, TimePer timePeriod, String description)
    {
        // Counter is bumped before the alert is built, so the first alert gets sequence 1 and each
        // later one a higher number.
        alertsCounter++;
        TCAAlert newAlert = new TCAAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description, alertsCounter);
        String debugStr = "TCASet.addNewAlert(...)\n\t" + newAlert;
        DebugUtil.println(debugStr, 2);

        // Caps the buffer at 200 by dropping whichever alert sorts last under TCAAlert's ordering
        // before the new one is added.
        if(alerts.size() >= TCASet.MAX_ALERTS_IN_BUFFER)
            alerts.remove(alerts.last());

        alerts.add(newAlert);
        // Runs on every add, including a duplicate that the set did not store.
        informChanged();
    }

    private void informChanged()
    {
        // The flag is set before manageEvents runs, so the event pass sees this entity as changed.
        entityChanged = true;
        manageEvents();
    }

    /*is not in the API!*/
    public void refresh()
    {
    }

    /*AutonomousClient implementation*/
    public boolean accept(TL1Autonomous msg)
    {
        boolean doAccept = false;
        // Only messages whose SID matches this NE's TID are taken; all others are left to other
        // clients.
        if(msg.getSid().equals(getMetaLightNE().getTID()))
        {
            AutonomousReport report = msg.getReport();

            /*
             * This Software accept only EVT-MLP and EVT-E1 TL1 autonomous messages!
             */
            if(report == AutonomousReport.EVT_MLP || report == AutonomousReport.EVT_E1)
            {
                NotificationCode notification = (NotificationCode)msg.getLine().getPropertyValue(FaultProperty.TCA_NOTIFICATION);
                // a missing notification code is accepted as well
                doAccept = ((notification == NotificationCode.TC) || (notification == null));
            }
        }
        return doAccept;
    }

    /*
     *  The destroy method is called if the TCASet entity is removed.
     */
    public void destroy()
    {
        // Unregisters first so the dispatcher stops delivering messages before the set is cleared
        // and nulled.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        alerts.clear();
        // After destroy every method that touches alerts throws NullPointerException, so the
        // entity must not be used again.
        alerts = null;
        super.destroy();
    }

    /* clears from the NE space all the T/A alerts for clear all.
     */
    public void clearAllAlerts()
    {
        // Listeners are told of the change even when the set was already empty.
        alerts.clear();
        informChanged();
    }

    /* @return an array of TCAAlert's in the SideNE Space.
     */
    public TCAAlert[] getAlerts()
    {
        // Returns a copy in set order, so callers can change the array without touching the
        // buffer.
        TCAAlert[] ret = new TCAAlert[alerts.size()];
        alerts.toArray(ret);
        return ret;
    }

    /*@return the number of alerts in the SideNE Space.
     */
    public int getNumberOfAlerts() 
    {
        return alerts.size();
    }
}
