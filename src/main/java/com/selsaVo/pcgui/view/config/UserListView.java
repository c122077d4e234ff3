/*
 * Shows the user accounts of a UserListModel in a sortable, single-selection table. Above the
 * table it shows the password and account-lock policy values, and below it a bar of action buttons
 * that open dialogs. The constructor builds the layout through jbInit, then sets up the table
 * columns, the cell renderers and a selection listener. setModelObject binds the model's table
 * data, and refreshFromModel copies the policy values into labels and works out the actions for
 * the add and peer buttons. Because refreshFromModel casts the model and reads from it, a model
 * must be set before it runs. setVersionSupport turns controls on or off by the capability levels
 * it is given. Each row selection updates the lock, logout and delete buttons in a later
 * event-queue task.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.UserDB;
import com.selsaVo.mlenum.UserStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.MLTableHeaderRenderer;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.UserListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class UserListView extends ConfigView { 

    /**
     * Sorts users by UID with case-sensitive String.compareTo, so "Zed" sorts before "adam"
     * because upper-case letters have lower code points.
     */
    private static final Comparator UID_COMPARATOR =new Comparator(){
         public int compare(Object o1, Object o2){
            return ((UserDB.User )o1).getUID().compareTo(((UserDB.User)o2).getUID());
        }
        public boolean equals(Object obj){
            return false;
        }
    };
    /**
     * Compares the toString() text of each privilege, so the order is alphabetical by that text
     * and not by any rank the privilege may carry.
     */
    private static final Comparator PRIVILEDGE_COMPARATOR =new Comparator(){
         public int compare(Object o1, Object o2){
            return ((UserDB.User )o1).getPrivilege().toString().compareTo(((UserDB.User)o2).getPrivilege().toString());
        }
        public boolean equals(Object obj){
            return false;
        }
    };
    /**
     * Sorts by the same localized text that the status column shows, built by getUserStatusString,
     * so the order depends on the active locale. A null entry counts as the empty string and sorts
     * before every non-empty status.
     */
    private static final Comparator USER_STATUS_COMPARATOR =new Comparator(){
         public int compare(Object o1, Object o2){
             String u1, u2;
             if(o1!=null){
                 UserDB.User user = (UserDB.User)o1;
                 u1 = getUserStatusString(user);
             } else u1 ="";
             if (o2!=null){
                 UserDB.User user = (UserDB.User)o2;
                 u2 = getUserStatusString(user);
             } else u2 ="";
             return u1.compareTo(u2);
        }
         public boolean equals(Object obj){
            return false;
        }
    };
    
    /**
     * Maps password status to 1 when it is Boolean.TRUE and to 0 otherwise, so an ascending sort
     * puts the other users first. For example, TRUE against null gives 1 - 0 = 1, and the expired
     * user sorts after.
     */
    private static final Comparator PASSWORD_STATUS_COMPARATOR =new Comparator(){
         public int compare(Object o1, Object o2){
             int i1 = ((UserDB.User )o1).getPasswordStatus()==Boolean.TRUE ? 1 : 0;
             int i2 = ((UserDB.User)o2).getPasswordStatus()==Boolean.TRUE ? 1 : 0;
             
            return i1 - i2;
        }
         public boolean equals(Object obj){
            return false;
        }
    };

    /**
     * Ascending by timeout value; a null timeout counts as zero, matching how the column shows it.
     */
    private static final Comparator TIMEOUT_COMPARATOR =new Comparator(){
         public int compare(Object o1, Object o2){
             // Example: a timeout of 30 against a null timeout gives 30 - 0 = 30, which is
             // positive, so the user with the null timeout sorts first.
             return (((UserDB.User )o1).getTimeOut()==null ? 0 : ((UserDB.User )o1).getTimeOut().intValue()) - 
                     (((UserDB.User)o2).getTimeOut()==null ? 0 : ((UserDB.User)o2).getTimeOut().intValue());
        }
         public boolean equals(Object obj){
            return false;
        }
    };


    
    /**
     * These names are the column keys passed to setColumns, setDefaultSortingColumn and
     * setColumnRenderer, so a renamed constant must stay the same across all three.
     */
    private static final String TABLE_NAME = "UsersTable"; 
    private static final String NAME_COLUMN         = TABLE_NAME+".UID";
    private static final String PRIVILEGE_COLUMN    = TABLE_NAME+".Privilege";
    private static final String USER_STATUS_COLUMN  = TABLE_NAME+".UserStatus";
    private static final String PASSWORD_CHANGE_COLUMN = TABLE_NAME+".PasswordFlip";
    private static final String TIMEOUT_COLUMN = TABLE_NAME+".TimeOut";
    private static final String PASSWORD_EXPIRE_COLUMN = TABLE_NAME+".PasswordExpire";
    
    
    /**
     * Passed to setColumns in the constructor. Each entry names a column and, except the expire
     * column, gives the comparator used when sorting by it; the expire column uses the
     * two-argument form with no comparator.
     */
    private static final EntityTable.ColumnDescriptor columns[]
                            = {new EntityTable.ColumnDescriptor(NAME_COLUMN, 116, UID_COMPARATOR),
                               new EntityTable.ColumnDescriptor(PRIVILEGE_COLUMN, 64, PRIVILEDGE_COMPARATOR),
                               new EntityTable.ColumnDescriptor(TIMEOUT_COLUMN, 63, TIMEOUT_COMPARATOR),
                               new EntityTable.ColumnDescriptor(USER_STATUS_COLUMN, 105, USER_STATUS_COMPARATOR),
                               new EntityTable.ColumnDescriptor(PASSWORD_CHANGE_COLUMN, 161, PASSWORD_STATUS_COMPARATOR),
                               new EntityTable.ColumnDescriptor(PASSWORD_EXPIRE_COLUMN, 112)};

    
    EntityTable table = new EntityTable();
    /**
     * jbInit later sets the table as this scroll pane's viewport view and adds the pane to the
     * view.
     */
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    SubGroupPanel passwordPanel = new SubGroupPanel();
    SubGroupPanel accountPanel = new SubGroupPanel();
    DynamicButton b_add = new DynamicButton();
    GridLayout gridLayout1 = new GridLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    MLTableHeaderRenderer headerRenderer = new MLTableHeaderRenderer();
    DynamicButton b_logout = new DynamicButton();
    DynamicButton b_logoutChannel = new DynamicButton();
    DynamicButton b_delete = new DynamicButton();
    DynamicButton b_edit = new DynamicButton();
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_lock = new DynamicButton();
    LinkButton b_viewpeer = new LinkButton();
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_details = new GroupPanel();
    FieldLabel l_reqChange = new FieldLabel();
    ValueLabel v_reqChange = new ValueLabel();
    FieldLabel l_allowedChange = new FieldLabel();
    ValueLabel v_allowedChange = new ValueLabel();
    FieldLabel l_trials = new FieldLabel();
    ValueLabel v_trials = new ValueLabel();
    FieldLabel l_period = new FieldLabel();
    ValueLabel v_period = new ValueLabel();
    FieldLabel l_complex = new FieldLabel();
    ValueLabel v_complex = new ValueLabel();

    
