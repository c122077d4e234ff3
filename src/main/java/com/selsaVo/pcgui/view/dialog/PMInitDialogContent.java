/*
 * Builds a dialog panel that collects a non-negative counter value and a set of filters (monitor
 * type, location, direction, period and a date mode) and writes them into a PMInitDialogModel.
 * setModelObject hands the model the initAll flag taken from the constructor arguments, and
 * getFromModel fills the type list and the date and time fields from the model's ML date rounded
 * down to a quarter hour. checkAvailability runs whenever the type or the date mode changes; it
 * enables only the location and direction buttons valid for the chosen type and enables the manual
 * date fields only in manual mode. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * apply one set of checks in one order, and performEdit copies the choices into the model and then
 * calls the model's own performEdit.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.MonTypeParams;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonType;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.PMInitDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PMInitDialogContent extends DialogContent
{
  /**
   * Lays out the panel itself: the value row on top and p_filter below it.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Holds the counter value; hasInputErrors accepts only non-blank text whose value lies from 0 to
   * Integer.MAX_VALUE.
   */
  DialogTextField tf_value = new DialogTextField();
  DialogBoldLabel l_value = new DialogBoldLabel();
  DialogComboBox cb_type = new DialogComboBox();

  DialogBoldLabel l_type = new DialogBoldLabel();

  /**
   * Built without an enum value; checkAvailability never disables a button whose enum value is
   * null, so this "all" choice stays available for every type.
   */
  EnumerationRadioButton r_loc_all = new EnumerationRadioButton();
  EnumerationRadioButton r_loc_fend = new EnumerationRadioButton(Location.FEND);
  EnumerationRadioButton r_loc_nend = new EnumerationRadioButton(Location.NEND);
  EnumerationButtonGroup bg_loc = new EnumerationButtonGroup(Location.class);
  DialogBoldLabel l_location = new DialogBoldLabel();

  /**
   * The "all" direction; performEdit turns its selection into a null direction explicitly instead
   * of reading the group value.
   */
  EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
  EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
  EnumerationRadioButton r_dir_tx  = new EnumerationRadioButton(Direction.TRMT);
  EnumerationRadioButton r_dir_rx  = new EnumerationRadioButton(Direction.RCV);
  EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);
  DialogBoldLabel l_direction = new DialogBoldLabel();
  
  EnumerationRadioButton r_period_all = new EnumerationRadioButton();
  EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
  EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
  EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
  DialogBoldLabel l_period = new DialogBoldLabel();

  /**
   * These three date-mode buttons carry no enum value and sit in a plain ButtonGroup, so code
   * checks which one isSelected().
   */
  EnumerationRadioButton r_date_all = new EnumerationRadioButton();
  EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
  EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
  ButtonGroup bg_date = new ButtonGroup();
  DialogBoldLabel l_datetime = new DialogBoldLabel();
  
  /**
   * p_date lays the manual-date button and its date and time fields out on one row; p_grid is the
   * 3 by 4 grid of location, direction and period buttons.
   */
  JPanel p_date = new JPanel();
  JPanel p_grid = new JPanel();

  DialogPlainLabel l_date = new DialogPlainLabel();
  DialogPlainLabel l_time = new DialogPlainLabel();

  /**
   * Enabled only while r_date_manual is selected, which checkAvailability enforces.
   */
  DialogTextField tf_date = new DialogTextField(false);
  DialogTextField tf_time = new DialogTextField(false);

  GridBagLayout gridBagLayout2 = new GridBagLayout();
  DialogNoteLabel l_Note = new DialogNoteLabel();
  
  GridLayout gridLayout2 = new GridLayout();
  /**
   * Empty labels that fill the fourth cell of the location and period rows, which have only three
   * buttons, so each grid row lines up.
   */
  JLabel l_dumb1 = new JLabel();
  JLabel l_dumb2 = new JLabel();
  DialogSubGroupPanel p_filter = new DialogSubGroupPanel();

  /**
   * Set by the constructor and passed to the model in setModelObject.
   */
  boolean initAll = false;

  public PMInitDialogContent()
  {
    // A null argument array leaves initAll false.
    this(null);
  }

  public PMInitDialogContent(String[] args)
  {
    // Only the first argument is examined, compared without regard to case; any further arguments
    // are ignored.
    if ((args != null) && (args.length > 0))
    {
      if (args[0].equalsIgnoreCase("INITALL"))
      {
        initAll = true;
      }
    }
    // A failure while building the components is printed and construction goes on, leaving the
    // panel partly built.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // Every group starts on its "all" choice, so an untouched dialog sends no location, direction,
    // period or date filter.
    bg_loc.add(r_loc_all);
    bg_loc.add(r_loc_fend);
    bg_loc.add(r_loc_nend);
    r_loc_all.setSelected(true);
    bg_dir.add(r_dir_all);
    bg_dir.add(r_dir_bth);
    bg_dir.add(r_dir_rx);
    bg_dir.add(r_dir_tx);
    r_dir_all.setSelected(true);
    bg_period.add(r_period_all);
    bg_period.add(r_period_15m);
    bg_period.add(r_period_1day);
    r_period_all.setSelected(true);
    bg_date.add(r_date_all);
    bg_date.add(r_date_curr);
    bg_date.add(r_date_manual);
    r_date_all.setSelected(true);
    tf_value.setDocument(new IntegerDocument(10));
    // Reacts only to SELECTED, so the DESELECTED event for the previous item does not run the
    // check a second time.
    cb_type.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e){
        if (e.getStateChange() == ItemEvent.SELECTED){
          checkAvailability();
        }
      }
    });
    // The date-mode listeners react to both select and deselect events, so any mode change updates
    // the enabled state of the manual date fields.
    r_date_all.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e){
        checkAvailability();
      }
    });
    r_date_curr.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e){
        checkAvailability();
      }
    });
    r_date_manual.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e){
        checkAvailability();
      }
    });
  }

  /**
   * Always answers false, so the edit is not skipped even when the user changed no field.
   */
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  /**
   * Assumes hasInputErrors has passed: tf_value then holds digits within int range, and in manual
   * mode the date and time text parse.
   */
  public boolean performEdit()
  {
    PMInitDialogModel model = (PMInitDialogModel)this.model;
    model.setValue(new Integer(tf_value.getText()));
    model.setMonitorType((MonType)cb_type.getSelectedItem());
    // The "all" direction becomes null; location and period are taken as the groups report them.
    model.setDirection(r_dir_all.isSelected() ? null : (Direction)bg_dir.getSelectedValue());
    model.setLocation((Location)bg_loc.getSelectedValue());
    model.setTimePeriod((TimePer)bg_period.getSelectedValue());
    // In current-date mode only this flag is set and no date is stored; the "all" mode stores a
    // null date.
    model.setIsCurrentDate(r_date_curr.isSelected());
    if (r_date_all.isSelected())
    {
      model.setDate(null);
    }
    else if (r_date_manual.isSelected())
    {
      try
      {
        // The instant is the parsed date's millis plus the parsed time's millis plus the default
        // zone's raw offset, which ignores daylight saving; the validators build the same sum, so
        // the validated instant and the stored one agree.
        model.setDate(new Date(
                              GlobalResources.parseDate(tf_date.getText().trim()).getTime() + 
                              GlobalResources.parseShortTime(tf_time.getText().trim()).getTime() + 
                              TimeZone.getDefault().getRawOffset()));
      }
      catch(ParseException e)
      {
        // A parse failure here is rethrown unchecked, because validation should already have
        // rejected the text.
        throw new InternalSoftwareException("Failed to parse date", e);
      }
    }
    // Runs only after every setter above, so the model acts on the complete set of choices.
    model.performEdit();
    return true;
  }

  public Class  getModelClass()
  {
    return PMInitDialogModel.class;
  }

  /**
   * Must run after the model is set, since it reads the available types and the ML date from it.
   */
  public void getFromModel()
  {
    //get all model related data, and populate GUI's fields
    PMInitDialogModel model = (PMInitDialogModel)this.model;
    cb_type.setModel(new DefaultComboBoxModel<>(model.getAvailableMonTypes()));
    // Removing and then inserting at index 0 leaves exactly one ALL entry, at the top, whether or
    // not the model's list already contained it.
    cb_type.removeItem(MonType.ALL);
    cb_type.insertItemAt(MonType.ALL, 0);
    cb_type.setSelectedItem(MonType.ALL);
    // Called explicitly because setSelectedItem fires no item event when ALL is already the
    // selection, and the listener would then not run.
    checkAvailability();

    tf_value.setText(String.valueOf(0));
    
    Calendar cal = GlobalResources.getCalendar(model.getMLDate());
    // Rounds the minute down to a quarter hour: a minute of 47 gives 47 / 15 = 3, and 3 * 15 = 45,
    // so 10:47 becomes 10:45.
    cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
    Date currDate = cal.getTime();
    String time = GlobalResources.formatShortTime(currDate); 
    String date = GlobalResources.formatDate(currDate);
    tf_date.setText(date);
    tf_time.setText(time);
    l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
    l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));
    
    // Builds two sample times in the same hour for the note; with an hour of 10 these are 10:15
    // and 10:30.
    cal.set(Calendar.MINUTE, 15);
    String time1 = GlobalResources.formatShortTime(cal.getTime());
    cal.set(Calendar.MINUTE, 30);
    String time2 = GlobalResources.formatShortTime(cal.getTime());
    
    l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"), 
                                        time1, time2));
  }
  
  /**
   * Looks up the valid parameters for the selected type; each location or direction button with a
   * non-null enum value is enabled only if those parameters contain that value.
   */
  public void checkAvailability()
  {
    PMInitDialogModel model = (PMInitDialogModel)this.model;
    MonType type = (MonType)cb_type.getSelectedItem();
    MonTypeParams vp = model.getValidParams(type);
    Enumeration e = bg_loc.getElements();
    while (e.hasMoreElements())
    {
      //disable all non-valid location options
      EnumerationRadioButton b = (EnumerationRadioButton)e.nextElement();
      Location loc = (Location)b.getEnumValue();
      if (loc != null)
      {
        b.setEnabled(vp.contains(loc));
      }
    }
    // Resets to "all" so that a specific choice disabled for the new type cannot stay selected.
    r_loc_all.setSelected(true);
    Enumeration e1 = bg_dir.getElements();
    while (e1.hasMoreElements())
    {
      //disable all non-valid direction options
      EnumerationRadioButton b = (EnumerationRadioButton)e1.nextElement();
      Direction dir = (Direction)b.getEnumValue();
      if (dir != null)
      {
        b.setEnabled(vp.contains(dir));
      }
    }
    r_dir_all.setSelected(true);
    // The note and the date and time fields are usable only in manual mode.
    l_Note.setEnabled(r_date_manual.isSelected());
    l_date.setEnabled(r_date_manual.isSelected());
    tf_date.setEnabled(r_date_manual.isSelected());
    l_time.setEnabled(r_date_manual.isSelected());
    tf_time.setEnabled(r_date_manual.isSelected());
  }
  
  /**
   * Checks in order: blank value, value range, then in manual mode date and time format, a time
   * later than the ML date, and a minute that is not a multiple of 15; the first failure returns
   * true.
   */
  public boolean hasInputErrors()
  {
    if (tf_value.getText().trim().length() == 0)
    {
      return true;
    }
    // Parsed as long, so text above Integer.MAX_VALUE is caught by the range test instead of
    // overflowing.
    long value = Long.parseLong(tf_value.getText().trim());
    if ((value < 0) || (value > Integer.MAX_VALUE))
    {
      return true;
    }
    if (r_date_manual.isSelected())
    {
      if (!(GlobalResources.checkDateFormat(tf_date.getText().trim()) && GlobalResources.checkTimeShortFormat(tf_time.getText().trim())))
      {
        return true;
      }
      try
      {
        PMInitDialogModel model = (PMInitDialogModel)getModelObject();
        Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
        Date date = GlobalResources.parseDate(tf_date.getText().trim());
        Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
        Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() + 
                                                               TimeZone.getDefault().getRawOffset()));
        // The entered date takes the ML date's year before the comparison, so only month, day and
        // time are compared against the ML date.
        tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR));
        // With an ML time of 10:45 on the same day, 11:00 is in the future and is an error, 10:30
        // passes because 30 % 15 == 0, and 10:40 fails because 40 % 15 == 10.
        if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime())
        {
          return true;
        }
        return (tf_cal.get(Calendar.MINUTE) % 15 == 0) ? false : true;
      }
      catch(Exception e)
      {
        // Any exception after the format checks is printed and treated as no error.
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }
  
  /**
   * Follows hasInputErrors' order and returns the message for the first failing check; it also
   * tells an empty date or time apart from a badly formatted one.
   */
  public String getInputErrorMessage()
  {
    if (tf_value.getText().trim().length() == 0)
    {
      return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"), 
                                 new Integer(0), 
                                 new Integer(Integer.MAX_VALUE));
    }
    long value = Long.parseLong(tf_value.getText().trim());
    if ((value < 0) || (value > Integer.MAX_VALUE))
    {
      // Both range messages are filled with 0 and Integer.MAX_VALUE as the allowed bounds.
      return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"), 
                                 new Integer(0), 
                                 new Integer(Integer.MAX_VALUE));
    }
    if (r_date_manual.isSelected())
    {
      PMInitDialogModel model = (PMInitDialogModel)getModelObject();
      if (tf_date.getText().trim().length() == 0)
      {
        return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate");
      }
      if (tf_time.getText().trim().length() == 0)
      {
        return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime");
      }
      if (!GlobalResources.checkDateFormat(tf_date.getText().trim()))
      {
        return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat");
      }
      if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim()))
      {
        // The time-format message shows the ML time rounded down to a quarter hour as a sample of
        // valid input.
        Calendar cal = GlobalResources.getCalendar(model.getMLDate());
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
        Date currDate = cal.getTime();
        return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
                                    GlobalResources.formatShortTime(currDate));
      }
      try
      {
        Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
        Date date = GlobalResources.parseDate(tf_date.getText().trim());
        Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
        Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() + 
                                                               TimeZone.getDefault().getRawOffset()));
        // Same year substitution and future test as in hasInputErrors, so the message matches the
        // error that was found.
        tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR));
        if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime())
        {
          return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInFuture");
        }
        if (tf_cal.get(Calendar.MINUTE) % 15 != 0)
        {
          Calendar cal = GlobalResources.getCalendar(model.getMLDate());
          cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
          Date currDate = cal.getTime();
          return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
                                      GlobalResources.formatShortTime(currDate));
        }
      }
      catch (Exception e3)
      {
        //Exception should not happen here, since all format errors were processed above
      }
    }
    // With no error found here, the superclass supplies the message.
    return super.getInputErrorMessage();
  }

  /**
   * Walks the same checks in the same order and focuses the field behind the first failure: a
   * future time focuses the date field, a misaligned minute the time field.
   */
  public void setFocusOnErrorField()
  {
    if (tf_value.getText().trim().length() == 0)
    {
      tf_value.requestFocus();
      return;
    }
    long value = Long.parseLong(tf_value.getText().trim());
    if ((value < 0) || (value > Integer.MAX_VALUE))
    {
      tf_value.requestFocus();
      return;
    }
    if (r_date_manual.isSelected())
    {
      if (tf_date.getText().trim().length() == 0)
      {
        tf_date.requestFocus();
        return;
      }
      if (tf_time.getText().trim().length() == 0)
      {
        tf_time.requestFocus();
        return;
      }
      if (!GlobalResources.checkDateFormat(tf_date.getText().trim()))
      {
        tf_date.requestFocus();
        return;
      }
      if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim()))
      {
        tf_time.requestFocus();
        return;
      }
      try
      {
        PMInitDialogModel model = (PMInitDialogModel)getModelObject();
        Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
        Date date = GlobalResources.parseDate(tf_date.getText().trim());
        Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
        Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() + 
                                                               TimeZone.getDefault().getRawOffset()));
        tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR));
        if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime())
        {
          tf_date.requestFocus();
          return;
        }
        if (tf_cal.get(Calendar.MINUTE) % 15 != 0)
        {
          tf_time.requestFocus();
          return;
        }
      }
      catch(Exception e)
      {
        //no exception can occur
      }
    }
    // When none of this panel's checks fail, the superclass picks the field to focus.
    super.setFocusOnErrorField();
  }

  /**
   * Sets localized texts, sizes and layouts, fills the button groups and places every component;
   * GridBagConstraints give column, row, span, weights, anchor, fill and insets.
   */
  private void jbInit()
  {
    this.setLayout(gridBagLayout1);
    p_grid.setLayout(gridLayout2);
    l_value.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterValue"));
    l_type.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterType"));
    l_location.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
    l_direction.setText(GlobalResources.getLocalString("PMInitDialogContent.Direction"));
    l_period.setText(GlobalResources.getLocalString("PMInitDialogContent.Period"));
    l_datetime.setText(GlobalResources.getLocalString("PMInitDialogContent.DateAndTime"));
    r_loc_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllLocations"));
    r_period_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllPeriods"));
    r_date_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDates"));
    r_dir_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDirections"));
    r_date_curr.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.CurrDate"));
    r_date_manual.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate"));
    l_date.setText(GlobalResources.getLocalString("PMInitDialogContent.Date"));
    l_time.setText(GlobalResources.getLocalString("PMInitDialogContent.Time"));
    p_filter.setTitle(GlobalResources.getLocalString("PMInitDialogContent.FilterTitle"));
    p_date.setLayout(gridBagLayout2);
    tf_date.setColumns(5);
    tf_time.setColumns(5);
    p_date.setOpaque(false);
    // Three rows by four columns: p_grid below fills row by row in add order, so location,
    // direction and period each get a row.
    gridLayout2.setRows(3);
    gridLayout2.setColumns(4);
    gridLayout2.setVgap(12);
    gridLayout2.setHgap(20);
    tf_value.setColumns(7);
    l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
    p_grid.setOpaque(false);
    bg_loc.add(r_loc_all);
    bg_loc.add(r_loc_fend);
    bg_loc.add(r_loc_nend);
    r_loc_all.setSelected(true);
    bg_dir.add(r_dir_all);
    bg_dir.add(r_dir_rx);
    bg_dir.add(r_dir_tx);
    bg_dir.add(r_dir_bth);
    r_dir_all.setSelected(true);
    bg_period.add(r_period_all);
    bg_period.add(r_period_15m);
    bg_period.add(r_period_1day);
    r_period_all.setSelected(true);
    bg_date.add(r_date_all);
    bg_date.add(r_date_curr);
    bg_date.add(r_date_manual);
    r_date_all.setSelected(true);
    this.add(l_value, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tf_value, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // Spans both columns and takes all spare space, so the filter box grows with the dialog.
    this.add(p_filter, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, -1, 0, 0), 0, 0));
    p_filter.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    p_filter.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_filter.add(l_location, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
    // Spans rows 2 to 4 so the location, direction and period labels in column 0 line up with
    // p_grid's three rows.
    p_filter.add(p_grid, new GridBagConstraints(1, 2, 1, 3, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
    // Add order sets each button's cell; reordering these calls moves buttons between rows.
    p_grid.add(r_loc_all, null);
    p_grid.add(r_loc_fend, null);
    p_grid.add(r_loc_nend, null);
    p_grid.add(l_dumb1, null);
    p_grid.add(r_dir_all, null);
    p_grid.add(r_dir_tx, null);
    p_grid.add(r_dir_rx, null);
    p_grid.add(r_dir_bth, null);
    p_grid.add(r_period_all, null);
    p_grid.add(r_period_15m, null);
    p_grid.add(r_period_1day, null);
    p_grid.add(l_dumb2, null);
    p_filter.add(l_direction, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(l_period, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(l_datetime, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0));
    p_filter.add(r_date_all, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    p_filter.add(r_date_curr, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
    // Row 7 holds the manual-date row; its horizontal weight lets the time field's column take the
    // spare width.
    p_filter.add(p_date, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    p_date.add(r_date_manual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_date.add(l_date, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    p_date.add(tf_date, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_date.add(l_time, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_date.add(tf_time, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The note sits under the manual-date row and is the only component here that stretches
    // horizontally.
    p_filter.add(l_Note, new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 3), 0, 0));
  }

  /**
   * The superclass stores the model first, then the initAll flag fixed at construction is pushed
   * into it.
   */
  public void setModelObject(DialogModel model)
  {
    super.setModelObject(model);
    ((PMInitDialogModel)model).setInitAll(initAll);
  }

}
