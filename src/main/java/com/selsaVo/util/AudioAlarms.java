package com.selsaVo.util;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.ConnectionStatusEvent;
import com.selsaVo.tl1.ConnectionStatusListener;

/**
 * This class plays audio alarms according to the Notification code,
 * and the state of the alarm alpying when the specified notification arrives.
 */
public class AudioAlarms implements AutonomousClient, ConnectionStatusListener {
		/**
		 * Must stay the first static initializer without the fields below getting initializers.
		 * The constructor fills those static fields, and an initializer there would overwrite them
		 * after it runs.
		 */
		private static AudioAlarms audioAlarms = new AudioAlarms();
    private static Audioable critical;
    private static Audioable major;
    private static Audioable minor;
		private static Audioable nonAlarm;
		private static Audioable clear;
		private static Audioable mavNoComm;

    private long time;	// the time that the last NE logged in
		/**
		 * Autonomous messages are ignored for this many milliseconds after any LOGGED_IN. Before
		 * the first login time is 0, so messages are accepted at once.
		 */
		private static long DELAY = 10000;	// 10 sec delay before playing

	/**
	 * Each instance reassigns the shared static Audioables.
	 */
	public AudioAlarms() {
		critical = new Audioable("critical");
		major = new Audioable("major");
		minor = new Audioable("minor");
		nonAlarm = new Audioable("notAlarmed");
		clear = new Audioable("cleared");
		mavNoComm = new Audioable("NoConnection");
	}

	public static void registerNe(MetaLightNE ne) {
		ne.getInterface().getAutonomousDispatcher().addClient(audioAlarms);
		ne.getPair().addConnectionStatusListener(audioAlarms);
	}

	public static void destroy(MetaLightNE ne) {
		ne.getInterface().getAutonomousDispatcher().deleteClient(audioAlarms);
		// registerNe does not check for a null pair, but removal does.
		if(ne.getPair() != null)
			ne.getPair().removeConnectionStatusListener(audioAlarms);
	}

  public void notifyNewAutonomous(TL1Autonomous msg) {
		if(msg.getReport().equals(AutonomousReport.ALM)) {
			NotificationCode code = (NotificationCode) msg.getLine().getPropertyValue(FaultProperty.REPT_NOTIFICATION);
			// A code other than CR, MG, MN, CL or NA makes getAudioableByNotificationCode throw.
			if(isNeedSoundAlarm(code) && getAudioableByNotificationCode(code).isEnable()) {
				// Stopping first, including the no-connection sound, leaves only the new alarm
				// playing.
				stopAll();
				getAudioableByNotificationCode(code).play();
			}
		}
		else {	// msg is AutonomousReport.EVT_COM, EVT_ETH, EVT_HSL, EVT_MLP or EVT_EQPT
			// play() still does nothing unless the NA sound is enabled.
			if(isNeedSoundAlarm(NotificationCode.NA)) {
				nonAlarm.play();
			}
		}
  }

	public boolean accept(TL1Autonomous msg) {
		return  (time + DELAY < System.currentTimeMillis()) &&
						(msg.getReport().equals(AutonomousReport.ALM) || msg.getReport().equals(AutonomousReport.EVT_COM) ||
												msg.getReport().equals(AutonomousReport.EVT_ETH) || msg.getReport().equals(AutonomousReport.EVT_HSL) ||
												msg.getReport().equals(AutonomousReport.EVT_MLP) || msg.getReport().equals(AutonomousReport.EVT_EQPT));
	}

    /**
     * Returns true if it is required to sound the alarm. It checks if there is currently a
     * sound playing and according to that it decides if the specified notifiation code's alarm
     * needs to be played or not.
     */
  private boolean isNeedSoundAlarm(NotificationCode code) {
		NotificationCode currPlaying = getPlayingAlarm();
		if(currPlaying==null)
	    return true;

		// Plays only when the new code compares greater than the one now playing. Equal codes do
		// not restart.
		return code.compareTo(currPlaying) > 0;
  }

    /**
     * Returns the notification code of the playing alarm
     * or null if there is no alarm playing
     */
  private NotificationCode getPlayingAlarm() {
		// Checked in this order, so when several are playing the first match is reported.
		// mavNoComm is never checked, so while it plays this returns null and any alarm may start.
		if(critical.isPlaying())
	    return NotificationCode.CR;
		if(major.isPlaying())
	    return NotificationCode.MG;
		if(minor.isPlaying())
	    return NotificationCode.MN;
		if(nonAlarm.isPlaying())
	    return NotificationCode.NA;
		if(clear.isPlaying())
	    return NotificationCode.CL;

		return null;
  }

	public static Audioable getAudioableByNotificationCode(NotificationCode code) {
		if(code.equals(NotificationCode.CR))
	    return critical;
		if(code.equals(NotificationCode.MG))
	    return major;
		if(code.equals(NotificationCode.MN))
	    return minor;
		if(code.equals(NotificationCode.CL))
	    return clear;
		if(code.equals(NotificationCode.NA))
	    return nonAlarm;

		throw new InternalSoftwareException("NotificationCode " + code + " Not found");
	}

	public static Audioable getAudioableMavNoComm() {
		return mavNoComm;
	}

  private void stopAll() {
		critical.stop();
		major.stop();
		minor.stop();
		nonAlarm.stop();
		clear.stop();
		mavNoComm.stop();
  }

  public void connectionStatusChanged(ConnectionStatusEvent event) {
		if(event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			// Starts the DELAY window in which accept() rejects everything.
			time = System.currentTimeMillis();
		}
		else if(event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR) || event.getNewStatus().equals
				(NEConnectionStatus.SESSION_CANCELED) || event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT)) {
			stopAll();
			mavNoComm.play();
		}
  }
}
