/*
 * main builds the frame, the log window and the login dialog on the event thread, loads the
 * version starter, checks the instance lock and opens the login dialog. Each OK in the dialog
 * calls login, which runs runLogin on a new worker thread. runLogin closes any previous session,
 * creates a NetworkElement, adds it to the frame and calls the version's initSequence. The fields
 * element and sessionActive are shared by those worker threads, the reconnect thread and the
 * dialog, hence volatile. A close without logout reported by ConnectionManager starts reconnect,
 * which retries runLogin while the element does not answer.
 */
package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionTopFrameStarter;
import com.actelis.mlenum.NEConnectionStatus;

import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The program's start: opens the main window and the login dialog, and runs each login (from the
 * dialog's OK) as a session of the version code. One session at a time.
 */
public class CommonTopFrameStarter {

    /**
     * Starts as an empty array rather than null, so getApplicationArgs never returns null, even
     * before main runs or when main gets null.
     */
    private static String[] applicationArgs = new String[0];
    /** ms before each new login of a reconnect */
    private static final int RECONNECT_DELAY = 15000;

    private TopFrame topFrame;
    private IVersionTopFrameStarter versionStarter;
    /**
     * The element of the current session, and null after closeSession. reconnect compares it by
     * identity to tell that the user started another login or that the session was closed.
     */
    private volatile NetworkElement element;
    private volatile boolean sessionActive;

    CommonTopFrameStarter() {
    }

