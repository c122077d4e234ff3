package com.selsaVo.tl1;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Command;
import com.selsaVo.formatter.TL1Error;
import com.selsaVo.formatter.TL1Header;
import com.selsaVo.formatter.TL1HeaderParser;
import com.selsaVo.formatter.TL1Output;
import com.selsaVo.formatter.TL1ParseException;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.FaultProperty;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.metalight.TL1Worker;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.Command;
import com.selsaVo.mlenum.ConditionType;
import com.selsaVo.mlenum.ErrorCode;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.pcgui.VersionNetworkElement;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Queue;
import com.selsaVo.util.TL1InputVerifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Provides API for a single NE (Network Element).
 * Constructed from a TL1NetworkInterface. Peer NE is automatically created.
 */
public class TL1NEInterface implements AutonomousClient {

	/**
	 * Kept exactly as passed to login. Quotes are added only in the act-user command text.
	 */
	private String user,password;

	private TL1NetworkInterface net;

	private TL1CommunicationInterface comm;

	private TL1NEInterface peer; 

	/**
	 * SID from the latest response or set-sid report. close() resets it to defaultTID.
	 */
	private String tid;

	/**
	 * Target ID used to address commands: empty for the local NE, "PEER" for its peer.
	 */
	private String defaultTID;  

	// Determines whether command will be sent to co-operator or to its peer
	private boolean isLocalNE;  

	private NEConnectionStatus prevStatus;

	private NEConnectionStatus currStatus = NEConnectionStatus.NOT_CONNECTED;

	private Vector connStatusListeners = new Vector();

	// Represents consecutive timout exceptions
	private int timeoutExceptionCount = 0; 

	/**
	 * -1 while no timeout is counted; otherwise the time of the first timeout in the current run.
	 */
	private long timeoutExceptionTimestamp = -1;

	/**
	 * Status events wait here until maintainInrernalStateIteration delivers them on the event
	 * dispatch thread.
	 */
	private Queue eventQueue = new Queue();

	private VersionNetworkElement versionNetworkElement;

	/**
	 * A single non-zero value, so act-user waits a fixed 60 000 ms (1*60*1000).
	 */
	private static int[] ACT_USER_TIMEOUT = { 1*60*1000 };

	/**
	 * Constructs an NEInterface object for a network element accessible by the given network
	 * interface.
	 *
	 * @param net network interface through which NE is accessible
	 */
	public TL1NEInterface(TL1NetworkInterface net) { this(net, null, null); }

	/**
	 * Constructs an NEInterface object for a network element accessible by the given network
	 * interface specifying an object to log the session
	 *
	 * @param net network interface through which NE is accessible
	 * @param logger the logger to debug TL1 session
	 */
	public TL1NEInterface(TL1NetworkInterface net, ConnectionLogger logger, VersionNetworkElement newNetworkElement) {
		// comm is shared with the peer created below; only the local NE closes it.
		comm = new TL1CommunicationInterface(net, logger, newNetworkElement);
		this.net = net;
		isLocalNE = true;
		// Leaves NOT_CONNECTED, which queues the first status event.
		setConnStatus(NEConnectionStatus.NETWORK_OK);
		defaultTID = "";
		setTID(defaultTID);

		comm.setAttachedNE(this);
		// The peer reuses comm and net, so both NEs use one connection. The back link is set here
		// because the private constructor cannot set it.
		peer = new TL1NEInterface(comm);
		comm.setPeerNE(peer);
		peer.peer = this;

		versionNetworkElement = newNetworkElement;
	}

	/**
	 * Builds the peer side only; the caller must set its peer field.
	 */
	private TL1NEInterface(TL1CommunicationInterface comm) {
		this.comm = comm;
		net = comm.getNetworkInterface();
		defaultTID = "PEER";
		setTID(defaultTID);
		isLocalNE = false;
		setConnStatus(NEConnectionStatus.NETWORK_OK);
	}

	public void setAnimator(Animator animator) {
		comm.setAnimator(animator);
	}

	public void addTL1ActivityListener(TL1ActivityListener l) {
		comm.addTL1ActivityListener(l);
	}

	public void removeTL1ActivityListener(TL1ActivityListener l) {
		comm.removeTL1ActivityListener(l);
	}

