/*
 * Groups the four external control entities of an NE and refreshes them together with one retrieve
 * command. The constructor creates one ExternalControl per index 1 to 4 and registers a listener
 * on the NE's system parameters, so that turning the external control setting on triggers a
 * refresh. refresh runs the command away from the Swing event thread, then applies the returned
 * lines to the entities on that thread. handleDBCHG refreshes only the control named in a database
 * change autonomous, and destroy drops the entities and unregisters the listener.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ExtContAid;
import com.selsaVo.pcgui.ExcHandler;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * The AgentEntity for holding external controls
 */
public class ExternalControlSet
    extends AgentEntity
{
    /**
     * The array of external control entities
     */
    private ExternalControl entities[] = new ExternalControl[4];


    /**
     * Refreshes the controls when external control becomes enabled in the system parameters
     */
    private AgentChangeListener systemListener;
    /**
     * Last external control value seen by the listener; it starts null, so the first true value
     * seen triggers a refresh.
     */
    private BoolYN systemExtCont;


    /**
     * Constructor
     * @param ne
     */
    public ExternalControlSet(MetaLightNE ne)
    {
        super(ne);
        // Indexes 1 to 4 fill array slots 0 to 3, matching the index[0]-1 lookup in
        // getExternalControl.
        for (int i = 1; i <= 4; i++)
            entities[i - 1] = new ExternalControl(ExtContAid.CC(i), ne);
        systemListener = new AgentChangeListener()
        {
            public void agentChanged(AgentChangeEvent evt)
            {
                SystemParams sys = (SystemParams)evt.getEntity();
                // Refreshes only when the value is set, differs from the last one recorded and is
                // true; a change from false to true refreshes, while true to false does not.
                if (sys.getExternalControl() != null &&
                    sys.getExternalControl() != systemExtCont &&
                    sys.getExternalControl().booleanValue())
                    refresh();
                // Recorded on every event, so a repeat of the same value does not refresh again.
                systemExtCont = sys.getExternalControl();
            }
        };
        ne.getSystemParams().addAgentChangeListener(systemListener);
    }

    /**
     * Handle DBCHG Autonomous
     * @param msg the Autonomous
     */
    void handleDBCHG(TL1Autonomous msg)
    {
        // The AID text is parsed and cast to ExtContAid; an AID of another kind fails the cast.
        ExtContAid aid = (ExtContAid)Aid.valueOf((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
        ExternalControl control = getExternalControl(aid);
        control.refresh();
    }

    /**
     * Returns the Entity for a particular external control
     * @param aid the external control index
     * @return the entity
     */
    public ExternalControl getExternalControl(ExtContAid aid)
    {
        int index[] = aid.getIndexes();
        // The first index is 1-based, so CC(3) maps to slot 2.
        return entities[index[0]-1];
    }

    /**
     * Returns the array of external control entities
     * @return the array of external control entities
     */
    public ExternalControl[] getExternalControls()
    {
        return entities;
    }

    /**
     * Refresh the agent
     */
    public void refresh()
    {
        // On the event thread the call is posted to TL1Worker, whose run re-enters refresh off
        // that thread and takes the else branch.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
               public void run()
               {
                   refresh();
               }
            });
        }
        else
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                        CommandModifier.EXT, AIDType.CONT);
            // The command runs on the calling thread; lines is final so the Runnable below can
            // read it.
            final Line lines[] = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
            try
            {
                // invokeAndWait blocks until every entity is updated on the event thread; any
                // exception it throws goes to ExcHandler.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                     public void run()
                     {
                        HashMap aidToResult = new HashMap();
                        Aid[] aidList = ExtContAid.getAIDList();
                        // Lines are scanned from last to first, so with duplicate AIDs the
                        // earliest line wins; lines at positions 0 and 2 for CC(1) leave position
                        // 0 stored.
                        for (int i = lines.length; i > 0; i--)
                        {
                            Line line = lines[i - 1];
                            ExtContAid aid = (ExtContAid)line.getPropertyValue(Property.ENTITY);
                            if (aid == null)
                                continue;
                            aidToResult.put(aid, line);
                        }

                        // Apply normal properties
                        for (int i = aidList.length; i > 0; i--)
                        {
                            ExternalControl entity = getExternalControl((ExtContAid)aidList[i - 1]);
                            Line line = (Line)aidToResult.get(aidList[i - 1]);
                            // A control with no returned line has its properties cleared;
                            // entityChanged is set only when applyProperties reports a change.
                            if (line != null)
                            {
                                if (line.applyProperties(entity, entity.getProperties()))
                                    entity.entityChanged = true;
                            }
                            else
                                entity.clearProperties();
                        }

                        // Apply Manage events
                        for (int i = aidList.length; i > 0; i--)
                        {
                            ExternalControl entity = getExternalControl((ExtContAid)aidList[i - 1]);
                            entity.manageEvents();
                        }
                    }
                });
            } catch (Exception exc)
            {
                new ExcHandler().handle(exc);
            }

        }
    }

    /**
     * Enables the garbage collector to collect this Entity
     */
    public void destroy()
    {
        if (entities != null)
        {
            for (int i = 0; i < entities.length; i++)
                entities[i] = null;
        }
        entities = null;
        // Unregistering stops system parameter changes from calling refresh on this destroyed set.
        getMetaLightNE().getSystemParams().removeAgentChangeListener(systemListener);
        systemListener = null;
        super.destroy();
    }
}
