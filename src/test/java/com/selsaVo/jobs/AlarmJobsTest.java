/*
 * Runs the alarm features end to end against the unit logged in with the ne-100e.tl1 data. Each
 * change is checked in three places: the views and tables on screen, the commands the unit logged,
 * and what the unit reports back to TL1 reads. login runs before every test, waits up to 60 s for
 * the alarm node and drops whatever problems() had gathered; each test ends by expecting
 * problems() to be empty. Counts are read before a change and compared after it, so the tests
 * don't depend on the unit's starting state.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.AlarmsSummaryTable;
import com.selsaVo.pcgui.AudioAlarmsConfigDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.util.AudioAlarms;
import com.selsaVo.util.Persistency;

import java.awt.Dialog;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** Alarms and events, alarm provisioning, environmental alarms, audio alarms. */
public class AlarmJobsTest {

	@Before
	public void login() throws Exception {
		loggedIn("ne-100e.tl1");
		waitFor("the alarm nodes", 60000, () -> node("ALARMS", 0) != null);
		problems();
	}

	/** The commands the attached unit of the stand-in has run, from its command log over HTTP. */
	static String sent() throws Exception {
		// Sends a raw HTTP/1.0 request to the local host. readAllBytes returns once the server
		// closes the connection, and the text holds the status line and headers as well as the
		// log.
		try (Socket s = new Socket("127.0.0.1", 80)) {
			s.getOutputStream().write("GET /copy-log/command.log HTTP/1.0\r\n\r\n".getBytes());
			return new String(s.getInputStream().readAllBytes());
		}
	}

	/** What the view's table of this name shows. */
	private static String cells(String table) throws Exception {
		return SecurityJobsTest.table(field(view(), table));
	}

	/** Opens the view's dialog of this content and puts a value in a cell of its table. */
	private static void openAndEdit(String content, Object value, int row, int col) throws Exception {
		// setValueAt runs on the event thread, as Swing models expect; the dialog's OK is left to
		// the caller.
		JTable t = field(SecurityJobsTest.open(content), "table");
		onEdt(() -> {
			t.setValueAt(value, row, col);
			return null;
		});
	}

	@Test
	public void alarmsAppearAndGoAndAlarmCutoff() throws Exception {
		show("ALARMS");
		JTable alarms = field(view(), "alarms");
		// The same alarm is read in three places: the view's table, the frame's network alarm list
		// and the summary count of major CO alarms.
		JTable network = onEdt(() -> frame().getAlarmStatusPanel().getAlarmsTable());
		AlarmsSummaryTable summary = field(frame().getAlarmStatusPanel(), "littleTable");
		int majors = onEdt(() -> summary.getCOAlarmsCount(NotificationCode.MG));
		tl1("ENT-COND-ETH::ETH-1,ETH:c::MJ");
		action("do:refreshscreen");
		// Each wait allows 10 s for the refresh to reach its table.
		waitFor("the alarm in the view", 10000, () -> SecurityJobsTest.table(alarms).contains("ETH-1"));
		waitFor("the alarm in the alarm list", 10000, () -> SecurityJobsTest.table(network).contains("ETH-1"));
		assertEquals(majors + 1, (int) onEdt(() -> summary.getCOAlarmsCount(NotificationCode.MG)));
		// RTRV-COND-ALL only adds: a cleared alarm goes when its entity is read again (or by REPT)
		tl1("DLT-COND-ETH::ETH-1");
		show("ETHERNETPORT");
		action("do:refreshscreen");
		waitFor("the alarm gone from the alarm list", 10000, () -> !SecurityJobsTest.table(network).contains("ETH-1"));
		show("ALARMS");
		waitFor("the alarm gone from the view", 10000, () -> !cells("alarms").contains("ETH-1"));
		assertEquals(majors, (int) onEdt(() -> summary.getCOAlarmsCount(NotificationCode.MG)));

		// split with limit -1 keeps a trailing empty piece, so there is always one more piece than
		// there are matches. A log with two OPR-ACO-ALL gives 3, so the +1 below means exactly one
		// more command.
		int before = sent().split("OPR-ACO-ALL", -1).length;
		press("invokedialog:com.selsaVo.pcgui.view.dialog.AlarmCutoffDialogContent");
		waitIdle();
		assertEquals(before + 1, sent().split("OPR-ACO-ALL", -1).length);
		// the peer's standing alarm (ETH-2 of the RT) shows in the peer's alarms view
		show("ALARMS", 1);
		assertTrue(cells("alarms").contains("ETH-2"));
		assertEquals("", problems());
	}

