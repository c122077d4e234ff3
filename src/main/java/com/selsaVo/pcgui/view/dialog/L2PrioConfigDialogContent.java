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
import com.selsaVo.pcgui.model.dialog.L2PrioDialogModel;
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
 *  The content of the dialog when configuring L2 priorities other then initiating L2 priorities
 */
public class L2PrioConfigDialogContent extends InnerDialogContent
{
    /**
     *	The string representing a null selection in a combo.
     */
    private static final String NULL_SELECTION_OBJECT =
            " ";

    /**
     *	The maximum Priority allowed for a frame:
     */
    static final int MAX_PRIO_LEVEL = 8;

    /**
     * The maximum priority in a single uniform priority list
     */
    private static final int MAX_PRIORITY = MAX_PRIO_LEVEL - 1;

    /**
     *	The layout manager for the panel.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     *	Single Prio Radio.
     */
    EnumerationRadioButton ch_singlePrio = new EnumerationRadioButton();

    /**
     *	Range Prio Radio.
     */
    EnumerationRadioButton ch_rangePrio = new EnumerationRadioButton();
    /**
     *	Group of radio buttons.
     */
    EnumerationButtonGroup ch_prioGroup = new EnumerationButtonGroup();

    /**
     *	Label for priority 'To' text field.
     */
    DialogBoldLabel l_prioTo = new DialogBoldLabel();

    /**
     *	Single priority text field.
     */
    DialogTextField tf_prio = new DialogTextField();

    /**
     *	Priority 'From' text field.
     */
    DialogTextField tf_prioFrom = new DialogTextField();

    /**
     *	Priority 'To' text field.
     */
    DialogTextField tf_prioTo = new DialogTextField();

    /**
     *	Traffic class combo box.
     */
    DialogComboBox cb_trafficClass = new DialogComboBox(
            EthPriority.class);

    /**
     *	Label for the traffic class combo.
     */
    DialogBoldLabel l_trafficClass = new DialogBoldLabel();

    /**
     * The note about the priority limits
     */
    DialogPlainLabel note = new DialogPlainLabel();


    /**
     *	Construct the panel.
     *
     *	@param	args	The initialization parameters.
     */
    public L2PrioConfigDialogContent(String[] args)
    {
        // args is ignored and construction is identical to the no-argument form.
        this();
    }

    /**
     *	Construct the panel.
     */
    public L2PrioConfigDialogContent()
    {
        // A failure in jbInit is only printed. Construction goes on with whatever part of the
        // panel was already built.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        tf_prioFrom.setDocument(new IntegerDocument(2));
        tf_prioTo.setDocument(new IntegerDocument(2));
        tf_prio.setDocument(new IntegerDocument(2));

        tf_prioFrom.setColumns(6);
        tf_prioTo.setColumns(6);
        tf_prio.setColumns(6);

        ch_singlePrio.addItemListener(singleListener);
        ch_rangePrio.addItemListener(rangeListener);

        tf_prioFrom.addFocusListener(rangeTextListener);
        tf_prio.addFocusListener(singleTextListener);

        // OFF is taken out so it can never be chosen as a traffic class.
        cb_trafficClass.removeItem(EthPriority.OFF);

    }

    /**
     *	Get the model class.
     *
     *	@return	the model class
     */
    public Class getModelClass()
    {
        // The model class is looked up once and then cached in a static field. A lookup failure
        // surfaces as NoClassDefFoundError from loadClass.
        return l2PrioDialogModelClass == null ?
                (l2PrioDialogModelClass =
                        loadClass("com.selsaVo.pcgui.model.dialog."
                                + "L2PrioDialogModel")) :
                l2PrioDialogModelClass;
    }

    /**
     *	Get the relevant information from the model to the GUI.
     */
    public void getFromModel()
    {

    }

    /**
     *	Carry out the editing on the model.
     */
    public boolean performEdit()
    {
        L2PrioDialogModel model = (L2PrioDialogModel) this.model;
	// The traffic class and the priority list are pushed into the model before the model performs
	// the edit.
	model.setTrafficClass((EthPriority)cb_trafficClass.getSelectedItem());
	model.setPrioList(getPrioList());
        return model.performEdit();
    }

