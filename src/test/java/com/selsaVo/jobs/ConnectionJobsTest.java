/*
 * Drives the client's connection and session features through its real menus and dialogs. The
 * outcome is checked on screen, in the persisted settings, in the command logs the units keep, or
 * by logging in straight to the unit over TL1. Each test starts from attached, a finished admin
 * login over TCP. The private helpers wrap the recurring steps: opening the login dialog, pressing
 * menu items and buttons off the test thread, and waiting for the Login thread and the event
 * queue. Tests that change the link, a password or the exit path restore the logged-in state
 * before they end.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.actelis.pcgui.LoginDialog;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.CPEStatsDialog;
import com.selsaVo.pcgui.EditPasswordDialog;
import com.selsaVo.pcgui.GenerateClientKeyDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.IPSearchDialog;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.PeerLoginDialog;
import com.selsaVo.pcgui.SessionStatusDialog;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.tl1.TL1SSHInterface;
import com.selsaVo.tl1.TL1SerialInterface;
import com.selsaVo.tl1.TL1TCPInterface;
import com.selsaVo.util.Persistency;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Section A of the jobs, connection and session: log in over TCP, SSH and the serial craft port,
 * the LAN search for the address, disconnect and exit, the peer, session details, own password, SSH
 * client key, navigation and refresh, CPE statistics over the serial port.
 */
public class ConnectionJobsTest {

	@Test
	public void logInOverTcpSshAndTheSerialPort() throws Exception {
		attached("ne-100e.tl1");
		// The interface is read from the attached unit's link after each relogin, so each check
		// sees the way just used.
		assertTrue(iface() instanceof TL1TCPInterface && !(iface() instanceof TL1SSHInterface));
		relogin("SSH", "admin1", "", "");
		assertTrue(iface() instanceof TL1SSHInterface);
		relogin("Craft (serial)", "admin1", "", "");
		assertTrue(iface() instanceof TL1SerialInterface);
		relogin("TCP", "admin1", "", "");
		assertEquals("", problems());
	}

	@Test
	public void aRefusedLoginShowsOneMessageAndTheLoginDialogAgain() throws Exception {
		attached("ne-100e.tl1");
		disconnect();
		refused("TCP", "wrong1", "", loc("LoginDialog.LoginFailedError"));
		// A fresh 512-bit DSA key with no passphrase, which the unit cannot know, so the SSH login
		// must fail on authentication.
		File stranger = new File("stranger_key").getAbsoluteFile();
		com.jcraft.jsch.KeyPair.genKeyPair(new com.jcraft.jsch.JSch(), com.jcraft.jsch.KeyPair.DSA, 512)
				.writePrivateKey(stranger.getPath());
		refused("SSH", "admin1", stranger.getPath(), loc("LoginDialog.AuthenticationFailed"));
		// A good login after two refusals shows that the dialog still works.
		fillLogin("TCP", "admin1", "", "");
		loginDone();
		assertEquals("", problems());
	}

	/** Search... beside the address lists the units that answer on the LAN; the one picked is where OK logs in. */
	@Test
	public void searchTheLanForTheAddressAndLogInToIt() throws Exception {
		attached("ne-100e.tl1");
		disconnect();
		if (!onEdt(() -> LoginDialog.getInstance().isVisible()))
			menu("do:logindialog");
		LoginDialog l = window(LoginDialog.class);
		onEdt(() -> {
			// The address is emptied so that the one present after OK can only come from the
			// search.
			l.tcpaddr_field.setSelectedItem("");
			return null;
		});
		click(button(l, loc("LoginDialog.Search")));
		IPSearchDialog d = window(IPSearchDialog.class);
		JTable t = field(d, "jTable1");
		waitFor("the answers", 30000, () -> onEdt(() -> t.getRowCount() > 0));
		// address, TID, configuration, revision, peer TID, type
		assertEquals("127.0.0.1 NE100E-CO CO 2.00/62 NE100E-RT MetaLIGHT-100E", onEdt(() -> {
			String row = "";
			for (int c = 0; c < t.getColumnCount(); c++)
				row += " " + t.getValueAt(0, c);
			t.setRowSelectionInterval(0, 0);
			return row.trim();
		}));
		click(field(d, "b_ok"));
		assertEquals("127.0.0.1", onEdt(() -> l.tcpaddr_field.getSelectedItem()));
		onEdt(() -> {
			button(l, "TCP").doClick();
			l.tf_attuser.setText("admin");
			l.tf_attpass.setText("admin1");
			return null;
		});
		click(button(l, "OK"));
		loginDone();
		assertTrue(attachedLoggedIn());
		assertEquals("", problems());
	}

