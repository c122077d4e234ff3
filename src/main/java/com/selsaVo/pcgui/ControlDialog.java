/*
 * Shows a DialogContent inside a dialog with OK, Refresh and Cancel buttons, and runs the
 * content's edit or refresh through ProcessWindow. Each dialog builds a DialogModel of the
 * content's model class and fills it from a ConfigView, another dialog or another content; it does
 * this on a ProcessWindow when the model needs initialization. Only then does init() put the model
 * into the content and snapshot the user-editable values. The three shared static actions act on
 * currentInstance, so construction and dispose() keep a chain of previous instances. On OK, a
 * second snapshot decides whether any edit is needed; TL1 errors and timeouts become message
 * dialogs.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.DualDialogContent;
import com.selsaVo.pcgui.view.MultipleEntitiesDialogContent;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ControlDialog extends ModalDialog {
    /**
     * The shared actions below act on this field, which always holds the most recently constructed
     * dialog. The ControlDialog(Frame) constructor sets it, and dispose() restores the one it replaced.
     */
    private static ControlDialog currentInstance;
    /**
     * The dialog that was current when this one was constructed; dispose() puts it back, so nested
     * dialogs unwind in order.
     */
    private ControlDialog previousInstance;
    /**
     * Public static flag that init(boolean) sets to true on each call before reading it.
     */
    public static boolean showDialog = true;
    /**
     * Shared by every dialog, so a press always reaches whichever dialog is currentInstance at
     * that moment. init rewrites its NAME per content and dispose resets it.
     */
    public static final Action OK_ACTION =
        new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton")) {
        public void actionPerformed(ActionEvent e) {
            currentInstance.doOK();
        }
    };
    /**
     * Shared like OK_ACTION; it starts doRefresh on the current dialog.
     */
    public static final Action REFRESH_ACTION =
        new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
        public void actionPerformed(ActionEvent e) {
            currentInstance.doRefresh();
        }
    };
    /**
     * Shared like OK_ACTION; it disposes the current dialog, which also moves currentInstance back
     * to the previous one.
     */
    public static final Action CANCEL_ACTION =
        new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton")) {
        public void actionPerformed(ActionEvent e) {
            currentInstance.dispose();
        }
    };

    /**
     * The three shared actions in OK, Refresh, Cancel order. init lays buttons out in whatever
     * order content.getActions() returns them.
     */
    public static final Action[] DEFAULT_ACTIONS = new Action[] { OK_ACTION,
        REFRESH_ACTION, CANCEL_ACTION };

    /**
     * Button row; gridLayout1 gives it equal-width cells with a 5-pixel gap, filled by init.
     */
    JPanel jPanel1 = new JPanel();
    /**
     * These wrap the shared actions. init adds them to jPanel1 only if the content lists the
     * action and, for OK and Refresh, enables it.
     */
    DialogButton okButton = new DialogButton(OK_ACTION);
    DialogButton cancelButton = new DialogButton(CANCEL_ACTION);
    DialogButton refreshButton = new DialogButton(REFRESH_ACTION);
    GridLayout gridLayout1 = new GridLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Holds the content at BorderLayout.CENTER; jbInit gives it all spare space in the dialog.
     */
    JPanel contentArea = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Visible only when the content reports a multiple selection; init decides this.
     */
    DialogBoldLabel noteLabel = new DialogBoldLabel();
    /**
     * The panel shown in the dialog and the root container scanned for value snapshots.
     */
    DialogContent content;

    /**
     * Set only by the ConfigView constructor and null for the others; handleTL1Error checks for
     * null before using it.
     */
    private ConfigScreenModel viewModel;
    /**
     * Created by reflection from content.getModelClass(); dispose() disposes it along with the
     * content.
     */
    private DialogModel model;

    /**
     * map to hold all components from the dialog content area and their values
     * in order to see if there is a real difference between the values when
     * we finish and when we started - this way , if there is no difference
     * , we can let the dialog disappear whithout invoking any task nor 
     * reading it's content back from the model.
     * 
     */
    private HashMap compToValueMap = new HashMap();
    /**
     * Same as the five-argument constructor with isModal true.
     */
    public ControlDialog(Frame frame, DialogContent content, ConfigView view,
        String[] args) {
        this(frame, content, view, args, true);
    }

    /**
     * Fills the model from the view and its args, then builds and shows the dialog through
     * init(isModal).
     */
    public ControlDialog(Frame frame, DialogContent content, ConfigView view,
        String[] args, boolean isModal) {

        this(frame);
        this.content = content;

        // Taken before the model exists because handleTL1Error and isAttached read the NE from it
        // later.
        viewModel = view.getModel();

        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // class that isn't a DialogModel, becomes an InternalSoftwareException, so the dialog
            // is never shown.
            model = (DialogModel) content.getModelClass().newInstance();
        }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "
                    + content.getModelClass().getName() + ": " + exc);
        }

        // Slow initialization runs as a ProcessWindow job with the Preparing message. init is then
        // posted with invokeLater so the dialog is built on the Swing event thread, not on the
        // thread that ran the job.
        if (model.needsInitialization()) {
            Runnable generator = new Runnable() {
                public void run() {
                    try {
                        model.initFromView(view, args);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException",
                            2);
                        ProcessWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getTopFrame(), GlobalResources
                                .getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init(isModal);
                        }
                    });
                }
            };

            ProcessWindow.start(generator, GlobalResources
                .getLocalString("ProcessWindow.MSG.Preparing"),
                GlobalResources.getTopFrame());
        }
        else {
            // Without the process window the model is filled on the caller's thread. A
            // TimeoutException here goes to the caller rather than to the timeout message.
            model.initFromView(view, args);
            init(isModal);
        }
    }

    /**
     * Fills the model from another dialog; viewModel stays null and init() shows it modally unless
     * wizard mode applies.
     */
    public ControlDialog(Frame frame, DialogContent content,
        ModalDialog modalDialog, String[] args) {

        this(frame);
        this.content = content;

        try {
            model = (DialogModel) content.getModelClass().newInstance();
        }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "
                    + content.getModelClass().getName() + ": " + exc);
        }

        if (model.needsInitialization()) {
            Runnable generator = new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(modalDialog);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException",
                            2);
                        ProcessWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getTopFrame(), GlobalResources
                                .getLocalString("ControlDialog.Error.Timeout"));
                        return;

                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            };

            ProcessWindow.start(generator, GlobalResources
                .getLocalString("ProcessWindow.MSG.Preparing"),
                GlobalResources.getTopFrame());
        }
        else {
            model.initFromDialog(modalDialog);
            init();
        }
    }

    /**
     * Fills the model from another content; viewModel stays null and init() shows it as the
     * constructor above does.
     */
    public ControlDialog(Frame frame, DialogContent content,
        DialogContent dialogContent, String[] args) {

        this(frame);
        this.content = content;

        try {
            model = (DialogModel) content.getModelClass().newInstance();
        }
        catch (Exception exc) {
            throw new InternalSoftwareException(
                "failed to instantiate dialog model of class "
                    + content.getModelClass().getName() + ": " + exc);
        }

        if (model.needsInitialization()) {
            Runnable generator = new Runnable() {
                public void run() {
                    try {
                        model.initFromDialog(dialogContent);
                    }
                    catch (TimeoutException e) {
                        DebugUtil.println("ControlDialog: TimeoutException",
                            2);
                        ProcessWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getTopFrame(), GlobalResources
                                .getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            init();
                        }
                    });
                }
            };

            ProcessWindow.start(generator, GlobalResources
                .getLocalString("ProcessWindow.MSG.Preparing"),
                GlobalResources.getTopFrame());
        }
        else {
            model.initFromDialog(dialogContent);
            init();
        }
    }

    /**
     * Modal by default; wizard mode in init(boolean) still overrides this.
     */
    public void init() {
        init(true);
    }

    /**
     * The model goes into the content first; the dialog is then either skipped or shown with its
     * buttons.
     */
    public void init(boolean isModal) {

        showDialog = true;
        // Must come before both doSkip and saveInitialValues, since both read the content's state
        // filled from the model.
        content.setModelObject(model);

        if (showDialog) {
            boolean isMultiple = false;

            // Dual and multiple-entity contents each report their own selection; any other content
            // leaves the note hidden.
            if (content instanceof MultipleEntitiesDialogContent) {
                isMultiple = ((MultipleEntitiesDialogContent) content)
                    .isMultipleSelection();
            }
            else if (content instanceof DualDialogContent) {
                isMultiple = ((DualDialogContent) content)
                    .isMultipleSelection();
            }

            noteLabel.setVisible(isMultiple); // only for multiple ne operation
            // do we show it.

            /*
             * If the model allows it, perform the edit without showing the
             * dialog.
             */
            if (model.canBeSkipped()) {
                // doSkip runs the edit and disposes the dialog, so no content or buttons are ever
                // added.
                doSkip();
                return;
            }

            // Added before saveInitialValues so the snapshot walks the content's components.
            contentArea.add(content, BorderLayout.CENTER);

            setTitle(content.getTitle());
            // The snapshot holds the values shown at start; doOK compares a new snapshot against
            // it.
            saveInitialValues();
            Action[] actions = content.getActions();

            for (int i = 0; i < actions.length; ++i) {
                // The label lives on the shared action. It is set back to the localized default
                // when the content gives a null or blank label, so no label is left over from an
                // earlier dialog.
                if (actions[i] == OK_ACTION) {
                    if (content.isOKEnabled()) {
                        if (content.getOKButtonLabel() != null
                            && content.getOKButtonLabel().trim().length() != 0) {
                            OK_ACTION.putValue(Action.NAME, content
                                .getOKButtonLabel());
                        }
                        else {
                            OK_ACTION.putValue(Action.NAME, GlobalResources
                                .getLocalString("ControlDialog.OKButton"));
                        }

                        jPanel1.add(okButton);
                    }
                }
                else if (actions[i] == CANCEL_ACTION) {
                    if (content.getCancelButtonLabel() != null
                        && content.getCancelButtonLabel().trim().length() != 0) {
                        CANCEL_ACTION.putValue(Action.NAME, content
                            .getCancelButtonLabel());
                    }
                    else {
                        CANCEL_ACTION.putValue(Action.NAME, GlobalResources
                            .getLocalString("ControlDialog.CancelButton"));
                    }

                    jPanel1.add(cancelButton);

                }
                else if (actions[i] == REFRESH_ACTION) {
                    if (content.isRefreshEnabled()) {
                        if (content.getRefreshButtonLabel() != null
                            && content.getRefreshButtonLabel().trim().length() != 0) {
                            REFRESH_ACTION.putValue(Action.NAME, content
                                .getRefreshButtonLabel());
                        }
                        else {
                            REFRESH_ACTION
                                .putValue(Action.NAME, GlobalResources
                                    .getLocalString("ControlDialog.RefreshButton"));
                        }

                        jPanel1.add(refreshButton);
                    }
                }
                else {
                    // Any other action gets its own button bound to that action.
                    jPanel1.add(new DialogButton(actions[i]));
                }
            }

            // pack sizes the dialog to its content before it is centred on the top frame.
            pack();
            super.setLocationRelativeTo(GlobalResources.getTopFrame());

            // In wizard mode the dialog itself is non-modal and the top frame is put into modal
            // mode instead; dispose() clears that mode.
            if (GlobalResources.getTopFrame().isWizardMode()) {
                setModal(false);
                GlobalResources.getTopFrame().setModalMode(true);
            }
            else {
                setModal(isModal);
            }

            /*
             * Set default focus once the dialog has been correctly shown.
             */
            addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getRootPane().setDefaultButton(okButton);
                            content.setDefaultFocus();
                        }
                    });

                    removeComponentListener(this);
                }
            });

            // For a modal dialog, setVisible(true) blocks until it is hidden, so the repaint below
            // runs after it closes.
            setVisible(true);
            GlobalResources.getTopFrame().repaint();
        }
        else {
            dispose();
        }
    }

    /**
     * Every constructor ends up here, so each new dialog becomes currentInstance. An exception
     * from jbInit is only printed and construction goes on.
     */
    public ControlDialog(Frame frame) {
        super(frame);

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        previousInstance = currentInstance;
        currentInstance = this;
    }

    /**
     * Lays out a single GridBag column: contentArea in row 0 takes all spare space, the note sits
     * in row 1 on the left and the buttons in row 2 at the top right.
     */
    private void jbInit() throws Exception {
        noteLabel.setText(GlobalResources
            .getLocalString("ControlDialog.LongOperationNote"));
        jPanel1.setLayout(gridLayout1);
        getContentPane().setLayout(gridBagLayout1);

        getContentPane().setBackground(
            UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory
            .createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

        gridLayout1.setHgap(5);

        contentArea.setLayout(borderLayout1);
        contentArea.setOpaque(false);
        jPanel1.setOpaque(false);

        getContentPane().add(noteLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 3), 0, 0));
        getContentPane().add(jPanel1,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(7, 8, 3, 5),
                0, 0));
        getContentPane().add(contentArea,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 7, 0, 7), 0, 0));
    }

    /**
     * Shows a bare dialog with only the jbInit layout; no content or model is set.
     */
    public static void main(String[] argv) {
        new ControlDialog(new JFrame()).setVisible(true);
    }

    /**
     * Picks the content whose messages match the failing NE, then shows its message. If no message
     * is found, the error is rethrown out of the process runnable.
     */
    private void handleTL1Error(TL1ErrorException e) {
        DialogContent theContent = content;

        // For a dual content, an error whose SID equals the local NE's TID is reported through the
        // local content, and any other SID through the peer content. So with local TID A, an error
        // from A uses getLocalContent().
        if (content instanceof DualDialogContent && viewModel != null) {
            theContent = (viewModel.getMetaLightNE().getTID().equals(e.getTL1Error().getSid())) ? ((DualDialogContent) content)
                .getLocalContent()
                : ((DualDialogContent) content).getPeerContent();
        }

        // Multiple-entity contents are unwrapped so their inner content supplies the message.
        if (theContent instanceof MultipleEntitiesDialogContent) {
            theContent = ((MultipleEntitiesDialogContent) theContent)
                .getInnerContent();
        }

        String msg = theContent.getOutputErrorMessage(e.getTL1Error());

        // Only null falls back to TL1ErrorManager by error code. An empty string from the content
        // skips the fallback and ends in the rethrow below.
        if (msg == null) {
            msg = TL1ErrorManager.getUserMessage(theContent, e.getTL1Error()
                .getErrorCodeString());
        }

        if (msg != null && msg.length() > 0) {
            MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), msg);
        }
        else {
            throw e;
        }
    }

    /**
     * Runs the edit without showing the dialog, after the same availability and warning checks
     * that doOK makes.
     */
    private void doSkip() {

        // The deny reason is shown and the dialog disposed, so init's early return leaves nothing
        // on screen.
        if (!content.isOperationAvailable()) {
            MessageDialog.showErrorDialog(content, content.getDenyReason());
            dispose();
            return;
        }

        // If the user declines the warning, the dialog is disposed and no edit runs.
        if (content.needWarning()
            && !MessageDialog.showWarningDialog(GlobalResources
                .getTopFrame(), content.getWarningMessage())) {
            dispose();
            return;
        }

        // A timeout shows the timeout message and is then passed to ExcHandler. A TL1 error goes
        // through handleTL1Error, which may rethrow.
        Runnable process = new Runnable() {
            public void run() {
                try {
                    content.performEdit();
                }
                catch (TimeoutException e) {
                    ProcessWindow.stop();
                    MessageDialog.showErrorDialog(GlobalResources
                        .getTopFrame(), GlobalResources
                        .getLocalString("ControlDialog.Error.Timeout"));
                    new ExcHandler().handle(e);
                }
                catch (TL1ErrorException e) {
                    ProcessWindow.stop();
                    handleTL1Error(e);
                }
            }
        };

        // Uses the content's update delay and no parent window. dispose() follows the call to
        // ProcessWindow.start; the dialog was never shown.
        ProcessWindow.start(process, GlobalResources
            .getLocalString("ProcessWindow.MSG.Editing"), null, content
            .getUpdateDelay());
        dispose();
    }

    /**
     * Attempt to perform the requested operation
     */
    private void doOK() {

        // if the user didn't change any of the user input components and
        // the content asks this check to be made, there is nothing to
        // perform, so the dialog is just disposed.

        Map currentValues = new HashMap();
        // Taken fresh on each press and compared with the snapshot from init.
        putComponentsValuesToMap(content, currentValues);

        // All three must hold for the dialog to close without an edit. With disposeAfterEdit
        // false, unchanged values still go through the checks and the edit.
        if (sameComponentsValues(currentValues, compToValueMap)
            && content.disposeAfterEdit()
            && content.skipEditWhenNoUserInput()) {
            dispose();
            return;
        }

        // Checks run in order: operation availability, then input errors, which move focus to the
        // bad field, then the warning. The first failure keeps the dialog open.
        if (!content.isOperationAvailable()) {

            MessageDialog.showErrorDialog(content, content.getDenyReason());
        }
        else if (content.hasInputErrors()) {
            MessageDialog.showErrorDialog(content, content
                .getInputErrorMessage());
            content.setFocusOnErrorField();
        }
        else {
            // A declined warning leaves the dialog open and unchanged; only the content is
            // repainted.
            if (content.needWarning()
                && !MessageDialog.showWarningDialog(content, content
                    .getWarningMessage())) {

                content.repaint();
                return;
            }

            // Asked now on the event thread, and the answer is captured for the runnable. A null
            // option message means no prompt and no optional edit.
            final boolean doOptionalEdit = content.getOptionMessage() != null
                && MessageDialog.showWarningDialog(content, content
                    .getOptionMessage());

            final Runnable process = new Runnable() {
                public void run() {
                    try {
                        // In simulate mode no edit is sent, but the finally block below still
                        // runs, so the content still reloads or disposes.
                        if (GlobalResources.getTopFrame().isSimulateMode()) {
                            return;
                        }

                        if (doOptionalEdit) {
                            content.performOptionalEdit();
                        }

                        content.performEdit();
                    }
                    catch (TL1ErrorException e) {
                        ProcessWindow.stop();
                        handleTL1Error(e);
                    }
                    catch (TimeoutException e) {
                        ProcessWindow.stop();
                        MessageDialog.showErrorDialog(GlobalResources
                            .getTopFrame(), GlobalResources
                            .getLocalString("ControlDialog.Error.Timeout"));
                    }
                    finally {
                        // Runs after success and after each handled error. The content reloads
                        // from the model only if the dialog stays open, and closes here when it
                        // asks to close after the process edit.
                        if (!content.disposeAfterEdit()) {
                            /*
                             * Skipped when the dialog was disposed after
                             * the edit
                             */
                            content.getFromModel();
                        }

                        if (content.disposeAfterProcessEdit()) {
                            dispose();
                        }
                    }
                }
            };

            // Closes the dialog before the process window starts, rather than after the edit.
            if (content.disposeAfterEdit()) {
                dispose();
            }

            /*
             * content can ask through it's useProcessWindowWithText() for a
             * process window without the default editing label
             */
            if (content.useProcessWindowWithText()) {
                ProcessWindow.startWithMsg(process, null,
                    GlobalResources.getTopFrame().isSimulateMode()
                        ? 1000 : content.getUpdateDelay(),
                    content.useProcessWindowWithCancelButton());
            }
            else {
                ProcessWindow.start(process, GlobalResources
                    .getLocalString("ProcessWindow.MSG.Editing"), null,
                    GlobalResources.getTopFrame().isSimulateMode()
                        ? 1000 : content.getUpdateDelay(),
                    content.useProcessWindowWithCancelButton());
            }
        }
    }

    /**
     * Runs performRefresh in a process window owned by this dialog. The finally block reloads the
     * content from the model even after a failure, so it always shows the model's current state.
     */
    private void doRefresh() {
        Runnable process = new Runnable() {
            public void run() {
                try {
                    content.performRefresh();
                }
                catch (TL1ErrorException e) {
                    ProcessWindow.stop();
                    handleTL1Error(e);
                }
                catch (OperationFailedException e) {
                    ProcessWindow.stop();
                    MessageDialog.showErrorDialog(content,
                        "Some generic failure occured", e);
                }
                finally {
                    content.getFromModel();
                }
            }
        };

        ProcessWindow.start(process, GlobalResources
            .getLocalString("ProcessWindow.MSG.Refreshing"), this);
    }

    /**
     * True when there is no NE to check; otherwise it reports the NE's own attach state.
     */
    public boolean isAttached() {
        return viewModel.getMetaLightNE() == null
            || viewModel.getMetaLightNE().isAttached();
    }

    /**
     * Passes the peer check on to the content.
     */
    public void updatePeerAvailability() {
        content.checkPeerAvailability();
    }

    /**
     * The top frame's modal mode is cleared on every dispose, which also undoes the wizard-mode
     * setting from init(). The model and content are disposed before the window. currentInstance
     * is then set back to the dialog it replaced, so the shared actions no longer reach this dialog.
     */
    public void dispose() {
        GlobalResources.getTopFrame().setModalMode(false);
        model.dispose();
        content.dispose();
        super.dispose();
        // Only a dialog that is still current restores its predecessor; disposing an older dialog
        // out of order leaves the newer one current.
        if (currentInstance == this) {
            currentInstance = previousInstance;
        }
        // Only the OK label is reset here; Cancel and Refresh keep their names until the next init
        // sets them.
        OK_ACTION.putValue(Action.NAME, (GlobalResources
            .getLocalString("ControlDialog.OKButton")));
    }

    public static ControlDialog getCurrentInstance() {
        return currentInstance;
    }

    /**
     * Redirects the shared actions directly, outside the chain that the constructor and dispose()
     * keep.
     */
    public static void setCurrentInstance(ControlDialog newCurrentInstance) {
        currentInstance = newCurrentInstance;
    }

    /**
     * Fills compToValueMap once per init; doOK only reads it.
     */
    private void saveInitialValues() {
        putComponentsValuesToMap(content, compToValueMap);
    }

    /**
     * for this purpose , we do not care to check the values of some of
     * the new UI components that do not allow the user to write into them
     */
    private static void putComponentsValuesToMap(Container c, Map map) {
        Component comp;

        // Walks children last to first. Keys are the components themselves, so a later snapshot of
        // the same dialog yields the same keys.
        for (int i = c.getComponentCount(); i-- > 0;) {
            comp = c.getComponent(i);

            if (comp instanceof JLabel) {
                map.put(comp, ((JLabel) comp).getText());
            }
            else if (comp instanceof JPasswordField) {
                // JPasswordField is tested before its superclass JTextField, so its value is read
                // with getPassword rather than getText.
                map.put(comp, new String(((JPasswordField) comp).getPassword()));
            }
            else if (comp instanceof JTextField) {
                map.put(comp, ((JTextField) comp).getText());
            }
            else if (comp instanceof JTextArea) {
                map.put(comp, ((JTextArea) comp).getText());
            }
            else if (comp instanceof MultiValueCheckBox) {
                // MultiValueCheckBox is tested ahead of JCheckBox, so if it is one its getSelected
                // value is stored in place of a Boolean.
                map.put(comp, ((MultiValueCheckBox) comp).getSelected());
            }
            else if (comp instanceof JCheckBox) {
                map.put(comp, (((JCheckBox) comp).isSelected()) ? Boolean.TRUE
                    : Boolean.FALSE);
            }
            else if (comp instanceof JComboBox) {
                map.put(comp, ((JComboBox) comp).getSelectedItem());
            }
            else if (comp instanceof JRadioButton) {
                map.put(comp, (((JRadioButton) comp).isSelected()) ? Boolean.TRUE
                    : Boolean.FALSE);
            }
            else if (comp instanceof JTable) {
                JTable table = (JTable) comp;

                // Stops the active cell edit, so the typed value is committed before cells are
                // read; otherwise getValueAt returns the value from before the edit.
                if (table.isEditing()) {
                    Class clas = table.getColumnClass(table.getEditingColumn());
                    table.getDefaultEditor(clas).stopCellEditing();
                }

                // Stores one entry per cell, so a 3 by 2 table adds 6 entries and a change in row
                // count changes the map size.
                for (int j = table.getRowCount(); j-- > 0;) {
                    for (int l = table.getColumnCount(); l-- > 0;) {
                        Object value = table.getValueAt(j, l);
                        // Cells are keyed by the table together with a Point holding row and column.
                        Object key = Arrays.asList(new Object[] { table, new Point(j, l) });
                        map.put(key, value);
                    }
                }
            }
            else if (comp instanceof Container) {
                // Any other container, such as a panel or scroll pane, is searched recursively; a
                // leaf of another type adds nothing.
                putComponentsValuesToMap((Container) comp, map);
            }
        }
    }

    /**
     * Two snapshots match when they have the same size and each key of m1 is in m2 with an equal
     * value, null matching only null. Equal sizes plus every m1 key in m2 means the key sets are
     * equal. For example {field="5"} against {field="05"} gives false. Table keys match across
     * snapshots because List and Point compare by content.
     */
    public static boolean sameComponentsValues(Map m1, Map m2) {
        if (m1.size() != m2.size()) {
            return false;
        }
        else {
            Iterator it = m1.keySet().iterator();

            while (it.hasNext()) {
                Object component = it.next();

                if (!m2.containsKey(component)
                    || ((m1.get(component) != null) && m2.get(component) == null)
                    || (m1.get(component) == null && m2.get(component) != null)
                    || (m1.get(component) != null
                        && m2.get(component) != null && !(m1.get(component))
                        .equals(m2.get(component)))) {
                    return false;
                }
            }
        }

        return true;
    }
}
