/*
 * Polls one Ethernet port of a network element every four seconds for bandwidth samples and keeps
 * them in a map keyed by millisecond time stamp. From each poll it derives current, peak and
 * running-average tx and rx values in kbps. The constructor starts the polling thread, and run
 * calls updateSamples. That method fetches and validates lines through getNewSamples, then stores
 * them and recomputes statistics in updateNewSamples. getLastSamples walks the map backwards from
 * the newest time stamp to build chart rows of offset, tx and rx. Shared state is read and written
 * inside synchronized methods.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties100e.EthPortProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortType;
import com.selsaVo.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BWStatisticsPort extends EnabledAgentEntity implements Runnable {

  /**
   * Number of columns the no-argument getLastSamples fills, newest first.
   */
  private static final int NUM_OF_SAMPLES_IN_INTERVAL = 6;

  /**
   * Once the map holds more than 20 entries, updateNewSamples clears it before adding a poll, so
   * it can briefly hold 20 plus one response's lines.
   */
  private static final long MAX_NUM_OF_SAMPLES_IN_BUFFER = 20;

  /**
   * interval between 2 samples in msec
   */
  private static final long TIME_STAMP_BIAS = 5  * 1000;
  /**
   * Largest allowed gap, 60 s, between consecutive response lines; a larger gap or a backward step
   * invalidates the older line.
   */
  private static final long TIME_STAMP_BIAS_LATE = 60 * 1000;

  /*
   * max time lap that time stamp is search in case 
   * that time stamp in invalid.
   */
  private static final long MAX_TIME_STAMP_SEARCH = 60  * 1000;
  
  /**
   * Bw is returned in the status comamnd in bits per seconds. In 
   * the metaLight interface we are using Kbps.
   */
  private static final long BW_IN_KBPS_BIAS = 1000;

  private static final long MAX_UINT16 = 99;
  /**
   * Parses the TIMESTAMP property; it is used only from getNewSamples, which runs under the
   * updateSamples lock.
   */
  private SimpleDateFormat all_format;

  /** The kicker. */
  private Thread kicker = null;

  private EthAid aid;

  private PortType type;

  /**
   * Keys are Long time stamps in ms, so lookups must use the exact millisecond value.
   */
  private Map samplesBuffer;

  /**
   * samplesIndex is the time stamp of the newest stored sample; firstSamplesIndex is the origin
   * from which getLastSamples measures offsets.
   */
  private Long 	samplesIndex;
  private Long	firstSamplesIndex;
  private Long  toBeRemovedSampleIndex;
  /**
   * Stays true until the first update picks firstSamplesIndex; restart sets it again.
   */
  private boolean isFirst;
  private boolean isTimeStampValid;
  private boolean isFirstRtrv;

  private Long txCurrent;
  private Long txPeak;
  private Long txAvg;
  private Long rxCurrent;
  private Long rxPeak;
  private Long rxAvg;

  /**
   * Counts polls folded into the running averages, not response lines.
   */
  private long sampleCount;

  /**
   * The times stamp referance of the first bw sample.
   */
  private Long timeBase;

  protected static Map properties;

  /**
   * start() is the last step, so every field is set before the polling thread begins.
   */
  public BWStatisticsPort(MetaLightNE ne, EthAid aid, PortType type) {
    super(null, ne);
    this.aid = aid;
    this.type = type;
    samplesBuffer = new HashMap();
    isFirst = true;
    isEnabled = true;
    isTimeStampValid = true;
    isFirstRtrv = true;
    samplesIndex = new Long(0);
    firstSamplesIndex = new Long(0);
    toBeRemovedSampleIndex = new Long(0);
    txCurrent = new Long(0);
    txPeak = new Long(0);
    txAvg = new Long(0);
    rxCurrent = new Long(0);
    rxPeak = new Long(0);
    rxAvg = new Long(0);
    sampleCount = 0;
    timeBase = new Long(0);
    
    all_format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
    start();
  }

  public Map getProperties() {
    return null;
  }

  /**
   * @see com.selsaVo.metalight.AgentEntity#refresh()
   */
  public void refresh() {
  }

  /**
   * On the Swing event thread the call is queued on TL1Worker and returns at once, keeping the
   * blocking command off that thread.
   */
  public synchronized void updateSamples() {
    if(SwingUtilities.isEventDispatchThread()) {
      TL1Worker.invokeLater(
          new Runnable() {
            public void run() {
              updateSamples();
            }
          }
          );
      return;
    }
    BWSample[] samples = getNewSamples();
    // An empty array means no usable newest line; updateNewSamples reads the last element and
    // needs at least one.
    if (samples.length > 0) {
      updateNewSamples(samples);
    }
  }

  /**
   * Sends RTRV STATS BW for this port's aid and type. Rates are divided by 1000 with truncation,
   * so 2,500,000 bps becomes 2500 and 1999 bps becomes 1.
   */
  private BWSample[] getNewSamples() {
    MetaLightCommand cmd = 
      new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.BW);
    cmd.setProperty(EthPortProperty.AID, aid);
    cmd.setProperty(EthPortProperty.PORT_TYPE, type);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    BWSample[] lastSamples = new BWSample[resp.getLines().length];
    boolean isInvalid = false;

    // The post-decrement test walks from the last line down to 0; with 3 lines i takes 2, 1, 0.
    for(int i = resp.getLines().length; i-- > 0;) {
      Long sn = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.SN);
      Long txBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.TXAVRBW);
      txBw = new Long(txBw.longValue() / BW_IN_KBPS_BIAS);
      Long rxBw = (Long) resp.getLines()[i].getPropertyValue(EthPortProperty.RXAVRBW);
      rxBw = new Long (rxBw.longValue() / BW_IN_KBPS_BIAS);
      String timeStamp = (String) resp.getLines()[i].getPropertyValue(EthPortProperty.TIMESTAMP);
      Date time = null;
      try {
        time = all_format.parse(timeStamp);
      }
      catch (ParseException exc) {
        // A time stamp that cannot be parsed ends the walk; this line and the older ones stay null.
        break;
      }
      lastSamples[i] = new BWSample(sn, rxBw, txBw, time == null ? null : new Long(time.getTime()));
    }

    // With no lines or an unparsable newest line, nothing is reported.
    if (resp.getLines().length == 0 || lastSamples[resp.getLines().length -1] == null) {
      return new BWSample[0];
    }
    long timeStampRef = lastSamples[resp.getLines().length -1].getTimeStamp();
    // Starts at the second-to-last line and compares each line with the one after it. Example:
    // stamps 0, 5000 and 120000 ms. The line at 5000 is 115000 ms older than its successor, so it
    // is nulled. Because isInvalid persists, the line at 0 is nulled too. Only an unbroken valid
    // tail survives.
    for(int i = resp.getLines().length - 1; i-- > 0;) {
      if (lastSamples[i] == null) {
        isInvalid = true;
        continue;
      }
      long time = lastSamples[i].getTimeStamp();
      if(time > timeStampRef || timeStampRef - time > TIME_STAMP_BIAS_LATE ||
          isInvalid ) {
        lastSamples[i] = null;
        isInvalid = true;
      }
      timeStampRef = time;
    }
    // Any break empties the buffer, so stored history restarts from the surviving tail.
    if(isInvalid) {
      samplesBuffer.clear();
      toBeRemovedSampleIndex = lastSamples[resp.getLines().length -1].getTimeStamp();
    }
    // Only cleared after a retrieval that yields a usable newest line.
    isFirstRtrv = false;
    return lastSamples;
  }
  
  public boolean isFirstRtrv() {
    return isFirstRtrv;
  }
  
  public void setTimeStampValid(boolean isValid) {
    isTimeStampValid = isValid;
  }
  
  public boolean getTimeStampValid() {
    return isTimeStampValid;
  }

  /**
   * Returns true for null or empty input, and false when any later stamp is earlier or more than
   * 60 s after its predecessor.
   */
  private synchronized boolean isTimeStampValid(BWSample[] newSamples) {
    if(newSamples == null || newSamples.length == 0) {
      return true;
    }
    for(int i = 0; i < newSamples.length - 1; i++) {
      if(newSamples[i + 1].getTimeStamp() < newSamples[i].getTimeStamp() ||
          (newSamples[i + 1].getTimeStamp()  - newSamples[i].getTimeStamp()) > TIME_STAMP_BIAS_LATE) {
        return false;
      }
    }
    return true;
  }

  private synchronized void updateNewSamples(BWSample[] newSamples) {

    // Overflow clears everything rather than evicting the oldest entries.
    if (samplesBuffer.size() > MAX_NUM_OF_SAMPLES_IN_BUFFER) {
      samplesBuffer.clear();
    }
    for(int i = 0; i < newSamples.length; i++) {
      if(newSamples[i] == null) {
        continue;
      }
      // A repeated time stamp replaces the stored sample.
      samplesBuffer.put(newSamples[i].getTimeStamp(), newSamples[i]);
    }
    samplesIndex = newSamples[newSamples.length - 1].getTimeStamp();

    // The first non-null sample of the first poll becomes the offset origin.
    if(isFirst) {
      for(int i = 0; i < newSamples.length; i++) {
        if(newSamples[i] == null) {
          continue;
        }
        firstSamplesIndex = newSamples[i].getTimeStamp();
        break;
      }
      toBeRemovedSampleIndex = firstSamplesIndex;
      isFirst = false;
    }

    // This is the newest line just stored, so only one sample per poll feeds the statistics.
    BWSample currentSample = (BWSample)samplesBuffer.get(samplesIndex);
    rxCurrent = currentSample.getRxBw();
    txCurrent = currentSample.getTxBw();
    rxPeak = rxCurrent.longValue() > rxPeak.longValue() ? rxCurrent : rxPeak;
    txPeak = txCurrent.longValue() > txPeak.longValue() ? txCurrent : txPeak;
    sampleCount++;
    // Integer running mean. With a mean of 100 over 3 polls and a new value of 200, the result is
    // (300+200)/4 = 125; (100+101)/2 truncates to 100.
    rxAvg = new Long((rxAvg.longValue() * (sampleCount - 1) + rxCurrent.longValue()) / sampleCount);
    txAvg = new Long((txAvg.longValue() * (sampleCount - 1) + txCurrent.longValue()) / sampleCount);
    // Tells the element's aggregate bandwidth view to refresh after each poll.
    getMetaLightNE().getBWStat().refresh();

  }


  /**
   * Searches downward one millisecond at a time for the nearest stored stamp at or below index,
   * stopping at 0. After 60000 misses it returns the entry at the original index. Example: with
   * stamps 10000 and 15000 stored, 14999 reaches 10000 after 4999 steps.
   */
  private synchronized BWSample getNextSample(long index) {
    if (samplesBuffer.size() == 0) {
      return null;
    }
    int counter = 0;
    long oldIndex = index;
    while(samplesBuffer.get(new Long(index)) == null && index > 0) {
      index--;
      counter++;
      if(counter >= MAX_TIME_STAMP_SEARCH) {
        return (BWSample)samplesBuffer.get(new Long(oldIndex));
      }
    }
    return (BWSample)samplesBuffer.get(new Long(index));
  }

  /**
   * Scans upward from index+1 until a stored stamp or samplesIndex is reached, and returns that
   * position even when nothing is stored there.
   */
  private synchronized Long getNextIndex(Long index) {
    long tempIndex = index.longValue() + 1;
    while(samplesBuffer.get(new Long(tempIndex)) == null && tempIndex < samplesIndex) {
      tempIndex++;
    }
    return new Long(tempIndex);
  }
  
  /**
   * returns the latest sample time stamp.
   * @return the latest sample time stamp.
   */
  public synchronized Long getBaseTimeStamp() {
    // Throws before any poll, or after restart or a clear, when the newest index has no entry.
    BWSample timeBase = (BWSample)samplesBuffer.get(samplesIndex);
    if(timeBase == null) {
      throw new InternalSoftwareException("BWStatistics::getBaseTimeStamp is null");
    }
    return timeBase.getTimeStamp();
  }
  
  /**
   * Makes the newest sample offset 0 for later getLastSamples rows.
   */
  public synchronized void updateStartPoint() {
    firstSamplesIndex = samplesIndex;
    toBeRemovedSampleIndex = samplesIndex;
  	}

  /**
   * Row 0 is the offset in 5 s units, row 1 is tx and row 2 is rx. Example: origin 1,000,000 and
   * sample 1,030,000 give offset 6.
   */
  public synchronized Long[][] getLastSamples() {
    if (samplesBuffer.size() == 0) {
      return null;
    }
    Long[][] samples = new Long[3][NUM_OF_SAMPLES_IN_INTERVAL];
    long index = samplesIndex.longValue();
    BWSample currentSample = null;
    for (int i = 0; i < NUM_OF_SAMPLES_IN_INTERVAL; i++) {
      currentSample = getNextSample(index);

      // After a miss, index is unchanged, so each later column repeats the same failed search and
      // also stays null.
      if (currentSample == null) {
        samples[0][i] = null;
        samples[1][i] = null;
        samples[2][i] = null;
      }
      else {
        index = currentSample.getTimeStamp();
        samples[0][i] =
          new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue()) / TIME_STAMP_BIAS);
        samples[1][i] = currentSample.getTxBw();
        samples[2][i] = currentSample.getRxBw();
        // Starting just below the found stamp keeps the same sample from being returned twice.
        index--;
      }
    }
    return samples;
  }

  /**
   * First moves the origin to the sample nearest at or below newest minus numOfSamples×5000 ms.
   * With newest 1,100,000 and 4, the search starts at 1,080,000. This changes firstSamplesIndex
   * for the no-argument getLastSamples as well. A negative count gives empty rows, and columns
   * after the first miss stay null.
   */
  public synchronized Long[][] getLastSamples(int numOfSamples) {
    Long[][] samples = new Long[3][Math.max(numOfSamples, 0)];
    long index = samplesIndex.longValue();
    BWSample currentSample = null;
    currentSample = getNextSample(samplesIndex.longValue() - (numOfSamples * TIME_STAMP_BIAS));
    if (currentSample != null) {
      firstSamplesIndex = currentSample.getTimeStamp();
    }
    for (int i = 0; i < numOfSamples; i++) {
      currentSample = getNextSample(index);
      if (currentSample == null) {
        break;
      }
      index = currentSample.getTimeStamp();
      samples[0][i] = new Long((currentSample.getTimeStamp().longValue() - firstSamplesIndex.longValue()) / TIME_STAMP_BIAS);
      samples[1][i] = currentSample.getTxBw();
      samples[2][i] = currentSample.getRxBw();
      index--;
    }
    return samples;
  }


  /**
   * Start kicker.
   */
  public synchronized void start() {
    // Creates the thread only once; later calls do nothing.
    if (kicker == null) {
      kicker = new Thread(this);
      kicker.start();
    }
  }
  /**
   * Stop kicker.
   */
  public synchronized void stop() {
    kicker.stop();
  }
  /**
   * Polls for new bandwidth samples.
   */
  public void run() {

    // run is public through Runnable; only the polling thread may enter the loop.
    if (Thread.currentThread() != kicker) {
      throw new RuntimeException("Can't call run from there!");
    }

    while (true) {
      updateSamples();
      try {
        // Interrupts are ignored and polling continues.
        Thread.sleep(4 * 1000);
      }
      catch (InterruptedException ex) {
      }
    }
  }

  /**
   * @see com.selsaVo.metalight.AgentEntity#getRefreshCommand()
   */
  protected MetaLightCommand getRefreshCommand() {
    return null;
  }

  /**
   * @see com.selsaVo.metalight.AgentEntity#getUpdateCommand()
   */
  protected MetaLightCommand getUpdateCommand() {
    return null;
  }

  /**
   * Clears the statistics but keeps the buffer and indexes, then fires change events.
   */
  public synchronized void reset() {

    rxCurrent = new Long(0);
    txCurrent = new Long(0);
    rxPeak = new Long(0);
    txPeak = new Long(0);
    rxAvg = new Long(0);
    txAvg = new Long(0);
    sampleCount = 0;
    this.entityChanged = true;
    super.manageEvents();
  }

  /**
   * Clears the buffer and indexes without firing events; the next poll picks a new origin because
   * isFirst is set.
   */
  public synchronized void restart() {
    samplesBuffer.clear();
    isFirst = true;
    isEnabled = true;
    samplesIndex = new Long(0);
    firstSamplesIndex = new Long(0);
    toBeRemovedSampleIndex = new Long(0);
    txCurrent = new Long(0);
    txPeak = new Long(0);
    txAvg = new Long(0);
    rxCurrent = new Long(0);
    rxPeak = new Long(0);
    rxAvg = new Long(0);
    sampleCount = 0;
    timeBase = new Long(0);
  }

  public Long getTxBwCur() {
    return txCurrent;
  }

  public Long getTxBwAvg() {
    return txAvg;
  }

  public Long getTxBwPeak() {
    return txPeak;
  }

  public Long getRxBwCur() {
    return rxCurrent;
  }

  public Long getRxBwAvg() {
    return rxAvg;
  }

  public Long getRxBwPeak() {
    return rxPeak;
  }
  
  public Aid getAID() {
    return aid;
  }
  
  public PortType getPortType() {
    return type;
  }
  
  public boolean isEnabled() {
    return true;
  }


 /**
  * One parsed response line; lines whose time stamp could not be parsed are not kept.
  */
 public class BWSample {

   private Long 		rxBw;
   private Long 		txBw;
   private Long 	    timeStamp;
   private PortType	    portType;
   private Long         sn;

   /**
    * Instantiates a new bW sample.
    * 
    * @param sn the serial id
    * @param rxBw the rx bandwidth
    * @param txBw the tx bandwidth
    * @param timeStamp the time stamp
    */
   public BWSample(Long sn, Long rxBw, Long txBw, Long timeStamp) {
     // getNewSamples passes rx before tx, matching this parameter order.
     this.sn = sn;
     this.rxBw = rxBw;
     this.txBw = txBw;
     this.timeStamp = timeStamp;
   }

   /**
    * gets the rx bandwidth.
    * @return the rx bandwidth
    */
   public Long getRxBw() {
     return rxBw;
   }

   /**
    * gets the tx bandwidth.
    * @return the tx bandwidth
    */
   public Long getTxBw() {
     return txBw;
   }

   /**
    * gets the serial id.
    * @return the serial id
    */
   public Long getSerialId() {
     return sn;
   }

   /**
    * gets the time stamp for the sample.
    * @return the time stamp
    */
   public Long getTimeStamp() {
     return timeStamp;
   }
 }
}
