/*
 * Shows a ticking estimate of a network element's clock in a status-bar label and flags a clock
 * mismatch between the two ends of a pair with an icon. A connection-status event for a local
 * element that logs in starts a one-second Swing timer. Each tick calls showTime, which reads the
 * shared pair model from the top frame and extrapolates the last reported date. The timer stops
 * itself once no date can be shown. A double click opens a configuration screen for whichever end
 * is logged in; the model class for that screen is loaded by name once and cached in a static
 * field.
 */
package com.selsaVo.pcgui;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.pcgui.model.PairTreeModel;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;
import com.selsaVo.tl1.TL1NEInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class DateStatus
  extends JLabel
  implements ConnectionStatusListener
{
  /**
   * Largest allowed gap, in milliseconds, between the CO and RT clock estimates before the warning
   * icon appears; 60000 is one minute.
   */
  private static final int CO_RT_DIFFERENCE = 60000;
  private static final int REFRESH_RATE = 1000;
  private Timer timer;
  private Icon diffIcon;

  public DateStatus()
  {
    this.timer =  new Timer(REFRESH_RATE, new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        showTime();
      }
    });
    this.diffIcon = UIResources.ICON_TIMEERROR;
    // Puts the text to the left of the icon, so the warning icon appears after the date.
    super.setHorizontalTextPosition(SwingConstants.LEFT);
    setFont(UIResources.getFontResource("StatusBar.Date.FONT") );
    setForeground(UIResources.getColorResource("StatusBar.Date.FG"));
    setPreferredSize( new Dimension(145, 17) );

    addMouseListener(new MouseAdapter() {

      public void mouseClicked (MouseEvent e ) {
        if( e.getClickCount() == 2 )
          navigateToTimeSet();
      }
    });
  }

  final void navigateToTimeSet() {
    PairModel pm = GlobalResources.getTopFrame().getPairModel();
    // Does nothing unless the attached element is logged in. The CO's SNTP screen is chosen when
    // the CO is logged in; otherwise the RT's system screen is chosen.
    if( pm.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
      PairTreeModel ptm = GlobalResources.getTopFrame().getPairModel().getTreeModel();
      if( pm.getCOStatus() == NEConnectionStatus.LOGGED_IN)
        GlobalResources.getTopFrame().navigate(ptm.getConfigScreenModel(pm.getPair().getCO() , sntpModelClass ==null? (sntpModelClass = loadClass("com.selsaVo.pcgui.model.config.SNTPModel")):sntpModelClass) );
      else
        GlobalResources.getTopFrame().navigate(ptm.getConfigScreenModel(pm.getPair().getRT() , systemModelClass ==null? (systemModelClass = loadClass("com.selsaVo.pcgui.model.config.SystemModel")):systemModelClass) );
    }
  }

  private void showTime() {
    PairModel pairModel = GlobalResources.getTopFrame().getPairModel();

    String newText = "";
    Icon newIcon = null;

    if ( pairModel.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {

      // Prefers the CO's clock and falls back to the RT's when the CO is not logged in.
      MetaLightNE source = (  pairModel.getCOStatus() == NEConnectionStatus.LOGGED_IN )?pairModel.getPair().getCO():pairModel.getPair().getRT();
      if( source == null || source.getSystemDate() == null || source.getSystemDate().getLastRefreshDate() == null )
      {
        // With no date to show, the timer stops and only a later login event restarts it; the
        // label is cleared further down.
        timer.stop();
      }
      else {
        long now = System.currentTimeMillis();
        long secDif  = now - source.getSystemDate().getLastRefreshDate().getTime();
        long dateMil = source.getSystemDate().getDate().getTime();

        // The estimate is the device date at the last refresh plus the time elapsed since then.
        // For example, a reported 10:00:00 refreshed 5000 ms ago displays as 10:00:05.
        Date d = new Date(dateMil+secDif);
        newText = GlobalResources.fullYearFormatDate(d);

        if ( pairModel.getCOStatus() == NEConnectionStatus.LOGGED_IN && pairModel.getRTStatus() == NEConnectionStatus.LOGGED_IN
            && pairModel.getPair().getRT().getSystemDate() != null
            && pairModel.getPair().getRT().getSystemDate().getLastRefreshDate() != null ) {
          secDif  = now - pairModel.getPair().getRT().getSystemDate().getLastRefreshDate().getTime();
          dateMil = pairModel.getPair().getRT().getSystemDate().getDate().getTime();
          long rtm = secDif + dateMil;
          // The RT estimate is built the same way. If it differs from the CO's by more than a
          // minute in either direction, for example by 61000 ms, the warning icon is set.
          if (Math.abs(d.getTime() - rtm) > CO_RT_DIFFERENCE) {
            newIcon= diffIcon;
          }
        }
      }

    }
    else {
      timer.stop();
    }

    // Text and icon are reset on every tick, so an empty string and a null icon clear the label
    // when no time is available.
    setText(newText);
    setIcon(newIcon);
  }

  static Class sntpModelClass;
  static Class systemModelClass;

  public void connectionStatusChanged(ConnectionStatusEvent evt) {

    // Only a login of the local element starts the timer; other statuses leave it alone here, and
    // showTime stops it itself.
    if ( (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN )
        &&  ((TL1NEInterface)evt.getSource()).isLocalNE()  ) {
      timer.start();
    }
  }

    static Class loadClass(String cl) {
        try {
            return Class.forName(cl);
        } catch (ClassNotFoundException ex) {
            // Converts the checked exception into an Error, so the ternaries that call this need
            // no try block; a missing class makes the double-click action fail.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
