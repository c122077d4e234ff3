/*
 * Renders the SSH column of the ACL host table: true shows the localized allowed text, false an
 * empty cell; values must be non-null Booleans.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class SshCellRenderer extends DefaultTableCellRenderer {
    private final ACLView aclView;

    SshCellRenderer(ACLView view) {
        aclView = view;
    }

    public void setValue(Object value) {
        setText(((Boolean) value).booleanValue() ? GlobalResources.getLocalString("ACLView.ProtoAllowed") : "");
    }
}
