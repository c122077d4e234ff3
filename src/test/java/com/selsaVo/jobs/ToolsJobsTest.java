/*
 * Drives the running client through its Tools menu against recorded NE sessions. Each test logs in
 * with a data file, opens a dialog or wizard by the action command of its menu item, works the
 * dialog's Swing components reached by field name, and waits for the result to appear. Menu and
 * window lookups (menuItem, window, button) read the component tree inside onEdt. Clicks that may
 * open a dialog or start a long step are posted with SwingUtilities.invokeLater, so the test
 * thread keeps polling. login ends by calling problems() and dropping its result, before the
 * test's own final check.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.WizardPanel;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.version.SupportItem;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The typed TL1 command, the TL1 log, the guided wizards, help and About. */
public class ToolsJobsTest {

	/** A typed command goes to the NE and its answer shows in the dialog. */
	@Test
	public void sendsATypedTl1Command() throws Exception {
		login("ne-100e.tl1");
		// The contact ends in the clock's last five decimal digits; a time ending in ...12345
		// gives ops12345. A value left on the NE by an earlier run is then unlikely to match, so
		// the later check proves this edit.
		String contact = "ops" + System.currentTimeMillis() % 100000;
		Window d = open("do:showtl1command", com.selsaVo.pcgui.TL1CommandDialog.class);
		send(d, "ED-SNMP-SYS:::c::CONTACT=" + contact);
		// The edit is checked through assertRecord with a separate retrieve command, not only
		// through the edit's own answer.
		assertRecord("RTRV-SNMP-SYS:::c", "CONTACT=" + contact);
		close(d, "jButton1");
		assertEquals("", problems());
	}

	/** The typed command: '?' is refused as it is typed, a DENY of the NE shows in the log. */
	@Test
	public void typedCommandRefusesQuestionMarkAndShowsTheDeny() throws Exception {
		login("ne-100e.tl1");
		Window d = open("do:showtl1command", com.selsaVo.pcgui.TL1CommandDialog.class);
		JTextComponent tf = field(d, "tf_command");
		// setText runs on the EDT, where the field's input rules apply.
		onEdt(() -> {
			tf.setText("RTRV-HDR?");
			return null;
		});
		// The field holds nothing afterwards, so the whole text containing '?' was refused, not
		// just the '?' character.
		assertEquals("", onEdt(tf::getText));
		// send returns only the log text added since this command. NOSUCH-9 draws a DENY, and the
		// check looks for IENE in that text.
		assertTrue(send(d, "ED-EQPT::NOSUCH-9:c::CTYPE=X").contains("IENE"));
		close(d, "jButton1");
		assertEquals("", problems());
	}

