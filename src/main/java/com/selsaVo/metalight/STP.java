/*
 * Keeps a client-side model of a network element's STP configuration: scalar settings held in
 * private fields reached by reflection, a map of ports keyed by AID, and a map of instances that
 * each hold their own instance ports. Each refresh method sends a retrieval command through the
 * element's interface and rebuilds its part of the model from the response lines. It then marks
 * the entity changed and calls manageEvents. A call made on the Swing event thread is first
 * re-queued on TL1Worker, so commands are never sent from that thread. Autonomous reports and
 * database-change messages trigger targeted refreshes, and destroy unregisters from the dispatcher
 * before tearing down both maps.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.formatter.properties.STPProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.STPTypes;
import com.selsaVo.mlenum.StpLinkType;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 *	STP Entity
 *
 */
public class STP extends ConfigurableAgentEntity implements AutonomousClient
{
  /**
   * Shared by every STP: maps each STPProperty to the reflected private field that holds its
   * value, filled once by the static block. getProperties returns it, so applyProperties and
   * addSetCall reach the fields by property.
   */
  private static final Map properties = new HashMap();
  /**
   * Ports keyed by AID; rebuilt wholesale by refreshStpPort and extended one at a time by
   * notifyNewAutonomous.
   */
  private Map stpPorts = new HashMap();
  /**
   * Instances keyed by instance number; an instance must be present here before any of its
   * instance ports can be filed.
   */
  private Map stpInstances = new HashMap();

  /**
   * AIDs of the ports that updateStpPorts and initDataStpPorts act on; setAids must be called
   * before either runs, as both loop over it.
   */
  private Aid[] aids;
  
  /**
   * Pending per-port values, assigned directly by the setStpPort setters and pushed to each port
   * in aids by updateStpPorts; none of them is in the properties map.
   */
  private BoolYN stpPortEnable;
  private Integer stpPortPrio;
  private Integer stpPortPathCost;
  private BoolYN stpEdgePort;
  private StpLinkType stplinkType;
  
  /**
   * These six fields are filled by reflection through the properties map, not by their setters.
   */
  private BoolYN enabled;
  private STPTypes stpType;
  private Integer maxAge;
  private Integer helloTime;
  private Integer frwdDelay;
  private Integer actualHoldCount;

  public STP(MetaLightNE ne)
  {
    super(null, ne);
    // Registers for autonomous reports so accept and notifyNewAutonomous receive them; destroy
    // removes this registration.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    setTcpTimeout(new int[]{45000});
  }
  
  /**
   * Looks up a field declared on STP by name, opens it to reflection and files it under prop. The
   * class is loaded once into stpClass and reused. A misspelt name throws NoSuchFieldException,
   * which the static block turns into InternalSoftwareException.
   */
  private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException
  {
    AccessibleObject ao = (stpClass == null ? (stpClass = loadClass("com.selsaVo.metalight.STP")) : stpClass).getDeclaredField(fieldName);
    ao.setAccessible(true);
    properties.put(prop, ao);
  }

  /**
   * Runs once at class load; if any of the six names fails to resolve, the class cannot be
   * initialized.
   */
  static
  {
    try
    {
      associateProperty(properties, STPProperty.STPENABLED, "enabled");
      associateProperty(properties, STPProperty.STPTYPE, "stpType");
      associateProperty(properties, STPProperty.MAXAGE, "maxAge");
      associateProperty(properties, STPProperty.HELLOTIME, "helloTime");
      associateProperty(properties, STPProperty.FRWDDELAY, "frwdDelay");
      associateProperty(properties, STPProperty.AHOLDCOUNT, "actualHoldCount");
    }
    catch(NoSuchFieldException exc)
    {
      throw new InternalSoftwareException("One of the STP fields not found");
    }
  }