/**
 * Runs jbInit first so that every component exists before the table is given columns and renderers
 * and the buttons are bound to it.
 */
public UserListView() {
    super(ConfigViewTypeSpecifier.USERLIST);
    this.titleFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TitleFormat"));
    this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TreeLabelFormat"));
    // If layout setup throws, the trace is printed and construction goes on, so the table setup
    // below still runs.
    try {
        jbInit();
    }
    catch(Exception e) {
        e.printStackTrace();
    }
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setColumns(columns);
    // The UID column is the initial sort key.
    table.setDefaultSortingColumn(NAME_COLUMN);
    // Binds the delete, edit, logout and sessions buttons to the table with enable criterion 0.
    // The lock and add buttons are not bound here.
    b_delete.setEntityTable(table);
    b_delete.setEnableCriterion(0);
    b_edit.setEntityTable(table);
    b_edit.setEnableCriterion(0);
    b_logout.setEntityTable(table);
    b_logout.setEnableCriterion(0);
    b_logoutChannel.setEntityTable(table);
    b_logoutChannel.setEnableCriterion(0);
    // The peer link stays usable in read-only mode; refreshFromModel still narrows its enabled
    // state.
    b_viewpeer.setEnabledOnReadOnly(true);
    
    // Keeps the lock, logout and delete buttons in line with the user in the selected row.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent e) {
            // Skips the events fired while a selection is still changing, and also returns when
            // there is no model or no selected row, leaving the buttons as they were.
            if(e.getValueIsAdjusting())
                return;
            final UserListModel um = (UserListModel) UserListView.this.model;
            if(um==null)
                return;
            final UserDB.User user = getSelectedUser();
            if(user==null)
                return;
            // Deferred to a later event-queue task so that it runs after whatever else reacts to
            // the same selection event.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    // Keeps the logout button's current enabled state and also requires the user's
                    // loggedIn flag to be Boolean.TRUE.
                    b_logout.setEnabled(b_logout.isEnabled() 
                                     && user.getLoggedIn()==Boolean.TRUE);
                    // An INHIBITED or LOCKED user gets an enabled button labelled Unlock. Any
                    // other user gets Lock, which is disabled only for the UID "admin", in any
                    // letter case.
                    if(user.getUserStatus() == UserStatus.INHIBITED ||
                       user.getUserStatus() == UserStatus.LOCKED){
                        b_lock.setEnabled(true);
                        b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock"));
                    } else {
                        // the admin account can never be locked
                        if(user.getUID().equalsIgnoreCase("admin")){
                            b_lock.setEnabled(false);
                            b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
                        } else {
                            b_lock.setEnabled(true);
                            b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
                        }
                    }
                    // The "admin" account, in any letter case, cannot be deleted from here; every
                    // other selected user turns delete on.
                    if(user.getUID().equalsIgnoreCase("admin"))
                        b_delete.setEnabled(false);
                    else    
                        b_delete.setEnabled(true);
                }
            });
        }
    });
    
    // Cells in this column hold a whole User, which is turned into the status text; a null cell
    // shows as empty.
    table.setColumnRenderer(USER_STATUS_COLUMN, new DefaultTableCellRenderer(){
        public void setValue(Object value){
            if(value != null){
                UserDB.User user = (UserDB.User)value;
                setText(getUserStatusString(user));
            } else {
                setText("");
            }
        }
    });

    // Expired status comes first: a user with status TRUE shows Expired even if aging is set. A
    // user with aging 30 and another status shows the InXDays format filled with 30, and one with
    // no aging shows the never text.
    table.setColumnRenderer(PASSWORD_EXPIRE_COLUMN, new DefaultTableCellRenderer(){
        public void setValue(Object value){
            if(value != null){
                UserDB.User user = (UserDB.User)value;
                if(Boolean.TRUE.equals(user.getPasswordStatus()))
                    setText(GlobalResources.getLocalString("UserListView.Expired"));
                else if(user.getPasswordAging()!=null)
                    setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.Format.InXDays"),
                            user.getPasswordAging()));
                else   
                   setText(GlobalResources.getLocalString("UserListView.AgingNever"));    
            }
        }
    });

    // A non-null value is put into the InXDays format, and a null value shows the flip-allowed
    // text.
    table.setColumnRenderer(PASSWORD_CHANGE_COLUMN, new DefaultTableCellRenderer(){
        public void setValue(Object value){
            if(value != null){
                setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.Format.InXDays"),
                                             value));
            } else {
                setText(GlobalResources.getLocalString("UserListView.FlipAllowed"));
            }
        }
    });

    // A null or zero Integer shows the None text, which matches TIMEOUT_COMPARATOR counting a null
    // timeout as 0.
    table.setColumnRenderer(TIMEOUT_COLUMN, new DefaultTableCellRenderer(){
        public void setValue(Object value){
            if(value != null && ((Integer)value).intValue() !=0){
                setText(value.toString());
            } else {
                setText(GlobalResources.getLocalString("UserListView.TimeOut.None"));
            }
        }
    });

    
    
}

