/*
 * Lists the accessible MLPs of a network element in a table and aggregates line counts for a
 * summary view. Each MLU holds MLPs 1 to 16. setEntities rebuilds the rows whenever an
 * accessibility event concerns MLPs and moves the change listeners to the new set. The model also
 * listens to MLUs and local HSLs. When this element is RT and its CO peer is logged in, it listens
 * to the CO's HSLs as well, re-adding those listeners after a CO login reported through the pair
 * model. Qualified and low-rate line counts come from the CO side and are null while the CO is
 * unreachable.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.EnabledAgentEntity;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.RTHSL;
import com.selsaVo.metalight.event.AccessibilityEvent;
import com.selsaVo.metalight.event.AccessibilityListener;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.MLPSecondaryState;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MLPListModel extends ConfigScreenModel implements AccessibilityListener {
    /* Property Name Definitions */
    public static final String AID_PROPERTY             = "AID";
    /**
     * Column keys for the table, and ALARMS_PROPERTY and ENABLED_PROPERTY receive custom retrieval
     * logic in the constructor.
     */
    public static final String ENABLED_PROPERTY         = "Enabled";
    public static final String ALARMS_PROPERTY          = "Alarms";
    public static final String QUAL_PROPERTY            = "Qual";
    public static final String CIRCUITID_PROPERTY       = "CircuitID";
    public static final String MAXRATE_PROPERTY         = "MaxRate";
    public static final String HSL_PROPERTY             = "HSL";
    public static final String PEERCPEMLP_PROPERTY      = "PeerCPEMLP";
    public static final String PEERMLP_PROPERTY         = "PeerMLP";
    public static final String LOWSNRM_PROPERTY         = "LowSNRThreshold";
    public static final String HIATTN_PROPERTY          = "HighAttenuationThreshold";

    /**
     * Accessible MLPs currently shown and listened to, and the whole array is replaced by
     * setEntities.
     */
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;

    public MLPListModel(MetaLightNE ne) {
        super(ConfigViewTypeSpecifier.MLPLIST, ne);
        ne.addAccessibilityListener(this);
        int mluCount;
        // Single-card elements count as one MLU whatever getMLUsCount returns, and destroy and
        // setEntities repeat this rule.
        if (ne.isSupported(SupportItem.MLU_CARD_SINGLE)) mluCount = 1;
        else mluCount = ne.getMLUsCount();
        for (int i = 1;i <= mluCount;i++) ne.getMLU(i).addAgentChangeListener(this);
        tableData = new EntityTableData();
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        // Text for the Enabled column, by precedence: the TONE secondary state gives
        // Suspended_Tone. Next, if MAINT_WARNING is supported and the maintenance flag is true,
        // the text is Suspended. Otherwise it shows the primary enabled or disabled text.
        tableData.setRetrieveLogic(ENABLED_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(AgentEntity ent) {
                MLP mlp = (MLP)ent;
                String ret = null;
                if (mlp.getSSTSet().contains(MLPSecondaryState.TONE))
                    return GlobalResources.getLocalString("MLPView.Suspended_Tone");
                else 
                	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING))
                		if (mlp.getMaintenance() != null && mlp.getMaintenance() == true)
                			return GlobalResources.getLocalString("PrimaryState.Suspended");
                
                return mlp.isEnabled()?GlobalResources.getLocalString("MLPView.PrimaryStateEnabled"):GlobalResources.getLocalString("MLPView.PrimaryStateDisabled");
            }
        });
        // Must run after tableData is created, because setEntities passes the rows to it.
        setEntities();
        for (int i = 1;i <= ne.getHSLCount();i++) ne.getHSL(i).addAgentChangeListener(this);
        // CO HSLs are watched only when this element is RT and its CO is logged in now.
        if (isCOAccessible() && ne.getSystemParams().getNodeConfig() == NodeConfig.RT) {
            addCOHSLAgentChangeListener();
        }
        // Registering for connection status lets doConnectionStatusChanged add the CO HSL
        // listeners if the CO logs in later.
        if (ne.isAttached() && isRT()) GlobalResources.getTopFrame().getPairModel().addConnectionStatusListener(this);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
    }

    public void destroy() {
        if (ne != null) {
            ne.removeAccessibilityListener(this);
            int mluCount;
            if (ne.isSupported(SupportItem.MLU_CARD_SINGLE)) mluCount = 1;
            else mluCount = ne.getMLUsCount();
            for (int i = 1;i <= mluCount;i++)
            	if (ne.getMLU(i)!=null) ne.getMLU(i).removeAgentChangeListener(this);
            // Walks all 16 MLP slots per MLU, not just the current rows, so MLPs that have left
            // the table are also unregistered.
            for (int i = 1;i <= mluCount;i++) {
            	for (int j = 1;j <= 16;j++) {
            		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i,j));
            		if (mlp!=null) mlp.removeAgentChangeListener(this);
            	}
            }
        }
        if (ne != null) {
            for (int i = 1;i <= ne.getHSLCount();i++)
            	if (ne.getHSL(i)!=null) ne.getHSL(i).removeAgentChangeListener(this);
        }
        if (isCOAccessible() && ne.getSystemParams().getNodeConfig() == NodeConfig.RT) {
            removeCOHSLAgentChangeListener();
        }
        if (ne.isAttached() && isRT()) GlobalResources.getTopFrame().getPairModel().removeConnectionStatusListener(this);
        for (int i = 0;i < entities.length;i++) {
        	if (entities[i] != null) {
        		entities[i].removeAgentChangeListener(this);
        		entities[i] = null;
        	}
        }
        entities = null;      
        super.destroy();
    }

    private void setEntities() {
        ArrayList ret = new java.util.ArrayList();
        int mluCount;
        if (ne.isSupported(SupportItem.MLU_CARD_SINGLE)) mluCount = 1;
        else mluCount = ne.getMLUsCount();
        // Detaches every previous row first, because only MLPs accessible now are listened to
        // again below.
        if (entities != null)
        	for (int i = entities.length; i > 0; )
        		entities[--i].removeAgentChangeListener(this);
        
        for (int i = 1;i <= mluCount;i++)
            for (int j = 1;j <= 16;j++) {
                MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
                // Inaccessible MLPs are left out of the table. With two MLUs, 32 slots are
                // checked.
                if (mlp.isAccessible()) {
                    ret.add(mlp);
                    mlp.addAgentChangeListener(this);
                }
            }

        // Sizing the array to the list makes toArray fill it in place.
        entities = new ConfigurableAgentEntity[ret.size()];
        ret.toArray(entities);
        tableData.setEntities(entities);
    }

    /**
     * Rebuilds only for MLP events, whether carried as a single entity or as the first element of
     * an entity array.
     */
    public void accessibilityChanged(AccessibilityEvent evt) {
        if ((evt.getEntity() != null && evt.getEntity() instanceof MLP) ||
                (evt.getEntities() != null && evt.getEntities().length > 0 && evt.getEntities()[0] instanceof MLP))
            setEntities();
    }

    protected void recalculateSelfStatus() {
        selfStatus = AgentEntityStatus.Unchanging;
    }
    public void doRefreshFromNE() {
        // Reloads alarm data for both MLP and EQPT entities.
        ne.refreshAlarmedEntity(AIDType.MLP);
        ne.refreshAlarmedEntity(AIDType.EQPT);
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    
    public boolean isCOAccessible() {
        // With no CO in the pair, the result is false. Otherwise it is true only while the CO is
        // LOGGED_IN.
        return ne.getPair().getCO() != null ? (ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) : false;
    }

    /**
     * Sums active lines over the local HSLs and skips null values. For example, 8 and null give 8.
     */
    public Integer getSynchronizedCount() {
        int ret = 0;
        
        for (int i = 1;i <= ne.getHSLCount();i++) {
        	Integer LinesActive = ne.getHSL(i).getLinesActive();
        	if (LinesActive != null) ret+=LinesActive;
        }
        return new Integer(ret);
    }

    /**
     * Counts enabled MLPs 9 to 16 on MLUs flagged by isFakeMLU8, and other MLUs add nothing.
     */
    public int getFakeEnteredCount() {
        int ret = 0;
        for (int i = 1;i <= ne.getMLUCount();i++) {
            if (ne.getMLU(i).isFakeMLU8()) {
                for (int j = 9;j <= 16;j++) {
                    if (((EnabledAgentEntity)ne.getEntity(MLPAid.MLP(i, j))).isEnabled()) ret++;
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns null rather than 0 when the CO cannot be reached, so callers can tell "unknown" from
     * zero, and null HSL values are skipped in the sum.
     */
    public Integer getLinesQualified() {
        if (isCOAccessible()) {
            int ret = 0;
            for (int i = 1;i <= ne.getHSLCount();i++) {
                Integer linesQual = ((COHSL)ne.getPair().getCO().getHSL(i)).getLinesQualified();
                if (linesQual != null) ret+=linesQual;
            }
            return new Integer(ret);
        }
        else {
            return null;
        }
    }

    /**
     * Same rule as getLinesQualified, applied to low-rate lines.
     */
    public Integer getLinesLowRate() {
        if (isCOAccessible()) {
            int ret = 0;
            for (int i = 1;i <= ne.getHSLCount();i++) {
                Integer linesLowRate = ((COHSL)ne.getPair().getCO().getHSL(i)).getLinesLowRate();
                if (linesLowRate != null) ret+=linesLowRate;
            }
            return new Integer(ret);
        }
        else {
            return null;
        }
    }

    /**
     * Counts only the current rows, so inaccessible MLPs are never included.
     */
    public int getEnabledCount() {
        int ret = 0;
        for (int i = entities.length;i > 0;)
            if (((MLP)entities[--i]).isEnabled()) ret++;
        return ret;
    }

    public boolean isDiagnosticMode() {
        // Reads the diagnostic flag from HSL 1, cast to COHSL or RTHSL depending on whether this
        // element is CO.
        return getMetaLightNE() instanceof COMetaLightNE?((COHSL)getMetaLightNE().getEntity(HSLAid.HSL(1))).isDiagnostic():
            ((RTHSL)getMetaLightNE().getEntity(HSLAid.HSL(1))).isDiagnostic();
    }

    public Object[] getTitleLabelArgs() {
        return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    public Aid getPeerMLP(Aid localMlp) {
        return ((MLP)ne.getEntity(localMlp)).getPeerMLP();
    }

    /**
     * Checks the peer on the other side of the pair (RT for a CO element, CO otherwise). It
     * returns false when the peer is inaccessible or the local MLP has no peer MLP.
     */
    public boolean isPeerMLPAccessible(Aid localMlp) {
        if (super.isPeerAccessible()) {
            MetaLightNE peer = ne instanceof COMetaLightNE?ne.getPair().getRT():ne.getPair().getCO();
            return getPeerMLP(localMlp)!=null?((MLP)peer.getEntity(getPeerMLP(localMlp))).isEnabled():false;
        }
        return false;
    }

    /**
     * Claims MLPModel screens that belong to the same element.
     */
    public boolean isParentOf(ConfigScreenModel model) {
        return model instanceof MLPModel && model.getMetaLightNE() == getMetaLightNE();
    }

    private void addCOHSLAgentChangeListener() {
        if (ne != null && ne.getPair() != null && ne.getPair().getCO() != null)
            for (int i = 1;i <= ne.getHSLCount();i++)
                if (ne.getPair().getCO().getHSL(i) != null) {
                    // Removing before adding leaves one registration per HSL even when this runs
                    // again after a reconnect.
                    ne.getPair().getCO().getHSL(i).removeAgentChangeListener(this);
                    ne.getPair().getCO().getHSL(i).addAgentChangeListener(this);
                }
    }
    private void removeCOHSLAgentChangeListener() {
        if (ne != null && ne.getPair() != null && ne.getPair().getCO() != null)
            for (int i = 1;i <= ne.getHSLCount();i++)
                if (ne.getPair().getCO().getHSL(i) != null)
                    ne.getPair().getCO().getHSL(i).removeAgentChangeListener(this);
    }
    protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
        super.doConnectionStatusChanged(event);
        // A fresh login on an RT element with a reachable CO reattaches the CO HSL listeners.
        if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN &&
                ne.isAttached() && isRT() && isCOAccessible()) addCOHSLAgentChangeListener();
    }
    private boolean isRT() {
        return ne.getSystemParams().getNodeConfig() == NodeConfig.RT;
    }
}
