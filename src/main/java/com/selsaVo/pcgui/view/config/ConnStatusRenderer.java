package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class ConnStatusRenderer extends DefaultTableCellRenderer {
    private final E1PortListView view;

    ConnStatusRenderer(E1PortListView view) {
        this.view = view;
    }

    /**
     * Null shows the localized "None" text; any other value must be a ConnStatus or the cast
     * fails.
     */
    public void setValue(Object value) {
        if (value == null)
            setText(GlobalResources.getLocalString("ConnectionStatus.None"));
        else
            setText(GlobalResources.getLocalString((ConnStatus) value));
    }
}
