/*
 * Renders a table cell's connection status as localized text, showing the "None" string for an
 * empty cell. It can be built for an E1 port list, T1 channel list or T1 port list view and keeps
 * that view.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.view.ConfigView;

import javax.swing.table.DefaultTableCellRenderer;

class ConnStatusRenderer extends DefaultTableCellRenderer {
    private final ConfigView view;

    ConnStatusRenderer(E1PortListView view) {
        this.view = view;
    }

    ConnStatusRenderer( T1ChannelListView view )
    {
        this.view = view;
    }

	ConnStatusRenderer(T1PortListView view)
	{
		super();
		this.view = view;
	}

    /**
     * Non-null cell values are cast to ConnStatus, so any other value type throws
     * ClassCastException.
     */
    public void setValue(Object value) {
        if (value == null)
            setText(GlobalResources.getLocalString("ConnectionStatus.None"));
        else
            setText(GlobalResources.getLocalString((ConnStatus) value));
    }
}
