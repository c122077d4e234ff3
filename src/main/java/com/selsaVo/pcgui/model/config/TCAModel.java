package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.TCASet;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.IModelWithPopup;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

/** Model for the Global Threshold Crossing Alerts ({@link TCASet}) Config View screen, of a {@link com.selsaVo.metalight.MetaLightNE}.
 * TCA alerts can be cleared upon User's request.
 * 
 * Supports showing popup (implementation of {@link IModelWithPopup}), and ignoring any further popups (until unchecked).
 *  
 *
 */
public class TCAModel extends ConfigScreenModel implements IModelWithPopup {

    /** Table data for the viewable TCA alerts */
    private EntityTableData tcaTableData;
    
    /** TCASet being viewed in this screen */
    private TCASet tcaSet;
    
    /** Should any further popups be ignored? */
    private boolean ignoreFuturePopupWindow;


    /** Clears all TCA alerts of this TCA set */
    public void clearAlerts() {
        tcaSet.clearAllAlerts();
    }

    /** Constructor
     * 
     * @param ne    {@link com.selsaVo.metalight.MetaLightNE} of which's TCA to show
     */
    public TCAModel(MetaLightNE ne) {
        super(ConfigViewTypeSpecifier.TCA, ne);

        // A null NE is allowed. tcaSet and the table data then stay null, and the self status
        // becomes Inaccessible.
        if (ne != null) {
            tcaSet = ne.getTCA();
            tcaTableData = new EntityTableData(tcaSet.getAlerts());
            tcaSet.addAgentChangeListener(this);
        }
        ignoreFuturePopupWindow = false;
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
    }

    /** {@inheritDoc} */
    protected void recalculateSelfStatus() {
        // The TCA screen never reports changes of its own. It is either unchanging or
        // inaccessible.
        selfStatus = (ne != null) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible;
    }

    /** {@inheritDoc} */
    @Override
    public void doRefreshFromNE() {
    }

    @Override
	protected void destroy() {
    	// The superclass is torn down before the TCA listener is removed. The null check covers a
    	// model built without an NE.
    	super.destroy();
        if (tcaSet != null)
            tcaSet.removeAgentChangeListener(this);
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent event) {
        super.doAgentChanged(event);
        // The popup check reads the alert count straight from tcaSet, so it does not depend on the
        // table being refreshed first.
        callShowPopup();    // Show popup again if necessary, after each agent-change event
        tcaTableData.setEntities(tcaSet.getAlerts());
    }

    /** Returns the TCA alerts table data of this model */
    public EntityTableData getTableData() {
        return tcaTableData;
    }


    /** Sets the mode of ignoring future TCA pop-ups.
     * 
     * @param shouldIgnore  If true, future pop-ups should be ignored
     */
    public void setIgnoreFuturePopups(boolean shouldIgnore) {
        ignoreFuturePopupWindow = shouldIgnore;
    }

    
    /** Returns whether future pop-ups should be ignored */
    public boolean getIgnoreFuturePopups() {
        return ignoreFuturePopupWindow;
    }

    /** Returns the title of the TCA pop-up window, which may be node-specific */
    public String getPopupTitle() {
        if (getMetaLightNE() == null)
            return GlobalResources.getLocalString("DialogTcaPopup.Title");

        // When the NE reports support for 102, the title embeds the node configuration. Otherwise
        // the plain title is used.
        if (getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
            return MessageFormat.format(GlobalResources.getLocalString("DialogTcaPopup.TitleWithNode"), getMetaLightNE().getSystemParams().getNodeConfig());

        return GlobalResources.getLocalString("DialogTcaPopup.Title");
    }

    /** Returns the message of the TCA pop-up window */
    public String getPopupMessage() {
        return GlobalResources.getLocalString("DialogTcaPopup.Message");
    }

    /** Returns the name of the checkbox of the TCA pop-up window, which may be node-specific */
    public String getPopupCheckBoxMessage() {
        if (getMetaLightNE() == null)
            return GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBox");

        // Same node-specific choice as the popup title.
        if (getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
            return MessageFormat.format(GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBoxWithNode"), getMetaLightNE().getSystemParams().getNodeConfig());

        return GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBox");
    }

    /** Initiates the raise of showing this model's pop-up, if possible */
    public void callShowPopup() {
        if (shouldCallPopup())
            GlobalResources.getTopFrame().getController().showPopupFromModel(this);
    }
    
    /** Is it allowed (and should we) initiate the raise of showing this model's pop-up? */
    private boolean shouldCallPopup() {
        // A popup needs all of these: not muted, at least one alert, a view on screen, and that
        // view's model being a different model. If this TCA screen is already displayed, no popup
        // is raised.
        if (this.ignoreFuturePopupWindow)
            return false;
        if (tcaSet.getNumberOfAlerts() <= 0)
            return false;
        if (GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView() == null)
            return false;
        if (GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView().getModel() != null &&
            !GlobalResources.getTopFrame().getConfigScreenPanel().getCurrentView().getModel().equals(this))
            return true;
        return false;
    }

    
    /** Callback notification that the pop-up window has been closed, with it's mode of ignoring future pop-ups */
    public void popupWindowClosed(boolean shouldIgnore) {
        setIgnoreFuturePopups(shouldIgnore);
        // A null event re-runs the popup check and the table refresh with the new ignore setting.
        // The superclass also receives the null event.
        doAgentChanged(null);
    }
}
