package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EnumerationButtonGroup;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.dialog.L3PrioDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * L3PrioConfigDialogContent controller class
 */
public class L3PrioConfigDialogContent extends InnerDialogContent {
  
  static final int MAX_PRIO_LEVEL = 64;
  
  private static final String NULL_SELECTION_OBJECT = " ";
  /**
   * Highest accepted priority. Input checks reject anything above it, and the error messages quote
   * the range as 0 to this value.
   */
  private static final int MAX_PRIORITY = 63; // maximum L3 priority
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  EnumerationRadioButton ch_singlePrio=new EnumerationRadioButton();
  EnumerationRadioButton ch_rangePrio=new EnumerationRadioButton();
  EnumerationButtonGroup ch_prioGroup=new EnumerationButtonGroup();
  DialogBoldLabel l_prioTo=new DialogBoldLabel();
  DialogTextField tf_prio=new DialogTextField();
  DialogTextField tf_prioFrom=new DialogTextField();
  DialogTextField tf_prioTo=new DialogTextField();
  DialogPlainLabel note=new DialogPlainLabel();
  /**
   * The enum class is looked up once and cached in the static field. Static fields are set before
   * any instance field, so the cache is ready to fill here.
   */
  DialogComboBox cb_trafficClass=new DialogComboBox(ethPriorityClass==null?(ethPriorityClass=classForName("com.selsaVo.mlenum.EthPriority")):ethPriorityClass);
  DialogBoldLabel l_trafficClass=new DialogBoldLabel();
  
