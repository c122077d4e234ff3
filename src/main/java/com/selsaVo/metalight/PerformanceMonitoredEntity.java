package com.selsaVo.metalight;

/**
 * <p>An interface which marks an entity as having a performance monitoring object.</p>
 *
 */
public interface PerformanceMonitoredEntity {
                                /**
                                 * An interface which marks an entity as having a
                                 * performance monitoring object.  The entity should
                                 * restrict itself to having only one PerformanceMonitoring
                                 * object.  Restricting becomes the responsibility
                                 * of the implementing class.  <code>getPerformanceMonitoring</code>
                                 * should not return null.
                                 *
                                 */
	
	public PerformanceMonitoring getPerformanceMonitoring();
}
