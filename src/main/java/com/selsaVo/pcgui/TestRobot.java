/*
 * Records the user's mouse and keyboard input in other windows to the file robot.rbt and replays
 * it through java.awt.Robot, driven from a small control frame whose buttons start and stop each
 * mode. Recording writes a start time, then for each event its time, an action byte and any screen
 * coordinates or key code. Playback runs on its own thread, sleeps out each time gap, and repeats
 * the whole file every 3 seconds until stopped. The buttons on the event thread and the playback
 * thread share the running flag and the player field; stopPlay clears both and interrupts the
 * thread.
 */
package com.selsaVo.pcgui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * getInstance creates a single instance; Close hides the frame rather than disposing it, so the
 * same frame is reused.
 */
public class TestRobot extends Frame implements Runnable {
    private static TestRobot instance;

    /**
     * Action codes are written as one byte after each event's time; 0 marks an event with nothing
     * to replay.
     */
    private static final int MOUSE_PRESS = 1;
    private static final int MOUSE_RELEASE = 2;
    private static final int MOUSE_MOVE = 3;
    private static final int KEY_PRESS = 4;
    private static final int KEY_RELEASE = 5;
    
    /**
     * A relative path, so the file lives in the working directory; each recording overwrites it.
     */
    private static final String FILE_NAME = "robot.rbt";
    
    private DataOutputStream out;
    private DataInputStream in;

    private AWTEventListener listener;
    /**
     * Playback continues only while this is true and player is still the playback thread itself.
     */
    private boolean running;
    private volatile Thread player;
    
    private Button record = new Button("Record");
    private Button stoprecord;
    private Button play;
    private Button stopplay;
    private Button close;
    
