/*
 * Edits alarm provisioning, meaning the notification code per condition and the maintenance state,
 * for one or several selected agent entities at once. initFromView can first swap the selected
 * entities for counterparts named by a type and prefix. It then refreshes each entity's
 * provisioning, picks a group handler for MLP or T1Channel selections, and computes the codes that
 * all entities share. Reads come from the first entity, except codes and maintenance, which are
 * null when entities differ. performEdit commits maintenance through the handler when there is
 * one, or per entity otherwise, and then updates every provisioning set.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.AlarmProvisioningSet;
import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.metalight.AlarmedEntitiesGroup;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPsGroup;
import com.selsaVo.metalight.PortsGroup;
import com.selsaVo.metalight.SystemParams;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.ServiceEffect;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

/**
 * <CODE> AlarmEditDialogModel</CODE> Model of the <CODE>AlarmEditDialog</CODE>
 * The actual model is the <CODE> AlarmProvisioiningSet</CODE> of the <CODE>ConfigurableAgentEntity</CODE>
 */

public class AlarmEditDialogModel extends MultipleEntitiesDialogModel {
	/**
	 * Set only when the first entity is an MLP or T1Channel; it decides how maintenance is written
	 * and committed.
	 */
	private AlarmedEntitiesGroup multiEntitiesHandler;
	/**
	 * One entry per condition index: the code shared by all entities, or null when they differ.
	 */
	private NotificationCode[] codes;
	private boolean editable;
	String aidType,aidPrefix;
	

	public boolean needsInitialization() {
		return true;
	}

	public boolean isEditable() {
		return editable;
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		String[] args = this.getArgs();
		// Needs at least a type and a prefix, in that order; with fewer args, values given earlier
		// through setAlternateAid stay in effect.
		if (args!= null && args.length>=2) {
			aidType=args[0];
			aidPrefix=args[1];
		} 
		if (aidType!=null && aidPrefix!=null ) replaceEntitiesWithAlternateEntities(); 
		// Editing is allowed unless the privilege is missing or R.
		editable = view.getModel().getPrivilege()!=null && view.getModel().getPrivilege()!=UserPrivilege.R;
		// Provisioning is refreshed before any conditions are read below.
		for (int i = 0; i < entities.length; i++) {
			((AlarmedAgentEntity) entities[i]).getAlarmProvisioining()
					.refresh();
		}
		if (entities[0] instanceof MLP) {
			multiEntitiesHandler = new MLPsGroup(view.getModel().getMetaLightNE());
			((MLPsGroup)multiEntitiesHandler).setEntities(entities);
		} else if (entities[0] instanceof T1Channel) {
			multiEntitiesHandler = new PortsGroup(view.getModel().getMetaLightNE());
			((PortsGroup)multiEntitiesHandler).setEntities(entities);
		}

		AlarmProvisioningSet set = ((AlarmedAgentEntity) entities[0])
				.getAlarmProvisioining();
		// Conditions are matched across entities by position, using the first entity's count.
		codes = new NotificationCode[set.getConditionsCount()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = set.getConditionAt(i).getNotificationCode();
		}
		for (int i = 0; i < codes.length; i++) {
			for (int j = 1; j < entities.length; j++) {
				NotificationCode code = ((AlarmedAgentEntity) entities[j])
						.getAlarmProvisioining().getConditionAt(i)
						.getNotificationCode();
				// E.g. entities with codes X, X, Y at one index leave null there; comparison is by
				// identity.
				if (code != codes[i]) {
					codes[i] = null;
					break;
				}
			}
		}
	}

	public Boolean getMaintenance() {
		Boolean ret = ((AlarmedAgentEntity) entities[0]).getMaintenance();
		// The same rule as for codes: a shared value, or null when any entity differs.
		for (int i = 1; i < entities.length; i++)
			if (((AlarmedAgentEntity) entities[i]).getMaintenance() != ret)
				return null;
		return ret;
	}

	public int getItemsCount() {
		return ((AlarmedAgentEntity) entities[0]).getAlarmProvisioining()
				.getConditionsCount();
	}

