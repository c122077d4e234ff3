package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.EthernetStatistics;
import com.selsaVo.pcgui.model.DialogModel;

/**
 * This class is a model for clearing the Ethernet statistics for the corresponding NE.
 *<br> PROPERTIES
 * <uL>
 * <li> ne - the corresponding MetaLight network element
 * </UL>
 * @see com.selsaVo.metalight.MetaLightNE
 */
public class ClearETHStatsDialogModel extends DialogModel {


    /**
     * Clear the Ethernet Satistics
     */
    public boolean performEdit() {
        // Clears Ethernet statistics only. CPE statistics are cleared only through
        // doClearCpeStatistics.
        EthernetStatistics.clearEthStatistics(ne);
        return true;
    }
	
	
	public boolean doClearEthStatistics() {
        EthernetStatistics.clearEthStatistics(ne);
        return true;
    }

	public boolean doClearCpeStatistics() {
 		EthernetStatistics.clearCPEStatistics(ne);
        return true;
    }
	
	
    /**
     * This dialog can always be skipped.
     */
    public boolean canBeSkipped() {
         return true;
    }

}
