/*
 * Shows a fixed-width empty label and, before an edit, builds a warning when external clocking is
 * being turned off while clock sources are still selected. changeEnabled stores the pending flag,
 * and needWarning and getWarningMessage both read it together with the model's selected clock
 * sources, so changeEnabled must run before either is asked. performEdit hands the edit straight
 * to the model, whose class getModelClass resolves by name and caches.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.dialog.ExtClkDialogModel;
import com.selsaVo.pcgui.view.InnerDialogContent;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class ExtClkDialogContent extends InnerDialogContent {

    JLabel label = new JLabel();
    private Boolean enabled;
    /**
     * Cached result of loadClass, filled on the first getModelClass call and shared by all
     * instances.
     */
    static Class extClkDialogModelClass;

    /**
     * Constructor with parameters
     * 
     * @param args constructor parameters -- ignored for this dialog content.
     */
    public ExtClkDialogContent(String[] args) {
        this();
    }

    /**
     * Default constructor
     */
    public ExtClkDialogContent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Stores the enabled value used to decide whether a warning is needed.
     * 
     * @param enabled new enabled value
     */
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void getFromModel() {
    }

    public Class getModelClass() {
		return extClkDialogModelClass==null ? (extClkDialogModelClass=loadClass("com.selsaVo.pcgui.model.dialog.ExtClkDialogModel")) : extClkDialogModelClass;
    }

    /**
     * True only when enabled is Boolean.FALSE and at least one of the first two selected clock
     * sources is non-null; a null enabled never warns. The model's array must hold at least two
     * entries.
     */
    public boolean needWarning() {
        ExtClkDialogModel model = (ExtClkDialogModel)this.model;
        Aid[] clks = model.getSelectedClockSources();
        return (enabled == Boolean.FALSE && (clks[0] != null || clks[1] != null));
    }

    public String getWarningMessage() {
        ExtClkDialogModel model = (ExtClkDialogModel)this.model;
        Aid[] clks = model.getSelectedClockSources();
        // The same no-warning case as needWarning falls back to the base message. Past this guard
        // at least one source is set, so one of the four branches below applies. For example, with
        // the primary set, the secondary slot empty and a model secondary source present, the
        // DeletePriSwitchSecClk text is filled with both sources.
        if (!(enabled == Boolean.FALSE) || (clks[0] == null && clks[1] == null)) {
            return super.getWarningMessage();
        }
        if (clks[0] != null && clks[1] == null && model.getSecondarySource() == null) {
            return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
        }
        if (clks[0] != null && clks[1] == null && model.getSecondarySource() != null) {
            return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getSecondarySource());
        }
        if (clks[0] == null && clks[1] != null) {
            return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeleteSecClk"), clks[1]);
        }
        if (clks[0] != null && clks[1] != null) {
            return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
        }
        return super.getWarningMessage();
    }

    public boolean performEdit() {
        return model.performEdit();
    }

    private void jbInit() throws Exception {
        // A 350-pixel width with zero height makes the textless label act as a width spacer.
        label.setPreferredSize(new Dimension(350,0));
        label.setMaximumSize(new Dimension(350,0));
        label.setMaximumSize(new Dimension(350,0));
        add(label, null);
    }
    static Class loadClass(String className) {
        Class res = null;
    	try {
			res = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return res;
    }
}
