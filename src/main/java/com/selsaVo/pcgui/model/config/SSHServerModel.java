/*
 * Exposes an element's SSH server settings and host-key generation state to the configuration
 * screen. The constructor fetches the SSHServer entity once and registers this model as its change
 * listener. It also builds a table from all of the server's key details, and each change event
 * reloads that table. Scalar getters read through to the entity on every call, and getTableData
 * and getEntityTableData return the same table object. destroy removes the listener before calling
 * the superclass teardown.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.SSHServer;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.KeyType;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Model for SSH Server Config Screen
 *
 */
public class SSHServerModel extends ConfigScreenModel
{
    public static final String KEY_NAME = "KeyId";
    public static final String KEY_SIGN = "AuthKey";    

    /**
     * Key-detail rows; this one object is returned by both getTableData and getEntityTableData.
     */
    EntityTableData tableData;

    public SSHServerModel(MetaLightNE ne)
    {
        super(ConfigViewTypeSpecifier.SSHSERVER, ne);
        SSHServer sshServer = ne.getSSHServer();
        sshServer.addAgentChangeListener(this);
        tableData = new EntityTableData(sshServer.getAllKeyDetails());
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TreeLabelFormat"));
    }

    protected void destroy()
    {
        // The listener is removed first, and only when ne and its SSH server still exist.
        if (ne != null && ne.getSSHServer() != null)
            ne.getSSHServer().removeAgentChangeListener(this);
        super.destroy();
    }

    /**
     * @return number of KeyDetails instances
     */
    public int getKeyListCount()
    {
        // The count is read fresh from the entity, not from the table, so it reflects the entity
        // even before the next change event updates the table.
        return ne.getSSHServer().getAllKeyDetails().length;
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    public void doRefreshFromNE()
    {
        ne.getSSHServer().refresh();
    }

    protected void recalculateSelfStatus()
    {
        // RWA privilege gives Unchanging; any other value gives Inaccessible.
        selfStatus = getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible;
    }

    public boolean isACLEnabled()
    {
        // The ACL state comes from the element's ACL entity, not from the SSH server.
        return ne.getACL().isEnabled();
    }

    public boolean isAuthEnabled()
    {
        return ne.getSSHServer().isAuthenEnabled();
    }

    public KeyType getKeyType()
    {
        return ne.getSSHServer().getkeyType();
    }

    public Integer getKeySize()
    {
        return ne.getSSHServer().getkeySize();
    }

    public ProgStatus getKeyGenStatus()
    {
        return ne.getSSHServer().getGenStatus();
    }

    public String getKeySign()
    {
        return ne.getSSHServer().getSign();
    }

    public EntityTableData getEntityTableData()
    {
        return tableData;
    }

    public boolean isInProgress()
    {
        // True only when the generation status equals IN_PROGRESS; a null or any other status
        // gives false.
        return getKeyGenStatus() == ProgStatus.IN_PROGRESS;
    }

    public Integer getPercentDone()
    {
        return ne.getSSHServer().percentDone();
    }

    public Object[] getTitleLabelArgs()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    protected void doAgentChanged(AgentChangeEvent evt)
    {
        super.doAgentChanged(evt);
        // Reloads the key-detail rows after the superclass has handled the event.
        tableData.setEntities(ne.getSSHServer().getAllKeyDetails());
    }
}
