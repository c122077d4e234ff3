/*
 * Shows one MLP entity as a Swing configuration screen with an alarms table, a configuration
 * group, a details group and a row of navigation links. The constructor calls jbInit once to build
 * and lay out every component with placeholder texts. setModelObject binds the MLPModel, which
 * also serves as the alarms container, and refreshFromModel then copies its values into the labels
 * and sets each button's enabled state, text and action command. setVersionSupport shows or hides
 * rows and picks the PM buttons in the alarms panel from the MLSupport levels; it depends on the
 * alarms panel that jbInit stores in p_Alm.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.PerformanceMonitoringThreshold;
import com.selsaVo.metalight.logic.MLPStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.RemoveRestoreButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.comp.ValueLabelFormat;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.MLPModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.pcgui.view.PerformanceMonitoredThresholdView;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * Implements both PM interfaces by handing out the PM objects of the bound MLPModel, so the PM
 * dialogs launched from the alarms panel buttons can reach them.
 */
public class MLPView extends AlarmedConfigView implements
		PerformanceMonitoredView , PerformanceMonitoredThresholdView{
	/**
	 * Alarms panel taken from the superclass in jbInit; it stays null if jbInit fails, and
	 * setVersionSupport adds and removes the PM buttons on it.
	 */
	AlarmsTablePanel p_Alm ;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel jPanelConfiguration = new GroupPanel();
	GroupPanel p_details = new GroupPanel();
	FieldLabel l_hsl = new FieldLabel();
	FieldLabel jLabelState = new FieldLabel();
	FieldLabel l_circuateID = new FieldLabel();
	ValueLabel v_circuateID = new ValueLabel();
	ValueLabel v_pstate = new ValueLabel();
	ValueLabel v_hsl = new ValueLabel();
	JPanel jPanelConfigurationButtons = new JPanel();

	/**
	 * Bottom row that holds the view-peer and view-HSL links and the fake-MLU note, laid out with
	 * gridBagLayout2.
	 */
	JPanel jPanel8 = new JPanel();

	DynamicButton b_edconf=new  DynamicButton();
	DynamicButton b_PMStats = new DynamicButton();
	LinkButton b_viewpeer =new LinkButton();
	LinkButton b_viewhsl =new LinkButton();
	FlowLayout flowLayout1 = new FlowLayout();
	FieldLabel l_fakemluNote = new FieldLabel();
	DynamicButton b_pmconfig = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	FieldLabel l_peerMlp = new FieldLabel();
	FieldLabel l_status=new FieldLabel();
	FieldLabel l_Qual=new FieldLabel();
	FieldLabel l_Info=new FieldLabel();
	FieldLabel l_AdjRate = new FieldLabel();

	FieldLabel l_SNR=new FieldLabel();
	FieldLabel l_PeerSNR=new FieldLabel();
	FieldLabel l_Modulation =new FieldLabel();

	FieldLabel labelHiahAttenuationThreshold = new FieldLabel();
	FieldLabel labelLowSNRThreshold = new FieldLabel();
	FieldLabel labelAttenuation = new FieldLabel();

	ValueLabel v_peerMlp = new ValueLabel();
	ValueLabel v_status=new ValueLabel();
	ValueLabel v_Qual=new ValueLabel();
	ValueLabel v_Info=new ValueLabel();
	ValueLabel v_AdjRate = new ValueLabel();
	ValueLabel v_CPEExcCTMLPs = new ValueLabel();

	ValueLabel v_SNR=new ValueLabel();
	ValueLabel v_PeerSNR=new ValueLabel();
	ValueLabel v_Modulation = new ValueLabel();

	/**
	 * Built with the SNR format key, a localized no-threshold text and an Integer 0, unlike
	 * valueAttenuation further down, which gets only the format key.
	 */
	ValueLabelFormat valueHiAttenuationThreshold = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
			 GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),new Integer(0));

	ValueLabelFormat valueLowSNRThreshold = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
			 GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),new Integer(0));

	ValueLabelFormat valueAttenuation = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat");

	DynamicButton  bPmThreshold  = new DynamicButton();
	DynamicButton b_details=new DynamicButton();

	GridBagLayout gridBagLayout2 = new GridBagLayout();
	RemoveRestoreButton removeRestoreButton = new RemoveRestoreButton();
	DynamicButton b_tone = new DynamicButton();

	/**
	 * Passes the view type to the superclass and creates the tree-label and title formats before
	 * jbInit. An exception in jbInit is printed and swallowed, so the view is still built but may
	 * be partly laid out.
	 */
	public MLPView() {
		super(ConfigViewTypeSpecifier.MLPVIEW);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat"));
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// The links and the view-only PM buttons stay usable in read-only mode; the edit button
		// stays usable even when the entity is disabled.
		b_viewpeer.setEnabledOnReadOnly(true);
		b_viewhsl.setEnabledOnReadOnly(true);
		b_edconf.setEnabledWhenEntityDisabled(true);
		b_details.setEnabledOnReadOnly(true);
		b_PMStats.setEnabledOnReadOnly(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
		bPmThreshold.setEnabledOnReadOnly(true);
	}

	/* setModelObject()
	 * Override the super, to update the table container for the alarms table. 
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The model must also implement AlarmsContainer; otherwise this cast throws after the
		// superclass has already stored the model.
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	@Override
	public void refreshFromModel() {
		// Runs the superclass refresh first, then casts to MLPModel, so this view must only be
		// bound to an MLPModel.
		super.refreshFromModel();
		MLPModel model = (MLPModel)this.getModel();
		
		// Tone injection is offered only for an enabled MLP that allows it, and the caption flips
		// between Release and Operate to match the current tone state.
		this.b_tone.setEnabled( model.isEnabled() && model.isToneAllowed() );
		
		if( model.isToneOperated() )
		{
			this.b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Release"));
		}
		else
		{
			this.b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));
		}
		// Builds "navigate:<side>:<peer MLP>". An attached NE navigates to "peer" and any other NE
		// to "attached", because the peer MLP sits on the opposite NE; with no peer the command is
		// emptied.
		StringBuffer actionCommand = new StringBuffer();
		if (model.getPeerMLP() != null) {
			actionCommand.append("navigate:");
			actionCommand.append( model.getMetaLightNE().isAttached()? "peer" : "attached");
			actionCommand.append(":");
			actionCommand.append(model.getPeerMLP().toString());
			this.b_viewpeer.setActionCommand(actionCommand.toString());
		} else {
			b_viewpeer.setActionCommand("");
		}
		// This line only narrows the button's enabled state; it never turns the button back on, so
		// that depends on the state the button had before this call.
		b_viewpeer.setEnabled( b_viewpeer.isEnabled() && model.isPeerAccessible() && model.getPeerMLP() != null ); 
		// HSL indexes run from 1 to getHSLCount inclusive; the loop stops at the first HSL that is
		// both enabled and diagnostic, and a count of 0 leaves hasHSL false.
		boolean hasHSL=false;
		for (int i = 1; i <=model.getMetaLightNE().getHSLCount(); i++) {
			if ((model.getMetaLightNE().getHSL(i).isEnabled()  && model.getMetaLightNE().getHSL(i).isDiagnostic())) {
				hasHSL =true;
				break;
			}
		}
		// Picks which side holds the CO HSL. On an attached NE the side is "attached" when the NE
		// is a CO and "peer" otherwise; on a non-attached NE the two are swapped. A CO NE is
		// always reachable; a remote NE needs its pair's CO status to be LOGGED_IN.
		if (model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE)) {
			actionCommand = new StringBuffer();


			String AttachOrPeer;
			boolean  isCOAccessible;
			if (model.getMetaLightNE().isAttached()) {
				if (model.getMetaLightNE() instanceof COMetaLightNE) {
					AttachOrPeer = "attached";
					isCOAccessible = true;
				} else {
					AttachOrPeer = "peer";
					isCOAccessible = (model.getMetaLightNE().getPair().getCOStatus() ==  NEConnectionStatus.LOGGED_IN);
				}
			} else {
				if (model.getMetaLightNE() instanceof COMetaLightNE) {
					AttachOrPeer = "peer";
					isCOAccessible = true;
				} else {
					AttachOrPeer = "attached";
					isCOAccessible = (model.getMetaLightNE().getPair().getCOStatus() ==  NEConnectionStatus.LOGGED_IN);
				}
			}
			// The command is written only while the link is enabled, so a disabled link keeps
			// whatever command it had before.
			this.b_viewhsl.setEnabled( b_viewhsl.isEnabled() &&  isCOAccessible  ); 
			if (b_viewhsl.isEnabled()) {
				actionCommand.append("navigate:");
				actionCommand.append(AttachOrPeer);
				// For example, a non-attached CO NE gives
				// "navigate:peer:com.selsaVo.pcgui.model.config.COHSLModel".
				actionCommand.append(":com.selsaVo.pcgui.model.config.COHSLModel");
				b_viewhsl.setActionCommand(actionCommand.toString());
			}
		}

		// With single-HSL support, edit config keeps its current state; otherwise it also needs an
		// HSL name on the model or at least one enabled diagnostic HSL found by the loop above.
		if (model.getMetaLightNE().isSupported(SupportItem.HSL_SINGLE)) {
			this.b_edconf.setEnabled(b_edconf.isEnabled());
		} else {
			this.b_edconf.setEnabled(b_edconf.isEnabled() && (model.getHSL() != null || hasHSL ));
		}
		// An enabled MLP turns on all field labels and shows its circuit ID; a disabled one greys
		// them and blanks every value label through the static helper.
		if (model.isEnabled()) {
			setAllFieldLabelsEnabled(true, this);
			this.v_circuateID.setText(model.getCircuitID());
		}else {
			setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("",this);
		}
		// Set after the blanking above, so the HSL name is shown even for a disabled MLP.
		v_hsl.setText(model.getHSL());
		model.getCardStatus();
		jLabelState.setEnabled(true);
		// The primary state checks in priority order: tone operated, then maintenance (only when
		// MAINT_WARNING is supported and isMaintenance is non-null and true, the null check
		// avoiding an unboxing failure), then plain enabled or disabled.
		if( model.isToneOperated() )
		{
			this.v_pstate.setText( GlobalResources.getLocalString("MLPView.Suspended_Tone") );
		}
		else if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && model.isMaintenance()!=null&& model.isMaintenance())
		{
			this.v_pstate.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
		}
		else
		{
			this.v_pstate.setText( model.isEnabled()? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled"):GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
		}
		// When the MLP is not fake the note text is cleared, but its enabled state is left as it
		// was.
		if (model.isFakeMLP()) {
			l_fakemluNote.setEnabled(true);
			l_fakemluNote.setText( model.isEnabled()?GlobalResources.getLocalString("MLPView.fakeMLPNoteEnabled"):GlobalResources.getLocalString("MLPView.fakeMLPNoteDisabled"));
		}else  {
			l_fakemluNote.setText("");
		}
		// The detail values are filled only for an enabled MLP; a disabled one goes through
		// restartValue instead.
		if (model.isEnabled() ) {
			// With RT_AS_PEER the peer MLP is shown directly. Otherwise getPeerCPEMLP yields an
			// array of the peer Aid (which may be null), a String and an Aid whose second index
			// becomes the third pattern argument; a null array gives empty text and a null first
			// entry shows the localized Unknown text.
			if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
				v_peerMlp.setText(model.getPeerMLP());
			} else {
				Object[] value = model.getPeerCPEMLP();
				if (value == null) {
					v_peerMlp.setText("");
				} else if ( value[0] == null) {
					v_peerMlp.setText(MessageFormat.format(GlobalResources.getLocalString("MLPView.CPEMLPForamt"),

							GlobalResources.getLocalString("MLPListView.Unknown"),
							(String)value[1],
							new Integer(((Aid)value[2]).getIndexes()[1])));
				} else {
					v_peerMlp.setText(MessageFormat.format(GlobalResources.getLocalString("MLPView.CPEMLPForamt"),

							((Aid)value[0]).toString(),
							(String)value[1],
							new Integer(((Aid)value[2]).getIndexes()[1])));
				}
			}
			// With a known current rate, the operational-status resource is itself a pattern
			// filled with that rate, and the result is wrapped in the MLU status format, whose
			// second argument is 1 when protected and 0 otherwise.
			if (model.getCurrentRate() != null) {
				
				String status = MessageFormat.format(GlobalResources.getLocalString(model.getOperationalStatus()), model.getCurrentRate());
				
				v_status.setText( MessageFormat.format( 
						GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), 
						status,
						model.isProtected()?new Integer(1):new Integer(0)));
			} else {
				this.v_status.setText(GlobalResources.getLocalString(model.getOperationalStatus()));
			}
			this.v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));
			
			// QUAL, QRATEREDUCED and QADJUSTING each get their own pattern with the status text
			// and the qualified rate, which falls back to "0" when null; QUAL reads its key from
			// the MLPDetailsDialog set, and the other two from MLPListDetailsTable. Any other
			// status shows only its localized text.
			String text; 
			Integer qual_rate = model.getQualifiedRate();
			if (model.getQualificationStatus() == MLPStatus.QUAL) {

					text = MessageFormat.format( 
							GlobalResources.getLocalString("MLPDetailsDialog.Value.QUALFormat"), 
							GlobalResources.getLocalString(model.getQualificationStatus()),
							qual_rate == null ? "0":  GlobalResources.getLocalString(qual_rate)
							);
					this.v_Qual.setText(text);
				
			} else if (model.getQualificationStatus() == MLPStatus.QRATEREDUCED) {
				
				text = MessageFormat.format( 
						GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"), 
						GlobalResources.getLocalString(model.getQualificationStatus()),
						qual_rate == null ? "0":  GlobalResources.getLocalString(qual_rate)
						);
				this.v_Qual.setText(text);
			} else if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
				
				text = MessageFormat.format( 
						GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"), 
						GlobalResources.getLocalString(model.getQualificationStatus()),
						qual_rate == null ? "0":  GlobalResources.getLocalString(qual_rate)
						);
				this.v_Qual.setText(text);
				
			} else {
				this.v_Qual.setText(GlobalResources.getLocalString(model.getQualificationStatus()));
			}
			// Adjusted rate, SNR and peer SNR follow the same rule: a null value gives empty text,
			// and a present value is localized and then put into its pattern.
			Integer adj_rate = model.getAdjustedRate();
			if (adj_rate != null) {
			     
				v_AdjRate.setText( 
						MessageFormat.format( 
								GlobalResources.getLocalString("MLPDitailsDialogContent.RateFormat"), 
								GlobalResources.getLocalString(adj_rate)));
			} else {
				v_AdjRate.setText("");
			}
			Integer snr = model.getSNRMargin();
			if (snr != null) {

				v_SNR.setText( 
						MessageFormat.format( 
							GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"), 
							GlobalResources.getLocalString(snr)));
			} else {
				v_SNR.setText("");
			}
			Integer peerSNR  = model.getRemoteSNRMargin();
			if (peerSNR != null) {

				v_PeerSNR.setText( 
						MessageFormat.format( 
						GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
						GlobalResources.getLocalString(peerSNR)));
			} else {
				v_PeerSNR.setText("");
			}
			// The "&"-separated lists are joined with ", "
			String excctmlps = model.getExcessiveCTMLPs();
			if(excctmlps != null) {

				StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
				StringBuffer buff = new StringBuffer();
				int remaining= strtok.countTokens();
				while (remaining-- > 1) {
					buff.append(strtok.nextToken()).append(", ");
				}
				if (strtok.hasMoreElements()) {
					buff.append(strtok.nextToken());
				}
			}
			String cpeExcctmlps = model.getPeerExsCTMLPs();
			if(cpeExcctmlps != null) {

				StringTokenizer strtok = new StringTokenizer(cpeExcctmlps,"&");
				StringBuffer buff = new StringBuffer();
				// Joins all tokens but the last with ", " and then appends the last one. For
				// "a&b&c" countTokens is 3, the loop runs for 3 and 2 and stops at 1, giving "a,
				// b, " and then "a, b, c"; an empty string has 0 tokens and gives "".
				int remaining= strtok.countTokens();
				while (remaining-- > 1) {
					buff.append(strtok.nextToken()).append(", ");
				}
				if (strtok.hasMoreElements()) {
					buff.append(strtok.nextToken());
				}
				// A null list from the model clears the field instead of keeping the old text.
				this.v_CPEExcCTMLPs.setText(buff.toString());
			} else {
				this.v_CPEExcCTMLPs.setText("");
			}
		} else {
			restartValue();
		}
		// Modulation and the SNR caption are set whether or not the MLP is enabled, replacing the
		// " ---" placeholders that jbInit set.
		this.v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
		l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
		
		// The peer captions follow the same RT_AS_PEER test as the peer value above, so the label
		// and its value always name the same kind of peer.
		if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) {
			l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerSNR"));
			l_peerMlp.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerModem"));
		}else {
			l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPESNR"));
			l_peerMlp.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPEModem"));
		}
		b_viewpeer.setText(GlobalResources.getLocalString("MLPView.ViewPeer"));
		// This caption is a fixed string, not a localized resource.
		b_viewhsl.setText("View CO HSL");

		// Thresholds and attenuation are filled only when TCA is supported; otherwise they keep
		// their earlier text. Whether they are shown at all is decided separately in
		// setVersionSupport.
		if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
			this.valueHiAttenuationThreshold.setText(model.getHighAttenuationThreshold());
			this.valueLowSNRThreshold.setText(model.getLowSNRThreshold());
			
			this.labelAttenuation.setText(GlobalResources.getLocalString("MLPDetailsDialog.Attenuation"));
			this.valueAttenuation.setText(model.getAttenuation());
		}
	}

	/**
	 * Builds the whole layout once. The main grid stacks configuration at row 0, alarms at row 1,
	 * details over rows 2 to 3 and the link row at row 5; every value starts as a "---"
	 * placeholder until refreshFromModel runs.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		// The PM buttons are added to this panel's button area at the end of this method.
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle( GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));

		jPanelConfiguration.setTitle(GlobalResources.getLocalString("MLPView.ConfigPanelTitle"));
		p_details.setTitle(GlobalResources.getLocalString("MLPView.DetailsPanelTitle"));
		l_hsl.setText(GlobalResources.getLocalString("MLPView.HSL"));
		jLabelState.setText(GlobalResources.getLocalString("MLPView.PrimaryState"));
		l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuateID"));
		v_pstate.setText("---");
		v_hsl.setText("---");
		v_circuateID.setMaximumSize(new Dimension(200, 14));
		v_circuateID.setMinimumSize(new Dimension(200, 14));
		v_circuateID.setPreferredSize(new Dimension(200, 14));
		v_AdjRate.setMaximumSize(new Dimension(116, 14));
		v_AdjRate.setMinimumSize(new Dimension(116, 14));
		v_AdjRate.setPreferredSize(new Dimension(116, 14));
		v_circuateID.setText("---");
		b_edconf.setText(GlobalResources.getLocalString("MLPView.EditConfig"));
		b_details.setText(GlobalResources.getLocalString("MLPView.Details"));
		b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));
		// Caption shown while the peer link is disabled, built from the localized view-peer text
		// plus a fixed suffix.
		b_viewpeer.setDisabledText(GlobalResources.getLocalString("MLPView.ViewPeer") + "(not accessible)");
		b_PMStats.setText(GlobalResources.getLocalString("MLPView.ViewPMStat"));
		b_pmconfig.setText(GlobalResources.getLocalString("MLPView.Button.PMConfig"));
		// Alternate caption that the PM configuration button uses under read-only permission.
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("MLPView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("MLPView.Button.PMView"));
		jPanelConfigurationButtons.setOpaque(false);
		jPanelConfigurationButtons.setLayout(flowLayout1);


		jPanel8.setOpaque(false);
		jPanel8.setLayout(gridBagLayout2);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setVgap(0);
		// Each command names a dialog class as a plain string, so the compiler does not check it;
		// two commands put the MultipleEntitiesDialogContent class in front of the target dialog.
		b_edconf.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.MLPConfigDialogContent");
		b_tone.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MlpToneInjectionDialogContant");
		b_details.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPDetailsDialog");
		
		b_PMStats.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPPMDialogContent");
		 b_pmconfig.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent");
		 b_pminit.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent");
		 b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
		 bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
		 bPmThreshold.setActionCommand("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.PMViewThresholdDialogContent");
		l_fakemluNote.setText("Fake MLU note");
		l_status.setText( GlobalResources.getLocalString("MLPDetailsDialog.Status"));
		
		labelHiahAttenuationThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
		labelLowSNRThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));
		l_Qual.setText(  GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
		l_Info.setText(  GlobalResources.getLocalString("MLPDetailsDialog.Info"));
		l_AdjRate.setText(  GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
		l_Modulation.setText(  GlobalResources.getLocalString("MLPDetailsDialog.Modulation"));
		v_SNR.setText("---");
		v_PeerSNR.setText("---");
		v_AdjRate.setText("---");
		v_peerMlp.setText("---");
		v_status.setText("---");
		v_Qual.setText("---");
		v_Info.setText("---");
		v_Modulation.setText("---");
		valueHiAttenuationThreshold.setText("---");
		valueLowSNRThreshold.setText("---");
		this.l_PeerSNR.setText(" ---");
		labelAttenuation.setText(" ---");
		l_SNR.setText(" ---");
		valueAttenuation.setText(" ---");

		this.add(jPanelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		
		// The configuration group is a four-column grid: state, circuit ID and HSL on the left,
		// the two threshold rows on the right.
		jPanelConfiguration.add(jLabelState, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
		jPanelConfiguration.add(v_pstate, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 1, 0));
		jPanelConfiguration.add(l_circuateID, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
		jPanelConfiguration.add(v_circuateID, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 1, 0));
		jPanelConfiguration.add(l_hsl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
		jPanelConfiguration.add(v_hsl, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 1, 0));
		jPanelConfiguration.add(labelHiahAttenuationThreshold, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 1, 0));
		jPanelConfiguration.add(valueHiAttenuationThreshold, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 1, 0));
		jPanelConfiguration.add(labelLowSNRThreshold, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 1, 0));
		jPanelConfiguration.add(valueLowSNRThreshold, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 1, 0));
		
		// The button row spans all four columns and uses a right-aligned FlowLayout with no
		// vertical gap; its order is tone, remove/restore, edit.
		jPanelConfiguration.add(jPanelConfigurationButtons, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		jPanelConfigurationButtons.add(b_tone, null);
		jPanelConfigurationButtons.add(this.removeRestoreButton, null);
		jPanelConfigurationButtons.add(b_edconf, null);

		this.add(p_details, new GridBagConstraints(0, 2, 1, 2, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));

		this.add(jPanel8, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 3), 0, 0));
		// Both links are placed in the same cell (1,0) and differ only in their right inset, 0 for
		// the peer link and 55 for the HSL link.
		jPanel8.add(b_viewpeer, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
		jPanel8.add(b_viewhsl, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 9, 4, 55), 0, 0));
		jPanel8.add(l_fakemluNote, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(1, 19, 4, 0), 0, 0));
		this.add(p_Alm,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
		
		// The details group has status, info, qualification, adjusted rate, modulation and peer in
		// columns 0 to 1, and SNR, peer SNR and attenuation in columns 2 to 3.
		p_details.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(l_Info, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Info, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(l_Qual, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Qual, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(l_AdjRate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_AdjRate, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		p_details.add(l_SNR, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 10), 1, 0));
		p_details.add(v_SNR, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
		p_details.add(l_PeerSNR, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 10), 1, 0));
		p_details.add(v_PeerSNR, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

		p_details.add(labelAttenuation, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 10), 1, 0));
		p_details.add(valueAttenuation, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
		
		p_details.add(l_Modulation, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Modulation, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		p_details.add(l_peerMlp, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_peerMlp, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

			// All five PM buttons start in the alarms panel; setVersionSupport removes them and
			// adds back only the supported ones.
			p_Alm.addButton(this.b_PMStats);
			p_Alm.addButton(this.b_pminit);
			p_Alm.addButton(this.b_pmview);
			p_Alm.addButton(this.b_pmconfig);
			p_Alm.addButton(this.bPmThreshold);
	}
	/**
	 * Clears the peer, status, qualification, info, adjusted rate, CPE list and both threshold
	 * values when refreshFromModel finds the MLP disabled.
	 */
	private void restartValue() {
		this.v_peerMlp.setText("");
		this.v_status.setText("");
		this.v_Qual.setText("");
		this.v_Info.setText("");
		this.v_AdjRate.setText("");
		this.v_CPEExcCTMLPs.setText("");
		this.valueHiAttenuationThreshold.setText("");
		this.valueLowSNRThreshold.setText("");
	}
	/**
	 * Requires p_Alm, so jbInit must have succeeded. All five PM buttons are removed first so
	 * repeated calls never add duplicates. Stats alone is used when PM stats and RT-as-peer are
	 * both level 3; otherwise init, view and config are added when MLP PM is level 3. For example,
	 * stats 3 with RT-as-peer 1 and MLP PM 3 gives init, view and config. The threshold button is
	 * decided independently.
	 */
	public void setVersionSupport(MLSupport ver) {
		l_circuateID.setSupport(ver.getMLPCircuitIDSupport());
		v_circuateID.setSupport(ver.getMLPCircuitIDSupport());
		p_Alm.removeButton(this.b_PMStats);
		p_Alm.removeButton(this.b_pminit);
		p_Alm.removeButton(this.b_pmview);
		p_Alm.removeButton(this.b_pmconfig);
		p_Alm.removeButton(this.bPmThreshold);
		
		if( ver.getMLPPMStatsSupport() == 3 && 
			ver.getRtAsPeerSupport() == 3)
	      {
	         p_Alm.addButton( this.b_PMStats );
	      }
	      else if( ver.getMlpPMSupport() == 3 )
	      {
	         p_Alm.addButton( this.b_pminit );
	         p_Alm.addButton( this.b_pmview );
	         p_Alm.addButton(this.b_pmconfig);
	      }
		if( ver.getConfigurePMThresholdSupport() == 3 )
	      {
	    	  p_Alm.addButton(this.bPmThreshold);
	      }
		// The HSL name row is shown only at single-HSL level 1 and the CO HSL link only at level
		// 3, so any other level hides all three.
		l_hsl.setVisible(ver.getHslSingleSupport() == 1 );
		v_hsl.setVisible(ver.getHslSingleSupport() == 1);
		b_viewhsl.setVisible(ver.getHslSingleSupport() == 3);
		b_viewpeer.setVisible(ver.getRtAsPeerSupport() == 3);
		// The remove/restore button receives the maintenance support level and is shown only at
		// level 3.
		removeRestoreButton.setSupport( ver.getMaintenanceWarnningSupport() );
		removeRestoreButton.setVisible( ver.getMaintenanceWarnningSupport() == 3 );
		
		// The threshold and attenuation rows follow the configure-PM-threshold level, the same
		// test that adds bPmThreshold.
		labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		labelLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		valueLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		labelAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		valueAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		
	}
	
	/**
	 * Casts the bound model to MLPModel, so it works only after setModelObject has stored one.
	 */
	public PerformanceMonitoring getPerformanceMonitoring() {
		return ((MLPModel)this.model).getPerformanceMonitoring() ;
	}
	
	 /**
	  * An ML50 card gets a new MessageFormat built from its own resource on every call; other NEs
	  * use the format that the constructor passed to the superclass. A model must already be
	  * bound.
	  */
	 public MessageFormat getTitleFormat() {
		 if (model.getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
			 return new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat50"));
		 } else {
			 return super.getTitleFormat();
		 }
	 }

	/**
	 * Casts the bound model to MLPModel just as getPerformanceMonitoring does, with the same need
	 * for a model set earlier.
	 */
	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return ((MLPModel)this.model).getPerformanceMonitoringThreshold() ;
	}
}
