/*
 * Keeps the NE's view of its logs in step with the device: refresh sends an RTRV ATTR LOG command
 * and writes each response line into the matching Log, and refreshProgress sends RTRV COPY LOG and
 * writes into each log's CopyLogProgress. Both move off the Swing event thread through TL1Worker
 * before doing blocking TL1 work. Response lines are mapped to LogAid keys from the equipment
 * prefix and the log prefix; the Log objects come from the NE, and aidToLog only indexes them.
 * Listeners are notified once per pass, through manageEvents, when any line changed a value.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.version.SupportItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Class <code>LogSet</code> represents a set of all logs.
 */
public class LogSet extends AgentEntity  implements AgentChangeListener  {

  /**
   * Logs found by the latest refresh, keyed by LogAid, with audit and command SDU logs left out.
   * Set to null by destroy, after which refresh and getLogs would throw NullPointerException.
   */
  private Map aidToLog = new HashMap();

  public LogSet (MetaLightNE ne) {
    super(ne);
  }

  /**
   * Release the entity.
   */
  public void destroy() {
    // Destroys every log the NE holds for any known log AID, not only those indexed in aidToLog.
    LogAid[] aids = LogAid.getAllLogs();
    for (int i = 0; i < aids.length; i++) {
      if (getMetaLightNE().getLog(aids[i]) != null){
        getMetaLightNE().getLog(aids[i]).destroy();
      }
    }
    Log[] logs = new Log[aidToLog.size()];
    aidToLog.values().toArray(logs);
    for (int i = 0; i < aidToLog.size(); i++) {
      logs[i] = null;
    }
    aidToLog.clear();
    aidToLog = null;
    super.destroy();
  }

