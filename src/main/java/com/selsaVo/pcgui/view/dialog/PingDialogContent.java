/*
 * Builds a ping panel where the user picks a destination (a typed address or LOCALHOST) and a
 * packet count, sends the request through PingDialogModel, and appends each request and reply line
 * to a read-only text area. The OK button serves as both Send and Stop, and performEdit compares
 * its label to decide whether to start a run or cancel one. countPacket is shared by performEdit,
 * agentChanged and the timer: each agent change prints one reply, decrements it, and restarts the
 * seven-second timer while packets remain. setModelObject must run before performEdit,
 * agentChanged or dispose, because it registers the agent listener and creates the timer. Address,
 * count and destination choice are kept through Persistency between uses.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.Bridge;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.PingStatus;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EnumerationRadioButton;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.PingDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.util.Persistency;
import com.selsaVo.util.TL1InputVerifier;
import com.selsaVo.util.text.IntegerDocument;
import com.selsaVo.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Dialog for ping
 */
public class PingDialogContent extends DialogContent
{

	/**
	 * True until the first request line is written, so performEdit puts a separator only between
	 * runs; the clear action resets it along with the text.
	 */
	boolean isFirstLine = true;

	private Action clear = new AbstractAction(
		GlobalResources.getLocalString("PingDialogContent.clear")
	) {
		public void actionPerformed(ActionEvent e) { 
			jTextPane1.setText("");
			isFirstLine = true;
		}
	};

	/**
	 * Buttons returned by getActions, in display order: Send/Stop on OK, Clear, and Close on
	 * Cancel.
	 */
	private Action[] action = new Action[] {
		ControlDialog.OK_ACTION,
		clear,
		ControlDialog.CANCEL_ACTION};
	
	/**
	 * Replies still expected in the current run; set from the count field in performEdit,
	 * decremented per reply in agentChanged, and zeroed by the timer on timeout.
	 */
	private int countPacket=0;

	/**
	 * Milliseconds the timer waits for the next reply before cancelling the run.
	 */
	public static final int SEVEN_SECOND = 7000;

	private Timer timer;
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextArea jTextPane1 = new JTextArea();
	DialogTextField addressValue = new DialogTextField();
	DialogPlainLabel packetCountLabel = new DialogPlainLabel();
	DialogTextField countValue = new DialogTextField();
	JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
	DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
	
	
	ButtonGroup buttonGroup1 = new ButtonGroup();
	EnumerationRadioButton rb_peer = new EnumerationRadioButton();
	EnumerationRadioButton rb_ip = new EnumerationRadioButton();
	EnumerationRadioButton rb_localhost = new EnumerationRadioButton();
	
