/*
 * Holds the entity array behind a table, reading and writing per-row properties through registered
 * RetrieveLogic objects or reflective get/is/set calls. It registers itself as change listener on
 * every entity it holds. Each entity change clears the sorted flag and is forwarded on the Swing
 * event thread to registered AgentChangeListeners. Replacing the array notifies
 * EntityListListeners with both arrays. sortEntities keeps the column, direction and sorted flag
 * between calls, so a repeat sort on the same column only reverses the array.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.ListenerList;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This class serves as an intermediary-holder of data for {@link EntityTable}
 */
public class EntityTableData implements AgentChangeListener
{
  /**
   * Simple interface for retrieve logic.
   * Properties with particular retrieve logic will use this implementation instead
   * of trying to invoke appropriate getter method.
   */
  public static interface RetrieveLogic
  {
    public Object getEntityProperty(AgentEntity entity);
  }
  
  /**
   * A standard retrieve logic for alarm status column.
   * It retrieve value by invoking getMaxAlarm method and, if it is null, by invoking 
   * getMaintenance.
   */
  public final static RetrieveLogic alarmStatusLogic = new RetrieveLogic()
  {
    public Object getEntityProperty(AgentEntity ent)
    {
      // Register this logic only for columns whose entities are AlarmedAgentEntity, or every read
      // of that column throws.
      if ( !(ent instanceof AlarmedAgentEntity))
        throw new InternalSoftwareException(
          "Alarm status could not be retrieved from non AlarmedAgentEntity");
        
      AlarmedAgentEntity entity = (AlarmedAgentEntity)ent;  
      Object ret = null;
      ret = entity.getMaxAlarm();
      // Maintenance is read only when there is no max alarm, and the result may still be null.
      if (ret == null){
        ret = entity.getMaintenance();
      }
      
      return ret;
    }
  };
  
  /**
   * Property name to RetrieveLogic; getEntityProperty uses it before reflection, and
   * setEntityProperty writes only properties with no entry here.
   */
  private HashMap retrieveLogics;
  /**
   * Stores class and listener pairs, which the fire methods walk two slots at a time, last added
   * first.
   */
  private ListenerList listenerList;
  private AgentEntity[] entities;
  private int currentSortingColumn = -1;
  private boolean isAscending = true;
  /**
   * Cleared on every entity change and every setEntities, forcing the next sortEntities to run a
   * full Arrays.sort even on the same column.
   */
  private boolean isSorted = false;
  
  public EntityTableData()
  {
      this(null);
  }
  
  public EntityTableData(AgentEntity[] entities)
  {
    this.retrieveLogics = new HashMap();    
    this.listenerList = new ListenerList();
    if (entities != null)
      setEntities(entities);
  }
  
  public boolean isSorted()
  {
    return isSorted;
  }
  
  public int getCurrentSortingColumn()
  {
    return currentSortingColumn;
  }
  
  public boolean isAscending()
  {
    return isAscending;
  }
  
  public void sortEntities(Comparator comparator, int sortingColumn, boolean isAscending)
  {
    if (entities == null)
      return;
    
    if (sortingColumn == -1)
      return;
      
    // All elements comparing equal to the first means the order cannot change, so no sort is done,
    // but column and direction are still recorded below.
    boolean allEqual = true;
      
    if (entities.length > 1) {
        
      Object pivot = entities[0];
      int i = entities.length;

        while ( i > 1 ) {
            // The pre-decrement compares indices length-1 down to 1; with three entities it checks
            // [2] then [1] against [0].
            if ( comparator.compare(pivot,entities[--i]) != 0 ) {
                  allEqual=false;
                  break;
            }
        }
            
    }
    else
      allEqual = false;
      
    if (!allEqual)
    {
      // A full sort runs only on a new column or after invalidation, and the result is taken as
      // ascending, so the comparator must order ascending.
      if (sortingColumn != currentSortingColumn || !isSorted)
      {
        currentSortingColumn = sortingColumn;
        // Sorts the array handed to setEntities in place, so that caller's array is reordered too.
        Arrays.sort(entities,comparator);
        isSorted = true;
        this.isAscending = true;
      }
        
      // Example: [A,B,C] sorted ascending and then requested descending becomes [C,B,A] in a new
      // array; asking descending again leaves it, asking ascending reverses it back.
      if (this.isAscending != isAscending) {
        AgentEntity[] tmp = new AgentEntity[entities.length];
        for (int i = 0; i < entities.length; i++)
          tmp[entities.length - 1 - i] = entities[i];
        entities = tmp;  
      }
    }
       
    // Stored even when the sort was skipped, so the getters report the last request.
    currentSortingColumn = sortingColumn;
    this.isAscending = isAscending;
  }
  
