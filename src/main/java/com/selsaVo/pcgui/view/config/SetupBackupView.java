/*
 * Shows and controls the upload and download of a setup. An upper group holds the running
 * configuration and the status of the last upload. A lower group holds a pending configuration,
 * the status of the last copy from the host, and the delete, apply and download buttons. jbInit
 * builds every panel and label once during construction and fills the values with "---"
 * placeholders. setVersionSupport then hides rows and rebuilds the column panels of both config
 * sections to match an MLSupport. refreshFromModel reads the SetupBackupModel returned by
 * getModel, rewrites every value, status line and group title, routes the copy status to the
 * upload or download group by operation, and can only narrow which buttons are enabled.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CalibLevel;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.mlenum.SetupCopyOperation;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.SubGroupPanel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.config.SetupBackupModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The <code>SetupBackupView</code> represents the view of 
 * the SetupBackup Tree branch. It is responsible for the
 * presentation and display of upload/download operations
 * from the data obtained from the 
 * <code>SetupBackupModel</code>.
 */
public class SetupBackupView extends ConfigView
{
    /**
     * The class constructor.
     */
    public SetupBackupView()
    {
        // Passes the SETUPBACKUP specifier to ConfigView. titleFormat and treeLabelFormat are
        // inherited fields, and both are built here from localized MessageFormat patterns, so
        // their text follows the resource strings of the current locale.
        super(ConfigViewTypeSpecifier.SETUPBACKUP);

        // Initialize tree's resource.
        titleFormat = new MessageFormat(
            GlobalResources.getLocalString("SetupBackupView.TitleFormat"));
        treeLabelFormat = new MessageFormat(
            GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));
        
