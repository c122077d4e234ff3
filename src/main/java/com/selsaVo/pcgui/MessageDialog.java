package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.MessageLabel;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Modal message box with two uses. The static show methods share one lazily created instance and
 * read the answer from it after the modal show returns. The public constructors build a separate
 * dialog, whose answer is read through isConfirmed.
 */
public class MessageDialog extends ModalDialog
{
	//===================================================================================
	// private members
	//-----------------------------------------------------------------------------------
  public static final int ERROR_MESSAGE = 1;
  public static final int WARNING_MESSAGE = 2;
  public static final int QUESTION_MESSAGE = 3;
  public static final int NOTIFICATION_MESSAGE = 4;

  private static final int WIDTH = 380;
  private static final int MIN_HEIGHT = 170;

  /**
   * Shared instance for the static show methods. Every call first runs createDialog, so no state
   * from an earlier call carries over.
   */
  private static MessageDialog dialog;
  private static final boolean OK = true;
  private static final boolean Cancel = false;

  /**
   * Stays false unless OK was pressed. Closing the window with its frame button leaves the false
   * set by createDialog.
   */
  private boolean selection;
  /**
   * Only showMultiQuestionDialog resets this. The other show methods never read it.
   */
  private boolean secondQ_selected;

  private Throwable thr;
  private boolean exceptionShown = false;


  private JPanel jPanel1 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel l_icon = new JLabel();
  private MessageLabel ta_message = new MessageLabel();
  private JPanel p_buttons = new JPanel();
  DialogButton b_OK = new DialogButton();
  DialogButton b_Cancel = new DialogButton();
  private DialogButton b_Details = new DialogButton();
  private DialogButton b_secondQ = new DialogButton();
  JScrollPane excScroll = EntityTable.createScrollPaneForEntityTable();
  JTextArea excArea = new JTextArea();
  private Window parentWin;



  //===================================================================================
  // static methods
  //-----------------------------------------------------------------------------------
  /**
   * Shows an error message for a specific component.
   * @param comp component for which the message is created.
   * @param message message to appear inside the dialog.
   */
  public static void showErrorDialog(final Component comp, final String message)
  {
    showErrorDialog(comp, message, null);
  }

