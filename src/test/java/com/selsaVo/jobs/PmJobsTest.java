/*
 * The TestName rule picks the setup by method name: methods named ml50 log into ne-50.tl1, and all
 * others use pairShown on ne-1500.tl1. The tests reuse DLG, inner, screen, set and sent from
 * LinkJobsTest and select from PortJobsTest. The PM view and threshold dialogs first open a filter
 * dialog, found through otherDialogs, whose OK is queued before the main dialog is fetched. The
 * TCA tests raise alerts with standIn commands, and popsUp tells whether an alert showed the
 * popup.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.LinkJobsTest.*;
import static com.selsaVo.jobs.PortJobsTest.select;
import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.*;

import com.selsaVo.mlenum.GMTOffset;
import com.selsaVo.mlenum.MonTypeThreshold;
import com.selsaVo.mlenum.PMState;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.PopupDialogFromModel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.config.TCAModel;

import java.awt.Dialog;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

/**
 * PM registers, PM collection, reset and PM day on the TDM pair (ne-1500.tl1); PM
 * thresholds, TCA alerts, the Administration view's PM day and the Date and Time view on the
 * 5x (ne-50.tl1, the methods named ml50*).
 */
public class PmJobsTest {

	@Rule
	public TestName test = new TestName();

	@Before
	public void pair() throws Exception {
		// Any new test meant for the 5x must start with ml50, or it logs into the TDM pair
		// instead.
		if (!test.getMethodName().startsWith("ml50")) {
			pairShown("ne-1500.tl1", "T1PORTLIST");
			return;
		}
		loggedIn("ne-50.tl1"); // the PM thresholds and TCA alerts of a 5x at TL1 version 4.01
		if (ControlDialog.getCurrentInstance() != null)
			cancel();
		problems();
		// Same clean start as pairShown, but with no wait for a peer.
		sent();
	}

	/** PM View of a T1 port: the filter dialog, then the 15-minute and day registers the NE holds. */
	@Test
	public void viewPmRegisters() throws Exception {
		show("T1PORTLIST");
		select("T1-1");
		press(DLG + "dialog.PMViewDialogContent");
		waitFor("the filter", 20000, () -> !otherDialogs().isEmpty());
		Dialog filter = otherDialogs().get(0);
		SwingUtilities.invokeLater(() -> ((AbstractButton) get(filter, "okButton")).doClick());
		ControlDialog d = dialog();
		EntityTable t = field(field(d, "content"), "table");
		// Expects 8 register rows and an ES-L cell followed by the value 1.
		assertEquals(8, (int) onEdt(() -> t.getRowCount()));
		assertTrue(screen(d).contains("ES-L|1|"));
		cancel();
		assertEquals("", problems());
	}

	/** PM Configure of the HSL (a mode turned over), PM Init of the HSL, the PM day of the system. */
	@Test
	public void configureAndResetPm() throws Exception {
		show("COHSL");
		press(DLG + "dialog.PMConfigDialogContent");
		PMState[] states = field(field(dialog(), "content"), "pmStates");
		// Flips the first mode in the dialog's own array, so the change reaches OK without any
		// widget.
		PMState now = states[0] == PMState.ON ? PMState.OFF : PMState.ON;
		set(() -> states[0] = now);
		ok();
		// ON must show in NEND as P after a comma or ampersand, optionally followed by "&…"; for
		// example "X&P" and "X,P&Y" both match.
		assertEquals(now == PMState.ON, record("RTRV-PMMODE-HSL::HSL-1:c", "NEND").matches(".*[,&]P(&.*)?"));
		press(DLG + "dialog.PMInitDialogContent");
		dialog();
		ok();
		String init = sent();
		assertTrue(init, init.contains("INIT-REG-HSL::HSL-1:GB") && init.contains("15-MIN") && init.contains("1-DAY"));
		show("SYSTEM");
		press(DLG + "dialog.PMDayDialogContent");
		DialogComboBox hour = field(field(dialog(), "content"), "cb_hour");
		assertEquals("12 AM, 12 PM", onEdt(() -> shown(hour, 0) + ", " + shown(hour, 12)));
		// Moves one hour on and wraps 23 back to 0.
		int h = onEdt(() -> (hour.getSelectedIndex() + 1) % 24);
		set(() -> hour.setSelectedIndex(h));
		ok();
		// The record must hold the text of the item that was chosen.
		assertRecord("RTRV-PMDAY:::c", "" + onEdt(() -> hour.getItemAt(h)));
		assertEquals("", problems());
	}

