/*
 * Reports a column's sort order: null no arrow, TRUE ascending, FALSE descending.
 */
package com.selsaVo.pcgui.comp;

public interface SortableTable {
    public Boolean getColumnAscending(int column);
}
