/*
 * Modal Swing dialog that collects a PM view filter (a counter threshold with an at-least or
 * at-most choice, a monitor type, location, direction, period and a date mode) and writes it into
 * a PMViewDialogModel. The constructor builds the components through jbInit, fills the date and
 * time fields with the current time rounded down to a quarter hour, and then shows the dialog,
 * which blocks until OK or Cancel hides it. OK runs checkFormat and hides the dialog only when
 * every check passes, setting chooseButton. The caller then calls performEdit, which copies the
 * choices into the model only when chooseButton is set. checkAvailability runs on each type or
 * date-mode change; it disables location and direction buttons the chosen type does not allow, and
 * enables the manual date fields only in manual mode.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.MonTypeParams;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonType;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.PMViewDialogModel;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;
import com.selsaVo.util.text.IntegerDocumentDigitsLimit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Filter dialog for the PM view
 */
public class PMViewFilterDialog extends JDialog {
    private final static SimpleDateFormat time_format = new SimpleDateFormat("HH-mm");
    private final static SimpleDateFormat date_format = new SimpleDateFormatWithYear("MM-dd");
    private final static String DN = GlobalResources.getLocalString("PMViewFilterDialog.AtMost");
    private final static String UP = GlobalResources.getLocalString("PMViewFilterDialog.AtLeast");
    /**
     * Order of the threshold combo's items, UP (at least) before DN (at most); performEdit turns a
     * selected item equal to UP into "-UP" and anything else into "-DN".
     */
    private final static String[] valueType = { UP, DN };

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogTextField tf_value = new DialogTextField();
    DialogBoldLabel l_value = new DialogBoldLabel();
    DialogComboBox cb_type = new DialogComboBox();
    DialogBoldLabel l_type = new DialogBoldLabel();

    /**
     * The three 'all' buttons are built without an enum value; checkAvailability only toggles
     * buttons with a non-null value and falls back to these when the selected button gets
     * disabled.
     */
    EnumerationRadioButton r_loc_all = new EnumerationRadioButton();
    EnumerationRadioButton r_loc_fend = new EnumerationRadioButton(Location.FEND);
    EnumerationRadioButton r_loc_nend = new EnumerationRadioButton(Location.NEND);
    EnumerationButtonGroup bg_loc = new EnumerationButtonGroup(Location.class);
    DialogBoldLabel l_location = new DialogBoldLabel();

    EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
    EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
    EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
    EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
    EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);
    DialogBoldLabel l_direction = new DialogBoldLabel();

    EnumerationRadioButton r_period_all = new EnumerationRadioButton();
    EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
    EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
    EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
    DialogBoldLabel l_period = new DialogBoldLabel();

    /**
     * The date-mode buttons carry no enum values and sit in a plain ButtonGroup, so performEdit
     * and checkFormat read their isSelected state directly.
     */
    EnumerationRadioButton r_date_all = new EnumerationRadioButton();
    EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
    EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
    ButtonGroup bg_date = new ButtonGroup();
    DialogBoldLabel l_datetime = new DialogBoldLabel();
    JPanel p_date = new JPanel();

    JPanel p_cv = new JPanel();
    /**
     * Grid of three rows and four cells holding the location, direction and period buttons, one
     * group per row.
     */
    JPanel p_grid = new JPanel();
    JPanel panel1 = new JPanel();
    DialogPlainLabel l_date = new DialogPlainLabel();
    DialogPlainLabel l_time = new DialogPlainLabel();
    DialogTextField tf_date = new DialogTextField(false);
    DialogTextField tf_time = new DialogTextField(false);
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel buttonsPanel = new JPanel();
    DialogButton cancelButton = new DialogButton();
    DialogButton okButton = new DialogButton();
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();
    DialogComboBox cb_value = new DialogComboBox(valueType);
    DialogNoteLabel l_Note = new DialogNoteLabel();
    /**
     * Empty fillers that pad the three-button rows to four cells, so each group starts on its own
     * grid row.
     */
    JLabel l_dumb1 = new JLabel();
    JLabel l_dumb2 = new JLabel();

    /**
     * Supplies the monitor types and the valid parameters per type, and receives the filter in
     * performEdit; it is null after clearModel.
     */
    private PMViewDialogModel pmViewDialogModel = null;
    /**
     * Becomes true only when OK passes checkFormat; performEdit writes to the model only while it
     * is true and returns it.
     */
    private boolean chooseButton = false;
    /**
     * Set on any OK press, including one that checkFormat rejects, and never reset afterwards.
     */
    private boolean isOkButtonPressed = false;
    Border border1;

    public PMViewFilterDialog(PMViewDialogModel pmViewDialogModel) {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PMViewFilterDialog.Title"), true);
        // Must be assigned before jbInit, because jbInit fills cb_type from the model and calls
        // checkAvailability, which asks it for valid parameters.
        this.pmViewDialogModel = pmViewDialogModel;
        // A failure inside jbInit is only printed; construction then goes on and the dialog is
        // still shown.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Calendar cal = GlobalResources.getCalendar(new Date());
        // Rounds the minute down to a quarter hour, e.g. 14:37 gives 37 / 15 = 2, 2 * 15 = 30, so
        // 14:30.
        cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
        Date currDate = cal.getTime();
        String time = GlobalResources.formatShortTime(currDate);
        String date = GlobalResources.formatDate(currDate);
        tf_date.setText(date);
        tf_time.setText(time);

        // Replaces the plain captions jbInit put on l_date and l_time with the localized patterns
        // filled with the rounded date and time.
        l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
        l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));

        // Two sample times in the same hour, quarter past and half past, fill the note, e.g. 14:15
        // and 14:30 when the rounded time is 14:30.
        cal.set(Calendar.MINUTE, 15);
        String time1 = GlobalResources.formatShortTime(cal.getTime());
        cal.set(Calendar.MINUTE, 30);
        String time2 = GlobalResources.formatShortTime(cal.getTime());
        l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"), time1, time2));

        // The dialog is modal, so setVisible(true) blocks here until OK or Cancel hides it; when
        // the constructor returns, the user has already chosen and performEdit can be called.
        pack();
        setLocationRelativeTo(GlobalResources.getTopFrame());
        setVisible(true);
    }

    /**
     * Component initialization.
     */
    void jbInit() throws Exception {
        // Builds the layout, wires all listeners and loads the monitor types; it needs
        // pmViewDialogModel already set, since it ends by filling cb_type and calling
        // checkAvailability.
        border1 = BorderFactory.createEmptyBorder(5, 7, 3, 7);
        panel1.setBorder(border1);
        panel1.setOpaque(false);
        panel1.setLayout(gridBagLayout1);
        p_cv.setLayout(gridBagLayout1);
        p_grid.setLayout(gridLayout2);
        l_value.setText(GlobalResources.getLocalString("PMViewFilterDialog.CounterValue"));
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
        p_date.setLayout(gridBagLayout2);
        tf_date.setColumns(5);
        tf_time.setColumns(5);
        p_date.setOpaque(false);
        // Three rows of four cells: location, direction and period, each group on its own row.
        gridLayout2.setRows(3);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(12);
        gridLayout2.setHgap(20);
        cancelButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.Cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });

        buttonsPanel.setLayout(gridLayout1);
        buttonsPanel.setOpaque(false);
        gridLayout1.setHgap(4);
        tf_value.setColumns(7);
        // Placeholder text; the constructor replaces it with the note filled with two sample
        // times.
        l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
        p_cv.setOpaque(false);
        p_grid.setOpaque(false);
        bg_loc.add(r_loc_all);
        bg_loc.add(r_loc_fend);
        bg_loc.add(r_loc_nend);
        // Each enum group starts on its 'all' choice, meaning no restriction for that parameter.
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
        // With one date button selected, the ButtonGroup keeps exactly one selected from now on,
        // which performEdit's three-way date branch relies on.
        r_date_all.setSelected(true);
        // Installed before the default "1" is set below, so that text goes into the new document
        // instead of being dropped with the old one.
        tf_value.setDocument(new IntegerDocumentDigitsLimit(10));

        // registering listener to handle checkbox availability
        cb_type.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED is handled; a combo change also fires DESELECTED for the old item,
                // which would run the check twice for one change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    checkAvailability();
                }
            }
        });

        // Default threshold of 1.
        tf_value.setText("1");

        // All three date buttons re-run checkAvailability, so the manual date and time inputs
        // follow whichever mode is selected.
        r_date_all.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                checkAvailability();
            }
        });

        r_date_curr.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                checkAvailability();
            }
        });

        r_date_manual.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                checkAvailability();
            }
        });

        // Rows of panel1: 0 value, 1 type, 2 to 4 the button grid with its labels, 5 to 7 the date
        // modes, 8 the note and 9 the OK and Cancel buttons spanning both columns.
        panel1.add(l_value, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(p_cv, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panel1.add(buttonsPanel, new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                                        GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        p_cv.add(cb_value, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_cv.add(tf_value, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panel1.add(l_type, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        panel1.add(l_location, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        // Spans rows 2 to 4 so each grid row lines up with the location, direction and period
        // labels in column 0.
        panel1.add(p_grid, new GridBagConstraints(1, 2, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                  new Insets(8, 5, 0, 0), 0, 0));
        // Added row by row: the location buttons and one filler, the four direction buttons, then
        // the period buttons and the second filler.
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
        panel1.add(l_direction, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(l_period, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(l_datetime, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panel1.add(r_date_all, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        panel1.add(r_date_curr, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
        // The manual-date button shares a row with the date and time labels and fields inside its
        // own GridBagLayout panel.
        panel1.add(p_date, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        p_date.add(r_date_manual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_date.add(l_date, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
        p_date.add(tf_date, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_date.add(l_time, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_date.add(tf_time, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        buttonsPanel.add(okButton, null);
        buttonsPanel.add(cancelButton, null);
        // The note carries the full weight in both directions, so it takes any spare space below
        // the date rows.
        panel1.add(l_Note, new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        getContentPane().add(panel1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

        // Loads only the types the model reports as available.
        cb_type.setModel(new DefaultComboBoxModel(pmViewDialogModel.getAvailableMonTypes()));
        // move the ALL type to the first position
        cb_type.removeItem(MonType.ALL);
        // Moves ALL to index 0; if ALL was not in the list, removeItem does nothing and ALL is
        // still added at the top.
        cb_type.insertItemAt(MonType.ALL, 0);
        // select the ALL type by default
        cb_type.setSelectedItem(MonType.ALL);
        // Called directly because setSelectedItem fires no SELECTED event when ALL is already
        // selected, and the buttons still need their first enabled state.
        checkAvailability();
        // Enter in the dialog triggers OK and so runs checkFormat.
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
    }

    /**
     * Runs once at the end of jbInit and again on each type selection and each date-mode change;
     * the period group is not filtered and its buttons stay enabled.
     */
    private void checkAvailability() {
        // Make unavailable enumerations not available by the selected monitor type and negate their selection

        MonType type = (MonType)cb_type.getSelectedItem();
        // Each non-null location or direction button is enabled only when vp contains its value
        // for the selected type.
        MonTypeParams vp = pmViewDialogModel.getValidParams(type);

        for (Enumeration e = bg_loc.getElements(); e.hasMoreElements(); ) {
            EnumerationRadioButton b = (EnumerationRadioButton)e.nextElement();
            Location loc = (Location)b.getEnumValue();
            // A button without an enum value is an 'all' choice and keeps its enabled state.
            if (loc != null) {
                b.setEnabled(vp.contains(loc));
                if (!b.isEnabled() && b.isSelected())
                    r_loc_all.setSelected(true);
            }
        }
        // Selection goes back to "all" only when the selected button is disabled for the new type,
        // so a disabled button is never left selected and other choices are kept.

        for (Enumeration e = bg_dir.getElements(); e.hasMoreElements(); ) {
            EnumerationRadioButton b = (EnumerationRadioButton)e.nextElement();
            Direction dir = (Direction)b.getEnumValue();
            if (dir != null) {
                b.setEnabled(vp.contains(dir));
                // Same rule as for location, e.g. with TRMT selected and a new type that lacks
                // TRMT, the button is disabled and r_dir_all takes the selection.
                if (!b.isEnabled() && b.isSelected())
                    r_dir_all.setSelected(true);
            }
        }

        // The note and the date and time inputs apply only to manual mode, so they are disabled in
        // the other modes while keeping their text.
        l_Note.setEnabled(r_date_manual.isSelected());
        l_date.setEnabled(r_date_manual.isSelected());
        tf_date.setEnabled(r_date_manual.isSelected());
        l_time.setEnabled(r_date_manual.isSelected());
        tf_time.setEnabled(r_date_manual.isSelected());
    }

    /**
     * Performs the edit dialog and returns true if the chosen button is 'OK' .
     * If operation is confirmed, performs the modifications on the PM counter in the PMViewDialogModel.
     * If operation is Cancelled, no changes done to the model.
     * @returns true if the modifications are being performed, false otherwise.
     */
    public boolean performEdit() {
        // Called after the modal dialog has closed; when Cancel or closing the window left
        // chooseButton false, the model is not touched.
        if (chooseButton){
            // if user choose OK
            pmViewDialogModel.setValue(tf_value.getText().equals("")? null : new Integer(tf_value.getText()));
            // The type is stored exactly as selected, ALL included.
            pmViewDialogModel.setMonitorType((MonType)cb_type.getSelectedItem());
            // Maps the threshold combo to a suffix: an item equal to UP gives "-UP", any other
            // item gives "-DN".
            pmViewDialogModel.setValueType(cb_value.getSelectedItem().equals(UP)? "-UP": "-DN");

            //all directions -> null
            pmViewDialogModel.setDirection(r_dir_all.isSelected() ? null : (Direction)bg_dir.getSelectedValue());
            // Direction sends null explicitly for its 'all' button, while location and period pass
            // whatever their group reports for the selected button.
            pmViewDialogModel.setLocation((Location)bg_loc.getSelectedValue());
            pmViewDialogModel.setTimePeriod((TimePer)bg_period.getSelectedValue());

            // Exactly one of the three date buttons is selected, so one branch runs and sets both
            // the date and the current-date flag.
            if (r_date_all.isSelected()){
            // Any date
                pmViewDialogModel.setDate(null);
                pmViewDialogModel.setCurrentDate(false);
            } else if (r_date_curr.isSelected()){
            // A current date
                pmViewDialogModel.setCurrentDate(true);
                pmViewDialogModel.setDate(null);
            } else if (r_date_manual.isSelected()){
            // The entered date plus time, shifted by the default time zone's raw offset
                try {
                    // The stored instant is the parsed date's milliseconds plus the parsed time's
                    // milliseconds plus the zone's raw offset, which excludes daylight saving;
                    // checkFormat already accepted both formats, so a ParseException here is
                    // treated as an internal error.
                    pmViewDialogModel.setDate(new Date(GlobalResources.parseDate(tf_date.getText().trim()).getTime() +
                                                       GlobalResources.parseShortTime(tf_time.getText().trim()).getTime() +
                                                       TimeZone.getDefault().getRawOffset()));
                    pmViewDialogModel.setCurrentDate(false);
                } catch (ParseException e) {
                    throw new InternalSoftwareException("Failed to parse date", e);
                }
            }

        }

        // True only when OK passed validation.
        return chooseButton;
    }

    /**
     * Hides the modal dialog with chooseButton false, which releases the blocked constructor;
     * performEdit then returns false.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        chooseButton = false;
        setVisible(false);
    }

    /**
     * isOkButtonPressed is set before validation runs; when checkFormat fails, the dialog stays
     * open and chooseButton keeps its value.
     */
    void okButton_actionPerformed(ActionEvent e) {
        isOkButtonPressed = true;
        if (checkFormat()){
            chooseButton = true;
            setVisible(false);
        }
    }

    /**
     * Returns whether 'OK' Button was pressed or not
     */
    public boolean isOkButtonPressed(){
        return isOkButtonPressed;
    }

    /**
     * Disposes and drops the model; call it only after performEdit, because performEdit and
     * checkAvailability both read the model.
     */
    public void clearModel(){
        if (pmViewDialogModel != null){
            pmViewDialogModel.dispose();
            pmViewDialogModel = null;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows an error and returns
     * false so the dialog stays open: value range first, then, in manual date mode only, empty
     * date, empty time, date format, time format and quarter-hour minutes.
     */
    private boolean checkFormat(){
        // an empty value means no value filter
        String valueText = tf_value.getText().trim();
        // Parsed as long so a value above Integer.MAX_VALUE, e.g. 3000000000, reaches the range
        // check; empty text counts as 0 and passes.
        long value = valueText.length() == 0 ? 0L : Long.parseLong(valueText);
        if (value <0 || value > Integer.MAX_VALUE){
            MessageDialog.showErrorDialog(this, MessageFormat.format(
                    GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
                    new Integer(0), new Integer(Integer.MAX_VALUE)));
            tf_value.requestFocus();
            return false;
        }

        // Date and time text is checked only in manual mode; the other modes ignore both fields.
        if (r_date_manual.isSelected()){
            if (tf_date.getText().trim().length() == 0){
                MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate"));
                return false;
            }

            if (tf_time.getText().trim().length() == 0){
                MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime"));
                return false;
            }

            if (!GlobalResources.checkDateFormat(tf_date.getText().trim())){
                MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat"));
                tf_date.requestFocus();
                return false;
            }

            if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())){
                // The format error shows the current time rounded down to a quarter hour as a
                // sample of the expected input.
                Calendar cal = GlobalResources.getCalendar(new Date());
                cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
                Date currDate = cal.getTime();

                MessageDialog.showErrorDialog(this, MessageFormat.format(
                        GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
                        GlobalResources.formatShortTime(currDate)));
                tf_time.requestFocus();
                return false;
            }
            try {
                Calendar tf_cal = GlobalResources.getCalendar(GlobalResources.parseShortTime(tf_time.getText().trim()));

                // E.g. 14:37 gives 37 % 15 = 7, so the error suggests 14:30, the entered time
                // rounded down to its quarter.
                if (tf_cal.get(Calendar.MINUTE) % 15 != 0){
                    tf_cal.set(Calendar.MINUTE, (tf_cal.get(Calendar.MINUTE) / 15) * 15);
                    MessageDialog.showErrorDialog(this, MessageFormat.format(
                            GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
                            GlobalResources.formatShortTime(tf_cal.getTime())));
                    tf_time.requestFocus();
                    return false;
                }
            } catch (Exception e){
                // a time that cannot be parsed here is accepted
            }
        }

        // Every check passed, so okButton_actionPerformed sets chooseButton and hides the dialog.
        return true;
    }
}