/**
 * Security support level 1 disables the five policy value labels and the configure button and
 * gives the lock button support 1. Any other level enables them and gives support 3. The sessions
 * button and the peer link take their support values straight from ver.
 */
public void setVersionSupport(MLSupport ver){
    
    if(ver.getSecuritySupport()==1){
        v_reqChange.setEnabled(false);
        v_allowedChange.setEnabled(false);
        v_trials.setEnabled(false);
        v_period.setEnabled(false);
        v_complex.setEnabled(false);
        b_config.setSupport(2);
        b_config.setEnabled(false);
        b_lock.setSupport(1);
    } else {
        v_reqChange.setEnabled(true);
        v_allowedChange.setEnabled(true);
        v_trials.setEnabled(true);
        v_period.setEnabled(true);
        v_complex.setEnabled(true);
        b_config.setSupport(3);
        b_config.setEnabled(true);
        b_lock.setSupport(3);
    }
    
    b_logoutChannel.setSupport(ver.getUserChannelSupport());
    b_viewpeer.setSupport(ver.getRtAsPeerSupport());
}
    

/**
 * Fills the policy labels, refreshes the table, then recomputes the add and peer actions. It needs
 * a UserListModel already set, because the model is cast and read without a null check.
 */
public void refreshFromModel(){
    super.refreshFromModel();
    UserListModel model = (UserListModel)super.getModel();
    
    // A value of 0 means aging is off. For example, 90 fills DaysFormat with 90, while 0 shows the
    // NeverAged text.
    if(model.getDeafultPasswordAging().intValue()==0)
        v_reqChange.setText(GlobalResources.getLocalString("UserListView.NeverAged"));
    else
        v_reqChange.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysFormat"),
                                                 model.getDeafultPasswordAging()));
    
    
    if(model.getDeafultPasswordFlip().intValue()==0)
        v_allowedChange.setText(GlobalResources.getLocalString("UserListView.NoFlip"));
    else
        v_allowedChange.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysAfterChangeFormat"),
                                                     model.getDeafultPasswordFlip()));
    
    // A null complexity flag shows OFF, the same as Boolean.FALSE.
    if(model.getPasswordComplex()==null){
        v_complex.setText(GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
    } else 
        v_complex.setText(model.getPasswordComplex().booleanValue() ? 
                          GlobalResources.getLocalString("SystemView.Value.Mode.ON"):
                          GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
    
    // Zero allowed invalid attempts shows the NeverLocked text; any other count fills
    // AttemptsFormat.
    if(model.getMaxInvalid().intValue()==0)
        v_trials.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
    else 
        v_trials.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"),
                                              model.getMaxInvalid()));
    
    // The duration is compared as a string, and the exact text "00-00-00" shows NeverUnlockAuto.
    // Any other duration string is put into DurationFormat as it is.
    if(model.getDuration().equals("00-00-00"))
        v_period.setText(GlobalResources.getLocalString("UserListView.NeverUnlockAuto"));
    else 
        v_period.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DurationFormat"),
                                              model.getDuration()));
        
    table.refresh();
    
    // The add action is chosen by capacity. With a maximum of 10 users and 9 listed, add opens the
    // add-user dialog; with 10 listed, it shows the UserListIsFull error.
    if(model.getUserListCount() < model.getMaxUsers().intValue())
        b_add.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.AddUserDialogContent");
    else 
        b_add.setActionCommand("showerror:UserListView.UserListIsFull");
    
    // Keeps the link's prior enabled state and also requires the model to report the peer as
    // adminable. The navigate target is "peer" when the network element is attached and "attached"
    // otherwise.
    b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
    if(b_viewpeer.isEnabled())
        b_viewpeer.setActionCommand("navigate:"+
                                (model.getMetaLightNE().isAttached()? "peer":"attached")
                                +":com.selsaVo.pcgui.model.config.UserListModel");
    
    // Resets the lock text to Lock on every refresh, whatever row is selected; the selection
    // listener sets it again on the next selection.
    b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
    b_viewpeer.setText(GlobalResources.getLocalString("UserListView.ViewInPeer"));
}
    