  /**
   * Leaving single mode clears its field, so a stale value cannot come back when the user returns
   * to it.
   */
  ItemListener singleListener=new ItemListener(){
    public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange()!=e.SELECTED)
	tf_prio.setText("");
    }
  };
  
  /**
   * Entering range mode only unlocks the 'to' field. Leaving it disables 'to' and clears both
   * ends, so no half-range survives into the single-mode checks.
   */
  ItemListener rangeListener=new ItemListener(){
    public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange()==e.SELECTED)
	tf_prioTo.setEnabled(true); // only spec 'to' prio. The 'from' prio should remain.
      else {
	tf_prioTo.setEnabled(false);
	tf_prioFrom.setText("");
	tf_prioTo.setText("");
      }
    }
  };
  
  /**
   * Focusing the single field selects its radio button. The button group then deselects range
   * mode, whose listener clears the range fields.
   */
  FocusListener singleTextListener=new FocusListener(){
    public void focusGained(FocusEvent focusEvent) {
      ch_singlePrio.setSelected(true);
    }
    public void focusLost(FocusEvent focusEvent) {}
  };
  
  /**
   * Attached to the 'from' field only, because 'to' stays disabled and cannot take focus until
   * range mode is on. Selecting range deselects single mode, which clears the single field.
   */
  FocusListener rangeTextListener=new FocusListener(){
    public void focusGained(FocusEvent focusEvent) {
      ch_rangePrio.setSelected(true);
      tf_prioTo.setEnabled(true); // only spec 'to' prio. The 'from' prio should remain.
    }
    public void focusLost(FocusEvent focusEvent) {}
  };
  
  
  public L3PrioConfigDialogContent(String[] args) {
    this();
  }
  
  /**
   * jbInit failures are only printed; the panel is still built with whatever was laid out.
   */
  public L3PrioConfigDialogContent() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // set the documents for the 3 text fileds
    tf_prioFrom.setDocument(new IntegerDocument(2)); // at most 2 digits (up to 63)
    tf_prioTo.setDocument(new IntegerDocument(2)); // at most 2 digits (up to 63)
    tf_prio.setDocument(new IntegerDocument(2)); // at most 2 digits (up to 63)
    tf_prioFrom.setColumns(6);
    tf_prioTo.setColumns(6);
    tf_prio.setColumns(6);
    // listeners
    ch_singlePrio.addItemListener(singleListener);
    ch_rangePrio.addItemListener(rangeListener);
    tf_prioFrom.addFocusListener(rangeTextListener);
    tf_prio.addFocusListener(singleTextListener);
    // traffic class OFF is not selectable
    cb_trafficClass.removeItem(EthPriority.OFF);
  }
  
  private static Class ethPriorityClass = null;
  
  private static Class l3PrioDialogModelClass = null;
  
  /**
   * Get the expected model class
   * @return The model class for this dialog
   */
  public Class getModelClass() {
    // Resolved on the first call and cached, so later calls return the same Class.
    return l3PrioDialogModelClass==null?(l3PrioDialogModelClass=classForName("com.selsaVo.pcgui.model.dialog.L3PrioDialogModel")):l3PrioDialogModelClass;
  }
  
  /**
   * Get the priority list to modify from model
   * Nothing to get
   */
  public void getFromModel() {
    // Nothing to get
  }
  
  /**
   * Perform edit: Get configuration data from user and set in model
   * Execute edit action
   * @return True if OK, False if use cancelled
   */
  public boolean performEdit() {
    // Traffic class is stored before the prio list. getPrioList parses the range fields, so this
    // must only run after hasInputErrors returned false, or an empty field throws
    // NumberFormatException.
    L3PrioDialogModel model=(L3PrioDialogModel)this.model;
    // get traffic class
    model.setTrafficClass((EthPriority)cb_trafficClass.getSelectedItem());
    // get prio list
    model.setPrioList(getPrioList());
    // run model
    return model.performEdit();
  }
  
  /**
   * Initialize panel
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    ch_singlePrio.setText(GlobalResources.getLocalString("L3PrioConfigDialogContent.Prio"));
    ch_rangePrio.setText(GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioFrom"));
    l_prioTo.setText(GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioTo"));
    l_trafficClass.setText(GlobalResources.getLocalString("L3PrioConfigDialogContent.TrafficClass"));
    // {0} in the note text receives MAX_PRIORITY.
    note.setText(MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.RangeLimitNote"),new Object[] {new Integer(MAX_PRIORITY)}));
    
    ch_rangePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_rangePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    ch_singlePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_singlePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    
    // Row 0 holds the single priority, row 1 the from/to range, row 2 the traffic class.
    add(ch_singlePrio,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    add(tf_prio,           new GridBagConstraints(1, 0, 1, 1,0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    add(note,   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    add(ch_rangePrio,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    add(tf_prioFrom,         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    add(l_prioTo,       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // Only this cell has horizontal weight, so it absorbs spare width; the right inset of 100
    // keeps the row off the border.
    add(tf_prioTo,           new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
    add(l_trafficClass,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    add(cb_trafficClass,           new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    
    // add the radio buttons to buttons groups to perform mutual exclusion between them
    ch_prioGroup.add(ch_singlePrio);
    // No button is selected by default. Until the user picks one, the input checks take the range
    // branch and report a missing 'from' priority.
    ch_prioGroup.add(ch_rangePrio);
    
    // 'to' prio is enabled only when range is selected
    tf_prioTo.setEnabled(false);
    
  }
  
  /**
   * Set out version support: unused
   */
  public void setVersionSupport(MLSupport ver) {
  }
  
  /**
   * Need user warning
   * @return True if need user warning
   */
  public boolean needWarning() {
    return false;
  }
  
  /**
   * Get warning message from model
   * @return The warning message for the user
   */
  public String getWarningMessage() {
    return null;
  }
  
  /**
   * Build prio list string according to user inputs
   **/
  private String getPrioList() {
    // Single mode returns the text as typed, unparsed, so "07" is passed on as "07".
    if (ch_singlePrio.isSelected())
      return tf_prio.getText();
    else {
      // Range mode lists every value from 'from' to 'to' inclusive, e.g. 3 to 6 gives "3&4&5&6"
      // and 5 to 5 gives "5". If 'from' exceeded 'to', only 'to' would be emitted; hasInputErrors
      // rejects that case first.
      String prioList="";
      for (int i=Integer.parseInt(tf_prioFrom.getText());i<Integer.parseInt(tf_prioTo.getText());i++)
	prioList=prioList+i+"&"; // 2 or more prios: Delimit with '&'
      prioList=prioList+Integer.parseInt(tf_prioTo.getText());
      return prioList;
    }
  }
  
  /**
   * Check if model input contains erroneous data
   **/
  public boolean hasInputErrors() {
    // The checks run in the same order as getInputErrorMessage and setFocusOnErrorField, so all
    // three agree on which error comes first.
    if (ch_singlePrio.isSelected()) {
      // missing prio?
      if (tf_prio.getText()==null||tf_prio.getText().length()==0)
	return true;
      // prio beyond limit?
      if (Integer.parseInt(tf_prio.getText())>MAX_PRIORITY)
	return true;
    } else {
      // missing 'from' or 'to' prio?
      if (tf_prioFrom.getText()==null||tf_prioFrom.getText().length()==0||tf_prioTo.getText()==null||tf_prioTo.getText().length()==0)
	return true;
      // prio beyond limit?
      if (Integer.parseInt(tf_prioFrom.getText())>MAX_PRIORITY||Integer.parseInt(tf_prioTo.getText())>MAX_PRIORITY)
	return true;
      // 'from' equal to 'to' is accepted as a one-value range.
      if (Integer.parseInt(tf_prioFrom.getText())>Integer.parseInt(tf_prioTo.getText()))
	return true;
    }
    return false;
  }
  
  /**
   * Get error message by model
   **/
  public String getInputErrorMessage() {
    // Call only when hasInputErrors returned true. If no check matches, this throws
    // InternalSoftwareException.
    if (ch_singlePrio.isSelected()) {
      // missing prio?
      if (tf_prio.getText()==null||tf_prio.getText().length()==0)
	return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioMissing");
      // prio beyond limit?
      if (Integer.parseInt(tf_prio.getText())>MAX_PRIORITY)
	return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioOutOfRange"),new Object[] {new Integer(0),new Integer(MAX_PRIORITY)});
    } else {
      // missing 'from' or 'to' prio?
      if (tf_prioFrom.getText()==null||tf_prioFrom.getText().length()==0)
	return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromMissing");
      if (tf_prioTo.getText()==null||tf_prioTo.getText().length()==0)
	return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToMissing");
      // prio beyond limit?
      if (Integer.parseInt(tf_prioFrom.getText())>MAX_PRIORITY)
	return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromOutOfRange"),new Object[] {new Integer(0),new Integer(MAX_PRIORITY)});
      if (Integer.parseInt(tf_prioTo.getText())>MAX_PRIORITY)
	return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToOutOfRange"),new Object[] {new Integer(0),new Integer(MAX_PRIORITY)});
      if (Integer.parseInt(tf_prioFrom.getText())>Integer.parseInt(tf_prioTo.getText()))
	return MessageFormat.format(GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioBigger"),new Object[] {new Integer(0),new Integer(MAX_PRIORITY)});
    }
    // if we're here, this is a bug ...
    throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
  }
  
  /**
   * Set focus to the input field with error
   **/
  public void setFocusOnErrorField() {
    // Returns without moving focus when no check matches.
    if (ch_singlePrio.isSelected()) {
      // missing prio?
      if (tf_prio.getText()==null||tf_prio.getText().length()==0) {
	tf_prio.requestFocus();
	return;
      }
      // prio beyond limit?
      if (Integer.parseInt(tf_prio.getText())>MAX_PRIORITY) {
	tf_prio.requestFocus();
	return;
      }
    } else {
      // missing 'from' or 'to' prio?
      if (tf_prioFrom.getText()==null||tf_prioFrom.getText().length()==0) {
	tf_prioFrom.requestFocus();
	return;
      }
      if (tf_prioTo.getText()==null||tf_prioTo.getText().length()==0) {
	tf_prioFrom.requestFocus();
	return;
      }
      // prio beyond limit?
      if (Integer.parseInt(tf_prioFrom.getText())>MAX_PRIORITY) {
	tf_prioFrom.requestFocus();
	return;
      }
      if (Integer.parseInt(tf_prioTo.getText())>MAX_PRIORITY) {
	tf_prioFrom.requestFocus();
	return;
      }
      if (Integer.parseInt(tf_prioFrom.getText())>Integer.parseInt(tf_prioTo.getText())) {
	tf_prioFrom.requestFocus();
	return;
      }
    }
  }
  
  /**
   * Allow filling model data when edit has no user inputs?
   * @return True if model should be called, False if model should not be called
   */
  public boolean skipEditWhenNoUserInput() {
    return false;
  }
  
  /**
   * Get a new title according to user inputs
   **/
  public String getTitle() {
    // Title parameters come from the model and are filled into the single or multiple format.
    L3PrioDialogModel model=(L3PrioDialogModel)this.model;
    Object[] newTitle=model.getTitleParams();
    return MessageFormat.format(getTitleFormat(),newTitle);
  }
  
  /**
   * Get a new title format according to user inputs
   **/
  public String getTitleFormat() {
    L3PrioDialogModel model=(L3PrioDialogModel)this.model;
    // The resource key is built from the runtime class name, so a subclass needs its own
    // TitleFormat keys.
    if (model.isMultiple())
      return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Multiple");
    else
      return GlobalResources.getLocalString(getClass().getName()+".TitleFormat.Single");
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy lookups need
   * no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
