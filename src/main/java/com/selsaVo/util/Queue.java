package com.selsaVo.util;

import java.util.ArrayList;

/**
 * This class implements a simple queue: it has 2 important methods - 
 * put and get, which are synchronized and put puts an object onto list 
 * and notifies waiting threads. get waits until some thread puts 
 * an object on the list.
 */
public class Queue extends ArrayList
{
    /**
     * Only the overridden methods take the lock; other inherited ArrayList methods stay
     * unsynchronized.
     */
    public synchronized void clear()
    {
        super.clear ();
    }
    
    /**
    * Puts a new object onto the list and notifies the waiting threads.
    * This method is synchronized
    * @param obj the object
    */
    public synchronized void put(Object obj)
    {
        add(obj);
        // notify wakes a single waiting thread, not all of them.
        notify();
    }

    /**
    * Puts new objects onto the list and notifies the waiting threads.
    * This method is synchronized
    * @param objs the array of objects to be added to the list
    */
    public synchronized void put(Object[] objs)
    {
        for(int i=0;i<objs.length;i++)
        {
            add(objs[i]);
        }
        // Every waiter wakes, as several objects may have been added.
        notifyAll();
    }

    /**
    * Removes the next object from the top of the list, waiting until one is put.
    * This method is synchronized
    * @return the object that was added
    */
    public synchronized Object get()
    {
        // wait(0) waits with no time limit until a put.
        return get(0);
    }

    public synchronized Object get(int timeToWait)
    {
        try
        {
            // With no time limit (0) a wakeup that finds the list still empty waits again; with
            // one, it returns null.
            while (size() == 0)
            {
                wait(timeToWait);
                if (timeToWait != 0) break;
            }
        }
        catch(InterruptedException e)
        {
            // The interrupt is reported as null, the same as a timeout.
            return null;
        }
        if (size() == 0)
        {
            return null; // timeout
        }
        else
        {
            // Removes from the head, so objects come out in the order they were put.
            return remove(0);
        }
    }

    /**
     * Not synchronized and does not wait; an index outside the list throws.
     */
    public Object peek(int index)
    {
        return super.get(index);
    }
    
    public boolean isEmpty()
    {
        return (size() == 0);
    }
    
    public synchronized Object[] getMany()
    {
        try
        {
            while(size() == 0) wait();
        }
        catch(InterruptedException e)
        {
            return null;
        }
        // Drains every queued object in one call.
        Object[] objs = toArray();
        clear();
        return objs;
    }

    /**
     * Waits up to timeToWait ms (0: with no time limit) for the list to be non-empty; when the
     * time runs out the array is empty.
     */
    public synchronized Object[] getMany(int timeToWait)
    {
        try
        {
            while(size() == 0)
            {
                wait(timeToWait);
                if (timeToWait != 0) break;
            }
        }
        catch(InterruptedException e)
        {
            return null;
        }
        Object[] objs = toArray();
        clear();
        return objs;
    }
}
