/*
 * A dialog for typing a raw TL1 command, running it through the top frame's pair model, and
 * appending the command and its response to a read-only log. showDialog creates at most one
 * instance at a time and keeps it in a static field; dispose clears that field and turns back on
 * the filter that the constructor turns off. A command is sent by Enter, the Send button, or a
 * newline typed or pasted into the field. It is run on TL1Worker so the event thread does not wait
 * on the 30000 ms timeouts.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.util.AsciiDocument;
import com.selsaVo.util.ParseUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** Lets an operator issue an ad-hoc TL1 command and see the response.
  */
public class TL1CommandDialog extends ModalDialog {
	/**
	 * The one open dialog, or null when none is open.
	 */
	private static TL1CommandDialog currentInstance = null;
	private PairModel model;
	private MetaLightNE attached;
	private MetaLightNE peer;
	private String cmd;
	/**
	 * Passed as they stand to executeRawTL1Command with every command.
	 */
	private int[] TIMEOUTS = {30000, 30000};
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FieldLabel fieldLabel1 = new FieldLabel();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	FieldLabel fieldLabel2 = new FieldLabel();
	DialogTextField tf_command = new DialogTextField();
	DialogButton b_send = new DialogButton();
	JTextArea ta_log = new JTextArea();
	DialogButton jButton1 = new DialogButton();

	/**
	 * Private, so instances come only from showDialog. A failure in jbInit is printed and
	 * construction goes on.
	 */
	private TL1CommandDialog() {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TL1CommandDialog.Title"));
		setResizable(true);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		model = GlobalResources.getTopFrame().getPairModel();
		// Off while the dialog is open; dispose turns it back on.
		model.setDBCHFileterOnUserEnabled(false);

		setLocationRelativeTo(GlobalResources.getTopFrame());
		getRootPane().setDefaultButton(jButton1);
		// rejects '?' and sends the command when a newline is typed or pasted
		tf_command.setDocument(new AsciiDocument () {
			public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
				// Any '?' rejects the whole insertion with a beep. For "ABC\nDEF", only "ABC" is
				// inserted, then sendCommand reads the field; the text after the newline is
				// dropped.
				if (s.indexOf('?') == -1) {
					if (s.indexOf('\n') != -1) {
						int indexOfNewLine = s.indexOf('\n')<0?Integer.MAX_VALUE:s.indexOf('\n');
						super.insertString(offset, s.substring(0, indexOfNewLine), a);
						sendCommand();
					} else super.insertString(offset, s, a);
				} else Toolkit.getDefaultToolkit().beep();
			}
		});
		//now contents are visible activate text field
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				// Focus is requested after the show event is handled, and the listener removes
				// itself so this happens only on the first showing.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){					
						tf_command.requestFocus();
						tf_command.setCaretPosition(0);
					}
				});
				removeComponentListener(this);
			}
		});

	}

	/**
	 * Rows from top: the log label; the log, spanning both columns and taking all extra height;
	 * the command label; the field, stretched across with Send beside it; and Close, centered.
	 */
	void jbInit() throws Exception {
		getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		panel1.setLayout(gridBagLayout1);
		fieldLabel1.setText(GlobalResources.getLocalString("TL1CommandDialog.RequestRespondLogLabel"));
		fieldLabel2.setText(GlobalResources.getLocalString("TL1CommandDialog.TypeNewCommandLabel"));
		b_send.setText(GlobalResources.getLocalString("TL1CommandDialog.SendCommandButton"));
		b_send.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCommand();
			}
		});
		tf_command.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCommand();
			}
		});
		ta_log.setEditable(false);
		ta_log.setRows(25);
		ta_log.setColumns(50);
		ta_log.setWrapStyleWord(true);
		jButton1.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hideDialog();
			}
		});
		panel1.setOpaque(false);
		ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
		ta_log.setFont(UIResources.getFontResource("TL1Command.Text.FONT"));
		jScrollPane1.setBackground(ta_log.getBackground());
		jScrollPane1.getViewport().setBackground(ta_log.getBackground());
		getContentPane().add(panel1);
		panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
		jScrollPane1.getViewport().add(ta_log, null);
		panel1.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		panel1.add(tf_command, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(b_send, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		panel1.add(jButton1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
	}

	void sendCommand() {
		// The field text goes through ParseUtil.removeSpaces with the double-quote character
		// before it is logged and sent.
		cmd = ParseUtil.removeSpaces(tf_command.getText(), '"');
		// A final copy for the worker, since the cmd field can be overwritten by the next send
		// before the worker runs.
		final String command = cmd;
		tf_command.setText("");
		ta_log.append(cmd);
		// The response is appended on the worker thread, and only when it is not null.
		TL1Worker.invokeLater(new Runnable() {
			public void run() {
				String resp = null;
				resp = model.getPair().executeRawTL1Command(command, TIMEOUTS);
				if(resp != null) {
					ta_log.append(resp);
				}
			}
		});
	}
	/**
	 * Does nothing while a dialog is already open; the new one is shown later on the event thread.
	 */
	public static void showDialog() {
		if(currentInstance == null) {
			currentInstance = new TL1CommandDialog();
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						currentInstance.setVisible(true);
					}
				}
			);
		}
	}
	/**
	 * Clearing currentInstance last lets the next showDialog build a fresh dialog.
	 */
	public void dispose() {
		model.setDBCHFileterOnUserEnabled(true);
		super.dispose();
		currentInstance = null;
	}
	public static void hideDialog() {
		if(currentInstance != null) {
			currentInstance.dispose();
		}
	}
	/**
	 * Runs the dialog alone with the system look and feel; a setup failure is printed and the
	 * dialog still opens.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			PCGUILookAndFeel.setDefaults();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		showDialog();
	}
}