	/**
	 * Executes a TL1 command and returns the Object representing the response.
	 * If TL1Command object doesn't contain a TID property, it will be inserted
	 * with the default TID of the NE.
	 *
	 * If the response contains one or more error codes, a TL1ErrorException is
	 * thrown.
	 *
	 * If NE is currently NOT logged in, IllegalStateException is thrown.
	 *
	 * If result of parsing the command's response is not an array of logical lines,
	 * TL1ParseException is thrown.
	 *
	 * @param command TL1Command object to be executed
	 * @param timeouts is array of timeout values to determine how much time
	 * the user application waits until it gets the response from network element.
	 * a 0 value in the array implies incremental timeout. a non zero value implies a
	 * stabilized timeout (that the user application will wait for the response).
	 * @return the parsed response
	 */
	public TL1Response executeCommand(TL1Command command,int[] timeouts) {
		return executeCommand(command,timeouts,0);
	}
		
	/**
	 * recLevel 0 is a first attempt and 1 is a retry. On a serial interface each failure kind
	 * below retries at most once.
	 */
	public TL1Response executeCommand(TL1Command command, int[] timeouts, int recLevel) {
		// Blocking here would freeze the GUI; this only warns and still proceeds.
		if (SwingUtilities.isEventDispatchThread()) {
			System.out.println("This is Event dispatcher thread. Plase don't do it again !!!  :" + command.getCommand());
			Thread.dumpStack();
		}
		if (this.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
			throw new IllegalStateException("Cannot execute TL1 command while not logged in");
		}

		if (command.getTid() == null) {
			command.setTid(defaultTID);
		}
		
		// Each call, the retry included, takes a fresh CTAG.
		command.setCtag(CTAGFactory.getNextCTAG());
		String command_str = command.getCommand();
		boolean passOn = false;
		try {
			// On the retry, Ctrl-X (0x18) is sent raw before the command is resent.
			if (recLevel == 1) {
				DebugUtil.println("TL1NEInterface executeCommand: Sending Ctrl X",2);
				char[] CTRLX = new char[1];
				CTRLX[0] = (char)0x18;
				String ctrlX = new String(CTRLX);				
				this.net.sendTL1Command(ctrlX);
			}				
			Object resp = buildResponse(comm.executeCommand(command_str,timeouts));
			// The SID is read before the error check, so an error reply also updates tid.
			this.tid = ((TL1Output)resp).getSid();
			// Any reply, an error included, ends a run of consecutive timeouts.
			this.resetTimeoutCount();

			if (resp instanceof TL1Error) {
				// STNA on a serial line is handled as a lost connection: both NEs become
				// NETWORK_ERROR and no retry is made.
				if (this.net instanceof TL1SerialInterface && ((TL1Error)resp).getErrorCode().equals(ErrorCode.STNA)) {
					IOException e = new IOException();
					CommunicationException e1 = new CommunicationException(e);
					this.resetTimeoutCount();
					e1.setSourceInterface(this);
					e1.setCommand(command_str);
					this.handleCommError(e1);
					passOn = true;
					throw e1;
				} else if (net instanceof TL1SerialInterface && recLevel == 0) {
					System.out.println("TL1Error: retrying");
					passOn = true;
					return this.executeCommand(command,timeouts,1);
				} else {
					// May throw a more specific exception and change status; otherwise the generic
					// TL1ErrorException follows.
					handleTL1Error((TL1Error)resp);
					throw new TL1ErrorException(this, command.getCommand(), (TL1Error)resp);
				}
			} else {
				return (TL1Response)resp;
			}
		} catch (TL1ParseException e) {
			if (passOn) throw e;
			if (net instanceof TL1SerialInterface && recLevel == 0) {
				System.out.println("TL1ParseException: retrying");
				return this.executeCommand(command,timeouts,1);
			}
			throw e;
		} catch (CommunicationException e) {
			if (passOn) throw e;
			// A serial line connected through a CPE gets no retry.
			if (net instanceof TL1SerialInterface && recLevel == 0 && !((TL1SerialInterface)net).isConectedThroughCPE()) {
				System.out.println("CommunicationException: retrying");
				return this.executeCommand(command,timeouts,1);
			}
			this.resetTimeoutCount();
			e.setSourceInterface(this);
			e.setCommand(command_str);
			this.handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			if (passOn) throw e;
			if (net instanceof TL1SerialInterface && recLevel == 0) {
				System.out.println("TimeoutException: retrying");
				// The retry keeps only the first timeout value, so timeouts must hold at least one
				// entry.
				int[] singleTimeout = new int[1];
				singleTimeout[0] = timeouts[0];
				return this.executeCommand(command,singleTimeout,1);
			}
			e.setSourceInterface(this);
			e.setCommand(command_str);
			// Can throw TimeoutDisconnectException in place of e.
			this.handleTimeoutError(e);
			throw e;
		} catch (NoOutputFromTL1Exception e) {
			if (passOn) throw e;
			if (net instanceof TL1SerialInterface && recLevel == 0) {
				int[] singleTimeout = new int[1];
				singleTimeout[0] = timeouts[0];
				return this.executeCommand(command,singleTimeout,1);
			}			
			e.setSourceInterface(this);
			e.setCommand(command_str);
			DebugUtil.println("NoOutputFromTL1Exception: " + command_str, 2);
			// On the event dispatch thread the status change is deferred, so e is thrown before it
			// happens.
			this.handleNoOutputFromTL1Error(e);
			throw e;
		}
	}

