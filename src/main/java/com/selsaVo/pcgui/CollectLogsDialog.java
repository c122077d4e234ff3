/*
 * Collecting logs happens entirely in the constructor. It takes the pair model from the top frame
 * and refuses serial connections with a notice. Otherwise it shows a save chooser that opens at
 * the path last stored in Persistency. On approval it adds a .txt suffix where needed, then starts
 * a background thread that clears the chosen file and downloads every log of the attached element
 * into it through HTTPDownloader, with a second pass toward the peer host when the element
 * supports RT_AS_PEER. Finally it stores the path for next time. The getters supply host, user,
 * password and model, returning null when any guarded link of the chain is absent.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.Log;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.tl1.TL1SerialInterface;
import com.selsaVo.util.HTTPDownloader;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.SupportItem;

import java.io.File;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class CollectLogsDialog extends ModalDialog {

    /**
     * Set by showDialog so that hideDialog can dispose the same instance; stays null until
     * showDialog has been called once.
     */
    private static CollectLogsDialog currentInstance;

    /**
     * Filled by setModelObject; the worker thread in execute returns without downloading if it is
     * null.
     */
    PairModel model;

    /**
     * Lazily cached Class for javax.swing.JDialog, filled the first time a BrowseDialog is added
     * to its window.
     */
    static Class jDialogClass;

    public CollectLogsDialog() {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("CollectLogsDialog.Title"));
        ControlDialog.showDialog = false;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the serial check below, which dereferences the model.
        setModelObject();

        String lastFileName = Persistency.getProperty("collectlogs.filename");
        File lastFile;
        // With no stored path the chooser opens at the working directory ".".
        if (lastFileName == null)
            lastFile = new File(".");
        else
            lastFile = new File(lastFileName);
        
        
        // The check comes before the chooser, so on a serial link only the notice is shown:
        // nothing is collected and no path is saved.
        if  (model.getAttached().getInterface().getTL1NetworkInterface()  instanceof TL1SerialInterface)
        {
            MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.SerialError"));
            return;    
        }
        BrowseDialog browse = new BrowseDialog(lastFile);

        // Blocks until the chooser closes; cancel or close returns something other than
        // APPROVE_OPTION, so no file is created and no property is written.
        int returnVal = browse.showSaveDialog(this);
        //    1. create dialog and show it
        //    2. after dialog is closed , create file ( it may happen that user
        //       desided to cancel this dialog. we should not create anything.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            String fname = browse.getSelectedFile().getName();
            int sufixIndex = fname.lastIndexOf(".");
            // Examples: "logs.TXT" keeps its suffix because the match ignores case, "logs.log"
            // gives wrongSufix true, and "logs" has no dot, so hasSufix is false.
            boolean wrongSufix = (sufixIndex >= 0 && !(fname.substring(sufixIndex)).equalsIgnoreCase(".txt"));
            boolean hasSufix = sufixIndex >= 0;
            String fileName;
            // The active filter is recognized by its localized description. Only under the text
            // filter is ".txt" appended: "logs.log" becomes "logs.log.txt" and "logs" becomes
            // "logs.txt". Under another filter the name is kept as typed.
            if (browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter")) &&
                    (wrongSufix || !hasSufix)) {
                fileName = selected.getAbsolutePath() + ".txt";
            } else
                fileName = selected.getAbsolutePath();
            // execute returns as soon as the worker is started, so the path below is stored before
            // collection has finished and whether or not it succeeds.
            execute(fileName);
            //Save file name if all was OK:
            Persistency.setProperty("collectlogs.filename", fileName);
            // save to file
            Persistency.save();
        }
    }

    private void jbInit() throws Exception {
    }

    /**
     * Shows the start notice on the calling thread, then hands the worker to ProcessWindow
     * together with the editing message.
     */
    private void execute(final String fileName) {
        final String logsFileName = fileName;

        MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.StartOfCollecting"));

        Thread task = new Thread() {
                public void run() {
                    try {
                        // Sleep two seconds to display "Editing" message
                        Thread.sleep(2000);
                    } catch (InterruptedException ex) {}

                    if (model == null) {
                        return;
                    }
                    // Clears the target once, before any download, so the downloads of this run
                    // share a freshly emptied file.
                    HTTPDownloader.clearFile(logsFileName);
                    // Support for RT_AS_PEER selects two passes (attached host, then peer host);
                    // without it there is one pass against the attached host.
                    if (model.getAttached().isSupported(SupportItem.RT_AS_PEER)) // new model operate logsForAttached and logForPeer
                    {
                        //01. Upload Attached Logs:
                        Log[] attlogs = model.getAttached().getLogSet().getAllLogs();
                        for (int i = 0; i < attlogs.length; i++) {
                            LogAid logAid = (LogAid) attlogs[i].getAID();
                            // A new HTTPDownloader is made for each log; the attached and peer
                            // passes differ only in host, credentials, model and the first flag
                            // (true here, false in the peer pass).
                            new HTTPDownloader().run(
                                        getAttachedOpeartion(),
                                        getAttachedHost(),
                                        logAid,
                                        getAttachedUser(),
                                        getAttachedPasswd(),
                                        logsFileName,
                                        getAttachedModel(),
                                        true, true, false);
                        }

                        //02. Upload Peer Logs:
                        Log[] peerlogs = model.getAttached().getLogSet().getAllLogs();
                        for (int i = 0; i < peerlogs.length; i++) {
                            LogAid logAid = (LogAid) peerlogs[i].getAID();
                            // Same log list as the first pass, but sent with the peer's host,
                            // user, password and model.
                            new HTTPDownloader().run(
                                        getAttachedOpeartion(),
                                        getPeerHost(),
                                        logAid,
                                        getPeerUser(),
                                        getPeerPasswd(),
                                        logsFileName,
                                        getPeerModel(),
                                        false, true, false);
                        }
                    } else { // old model operate only logForAttached
                        Log[] logs = model.getAttached().getLogSet().getAllLogs();
                        for (int i = 0; i < logs.length; i++) {
                            LogAid logAid = (LogAid) logs[i].getAID();
                            new HTTPDownloader().run(
                                        getAttachedOpeartion(),
                                        getAttachedHost(),
                                        logAid,
                                        getAttachedUser(),
                                        getAttachedPasswd(),
                                        logsFileName,
                                        getAttachedModel(),
                                        true, true, false);
                        }
                    }
                    // Shown from the worker thread once all loops have returned.
                    MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.EndOfCollecting"));
                }
            };
        ProcessWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
    }

    public static void showDialog() {
        // The constructor runs the chooser and starts collection synchronously, so the deferred
        // call only hides an instance whose work is already started or abandoned.
        currentInstance = new CollectLogsDialog();
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    currentInstance.setVisible(false);
                }
            });
    }

    public static void hideDialog() {
        // Does nothing if showDialog was never called.
        if (currentInstance != null)
            currentInstance.dispose();
    }

    public String getAttachedHost() {
        // The guard stops at getCommunication; getIPAddr() is then dereferenced without a further
        // null check.
        if (model != null &&
                model.getAttached() != null &&
                model.getAttached().getCommunication() != null)
            return model.getAttached().getCommunication().getIPAddr().toString();

        return null;
    }

    public String getAttachedUser() {
        // Guarded by the communication check, although the value is read from getPair().
        if (model != null &&
                model.getAttached() != null &&
                model.getAttached().getCommunication() != null)
            return model.getAttached().getPair().getUser();

        return null;
    }

    public String getAttachedPasswd() {
        if (model != null &&
                model.getAttached() != null &&
                model.getAttached().getCommunication() != null)
            return model.getAttached().getPair().getPassword();

        return null;
    }

    /**
     * Constant, whatever the model holds.
     */
    public CopyLogOperation getAttachedOpeartion() {
        return CopyLogOperation.LOCALTOHOST;
    }

    public NEModel getAttachedModel() {
        if (model != null &&
                model.getAttached() != null &&
                model.getAttached().getSystemParams() != null)
            return model.getAttached().getSystemParams().getModel();

        return null;
    }

    /**
     * Mirrors getAttachedHost but reads the peer side of the pair model.
     */
    public String getPeerHost() {
        if (model != null &&
                model.getPeer() != null &&
                model.getPeer().getCommunication() != null)
            return model.getPeer().getCommunication().getIPAddr().toString();

        return null;
    }

    public String getPeerUser() {
        if (model != null &&
                model.getPeer() != null &&
                model.getPeer().getCommunication() != null)
            return model.getPeer().getPair().getUser();

        return null;
    }

    public String getPeerPasswd() {
        if (model != null &&
                model.getPeer() != null &&
                model.getPeer().getCommunication() != null)
            return model.getPeer().getPair().getPassword();

        return null;
    }

    /**
     * Constant, whatever the model holds.
     */
    public CopyLogOperation getPeerOpeartion() {
        return CopyLogOperation.PEERTOHOST;
    }

    public NEModel getPeerModel() {
        if (model != null &&
                model.getPeer() != null &&
                model.getPeer().getSystemParams() != null)
            return model.getPeer().getSystemParams().getModel();

        return null;
    }

    /** Stores the selected pair model object.*/
    private void setModelObject() {
        // The model is read once, at construction; later changes to the top frame's pair model are
        // not seen by this dialog.
        model = GlobalResources.getTopFrame().getPairModel();
    }

    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an Error lets the lazy field initializers call
            // this without try/catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A single-selection, files-only chooser with a .txt filter, a custom UI class ID and window
     * tweaks applied once it is shown.
     */
    static class BrowseDialog extends JFileChooser {

        private static final String uiClassID = "PCGUIFileChooserUI";
        private static final String txtsuffix = ".txt";

        BrowseDialog(File lastFile) {
            // JFileChooser treats a non-directory argument by opening at its parent, so a stored
            // file path opens in that file's folder.
            super(lastFile);
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));

            setMultiSelectionEnabled(false);

            setFileSelectionMode(JFileChooser.FILES_ONLY);
            addChoosableFileFilter(new FileFilter() {

                    // "a.txt" and "a.TXT" pass and "a.log" is hidden; directories always pass so
                    // the user can navigate.
                    public boolean accept(File f) {
                        String fname = f.getName();
                        int sufixIndex = f.getName().lastIndexOf(".");
                        return (sufixIndex >= 0 &&
                                fname.substring(sufixIndex).equalsIgnoreCase(BrowseDialog.txtsuffix)) ||
                            f.isDirectory();
                    }

                    // The constructor compares this same localized string to tell whether this
                    // filter was active when the user approved.
                    public String getDescription() {
                        return GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter");
                    }

                });
        }


        public void addNotify() {
            // By now the chooser sits inside its JDialog, so the ancestor lookup finds it; the
            // dialog is made non-resizable, given the themed background, and switched to the US
            // input method.
            super.addNotify();
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass((jDialogClass == null)?(jDialogClass = CollectLogsDialog.classForName("javax.swing.JDialog")):jDialogClass, this);
            d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            getInputContext().selectInputMethod(Locale.US);
        }

        public String getUIClassID() {
            // Makes UIManager look up the "PCGUIFileChooserUI" delegate instead of the standard
            // chooser UI.
            return uiClassID;
        }

    }

}
