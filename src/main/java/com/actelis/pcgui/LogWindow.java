/*
 * A singleton frame, created on first use, that holds a read-only monospaced text area. addToLog
 * may be called from any thread: it checks the enable flag at once, then posts the append and the
 * trimming to the event thread, where the oldest characters beyond the current limit are cut. The
 * flags are volatile because the menu sets them while logging threads read them.
 */
package com.actelis.pcgui;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The window holding the TL1 log (commands, responses, autonomous messages, errors). A single
 * instance; it keeps the last SHORT_BUFFER characters, or LONG_BUFFER with the long buffer on.
 */
public class LogWindow extends JFrame {

    private static final int SHORT_BUFFER = 200000;
    private static final int LONG_BUFFER = 2000000;

    private static LogWindow instance;

    private JTextArea textArea = new JTextArea();
    private volatile boolean longBufferEnabled = false;
    private volatile boolean logEnabled = true;

    /**
     * Synchronized, so two threads that ask for the window first at the same moment still get a
     * single window.
     */
    public static synchronized LogWindow getInstance() {
        if (instance == null)
            instance = new LogWindow();
        return instance;
    }

    private LogWindow() {
        super("TL1 Log");
        jbInit();
    }

    private void jbInit() {
        textArea.setEditable(false);
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(textArea));
        // Closing only hides the window, so the same instance and its text remain for the next
        // showing.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(640, 420);
    }

    /**
     * Appends a line. Called from any thread; the text is added on the event thread.
     * @param type a ConnectionLogger message type, or -1 for exceptions and debug output
     * @param ne the element the message belongs to, or null
     */
    public void addToLog(final String text, int type, NetworkElement ne) {
        if (!logEnabled)
            return;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textArea.append(text);
                textArea.append("\n");
                // Worked example: with the short buffer, a document of 200150 characters after the
                // append gives an excess of 150, so the first 150 characters are removed and
                // exactly 200000 remain. Turning the long buffer off trims the text on the next
                // append.
                int excess = textArea.getDocument().getLength() - (longBufferEnabled ? LONG_BUFFER : SHORT_BUFFER);
                if (excess > 0)
                    textArea.replaceRange("", 0, excess);
            }
        });
    }

    public void setLongBufferEnabled(boolean enabled) {
        longBufferEnabled = enabled;
    }

    public boolean isLongBufferEnabled() {
        return longBufferEnabled;
    }

    /**
     * @return the new setting
     */
    public boolean toggleLongBuffer() {
        longBufferEnabled = !longBufferEnabled;
        return longBufferEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
