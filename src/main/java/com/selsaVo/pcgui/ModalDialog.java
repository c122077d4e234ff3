/*
 * Makes every dialog built through any constructor modal, fixed in size, disposed on close and set
 * to the US input locale. A static counter tracks how many of these dialogs are showing, and each
 * dialog gets a stack order when it is shown. That order is released when the dialog is hidden or
 * disposed.
 */
package com.selsaVo.pcgui;

import com.selsaVo.util.InternalSoftwareException;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.JDialog;

public class ModalDialog extends JDialog
{
  private static int showing_windows = 0;

  /**
   * A value of -1 means this dialog is not counted. For example, two dialogs shown in turn get 1
   * and 2, and hiding the second brings the counter back to 1.
   */
  private int win_stack_order = -1;

  public ModalDialog()
  {
    super();
    init();
  }

  public ModalDialog(Frame f)
  {
    super(f);
    init();
  }

  public ModalDialog(Frame f, String title)
  {
    super(f, title);
    init();
  }

  public ModalDialog(Dialog d)
  {
    super(d);
    init();
  }

  public ModalDialog(Dialog d, String title)
  {
    super(d, title);
    init();
  }

  public void setVisible(boolean b)
  {
    // The counter changes only on a real hidden-to-shown or shown-to-hidden change, so a repeated
    // setVisible(true) cannot count the same dialog twice.
    if (!isVisible() && b && (!isStackOrderUpdated()))
      updateStackOrder();
    else
    if (isVisible() && (!b) && (isStackOrderUpdated()))
      resetStackOrder();

    if (b)
      getInputContext().selectInputMethod(Locale.US);

    super.setVisible(b);
  }

  public void dispose()
  {
    // Disposing a dialog that is still counted releases its slot, so the static counter does not
    // stay raised.
    if (isStackOrderUpdated())
      resetStackOrder();

    super.dispose();
  }

  private boolean isStackOrderUpdated()
  {
    return (win_stack_order >= 0);
  }

  private void resetStackOrder()
  {
    showing_windows--;
    win_stack_order = -1;
  }

  private void updateStackOrder()
  {
    showing_windows++;
    win_stack_order = showing_windows;
  }

  private void init()
  {
    getInputContext().selectInputMethod(Locale.US);
    setModal(true);
    setResizable(false);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public void doInvokeDialog(String[] arg, ModalDialog src)
  {
    // Throws when there is no top frame or controller yet; otherwise the request goes to that
    // controller.
    if ((GlobalResources.getTopFrame() == null) || (GlobalResources.getTopFrame().getController() == null))
      throw new InternalSoftwareException("failed to instantiate ModalDialog of " + arg);
    GlobalResources.getTopFrame().getController().doInvokeDialog(arg, src);
  }

}