	public String getConditionTypeAt(int index) {
		return ((AlarmedAgentEntity) entities[0]).getAlarmProvisioining()
				.getConditionAt(index).getConditionTypeString();
	}

	public NotificationCode getNotificationCodeAt(int index) {
		return codes[index];
	}

	public ServiceEffect getServiceEffectAt(int index) {
		return ((AlarmedAgentEntity) entities[0]).getAlarmProvisioining()
				.getConditionAt(index).getServiceEffect();
	}

	public Location getLocationAt(int index) {
		return ((AlarmedAgentEntity) entities[0]).getAlarmProvisioining()
				.getConditionAt(index).getLocation();
	}

	public Direction getDirectionAt(int index) {
		return ((AlarmedAgentEntity) entities[0]).getAlarmProvisioining()
				.getConditionAt(index).getDirection();
	}

	public void setNotificationCodeAt(int index, NotificationCode code) {
		// The code is written to every entity, including those whose code differed before.
		for (int i = entities.length; i-- > 0;)
			((AlarmedAgentEntity) entities[i]).getAlarmProvisioining()
					.getConditionAt(index).setNotificationCode(code);
	}

	public void setMaintenance(boolean maintenance) {
		if (multiEntitiesHandler == null) {
			for (int i = entities.length; i-- > 0;) {
				AlarmedAgentEntity ent = (AlarmedAgentEntity) entities[i];
				// Entities whose maintenance is unknown are left alone, and matching ones are not
				// rewritten.
				if (ent.getMaintenance() != null
						&& ent.getMaintenance().booleanValue() != maintenance)
					ent.setMaintenance(maintenance);

			}
		} else {
			multiEntitiesHandler.setMaintenance(maintenance);
		}
	}

	public boolean performEdit() {
		// With a handler, maintenance is committed once for the group; otherwise each entity's
		// agent update carries it.
		if (multiEntitiesHandler != null) multiEntitiesHandler.updateMaintenance();
		
		
		for (int i = entities.length; i-- > 0;) {
			AlarmedAgentEntity ent = (AlarmedAgentEntity) entities[i];
			if (multiEntitiesHandler == null) { ent.updateAgent();
			}
			ent.getAlarmProvisioining().update();
		}
		
		return true;
	}

	public boolean isCOMAttributes() {
		// Applies only to a single SystemParams entity.
		return entities.length == 1 && entities[0] instanceof SystemParams;
	}

	public void setAlternateAid(String t, String p) {
		aidType= t; aidPrefix = p;
	}
	private void replaceEntitiesWithAlternateEntities(){
		AIDType type = AIDType.valueOf(aidType);
		for (int i = 0; i < entities.length; i++){
			// Builds the new AID from the prefix, a dash and the entity's first index, e.g. index
			// 3 gives the prefix followed by "-3"; ETH types parse as EthAid.
			int index = entities[i].getAID().getIndexes()[0];
			if (type.equals(AIDType.ETH))  entities[i] = (ConfigurableAgentEntity) ne.getEntity(EthAid.valueOf(aidPrefix+"-"+index));
			else entities[i] = (ConfigurableAgentEntity) ne.getEntity(Aid.valueOf(aidPrefix+"-"+index));
		} 
	}


	public Object[] getTitleParams() {
		String pref;
		// CPE Ethernet ports use the key "ETHCPE"; other entities use their prefix name.
		if (entities[0].getAID().getAIDType().equals(AIDType.ETH) && entities[0].getAID().getPrefix().equals(AIDPrefix.CPE))
			pref= "ETHCPE";
		else pref=entities[0].getAID().getPrefix().toString();
		String prefix = GlobalResources.getLocalString("AIDPrefix." + pref + (isMultiple() ?".Multiple" : ".Single")); 
		// A multiple selection or SystemParams leaves out the AID, so the title has one parameter
		// fewer.
		return (isMultiple() || entities[0] instanceof SystemParams) ? new Object[] { prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()} :
			new Object[] { prefix, entities[0].getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
