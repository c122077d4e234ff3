/*
 * Drives one instance of the program and one NE process for the whole test JVM, keeping in static
 * fields which data file the NE runs and whether the program has been started. loggedIn starts or
 * reuses the NE on port 3082, starts the program once, fills the login dialog and waits until the
 * attached unit, the login thread and the tree are ready. The other helpers find nodes, views,
 * buttons and private fields, run code on the event thread, poll conditions and wait for the event
 * queue and ProcessWindow workers to settle. tl1 and record talk to the NE on a separate socket,
 * so tests can check the NE's state independently of the program. problems gathers exceptions the
 * program logged or that no thread caught since the previous call.
 */
package com.selsaVo.jobs;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.LoginDialog;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.TopFrame;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

/**
 * Runs the program as a user does, in this JVM: the NE stand-in in its own process on this
 * machine, the program's own start (CommonTopFrameStarter.main), its login dialog, its views and
 * dialogs. One program per JVM; each test class asks for the data file it needs.
 */
public final class ProgramRun {

	/**
	 * The running NE process, or null when none has been started or it was stopped.
	 */
	private static Process ne;
	/**
	 * Data file the running NE was started with; disconnect and stopNE set it to null, so the next
	 * loggedIn starts the NE afresh.
	 */
	private static String neData;
	/**
	 * Set once the program's main has run; it is never reset, since the program is started only
	 * once per JVM.
	 */
	private static boolean started;
	/**
	 * Throwables no thread caught, guarded by synchronizing on the list itself because the handler
	 * runs on whatever thread failed.
	 */
	private static final List<Throwable> uncaught = new ArrayList<Throwable>();
	/**
	 * Byte offset in exceptions.log up to which problems has already reported text.
	 */
	private static long logMark;

	private ProgramRun() {
	}

	static File base() {
		// Falls back to the parent directory when the basedir property is not set.
		return new File(System.getProperty("basedir", ".."));
	}

	/** The stand-in runs the data file; the program is started and logged in as admin to it. */
	public static synchronized void loggedIn(String data) throws Exception {
		// Reuses the session when the NE already runs this data file and the attached unit is
		// still logged in.
		if (data.equals(neData) && attachedLoggedIn())
			return;
		if (started && GlobalResources.getTopFrame() != null)
			disconnect();
		// The NE is started before the program so that it is accepting connections when the login
		// is sent.
		startNE(data);
		startProgram();
		login("admin", "admin1");
		awaitLogin(data);
	}

	/** Connect > Disconnect, then Connect and the login dialog again, to the same running stand-in. */
	public static synchronized void relogin() throws Exception {
		// disconnect clears neData, so it is saved here and restored afterward: the same NE
		// process keeps running with the same data.
		String data = neData;
		disconnect();
		neData = data;
		login("admin", "admin1");
		awaitLogin(data);
	}

