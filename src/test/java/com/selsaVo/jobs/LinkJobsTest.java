/*
 * These tests cover the link jobs on the Ethernet pair. Each shows a tree node, opens its dialog
 * through a DLG action, changes widgets on the event thread with set(Edit), presses OK, and checks
 * the NE records and the commands that went out. sent() reads both units' logs and returns only
 * lines it has not returned before. pairShown calls it once so that later calls in a test show
 * only what that test caused. refused() handles dialogs whose own check rejects OK. The static
 * helpers here are also imported by PmJobsTest.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.*;

import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.view.MultipleEntitiesDialogContent;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Link jobs on the Ethernet pair (ne-100e.tl1): the HSL, its calibration, the MLPs, the
 * Ethernet connection and the MLP/HSL PM statistics, each from its tree node through its view and
 * dialog to the stand-in and back.
 */
public class LinkJobsTest {

	/**
	 * Prefix of the invokedialog action names; a test appends the content class name, relative to
	 * the view package.
	 */
	static final String DLG = "invokedialog:com.selsaVo.pcgui.view.";

	@Before
	public void pair() throws Exception {
		pairShown("ne-100e.tl1", "COHSL");
	}

	/** The pair of the data file logged in, its tree holding the node and its RT logged in; no dialog open, logs read. */
	static void pairShown(String data, String node) throws Exception {
		loggedIn(data);
		waitFor("the pair tree", 30000, () -> node(node, 0) != null);
		waitFor("the RT", 90000, () -> frame().getPairModel().getPeerStatus() == NEConnectionStatus.LOGGED_IN);
		if (ControlDialog.getCurrentInstance() != null)
			cancel();
		problems();
		sent();
	}

	/**
	 * HSL Config turns the sealing current over (a system setting on this pair, so no
	 * ED-HSL goes out); HSL params, whose view button is never placed, shows the NE's target.
	 */
	@Test
	public void configureTheHsl() throws Exception {
		show("COHSL");
		press(DLG + "MultipleEntitiesDialogContent");
		MultiValueCheckBox seal = field(inner(dialog()), "ch_sealing");
		// Turns the current sealing state over, so the test always changes it.
		boolean on = !onEdt(() -> seal.isSelected());
		set(() -> seal.setSelected(on));
		ok();
		// The sealing current is read back from the system record as SEALCURR=Y or N.
		assertRecord("RTRV-SYS:::c", "SEALCURR=" + (on ? "Y" : "N"));
		assertEquals(GlobalResources.getLocalString(on ? "COHSLView.Value.Mode.ON" : "COHSLView.Value.Mode.OFF"),
				onEdt(() -> ((JLabel) field(view(), "v_sealcurr")).getText()));
		// The last sent() call was in pairShown, so this covers every command the test has sent so
		// far.
		assertFalse(sent().contains("ED-HSL"));
		// The view's first child is passed as the event source so the action opens the params
		// dialog directly.
		action(DLG + "dialog.HSLParamsDialogContent", view().getComponent(0));
		ControlDialog d = dialog();
		// Keeps only the digits after BWTARGET=, so "…BWTARGET=8000,…" gives "8000". The %,d
		// format then groups it by the default locale, for example 8,000 kbps.
		String bw = record("RTRV-HSL::HSL-1:c", "BWTARGET").replaceAll(".*BWTARGET=(\\d+).*", "$1");
		assertTrue(onEdt(() -> text(d)).contains(String.format("%,d kbps", Integer.parseInt(bw))));
		cancel();
		assertEquals("", problems());
	}

