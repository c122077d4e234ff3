/*
 * Keeps a table of one NE's log entries current. The model listens to the NE's log set and to each
 * CPE unit, and on any change reloads every row from the log set and refreshes the dialog. Call
 * destroy to detach these listeners.
 */
package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.LogSet;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.pcgui.TechLogListDialog;
import com.selsaVo.pcgui.comp.EntityTableData;

import javax.swing.SwingUtilities;

public class TechLogListModel implements AgentChangeListener {
    public static final String AID_PROPERTY = "AID";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String EQPT_PROPERTRY = "EQPT";
    public static final String COPYOP_PROPERTY = "CopyProgress";

    private ConfigurableAgentEntity entities[];
    private EntityTableData tableData;
    private MetaLightNE ne;

    public TechLogListModel(MetaLightNE ne) {
        this.ne = ne;
        LogSet logSet = ne.getLogSet();
        logSet.addAgentChangeListener(this);
        // The table data is built from the logs present at construction and reloaded on each change.
        tableData = new EntityTableData(logSet.getLogs());
        // CPE units are numbered from 1 to getCPECount(), so a count of 0 registers none; a CPE
        // change also reloads the logs.
        for (int i=1; i <= ne.getCPECount(); i++) {
            ne.getCPE(i).addAgentChangeListener(this);
        }
    }

    public void destroy() {
        if (ne != null && ne.getLogSet() != null) {
            ne.getLogSet().removeAgentChangeListener(this);
        }
        // Uses the same 1-based range as the constructor, so each CPE listener added there is
        // removed.
        for (int i=1; i <= ne.getCPECount(); i++) {
            ne.getCPE(i).removeAgentChangeListener(this);
        }
        if (entities != null) {
            for (int i = 0; i < entities.length; i++)
                entities[i] = null;
            entities = null;
        }
    }

    public void doRefreshFromNE() {
        ne.getLogSet().refresh();
    }

    public boolean isHslUp(int portNo) {
        return ne.getHSL(portNo).isUp();
    }

    public EntityTableData getTableData() {
        return tableData;
    }

    public Object[] getTitleLabelArgs() {
        // The node config comes first and the TID second, the order the title label arguments are
        // built in.
        Object[] args = new Object[2];
        args[0] = ne.getSystemParams().getNodeConfig();
        args[1] = ne.getTID();
        return args;
    }

    public void agentChanged(AgentChangeEvent evt) {
        // Deferring to the Swing event thread keeps table changes there; the whole list is
        // reloaded whichever entity changed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tableData.setEntities(ne.getLogSet().getLogs());
                TechLogListDialog.refresh();
            }
        });
    }
}