	/**
	 * Executes a TL1 command and returns the Object representing the response.
	 * If TL1Command object doesn't contain a TID property, it will be inserted
	 * with the default TID of the NE.
	 *
	 * If the response contains one or more error codes, a TL1ErrorException is
	 * thrown.
	 *
	 * If NE is currently NOT logged in, IllegalStateException is thrown.
	 *
	 * If result of parsing the command's response is not an array of logical lines,
	 * TL1ParseException is thrown.
	 *
	 * @param command TL1Command object to be executed
	 * @return A Response object parsed by default timeouts
	 */
	public TL1Response executeCommand(TL1Command command) {
		return executeCommand(command,this.net.getDefaultTimeouts());
	}

	/**
	 * Directly execute a TL1 command and returns the response as is.
	 * There's no sanity checks or parsing or adding ctags !!!
	 *
	 * @param command String that contains the TL1 command to exeture
	 * @param timeouts a list of incremental timeouts. See executeCommand(TL1Command, int[])
	 * @return the given command's response
	 */
	public String directExecuteCommand(String command, int[] timeouts) {



		// Needs only a live connection, not a login. No TID, CTAG or error check is applied.
		if (!isNetworkOK())
			throw new IllegalStateException("Cannot execute TL1 command while no connection to agent is established");

		try {

			TL1Header response = comm.executeCommand(command,timeouts);
			resetTimeoutCount();
			// Echo first, then the reply text.
			return response.getEcho()+response.getAsString();

		} catch (CommunicationException e) {
			resetTimeoutCount();
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			handleTimeoutError(e);
			throw e;
		} catch (NoOutputFromTL1Exception e) {
			handleNoOutputFromTL1Error(e);
			throw e;
		}
	}

	/**
	 * Directly execute a TL1 command and returns the response as is.
	 * There's no sanity checks or parsing or adding ctags !!!
	 *
	 * @param command String that contains the TL1 command to exeture
	 * @return the given command's response
	 */
	public String directExecuteCommand(String command) {
		return directExecuteCommand(command,this.net.getDefaultTimeouts());
	}

	/**
	 * Reconnect the network interface associated with this element
	 * If this is the contactor, this action will automatically bring setConnStatus to NETWORK_OK status
	 *
	 */
	public void reconnect() {
		// Forcing NOT_CONNECTED first makes the NETWORK_OK change below always queue events and
		// drop any LOGGED_IN registration, even if the NE was already NETWORK_OK.
		comm.reconnect();
		this.setConnStatus(NEConnectionStatus.NOT_CONNECTED);
		this.getMyPeerNE().setConnStatus(NEConnectionStatus.NOT_CONNECTED);
		this.setConnStatus(NEConnectionStatus.NETWORK_OK);
		this.getMyPeerNE().setConnStatus(NEConnectionStatus.NETWORK_OK);
	}

	/**
	 * Tests if the associated network interface can be used.
	 *
	 * @return true if connection is OK to be used, false otherwise
	 */
	public boolean isConnected() {
		return isNetworkOK();
	}

	/**
	 * Shuts down connection (if used by this) and resets TID to the default
	 */
	public void close() {
		// tid reverts to the default whether or not this NE owns the connection.
		tid = defaultTID;
		if (this.isLocalNE()) {
			// Closing the shared connection also disconnects the peer. A peer NE only drops its
			// session state.
			comm.close();
			this.setConnStatus(NEConnectionStatus.NOT_CONNECTED);
			this.getMyPeerNE().setConnStatus(NEConnectionStatus.NOT_CONNECTED);
		} else {
			setConnStatus(NEConnectionStatus.NETWORK_OK);
		}
	}