	/** Calibrate to a new bandwidth target, Diagnostics, and Force calibration (hidden until calibration is pending). */
	@Test
	public void calibrateTheHsl() throws Exception {
		show("COHSL");
		press(DLG + "dialog.HSLInitDialogContent");
		JTextField bw = field(field(dialog(), "content"), "tf_bwtarget");
		// Alternates the target between 8000 and 7000, so OK always sends a new value.
		String target = onEdt(() -> bw.getText()).equals("8000") ? "7000" : "8000";
		set(() -> bw.setText(target));
		ok();
		assertRecord("RTRV-HSL::HSL-1:c", "BWTARGET=" + target);
		assertTrue(sent().contains("INIT-HSL::HSL-1"));
		show("COHSL");
		press(DLG + "dialog.CancelInitHSLDialogContent");
		// Waits until answerMessages reports that it answered a message, then lets the event
		// thread settle.
		waitFor("the warning", 20000, () -> !answerMessages().isEmpty());
		waitIdle();
		// Force calibration is invoked with b_startCalib as the event source, since the button is
		// hidden until calibration is pending.
		action(DLG + "dialog.ForceInitHSLDialogContent", (Component) field(view(), "b_startCalib"));
		waitFor("the warning", 20000, () -> !answerMessages().isEmpty());
		waitIdle();
		String s = sent();
		assertTrue(s, s.contains("CANC-INIT-HSL::HSL-1") && s.contains("FORCE-INIT-HSL::HSL-1"));
		assertEquals("", problems());
	}

	/**
	 * MLP Config -> a new circuit id -> the NE and the view; MLP details (its view button
	 * is never placed) and the MLP list details show the NE's MLPs.
	 */
	@Test
	public void configureAnMlp() throws Exception {
		show("MLPVIEW", 1);
		press(DLG + "MultipleEntitiesDialogContent");
		JTextField id = field(inner(dialog()), "tf_circuitID");
		// The circuit id is "c" plus the last five digits of the millisecond clock; for example
		// 1712345678901 gives c78901.
		String v = "c" + System.currentTimeMillis() % 100000;
		set(() -> id.setText(v));
		ok();
		assertRecord("RTRV-MLP::MLP-1-2:c", "CKTID=" + v);
		assertTrue(text(view()).contains(v));
		action(DLG + "dialog.MLPDetailsDialog", view().getComponent(0));
		assertTrue(screen(dialog()).contains("MLP-1-2"));
		cancel();
		show("MLPLIST");
		press(DLG + "dialog.MLPListDetailsDialogContent");
		assertTrue(screen(dialog()).contains("MLP-1-8"));
		cancel();
		assertEquals("", problems());
	}

	/** The Ethernet connection's bandwidth; one off the 100 kbps step is refused by the dialog. */
	@Test
	public void configureTheEthernetConnection() throws Exception {
		show("CONNECTIONS");
		press(DLG + "MultipleEntitiesDialogContent");
		JTextField bw = field(inner(dialog()), "tf_bwreq");
		// v alternates between 3000 and 2000; 1050 is tried first because it is not a multiple of
		// 100.
		String v = onEdt(() -> bw.getText()).equals("3000") ? "2000" : "3000";
		set(() -> bw.setText("1050"));
		refused();
		assertFalse(sent().contains("ED-CONN"));
		set(() -> bw.setText(v));
		ok();
		assertRecord("RTRV-CONN-ETH:::c", "BWREQ=" + v);
		assertEquals("", problems());
	}

	/** HSL, MLP and MLP list PM statistics show the NE's counters; OK resets them. */
	@Test
	public void mlpAndHslPmStatistics() throws Exception {
		// Each row holds the tree node, the child index, the PM dialog class, the retrieve command
		// and the counter key.
		String[][] ways = { { "COHSL", "0", "HslPmStatsDialogContent", "RTRV-PMSTATS-HSL::HSL-1:c", "ES=" },
				{ "MLPVIEW", "0", "MLPPMDialogContent", "RTRV-PMSTATS-MLP::MLP-1-1:c", "SES=" },
				{ "MLPLIST", "0", "MLPListPMDialogContent", "RTRV-PMSTATS-MLP:::c", "SES=" } };
		for (String[] w : ways) {
			// Turns the retrieve into an edit that seeds the counter with 97; for example the
			// first row gives ED-PMSTATS-HSL::HSL-1:c:::ES=97.
			tl1(w[3].replace("RTRV", "ED") + ":::" + w[4] + "97");
			show(w[0], Integer.parseInt(w[1]));
			press(DLG + "dialog." + w[2]);
			ControlDialog d = dialog();
			assertTrue(w[2], screen(d).contains("97"));
			// OK is queued on the event thread and the dialog stays open, so its screen can be
			// checked again once the counters have been reset.
			SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
			waitIdle();
			assertFalse(w[2], screen(d).contains("97"));
			cancel();
			assertRecord(w[3], w[4] + "0");
		}
		assertEquals("", problems());
	}

