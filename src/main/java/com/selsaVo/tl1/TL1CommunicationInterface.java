/*
 * Sends TL1 commands over a network interface and matches each reply to its command by correlation
 * tag (ctag), while a dedicated reader thread parses every incoming statement. executeCommand
 * gives the command a ctag, sends it, and waits on a shared monitor for each timeout slot in turn.
 * The reader stores matching responses in a shared table and notifies that monitor, queues
 * autonomous messages on the dispatcher, and records its errors in a list that the waiting command
 * rethrows. When the network interface replays a file, no reader runs and responses are looked up
 * directly.
 */
package com.selsaVo.tl1;

import com.actelis.pcgui.NetworkElement;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Header;
import com.selsaVo.formatter.TL1HeaderParser;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.VersionNetworkElement;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.ListenerList;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;

public class TL1CommunicationInterface {

	/**
	 * Shared by every instance: it appends each raw statement read by any reader to tl1log.txt,
	 * but only while logToFileEnabled is set, and opens the file in append mode on first use.
	 */
	private static final ConnectionLogger fileLogger =
	   new ConnectionLogger() {

		  BufferedWriter writer;

		  public void addToLog(String message,
                               NetworkElement networkElement) {
          	// If opening the file fails, writer stays null and the next call tries again.
          	if (logToFileEnabled && writer == null) {
	            createWriter();
	        }

	        if(logToFileEnabled && writer != null) {
	          try {
	        	  // Flushing after each line puts every statement in the file as soon as it is
	        	  // read; write errors are dropped so logging cannot stop the reader.
	        	  message = checkForUserCommand(message);
				  writer.write(message);
				  writer.newLine();
				  writer.flush();

	          }catch (Exception exc) {}
	        }
	   }

	   public void addToLog(String message,
	                        int type,
	                        NetworkElement networkElement) {
          addToLog(message, networkElement);
	   }

	   // Example: "ACT-USER:..." lowercases to text containing "act-user" but no "rtrv", so the
	   // whole message becomes the placeholder; "RTRV-USER-SECU" contains "rtrv" and is logged
	   // unchanged.
	   private String checkForUserCommand(String message){
		   String temp = message.toLowerCase();
		   if(temp.indexOf("rtrv") == -1 &&
			  (temp.indexOf("act-user") != -1 || temp.indexOf("ed-pid") != -1 ||
			   temp.indexOf("ed-user-secu") != -1 || temp.indexOf("ent-user-secu") != -1)){
			   message = "*** Security Command ***";
		   }

		   return message;
	   }

	   private void createWriter() {
	   	 try {
	         writer = new BufferedWriter(new java.io.FileWriter("tl1log.txt", true));
		 } catch (Exception exc) {}
	  }
	};


    /**
     * Static, so one switch covers all interfaces; turning it off stops writes but leaves an
     * opened writer in place.
     */
    private static boolean logToFileEnabled = false;

	public static void setLogToFileEnabled(boolean logToFileEnabled) {
		TL1CommunicationInterface.logToFileEnabled = logToFileEnabled;
	}

	public static boolean isLogToFileEnabled() {
			return logToFileEnabled;
	}


	   	/**
	   	 * Incremented on each reader start, giving thread names such as "TL1Reader-0", then
	   	 * "TL1Reader-1".
	   	 */
	   	private static int readerThreadIndex = 0;
	    private static final String readerThreadName = "TL1Reader-";


    private TL1NetworkInterface net;

    private TL1NEInterface attached;

    private TL1NEInterface peer;

    private ConnectionLogger logger;

    private TL1Reader reader;

    private AutonomousDispatcher dispatcher = new AutonomousDispatcher();

    private Animator animator;

    private ListenerList listenerList = new ListenerList();

	/**
	 * Filled by the reader thread and emptied by executeCommand, keyed by ctag; Hashtable's
	 * synchronized methods make each put and remove atomic across the two threads.
	 */
	private Hashtable pendingResponses = new Hashtable();
	private ArrayList pendingReaderException = new ArrayList();
	/**
	 * Monitor the reader notifies; readerStopped is set under it when a response is stored or the
	 * reader ends.
	 */
	private Object waitToResponse = new Object();
    /**
     * Serializes executeCommand calls, because the reader holds only one current ctag at a time.
     */
    private Object responseLock = new Object();
	private boolean readerStopped;

	private NetworkElement commonNetworkElement;


    TL1CommunicationInterface(TL1NetworkInterface net) {
       this(net, null, null);
    }


