/*
 * These tests drive the GUI end to end against the NE loaded from ne-1300.tl1. Each one shows a
 * tree view, selects rows, opens a dialog by its invokedialog action, changes widgets and presses
 * OK. It then checks the NE's record through TL1 retrieves and what the view now shows. Swing
 * widgets are found by field name and read or changed through onEdt, so they are touched only on
 * the event thread. login calls problems() once and drops its result, and each test closes by
 * asserting that problems() is empty; closeDialogs answers leftover messages and cancels any open
 * dialog so the next test starts with none.
 */
package com.selsaVo.jobs;

import static com.selsaVo.jobs.EthernetJobsTest.*;
import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.TraceTriggerType;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.StripChart;
import com.selsaVo.pcgui.view.dialog.BWMonitorDialogContent;
import com.selsaVo.pcgui.view.DualDialogContent;
import com.selsaVo.pcgui.view.MultipleEntitiesDialogContent;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Ethernet jobs on the point-to-multipoint system: CPE Ethernet ports and their statistics,
 * the bridge of one side, duplicate MAC alerts, the tracer, the bandwidth monitor, the STP ports,
 * the VLANs and the L2/L3 ingress priority maps.
 */
public class EthernetPtmpJobsTest {

	/**
	 * Waits up to 30 seconds for the BWMONITOR node to appear, because the tests open their views
	 * from the tree and fail if it is not built yet.
	 */
	@Before
	public void login() throws Exception {
		loggedIn("ne-1300.tl1");
		waitFor("the tree", 30000, () -> node("BWMONITOR", 0) != null);
		problems();
	}

	/**
	 * Runs even when a test fails, so a dialog left open by one test cannot sit over the next one.
	 */
	@After
	public void closeDialogs() throws Exception {
		answerMessages();
		if (ControlDialog.getCurrentInstance() != null)
			cancel();
	}

	/**
	 * A CPE Ethernet port is configured from the CPE port list (ED-ETH; its Enabled box
	 * greyed, as the port goes with its CPE unit) and restarted (INIT-ETH); a CO port is disabled
	 * (DLT-ETH) and enabled again (ENT-ETH).
	 */
	@Test
	public void configureAndRestartCpePort() throws Exception {
		show("ETHCPEORTS");
		select("CPE-2");
		// Picks a priority that differs from the current one: MEDIUM if the record holds
		// PRIO=HIGH, otherwise HIGH, so that the ED-ETH always changes the value.
		EthPriority prio = record("RTRV-ETH::CPE-2", "PRIO=HIGH,") != null ? EthPriority.MEDIUM : EthPriority.HIGH;
		press("invokedialog:com.selsaVo.pcgui.view.DualDialogContent");
		AbstractButton enabled = field(field(content(), "localMContent"), "mc_enabled");
		// The pair is isSelected then isEnabled, so "true false" means the box is ticked but
		// greyed.
		assertEquals("true false", onEdt(() -> enabled.isSelected() + " " + enabled.isEnabled()));
		set(((DualDialogContent) content()).getLocalContent(), "cb_priority", prio);
		ok();
		assertRecord("RTRV-ETH::CPE-2", "PRIO=" + prio + ",");
		// INIT-ETH is counted before Restart, so after waitIdle exactly one more must have been
		// sent.
		int inits = count("INIT-ETH", "CPE-2");
		press("Restart");
		waitIdle();
		assertEquals(inits + 1, count("INIT-ETH", "CPE-2"));
		show("ETHERNETPORTS");
		int ents = count("ENT-ETH", "ETH-3");
		// Disables ETH-3 and then enables it through the same dialog, and checks the Enabled cell
		// after each OK.
		for (String state : new String[] {"Disabled", "Enabled"}) {
			select("ETH-3");
			press("invokedialog:com.selsaVo.pcgui.view.DualDialogContent");
			set(field(content(), "localMContent"), "mc_enabled", state.equals("Enabled"));
			ok();
			assertEquals(state, cell("ETH-3", "Enabled"));
		}
		// Only the enabling pass sends ENT-ETH, so the count rises by exactly one over the loop.
		assertEquals(ents + 1, count("ENT-ETH", "ETH-3"));
		assertEquals("", problems());
	}

