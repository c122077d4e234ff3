/*
 * Lets the common layer reach an element's upgrade agent.
 */
package com.actelis.upgrade.interfaces;

/**
 * Implemented by the version's network element: gives the common layer its upgrade agent.
 */
public interface IVersionUpgrader {

    IUpgradeAgent getUpgradeAgent();
}
