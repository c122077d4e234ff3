/*
 * Presents one ML50 card to the views. It listens for changes on the card and refreshes it on
 * request. Nearly every getter passes straight through to the ML50 entity, so values are as
 * current as the entity's last refresh. Tree and title label arguments are built from the card's
 * AID, its SDU status and the element's system parameters.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.ML50;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.util.MACAddress;

import java.text.MessageFormat;
import java.util.Date;

public class ML50Model extends AlarmedScreenModel {
    /**
     * Card captured at construction, and the source for every getter below.
     */
    private ML50 ml50;

    public ML50Model(ML50 ml50) {
        super(ConfigViewTypeSpecifier.ML50, ml50);
        this.ml50 = ml50;
        ml50.addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ML50View.TreeLabelFormat"));
    }

    public void destroy() {
        if (ml50 != null) {
            ml50.removeAgentChangeListener(this);
        }
        // Also unregisters from whatever ml50 the element returns now, in case it differs from the
        // object captured at construction.
        if (ne != null && ml50 != null && ne.getML50() != null) {
            ne.getML50().removeAgentChangeListener(this);
        }
        super.destroy();
    }

    public void doRefreshFromNE() {
        ml50.refresh();
    }

    /**
     * The second argument is a number, 1 when SDUStatus reports the card active and 0 otherwise,
     * so the tree label pattern receives an integer rather than a boolean.
     */
    public Object[] getTreeLabelArgs() {
        return new Object[] {ml50.getAID(),
            SDUStatus.getSDUStatus(ml50).isActive()?new Integer(1):new Integer(0)};
    }

    /**
     * Title arguments in order: card AID, node configuration, TID.
     */
    public Object[] getTitleLabelArgs() {
        return new Object[] {ml50.getAID(),
                ne.getSystemParams().getNodeConfig(),
                ne.getTID()};
    }

    public boolean isEnabled() {
        return ml50.isEnabled();
    }

    public String getFailureDesc() {
        return ml50.getFaultDescription();
    }

    public CardType getCTypeConfig() {
        return ml50.getCTypeConfig();
    }

    public CardType getCTypeInventory() {
        return ml50.getCTypeInventory();
    }

    public String getCardSST() {
        return ml50.getSST();
    }

    public String getHWVersion() {
        return ml50.getHWVersion();
    }

    public String getPartNumber() {
        return ml50.getPartNumber();
    }

    public String getSerialNumber() {
        return ml50.getSerialNumber();
    }
    public Date getManufactureDate() {
        return ml50.getManufacturingDate();
    }

     public Date getLastChangeDate() {
        return ml50.getLastChangeDate();
    }
     /**
      * Returns the fault description, the same value as getFailureDesc.
      */
     public String getDescription() {
         return ml50.getFaultDescription();
    }
     public String getSWVersion() {
        return ml50.getSWVersion();
    }

    public String getBootVersion() {
        return ml50.getBootVersion();
    }
    public String getCLEI() {
        return ml50.getCLEICode();
    }
     public MACAddress getMACAddr() {
        return ml50.getMACAddress();
    }
    /**
     * Builds a status from the card on each call, and nothing is cached here.
     */
    public SDUStatus getML50Status() {
        return SDUStatus.getSDUStatus(ml50);
    }
    /**
     * Reads the card's own active flag, whereas getTreeLabelArgs takes activity from SDUStatus.
     */
    public boolean isActive() {
        return ml50.isActive();
    }
}
