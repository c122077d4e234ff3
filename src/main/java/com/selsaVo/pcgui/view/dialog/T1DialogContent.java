/*
 * Edits T1 port framing, line code and line build-out through three enum combo boxes, as one half
 * of a paired dialog whose other half comes from createPeerContent. getFromModel fills the boxes
 * from the model's FTM, LineCode and LBOSet values, and performEdit writes them back through the
 * model's setters. The three-state enabled flag set by changeEnabled drives every control's enable
 * state. It works with the model's clock-source and connection queries to pick the warning. Input
 * errors are empty boxes while enabled is TRUE, and comparing warnings check enabled and framing
 * against the peer.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS1LBO;
import com.selsaVo.mlenum.DS1LineCode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.model.dialog.T1DialogModel;
import com.selsaVo.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class T1DialogContent extends InnerDualDialogContent{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_framing = new DialogBoldLabel();
    /**
     * Each combo box is built from its enum class, loaded through loadClass once and cached in a
     * static field.
     */
    DialogComboBox cb_framing = new DialogComboBox(ds1FormatSignalClass==null?ds1FormatSignalClass=loadClass("com.selsaVo.mlenum.DS1FormatSignal"):ds1FormatSignalClass);
    DialogBoldLabel l_linecode = new DialogBoldLabel();
    DialogComboBox cb_linecode = new DialogComboBox(ds1LineCodeClass==null?ds1LineCodeClass=loadClass("com.selsaVo.mlenum.DS1LineCode"):ds1LineCodeClass);
    DialogBoldLabel l_lbo = new DialogBoldLabel();
    DialogComboBox cb_lbo = new DialogComboBox(ds1lboClass==null?ds1lboClass=loadClass("com.selsaVo.mlenum.DS1LBO"):ds1lboClass);
    DialogPlainLabel fieldLabel4 = new DialogPlainLabel();
    DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    /**
     * Holds null, TRUE or FALSE. Checks elsewhere use identity with Boolean.TRUE and
     * Boolean.FALSE, so they match only the canonical constants, not a separately constructed
     * Boolean.
     */
    private Boolean enabled;

    /**
     * The argument array is ignored.
     */
    public T1DialogContent(String[] arg) {
	this();
    }

    public T1DialogContent() {
	try  {
	    jbInit();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * One BoxListener, bound to this instance, goes on the framing and line code boxes of both
     * sides, so a change on either side runs this instance's checkCompatibility. The LBO boxes get
     * no listener. Only the new content's peerContent is set here.
     */
    public InnerDualDialogContent createPeerContent() {
	T1DialogContent theContent = new T1DialogContent();
	ItemListener theListener = new BoxListener();
	cb_framing.addItemListener(theListener);
	theContent.cb_framing.addItemListener(theListener);
	cb_linecode.addItemListener(theListener);
	theContent.cb_linecode.addItemListener(theListener);
	theContent.peerContent = this;
	return theContent;
    }

    public void checkCompatibility() {
    }

    /**
     * Null disables the controls like FALSE, but the field keeps null. For example,
     * changeEnabled(null) greys everything out, yet none of the FALSE-based warning clauses in
     * needWarning or getWarningMessage fire.
     */
    public void changeEnabled(Boolean enabledArg) {
	enabled = enabledArg;
	boolean theEnabled = enabledArg!=null && enabledArg.booleanValue();
	setEnabled(theEnabled);
	l_framing.setEnabled(theEnabled);
	cb_framing.setEnabled(theEnabled);
	l_linecode.setEnabled(theEnabled);
	cb_linecode.setEnabled(theEnabled);
	l_lbo.setEnabled(theEnabled);
	cb_lbo.setEnabled(theEnabled);
	fieldLabel4.setEnabled(theEnabled);
	fieldLabel1.setEnabled(theEnabled);
	checkCompatibility();
    }

    /**
     * The casts throw if the model returns another type for the FTM, LineCode or LBOSet key.
     */
    public void getFromModel() {
	T1DialogModel theModel = (T1DialogModel)model;
	DS1FormatSignal framing = (DS1FormatSignal)theModel.getEnumerationValue("FTM");
	cb_framing.setSelectedItem(framing);
	DS1LineCode linecode = (DS1LineCode)theModel.getEnumerationValue("LineCode");
	cb_linecode.setSelectedItem(linecode);
	DS1LBO lbo = (DS1LBO)theModel.getEnumerationValue("LBOSet");
	cb_lbo.setSelectedItem(lbo);
    }

    public Class getModelClass() {
	return t1DialogModelClass==null?t1DialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.T1DialogModel"):t1DialogModelClass;
    }

    /**
     * True when any of these holds: disabled on a CO with at least one selected clock source;
     * disabled on a CO with connections; disabled off a CO with active connections; or a line code
     * or framing change the model says will have an effect. When the clock clause is reached, the
     * sources array must have at least two entries.
     */
    public boolean needWarning() {
	T1DialogModel theModel = (T1DialogModel)model;
	Aid[] secondarySource = theModel.getSelectedClockSources();
	return (((Boolean.FALSE==enabled) && theModel.isCO() &&
		 (!(secondarySource[0]==null && secondarySource[1]==null))) ||
		((Boolean.FALSE==enabled) && theModel.isCO() && theModel.hasConnections() || 
		 ((Boolean.FALSE==enabled) && (!theModel.isCO()) && theModel.hasActiveConnections()) || 
		 ((T1DialogModel)model).willAffectByLineCodeChange((DS1LineCode)cb_linecode.getEnumValue())||
		 ((T1DialogModel)model).willAffectByFramingChange((DS1FormatSignal)cb_framing.getEnumValue())));
    }

    public String getWarningMessage() {
	T1DialogModel theModel = (T1DialogModel)model;
	Aid[] secondarySource = theModel.getSelectedClockSources();
	// Every pairing of the two sources, with at least one set, returns here. For example, sources
	// [A, null] with clock secondary B give DeletePriSwitchSecClk filled with A and B; [A, null]
	// with no clock secondary gives DeletePriSwitchIntClk.
	if (((Boolean.FALSE==enabled) && theModel.isCO() &&
	     (!(secondarySource[0]==null && secondarySource[1]==null)))) { 
	    if (!(secondarySource[0]==null) &&
		secondarySource[1]==null && theModel.getClock().getSecondarySource()==null)
		return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchIntClk"),new Object [] {secondarySource[0]});
	    else if (!(secondarySource[0]==null) &&
		     secondarySource[1]==null && theModel.getClock().getSecondarySource()!=null)
		return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchSecClk"),new Object [] {secondarySource[0],theModel.getClock().getSecondarySource()});
	    else if (secondarySource[0]==null && !(secondarySource[1]==null))
		return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeleteSecClk"),new Object [] {secondarySource[1]});
	    else if (!(secondarySource[0]==null) && !(secondarySource[1]==null))
		return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriAndSecClk"),new Object [] {secondarySource[0],secondarySource[1]});
	} else if ((Boolean.FALSE==enabled) && !theModel.isCO() && theModel.hasActiveConnections()) { 
	    // After the clock case the order is active connections, line code, framing, then CO
	    // connections last. This differs from needWarning, so when several conditions hold, the
	    // earliest one here picks the text.
	    return GlobalResources.getLocalString("T1DialogContent.WarnMsg.HasActiveConnections");
	} else if (((T1DialogModel)model).willAffectByLineCodeChange((DS1LineCode)cb_linecode.getEnumValue())) {
	    return GlobalResources.getLocalString("T1DialogContent.WarnMsg.LineCodeChanged");
	} else if (((T1DialogModel)model).willAffectByFramingChange((DS1FormatSignal)cb_framing.getEnumValue())) {
	    return GlobalResources.getLocalString("T1DialogContent.WarnMsg.FramingChanged");
	} else if ((Boolean.FALSE==enabled) && theModel.isCO() && theModel.hasConnections()) { 
	    return GlobalResources.getLocalString("T1DialogContent.WarnMsg.WillDeleteConnections");
	}
	// Reached when needWarning's clauses do not match any branch above.
	return super.getWarningMessage();
    }

    public boolean hasInputErrors() {
	T1DialogModel theModel = (T1DialogModel)model;
	// An empty box counts as an error only while enabled is TRUE, so a disabled or unset port
	// passes with blank boxes.
	boolean superResult = (Boolean.TRUE==enabled && cb_lbo.getSelectedItem()==null) ||
	    (Boolean.TRUE==enabled && cb_framing.getSelectedItem()==null) ||
	    (Boolean.TRUE==enabled && cb_linecode.getSelectedItem()==null);
	return superResult;
    }
    
    public String getInputErrorMessage() {
	T1DialogModel theModel = (T1DialogModel)model;
	// Boxes are checked framing, line code, LBO without regard to enabled, which is the same order
	// setFocusOnErrorField uses, so the message and the focused box refer to the same field.
	if (cb_framing.getSelectedItem()==null) {
	    return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingFieldEmpty");
	}else if (cb_linecode.getSelectedItem()==null)
	    return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LineCodeFieldEmpty");
	else if (cb_lbo.getSelectedItem()==null) {
	    return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LBOFieldEmpty");
	}else
	    return super.getInputErrorMessage();
    }
    
    public void setFocusOnErrorField() {
	T1DialogModel theModel = (T1DialogModel)model;
	if (cb_framing.getSelectedItem()==null)  {
	    cb_framing.requestFocus();
	}else if (cb_linecode.getSelectedItem()==null) {
	    cb_linecode.requestFocus();
	}else if (cb_lbo.getSelectedItem()==null) {
	    cb_lbo.requestFocus();
	}else
	    super.setFocusOnErrorField();
    }


    public boolean performEdit() {
	T1DialogModel theModel = (T1DialogModel)model;
	// The three values go in as framing, LBO, line code; the result is whatever the model's
	// performEdit returns.
	theModel.setFMT((DS1FormatSignal)cb_framing.getEnumValue());
	theModel.setLBO((DS1LBO)cb_lbo.getEnumValue());
	theModel.setLineCode((DS1LineCode)cb_linecode.getEnumValue());
	return theModel.performEdit();
    }

    public boolean hasComparingWarnings() {
	// Both tests use reference inequality, so the two sides match only when they hold the same
	// Boolean object and the same selected framing object. Line code and LBO are not compared, and
	// peerContent must be a T1DialogContent for the casts to succeed.
	boolean result = ((enabled!=((T1DialogContent)peerContent).enabled) || 
			  (cb_framing.getSelectedItem()!=((T1DialogContent)peerContent).cb_framing.getSelectedItem())
	    );
	return result;
    }

    public boolean hasComparingErrors() {
	return false;
    }
	
    public String getComparingWarningMessage() {
	// A state mismatch takes priority over a framing mismatch; with neither, the superclass
	// message is used.
	if (enabled!=((T1DialogContent)peerContent).enabled)
	    return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.StateIncompatible");
	else if (cb_framing.getSelectedItem()!=((T1DialogContent)peerContent).cb_framing.getSelectedItem())
	    return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingIncompatible");
	return super.getComparingWarningMessage();
    }

    /**
     * As an inner class, each listener calls checkCompatibility on the instance that created it,
     * whichever side's box fired.
     */
    private class BoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
	    checkCompatibility();
	}
    }

    /**
     * Row 0 holds the heading and rows 1 to 3 hold label and box pairs. The unit label beside the
     * LBO box in column 2 carries the horizontal weight and absorbs extra width.
     */
    private void jbInit() throws Exception {
        l_framing.setText(GlobalResources.getLocalString("T1DialogContent.FramingLabel"));
        this.setLayout(gridBagLayout1);
        l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
        l_lbo.setText(GlobalResources.getLocalString("T1DialogContent.LBOLabel"));
        fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
        fieldLabel1.setText(GlobalResources.getLocalString("T1DialogContent.PortParametersLabel"));
        this.add(l_framing,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        this.add(cb_framing,          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_linecode,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        this.add(cb_linecode,            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_lbo,           new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        this.add(cb_lbo,            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(fieldLabel4,                 new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(fieldLabel1,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Turns a missing class into NoClassDefFoundError so the field initializers and getModelClass
     * need no try block.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException x) {
	    throw new NoClassDefFoundError(x.getMessage());
	}
    }
    
    // Class variables:
    
    static Class ds1FormatSignalClass;
    /**
     * Filled lazily by the field initializers and getModelClass on first use, then shared by every
     * instance.
     */
    static Class ds1lboClass;
    static Class ds1LineCodeClass;
    static Class t1DialogModelClass;
}
