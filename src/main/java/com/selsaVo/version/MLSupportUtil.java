/*
 * Static helpers that apply an MLSupport level to an MLSupportable component.
 */
package com.selsaVo.version;

import java.awt.Component;

public class MLSupportUtil
{
  public static void setSupport(MLSupportable component, int support)
  {
    // NEVER only disables the component and keeps its visibility. FUTURE and ALWAYS also show it,
    // which needs a java.awt.Component, or the cast throws ClassCastException.
    switch( support )
    {
      case MLSupport.NEVER:
        {
          component.doEnable(false);
          break;
        }
      case MLSupport.FUTURE:
        {
          component.doEnable(false);
          ((Component)component).setVisible(true);
          break;
        }
      case MLSupport.ALWAYS:
        {
          component.doEnable(true);
          ((Component)component).setVisible(true);
          break;
        }
      default:
    }
  }

  public static void setEnabled(MLSupportable mLSupportable,
                                int ml_support,
                                boolean enabled)
  {
    // Only ALWAYS lets the caller's flag through; other levels leave the component as it is.
    switch( ml_support )
    {
      case MLSupport.ALWAYS:
        {
          mLSupportable.doEnable(enabled);
          return;
        }
    }
  }
}
