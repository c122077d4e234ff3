/*
 * Holds an element's upgrade progress in final public fields that are fixed when the object is
 * built.
 */
package com.actelis.upgrade.data;

import com.actelis.mlenum.UpgState;

/**
 * The upgrade progress of an element as an IUpgradeAgent reports it (a value object).
 */
public class ResponseData {

    public final String runRev;
    public final UpgState state;
    public final boolean cpesStillLoading;
    public final boolean canCommit;
    public final String pendRev;
    /**
     * Boxed, so it can be null, unlike the two boolean flags.
     */
    public final Integer percentDone;

    public ResponseData(String runRev, UpgState state, boolean cpesStillLoading, boolean canCommit, String pendRev, Integer percentDone) {
        this.runRev = runRev;
        this.state = state;
        this.cpesStillLoading = cpesStillLoading;
        this.canCommit = canCommit;
        this.pendRev = pendRev;
        this.percentDone = percentDone;
    }
}