	/**
	 * MLP rules: disabling an MLP that carries the HSL is refused by the dialog; "apply also to
	 * RT" sends the circuit id to both units.
	 */
	@Test
	public void mlpDisableIsRefusedAndApplyToRtEditsBothUnits() throws Exception {
		show("MLPVIEW", 4);
		press(DLG + "MultipleEntitiesDialogContent");
		ControlDialog d = dialog();
		MultiValueCheckBox en = field(field(d, "content"), "mc_enabled");
		set(() -> en.setSelected(Boolean.FALSE));
		assertTrue(refused().contains(GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPs")));
		assertFalse(sent().contains("DLT-MLP"));
		String v = "b" + System.currentTimeMillis() % 100000;
		Object c = inner(d);
		set(() -> {
			en.setSelected(Boolean.TRUE);
			((JTextField) field(c, "tf_circuitID")).setText(v);
			((MultiValueCheckBox) field(c, "ch_ApplyToPeer")).setSelected(true);
		});
		ok();
		assertRecord("RTRV-MLP::MLP-1-5:c", "CKTID=" + v);
		assertRecord("RTRV-MLP:PEER:MLP-1-5:c", "CKTID=" + v);
		assertEquals("", problems());
	}

	/**
	 * Returns the dialog's inner content, when its content field holds a
	 * MultipleEntitiesDialogContent.
	 */
	static Object inner(ControlDialog d) throws Exception {
		return ((MultipleEntitiesDialogContent) field(d, "content")).getInnerContent();
	}

	/** Presses OK of a dialog whose own check refuses it: returns the message, which is answered. */
	static String refused() throws Exception {
		// OK is queued rather than awaited, since the refusal message has to be answered while the
		// dialog is still up.
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		java.util.List<String> m = new java.util.ArrayList<String>();
		// addAll returns true once a message has been answered, which ends the first wait; the
		// second wait lasts until no message remains.
		waitFor("the refusal", 20000, () -> m.addAll(answerMessages()));
		waitFor("the message to close", 20000, () -> answerMessages().isEmpty());
		waitIdle();
		return m.get(0).trim();
	}

	/** The texts of a container's labels, fields, buttons and table cells. */
	static String screen(java.awt.Container c) throws Exception {
		return onEdt(() -> {
			StringBuilder sb = new StringBuilder(text(c));
			// EntityTables with no data are skipped. Every other table appends each cell followed
			// by '|', row by row, which lets tests search for text such as "ES-L|1|".
			find(c, javax.swing.JTable.class, t -> {
				if (t instanceof com.selsaVo.pcgui.comp.EntityTable && ((com.selsaVo.pcgui.comp.EntityTable) t).getEntityTableData() == null)
					return false;
				for (int r = 0; r < t.getRowCount(); r++)
					for (int k = 0; k < t.getColumnCount(); k++)
						sb.append(t.getValueAt(r, k)).append('|');
				return false;
			});
			return sb.toString();
		});
	}

	/**
	 * A Runnable that may throw, so widget changes can call the reflective field lookups.
	 */
	interface Edit {
		void run() throws Exception;
	}

	/** Changes widgets on the event thread. */
	static void set(Edit e) throws Exception {
		onEdt(() -> {
			e.run();
			return null;
		});
	}

	/**
	 * Holds the log name plus the line text of every line already returned. It is static, so it is
	 * shared by all calls and all tests in the run.
	 */
	private static final java.util.Set<String> seen = new java.util.HashSet<String>();

	/** The commands the two units ran since the last call (their logs, over the stand-in's HTTP). */
	static String sent() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String log : new String[] { "x.log", "peer/x.log" })
			for (String l : new String(new java.net.URL("http://127.0.0.1/copy-log/" + log).openStream().readAllBytes(),
					"ISO-8859-1").split("\\r?\\n"))
				if (seen.add(log + l) && l.matches("\\d\\d-.*") && !l.contains("RTRV-HDR") && !l.contains("HTTP "))
					sb.append(log.startsWith("peer") ? "\n RT " : "\n CO ").append(l);
		return sb.toString();
	}
}
