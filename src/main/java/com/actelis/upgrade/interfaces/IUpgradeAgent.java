package com.actelis.upgrade.interfaces;

/**
 * The software upgrade of one element, driven by the common layer.
 */
public interface IUpgradeAgent {

    /**
     * Runs an upgrade action: "download" (args[0] = release file path), "commit", "invoke",
     * "reset" or "cancel".
     */
    void doAction(String actionName, Object[] args);
}