    /**
     *	Initialize the panel.
     *
     *	@exception Exception thrown in case of initialization problem
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
	ch_singlePrio.setText(GlobalResources
		.getLocalString("L2PrioConfigDialogContent.Prio"));
	ch_rangePrio.setText(GlobalResources
		.getLocalString("L2PrioConfigDialogContent.PrioFrom"));
	l_prioTo.setText(GlobalResources
		.getLocalString("L2PrioConfigDialogContent.PrioTo"));

	l_trafficClass.setText(
            GlobalResources.getLocalString(
	      "L2PrioConfigDialogContent.TrafficClass"));

	// The note shows MAX_PRIORITY, which is 7, as the upper limit.
	note.setText(MessageFormat.format(
	    GlobalResources.getLocalString(
	      "L2PrioConfigDialogContent.RangeLimitNote"), new Integer(MAX_PRIORITY)));

        ch_rangePrio.setFont(UIResources
                .getFontResource("Dialog.BoldLabel.FONT"));
        ch_rangePrio.setForeground(UIResources
                .getColorResource("Dialog.BoldLabel.FG"));
        ch_singlePrio.setFont(UIResources
                .getFontResource("Dialog.BoldLabel.FONT"));
        ch_singlePrio.setForeground(UIResources
                .getColorResource("Dialog.BoldLabel.FG"));

	this.add(ch_singlePrio,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	    	      ,GridBagConstraints.WEST, GridBagConstraints.NONE
		      , new Insets(5, 0, 0, 0), 0, 0));
	this.add(tf_prio,
		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
	    	      ,GridBagConstraints.WEST, GridBagConstraints.NONE
		      , new Insets(5, 5, 0, 0), 0, 0));
	this.add(note,
		new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
	    	      ,GridBagConstraints.WEST, GridBagConstraints.NONE
		      , new Insets(5, 5, 0, 0), 0, 0));
	this.add(ch_rangePrio,
		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	    	      ,GridBagConstraints.WEST, GridBagConstraints.NONE
		      , new Insets(5, 0, 0, 0), 0, 0));
	this.add(tf_prioFrom,
		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
	    	      ,GridBagConstraints.WEST, GridBagConstraints.NONE
		      , new Insets(5, 5, 0, 0), 0, 0));
	this.add(l_prioTo,
		new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints
	    	      .WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0
		      , 0));
	// A weightx of 1.0 in the last column takes all horizontal slack, so the other columns stay
	// packed to the left.
	this.add(tf_prioTo,
		new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints
	    	      .WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100)
		      , 0, 0));
	this.add(l_trafficClass,
		new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints
	    	      .WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0
		      , 0));
	this.add(cb_trafficClass,
		new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints
	    	      .WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0
		      , 0));

	ch_prioGroup.add(ch_singlePrio);
	ch_prioGroup.add(ch_rangePrio);

	// To is enabled only in range mode. rangeListener and the From focus listener turn it on.
	tf_prioTo.setEnabled(false);
    }

    /**
     *	Set the l2 protocol version supported by the port the frame belongs to.
     *
     *	Not needed by this class...
     *
     *	@param	ver	The version support object.
     */
    public void setVersionSupport(MLSupport ver)
    {

    }

    /**
     *	Get whether a warning is needed.
     *
     *	@return	Whether a warning is needed.
     */
    public boolean needWarning()
    {
        return false;
    }

    /**
     *	Get the warning message that should appear to the user.
     *
     *	@return	The warning message. May be null if needWarning() is false.
     */
    public String getWarningMessage()
    {
        return null;
    }

    /**
     * @return a list of the selected priorities
     */
    private String getPrioList()
    {
	// In single mode the field text is returned exactly as typed, with no parsing.
	if (ch_singlePrio.isSelected()) return tf_prio.getText();
	String prioList = "";
	// Walks every value from From to To inclusive, joined by '&'. From 2 and To 5 give "2&3&4&5";
	// From 3 and To 3 give "3". parseInt throws on empty or non-numeric text, so both fields must
	// already hold integers.
	for (int i = Integer.parseInt(tf_prioFrom.getText());
		i < Integer.parseInt(tf_prioTo.getText()); i++)
	    prioList += i + "&";
	prioList += Integer.parseInt(tf_prioTo.getText());
	return prioList;
    }

    /**
     *      Check if the input in the GUI has any errors.
     *
     *      @return Whether the input has any errors.
     */
    public boolean hasInputErrors()
    {
	// The empty checks come before parseInt on purpose, because parseInt throws
	// NumberFormatException on an empty string.
	if (ch_singlePrio.isSelected())
	{
	    if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
		return true;
	    // Only the upper bound MAX_PRIORITY (7) is tested here. The error message states the range
	    // 0 to 7.
	    if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
		return true;
	}
	else 
	{
	    if (tf_prioFrom.getText() == null || 
		    tf_prioFrom.getText().length() == 0 ||
		    tf_prioTo.getText() == null ||
		    tf_prioTo.getText().length() == 0)
		return true;
	    if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY ||
		    Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
		return true;
	    // Only a reversed range is rejected. From equal to To is accepted and yields a one-entry
	    // list.
	    if (Integer.parseInt(tf_prioFrom.getText()) >
		Integer.parseInt(tf_prioTo.getText()))
		return true;
	}
	return false;
    }