    /**
     * The buttons form a small state machine: when idle, Record and Play are enabled; while
     * recording, only Stop Record; while playing, only Stop Play; Close returns to idle.
     */
    private TestRobot() {
        record.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // If the file cannot be opened, the exception is printed and the buttons keep
                // their states.
                try {
                    startRecord();
                    stoprecord.setEnabled(true);
                    record.setEnabled(false);
                    play.setEnabled(false);
                    stopplay.setEnabled(false);
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        stoprecord = new Button("Stop Record");
        stoprecord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    stopRecord();
                    stoprecord.setEnabled(false);
                    record.setEnabled(true);
                    play.setEnabled(true);
                    stopplay.setEnabled(false);
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        play = new Button("Play");
        play.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                playRecord();
                play.setEnabled(false);
                stopplay.setEnabled(true);
                record.setEnabled(false);
                stoprecord.setEnabled(false);
            }
        });
        stopplay = new Button("Stop Play");
        stopplay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopPlay();
                stopplay.setEnabled(false);
                play.setEnabled(true);
                record.setEnabled(true);
                stoprecord.setEnabled(false);                
            }
        });
        close = new Button("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Both stops do nothing when their mode is not active, so Close can call them
                    // in any state.
                    stopRecord();
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
                stopPlay();
                setVisible(false);
                record.setEnabled(true);
                play.setEnabled(true);
                stopplay.setEnabled(false);
                stoprecord.setEnabled(false);
            }
        });
        stoprecord.setEnabled(false);
        stopplay.setEnabled(false);
        
        setLayout(new GridBagLayout());
        add(record, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(stoprecord, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(play, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(stopplay, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(close, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        pack();
    }

    private void startRecord() throws Exception {
        // Opening without append truncates any earlier recording; the first long is the start time
        // that playback uses as its first reference.
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(FILE_NAME, false)));
        out.writeLong(System.currentTimeMillis());
        Toolkit.getDefaultToolkit().addAWTEventListener(listener = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                // Events on this control frame or any component inside it are left out, so
                // pressing its own buttons is not recorded.
                if (e.getSource() != TestRobot.this && SwingUtilities.getWindowAncestor((Component)e.getSource()) != TestRobot.this) {
                    if (e instanceof MouseEvent) {
                        writeMouseEvent((MouseEvent)e);
                    } else {
                        // The event mask admits only mouse, mouse-motion and key events, so
                        // anything that is not a MouseEvent is a KeyEvent.
                        writeKeyEvent((KeyEvent)e);
                    }
                }
            }
        }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }
    
    /**
     * Does nothing unless a recording is open; out doubles as the flag for that.
     */
    private void stopRecord() throws Exception {
        if (out != null) {
            out.flush();
            out.close();
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
            listener = null;
            out = null;
        }
    }

    private void playRecord() {
        running = true;
        // A new thread each time; run compares itself with player, so an older thread left from an
        // earlier play exits once player changes.
        player = new Thread(this);
        player.start();
    }

    private void stopPlay() {
        // Playback stops at the next wait between events or passes, not in the middle of an event.
        running = false;
        // The thread is read into a local before player is cleared, so the interrupt reaches the
        // thread that was playing.
        Thread current = player;
        player = null;
        if (current != null) {
            current.interrupt();
        }
    }

    /**
     * Playing back events.
     */
    public void run() {
        Thread me = Thread.currentThread();
        DataInputStream stream = null;
        try {
            Robot robot = new Robot();
            // Each outer pass replays the whole file from the start; the loop ends when stopPlay
            // clears running or replaces player.
            while (running && player == me) {
                // The in field is pointed at this pass's stream, because processEvent reads each
                // record's payload through it.
                stream = new DataInputStream(new BufferedInputStream(new FileInputStream(FILE_NAME)));
                in = stream;
                long lastact = stream.readLong();
                
                boolean hasMoreEvents = true;
                while (hasMoreEvents && running && player == me) {
                    try {
                        long curact = stream.readLong();
                        // The wait is the gap between consecutive recorded times; a start time of
                        // 1000 and an event at 1250 give 250 ms, and a negative gap waits 0.
                        Thread.sleep(Math.max(0, curact - lastact));
                        processEvent(robot);
                        lastact = curact;
                    } catch(EOFException exc) {
                        hasMoreEvents = false;
                    }
                }
                stream.close();
                // Pause between passes; an interrupt here or during an event wait exits through
                // the InterruptedException handler.
                Thread.sleep(3000);
            }
            if (stream != null) {
                stream.close();
            }
        }catch(InterruptedException exc) {
            // stopPlay interrupted a wait; the stream of this pass is closed quietly.
            try {
                if (stream != null) {
                    stream.close();
                }
            }catch(IOException ignored) {
            }
        }catch(Exception exc) {
            // Any other failure, such as a missing file or a Robot that cannot be created, is
            // printed and ends playback.
            exc.printStackTrace();
        }
    }

    private void processEvent(Robot robot) throws IOException {
        byte action = in.readByte();
        // An unknown action, including 0, matches no case and reads no payload, which agrees with
        // how such records are written.
        switch (action) {
            case MOUSE_PRESS    :
                // Every recorded press and release is replayed as button 1, whichever button was
                // used.
                robot.mousePress(InputEvent.BUTTON1_MASK);
                break;
            case MOUSE_RELEASE   :
                robot.mouseRelease(InputEvent.BUTTON1_MASK);
                break;
            case KEY_PRESS      :
                robot.keyPress(in.readInt());
                break;
            case KEY_RELEASE     :
                robot.keyRelease(in.readInt());
                break;
            case MOUSE_MOVE:
                int x = in.readInt();
                int y = in.readInt();
                // These are screen positions, so replay reaches the same components only if the
                // windows are where they were when recorded.
                robot.mouseMove(x, y);
        }
    }

    private void writeMouseEvent(MouseEvent evt) {
        Point loc = null;
        try {
            // A component that is not showing on screen has no screen location, and its event is
            // dropped.
            loc = ((Component)evt.getSource()).getLocationOnScreen();
        }catch(IllegalComponentStateException ex) {
            return;
        }
        // Clicks and any other unlisted mouse IDs keep action 0 and are still written, without
        // coordinates.
        byte action = 0;
        switch (evt.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                action = MOUSE_PRESS;
                break;
            case MouseEvent.MOUSE_RELEASED:
                action = MOUSE_RELEASE;
                break;
            case MouseEvent.MOUSE_ENTERED:
            case MouseEvent.MOUSE_EXITED:
            case MouseEvent.MOUSE_MOVED:
            case MouseEvent.MOUSE_DRAGGED:
                action = MOUSE_MOVE;
        }
        try {
            out.writeLong(evt.getWhen());
            out.writeByte(action);
            if (action == MOUSE_MOVE) {
                // Event coordinates are relative to the source component, so adding its screen
                // origin gives an absolute point: a component at (100, 200) and an event at (5, 7)
                // give (105, 207).
                out.writeInt(loc.x + evt.getX());
                out.writeInt(loc.y + evt.getY());
            }
        }catch(IOException exc) {
            exc.printStackTrace();
        }
    }

    private void writeKeyEvent(KeyEvent evt) {
        byte action = 0;
        switch (evt.getID()) {
            case KeyEvent.KEY_PRESSED:
                action = KEY_PRESS;
                break;
            case KeyEvent.KEY_RELEASED:
                action = KEY_RELEASE;
                break;
        }
        // Typed events, which map to no action, and key events whose source is a Dialog or any
        // other Window are not recorded.
        if (action == 0 || evt.getSource() instanceof Dialog || evt.getSource() instanceof Window) {
            return;
        }
        try {
            out.writeLong(evt.getWhen());
            out.writeByte(action);
            out.writeInt(evt.getKeyCode());
        }catch(IOException exc) {
            exc.printStackTrace();
        }
    }

    public void showControl() {
        setVisible(true);
    }

    /**
     * Creates the control frame on the first call and returns that same frame afterwards.
     */
    public static final TestRobot getInstance() {
        if (instance == null) {
            instance = new TestRobot();
        }
        return instance;
    }

}