	/** Two commands sent while the worker is still busy go to the NE each in turn. */
	@Test
	public void twoCommandsSentWhileTheWorkerIsBusyEachRun() throws Exception {
		login("ne-100e.tl1");
		String contact = "ops" + System.currentTimeMillis() % 100000, location = "rack" + System.currentTimeMillis() % 100000;
		Window d = open("do:showtl1command", com.selsaVo.pcgui.TL1CommandDialog.class);
		// The latch holds the TL1 worker on a task queued ahead of both sends, so both commands
		// are typed and clicked before the worker can run either.
		CountDownLatch busy = new CountDownLatch(1);
		TL1Worker.invokeLater(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		// Both sends happen in one EDT task, so the second setText replaces the field before the
		// first command has gone out. Each click must therefore take the command text at the
		// moment it is pressed.
		onEdt(() -> {
			for (String command : new String[] {"ED-SNMP-SYS:::c::CONTACT=" + contact, "ED-SNMP-SYS:::c::LOCATION=" + location}) {
				((JTextComponent) field(d, "tf_command")).setText(command);
				((AbstractButton) field(d, "b_send")).doClick();
			}
			return null;
		});
		// Releasing the latch lets the worker run the two queued commands.
		busy.countDown();
		JTextArea log = field(d, "ta_log");
		// With limit -1, split keeps trailing empty pieces, so n occurrences of COMPLD give n+1
		// pieces. For example, "a COMPLD b COMPLD" splits into three, and length > 2 means at
		// least two answers.
		waitFor("both answers", 20000, () -> onEdt(log::getText).split("COMPLD", -1).length > 2);
		// Both fields are checked in one retrieve, showing that the second edit did not undo the
		// first.
		assertRecord("RTRV-SNMP-SYS:::c", "CONTACT=" + contact, "LOCATION=" + location);
		close(d, "jButton1");
		assertEquals("", problems());
	}

	/** The TL1 log window shows the commands and responses of the session. */
	@Test
	public void showsTheTl1Log() throws Exception {
		login("ne-100e.tl1");
		clickMenu("do:showtl1log");
		// The log window is taken from getComInstance rather than searched among the open windows.
		com.actelis.pcgui.LogWindow w = com.selsaVo.pcgui.LogWindow.getComInstance();
		waitFor("the log window", 10000, () -> onEdt(w::isShowing));
		// The SWRELEASE view's refresh is what is expected to put RTRV-COPY-REV into the log.
		show("SWRELEASE");
		action("do:refreshscreen");
		// The predicate accepts any JTextArea, so whichever one find returns is treated as the
		// log.
		JTextArea log = find(w, JTextArea.class, x -> true);
		waitFor("the refresh in the log", 10000, () -> onEdt(log::getText).contains("RTRV-COPY-REV"));
		assertTrue(onEdt(log::getText).contains("COMPLD"));
		onEdt(() -> {
			w.setVisible(false);
			return null;
		});
		assertEquals("", problems());
	}

	/** Each wizard of the Tools menu starts and walks its steps to the end, then closes. */
	@Test
	public void runsEachWizardFromTheToolsMenu() throws Exception {
		login("ne-100e.tl1");
		// Each list gives the tree node type shown at each wizard step, in order. Init starts and
		// ends on NETWORKPTP.
		assertEquals("[NETWORKPTP, SYSTEM, MGMTINTERFACES, EQUIPMENTLIST, MLPLIST, COHSL, ETHERNETPORTS, CONNECTIONS,"
				+ " VLAN, USERLIST, SETUPBACKUP, NETWORKPTP]", wizard("showwizard:Init").toString());
		// SWUpgrade returns to NETWORKPTP between two runs of three SWRELEASE steps.
		assertEquals("[NETWORKPTP, SWRELEASE, SWRELEASE, SWRELEASE, NETWORKPTP, SWRELEASE, SWRELEASE, SWRELEASE, NETWORKPTP]",
				wizard("showwizard:SWUpgrade").toString());
		// A second data file gives another unit, where InitCPE only has to walk more than two
		// steps.
		login("ne-1300.tl1");
		assertTrue(wizard("showwizard:InitCPE").size() > 2);
		// Any answer message shown during the wizards is joined into the expected-empty string, so
		// the failure shows its text.
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** A wizard's network view leads nowhere: its units' title and session links are off too. */
	@Test
	public void wizardNetworkViewHasNoLinks() throws Exception {
		login("ne-100e.tl1");
		clickMenu("showwizard:Init");
		waitFor("the wizard start dialog", 20000, () -> button("Start") != null);
		// Start is posted with invokeLater rather than clicked inside onEdt, so the test thread is
		// not held while the wizard starts.
		SwingUtilities.invokeLater(button("Start")::doClick);
		WizardPanel p = frame().getWizardPanel();
		// The finally closes the wizard even when the assertion fails, so the next test does not
		// begin inside it.
		try {
			waitFor("the wizard", 30000, () -> onEdt(() -> p.isShowing()));
			waitIdle();
			// p_COPTPOnlyData is read from the current view. Both of its ActionLabel fields must
			// have linking off.
			Object co = field(view(), "p_COPTPOnlyData");
			assertFalse(onEdt(() -> ((ActionLabel) field(co, "l_TitleTid")).isLinkingEnabled()
					|| ((ActionLabel) field(co, "l_Session")).isLinkingEnabled()));
		} finally {
			onEdt(() -> {
				((AbstractButton) field(p, "b_close")).doClick();
				return null;
			});
			waitIdle();
		}
		assertEquals("", problems() + String.join("", answerMessages()));
	}

	/** The incremental wizard needs feature 47; none of these units has it, so the menu leaves it out. */
	@Test
	public void incrementalWizardIsOfferedOnlyWithItsFeature() throws Exception {
		login("ne-100e.tl1");
		// The attached unit's model reports INCREMENT_WIZARD as unsupported. menuItem then finds
		// no top-level item with that command.
		assertFalse(frame().getPairModel().getAttached().isSupported(SupportItem.INCREMENT_WIZARD));
		assertEquals(null, menuItem("showwizard:Incremental"));
		assertTrue(menuItem("showwizard:Init") != null);
	}

	/** Collecting all logs needs admin rights: an operator finds the Tools item disabled. */
	@Test
	public void logCollectionIsForAdminsOnly() throws Exception {
		login("ne-100e.tl1");
		// With the first login the item is enabled; after logging in again as oper it must be
		// disabled.
		assertTrue(onEdt(menuItem("do:showcollectlogsdialog")::isEnabled));
		disconnect();
		ProgramRun.login("oper", "oper1");
		// Waits up to 60 s for both the login flag and an attached unit before the menu is read.
		waitFor("the operator's login", 60000, () -> attachedLoggedIn() && frame().getPairModel().getAttached() != null);
		waitIdle();
		assertFalse(onEdt(menuItem("do:showcollectlogsdialog")::isEnabled));
		// The typed TL1 command stays enabled for the operator, so the disabled item reflects a
		// rights check, not a menu-wide one.
		assertTrue(onEdt(menuItem("do:showtl1command")::isEnabled));
		disconnect();
	}

	/** About shows the release; help looks for the Windows help viewer, which Linux lacks. */
	@Test
	public void showsAboutAndHelp() throws Exception {
		login("ne-100e.tl1");
		clickMenu("do:showabout");
		waitFor("the About dialog", 10000, () -> about() != null);
		Window a = about();
		// text(a) is the failure message, so a failing run shows what the dialog held.
		assertTrue(text(a), text(a).contains("Release "));
		close(a, "dialogButton1");
		// Help starts the Windows help viewer (hh.exe on the library path, else Explorer in the
		// Documentation\help folder); on Linux the launch fails and the exception handler logs it
		ExcHandler.setSaveToLogEnabled(true);
		try {
			clickMenu("do:showhelp");
			// The expected problem is the failed fallback launch, whose text names Explorer.exe.
			assertTrue(problems().contains("Explorer.exe"));
			// the handler closes the log file after its entry
			waitFor("the log file closed", 10000, () -> {
				// /proc/self/fd holds one link per open descriptor of this JVM. Resolving each
				// shows whether exceptions.log is still open, a check that works only on Linux.
				for (File fd : new File("/proc/self/fd").listFiles())
					if (fd.getCanonicalPath().endsWith("exceptions.log"))
						return false;
				return true;
			});
		} finally {
			ExcHandler.setSaveToLogEnabled(false);
		}
		// Only answer messages must be empty here, since problems() already carried the expected
		// launch failure.
		assertEquals("", String.join("", answerMessages()));
	}

	// ---------------------------------------------------------------------------------------

	private static void login(String data) throws Exception {
		loggedIn(data);
		// Waits until a unit is attached and node("SWRELEASE", 0) finds something, before the
		// tests navigate the tree.
		waitFor("the pair", 60000, () -> frame().getPairModel().getAttached() != null && node("SWRELEASE", 0) != null);
		waitIdle();
		problems();
	}

	/** Runs a wizard from its menu item: Start, then Next through its steps; the tree node of each step. */
	private static List<String> wizard(String command) throws Exception {
		clickMenu(command);
		waitFor("the wizard start dialog", 20000, () -> button("Start") != null);
		SwingUtilities.invokeLater(button("Start")::doClick);
		WizardPanel p = frame().getWizardPanel();
		waitFor("the wizard", 30000, () -> onEdt(() -> p.isShowing()));
		AbstractButton next = field(p, "b_next");
		// The wizard must open with its buttons labelled Next and Close.
		assertEquals("Next Close", next.getText() + " " + ((AbstractButton) field(p, "b_close")).getText());
		List<String> steps = new ArrayList<String>();
		// Walks at most 30 pages, stopping early at the first page whose Next is disabled, which
		// is taken as the last step.
		for (int i = 0; i < 30; i++) {
			waitIdle();
			answerMessages();
			JEditorPane page = find(p, JEditorPane.class, x -> true);
			// Waits for HTML body text in the page so the step has loaded before its type is
			// recorded.
			waitFor("the page", 20000, () -> onEdt(page::getText).contains("<body"));
			steps.add(view().getModel().getTypeSpecifier().toString());
			if (!onEdt(next::isEnabled))
				break;
			// Next is posted with invokeLater; the next pass's waitIdle lets the click finish.
			SwingUtilities.invokeLater(next::doClick);
		}
		onEdt(() -> {
			((AbstractButton) field(p, "b_close")).doClick();
			return null;
		});
		waitIdle();
		// After Close the wizard panel must be hidden and the frame's menu present again.
		assertTrue(onEdt(() -> !p.isShowing() && frame().getMenu() != null));
		return steps;
	}

	private static JMenuItem menuItem(String command) throws Exception {
		return onEdt(() -> {
			javax.swing.JMenuBar bar = com.selsaVo.pcgui.GlobalResources.getComTopFrame().getJMenuBar();
			// Only the direct items of each top menu are searched, so an item inside a submenu is
			// not found. getMenu gives null for a bar component that is not a JMenu, and that
			// entry is skipped.
			for (int i = 0; i < bar.getMenuCount(); i++)
				if (bar.getMenu(i) != null)
					for (java.awt.Component c : bar.getMenu(i).getMenuComponents())
					if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()))
						return (JMenuItem) c;
			return null;
		});
	}