  /**
   * Handles an STP_INSTPORT report by refreshing, or creating, the port named by the report's
   * ENTITY AID and then the matching instance port. The change notification is queued on TL1Worker
   * and from there on the Swing event thread, so entityChanged and manageEvents run on the UI
   * thread.
   */
  public void notifyNewAutonomous(TL1Autonomous msg)
  {
    // Update STPPort
    if(getSTPPort((Aid)msg.getLine().getEthPropertyValue(Property.ENTITY)) != null)
      getSTPPort((Aid)msg.getLine().getEthPropertyValue(Property.ENTITY)).refresh();
    else
    {
      // An unknown port is created and refreshed from the element before it is added to the map.
      STPPort stpPort = new STPPort((EthAid)msg.getLine().getEthPropertyValue(Property.ENTITY), getMetaLightNE());
      stpPort.refresh();
      addStpPort((EthAid)msg.getLine().getEthPropertyValue(Property.ENTITY), stpPort);
    }
    // Update STP Instance Port
    if(getSTPInstancePort((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), (Aid)msg.getLine().getEthPropertyValue(Property.ENTITY)) != null)
      getSTPInstancePort((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), (Aid)msg.getLine().getEthPropertyValue(Property.ENTITY)).refresh();
    else
    {
      // A port learned here is filed only if the reported instance is already in stpInstances. It
      // is created with the reported instance number.
      STPInstance stpInstance = (STPInstance)stpInstances.get((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE));
      if (stpInstance != null)
      {
        STPInstancePort stpInstancePort = new STPInstancePort((Aid)msg.getLine().getEthPropertyValue(Property.ENTITY), (Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), getMetaLightNE());
        stpInstancePort.refresh();
        stpInstance.addStpInstancePort((Aid)msg.getLine().getEthPropertyValue(Property.ENTITY), stpInstancePort);
      }
    }

    
    
    TL1Worker.invokeLater(new Runnable()
    {
      public void run()
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            entityChanged = true;
            manageEvents();
          }  
        });
      }  
    });    
  }

  /**
   * Only STP_INSTPORT reports are taken; this client ignores every other report type.
   */
  public boolean accept(TL1Autonomous msg)
  {
    if (msg.getReport() == AutonomousReport.STP_INSTPORT)
      return true;
    return false;
  }

  /**
   * Picks which part of the model to refresh from the command text logged in a database-change
   * message. Tests run from most to least specific, and the first modifier whose text appears past
   * the start of the command wins. A match at index 0 does not count, and a command matching none
   * refreshes the scalar settings.
   */
  void handleDBCHG(TL1Autonomous msg)
  {
    String cmd = ((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
    
    if(cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0)
      refreshStpInstancesPorts();

    else if(cmd.indexOf(CommandModifier.PORT.toString()) > 0)
      refreshStpPort();
    
    else if(cmd.indexOf(CommandModifier.INST.toString()) > 0)
      refreshStpInstances();
    
    else
      refreshSTP();
  }

  public BoolYN getEnabled()
  {
    return enabled;
  }

  public STPTypes getStpType()
  {
    return stpType;
  }

  public Integer getMaxAge()
  {
    return maxAge;
  }

  public Integer getHelloTime()
  {
    return helloTime;
  }

  public Integer getFrwdDelay()
  {
    return frwdDelay;
  }

  public Integer getActualHoldCount()
  {
    return actualHoldCount;
  }

  public void setEnabled(BoolYN enabled)
  {
    // Like the other four property setters, hands the value and its reflected field to addSetCall
    // rather than assigning the field here.
    addSetCall((Field)getProperties().get(STPProperty.STPENABLED), enabled);
  }

  public void setStpType(STPTypes stpType)
  {
    addSetCall((Field)getProperties().get(STPProperty.STPTYPE), stpType);
  }

  public void setMaxAge(Integer maxAge)
  {
    addSetCall((Field)getProperties().get(STPProperty.MAXAGE), maxAge);
  }

  public void setHelloTime(Integer helloTime)
  {
    addSetCall((Field)getProperties().get(STPProperty.HELLOTIME), helloTime);
  }

  public void setFrwdDelay(Integer frwdDelay)
  {
    addSetCall((Field)getProperties().get(STPProperty.FRWDDELAY), frwdDelay);
  }
  
  protected MetaLightCommand getUpdateCommand()
  {
    // Edit command for the scalar settings, sent by doUpdateAgent.
    return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP);
  }
  
  protected MetaLightCommand getRefreshCommand()
  {
    // Retrieval command for the scalar settings, sent by refreshSTP.
    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP);
  }
  
  public Map getProperties()
  {
    return properties;
  }
  
  /**
   * Full reload of settings, ports, instances and then instance ports, with notification
   * suppressed in each step and a single notification at the end. Instances load before instance
   * ports because instance ports are filed only into existing instances. Called from the event
   * thread, it re-queues itself on TL1Worker and returns at once.
   */
  public void refresh()
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          refresh();
        }
      });
      return;
    }
    refreshSTP(false);
    refreshStpPort(false);
    refreshStpInstances(false);
    refreshStpInstancesPorts(false);
    entityChanged = true;
    super.manageEvents();
  }
  
  public void destroy()
  {
    // Unregisters first, so no further reports are delivered while the ports and instances are
    // destroyed. Both maps are nulled afterwards, so the object cannot be used after this call.
    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    
    // The array is a copy, so removing entries inside the loop does not change what is being
    // walked.
    STPPort[] stpPort = getSTPPorts();
    for(int i = 0; i < stpPort.length; i++)
      removeSTPPort(stpPort[i].getAID());
    stpPorts.clear();
    stpPorts = null;

    STPInstance[] stpInstance = getSTPInstances();
    for(int i = 0; i < stpInstance.length; i++)
      removeStpInstance(stpInstance[i].getInstance());
    stpInstances.clear();
    stpInstances = null;

    super.destroy();
  }

