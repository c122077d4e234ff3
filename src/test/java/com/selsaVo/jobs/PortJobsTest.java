package com.selsaVo.jobs;

import static com.selsaVo.jobs.LinkJobsTest.*;
import static com.selsaVo.jobs.ProgramRun.*;
import static org.junit.Assert.*;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.COMetaLightNE;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.ConnPriority;
import com.selsaVo.mlenum.DS1FormatSignal;
import com.selsaVo.mlenum.DS3LBO;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.config.ExtClkListModel;
import com.selsaVo.pcgui.model.config.T1PortListModel;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.junit.Before;
import org.junit.Test;

/**
 * Port jobs on the TDM pair (ne-1500.tl1): T1/T3 connections, T1/T3 ports and T1 channels,
 * loopbacks and MLP tone.
 */
public class PortJobsTest {

	@Before
	public void pair() throws Exception {
		pairShown("ne-1500.tl1", "T1PORTLIST");
	}

	/**
	 * T1 framing and T3 line build out on both units; the T1 port, T3, channel list,
	 * channel and RT HSL views show what the NE holds.
	 */
	@Test
	public void configureT1AndT3PortsAndBrowseChannels() throws Exception {
		show("T1PORTLIST");
		select("T1-4");
		DialogComboBox[] fmt = dual("cb_framing");
		DS1FormatSignal f = onEdt(() -> fmt[0].getSelectedItem() == DS1FormatSignal.SF) ? DS1FormatSignal.ESF : DS1FormatSignal.SF;
		set(() -> {
			fmt[0].setSelectedItem(f);
			fmt[1].setSelectedItem(f);
		});
		ok();
		assertRecord("RTRV-T1::T1-4:c", "FMT=" + f);
		assertRecord("RTRV-T1:PEER:T1-4:c", "FMT=" + f);
		show("T1PORT", 3);
		assertTrue(text(view()).contains(GlobalResources.getLocalString(f)));
		show("T3CHANNALIZED");
		DialogComboBox[] lbo = dual("cb_lbo");
		DS3LBO l = onEdt(() -> lbo[0].getSelectedItem() == DS3LBO.LBO_100) ? DS3LBO.LBO_450 : DS3LBO.LBO_100;
		set(() -> {
			lbo[0].setSelectedItem(l);
			lbo[1].setSelectedItem(l);
		});
		ok();
		assertRecord("RTRV-T3::T3-1:c", "LBOSET=" + l);
		assertRecord("RTRV-T3:PEER:T3-1:c", "LBOSET=" + l);
		assertTrue(text(view()).contains(GlobalResources.getLocalString(l)));
		press("navigate:attached:com.selsaVo.pcgui.model.config.T1ChannelListModel");
		waitFor("the channel list", 20000, () -> onEdt(() -> view().getClass().getSimpleName().equals("T1ChannelListView")));
		assertTrue(screen(view()).contains("T3-1-28"));
		show("T1CHANNEL", 1);
		assertTrue(text(view()).contains(GlobalResources.getLocalString(ConnPriority.HIGH)));
		show("RTHSL");
		assertTrue(text(view()).contains("2.10/24"));
		assertEquals("", problems());
	}

	/**
	 * The T3 views of the other T3 modes. The mode is the system's (DS3MODE), set here on
	 * the NE; the program builds its tree at login. The stand-in starts afresh for the next test.
	 */
	@Test
	public void unchannelizedAndAtmT3Views() throws Exception {
		try {
			for (String mode : new String[] { "UNCHANN", "ATM" }) {
				tl1("ED-SYS:::c:::DS3MODE=" + mode);
				tl1("ED-SYS:PEER::c:::DS3MODE=" + mode);
				disconnect();
				login("admin", "admin1");
				String type = mode.equals("ATM") ? "T3ATM" : "T3UNCHANNALIZED";
				waitFor("the " + type + " node", 60000, () -> node(type, 0) != null);
				waitFor("the RT", 90000, () -> frame().getPairModel().getPeerStatus() == NEConnectionStatus.LOGGED_IN);
				show(type);
				assertFalse(onEdt(() -> ((JLabel) field(view(), "l_Warning")).isVisible()));
				assertTrue(text(view()).contains(GlobalResources.getLocalString(DS3Type.getByValue(mode, DS3Type.class))));
			}
			assertEquals("", problems());
		}
		finally {
			disconnect();
		}
	}

