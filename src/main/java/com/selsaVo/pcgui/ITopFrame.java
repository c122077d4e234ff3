package com.selsaVo.pcgui;

/**
 * Implemented by the top-level frame; initSequence receives the idFiles array.
 */
public interface ITopFrame {

  /**
   * Initializes the frame.
   */
    void initSequence(String[] idFiles);
}
