/*
 * Runs a task while one shared modal dialog shows either a bold message or a scrolling console
 * text area, with an optional cancel button. A static start method fills the shared instance and
 * shows it. Showing fires componentShown, which hands the window to TL1Worker as a Runnable; run
 * then executes the task and starts a one-shot timer that hides the dialog after the delay. Hiding
 * returns control from the blocking setVisible call in start and clears currentProcess. Task code
 * can feed the console through the static message methods and must poll isCancelButtonPressed,
 * because the cancel button only sets a shared flag.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.EntityTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Show process window.
 */
public class ProcessWindow
    extends JDialog
    implements Runnable, ActionListener {

  //============================= VARIABLES ==================================

  //--------------------- Static ---------------------------------------------
  static ProcessWindow instance = new ProcessWindow();
  /**
   * Shared cancel flag, set true by the cancel button and cleared when a run starts or the window
   * is hidden. The task itself has to poll it in order to stop.
   */
  static boolean isCancelPressed = false;

  //--------------------- Instance -------------------------------------------
  private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
  private JTextArea message = new JTextArea();
  private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
  private JPanel jPanel1 = new JPanel();
  private DialogButton b_Cancel = new DialogButton();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Task for the current showing. It is non-null from the start call until the dialog hides, and
   * it also acts as the guard that turns a second start call into a no-op while one is running.
   */
  Runnable currentProcess;
  private int delay;
  /**
   * One-shot once setRepeats(false) is applied below. Its initial delay in milliseconds is set on
   * each run, and it calls actionPerformed on this window to hide it.
   */
  private Timer timer = new Timer(0, this);

  //============================ CONSTRUCTOR =================================

  /**
   * constructor
   */
  private ProcessWindow() {
    // Super:
    super(GlobalResources.getComTopFrame(), true);

    // If building the UI fails, the trace is printed and the dialog is still created, so later
    // static calls still find an instance.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // Bind timer for manual visiblity modification:
    timer.setRepeats(false);
    // componentShown fires once the modal dialog is displayed. With a task set, the window itself
    // is queued on TL1Worker so that run executes the task; if shown without a task, it hides
    // itself at once.
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        if (currentProcess != null) {
          TL1Worker.invokeLaterAsFirst(ProcessWindow.this);
        }
        else {
          setVisible(false);
          isCancelPressed = false;
        }
      }

      // Clearing here as well as in start reopens the guard after any hide, whether caused by
      // stop, reset, an error or the timer.
      public void componentHidden(ComponentEvent e) {
        currentProcess = null;
      }
    });
  }

  //=========================== METHODS ======================================

  //................. ActionListener implementation
  /**
   * Timer callback: hides the window.
   */
  public void actionPerformed(ActionEvent evt) {
    // Runs when the one-shot timer fires; hiding ends the modal setVisible call in start.
    setVisible(false);
    isCancelPressed = false;
  }

  //................. Runnable implementation
  /**
   * Run the current process, then hide the window after the configured delay.
   * Errors hide the window and are passed to the exception handler.
   */
  public void run() {
    try {
      if (currentProcess != null) {
        currentProcess.run();
      }

      // Hide the window after the delay
      timer.setInitialDelay(delay);
      // With a delay of 0 the window hides as soon as the timer event is handled; 1500, for
      // example, keeps the dialog up for 1.5 seconds after the task ends.
      timer.start();
    }
    catch (final Throwable ex) {
      // A task that throws skips the timer, so the window is hidden here directly and the handler
      // is deferred to the event thread with invokeLater.
      setVisible(false);
      isCancelPressed = false;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          new ExcHandler().handle(ex);
        }
      });
    }
  }

  //............................ Static METHODS ......................

  /**
   * Activate the process with the given message.
   */
  public static void start(Runnable process, String text) {
    // The shorter overloads fill in defaults: no layout component, zero delay and no cancel
    // button.
    start(process, text, null, 0, false);
  }

  /**
   * Activate the process with the given message.
   */
  public static void start(Runnable process, String text, Component layoutComponent) {
    start(process, text, layoutComponent, 0, false);
  }

  /**
   * Activate the process with the given message.
   */
  public static void start(Runnable process, String text, Component layoutComponent, boolean useCancelButton) {
    start(process, text, layoutComponent, 0, useCancelButton);
  }

  /**
   * Activate the process with the given message.
   */
  public static void start(Runnable process, String text, Component layoutComponent, int delay) {
    start(process, text, layoutComponent, delay, false);
  }

  /**
   * Activate the process with the given message.
   */
  public static void start(Runnable process, String text,
                           Component layoutComponent, int delay, boolean useCancelButton) {
    // Ignored while a task is running, so a nested or concurrent call does not replace it.
    if (instance.currentProcess == null) {
      // Placement falls back to the top frame when no component is given; the dialog's owner is
      // still the frame passed in the constructor.
      Component topComponent = (layoutComponent != null ? layoutComponent
                                : GlobalResources.getTopFrame());
      instance.delay = delay;
      instance.currentProcess = process;
      instance.dialogBoldLabel1.setText(text);
      // The label and the scroll pane share grid cell (1,0), so only one of them is visible at a
      // time; this mode shows the label.
      instance.dialogBoldLabel1.setVisible(true);
      instance.message.setVisible(false);
      instance.jScrollPane.setVisible(false);
      instance.b_Cancel.setVisible(useCancelButton);
      isCancelPressed = false;
      instance.setTitle("");
      // pack resizes the dialog for the visible mode and text before it is placed.
      instance.pack();

      instance.setLocationRelativeTo(topComponent);
      // The dialog is modal, so this blocks until the window is hidden by the timer, an error,
      // stop or reset; meanwhile the task is started from componentShown.
      instance.setVisible(true);
      topComponent.repaint();
      // Reached only after hiding; clears the task again so the next start is accepted.
      instance.currentProcess = null;
    }
  }

  /**
   * Activate the process with change message box into console box.
   */
  public static void startWithMsg(Runnable process,
                                  Component layoutComponent,
                                  int delay, boolean useCancelButton) {
    if (instance.currentProcess == null) {
      Component topComponent = (layoutComponent != null ? layoutComponent
                                : GlobalResources.getTopFrame());
      instance.delay = delay;
      instance.currentProcess = process;
      instance.dialogBoldLabel1.setVisible(false);
      instance.message.setVisible(true);
      instance.jScrollPane.setVisible(true);
      instance.b_Cancel.setVisible(useCancelButton);
      isCancelPressed = useCancelButton;
      // Console mode starts empty; the localized title may later be replaced through setHeader.
      instance.message.setText("");
      instance.setTitle(GlobalResources.getLocalString("ProcessWindow.Title"));
      isCancelPressed = false;
      instance.pack();

      instance.setLocationRelativeTo(topComponent);
      instance.setVisible(true);
      topComponent.repaint();
      instance.currentProcess = null;
    }
  }

  //........................  UI Methods ........................
  private void jbInit() throws Exception {
    setResizable(false);
    getContentPane().setBackground(UIManager.getColor("ToolBar.dockingForeground"));
    // Closing from the window frame does nothing, so only the code paths above can dismiss the
    // dialog.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

    b_Cancel.setOpaque(true);
    b_Cancel.setText(GlobalResources.getLocalString("ProcessWindow.CancelButton"));
    b_Cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        b_Cancel_actionPerformed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
    dialogBoldLabel1.setOpaque(true);
    dialogBoldLabel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    dialogBoldLabel1.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
    // The wait cursor, and a beep on any press over the label, signal that the dialog is busy.
    dialogBoldLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    dialogBoldLabel1.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        Toolkit.getDefaultToolkit().beep();
      }
    });
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    // The label and the scroll pane both go to cell (1,0), and the visibility switches in start
    // and startWithMsg choose which one fills it. The label stretches only horizontally, while the
    // console stretches in both directions.
    jPanel1.add(dialogBoldLabel1,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane.setPreferredSize(new Dimension(400,300));

    jScrollPane.setOpaque(false);
    message.setOpaque(false);

    message.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
    message.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    jScrollPane.setBackground(message.getBackground());
    jScrollPane.getViewport().setBackground(message.getBackground());

    jScrollPane.setViewportView(message);
    jPanel1.add(jScrollPane,  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Cancel sits in row 1 under whichever content is visible, centered at its natural size with a
    // 2-pixel gap above.
    jPanel1.add(b_Cancel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                       ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       new Insets(2, 0, 0, 0), 0, 0));
  }

  /**
   * append the given line to the message, prefixed by "  ".
   */
  public static void addLineToMessage(String line) {
    // Works only in console mode; while the label is shown, the line is dropped. No line break is
    // added, so appending "a" and then "b" gives "  a  b" until addNewLineToMessage is called.
    if (instance.message.isVisible()) {
      instance.message.append("  " + line);
    }
  }

  /**
   * set the header for message box
   */
  public static void setHeader(String header) {
    // Changes the title only in console mode, so the empty title set by start stays in label mode.
    if (instance.message.isVisible()) {
      instance.setTitle(header);
    }
  }

  /**
   * append a line break to the message and scroll to the end.
   */
  public static void addNewLineToMessage() {
    if (instance.message.isVisible()) {
      instance.message.append("\n");
      instance.updateView();
    }
  }

  /**
   * see to the last message line
   */
  private void updateView() {
    // Deferred to a later event so the scroll bar can first pick up the new text length before it
    // is moved to its maximum.
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {
        jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
      }
    });
  }

  /**
   * Hide the process window.
   */
  public static void stop() {
    if (instance != null) {
      // Unlike reset, this leaves a started timer running.
      instance.setVisible(false);
      isCancelPressed = false;
    }
  }

  /**
   * Hide the process window and stop the timer.
   */
  public static void reset() {
    instance.setVisible(false);
    // Stopping the timer keeps a pending delayed hide from firing during a later run.
    instance.timer.stop();
    isCancelPressed = false;
  }

  public static boolean isCancelButtonPressed () {
    // Pressing cancel neither stops the task nor hides the window; it only makes this return true
    // until the next hide or start.
    return isCancelPressed;
  }

  public static void setVisibleCancelButton(boolean isVisible) {
    // Lets a running task show or hide the cancel button after start has chosen its initial state.
    instance.b_Cancel.setVisible (isVisible);
  }

  public static boolean isWindowVisible() {
    return instance.isVisible();
  }

  private void b_Cancel_actionPerformed(ActionEvent e) {
    isCancelPressed = true;
  }

}
