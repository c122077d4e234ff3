/*
 * Starts the program with the -exctofile and -simulate flags and logs in. It waits for the
 * recorded pair and its tree, then checks three things: the MLPVIEW view shows line1 before and
 * after a Configure OK; the communication log holds the peer retrieve but no edit command; and the
 * first two items of the second menu are refresh commands that are disabled. Every helper is a
 * static of ProgramRun, and each wait relies on the login that comes before it.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.*;

import com.actelis.pcgui.CommonTopFrameStarter;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.LogWindow;
import com.selsaVo.pcgui.view.MultipleEntitiesDialogContent;

import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The -simulate option: with no NE stand-in, the program logs in to the recorded session of
 * ./TL1Log.txt (run/TL1Log.txt, the Ethernet pair of ne-100e.tl1). Runs in a JVM of its own (the
 * surefire execution "simulate"): the other classes share one program started without the flag.
 */
public class SimulateJobsTest {

	/** The recorded pair's tree and views; a Configure OK sends nothing; View > Refresh is off. */
	@Test
	public void simulateReplaysTheRecordedPair() throws Exception {
		problems();
		// delete returns false when no lock file exists, so a clean working directory passes
		// through unchanged.
		new File("lock").delete();
		CommonTopFrameStarter.main(new String[] {"-exctofile", "-simulate"});
		login("admin", "admin1");
		waitFor("the recorded pair", 60000, () -> attachedLoggedIn()
				&& frame().getPairModel().getPeerStatus() == NEConnectionStatus.LOGGED_IN);
		waitFor("the pair tree", 60000, () -> node("MLPVIEW", 0) != null);
		show("MLPVIEW");
		assertTrue(text(view()).contains("line1"));
		press("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent");
		// tf_circuitID sits in the inner content of the MultipleEntitiesDialogContent that the
		// dialog holds in its content field.
		JTextField id = field(((MultipleEntitiesDialogContent) field(dialog(), "content")).getInnerContent(), "tf_circuitID");
		// onEdt takes a value-returning lambda, so the text change on the event thread ends with
		// return null.
		onEdt(() -> {
			id.setText("changed");
			return null;
		});
		ok();
		assertTrue(text(view()).contains("line1"));
		JTextArea log = find(LogWindow.getComInstance(), JTextArea.class, x -> true);
		String sent = onEdt(log::getText);
		assertTrue(sent.contains("RTRV-MLP:PEER::"));
		// No ED-MLP in the log shows that the changed circuit ID was never sent, although OK was
		// pressed.
		assertFalse(sent.contains("ED-MLP"));
		javax.swing.JMenu viewMenu = onEdt(() -> GlobalResources.getComTopFrame().getJMenuBar().getMenu(1));
		// Only the first two items of the menu at index 1 are checked, and each one's command
		// string doubles as the assertion message.
		for (int i = 0; i < 2; i++) {
			JMenuItem refresh = (JMenuItem) viewMenu.getMenuComponent(i);
			assertTrue(refresh.getActionCommand(), refresh.getActionCommand().startsWith("do:refresh"));
			assertFalse(refresh.getActionCommand(), onEdt(refresh::isEnabled));
		}
		assertEquals("", problems());
	}
}
