/*
 * Maps software-load progress reported for a network element onto a fixed set of status constants.
 * The constants are singletons built through the private constructor, so callers compare them by
 * reference. getSWStatus picks one of two translation paths, depending on what the element's
 * product support reports. valueOf turns text back into a constant through the inherited
 * getByValue, passing this class.
 */
package com.selsaVo.metalight.logic;

import com.selsaVo.metalight.CopyRevProgress;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.mlenum.UpgState;
import com.selsaVo.version.SupportItem;

public class SWStatus
    extends StringEnumeration {
  private SWStatus(String value) {
    super(value);
  }

  public static final SWStatus COMMITING = new SWStatus("COMMITING");
  public static final SWStatus COMMITED = new SWStatus("COMMITED");
  public static final SWStatus COMMIT_FAILED = new SWStatus("COMMIT_FAILED");
  public static final SWStatus LOADING = new SWStatus("LOADING");
  public static final SWStatus LOADED = new SWStatus("LOADED");
  public static final SWStatus LOAD_FAILED = new SWStatus("LOAD_FAILED");
  public static final SWStatus INVOKING = new SWStatus("INVOKING");
  public static final SWStatus INVOKED = new SWStatus("INVOKED");
  public static final SWStatus INVOKE_FAILED = new SWStatus("INVOKE_FAILED");
  public static final SWStatus CANC_INVOKE = new SWStatus("CANC_INVOKE");
  public static final SWStatus CANC_LOAD = new SWStatus("CANC_LOAD");
  public static final SWStatus OK = new SWStatus("OK");

  /**
   * Caches the Class object passed to getByValue. It starts null and is filled on the first
   * valueOf call.
   */
  static Class swStatusClass;

  /**
   * Resolves the class lazily with loadClass on the first call and reuses the cached value
   * afterwards.
   */
  public static SWStatus valueOf(String source) {
    return (SWStatus) getByValue(source, swStatusClass == null ?
                                 (swStatusClass = loadClass(
        "com.selsaVo.metalight.logic.SWStatus")) : swStatusClass);
  }

  /**
   * Requires a non-null copyRev whose element and product support are reachable. Otherwise the
   * chained getters throw NullPointerException.
   */
  public static SWStatus getSWStatus(CopyRevProgress copyRev) {
    SWStatus ret = null;
    // feature 17: the NE reports copy-revision progress directly
    if (copyRev.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
      // The flags are tested in the order failed, in progress, completed, and the first true one
      // wins, so a failed copy reports LOAD_FAILED even while in progress. If none is set, the
      // result stays null.
      if (copyRev.isFailed()) {
        ret = LOAD_FAILED;
      } else
      if (copyRev.isInProgress()) {
        ret = LOADING;
      } else
      if (copyRev.isCompleted()) {
        ret = LOADED;
      }
    } else {
      // Each UpgState is mapped by reference comparison to the same-named constant. States without
      // a branch leave the result null, and COMMIT_FAILED and OK are never produced here.
      UpgState state = copyRev.getUpgradeState();
      if (state == UpgState.LOADING) {
        ret = LOADING;
      } else if (state == UpgState.LOADED) {
        ret = LOADED;
      } else if (state == UpgState.LOAD_FAILED) {
        ret = LOAD_FAILED;
      } else if (state == UpgState.CANC_LOAD) {
        ret = CANC_LOAD;
      } else if (state == UpgState.INVOKING) {
        ret = INVOKING;
      } else if (state == UpgState.INVOKED) {
        ret = INVOKED;
      } else if (state == UpgState.INVOKE_FAILED) {
        ret = INVOKE_FAILED;
      } else if (state == UpgState.CANC_INVOKE) {
        ret = CANC_INVOKE;
      } else if (state == UpgState.COMMITING) {
        ret = COMMITING;
      } else if (state == UpgState.COMMITED) {
        ret = COMMITED;
      }
    }

    return ret;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so valueOf
   * needs no throws clause.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
