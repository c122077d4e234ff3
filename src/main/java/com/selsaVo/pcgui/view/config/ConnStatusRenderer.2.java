package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class ConnStatusRenderer extends DefaultTableCellRenderer
{
    private final T1ChannelListView view;

    ConnStatusRenderer( T1ChannelListView view )
    {
        this.view = view;
    }

    /**
     * A null value shows the localized "none" text. Any other value must be a ConnStatus, or the
     * cast fails.
     */
    public void setValue( Object value )
    {
        if( value == null )
        {
            setText( GlobalResources.getLocalString( "ConnectionStatus.None" ) );
        }
        else
        {
            setText( GlobalResources.getLocalString( (ConnStatus) value ) );
        }
    }
}
