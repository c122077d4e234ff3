/*
 * Drives the T1 port dialog for one or more selected ports. Setters stage changes on a PortsGroup,
 * and performEdit sends them in one update. initFromView, and initPeerModel for the peer dialog,
 * give each model its own group over its own entities, so the setters only work after those calls.
 * Connection and clock queries for a port always go to the pair's CO element and answer only while
 * it is logged in. Otherwise they report no connection and no timing reference.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COClock;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.Clock;
import com.selsaVo.metalight.Connection;
import com.selsaVo.metalight.PortsGroup;
import com.selsaVo.metalight.T1Port;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS1LBO;
import com.selsaVo.mlenum.DS1LineCode;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.TimingReference;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

public class T1DialogModel extends DualDialogModel {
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
    // After the base setup, gives the peer model its own PortsGroup bound to the peer element and
    // its entities, so peer edits go to the peer.
    super.initPeerModel(peermodel);
    ((T1DialogModel)peermodel).handler = new PortsGroup(
                                               peermodel.getMetaLightNE());
    ((T1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
  }

  public void setEnabled(Boolean b)
  {
    handler.setEnabled(b);
    // Also records the value in the inherited enabled field.
    super.enabled = b;
  }

  public boolean performEdit()
  {
    handler.update();
    return true;
  }

  public void setLBO(DS1LBO lbo)
  {
    handler.setLBO(lbo);
  }

  public void setFMT(DS1FormatSignal fs)
  {
    handler.setFMT(fs);
  }

  public void setLineCode(DS1LineCode lc)
  {
    handler.setLineCode(lc);
  }

  /**
   * True if any enabled selected port has an enabled, unsuspended connection on the CO.
   */
  public boolean hasActiveConnections()
  {
    for(int i = 0; i < entities.length; i++)
    {
      T1Port port = (T1Port)entities[i];
      if(port.isEnabled() && hasActiveConnections(port))
        return true;
    }
    return false;
  }

  public boolean hasConnections()
  {
    // A model that isn't on the CO side never reports connections.
    if(!isCO())
      return false;

    for(int i = 0; i < entities.length; i++)
    {
      T1Port port = (T1Port)entities[i];
      if(port.isEnabled() && hasConnections(port))
        return true;
    }
    return false;
  }

  /**
   * Slot 0 receives a selected port used as the PRI reference, and slot 1 one used as any other
   * reference type. Slots stay null when nothing matches or the element isn't CO, and a later port
   * overwrites an earlier match.
   */
  public Aid[] getSelectedClockSources()
  {
    Aid[] refs = new Aid[2];

    if(isCO())
    {
      for(int i = 0; i < entities.length; i++)
      {
        T1Port port = (T1Port)entities[i];

        TimingReference tr;
        if((tr = usedByClock(port)) != null)
        {
          if(tr == TimingReference.PRI)
            refs[0] = port.getAID();
          else
            refs[1] = port.getAID();
        }
      }
    }
    return refs;
  }

  public Clock getClock()
  {
    return ne.getClock();
  }

  public boolean willAffectByLineCodeChange(DS1LineCode newCode)
  {
    for(int i = 0; i < entities.length; i++)
    {
      T1Port port = (T1Port)entities[i];
      // Applies only when the pending enabled value is true; a line code change on a port carrying
      // an active connection returns true, while a pending disable returns false.
      if(isSetEnabled() != null && isSetEnabled().booleanValue() &&
         newCode != port.getLineCode() && hasActiveConnections(port))
        return true;
    }

    return false;
  }

  public boolean willAffectByFramingChange(DS1FormatSignal newFraming)
  {
    for(int i = 0; i < entities.length; i++)
    {
      T1Port port = (T1Port)entities[i];
      if(isSetEnabled() != null && isSetEnabled().booleanValue() &&
         newFraming != port.getFTM() && hasActiveConnections(port))
        return true;
    }

    return false;
  }

  public boolean hasActiveConnections(T1Port port)
  {
    COMetaLightNE co = ne.getPair().getCO();
    if(co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    {
      Connection conn = co.getConnection((DSFacilityAid)port.getAID());
      // The connection counts as active only when getIsSuspended returns Boolean.FALSE; a null
      // suspension state does not count.
      if(conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE)
        return true;
    }

    return false;
  }

  private boolean hasConnections(T1Port port)
  {
    COMetaLightNE co = ne.getPair().getCO();
    if(co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    {
      Connection conn = co.getConnection((DSFacilityAid)port.getAID());
      return conn != null && conn.isEnabled();
    }

    return false;
  }

  private TimingReference usedByClock(T1Port port)
  {
    COMetaLightNE co = ne.getPair().getCO();
    if(co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    {
      COClock clock = (COClock)co.getClock();
      // The CO clock maps the port's AID to the timing reference it serves, or null if none.
      return clock != null ? clock.getReferenceType((DSFacilityAid)
                                                           port.getAID()) : null;
    }
    return null;
  }

  public Object[] getInnerTitleParams()
  {
    // A multiple selection shows only the TID; a single port also shows its AID.
    return isMultiple() ? new Object[]{ne.getTID()} :
           new Object[]{ne.getTID(), entities[0].getAID()};
  }
}
