/*
 * Tests the security screens of the program against the NE: users and defaults, locking and
 * cancelling users, the access list, the SSH server and its keys, SNMP, trap destinations and
 * sessions. A test opens a dialog with open, fills widgets by field name with set, confirms with
 * ok, okTexts or confirm, then checks the NE with RTRV commands and waits for the view's table or
 * labels to show the change. Table rows are found by rendering every cell as text, so selections
 * and checks use what the user sees. Names and addresses are derived from the clock to avoid
 * clashing with what earlier runs left on the same NE data. Each test's @Before logs in to the
 * ne-100e data unless that session is already current.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selsaVo.mlenum.UserPrivilege;
import com.selsaVo.mlenum.UserStatus;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.Component;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

/** Users, security defaults, sessions, access list, SSH server, SNMP. */
public class SecurityJobsTest {

	private static final String DLG = "invokedialog:com.selsaVo.pcgui.view.dialog.";

	@Before
	public void login() throws Exception {
		at("ne-100e.tl1");
	}

	/** The program logged in to the stand-in with this data file, its tree built. */
	private static void at(String data) throws Exception {
		loggedIn(data);
		waitFor("the security nodes", 60000, () -> node("SNMP", 0) != null);
		// Discards what the login logged, so a test's final problems() check covers only the test
		// itself.
		problems();
	}

	/** Presses the view's button for this dialog content and returns the content. */
	static DialogContent open(String content) throws Exception {
		AbstractButton b = onEdt(() -> find(view(), AbstractButton.class,
				x -> x.getActionCommand() != null && x.getActionCommand().startsWith(DLG + content)));
		// Fails with the content name when the button is missing, disabled or hidden, instead of
		// failing inside press.
		assertTrue(content + " button enabled", onEdt(() -> b != null && b.isEnabled() && b.isShowing()));
		press(DLG + content);
		return field(dialog(), "content");
	}

	/** Presses the button of a dialog that asks only its warning (no dialog shows) and answers Yes. */
	static String confirm(String content) throws Exception {
		press(DLG + content);
		List<String> texts = new ArrayList<String>();
		// addAll returns true as soon as at least one message was answered, which ends the wait.
		waitFor("the warning of " + content, 30000, () -> texts.addAll(answerMessages()));
		waitIdle();
		// Only the first message's text is returned.
		return texts.get(0);
	}

	/** OK with its warnings answered; returns their texts. The dialog may stay open. */
	private static String okTexts() throws Exception {
		StringBuilder sb = new StringBuilder();
		// Used where OK brings up a message, such as a refusal by the dialog's own checks or a
		// warning, rather than closing at once.
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		waitFor("a message", 30000, () -> {
			for (String t : answerMessages())
				sb.append(t);
			return sb.length() > 0;
		});
		waitIdle();
		return sb.toString();
	}

	static void set(DialogContent c, String widget, Object value) throws Exception {
		Object w = field(c, widget);
		onEdt(() -> {
			// The value must fit the widget: a String for a text component, a combo item, or a
			// Boolean for a button.
			if (w instanceof JTextComponent)
				((JTextComponent) w).setText((String) value);
			else if (w instanceof JComboBox)
				((JComboBox<?>) w).setSelectedItem(value);
			else
				((AbstractButton) w).setSelected((Boolean) value);
			return null;
		});
	}

	/** The text that every cell of the view's table "table" shows. */
	private static String table() throws Exception {
		return table(field(view(), "table"));
	}

