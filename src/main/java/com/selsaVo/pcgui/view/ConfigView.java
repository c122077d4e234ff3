package com.selsaVo.pcgui.view;

import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.pcgui.ConfigScreenFactory;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.ValueLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Base class for views that contain editable configuration data.
 * The data is accessed through the ConfigScreenModel object set on the view.
 */
public class ConfigView extends JPanel implements AgentChangeListener, ConnectionStatusListener {

	/**
	 * The text format used for displaying the name of this screen in the TreeView control.
	 * The default value is "{0}".
	 */
	protected MessageFormat treeLabelFormat;

	/**
	 * The text format used for displaying this screen's name as the view name in the UI.
	 * The default value is "{0} View".
	 */
	protected MessageFormat titleFormat;

	/**
	 * An identifier for this screen type.
	 */
	private ConfigViewTypeSpecifier type;

	/**
	 * A list of refresh button components available in the view
	 */
	private ArrayList buttons;

	/**
	 * The model object for the screen
	 */
	protected ConfigScreenModel model;	


	/**
	 * Creates a new ConfigView with a type specifier and registers it with the ConfigScreenFactory.
	 */
	public ConfigView(ConfigViewTypeSpecifier type) {
		this.type = type;
		setOpaque( false );
		// Registers with the factory even when type is null, as with the no-argument constructor.
		ConfigScreenFactory.getInstance().putConfigView( type, this );
		treeLabelFormat = new MessageFormat( "{0}" );
		titleFormat =	 new MessageFormat( "{0} View" );
		buttons = new ArrayList();
	}

	/**
	 * Creates a new ConfigView without a type specifier.
	 */
	public ConfigView() {
		this(null);
	}

	
	/**
	 * Removes the ConfigView extra entities from auto refresh
	 */
	public void unregisterExtraRefreshEntitites() {
		// Requires a model to be set; otherwise this throws NullPointerException.
		model.unregisterExtraRefreshEntities();		
	}

	
	/**
	 * Registers the ConfigView extra entities for auto refresh
	 */
	public void registerExtraRefreshEntities() {
		// Requires a model to be set; otherwise this throws NullPointerException.
		model.registerExtraRefreshEntities();		
	}
	
	/**
	 * Refreshes the data this screen shows - the default implementation refreshes
	 * all dynamic buttons found in the view
	 */
	public void refreshFromModel() {		
		// Only buttons gathered by addNotify are refreshed. Before the view is first added to a
		// hierarchy the list is empty, so nothing happens.
		for (int i = buttons.size(); i-- > 0;  ) {
			( (DynamicButton) buttons.get( i ) ).refresh();
		}
	}


	/**
	 * Returns the type specifier of this view.
	 *
	 * @return the type specifier of this view
	 */
	public ConfigViewTypeSpecifier getType() {
		return type;
	}


	/**
	 * Triggers a total refresh of the agent values for this view.
	 *
	 * @see com.selsaVo.pcgui.model.ConfigScreenModel#doRefreshFromNE
	 */
	public void doRefreshFromNE() {
		// The model reloads from the NE first, then the view repaints from it. In the reverse
		// order the view would show the old values.
		model.doRefreshFromNE();
		refreshFromModel();
	}


	/**
	 * Returns this view's Model.
	 */
	public ConfigScreenModel getModel() {
		return model;
	}

	/**
	 * Sets this view's Model. If one was previuosly set, this view will be unregistered from
	 * it (as an AgentChangeListener)
	 */
	public void setModelObject(ConfigScreenModel model) {
		// Setting the same model again does nothing. When switching, the old model stops receiving
		// events from this view and is marked not showing. Passing null only detaches.
		if( this.model != model ) {
			if( this.model != null ) {
				this.model.removeAgentListener( this );
				this.model.setIsShowing( false );
			}
			this.model = model;
			if( this.model != null ) {
				this.model = model;
				// Removing before adding keeps this view registered only once, even if the model
				// already listed it.
				this.model.removeAgentListener( this );
				this.model.addAgentListener( this );
				this.model.setIsShowing( true );
			}
		}
	}


	/**
	 * Default implementation - refreshes all values from the model.
	 */
	public void agentChanged(AgentChangeEvent evt) {		
		refreshFromModel();
	}


	/**
	 * Default implementation - refreshes from the model if one is set.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		// Connection events can arrive before a model is set, so the refresh is skipped until one
		// exists.
		if( model != null )
			refreshFromModel();		
	}


	/**
	 * Returns the text format to apply for the label of this config view in the TreeView.
	 *
	 * @return the text format to apply for the label of this config view in the tree. May contain one formatting arg.
	 */
	public MessageFormat getTreeLabelFormat() {
		return treeLabelFormat;
	}


	/**
	 * Returns the format of this screen when used as a view.
	 *
	 * @return the display name format of this screen - may contain one formatting arg. default is "{0} View"
	 */
	public MessageFormat getTitleFormat() {
		return titleFormat;
	}


	public void addNotify() {
		super.addNotify();
		// The list is not cleared here, so each call to addNotify appends the buttons it finds
		// again.
		findDynamicButtons( this );
	}


	/**
	 * Searches nested containers recursively but does not look inside a DynamicButton once found.
	 */
	private void findDynamicButtons(Container c) {
		Component comp;
		for (int i = c.getComponentCount(); i-- > 0;  ) {
			comp = c.getComponent( i );
			if( comp instanceof DynamicButton ) {
				buttons.add( comp );
			} else if( comp instanceof Container ) {
				findDynamicButtons( (Container) comp );
			}
		}
	}


	/**
	 * Recurses into containers but not into FieldLabel or ValueLabel components themselves.
	 */
	public static void setAllFieldLabelsEnabled(boolean b, final Container c) {

		for (int i = c.getComponentCount(); i-- > 0;  ) {
			Component comp = c.getComponent( i );
			if( comp instanceof FieldLabel || comp instanceof ValueLabel) {
				comp.setEnabled( b );
			} else if( comp instanceof Container ) {
				setAllFieldLabelsEnabled( b, (Container) comp );
			}
		}

	}


	/**
	 * Sets the same text on every ValueLabel at any depth under c.
	 */
	public static void setAllValueLabelsText(final String s, final Container c) {

		for (int i = c.getComponentCount(); i-- > 0;  ) {
			Component comp = c.getComponent( i );
			if( comp instanceof ValueLabel ) {
				((ValueLabel) comp).setText(s);
			} else if( comp instanceof Container ) {
				setAllValueLabelsText(s, (Container) comp );
			}
		}

	}

	
	/**
	 * Sets the version support
	 */
	public void setVersionSupport(MLSupport ver){ 
		//do nothing	
	}
	
	public boolean useProcessWindowWithCancelButton() { 
		return false; 
	}
	
	public boolean canChangeTitle() { 
		return true; 
	}
		
}