    /**
     * The reader thread starts at once unless the interface replays a file; commonNetworkElement
     * stays null when no VersionNetworkElement is given.
     */
    TL1CommunicationInterface(TL1NetworkInterface net, ConnectionLogger logger, VersionNetworkElement newNetworkElement) {
       this.net = net;
       this.logger = logger;
       reader = new TL1Reader();
       if (!(net instanceof TL1FileInterface))
          reader.restart();

	   commonNetworkElement = newNetworkElement != null ? newNetworkElement.getCommmonNetworkElement() : null;

	}

    /**
     * Set an animator on pending commands.
     * @param anim the animator to set.
     */
    public void setAnimator(Animator anim) {
       animator = anim;
    }


    /**
     * The reader is stopped first; stop() waits until its run loop has ended before the network is
     * closed.
     */
    public void close() {
       reader.stop();
       net.close();
    }


    /**
     * restart() stops any reader still running, so only one reader reads the new connection.
     */
    public void reconnect() {
       net.reconnect();
       if (!(net instanceof TL1FileInterface))
        reader.restart();
    }


    public boolean isConnected() {
       return net.isConnected();
    }


    void setLogger(ConnectionLogger logger) {
        this.logger = logger;
    }


    /**
     * Set the attached network element of this interface. The attached NE will
     * change status according to connection activity.
     *
     * @param ne The NE attached to this interface.
     */
    void setAttachedNE(TL1NEInterface ne) {
        attached = ne;
    }


    /**
     * Set the peer NE. The peer changes status according to connection activity.
     * @param ne The NE peer of this interface.
     */
    void setPeerNE(TL1NEInterface ne) {
        peer = ne;
    }


    AutonomousDispatcher getAutonomousDispatcher() {
        return dispatcher;
    }


    TL1NetworkInterface getNetworkInterface() {
        return net;
    }


    public TL1Header executeCommand(String command) {
       return executeCommand(command,net.getDefaultTimeouts());
    }


    /**
     * Each timeout entry is the wait in milliseconds for one send attempt: {5000, 5000} sends the
     * command at most twice. An entry of 0 makes Object.wait block until the reader notifies.
     */
    public TL1Header executeCommand(String command, int [] timeouts) {
       String ctag = null;
       boolean responseArrived = false;
       // Replay mode sends nothing; the recorded response is returned, or the shared dummy header
       // when the command was never recorded.
       if (net instanceof TL1FileInterface) {
          TL1FileInterface netif = (TL1FileInterface)net;
          TL1Header hdr = netif.getResponse(command);
          if (hdr == null) {
             System.out.println("Failed to find a response to the command " + command);
             hdr = TL1FileInterface.dummy_hdr;
          }
          if (logger != null) {
             logger.addToLog(command + ";", 0, commonNetworkElement);
             logger.addToLog(hdr.getEcho(), 0, commonNetworkElement);
             logger.addToLog(hdr.getAsString() + ";", 1, commonNetworkElement);
          }
          return hdr;
       }

       TL1Header response = null;

       // Example: a command without a ctag is sent with "0", so a response tagged "0" answers it.
       TL1CommandAlterator alt = new TL1CommandAlterator(command);
       if(!alt.hasCtag()) {
         alt.setCtag("0");
       }
       ctag = alt.getCtag();
       String formattedCommand = alt.toCommand() + ";";

       // Snapshot of received bytes, used after a failure to tell whether anything arrived at all.
       int countValueBeforeCommand = net.getNofBytesRecievedSoFar();

       synchronized (responseLock) {
         // Set before sending so that a fast reply carrying this ctag is not discarded by the
         // reader.
         reader.setCTAG(ctag);

    	 for (int i = 0; i < timeouts.length && !(responseArrived); i++) {

		 // Every attempt after the first sends the single character 0x18 before resending the
		 // command.
		 if (i > 0) {
			DebugUtil.println("TL1CommunicationInterface executeCommand:Sending Ctrl X", 2);
			char[] CTRLX = new char[1];
			CTRLX[0] = 0x18; // Ctrl X
			String x = new String(CTRLX);
			net.sendTL1Command(x);
		 }

		 net.sendTL1Command(formattedCommand);
		 outgoingTL1Activity(formattedCommand.length());

            try {

              synchronized (waitToResponse) {
                 // A notify sent before this wait would be lost, so the flag is checked under the
                 // same lock; true means the reader already stored a response or has ended. The
                 // reader clears the flag when it reads on, so the stored response is looked for
                 // too.
                 if(!readerStopped && !pendingResponses.containsKey(ctag)) {
                   waitToResponse.wait(timeouts[i]);
                 }
              }

            }catch (InterruptedException exc) {
               // An interrupted wait repeats the same slot, which resends the command.
               i--;
               continue;
            }

            // The reply is looked up by its own ctag, then under "0"; the "0" entry is always
            // removed so it cannot answer a later command.
            response = (TL1Header)pendingResponses.remove(ctag);
            if(response == null) {
            	response = (TL1Header)pendingResponses.remove("0");
	        }
            pendingResponses.remove("0");
            // The loop ends once a response is found or the reader signalled without one (it has
            // ended); otherwise the next slot resends.
            if(response != null || (response == null && readerStopped))
            {
            	responseArrived = true;
	        }
            readerStopped = false;

	 	}//for - timeouts
      }//synchronized - responseLock

     // Failure order: a requested stop is an internal error; otherwise the newest reader exception
     // is rethrown and the list cleared, then no-output, then timeout.
     if (response != null)
        return response;

    if(!reader.isStopRequested()) {
       if(pendingReaderException.size() > 0) {
          RuntimeException exc = (RuntimeException)pendingReaderException.get(pendingReaderException.size()-1);
          pendingReaderException.clear();
          throw exc;
       }

       // Example: with timeouts {0} and nothing received, the total is 0, so TimeoutException is
       // thrown rather than NoOutputFromTL1Exception.
       if(countValueBeforeCommand == net.getNofBytesRecievedSoFar()) {
           int total_timeout = 0;
           for(int i = timeouts.length; i > 0; i--) {
           	total_timeout += timeouts[i-1];
		   }
		   if(total_timeout > 0) {
		      // no data was received at all since the command was sent
			  throw new NoOutputFromTL1Exception();
		   }
	   }
       throw new TimeoutException(command, timeouts);
    }

    throw new InternalSoftwareException("Illegal state, stop reading requested");
  }


