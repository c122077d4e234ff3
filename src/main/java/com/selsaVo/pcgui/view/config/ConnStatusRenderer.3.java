package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a localized text for a connection status cell.
 */
class ConnStatusRenderer extends DefaultTableCellRenderer
{
	private final T1PortListView view;
	ConnStatusRenderer(T1PortListView view)
	{
		super();
		this.view = view;
	}
	
    public void setValue(Object value)
    {
    	// A missing status is shown as the localized None text. Any other value must be a
    	// ConnStatus.
    	if ( value == null )
    			setText(GlobalResources.getLocalString("ConnectionStatus.None"));
    	else
    	{
    		ConnStatus status = (ConnStatus)value;
    		setText(GlobalResources.getLocalString(status));
    	}
    }
}
