/*
 * Backs the screen for a single card and forwards most queries directly to that card. The
 * constructor listens on the card and the system parameters, plus either the 16 MLPs of an MLU or
 * the HSL, ports and CO connection of a CPE; destroy removes the same set. The MLP counters are
 * recomputed by calcMLPsStatus on every getter call. For CPE cards, agent events can collapse the
 * card's tree node, and a disabled CPE sets the tree status directly.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COHSL;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.CPE;
import com.selsaVo.metalight.CPEPort;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.EnabledAgentEntity;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.SFP;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.logic.CardStatus;
import com.selsaVo.metalight.logic.EthernetPortStatus;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.metalight.logic.MLUStatus;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.Qual;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.util.MACAddress;
import com.selsaVo.version.SupportItem;

import java.text.MessageFormat;
import java.util.Date;

import javax.swing.tree.TreePath;

/**
 * Model for screens that display single card.
 * 
 */
public class CardModel extends AlarmedScreenModel
{
	private Card card;
	/**
	 * Has a fixed 16 slots, filled only for MLU cards; for any other card the slots stay null.
	 */
	private MLP mlps[] = new MLP[16];
	
	/**
	 * These counters are written only by calcMLPsStatus and read by the getMLP getters, so they
	 * are stale between calls.
	 */
	private int mlpEnabled;
	private int mlpQual;
	private int mlpSync;
	private int mlpLowRate;
	