	/** The release gate of the login: a software revision that ./version_compatibility doesn't list is refused. */
	@Test
	public void aReleaseTheClientDoesNotSupportIsRefused() throws Exception {
		attached("ne-100e.tl1");
		disconnect();
		// The unit is made to report a software revision outside the client's list before the
		// login is tried.
		tl1("ED-REV::SDU-1:c:::SWVER=9.99/1");
		refused("TCP", "admin1", "", loc("LoginDialog.Attached.UnsupportedVersion"));
		assertEquals("", problems());
		// the next login starts the stand-in again from its data file
	}

	@Test
	public void disconnectLogsOutOfBothUnitsAndExitClosesTheLink() throws Exception {
		attached("ne-100e.tl1");
		// Each mark is a unique ctag written into the CO and RT logs, so sent reads only what came
		// after it.
		String co = mark(false), rt = mark(true);
		disconnect();
		assertTrue(sent(co, false).contains("canc-user"));
		assertTrue(sent(rt, true).contains("canc-user"));
		// After the disconnect, Connect must be enabled and Disconnect not; the menu may lag,
		// hence the wait.
		waitFor("Connect on, Disconnect off", 10000, () -> onEdt(() -> item("do:logindialog").isEnabled() && !item("do:disconnect").isEnabled()));
		fillLogin("TCP", "admin1", "", "");
		loginDone();
		// Exit ends the JVM: here the exit is refused, after what runs before it
		StringBuilder seen = new StringBuilder();
		// checkPermission allows everything, and checkExit turns System.exit into a
		// SecurityException whose text carries the status, which problems() then reports.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu("do:exit");
			// Appending keeps the text of every poll, so 'exit 0' is found whichever poll reported
			// it.
			waitFor("the exit", 30000, () -> seen.append(problems()).indexOf("exit 0") >= 0);
		} finally {
			// Removing the manager in finally lets later tests, and a real exit, run normally.
			System.setSecurityManager(null);
		}
		waitFor("the link to close", 30000, () -> !attachedLoggedIn());
		waitIdle();
		// Whatever the refused exit left behind is answered and drained before logging in again.
		answerMessages();
		problems();
		fillLogin("TCP", "admin1", "", "");
		loginDone();
	}

	@Test
	public void logOutOfAndBackInToThePeer() throws Exception {
		attached("ne-100e.tl1");
		String rt = mark(true);
		menu("do:logoutfrompeer");
		waitFor("the peer logout", 30000, () -> frame().getPairModel().getPeerStatus() != NEConnectionStatus.LOGGED_IN);
		assertTrue(sent(rt, true).contains("canc-user"));
		menu("do:logintopeer");
		PeerLoginDialog d = window(PeerLoginDialog.class);
		// a wrong password: the question to try again, answered yes, keeps the dialog
		onEdt(() -> {
			((JCheckBox) field(d, "cb_sameas")).setSelected(false);
			((JTextComponent) field(d, "tf_user")).setText("admin");
			((JTextComponent) field(d, "tf_password")).setText("wrong1");
			return null;
		});
		// The first try goes with cb_sameas cleared and its own wrong password. The retry
		// question, answered yes, must leave the dialog open.
		click(field(d, "b_ok"));
		waitFor("the question", 30000, () -> onEdt(() -> messageShowing()));
		assertTrue(answerMessages().get(0).contains(loc("PeerLoginDialog.ErrorQuestion.LoginFailed")));
		waitIdle();
		assertTrue(onEdt(() -> d.isShowing()));
		// The second try ticks cb_sameas; the RT log must then hold an act-user for PEER as admin.
		onEdt(() -> {
			((JCheckBox) field(d, "cb_sameas")).setSelected(true);
			return null;
		});
		click(field(d, "b_ok"));
		// the menu follows the peer's session
		waitFor("the peer login", 30000, () -> onEdt(() -> item("do:logoutfrompeer").isEnabled() && !item("do:logintopeer").isEnabled()));
		assertTrue(sent(rt, true).contains("act-user:PEER:admin:"));
		assertEquals("", problems());
	}

	@Test
	public void sessionDetailsShowBothSessions() throws Exception {
		attached("ne-100e.tl1");
		menu("do:showsession");
		SessionStatusDialog d = window(SessionStatusDialog.class);
		String text = onEdt(() -> text(d.getContentPane()));
		assertTrue(text, text.contains("TCP/IP 127.0.0.1") && text.contains(loc("SessionStatusDialog.HSLInterface")));
		// indexOf differing from lastIndexOf means RWA occurs at least twice, once per session.
		assertTrue(text, text.indexOf("RWA") != text.lastIndexOf("RWA") && text.contains("admin"));
		click(field(d, "b_ok"));
		assertFalse(onEdt(() -> d.isShowing()));
		assertEquals("", problems());
	}

	@Test
	public void changeOwnPasswordOnBothUnits() throws Exception {
		attached("ne-100e.tl1");
		// the dialog's own check: the confirmation differs; then the NE refuses a wrong old password
		assertEquals(loc("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"), editPassword("admin1", "admin2", "admin3"));
		assertEquals(loc("EditPasswordDialog.ErrorMsg.IncorrectPassword"), editPassword("wrong1", "admin2", "admin2"));
		// The refused dialog is closed so the next call opens a fresh one.
		onEdt(() -> {
			window(EditPasswordDialog.class).dispose();
			return null;
		});
		assertEquals(null, editPassword("admin1", "admin2", "admin2"));
		// finally restores the first password even when a check fails, so later tests can still
		// log in.
		try {
			assertTrue(canLogIn("admin2", false) && canLogIn("admin2", true) && !canLogIn("admin1", false));
		} finally {
			assertEquals(null, editPassword("admin2", "admin1", "admin1"));
		}
		assertTrue(canLogIn("admin1", false) && canLogIn("admin1", true));
		assertEquals("", problems());
	}

	/** Own password through Connect > Edit password, for both units; the message it showed, if any. */
	private static String editPassword(String old, String pid, String confirm) throws Exception {
		// The dialog is opened only when none is showing, so an attempt refused by the dialog's
		// own check is retried in the same dialog.
		if (onEdt(() -> showing(EditPasswordDialog.class)) == null)
			menu("do:editpiddialog");
		EditPasswordDialog d = window(EditPasswordDialog.class);
		onEdt(() -> {
			((JCheckBox) field(d, "ch_applyToPeer")).setSelected(true);
			// With applyToPeer ticked, every value goes in twice: into the field and into its Peer
			// twin.
			for (String f : new String[] { "pf_oldPid", "pf_oldPidPeer" })
				((JTextComponent) field(d, f)).setText(old);
			for (String f : new String[] { "pf_newPid", "pf_newPidPeer" })
				((JTextComponent) field(d, f)).setText(pid);
			for (String f : new String[] { "pf_pidConfirm", "pf_pidConfirmPeer" })
				((JTextComponent) field(d, f)).setText(confirm);
			return null;
		});
		click(field(d, "b_ok"));
		String[] message = new String[1];
		// The wait ends on a known error message or on the dialog closing; message stays null on
		// success. A one-element array holds the result because the lambda can only capture
		// effectively final variables.
		waitFor("the password change", 30000, () -> {
			List<String> m = answerMessages();
			for (String k : new String[] { "PasswordConfirmMismatch", "IncorrectPassword" })
				if (!m.isEmpty() && m.get(0).contains(loc("EditPasswordDialog.ErrorMsg." + k)))
					message[0] = loc("EditPasswordDialog.ErrorMsg." + k);
			return message[0] != null || !onEdt(() -> d.isShowing());
		});
		waitIdle();
		return message[0];
	}

	@Test
	public void generateAnSshClientKeyAndLogInWithIt() throws Exception {
		attached("ne-100e.tl1");
		File key = new File("client_key").getAbsoluteFile();
		// A key left by an earlier run is removed so the wait below can't pass on it.
		key.delete();
		menu("do:GenerateClientKeyDialog");
		GenerateClientKeyDialog d = window(GenerateClientKeyDialog.class);
		// a key of 1024 bits unless the user chooses another size
		assertEquals("1024", onEdt(() -> ((JComboBox<?>) field(d, "pf_bitNum")).getSelectedItem()));
		// The file name is given with .pub, yet the private key is expected at the name without
		// it, and so is the stored login key.
		onEdt(() -> {
			((JTextComponent) field(d, "pf_fileName")).setText(key.getPath() + ".pub");
			((JTextComponent) field(d, "pf_passphrase")).setText("secret1");
			((JTextComponent) field(d, "pf_confirmPassphrase")).setText("secret1");
			((JComboBox<?>) field(d, "pf_bitNum")).setSelectedItem("1024");
			((JCheckBox) field(d, "ch_saveParms")).setSelected(true);
			return null;
		});
		click(field(d, "b_ok"));
		waitFor("the key pair", 60000, () -> key.isFile() && new File(key + ".pub").isFile());
		waitIdle();
		// With ch_saveParms ticked, the stored login key must be the private key's path.
		assertEquals(key.getPath(), Persistency.getProperty("login.privatekey"));
		// the NE is told the key (its authorized_keys); the next login dialog shows the key, and
		// the login takes it with the passphrase
		Files.copy(new File(key + ".pub").toPath(), new File("authorized_keys").toPath(), StandardCopyOption.REPLACE_EXISTING);
		JTextComponent keyFile = field(LoginDialog.getInstance(), "tf_keyfile");
		onEdt(() -> {
			// The key field is cleared, and relogin passes null to keep the field's content. The
			// assertion after the login therefore shows that the dialog filled the field in
			// itself.
			keyFile.setText("");
			return null;
		});
		relogin("SSH", "admin1", null, "secret1");
		assertEquals(key.getPath(), onEdt(() -> keyFile.getText()));
		assertTrue(iface() instanceof TL1SSHInterface);
		relogin("TCP", "admin1", "", "");
		assertEquals("", problems());
	}

	@Test
	public void navigateTheTreeAndTheNetworkOverviewAndRefresh() throws Exception {
		attached("ne-100e.tl1");
		ConfigScreenModel overview = show("NETWORKPTP").getModel();
		ActionLabel rtSystem = onEdt(() -> find(view(), ActionLabel.class,
				l -> "navigate:peer:com.selsaVo.pcgui.model.config.SystemModel".equals(l.getActionCommand())));
		// An ActionLabel is not a button, so the test sends it a MOUSE_CLICKED event with one
		// click at (1, 1) on the event thread.
		onEdt(() -> {
			rtSystem.dispatchEvent(new MouseEvent(rtSystem, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			return null;
		});
		waitIdle();
		ConfigScreenModel rt = view().getModel();
		assertEquals("SYSTEM", rt.getTypeSpecifier().toString());
		// Index 1 of the SYSTEM nodes is the peer's, and the peer must be the RT.
		assertTrue(rt == node("SYSTEM", 1) && frame().getPairModel().getPeer().getTID().equals("NE100E-RT"));
		// Back and forward walk the history: to the overview, then to the RT system again.
		treeButton("navigate:back");
		assertTrue(view().getModel() == overview);
		treeButton("navigate:forward");
		assertTrue(view().getModel() == rt);
		// refresh: the view shows what the NE holds now
		show("SYSTEM");
		// The seal setting is flipped behind the client's back and set back afterwards. Each
		// refresh command must bring the current value into the view.
		String seal = tl1("RTRV-SYS:::c").get(0).contains("SEALCURR=Y") ? "Y" : "N";
		String other = seal.equals("Y") ? "N" : "Y";
		tl1("ED-SYS:::c:::SEALCURR=" + other);
		menu("do:refreshscreen");
		assertEquals(sealText(other), onEdt(() -> ((javax.swing.JLabel) field(view(), "v_Seal")).getText()));
		tl1("ED-SYS:::c:::SEALCURR=" + seal);
		menu("do:refresh");
		assertEquals(sealText(seal), onEdt(() -> ((javax.swing.JLabel) field(view(), "v_Seal")).getText()));
		assertEquals("", problems());
	}

	private static String sealText(String yn) {
		return loc(yn.equals("Y") ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF");
	}

	@Test
	public void viewMenuTogglesPeriodicRefreshAndRefusesTreeOrderWhileConnected() throws Exception {
		attached("ne-100e.tl1");
		// The setting is toggled twice, so it ends as it began; the stored property must follow
		// each change.
		boolean periodic = frame().getPeriodicRefresh();
		menu("do:periodicrefresh");
		assertEquals(!periodic, frame().getPeriodicRefresh());
		assertEquals(!periodic, Persistency.getBooleanProperty("periodicrefresh"));
		menu("do:periodicrefresh");
		assertEquals(periodic, Persistency.getBooleanProperty("periodicrefresh"));
		// While connected, the tree order change is refused with a message, and the menu item's
		// check must fall back to its old state.
		boolean order = onEdt(() -> item("do:logicaltree").isSelected());
		menu("do:logicaltree");
		assertTrue(answerMessages().get(0).contains(loc("Controller.error.treeorder")));
		waitIdle();
		assertEquals(order, onEdt(() -> item("do:logicaltree").isSelected()));
		assertEquals("", problems());
	}

	@Test
	public void cpeStatisticsOverTheSerialPort() throws Exception {
		attached("ne-1300.tl1");
		disconnect();
		fillLogin("Craft (serial)", "admin1", "", "");
		// the craft port answers as a CPE: statistics or the CO login
		waitFor("the CPE question", 60000, () -> onEdt(() -> messageShowing()));
		click(onEdt(() -> button(showing(MessageDialog.class), loc("TL1SerialInterface.ShowStats"))));
		CPEStatsDialog stats = window(CPEStatsDialog.class);
		JTextArea log = field(stats, "ta_log");
		waitFor("the statistics", 30000, () -> onEdt(() -> log.getText().contains("HSL=UP") && log.getText().contains("CPE>")));
		click(field(stats, "jButton1"));
		// Any further dialogs are cleared by clicking their first showing button until the login
		// dialog comes back.
		waitFor("the login dialog", 60000, () -> {
			for (java.awt.Dialog o : otherDialogs())
				click(onEdt(() -> find(o, AbstractButton.class, b -> b.isShowing())));
			return onEdt(() -> LoginDialog.getInstance().isVisible());
		});
		// the other answer goes on to the CO over the CPE's link
		fillLogin("Craft (serial)", "admin1", "", "");
		waitFor("the CPE question", 60000, () -> onEdt(() -> messageShowing()));
		click(onEdt(() -> button(showing(MessageDialog.class), loc("TL1SerialInterface.LoginToCO"))));
		loginDone();
		assertTrue(attachedLoggedIn() && iface() instanceof TL1SerialInterface);
		relogin("TCP", "admin1", "", "");
		assertEquals("", problems());
	}

	// ------------------------------------------------------------------------------------------

	/** Logged in as admin over TCP to this data file, the login finished. */
	private static void attached(String data) throws Exception {
		loggedIn(data);
		loginDone();
		problems();
	}

	private static Object iface() throws Exception {
		return frame().getPairModel().getAttached().getInterface().getTL1NetworkInterface();
	}

	/** Connect > Disconnect, then the login dialog for this way in as admin, its OK, the login done. */
	private static void relogin(String way, String pass, String key, String phrase) throws Exception {
		disconnect();
		fillLogin(way, pass, key, phrase);
		// Messages such as the SSH host-key question are answered while waiting, for up to 90 s.
		waitFor("logged in over " + way, 90000, () -> {
			answerMessages();
			return attachedLoggedIn();
		});
		loginDone();
	}

	/** Opens the login dialog (Connect, unless it shows), fills it for admin (a key of null: the one it shows) and presses its OK. */
	private static void fillLogin(String way, String pass, String key, String phrase) throws Exception {
		if (!onEdt(() -> LoginDialog.getInstance().isVisible()))
			menu("do:logindialog");
		waitFor("the login dialog", 30000, () -> onEdt(() -> LoginDialog.getInstance().isVisible()));
		onEdt(() -> {
			LoginDialog d = LoginDialog.getInstance();
			button(d, way).doClick();
			d.tcpaddr_field.setSelectedItem("127.0.0.1");
			d.tf_attuser.setText("admin");
			d.tf_attpass.setText(pass);
			// A null key leaves the key file field as the dialog shows it; the passphrase is
			// always set.
			if (key != null)
				((JTextComponent) field(d, "tf_keyfile")).setText(key);
			((JTextComponent) field(d, "tf_passphrase")).setText(phrase);
			// doClick is used rather than setSelected, so the check box's listeners run as they
			// would for a user.
			if (!d.cb_useattach.isSelected())
				d.cb_useattach.doClick();
			return null;
		});
		click(button(LoginDialog.getInstance(), "OK"));
	}

	/** A login that the NE refuses: one message, this one, then the login dialog again. */
	private static void refused(String way, String pass, String key, String message) throws Exception {
		fillLogin(way, pass, key, "");
		waitFor("the refusal", 60000, () -> {
			String t = onEdt(() -> showing(MessageDialog.class) == null ? "" : text(showing(MessageDialog.class)));
			if (t.length() > 0 && !t.contains(message))
				answerMessages(); // the question to take the NE's SSH host key
			return t.contains(message);
		});
		// The pause lets any second message appear before the dialogs are counted; exactly one
		// must be showing.
		Thread.sleep(1500);
		assertEquals(1, otherDialogs().size());
		assertTrue(answerMessages().get(0).contains(message));
		waitFor("the login dialog", 30000, () -> onEdt(() -> LoginDialog.getInstance().isVisible()));
		assertTrue(otherDialogs().isEmpty());
	}

	/** Waits for the program's login thread to end (the status is LOGGED_IN before the pair is read). */
	private static void loginDone() throws Exception {
		waitFor("the login to end", 90000, () -> {
			answerMessages();
			return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("Login"));
		});
		waitIdle();
	}

	private static JMenuItem item(String command) {
		JMenuBar bar = GlobalResources.getComTopFrame().getJMenuBar();
		// Only each menu's own items are searched. getMenu returns null for a non-menu component
		// on the bar and getItem returns null for a separator; both are skipped.
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (int j = 0; bar.getMenu(i) != null && j < bar.getMenu(i).getItemCount(); j++) {
				JMenuItem m = bar.getMenu(i).getItem(j);
				if (m != null && command.equals(m.getActionCommand()))
					return m;
			}
		return null;
	}

	/** Presses the menu item of this command, which must be there, shown and enabled. */
	private static void menu(String command) throws Exception {
		JMenuItem m = onEdt(() -> item(command));
		assertTrue("menu item " + command, m != null && onEdt(() -> m.isVisible()));
		// the statuses reach the menu after the link's own change
		waitFor("menu item " + command + " enabled", 10000, () -> onEdt(() -> m.isEnabled()));
		click(m);
	}

	private static void treeButton(String command) throws Exception {
		click(onEdt(() -> find(frame().getTreePanel(), AbstractButton.class, b -> command.equals(b.getActionCommand()))));
	}

	private static void click(AbstractButton b) throws Exception {
		// invokeLater keeps the test thread free when the click opens a modal dialog; waitIdle
		// then lets the queued click run.
		SwingUtilities.invokeLater(b::doClick);
		waitIdle();
	}

	private static <T extends Window> T showing(Class<T> type) {
		// Returns the first showing window of the type, or null; hidden windows of the type are
		// passed over.
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	private static boolean messageShowing() {
		return showing(MessageDialog.class) != null;
	}

	private static <T extends Window> T window(Class<T> type) throws Exception {
		waitFor(type.getSimpleName(), 30000, () -> onEdt(() -> showing(type) != null));
		return onEdt(() -> showing(type));
	}

	private static String loc(String key) {
		return GlobalResources.getLocalString(key);
	}

	/** Whether the unit (or its peer, over the unit's link) takes admin with this password. */
	private static boolean canLogIn(String pass, boolean peer) throws Exception {
		try (Socket s = new Socket("127.0.0.1", 3082)) {
			// The 15 s read timeout makes a silent unit fail the read with an exception instead of
			// hanging.
			s.setSoTimeout(15000);
			// A TL1 act-user with ctag P2; the PEER target sends it on to the peer over the unit's
			// link.
			s.getOutputStream().write(("act-user:" + (peer ? "PEER" : "") + ":admin:P2::" + pass + ";").getBytes());
			StringBuilder in = new StringBuilder();
			// Reads char by char until P2 has appeared and a ';' follows it. For '... P2 COMPLD
			// ... ;' the result is true; for P2 DENY it is false.
			while (in.indexOf("P2 ") < 0 || in.lastIndexOf(";") < in.indexOf("P2 "))
				in.append((char) s.getInputStream().read());
			return in.indexOf("P2 COMPLD") >= 0;
		}
	}

	/** Puts a mark into the command log of the attached unit (or its peer). */
	private static String mark(boolean peer) throws Exception {
		// nanoTime makes each ctag unique, so an older mark can't be mistaken for this one.
		String ctag = "MARK" + System.nanoTime();
		tl1("RTRV-HDR:" + (peer ? "PEER" : "") + "::" + ctag);
		return ctag;
	}

	/** The commands that the unit (or its peer) has run since the mark: its log, over HTTP. */
	private static String sent(String mark, boolean peer) throws Exception {
		try (Socket s = new Socket("127.0.0.1", 80)) {
			s.getOutputStream().write(("GET /copy-log/" + (peer ? "peer/" : "") + "command.log\n").getBytes());
			String log = new String(s.getInputStream().readAllBytes());
			// The log is cut at the mark; a log without the mark makes substring(-1) throw.
			return log.substring(log.indexOf(mark));
		}
	}
}
