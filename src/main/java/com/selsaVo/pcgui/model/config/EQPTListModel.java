/*
 * Builds the data model behind an equipment list screen for one network element, holding the
 * element's cards in a fixed order and a table of their properties. The constructor takes one of
 * two layouts: a single ML50 entry when the element supports ML50 cards, or otherwise a sized
 * array filled with SDUs, MLUs, optional SFPs and the optional and backplane cards. It registers
 * itself as a change listener on the entities it adds, and destroy deregisters them and clears the
 * array. The remaining methods read protection flags, standby status and modem qualification
 * straight from the element.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.ML50;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.SDU;
import com.selsaVo.metalight.logic.CardStatus;
import com.selsaVo.metalight.logic.MLUStatus;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;

public class EQPTListModel extends ConfigScreenModel {

   /**
    * Property keys used for table columns; ALARMS_PROPERTY and STATUS_PROPERTY get custom retrieve
    * logic in the constructor.
    */
   public static final String AID_PROPERTY = "AID";
   public static final String ALARMS_PROPERTY = "Alarms";
   public static final String STATE_PROPERTY = "Enabled";
   public static final String CTYPECONF_PROPERTY = "CTypeConfig";
   public static final String CTYPEINV_PROPERTY = "CTypeInventory";
   public static final String STATUS_PROPERTY = "Status";
   public static final String SWVERSION_PROPERTY = "SWVersion";
   
   ////////////////////////////////////////////////////////////////////////////
   // Instance variables
   
   private ConfigurableAgentEntity[] entities;
   /**
    * Built once from the entities array, so its rows follow the array's order.
    */
   private EntityTableData tableData;
   
   ////////////////////////////////////////////////////////////////////////////
   // Constructor
   
   public EQPTListModel(MetaLightNE ne) {
      super(ConfigViewTypeSpecifier.EQUIPMENTLIST, ne);
      
      if (! ne.isSupported(SupportItem.ML50_CARD)) {
         int sdus = ne.getSDUCount();
         // Two base slots plus one per supported RLM, SCM and FCM card, for the single cards
         // appended after the SFPs.
         int flex = 2;
         
         if (ne.isSupported(SupportItem.RLM_CARD)) ++flex;
         if (ne.isSupported(SupportItem.SCM_CARD)) ++flex;
         if (ne.isSupported(SupportItem.FCM_CARD)) ++flex;
         
         // With MLU_CARD_SINGLE only MLU 1 is listed, whatever getMLUsCount returns.
         int mlu = ne.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : ne.getMLUsCount();
         int fibers = 0;
         
         if (ne.isSupported(SupportItem.SFP_CARD)) fibers = ne.getSDUCount()*ne.getSFPCount();
         
         // Example: 2 SDUs, single MLU, 2 SFPs per SDU, SCM and PFM supported gives 2+1+4+3 = 10,
         // filled as SDUs 0-1, MLU 2, SFPs 3-6, SCM 7, PFM 8, BPL 9.
         entities = new ConfigurableAgentEntity[sdus + mlu + fibers + flex];
         
         int idx = 0;
         for (int i = 1; i <= ne.getSDUCount(); ++i) {
            entities[idx] = ne.getSDU(i);
            // The post-increment advances idx only after the listener is added to the entry just
            // stored.
            entities[idx++].addAgentChangeListener(this);
         }
         
         for (int i=1; i <= mlu; ++i) {
            entities[idx] = ne.getMLU(i);
            entities[idx++].addAgentChangeListener(this);
         }
         
         if (ne.isSupported(SupportItem.SFP_CARD)) {
            // SFPs are stored SDU by SDU, with every SFP of SDU 1 before any of SDU 2.
            for (int i = 1; i <= ne.getSDUCount(); ++i)
               for (int j = 1; j <= ne.getSFPCount(); ++j) {
                  entities[idx] = ne.getSFP(i, j);
                  entities[idx++].addAgentChangeListener(this);
               }
         }
         
         if (ne.isSupported(SupportItem.SCM_CARD)) {
            entities[idx] = ne.getSCM();
            entities[idx++].addAgentChangeListener(this);
         }
         
         if (ne.isSupported(SupportItem.FCM_CARD)) {
            entities[idx] = ne.getFCM();
            entities[idx++].addAgentChangeListener(this);
         }

         if (ne.isSupported(SupportItem.PFM_CARD)) {
            entities[idx] = ne.getPFM();
            entities[idx++].addAgentChangeListener(this);
         }

         if (ne.isSupported(SupportItem.RLM_CARD)) {
            entities[idx] = ne.getRLM();
            entities[idx++].addAgentChangeListener(this);
         }

         entities[idx++] = ne.getBPL();
      }
      else {
         // An ML50 element shows just one row.
         entities = new ConfigurableAgentEntity[1];
         entities[0] = ne.getML50();
         entities[0].addAgentChangeListener(this);
      }

      tableData = new EntityTableData(entities);
      tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic);
      
      tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
         public Object getEntityProperty(AgentEntity ent) {
            // MLUs are tested first; SDUs and ML50s share SDU status; every other entry is cast to
            // Card for generic card status.
            if (ent instanceof MLU) return MLUStatus.getMLUStatus((MLU) ent);
            if (ent instanceof SDU || ent instanceof ML50) return SDUStatus.getSDUStatus((Card) ent);
            else return CardStatus.getCardStatus((Card) ent);
         }
      });
         
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat")); 
   }
   
   protected void destroy() {
      // Null slots are skipped, so any slot the constructor left unfilled does no harm here.
      for (int i = 0; i < entities.length; ++i)
         if (entities[i] != null) {
            entities[i].removeAgentChangeListener(this);
            entities[i] = null;
         }
      
      // Dropping the array before super.destroy means any later use of entities fails.
      entities = null;
      super.destroy();
   }

   protected void recalculateSelfStatus() {
      // The list as a whole reports a constant status; per-card status comes through the table's
      // Status column.
      selfStatus = AgentEntityStatus.Unchanging;
   }
   
   public void doRefreshFromNE() {
      ne.refreshAlarmedEntity(AIDType.EQPT);
   }
   
   public Object[] getTitleLabelArgs() {
      return new Object[]{ ne.getSystemParams().getNodeConfig(), ne.getTID()
      };
   }
   
   ////////////////////////////////////////////////////////////////////////////
   // Model methods
   
   public EntityTableData getTableData() {
      return tableData;
   }
   
   public BoolYN getSDUProt() {
      return ne.getSystemParams().getSDUProt();
   }
   
   public BoolYN getMLUProt() { 
      return ne.getSystemParams().getMLUProt();
   }
   
   public SDUStatus getStandBySDUStatus() {
      // Picks the inactive one of SDUs 1 and 2: SDU 2 when SDU 1 is active, otherwise SDU 1.
      return SDUStatus.getSDUStatus(ne.getSDU(1).isActive() ? ne.getSDU(2) : ne.getSDU(1));
   }
   
   public boolean hasQualifiedModems(MLU mlu) {
      // Checks MLPs 1 to 16 in this MLU's slot and returns on the first whose qualification is
      // YES.
      for (int i = 0; i < 16; ++i)
         if (((MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1))).isQual() == BoolYN.YES)
            return true;

      return false;
   }
}
