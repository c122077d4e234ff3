/*
 * Pairs a combo box of the integers 1 to maxValue with a checkbox, so that the two always agree.
 * The list starts with a blank entry, NULL_OBJECT. Checking the box enables the combo box and
 * fills in the default value if nothing is chosen. Unchecking it selects the blank entry.
 * Selecting the blank entry, null, or integerToDisable clears and disables both, and selecting any
 * other Integer checks and enables them. While the box is unchecked, getSelectedItem reports the
 * blank entry and getIntegerToSend reports integerToDisable.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.util.InternalSoftwareException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogComboBoxWithCheckBox extends DialogComboBox {
    private MultiValueCheckBox relatedCheckbox;
    private Integer defaultValue=null;
    private Integer integerToDisable=null;
    /**
     * A separate String instance that is tested by identity, so a caller's own "" is not treated
     * as the blank entry and is rejected as a non-Integer.
     */
    private Object NULL_OBJECT=new String("");
        
    public DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue, int disablingInteger) {
        this(theCheckBox, maxValue);
        integerToDisable=new Integer(disablingInteger);
    }
    
    private DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue) {
        initComboboxItem(maxValue);

        relatedCheckbox=theCheckBox;
        relatedCheckbox.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(ActionEvent actionEvent){
                // If defaultValue was never set, setSelectedItem(null) picks the blank entry, and
                // setStatusInFields(false) then unchecks the box the user just checked.
                setEnabled(relatedCheckbox.isSelected());
                if (relatedCheckbox.isSelected()) {
                    //checkbox moved from hide to enabled
                    if ( (getSelectedItem()==null)||
                         (getSelectedItem()==NULL_OBJECT) ) {
                        //nothing selected yet, use the default value
                        setSelectedItem(defaultValue);
                    }
                }
                else {
                    //checkbox moved to hide
                    setSelectedItem(NULL_OBJECT);
                }
            }
        });
    }
    
    //-----------------------------------------
    public void setSelectedItem(Object anObject) {
        //allowed values: Integer, NULL_OBJECT or null
        if ( (anObject!=null) && 
             (anObject!=NULL_OBJECT) && 
             (!(anObject instanceof Integer)) ){
            throw new InternalSoftwareException("DialogComboBoxWithCheckBox.setSelectedItem... got non Integer value "+anObject);
        }
        
        if ( (anObject==null) || (anObject==NULL_OBJECT) ) {
            super.setSelectedItem(NULL_OBJECT);
            setStatusInFields(false);
        }
        else {
            // Example: with disablingInteger 0, setSelectedItem(0) shows the blank entry and
            // unchecks the box, while setSelectedItem(3) selects 3 and checks the box.
            if (((Integer)anObject).equals(integerToDisable)){
                //gui components should be disabled
                super.setSelectedItem(NULL_OBJECT);
                setStatusInFields(false);
            }
            else {//integer is valid
                super.setSelectedItem(anObject);
                setStatusInFields(true);
            }
        }
    }
    
    //----------------------------------------
    public Object getSelectedItem() {
        Object ret=null;

        if (relatedCheckbox.isSelected()) {
            ret=super.getSelectedItem();
        }
        else {
            ret=NULL_OBJECT;
        }
        return ret;
    }
    
    //---------------------------------------
    //returns the selected Integer, or integerToDisable
    //while the checkbox is not selected
    public Integer getIntegerToSend() {
        if (relatedCheckbox.isSelected()) {
            return (Integer)getSelectedItem();
        }
        
        return integerToDisable;
    }
    
    //--------------------------------------------
    //stays disabled while the checkbox is not selected
    public void setEnabled(boolean enabled) {
        if (relatedCheckbox.isSelected()) {
            super.setEnabled(enabled);
        }
        else {
            super.setEnabled(false);
        }
    }
    
    //----------------
    //private methods
    //----------------
    private void initComboboxItem(int maxValue) {
        // The blank entry sits at index 0, ahead of 1 to maxValue; maxValue 0 leaves only the
        // blank entry.
        addItem(NULL_OBJECT);
        for(int i=1;i<=maxValue;i++) {
            addItem(new Integer(i));
        }
    }
        
    private void setStatusInFields(boolean newStatus) {
        // The checkbox has to be updated first, because the overridden setEnabled reads its state;
        // with the box cleared first, setEnabled always disables.
        relatedCheckbox.setSelected(newStatus);
        setEnabled(newStatus);        
    }

    public void setDefaultValue(int defVal) {
        defaultValue=new Integer(defVal);
    }
    
}
