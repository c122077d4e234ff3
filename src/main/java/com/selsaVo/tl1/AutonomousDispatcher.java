package com.selsaVo.tl1;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.properties.LogProperty;
import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.Command;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.ListenerList;
import com.selsaVo.util.Queue;

import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * An autonomous message dispatcher. It receives
 * autonomous message and delivers them to the
 * AutonomousClient's. A client can be added through <code>addClient()</code>
 * The <code>accept()</code> method of the <code>AutonomousClient</code> determines
 * whether a message is delievered to this client
 * @see AutonomousClient
 */
public class AutonomousDispatcher {

    /**
     * Counts calls to putOnQueue, cycling through 0 to 999. The first call gives 0, and the call
     * after 999 gives 0 again.
     */
    private static int autocount=-1;
    /**
     * Autonomous messages that arrive while the queue already holds this many entries are printed
     * and dropped. Other objects are still queued.
     */
    private static final int MAX_QUEUE_SIZE= 500;
    private ListenerList listenerList;
    // A separate listener list, served by the Dispatcher thread
    private Vector emsListenerList; 
    private AgentEntity logicAgent=null;
    private Queue queue;
    private Object updateQueueLock= new Object();
    private Dispatcher dispatcher;
    private static int IDX=0;
    
    AutonomousDispatcher() {
        // Create the queue
        queue = new Queue();

        // Create the listeners list
        listenerList = new ListenerList();
    }

    /**
     * Must run before addEmsClient, deleteEmsClient and stopDispatcherPolling, which rely on the
     * list and thread created here. The thread takes from the same queue as
     * doAutonomousDispatchIteration.
     */
    public void startDispatcherPolling() {
        emsListenerList = new Vector();
        dispatcher = new Dispatcher();
    }

    /**
     * Blocks until the dispatcher thread has left its loop.
     */
    public void stopDispatcherPolling() {
        dispatcher.stop();
    }
    
    
    // This method allows an object to register to receive TL1 "autonomous" messages.
    // The object will receive TL1Autonomous instances.
    static Class autonomousClientClass;
    /**
     * The class object is resolved once and cached. doAutonomousDispatchIteration matches entries
     * against the same key, so clients added under another class are never notified.
     */
    public void addClient(AutonomousClient c) {
        listenerList.add((autonomousClientClass == null ?
            (autonomousClientClass = classForName("com.selsaVo.tl1.AutonomousClient")) :
            autonomousClientClass),
            c
        );
    }

    public void deleteClient(AutonomousClient c) {
        listenerList.remove((autonomousClientClass == null ?
            (autonomousClientClass = classForName("com.selsaVo.tl1.AutonomousClient")) :
            autonomousClientClass),
            c
        );
    }

    /**
     * Add an AutonomousClient to the client list.
     * This list is handled and used separately from the "regular" list
     */
    public void addEmsClient(AutonomousClient c) {
        emsListenerList.add(c);
    }

    /**
     * Remove an AutonomousClient from the client list.
     * This list is handled and used separately from the "regular" list
     */
    public void deleteEmsClient(AutonomousClient c) {
        emsListenerList.remove(c);
    }

    public synchronized void setLogicAgent(AgentEntity logicAgent){
        this.logicAgent=logicAgent;
    }

    private synchronized AgentEntity getLogicAgent(){
        return logicAgent;
    }


    /**
     * With no logic agent set, every message passes. Otherwise the agent decides from the DBCHG
     * command text.
     */
    private boolean shouldAcceptTL1Autonomous(TL1Autonomous auto){
        if (getLogicAgent()==null) 
            return true;
        else 
            return (getLogicAgent().shouldAcceptTL1Autonomous(auto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString()));
    }
    

    /**
     * Order matters. A full queue drops the message first, then a DBCHG rejected by the logic
     * agent is dropped. Then a DBCHG redundant with a queued one replaces it in place, so only the
     * newest copy is delivered, at the old one's position, and the size does not grow.
     */
    void putOnQueue(Object o){
        autocount++;
        autocount=(autocount>=1000 ? 0 : autocount);

        // Held across the scan and the overwrite, so a take made under this lock cannot shift the
        // indexes in between.
        synchronized(updateQueueLock){
            if ((o instanceof TL1Autonomous) &&
                (queue.size()>=MAX_QUEUE_SIZE)){
                System.out.println(new Date(System.currentTimeMillis())+":      Autonomous queue is full - msg dumped: "+((TL1Autonomous)o).getLine().toString());            
                return;
            } 
            else 
                if ((o instanceof TL1Autonomous) &&
                    (((TL1Autonomous)o).getReport()==AutonomousReport.DBCHG) &&
                    (!shouldAcceptTL1Autonomous((TL1Autonomous)o)))
                    return;

            if ((o instanceof TL1Autonomous) &&
                (((TL1Autonomous)o).getReport()==AutonomousReport.DBCHG)) {
                for (int i=0; i<queue.size(); i++) {
                    Object auto=queue.peek(i);
                    if ((auto instanceof TL1Autonomous) && 
                        (((TL1Autonomous)auto).getReport()==AutonomousReport.DBCHG) &&
                        (isRedundantInfo((TL1Autonomous)o, (TL1Autonomous)auto))) {
                        queue.set(i, o);  // overwrite the old autonomous
                        return;           // with the new one
                    }
                }
            }
            queue.put(o);
            updateQueueLock.notifyAll();
        }
    }

