/*
 * Reads an MLP's initial and current calibration rates, checking isEnabled first so that a
 * disabled MLP is never asked for a rate.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.MLP;

/**
 * Rates of an MLP in kbps: the rate it qualified at (initial calibration) and the rate it has
 * since been adjusted to (current calibration). Both are null for a disabled MLP.
 */
public class MLPRate
{
    public static Integer getQualifiedRate(MLP mlp)
    {
        return mlp.isEnabled() ? mlp.getInitCalibRate() : null;
    }

    public static Integer getAdjustedRate(MLP mlp)
    {
        return mlp.isEnabled() ? mlp.getCalibRate() : null;
    }
}
