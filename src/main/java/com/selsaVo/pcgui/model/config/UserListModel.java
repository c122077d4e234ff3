package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.UserDB;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/** Model for the Global User List ({@link UserDB}) Config View screen, of a {@link com.selsaVo.metalight.MetaLightNE}.
 * 
 *
 */
public class UserListModel extends ConfigScreenModel {

    /** Property for adding User-ID column to this view's viewable table */
    public static final String UID_PROPERTY = "UID";
    /** Property for adding User-Privilege column to this view's viewable table */
    public static final String PRIVILEGE_PROPERTY = "Privilege";
    /** Property for adding User-Timeout column to this view's viewable table */
    public static final String TIMEOUT_PROPERTY = "TimeOut";
    /** Property for adding User-Status column to this view's viewable table */
    public static final String USER_STATUS_PROPERTY = "UserStatus";
    /** Property for adding User-Password change column to this view's viewable table */
    public static final String PASSWORD_CHANGE_PROPERTY = "PasswordFlip";
    /** Property for adding User-Password expire column to this view's viewable table */
    public static final String PASSWORD_EXPIRE_PROPERTY = "PasswordExpire";

    /** Table data of all viewable users */
    private EntityTableData tableData;
    
    
    /** Constructor
     * 
     * @param ne    {@link com.selsaVo.metalight.MetaLightNE} which user list to view
     */
    public UserListModel(MetaLightNE ne) {
        super(ConfigViewTypeSpecifier.USERLIST, ne);
        // The listener is registered before the first snapshot, so later DB changes rebuild the
        // table.
        ne.getUserDB().addAgentChangeListener(this);
        tableData = new EntityTableData(ne.getUserDB().getAllUserDetails());
        // For enabled users this cell returns the User itself. For disabled users it returns null.
        tableData.setRetrieveLogic(USER_STATUS_PROPERTY,    new EntityTableData.RetrieveLogic() {
                    public Object getEntityProperty(AgentEntity ent) {
                        if (((UserDB.User) ent).isEnabled())
                            return (UserDB.User)ent;
                        else
                            return null;
                    }
                });
        // Same rule as the status column: the User itself when enabled, null when disabled.
        tableData.setRetrieveLogic(PASSWORD_EXPIRE_PROPERTY,    new EntityTableData.RetrieveLogic() {
                    public Object getEntityProperty(AgentEntity ent) {
                        if (((UserDB.User) ent).isEnabled())
                            return (UserDB.User)ent;
                        else
                            return null;
                    }
                });
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TreeLabelFormat"));
    }

    /** {@inheritDoc} */
    protected void destroy() {
    	// Guards allow teardown when the NE or its user DB is already gone.
    	if (ne != null && ne.getUserDB() != null)
            ne.getUserDB().removeAgentChangeListener(this);
        super.destroy();
    }

    /** {@inheritDoc} */
    protected void recalculateSelfStatus() {
        // Only RWA privilege makes this screen usable. Every other privilege reports Inaccessible.
        selfStatus = (getPrivilege() == UserPrivilege.RWA) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible; 
    }

    /** {@inheritDoc} */
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);
        // The table is rebuilt from a fresh full user list after every change.
        tableData.setEntities(ne.getUserDB().getAllUserDetails());
    }

    /** Returns the user list table's data */
    public EntityTableData getTableData() {
        return tableData;
    }

    /** {@inheritDoc} */
    public void doRefreshFromNE() {
        ne.getUserDB().refresh();
    }


    /** Returns the number of viewable user entries in the user list */
    public int getUserListCount() {
        // Counts a fresh list on every call, so it always follows the current DB contents.
        return ne.getUserDB().getAllUserDetails().length;
    }

    /** {@inheritDoc} */
    public Object[] getTitleLabelArgs() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    
    
    /** Returns the global threshold of the default password aging period of the NE */
    public Integer getDeafultPasswordAging(){
        return ne.getUserDB().getDeafultPasswordAging();
    }

    /** Returns the threshold of the default period within which a user must change the password of the NE */
    public Integer getDeafultPasswordFlip(){
        return ne.getUserDB().getDeafultPasswordFlip();
    }

    /** Returns the maximum number of invalid attempts allowed to a single user */
    public Integer getMaxInvalid(){
        return ne.getUserDB().getMaxInvalid();
    }

    /** Returns the maximum number of users the NE will support    */
    public Integer getMaxUsers(){
        // Boxes the primitive count. new Integer always creates a new object, so compare results
        // with equals, not ==.
        return new Integer(ne.getUserDB().getMaxUsers());
    }

    /** Returns the duration setting of the NE's user database */
    public String getDuration(){
        return ne.getUserDB().getDuration();
    }

    /** Returns the value indicating what restrictions the system has on user password creation. */
    public Boolean getPasswordComplex() {
        return ne.getUserDB().getPasswordComplex();
    }
}
