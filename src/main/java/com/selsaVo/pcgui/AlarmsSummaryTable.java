/*
 * Shows a three-row, two-column summary of alarms by severity (critical, major, minor) for the CO,
 * the RT or both sides of a MetaLightPair. The table owns a model that the pair notifies on every
 * alarm list change. Each cell is recomputed on demand by scanning all of the pair's alarm
 * conditions, so nothing is cached between repaints. Column 0 holds Integer counts drawn by the
 * count renderer. Column 1 holds a severity code or null, drawn by the status renderer as an icon
 * or as a blank icon of the same size. Until setPair is called with a pair, counts read 0 and
 * icons stay blank.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NotificationCode;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class AlarmsSummaryTable extends JTable 
{
	MetaLightPair pair;
	AlarmsSummaryModel tableModel;
	AlarmStatusCellRenderer statusRenderer;
	AlarmCountCellRenderer countRenderer;
	/**
	 * Has the critical icon's size but paints nothing, so rows without an alarm keep their text at
	 * the same offset as rows that have an icon.
	 */
	private static Icon fakeIcon = new FakeIcon();
	
	/**
	 * Row indices are shared by both renderers and the model; they must match the order of the
	 * severities array and the switch cases in getValueAt.
	 */
	private static final int ROW_Critical = 0;
	private static final int ROW_Major = 1;
	private static final int ROW_Minor = 2;

	public AlarmsSummaryTable(boolean isCOTable)
	{
		super();
		setRowHeight(15);
		setShowGrid(false);		
		setBackground(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"), 1),
			BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"), 1)));

		// The model is created in CO-only or RT-only mode, chosen by isCOTable.
		tableModel = new AlarmsSummaryModel(this , isCOTable);
		statusRenderer = new AlarmStatusCellRenderer();
		countRenderer = new AlarmCountCellRenderer();
		// The Class objects are resolved once and cached in the static fields. They are the same
		// objects the model returns from getColumnClass, which is how JTable picks the status
		// renderer for column 1 and the count renderer for column 0.
		setDefaultRenderer((notificationCodeClass == null) ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass, statusRenderer);
		setDefaultRenderer((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, countRenderer);
		setModel(tableModel);
		
		// Runs after setModel because the columns only exist once the model is installed. Each min
		// width is above its preferred width and equals its max width, so column 0 ends up fixed
		// at 60 pixels and column 1 at 50.
		getColumnModel().getColumn(0).setPreferredWidth(20);
		getColumnModel().getColumn(1).setPreferredWidth(25);
		getColumnModel().getColumn(0).setMinWidth(60);
		getColumnModel().getColumn(0).setMaxWidth(60);
		getColumnModel().getColumn(1).setMinWidth(50);
		getColumnModel().getColumn(1).setMaxWidth(50);
	}
	
	/**
	 * Moves the model's alarm listener from the old pair to the new one, so only one pair ever
	 * notifies this table. Firing a data change right away shows the new pair's counts without
	 * waiting for its next alarm event. Passing null only detaches the listener and fires nothing.
	 */
	public void setPair(MetaLightPair pair)
	{
		if (pair != null)
		{
			if (this.pair != null) this.pair.removeAlarmListListener(tableModel);
			this.pair = pair;
			this.pair.addAlarmListListener(tableModel);
			tableModel.fireTableDataChanged();
		}
		else
		{
			if (this.pair != null) this.pair.removeAlarmListListener(tableModel);
			this.pair = null;
		}
	}
	
	/**
	 * Returns 0 whenever the CO is not logged in, which also covers a null pair or null CO, so
	 * getAlarmsCount is never reached without a pair.
	 */
	public int getCOAlarmsCount(NotificationCode severity)
	{
		return (isCOAccessible()) ? getAlarmsCount(pair.getCO().getTID(), severity) : 0;
	}
	
	public int getRTAlarmsCount(NotificationCode severity)
	{
		return (isRTAccessible()) ? getAlarmsCount(pair.getRT().getTID(), severity) : 0;
	}

	public boolean hasAlarmCO(NotificationCode severity)
	{
		return (getCOAlarmsCount(severity) > 0);
	}
	
	public boolean hasAlarmRT(NotificationCode severity)
	{
		return (getRTAlarmsCount(severity) > 0);
	}
	
	public boolean isCOAccessible()
	{
		return (pair != null && pair.getCO() != null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}

	public boolean isRTAccessible()
	{
		return (pair != null && pair.getRT() != null && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}
	
	/**
	 * The CO is checked first, so the RT's link state is read only when the CO is not accessible.
	 * The result is false when neither side is logged in. Link index 1 is always used.
	 */
	public boolean isHSLUp() {
		boolean retVal=false;
		if (isCOAccessible()) {
			retVal = pair.getCO().getHSL(1).isUp();
		} else if (isRTAccessible()) {
			retVal = pair.getRT().getHSL(1).isUp();
		}
		return retVal;
	}

	/**
	 * Linear scan over every alarm in the pair. An alarm counts when its NE's TID equals tid and
	 * its code is the same object as severity. Example: with five alarms, two of them critical on
	 * the CO's TID, getCOAlarmsCount(CR) returns 2. The caller must ensure pair is non-null.
	 */
	private int getAlarmsCount(String tid, NotificationCode severity)
	{
		int almCount = pair.getAlarmsCount();
		int count = 0;
		
		for (int i = 0; i < almCount; i++)
		{
			if (tid.compareTo(pair.getAlarmConditionAt(i).getEntity().getMetaLightNE().getTID()) == 0 && pair.getAlarmConditionAt(i).getNotificationCode() == severity) count++;
		}
		
		return count;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so the lookup can sit
	 * inside field and argument expressions without a try block.
	 */
	static Class classForName(String className)
		{
			try
			{
				return Class.forName(className);		
			}
			catch (ClassNotFoundException e) 
			{
				throw new NoClassDefFoundError(e.getMessage());			
			}
		}

	/**
	 * Lazily filled caches shared by the table and the model; each is set the first time one of
	 * the null-checking ternaries runs.
	 */
	static Class notificationCodeClass;
	static Class integerClass;

	private static class FakeIcon implements Icon
	{
		public int getIconHeight()
		{
			return UIResources.ICON_ALARM_CR_TABLE.getIconHeight();
		};
		
		public int getIconWidth()
		{
			return UIResources.ICON_ALARM_CR_TABLE.getIconWidth();			
		};
		
		public void paintIcon(Component c, Graphics g, int x, int y) {};
	}

	private static class AlarmCountCellRenderer extends DefaultTableCellRenderer
	{
		AlarmCountCellRenderer()
		{
			super();
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
			// Non-opaque so the table's background colour shows behind the count.
			setOpaque(false);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			// The critical row gets its own foreground colour; the other rows share one.
			if (row == ROW_Critical)
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
			else
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));				

			if (value != null && value instanceof Integer)
			{
				// Negative counts are shown as "0", and so is any null or non-Integer value.
				setText(((Integer)value).intValue() >= 0 ? value.toString() : "0");
			}
			else
			{
				setText("0");
			}

			return this;
		}
		
	}

	private static class AlarmStatusCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Maps each severity code to its table icon. The index of each code in severities is its
		 * row number.
		 */
		private static HashMap icons;
		private static NotificationCode[] severities;
		
		static
		{
			icons = new HashMap();
			icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
			icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
			icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
			severities = new NotificationCode[] { NotificationCode.CR, NotificationCode.MG, NotificationCode.MN };
		}

		AlarmStatusCellRenderer()
		{
			super();
			setFont(UIResources.getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
			setOpaque(false);
			// Widens the gap between icon and text by 2 pixels.
			setIconTextGap(getIconTextGap() + 2);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			if (row == ROW_Critical)
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
			else
				setForeground(UIResources.getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));				

			// The label always shows the row's severity name, whatever the value; only the icon
			// depends on whether alarms exist. Row must be 0 to 2, which getRowCount guarantees.
			setText(severities[row].toString());

			if (value != null && value instanceof NotificationCode)
			{
				// A code that is not one of the three map keys would yield null from the map and
				// so show no icon.
				setIcon((Icon)icons.get(value));
			}
			else
			{
				// A null value means no alarm of this severity or an inaccessible side; the blank
				// icon keeps the text aligned with the other rows.
				setIcon(fakeIcon);
			}

			return this;
		}
		
	}

	private static class AlarmsSummaryModel extends AbstractTableModel implements AlarmListListener
	{
		private Class[] classes;
		private String[] names;
        private boolean isCOTable;
        private boolean isBothTable;
        private final AlarmsSummaryTable summaryTable;

		/**
		 * Builds a model that merges the CO and RT sides.
		 */
		AlarmsSummaryModel(AlarmsSummaryTable table)
		{
            super();
            summaryTable = table;		
			classes = new Class[] { (integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, (notificationCodeClass == null) ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass };
			names = new String[] { "count", "status" };			
			isBothTable=true;
		}
		
        /**
         * Builds a model for one side only: the CO when isCO is true, otherwise the RT.
         */
        AlarmsSummaryModel(AlarmsSummaryTable table, boolean isCO)
        {
            super();
            summaryTable = table;        
            classes = new Class[] { (integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, (notificationCodeClass == null) ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass };
            names = new String[] { "count", "status" };            
            isCOTable=isCO;
            isBothTable=false;
        }
        
		/**
		 * Signals that every row changed, so JTable re-queries all cells, which in turn rescans
		 * the pair's alarms.
		 */
		public void alarmListChanged(AlarmListEvent evt)
		{
			super.fireTableChanged(new TableModelEvent(this));
		}
		
		/**
		 * Branches first on mode (CO, RT or both), then on the column's class. The status column
		 * returns the row's severity code when at least one such alarm exists, otherwise null. The
		 * count column returns an Integer. An inaccessible side gives null status and a count of
		 * 0.
		 */
		public Object getValueAt(int r, int c)
		{
			if (isCOTable && !isBothTable)
			{ //Summary table for the CO
				if (getColumnClass(c).equals((notificationCodeClass == null) ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass))
				{
					if (!summaryTable.isCOAccessible()) return null;
	
					switch(r)
					{
						case ROW_Critical: return summaryTable.hasAlarmCO(NotificationCode.CR) ? NotificationCode.CR : null;
						case ROW_Major: return summaryTable.hasAlarmCO(NotificationCode.MG) ? NotificationCode.MG : null;
						case ROW_Minor: return summaryTable.hasAlarmCO(NotificationCode.MN) ? NotificationCode.MN : null;
					}
				}
				else
				{
					if (getColumnClass(c).equals((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass))
					{
						if (!summaryTable.isCOAccessible()) return new Integer(0);
						switch(r)
						{
							case ROW_Critical: return new Integer(summaryTable.getCOAlarmsCount(NotificationCode.CR));
							case ROW_Major: return new Integer(summaryTable.getCOAlarmsCount(NotificationCode.MG));
							case ROW_Minor: return new Integer(summaryTable.getCOAlarmsCount(NotificationCode.MN));
						}
					}
				}
			}
			else if(!isCOTable && !isBothTable)
			{ //Summary table for the RT
				if (getColumnClass(c).equals((notificationCodeClass == null) ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass))
				{
					if (!summaryTable.isRTAccessible()) return null;
	
					switch(r)
					{
						case ROW_Critical: return summaryTable.hasAlarmRT(NotificationCode.CR) ? NotificationCode.CR : null;
						case ROW_Major: return summaryTable.hasAlarmRT(NotificationCode.MG) ? NotificationCode.MG : null;
						case ROW_Minor: return summaryTable.hasAlarmRT(NotificationCode.MN) ? NotificationCode.MN : null;
					}
				}
				else
				{
					if (getColumnClass(c).equals((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass))
					{
						if (!summaryTable.isRTAccessible()) return new Integer(0);
						switch(r)
						{
							case ROW_Critical: return new Integer(summaryTable.getRTAlarmsCount(NotificationCode.CR));
							case ROW_Major: return new Integer(summaryTable.getRTAlarmsCount(NotificationCode.MG));
							case ROW_Minor: return new Integer(summaryTable.getRTAlarmsCount(NotificationCode.MN));
						}
					}
				}				
			}else if(isBothTable){//Summary table for both the CO and the RT
				// The merged view is accessible when either side is logged in. A severity is
				// flagged if either side has it.
				if (getColumnClass(c).equals((notificationCodeClass == null) ? (notificationCodeClass = classForName("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass))
				{
					if (!(summaryTable.isCOAccessible() || summaryTable.isRTAccessible())) return null;
	
					switch(r)
					{
						case ROW_Critical: return (summaryTable.hasAlarmCO(NotificationCode.CR) || summaryTable.hasAlarmRT(NotificationCode.CR)) ? NotificationCode.CR : null;
						case ROW_Major: return (summaryTable.hasAlarmCO(NotificationCode.MG) || summaryTable.hasAlarmRT(NotificationCode.MG)) ? NotificationCode.MG : null;
						case ROW_Minor: return (summaryTable.hasAlarmCO(NotificationCode.MN) || summaryTable.hasAlarmRT(NotificationCode.MN)) ? NotificationCode.MN : null;
					}
				}
				else
				{
					if (getColumnClass(c).equals((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass))
					{
						if(!(summaryTable.isCOAccessible() || summaryTable.isRTAccessible())) return new Integer(0);
						switch(r)
						{
							// Each side's count is already 0 when that side is not logged in. For
							// example, a CO with 2 major alarms and a logged-out RT gives 2 in row
							// 1.
							case ROW_Critical: return new Integer(summaryTable.getCOAlarmsCount(NotificationCode.CR)+summaryTable.getRTAlarmsCount(NotificationCode.CR));
							case ROW_Major: return new Integer(summaryTable.getCOAlarmsCount(NotificationCode.MG)+summaryTable.getRTAlarmsCount(NotificationCode.MG));
							case ROW_Minor: return new Integer(summaryTable.getCOAlarmsCount(NotificationCode.MN)+summaryTable.getRTAlarmsCount(NotificationCode.MN));
						}
					}
				}				
			}
			// Reached only for a row outside 0 to 2.
			return null;		
		};
		
		public Class getColumnClass(int col)
		{
			return classes[col];		
		};
		
		public String getColumnName(int col)
		{
			return names[col];
		}
		
		/**
		 * The fixed sizes must match the ROW_ constants and the length of the classes and names
		 * arrays.
		 */
		public int getRowCount() { return 3; };
		public int getColumnCount() {return 2; };		
	}
	
}
