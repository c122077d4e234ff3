/*
 * Swing panel that plots two series, styled red and blue, as bandwidth against time in a JClass
 * chart fed by a StripChartSource, with a horizontal scroll bar beneath for moving back through
 * stored samples. The constructor builds the source around the chart and this panel, then styles
 * the axes, a mirrored Y axis and the series. Most public setters and getters just forward to that
 * source. Scrolling runs both ways: updateScrollBarAccordingGraph sizes and places the thumb from
 * the source's sample and graph ranges, and updateGraphAccordingScrollBar turns a thumb position
 * back into the graph's maximum X, with currentScrollValue shared between them.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.util.DebugUtil;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
  * The StripChart class implements a StripChart graphical interface displaying TX & RX BW.
  *
  */

public class StripChart extends JPanel implements ItemListener, AdjustmentListener, AncestorListener
{
  private Color tan = new Color(226, 196, 156);
  private Color lightTan = new Color(255, 226, 186);

  /**
   * Y value the data view treats as a gap; the same value is handed to the source so both agree on
   * what marks a missing point.
   */
  private final double      HOLE_VALUE = Double.MAX_VALUE;

  /* Application Features components ... */
  private JLabel    totalPointsLabel;
  private JLabel    pointsPerSecondLabel;
  private JRadioButton dataActiveRB;
  private JRadioButton dataInactiveRB;
  private ButtonGroup dataActiveBG;

  private JLabel    updatesPerSecondLabel;
  private JScrollBar    updatesPerSecondSB;
  private JLabel    scrollBackLabel;
  private JScrollBar    scrollBackSB;
  private JLabel    pointsPerUpdateLabel;
  private JScrollBar    pointsPerUpdateSB;
  private JLabel    numPointsLabel;
  private JScrollBar    numPointsSB;

  private StripChartSource  data;
  private JScrollBar scrollBar;
  private int currentScrollValue = 0;
  private int graphScrollValue = 0;

  public StripChart()
  {
    setLayout(new BorderLayout());
    setPreferredSize(new Dimension(500,500));

    setForeground(Color.black);

    JCChart chart = new JCChart(8);

    // The source must exist before setMaxY and the scroll bar setup below, since both delegate to
    // it.
    data = new StripChartSource(chart, HOLE_VALUE,this);
    chart.getDataView(0).setDataSource(data);
    chart.getDataView(0).setHoleValue(HOLE_VALUE);

    JCAxis xaxis = chart.getDataView(0).getXAxis();
    xaxis.setMin(0.0);
    // The X axis initially spans zero to the number of points shown at once.
    xaxis.setMax(data.getNumberOfGraphPoints());

    // Y axis of the data view, with grid lines turned on
    JCAxis yaxis = chart.getDataView(0).getYAxis();
    yaxis.setGridVisible(true);
    yaxis.setMin(0.0);
    setMaxY(10000.0);

    // Duplicate Y axis on the other side of the chart
    JCAxis dupy = new JCAxis();
    // Formula multiplier = 1.0
    dupy.getFormula().setMultiplier(1.0);
    // Set dupy's originator to yaxis
    dupy.getFormula().setOriginator(yaxis);
    // Move the axis placement
    dupy.setPlacement(2);
    // Set it to vertical
    dupy.setVertical(true);
    // Add it to the chart area (not to a data view) as a dependant axis
    chart.getChartArea().setYAxis(1, dupy);

    // Chart background objects
    setBackground(Color.lightGray);
    setForeground(Color.black);
    setOpaque(true);
    chart.setBackground(Color.lightGray);
    chart.setForeground(Color.black);
    chart.setOpaque(true);
    chart.getChartArea().setBackground(tan);
    chart.getChartArea().setForeground(Color.black);
    chart.getChartArea().setOpaque(true);
    chart.getChartArea().getPlotArea().setBackground(lightTan);

    yaxis.getGridStyle().getLineStyle().setColor(Color.black);

    // Series points(1 pixel) and area objects
    chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(1);
    chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(Color.red);
    chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
    chart.getDataView(0).getSeries(0).getStyle().setFillPattern(4);
    chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(1);
    chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(Color.blue);
    chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
    chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);

