/*
 * Shows a device's running, pending and backup software releases and offers buttons to download,
 * update, commit, revert or start an automatic upgrade. The constructor builds a fixed layout in
 * jbInit and fills every value label with "---". setVersionSupport then shows or hides parts based
 * on the device's support levels. refreshFromModel reads an SWReleaseModel to fill the labels, the
 * status text and the progress bar, and can switch buttons off. Most buttons only carry action
 * command strings that are handled elsewhere; commit is the one that uses its own listener, which
 * runs the model's commitSW through ProcessWindow.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.logic.SWStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.ProgressBarPanel;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.config.SWReleaseModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/** SW Release View. */
public class SWReleaseView extends ConfigView
{
	// UI
	GroupPanel p_runsw = new GroupPanel();
	/**
	 * Content of the running-software group, split into a left column (release, date, peer
	 * release) and a right column (part number).
	 */
	JPanel p_runsw_content = new JPanel();
	JPanel p_runsw_left = new JPanel();
	JPanel p_runsw_right = new JPanel();

	GroupPanel p_swupg = new GroupPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	FieldLabel l_runsw = new FieldLabel();
	ValueLabel v_runsw = new ValueLabel();

	FieldLabel l_rundate = new FieldLabel();
	ValueLabel v_rundate = new ValueLabel();
	
	FieldLabel l_peerrelease = new FieldLabel();
	ValueLabel v_peerrelease = new ValueLabel();

	FieldLabel l_partNumber = new FieldLabel();
	ValueLabel v_partNumber = new ValueLabel();

	/**
	 * Status line whose text refreshFromModel builds from a localized pattern picked by the
	 * model's SWStatus.
	 */
	ValueLabel v_status = new ValueLabel();
	/**
	 * Visible only while the model reports an operation in progress.
	 */
	ProgressBarPanel progress = new ProgressBarPanel();

	FieldLabel l_newsw = new FieldLabel();
	FieldLabel l_newdate = new FieldLabel();
	ValueLabel v_newsw = new ValueLabel();
	ValueLabel v_newdate = new ValueLabel();

	FieldLabel l_baksw = new FieldLabel();
	FieldLabel l_bakdate = new FieldLabel();
	ValueLabel v_baksw = new ValueLabel();
	ValueLabel v_bakdate = new ValueLabel();

	JPanel p_upgstatus = new JPanel();
	FieldLabel l_upgstatus = new FieldLabel();
	
	/**
	 * Sub-panels for the pending and backup releases, placed side by side in the upgrade group.
	 */
	SubGroupPanel p_newsw = new SubGroupPanel();
	SubGroupPanel p_baksw = new SubGroupPanel();
	
	JPanel panelButtonsHigh = new JPanel();
	JPanel panelButtonsLow = new JPanel();
	JPanel p_links = new JPanel();
	DynamicButton b_commit = new DynamicButton();
	DynamicButton b_update = new DynamicButton();
	DynamicButton b_download = new DynamicButton();
	DynamicButton b_revert = new DynamicButton();
    DynamicButton buttonAutomaticUpgrade = new DynamicButton();

	GridLayout layoutButtonsHigh = new GridLayout();
	FlowLayout layoutButtonsLow = new FlowLayout();
	
	GridLayout gridLayout2 = new GridLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	LinkButton b_viewpeer = new LinkButton();

	FieldLabel l_lastOper = new FieldLabel();
	ValueLabel v_lastOper = new ValueLabel();
    /**
     * Two navigation links; setVersionSupport makes exactly one of them visible, since one checks
     * card support != 3 and the other == 3.
     */
    LinkButton link_cpeList = new LinkButton();
    LinkButton link_cpe1 = new LinkButton();

