/*
 * Drives the point-to-multipoint jobs end to end: each test shows a tree node, opens or skips a
 * dialog, sets its widgets, confirms, then checks the NE through RTRV records and the view through
 * its text and labels. The helpers come in statically from ProgramRun and SystemJobsTest, and each
 * test relies on the @Before login having loaded the NE and built the tree. Most edits flip the
 * value the NE holds at that moment, so a run always sends a real change whatever a previous run
 * left behind, and every test ends by requiring problems() to return an empty string.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static com.selsaVo.jobs.SystemJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.view.DialogContent;

import java.text.MessageFormat;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs on the point-to-multipoint system (SNTP and daylight saving, ping, CPE
 * units, suspend and restore), from the tree node through the view and its dialog to the NE and
 * back.
 */
public class EquipmentJobsTest {

	@Before
	public void login() throws Exception {
		loggedIn("ne-1300.tl1");
		waitFor("the tree", 60000, () -> node("SNTP", 0) != null);
		// Called for its effect only, with the result dropped, so the tree's loading is out of the
		// way before the tests' own closing problems() check.
		problems();
	}

	@Test
	public void sntpAndDaylightSaving() throws Exception {
		show("SNTP");
		// Flips the polling: a record holding POLLING=60, gives 120, anything else gives 60, so
		// the edit always changes the value.
		String polling = record("RTRV-SNTP-CLIENT:::c", "POLLING=60,") != null ? "120" : "60";
		set(open("SNTPConfigDialogContent"), "tf_polling", polling);
		ok();
		assertRecord("RTRV-SNTP-CLIENT:::c", "POLLING=" + polling + ",");
		waitFor("the polling shown", 10000, () -> onEdt(() -> text(view()).contains(polling)));
		// The last sync label must read as digits with optional grouping commas, such as "1,234".
		assertTrue(onEdt(() -> ((JLabel) field(view(), "v_LastSync")).getText()).matches("\\d[\\d,]*"));
		// True when the NE does not report ENABLE=Y, so the checkbox is set to the opposite of the
		// current state.
		boolean dst = record("RTRV-DST:::c", "ENABLE=Y") == null;
		set(open("DSTDialogContent"), "ch_enabled", dst);
		ok();
		assertRecord("RTRV-DST:::c", "ENABLE=" + (dst ? "Y" : "N"));
		shows("SNTPView.DST." + (dst ? "Enabled" : "Disabled"));
		assertEquals("", problems());
	}

	/** The ping goes out, its replies (REPT PING) show, and closing the dialog cancels it. */
	@Test
	public void pingAnAddress() throws Exception {
		show("MGMTINTERFACES");
		String mark = logMark();
		DialogContent c = open("PingDialogContent");
		set(c, "rb_ip", true);
		set(c, "addressValue", "127.0.0.1");
		set(c, "countValue", "2");
		// OK is fired later on the event thread rather than through ok(), so this thread can keep
		// reading the dialog's text while the ping runs, until cancel() below closes it.
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		waitIdle();
		assertTrue(onEdt(() -> text(c)).contains(GlobalResources.getLocalString("PingDialogContent.Request.Format").replace("{0}", "127.0.0.1")));
		String reply = MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.Response.Format"), "127.0.0.1", 64, 1);
		// The limit of -1 keeps trailing empty strings, so exactly two copies of the reply split
		// the text into 3 pieces.
		waitFor("two replies", 10000, () -> onEdt(() -> text(c)).split(Pattern.quote(reply), -1).length == 3);
		cancel();
		// (?s) lets .* span lines; the log must hold the PING with COUNT=2 and, after it, the
		// CANC-PING sent by closing the dialog.
		assertTrue(logSince(mark).matches("(?s).*PING:::\\w+::127.0.0.1:COUNT=2\\s.*CANC-PING.*"));
		assertEquals("", problems());
	}

	@Test
	public void manageCpeUnits() throws Exception {
		show("CPELIST");
		select("CPE-2");
		// Flips the card type: a CPE-2 record naming ML-54N gives ML_58N, otherwise ML_54N.
		CardType type = record("RTRV-EQPT::CPE-2:c", "ML-54N") != null ? CardType.ML_58N : CardType.ML_54N;
		set(field(open(ME + "CPEConfigDialogContent"), "innerContent"), "cb_ctype", type);
		ok();
		assertRecord("RTRV-EQPT::CPE-2:c", "CTYPE=" + type + ",");
		String mark = logMark();
		select("CPE-2");
		// Selecting CPE-2 again brings up the init dialog, which is skipped; its first message
		// must warn of the CPE restart, and the INIT-EQPT must appear in the log.
		assertTrue(skipped(DLG + "InitMLUDialogContent").get(0).contains(GlobalResources.getLocalString("InitMLUDialogContent.MSG.restartCPE")));
		assertTrue(logSince(mark).contains("INIT-EQPT::CPE-2:"));
		// Moves the frame to the tree node whose AID is CPE 2, on the event thread, so the suspend
		// dialog acts on that unit.
		onEdt(() -> {
			for (ConfigScreenModel m : nodes())
				if (m.getAID() == EQPTAid.CPE(2))
					frame().navigate(m, true);
			return null;
		});
		// Suspends first (OOS-MT) then resumes (IS); every related entity, from the equipment to
		// the MLP, must report the same state.
		for (String pst : new String[] {"OOS-MT", "IS"}) {
			skipped(DLG + "CPESuspendAllDialogContent:" + (pst.equals("IS") ? "Resume" : "Suspend"));
			for (String r : new String[] {"RTRV-EQPT::CPE-2:c", "RTRV-HSL::HSL-2:c", "RTRV-ETH::CPE-2:c", "RTRV-MLP::MLP-1-5:c"})
				assertRecord(r, ":" + pst + ",");
			// The maintenance label must be showing exactly while the unit is suspended and gone
			// after it resumes.
			waitFor("the maintenance mode shown", 10000, () -> onEdt(() -> find(view(), JLabel.class, l -> l.isShowing()
					&& GlobalResources.getLocalString("AlarmsTablePanel.MaintenanceLabel").equals(l.getText())) != null) == pst.equals("OOS-MT"));
		}
		assertEquals("", problems());
	}

	@Test
	public void suspendAndRestoreAnEntity() throws Exception {
		show("ETHERNETPORT", 1);
		// The same dialog toggles the port: first it suspends it, then it restores it, and the
		// button then offers the opposite action.
		for (String pst : new String[] {"OOS-MT", "IS"}) {
			skipped(DLG + "RemoveRestoreDialogContent");
			assertRecord("RTRV-ETH::ETH-2:c", ":" + pst + ",");
			String button = GlobalResources.getLocalString("RemoveRestoreDialogContent." + (pst.equals("IS") ? "Suspend" : "Resume"));
			waitFor(button + " shown", 10000, () -> onEdt(() -> find(view(), AbstractButton.class, b -> button.equals(b.getText())) != null));
		}
		assertEquals("", problems());
	}
}
