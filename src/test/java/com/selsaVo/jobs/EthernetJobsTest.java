package com.selsaVo.jobs;

import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.mlenum.ConnStatus;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.ActionLabel;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.DualDialogContent;
import com.selsaVo.pcgui.view.dialog.BridgeDynamicDialogContent;

import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Ethernet ports, statistics, bridge, forwarding DB, STP and VLANs on the
 * Ethernet pair, from the tree node through the view and its dialog to the NE and back.
 */
public class EthernetJobsTest {

	@Before
	public void login() throws Exception {
		loggedIn("ne-100e.tl1");
		waitFor("the tree", 30000, () -> node("VLAN", 1) != null);
		problems();
	}

	/** A failed test leaves no dialog open for the next one. */
	@After
	public void closeDialogs() throws Exception {
		answerMessages();
		if (ControlDialog.getCurrentInstance() != null)
			cancel();
	}

	/** Configure on the port list sends ED-ETH, the list shows the mode; Restart sends INIT-ETH. */
	@Test
	public void configureAndRestartEthernetPort() throws Exception {
		show("ETHERNETPORTS");
		select("ETH-2");
		EthMode mode = record("RTRV-ETH::ETH-2", "MODE=AUTO,") != null ? EthMode.FULL_10 : EthMode.AUTO;
		press("invokedialog:com.selsaVo.pcgui.view.DualDialogContent");
		set(((DualDialogContent) content()).getLocalContent(), "cb_mode", mode);
		ok();
		assertRecord("RTRV-ETH::ETH-2", "MODE=" + mode + ",");
		assertTrue(cell("ETH-2", "Mode").startsWith(GlobalResources.getLocalString(mode)));
		assertEquals(GlobalResources.getLocalString(ConnStatus.ACTIVE), cell("ETH-2", "Status"));
		int inits = count("INIT-ETH", "ETH-2");
		press("Restart");
		waitIdle();
		assertEquals(inits + 1, count("INIT-ETH", "ETH-2"));
		assertEquals("", problems());
	}

	/** The port's and the HSL's counters show; Clear sends INIT-STATS-ETH and shows them cleared. */
	@Test
	public void viewAndClearEthernetStatistics() throws Exception {
		show("ETHERNETPORTS");
		select("ETH-1");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:ETH");
		assertEquals(number(value("RTRV-STATS-ETH::ETH-1", "RXFRAMES")), rxFrames());
		okStays();
		assertRecord("RTRV-STATS-ETH::ETH-1", "RXFRAMES=0,");
		assertEquals("0", rxFrames());
		cancel();
		press("invokedialog:com.selsaVo.pcgui.view.dialog.ETHStatsDialogContent:HSL");
		assertEquals(number(value("RTRV-STATS-HSL::HSL-1", "RXFRAMES")), rxFrames());
		cancel();
		press("invokedialog:com.selsaVo.pcgui.view.dialog.ClearETHStatsDialogContent");
		answerWarning();
		assertRecord("RTRV-STATS-ETH::ETH-2", "RXFRAMES=0,");
		assertEquals("", problems());
	}

	/** Configure on the bridge view sends ED-BRIDGE to each side; the view shows it. */
	@Test
	public void configureBridge() throws Exception {
		show("BRIDGE");
		int age = Integer.parseInt(value("RTRV-BRIDGE", "AGETIME")) % 1000 + 1;
		int peerAge = Integer.parseInt(value("RTRV-BRIDGE:PEER::c", "AGETIME")) % 1000 + 2;
		press("invokedialog:com.selsaVo.pcgui.view.DualDialogContent");
		DualDialogContent dual = (DualDialogContent) content();
		set(dual.getLocalContent(), "tf_ageing", "" + age);
		set(dual.getPeerContent(), "tf_ageing", "" + peerAge);
		ok();
		assertRecord("RTRV-BRIDGE", "AGETIME=" + age + ",");
		assertRecord("RTRV-BRIDGE:PEER::c", "AGETIME=" + peerAge + ",");
		assertTrue(onEdt(() -> ((JLabel) field(view(), "l_Aging")).getText()).contains("" + age));
		assertEquals("", problems());
	}

