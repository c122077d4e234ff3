/*
 * Backs a dialog that edits one or more selected MLP entities at once, and optionally their
 * counterparts on the paired peer NE. initFromView must run first: it builds one MLPsGroup over
 * the local AIDs and, only when the peer is editable, a second over the matching peer AIDs. The
 * setters queue values into those groups, and performEdit then pushes them with update and
 * updatePeer. The getters merge the current values of the selected MLPs into one value for
 * display, and the has/is checks decide which controls the dialog may offer.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLPsGroup;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.MultipleEntitiesDialogModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.util.LinkedList;

public class MLPDialogModel extends MultipleEntitiesDialogModel {
  
  /**
   * Collects edits for the selected local MLPs and writes them on update().
   */
  MLPsGroup handler;
  /**
   * Null until initFromView finds the peer editable, so the InPeer setters, updatePeer and
   * applyToPeer need that condition to hold.
   */
  MLPsGroup peerHandler;
  
  /**
   * When true, performEdit also writes peerHandler's edits.
   */
  boolean applyToPeer;
  
  private static final int DEFAULT_SNR_MARGIN = 2;
  
  /* The default loop attenuation */
  private static final int DEFAULT_LOOP_ATTENUATION = 50;
  
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    handler = new MLPsGroup(ne);
    Aid[] aids = new Aid[entities.length];
    for(int i = aids.length; i-- > 0; )
      aids[i] = entities[i].getAID();
    handler.setAIDs(aids);
    
    if(isPeerEditable())
    {
      // The peer group targets the other NE of the pair, as returned by getPair().getPeer(ne).
      peerHandler = new MLPsGroup(ne.getPair().getPeer(ne));
      Aid[] peerAids = new Aid[entities.length];
      // Each slot uses the MLP's own peer AID when it has one, and otherwise reuses the local AID
      // for the same position on the peer.
      for(int i = aids.length; i-- > 0; )
        if(((MLP)entities[i]).getPeerMLP() == null)
          peerAids[i] = ((MLP)entities[i]).getAID();
        else
          peerAids[i] = ((MLP)entities[i]).getPeerMLP();
      peerHandler.setAIDs(peerAids);
    }
  }
  
  public boolean hasQualifiedModems()
  {
    return hasQualifiedModems(1);
  }
  
  /**
   * True only when the given HSL's calibration mode is not NOTCALIB and at least one selected MLP
   * reports qualification YES.
   */
  public boolean hasQualifiedModems(int hslId)
  {
    if(HSLCalibMode.getCalibMode(ne.getHSL(hslId)) != HSLCalibMode.NOTCALIB)
      for(int i = 0; i < entities.length; i++)
        if( ((MLP)entities[i]).isQual() == BoolYN.YES )
          return true;
    return false;
  }
  
  /**
   * True as soon as any selected MLP's qualification flag is anything but YES, including no value;
   * false for an empty selection.
   */
  public boolean hasNonQualifiedModems()
  {
    boolean ret = false;
    for(int i = 0; i < entities.length; i++)
      if( ((MLP)entities[i]).isQual() != BoolYN.YES )
      {
        ret = true;
        break;
      }
    return ret;
  }
  
  public boolean hasNonExecModems()
  {
    boolean ret = false;
    for(int i = 0; i < entities.length; i++)
      if( ((MLP)entities[i]).isExec() != BoolYN.YES )
      {
        ret = true;
        break;
      }
    return ret;
  }
  
  public boolean hasNonQualOKModems()
  {
    boolean ret = false;
    for(int i = 0; i < entities.length; i++)
      if( ((MLP)entities[i]).isQualOK() != BoolYN.YES )
      {
        ret = true;
        break;
      }
    return ret;
  }
  
  /**
   * Only queued in handler; nothing reaches the NE until performEdit runs.
   */
  public void setMaxRate(MaxRate rate)
  {
    handler.setMaxRate(rate);
  }
  
  public void setMaxRateInPeer(MaxRate rate)
  {
    peerHandler.setMaxRate(rate);
  }
  
  public void setCircuitID(String circID)
  {
    handler.setCircuitID(circID);
  }
  
  public void setCircuitIDInPeer(String circID)
  {
    peerHandler.setCircuitID(circID);
  }
  
  public void setHSL(HSLAid hsl)
  {
    handler.setHSL(hsl);
  }
  
  public void setApplyToPeer(boolean applyToPeer)
  {
    this.applyToPeer = applyToPeer;
  }
  
  /**
   * Returns the circuit ID shared by all enabled MLPs; disabled ones are skipped. Nulls before the
   * first value are skipped, but any later mismatch, null included, gives "". For example enabled
   * "A","A" gives "A" and "A","B" gives "".
   */
  public String getCircuitID()
  {
    String ret = null;
    for(int i = 0; i < entities.length; i++)
    {
      MLP mlp = (MLP)entities[i];
      String cid = mlp.getCircuitID();
      if(mlp.isEnabled())
      {
        if(ret == null)
        {
          if(cid != null)
            ret = cid;
        } else if(!ret.equals(cid))
        {
          ret = null;
          break;
        }
      }
    }
    if(ret == null)
      ret = "";
    return ret;
  }
  
  /**
   * Merges like getCircuitID, but returns null rather than "" when no enabled MLP has an HSL or
   * they differ.
   */
  public HSLAid getHSL()
  {
    HSLAid ret = null;
    for(int i = 0; i < entities.length; i++)
    {
      MLP mlp = (MLP)entities[i];
      HSLAid hsl = mlp.getHSL();
      if(mlp.isEnabled())
      {
        if(ret == null)
        {
          if(hsl != null)
            ret = hsl;
        } else if(!ret.equals(hsl))
        {
          ret = null;
          break;
        }
      }
    }
    return ret;
  }
  
  /**
   * Updating data in the NE on checked MLPs.
   * @return true if operation was successful.
   */
  public boolean performEdit()
  {
    // collected TL1 errors and timeouts
    LinkedList excList=null;
    // should we continue after handled error?
    boolean continueEdit = true;
    
    // The write order depends on this: attached NEs write the peer first and then local, others
    // write local first and then the peer.
    if(ne.isAttached())
    {
      if(applyToPeer)
        try {
          updatePeer();
        } catch (com.selsaVo.tl1.TL1ErrorException e) {
          if (excList==null)
            excList=new LinkedList();
          excList.addLast(e);
        } catch (com.selsaVo.tl1.TimeoutException e) {
          if (excList==null)
            excList=new LinkedList();
          excList.addLast(e);
          continueEdit = false;
        }
      try {
        update();
      } catch (com.selsaVo.tl1.TL1ErrorException e) {
        if (excList==null)
          excList=new LinkedList();
        excList.addLast(e);
      } catch (com.selsaVo.tl1.TimeoutException e) {
        if (excList==null)
          excList=new LinkedList();
        excList.addLast(e);
      }
    } else
    {
      try {
        update();
      } catch (com.selsaVo.tl1.TL1ErrorException e) {
        if (excList==null)
          excList=new LinkedList();
        excList.addLast(e);
      } catch (com.selsaVo.tl1.TimeoutException e) {
        if (excList==null)
          excList=new LinkedList();
        excList.addLast(e);
        continueEdit = false;
      }
      if(applyToPeer)
        try {
          updatePeer();
        } catch (com.selsaVo.tl1.TL1ErrorException e) {
          if (excList==null)
            excList=new LinkedList();
          excList.addLast(e);
        } catch (com.selsaVo.tl1.TimeoutException e) {
          if (excList==null)
            excList=new LinkedList();
          excList.addLast(e);
        }
    }
    if (excList!=null)
      throw new com.selsaVo.pcgui.OperationFailedException(excList,
      "A failure occured during this operation");
    return true;
  }
  
  public void update()
  {
    handler.update();
  }
  
  public void updatePeer()
  {
    peerHandler.update();
  }
  
  /**
   * Requires both the local NE and its peer to be in LOGGED_IN state.
   */
  public boolean isPeerAvailable()
  {
    return (ne != null &&
      ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN &&
      ne.getPair().getPeer(ne) != null &&
      ne.getPair().getPeer(ne).getConnectionStatus() ==
      NEConnectionStatus.LOGGED_IN);
  }
  
  /**
   * Adds that the session on the peer does not have privilege R.
   */
  public boolean isPeerEditable()
  {
    return isPeerAvailable() &&
      ne.getPair().getPeer(ne).getSession().getPrivilege() !=
      UserPrivilege.R;
  }
  
  public boolean shouldLongOperationNoteShown()
  {
    return false;
  }
  
  /**
   * False when any selected MLP has no matching position on the peer NE; true for an empty
   * selection.
   */
  public boolean canApplyToPeer()
  {
    boolean canApplyToPeer = true;
    for(int i = 0; i < entities.length; i++)
    {
      if(!isPeerMLPAccessible(entities[i].getAID()))
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Looks at the opposite side of the pair: a CO NE checks the RT, any other checks the CO. Index
   * 0 of the AID picks the MLU and index 1 the MLP position. For example, indexes (2,5) pass when
   * the peer has MLU 2 with 5 or more MLPs.
   */
  public boolean isPeerMLPAccessible(Aid localMlp)
  {
    MetaLightNE peer;
    if (ne instanceof COMetaLightNE)
      peer=ne.getPair().getRT();
    else
      peer=ne.getPair().getCO();
    
    if((peer.getMLU(localMlp.getIndexes()[0]) != null
    && peer.getMLU(localMlp.getIndexes()[0]).getMLPCount() >= localMlp.getIndexes()[1]))
      return true;
    else
      return false;
    
  }
        
  public int getDefaultLoopAttenuationThreshold()
  {
    return DEFAULT_LOOP_ATTENUATION;
  }
  
  public int getDefaultSNRMThreshold()
  {
    return DEFAULT_SNR_MARGIN;
  }
  
  /**
   * The peer group is changed too only if the peer is logged in and initFromView created its
   * group. The value is then stored in the inherited enabled field.
   */
  public void setEnabled(Boolean b)
  {
    this.handler.setEnabled(b);
    if(this.isPeerAvailable() && this.peerHandler != null)
    {
      this.peerHandler.setEnabled(b);
    }
    this.enabled = b;
  }
  
  /**
   * Counts across the whole NE, not just the selection, by probing positions 1 to 16 on each MLU
   * from 1 to getMLUsCount().
   */
  public int getNumOfMlpOnHsl(HSLAid hsl)
  {
    int mluCount=this.ne.getMLUsCount();
    int ret = 0;
    for (int i=1; i<=mluCount; i++)
    {
      for (int j = 1; j <= 16; j++)
      {
        MLP mlp = (MLP)this.ne.getEntity(MLPAid.MLP(i, j));
        if(mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hsl))
        {
          ret++;
        }
      }
    }
    return ret;
  }
  
  public NodeConfig getPeerConfig()
  {
    return ne.getPair().getPeer(ne).getSystemParams().getNodeConfig();
  }
  
  public String getPeerTID()
  {
    return ne.getPair().getPeer(ne).getTID();
  }
        
  public void setHighAttenuationThresholdInPeer(Integer highAttThreshold)
  {
    peerHandler.setHighAttenuationThreshold(highAttThreshold);
  }
        
  public void setHighAttenuationThreshold(Integer highAttThreshold)
  {
    handler.setHighAttenuationThreshold(highAttThreshold);
  }
  
  /**
   * A disabled MLP sets the result to 0, and a mismatch among values sets it to the default 50 and
   * stops. If no value is found, the result is also 50. Traced: enabled 40,40 gives 40; enabled
   * 40,60 gives 50; enabled 40 then disabled gives 0; disabled then enabled 40 gives 50, since 40
   * differs from 0.
   */
  public Integer getHighAttenuationThreshold()
  {
    Integer defaultValue = new Integer(DEFAULT_LOOP_ATTENUATION);
    Integer off = new Integer(0);
    Integer ret = null;
    for(int i = 0; i < entities.length; i++)
    {
      MLP mlp = (MLP)entities[i];
      Integer currentHighAttThreshold = mlp.getHighAttenuationThreshold();
      if(mlp.isEnabled())
      {
        if(ret == null)
        {
          if(currentHighAttThreshold != null)
            ret = currentHighAttThreshold;
        } else if(!ret.equals(currentHighAttThreshold))
        {
          ret = defaultValue;
          break;
        }
      } else {
        ret = off;
      }
    }
    if(ret == null)
      ret = defaultValue;
    return ret;
  }
  
  public void setLowSNRThresholdInPeer(Integer lowSNRThreshold)
  {
    peerHandler.setLowSNRThreshold(lowSNRThreshold);
  }
        
  public void setLowSNRThreshold(Integer lowSNRThreshold)
  {
    handler.setLowSNRThreshold(lowSNRThreshold);
  }
  
  /**
   * Follows the same merge as getHighAttenuationThreshold, with default 2 for a mismatch or for no
   * value.
   */
  public Integer getLowSNRThreshold()
  {
    Integer defaultValue = new Integer(DEFAULT_SNR_MARGIN);
    Integer off = new Integer(0);
    Integer ret = null;
    for(int i = 0; i < entities.length; i++)
    {
      MLP mlp = (MLP)entities[i];
      Integer currentLowSnrThreshold = mlp.getLowSNRThreshold();
      if(mlp.isEnabled())
      {
        if(ret == null)
        {
          if(currentLowSnrThreshold != null)
            ret = currentLowSnrThreshold;
        } else if(!ret.equals(currentLowSnrThreshold))
        {
          ret = defaultValue;
          break;
        }
      } else {
        ret = off;
      }
    }
    if(ret == null)
      ret = defaultValue;
    return ret;
  }
        
  
  /**
   * True only when every selected MLP names a peer MLP; true for an empty selection.
   */
  public boolean isPeerMLPExist()
  {
    boolean hasPeerMlp = true;
    for(int i = 0; i < entities.length; i++)
    {
      if(((MLP)entities[i]).getPeerMLP() == null)
      {
        hasPeerMlp = false;
        break;
      }
    }
    return hasPeerMlp;
  }
}
