/*
 * Backs the inventory list dialog by holding the table data from the equipment list screen and
 * supplying node config and TID for the title. The public string constants are fixed,
 * non-translatable keys naming the inventory attributes.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.config.EQPTListModel;
import com.selsaVo.pcgui.view.ConfigView;

public class InventoryListDialogModel extends DialogModel {
	/**
	 * Marked NON-NLS so that localization tools leave these key strings untranslated.
	 */
	public static final String AID = "AID"; //$NON-NLS-1$
	public static final String MODEL = "CTypeInventory"; //$NON-NLS-1$
	public static final String CLEI = "CLEICode"; //$NON-NLS-1$
	public static final String PN = "PartNumber";  //$NON-NLS-1$
	public static final String HW = "HWVersion"; //$NON-NLS-1$
	public static final String SW = "SWVersion"; //$NON-NLS-1$
	public static final String BOOT = "BootVersion"; //$NON-NLS-1$
	public static final String SN = "SerialNumber"; //$NON-NLS-1$
	public static final String CHG_DATE = "LastChangeDate"; //$NON-NLS-1$
	public static final String MNF_DATE = "ManufacturingDate";  //$NON-NLS-1$
	/**
	 * Package-private and set only in initFromView; it stays null until then.
	 */
	EntityTableData tableData;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Requires the view's model to be an EQPTListModel; it stores whatever getTableData
		// returns.
		tableData = ((EQPTListModel)view.getModel()).getTableData();
	}

	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	public boolean performEdit()
	{
		// Nothing to apply, since the dialog is for display only.
		return true;
	}

	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
