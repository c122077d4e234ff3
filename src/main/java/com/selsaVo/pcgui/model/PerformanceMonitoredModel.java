package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.PerformanceMonitoring;

/**
 * <p>Title: PerformanceMonitoredModel</p>
 * <p>Description: An interface for models that contain a single
 * PerformanceMonitor field; methods of this class return that field.</p>
 */

public interface PerformanceMonitoredModel {
   /**
    * Returns the one PerformanceMonitoring object the implementing model holds.
    */
   public PerformanceMonitoring getPerformanceMonitoring();
}
