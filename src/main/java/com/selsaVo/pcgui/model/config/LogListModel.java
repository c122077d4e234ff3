/*
 * Keeps the list of logs on one network element up to date for a table view. The constructor
 * chooses which logs form the rows from the element's supported features. It also registers the
 * model as a change listener on the log set, on several logs and on their copy-progress objects.
 * An EntityTableData wraps the chosen logs, with custom retrieval for the log-level column.
 * destroy undoes the registrations, and doRefreshFromNE asks the log set to reload its data and
 * its copy progress.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.Log;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class LogListModel extends ConfigScreenModel {
    /* Property Name Definitions */
    public static final String AID_PROPERTY           = "AID";
    public static final String STATE_PROPERTY         = "Enabled";
    /**
     * The string value, not the constant's name, is the key handed to setRetrieveLogic below, so
     * renaming the constant is safe but changing "LogLevel" is not.
     */
    public static final String LEVEL_PROPERTRY        = "LogLevel";
    public static final String COPYOP_PROPERTY        = "CopyProgress";
    public static final String ORDER_PROPERTRY        = "Order";

    /**
     * Logs shown as table rows, fixed at construction and nulled out in destroy.
     */
    private ConfigurableAgentEntity entities[];
    private EntityTableData tableData;

    public LogListModel(MetaLightNE ne) {
        super(ConfigViewTypeSpecifier.LOGLIST, ne);
        ne.getLogSet().addAgentChangeListener(this);
        ne.getLog(LogAid.COMMAND_SDU()).addAgentChangeListener(this);
        // The info log gets a listener only on elements that support RT_AS_PEER.
        if (ne.isSupported(SupportItem.RT_AS_PEER))
        	ne.getLog(LogAid.INFO_SDU()).addAgentChangeListener(this);
        
        // Listening to copy progress lets copy operations report progress to the model, separately
        // from changes to the log itself.
        ne.getLog(LogAid.COMMAND_SDU()).getCopyProgress().addAgentChangeListener(this);
        if (ne.isSupported(SupportItem.RT_AS_PEER))
        	ne.getLog(LogAid.INFO_SDU()).getCopyProgress().addAgentChangeListener(this);
        
        if (ne.isSupported(SupportItem.SECURITY)) {
        	ne.getLog(LogAid.AUDIT_SDU()).addAgentChangeListener(this);
            ne.getLog(LogAid.AUDIT_SDU()).getCopyProgress().addAgentChangeListener(this);
        }
        
        // SECURITY is checked before INSTALL_LOG_SUPPORT, so an element with both gets no install
        // row. Example: SECURITY with RT_AS_PEER gives three rows (command, audit, info). SECURITY
        // alone gives two. INSTALL_LOG_SUPPORT alone gives command, info, install. Neither gives
        // command and info.
        if (ne.isSupported(SupportItem.SECURITY)) {
        	if (ne.isSupported(SupportItem.RT_AS_PEER))
        		entities = new ConfigurableAgentEntity[] { ne.getLog(LogAid.COMMAND_SDU()), ne.getLog(LogAid.AUDIT_SDU()), ne.getLog(LogAid.INFO_SDU()) };
        	else
        		entities = new ConfigurableAgentEntity[] { ne.getLog(LogAid.COMMAND_SDU()), ne.getLog(LogAid.AUDIT_SDU()) };
        } else if (ne.isSupported(SupportItem.INSTALL_LOG_SUPPORT)) {
        	entities = new ConfigurableAgentEntity[] { ne.getLog(LogAid.COMMAND_SDU()), ne.getLog(LogAid.INFO_SDU()), ne.getLog(LogAid.INSTALL_SDU()) };
        } else {
        	entities = new ConfigurableAgentEntity[] { ne.getLog(LogAid.COMMAND_SDU()), ne.getLog(LogAid.INFO_SDU()) };
        }
        tableData = new EntityTableData(entities);
        // Only the command log's row shows a level, and every other row's cell receives null.
        tableData.setRetrieveLogic(LEVEL_PROPERTRY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(AgentEntity ent) {
            	if (((Log)ent).getAID() != LogAid.COMMAND_SDU())
            		return null;
                return ((Log)ent).getLogLevel();
            }
        });
        // Loads the localized pattern used to build this model's tree label.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));
    }

    public void destroy() {
        // Removes the listeners added in the constructor, checking each log and progress object
        // for null before use.
        if (ne != null) {
            ne.getLogSet().removeAgentChangeListener(this);
            if (ne.getLog(LogAid.COMMAND_SDU())!=null)
            	ne.getLog(LogAid.COMMAND_SDU()).removeAgentChangeListener(this);
            if (ne.getLog(LogAid.INFO_SDU())!=null)
            	ne.getLog(LogAid.INFO_SDU()).removeAgentChangeListener(this);
            if (ne.getLog(LogAid.COMMAND_SDU()).getCopyProgress()!=null)
            	ne.getLog(LogAid.COMMAND_SDU()).getCopyProgress().removeAgentChangeListener(this);
            if (ne.getLog(LogAid.INFO_SDU()).getCopyProgress()!=null)
            	ne.getLog(LogAid.INFO_SDU()).getCopyProgress().removeAgentChangeListener(this);
            if (ne.isSupported(SupportItem.SECURITY)) {
            	if (ne.getLog(LogAid.AUDIT_SDU())!=null)
            		ne.getLog(LogAid.AUDIT_SDU()).removeAgentChangeListener(this);
            	if (ne.getLog(LogAid.AUDIT_SDU()).getCopyProgress()!=null)
            		ne.getLog(LogAid.AUDIT_SDU()).getCopyProgress().removeAgentChangeListener(this);
            }
        }
        if (entities != null) {
            for (int i = 0;i < entities.length;i++) entities[i] = null;
            entities = null;
        }
        super.destroy();
    }

    protected void recalculateSelfStatus() {
        // Only RWA users see the log list as Unchanging, and any other privilege marks it
        // Inaccessible.
        selfStatus = (getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
    }
    public void doRefreshFromNE() {
        // The log set is refreshed before its copy progress.
        ne.getLogSet().refresh();
        ne.getLogSet().refreshProgress(); 
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    public Object[] getTitleLabelArgs() {
        // Title arguments in order: node configuration, then TID.
        return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
