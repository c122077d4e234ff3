/*
 * Backs the screen for one T1 channel. The constructor listens to the channel and its near-end PM
 * mode, to the element's clock when the element is a CO, and to the matching CO connection when
 * the CO is logged in; destroy removes each listener it registered, skipping a null clock or
 * connection. The connection getters look the connection up again on each call and return null
 * while the CO is not logged in.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class T1ChannelModel extends AlarmedScreenModel {

  private T1Channel channel;
  /**
   * Set only when the element is a CO; otherwise null and the timing methods report no reference.
   */
  private Clock clock;
  /**
   * Set only if the CO was logged in at construction; used just for listener removal in destroy.
   */
  private Connection conn;

  public T1ChannelModel(T1Channel channel) {
    super(ConfigViewTypeSpecifier.T1CHANNEL, channel);
    this.channel = channel;
    channel.addAgentChangeListener(this);
    channel.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
    if (ne instanceof COMetaLightNE) {
      clock = ne.getClock();
      clock.addAgentChangeListener(this);
    }
    if (isCOAccessible()) {
      conn = ne.getPair().getCO().getConnection((DSFacilityAid) channel.getAID());
      conn.addAgentChangeListener(this);
    }

    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TreeLabelFormat"));
  }

  public void destroy() {
    super.destroy();
    if (conn != null)
      conn.removeAgentChangeListener(this);
    if (clock != null)
      clock.removeAgentChangeListener(this);
    channel.removeAgentChangeListener(this);
    channel.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
  }

  public void doRefreshFromNE() {
    channel.refresh();
    if (clock != null)
      clock.refresh();
    // The connection is looked up anew so it is refreshed even if conn was never set.
    if (isCOAccessible())
      ne.getPair().getCO().getConnection((DSFacilityAid) channel.getAID()).refresh();
  }

  public ConnPriority getConnPriority() {
    return isCOAccessible() ? ne.getPair().getCO().getConnection((DSFacilityAid) channel.getAID()).getPriority() : null;
  }

  public Boolean getIsSuspended() {
    return isCOAccessible() ? ne.getPair().getCO().getConnection((DSFacilityAid) channel.getAID()).getIsSuspended() : null;
  }

  public ConnStatus getConnStatus() {
    return isCOAccessible() ? ne.getPair().getCO().getConnection((DSFacilityAid) channel.getAID()).getStatus() : null;
  }

  /**
   * Compares by identity: PRI if the channel's AID is the clock's primary source, SEC if it is the
   * secondary, null otherwise or without a clock.
   */
  public TimingReference getTimingReference() {
    if (clock != null)
      if (clock.getPrimarySource() == channel.getAID())
        return TimingReference.PRI;
      else if (clock.getSecondarySource() == channel.getAID())
        return TimingReference.SEC;
    return null;
  }

  /**
   * True when this channel's timing reference is the clock's selected one.
   */
  public boolean isTimingReferenceInUse() {
    return clock != null && clock.isSelected(getTimingReference());
  }

  public boolean isCOAccessible() {
    return ne.getPair().getCO() != null ? ne.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN : false;
  }

  public boolean isEntityInCO() {
    return ne instanceof COMetaLightNE;
  }

  public boolean isEnabled() {
    return channel.isEnabled();
  }

  public Object[] getTreeLabelArgs() {
    return new Object[] { aid };
  }

  public Object[] getTitleLabelArgs() {
    return new Object[] { aid, ne.getActiveSDU().getAID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }

  public Aid getT3ParentAid() {
    // The grandparent must be a T3ChannModel, with the channel list model in between.
    return ((T3ChannModel) getParent().getParent()).getAID();
  }

  public String getPeerTID() {
    // A CO element's peer is the RT and vice versa; null while the peer is not accessible.
    if (isPeerAccessible())
      return ne instanceof COMetaLightNE ? ne.getPair().getRT().getTID() : ne.getPair().getCO().getTID();
    return null;
  }

  public Aid getPeerAID() {
    MetaLightNE peer = ne.getPair().getPeer(ne);
    // Returns this channel's AID when the peer is channelized and its entity with that AID is
    // accessible, else null.
    return peer.getSystemParams().getDS3Type() == DS3Type.CHANN && peer.getEntity(aid).isAccessible() ? aid : null;
  }

  public boolean isConnectionDefined() {
    // The connection is always read from the CO, whichever side this channel belongs to.
    return isPeerAccessible() && ne.getPair().getCO().getConnection((DSFacilityAid) getAID()).isEnabled();
  }

  public boolean isModelFor(AgentEntity entity) {
    return entity == channel;
  }

  public int getPortIndex() {
    return channel.getPortIndex();
  }

  /**
   * Orders by channel index, e.g. channel 5 against channel 3 gives true; any other model type
   * throws IllegalArgumentException.
   */
  public boolean isBigger(ConfigScreenModel otherModel) {
    if (!(otherModel instanceof T1ChannelModel))
      throw new IllegalArgumentException();
    T1ChannelModel model = (T1ChannelModel) otherModel;
    return channel.getChannelIndex() > model.channel.getChannelIndex();
  }

  public PerformanceMonitoring getPM() {
    return channel.getPerformanceMonitoring();
  }

}
