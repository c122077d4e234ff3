/*
 * Shows a read-only security summary for one network element in four titled groups: IP access (ACL
 * and SSH), logins and accounts, SNMP trap hosts, and logs. The constructor calls jbInit once to
 * set the labels, the "---" placeholders, the navigation commands and the GridBag placement. After
 * that, refreshFromModel copies values from the attached SecurityModel and shows or hides rows
 * according to the element's SupportItem checks. setVersionSupport separately sets visibility from
 * MLSupport levels, and it writes some of the same components as refreshFromModel, so the state
 * left on screen depends on which of the two ran last.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.config.SecurityModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Holds the information for ACL and Traps
 *
 */

public class SecurityView extends ConfigView {
  // Declaration of objects
  GroupPanel p_ip = new GroupPanel();
  GroupPanel p_login = new GroupPanel();
  GroupPanel p_snmp = new GroupPanel();
  GroupPanel p_logs = new GroupPanel();
  /**
   * Empty transparent filler placed in the last row of the outer layout; its vertical weight
   * absorbs leftover height so the group panels stay packed at the top.
   */
  JPanel p_dummy = new JPanel();
  FieldLabel l_aclEnabled = new FieldLabel();
  ValueLabel v_aclEnabled = new ValueLabel();
  FieldLabel l_sshEnabled = new FieldLabel();
  ValueLabel v_sshEnabled = new ValueLabel();
  FieldLabel l_currentSessions = new FieldLabel();
  ValueLabel v_currentSessions = new ValueLabel();
  FieldLabel l_usedAccounts = new FieldLabel();
  ValueLabel v_usedAccounts = new ValueLabel();
  FieldLabel l_freeAccounts = new FieldLabel();
  ValueLabel v_freeAccounts = new ValueLabel();
  FieldLabel l_usersPasswordComplex = new FieldLabel();
  ValueLabel v_usersPasswordComplex = new ValueLabel();
  FieldLabel l_usersFailedAttempt = new FieldLabel();
  ValueLabel v_usersFailedAttempt = new ValueLabel();
  FieldLabel l_usedTrapHosts = new FieldLabel();
  ValueLabel v_usedTrapHosts = new ValueLabel();
  FieldLabel l_freeTrapHosts = new FieldLabel();
  ValueLabel v_freeTrapHosts = new ValueLabel();

