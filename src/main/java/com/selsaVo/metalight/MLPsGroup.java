/*
 * Collects a set of MLP AIDs and a shared ENT command whose properties the setters fill, then
 * applies that command to all of them at once. update enters the MLPs when the group is enabled,
 * or deletes them otherwise, and then refreshes every enabled HSL. updateMaintenance sends one RMV
 * or RST command, and only for the MLPs whose maintenance state differs from the requested one. It
 * then rereads those MLPs even if the command fails.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties.MLPProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.MaxRate;

import java.util.ArrayList;

public class MLPsGroup extends AlarmedEntitiesGroup {
    /**
     * Single timeout in milliseconds, used only when more than one AID is sent at once.
     */
    private static final int[] timeouts = {30000};
    /**
     * One command is reused across setters, so properties set earlier stay on it for later update
     * calls.
     */
    private MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, AIDType.MLP);
    private Aid aids[];
    private boolean maintenance;

    public MLPsGroup(MetaLightNE ne) {
        super(ne);
    }

    public void setAIDs(Aid[] aids) {
        this.aids = aids;
    }

    /**
     * Builds the AID array in the same order as entities.
     */
    public void setEntities(ConfigurableAgentEntity[] entities) {
        Aid[] aids = new Aid[entities.length];
        for (int i = aids.length; i-- > 0; ) {
            aids[i] = entities[i].getAID();
        }
        setAIDs(aids);
    }

    public void setMaxRate(MaxRate mr) {
        cmd.setProperty(MLPProperty.MAXRATE, mr);
    }

    public void setCircuitID(String circID) {
        cmd.setProperty(com.selsaVo.formatter.properties100e.MLPProperty.CKTID, circID);
    }

    public void setHighAttenuationThreshold(Integer highAttThreshold) {
        cmd.setProperty(MLPProperty.HIATTNTH, highAttThreshold);
    }

    public void setLowSNRThreshold(Integer lowSNRThreshold) {
        cmd.setProperty(MLPProperty.LOWSNRMTH, lowSNRThreshold);
    }

    public void setHSL(HSLAid hsl) {
        cmd.setProperty(com.selsaVo.formatter.properties100e.MLPProperty.HSL, hsl);
    }

    public void update() {
        // A single AID passes null timeouts; three AIDs, for example, use the 30000 list.
        int[] timeouts = aids.length > 1 ? MLPsGroup.timeouts : null;
        if (enabled) {
            super.updateEntities(aids, cmd, timeouts);
        } else {
            super.deleteEntities(aids, timeouts);
        }
        // HSLs are numbered from 1, hence i + 1.
        for (int i = 0; i < ne.getHSLCount(); ++i) {
            if (ne.getHSL(i + 1).isEnabled())
                ne.getHSL(i + 1).refresh();
        }
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public void updateMaintenance() {
        Aid[] mlpAids = null;
        try {
            ArrayList mlpsList = new ArrayList();
            // E.g. with maintenance true, an MLP already in maintenance is skipped and only the
            // others are put into the RMV command.
            for (int i = this.aids.length; i-- > 0; ) {
                MLP mlp = (MLP) this.ne.getEntity(this.aids[i]);
                if (maintenance != mlp.getMaintenance().booleanValue())
                    mlpsList.add(this.aids[i]);
            }
            mlpAids = new Aid[mlpsList.size()];
            mlpsList.toArray(mlpAids);
            if (mlpAids.length > 0) {
                MetaLightCommand cmd = new MetaLightCommand(maintenance ? CommandVerb.RMV : CommandVerb.RST);
                cmd.setAID(mlpAids);
                this.ne.getInterface().executeCommand(cmd.createTL1Command(), this.timeouts);
            }
        } finally {
            // Runs even when the command fails; mlpAids is still null if the loop threw before the
            // array was built.
            this.ne.refreshEntities(mlpAids);
        }
    }
}
