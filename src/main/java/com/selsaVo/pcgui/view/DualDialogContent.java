/*
 * Shows a dialog split into a local half and an optional peer half, each a
 * MultipleEntitiesDialogContent wrapping an inner content, with a button that hides or shows the
 * peer half. The inner local content is built by reflection from a class name, and it supplies its
 * own peer content. setModelObject must run first: it stores the local and peer models, which
 * getFromModel and every edit, check and message method then read. Validation, warnings, deny
 * reasons and edits go to the local half first and reach the peer half only while it is shown.
 * peerShown is the shared state that gates these calls, and setPeerShown alone changes it.
 */
package com.selsaVo.pcgui.view;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogSubGroupPanel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.DualDialogModel;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/** This class is used to display custom dual dialogs.
 * 
 * @see DualDialogModel
 * @see MultipleEntitiesDialogContent 
 */
public class DualDialogContent extends DialogContent {

    /**
     * Starts true to match jbInit, which adds the right panel to the layout from the start.
     */
    private boolean           peerShown = true;
    /**
     * this panel's layout: dualPanel in row 0 takes the spare space, bottomPanel in row 1
     * stretches horizontally only.
     */
    GridBagLayout             gridBagLayout1 = new GridBagLayout();
    JPanel                    dualPanel = new JPanel();
    /**
     * Default GridLayout is one row with one column per child, so removing rightPanel lets
     * leftPanel take the whole width.
     */
    GridLayout                gridLayout1 = new GridLayout();
    DialogSubGroupPanel       leftPanel = new DialogSubGroupPanel();
    DialogSubGroupPanel       rightPanel = new DialogSubGroupPanel();
    JPanel                    bottomPanel = new JPanel();
    DialogButton              jButton1 = new DialogButton();
    JLabel                    dummyLabel = new JLabel();
    /**
     * Also one row: jPanel3 shares the width with dummyLabel, and once the label is removed
     * jPanel3 spans the row, so the east-anchored button moves to the right edge.
     */
    GridLayout                gridLayout2 = new GridLayout();
    JPanel                    jPanel3 = new JPanel();
    GridBagLayout             gridBagLayout2 = new GridBagLayout();
    /**
     * Each half is a MultipleEntitiesDialogContent; the inner contents are set on them in the
     * String[] constructor.
     */
    MultipleEntitiesDialogContent localMContent = new MultipleEntitiesDialogContent();
    MultipleEntitiesDialogContent peerMContent = new MultipleEntitiesDialogContent();
    
    // Inner components
    private InnerDualDialogContent localContent;
    private InnerDualDialogContent peerContent;
    
    private DualDialogModel localModel;
    private DualDialogModel peerModel;
    // Combo listener
    private PeerChangeListener peerListener;
    
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();