	/** A static MAC entry is added (ENT-FRWDB), moved to another port (ED-) and deleted (DLT-). */
	@Test
	public void addEditAndDeleteForwardingEntry() throws Exception {
		show("BRIDGE");
		String mac = String.format("02%010X", System.nanoTime() & 0xFFFFFFFFFFL);
		press("invokedialog:com.selsaVo.pcgui.view.dialog.AddFWRDBDialogContent");
		set(content(), "tf_MAC", mac);
		set(content(), "cb_Port", EthAid.Eth(2));
		ok();
		assertRecord("RTRV-FRWDB", mac, "ETH-2");
		selectRow(mac);
		press("invokedialog:com.selsaVo.pcgui.view.dialog.EditFWRDBDialogContent");
		set(content(), "cb_Port", EthAid.COLAN());
		ok();
		assertRecord("RTRV-FRWDB", mac, "COLAN");
		assertTrue(cell(mac, "Port").contains("COLAN"));
		selectRow(mac);
		press("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteFWRDBDialogContent:single");
		answerWarning();
		assertEquals(null, record("RTRV-FRWDB", mac));
		assertEquals(null, cell(mac, "Port"));
		press("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeDynamicDialogContent");
		dialog();
		cancel();
		assertEquals("", problems());
	}

	/** STP configure on the bridge view sends ED-STP; the view shows the new timers. */
	@Test
	public void configureStp() throws Exception {
		show("BRIDGE");
		int hello = Integer.parseInt(value("RTRV-STP", "HELLOTIME")) % 3 + 1;
		press("invokedialog:com.selsaVo.pcgui.view.dialog.StpConfigDialogContent");
		set(content(), "cb_maxAge", 20);
		set(content(), "cb_frwdDelay", 15);
		set(content(), "cb_helloTime", hello);
		ok();
		assertRecord("RTRV-STP", "HELLOTIME=" + hello + ",");
		assertTrue(onEdt(() -> ((JLabel) field(view(), "v_stpHelloTime")).getText()).startsWith(hello + " "));
		assertEquals("", problems());
	}

