/*
 * A modal dialog in which the user picks a threshold monitor type, a location and a time period
 * for filtering a threshold view. The constructor builds the layout and fills the type combo from
 * the model. It then blocks in setVisible(true) until OK or Cancel hides the dialog and records
 * which button was pressed. Afterwards the caller uses performEdit to copy the selections into the
 * model only when OK was chosen, and clearModel to dispose the model. Each new type selection
 * re-checks which location buttons the model allows.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.MonTypeParams;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonTypeThreshold;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.PMViewThresholdDialogModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PMViewThresholdFilterDialog extends JDialog
{
	//Graphic Elements
	private DialogComboBox comboBoxType = new DialogComboBox();
	private DialogBoldLabel boldLabelType = new DialogBoldLabel();
	/**
	 * Unlike the Fend and Nend buttons, it is built without an enum constant and stands for every
	 * location; the same holds for enumRadioButtonPeriodAll.
	 */
	private EnumerationRadioButton enumRadioButtonLocAll = new EnumerationRadioButton();
	private EnumerationRadioButton enumRadioButtonLocFend = new EnumerationRadioButton(Location.FEND);
	private EnumerationRadioButton enumRadioButtonLocNend = new EnumerationRadioButton(Location.NEND);
	private EnumerationButtonGroup buttonGroupLoc = new EnumerationButtonGroup(Location.class);
	private DialogBoldLabel boldLabelLocation = new DialogBoldLabel();
	private EnumerationRadioButton enumRadioButtonPeriodAll = new EnumerationRadioButton();
	private EnumerationRadioButton enumRadioButtonPeriod15m = new EnumerationRadioButton(TimePer.MIN_15);
	private EnumerationRadioButton enumRadioButtonPeriod1day = new EnumerationRadioButton(TimePer.DAY_1);
	private EnumerationButtonGroup buttonGroupPeriod = new EnumerationButtonGroup(TimePer.class);
	private DialogBoldLabel boldLabelPeriod = new DialogBoldLabel();
	private JPanel jPanelGrid = new JPanel();
	private JPanel panelMain = new JPanel();
	private JPanel buttonsPanel = new JPanel();
	private DialogButton cancelButton = new DialogButton();
	private DialogButton okButton = new DialogButton();
	private GridLayout gridLayoutButtons = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JLabel l_dumb1 = new JLabel();
	private JLabel l_dumb2 = new JLabel();
	//var
	private boolean chooseButton = false;
	/**
	 * Cancel never resets this flag, so once OK has been pressed it stays true for the life of the
	 * dialog.
	 */
	private boolean isOkButtonPressed = false;
	private Border border1;
	private PMViewThresholdDialogModel pMViewThresholdDialogModel = null;
	
	public PMViewThresholdFilterDialog(PMViewThresholdDialogModel pMViewThresholdDialogModel)
	{
		// The final true makes the dialog modal, which is what makes the blocking setVisible call
		// at the end of the constructor possible.
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true);
		this.pMViewThresholdDialogModel = pMViewThresholdDialogModel;
		// If jbInit throws, the trace is printed and the dialog is still packed and shown,
		// possibly only partly built.
		try
		{
			jbInit();
		}        
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		pack();
		setLocationRelativeTo(GlobalResources.getTopFrame());
		// Because the dialog is modal, this call returns only after a button hides the dialog, so
		// the choice is already known when the constructor finishes.
		setVisible(true);
	}

	
	private void jbInit()
	{
		this.border1 = BorderFactory.createEmptyBorder(5,7,3,7);
		panelMain.setBorder(border1);
		panelMain.setOpaque(false);
		panelMain.setLayout(gridBagLayoutMain);
		jPanelGrid.setLayout(gridLayout2);
		boldLabelType.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CounterType"));
		boldLabelLocation.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Location"));
		boldLabelPeriod.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Period"));
		enumRadioButtonLocAll.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CheckBox.AllLocations"));
		enumRadioButtonPeriodAll.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CheckBox.AllPeriods"));
		// GridLayout ignores the column count when rows is non-zero: with 3 rows and 8 children it
		// uses ceil(8/3) = 3 columns.
		gridLayout2.setRows(3);
		gridLayout2.setColumns(4);
		gridLayout2.setVgap(12);
		gridLayout2.setHgap(20);
		cancelButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.Cancel"));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		okButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.OK"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		buttonsPanel.setLayout(gridLayoutButtons);
		buttonsPanel.setOpaque(false);
		gridLayoutButtons.setHgap(4);
		jPanelGrid.setOpaque(false);
		buttonGroupLoc.add(enumRadioButtonLocAll);
		buttonGroupLoc.add(enumRadioButtonLocFend);
		buttonGroupLoc.add(enumRadioButtonLocNend);
		enumRadioButtonLocAll.setSelected(true);
		buttonGroupPeriod.add(enumRadioButtonPeriodAll);
		buttonGroupPeriod.add(enumRadioButtonPeriod15m);
		buttonGroupPeriod.add(enumRadioButtonPeriod1day);
		enumRadioButtonPeriodAll.setSelected(true);
		comboBoxType.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				// Changing the selection fires a DESELECTED event for the old item and a SELECTED
				// event for the new one; this check stops the refresh from running twice.
				if(e.getStateChange() == ItemEvent.SELECTED)
					enableDisableRadioButtonsAccordingToType();
			}
		});
		// Row 4 spans both columns and is anchored EAST, so OK and Cancel sit at the bottom right.
		panelMain.add(buttonsPanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
		panelMain.add(boldLabelType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		panelMain.add(comboBoxType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		panelMain.add(boldLabelLocation, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
		// Spanning rows 2 and 3 keeps the Location and Period labels level with the grid's first
		// two rows.
		panelMain.add(jPanelGrid, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
		// The grid fills row by row: LocAll, Fend and Nend form the first row; PeriodAll, 1day and
		// 15m the second; the two empty labels pad the third.
		jPanelGrid.add(enumRadioButtonLocAll);
		jPanelGrid.add(enumRadioButtonLocFend);
		jPanelGrid.add(enumRadioButtonLocNend);
		jPanelGrid.add(enumRadioButtonPeriodAll);
		jPanelGrid.add(enumRadioButtonPeriod1day);
		jPanelGrid.add(enumRadioButtonPeriod15m);
		jPanelGrid.add(l_dumb2);
		jPanelGrid.add(l_dumb1);
		panelMain.add(boldLabelPeriod, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		buttonsPanel.add(okButton, null);
		buttonsPanel.add(cancelButton, null);
		this.getContentPane().add(panelMain, BorderLayout.CENTER);
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel)this.getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
		
		//model-view
		comboBoxType.setModel(new DefaultComboBoxModel<>(pMViewThresholdDialogModel.getAvailableMonTypesThreshold()));
		// Called directly to set the enabled state for the item shown first.
		enableDisableRadioButtonsAccordingToType();
		
		// Pressing Enter triggers OK.
		this.getRootPane().setDefaultButton(okButton);
		this.setResizable(false);
	}
	
	/**
	 * performEdit and the combo listener both use the model, so this must run after them; after it
	 * runs, further use of the dialog would dereference null.
	 */
	public void clearModel()
	{
		if(pMViewThresholdDialogModel!=null)
		{
			pMViewThresholdDialogModel.dispose();
			pMViewThresholdDialogModel = null;
		}
	}
	
	/////HANDLE////////
	
	private void cancelButton_actionPerformed(ActionEvent e)
	{
		chooseButton = false;
		this.setVisible(false);
	}
	
	private void okButton_actionPerformed(ActionEvent e)
	{
		isOkButtonPressed = true;
		chooseButton = true;
		this.setVisible(false);
	}
	
	public boolean isOkButtonPressed() 
	{
		return isOkButtonPressed;
	}

	/**
	 * Returns true only if OK was pressed. In that case it writes the chosen type, location and
	 * period into the model; an "all" button passes its group's selected value through unchanged.
	 */
	public boolean performEdit()
	{
		if(chooseButton)
		{
			pMViewThresholdDialogModel.setMonitorThresholdType((MonTypeThreshold) comboBoxType.getSelectedItem());
			pMViewThresholdDialogModel.setLocation((Location) buttonGroupLoc.getSelectedValue());
			pMViewThresholdDialogModel.setTimePeriod((TimePer) buttonGroupPeriod.getSelectedValue());
		}
		
		return chooseButton;
	}
	
	// Enables only the location buttons valid for the selected type and resets the selection to "all"
	private void enableDisableRadioButtonsAccordingToType()
	{
		MonTypeThreshold type = (MonTypeThreshold) comboBoxType.getSelectedItem();
		// The model supplies the set of locations valid for the selected type.
		MonTypeParams monTypeParams = pMViewThresholdDialogModel.getValidParams(type);
				
		// The enumeration also includes the "all" button, which is why the null check below is
		// needed.
		Enumeration e = buttonGroupLoc.getElements();
		
	    while(e.hasMoreElements()) 
	    {
	    	EnumerationRadioButton enumRadionButtonLoc = (EnumerationRadioButton) e.nextElement();
	    	Location loc = (Location) enumRadionButtonLoc.getEnumValue();
	    	// Only buttons tied to a real Location are toggled, so the "all" button always stays
	    	// enabled.
	    	if(loc != null)
	    		enumRadionButtonLoc.setEnabled( monTypeParams.contains(loc) );
	    }
	    
	    // The location selected before may have just been disabled, so the selection returns to
	    // "all", which never is.
	    enumRadioButtonLocAll.setSelected(true);
	}

}
