/*
 * For each of four NE data files, logs in and navigates to every node that ProgramRun.nodes
 * returns. For each node it collects the problems, the answered messages and whether the shown
 * view belongs to that node, then fails once with the whole list. Each test method only picks the
 * data file.
 */
package com.selsaVo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selsaVo.pcgui.model.ConfigScreenModel;

import org.junit.Test;

/**
 * Every node of the pair tree shows its config view, for each NE family of the stand-in,
 * with no exception and no error dialog.
 */
public class SweepTest {

	@Test
	public void everyNodeOfTheEthernetPairShowsItsView() throws Exception {
		sweep("ne-100e.tl1");
	}

	@Test
	public void everyNodeOfTheTdmPairShowsItsView() throws Exception {
		sweep("ne-1500.tl1");
	}

	@Test
	public void everyNodeOfThePointToMultipointSystemShowsItsView() throws Exception {
		sweep("ne-1300.tl1");
	}

	@Test
	public void everyNodeOfTheMetaLight50ShowsItsView() throws Exception {
		sweep("ne-50.tl1");
	}

	private void sweep(String data) throws Exception {
		ProgramRun.loggedIn(data);
		// The result is ignored before the sweep, so only what is reported after each node counts.
		ProgramRun.problems();
		StringBuilder bad = new StringBuilder();
		int i = 0;
		for (ConfigScreenModel m : ProgramRun.nodes()) {
			String type = m.getTypeSpecifier().toString();
			ProgramRun.onEdt(() -> {
				ProgramRun.frame().navigate(m, true);
				return null;
			});
			ProgramRun.waitIdle();
			String p = ProgramRun.problems() + String.join("\n", ProgramRun.answerMessages());
			// A view counts as shown only when it exists and its model is the node just navigated
			// to.
			if (ProgramRun.view() == null || ProgramRun.view().getModel() != m)
				p += " view not shown";
			if (p.length() > 0)
				bad.append("\n== node ").append(i).append(' ').append(type).append(": ").append(p);
			i++;
		}
		// The message holds the data name and every bad node, each on its own line with its index
		// and type.
		assertEquals(data + ":" + bad, "", bad.toString());
	}
}
