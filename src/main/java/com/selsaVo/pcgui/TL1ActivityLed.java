/*
 * A status-bar component that draws two LED images: outgoing activity on the left and incoming on
 * the right, each lit for 500 ms after the latest reported activity. The listener callbacks record
 * timestamps, add to kilobyte totals, repaint, and notify a shared lock. run() is meant for its
 * own thread: it waits on that lock, repaints every 150 ms until 500 ms have passed since the last
 * activity, then flushes the lit images, repaints and refreshes the tooltip. The tooltip shows
 * both totals and is placed above the component by the inner manager.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.graphics.ResourceLoader;
import com.selsaVo.tl1.Animator;
import com.selsaVo.tl1.TL1ActivityListener;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/** Shows incoming and outgoing TL1 communication activity.
  */
public final class TL1ActivityLed extends JComponent implements TL1ActivityListener, Runnable, Animator {

	public static boolean ANIMATION_ENABLED = true;

	/**
	 * Milliseconds an LED stays lit after its last activity; run() also keeps repainting for this
	 * long.
	 */
	private static final int ACTIVE_DURATION = 500;
	private static final int FRAME_REFRESH_INTERVAL = 150;
	private static final Image in_on = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_in_on.gif"));
	private static final Image in_off = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_in_off.gif"));
	private static final Image out_on = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_out_on.gif"));
	private static final Image out_off = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_out_off.gif"));

	/**
	 * Timestamps from System.currentTimeMillis(); lastActivity is the newer of the two and drives
	 * the loop in run().
	 */
	private long lastActivityIn;
	private long lastActivityOut;
	private long lastActivity;
	/**
	 * Totals in kilobytes, because each call adds size/1024.0; for example, 2048 bytes adds 2.0.
	 */
	private double bytesIn;
	private double bytesOut;
	private static final int TOTAL_WIDTH = 80;
	private static final int PREF_HEIGHT = 17;

	/**
	 * Registers the image under ID 0, blocks until it is loaded (a 0 ms timeout waits without
	 * limit), then removes it so the tracker holds one image at a time. Locking the tracker keeps
	 * paint on the event thread and paint from run() from sharing ID 0 at once. An interrupt just
	 * ends the wait.
	 */
	private static final void loadImage(Image image, MediaTracker tracker) {
		synchronized(tracker) {
			tracker.addImage(image, 0);
			try {
				tracker.waitForID(0, 0);
			} catch(InterruptedException exc) {
				//AU: intended.
			}
			tracker.removeImage(image,0);
		}
	}

	private Object lock;
	private ToolTipLocationManager tooltipManager;
	private MediaTracker tracker;
	private int imgWidth;

 	public TL1ActivityLed() {
		lock = new Object();
		tooltipManager = new ToolTipLocationManager();
		tracker = new MediaTracker(this);
		loadImage(in_on, tracker);
		loadImage(in_off, tracker);
		loadImage(out_on, tracker);
		loadImage(out_off, tracker);
		// Read only after loading, so the width is real rather than -1; it right-aligns the
		// incoming LED.
		imgWidth = out_on.getWidth(this);
		setMinimumSize(new Dimension(TOTAL_WIDTH, PREF_HEIGHT));
		setPreferredSize(getMinimumSize());
		// Zeroes the totals and sets the first tooltip text.
		reset();
	}

	/** TL1ActivityListener
	  */
	public void incomingTL1Activity(int size) {
		lastActivity = lastActivityIn = System.currentTimeMillis();
		bytesIn += size / 1024.0;
		repaint();
		// Wakes the thread waiting in run() so it starts the repaint loop.
		synchronized(lock) {
			lock.notifyAll();
		}
	}

	/** TL1ActivityListener
	  */
	public void outgoingTL1Activity(int size) {
		lastActivity = lastActivityOut = System.currentTimeMillis();
		bytesOut += size / 1024.0;
		repaint();
		synchronized(lock) {
			lock.notifyAll();
		}
	}