////////////////////////////////////////////////////////////////
//////////////////////////  STP Ports  /////////////////////////
////////////////////////////////////////////////////////////////
  public void refreshStpPort()
  {
    refreshStpPort(true);
  }
  
  /**
   * Called from the event thread, it re-queues itself on TL1Worker with the same flag and returns.
   * Otherwise it sends RTRV with the STP and PORT modifiers; with manageEvents true it then marks
   * the entity changed and notifies.
   */
  public void refreshStpPort(final boolean manageEvents)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          refreshStpPort(manageEvents);
        }  
      });
      return;
    }
    
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    
    // The map is rebuilt from the response alone, under this object's lock, so a reader never
    // finds it half built. Ports not reported are dropped, and an empty response leaves it empty.
    synchronized(this)
    {
      stpPorts.clear();
      // Walks the lines from last to first. When two lines name the same AID, the line earlier in
      // the response is put last and its port stays in the map.
      for (int i = resp.getLines().length; i-- > 0;)
      {
        EthAid aidPort = (EthAid)resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);

        STPPort stpPort = new STPPort(aidPort, getMetaLightNE());
        // Fills the new port's fields straight from the line through the port's own property map.
        resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());

        addStpPort(aidPort, stpPort);
      }
    }
    
    if (manageEvents)
    {
      entityChanged = true;
      super.manageEvents();
    }
  }
  
  private void addStpPort(Aid aid, STPPort stpPort)
  {
    synchronized(this)
    {
      stpPorts.put(aid, stpPort);
    }
  }
  
  public STPPort[] getSTPPorts()
  {
    // Returns a copy, so the caller can iterate over it while the map is rebuilt; the order
    // follows the HashMap and is unspecified.
    STPPort[] ret = new STPPort[stpPorts.size()];
    stpPorts.values().toArray(ret);
    return ret;
  }

  public synchronized STPPort getSTPPort(Aid aid)
  {
    return ((STPPort)stpPorts.get(aid));
  }
  
  /**
   * Returns null both when the instance is unknown and when it has no entry for aid;
   * notifyNewAutonomous treats either case as a new port.
   */
  private STPInstancePort getSTPInstancePort(Integer instance, Aid aid)
  {
    STPInstance stpInstance = ((STPInstance)stpInstances.get(instance));
    if (stpInstance == null)
      return null;
    return (STPInstancePort)stpInstance.getSTPInstancePortsMap().get(aid);
  }

  private void removeSTPPort(Aid aid)
  {
    STPPort stpPort;
    synchronized(this)
    {
      // A null aid returns without any change; a known port is destroyed before its entry is
      // removed.
      if(aid == null)
        return;
      if((stpPort = (STPPort)stpPorts.get(aid)) != null)
        stpPort.destroy();
    }
    stpPorts.remove(aid);
  }