	/** The text that every cell of a table shows, a line a row, cells ended by '|'. */
	static String table(JTable t) throws Exception {
		return onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int r = 0; r < t.getRowCount(); r++) {
				for (int c = 0; c < t.getColumnCount(); c++) {
					// Reads the renderer's text rather than the model value, so enums appear as
					// localized text; a cell whose renderer is not a JLabel falls back to its
					// model value.
					Component x = t.prepareRenderer(t.getCellRenderer(r, c), r, c);
					sb.append(x instanceof JLabel ? ((JLabel) x).getText() : t.getValueAt(r, c)).append('|');
				}
				sb.append('\n');
			}
			return sb.toString();
		});
	}

	/** The row of the view's table whose first cell is this text, "" if none. */
	private static String row(String first) throws Exception {
		for (String r : table().split("\n"))
			if (r.startsWith(first + "|"))
				return r;
		return "";
	}

	/** Waits until the row of the view's table that starts with first holds part ("" for no row). */
	private static void waitRow(String first, String part) throws Exception {
		try {
			// An empty part means waiting until the row is gone; a timeout is reported again with
			// the whole table.
			waitFor("", 10000, () -> part.isEmpty() ? row(first).isEmpty() : row(first).contains(part));
		} catch (AssertionError e) {
			throw new AssertionError("row " + first + " without " + part + " in\n" + table());
		}
	}

	/** Selects the row of the view's table whose first cell is this text. */
	private static void select(String first) throws Exception {
		waitFor("row " + first, 10000, () -> row(first).length() > 0);
		select(field(view(), "table"), first);
	}

	private static void select(JTable t, String first) throws Exception {
		onEdt(() -> {
			for (int r = 0; r < t.getRowCount(); r++)
				if (table(t).split("\n")[r].startsWith(first + "|"))
					t.setRowSelectionInterval(r, r);
			return null;
		});
		waitIdle();
	}

	@Test
	public void addEditDeleteUserAndSecurityDefaults() throws Exception {
		show("USERLIST");
		// A five-digit suffix from the clock keeps user names apart across runs on the same NE
		// data.
		String uid = "t" + System.currentTimeMillis() % 100000;
		DialogContent c = open("AddUserDialogContent");
		set(c, "tf_User", uid);
		set(c, "pf_Password", "pass1");
		set(c, "pf_PasswordConfirmation", "pass1");
		set(c, "cb_AccessPrivilege", UserPrivilege.R);
		ok();
		assertRecord("RTRV-USER-SECU:::c", uid + ":", ",R:");
		select(uid);

		c = open("EditUserDialogContent");
		set(c, "cb_AccessPrivilege", UserPrivilege.RW);
		ok();
		assertRecord("RTRV-USER-SECU:::c", uid + ":", ",RW:");
		waitRow(uid, "|" + GlobalResources.getLocalString(UserPrivilege.RW) + "|");

		select(uid);
		assertTrue(confirm("DeleteUserDialogContent").contains(uid));
		assertNull(record("RTRV-USER-SECU:::c", uid + ":"));
		waitRow(uid, "");

		// Gives an aging different from the current one in 1 to 90: PAGE=30 gives 31, PAGE=90
		// gives 1.
		int aging = Integer.parseInt(record("RTRV-DFLT-SECU:::c").replaceAll(".*PAGE=(\\d+).*", "$1")) % 90 + 1;
		c = open("UserListConfigDialogContent");
		set(c, "tf_aging", "" + aging);
		ok();
		// The trailing comma keeps PAGE=3 from matching a record holding PAGE=31.
		assertRecord("RTRV-DFLT-SECU:::c", "PAGE=" + aging + ",");
		String shown = MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysFormat"), aging);
		waitFor("the aging shown", 10000, () -> onEdt(() -> text(view()).contains(shown)));
		assertEquals("", problems());
	}

	/** A TL1 link of its own logged in as this user; the answer to a next command tells if it still is. */
	private static String session(Socket s, String command) throws Exception {
		s.setSoTimeout(15000);
		s.getOutputStream().write((command + ";").getBytes());
		StringBuilder sb = new StringBuilder();
		// Reads up to the semicolon that starts a line, which ends a response; the socket stays
		// open, so the login lasts across calls.
		for (int c; (c = s.getInputStream().read()) >= 0;) {
			sb.append((char) c);
			if (c == ';' && sb.length() > 1 && sb.charAt(sb.length() - 2) == '\n')
				break;
		}
		return sb.toString();
	}

	@Test
	public void lockUnlockAndLogOutUser() throws Exception {
		String uid = "s" + System.currentTimeMillis() % 100000;
		// The user is created straight on the NE, so the program only lists it after the refresh
		// below.
		tl1("ENT-USER-SECU::" + uid + ":c::pass2,,RW");
		try (Socket s = new Socket("127.0.0.1", 3082)) {
			assertTrue(session(s, "act-user::" + uid + ":c1::pass2").contains("COMPLD"));
			show("USERLIST");
			action("do:refreshscreen");
			select(uid);
			assertTrue(confirm("LockUserDialogContent").contains(uid));
			assertRecord("RTRV-USER-SECU:::c", uid + ":", "UASTATUS=INHIBITED");
			waitRow(uid, "|" + GlobalResources.getLocalString(UserStatus.INHIBITED) + "|");
			select(uid);
			// The same dialog on a locked user unlocks it, which the absent UASTATUS then shows.
			confirm("LockUserDialogContent");
			assertNull(record("RTRV-USER-SECU:::c", uid + ":", "UASTATUS"));

			select(uid);
			assertTrue(confirm("CancelUserDialogContent").contains(uid));
			assertRecord("RTRV-USER-SECU:::c", uid + ":", "LOGGED=N");
			// After the session was cancelled, the next command on that link is denied.
			assertTrue(session(s, "RTRV-HDR:::c2").contains("DENY"));
		}
		assertEquals("", problems());
	}

	@Test
	public void accessList() throws Exception {
		show("ACL");
		// Toggles the access list to the opposite of its current state, so OK always changes it.
		boolean on = record("RTRV-ACL:::c", "ENABLE=Y") == null;
		DialogContent c = open("ACLConfigDialogContent");
		set(c, "ch_enabled", on);
		ok();
		assertRecord("RTRV-ACL:::c", "ENABLE=" + (on ? "Y" : "N"));
		String state = GlobalResources.getLocalString(on ? "ACLView.ACLEnabled" : "ACLView.ACLDisabled");
		waitFor("the ACL state shown", 10000, () -> onEdt(() -> state.equals(((JLabel) field(view(), "v_state")).getText())));

		// Third octet from the clock, 0 to 249, so the host is unlikely to be on the list already.
		String ip = "127.0." + (System.currentTimeMillis() / 250 % 250) + ".9";
		c = open("ACLHostAddDialogContent");
		set(c, "tf_IP", ip);
		set(c, "ch_ssh", true);
		set(c, "ch_ApplyToPeer", true);
		ok();
		assertRecord("RTRV-ACL-HOST:::c", ip + ":", "SSH");
		assertRecord("RTRV-ACL-HOST:PEER::c", ip + ":", "SSH");

		select(ip);
		c = open("ACLHostEditDialogContent");
		set(c, "ch_http", true);
		ok();
		assertRecord("RTRV-ACL-HOST:::c", ip + ":", "SSH", "HTTP");
		String yes = GlobalResources.getLocalString("ACLView.ProtoAllowed");
		// The cells of telnet and SNMP are empty and those of SSH and HTTP show the allowed text.
		waitRow(ip, ip + "||" + yes + "||" + yes + "|"); // telnet, SSH, SNMP, HTTP

		select(ip);
		c = open("ACLHostDeleteDialogContent");
		set(c, "ch_DeleteFromPeer", true);
		ok();
		assertNull(record("RTRV-ACL-HOST:::c", ip + ":"));
		assertNull(record("RTRV-ACL-HOST:PEER::c", ip + ":"));
		waitRow(ip, "");
		assertEquals("", problems());
	}

	@Test
	public void sshServerAndKeys() throws Exception {
		show("SSHSERVER");
		// Toggles public key authentication, so OK always sends a change.
		boolean auth = record("RTRV-SSH:::c", "AUTHCTRL=Y") == null;
		DialogContent c = open("SSHServerConfigDialogContent");
		set(c, "cb_enabled", auth);
		ok();
		assertRecord("RTRV-SSH:::c", "AUTHCTRL=" + (auth ? "Y" : "N"));
		String state = GlobalResources.getLocalString(auth ? "SSHServerView.AuthEnabled" : "SSHServerView.AuthDisabled");
		waitFor("the authentication shown", 10000, () -> onEdt(() -> state.equals(((JLabel) field(view(), "v_publicKeyAuthen")).getText())));

		// A three-digit key name, 100 to 999, taken from the clock.
		String id = "" + (System.currentTimeMillis() / 250 % 900 + 100);
		c = open("SSHServerAddKeyDialogContent");
		set(c, "tf_keyName", id);
		set(c, "tf_authKey", "ssh-rsa AAAAB3Nza " + id + "@one");
		ok();
		assertRecord("RTRV-SSH-AUTHKEY:::c", id + ":", id + "@one");
		select(id);
		c = open("SSHServerEditKeyDialogContent");
		set(c, "tf_authKey", "ssh-rsa AAAAB3Nza " + id + "@two");
		ok();
		assertRecord("RTRV-SSH-AUTHKEY:::c", id + ":", id + "@two");
		waitRow(id, "|ssh-rsa AAAAB3Nza " + id + "@two|");
		select(id);
		assertTrue(confirm("SSHServerDeleteKeyDialogContent").contains(id));
		assertNull(record("RTRV-SSH-AUTHKEY:::c", id + ":"));
		waitRow(id, "");

		// Switches between 1024 and 768 so a new key size is always requested.
		int size = record("RTRV-SSH:::c", "KEYSIZE=1024") != null ? 768 : 1024;
		c = open("SSHServerKeyGenDialogContent");
		set(c, "cb_keySize", size);
		ok();
		assertRecord("RTRV-SSH:::c", "KEYSIZE=" + size);
		// the size is the one the program set before it sent it, so the view shows it when drawn again
		show("SNMP");
		show("SSHSERVER");
		waitFor("the key size shown", 10000, () -> onEdt(() -> ((JLabel) field(view(), "v_publicKeySize")).getText().contains("" + size)));
		assertEquals("", problems());
	}

	@Test
	public void snmpAndTrapDestinations() throws Exception {
		show("SNMP");
		// The suffix from the clock makes the location differ from one left by an earlier run.
		String loc = "lab" + System.currentTimeMillis() % 1000;
		DialogContent c = open("SNMPConfigDialogContent");
		set(c, "tf_location", loc);
		ok();
		// The trailing comma makes the match end with the location.
		assertRecord("RTRV-SNMP-SYS:::c", "LOCATION=" + loc + ",");
		waitFor("the location shown", 10000, () -> onEdt(() -> text(view()).contains(loc)));
		// the NE keeps it: after logging out and in again, the view shows it still
		relogin();
		show("SNMP");
		waitFor("the location shown again", 10000, () -> onEdt(() -> text(view()).contains(loc)));

		String ip = "127.0." + (System.currentTimeMillis() / 250 % 250) + ".7";
		c = open("AddSNMPTrapDialogContent");
		set(c, "tf_dest", ip);
		set(c, "tf_community", "traps1");
		ok();
		assertRecord("RTRV-TRAPDEST:::c", ip + ":", "COMSTR=traps1");
		select(ip);
		c = open("EditSNMPTrapDialogContent");
		set(c, "tf_community", "traps2");
		ok();
		assertRecord("RTRV-TRAPDEST:::c", ip + ":", "COMSTR=traps2");
		waitRow(ip, "traps2");
		select(ip);
		assertTrue(confirm("DeleteSNMPTrapDialogContent").contains(ip));
		assertNull(record("RTRV-TRAPDEST:::c", ip + ":"));
		waitRow(ip, "");
		assertEquals("", problems());
	}

	@Test
	public void viewSessionsAndEndOne() throws Exception {
		// Switches to the ne-1300 data, which restarts the NE and logs in again.
		at("ne-1300.tl1");
		try (Socket s = new Socket("127.0.0.1", 3082)) {
			// A second session, logged in as oper on its own socket, so it appears in the session
			// list.
			assertTrue(session(s, "act-user::oper:c1::oper1").contains("COMPLD"));
			show("USERLIST");
			DialogContent c = open("ChannelListDialogContent");
			JTable t = field(c, "table");
			// the list is read again by Refresh (or every 15 s)
			SwingUtilities.invokeLater(() -> ControlDialog.REFRESH_ACTION.actionPerformed(null));
			waitIdle();
			waitFor("the session of oper", 10000, () -> table(t).contains("oper|"));
			assertTrue(table(t).contains("admin|"));
			select(t, "oper");
			// OK on the selected session asks for confirmation, answered Yes, and ends it.
			String warning = okTexts();
			assertTrue(warning, warning.contains(GlobalResources.getLocalString("ChannelListDialogContent.CancelSessionWarning")));
			assertTrue(session(s, "RTRV-HDR:::c2").contains("DENY"));
			assertNull(record("RTRV-STATUS:::c", "oper"));
			waitFor("the session gone", 10000, () -> !table(t).contains("oper|"));
			// The session dialog stays open after ending a session, so it is closed here.
			cancel();
		}
		assertEquals("", problems());
	}

	/** The security screen of the TDM pair, whose units have no SNMP agent and no access list, refreshes. */
	@Test
	public void securityScreenOfTheTdmPairRefreshes() throws Exception {
		loggedIn("ne-1500.tl1");
		waitFor("the security node", 60000, () -> node("SECURITY", 0) != null);
		// Discards what logging in to this pair logged, so only the refresh is checked.
		problems();
		show("SECURITY");
		action("do:refreshscreen");
		waitIdle();
		assertEquals("", problems());
	}

	/** Wrong values are refused by the dialogs' own checks (nothing is sent); a DENY of the NE is shown. */
	@Test
	public void wrongValuesAreRefusedAndNeDenyIsShown() throws Exception {
		show("USERLIST");
		// The defaults record is kept to prove that the refused dialog changed nothing.
		String uid = "d" + System.currentTimeMillis() % 100000, defaults = record("RTRV-DFLT-SECU:::c");
		DialogContent c = open("AddUserDialogContent");
		set(c, "tf_User", uid);
		set(c, "pf_Password", "pass1");
		set(c, "pf_PasswordConfirmation", "pass2");
		assertTrue(okTexts().contains(GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.PwdConfNotMatch")));
		cancel();
		c = open("UserListConfigDialogContent");
		set(c, "tf_duration", "60");
		assertTrue(okTexts().contains(GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.Duration")));
		cancel();
		assertNull(record("RTRV-USER-SECU:::c", uid + ":"));
		assertEquals(defaults, record("RTRV-DFLT-SECU:::c"));

		// the user is on the NE already, the program has not read it yet: the NE denies the ENT
		tl1("ENT-USER-SECU::" + uid + ":c::pass1,,R");
		c = open("AddUserDialogContent");
		set(c, "tf_User", uid);
		set(c, "pf_Password", "pass1");
		set(c, "pf_PasswordConfirmation", "pass1");
		String shown = okTexts();
		assertTrue(shown, shown.contains(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException")));
		// After the NE's DENY the dialog is no longer current.
		assertNull(ControlDialog.getCurrentInstance());
		// The logged denial is expected, so it is checked for instead of requiring an empty
		// problems().
		assertDenialLogged();
	}

	/** The admin account, which the program itself uses, can be neither deleted nor locked. */
	@Test
	public void adminCanBeNeitherDeletedNorLocked() throws Exception {
		show("USERLIST");
		select("admin");
		for (String dialog : new String[] { "EditUserDialogContent", "DeleteUserDialogContent", "LockUserDialogContent" })
			assertEquals(dialog, dialog.startsWith("Edit"), onEdt(() -> find(view(), AbstractButton.class,
					x -> (DLG + dialog).equals(x.getActionCommand())).isEnabled()));
	}
}