/**
 * A null model gives the table null data instead of being cast, so clearing the view does not
 * fail.
 */
public void setModelObject(ConfigScreenModel model){
    super.setModelObject(model);
    table.setEntityTableData(model==null ? null : ((UserListModel)model).getTableData());
}

/**
 * Row -1 means no selection and returns null. Otherwise the row index is used directly against the
 * model's table data, which needs a model to be set.
 */
public UserDB.User getSelectedUser(){
    int row = table.getSelectedRow();
    return (UserDB.User )(row == -1 ? null : ((UserListModel)model).getTableData().getEntityAt(row));
}

/**
 * A non-null status is localized by passing the status object itself to getLocalString. Without a
 * status, the text depends on the logged-in flag: the Valid texts when the network element
 * supports USER_CHANNEL, and the LoggedIn texts when it does not.
 */
static String getUserStatusString(UserDB.User user){
    String result;
    if(user.getUserStatus() != null ) {
        result = GlobalResources .getLocalString(user.getUserStatus());
    } else {
        if(user.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)){
            if(user.getLoggedIn())
                result = GlobalResources .getLocalString("UserListView.ValidInUse");
            else result = GlobalResources .getLocalString("UserListView.Valid");
        } else {
            if(user.getLoggedIn())
                result = GlobalResources .getLocalString("UserListView.LoggedIn.true");
            else result = GlobalResources .getLocalString("UserListView.LoggedIn.false");
        }
    }
    return result;
}

