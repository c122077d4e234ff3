package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.pcgui.model.config.MLPModel;
import com.selsaVo.pcgui.model.config.T1ChannelListModel;
import com.selsaVo.pcgui.model.config.T1ChannelModel;

import java.util.HashMap;

/**
 * A class used to return a {@link com.selsaVo.pcgui.model.ConfigScreenModel} that can
 * handle a particular entity.
 * MLP -- <code>MLPModel</code>
 * T1Channel -- <code>T1ChannelModel</code>
 * CPE -- the model registered through <code>addModel</code>
 */
public class ModelFactory 
{
	/**
	 * Shared by all callers and keyed by AID; holds only the models registered through addModel.
	 */
	private static HashMap modelMap = new HashMap();

	/**
	 * Create a ConfigScreenModel for the given entity
	 * @param entity the entity 
	 */
	public static ConfigScreenModel createModelFor(AgentEntity entity)
	{
		// MLP and T1Channel get a new model on every call; nothing is cached for them.
		if(entity instanceof MLP)
			return new MLPModel((MLP)entity);
		else if(entity instanceof T1Channel)
			return new T1ChannelModel((T1Channel)entity);
		else if(entity instanceof CPE)
			return (ConfigScreenModel)modelMap.get(((CPE)entity).getAID());
		else return null;
	}
	
	/**
	 * Create a parent ConfigScreenModel for the given model
	 * 
	 * @param child the child model
	 * 
	 * @return the parent model or <code>null</code> if there is no natural parent model.
	 */
	public static ConfigScreenModel createParentFor(ConfigScreenModel child)
	{
	    if(child instanceof T1ChannelModel)
	    {
	        return new T1ChannelListModel(child.getMetaLightNE().getT3Port(
	                ((T1ChannelModel)child).getPortIndex()));
	    }
	    else return null;
	}
	
	/**
	 * Add a model to the model map
	 */
	public static void addModel(ConfigScreenModel model)
	{
		// A second model with the same AID replaces the first.
		modelMap.put(model.getAID(), model);
	}
	
	/**
	 * Destroy all object in this Factory to enable garbage collection
	 * of all the model objects
	 * and there by free up resources.
	 */
	public static void destroy()
	{
		modelMap.clear();
	}
}