	/** A condition raised on the running unit (REPT ALM) shows with no refresh, and goes when it clears. */
	@Test
	public void alarmReportsWhileLoggedIn() throws Exception {
		show("ALARMS");
		JTable network = onEdt(() -> frame().getAlarmStatusPanel().getAlarmsTable());
		AlarmsSummaryTable summary = field(frame().getAlarmStatusPanel(), "littleTable");
		JTable bar = frame().getStatusBar().getAlarmsStatusBar();
		int criticals = onEdt(() -> summary.getCOAlarmsCount(NotificationCode.CR));
		// The status bar's first cell is read as a count, so the critical alarm must raise it by
		// one and its clearing must bring it back.
		int shown = onEdt(() -> (Integer) bar.getValueAt(0, 0));
		standIn("alarm CO ETH-1 CR LOS Cable cut");
		waitFor("the alarm in the view", 10000, () -> cells("alarms").contains("Cable cut"));
		assertTrue(cells("events").contains("Cable cut"));
		assertTrue(SecurityJobsTest.table(network).contains("Cable cut"));
		assertEquals(criticals + 1, (int) onEdt(() -> summary.getCOAlarmsCount(NotificationCode.CR)));
		assertEquals(shown + 1, (int) onEdt(() -> (Integer) bar.getValueAt(0, 0)));
		// Besides the screen, the unit's own condition list must hold the raised alarm.
		assertRecord("RTRV-COND-ALL:::c", "ETH-1,ETH:CR,LOS,");
		standIn("clear CO ETH-1 LOS");
		waitFor("the alarm gone from the view", 10000, () -> !cells("alarms").contains("Cable cut"));
		assertFalse(SecurityJobsTest.table(network).contains("Cable cut"));
		assertEquals(shown, (int) onEdt(() -> (Integer) bar.getValueAt(0, 0)));
		// NR, not reported: stored with no REPT ALM, which the audio alarms could not place (they
		// take reports 10 s after the login)
		java.lang.reflect.Field audio = AudioAlarms.class.getDeclaredField("audioAlarms");
		audio.setAccessible(true);
		long login = field(audio.get(null), "time");
		waitFor("the audio alarms' delay", 15000, () -> System.currentTimeMillis() > login + 10000);
		standIn("alarm CO ETH-1 NR LOS");
		// The NR condition is checked only through the unit's record, not the views.
		waitFor("the condition stored", 10000, () -> record("RTRV-COND-ALL:::c", "ETH-1,ETH:NR,LOS,") != null);
		waitIdle();
		standIn("clear CO ETH-1 LOS");
		waitFor("the condition gone", 10000, () -> record("RTRV-COND-ALL:::c", "ETH-1,ETH:NR,LOS,") == null);
		waitIdle();
		assertEquals("", problems());
	}

	@Test
	public void provisionAlarmsOfAPort() throws Exception {
		show("ETHERNETPORT");
		// The edit always changes the severity: MG when the port's current record shows MN, MN
		// otherwise.
		NotificationCode code = record("RTRV-ATTR-ETH::ETH-1:c", "ETH-1:MN,") != null ? NotificationCode.MG : NotificationCode.MN;
		openAndEdit("AlarmEditDialogContent", code, 0, 1);
		ok();
		assertRecord("RTRV-ATTR-ETH::ETH-1:c", "ETH-1:" + code + ",LOS");
		// the system's own alarms go as SET-ATTR-COM
		show("SYSTEM");
		// Likewise, CR when the record shows MJ, MG otherwise.
		NotificationCode com = record("RTRV-ATTR-COM:::c", "COM:MJ,") != null ? NotificationCode.CR : NotificationCode.MG;
		openAndEdit("AlarmEditDialogContent", com, 0, 1);
		ok();
		assertRecord("RTRV-ATTR-COM:::c", "COM:" + com + ",SWMIS");
		assertEquals("", problems());
	}

