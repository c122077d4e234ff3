package com.selsaVo.tl1;

import com.actelis.pcgui.LoginDialog;
import com.selsaVo.mlenum.CraftRate;
import com.selsaVo.pcgui.CPEStatsDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.util.DebugUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.SwingUtilities;

/**
 * <code>TL1SerialInterface</code> provide facilities for
 * opening con and reading from it.
 *
 */
public class TL1SerialInterface implements TL1NetworkInterface {
	
	/**
	 * name of port the is in use.
	 */
	private String portName;
	
	/**
	 * Craft rate of this port.
	 */
	private CraftRate craftRate;
	
	/**
	 * Serial port timeout in milliseconds.
	 * Used at the creation of a new serial port.
	 */
	private static final int SERIAL_TIME_OUT=5000;

	/**
	 * Port identifier for the serial port used.
	 */
	private CommPortIdentifier portId;
	
	/**
	 * baud-rate of the port
	 */
	private int rate;
	
	/**
	 * serial port that is being used and controlled by this object
	 */
	private SerialPort port;
	
	/**
	 * Input stream from the port
	 */
	InputStream in;

	/**
	 * Output stream to the port
	 */
	private OutputStream out;
	
	/**
	 * Indicator - is a network is currently being used.
	 */
	private boolean isConnected = false;

	//default timeout-values
	/**
	 * The default timeouts (in msec) for async responses.
	 */
	private static  int [] DEF_TIMEOUTS = new int [] {15*1000, 15*1000};

	/**
	 * Number bytes read so far.
	 */
	private int byteCyclicCounter=0;

	//responce style related attributes
	/**
	 * Prompt char, that NE uses
	 */
	private String prompt = ">";
	/**
	 * CO string
	 * Indicate that we are connected to CO
	 */
	private String CO = "CO";
	/**
	 * CPE string
	 * Indicate that we are connected to CPE
	 */
	private String CPE = "CPE";
	/**
	 * String that appears in CPE devices that support TL1 through SSHv2
	 */
	private String CPEWithSSH = "501V050312";
	/**
	 * String that appears in CPE device that not supports TL1 through SSH
	 */
	private String CPEWithoutSSH = "501V050310";
	
	/**
	 * boolean that indicate if connection with TL-1 should continue or if the session should be terminated.
	 * Correspond to all kind of events were responses are needed from the user (convert CPE to CO for example).
	 * 	true = continue
	 *  false = don't continue
	 */
	private boolean continueWithConnection = true;
	
	/**
	 * holds returned value from MessageDialog static methods.
	 */
	private boolean convert;
	
	/**
	 * holds returned value from MessageDialog static methods.
	 */
	private Boolean multiQResp;
	
	/**
	 * Related Login Dialog.
	 */
	private LoginDialog loginDialog;
	
	/**
	 * Indicate if user is already connected to CPE.
	 */
	private boolean isConectedThroughCPE = false;
	
	/**
	 * Ctor with additional arguments
	 * @param portName The name of the port to work on
	 * @param rate required CrftRate
	 */
	public TL1SerialInterface(String portName, CraftRate rate, LoginDialog loginDialog) {
		// Must be set before initConnection, because the CPE conversion wait uses the status
		// dialog.
		this.loginDialog = loginDialog;
		setPort(portName, rate);
		try {
			// May return normally without being connected when the user declines. Callers check
			// getContinueWithConnection.
			initConnection(false);
		}
		catch (RuntimeException exc) {
		exc.fillInStackTrace();
		
			// port may still be null if opening failed. That error is swallowed so the original
			// exception is the one rethrown.
			try {port.close();} catch (Exception exc_) {}
			throw exc;
		}
	}

	/**
	 * @return Returns the portName.
	 */
	public String getPortName() {
		return portName;
	}

