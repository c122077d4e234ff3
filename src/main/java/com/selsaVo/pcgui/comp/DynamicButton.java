package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.EnabledAgentEntity;
import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.model.AlarmedScreenModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * DynamicButton automatically enables/disables itself on programmatic request
 * according to the number of selected values in a supplied EntityTable.
 */
public class DynamicButton extends JButton implements ListSelectionListener,MLSupportable {

	// MLSupportUtil support type
	private int supportType = 3;
	// enable criterion
	public  static final  int  SINGLE_SELECTION    = 0;
	public  static final  int  NONEMPTY_SELECTION  = 1;
	public  static final  int  ANY_SELECTION       = 2;
	public  static final  int  ENTITY_TYPE_SELECTION = 3;
  
	protected            ConfigView    containingConfigView = null;
	protected            EntityTable   entityTable          = null;
  /**
   * The showed text on read permission (e.g. View)
   */
	protected            String        readOnlyPermissionText;
  /**
   * The showed text on writing permissions (e.g. Add, Modify)
   */
	protected            String        writePermissionText;

    /**
     *if false the button will be disabled for 'read' privilege. implicitly this is the default value
     */
	protected            boolean       enabledOnReadOnly = false;
    /**
     *if false the button will be disabled for disabled entities. implicitly this is the default value
     */
	protected            boolean       enabledWhenEntityDisabled = false;
    /**
     *if true the button will be also enabled in wizard-mode. implicitly this is the default value
     */
	protected            boolean       enabledOnWizardMode = true;
	
    
        
    /**
     *if true, the button will be enabled/disabled dynamically. <br>
     *By default Button is enabled dynamically
     */  
	private boolean  isDynamicRefreshEnabled = true;
  
