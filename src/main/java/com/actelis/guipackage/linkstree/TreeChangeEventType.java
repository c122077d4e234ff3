/*
 * Kinds of change a TreeChangeEvent can name; LinksTreePanel does not read the kind.
 */
package com.actelis.guipackage.linkstree;

/**
 * What changed in an element shown in the links tree.
 */
public enum TreeChangeEventType {
    SEVERITY_STATUS_CHANGED,
    ELEMENT_CHANGED
}
