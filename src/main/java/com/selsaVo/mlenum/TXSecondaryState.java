package com.selsaVo.mlenum;

/**
 * This class is the Secondary TX State (SST) enumerated type
 */
public class TXSecondaryState extends ObjectEnumerationType {
	public final static TXSecondaryState ACTIVE = new TXSecondaryState("ACTIVE", "Active. Carrying traffic");
  public final static TXSecondaryState FLT = new TXSecondaryState("FLT", "Fault condition detected");

  /**
   * The constructor is public, so instances beyond ACTIVE and FLT can be created.
   */
  public TXSecondaryState(String value, String desc) {
    super(value, desc);
  }
}
