package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;

/**
 * Class <code>ML50</code> models the ML50 in MetaLight product.
 */
public class ML50 extends Card {

  ML50(MetaLightNE ne) {
    super(EQPTAid.ML50(), ne);
  }


  public void destroy() {
    super.destroy();
  }

  /**
   * Checks if ML50 is installed.
   * @return <code>true</code> if the ML50 is installed, <code>false</code> otherwise.
   */
  public boolean isActive() {
/* here the isActive is always true because ML50 card is always active (not hot plugged like other cards) */
    return true;
  }


 /**
   * Issue INIT request on this entity.
   */
  public void init() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAID());
    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally {
      // isActive() always returns true, so refresh() is never reached here.
      if (!isActive()) {
        refresh();
      }
    }
  }



  /**
   * Represents the class as a {@link String string}.
   */
  public String toString() {
    // Disabled cards show only "DISABLED" after the AID.
    return new StringBuffer().append(getAID()).append(": ").
      append(isDisabled() ? "DISABLED" : super.toString()).toString();
  }
}
