package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.PerformanceMonitoringThreshold;

/**
 * <p>Title: PerformanceMonitoredThresholdModel</p>
 * <p>Description: An interface for models that contain a single
 * PerformanceMonitoringThreshold field; methods of this class return that field.</p>
 */

public interface PerformanceMonitoredThresholdModel {
    /**
     * Returns the one PerformanceMonitoringThreshold object the implementing model holds.
     */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
