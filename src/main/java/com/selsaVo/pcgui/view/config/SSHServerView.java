/*
 * Builds a Swing configuration screen for an SSH server. It shows the public-key authentication
 * state, the server key's signature, type, size and generation status, and a single-selection
 * table of keys with add, replace and delete buttons. The constructor lays out the components
 * through jbInit and binds the replace and delete buttons to the table. setModelObject hands the
 * model's table data to the table, and refreshFromModel then copies model values into the labels.
 * refreshFromModel also decides which buttons are enabled and which dialog, error or navigation
 * command each one carries. getSelectedKey maps the table selection back onto the same model table
 * data.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.SSHServer;
import com.selsaVo.mlenum.ProgStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.ProgressBarPanel;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.GroupPanel;
import com.selsaVo.pcgui.comp.LinkButton;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.SSHServerModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SSHServerView extends ConfigView{
    private static final String TABLE_NAME = "SSHServerTable";
    /**
     * Column keys are built from the table name, giving "SSHServerTable.KeyId" here and
     * "SSHServerTable.AuthKey" below.
     */
    private static final String KEY_NAME_COLUMN = TABLE_NAME+".KeyId";
    private static final String KEY_SIGN_COLUMN = TABLE_NAME + ".AuthKey";
    /**
     * Orders keys by comparing the string forms of their key ids lexicographically, so an id of
     * "10" sorts before "9". A null key id would throw from toString, and any non-Key row would
     * fail the cast.
     */
    private static final Comparator KEY_NAME_COMPARATOR= new Comparator(){
        public int compare(Object o1, Object o2) {
            return ((SSHServer.Key)o1).getKeyId().toString().compareTo(((SSHServer.Key)o2).getKeyId().toString());
        }
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Orders keys lexicographically by the string form of their auth key, with the same null and
     * cast behaviour as the key-id comparator.
     */
    private static final Comparator KEY_SIGN_COMPARATOR= new Comparator(){
        public int compare(Object o1, Object o2) {
            return ((SSHServer.Key)o1).getAuthKey().toString().compareTo(((SSHServer.Key)o2).getAuthKey().toString());
        }
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Defines two column descriptors, key id and auth key, each with its own comparator; the
     * auth-key column is given 480 against 100 for the id column.
     */
    private static final EntityTable.ColumnDescriptor[] columns = 
        { new EntityTable.ColumnDescriptor(KEY_NAME_COLUMN, 100, KEY_NAME_COMPARATOR), 
          new EntityTable.ColumnDescriptor(KEY_SIGN_COLUMN, 480, KEY_SIGN_COMPARATOR),
        };
    /**
     * The one table instance is shared by the replace and delete buttons, setModelObject and
     * getSelectedKey.
     */
    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    DynamicButton b_replace = new DynamicButton();
    DynamicButton b_delete = new DynamicButton();
    DynamicButton b_add = new DynamicButton();
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_generate = new DynamicButton();
    FlowLayout flowLayout1 = new FlowLayout();
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_keys = new GroupPanel();
    GroupPanel p_details = new GroupPanel();
    FieldLabel l_publicKeyAuthen = new FieldLabel();
    ValueLabel v_publicKeyAuthen = new ValueLabel();
    FieldLabel l_publicKeySign = new FieldLabel();
    ValueLabel v_publicKeySign = new ValueLabel();
    FieldLabel l_publicKeyType = new FieldLabel();
    ValueLabel v_publicKeyType = new ValueLabel();
    FieldLabel l_publicKeySize = new FieldLabel();
    ValueLabel v_publicKeySize = new ValueLabel();
    FieldLabel l_keyGenStatus = new FieldLabel();
    ValueLabel v_keyGenStatus = new ValueLabel();
    ProgressBarPanel progress =  new ProgressBarPanel();
    /**
     * Link that navigates to the same SSH server screen on the peer or attached element; the
     * constructor keeps it enabled even when the screen is read-only.
     */
    LinkButton b_viewpeer = new LinkButton();


    /**
     * Tree-label and title patterns come from localized resources. An exception from jbInit is
     * only printed, so construction still finishes with whatever layout was built. Replace and
     * delete then get enable criterion 0 and the table, and the table is limited to one selected
     * row, which getSelectedKey relies on.
     */
    public SSHServerView() 
    {
        super(ConfigViewTypeSpecifier.SSHSERVER);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TitleFormat"));  
        try 
        {
            jbInit();
        }
        catch(Exception e) 
        {
            e.printStackTrace();
        }
        b_replace.setEnableCriterion(0);
        b_delete.setEnableCriterion(0);
        b_replace.setEntityTable(table);
        b_delete.setEntityTable(table);  
        b_viewpeer.setEnabledOnReadOnly(true);
        table.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * The superclass refresh runs first, then the model is cast to SSHServerModel, so any other
     * model type throws ClassCastException here.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        SSHServerModel model = (SSHServerModel)super.getModel();
        v_publicKeyAuthen.setText(
                model.isAuthEnabled() ? 
                        GlobalResources.getLocalString("SSHServerView.AuthEnabled")
                        : GlobalResources.getLocalString("SSHServerView.AuthDisabled"));
        v_publicKeySign.setText(model.getKeySign());
        // The model's key type and generation status are used directly as localization keys.
        v_publicKeyType.setText(GlobalResources.getLocalString(model.getKeyType()));
        // The key size is inserted into the localized "Bits" pattern; with a pattern of "{0} bits"
        // and a size of 2048 the label reads "2048 bits".
        v_publicKeySize.setText(MessageFormat.format(GlobalResources.getLocalString("SSHServerView.Bits"), model.getKeySize().toString()));
        v_keyGenStatus.setText(GlobalResources.getLocalString(model.getKeyGenStatus()));
        // Generate is enabled only after the previous key generation has reached COMPLETED.
        b_generate.setEnabled(model.getKeyGenStatus()==ProgStatus.COMPLETED);
        // Configure needs at least one key or authentication already enabled, and the next line
        // also turns it off while an operation is in progress. For example, 0 keys with auth off
        // disables it, and 3 keys during progress also disables it.
        b_config.setEnabled(model.getKeyListCount()!=0 || model.isAuthEnabled());
        b_config.setEnabled(b_config.isEnabled() && !model.isInProgress());
        // Replace is usable only when the key list is non-empty.
        updateEditVisibility(model.getKeyListCount()!=0);
        // Delete is turned off only when exactly one key remains and authentication is enabled.
        // With 1 key and auth off it stays usable, and with 0 keys and auth on the condition is
        // also true.
        updateDeleteVisibility(model.getKeyListCount()!=1 || !model.isAuthEnabled());
        // with 20 keys the add button only reports that the list is full
        if(model.getKeyListCount()<20)
            b_add.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SSHServerAddKeyDialogContent");
        else
            b_add.setActionCommand("showerror:SSHServerView.KeyListIsFull");
        
        // This can only keep or clear the link's current enabled state; nothing in this method
        // re-enables it once it is off.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled()&&model.isPeerAdminable());
        if(b_viewpeer.isEnabled()) 
        {
            // When the element is attached the command targets "peer", otherwise "attached",
            // giving for example "navigate:peer:com.selsaVo.pcgui.model.config.SSHServerModel".
            b_viewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer":"attached")+
            ":com.selsaVo.pcgui.model.config.SSHServerModel");
        }
        // The progress bar is visible only while the model reports progress, and its percentage is
        // updated only in that case.
        progress.setVisible(model.isInProgress());
        if(model.isInProgress())
            progress.setProgressValue(model.getPercentDone());
        
        b_viewpeer.setText(GlobalResources.getLocalString("SSHServerView.ViewInPeer"));
        table.refresh();
    }
    /**
     * A null model clears the table data; any other model is cast to SSHServerModel to supply the
     * rows.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        this.table.setEntityTableData(model==null?null:((SSHServerModel)model).getTableData());       
    }

    /**
     * Lays out rows top to bottom: configuration group, keys group with the progress bar beside
     * it, details group, key table, and then the peer link on the left with the button strip on
     * the right. A gridwidth of 0 is GridBagConstraints.REMAINDER, so the three groups span the
     * rest of their row.
     */
    private void jbInit() throws Exception 
    {        
        this.setLayout(gridBagLayout1);

        table.setBackground(Color.white);
        table.setColumns(columns);
        
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        progress.setMinimumSize(new Dimension(190, 30));
        p_keys.setMinimumSize(new Dimension(259, 119));
        p_keys.setPreferredSize(new Dimension(259, 119));
        p_config.setTitle(GlobalResources.getLocalString("SSHServerView.ConfigPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("SSHServerView.DetailsPanelTitle"));
        p_keys.setTitle(GlobalResources.getLocalString("SSHServerView.KeysPanelTitle"));
        l_publicKeyAuthen.setText(GlobalResources.getLocalString("SSHServerView.PublicKeyAuthen"));
        l_publicKeySign.setText(GlobalResources.getLocalString("SSHServerView.PublicKeySign"));
        l_publicKeyType.setText(GlobalResources.getLocalString("SSHServerView.KeyType"));
        l_publicKeySize.setText(GlobalResources.getLocalString("SSHServerView.KeySize"));
        l_keyGenStatus.setText(GlobalResources.getLocalString("SSHServerView.KeyGenStatus"));
        b_replace.setText(GlobalResources.getLocalString("SSHServerView.ReplaceKey"));
        b_delete.setText(GlobalResources.getLocalString("SSHServerView.DeleteKey"));
        b_add.setText(GlobalResources.getLocalString("SSHServerView.AddKey"));
        b_config.setText(GlobalResources.getLocalString("SSHServerView.Configure"));
        b_generate.setText(GlobalResources.getLocalString("SSHServerView.GenerateKey"));
        // These four commands are fixed here, while the add command is reassigned on each refresh
        // because it depends on the key count.
        b_delete.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SSHServerDeleteKeyDialogContent");
        b_replace.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SSHServerEditKeyDialogContent");
        b_config.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SSHServerConfigDialogContent");
        b_generate.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.SSHServerKeyGenDialogContent");
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        // Placeholder text remains until the first refreshFromModel.
        v_publicKeyAuthen.setText("---");
        v_publicKeySign.setText("---");
        v_publicKeyType.setText("---");
        v_publicKeySize.setText("---");
        v_keyGenStatus.setText("---");
        this.add(p_config, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_config.add(l_publicKeyAuthen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_config.add(v_publicKeyAuthen, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_config.add(b_config, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        this.add(p_keys, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_keys.add(l_publicKeySign, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeySign, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_publicKeyType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeyType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_publicKeySize, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeySize, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_keyGenStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_keyGenStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(b_generate, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 3), 0, 0));
        // The progress bar sits in column 1 of the keys row, pushed down by a 50-pixel top inset
        // and aligned to the east.
        this.add(progress, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(50, 0, 0, 0), 0, -1));
        this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // The scroll pane is the only component with vertical weight, so it takes all extra
        // height, and it spans both columns.
        this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 2, 3), 0, 0));
        this.add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
        // The strip shows add, replace and delete from left to right, 4 pixels apart.
        jPanel1.add(b_add, null);
        jPanel1.add(b_replace, null);
        jPanel1.add(b_delete, null);
    }
    /**
     * When true, this turns dynamic refresh back on for replace and refreshes all three buttons at
     * once. When false, disabling replace and stopping its dynamic refresh is queued with
     * invokeLater, so it runs after the events already pending on the event thread.
     */
    public void updateEditVisibility(boolean isVisibile)
    {
        if (isVisibile)
        {
            b_replace.setDynamicRefreshEnabled(true);
            b_replace.refresh();
            b_delete.refresh();
            b_add.refresh();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() 
                {
                    b_replace.setEnabled(false);
                    b_replace.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /**
     * Works the same way as updateEditVisibility, but switches the delete button's dynamic refresh
     * on or off.
     */
    public void updateDeleteVisibility(boolean isVisibile)
    {
        if (isVisibile)
        {
            b_delete.setDynamicRefreshEnabled(true);
            b_replace.refresh();
            b_delete.refresh();
            b_add.refresh();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() 
                {
                    b_delete.setEnabled(false);
                    b_delete.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    public AgentEntity[] getSelctedEntities()
    {
        return table.getSelectedEntities();
    }
    /**
     * A selected row of -1 means no selection and yields null; otherwise the row index is looked
     * up in the model's table data and cast to a key.
     */
    public SSHServer.Key getSelectedKey()
    {
        int row = table.getSelectedRow();
        return (SSHServer.Key)((row==-1) ? null : ((SSHServerModel)model).getTableData().getEntityAt(row));
    }
    
    /**
     * The peer link's support comes from the given version object, so a null argument throws here.
     */
    public void setVersionSupport(MLSupport ver)
    {
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }
    
}