    /**
     * An empty constructor for creating the <b>parent</b> dialog.
     */
    public DualDialogContent() { 
        // Exceptions from building the layout are only printed, so the panel is still created,
        // possibly incomplete.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * This constructor creates the local inner content; the peer content is obtained from it.
     *
     * @param args - args[0] is the class name of the local inner content.
     */
    public DualDialogContent(String[] args) {
        
        this();
        
        // create an inner dialog
        try {
            // args[0] must name a class that has a no-argument constructor and extends
            // InnerDualDialogContent; any failure, including a missing or empty args, becomes an
            // InternalSoftwareException.
            localContent = (InnerDualDialogContent)Class.forName(args[0]).newInstance();
        } catch (Exception exc) {
            throw new InternalSoftwareException("failed to instantiatte InnerDualDialogContent: " + args[0]);
        }
        
        peerListener = new PeerChangeListener();
        // The peer content comes from the local content, so both halves share one inner class
        // hierarchy.
        peerContent = localContent.getPeerContent();
        
        localMContent.setInnerContent(localContent);
        peerMContent.setInnerContent(peerContent);
    }
    /** 
     * Returns the model class of the local inner content.
     */
    public Class getModelClass() {
        return localContent.getModelClass();
    }
    
    // delegate MultipleEntities method on MultipleEntitiesDialogContent
    
    public boolean isMultipleSelection() {
        return localMContent.isMultipleSelection(); 
    }
    
    /**
     * Sets the corresponding model of the <tt>DualDialogModel</tt> class, and the peer model if the peer is available.
     *
     * @param model - model behind the panel.
     */
    public void setModelObject(DialogModel model) {
        
        // Fails with ClassCastException unless the model is a DualDialogModel.
        this.localModel = (DualDialogModel)model;
        localMContent.setModelObject(localModel);
        // peerModel stays null when no peer is available; nothing in this method creates it later.
        if (localModel.isPeerAvailable()) {
            peerModel = localModel.createPeerModel();
            peerMContent.setModelObject(peerModel);
        }
        
        // Runs last because the base method calls getFromModel, which reads localModel and
        // peerModel, and it also calls setVersionSupport, defined below.
        super.setModelObject(model);
        
    }
    
    
    
    /** Set model infromation. */
    public void getFromModel() {
        
        // Uses isPeerEditable, not isPeerAvailable, to decide whether the peer half is titled,
        // shown and toggleable.
        boolean isPeerAvailable = localModel.isPeerEditable();
        ((TitledBorder)leftPanel.getBorder()).setTitle(MessageFormat.format(localContent.getInnerTitleFormat(), localModel.getInnerTitleParams()));
        
        if(isPeerAvailable) {
            ((TitledBorder)rightPanel.getBorder()).setTitle(MessageFormat.format(peerContent.getInnerTitleFormat(), peerModel.getInnerTitleParams()));
        }
        
        setPeerShown(isPeerAvailable);
        jButton1.setEnabled(isPeerAvailable);
        
    }
        
    /** Apply both local and peer modifications.
     * Problems of both parts are thrown together in an OperationFailedException.
     */
    public boolean performEdit() {
        // Stays null unless some half fails; it then holds the original exceptions of both halves
        // in order.
        LinkedList problems = null;
        boolean continueDoing = true;
        
        // add problems on local entities and peer entities 
        try {
            localMContent.performEdit();
        } catch (OperationFailedException e) {
            problems = e.getOriginalExceptionList();
            // If the local failure list ends with a TimeoutException the peer edit is skipped; for
            // example a local list [timeout] is thrown alone, while [other error] still lets the
            // peer edit run and append its errors.
            if (problems.getLast() instanceof TimeoutException)
                continueDoing = false;
        }
        
        if (continueDoing) {
            // A hidden peer is never edited.
            if (peerShown ) {
                try {
                    peerMContent.performEdit();
                } catch (OperationFailedException e) {
                    if (problems == null)
                        problems = e.getOriginalExceptionList();
                    else
                        problems.addAll(e.getOriginalExceptionList());
                }
            }
        }
        
        // Failures from either half are thrown together as one OperationFailedException, so the
        // method returns true only when no half failed.
        if (problems != null)
            throw new OperationFailedException(problems, "Failed editing entities");
        
        return true;
        
    }
    
    /**
     * Check model is ready for showing dialog on both of the parent model.
     *
     * @return true - if model is not invoking any command. otherwise - false.
     */
    public boolean isOperationAvailable() {
        // A hidden peer never blocks the operation.
        return (localMContent.isOperationAvailable() && (!peerShown || peerMContent.isOperationAvailable()));
    }

    /**
     * This method returns the reason why the operation is lock.
     */
    public String getDenyReason() {
        // Expected only after isOperationAvailable returned false: if the local half is available
        // the blame goes to the peer, whose own getDenyReason throws when it is also available.
        return (!localMContent.isOperationAvailable() 
                ? localMContent.getDenyReason()
                : peerMContent.getDenyReason());
    }
    

    /** Check individual parts warning and inner warning. */
    public boolean needWarning() {
        // Compatibility warnings between the halves count even when the peer is hidden, unlike
        // peer warnings.
        return (localMContent.needWarning() || (peerShown && peerMContent.needWarning()) ||
                (localContent.needsCompatibilityCheck()&& localContent.hasComparingWarnings()));
    }
    
    /** Check individual parts Errors and inner errors. */
    public boolean hasInputErrors() {
        // Compatibility errors between the halves count only while the peer is shown.
        return (localMContent.hasInputErrors() || (peerShown && (peerMContent.hasInputErrors() || 
                (localContent.needsCompatibilityCheck() && localContent.hasComparingErrors()))));
    }


    /** set cursor on top on field which returned input error. */
    public void setFocusOnErrorField() {
        // Checks in the same order as getInputErrorMessage, so focus lands on the field whose
        // message is shown; with no error found the base method throws.
        if (localMContent.hasInputErrors())
            localMContent.setFocusOnErrorField();
        else if (peerShown && peerMContent.hasInputErrors())
            peerMContent.setFocusOnErrorField();
        else if (peerShown && localContent.hasComparingErrors())
            localContent.setFocusOnIncompatibleField();
        else
            super.setFocusOnErrorField();
    }

    /** returns the warning message if need warning */
    public String getWarningMessage() {
        // Same order as needWarning: local, then shown peer, then compatibility; the base fallback
        // throws when no warning exists.
        if (localMContent.needWarning())
            return localMContent.getWarningMessage();
        else if(peerShown && peerMContent.needWarning())
            return peerMContent.getWarningMessage();
        else if (model.isPeerAvailable() && localContent.hasComparingWarnings())
            return localContent.getComparingWarningMessage();
        else 
            return super.getWarningMessage();

    }

    /** returns the error message str if an input error occured */
    public String getInputErrorMessage() {
        if (localMContent.hasInputErrors())
            return localMContent.getInputErrorMessage();
        else if (peerShown && peerMContent.hasInputErrors())
            return peerMContent.getInputErrorMessage();
        else if (peerShown && localContent.hasComparingErrors())
            return localContent.getComparingErrorMessage();
        else
            return super.getInputErrorMessage();
    }

    /** gets indication on whether the peer is shown 
     */
    public boolean isPeerShown() { return (peerShown); }
    
    /** get the local content 
     */
    public DialogContent getLocalContent() {
        return(localContent);
    } 

    /** get the peer content 
     */
    public DialogContent getPeerContent() {
        return(peerContent);
    } 
    
        /**
         * If peer is shown and peer is no longer available,
         * the peer part is hidden and the show/hide button is disabled.
         */
    public void checkPeerAvailability() { 
        // Only hides; nothing here shows the peer again when it returns.
        if (peerShown && !model.isPeerAvailable()) {
            setPeerShown(false);
            jButton1.setEnabled(false);
        }
    }

    /**
     * Builds the fixed layout: left and right subgroup panels inside dualPanel, and the show/hide
     * button in jPanel3 inside bottomPanel.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        dualPanel.setLayout(gridLayout1);
        jButton1.setPreferredSize(new Dimension(168, 19));
        jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
        // Keeps the default top and bottom margins but narrows left and right to 2 pixels.
        jButton1.setMargin(new Insets(jButton1.getMargin().top, 2, jButton1.getMargin().bottom, 2));
        // Starts with the hide text because the peer starts shown; setPeerShown swaps text and
        // icon afterwards.
        jButton1.setText(GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
        jButton1.setIcon(UIResources.ICON_SHOW_PEER_BUTTON_DIALOG);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        bottomPanel.setLayout(gridLayout2);
        jPanel3.setLayout(gridBagLayout2);
        leftPanel.setLayout(gridBagLayout3);
        rightPanel.setLayout(gridBagLayout4);
        dualPanel.setOpaque(false);
        bottomPanel.setOpaque(false);
        jPanel3.setOpaque(false);
        this.add(dualPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        dualPanel.add(leftPanel, null);
        leftPanel.add(localMContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 3, 0), 0, 0));
        dualPanel.add(rightPanel, null);
        rightPanel.add(peerMContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 0, 0), 0, 0));
        this.add(bottomPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 8), 0, 0));
        bottomPanel.add(jPanel3, null);
        jPanel3.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        bottomPanel.add(dummyLabel, null);
    }
    
    /**
     * The button toggles the peer half.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        setPeerShown(!peerShown);
    }
    
    public String getTitleFormat() { return(localMContent.getTitleFormat()); }
    
    /**
     * Hiding removes rightPanel and dummyLabel and detaches the listener from the peer; showing
     * adds them back and attaches the listener again.
     */
    private void setPeerShown(boolean show) {
        peerShown = show;
        if (!show) {
            dualPanel.remove(rightPanel);
            bottomPanel.remove(dummyLabel);
            removeListenerFromPeer(peerMContent);
        }
        else {
            dualPanel.add(rightPanel);
            bottomPanel.add(dummyLabel);
            addListenerToPeer(peerMContent);
        }
        
        // The label names the next action: show while hidden, hide while shown.
        jButton1.setText(!show ? GlobalResources.getLocalString("DualDialogContent.ShowPeerButton") : GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
        jButton1.setIcon(!show ? UIResources.ICON_SHOW_PEER_BUTTON_DIALOG : UIResources.ICON_HIDE_PEER_BUTTON_DIALOG);
        
        // Looks up the enclosing JDialog, loading and caching its Class on first use, and packs it
        // so the window resizes to the added or removed half; with no enclosing dialog nothing is
        // packed.
        JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(jDialogClass != null? jDialogClass: (jDialogClass=classForName("javax.swing.JDialog")), this);
        if (dialog != null)
            dialog.pack();
    }
    
    /**
     * Disables the show/hide peer button.
     */
    public void setHidePeerEnabled(boolean enabled) {
        // The expression is always false, so the button ends up disabled whatever value is passed.
        jButton1.setEnabled(false && enabled);
    } 

    /**
     * Walks the container tree depth first; combo boxes and check boxes get the listener, other
     * containers are searched.
     */
    private void addListenerToPeer(Container container) {
        Component comp;
        for (int i = 0; i < container.getComponentCount(); i++) {
            comp = container.getComponent(i);
            if (comp instanceof JComboBox)
                ((JComboBox)comp).addItemListener(peerListener);
            else if (comp instanceof JCheckBox)
                ((JCheckBox)comp).addItemListener(peerListener);
            else if (comp instanceof Container)
                addListenerToPeer((Container)comp);
        }
    }

    /**
     * Mirror of addListenerToPeer, removing the listener from the same kinds of components.
     */
    private void removeListenerFromPeer(Container container) {
        Component comp;
        for (int i = 0; i < container.getComponentCount(); i++) {
            comp = container.getComponent(i);
            if (comp instanceof JComboBox)
                ((JComboBox)comp).removeItemListener(peerListener);
            else if (comp instanceof JCheckBox)
                ((JCheckBox)comp).removeItemListener(peerListener);
            else if (comp instanceof Container)
                removeListenerFromPeer((Container)comp);
        }
    }

    /** returns true if the peer agent is attached */
    public boolean isAttached() {
        // Attachment is decided by the local inner content only.
        return (localContent.isAttached());
    }
    
    public void setVersionSupport(MLSupport version) {
        // The button is visible only when getRtAsPeerSupport returns exactly 3; called from the
        // base setModelObject.
        jButton1.setVisible(version.getRtAsPeerSupport() == 3);
    }
    
    /**
     * Cache for the JDialog Class used by setPeerShown; null until the first lookup.
     */
    static Class jDialogClass;
    
    static Class classForName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, so callers need not handle a
            // checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Any item change on a peer combo box or check box disables the show/hide button, so the peer
     * cannot be hidden after being edited.
     */
    private final class PeerChangeListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            setHidePeerEnabled(false);
        }
    }
}
