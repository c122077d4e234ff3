/*
 * Shows the details of one MLP as a two-column grid of bold captions and plain values, with each
 * value starting as "---". The model is attached through setModelObject, which subscribes this
 * panel to agent changes and builds the auto-refresh machinery. Each agentChanged call reruns
 * getFromModel, which reformats the model's fields into the value labels. A Swing timer calls the
 * model's refresh every 15 seconds while the check box is ticked. The timer is created only in
 * setModelObject, so dispose depends on that call having happened first.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.logic.MLPStatus;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.MLPDetailsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPDetailsDialog extends DialogContent{
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_aid = new DialogBoldLabel();
	DialogBoldLabel l_status = new DialogBoldLabel();
	DialogBoldLabel l_Qual = new DialogBoldLabel();
	DialogBoldLabel l_Info = new DialogBoldLabel();
	DialogBoldLabel l_AdjRate = new DialogBoldLabel();
	DialogBoldLabel l_ExcCTMLPs = new DialogBoldLabel();
	DialogBoldLabel l_SNR = new DialogBoldLabel();
	DialogBoldLabel l_PeerSNR = new DialogBoldLabel();
	DialogPlainLabel v_aid = new DialogPlainLabel();
	DialogPlainLabel v_status = new DialogPlainLabel();
	DialogPlainLabel v_Qual = new DialogPlainLabel();
	DialogPlainLabel v_Info = new DialogPlainLabel();
	DialogPlainLabel v_AdjRate = new DialogPlainLabel();
	DialogPlainLabel v_ExcCTMLPs = new DialogPlainLabel();
	DialogPlainLabel v_SNR = new DialogPlainLabel();
	DialogPlainLabel v_PeerSNR = new DialogPlainLabel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
	/**
	 * Swing Timer delays are in milliseconds, so 15 * 1000 gives a 15 second period.
	 */
	public static final int FIFTEEN_SECOND = 15 * 1000;
	/**
	 * Built in createTimer and started or stopped by the check box listener, so it stays null
	 * until setModelObject has run.
	 */
	private Timer timer;
	DialogBoldLabel jLabel4 = new DialogBoldLabel();
	DialogPlainLabel v_Modulation = new DialogPlainLabel();

	public MLPDetailsDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The same support level goes to both the caption and the value, so the two parts of the row
	 * always stay in the same state.
	 */
	public void setVersionSupport(MLSupport sup){
		l_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
		v_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
		// a support level of 1 hides the excessive CT MLPs row
		l_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);
		v_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_aid.setText(GlobalResources.getLocalString("MLPDetailsDialog.AID"));
		l_status.setText(GlobalResources
				.getLocalString("MLPDetailsDialog.Status"));
		l_Qual.setText(GlobalResources
				.getLocalString("MLPDetailsDialog.Qualification"));
		l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
		l_AdjRate.setText(GlobalResources
				.getLocalString("MLPDetailsDialog.AdjustedRate"));
		l_ExcCTMLPs.setText(GlobalResources
				.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
		l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
		l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerSNR"));
		v_SNR.setText("---");
		v_PeerSNR.setText("---");
		v_AdjRate.setText("---");
		v_ExcCTMLPs.setText("---");
		v_aid.setText("---");
		v_status.setText("---");
		v_Qual.setText("---");
		v_Info.setText("---");
		
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPDetailsDialog.RefreshEvery15sec") );
		
		setCancelButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.Close") );
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.RefreshNow") );
        
        jLabel4.setText("Modulation:");
        v_Modulation.setText("---");
        
        
		// Captions sit in grid column 1 and values in column 2. The rows run 0 AID, 1 status, 2
		// info, 3 qualification, 4 adjusted rate, 5 SNR, 6 peer SNR, 9 modulation and 10 excessive
		// CT MLPs. Only the value constraints have weightx 1.0, so extra width goes to the value
		// column.
		this.add(l_aid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		this.add(l_status, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(l_Qual, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(l_Info, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(v_aid, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 5, 0, 0), 0, 0));
		this.add(v_status, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(v_Qual, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(v_Info, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(l_AdjRate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(l_ExcCTMLPs, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(v_AdjRate, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(v_ExcCTMLPs, new GridBagConstraints(2, 10, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(l_SNR, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(l_PeerSNR, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));						
		this.add(v_SNR, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(v_PeerSNR, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		// The check box spans grid columns 0 to 2 below every detail row, with a 9 pixel top inset
		// to set it apart.
		this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 3, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(9, 0, 0, 0), 0, 0));
		// The three empty labels in rows 12 to 14 show no text. Their right insets of 400, 180 and
		// 20 pixels widen the grid's columns and so fix the panel's minimum width.
		this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 400), 0, 0));
		this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 180), 0, 0));
		this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 20), 0, 0));
		
		this.add(jLabel4, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));
		this.add(v_Modulation, new GridBagConstraints(2, 9, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));	
		
		
		
		
		
		
	}
	
	/**
	 * Every field is filled only when the model is enabled; otherwise restartValue blanks most
	 * values. SNR and peer SNR are not reset there, so they keep their last text. Modulation is
	 * refreshed in both cases.
	 */
	public void getFromModel(){
    	MLPDetailsDialogModel model = (MLPDetailsDialogModel)this.model;
    	if (model.isEnabled()) {
			v_aid
					.setText(model.getAID().toString());
			// A known current rate is placed into the localized operational status text, and that
			// result is wrapped in the status format. The protected flag is passed as 1 or 0, so a
			// choice pattern in the format can pick its wording. With no rate, a true maintenance
			// flag shows the maintenance text, and anything else shows an empty string.
			if (model.getCurrentRate() != null) {
				String status = MessageFormat.format(
						GlobalResources.getLocalString(model
								.getOperationalStatus()), model
								.getCurrentRate());
				v_status.setText(MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat")
				,status,model.isProtected()?new Integer(1):new Integer(0)));
			}
			else if(model.isMaintenance() != null && model.isMaintenance().booleanValue() == true){
				v_status.setText(GlobalResources.getLocalString(MLPStatus.MAINT));
			}
			else{
				v_status.setText("");
			}

			v_Info.setText(GlobalResources.getLocalString(model
					.getInfoStatus()));
			// The three qualified states each format the localized state name together with the
			// qualified rate. A null rate is shown as "0". Any other state shows only its
			// localized name.
			Integer qual_rate = model.getQualifiedRate(); 
			if (model.getQualificationStatus() == MLPStatus.QUAL) {
				String text = MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.QUALFormat"),
						GlobalResources
								.getLocalString(model
										.getQualificationStatus())
										,
						qual_rate == null ? "0": GlobalResources
										.getLocalString(qual_rate));
				v_Qual.setText(text);
			} else if (model.getQualificationStatus() == MLPStatus.QRATEREDUCED) {
				String text = MessageFormat
						.format(
								GlobalResources
										.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
								GlobalResources
										.getLocalString(model
												.getQualificationStatus()),qual_rate == null ? "0": GlobalResources.getLocalString(qual_rate));
				v_Qual.setText(text);
			} else if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
				String text = MessageFormat
						.format(
								GlobalResources
										.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
								GlobalResources
										.getLocalString(model
												.getQualificationStatus()),qual_rate == null ? "0": GlobalResources.getLocalString(qual_rate));
				v_Qual.setText(text);
			} else{
				v_Qual.setText(GlobalResources.getLocalString(model
						.getQualificationStatus()));
			}
			// Adjusted rate, SNR and peer SNR follow the same pattern: a null value gives an empty
			// label, and any other value is localized and then inserted into its format. SNR and
			// peer SNR share one format key.
			Integer adj_rate = model.getAdjustedRate();
			if ( adj_rate != null) {
				v_AdjRate
						.setText(
								MessageFormat.format(
								GlobalResources
										.getLocalString("MLPDitailsDialogContent.RateFormat"),
								GlobalResources
										.getLocalString(adj_rate))
								);
			} else {
				v_AdjRate
						.setText("");
			}
			Integer snr = model.getSNRMargin();
			if ( snr != null) {
				v_SNR
						.setText(
								MessageFormat.format(
								GlobalResources
										.getLocalString("MLPDitailsDialogContent.SNRFormat"),
								GlobalResources
										.getLocalString(snr))
								);
			} else {
				v_SNR
						.setText("");
			}
			Integer peerSNR = model.getRemoteSNRMargin();
			if ( peerSNR != null) {
				v_PeerSNR
						.setText(
								MessageFormat.format(
								GlobalResources
										.getLocalString("MLPDitailsDialogContent.SNRFormat"),
								GlobalResources
										.getLocalString(peerSNR))
								);
			} else {
				v_PeerSNR
						.setText("");
			}
			v_ExcCTMLPs.setText(model.getExcessiveCTMLPs());
			// The model returns the CT MLPs as one string joined by "&". They are re-joined with
			// ", " between them, so no separator trails the last one.
			String excctmlps = model.getExcessiveCTMLPs();
			if ( excctmlps != null) {
				StringTokenizer strtok = new StringTokenizer(excctmlps,"&");
				StringBuffer buff = new StringBuffer();
				// Example: for "a&b&c", countTokens is 3. The loop runs for i = 3 and i = 2,
				// adding "a, " and "b, ". The final check then adds "c", which gives "a, b, c". An
				// empty string yields no tokens and leaves the label empty.
				int i = strtok.countTokens();
				while(i-- > 1){
					buff.append(strtok.nextToken()).append(", ");
				}
				if(strtok.hasMoreElements()){
					buff.append(strtok.nextToken());
				}
				v_ExcCTMLPs
						.setText(buff.toString());
			} else {
				v_ExcCTMLPs
						.setText("");
			}
    	}
    	else{
    		restartValue();
    	}
    	v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
    	
   }
    
    /**
     * Blanks the six main values. SNR, peer SNR and modulation are left as they were.
     */
    private void restartValue(){
    	v_aid.setText("");
		v_status.setText("");
		v_Qual.setText("");
		v_Info.setText("");
		v_AdjRate.setText("");
		v_ExcCTMLPs.setText("");
    }
    
    private void createTimer(){
    	// Each tick only asks the model to refresh. The labels change later, when the model
    	// reports an agent change and agentChanged calls getFromModel.
    	timer = new Timer(FIFTEEN_SECOND,new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				model.performRefresh();
				
			}});
    }
    
    private void addRefresh15Listener(){
    	// Reads the timer field when the event fires, not when the listener is added. This is why
    	// the listener can be registered before createTimer runs.
    	refreshEvery15CheckBox.addItemListener(new ItemListener(){
    		public void itemStateChanged(ItemEvent e) {
    			int sate = e.getStateChange();
    			if (sate == ItemEvent.SELECTED){
    				timer.start();
    			}
    			else{
    				timer.stop();
    			}
    			
    		}});
    }
    
   
	public Class getModelClass() {
		
		return MLPDetailsDialogModel.class;
	}

	public boolean performEdit() {
		return model.performEdit();
	}


	public void performRefresh() {
		model.performRefresh();
		
	}
	public boolean isRefreshEnabled(){
		return true;
	}
	

	public void dispose() {
		timer.stop();
	}
	
	/**
	 * The order matters. The timer has to exist before setSelected(true), because ticking the box
	 * fires the listener, and the listener starts the timer. As a result, periodic refresh is on
	 * as soon as a model is attached.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		model.addAgentListener(this);
		addRefresh15Listener();
		createTimer();
		refreshEvery15CheckBox.setSelected(true);		
		
	}
	/**
	 * Redraws every value from the model on each agent change notification.
	 */
	public void agentChanged(AgentChangeEvent evt) {
			getFromModel();
		
	}
    /**
     * Puts refresh first and cancel second. The panel offers no OK action.
     */
    public Action[] getActions(){
    	Action[] actions = new Action[2];
    	actions[0] = ControlDialog.REFRESH_ACTION;
    	actions[1] = ControlDialog.CANCEL_ACTION;
    	return actions;
    }
}