  /**
   * Each link button only carries an action command built in jbInit; whatever listens for these
   * commands does the navigation.
   */
  LinkButton b_viewUsers = new LinkButton();
  LinkButton b_viewSNMP = new LinkButton();
  LinkButton b_viewSSH = new LinkButton();
  LinkButton b_viewACL = new LinkButton();
  FieldLabel l_commandLogEnabled = new FieldLabel();
  ValueLabel v_commandLogEnabled = new ValueLabel();
  FieldLabel l_auditLogEnabled = new FieldLabel();
  ValueLabel v_auditLogEnabled = new ValueLabel();
  LinkButton b_viewLogs = new LinkButton();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Layout of the view itself, set first in jbInit; every group panel and the filler are placed in
   * it with GridBagConstraints.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Formats and layout are set up once here; if jbInit throws, the trace is printed and
   * construction still finishes, leaving a partly built view.
   */
  public SecurityView() {
    super(ConfigViewTypeSpecifier.SECURITY);
    // Both patterns are read from localized resources at construction, so the language in use at
    // that moment fixes them for the life of the view.
    titleFormat = new MessageFormat(GlobalResources.getLocalString(
        "SecurityView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
        "SecurityView.TreeLabelFormat"));
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Method overridden
   */
  public void refreshFromModel() {
    super.refreshFromModel();

    // Assumes the attached model is a SecurityModel; any other model type makes this cast throw
    // ClassCastException.
    SecurityModel model = (SecurityModel)getModel();

    // Looked up once per refresh and reused for every on/off row below: password complexity, ACL,
    // SSH and both logs.
    String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
    String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");
    //------------------------------User Accounts------------------------------------
    v_usersPasswordComplex.setText(model.getPasswordComplex() ? enabled :
                                   disabled);

    // A limit of 0 is shown as never locked. Any other value, e.g. 3, is passed as argument {0} to
    // the localized attempts pattern. getMaxInvalid must not return null, or intValue throws.
    if (model.getMaxInvalid().intValue() == 0) {
      v_usersFailedAttempt.setText(GlobalResources.getLocalString(
          "UserListView.NeverLocked"));
    }
    else {
      v_usersFailedAttempt.setText(MessageFormat.format(GlobalResources.
          getLocalString("UserListView.AttemptsFormat"),
          model.getMaxInvalid()));
    }
    //-------------------------------Set IP---------------------------------------------
    if (model.getMetaLightNE().isSupported(SupportItem.ACL)) {
      // Text is written only when ACL is supported; when it is hidden, the label keeps whatever
      // text it had before.
      v_aclEnabled.setText(model.isACLEnabled() ? enabled : disabled);
      l_aclEnabled.setVisible(true);
      v_aclEnabled.setVisible(true);
    }
    else {
      l_aclEnabled.setVisible(false);
      v_aclEnabled.setVisible(false);
    }
    //---------------------------set SSH---------------------------------------------------
    if (model.getMetaLightNE().isSupported(SupportItem.SSH)) {
      // The SSH row shows isAuthEnabled, and its view button is toggled with it, while the ACL
      // button is left to setVersionSupport.
      l_sshEnabled.setVisible(true);
      v_sshEnabled.setVisible(true);
      b_viewSSH.setVisible(true);
      v_sshEnabled.setText(model.isAuthEnabled() ? enabled : disabled);
    }
    else {
      l_sshEnabled.setVisible(false);
      v_sshEnabled.setVisible(false);
      b_viewSSH.setVisible(false);
    }
    //-------------------------------Show sessions status-----------------------------------
    if (model.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)) {
      // The session count is shown only for elements that support USER_CHANNEL; otherwise the row
      // is hidden and its text is not updated.
      l_currentSessions.setVisible(true);
      v_currentSessions.setVisible(true);
      v_currentSessions.setText(model.getNumCurrentSessions());
    }
    else {
      l_currentSessions.setVisible(false);
      v_currentSessions.setVisible(false);
    }
    //---------------------------------Show accounts------------------------------------
    v_usedAccounts.setText(model.getNumUsedAccounts());
    v_freeAccounts.setText(model.getNumFreeAccounts());
    //------------------------show SNMP---------------------------------------------
    if (model.getMetaLightNE().isSupported(SupportItem.SNMP)) {
      // Hiding the whole group also hides its rows and the SNMP view button in one step, so no
      // per-row toggling is needed.
      p_snmp.setVisible(true);
      v_usedTrapHosts.setText(model.getNumUsedTraps());
      v_freeTrapHosts.setText(model.getNumFreeTraps());
    }
    else {
      p_snmp.setVisible(false);
    }
    //-------------------------Show logs-----------------------------------------
    if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
      // The logs group depends on RT_AS_PEER. Inside it, the audit-log text is updated only when
      // SECURITY is also supported; its visibility is set only in setVersionSupport.
      p_logs.setVisible(true);
      v_commandLogEnabled.setText(model.isCommandLogEnabled() ? enabled :
                                  disabled);
      //----------------------show audit log-------------------------------------------------------
      if (model.getMetaLightNE().isSupported(SupportItem.SECURITY)) {
        v_auditLogEnabled.setText(model.isAuditLogEnabled() ? enabled :
                                  disabled);
      }
    }
    else {
      p_logs.setVisible(false);
    }
  }

  //------------------------------------- Initialization---------------------------------
  private void jbInit() throws Exception {
    // The layout must be set before the add calls below, because each of them passes
    // GridBagConstraints.
    setLayout(gridBagLayout1);
    p_ip.setTitle(GlobalResources.getLocalString("SecurityView.Title.IP"));
    p_login.setTitle(GlobalResources.getLocalString("SecurityView.Title.Login"));
    p_snmp.setTitle(GlobalResources.getLocalString("SecurityView.Title.SNMP"));
    p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
    l_aclEnabled.setText(GlobalResources.getLocalString("SecurityView.ACL"));
    l_sshEnabled.setText(GlobalResources.getLocalString("SecurityView.SSH"));
    l_currentSessions.setText(GlobalResources.getLocalString(
        "SecurityView.CurrentSessions"));
    l_usedAccounts.setText(GlobalResources.getLocalString(
        "SecurityView.UsedAccounts"));
    l_freeAccounts.setText(GlobalResources.getLocalString(
        "SecurityView.FreeAccounts"));
    l_usersPasswordComplex.setText(GlobalResources.getLocalString(
        "SecurityView.Complex"));
    l_usersFailedAttempt.setText(GlobalResources.getLocalString(
        "SecurityView.Trials"));
    l_usedTrapHosts.setText(GlobalResources.getLocalString(
        "SecurityView.UsedTrapHosts"));
    l_freeTrapHosts.setText(GlobalResources.getLocalString(
        "SecurityView.FreeTrapHosts"));
    l_commandLogEnabled.setText(GlobalResources.getLocalString(
        "AdminView.CommandLog"));
    l_auditLogEnabled.setText(GlobalResources.getLocalString(
        "AdminView.AuditLog"));
    // Placeholders shown until the first refreshFromModel replaces them.
    v_usersPasswordComplex.setText("---");
    v_usersFailedAttempt.setText("---");
    //----------------------------------Views text-------------------------------------------
    v_aclEnabled.setText("---");
    v_sshEnabled.setText("---");

    // Each command reads "navigate:attached:<model class>", e.g.
    // "navigate:attached:com.selsaVo.pcgui.model.config.UserListModel". The class names are
    // plain strings, so renaming a model class will not update them.
    String navigate = "navigate:";
    String delim = ":";
    String ne = "attached";
    b_viewUsers.setActionCommand(navigate + ne + delim +
                                 "com.selsaVo.pcgui.model.config.UserListModel");
    b_viewSNMP.setActionCommand(navigate + ne + delim +
                                "com.selsaVo.pcgui.model.config.SNMPModel");
    b_viewSSH.setActionCommand(navigate + ne + delim +
                               "com.selsaVo.pcgui.model.config.SSHServerModel");
    b_viewACL.setActionCommand(navigate + ne + delim +
                               "com.selsaVo.pcgui.model.config.ACLModel");
    b_viewLogs.setActionCommand(navigate + ne + delim +
                                "com.selsaVo.pcgui.model.config.LogListModel");
    b_viewUsers.setText(GlobalResources.getLocalString(
        "SecurityView.ViewUsers"));
    b_viewSNMP.setText(GlobalResources.getLocalString("SecurityView.ViewSNMP"));
    b_viewSSH.setText(GlobalResources.getLocalString("SecurityView.ViewSSH"));
    b_viewACL.setText(GlobalResources.getLocalString("SecurityView.ViewACL"));
    b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
    gridLayout1.setHgap(5);
    p_dummy.setOpaque(false);

    // Adding to Pannel
    this.add(p_ip,
             new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));

    // Inside each group, labels go in column 0 with a 19-pixel left indent. Values go in column 1,
    // and their weightx of 1.0 takes the spare width so each value sits right next to its label.
    p_ip.add(l_aclEnabled,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 19, 0, 0), 0, 0));
    p_ip.add(v_aclEnabled,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 5, 0, 0), 0, 0));
    p_ip.add(l_sshEnabled,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 19, 0, 0), 0, 0));
    p_ip.add(v_sshEnabled,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 5, 0, 0), 0, 0));
    // The SSH and ACL buttons share row 2 in columns 2 and 3, anchored south-east. The stretched
    // value column pushes them toward the right edge, and ACL's 10-pixel right inset keeps it off
    // the border.
    p_ip.add(b_viewSSH,
             new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.SOUTHEAST,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 5, 2, 0), 0, 0));
    p_ip.add(b_viewACL,
             new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.SOUTHEAST,
                                    GridBagConstraints.NONE,
                                    new Insets(3, 5, 2, 10), 0, 0));
    // Each group uses gridwidth 0 (GridBagConstraints.REMAINDER) plus horizontal fill and weightx
    // 1.0, so it spans the full width of its own row. The rows are ip 0, login 1, snmp 2, logs 3
    // and filler 4, so SNMP appears above logs even though logs is added first.
    this.add(p_login,
             new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    p_login.add(l_currentSessions,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 19, 0, 0), 0, 0));
    p_login.add(v_currentSessions,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 5, 0, 0), 0, 0));
    p_login.add(l_usedAccounts,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 19, 0, 0), 0, 0));
    p_login.add(v_usedAccounts,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 5, 0, 0), 0, 0));
    p_login.add(l_freeAccounts,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 19, 0, 0), 0, 0));
    p_login.add(v_freeAccounts,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 5, 0, 0), 0, 0));
    // gridy 5 leaves rows 3 and 4 empty; GridBagLayout gives empty rows no height, so the button
    // sits directly under the free-accounts row.
    p_login.add(b_viewUsers,
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.SOUTHEAST,
                                       GridBagConstraints.NONE,
                                       new Insets(3, 5, 2, 10), 0, 0));
