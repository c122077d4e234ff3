/*
 * Drives system jobs on the TDM pair data file. Each test shows a tree node, opens a dialog
 * through the view's button and sets its widgets by name with set. It then presses OK and checks
 * the unit through record or assertRecord, through the command log from neLog, or by waiting on
 * the view. The Before method logs in and waits for both units' trees before every test. logMark
 * takes the log's last line before a step, and logSince returns only the text after it. Several
 * tests toggle a value from its current state, so every run makes a real change.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.ContType;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.view.DialogContent;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

/**
 * System jobs (system parameters, time, restart, management interfaces, timing, external
 * controls, equipment and cards) on the TDM pair, from the tree node through the view and its
 * dialog to the NE and back; and the rules these rest on.
 */
public class SystemJobsTest {

	/**
	 * Prefix of the commands that open a dialog from view.dialog; the simple class name follows.
	 */
	static final String DLG = "invokedialog:com.selsaVo.pcgui.view.dialog.";
	/**
	 * Prefix for dialogs wrapped in MultipleEntitiesDialogContent; the inner content's simple
	 * class name follows.
	 */
	static final String ME = "invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.";

	@Before
	public void login() throws Exception {
		loggedIn("ne-1500.tl1");
		// The wait uses index 1, so the second unit's tree must be loaded as well; the problems()
		// result after it is ignored.
		waitFor("the tree of both units", 60000, () -> node("ALARMS", 1) != null);
		problems();
	}

	@Test
	public void editSystemParametersAndTid() throws Exception {
		show("SYSTEM");
		// auto is true when the record lacks AUTOPROV=Y, so the mode flips on each run.
		boolean auto = record("RTRV-SYS:::c", "AUTOPROV=Y") == null;
		set(open("SystemConfigDialogContent"), "cb_mluauto", auto ? BoolYN.YES : BoolYN.NO);
		ok();
		// The comma closes the value, so AUTOPROV=Y cannot match a longer value.
		assertRecord("RTRV-SYS:::c", "AUTOPROV=" + (auto ? "Y" : "N") + ",");
		shows("SystemView.Value.Mode." + (auto ? "ON" : "OFF"));
		String tid = frame().getPairModel().getAttached().getTID();
		// The TID gets an X appended and is then set back, so the unit ends with its starting TID;
		// for NE1 the loop sets NE1X, then NE1.
		for (String t : new String[] {tid + "X", tid}) {
			set(open("TIDConfigDialogContent"), "tf_TID", t);
			ok();
			// A retrieve addressed to the new TID must not be denied, and the program must take
			// that TID as the attached unit's.
			assertTrue(!tl1("RTRV-SYS:" + t + "::c").get(0).startsWith("DENY"));
			waitFor("the new TID", 10000, () -> t.equals(frame().getPairModel().getAttached().getTID()));
		}
		assertEquals("", problems());
	}

	@Test
	public void setDateOnBothUnits() throws Exception {
		show("SYSTEM");
		DialogContent c = open("AdjustTimeDialogContent");
		// The shown date is parsed, one day of 86400000 ms is added, and the result is written
		// back in the same format; c_topeer sends it to the peer as well.
		Date next = new Date(GlobalResources.yearParseDate(fieldText(c, "tf_date")).getTime() + 86400000L);
		set(c, "tf_date", GlobalResources.yearFormatDate(next));
		set(c, "c_topeer", true);
		ok();
		// yy-MM-dd is the form searched for in both units' RTRV-DAT answers.
		String day = new SimpleDateFormat("yy-MM-dd").format(next);
		assertRecord("RTRV-DAT:::c", day);
		assertRecord("RTRV-DAT:PEER::c", day);
		assertEquals("", problems());
	}

	@Test
	public void restartTheNeAndLogInAgain() throws Exception {
		show("SYSTEM");
		// Taken before the reboot, so logSince returns only the commands sent from here on.
		String mark = logMark();
		open("SystemRebootDialogContent");
		ok();
		loggedInAgain();
		assertTrue(logSince(mark).contains("INIT-SYS:::"));
		assertEquals("", problems());
	}