	private static void awaitLogin(String data) throws Exception {
		waitFor("logged in to " + data, 90000, ProgramRun::attachedLoggedIn);
		// the pair is read, and the peer logged in, before the program's login thread ends
		waitFor("the login thread", 90000, () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("Login") && t.isAlive()));
		// More than three nodes are required, so a tree that holds only its first few nodes is not
		// taken as built.
		waitFor("the pair tree", 60000, () -> onEdt(() -> frame() != null && frame().getTreePanel() != null)
				&& nodes().size() > 3);
		waitIdle();
	}

	static boolean attachedLoggedIn() {
		TopFrame f = GlobalResources.getTopFrame();
		return f != null && f.getPairModel() != null
				&& f.getPairModel().getAttachedStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/** Starts the NE stand-in on this machine with one of stubs/standin/data/. */
	public static synchronized void startNE(String data) throws Exception {
		stopNE();
		// Runs the NE with the same Java installation and class path as the tests.
		String java = System.getProperty("java.home") + "/bin/java";
		ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"standin.ne.StandInNE", new File(base(), "stubs/standin/data/" + data).getPath());
		// stdout and stderr of the NE both go to standin.log in the working directory.
		pb.redirectErrorStream(true).redirectOutput(new File("standin.log"));
		ne = pb.start();
		neData = data;
		// Polls until port 3082 accepts a connection; try-with-resources closes the probe socket
		// at once.
		waitFor("the NE stand-in", 20000, () -> {
			try (Socket s = new Socket("127.0.0.1", 3082)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	public static synchronized void stopNE() throws Exception {
		if (ne != null) {
			ne.destroy();
			// Waits until the process has ended, so a new one is not started while the old one is
			// still exiting.
			ne.waitFor();
			ne = null;
			neData = null;
		}
	}

	/** Types a line on the stand-in's standard input (alarm, clear, pm: see standin.ne.Reports). */
	public static void standIn(String line) throws Exception {
		// The newline ends the line for the NE's reader; flush sends it at once.
		ne.getOutputStream().write((line + "\n").getBytes());
		ne.getOutputStream().flush();
	}

	/** The program's own start, once per JVM; its login dialog then waits. */
	static synchronized void startProgram() throws Exception {
		if (started)
			return;
		new File("lock").delete();
		// Every uncaught throwable is stored for problems and also printed.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (e instanceof ThreadDeath)
				return; // a stopped thread, as the default handler sees it
			synchronized (uncaught) {
				uncaught.add(e);
			}
			e.printStackTrace();
		});
		// Set before the program's main runs, so the program sees it at start.
		System.setProperty("javax.comm.ports", "COM1=127.0.0.1:3083");
		// -exctofile: the exceptions the program handles go to exceptions.log, where problems() reads them
		CommonTopFrameStarter.main(new String[] {"-exctofile"});
		// Set only after main has returned, so an exception from main leaves it false.
		started = true;
		// The hook kills the NE process when the JVM exits, so it does not outlive the test run.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (ne != null)
				ne.destroy();
		}));
	}

	/** Fills the login dialog for a TCP login and presses its OK. */
	public static void login(String user, String password) throws Exception {
		// On the first start the login dialog is already showing; afterward it is opened through
		// the Controller action.
		if (frame() != null && !onEdt(() -> LoginDialog.getInstance().isVisible()))
			action("do:logindialog");
		waitFor("the login dialog", 30000, () -> onEdt(() -> LoginDialog.getInstance().isVisible()));
		onEdt(() -> {
			LoginDialog d = LoginDialog.getInstance();
			button(d, "TCP").doClick();
			d.tcpaddr_field.setSelectedItem("127.0.0.1");
			d.tf_attuser.setText(user);
			d.tf_attpass.setText(password);
			// Clicks only when the box is unchecked, so the box ends up checked whatever state it
			// had.
			if (!d.cb_useattach.isSelected())
				d.cb_useattach.doClick();
			return null;
		});
		// The OK click is queued rather than run with invokeAndWait, so this method returns at
		// once; callers wait for the login result themselves.
		SwingUtilities.invokeLater(() -> button(LoginDialog.getInstance(), "OK").doClick());
	}

	/** Connect > Disconnect, as the menu does it. */
	public static void disconnect() throws Exception {
		action("do:disconnect");
		waitFor("disconnect", 30000, () -> !attachedLoggedIn());
		// A later loggedIn therefore starts the NE process again instead of reusing it.
		neData = null;
		waitIdle();
	}

	/**
	 * What went wrong since the last call: exceptions the program logged to exceptions.log and
	 * exceptions no thread caught. Empty when all went well.
	 */
	public static String problems() throws Exception {
		StringBuilder sb = new StringBuilder();
		File log = new File("exceptions.log");
		// A file shorter than the mark has been replaced or emptied, so reading starts over: with
		// a mark of 500 and a file of 200 bytes, all 200 are read.
		if (log.length() < logMark)
			logMark = 0;
		if (log.length() > logMark) {
			byte[] all = java.nio.file.Files.readAllBytes(log.toPath());
			sb.append(new String(all, (int) logMark, all.length - (int) logMark));
			// Moving the mark means each logged line is reported only once.
			logMark = all.length;
		}
		synchronized (uncaught) {
			for (Throwable t : uncaught) {
				java.io.StringWriter w = new java.io.StringWriter();
				t.printStackTrace(new java.io.PrintWriter(w));
				sb.append(w);
			}
			// Cleared after reading, so uncaught exceptions are also reported only once.
			uncaught.clear();
		}
		return sb.toString().trim();
	}

	/** After a DENY of the NE: the program's handler logs the failed operation. */
	public static void assertDenialLogged() throws Exception {
		StringBuilder p = new StringBuilder();
		// Each problems call consumes what it returns, so the text of every poll is appended to p
		// and the markers are looked for in the whole.
		waitFor("the denial logged", 10000, () -> p.append(problems()).indexOf("IEAE") >= 0
				|| p.indexOf("OperationFailedException") >= 0);
	}

	public static TopFrame frame() {
		return GlobalResources.getTopFrame();
	}

	/** Runs an action command through the program's Controller, from the event thread. */
	public static void action(String command) throws Exception {
		action(command, frame().getTreePanel());
	}

	public static void action(String command, Component source) throws Exception {
		// The action is queued on the event thread, and waitIdle then lets it and any workers it
		// starts finish.
		SwingUtilities.invokeLater(() -> frame().getController()
				.actionPerformed(new java.awt.event.ActionEvent(source, 0, command)));
		waitIdle();
	}

	/** Selects the tree node of this type (the nth of them, from 0) and waits for its view. */
	public static ConfigView show(String type, int nth) throws Exception {
		// node reads the tree on the event thread through nodes.
		ConfigScreenModel m = onEdt(() -> node(type, nth));
		if (m == null)
			fail("no tree node " + type + " #" + nth);
		onEdt(() -> {
			frame().navigate(m, true);
			return null;
		});
		waitFor("the view of " + type, 20000,
				() -> onEdt(() -> view() != null && view().getModel() == m));
		waitIdle();
		return view();
	}

	public static ConfigView show(String type) throws Exception {
		return show(type, 0);
	}

	public static ConfigView view() {
		// null while no network element is loaded, for instance after a disconnect.
		return frame().getVersionNetworkElement() == null ? null
				: ((com.selsaVo.pcgui.ConfigScreenPanel) frame().getVersionNetworkElement()
						.getConfigScreenPanel()).getCurrentView();
	}

	/** Every node of the pair tree, in tree order. */
	public static List<ConfigScreenModel> nodes() throws Exception {
		return onEdt(() -> {
			List<ConfigScreenModel> all = new ArrayList<ConfigScreenModel>();
			TreeModel tm = frame().getTreePanel().getTree().getModel();
			collect(tm, tm.getRoot(), all);
			return all;
		});
	}

	private static void collect(TreeModel tm, Object node, List<ConfigScreenModel> all) {
		// Pre-order walk: a node comes before its children, which gives tree order.
		all.add((ConfigScreenModel) node);
		for (int i = 0; i < tm.getChildCount(node); i++)
			collect(tm, tm.getChild(node, i), all);
	}

	static ConfigScreenModel node(String type, int nth) throws Exception {
		for (ConfigScreenModel m : nodes())
			if (m.getTypeSpecifier().toString().equalsIgnoreCase(type) && nth-- == 0)
				return m;
		return null;
	}

	/** Presses the button of the current view that fires this action command (or starts with it). */
	public static void press(String commandStart) throws Exception {
		AbstractButton b = onEdt(() -> find(view(), AbstractButton.class,
				x -> x.getActionCommand() != null && x.getActionCommand().startsWith(commandStart)));
		if (b == null)
			fail("no button " + commandStart + " on " + view().getClass().getSimpleName());
		// The click is queued because it may open a modal dialog, which would block the test
		// thread if run with invokeAndWait.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Waits for the ControlDialog a button opened. */
	public static ControlDialog dialog() throws Exception {
		// Polls until a ControlDialog is current and on screen.
		waitFor("a dialog", 30000, () -> onEdt(() -> ControlDialog.getCurrentInstance() != null
				&& ControlDialog.getCurrentInstance().isShowing()));
		waitIdle();
		return ControlDialog.getCurrentInstance();
	}

	/** Presses OK of the current ControlDialog; warnings that follow are answered with their first button. */
	public static void ok() throws Exception {
		// The dialog is captured before OK, so the close check follows that instance even if
		// another one becomes current.
		ControlDialog d = ControlDialog.getCurrentInstance();
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		waitFor("the dialog to close", 60000, () -> {
			// Each poll answers warnings that OK brought up, which the dialog may wait for before
			// it closes.
			answerMessages();
			return onEdt(() -> !d.isShowing());
		});
		waitIdle();
	}

	/** Closes the current ControlDialog with Cancel. */
	public static void cancel() throws Exception {
		// Does not wait for the dialog to close; waitIdle only drains the queue.
		SwingUtilities.invokeLater(() -> ControlDialog.CANCEL_ACTION.actionPerformed(null));
		waitIdle();
	}

	/** Presses the first button of each message dialog that shows (Yes/OK). */
	public static List<String> answerMessages() throws Exception {
		List<String> texts = new ArrayList<String>();
		for (Window w : onEdt(() -> Window.getWindows())) {
			if (w instanceof com.selsaVo.pcgui.MessageDialog && w.isShowing()) {
				texts.add(onEdt(() -> text((Container) w)));
				// The first showing button in component order is pressed, which is taken to be Yes
				// or OK.
				AbstractButton b = onEdt(() -> find((Container) w, AbstractButton.class, x -> x.isShowing()));
				if (b != null)
					SwingUtilities.invokeLater(b::doClick);
			}
		}
		return texts;
	}

	/** Modal dialogs other than the ControlDialog that are showing now. */
	public static List<Dialog> otherDialogs() throws Exception {
		return onEdt(() -> {
			List<Dialog> l = new ArrayList<Dialog>();
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && w != ControlDialog.getCurrentInstance()
						&& w != LoginDialog.getInstance())
					l.add((Dialog) w);
			return l;
		});
	}

	/** All the text of the labels and fields in a container. */
	public static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : c.getComponents()) {
			if (x instanceof javax.swing.JLabel)
				sb.append(((javax.swing.JLabel) x).getText()).append('\n');
			else if (x instanceof javax.swing.text.JTextComponent)
				sb.append(((javax.swing.text.JTextComponent) x).getText()).append('\n');
			else if (x instanceof AbstractButton)
				sb.append(((AbstractButton) x).getText()).append('\n');
			// A JLabel is also a Container, so the walk goes through every component's children as
			// well, depth-first.
			if (x instanceof Container)
				sb.append(text((Container) x));
		}
		return sb.toString();
	}

	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		for (Component x : c.getComponents()) {
			// Depth-first: a component is tested before its children, and the first match is
			// returned.
			if (type.isInstance(x) && p.test(type.cast(x)))
				return type.cast(x);
			if (x instanceof Container) {
				T t = find((Container) x, type, p);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** A field of an object (a widget of a dialog content, say), by name. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// Walks up through the superclasses, because a widget may be declared in a parent content
		// class.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Lets private fields be read.
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static <T> T onEdt(Callable<T> c) throws Exception {
		// Called directly on the event thread, where invokeAndWait would throw an Error.
		if (SwingUtilities.isEventDispatchThread())
			return c.call();
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> e = new AtomicReference<Exception>();
		// Exceptions from the callable are carried back and rethrown on the calling thread; Errors
		// such as a failed assertion are not caught here and reach invokeAndWait, which wraps them
		// in InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception x) {
				e.set(x);
			}
		});
		if (e.get() != null)
			throw e.get();
		return r.get();
	}

	public interface Check {
		boolean ok() throws Exception;
	}

	public static void waitFor(String what, long ms, Check c) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before the deadline, so one that becomes true at the last poll
		// still passes; polls are 100 ms apart.
		while (!c.ok()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}

	/** Lets queued events and the program's ProcessWindow workers finish. */
	public static void waitIdle() throws Exception {
		// Three empty round trips through the event queue, 150 ms apart, let events posted by
		// earlier events run as well.
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(() -> {
			});
			Thread.sleep(150);
		}
		// A showing ProcessWindow means a program worker is still busy.
		waitFor("the program's workers", 60000, () -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof com.selsaVo.pcgui.ProcessWindow && w.isShowing())
					return false;
			return true;
		}));
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/**
	 * Sends one TL1 command to the stand-in on a link of its own (logged in as admin) and returns
	 * the quoted lines of the answer, without their quotes; the answer's DENY code comes back as
	 * a line "DENY <code>".
	 */
	public static List<String> tl1(String command) throws Exception {
		try (Socket s = new Socket("127.0.0.1", 3082)) {
			s.setSoTimeout(15000);
			OutputStream out = s.getOutputStream();
			InputStream in = s.getInputStream();
			// Every command runs on a new socket, so it logs in as admin first.
			out.write(("act-user::admin:P1::admin1;").getBytes());
			read(in);
			// A peer-targeted command needs its own act-user on the peer.
			if (command.contains(":PEER:")) {
				out.write(("act-user:PEER:admin:P2::admin1;").getBytes());
				read(in);
			}
			out.write((command.endsWith(";") ? command : command + ";").getBytes());
			String answer = read(in);
			List<String> lines = new ArrayList<String>();
			String[] rows = answer.split("\r?\n");
			for (int i = 0; i < rows.length; i++) {
				String t = rows[i].trim();
				if (t.startsWith("\"") && t.endsWith("\"") && t.length() > 1)
					lines.add(t.substring(1, t.length() - 1));
				else if (t.matches("M\\s+\\S+\\s+DENY") && i + 1 < rows.length)
					lines.add("DENY " + rows[i + 1].trim());
			}
			return lines;
		}
	}

	private static String read(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		while (true) {
			int c = in.read();
			if (c < 0)
				return sb.toString();
			sb.append((char) c);
			// A response ends with a semicolon that opens its own line, so a semicolon inside the
			// text does not end the read. End of stream also ends it.
			if (c == ';' && sb.length() > 1 && sb.charAt(sb.length() - 2) == '\n')
				return sb.toString();
		}
	}

	/** The record lines of a RTRV whose text holds every one of these parts. */
	public static String record(String command, String... parts) throws Exception {
		for (String l : tl1(command)) {
			boolean all = true;
			// A line counts only if it holds every part; with no parts, the first line of the
			// answer is returned.
			for (String p : parts)
				all &= l.contains(p);
			if (all)
				return l;
		}
		return null;
	}

	public static void assertRecord(String command, String... parts) throws Exception {
		// On failure the message carries the whole answer, read with a second RTRV.
		assertTrue(command + " has no line with " + String.join(", ", parts) + ": " + tl1(command),
				record(command, parts) != null);
	}
}
