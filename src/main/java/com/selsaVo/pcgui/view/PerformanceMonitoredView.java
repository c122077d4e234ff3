package com.selsaVo.pcgui.view;

import com.selsaVo.metalight.PerformanceMonitoring;

/**
 * Interface for views that provide performance monitoring.
 *
 */
public interface PerformanceMonitoredView {

    /**
     * Get the performance monitoring corresponding to this entity.
     * @return the performance monitoring package providing information
     */
    PerformanceMonitoring getPerformanceMonitoring();

}