	/**
	 * Returns current TID
	 *
	 * @return TID
	 */
	public String getTID() {
		return tid;
	}

	public String getDefaultTID() {
		return defaultTID;
	}

	/**
	 * Sets TID to the given value
	 *
	 * @param tid value of TID to set
	 */
	public void setTID(String tid) {
		this.tid = tid;
	}

	/**
	 * Set the default timeout set of this NE
	 * Notice that timeouts are set to the NetworkInterface associated with this NE
	 * Thus, if this is contactor, timeouts will be set for peer too, should there be one
	 */
	public void setDefaultTimeouts(int[] timeouts) {
		net.setDefaultTimeouts(timeouts);
	}

	public AutonomousDispatcher getAutonomousDispatcher() {
		return comm.getAutonomousDispatcher();
	}

	public TL1NEInterface getMyPeerNE() {
		return peer;
	}

	public boolean isLocalNE() {
		return this.isLocalNE;
	}

	public void setLogger(ConnectionLogger logger) {
		comm.setLogger(logger);
	}

	/**
	 * Receives reports the dispatcher passed through accept. A set-sid DBCHG for the current TID
	 * renames it; any alarm while LOGGED_IN marks the peer link lost.
	 */
	public void notifyNewAutonomous(TL1Autonomous auto) {

		//Follow a set-sid change of this NE's TID
		if (auto.getReport() == AutonomousReport.DBCHG &&
			auto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()) &&
			auto.getSid().equals(this.getTID())) {

			// The new SID is read from the DBCHG AIDs field.
			this.setTID((String)auto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
		}
		if (auto.getReport() == AutonomousReport.ALM) {
			if (this.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
				this.setConnStatus(NEConnectionStatus.CONNECTION_TO_PEER_LOST);
		}

	}

	/**
	 * Only NEs in LOGGED_IN are registered with the dispatcher, by setConnStatus.
	 */
	public boolean accept(TL1Autonomous auto) {
		//Accept set-sid DBCHG autonomous for this NE's TID
		if (auto.getReport() == AutonomousReport.DBCHG &&
			auto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()) &&
			auto.getSid().equals(this.getTID())) {
			return true;
		}
		if (auto.getReport() == AutonomousReport.ALM) {
			ConditionType cond = null;
			try {
				// A condition that ConditionType cannot parse leaves cond null, so the alarm is
				// rejected.
				cond = ConditionType.valueOf((String)auto.getLine().getPropertyValue(FaultProperty.REPT_CONDITION));
			} catch (InternalSoftwareException exc) {}
			NotificationCode nc = (NotificationCode)auto.getLine().getPropertyValue(FaultProperty.REPT_NOTIFICATION);
			//Peer NE accepts raised link/system alarms
			if (nc != NotificationCode.CL &&
				(cond == ConditionType.HSLDWN ||
				cond == ConditionType.HSLFLT ||
				cond == ConditionType.SYSMISMATCH ||
				cond == ConditionType.SYSMIS)) {
				// Link and system alarms are accepted only by the peer NE; cleared (CL)
				// notifications never are.
				if (!this.isLocalNE()) {
					return true;
				}
			}
		}
		return false;
	}

//
//  Methods below handle connection status management
//