	/** T1 loopback activated and released; external clock loopback; MLP tone. */
	@Test
	public void loopbacksAndTone() throws Exception {
		show("T1PORTLIST");
		select("T1-3");
		press(DLG + "dialog.LoopbackDialogContent");
		dialog();
		ok();
		assertRecord("RTRV-T1::T1-3:c", "LPBKTYPE=FACILITY");
		select("T1-3");
		press(DLG + "dialog.LoopbackDialogContent");
		waitIdle();
		assertNull(record("RTRV-T1::T1-3:c", "LPBKTYPE"));
		show("EXTCLK", 1);
		press(DLG + "dialog.LoopbackDialogContent");
		waitIdle();
		assertRecord("RTRV-EXTCLK::EXTCLKIN-B:c", "LPBK");
		press(DLG + "dialog.LoopbackDialogContent");
		waitIdle();
		assertNull(record("RTRV-EXTCLK::EXTCLKIN-B:c", "LPBK"));
		show("MLPVIEW", 31);
		press(DLG + "dialog.MlpToneInjectionDialogContant");
		waitIdle();
		assertRecord("RTRV-MLP::MLP-2-16:c", "TONE");
		assertTrue(text(view()).contains(GlobalResources.getLocalString("MLPView.Tone.Release")));
		press(DLG + "dialog.MlpToneInjectionDialogContant");
		waitIdle();
		assertNull(record("RTRV-MLP::MLP-2-16:c", "TONE"));
		assertEquals("", problems());
	}

	/** A T1 port and a T3 channel get connections with a priority, then lose them. */
	@Test
	public void configureT1Connections() throws Exception {
		for (boolean on : new boolean[] { true, false }) {
			show("CONNECTIONS");
			select("T1-3", "T3-1-9");
			press(DLG + "MultipleEntitiesDialogContent");
			ControlDialog d = dialog();
			MultiValueCheckBox en = field(field(d, "content"), "mc_enabled");
			DialogComboBox prio = field(inner(d), "cb_priority");
			set(() -> {
				en.setSelected(on);
				prio.setSelectedItem(ConnPriority.HIGH);
			});
			ok();
			assertEquals(on, record("RTRV-CONN-T1::T1-3:c", "PRIO=HIGH") != null);
			assertEquals(on, record("RTRV-CONN-T1::T3-1-9:c", "PRIO=HIGH") != null);
		}
		assertEquals("", problems());
	}

	/** A connection the NE already has (made behind the program's back) is refused: its DENY shows. */
	@Test
	public void aDenyFromTheNeShowsTheError() throws Exception {
		show("CONNECTIONS");
		tl1("ENT-CONN-T1::T1-4:c:::PRIO=LOW");
		try {
			select("T1-4");
			press(DLG + "MultipleEntitiesDialogContent");
			MultiValueCheckBox en = field(field(dialog(), "content"), "mc_enabled");
			set(() -> en.setSelected(Boolean.TRUE));
			assertTrue(refused().contains(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException")));
			assertTrue(sent().contains("ENT-CONN-T1::T1-4:GB"));
		}
		finally {
			tl1("DLT-CONN-T1::T1-4:c");
		}
		assertDenialLogged();
	}

	/** Disconnect takes the tree down: its T1 port and external clock lists stop listening to the unit. */
	@Test
	public void disconnectReleasesThePortLists() throws Exception {
		COMetaLightNE co = (COMetaLightNE) frame().getPairModel().getAttached();
		AgentEntity port = co.getT1Port(1), clock = co.getExternlaClock(1);
		assertTrue(listens(port, T1PortListModel.class) && listens(clock, ExtClkListModel.class));
		disconnect();
		assertFalse(listens(port, T1PortListModel.class) || listens(clock, ExtClkListModel.class));
		assertEquals("", problems());
	}

	private static boolean listens(AgentEntity e, Class<?> model) throws Exception {
		EventListenerList l = field(e, "listenerList");
		return java.util.Arrays.stream(l.getListeners(AgentChangeListener.class)).anyMatch(model::isInstance);
	}

	/** The two inner contents' widgets of this name in the dual dialog the view's Configure opens. */
	static DialogComboBox[] dual(String name) throws Exception {
		press(DLG + "DualDialogContent");
		Object c = field(dialog(), "content");
		return new DialogComboBox[] { field(field(c, "localContent"), name), field(field(c, "peerContent"), name) };
	}

	/** Selects the row of the current view's entity table whose entity has this AID. */
	static void select(String... aids) throws Exception {
		onEdt(() -> {
			EntityTable t = find(view(), EntityTable.class, x -> true);
			t.clearSelection();
			for (int i = 0; i < t.getRowCount(); i++)
				if (java.util.Arrays.asList(aids).contains(
						((ConfigurableAgentEntity) t.getEntityTableData().getEntityAt(i)).getAID().toString()))
					t.addRowSelectionInterval(i, i);
			assertEquals(aids.length, t.getSelectedRowCount());
			return null;
		});
		waitIdle();
	}
}