	/** Next from a full first page of dynamic MAC entries to the last page offers the way back (Back To First Page). */
	@Test
	public void pageThroughDynamicEntries() throws Exception {
		show("BRIDGE");
		for (int i = 0; i < 20; i++)
			tl1(String.format("ENT-FRWDB::02DD000000%02X:c::ETH-1,DYNAMIC", i));
		try {
			press("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeDynamicDialogContent");
			Object dynamic = content();
			ActionLabel next = field(dynamic, "nextLinkLabel"), prev = field(dynamic, "prevLinkLabel");
			SwingUtilities.invokeLater(() -> next.dispatchEvent(new MouseEvent(next, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
			waitIdle();
			assertEquals(1, (int) onEdt(() -> ((EntityTable) field(dynamic, "table")).getEntityTableData().getEntityCount()));
			assertTrue(onEdt(() -> prev.getIsEnabled()));
			cancel();
		} finally {
			for (int i = 0; i < 20; i++)
				tl1(String.format("DLT-FRWDB::02DD000000%02X:c", i));
		}
		assertEquals("", problems());
	}

	/** Delete All of a full page of dynamic MAC entries empties the table, turns Next off and keeps the static entries. */
	@Test
	public void deleteAllDynamicEntries() throws Exception {
		show("BRIDGE");
		List<String> kept = tl1("RTRV-FRWDB");
		for (int i = 0; i < 20; i++)
			tl1(String.format("ENT-FRWDB::02DE000000%02X:c::ETH-1,DYNAMIC", i));
		try {
			press("invokedialog:com.selsaVo.pcgui.view.dialog.BridgeDynamicDialogContent");
			Object dynamic = content();
			ActionLabel next = field(dynamic, "nextLinkLabel");
			SwingUtilities.invokeLater(() -> ((BridgeDynamicDialogContent) dynamic).deleteAll());
			waitIdle();
			assertEquals(0, (int) onEdt(() -> ((EntityTable) field(dynamic, "table")).getEntityTableData().getEntityCount()));
			assertFalse(onEdt(() -> next.getIsEnabled()));
			assertEquals("", problems());
			cancel();
		} finally {
			for (int i = 0; i < 20; i++)
				tl1(String.format("DLT-FRWDB::02DE000000%02X:c", i));
		}
		assertEquals(kept.size(), tl1("RTRV-FRWDB").size());
	}

	/** A VLAN is added to both sides (ENT-VLAN), renamed (ED-VLAN) and deleted from both (DLT-VLAN). */
	@Test
	public void addEditAndDeleteVlan() throws Exception {
		show("VLAN");
		int vid = 300;
		while (record("RTRV-VLAN", vid + ":") != null || record("RTRV-VLAN:PEER::c", vid + ":") != null)
			vid++;
		press("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANPTPDialogContent");
		set(content(), "tf_vid", "" + vid);
		set(content(), "tf_name", "v" + vid);
		ok();
		assertRecord("RTRV-VLAN::" + vid, "NAME=v" + vid);
		assertRecord("RTRV-VLAN:PEER:" + vid + ":c", "NAME=v" + vid);
		selectRow("" + vid);
		press("invokedialog:com.selsaVo.pcgui.view.dialog.EditVLANPTPDialogContent");
		set(content(), "tf_name", "w" + vid);
		ok();
		assertRecord("RTRV-VLAN::" + vid, "NAME=w" + vid);
		assertEquals("w" + vid, cell("" + vid, "Name"));
		selectRow("" + vid);
		press("invokedialog:com.selsaVo.pcgui.view.dialog.DeleteVLANPTPDialogContent");
		set(content(), "jCheckBox1", true);
		ok();
		assertEquals(null, record("RTRV-VLAN", vid + ":"));
		assertEquals(null, record("RTRV-VLAN:PEER::c", vid + ":"));
		assertEquals(null, cell("" + vid, "Name"));
		assertEquals("", problems());
	}

	/** The management VLAN is renamed (ED-VLAN) and a traffic VLAN set as management (SET-MGMTVLAN). */
	@Test
	public void editAndSetManagementVlan() throws Exception {
		show("VLAN");
		String name = "m" + (System.nanoTime() % 1000);
		selectRow("1");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.EditMgmtVLANPTPDialogContent");
		set(content(), "tf_nameCO", name);
		ok();
		assertRecord("RTRV-VLAN::1", "NAME=" + name + ",");
		assertEquals(name, cell("1", "Name"));
		int sets = count("SET-MGMTVLAN", "");
		selectRow("100");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.SetMgmtVLANDialogContent");
		dialog();
		ok();
		assertEquals(sets + 1, count("SET-MGMTVLAN", ""));
		assertEquals("", problems());
	}

	/** Rule: a port of the RT disabled through the dual dialog is deleted (DLT-ETH to PEER), enabled again it is entered (ENT-ETH). */
	@Test
	public void disableAndEnablePortOfThePeer() throws Exception {
		show("ETHERNETPORTS", 1);
		for (boolean enable : new boolean[] {false, true}) {
			select("ETH-2");
			press("invokedialog:com.selsaVo.pcgui.view.DualDialogContent");
			set(field(content(), "localMContent"), "mc_enabled", enable);
			ok();
			assertEquals(enable, record("RTRV-ETH:PEER:ETH-2:c", "ETH-2:") != null);
			assertEquals(GlobalResources.getLocalString(enable ? "PrimaryState.Enabled" : "PrimaryState.Disabled"),
					cell("ETH-2", "Enabled"));
		}
		assertEquals("", problems());
	}

	/** Rule: wrong values are refused by the dialogs' own checks, with their message, and nothing is sent. */
	@Test
	public void wrongValuesAreRefused() throws Exception {
		show("BRIDGE");
		int stp = count("ED-STP", "");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.StpConfigDialogContent");
		set(content(), "cb_helloTime", 10);
		assertRefused("StpConfigDialogContent.Combination.Error");
		assertEquals(stp, count("ED-STP", ""));
		press("invokedialog:com.selsaVo.pcgui.view.dialog.AddFWRDBDialogContent");
		set(content(), "tf_MAC", tl1("RTRV-FRWDB").get(0).split(",")[0]);
		assertRefused("AddFWRDBDialogContent.ErrorMsg.ExistingMAC");
		show("VLAN");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANPTPDialogContent");
		set(content(), "tf_vid", "4095");
		assertRefused("AddVLANDialogContent.ErrorMsg.InvalidVID");
		assertEquals("", problems());
	}

	/** Presses OK of a dialog that must refuse it with this message; then cancels the dialog. */
	private static void assertRefused(String key) throws Exception {
		String text = GlobalResources.getLocalString(key).replaceAll("\\{0\\}.*", "");
		assertTrue(key, okMessages(10000).get(0).contains(text));
		cancel();
	}

	/** Presses OK of the current dialog and returns the messages that show. */
	static List<String> okMessages(long ms) throws Exception {
		SwingUtilities.invokeLater(() -> ControlDialog.OK_ACTION.actionPerformed(null));
		List<String> m = new ArrayList<String>();
		waitFor("a message", ms, () -> m.addAll(answerMessages()));
		waitIdle();
		return m;
	}

	/** Rule: a DENY of the NE (ENT-VLAN of a VLAN that only the NE knows: IEAE) is shown to the user. */
	@Test
	public void denyOfTheNeIsShown() throws Exception {
		show("VLAN");
		int vid = 3000;
		while (record("RTRV-VLAN", vid + ":") != null)
			vid++;
		tl1("ENT-VLAN::" + vid + ":c:::NAME=behind");
		press("invokedialog:com.selsaVo.pcgui.view.dialog.AddVLANPTPDialogContent");
		set(content(), "tf_vid", "" + vid);
		set(content(), "ch_applypeer", false);
		assertTrue(okMessages(20000).get(0).contains(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException")));
		assertRecord("RTRV-VLAN::" + vid, "NAME=behind");
		assertDenialLogged();
	}

	/** The received frames the statistics dialog shows. */
	static String rxFrames() throws Exception {
		JLabel[][] v = field(content(), "v_counters");
		return onEdt(() -> v[0][0].getText());
	}

	/** The value of a field of the first record a RTRV returns. */
	static String value(String command, String key) throws Exception {
		return record(command, key + "=").replaceAll("(^|.*[:,])" + key + "=([^,:]*).*", "$2");
	}

	static String number(String n) {
		return java.text.NumberFormat.getInstance().format(Long.parseLong(n));
	}

	/** Presses OK of a dialog that stays open after its edit; answers the warning. */
	static void okStays() throws Exception {
		okMessages(10000);
	}

	/** Answers the warning that a button shows instead of a dialog; waits for the work it starts. */
	static void answerWarning() throws Exception {
		waitFor("the warning", 10000, () -> !answerMessages().isEmpty());
		waitIdle();
	}

	static DialogContent content() throws Exception {
		return field(dialog(), "content");
	}

	/** Selects the row of the current view's table whose first cell shows this text. */
	static void selectRow(String text) throws Exception {
		EntityTable t = field(view(), "table");
		onEdt(() -> {
			for (int i = 0; i < t.getRowCount(); i++)
				if (text.equals(((JLabel) t.prepareRenderer(t.getCellRenderer(i, 0), i, 0)).getText()))
					t.setRowSelectionInterval(i, i);
			return null;
		});
		waitIdle();
	}

	/** Selects the row of the current view's table that shows this AID. */
	static void select(String aid) throws Exception {
		EntityTable t = field(view(), "table");
		onEdt(() -> {
			for (int i = 0; i < t.getEntityTableData().getEntityCount(); i++)
				if (String.valueOf(((ConfigurableAgentEntity) t.getEntityTableData().getEntityAt(i)).getAID()).equals(aid))
					t.setRowSelectionInterval(i, i);
			return null;
		});
		waitIdle();
	}

	/** The text of a cell of the current view's table, in the row whose first cell shows this. */
	static String cell(String row, String column) throws Exception {
		return cell(view(), row, column);
	}

	/** The text of a cell of the table of a view or dialog content, in the row whose first cell shows this. */
	static String cell(Object owner, String row, String column) throws Exception {
		EntityTable t = field(owner, "table");
		return onEdt(() -> {
			for (int i = 0; i < t.getRowCount(); i++)
				if (row.equals(((JLabel) t.prepareRenderer(t.getCellRenderer(i, 0), i, 0)).getText()))
					for (int c = 0; c < t.getColumnCount(); c++)
						if (t.getColumnName(c).contains(column))
							return ((JLabel) t.prepareRenderer(t.getCellRenderer(i, c), i, c)).getText();
			return null;
		});
	}

	/** Puts a value in a widget of a dialog content, on the event thread. */
	static void set(Object content, String widget, Object value) throws Exception {
		Object w = field(content, widget);
		onEdt(() -> {
			if (w instanceof JComboBox)
				((JComboBox<?>) w).setSelectedItem(value);
			else if (w instanceof JTextComponent)
				((JTextComponent) w).setText((String) value);
			else if (((AbstractButton) w).isSelected() != (Boolean) value)
				((AbstractButton) w).doClick();
			return null;
		});
	}

	/** How many commands of this name and AID the attached unit ran. */
	static int count(String command, String aid) throws Exception {
		return sent(command, aid).size();
	}

	/** The commands of this name and AID the attached unit ran, from its log. */
	static List<String> sent(String command, String aid) throws Exception {
		List<String> ret = new ArrayList<String>();
		for (String l : log().split("\r\n")) {
			String[] b = (l.length() > 18 ? l.substring(18) : "").split(":", 4);
			if (b.length > 2 && b[0].equalsIgnoreCase(command) && b[2].startsWith(aid))
				ret.add(l.substring(18));
		}
		return ret;
	}

	/** The commands the attached unit ran (one a line, after their time). */
	static String log() throws Exception {
		try (InputStream in = new URL("http://127.0.0.1/copy-log/x.log").openStream()) {
			return new String(in.readAllBytes());
		}
	}
}