  /**
   * Handle Database change autonomous event.
   */
  void handleDBCHG(TL1Autonomous msg) {
    // Acts only when the upper-cased DBCHG command text contains the LOG modifier after its first
    // character, since indexOf must be above zero; it then re-reads logs for the reported
    // equipment AID, giving no log AID.
    if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LOG.toString().toUpperCase()) > 0) {
      this.refresh((EQPTAid)msg.getLine().getPropertyValue(LogProperty.DBCHG_AID),null);
    }
  }

  /**
   * Refresh logs from the NE.
   */
  public void refresh() {
    // Re-reads logs with neither an equipment nor a log AID given.
    refresh(null,null);
  }

  /**
   * Refresh logs from the NE.
   */
  public void refresh(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid) {
    // On the Swing event thread the same call is queued to TL1Worker and this call returns at
    // once, so the blocking executeCommand never runs on the UI thread; the final parameters carry
    // the filters into the queued call.
    if (SwingUtilities.isEventDispatchThread()) {
      TL1Worker.invokeLater(new Runnable() {
          public void run() {
            refresh(rtrvEqptAid, rtrvLogAid);
          }
        });
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                CommandModifier.ATTR,
                                                CommandModifier.LOG);
    cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
    cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    // Cleared only after the command returns, so a failed command leaves the previous index in
    // place; a successful one rebuilds it from this response alone.
    this.aidToLog.clear();

    LogAid logKey = null;
    LogAid logAid = null;
    Log log = null;
    boolean isChanged = false;
    EQPTAid eqptAid = null;

    for (int i = resp.getLines().length; i-- > 0;) {
      logKey = null;
      log = null;
      // Without LOG_AID_WITH_EQPT, eqptAid is never assigned and stays null, so every line is
      // treated as an SDU log read from the ENTITY property.
      if ( getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT) ) {
        eqptAid = (EQPTAid)resp.getLines()[i].
          getPropertyValue(LogProperty.EQPT_AID);
        logAid = (LogAid)resp.getLines()[i].
          getPropertyValue(LogProperty.LOG_AID);
      } else {
        logAid = (LogAid)resp.getLines()[i].
          getPropertyValue(LogProperty.ENTITY);
      }

      // Lines without a log AID are skipped.
      if (logAid == null)
        continue;

      // SDU, ML50 or missing equipment maps to the SDU log of the same prefix; CPE equipment maps
      // to the CPE log indexed by the equipment's first index, for example BLACKBOX on CPE 2 gives
      // BLACKBOX_CPE(2). CPE has no COMMAND or AUDIT branch, and any other prefix leaves log null.
      if (eqptAid == null || eqptAid.getPrefix() == AIDPrefix.SDU || eqptAid.getPrefix() == AIDPrefix.ML50) {
        if (logAid.getPrefix() == AIDPrefix.INFO){
          logKey = LogAid.INFO_SDU();
          log = getMetaLightNE().getLog(LogAid.INFO_SDU());
        }
        else if (logAid.getPrefix() == AIDPrefix.COMMAND){
          logKey = LogAid.COMMAND_SDU();
          log = getMetaLightNE().getLog(LogAid.COMMAND_SDU());
        }
        else if (logAid.getPrefix() == AIDPrefix.BLACKBOX){
          logKey = LogAid.BLACKBOX_SDU();
          log = getMetaLightNE().getLog(LogAid.BLACKBOX_SDU());
        }
        else if (logAid.getPrefix() == AIDPrefix.AUDIT){
          logKey = LogAid.AUDIT_SDU();
          log = getMetaLightNE().getLog(LogAid.AUDIT_SDU());
        }
        else if (logAid.getPrefix() == AIDPrefix.INSTALL){
          logKey = LogAid.INSTALL_SDU();
          log = getMetaLightNE().getLog(LogAid.INSTALL_SDU());
        }
      }
      else if (eqptAid.getPrefix() == AIDPrefix.CPE) {
        if (logAid.getPrefix() == AIDPrefix.INFO){
        logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
        log = getMetaLightNE().getLog(LogAid.INFO_CPE(eqptAid.getIndexes()[0]));
        }
        else if (logAid.getPrefix() == AIDPrefix.BLACKBOX){
          logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
          log = getMetaLightNE().getLog(LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]));
        }
        else if (logAid.getPrefix() == AIDPrefix.INSTALL){
          logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
          log = getMetaLightNE().getLog(LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]));
        }
      }

      // Lines with no matching prefix, or for a log the NE does not hold, are dropped.
      if (log == null)
        continue;
      // Writes the line's values into the Log's private fields through the Field map from
      // log.getProperties; a true result is taken as a change.
      if (resp.getLines()[i].applyProperties(log, log.getProperties())) {
        isChanged = true;
      }
      // Audit and command SDU logs are updated above but kept out of aidToLog, so getLogs omits
      // them while getAllLogs includes them; keys are compared by reference against the factory
      // results.
      if (logKey != null && logKey != LogAid.AUDIT_SDU() && logKey != LogAid.COMMAND_SDU())
        addLog(logKey, log);
    }
    // Listeners hear one event per pass, after all lines are applied, rather than one per line.
    if (isChanged) {
      entityChanged=true;
      super.manageEvents();
    }

  }


  /**
   * Refresh copy progress of logs from the NE.
   */
  public void refreshProgress() {
    // Re-reads copy progress with neither an equipment nor a log AID given.
    refreshProgress(null,null);
  }

  /**
   * Refresh copy progress of logs from the NE.
   */
  public void refreshProgress(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid) {
    // Same thread hop as refresh.
    if (SwingUtilities.isEventDispatchThread()) {
      TL1Worker.invokeLater(new Runnable() {
          public void run() {
            refreshProgress(rtrvEqptAid, rtrvLogAid);
          }
        });
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                                CommandModifier.COPY,
                                                CommandModifier.LOG);
    cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
    cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);

    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    LogAid logKey = null;
    CopyLogProgress progress = null;
    EQPTAid eqptAid = null;
    LogAid logAid = null;
    boolean isChanged=false;
    // Unlike refresh, this pass leaves aidToLog alone and only updates each log's CopyLogProgress;
    // the key mapping matches refresh, and lines are again walked from last to first.
    for (int i = resp.getLines().length; i-- > 0;) {
      logKey = null;
      progress = null;
      if ( getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT) ) {
        eqptAid = (EQPTAid)resp.getLines()[i].
          getPropertyValue(LogProperty.EQPT_AID);
        logAid = (LogAid)resp.getLines()[i].
          getPropertyValue(LogProperty.LOG_AID);
      } else {
        logAid = (LogAid)resp.getLines()[i].
          getPropertyValue(LogProperty.ENTITY);
      }

      if (logAid == null)
        continue;

      if (eqptAid == null || eqptAid.getPrefix() == AIDPrefix.SDU || eqptAid.getPrefix() == AIDPrefix.ML50) {
        if (logAid.getPrefix() == AIDPrefix.INFO)
          logKey = LogAid.INFO_SDU();
        else if (logAid.getPrefix() == AIDPrefix.COMMAND)
          logKey = LogAid.COMMAND_SDU();
        else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
          logKey = LogAid.BLACKBOX_SDU();
        else if (logAid.getPrefix() == AIDPrefix.AUDIT)
          logKey = LogAid.AUDIT_SDU();
        else if (logAid.getPrefix() == AIDPrefix.INSTALL)
          logKey = LogAid.INSTALL_SDU();
        // Skips unknown prefixes and logs the NE does not hold, so getLog is never dereferenced
        // when null.
        if (logKey == null || getMetaLightNE().getLog(logKey) == null) {
          continue;
        }
        progress = getMetaLightNE().getLog(logKey).getCopyProgress();
      }

      else if (eqptAid.getPrefix() == AIDPrefix.CPE) {
        if (logAid.getPrefix() == AIDPrefix.INFO)
        logKey = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
        else if (logAid.getPrefix() == AIDPrefix.BLACKBOX)
          logKey = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
        else if (logAid.getPrefix() == AIDPrefix.INSTALL)
          logKey = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
        if (logKey == null || getMetaLightNE().getLog(logKey) == null)
          continue;
        progress = getMetaLightNE().getLog(logKey).getCopyProgress();
      }

      // A log already destroyed has a null progress and is skipped here.
      if ( progress != null ) {
        if (resp.getLines()[i].applyProperties(progress, progress.getProperties())) {
          isChanged=true;
        }
      }
    }
    // As in refresh, one event per pass.
    if (isChanged) {
      entityChanged=true;
      super.manageEvents();
    }

  }




  /**
   * Keeps the first Log put under a key; later duplicates in the same pass are ignored.
   */
  private void addLog(LogAid aid, Log log) {
    if (this.aidToLog.get(aid) == null)
      this.aidToLog.put(aid, log);
  }

  /**
   * Drops the entry if present; an absent key changes nothing.
   */
  private void removeLog(LogAid aid) {
    Log log;
    if((log = (Log)aidToLog.get(aid)) != null){
      aidToLog.remove(aid);
    }
  }


  /**
   * Get logs.
   * @return an array of {@link Log logs}.
   */
  public Log[] getLogs() {
    // Snapshot of the indexed logs in HashMap order, which is unspecified; later refreshes do not
    // alter the returned array.
    Log[] ret = new Log[aidToLog.size()];
    aidToLog.values().toArray(ret);
    return ret;
  }


  /**
   * Get all existing logs of the NE.
   * @return an array of {@link Log logs}.
   */
  public Log[] getAllLogs() {
    // Asks the NE for each AID in LogAid.getAllLogs order and keeps the non-null ones, so the
    // result follows that order and includes audit and command logs when the NE holds them.
    LogAid[] aids = LogAid.getAllLogs();
    Log log = null;
    Vector aidToAllLogs = new Vector();


    for (int i = 0; i < aids.length; i++) {
      if((log = getMetaLightNE().getLog(aids[i])) != null) {
        aidToAllLogs.add(log);
      }
    }

    Log[] ret = new Log[aidToAllLogs.size()];
    aidToAllLogs.toArray(ret);
    return ret;

   }



  /**
   * Refresh the logs and their copy progress when the agent changes.
   */

  public void agentChanged(AgentChangeEvent e) {
    // Attributes are re-read before copy progress; on the event thread each call queues itself to
    // TL1Worker instead of blocking.
    this.refresh();
    this.refreshProgress();

  }




}