    // Add axis titles
    JCAxisTitle title1 = new JCAxisTitle("BW (Kbps)");
    title1.setFont(new Font("Helvetica", Font.BOLD, 11));
    yaxis.setTitle(title1);
    title1.setPlacement(18);
    JCAxisTitle title2 = new JCAxisTitle("Time");
    title2.setFont(new Font("Helvetica", Font.BOLD, 11));
    xaxis.setTitle(title2);
    title2.setPlacement(32);

    // Chart border etc
    chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
    chart.getChartArea().setAxisBoundingBox(true);
    chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
    chart.setFont(new Font("Helvetica", Font.PLAIN, 12));
    // The listener is registered on the chart, so its ancestor events start and stop the data
    // source.
    chart.addAncestorListener(this);
    add("Center", chart);

    //construct the scroll bar
    scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 100);
    scrollBar.addAdjustmentListener(this);
    // The maximum is the sample capacity, so thumb values count sample offsets from the oldest
    // stored sample.
    scrollBar.setMaximum(data.getNumberOfSamplesPoints());
    add("South", scrollBar);

    data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);

    chart.getDataView(0).getXAxis().setVisible(true);
    chart.getLegend().setVisible(true);
  }

  public void itemStateChanged(ItemEvent e)
  {
    Object      source = e.getSource();              // get the source
    int         checked = e.getStateChange(); // SELECTED or DESELECTED
    // A switch between grouped buttons fires both a DESELECTED and a SELECTED event, so reacting
    // only to SELECTED handles each switch once.
    if (checked == ItemEvent.SELECTED)
    {
      if (source == dataActiveRB )
        data.pause(false);
      else
      if (source == dataInactiveRB )
        data.pause(true);
    }
  }

  // AncestorListener: start/stop the data source when the chart is shown/removed
  public void ancestorAdded(AncestorEvent event)
  {
    // Guards against events arriving before the constructor has assigned the source.
    if (data != null)
      data.start();
  }

  public void ancestorRemoved(AncestorEvent event)
  {
    if (data != null)
      data.stop();
  }

  public void ancestorMoved(AncestorEvent event)
  {
  }

  public void pauseData(boolean shouldPause)
  {
    data.pause(shouldPause);
  }

  public StripChartSource getData()
  {
    return data;
  }

  /**
   * Starts the source through startDataSource, whereas ancestorAdded calls start; main calls this
   * after the frame is shown.
   */
  public void run()
  {
    data.startDataSource();
  }

  public void stop()
  {
    data.stop();
  }

  public void setUpdatesPerSecond(int updatesPerSecond)
  {
    data.setUpdatesPerSecond(updatesPerSecond);
  }

  public int getUpdatesPerSecond()
  {
   return data.getUpdatesPerSecond();
  }

  public void setPointsPerUpdate(int pointsPerUpdate)
  {
    data.setPointsPerUpdate(pointsPerUpdate);
  }

  public int getPointsPerUpdate()
  {
    return data.getPointsPerUpdate();
  }

  public void setNumberOfGraphPoints(int numberOfGraphPoints)
  {
    data.setNumberOfGraphPoints(numberOfGraphPoints);
  }

  public int getNumberOfGraphPoints()
  {
    return data.getNumberOfGraphPoints();
  }

  /**
   * set the number of samples
   */
  public void setNumberOfSamplesPoints(int numberOfSamplesPoints)
  {
    data.setNumberOfSamplesPoints(numberOfSamplesPoints);
  }

  public int getNumberOfSamplesPoints()
  {
   return data.getNumberOfSamplesPoints();
  }

  public void setScrollBack(int scrollBackSB)
  {
    data.setScrollBack(scrollBackSB);
  }

  public int getScrollBackPoints()
  {
   return data.getScrollBackPoints();
  }

  public void setScrollBackPoints(int scrollBackPoints)
  {
    data.setScrollBackPoints(scrollBackPoints);
  }

  public int getScrollBack()
  {
    return data.getScrollBack();
  }

  public void setMaxGraphX(int maxX)
  {
    data.setMaxGraphX(maxX);
  }
  
  public void setMinGraphX(int minX)
  {
    data.setMinGraphX(minX);
  }

  /**
   * get the max X point currently in samples data
   */
  public int getMaxSampleX()
  {
    return data.getMaxSampleX();
  }

  /**
   * get the Min X point currently in samples data
   */
  public int getMinSampleX()
  {
    return data.getMinSampleX();
  }
  
  
  public boolean isScrolled()
  {
    return data.isScrolling();
  }
  
  public void setTxVisible(boolean isVisible)
  {
    data.setTxVisible(isVisible);
  }

  public void setRxVisible(boolean isVisible)
  {
    data.setRxVisible(isVisible);
  }

  public void setEntity(AgentEntity [] entities)
  {
    data.setEntity(entities);
  }

  public void graphValuesChanged()
  {
    updateScrollBarAccordingGraph();

  }

  /**
   * The expiry notice is shown only while the panel is visible, so a hidden chart raises no
   * dialog.
   */
  public void TimeStampInvalid()
  {
    if (isVisible())
    {
      MessageDialog.showNotificationDialog(this,GlobalResources.getLocalString("Session.AttachUserExpired"));
    }

  }

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    // Ignores adjustment events from any other scroll bar.
    if (e.getSource() != scrollBar )
      return;

    updateGraphAccordingScrollBar();
  }

  /**
   * update the scroll bar accordingly to the graph(when samples arrive or max/min axis changed for example
   */
  private void updateScrollBarAccordingGraph()
  {
    // When the source reports it is not scrolling, the bar is simply disabled.
    if (data.isScrolling())
    {
      data.getMinGraphX();
      int maxX = data.getMaxGraphX();
      
      int minSamplesX = data.getMinSampleX();
      int maxSamplesX = data.getMaxSampleX();
      // Despite its name, this holds the span of stored samples, max minus min.
      int minMinusSamplesX = maxSamplesX - minSamplesX;

      int numberOfSamplesPoints = data.getNumberOfSamplesPoints();
      int numberOfGraphPoints = data.getNumberOfGraphPoints();

      scrollBar.setEnabled(true);
      // Extent shrinks as stored samples fill up. With 1000 sample points, samples 200 to 900
      // (span 700) and 100 graph points, extent is 1000 - 700 + 100 = 400, leaving thumb values 0
      // to 600.
      scrollBar.getModel().setExtent(numberOfSamplesPoints - minMinusSamplesX + numberOfGraphPoints);

      //put at the end only if not put manully
      if (data.getScrollBackPoints() > 0)
      {
        // Places the thumb so the graph's right edge maps back to maxX. With maxX 900, minimum
        // sample 200 and 100 graph points this gives 600, the far right in the example above. The
        // field is set before setValue, so the adjustment event that setValue fires finds no
        // change and does not push a new X back into the source.
        currentScrollValue = maxX - minSamplesX - numberOfGraphPoints;
        scrollBar.setValue(currentScrollValue);
      }
      DebugUtil.println("loc = " + scrollBar.getValue() + " data.getMaxSampleX() = " + maxSamplesX + " data.getMinSampleX() = " + minSamplesX + " extent =  " + (numberOfSamplesPoints - minMinusSamplesX + numberOfGraphPoints) + " numberOfGraphPoints = " + numberOfGraphPoints, 4);
      // Records the value the model actually holds, which may differ from the requested one after
      // clamping, so later comparisons start from it.
      currentScrollValue = scrollBar.getValue();
    }
    else
    {
      scrollBar.setEnabled(false);
    }
  }

  /**
   * update the graph according to the scroll bar
   */
  synchronized private void updateGraphAccordingScrollBar()
  {
    // Skips values the code set itself, which breaks the feedback loop with
    // updateScrollBarAccordingGraph.
    if (scrollBar.getValue() != currentScrollValue)
    {
      // Inverse of the thumb placement: with minimum sample 200, value 600 and 100 graph points,
      // loc is 800 and the graph's max X becomes 900.
      int loc = data.getMinSampleX()+scrollBar.getValue();

      data.setMaxGraphX(loc+data.getNumberOfGraphPoints());
      currentScrollValue = scrollBar.getValue();
    }
  }

  public void setMaxY(double newMaxY)
  {
    data.setMaxY(newMaxY);
  }

  // Main method for use when viewing as application
  public static void main(String[] args)
  {
    // Stand-alone demo: the frame is packed and shown before run starts the source.
    JCExitFrame f = new JCExitFrame("Strip Chart Demo");

    StripChart s = new StripChart();
    f.getContentPane().add("Center", s);
    f.pack();
    f.setVisible(true);

    s.run();
  }

}
