/*
 * Exposes a network element's alarm list and its separate event buffer to the alarm screen as two
 * AlarmsContainer views. The model serves the element's alarm list itself, while the inner
 * PairEventBuffer serves the event buffer. Each view listens to its source, and when the source
 * changes it passes the event on to its own listeners. That hand-off runs later on the Swing event
 * thread. setMetaLightNE moves both registrations whenever the element is replaced. Reads are not
 * copied: counts and conditions are fetched from the element on every call.
 */
package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.AlarmCondition;
import com.selsaVo.metalight.AlarmsContainer;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.event.AlarmListEvent;
import com.selsaVo.metalight.event.AlarmListListener;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.util.ListenerList;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class AlarmsModel
    extends ConfigScreenModel
    implements AlarmsContainer, AlarmListListener {

  /**
   * Created once, on the first element attached, and kept when the element is swapped, so the
   * view's listeners on it stay in place.
   */
  private PairEventBuffer eventBuffer;

  public AlarmsModel(MetaLightNE ne) {
    super(ConfigViewTypeSpecifier.ALARMS, ne);
    // Empties the element's event buffer as the screen opens.
    if (ne != null)
      ne.clearEventBuffer();
    treeLabelFormat =
        new MessageFormat(GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
  }

  public void destroy() {
    if (ne != null) {
      // Both registrations made in setMetaLightNE are undone here before the base teardown.
      ne.removeAlarmListListener(this);
      if (ne.getEventBuffer() != null)
        ne.getEventBuffer().removeAlarmListListener(eventBuffer);
    }
    super.destroy();
  }

  protected void setMetaLightNE(MetaLightNE ne) {
    // Detaching from the old element happens only when a different element is set, so setting the
    // same element twice doesn't register this model twice.
    if (this.ne != null && this.ne != ne) {
      this.ne.removeAlarmListListener(this);
      this.ne.getEventBuffer().removeAlarmListListener(eventBuffer);
    }
    if (ne != null && this.ne != ne) {
      ne.addAlarmListListener(this);
      if (eventBuffer == null)
        eventBuffer = new PairEventBuffer();
      // The buffer wrapper listens to the element's event buffer, while this model listens to the
      // alarm list itself.
      ne.getEventBuffer().addAlarmListListener(eventBuffer);
    }
    super.setMetaLightNE(ne);
  }

  public void recalculateSelfStatus() {
    // Unlike the other screens, status depends only on whether an element is attached.
    selfStatus = ne != null ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible;
  }

  public Object[] getTitleLabelArgs() {
    return new Object[] {
        ne.getSystemParams().getNodeConfig(),
        ne.getTID()
    };
  }

  public void doRefreshFromNE() {
    ne.refreshAlarmsAll();
  }

  public boolean isExternalControl() {
    BoolYN b = ne.getSystemParams().getExternalControl();
    return b != null ? b.booleanValue() : false;
  }

  public AlarmsContainer getEventBuffer() {
    return eventBuffer;
  }

  public void clearEventBuffer() {
    ne.clearEventBuffer();
  }


  // -------------------- alarm container --------------------

  public int getAlarmsCount() {
    return ne.getAlarmsCount();
  }

  public AlarmCondition getAlarmConditionAt(int index) {
    return ne.getAlarmConditionAt(index);
  }

  public void addAlarmListListener(AlarmListListener listener) {
    // Listeners are stored as class/listener pairs; the class object is looked up once and cached
    // in the static field.
    listenerList.add(alarmListListenerClass == null ?
        (alarmListListenerClass =
            loadClass("com.selsaVo.metalight.event.AlarmListListener"))
        : alarmListListenerClass, listener);
  }

  public void removeAlarmListListener(AlarmListListener listener) {
    listenerList.remove(alarmListListenerClass == null ?
        (alarmListListenerClass =
            loadClass("com.selsaVo.metalight.event.AlarmListListener"))
        : alarmListListenerClass, listener);
  }

  public void alarmListChanged(AlarmListEvent event) {
    fireListChanged(event);
  }

  private void fireListChanged(final AlarmListEvent event) {
    // Delivery is deferred to the Swing event thread, so listeners may update components even when
    // the change arrives on another thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
          if (listeners[i] == (alarmListListenerClass == null ?
              (alarmListListenerClass =
                  loadClass("com.selsaVo.metalight.event.AlarmListListener"))
              : alarmListListenerClass))
            ((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
        }
      }
    });
  }


  // ----------------- delegating buffer -----------------

  private class PairEventBuffer
      implements AlarmsContainer, AlarmListListener {

    /**
     * A list of its own, separate from the model's, so buffer listeners and alarm-list listeners
     * are notified apart.
     */
    private ListenerList listenerList = new ListenerList();

    PairEventBuffer() {
    }

    public int getAlarmsCount() {
      // Each read goes to whatever event buffer the current element holds at call time.
      return ne.getEventBuffer().getAlarmsCount();
    }

    public AlarmCondition getAlarmConditionAt(int index) {
      return ne.getEventBuffer().getAlarmConditionAt(index);
    }

    public void addAlarmListListener(AlarmListListener listener) {
      listenerList.add(alarmListListenerClass == null ?
          (alarmListListenerClass =
              loadClass("com.selsaVo.metalight.event.AlarmListListener"))
          : alarmListListenerClass, listener);
    }

    public void removeAlarmListListener(AlarmListListener listener) {
      listenerList.remove(alarmListListenerClass == null ?
          (alarmListListenerClass =
              loadClass("com.selsaVo.metalight.event.AlarmListListener"))
          : alarmListListenerClass, listener);
    }

    public void alarmListChanged(AlarmListEvent event) {
      fireListChanged(event);
    }

    private void fireListChanged(final AlarmListEvent event) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Object[] listeners = listenerList.getListenerList();
          // Process the listeners last to first, notifying
          // those that are interested in this event
          for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (alarmListListenerClass == null ?
                (alarmListListenerClass =
                    loadClass("com.selsaVo.metalight.event.AlarmListListener"))
                : alarmListListenerClass))
              ((AlarmListListener) listeners[i + 1]).alarmListChanged(event);
          }
        }
      });
    }
  }

  /**
   * Shared by the model and the inner buffer; filled on first use by loadClass.
   */
  static Class alarmListListenerClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing listener class is reported as a linkage error, unchecked, so callers need no try
      // block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