	private static void clickMenu(String command) throws Exception {
		JMenuItem m = menuItem(command);
		// Fails with the command in the message when the item is absent or disabled, instead of
		// clicking nothing.
		assertTrue(command + " enabled", m != null && onEdt(m::isEnabled));
		// Posted with invokeLater because the item may open a modal dialog, whose setVisible would
		// block a synchronous caller.
		SwingUtilities.invokeLater(m::doClick);
		waitIdle();
	}

	private static Window open(String command, Class<? extends Window> type) throws Exception {
		clickMenu(command);
		// window(type) is asked again after the wait, so the window returned is the one showing at
		// that moment.
		waitFor(type.getSimpleName(), 10000, () -> window(type) != null);
		return window(type);
	}

	private static Window window(Class<? extends Window> type) throws Exception {
		return onEdt(() -> {
			// Returns the first showing window of the type in getWindows order. A hidden window of
			// the same type that is still around is skipped.
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return w;
			return null;
		});
	}

	private static Window about() throws Exception {
		return window(com.selsaVo.pcgui.AboutDialog.class);
	}

	private static AbstractButton button(String text) throws Exception {
		return onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					// The text must match exactly and the button itself must be showing, so a
					// hidden Start button inside a showing window is ignored.
					AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
					if (b != null)
						return b;
				}
			return null;
		});
	}

	/** Types a command and presses Send; the text the dialog's log shows for it once answered. */
	private static String send(Window d, String command) throws Exception {
		JTextArea log = field(d, "ta_log");
		// from marks the log's length before sending, so only text added by this command is
		// searched and returned. For example, a 120-character log makes the answer start at index
		// 120.
		int from = onEdt(log::getText).length();
		onEdt(() -> {
			((JTextComponent) field(d, "tf_command")).setText(command);
			((AbstractButton) field(d, "b_send")).doClick();
			return null;
		});
		// (?s) lets . match newlines, so COMPLD or DENY anywhere in multi-line added text ends the
		// wait.
		waitFor("the answer", 20000, () -> onEdt(log::getText).substring(from).matches("(?s).*(COMPLD|DENY).*"));
		return onEdt(log::getText).substring(from);
	}

	private static void close(Window w, String button) throws Exception {
		onEdt(() -> {
			((AbstractButton) field(w, button)).doClick();
			return null;
		});
		waitIdle();
	}
}
