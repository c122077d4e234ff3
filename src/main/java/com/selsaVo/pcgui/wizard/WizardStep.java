/*
 * Holds one wizard step built from the attributes of an XML element. Steps are chained into a
 * doubly linked list through the package-private setPrevious and setNext. A step stores the ids of
 * the steps that follow it, including separate next and previous ids for each mode, plus its
 * subtree kind and a list of config view specifiers. checkEnterCondition decides from HSL state
 * and CPE state whether the step may be entered. getModel searches the top frame's configuration
 * tree for the first node that matches the step's subtree kind and specifiers, optionally narrowed
 * by an Aid.
 */
package com.selsaVo.pcgui.wizard;

import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.model.config.ConnectionsModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

public class WizardStep
{
   private static final String CO_NODE = "CO";
   private static final String RT_NODE = "RT";
   private static final String CPE_NODE = "CPE";   
   private static final String MGMT_NODE = "MGMT";
   private static final String ATTACHED_NODE = "ATTACHED";
   private static final String PEER_NODE = "PEER";
   
   /**
    * These are the values that checkEnterCondition compares the "hsl" attribute against.
    */
   public static final String HSL_UP_CONDITION = "UP";
   public static final String HSL_UPMGMT_CONDITION = "UPMGMT";
   
   private WizardStep next;
   private WizardStep prev;
   private String id;
   private String nextID;
   private String nodeType;
   /**
    * Holds the ConfigViewTypeSpecifier values parsed from the comma-separated "node" attribute, in
    * attribute order.
    */
   private ArrayList specList = new ArrayList();
   private String fileName;
   private String hslCondition;
   private boolean peerCondition;
   private boolean multiPoint;
    private boolean cpeEnabled;
   private String NextTransparantModeID;
   private String PrevTransparantModeID;
   private String NextHubModeID;
   private String PrevHubModeID;
   private String NextDtagModeID;
   private String PrevDtagModeID;
   private String NextUserModeID;
   private String PrevUserModeID;
   private String NextWizardRunningID;
   private String PrevWizardRunningID;
   

   /**
    * A missing attribute leaves its field null. Each boolean attribute is true only for the exact
    * string "true".
    */
   public WizardStep(Attributes atts) 
   {
      id = atts.getValue("id");
      nextID = atts.getValue("nextid");
      // nodeType must be present, because the subtree tests and checkCFG call equals on it.
      nodeType = atts.getValue("subtree");
      fileName = atts.getValue("file");
      hslCondition = atts.getValue("hsl");
      peerCondition = "true".equals(atts.getValue("peer")); 
      NextTransparantModeID = atts.getValue("NextTransparantModeID");
      PrevTransparantModeID = atts.getValue("PrevTransparantModeID");
      NextHubModeID = atts.getValue("NextHubModeID");
      PrevHubModeID = atts.getValue("PrevHubModeID");
      NextDtagModeID = atts.getValue("NextDtagModeID");
      PrevDtagModeID = atts.getValue("PrevDtagModeID");
      NextUserModeID = atts.getValue("NextUserModeID");
      PrevUserModeID = atts.getValue("PrevUserModeID");
      multiPoint = "true".equals(atts.getValue("multiPoint"));
      cpeEnabled = "true".equals(atts.getValue("cpeEnabled"));
	  NextWizardRunningID = atts.getValue("NextWizardRunningID");
      PrevWizardRunningID = atts.getValue("PrevWizardRunningID");
      
      // A missing "node" attribute makes the StringTokenizer constructor throw
      // NullPointerException. Adjacent commas produce no token, and each token is trimmed first,
      // so "A, B" yields A then B.
      StringTokenizer strtok = new StringTokenizer(atts.getValue("node"), ",");
      
      while(strtok.hasMoreElements())
         specList.add(ConfigViewTypeSpecifier.valueOf(strtok.nextToken().trim()));
   }
   
   /**
    * prev and next are left null at the ends of the chain, and isFirst and isLast rely on this.
    */
   void setPrevious( WizardStep prev )
   {
      this.prev = prev;
   }
   
   void setNext( WizardStep next )
   {
      this.next = next;
   }
   
   public String getNextID()
   {
      return nextID;
   }
   
   public String getNextTransparantModeNextID()
   {
	   return NextTransparantModeID;
   }
   