    /**
     *      Get a proper error message according to the input errors.
     *
     *      @return A proper error message for the failure reason.
     */
    public String getInputErrorMessage()
    {
	if (ch_singlePrio.isSelected())
	{
	    if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
		return GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioMissing");
	    if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
		return MessageFormat.format(GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioOutOfRange"),
			new Integer(0), new Integer(MAX_PRIORITY));
	}
	else 
	{
	    if (tf_prioFrom.getText() == null || 
		    tf_prioFrom.getText().length() == 0)
		return GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioFromMissing");
	    if (tf_prioTo.getText() == null ||
		    tf_prioTo.getText().length() == 0)
		return GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioToMissing");
	    if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY)
		return MessageFormat.format(GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioFromOutOfRange"),
			new Integer(0), new Integer(MAX_PRIORITY));
	    if (Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
		return MessageFormat.format(GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioToOutOfRange"),
			new Integer(0), new Integer(MAX_PRIORITY));
	    if (Integer.parseInt(tf_prioFrom.getText()) >
		Integer.parseInt(tf_prioTo.getText()))
		return MessageFormat.format(GlobalResources.getLocalString(
		    "L2PrioConfigDialogContent.Error.PrioBigger"),
			new Integer(0), new Integer(MAX_PRIORITY));
	}
        // Reached only when no check above matched. The checks repeat hasInputErrors in the same
        // order, so calling this while hasInputErrors is false throws.
        throw new InternalSoftwareException(
                "getInputErrorMessage called while no error encountered");
    }

    /**
     *      Set the focus to the field that encountered an error.
     */
    public void setFocusOnErrorField()
    {
	if (ch_singlePrio.isSelected())
	{
	    if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
	    {
		tf_prio.requestFocus();
		return;
	    }
	    if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
	    {
		tf_prio.requestFocus();
		return;
	    }
	}
	else 
	{
	    // Checks run in the same order as hasInputErrors, so focus lands on the first failing
	    // rule.
	    if (tf_prioFrom.getText() == null || 
		    tf_prioFrom.getText().length() == 0)
	    {
		tf_prioFrom.requestFocus();
		return;
	    }
	    if (tf_prioTo.getText() == null ||
		    tf_prioTo.getText().length() == 0)
	    {
		tf_prioFrom.requestFocus();
		return;
	    }
	    if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY)
	    {
		tf_prioFrom.requestFocus();
		return;
	    }
	    if (Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
	    {
		tf_prioFrom.requestFocus();
		return;
	    }
	    if (Integer.parseInt(tf_prioFrom.getText()) >
		Integer.parseInt(tf_prioTo.getText()))
	    {
		tf_prioFrom.requestFocus();
		return;
	    }
	}
    }
 
    /**
     *      Indicates if the dialog box should be closed even if it was not possible to get
     *      input from the model (because it is empty, for example). In this case the dialog
     *      should not be closed, and the user should be notified and perhaps provide some
     *      additional information.
     *
     *      @return Whether or not the dialog box should be closed.
     */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }


    ItemListener singleListener = new ItemListener() 
    {
      public void itemStateChanged(ItemEvent e)
      {
	// Leaving single mode empties its field, so returning to that mode starts blank.
	if (e.getStateChange() != ItemEvent.SELECTED)
	    tf_prio.setText("");
      }
    };

    ItemListener rangeListener = new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
	if (e.getStateChange() == ItemEvent.SELECTED)
	{
	    tf_prioTo.setEnabled(true);
	}
	else
	{
	    tf_prioTo.setEnabled(false);
	    // Leaving range mode disables To and empties both range fields.
	    tf_prioFrom.setText("");
	    tf_prioTo.setText("");
	}
      }
    };


    FocusListener singleTextListener = new FocusListener()
    {
      public void focusGained(FocusEvent focusEvent)
      {
	// Focusing the single field switches the radios to single mode.
	ch_singlePrio.setSelected(true);
      }

      public void focusLost(FocusEvent focusEvent)
      {
      }
    };

    FocusListener rangeTextListener = new FocusListener()
    {
      public void focusGained(FocusEvent focusEvent)
      {
	// Focusing From switches to range mode. To is enabled here as well as through rangeListener.
	ch_rangePrio.setSelected(true);
	tf_prioTo.setEnabled(true);
      }

      public void focusLost(FocusEvent focusEvent)
      {
      }
    };

	public String getTitle()
	{
		L2PrioDialogModel model = (L2PrioDialogModel) this.model;
		Object[] newTitle = model.getTitleParams();
		// The model's title parameters fill the placeholders of the chosen format.
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	public String getTitleFormat()
	{
		L2PrioDialogModel model = (L2PrioDialogModel) this.model;
		// The resource key is built from the runtime class name plus a suffix, so a subclass looks
		// up keys under its own name.
		if (model.isMultiple())
			return GlobalResources.getLocalString((this.getClass().getName()) +
				".TitleFormat.Multiple");
		else
			return GlobalResources.getLocalString((this.getClass().getName()) +
				".TitleFormat.Single");
	}

    /**
     *	The cached model class variable.
     */
    private static Class l2PrioDialogModelClass;

    /**
     *	Helper method to load classes.
     *
     *	@param	className	The class name to load.
     *
     *	@return	The Class object, if the class was found.
     *
     *	@exception	NoClassDefFoundError
     *			In case the class was not found.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // The checked exception becomes an error, so getModelClass declares no exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
