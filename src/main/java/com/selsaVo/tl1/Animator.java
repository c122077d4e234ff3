package com.selsaVo.tl1;

/**
 * This is the interface of an animator.
 */
public interface Animator {
    /**
     * Performs one animation step
     */
   public void animate();
}