	/**
	 * @return Returns the craftRate.
	 */
	public CraftRate getCraftRate() {
		return craftRate;
	}
	/**
	 * Set required Craft rate, 
	 * If the port is already open this will change
	 * the port rate.
	 * @param newRate required new rate.
	 */
	public void setCraftRate(CraftRate newRate) {
		// Acts only on an open port with a different rate. Otherwise the new rate is ignored. A
		// rejected rate leaves craftRate unchanged.
		if (isConnected() && newRate.getRate()!=rate) {
			try {
				rate = newRate.getRate();
				port.setSerialPortParams(rate,  8, 1, 0);
				craftRate = newRate;
			}
			catch (UnsupportedCommOperationException e){
			}
		}
	}
	
	/**
	 * Get list of available serial-ports on
	 * this PC
	 * @return names of the serial ports
	 */
	public static String[] getCommPorts() {
		ArrayList tmp = new ArrayList();
		Enumeration enumorator = CommPortIdentifier.getPortIdentifiers();
		while(enumorator.hasMoreElements()) {
			CommPortIdentifier port = ((CommPortIdentifier)enumorator.nextElement());
			// Non-serial ports are skipped. The result is an empty array when there are none.
			if (port.getPortType() == CommPortIdentifier.PORT_SERIAL)
				tmp.add(port.getName());
		}
		String [] ret = new String[tmp.size()];
		tmp.toArray(ret);
		return ret;
	}
	
	/**
	 * @return Returns the in stream
	 */
	public InputStream getInputStream() {
		return in;
	}

	/**
	 * @return Returns the out stream
	 */
	public OutputStream getOutputStream() {
		return out;
	}
	
	/**
	 * Set a new serial port, to use
	 * @param port new serial port name
	 * @throws CommunicationException if the port does not exists in current machine.
	 */
	public void setPort(String port, CraftRate rate) {
		portName = port;
		craftRate = rate;
		try {
			// Only looks up the port. Opening happens in initConnection.
			portId = CommPortIdentifier.getPortIdentifier(portName);
		}
		catch (NoSuchPortException e) {
			throw new CommunicationException(e);
		}
		this.rate = rate.getRate();
	}
	
	/**
	 * return the default timeouts (in millisec) for async responses
	 *
	 * @return int[2]:
	 *    int[0] = soft timeout (for alarm/unsolicited msg)
	 *    int[1] = hard timeout (for Communication with NE)
	 */
	public int[] getDefaultTimeouts() {
		// The array is static and returned as is, so changes affect every instance.
		return DEF_TIMEOUTS;
	}
	/**
	 * Set new timeouts for async messages.
	 * @param int[2] the timeouts
	 */
	public void setDefaultTimeouts(int [] timeouts) {
		// Replaces the timeouts for all instances, not just this one.
		DEF_TIMEOUTS = timeouts;
	}
	
	/**
	 * close connection 
	 */
	public void close() {
		// Requires a port that was opened.
		port.close();
		setIsConnected(false);
	}
	
	/**
	 * Closes the port and opens the connection again.
	 */
	public void reconnect() {
		close();
		// true skips the CPE check, and only the ';' probe verifies the link.
		initConnection(true);
	}

	/**
	 * Method for checking if a connection is currently on.
	 * @return Returns the isConnected.
	 */
	public boolean isConnected() {
		return isConnected;
	}
	/**
	 * Set the isConnected attribute to the given boolean
	 * @param b
	 */
	private void setIsConnected(boolean b) {
		isConnected = b;
	}

	/**
	 * send string as a TL1 command over serial interface
	 * @param command The string (already finished with ';') to send.
	 */
	public void sendTL1Command(String command) {
		try {
			// short pause before each command
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
			}
			// Encoded with the platform default charset.
			getOutputStream().write(command.getBytes());
		}
		catch (IOException e) {
			// Marks the link down before rethrowing, so isConnected reflects the failure.
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}


	/**
	 * characters of the statement collected so far
	 */
	private StringBuffer statement = new StringBuffer(512);

	/**
	 * characters read from the port that were not yet moved
	 * to the statement
	 */
	private StringBuffer tempBuffer = new StringBuffer(512);
	
