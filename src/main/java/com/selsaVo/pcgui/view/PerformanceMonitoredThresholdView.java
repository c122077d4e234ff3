package com.selsaVo.pcgui.view;

import com.selsaVo.metalight.PerformanceMonitoringThreshold;

/**
 * Interface for views that provide a performance monitoring threshold.
 *
 */
public interface PerformanceMonitoredThresholdView {

    /**
     * Get the performance monitoring threshold corresponding to this entity.
     * @return the performance monitoring threshold
     */
    PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();

}
