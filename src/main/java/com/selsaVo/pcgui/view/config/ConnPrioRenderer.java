/*
 * Renders a connection-priority table cell as localized text, using the cell value itself as the
 * resource key and the fixed key "ConnectionPriority.None" when the value is null.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class ConnPrioRenderer extends DefaultTableCellRenderer
{
    private final T1ChannelListView view;

    ConnPrioRenderer( T1ChannelListView view )
    {
        this.view = view;
    }

    public void setValue( Object value )
    {
        setText( value != null ? GlobalResources.getLocalString( value ) : GlobalResources.getLocalString( "ConnectionPriority.None" ) );
    }
}