	@Test
	public void environmentalAlarms() throws Exception {
		show("ENVALAMRMS");
		// The millisecond remainder makes the description differ from run to run, from Door 0 up
		// to Door 999. A value left by an earlier run rarely matches.
		String desc = "Door " + System.currentTimeMillis() % 1000;
		openAndEdit("EnvironmentalAlarmsDialogContent", desc, 0, 3);
		ok();
		assertRecord("RTRV-ATTR-ENV:::c", "EC-1:", desc);
		waitFor("the description shown", 10000, () -> cells("table").contains("|" + desc + "|"));
		// an input raises its alarm and clears it again (RTRV-ALM-ENV, read with the alarms)
		tl1("ENT-ALM-ENV::EC-1:c");
		show("ALARMS");
		// The alarms are refreshed from the ALARMS node, then the environmental view is shown
		// again to read its alarms table.
		action("do:refreshscreen");
		show("ENVALAMRMS");
		waitFor("the raised input", 10000, () -> cells("alarms").contains("EC-1"));
		tl1("DLT-ALM-ENV::EC-1");
		show("ALARMS");
		action("do:refreshscreen");
		show("ENVALAMRMS");
		waitFor("the cleared input", 10000, () -> !cells("alarms").contains("EC-1"));
		assertEquals("", problems());
	}

	@Test
	public void audioAlarmSettingsAreStored() throws Exception {
		String file = new File("critical" + System.currentTimeMillis() % 1000 + ".wav").getAbsolutePath();
		// (ms % 9) + 1 gives 1 to 9; at 12345 ms, 12345 % 9 = 6, so 7 s. The enable flag is the
		// opposite of the current one, so a matching stored value can only come from this dialog.
		int seconds = (int) (System.currentTimeMillis() % 9) + 1;
		boolean enable = !AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR).isEnable();
		action("do:AudioAlarmsConfigDialog");
		Dialog d = onEdt(() -> otherDialogs().stream().filter(w -> w instanceof AudioAlarmsConfigDialog).findFirst().orElse(null));
		// Row 0 of the dialog's rows array is taken as the critical row. The time 0 is set first
		// to trigger the refusal.
		Object critical = ((Object[]) field(d, "rows"))[0];
		onEdt(() -> {
			((JTextField) field(critical, "tf_file")).setText(file);
			((JTextField) field(critical, "tf_time")).setText("0");
			((JCheckBox) field(critical, "cb_enable")).setSelected(enable);
			return null;
		});
		// a time that is no positive number is refused and nothing is stored
		JButton ok = field(d, "b_ok");
		// Clicking from invokeLater leaves this thread free to answer the modal message the
		// refusal opens.
		SwingUtilities.invokeLater(ok::doClick);
		List<String> msgs = new ArrayList<String>();
		// addAll returns true only when answerMessages gave at least one message, so the wait ends
		// with the answered texts in msgs.
		waitFor("the error of the time", 10000, () -> msgs.addAll(answerMessages()));
		assertTrue(msgs.get(0).contains(GlobalResources.getLocalString("AudioAlarmsConfigDialog.BadTime")));
		assertNotEquals(file, Persistency.getProperty("critical_audioFilePath"));

		// A valid time closes the dialog with no message, so this click can run inside onEdt.
		onEdt(() -> {
			((JTextField) field(critical, "tf_time")).setText("" + seconds);
			ok.doClick();
			return null;
		});
		assertFalse(onEdt(d::isShowing));
		assertEquals(file, Persistency.getProperty("critical_audioFilePath"));
		assertEquals(Integer.valueOf(seconds), Persistency.getIntegerProperty("critical_timeToPlay"));
		assertEquals(enable, AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR).isEnable());
		// The file itself is read to show the settings were written to disk, not only held in
		// memory.
		String saved = new String(Files.readAllBytes(Paths.get("persistency.txt")));
		assertTrue(saved, saved.contains("critical_timeToPlay=" + seconds) && saved.contains("critical_enable=" + enable));
		assertEquals("", problems());
	}
}