	/**
	 * buffer to hold the raw bytes read from the port.
	 */
	private byte[] buffer = new byte[512];

	/**
	 * buffer to hold the valid chars converted from the read bytes.
	 */
	private char[] cbuffer = new char[512];

	/**
	 * count the bytes that are not characters in the Tl1 responses
	 */
	private int outOfRangeBytes=0;

	/**
	 *  This means that we are in the mode of reading from the inputStream
	 */
	private static final int READ = 1;
	/**
	 * This means that we are in the mode of looking for a break
	 */
	private static final int LOOKFOR_COMMA = 2;
	/**
	 *  This means that we are ready to start read after a comma
	 *  looking for a break
	 */
	private static final int LOOK_BEFORE_COMMA = 3;
	/**
	 * read after the comma that was already identified
	 */
	private static final int READ_AFTER_COMMA =4;
	/**
	 * We assume that we have already found a broken TL1-Statement
	 */
	private static final int BUILD_TL1STATEMENT=5;
	
	/**
	 * returns a TL1statement, collected until a ';' that stands
	 * alone on its line.
	 * @return complete TL1 statement, or null at the end of the stream
	 */
	public String getTL1Statement(){
		outOfRangeBytes=0;
		
		int state = READ;
		
		
			while (true) {
				switch (state) {
					// READ reads from the port only when tempBuffer is empty. Text left after a
					// ';' by the previous call is handled first. There is no break here: it falls
					// through into LOOKFOR_COMMA on purpose.
					case READ:
						if (tempBuffer.length() == 0) {
							if (read() == -1)
								return null;
						}
						//after reading we want to look for a ; (comma) as a break

					case LOOKFOR_COMMA:
						// Only text up to and including the ';' moves into statement. Anything
						// after it stays in tempBuffer for the line-end check.
						int indexOfComma = indexOf(tempBuffer, ';');
						if (indexOfComma != -1) {
							statement.append(tempBuffer.substring(0, indexOfComma + 1));
							tempBuffer.delete(0,indexOfComma+1);

							state = LOOK_BEFORE_COMMA;
							break;
						}

						//indicate that comma was not found
						else {
							statement.append(tempBuffer.toString());
							tempBuffer.delete(0, tempBuffer.length());
							state = READ; //we need to flush the buffer and read again
						}
						break;
					case LOOK_BEFORE_COMMA:
						/*
						a comma was found so we need to check how the last line
						ended (line before the line that contains comma)
						*/
						if (isCommaFirstCharInLine(statement)) //found line contains ';' only
							// the we have a complete TL1statemenr
							state = BUILD_TL1STATEMENT;
						else
							state = READ_AFTER_COMMA;
						break;

					// The ';' sits after other text on its line, so the rest of that line decides.
					// If the text before the next '\n' is blank, the statement is complete. For
					// example, "M 1 COMPLD;\r\n" completes, because "\r" trims to nothing. If the
					// '\n' has not arrived yet and the rest is blank, more is read. Otherwise the
					// search moves on to the next ';'.
					case READ_AFTER_COMMA:
						if (tempBuffer.length() == 0) {
							if (read() == -1)
								return null;
						}
						//we have to check if the line we are starting to look at
						//does not contains a comma. This can be done by looking
						//for the next new-line character.
						int newline = indexOf(tempBuffer, '\n');
						if (newline != -1) {
							if (tempBuffer.substring(0, newline).trim().length() == 0)
								state = BUILD_TL1STATEMENT;
							else
								state = LOOKFOR_COMMA;
							break;
						}
						//else - we have to look for the comma

						else { //this is means - newline was not found
							if (tempBuffer.toString().trim().length() == 0) {
								if (read() == -1)
									return null;
								state = READ_AFTER_COMMA;
							}
							else
								state =LOOKFOR_COMMA;
						}
						break;

					// statement always ends with the ';' that completed it. The text before that
					// ';' is returned without it, and statement is left empty for the next call.
					case BUILD_TL1STATEMENT:
						String ret;
						int comma = lastIndexOf(statement, ';');
						ret = statement.substring(0, comma);
						statement.delete(0, comma+1);
						return ret;
				}
			}

	}
	