	/**
	 * On the 5x, whose tree (no feature 102) has the Administration view: the PM day the unit
	 * holds (set from outside: the 5x has no Set PM Day) reads as in the Set PM Day list.
	 */
	@Test
	public void ml50PmDayInAdministration() throws Exception {
		// 12 must read 12 PM and 0 must read 12 AM; the SYSTEM refresh makes the GUI read the new
		// PM day before ADMIN is shown.
		for (int pmDay : new int[] {12, 0}) {
			tl1("SET-PMDAY:::c::" + pmDay);
			show("SYSTEM");
			action("do:refreshscreen");
			show("ADMIN");
			assertEquals(pmDay == 0 ? "12 AM" : "12 PM", onEdt(() -> ((JLabel) field(view(), "v_pmStart")).getText()));
		}
		assertEquals("", problems());
	}

	/**
	 * PM threshold of two MLPs of the MLP list (all types, locations, periods): a level that
	 * is no number is dropped, a new one goes out by SET-TH-MLP to both, and the dialog opened again
	 * reads it back.
	 */
	@Test
	public void ml50PmThresholds() throws Exception {
		show("MLPLIST");
		assertNotEquals(onEdt(() -> ((AbstractButton) field(view(), "b_edconf")).getText()),
				onEdt(() -> ((AbstractButton) field(view(), "bPmThreshold")).getText()));
		select("MLP-1-1", "MLP-1-2");
		EntityTable t = thresholds();
		assertEquals(4, (int) onEdt(() -> t.getRowCount()));
		// New level is the current one mod 99 plus 1; for example 15 gives 16 and 99 gives 1.
		int level = onEdt(() -> (Integer) t.getValueAt(0, 4)) % 99 + 1;
		set(() -> t.setValueAt("x", 0, 4));
		// A non-numeric level is rejected, so the cell keeps a value other than "x".
		assertNotEquals("x", onEdt(() -> t.getValueAt(0, 4)));
		set(() -> t.setValueAt("" + level, 0, 4));
		ok();
		String set = sent();
		// One SET-TH-MLP must cover both MLPs, with the level between ESL and NEND,RCV,15-MIN; it
		// must end the log text or be followed by a line break.
		assertTrue(set, set.matches("(?s).*SET-TH-MLP::MLP-1-1&MLP-1-2:GB\\d+::ESL," + level + ",NEND,RCV,15-MIN(\\n.*)?"));
		assertRecord("RTRV-TH-MLP::MLP-1-2:c::ESL,NEND,15-MIN", "ESL,NEND,RCV," + level + ",15-MIN");
		select("MLP-1-1", "MLP-1-2");
		EntityTable again = thresholds();
		assertEquals(level, (int) onEdt(() -> (Integer) again.getValueAt(0, 4)));
		cancel();
		assertEquals("", problems());
	}

