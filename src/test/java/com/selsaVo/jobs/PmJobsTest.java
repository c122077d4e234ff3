package com.selsaVo.jobs;

import static com.selsaVo.jobs.LinkJobsTest.*;
import static com.selsaVo.jobs.PortJobsTest.select;
import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.*;

import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.PMState;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.EntityTable;

import java.awt.Dialog;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 45-47 on the TDM pair (ne-1500.tl1): PM registers, PM collection, reset and PM day, PM
 * thresholds.
 */
public class PmJobsTest {

	@Before
	public void pair() throws Exception {
		loggedIn("ne-1500.tl1");
		waitFor("the pair tree", 30000, () -> node("T1PORTLIST", 0) != null);
		waitFor("the RT", 90000, () -> frame().getPairModel().getPeerStatus() == NEConnectionStatus.LOGGED_IN);
		if (ControlDialog.getCurrentInstance() != null)
			cancel();
		problems();
		sent();
	}

	/** Job 45: PM View of a T1 port: the filter dialog, then the 15-minute and day registers the NE holds. */
	@Test
	public void job45ViewPmRegisters() throws Exception {
		show("T1PORTLIST");
		select("T1-1");
		press(DLG + "dialog.PMViewDialogContent");
		waitFor("the filter", 20000, () -> !otherDialogs().isEmpty());
		Dialog filter = otherDialogs().get(0);
		SwingUtilities.invokeLater(() -> ((AbstractButton) get(filter, "okButton")).doClick());
		ControlDialog d = dialog();
		EntityTable t = field(field(d, "content"), "table");
		assertEquals(8, (int) onEdt(() -> t.getRowCount()));
		assertTrue(screen(d).contains("ES-L|1|"));
		cancel();
		assertEquals("", problems());
	}

	/** Job 46: PM Configure of the HSL (a mode turned over), PM Init of the HSL, the PM day of the system. */
	@Test
	public void job46ConfigureAndResetPm() throws Exception {
		show("COHSL");
		press(DLG + "dialog.PMConfigDialogContent");
		PMState[] states = field(field(dialog(), "content"), "pmStates");
		PMState now = states[0] == PMState.ON ? PMState.OFF : PMState.ON;
		set(() -> states[0] = now);
		ok();
		assertEquals(now == PMState.ON, record("RTRV-PMMODE-HSL::HSL-1:c", "NEND").matches(".*[,&]P(&.*)?"));
		press(DLG + "dialog.PMInitDialogContent");
		dialog();
		ok();
		String init = sent();
		assertTrue(init, init.contains("INIT-REG-HSL::HSL-1:GB") && init.contains("15-MIN") && init.contains("1-DAY"));
		show("SYSTEM");
		press(DLG + "dialog.PMDayDialogContent");
		DialogComboBox hour = field(field(dialog(), "content"), "cb_hour");
		int h = onEdt(() -> (hour.getSelectedIndex() + 1) % 24);
		set(() -> hour.setSelectedIndex(h));
		ok();
		assertRecord("RTRV-PMDAY:::c", "" + onEdt(() -> hour.getItemAt(h)));
		assertEquals("", problems());
	}

	static Object get(Object o, String name) {
		try {
			return field(o, name);
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
