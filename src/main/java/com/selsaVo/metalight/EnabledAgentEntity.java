/*
 * Adds an enabled flag to configurable agent entities: an entity counts as enabled when the
 * element returns at least one line for its refresh command. refresh runs the blocking TL1 query
 * off the Swing event thread and then applies the result on that thread. doUpdateAgent treats a
 * pending enabled=false as a delete.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

public abstract class EnabledAgentEntity extends ConfigurableAgentEntity
{
	/**
	 * Reflective handle on isEnabled, so that setEnabled can queue the change through the
	 * transaction mechanism.
	 */
	protected static Field enabledField;
	protected boolean isEnabled;
	static Class enabledAgentEntityClass;

	static
	{
		try
		{
			enabledField = (enabledAgentEntityClass == null ? enabledAgentEntityClass = classForName("com.selsaVo.metalight.EnabledAgentEntity") : enabledAgentEntityClass).getDeclaredField("isEnabled");
			enabledField.setAccessible(true);
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("'isEnabled' Field not found");
		}
	}

	public EnabledAgentEntity(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}

	public boolean isEnabled()
	{
		return isEnabled;
	}

	public boolean isDisabled()
	{
		return !isEnabled;
	}
	
	boolean canBeDisabled()
	{
		return true;
	}

	public void setEnabled(boolean enabled)
	{
		super.addSetCall(enabledField, enabled ? Boolean.TRUE : Boolean.FALSE);
	}

	protected void updateEnabledState(TL1Response response)
	{
		updateEnabledState(response.getLines().length > 0);
	}

	protected void updateEnabledState(boolean isEnabled)
	{
		// entityChanged is set only when the value really changes, so repeated refreshes with the
		// same result do not flag the entity.
		if(isEnabled != this.isEnabled)
		{
			entityChanged = true;
			this.isEnabled = isEnabled;
		}
	}

	public void refresh()
	{
		// The TL1 call blocks, so on the event thread the work is handed to TL1Worker and this
		// call returns at once.
		if(SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});

			return;
		}

		final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					updateEnabledState(response);

					if(isEnabled())
					{
						// Properties come only from the first response line. The OR keeps a change
						// already recorded by updateEnabledState.
						entityChanged = response.getLines()[0].applyProperties(EnabledAgentEntity.this, getProperties()) || entityChanged;
					}
					else clearProperties();

					manageEvents();
				}
			});
		}
		catch(Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	
	protected void doUpdateAgent()
	{
		MetaLightCommand cmd = getUpdateCommand();

		Boolean enabledValue = (Boolean)getTransactionFieldValue(enabledField);
		// For a delete, the pending transaction is not applied to the command; it is sent just as
		// getUpdateCommand built it.
		boolean delete = enabledValue != null && !enabledValue.booleanValue();

		if(!delete)
		{
			applyTransaction(cmd);
			completeTransaction(cmd);
		}

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
