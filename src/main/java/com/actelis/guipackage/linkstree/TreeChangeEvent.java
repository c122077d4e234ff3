/*
 * Carries an element and a kind of change to LinksTreePanel.treeChanged, which reads only the
 * element and redraws that element's node.
 */
package com.actelis.guipackage.linkstree;

import com.actelis.pcgui.NetworkElement;

/**
 * Tells the links tree that an element's node must be redrawn.
 */
public class TreeChangeEvent {

    private TreeChangeEventType type;
    private NetworkElement networkElement;

    public TreeChangeEvent(TreeChangeEventType type, NetworkElement networkElement) {
        this.type = type;
        this.networkElement = networkElement;
    }

    public NetworkElement getNetworkElement() {
        return networkElement;
    }
}