/**
 * Builds the layout: the config group at the top, the configure button, the details group, the
 * table in its scroll pane, the action bar, and the peer link at the bottom.
 */
private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        passwordPanel.setLayout(gridBagLayout2);
        accountPanel.setLayout(gridBagLayout3);
        p_config.setLayout(gridBagLayout1);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(gridLayout2);
        gridLayout1.setHgap(4);
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        p_config.setTitle(GlobalResources.getLocalString("UserListView.ConfigPanelTitle"));
        passwordPanel.setBackground(UIManager.getColor("window"));
        passwordPanel.setTitle(GlobalResources.getLocalString("UserListView.PasswordPanelTitle"));
        accountPanel.setTitle(GlobalResources.getLocalString("UserListView.AccountPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("UserListView.DetailsPanelTitle"));
        l_reqChange.setText(GlobalResources.getLocalString("UserListView.ReqChange"));
        l_allowedChange.setText(GlobalResources.getLocalString("UserListView.AllowedChange"));
        l_trials.setText(GlobalResources.getLocalString("UserListView.Trials"));
        l_period.setText(GlobalResources.getLocalString("UserListView.Period"));
        l_complex.setText(GlobalResources.getLocalString("UserListView.Complex"));
        b_add.setText(GlobalResources.getLocalString("UserListView.AddUser"));
        b_add.setMargin(new Insets(-2, 7, -1, 7));
        b_delete.setText(GlobalResources.getLocalString("UserListView.DeleteUser"));
        b_delete.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteUserDialogContent");
        b_delete.setMargin(new Insets(-2, 7, -1, 7));
        b_edit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.EditUserDialogContent");
        b_edit.setText(GlobalResources.getLocalString("UserListView.EditUser"));
        b_edit.setMargin(new Insets(-2, 7, -1, 7));
        b_config.setText(GlobalResources.getLocalString("UserListView.Configure"));
        b_config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.UserListConfigDialogContent");
        b_lock.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.LockUserDialogContent");
        b_lock.setMargin(new Insets(-2, 7, -1, 7));
        b_logoutChannel.setText(GlobalResources.getLocalString("UserListView.ViewSessions"));
        b_logoutChannel.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ChannelListDialogContent");
        b_logoutChannel.setMargin(new Insets(-2, 7, -1, 7));
        b_logout.setText(GlobalResources.getLocalString("UserListView.LogoutUser"));
        b_logout.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.CancelUserDialogContent");
        b_logout.setMargin(new Insets(-2, 7, -1, 7));
        // Placeholders shown until refreshFromModel fills in the model's values.
        v_reqChange.setText("---");
        v_allowedChange.setText("---");
        v_trials.setText("---");
        v_period.setText("---");
        v_complex.setText("---");
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each of these three rows spans the
        // full width of the view.
        add(p_config,new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_config.add(jPanel2, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // Negative top insets pull the first row of each sub-panel upward. In the password panel,
        // the last row (allowed change, row 3) has weighty 1.0, which pushes the rows above it to
        // the top.
        accountPanel.add(l_trials, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
        accountPanel.add(l_period, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        accountPanel.add(v_trials, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));
        accountPanel.add(v_period, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        passwordPanel.add(l_allowedChange, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        passwordPanel.add(l_reqChange , new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        passwordPanel.add(v_complex, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));
        passwordPanel.add(l_complex, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
        passwordPanel.add(v_allowedChange, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        passwordPanel.add(v_reqChange, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(b_config, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0
               ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        jPanel2.add(passwordPanel, null);
        jPanel2.add(accountPanel, null);
        add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        // The scroll pane is the only cell with weighty 1.0 in the view's own layout, so it takes
        // all spare vertical space.
        add(jScrollPane1, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 10, 3), 0, 0));
        add(jPanel1, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 2), 0, 0));
        add(b_viewpeer, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
               ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
        // The FlowLayout shows the buttons left to right in the order they are added: sessions,
        // lock, logout, add, edit, delete.
        jPanel1.add(b_logoutChannel, null);
        jPanel1.add(b_lock, null);
        jPanel1.add(b_logout, null);
        jPanel1.add(b_add, null);
        jPanel1.add(b_edit, null);
        jPanel1.add(b_delete, null);
        jScrollPane1.setViewportView(table);
    }
}