    /**
     * Reads statements until a stop is requested or the interface returns null, routing each to
     * the dispatcher, the response table or the logger.
     */
    private class TL1Reader implements Runnable {


        private TL1HeaderParser parser = new TL1HeaderParser();

        Thread t;

        private boolean stopRequested = false;

        private Object stopLock = new Object();

        private boolean finished = false;

        private String currCTAG;


        TL1Reader() {
        }


        boolean isStopRequested() {
            return(stopRequested);
        }


        /**
         * The old thread is fully stopped before the flags are reset, so a finishing thread cannot
         * overwrite them.
         */
        void restart() {
           stop();
           stopRequested = false;
           finished = false;
           readerStopped = false;
           String name = readerThreadName + (TL1CommunicationInterface.readerThreadIndex++);
           t = new Thread(this,name);
           t.start();
           t.setPriority(Thread.MAX_PRIORITY);
        }



        /**
         * Returns at once if no thread is alive, so repeated calls are harmless. Otherwise it
         * closes the input stream, interrupts serial readers, and waits on stopLock (released
         * while waiting) until run sets finished.
         */
        void stop() {
          if (t == null || !t.isAlive())
            return;

          synchronized(stopLock) {
            stopRequested = true;
            try {
               net.getInputStream().close();
            }catch (Exception exc) {
               exc.printStackTrace();
            }

			if (net instanceof TL1SerialInterface) {
			   t.interrupt();
			}

            try {
             while (!finished)
               stopLock.wait();
             t = null;
            }catch (InterruptedException exc) {
              // t is cleared even on failure so that a later restart starts a fresh thread.
              t = null;
              throw new InternalSoftwareException("Failure in stoping TL1 reader");
            }
          }
        }

    void setCTAG(String ctag) {
    	currCTAG = ctag;
    }


