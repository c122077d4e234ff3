/*
 * Builds the equipment list screen: a table of the network element's cards with a row of action
 * buttons, a peer navigation link and a note line underneath. Each time the table selection
 * settles, four check methods test the selected entities against the screen model and the
 * element's supported features. Each check returns null or a message key, and that result becomes
 * the matching button's action command, either a dialog to open or an error to show.
 * setModelObject supplies the table data, setVersionSupport adjusts buttons and selection mode to
 * the element's feature levels, and refreshFromModel redraws the table, the fake-modem note and
 * the peer link.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.MLU;
import com.selsaVo.metalight.SDU;
import com.selsaVo.metalight.SFP;
import com.selsaVo.metalight.logic.MLUStatus;
import com.selsaVo.metalight.logic.SDUStatus;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.AlarmProvisioningButton;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.NoteLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.EQPTListModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

/**
 * Equipment list screen UI presentation
 */
public class EQPTListView extends ConfigView
{
    /**
     * Every column key and property below is prefixed with this name, so each key names both the
     * table and its column.
     */
    private static final String TABLE_NAME = "EQPTListTable";

    private static final String AID_COLUMN = TABLE_NAME + ".AID";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String CTYPECONF_PROPERTY = TABLE_NAME + ".CTypeConfig";
    private static final String CTYPEINV_PROPERTY = TABLE_NAME + ".CTypeInventory";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String SWVER_COLUMN = TABLE_NAME + ".SWVersion";

