package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.util.InternalSoftwareException;

/**
 * implementation of dialog model in a DualDialog
 */
public abstract class DualDialogModel extends MultipleEntitiesDialogModel {
 
	// the corresponding, other-gender NE
	protected MetaLightNE peer;
	
	/**
	 * initFromView - called from view, to initialize model.
	 */
	public void initFromView(ConfigView view) {	
		// Super runs first so ne is set before the peer is derived. A CO gets the RT of its pair;
		// any other NE gets the CO.
		super.initFromView(view);
		peer = ne instanceof COMetaLightNE ? ne.getPair().getRT() : ne.getPair().getCO();
	}

	/**
	 * @return objects to be used to fill in the substitutions in the
	 *     titles of the internal tabs in the dual dialog (if any).
	 */
	public abstract Object[] getInnerTitleParams();

	/**
	 * createPeerModel - creates a model of the same class
	 * for the peer dialog.
	 */
	public DualDialogModel createPeerModel()  {
		DualDialogModel peermodel = null;
		try {
			// Requires a public no-argument constructor. Any failure becomes an
			// InternalSoftwareException.
			peermodel = (DualDialogModel)getClass().newInstance();
		} catch (Exception exc) {
			throw new InternalSoftwareException("failed to instantiate perr model for "+getClass().getName());
		};
		
		initPeerModel(peermodel);
		return peermodel;
	}
	
	/**
	 * initPeerModel - called from createPeerModel, initializing
	 * the peer model with the peer NE and its entities of the same AIDs.
	 */
	public void initPeerModel(DualDialogModel peermodel) { 
		// The peer model gets the peer NE and that NE's entities for the same AIDs, in the same
		// order. This requires entities to be set already.
		peermodel.ne = peer; 
		ConfigurableAgentEntity[] peerEntities =
			new ConfigurableAgentEntity[entities.length];;
		for (int i = 0; i<peerEntities.length; i++) {
			peerEntities[i] = (ConfigurableAgentEntity)
				peer.getEntity(entities[i].getAID());
		}
		peermodel.entities = peerEntities;
	}

}
