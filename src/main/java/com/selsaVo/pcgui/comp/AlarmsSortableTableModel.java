/*
 * A Swing table model that shows alarm conditions from an AlarmsContainer. Each ColumnDescriptor
 * maps a visible column to one of the _IDX codes. The model registers as the container's
 * alarm-list listener. On a container swap, a containerChanged call or a list event, resort
 * rebuilds an array mapping display rows to container positions, sorts it with a quicksort driven
 * by compare, and a full table-changed event follows. Rows can be padded up to minRowsInTable, and
 * padding rows return null values.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AlarmCondition;
import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.GlobalResources;

import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/***********************************************************************
 * Alarm table model <br>
 **********************************************************************/

public class AlarmsSortableTableModel extends AbstractTableModel implements AlarmListListener {
	
	/* internal representation columns descriptors */
	public static final int NOTIFICATION_IDX = 0;
	public static final int AIDTID_IDX = 1;
	public static final int CONDITION_IDX = 2;
	public static final int SERVICE_IDX = 3;
	public static final int DATE_IDX = 4;
	public static final int LOCATION_IDX = 5;
	public static final int DIRECTION_IDX = 6;
	public static final int DESCRIPTION_IDX = 7;	
        public static final int NODECONFIG_IDX = 8;	
        /**
         * Column codes stored in ColumnDescriptor.idx; getValueAt switches on these, not on the
         * visible column position.
         */
        public static final int AID_IDX = 9;


	/**
	 * Maps display rows to container positions; resort sizes it to getRowCount, so it can include
	 * padding positions at or past the alarm count.
	 */
	private int[] indexes;
	private AlarmsContainer container;
	private ColumnDescriptor[] columns;
    private boolean sortByCode = true;
	/**
	 * Lower bound for getRowCount so the table can show empty rows; zero unless set.
	 */
	private int minRowsInTable;

	public AlarmsSortableTableModel(final ColumnDescriptor[] columns) {
		this(columns, true);
	}
	
	public AlarmsSortableTableModel(final ColumnDescriptor[] columns, boolean sort) {
		super();
		this.columns = columns;        
        this.sortByCode = sort;
		resort();
	}
	
	/**
	 * Moves the listener registration from the old container to the new one so only the current
	 * container notifies this model; null leaves only padding rows.
	 */
	public void setContainer(AlarmsContainer container) {
		if (this.container != null) {
			this.container.removeAlarmListListener(this);			
		}
		this.container = container;
		if (this.container != null) {
			this.container.addAlarmListListener(this);
		}
		resort();
		fireTableChanged(new TableModelEvent(this)); 
	}
	
	public void containerChanged() {
		resort();
		fireTableChanged(new TableModelEvent(this)); 
	}
	
	/**
	 * Like containerChanged, this resorts before firing so the table reads the new order.
	 */
	public void alarmListChanged(AlarmListEvent evt) {
		resort();
		super.fireTableChanged(new TableModelEvent(this));
	}
			

	public void setMinRowsInTable(int min) {
		minRowsInTable = min;	
	}
	
	public int getRowCount() {
		// With a minimum of 10, three alarms give 10 rows and 25 alarms give 25.
		return Math.max(minRowsInTable, container == null ? 0 : container.getAlarmsCount());
	}
	
	public int getColumnCount() {
		return columns.length;
	}
	
	public String getColumnName(int column) {
		return columns[column].name;
	}
	
	/**
	 * The notification code column reports NotificationCode so the table can choose a matching
	 * renderer; every other column reports Object.
	 */
	public Class getColumnClass(int column) {
		// special case for the NOTIFICATION_CODE column
		return (columns[column].idx == NOTIFICATION_IDX) ?
			(notificationCodeClass == null) ? (notificationCodeClass = loadClass("com.selsaVo.mlenum.NotificationCode")) : notificationCodeClass
			: (objectClass == null) ? (objectClass = loadClass("java.lang.Object")) :objectClass;
	}
	
	public ConfigurableAgentEntity getEntityAt(int row) {
		// Returns null for padding rows and when indexes is out of step with the container count.
		return (container != null && row < indexes.length && indexes[row] < container.getAlarmsCount())
			? (container.getAlarmConditionAt(indexes[row])).getEntity()
			: null;
	}
	