    public static void main(String[] args) {
        if (args != null)
            applicationArgs = args;
        final CommonTopFrameStarter starter = TopFrameFactory.getCommonTopFrameStarter();
        // Waits for the event thread, so that topFrame is set before the version starter is
        // created. It is also set before LoginDialog.getInstance, whose constructor asks for the
        // top frame as its owner.
        runOnEventThread(new Runnable() {
            public void run() {
                starter.topFrame = new TopFrame();
                LogWindow.getInstance();
                LoginDialog.getInstance();
                starter.topFrame.setVisible(true);
            }
        });
        // Created off the event thread, after the window is up; checkApplicationLocking may ask
        // the user or exit before the login dialog appears.
        starter.versionStarter = TopFrameFactory.getVersionTopFrameStarter();
        starter.versionStarter.checkApplicationLocking();
        // The modal dialog blocks inside this event until it closes; main returns without waiting
        // for it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LoginDialog.getInstance().setVisible(true);
            }
        });
    }

    /**
     * The command-line arguments; an empty array when there are none.
     */
    public static String[] getApplicationArgs() {
        return applicationArgs;
    }

    /**
     * The argument is ignored: the same frame is returned either way, and it is null until main's
     * first event-thread step has run.
     */
    public TopFrame getTopFrame(boolean isCommonTopFrame) {
        return topFrame;
    }

    /**
     * True from the start of a login until its session is destroyed.
     */
    boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * Starts a login with cp on a worker thread, once the current event (the dialog's OK) is done.
     */
    void login(final ConnectionParameters cp) {
        // Posting first lets the OK event finish and the dialog close before the thread starts;
        // the login itself runs off the event thread, as initSequence requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        runLogin(cp, false);
                    }
                }, "Login").start();
            }
        });
    }

    /**
     * Logs the element in again after the version closed its session without logout, and again
     * every RECONNECT_DELAY while it does not answer; a login or logout of the user meanwhile
     * ends this.
     */
    void reconnect(final NetworkElement ne) {
        new Thread(new Runnable() {
            public void run() {
                // Starts as the element that dropped. After each failed retry it becomes the newly
                // created element, because runLogin replaces element with a fresh NetworkElement.
                NetworkElement current = ne;
                do {
                    try {
                        Thread.sleep(RECONNECT_DELAY);
                    }
                    catch (InterruptedException exc) {
                        return;
                    }
                    // Stops when another login or a close has replaced element, or when the
                    // element reports NETWORK_OK, the status sent when the user logs out.
                    if (element != current || current.getStatus() == NEConnectionStatus.NETWORK_OK)
                        return;
                    // Retries only on 1 (no answer). On 0 the element is logged in; on 2 runLogin
                    // has already shown an error, closed the session and reopened the login
                    // dialog. Example: the first try returns 1, the session stays open, the loop
                    // sleeps 15000 ms, finds element is the new element, and the next runLogin
                    // first closes that session.
                    if (runLogin(current.getConnectionParameters(), true) != 1)
                        return;
                    current = element;
                } while (true);
            }
        }, "Reconnect").start();
    }

    /**
     * Ends the current session, then builds the element and its version objects and logs in.
     * Logged in: the element's page is shown. Otherwise the session is ended, an error is shown
     * and the login dialog comes back; while reconnecting, a missing answer (1) is only returned
     * (the next try ends the session).
     */
    private int runLogin(ConnectionParameters cp, boolean reconnecting) {
        // A login replaces whatever session is open, since destroy ends only the session started
        // by the last initSequence.
        if (sessionActive)
            closeSession();
        // The element's key is the selected port name for craft access and the typed address
        // otherwise.
        final NetworkElement ne = new NetworkElement(cp.isSerial ? cp.com_port : cp.ip_address, topFrame);
        ne.setConnectionParameters(cp);
        // The node is in the tree before initSequence runs, so status redraws sent during the
        // login find it.
        runOnEventThread(new Runnable() {
            public void run() {
                topFrame.addElement(ne);
            }
        });
        // Set before initSequence, so a status event or a reconnect that arrives during the login
        // already sees this element as the current one.
        element = ne;
        sessionActive = true;
        // Starts at 2, so an exception thrown by the version code counts as a failure that is not
        // retried.
        int rc = 2;
        try {
            rc = versionStarter.initSequence(ne, cp, false);
        }
        catch (RuntimeException exc) {
            exc.printStackTrace();
        }
        // The please-wait window is hidden whatever the result.
        LoginDialog.getInstance().hideStatusDialog();
        if (rc == 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    topFrame.showElement(ne);
                }
            });
            return rc;
        }
        // During a reconnect a missing answer keeps the session and the element, so reconnect can
        // test element's identity and try again; no message is shown.
        if (rc == 1 && reconnecting)
            return rc;
        // The version reports most failures itself, in a message queued before this one: the
        // common message is shown only when no such message is showing. The session is ended
        // only after the messages are closed: they still use the version frame when they close.
        final String message = rc == 1
                ? "No answer from " + ne.getKey() + ". Check the connection and try again."
                : "Could not log in to " + ne.getKey() + ".";
        // showMessageDialog is modal, so this event, and through invokeAndWait this worker too,
        // wait until the common message is closed.
        runOnEventThread(new Runnable() {
            public void run() {
                if (!isMessageShowing())
                    JOptionPane.showMessageDialog(topFrame, message, "Login", JOptionPane.ERROR_MESSAGE);
            }
        });
        // Polls every 200 ms while a version message is still up. An interrupt stops the waiting,
        // and the session is closed anyway.
        while (isMessageShowing()) {
            try {
                Thread.sleep(200);
            }
            catch (InterruptedException exc) {
                break;
            }
        }
        closeSession();
        // The dialog reopens only after the failed session is gone, so the next OK starts with no
        // session.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LoginDialog.getInstance().setVisible(true);
            }
        });
        return rc;
    }

    /**
     * Destroys the version session and removes its element from the window.
     */
    private void closeSession() {
        // Cleared first, so isSessionActive is false even if destroy throws; a Cancel in the login
        // dialog then exits the program.
        sessionActive = false;
        try {
            versionStarter.destroy();
        }
        catch (RuntimeException exc) {
            exc.printStackTrace();
        }
        // Reading element and clearing it before the removal tells a waiting reconnect thread that
        // this session is over.
        final NetworkElement ne = element;
        element = null;
        runOnEventThread(new Runnable() {
            public void run() {
                topFrame.removeElement(ne);
                topFrame.setJMenuBar(null);
            }
        });
    }

    /**
     * True while a modal dialog other than the login dialog shows (a message of the version).
     */
    private static boolean isMessageShowing() {
        // Window.getWindows includes every window the program still holds. The please-wait dialog
        // is not modal, so only a showing modal dialog other than the login dialog counts.
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing() && w != LoginDialog.getInstance())
                return true;
        return false;
    }

    /**
     * Runs the task and waits for it, so it must not be called on the event thread, where
     * invokeAndWait throws. An interrupt restores the thread's flag and returns without waiting.
     * An exception thrown by the task is rethrown here, wrapped in a RuntimeException.
     */
    private static void runOnEventThread(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        }
        catch (InterruptedException exc) {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException exc) {
            throw new RuntimeException(exc.getCause());
        }
    }
}