	@Test
	public void managementInterfaces() throws Exception {
		show("MGMTINTERFACES");
		// The rate is toggled: 9600 now gives 19200, anything else gives 9600.
		CraftRate rate = record("RTRV-COMM:::c", "CRAFTRATE=9600") != null ? CraftRate.BitPS_19200 : CraftRate.BitPS_9600;
		set(open("CraftConfigDialogContent"), "cb_rate", rate);
		ok();
		assertRecord("RTRV-COMM:::c", "CRAFTRATE=" + rate.getValue() + ",");
		String mask = record("RTRV-COMM:::c", "SUBNETMASK=255.0.0.0") != null ? "255.255.0.0" : "255.0.0.0";
		set(open("NetworkConfigDialogContent"), "tf_Mask", mask);
		ok();
		assertRecord("RTRV-COMM:::c", "SUBNETMASK=" + mask);
		waitFor("the new mask shown", 10000, () -> onEdt(() -> text(view()).contains(mask)));
		assertEquals("", problems());
	}

	@Test
	public void clockSourcesSyncSwitchAndExternalClocks() throws Exception {
		show("COTIMING");
		DialogContent c = open("TimingReferenceDialogContent");
		// The two references are read on the event thread and then set swapped.
		Object pri = onEdt(() -> ((JComboBox<?>) field(c, "cb_pri")).getSelectedItem());
		Object sec = onEdt(() -> ((JComboBox<?>) field(c, "cb_sec")).getSelectedItem());
		set(c, "cb_pri", sec);
		set(c, "cb_sec", pri);
		ok();
		// Each value is closed by a comma, so one reference name cannot match a prefix of another.
		assertRecord("RTRV-CLK:::c", "PRI=" + sec + ",", "SEC=" + pri + ",");
		// toSec is true while the primary is selected, so the switch always goes to the other
		// reference.
		boolean toSec = record("RTRV-CLK:::c", "SELECTED=PRI") != null;
		String mark = logMark();
		set(open("ClockSwitchDialogContent"), toSec ? "rb_sec" : "rb_pri", true);
		ok();
		// (?s) lets the pattern span lines, and \w+ accepts whatever tag the command carries.
		assertTrue(logSince(mark).matches("(?s).*OPR-SYNCSW:::\\w+:::SWTO=" + (toSec ? "SEC" : "PRI") + ".*"));
		// On the second EXTCLK node, disabling removes the EXTCLKIN-B record and enabling brings
		// it back.
		show("EXTCLK", 1);
		set(open(ME + "ExtClkDialogContent"), "mc_enabled", false);
		ok();
		assertNull(record("RTRV-EXTCLK:::c", "EXTCLKIN-B:"));
		set(open(ME + "ExtClkDialogContent"), "mc_enabled", true);
		ok();
		assertRecord("RTRV-EXTCLK:::c", "EXTCLKIN-B:");
		assertEquals("", problems());
	}

	@Test
	public void operateAndConfigureExternalControls() throws Exception {
		show("EXTCONTROLS");
		select("CC-2");
		// Read before the press, because answering the dialog's warning flips CC-2 between OPER
		// and RLS.
		boolean operated = record("RTRV-EXT-CONT:::c", "CC-2:", "OPER") != null;
		skipped(DLG + "ExternalControlOperateDialogContent");
		assertRecord("RTRV-EXT-CONT:::c", "CC-2:", operated ? "RLS" : "OPER");
		// CC-3 and then CC-2 are selected, so the button label is checked on a fresh selection of
		// CC-2.
		select("CC-3");
		select("CC-2");
		shows("ExternalControlsView.Button." + (operated ? "Operate" : "Release"));
		// The type toggles: FAN now gives GEN, anything else gives FAN.
		ContType type = record("RTRV-EXT-CONT:::c", "CC-2:FAN") != null ? ContType.GEN : ContType.FAN;
		set(open("ExternalControlConfigDialogContent"), "cb_type", type);
		ok();
		assertRecord("RTRV-EXT-CONT:::c", "CC-2:" + type.getValue() + ",");
		// table() ends every cell with '|', so CC-2|FAN finds the type in the column right after
		// the name.
		waitFor("the new type shown", 10000, () -> table(view()).contains("CC-2|" + type));
		assertEquals("", problems());
	}