   public String getPrevTransparantModeNextID()
   {
	   return PrevTransparantModeID;
   }
   
   public String getNextHubModeNextID()
   {
	   return NextHubModeID;
   }
   
   public String getPrevHubModeNextID()
   {
	   return PrevHubModeID;
   }
   
   public String getNextDtagModeNextID()
   {
	   return NextDtagModeID;
   }
   
   public String getPrevDtagModeNextID()
   {
	   return PrevDtagModeID;
   }
   
   public String getNextUserModeNextID()
   {
	   return NextUserModeID;
   }
   
   public String getPrevUserModeNextID()
   {
	   return PrevUserModeID;
   }
   
   public String getNextWizardRunningID()
   {
      return NextWizardRunningID;
   }
   
   public String getPrevWizardRunningID()
   {
      return PrevWizardRunningID;
   }
 
   public String getID()
   {
      return id;
   }
   
   public boolean isCOSubtree()
   {
      return nodeType.equals(CO_NODE);
   }
   
   public boolean isRTSubtree()
   {
      return nodeType.equals(RT_NODE);
   }
   
   public boolean isPeerSubtree()
   {
      return nodeType.equals(PEER_NODE);
   }

   public boolean isAttachedSubtree()
   {
      return nodeType.equals(ATTACHED_NODE);
   }
   
   public boolean requrePeer()
   {
      return peerCondition;
   }
   
   public boolean isMultiPoint()
   {
      return multiPoint;
   }
   
   public boolean isCPEEnabled()
   {
      return cpeEnabled;
   }
   
   public String getHSLCondition()
   {
      return hslCondition;
   }
   
   /**
    * With "UP" or "UPMGMT" and a logged-in attached node, the HSL result decides on its own and
    * the CPE check is skipped. "UP" needs status UP, while "UPMGMT" accepts anything except DOWN.
    * Any other condition, or a node that is not logged in, falls through to the CPE check.
    */
   public boolean checkEnterCondition(PairModel model)
   {
      if(hslCondition != null)
      {
         if(hslCondition.equals(HSL_UP_CONDITION))
         {
            if(model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
            {
               HSL hsl = model.getAttached().getHSL(1);
               return HSLOperationStatus.getOperationalStatus(hsl) == HSLOperationStatus.UP;
            }
         }
         else if(hslCondition.equals(HSL_UPMGMT_CONDITION))
         {
            if(model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
            {
               HSL hsl = model.getAttached().getHSL(1);
               return HSLOperationStatus.getOperationalStatus(hsl) != HSLOperationStatus.DOWN;
            }
         }   
      }
      
      // The CPE selected in the wizard panel must be enabled on the CO node. Only the first index
      // of its Aid is used.
      if( cpeEnabled )
      {
         Aid aid=GlobalResources.getTopFrame().getWizardPanel().getSelectedCPE();
         
         if(!model.getCO().getCPE(aid.getIndexes()[0]).isEnabled())
         {
            return false;
         }   
      }
      
      return true;
   }
   
   public String getFileName()
   {
      return fileName;
   }
   
   public boolean isFirst()
   {
      return prev == null;
   }
   
   public boolean isLast()
   {
      return next == null;
   }
   
   public WizardStep getPrev()
   {
      return prev;
   }
   
   public WizardStep getNext()
   {
      return next;
   }
   
   /**
    * A step whose only specifier is NETWORK or NETWORKPTP gets the tree root itself. Otherwise
    * each root child with a MetaLightNE that checkCFG accepts is searched depth-first. The first
    * match is returned, or null if there is none.
    */
   public ConfigScreenModel getModel()
   {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)GlobalResources.getTopFrame()
                                                     .getPairModel().getTreeModel().getRoot();
      if(specList.size() == 1 && (specList.get(0) == ConfigViewTypeSpecifier.NETWORK || 
            specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP))
         return (ConfigScreenModel)root;
      
      ConfigScreenModel node;
      ConfigScreenModel newModel = null;
      
      // The condition "i-- > 0" visits the children from last to first. For example, with 3
      // children it visits indices 2, 1 and 0.
      for(int i = root.getChildCount(); i-- > 0;)
      {
         node = (ConfigScreenModel)root.getChildAt(i);
         
         if(node.getMetaLightNE() != null && checkCFG(node.getMetaLightNE()))
         {  
            if((newModel = findModel(node)) != null)
               return newModel;
         }
      }
      
      return null;
   }
   
   /**
    * Works like getModel(), but a node counts as a match only if comapreModel also accepts it for
    * the given Aid.
    */
   public ConfigScreenModel getModel(Aid aid)
   {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)GlobalResources.getTopFrame()
                                                     .getPairModel().getTreeModel().getRoot();
      if(specList.size() == 1 && (specList.get(0) == ConfigViewTypeSpecifier.NETWORK || 
            specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP))
         return (ConfigScreenModel)root;
      
      ConfigScreenModel node;
      ConfigScreenModel newModel = null;
      
      for(int i = root.getChildCount(); i-- > 0;)
      {
         node = (ConfigScreenModel)root.getChildAt(i);
         
         if(node.getMetaLightNE() != null && checkCFG(node.getMetaLightNE()))
         {  
            if((newModel = findModel(node, aid)) != null)
               return newModel;
         }
      }
      
      return null;
   }
   