	public CardModel(Card card)
	{
		super(ConfigViewTypeSpecifier.CARD, card);
		this.card = card;
		card.addAgentChangeListener(this);
		ne.getSystemParams().addAgentChangeListener(this);
		if (card instanceof MLU){
			for (int i=0; i<16; ++i){
				// Slot i holds MLP number i+1 on the MLU's slot, so MLPs 1 to 16 are covered.
				mlps[i] = (MLP)ne.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i+1));
				mlps[i].addAgentChangeListener(this);
			}
		}
		if (card instanceof CPE){
			// The CPE number is the first AID index and selects the HSL, the ports and the CO
			// connection below.
			int slot = card.getAID().getIndexes()[0];
			ne.getHSL(slot).addAgentChangeListener(this);
			if (ne.isSupported(SupportItem.ETHCPE_AID)){
				for (int i=1; i<=ne.getEthPortPerCpeCount(); ++i)	{
					ne.getCPEPort(slot, i).addAgentChangeListener(this);
				}
			}
			else{
				ne.getCPEPort(slot).addAgentChangeListener(this);
			}
			ne.getPair().getCO().getConnection(EthAid.Hsl(slot)).addAgentChangeListener(this);
		}
		treeLabelFormat = new MessageFormat( 
			GlobalResources.getLocalString( "CardView.TreeLabelFormat" ) );
	}

	public void destroy()
	{
		if (card != null){
			card.removeAgentChangeListener(this);			
		}
		if (ne != null && ne.getSystemParams() != null)	{
			ne.getSystemParams().removeAgentChangeListener(this);
		}
		if (card != null && card instanceof MLU){
			for (int i=0; i<16; ++i){
				if (mlps[i] != null){
					mlps[i].removeAgentChangeListener(this);
				}
			}
		}
		if (card != null && card instanceof CPE){
			int slot = card.getAID().getIndexes()[0];
			ne.getHSL(slot).removeAgentChangeListener(this);
			if (ne.isSupported(SupportItem.ETHCPE_AID)){
				for (int i=1; i<=ne.getEthPortPerCpeCount(); ++i)	{
					ne.getCPEPort(slot, i).removeAgentChangeListener(this);
				}
			}
			else{
				ne.getCPEPort(slot).removeAgentChangeListener(this);
			}
			ne.getPair().getCO().getConnection(EthAid.Hsl(slot)).removeAgentChangeListener(this);
		}

		card = null;
		for (int i=0; i<16; ++i){
			mlps[i] = null;
		}
		mlps = null;
		super.destroy();
	}

	public boolean hasQualifiedModems(){
		if ( card instanceof MLU ){
			for (int i=0; i<16; ++i){
				// Queries the NE directly instead of the cached mlps, and returns true at the
				// first MLP whose isQual is YES.
				if (((MLP)ne.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i+1))).
					isQual() == BoolYN.YES)
					return true;
			}
		}
		return false;
	}
	
	
	public boolean isUnequipped()
	{
		return (CardStatus.getCardStatus(card) == CardStatus.UEQ) ? true : false;
	}

	public boolean isDumbCard()
	{
		// "Dumb" means any card that is not an MLU, including CPE and SFP cards.
		return (card instanceof MLU) ? false : true;
	}

	public boolean isSFPCard()
	{
		return (card instanceof SFP) ? true : false;
	}

	public void doRefreshFromNE()
	{
		card.refresh();
	}

	public Card getCard()
	{
		return card;
	}

	public boolean isEnabled()
	{
		return card.isEnabled();
	}

	public BoolYN getProtectionMode()
	{
		return ne.getSystemParams().getMLUProt();
	}

	public Integer getTemp()
	{
		return card.getTemp();
	}

	public StringEnumeration getCardStatus()
	{
		return	card instanceof MLU ?
			MLUStatus.getMLUStatus((MLU) card) :
			CardStatus.getCardStatus(
					card);
	}

	public CardType getCTypeConfig()
	{
		return card.getCTypeConfig();
	}

	public CardType getCTypeInventory()
	{
		return card.getCTypeInventory();
	}

	public String getCLEICode()
	{
		return card.getCLEICode();
	}

	public String getPartNumber()
	{
		return card.getPartNumber();
	}

	public String getHWVersion()
	{
		return card.getHWVersion();
	}

	public String getSerialNumber()
	{
		return card.getSerialNumber();
	}

	public MACAddress getMACAddress()
	{
		return card.getMACAddress();
	}

	public Date getManufacturingDate()
	{
		return card.getManufacturingDate();
	}

	public Date getLastChangeDate()
	{
		return card.getLastChangeDate();
	}

	public String getSWVersion()
	{
		return card.getSWVersion();
	}

	public String getVendor()
	{
		return card.getVendor();
	}

	public String getMpn()
	{
		return card.getMpn();
	}

	public boolean isMLUProtectedSystem()
	{
		return ne.getSystemParams().getMLUProt() == BoolYN.YES;
	}

	public boolean isStandbyMLUReady()
	{
		// the standby MLU sits in slot 4
		return MLUStatus.getMLUStatus(ne.getMLU(4)) 
			== MLUStatus.STANDBY;			
	}

	public boolean isActiveMLU()
	{
		return ( card instanceof MLU ) ? 
			MLUStatus.isActive((MLU) card) : false;
	}

	public boolean isLockedMLU()
	{
		return ( card instanceof MLU ) ? 
			MLUStatus.isLocked((MLU) card) : false;
	}

	public String getBootVersion()
	{
		return card.getBootVersion();
	}

	public String getFailureDesc()
	{
		return card.getFaultDescription();
	}

	public Object [] getTreeLabelArgs( )
	{
		// The prefix text comes from the resource key "AIDPrefix.<prefix>.Single".
		String prefix = GlobalResources.getLocalString(
			"AIDPrefix." + aid.getPrefix() + ".Single" );
		if ( aid.getPrefix() == AIDPrefix.BPL )
		{
			return new Object[] {
				"",
				GlobalResources.getLocalString(
					"CardModel.ChsLabel"),
				new Integer(0)
			};
		}
		else
		{
			// The third argument is 1 only for an enabled MLU that is active; it is 0 for every
			// other card.
			return new Object[] { 
				prefix, 
				card.getAID(),
				card.isEnabled() && card instanceof MLU && MLUStatus.isActive( (MLU) card ) ? 
					new Integer(1) :
					new Integer(0) 
			};
		}
	}
	
	public Object [] getTitleLabelArgs( )
	{
		String prefix = GlobalResources.getLocalString(
			"AIDPrefix." + aid.getPrefix() + ".Single" );
		if ( aid.getPrefix() == AIDPrefix.BPL )
		{
			return new Object[] {
				GlobalResources.getLocalString(
					"CardModel.ChsLabel"),
					ne.getSystemParams().getNodeConfig(),
					card.getMetaLightNE().getTID()
			};
		}
		else
		if ( aid.getPrefix() == AIDPrefix.CPE )
		{
			// A CPE title needs only the card's AID.
			return new Object[] {
				card.getAID() };
		}
		else
		{
			String shortCut = GlobalResources.getLocalString(
					"ShortCut." + aid.getPrefix() ); 
			String cardText = "";
			if ( aid.getPrefix() == AIDPrefix.SFP ){
				// If the second AID index is 1, the result is sfpOffset+1; any other value gives
				// sfpOffset+2. For example, with an offset of 4 and an index of 2, the result is
				// 6.
				int sfpOffset = getMetaLightNE().getFirstSfpOffset();
				cardText = MessageFormat.format(
					GlobalResources.getLocalString(
						"CardView.TitleFormatSFP"),
						card.getMetaLightNE().getSDU(1).getAID(),
						aid.getIndexes()[1] == 1 ? 
							new Integer(sfpOffset+1) :
							new Integer(sfpOffset+2));
			}
			// cardText stays empty except for SFP cards.
			return new Object [] { prefix, card.getAID(), shortCut, cardText };
		}
	}

	public boolean isFakeMLU8()
	{
		return card instanceof MLU && ((MLU) card).isFakeMLU8();
	}

	public int getMLPUnused(){
		int ret = 0;
		if (isFakeMLU8()){
			// counts enabled modems in the upper half (9..16) of a fake MLU8
			for (int i=9; i<=16; ++i){
				if (((EnabledAgentEntity)ne.getEntity(MLPAid.MLP(((MLU)card).getSlotNumber(), i))).
					isEnabled()){
					++ret;
				}
			}
		}
		// Any card that is not a fake MLU8 reports 0.
		return  ret;
	}

	
	public int getMLPQual(){
		// calcMLPsStatus runs only for MLU cards, since mlps is filled only for them.
		if (!isDumbCard()){
			calcMLPsStatus();
			return mlpQual;
		}
		else
		return 0;
	}
	
	public int getMLPLowRate(){
		if (!isDumbCard()){
			calcMLPsStatus();
			return mlpLowRate;
		}
		else
		return 0;
	}

	public int getMLPSync(){
		if (!isDumbCard()){
			calcMLPsStatus();
			return mlpSync;
		}
		else
		return 0;
	}

	public int getMLPEnabled(){
		if (!isDumbCard()){
			calcMLPsStatus();
			return mlpEnabled;
		}
		else
		return 0;
	}

	private void calcMLPsStatus(){
		// All four counters are reset, and then only enabled MLPs are counted. Sync, qualification
		// and low rate are counted independently, so one modem can add to several of them; for
		// example, 16 enabled, 10 synchronized, 8 OK and 2 low-rate give 16, 10, 8 and 2.
		mlpLowRate = 0;
		mlpQual = 0;
		mlpSync = 0;
		mlpEnabled = 0;
		for (int i=0; i<mlps.length; ++i){
			if (mlps[i].isEnabled()){
				++mlpEnabled;
				if (mlps[i].isSynchronized().booleanValue()){
					++mlpSync;
				}
				if (mlps[i].getQual() == Qual.OK){
					++mlpQual;
				}
				if (mlps[i].isLowRate().booleanValue()){
					++mlpLowRate;
				}
			}
		}
	}

	protected void doAgentChanged(AgentChangeEvent event){
		super.doAgentChanged(event);
		// When ML50_CARD is supported, an event from any CPE while this card is disabled collapses
		// this card's tree node.
		if (ne.isSupported(SupportItem.ML50_CARD)
				&& event.getEntity() instanceof CPE 
				&& !isEnabled()){
			TreePath path = new TreePath(getPath());
			GlobalResources.getTopFrame().getTreePanel().getTree().collapsePath(path);
		}
	}
	
	public void calculateNewTreeStatus(){
		// For a disabled CPE the tree status is just its own status, and the node-changed event
		// fires only when that status actually changes; all other cases defer to the superclass.
		if (card instanceof CPE){
			AgentEntityStatus oldTreeStatus = treeStatus;
			recalculateSelfStatus();
			if (selfStatus == AgentEntityStatus.Disabled) {
				treeStatus = selfStatus;
				if (oldTreeStatus != treeStatus)	{
					getTreeModel().fireNodeChanged(this);
				}
			}
			else{
				super.calculateNewTreeStatus();
			}
		}
		else{
			super.calculateNewTreeStatus();
		}
	}
		
	public boolean isCPEHslActive(int cpe){
		return ne.getHSL(cpe).isActive();
	}

	public boolean isCPEConnFullBw(int cpe){
		// Casts ne to COMetaLightNE and returns false when the CPE has no HSL connection.
		if (ne != null && ((COMetaLightNE)ne).getConnection(EthAid.Hsl(cpe)) != null)
			return ((COMetaLightNE)ne).getConnection(EthAid.Hsl(cpe)).getStatus() == ConnStatus.ACTIVE;
		else
			return false;
	}

	public boolean isCPEConnPartialBw(int cpe){
		if (ne != null && ((COMetaLightNE)ne).getConnection(EthAid.Hsl(cpe)) != null)
			return ((COMetaLightNE)ne).getConnection(EthAid.Hsl(cpe)).getStatus() == ConnStatus.PARTIAL;
		else
			return false;
	}

	public Integer getCPEConnBw(int cpe){
		// Returns 0 when the CPE has no HSL connection.
		if (ne != null && ((COMetaLightNE)ne).getConnection(EthAid.Hsl(cpe)) != null)
			return ((COMetaLightNE)ne).getConnection(EthAid.Hsl(cpe)).getBWAllocated();
		else
			return new Integer(0);
	}
	
	public COHSL getHsl(int cpe){
		return (COHSL)ne.getHSL(cpe);
	}

	public CPEPort getCPEPort(int cpe){
		return ne.getCPEPort(cpe);
	}
	
	public CPEPort getCPEPort(int cpe, int ethPort){
		return ne.getCPEPort(cpe, ethPort);
	}
	
	public HSLOperationStatus getHslStatus(int cpe){
		return HSLOperationStatus.getOperationalStatus(getHsl(cpe));
	}

	public EthernetPortStatus getPortStatus(int cpe){
		// Status is computed from the port's AID, which must be an EthAid.
		return EthernetPortStatus.getEthernetPortStatus(
			(EthAid) getCPEPort(cpe).getAID(), ne);
	}
	
	public EthernetPortStatus getPortStatus(int cpe, int ethPort){
		return EthernetPortStatus.getEthernetPortStatus(
			(EthAid) getCPEPort(cpe, ethPort).getAID(), ne);
	}
	
	public BoolYN getMgmt(){
		return ((CPE)card).getMgmt();
	}

	public boolean isModelFor(AgentEntity entity){
		// Uses identity comparison, so only this exact card instance matches.
		return entity == card;
	}

	public boolean isBigger(ConfigScreenModel otherModel){
		// Throws for any model that is not a CardModel and compares first AID indexes, so equal
		// slots give false.
		if(!(otherModel instanceof CardModel))
			throw new IllegalArgumentException();
		
		CardModel model = (CardModel)otherModel;
		return card.getAID().getIndexes()[0] > 
			model.getAID().getIndexes()[0];
	}

}