        // An exception from jbInit is printed and swallowed, so construction still completes,
        // possibly with only part of the layout built. The buttons are field initializers, so the
        // calls that follow never see null whatever jbInit reached.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Upload and download are given false for read-only use and the peer link is given true,
        // so of the three buttons only the peer link is flagged as usable on a read-only view.
        b_upload.setEnabledOnReadOnly(false);
        b_download.setEnabledOnReadOnly(false);
        b_viewpeer.setEnabledOnReadOnly(true);
    }
    
    /**
     * Adapts the view to the capabilities in an MLSupport. Rows are shown only for the exact codes
     * tested here: 1 for the SDU rows, and 3 for delete, preset and the peer column layout. Every
     * call sets each visibility explicitly and begins each config section with removeAll, so the
     * result depends only on the latest MLSupport and the method can be called again safely.
     */
    public void setVersionSupport(MLSupport ver)
    {
        // Only the SDU rows in the Right columns are toggled. The PTP copies in the RightPTP
        // columns show the same value and are never hidden here, so whether they appear depends
        // only on which column panels are installed.
        l_runSduType.setVisible(ver.getMl50CardSupport()==1);
        v_runSduType.setVisible(ver.getMl50CardSupport()==1);
        l_newSduType.setVisible(ver.getMl50CardSupport()==1);
        v_newSduType.setVisible(ver.getMl50CardSupport()==1);
        // The peer link is given the raw RtAsPeer support code rather than a boolean. The same
        // code is compared to 3 just below to choose the column layout.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
        // Delete button
        b_delete.setVisible(ver.getDeleteSetupSupport()==3);
        // Preset support
        l_newPreset.setVisible(ver.getPresetSupport()==3);
        v_newPreset.setVisible(ver.getPresetSupport()==3);    
        l_runPreset.setVisible(ver.getPresetSupport()==3);
        v_runPreset.setVisible(ver.getPresetSupport()==3);
        // Vlan mode
        if (ver.getRtAsPeerSupport()==3)
        {
            // Peer layout: the Right column is dropped, so the SDU, CHS, software revision and
            // preset rows there disappear, and the Middle and RightPTP columns are shown. The
            // section uses the shared default GridLayout, which is one row of equal cells, so each
            // of the three columns gets a third of the width.
            p_uploadConfig.removeAll();
            p_uploadConfig.add(p_uploadConfigLeft, null);
            p_uploadConfig.add(p_uploadConfigMiddle, null);
            p_uploadConfig.add(p_uploadConfigRightPTP, null);

            // The pending section gets the same three columns, so the upper and lower groups keep
            // the same shape.
            p_downloadConfig.removeAll();
            p_downloadConfig.add(p_downloadConfigLeft, null);
            p_downloadConfig.add(p_downloadConfigMiddle, null);
            p_downloadConfig.add(p_downloadConfigRightPTP, null);
        }
        else
        {
            // Non-peer layout: only Left and Right remain, each half the width. The Middle column
            // (node config, CTC and HSL mode) and the RightPTP column (VLAN mode, PTP SDU and MLU)
            // are not shown, although refreshFromModel still fills their labels.
            p_uploadConfig.removeAll();
            p_uploadConfig.add(p_uploadConfigLeft, null); 
            p_uploadConfig.add(p_uploadConfigRight, null);
            
            p_downloadConfig.removeAll();
            p_downloadConfig.add(p_downloadConfigLeft, null); 
            p_downloadConfig.add(p_downloadConfigRight, null);
        }
    }

    /**
     * This function refreshes the view with data from the model.
     */
    public void refreshFromModel()
    {
        // The base refresh runs first, before these fields are overwritten. The cast that follows
        // means this view must only be given a SetupBackupModel, or the cast throws
        // ClassCastException.
        super.refreshFromModel();

        SetupBackupModel model = (SetupBackupModel)getModel();

        // Most values follow the same rule: a null model value becomes an empty string, not the
        // "---" placeholder from jbInit. After the first refresh, missing data therefore shows as
        // blank.
        v_runTid.setText((model.getRunningTid() != null) ?
                        model.getRunningTid() : "");
        // Node config, VLAN mode, the SDU, MLU and CHS types, and the craft rate are passed to
        // getLocalString as values rather than fixed keys, so their text comes from the resources.
        // TID, IP address and software version are shown as the model stores them.
        v_runNodeConfig.setText((model.getRunningNodeConfig() != null) ?
                                GlobalResources.getLocalString(
                                        model.getRunningNodeConfig()) : "");
        v_runIpAddr.setText((model.getRunningIpAddr() != null) ?
                            model.getRunningIpAddr().toString() : "");

        // Special handling for craft rate.
        if (model.getRunningCraft() != null)
        {
            // Craft has three outcomes. A null craft value shows nothing. NO shows the CraftOff
            // text whatever the rate. Any other value shows the localized craft rate, or blank
            // when that rate is null.
            if (model.getRunningCraft() == BoolYN.NO)
            {
                v_runCraft.setText(GlobalResources.getLocalString(
                        "SetupBackupView.CraftOff"));
            }
            else
            {
                v_runCraft.setText((model.getRunningCraftRate() != null) ?
                                   GlobalResources.getLocalString(
                                           model.getRunningCraftRate()) : "");
            }
        }
        else
        {
            v_runCraft.setText("");
        }

        // Only YES gives the ON text. Any other non-null value gives OFF, and only a null mode
        // leaves the label empty.
        v_runCtcMode.setText((model.getRunningCtcMode() != null) ?
                             ((model.getRunningCtcMode() == BoolYN.YES) ?
                              GlobalResources
                              .getLocalString("SystemView.Value.Mode.ON") :
                              GlobalResources
                              .getLocalString("SystemView.Value.Mode.OFF")) :
                             "");

        // getCalibString maps the calibration level to text. It returns null for a null level, and
        // that null is passed straight to setText.
        v_runHslMode.setText(getCalibString(model.getRunningHslMode()));

        v_runVlanMode.setText(GlobalResources.getLocalString(
                model.getRunningVlanMode()));
        // The same SDU type goes to the Right-column label and to its RightPTP copy, so the value
        // is visible whichever column setVersionSupport installed.
        v_runSduType.setText((model.getRunningSduType() != null) ?
                GlobalResources.getLocalString(
                        model.getRunningSduType()) : "");
        v_runSduTypePTP.setText((model.getRunningSduType() != null) ?
                GlobalResources.getLocalString(
                        model.getRunningSduType()) : "");
        v_runMluType.setText((model.getRunningMluType() != null) ?
                GlobalResources.getLocalString(
                        model.getRunningMluType()) : "");
        v_runChsType.setText((model.getRunningChsType() != null) ?
                GlobalResources.getLocalString(
                        model.getRunningChsType()) : "");
        // v_runSwRev and v_runSwVer are both fed the running software version.
        v_runSwRev.setText((model.getRunningSwVer() != null) ?
                           model.getRunningSwVer() : "");
        v_runSwVer.setText((model.getRunningSwVer() != null) ?
                model.getRunningSwVer() : "");
        // Preset uses the same rule as CTC mode: YES gives ON, any other non-null value gives OFF,
        // and null gives blank.
        v_runPreset.setText((model.getRunningPreset() != null) ?
                             ((model.getRunningPreset() == BoolYN.YES) ?
                              GlobalResources
                              .getLocalString("SystemView.Value.Mode.ON") :
                              GlobalResources
                              .getLocalString("SystemView.Value.Mode.OFF")) :
                             "");

        // The pending side mirrors the running side field for field, reading the getPending
        // getters into the v_new labels of the download group.
        v_newTid.setText((model.getPendingTid() != null) ?
                        model.getPendingTid() : "");
        v_newNodeConfig.setText((model.getPendingNodeConfig() != null) ?
                                GlobalResources.getLocalString(
                                        model.getPendingNodeConfig()) : "");
        v_newIpAddr.setText((model.getPendingIpAddr() != null) ?
                            model.getPendingIpAddr().toString() : "");
        if (model.getPendingCraft() != null)
        {
            // The pending craft value follows the same three-way rule as the running craft value.
            if (model.getPendingCraft() == BoolYN.NO)
            {
                v_newCraft.setText(GlobalResources.getLocalString(
                        "SetupBackupView.CraftOff"));
            }
            else
            {
                v_newCraft.setText(GlobalResources.getLocalString(
                        model.getPendingCraftRate()));
            }
        }
        else
        {
            v_newCraft.setText("");
        }
        v_newCtcMode.setText((model.getPendingCtcMode() != null) ?
                ((model.getPendingCtcMode() == BoolYN.YES) ?
                        GlobalResources.getLocalString("SystemView.Value.Mode.ON") :
                            GlobalResources.getLocalString("SystemView.Value.Mode.OFF")) : "");

        v_newHslMode.setText(getCalibString(model.getPendingHslMode()));

        v_newVlanMode.setText((model.getPendingVlanMode() != null) ?
                              GlobalResources.getLocalString(model.getPendingVlanMode()) : "");
        v_newSduType.setText((model.getPendingSduType() != null) ?
                              GlobalResources.getLocalString(model.getPendingSduType()) : "");
        v_newSduTypePTP.setText((model.getPendingSduType() != null) ?
                              GlobalResources.getLocalString(model.getPendingSduType()) : "");
        v_newMluType.setText((model.getPendingMluType() != null) ?
                              GlobalResources.getLocalString(model.getPendingMluType()) : "");
        v_newChsType.setText((model.getPendingChsType() != null) ?
                GlobalResources.getLocalString(model.getPendingChsType()) : "");

        v_newSwRev.setText((model.getPendingSwVer() != null) ?
                            model.getPendingSwVer() : "");
        v_newPreset.setText((model.getPendingPreset() != null) ?
                            ((model.getPendingPreset() == BoolYN.YES) ?
                                    GlobalResources.getLocalString("SystemView.Value.Mode.ON") :
                                        GlobalResources.getLocalString("SystemView.Value.Mode.OFF")) : "");
        // Only IN_PROGRESS, FAILED and COMPLETED count. Any other status, including FAIL or null,
        // leaves every flag false.
        boolean isInProgress = model.getCurrentStatus() == ProgStatus.IN_PROGRESS;
        boolean isFailed = model.getCurrentStatus() == ProgStatus.FAILED;  
        boolean isCompleted = model.getCurrentStatus() == ProgStatus.COMPLETED;
        
        if (isInProgress || isFailed || isCompleted)
        {
            // ProcessWindow.reset is called on every refresh that sees one of these three states,
            // not only when the state changes.
            ProcessWindow.reset();
        }

        // With no current operation, this block leaves the upload and download buttons untouched.
        SetupCopyOperation operation = model.getCurrentOperation();
        if (operation != null)
        {      
            if(isInProgress)
            {
                // While a copy is in progress, both copy buttons are turned off, so neither dialog
                // can be opened from them during the copy.
                b_upload.setEnabled(false);
                b_download.setEnabled(false);
            }
            else
            {
                // Outside IN_PROGRESS, each button is set to its own current state. This path
                // never turns a button on, so one disabled earlier stays disabled here.
                b_upload.setEnabled(b_upload.isEnabled());
                b_download.setEnabled(b_download.isEnabled());
            }        
        }
                
        // This check can keep apply on or turn it off, but never turn it on. It needs a pending
        // version and isAdminable. For example, a pending version with isAdminable false forces
        // apply off.
        if(model.isPendingVersionExists() && model.isAdminable())
        {
            b_apply.setEnabled(b_apply.isEnabled());                    
        }
        else
        {
            b_apply.setEnabled(false);    
        }
        
        // Delete follows the same rule with isEditable in place of isAdminable. With isEditable
        // true and isAdminable false, delete may stay enabled while apply is forced off.
        if(model.isPendingVersionExists() && model.isEditable())
        {
            b_delete.setEnabled(b_delete.isEnabled());                    
        }
        else
        {
            b_delete.setEnabled(false);    
        }
        
        // A status line needs all three of operation, status and last copy date. If any one is
        // null, both groups' status text and the completion line are cleared.
        if (operation == null || model.getCurrentStatus() == null ||
                model.getLastCopyDate() == null)
        {
            v_downloadStatus.setText("");
            v_downloadStatusBold.setText("");
            v_downloadFailDesc.setText("");
            
            v_uploadStatus.setText("");
            v_uploadStatusBold.setText("");
            v_uploadFailDesc.setText("");
            v_completedStatus.setText("");
        }
        else if (operation == SetupCopyOperation.HOSTTOLOCAL ||
                operation == SetupCopyOperation.HOSTTOPEER) 
        {
            // Copies from the host (HOSTTOLOCAL, HOSTTOPEER) report in the download group, and
            // every other operation reports in the upload group. The pattern's arguments are {0}
            // the localized operation, {1} the host IP address, {2} the fully formatted last copy
            // date and {3} an empty string.
            v_downloadStatus.setText(MessageFormat.format(
                  GlobalResources.getLocalString("SetupCopyDialogContent.StatusMsg"),
                  GlobalResources.getLocalString(model.getCurrentOperation()),
                  model.getHostIpAddr().toString(),
                  GlobalResources.fullFormatDate(model.getLastCopyDate()), "" ));

            
            // The status word has its own label, which jbInit gives a bold font, and is set to the
            // localized name of the current status.
            v_downloadStatusBold.setText(GlobalResources.getLocalString(
                  model.getCurrentStatus()));

            // A description in parentheses is shown for any FAIL status, but for FAILED only when
            // the description is non-empty. For example, FAILED with description "timeout" shows
            // "(timeout)", while FAILED with an empty description leaves the label blank.
            if (model.getCurrentStatus().equals(ProgStatus.FAIL) || (model.getCurrentStatus().equals(ProgStatus.FAILED)
                    && model.getCurrentFailureDesc() != null && model.getCurrentFailureDesc().length() > 0))
            {
                v_downloadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
            }
            else
            {
                v_downloadFailDesc.setText("");
            }            
            
            // The upload group's status is cleared, so only the group matching the operation shows
            // a copy status.
            v_uploadStatus.setText("");
            v_uploadStatusBold.setText("");
            v_uploadFailDesc.setText("");
            
            // The completion message depends on whether the user may apply the setup.
            if (model.getCurrentStatus() == ProgStatus.COMPLETED &&
                    operation == SetupCopyOperation.HOSTTOLOCAL)
            {
                // Privilege is read from the session of getMetaLightNE(). RWA gets the
                // CompletedMsg text, and every other privilege gets the CompletedMsgNotAdmin text.
                if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA)
                {
                    v_completedStatus.setText(GlobalResources.getLocalString(
                            "SetupCopyDialogContent.CompletedMsg"));
                }
                else
                {
                    v_completedStatus.setText(GlobalResources.getLocalString(
                            "SetupCopyDialogContent.CompletedMsgNotAdmin"));
                }
            }
            else
            {
                // A completed HOSTTOPEER copy, and any status other than COMPLETED, leaves the
                // completion line empty.
                v_completedStatus.setText("");
            }
        }
        else
        {
            // Operations not copied from the host use the SetupSaveDialogContent.StatusMsg pattern
            // with the same four arguments, and write to the upload group.
            v_uploadStatus.setText(MessageFormat.format(
                  GlobalResources.getLocalString("SetupSaveDialogContent.StatusMsg"),
                  GlobalResources.getLocalString(model.getCurrentOperation()),
                  model.getHostIpAddr().toString(),
                  GlobalResources.fullFormatDate(model.getLastCopyDate()), "" ));

            
            v_uploadStatusBold.setText(GlobalResources.getLocalString(
                  model.getCurrentStatus()));

            // The same FAIL/FAILED rule decides whether the upload group shows a failure
            // description.
            if (model.getCurrentStatus().equals(ProgStatus.FAIL) || (model.getCurrentStatus().equals(ProgStatus.FAILED) 
                    && model.getCurrentFailureDesc() != null && model.getCurrentFailureDesc().length() > 0))
            {
                v_uploadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
            }
            else
            {
                v_uploadFailDesc.setText("");
            } 
            
            // The download group is cleared, including the completion line, which sits in the
            // download status panel.
            v_downloadStatus.setText("");
            v_downloadStatusBold.setText("");
            v_downloadFailDesc.setText("");
            
            v_completedStatus.setText("");
        }
        
        // remove values from fields
        if (model.getCurrentStatus() != null && model.getCurrentStatus().equals(ProgStatus.COMPLETED))
        {
            // This runs after the branch above. For a COMPLETED status with no pending TID, it
            // overrides whatever the download branch wrote and blanks the download status and
            // completion line. Upload status text is kept.
            if (model.getPendingTid() == null)
            {
                v_downloadStatus.setText("");
                v_downloadStatusBold.setText("");
                v_downloadFailDesc.setText("");
                v_completedStatus.setText("");
            }
        } 

        // Now, update the titles.
        if (model.getRunningLastCopyDate() != null)
        {
            // Each group title is chosen on its own: the upload title uses the running last copy
            // date, and the download title uses the pending one. Neither depends on the status
            // lines above.
            p_upload.setTitle(MessageFormat
                .format(GlobalResources
                    .getLocalString("SetupBackupView.Title.UploadWithDate"),
                    GlobalResources
                        .fullFormatDate(model.getRunningLastCopyDate())));
        }
        else
        {
            p_upload.setTitle(GlobalResources
                .getLocalString("SetupBackupView.Title.UploadNoDate"));
        }

        if (model.getPendingLastCopyDate() != null)
        {
            p_download.setTitle(MessageFormat   
                .format(GlobalResources
                    .getLocalString("SetupBackupView.Title.DownloadWithDate"),
                    GlobalResources
                        .fullFormatDate(model.getPendingLastCopyDate())));
        }
        else
        {
            p_download.setTitle(GlobalResources
                .getLocalString("SetupBackupView.Title.DownloadNoDate"));
        }

        // One repaint is requested after all value labels, status lines and titles have been
        // rewritten.
        this.repaint();

        // The peer link can keep or lose its enabled state here, but never gain it. It stays on
        // only if it was already on and the model reports the peer as editable, so a later refresh
        // will not turn it back on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerEditable());
        // The command targets "peer" when this NE is attached and "attached" otherwise, followed
        // by the model class name. When the link is disabled, the command keeps its previous
        // value.
        if (b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand(
                "navigate:" + 
                (model.getMetaLightNE().isAttached() ? "peer" : "attached") + 
                ":com.selsaVo.pcgui.model.config.SetupBackupModel");
        // The link text is set on every refresh, whatever the enabled state.
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));

        // The TID label text depends on the RT_AS_PEER support item, read through the model's NE
        // rather than the MLSupport given to setVersionSupport. jbInit gives these two labels no
        // text, so they stay empty until the first refresh.
        if (model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
        {
            l_runTid.setText(GlobalResources.getLocalString("SetupBackupView.TidPTP"));
            l_newTid.setText(GlobalResources.getLocalString("SetupBackupView.TidPTP"));
        }
        else
        {
            l_runTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
            l_newTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
        }
        return;
    }
    
    /**
     * Maps a calibration level to display text. DIAG gives the NOTCALIB string, FORCE gives the
     * FORCE string, any other non-null level gives the CALIBRATED string, and null gives null.
     */
    private String getCalibString(CalibLevel calibLevel)
    {
        if (calibLevel != null)
        {
            if (calibLevel == CalibLevel.DIAG)
            {
                return GlobalResources.getLocalString(
                        "com.selsaVo.metalight.logic.HSLCalibMode.NOTCALIB");
            }
            else
            {
                if (calibLevel == CalibLevel.FORCE)
                    return GlobalResources.getLocalString(
                    "com.selsaVo.mlenum.CalibLevel.FORCE");
                else
                    return  GlobalResources.getLocalString(
                            "com.selsaVo.metalight.logic.HSLCalibMode.CALIBRATED");
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * The upper group shows the running configuration and the last upload status. Its config
     * section is built from four column panels; setVersionSupport keeps either Left and Right, or
     * Left, Middle and RightPTP.
     */
    GroupPanel p_upload = new GroupPanel();
    SubGroupPanel p_uploadConfig = new SubGroupPanel();
    SubGroupPanel p_uploadStatus = new SubGroupPanel();
    JPanel p_uploadConfigLeft = new JPanel();
    JPanel p_uploadConfigMiddle = new JPanel();
    JPanel p_uploadConfigRight = new JPanel();
    JPanel p_uploadConfigRightPTP = new JPanel();
    
    /**
     * The lower group mirrors the upper one for the pending configuration, the download status and
     * the completion line.
     */
    GroupPanel p_download = new GroupPanel();
    SubGroupPanel p_downloadConfig = new SubGroupPanel();
    SubGroupPanel p_downloadStatus = new SubGroupPanel();
    JPanel p_downloadConfigLeft = new JPanel();
    JPanel p_downloadConfigMiddle = new JPanel();
    JPanel p_downloadConfigRight = new JPanel();
    JPanel p_downloadConfigRightPTP  = new JPanel();
    
    /**
     * Each l_ field label pairs with the v_ value label declared after it. The run prefix belongs
     * to the upload group and is filled from the getRunning getters.
     */
    FieldLabel l_runTid = new FieldLabel();
    ValueLabel v_runTid = new ValueLabel();
    FieldLabel l_runNodeConfig = new FieldLabel();
    ValueLabel v_runNodeConfig = new ValueLabel();
    FieldLabel l_runIpAddr = new FieldLabel();
    ValueLabel v_runIpAddr = new ValueLabel();
    FieldLabel l_runCraft = new FieldLabel();
    ValueLabel v_runCraft = new ValueLabel();
    FieldLabel l_runCtcMode = new FieldLabel();
    ValueLabel v_runCtcMode = new ValueLabel();
    FieldLabel l_runHslMode = new FieldLabel();
    ValueLabel v_runHslMode = new ValueLabel();
    FieldLabel l_runVlanMode = new FieldLabel();
    ValueLabel v_runVlanMode = new ValueLabel();
    FieldLabel l_runChsType = new FieldLabel();
    ValueLabel v_runChsType = new ValueLabel();
    FieldLabel l_runSwRev = new FieldLabel();
    ValueLabel v_runSwRev = new ValueLabel();
    FieldLabel l_runSduType = new FieldLabel();
    ValueLabel v_runSduType = new ValueLabel();
    FieldLabel l_runMluType = new FieldLabel();
    ValueLabel v_runMluType = new ValueLabel();
    FieldLabel l_runSwVer = new FieldLabel();
    ValueLabel v_runSwVer = new ValueLabel();
    /**
     * These duplicate the SDU row for the RightPTP column, so the SDU type can appear in either
     * layout.
     */
    FieldLabel l_runSduTypePTP = new FieldLabel();
    ValueLabel v_runSduTypePTP = new ValueLabel();

    /**
     * In the upload status row, the plain message, the bold status word and the failure
     * description sit side by side in three columns.
     */
    ValueLabel v_uploadStatus = new ValueLabel();
    ValueLabel v_uploadStatusBold = new ValueLabel();
    ValueLabel v_uploadFailDesc = new ValueLabel();

    /**
     * The new prefix belongs to the download group and is filled from the getPending getters.
     */
    FieldLabel l_newTid = new FieldLabel();
    ValueLabel v_newTid = new ValueLabel();
    FieldLabel l_newNodeConfig = new FieldLabel();
    ValueLabel v_newNodeConfig = new ValueLabel();
    FieldLabel l_newIpAddr = new FieldLabel();
    ValueLabel v_newIpAddr = new ValueLabel();
    FieldLabel l_newCraft = new FieldLabel();
    ValueLabel v_newCraft = new ValueLabel();
    FieldLabel l_newCtcMode = new FieldLabel();
    ValueLabel v_newCtcMode = new ValueLabel();
    FieldLabel l_newHslMode = new FieldLabel();
    ValueLabel v_newHslMode = new ValueLabel();
    FieldLabel l_newVlanMode = new FieldLabel();
    ValueLabel v_newVlanMode = new ValueLabel();
    FieldLabel l_newChsType = new FieldLabel();
    ValueLabel v_newChsType = new ValueLabel();
    FieldLabel l_newSwRev = new FieldLabel();
    ValueLabel v_newSwRev = new ValueLabel();
    FieldLabel l_newSduType = new FieldLabel();
    ValueLabel v_newSduType = new ValueLabel();
    FieldLabel l_newMluType = new FieldLabel();
    ValueLabel v_newMluType = new ValueLabel();
    FieldLabel l_newSduTypePTP = new FieldLabel();
    ValueLabel v_newSduTypePTP = new ValueLabel();
    FieldLabel l_newSwVer = new FieldLabel();
    ValueLabel v_newSwVer = new ValueLabel();
    /**
     * These make up the download status row, plus v_completedStatus, which sits on a second row
     * spanning all three columns.
     */
    ValueLabel v_downloadStatus = new ValueLabel();
    ValueLabel v_downloadStatusBold = new ValueLabel();
    ValueLabel v_downloadFailDesc = new ValueLabel();
    ValueLabel v_completedStatus = new ValueLabel();
    
    // Preset support
    FieldLabel        l_runPreset = new FieldLabel();
    /**
     * The preset rows are shown only when the preset support code is 3. They sit at row 3 of each
     * Right column.
     */
    ValueLabel         v_runPreset = new ValueLabel();
    FieldLabel        l_newPreset = new FieldLabel();
    ValueLabel         v_newPreset = new ValueLabel();
    
    
    /**
     * One GridBagLayout instance serves this view and every column panel. One GridLayout serves
     * both config sections and both button panels, so a setting on either, such as the horizontal
     * gap set in jbInit, applies to every container sharing it.
     */
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridLayout gridLayout = new GridLayout();
        
    /**
     * p_buttons holds delete, apply and download in one row under the download group. p_button
     * holds only upload, between the two groups.
     */
    JPanel p_buttons = new JPanel();
    DynamicButton b_download = new DynamicButton();
    DynamicButton b_apply = new DynamicButton();
    DynamicButton b_delete = new DynamicButton();
    JPanel p_button = new JPanel();
    DynamicButton b_upload = new DynamicButton();
    /**
     * The peer link's enabled state, text and navigate command are set on each refresh.
     */
    LinkButton b_viewpeer = new LinkButton();
    

    /**
     * This function is used for initialization of the panel.
     */
    private void jbInit() throws Exception
    {
        // Build running configuration panel.
        this.setLayout(gridBagLayout);

        // Values start as "---" until refreshFromModel replaces them. The TID field labels get no
        // text here because refreshFromModel names them.
        v_runTid.setText("---");
        
        l_runNodeConfig.setText(GlobalResources
            .getLocalString("SetupBackupView.NodeConfig"));
        v_runNodeConfig.setText("---");
        
        l_runIpAddr.setText(GlobalResources
            .getLocalString("SetupBackupView.IpAddr"));
        v_runIpAddr.setText("---");
        
        l_runCraft.setText(GlobalResources
            .getLocalString("SetupBackupView.Craft"));
        v_runCraft.setText("---");
        
        l_runCtcMode.setText(GlobalResources
            .getLocalString("SetupBackupView.CtcMode"));
        v_runCtcMode.setText("---");
        
        l_runHslMode.setText(GlobalResources
            .getLocalString("SetupBackupView.HslMode"));
        v_runHslMode.setText("---");
        
        l_runVlanMode.setText(GlobalResources
            .getLocalString("SetupBackupView.VlanMode"));
        v_runVlanMode.setText("---");

        // The Right-column SDU label and its RightPTP copy share one resource string, so both
        // layouts label the row the same way.
        l_runSduType.setText(GlobalResources.getLocalString(
            "SetupBackupView.SduCType"));
        l_runSduTypePTP.setText(GlobalResources.getLocalString(
                "SetupBackupView.SduCType"));
        v_runSduType.setText("---");
        v_runSduTypePTP.setText("---");
        
        l_runMluType.setText(GlobalResources.getLocalString(
            "SetupBackupView.MluCType"));
        v_runMluType.setText("---");
        
        l_runChsType.setText(GlobalResources.getLocalString(
                "SetupBackupView.ChsCType"));
        v_runChsType.setText("---");

        l_runSwRev.setText(GlobalResources
            .getLocalString("SetupBackupView.SwRev"));
        v_runSwRev.setText("---");

        l_runPreset.setText(GlobalResources.getLocalString("SetupBackupView.Preset"));
        v_runPreset.setText("---");
        
        l_newPreset.setText(GlobalResources.getLocalString("SetupBackupView.Preset"));
        v_newPreset.setText("---");
        
        // New Configuration panel
        v_newTid.setText("---");

        l_newNodeConfig.setText(GlobalResources
            .getLocalString("SetupBackupView.NodeConfig"));
        v_newNodeConfig.setText("---");

        l_newIpAddr.setText(GlobalResources
            .getLocalString("SetupBackupView.IpAddr"));
        v_newIpAddr.setText("---");

        l_newCraft.setText(GlobalResources
            .getLocalString("SetupBackupView.Craft"));
        v_newCraft.setText("---");
        
        l_newCtcMode.setText(GlobalResources
            .getLocalString("SetupBackupView.CtcMode"));
        v_newCtcMode.setText("---");

        l_newHslMode.setText(GlobalResources
            .getLocalString("SetupBackupView.HslMode"));
        v_newHslMode.setText("---");
        
        l_newVlanMode.setText(GlobalResources
            .getLocalString("SetupBackupView.VlanMode"));
        v_newVlanMode.setText("---");

        l_newSduType.setText(GlobalResources.getLocalString(
            "SetupBackupView.SduCType"));
        v_newSduType.setText("---");

        l_newSduTypePTP.setText(GlobalResources.getLocalString(
                "SetupBackupView.SduCType"));
        v_newSduTypePTP.setText("---");
        
        l_newMluType.setText(GlobalResources.getLocalString(
        "SetupBackupView.MluCType"));
        v_newMluType.setText("---");
        
        l_newChsType.setText(GlobalResources.getLocalString(
                "SetupBackupView.ChsCType"));
        v_newChsType.setText("---");        
        
        l_newSwRev.setText(GlobalResources
            .getLocalString("SetupBackupView.SwRev"));
        v_newSwRev.setText("---");

        l_newSwVer.setText(GlobalResources
            .getLocalString("SetupBackupView.SwRev"));
        v_newSwVer.setText("---");
            
        l_runSwVer.setText(GlobalResources
            .getLocalString("SetupBackupView.SwRev"));
        v_runSwVer.setText("---");

        // Only the sub-group titles are fixed here. The titles of p_upload and p_download depend
        // on copy dates and are set in refreshFromModel.
        p_uploadConfig.setTitle(GlobalResources.
            getLocalString("SetupBackupView.Title.UploadConfig"));

        p_uploadStatus.setTitle(GlobalResources.
            getLocalString("SetupBackupView.Title.UploadStatus"));
        
        p_downloadConfig.setTitle(GlobalResources.
            getLocalString("SetupBackupView.Title.DownloadConfig"));

        p_downloadStatus.setTitle(GlobalResources.
            getLocalString("SetupBackupView.Title.DownloadStatus"));
      
        // Both button panels use the shared default GridLayout, one row of equal cells, so every
        // button in a panel is as wide as the widest one.
        p_buttons.setLayout(gridLayout);
        p_button.setLayout(gridLayout);

        b_download.setText(GlobalResources.getLocalString(
            "SetupBackupView.Button.Download"));
        b_apply.setText(GlobalResources.getLocalString(
        		"SetupBackupView.Button.Apply"));
        
        b_delete.setText(GlobalResources.getLocalString(
        		"SetupBackupView.Button.Delete"));
        
        // Each action command is the "invokedialog:" prefix followed by the class name of the
        // dialog content for that button.
        b_apply.setActionCommand(
            "invokedialog:" +
            "com.selsaVo.pcgui.view.dialog.SetupApplyDialogContent");
        
        b_delete.setActionCommand(
            "invokedialog:" +
            "com.selsaVo.pcgui.view.dialog.CancelSetupDialogContent");
        
        b_download.setActionCommand(
            "invokedialog:" +
            "com.selsaVo.pcgui.view.dialog.SetupCopyDialogContent");
        
        // The 5-pixel gap is set on the shared GridLayout, so it spaces the buttons and the config
        // columns alike.
        gridLayout.setHgap(5);
        p_buttons.setOpaque(false);
        p_uploadConfig.setLayout(gridLayout);
        // The sub-group and column panels are non-opaque, so they paint no background of their own
        // and the group panel behind them shows through.
        p_uploadConfig.setOpaque(false);
        p_uploadConfigLeft.setLayout(gridBagLayout);
        p_uploadConfigMiddle.setLayout(gridBagLayout);
        p_uploadConfigRight.setLayout(gridBagLayout);
        p_uploadConfigRightPTP.setLayout(gridBagLayout);
        p_uploadConfigLeft.setOpaque(false);
        p_uploadConfigMiddle.setOpaque(false);
        p_uploadConfigRight.setOpaque(false);
        p_uploadConfigRightPTP.setOpaque(false);
        p_downloadConfig.setLayout(gridLayout);
        p_downloadConfig.setOpaque(false);
        p_downloadConfigLeft.setLayout(gridBagLayout);
        p_downloadConfigMiddle.setLayout(gridBagLayout);
        p_downloadConfigRight.setLayout(gridBagLayout);
        p_downloadConfigRightPTP.setLayout(gridBagLayout);
        p_downloadConfigLeft.setOpaque(false);
        p_downloadConfigMiddle.setOpaque(false);
        p_downloadConfigRight.setOpaque(false);
        p_downloadConfigRightPTP.setOpaque(false);

        b_upload.setText(GlobalResources.getLocalString(
            "SetupBackupView.Button.Upload"));
        // Upload's preferred size is copied from download after download's text was set above.
        // This keeps the two buttons the same size, even though upload sits alone in its own
        // panel.
        b_upload.setPreferredSize(new Dimension(b_download
            .getPreferredSize()));
        b_upload.setActionCommand(
            "invokedialog:" +
            "com.selsaVo.pcgui.view.dialog.SetupSaveDialogContent");
		
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the upper group takes the rest of
        // its row. It fills horizontally and has no vertical weight.
        this.add(p_upload,              new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_upload.add(p_uploadConfig,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        // All four columns are added here, so until setVersionSupport rebuilds the section, each
        // takes a quarter of the width.
        p_uploadConfig.add(p_uploadConfigLeft, null);
        p_uploadConfig.add(p_uploadConfigMiddle, null);
        p_uploadConfig.add(p_uploadConfigRight, null);
        p_uploadConfig.add(p_uploadConfigRightPTP, null);
        
        p_upload.add(p_uploadStatus,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        p_uploadConfigLeft.add(l_runTid,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_uploadConfigLeft.add(v_runTid,      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_uploadConfigLeft.add(l_runIpAddr,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_uploadConfigLeft.add(v_runIpAddr,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        // The craft row carries weighty 1.0 with NORTHWEST anchors, so spare column height goes
        // below it and the rows stay packed at the top.
        p_uploadConfigLeft.add(l_runCraft,    new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_uploadConfigLeft.add(v_runCraft,  new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        p_uploadConfigMiddle.add(l_runNodeConfig,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigMiddle.add(v_runNodeConfig,        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_uploadConfigMiddle.add(l_runCtcMode,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigMiddle.add(v_runCtcMode,           new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_uploadConfigMiddle.add(l_runHslMode,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigMiddle.add(v_runHslMode,         new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        p_uploadConfigRight.add(l_runSduType,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRight.add(v_runSduType,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_uploadConfigRight.add(l_runChsType,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRight.add(v_runChsType,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));    
       
        // In the Right column, the software revision and preset rows both carry weighty 1.0, so
        // spare height is shared between them.
        p_uploadConfigRight.add(l_runSwRev,         new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRight.add(v_runSwRev,       new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        p_uploadConfigRight.add(l_runPreset,          new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRight.add(v_runPreset,        new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        // RightPTP rows begin at gridy 3. GridBagLayout gives rows with no components no height,
        // so these rows still start at the top of the column.
        p_uploadConfigRightPTP.add((l_runVlanMode), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRightPTP.add((v_runVlanMode), new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_uploadConfigRightPTP.add((l_runSduTypePTP),       new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRightPTP.add((v_runSduTypePTP),       new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_uploadConfigRightPTP.add((l_runMluType),       new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadConfigRightPTP.add((v_runMluType),       new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        // Only the status-word labels are bold, which sets the status apart from the message and
        // description around it.
        v_uploadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));  
        v_downloadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));   
        
        p_uploadStatus.add(v_uploadStatus,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_uploadStatus.add(v_uploadStatusBold,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_uploadStatus.add(v_uploadFailDesc,        new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // The download group fills both ways with weightx 1.0 but no weighty. Vertical spare space
        // goes to row 3, where the button panel has weighty 1.0.
        this.add(p_download,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(7, 0, 3, 0), 0, 0));
        p_download.add(p_downloadConfig,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        p_download.add(p_downloadStatus,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfig.add(p_downloadConfigLeft, null);
        p_downloadConfig.add(p_downloadConfigMiddle, null);
        p_downloadConfig.add(p_downloadConfigRight, null);
        p_downloadConfig.add(p_downloadConfigRightPTP, null);
        
        p_downloadConfigLeft.add(l_newTid,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_downloadConfigLeft.add(v_newTid,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigLeft.add(l_newIpAddr,           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_downloadConfigLeft.add(v_newIpAddr,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigLeft.add(l_newCraft,        new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_downloadConfigLeft.add(v_newCraft,      new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        p_downloadConfigMiddle.add(l_newNodeConfig,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigMiddle.add(v_newNodeConfig,        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigMiddle.add(l_newCtcMode,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigMiddle.add(v_newCtcMode,            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigMiddle.add(l_newHslMode,              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));        
        p_downloadConfigMiddle.add(v_newHslMode,            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));               
        
        p_downloadConfigRight.add(l_newSduType,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigRight.add(v_newSduType,           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigRight.add(l_newChsType,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigRight.add(v_newChsType,           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));       
        p_downloadConfigRight.add(l_newSwRev,              new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));        
        p_downloadConfigRight.add(v_newSwRev,            new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigRight.add(l_newPreset,             new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));  
        p_downloadConfigRight.add(v_newPreset,           new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
       
        p_downloadConfigRightPTP.add((l_newVlanMode),       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigRightPTP.add((v_newVlanMode),       new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigRightPTP.add((l_newSduTypePTP),         new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigRightPTP.add((v_newSduTypePTP),       new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_downloadConfigRightPTP.add((l_newMluType),         new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadConfigRightPTP.add((v_newMluType),       new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        p_downloadStatus.add(v_downloadStatus,           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_downloadStatus.add(v_downloadStatusBold,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_downloadStatus.add(v_downloadFailDesc,       new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));    
        // The completion message takes row 1 of the download status panel and spans the three
        // columns of the status row above it.
        p_downloadStatus.add(v_completedStatus,            new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        
        // The delete, apply and download buttons sit in row 3, anchored at its top-right corner.
        this.add(p_buttons,            new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 9, 0, 3), 0, 0));
        p_buttons.add(b_delete, null);
        p_buttons.add(b_apply, null);
        p_buttons.add(b_download, null);

        // Row 1 lies between the two groups. The upload button panel is anchored bottom-right
        // there, just under the upper group.
        this.add(p_button, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 9, 0, 3), 0, 0));
        p_button.add(b_upload, null);
        // The peer link shares row 3 with the button panel but is anchored bottom-left while the
        // buttons are anchored top-right. Its weightx of 1.0 gives that column the spare width.
        this.add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
    }
}
