/*
 * Enum-like set of upgrade states. Each instance registers itself in a static map under its name
 * when it is constructed, so valueOf can find it by name, and toString returns that same name.
 */
package com.actelis.mlenum;

import java.util.HashMap;
import java.util.Map;

/**
 * Software upgrade state as the common layer sees it. Not a Java enum: the names come from the
 * version's toString() text, and several of them hold a hyphen ("LOAD-FAILED").
 */
public final class UpgState {

    /**
     * Must be declared before the constants, because static initializers run in the order they are
     * written and the map has to exist when each constructor calls states.put.
     */
    private static final Map<String, UpgState> states = new HashMap<String, UpgState>();

    public static final UpgState CANCELLING_INVOKE = new UpgState("CANCELLING-INVOKE");
    public static final UpgState CANCELLING_LOAD = new UpgState("CANCELLING-LOAD");
    public static final UpgState COMMITED = new UpgState("COMMITED");
    public static final UpgState COMMITING = new UpgState("COMMITING");
    public static final UpgState INVOKE_FAILED = new UpgState("INVOKE-FAILED");
    public static final UpgState INVOKED = new UpgState("INVOKED");
    public static final UpgState INVOKING = new UpgState("INVOKING");
    public static final UpgState LOAD_FAILED = new UpgState("LOAD-FAILED");
    public static final UpgState LOADED = new UpgState("LOADED");
    public static final UpgState LOADING = new UpgState("LOADING");

    private final String name;

    private UpgState(String name) {
        this.name = name;
        states.put(name, this);
    }

    /**
     * Returns the state with the given name, e.g. "LOAD-FAILED". An unknown name throws
     * IllegalArgumentException, as Enum.valueOf does.
     */
    public static UpgState valueOf(String name) {
        // The lookup is exact and case-sensitive: "LOAD_FAILED", written with an underscore, is
        // not found and throws.
        UpgState state = states.get(name);
        if (state == null)
            throw new IllegalArgumentException("No UpgState " + name);
        return state;
    }

    public String toString() {
        return name;
    }
}