////////////////////////////////////////////////////////////////
////////////////////////  STP Instances  ///////////////////////
////////////////////////////////////////////////////////////////
  public void refreshStpInstances()
  {
    refreshStpInstances(true);
  }

  /**
   * Same pattern as refreshStpPort for the instance list: the map is cleared and refilled from the
   * RTRV STP INST response, each instance keyed by its INSTANCE value. Clearing drops the
   * instances' port lists with them, so refreshStpInstancesPorts must run afterwards to refill
   * them, as refresh does.
   */
  public void refreshStpInstances(final boolean manageEvents)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          refreshStpInstances(manageEvents);
        }
      });
      return;
    }

    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    stpInstances.clear();
    for (int i = resp.getLines().length; i-- > 0;)
    {
      Integer instance = (Integer)resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE);
      STPInstance stpInstance = new STPInstance(instance, getMetaLightNE());
      resp.getLines()[i].applyProperties(stpInstance, stpInstance.getProperties());

      addStpInstance(instance, stpInstance);
    }

    if (manageEvents)
    {
      entityChanged = true;
      super.manageEvents();
    }
  }

  private void addStpInstance(Integer instance, STPInstance stpInstance)
  {
    synchronized(this)
    {
      stpInstances.put(instance, stpInstance);
    }
  }

  public STPInstance[] getSTPInstances()
  {
    STPInstance[] ret = new STPInstance[stpInstances.size()];
    stpInstances.values().toArray(ret);
    return ret;
  }

  private void removeStpInstance(Integer instance)
  {
    STPInstance stpInstance;
    synchronized(this)
    {
      if((stpInstance = (STPInstance)stpInstances.get(instance)) != null)
        stpInstance.destroy();
    }
    stpInstances.remove(instance);
  }
  
////////////////////////////////////////////////////////////////
////////////////////////  STP Instances Ports  /////////////////
////////////////////////////////////////////////////////////////
  public void refreshStpInstancesPorts()
  {
    refreshStpInstancesPorts(true);
  }

  /**
   * Refills the ports of every known instance from one RTRV STP INSTPORT response. Each instance's
   * list is emptied first, then each line is filed under the instance named by its INSTANCE_PORT
   * value. Ports are keyed by EthAid within their instance, so a port reported for two instances
   * appears in both.
   */
  public void refreshStpInstancesPorts(final boolean manageEvents)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          refreshStpInstancesPorts(manageEvents);
        }
      });
      return;
    }
    
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    // The lists are emptied in place, so the instance objects themselves are kept.
    STPInstance[] stpInstance = getSTPInstances();
    for (int i = 0; i < stpInstances.size(); i++)
    {
      stpInstance[i].clearPortList();
    }

    for (int i = resp.getLines().length; i-- > 0;)
    {
      EthAid aid = (EthAid)resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
      Integer instance = (Integer)resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);

      STPInstancePort stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());
      resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());

      ((STPInstance)stpInstances.get(instance)).addStpInstancePort(aid, stpInstancePort);
    }

    if (manageEvents)
    {
      entityChanged = true;
      super.manageEvents();
    }
  }
  
////////////////////////////////////////////////////////////////
///////////////////  STP Instance Port Refresh  ////////////////
////////////////////////////////////////////////////////////////
  public void refreshStpInstancePorts(final EthAid aidToRefresh)
  {
    // Narrower than refreshStpInstancesPorts: it asks only for aidToRefresh and adds or replaces
    // that port's entry in each reported instance without emptying any list first. It notifies on
    // every run.
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          refreshStpInstancePorts(aidToRefresh);
        }
      });
      return;
    }
    
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
    cmd.setAID(aidToRefresh);    
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    
    for (int i = resp.getLines().length; i-- > 0; )
    {
      Integer instance = (Integer)resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);

      STPInstancePort stpInstancePort = new STPInstancePort(aidToRefresh, instance, getMetaLightNE());
      resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
      
      ((STPInstance)stpInstances.get(instance)).addStpInstancePort(aidToRefresh, stpInstancePort);
    }
    
    entityChanged = true;
    super.manageEvents();
  }
  
