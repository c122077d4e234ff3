/*
 * Builds a modal grid with one row per sound: the five notification codes in the order of codes,
 * then the lost-connection sound. Each Row copies its Audioable's settings into its controls when
 * created and writes nothing back until OK. OK validates every row, stores file, time and enable
 * flag on each Audioable, and closes the dialog. Cancel only closes it. Test plays a row's current
 * entries without storing them.
 */
package com.selsaVo.pcgui;

import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.comp.BrowseDialog;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.util.AudioAlarms;
import com.selsaVo.util.Audioable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Tools > Audio alarms: for each alarm severity, and for a lost connection, whether a sound is
 * played, from which .wav file and for how many seconds. The settings belong to the Audioables of
 * AudioAlarms, which keep them in Persistency; OK writes them back, Cancel drops the edits.
 */
public class AudioAlarmsConfigDialog extends ModalDialog {

	/**
	 * Row order follows this array, and rows[i] belongs to codes[i].
	 */
	private static final NotificationCode[] codes = {
		NotificationCode.CR, NotificationCode.MG, NotificationCode.MN, NotificationCode.CL, NotificationCode.NA };

	/**
	 * One slot more than codes: the last slot holds the lost-connection row.
	 */
	private Row[] rows = new Row[codes.length + 1];
	private DialogButton b_ok = new DialogButton();
	private DialogButton b_cancel = new DialogButton();
	private JPanel p_buttons = new JPanel();

	private AudioAlarmsConfigDialog() {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("AudioAlarmsConfigDialog.Title"));
		for (int i = 0; i < codes.length; i++)
			rows[i] = new Row(GlobalResources.getLocalString(codes[i]), AudioAlarms.getAudioableByNotificationCode(codes[i]));
		rows[codes.length] = new Row(GlobalResources.getLocalString("AudioAlarmsConfigDialog.NoConnection"), AudioAlarms.getAudioableMavNoComm());
		try {
			// A failure while building the layout is only printed; the dialog is still packed and
			// shown.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(b_ok);
		setLocationRelativeTo(GlobalResources.getTopFrame());
	}

	private void jbInit() throws Exception {
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		b_ok.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.OK"));
		b_cancel.setText(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Cancel"));
		b_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_ok_actionPerformed(e);
			}
		});
		b_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		p_buttons.setOpaque(false);
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);

		// Row 0 holds the headers. The file header spans columns 1 and 2, so it sits over both the
		// text field and its browse button.
		getContentPane().add(new DialogBoldLabel(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Sound")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		getContentPane().add(new DialogBoldLabel(GlobalResources.getLocalString("AudioAlarmsConfigDialog.File")), new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		getContentPane().add(new DialogBoldLabel(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Seconds")), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		for (int i = 0; i < rows.length; i++) {
			getContentPane().add(rows[i].cb_enable, new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
			// Only the file field has a weightx, so it takes all extra width when the dialog
			// grows.
			getContentPane().add(rows[i].tf_file, new GridBagConstraints(1, i + 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
			getContentPane().add(rows[i].b_browse, new GridBagConstraints(2, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
			getContentPane().add(rows[i].tf_time, new GridBagConstraints(3, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			getContentPane().add(rows[i].b_test, new GridBagConstraints(4, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
		}
		// The button panel sits below the last row, spans all five columns and is right-aligned.
		getContentPane().add(p_buttons, new GridBagConstraints(0, rows.length + 1, 5, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
	}

	/**
	 * All rows are checked first, so a bad entry leaves every setting unchanged. setEnable needs
	 * the clip that setAudioFile loads, so the file is set before the flag.
	 */
	void b_ok_actionPerformed(ActionEvent e) {
		for (int i = 0; i < rows.length; i++) {
			// check shows its own error message, so stopping at the first bad row gives one
			// message at a time.
			if (!rows[i].check())
				return;
		}
		// If setAudioFile did throw, the rows before the failing one would already be written, and
		// the dialog still closes.
		try {
			for (int i = 0; i < rows.length; i++) {
				// Reached only after every row passed check, so getTime below re-parses text
				// already accepted and does not return null.
				rows[i].audioable.setAudioFile(rows[i].tf_file.getText());
				rows[i].audioable.setTimeToPlay(rows[i].getTime());
				rows[i].audioable.setEnable(rows[i].cb_enable.isSelected());
			}
		} catch (MalformedURLException ex) {
			// isFileValid has already turned malformed paths away.
		}
		dispose();
	}

	public static void showDialog() {
		new AudioAlarmsConfigDialog().setVisible(true);
	}

	/**
	 * The controls of one sound, filled from its Audioable.
	 */
	private class Row {
		/**
		 * The Audioable this row edits; OK writes all of the row's values through it.
		 */
		Audioable audioable;
		JCheckBox cb_enable = new JCheckBox();
		DialogTextField tf_file = new DialogTextField(false);
		DialogButton b_browse = new DialogButton(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse"));
		DialogTextField tf_time = new DialogTextField(false);
		DialogButton b_test = new DialogButton(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Test"));

		/**
		 * Field initializers run before this constructor body, so the controls already exist when
		 * it fills them.
		 */
		Row(String name, Audioable a) {
			audioable = a;
			cb_enable.setText(name);
			cb_enable.setOpaque(false);
			cb_enable.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
			cb_enable.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
			cb_enable.setSelected(a.isEnable());
			tf_file.setColumns(25);
			tf_file.setText(a.getAudioFile());
			tf_time.setColumns(3);
			// getTimeToPlay must not return null here, or toString throws.
			tf_time.setText(a.getTimeToPlay().toString());
			b_browse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					BrowseDialog browse = new BrowseDialog(GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse.Title"));
					browse.addFileFilter(".wav", GlobalResources.getLocalString("AudioAlarmsConfigDialog.Browse.WavFilter"));
					// On approval the chosen path replaces the text in the file field; nothing is
					// stored until OK.
					if (browse.showOpenDialog(AudioAlarmsConfigDialog.this) == JFileChooser.APPROVE_OPTION)
						tf_file.setText(browse.getSelectedFile().getPath());
				}
			});
			b_test.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Validates first, so Test shows the same error messages as OK.
					if (check())
						audioable.testPlay(tf_file.getText(), getTime());
				}
			});
		}

		/**
		 * True if the time and the file can be used; otherwise an error message is shown.
		 */
		boolean check() {
			// getTime has already shown its message when it returns null, so this returns without
			// showing a second one.
			if (getTime() == null)
				return false;
			if (audioable.isFileValid(tf_file.getText()))
				return true;
			MessageDialog.showErrorDialog(AudioAlarmsConfigDialog.this, GlobalResources.getLocalString("AudioAlarmsConfigDialog.BadFile"));
			return false;
		}

		/**
		 * The playing time in whole seconds, or null (after an error message) if the text is not a
		 * positive number.
		 */
		Integer getTime() {
			try {
				// Example: " 5 " gives 5 after trim, while "0", "-3" and "abc" all end at the
				// error message.
				int time = Integer.parseInt(tf_time.getText().trim());
				if (time > 0)
					return new Integer(time);
			} catch (NumberFormatException ex) {
			}
			MessageDialog.showErrorDialog(AudioAlarmsConfigDialog.this, GlobalResources.getLocalString("AudioAlarmsConfigDialog.BadTime"));
			return null;
		}
	}
}
