/*
 * Provides a non-editable combo box whose items either come from an enumeration class or are
 * supplied by the caller. setEnumClass loads the values from ObjectEnumerationType.getValues, and
 * indexOf, setDefaultValue and setDefaultValueSelected work against that array. A renderer shows
 * enumeration and Integer items as localized strings. A custom key selection manager sends Enter
 * to the root pane and passes every other key to the default handling. Painting and enabling are
 * routed by supportType, as in the other dialog components.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.NodeConfig;
import com.selsaVo.mlenum.ObjectEnumerationType;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.MLSupportUtil;
import com.selsaVo.version.MLSupportable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class DialogComboBox extends javax.swing.JComboBox
	implements MLSupportable{

	public DialogComboBox(Class enumClass) {
		// The no-argument constructor has already installed the renderer and the key manager, so
		// the items added here show up rendered.
		this();
		setEnumClass(enumClass);
	}

	public DialogComboBox(ComboBoxModel aModel) {
		super(aModel);
		fixSelectionMgr();
		setEditable(false);
		// Stored only as a client property; nothing in this class reads it back.
		putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		setRenderer(new EnumComboBoxRenderer(this));
	}

	public DialogComboBox(Object[] items) {
		super(items);
		fixSelectionMgr();
		setEditable(false);
		putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		setRenderer(new EnumComboBoxRenderer(this));
	}

	public DialogComboBox() {
		super();
		setEditable(false);
		fixSelectionMgr();
		putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		setRenderer(new EnumComboBoxRenderer(this));
	}


	public void setEnumClass(Class enumClass){
		this.enumClass = enumClass;
		// Items are appended to whatever the model already holds, so calling this twice adds the
		// values twice.
		values = ObjectEnumerationType.getValues(enumClass);
		for (int i=0; i<values.length; i++) addItem(values[i]);
	}

	public Class getEnumClass() {
		if (enumClass==null) throw new InternalSoftwareException
			("EnumerationJComboBox is not initialized");
			return enumClass;
		}
	public String getEnumClassName() {
		String ret = enumClass.getName();
		// Keeps everything from the last dot onward, so a.b.Foo gives ".Foo".
		return ret.substring(ret.lastIndexOf('.'));
	}


	public void setDefaultValueSelected() {
		try{
	 		// When no explicit default is set, this calls the enumeration class's static
	 		// getDefaultValue() through reflection. Any reflective failure is rethrown as an
	 		// InternalSoftwareException.
	 		setSelectedItem(defValue==null ?
	 			getEnumClass().
				getMethod("getDefaultValue",null).invoke(null,null)
				: defValue);
		}
		catch (NoSuchMethodException e){
			throw new InternalSoftwareException
				("Method getDefaultValue() not found in " +
				enumClass.getName());
		}
		catch (Exception e) {
			throw new InternalSoftwareException
				("Method getDefaultValue() failed to invoke in "+
				enumClass.getName());
		}
	}

	public void setDefaultValue(Object value){
		// Null is always accepted and clears the default. Any other value must be in the loaded
		// enumeration values, which are compared by identity, so before setEnumClass every
		// non-null value throws.
		if ((indexOf(value)==-1) && (value!=null))
			 throw new InternalSoftwareException
				("Value doesn't match the enumeration type");
		defValue = value;
	}

	public int indexOf(Object obj){
		if (values==null) return -1;
		else
		for (int i=0; i<values.length; i++) {
			// Compares by reference, not with equals, so an equal but distinct object is not
			// found.
			if (values[i]==obj) return i;
		}
		return -1;
	}
	public ObjectEnumerationType getEnumValue(){
		return (ObjectEnumerationType) getSelectedItem();
	}

	private int supportType=3;

	public void setSupport(int supportType){
		this.supportType  = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}

	public void paint(Graphics g) {
		if (supportType != 1) {
			super.paint(g);
		}
		else {
		    // With supportType 1 the box is covered with the dialog background colour, so it looks
		    // blank but still takes up space.
		    g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
			g.fillRect(0,0,getSize().width,getSize().height);

		}
	}

	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this,supportType,enabled);
	}
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
		// Double buffering is switched on and off together with the enabled state.
		super.setDoubleBuffered(enabled);
	}

	private Class enumClass;
	private Object defValue;
	private ObjectEnumerationType[] values;

	public int getSupport(){
		return supportType;
	}


    private static class EnumComboBoxRenderer extends DefaultListCellRenderer {

		private final DialogComboBox comboBox;

		private EnumComboBoxRenderer(DialogComboBox ejcb) {
			comboBox = ejcb;
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			Component result = super.
				getListCellRendererComponent(
					list, value, index, isSelected, cellHasFocus);
			// Enumeration values and Integers get their text from GlobalResources.getLocalString.
			// Any other item keeps the default toString text.
			if (((value!=null) && (value instanceof ObjectEnumerationType)) ||
				(value instanceof Integer))
				((JLabel) result).setText
					(GlobalResources.getLocalString(value));
			return result;
		}
	}


	/* key selection manager for the combo box processes a given key in a more context sensitive way:
	   - if enter is pressed, it is passed on to the root pane, similar to the default button in a dialog
	   - in any other case leave default selection behaviour
	*/
	JComboBox.KeySelectionManager oldKSM;

	protected void fixSelectionMgr() {
		// The default manager is captured before the replacement is installed, so non-Enter keys
		// still get the usual first-letter selection.
		oldKSM = createDefaultKeySelectionManager();
		setKeySelectionManager(
			new JComboBox.KeySelectionManager() {
			public int selectionForKey(char key, ComboBoxModel model) {

				if ((key == '\n') || (key == '\r')) {
			JRootPane pane = SwingUtilities.getRootPane(
						DialogComboBox.this);
						if (pane != null) {
							// Sends a synthetic VK_ENTER press to the root pane so that Enter in
							// the combo box acts on the dialog, for example on its default button.
							pane.dispatchEvent(
								new KeyEvent(DialogComboBox.this,
								KeyEvent.KEY_PRESSED , 0,0, KeyEvent.VK_ENTER, '\n'));
						}
						// Returning -1 tells JComboBox not to change the selection for this key.
						return -1;
					}
				else {
					return oldKSM.selectionForKey(key, model);
				}
			}
		}
		);
	}


    public static void main(String[] args) {
		// A demo that shows a NodeConfig combo box with its default value selected in a small
		// frame.
		DialogComboBox dcb = new DialogComboBox(DS3Type.class);
		dcb = new DialogComboBox(NodeConfig.class);
		dcb.setDefaultValueSelected();
		JFrame frame = new JFrame();
		frame.getContentPane().add(dcb);
		frame.setBounds(100,100,200,70);
		frame.setVisible(true);

	}

}
