package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.view.DialogContent;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Software release, setup backup, NE logs, log collection and the DB snapshot, on the
 * Ethernet pair (and the TDM pair where only it has the path).
 */
public class SoftwareJobsTest {

	/**
	 * Prefix of the action commands of buttons that open a dialog from package view.dialog; the
	 * content's simple class name is appended.
	 */
	private static final String DIALOGS = "invokedialog:com.selsaVo.pcgui.view.dialog.";

	/** Download > host, HTTP > a PC file goes up to the NE's HTTP port. */
	@Test
	public void downloadsSoftwareFromAPcFile() throws Exception {
		login("ne-100e.tl1");
		// The nanoTime in the content makes each run's upload file differ from the previous one.
		File sw = file("sw-upload.bin", "release " + System.nanoTime());
		// Taken before the dialog opens, so neLog keeps only lines logged by this test's steps.
		String since = now();
		show("SWRELEASE");
		press(DIALOGS + "SWDownloadDialogContent");
		DialogContent c = content();
		// Host is chosen first, then HTTP, then the path is typed, all in one event-thread task.
		onEdt(() -> {
			click(c, "r_Host");
			click(c, "r_http");
			text(c, "tf_FileName", sw.getPath());
			return null;
		});
		ok();
		// An upload from a PC file reaches the unit as an HTTP POST to /copyfile with sw_download.
		waitFor("the upload", 20000, () -> neLog(since).contains("HTTP POST /copyfile sw_download"));
		assertEquals("", problems());
	}

