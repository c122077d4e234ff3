/*
 * Builds and maintains the Swing tree of configuration screens for a pair of network elements: the
 * attached NE and its peer. Connection events drive its life cycle: when the attached NE logs in,
 * createTree lays out a SystemModel per NE plus category nodes through initNE; when it logs out,
 * destroyTree tears everything down; and peer login or logout fills or empties the placeholder
 * peer SystemModel. Two layouts exist: when RT_AS_PEER is supported, every node nests under the
 * two SystemModels, and otherwise shared category nodes sit directly under the root in an order
 * set by the persisted "treeview" flag. Later accessibility events insert or remove single nodes
 * in sorted position without a full rebuild. The nested selection model saves the selection before
 * each change and restores the deepest surviving node afterwards.
 */
package com.selsaVo.pcgui.model;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.RTHSL;
import com.selsaVo.metalight.RTMetaLightNE;
import com.selsaVo.metalight.SystemParams;
import com.selsaVo.metalight.T1Channel;
import com.selsaVo.metalight.event.AccessibilityEvent;
import com.selsaVo.metalight.event.AccessibilityListener;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EnvAlmAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.config.ACLModel;
import com.selsaVo.pcgui.model.config.AdminModel;
import com.selsaVo.pcgui.model.config.AlarmsModel;
import com.selsaVo.pcgui.model.config.BWMonitorModel;
import com.selsaVo.pcgui.model.config.BridgeModel;
import com.selsaVo.pcgui.model.config.BridgeTracerModel;
import com.selsaVo.pcgui.model.config.COClockModel;
import com.selsaVo.pcgui.model.config.COHSLModel;
import com.selsaVo.pcgui.model.config.CPEListModel;
import com.selsaVo.pcgui.model.config.CardModel;
import com.selsaVo.pcgui.model.config.ConnectionsModel;
import com.selsaVo.pcgui.model.config.E1Model;
import com.selsaVo.pcgui.model.config.E1PortListModel;
import com.selsaVo.pcgui.model.config.EQPTListModel;
import com.selsaVo.pcgui.model.config.EnvironmentalAlarmsModel;
import com.selsaVo.pcgui.model.config.EthCpePortListModel;
import com.selsaVo.pcgui.model.config.EthernetPortListModel;
import com.selsaVo.pcgui.model.config.EthernetPortModel;
import com.selsaVo.pcgui.model.config.ExtClkListModel;
import com.selsaVo.pcgui.model.config.ExtClkModel;
import com.selsaVo.pcgui.model.config.ExternalControlsModel;
import com.selsaVo.pcgui.model.config.L2PrioModel;
import com.selsaVo.pcgui.model.config.L3PrioModel;
import com.selsaVo.pcgui.model.config.LogListModel;
import com.selsaVo.pcgui.model.config.ML50Model;
import com.selsaVo.pcgui.model.config.MLPListModel;
import com.selsaVo.pcgui.model.config.MLPModel;
import com.selsaVo.pcgui.model.config.MgmtInterfacesModel;
import com.selsaVo.pcgui.model.config.NetworkModel;
import com.selsaVo.pcgui.model.config.NetworkPTPModel;
import com.selsaVo.pcgui.model.config.RTClockModel;
import com.selsaVo.pcgui.model.config.RTHSLModel;
import com.selsaVo.pcgui.model.config.SDUModel;
import com.selsaVo.pcgui.model.config.SNMPModel;
import com.selsaVo.pcgui.model.config.SNTPModel;
import com.selsaVo.pcgui.model.config.SSHServerModel;
import com.selsaVo.pcgui.model.config.STPPortListModel;
import com.selsaVo.pcgui.model.config.SWReleaseModel;
import com.selsaVo.pcgui.model.config.SecurityModel;
import com.selsaVo.pcgui.model.config.SetupBackupModel;
import com.selsaVo.pcgui.model.config.SystemModel;
import com.selsaVo.pcgui.model.config.T1ChannelListModel;
import com.selsaVo.pcgui.model.config.T1ChannelModel;
import com.selsaVo.pcgui.model.config.T1Model;
import com.selsaVo.pcgui.model.config.T1PortListModel;
import com.selsaVo.pcgui.model.config.T3ATMModel;
import com.selsaVo.pcgui.model.config.T3ChannModel;
import com.selsaVo.pcgui.model.config.T3UnchannModel;
import com.selsaVo.pcgui.model.config.TCAModel;
import com.selsaVo.pcgui.model.config.UserListModel;
import com.selsaVo.pcgui.model.config.VLANModel;
import com.selsaVo.pcgui.model.config210.COHSLModel210;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.SupportItem;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as the tree's data model and as its listener for NE connection status, agent changes and
 * entity accessibility, so one instance both builds the node hierarchy and keeps it current.
 */