        /**
         * A Throwable while handling one statement is printed and the loop goes on; only a null
         * statement or a stop request ends it.
         */
        public void run() {

			while (!stopRequested) {

            readerStopped = false;
            String s = null;
            try {
              s = net.getTL1Statement();
            }catch (CommunicationException exc) {
              // attached and peer are dereferenced here, so both must be set before a
              // communication error can occur; after an error s stays null and the loop ends.
              if(!stopRequested) {
                pendingReaderException.add(exc);
                //change status
                attached.setConnStatus(NEConnectionStatus.NETWORK_ERROR);
                peer.setConnStatus(NEConnectionStatus.NETWORK_ERROR);
              }
            }catch (TooManyUsersException exc) {
              pendingReaderException.add(exc);
            }


            if (s == null) { // no more statements from the network interface
              System.out.println("net.getTL1Statement() = null");
              break;
	        }

            // Every raw statement reaches the file log before parsing, including ones that do not
            // parse.
            fileLogger.addToLog(s,commonNetworkElement);
            try {
               //incoming activity
               incomingTL1Activity(s.length());

               TL1Header hdr = parser.createTL1Header(s);
               if (hdr != null) {
                 // Autonomous messages are logged with type 2 and queued; replies tagged with the
                 // current ctag or "0" are logged with type 1 and stored; other tags are logged
                 // with type 4 and dropped; unparseable text is logged raw with type 0.
                 if(hdr.isAutonomous()) {
                     if(logger != null)
                     {
                         logger.addToLog(hdr.getEcho(), 0, commonNetworkElement);
                         logger.addToLog(hdr.getAsString() + ";", 2, commonNetworkElement);
                     }
                     dispatcher.putOnQueue(new TL1Autonomous(hdr));
                 }
                 else
                 {
           	   if(hdr.getTag().equals(currCTAG) || hdr.getTag().equals("0")){
	                     if(logger != null)
	                     {
	                       logger.addToLog(hdr.getEcho(), 0, commonNetworkElement);
	                       logger.addToLog(hdr.getAsString() + ";", 1, commonNetworkElement);
	                     }

                         // Stored before notifying, and the flag is set under the monitor, so the
                         // waiter finds the response even if the notify comes before its wait.
                         pendingResponses.put(hdr.getTag(), hdr);
			             synchronized(waitToResponse) {
 						   readerStopped = true;
			               waitToResponse.notify();
                        }
                      }
                      else
                      {
                        if(logger != null)
                        {
                           logger.addToLog(hdr.getAsString() + ";", 4, commonNetworkElement);
                        }
                      }
                    }
                }else {
                   if(logger != null)
                   {
                     logger.addToLog(s + ";", 0, commonNetworkElement);
                   }
                }
              } catch (Throwable tr) {
                 tr.printStackTrace();
              }
         }

         // reader finished: release any command waiting for a response, then stop()
         synchronized(waitToResponse) {
           readerStopped = true;
           waitToResponse.notify();
         }
         synchronized(stopLock) {
           finished = true;
           stopLock.notify();
         }
       }
    }


    /**
     * ListenerList holds class and listener pairs; the class is resolved once through
     * Class.forName and cached in the static field.
     */
    public void addTL1ActivityListener(TL1ActivityListener l) {
        listenerList.add(tl1ActivityListenerClass != null ? tl1ActivityListenerClass : (tl1ActivityListenerClass = classForName("com.selsaVo.tl1.TL1ActivityListener")),l);
    }


    public void removeTL1ActivityListener(TL1ActivityListener l) {
        listenerList.remove(tl1ActivityListenerClass != null ? tl1ActivityListenerClass : (tl1ActivityListenerClass = classForName("com.selsaVo.tl1.TL1ActivityListener")),l);
    }


    public void incomingTL1Activity(int bytes) {
       Object[] listeners = listenerList.getListenerList();
       // Walks the pairs from the end, with i at the class slot and i+1 at the listener: two
       // listeners give length 4, so i is 2 and then 0.
       for (int i = listeners.length - 2; i >=0; i-=2) {
			   if (listeners[i] == (tl1ActivityListenerClass != null ? tl1ActivityListenerClass : (tl1ActivityListenerClass = classForName("com.selsaVo.tl1.TL1ActivityListener")))) {
              ((TL1ActivityListener)listeners[i+1]).incomingTL1Activity(bytes);
	       }
      }
    }


    public void outgoingTL1Activity(int bytes) {
       Object[] listeners = listenerList.getListenerList();
       for (int i = listeners.length - 2; i >=0; i-=2) {
			if (listeners[i] == (tl1ActivityListenerClass != null ? tl1ActivityListenerClass : (tl1ActivityListenerClass = classForName("com.selsaVo.tl1.TL1ActivityListener")))){
              ((TL1ActivityListener)listeners[i+1]).outgoingTL1Activity(bytes);
	       }
    	}
    }


    static Class tl1ActivityListenerClass;


    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError, so callers need no checked
     * handling.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       }catch (ClassNotFoundException exc) {
          throw new NoClassDefFoundError(exc.getMessage());
       }
    }
}