  /**
   * Shows an error message for a specific component with the given problem cause.
   * @param comp component for which the message is created.
   * @param message message to appear inside the dialog.
   * @param thr problem cause which is used to create detailed description inside the message dialog.
   */
  public static void showErrorDialog(final Component comp, final String message, final Throwable thr)
  {
    createDialog();
    // Kept so the Details button can render it later in showException.
    dialog.thr = thr;
    dialog.b_OK.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));

    // Only these two types get a Details button. Any other throwable is stored, but nothing on
    // this path offers a way to display it.
    if (thr instanceof OperationFailedException ||
        thr instanceof TL1ErrorException)
    {
      dialog.b_Details.setVisible(true);
      dialog.b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    }

    show(comp, message, GlobalResources.getLocalString("ErrorDialog.Title"));
  }

  /**
   * Shows a notification dialog for a given component with the specified title and message.
   * @param comp component for which the dialog is created.
   * @param title message title
   * @param message message to appear inside the dialog.
   */
  public static void showNotificationDialog(final Component comp, final String title, final String message)
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    dialog.setTitle(title);
    show(comp, message, title);
  }

  /**
   * Shows a notification dialog for a given component with the given message.
   * @param comp component for which the dialog is created.
   * @param message message to appear inside the dialog.
   */
  public static void showNotificationDialog(final Component comp, final String message)
  {
    String title = GlobalResources.getLocalString("NotificationDialog.Title");
    showNotificationDialog(comp, title, message);
  }

  /**
   * Shows a question message for a given component with the specified title and message.
   * @param comp component for which the dialog is created.
   * @param title message title.
   * @param message message to appear inside the dialog.
   * @return <b>true</b> if <i>yes</i> button was pressed; <i>false</i> otherwise.
   */
  public static boolean showQuestionDialog(final Component comp, final String message,
                                           final String title)
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
    String dialogTitle=title;
    if (title == null || title.length()==0)
      dialogTitle = GlobalResources.getLocalString("WarningDialog.Title");
    show(comp, message, dialogTitle);
    // The answer is valid only if show ran on the event thread and blocked until the modal dialog
    // closed. Called from another thread, show returns at once and this is still the false set by
    // createDialog.
    return dialog.selection;
  }

  /**
   * Shows a multi question message for a given component with the specified title and message.
   * @param comp component for which the dialog is created.
   * @param title message title.
   * @param message message to appear inside the dialog.
   * @param firstQ text of the first answer button.
   * @param secondQ text of the second answer button.
   * @return <b>true</b> if the first answer button was pressed; <b>null</b> if the second
   * answer button was pressed; <i>false</i> otherwise.
   */
  public static Boolean showMultiQuestionDialog(final Component comp,
                                                final String message,
                                                final String title,
                                                final String firstQ,
                                                final String secondQ)
  {
    createDialog();
    dialog.secondQ_selected = false;
    dialog.b_secondQ.setVisible(true);
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(firstQ);
    dialog.b_secondQ.setText(secondQ);
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
    // Custom answer texts get 150 wide buttons for this call only. The 110 default is restored
    // after show returns, because the shared instance is reused by the next call.
    dialog.b_secondQ.setPreferredSize(new Dimension(150, 19));
    dialog.b_Cancel.setPreferredSize(new Dimension(150, 19));
    dialog.b_OK.setPreferredSize(new Dimension(150, 19));
    String dialogTitle=title;
    if (title == null || title.length()==0)
      dialogTitle = GlobalResources.getLocalString("WarningDialog.Title");
    show(comp, message, dialogTitle);
    dialog.b_secondQ.setPreferredSize(new Dimension(110, 19));
    dialog.b_Cancel.setPreferredSize(new Dimension(110, 19));
    dialog.b_OK.setPreferredSize(new Dimension(110, 19));
    // null means the second answer. Otherwise true is the first answer, and false is Cancel or a
    // window close.
    return (dialog.secondQ_selected) ? null : new Boolean(dialog.selection);
  }
  /**
   * Shows a warning message of a specific component.
   * @param comp component for which the dialog is created.
   * @param message message to appear inside the dialog.
   * @return <b>true</b> if <i>yes</i> button was pressed; <i>false</i> otherwise.
   */
  public static boolean showWarningDialog(final Component comp, final String message)
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
    show(comp, message, GlobalResources.getLocalString("WarningDialog.Title"));
    
    return dialog.selection;
  }


  //-----------------------------------------------------------------------------------
  // same as above methods but refer to the main frame
  //-----------------------------------------------------------------------------------

  public static void showErrorDialog(final String message)
  {
    showErrorDialog(GlobalResources.getTopFrame(), message, null);
  }

  public static void showErrorDialog(final String message, final Throwable thr)
  {
    showErrorDialog(GlobalResources.getTopFrame(), message, thr);
  }

  public static boolean showWarningDialog(final String message)
  {
    return showWarningDialog(GlobalResources.getTopFrame(), message);
  }

  public static void showNotificationDialog(final String message)
  {
    showNotificationDialog(GlobalResources.getTopFrame(), message);
  }

  public static boolean showQuestionDialog(final String message, final String title)
  {
    return showQuestionDialog(GlobalResources.getTopFrame(), message, title);
  }

  
  /**
   * Shows a multi question message of the main frame with the specified title and message.
   * @param message message to appear inside the dialog.
   * @param title message title.
   * @param firstQ text of the first answer button.
   * @param secondQ text of the second answer button.
   * @return <b>true</b> if the first answer button was pressed; <b>null</b> if the second
   * answer button was pressed; <i>false</i> otherwise.
   */
  public static Boolean showMultiQuestionDialog(final String message, final String title, final String firstQ, final String secondQ)
  {
    return showMultiQuestionDialog(GlobalResources.getTopFrame(), message,title, firstQ, secondQ );
  }

  
  //===================================================================================
  // private methods
  //-----------------------------------------------------------------------------------
  private static void show(final Component comp, final String message, final String title)
  {
    // Swing components may only be touched on the event thread. From any other thread the call is
    // queued and this method returns without waiting for the user.
    if (!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          show(comp, message, title);
        }
      });
      return;
    }

    dialog.ta_message.setText(message);
    dialog.setTitle(title);
    // With no component, the dialog is centred on the screen. For example, a 1280x1024 screen and
    // a 380x170 dialog give (450, 427).
    if(comp!=null)
      dialog.setLocationRelativeTo(comp);
    else
    {
      Dimension screan_size=Toolkit.getDefaultToolkit().getScreenSize();
      dialog.setLocation((screan_size.width-dialog.getWidth())/2,
                         (screan_size.height-dialog.getHeight())/2);
    }
    // The dialog is modal, so on the event thread this blocks until a button or the window close
    // hides it.
    dialog.setVisible(true);
  }

  /**
   * Used only by createDialog. The parent is the frame from getComTopFrame.
   */
  private MessageDialog()
  {
    super(GlobalResources.getComTopFrame());

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // once the dialog is shown, make the visible Cancel (or else OK) button the default one
    addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentShown(ComponentEvent e)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Deferred until after the shown event. The visible buttons were set by the current
            // call just before it, so Enter picks Cancel/No whenever that button is present.
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }

	//===================================================================================
	// constructors
	//-----------------------------------------------------------------------------------
  /**
   * Create a new instance of MessageDialog bounded to the parent JDialog.
   * @param dialog parent dialog.
   */
  public MessageDialog(JDialog dialog, int type, String message, String title)
  {
    // After setVisible(true) returns, the caller reads the answer through isConfirmed.
    super(dialog);

    parentWin = dialog;
    setLocationRelativeTo(dialog);

    init(type, message, title);
  }

  /**
   * Create a new instance of MessageDialog bounded to the parent JFrame.
   * @param frame parent frame.
   */
  public MessageDialog(JFrame frame, int type, String message, String title)
  {
    super(frame);

    parentWin = frame;
    setLocationRelativeTo(dialog);

    init(type, message, title);
  }

  /**
   * Sets up a constructor-built dialog. A non-null title replaces the default title of the type;
   * QUESTION_MESSAGE has no default title of its own.
   */
  private void init(int type, String message, String title)
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    b_Details.setVisible(false);
    b_secondQ.setVisible(false);
    // Details and the exception area are never offered on this path; only the static error method
    // turns them on.
    hideException();

    ta_message.setText(message);
    switch (type)
    {
      case ERROR_MESSAGE:
        b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
        b_Cancel.setVisible(false);
        setTitle(GlobalResources.getLocalString("ErrorDialog.Title"));
        break;

      case WARNING_MESSAGE:
        b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
        b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
        setTitle(GlobalResources.getLocalString("WarningDialog.Title"));
        break;

      case QUESTION_MESSAGE:
        b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
        b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
        break;

      case NOTIFICATION_MESSAGE:
        b_Cancel.setVisible(false);
        setTitle(GlobalResources.getLocalString("NotificationDialog.Title"));
        break;
    }
    if (title != null)
      setTitle(title);

    // once the dialog is shown, make the visible Cancel (or else OK) button the default one
    addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }

  /**
   * Brings the shared instance back to a neutral state. All buttons are hidden, and each show
   * method makes visible only the ones it needs.
   */
  private static void createDialog()
  {
    // create the instance of the MessageDialog if necessary
    if (dialog == null)
    {
      dialog = new MessageDialog();
      // Replaces the DISPOSE_ON_CLOSE set in ModalDialog.init, so a window close only hides the
      // shared instance.
      dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }
    // initialize dialog paramaters (set them to types default values)
    dialog.selection = false;
    dialog.thr = null;
    dialog.hideException();
    dialog.b_Cancel.setVisible(false);
    dialog.b_OK.setVisible(false);
    dialog.b_Details.setVisible(false);
    dialog.b_secondQ.setVisible(false);
  }

  /**
   * Fills and shows the details area for thr. Nothing happens when thr is null.
   */
  public void showException()
  {
    System.out.println("1. show");
    if (thr != null)
    {
      excArea.setText("");

      // if the exception is an OperationFailedException, it requires a special
      // handling
      if (thr instanceof OperationFailedException)
      {
        System.out.println("2. OperationFailedException");
        // Each TL1ErrorException or TimeoutException in the list adds one formatted entry. Other
        // list members are skipped, and a null list leaves the area empty.
        LinkedList excList = ((OperationFailedException) thr).getOriginalExceptionList();
        if (excList != null)
        {
          ListIterator iter = excList.listIterator();
          while (iter.hasNext())
          {
            System.out.println("3. enter lloop");
            Exception chainedExc = (Exception) iter.next();
            if (chainedExc instanceof TL1ErrorException)
            {
              System.out.println("4. instanceof TL1ErrorException");
              TL1ErrorException tl1Exc = (TL1ErrorException) chainedExc;
              excArea.append(MessageFormat.format(
                  GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),
                  new Object[]
                  {
                  tl1Exc.getCommand(),
                  tl1Exc.getTL1Error().getErrorCodeString(),
                  tl1Exc.getTL1Error().getErrorDescription()}));
            }
            else if (chainedExc instanceof TimeoutException)
            {
              TimeoutException timeExc = (TimeoutException) chainedExc;
              excArea.append(MessageFormat.format(
                  GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TimeoutExceptionDetailsFormat"),
                  new Object[]
                  {
                  timeExc.getCommand(),
                  timeExc.getSourceInterface().getTID()}));
            }
          }
        }
      }
      // TL1 error exceptions also require a special handling
      else if (thr instanceof TL1ErrorException)
      {
        excArea.setText("");
        TL1ErrorException tl1Exc = (TL1ErrorException) thr;
        excArea.append(MessageFormat.format(
            GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),
            new Object[]
            {
            tl1Exc.getCommand(),
            tl1Exc.getTL1Error().getErrorCodeString(),
            tl1Exc.getTL1Error().getErrorDescription()}));
      }
      // handle all other types of exceptions
      else
      {
        // Any other throwable is shown as its full stack trace text.
        StringWriter strout = new StringWriter();
        PrintWriter out = new PrintWriter(strout);
        thr.printStackTrace(out);
        out.flush();
        excArea.setText(strout.toString());
        out.close();
      }
      excScroll.setVisible(true);
      // pack makes the window grow to take in the area below the buttons.
      pack();

      exceptionShown = true;
    }
  }

  public void hideException()
  {
    if (excScroll != null)
    {
      excScroll.setVisible(false);
      // pack makes the window shrink back once the area is hidden.
      pack();

      exceptionShown = false;
    }
  }

  /**
   * Repaints the parent, or the top frame when there is none, so the region the dialog covered is
   * redrawn.
   */
  public void dispose()
  {
    super.dispose();
    if (parentWin != null)
      parentWin.repaint();
    else
      GlobalResources.getTopFrame().repaint();
  }

  /**
   * Shows or hides this dialog depending on the value of parameter
   * <code>b</code>.
   * @param b  if <code>true</code>, makes this dialog visible,
   * otherwise hides the dialog.
   */
  public void setVisible(boolean b)
  {
    // The panel is re-sized on every show from the current buttons and message, because the shared
    // instance changes both between calls.
    if (b)
    {
      jPanel1.setPreferredSize(new Dimension(calcWidth(),
                                             calcHieght()));
      pack();
    }

    super.setVisible(b);
  }

  private int calcHieght()
  {
  	// For example, a 29 high button row and a 40 high message give 29 + 40 + 34 = 103, so the 170
  	// minimum applies.
  	return Math.max(MIN_HEIGHT,
                    p_buttons.getPreferredSize().height +
                    ta_message.getPreferredSize().height + 34);
  }

  private int calcWidth()
  {
    // For example, a button row with a preferred width of 470 gives 470 + 34 = 504, which exceeds
    // the 380 minimum.
    return Math.max(WIDTH,
                    p_buttons.getPreferredSize().width + 34);
  }

  //-----------------------------------------------------------------------------------
  // member initialization
  //-----------------------------------------------------------------------------------
  /**
   * Component initialization.
   */
  private void jbInit() throws Exception
  {
    // Initial default only. The shown listener resets it each time the dialog appears.
    getRootPane().setDefaultButton(b_Cancel);

    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"),1));
    l_icon.setIcon(UIResources.ICON_ERROR_MESSAGE_DIALOG);
    l_icon.setPreferredSize(new Dimension(UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(), UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));
    b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    b_OK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_OK_actionPerformed(e);
      }
    });
    b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
    b_Cancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_Cancel_actionPerformed(e);
      }
    });
    b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    b_Details.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_Details_actionPerformed(e);
      }
    });
    b_secondQ.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_second_actionPerformed(e);
      }
    });
    p_buttons.setOpaque(false);
    excScroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    excScroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    excArea.setEditable(false);
    excArea.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    excArea.setFont(new Font("Monospaced",Font.PLAIN,12));
    excArea.setForeground(Color.black);
    excArea.setRows(15);
    excArea.setColumns(50);
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(l_icon,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 18, 2, 0), 0, 0));
    // The message column takes all extra width. The icon keeps its own size, and the button row
    // spans both columns below.
    jPanel1.add(ta_message,    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(22, 12, 0, 30), 0, 0));
    jPanel1.add(p_buttons,   new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    p_buttons.add(b_secondQ, null);
    p_buttons.add(b_OK, null);
    p_buttons.add(b_Cancel, null);
    p_buttons.add(b_Details, null);


    // The exception area sits outside jPanel1, so calcHieght and calcWidth do not count it. It
    // widens the window only through pack.
    getContentPane().add(excScroll, BorderLayout.SOUTH);
    excScroll.getViewport().add(excArea, null);
    b_secondQ.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_OK.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_OK.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Cancel.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_Cancel.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Details.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_Details.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));

    // set the size for all buttons
    b_secondQ.setPreferredSize(new Dimension(110, 19));
    b_Cancel.setPreferredSize(new Dimension(110, 19));
    b_OK.setPreferredSize(new Dimension(110, 19));
    b_Details.setPreferredSize(new Dimension(110, 19));
  }

  //-----------------------------------------------------------------------------------
  private void b_OK_actionPerformed(ActionEvent e)
  {
    // dispose hides the window. The shared instance can still be shown again by the next static
    // call.
    selection = OK;
    dispose();
  }

  private void b_Cancel_actionPerformed(ActionEvent e)
  {
    selection = Cancel;
    dispose();
  }

  /**
   * Toggles the details area and switches the button label to match.
   */
  private void b_Details_actionPerformed(ActionEvent e)
  {
    if (exceptionShown)
    {
      hideException();
      b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    }
    else
    {
      showException();
      b_Details.setText(GlobalResources.getLocalString("MessageDialog.HideDetails"));
    }
  }

  private void b_second_actionPerformed(ActionEvent e)
  {
    // selection keeps the false set by createDialog.
    secondQ_selected = true;
    dispose();
  }

  /**
   * Returns result of the operation from where the dialog has been
   * invoked.
   * @return <b>true</b> when "Yes", "OK" or "Close" button has been pressed;
   * and false when "No" or "Cancel" has been pressed.
   */
  public boolean isConfirmed()
  {
    return selection;
  }
}
