package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.RetrieveAttributes;
import com.selsaVo.formatter.SetAttributes;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

/**
 * This class represents the set of alarm provisionings of one aid,
 * one {@link AlarmProvisioning AlarmProvisioning} per line of the agent's response.
 */
public
class AlarmProvisioningSet
  {
    /**
     * This is null until build runs. Its length is the line count of the first refresh response.
     */
    private AlarmProvisioning[] conditions;


    /**
     * false - AlarmProvisioning objects were not built
     */
    private boolean built;

    private Aid aid;

    private MetaLightNE ne;

    /**
     * @param aid the aid of the entity that this alarm provisioning relates to.
     * @param ne the network element the commands are executed on
     */
    AlarmProvisioningSet(Aid aid,MetaLightNE ne)
      {
        super();
        this.aid= aid;
        this.ne= ne;
        this.built= false;
      }


    public
    void destroy()
      {
        this.ne=null;
      }


    //API
    /**
     * The entry point for getting the number of the conditions of this alarm
     */
    public
    int getConditionsCount()
      {
        // The first access triggers refresh, which builds the array. Until then the count is 0.
        if(!built) refresh();
        return conditions==null ? 0 : conditions.length;
      }


    //API
    public
    AlarmProvisioning getConditionAt(int i)
      {
        if(!built) refresh();
        return conditions[i];
      }


    //API
    public
    void refresh()
      {
        //If in AWT thread, run the TL1 command on the TL1 worker instead
        if(SwingUtilities.isEventDispatchThread()) {
            // On the event thread the TL1 command is queued to the worker instead, and this call
            // returns before any data is loaded.
            TL1Worker.invokeLater( new Runnable() {
                    public void run() {refresh();}
                });
                return;
            }   //if

        Line[] lines;
        MetaLightCommand cmd= getRefreshCommand();
        // The TL1 command runs on the calling thread. Only building and applying run on the event
        // thread, and invokeAndWait blocks until they finish.
        TL1Response resp= ne.getInterface().executeCommand(cmd.createTL1Command());
        lines= resp.getLines();

        try
          {
            SwingUtilities.invokeAndWait( new Runnable()
              {
                public void run()
                  {
                    // The array is built only from the first response. Later responses are applied
                    // by index, so they are expected to keep the same line count and order.
                    if(!built) build(lines);
                    if(built) for(int i=0;i<lines.length;i++)
                      {
                        // Any pending change is discarded so the fields match what the agent now
                        // reports.
                        conditions[i].cancelTransaction();
                        lines[i].applyProperties( conditions[i],conditions[i].getProperties() );
                      } //for i
                  }
              });
          }
        catch(Exception exc)
          {
            (new ExcHandler()).handle(exc);
          }
    }


    //API
    /**
     * This method sends the changed notification codes to the MetaLight Agent,
     * then refreshes the alarms and the properties from it.
     */
    public
    void update()
      {
        int i;
        AlarmProvisioning cond;
        MetaLightCommand cmd;
        TL1Response resp;

        // One SET is sent per changed provisioning. Condition type and service effect identify the
        // row, and the new code is the value. The pending code is cleared after sending.
        if(built) for(i= conditions.length;i-- >0;)
          {
            cond= conditions[i];
            if(cond.isChanged())
              {
                cmd= getUpdateCommand();
                cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
                cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
                cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
                ne.getInterface().executeCommand(cmd.createTL1Command());
                cond.cancelTransaction();
              } //if
          } //for i

        // Current conditions are re-read after the SETs. A COM aid sets no AID, and its alarms go
        // to the system parameters instead of an entity.
        cmd= new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COND, aid.getAIDType());
        if(aid.getAIDType()!=AIDType.COM) cmd.setAID(aid);
        resp= ne.getInterface().executeCommand(cmd.createTL1Command());
        if(aid.getAIDType()!=AIDType.COM) {
            ((AlarmedAgentEntity)ne.getEntity(aid)).refreshAlarms(resp);
            ((AlarmedAgentEntity)ne.getEntity(aid)).manageEvents();
        } else {
            ne.getSystemParams().refreshAlarms(resp);
            ne.getSystemParams().manageEvents();
        }
        // Re-reads provisioning so that each notification reflects what the agent accepted.
        refresh(); //refresh the properties from the network element
      }

    /**
     * Builds the array of the alarm provisionings.
     * The build process is run ONCE !!
     */
    private
    void build(Line[] lines)
      {
        // built is set before the loop. Each object starts empty and is filled by applyProperties
        // in refresh.
        built=true;
        conditions= new AlarmProvisioning[lines.length];
        for(int i=lines.length;i-- >0;)
          {
            Line line= lines[i];
            conditions[i]= new AlarmProvisioning();
          }
      }

    /**
     * Returns the MetaLightCommand used in update()
     */
    protected
    MetaLightCommand getUpdateCommand()
      {
        // A COM command carries only the AID type and no specific aid.
        if(aid.getAIDType()==AIDType.COM) return new SetAttributes(AIDType.COM);
        return new SetAttributes(aid);
      }

    protected
    MetaLightCommand getRefreshCommand()
      {
        if(aid.getAIDType()==AIDType.COM) return new RetrieveAttributes(AIDType.COM);
        return new RetrieveAttributes(aid);
     }
    public
    String toString()
      {
        StringBuffer ret;
        int i;
        ret= new StringBuffer("AlarmProvisioning for ").append(aid).append(":");
        if(built) for(i=0;i<conditions.length;i++) ret.append(conditions[i]).append("\n");
        return ret.toString();
      }


  }