  /**
   * Sets particular retrieve logic for particular property in raised entities.
   * @see RetrieveLogic
   */
  public void setRetrieveLogic(String propertyName, RetrieveLogic logic)
  {
    retrieveLogics.put(propertyName, logic);
  }
  
  /**
   * The flag is cleared at once, while forwarding is deferred with invokeLater so listeners always
   * run on the event thread.
   */
  public void agentChanged(final AgentChangeEvent evt)
  {
    isSorted = false;
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        doAgentChanged(evt);
      }
    });
  }
  
  public void setEntities(AgentEntity[] entities)
  {
    AgentEntity[] oldEntities = this.entities;
    // Old entities are detached before the swap so they stop notifying this object; null slots are
    // skipped. The new array must not be null.
    if (this.entities != null)
      for (int i = this.entities.length; i > 0 ; i--)
        if (this.entities[i - 1] != null)
          this.entities[i - 1].removeAgentChangeListener(this);
          
    this.entities = entities;
    
    for (int i = entities.length; i > 0 ; i--)
      if (entities[i - 1] != null)
        entities[i - 1].addAgentChangeListener(this);
        
    isSorted = false;
    // The old array is null on the first call.
    fireEntityListChanged(oldEntities,this.entities);
  }
  
  private void doAgentChanged(AgentChangeEvent evt)
  {
    Object[] listeners = listenerList.getListenerList();
    // Only AgentChangeListener pairs are called; EntityListListener entries in the same list are
    // skipped.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==AgentChangeListener.class) {
        ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
      }
    }
  }
  
  private void fireEntityListChanged(AgentEntity[] oldEntities, AgentEntity[] newEntities)
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0 ; i -= 2)
    {
      if (listeners[i] == EntityListListener.class)
        ((EntityListListener)listeners[i + 1]).entityListChanged(oldEntities,newEntities);
    }
  }
  
  public int getEntityCount()
  {
    return entities == null ? 0 : entities.length;
  }
  
  public AgentEntity getEntityAt(int row)
  {
    // No bounds check; row must lie within getEntityCount.
    return entities[row];
  }
  
  public Object getEntityProperty(int row, String propertyName)
  {
    Object ret = null;
    AgentEntity entity = entities[row];
    // A registered logic wins; otherwise, for property "Name", public getName is tried, then
    // isName.
    RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
    if (logic != null)
      ret = logic.getEntityProperty(entity);
    else {
      Method method = null;
      try {
        // getMethod looks only at public methods, inherited ones included.
        method = entity.getClass().getMethod("get" + propertyName);
      }
      catch(NoSuchMethodException exc) {
        // it is not an error if get<columnName> is not found
        try {
          method = entity.getClass().getMethod("is" + propertyName);
        }
        catch(Exception exc1) {
          // Any failure of the second lookup ends here, not only a missing method.
          throw new InternalSoftwareException("Neither 'get" + propertyName
            + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
        }
      }
      try {
        ret = method.invoke(entity);
      }
      catch(Exception exc) {
        throw new InternalSoftwareException(
          "Failed to invoke '" + method.getName() + "' on " + entity.getClass());
      }
    }
    
    return ret;
  }
  
    
  /**
  * Sets value into entity parameter by invoking its method.
  * @param value The String object which we want to set as a parameter value
  * @param row row
  * @param propertyName parameter
  */
  public void setEntityProperty(Object value, int row, String propertyName)
  {
    // Only text or null is accepted; the text is converted below to the setter's parameter type.
    if ((value!=null)&&(!(value instanceof String)))
    {
      throw new InternalSoftwareException("value is unsupported type " + value.getClass().getName());
    }

     String value1 = (String)value;
    
     AgentEntity entity = entities[row];
     RetrieveLogic logic = (RetrieveLogic)retrieveLogics.get(propertyName);
     if (logic == null) {
      Method method = null; 
      try
      {
          // getDeclaredMethods lists only methods declared by the entity's own class, so an
          // inherited setter is not found.
          Method[] mlmethods = entity.getClass().getDeclaredMethods();
          method =
                  getOneParameterMethodFromListByName(mlmethods, "set" + propertyName);
          // The helper guarantees exactly one parameter, so index 0 exists.
          Class parameterClass = method.getParameterTypes()[0];
          if (value==null)
          {
             	processMethod(entity, method, null);
          }
          else if (parameterClass.isAssignableFrom(Integer.class))
          {
              // Reached for any parameter type that can hold an Integer, such as Number or Object;
              // "42" becomes 42, and non-numeric text throws and is reported through the generic
              // catch.
              processMethod(entity, method, Integer.valueOf(value1));
          }
          else if (parameterClass.isAssignableFrom(String.class))
          {
              processMethod(entity, method, value1);
          }
          else if (StringEnumeration.class.isAssignableFrom(parameterClass))
          {
              // The enumeration constant is looked up by its string value within the parameter's
              // class.
              processMethod(entity, method, StringEnumeration.getByValue(value1, parameterClass));
          }
          else
          {
              throw new InternalSoftwareException("Unsupported type " + parameterClass.getName());
          }
      }
      catch(NoSuchMethodException exc)
      {
          // Raised when the helper finds no setter or a setter with the wrong parameter count.
          throw new InternalSoftwareException(
          "'set" + propertyName + "'"
              + " method not found in " + entity.getClass());
      }
      catch(Exception exc)
      {
          // Conversion and invocation failures all end here with one message.
          throw new InternalSoftwareException(
          "Failed to invoke '" + method.getName() + "' on " + entity.getClass());
      }
    }
  }    

  private void processMethod(AgentEntity entity, Method method, Object arg) throws Exception
  {
    // The argument is wrapped so that a null value reaches the setter as one null parameter.
    method.invoke(entity, new Object[]{arg});
  }
  
  private Method getOneParameterMethodFromListByName(Method[] methodsList, String methodName)
   throws NoSuchMethodException
  {
      for (int i = 0; i < methodsList.length; i++)
      {
          if (methodsList[i].getName().equals(methodName))
          {
              Class[] types = methodsList[i].getParameterTypes();
              // Only the first method with the name is examined; another overload with one
              // parameter after it is never reached.
              if (types.length != 1){
                  throw new NoSuchMethodException();
              }
              return methodsList[i];
          }
      }
      throw new NoSuchMethodException();
  }
  
  public void addAgentListener(AgentChangeListener l)
  {
    // Listeners added here receive entity changes from doAgentChanged on the event thread.
    listenerList.add(AgentChangeListener.class, l);
  }
  
  public void removeAgentListener(AgentChangeListener l)
  {
    listenerList.remove(AgentChangeListener.class, l);
  }
  
  public void addEntityListListener(EntityListListener l)
  {
    // Listeners added here are told each time setEntities replaces the array.
    listenerList.add(EntityListListener.class, l);
  }
  
  public void removeEntityListListener(EntityListListener l)
  {
    listenerList.remove(EntityListListener.class, l);
  }
}