	/**
	 * The TCA view under Alarms: a PM counter of the stand-in that reaches its threshold comes as
	 * REPT EVT MLP and shows in the table, which Clear table empties. Under another view an alert
	 * brings the popup; its box ticked, a further alert brings none; unticked in the TCA view, one.
	 */
	@Test
	public void ml50TcaViewAndClearTable() throws Exception {
		show("TCA");
		assertTrue(screen(view()).contains(GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBox")));
		EntityTable t = field(view(), "table");
		// Drives the ESL counter of MLP-1-1 to 1000; the alert row must then show that value.
		standIn("pm CO MLP-1-1 ESL 1000");
		waitFor("the alert", 10000, () -> screen(view()).contains("MLP-1-1|"));
		assertTrue(screen(view()), screen(view()).contains("|1000|"));
		set(() -> ((AbstractButton) field(view(), "dynamicButtonClearTable")).doClick());
		waitIdle();
		assertEquals(0, (int) onEdt(() -> t.getEntityTableData().getEntityCount()));
		show("MLPLIST");
		// The alert is raised while another view is shown, where the popup is expected.
		assertTrue(popsUp());
		PopupDialogFromModel p = PopupDialogFromModel.getInstance();
		set(() -> ((AbstractButton) field(p, "checkBoxEnablePopup")).doClick());
		set(() -> ((AbstractButton) field(p, "jButtonClose")).doClick());
		assertFalse(popsUp());
		show("TCA");
		set(() -> ((AbstractButton) field(view(), "checkBoxIgnoreFuturePopupWindow")).doClick());
		show("MLPLIST");
		assertTrue(popsUp());
		set(() -> ((AbstractButton) field(p, "jButtonClose")).doClick());
		show("TCA");
		set(() -> ((AbstractButton) field(view(), "dynamicButtonClearTable")).doClick());
		assertEquals("", problems());
	}

	/** Raises an alert (the counter of MLP-1-1 from 0 to 75) and tells whether the TCA popup shows. */
	private boolean popsUp() throws Exception {
		// Counts the TCA rows first, so the wait ends on either a popup or a new row. The result
		// therefore tells both cases apart instead of timing out when no popup shows.
		TCAModel m = (TCAModel) onEdt(() -> node("TCA", 0));
		int n = onEdt(() -> m.getTableData().getEntityCount());
		// Resets to 0 before 75 so the counter crosses its threshold again and raises a new alert.
		standIn("pm CO MLP-1-1 ESL 0");
		standIn("pm CO MLP-1-1 ESL 75");
		waitFor("the alert", 10000, () -> onEdt(() -> PopupDialogFromModel.getInstance().isShowing()
				|| m.getTableData().getEntityCount() > n));
		waitIdle();
		return onEdt(() -> PopupDialogFromModel.getInstance().isShowing());
	}

	/** On the 5x, a refresh of the Date and Time view reads and shows its time zone and SNTP client. */
	@Test
	public void ml50DateAndTime() throws Exception {
		show("SNTP");
		action("do:refreshscreen");
		// Waits until the refresh has sent RTRV-SNTP-CLIENT before the labels are read.
		waitFor("the refresh", 10000, () -> sent().contains("RTRV-SNTP-CLIENT"));
		waitIdle();
		assertEquals(GlobalResources.getLocalString(GMTOffset.GMT_POS_2), onEdt(() -> ((JLabel) field(view(), "v_GMTOffset")).getText()));
		assertEquals("127.0.0.1|60", onEdt(() -> ((JLabel) field(view(), "v_PriServer")).getText() + "|" + ((JLabel) field(view(), "v_Polling")).getText()));
		assertEquals("", problems());
	}

	/** Opens PM threshold of the view, takes all counter types in the filter and returns the table. */
	private EntityTable thresholds() throws Exception {
		// The threshold dialog first opens a filter, where T_ALL takes every counter type.
		press(DLG + "MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.PMViewThresholdDialogContent");
		waitFor("the filter", 20000, () -> !otherDialogs().isEmpty());
		Dialog filter = otherDialogs().get(0);
		set(() -> ((DialogComboBox) get(filter, "comboBoxType")).setSelectedItem(MonTypeThreshold.T_ALL));
		SwingUtilities.invokeLater(() -> ((AbstractButton) get(filter, "okButton")).doClick());
		return field(inner(dialog()), "table");
	}

	/** The text a combo box shows for this item. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	static String shown(JComboBox c, Object item) {
		// Renders the item with row index -1 in a new JList and reads the label text; this expects
		// the renderer to return a JLabel.
		return ((JLabel) c.getRenderer().getListCellRendererComponent(new JList(), item, -1, false, false)).getText();
	}

	/**
	 * Wraps the checked exception from field in a RuntimeException so the lookup can be used
	 * inside lambdas that cannot throw.
	 */
	static Object get(Object o, String name) {
		try {
			return field(o, name);
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