	@Test
	public void equipmentCardDetailsAndInventory() throws Exception {
		show("EQUIPMENTLIST");
		assertTrue(table(view()).contains("MLU-2|true|false|ACTIVE|MLU-16N|"));
		select("MLU-2");
		DialogContent c = open("InventoryListDialogContent");
		// The inventory table of MLU-2 must contain CO150004.
		assertTrue(table(c).contains("CO150004"));
		cancel();
		show("CARD", 0);
		assertTrue(onEdt(() -> text(view())).contains("CO150003"));
		show("SDU", 1);
		assertTrue(onEdt(() -> text(view())).contains("CO150002"));
		assertEquals("", problems());
	}

	@Test
	public void provisionAndRestartCards() throws Exception {
		show("EQUIPMENTLIST");
		select("MLU-4");
		// mc_enabled on the outer content provisions the card, and cb_ctype lives in its
		// innerContent.
		DialogContent c = open(ME + "MLUConfigDialogContent");
		set(c, "mc_enabled", true);
		set(field(c, "innerContent"), "cb_ctype", CardType.MLU_8N);
		ok();
		assertRecord("RTRV-EQPT:::c", "MLU-4:", "CTYPE=MLU-8N");
		waitFor("MLU-4 shown", 10000, () -> table(view()).contains("MLU-4|true|"));
		select("MLU-4");
		set(open(ME + "MLUConfigDialogContent"), "mc_enabled", false);
		ok();
		// Disabling deletes the card, so no MLU-4 record is left.
		assertNull(record("RTRV-EQPT:::c", "MLU-4:"));
		String mark = logMark();
		select("MLU-1");
		skipped(DLG + "InitMLUDialogContent");
		select("SDU-2");
		// Restarting SDU-2 first warns with the WillNoProt text, which skipped answers and
		// returns.
		assertTrue(skipped(DLG + "InitSDUDialogContent").get(0).contains(GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillNoProt")));
		String log = logSince(mark);
		assertTrue(log.contains("INIT-EQPT::MLU-1:") && log.contains("INIT-EQPT::SDU-2:"));
		assertEquals("", problems());
	}

	@Test
	public void protectionLockAndSwitch() throws Exception {
		show("EQUIPMENTLIST");
		String mark = logMark();
		// Two lock presses: after the first, MLU-1 reads ACT&LOCK, and after the second it reads
		// ACT again.
		for (String sst : new String[] {"ACT&LOCK", "ACT"}) {
			select("MLU-1");
			skipped(DLG + "ProtLockDialogContent");
			assertRecord("RTRV-EQPT::MLU-1:c", ":IS," + sst);
		}
		select("SDU-1");
		skipped(DLG + "ProtSwitchDialogContent");
		// The protection switch drops the session, so the log is read only after the program has
		// logged in again.
		loggedInAgain();
		assertTrue(logSince(mark).contains("SW-TOPROTN-EQPT::SDU-1:"));
		assertEquals("", problems());
	}

	/** The dialogs' own checks refuse wrong input, and nothing is sent. */
	@Test
	public void dialogsRefuseWrongInput() throws Exception {
		show("SYSTEM");
		String mark = logMark();
		set(open("TIDConfigDialogContent"), "tf_TID", frame().getPairModel().getPeer().getTID().toLowerCase());
		refused("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeerPTP");
		set(open("AdjustTimeDialogContent"), "tf_date", "2024/13/45");
		refused("AdjustTimeDialogContent.ErrorMsg.InvalidDateFormat");
		show("COTIMING");
		DialogContent c = open("TimingReferenceDialogContent");
		set(c, "cb_sec", onEdt(() -> ((JComboBox<?>) field(c, "cb_pri")).getSelectedItem()));
		refused("TimingReferenceDialogContent.ErrorMsg.SameReference");
		show("MGMTINTERFACES");
		set(open("NetworkConfigDialogContent"), "tf_gateway", "10.0.0.1");
		refused("NetworkConfigDialogContent.ErrorMsg.IPAndGatewayConflict");
		String log = logSince(mark);
		// None of the commands these four dialogs would send may appear after the mark.
		assertTrue(!log.contains("SET-SID") && !log.contains("SET-DAT") && !log.contains("SET-CLK") && !log.contains("ED-COMM"));
		assertEquals("", problems());
	}

	/**
	 * A deleted card cannot be restarted; the NE's DENY (MLU-4 provisioned behind the program's
	 * back) is shown to the user.
	 */
	@Test
	public void cardRulesAndNeDeny() throws Exception {
		show("EQUIPMENTLIST");
		select("MLU-3");
		// The restart of a deleted card is a showerror command that names its message key instead
		// of opening a dialog.
		press("showerror:EQPTList.ErrorMsg.Restart.DeletedMLU");
		waitIdle();
		assertTrue(answerMessages().get(0).contains(GlobalResources.getLocalString("EQPTList.ErrorMsg.Restart.DeletedMLU")));
		// MLU-4 is provisioned directly on the unit, so the program's own provision below meets a
		// DENY.
		tl1("ENT-EQPT::MLU-4:c:::CTYPE=MLU-8N");
		select("MLU-4");
		DialogContent c = open(ME + "MLUConfigDialogContent");
		set(c, "mc_enabled", true);
		set(field(c, "innerContent"), "cb_ctype", CardType.MLU_16N);
		// The first answered message must carry the TL1 error text, and the unit keeps MLU-8N.
		assertTrue(okAnswered().get(0).contains(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException")));
		assertRecord("RTRV-EQPT::MLU-4:c", "CTYPE=MLU-8N");
		waitFor("MLU-4 shown", 10000, () -> table(view()).contains("MLU-4|true|"));
		select("MLU-4");
		set(open(ME + "MLUConfigDialogContent"), "mc_enabled", false);
		ok();
		assertNull(record("RTRV-EQPT:::c", "MLU-4:"));
		assertDenialLogged();
	}

	/** Presses the view's button for this dialog content (its class name in view.dialog, or a full command) and returns the content. */
	static DialogContent open(String content) throws Exception {
		// A full invokedialog command is used as it is; a bare class name gets DLG in front.
		String cmd = content.startsWith("invokedialog:") ? content : DLG + content;
		// Waits until a showing, enabled button of the view has a command starting with cmd, so
		// press never meets a button that is disabled or hidden.
		waitFor(content + " button enabled", 10000, () -> onEdt(() -> find(view(), AbstractButton.class,
				x -> x.getActionCommand() != null && x.getActionCommand().startsWith(cmd) && x.isEnabled() && x.isShowing()) != null));
		press(cmd);
		return field(dialog(), "content");
	}

	/**
	 * Presses the button of a dialog that the program skips (it only asks its warning, if any):
	 * answers the warning and returns its text.
	 */
	static List<String> skipped(String cmd) throws Exception {
		press(cmd);
		waitIdle();
		List<String> texts = answerMessages();
		waitIdle();
		return texts;
	}

	/** Presses OK and answers the messages that follow until the dialog closes or stays; returns their texts. */
	static List<String> okAnswered() throws Exception {
		// The dialog is taken before OK, so the wait can tell when this dialog has stopped
		// showing.
		ControlDialog d = ControlDialog.getCurrentInstance();
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		List<String> texts = new ArrayList<String>();
		// The wait ends on the first batch of messages or when the dialog closes; texts that
		// arrive after that are gathered once more after waitIdle.
		waitFor("a message or the dialog to close", 60000, () -> {
			List<String> t = answerMessages();
			texts.addAll(t);
			return !t.isEmpty() || !onEdt(() -> d.isShowing());
		});
		waitIdle();
		texts.addAll(answerMessages());
		waitIdle();
		return texts;
	}

	/** OK gives the error message of this key, and Cancel closes the dialog. */
	private static void refused(String key) throws Exception {
		List<String> texts = okAnswered();
		// Exactly one message must come, and only the key's text before any {0} placeholder is
		// compared, since the shown message fills the placeholder in.
		assertTrue(texts.toString(), texts.size() == 1 && texts.get(0).contains(GlobalResources.getLocalString(key).replaceAll("\\{0\\}.*", "")));
		cancel();
		// After Cancel, there is either no current dialog or it no longer shows.
		assertTrue(onEdt(() -> ControlDialog.getCurrentInstance() == null || !ControlDialog.getCurrentInstance().isShowing()));
	}

	/**
	 * The widget's type picks the call: a text component takes a String, a combo box the item, and
	 * anything else is cast to a button taking a Boolean, so a value of the wrong type throws
	 * ClassCastException.
	 */
	static void set(Object c, String widget, Object value) throws Exception {
		Object w = field(c, widget);
		onEdt(() -> {
			if (w instanceof JTextComponent)
				((JTextComponent) w).setText((String) value);
			else if (w instanceof JComboBox)
				((JComboBox<?>) w).setSelectedItem(value);
			else
				((AbstractButton) w).setSelected((Boolean) value);
			return null;
		});
	}

	private static String fieldText(Object c, String widget) throws Exception {
		return onEdt(() -> ((JTextComponent) field(c, widget)).getText());
	}

	/** Waits for the view to show the text of this key. */
	static void shows(String key) throws Exception {
		waitFor(key + " shown", 10000, () -> onEdt(() -> text(view()).contains(GlobalResources.getLocalString(key))));
	}

	/** Waits for the program to drop the session and to log in to both units again. */
	private static void loggedInAgain() throws Exception {
		// The close is awaited first so the old session cannot pass the login check;
		// answerMessages is called on every poll.
		waitFor("the session to close", 30000, () -> !attachedLoggedIn());
		waitFor("the program to log in again", 120000, () -> {
			answerMessages();
			return attachedLoggedIn() && node("ALARMS", 1) != null;
		});
		waitIdle();
	}

	/** The text of every cell of the table "table" of a view or dialog content, a line a row, cells ended by '|'. */
	static String table(Object owner) throws Exception {
		return onEdt(() -> {
			JTable t = field(owner, "table");
			StringBuilder sb = new StringBuilder();
			for (int r = 0; r < t.getRowCount(); r++) {
				// Every cell is followed by '|' and every row by a newline; a row of A and B gives
				// A|B|.
				for (int c = 0; c < t.getColumnCount(); c++)
					sb.append(t.getValueAt(r, c)).append('|');
				sb.append('\n');
			}
			return sb.toString();
		});
	}

	/** Selects the row of the view's table whose first cell is this text. */
	static void select(String first) throws Exception {
		onEdt(() -> {
			JTable t = field(view(), "table");
			// Only an exact match of the first cell selects a row, and with duplicates the last
			// one wins.
			for (int r = 0; r < t.getRowCount(); r++)
				if (String.valueOf(t.getValueAt(r, 0)).equals(first))
					t.setRowSelectionInterval(r, r);
			return null;
		});
		waitIdle();
	}

	/** The last line of the attached unit's command log. */
	static String logMark() throws Exception {
		// Trimming makes the mark the last non-empty line; a log with no newline becomes a mark as
		// a whole.
		String log = neLog(false).trim();
		return log.substring(log.lastIndexOf('\n') + 1);
	}

	/** The attached unit's commands after the line logMark gave (all of the log if that is gone). */
	static String logSince(String mark) throws Exception {
		String log = neLog(false);
		// lastIndexOf finds the latest copy of the mark line; if the mark is missing, the whole
		// log is returned.
		int i = log.lastIndexOf(mark);
		return i < 0 ? log : log.substring(i + mark.length());
	}

	/** The commands the attached unit (or its peer) has run, from the stand-in's log over HTTP. */
	static String neLog(boolean peer) throws Exception {
		try (Socket s = new Socket("127.0.0.1", 80)) {
			// The request line carries no HTTP version, and peer/ in front of command.log names
			// the peer's log; the answer is read until the socket closes and decoded with the
			// platform charset.
			s.getOutputStream().write(("GET /copy-log/" + (peer ? "peer/" : "") + "command.log\n").getBytes());
			return new String(s.getInputStream().readAllBytes());
		}
	}
}
