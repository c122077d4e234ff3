/*
 * Backs the access-control screen for one network element. The constructor registers this model on
 * the element's ACL object and seeds a table with the ACL host entries. Each later change event
 * from the ACL reloads those entries into the same table.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.ACL;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ACLModel extends ConfigScreenModel {

  public static final String IP = "IP";
  public static final String SUPPORT_TELNET = "SupportTelnet";
  public static final String SUPPORT_SSH = "SupportSsh";
  public static final String SUPPORT_SNMP = "SupportSnmp";
  public static final String SUPPORT_HTTP = "SupportHttp";

  /**
   * Holds the ACL host rows shown in the view; getTableData and getEntityTableData both return
   * this same instance.
   */
  EntityTableData tableData;

  public ACLModel(MetaLightNE ne) {
    super(ConfigViewTypeSpecifier.ACL, ne);
    ACL acl = ne.getACL();

    // Registration here is what routes ACL changes into doAgentChanged; destroy undoes it.
    acl.addAgentChangeListener(this);
    tableData = new EntityTableData(acl.getACLHosts());
    treeLabelFormat =
        new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat"));
  }
  
  protected void destroy() {
    // Guarded because the element or its ACL may already be gone at teardown; the listener is
    // removed before the base teardown runs.
    if (ne != null && ne.getACL() != null)
      ne.getACL().removeAgentChangeListener(this);
    super.destroy();
  }

  public int getACLHostsCount() {
    return ne.getACL().getACLHosts().length;
  }

  public EntityTableData getTableData() {
    return tableData;
  }

  public void doRefreshFromNE() {
    ne.getACL().refresh();
  }

  protected void recalculateSelfStatus() {
    // Only the RWA privilege yields Unchanging; any other privilege, including null, marks the
    // screen Inaccessible.
    selfStatus = getPrivilege() == UserPrivilege.RWA
        ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible;
  }

  public boolean isACLEnabled() {
    return ne.getACL().isEnabled();
  }

  public EntityTableData getEntityTableData() {
    return tableData;
  }

  public Object[] getTitleLabelArgs() {
    return new Object[] {
        ne.getSystemParams().getNodeConfig(),
        ne.getTID()
    };
  }

  protected void doAgentChanged(AgentChangeEvent evt) {
    super.doAgentChanged(evt);
    // The base handling runs first, then the hosts are fetched again so the table reflects the ACL
    // after the change.
    tableData.setEntities(ne.getACL().getACLHosts());
  }
}
