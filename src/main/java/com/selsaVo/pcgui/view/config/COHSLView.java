/*
 * Builds and refreshes a Swing configuration screen for one HSL entity, showing its configuration
 * flags, modem counts, bandwidth figures, per-service connection allocation and calibration
 * progress, all read from a COHSLModel. The constructor lays out the panels through jbInit.
 * setModelObject then binds the model and the alarms container, and setVersionSupport adapts
 * labels, dialog commands and the alarms-panel buttons to the feature support reported by
 * MLSupport. refreshFromModel copies model values into labels, colours, enabled states and action
 * commands on every refresh. jbInit must run before setVersionSupport, because jbInit fetches the
 * alarms panel that setVersionSupport rearranges. The foot and meters fields are filled by
 * refreshFromModel and read back by the unit combo box handler, which also stores the chosen unit
 * index in the model.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.logic.HSLCalibMode;
import com.selsaVo.metalight.logic.HSLStatus;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProgressBarPanel;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.COHSLModel;
import com.selsaVo.pcgui.view.AlarmedConfigView;
import com.selsaVo.pcgui.view.AlarmsTablePanel;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class COHSLView extends AlarmedConfigView
    implements PerformanceMonitoredView
{
    /**
     * Alarms panel taken from the superclass in jbInit; jbInit and setVersionSupport both add PM
     * and statistics buttons to its button row, so it must be assigned before either runs.
     */
    AlarmsTablePanel p_Alm;
    
    /**
     * Layout of the view itself, which stacks p_config, the alarms panel and p_details in rows 0,
     * 1 and 2; jbInit also assigns this same instance to p_conns.
     */
    GridBagLayout      gridBagLayout1 = new GridBagLayout();
    GroupPanel         p_config       = new GroupPanel();
    GroupPanel         p_details      = new GroupPanel();
    DynamicButton      b_calib        = new DynamicButton();
    DynamicButton      b_viewcalib    = new DynamicButton();
    DynamicButton      b_config       = new DynamicButton();
    DynamicButton      b_pmconfig     = new DynamicButton();
    DynamicButton      b_pminit       = new DynamicButton();
    DynamicButton      b_pmview       = new DynamicButton();
    LinkButton         b_ctc          = new LinkButton();
    /**
     * Dialog button listing the MLPs; refreshFromModel enables it only when the enabled-modem
     * count is non-zero, whereas b_mlplistLink below navigates to the MLP list screen instead of
     * opening a dialog.
     */
    DynamicButton      b_mlplist      = new DynamicButton();    
    LinkButton         b_mlplistLink  = new LinkButton();
    /**
     * Link to the connections screen; its text depends on Ethernet support and its navigate
     * command is rebuilt on each refresh from the NE attachment and the entity AID.
     */
    LinkButton         b_conns        = new LinkButton();    

    SubGroupPanel      p_modems       = new SubGroupPanel();
    SubGroupPanel      p_bw              = new SubGroupPanel();
    SubGroupPanel      p_status          = new SubGroupPanel();
    JPanel             p_status1         = new JPanel();
    JPanel             p_status2         = new JPanel();
    JPanel             p_status3         = new JPanel();
    JPanel             jPanel2           = new JPanel();
    JPanel             p_details_links   = new JPanel();
    JPanel             p_details_buttons = new JPanel();
    JPanel             p_status_left     = new JPanel();
    JPanel             p_progress        = new JPanel();
    JPanel          jPanel5              = new JPanel();
    /**
     * Calibration progress bar; its maximum is set to 90 in jbInit, it starts hidden in the
     * constructor, and handleProgress shows it and feeds it percentDone values.
     */
    ProgressBarPanel  calib_progress        = new ProgressBarPanel();

	GridLayout gridLayout1=new GridLayout();
    GridLayout     gridLayout2          = new GridLayout();
    GridLayout     gridLayout7          = new GridLayout();
    GridLayout    gridLayout8          = new GridLayout();
    GridLayout    gridLayout9          = new GridLayout();
    GridLayout    gridLayout10         = new GridLayout();
    GridBagLayout gridBagLayout2       = new GridBagLayout();
    GridBagLayout gridBagLayout3       = new GridBagLayout();
    GridBagLayout gridBagLayout4       = new GridBagLayout();
    GridLayout    gridLayout3          = new GridLayout();
    DynamicButton b_diag               = new DynamicButton();
    JPanel        p_config_left        = new JPanel();
    JPanel        p_config_right       = new JPanel();
    GridBagLayout gridBagLayout7       = new GridBagLayout();
    GridBagLayout gridBagLayout8       = new GridBagLayout();
    GridBagLayout gridBagLayout9       = new GridBagLayout();
    GridBagLayout gridBagLayout10      = new GridBagLayout();
    JPanel        jPanel1              = new JPanel();
    GridLayout    gridLayout4          = new GridLayout();
    JPanel        p_config_buttons     = new JPanel();
    GridLayout    gridLayout5          = new GridLayout();
    JPanel        p_calib_dummy        = new JPanel();

    FieldLabel l_ctc = new FieldLabel();
    ValueLabel v_ctc = new ValueLabel();
    
    FieldLabel l_interleaver = new FieldLabel();
    ValueLabel v_interleaver = new ValueLabel();

    FieldLabel l_lnkid = new FieldLabel();
    ValueLabel v_lnkid = new ValueLabel();
    
    FieldLabel l_sealcurr = new FieldLabel();
    ValueLabel v_sealcurr = new ValueLabel();

    FieldLabel l_state = new FieldLabel();
    ValueLabel v_state = new ValueLabel();

    FieldLabel l_sumRate = new FieldLabel();    
    ValueLabel v_sumRate = new ValueLabel();
    
    FieldLabel l_linkstate = new FieldLabel();    
    ValueLabel v_linkstate = new ValueLabel();
    /**
     * Second link-state label; jbInit gives it a placeholder text and hides it.
     */
    ValueLabel v_linkstate2 = new ValueLabel();

    ValueLabel v_calibmode = new ValueLabel();

    FieldLabel l_mlpEnabled = new FieldLabel();
    ValueLabel v_mlpEnabled = new ValueLabel();

    FieldLabel l_mlpQual = new FieldLabel();
    ValueLabel v_mlpQual = new ValueLabel();

    FieldLabel l_mlpSync = new FieldLabel();
    ValueLabel v_mlpSync = new ValueLabel();
    
    FieldLabel l_mlpReqLines = new FieldLabel();
    ValueLabel v_mlpReqLines = new ValueLabel();
    
    FieldLabel l_bwavail   = new FieldLabel();
    ValueLabel v_bwavail   = new ValueLabel();

    FieldLabel l_bwcalib   = new FieldLabel();
    ValueLabel v_bwcalib   = new ValueLabel();

    FieldLabel l_bwtarget2  = new FieldLabel();
    ValueLabel v_bwtarget2  = new ValueLabel();
    
    JPanel p_conns = new JPanel();
    
    SubGroupPanel p_conns100e    = new SubGroupPanel();
    FieldLabel    l_requiredBW   = new FieldLabel();
    ValueLabel    v_requiredBW   = new ValueLabel();
    FieldLabel    l_allocatedBW  = new FieldLabel();
    ValueLabel    v_allocatedBW  = new ValueLabel();
    FieldLabel    l_status       = new FieldLabel();
    ValueLabel    v_status       = new ValueLabel();
    GridLayout gridLayout6 = new GridLayout();
    SubGroupPanel p_connsDS3     = new SubGroupPanel();
    FieldLabel    l_requiredDS3  = new FieldLabel();
    ValueLabel    v_requiredDS3  = new ValueLabel();
    FieldLabel    l_allocatedDS3 = new FieldLabel();
    ValueLabel    v_allocatedDS3 = new ValueLabel();
    SubGroupPanel p_connsDS1     = new SubGroupPanel();
    FieldLabel    l_requiredDS1  = new FieldLabel();
    ValueLabel    v_requiredDS1  = new ValueLabel();
    FieldLabel    l_allocatedDS1 = new FieldLabel();
    ValueLabel    v_allocatedDS1 = new ValueLabel();
    SubGroupPanel p_connsE1      = new SubGroupPanel();
    FieldLabel    l_requiredE1   = new FieldLabel();
    ValueLabel    v_requiredE1   = new ValueLabel();
    FieldLabel    l_allocatedE1  = new FieldLabel();
    ValueLabel    v_allocatedE1  = new ValueLabel();
    FieldLabel l_linkdesc = new FieldLabel();
    ValueLabel v_linkdesc = new ValueLabel();
    JPanel p_progress_dummy = new JPanel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    /**
     * Left-aligned flow with a 4 pixel horizontal gap and no vertical gap, installed as the button
     * layout of the alarms panel.
     */
    FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.LEFT, 4, 0);
    FieldLabel l_calibmode = new FieldLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    
    /**
     * Opens the Ethernet statistics dialog for the HSL; setVersionSupport puts it in the alarms
     * panel only when the NE reports no RT_AS_PEER support value of 3.
     */
    DynamicButton b_hslstat = new DynamicButton();
    /**
     * Force-init button; refreshFromModel shows it only when its support is 3, the HSL is up,
     * calibration is pending and the status is NOTENOUGHLINES.
     */
    DynamicButton b_startCalib = new DynamicButton();
    FieldLabel l_autoCalib = new FieldLabel();
    ValueLabel v_autoCalib = new ValueLabel();    
    
    FieldLabel l_ewl = new FieldLabel();
    ValueLabel v_ewl = new ValueLabel();
    
    FieldLabel l_smode = new FieldLabel();
    ValueLabel v_smode = new ValueLabel();
    
    FieldLabel l_snr = new FieldLabel();
    ValueLabel v_snr = new ValueLabel();
    
    /**
     * Two placeholder labels that receive "---" text in jbInit and support 1 in setVersionSupport.
     */
    FieldLabel jLabel1 = new FieldLabel();
    FieldLabel jLabel2 = new FieldLabel();
    
    /**
     * Unit selector for the equivalent work length; jbInit adds the feet item at index 0 and the
     * meters item at index 1, and its handler switches v_ewl between the two cached values below.
     */
    DialogComboBox cb_ewl = new DialogComboBox();
    
    /**
     * Equivalent work length in feet and in meters, both computed by refreshFromModel from the
     * model value and its unit; cb_ewl_actionPerformed shows one of them. They keep their previous
     * values when the model has no length.
     */
    Integer foot;
	Integer meters;
    
    
    /**
     * Creates the view for the COHSL type, sets its localized tree-label and title formats, builds
     * the layout, and then sets the permission flags of the buttons. An exception from jbInit is
     * only printed, so construction still finishes with whatever layout was built up to that
     * point.
     */
    public COHSLView()
    {
        super( ConfigViewTypeSpecifier.COHSL);

        treeLabelFormat =
        new MessageFormat( GlobalResources.getLocalString( "COHSLView.TreeLabelFormat"));
        titleFormat =
        new MessageFormat( GlobalResources.getLocalString( "COHSLView.TitleFormat"));

        try
        {
            jbInit();
        }
        catch( Exception e)
        {
            e.printStackTrace();
        } // end of try/catch block

        // Kept hidden until handleProgress finds calibration in progress or pending.
        calib_progress.setVisible( false);
        // The calibration and configuration buttons are flagged to stay usable while the entity
        // itself is disabled; the view-only buttons are flagged for read-only sessions, and the
        // CTC link is not.
        b_calib.setEnabledWhenEntityDisabled( true);
        b_pmview.setEnabledOnReadOnly( true);
        b_viewcalib.setEnabledOnReadOnly( true);
        b_ctc.setEnabledOnReadOnly( false);
        b_pmconfig.setEnabledOnReadOnly( true);
        b_hslstat.setEnabledOnReadOnly( true);

        b_config.setEnabledWhenEntityDisabled( true);
        b_mlplist.setEnabledOnReadOnly( true);
    } // end of COHSLView()


    /**
     * Binds the model to the view and to the alarms table; the model must implement
     * AlarmsContainer or the cast throws. For NEs supporting RT_AS_PEER, the configuration dialog
     * command gets a trailing ":PEER" argument, giving for example
     * "invokedialog:...MultipleEntitiesDialogContent:...HSLConfigDialogContent:PEER"; otherwise
     * the same command has no third argument.
     */
    public void setModelObject( ConfigScreenModel model)
    {
        super.setModelObject( model);
        super.getAlarmsTable().setContainer( (AlarmsContainer) model);
        if( model!=null && model.getMetaLightNE().isSupported( SupportItem.RT_AS_PEER))
        {
            b_config.setActionCommand(
                "invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent"
                +":com.selsaVo.pcgui.view.dialog.HSLConfigDialogContent"+":PEER");
        }
        else
        {
            b_config.setActionCommand(
                "invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent"
                +":com.selsaVo.pcgui.view.dialog.HSLConfigDialogContent");
        } // end of if ()
        
    } // end of setModelObject()

    /**
     * Applies per-feature support values from MLSupport to labels, panels and buttons, picks the
     * PM dialog and the CTC caption, and rebuilds the set of buttons in the alarms panel. It reads
     * p_Alm, so it depends on jbInit having run first.
     */
    public void setVersionSupport( MLSupport ver)
    {
        b_ctc.setSupport( ver.getCTCSupport());

       	b_pmconfig.setSupport(ver.getHSLPMSupport());
       	b_pminit.setSupport(ver.getHSLPMSupport());
       	l_interleaver.setSupport(ver.getHSLInterleaverSupport());
       	v_interleaver.setSupport(ver.getHSLInterleaverSupport());
       	
       	l_ctc.setSupport( ver.getCTCSupport());
       	v_ctc.setSupport( ver.getCTCSupport());

        // An Ethernet support value of 3 selects the singular connection title and link text; any
        // other value selects the plural ones.
        if( ver.getEthernetSupport() == 3)
        {
            p_conns100e.setTitle(
                GlobalResources.getLocalString( "COHSLView.Title.Conn"));
            b_conns.setText(
                GlobalResources.getLocalString( "COHSLView.Link.Conn"));
        }
        else
        {
            p_conns100e.setTitle(
            GlobalResources.getLocalString( "COHSLView.Title.Conns"));
            b_conns.setText(
            GlobalResources.getLocalString( "COHSLView.Link.Conns"));
        } // end of else
        // PM statistics support of 3 routes the PM view button to the HSL PM statistics dialog;
        // otherwise it opens the generic PM view dialog.
        if(ver.getHSLPMStatsSupport() == 3) 
        {
        	     	b_pmview.setActionCommand(
                        "invokedialog:com.selsaVo.pcgui.view.dialog.HslPmStatsDialogContent");
        }
        else
        {
        	b_pmview.setActionCommand(
            "invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
        }
        // The PM view button gets support 3 when either PM statistics or plain PM support is 3,
        // and 1 otherwise; for example PM stats 1 with PM 3 still yields 3.
        if((ver.getHSLPMStatsSupport()) == 3 || (ver.getHSLPMSupport()) == 3)
        	b_pmview.setSupport(3);
        else
        	b_pmview.setSupport(1);
        	
       
        p_connsDS1.setSupport(ver.getDS1Support());
        p_connsDS3.setSupport(ver.getDS3Support());
        p_connsE1.setSupport(ver.getE1Support());
        
        // The link-id and state pairs receive the inverse of the single-HSL support (1 when it is
        // 3, otherwise 3), while the sealing-current pair receives the value unchanged. jbInit
        // places l_state in the same grid cell as l_sealcurr and l_lnkid in the same cell as
        // l_interleaver.
        l_lnkid.setSupport(ver.getHslSingleSupport() == 3 ? (short) 1 : (short) 3);
        v_lnkid.setSupport(ver.getHslSingleSupport() == 3 ? (short) 1 : (short) 3);
        l_state.setSupport(ver.getHslSingleSupport() == 3 ? (short) 1 : (short) 3);
        v_state.setSupport(ver.getHslSingleSupport() == 3 ? (short) 1 : (short) 3);        
        l_sealcurr.setSupport(ver.getHslSingleSupport());
        v_sealcurr.setSupport(ver.getHslSingleSupport());        
        // This later call replaces the CTC support applied to b_ctc at the top of the method, so
        // the single-HSL support value is the one that holds.
        b_ctc.setSupport(ver.getHslSingleSupport());
        
        // With RT_AS_PEER support of 3 the caption reads as CTC; otherwise it reads as CPE CTC,
        // matching which model value refreshFromModel shows in v_ctc.
        if(ver.getRtAsPeerSupport() == 3)
        {
			l_ctc.setText(GlobalResources.getLocalString( "COHSLView.CTC"));
        }
        else
        {
			l_ctc.setText(GlobalResources.getLocalString( "COHSLView.CPECTC") );
        }            
        
        // All four optional buttons are removed first, so repeated calls start from a known state
        // before the matching subset is added back.
        p_Alm.removeButton(b_pminit);
        p_Alm.removeButton(b_pmview);
        p_Alm.removeButton(b_pmconfig);
        p_Alm.removeButton(b_hslstat);
        
        // Peer-capable NEs get only PM view when PM statistics support is 3, PM init, view and
        // config when just PM support is 3, and none of the four otherwise; other NEs get only the
        // HSL statistics button.
        if(ver.getRtAsPeerSupport() == 3)
        {
			if(ver.getHSLPMStatsSupport() == 3)
		        p_Alm.addButton(b_pmview);
			else if(ver.getHSLPMSupport() == 3)
		        {p_Alm.addButton(b_pminit);p_Alm.addButton(b_pmview);p_Alm.addButton(b_pmconfig);}
        }
        else
        {
	        p_Alm.addButton(b_hslstat);
        }
        
        // The MLP list link gets support 1 on NEs with RT_AS_PEER support of 3 and support 3
        // otherwise, and it is made visible only when its support type reads back as 3.
        b_mlplistLink.setSupport(ver.getRtAsPeerSupport() == 3 ? 1 : 3);
        b_mlplistLink.setVisible(b_mlplistLink.getSupportType() == 3);
        
        // The alarms panel title is switched to the PM variant of the alarms title.
        p_Alm.setTitle(
        GlobalResources.getLocalString( "AlarmsTablePanel.PMTitle"));
        
        l_sumRate.setSupport(ver.getMLPSumRateSupport());
        v_sumRate.setSupport(ver.getMLPSumRateSupport());
        
        // The sum-rate pair is shown only when MLP sum-rate support is 3; the auto-calibration
        // pair below follows the DIP switch support in the same way.
        l_sumRate.setVisible(ver.getMLPSumRateSupport() == 3);
        v_sumRate.setVisible(ver.getMLPSumRateSupport() == 3);
        
        b_startCalib.setSupport(ver.getForceInitHSLSupport());

        l_autoCalib.setSupport(ver.getDipSwitchSupport());
        v_autoCalib.setSupport(ver.getDipSwitchSupport());
        
        l_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);
        v_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);
        
        jLabel1.setSupport(1);
        jLabel2.setSupport(1);
         
    } // end of setVersionSupport()

    /**
     * Copies the model's current values into the screen: configuration flags, link and calibration
     * status, modem counts, bandwidth, connection allocation, button states, action commands and
     * the EWL, SNR and spectral-mode fields. Shortfalls are highlighted by switching value labels
     * to the red colour resource. The model must be a COHSLModel, because the first step after the
     * superclass refresh is that cast.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        COHSLModel model=(COHSLModel)getModel();
        
        // with package 102 the CTC value is shown, otherwise the CPE CTC value
        if( model.getMetaLightNE().isSupported( SupportItem.RT_AS_PEER))
        {
            v_ctc.setText( (model.getCTC()!=null)?
            GlobalResources.getLocalString(
                model.getCTC().booleanValue()?
                    "COHSLView.Value.Mode.ON":
                        "COHSLView.Value.Mode.OFF"
                ):"");
        }
        else
        {
            v_ctc.setText( (model.getCPECTC()!=null)?
                GlobalResources.getLocalString(
                    model.getCPECTC().booleanValue()?
                        "COHSLView.Value.Mode.ON":
                            "COHSLView.Value.Mode.OFF"
                        ):"");
        } // end of if ()
        // The interleaver activation value is used directly as the resource key for its localized
        // text.
        v_interleaver.setText( GlobalResources.getLocalString(model.getInterLeaverActivation()));
        // The sealing current is a three-state Boolean: null shows an empty string, true the ON
        // text and false the OFF text.
        v_sealcurr.setText( (model.getSealingCurrent()!=null)?
            GlobalResources.getLocalString(
                model.getSealingCurrent().booleanValue()?
                    "COHSLView.Value.Mode.ON":
                        "COHSLView.Value.Mode.OFF"
                    ):"");
                    
        // The state text reflects only whether the model reports the entity as enabled.
        v_state.setText(
            model.isEnabled()?
                GlobalResources.getLocalString( "COHSLView.state.enabled" ):
                    GlobalResources.getLocalString( "COHSLView.state.disabled" ));
                    
        v_lnkid.setText( model.getLnkid());
        
        // calculate status to display
        String info_status = null;
	    // WAITPEER and NOPEER have separate wordings for peer-capable NEs and for others; every
	    // other status is localized by using the status itself as the key. The resulting
	    // info_status feeds v_linkdesc further down.
	    if( model.getStatus() == HSLStatus.WAITPEER ) 
        {
            if( model.getMetaLightNE().isSupported( SupportItem.RT_AS_PEER))
            {
                info_status = GlobalResources.getLocalString( "COHSLView.LinkState.HUNT" );
            }
            else
            {
                info_status = GlobalResources.getLocalString( "COHSLView.LinkStateCPE.HUNT" );
            }
            
        } 
        else if( model.getStatus() == HSLStatus.NOPEER ) 
        {
            if( model.getMetaLightNE().isSupported( SupportItem.RT_AS_PEER))
            {
                info_status = GlobalResources.getLocalString( "COHSLView.LinkState.NOPEER" );
            }
            else
            {
                info_status = GlobalResources.getLocalString( "COHSLView.LinkStateCPE.NOPEER" );
            }
        } 
        else
        {
            info_status =GlobalResources.getLocalString( model.getStatus());
        }
    
        // Operational and calibration statuses are localized once here and reused below for the
        // link state and the calibration mode texts.
        String op_status=GlobalResources.getLocalString(
            model.getOperationalStatus());
        String calib_status=GlobalResources.getLocalString(
            model.getCalibMode());
        // A planning fault is appended to the operational status through the HSLStatus format;
        // without one, v_linkstate shows the operational status alone.
        if(model.isPlanningFault())
            v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString(
            "COHSLView.Value.HSLStatus.Format"),
            op_status,GlobalResources.getLocalString(
            "COHSLView.PlanningFault")));
        else
            v_linkstate.setText(op_status);
        
            // progress fields handle
        handleProgress();
        
        // Three cases: calibrated with a known date formats status and date; calibrating with a
        // known percentage formats status, an empty second argument and a retry suffix; anything
        // else shows the plain calibration status.
        if( model.getCalibMode() == HSLCalibMode.CALIBRATED &&
            model.getCalibDate()!=null)
         {
            v_calibmode.setText(MessageFormat.format(GlobalResources.getLocalString( "COHSLView.Value.HSLCalbMode.CalibratedFormat"),calib_status,model.getCalibDate()));
        } 
        else if( model.getCalibMode() == HSLCalibMode.CALIBRATING &&
                model.isInProgress() && model.percentDone() != null ) 
        {
            // The retry suffix appears only when both the calibration count and the calibration
            // fault are present; otherwise an empty string fills that format argument.
            String calibFltCount ;
            if(model.getCalibCount()!=null && model.getCalibFlt() != null )
            {
	            calibFltCount  = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Retry"),model.getCalibCount());
            }
            else
            {
            	calibFltCount   = "" ;
            }
            
            v_calibmode.setText(
            MessageFormat.format(
                GlobalResources.getLocalString(
                    "COHSLView.Value.HSLStatus.Calibrating"),
                    calib_status,"",calibFltCount) );
        } 
        else v_calibmode.setText( calib_status );
            
        
        // During a calibration that reports a fault and a count, the description shows the
        // localized fault. For CALIB and PLANFLT statuses it is blank, and in every other case it
        // shows info_status computed above.
        if( model.getCalibMode() == HSLCalibMode.CALIBRATING &&
            model.isInProgress() && model.percentDone() != null && 
            model.getCalibFlt() != null &&  model.getCalibCount() != null)
        {            
            v_linkdesc.setText( GlobalResources.getLocalString( model.getCalibFlt() ) );
        } 
        else if( model.getStatus() == HSLStatus.CALIB ||
        model.getStatus() == HSLStatus.PLANFLT) 
        {
            v_linkdesc.setText( "" );
        } 
        else
        {
            v_linkdesc.setText( info_status );
        } // end of if ()
    
        // Enabled-modem count: single-HSL NEs report it through getMLPsEnabled, others through
        // getLines, and a null line count is treated as 0.
        int count;

        if(model.getMetaLightNE().isSupported( SupportItem.HSL_SINGLE))
        {
        	count=model.getMLPsEnabled();
        }
        else
        {
            if( model.getLines() != null )
                count=model.getLines().intValue();
            else
                count=0;
        }
        
        // Zero is shown through the ZeroValue resource instead of the digit; any other count is
        // shown as a number.
        v_mlpEnabled.setText(
            (count==0) ? GlobalResources.getLocalString( "ZeroValue" ) :
                        String.valueOf( count));
        
        // The MLP list dialog is meaningful only with at least one enabled modem.
        b_mlplist.setEnabled( count != 0);
            
        Integer value;
        // The qualified count turns red when it is below the required count; for example 3
        // qualified against 4 required is red, while 4 against 4 is not. A null or zero count is
        // shown as ZeroValue.
        value=model.getLinesQual();
        
        v_mlpQual.setText((value!=null && value.intValue()!=0)?value.toString():
        GlobalResources.getLocalString("ZeroValue"));
        v_mlpQual.setForeground(
                (value!=null &&
                (model.getLinesRequired()!=null && 
                 value.intValue()<model.getLinesRequired().intValue()))?
                    UIResources.getColorResource(
                        "ObjectArea.RedLabel.FG"):
                    UIResources.getColorResource(
                        "ObjectArea.ValueLabel.FG"));
        
        // The required count is displayed with the same null and zero rule as the other counts.
        value=model.getLinesRequired();
        v_mlpReqLines.setText((value!=null && value.intValue()!=0)?value.toString():
                    GlobalResources.getLocalString("ZeroValue"));
        
        // The synchronized count turns red when it is below the qualified count; for example 2
        // synchronized with 3 qualified is red.
        value=model.getLinesSync();
        v_mlpSync.setText((value!=null && value.intValue()!=0)?value.toString():
        GlobalResources.getLocalString("ZeroValue"));
        v_mlpSync.setForeground(
                (value!=null &&
                (model.getLinesQual()!=null && 
                 value.intValue()<model.getLinesQual().intValue()))?
                    UIResources.getColorResource(
                        "ObjectArea.RedLabel.FG"):
                    UIResources.getColorResource(
                        "ObjectArea.ValueLabel.FG"));
        
        // The gross bandwidth is unboxed and re-boxed before formatting with the connections
        // format.
        v_sumRate.setText(MessageFormat.format(
        GlobalResources.getLocalString( "COHSLView.Conns.Format" ),
            new Integer( model.getBruttoBW().intValue())));
        
        
        value=model.getLinesProtRequired();
	    value=model.getLinesProtAvailable();
         
        // A missing calibration bandwidth clears the label instead of showing a number.
        if( model.getBWCalibration() != null)
        {
            v_bwcalib.setText(
                MessageFormat.format(
                GlobalResources.getLocalString(
                    "COHSLView.Conns.Format"),
                model.getBWCalibration()));
        } // end of if ()
        else
        {
            v_bwcalib.setText(null);
        } // end of else
        
        // A target of 999999 is displayed as the best-effort text rather than a number; other
        // targets use the connections format, and a null target clears the label.
        if( (model.getBWTarget() != null) && (model.getBWTarget().intValue() == 999999))
        {
    		v_bwtarget2.setText(GlobalResources.getLocalString( "COHSLView.BestEffort"));
        }
        else if( model.getBWTarget() != null)
        {
            v_bwtarget2.setText(
                MessageFormat.format(
                GlobalResources.getLocalString(
                "COHSLView.Conns.Format"),
                model.getBWTarget()));
        } // end of if ()
        else
        {
            v_bwtarget2.setText(null);
        }
        
        // The calibrated bandwidth turns red when it is below a numeric target; for example 8000
        // against 10000 is red, whereas any value against the 999999 best-effort target is not.
        v_bwcalib.setForeground(
        (model.getBWCalibration()!=null && model.getBWTarget()!=null && (model.getBWTarget().intValue() != 999999) &&
        (model.getBWCalibration().intValue() < model.getBWTarget().intValue()))?
        UIResources.getColorResource("ObjectArea.RedLabel.FG"):
        UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        
        // A missing available bandwidth is displayed as a formatted 0 rather than blank.
        if( model.getBWAvailable() != null)
        {
            v_bwavail.setText(
            MessageFormat.format(
                GlobalResources.getLocalString(
                    "COHSLView.Conns.Format"),
            model.getBWAvailable()));
        } // end of if ()
        else
        {
            v_bwavail.setText(
            MessageFormat.format(
                GlobalResources.getLocalString(
                    "COHSLView.Conns.Format"),
            new Integer( 0)));
        } // end of else
        
        // Available bandwidth turns red when it is below the required bandwidth, and only when
        // both values are present.
        v_bwavail.setForeground(
        (model.getBWAvailable()!=null && model.getBWRequired()!=null
            && (model.getBWAvailable().intValue()
                < model.getBWRequired().intValue()))?
        UIResources.getColorResource("ObjectArea.RedLabel.FG"):
        UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        
		// Ethernet status and bandwidth fields are updated only when the model reports Ethernet
		// support; otherwise they keep their earlier text, initially "---".
		if(model.isEthernetSupported())
		{
        v_status.setText(
            GlobalResources.getLocalString(
                model.getConnStatus()));
        // Any connection status other than ACTIVE is shown in red.
        v_status.setForeground((model.getConnStatus()!= ConnStatus.ACTIVE)?
        UIResources.getColorResource("ObjectArea.RedLabel.FG"):
        UIResources.getColorResource("ObjectArea.ValueLabel.FG"));

		value= model.getAllocatedETHBW();
        v_allocatedBW.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Conns.Format"),value));
        
        value = model.getRequiredETHBW();
        v_requiredBW.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Conns.Format"),value));
        
		// Allocated Ethernet bandwidth stays in the normal colour while it is at least the
		// required bandwidth, and turns red as soon as it falls short.
		v_allocatedBW.setForeground(
        (model.getAllocatedETHBW().intValue() >= model.getRequiredETHBW().intValue())?
        UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ):UIResources.getColorResource( "ObjectArea.RedLabel.FG"));
        }

        //Display DS1 connection data
		count = model.getAllocatedDS1ConnCount();
        // DS1 allocated and required connection counts are shown with the ZeroValue rule, reusing
        // the count variable for each.
        v_allocatedDS1.setText(
            (count==0)?
                GlobalResources.getLocalString( "ZeroValue" ):
                    String.valueOf( count));
                    
                    count = model.getRequiredDS1ConnCount();
        v_requiredDS1.setText(
            (count==0)?
                GlobalResources.getLocalString( "ZeroValue" ):
                    String.valueOf( count));
					 // Allocated DS1 turns red when it is below required; for example 2 allocated
					 // against 3 required is red.
					 v_allocatedDS1.setForeground(
        (model.getAllocatedDS1ConnCount() >= model.getRequiredDS1ConnCount())?
        UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ):UIResources.getColorResource( "ObjectArea.RedLabel.FG"));

		// E1 counts follow the same display and colour rules as DS1.
		count = model.getAllocatedE1ConnCount();
        v_allocatedE1.setText(
            (count==0)?
                GlobalResources.getLocalString( "ZeroValue" ):
                    String.valueOf( count));
                    
                    count = model.getRequiredE1ConnCount();
        v_requiredE1.setText(
            (count==0)?
                GlobalResources.getLocalString( "ZeroValue" ):
                    String.valueOf( count));
					 v_allocatedE1.setForeground(
        (model.getAllocatedE1ConnCount() >= model.getRequiredE1ConnCount())?
        UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ):UIResources.getColorResource( "ObjectArea.RedLabel.FG"));
        
        // The DS3 panel depends on the DS3 type: channelized shows counts through a dedicated
        // format, unchannelized shows plain counts, and ATM relabels the fields as bandwidth and
        // shows the ATM bandwidth values. Any other type leaves the DS3 fields as they were.
        DS3Type dS3Type=model.getDS3Type();
        if (dS3Type==DS3Type.CHANN)
        {
			p_connsDS3.setTitle( GlobalResources.getLocalString( "COHSLView.Title.ConnDS3Chann" ) );
			count = model.getAllocatedDS3ConnCount();
	        v_allocatedDS3.setText(
	            (count==0)?
	                GlobalResources.getLocalString( "ZeroValue" ):
		                MessageFormat.format(GlobalResources.getLocalString("COHSLView.DS3ChannConnectionsFormat"),
	        	            new Integer(count)));
        	            count = model.getRequiredDS3ConnCount();
	        v_requiredDS3.setText(
	            (count==0)?
	                GlobalResources.getLocalString( "ZeroValue" ):
		                MessageFormat.format(GlobalResources.getLocalString("COHSLView.DS3ChannConnectionsFormat"),
	        	            new Integer(count)));
	        // Channelized DS3 allocation turns red when allocated is below required.
	        v_allocatedDS3.setForeground(
	        (model.getAllocatedDS3ConnCount() >= model.getRequiredDS3ConnCount())?
	        UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ):UIResources.getColorResource( "ObjectArea.RedLabel.FG"));
        }
        else if (dS3Type==DS3Type.UNCHANN)
        {
			p_connsDS3.setTitle( GlobalResources.getLocalString( "COHSLView.Title.ConnDS3Unchann" ) );
			count = model.getAllocatedDS3UnChanConnCount();
	        v_allocatedDS3.setText(
	            (count==0)?
	                GlobalResources.getLocalString( "ZeroValue" ):
	                    String.valueOf( count));
	                    
	                    count = model.getRequiredDS3UnChanConnCount();
	        v_requiredDS3.setText(
	            (count==0)?
	                GlobalResources.getLocalString( "ZeroValue" ):
	                    String.valueOf( count));
	        // Unchannelized DS3 allocation turns red when allocated is below required.
	        v_allocatedDS3.setForeground(
	        (model.getAllocatedDS3UnChanConnCount() >= model.getRequiredDS3UnChanConnCount())?
	        UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ):UIResources.getColorResource( "ObjectArea.RedLabel.FG"));
                    
        }
        else if (dS3Type==DS3Type.ATM)
        {
                // The ATM branch swaps the DS3 captions to required and allocated bandwidth and
                // writes the Integer values straight into the labels.
                p_connsDS3.setTitle( GlobalResources.getLocalString( "COHSLView.Title.ConnDS3ATM" ) );
               	l_requiredDS3.setText(GlobalResources.getLocalString( "COHSLView.ConnsRequiredBW"));
               	l_allocatedDS3.setText(GlobalResources.getLocalString( "COHSLView.ConnsAllocatedBW"));

        		value= model.getAllocatedATMBW();
                v_allocatedDS3.setText(value);
                value = model.getRequiredATMBW();
                v_requiredDS3.setText(value);
				// ATM allocation turns red when allocated bandwidth is below required.
				v_allocatedDS3.setForeground(
				   (model.getAllocatedATMBW().intValue() >= model.getRequiredATMBW().intValue())?
				   UIResources.getColorResource( "ObjectArea.ValueLabel.FG" ):UIResources.getColorResource( "ObjectArea.RedLabel.FG"));
        }
        
        
        
		// On single-HSL NEs the calibration button keeps its current state only while the HSL is
		// up and calibration is enabled. Because the current state is part of the condition, a
		// false set through setCalibButtonEnabled survives this refresh.
		if(model.getMetaLightNE().isSupported( SupportItem.HSL_SINGLE))
		{									
			b_calib.setEnabled( b_calib.isEnabled() && model.isHSLUp() && model.isCalibrationEnabled());
		}else
		{			
	        // On other NEs the ternary binds after the &&, so the button is enabled exactly when
	        // the model is editable, the line count is present and that count is above 0.
	        b_calib.setEnabled(model.isEditable() && model.getLines()!= null ? (model.getLines().intValue() > 0):false);
		}            
        
        // Viewing calibration parameters needs an enabled entity that is in some calibration mode
        // other than NOTCALIB.
        b_viewcalib.setEnabled(
            model.isEnabled() &&
            model.getCalibMode()!= HSLCalibMode.NOTCALIB);

        // The CTC link can only be narrowed here: if an earlier step disabled it, it stays
        // disabled whatever isCTCEnabled returns.
        if (b_ctc.isEnabled())
        {        
            b_ctc.setEnabled(model.isCTCEnabled());
        } // end of if ()

        // The navigate prefix targets the attached or the peer NE, so the connections command
        // becomes for example "navigate:peer:...ConnectionsModel:<AID text>".
        String navigate =
            "navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
        b_conns.setActionCommand(
            navigate+
            com.selsaVo.pcgui.model.config.ConnectionsModel.class.getName()+
            ":"+model.getAID().toString());
            
        // The CTC link opens the system screen of the same attached or peer NE, without an AID
        // argument.
        b_ctc.setActionCommand(
            navigate+
            com.selsaVo.pcgui.model.config.SystemModel.class.getName());

        // cancel init button handle
        if( model.isInProgress())
            b_diag.setText( GlobalResources.getLocalString(
            "COHSLView.Button.StopCalib"));
        else
            b_diag.setText( GlobalResources.getLocalString(
            "COHSLView.Button.Diag"));
        
        //Force Init HSL
			if(b_startCalib.getSupportType() == 3 && model.isHSLUp() && model.getCalibMode().equals(HSLCalibMode.CALIBPEND) && model.getStatus().equals(HSLStatus.NOTENOUGHLINES))
	   		  b_startCalib.setVisible( true);
		else
			  b_startCalib.setVisible( false);

		// auto calibration state; diagnostics are disabled while it is on
		v_autoCalib.setText( (model.getAutoCalib()!=null)?
        		GlobalResources.getLocalString(
                	model.getAutoCalib().booleanValue()?
                    	"COHSLView.Value.Mode.ON":
                        "COHSLView.Value.Mode.OFF"
                    ):"");

		// Diagnostics are disabled while auto calibration is on; otherwise they follow the model's
		// editable flag. The diag command stays the cancel-init dialog even when its text switches
		// to the stop-calibration wording.
		if (  model.getAutoCalib()!=null && model.getAutoCalib().booleanValue())
		{
			b_diag.setEnabled( false);
		} else {  b_diag.setEnabled( model.isEditable());	}		
		
        // A best-effort target (999999) adds a BEST_EFFORT argument to the force-init dialog
        // command.
        if( (model.getBWTarget() != null) && (model.getBWTarget().intValue() == 999999))
        	b_startCalib.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ForceInitHSLDialogContent:BEST_EFFORT");
        else
        	b_startCalib.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ForceInitHSLDialogContent");
        
        
        // The equivalent work length is converted so that both units are cached, using 3.281 feet
        // per meter and truncating to whole numbers.
        Integer ewl = model.getEquivalentWorkLength();
        
        if (ewl!=null)
        {        	
        	// A missing unit falls back to the LengthUnit default.
        	LengthUnit unit = model.getEWLLengthUnit();
        
        	if (unit == null)
        		unit = (LengthUnit) LengthUnit.getDefaultValue();
        	
        	// Feet input: 1000 ft becomes 1000 / 3.281 = 304.78, truncated to 304 m, while the
        	// original 1000 is kept as the feet value.
        	if (unit == LengthUnit.FOOT)
        	{
        		foot = ewl;
        		ewl = new Integer((int)(ewl.intValue() / 3.281));
        		meters = ewl;
        	}
        	else
        	{
        		// Meter input: 300 m becomes 300 × 3.281 = 984.3, truncated to 984 ft.
        		meters = ewl;
        		foot   = new Integer((int)(ewl.intValue() * 3.281));	        		
        	}
        
        	// The caches are filled before the stored unit index is selected, so any redisplay
        	// through cb_ewl_actionPerformed uses the new values.
        	cb_ewl.setEnabled(true);
        	cb_ewl.setSelectedIndex(model.getEwlIndex());
        }
        else
        {
        	// With no length the combo box is disabled and the text cleared, but foot and meters
        	// keep whatever the last refresh stored.
        	cb_ewl.setSelectedIndex(model.getEwlIndex());
        	cb_ewl.setEnabled(false);
        	v_ewl.setText("");
        }
        
        // The SNR margin is itself used as a resource key, and its localized text is placed into
        // the SNR format; a null margin clears the label.
        Integer snr = model.getSnrMarginReq();
        
        if (snr!=null)
        	v_snr.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.SNRFormat"), GlobalResources.getLocalString(snr)));
        else
        	v_snr.setText("");
        
        // The spectral mode text is shown as the model returns it, without localization.
        v_smode.setText(model.getSpectralMode());		  
    } // end of refreshFromModel()

    /**
     * Shows the progress area and bar while the entity is enabled and either calibration runs with
     * a known percentage or calibration is pending. The bar gets percentDone in the first case and
     * 0 in the second, and it keeps its last value when neither applies.
     */
    private void handleProgress()
    {
		COHSLModel model = (COHSLModel) getModel();
		if (model.isEnabled() && ((model.isInProgress() && model.percentDone() != null) || model.isCalibPend())) {
			p_progress.setVisible(true);
            // Adding a component that already belongs to a container first removes it, so repeated
            // refreshes do not stack copies of p_progress in jPanel5.
            jPanel5.add(p_progress, null);
		}
		
		calib_progress.setVisible( model.isEnabled()&& 
			((model.isInProgress() && model.percentDone() != null) || model.isCalibPend()));
			
		// A pending calibration on a disabled entity still resets the value to 0, even though the
		// bar stays hidden.
		if( model.isEnabled()&& model.isInProgress() && model.percentDone() != null)
			calib_progress.setProgressValue( model.percentDone() );
		else if( model.isCalibPend() )
			calib_progress.setProgressValue( 0 ); 
    } // end of handleProgress()

    /**
     * Lets other code force the calibration button state; the next refreshFromModel recomputes it,
     * and on single-HSL NEs a false value set here persists through that recomputation.
     */
    public void setCalibButtonEnabled( boolean b) 
    {
        b_calib.setEnabled( b);
    } // end of setCalibButtonEnabled()
    
    /**
     * Sets captions, placeholder texts and dialog or navigate commands, installs layouts, and
     * places every label and button into its panel through GridBag constraints. The placeholders
     * stay until the first refreshFromModel, and the alarms panel is fetched here for later use by
     * setVersionSupport.
     */
    private void jbInit() throws Exception {
		// percentDone values passed to the bar are shown against a maximum of 90.
		calib_progress.getProgressBar().setMaximum(90);
		setLayout(gridBagLayout1);
		p_conns.setLayout(gridBagLayout1);

		// p_Alm must be obtained before the buttons are added to it below and before
		// setVersionSupport rearranges them.
		p_Alm = super.getAlaramsPanel();
		
		b_hslstat.setText( GlobalResources
				.getLocalString("EthernetPortListView.Button.HSLEthStat"));
		b_hslstat
		.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:HSL:2");
		// Negative top and bottom margins make this button shorter than the default.
		b_hslstat.setMargin(new Insets(-2, 2, -1, 2));

		b_ctc.setText(GlobalResources.getLocalString("COHSLView.Link.CTC")); 
		b_calib.setText(GlobalResources
				.getLocalString("COHSLView.Button.Calib")); 
		
		b_startCalib.setText(GlobalResources
				.getLocalString("COHSLView.Button.ForceCalib"));
		
		b_viewcalib.setText(GlobalResources
				.getLocalString("COHSLView.Button.CalibView")); 
		b_config.setText(GlobalResources
				.getLocalString("COHSLView.Button.Config")); 
		b_pmconfig.setText(GlobalResources
				.getLocalString("COHSLView.Button.PMConfig")); 
		b_pmconfig.setReadOnlyPermissionText(GlobalResources
				.getLocalString("COHSLView.Button.ViewPMConfig")); 
		b_pminit.setText(GlobalResources
				.getLocalString("COHSLView.Button.PMInit")); 
		b_pmview.setText(GlobalResources
				.getLocalString("COHSLView.Button.PMView")); 
		// The diag button keeps this cancel-init command; refreshFromModel changes only its
		// caption between stop-calibration and diagnostics.
		b_diag.setActionCommand(
				"invokedialog:com.selsaVo.pcgui.view.dialog.CancelInitHSLDialogContent");
		b_diag.setText(GlobalResources
				.getLocalString("COHSLView.Button.Diag"));
		b_calib.setText(GlobalResources
				.getLocalString("COHSLView.Button.Calib"));
		b_calib
				.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.HSLInitDialogContent"); 

		b_mlplist.setText(GlobalResources
				.getLocalString("COHSLView.Button.MLPList")); 
		b_mlplist
		.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPListDetailsDialogContent");

		// Unlike b_conns, whose command is rebuilt per refresh with attached or peer, this link
		// always navigates within the attached NE.
		b_mlplistLink.setActionCommand(
				"navigate:attached:"+
				com.selsaVo.pcgui.model.config.MLPListModel.class.getName());

		b_mlplistLink.setText(GlobalResources
				.getLocalString("COHSLView.Link.MLPList")); 
		l_linkstate.setText(GlobalResources
				.getLocalString("COHSLView.LinkState")); 
		l_linkdesc.setText(GlobalResources
				.getLocalString("COHSLView.LinkDesc")); 
		// Placeholder text shown until the first refreshFromModel replaces it.
		v_linkstate.setText("---"); //$NON-NLS-1$
		v_linkstate2.setText("---"); //$NON-NLS-1$
		v_linkstate2.setVisible(false);
		
		v_ctc.setText("---"); //$NON-NLS-1$
		l_interleaver.setText(GlobalResources
				.getLocalString("COHSLView.Interleaver")); 
		
		l_lnkid.setText(GlobalResources
				.getLocalString("COHSLView.Lnkid")); 
		
		v_interleaver.setText("---"); //$NON-NLS-1$
		v_lnkid.setText("---"); //$NON-NLS-1$

		l_sealcurr
				.setText(GlobalResources.getLocalString("COHSLView.SealCurr")); 
		v_sealcurr.setText("---"); //$NON-NLS-1$
		l_state.setText(GlobalResources
				.getLocalString("COHSLView.State")); 
		v_state.setText("---"); //$NON-NLS-1$
		jPanel2.setOpaque(false);
		jPanel2.setLayout(gridBagLayout4);
		
		l_mlpQual.setText(
		GlobalResources.getLocalString("COHSLView.ModemsQual")); 
		v_mlpQual.setText("---"); //$NON-NLS-1$
		l_mlpEnabled.setText(
		GlobalResources.getLocalString("COHSLView.ModemsEnabled")); 
		v_mlpEnabled.setText("---"); //$NON-NLS-1$

		l_bwcalib.setText(
				GlobalResources.getLocalString("COHSLView.BWCalib")); 
		v_bwcalib.setText("---"); //$NON-NLS-1$
		
		l_bwavail.setText(
				GlobalResources.getLocalString("COHSLView.BWAvail")); 
		v_bwavail.setText("---"); //$NON-NLS-1$
		
		v_calibmode.setText("---"); //$NON-NLS-1$
		calib_progress.setText(
		GlobalResources.getLocalString(
			  "COHSLView.CalibrationProgressTitle")); 
		p_config.setTitle(
				GlobalResources.getLocalString("COHSLView.Title.Config")); 
		p_details.setTitle(
		GlobalResources.getLocalString("COHSLView.Title.Details")); 
		p_modems.setTitle(
				GlobalResources.getLocalString("COHSLView.Title.Modems"));
		
		p_bw.setTitle(
				GlobalResources.getLocalString("COHSLView.Title.BW"));
		
		p_conns100e.setTitle(
				GlobalResources.getLocalString("COHSLView.Title.Conns")); 

		p_status.setTitle(
		GlobalResources.getLocalString( "COHSLView.Title.Status")); 
		// A preferred width of 1 leaves the width to the horizontal fill in p_details, while the
		// height is held at 75 pixels.
		p_status.setPreferredSize(new Dimension(1, 75));
		gridLayout1.setHgap(4);
		p_status_left.setLayout(gridBagLayout2);
		p_status.setLayout(gridLayout7);
		p_progress.setLayout(gridBagLayout3);
		p_status_left.setOpaque(false);
		p_progress.setOpaque(false);
		jPanel5.setLayout(gridLayout3);
		jPanel5.setOpaque(false);
		v_mlpSync.setText("---"); 
		v_sumRate.setText("---"); //$NON-NLS-1$
		v_bwtarget2.setText("---"); //$NON-NLS-1$
		l_bwtarget2.setText(
				GlobalResources.getLocalString("COHSLView.BWTarget2")); 
		jPanel1.setLayout(gridLayout4);
		jPanel1.setOpaque(false);
		gridLayout5.setHgap(5);

		l_mlpSync.setText(
				GlobalResources.getLocalString("COHSLView.ModemsSync")); 
		
		l_sumRate.setText(
		GlobalResources.getLocalString("COHSLView.SumRate")); 
		
		l_mlpReqLines.setText(
				GlobalResources.getLocalString("COHSLView.ModemsReqLines")); 
		v_mlpReqLines.setText("---");//$NON-NLS-1$
		
		l_calibmode.setText(GlobalResources
				.getLocalString("COHSLView.CalibMode")); 
		l_requiredBW.setText(GlobalResources
				.getLocalString("COHSLView.ConnsRequiredBW")); //$NON-NLS-1$
		l_allocatedBW.setText(GlobalResources
				.getLocalString("COHSLView.ConnsAllocatedBW")); //$NON-NLS-1$
		l_status.setText(
				GlobalResources.getLocalString("COHSLView.ConnStatus")); 
		v_requiredBW.setText("---"); //$NON-NLS-1$
		v_allocatedBW.setText("---"); //$NON-NLS-1$
		v_status.setText("---"); //$NON-NLS-1$
		p_connsDS1.setTitle(
				GlobalResources.getLocalString( "COHSLView.Title.ConnDS1")); 
		p_connsDS3.setTitle(
				GlobalResources.getLocalString( "COHSLView.Title.ConnDS3Unchann")); //$NON-NLS-1$
		p_connsE1.setTitle(
				GlobalResources.getLocalString( "COHSLView.Title.ConnE1")); 
		l_requiredDS3.setText(GlobalResources
				.getLocalString("COHSLView.ConnsRequiredDS")); //$NON-NLS-1$
		l_allocatedDS3.setText(GlobalResources
				.getLocalString("COHSLView.ConnsAllocatedDS")); //$NON-NLS-1$
		v_requiredDS3.setText("---"); //$NON-NLS-1$
		v_allocatedDS3.setText("---"); //$NON-NLS-1$
		l_requiredDS1.setText(GlobalResources
				.getLocalString("COHSLView.ConnsRequiredDS")); //$NON-NLS-1$
		l_allocatedDS1.setText(GlobalResources
				.getLocalString("COHSLView.ConnsAllocatedDS")); //$NON-NLS-1$
		l_requiredE1.setText(GlobalResources
				.getLocalString("COHSLView.ConnsRequiredDS")); //$NON-NLS-1$
		l_allocatedE1.setText(GlobalResources
				.getLocalString("COHSLView.ConnsAllocatedDS")); //$NON-NLS-1$

		l_autoCalib.setText(GlobalResources
				.getLocalString("COHSLView.AutoCalib")); 
		v_autoCalib.setText("---");
		
		l_ewl.setText(GlobalResources
				.getLocalString("COHSLView.EWL")); 

		l_smode.setText(GlobalResources
				.getLocalString("COHSLView.SMode")); 
		
		l_snr.setText(GlobalResources
				.getLocalString("COHSLView.SNR")); 
				
		v_requiredDS1.setText("---"); //$NON-NLS-1$
		v_allocatedDS1.setText("---"); //$NON-NLS-1$
		v_requiredE1.setText("---"); //$NON-NLS-1$
		v_allocatedE1.setText("---"); //$NON-NLS-1$
		p_progress_dummy.setOpaque(false);
		p_details_buttons.setOpaque(false);
		p_details_buttons.setLayout(flowLayout2);
		p_details_links.setOpaque(false);
		p_details_links.setLayout(flowLayout3);
		p_config_left.setOpaque(false);
		p_config_left.setLayout(gridBagLayout5);
		p_config_right.setOpaque(false);
		p_config_right.setLayout(gridBagLayout6);
		p_config_buttons.setOpaque(false);
		p_config_buttons.setLayout(flowLayout1);
		
		b_viewcalib
				.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.HSLParamsDialogContent"); 
		b_pmconfig
				.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMConfigDialogContent"); 
		b_pminit
				.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMInitDialogContent"); //$NON-NLS-1$
		flowLayout1.setVgap(0);
		flowLayout2.setHgap(4);
		flowLayout2.setVgap(0);
		flowLayout3.setVgap(0);
		gridLayout6.setRows(2);
		gridLayout6.setColumns(1);
		p_conns.setOpaque(false);

		jLabel1.setText("---");
		jLabel2.setText("---");
		
		// Item order matters: feet is index 0 and meters index 1, and the stored EWL index is
		// applied to this order on refresh.
		cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
		cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
		cb_ewl
        .addActionListener(new COHSLView_cb_ewl_actionAdapter(this));
		// The alarms panel sits in row 1 with weighty 1.0 and BOTH fill, so it takes all spare
		// vertical space between the configuration and details rows.
		this.add(p_Alm,               new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
            
            p_Alm.setButtonsLayout(alarmButtonsLayout);
		
		// All four optional buttons start in the alarms panel; setVersionSupport removes them and
		// adds back the supported subset.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmconfig);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_hslstat);
		this.add(p_config,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_details,          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		
		// l_sealcurr and l_state share cell (0,0), and their values likewise share (1,0);
		// setVersionSupport gives the two pairs opposite support values.
		p_config.add(l_sealcurr,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_sealcurr,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_config.add(l_state,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_state,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_config.add(l_sealcurr,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_sealcurr,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_config.add(l_ctc,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_ctc,          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_config.add(l_autoCalib,            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_config.add(v_autoCalib,           new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // l_interleaver and l_lnkid share cell (2,0), and their values share (3,0), mirroring the
        // sealing-current and state overlap.
        p_config.add(l_interleaver,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_config.add(l_lnkid,     new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));        
        p_config.add(v_interleaver,    new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_config.add(v_lnkid,   new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
            
		// The CTC link and configuration buttons span columns 2 and 3 of row 1, the same cells as
		// the auto-calibration pair, anchored to the south-east corner with a -2 right inset.
		p_config.add(p_config_buttons, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, -2), 0, 0));
            
		p_config_buttons.add(b_ctc, null);
		p_config_buttons.add(b_config, null);

              
              
		p_details.add(p_status,    new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 9, 0, 0), 0, 0));

        // Modems, bandwidth and connection subgroups sit side by side in one row, each with equal
        // horizontal weight.
        jPanel2.add(p_modems,       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(p_bw,        new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(p_conns100e,    new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


		p_modems.add(l_mlpEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpEnabled,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));	    

		p_modems.add(l_mlpQual,            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpQual, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            
		p_modems.add(l_mlpSync,    new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpSync,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            
		p_modems.add(l_sumRate,   new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_sumRate,     new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// The MLP list link gets 7 pixels of extra internal height and vertical fill in the last
		// modem row.
		p_modems.add(b_mlplistLink,  new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 7, 0, 0), 0, 7));

		p_bw.add(l_bwtarget2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		p_bw.add(v_bwtarget2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 2), 0, 0));		
		
		p_bw.add(l_smode, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_smode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));			
		
		p_bw.add(l_snr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_snr, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));			

		p_bw.add(l_ewl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_ewl, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The unit combo box shares v_ewl's cell, and its 50 pixel left inset places it to the
		// right of the length text.
		p_bw.add(cb_ewl, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));

		p_bw.add(l_bwcalib, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_bwcalib, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));

		p_conns100e.add(l_bwavail, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_conns100e.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));
            
		p_conns100e.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		p_conns100e.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));
		p_conns100e.add(l_requiredBW, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_conns100e.add(v_requiredBW, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            
		p_conns100e.add(l_allocatedBW, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_conns100e.add(v_allocatedBW, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The connections link fills vertically in the last row, with the same extra 7 pixel
		// height as the MLP list link.
		p_conns100e.add(b_conns, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 0), 0, 7));

		p_details.add(jPanel2,          new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 9, -2, 0), 0, 0));
		p_details.add(p_details_links,            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 4, 0, 0), 0, 0));
            
		// The MLP list, diag and calibration buttons sit at the east end of the last details row,
		// with the links panel to their west.
		p_details.add(p_details_buttons,            new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		p_details_buttons.add(b_mlplist, null);
		p_details_buttons.add(b_diag, null);
		p_details_buttons.add(b_calib, null);

		p_status1.setLayout(gridBagLayout8);
		p_status2.setLayout(gridBagLayout9);
		p_status3.setLayout(gridBagLayout10);
		p_status1.setOpaque(false);
		p_status2.setOpaque(false);
		p_status3.setOpaque(false);
		p_status.add(p_status1, null);
		
		p_status1.add(l_linkstate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_status1.add(v_linkstate,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_status1.add(l_linkdesc,    new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_status1.add(v_linkdesc,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The force-init button shares v_linkdesc's cell; the 150 pixel left inset and -5 top
		// inset place it to the right of the description text.
		p_status1.add(b_startCalib, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 150, 0, 0), 0, 0));
		
		p_status1.add(l_calibmode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_status1.add(v_calibmode,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The progress bar sits in column 3 spanning the link-state and calibration-mode rows,
		// anchored north-east.
		p_status1.add(calib_progress,     new GridBagConstraints(3, 0, 1, 2, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-4, 12, 0, 0), 0, 0));

} // end of jbInit()



    /**
     * Returns the PM data of the bound model, read through the inherited model field rather than
     * getModel(); the model must be a COHSLModel.
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return((COHSLModel)model).getPM();
    } // end of getPerformanceMonitoring()

    /**
     * Rebuilds the title format on each call: peer-capable NEs use the COHSL title, all others the
     * general CPE title, instead of the format fixed in the constructor.
     */
    public java.text.MessageFormat getTitleFormat()
    {
        COHSLModel model=(COHSLModel)getModel();
        if( model.getMetaLightNE().isSupported( SupportItem.RT_AS_PEER))
        {
            return new MessageFormat(
                GlobalResources.getLocalString( "COHSLView.TitleFormat"));
        }
        else
        {
            return new MessageFormat(
                GlobalResources.getLocalString( "CPEScreens.GenralTitle"));
        }

    } // end of getTitleFormat()

    /**
     * Returns the bound model's AID cast to HSLAid; the cast fails if the AID is of another type.
     */
    public HSLAid getSelectedHsl() {
        COHSLModel model=(COHSLModel)getModel();
        return (HSLAid)model.getAID();
    } // end of getSelectedHsl()
    
    /**
     * Compares the selected item with the localized feet string: feet shows the cached foot value,
     * anything else the meters value. For example, with 1000 ft cached, meters shows 304. The
     * chosen index is written back to the model, so the next refreshFromModel reselects the same
     * unit.
     */
    void cb_ewl_actionPerformed(ActionEvent e)
    {
    	if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
    		v_ewl.setText(foot);
    	else
    		v_ewl.setText(meters);
    	
    	((COHSLModel)model).setEwlIndex(cb_ewl.getSelectedIndex());    
    }
}