    /**
     * Blocks the caller until up to five queued messages have been handed to the regular clients
     * on the Swing event thread. The listener array is a snapshot taken before the wait.
     */
    public void doAutonomousDispatchIteration(){
        // Note: the value "listeners[i+1]" is the AutonomousClients component 
        //        of the listener list

        final Object[] listeners = listenerList.getListenerList();   

        // Deliver the messages on the Swing event thread
        try{
            // Exceptions from invokeAndWait, including ones thrown by a client, go to ExcHandler
            // instead of the caller.
            SwingUtilities.invokeAndWait(new Runnable() {    
                public void run() {
                    for(int j=0; j< Math.min(5,queue.size()); j++){
                        TL1Autonomous auto=null;

                        synchronized(updateQueueLock){
                            if (queue.size()==0) break;
                            Object o=queue.get();
                            if (o instanceof String) continue;
                            auto=(TL1Autonomous) o;
                        }
                        // Entries come in class/listener pairs and are walked from the end, so the
                        // most recently added client is notified first.
                        for (int i=listeners.length-2; i>=0; i-=2) {
                            if ((listeners[i]==(autonomousClientClass == null ?
                                                (autonomousClientClass = classForName("com.selsaVo.tl1.AutonomousClient")) :
                                                autonomousClientClass)) && 
                                (((AutonomousClient)(listeners[i+1])).accept(auto))) {
                                ((AutonomousClient)(listeners[i+1])).notifyNewAutonomous(auto);
                            }
                        }
                    }
                }
            });                 
        }
        catch(Exception exc){
            (new ExcHandler()).handle(exc);
        }
    }

    /**
     * Two DBCHG messages are redundant only when both AIDS are non-empty and equal ignoring case,
     * the SIDs are equal, and the commands agree on being connection-related and on being
     * clock-related. For example, AIDS "A-1" and "a-1" on the same SID match unless only one
     * command is connection-related.
     */
    private boolean isRedundantInfo(TL1Autonomous newAuto, TL1Autonomous oldAuto){
        String aid2=(String)newAuto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        String aid1=(String)oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        // These autonomous conatains empty AIDS, so there is no reason to treat 
        // them as a redundant ones
        if (aid1==null || aid2==null ||
            "".equals(aid1) || "".equals(aid2)){
            return false;
        }

        if (((aid1.equalsIgnoreCase(aid2)) && newAuto.getSid().equals(oldAuto.getSid()))){
            if (Command.isConnectionRelatedCommand((String)newAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))!=
                Command.isConnectionRelatedCommand((String)oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))){
                return false;
            }
            
            if (Command.isClkRelatedCommand((String)newAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))!=
                Command.isClkRelatedCommand((String)oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))){
                return false;
            }

            return true;
        }
        else 
            return false;
    }


    /**
     * Its loop runs on a thread started by the constructor and named with a growing index. It
     * delivers to EMS clients on that thread, not on the Swing thread.
     */
    private class Dispatcher implements Runnable {
        Thread t;
        private boolean stopRequested=false;
        private Object stopLock = new Object();
        
        Dispatcher(){
            t= new Thread(this, "AutonomousDispatcher-"+(IDX++));
               
            t.start();
        }
  

        void restart(){
            stop();
            stopRequested=false;
            t= new Thread(this);
            t.start();
        }

        /**
         * The marker string is queued, and the notify on updateQueueLock wakes a run loop waiting
         * for an entry. It is put while stopLock is
         * held, so run cannot reach its notify before wait releases the lock, and the notify is
         * not lost.
         */
        void stop(){
            if (t==null) return;

            synchronized(stopLock){
                synchronized(updateQueueLock){
                    stopRequested=true;
                    queue.put("Stop flag");
                    updateQueueLock.notifyAll();
                }
                try {
                    stopLock.wait();
                    t=null;
                }
                catch(InterruptedException exc){
                    // Interruption clears the thread reference and surfaces as an unchecked
                    // exception.
                    t=null;
                    throw new InternalSoftwareException("Failure in stoping autonomous dispatcher");
                }
            }
        }

        public void run (){
            Object o;
            while(!stopRequested){

                synchronized(updateQueueLock){
                    try {
                        while(queue.size()==0 && !stopRequested) updateQueueLock.wait();
                    }
                    catch(InterruptedException exc){
                        continue;
                    }
                    if (queue.size()==0) continue;
                    o=queue.get();
                }
                // Strings are control markers such as the stop flag. After skipping one, the loop
                // rechecks stopRequested.
                if (o instanceof String) continue;
                TL1Autonomous auto=(TL1Autonomous) o;

                // Send autonomous to registered EMS listeners
                for(int i=0; i<emsListenerList.size(); i++) {
                    try {
                        if (((AutonomousClient)(emsListenerList.elementAt(i))).accept(auto)) {
                            ((AutonomousClient)(emsListenerList.elementAt(i))).notifyNewAutonomous(auto);
                        }
                    }
                    catch(RuntimeException exc){
                        (new ExcHandler()).handle(exc);
                    }
                }
            }

            synchronized(stopLock){
                stopLock.notify();
            }
        }
    } // End of Dispatcher() class



    /**
     * Turns the checked ClassNotFoundException into an error, so the inline lookups need no try
     * block.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
