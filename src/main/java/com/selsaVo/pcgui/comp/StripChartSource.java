/*
 * Feeds a chart with TX and RX samples taken from the first entity, cast to BWStatisticsPort,
 * using a background worker thread. startDataSource launches runKicker. It wakes about every two
 * seconds, or sooner when a setter raises valUpdated, and applies any changed settings. It then
 * appends unseen samples through addNewPoints into the inherited xvalues and yvalues arrays,
 * shifts the arrays left when they fill, and moves the visible x-axis window through setNewMinMax.
 * Setters and the worker share fields under the object monitor, and pause and unpause block and
 * wake the worker with wait and notify.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.BWStatisticsPort;
import com.selsaVo.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class StripChartSource extends JCDefaultDataSource implements Runnable {

    private int updatesPerSecond = 1;
    private int scrollBack = 10;
    private int scrollBackPoints = 1;
    private int pointsPerUpdate = 1;
    /**
     * Capacity of the sample arrays; reset sizes xvalues, yvalues and pointLabels to this many
     * slots, and a change makes the worker call reset.
     */
    private int numberOfSamplesPoints = 17280;
    /**
     * Width of the visible x window in x units; it also sets the axis tick spacing and picks the
     * label format (under 360 shows seconds).
     */
    private int numberOfGraphPoints = 24;
    /**
     * Pending right edge set by setMaxGraphX; the worker copies it into currentMax when it
     * processes valUpdated.
     */
    private int newCurrentMax = 24;
    private int newCurrentMin = 0;
    private int newNumberOfPoints = 0;
    /**
     * True during a worker pass in which the sample arrays overflowed and were shifted left.
     */
    private boolean scrolled24H;
    private boolean scrolled = false;
    private Date timeBase = null;
    /**
     * Subtracted from every sample timestamp before it is stored as x; addNewPoints rebases it
     * after a jump, and the label generator adds it back scaled by 5000 ms.
     */
    private long timeBaseOffset = 0L;
        
    private static final int DELAY = 100;  // sleep interval between update checks, in msecs

    private static SimpleDateFormat time_format;

    private static SimpleDateFormat time_format_without_sec;
    private JLabel totalPointsLabel;
    private JLabel pointsPerSecondLabel;

    /**
     * Right edge of the visible window; reset replaces this initial capacity value with
     * numberOfGraphPoints.
     */
    private int currentMax = numberOfSamplesPoints;
    private int currentMin = 0;
    private int currentLastPoint = 0;
    /**
     * Index of the last filled slot, -1 when empty; addNewPoints always writes to currentLastIndex
     * + 1.
     */
    private int currentLastIndex = 0;

    private boolean paused = false;
    /**
     * Raised by setters and cleared by the worker under the lock; it cuts the worker's sleep short
     * and triggers a re-read of settings.
     */
    private boolean valUpdated = false;
    /**
     * The worker thread; runKicker refuses any other thread, and the field is cleared when the
     * loop ends normally.
     */
    private Thread kicker = null;
    private boolean dead = false;
    private long startTime = 0;

    private JCChart chart;
    private final String[] lbls = { "TX", "RX" };

    private AgentEntity[] entities;
    private StripChart owner;

    /**
     * Returns at once unless stop was called; a new thread is made only if the old worker has
     * already cleared kicker, otherwise the running worker simply sees dead false again.
     */
    public synchronized void start() {
        if (!dead) {
            return;
        }
        dead = false;
        if (kicker == null) {
            kicker = new Thread(this);
            kicker.start();
        }
    }

    /**
     * The worker sees this flag at its next check, after its current sleep of up to about two
     * seconds.
     */
    public synchronized void stop() {
        dead = true;
    }

    /**
     * Drops all samples and rebuilds the arrays at the current capacity; the worker calls it while
     * holding the lock.
     */
    public synchronized void reset() {
        xvalues = new double[1][numberOfSamplesPoints];
        yvalues = new double[2][numberOfSamplesPoints];
        pointLabels = new String[numberOfSamplesPoints];
        seriesLabels = lbls;
        currentMax = numberOfGraphPoints;
        // -1 marks the arrays empty, so the first sample lands at index 0 and the gap rebasing in
        // addNewPoints is skipped.
        currentLastPoint = -1;
        currentLastIndex = -1;	
        timeBaseOffset = 0L;
        
        // Initialize all points to the hole value, with x set to the index.
        for (int i = 0; i < numberOfSamplesPoints; i++) {
            xvalues[0][i] = i;
            yvalues[0][i] = holeValue;
            yvalues[1][i] = holeValue;
        }
				// Copied into finals so the queued Swing task uses the values from this reset.
				final int thisCurrentMax = currentMax;
				final int thisNumberOfGraphPoints = numberOfGraphPoints;
        // Axis setup runs on the event thread and reads entities[0], so entities must be set by
        // the time it runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                BWStatisticsPort port = (BWStatisticsPort) entities[0];
                chart.setBatched(true);
                JCAxis xaxis = chart.getDataView(0).getXAxis();
                xaxis.setMin(0);
                xaxis.setMax(thisCurrentMax);
								// timeBase anchors the labels: each label is timeBase plus
								// (timeBaseOffset + x) times 5000 ms.
								timeBase = new Date(port.getBaseTimeStamp().longValue());
								xaxis.setTimeUnit(1000L);
								xaxis.setPlacement(1);
								xaxis.setAnnotationMethod(0);
								xaxis.setLabelGenerator(new MyJCLabelGenerator());
                chart.getHeader().setVisible(false);
                chart.setBatched(false);
            }
        });
    }

    /**
     * Clearing the flag wakes the worker blocked in wait(); setting it takes effect after the
     * worker's current sleep loop.
     */
    public synchronized void pause(boolean isPaused) {
        this.paused = isPaused;
				if (this.paused == false) {
	        this.notify();
				}
    }

    public void pause() {
        pause(true);
    }

    public void unpause() {
        pause(false);
    }

    /**
     * The superclass gets null data; reset then builds the arrays, and the two date formats are
     * static, so each new instance replaces them for all instances.
     */
    public StripChartSource(JCChart chart, double holeValue, AgentEntity[] entities, StripChart owner) {
        super((double[][]) null, (double[][]) null, null, null, "");
        this.chart = chart;
        this.holeValue = holeValue;
        this.entities = entities;
        this.owner = owner;
				time_format = new SimpleDateFormat("hh:mm:ss aa");
				time_format_without_sec = new SimpleDateFormat("hh:mm aa");
        reset();
    }

    /**
     * Leaves entities null, so setEntity must supply them before the worker or the queued reset
     * task reads entities[0].
     */
    public StripChartSource(JCChart chart, double holeValue, StripChart owner) {
        this(chart, holeValue, null, owner);
    }

    public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
        this.totalPointsLabel = tplabel;
        this.pointsPerSecondLabel = ppslabel;
    }

    /**
     * Records the start time and always starts a fresh worker thread, unlike start.
     */
    public synchronized void startDataSource() {
        startTime = System.currentTimeMillis();
        dead = false;
        kicker = new Thread(this);
        kicker.start();
    }

    public void run() {
        runKicker();
    }

    private void init() {
        int thisUpdatesPerSecond = 0;
        int thisScrollBack = 0;
        int thisScrollBackPoints = 0;
        int thisPointsPerUpdate = 0;
        int thisNumberOfSamplesPoints = 0;
        int thisNumberOfGraphPoints = 0;
        int delay = 0;
        synchronized (this) {
            thisUpdatesPerSecond = updatesPerSecond;
            thisScrollBack = scrollBack;
            thisPointsPerUpdate = pointsPerUpdate;
            thisNumberOfSamplesPoints = numberOfSamplesPoints;
            thisNumberOfGraphPoints = numberOfGraphPoints;
            delay = 1000 / thisUpdatesPerSecond;
            thisScrollBackPoints = scrollBackPoints;
        }
    }

    /**
     * Only the kicker thread may run the loop, so a stray direct call to run cannot start a second
     * loop over the shared arrays.
     */
    public void runKicker() {
        if (Thread.currentThread() != kicker) {
            throw new RuntimeException("Can't call run from there!");
        }

        int thisUpdatesPerSecond = 0;
        int thisScrollBack = 0;
        int thisScrollBackPoints = 0;
        int thisPointsPerUpdate = 0;
        int thisNumberOfSamplesPoints = 0;
        int thisNumberOfGraphPoints = 0;
        int delay = 0;
        // Snapshot of the settings taken under the lock; the loop later compares these locals with
        // the live fields to detect changes.
        synchronized (this) {
            thisUpdatesPerSecond = updatesPerSecond;
            thisScrollBack = scrollBack;
            thisPointsPerUpdate = pointsPerUpdate;
            thisNumberOfSamplesPoints = numberOfSamplesPoints;
            thisNumberOfGraphPoints = numberOfGraphPoints;
            // With updatesPerSecond 0 this division throws ArithmeticException.
            delay = 1000 / thisUpdatesPerSecond;
            thisScrollBackPoints = scrollBackPoints;
        }
        Random r = new Random(startTime);

        try {
            while (!dead) {
                try {
                    // Sleeps up to 20 × DELAY = 2000 ms, breaking out within about 100 ms once a
                    // setter raises valUpdated.
                    for (int i = 0; i < 20; i++) {
                        Thread.sleep(DELAY);
                        if (valUpdated) break;
                    }
                    // Blocks here while paused until pause(false) calls notify.
                    synchronized(this) {
                        while (paused) {
                            wait();
                        }
                    }
                }
                catch (InterruptedException ie) {
                }
                // Checked after the sleep and the pause so that stop ends the loop before any more
                // data is read.
                if (dead) {
                    break;
                }

                synchronized (this) {
                    boolean valueChanged = valUpdated;
                    if (valUpdated) {
                        // the updatesPerSecond value has been changed, recompute the delay
                        if (thisUpdatesPerSecond != updatesPerSecond) {
                            thisUpdatesPerSecond = updatesPerSecond;
                            delay = 1000 / thisUpdatesPerSecond;
                        }

                        // A capacity change calls reset, which reallocates the arrays and discards
                        // every stored sample.
                        if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
                            thisNumberOfSamplesPoints = numberOfSamplesPoints;
                            reset();
                        }
                        
                        // A width change snaps the window back to 0..width and sets ticks to
                        // width/6, e.g. 24 gives a spacing of 4.
                        if (thisNumberOfGraphPoints != numberOfGraphPoints) {
                            thisNumberOfGraphPoints = numberOfGraphPoints;
                            currentMax = thisNumberOfGraphPoints;
                            newCurrentMax = currentMax;
                            chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints/6);
														scrolled = false;
                        }
						                        
                        if (newCurrentMax != currentMax) {
                            currentMax = newCurrentMax;
                        }
                        if (thisScrollBack != scrollBack) {
                            thisScrollBack = scrollBack;
                        }
                        if (thisScrollBackPoints != scrollBackPoints) {
                            thisScrollBackPoints = scrollBackPoints;
                        }
                        if (thisPointsPerUpdate != pointsPerUpdate) {
                            thisPointsPerUpdate = pointsPerUpdate;
                        }
                        valUpdated = false;
                    }
                    // When the port reports its timestamps invalid, they are marked valid again
                    // and the start point is moved, and all samples are dropped.
                    BWStatisticsPort port = (BWStatisticsPort) entities[0];
										  if (!port.getTimeStampValid()) {
		              port.setTimeStampValid(true);
			            port.updateStartPoint();
		              reset();
		              scrolled24H = false;
		              scrolled = false;
		            }
                    // Where the last index would be after one update, e.g. currentLastIndex 9 with
                    // pointsPerUpdate 1 gives 10.
                    int expectedLastIndex = (currentLastIndex) + thisPointsPerUpdate;
                    
                    boolean isNewSample = addNewPoints((int) holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
                    
                    // Scrolling and axis work happen only when settings changed or at least one
                    // new sample was stored.
                    if (valueChanged || isNewSample) {
												scrolled24H = false;
											// we reached the point at which we need to scroll back
                        while (expectedLastIndex >= thisNumberOfSamplesPoints) {
														scrolled24H = true;
                            scrolled = true;
                            // shift the samples left by the scroll back amount
                            if (thisNumberOfSamplesPoints > thisScrollBackPoints) {                                
                                System.arraycopy(xvalues[0], thisScrollBackPoints, xvalues[0], 0, thisNumberOfSamplesPoints - scrollBackPoints);
                                System.arraycopy(yvalues[0], thisScrollBackPoints, yvalues[0], 0, thisNumberOfSamplesPoints - scrollBackPoints);
                                System.arraycopy(yvalues[1], thisScrollBackPoints, yvalues[1], 0, thisNumberOfSamplesPoints - thisScrollBackPoints);
                            }

                            // move the visible range and the indexes by the scroll back amount
                            currentMax += thisScrollBackPoints;
                            currentMin += thisScrollBackPoints;
                            currentLastIndex -= thisScrollBackPoints;
                            expectedLastIndex -= thisScrollBackPoints;

                            // Refills the slots freed by the shift.
                            addNewPoints((int) holeValue, expectedLastIndex, thisNumberOfSamplesPoints);
                                                  
                            // These next lines of code set all data points beyond
                            // the last point to be punched openings in the graph.
                            int nextXVal = currentLastPoint + 1;
                            // Slots after the last filled one get rising x values and hole y
                            // values, so the chart draws a gap there; negative start indexes are
                            // skipped.
                            for (int i = currentLastIndex+1; i < thisNumberOfSamplesPoints && i < xvalues[0].length; i++) {
                                if (i < 0) {
                                    continue;
                                }
                                xvalues[0][i] = nextXVal;
                                nextXVal++;
																yvalues[0][i] = holeValue;
								                yvalues[1][i] = holeValue;
                            }
                        }
                        
                        // The window follows this logic: after a shift, currentMax 100, width 24
                        // and step 1 give 76..101; else if the newest x passes currentMax, max
                        // steps by one step and min = max − width, e.g. 1..25; else the range is
                        // currentMax − width..currentMax, e.g. 0..24.
                        if (scrolled24H) {
                            scrolled = true;
                            final int nmin = (currentMax - thisNumberOfGraphPoints) + 0;
                            final int thisCurrentMax = currentMax + thisScrollBackPoints;
														setNewMinMax(thisCurrentMax, nmin);
							 			} else if (xvalues[0][expectedLastIndex] > currentMax) {
                            // else current position is > max, so reset it to
                            // +scrollback from current, and set the min line
                            // to be max-(numPoints per graph)
                            scrolled = true;
                            currentMax += thisScrollBackPoints;
                            currentMin = currentMax - thisNumberOfGraphPoints;
                            final int nmax = currentMax;
                            final int nmin = currentMin;

														setNewMinMax(nmax, nmin);
                        } else {
                            // set the graph range to be from max back to
                            // max - thisNumberOfGraphPoints
                            final int nmax = currentMax;
                            final int nmin = currentMax - thisNumberOfGraphPoints;
														setNewMinMax(nmax, nmin);
                        }
                        long curTime = System.currentTimeMillis();
                        final String firstTickVal = "" + (currentLastPoint + 1);
                        final String pointsSecStr = "" + (int) ((currentLastPoint + 1) / ((curTime - startTime) / 1000.0));
                    }
                }
            }
            // Cleared only on a normal exit, so start can later create a new thread.
            kicker = null;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the worker while it holds the lock; the axis is changed only when the range
     * differs, batched into one redraw, and runSafe runs that change on the calling thread.
     */
    private synchronized void setNewMinMax(final double max, final double min) {
				final double nmax = max;
				final double nmin = min;
				final double lastMax = chart.getDataView(0).getXAxis().getMax();
				final double lastMin = chart.getDataView(0).getXAxis().getMin();
				if (nmax != lastMax || nmin != lastMin) {
				    runSafe(new Runnable() {
				        public void run() {
				            if (chart != null) {
				                chart.setBatched(true);
				                chart.getDataView(0).getXAxis().setMin(nmin);
				                chart.getDataView(0).getXAxis().setMax(nmax);
				                chart.setBatched(false);
				            }
				        }
				    });
				}
			  // Queued on every call, even when the range did not change, so the owner and chart
			  // listeners see each new batch of samples.
			  SwingUtilities.invokeLater(new Runnable() {
			        public void run() {
			            owner.graphValuesChanged();
		    	        fireChartDataEvent(13, 0, 0);	
		            }
		        });

	          
				}

    /*** These two methods add new samples from the port to the chart.
    The [x] value is the sample timestamp minus the time base offset,
    the [y] values are the TX and RX values */

    protected synchronized boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints) {
        // Per the stores below, row 0 holds timestamps, row 1 TX and row 2 RX; a null result means
        // no change.
        Long[][] samples = ((BWStatisticsPort) entities[0]).getLastSamples();
        if (samples == null) {
            return false;
        }

        boolean isGap = false;
        int index = -1;
        // The first null timestamp marks a gap, and index points at the last filled entry before
        // it.
        for (int j = 0; j < samples[0].length; j++) {
            if (samples[0][j] == null) {
                isGap = true;
                index = j - 1;
                break;
            }
        }
        
        // If that sample lands more than 2 units from the last stored x, the offset is rebased to
        // map it onto that x, e.g. stored x 50 and timestamp 1000 give an offset of 950.
        if (isGap && index >= 0 && currentLastIndex >= 0) {
            long newX = samples[0][index] - timeBaseOffset;
            long lastX = (long)xvalues[0][currentLastIndex];
            if (Math.abs(newX - lastX) > 2) {
                timeBaseOffset = (samples[0][index] - (long)xvalues[0][currentLastIndex]);
            }
        }
        
        // Assume that the data is ordered in time. We will iterate from the tail.
        int sampleId = samples[0].length - 1;
        int oldCurrentLastIndex = currentLastIndex;
        // Walks the samples from the last entry back to the first, appending each non-null, unseen
        // one after currentLastIndex.
        for (int i = 0; i < samples[0].length; i++) {
            if (currentLastIndex >= xvalues[0].length - 1) {
                // The chart arrays are full, the remaining samples are skipped.
                continue;
            }
            if (samples[0][sampleId] != null && // null entries are skipped
                      isNewSample(samples[0][sampleId] - timeBaseOffset, samples[1][sampleId], samples[2][sampleId])) {
                xvalues[0][currentLastIndex + 1] = samples[0][sampleId] - timeBaseOffset;
                yvalues[0][currentLastIndex + 1] = samples[1][sampleId];
                yvalues[1][currentLastIndex + 1] = samples[2][sampleId];
                currentLastIndex++;
            }
            sampleId--;
        }
        // True only if at least one sample was stored.
        return currentLastIndex != oldCurrentLastIndex;
    }

    /**
     * A full scan of every slot for each sample, 17280 comparisons at the default capacity; a
     * sample is a duplicate only when x and both y values match one slot.
     */
    private boolean isNewSample(long newX, long newY1, long newY2) {
        for (int j = 0; j < xvalues[0].length; j++) {
            if (newX < 0) {
                // Negative times are discarded.
                return false;
            }
            if (xvalues[0][j] == newX && yvalues[0][j] == newY1 && yvalues[1][j] == newY2) {
                return false;
            }
        }
        return true;
    }

    // Runs the task on the calling thread.
    public static void runSafe(Runnable task) {
        task.run();
    }
    
    public int getUpdatesPerSecond() {
        return updatesPerSecond;
    }

    /**
     * Each setter raises valUpdated so the worker wakes within about 100 ms and applies the new
     * value under the lock.
     */
    public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
        this.updatesPerSecond = updatesPerSecond;
        valUpdated = true;
    }

    public int getPointsPerUpdate() {
        return pointsPerUpdate;
    }

    public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
        this.pointsPerUpdate = pointsPerUpdate;
        valUpdated = true;
    }
    
    public int getNumberOfGraphPoints() {
        return numberOfGraphPoints;
    }

    public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
        this.numberOfGraphPoints = numberOfGraphPoints; 
        valUpdated = true;
    }   
    
    public int getNumberOfSamplesPoints() {
        return numberOfSamplesPoints;
    }

    public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
        this.numberOfSamplesPoints = numberOfSamplesPoints; 
        valUpdated = true;
    }   
        
    public synchronized void setMaxGraphX(int maxX) {
        this.newCurrentMax = maxX;
        valUpdated = true;
    }
    
    public synchronized void setMinGraphX(int minX) {
        this.newCurrentMin = minX;
        valUpdated = true;
    }
    
    /**
     * Derived from currentMin plus the width rather than from currentMax.
     */
    public int getMaxGraphX() {
        return currentMin + numberOfGraphPoints;
    }

    public int getMinGraphX() {
        return currentMin;
    }

    public int getMinSampleX() {
        return (int) xvalues[0][0];
    }

    /**
     * Returns the last filled index, not an x value.
     */
    public int getMaxSampleX() {
        return currentLastIndex;
    }

    public int getScrollBack() {
        return scrollBack;
    }

    public int getScrollBackPoints() {
        return scrollBackPoints;
    }

    public void setScrollBackPoints(int scrollBackPoints) {
        this.scrollBackPoints = scrollBackPoints;
        valUpdated = true;
    }
    
    public boolean isScrolling() {
        return this.scrolled;
    }
        
    public synchronized void setScrollBack(int scrollBack) {
        this.scrollBack = scrollBack;
        valUpdated = true;
    }

    public synchronized void setTxVisible(boolean isVisible) {
        this.chart.getDataView(0).getSeries(0).setVisible(isVisible);
    }

    public synchronized void setRxVisible(boolean isVisible) {
        this.chart.getDataView(0).getSeries(1).setVisible(isVisible);
    }
    
    public int getEntityCount() {
        return (entities == null) ? 0 : entities.length;
    }
    
    public AgentEntity getEntityAt(int i) {
        return entities[i];
    }

    /**
     * Drops everything up to the first '.', e.g. "Port.Speed" becomes "Speed", then calls getSpeed
     * or else isSpeed by reflection; a result that is not an Integer fails the cast and raises
     * InternalSoftwareException.
     */
    public Integer getEntityProperty(int i, String propertyName) {
        Integer ret = null;
        AgentEntity entity = entities[i];
        Method method = null;

        String property = propertyName.substring(propertyName.indexOf('.') + 1, propertyName.length());

        try {
            method = entity.getClass().getMethod("get" + property, new Class[] {});
        }
        catch (NoSuchMethodException exc) {
            try {
                method = entity.getClass().getMethod("is" + property, new Class[] {});
            }
            catch (Exception exc2) {
                throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
            }
        }
        try {
            ret = (Integer) method.invoke(entity, new Object[] {});
        } catch (Exception e) {
            throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
        }
        return ret;
    }

    public Integer getEntityProperty(String propertyName) {
        return getEntityProperty(0, propertyName);
    }

    public void setEntity(AgentEntity[] entities) {      
        this.entities = entities;
    }

    public synchronized void setMaxY(double newMaxY) {

        JCAxis yaxis = chart.getDataView(0).getYAxis();
        yaxis.setMax(newMaxY);
        // Ticks are a tenth of the maximum, e.g. 1000 gives a spacing of 100.
        yaxis.setNumSpacing(newMaxY / 10);
    }

    class MyJCLabelGenerator implements JCLabelGenerator {
        public Object makeLabel(double value, int precision) {
          // x 12 with offset 0 gives timeBase plus 60 seconds.
          Date date = new Date(timeBase.getTime() + (timeBaseOffset * 5000) + (long)(value * 5000.0));
          if (getNumberOfGraphPoints() < 360) {
              return time_format.format(date);
          } else {
              return time_format_without_sec.format(date);
          }
        }
    }

    
    public boolean isTimeStampValid() {
        return true;
    }
}
