/*
 * Builds a non-modal bandwidth monitor window around a StripChart and keeps it bound to one
 * BWStatisticsPort at a time. setModelObject points the chart at the model's port, starts it and
 * preselects a max-Y scale from the port's Ethernet mode; given null, it stops and unbinds the
 * chart. jbInit wires the combo boxes, zoom buttons and close button to package-level action
 * classes, which reach back into the chart, cb_maxY, cb_series and l_winSize fields directly.
 * Zooming walks a fixed ladder of window sizes through getNextWinSize and getPrevWinSize, and
 * getWinSizeString names each rung.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.BWStatisticsPort;
import com.selsaVo.metalight.COLanPort;
import com.selsaVo.metalight.CPEPort;
import com.selsaVo.metalight.EthernetPort;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPlainLabel;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.comp.StripChart;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.BWMonitorDialogModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class BWMonitorDialogContent extends JFrame {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel1 = new JLabel();
	/**
	 * Package-visible so MaxYUpdater, SeriesUpdater and the zoom updaters can drive the chart
	 * directly.
	 */
	StripChart chart = new StripChart();
	/**
	 * Starts selected and carries the Scroll label; pause_actionPerformed turns its state into the
	 * chart's scroll-back point count.
	 */
	private MultiValueCheckBox pause = new MultiValueCheckBox();
	/**
	 * One row with any number of columns and a 4 px horizontal gap; it receives zoom in, zoom out
	 * and close in that order.
	 */
	private JPanel buttonsPanel = new JPanel(new GridLayout(1,0,4,0));
	/**
	 * Holds max-Y values 100 to 1000000 as Long; MaxYUpdater copies the selection to the chart,
	 * and setModelObject preselects one from the port's mode.
	 */
	DialogComboBox cb_maxY = new DialogComboBox();
	private DialogPlainLabel l_maxY = new DialogPlainLabel();
	/**
	 * Shows the current window size; both zoom updaters rewrite it after each step.
	 */
	DialogPlainLabel l_winSize = new DialogPlainLabel();
	private DialogPlainLabel l_series = new DialogPlainLabel();
	/**
	 * Holds the three SERIES_ Long codes, which SeriesUpdater turns into Tx/Rx visibility.
	 */
	DialogComboBox cb_series = new DialogComboBox();
	/**
	 * Window sizes count graph points at twelve per minute, so 30 seconds is 6 points and 24 hours
	 * is 24*60*12 = 17280; the zoom updaters hard-code 6 and 17280 as the ends of this ladder.
	 */
	private static final int WIN_SIZE_30_SECONDS = 6;
	private static final int WIN_SIZE_1_MINUTE = 12;
	private static final int WIN_SIZE_2_MINUTE = 24;
	private static final int WIN_SIZE_5_MINUTE = 60;
	private static final int WIN_SIZE_10_MINUTE = 10*12;
	private static final int WIN_SIZE_30_MINUTE = 30*12;
	private static final int WIN_SIZE_1_HOUR = 60*12;
	private static final int WIN_SIZE_2_HOUR = 2*60*12;
	private static final int WIN_SIZE_4_HOUR = 4*60*12;
	private static final int WIN_SIZE_8_HOUR = 8*60*12;
	private static final int WIN_SIZE_24_HOUR = 24*60*12;
	private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
	private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;
	/**
	 * Series codes are matched by value (SeriesUpdater uses equals, SeriesRenderer compares
	 * intValue), so any Long with the same value matches.
	 */
	static final Long SERIES_TX_ONLY = new Long(0);
	static final Long SERIES_RX_ONLY = new Long(1);
	static final Long SERIES_BOTH = new Long(2);

	/**
	 * The renderers turn the raw Long items into localized labels for display.
	 */
	ListCellRenderer bw_renderer = new MaxYRenderer(this);

	ListCellRenderer series_renderer = new SeriesRenderer(this);

	/**
	 * constructor.
	 */
	public BWMonitorDialogContent() {
		// The icon resource is cast to ImageIcon, so any other icon type throws here before jbInit
		// runs.
		setIconImage(((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
		try {
			// An exception while building the UI is only printed, leaving a partly built window
			// instead of failing construction.
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Static, so the class looked up once by getModelClass is shared by all instances.
	 */
	private static Class modelClass;

	/**
	 * Get the class that represents the model class of the content of this dialog.
	 * @return the model class.
	 */
	public Class getModelClass() {
		// Loads the model class by name on the first call and caches it; a missing class surfaces
		// as NoClassDefFoundError from loadClass.
		return (modelClass == null ?
				modelClass = loadClass("com.selsaVo.pcgui.model.dialog.BWMonitorDialogModel") :
				modelClass);
	} 

	/**
	 * Set the model object associated with this dialog.
	 * @param model the new model object
	 */
	public void setModelObject(DialogModel model) {
		// A null model unbinds the dialog; any other model must be a BWMonitorDialogModel or the
		// cast fails.
		if (model != null) {
			BWStatisticsPort port = ((BWMonitorDialogModel)model).getPort();

			// Only CPE ports include the port type in the title; every other prefix uses the
			// TitleWithoutType pattern with just the AID.
			if (port.getAID().getPrefix().equals(AIDPrefix.CPE))
				setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.Title"), 
						port.getAID().toString(), port.getPortType().toString()));
			else
				setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithoutType"), 
						port.getAID().toString()));

			// The chart watches only this port, and the port's start point is refreshed before the
			// chart starts running.
			chart.setEntity(new AgentEntity[] { port });
			port.updateStartPoint();
			chart.run();

			// Preselects a max-Y scale from the physical port's mode, using the negotiated mode
			// when the port is AUTO. Example: FULL_100 gives 100000, which equals the combo item
			// added as 100000 and is shown with the 100M label. Ports with other prefixes keep the
			// current selection.
			if (port.getAID().getPrefix().equals(AIDPrefix.COLAN)) {
				COLanPort colan = port.getMetaLightNE().getCOLanPort();

				if (colan.getMode() == EthMode.AUTO)
					cb_maxY.setSelectedItem(getMaxY(colan.getAutoMode()));
				else
					cb_maxY.setSelectedItem(getMaxY(colan.getMode()));
			} else if (port.getAID().getPrefix().equals(AIDPrefix.ETH)) {
				// ETH, CPE and HSL ports are looked up by the first AID index.
				EthernetPort eth = port.getMetaLightNE().getEthernetPort
				(port.getAID().getIndexes()[0]);

				if (eth.getMode() == EthMode.AUTO)
					cb_maxY.setSelectedItem(getMaxY(eth.getAutoMode()));
				else
					cb_maxY.setSelectedItem(getMaxY(eth.getMode()));
			} else if (port.getAID().getPrefix().equals(AIDPrefix.CPE) || 
					port.getAID().getPrefix().equals(AIDPrefix.HSL)) {
				// HSL ports resolve through getCPEPort, the same as CPE ports.
				CPEPort cpe = port.getMetaLightNE().getCPEPort
				(port.getAID().getIndexes()[0]);

				if (cpe.getMode() == EthMode.AUTO)
					cb_maxY.setSelectedItem(getMaxY(cpe.getAutoMode()));
				else
					cb_maxY.setSelectedItem(getMaxY(cpe.getMode()));
			}
		} else {
			// Halts the chart first, then drops its port binding.
			chart.stop();
			chart.setEntity(null);
		} 
	} 

	/**
	 * Maps a link mode to a combo value that matches an item added in jbInit. 10 Mb modes give
	 * 10000, 100 Mb give 100000 and 1000 Mb give 1000*1000, with full and half duplex alike; null
	 * or any other mode falls back to 100, the smallest item.
	 */
	private Long getMaxY(EthMode mode) {
		if (mode == null)
			return new Long(100);

		if (mode == EthMode.FULL_10 || mode == EthMode.HALF_10)
			return new Long(10000);
		else if (mode == EthMode.FULL_100 || mode == EthMode.HALF_100)
			return new Long(100000);
		else if (mode == EthMode.FULL_1000 || mode == EthMode.HALF_1000)
			return new Long(1000*1000);
		else
			return new Long(100);
	} 

	/**
	 * initialization method.
	 * @exception Exception if jbInit() throws an exception.
	 */
	private void jbInit() throws Exception {
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setSize(new Dimension(500, 602));
		getContentPane().setBounds(0, 0, 500, 575);
		chart.setOpaque(false);
		pause.setSelected(true);
		pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
		l_maxY.setText(GlobalResources.getLocalString("BWMonitorDialogContent.MaxYSize"));
		cb_maxY.setRenderer(bw_renderer);
		l_series.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Series"));
		cb_series.setRenderer(series_renderer);
		// The first label uses whatever point count the chart starts with; a count that is not on
		// the ladder makes getWinSizeString return null.
		l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), 
				getWinSizeString(chart.getNumberOfGraphPoints())));
		getContentPane().setLayout(gridBagLayout1);

		pause.addActionListener(new BWMonitorDialogContent_pause_actionAdapter(this));
		// The max-Y and series combos use setAction, so their selection events go through
		// MaxYAction and SeriesAction.
		cb_maxY.setAction(new MaxYAction(this));
		cb_series.setAction(new SeriesAction(this));
	      buttonsPanel.setOpaque(false);

		// Only the chart row takes extra space (both weights 1.0). Other rows share a cell by left
		// inset: row 1 puts the window-size label 200 px in, and rows 2 and 3 put each combo 100
		// px right of its label.
		getContentPane().add(chart, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(pause, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(l_maxY, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		getContentPane().add(cb_maxY, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
		getContentPane().add(l_series, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		getContentPane().add(cb_series, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
		getContentPane().add(l_winSize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 200, 0, 0), 0, 0));
		getContentPane().add(buttonsPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
		DialogButton b_zoomIn = new DialogButton();
		DialogButton b_zoomOut = new DialogButton();
		// Each zoom action gets both buttons so it can enable the other and disable itself at a
		// ladder end; ZoomInAction takes (zoomOut, zoomIn) while ZoomOutAction takes (zoomIn,
		// zoomOut), and each call follows its own order.
		b_zoomIn.setAction(new ZoomInAction(this, GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn"), b_zoomOut, b_zoomIn));
		b_zoomOut.setAction(new ZoomOutAction(this, GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut"), b_zoomIn, b_zoomOut));
		buttonsPanel.add(b_zoomIn);
		buttonsPanel.add(b_zoomOut);
		buttonsPanel.add(new DialogButton(new CloseAction(this, 
				GlobalResources.getLocalString("BWMonitorDialogContent.Close"))));

		// Items must be Long values that MaxYRenderer knows, or the cell shows no text;
		// setSelectedItem in setModelObject finds them by equals.
		cb_maxY.addItem(new Long(100));
		cb_maxY.addItem(new Long(1000));
		cb_maxY.addItem(new Long(10000));
		cb_maxY.addItem(new Long(100000));
		cb_maxY.addItem(new Long(1000000));
		cb_maxY.setSelectedIndex(1);
		// Both is added first, ahead of Tx only and Rx only.
		cb_series.addItem(SERIES_BOTH);
		cb_series.addItem(SERIES_TX_ONLY);
		cb_series.addItem(SERIES_RX_ONLY);
		// Once jbInit finishes, the max-Y selection rests on index 0, the value 100.
		cb_maxY.setSelectedIndex(0);
	}

	/**
	 * Returns the localized name of a ladder size, or null for any other point count.
	 */
	final String getWinSizeString(int size) {
		switch(size) {
		case WIN_SIZE_30_SECONDS:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Seconds");
		case WIN_SIZE_1_MINUTE:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Minute");
		case WIN_SIZE_2_MINUTE:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Minutes");
		case WIN_SIZE_5_MINUTE:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.5Minutes");
		case WIN_SIZE_10_MINUTE:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.10Minutes");
		case WIN_SIZE_30_MINUTE:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Minutes");
		case WIN_SIZE_1_HOUR:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Hour");
		case WIN_SIZE_2_HOUR:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Hours");
		case WIN_SIZE_4_HOUR:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.4Hours");
		case WIN_SIZE_8_HOUR:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.8Hours");
		case WIN_SIZE_24_HOUR:
			return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.24Hours");
		default:
			return null;
		}
	}

	/**
	 * Steps one rung up the ladder; for example, 60 (5 minutes) gives 120. From 17280 it returns
	 * Integer.MAX_VALUE so ZoomOutUpdater's <= 17280 check fails, and unknown sizes come back
	 * unchanged.
	 */
	final int getNextWinSize(int size) {
		switch(size) {
		case WIN_SIZE_30_SECONDS:
			return WIN_SIZE_1_MINUTE;
		case WIN_SIZE_1_MINUTE:
			return WIN_SIZE_2_MINUTE;
		case WIN_SIZE_2_MINUTE:
			return WIN_SIZE_5_MINUTE;
		case WIN_SIZE_5_MINUTE:
			return WIN_SIZE_10_MINUTE;
		case WIN_SIZE_10_MINUTE:
			return WIN_SIZE_30_MINUTE;
		case WIN_SIZE_30_MINUTE:
			return WIN_SIZE_1_HOUR;
		case WIN_SIZE_1_HOUR:
			return WIN_SIZE_2_HOUR;
		case WIN_SIZE_2_HOUR:
			return WIN_SIZE_4_HOUR;
		case WIN_SIZE_4_HOUR:
			return WIN_SIZE_8_HOUR;
		case WIN_SIZE_8_HOUR:
			return WIN_SIZE_24_HOUR;
		case WIN_SIZE_24_HOUR:
			return Integer.MAX_VALUE;
		default:
			return size;
		}
	}

	/**
	 * Steps one rung down; for example, 12 gives 6. From 6 it returns 0 so ZoomInUpdater's >= 6
	 * check fails, and unknown sizes come back unchanged.
	 */
	final int getPrevWinSize(int size) {
		switch(size) {
		case WIN_SIZE_30_SECONDS:
			return 0;
		case WIN_SIZE_1_MINUTE:
			return WIN_SIZE_30_SECONDS;
		case WIN_SIZE_2_MINUTE:
			return WIN_SIZE_1_MINUTE;
		case WIN_SIZE_5_MINUTE:
			return WIN_SIZE_2_MINUTE;
		case WIN_SIZE_10_MINUTE:
			return WIN_SIZE_5_MINUTE;
		case WIN_SIZE_30_MINUTE:
			return WIN_SIZE_10_MINUTE;
		case WIN_SIZE_1_HOUR:
			return WIN_SIZE_30_MINUTE;
		case WIN_SIZE_2_HOUR:
			return WIN_SIZE_1_HOUR;
		case WIN_SIZE_4_HOUR:
			return WIN_SIZE_2_HOUR;
		case WIN_SIZE_8_HOUR:
			return WIN_SIZE_4_HOUR;
		case WIN_SIZE_24_HOUR:
			return WIN_SIZE_8_HOUR;
		default:
			return size;
		}
	}

	/**
	 * Test whether this content and its dialog have modal behaviour or not.
	 * @return false.
	 */
	public boolean isModal() { return false; }

	/**
	 * Selected passes 1 to setScrollBackPoints, cleared passes 0.
	 */
	void pause_actionPerformed(ActionEvent e) {
		if (pause.isSelected())
			chart.setScrollBackPoints(1);
		else
			chart.setScrollBackPoints(0);
	}

	/**
	 * Clears the chart's data only; the port binding and window size stay as they are.
	 */
	public void reset() {
		chart.getData().reset();
	}

	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no try
	 * block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Forwards check box clicks to pause_actionPerformed.
	 */
	class BWMonitorDialogContent_pause_actionAdapter implements ActionListener {
		BWMonitorDialogContent adaptee;

		BWMonitorDialogContent_pause_actionAdapter(BWMonitorDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.pause_actionPerformed(e);
		}
	}
}
