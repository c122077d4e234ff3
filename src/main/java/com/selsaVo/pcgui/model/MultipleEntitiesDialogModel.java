package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.EnabledAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.SystemParams;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.ObjectEnumerationType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * A base model used for edit dialogs that can handle multiple entities.<br>
 * <br>
 * If needed, default behaviour concerning multiple entities that is implemented
 * here may be overriden in customized classes.
 * @see com.selsaVo.metalight.ConfigurableAgentEntity
 */
public class MultipleEntitiesDialogModel extends DialogModel 
{
	/**
	 * The entities targeted by this model
	 */
	protected ConfigurableAgentEntity[] entities;

	/**
	 * The value last passed to setEnabled, or <code>null</code> if it was never called.
	 */
	protected Boolean enabled;
	
	/**
	 * Gets the list of edited entities from the EntityTable,
	 * or the single entity of an AlarmedScreenModel.
	 * 
	 * Calls parent method first.
	 */
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		
		ConfigScreenModel model = view.getModel();
		AgentEntity[] tmp_ents;
		if(model instanceof AlarmedScreenModel)
			entities = new ConfigurableAgentEntity[] { ((AlarmedScreenModel)model).getEntity() };
		else
		{
			// The view must contain an EntityTable; otherwise findEntityTable returns null and
			// this fails.
			tmp_ents = findEntityTable(view).getSelectedEntities();
			entities = new ConfigurableAgentEntity[tmp_ents.length];
			// Throws ArrayStoreException if a selected entity is not a ConfigurableAgentEntity.
			System.arraycopy(tmp_ents /* src */,
							 0 /* srcPos */,
							 entities /* dest */,
							 0 /* destPos */,
							 entities.length /* length */
							 );
		}
	}
	
	/**
	 * For each entity, calls its updateAgent method to update the MetaLight agent.<br>
	 * A timeout stops the remaining updates.
	 * @throws OperationFailedException if any exception occured when updating the entities
	 */
	public boolean performEdit()
	{
		LinkedList excList = null;
	
		boolean continueEdit = true;
		try
		{
			performBeforeEdit();
		}
		catch(TL1ErrorException e)
		{
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
		}
		catch(TimeoutException e)
		{
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
			continueEdit = false;
		}
		
		// Entities are updated from last to first. A TL1 error is recorded and the loop goes on,
		// but a timeout ends it, and a timeout in performBeforeEdit skips every update. Entities
		// updated before a failure keep their new values.
		for (int i = entities.length; i-- > 0 && continueEdit;)
		{
			try
			{
				entities[i].updateAgent();
			}
			catch(TL1ErrorException e)
			{
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			}
			catch(TimeoutException e)
			{
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
				break;
			}
		}	
		
		// All collected failures are thrown together, so this method either throws or returns true
		// and never returns false.
		if (excList != null)
			throw new OperationFailedException(excList,
										"A failure occured during this operation");
		return true;
	}

	/**
	 * <ul><li>return TRUE if all selected entities are enabled, or if one of them
	 *         is not an EnabledAgentEntity</LI>
	 *     <li>return FALSE if all selected entities are disabled</LI>
	 *     <li>else return NULL</LI>
	 * </ul>
	 */
	public Boolean getEnabled()
	{
		Boolean ret = null;
		for (int i = entities.length; i-- > 0;)
      	{
			if((entities[i] instanceof EnabledAgentEntity))
			{
				Boolean enabled = (((EnabledAgentEntity)entities[i]).isEnabled()) ? Boolean.TRUE : Boolean.FALSE;
				// Comparing by reference works only because line 214 yields the Boolean.TRUE and
				// Boolean.FALSE constants.
				if(enabled != ret)
				{
					if(ret == null)
						ret = enabled;
					else
					{
						ret = null;
						break;
					}
				}
			}
			else
			{
				ret = Boolean.TRUE;
				break;
			}
      	}
		return ret;
	}
	
	/**
	 * Enables/Disables the entities whose state differs from the given value.
	 */
	public void setEnabled(Boolean value)
	{
		if(value == null)
			throw new InternalSoftwareException("setEnabled called with null");
		enabled = value;
		for (int i = entities.length; i-- > 0;)
      	{
			// Stops at the first entity without an enabled state, so entities at lower indexes are
			// left unchanged.
			if(!(entities[i] instanceof EnabledAgentEntity))
				break;
			if(((EnabledAgentEntity)entities[i]).isEnabled() != value.booleanValue())
				((EnabledAgentEntity)entities[i]).setEnabled(value);
		}
	}

	public Boolean isSetEnabled()
	{
		return enabled;
	}
	
	public ObjectEnumerationType getEnumerationValue(String propertyName)
	{
		ObjectEnumerationType ret = null;
		if(entities.length == 0)
			return ret;
		Class entityClass = entities[0].getClass();
		Method m = null;
		Boolean enabled;
		try
		{
			// The method is looked up on the first entity's class only. Every entity is assumed to
			// share it.
			m = entityClass.getMethod("is" + propertyName, null);
		}
		catch(NoSuchMethodException exc)
		{

			try
			{
				m = entityClass.getMethod("get" + propertyName, null);
			}
			catch(NoSuchMethodException exc1)
			{
				throw new InternalSoftwareException("could not fine method to retrieve property '" + propertyName + "'");
			}
		}
	
		// All entities disabled gives the return type's static getDefaultValue; a mixed state
		// (null) skips both branches and returns null.
		if((enabled = getEnabled()) == Boolean.FALSE) // get default value in this case
		{
			try
			{
				ret = (ObjectEnumerationType)
					m.getReturnType().getMethod("getDefaultValue", null).invoke(null, null);
			}
			catch(Exception exc)
			{
				throw new InternalSoftwareException("failed to obtain default value of '" + propertyName + "' property: " + exc.getMessage());
			}
		}
		else if(enabled == Boolean.TRUE)
			for (int i = 0; i < entities.length; i++)
	      	{
	       		ObjectEnumerationType value = null;
				try
				{
					value = (ObjectEnumerationType)m.invoke(entities[i], null);
				}
				catch(Exception exc)
				{
					throw new InternalSoftwareException("failed to invoke " + m.getName() + " method on " + entityClass);
				}
	       		// Comparison is by reference, so equal but distinct enumeration objects count as a
	       		// mix and give null.
	       		if(value != ret)
	       		{
	       			if(i != 0)
	       			{
	       				ret = null;
	       				break;
	       			}
	       			ret = value;
	       		}
	      	}
		return ret;
	}

	public void setBooleanValue(String propertyName, Boolean value)
	{
		if(value == null)
			throw new InternalSoftwareException("setBooleanValue called with null");
		if(entities.length == 0)
			return;
		Class entityClass = entities[0].getClass();
		Method m = null;
		try
		{
			// The setter must take a primitive boolean. A failure on one entity stops the loop,
			// and entities already handled keep the new value.
			m = entityClass.getMethod("set" + propertyName, new Class[] { boolean.class });
		}
		catch(NoSuchMethodException exc)
		{
			throw new InternalSoftwareException("could not fine method to set property '" + propertyName + "'");
		}
		
		Object[] parameters = new Object[]{value};
		for (int i = entities.length; i-- > 0;)
  	{
   		try
			{
				m.invoke(entities[i], parameters);
			}
			catch(Exception exc)
			{
				throw new InternalSoftwareException("failed to invoke " + m.getName() + " method on " + entityClass);
			}
  	}
	}
	
	/**
	 * Recursively searches the container for an EntityTable.
	 */
	private static final EntityTable findEntityTable(Container container)
  	{
  		// Children are searched last to first, depth first. The first table found wins.
  		for (int i = container.getComponentCount(); i-- > 0;)
  		{
  			Component component = container.getComponent(i);
  			if(component instanceof EntityTable)
  				return (EntityTable)component;
  			else if(component instanceof Container)
  			{
  				EntityTable table = findEntityTable((Container)component);
  				if(table != null)
  					return table;
  			}
  		}
  		return null;
  	}
  		
	
    /************************************************************************
     * <code>isMultiple</code> returns <code>true</code> if this <code>MultipleEntitiesDialogModel</code> is for multiple entitites(objects).
     * @return a <code>boolean</code> value 
     */
    public boolean isMultiple()  
    {
    	// Zero or one entity counts as single.
    	return entities.length > 1;
    }
    
    /************************************************************************
     * <code>getTitleParams</code> returns an array of parameters
     * used as params to the MessageFormat used by the DialogTitle view for
     * edit dialogs.
	 * <pre>
	 *		new Object[]
	 *		{
	 *		PortType/AID.Multiple/Single, // depends whether single or multiple is true
	 *		AID(single),			// not in case of multiple
	 *		NodeName,             *NodeName is the node on which the entities exist.*
	 *		TID			 		  *Used to create  Title like "For agent <TID>"*
	 *		};
     */
	public Object[] getTitleParams()  
	{
    	// Needs at least one entity. A T1 AID with a T3 prefix is titled as T1.
    	AIDPrefix pref = entities[0].getAID().getPrefix();
    	if(pref == AIDPrefix.T3 &&
    	   entities[0].getAID().getAIDType() == AIDType.T1)
    		pref = AIDPrefix.T1;
		String prefix = GlobalResources.getLocalString("AIDPrefix." +
													pref + 
													(isMultiple() ? ".Multiple" : ".Single"));
		// The AID goes in position 1 only for a single non-SystemParams entity. That shifts the
		// node config and TID to positions 2 and 3, which the title's message format relies on.
		return (isMultiple() || entities[0] instanceof SystemParams)
				? new Object []{prefix,										// not showing the AID in multiple case
								ne.getSystemParams().getNodeConfig(),
								ne.getTID()
							   }
		        : new Object []{prefix,										// show AID in single case.
							    entities[0].getAID(),						// Note:do not change this location of the AID
								ne.getSystemParams().getNodeConfig(),
								ne.getTID()
							   };
	}
    
    /************************************************************************
     * <code>getEntities</code> returns the edited entities
     * 
     * @return a <code>ConfigurableAgentEntity</code> value []
     */
    public ConfigurableAgentEntity[] getEntities()
    {
		return entities;
    }

    /************************************************************************
     * <code>getMetaLightNE</code> returns the MetaLightNE owning these entities
     * 
     * @return a <code>MetaLightNE</code> value 
     */
	public MetaLightNE getMetaLightNE()
    {
    	return ne;
    }
    
    /* hook called before the entities are updated; does nothing by default */
    protected void performBeforeEdit()
    {
     	
    }
    
    /*
     * Looks up a method named "dummy" taking a boolean and invokes it
     * on a new instance through reflection.
     */
	public static void main(String[] args)  throws Exception
	{
		MultipleEntitiesDialogModel obj = new MultipleEntitiesDialogModel();
		Method method = MultipleEntitiesDialogModel.class.getMethod("dummy", new Class[] { boolean.class });
		method.invoke(obj, new Object[] { Boolean.TRUE });
   	}
}
