/*
 * Contract for components whose enabled state follows an MLSupport level.
 */
package com.selsaVo.version;

public interface MLSupportable
{
  public void setSupport(int support);

  public void doEnable(boolean enabled);
}
