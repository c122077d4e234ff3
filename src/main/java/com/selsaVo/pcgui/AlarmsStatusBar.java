/*
 * Shows a one-row, three-column JTable of critical, major and minor alarm counts for the CO and RT
 * of the current MetaLightPair. The table model subscribes to the pair's alarm list and fires a
 * full table change on each alarm-list event; counts are not cached but recounted from the pair's
 * alarm list whenever a cell is read. Connection status events attach or detach the pair through
 * setPair, and a shared renderer colours each column by severity.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class AlarmsStatusBar extends JTable implements ConnectionStatusListener {
	/**
	 * Null while no NE is logged in; every counter checks it through isCOAccessible or
	 * isRTAccessible before reading it.
	 */
	MetaLightPair pair;
	AlarmsSummaryModel tableModel;

	AlarmCountCellRenderer countRenderer;

	/**
	 * Column indexes shared by the model's switch and the renderer's colour choice.
	 */
	private static final int COL_Critical = 0;
	private static final int COL_Major = 1;
	private static final int COL_Minor = 2;

	public AlarmsStatusBar()
	{
		super();
		setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
		setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"), 1),
              BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"), 1))
        );
		// The one-argument model constructor puts the model in combined CO+RT mode.
		tableModel = new AlarmsSummaryModel(this);
		countRenderer = new AlarmCountCellRenderer();
		// Installs the count renderer for Integer columns; all three model columns are Integer, so
		// it draws every cell.
		setDefaultRenderer(integerClass ==null? (integerClass=classForName("java.lang.Integer")):integerClass, countRenderer);
		setModel(tableModel);
		getColumnModel().getColumn(0).setPreferredWidth(50);
		getColumnModel().getColumn(1).setPreferredWidth(50);
		getColumnModel().getColumn(2).setPreferredWidth(50);

		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
	}

	/**
	 * Moves the model's alarm-list listener from the old pair to the new one; passing null just
	 * detaches.
	 */
	public void setPair(MetaLightPair pair) {
		// Detaching first keeps events from a previous pair from refreshing this table.
		if(this.pair !=null)
            this.pair.removeAlarmListListener(tableModel);
		this.pair = pair;
		// Refreshes at once so counts reflect the new pair without waiting for an alarm event.
		if(this.pair != null){
            this.pair.addAlarmListListener(tableModel);
            tableModel.fireTableDataChanged();
        }
	}

	/**
	 * Decides by the old status: leaving LOGGED_IN detaches, and any other transition attaches the
	 * top frame's current pair.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent evt)
	{
		if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
			setPair(null); //not logged in
		else
            setPair(GlobalResources.getTopFrame().getPairModel().getPair()); // logged in
	}

	/**
	 * Returns 0 instead of reading the pair when the CO is missing or not logged in.
	 */
	public int getCOAlarmsCount(NotificationCode severity)
	{
		return (isCOAccessible() ? getAlarmsCount(pair.getCO().getTID(), severity) : 0);
	}

    public int getRTAlarmsCount(NotificationCode severity)
    {
        return (isRTAccessible() ? getAlarmsCount(pair.getRT().getTID(), severity) : 0);
    }

	public boolean hasAlarmCO (NotificationCode severity)
	{
		return (getCOAlarmsCount(severity) > 0);
	}
    public boolean hasAlarmRT (NotificationCode severity)
    {
        return (getRTAlarmsCount(severity) > 0);
    }

	/**
	 * Checks the pair, the CO and its connection status in that order, so none of them is read
	 * when null.
	 */
	public boolean isCOAccessible ()
	{
		return (pair != null && pair.getCO() != null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}
    public boolean isRTAccessible ()
    {
        return (pair != null && pair.getRT() != null && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }

	/**
	 * HSL number 1 is read from the CO when it is logged in, otherwise from the RT; with neither
	 * logged in the link counts as down.
	 */
	public boolean isHSLUp()
	{
		if (isCOAccessible())
			return pair.getCO().getHSL(1).isUp();
		else if (isRTAccessible())
				return pair.getRT().getHSL(1).isUp();
        else
            return false;
	}

	/**
	 * Called only when the NE TL1 interface is connected and active
	 *
	 * @return Returns the count of Alarms of Severity = severity on NE by TID
	 */
	private int getAlarmsCount (String tid, NotificationCode severity)
	{
		// Linear scan of the pair's whole alarm list on every call; pair must be non-null, which
		// the callers guarantee.
		int almCount = pair.getAlarmsCount();
		int count = 0;
		// Example: five alarms, two critical on the CO's TID, yield 2 for that TID and CR.
		for (int i=0; i<almCount; i++) {
			if ((tid.compareTo(pair.getAlarmConditionAt(i).getEntity().getMetaLightNE().getTID()) == 0) &&
					(pair.getAlarmConditionAt(i).getNotificationCode() == severity)) {
				count++;
			}
		}
		return count;
	}
	/**
	 * Lazily cached Integer class, filled on first use by the ternaries throughout this file.
	 */
	static Class integerClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
	 * need no try block.
	 */
	static Class classForName (String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}


	/**
	 * Holds no counts itself; each cell value is recomputed from the enclosing status bar.
	 */
	private static class AlarmsSummaryModel extends AbstractTableModel implements AlarmListListener
	{
		private Class[] classes;
		private String[] names;
		private boolean isCOTable;
		private boolean isBothTable;
        private final AlarmsStatusBar statusBar;

		/**
		 * Single-NE mode: the flag chooses CO or RT counts.
		 */
		AlarmsSummaryModel(AlarmsStatusBar bar, boolean isCOTable)
		{
		    statusBar = bar;
			classes = new Class[]{integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass,
					integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass,
					integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass};
			names = new String[]{"cr", "mj", "mn"};
			this.isCOTable = isCOTable;
			this.isBothTable = false;
		}

		/**
		 * Combined mode, the one this class uses: each cell adds CO and RT counts.
		 */
		AlarmsSummaryModel(AlarmsStatusBar bar)
		{
		    statusBar = bar;
			classes = new Class[]{integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass,
					integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass,
					integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass};
			names = new String[]{"cr", "mj", "mn"};
			isBothTable = true;
		}

		/**
		 * A TableModelEvent built from the model alone marks all rows changed, so every cell is
		 * read again.
		 */
		public void alarmListChanged(AlarmListEvent evt) {
			super.fireTableChanged(new TableModelEvent(this));
		}


		/**
		 * Each branch returns 0 when the relevant NE is unreachable; the switch covers only the
		 * three severity columns.
		 */
		public Object getValueAt(int r, int c)
		{
			if (isCOTable && !isBothTable) {
				if (getColumnClass(c).equals(integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass))
					if (!statusBar.isCOAccessible())
						return new Integer(0);
					else
						switch (c) {
							case COL_Critical:
								return new Integer(statusBar.getCOAlarmsCount(NotificationCode.CR));
							case COL_Major:
								return new Integer(statusBar.getCOAlarmsCount(NotificationCode.MG));
							case COL_Minor:
								return new Integer(statusBar.getCOAlarmsCount(NotificationCode.MN));
						}
			} else if (!isCOTable && !isBothTable) {
				if (getColumnClass(c).equals(integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass))
					if (!statusBar.isRTAccessible())
						return new Integer(0);
					else
						switch (c) {
							case COL_Critical:
								return new Integer(statusBar.getRTAlarmsCount(NotificationCode.CR));
							case COL_Major:
								return new Integer(statusBar.getRTAlarmsCount(NotificationCode.MG));
							case COL_Minor:
								return new Integer(statusBar.getRTAlarmsCount(NotificationCode.MN));
						}
			} else if (isBothTable) { // show COs + RTs
				// Returns 0 only when both NEs are unreachable; otherwise the unreachable side
				// contributes 0 through its own guard.
				if (getColumnClass(c).equals(integerClass == null?(integerClass=classForName("java.lang.Integer")):integerClass))
					if (!statusBar.isCOAccessible() && !statusBar.isRTAccessible())
						return new Integer(0);
					else
						switch (c) {
							case COL_Critical:
								// Example: CO has 2 critical and RT is logged out, so 2 plus 0
								// gives 2.
								return new Integer(statusBar.getCOAlarmsCount(NotificationCode.CR) + statusBar.getRTAlarmsCount(NotificationCode.CR));
							case COL_Major:
								return new Integer(statusBar.getCOAlarmsCount(NotificationCode.MG) + statusBar.getRTAlarmsCount(NotificationCode.MG));
							case COL_Minor:
								return new Integer(statusBar.getCOAlarmsCount(NotificationCode.MN) + statusBar.getRTAlarmsCount(NotificationCode.MN));
						}
			}
			// Reached only when no branch returned a value.
			return null;
		}

		/**
		 * Columns are indexed directly, so only indexes 0 to 2 are valid.
		 */
		public Class getColumnClass(int col)
		{
			return classes[col];
		}

		public String getColumnName(int col)
		{
			return names[col];
		}

		/**
		 * One row holds all counts.
		 */
		public int getRowCount()
		{
			return 1;
		}

		public int getColumnCount()
		{
			return 3;
		}
	}

	/**
	 * A single renderer instance is reused for every cell, so each call must set its own
	 * background and text.
	 */
	private static class AlarmCountCellRenderer extends DefaultTableCellRenderer
	{
		AlarmCountCellRenderer()
		{
			super();
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.CENTER);
			setOpaque(true);
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			// The background is reset on every call, otherwise a cell would keep the previous
			// column's colour.
			switch (col) {
				case COL_Critical:
					setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.RED.COLOR"));
					break;
				case COL_Major:
					setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR"));
					break;
				case COL_Minor:
					setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR"));
					break;
			}
			// Null, non-Integer and negative values are all shown as "0".
			if (value != null && value instanceof Integer) {
				setText((((Integer)value).intValue()>=0) ? value.toString() : "0");
			} else
				setText("0");
			return this;
		}
	}
}
