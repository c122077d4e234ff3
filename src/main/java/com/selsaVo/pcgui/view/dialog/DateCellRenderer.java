/*
 * Renders table cells holding a Date as text through the shared full date formatter, and shows a
 * null value as an empty cell.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

class DateCellRenderer extends DefaultTableCellRenderer {
    private final PMViewDialogContent content;

    DateCellRenderer(PMViewDialogContent content) {
        super();
        this.content = content;
    }

    /**
     * Any non-null value must be a Date, because it is cast before formatting.
     */
    public void setValue(Object value) {
        setText((value != null) ? GlobalResources.fullFormatDate((Date) value) : "");
    }
}