	/**
	 * Reads available bytes from the port into <code>tempBuffer</code>.
	 * @return number of bytes read, or -1 at the end of the stream
	 */
	private int read() {
		try {
			// --- read from serial ---
			int bytes_read= 0;
			bytes_read = in.read(buffer);
			if(bytes_read==-1) {
				return -1;
			}
			// Counts every raw byte, including those dropped as not chars.
			byteCyclicCounter += bytes_read;

			//move the characters to the char array
			int bytesNotChars = arrayCopy(buffer, cbuffer, bytes_read);
			int chars_read = bytes_read - bytesNotChars;


			//concate it to tempBuffer
			tempBuffer.append(cbuffer, 0, chars_read);
			outOfRangeBytes += bytesNotChars;
			// More than 5 dropped bytes since the start of the current getTL1Statement call is
			// taken to mean the craft rate no longer matches the device. For example, 6 bad bytes
			// against 200 collected chars prints 3%. When nothing has been collected, 100 is
			// printed so that no division by zero happens.
			if (outOfRangeBytes>5) {
				int totalChars = statement.length()+tempBuffer.length();
				System.out.println("Out-Of-Range chars:"+outOfRangeBytes+"("+(totalChars == 0 ? 100 : (outOfRangeBytes*100)/totalChars)+"%)");
				try {
					// Closing marks the link down. Close errors are ignored so that the rate error
					// is what gets thrown.
					close();
				}
				catch (Exception exc_){}
				throw new CommunicationException (new BaudRateException("Baud Rate Changed"));
			}
			return bytes_read;
		} catch (IOException e) {
			// Marks the link down before rethrowing.
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}

	/**
	 * Check to find if the last line of <code>buff</code>
	 * contains just one comma
	 * @param buff StringBuffer to search for the comma
	 * @return true if last line contains only one comma
	 */
	private boolean isCommaFirstCharInLine(StringBuffer buff) {
		// If there is no ';', the limit becomes -1 and the result is false. If no '\n' precedes
		// the ';' (the very first line), the result is also false, and READ_AFTER_COMMA decides
		// instead.
		int comma = lastIndexOf(buff, ';');
		//find the last new-line BEFORE the last comma
		//This is a bit tricky. We asume here that last line always
		//contains a new-line character regardless of if there is a
		//comma there
		int newline = lastIndexOf(buff, '\n', comma);
		if (newline != -1) {
			// The substring starts at the '\n' itself, and trim removes it together with any '\r',
			// spaces or tabs.
			if (buff.substring(newline, comma).trim().length() == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <code>arrayCopy</code> make a copy of Character array into
	 * it's byte counter-part and return the number of bytes that were
	 * located and not chars.
	 * @param src the source of the copy. an array of bytes
	 * @param dest destination of the array. and array of chars
	 * @param len number of chars to copy
	 * @return number of bytes that were not valid chars
	 */
	private static int arrayCopy(byte[] src, char[] dest, int len) {
		int destIndex=0;
		int ret=0;
		for (int i=0;i<len;i++) {
			// Java bytes are signed, so this keeps only values 1 to 127. NUL and every byte from
			// 0x80 upward are counted as not chars and dropped, which compacts dest so that only
			// its first len minus return value entries are filled.
			if (src[i] > 0 && src[i] <= 128)
				dest[destIndex++]=(char)src[i];
			else
				ret++;
		}
		return ret;
	}

	/**
	 * return the index in <code>b</code> in which character<code>c</code>
	 * first encountered
	 * @param b StringBuffer that the search is performed on.
	 * @param c char to be found
	 * @return index of char in stringBuffer
	 */
	private static int indexOf(StringBuffer b, char c) {
		int len = b.length();
		for (int i=0;i<len;i++) {
			if (c==b.charAt(i))
				return i;
		}
		return -1;
	}

	/**
	 * return the index in <code>b</code> in which character<code>c</code>
	 * last encountered
	 * @param b StringBuffer that the search is performed on.
	 * @param c char to be found
	 * @return index of char in stringBuffer
	 */
	private static int lastIndexOf(StringBuffer b, char c) {
		return lastIndexOf(b,c,b.length());
	}
	/**
	 * return the index in <code>b</code> in which character<code>c</code>
	 * last encountered. the finding should stop at the given limit
	 * @param b StringBuffer that the search is performed on.
	 * @param c char to be found
	 * @param limit limit, that the seacrh process should not try to cross
	 * @return index of char in stringBuffer
	 */
	private static int lastIndexOf(StringBuffer b, char c, int limit) {
		// Scans from limit - 1 down to 0, so the char at limit is never checked.
		int i =limit;
		while(i-->0)
			if (c==b.charAt(i))
				return i;
		return -1;
	}

	
	private void initConnection(boolean isReconnect) {
	// --- Open Connection on demand ---
		try {
			// Waits up to SERIAL_TIME_OUT ms for another owner to release the port.
			port = (SerialPort)portId.open("MetaAssist", SERIAL_TIME_OUT);
			// 8 data bits, 1 stop bit, no parity.
			port.setSerialPortParams(rate,  8, 1, 0);
			in = port.getInputStream();
			out = port.getOutputStream();
			// The CPE check runs only at 9600 and only on the first connect. reconnect skips it.
			if (rate ==9600 && !isReconnect) {
				changeCPEToCOProcess();
				// When declined, the port stays open, clearSession is skipped and isConnected
				// stays false.
				if (!continueWithConnection) //happens if an exception or user selects not to continue
					return;
			}
			// Throws if the device does not answer a lone ';' in time, so isConnected is set only
			// after a reply.
			clearSession();
			setIsConnected(true);
		}
		catch (PortInUseException e) {
			throw new CommunicationException(e);
		}
		catch (IOException e) {
			throw new CommunicationException(e);
		}
		catch (UnsupportedCommOperationException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Return number of bytes recieved so far
	 * @return number of bytes recieved so far
	 */
	public int getNofBytesRecievedSoFar() {
		return byteCyclicCounter;
	}

	boolean noResponce = true;
	Object lock = new Object();
	
	/**
	 * Static counter that gives each reader thread a distinct name.
	 */
	private static int IDX=0;
	/**
	 * This method performs the first command of over the serial port.
	 * <li> It outputs a ';' to the stream.</li>
	 * <li> Then it creates a Thread that reads the input and stops at
	 * the second ';' that occurs.</li>
	 * <li> The main thread waits for a SHORT period of time for the input
	 * stream thread(created) to response</li>
	 * <li> If time-outs occurs we assume that we dont have a accurate connection
	 * and throw <code>CommunicationException</code></li>
	 * <li> If input has arrived, we assume than everything is fine and we can
	 * continoue normally</li>
	 */
	private void clearSession() {
		try {
			DebugUtil.println("Sending ';'",2);
			out.write(";".getBytes());
			DebugUtil.println("Sent ';'",2);
			out.flush();
		}
		catch (Exception exc) {
			exc.printStackTrace();
			throw new CommunicationException(exc);
		}
		

		//start a thread that should unlock
		Thread t = new Thread("SerialPortCreator-"+(IDX++)) {
			public void run () {
				StringBuffer buff = new StringBuffer();
				reading:
				try {
					DebugUtil.println("Starting read response of the ';'",2);
					int i;
					int count=0;
					while (true) {
						i = in.read();
						buff.append((char)i);
						// The char is appended before this check, so end of stream also shows in
						// the log.
						if (i==-1) break reading; //end of stream
						if (i==';')
							if (++count ==2)//wait for mesages to stop coming (2 in a row)
								break;
					}
					// The flag is cleared only after two ';' were seen. Reaching end of stream
					// jumps past this block.
					synchronized(lock) { //synchronoue with the main thread on the lock/
						noResponce = false; //signal no time-out happen
					}
				}
				catch (Exception exc) {
					exc.printStackTrace();
				}
				System.out.println("After ; recieved following input: '"+buff+"'");
				synchronized(lock) {
					//Notify the main thread that the read is completed and it can
					//continue with it's goods
					lock.notify();
				}
			}
		};

		// Reset before the reader starts, so a result from an earlier call cannot count.
		noResponce = true;
		
		//start the thread
		t.start();

		//wait for the other thread to read response from NE
		synchronized (lock) {
			try {
				// Waits at most SERIAL_TIME_OUT (5000 ms). If the reader notifies before this wait
				// starts, the full time passes. No exception follows, though, because the flag
				// below was already cleared.
				lock.wait(SERIAL_TIME_OUT);
			}
			catch (Exception exc) {exc.printStackTrace();}
		}

		//validates that the thread indeed quit the waiting, and that we must
		//throw TimeOut Exception. This also provide a synchronized access to
		//the noResponce boolean.
		synchronized (lock) {
			// Decides on the flag, not on whether the wait timed out. End of stream or a read
			// exception leaves the flag true, so this throws.
			if (noResponce)
				throw new CommunicationException(new NoOutputFromTL1Exception());
		}
	}

	/**
	 * 
	 * Changes CPE in 9600 to CO if it is connected to CPE
	 * This method performs the following steps:
	 * 1. Sends 'LF' twice at 9600 and reads the response. If it contains "CO" nothing is done.
	 * 2. If the response indicates a CPE and it does not support the show commands,
	 *    ask user to convert the CPE to CO.
	 * 3. If HSL is DOWN and "PRESET" is set to "Y", ask user to show stats.
	 *    If HSL is DOWN and "PRESET" is not "Y", ask user to convert or show stats.
	 * 4. If HSL is UP and "MGMT" is set to "Y", ask user to login or show stats.
	 *    Else ask user to show stats.
	 */
	private void changeCPEToCOProcess(){
		sendLF();
		String resp = getResponseFromCPE();
		sendLF();
		// Only the reply to the second line feed is inspected. The first reply is discarded.
		resp = getResponseFromCPE(); 
		System.out.println("responseFromCPE = "+resp);
		// Any occurrence of "CO" in the reply counts as a CO and ends the check. An empty reply
		// matches neither CO nor CPE, so the connection goes on as normal.
		if(resp.indexOf(CO)!=-1){//we are connected to CO
			return;
		}
		//Check if we are connected to CPE
		if(isCPE(resp)){//we and connected to CPE
			//Check if CPE supports the show commands
			if(!supportShowCommand(resp)){
				try {
					SwingUtilities.invokeAndWait(new Runnable(){
						public void run(){
							// The dialog runs on the event thread, and the answer comes back
							// through the field. If invokeAndWait fails, convert keeps its earlier
							// value.
							convert = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.convert.Message"), GlobalResources.getLocalString("TL1SerialInterface.convert.Title"));
						}
					});
				} 
				catch (InvocationTargetException ex){}
				catch (InterruptedException ex){}
				if(convert){
					convertCPEToCO();
					return;
				}
				else{
					continueWithConnection = false;
					return;
				}
				
			}
			//we are connected to CPE which supports the show commands
			//check if HSL is UP.
			if(!isHslUp(resp)){
				//HSL is DOWN, check if "PRESET" is set to "Y"
				if(isPresetY(resp)){//PRESET=Y
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							public void run(){
								convert = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Message"), GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Title"));
							}
						});
					} 
					catch (InvocationTargetException ex){}
					catch (InterruptedException ex){}
					if(convert){
						showCPEStats();
						continueWithConnection = false;
						return;
					}
					else{
						continueWithConnection = false;
						return;
					}
				}
				else{//PRESET is not "Y"
					try {
						SwingUtilities.invokeAndWait(new Runnable(){
							public void run(){
								multiQResp = MessageDialog.showMultiQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Message"),GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Title"), GlobalResources.getLocalString("TL1SerialInterface.Convert"), GlobalResources.getLocalString("TL1SerialInterface.ShowStats"));
							}
						});
					} 
					catch (InvocationTargetException ex){}
					catch (InterruptedException ex){}
					// A null answer means show stats. true means convert, and false stops the
					// connection.
					if(multiQResp==null){
						showCPEStats();
						continueWithConnection = false;
						return;
					}
					if(multiQResp.booleanValue()){
						convertCPEToCO();
						return;
					}
					else{
						continueWithConnection = false;
						return;
					}
				}
			}
			if(isMgmtY(resp)){
				//MGMT only link is UP
				//ask for login or show stats.
				try {
					SwingUtilities.invokeAndWait(new Runnable(){
						public void run(){
							multiQResp = MessageDialog.showMultiQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Message"),
								   											   GlobalResources.getLocalString("TL1SerialInterface.MultiQ.Title"),
								   											   GlobalResources.getLocalString("TL1SerialInterface.LoginToCO"), GlobalResources.getLocalString("TL1SerialInterface.ShowStats"));
						}
					});
				} 
				catch (InvocationTargetException ex){}
				catch (InterruptedException ex){}
				if(multiQResp==null){
					showCPEStats();
					continueWithConnection = false;
					return;
				}
				// Only this path keeps continueWithConnection true while connected to a CPE, so
				// login goes on over TL1.
				if(multiQResp.booleanValue()){//if yes we will continue to login with TL1
					continueWithConnection = true; 
					return;
				}
				else{
					continueWithConnection = false; 
					return;
				}
			}
			else{//MGMT link is DOWN
				try {
					SwingUtilities.invokeAndWait(new Runnable(){
						public void run(){
							convert = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Message"), GlobalResources.getLocalString("TL1SerialInterface.ShowCpeStats.Title"));
						}
					});
				} 
				catch (InvocationTargetException ex){}
				catch (InterruptedException ex){}
				if(convert){
					showCPEStats();
					continueWithConnection = false;
					return;
				}
				else{
					continueWithConnection = false;
					return;
				}
			}
		}
	}
	
	/**
	 * Waits 1 second and reads the response available from the port.
	 * @return the response, or an empty string if nothing is available
	 */
	private String getResponseFromCPE(){
		try {
			// Each call costs at least one second.
			Thread.sleep(1000);
			DebugUtil.println("Starting read response of the LF",2);
			int count=0;
			if(in.available()>0){
				byte[] resp = new byte[256];
				in.read(resp);
				// The whole 256-byte array is converted, so a short read leaves trailing NUL
				// chars. Only an empty port yields "".
				String response = new String(resp);
				return (response);
			}
			else{
				return "";
			}
			
		}
		catch (Exception exc) {
			exc.printStackTrace();
			return "";
		}
	}
	
	/**
	 * convert CPE to CO  
	 */
	private boolean convertCPEToCO(){
		try{//ask for convert
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					convert = MessageDialog.showWarningDialog(GlobalResources.getLocalString("TL1SerialInterface.convert.Warnning"));
				}
			});
		}
		catch (InvocationTargetException ex){}
		catch (InterruptedException ex){}
		if(!convert){
			continueWithConnection = false;
			return false;
		}
		// After the command, the device must stay silent for the conversion to count as started.
		String convertCommand = "ED-SYS::::::NODECONFIG=CO;\n";
		try {
			DebugUtil.println("Sending convert command",2);
			out.write(convertCommand.getBytes());
			DebugUtil.println("Sent convert command",2);
			out.flush();
		}
		catch (Exception exc) {exc.printStackTrace();}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException ex) {
		}
		// true only if the second line feed got no reply, about 2 s after the first.
		boolean actionPerformed = checkForNoResponse();
		if(!actionPerformed){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("TL1SerialInterface.ConversionFialed.Error"));
			continueWithConnection = false;
			return false;
		}
		waitForPrompt();
		
		return true;
	}
	
	/**
	 * Check if connected device is a CPE.
	 * If yes, return true.
	 * Else, return false.
	 * @param	String response
	 */
	private boolean isCPE(String response){
		// Side effect: records whether a CPE was seen, which isConectedThroughCPE reports.
		if((response.indexOf(CPEWithSSH)!=-1)||(response.indexOf(CPEWithoutSSH)!=-1)||(response.indexOf(CPE)!=-1)){
			isConectedThroughCPE = true;
			return true;
		}
		isConectedThroughCPE = false;
		return false;
	}
	
	/**
	 * Checks if CPE supports 'Show-Commands'
	 * If yes, returns true.
	 * Else, returns false.
	 * @param	String response
	 */
	private boolean supportShowCommand(String response){
		if(response.indexOf("HSL")!=-1){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if HSL is UP.
	 * If yes returns true.
 	 * Else returns false.
	 * @param	String response
	 */
	private boolean isHslUp(String response){
		if((response.indexOf("HSL=UP")!=-1)){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if MGMT is set to "Y".
	 * If yes returns true.
 	 * Else returns false.
	 * @param	String response
	 */
	private boolean isMgmtY(String response){
		if((response.indexOf("MGMT=Y")!=-1)){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if PRESET is set to "Y".
	 * If yes returns true.
 	 * Else returns false.
	 * @param	String response
	 */
	private boolean isPresetY(String response){
		if((response.indexOf("PRESET=Y")!=-1)){
			return true;
		}
		return false;
	}
	
	/**
	 * sends a line feed
	 */
	private void sendLF(){
		try {
			DebugUtil.println("Sending CR",2);
			out.write("\n".getBytes());
			DebugUtil.println("Sent 'CR'",2);
			out.flush();
		}
		catch (Exception exc) {exc.printStackTrace();}
	}
	
	/**
	 * Sends two line feeds and checks whether the device stays silent.
	 * @return true if no response was received
	 */
	private boolean checkForNoResponse(){
		String resp;
		sendLF();
		resp = getResponseFromCPE();
		sendLF();
		resp = getResponseFromCPE();
		if(resp.equals(""))//if no response
			return true;
		else{
			System.out.println("checkForNoResponse return with response = "+resp);
			return false;
		}
	}
	
	/**
	 * waits up to 120 rounds for the device to respond again after reset,
	 * as long as the status dialog is visible
	 */
	private void waitForPrompt(){
		loginDialog.setStatusDialogText(GlobalResources.getLocalString("TL1SerialInterface.Wait.Message"));
		loginDialog.enableStatusDialogCancel();
		// Each round is about 3 s: 1 s here plus about 2 s in checkForNoResponse. That gives up to
		// roughly 6 minutes. Hiding the status dialog stops the connection. Running out of rounds
		// returns with continueWithConnection unchanged.
		for(int i=0;i<120;i++){
			if(!loginDialog.isStatusDialogVisible()){
				continueWithConnection = false;
				return;
			}
			System.out.println("Waiting "+i+"Sec");
			//Wait 1 sec
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}
			// Any reply means the device is back, so waiting ends.
			if(!checkForNoResponse())
				return;
		}
	}
	
	/**
	 * return continueWithConnection
	 */
	public boolean getContinueWithConnection(){
		return continueWithConnection;
	}
	
	/**
	 *  Shows CPE statistics
	 */
	private void showCPEStats(){
		try{
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					// The stats dialog works directly on this port's streams.
					CPEStatsDialog.showDialog(in, out);
					continueWithConnection = false;
				}
			});
		}
		catch (InvocationTargetException ex){}
		catch (InterruptedException ex){}
	}
	
	/**
	 * Return if already in CPE mode
	 * @return boolean
	 */
	public boolean isConectedThroughCPE(){
		return isConectedThroughCPE;
	}
}
