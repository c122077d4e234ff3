package com.selsaVo.metalight;

import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.util.MemoryLogWriter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Agent GUI <-> TL1 Interface Worker thread.<br>
 * The Interface worker thread responsibility is to perform tasks requested from 
 * the GUI (actions as a result of a click, etc...).<br>
 * Tasks queue is used to queue requests from the GUI.<br>
 * Special static methods allows to invoke tasks in the TL1 interface worker thread.
 *
 */
public class TL1Worker extends Thread
{
    //fields-----------------------------------------------------------------------------
    static final TL1Worker instance = new TL1Worker();
    
    /**
     * Guarded by the instance lock; index 0 is the next task to run.
     */
    static final ArrayList tasks = new ArrayList();

    /**
     * Filled only by invokeAndWait; the worker notifies the mapped monitor once that task has run.
     */
    private static final HashMap monitors = new HashMap(); //Runnable to Object map

    private static RefreshHandler handler;

    /**
     * Periodic notifies from this thread keep the loop moving when a notify comes while the worker
     * is not waiting.
     */
    private final Thread wakeUpThread = new WakeUpThread(this);

    //Constructors----------------------------------------------------------------------
    public TL1Worker()
    {
        super("TL1WorkerThread");
        // The thread starts inside the constructor, so the static instance is running as soon as
        // the class loads.
        start();
        wakeUpThread.start();
    }

    //Thread methods---------------------------------------------------------------------
    public void run()
    {
        int count = 0;
        while(true)
        {
            Runnable task = null;
            RefreshHandler handler = null;
            synchronized(this)
            {
                try
                {
                    // Each pass waits for a notify and then takes at most one task, so a backlog
                    // drains one task per wake-up.
                    wait();
                }
                catch(Exception exc){}
                if(tasks.size() != 0)
                    task = (Runnable)tasks.remove(0);
                // The handler is copied under the lock so the refresh runs without holding it and
                // queueing callers are not blocked.
                if(TL1Worker.handler != null)
                    handler = TL1Worker.handler;
            }

            if(task != null)
            {
            	try
            	{
            		// Runs outside the lock, so a task can queue further work without deadlock.
            		task.run();
            	}
            	catch(final Throwable thr)
            	{
            		// Failures are passed to the Swing event thread so this loop survives and
            		// keeps serving tasks.
            		SwingUtilities.invokeLater(
            		    new Runnable()
            		    {
            		        public void run()
            		        {
            		            if(thr instanceof RuntimeException)
            		                throw (RuntimeException)thr;
            		            else if(thr instanceof Error)
            		                throw (Error)thr;
            		            else
            		                thr.printStackTrace();
            		        }
            		    }
            		);
            	}
            	finally
            	{
                    Object monitor = null;
                    synchronized(this)
                    {
                        monitor = monitors.get(task);
                    }
    
                    // Wakes an invokeAndWait caller; plain invokeLater tasks have no monitor.
                    if(monitor != null)
                        synchronized(monitor)
                        {
                            monitor.notify();
                        }
            	}
            }
                
            // The refresh runs on every wake-up, with or without a task, so about every 500 ms at
            // least.
            if(handler != null)
                try
                {
                    handler.doRefreshHandle();
                    count++;
                    // Logs memory status once every 200 refreshes.
                    if((count %200)==0) MemoryLogWriter.dumpMemoryStatus();
                }
                catch(final Throwable thr)
                {
                    SwingUtilities.invokeLater(
                            new Runnable()
                            {
                                public void run()
                                {
                                    //RuntimeException should be passed to the AWT-Dispatch-Thread!
                                    throw (RuntimeException)thr;
                                }
                            }
                        );
                }
        }
    }

    //methods----------------------------------------------------------------------------
    /**
     * Set the refresh handler.<br>
     * Only one refresh-handler is alowed!
     *
     * @param   handler refresh handler.
     */
    public static void setRefreshHandler(RefreshHandler handler)
    {
        synchronized(instance)
        {
            TL1Worker.handler = handler;
        }
    }

    /**
     * Add a task to run in the interface worker thread.
     * The task would be performed in the task queue
     * order of queueing.
     * 
     * @param   task    task to run.
     */
    public static void invokeLater(Runnable task)
    {
        synchronized(instance)
        {
            tasks.add(task);
            instance.notify();
        }
    }

    /**
     * Same as the invokeLater method, only adds the
     * task at the high of the tasks queue. This would
     * cause the task to be performed as soon as possible.
     * 
     * @param   task    task to run.
     */
    public static void invokeLaterAsFirst(Runnable task)
    {
        synchronized(instance)
        {
            tasks.add(0, task);
            instance.notify();
        }
    }

    /**
     * Same as the invokeLater method, only the current thread waits for
     * the task to finish before it continues.
     * 
     * @param   task    task to run.
     */
    public static void invokeAndWait(Runnable task)
    {
        // Must not be called on the worker thread: it would wait on a monitor that only the worker
        // itself notifies.
        Object monitor = new Object();
        synchronized(monitor)
        {
            synchronized(instance)
            {
                tasks.add(task);
                monitors.put(task, monitor);
                instance.notify();
            }
            try
            {
                monitor.wait();
            }
            catch(Exception exc)
            {}
        }
    }

    /**
     * Remove all tasks (stop pending tasks) and
     * stop taking actions.<br>
     * Should return to monitor state.
     */
    public static void removeAllTasks()
    {
        Object[] pending;
        synchronized(instance)
        {
            tasks.clear();
            pending = monitors.values().toArray();
            monitors.clear();
            // Called while still holding the queue lock, so no new task can be queued during the
            // stop.
            ProcessWindow.stop();
        }
        for(int i = 0; i < pending.length; i++)
            synchronized(pending[i])
            {
                pending[i].notify();
            }
    }

    /**
     * Chack if the current thread is the TL1Worker thread.
     *
     * @return true if the current thread is the TL1Worker thread.
     */
    public static boolean isTL1WorkerThread()
    {
        // Equality against the singleton, so a second TL1Worker's thread is not counted.
        return Thread.currentThread().equals(instance);
    }

    //test-------------------------------------------------------------------------------
    public static void main(String[] args)
    {
        setRefreshHandler
            (
                new RefreshHandler()
                {
                    public void doRefreshHandle()
                    {
                        System.out.println("Handle Refresh: " + Thread.currentThread().getName());
                    }
                }
            );
        JFrame frame = new JFrame();
        frame.getContentPane().add
            (
                new JButton(new AbstractAction("task")
                            {
                                public void actionPerformed(ActionEvent evt)
                                {
                                    invokeLater
                                        (
                                            new Runnable()
                                            {
                                                public void run()
                                                {
                                                    System.out.println("This is the task: " + Thread.currentThread().getName());
                                                }
                                            }
                                        );
                                }
                            }
                )
            );
        frame.setBounds(100, 100, 100, 100);
        frame.setVisible(true);
    }
}