public class PairTreeModel extends DefaultTreeModel implements ConnectionStatusListener, AgentChangeListener,
        AccessibilityListener {

    /**
     * Current tree root, either a NetworkModel or a NetworkPTPModel. createTree replaces it, and
     * the nested selection model reads it directly when it restores a selection.
     */
    private ConfigScreenModel root;

    /**
     * Node for the locally attached NE, built by initNE in createTree and nulled by destroyTree.
     */
    private SystemModel att_model;
    /**
     * Node for the peer. createTree creates it with no NE; enablePeer and disablePeer fill and
     * empty it in place, so the node object stays the same while the pair is logged in.
     */
    private SystemModel peer_model;
    /**
     * Category nodes that initNEForPtmp fills and createTree then hangs under the root when
     * RT_AS_PEER is unsupported; destroyTree nulls them. Each initNEForPtmp call replaces all six
     * with new instances.
     */
    private CPEListModel cpe_list;
    private BridgeModel bridgeModel;
    private SecurityModel security_list;
    private AdminModel admin_list;
    private CardModel cpeModel;
    private MgmtInterfacesModel mgmtModel;

    /**
     * Chooses between the two child orderings; createTree reads it from the "treeview" preference
     * before building, and initNEForPtmp branches on it.
     */
    private boolean isLogicalOrder;
    /**
     * Source of the NE pair, the attached and peer NEs, and the attached connection status; this
     * model also registers its root as a connection listener on it.
     */
    private  PairModel model;

    /**
     * The initializer runs before the constructor body, so the selection model exists as soon as
     * the tree model does; it keeps a back reference to read root.
     */
    private PairTreeSelectionModel selectionModel = new PairTreeSelectionModel(this);

    /**
     * Starts with an empty NetworkModel as the root, so a tree can be shown before any NE logs in;
     * createTree swaps in the real root later.
     */
    public PairTreeModel(PairModel model) {
        super(new NetworkModel());
        this.model=model;
        root=(NetworkModel)getRoot();
        // Deregistering before registering keeps the root from being listed twice if it was
        // already registered on the pair model.
        model.removeConnectionStatusListener(root);
        model.addConnectionStatusListener(root);
    }

    // manage config views
    public ConfigScreenModel getConfigScreenModel(MetaLightNE ne, Object key) {
        if ((key instanceof Aid) && !(key instanceof EnvAlmAid)) {
            return getConfigScreenModel(root, ne, (Aid) key);
        } else if (key instanceof Class) {
            return getConfigScreenModel(root, ne, (Class) key);
        } else if (key instanceof EnvAlmAid) {
            // The class object is loaded once and cached in the static field. Later EnvAlmAid
            // lookups reuse it, so any EnvAlmAid returns the same node: the first environmental
            // alarms node of the NE in depth-first order.
            return getConfigScreenModel(root, ne, (environmentalAlarmsModelClass != null ? environmentalAlarmsModelClass : (environmentalAlarmsModelClass = classForName("com.selsaVo.pcgui.model.config.EnvironmentalAlarmsModel"))));
        } else {
            return null;
        }

    }

    /**
     * Depth-first pre-order search: a node is tested before its children, and the first match
     * wins. Both the NE and the AID are compared by reference, so a node matches only when it
     * holds the very same NE and AID objects.
     */
    private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, MetaLightNE ne, Aid aid) {
        if ((parent.getMetaLightNE() == ne) && (parent.getAID() == aid)) {
            return parent;
        }

        Enumeration e = parent.children();
        while (e.hasMoreElements()) {
            // The recursion returns the first non-null hit from a subtree, so siblings after that
            // subtree are never visited.
            ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel) e.nextElement(), ne, aid);
            if (model != null) {
                return model;
            }
        }

        return null;
    }

    /**
     * Same depth-first search as the Aid variant, but a node matches when it belongs to the NE and
     * is an instance of screenClass, subclasses included. On a tree containing several such nodes
     * it returns the one met first.
     */
    private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, MetaLightNE ne, Class screenClass) {
        if ((parent.getMetaLightNE() == ne) && screenClass.isInstance(parent)) {
            return parent;
        }

        Enumeration e = parent.children();
        while (e.hasMoreElements()) {
            ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel) e.nextElement(), ne, screenClass);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    /**
     * Two-key lookup, used to find a node of one screen type tied to an index. Only the order
     * (Class, Aid) is understood; any other combination returns null without searching.
     */
    public ConfigScreenModel getConfigScreenModel(
            MetaLightNE ne, Object key1, Object key2) {
        if ((key1 instanceof Class) && (key2 instanceof Aid)) {
            return getConfigScreenModel(root, ne, (Class) key1, (Aid) key2);
        }
        return null;

    }

    /**
     * Depth-first search that requires the NE, the screen class and comapreModel to all agree.
     * comapreModel only reads the first index of aid, so an aid with no indexes would fail there
     * when a typed node is reached.
     */
    private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, MetaLightNE ne, Class screenClass, Aid aid) {

        if ((parent.getMetaLightNE() == ne) && screenClass.isInstance(parent) && comapreModel(parent, aid)) {
            return parent;
        }

        Enumeration e = parent.children();
        while (e.hasMoreElements()) {
            ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel) e.nextElement(), ne, screenClass, aid);
            if (model != null) {
                return model;
            }

        }

        return null;
    }

    /**
     * Rebuilds the whole tree for a freshly logged-in pair. It picks a reference NE, chooses the
     * root type, wires the root's listeners, builds the attached NE's subtree, lays out the root's
     * children, and notifies the view. Callers run it from connectionStatusChanged inside a
     * selection save and restore.
     */
    private void createTree() {
        model.removeConnectionStatusListener(root);
        // The CO side wins when both are present, and the RT side is used only when there is no
        // CO. With neither, the method returns and no tree is built.
        MetaLightNE ne = null;

        if (model.getPair().getCO() != null) {
            ne = model.getPair().getCO();
        } else {
            if (model.getPair().getRT() != null) {
                ne = model.getPair().getRT();
            } else {
                return;
            }
        }
        // A NetworkPTPModel root is used when the reference NE supports either ML50_CARD or
        // RT_AS_PEER, and a NetworkModel root otherwise. setRoot itself fires a tree-structure
        // event on the old root.
        if (ne.isSupported(SupportItem.ML50_CARD) || ne.isSupported(SupportItem.RT_AS_PEER)) {
            setRoot(new NetworkPTPModel());
            root=(NetworkPTPModel)getRoot();
        }else{
         setRoot(new NetworkModel());
         root=(NetworkModel)getRoot();
        }
        // The new root is registered on the pair model for connection status; the old one was
        // removed at the start of the method.
        model.addConnectionStatusListener(root);

        // The two branches below differ only in the cast of the root. Each root gets the pair, and
        // for each side already connected its listeners are removed and then re-added, which
        // leaves one registration per NE.
        if(root instanceof NetworkPTPModel){
              ((NetworkPTPModel)root).setPair(model.getPair());
                    
                    if (model.getPair().getAttached()!=null && model.getPair().getAttached().isConnected()) {
                        ((NetworkPTPModel)root).removeListeners(model.getPair().getAttached());
                        ((NetworkPTPModel)root).addListeners(model.getPair().getAttached());
                    }
                    
                    if (model.getPair().getPeer()!=null
                            && model.getPair().getPeer().isConnected()) {                                                
                        ((NetworkPTPModel)root).removeListeners(model.getPair().getPeer());
                        ((NetworkPTPModel)root).addListeners(model.getPair().getPeer());
                    }
               
        }else{
            ((NetworkModel)root).setPair(model.getPair());
                     if (model.getPair().getAttached()!=null && model.getPair().getAttached().isConnected()) {
                        ((NetworkModel)root).removeListeners(model.getPair().getAttached());
                        ((NetworkModel)root).addListeners(model.getPair().getAttached());
                    }
                    
                    if (model.getPair().getPeer()!=null
                            && model.getPair().getPeer().isConnected()) {
                        ((NetworkModel)root).removeListeners(model.getPair().getPeer());
                        ((NetworkModel)root).addListeners(model.getPair().getPeer());
                    }
        }
        
        // Defaults to the logical ordering. A stored "treeview" value overrides it;
        // getBooleanProperty returns an object, and null means the value was never saved.
        isLogicalOrder = true;
        if (Persistency.getBooleanProperty("treeview") != null) {
            isLogicalOrder = Persistency.getBooleanProperty("treeview");
        }

        // initNE must run before the root.add calls below: in the layout without RT_AS_PEER it is
        // initNEForPtmp that creates cpe_list, cpeModel, bridgeModel, mgmtModel, security_list and
        // admin_list, which would otherwise still be null after destroyTree.
        att_model = initNE(model.getAttached(), true);
        model.getAttached().addAccessibilityListener(this);

        // The peer node starts without an NE. Its NodeConfig is the opposite of the attached side,
        // RT when the attached NE is a COMetaLightNE and CO otherwise, so enablePeer can fill it
        // later.
        peer_model = new SystemModel((model.getAttached() instanceof COMetaLightNE ? NodeConfig.RT : NodeConfig.CO), false);

       

        // In the RT_AS_PEER layout the root holds only the two SystemModels, CO first. For
        // example, when the attached node is RT, the peer placeholder is added first and the
        // attached node second.
        if (att_model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {   
            if(att_model.getNodeConfig() == NodeConfig.CO){
                root.add(att_model);
                root.add(peer_model);
             }else{
                root.add(peer_model);
                root.add(att_model);
             }
        } else if (isLogicalOrder) {
            root.add(att_model);

            if (ne.isSupported(SupportItem.ML50_CARD)) {
                root.add(cpeModel);
            } else {
                root.add(cpe_list);
            }
            if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
                root.add(bridgeModel);
            }                        
            // Logical order puts management interfaces before security; the other branch swaps
            // these two, and that is the only difference in the root's children.
            root.add(mgmtModel);                       
            root.add(security_list);
            root.add(admin_list);                        
            
        } else {
            root.add(att_model);

            if (ne.isSupported(SupportItem.ML50_CARD)) {
                root.add(cpeModel);
            } else {
                root.add(cpe_list);
            }
            if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
                root.add(bridgeModel);
            }            
            root.add(security_list);
            root.add(mgmtModel);                                     
            root.add(admin_list);                        
            
        }

        // Nodes were attached with plain add calls, which fire no tree events. The root's status
        // is therefore recomputed and one structure change is fired for the whole tree.
        root.initTreeStatus();
        nodeStructureChanged(root);
        // Agent listeners are added only after the tree is complete, so agentChanged never fires
        // for a node that is not yet in the tree.
        att_model.addAgentListener(this);
        peer_model.addAgentListener(this);

    }

    /**
     * Fills the existing peer placeholder when the peer logs in, rather than creating a new node.
     * The same object stays in the tree, so paths to it stay valid.
     */
    private void enablePeer() {
        MetaLightNE peer = model.getPeer();
        peer.addAccessibilityListener(this);
        peer_model.setNE(peer);
        // Goes through initNE, so in the layout without RT_AS_PEER this also replaces the shared
        // category fields with new instances built for the peer NE.
        initNE(peer, peer_model);
        // The status is recomputed from the root, because the peer's new children can change the
        // aggregate status shown higher up.
        root.initTreeStatus();
        nodeStructureChanged(peer_model);
        nodeChanged(peer_model);
    }

    /**
     * Reverses enablePeer. The accessibility listener is removed and the children destroyed, while
     * the emptied placeholder node stays in the tree for the next login.
     */
    private void disablePeer() {
        model.getPeer().removeAccessibilityListener(this);
        peer_model.destroyAllChildren();
        peer_model.setNE(null);
        root.initTreeStatus();
        nodeStructureChanged(peer_model);
        nodeChanged(peer_model);
    }

    /**
     * Tears down the tree after the attached NE leaves LOGGED_IN. Children are destroyed and the
     * pair detached, then listeners are removed, then ModelFactory state is cleared, and finally
     * every node field is nulled so the next createTree starts fresh.
     */
    private void destroyTree() {

        // Both branches do the same work; only the cast of the root differs. The root itself stays
        // installed, empty, until the next createTree.
        if(root instanceof NetworkPTPModel){
            ((NetworkPTPModel)root).destroyAllChildren();
            ((NetworkPTPModel)root).setPair(null);
            ((NetworkPTPModel)root).initTreeStatus();
            nodeStructureChanged((NetworkPTPModel) root);
        }else{
            ((NetworkModel)root).destroyAllChildren();
            ((NetworkModel)root).setPair(null);
            ((NetworkModel)root).initTreeStatus();
            nodeStructureChanged((NetworkModel) root);
        }
        

        // att_model and peer_model are dereferenced here, so this relies on createTree having run
        // since the last teardown.
        att_model.removeAgentListener(this);
        peer_model.removeAgentListener(this);
        model.getAttached().removeAccessibilityListener(this);
        // Clears ModelFactory's state, which is where initNEForPtmp registers CPE card nodes, so
        // stale card models do not outlive the tree.
        ModelFactory.destroy();

        peer_model = null;
        att_model = null;

        security_list = null;
        admin_list = null;
        cpe_list = null;
        bridgeModel = null;
        cpeModel = null;
        mgmtModel = null;
        

    }

    /**
     * Creates a SystemModel for the NE, fills its subtree, and returns it so createTree can keep
     * it as att_model.
     */
    private SystemModel initNE(MetaLightNE ne, boolean isAttached) {
        SystemModel sys = new SystemModel(ne, isAttached);
        initNE(ne, sys);
        return sys;
    }

    /**
     * RT_AS_PEER on the given NE picks the nested builder; otherwise the category-based builder
     * runs.
     */
    private void initNE(MetaLightNE ne, SystemModel sys) {

        if (ne.isSupported(SupportItem.RT_AS_PEER)) {
            initNEForPtp(ne, sys);
        } else {
            initNEForPtmp(ne, sys);
        }
        // The config screen panel always receives the support set of the pair's attached NE, even
        // when this call builds the peer's subtree.
        GlobalResources.getTopFrame().getConfigScreenPanel().setSupport(ne.getPair().getAttached().getProductSupport());

    }

    /**
     * Builds the subtree for the layout without RT_AS_PEER. Equipment, Ethernet ports, MLPs,
     * external controls and CO alarms go under sys, while the rest go into the shared category
     * fields. Each category field is reassigned here, so the previous instances are dropped.
     */
    private void initNEForPtmp(MetaLightNE ne, SystemModel sys) {

        // Only a rebuild for the attached NE clears the open configuration views; building the
        // peer leaves them open.
        if (ne.isAttached()) {
            GlobalResources.getTopFrame().getConfigScreenPanel().removeAllConfigViews();
        }

        EQPTListModel eqpt_list = new EQPTListModel(ne);
        MLPListModel mlp_list = new MLPListModel(ne);
        LogListModel log_list = new LogListModel(ne);
        security_list = new SecurityModel(ne);
        admin_list = new AdminModel(ne);
        // The CPE list is built for the attached NE even when this call is building the peer.
        cpe_list = new CPEListModel(model.getAttached());
        bridgeModel = new BridgeModel(ne);
        
        // Built for CPE 1 regardless of the CPE count; it is used as the single CPE node when the
        // NE has one CPE or fewer.
        cpeModel = new CardModel(ne.getCPE(1));

        mgmtModel = new MgmtInterfacesModel(ne);
        CPE cpeAgent;
        int mlu_count;

        CardModel[] cpe;

        // The two branches below build nearly the same nodes. Only the logical branch adds CPE
        // cards to cpe_list when their CPE entity is accessible and registers them with
        // ModelFactory. For a single CPE, only the logical branch always builds a port list for
        // ETHCPE_AID.
        if (isLogicalOrder) {

            // Without ML50_CARD, the equipment list holds one SDUModel per SDU, numbered from 1,
            // each with its SFP cards when SFP_CARD is supported. With ML50_CARD, an ML50 node
            // takes its place and no equipment list is added.
            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                addToTree(sys, eqpt_list);
                for (int sdu = 1; sdu <= ne.getSDUCount(); sdu++) {
                    SDUModel sduModel = new SDUModel(ne.getSDU(sdu));
                    addToTree(eqpt_list, sduModel);
                    if (ne.isSupported(SupportItem.SFP_CARD)) {
                        for (int port = 1; port <= ne.getSFPCount(); port++) {
                            addToTree(sduModel, new CardModel(ne.getSFP(sdu, port)));
                        }
                    }
                }

            } else {
                addToTree(sys, new ML50Model(ne.getML50()));
            }

            // With MLU_CARD_SINGLE only MLU 1 is used; otherwise the NE's reported MLU count. For
            // example, an NE reporting 2 MLUs without that item gives mlu_count 2.
            mlu_count = !ne.isSupported(SupportItem.MLU_CARD_SINGLE) ? ne.getMLUsCount() : 1;

            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                for (int i = 1; i <= mlu_count; i++) {
                    addToTree(eqpt_list, new CardModel(ne.getMLU(i)));
                }

                if (ne.isSupported(SupportItem.SCM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getSCM()));
                }

                addToTree(eqpt_list, new CardModel(ne.getFCM()));
                addToTree(eqpt_list, new CardModel(ne.getPFM()));
                if (ne.isSupported(SupportItem.RLM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getRLM()));
                }
                addToTree(eqpt_list, new CardModel(ne.getBPL()));
            }

            // GBE ports and the CO LAN port go into the same list node, but that node joins sys
            // only when ETH_PORTS is supported. The LAN port is appended after all numbered and
            // GBE ports.
            EthernetPortListModel ports = new EthernetPortListModel(ne);
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                addToTree(sys, ports);
                for (int i = 1; i <= ne.getEthPortCount(); i++) {
                    addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i)));
                }

            }
            if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
                for (int i = 1; i <= ne.getGBEPortCount(); i++) {
                    addToTree(ports, new EthernetPortModel(ne.getGBEPort(i)));
                }
            }

            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                addToTree(ports, new EthernetPortModel(ne.getCOLanPort()));
            }

            // Probes 16 MLP indexes per MLU and adds only accessible ones. For example, with
            // mlu_count 2 it checks 32 MLP AIDs. Inaccessible MLPs can reappear later through
            // accessibilityChanged.
            addToTree(sys, mlp_list);
            for (int i = 1; i <= mlu_count; i++) {
                for (int j = 1; j <= 16; j++) {
                    MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                    if (mlp.isAccessible()) {
                        addToTree(mlp_list, new MLPModel(mlp));
                    }
                }
            }

            if (ne.isSupported(SupportItem.EXT_CTRL)) {
                addToTree(sys, new ExternalControlsModel(ne));
            }

            if (ne.isSupported(SupportItem.ENV_ALARM_CO)) {
                addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0));
            }

            // More than one CPE gets a per-CPE card list; one CPE, or a count of zero, falls to
            // the else branch, which fills the shared cpeModel for CPE 1.
            if (ne.getCPECount() > 1) {
                addToTree(cpe_list, new EthCpePortListModel(ne));
                if (ne.isSupported(SupportItem.ENV_ALARM_CPE)) {
                    addToTree(cpe_list, new EnvironmentalAlarmsModel(ne, false, -1));
                }
                // The array is sized count + 1 so CPE numbers can be used directly as indexes, and
                // slot 0 stays null. For example, 4 CPEs give an array of length 5 with entries 1
                // to 4.
                cpe = new CardModel[ne.getCPECount() + 1];
                for (int i = 1; i <= ne.getCPECount(); i++) {
                    cpe[i] = new CardModel(ne.getCPE(i));
                    // Casting to COMetaLightNE assumes this builder only sees CO-type NEs when
                    // there is more than one CPE; an RT NE here would throw ClassCastException.
                    addToTree(cpe[i], new COHSLModel((COHSL) ((COMetaLightNE) ne).getHSL(i)));
                    addToTree(cpe[i], new ConnectionsModel((COMetaLightNE) ne, i));

                    if (ne.isSupported(SupportItem.ETHCPE_AID)) {
                        // More than one port per CPE gets a port list node; exactly one port is
                        // added directly under the card, using port index 1.
                        if (ne.getEthPortPerCpeCount() > 1) {
                            EthCpePortListModel cpePorts = new EthCpePortListModel(ne, i);
                            addToTree(cpe[i], cpePorts);
                            for (int j = 1; j <= ne.getEthPortPerCpeCount(); j++) {
                                addToTree(cpePorts, new EthernetPortModel(ne.getCPEPort(i, j)));
                            }
                        } else {
                            addToTree(cpe[i], new EthernetPortModel(ne.getCPEPort(i, 1)));
                        }
                    } else {
                        addToTree(cpe[i], new EthernetPortModel(ne.getCPEPort(i)));
                    }

                    if (ne.isSupported(SupportItem.ENV_ALARM_CPE)) {
                        addToTree(cpe[i], new EnvironmentalAlarmsModel(ne, false, i));
                    }

                    // Registering the card with ModelFactory happens before the accessibility
                    // check, so even a card left out of the tree is known to the factory and can
                    // be placed by addModel when its CPE becomes accessible.
                    ModelFactory.addModel(cpe[i]);

                    cpeAgent = (CPE) ne.getEntity(EQPTAid.CPE(i));
                    if (cpeAgent.isAccessible()) {
                        addToTree(cpe_list, cpe[i]);
                    }
                }
            } else {
                // Single-CPE case: HSL 1, its connections, its ports and optional alarms all hang
                // under cpeModel, which createTree puts at the root in place of cpe_list only when
                // ML50_CARD is supported.
                addToTree(cpeModel, new COHSLModel((COHSL) ((COMetaLightNE) ne).getHSL(1)));
                addToTree(cpeModel, new ConnectionsModel((COMetaLightNE) ne, 1));
                if (ne.isSupported(SupportItem.ETHCPE_AID)) {
                    EthCpePortListModel cpePorts = new EthCpePortListModel(ne, 1);
                    addToTree(cpeModel, cpePorts);
                    for (int j = 1; j <= ne.getEthPortPerCpeCount(); j++) {
                        addToTree(cpePorts, new EthernetPortModel(ne.getCPEPort(1, j)));
                    }
                } else {
                    addToTree(cpeModel, new EthernetPortModel(ne.getCPEPort(1)));
                }

                if (ne.isSupported(SupportItem.ENV_ALARM_CPE)) {
                    addToTree(cpeModel, new EnvironmentalAlarmsModel(ne, false, 1));
                }
            }

            // Bridge sub-features are each added only when their support item is present, always
            // in the same order under bridgeModel. Without ETH_BRIDGE, bridgeModel stays empty and
            // createTree does not place it.
            if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
                addToTree(bridgeModel, new STPPortListModel(ne));
                if (ne.isSupported(SupportItem.VLANS)) {
                    addToTree(bridgeModel, new VLANModel(ne));
                }

                if (ne.isSupported(SupportItem.L2PRIO)) {
                    addToTree(bridgeModel, new L2PrioModel(ne));
                }
                if (ne.isSupported(SupportItem.L3PRIO)) {
                    addToTree(bridgeModel, new L3PrioModel(ne));
                }

                if (ne.isSupported(SupportItem.BRIDGE_TRACER)) {
                    addToTree(bridgeModel, new BridgeTracerModel(ne));
                }

                if (ne.isSupported(SupportItem.BW_MONITOR)) {
                    addToTree(bridgeModel, new BWMonitorModel(ne));
                }

            }

            // The user list is always present under security. ACL, SSH and SNMP nodes follow in
            // that order, each only when supported.
            addToTree(security_list, new UserListModel(ne));
            if (ne.isSupported(SupportItem.ACL)) {
                addToTree(security_list, new ACLModel(ne));
            }
            if (ne.isSupported(SupportItem.SSH)) {
                addToTree(security_list, new SSHServerModel(ne));
            }

            if (ne.isSupported(SupportItem.SNMP)) {
                addToTree(security_list, new SNMPModel(ne));
            }

            if (ne.isSupported(SupportItem.SNTP)) {
                addToTree(admin_list, new SNTPModel(ne));
            }
            // The alarms node, with its optional TCA child, comes before the log, software release
            // and backup nodes under admin_list.
            addAlaramsModelNode(admin_list, ne);

            addToTree(admin_list, log_list);

            addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress()));
            if (ne.isSupported(SupportItem.SETUP_BACKUP)) {
                addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup()));
            }

        } else {

            // Non-logical ordering builds the same nodes as the logical branch, except that every
            // CPE card is added to cpe_list without an accessibility check and none is registered
            // with ModelFactory.
            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                addToTree(sys, eqpt_list);
                for (int sdu = 1; sdu <= ne.getSDUCount(); sdu++) {
                    SDUModel sduModel = new SDUModel(ne.getSDU(sdu));
                    addToTree(eqpt_list, sduModel);
                    if (ne.isSupported(SupportItem.SFP_CARD)) {
                        for (int port = 1; port <= ne.getSFPCount(); port++) {
                            addToTree(sduModel, new CardModel(ne.getSFP(sdu, port)));
                        }
                    }
                }

            } else {
                addToTree(sys, new ML50Model(ne.getML50()));
            }

            mlu_count = !ne.isSupported(SupportItem.MLU_CARD_SINGLE) ? ne.getMLUsCount() : 1;

            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                for (int i = 1; i <= mlu_count; i++) {
                    addToTree(eqpt_list, new CardModel(ne.getMLU(i)));
                }

                if (ne.isSupported(SupportItem.SCM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getSCM()));
                }

                addToTree(eqpt_list, new CardModel(ne.getFCM()));
                addToTree(eqpt_list, new CardModel(ne.getPFM()));
                if (ne.isSupported(SupportItem.RLM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getRLM()));
                }
                addToTree(eqpt_list, new CardModel(ne.getBPL()));
            }

            EthernetPortListModel ports = new EthernetPortListModel(ne);
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                addToTree(sys, ports);
                for (int i = 1; i <= ne.getEthPortCount(); i++) {
                    addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i)));
                }

            }

            if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
                for (int i = 1; i <= ne.getGBEPortCount(); i++) {
                    addToTree(ports, new EthernetPortModel(ne.getGBEPort(i)));
                }
            }

            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                addToTree(ports, new EthernetPortModel(ne.getCOLanPort()));
            }

            addToTree(sys, mlp_list);
            for (int i = 1; i <= mlu_count; i++) {
                for (int j = 1; j <= 16; j++) {
                    MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                    if (mlp.isAccessible()) {
                        addToTree(mlp_list, new MLPModel(mlp));
                    }
                }
            }

            if (ne.isSupported(SupportItem.EXT_CTRL)) {
                addToTree(sys, new ExternalControlsModel(ne));
            }

            if (ne.isSupported(SupportItem.ENV_ALARM_CO)) {
                addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0));
            }

            if (ne.getCPECount() > 1) {
                addToTree(cpe_list, new EthCpePortListModel(ne));
                if (ne.isSupported(SupportItem.ENV_ALARM_CPE)) {
                    addToTree(cpe_list, new EnvironmentalAlarmsModel(ne, false, -1));
                }
                cpe = new CardModel[ne.getCPECount() + 1];
                for (int i = 1; i <= ne.getCPECount(); i++) {
                    cpe[i] = new CardModel(ne.getCPE(i));
                    addToTree(cpe[i], new COHSLModel((COHSL) ((COMetaLightNE) ne).getHSL(i)));
                    addToTree(cpe[i], new ConnectionsModel((COMetaLightNE) ne, i));

                    if (ne.isSupported(SupportItem.ETHCPE_AID)) {
                        if (ne.getEthPortPerCpeCount() > 1) {
                            EthCpePortListModel cpePorts = new EthCpePortListModel(ne, i);
                            addToTree(cpe[i], cpePorts);
                            for (int j = 1; j <= ne.getEthPortPerCpeCount(); j++) {
                                addToTree(cpePorts, new EthernetPortModel(ne.getCPEPort(i, j)));
                            }
                        } else {
                            addToTree(cpe[i], new EthernetPortModel(ne.getCPEPort(i, 1)));
                        }
                    } else {
                        addToTree(cpe[i], new EthernetPortModel(ne.getCPEPort(i)));
                    }

                    if (ne.isSupported(SupportItem.ENV_ALARM_CPE)) {
                        addToTree(cpe[i], new EnvironmentalAlarmsModel(ne, false, i));
                    }

                    // Unlike the logical branch, every CPE card is placed in the list here,
                    // whether or not its CPE entity is accessible.
                    addToTree(cpe_list, cpe[i]);
                }
            } else {
                addToTree(cpeModel, new COHSLModel((COHSL) ((COMetaLightNE) ne).getHSL(1)));
                addToTree(cpeModel, new ConnectionsModel((COMetaLightNE) ne, 1));
                // Here the port list is built only when a CPE has more than one port; a single
                // port hangs directly under cpeModel.
                if (ne.isSupported(SupportItem.ETHCPE_AID)) {
                    if (ne.getEthPortPerCpeCount() > 1) {
                        EthCpePortListModel cpePorts = new EthCpePortListModel(ne, 1);
                        addToTree(cpeModel, cpePorts);
                        for (int j = 1; j <= ne.getEthPortPerCpeCount(); j++) {
                            addToTree(cpePorts, new EthernetPortModel(ne.getCPEPort(1, j)));
                        }
                    } else {
                        addToTree(cpeModel, new EthernetPortModel(ne.getCPEPort(1, 1)));
                    }
                } else {
                    addToTree(cpeModel, new EthernetPortModel(ne.getCPEPort(1)));
                }

                if (ne.isSupported(SupportItem.ENV_ALARM_CPE)) {
                    addToTree(cpeModel, new EnvironmentalAlarmsModel(ne, false, 1));
                }
            }

            if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
                addToTree(bridgeModel, new STPPortListModel(ne));
                if (ne.isSupported(SupportItem.VLANS)) {
                    addToTree(bridgeModel, new VLANModel(ne));
                }

                if (ne.isSupported(SupportItem.L2PRIO)) {
                    addToTree(bridgeModel, new L2PrioModel(ne));
                }
                if (ne.isSupported(SupportItem.L3PRIO)) {
                    addToTree(bridgeModel, new L3PrioModel(ne));
                }

                if (ne.isSupported(SupportItem.BRIDGE_TRACER)) {
                    addToTree(bridgeModel, new BridgeTracerModel(ne));
                }

                if (ne.isSupported(SupportItem.BW_MONITOR)) {
                    addToTree(bridgeModel, new BWMonitorModel(ne));
                }
            }

            addToTree(security_list, new UserListModel(ne));
            if (ne.isSupported(SupportItem.ACL)) {
                addToTree(security_list, new ACLModel(ne));
            }

            if (ne.isSupported(SupportItem.SSH)) {
                addToTree(security_list, new SSHServerModel(ne));
            }

            if (ne.isSupported(SupportItem.SNMP)) {
                addToTree(security_list, new SNMPModel(ne));
            }

            if (ne.isSupported(SupportItem.SNTP)) {
                addToTree(admin_list, new SNTPModel(ne));
            }
            addAlaramsModelNode(admin_list, ne);

            addToTree(admin_list, log_list);
            addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress()));
            if (ne.isSupported(SupportItem.SETUP_BACKUP)) {
                addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup()));
            }
        }

    }

    /**
     * Builds the nested layout used when RT_AS_PEER is supported. Every node, including its own
     * security list, hangs under sys, and no shared category field is touched. Ordering comes from
     * the "treeview" preference read again here into a local variable.
     */
    private void initNEForPtp(MetaLightNE ne, SystemModel sys) {
        if (ne.isAttached()) {
            GlobalResources.getTopFrame().getConfigScreenPanel().removeAllConfigViews();
        }

        // A local copy that shadows the field, so this builder does not depend on createTree
        // having set it first.
        boolean isLogicalOrder = true;
        if (Persistency.getBooleanProperty("treeview") != null) {
            isLogicalOrder = Persistency.getBooleanProperty("treeview");
        }

        EQPTListModel eqpt_list = new EQPTListModel(ne);
        MLPListModel mlp_list = new MLPListModel(ne);
        LogListModel log_list = new LogListModel(ne);
        // A local security list that shadows the field of the same name; the shared field is left
        // unchanged.
        SecurityModel security_list = new SecurityModel(ne);
        ConfigScreenModel hsl_model;
        MLP mlp;

        int mlu_count;

        if (isLogicalOrder) {

            // In this layout the equipment list holds SDUs with no SFP children. With ML50_CARD,
            // an ML50 node replaces the equipment list.
            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                addToTree(sys, eqpt_list);
                for (int i = 1; i <= ne.getSDUCount(); i++) {
                    addToTree(eqpt_list, new SDUModel(ne.getSDU(i)));
                }

            } else {
                addToTree(sys, new ML50Model(ne.getML50()));
            }
            addToTree(security_list, new UserListModel(ne));

            mlu_count = !ne.isSupported(SupportItem.MLU_CARD_SINGLE) ? ne.getMLUsCount() : 1;

            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                for (int i = 1; i <= mlu_count; i++) {
                    addToTree(eqpt_list, new CardModel(ne.getMLU(i)));
                }

                if (ne.isSupported(SupportItem.SCM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getSCM()));
                }

                addToTree(eqpt_list, new CardModel(ne.getFCM()));
                addToTree(eqpt_list, new CardModel(ne.getPFM()));
                if (ne.isSupported(SupportItem.RLM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getRLM()));
                }
                addToTree(eqpt_list, new CardModel(ne.getBPL()));
            }

            // MLPs are collected before mlp_list is attached to sys. Plain add calls fire no
            // events, so this order does not change the result.
            for (int i = 1; i <= mlu_count; i++) {
                for (int j = 1; j <= 16; j++) {
                    mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                    if (mlp.isAccessible()) {
                        addToTree(mlp_list, new MLPModel(mlp));
                    }
                }
            }

            addToTree(sys, mlp_list);

            // A CO NE gets the 210-style HSL node when any of HSL_FOR_2_1, HSL_FOR_100E1 or
            // HSL_FOR_150 is supported; an RT NE gets an RTHSLModel. Only HSL 1 is shown in this
            // ordering.
            if (ne instanceof COMetaLightNE) {
                hsl_model = ((!ne.isSupported(SupportItem.HSL_FOR_2_1)) && (!ne.isSupported(SupportItem.HSL_FOR_100E1)) && (!ne.isSupported(SupportItem.HSL_FOR_150)) ? new COHSLModel((COHSL) ((COMetaLightNE) ne).getHSL(1)) : new COHSLModel210((COHSL) ((COMetaLightNE) ne).getHSL(1)));
                addToTree(sys, hsl_model);
            } else {
                hsl_model = new RTHSLModel((RTHSL) ((RTMetaLightNE) ne).getHSL(1));
                addToTree(sys, hsl_model);
            }

            // The DS3 type picks one T3 node kind for all ports: CHANN gives channelized nodes,
            // UNCHANN gives unchannelized nodes, and any other value gives ATM nodes.
            if (ne.isSupported(SupportItem.T3_PORTS)) {
                if (ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
                    for (int i = 1; i <= ne.getT3PortsCount(); i++) {
                        T3ChannModel t3_model = new T3ChannModel(ne.getT3Port(i));
                        // Only enabled channelized ports get a channel list. The loop probes 28
                        // channel indexes per port and keeps accessible ones; a disabled port
                        // still gets its T3 node, just with no children.
                        if (ne.getT3Port(i).isEnabled()) {
                            T1ChannelListModel channels_list = new T1ChannelListModel(ne.getT3Port(i));
                            addToTree(t3_model, channels_list);
                            T1Channel channel;
                            for (int j = 1; j <= 28; j++) {
                                channel = ne.getT1Channel(i, j);
                                if (channel.isAccessible()) {
                                    addToTree(channels_list, new T1ChannelModel(channel));
                                }
                            }
                        }

                        addToTree(sys, t3_model);
                    }
                } else if (ne.getSystemParams().getDS3Type() == DS3Type.UNCHANN) {
                    for (int i = 1; i <= ne.getT3PortsCount(); i++) {
                        T3UnchannModel t3_model = new T3UnchannModel(ne.getT3Port(i));
                        addToTree(sys, t3_model);
                    }
                } else {
                    for (int i = 1; i <= ne.getT3PortsCount(); i++) {
                        T3ATMModel t3_model = new T3ATMModel(ne.getT3Port(i));
                        addToTree(sys, t3_model);
                    }
                }
            }

            if (ne.isSupported(SupportItem.T1_PORTS)) {
                T1PortListModel t1_list = new T1PortListModel(ne);
                for (int i = 1; i <= ne.getT1PortsCount(); i++) {
                    addToTree(t1_list, new T1Model(ne.getT1Port(i)));
                }

                addToTree(sys, t1_list);
            }

            if (ne.isSupported(SupportItem.E1_PORTS)) {  // E1
                E1PortListModel e1_list = new E1PortListModel(ne);
                for (int i = 1; i <= ne.getE1PortsCount(); i++) {
                    addToTree(e1_list, new E1Model(ne.getE1Port(i)));
                }

                addToTree(sys, e1_list);
            }

            // External clocks exist only on a CO NE that supports EXT_CLK; both conditions are
            // checked before the cast.
            if (ne instanceof COMetaLightNE && ne.isSupported(SupportItem.EXT_CLK)) {
                ExtClkListModel extclk_list = new ExtClkListModel((COMetaLightNE) ne);
                for (int i = 1; i <= ((COMetaLightNE) ne).getExternlaClockCount(); i++) {
                    addToTree(extclk_list, new ExtClkModel(((COMetaLightNE) ne).getExternlaClock(i)));
                }

                addToTree(sys, extclk_list);
            }

            if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
                addToTree(sys, new BridgeModel(ne));
            }

            // In this layout the CO LAN port is added only together with the numbered ports, both
            // under ETH_PORTS.
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                EthernetPortListModel ports = new EthernetPortListModel(ne);
                addToTree(sys, ports);
                for (int i = 1; i <= ne.getEthPortCount(); i++) {
                    addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i)));
                }

                addToTree(ports, new EthernetPortModel(ne.getCOLanPort()));
            }

            if (ne.isSupported(SupportItem.VLANS)) {
                addToTree(sys, new VLANModel(ne));
            }

            // A CO NE gets its clock node, when SYS_CLK is supported, and connections for HSL 1;
            // an RT NE gets only its clock node.
            if (ne instanceof COMetaLightNE) {
                if (ne.isSupported(SupportItem.SYS_CLK)) {
                    addToTree(sys, new COClockModel((COMetaLightNE) ne));
                }

                addToTree(sys, new ConnectionsModel((COMetaLightNE) ne, 1));
            } else {
                if (ne.isSupported(SupportItem.SYS_CLK)) {
                    addToTree(sys, new RTClockModel((RTMetaLightNE) ne));
                }
            }

            addToTree(sys, new MgmtInterfacesModel(ne));

            if (ne.isSupported(SupportItem.ACL)) {
                addToTree(security_list, new ACLModel(ne));
            }

            if (ne.isSupported(SupportItem.SSH)) {
                addToTree(security_list, new SSHServerModel(ne));
            }

            if (ne.isSupported(SupportItem.SNMP)) {
                addToTree(security_list, new SNMPModel(ne));
            }

            // The log list sits inside the security list here, unlike the other layout, which puts
            // it under admin_list.
            addToTree(security_list, log_list);
            addToTree(sys, security_list);
            addToTree(sys, new SWReleaseModel(ne.getCopyRevProgress()));
            if (ne.isSupported(SupportItem.SETUP_BACKUP)) {
                addToTree(sys, new SetupBackupModel(ne.getSetupBackup()));
            }

            if (ne.isSupported(SupportItem.EXT_CTRL)) {
                addToTree(sys, new ExternalControlsModel(ne));
            }

            if (ne.isSupported(SupportItem.ENV_CTRL)) {
                addToTree(sys, new EnvironmentalAlarmsModel(ne, true, -1));
            }

            addAlaramsModelNode(sys, ne);

        } else {

            // Non-logical ordering adds the alarms node first and then most groups in a different
            // order. It also differs in content: it adds every HSL up to getHSLCount, not only HSL
            // 1, and it adds no separate ML50 node unless ML50_CARD is supported, in which case
            // the equipment list is skipped.
            addAlaramsModelNode(sys, ne);

            if (!ne.isSupported(SupportItem.ML50_CARD)) {
                addToTree(sys, eqpt_list);
                for (int i = 1; i <= ne.getSDUCount(); i++) {
                    addToTree(eqpt_list, new SDUModel(ne.getSDU(i)));
                }
            }

            if (ne instanceof COMetaLightNE) {
                if (ne.isSupported(SupportItem.SYS_CLK)) {
                    addToTree(sys, new COClockModel((COMetaLightNE) ne));
                }
            } else {
                if (ne.isSupported(SupportItem.SYS_CLK)) {
                    addToTree(sys, new RTClockModel((RTMetaLightNE) ne));
                }
            }

            if (ne.isSupported(SupportItem.T1_PORTS)) {
                T1PortListModel t1_list = new T1PortListModel(ne);
                for (int i = 1; i <= ne.getT1PortsCount(); i++) {
                    addToTree(t1_list, new T1Model(ne.getT1Port(i)));
                }

                addToTree(sys, t1_list);
            }

            if (ne.isSupported(SupportItem.T3_PORTS)) {
                if (ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
                    for (int i = 1; i <= ne.getT3PortsCount(); i++) {
                        T3ChannModel t3_model = new T3ChannModel(ne.getT3Port(i));
                        if (ne.getT3Port(i).isEnabled()) {
                            T1ChannelListModel channels_list = new T1ChannelListModel(ne.getT3Port(i));
                            addToTree(t3_model, channels_list);
                            T1Channel channel;
                            for (int j = 1; j <= 28; j++) {
                                channel = ne.getT1Channel(i, j);
                                if (channel.isAccessible()) {
                                    addToTree(channels_list, new T1ChannelModel(channel));
                                }
                            }
                        }

                        addToTree(sys, t3_model);
                    }
                } else if (ne.getSystemParams().getDS3Type() == DS3Type.UNCHANN) {
                    for (int i = 1; i <= ne.getT3PortsCount(); i++) {
                        T3UnchannModel t3_model = new T3UnchannModel(ne.getT3Port(i));
                        addToTree(sys, t3_model);
                    }
                } else {
                    for (int i = 1; i <= ne.getT3PortsCount(); i++) {
                        T3ATMModel t3_model = new T3ATMModel(ne.getT3Port(i));
                        addToTree(sys, t3_model);
                    }
                }
            }

            if (ne.isSupported(SupportItem.SETUP_BACKUP)) {
                addToTree(sys, new SetupBackupModel(ne.getSetupBackup()));
            }

            if (ne.isSupported(SupportItem.E1_PORTS)) {  // E1
                E1PortListModel e1_list = new E1PortListModel(ne);
                for (int i = 1; i <= ne.getE1PortsCount(); i++) {
                    addToTree(e1_list, new E1Model(ne.getE1Port(i)));
                }

                addToTree(sys, e1_list);
            }

            if (ne.isSupported(SupportItem.ENV_CTRL)) {
                addToTree(sys, new EnvironmentalAlarmsModel(ne, true, -1));
            }

            if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
                addToTree(sys, new BridgeModel(ne));
            }

            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                EthernetPortListModel ports = new EthernetPortListModel(ne);
                addToTree(sys, ports);
                for (int i = 1; i <= ne.getEthPortCount(); i++) {
                    addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i)));
                }

                addToTree(ports, new EthernetPortModel(ne.getCOLanPort()));
            }

            if (ne instanceof COMetaLightNE && ne.isSupported(SupportItem.EXT_CLK)) {
                ExtClkListModel extclk_list = new ExtClkListModel((COMetaLightNE) ne);
                for (int i = 1; i <= ((COMetaLightNE) ne).getExternlaClockCount(); i++) {
                    addToTree(extclk_list, new ExtClkModel(((COMetaLightNE) ne).getExternlaClock(i)));
                }

                addToTree(sys, extclk_list);
            }

            if (ne.isSupported(SupportItem.EXT_CTRL)) {
                addToTree(sys, new ExternalControlsModel(ne));
            }

            if (ne instanceof COMetaLightNE) {
                for (int i = 1; i <= ne.getHSLCount(); i++) {
                    // Only HSL_FOR_2_1 and HSL_FOR_100E1 select the 210-style node in this branch;
                    // HSL_FOR_150 is not checked here.
                    hsl_model = ((!ne.isSupported(SupportItem.HSL_FOR_2_1)) && (!ne.isSupported(SupportItem.HSL_FOR_100E1)) ? new COHSLModel((COHSL) ((COMetaLightNE) ne).getHSL(i)) : new COHSLModel210((COHSL) ((COMetaLightNE) ne).getHSL(i)));
                    addToTree(sys, hsl_model);
                }
            } else {
                for (int i = 1; i <= ne.getHSLCount(); i++) {
                    hsl_model = new RTHSLModel((RTHSL) ((RTMetaLightNE) ne).getHSL(i));
                    addToTree(sys, hsl_model);
                }
            }

            // The security list is attached to sys before its children are added further down.
            // Since no events fire until the caller refreshes the tree, the final tree is the same
            // either way.
            addToTree(sys, security_list);

            addToTree(sys, new MgmtInterfacesModel(ne));

            // MLPs are collected into mlp_list before it is attached to sys. mlu_count is computed
            // here because this branch did not set it earlier, and the equipment loop below reuses
            // it.
            mlu_count = !ne.isSupported(SupportItem.MLU_CARD_SINGLE) ? ne.getMLUsCount() : 1;
            for (int i = 1; i <= mlu_count; i++) {
                for (int j = 1; j <= 16; j++) {
                    mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
                    if (mlp.isAccessible()) {
                        addToTree(mlp_list, new MLPModel(mlp));
                    }
                }
            }

            if (ne.isSupported(SupportItem.ML50_CARD)) {  // ML50
                addToTree(sys, new ML50Model(ne.getML50()));
            }

            addToTree(sys, mlp_list);

            if (ne instanceof COMetaLightNE) {
                addToTree(sys, new ConnectionsModel((COMetaLightNE) ne, 1));
            }

            addToTree(sys, new SWReleaseModel(ne.getCopyRevProgress()));

            if (ne.isSupported(SupportItem.VLANS)) {
                addToTree(sys, new VLANModel(ne));
            }

            if (!ne.isSupported(SupportItem.ML50_CARD)) {  //Eqpt list
                for (int i = 1; i <= mlu_count; i++) {
                    addToTree(eqpt_list, new CardModel(ne.getMLU(i)));
                }

                if (ne.isSupported(SupportItem.SCM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getSCM()));
                }

                addToTree(eqpt_list, new CardModel(ne.getFCM()));
                addToTree(eqpt_list, new CardModel(ne.getPFM()));
                if (ne.isSupported(SupportItem.RLM_CARD)) {
                    addToTree(eqpt_list, new CardModel(ne.getRLM()));
                }
                addToTree(eqpt_list, new CardModel(ne.getBPL()));
            }

            if (ne.isSupported(SupportItem.ACL)) {
                addToTree(security_list, new ACLModel(ne));
            }

            addToTree(security_list, log_list); // log
            if (ne.isSupported(SupportItem.SNMP)) {
                addToTree(security_list, new SNMPModel(ne));
            }

            if (ne.isSupported(SupportItem.SSH)) {
                addToTree(security_list, new SSHServerModel(ne));
            }
            addToTree(security_list, new UserListModel(ne));
        }
    }

    /**
     * Fires a nodes-changed event whose path runs from the root to node. Null child indices and
     * children mean listeners treat the node at the end of the path as the changed one, so it is
     * redrawn in place without a structure change.
     */
    public void fireNodeChanged(ConfigScreenModel node) {
        super.fireTreeNodesChanged(this, super.getPathToRoot(node), null, null);
    }

    /**
     * Reacts to login state changes of either NE. The event source must be a TL1NEInterface,
     * because it is cast to that type to tell whether the attached NE or the peer changed. Every
     * change runs between saving and restoring the selection.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {      
                                 
        // Read before any tree change, so the peer check below uses the attached NE's status level
        // at the moment the event arrives.
        int attLevel = model.getAttachedStatus().getLevel();
        boolean isAttached = ((TL1NEInterface) evt.getSource()).isLocalNE();
        
       selectionModel.saveCurrentSelection();
        // For the attached NE, entering LOGGED_IN rebuilds the whole tree and leaving LOGGED_IN
        // destroys it; other transitions change nothing.
        if (isAttached) {
            if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                createTree();
            } else if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                destroyTree();
            }
        } else {
            // Peer changes are applied only when the attached status level equals 2. Leaving
            // LOGGED_IN is tested before entering it, so an event whose old status was LOGGED_IN
            // always disables the peer.
            if (attLevel == 2) {
                if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                    disablePeer();
                } else if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                    enablePeer();
                }
            }
        }
        // Runs after every event, even one that changed nothing, so the selection is re-set each
        // time, falling back to the root when nothing saved survives.
        selectionModel.restoreLastSelection();

    }

    /**
     * Refreshes system nodes in place after an agent change. A SystemParams change redraws both
     * system nodes, while a COHSL or RTHSL change redraws only the peer node.
     */
    public void agentChanged(AgentChangeEvent evt) {
        if (evt.getSource() instanceof SystemParams) {
            fireNodeChanged(att_model);
        }

        if ((evt.getSource() instanceof SystemParams) || (evt.getSource() instanceof COHSL) || (evt.getSource() instanceof RTHSL)) {
            fireNodeChanged(peer_model);
        }
    }

    /**
     * Applies a batch of accessibility changes one entity at a time, in array order. Each entity
     * that became accessible gets a node, and each that became inaccessible loses its node.
     * Selection is saved once before the batch and restored once after it.
     */
    public void accessibilityChanged(AccessibilityEvent evt) {
        selectionModel.saveCurrentSelection();
        for (int i = 0; i < evt.getEntities().length; i++) {
            if (evt.getEntities()[i].isAccessible()) {
                addNodeFor(evt.getEntities()[i]);
            } else {
                removeNodeOf(evt.getEntities()[i]);
            }
        }
        selectionModel.restoreLastSelection();
    }

    /**
     * Depth-first search for the node that represents ent, testing the node itself before its
     * children. Children are visited last to first; for example, with 3 children the indexes tried
     * are 2, 1, 0.
     */
    private ConfigScreenModel getModelOf(AgentEntity ent, ConfigScreenModel root) {
        if (root.isModelFor(ent)) {
            return root;
        }

        ConfigScreenModel ret;
        ConfigScreenModel child;
        for (int i = root.getChildCount(); i-- > 0;) {
            child = (ConfigScreenModel) root.getChildAt(i);
            if ((ret = getModelOf(ent, child)) != null) {
                return ret;
            }
        }

        return null;
    }

    /**
     * Post-order enumeration visits children before their parents, so the deepest node that
     * accepts model as its child is returned first. Returns null when no node in the current tree
     * accepts it.
     */
    private ConfigScreenModel getParentOf(ConfigScreenModel model) {
        ConfigScreenModel ret;
        for (Enumeration nodes = root.postorderEnumeration(); nodes.hasMoreElements();) {
            if ((ret = (ConfigScreenModel) nodes.nextElement()).isParentOf(model)) {
                return ret;
            }
        }
        return null;
    }

    /**
     * The new node comes from ModelFactory and is then placed in sorted position by addModel.
     */
    private void addNodeFor(AgentEntity ent) {
        ConfigScreenModel model = ModelFactory.createModelFor(ent);
        addModel(model);
    }

    /**
     * Places model under its proper parent. When no such parent exists, ModelFactory creates one
     * and addModel places that first, which can repeat upward until an existing ancestor is found.
     */
    private void addModel(ConfigScreenModel model) {
        ConfigScreenModel parent = getParentOf(model);
        if (parent == null) {
            parent = ModelFactory.createParentFor(model);
            addModel(parent);
        }

        boolean added = false;
        // Keeps siblings ordered: model goes in front of the first child for which isBigger is
        // true. For example, with children A (false) and B (true), model is inserted at index 1,
        // between them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (((ConfigScreenModel) parent.getChildAt(i)).isBigger(model)) {
                parent.insert(model, i);
                added = true;
                break;
            }
        }

        if (!added) // no child is bigger than model, so it goes last.
        {
            addToTree(parent, model);
        }

        // insert and add go straight to the node, so the parent's status is recomputed and a
        // structure change is fired here for the view to pick up the new child.
        parent.initTreeStatus();
        nodeStructureChanged(parent); 
               
        // att_model must be set, which holds while the attached NE is logged in. The panel is
        // given the attached NE's product support again after each insertion.
        GlobalResources.getTopFrame().getConfigScreenPanel().setSupport(att_model.getMetaLightNE().getPair().getAttached().getProductSupport());
    }

    /**
     * Entities with no node in the tree are ignored.
     */
    private void removeNodeOf(AgentEntity ent) {
        ConfigScreenModel model = getModelOf(ent, root);
        if (model != null) {
            removeModel(model);
        }
    }

    /**
     * Detaches model from its parent. A CardModel is only detached and never destroyed, and its
     * now-empty parent is kept. Any other model is destroyed, and its parent is removed too when
     * left without children and removeWhenLeaf allows it; this can cascade upward.
     */
    private void removeModel(ConfigScreenModel model) {
        // The cast and remove assume model is still attached; a node without a parent would throw
        // here.
        ConfigScreenModel parent = (ConfigScreenModel) model.getParent();
        parent.remove(model);
        if (model instanceof CardModel) {
            parent.initTreeStatus();
            nodeChanged(parent);
            nodeStructureChanged(parent);
            return;
        } else {
            model.destroy();
        }
        // Example: removing the last MLP from an MLP list whose removeWhenLeaf returns true
        // removes the list too, and the same check then applies to its parent.
        if (parent.getChildCount() == 0 && parent.removeWhenLeaf()) {
            removeModel(parent);
        } else {
            parent.initTreeStatus();
            nodeChanged(parent);
            nodeStructureChanged(parent);
        }
    }

    /**
     * Exposes the custom selection model so the view can use it; it refuses inaccessible single
     * selections and is the one saved and restored around tree changes.
     */
    public TreeSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Adds directly to the node, bypassing the model's insert methods, so no tree event fires.
     * Callers fire nodeStructureChanged once the subtree is complete.
     */
    private void addToTree(ConfigScreenModel root, ConfigScreenModel newModel) {
        root.add(newModel);
    }

    /**
     * Decides whether a typed node corresponds to the first index of aid. A COHSL node matches the
     * HSL with that number, a CONNECTIONS node matches when its source is the Ethernet HSL AID
     * with that number, and a CARD or ETHERNETPORT node matches the CPE AID with that number. Any
     * other type never matches. Comparisons are by reference.
     */
    private boolean comapreModel(ConfigScreenModel node, Aid aid) {
        ConfigViewTypeSpecifier type = node.getTypeSpecifier();

        if (type == ConfigViewTypeSpecifier.COHSL) {
            if (node.getAID() == HSLAid.HSL(aid.getIndexes()[0])) {
                return true;
            }
        }

        if (type == ConfigViewTypeSpecifier.CONNECTIONS) {
            // The cast is safe only because the CONNECTIONS type is checked first; the match uses
            // the connection source rather than the node's own AID.
            if (((ConnectionsModel) node).getConnSource() == EthAid.Hsl(aid.getIndexes()[0])) {
                return true;
            }
        }

        if (type == ConfigViewTypeSpecifier.CARD) {
            if (node.getAID() == EQPTAid.CPE(aid.getIndexes()[0])) {
                return true;
            }
        }

        if (type == ConfigViewTypeSpecifier.ETHERNETPORT) {
            if (node.getAID() == EthAid.CPE(aid.getIndexes()[0])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates one alarms node for ne under alarmsRoot; a TCA child is added only when TCA is
     * supported.
     */
    private void addAlaramsModelNode(ConfigScreenModel alarmsRoot, MetaLightNE ne) {
        AlarmsModel alarmsModel = new AlarmsModel(ne);
        addToTree(alarmsRoot, alarmsModel);
        if (ne.isSupported(SupportItem.TCA)) {
            addToTree(alarmsModel, new TCAModel(ne));
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so a missing class
     * surfaces as an unchecked Error from the lookup instead of a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Static, so the loaded class is shared by all instances; it stays null until the first
     * EnvAlmAid lookup.
     */
    private static Class environmentalAlarmsModelClass;

    /**
     * Selection model that keeps inaccessible nodes from being selected and saves and restores the
     * selection across tree changes made by the outer model.
     */
    private static class PairTreeSelectionModel extends DefaultTreeSelectionModel {

        /**
         * Path saved by saveCurrentSelection; it is cleared after each restore so an old path is
         * never restored twice.
         */
        private TreePath savedSelection;
        private final PairTreeModel pairTreeModel;

        private PairTreeSelectionModel(PairTreeModel model) {
            pairTreeModel = model;
        }

        /**
         * Only a single-path selection is applied. A path ending at an Inaccessible node is
         * refused unless that node is a root type, and arrays of any other length, including empty
         * ones, leave the selection as it was.
         */
        public void setSelectionPaths(TreePath[] path) {
            if (path.length == 1) {
                if ((((ConfigScreenModel) path[0].getLastPathComponent()).getTreeStatus() == AgentEntityStatus.Inaccessible) && !(path[0].getLastPathComponent() instanceof NetworkModel || path[0].getLastPathComponent() instanceof NetworkPTPModel)) {
                    return;
                } else {
                    super.setSelectionPaths(path);
                    return;
                }
            }
        }

        /**
         * Stores the first selected path, or null when nothing is selected.
         */
        void saveCurrentSelection() {
            savedSelection = getSelectionPath();
        }

        /**
         * Selects the deepest node of the saved path that is still in the tree and not
         * Inaccessible. The walk starts at index 1 to skip the root and stops at the first node
         * that fails. For example, with saved path root, system, equipment list, card, where the
         * card was removed, the equipment list is selected; with nothing saved, the root is
         * selected.
         */
        void restoreLastSelection() {
            ConfigScreenModel selected = pairTreeModel.root;
            if (savedSelection != null) {
                for (int i = 1; i < savedSelection.getPathCount(); i++) {
                    ConfigScreenModel candidate = (ConfigScreenModel) savedSelection.getPathComponent(i);
                    if (pairTreeModel.root.isNodeDescendant(candidate) && candidate.getTreeStatus() != AgentEntityStatus.Inaccessible) {
                        selected = candidate;
                    } else {
                        break;
                    }
                }
            }
            // Goes through setSelectionPath, so the single-path rule in setSelectionPaths applies
            // to the restored selection too.
            setSelectionPath(new TreePath(selected.getPath()));
            savedSelection = null;
        }
    }
}