	/** A CPE port shows its WAN, LAN and HSL counters; Clear sends INIT-STATS for the port and its HSL. */
	@Test
	public void viewAndClearCpeStatistics() throws Exception {
		show("ETHCPEORTS");
		select("CPE-3");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:ETH");
		// The dialog's frame count must equal the NE's WANRXFRAMES value formatted by number().
		assertEquals(number(value("RTRV-STATS-ETH::CPE-3", "WANRXFRAMES")), rxFrames());
		assertTrue(text(dialog()).contains(number(value("RTRV-STATS-HSL::HSL-3", "RXFRAMES"))));
		// After OK, both the ETH and the HSL counters must read 0 on the NE, and the still-open
		// dialog must show 0.
		okStays();
		assertRecord("RTRV-STATS-ETH::CPE-3", "WANRXFRAMES=0,");
		assertRecord("RTRV-STATS-HSL::HSL-3", "RXFRAMES=0,");
		assertEquals("0", rxFrames());
		cancel();
		assertEquals("", problems());
	}

	/** The bridge of a system without a peer is configured in a dialog of its own (ED-BRIDGE). */
	@Test
	public void configureSingleBridge() throws Exception {
		show("BRIDGE");
		// New age is the current AGETIME mod 1000 plus 1, which stays in 1..1000; for example 300
		// gives 301 and 1000 gives 1.
		int age = Integer.parseInt(value("RTRV-BRIDGE", "AGETIME")) % 1000 + 1;
		press("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeConfigSingleDialogContent");
		set(content(), "tf_ageing", "" + age);
		ok();
		assertRecord("RTRV-BRIDGE", "AGETIME=" + age + ",");
		assertTrue(onEdt(() -> ((JLabel) field(view(), "l_Aging")).getText()).contains("" + age));
		assertEquals("", problems());
	}

