/*
 * A ButtonGroup whose members must be EnumerationRadioButtons, and whose non-null values must have
 * exactly the runtime class given at construction. Selection is translated to and from those
 * values. setSelected looks for the button whose value is the same object (==) as the argument; a
 * null argument falls back to setDefaultValueSelected, which calls a static getDefaultValue method
 * on the enumeration class by reflection. getSelectedValue reports the value of the first selected
 * button, in the order the buttons were added.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.mlenum.BootPhase;
import com.selsaVo.mlenum.ObjectEnumerationType;
import com.selsaVo.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EnumerationButtonGroup extends ButtonGroup  {

	/**
	 * Stays null with the no-argument constructor, so add then accepts only buttons whose value is
	 * null.
	 */
	private Class enumClass;
	
	public EnumerationButtonGroup(Class enumClass) {
		this.enumClass = enumClass;
	}

	public EnumerationButtonGroup() {
	}

	public void add(AbstractButton b) {
		if (!(b instanceof EnumerationRadioButton))
			throw new InternalSoftwareException("Not an EnumerationRadioButton");
		EnumerationRadioButton button = (EnumerationRadioButton) b;
		ObjectEnumerationType value = button.getEnumValue();
		if (value != null) {
			Class valueClass = value.getClass();
			// The classes are compared for exact equality, so an instance of a subclass of
			// enumClass is rejected; buttons with a null value skip this check.
			if (enumClass != valueClass)
				throw new InternalSoftwareException("Incompatible enumeration type");
		}
		super.add(b);
	}
	
	
	public void setDefaultValueSelected() {
		try {
			// Passing null as the invoke target works only for a static method, and getMethod
			// finds only public ones.
			Object value = enumClass.getMethod("getDefaultValue", (Class []) null)
			                        .invoke(null, (Object []) null);
			EnumerationRadioButton b = null;
			for(Enumeration enumorator = super.getElements() ; enumorator.hasMoreElements() ; ) {
				b = (EnumerationRadioButton) enumorator.nextElement();
				if (b.getEnumValue() == value ) {
					b.setSelected(true);
					break;
				}
			}
			// When no value matches, b still holds the last button visited, so the last-added
			// button becomes selected. On an empty group b stays null and nothing is selected.
			if (b != null)
				b.setSelected(true);
		}
		catch (NoSuchMethodException e) {
			throw new InternalSoftwareException("Method getDefaultValue() not found in " + this.enumClass.getName());
		}
		catch (Exception e) {
			// Any other failure is reported as an invocation failure, including an exception
			// thrown by getDefaultValue itself.
			throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + this.enumClass.getName());
		}
	}
	
	public void setSelected(ObjectEnumerationType value) {
		// A non-null value with no matching button returns without changing the selection; only
		// null falls through to the default.
		if ( value != null && value.getClass() != this.enumClass )
			throw new InternalSoftwareException("Incompatible Enumeration value for setSelected: " + value.getClass());
			
		if ( value != null) {
			for(Enumeration enumorator = super.getElements() ; enumorator.hasMoreElements() ; ) {
				EnumerationRadioButton b = (EnumerationRadioButton) enumorator.nextElement();
				if (b.getEnumValue() == value) {
					b.setSelected(true);
					return;
				}
			}
			return;
		}
		this.setDefaultValueSelected();

	}
	
	public ObjectEnumerationType getSelectedValue() {
		Enumeration enumorator = super.getElements();
		while(enumorator.hasMoreElements()) {
			EnumerationRadioButton b = (EnumerationRadioButton) enumorator.nextElement();
			if (b.isSelected()) {
				return b.getEnumValue();
			}
		}
		// Returned when no button is selected, for example before any selection call.
		return null;
	}
	
	public static void main(String [] args) {
		JFrame frame = new JFrame();
		
		final EnumerationButtonGroup group = new EnumerationButtonGroup(BootPhase.class);
		EnumerationRadioButton b1 = new EnumerationRadioButton(BootPhase.COLD);
		EnumerationRadioButton b2 = new EnumerationRadioButton(BootPhase.FACTORY);
		EnumerationRadioButton b3 = new EnumerationRadioButton(BootPhase.UPGRADE);
		
		group.add(b1);
		group.add(b2);
		group.add(b3);
		
		
		group.setDefaultValueSelected();
		
		JButton check = new JButton(new AbstractAction("Check") {
			public void actionPerformed(ActionEvent evt) {
				System.out.println(group.getSelectedValue());
			}
		});
		
		JPanel panel = new JPanel();
		panel.add(b1);
		panel.add(b2);
		panel.add(b3);
		frame.getContentPane().add(panel);
		frame.getContentPane().add(check, BorderLayout.SOUTH);
		frame.setLocation(200,200);
		frame.pack();		
		frame.setVisible(true);
	}
}
