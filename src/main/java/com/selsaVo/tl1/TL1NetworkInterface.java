package com.selsaVo.tl1;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Defines methods needed to be implemented by calsses used as a network
 * interface 
 *
 */

public interface TL1NetworkInterface {

	public void reconnect();

	public void close();

	public InputStream getInputStream();

	public OutputStream getOutputStream();

	public void sendTL1Command(String command);

	public String getTL1Statement();

	public boolean isConnected();

	/**
	 * The local NE and its peer use the same interface, so these defaults apply to both.
	 */
	public int[] getDefaultTimeouts();
	
	public void setDefaultTimeouts(int[] tl1Timeouts);
	
	public int getNofBytesRecievedSoFar();

}