	public void maintainInrernalStateIteration() {
		// invokeAndWait blocks until the event dispatch thread has run the listeners, so this must
		// not be called from that thread.
		getAutonomousDispatcher().doAutonomousDispatchIteration();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// At most five queued events are delivered per call; the rest wait for later
					// calls.
					for (int j=0; j<Math.min(5, eventQueue.size()); j++) {
						ConnectionStatusEvent event = (ConnectionStatusEvent)eventQueue.get();
						for (int i=0; i<connStatusListeners.size(); i++) {
							((ConnectionStatusListener)connStatusListeners.elementAt(i)).connectionStatusChanged(event);
						}
					}
				}
			});
		} catch (Exception exc) {
			// Interruption or a listener exception is reported here and not rethrown.
			new ExcHandler().handle(exc);
		}
	}

	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		connStatusListeners.addElement(listener);
	}

	public void removeConnectionSttausListener(ConnectionStatusListener listener) {
		connStatusListeners.removeElement(listener);
	}

	public NEConnectionStatus getConnectionStatus() {
		return currStatus;	
	}
	
		
	/**
	 * Requires a live connection, not a prior login.
	 */
	public void login(String user, String password) {
		if (!isNetworkOK())
			throw new IllegalStateException("Cannot login while no connection to agent is established");
		
		this.user = user;
		this.password = password;		
		// A peer NE, or any NE on a serial line, first cancels a possible old session. Only a TL1
		// error from that is ignored.
		if (!isLocalNE || comm.getNetworkInterface() instanceof TL1SerialInterface) {
			try {
				logout();
			} catch (TL1ErrorException exc) {}
		}
		if (TL1InputVerifier.needQuotes(user))
			user = "\"" + user + "\"";
		if (TL1InputVerifier.needQuotes(password))
			password = "\"" + password + "\"";
			
		// user and password here are the quoted forms; the fields keep the originals.
		Object resp = buildResponse(comm.executeCommand("act-user:"+defaultTID+":"+user+":"+CTAGFactory.getNextCTAG()+"::"+password, TL1NEInterface.ACT_USER_TIMEOUT));
		if (resp instanceof TL1Error) {			
			// Ignore a TL1ErrorException from logout(), e.g. when the peer is already logged in
			try {
				// A successful logout() sets NETWORK_OK, the status in which handleTL1Error maps
				// PICC to LOGIN_FAILED.
				logout();
			} catch (TL1ErrorException exc) {}
			handleTL1Error((TL1Error)resp);
			throw new LoginFailedException("Failed to login", user);
		} else {
			// The LOGGED_IN change also registers this NE with the autonomous dispatcher.
			setTID(((TL1Response)resp).getSid());
			setConnStatus(NEConnectionStatus.LOGGED_IN);
		}
	}
	
	/**
	 * Sent with the default TID and comm's default timeouts; does not require LOGGED_IN.
	 */
	public void logout() {
		TL1Command cmd = new TL1Command();
		cmd.setCommand("canc-user");
		cmd.setCtag(CTAGFactory.getNextCTAG());
		cmd.setTid(defaultTID);
		
		Object resp = null;

		try {
			resp = buildResponse(comm.executeCommand(cmd.getCommand()));
		} catch (CommunicationException e) {
			resetTimeoutCount();
			handleCommError(e);
			throw e;
		} catch (TimeoutException e) {
			handleTimeoutError(e);
			throw e;
		} catch (NoOutputFromTL1Exception e) {
			handleNoOutputFromTL1Error(e);
			throw e;
		}

		// The error is thrown without handleTL1Error, so status stays unchanged.
		if (resp instanceof TL1Error) {
			throw new TL1ErrorException(this, cmd.getCommand(), (TL1Error)resp);
		} else {
			setConnStatus(NEConnectionStatus.NETWORK_OK);
		}
	}

	/**
	*Return user of this NE
	*/
	public String getUser() {
		return user;
	}

	/**
	*Return password of this NE
	*/
	public String getPassword() {
		return password;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * hdr.isError() alone decides the type; callers test it with instanceof.
	 */
	private Object buildResponse(TL1Header hdr) {
		if (hdr.isError())
			return new TL1Error(hdr);
		else
			return new TL1Response(hdr);
	}

	/**
	 * Throws for PLNA while LOGGED_IN, for PICC while NETWORK_OK, and for IITA or STNA on the
	 * peer. Any other error returns normally and the caller throws.
	 */
	private void handleTL1Error(TL1Error error) {
		if ((error.getErrorCode() == ErrorCode.PLNA) && (currStatus == NEConnectionStatus.LOGGED_IN)) {
			setConnStatus(NEConnectionStatus.SESSION_CANCELED);
			throw new SessionCanceledByAdminException();
		} else if ((error.getErrorCode() == ErrorCode.PICC) && (currStatus == NEConnectionStatus.NETWORK_OK)) {
			setConnStatus(NEConnectionStatus.LOGIN_FAILED);
			throw new LoginFailedException(error.toString(), this.getUser());
		} else if ((error.getErrorCode() == ErrorCode.IITA ||
			error.getErrorCode() == ErrorCode.STNA) &&
			!this.isLocalNE()) {//If this is peer NE and failed, the connection to peer is lost
			setConnStatus(NEConnectionStatus.CONNECTION_TO_PEER_LOST);
			throw new NoAccessToPeerException();
		}
	}

	/**
	 * Both NEs share the connection, so both go to NETWORK_ERROR.
	 */
	private void handleCommError(CommunicationException e) {
		setConnStatus(NEConnectionStatus.NETWORK_ERROR);
		this.getMyPeerNE().setConnStatus(NEConnectionStatus.NETWORK_ERROR);
	}

	private void handleNoOutputFromTL1Error(final NoOutputFromTL1Exception e) {
		if (SwingUtilities.isEventDispatchThread()) {
			// Reposted through TL1Worker so the status change runs off the event dispatch thread.
			TL1Worker.invokeLater(new Runnable() {public void run() {handleNoOutputFromTL1Error(e);}});
		} else if (isLocalNE) {
			setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
			this.getMyPeerNE().setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
		} else {
			setConnStatus(NEConnectionStatus.CONNECTION_TO_PEER_LOST);
		}
	}

	/**
	 * Disconnects only after three or more consecutive timeouts, once at least three minutes have
	 * passed since the first. Example: timeouts at 0, 1 and 2 minutes do nothing; a fourth at 3
	 * minutes disconnects both NEs.
	 */
	private void handleTimeoutError(TimeoutException e) {
		timeoutExceptionCount++;
		if (timeoutExceptionCount == 1)
			timeoutExceptionTimestamp = System.currentTimeMillis();
		if (timeoutExceptionCount >= 3 &&
			System.currentTimeMillis() - timeoutExceptionTimestamp >= 3*60*1000) {
			DebugUtil.println("3+ TimeoutException occured and at least 3 minute between first and last",2);
			setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
			this.getMyPeerNE().setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
			this.resetTimeoutCount();
			throw new TimeoutDisconnectException();
		}
	}
	
	/**
	 * LOGGED_IN, SESSION_CANCELED, LOGIN_FAILED and CONNECTION_TO_PEER_LOST still count as usable.
	 */
	private boolean isNetworkOK() {
		return (getConnectionStatus() != NEConnectionStatus.NETWORK_ERROR) &&
			(getConnectionStatus() != NEConnectionStatus.NOT_CONNECTED) &&
			(getConnectionStatus() != NEConnectionStatus.TIMEOUT_DISCONNECT);
	}
	
	private void resetTimeoutCount() {
		timeoutExceptionCount = 0;
		timeoutExceptionTimestamp = -1;
	}

	/**
	 * Clears NE's event buffer
	 * If there are any undelivered (i.e., pending) events, they are also
	 * removed with this action
	 */
	public void clearEventBuffer() {
		eventQueue.clear();
	}

	public void setConnStatus(NEConnectionStatus status) {
		// Repeating the current status queues no event and leaves the dispatcher and timeout count
		// unchanged.
		if (currStatus == status)
			return;
		// Dispatcher registration follows LOGGED_IN: it is removed on leaving that status and
		// added on entering it.
		if (this.currStatus == NEConnectionStatus.LOGGED_IN) {
			getAutonomousDispatcher().deleteClient(this);
		}
		if (status == NEConnectionStatus.LOGGED_IN) {
			getAutonomousDispatcher().addClient(this);
		}
		prevStatus = currStatus;
		currStatus = status;
		// Listeners see this only when maintainInrernalStateIteration drains the queue.
		eventQueue.put(new ConnectionStatusEvent(this, prevStatus, currStatus));
		DebugUtil.println("TL1NEInterface: " +
		                  (this.isLocalNE ? "Local NE" : "Peer NE") + " - " +
						  this.getTID() + ": " +
						  prevStatus + " -> " + currStatus, 2);
		// Every status change restarts the timeout count.
		resetTimeoutCount();
	}

	public TL1NetworkInterface getTL1NetworkInterface() {
		return net;
	}
	
    /**
     * The peer is left untouched. Later calls on this object throw NullPointerException.
     */
    public void destroy() {
		peer = null;
		net = null;
		comm = null;				
		
        prevStatus = null;
        currStatus = null;
        connStatusListeners.removeAllElements();
        connStatusListeners = null;
        eventQueue.clear();
        eventQueue = null;

    }
	
	/**
	 * Parses a fixed sample response on each button click; the result is discarded.
	 */
	public static void main(String[] args) {
		TL1HeaderParser parser = new TL1HeaderParser();
		JFrame f = new JFrame("Start!");
		JButton b = new JButton("Click");
		f.getContentPane().add(b);
		b.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String s = "\r\n   CO_200 02-07-14 19:46:28\r\nM  GB0001 COMPLD\r\n\"SDU-1,RUNNING:SWVER=2.05/29\"\r\n\"SDU-1,PENDING:SWVER=0.00/0\"\r\n";
				TL1Header hdr = parser.createTL1Header(s);
				TL1Response resp = new TL1Response(hdr);
			}});
		f.setVisible(true);
		f.pack();
		f.setLocation(200, 200);
	}
	
}