	/** Constructor */
	public SWReleaseView()
	{
		// The title and tree-label patterns are read from localized resources, so their text and
		// placeholders live in the resource bundle.
		super(ConfigViewTypeSpecifier.SWRELEASE);
		titleFormat =
			new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TitleFormat"));
		treeLabelFormat =
			new MessageFormat(GlobalResources.getLocalString("SWReleaseView.TreeLabelFormat"));
		// ui init
		try
		{
			// A layout failure is only printed, so the view is still created, possibly with parts
			// missing.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Every action button gets false and only the peer link gets true; the flag is stored in
		// the DynamicButton or LinkButton, and this class never reads it.
		b_update.setEnabledOnReadOnly(false);
		b_commit.setEnabledOnReadOnly(false);
		b_revert.setEnabledOnReadOnly(false);
		b_download.setEnabledOnReadOnly(false);
        buttonAutomaticUpgrade.setEnabledOnReadOnly(false);
		b_viewpeer.setEnabledOnReadOnly(true);
	}
 	/**
	 * Set MetaLight OAM Support version.
	 * @param ver MetaLight Support version.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// Each backup-related control gets the same support level; the numeric levels are used as
		// they are given.
		b_commit.setSupport(ver.getSWBackupSupport());
		b_revert.setSupport(ver.getSWBackupSupport());
		l_baksw.setSupport(ver.getSWBackupSupport());
		v_baksw.setSupport(ver.getSWBackupSupport());
		l_bakdate.setSupport(ver.getSWBackupSupport());
		v_bakdate.setSupport(ver.getSWBackupSupport());
		
		// Only level 3 shows the backup sub-panel and the running and pending dates. For example,
		// level 2 hides all of them and makes update open SWUpgradeDialogContent instead of
		// InvkModeDialogContent.
		if (ver.getSWBackupSupport() == 3)
			p_baksw.setVisible(true);
		else p_baksw.setVisible(false);
		
		l_rundate.setSupport(ver.getSWBackupSupport());
		v_rundate.setSupport(ver.getSWBackupSupport());
		l_newdate.setSupport(ver.getSWBackupSupport());
		v_newdate.setSupport(ver.getSWBackupSupport());
		
		l_rundate.setVisible(ver.getSWBackupSupport() == 3); 
		v_rundate.setVisible(ver.getSWBackupSupport() == 3); 
		l_newdate.setVisible(ver.getSWBackupSupport() == 3); 
		v_newdate.setVisible(ver.getSWBackupSupport() == 3);
		
		b_update.setActionCommand((ver.getSWBackupSupport() == 3)? "invokedialog:"+"com.selsaVo.pcgui.view.dialog.InvkModeDialogContent":
							  "invokedialog:"+"com.selsaVo.pcgui.view.dialog.SWUpgradeDialogContent");
		
		// Peer support works the same way: the link gets the raw level, while the peer release row
		// is shown only at level 3.
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
		l_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
		v_peerrelease.setVisible(ver.getRtAsPeerSupport() == 3);
        link_cpeList.setVisible(ver.getMl50CardSupport()!= 3);
        link_cpe1.setVisible(ver.getMl50CardSupport()== 3);
	}
	
	/** Refresh from model */
	public void refreshFromModel()
	{
		// The superclass refresh runs first; every enable call below ANDs with the button's
		// current state, so this method can only turn buttons off, never on.
		super.refreshFromModel();

		SWReleaseModel model = (SWReleaseModel) getModel();
		
		// On devices with simple download support, only update and download are gated, and only by
		// pending version and progress. Commit, revert, automatic upgrade and the backup and date
		// fields are left as they were.
		if (model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE))
		{
			b_update.setEnabled(b_update.isEnabled() &&  (model.isPendingVersionExists() && !model.isInProgress()));
			b_download.setEnabled(b_download.isEnabled() && ( !model.isInProgress()));
						
		}
		else
		{
			// Worked case: pending version present, nothing in progress, no SDU auto-upgrade
			// protection gives updateOK true and downloadOK false. Download needs no pending
			// version, no backup and no operation in progress.
			boolean updateOK = ((model.isPendingVersionExists() && !model.isInProgress()) && !model.isSDUAutoUPAndProtction());
			boolean downloadOK = ((!model.isPendingVersionExists() && !model.isInProgress() && !model.isBackupExisist())&& !model.isSDUAutoUPAndProtction()); 

			b_download.setEnabled(b_download.isEnabled() && downloadOK);  		
			// Automatic upgrade also needs downloadOK, plus the device supporting it and its pair
			// having a TCP connection.
			buttonAutomaticUpgrade.setEnabled(buttonAutomaticUpgrade.isEnabled() && downloadOK && 
                    model.getMetaLightNE().isSupported(SupportItem.AUTOMATIC_UPGRADE)
                                                     && model.getMetaLightNE().getPair().isTCPConnection() );
			b_update.setEnabled(b_update.isEnabled() &&  updateOK);
			// Commit is allowed only in the INVOKED state and not during an automatic upgrade.
			b_commit.setEnabled(b_commit.isEnabled() && ((model.getStatus() == SWStatus.INVOKED) && !model.isAutoUpgrade()));
			// When a pending version exists, the same button reads as cancel-download; otherwise
			// it reads as revert. Its action command stays the cancel dialog set in jbInit in both
			// cases.
			b_revert.setText(
					model.isPendingVersionExists()?GlobalResources.getLocalString("SWReleaseView.Button.CancelDownload"):
												   GlobalResources.getLocalString("SWReleaseView.Button.Revert"));
			b_revert.setEnabled(b_revert.isEnabled() && (!model.isInProgress() && (model.isPendingVersionExists() || model.getStatus() == SWStatus.INVOKED)));
			
			
			// Dates are formatted only when present; a null date gives an empty label, not "---".
			v_baksw.setText(model.getBackupRelease());
			Date bakDate = model.getBackupDate(); 
			v_bakdate.setText((bakDate != null) ? GlobalResources.yearFormatDate(bakDate) : "");
			Date runDate = model.getRunningDate(); 
			v_rundate.setText((runDate != null) ? GlobalResources.yearFormatDate(runDate) : "");
			Date pendingDate = model.getPendingDate(); 
			v_newdate.setText((pendingDate != null) ? GlobalResources.yearFormatDate(pendingDate) : "");
		}
		
		v_runsw.setText(model.getRunningRelease());
		// The pending release is shown only if the model says one exists, so an older value is
		// cleared.
		v_newsw.setText((model.isPendingVersionExists()) ? model.getPendingRelease() : "");
		v_partNumber.setText(model.getPartNumber());

		// args[0] is the software source and args[1] the CPE downloading count; each status
		// pattern may use either one.
		Object[] args = new Object[2];
		args[0] = model.getSWSource();
		args[1] = new Integer(model.getCpeDownloadingNumber());
		if (model.getStatus() == SWStatus.LOADED)
		{
			// Example: an NE without ML50 card support and 3 CPEs still loading gives the key
			// "SWReleaseView.SWStatus.LOADED.CPE.Loading.P2MP". A count of 0 picks the ".Loaded"
			// key instead.
			String neType = (model.getMetaLightNE().isSupported(SupportItem.ML50_CARD)? ".P2P" : ".P2MP");
			if (((Integer)args[1]).longValue() == 0)  
				v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOADED.CPE.Loaded" + neType ), args));
			else v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOADED.CPE.Loading" + neType ), args));
		}
		else 
			if (model.getStatus() == SWStatus.LOAD_FAILED)
			{
				// A non-empty load fault text picks the reason pattern, which takes the source and
				// the fault as its two arguments; a null or empty fault falls back to the plain
				// failure pattern.
				if (model.getLoadflt() != null && model.getLoadflt().length() > 0)
					v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED_REASON"), model.getSWSource(), model.getLoadflt()));
				else v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED"), args));
			}
			else
				v_status.setText(((model.getStatus() != null)? MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus." + model.getStatus()), args):""));
		
		Date lastOperDate = model.getLastDownload(); 
		v_lastOper.setText((lastOperDate != null) ? GlobalResources.fullFormatDate(lastOperDate) : "");
		// The percentage is pushed only while in progress, so a hidden bar keeps its last value.
		progress.setVisible(model.isInProgress());
		
		if (model.isInProgress())
			progress.setProgressValue(model.getPercentDone());
		
		l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
		v_peerrelease.setText(model.getPeerRev());
		
		// ProcessWindow is reset once the model reports an operation that is running, failed or
		// completed.
		if (model.isInProgress() || model.isFailed() || model.isCompleted())
			ProcessWindow.reset();

		// The peer link stays enabled only if it already was and the model reports a peer.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
		// The peer target flips with attachment. An attached NE gives
		// "navigate:peer:com.selsaVo.pcgui.model.config.SWReleaseModel", any other gives
		// "navigate:attached:...". The command is only rewritten while the link is enabled.
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:" +(model.getMetaLightNE().isAttached() ? "peer" : "attached")+":"+"com.selsaVo.pcgui.model.config.SWReleaseModel");
		// The link text is set again on every refresh from the ACL view's resource key.
		b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
		
	}

	/** UI Init */
	private void jbInit() throws Exception
	{
		// The top level has three rows: running software across the full width (gridwidth 0 is
		// REMAINDER), the upgrade group taking all extra space, and the peer link at the bottom
		// left.
		setLayout(gridBagLayout1);
		
		p_upgstatus.setLayout(gridBagLayout4);
		
		l_partNumber.setText(GlobalResources.getLocalString("SWReleaseView.PartNumber"));
		v_partNumber.setText("---");
		l_runsw.setText(GlobalResources.getLocalString("SWReleaseView.RunSWRelease"));
		v_runsw.setText("---");
		l_rundate.setText(GlobalResources.getLocalString("SWReleaseView.RunSWDate"));
		v_rundate.setText("---");
		v_status.setText("---");
		
		l_newsw.setText(GlobalResources.getLocalString("SWReleaseView.NewSWRelease"));
		l_newdate.setText(GlobalResources.getLocalString("SWReleaseView.NewSWDate"));
		v_newsw.setText("---");
		v_newdate.setText("---");
		l_baksw.setText(GlobalResources.getLocalString("SWReleaseView.BakSWRelease"));
		l_bakdate.setText(GlobalResources.getLocalString("SWReleaseView.BakSWDate"));
		v_baksw.setText("---");
		v_bakdate.setText("---");

		p_runsw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.RunSW"));
		p_swupg.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.SWUpg"));
		l_upgstatus.setText(GlobalResources.getLocalString("SWReleaseView.SWUpgStatus"));
		l_lastOper.setText(GlobalResources.getLocalString("SWReleaseView.LastOperation"));
		p_newsw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.NewSWRelease"));
		p_baksw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.BakSWRelease"));

		
		
		panelButtonsHigh.setLayout(layoutButtonsHigh);
		panelButtonsLow.setLayout(layoutButtonsLow);
		
		// The negative top and bottom insets make the buttons shorter than their default height.
		b_commit.setMargin(new Insets(-2, 2, -1, 2));
		b_commit.setText(GlobalResources.getLocalString("SWReleaseView.Button.Commit"));
		b_update.setMargin(new Insets(-2, 2, -1, 2));
		b_update.setText(GlobalResources.getLocalString("SWReleaseView.Button.Update"));
		b_download.setMargin(new Insets(-2, 2, -1, 2));
		b_download.setText(GlobalResources.getLocalString("SWReleaseView.Button.Download"));
		buttonAutomaticUpgrade.setMargin(new Insets(-2, 2, -1, 2));
		buttonAutomaticUpgrade.setText(GlobalResources.getLocalString("SWReleaseView.Button.AutomaticUpgrade"));
		b_revert.setMargin(new Insets(-2, 2, -1, 2));
		b_revert.setText(GlobalResources.getLocalString("SWReleaseView.Button.Revert"));
		l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
		v_peerrelease.setText("---");

				
		// Revert and download open dialogs named by class in their action command, while commit
		// uses a listener so it can run commitSW directly.
		b_revert.setActionCommand("invokedialog:"+"com.selsaVo.pcgui.view.dialog.SWCancelDialogContent");
		b_commit.addActionListener(new CommitActionListener());
		b_download.setActionCommand("invokedialog:"+"com.selsaVo.pcgui.view.dialog.SWDownloadDialogContent");
        // This command is a plain string that is dispatched outside this class.
        buttonAutomaticUpgrade.setActionCommand("do:upgrade");
        link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
        link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));

        String navigate = "navigate:attached:";
        // The class is looked up once and cached in the static field. This gives
        // "navigate:attached:com.selsaVo.pcgui.model.config.CPEListModel".
        link_cpeList.setActionCommand(navigate +(cpeListModelClass == null
                ? (cpeListModelClass = class$("com.selsaVo.pcgui.model.config.CPEListModel"))
                : cpeListModelClass).getName());
        // The second link's target is the name "CPE-1", not a model class name.
        link_cpe1.setActionCommand(navigate +"CPE-1");

		layoutButtonsHigh.setHgap(5);
		layoutButtonsLow.setHgap(5);
		layoutButtonsLow.setAlignment(FlowLayout.RIGHT);
		
		panelButtonsHigh.setOpaque(false);
		panelButtonsLow.setOpaque(false);
		p_links.setOpaque(false);
		
		// Gives the progress bar a minimum size so the status row does not shrink it below 190 by
		// 30.
		progress.setMinimumSize(new Dimension(190, 30));
	
		// A default GridLayout has one row, so the left and right halves sit side by side at equal
		// width.
		p_runsw_content.setLayout(gridLayout2);
		p_runsw_content.setOpaque(false);
		p_runsw_left.setLayout(gridBagLayout2);
		p_runsw_right.setLayout(gridBagLayout3);
		
		p_runsw_right.setOpaque(false);
		p_runsw_left.setOpaque(false);
		p_upgstatus.setOpaque(false);
		
		// Cell weights let the running-software group stretch only horizontally, while p_swupg
		// below takes all extra vertical space.
		add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0)); 		

		p_runsw.add(p_runsw_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0)); 
		p_runsw_content.add(p_runsw_left, null);
		p_runsw_content.add(p_runsw_right, null);

		p_runsw_left.add(l_runsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)); 
		p_runsw_left.add(v_runsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0)); 
		p_runsw_left.add(l_rundate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)); 
		p_runsw_left.add(v_rundate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0)); 
		p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)); 
		p_runsw_left.add(v_peerrelease, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0)); 
		
		p_runsw_right.add(l_partNumber, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)); 
		p_runsw_right.add(v_partNumber, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0)); 

		add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 0, 3, 0), 0, 0));
		
		// Upgrade group rows: status spans both columns, pending and backup share row 1, the two
		// button rows follow, and the links row takes the remaining height.
		p_swupg.add(p_upgstatus, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0)); 
 		p_swupg.add(p_newsw, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(p_baksw, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(panelButtonsHigh, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,  GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
		p_swupg.add(panelButtonsLow, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,  GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
		p_swupg.add(p_links, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0,  GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(9, 9, 0, 3), 0, 0));
		p_links.add(link_cpeList, null);
		p_links.add(link_cpe1, null);
		
		panelButtonsHigh.add(b_commit, null);
		panelButtonsHigh.add(b_revert, null);
		panelButtonsHigh.add(b_update, null);
		panelButtonsHigh.add(b_download, null);
		panelButtonsLow.add(buttonAutomaticUpgrade, null);

		p_upgstatus.add(l_upgstatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
 		p_upgstatus.add(v_status, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
 		p_upgstatus.add(l_lastOper, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
 		p_upgstatus.add(v_lastOper, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
 		// The progress bar sits in column 2 and spans two rows, to the right of the last-operation
 		// value.
 		p_upgstatus.add(progress, new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0,  GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
		p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_newsw.add(v_newsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
 		p_newsw.add(v_newdate, new GridBagConstraints(1, 1 , 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		p_baksw.add(l_baksw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_baksw.add(l_bakdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_baksw.add(v_baksw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
 		p_baksw.add(v_bakdate, new GridBagConstraints(1, 1 , 1, 1, 1.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
 		
		add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,  GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));

	}

	
	/**
	 * Runs the model's commitSW as a task handed to ProcessWindow.start with the editing message.
	 * The cast assumes the view's model is an SWReleaseModel.
	 */
	public class CommitActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Runnable task = new Runnable()
				{
					public void run()
					{
						((SWReleaseModel) SWReleaseView.this.model).commitSW();
					}
				};
				ProcessWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
		}
	}


	/**
	 * Returns the update button's enabled state as left by the last refresh or by other code.
	 */
	public boolean isCancelDownload()
	{
		return b_update.isEnabled();
	}

    /**
     * Holds the looked-up CPE list model class between calls; it stays null until jbInit first
     * needs it.
     */
    static Class cpeListModelClass;

    /**
     * Turns a missing class into NoClassDefFoundError, so callers don't have to catch a checked
     * exception.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
