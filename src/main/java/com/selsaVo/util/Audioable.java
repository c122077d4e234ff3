package com.selsaVo.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class is used for a Sound Alarm which can be played, and has some configurable
 * properties.
*/
public class Audioable {
  private String audioFilePath;	// the audio file path
  private boolean enable;	// true if the Audioable is enabled
  private Integer timeToPlay;	// how much time to play
  private AudioClip clip;	// the AudioClip
  private boolean isPlaying;	// true if this Audioable is playing
  private boolean soundAborted;
	private String audioableName;
  /**
   * Seconds. Used when no _timeToPlay property is stored.
   */
  Integer DEFAULT_TIME_TO_PLAY = new Integer(2);	// the default number of seconds to play

	public Audioable(String name) {
		audioableName = name;
		audioFilePath = Persistency.getProperty(name+"_audioFilePath");
		// A malformed stored path is ignored and leaves clip null.
		if(audioFilePath != null) {
			try {
				setAudioFile(audioFilePath);
			}
			catch (MalformedURLException ex) {
			}
		}
		else {
			// Only the path is set here. clip stays null until setAudioFile is called.
			audioFilePath = "Sounds\\"+name+".wav";
		}
		enable = Persistency.getBooleanProperty(name+"_enable")== null ? false : Persistency.getBooleanProperty(name+"_enable").booleanValue();
    timeToPlay = Persistency.getIntegerProperty(name+"_timeToPlay");
		if(timeToPlay == null)
			timeToPlay = DEFAULT_TIME_TO_PLAY;

    isPlaying = false;
  }

	/**
	 * Constructor to create an Audioable without writing to persistency
	 * This is used for test.
	 */
	private Audioable(String audioFilePath, Integer timeToPlay) {
		// Test instances have no name, so setAudioFile writes nothing to Persistency.
		try {
			setAudioFile(audioFilePath);
		}
		catch (MalformedURLException ex) {
		}
		this.timeToPlay = timeToPlay;
	}

  /**
   * Starts playing the AudioClip in a new thread.
   */
  public void play() {
		if(enable) {
			// Each call starts a new thread. Nothing limits how many run at once.
			Thread t = new Thread(new Runnable() {
				public void run() {
					isPlaying = true;
					clip.loop();
					try {
						// Example: timeToPlay 2 sleeps 2000 ms while the clip loops.
						Thread.sleep(timeToPlay.intValue()*1000);
					}
					catch (InterruptedException ex) {
					}
					// If stop() was called during the sleep, isPlaying is already false and
					// nothing is stopped again.
					if(isPlaying) {	// the sound was not aborted
						stop();
					}
				}
			});
			t.start();
		}
  }

  /**
   * Stops playing the AudioClip.
   */
  public void stop() {
		if(isPlaying) {
			clip.stop();
			isPlaying = false;
		}
  }

  /**
   * Sets the sound clip
   */
  public void setAudioFile(String file) throws MalformedURLException {
    // Only the URL form is checked here. The clip is replaced before the path and its persisted
    // value change.
    clip = Applet.newAudioClip(new URL("file:" + file));
		audioFilePath = file;
		if(audioableName != null) {
			Persistency.setProperty(audioableName+"_audioFilePath", file);
			Persistency.save();
		}
  }

	public String getAudioFile() {
		return audioFilePath;
	}

  /**
   * Enables/Disables the Audioable according to the specified parameter.
   */
  public void setEnable(boolean enable) {
		// Enabling with no clip would make play() call loop() on null.
		if(enable && clip == null)	// cannot enable before setAudioFile() is called
	    throw new InternalSoftwareException("setAudioFile must be called before enabling");
		this.enable = enable;
		if(audioableName != null) {
			Persistency.setProperty(audioableName+"_enable", enable);
			Persistency.save();
		}
  }

    /**
     * Returns true if enabled
     */
  public boolean isEnable() {
		return enable;
  }

    /**
     * Sets the number of seconds to play
     */
  public void setTimeToPlay(Integer time) {
		timeToPlay = time;
		if(audioableName != null) {
			// time must not be null for named instances, because intValue() is called on it.
			Persistency.setProperty(audioableName+"_timeToPlay", time.intValue());
			Persistency.save();
		}
  }

    /**
     * Returns the number of seconds to play
     */
	public Integer getTimeToPlay() {
		return timeToPlay;
	}

  /**
   * Returns true if this audioable is playing.
   */
  public boolean isPlaying() {
		return isPlaying;
  }

	public boolean isFileValid(String file) {
		try {
			Applet.newAudioClip(new URL("file:" + file));
			return true;
		}
		catch (MalformedURLException ex) {
			// False only for a malformed URL. Nothing else about the file is checked.
			return false;
		}
	}

  public void testPlay(String file, Integer time) {
		Audioable test = new Audioable(file, time);
		// Throws when the path was malformed, because clip is still null.
		test.setEnable(true);
		test.play();
  }
}