   /**
    * CO and RT are matched by node configuration, and ATTACHED and PEER by isAttached. Any other
    * subtree value matches nothing, so the search returns null unless the step is a network step.
    */
   private boolean checkCFG(MetaLightNE ne)
   {
      if(nodeType.equals(CO_NODE))
      {
         return ne.getSystemParams().getNodeConfig() == NodeConfig.CO;
      }
      else if(nodeType.equals(RT_NODE))
      {
         return ne.getSystemParams().getNodeConfig() == NodeConfig.RT;
      }
      else if(nodeType.equals(ATTACHED_NODE))
      {
         return ne.isAttached();
      }
      else if(nodeType.equals(PEER_NODE))
      {
         return !ne.isAttached();
      }
      else
         return false;
   }
   
   /**
    * Searches in pre-order. The node itself is checked against every specifier before its
    * children, which are visited from last to first.
    */
   private ConfigScreenModel findModel(ConfigScreenModel node)
   {
      ConfigScreenModel ret;
      ConfigScreenModel child;
   
      for(int i=0; i<specList.size(); i++)
         if(node.getTypeSpecifier() == specList.get(i))
            return node;
      
      for(int i = node.getChildCount(); i-- > 0;)
      {
         child = (ConfigScreenModel)node.getChildAt(i);
         if((ret = findModel(child)) != null)
            return ret;
      }
      
      return null;
   }
   
   /**
    * Same order as findModel(node), with comapreModel added as an extra condition.
    */
   private ConfigScreenModel findModel(ConfigScreenModel node, Aid aid)
   {
      ConfigScreenModel ret;
      ConfigScreenModel child;
   
      for(int i=0; i<specList.size(); i++)
         if(node.getTypeSpecifier() == specList.get(i) && comapreModel(node, aid))
            return node;
      
      for(int i = node.getChildCount(); i-- > 0;)
      {
         child = (ConfigScreenModel)node.getChildAt(i);
         if((ret = findModel(child, aid)) != null)
            return ret;
      }
      
      return null;
   }
   
   /**
    * Matching uses the Aid's first index and compares by reference. For example, an Aid with
    * indexes [2] matches a COHSL node whose AID is HSLAid.HSL(2). Nodes of any other type never
    * match.
    */
   private boolean comapreModel(ConfigScreenModel node, Aid aid)
   {
      ConfigViewTypeSpecifier type = node.getTypeSpecifier();
      
      if(type == ConfigViewTypeSpecifier.COHSL && node.getAID() == HSLAid.HSL(aid.getIndexes()[0]))
         return true;
      
      if(type == ConfigViewTypeSpecifier.CONNECTIONS && ((ConnectionsModel)node).getConnSource() == EthAid.Hsl(aid.getIndexes()[0]))
         return true;
      
      if(type == ConfigViewTypeSpecifier.CARD && node.getAID() == EQPTAid.CPE(aid.getIndexes()[0]))
         return true;
      
      if(type == ConfigViewTypeSpecifier.ETHERNETPORT && node.getAID() == EthAid.CPE(aid.getIndexes()[0]))
         return true;
      
      return false;
   }
   
}