	/** The duplicate MAC table shows what the NE found; Clear all (INIT-MACSPOOF-DATA), Clear alert (-ALERT). */
	@Test
	public void viewAndClearDuplicateMacs() throws Exception {
		show("BRIDGE");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeMACDuplicateDialogContent");
		Object dup = content();
		// Each RTRV-MACSPOOF-DATA line names its table row by the text before its first colon, and
		// that row's Ports cell must name a CPE port.
		for (String l : tl1("RTRV-MACSPOOF-DATA"))
			assertTrue(cell(dup, l.split(":")[0], "Ports").contains("CPE-"));
		AbstractButton clearAll = button(dialog(), GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.ClearAll"));
		// The click is queued on the event thread without waiting for it; waitIdle then lets the
		// resulting command and refresh finish before the NE and the table are checked.
		SwingUtilities.invokeLater(clearAll::doClick);
		waitIdle();
		assertEquals(0, tl1("RTRV-MACSPOOF-DATA").size());
		assertEquals(0, onEdt(() -> ((EntityTable) field(dup, "table")).getEntityTableData().getEntityCount()).intValue());
		cancel();
		press("invokedialog:com.selsaVo.pcgui.view.dialog.ClearDuplicateAlertDialogContent");
		answerWarning();
		assertRecord("RTRV-MACSPOOF-ALERT", "MACSPOOFALERT=N");
		assertEquals(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"),
				onEdt(() -> ((JLabel) field(view(), "vduplicateMacAddressLabel")).getText()));
		assertEquals("", problems());
	}

	/** The tracer is set to a MAC trigger (SET-TRIGGER), its counters reset (INIT-TRIGGER-STAT). */
	@Test
	public void runBridgeTracer() throws Exception {
		show("BRIDGETRACER");
		// Builds a 12-hex-digit MAC from "02" and the low 40 bits of nanoTime as 10 upper-case
		// digits; for example 0x1A2B3C4D5E gives 021A2B3C4D5E, which gives a fresh pattern on each
		// run.
		String mac = String.format("02%010X", System.nanoTime() & 0xFFFFFFFFFFL);
		press("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeTracerDialogContent");
		set(content(), "cb_filter", TraceTriggerType.MACSA);
		set(content(), "tf_up", mac);
		ok();
		assertRecord("RTRV-TRIGGER", "TRIGGTYPE=MACSA", "PATTERN=" + mac);
		assertEquals(mac, onEdt(() -> ((JLabel) field(view(), "v_up")).getText()));
		press("Reset");
		waitIdle();
		// Reset must zero the trigger statistics, checked here on TXFMTRIG of ETH-1.
		assertRecord("RTRV-TRIGGER-STAT::ETH-1", "TXFMTRIG=0,");
		assertEquals("", problems());
	}

	/** A port is added to the bandwidth monitor, its chart draws the RTRV-STATS-BW samples, and it is removed. */
	@Test
	public void monitorPortBandwidth() throws Exception {
		show("BWMONITOR");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.BWMonitorConfigDialogContent:ADD");
		set(content(), "cb_port", EthAid.Eth(1));
		ok();
		select("ETH-1");
		press("View");
		// The chart opens as a window of its own, so it is looked up among all windows as the
		// showing BWMonitorDialogContent; null is returned if none is showing.
		BWMonitorDialogContent chart = onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof BWMonitorDialogContent && w.isShowing())
					return (BWMonitorDialogContent) w;
			return null;
		});
		StripChart strip = field(chart, "chart");
		// Waits until more than two values of the first Y series are below 1e300; values at or
		// above 1e300 are not counted as samples.
		waitFor("samples in the chart", 30000, () -> Arrays.stream(strip.getData().getYValues()[0]).filter(y -> y < 1e300).count() > 2);
		// Hides the chart on the event thread before the port is deleted.
		onEdt(() -> {
			chart.setVisible(false);
			return null;
		});
		press("invokedialog:com.selsaVo.pcgui.view.dialog.BWMonitorConfigDialogContent:DELETE");
		answerWarning();
		// Once the warning is answered, the ETH-1 row is gone, so cell returns null.
		assertEquals(null, cell("ETH-1", "Port"));
		assertEquals("", problems());
	}

	/** The MLP list is sorted by its CPE modem column, also where a modem's peer CPE is not known. */
	@Test
	public void sortMlpListByCpeModem() throws Exception {
		show("MLPLIST");
		EntityTable t = field(view(), "table");
		// Finds the view column whose header is the localized PeerCPEMLP text. It sorts by that
		// column's model index and reads the ascending flag by view index. null is returned when
		// no column matches, which fails the assertion.
		Boolean ascending = onEdt(() -> {
			for (int c = 0; c < t.getColumnCount(); c++)
				if (t.getColumnName(c).equals(GlobalResources.getLocalString("MLPListTable.PeerCPEMLP"))) {
					t.setSoringColumn(t.convertColumnIndexToModel(c));
					return t.getColumnAscending(c);
				}
			return null;
		});
		assertEquals(Boolean.TRUE, ascending);
		assertEquals("", problems());
	}

	/** An STP port is configured (ED-STP-PORT, -INSTPORT), its data cleared, its details shown. */
	@Test
	public void configureStpPort() throws Exception {
		show("STPPORTLISTVIEW");
		select("CPE-1");
		// Same rule as the ageing time: the current path cost mod 1000 plus 1.
		int cost = Integer.parseInt(value("RTRV-STP-INSTPORT::CPE-1,0", "PORTPATHCOST")) % 1000 + 1;
		press("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.StpPortConfigDialogContent");
		set(((MultipleEntitiesDialogContent) content()).getInnerContent(), "tf_portPathCost", "" + cost);
		ok();
		assertRecord("RTRV-STP-INSTPORT::CPE-1,0", "PORTPATHCOST=" + cost + ",");
		// An empty AID counts every INIT-STP-DATA that was sent.
		int inits = count("INIT-STP-DATA", "");
		press("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.StpPortInitDataDialogContent");
		answerWarning();
		assertEquals(inits + 1, count("INIT-STP-DATA", ""));
		press("invokedialog:com.selsaVo.pcgui.view.MultipleEntitiesDialogContent:com.selsaVo.pcgui.view.dialog.StpPortDetailsDialogContent");
		assertTrue(text(dialog()).contains("" + cost));
		cancel();
		assertEquals("", problems());
	}

	/** VLAN 200 deleted (DLT-VLAN) leaves the list with no refresh; the management VLAN moved to 10 (ED-MGMTVLAN) reads 10, COLAN untagged as it was, after Refresh All. */
	@Test
	public void deleteVlanAndMoveManagementVlan() throws Exception {
		show("VLAN");
		// VLAN 300 on ETH-3 is created straight through TL1, not through the view.
		tl1("ENT-VLAN::300:c:::PORTS=ETH-3");
		selectRow("200");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteVLANDialogContent");
		dialog();
		ok();
		// Row 200 has left the table without any refresh action.
		assertEquals(null, cell("200", "Ports"));
		selectRow("1");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.EditMgmtVLANDialogContent");
		set(content(), "tf_vidCO", "10");
		ok();
		// After Refresh All, VLAN 10 carries all four CPE ports and COLAN, and VLAN 1 is gone.
		action("do:refresh");
		assertEquals("CPE-1, CPE-2, CPE-3, CPE-4, COLAN", cell("10", "Ports"));
		assertEquals(null, cell("1", "Ports"));
		assertEquals("10", value("RTRV-BRIDGE", "MGMTVID"));
		selectRow("10");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.EditMgmtVLANDialogContent");
		Object edit = content();
		// Reopening the edit dialog shows that the COLAN untagged box kept its ticked state
		// through the move.
		assertTrue(onEdt(() -> ((AbstractButton) field(edit, "ch_colanUntaggedCO")).isSelected()));
		cancel();
		assertEquals("", problems());
	}

	/** A layer 2 and a layer 3 priority are mapped to a traffic class (ED-L2INPRIO, -L3-) and put back as loaded (INIT-: Init, Init All). */
	@Test
	public void setIngressPriorityMaps() throws Exception {
		show("L2PRIO");
		selectRow("SDU-1");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.L2PrioConfigDialogContent");
		set(content(), "tf_prio", "7");
		set(content(), "cb_trafficClass", EthPriority.LOW);
		ok();
		// Only the last ED-L2INPRIO sent for SDU-1 is checked; it must end in ::7:TRFCLASS=LOW.
		List<String> ed = sent("ED-L2INPRIO", "SDU-1");
		assertTrue(ed.toString(), ed.get(ed.size() - 1).matches(".*::7:TRFCLASS=LOW"));
		// The Low column lists the range 0-1 with 7 appended; after Init it must read 0-1 again.
		waitFor("7 shown as a low priority", 10000, () -> "0-1,7".equals(cell("SDU-1", "Low")));
		int inits = count("INIT-L2INPRIO", "SDU-1");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.L2PrioInitDialogContent");
		waitIdle();
		assertEquals(inits + 1, count("INIT-L2INPRIO", "SDU-1"));
		waitFor("the loaded L2 map again", 10000, () -> "0-1".equals(cell("SDU-1", "Low")));
		show("L3PRIO");
		// moved, then put back by Init (INIT-L3INPRIO::CPE-1) and by Init All (INIT-L3INPRIO, no AID)
		for (String init : new String[] { "invokedialog:com.selsaVo.pcgui.view.dialog.L3PrioInitDialogContent",
				GlobalResources.getLocalString("L3PrioView.Button.InitAll") }) {
			selectRow("CPE-1");
			press("invokedialog:com.selsaVo.pcgui.view.dialog.L3PrioConfigDialogContent");
			set(content(), "tf_prio", "56");
			set(content(), "cb_trafficClass", EthPriority.LOW);
			ok();
			ed = sent("ED-L3INPRIO", "CPE-1");
			assertTrue(ed.toString(), ed.get(ed.size() - 1).matches(".*::56:TRFCLASS=LOW"));
			// 56 joins the loaded low priorities 0 and 8; each init action must bring the column
			// back to "0,8".
			waitFor("56 shown as a low priority", 10000, () -> "0,8,56".equals(cell("CPE-1", "Low")));
			press(init);
			waitFor("the loaded L3 map again", 10000, () -> "0,8".equals(cell("CPE-1", "Low")));
		}
		assertEquals("", problems());
	}
}