//-------------------logs----------------------------------------
    this.add(p_logs,
             new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    p_logs.add(l_commandLogEnabled,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 19, 0, 0), 0, 0));
    p_logs.add(v_commandLogEnabled,
               new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 5, 0, 0), 0, 0));
    p_logs.add(l_auditLogEnabled,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 19, 0, 0), 0, 0));
    p_logs.add(v_auditLogEnabled,
               new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 5, 0, 0), 0, 0));
    // Unlike the other view buttons, this one has weightx 1.0, so it shares the spare width with
    // the value column while staying anchored south-east.
    p_logs.add(b_viewLogs,
               new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.SOUTHEAST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 5, 0, 10), 0, 0));
    //------------------Traps---------------------------
    this.add(p_snmp,
             new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));

    p_snmp.add(l_usedTrapHosts,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 19, 0, 0), 0, 0));
    p_snmp.add(v_usedTrapHosts,
               new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 5, 0, 0), 0, 0));
    p_snmp.add(l_freeTrapHosts,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 19, 0, 0), 0, 0));
    p_snmp.add(v_freeTrapHosts,
               new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(3, 5, 0, 0), 0, 0));
    // weighty 1.0 and a 10-pixel top inset give the SNMP button any extra height in its group,
    // which keeps it at the bottom right.
    p_snmp.add(b_viewSNMP,
               new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.SOUTHEAST,
                                      GridBagConstraints.NONE,
                                      new Insets(10, 5, 0, 10), 0, 0));
    // The only outer component with weighty 1.0, so all spare vertical space goes here and the
    // groups above keep their preferred heights.
    this.add(p_dummy,
             new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Each row is shown only when its support level equals exactly 3; the raw level is also handed
   * to the labels through setSupport. The ACL and SSH visibility written here is overwritten by
   * the next refreshFromModel, which uses SupportItem checks instead.
   */
  public void setVersionSupport(MLSupport ver) {
    l_aclEnabled.setSupport(ver.getSecuritySupport());
    v_aclEnabled.setSupport(ver.getSecuritySupport());
    l_sshEnabled.setSupport(ver.getSshSupport());
    v_sshEnabled.setSupport(ver.getSshSupport());
    // The ACL and audit-log rows, the ACL button and the whole IP group all follow the same
    // security level, while SSH follows its own level.
    l_aclEnabled.setVisible( (ver.getSecuritySupport() == 3));
    v_aclEnabled.setVisible( (ver.getSecuritySupport() == 3));
    l_sshEnabled.setVisible( (ver.getSshSupport() == 3));
    v_sshEnabled.setVisible( (ver.getSshSupport() == 3));
    l_auditLogEnabled.setSupport(ver.getSecuritySupport());
    v_auditLogEnabled.setSupport(ver.getSecuritySupport());
    l_auditLogEnabled.setVisible( (ver.getSecuritySupport() == 3));
    v_auditLogEnabled.setVisible( (ver.getSecuritySupport() == 3));
    // SNMP support decides only the button's visibility here; the panel gets the level through
    // setSupport, and refreshFromModel decides whether the whole SNMP group is shown.
    b_viewSNMP.setVisible( (ver.getSnmpSupport() == 3));
    b_viewSSH.setVisible( (ver.getSshSupport() == 3));
    b_viewACL.setVisible( (ver.getSecuritySupport() == 3));
    // refreshFromModel never sets this panel's visibility, so a group hidden here stays hidden,
    // along with the SSH rows inside it, even when SSH itself is supported.
    p_ip.setVisible( (ver.getSecuritySupport() == 3));
    p_snmp.setSupport(ver.getSnmpSupport());
  }

}
