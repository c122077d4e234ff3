/*
 * Lets the user pick the hour at which the performance-monitoring day starts, or shows that hour
 * read-only. A static list holds hours 1 to 23 followed by 0. The combo box shows each hour as a
 * 12-hour value with AM or PM text through hour_renderer. getFromModel shows either the combo box,
 * preset to the model's start hour, or a plain label in the same grid cell. performEdit copies the
 * selected hour into the model and asks the model to perform the edit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.model.dialog.PMDayDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.AsciiDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PMDayDialogContent extends DialogContent
{
  /////////////////////
  //hours 1..23 followed by 0 (midnight)
  static
  {
    // Runs once when the class is loaded, before any instance builds cb_hour from this array.
    // Example: index 0 holds 1, index 22 holds 23 and index 23 holds 0.
    hours = new Integer[24];
    for(int i = 1 ; i < 24 ; i++) PMDayDialogContent.hours[i-1] = new Integer(i);
    PMDayDialogContent.hours[23] = new Integer(0);
  }

 /**
  * Ignores its arguments and builds the same content as the no-argument constructor.
  */
 public PMDayDialogContent (String[] args)
 {
	 this ();
 }

  private static final Integer[] hours;

  /**
   * Rebuilds the label text for each entry from the format string, passing the 12-hour number and
   * the AM or PM text.
   */
  ListCellRenderer hour_renderer = new DefaultListCellRenderer()
  {
    public Component getListCellRendererComponent( JList list, Object value, int index, 
                                                   boolean isSelected, boolean cellHasFocus )
    {
		// Worked values: 0 shows as 12 with the AM text, 12 as 12 with the PM text, and 13 as 1
		// with the PM text. 1 through 11 keep their number with the AM text.
		JLabel ret = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

		// List values come from the hours array, so the cast to Integer holds.
		Integer hour24 = (Integer)value;
		Integer hour12 = hour24;
		String AmPm;

	    if(hour24.intValue() == 0)
	    {
		 	hour12 = new Integer(12);//Midnight
		 	AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
	    }
		else if(hour24.intValue() >= 12)
	    {
	 		if(hour24.intValue() > 12) hour12 = new Integer(hour24.intValue() - 12);//PM
		 	AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
		}
	    else
		{
		 	AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
	    }
	    ret.setText(
	    MessageFormat.format(GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"),hour12,AmPm));
		return ret;
    }
  };

  private AsciiDocument doc_tid = new AsciiDocument(20);

  //////////////////////////////////////////////////////////////////////////////

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Built from the shared hours array, so the choices run 1 to 23 and then 0.
   */
  DialogComboBox cb_hour = new DialogComboBox(hours);
  /**
   * Shares grid cell (1, 0) with cb_hour; getFromModel keeps only one of the two visible.
   */
  DialogPlainLabel v_hour = new DialogPlainLabel();//"view" label
  DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
  JLabel jLabel1 = new JLabel();
  //////////////////////////////////////////////////////////////////////////////
  public PMDayDialogContent()
  {
    try  
    {
      jbInit();
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  public boolean needWarning()
  { return false; }

  //////////////////////////////////////////////////////////////////////////////
  //true if the fields are valid

  public boolean hasInputErrors()
  {
	PMDayDialogModel m = (PMDayDialogModel)model;

	// No checks are made; the combo box can only offer hours from the fixed list.
	return false;
  }

  //////////////////////////////////////////////////////////////////////////////

  public String getInputErrorMessage()
  {
	PMDayDialogModel m = (PMDayDialogModel)model;

	// Falls back to the parent's message, since this content reports no errors.
	return super.getInputErrorMessage();
  }

  //////////////////////////////////////////////////////////////////////////////

  public void setFocusOnErrorField()
  {
  }
  //////////////////////////////////////////////////////////////////////////////
  //true if it's ok to proceed

  public boolean performEdit( )
  {
	PMDayDialogModel m = (PMDayDialogModel)model;
	// Writes the chosen hour straight into the model; this method returns true whatever the
	// model's edit yields.
	m.setPMStart( (Integer)cb_hour.getSelectedItem() );

//when changes in the model are finalized, ask the model to perform an edit
	m.performEdit();
	return true;
  }

  //////////////////////////////////////////////////////////////////////////////

  public Class getModelClass( )
  { return dayDialogModelClass == null ? (dayDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.PMDayDialogModel")) : dayDialogModelClass; }

  //////////////////////////////////////////////////////////////////////////////

  public void getFromModel( )
  {
//get any needed data from the model during showEdit or showView.
	PMDayDialogModel m = (PMDayDialogModel)model;

	if(m.isEditable())
	{
	   v_hour.setVisible(false);
	   cb_hour.setVisible(true);
	   // Preselects the model's start hour in the combo box.
	   cb_hour.setSelectedItem(m.getPMStart());
	}
	else
	{
		v_hour.setVisible(true);
	   cb_hour.setVisible(false);
	   // The view label shows the raw 24-hour number, so 13 appears as 13 rather than in the
	   // renderer's 12-hour form.
	   v_hour.setText(String.valueOf(m.getPMStart()));
	}

  }

  //////////////////////////////////////////////////////////////////////////////

  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    //add child components here

    fieldLabel1.setText(GlobalResources.getLocalString("PMDayDialogContent.DayPMStart"));
    add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(cb_hour, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    add(v_hour, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // No text is set on this label here; it spans both columns, and its 300-pixel right inset
    // widens the layout.
    add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
    // Installs hour_renderer, so the combo box shows 12-hour text while its items stay Integer
    // hours.
    cb_hour.setRenderer(hour_renderer);
  }

  //////////////////////////////////////////////////////////////////////////////

  public String getTitleFormat()
  {
	PMDayDialogModel m = (PMDayDialogModel)model;
	// View-only dialogs take a separate title format from the local strings; editable ones keep
	// the parent's.
	return (m.isEditable() ? super.getTitleFormat() : 
		GlobalResources.getLocalString
			("com.selsaVo.pcgui.view.dialog.PMDayDialogContent.ViewTitleFormat"));
  }

  //////////////////////////////////////////////////////////////////////////////
/*
 * Looks up the class object for the given class name.
 */
static Class classForName (String className) {
	try {
		// A missing class becomes NoClassDefFoundError, an unchecked error, so getModelClass needs
		// no try block.
		return (Class.forName(className));
	} catch (ClassNotFoundException cnfe) {
		//if the class is not found, must be something wrong in the app
		throw new NoClassDefFoundError(cnfe.getMessage());
	}
}
/**
 * Cache filled on the first getModelClass call.
 */
static Class dayDialogModelClass;

}
