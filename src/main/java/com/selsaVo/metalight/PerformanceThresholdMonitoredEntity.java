package com.selsaVo.metalight;

/**
 * PerformanceMonitoringThreshold picks its monitoring-type table from the entity's class. Only
 * E1Port and MLP entities get a populated type list.
 */
public interface PerformanceThresholdMonitoredEntity {
                                /**
                                 * An interface which marks an entity as having a
                                 * performance monitoring object.  The entity should
                                 * restrict itself to having only one PerformanceMonitoringThreshold
                                 * object.  Restricting becomes the responsibility
                                 * of the implementing class.  <code>getPerformanceMonitoringThreshold</code>
                                 * should not return null.
                                 *
                                 */
  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();

}