////////////////////////////////////////////////////////////////
/////////////////  STP Instance Port Remove  ///////////////////
////////////////////////////////////////////////////////////////
  public void removeStpInstancePorts(Aid aidToRemove)
  {
    // Removes aidToRemove from every instance's port list without contacting the element, then
    // notifies.
    STPInstance[] stpInstance = getSTPInstances();
    for (int i = 0; i < stpInstances.size(); i++)
    {
      stpInstance[i].removeStpInstancePort(aidToRemove);
    }

    entityChanged = true;
    super.manageEvents();
  }
  
////////////////////////////////////////////////////////////////
/////////////////  STP Refresh  /////////////////////////////////
////////////////////////////////////////////////////////////////
  public void refreshSTP()
  {
    refreshSTP(true);
  }
  
  public void refreshSTP(final boolean manageEvents)
  {
    // Retrieves the settings on the worker thread, then applies them on the event thread and waits
    // for that step to finish. Only the first response line is used, and an empty response clears
    // the properties. entityChanged is set only when applyProperties returns true.
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(new Runnable()
      {
        public void run()
        {
          refreshSTP(manageEvents);
        }  
      });
      return;
    }
    TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
    final Line[] lines = response.getLines();
    
    try
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          if (lines.length > 0)
          {
            if (lines[0].applyProperties(STP.this, getProperties()))
              entityChanged = true;
          }
          else
          {
            clearProperties();
          }
          
          if (manageEvents)
            manageEvents();
        }
      });
    }
    catch(Exception exc)
    {
      // An interrupted wait, or an exception thrown inside the runnable, is reported through
      // ExcHandler rather than propagated.
      new ExcHandler().handle(exc);
    }
  }

  public void setAids(Aid[] aids)
  {
    this.aids = aids;
  }

  public void setStpPortEnable(BoolYN stpPortEnable)
  {
    this.stpPortEnable = stpPortEnable;
  }

  public void setStpPortPrio(Integer stpPortPrio)
  {
    this.stpPortPrio = stpPortPrio;
  }

  public void setStpPortPathCost(Integer stpPortPathCost)
  {
    this.stpPortPathCost = stpPortPathCost;
  }

  public void setStpPortEdgePort(BoolYN stpEdgePort)
  {
    this.stpEdgePort = stpEdgePort;
  }

  public void setStpPortlinkType(StpLinkType stplinkType)
  {
    this.stplinkType = stplinkType;
  }
  
  /**
   * Pushes the pending per-port values for each AID in aids. Priority and path cost go to that
   * port's entry in the instance at index 0 of getSTPInstances, whose order follows the map.
   * Enable, edge and link type go to its STPPort. Each object is sent with updateAgent(false), and
   * both caches are read back afterwards.
   */
  public void updateStpPorts()
  {
    // set port priority and path cost on the first instance
      
    for(int i=0; i < aids.length; i++)
    {
      ((STPInstancePort)getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).setPortPrio(stpPortPrio);
      ((STPInstancePort)getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).setPortPathCost(stpPortPathCost);
      ((STPInstancePort)getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).updateAgent(false);
    }
    
    // set enable/disable port stp state
    for(int i=0; i < aids.length; i++)
    {
      getSTPPort(aids[i]).setEnabled(stpPortEnable);
      getSTPPort(aids[i]).setEdgePort(stpEdgePort);
      getSTPPort(aids[i]).setLinkType(stplinkType);
      getSTPPort(aids[i]).updateAgent(false);
    }
    refreshStpInstancesPorts();
    refreshStpPort();
  }
  
  public void initDataStpPorts()
  {
    // Calls initStpData on each port in aids, then re-reads the port list.
    for(int i=0; i < aids.length; i++)
    {
      getSTPPort(aids[i]).initStpData();
    }
    refreshStpPort();
  }

  protected void doUpdateAgent()
  {
    // Passes the edit command through applyTransaction and completeTransaction before sending, so
    // both steps come before createTL1Command; it is sent with getTimout's value, and the response
    // is not examined.
    MetaLightCommand command = getUpdateCommand();    
    applyTransaction(command);    
    completeTransaction(command);
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
  }
  
  /**
   * Class object for STP, loaded on first use by associateProperty.
   */
  static Class stpClass;
  
  /**
   * Wraps Class.forName so a missing class surfaces as the unchecked NoClassDefFoundError, which
   * the static initializer can raise without declaring it.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