	public Object getValueAt(int row, int column) {
		// Same guard as getEntityAt: padding rows and stale positions read as empty cells.
		if (container == null || row >= indexes.length 
			|| indexes[row] >= container.getAlarmsCount())
		{
			return null;
		}
		AlarmCondition condition = container.getAlarmConditionAt(indexes[row]);
		switch(columns[column].idx) {
			case NOTIFICATION_IDX:
				if (condition == null) {
					System.out.println("r = " +row + " indexes[r] = " + indexes[row] 
						+ " count = " + container.getAlarmsCount());	
				}
					
				return condition.getNotificationCode();
			case AIDTID_IDX:
            {
                final ConfigurableAgentEntity entity = condition.getEntity();
				// AID and TID joined by a single space.
				return entity.getAID() + " " + entity.getMetaLightNE().getTID();
            }
			case CONDITION_IDX:
				return condition.getConditionTypeString();
			case SERVICE_IDX:				
			return GlobalResources.getLocalString(condition.getServiceEffect());
			case DATE_IDX:
				return GlobalResources.getLocalString(condition.getDate());
			case LOCATION_IDX:						
				return GlobalResources.getLocalString(condition.getLocation());
			case DIRECTION_IDX:
				return GlobalResources.getLocalString(condition.getDirection());
			case DESCRIPTION_IDX:
				return condition.getDescription();
                        case NODECONFIG_IDX:
                                return condition.getEntity().getMetaLightNE().getSystemParams().getNodeConfig();
                        case AID_IDX:
                                return condition.getEntity().getAID().toString();
		}
		return null;
	}
	
	private AlarmCondition getConditionAt(int i)  {
		return (container != null && i < container.getAlarmsCount())
			? container.getAlarmConditionAt(i)
			: null;
	}

	/**
	 * Reallocates only when the row count changed, then refills with positions n-1 down to 0 in
	 * place before sorting.
	 */
	private void resort() { 
		if (indexes == null || indexes.length != getRowCount())
			indexes = new int[getRowCount()];
		for(int i = getRowCount();--i>=0;) {
			indexes[i] = i;			
		}
		quicksort(indexes,0,indexes.length-1);
	}	

	/**
	 * Recursive quicksort over positions: the pivot ends at its final slot and each side is sorted
	 * on its own.
	 */
	private final void quicksort(int[] array,int low, int high) {
		if(high>low) {
			int pivot = partition(array,low,high);
			quicksort(array,low,pivot-1);
			quicksort(array,pivot+1,high);
		}
	}
	
	/**
	 * The first element is the pivot. left moves past elements that compare no greater, right
	 * moves back past greater ones, and out-of-place pairs swap. Keys 3,1,4,2 with pivot 3 become
	 * 3,1,2,4, then the pivot swaps into right's slot to give 2,1,3,4, returning 2.
	 */
	private final int partition(int[] array,int low, int high) {
		int pivot_item = array[low];
		int left = low;
		int right = high;
		while(left<right) {
			while (left<array.length && compare(array[left],pivot_item)<=0 )	
				left++;
			while (right>0 && compare(array[right],pivot_item)>0 )
					right--;
			if(left<right)
			{
				//swap left and right items
				swap(array,left,right);
			}
		}
		array[low] = array[right];
		array[right] = pivot_item;
		return right;
	}

	private final void swap(int[] array,int i,int j) {
		int temp = array[i];
		array[i] = array[j];
		array[j] = temp;
	}

	/**
	 * Compares two container positions; positions without a condition sort after real ones. The
	 * final negation reverses the order. By code: NotificationCode's reverse natural order, then
	 * older dates first, then condition type strings ascending. By date: newest first, then codes
	 * reversed, then type strings ascending.
	 */
	private final int compare(int i, int j) {
		AlarmCondition first = getConditionAt(i);
		AlarmCondition second = getConditionAt(j);
        if (first == null) {
            return (second == null) ? 0 : +1; 
        } else if (second == null) {
            return -1;
        } else {
            int result;
            
            if(sortByCode) {
                NotificationCode codeA = first.getNotificationCode();
                NotificationCode codeB = second.getNotificationCode();
                result = codeA.compareTo(codeB);
                if(result == 0) {
                    Date dateA = first.getDate();
                    Date dateB = second.getDate();
                    result = dateB.compareTo(dateA);
                }
                if(result == 0) {
                    result = second.getConditionTypeString().compareTo(first.getConditionTypeString());
                }
            } else {
                Date dateA = first.getDate();
                Date dateB = second.getDate();
                result = dateA.compareTo(dateB);
                if(result == 0) {
                    NotificationCode codeA = first.getNotificationCode();
                    NotificationCode codeB = second.getNotificationCode();
                    result = codeA.compareTo(codeB);
                }
                if(result == 0) {
                    result = second.getConditionTypeString().compareTo(first.getConditionTypeString());
                }
                
            }
            
            return result * -1;
            
        }
    }
	
	
	/**
	 * Class objects resolved on first use by getColumnClass and cached for all models.
	 */
	static Class notificationCodeClass;
	static Class objectClass;
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Pairs a header name with a column code; the package-private constructor means only code in
	 * this package creates them.
	 */
	public final static class ColumnDescriptor {
		String name;
		int idx;

		ColumnDescriptor(final String name, final int idx) {
			this.name = name;
			this.idx = idx;
		}

		public String getName() {
			return name;
		}           
	}	
}
