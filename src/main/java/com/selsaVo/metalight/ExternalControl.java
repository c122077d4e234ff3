package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties210.ExternalControlProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.ContDuration;
import com.selsaVo.mlenum.ContState;
import com.selsaVo.mlenum.ContType;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Class EntityClass for holding external control information
 */
public class ExternalControl
    extends ConfigurableAgentEntity
{

    /**
     * The Map of Properties.
     * The Properties of this Entity are:
     * CONT_TYPE, CONT_STATE, CONT_DUR.
     */
    private static final Map properties = new HashMap();

    /**
     * Add a class Field to a Map
     * @param properties the Map
     * @param prop the Property
     * @param fieldName the relevant data member
     */
    private static void associateProperty(Map properties, Property prop, String fieldName)
        throws NoSuchFieldException
    {
        // Resolves this class lazily by name; getDeclaredField finds private members, which
        // getField would not.
        Field field = (externalControlClass == null ? (externalControlClass =
                        classForName("com.selsaVo.metalight.ExternalControl"))
                        : externalControlClass).getDeclaredField(fieldName);
        // The fields are private, so reflective writes through this map need access enabled.
        field.setAccessible(true);
        properties.put(prop, field);
    }

    /**
     * Map the properties to the data structure
     */
    static
    {
        // These names must match the private fields below exactly; renaming a field makes class
        // initialization fail.
        try {
            associateProperty(properties, ExternalControlProperty.CONT_STATE, "state");
            associateProperty(properties, ExternalControlProperty.CONT_TYPE, "type");
            associateProperty(properties, ExternalControlProperty.CONT_DUR, "duration");
        }
        catch (NoSuchFieldException exc)
        {
            // Thrown from the static initializer, so the class fails to initialize and cannot be
            // used.
            throw new InternalSoftwareException("One of the Clock fields not found");
        }

    }

    /**
     * The Control Type
     */
    private ContType type;

    /**
     * The Control State
     */
    private ContState state;

    /**
     * The Control Duration
     */
    private ContDuration duration;


    /**
     * Constructor
     * @param aid the AID of the Agent
     * @param ne the Meta-Light NE
     */
    public ExternalControl(Aid aid, MetaLightNE ne)
    {
        super(aid, ne);
    }

    /**
     * Returns the control type
     * @return the control type
     */
    public ContType getControlType()
    {
        return type;
    }

    /**
     * Returns the control state
     * @return the control state
     */
    public ContState getControlState()
    {
        return state;
    }

    /**
     * Returns the control duration
     * @return the control duration
     */
    public ContDuration getControlDuration()
    {
        return duration;
    }

    /**
     * Sets the external control type
     * @param type the external control type
     */
    public void setControlType(ContType type)
    {
        // The field is not assigned here; the value is passed to addSetCall with the reflective
        // field, so this method leaves getControlType unchanged.
        addSetCall(getField("type"), type);
    }

    /**
     * Operate
     */
    public void operate()
    {
        // On the event dispatch thread the blocking TL1 command is moved to TL1Worker; the re-run
        // reaches the else branch only when the worker runs off that thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
               public void run()
               {
                   operate();
               }
            });
        }
        else
        {
           MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR,
                                                    CommandModifier.EXT, getAID());
           getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
           // Not in a finally block, so when the command throws, no refresh is done.
           refresh();
        }
    }

    /**
     * Release
     */
    public void release()
    {
         // Same thread hand-off as operate.
         if (SwingUtilities.isEventDispatchThread())
        {
            TL1Worker.invokeLater(new Runnable()
            {
               public void run()
               {
                   release();
               }
            });
        }
        else
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS,
                                                    CommandModifier.EXT, getAID());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            refresh();
        }
    }

    /**
     * Returns the update command
     * @return the update command or null if not applicable
     */
    protected MetaLightCommand getUpdateCommand()
    {
        // Updates go out as SET ATTR, while refreshes read with RTRV EXT.
        return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAID());
    }

    /**
     * Returns the refresh command
     * @return the refresh command or null if not applicable
     */
    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, getAID());
    }

    /**
     * Called at the completion of an update transaction to inform the caller of its termination.
     * @param cmd the completed update transaction
     */
    protected void completeTransaction(MetaLightCommand cmd)
    {

    }


    /**
     * Returns the Properties of this Entity
     * @return the Properties of this Entity
     */
    public Map getProperties()
    {
        return properties;
    }

    /**
     * Class for name
     * @param className the class name
     * @return the corresponding Class
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The class of this Class
     */
     static Class externalControlClass;
}
