/*
 * Drives the bandwidth-monitor screen for one element's ports. A table of BWStatisticsPort rows is
 * filled from the element's bandwidth statistics. For each port a hidden dialog holding a graph
 * model is also kept in monitoredPorts. Change events from the statistics object, or from any
 * port, trigger doAgentChanged. That method drops dialogs for ports that are gone, adds dialogs
 * for new ports and reloads the table. getPorts swaps the per-port listeners from the previous
 * port array to the current one.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.BWStatisticsPort;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortType;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.dialog.BWMonitorDialogModel;
import com.selsaVo.pcgui.view.dialog.BWMonitorDialogContent;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class BWMonitorModel extends ConfigScreenModel {

  public static final String AID_PROPERTY = "AID";

  public static final String TYPE_PROPERTY = "PortType";
  public static final String TXBW_CURRENT_PROPERTY = "TxBwCur";
  public static final String TXTBW_AVG_PROPERTY = "TxBwAvg";
  public static final String TXBW_PEAK_PROPERTY = "TxBwPeak";
  public static final String RXBW_CURRENT_PROPERTY = "RxBwCur";
  public static final String RXTBW_AVG_PROPERTY = "RxBwAvg";
  public static final String RXBW_PEAK_PROPERTY = "RxBwPeak";
  public static final String GRAPH_PROPERTY = "Graph";

  /**
   * The last array returned by getPorts; this model is registered as a listener on each of these
   * ports.
   */
  private BWStatisticsPort[] entities;
  private EntityTableData tableData;

  /**
   * Maps a key built by getKey (aid text followed by port-type text) to that port's
   * BWMonitorDialogContent.
   */
  private Map monitoredPorts = new HashMap();

  public BWMonitorModel(MetaLightNE ne) {
    super(ConfigViewTypeSpecifier.BWMONITOR, ne);
    treeLabelFormat =
        new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat"));

    // Starts with no rows; entities are filled in later by updateData or doAgentChanged.
    tableData = new EntityTableData(null);
    ne.getBWStat().addAgentChangeListener(this);
    ne.getPair().addConnectionStatusListener(this);
    tableData.setRetrieveLogic(TYPE_PROPERTY,
                               new EntityTableData.RetrieveLogic() {
      public Object getEntityProperty(AgentEntity ent) {
        // The port type is shown only for ports whose aid has the same prefix as a CPE aid; for
        // all others the property is null.
        if (((BWStatisticsPort) ent).getAID().getPrefix().equals(EthAid.CPE(1).getPrefix()))
          return ((BWStatisticsPort) ent).getPortType();
        else
          return null;
      }
    });
  }

  protected void destroy() {
    super.destroy();
    ne.getBWStat().removeAgentChangeListener(this);
    if (entities != null)
      for (int i = 0; i < entities.length; i++)
        entities[i].removeAgentChangeListener(this);
    // Keys are copied into an array first because removePort removes entries from the map while
    // the loop runs.
    String[] oldPortsKeys = new String[monitoredPorts.size()];
    monitoredPorts.keySet().toArray(oldPortsKeys);
    for (int i = 0; i < oldPortsKeys.length; i++) {
      removePort(oldPortsKeys[i]);
    }
    monitoredPorts.clear();
    monitoredPorts = null;
  }

  protected void recalculateSelfStatus() {
    selfStatus = AgentEntityStatus.Unchanging;
  }

  /**
   * Nothing is reloaded here; data arrives through change events and updateData.
   */
  public void doRefreshFromNE() {
  }

  public void updateData() {
    tableData.setEntities(getPorts());
  }

  public BWStatisticsPort[] getPorts() {
    // Listeners come off the old ports before they go onto the new ones, so a port kept in both
    // arrays stays registered once.
    if (entities != null)
      for (int i = 0; i < entities.length; i++)
        entities[i].removeAgentChangeListener(this);
    BWStatisticsPort[] newPorts = ne.getBWStat().getPorts();
    if (newPorts != null)
      for (int i = 0; i < newPorts.length; i++)
        newPorts[i].addAgentChangeListener(this);
    return (entities = newPorts);
  }

  public Map getPortsMap() {
    return ne.getBWStat().getPortsMap();
  }

  public EntityTableData getTableData() {
    return tableData;
  }

  public Map getMonitoredPorts() {
    return monitoredPorts;
  }

  protected void doAgentChanged(AgentChangeEvent evt) {
    Map newPorts = ne.getBWStat().getPortsMap();

    // Uses the same copy-the-keys step as destroy, because removePort shrinks the map during the
    // loop.
    String[] oldPortsKeys = new String[monitoredPorts.size()];
    monitoredPorts.keySet().toArray(oldPortsKeys);
    for (int i = 0; i < oldPortsKeys.length; i++) {
      if (!newPorts.containsKey(oldPortsKeys[i])) {
        removePort(oldPortsKeys[i]);
      }
    }

    BWStatisticsPort[] newPortKeys = ne.getBWStat().getPorts();
    for (int i = 0; i < newPortKeys.length; i++) {
      String key = getKey((EthAid)newPortKeys[i].getAID(),
                          newPortKeys[i].getPortType());
      // A port whose key is already present keeps its existing dialog, so an open graph is not
      // rebuilt on every event.
      if (!monitoredPorts.containsKey(key))
        addPort(key, newPortKeys[i]);
    }
    // The ports are fetched again here rather than going through getPorts, so the per-port
    // listeners stay as they were.
    tableData.setEntities(ne.getBWStat().getPorts());
    super.doAgentChanged(evt);
  }

  private void addPort(String key, BWStatisticsPort port) {
    BWMonitorDialogModel dialogModel = new BWMonitorDialogModel();
    dialogModel.initFromModel(this);
    dialogModel.setPort(port);
    BWMonitorDialogContent dialog = new BWMonitorDialogContent();
    dialog.setModelObject(dialogModel);
    // Each dialog is built hidden and at a fixed 500 by 570 size, to be shown later by whoever
    // reads monitoredPorts.
    dialog.setVisible(false);
    dialog.setSize(500, 570);
    monitoredPorts.put(key, dialog);
  }

  private void removePort(String key) {
    BWMonitorDialogContent dialog = (BWMonitorDialogContent) monitoredPorts.get(key);
    // The model object is cleared before dispose, which unlinks the dialog from its port model.
    dialog.setModelObject(null);
    dialog.dispose();
    monitoredPorts.remove(key);
  }

  private String getKey(EthAid aid, PortType type) {
    // For example, aid text "A" and type text "B" give the key "AB".
    return new StringBuffer().append(aid.toString()).append(type.toString()).toString();
  }
}