	/** Download from the other sources: FTP from a host (COPY-REV), from the peer; the dialog's own checks. */
	@Test
	public void downloadFromHostOrPeerSendsCopyRevAndBadInputIsRefused() throws Exception {
		login("ne-100e.tl1");
		show("SWRELEASE");
		press(DIALOGS + "SWDownloadDialogContent");
		DialogContent c = content();
		onEdt(() -> {
			click(c, "r_Host");
			click(c, "r_http");
			// A path that does not exist must make the dialog's own check refuse OK with the
			// DiskFileNotExist text.
			text(c, "tf_FileName", "/no/such/file.bin");
			return null;
		});
		assertTrue(refused().contains(string("SWDownloadDialogContent.ErrorMsg.DiskFileNotExist")));
		// The remainder by 100000 keeps at most five digits that change between runs; a time
		// ending in 12345 gives sw-12345.bin.
		String name = "sw-" + System.currentTimeMillis() % 100000 + ".bin";
		onEdt(() -> {
			click(c, "r_FTP");
			text(c, "tf_IPAddr", "127.0.0.1");
			text(c, "tf_FileName", name);
			// An empty user under FTP is the input the UserNameMissing check refuses.
			text(c, "tf_User", "");
			return null;
		});
		assertTrue(refused().contains(string("SWDownloadDialogContent.ErrorMsg.UserNameMissing")));
		onEdt(() -> {
			text(c, "tf_User", "ftp");
			text(c, "tf_Password", "secret");
			return null;
		});
		ok();
		// The copy from the host shows in the unit's copy record as HOSTTOLOCAL together with the
		// typed name.
		assertRecord("RTRV-COPY-REV:::c", "OPERATION=HOSTTOLOCAL", name);
		press(DIALOGS + "SWDownloadDialogContent");
		DialogContent p = content();
		// click returns the button, so this one-expression lambda already yields the value onEdt
		// expects.
		onEdt(() -> click(p, "r_Peer"));
		ok();
		assertRecord("RTRV-COPY-REV:::c", "OPERATION=PEERTOLOCAL");
		// After the copy from the peer, the view's v_status label must read exactly the text
		// naming the peer unit.
		waitFor("the source on screen", 10000, () -> onEdt(() -> label(view(), "v_status")).equals("Downloaded from NE100E-RT"));
		// The answered messages are joined onto problems(), so any message text also fails the
		// equality.
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** On the TDM pair the new software is invoked, committed; a pending one is cancelled. */
	@Test
	public void invokesCommitsAndRevertsSoftware() throws Exception {
		login("ne-1500.tl1");
		String since = now();
		// The loaded release is put on the unit by a direct command, and refreshscreen makes the
		// view read that state before the invoke dialog is opened.
		tl1("ED-SW:::c::NEWSW=2.10/30,STATE=LOADED");
		show("SWRELEASE");
		action("do:refreshscreen");
		press(DIALOGS + "InvkModeDialogContent");
		dialog();
		ok();
		// The state is set to INVOKED directly and the screen refreshed again before Commit is
		// pressed.
		tl1("ED-SW:::c::STATE=INVOKED");
		action("do:refreshscreen");
		press("Commit");
		waitIdle();
		press(DIALOGS + "SWCancelDialogContent");
		// answerMessages is called on every poll, and the wait holds only when it returns non-null
		// and the log shows CANC-SW.
		waitFor("CANC-SW", 20000, () -> answerMessages() != null && neLog(since).contains("CANC-SW"));
		String log = neLog(since);
		// The log since the start must hold both the invoke and the commit command, with the log
		// itself as the message.
		assertTrue(log, log.contains("INVK-SW") && log.contains("CMMT-SW"));
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** Update on the Ethernet pair restarts the unit into the upgrade phase; Automatic upgrade. */
	@Test
	public void updateRestartsIntoUpgradeAndAutomaticUpgradeUploads() throws Exception {
		login("ne-100e.tl1");
		String since = now();
		File sw = file("sw-auto.bin", "auto " + System.nanoTime());
		// do:upgrade opens a file chooser; choose approves the file, which starts the same HTTP
		// upload as a download from a PC file.
		action("do:upgrade");
		choose(sw);
		waitFor("the upload", 20000, () -> neLog(since).contains("HTTP POST /copyfile sw_download"));
		show("SWRELEASE");
		press(DIALOGS + "SWUpgradeDialogContent");
		confirm();
		// (?s) lets .* cross line breaks, so an INIT-SYS followed anywhere later by UPGRADE
		// matches.
		assertTrue(neLog(since), neLog(since).matches("(?s).*INIT-SYS:.*UPGRADE.*"));
		restarted();
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** The setup is saved to a PC file, copied back (it becomes the pending setup) and applied. */
	@Test
	public void savesRestoresAndAppliesTheSetup() throws Exception {
		login("ne-100e.tl1");
		// The absolute path is what gets typed, and the old file is deleted so that the length
		// wait below sees only this save.
		File f = new File("setup-save.dat").getAbsoluteFile();
		f.delete();
		String since = now();
		show("SETUPBACKUP");
		press(DIALOGS + "SetupSaveDialogContent");
		DialogContent s = content();
		onEdt(() -> {
			click(s, "r_HTTP");
			text(s, "tf_FileName", f.getPath());
			return null;
		});
		ok();
		// length() is 0 for a missing file, so the wait holds only once the save has written data.
		waitFor("the saved setup", 20000, () -> f.length() > 0);
		// The saved setup must describe the running setup of the unit whose TID is NE100E-CO.
		assertTrue(new String(Files.readAllBytes(f.toPath())).contains("SETUP RUNNING:TID=NE100E-CO"));
		press(DIALOGS + "SetupCopyDialogContent");
		DialogContent c = content();
		onEdt(() -> {
			click(c, "r_HTTP");
			text(c, "tf_FileName", f.getPath());
			return null;
		});
		ok();
		// The copied file becomes the pending setup; record returns null until the RTRV-SETUP
		// answer holds PENDING.
		waitFor("the pending setup", 20000, () -> record("RTRV-SETUP:::c", "PENDING") != null);
		show("SETUPBACKUP");
		// SETUPBACKUP is shown again, and the v_newTid label is polled on the event thread until
		// it shows the pending setup's TID.
		waitFor("the pending setup on screen", 20000, () -> onEdt(() -> "NE100E-CO".equals(label(view(), "v_newTid"))));
		press(DIALOGS + "SetupApplyDialogContent");
		dialog();
		ok();
		// Applying the setup restarts the unit, seen as INIT-SYS in the log; restarted then waits
		// for the close and the new login.
		assertTrue(neLog(since), neLog(since).contains("INIT-SYS"));
		restarted();
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** On the point-to-multipoint system, a setup copied from a host (COPY-SETUP) is deleted. */
	@Test
	public void setupFromAHostIsCopiedAndThePendingOneDeleted() throws Exception {
		login("ne-1300.tl1");
		// As in the download test, the remainder by 100000 gives a short file name that differs
		// between runs.
		String name = "setup-" + System.currentTimeMillis() % 100000 + ".dat";
		String since = now();
		show("SETUPBACKUP");
		press(DIALOGS + "SetupCopyDialogContent");
		DialogContent c = content();
		onEdt(() -> {
			click(c, "r_TFTP");
			text(c, "tf_IPAddr", "127.0.0.1");
			text(c, "tf_FileName", name);
			return null;
		});
		ok();
		assertTrue(neLog(since), record("RTRV-COPY-SETUP:::c", "OPERATION=HOSTTOLOCAL", name) != null);
		// A pending setup is created by a direct command, so the cancel dialog has one to delete.
		tl1("ENT-SETUP::PENDING:c::TID=NEW");
		action("do:refreshscreen");
		press(DIALOGS + "CancelSetupDialogContent");
		confirm();
		// The wait ends when RTRV-SETUP no longer answers with a PENDING setup.
		waitFor("the pending setup deleted", 20000, () -> record("RTRV-SETUP:::c", "PENDING") == null);
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** Setup save on the point-to-multipoint system: an address typed under TFTP is kept when FTP is chosen, and the setup goes there (COPY-SETUP). */
	@Test
	public void setupSaveKeepsTheAddressTypedBeforeTheProtocolChanges() throws Exception {
		login("ne-1300.tl1");
		String name = "setup-" + System.currentTimeMillis() % 100000 + ".dat";
		String ip = "127.0.0." + (2 + System.nanoTime() % 250);
		show("SETUPBACKUP");
		press(DIALOGS + "SetupSaveDialogContent");
		DialogContent c = content();
		onEdt(() -> {
			// The address is typed while TFTP is selected, and FTP is clicked only afterwards, so
			// the record below proves that the address survived the switch.
			click(c, "r_TFTP");
			text(c, "tf_IPAddr", ip);
			click(c, "r_FTP");
			text(c, "tf_FileName", name);
			text(c, "tf_User", "ftp");
			text(c, "tf_Password", "secret");
			return null;
		});
		ok();
		waitFor("the copy to " + ip, 20000, () -> record("RTRV-COPY-SETUP:::c", "OPERATION=LOCALTOHOST", "IPADDR=" + ip + ",", name) != null);
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** A log is configured (SET-ATTR-LOG), restarted (INIT-LOG) and copied to a PC file over HTTP. */
	@Test
	public void configuresRestartsAndCopiesALog() throws Exception {
		login("ne-100e.tl1");
		String since = now();
		show("LOGLIST");
		select(view(), 0, "COMMAND");
		// The level is toggled so the configure always changes something: level 1 now gives 2,
		// anything else gives 1.
		String level = record("RTRV-ATTR-LOG::COMMAND:c", "LOGLEVEL=1") != null ? "2" : "1";
		press(DIALOGS + "LogConfigDialogContent");
		DialogContent c = content();
		// A level of 1 selects rb_l1; any other level selects rb_l2.
		onEdt(() -> click(c, level.equals("1") ? "rb_l1" : "rb_l2"));
		ok();
		assertRecord("RTRV-ATTR-LOG::COMMAND:c", "LOGLEVEL=" + level);
		// The COMMAND row is selected afresh before each dialog opens.
		select(view(), 0, "COMMAND");
		press(DIALOGS + "LogRestartDialogContent");
		confirm();
		File f = new File("command-log.txt").getAbsoluteFile();
		f.delete();
		select(view(), 0, "COMMAND");
		press(DIALOGS + "CopyLogDialogContent");
		DialogContent l = content();
		onEdt(() -> {
			click(l, "r_http");
			text(l, "tf_FileName", f.getPath());
			return null;
		});
		ok();
		// The copied file must contain the INIT-LOG that the restart step sent.
		waitFor("the copied log", 20000, () -> new String(Files.readAllBytes(f.toPath())).contains("INIT-LOG"));
		assertTrue(neLog(since).contains("SET-ATTR-LOG"));
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** The log list of the TDM pair at release 2.1: the installation log comes with TL1 revision 2.04 (GA), not 2.03. */
	@Test
	public void installationLogOfThe1500ComesWithTl1Revision204() throws Exception {
		login("ne-1500.tl1");
		try {
			// Revision 2.03 is set and the program logs in again, so the list is built for that
			// revision; the finally block restores 2.04 and logs in again even when the assertion
			// fails, leaving the shared program at the usual revision.
			tl1("ED-SW:::c:::TL1VER=2.03");
			relogin();
			// Two rows at 2.03 against three at 2.04: the third is the installation log.
			assertEquals(2, logRows());
		} finally {
			tl1("ED-SW:::c:::TL1VER=2.04");
			relogin();
		}
		assertEquals(3, logRows());
		assertEquals("", problems());
	}

	/**
	 * Shows LOGLIST and reads the row count of the view's table on the event thread.
	 */
	private static int logRows() throws Exception {
		show("LOGLIST");
		return onEdt(() -> ((JTable) field(view(), "table")).getRowCount());
	}

	/** The tech log list of the point-to-multipoint system copies a log over HTTP. */
	@Test
	public void techLogListCopiesALog() throws Exception {
		login("ne-1300.tl1");
		action("do:showtechloglistdialog");
		// The dialog is looked up on the event thread, and the wait holds once it exists and
		// shows.
		waitFor("the tech log list", 20000, () -> onEdt(() -> techLogs() != null && techLogs().isShowing()));
		waitIdle();
		Object d = techLogs();
		File f = new File("tech-log.txt").getAbsoluteFile();
		f.delete();
		select(d, 0, "SDU-1");
		AbstractButton copy = field(d, "b_copy");
		// The click is queued with invokeLater, so this thread goes on to content() without
		// waiting for the click's handling to end.
		SwingUtilities.invokeLater(copy::doClick);
		DialogContent l = content();
		onEdt(() -> {
			click(l, "r_http");
			text(l, "tf_FileName", f.getPath());
			return null;
		});
		ok();
		waitFor("the copied log", 20000, () -> f.length() > 0);
		// jButton1 of the tech log dialog is pressed once the copy has written data.
		onEdt(() -> {
			((AbstractButton) field(d, "jButton1")).doClick();
			return null;
		});
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** All logs of the pair go into one file. */
	@Test
	public void collectsAllLogsIntoOneFile() throws Exception {
		login("ne-100e.tl1");
		File f = new File("all-logs.txt").getAbsoluteFile();
		f.delete();
		action("do:showcollectlogsdialog");
		choose(f);
		// answerMessages is called on each poll with its result unused; the wait holds once the
		// file is non-empty and contains RTRV.
		waitFor("the collected logs", 30000, () -> {
			answerMessages();
			return f.length() > 0 && new String(Files.readAllBytes(f.toPath())).contains("RTRV");
		});
		waitIdle();
		answerMessages();
		assertEquals("", problems());
	}

	/** The loaded model of the pair is written to an XML file named by the NE's address. */
	@Test
	public void collectsTheDatabaseToXml() throws Exception {
		login("ne-100e.tl1");
		// Files changed more than two seconds before this moment are not taken as the export.
		long before = System.currentTimeMillis();
		action("do:collectdb");
		List<String> msg = answerMessages();
		File xml = null;
		// The export is found by its name, starting IP127-0-0-1@ and ending .xml, and by its
		// modification time; if several match, the last one listed wins.
		for (File f : new File(".").getAbsoluteFile().listFiles())
			if (f.getName().endsWith(".xml") && f.getName().startsWith("IP127-0-0-1@") && f.lastModified() >= before - 2000)
				xml = f;
		assertTrue("no XML file; " + msg, xml != null);
		String text = new String(Files.readAllBytes(xml.toPath()));
		// The export must begin with its root element and contain the serial fields of both units.
		assertTrue(text, text.startsWith("<Metalight>") && text.contains("<SN> CO0001 </SN>") && text.contains("<SN> RT0001 </SN>"));
		assertEquals("", problems());
	}

	// ---------------------------------------------------------------------------------------

	private static void login(String data) throws Exception {
		// Logs in with this data file and waits up to a minute for an attached unit and a
		// SWRELEASE node at index 0. The problems() result is ignored here, and tests assert only
		// their own later call.
		loggedIn(data);
		waitFor("the pair", 60000, () -> frame().getPairModel().getAttached() != null && node("SWRELEASE", 0) != null);
		waitIdle();
		problems();
	}

	/**
	 * Returning the button lets a one-line onEdt lambda use the click as its value.
	 */
	private static AbstractButton click(Object o, String name) throws Exception {
		AbstractButton b = field(o, name);
		b.doClick();
		return b;
	}

	private static void text(Object o, String name, String text) throws Exception {
		((JTextComponent) field(o, name)).setText(text);
	}

	private static String label(Object o, String name) throws Exception {
		return ((javax.swing.JLabel) field(o, name)).getText();
	}

	/**
	 * The localized text of a resource key, compared against what the dialogs show.
	 */
	private static String string(String key) {
		return com.selsaVo.pcgui.GlobalResources.getLocalString(key);
	}

	/** A dialog that asks nothing more runs at once after its warning: the warning is answered. */
	private static String confirm() throws Exception {
		// addAll returns true only when answerMessages gave at least one text, so the wait ends on
		// the first batch, and all gathered texts are returned joined.
		List<String> m = new ArrayList<String>();
		waitFor("the warning", 20000, () -> m.addAll(answerMessages()));
		waitIdle();
		return String.join("", m);
	}

	/** OK on a dialog whose own check refuses the input: the error messages; the dialog stays. */
	private static String refused() throws Exception {
		// OK_ACTION is fired with a null event later on the event thread, so this thread is free
		// to collect the error message it brings.
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		List<String> m = new ArrayList<String>();
		waitFor("the error message", 20000, () -> m.addAll(answerMessages()));
		waitIdle();
		// After the refusal, the current dialog must still be showing.
		assertTrue(onEdt(() -> ControlDialog.getCurrentInstance().isShowing()));
		return String.join("", m);
	}

	/** Selects the row of the entity table (field "table" of a view or dialog) whose column holds the text. */
	private static void select(Object owner, int column, String text) throws Exception {
		// Every row whose cell contains the text is selected in turn, so the last match stays
		// selected; with no match the selection is left as it was.
		onEdt(() -> {
			JTable t = field(owner, "table");
			for (int i = 0; i < t.getRowCount(); i++)
				if (String.valueOf(t.getValueAt(i, column)).contains(text))
					t.setRowSelectionInterval(i, i);
			return null;
		});
	}

	/**
	 * Returns the first window of the tech log dialog class, hidden or not, or null; that is why
	 * the caller also checks isShowing.
	 */
	private static Window techLogs() throws Exception {
		for (Window w : Window.getWindows())
			if (w instanceof com.selsaVo.pcgui.TechLogListDialog)
				return w;
		return null;
	}

	/** Picks a file in the file chooser that shows now. */
	private static void choose(File f) throws Exception {
		waitFor("a file chooser", 20000, () -> chooser() != null);
		onEdt(() -> {
			JFileChooser c = chooser();
			// setSelectedFile followed by approveSelection acts like choosing the file and
			// pressing the approve button.
			c.setSelectedFile(f);
			c.approveSelection();
			return null;
		});
		waitIdle();
	}

	private static JFileChooser chooser() throws Exception {
		return onEdt(() -> {
			// Only showing windows are searched, and the first JFileChooser found inside one is
			// returned, else null.
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					JFileChooser c = find(w, JFileChooser.class, x -> true);
					if (c != null)
						return c;
				}
			return null;
		});
	}

	/** The unit restarts: the program closes its link and, as it does after a restart, logs in again. */
	private static void restarted() throws Exception {
		// The close is awaited first; without it the login check below could pass on the old
		// session before the restart.
		waitFor("the link closed", 20000, () -> !attachedLoggedIn());
		waitFor("the new login", 90000, () -> attachedLoggedIn() && frame().getPairModel().getAttached() != null
				&& node("SWRELEASE", 0) != null);
		waitIdle();
	}

	private static DialogContent content() throws Exception {
		return field(dialog(), "content");
	}

	private static File file(String name, String text) throws Exception {
		File f = new File(name).getAbsoluteFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	private static String now() {
		// Fields are zero-padded and ordered from year to second, so neLog can compare log stamps
		// with this string as text.
		return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
	}

	/** What the attached unit logged since a time: the commands it ran, the HTTP requests. */
	private static String neLog(String since) throws Exception {
		// readAllBytes reads until the server closes the socket, and the answer is parsed only
		// after that.
		try (Socket s = new Socket("127.0.0.1", 80)) {
			s.getOutputStream().write("GET /copy-log/command.log HTTP/1.0\r\n\r\n".getBytes());
			InputStream in = s.getInputStream();
			StringBuilder sb = new StringBuilder();
			// ISO-8859-1 maps every byte to one char. Header lines fail the stamp pattern and are
			// dropped. A line stamped one second later than since compares greater and is kept.
			for (String l : new String(in.readAllBytes(), "ISO-8859-1").split("\r?\n"))
				if (l.matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d .*") && l.compareTo(since) >= 0)
					sb.append(l).append('\n');
			return sb.toString();
		}
	}
}
