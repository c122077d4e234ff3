/*
 * A base panel for wizard start dialogs. Its defaults describe a wizard that can always start, has
 * an empty name, no Aid and the default title, and is skipped only when the skip flag is set.
 * Subclasses override these. The protected helpers use the PairModel passed to setModel to answer
 * whether the attached, peer, CO or RT node is logged in. They also answer whether that node's
 * session privilege allows editing (anything other than R) or administration (RWA only).
 */
package com.selsaVo.pcgui.wizard;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.version.SupportItem;

import javax.swing.JPanel;

public class WizardDialogContent extends JPanel
{
   private PairModel model;
   private boolean skip = false; 
   
   public WizardDialogContent()
   {
   } 
   
   /**
    * Only the first element is read. An empty array throws, and a null first element throws
    * NullPointerException when it is unboxed.
    */
   public WizardDialogContent(Boolean[] skip)
   {
      this.skip = skip[0].booleanValue();
   } 

   public void setModel(PairModel model)
   {
      this.model = model;
   }

   public PairModel getModel()
   {
      return model;
   }

   public String getWizardName()
   {
      return "";
   }

   public Aid getSelectedAid()
   {
      return null;
   }

   public boolean checkState()
   {
      return true;
   }

   public String getDenyText()
   {
      return null;
   }

   public boolean canBeSkipped()
   {
      return skip;
   }
   
   public void setSkip( boolean skip )
   {
      this.skip = skip;
   }
   
   protected boolean isHSLUP()
   {
      // Accessibility is tested first, so getAttached() is dereferenced only when it is logged in
      // and not null. The HSL at index 1 is the one checked.
      return isLocalAccessible() && (model.getAttached().getHSL(1).isUp());
   }

   protected boolean isLocalAccessible()
   {
      // Both a logged-in status and a non-null attached node are required. This lets the local
      // helpers below call getAttached() without getting a null result.
      return model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN && model.getAttached() != null;
   }

   protected boolean isLocalEditable()
   {
      // Editable means any privilege other than R, so RWA passes as well.
      return isLocalAccessible() && (model.getAttached().getSession().getPrivilege() != UserPrivilege.R);
   }
   
   protected boolean isLocalAdminable()
   {
      return isLocalAccessible() && (model.getAttached().getSession().getPrivilege() == UserPrivilege.RWA);
   }
   
   protected boolean isPeerAccessible()
   {
      return model.getPeerStatus() == NEConnectionStatus.LOGGED_IN && model.getPeer() != null;
   }

   protected boolean isPeerEditable()
   {
      return isPeerAccessible() && (model.getPeer().getSession().getPrivilege() != UserPrivilege.R);
   }
   
   protected boolean isPeerAdminable()
   {
      return isPeerAccessible() && (model.getPeer().getSession().getPrivilege() == UserPrivilege.RWA);
   }
   
   protected boolean isCOAccessible()
   {
      // Unlike the local and peer checks, the CO and RT checks do not test the node for null.
      return model.getCOStatus() == NEConnectionStatus.LOGGED_IN;
   }
   
   protected boolean isCOEditable()
   {
      return isCOAccessible() && (model.getCO().getSession().getPrivilege() != UserPrivilege.R);
   }
   
   protected boolean isCOAdminable()
   {
      return isCOAccessible() && (model.getCO().getSession().getPrivilege() == UserPrivilege.RWA);
   }
   
   protected boolean isRTAccessible()
   {
      return model.getRTStatus() == NEConnectionStatus.LOGGED_IN;
   }
   
   protected boolean isRTEditable()
   {
      return isRTAccessible() && (model.getRT().getSession().getPrivilege() != UserPrivilege.R);
   }
   
   protected boolean isRTAdminable()
   {
      return isRTAccessible() && (model.getRT().getSession().getPrivilege() == UserPrivilege.RWA);
   }
   
   protected boolean isCOMultiPoint()
   {
      // Multipoint means the attached node does not support RT_AS_PEER. No access check is made
      // first.
      return !model.getAttached().isSupported(SupportItem.RT_AS_PEER);
   }
   
   protected boolean isCPEEnabled(Aid aid)
   {
      // Only the first index of the Aid selects the CPE.
      return model.getAttached().getCPE(aid.getIndexes()[0]).isEnabled();
   }
   
   /**
    * Returns false by default, so WizardDialog builds the title from the localized key.
    */
   public boolean ShouldUseAnotherTitle()
   {
      return false;
   }
   
   public String getAnotherTitle()
   {
      return null;
   }

}