	protected          Class         entityClass;
	protected          int           enableCriterion = ANY_SELECTION;
  /**
   * Creates a DynamicButton and initializes it.
   */
	public DynamicButton() {
		setFocusPainted(false);
		try {
			jbInit();
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * A non-null table gets this button as a selection listener; null detaches it from the current
	 * table. Passing a new table does not detach the previous one.
	 */
	public void setEntityTable(EntityTable table)
	{
		if (table != null) {
			entityTable = table;
			entityTable.getSelectionModel().addListSelectionListener(this);
		}
		else
			if (entityTable != null) {
				entityTable.getSelectionModel().removeListSelectionListener(this);
				entityTable = null;
			}
	}
  /**
   * Sets dynamic feature of the button
   * @param isDynamicRefreshEnabled  if false, refresh() leaves the button state unchanged,
   * else counts and sets enable/disable button state. 
   */
	public void setDynamicRefreshEnabled(boolean isDynamicRefreshEnabled)
	{
		this.isDynamicRefreshEnabled = isDynamicRefreshEnabled;
	}
  
  /**
   *
   * See static final fields of this class for criterion value meaning
   */
	public void setEnableCriterion(int criterion)
	{
		enableCriterion = criterion;
	}

	public void setEntityClass(Class cls)
	{
		entityClass = cls;
	}
  
  public void setEnabledOnReadOnly(boolean enabledOnReadOnly)
  {
    this.enabledOnReadOnly = enabledOnReadOnly;
  }
  
  public void setEnabledOnWizardMode(boolean enabledOnWizardMode)
  {
    this.enabledOnWizardMode = enabledOnWizardMode;
  }

	public void setReadOnlyPermissionText(String text)
	{
		readOnlyPermissionText = text;
	}
	public void setWritePermissionText(String text)
	{
		writePermissionText = text;
	}

	public void setEnabledWhenEntityDisabled(boolean val)
	{
		enabledWhenEntityDisabled = val;
	}

	public void valueChanged(ListSelectionEvent evt)
	{
		// refresh() reads the view's model, so selection events are ignored until the button sits
		// inside a ConfigView that has a model.
		if (containingConfigView != null && containingConfigView.getModel() != null)
			refresh();
	}

  /**
   * The ConfigView ancestor is looked up each time the button joins a displayable hierarchy, so
   * moving the button between views updates it.
   */
  public void addNotify()
  {
    super.addNotify();
    containingConfigView = 
                      (ConfigView)SwingUtilities.getAncestorOfClass(ConfigView.class, this);
  }
  
	public void refresh()
	{
	   // With dynamic refresh off, both the enabled state and the text stay as last set.
	   if ( !isDynamicRefreshEnabled) return;
	   
		boolean isEnabled = true;

		if (entityTable != null) {
			
      // While the table reports isFakeClearSeleation, refresh leaves the enabled state and the
      // text untouched.
      if (entityTable.isFakeClearSeleation()) return;
         
			// ENTITY_TYPE_SELECTION requires every selected entity to be an instance of the first
			// one's class. With nothing selected it falls into NONEMPTY_SELECTION, which also
			// gives false.
			switch(enableCriterion) {
				case ENTITY_TYPE_SELECTION:
					
				isEnabled = (entityTable.getSelectedRowCount() != 0);
				if (isEnabled){					
					AgentEntity[] objs = entityTable.getSelectedEntities();
					Class ftClass = objs[0].getClass();
					for(int i=1;i<objs.length;i++)	
						if(!ftClass.isInstance(objs[i])){
							isEnabled = false;
						}					
					break;	
				}
				case NONEMPTY_SELECTION:
					isEnabled = (entityTable.getSelectedRowCount() != 0);
					break;
				case SINGLE_SELECTION:
					isEnabled = (entityTable.getSelectedRowCount() == 1);
					break;
				case ANY_SELECTION:
					break;
			}
			// check entity class
			if (isEnabled && entityClass != null) {
		      	AgentEntity[] objs = entityTable.getSelectedEntities();
	      		for(int i=0;i<objs.length;i++)
	      			if(!(entityClass.isInstance(objs[i]))){
						isEnabled = false;
						break;
					}
			}
		      	AgentEntity[] objs = entityTable.getSelectedEntities();
			// check disabled features
			if (isEnabled && !enabledWhenEntityDisabled && objs.length > 0) {
	      		for(int i=0;i<objs.length;i++)
					if ((objs[i] instanceof EnabledAgentEntity) &&
						(!((EnabledAgentEntity)objs[i]).isEnabled())) {
						isEnabled = false;
						break;
				     }
			}
		} // entityTable != null

		String newText = writePermissionText;
		// With enabledOnReadOnly false, read privilege disables the button. With it true, the
		// button stays enabled and shows readOnlyPermissionText instead.
		if ( ! enabledOnReadOnly )
    {
          if (isEnabled){  
              boolean isReadOnly = 
                      containingConfigView.getModel().getPrivilege() == UserPrivilege.R;
              isEnabled = ! isReadOnly;
          }
    }
    else{
              boolean isReadOnly = containingConfigView.getModel().getPrivilege() == UserPrivilege.R;
              if (isReadOnly)
                  newText = readOnlyPermissionText;
    }
    
    // On an alarmed screen, the screen's own entity being disabled also disables the button,
    // unless enabledWhenEntityDisabled is set.
    if( containingConfigView.getModel() instanceof AlarmedScreenModel)
        if(isEnabled && !enabledWhenEntityDisabled){
	      	isEnabled = ((AlarmedScreenModel)containingConfigView.getModel()).getEntity().isEnabled();
        }
    
    // Wizard mode is checked last and only turns an enabled button off.
    if (isEnabled) {
        if((GlobalResources.getTopFrame()).isWizardMode() && ! enabledOnWizardMode)
        
        isEnabled = false;
      
    }
		// super.setText is used so the text shown for read-only does not overwrite
		// writePermissionText through the override below.
		super.setText(newText);
		setEnabled(isEnabled);
	}


	private void jbInit() throws Exception
  {
		setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		setFont(UIResources.getFontResource("ObjectArea.Button.FONT"));
		setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
	   
		System.getProperty("java.version");
    setMargin(new Insets(-2,14,-1,14));
	}
  
  /**
   * Sets the MLSupportUtil support for this component.
   */
  public void setSupport(int sType) {
    supportType = sType;
    MLSupportUtil.setSupport(this,supportType);      
  }
  
  public int getSupportType() {
    return supportType;
  }

  /**
   * When supportType is 1 the button paints nothing.
   */
  public void paint(Graphics g) {
		if (supportType != 1) {
    	super.paint(g);
    }
  }

  /**
   * The enabled state is routed through MLSupportUtil with the current support type; doEnable is
   * the direct path.
   */
  public void setEnabled(boolean enabled) {
    MLSupportUtil.setEnabled(this,supportType,enabled);
  }
  /**
   * Enables the button directly, bypassing MLSupportUtil.
   */
  public void doEnable(boolean enabled) {
    super.setEnabled(enabled);
  }
  
  /**
   * Explicit text becomes the write text, and also the read-only text unless one was already set.
   */
  public void setText(String text) {
    super.setText(text);
    setWritePermissionText(text);
    if(readOnlyPermissionText == null)
       setReadOnlyPermissionText(text); 
  }

  /**
   * The passed Insets object is modified in place. On a 1.4 runtime the negative top and bottom
   * margins are replaced by zero.
   */
  public void setMargin(Insets m)  {
    String osVersion = System.getProperty("java.version");
    if(osVersion.startsWith("1.4")) {
      m.top = 0;
      m.bottom = 0;
    }
    super.setMargin(m); 
  }
}
