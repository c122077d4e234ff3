/*
 * Drives the T3 port dialog. Setters stage values on a PortsGroup, and performEdit sends them in
 * one update; initFromView and initPeerModel must run first to build each side's group. ATM
 * scrambler and ATMHECCOSet values are merged across the selection into one value, or null when
 * mixed. Connection and clock checks depend on the DS3 type. When it is CHANN they look at the 28
 * T1 channels of each port. Otherwise they look at the port itself.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.PortsGroup;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.metalight.T3Port;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS3FormatSignal;
import com.selsaVo.mlenum.DS3LBO;
import com.selsaVo.mlenum.DS3LineCode;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class T3DialogModel extends DualDialogModel {
  /**
   * Holds the staged edits; it is created in initFromView.
   */
  PortsGroup handler;

  public void initFromView(ConfigView viewController)
  {
    super.initFromView(viewController);
    handler = new PortsGroup(ne);
    handler.setEntities(entities);
  }

  public void initPeerModel(DualDialogModel peermodel)
  {
    // Gives the peer model its own group over the peer element and its entities.
    super.initPeerModel(peermodel);
    ((T3DialogModel)peermodel).handler = new PortsGroup(
                                               peermodel.getMetaLightNE());
    ((T3DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
  }

  public boolean performEdit()
  {
    handler.update();
    return true;
  }

  public void setEnabled(Boolean b)
  {
    handler.setEnabled(b);
    // Also records the value in the inherited enabled field.
    super.enabled = b;
  }

  /**
   * An empty selection returns null. A disabled port counts as TRUE, and a first port that isn't
   * enabled starts the result at TRUE.
   */
  public Boolean getATMScrambler()
  {
    Boolean ret = null;
    for(int i = 0; i < entities.length; i++)
    {
      T3Port port = (T3Port)entities[i];
      Boolean scrambler = port.isDisabled() ? Boolean.TRUE :
                          port.getATMScrambler();
      // A later mismatch yields null when that port is enabled or the running value is FALSE. For
      // example, an enabled FALSE port followed by a disabled port, which counts as TRUE, gives
      // null.
      if(ret == null)
        ret = port.isEnabled() ? scrambler : Boolean.TRUE;
      else if(ret != scrambler && (port.isEnabled() || ret == Boolean.FALSE))
        return null;
    }

    return ret;
  }

  /**
   * Uses the same merge rule as getATMScrambler, applied to getATMHECCOSet.
   */
  public Boolean getATMHECCOSet()
  {
    Boolean ret = null;
    for(int i = 0; i < entities.length; i++)
    {
      T3Port port = (T3Port)entities[i];
      Boolean heccoset = port.isDisabled() ? Boolean.TRUE :
                         port.getATMHECCOSet();

      if(ret == null)
        ret = port.isEnabled() ? heccoset : Boolean.TRUE;
      else if(ret != heccoset && (port.isEnabled() || ret == Boolean.FALSE))
        return null;
    }

    return ret;
  }

  public boolean hasActiveConnections()
  {
    for(int i = 0; i < entities.length; i++)
    {
      T3Port port = (T3Port)entities[i];
      if(port.isEnabled() && hasActiveConnections(port))
        return true;
    }

    return false;
  }

  public boolean hasConnections()
  {
    if(!isCO())
      return false;

    for(int i = 0; i < entities.length; i++)
    {
      T3Port port = (T3Port)entities[i];
      if(port.isEnabled() && hasConnections(port))
        return true;
    }

    return false;
  }


  public boolean willAffectByLineCodeChange(DS3LineCode newCode)
  {
    for(int i = 0; i < entities.length; i++)
    {
      T3Port port = (T3Port)entities[i];
      // Applies only when the pending enabled value is true and the new line code differs on a
      // port with an active connection.
      if(isSetEnabled() != null && isSetEnabled().booleanValue() &&
         newCode != port.getLineCode() && hasActiveConnections(port))
        return true;
    }

    return false;
  }

  public boolean willAffectByFramingChange(DS3FormatSignal newFraming)
  {
    for(int i = 0; i < entities.length; i++)
    {
      T3Port port = (T3Port)entities[i];
      if(isSetEnabled() != null && isSetEnabled().booleanValue() &&
         newFraming != port.getFTM() && hasActiveConnections(port))
        return true;
    }

    return false;
  }

  private boolean hasActiveConnections(T3Port port)
  {
    COMetaLightNE co = ne.getPair().getCO();
    if(co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    {
      // The CO's DS3 type decides whether connections are keyed per channel or per port.
      if(co.getSystemParams().getDS3Type() == DS3Type.CHANN)
      {
        // Checks channels 1 to 28 of this port and returns true at the first enabled connection
        // whose suspension state is Boolean.FALSE.
        for(int i = 0; i < 28; i++)
        {
          Connection conn = co.getConnection(DSFacilityAid.
                                             T1(port.getPortIndex(), i+1));
          if(conn != null && conn.isEnabled() &&
             conn.getIsSuspended() == Boolean.FALSE)
            return true;
        }
      }
      else
      {
        // Otherwise the port's own AID keys the connection.
        Connection conn = co.getConnection((DSFacilityAid)port.getAID());
        if(conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE)
          return true;
      }
    }

    return false;
  }

  private boolean hasConnections(T3Port port)
  {
    COMetaLightNE co = ne.getPair().getCO();
    if(co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    {
      // Same split as hasActiveConnections, but any enabled connection counts, suspended or not.
      if(co.getSystemParams().getDS3Type() == DS3Type.CHANN)
      {
        for(int i = 0; i < 28; i++)
        {
          Connection conn = co.getConnection(DSFacilityAid.
                                             T1(port.getPortIndex(), i+1));
          if(conn != null && conn.isEnabled())
            return true;
        }
      }
      else
      {
        Connection conn = co.getConnection((DSFacilityAid)port.getAID());
        if(conn.isEnabled())
          return true;
      }
    }

    return false;
  }

  public void setLBO(DS3LBO lbo)
  {
    handler.setLBO(lbo);
  }

  public void setFMT(DS3FormatSignal fs)
  {
    handler.setFMT(fs);
  }

  public void setLineCode(DS3LineCode lc)
  {
    handler.setLineCode(lc);
  }

  public Object[] getInnerTitleParams()
  {
    return isMultiple() ? new Object[]{ne.getTID()} :
           new Object[]{ne.getTID(), entities[0].getAID()};
  }

  public DS3Type getDS3Type()
  {
    return ne.getSystemParams().getDS3Type();
  }

  public DS3Type getPeerDS3Type()
  {
    // Returns null when no peer is available.
    if(isPeerAvailable())
      return peer.getSystemParams().getDS3Type();
    return null;
  }

  public void setATMScrambler(Boolean scrambler)
  {
    handler.setATMScrambler(scrambler);
  }

  public void setATMHECCOSet(Boolean heccoset)
  {
    handler.setATMHECCOSet(heccoset);
  }

  /**
   * Slot 0 receives a selected enabled port or channel that is the clock's primary source, and
   * slot 1 one that is the secondary. Sources are compared by reference with each AID, and a later
   * match overwrites an earlier one.
   */
  public Aid[] getSelectedClockSources()
  {
    Aid[] refs = new Aid[2];
    if(isCO())
    {
      Clock clock = ne.getClock();

      for(int i = 0; i < entities.length; i++)
      {
        T3Port port = (T3Port)entities[i];
        if(port.isEnabled())
        {
          if(clock.getPrimarySource() == port.getAID())
             refs[0] = port.getAID();
          else if(clock.getSecondarySource() == port.getAID())
            refs[1] = port.getAID();

          // This element's DS3 type is used here, which is the CO's since isCO() holds.
          if(getDS3Type() == DS3Type.CHANN)
          {
            // Walks the channels from 28 down to 1.
            for(int j = 28; j-- > 0;)
            {
              T1Channel channel = ne.getT1Channel(port.getPortIndex(), j+1);
              if(clock.getPrimarySource() == channel.getAID())
                 refs[0] = channel.getAID();
              else if(clock.getSecondarySource() == channel.getAID())
                refs[1] = channel.getAID();
            }
          }
        }
      }
    }

    return refs;
  }

  public COClock getClock()
  {
    // Only a CO element's clock is returned, cast to COClock; other elements get null.
    return isCO() ? (COClock)ne.getClock() : null;
  }
}