	/** Animator
	  */
	public void animate() {
		// Draws at once with the component's own Graphics, outside the usual repaint cycle.
		paint(getGraphics());
	}

	public void paint(Graphics g) {
		try {
			Image img;
			// Lit if under 500 ms since the last outgoing activity: 300 ms ago gives out_on, 600
			// ms gives out_off.
			img = System.currentTimeMillis() - lastActivityOut < ACTIVE_DURATION ? out_on : out_off;
			if(img == out_on) {
				loadImage(img, tracker);
			} else {
				// When unlit, flushing drops the lit image's data, so the next lit frame reloads
				// it through loadImage.
				out_on.flush();
			}
			g.drawImage(img, getInsets().left + 3, 2, this);
			img = System.currentTimeMillis() - lastActivityIn < ACTIVE_DURATION ? in_on : in_off;
			if(img == in_on) {
				loadImage(img, tracker);
			} else {
				in_on.flush();
			}
			// Right-aligned: with width 80, no insets and a 16-pixel image, x = 80 - 0 - 16 - 3 =
			// 61.
			g.drawImage(img, getWidth() - getInsets().right - imgWidth - 3, 2, this);
		} catch(RuntimeException exc) {
			System.out.println("Exception while painting the status-bar");
			throw exc;
		}
	}

	/** Resets the internal counters.
	  */
	public void reset() {
		bytesIn = bytesOut = 0;
		updateTooltipText();
	}

	/** Updates the tooltip with the current values.
	  */
	private void updateTooltipText() {
		setToolTipText(MessageFormat.format(GlobalResources.getLocalString("TL1ActivityLed.TooltipFormat"), new Double[] {new Double(bytesIn), new Double(bytesOut)}));
	}

	public Point getToolTipLocation(MouseEvent event) {
		// Refreshed before each location query so the tooltip shows current totals.
		updateTooltipText();
		return tooltipManager.getToolTipLocation(event);
	}

	public JToolTip createToolTip() {
		JToolTip tip = new JToolTip();
		tooltipManager.setToolTip(tip);
		tip.setComponent(this);
		return tip;
	}

	/** Makes sure the animation runs for at least ACTIVE_DURATION period after last event.
	  */
	public void run() {
		while(true) {
			//AU: wait for 'wake-up'...
			synchronized(lock) {
				try {
					lock.wait();
				} catch(InterruptedException exc) {
					new ExcHandler().handle(exc);
				}
			}

			// New activity during this loop moves lastActivity forward and so lengthens the loop.
			while(System.currentTimeMillis() - lastActivity <= ACTIVE_DURATION) {
				paint(getGraphics());
				try {
					Thread.sleep(FRAME_REFRESH_INTERVAL); //AU: allow ~6-7 frames per second
				} catch(Exception exc) {
					new ExcHandler().handle(exc);
				}
			}

			// Flushing both lit images and repainting leaves both LEDs drawn off.
			in_on.flush();
			out_on.flush();
			paint(getGraphics());
			updateTooltipText();
			//AU: go back to 'waiting' state
		}
	}

	private class ToolTipLocationManager {
		int currX;
		int currY;
		JToolTip currToolTip;

		void setToolTip(JToolTip tip) {
			currToolTip = tip;
		}

		Point getToolTipLocation(MouseEvent event) {
			// On entry, the tip ends at the mouse x and sits fully above the component. With mouse
			// x 50 and a 120x20 tip, it goes to (-70, -20). Other events reuse the stored point,
			// so the tip does not follow the mouse.
			if(event.getID() == MouseEvent.MOUSE_ENTERED)	{
				//AU: tooltip shows up above this component
				JToolTip temp = new JToolTip();
				temp.setTipText(TL1ActivityLed.this.getToolTipText());
				currX = event.getX() - temp.getPreferredSize().width;
				currY = -1 * temp.getPreferredSize().height;
				return new Point(currX, currY);
			} else {
				return new Point(currX, currY);
			}
		}
	}
}