	/**
	 * Acts only on SELECTED, so the deselect event from the other button in the group does not
	 * refresh the address field a second time.
	 */
	ItemListener listener = new ItemListener() {
		public void itemStateChanged(final ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED)
				setSelctedDestnation();
		}
	};

	
	/**
	 * Constructor
	 */
	public PingDialogContent()
	{
		// Labels are set before jbInit; performEdit and hasInputErrors later compare the OK label
		// with the Send string to tell which mode the dialog is in.
		setCancelButtonLabel(GlobalResources.getLocalString("PingDialogContent.Close"));
		setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
		try	{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		rb_ip.addItemListener(listener);
		rb_localhost.addItemListener(listener);

		// Swaps in an IntegerDocument with argument 4 for the count field before loadProperties
		// writes the saved count into it.
		countValue.setDocument(new IntegerDocument(4));
		((TL1StringDocument)addressValue.getDocument()).setMaxLength(15); 
		// Runs last so saved values land after documents and listeners are in place; selecting a
		// radio button here fires the listener, which rewrites the address field before
		// loadProperties sets it again.
		loadProperties();
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		packetCountLabel.setText(GlobalResources.getLocalString("PingDialogContent.PacketCount"));
		jScrollPane.setPreferredSize(new Dimension(400, 300));
		jScrollPane.setViewportView(jTextPane1);
		// Text is added only through append in performEdit and agentChanged and removed only by
		// the clear action.
		jTextPane1.setEditable(false);

		jTextPane1.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		jTextPane1.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		jScrollPane.setBackground(jTextPane1.getBackground());
		// The viewport gets the same colour so the empty area below short output matches the text
		// area.
		jScrollPane.getViewport().setBackground(jTextPane1.getBackground());

		dialogBoldLabel1.setToolTipText("");
		dialogBoldLabel1.setText(GlobalResources.getLocalString("PingDialogContent.PingResponse"));
		dialogBoldLabel2.setText(GlobalResources.getLocalString("PingDialogContent.PingRequest"));
		addressValue.setMinimumSize(new Dimension(132, 21));
		addressValue.setColumns(12);
		countValue.setMinimumSize(new Dimension(99, 21));
		countValue.setColumns(5);
		rb_localhost.setOpaque(false);
		buttonGroup1.add(rb_ip);
		buttonGroup1.add(rb_localhost);
		rb_ip.setText(GlobalResources.getLocalString("PingDialogContent.IPAddress"));
		rb_localhost.setText(GlobalResources.getLocalString("PingDialogContent.LocalHost"));
		rb_ip.addItemListener(listener);
		rb_localhost.addItemListener(listener);
        // Grid rows: 0 response heading, 1 output area spanning two columns and taking all extra
        // space, 2 request heading, 4 IP button with address field, 5 localhost button, 6 count
        // label with count field; row 3 is left empty.
        this.add(packetCountLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
        this.add(countValue, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(jScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        this.add(addressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_ip, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
        this.add(rb_localhost, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
	}

	/**
	 * Gets attributes from model
	 */
	public void getFromModel()
	{
	}
	

	/**
	 * Sets the model for this content. Adds this ping dialog 
	 *   as a listener of the Agent for the entity in the model.
	 */
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		model.addAgentListener(this);
		// The timer is created only here, so it is null until a model has been set.
		createTimer();
	}

	/**
	 * Returns the model class used by this <code>DialogContent</code>.
	 */
	public Class getModelClass()
		{if (pingDialogModelClass == null) {pingDialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.PingDialogModel");} return pingDialogModelClass;}
	/**
	 * Cached by getModelClass, which resolves the class by name on its first call.
	 */
	static Class pingDialogModelClass;

	/**
	 * This method is called when the "Send" or "Stop" button is pushed. 
	 */
	public boolean performEdit() {
		PingDialogModel pingDialogModel = (PingDialogModel)model;
		// A label equal to Send means idle, so this branch starts a run; any other label means a
		// run is in progress and the else branch stops it.
		if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send"))) {
			setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Stop"));
		    // The timer starts before the request goes out, so a reply must arrive within seven
		    // seconds or the run is cancelled.
		    timer.start();
		    // Stays empty if neither radio button is selected.
		    String address = "";
		    if(rb_ip.isSelected()) address = addressValue.getText().trim();
		    else if(rb_localhost.isSelected()) address = "LOCALHOST";
		    String count = countValue.getText().trim();
		    // Throws NumberFormatException on a non-numeric count; hasInputErrors rejects an empty
		    // count or one outside 1 to 1000.
		    countPacket = Integer.parseInt(count);
            
			String req = MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.Request.Format"), new Object[]{address});
			// Saved on every Send so the next opening restores this address, count and destination
			// choice.
			saveProperties();
			// Example: the first run writes " <request>" directly; a later run writes two newlines
			// first, leaving a blank line between runs.
			if (!isFirstLine)
				jTextPane1.append("\n\n");
			else
				 isFirstLine = false;
			jTextPane1.append(" " + req);
			pingDialogModel.setAddress(address);
			pingDialogModel.setCount(new Integer(countPacket));
			// Replies come back through agentChanged, which setModelObject registered as the agent
			// listener.
			pingDialogModel.updateAgent();
		} else {
			// Stop cancels the model's pending ping and the timeout, then restores the Send label
			// so the next press starts a new run.
			pingDialogModel.cancel();
			timer.stop();
			setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
		}
		// Both branches end by delegating to the model's own performEdit and returning its result.
		return ((PingDialogModel)model).performEdit();
	}

	public Action[] getActions() {
		return action;
	}	
	
	/**
	 * This method updates the text in the display,
 	 * and starts the timer for the next ping packet, if necessary
 	 * @param evt AgentChangeEvent object. 
 	 */
	public void agentChanged(AgentChangeEvent evt) {
		// A reply has arrived, so the timeout is stopped; it is restarted below only if more
		// packets remain.
		timer.stop();
		PingDialogModel model = (PingDialogModel)this.model;
		// Format arguments: {0} address, {1} size, {2} time, shared by all three patterns.
		Object[] arguments = new Object[] {model.getAddress(), model.getSize(), model.getTime()};
		String pattern = null;
		if(model.getStatus() == PingStatus.OK) {
			// A zero round-trip time uses its own pattern.
			if(model.getTime().intValue() == 0) pattern = GlobalResources.getLocalString("PingDialogContent.Response0.Format");
			else pattern = GlobalResources.getLocalString("PingDialogContent.Response.Format");
		} else {
			 // Any status other than OK is printed with the timeout pattern.
			 pattern = GlobalResources.getLocalString("PingDialogContent.RequsetTimeout.Format");
		}
		jTextPane1.append("\n");
		jTextPane1.append(" " + MessageFormat.format(pattern, arguments));
		// Deferred with invokeLater so it runs after the appended text has raised the scroll bar
		// maximum, keeping the newest line in view.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
			}
		});
		// Example: a count of 3 leaves 2, 1, then 0 after three replies; at 0 the label returns to
		// Send and the timer stays stopped.
		countPacket--;
		if (countPacket < 1) {
			 setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
		} else {
			
			timer.start();
			
		}
	}
	
	/**
	 * On expiry the run ends: the model's request is cancelled, countPacket is zeroed so a late
	 * reply still leaves the label at Send, and the timer stops itself so it fires once per start.
	 */
	private void createTimer() {
		timer = new Timer(SEVEN_SECOND,new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				((PingDialogModel)model).cancel();
				countPacket = 0;
				setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
				timer.stop();
				}
		}); 
	}

	public boolean disposeAfterEdit() {
		return false;
	}
	
	/**
	 * This method return always true because this dialog can be
     * activated in any possible condition
     * @return true
	 */
	public boolean isOKEnabled() {
		return true;
	}

    /**
     * This method verifies if the address entered in the text field
     * is a correct ip address, a CPE name or LOCALHOST, and if the
     * number of the packet(s) to send specified in the text field
     * is between 1 and 1000.
     * @return false if all fields are valid, true otherwise.
     */
    public boolean hasInputErrors() {
      // Checks apply only while the button reads Send; in Stop mode the press only cancels the
      // run, so nothing is validated.
      if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send"))) {
          boolean ret = false;
          // Upper-casing lets "localhost" match LOCALHOST; the field holds LOCALHOST when that
          // button is chosen, so one check covers both destinations.
          String addr = addressValue.getText().trim().toUpperCase();
          PingDialogModel pingDialogModel = (PingDialogModel)model;
          boolean isCpeString = false;
          //special! Check whether addr section is equal to "0.0.0.0"
          if(addr.equals("0.0.0.0")) return true;

          //check entered address
          if(!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD, addr)) {
              // An address that fails the IP check is still accepted if it equals a CPE identifier
              // numbered 1 to getCPEPortCount(), or LOCALHOST.
              for(int i = 0; i < pingDialogModel.getCPEPortCount(); ++i)
                if(addr.equals(EQPTAid.CPE(i + 1).toString())) {
                    isCpeString = true;
                    break;
                }
              if(!isCpeString && !addr.equals("LOCALHOST")) return true;
          }
          //To avoid NumberFormatException
          if(countValue.getText().length() == 0) return true;
          int countInt = Integer.parseInt(countValue.getText());
          // Example: 0 and 1001 are errors; 1 and 1000 pass.
          if(countInt < 1 || countInt > 1000) return true;
        }

        return false;
    }

    /**
     * Repeats the checks of hasInputErrors in the same order and focuses the first failing field;
     * it does not look at the button label.
     */
    public void setFocusOnErrorField() {
      String addr = addressValue.getText().trim().toUpperCase();
      PingDialogModel pingDialogModel = (PingDialogModel)model;
      boolean isCpeString = false;
      //special! Check whether addr section is equal to "0.0.0.0"
      if(addr.equals("0.0.0.0")) {addressValue.requestFocus(); return;}

      //check entered address
      if(!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD, addr)) {
          for(int i = 0; i < pingDialogModel.getCPEPortCount(); ++i)
            if(addr.equals(EQPTAid.CPE(i + 1).toString())) {
                isCpeString = true;
                break;
            }
          if(!isCpeString && !addr.equals("LOCALHOST"))
            { addressValue.requestFocus(); return;}
      }

      //To avoid NumberFormatException
      if(countValue.getText().length() == 0) {countValue.requestFocus(); return;}
      int countInt = Integer.parseInt(countValue.getText());
      if(countInt < 1 || countInt > 1000) { countValue.requestFocus(); return;}
    }

    /**
     * Same check order again, returning the message for the first failure; the bounds 1 and 1000
     * are passed into the format strings, and with no failure the superclass message is returned.
     */
    public String getInputErrorMessage() {
      String ret = "";
      String addr = addressValue.getText().trim().toUpperCase();
      PingDialogModel pingDialogModel = (PingDialogModel)model;
      boolean isCpeString = false;
      //special! Check whether addr section is equal to "0.0.0.0"
      if(addr.equals("0.0.0.0")) return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");

      //check entered address
      if(!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD, addr)) {
          for(int i = 0; i < pingDialogModel.getCPEPortCount(); ++i)
            if(addr.equals(EQPTAid.CPE(i + 1).toString())) {
                isCpeString = true;
                break;
            }
          if(!isCpeString && !addr.equals("LOCALHOST"))
            return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
      }

      //To avoid NumberFormatException
      if(countValue.getText().length() == 0)
        return MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.ErrorMsg.MissingPacketCount"), new Object[]{new Integer(1), new Integer(1000)});
      int countInt = Integer.parseInt(countValue.getText());
      if(countInt < 1 || countInt > 1000)
        return MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.ErrorMsg.PacketCountRange.Format"), new Object[]{new Integer(1), new Integer(1000)});

      ret = super.getInputErrorMessage();
      return ret;
    }

	/**
	 * Stops the timeout and cancels any outstanding ping; needs the timer that setModelObject
	 * created.
	 */
	public void dispose() {
		timer.stop();
		((PingDialogModel)model).cancel();
	}
	
 	/**
 	 * The address field is editable only for the IP choice; for localhost it shows LOCALHOST,
 	 * otherwise it reloads the last saved address rather than keeping typed text.
 	 */
 	public void setSelctedDestnation() {
		addressValue.setEnabled(rb_ip.isSelected());
		if(rb_localhost.isSelected())
			addressValue.setText("LOCALHOST");
		else
			addressValue.setText(getAddressValue());
	}

    /**
     * Returns the saved address, or an empty string when none is stored.
     */
    public String getAddressValue() {
		String addr = Persistency.getProperty("ping.dialog.address");
		if (addr == null || addr.equals("")) addr = "";
        return addr;
    }
	

	public void loadProperties()
	{
		String address = Persistency.getProperty("ping.dialog.address");
		String count = Persistency.getProperty("ping.dialog.count");
		Boolean localhost = Persistency.getBooleanProperty("ping.dialog.localhost");
        Persistency.getBooleanProperty("ping.dialog.other");
        // IP is selected first, then localhost only when the saved flag is the Boolean.TRUE
        // instance; in a button group the later selection wins, so IP is the default.
        rb_ip.setSelected(true);
		rb_localhost.setSelected(localhost == Boolean.TRUE);
		// With no saved address the count falls back to Bridge.Ping.DEFAULT_COUNT, even if a count
		// was saved.
		if (address == null || address.equals("")) {
			address = "";
            count = Bridge.Ping.DEFAULT_COUNT.toString();
		}
		addressValue.setText(address);
		countValue.setText(count);
	}

	public void saveProperties()
	{
		// Writes the keys that loadProperties and getAddressValue read back, then saves them in
		// one call.
		Persistency.setProperty("ping.dialog.address", addressValue.getText());
		Persistency.setProperty("ping.dialog.count", countValue.getText());
		Persistency.setProperty("ping.dialog.localhost", rb_localhost.isSelected());
		Persistency.setProperty("ping.dialog.other", rb_ip.isSelected());
		Persistency.save();
	}

    /**
     * This method translates Strings to classes.
     */
    static Class classForName(String className) {
        // Turns a missing class into NoClassDefFoundError, an unchecked error, so getModelClass
        // needs no throws clause.
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
