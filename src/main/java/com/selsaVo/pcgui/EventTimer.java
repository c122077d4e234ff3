/*
 * Holds the Swing timers for one pair model: a periodic refresh timer, a reconnect timer for the
 * local element, and a peer reconnect timer that asks the top frame's connection manager to
 * reconnect the peer. init tears down any previous timers before building new ones for the given
 * model. destroy stops and drops them all, so the start and stop calls only work between init and
 * destroy. Refreshing itself is driven by registering the model with TL1Worker.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.util.MemoryLogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EventTimer {

  private static final int REFRESH_INTERVAL             = 300;
  private static final int RECONNECT_DELAY              = 15000;
  private static final int ATTACHED_RECONNECT_INITIAL_DELAY   = 60000;
  private static final int PEER_RECONNECT_DELAY         = 5000;
  private static final int PEER_RECONNECT_INITIAL_DELAY = 20000;

  private Timer periodicRefreshTimer;
  private Timer reconnectTimer;
  private Timer peerReconnectTimer;

  private PairModel model;

  public  EventTimer(PairModel newModel) {
    init(newModel);
  }

  void init(PairModel newModel) {
    destroy();
    model = newModel;
    // Repeats every 15000 ms after its initial delay, which startReconnectTimer sets on each call.
    reconnectTimer = new Timer( RECONNECT_DELAY, new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        System.out.println("Try to reconnect from Version!!!"  );
      }
    });

    peerReconnectTimer = new Timer( PEER_RECONNECT_DELAY, new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        GlobalResources.getTopFrame().getVersionNetworkElement().getConnectionManager().reconnectPeer();
      }
    });

    periodicRefreshTimer =  new Timer(
      REFRESH_INTERVAL,
      new ActionListener() {
          // Counts only successful refreshes, because the increment follows doRefreshHandle; every
          // 200th one dumps the memory status. A RuntimeException is printed and swallowed, so the
          // timer keeps firing.
          private int count = 0;
          public void actionPerformed(ActionEvent evt) {
            try {
              model.doRefreshHandle();
              count++;
              if( count%200 == 0) {
                MemoryLogWriter.dumpMemoryStatus();
              }
            } catch( RuntimeException exc ) {
              exc.printStackTrace();
            }
          }
      });
  }

  /**
   * Hands the model to TL1Worker as its refresh handler instead of starting a timer;
   * stopRefreshTimer clears it with null.
   */
  public void startRefreshTimer() {
    TL1Worker.setRefreshHandler(model);
  }

  public void stopRefreshTimer() {
    TL1Worker.setRefreshHandler(null);
  }


  /**
   * A running timer is stopped first, so the timer restarts instead of running twice. initialDelay
   * chooses 60000 ms before the first attempt, otherwise 15000 ms; later attempts follow every
   * 15000 ms.
   */
  public void startReconnectTimer(boolean initialDelay) {
    if( reconnectTimer.isRunning() ) {
      System.out.println("WARNING - After reboot, timer is already running. Restart timer");
      stopReconnectTimer();
    }
    if( initialDelay ) {
      reconnectTimer.setInitialDelay(ATTACHED_RECONNECT_INITIAL_DELAY );
    }
    else {
      reconnectTimer.setInitialDelay(RECONNECT_DELAY);
    }
    reconnectTimer.start();
  }

  public void stopReconnectTimer() {
    if( reconnectTimer.isRunning() )
      reconnectTimer.stop();
  }


  public void startPeerReconnectTimer(boolean initialDelay) {
    if( peerReconnectTimer.isRunning() ) {
      System.out.println("WARNING - After reboot, peer timer is already running. Restart timer");
      stopPeerReconnectTimer();
    }
    // With the flag, the first peer attempt comes after 20000 ms; with 0 it comes on the next
    // event-loop turn. After that it repeats every 5000 ms until stopped.
    if( initialDelay ) {
      peerReconnectTimer.setInitialDelay(PEER_RECONNECT_INITIAL_DELAY);
    }
    else {
      peerReconnectTimer.setInitialDelay(0);
    }
    peerReconnectTimer.start();
  }

  public boolean isPeerReconnectTimerRunning() {
    return (peerReconnectTimer.isRunning());
  }

  public boolean isLocalReconnectTimerRunning() {
    return (reconnectTimer.isRunning());
  }


  public void stopPeerReconnectTimer() {
    if( peerReconnectTimer.isRunning() )
      peerReconnectTimer.stop();
  }

  /**
   * The null checks let this run on the first init and again after an earlier destroy. Afterwards
   * the start and stop methods hit null timers until init runs again.
   */
  void destroy() {
    if( periodicRefreshTimer != null) {
      periodicRefreshTimer.stop();
      periodicRefreshTimer = null;
    }
    if( reconnectTimer != null) {
      reconnectTimer.stop();
      reconnectTimer = null;
    }
    if( peerReconnectTimer != null) {
      peerReconnectTimer.stop();
      peerReconnectTimer = null;
    }
    model = null;
  }

}