    /**
     * The order of this array is the order of the columns that jbInit hands to the table. Each
     * entry pairs a column key with a number given to the descriptor.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
        new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 46),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 46),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 91),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, 154),
        new EntityTable.ColumnDescriptor(CTYPECONF_PROPERTY, 66),
        new EntityTable.ColumnDescriptor(CTYPEINV_PROPERTY, 105),
        new EntityTable.ColumnDescriptor(SWVER_COLUMN, 72)
    };

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_restart = new DynamicButton();
    DynamicButton b_protSW = new DynamicButton();
    DynamicButton b_protLock = new DynamicButton();
    DynamicButton b_inventory = new DynamicButton();
    LinkButton b_viewpeer = new LinkButton();
    AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    EntityTable table = new EntityTable();
    JTableHeader header = table.getTableHeader();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Stays empty unless some MLU in the table has entered fake modems; refreshFromModel fills it.
     */
    NoteLabel note_fakemlu = new NoteLabel(3, 30);
    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Renderers are set before jbInit lays out the table. The selection listener and the button
     * wiring come after it, so they run even if jbInit throws, because that exception is only
     * printed.
     */
    public EQPTListView()
    {
        super(ConfigViewTypeSpecifier.EQUIPMENTLIST);
        treeLabelFormat = new MessageFormat(
            GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
            GlobalResources.getLocalString("EQPTListView.TitleFormat"));
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Events that are still adjusting and events arriving before any model is set are
                // ignored, so the checks only run once the selection is final and the model can be
                // cast.
                if (!e.getValueIsAdjusting() && model != null)
                {
                    AgentEntity[] selEntities = table.getSelectedEntities();
                    // With nothing selected the method returns early, leaving the action commands
                    // and button text from the previous selection in place.
                    if (selEntities.length == 0)
                        return;

                    // All four checks run on every selection change, so each button's command is
                    // ready before it is pressed. A null result means the action is allowed;
                    // otherwise the string is a message key.
                    String configError = checkConfig(selEntities);
                    String protLockError = checkProtLock(selEntities);
                    String protSwitchError = checkProtSwitch(selEntities);
                    String restartError = checkRestart(selEntities);
                    if (configError == null)
                    {
                        // The dialog is picked from the type of the first selected entity only.
                        // For example, a single SFP opens the equipment configuration dialog, and
                        // a single MLU opens the MLU dialog.
                        if (selEntities[0] instanceof SFP)
                            b_config.setActionCommand("invokedialog:" +
                            "com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:" +
                            "com.selsaVo.pcgui.view.dialog.EQPTConfigDialogContent");
                        else
                            b_config.setActionCommand("invokedialog:" +
                            "com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:" +
                            "com.selsaVo.pcgui.view.dialog.MLUConfigDialogContent");
                    }
                    else
                    {
                        b_config.setActionCommand("showerror:" + configError);
                    }

                    // A null restartError guarantees a single selection, because checkRestart
                    // rejects any selection of more than one entity. The first entity therefore
                    // decides whether the MLU or the SDU restart dialog opens.
                    b_restart.setActionCommand(restartError == null ?
                        (selEntities[0] instanceof MLU ? 
                            ("invokedialog:" + "com.selsaVo.pcgui.view.dialog.InitMLUDialogContent") : ("invokedialog:" + "com.selsaVo.pcgui.view.dialog.InitSDUDialogContent")) : 
                        "showerror:" + restartError);

                    b_protLock.setActionCommand(
                        protLockError == null ? "invokedialog:" +
                            "com.selsaVo.pcgui.view.dialog.ProtLockDialogContent" :
                        "showerror:" + protLockError);

                    b_protSW.setActionCommand(
                        protSwitchError == null ? "invokedialog:" +
                            "com.selsaVo.pcgui.view.dialog.ProtSwitchDialogContent" :
                        "showerror:" + protSwitchError);

                    EQPTListModel eqlm = (EQPTListModel)model;
                    // The label flips between lock and release only for a single MLU. For any
                    // other selection it keeps whatever text it last had.
                    if ((selEntities.length == 1) && (selEntities[0] instanceof MLU))
                    {
                        b_protLock.setText(
                            MLUStatus.isLocked((MLU)selEntities[0]) ?
                            GlobalResources.getLocalString("EQPTListView.b_ReleaseProtLock") :
                        GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
                    }
                }
            }
        });

        // Each table-driven button is linked to the table and given the same criterion and
        // disabled-entity settings. The inventory button and the peer link are not linked to the
        // table; they are only allowed to stay enabled in read-only mode.
        b_config.setEntityTable(table);
        b_config.setEnableCriterion(1);
        b_config.setEnabledWhenEntityDisabled(true);
        b_restart.setEntityTable(table);
        b_restart.setEnableCriterion(1);
        b_restart.setEnabledWhenEntityDisabled(true);
        b_alarms.setEntityTable(table);
        b_alarms.setEnableCriterion(1);
        b_alarms.setEnabledWhenEntityDisabled(true);
        b_protSW.setEntityTable(table);
        b_protSW.setEnableCriterion(1);
        b_protSW.setEnabledWhenEntityDisabled(true);
        b_protLock.setEntityTable(table);
        b_protLock.setEnableCriterion(1);
        b_protLock.setEnabledWhenEntityDisabled(true);
        b_viewpeer.setEnabledOnReadOnly(true);
        b_inventory.setEnabledOnReadOnly(true);
    }

    /**
     * Returns null when configuration is allowed. The first SFP found decides the result by
     * itself: error if its Ethernet port is enabled, otherwise null, and MLUs listed after it are
     * not checked. Any other non-MLU card gives a wrong-card key, and the key's wording depends on
     * SFP card support and on the selection size.
     */
    private String checkConfig(AgentEntity[] selEntities)
    {
        String msg = null;
        for (int i = 0; i < selEntities.length; i++)
        {
            if (selEntities[i] instanceof SFP)
            {
                if (((SFP)selEntities[i]).getEthernetPort().isEnabled())
                    msg = "EQPTList.ErrorMsg.Config.EthEnabled";
                return msg;
            }
            else if (!(selEntities[i] instanceof MLU))
            {
                if (!((EQPTListModel)model).getMetaLightNE().
                    isSupported(SupportItem.SFP_CARD))
                    msg = selEntities.length == 1 ? "EQPTList.ErrorMsg.Config.WrongCardWithoutSFP" : "EQPTList.ErrorMsg.Config.WrongCardsWithoutSFP";
                else
                    msg = selEntities.length == 1 ? "EQPTList.ErrorMsg.Config.WrongCard" : "EQPTList.ErrorMsg.Config.WrongCards";
                return msg;
            }
        }
            
        // Only MLUs reach this point, so the casts below hold. With MLU protection on, an MLU
        // whose AID equals EQPTAid.MLU(4) blocks configuration for the whole selection.
        if (((EQPTListModel)model).getMLUProt() == BoolYN.YES)
        {
            for (int i = 0; i < selEntities.length; i++)
            {
                if (((MLU)selEntities[i]).getAID() == EQPTAid.MLU(4))
                {
                    msg = "EQPTList.ErrorMsg.Config.ProtectionCard";
                    return msg;
                }
            }
        }
        // A single locked MLU in the selection blocks configuration.
        for (int i = 0; i < selEntities.length; i++)
        {
            if (MLUStatus.isLocked((MLU)selEntities[i]))
            {
                msg = "EQPTList.ErrorMsg.Config.LockedCard";
                return msg;
            }
        }
        // The qualified-modems test runs before the slot test for each MLU. Slot 3 is rejected
        // only when the element supports FORMATER_PROPERTY_2_1 but not MLU_CARD_SINGLE.
        for (int i = 0; i < selEntities.length; i++)
        {
            if (((EQPTListModel)model).hasQualifiedModems((MLU)selEntities[i]))
            {
                if (((EQPTListModel)model).getMetaLightNE().isSupported(SupportItem.HSL_SINGLE))
                    msg = selEntities.length == 1 ? "EQPTList.ErrorMsg.Config.HasQualifiedModemsPTP.Single" : "EQPTList.ErrorMsg.Config.HasQualifiedModemsPTP.Multiple";
                else
                    msg = selEntities.length == 1 ? "EQPTList.ErrorMsg.Config.HasQualifiedModems.Single" : "EQPTList.ErrorMsg.Config.HasQualifiedModems.Multiple";
                return msg;
            }
            else if (model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_2_1) &&
                !model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_SINGLE))
            {
                if (((MLU)selEntities[i]).getSlotNumber() == 3)
                {
                    msg = "EQPTList.ErrorMsg.Config.MLU3InML210";
                    return msg;
                }
            }
        }

        return null;
    }

    /**
     * Only one card can be restarted at a time, and the error key wording follows SDU_CARD_SINGLE
     * support. An MLU must be enabled and equipped. An SDU is accepted only on elements without
     * SDU_CARD_SINGLE support and must also be enabled and equipped. Every other case gives a
     * wrong-card key.
     */
    private String checkRestart(AgentEntity[] selEntities)
    {
        String msg = null;

        if (selEntities.length > 1)
        {
            msg = model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ?
                "EQPTList.ErrorMsg.Restart.MultiSelection" : "EQPTList.ErrorMsg.Restart.MultiSelection210";
        }
        else 
        {
            Card card = (Card)selEntities[0];
            if (card instanceof MLU) 
            {
                if (!card.isEnabled())
                    msg = "EQPTList.ErrorMsg.Restart.DeletedMLU";
                else if (MLUStatus.isUnequipped((MLU)card))
                    msg = "EQPTList.ErrorMsg.Restart.UnequippedMLU";
            }
            else if ((card instanceof SDU) && !model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE))
            {
                if (!card.isEnabled())
                    msg = "EQPTList.ErrorMsg.Restart.DeletedSDU";
                else if (SDUStatus.getSDUStatus((SDU)card).isUnequipped())
                    msg = "EQPTList.ErrorMsg.Restart.UnequippedSDU";
            }
            else
                msg = model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_SINGLE) ?
                    "EQPTList.ErrorMsg.Restart.WrongCard" : "EQPTList.ErrorMsg.Restart.WrongCard210";
        }
        return msg;
    }

    /**
     * The lock state of the first selected MLU sets the mode: unlocked means a lock request,
     * locked means a release. For example, [unlocked active, locked] fails at index 1 with
     * MLUAlreadyLocked, and [locked, unlocked] fails at index 1 with MLUAlreadyReleased.
     */
    private String checkProtLock(AgentEntity[] selEntities)
    {
        EQPTListModel model = (EQPTListModel)this.model;
        String msg = null;
        for (int i = 0; i < selEntities.length; i++)
        {
            // The type test runs at index 0 before element 0 is ever cast, so the casts of
            // selEntities[0] below are only reached once it is known to be an MLU.
            if (!(selEntities[i] instanceof MLU))
            {
                msg = selEntities.length == 1 ? "EQPTList.ErrorMsg.ProtLock.WrongCard" : "EQPTList.ErrorMsg.ProtLock.WrongCards";
                return msg;
            }

            if (!MLUStatus.isLocked((MLU)selEntities[0]))
            {
                // In lock mode every selected MLU must be active and not yet locked. An inactive,
                // unlocked card reports not-active before the already-locked test is reached.
                if (!MLUStatus.isActive((MLU)selEntities[i]) &&!MLUStatus.isLocked((MLU)selEntities[i]))
                {
                    msg = selEntities.length == 1 ? "EQPTList.ErrorMsg.ProtLock.MLUNotActive" : "EQPTList.ErrorMsg.ProtLock.MLUsNotActive";
                    return msg;
                }
                else if (MLUStatus.isLocked((MLU)selEntities[i]))
                {
                    msg = "EQPTList.ErrorMsg.ProtLock.MLUAlreadyLocked";
                    return msg;
                }
            }

            // In release mode every selected MLU must already be locked.
            if (MLUStatus.isLocked((MLU)selEntities[0]) &&!MLUStatus.isLocked((MLU)selEntities[i]))
            {
                msg = "EQPTList.ErrorMsg.ProtLock.MLUAlreadyReleased";
                return msg;
            }
        }
        return null;
    }

    /**
     * Returns null without checking anything when the element supports neither SDU nor MLU
     * protection, so the switch is then never blocked here.
     */
    private String checkProtSwitch(AgentEntity[] selEntities)
    {
        if (model.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT) ||
            model.getMetaLightNE().isSupported(SupportItem.MLU_CARD_PROT))
        {
            if (selEntities.length > 1)
                return "EQPTList.ErrorMsg.ProtSW.MultiSelection";
            else
            {
                Card card = (Card)selEntities[0];
                EQPTListModel model = (EQPTListModel)this.model;
                // An MLU passes only if MLU protection is on and the card is active and not
                // locked. A card in any slot other than 4 also needs MLU 4 to be unlocked.
                if (card instanceof MLU)
                {
                    if (model.getMLUProt() != BoolYN.YES)
                        return "EQPTList.ErrorMsg.ProtSW.MLUProtOff";
                    else if (!MLUStatus.isActive((MLU)card))
                        return "EQPTList.ErrorMsg.ProtSW.MLUNotActive";
                    else if (MLUStatus.isLocked((MLU)card))
                        return "EQPTList.ErrorMsg.ProtSW.MLULocked";
                    else if ((((MLU)card).getSlotNumber() != 4) &&
                        (MLUStatus.isLocked(model.getMetaLightNE().getMLU(4))))
                        return "EQPTList.ErrorMsg.ProtSW.MLU4Locked";
                }
                else if (card instanceof SDU)
                {
                    // An SDU passes only if SDU protection is on, the card is active and the model
                    // reports the standby SDU status as STANDBY.
                    if (model.getSDUProt() != BoolYN.YES)
                        return "EQPTList.ErrorMsg.ProtSW.NOSDUProt";
                    else if (!((SDU)card).isActive())
                        return "EQPTList.ErrorMsg.ProtSW.NotActiveSDU";
                    else if (model.getStandBySDUStatus() != SDUStatus.STANDBY)
                        return "EQPTList.ErrorMsg.ProtSW.NoStandBySDU";
                }
                else 
                    return "EQPTList.ErrorMsg.ProtSW.WrongCard";
            }
        }
        return null;
    }

    /**
     * The table data comes from the model's own table data. A null model clears the table instead
     * of being cast.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        table.setEntityTableData(model == null ? null :
            ((EQPTListModel)model).getTableData());
    }

     public void setVersionSupport(MLSupport support)
     {
         // The protection switch covers both card kinds, so it takes the higher of the MLU and SDU
         // protection support levels, while the lock button follows MLU protection support alone.
         b_protSW.setSupport(Math.max(support.getMLUProtSupport(), support.getSDUProtSupport()));
         b_protLock.setSupport(support.getMLUProtSupport());
         b_viewpeer.setSupport(support.getRtAsPeerSupport());

         // Multiple rows can be selected only when SDU protection support equals 3. At any other
         // value the table is limited to one row, so the multi-selection error keys cannot arise.
         table.setSelectionMode(
            support.getSDUProtSupport() == 3 ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
            ListSelectionModel.SINGLE_SELECTION);

         // Restart and configure are hidden exactly when Ml50 card support equals 3 and shown
         // again for every other value, so a later call can undo an earlier hide.
         if (support.getMl50CardSupport() == 3)
         {
             b_restart.setVisible(false);
             b_config.setVisible(false);
         }
         else
         {
             b_restart.setVisible(true);
             b_config.setVisible(true);
         }
     }

    /**
     * The base refresh runs first, then the table, so the scan below reads the table's refreshed
     * rows.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        table.refresh();
        // The note is cleared first and set again only if some MLU in the table has entered fake
        // modems. The loop stops at the first one found, since one match is enough to show it.
        note_fakemlu.setText("");
        for (int i = 0; i < table.getEntityTableData().getEntityCount(); i++)
        {
            AgentEntity ent = table.getEntityTableData().getEntityAt(i);
            if ((ent instanceof MLU) && ((MLU)ent).hasEnteredFakeModems())
            {
                note_fakemlu.setText(GlobalResources.getLocalString(
                    "EQPTListView.FakeMLUNote"));
                break;
            }
        }

        // ANDing with the current enabled state means this line can only turn the link off, never
        // on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
        if (b_viewpeer.isEnabled())
        {
            // For example, if the element is attached the command becomes
            // "navigate:peer:com.selsaVo.pcgui.model.config.EQPTListModel"; otherwise "attached"
            // replaces "peer".
            b_viewpeer.setActionCommand(new StringBuffer("navigate:").
                   append(model.getMetaLightNE().isAttached() ? "peer" : "attached").
                   append(":com.selsaVo.pcgui.model.config.EQPTListModel").toString());
        }
        // The link text is reset on every refresh, whether or not the link is enabled.
        b_viewpeer.setText(GlobalResources.getLocalString("EQPTListView.b_viewpeer"));
    }

    public AgentEntity[] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }

    /**
     * Grid rows from top to bottom: the framed table spanning two columns, the right-aligned
     * button row, the peer link at the left, then the note. The note has the only nonzero vertical
     * weight, so it takes any extra height.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        table.setColumns(columns);
         jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout2);
        b_config.setMargin(new Insets(-2, 4, -1, 4));
        b_config.setText(GlobalResources.getLocalString("EQPTListView.b_config"));
        b_restart.setMargin(new Insets(-2, 4, -1, 4));
        b_restart.setText(GlobalResources.getLocalString("EQPTListView.b_restart"));
        b_protSW.setMargin(new Insets(-2, 4, -1, 4));
        b_protSW.setText(GlobalResources.getLocalString("EQPTListView.b_ProtSW"));
        b_protLock.setMargin(new Insets(-2, 4, -1, 4));
        b_protLock.setText(GlobalResources.getLocalString("EQPTListView.b_ProtLock"));
        b_inventory.setText(GlobalResources.getLocalString("EQPTListView.b_Inventory"));
        b_inventory.setActionCommand("invokedialog:" +
            "com.selsaVo.pcgui.view.dialog.InventoryListDialogContent");
        b_inventory.setMargin(new Insets(-2, 4, -1, 4));        
        jPanel2.setOpaque(false);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);

        jPanel1.add(table, BorderLayout.CENTER);
        // The header is placed explicitly above the table inside the same bordered panel.
        jPanel1.add(header, BorderLayout.NORTH);
        this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 2), 0, 0));
        this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        this.add(note_fakemlu, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(1, 9, 4, 2), 0, 0));
        // The order of these calls sets the left-to-right order of the buttons in the flow layout.
        jPanel2.add(b_protLock);
        jPanel2.add(b_protSW);
        jPanel2.add(b_inventory);
        jPanel2.add(b_restart);
        jPanel2.add(b_alarms);
        jPanel2.add(b_config);
    }
  }
